/*
 * Checks that SJ_Goods_Adapter binds a recycled row to the item at its new position. One row view
 * is made for position 0, reused for position 1, then reused again for position 0. The count shown
 * and changed by the plus button must follow the item, not the view.
 */
package com.zennoria.yzjapplication.adapter;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.bean.SJ_List_Bean;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The merchant goods rows with their count buttons (SJ_Goods_Adapter). */
@RunWith(RobolectricTestRunner.class)
public class SJ_Goods_AdapterTest {

    private static SJ_List_Bean.DataBean.GoodBean good(String title, int num) {
        // Only the title, used twice, and the fifth argument, the starting count, vary; every
        // other constructor value is fixed.
        return new SJ_List_Bean.DataBean.GoodBean("10", title, null, title, num, "", "9", "0", "1", "0", "0", "0", null);
    }

    private static String count(View row) {
        return ((TextView) row.findViewById(R.id.tx_num)).getText().toString();
    }

    @Test
    public void aReusedRowShowsAndCountsItsOwnItem() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ListView list = new ListView(host);
        SJ_Goods_Adapter adapter = new SJ_Goods_Adapter(host, Arrays.asList(good("Tea", 0), good("Rice", 3)));

        View row = adapter.getView(0, null, list);
        row.findViewById(R.id.img_add).performClick();
        assertEquals("1", count(row));

        // Reusing the row for Rice must show Rice's own starting count of 3, not the 1 left in the
        // view by Tea's click.
        View reused = adapter.getView(1, row, list);
        assertEquals("3", count(reused));
        reused.findViewById(R.id.img_add).performClick();
        assertEquals("4", count(reused));

        // Going back to Tea shows 1, so the earlier click was stored on Tea's item and Rice's
        // click did not touch it.
        assertEquals("1", count(adapter.getView(0, reused, list)));
    }
}
