/*
 * Drives the material goods detail screen into its confirm screen. With one goods at 12.50 and one
 * attribute, the first test opens the attribute dialog, raises the quantity once, confirms and
 * taps pay. It then builds Affirm_Material_Activity from the started intent and reads its amount
 * to pay. The second test serves an error for the detail and expects the pay tap to start nothing.
 */
package com.zennoria.yzjapplication.material;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.ServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Buying a material goods: the quantity chosen in the attribute dialog counts once in the amount to pay. */
@RunWith(RobolectricTestRunner.class)
public class Material_GoodsDetailActivityTest {

    @Rule
    public ServerRule stub = new ServerRule();

    @Test
    public void twoItemsAtTwelveFiftyAskTheirTotalToPayOnce() throws Exception {
        stub.answer("servergoods/detail", "{\"code\":200,\"data\":{\"goods_id\":\"9\",\"goods_title\":\"Poster\","
                + "\"cash_price\":\"12.50\",\"yuan_price\":\"15\",\"sales_num\":\"3\",\"goods_pic\":[\"p.png\"],"
                + "\"goods_attr\":[{\"id\":\"size\",\"children\":[{\"id\":\"A4\",\"price\":\"0\"}]}]}}");
        Activity detail = Robolectric.buildActivity(Material_GoodsDetailActivity.class,
                new Intent().putExtra("goods_id", "9")).setup().get();
        stub.awaitHit("/servergoods/detail", 1);
        detail.findViewById(R.id.rel_goods_attr).performClick();
        Dialog attributes = ShadowDialog.getLatestDialog();
        // One tap on add takes the quantity to two, the count the test's name gives.
        attributes.findViewById(R.id.img_add).performClick();
        attributes.findViewById(R.id.tx_ok).performClick();
        detail.findViewById(R.id.tx_pay).performClick();

        Intent next = shadowOf(detail).getNextStartedActivity();
        Activity affirm = Robolectric.buildActivity(Affirm_Material_Activity.class, next).setup().get();
        // 2 × 12.50 = 25.0. A quantity applied twice would show a larger amount.
        assertEquals("¥25.0", ((TextView) affirm.findViewById(R.id.need_pay)).getText().toString());
    }

    @Test
    public void buyTappedWhenTheDetailFailedToLoadStaysOnTheScreen() throws Exception {
        // Code 500 leaves the screen without goods data.
        stub.answer("servergoods/detail", "{\"code\":500,\"msg\":\"busy\"}");
        Activity detail = Robolectric.buildActivity(Material_GoodsDetailActivity.class,
                new Intent().putExtra("goods_id", "9")).setup().get();
        stub.awaitHit("/servergoods/detail", 1);

        detail.findViewById(R.id.tx_pay).performClick();

        // Nothing started: the pay tap stays on the detail screen.
        assertNull(shadowOf(detail).getNextStartedActivity());
    }
}
