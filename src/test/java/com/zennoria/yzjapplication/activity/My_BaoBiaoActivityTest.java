/*
 * Opens My_BaoBiaoActivity, moves its pager to page 1, queues a new account/my answer, and calls
 * onRefresh directly. The check is that the pager stays on page 1 and shows the new
 * yes_my_order_num value.
 */
package com.zennoria.yzjapplication.activity;

import static org.junit.Assert.assertEquals;

import android.support.v4.view.ViewPager;

import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.ServerRule;
import com.zennoria.yzjapplication.Views;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** My report: a pull to refresh shows the new figures on the tab the user is on. */
@RunWith(RobolectricTestRunner.class)
public class My_BaoBiaoActivityTest {

    @Rule
    public ServerRule stub = new ServerRule();

    @Test
    public void aRefreshShowsYesterdaysNewOrderCount() throws Exception {
        stub.answer("account/my", "{\"code\":200,\"data\":{\"money\":\"8\",\"yes_my_order_num\":\"31\"}}");
        My_BaoBiaoActivity report = Robolectric.buildActivity(My_BaoBiaoActivity.class).setup().get();
        stub.awaitHit("/account/my", 1);
        ViewPager pages = report.findViewById(R.id.view_pager);
        pages.setCurrentItem(1);

        // The second answer changes only yes_my_order_num, from 31 to 52.
        stub.answer("account/my", "{\"code\":200,\"data\":{\"money\":\"8\",\"yes_my_order_num\":\"52\"}}");
        report.onRefresh();
        stub.awaitHit("/account/my", 2);

        assertEquals(1, pages.getCurrentItem());
        // Looks for "52" inside the pager after the refresh answer has arrived.
        Views.text(pages, "52");
    }
}
