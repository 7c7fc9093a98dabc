/*
 * Checks two paged screens under Robolectric, with ServerRule answering network calls. The first
 * test signs in through the shared UserConfig, opens the order list, taps its second tab and
 * checks both the pager page and the tab indicator views. The second test opens the picture viewer
 * at a middle picture and moves the page to check the counter text. It then sets a bitmap on the
 * first page's PhotoView and sends two taps to check that the zoom doubles. The taps are timed by
 * tap and the zoom is read by scaleOf.
 */
package com.zennoria.yzjapplication.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.bm.library.PhotoView;
import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.ServerRule;
import com.zennoria.yzjapplication.bean.UserConfig;
import com.zennoria.yzjapplication.fragment.Part_OrderList_Fragment;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Paged screens: the order list's two tabs, and the picture viewer (page counter, double-tap zoom). */
@RunWith(RobolectricTestRunner.class)
public class PagesAndViewerTest {

    @Rule
    public ServerRule server = new ServerRule();

    @Test
    public void tappingTheSecondOrderTabShowsItsPage() {
        UserConfig.instance().token = "tok";
        My_OrderListActivity orders = Robolectric.buildActivity(My_OrderListActivity.class).setup().get();
        ViewPager pager = orders.findViewById(R.id.view_pager);
        assertEquals(0, pager.getCurrentItem());

        orders.findViewById(R.id.lin_sel_two).performClick();
        // Runs the tasks posted to the main looper so the page change and the fragment attach have
        // finished before the checks.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, pager.getCurrentItem());
        // Asks the adapter for the page object at position 1; the test only needs it to be a
        // Part_OrderList_Fragment that is already attached.
        Object page = pager.getAdapter().instantiateItem(pager, 1);
        assertTrue(page instanceof Part_OrderList_Fragment);
        assertTrue(((Part_OrderList_Fragment) page).isAdded());
        // The two indicator views show which tab is chosen: after the tap only the second one is
        // visible.
        assertEquals(View.VISIBLE, orders.findViewById(R.id.view_2).getVisibility());
        assertEquals(View.GONE, orders.findViewById(R.id.view_1).getVisibility());
    }

    /**
     * One tap is a down at time t and an up 20 ms later at the same point; two such taps 100 ms
     * apart make a double tap.
     */
    private static void tap(View v, long t, float x, float y) {
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, x, y, 0));
    }

    @Test
    public void theViewerCountsPagesAndADoubleTapZoomsThePicture() {
        // Three picture addresses on a local port that nothing serves, and position 1, which is
        // zero-based, so the counter starts at "2/3".
        Intent open = new Intent().putStringArrayListExtra("imgList",
                new ArrayList<>(Arrays.asList("http://127.0.0.1:1/a.jpg", "http://127.0.0.1:1/b.jpg", "http://127.0.0.1:1/c.jpg")))
                .putExtra("position", 1);
        MyImage_showActivity viewer = Robolectric.buildActivity(MyImage_showActivity.class, open).setup().get();
        TextView counter = viewer.findViewById(R.id.tx_page);
        assertEquals("2/3", counter.getText().toString());

        ViewPager pager = viewer.findViewById(R.id.viewpager);
        // The counter is read right after setCurrentItem with no idle, so the viewer updates it
        // synchronously.
        pager.setCurrentItem(0);
        assertEquals("1/3", counter.getText().toString());

        PhotoView photo = pager.getChildAt(0).findViewById(R.id.phone_view);
        // A blank 100×100 bitmap is set by hand because the addresses never load; idling lets
        // layout give the view a size.
        photo.setImageDrawable(new BitmapDrawable(viewer.getResources(), Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888)));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(photo.getWidth() > 0);
        float fitted = scaleOf(photo);
        // The fitted scale is the shorter side over 100; for example, a 480×800 view gives 480/100
        // = 4.8.
        assertEquals(Math.min(photo.getWidth(), photo.getHeight()) / 100f, fitted, 0.01f);  // the picture fills the view

        long t = SystemClock.uptimeMillis();
        tap(photo, t, photo.getWidth() / 2f, photo.getHeight() / 2f);
        tap(photo, t + 100, photo.getWidth() / 2f, photo.getHeight() / 2f);
        shadowOf(Looper.getMainLooper()).idle();
        // After the double tap the scale is twice the fitted one, so 4.8 becomes 9.6.
        assertEquals(2 * fitted, scaleOf(photo), 0.01f);
    }

    /**
     * Reads the nine values of the view's image matrix and returns the horizontal scale entry,
     * which the test treats as the picture's zoom.
     */
    private static float scaleOf(PhotoView photo) {
        float[] values = new float[9];
        photo.getImageMatrix().getValues(values);
        return values[Matrix.MSCALE_X];
    }
}
