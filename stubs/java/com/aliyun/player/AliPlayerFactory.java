// Stand-in for the Aliyun video player (com.aliyun.player): there is no decoder or renderer here.
// The player accepts its source; prepare() reports onPrepared (and, with auto-play, the
// AutoPlayStart info), start/pause/stop report the state, and seekTo reports the seek, all on the
// main thread. The duration stays 0 because nothing is decoded.
package com.aliyun.player;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceHolder;

import com.aliyun.player.bean.InfoBean;
import com.aliyun.player.bean.InfoCode;
import com.aliyun.player.source.UrlSource;

public class AliPlayerFactory {

    public static AliPlayer createAliPlayer(Context context) {
        return new StandInPlayer();
    }

    private static class StandInPlayer implements AliPlayer {

        // 播放状态 (reported to OnStateChangedListener)
        private static final int PREPARED = 2;
        private static final int STARTED = 3;
        private static final int PAUSED = 4;
        private static final int STOPPED = 5;

        private final Handler handler = new Handler(Looper.getMainLooper());
        private UrlSource source;
        private SurfaceHolder display;
        private boolean autoPlay;
        private OnPreparedListener preparedListener;
        private OnInfoListener infoListener;
        private OnStateChangedListener stateChangedListener;
        private OnSeekCompleteListener seekCompleteListener;

        @Override
        public void setDataSource(UrlSource source) {
            this.source = source;
        }

        @Override
        public void setAutoPlay(boolean autoPlay) {
            this.autoPlay = autoPlay;
        }

        @Override
        public void setDisplay(SurfaceHolder holder) {
            this.display = holder;
        }

        @Override
        public void redraw() {
        }

        @Override
        public void prepare() {
            if (source == null) {
                return;
            }
            handler.post(new Runnable() {
                @Override
                public void run() {
                    state(PREPARED);
                    if (preparedListener != null) {
                        preparedListener.onPrepared();
                    }
                    if (autoPlay) {
                        state(STARTED);
                        if (infoListener != null) {
                            infoListener.onInfo(new InfoBean(InfoCode.AutoPlayStart));
                        }
                    }
                }
            });
        }

        @Override
        public void start() {
            post(STARTED);
        }

        @Override
        public void pause() {
            post(PAUSED);
        }

        @Override
        public void stop() {
            post(STOPPED);
        }

        @Override
        public void release() {
            handler.removeCallbacksAndMessages(null);
            source = null;
            display = null;
        }

        @Override
        public void seekTo(long position) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (seekCompleteListener != null) {
                        seekCompleteListener.onSeekComplete();
                    }
                }
            });
        }

        @Override
        public long getDuration() {
            // The Aliyun player returns the media's length here.
            return 0;
        }

        private void post(final int newState) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    state(newState);
                }
            });
        }

        private void state(int newState) {
            if (stateChangedListener != null) {
                stateChangedListener.onStateChanged(newState);
            }
        }

        /**
         * Completion and error listeners are dropped in this stub, so neither is ever called. The
         * Aliyun player reports the end of playback and errors through them.
         */
        @Override
        public void setOnCompletionListener(OnCompletionListener l) {
        }

        @Override
        public void setOnErrorListener(OnErrorListener l) {
        }

        @Override
        public void setOnPreparedListener(OnPreparedListener l) {
            preparedListener = l;
        }

        @Override
        public void setOnVideoSizeChangedListener(OnVideoSizeChangedListener l) {
        }

        @Override
        public void setOnRenderingStartListener(OnRenderingStartListener l) {
        }

        @Override
        public void setOnInfoListener(OnInfoListener l) {
            infoListener = l;
        }

        @Override
        public void setOnLoadingStatusListener(OnLoadingStatusListener l) {
        }

        @Override
        public void setOnSeekCompleteListener(OnSeekCompleteListener l) {
            seekCompleteListener = l;
        }

        @Override
        public void setOnSubtitleDisplayListener(OnSubtitleDisplayListener l) {
        }

        @Override
        public void setOnTrackChangedListener(OnTrackChangedListener l) {
        }

        @Override
        public void setOnStateChangedListener(OnStateChangedListener l) {
            stateChangedListener = l;
        }

        @Override
        public void setOnSnapShotListener(OnSnapShotListener l) {
        }
    }
}
