/*
 * Drives the home fragment against stubbed answers for its goods list and its recommendation feed,
 * then checks the page built from them. The @Before method registers both answers before hosting
 * the fragment, then waits for one request on each path, so both tests start after the page has
 * asked for its data. One test lays out the recycler view and reads the header and the goods rows.
 * The other reads the marquee lines and follows a tap into the goods detail screen.
 */
package com.zennoria.yzjapplication.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.sunfusheng.marqueeview.MarqueeView;
import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.ServerRule;
import com.zennoria.yzjapplication.Views;
import com.zennoria.yzjapplication.activity.Goods_DetailActivity;
import com.zennoria.yzjapplication.bean.CommodyList;


import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The home page: its header over the goods list from the server, and the recent-purchase marquee. */
@RunWith(RobolectricTestRunner.class)
public class Home_New_FragmentTest {

    @Rule
    public ServerRule server = new ServerRule();
    private FragmentActivity host;
    private View page;

    @Before
    public void open() throws Exception {
        // Two goods, so the list later holds the header, these two rows and one more item after
        // them.
        server.answer("goods/tblist", "{\"code\":200,\"data\":[{\"Title\":\"保温杯\",\"Price\":\"19.9\"},{\"Title\":\"雨伞\",\"Price\":\"9\"}]}");
        server.answer("goods/userrecommend", "{\"code\":200,\"data\":[{\"nickName\":\"小王\",\"D_title\":\"保温杯\",\"GoodsID\":\"g1\"},"
                        + "{\"nickName\":\"小李\",\"D_title\":\"雨伞\",\"GoodsID\":\"g2\"}]}");
        Home_New_Fragment fragment = new Home_New_Fragment();
        host = Views.host(fragment);
        page = fragment.getView();
        // Waiting for a hit on both paths keeps the tests from reading views before either request
        // was made.
        server.awaitHit("/goods/tblist", 1);
        server.awaitHit("/goods/userrecommend", 1);
    }

    @Test
    public void headerShowsAboveTheGoodsFromTheServer() {
        RecyclerView list = page.findViewById(R.id.recycleview);
        RecyclerView.Adapter adapter = list.getAdapter();
        assertEquals(1 + 2 + 1, adapter.getItemCount());

        // An exact size of 720 by 20000 is tall enough for every item to be placed.
        // findViewByPosition returns only views the layout manager has laid out, so without this
        // measure and layout the header and rows would be null.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 20000);
        View header = list.getLayoutManager().findViewByPosition(0);
        assertNotNull(header.findViewById(R.id.marqueeView));

        for (int position = 1; position <= 2; position++) {
            View row = list.getLayoutManager().findViewByPosition(position);
            TextView title = row.findViewById(R.id.tx_title);
            // The expected titles start with two spaces, matching the text the rows display.
            assertEquals(position == 1 ? "  保温杯" : "  雨伞", title.getText().toString());
        }
    }

    @Test
    public void tappingAMarqueeLineOpensThatGoods() {
        MarqueeView marquee = page.findViewById(R.id.marqueeView);
        assertEquals(2, marquee.getChildCount());
        // The second line comes from the second recommendation: its nickname, then the pay_ed
        // string, then its title.
        TextView second = (TextView) marquee.getChildAt(1);
        assertEquals("小李" + host.getString(R.string.pay_ed) + "雨伞", second.getText().toString());

        second.performClick();
        // The tap must start Goods_DetailActivity with a goods bean whose id is the second entry's
        // g2, so each line opens its own entry.
        Intent started = shadowOf(host).getNextStartedActivity();
        assertEquals(Goods_DetailActivity.class.getName(), started.getComponent().getClassName());
        CommodyList.DataBean goods = (CommodyList.DataBean) started.getSerializableExtra("goodsBean");
        assertEquals("g2", goods.getGoodsID());
    }
}
