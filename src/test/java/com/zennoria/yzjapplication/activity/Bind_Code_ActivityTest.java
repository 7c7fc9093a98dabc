/*
 * Opens Bind_Code_Activity, fills in a phone number and a password, taps commit, and checks the
 * wxbind request: the phone is sent as username and the sign is Des3.encode of the path parts
 * joined with the sign key.
 */
package com.zennoria.yzjapplication.activity;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.EditText;

import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.ServerRule;
import com.zennoria.yzjapplication.bean.Configure;
import com.zennoria.yzjapplication.server.StubServer;
import com.zennoria.yzjapplication.tools.Des3;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Binding a WeChat sign-in to a phone account. */
@RunWith(RobolectricTestRunner.class)
public class Bind_Code_ActivityTest {

    @Rule
    public ServerRule server = new ServerRule();

    @Test
    public void theBindRequestIsSignedForTheBindAction() throws Exception {
        // A 400 answer keeps the test from depending on what the screen does after a successful
        // bind.
        server.answer("user/wxbind", "{\"code\":400,\"msg\":\"no\"}");
        Activity bind = Robolectric.buildActivity(Bind_Code_Activity.class).setup().get();
        ((EditText) bind.findViewById(R.id.edit_phone)).setText("13800000000");
        ((EditText) bind.findViewById(R.id.edit_password)).setText("pw");
        bind.findViewById(R.id.login_commit).performClick();

        StubServer.Hit hit = server.awaitHit("/user/wxbind", 1);
        assertEquals("13800000000", hit.form.get("username"));
        // For this action the signed string is "user,wxbind," followed by Configure.sign_key.
        assertEquals(Des3.encode("user,wxbind," + Configure.sign_key), hit.form.get("sign"));
    }
}
