/*
 * Exercises two order menus. The first is New_Mime_DL_Fragment's order-type menu, whose choices
 * and initially shown type follow the "order" array of the sys/menu answer. The second is
 * New_OrderListActivity's platform drop-down. Each test opens a menu by clicking, takes the newest
 * PopupWindow from the application shadow, reads its ListView adapter, and clicks an item by
 * position to see which panel becomes visible. The order-list tests also check that the
 * "isFans_order" extra makes that list one entry shorter, and that an order with no status field
 * on the fifth platform shows as 未审核.
 */
package com.zennoria.yzjapplication.tools;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.ServerRule;
import com.zennoria.yzjapplication.Views;
import com.zennoria.yzjapplication.activity.New_OrderListActivity;
import com.zennoria.yzjapplication.fragment.New_Mime_DL_Fragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The "mine" page's order-type menu lists every order type the server offers, and choosing one shows its orders;
 * the order list's platform menu offers 淘鲜达 orders among one's own orders only.
 */
@RunWith(RobolectricTestRunner.class)
public class OrderTypeMenuTest {

    @Rule
    public ServerRule server = new ServerRule();

    @Test
    public void choosingSupermarketOrdersShowsTheSupermarketOrderPanel() throws Exception {
        // The server offers two types in this order and the popup lists them the same way, so
        // "traderstore" is item 0 and "supershop" is item 1.
        server.answer("sys/menu", "{\"code\":200,\"data\":{\"order\":[\"traderstore\",\"supershop\"]}}");
        New_Mime_DL_Fragment fragment = new New_Mime_DL_Fragment();
        // A fragment has no view until it is hosted, so getView() is read only after Views.host.
        Views.host(fragment);
        View page = fragment.getView();
        server.awaitHit("/sys/menu", 1);
        // The order area is expected to be visible once the menu request has gone out.
        assertEquals(View.VISIBLE, page.findViewById(R.id.lin_order).getVisibility());

        page.findViewById(R.id.lin_order_type).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView choices = (ListView) popup.getContentView();
        assertEquals(2, choices.getAdapter().getCount());
        assertEquals("超市订单", choices.getAdapter().getItem(1));
        // performItemClick takes the row view, its position and its id; the position is passed as
        // the id too.
        choices.performItemClick(choices.getAdapter().getView(1, null, choices), 1, 1);

        // Choosing the supermarket type shows its panel and hides the shop panel.
        assertEquals(View.VISIBLE, page.findViewById(R.id.lin_order_dh_super).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.lin_order_shop).getVisibility());
    }

    @Test
    public void theFirstOrderTypeTheServerOffersIsShownWithItsPanel() throws Exception {
        // This is the same pair of types in reverse order. With "supershop" first, its label and
        // panel are what show before any click.
        server.answer("sys/menu", "{\"code\":200,\"data\":{\"order\":[\"supershop\",\"traderstore\"]}}");
        New_Mime_DL_Fragment fragment = new New_Mime_DL_Fragment();
        Views.host(fragment);
        View page = fragment.getView();
        server.awaitHit("/sys/menu", 1);

        assertEquals("超市订单", ((TextView) page.findViewById(R.id.tx_order_type)).getText().toString());
        assertEquals(View.VISIBLE, page.findViewById(R.id.lin_order_dh_super).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.lin_order_dh).getVisibility());
    }

    @Test
    public void ownOrdersOfferTaoxiandaOrdersAndChoosingThemShowsThemFansOrdersDoNot() {
        // Without the "isFans_order" extra the activity lists the user's own orders. Only the
        // drop-down is checked here, so no server answer is registered.
        New_OrderListActivity own = Robolectric.buildActivity(New_OrderListActivity.class).setup().get();
        own.findViewById(R.id.lin_sel).performClick();
        ListView choices = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // Own orders offer five platforms, and the last of them is at index 4.
        assertEquals(5, choices.getAdapter().getCount());
        assertEquals("淘鲜达订单", choices.getAdapter().getItem(4));
        choices.performItemClick(choices.getAdapter().getView(4, null, choices), 4, 4);
        // Choosing index 4 swaps the pagers: view_pager_txd is shown and view_pager is hidden.
        assertEquals(View.VISIBLE, own.findViewById(R.id.view_pager_txd).getVisibility());
        assertEquals(View.GONE, own.findViewById(R.id.view_pager).getVisibility());

        New_OrderListActivity fans = Robolectric.buildActivity(New_OrderListActivity.class,
                new Intent().putExtra("isFans_order", true)).setup().get();
        fans.findViewById(R.id.lin_sel).performClick();
        choices = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // With "isFans_order" set to true, the same menu has one entry fewer.
        assertEquals(4, choices.getAdapter().getCount());
    }

    @Test
    public void taoxiandaOrderWithoutStatusShowsAsNotReviewed() throws Exception {
        // The single order has no status field, which is the case under test.
        server.answer("txdpraise/index", "{\"code\":200,\"data\":{\"list\":[{\"order_sn\":\"T1001\",\"title\":\"抽纸\","
                + "\"price\":\"9.90\",\"createtime\":\"2024-05-01 10:00:00\",\"rebateprice\":\"0.50\"}]}}");
        New_OrderListActivity own = Robolectric.buildActivity(New_OrderListActivity.class).setup().get();
        own.findViewById(R.id.lin_sel).performClick();
        ListView choices = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        choices.performItemClick(choices.getAdapter().getView(4, null, choices), 4, 4);
        server.awaitHit("/txdpraise/index", 1);

        // The list is looked up inside view_pager_txd, so a view with the same id elsewhere in the
        // activity is not picked up.
        ListView orders = own.findViewById(R.id.view_pager_txd).findViewById(R.id.load_listview);
        ServerRule.settleUntil(() -> orders.getAdapter().getCount() > 0);
        // A null convertView makes the adapter build the first row afresh from its first item.
        View row = orders.getAdapter().getView(0, null, orders);
        assertEquals("未审核", ((TextView) row.findViewById(R.id.tx_status)).getText().toString());
    }
}
