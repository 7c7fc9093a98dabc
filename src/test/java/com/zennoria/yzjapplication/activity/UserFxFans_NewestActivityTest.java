/*
 * Answers the fans request with counts and an inviter record, opens the fans screen and waits for
 * that load. It then taps the copy icon and checks that the inviter's wx_num is the first clip
 * item on the clipboard.
 */
package com.zennoria.yzjapplication.activity;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;

import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.ServerRule;
import com.zennoria.yzjapplication.server.StubServer;


import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** My fans: the inviter card from the server, and copying the inviter's WeChat id (BaseActivity.copy_token). */
@RunWith(RobolectricTestRunner.class)
public class UserFxFans_NewestActivityTest {

    @Rule
    public ServerRule stub = new ServerRule();

    @Before
    public void startServer() throws Exception {
        // The inviter record carries wx_num "wx_inviter", the value that the copy icon is expected
        // to put on the clipboard.
        stub.answer("account/fans", "{\"code\":200,\"msg\":\"ok\",\"data\":{\"dir_count\":5,\"indir_count\":12,"
                + "\"recUser\":{\"nickname\":\"13812345678\",\"mobile\":\"13812345678\",\"wx_num\":\"wx_inviter\"}}}");
    }

    @Test
    public void copyingTheInvitersWeChatIdPutsItOnTheClipboard() throws Exception {
        Activity fans = Robolectric.buildActivity(UserFxFans_NewestActivity.class).setup().get();
        // Waits for the fans load so that the inviter data is on the screen before the copy tap.
        stub.awaitHit("/account/fans", 1);

        fans.findViewById(R.id.img_copy_wx).performClick();

        ClipboardManager clip = (ClipboardManager) fans.getSystemService(Context.CLIPBOARD_SERVICE);
        // Reads the text of the first item of the primary clip, where the copy is expected to be
        // placed.
        assertEquals("wx_inviter", clip.getPrimaryClip().getItemAt(0).getText().toString());
    }
}
