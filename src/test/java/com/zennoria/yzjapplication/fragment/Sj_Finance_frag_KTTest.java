/*
 * Checks that the agents' commission tab empties its list when a phone search finds nothing. The
 * tab is added to a bare FragmentActivity and loads two rows. The stub is then switched to an
 * empty answer, and a search_data broadcast carrying a phone is sent through the host.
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

/** The agents' commission list: a phone search that matches nothing leaves no earlier rows on screen. */
@RunWith(RobolectricTestRunner.class)
public class Sj_Finance_frag_KTTest {

    @Rule
    public ServerRule stub = new ServerRule();

    @Test
    public void aSearchWithNoMatchesEmptiesTheList() throws Exception {
        stub.answer("agent/comlist", "{\"code\":200,\"data\":[{\"money\":\"5\",\"memo\":\"Agent A\",\"createtime\":\"2020-01-02\"},"
                + "{\"money\":\"8\",\"memo\":\"Agent B\",\"createtime\":\"2020-01-03\"}]}");
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Sj_Finance_frag_KT tab = new Sj_Finance_frag_KT();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        stub.awaitHit("/agent/comlist", 1);
        ListView list = tab.getView().findViewById(R.id.load_listview);
        // Counts data rows only, without header and footer views: the two stubbed commissions.
        assertEquals(2, list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());

        stub.answer("agent/comlist", "{\"code\":200,\"data\":[]}");
        host.sendBroadcast(new Intent("search_data").putExtra("phone", "13800000000"));
        // The search request must carry the broadcast's phone as mobile. The list must then hold
        // no data row and not keep the two old ones.
        assertEquals("13800000000", stub.awaitHit("/agent/comlist", 2).form.get("mobile"));

        assertEquals(0, list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());
    }
}
