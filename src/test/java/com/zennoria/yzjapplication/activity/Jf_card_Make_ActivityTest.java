/*
 * Fills the points card order form with a start number, an end number and a date picked in its
 * dialog, then submits it. No answer is registered, so the request fails. The test checks that the
 * screen stays open and the typed start number is still there.
 */
package com.zennoria.yzjapplication.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.widget.EditText;

import com.zennoria.yzjapplication.AppStart;
import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.ServerRule;
import com.zennoria.yzjapplication.Views;
import com.zennoria.yzjapplication.bean.UserConfig;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** A merchant's points card order: the form after its request. */
@RunWith(RobolectricTestRunner.class)
public class Jf_card_Make_ActivityTest {

    @Rule
    public ServerRule server = new ServerRule();

    @Test
    public void aCardRequestThatFailsLeavesTheFormOpen() throws Exception {
        UserConfig.instance().token = "tok";
        Jf_card_Make_Activity screen = Robolectric.buildActivity(Jf_card_Make_Activity.class).setup().get();
        ((EditText) screen.findViewById(R.id.edit_start_cardnum)).setText("100");
        ((EditText) screen.findViewById(R.id.edit_end_cardnum)).setText("500");
        // The date is set through the picker dialog and its 确定 button, so every field holds a
        // value before the submit is tapped.
        screen.findViewById(R.id.txt_date_time).performClick();
        Views.text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定").performClick();

        screen.findViewById(R.id.tx_chaxun).performClick();
        // The request is sent but has no answer, so it fails.
        assertNotNull(server.awaitHit("/traderscore/cardmake", 1));
        // One second lets the failed reply be handled before isFinishing is read; checking earlier
        // could pass before the screen had any chance to close.
        AppStart.settle(1000);
        assertFalse("the screen closed on a failed request", screen.isFinishing());
        assertEquals("100", ((EditText) screen.findViewById(R.id.edit_start_cardnum)).getText().toString());
    }
}
