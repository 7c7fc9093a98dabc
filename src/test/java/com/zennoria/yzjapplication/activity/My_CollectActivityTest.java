/*
 * Checks that a collected goods entry with no type field still gets a row on the collected goods
 * list. The stub server answers the list path with one such item, and the test waits for the data
 * row and reads its title.
 */
package com.zennoria.yzjapplication.activity;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.ServerRule;
import com.zennoria.yzjapplication.bean.UserConfig;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The collected goods list. */
@RunWith(RobolectricTestRunner.class)
public class My_CollectActivityTest {

    @Rule
    public ServerRule server = new ServerRule();

    @Test
    public void aCollectedItemWithoutATypeStillShowsItsRow() throws Exception {
        UserConfig.instance().token = "tok";
        UserConfig.instance().uid = "42";
        // The single item has prices, a coupon and sales but no type key, which is the case under
        // test.
        server.answer("account/collectlist", "{\"code\":200,\"data\":[{\"goods_id\":\"9\",\"goods_title\":\"Teapot\","
                + "\"price\":\"20\",\"goods_coupon_price\":\"15\",\"coupon_price\":\"5\",\"sale\":\"3\"}]}");
        My_CollectActivity screen = Robolectric.buildActivity(My_CollectActivity.class).setup().get();
        ListView rows = screen.findViewById(R.id.load_listview);
        // Waits until the adapter counts more than its header and footer views, meaning the reply
        // has added the item.
        ServerRule.settleUntil(() -> rows.getAdapter().getCount() > rows.getHeaderViewsCount() + rows.getFooterViewsCount());

        View row = rows.getAdapter().getView(rows.getHeaderViewsCount(), null, rows);
        // The title is expected with two leading spaces, which the row puts before the text.
        assertEquals("  Teapot", ((TextView) row.findViewById(R.id.tx_goods_title)).getText().toString());
    }
}
