/*
 * Opens the report screen and waits for its first account request. It then moves the pager to its
 * second page and triggers a refresh that gets a new answer. The test checks that the refresh
 * leaves the pager on that page and that the new order count appears.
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

/** The shop's report: a pull to refresh shows the new figures on the tab the user is on. */
@RunWith(RobolectricTestRunner.class)
public class Shop_BaoBiaoActivityTest {

    @Rule
    public ServerRule stub = new ServerRule();

    @Test
    public void aRefreshShowsYesterdaysNewOrderCount() throws Exception {
        stub.answer("trader/account", "{\"code\":200,\"data\":{\"store_money\":\"8\",\"store_yesterday_order\":\"31\"}}");
        Shop_BaoBiaoActivity report = Robolectric.buildActivity(Shop_BaoBiaoActivity.class).setup().get();
        // Waiting for the first request before changing pages keeps the initial load from landing
        // after the page switch.
        stub.awaitHit("/trader/account", 1);
        ViewPager pages = report.findViewById(R.id.view_pager);
        pages.setCurrentItem(1);

        stub.answer("trader/account", "{\"code\":200,\"data\":{\"store_money\":\"8\",\"store_yesterday_order\":\"52\"}}");
        report.onRefresh();
        // Hit count 2 is the refresh's own request, so the answer carrying 52 has been served.
        stub.awaitHit("/trader/account", 2);

        assertEquals(1, pages.getCurrentItem());
        Views.text(pages, "52");
    }
}
