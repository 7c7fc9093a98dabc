/*
 * Drives the avatar chooser of UserMsgActivity. The @Before step clears the stored icon, builds
 * the screen, taps rel_icon and keeps the list of the AlertDialog that appears, and each test then
 * picks an entry by position through choose. Entry 0 should start an ACTION_PICK for images and
 * close the sheet. Entry 1 should start an image capture with an output file, and a camera result
 * whose intent has no data should still go on to Cropper_Activity.
 */
package com.zennoria.yzjapplication.tools;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.provider.MediaStore;
import android.widget.ListView;

import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.activity.Cropper_Activity;
import com.zennoria.yzjapplication.activity.UserMsgActivity;
import com.zennoria.yzjapplication.bean.UserConfig;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The avatar on the profile screen: tapping it offers the album or the camera, and each starts its picker. */
@RunWith(RobolectricTestRunner.class)
public class PictureSourceTest {

    private UserMsgActivity screen;
    private ListView choices;

    @Before
    public void openSheet() {
        // The shared UserConfig icon is reset to empty before the screen is built, so every test
        // starts from the same profile state.
        UserConfig.instance().icon = "";
        screen = Robolectric.buildActivity(UserMsgActivity.class).setup().get();
        screen.findViewById(R.id.rel_icon).performClick();
        AlertDialog sheet = (AlertDialog) ShadowDialog.getLatestDialog();
        // choose relies on choices, so it must be set here before any test runs.
        choices = sheet.getListView();
    }

    private void choose(int index) {
        // The position is passed as both the row position and its id.
        choices.performItemClick(choices.getAdapter().getView(index, null, choices), index, index);
    }

    @Test
    public void theSheetOffersAlbumAndCameraAndTheAlbumOpensTheImagePicker() {
        assertEquals(2, choices.getAdapter().getCount());
        assertEquals("从相册选择", choices.getAdapter().getItem(0));
        assertEquals("拍照", choices.getAdapter().getItem(1));

        choose(0);
        Intent pick = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        assertEquals("image/*", pick.getType());
        // Picking an entry must also dismiss the sheet.
        assertEquals(false, ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void theCameraChoiceAsksForAPhotoIntoAFile() {
        choose(1);
        Intent capture = shadowOf(screen).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        // EXTRA_OUTPUT names a file for the camera to write into, so the result intent does not
        // have to carry the picture.
        assertEquals(true, capture.hasExtra(MediaStore.EXTRA_OUTPUT));
    }

    @Test
    public void aCameraAnsweringWithAnIntentWithoutUriHandsTheFileToTheCropper() {
        choose(1);
        Intent capture = shadowOf(screen).getNextStartedActivity();
        // A RESULT_OK with an empty intent gives the screen no Uri. It must then fall back to its
        // own output file and still start the cropper.
        shadowOf(screen).receiveResult(capture, Activity.RESULT_OK, new Intent());
        Intent crop = shadowOf(screen).getNextStartedActivity();
        assertEquals(Cropper_Activity.class.getName(), crop.getComponent().getClassName());
    }
}
