/*
 * Checks that the line-orders tab clears its rows when a phone search returns none. The tab sits
 * in a bare FragmentActivity and loads two records from agent/callcom. The stub's answer is then
 * replaced by an empty one, and a search_data broadcast carrying a phone is sent through the host.
 */
package com.zennoria.yzjapplication.fragment;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.widget.ListView;

import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.ServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The line orders list: a phone search that matches nothing leaves no earlier rows on screen. */
@RunWith(RobolectricTestRunner.class)
public class Sj_Finance_frag_XLTest {

    @Rule
    public ServerRule stub = new ServerRule();

    @Test
    public void aSearchWithNoMatchesEmptiesTheList() throws Exception {
        // This path wraps its rows one level deeper, under data.data, and names the amount
        // commission.
        stub.answer("agent/callcom", "{\"code\":200,\"data\":{\"data\":[{\"commission\":\"5\",\"memo\":\"Line A\",\"createtime\":\"2020-01-02\"},"
                + "{\"commission\":\"8\",\"memo\":\"Line B\",\"createtime\":\"2020-01-03\"}]}}");
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Sj_Finance_frag_XL tab = new Sj_Finance_frag_XL();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        stub.awaitHit("/agent/callcom", 1);
        ListView list = tab.getView().findViewById(R.id.load_listview);
        assertEquals(2, list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());

        stub.answer("agent/callcom", "{\"code\":200,\"data\":{\"data\":[]}}");
        host.sendBroadcast(new Intent("search_data").putExtra("phone", "13800000000"));
        // The broadcast phone must reach the request as mobile, and the two earlier rows must be
        // gone after the empty answer.
        assertEquals("13800000000", stub.awaitHit("/agent/callcom", 2).form.get("mobile"));

        assertEquals(0, list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());
    }
}
