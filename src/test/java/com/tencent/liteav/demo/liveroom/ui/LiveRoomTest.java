package com.tencent.liteav.demo.liveroom.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.liteav.demo.liveroom.R;
import com.tencent.liteav.demo.liveroom.roomutil.commondef.Goods_List_Bean;
import com.tencent.liteav.demo.liveroom.roomutil.widget.Show_Goods_Dialog;
import com.tencent.rtmp.TXLivePlayer;
import com.zennoria.yzjapplication.ServerRule;
import com.zennoria.yzjapplication.bean.Configure;
import com.zennoria.yzjapplication.net_http.Api;
import com.zennoria.yzjapplication.server.StubServer;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** The live room: plays the caller's stream; its goods list publishes goods through the room's requests. */
@RunWith(RobolectricTestRunner.class)
public class LiveRoomTest {

    @Rule
    public ServerRule server = new ServerRule();

    /** The extras a viewer's entry (SJ_Detail_New_Activity, Video_Activity) sends. */
    private Intent viewerEntry(String flv) {
        return new Intent().putExtra("room_id", "r1").putExtra("room_name", "Evening room")
                .putExtra("user_name", "Host").putExtra("flv_path", flv).putExtra("post_url", Api.BIZ)
                .putExtra("enter_toom", true).putExtra("post_sign", Configure.sign_key)
                .putExtra("page_name", RuntimeEnvironment.getApplication().getPackageName())
                .putExtra("usertoken", "tok").putExtra("uid", "42");
    }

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

        room.pause().stop().destroy();
        assertEquals(null, field(player, "playUrl"));
    }

    private static Goods_List_Bean goods(String id, String isLive) {
        Goods_List_Bean bean = new Goods_List_Bean();
        bean.setId(id);
        bean.setTitle("Goods " + id);
        bean.setPrice("1");
        bean.setIs_live(isLive);
        bean.setPhone("13900000001");
        bean.setOrder("7");
        return bean;
    }

    /** The goods list of a room entered with the viewer's extras, one goods in it. */
    private Show_Goods_Dialog goodsList(Activity room, Goods_List_Bean goods, boolean createdRoom) {
        List<Goods_List_Bean> list = new ArrayList<>();
        list.add(goods);
        return new Show_Goods_Dialog(room, list, createdRoom);
    }

    private Activity room() {
        return Robolectric.buildActivity(LiveRoomActivity.class, viewerEntry("")).setup().get();
    }

    private static TextView actionOfRow(Show_Goods_Dialog dialog, int row) {
        ListView list = dialog.findViewById(R.id.goods_list);
        return list.getAdapter().getView(row, null, list).findViewById(R.id.tx_do);
    }

    @Test
    public void hostPublishesAGoodsOfTheRoomThroughTheRoomRequests() throws Exception {
        server.answer("live/goodsup", "{\"code\":200,\"msg\":\"ok\",\"data\":{}}");
        Goods_List_Bean goods = goods("11", "0");
        Show_Goods_Dialog dialog = goodsList(room(), goods, true);
        dialog.show();
        assertEquals("立即发布", actionOfRow(dialog, 0).getText().toString());

        actionOfRow(dialog, 0).performClick();
        StubServer.Hit hit = server.awaitHit("/live/goodsup", 1);
        assertEquals("11", hit.form.get("id"));
        assertEquals("r1", hit.form.get("room_id"));
        assertEquals("42", hit.form.get("uid"));
        assertEquals("tok", hit.form.get("usertoken"));
        ServerRule.settleUntil(() -> "1".equals(goods.getIs_live()));
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
        assertEquals("已发布", actionOfRow(dialog, 0).getText().toString());
    }

    @Test
    public void refusedUnpublishLeavesTheGoodsPublished() throws Exception {
        server.answer("live/goodsdown", "{\"code\":500,\"msg\":\"no\"}");
        Goods_List_Bean goods = goods("12", "1");
        actionOfRow(goodsList(room(), goods, true), 0).performClick();
        assertNotNull(server.awaitHit("/live/goodsdown", 1));
        assertEquals("1", goods.getIs_live());
        assertEquals(null, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void viewerTapOnGoodsOpensItsTraderToBuy() {
        Activity room = room();
        Show_Goods_Dialog dialog = goodsList(room, goods("13", "1"), false);
        assertEquals("共1件商品", ((TextView) dialog.findViewById(R.id.tx_num)).getText().toString());
        actionOfRow(dialog, 0).performClick();
        Intent next = shadowOf(room).getNextStartedActivity();
        assertEquals("com.zennoria.yzjapplication.activity.SJ_Detail_New_Activity", next.getComponent().getClassName());
        assertEquals("13900000001", next.getStringExtra("sj_phone"));
        assertEquals("7", next.getStringExtra("sj_order"));
    }
}
