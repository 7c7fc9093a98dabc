/*
 * Tests Material_Order_frag opened on the unpaid status: after the only unpaid order is cancelled,
 * the reloaded list must be empty. The stubs serve one unpaid order, then an empty list for the
 * reload that follows the cancel.
 */
package com.zennoria.yzjapplication.material;

import static org.junit.Assert.assertEquals;

import android.os.Bundle;
import android.widget.ListView;

import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.ServerRule;
import com.zennoria.yzjapplication.Views;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The material orders of one status: an order that leaves the status leaves the list. */
@RunWith(RobolectricTestRunner.class)
public class Material_Order_fragTest {

    @Rule
    public ServerRule stub = new ServerRule();

    @Test
    public void cancellingTheOnlyUnpaidOrderEmptiesTheList() throws Exception {
        // Order 7 is unpaid with pay_status "0" and order_status "0", so it belongs in the unpaid
        // list.
        stub.answer("servergoods/orderlist", "{\"code\":200,\"data\":[{\"id\":\"7\",\"order_sn\":\"M7\","
                + "\"goods_title\":\"Poster\",\"pay_status\":\"0\",\"order_status\":\"0\"}]}");
        stub.answer("servergoods/exitorder", "{\"code\":200,\"msg\":\"cancelled\"}");
        Material_Order_frag orders = new Material_Order_frag();
        Bundle unpaid = new Bundle();
        // Index 1 opens the fragment on the unpaid status.
        unpaid.putInt("index", 1);
        orders.setArguments(unpaid);
        Views.host(orders);
        stub.awaitHit("/servergoods/orderlist", 1);
        ListView list = orders.getView().findViewById(R.id.load_listview);

        // The stub is replaced before the click, so the reload after the cancel gets no orders.
        stub.answer("servergoods/orderlist", "{\"code\":200,\"data\":[]}");
        // Row 0's view is built from the adapter rather than the laid-out list, and tx_order_do is
        // its cancel button.
        list.getAdapter().getView(0, null, list).findViewById(R.id.tx_order_do).performClick();
        stub.awaitHit("/servergoods/orderlist", 2);

        // The ListView's adapter also counts footer views, so they are subtracted to leave only
        // orders.
        assertEquals(0, list.getAdapter().getCount() - list.getFooterViewsCount());
    }
}
