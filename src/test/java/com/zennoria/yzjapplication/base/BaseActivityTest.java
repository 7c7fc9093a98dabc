/*
 * Drives screens that use BaseActivity's shared dialog and its logout on a 401 answer, and checks
 * what each path leaves behind. The dialog tests read the latest dialog's text views by id, click
 * its ok or cancel button, then check that the dialog closed and which activity, if any, was
 * started next. The server tests queue a canned JSON answer on the ServerRule stub before the
 * activity is built, because the screens send their requests during setup. They then wait through
 * settle before asserting on views, toasts, UserConfig or the default preferences.
 */
package com.zennoria.yzjapplication.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.Button;
import android.widget.TextView;

import com.zennoria.yzjapplication.AppStart;
import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.ServerRule;
import com.zennoria.yzjapplication.activity.Login_new;
import com.zennoria.yzjapplication.activity.My_Equity_Card_Activity;
import com.zennoria.yzjapplication.activity.Purse_Activity;
import com.zennoria.yzjapplication.bean.UserConfig;
import com.zennoria.yzjapplication.gas_station.Gas_Pay_Detail_Activity;
import com.zennoria.yzjapplication.gas_station.Oil_CardPage_Activity;
import com.zennoria.yzjapplication.gas_station.Oil_UserMsg_Perfection_Activity;


