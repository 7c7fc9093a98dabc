/*
 * Sets a token and uid, opens DL_MsgActivity, and checks that its appinfo request carries a sign
 * field but no signkey field.
 */
package com.zennoria.yzjapplication.activity;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import com.zennoria.yzjapplication.ServerRule;
import com.zennoria.yzjapplication.bean.UserConfig;
import com.zennoria.yzjapplication.server.StubServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The agent screen: its app info request. */
@RunWith(RobolectricTestRunner.class)
public class DL_MsgActivityTest {

    @Rule
    public ServerRule server = new ServerRule();

    @Test
    public void theAppInfoRequestIsSignedWithoutSendingTheSignKey() throws Exception {
        UserConfig.instance().token = "tok";
        UserConfig.instance().uid = "42";
        Robolectric.buildActivity(DL_MsgActivity.class).setup();
        StubServer.Hit hit = server.awaitHit("/user/appinfo", 1);
        // The message reports the case where no appinfo request arrives.
        assertNotNull("app info not asked", hit);
        assertNotNull(hit.form.get("sign"));
        assertFalse("the sign key is sent", hit.form.containsKey("signkey"));
    }
}
