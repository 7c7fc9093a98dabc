/*
 * Feeds the report screen three days of figures, with an empty order count on the middle day, and
 * reads back the first line of the chart. Each point's x is its position in the list, so a gap on
 * one day must not shift the next day's count.
 */
package com.zennoria.yzjapplication.activity;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.ServerRule;

import java.util.List;

import lecho.lib.hellocharts.model.PointValue;
import lecho.lib.hellocharts.view.LineChartView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** 商家报表: each day's figure stays on its own day label. */
@RunWith(RobolectricTestRunner.class)
public class Sj_Money_Report_ActivityTest {

    @Rule
    public ServerRule server = new ServerRule();

    @Test
    public void aDayWithoutOrdersShowsZeroAndTheNextDayKeepsItsOwnCount() throws Exception {
        server.answer("trader/report", "{\"code\":200,\"data\":{\"order_total\":\"5\",\"sales_total\":\"60\",\"data\":["
                + "{\"sale_day\":\"1\",\"order_num\":\"2\",\"sales_num\":\"10\"},"
                + "{\"sale_day\":\"2\",\"order_num\":\"\",\"sales_num\":\"30\"},"
                + "{\"sale_day\":\"3\",\"order_num\":\"3\",\"sales_num\":\"20\"}]}}");
        Activity report = Robolectric.buildActivity(Sj_Money_Report_Activity.class).setup().get();
        server.awaitHit("/trader/report", 1);

        List<PointValue> orders = ((LineChartView) report.findViewById(R.id.line_chart))
                .getLineChartData().getLines().get(0).getValues();
        // With three days, index 1 is the empty day and must plot 0. Index 2 sits at x 2 and keeps
        // its own count of 3 instead of moving into the missing day's place.
        assertEquals(3, orders.size());
        assertEquals(0f, orders.get(1).getY(), 0f);
        assertEquals(2f, orders.get(2).getX(), 0f);
        assertEquals(3f, orders.get(2).getY(), 0f);
    }
}
