/*
 * Checks that the collected exchange goods list still builds a row for an item whose goods_pic is
 * an empty JSON array. The stub server answers the collect path with one such item, the screen is
 * built, and once the reply has added a data row the test builds that row and reads its title.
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

/** The collected exchange goods list. */
@RunWith(RobolectricTestRunner.class)
public class DH_Collect_ActivityTest {

    @Rule
    public ServerRule server = new ServerRule();

    @Test
    public void aCollectedItemWithAnEmptyPictureListStillShowsItsRow() throws Exception {
        UserConfig.instance().token = "tok";
        server.answer("user/usershopcollect", "{\"code\":200,\"data\":{\"data\":[{\"id\":\"1\",\"good_id\":\"7\","
                + "\"type\":\"1\",\"good_info\":{\"goods_pic\":\"[]\",\"goods_title\":\"Kettle\",\"money_price\":\"30\"}}]}}");
        DH_Collect_Activity screen = Robolectric.buildActivity(DH_Collect_Activity.class).setup().get();
        ListView rows = screen.findViewById(R.id.load_listview);
        // The adapter also counts header and footer views, so a count above their sum means a data
        // row has arrived; with one header and one footer that needs a count of 3.
        ServerRule.settleUntil(() -> rows.getAdapter().getCount() > rows.getHeaderViewsCount() + rows.getFooterViewsCount());

        // In a ListView the first data row sits just after the headers, so its position equals
        // getHeaderViewsCount().
        View row = rows.getAdapter().getView(rows.getHeaderViewsCount(), null, rows);
        assertEquals("Kettle", ((TextView) row.findViewById(R.id.tx_name)).getText().toString());
    }
}
