/*
 * Sets a token, turns on Api.friend_open and installs a fixed location, then asks CallManager to
 * call a number back for a user the check says has not bound WeChat. The test sends the sign-in
 * result as a WX_LOGIN broadcast carrying an openid. The bind request must follow, and
 * OutCallActivity must then start with the phone number. The @After step clears the location and
 * the static flag so they do not carry into other tests.
 */
package com.zennoria.yzjapplication.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;

import com.tencent.map.geolocation.TencentLocation;
import com.tencent.map.geolocation.TencentLocationManager;
import com.zennoria.yzjapplication.ServerRule;
import com.zennoria.yzjapplication.activity.OutCallActivity;
import com.zennoria.yzjapplication.bean.UserConfig;
import com.zennoria.yzjapplication.net_http.Api;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A call back for a user who has first to bind WeChat. */
@RunWith(RobolectricTestRunner.class)
public class CallManagerTest {

    @Rule
    public ServerRule server = new ServerRule();

    @After
    public void stop() {
        TencentLocationManager.setLocation(null);
        Api.friend_open = false;
    }

    @Test
    public void theCallStartsOnceWeChatIsBoundWithTheLocationKnown() throws Exception {
        UserConfig.instance().token = "tok";
        Api.friend_open = true;
        // A location is set before the call begins, so the flow runs with the location already
        // known.
        TencentLocationManager.setLocation(new TencentLocation(22.54, 113.93, "中国", "广东省", "深圳市", "南山区", "粤海街道", ""));
        // bind_wx 0 is the unbound case, which sends the flow to WeChat sign-in before any call.
        server.answer("extra/checkwx", "{\"code\":200,\"data\":{\"bind_wx\":\"0\"}}");
        server.answer("account/wxbind", "{\"code\":200,\"msg\":\"绑定成功\"}");
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        // Coarse location is granted so the permission check on this screen passes.
        shadowOf(screen.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);

        new CallManager(screen).DialBack("Li", "13800000000", false);
        // The sign-in result is sent only after the check request has gone out, the order the flow
        // needs.
        assertNotNull(server.awaitHit("/extra/checkwx", 1));
        // what WeChat's sign-in hands back once the user agrees
        screen.sendBroadcast(new Intent("WX_LOGIN").putExtra("openid", "o-1"));
        assertNotNull(server.awaitHit("/account/wxbind", 1));

        // The call screen is expected only after the bind answer.
        Intent call = shadowOf(screen).getNextStartedActivity();
        assertNotNull(call);
        assertEquals(OutCallActivity.class.getName(), call.getComponent().getClassName());
        assertEquals("13800000000", call.getStringExtra("phone"));
    }
}
