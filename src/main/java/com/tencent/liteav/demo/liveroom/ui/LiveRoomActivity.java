/*
 * Builds the live room screen in code and copies the entry extras into Live_Api's static fields.
 * It then uses enter_toom to decide whether the room belongs to a host or a viewer. Only a viewer
 * entry with a non-empty flv_path creates a player, and onDestroy stops and detaches it. In
 * onClick, × finishes the activity; any other control fetches the goods list and opens
 * Show_Goods_Dialog in the mode held by mCreateRoom. The activity registers itself as the close
 * callback, so Live_Close_CallBack_Util.live_close() ends it through live_close().
 */
package com.tencent.liteav.demo.liveroom.ui;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.tencent.liteav.demo.liveroom.roomutil.commondef.Goods_List_Bean;
import com.tencent.liteav.demo.liveroom.roomutil.http.HttpRequests;
import com.tencent.liteav.demo.liveroom.roomutil.http.Live_Api;
import com.tencent.liteav.demo.liveroom.roomutil.util.Live_Close_CallBack;
import com.tencent.liteav.demo.liveroom.roomutil.util.Live_Close_CallBack_Util;
import com.tencent.liteav.demo.liveroom.roomutil.widget.Show_Goods_Dialog;
import com.tencent.rtmp.TXLivePlayer;
import com.tencent.rtmp.ui.TXCloudVideoView;

import java.util.List;

/**
 * 直播间：把调用方传来的接口地址、签名、token、uid、房间号、包名存进 Live_Api 供房间内请求用；
 * 观众进房（enter_toom 为 true）时用播放器播放 flv_path 的直播流。“商品”打开房间的商品列表：
 * 主播可发布/下架，观众去购买。关闭（× 或 Live_Close_CallBack_Util.live_close()）即结束页面。
 */
public class LiveRoomActivity extends Activity implements Live_Close_CallBack, View.OnClickListener {
    private TXCloudVideoView videoView;
    private TXLivePlayer mTXLivePlayer;
    private TextView tx_title;
    private TextView tx_close;
    /**
     * Starts as true and stays true when the intent has no extras, because onCreate returns before
     * it reads enter_toom; such a room opens the goods dialog in host mode.
     */
    private boolean mCreateRoom = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout root = new FrameLayout(this);
        videoView = new TXCloudVideoView(this);
        root.addView(videoView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        tx_title = new TextView(this);
        tx_title.setPadding(30, 30, 30, 30);
        root.addView(tx_title, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.START));
        // The × control is kept so onClick can tell it apart; the 商品 control needs no field,
        // because any click that is not on × shows the goods.
        tx_close = add_control(root, "×", Gravity.TOP | Gravity.END);
        add_control(root, "商品", Gravity.BOTTOM | Gravity.START);
        setContentView(root);
        // Registered before the extras check, so live_close() still finishes a room that was
        // opened without extras.
        Live_Close_CallBack_Util.set_Live_Close_CallBack(this);

        Bundle bundle = getIntent().getExtras();
        if (bundle == null) {
            // With no extras, Live_Api keeps whatever an earlier room stored, the title stays
            // empty and no player is made.
            return;
        }
        Live_Api.post_url = bundle.getString("post_url", "");
        Live_Api.post_sign = bundle.getString("post_sign", "");
        Live_Api.usertoken = bundle.getString("usertoken", "");
        Live_Api.uid = bundle.getString("uid", "");
        Live_Api.room_id = bundle.getString("room_id", "");
        Live_Api.page_name = bundle.getString("page_name", "");
        // 观众进房带 user_name（主播名），主播开房带 room_creater
        String user_name = bundle.getString("user_name", bundle.getString("room_creater", ""));
        Live_Api.user_name = user_name;
        String room_name = bundle.getString("room_name", "");
        // A host entry with room_creater "Host" and no room_name shows "Host"; a viewer entry that
        // has a room_name shows that name.
        tx_title.setText(TextUtils.isEmpty(room_name) ? user_name : room_name);

        String flv_path = bundle.getString("flv_path");
        // enter_toom true marks a viewer, so mCreateRoom becomes false; an absent or false flag
        // keeps host mode.
        mCreateRoom = !bundle.getBoolean("enter_toom", false);
        // TextUtils.isEmpty covers both a missing flv_path (null) and ""; a viewer without a path
        // gets no player, so mTXLivePlayer stays null.
        if (!mCreateRoom && !TextUtils.isEmpty(flv_path)) {
            mTXLivePlayer = new TXLivePlayer(this);
            mTXLivePlayer.setRenderMode(0);
            mTXLivePlayer.setPlayerView(videoView);
            mTXLivePlayer.startPlay(flv_path, TXLivePlayer.PLAY_TYPE_LIVE_FLV);
        }
    }

    private TextView add_control(FrameLayout root, String text, int gravity) {
        TextView control = new TextView(this);
        control.setText(text);
        control.setTextSize(24);
        control.setPadding(30, 30, 30, 30);
        control.setOnClickListener(this);
        root.addView(control, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, gravity));
        return control;
    }

    @Override
    public void onClick(View v) {
        if (v == tx_close) {
            finish();
        } else {
            show_goods();
        }
    }

    /**
     * 取房间的商品列表，再打开商品弹窗；应答到达前房间已关闭则不再打开
     */
    private void show_goods() {
        new HttpRequests("").goods_List(new HttpRequests.OnResponseCallback<List<Goods_List_Bean>>() {
            @Override
            public void onResponse(int retcode, String retmsg, List<Goods_List_Bean> data) {
                // A 200 answer with a non-null list opens the dialog even if the list is empty;
                // isFinishing() stops a late answer from opening a dialog after × or live_close()
                // has already finished the room.
                if (retcode == 200 && data != null && !isFinishing()) {
                    new Show_Goods_Dialog(LiveRoomActivity.this, data, mCreateRoom).show();
                }
            }
        });
    }

    @Override
    public void live_close() {
        finish();
    }

    @Override
    protected void onDestroy() {
        // Only a viewer room with a stream has a player; it is stopped and unbound from videoView
        // before super.onDestroy().
        if (mTXLivePlayer != null) {
            mTXLivePlayer.stopPlay(true);
            mTXLivePlayer.setPlayerView(null);
        }
        super.onDestroy();
    }
}
