/*
 * Helpers the Robolectric tests use to reach and drive views: depth-first searches of a view tree
 * by type and shown text, a click on a picker row, a synthetic upward drag fed straight to a
 * screen's listeners, and a bare activity that holds a fragment. All methods are static and keep
 * no state, so they can be called in any order.
 */
package com.zennoria.yzjapplication;

import static org.junit.Assert.assertNotNull;

import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.List;

import org.robolectric.Robolectric;

/**
 * View look-ups of the tests: a view by its text, all views of a type, a pick on a wheel; a drag
 * up at the end of a list; and a plain host for a fragment.
 */
public class Views {

    /** The first TextView under root showing exactly text. */
    public static TextView text(View root, String text) {
        // Fails the test with the missing text in its message instead of returning null, so
        // callers can use the view directly.
        TextView found = find(root, TextView.class, text);
        assertNotNull("no view showing " + text, found);
        return found;
    }

    /**
     * Searches depth first, checking a view before its children and children in index order, so
     * the first match in layout order wins. A null text matches on type alone. A non-null text
     * casts the view to TextView, so type must then be TextView or a subclass. Returns null when
     * nothing matches.
     */
    public static <T extends View> T find(View root, Class<T> type, String text) {
        if (type.isInstance(root) && (text == null || text.equals(String.valueOf(((TextView) root).getText())))) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                T found = find(group.getChildAt(i), type, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** All views of a type under root, in layout order. */
    public static <T extends View> List<T> all(View root, Class<T> type, List<T> into) {
        // Walks the tree in the same order as find but never stops early. Matches are appended to
        // the caller's list, which is also returned, so one list can gather several roots.
        if (type.isInstance(root)) {
            into.add(type.cast(root));
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                all(group.getChildAt(i), type, into);
            }
        }
        return into;
    }

    /** Taps row position of a picker wheel (a ListView), as a user's choice. */
    public static void pick(ListView wheel, int position) {
        // Zero specs are UNSPECIFIED with size 0. The fixed 400 x 1000 layout then gives the wheel
        // bounds before the click.
        wheel.measure(0, 0);
        wheel.layout(0, 0, 400, 1000);
        // The row view is a fresh one from the adapter, not an on-screen child, and the position
        // also serves as the row id.
        wheel.performItemClick(wheel.getAdapter().getView(position, null, wheel), position, position);
    }

    /**
     * Drags a finger 100 px up on list, as seen by a screen that pages from its own touch and scroll
     * listeners once the list is at its end.
     */
    public static <T extends View.OnTouchListener & AbsListView.OnScrollListener> void dragUpAtTheEnd(T screen, AbsListView list) {
        long t = SystemClock.uptimeMillis();
        // A down at y 500 and a move at y 400 twenty ms later make the 100 px upward drag. The
        // touch-scroll state comes last, after the listener has seen the motion.
        screen.onTouch(list, MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 500, 0));
        screen.onTouch(list, MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 10, 400, 0));
        screen.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL);
    }

    /** Shows fragment in a plain FragmentActivity, as its host screen would, and returns that host. */
    public static FragmentActivity host(Fragment fragment) {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        FrameLayout root = new FrameLayout(host);
        root.setId(View.generateViewId());
        host.setContentView(root);
        // commitNow adds the fragment synchronously, so its view exists when host returns. The
        // generated id gives the container the unique id the transaction needs.
        host.getSupportFragmentManager().beginTransaction().add(root.getId(), fragment).commitNow();
        return host;
    }
}
