/*
 * The first test runs WelcomeActivity against a category/all answer and waits until SPUtils holds
 * a non-empty "MAIN_MEUA" value. It then builds TB_Goods_Activity and expects both category names
 * among its tabs, which ties the start screen's stored value to the goods screen's tabs. The
 * second test opens New_OrderListActivity, notes how many account/order requests were made, and
 * picks entry 1 of the platform drop-down. It then expects the header text to change, a new
 * request carrying order_type "2", and the popup to close.
 */
package com.zennoria.yzjapplication.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.support.design.widget.TabLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.ServerRule;
import com.zennoria.yzjapplication.activity.New_OrderListActivity;
import com.zennoria.yzjapplication.activity.TB_Goods_Activity;
import com.zennoria.yzjapplication.activity.WelcomeActivity;
import com.zennoria.yzjapplication.bean.UserConfig;
import com.zennoria.yzjapplication.server.StubServer;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Values a screen keeps or picks: the goods categories saved at start, the order platform chosen in a drop-down. */
@RunWith(RobolectricTestRunner.class)
public class StoredSettingsTest {

    @Rule
    public ServerRule server = new ServerRule();

    @Before
    public void start() {
        // UserConfig is a shared instance, so this token is seen by every screen the tests build.
        UserConfig.instance().token = "tok";
    }

    @Test
    public void theCategoriesFetchedAtStartBecomeTheGoodsScreensTabs() throws Exception {
        server.answer("category/all", "{\"code\":200,\"data\":[{\"name\":\"女装\",\"cid\":\"16\",\"id\":\"1\"},"
                + "{\"name\":\"数码\",\"cid\":\"11\",\"id\":\"2\"}]}");
        Robolectric.buildActivity(WelcomeActivity.class).setup();
        assertNotNull(server.awaitHit("/category/all", 1));
        // The awaited hit only shows that the request went out. The stored value appears after the
        // answer is handled, so the test waits for it before building the goods screen.
        ServerRule.settleUntil(() -> !"".equals(SPUtils.get(RuntimeEnvironment.getApplication(), "MAIN_MEUA", "")));

        TB_Goods_Activity goods = Robolectric.buildActivity(TB_Goods_Activity.class).setup().get();
        TabLayout tabs = goods.findViewById(R.id.tabs_lay);
        List<String> titles = new ArrayList<>();
        // All tab titles are collected and checked with contains, so other tabs may appear
        // alongside the two categories.
        for (int i = 0; i < tabs.getTabCount(); i++) {
            titles.add(String.valueOf(tabs.getTabAt(i).getText()));
        }
        assertEquals(true, titles.contains("女装"));
        assertEquals(true, titles.contains("数码"));
    }

    @Test
    public void choosingAPlatformInTheOrderDropDownReloadsTheOrdersOfThatPlatform() throws Exception {
        New_OrderListActivity orders = Robolectric.buildActivity(New_OrderListActivity.class).setup().get();
        server.awaitHit("/account/order", 1);  // the first page of orders
        // This baseline lets the reload be found as request before + 1, however many requests the
        // first load made.
        int before = server.count("/account/order");

        orders.findViewById(R.id.lin_sel).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView choices = (ListView) popup.getContentView();
        assertEquals("淘宝订单", choices.getAdapter().getItem(0));
        // Entry 0 is checked by label, then entry 1 is chosen. The chosen entry should change the
        // header text and send order_type "2".
        choices.performItemClick(choices.getAdapter().getView(1, null, choices), 1, 1);

        assertEquals("京东订单", ((TextView) orders.findViewById(R.id.tx_txt)).getText().toString());
        StubServer.Hit reload = server.awaitHit("/account/order", before + 1);
        assertNotNull(reload);
        assertEquals("2", reload.form.get("order_type"));
        // Choosing an entry must also dismiss the drop-down.
        assertEquals(false, popup.isShowing());
    }
}
