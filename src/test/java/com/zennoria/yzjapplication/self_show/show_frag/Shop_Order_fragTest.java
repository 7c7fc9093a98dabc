/*
 * Opens Show_Order_Activity with stubbed order and cancel answers and takes the fragment whose
 * arguments carry index 0. The tests check that the order request asks for type 0 and that each
 * row shows its order's text. They check that a row passed back as convertView keeps nothing from
 * the previous order, including in an adapter fed parsed beans directly. They check that a cancel
 * request goes out only after OK in the confirm dialog. They check that a tap starts
 * Order_Detail_Activity with an intent that alone fills its fields. The screen and list set in
 * openOrderList are shared by every test method.
 */
package com.zennoria.yzjapplication.self_show.show_frag;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.zennoria.yzjapplication.AppStart;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.ServerRule;
import com.zennoria.yzjapplication.bean.Shop_Order_Bean;
import com.zennoria.yzjapplication.self_show.show_adapter.Shop_Order_Adapter;
import com.zennoria.yzjapplication.self_show.show_activity.Order_Detail_Activity;
import com.zennoria.yzjapplication.self_show.show_activity.Show_Order_Activity;
import com.zennoria.yzjapplication.server.StubServer;


import java.util.List;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The self-shop order list (Show_Order_Activity's first tab): the server's orders parsed into
 * Shop_Order_Bean and shown by Shop_Order_Adapter (MyBaseAdapter + CommonViewHolder), the
 * BaseFragment confirm dialog before a cancel, and the order bean handed to the detail screen.
 */
@RunWith(RobolectricTestRunner.class)
public class Shop_Order_fragTest {

    /**
     * Two orders: SN1001 has status 0, full amounts and a memo, while SN1002 has status 4 and
     * fewer fields. The two rows therefore take different branches, and a reused row can reveal
     * anything left over from the first order.
     */
    private static final String ORDERS = "{\"code\":200,\"msg\":\"ok\",\"data\":{\"menu_list\":[],\"data\":["
            + "{\"order_sn\":\"SN1001\",\"order_status\":\"0\",\"goods_num\":\"2\",\"payment_money\":\"59.90\","
            + "\"order_money\":\"64.90\",\"create_time\":\"2020-05-01 10:00\",\"shipping_user\":\"Li Lei\","
            + "\"memo\":\"fast please\",\"act_txt\":\"\"},"
            + "{\"order_sn\":\"SN1002\",\"order_status\":\"4\",\"goods_num\":\"1\",\"payment_money\":\"9.00\","
            + "\"memo\":\"\",\"act_txt\":\"\"}]}}";

    @Rule
    public ServerRule stub = new ServerRule();
    /**
     * Set per test by openOrderList and read by every test method.
     */
    private FragmentActivity screen;
    private ListView list;

    @Before
    public void openOrderList() throws Exception {
        stub.answer("mallshopping/order", ORDERS);
        // The cancel answer is registered for every test, but no request reaches it until OK is
        // tapped.
        stub.answer("mallshopping/cancel", "{\"code\":200,\"msg\":\"ok\",\"data\":\"cancelled\"}");
        screen = Robolectric.buildActivity(Show_Order_Activity.class).setup().get();
        stub.awaitHit("/mallshopping/order", 1);
        Fragment first = null;
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            // Only fragments whose arguments hold index 0 match; the -1 default keeps those
            // without the key out. If none matches, first stays null and the next line throws.
            if (f.getArguments() != null && f.getArguments().getInt("index", -1) == 0) {
                first = f;
            }
        }
        list = first.getView().findViewById(R.id.load_listview);
    }

    /**
     * Number of requests the stub has seen for path so far.
     */
    private int hits(String path) {
        return stub.count(path);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void orderListShowsTheServersOrdersOneARow() {
        boolean askedFirstTab = false;
        for (StubServer.Hit hit : stub.server.hits()) {
            // Any order request whose form carries type 0 sets the flag, and |= keeps it set
            // through later hits.
            askedFirstTab |= hit.path.equals("/mallshopping/order") && "0".equals(hit.form.get("type"));
        }
        assertTrue(askedFirstTab);
        ListAdapter adapter = list.getAdapter();
        assertEquals(2, adapter.getCount());
        View row = adapter.getView(0, null, list);
        assertEquals("SN1001", text(row, R.id.tx_order_sn));
        // The count text comes from goods_num 2. The amount is the yuan_ string followed by
        // payment_money 59.90, not order_money.
        assertEquals("共2件", text(row, R.id.goods_all_num));
        assertEquals(screen.getString(R.string.yuan_) + "59.90", text(row, R.id.goods_all_price));
        // Status 0 gives the pay_2 status text and the rel_order action label.
        assertEquals(screen.getString(R.string.pay_2), text(row, R.id.tx_status));
        assertEquals(screen.getString(R.string.rel_order), text(row, R.id.tx_order_do));
    }

    @Test
    public void aReusedRowShowsTheNewOrderOnly() {
        ListAdapter adapter = list.getAdapter();
        View row = adapter.getView(0, null, list);
        // Row 0 is built fresh and then handed back as convertView for row 1, the way a ListView
        // recycles rows.
        View reused = adapter.getView(1, row, list);

        // The same object returned means the row was rebound, not inflated again, so every field
        // must be reset for SN1002.
        assertSame(row, reused);
        assertEquals("SN1002", text(reused, R.id.tx_order_sn));
        assertEquals(screen.getString(R.string.dh_8), text(reused, R.id.tx_status));
        // For status 4 the action view is gone and the status view disabled, the opposite of what
        // row 0's order would leave.
        assertEquals(View.GONE, reused.findViewById(R.id.tx_order_do).getVisibility());
        assertFalse(reused.findViewById(R.id.tx_order_status).isEnabled());
    }

    @Test
    public void aRowReusedForAGroupOrderOfAnotherTypeKeepsNoneOfTheOldOrdersActions() {
        // Beans are parsed straight from JSON, with no server involved: status 0, then status 6
        // with gtype normal. They feed a new adapter on the same screen.
        List<Shop_Order_Bean.DataBeanX.DataBean> orders = new Gson().fromJson(
                "[{\"order_sn\":\"SN2001\",\"order_status\":\"0\"},"
                        + "{\"order_sn\":\"SN2002\",\"order_status\":\"6\",\"gtype\":\"normal\"}]",
                new TypeToken<List<Shop_Order_Bean.DataBeanX.DataBean>>() { }.getType());
        Shop_Order_Adapter adapter = new Shop_Order_Adapter(screen);
        adapter.setData(orders);
        View row = adapter.getView(0, null, list);
        View reused = adapter.getView(1, row, list);

        assertSame(row, reused);
        assertEquals("SN2002", text(reused, R.id.tx_order_sn));
        // Status 6 with this gtype must show an empty status text, not the text left from SN2001's
        // status 0.
        assertEquals("", text(reused, R.id.tx_status));
        assertEquals(View.GONE, reused.findViewById(R.id.tx_order_do).getVisibility());
        assertFalse(reused.findViewById(R.id.tx_order_status).isEnabled());
    }

    @Test
    public void cancellingAnOrderAsksFirstAndSendsTheCancelOnlyOnOk() throws Exception {
        View row = list.getAdapter().getView(0, null, list);
        // On a status 0 row the action view is the cancel trigger; the tap only opens a confirm
        // dialog.
        row.findViewById(R.id.tx_order_do).performClick();

        Dialog dialog = ShadowDialog.getLatestDialog();
        // The dialog must carry the sure_cancle text. The settle that follows shows that showing
        // the dialog by itself sends no cancel.
        assertEquals(screen.getString(R.string.sure_cancle),
                ((TextView) dialog.getWindow().findViewById(R.id.dialog_text_about)).getText().toString());
        AppStart.settle(300);
        assertEquals(0, hits("/mallshopping/cancel"));

        // OK sends the cancel; the dialog must then close, and exactly one request must carry
        // SN1001.
        dialog.getWindow().findViewById(R.id.dialog_ok).performClick();
        stub.awaitHit("/mallshopping/cancel", 1);

        assertFalse(dialog.isShowing());
        assertEquals(1, hits("/mallshopping/cancel"));
        // Every cancel hit is checked, so a request for any other order would also fail here.
        for (StubServer.Hit hit : stub.server.hits()) {
            if (hit.path.equals("/mallshopping/cancel")) {
                assertEquals("SN1001", hit.form.get("order_sn"));
            }
        }
    }

    @Test
    public void tappingAnOrderOpensItsDetailWithTheOrderHandedOver() {
        // The tap on row 0 starts an activity; Robolectric records the intent without launching
        // it.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);

        Intent next = shadowOf(screen).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(Order_Detail_Activity.class.getName(), next.getComponent().getClassName());

        // The detail screen is built from exactly the recorded intent, so the fields below reflect
        // what that intent carried.
        Activity detail = Robolectric.buildActivity(Order_Detail_Activity.class, next).setup().get();
        assertEquals("SN1001", ((TextView) detail.findViewById(R.id.order_sn)).getText().toString());
        assertEquals("Li Lei", ((TextView) detail.findViewById(R.id.name)).getText().toString());
        // The detail price is order_money 64.90, while the list row showed payment_money 59.90.
        assertEquals(detail.getString(R.string.yuan_) + "64.90",
                ((TextView) detail.findViewById(R.id.goods_price)).getText().toString());
    }
}
