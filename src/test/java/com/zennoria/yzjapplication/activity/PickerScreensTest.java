/*
 * Drives screens whose values come from pickers and checks what they show and post to ServerRule's
 * stub server. confirmTime presses "确定" in the latest dialog, which is the time selector. panel
 * takes the last view laid over the activity's content, and wheels collects that panel's ListView
 * wheels. Views.pick chooses a row on a wheel. The tests cover shop closing times, the delivery
 * way and its fee, and a city picker that fills UserConfig's region. The last test covers an
 * address whose region is chosen from three lists in a dialog, matching rows by their shown text
 * with the private pick.
 */
package com.zennoria.yzjapplication.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.zennoria.yzjapplication.AppStart;
import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.ServerRule;
import com.zennoria.yzjapplication.Views;
import com.zennoria.yzjapplication.bean.UserConfig;
import com.zennoria.yzjapplication.exchange.ExChange_New_Activity;
import com.zennoria.yzjapplication.server.StubServer;

import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Screens whose choices come from the time selector, the options picker and the city picker. */
@RunWith(RobolectricTestRunner.class)
public class PickerScreensTest {

    @Rule
    public ServerRule server = new ServerRule();

    /** Confirms the time selector that the screen has just opened. */
    private static void confirmTime() {
        // The time selector is the latest dialog; it must be showing, or the screen did not open
        // it.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Views.text finds the view under the dialog's decor view that shows "确定" and clicks it,
        // accepting the preset time.
        Views.text(dialog.getWindow().getDecorView(), "确定").performClick();
    }

    /** The picker panel the screen laid over its content (the last view added there). */
    private static View panel(Activity activity) {
        // The picker panel is taken to be the content's last child, because the screen adds it on
        // top of its own layout.
        ViewGroup content = activity.findViewById(android.R.id.content);
        return content.getChildAt(content.getChildCount() - 1);
    }

    private static List<ListView> wheels(Activity activity) {
        // Each wheel of the picker is a ListView, so the wheel count tells which picker opened:
        // one for options, three for province, city and district.
        return Views.all(panel(activity), ListView.class, new ArrayList<ListView>());
    }

    @Test
    public void closingTimesChosenInTheSelectorArePostedAsShown() throws Exception {
        // The first load reports closeStatus 1, and the post after the img_set click carries 0.
        server.answer("trader/closestatus", "{\"code\":200,\"msg\":\"ok\",\"data\":{\"closeStatus\":\"1\"}}");
        Activity screen = Robolectric.buildActivity(Shop_CloseSet_Activity.class).setup().get();
        // Waits for the initial status load so that the later post is request number 2.
        server.awaitHit("/trader/closestatus", 1);

        screen.findViewById(R.id.img_set).performClick();
        // Start must be chosen before end (see endTimeAsksForTheStartFirst), so the start is
        // confirmed first.
        screen.findViewById(R.id.rel_star).performClick();
        confirmTime();
        screen.findViewById(R.id.rel_end).performClick();
        confirmTime();
        String start = ((TextView) screen.findViewById(R.id.time_star)).getText().toString();
        String end = ((TextView) screen.findViewById(R.id.time_end)).getText().toString();
        // The shown time must be a four-digit year, then two-digit month, day, hour and minute,
        // e.g. shaped like dddd-dd-dd dd:dd.
        assertTrue(start, start.matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d"));

        // The post carries type 2 and both times exactly as the text views show them.
        screen.findViewById(R.id.post).performClick();
        StubServer.Hit post = server.awaitHit("/trader/closestatus", 2);
        assertEquals("2", post.form.get("type"));
        assertEquals("0", post.form.get("closeStatus"));
        assertEquals(start, post.form.get("closeStart"));
        assertEquals(end, post.form.get("closeEnd"));
    }

    @Test
    public void endTimeAsksForTheStartFirst() throws Exception {
        // An empty data object leaves no start time on the screen.
        server.answer("trader/closestatus", "{\"code\":200,\"msg\":\"ok\",\"data\":{}}");
        Activity screen = Robolectric.buildActivity(Shop_CloseSet_Activity.class).setup().get();
        server.awaitHit("/trader/closestatus", 1);

        // Picking the end with no start toasts the sel_time_close prompt and opens no dialog.
        screen.findViewById(R.id.rel_end).performClick();
        assertEquals(screen.getString(R.string.sel_time_close), ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void deliveryWayPickedInTheOptionsPickerIsShownAndPostedWithoutFee() throws Exception {
        // The first load reports deliverType 1, the way that needs a fee.
        server.answer("trader/delivertypeset", "{\"code\":200,\"msg\":\"ok\",\"data\":{\"deliverType\":\"1\"}}");
        Activity screen = Robolectric.buildActivity(Shop_Post_Activity.class).setup().get();
        server.awaitHit("/trader/delivertypeset", 1);

        screen.findViewById(R.id.rel_sel_eay).performClick();
        List<ListView> wheels = wheels(screen);
        assertEquals(1, wheels.size());
        // Picks the wheel's second row; the screen then shows other_way, shows rel_sys and hides
        // the shop_way fee row.
        Views.pick(wheels.get(0), 1);
        Views.text(panel(screen), "确定").performClick();

        TextView way = screen.findViewById(R.id.tx_way);
        assertEquals(screen.getString(R.string.other_way), way.getText().toString());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.rel_sys).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.shop_way).getVisibility());

        screen.findViewById(R.id.tx_sure).performClick();
        StubServer.Hit post = server.awaitHit("/trader/delivertypeset", 2);
        // After that pick the post sends deliverType 2 and leaves out deliverFee.
        assertEquals("2", post.form.get("type"));
        assertEquals("2", post.form.get("deliverType"));
        assertFalse(post.form.containsKey("deliverFee"));
    }

