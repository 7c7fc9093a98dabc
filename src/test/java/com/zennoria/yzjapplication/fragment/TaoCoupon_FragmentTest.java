/*
 * Tests that TaoCoupon_Fragment's group tabs follow its coupon list, using ten groups served from
 * chengquan/index. The scrolling, tapping and checks come from a helper shared with
 * Member_Center_ActivityTest.
 */
package com.zennoria.yzjapplication.fragment;

import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.ServerRule;
import com.zennoria.yzjapplication.Views;
import com.zennoria.yzjapplication.activity.Member_Center_ActivityTest;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The coupon tab: its group tabs follow the list and bring a group back. */
@RunWith(RobolectricTestRunner.class)
public class TaoCoupon_FragmentTest {

    @Rule
    public ServerRule server = new ServerRule();

    @Test
    public void tappingTheFirstTabAfterScrollingAwayBringsItsCouponsBack() throws Exception {
        // The list is built by the same groups(10) helper that the member centre test uses,
        // wrapped in data.list.
        server.answer("chengquan/index", "{\"code\":200,\"data\":{\"list\":" + Member_Center_ActivityTest.groups(10) + "}}");
        TaoCoupon_Fragment tab = new TaoCoupon_Fragment();
        Views.host(tab);
        // The scroll and tap need the list to have been loaded, so the index request is awaited
        // first.
        server.awaitHit("/chengquan/index", 1);

        Member_Center_ActivityTest.scrollAwayAndTapTheFirstTab(tab.getView().findViewById(R.id.reclycleview), tab.getView().findViewById(R.id.tabs_lay));
    }
}
