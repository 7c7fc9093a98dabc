/*
 * Runs the line recharge purchase through Alipay with a single 30 package. The package list comes
 * from call/asuite, confirming a dialog asks call/apay for the order, and PayTask returns whatever
 * answer the test set. The helpers share one path, so each test only chooses that answer and
 * checks what the screen does with it. That is a toast for failure or for a pending confirmation,
 * and a reload of the packages for success.
 */
package com.zennoria.yzjapplication.alipay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.widget.GridView;

import com.alipay.sdk.app.PayTask;
import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.ServerRule;
import com.zennoria.yzjapplication.activity.RechargeLine_Activity;
import com.zennoria.yzjapplication.net_http.Api;
import com.zennoria.yzjapplication.server.StubServer;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Buying call time by Alipay on the line recharge screen, and how it reads the payment's answer. */
@RunWith(RobolectricTestRunner.class)
public class PayResultTest {

    @Rule
    public ServerRule server = new ServerRule();

    @After
    public void unpaidAgain() {
        // Clears the answer after every test. With none set the payment reads as unpaid, which the
        // first test relies on.
        PayTask.setAnswer(null);
    }

    /** Picks the first package, confirms, and returns the toast that the payment's answer brings. */
    private String buyFirstPackage() throws Exception {
        payFirstPackage();
        ServerRule.settleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    /** Picks the first package and confirms; returns once the payment's order is asked for. */
    private RechargeLine_Activity payFirstPackage() throws Exception {
        Api.payMod = "alipay";
        server.answer("call/asuite", "{\"code\":200,\"data\":{\"call_money\":\"12.00\",\"account\":\"A1\","
                + "\"list\":[{\"id\":\"p30\",\"price\":\"30\"}]}}");
        server.answer("call/apay", "{\"code\":200,\"data\":\"order=p30&sign=x\"}");
        RechargeLine_Activity screen = Robolectric.buildActivity(RechargeLine_Activity.class).setup().get();
        GridView grid = screen.findViewById(R.id.gridView);
        // The grid fills only after the asuite answer, so the test waits for it before tapping
        // item 0.
        ServerRule.settleUntil(() -> grid.getAdapter().getCount() == 1);

        grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
        screen.findViewById(R.id.racharge_money).performClick();
        // The pay button raises a confirmation dialog whose OK button starts the order request.
        ShadowDialog.getLatestDialog().getWindow().findViewById(R.id.dialog_ok).performClick();

        StubServer.Hit apay = server.awaitHit("/call/apay", 1);
        assertNotNull(apay);
        assertEquals("p30", apay.form.get("id"));
        assertEquals("alipay", apay.form.get("ptype"));
        return screen;
    }

    @Test
    public void anUnpaidAlipayAnswerTellsTheUserThePaymentFailed() throws Exception {
        assertEquals("支付失败", buyFirstPackage());
    }

    @Test
    public void aPaidOrderReloadsThePackagesWithoutRepeatingThem() throws Exception {
        PayTask.setAnswer("resultStatus={9000};memo={};result={}");
        GridView grid = payFirstPackage().findViewById(R.id.gridView);

        // A successful payment triggers a second asuite request. The grid must still hold one
        // package, not the old one plus the reloaded one.
        assertNotNull(server.awaitHit("/call/asuite", 2));
        assertEquals(1, grid.getAdapter().getCount());
    }

    @Test
    public void aPaymentBeingConfirmedIsToldApartFromAFailure() throws Exception {
        PayTask.setAnswer("resultStatus={8000};memo={处理中};result={}");
        assertEquals("支付结果确认中", buyFirstPackage());
    }
}
