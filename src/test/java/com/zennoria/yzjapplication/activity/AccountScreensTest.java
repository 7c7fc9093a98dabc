/*
 * Robolectric tests of the account screens against a stub server: the welcome and guide flow,
 * registration with its form, refusal and password checks, invite codes, the code button's
 * countdown, changing account and switching the server address. Each test builds activities,
 * drives them by clicks, then checks started intents, toasts, saved values or the requests the
 * stub recorded. Screens are chained by building the next activity from the intent the previous
 * one started, so extras carry over as in the app.
 */
package com.zennoria.yzjapplication.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.EditText;
import android.widget.TextView;

import com.zennoria.yzjapplication.ServerRule;
import com.zennoria.yzjapplication.AppStart;
import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.bean.UserConfig;
import com.zennoria.yzjapplication.net_http.Api;
import com.zennoria.yzjapplication.server.StubServer;

import java.time.Duration;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** First launch, registering, changing account and the server address setting. */
@RunWith(RobolectricTestRunner.class)
public class AccountScreensTest {

    /**
     * A stub server for each test: answer sets the JSON reply for a path, and awaitHit(path, n)
     * gives the n-th request to that path with its form fields.
     */
    @Rule
    public ServerRule server = new ServerRule();
    private UserConfig config;

    /**
     * UserConfig is a shared singleton, so its login and load flags and its token are reset before
     * every test. Otherwise one test's login would carry into the next.
     */
    @Before
    public void start() throws Exception {
        config = UserConfig.instance();
        config.isloaded = false;
        config.isWXLogin = false;
        config.token = "";
        config.isLogin = false;
        Api.inviteCodeMod = "0";
    }

