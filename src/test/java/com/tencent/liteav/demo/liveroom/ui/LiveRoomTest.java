/*
 * Runs LiveRoomActivity under Robolectric against the stub server of ServerRule. entry() builds
 * the extras every room gets, and viewerEntry adds the viewer ones. goodsOfRoom taps 商品, waits for
 * the goodslist request and returns the newest dialog. actionOfRow renders one row's action view.
 * The tests cover the player's lifecycle, publish, buy and close, a refused unpublish, and an
 * answer that arrives after the room closed.
 */
package com.tencent.liteav.demo.liveroom.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.liteav.demo.liveroom.R;
import com.tencent.liteav.demo.liveroom.roomutil.util.Live_Close_CallBack_Util;
import com.tencent.liteav.demo.liveroom.roomutil.widget.Show_Goods_Dialog;
import com.tencent.rtmp.TXLivePlayer;
import com.zennoria.yzjapplication.ServerRule;
import com.zennoria.yzjapplication.Views;
import com.zennoria.yzjapplication.bean.Configure;
import com.zennoria.yzjapplication.net_http.Api;
import com.zennoria.yzjapplication.server.StubServer;

import java.lang.reflect.Field;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The live room: plays the caller's stream; its 商品 control lists the room's goods to publish or buy; the app can close it. */
@RunWith(RobolectricTestRunner.class)
public class LiveRoomTest {

    @Rule
    public ServerRule server = new ServerRule();

    /** The extras every entry sends; a host's (Marketing_Activity) adds room_creater. */
    private Intent entry() {
        // No enter_toom here, so a room built from entry() alone is in host mode; without
        // room_creater or user_name, the user name is "".
        return new Intent().putExtra("room_id", "r1").putExtra("post_url", Api.BIZ)
                .putExtra("post_sign", Configure.sign_key)
                .putExtra("page_name", RuntimeEnvironment.getApplication().getPackageName())
                .putExtra("usertoken", "tok").putExtra("uid", "42");
    }

    /** A viewer's entry (SJ_Detail_New_Activity, Video_Activity). */
    private Intent viewerEntry(String flv) {
        // enter_toom true makes the room a viewer; passing "" for flv keeps it from creating a
        // player.
        return entry().putExtra("room_name", "Evening room").putExtra("user_name", "Host")
                .putExtra("flv_path", flv).putExtra("enter_toom", true);
    }

    /**
     * getDeclaredField looks only at the object's own class, so the field must be declared there
     * and not on a superclass.
     */
    private static Object field(Object owner, String name) throws Exception {
        Field f = owner.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(owner);
    }

    @Test
    public void viewerEntryPlaysTheGivenStreamUntilTheRoomCloses() throws Exception {
        ActivityController<LiveRoomActivity> room = Robolectric.buildActivity(LiveRoomActivity.class,
                viewerEntry("http://127.0.0.1:1/live/r1.flv")).setup();
        TXLivePlayer player = (TXLivePlayer) field(room.get(), "mTXLivePlayer");
        assertNotNull(player);
        assertEquals("http://127.0.0.1:1/live/r1.flv", field(player, "playUrl"));
        assertNotNull(field(player, "playerView"));

        // The full teardown reaches onDestroy, and the assertion expects stopPlay(true) to have
        // cleared the player's playUrl.
        room.pause().stop().destroy();
        assertEquals(null, field(player, "playUrl"));
    }

    /**
     * is_live "0" gives a row whose action reads 立即发布, and "1" gives one reading 已发布; cid is "c"
     * plus the id, so goods 13 carries c13.
     */
    private static String goods(String id, String isLive) {
        return "{\"id\":\"" + id + "\",\"title\":\"Goods " + id + "\",\"price\":\"1\",\"is_live\":\"" + isLive
                + "\",\"phone\":\"13900000001\",\"order\":\"7\",\"cid\":\"c" + id + "\"}";
    }

    private void answerGoods(String goods) throws Exception {
        // The answer carries code 200, so show_goods accepts it and opens the dialog.
        server.answer("live/goodslist", "{\"code\":200,\"msg\":\"ok\",\"data\":[" + goods + "]}");
    }

