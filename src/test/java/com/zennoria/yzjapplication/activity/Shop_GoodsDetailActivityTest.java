/*
 * Opens the seller goods detail screen with nothing but a goods id and leaves its detail request
 * unanswered, then checks that tapping the location row leaves the user on the same screen.
 */
package com.zennoria.yzjapplication.activity;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.ServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** 商家商品详情 opened with only a goods id. */
@RunWith(RobolectricTestRunner.class)
public class Shop_GoodsDetailActivityTest {

    @Rule
    public ServerRule server = new ServerRule();

    @Test
    public void tappingTheLocationWhileTheDetailHasNotLoadedKeepsTheScreen() throws Exception {
        Activity detail = Robolectric.buildActivity(Shop_GoodsDetailActivity.class,
                new Intent().putExtra("Goods_id", "G1")).setup().get();
        // No answer is registered for this path, so the request reaches the stub but the detail
        // stays unloaded.
        assertNotNull(server.awaitHit("/traderstoring/detail", 1));

        detail.findViewById(R.id.lin_locat).performClick();
        assertNull(shadowOf(detail).getNextStartedActivity());
    }
}
