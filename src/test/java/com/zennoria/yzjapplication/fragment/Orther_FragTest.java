/*
 * Checks that the ad-order money record replaces its rows, rather than adding to them, when a
 * phone search returns nothing. Sj_Finance_Activity is started with the_code set to adv and loads
 * one record. The answer is then swapped for an empty list, and a search is made from the
 * activity's phone field.
 */
package com.zennoria.yzjapplication.fragment;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.widget.EditText;
import android.widget.ListView;

import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.ServerRule;
import com.zennoria.yzjapplication.activity.Sj_Finance_Activity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The ad orders' money record shows only the records of the search made. */
@RunWith(RobolectricTestRunner.class)
public class Orther_FragTest {

    @Rule
    public ServerRule server = new ServerRule();

    @Test
    public void aSearchWithNoRecordsShowsNoRecords() throws Exception {
        server.answer("account/moneyrecord", "{\"code\":200,\"data\":{\"data\":[{\"item\":\"Ad\",\"create_at\":\"2020-01-01\",\"change\":\"+5\"}]}}");
        FragmentActivity screen = Robolectric.buildActivity(Sj_Finance_Activity.class,
                new Intent().putExtra("the_code", "adv")).setup().get();
        server.awaitHit("/account/moneyrecord", 1);
        // The first fragment of the activity holds the record list.
        ListView records = screen.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.load_listview);
        // Header and footer views are subtracted so that only data rows are counted, here one.
        assertEquals(1, records.getAdapter().getCount() - records.getHeaderViewsCount() - records.getFooterViewsCount());

        server.answer("account/moneyrecord", "{\"code\":200,\"data\":{\"data\":[]}}");
        ((EditText) screen.findViewById(R.id.edit_phone)).setText("13900000000");
        screen.findViewById(R.id.tx_search).performClick();
        // The second request must carry the typed phone as f_phone. After it the row count must
        // fall to zero and not stay at one.
        assertEquals("13900000000", server.awaitHit("/account/moneyrecord", 2).form.get("f_phone"));
        assertEquals(0, records.getAdapter().getCount() - records.getHeaderViewsCount() - records.getFooterViewsCount());
    }
}