    /** Enters the room and taps 商品: the dialog that opens once the room's goods list answers. */
    private Show_Goods_Dialog goodsOfRoom(Activity room) throws Exception {
        // Counting first lets a second room wait for its own request: after the host's tap the
        // count is 1, so the viewer waits for hit 2.
        int before = server.count("/live/goodslist");
        Views.text(room.getWindow().getDecorView(), "商品").performClick();
        StubServer.Hit hit = server.awaitHit("/live/goodslist", before + 1);
        assertEquals("r1", hit.form.get("room_id"));
        assertEquals("tok", hit.form.get("usertoken"));
        return (Show_Goods_Dialog) ShadowDialog.getLatestDialog();
    }

    private static TextView actionOfRow(Show_Goods_Dialog dialog, int row) {
        ListView list = dialog.findViewById(R.id.goods_list);
        // A null convertView builds a new row on each call, so calling this again after a click
        // reads the action text from the adapter's current data.
        return list.getAdapter().getView(row, null, list).findViewById(R.id.tx_do);
    }

    @Test
    public void hostPublishesARoomGoodsAViewerGoesToBuyOneAndTheAppClosesTheRoom() throws Exception {
        answerGoods(goods("11", "0") + "," + goods("13", "1"));
        server.answer("live/goodsup", "{\"code\":200,\"msg\":\"ok\",\"data\":{}}");
        // room_creater fills user_name and enter_toom is absent, so this room opens the dialog in
        // host mode.
        Activity host = Robolectric.buildActivity(LiveRoomActivity.class, entry().putExtra("room_creater", "Host")).setup().get();
        Show_Goods_Dialog dialog = goodsOfRoom(host);
        assertEquals("共2件商品", ((TextView) dialog.findViewById(R.id.tx_num)).getText().toString());
        assertEquals("立即发布", actionOfRow(dialog, 0).getText().toString());

        actionOfRow(dialog, 0).performClick();
        StubServer.Hit hit = server.awaitHit("/live/goodsup", 1);
        assertEquals("11", hit.form.get("id"));
        assertEquals("r1", hit.form.get("room_id"));
        assertEquals("42", hit.form.get("uid"));
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
        assertEquals("已发布", actionOfRow(dialog, 0).getText().toString());

        // This viewer room has no stream; tapping row 1 (goods 13) must start the merchant detail
        // screen with that goods' phone, order and cid.
        Activity viewer = Robolectric.buildActivity(LiveRoomActivity.class, viewerEntry("")).setup().get();
        actionOfRow(goodsOfRoom(viewer), 1).performClick();
        Intent next = shadowOf(viewer).getNextStartedActivity();
        assertEquals("com.zennoria.yzjapplication.activity.SJ_Detail_New_Activity", next.getComponent().getClassName());
        assertEquals("13900000001", next.getStringExtra("sj_phone"));
        assertEquals("7", next.getStringExtra("sj_order"));
        assertEquals("c13", next.getStringExtra("goods_id"));

        // Two rooms were created, and the close must finish the viewer, the last one registered.
        Live_Close_CallBack_Util.live_close();
        assertTrue(viewer.isFinishing());
    }

    @Test
    public void refusedUnpublishLeavesTheGoodsPublished() throws Exception {
        answerGoods(goods("12", "1"));
        server.answer("live/goodsdown", "{\"code\":500,\"msg\":\"no\"}");
        // Host mode with goods 12 already live, so row 0's action is an unpublish that the server
        // answers with 500.
        Show_Goods_Dialog dialog = goodsOfRoom(Robolectric.buildActivity(LiveRoomActivity.class, entry()).setup().get());
        actionOfRow(dialog, 0).performClick();
        assertNotNull(server.awaitHit("/live/goodsdown", 1));
        assertEquals("已发布", actionOfRow(dialog, 0).getText().toString());
        assertEquals(null, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void goodsAnsweringAfterTheRoomClosedOpenNoDialog() throws Exception {
        answerGoods(goods("11", "0"));
        Activity room = Robolectric.buildActivity(LiveRoomActivity.class, entry()).setup().get();
        Views.text(room.getWindow().getDecorView(), "商品").performClick();
        // × is tapped before the goods answer is handled, so the isFinishing() check in show_goods
        // must stop the dialog.
        Views.text(room.getWindow().getDecorView(), "×").performClick();
        // Waiting for the hit only shows that the request went out; the null dialog proves that
        // nothing was opened after the room closed.
        assertNotNull(server.awaitHit("/live/goodslist", 1));
        assertEquals(null, ShadowDialog.getLatestDialog());
    }
}