    /**
     * Consumes the next started intent and hands it back through out[0], so the caller can build
     * the next screen from it. Returns the intent's target class, or null when nothing was started
     * or the intent names no component.
     */
    private static Class<?> startedBy(Activity activity, Intent[] out) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        out[0] = next;
        return next == null ? null : next.getComponent() == null ? null : classOf(next);
    }

    private static Class<?> classOf(Intent intent) {
        try {
            return Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void firstLaunchShowsGuideOnceThenTheAd() throws Exception {
        Activity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        // Settles the welcome screen's start-up before reading which screen it opened.
        AppStart.settle(2000);
        Intent[] next = new Intent[1];
        assertEquals(GuideActivity.class, startedBy(welcome, next));

        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class, next[0]).setup().get();
        // A click on the guide's whole window must open the ad and finish the guide.
        guide.getWindow().getDecorView().performClick();
        assertEquals(Ad_Activity.class, startedBy(guide, next));
        assertTrue(guide.isFinishing());

        // the next start of the app goes straight to the ad
        config.isloaded = false;
        // Resets the flags as start does, so the welcome screen starts as on a fresh launch. With
        // the guide already passed, it must now open the ad.
        config.IS_FIRST_LAUNCH = true;
        Activity again = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        AppStart.settle(2000);
        assertEquals(Ad_Activity.class, startedBy(again, next));
    }

    /**
     * Registration is reached from the login screen's new-user link. The register activity is
     * built from the very intent that link started.
     */
    private RegisterActivity openRegister() {
        Login_new login = Robolectric.buildActivity(Login_new.class).setup().get();
        login.findViewById(R.id.lin_newuser).performClick();
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(RegisterActivity.class, classOf(next));
        return Robolectric.buildActivity(RegisterActivity.class, next).setup().get();
    }

    private static void fill(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /**
     * Always uses the phone 13800000000. key goes into the code field and pw and pw2 into the two
     * password fields before the next button is tapped.
     */
    private static void submit(RegisterActivity register, String key, String pw, String pw2) {
        fill(register, R.id.edit_phone, "13800000000");
        fill(register, R.id.edit_key, key);
        fill(register, R.id.edit_new_passworld, pw);
        fill(register, R.id.edit_new_passworld2, pw2);
        register.findViewById(R.id.login_next).performClick();
    }

    @Test
    public void registerPostsTheFormThenLogsInAndOpensMainPage() throws Exception {
        // The reply carries token t9 and a numeric uid 9, both checked below once the screen has
        // handled it.
        server.answer("user/register", "{\"code\":200,\"msg\":\"ok\",\"data\":{\"token\":\"t9\",\"uid\":9,\"rs_status\":1}}");
        RegisterActivity register = openRegister();
        submit(register, "1234", "pw", "pw");

        StubServer.Hit hit = server.awaitHit("/user/register", 1);
        assertEquals("13800000000", hit.form.get("mobile"));
        assertEquals("1234", hit.form.get("code"));
        assertEquals("pw", hit.form.get("password"));
        // No invite screen was passed, so the form has no invite field at all.
        assertNull(hit.form.get("invite"));
        // peek leaves the intent queued, so the get below still finds the started main page.
        ServerRule.settleUntil(() -> register.isFinishing() || shadowOf(register).peekNextStartedActivity() != null);
        assertEquals(Main_Page_Activity.class, classOf(shadowOf(register).getNextStartedActivity()));
        // The token is stored in the default shared preferences under the key a string resource
        // gives, and uid 9 ends up in UserConfig as the string "9".
        assertEquals("t9", PreferenceManager.getDefaultSharedPreferences(register)
                .getString(register.getString(R.string.icallstorage_token), ""));
        assertEquals("9", config.uid);
    }

    @Test
    public void registerRefusedByServerShowsItsMessageAndStays() throws Exception {
        server.answer("user/register", "{\"code\":400,\"msg\":\"code wrong\"}");
        RegisterActivity register = openRegister();
        submit(register, "1", "pw", "pw");
        assertNotNull(server.awaitHit("/user/register", 1));
        // The refusal's msg, code wrong, must appear unchanged in a toast, and no screen may
        // start.
        ServerRule.settleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("code wrong", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(register).getNextStartedActivity());
    }

    @Test
    public void registerWithUnequalPasswordsSendsNothing() throws Exception {
        RegisterActivity register = openRegister();
        submit(register, "1234", "pw", "other");
        // The passwords differ (pw and other), so the screen must stop with its toast. The 300 ms
        // settle gives any request time to reach the stub before hits is checked.
        AppStart.settle(300);
        assertEquals("密码必须一致", ShadowToast.getTextOfLatestToast());
        assertTrue(server.server.hits().isEmpty());
    }

    @Test
    public void inviteCodeEnteredBeforeRegisteringGoesWithTheForm() throws Exception {
        server.answer("user/register", "{\"code\":200,\"msg\":\"ok\",\"data\":{}}");
        Login_new_YQ invite = Robolectric.buildActivity(Login_new_YQ.class).setup().get();
        fill(invite, R.id.edit_code, "INV42");
        // The invite screen's button starts the register screen, and the code typed there, INV42,
        // must come out as the invite form field.
        invite.findViewById(R.id.rel_login).performClick();
        Intent next = shadowOf(invite).getNextStartedActivity();
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class, next).setup().get();
        submit(register, "1234", "pw", "pw");
        assertEquals("INV42", server.awaitHit("/user/register", 1).form.get("invite"));
    }

    /**
     * Asks a code on the screen (its button locks), then leaves the app until the countdown's 120 s
     * are over and comes back; returns the code button.
     */
    private TextView askCodeAndComeBackAfterTheCountdown(ActivityController<? extends Activity> screen)
            throws Exception {
        server.answer("sms/newsend", "{\"code\":200,\"msg\":\"sent\"}");
        Activity activity = screen.get();
        fill(activity, R.id.edit_phone, "13800000000");
        TextView codeButton = activity.findViewById(R.id.register_key);
        codeButton.performClick();
        // The code button first opens a captcha dialog. Its input reuses the edit_phone id, and
        // tx_send in the dialog sends the request.
        Dialog captcha = ShadowDialog.getLatestDialog();
        ((EditText) captcha.findViewById(R.id.edit_phone)).setText("ab12");
        captcha.findViewById(R.id.tx_send).performClick();
        assertNotNull(server.awaitHit("/sms/newsend", 1));
        assertFalse(codeButton.isClickable());

        // The screen is paused and stopped while the main looper's clock runs 121 s, one past the
        // 120 s countdown, and only then restarted.
        screen.pause().stop();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(121));
        screen.restart().resume();
        return codeButton;
    }

    @Test
    public void aNewLoginCodeCanBeAskedAfterTheCountdownRanOutWhileAway() throws Exception {
        TextView key = askCodeAndComeBackAfterTheCountdown(
                Robolectric.buildActivity(Code_LoginActivity.class).setup());
        // Once the screen is back, the button must be clickable and show its starting label again.
        assertTrue(key.isClickable());
        assertEquals("获取验证码", key.getText().toString());
    }

    @Test
    public void codeButtonServesAgainWhenItsCountdownEndsWhileTheAppIsLeft() throws Exception {
        TextView codeButton = askCodeAndComeBackAfterTheCountdown(
                Robolectric.buildActivity(RegisterActivity.class).setup());
        assertEquals("获取验证码", codeButton.getText().toString());
        assertTrue(codeButton.isClickable());
    }

    /**
     * The phone arrives as the phone extra and must reach the code screen prefilled and disabled,
     * so the code can only go to that number.
     */
    @Test
    public void changeAccountAsksTheCodeForTheSameFixedPhone() {
        Account_Sale_Activity sale = Robolectric.buildActivity(Account_Sale_Activity.class,
                new Intent().putExtra("phone", "13800000000")).setup().get();
        sale.findViewById(R.id.tx_ok).performClick();
        Intent next = shadowOf(sale).getNextStartedActivity();
        assertEquals(Replace_Code_Activity.class, classOf(next));

        Replace_Code_Activity code = Robolectric.buildActivity(Replace_Code_Activity.class, next).setup().get();
        EditText phone = code.findViewById(R.id.edit_phone);
        assertEquals("13800000000", phone.getText().toString());
        assertFalse(phone.isEnabled());
    }

    @Test
    public void typingHttpurlInSearchOpensServerAddressSettingWhichSwitchesTheServer() {
        // Searching for the keyword httpurl opens the address setting instead of a search.
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        fill(search, R.id.edit_search, "httpurl");
        search.findViewById(R.id.tx_search).performClick();
        Intent next = shadowOf(search).getNextStartedActivity();
        assertEquals(Http_Url_Activity.class, classOf(next));

        Http_Url_Activity setting = Robolectric.buildActivity(Http_Url_Activity.class, next).setup().get();
        EditText address = setting.findViewById(R.id.ed_tx);
        // The setting shows the current Api.BIZ. The address typed with surrounding spaces is
        // saved trimmed into Api.BIZ, and the screen finishes.
        assertEquals(Api.BIZ, address.getText().toString());
        address.setText(" http://127.0.0.1:1/ ");
        setting.findViewById(R.id.finish).performClick();
        assertEquals("http://127.0.0.1:1/", Api.BIZ);
        assertTrue(setting.isFinishing());
    }
}
