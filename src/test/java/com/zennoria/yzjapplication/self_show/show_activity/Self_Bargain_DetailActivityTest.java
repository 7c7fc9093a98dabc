/*
 * Opens the bargain detail screen with only a goods id, while the detail answer is an error (code
 * 500), so the goods never load. It then taps the pay button and checks that the activity is not
 * finishing.
 */
package com.zennoria.yzjapplication.self_show.show_activity;

import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.content.Intent;

import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.ServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A bargain goods' detail screen opened with only the goods id. */
@RunWith(RobolectricTestRunner.class)
public class Self_Bargain_DetailActivityTest {

    @Rule
    public ServerRule stub = new ServerRule();

    @Test
    public void buyingBeforeTheGoodsAreKnownDoesNothing() throws Exception {
        stub.answer("mallshop/detail", "{\"code\":500,\"msg\":\"busy\"}");
        // The cart list gets its own answer so that request is served too; only the detail request
        // is waited on.
        stub.answer("mallcart/list", "{\"code\":200,\"msg\":\"ok\",\"data\":{\"data\":[]}}");
        Intent intent = new Intent().putExtra("Goods_id", "G9");
        Activity screen = Robolectric.buildActivity(Self_Bargain_DetailActivity.class, intent).setup().get();
        // Makes sure the failed detail request has gone out before the pay tap happens.
        stub.awaitHit("/mallshop/detail", 1);

        screen.findViewById(R.id.tx_pay).performClick();

        assertFalse(screen.isFinishing());
    }
}
