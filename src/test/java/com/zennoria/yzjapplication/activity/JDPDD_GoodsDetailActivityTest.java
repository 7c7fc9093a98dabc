/*
 * Opens the JD goods detail screen from only a goods id and the jd code, and waits until its
 * detail request has been sent. It then taps the pay button before any goods reply is handled and
 * checks that no coupon purchase request follows.
 */
package com.zennoria.yzjapplication.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;

import com.zennoria.yzjapplication.AppStart;
import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.ServerRule;
import com.zennoria.yzjapplication.bean.UserConfig;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A JD goods opened by its id alone: its share button before the goods has come. */
@RunWith(RobolectricTestRunner.class)
public class JDPDD_GoodsDetailActivityTest {

    @Rule
    public ServerRule server = new ServerRule();

    @Test
    public void shareTappedBeforeTheGoodsCameAsksNothing() throws Exception {
        UserConfig.instance().token = "tok";
        JDPDD_GoodsDetailActivity detail = Robolectric.buildActivity(JDPDD_GoodsDetailActivity.class,
                new Intent().putExtra("GoodsId", "9").putExtra("the_code", "jd")).setup().get();
        // No answer is registered for the detail path, so the screen holds no goods data when the
        // button is tapped.
        assertNotNull(server.awaitHit("/goods/jddetail", 1));

        detail.findViewById(R.id.tx_go_pay).performClick();
        // Gives any request the tap might start 300 ms to reach the server, so a count of zero
        // means nothing was asked.
        AppStart.settle(300);
        assertEquals(0, server.count("/coupon/buy"));
    }
}
