/*
 * Robolectric tests of the bargain detail page that hold back its lifecycle. The activity is only
 * created, the stub's info request is awaited, and only then is the page started, resumed and
 * shown. The checks read the helpers list and the comments list from the page's fragments, so both
 * must fill from data that arrived before their views existed.
 */
package com.zennoria.yzjapplication.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.widget.ListView;
import android.widget.TextView;

import com.zennoria.yzjapplication.AppStart;
import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.ServerRule;
import com.zennoria.yzjapplication.fragment.Bargain_Order_Frag;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** A bargain's page lists the friends who helped, even when the answer comes before the list is built. */
@RunWith(RobolectricTestRunner.class)
public class BarGain_Detail_ActivityTest {

    @Rule
    public ServerRule stub = new ServerRule();

    @Test
    public void helpersAnsweredBeforeTheListIsBuiltShow() throws Exception {
        // Two helpers, Ann and Bo, so the list must count 2 and row 1 must be Bo.
        stub.answer("mallshop/bargaininfo", "{\"code\":200,\"data\":{\"goods_title\":\"Kettle\",\"bargain_progress\":\"40\","
                + "\"bargain_list\":[{\"username\":\"Ann\",\"price_txt\":\"-2.00\"},{\"username\":\"Bo\",\"price_txt\":\"-1.50\"}]}}");
        // Only create() runs here. The page is started after the request has reached the stub.
        ActivityController<BarGain_Detail_Activity> page = Robolectric.buildActivity(BarGain_Detail_Activity.class,
                new Intent().putExtra("act_sn", "B1")).create();
        stub.awaitHit("/mallshop/bargaininfo", 1);
        FragmentActivity shown = page.start().resume().visible().get();
        AppStart.settle(100);

        // The first fragment in the manager holds the helpers list.
        ListView helpers = shown.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.listview);
        assertEquals(2, helpers.getAdapter().getCount());
        assertEquals("Bo", ((TextView) helpers.getAdapter().getView(1, null, helpers).findViewById(R.id.tx_name)).getText().toString());
    }

    @Test
    public void commentsOfAGoodsKnownBeforeTheListIsBuiltLoad() throws Exception {
        // The info reply carries goods_id G9, and the comment request is awaited only after the
        // page is shown.
        stub.answer("mallshop/bargaininfo", "{\"code\":200,\"data\":{\"goods_id\":\"G9\",\"goods_title\":\"Kettle\",\"bargain_progress\":\"40\"}}");
        stub.answer("mallshop/comment", "{\"code\":200,\"data\":{\"list\":[{\"username\":\"Cy\",\"comment\":\"Good\"}]}}");
        ActivityController<BarGain_Detail_Activity> page = Robolectric.buildActivity(BarGain_Detail_Activity.class,
                new Intent().putExtra("act_sn", "B1")).create();
        stub.awaitHit("/mallshop/bargaininfo", 1);
        FragmentActivity shown = page.start().resume().visible().get();
        stub.awaitHit("/mallshop/comment", 1);

        // Searches all the fragments and uses the last Bargain_Order_Frag found. If there is none,
        // the test fails with a null pointer.
        Bargain_Order_Frag comments = null;
        for (Fragment f : shown.getSupportFragmentManager().getFragments()) {
            if (f instanceof Bargain_Order_Frag) {
                comments = (Bargain_Order_Frag) f;
            }
        }
        ListView list = comments.getView().findViewById(R.id.load_listview);
        assertEquals("Cy", ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.tx_name_1)).getText().toString());
    }
}
