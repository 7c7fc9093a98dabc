/*
 * Checks that a message typed on the post screen reaches the feedback path together with the
 * merchant phone the screen was started with. The screen gets that phone only from the "sj_phone"
 * intent extra. The test fills the text box and taps send without attaching any picture.
 */
package com.zennoria.yzjapplication.activity;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.ServerRule;
import com.zennoria.yzjapplication.server.StubServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A message to a merchant, posted from its shop page. */
@RunWith(RobolectricTestRunner.class)
public class SJ_Post_MsgActivityTest {

    @Rule
    public ServerRule server = new ServerRule();

    @Test
    public void aTextOnlyMessageGoesToTheMerchantItWasWrittenTo() throws Exception {
        server.answer("feedback/feed", "{\"code\":200,\"msg\":\"ok\"}");
        Activity post = Robolectric.buildActivity(SJ_Post_MsgActivity.class,
                new Intent().putExtra("sj_phone", "13800000000")).setup().get();
        ((EditText) post.findViewById(R.id.ed_msg)).setText("Open on Sundays?");
        post.findViewById(R.id.tx_go_post).performClick();

        StubServer.Hit hit = server.awaitHit("/feedback/feed", 1);
        assertEquals("Open on Sundays?", hit.form.get("content"));
        // The phone travels as the form field "trader_phone", so the key sent differs from the
        // intent extra's name.
        assertEquals("13800000000", hit.form.get("trader_phone"));
    }
}
