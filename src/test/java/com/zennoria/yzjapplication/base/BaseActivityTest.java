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

import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.activity.Login_new;
import com.zennoria.yzjapplication.activity.My_Equity_Card_Activity;
import com.zennoria.yzjapplication.activity.Purse_Activity;
import com.zennoria.yzjapplication.bean.UserConfig;
import com.zennoria.yzjapplication.gas_station.Gas_Pay_Detail_Activity;
import com.zennoria.yzjapplication.gas_station.Oil_CardPage_Activity;
import com.zennoria.yzjapplication.gas_station.Oil_UserMsg_Perfection_Activity;
import com.zennoria.yzjapplication.net_http.Api;
import com.zennoria.yzjapplication.server.StubServer;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The jobs that BaseActivity's dialogs and its 401 logout carry, through first-commit screens. */
@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest {

    @Rule
    public TemporaryFolder data = new TemporaryFolder();
    private StubServer server;

    @Before
    public void startServer() throws Exception {
        server = StubServer.start(0, data.getRoot());
        Api.BIZ = "http://127.0.0.1:" + server.port() + "/";
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Writes the server stand-in's answer to POST /module/action. */
    static void answer(TemporaryFolder data, String path, String json) throws Exception {
        File file = new File(data.getRoot(), path + ".json");
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), json.getBytes(StandardCharsets.UTF_8));
    }

    /** Runs the main looper until the server has answered (and a bit more). */
    static void settle(StubServer server, int hits) throws InterruptedException {
        for (int i = 0; i < 300 && server.hits().size() < hits; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        for (int i = 0; i < 20; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    static String text(Dialog dialog, int id) {
        return ((TextView) dialog.getWindow().findViewById(id)).getText().toString();
    }

    @Test
    public void lowBalancePromptOnOilPayOpensTheCardRechargeOnOk() {
        Activity pay = Robolectric.buildActivity(Gas_Pay_Detail_Activity.class).setup().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(pay.getString(R.string.oil_msg_1), text(dialog, R.id.dialog_text));
        assertEquals(pay.getString(R.string.oil_msg_2), text(dialog, R.id.dialog_text_about));

        dialog.getWindow().findViewById(R.id.dialog_ok).performClick();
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
        assertNull(shadowOf(pay).getNextStartedActivity());
    }

    @Test
    public void fuelCardShowsItsAmountsAndSendsAnUnsetUpCardToTheUserInfoForm() throws Exception {
        answer(data, "oil/iscard", "{\"code\":200,\"msg\":\"ok\",\"data\":{\"established\":false,"
                + "\"totalAmount\":\"300.00\",\"availableAmount\":\"120.50\",\"toBeReturnedAmount\":\"179.50\"}}");
        Activity card = Robolectric.buildActivity(My_Equity_Card_Activity.class).setup().get();
        settle(server, 1);

        assertEquals("1", server.hits().get(0).form.get("gasMod"));
        assertEquals("300.00", ((TextView) card.findViewById(R.id.tx_num_all)).getText().toString());
        assertEquals("120.50", ((TextView) card.findViewById(R.id.tx_num_use)).getText().toString());
        assertEquals("179.50", ((TextView) card.findViewById(R.id.tx_num_back)).getText().toString());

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
        answer(data, "oil/iscard", "{\"code\":200,\"msg\":\"ok\",\"data\":{\"established\":true,"
                + "\"totalAmount\":\"1\",\"availableAmount\":\"1\",\"toBeReturnedAmount\":\"0\"}}");
        Activity card = Robolectric.buildActivity(My_Equity_Card_Activity.class).setup().get();
        settle(server, 1);

        card.findViewById(R.id.tx_recharge).performClick();

        Intent next = shadowOf(card).getNextStartedActivity();
        assertEquals(Oil_CardPage_Activity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void walletShowsTheGoldRateFilledIntoItsText() throws Exception {
        answer(data, "user/sysinfo", "{\"code\":200,\"msg\":\"ok\",\"data\":{\"goldRate\":\"100:1\"}}");
        Activity purse = Robolectric.buildActivity(Purse_Activity.class).setup().get();
        settle(server, 2);

        assertEquals(purse.getString(R.string.goldrate, "100:1"),
                ((TextView) purse.findViewById(R.id.tx_tip)).getText().toString());
        assertTrue(((TextView) purse.findViewById(R.id.tx_tip)).getText().toString().endsWith("100:1"));
    }

    @Test
    public void anExpiredLoginAnswer401ClearsTheLoginAndOpensLogin() throws Exception {
        UserConfig user = UserConfig.instance();
        user.isLogin = true;
        user.uid = "42";
        user.token = "tok";
        user.saveUserConfig(RuntimeEnvironment.getApplication());
        answer(data, "user/sysinfo", "{\"code\":401,\"msg\":\"login expired\"}");

        Activity purse = Robolectric.buildActivity(Purse_Activity.class).setup().get();
        settle(server, 2);

        assertFalse(user.isLogin);
        assertEquals("", user.token);
        assertFalse(PreferenceManager.getDefaultSharedPreferences(purse)
                .getBoolean(purse.getString(R.string.icallstorage_login), true));
        Intent next = shadowOf(purse).getNextStartedActivity();
        assertEquals(Login_new.class.getName(), next.getComponent().getClassName());
        assertTrue(purse.isFinishing());
    }

    @Test
    public void anotherErrorCodeShowsTheServersMessage() throws Exception {
        answer(data, "user/sysinfo", "{\"code\":500,\"msg\":\"busy\"}");
        Activity purse = Robolectric.buildActivity(Purse_Activity.class).setup().get();
        settle(server, 2);

        assertEquals("busy", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        assertFalse(purse.isFinishing());
    }
}