    @Test
    public void shopDeliveryNeedsAFee() throws Exception {
        server.answer("trader/delivertypeset", "{\"code\":200,\"msg\":\"ok\",\"data\":{\"deliverType\":\"1\"}}");
        Activity screen = Robolectric.buildActivity(Shop_Post_Activity.class).setup().get();
        server.awaitHit("/trader/delivertypeset", 1);

        // With deliverType still 1 and no fee entered, confirming only toasts the shop_way_money
        // prompt.
        screen.findViewById(R.id.tx_sure).performClick();
        AppStart.settle(300);
        assertEquals(screen.getString(R.string.shop_way_money), ShadowToast.getTextOfLatestToast());
        // The count stays at the one initial load, so no post was made.
        assertEquals(1, server.count("/trader/delivertypeset"));
    }

    @Test
    public void districtPickedInTheCityPickerBecomesTheShopLocation() throws Exception {
        UserConfig config = UserConfig.instance();
        // Clears the region so the checks prove the values came from the picker.
        config.sheng = config.shi = config.xian = null;
        Intent intent = new Intent().putExtra("index", 1);
        Activity screen = Robolectric.buildActivity(ExChange_New_Activity.class, intent).setup().get();
        AppStart.settle(300);

        screen.findViewById(R.id.tx_locat).performClick();
        List<ListView> wheels = wheels(screen);
        // Three wheels mean the city picker opened, as province, city and district.
        assertEquals(3, wheels.size());
        Views.pick(wheels.get(0), 2);   // 广东省
        Views.pick(wheels.get(1), 1);   // 深圳市
        Views.pick(wheels.get(2), 2);   // 南山区
        // This picker confirms with "确认", not the "确定" of the time selector.
        Views.text(panel(screen), "确认").performClick();

        // The label shows only the district, while UserConfig gets all three levels.
        assertEquals("南山区", ((TextView) screen.findViewById(R.id.tx_locat)).getText().toString());
        assertEquals("广东省", config.sheng);
        assertEquals("深圳市", config.shi);
        assertEquals("南山区", config.xian);
    }

    /** Taps the row of a list that shows name. */
    private static void pick(ListView list, String name) {
        // Builds each row with getView(i, null, list) and looks inside it for a TextView showing
        // name; the first match is picked, and no match fails the test.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (Views.find(list.getAdapter().getView(i, null, list), TextView.class, name) != null) {
                Views.pick(list, i);
                return;
            }
        }
        throw new AssertionError("no row " + name);
    }

    @Test
    public void addressWithRegionPickedFromTheAppsProvinceDataIsSaved() throws Exception {
        server.answer("usershopping/addressadd", "{\"code\":200,\"msg\":\"ok\",\"data\":\"添加成功\"}");
        Activity screen = Robolectric.buildActivity(Post_Locat_Add_Activity.class).setup().get();
        ((TextView) screen.findViewById(R.id.edit_name)).setText("张三");
        ((TextView) screen.findViewById(R.id.edit_phone)).setText("13800138000");
        ((TextView) screen.findViewById(R.id.edit_locat_2)).setText("科技园1号");

        screen.findViewById(R.id.tx_locat_1).performClick();
        // The region dialog holds three lists, filled from the app's province data, each shown
        // after the level before it is picked.
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        pick((ListView) dialog.findViewById(R.id.listview_1), "广东省");
        pick((ListView) dialog.findViewById(R.id.listview_2), "深圳市");
        pick((ListView) dialog.findViewById(R.id.listview_3), "南山区");
        // Picking the district closes the dialog.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        screen.findViewById(R.id.tx_add).performClick();
        StubServer.Hit post = server.awaitHit("/usershopping/addressadd", 1);
        // The address is sent as province-city-district, two spaces, then the street text.
        assertEquals("广东省-深圳市-南山区  科技园1号", post.form.get("shipping_address"));
        assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
    }
}
