/*
 * Builds the group-buy detail screen against a stubbed answer that holds three open groups, then
 * waits for the rolling list to lay out a row. It replays a down/up touch pair at the centre of
 * the first row's join button, sent through the list itself rather than by clicking the button.
 * The event therefore takes the same route through the list's own touch handling as a real finger.
 * The test passes when the newest dialog is a Group_Dialog.
 */
package com.zennoria.yzjapplication.exchange;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.ServerRule;
import com.zennoria.yzjapplication.self_show.dialog.Group_Dialog;
import com.zennoria.yzjapplication.self_show.show_activity.Sale_Group_DetailActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** A group-buy goods page: the rolling list of open groups, whose "join" button the user taps. */
@RunWith(RobolectricTestRunner.class)
public class AutoRollRecyclerViewTest {

    @Rule
    public ServerRule server = new ServerRule();

    /**
     * Builds one group entry in the shape the detail answer nests under snatch_info.list; sn feeds
     * both act_sn and the username, and end_time lies far in the future.
     */
    private static String group(String sn) {
        return "{\"act_sn\":\"" + sn + "\",\"rest_num\":\"1\",\"username\":\"U" + sn + "\","
                + "\"end_time\":\"2099-01-01 00:00:00\"}";
    }

    @Test
    public void tappingJoinInTheRollingListOpensTheJoinDialog() throws Exception {
        server.answer("mallshop/detail", "{\"code\":200,\"data\":{\"good\":{\"id\":\"G1\",\"price\":\"10\","
                + "\"snatch_price\":\"8\",\"snatch_info\":{\"list\":[" + group("A") + "," + group("B") + ","
                + group("C") + "]}}}}");
        Activity screen = Robolectric.buildActivity(Sale_Group_DetailActivity.class,
                new Intent().putExtra("Goods_id", "G1")).setup().get();
        AutoRollRecyclerView list = screen.findViewById(R.id.rv_recycleView);
        // Rows exist only after the stubbed answer is applied, so this polls until the list has a
        // child; the extra idle then runs layout posted afterwards, which the width check below
        // depends on.
        ServerRule.settleUntil(() -> list.getChildCount() > 0);
        shadowOf(Looper.getMainLooper()).idle();
        View join = list.getChildAt(0).findViewById(R.id.layout_go_group);
        assertTrue(join.getWidth() > 0);

        // A finger tap on the join button, as the list receives it.
        int[] at = new int[2];
        int[] origin = new int[2];
        join.getLocationInWindow(at);
        list.getLocationInWindow(origin);
        // Window positions are turned into the list's own coordinates, the space
        // dispatchTouchEvent expects. For example, a button at 300 in the window inside a list at
        // 20, with width 100, gives x = 280 + 50 = 330.
        float x = at[0] - origin[0] + join.getWidth() / 2f;
        float y = at[1] - origin[1] + join.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        // UP follows DOWN by 50 ms at the same point, so the pair reads as a short tap, not a drag
        // or long press.
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        // Runs work posted by the touch handling, such as a click, before the latest dialog is
        // read.
        shadowOf(Looper.getMainLooper()).idle();

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertTrue(dialog instanceof Group_Dialog);
    }
}
