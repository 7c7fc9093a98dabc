/*
 * Robolectric test of the call whitelist screen. After the list loads from the stub server, two
 * numbers of one contact are picked in the number dialog and saved. The saved request must then
 * hold exactly two phones.
 */
package com.zennoria.yzjapplication.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ListView;

import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.ServerRule;
import com.zennoria.yzjapplication.bean.UserConfig;
import com.zennoria.yzjapplication.server.StubServer;

import java.util.Arrays;

import org.json.JSONArray;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The call whitelist: numbers picked from a contact's number dialog. */
@RunWith(RobolectricTestRunner.class)
public class Attention_activityTest {

    @Rule
    public ServerRule server = new ServerRule();

    @Test
    public void twoNumbersAddedInOneDialogCountTowardTheLimit() throws Exception {
        UserConfig.instance().token = "tok";
        // allow_num is 2, and one number, Li's, is already listed.
        server.answer("call/allowphone", "{\"code\":200,\"data\":{\"allow_num\":\"2\","
                + "\"phones\":[{\"phone\":\"13900000001\",\"name\":\"Li\"}]}}");
        Attention_activity screen = Robolectric.buildActivity(Attention_activity.class).setup().get();
        // Waits for the first load, so the screen has its list before numbers are added.
        server.awaitHit("/call/allowphone", 1);

        screen.setPhone(Arrays.asList("13900000002", "13900000003"), "Wang");
        View dialog = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ListView numbers = dialog.findViewById(R.id.listview);
        // The rows come fresh from the adapter. Tapping img_sel on rows 0 and 1 selects both
        // numbers before ok closes the dialog.
        numbers.getAdapter().getView(0, null, numbers).findViewById(R.id.img_sel).performClick();
        numbers.getAdapter().getView(1, null, numbers).findViewById(R.id.img_sel).performClick();
        dialog.findViewById(R.id.ok).performClick();
        screen.findViewById(R.id.tx_recharge_log).performClick();
        // Tapping tx_recharge_log saves, which makes the second request to the same path.
        StubServer.Hit save = server.awaitHit("/call/allowphone", 2);

        // phones is sent as a JSON array. With allow_num 2 it must hold 2 entries.
        assertEquals(2, new JSONArray(save.form.get("phones")).length());
    }
}
