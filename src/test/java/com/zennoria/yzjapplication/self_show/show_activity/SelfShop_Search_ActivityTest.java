/*
 * Checks that the self-shop search grid shows only the latest search's results. The first keyword
 * gets one goods and the second gets an empty list. After each tap on the search button the
 * adapter's item count is read.
 */
package com.zennoria.yzjapplication.self_show.show_activity;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.ServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The self-shop goods search: each keyword's answer is what the grid shows. */
@RunWith(RobolectricTestRunner.class)
public class SelfShop_Search_ActivityTest {

    @Rule
    public ServerRule stub = new ServerRule();

    @Test
    public void aSearchWithNoMatchesLeavesNoEarlierResultsShown() throws Exception {
        stub.answer("mallshop/list", "{\"code\":200,\"msg\":\"ok\",\"data\":[{\"id\":\"1\","
                + "\"goods_title\":\"连衣裙\",\"price\":\"59.00\"}]}");
        Activity screen = Robolectric.buildActivity(SelfShop_Search_Activity.class).setup().get();
        EditText edit = screen.findViewById(R.id.edit_search);
        RecyclerView grid = screen.findViewById(R.id.recycleview);

        edit.setText("裙");
        screen.findViewById(R.id.tx_search).performClick();
        stub.awaitHit("/mallshop/list", 1);
        // the empty header, one goods item and the footer
        assertEquals(3, grid.getAdapter().getItemCount());

        // The stub's answer for the path is replaced before the second search.
        stub.answer("mallshop/list", "{\"code\":200,\"msg\":\"ok\",\"data\":[]}");
        edit.setText("雨伞");
        screen.findViewById(R.id.tx_search).performClick();
        stub.awaitHit("/mallshop/list", 2);

        // With no goods the count drops from 3 to 2, the header and footer alone. A count of 3
        // would mean the earlier item was kept.
        assertEquals(2, grid.getAdapter().getItemCount());
    }
}
