/*
 * Opens the dialer tab of Call_New_Activity over a fake phone whose call log has three calls and
 * whose address book has two contacts. It then drives the history list with raw touch events to
 * open a row's swipe menu. DeletingProvider records each delete, or refuses it when its static
 * flag is set, and both its static fields are reset before every test. The history list is
 * measured and laid out at a fixed size before any swipe, so its rows exist as children with real
 * positions. The last test types on the numpad and taps the single match, checking that the
 * outgoing call screen receives that contact's name and number.
 */
package com.zennoria.yzjapplication.custom_phone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.CallLog;
import android.provider.ContactsContract;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.ServerRule;
import com.zennoria.yzjapplication.activity.Call_New_Activity;
import com.zennoria.yzjapplication.activity.OutCallActivity;
import com.zennoria.yzjapplication.bean.ContactBean;
import com.zennoria.yzjapplication.bean.UserConfig;
import com.zennoria.yzjapplication.fragment.BoHao_Fragmant;
import com.zennoria.yzjapplication.net_http.Api;
import com.zennoria.yzjapplication.tools.ContactDB;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The dialer page's call log: a row swiped left shows its delete button; the numpad's matches dial on a tap. */
@RunWith(RobolectricTestRunner.class)
public class CallLogMenuTest {

    @Rule
    public ServerRule server = new ServerRule();

    /** The phone's call log; a delete removes the rows of a number unless the phone refuses it. */
    public static class DeletingProvider extends DialerTest.PhoneProvider {
        /**
         * Static, because Robolectric creates the provider instance itself; the tests reach it
         * only through the class.
         */
        static final List<String> deleted = new ArrayList<>();
        static boolean refuse;

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            if (refuse) {
                // Returning 0 reports that no rows were removed, which the screen treats as a
                // failed delete.
                return 0;
            }
            // args[0], the first selection argument, is recorded as the number whose calls are
            // being deleted.
            deleted.add(args[0]);
            return 1;
        }
    }

    private Call_New_Activity screen;
    private View dialer;

    @Before
    public void openDialer() throws Exception {
        DeletingProvider.deleted.clear();
        DeletingProvider.refuse = false;
        // The same class serves both authorities; the parent's query tells them apart by the URI's
        // authority.
        Robolectric.setupContentProvider(DeletingProvider.class, ContactsContract.AUTHORITY);
        Robolectric.setupContentProvider(DeletingProvider.class, CallLog.AUTHORITY);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_CALL_LOG, Manifest.permission.READ_CALL_LOG,
                Manifest.permission.WRITE_CONTACTS, Manifest.permission.READ_CONTACTS);
        UserConfig.instance().call_log = false;
        // The address book is read only once per process and the sandbox keeps it between tests,
        // so call_content is set true when a previous test already loaded it.
        UserConfig.instance().call_content = !ContactDB.Instance().searchList("1").isEmpty();
        Api.friend_open = false;

        screen = Robolectric.buildActivity(Call_New_Activity.class).setup().get();
        // The dialer is the BoHao_Fragmant among the activity's fragments; its view holds the
        // numpad and both lists.
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (f instanceof BoHao_Fragmant) {
                dialer = f.getView();
            }
        }
        assertNotNull(dialer);
        // Waits for the contacts to load and for the history to show the provider's three calls.
        ServerRule.settleUntil(() -> ContactDB.Instance().searchList("1").size() > 0
                && history().getAdapter().getCount() == 3);
    }

    private SwipeMenuListView history() {
        return dialer.findViewById(R.id.historyList);
    }

    private ViewGroup laidOutRow(int index) {
        SwipeMenuListView list = history();
        // Without a measure and layout at 480 by 800 the list has no child rows, and getChildAt
        // would give null.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        return (ViewGroup) list.getChildAt(index);
    }

    private void swipeLeft(ViewGroup row) {
        float y = row.getTop() + row.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        // Moves 300 px left in four steps, 10 ms apart, then lifts at 150 after 50 ms.
        float[] xs = {450, 400, 300, 150};
        for (int i = 0; i < xs.length; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE;
            history().dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, action, xs[i], y, 0));
        }
        history().dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 150, y, 0));
    }

    @Test
    public void swipingACallLeftShowsDeleteAndDeleteRemovesThatNumbersCalls() {
        ViewGroup row = laidOutRow(0);
        String number = ((ContactBean) history().getAdapter().getItem(0)).contactNumber;
        // Child 1 of a row is its swipe menu, which sits to the right of the content.
        View menu = row.getChildAt(1);

        swipeLeft(row);
        // A positive width keeps the next check from passing as 0 equals 0.
        org.junit.Assert.assertTrue(menu.getWidth() > 0);
        // The row scrolled by exactly the menu's width, so the whole delete button is in view.
        assertEquals(menu.getWidth(), row.getScrollX());  // the delete button is in view

        ((ViewGroup) menu).getChildAt(0).performClick();
        assertEquals(java.util.Collections.singletonList(number), DeletingProvider.deleted);
        // Deleting one number's calls takes the history from three rows to two, and the row closes
        // again.
        assertEquals(2, history().getAdapter().getCount());
        assertEquals(0, row.getScrollX());
    }

    @Test
    public void aShortSwipeSnapsBack() {
        ViewGroup row = laidOutRow(0);
        float y = row.getTop() + row.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        history().dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 450, y, 0));
        history().dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 420, y, 0));
        history().dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 420, y, 0));
        assertEquals(0, row.getScrollX());
    }

    @Test
    public void aRefusedDeleteKeepsTheCallAndSaysWhy() {
        // With refuse set, delete returns 0; the row stays and the toast explains the failure.
        DeletingProvider.refuse = true;
        ViewGroup row = laidOutRow(0);
        swipeLeft(row);
        ((ViewGroup) row.getChildAt(1)).getChildAt(0).performClick();

        assertEquals(3, history().getAdapter().getCount());
        assertEquals("删除失败,请添加删除权限", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void tappingANumpadMatchDialsThatContact() {
        ViewGroup pad = dialer.findViewById(R.id.dialer_numpad);
        // Each character clicks the numpad key whose label matches it; 0211 matches only 李四's
        // 02112345678.
        for (char key : "0211".toCharArray()) {
            for (int r = 0; r < pad.getChildCount(); r++) {
                ViewGroup keys = (ViewGroup) pad.getChildAt(r);
                for (int k = 0; k < keys.getChildCount(); k++) {
                    if (((android.widget.TextView) keys.getChildAt(k)).getText().toString().equals(String.valueOf(key))) {
                        keys.getChildAt(k).performClick();
                    }
                }
            }
        }
        ListView matches = dialer.findViewById(R.id.dialerList);
        assertEquals(1, matches.getAdapter().getCount());
        // Clicks the first match as the list would, with a view taken from the adapter.
        matches.performItemClick(matches.getAdapter().getView(0, null, matches), 0, 0);

        Intent call = shadowOf(screen).getNextStartedActivity();
        assertEquals(OutCallActivity.class.getName(), call.getComponent().getClassName());
        assertEquals("李四", call.getStringExtra("name"));
        assertEquals("02112345678", call.getStringExtra("phone"));
    }
}
