/*
 * Robolectric test of the ad screen's photo path: the camera is chosen in the picture dialog, the
 * camera's result is answered, and the cropper must then start with a file that exists.
 */
package com.zennoria.yzjapplication.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.provider.MediaStore;
import android.widget.ListView;

import com.zennoria.yzjapplication.R;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/** Adding an ad with a photo taken by the camera app: the photo goes on to the cropper. */
@RunWith(RobolectricTestRunner.class)
public class Add_AD_ActivityTest {

    @Test
    public void aPhotoReturnedWithAnEmptyResultIntentGoesToTheCropper() {
        Activity ad = Robolectric.buildActivity(Add_AD_Activity.class, new Intent().putExtra("position", "37")).setup().get();
        ad.findViewById(R.id.icon).performClick();
        ListView choices = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // Row 1 of the picture dialog is the camera choice, as the action of the captured intent
        // confirms.
        choices.performItemClick(choices.getAdapter().getView(1, null, choices), 1, 1);
        ShadowActivity.IntentForResult camera = shadowOf(ad).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());

        // the camera app wrote the photo to the given output and answers OK with an intent that has no Uri
        shadowOf(ad).receiveResult(camera.intent, Activity.RESULT_OK, new Intent());

        // An OK result with an empty intent must still lead to the cropper. The photo's path comes
        // from the output the screen gave the camera, is passed as img_url and must point at a
        // real file.
        ShadowActivity.IntentForResult crop = shadowOf(ad).getNextStartedActivityForResult();
        assertEquals(New_Cropper_Activity.class.getName(), crop.intent.getComponent().getClassName());
        String photo = crop.intent.getStringExtra("img_url");
        assertTrue(photo, new File(photo).isFile());
    }
}
