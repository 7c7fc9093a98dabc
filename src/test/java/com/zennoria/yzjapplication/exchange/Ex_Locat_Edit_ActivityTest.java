/*
 * Opens the address edit screen with a stored address passed as "dataBean", changes only the name,
 * and saves. The request must carry the new name along with the latitude and longitude from the
 * stored bean, since no new place was picked.
 */
package com.zennoria.yzjapplication.exchange;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.ServerRule;
import com.zennoria.yzjapplication.bean.Ex_Locat_List_Bean;
import com.zennoria.yzjapplication.server.StubServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Editing a stored delivery address. */
@RunWith(RobolectricTestRunner.class)
public class Ex_Locat_Edit_ActivityTest {

    @Rule
    public ServerRule server = new ServerRule();

    @Test
    public void savingANewNameKeepsTheStoredLocation() throws Exception {
        server.answer("usershopping/addressedit", "{\"code\":200,\"data\":\"ok\"}");
        Ex_Locat_List_Bean.DataBean address = new Ex_Locat_List_Bean.DataBean();
        address.setId("7");
        address.setShipping_name("Li");
        address.setShipping_phone("13812345678");
        // Only the coordinates are checked later, not how this address string is split into its
        // parts.
        address.setShipping_address("A-B-C  Road 5");
        address.setShipping_lat("30.5");
        address.setShipping_lng("114.25");
        address.setIs_default("1");
        Activity edit = Robolectric.buildActivity(Ex_Locat_Edit_Activity.class,
                new Intent().putExtra("dataBean", address)).setup().get();

        ((EditText) edit.findViewById(R.id.edit_name)).setText("Wang");
        // The save button sends the edit request with every field of the form.
        edit.findViewById(R.id.tx_add).performClick();

        StubServer.Hit hit = server.awaitHit("/usershopping/addressedit", 1);
        assertEquals("Wang", hit.form.get("shipping_name"));
        // The coordinates must go out as the same strings they were set with, so 30.5 stays
        // "30.5".
        assertEquals("30.5", hit.form.get("shipping_lat"));
        assertEquals("114.25", hit.form.get("shipping_lng"));
    }
}
