package com.tencent.liteav.demo.liveroom.ui;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.tencent.liteav.demo.liveroom.roomutil.http.Live_Api;
import com.tencent.rtmp.TXLivePlayer;
import com.tencent.rtmp.ui.TXCloudVideoView;

/**
 * 直播间：把调用方传来的接口地址、签名、token、uid、房间号、包名存进 Live_Api 供房间内请求用；
 * 观众进房（enter_toom 为 true）时用播放器播放 flv_path 的直播流。关闭即结束页面。
 */
public class LiveRoomActivity extends Activity {
    private TXCloudVideoView videoView;
    private TXLivePlayer mTXLivePlayer;
    private TextView tx_title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout root = new FrameLayout(this);
        videoView = new TXCloudVideoView(this);
        root.addView(videoView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        tx_title = new TextView(this);
        tx_title.setPadding(30, 30, 30, 30);
        root.addView(tx_title, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.START));
        TextView tx_close = new TextView(this);
        tx_close.setText("×");
        tx_close.setTextSize(24);
        tx_close.setPadding(30, 30, 30, 30);
        tx_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        root.addView(tx_close, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        setContentView(root);

        Bundle bundle = getIntent().getExtras();
        if (bundle == null) {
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
        tx_title.setText(TextUtils.isEmpty(room_name) ? user_name : room_name);

        String flv_path = bundle.getString("flv_path");
        if (bundle.getBoolean("enter_toom", false) && !TextUtils.isEmpty(flv_path)) {
            mTXLivePlayer = new TXLivePlayer(this);
            mTXLivePlayer.setRenderMode(0);
            mTXLivePlayer.setPlayerView(videoView);
            mTXLivePlayer.startPlay(flv_path, 1);
        }
    }

    @Override
    protected void onDestroy() {
        if (mTXLivePlayer != null) {
            mTXLivePlayer.stopPlay(true);
            mTXLivePlayer.setPlayerView(null);
        }
        super.onDestroy();
    }
}
