/*
 * Serves a shop answer with four categories and five goods in each, then opens the shop detail
 * activity for that phone number. It picks the SJ_Frag_Goods fragment out of the activity's
 * fragments and reads its left category list and right goods list. After a tap on the third
 * category, Fruit, that row must show its marker and red3 text, and the first row's marker must be
 * hidden. The goods list must also have moved so that position 2 is the first visible item.
 */
package com.zennoria.yzjapplication.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.zennoria.yzjapplication.AppStart;
import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.ServerRule;
import com.zennoria.yzjapplication.activity.SJ_Detail_New_Activity;
import com.zennoria.yzjapplication.server.StubServer;


import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A shop's goods page: the left category list (a BaseRecAdapter) selects a category and scrolls the goods to it. */
@RunWith(RobolectricTestRunner.class)
public class SJ_Frag_GoodsTest {

    @Rule
    public ServerRule stub = new ServerRule();

    @Before
    public void startServer() throws Exception {
        // Builds twenty goods, five per category in cats order. Ids and titles join the category
        // index and item index (c = 2, g = 0 gives g20 in c3). The empty check skips the comma
        // before the first entry only.
        StringBuilder goods = new StringBuilder();
        String[] cats = {"c1", "c2", "c3", "c4"};
        for (int c = 0; c < cats.length; c++) {
            for (int g = 0; g < 5; g++) {
                goods.append(goods.length() == 0 ? "" : ",").append("{\"gid\":\"g").append(c).append(g)
                        .append("\",\"gcid\":\"").append(cats[c]).append("\",\"gtitle\":\"Item ").append(c).append(g)
                        .append("\",\"gprice\":\"5\",\"gaprice\":\"6\",\"gsell\":\"1\",\"shopmoneyRate\":\"0\"}");
            }
        }
        // The goodcate order fixes the left list's order, so adapter position 2 is Fruit with id
        // c3.
        String answer = "{\"code\":200,\"msg\":\"ok\",\"data\":{\"phone\":\"13800000000\",\"order\":\"1\","
                + "\"name\":\"Corner Shop\",\"closeStatus\":\"1\",\"goodcate\":["
                + "{\"id\":\"c1\",\"catename\":\"Drinks\"},{\"id\":\"c2\",\"catename\":\"Food\"},"
                + "{\"id\":\"c3\",\"catename\":\"Fruit\"},{\"id\":\"c4\",\"catename\":\"Snacks\"}],"
                + "\"good\":[" + goods + "]}}";
        // Runs in @Before, so the answer is in place before the activity is built and sends its
        // first request.
        stub.answer("discover/traderdetail", answer);
    }

    @Test
    public void tappingACategorySelectsItAndScrollsTheGoodsToIt() throws Exception {
        Intent intent = new Intent().putExtra("sj_phone", "13800000000");
        FragmentActivity shop = Robolectric.buildActivity(SJ_Detail_New_Activity.class, intent).setup().get();
        // Waits for the single detail request before the fragment's lists are read.
        stub.awaitHit("/discover/traderdetail", 1);
        SJ_Frag_Goods goods = null;
        // If several fragments were SJ_Frag_Goods the last would win; assertNotNull below fails
        // when none is found.
        for (Fragment f : shop.getSupportFragmentManager().getFragments()) {
            if (f instanceof SJ_Frag_Goods) {
                goods = (SJ_Frag_Goods) f;
            }
        }
        assertNotNull(goods);
        RecyclerView left = goods.getView().findViewById(R.id.rv_rvliandong_Left);
        RecyclerView right = goods.getView().findViewById(R.id.listview_goods);
        assertEquals(4, left.getAdapter().getItemCount());
        // findViewHolderForAdapterPosition gives null for rows that are not laid out, so this
        // relies on all four categories being on screen.
        View fruit = left.findViewHolderForAdapterPosition(2).itemView;
        assertEquals("Fruit", ((TextView) fruit.findViewById(R.id.tx_txt)).getText().toString());
        // The marker starts hidden on Fruit, which gives the VISIBLE check after the tap its
        // meaning.
        assertEquals(View.GONE, fruit.findViewById(R.id.view_v).getVisibility());

        fruit.performClick();
        // Lets work posted by the click, including the scroll on the right list, run before state
        // is read.
        AppStart.settle(300);

        // The holder is looked up again, since the click may have rebound the row.
        View selected = left.findViewHolderForAdapterPosition(2).itemView;
        assertEquals(View.VISIBLE, selected.findViewById(R.id.view_v).getVisibility());
        assertEquals(shop.getResources().getColor(R.color.red3),
                ((TextView) selected.findViewById(R.id.tx_txt)).getCurrentTextColor());
        // Row 0 keeps a hidden marker, so only one category reads as selected.
        assertEquals(View.GONE, left.findViewHolderForAdapterPosition(0).itemView
                .findViewById(R.id.view_v).getVisibility());
        assertEquals(2, ((LinearLayoutManager) right.getLayoutManager()).findFirstVisibleItemPosition());
    }
}
