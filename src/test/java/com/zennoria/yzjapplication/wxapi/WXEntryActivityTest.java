/*
 * Logs in through WeChat. A StubServer is started on the port from the wx_api_url string so the
 * app's WeChat calls reach it, and the test clicks through the log-in screen and its confirm
 * dialog. It then builds a SendAuth.Resp with code "wx-code-1" and delivers it with the SDK's
 * MMessageActV2, and the intent that send starts is used to build WXEntryActivity. WXEntryActivity
 * is expected to pass the code to that server and post the returned openid to user/wxlogin. It
 * must also mark UserConfig as logged in, have the log-in screen start Main_Page_Activity, and
 * finish itself. The WeChat server is stopped in finally.
 */
package com.zennoria.yzjapplication.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.ServerRule;
import com.zennoria.yzjapplication.activity.Login_new;
import com.zennoria.yzjapplication.activity.Main_Page_Activity;
import com.zennoria.yzjapplication.bean.UserConfig;
import com.zennoria.yzjapplication.server.StubServer;

import java.net.URI;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** 微信登录 on the log-in screen: WeChat's answer reaches WXEntryActivity, which hands the user to the screen. */
@RunWith(RobolectricTestRunner.class)
public class WXEntryActivityTest {

    @Rule
    public ServerRule server = new ServerRule();

    @Test
    public void weChatLogInLogsTheUserIn() throws Exception {
        // The log-in answer supplies a uid and token; the test checks only the resulting logged-in
        // flag.
        server.answer("user/wxlogin", "{\"code\":200,\"msg\":\"ok\",\"data\":{\"uid\":7,\"token\":\"t7\",\"rs_status\":1}}");
        Application app = RuntimeEnvironment.getApplication();
        // WeChat's sign-in service: the server stand-in on the address of the setting, with the sample answers
        StubServer weChat = StubServer.start(URI.create(app.getString(R.string.wx_api_url)).getPort());
        try {
            Login_new login = Robolectric.buildActivity(Login_new.class).setup().get();
            login.findViewById(R.id.img_sure).performClick();
            login.findViewById(R.id.rel_login).performClick();
            ShadowDialog.getLatestDialog().findViewById(R.id.dialog_ok).performClick();

            // WeChat answers the log-in request the way its SDK carries answers to the app
            SendAuth.Resp resp = new SendAuth.Resp();
            resp.code = "wx-code-1";
            Bundle bundle = new Bundle();
            resp.toBundle(bundle);
            // MMessageActV2.send reads this token key from the bundle, and the assertTrue below
            // fails if send refuses the args.
            bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
            MMessageActV2.Args args = new MMessageActV2.Args();
            args.targetPkgName = app.getPackageName();
            args.bundle = bundle;
            assertTrue(MMessageActV2.send(app, args));
            // send starts an activity through the application, and the shadow keeps that intent so
            // it can serve as WXEntryActivity's launch intent.
            Intent answer = shadowOf(app).getNextStartedActivity();
            WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class, answer).setup().get();

            StubServer.Hit wxLogin = server.awaitHit("/user/wxlogin", 1);
            // The openid comes from the WeChat server's sample answer, not from the test. Seeing
            // it here shows the entry used that server's reply.
            assertEquals("o_stub_user_1", wxLogin.form.get("openid"));
            // The code from the response must reach the WeChat server unchanged, as the form field
            // "code".
            assertEquals("wx-code-1", weChat.hits().get(0).form.get("code"));
            assertTrue(entry.isFinishing());
            assertTrue(UserConfig.instance().isLogin);
            assertEquals(Main_Page_Activity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        } finally {
            weChat.stop();
        }
    }
}
