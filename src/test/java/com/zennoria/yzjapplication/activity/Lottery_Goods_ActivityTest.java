/*
 * Exercises what the lottery prize picker sends on save. A helper opens activity 5 with two loaded
 * prizes and makes every save come back refused. One test picks a prize, saves, picks the other
 * and saves again, then checks that the second save carries only the second prize. The other types
 * a rate into a row view reused for the second prize, then checks that the first prize's rate is
 * sent unchanged.
 */
package com.zennoria.yzjapplication.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.ServerRule;
import com.zennoria.yzjapplication.bean.UserConfig;
import com.zennoria.yzjapplication.server.StubServer;

import org.json.JSONArray;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A lottery's prize pick: what a save sends. */
@RunWith(RobolectricTestRunner.class)
public class Lottery_Goods_ActivityTest {

    @Rule
    public ServerRule server = new ServerRule();

    /**
     * The prize list of activity 5 with two prizes, Cup (60 %) and Pen (30 %), whose save the
     * server refuses.
     */
    private Lottery_Goods_Activity openWithTwoPrizesAndASaveRefused() throws Exception {
        UserConfig.instance().token = "tok";
        // Both answers are registered before setup, so the prize list request sent while the
        // screen opens finds its reply.
        server.answer("lotteryset/traderprize", "{\"code\":200,\"data\":["
                + "{\"pro_id\":\"11\",\"probability\":\"60\",\"title\":\"Cup\"},"
                + "{\"pro_id\":\"12\",\"probability\":\"30\",\"title\":\"Pen\"}]}");
        // Every save returns code 400, so the screen stays on the same picks after each save.
        server.answer("lotteryset/tpsave", "{\"code\":400,\"msg\":\"中奖率超出\"}");
        Lottery_Goods_Activity screen = Robolectric.buildActivity(Lottery_Goods_Activity.class,
                new Intent().putExtra("act_id", "5")).setup().get();
        ListView rows = screen.findViewById(R.id.load_listview);
        // Returns only when both prize rows are in the adapter, so callers can build views for
        // positions 0 and 1.
        ServerRule.settleUntil(() -> rows.getAdapter().getCount() == 2);
        return screen;
    }

    /**
     * Builds a fresh view for the position and taps its select image, which runs the listener the
     * adapter attached while building that row.
     */
    private static void pick(ListView rows, int position) {
        rows.getAdapter().getView(position, null, rows).findViewById(R.id.img_sel).performClick();
    }

    @Test
    public void aSaveAfterARefusedOneSendsOnlyThePrizeNowPicked() throws Exception {
        Lottery_Goods_Activity screen = openWithTwoPrizesAndASaveRefused();
        ListView rows = screen.findViewById(R.id.load_listview);

        pick(rows, 0);
        screen.findViewById(R.id.tx_save).performClick();
        // The first save, with prize 11 picked, is refused.
        assertNotNull(server.awaitHit("/lotteryset/tpsave", 1));
        pick(rows, 1);
        screen.findViewById(R.id.tx_save).performClick();
        StubServer.Hit second = server.awaitHit("/lotteryset/tpsave", 2);

        JSONArray prize = new JSONArray(second.form.get("prize"));
        // Exactly one entry is expected; if the pick of 11 from the refused save were kept, the
        // length would be 2.
        assertEquals(1, prize.length());
        assertEquals("12", prize.getJSONObject(0).getString("pro_id"));
    }

    @Test
    public void aRateTypedInARecycledRowIsNotWrittenIntoThePrizeItShowedBefore() throws Exception {
        Lottery_Goods_Activity screen = openWithTwoPrizesAndASaveRefused();
        ListView rows = screen.findViewById(R.id.load_listview);

        // The view built for row 0 is kept and passed back as convertView for row 1, as a ListView
        // does when a row scrolls off and is reused.
        View row = rows.getAdapter().getView(0, null, rows);
        pick(rows, 1);
        row = rows.getAdapter().getView(1, row, rows);
        ((EditText) row.findViewById(R.id.edit_per)).setText("45");
        pick(rows, 0);
        screen.findViewById(R.id.tx_save).performClick();
        StubServer.Hit save = server.awaitHit("/lotteryset/tpsave", 1);

        JSONArray prize = new JSONArray(save.form.get("prize"));
        assertEquals("11", prize.getJSONObject(0).getString("pro_id"));
        // Cup keeps the 60 it was loaded with; a text watcher still bound to row 0 would have sent
        // 45 instead.
        assertEquals("60", prize.getJSONObject(0).getString("probability"));
    }
}
