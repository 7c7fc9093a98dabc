/*
 * Drives the goods fragment of the shop detail screen through taps on the add control of its first
 * goods row. Each test stubs the shop detail answer, starts SJ_Detail_New_Activity for that shop's
 * phone, waits for the detail request and finds the goods fragment with goodsOf. The first test
 * watches the cart badge, the total and the children of the lin_roll group. The second adds three
 * items and reads the coupon saving the activity shows. Each tap is followed by AppStart.settle,
 * which lets the tap's follow-up work happen before the views are read.
 */
package com.zennoria.yzjapplication.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zennoria.yzjapplication.AppStart;
import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.ServerRule;
import com.zennoria.yzjapplication.activity.SJ_Detail_New_Activity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A shop's "+" on a goods row: the cart badge and total update, a dot flies to the cart and is removed on its onStop. */
@RunWith(RobolectricTestRunner.class)
public class SJ_Frag_Goods_CartTest {

    @Rule
    public ServerRule stub = new ServerRule();

    @Test
    public void plusOnAGoodsRowFillsTheCartAndTheFlyingDotLandsAndGoes() throws Exception {
        // One category and one goods priced 5, so one add gives a total of 5.00.
        stub.answer("discover/traderdetail", "{\"code\":200,\"msg\":\"ok\",\"data\":{\"phone\":\"13800000000\","
                + "\"order\":\"1\",\"name\":\"Corner Shop\",\"closeStatus\":\"1\","
                + "\"goodcate\":[{\"id\":\"c1\",\"catename\":\"Drinks\"}],"
                + "\"good\":[{\"gid\":\"g1\",\"gcid\":\"c1\",\"gtitle\":\"Tea\",\"gprice\":\"5\",\"gaprice\":\"6\","
                + "\"gsell\":\"1\",\"shopmoneyRate\":\"0\"}]}}");
        FragmentActivity shop = Robolectric.buildActivity(SJ_Detail_New_Activity.class,
                new Intent().putExtra("sj_phone", "13800000000")).setup().get();
        stub.awaitHit("/discover/traderdetail", 1);
        View root = goodsOf(shop).getView();
        RecyclerView list = root.findViewById(R.id.listview_goods);
        ViewGroup flight = root.findViewById(R.id.lin_roll);
        final List<String> flights = new ArrayList<>();
        // Records every child added to or removed from lin_roll, the group that holds the flying
        // dot.
        flight.setOnHierarchyChangeListener(new ViewGroup.OnHierarchyChangeListener() {
            @Override
            public void onChildViewAdded(View parent, View child) {
                flights.add("added");
            }

            @Override
            public void onChildViewRemoved(View parent, View child) {
                flights.add("removed");
            }
        });
        TextView badge = root.findViewById(R.id.tx_goods_num);
        // The badge is empty while nothing is in the cart.
        assertEquals("", badge.getText().toString());

        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.img_add).performClick();
        AppStart.settle(250);

        assertEquals(View.VISIBLE, badge.getVisibility());
        assertEquals("1", badge.getText().toString());
        assertTrue(((TextView) root.findViewById(R.id.tx_all)).getText().toString().endsWith("5.00"));
        // A further 700 of settling lets the dot finish its flight. Exactly one add followed by
        // one removal shows that a single dot was placed and then taken away.
        AppStart.settle(700);
        assertEquals(Arrays.asList("added", "removed"), flights);
    }

    @Test
    public void aCartBetweenTwoCouponThresholdsShowsTheLowerCouponsCut() throws Exception {
        // Two coupons, each a threshold with its cut: a cut of 2 from 10 and a cut of 5 from 20.
        // There is one goods at 5.
        stub.answer("discover/traderdetail", "{\"code\":200,\"msg\":\"ok\",\"data\":{\"phone\":\"13800000000\","
                + "\"order\":\"1\",\"name\":\"Corner Shop\",\"closeStatus\":\"1\","
                + "\"conpon\":[{\"qdiscount\":\"10\",\"qprice\":\"2\"},{\"qdiscount\":\"20\",\"qprice\":\"5\"}],"
                + "\"goodcate\":[{\"id\":\"c1\",\"catename\":\"Drinks\"}],"
                + "\"good\":[{\"gid\":\"g1\",\"gcid\":\"c1\",\"gtitle\":\"Tea\",\"gprice\":\"5\",\"gaprice\":\"6\","
                + "\"gsell\":\"1\",\"shopmoneyRate\":\"0\",\"payType\":\"1\"}]}}");
        FragmentActivity shop = Robolectric.buildActivity(SJ_Detail_New_Activity.class,
                new Intent().putExtra("sj_phone", "13800000000")).setup().get();
        stub.awaitHit("/discover/traderdetail", 1);
        RecyclerView list = goodsOf(shop).getView().findViewById(R.id.listview_goods);
        // Each pass adds one more of the same goods and lets the update run before the next tap.
        for (int i = 0; i < 3; i++) {
            list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.img_add).performClick();
            AppStart.settle(250);
        }

        // 15.00 reaches the 10 threshold but not the 20 one, so its cut of 2 is the saving
        assertEquals(View.VISIBLE, shop.findViewById(R.id.lin_discount).getVisibility());
        assertEquals("2.00" + shop.getString(R.string.yuan),
                ((TextView) shop.findViewById(R.id.tx_discount)).getText().toString());
    }

    /**
     * Returns the SJ_Frag_Goods among the shop's fragments: the last one if there are several, or
     * null if none is attached.
     */
    private static SJ_Frag_Goods goodsOf(FragmentActivity shop) {
        SJ_Frag_Goods goods = null;
        for (Fragment f : shop.getSupportFragmentManager().getFragments()) {
            if (f instanceof SJ_Frag_Goods) {
                goods = (SJ_Frag_Goods) f;
            }
        }
        return goods;
    }
}
