/*
 * Opens the shop screen three times against changing answers: a good category list, then an answer
 * whose data is an empty string, then a base URL with nothing behind it. The last open must still
 * show the tab count from the good answer. So the good categories have to carry over from the
 * first screen instance to the third.
 */
package com.zennoria.yzjapplication.exchange;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.support.design.widget.TabLayout;

import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.ServerRule;
import com.zennoria.yzjapplication.net_http.Api;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The super shop screen (ExChange_Activity): its category tabs. */
@RunWith(RobolectricTestRunner.class)
public class ExChange_ActivityTest {

    @Rule
    public ServerRule server = new ServerRule();

    private TabLayout open(String path, int hits) throws Exception {
        ExChange_Activity screen = Robolectric.buildActivity(ExChange_Activity.class).setup().get();
        assertNotNull(server.awaitHit(path, hits));
        return screen.findViewById(R.id.tabs_lay);
    }

    @Test
    public void aNetworkErrorAfterABrokenAnswerShowsTheLastGoodTabs() throws Exception {
        server.answer("category/all", "{\"code\":200,\"data\":[{\"id\":\"1\",\"cid\":\"1\",\"name\":\"Food\"},{\"id\":\"2\",\"cid\":\"2\",\"name\":\"Toys\"}]}");
        // Two categories give three tabs, so the screen adds one tab of its own beyond the
        // answer's list.
        assertEquals(3, open("/category/all", 1).getTabCount());
        server.answer("category/all", "{\"code\":200,\"msg\":\"\",\"data\":\"\"}");
        open("/category/all", 2);

        // Api.BIZ is a static base URL; pointing it at an unanswered path makes the category
        // request fail.
        Api.BIZ = server.base() + "down/";
        assertEquals(3, open("/down/category/all", 1).getTabCount());
    }
}
