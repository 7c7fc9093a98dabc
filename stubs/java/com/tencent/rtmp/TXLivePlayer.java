// Stand-in for the live stream player (com.tencent.rtmp.TXLivePlayer): there is no stream decoder
// or renderer here. It accepts its source and reports the start and the stop of the play to its
// listener, on the main thread.
package com.tencent.rtmp;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.tencent.rtmp.ui.TXCloudVideoView;

public class TXLivePlayer {

    public static final int PLAY_TYPE_LIVE_FLV = 1;

    /** 播放开始 / 播放结束 (the event codes reported to the listener) */
    private static final int PLAY_EVT_PLAY_BEGIN = 2004;
    private static final int PLAY_EVT_PLAY_END = 2006;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private TXLivePlayConfig config;
    private int renderMode;
    private ITXLivePlayListener listener;
    private TXCloudVideoView playerView;
    private String playUrl;

    public TXLivePlayer(Context context) {
    }

    public void setConfig(TXLivePlayConfig config) {
        this.config = config;
    }

    public void setRenderMode(int mode) {
        this.renderMode = mode;
    }

    public void setPlayListener(ITXLivePlayListener listener) {
        this.listener = listener;
    }

    public void setPlayerView(TXCloudVideoView view) {
        this.playerView = view;
    }

    /** 返回 0 表示已接受播放地址 */
    public int startPlay(String url, int type) {
        playUrl = url;
        report(PLAY_EVT_PLAY_BEGIN);
        return 0;
    }

    public int stopPlay(boolean isNeedClearLastImg) {
        if (playUrl != null) {
            playUrl = null;
            report(PLAY_EVT_PLAY_END);
        }
        return 0;
    }

    /** 暂停播放 / 恢复播放: nothing is decoded here, so there is nothing to hold or restart. */
    public void pause() {
    }

    public void resume() {
    }

    private void report(final int event) {
        final ITXLivePlayListener target = listener;
        if (target == null) {
            return;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                target.onPlayEvent(event, new Bundle());
            }
        });
    }
}
