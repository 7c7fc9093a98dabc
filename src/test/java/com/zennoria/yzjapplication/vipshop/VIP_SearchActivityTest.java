/*
 * Checks that VIP_SearchActivity restarts paging for a new keyword. The first search sends page 1,
 * and dragging up at the end of the grid asks for page 2. A second keyword must then go out with
 * keyword "kettle" and page "1" rather than page 3.
 */
package com.zennoria.yzjapplication.vipshop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.widget.EditText;
import android.widget.GridView;

import com.zennoria.yzjapplication.AppStart;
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

/** The VIP goods search. */
@RunWith(RobolectricTestRunner.class)
public class VIP_SearchActivityTest {

    @Rule
    public ServerRule server = new ServerRule();

    @Test
    public void aNewKeywordAfterPagingAsksForItsFirstPage() throws Exception {
        UserConfig.instance().token = "tok";
        UserConfig.instance().uid = "42";
        // Every search gets an empty list, so the grid stays empty while the requests are still
        // counted.
        server.answer("goods/vipsearch", "{\"code\":200,\"data\":[]}");
        VIP_SearchActivity search = Robolectric.buildActivity(VIP_SearchActivity.class).setup().get();
        EditText box = search.findViewById(R.id.edit_search);
        box.setText("phone");
        search.findViewById(R.id.tx_search).performClick();
        assertNotNull(server.awaitHit("/goods/vipsearch", 1));

        GridView grid = search.findViewById(R.id.commody_grid);
        // Dragging up at the end of the grid takes the load-more path, which makes the second
        // request.
        Views.dragUpAtTheEnd(search, grid);
        assertEquals("2", server.awaitHit("/goods/vipsearch", 2).form.get("page"));
        // The paging request is allowed to finish before the next search, so the third hit belongs
        // only to the new keyword.
        AppStart.settle(1600);

        box.setText("kettle");
        search.findViewById(R.id.tx_search).performClick();
        // Hit 1 is the first search, hit 2 is the next page, and hit 3 is the new keyword.
        StubServer.Hit fresh = server.awaitHit("/goods/vipsearch", 3);
        assertEquals("kettle", fresh.form.get("keyword"));
        assertEquals("1", fresh.form.get("page"));
    }
}
