/*
 * Covers the advert add and edit screen. One test opens a saved advert whose picture link matches
 * a station value but which has no tag, changes its title, and checks that the edit request
 * carries its id, a station tag and the same link. The other starts the camera and answers with an
 * empty result intent, then checks that the screen still starts the cropper with an image path.
 */
package com.zennoria.yzjapplication.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.ServerRule;
import com.zennoria.yzjapplication.bean.AD_Bean_Sub;
import com.zennoria.yzjapplication.server.StubServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Adding and editing an advert: a saved advert without a tag, and a photo taken for its picture. */
@RunWith(RobolectricTestRunner.class)
public class New_Add_ActivityTest {

    @Rule
    public ServerRule server = new ServerRule();

    @Test
    public void aSavedAdvertWithoutATagIsSentAgainAsAnInAppLink() throws Exception {
        server.answer("agent/stationcate", "{\"code\":200,\"data\":[{\"text\":\"首页\",\"value\":\"index\"}]}");
        server.answer("agent/editadv", "{\"code\":200,\"msg\":\"ok\"}");
        // The saved advert sets no tag, and its pic1_url of index matches the value of the one
        // station category answered above.
        AD_Bean_Sub.ListBean saved = new AD_Bean_Sub.ListBean();
        saved.setId("9");
        saved.setPosition("1");
        saved.setTxt1("Spring sale");
        saved.setPic1("old.png");
        saved.setPic1_url("index");
        saved.setStatus("1");
        Activity edit = Robolectric.buildActivity(New_Add_Activity.class, new Intent()
                .putExtra("isEdit", true).putExtra("AD_Bean_Sub", saved).putExtra("AD_Bean_name", "Banner"))
                .setup().get();
        // Waits for the station category request so its reply exists before the form is edited and
        // sent.
        server.awaitHit("/agent/stationcate", 1);
        ((EditText) edit.findViewById(R.id.ited_title)).setText("Summer sale");

        edit.findViewById(R.id.tx_add).performClick();
        StubServer.Hit hit = server.awaitHit("/agent/editadv", 1);
        assertNotNull("edit not sent", hit);
        assertEquals("9", hit.form.get("id"));
        // The tag is expected as station because the link matches a station value, even though
        // none was saved.
        assertEquals("station", hit.form.get("tag"));
        assertEquals("index", hit.form.get("picurl"));
    }

    @Test
    public void aCameraThatReturnsAnEmptyResultHandsItsSavedPhotoToTheCropper() throws Exception {
        server.answer("agent/stationcate", "{\"code\":200,\"data\":[]}");
        New_Add_Activity add = Robolectric.buildActivity(New_Add_Activity.class).setup().get();
        // The camera intent is consumed here, so the next getNextStartedActivity returns only what
        // the result handler starts.
        add.getImageFromCamera();
        shadowOf(add).getNextStartedActivity();

        // Request code 1 with RESULT_OK and an intent carrying no data is the empty camera result;
        // the photo then has to come from where the camera was told to save it.
        add.onActivityResult(1, Activity.RESULT_OK, new Intent());
        Intent crop = shadowOf(add).getNextStartedActivity();
        assertNotNull("photo not sent to the cropper", crop);
        assertEquals(New_Cropper_Activity.class.getName(), crop.getComponent().getClassName());
        assertNotNull(crop.getStringExtra("img_url"));
    }
}
