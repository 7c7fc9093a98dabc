/*
 * Checks that one failed page load does not stop later paging on the JD search screen. A keyword
 * search sends request 1, and a drag past the grid's end asks for the next page, which gets no
 * answer. A second drag must ask again with page set to 2, rather than sending nothing or skipping
 * ahead.
 */
package com.zennoria.yzjapplication.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.widget.EditText;
import android.widget.GridView;

import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.ServerRule;
import com.zennoria.yzjapplication.Views;
import com.zennoria.yzjapplication.bean.UserConfig;
import com.zennoria.yzjapplication.server.StubServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The JD / PDD goods search screen. */
@RunWith(RobolectricTestRunner.class)
public class JDPDD_SearchActivityTest {

    @Rule
    public ServerRule server = new ServerRule();

    @Test
    public void aFailedNextPageDoesNotStopLaterPaging() throws Exception {
        UserConfig.instance().token = "tok";
        UserConfig.instance().uid = "42";
        Intent open = new Intent(RuntimeEnvironment.getApplication(), JDPDD_SearchActivity.class).putExtra("the_code", "jd");
        JDPDD_SearchActivity search = Robolectric.buildActivity(JDPDD_SearchActivity.class, open).setup().get();
        ((EditText) search.findViewById(R.id.edit_search)).setText("phone");
        search.findViewById(R.id.tx_search).performClick();
        // Request 1 is the keyword search itself and returns the first page.
        assertNotNull(server.awaitHit("/goods/jdsearch", 1));
        GridView grid = search.findViewById(R.id.commody_grid);

        // the next page fails (no answer: 404)
        Views.dragUpAtTheEnd(search, grid);
        // Request 2 is the failed next page, since nothing answers the search path.
        assertNotNull(server.awaitHit("/goods/jdsearch", 2));

        Views.dragUpAtTheEnd(search, grid);
        StubServer.Hit retry = server.awaitHit("/goods/jdsearch", 3);
        assertNotNull(retry);
        // The page is still 2 because the counter must not advance on a failed load; a retry
        // sending 3 would leave page 2 unread.
        assertEquals("2", retry.form.get("page"));
    }
}
