/*
 * Shows the code pad over a bare activity and enters six digits while the check request has no
 * answer. It then registers a passing answer and enters the digits again. The check must accept a
 * second attempt after a failure, and the passing attempt must open DL_MsgActivity.
 */
package com.zennoria.yzjapplication.custom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.ServerRule;
import com.zennoria.yzjapplication.activity.DL_MsgActivity;
import com.zennoria.yzjapplication.bean.UserConfig;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The six-digit code pad that guards the agent's messages. */
@RunWith(RobolectricTestRunner.class)
public class Lock_DialogTest {

    @Rule
    public ServerRule server = new ServerRule();

    /**
     * The six key ids, one per digit. Tapping all of them enters a full code.
     */
    private static final int[] KEYS = {R.id.txxt_1, R.id.txxt_2, R.id.txxt_3, R.id.txxt_4, R.id.txxt_5, R.id.txxt_6};

    private static void enterCode(Lock_Dialog dialog) {
        for (int key : KEYS) {
            dialog.findViewById(key).performClick();
        }
    }

    @Test
    public void codeCanBeEnteredAgainAfterTheCheckFails() throws Exception {
        UserConfig.instance().token = "tok";
        UserConfig.instance().uid = "42";
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Lock_Dialog dialog = new Lock_Dialog(host, host.getWindowManager().getDefaultDisplay(), 1);
        dialog.show();

        // No answer yet: the check fails.
        enterCode(dialog);
        assertNotNull(server.awaitHit("/face/checkpwd", 1));

        // This answer is registered only after the first attempt, so that attempt fails and this
        // one passes.
        server.answer("face/checkpwd", "{\"code\":200,\"msg\":\"ok\"}");
        enterCode(dialog);
        // The second hit is the retried check, which proves the pad accepted input again after the
        // failure.
        assertNotNull(server.awaitHit("/face/checkpwd", 2));
        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals(DL_MsgActivity.class.getName(), next.getComponent().getClassName());
    }
}
