/*
 * Checks how the goods comment screen handles a gallery result whose picture it cannot find.
 * EmptyGallery is registered under the gallery.test authority and the screen is set up. A
 * successful gallery result pointing into that authority is then handed to onActivityResult, and
 * no cropper or other activity may be started.
 */
package com.zennoria.yzjapplication.self_show.show_activity;

import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A comment picture picked from a gallery that has no row for it is dropped, not a crash. */
@RunWith(RobolectricTestRunner.class)
public class SelfShop_Goods_Comment_ActivityTest {

    /** A gallery that answers every query with no rows. */
    public static class EmptyGallery extends ContentProvider {
        @Override public boolean onCreate() { return true; }
        /**
         * Every query gets a cursor with only the DATA column and no rows, so a lookup of the
         * picture's path finds nothing.
         */
        @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            return new MatrixCursor(new String[] {MediaStore.Images.Media.DATA});
        }
        /**
         * The remaining operations return null or 0 and change nothing.
         */
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    @Test
    public void aPickedPictureTheGalleryHasNoRowForOpensNoCropper() {
        Robolectric.setupContentProvider(EmptyGallery.class, "gallery.test");
        SelfShop_Goods_Comment_Activity screen = Robolectric.buildActivity(SelfShop_Goods_Comment_Activity.class).setup().get();

        // 3 is the gallery request code
        screen.onActivityResult(3, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://gallery.test/images/7")));

        assertNull(shadowOf(screen).getNextStartedActivity());
    }
}
