/*
 * Covers an Alipay points recharge and the map screen's region lookup, using stubbed server
 * answers, the PayTask answer and the TencentLocationManager location. start answers the balance
 * and recharge calls and selects Alipay through the static Api.payMod. recharge50 opens the
 * screen, waits for the first balance load, and then swaps the balance answer. Because of that
 * swap, a reload shows 138 and no reload leaves 88. The map tests either set a location fix or
 * leave it unset, and stop clears both static stubs after every test.
 */
package com.zennoria.yzjapplication.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.widget.EditText;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.tencent.map.geolocation.TencentLocation;
import com.tencent.map.geolocation.TencentLocationManager;
import com.zennoria.yzjapplication.AppStart;
import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.ServerRule;
import com.zennoria.yzjapplication.bean.UserConfig;
import com.zennoria.yzjapplication.net_http.Api;
import com.zennoria.yzjapplication.server.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** A points recharge paid through Alipay, and the map screen's own position. */
@RunWith(RobolectricTestRunner.class)
public class PayAndLocationTest {

    @Rule
    public ServerRule server = new ServerRule();

    @Before
    public void start() throws Exception {
        // The first balance answer is 88 with scale 1; the recharge answer's data is the order
        // string that the payment step receives.
        server.answer("traderscore/traderinfo", "{\"code\":200,\"data\":{\"score\":\"88\",\"scale\":\"1\"}}");
        server.answer("traderscore/recharge", "{\"code\":200,\"msg\":\"ok\",\"data\":\"order-info\"}");
        // This static setting routes the recharge through Alipay; the posted form's ptype is
        // checked against it.
        Api.payMod = "alipay";
    }

    @After
    public void stop() {
        // PayTask and TencentLocationManager keep their answers in static state, so both are reset
        // to avoid leaking into the next test.
        PayTask.setAnswer(null);
        TencentLocationManager.setLocation(null);
    }

    /** Starts the recharge screen (balance 88) and asks to recharge 50 by Alipay; a reload then shows 138. */
    private Activity recharge50() throws Exception {
        Activity screen = Robolectric.buildActivity(SJ_JF_Activity.class).setup().get();
        // Waits for the first balance load before changing the answer, so the screen shows 88 and
        // only a later reload can see 138.
        server.awaitHit("/traderscore/traderinfo", 1);
        server.answer("traderscore/traderinfo", "{\"code\":200,\"data\":{\"score\":\"138\"}}");
        ((EditText) screen.findViewById(R.id.edit_num)).setText("50");
        screen.findViewById(R.id.tx_recharge).performClick();
        // awaitHit returns the recorded request, whose form fields hold the amount, pay type and
        // user type that were sent.
        StubServer.Hit order = server.awaitHit("/traderscore/recharge", 1);
        assertEquals("50", order.form.get("money"));
        assertEquals("alipay", order.form.get("ptype"));
        assertEquals("trader", order.form.get("utype"));
        return screen;
    }

    @Test
    public void unpaidAlipayAnswerShowsFailureAndKeepsTheBalance() throws Exception {
        Activity screen = recharge50();
        // No PayTask answer was set in this test, and the screen is expected to report a failed
        // payment.
        AppStart.settle(300);
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
        // A count of 1 means the balance was not reloaded after the failed payment.
        assertEquals(1, server.count("/traderscore/traderinfo"));
        assertEquals("88", ((TextView) screen.findViewById(R.id.tx_num)).getText().toString());
    }

    @Test
    public void paidAlipayAnswerReloadsTheBalance() throws Exception {
        // This answer has resultStatus 9000, and the test expects the screen to treat it as paid
        // and reload the balance.
        PayTask.setAnswer("resultStatus={9000};memo={};result={}");
        Activity screen = recharge50();
        // Waits for the second balance request, the reload that brings the new answer of 138.
        server.awaitHit("/traderscore/traderinfo", 2);
        assertEquals(2, server.count("/traderscore/traderinfo"));
        assertEquals("138", ((TextView) screen.findViewById(R.id.tx_num)).getText().toString());
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void mapScreenTakesItsRegionFromTheLocationFix() throws Exception {
        UserConfig config = UserConfig.instance();
        // Clears the region first so the checks prove the values came from the location fix.
        config.sheng = config.shi = config.xian = null;
        // The fix gives latitude, longitude, country, province, city, district and town; the last
        // four are expected in sheng, shi, xian and zhen.
        TencentLocationManager.setLocation(new TencentLocation(22.54, 113.93, "中国", "广东省", "深圳市", "南山区", "粤海街道", ""));
        Robolectric.buildActivity(Tengxun_MapActivity.class).setup();
        AppStart.settle(300);

        assertEquals("广东省", config.sheng);
        assertEquals("深圳市", config.shi);
        assertEquals("南山区", config.xian);
        assertEquals("粤海街道", config.zhen);
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void mapScreenWithoutFixShowsTheReasonAndSavesNothing() throws Exception {
        // No location is set here (stop cleared it), so the screen is expected to toast the stub's
        // "no location" reason.
        Activity screen = Robolectric.buildActivity(Tengxun_MapActivity.class).setup().get();
        AppStart.settle(300);
        assertEquals("no location", ShadowToast.getTextOfLatestToast());

        // Saving with no region toasts the sel_locat prompt, and the screen stays open.
        screen.findViewById(R.id.tx_save_locat).performClick();
        assertEquals(screen.getString(R.string.sj_locat_sel), ShadowToast.getTextOfLatestToast());
        assertEquals(false, screen.isFinishing());
    }
}
