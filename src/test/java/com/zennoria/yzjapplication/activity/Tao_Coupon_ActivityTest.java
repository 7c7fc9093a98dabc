/*
 * Loads ten coupon groups into the coupon screen. It then hands the screen's list and tab bar to a
 * helper from the member center activity test, which scrolls away and taps the first tab. The
 * group JSON comes from that same test class, so both screens are driven by identical data.
 */
package com.zennoria.yzjapplication.activity;

import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.ServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The coupon screen: its group tabs follow the list and bring a group back. */
@RunWith(RobolectricTestRunner.class)
public class Tao_Coupon_ActivityTest {

    @Rule
    public ServerRule server = new ServerRule();

    @Test
    public void tappingTheFirstTabAfterScrollingAwayBringsItsCouponsBack() throws Exception {
        server.answer("chengquan/index", "{\"code\":200,\"data\":{\"list\":" + Member_Center_ActivityTest.groups(10) + "}}");
        Tao_Coupon_Activity screen = Robolectric.buildActivity(Tao_Coupon_Activity.class).setup().get();
        // Waiting for the index request first means the list and its tabs are filled before the
        // helper scrolls them.
        server.awaitHit("/chengquan/index", 1);

        Member_Center_ActivityTest.scrollAwayAndTapTheFirstTab(screen.findViewById(R.id.reclycleview), screen.findViewById(R.id.tabs_lay));
    }
}
