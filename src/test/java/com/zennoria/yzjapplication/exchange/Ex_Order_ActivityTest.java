/*
 * Opens the exchange order list against canned pages of orders and checks a row's status button
 * and how the list reloads. order builds one order's JSON from its serial and its pay, shipping
 * and order statuses, and page wraps orders in the list answer. open and refresh each register an
 * answer, then wait for the first and second list request respectively. Rows are always counted
 * without the list's header and footer views.
 */
package com.zennoria.yzjapplication.exchange;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.ServerRule;
import com.zennoria.yzjapplication.bean.UserConfig;
import com.zennoria.yzjapplication.custom.LoadListView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The exchange order list: its rows' status button and reloading from the first page. */
@RunWith(RobolectricTestRunner.class)
public class Ex_Order_ActivityTest {

    @Rule
    public ServerRule server = new ServerRule();

    @Before
    public void start() {
        UserConfig.instance().token = "tok";
        UserConfig.instance().uid = "42";
    }

    private static String order(String sn, String pay, String shipping, String status) {
        // Every other field is derived from sn, so orders built with different serials never share
        // a goods id or pay link.
        return "{\"order_sn\":\"" + sn + "\",\"short_title\":\"Goods " + sn + "\",\"money_price\":\"10\","
                + "\"pay_content\":\"https://pay.example/wxpay?sn=" + sn + "\",\"pay_status\":\"" + pay + "\","
                + "\"shipping_status\":\"" + shipping + "\",\"order_status\":\"" + status + "\",\"goods_id\":\"G" + sn + "\"}";
    }

    private static String page(String... orders) {
        // With no orders String.join gives an empty string, so page() yields an empty data array.
        return "{\"code\":200,\"data\":{\"data\":[" + String.join(",", orders) + "]}}";
    }

    private Ex_Order_Activity open(String answer) throws Exception {
        server.answer("usershopping/order", answer);
        Ex_Order_Activity screen = Robolectric.buildActivity(Ex_Order_Activity.class).setup().get();
        assertNotNull(server.awaitHit("/usershopping/order", 1));
        return screen;
    }

    private static int rows(LoadListView list) {
        ListAdapter adapter = list.getAdapter();
        return adapter.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    private void refresh(Ex_Order_Activity screen, String answer) throws Exception {
        server.answer("usershopping/order", answer);
        // onRefresh is called directly, and the answer registered just before is what the second
        // request gets.
        screen.onRefresh();
        assertNotNull(server.awaitHit("/usershopping/order", 2));
    }

    @Test
    public void tappingStatusOfAnOrderWithoutPayStatusDoesNotCrash() throws Exception {
        // An empty pay_status is the case under test. The button must start no activity.
        Ex_Order_Activity screen = open(page(order("1", "", "", "0")));
        LoadListView list = screen.findViewById(R.id.load_listview);
        assertEquals(1, rows(list));

        View row = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
        row.findViewById(R.id.tx_status).performClick();
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void recycledRowOfAPaidOrderNotYetShippedOffersNoPayment() throws Exception {
        Ex_Order_Activity screen = open(page(order("1", "1", "", "0")));
        LoadListView list = screen.findViewById(R.id.load_listview);
        int first = list.getHeaderViewsCount();
        View row = list.getAdapter().getView(first, null, list);
        assertEquals("等待付款", ((TextView) row.findViewById(R.id.tx_status)).getText().toString());

        // The order has been paid meanwhile; the list reuses the row it showed the order in.
        refresh(screen, page(order("1", "2", "", "0")));
        // Passing the old row back as convertView makes the adapter reuse it, so any state left
        // from the unpaid order has to be cleared.
        row = list.getAdapter().getView(first, row, list);
        TextView status = row.findViewById(R.id.tx_status);
        // With pay_status 2 and no shipping status, the row shows no status text and starts
        // nothing when tapped.
        assertEquals("", status.getText().toString());
        status.performClick();
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void reloadThatFindsNoOrdersClearsTheOldRows() throws Exception {
        Ex_Order_Activity screen = open(page(order("1", "1", "", "0")));
        LoadListView list = screen.findViewById(R.id.load_listview);
        assertEquals(1, rows(list));

        refresh(screen, page());
        // An empty page after a refresh must leave no rows, not keep the one from before.
        assertEquals(0, rows(list));
    }
}
