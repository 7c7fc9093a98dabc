/*
 * Loads the withdrawal records for a logged-in user and checks that a record lacking a status
 * field still makes a row, with an empty state text and its own time. Rows are counted and
 * addressed past the list's header and footer views.
 */
package com.zennoria.yzjapplication.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.view.View;
import android.widget.TextView;

import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.ServerRule;
import com.zennoria.yzjapplication.bean.UserConfig;
import com.zennoria.yzjapplication.custom.LoadListView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The withdrawal record list. */
@RunWith(RobolectricTestRunner.class)
public class TiXian_ListActivityTest {

    @Rule
    public ServerRule server = new ServerRule();

    @Before
    public void start() {
        UserConfig.instance().token = "tok";
        UserConfig.instance().uid = "42";
    }

    @Test
    public void recordWithoutStatusShowsWithBlankState() throws Exception {
        server.answer("account/cashinfo", "{\"code\":200,\"data\":{\"data\":["
                + "{\"memo\":\"提现\",\"createtime\":\"2024-01-02\",\"price\":\"10.00\",\"status\":\"1\"},"
                + "{\"memo\":\"提现\",\"createtime\":\"2024-01-03\",\"price\":\"20.00\"}]}}");
        TiXian_ListActivity list = Robolectric.buildActivity(TiXian_ListActivity.class).setup().get();
        assertNotNull(server.awaitHit("/account/cashinfo", 1));
        LoadListView view = list.findViewById(R.id.load_listview);
        // Waits until the adapter holds more than its header and footer views, that is, until at
        // least one record has arrived.
        ServerRule.settleUntil(() -> view.getAdapter().getCount() > view.getHeaderViewsCount() + view.getFooterViewsCount());

        int first = view.getHeaderViewsCount();
        assertEquals(2, view.getAdapter().getCount() - first - view.getFooterViewsCount());
        // Position first + 1 is the second record, the one without a status. Passing a null
        // convertView builds a fresh row.
        View row = view.getAdapter().getView(first + 1, null, view);
        assertEquals("", ((TextView) row.findViewById(R.id.tx_state)).getText().toString());
        assertEquals("2024-01-03", ((TextView) row.findViewById(R.id.tx_time)).getText().toString());
    }
}
