/*
 * Opens the printer list with one printer and lays it out at a fixed 480 by 800. A helper swipes
 * the first row left with hand-built touch events to uncover its delete button. Three tests then
 * press delete: one answered with success and an empty reload, one refused with code 400, and one
 * with no answer set at all.
 */
package com.zennoria.yzjapplication.custom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.ServerRule;
import com.zennoria.yzjapplication.activity.Printer_Activity;
import com.zennoria.yzjapplication.bean.UserConfig;
import com.zennoria.yzjapplication.server.StubServer;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The printer list: a row swiped left shows its delete button, and delete asks the server to unbind it. */
@RunWith(RobolectricTestRunner.class)
public class SwipeDeleteTest {

    @Rule
    public ServerRule server = new ServerRule();

    private ListView list;

    @Before
    public void openPrinters() throws Exception {
        UserConfig.instance().token = "tok";
        server.answer("trader/printer", "{\"code\":200,\"data\":[{\"sn\":\"SN-7\",\"name\":\"Front desk\",\"pr_model\":\"P58\",\"logo\":\"\"}]}");
        Printer_Activity screen = Robolectric.buildActivity(Printer_Activity.class).setup().get();
        list = screen.findViewById(R.id.load_listview);
        assertNotNull(server.awaitHit("/trader/printer", 1));
        // A ListView adapter counts footer rows too, so the printer row has arrived only when the
        // count passes the footer count.
        ServerRule.settleUntil(() -> list.getAdapter().getCount() > list.getFooterViewsCount());
        // Measuring and laying out by hand gives the rows real bounds, which the swipe coordinates
        // and the width checks below depend on.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
    }

    private SwipeListLayout swipeFirstRowLeft() {
        // The first data row comes after any header views among the list's children.
        View row = list.getChildAt(list.getHeaderViewsCount());
        SwipeListLayout swipe = row.findViewById(R.id.sll_main);
        // The touch y is the vertical middle of the swipe layout in list coordinates: the row's
        // top, plus the layout's top inside the row, plus half its height.
        float y = row.getTop() + swipe.getTop() + swipe.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        // x falls from 400 to 200 over four moves, 200 pixels to the left in all, with events 16
        // ms apart.
        float[] xs = {400, 380, 330, 260, 200};
        for (int i = 0; i < xs.length; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE;
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 16, action, xs[i], y, 0));
        }
        // UP comes 80 ms after DOWN at the last x, which ends the drag where the moves stopped.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 80, MotionEvent.ACTION_UP, 200, y, 0));
        return swipe;
    }

    @Test
    public void swipedRowShowsDeleteAndDeleteUnbindsThePrinterAndReloads() throws Exception {
        SwipeListLayout swipe = swipeFirstRowLeft();
        View delete = swipe.findViewById(R.id.img_delete);
        View item = swipe.getChildAt(1);
        assertTrue(delete.getWidth() > 0);
        // Child 0 is the delete area behind the item, so an item left edge equal to minus that
        // width means the item slid exactly that far.
        assertEquals(-swipe.getChildAt(0).getWidth(), item.getLeft());  // the item slid over, uncovering delete

        server.answer("trader/printerdel", "{\"code\":200,\"data\":\"已删除\"}");
        // The reload after the delete answers with an empty printer list, so only header and
        // footer rows remain.
        server.answer("trader/printer", "{\"code\":200,\"data\":[]}");
        delete.performClick();
        StubServer.Hit del = server.awaitHit("/trader/printerdel", 1);
        assertNotNull(del);
        assertEquals("SN-7", del.form.get("sn"));
        assertNotNull(server.awaitHit("/trader/printer", 2));
        ServerRule.settleUntil(() -> list.getAdapter().getCount() == list.getFooterViewsCount() + list.getHeaderViewsCount());
        assertEquals("已删除", ShadowToast.getTextOfLatestToast());
        assertEquals(list.getFooterViewsCount() + list.getHeaderViewsCount(), list.getAdapter().getCount());
    }

    @Test
    public void aRefusedDeleteShowsTheServersWordsAndKeepsTheList() throws Exception {
        // A 400 code whose data is a message: the toast must show that data text, and no reload
        // may follow.
        server.answer("trader/printerdel", "{\"code\":400,\"data\":\"设备不存在\"}");
        swipeFirstRowLeft().findViewById(R.id.img_delete).performClick();
        assertNotNull(server.awaitHit("/trader/printerdel", 1));
        ServerRule.settleUntil(() -> "设备不存在".equals(ShadowToast.getTextOfLatestToast()));

        assertEquals("设备不存在", ShadowToast.getTextOfLatestToast());
        // One printer request means only the first load ran; a reload would have made it two.
        assertEquals(1, server.count("/trader/printer"));
    }

    @Test
    public void aFailedDeleteSaysSoAndKeepsTheList() throws Exception {
        // No answer is set for the delete path here, so the request fails and the screen must show
        // its network error text.
        swipeFirstRowLeft().findViewById(R.id.img_delete).performClick();
        assertNotNull(server.awaitHit("/trader/printerdel", 1));

        assertEquals(list.getContext().getString(R.string.net_error), ShadowToast.getTextOfLatestToast());
        assertEquals(1, server.count("/trader/printer"));
    }
}
