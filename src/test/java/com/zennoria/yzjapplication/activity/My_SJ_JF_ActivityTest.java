/*
 * Drives a merchant's points list through a first load, a failed next page and a retry. Api.BIZ is
 * pointed at a base with a down/ prefix so the page 2 request goes to a path with no answer. It is
 * then pointed back, and the next onLoad must ask for page 2 again on the answered path.
 */
package com.zennoria.yzjapplication.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.zennoria.yzjapplication.ServerRule;
import com.zennoria.yzjapplication.net_http.Api;
import com.zennoria.yzjapplication.server.StubServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A merchant's points list: loading more after a failed load. */
@RunWith(RobolectricTestRunner.class)
public class My_SJ_JF_ActivityTest {

    @Rule
    public ServerRule server = new ServerRule();

    @Test
    public void aNextPageThatFailedIsAskedForAgainOnTheNextLoad() throws Exception {
        server.answer("traderscore/scorelist", "{\"code\":200,\"data\":{\"data\":[{\"name\":\"Li\",\"score\":\"10\"}]}}");
        My_SJ_JF_Activity points = Robolectric.buildActivity(My_SJ_JF_Activity.class).setup().get();
        // The first load, sent while the screen opens, asks for page 1.
        assertEquals("1", server.awaitHit("/traderscore/scorelist", 1).form.get("page"));

        // Changing the base URL makes only the next request fail, without removing the answer
        // registered for the real path.
        Api.BIZ = server.base() + "down/";
        points.onLoad();
        assertEquals("2", server.awaitHit("/down/traderscore/scorelist", 1).form.get("page"));

        // Api.BIZ is static and shared, so it is pointed back at the stub base before the retry.
        Api.BIZ = server.base();
        points.onLoad();
        StubServer.Hit retry = server.awaitHit("/traderscore/scorelist", 2);
        assertNotNull("next page not asked for", retry);
        // Page 2 and not 3: the failed load must not count as a loaded page.
        assertEquals("2", retry.form.get("page"));
    }
}
