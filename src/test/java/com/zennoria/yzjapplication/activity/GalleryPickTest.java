/*
 * Each test opens a merchant screen and hands it a gallery result with request code 3. The
 * result's URI resolves to a provider whose rows have only an _id column. The screen must start no
 * activity, which means no cropper opens.
 */
package com.zennoria.yzjapplication.activity;

import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import com.zennoria.yzjapplication.ServerRule;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Merchant screens given a gallery picture whose row has no file path column. */
@RunWith(RobolectricTestRunner.class)
public class GalleryPickTest {

    @Rule
    public ServerRule server = new ServerRule();

    /** A gallery that answers every query with one row and no DATA column. */
    public static class PathlessGallery extends ContentProvider {
        @Override public boolean onCreate() { return true; }
        /**
         * Whatever the URI or projection, the answer is one row with _id 7. getColumnIndex for a
         * file path column therefore returns -1, and getColumnIndexOrThrow throws
         * IllegalArgumentException.
         */
        @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(new String[] {"_id"});
            cursor.addRow(new Object[] {7});
            return cursor;
        }
        /**
         * Only query is used by these tests; the type and write methods return null or 0.
         */
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    @Before
    public void gallery() {
        Robolectric.setupContentProvider(PathlessGallery.class, "gallery.test");
    }

    /** 3 is each screen's gallery request code. */
    private static Intent picked() {
        return new Intent().setData(Uri.parse("content://gallery.test/images/7"));
    }

    @Test
    public void merchantInfoOpensNoCropperForAPictureWithoutAPath() {
        SJ_Info_Activity screen = Robolectric.buildActivity(SJ_Info_Activity.class).setup().get();
        screen.onActivityResult(3, Activity.RESULT_OK, picked());
        // A null next started activity means the screen launched no intent at all after the pick.
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void merchantJoinOpensNoCropperForAPictureWithoutAPath() {
        SJ_JoinActivity screen = Robolectric.buildActivity(SJ_JoinActivity.class).setup().get();
        screen.onActivityResult(3, Activity.RESULT_OK, picked());
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void cardPicturesOpenNoCropperForAPictureWithoutAPath() {
        SMMTPic_Apply_Activity screen = Robolectric.buildActivity(SMMTPic_Apply_Activity.class).setup().get();
        screen.onActivityResult(3, Activity.RESULT_OK, picked());
        assertNull(shadowOf(screen).getNextStartedActivity());
    }
}
