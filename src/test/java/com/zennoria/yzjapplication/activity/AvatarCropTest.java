/*
 * Drives the avatar change from the settings screen: tapping the avatar opens a choice dialog, and
 * its first entry starts a picker. A 60x40 PNG written to a temporary file is handed back as the
 * picker's result, and the crop screen that follows is confirmed. The test then waits for the
 * multipart upload to /upload/up. Finally it checks that the crop screen finishes with RESULT_OK
 * and a logo_url naming an existing file.
 */
package com.zennoria.yzjapplication.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.ListView;

import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.ServerRule;
import com.zennoria.yzjapplication.server.StubServer;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/** 设置 > 头像 > 从相册选择: the picked picture is cropped and uploaded, and the setting screen gets it back. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AvatarCropTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    @Rule
    public ServerRule server = new ServerRule();

    @Test
    public void albumPictureIsCroppedAndUploaded() throws Exception {
        // Registered before any screen is built, so the first upload already gets this code 200
        // answer.
        server.answer("upload/up", "{\"code\":200,\"msg\":\"上传成功\"}");
        File picture = folder.newFile("album.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        SettingNewActivity settings = Robolectric.buildActivity(SettingNewActivity.class).setup().get();
        settings.findViewById(R.id.img_circle).performClick();
        ListView choices = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // Taps the first entry of the dialog's list, which this test treats as choosing from the
        // album.
        choices.performItemClick(choices.getAdapter().getView(0, null, choices), 0, 0);
        ShadowActivity.IntentForResult pick = shadowOf(settings).getNextStartedActivityForResult();
        // Delivers the file URI as the picker's reply, which leads the settings screen to start
        // the crop screen for a result.
        shadowOf(settings).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));

        ShadowActivity.IntentForResult crop = shadowOf(settings).getNextStartedActivityForResult();
        Cropper_Activity cropper = Robolectric.buildActivity(Cropper_Activity.class, crop.intent).setup().get();
        cropper.findViewById(R.id.tet_ok).performClick();
        cropper.findViewById(R.id.pay_money).performClick();
        StubServer.Hit upload = server.awaitHit("/upload/up", 1);
        assertNotNull("nothing uploaded", upload);
        assertTrue(upload.contentType, upload.contentType.startsWith("multipart/form-data"));
        // A PNG file's header holds the letters PNG, so finding them in the body shows the image
        // data itself was sent.
        assertTrue(upload.body.contains("PNG"));
        // The result is read only once the cropper is finishing, waiting at most about 5 s, so the
        // upload's answer has been handled first.
        ServerRule.settleUntil(cropper::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(cropper).getResultCode());
        String logo = shadowOf(cropper).getResultIntent().getStringExtra("logo_url");
        assertTrue(logo, new File(logo).isFile());
    }
}
