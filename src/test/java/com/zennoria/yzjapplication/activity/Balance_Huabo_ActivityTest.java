/*
 * Robolectric test of the batch credit transfer screen. Two agent users load from the stub server
 * and amounts are typed into their rows. Two taps on the transfer button must then send user 1's
 * 10 and then user 2's 20, one request per tap.
 */
package com.zennoria.yzjapplication.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.ServerRule;
import com.zennoria.yzjapplication.bean.UserConfig;
import com.zennoria.yzjapplication.server.StubServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Batch transfer of phone credit: each tap sends the next user that has an amount typed. */
@RunWith(RobolectricTestRunner.class)
public class Balance_Huabo_ActivityTest {

    @Rule
    public ServerRule server = new ServerRule();

    @Test
    public void aSecondTapSendsTheSecondUsersAmountNotTheFirstAgain() throws Exception {
        UserConfig.instance().token = "tok";
        server.answer("agent/user", "{\"code\":200,\"data\":{\"list\":["
                + "{\"id\":\"1\",\"phone\":\"13900000001\",\"type\":\"agent\"},"
                + "{\"id\":\"2\",\"phone\":\"13900000002\",\"type\":\"agent\"}]}}");
        server.answer("agent/calltransfer", "{\"code\":200,\"msg\":\"ok\"}");
        Balance_Huabo_Activity screen = Robolectric.buildActivity(Balance_Huabo_Activity.class).setup().get();
        assertNotNull(server.awaitHit("/agent/user", 1));
        ListView users = screen.findViewById(R.id.user_listview);
        // The ListView has no child rows until it is laid out, so the getChildAt(0) and
        // getChildAt(1) calls below need this layout first.
        layOut(screen);
        ((EditText) users.getChildAt(0).findViewById(R.id.edit_num)).setText("10");
        ((EditText) users.getChildAt(1).findViewById(R.id.edit_num)).setText("20");

        screen.findViewById(R.id.tx_hb).performClick();
        StubServer.Hit first = server.awaitHit("/agent/calltransfer", 1);
        assertEquals("13900000001", first.form.get("phone"));
        assertEquals("10", first.form.get("call_money"));
        // Lays out again after the first transfer, so the rows the second tap reads are current.
        layOut(screen);

        screen.findViewById(R.id.tx_hb).performClick();
        StubServer.Hit second = server.awaitHit("/agent/calltransfer", 2);
        // A null second hit means the second tap sent no request.
        assertNotNull("second tap sent nothing", second);
        assertEquals("13900000002", second.form.get("phone"));
        assertEquals("20", second.form.get("call_money"));
    }

    /**
     * Measures the whole window at exactly 720 x 2000 px and lays it out at that size, which
     * leaves room here for both rows to exist as children.
     */
    private static void layOut(Balance_Huabo_Activity screen) {
        View decor = screen.getWindow().getDecorView();
        decor.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 720, 2000);
    }
}
