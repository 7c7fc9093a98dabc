/*
 * Gives the comment screen a picture through its activity result, lets that picture's upload fail,
 * posts a comment and then looks at every comment request the stub received. The rule it guards is
 * that the pic field never carries the local file path that went into the upload.
 */
package com.zennoria.yzjapplication.activity;

import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.zennoria.yzjapplication.AppStart;
import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.ServerRule;
import com.zennoria.yzjapplication.server.StubServer;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** 评价商品: a picture whose upload failed is never sent as the phone's own file path. */
@RunWith(RobolectricTestRunner.class)
public class SjGoods_Comment_ActivityTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    @Rule
    public ServerRule server = new ServerRule();

    @Test
    public void aCommentIsNotPostedWithThePathOfAPictureThatFailedToUpload() throws Exception {
        server.answer("trader/addcomment", "{\"code\":200,\"data\":\"ok\"}");
        // A real, empty file in the temporary folder gives the screen a path that exists on disk.
        File picture = folder.newFile("cropped.jpg");
        SjGoods_Comment_Activity comment = Robolectric.buildActivity(SjGoods_Comment_Activity.class,
                new Intent().putExtra("sj_name", "Tea House").putExtra("order_sn", "SN1")).setup().get();
        // Request code 102 with a logo_url extra is the result the screen takes as a chosen
        // picture. upload/up has no answer, so the upload that follows fails.
        comment.onActivityResult(102, Activity.RESULT_OK, new Intent().putExtra("logo_url", picture.getPath()));
        assertNotNull(server.awaitHit("/upload/up", 1));

        ((EditText) comment.findViewById(R.id.edit_msg)).setText("Fresh");
        comment.findViewById(R.id.tx_post).performClick();
        // Gives the post time to reach the stub before the hits are read.
        AppStart.settle(1000);
        for (StubServer.Hit hit : server.server.hits()) {
            if (hit.path.equals("/trader/addcomment")) {
                assertNotEquals(picture.getPath(), hit.form.get("pic"));
            }
        }
    }
}