import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The jobs that BaseActivity's dialogs and its 401 logout carry, through first-commit screens. */
@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest {

    /**
     * A fresh stub per test; the answers queued with answer() are what the screens receive for
     * their request paths.
     */
    @Rule
    public ServerRule stub = new ServerRule();

    /** Runs the main looper until the server has had hits requests and the app has handled the answers. */
    private void settle(int hits) throws InterruptedException {
        // Waits until at least hits requests have reached the stub; after that,
        // AppStart.settle(500) runs so the replies are handled before the test asserts on views.
        ServerRule.settleUntil(() -> stub.server.hits().size() >= hits);
        AppStart.settle(500);
    }

    /**
     * Looks the view up through the dialog's window, because the dialog's buttons and texts live
     * in its own layout rather than the activity's.
     */
    static String text(Dialog dialog, int id) {
        return ((TextView) dialog.getWindow().findViewById(id)).getText().toString();
    }

    @Test
    public void lowBalancePromptOnOilPayOpensTheCardRechargeOnOk() {
        // The pay screen opens its low-balance prompt during setup without any server answer, so
        // the latest dialog can be taken straight away.
        Activity pay = Robolectric.buildActivity(Gas_Pay_Detail_Activity.class).setup().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(pay.getString(R.string.oil_msg_1), text(dialog, R.id.dialog_text));
        assertEquals(pay.getString(R.string.oil_msg_2), text(dialog, R.id.dialog_text_about));

        dialog.getWindow().findViewById(R.id.dialog_ok).performClick();
        // Runs the main looper so work posted by the click, such as the dismiss, has happened
        // before isShowing is checked.
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(dialog.isShowing());
        Intent next = shadowOf(pay).getNextStartedActivity();
        assertEquals(Oil_CardPage_Activity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void cancellingTheLowBalancePromptOnlyClosesIt() {
        Activity pay = Robolectric.buildActivity(Gas_Pay_Detail_Activity.class).setup().get();
        Dialog dialog = ShadowDialog.getLatestDialog();

        dialog.getWindow().findViewById(R.id.dialog_cancel).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(dialog.isShowing());
        // Null means cancel started no activity at all.
        assertNull(shadowOf(pay).getNextStartedActivity());
    }

    @Test
    public void fuelCardShowsItsAmountsAndSendsAnUnsetUpCardToTheUserInfoForm() throws Exception {
        // An established:false card must take the recharge click to the user-info form rather than
        // the recharge page.
        stub.answer("oil/iscard", "{\"code\":200,\"msg\":\"ok\",\"data\":{\"established\":false,"
                + "\"totalAmount\":\"300.00\",\"availableAmount\":\"120.50\",\"toBeReturnedAmount\":\"179.50\"}}");
        Activity card = Robolectric.buildActivity(My_Equity_Card_Activity.class).setup().get();
        // The card screen makes one request, so it settles after the first hit.
        settle(1);

        // The request's form must carry gasMod set to 1.
        assertEquals("1", stub.server.hits().get(0).form.get("gasMod"));
        assertEquals("300.00", ((TextView) card.findViewById(R.id.tx_num_all)).getText().toString());
        assertEquals("120.50", ((TextView) card.findViewById(R.id.tx_num_use)).getText().toString());
        assertEquals("179.50", ((TextView) card.findViewById(R.id.tx_num_back)).getText().toString());

        // For an unset-up card the recharge click opens a dialog; the next screen starts only once
        // its ok button is clicked.
        card.findViewById(R.id.tx_recharge).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(card.getString(R.string.oil_msg_4), text(dialog, R.id.dialog_text_about));
        Button ok = (Button) dialog.getWindow().findViewById(R.id.dialog_ok);
        assertEquals(card.getString(R.string.oil_msg_5), ok.getText().toString());

        ok.performClick();
        Intent next = shadowOf(card).getNextStartedActivity();
        assertEquals(Oil_UserMsg_Perfection_Activity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void anEstablishedFuelCardGoesStraightToRecharge() throws Exception {
        // The same request with established:true; here the recharge click starts the recharge page
        // at once, with no dialog.
        stub.answer("oil/iscard", "{\"code\":200,\"msg\":\"ok\",\"data\":{\"established\":true,"
                + "\"totalAmount\":\"1\",\"availableAmount\":\"1\",\"toBeReturnedAmount\":\"0\"}}");
        Activity card = Robolectric.buildActivity(My_Equity_Card_Activity.class).setup().get();
        settle(1);

        card.findViewById(R.id.tx_recharge).performClick();

        Intent next = shadowOf(card).getNextStartedActivity();
        assertEquals(Oil_CardPage_Activity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void walletShowsTheGoldRateFilledIntoItsText() throws Exception {
        stub.answer("user/sysinfo", "{\"code\":200,\"msg\":\"ok\",\"data\":{\"goldRate\":\"100:1\"}}");
        Activity purse = Robolectric.buildActivity(Purse_Activity.class).setup().get();
        // The wallet screen is awaited for two requests before its tip text is read.
        settle(2);

        assertEquals(purse.getString(R.string.goldrate, "100:1"),
                ((TextView) purse.findViewById(R.id.tx_tip)).getText().toString());
        // Checks that the rate sits at the end of the filled-in text, so the format puts its
        // argument last.
        assertTrue(((TextView) purse.findViewById(R.id.tx_tip)).getText().toString().endsWith("100:1"));
    }

    @Test
    public void anExpiredLoginAnswer401ClearsTheLoginAndOpensLogin() throws Exception {
        // Stores a logged-in user both in memory and in preferences, so the test can see the 401
        // clear each of them.
        UserConfig user = UserConfig.instance();
        user.isLogin = true;
        user.uid = "42";
        user.token = "tok";
        user.saveUserConfig(RuntimeEnvironment.getApplication());
        stub.answer("user/sysinfo", "{\"code\":401,\"msg\":\"login expired\"}");

        Activity purse = Robolectric.buildActivity(Purse_Activity.class).setup().get();
        settle(2);

        assertFalse(user.isLogin);
        assertEquals("", user.token);
        // The default of true means a missing key would fail the check; the logout must write
        // false explicitly.
        assertFalse(PreferenceManager.getDefaultSharedPreferences(purse)
                .getBoolean(purse.getString(R.string.icallstorage_login), true));
        Intent next = shadowOf(purse).getNextStartedActivity();
        assertEquals(Login_new.class.getName(), next.getComponent().getClassName());
        // Besides opening the login screen, the 401 path finishes the screen that got the answer.
        assertTrue(purse.isFinishing());
    }

    @Test
    public void anotherErrorCodeShowsTheServersMessage() throws Exception {
        stub.answer("user/sysinfo", "{\"code\":500,\"msg\":\"busy\"}");
        Activity purse = Robolectric.buildActivity(Purse_Activity.class).setup().get();
        settle(2);

        // Any code other than 200 or 401 shows the server's msg in a toast and leaves the screen
        // open.
        assertEquals("busy", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        assertFalse(purse.isFinishing());
    }
}
