/*
 * Plays one video in an AliPlayer drawn on a SurfaceView, with its own seek bar, elapsed-time
 * counter and full-screen toggle, and lists hot videos below so another one can be picked.
 * initView reads the video from the intent, wires the player listeners and calls update_view,
 * which sets the source and prepares it; onPrepared then calls getTime to read the duration, jump
 * to any saved percentage and start the once-a-second handler tick. The tick, the seek bar, the
 * start button and the lifecycle methods all share is_start, is_first, second_now, second_all and
 * long_time. onStop posts the seek bar percentage as history and pauses, onStart resumes, and
 * onDestroy releases the player.
 */
package com.zennoria.yzjapplication.activity;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.aliyun.player.AliPlayer;
import com.aliyun.player.AliPlayerFactory;
import com.aliyun.player.IPlayer;
import com.aliyun.player.bean.ErrorInfo;
import com.aliyun.player.bean.InfoBean;
import com.aliyun.player.bean.InfoCode;
import com.aliyun.player.nativeclass.TrackInfo;
import com.aliyun.player.source.UrlSource;
import com.google.gson.Gson;
import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.adapter.Video_Learning_Adapter;
import com.zennoria.yzjapplication.base.BaseActivity;
import com.zennoria.yzjapplication.bean.UserConfig;
import com.zennoria.yzjapplication.bean.Video_Learning_Bean;
import com.zennoria.yzjapplication.custom.MyList;
import com.zennoria.yzjapplication.net_http.Http_Request;
import com.zennoria.yzjapplication.tools.TUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 视频播放界面
 */
public class Video_Play_Activity extends BaseActivity implements View.OnClickListener {

    private Video_Play_Activity instance;
    private MediaPlayer mediaPlayer;
    private boolean isfullscreen;
    private ImageView btn_full_video;
    private LinearLayout lin_full;
    private TextView tx_time_all, tx_time_now;
    private ImageView start;
    private String video_url = "";
    /**
     * True when the current source must go through prepare() before it can play: set for a new
     * source and after completion, cleared once preparation or auto-play has started.
     */
    private boolean is_first = true;
    // 每秒刷新一次当前播放时间和进度条
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Message 0 is the only code handled, and each one reschedules itself one second
            // later, so a single send starts a tick that runs until removeMessages(0) is called.
            // While is_start is false the tick keeps running but changes nothing. The counter is
            // capped at second_all; for example, 33 of 66 seconds sets the bar to 50.
            if (msg.what == 0) {
                if (is_start) {
                    if (second_now < second_all) {
                        second_now++;
                        tx_time_now.setText(TUtils.getTime(second_now));
                        if (second_all > 0) {
                            int pro = second_now * 100 / second_all;
                            seekBar.setProgress(pro);
                        }
                    } else {
                        tx_time_now.setText(TUtils.getTime(second_all));
                        seekBar.setProgress(100);
                    }
                }
                handler.sendEmptyMessageDelayed(0, 1000);
            }
        }
    };
    /**
     * Whole seconds. second_now is counted up by the tick, not read from the player; second_all is
     * the duration rounded up in getTime.
     */
    private int second_now = 0, second_all;
    /**
     * Whether playback counts as running. It drives the tick, the start button's toggle and
     * whether onStart resumes.
     */
    private boolean is_start;
    private SeekBar seekBar;
    private RelativeLayout rel_top;
    private FrameLayout fl_group;
    private TextView video_type;
    private TextView look_times;
    private TextView time_long;
    private TextView tx_title;
    private Video_Learning_Bean.DataBeanX.DataBean dataBean;
    private Video_Learning_Adapter adapter;
    private RelativeLayout rel_bottom;
    private AliPlayer aliyunVodPlayer;
    /**
     * Saved progress of the current video as text such as "40%", parsed in getTime.
     */
    private String pro_video;
    private UserConfig config;
    /**
     * Duration in milliseconds from the player; seek positions are this value scaled by a
     * fraction.
     */
    private long long_time;
    private SurfaceView surface_view;
    private ImageView img_back_full;
    private TextView tx_title_full;
    private TextView iv_title_left;

    @Override
    protected int getLayoutId() {
        // Also keeps this activity and the shared UserConfig before returning the layout resource.
        instance = this;
        config = UserConfig.instance();
        return R.layout.video_play_lay;
    }

    @Override
    public void initView() {
        // Kept in the field so update_view and onStop work on the current video; a list click
        // replaces it.
        Video_Learning_Bean.DataBeanX.DataBean dataBean = (Video_Learning_Bean.DataBeanX.DataBean) getIntent().getSerializableExtra("video_data");
        this.dataBean = dataBean;
        lin_full = (LinearLayout) findViewById(R.id.lin_full);
        img_back_full = (ImageView) findViewById(R.id.img_back_full);
        img_back_full.setOnClickListener(this);
        tx_title_full = (TextView) findViewById(R.id.tx_title_full);
        tx_time_now = (TextView) findViewById(R.id.tx_time_now);
        tx_time_all = (TextView) findViewById(R.id.tx_time_all);
        surface_view = (SurfaceView) findViewById(R.id.surface_view);
        start = (ImageView) findViewById(R.id.start);
        start.setOnClickListener(this);
        fl_group = (FrameLayout) findViewById(R.id.fl_group);
        fl_group.setOnClickListener(this);
        btn_full_video = (ImageView) findViewById(R.id.btn_full_video);
        btn_full_video.setOnClickListener(this);
        rel_top = (RelativeLayout) findViewById(R.id.rel_top);
        video_type = (TextView) findViewById(R.id.video_type);
        look_times = (TextView) findViewById(R.id.look_times);
        time_long = (TextView) findViewById(R.id.time_long);
        tx_title = (TextView) findViewById(R.id.tx_title);
        iv_title_left = (TextView) findViewById(R.id.iv_title_left);
        iv_title_left.setOnClickListener(this);
        rel_bottom = (RelativeLayout) findViewById(R.id.rel_bottom);
        seekBar = (SeekBar) findViewById(R.id.seekBar);
        MyList myList = (MyList) find_ViewById(R.id.my_list);
        adapter = new Video_Learning_Adapter(instance);
        myList.setAdapter(adapter);
        myList.setFocusable(false);
        // Looks up the clicked row in dataBeanList, not in the adapter. Any exception, such as an
        // index past the end of the list, is swallowed and the current video keeps playing.
        myList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                try {
                    Video_Learning_Bean.DataBeanX.DataBean bean = dataBeanList.get(position);
                    if (bean != null) {
                        Video_Play_Activity.this.dataBean = bean;
                        update_view();
                    }
                } catch (Exception ex) {
                }
            }
        });
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }

            // Stops the tick while the thumb is dragged, so the tick does not overwrite the user's
            // position.
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                if (handler != null) {
                    handler.removeMessages(0);
                }
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Treats progress as a percentage. For example, 25 gives 0.25; with second_all 66
                // and long_time 65300, second_now becomes 16 and the player seeks to 16325 ms.
                // Before the duration is known (second_all 0) nothing is sought and the tick is
                // not restarted.
                int progress_s = seekBar.getProgress();
                float s_f = progress_s / 100f;
                if (second_all > 0) {
                    second_now = (int) (second_all * s_f);
                    if (aliyunVodPlayer != null) {
                        aliyunVodPlayer.seekTo((long) (long_time * s_f));
                    }
                    if (handler != null) {
                        handler.sendEmptyMessage(0);
                    }
                }
            }
        });

        // Auto-play is on, so each prepare() starts playback by itself once it is ready.
        aliyunVodPlayer = AliPlayerFactory.createAliPlayer(getApplicationContext());
        aliyunVodPlayer.setAutoPlay(true);
        // On completion the source has to be prepared again to replay, which is why is_first is
        // set; the tick stops and the start button reappears.
        aliyunVodPlayer.setOnCompletionListener(new IPlayer.OnCompletionListener() {
            @Override
            public void onCompletion() {
                //播放完成
                is_first = true;
                is_start = false;
                start.setVisibility(View.VISIBLE);
                if (handler != null) {
                    handler.removeMessages(0);
                }
            }
        });
        aliyunVodPlayer.setOnErrorListener(new IPlayer.OnErrorListener() {
            @Override
            public void onError(ErrorInfo errorInfo) {
            }
        });
        // The duration is only read here, after preparation. The counters are reset before getTime
        // reads it, and getTime starts a fresh tick.
        aliyunVodPlayer.setOnPreparedListener(new IPlayer.OnPreparedListener() {
            @Override
            public void onPrepared() {
                /**
                 * 准备成功监听
                 * 可以调用start()方法播放
                 */
                is_first = false;
                is_start = true;
                start.setVisibility(View.GONE);
                rel_bottom.setVisibility(View.GONE);
                if (handler != null) {
                    handler.removeMessages(0);
                }
                second_now = 0;
                seekBar.setProgress(0);
                getTime();
            }
        });
        aliyunVodPlayer.setOnVideoSizeChangedListener(new IPlayer.OnVideoSizeChangedListener() {
            @Override
            public void onVideoSizeChanged(int width, int height) {
            }
        });
        aliyunVodPlayer.setOnRenderingStartListener(new IPlayer.OnRenderingStartListener() {
            @Override
            public void onRenderingStart() {
                /**
                 * 设置渲染首帧显示监听器监听
                 */
            }
        });
        // The auto-play start event sets the same playing state as onPrepared, without resetting
        // the counters.
        aliyunVodPlayer.setOnInfoListener(new IPlayer.OnInfoListener() {
            @Override
            public void onInfo(InfoBean infoBean) {
                if (infoBean.getCode() == InfoCode.AutoPlayStart) {
                    is_first = false;
                    is_start = true;
                    start.setVisibility(View.GONE);
                    rel_bottom.setVisibility(View.GONE);
                }
            }
        });
        aliyunVodPlayer.setOnLoadingStatusListener(new IPlayer.OnLoadingStatusListener() {
            @Override
            public void onLoadingBegin() {
            }


            @Override
            public void onLoadingProgress(int percent, float kbps) {
            }

            @Override
            public void onLoadingEnd() {

            }
        });
        aliyunVodPlayer.setOnSeekCompleteListener(new IPlayer.OnSeekCompleteListener() {
            @Override
            public void onSeekComplete() {

            }
        });
        aliyunVodPlayer.setOnSubtitleDisplayListener(new IPlayer.OnSubtitleDisplayListener() {
            @Override
            public void onSubtitleShow(long id, String data) {

            }

            @Override
            public void onSubtitleHide(long id) {

            }
        });
        aliyunVodPlayer.setOnTrackChangedListener(new IPlayer.OnTrackChangedListener() {
            @Override
            public void onChangedSuccess(TrackInfo trackInfo) {

            }

            @Override
            public void onChangedFail(TrackInfo trackInfo, ErrorInfo errorInfo) {

            }
        });
        aliyunVodPlayer.setOnStateChangedListener(new IPlayer.OnStateChangedListener() {
            @Override
            public void onStateChanged(int newState) {
            }
        });
        aliyunVodPlayer.setOnSnapShotListener(new IPlayer.OnSnapShotListener() {
            @Override
            public void onSnapShot(Bitmap bitmap, int width, int height) {

            }
        });
        // The player renders only while the surface exists: it is bound on creation, redrawn on
        // size changes and detached on destruction.
        surface_view.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder surfaceHolder) {
                aliyunVodPlayer.setDisplay(surfaceHolder);
            }

            @Override
            public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
                aliyunVodPlayer.redraw();
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
                //surfaceView销毁时，设置surface为空
                aliyunVodPlayer.setDisplay(null);
            }
        });
        // Starts the video passed in the intent, then fetches the hot list for the rows below.
        update_view();
        getHot_Video();
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void initData() {

    }

    @Override
    public void viewClick(View v) {

    }

    //切换播放
    private void update_view() {
        // When dataBean is null, the previous video_url (initially empty) is kept, so an empty
        // address shows the toast and nothing is prepared.
        if (dataBean != null) {
            pro_video = dataBean.getProgress();
            video_url = dataBean.getPlayUrl();
            initData_view(dataBean);
        }
        if (!TextUtils.isEmpty(video_url)) {
            // State is reset before the new source is set, so the old tick and counters do not
            // carry over into the next video.
            if (handler != null) {
                handler.removeMessages(0);
            }
            second_now = 0;
            seekBar.setProgress(0);
            is_first = true;
            is_start = false;
            UrlSource urlSource = new UrlSource();
            urlSource.setUri(video_url);
            aliyunVodPlayer.setDataSource(urlSource);
            aliyunVodPlayer.prepare();
        } else {
            Toast.makeText(instance, "播放地址为空", Toast.LENGTH_SHORT).show();
        }
    }

    private List<Video_Learning_Bean.DataBeanX.DataBean> dataBeanList = new ArrayList();

    /**
     * Asks for the first page of up to 30 hot videos. The adapter and dataBeanList are replaced
     * only when the reply has code 200 and a non-empty list, so a failure or empty reply leaves
     * the old rows.
     */
    private void getHot_Video() {
        HashMap<String, String> map = new HashMap<>();
        map.put("page", "1");
        map.put("pagesize", "30");
        map.put("hot", "1");
        Http_Request.post_Data("video", "list", map, new Http_Request.Callback() {
            @Override
            public void onResponse(String res) {
                try {
                    JSONObject obj = new JSONObject(res);
                    if (obj.getInt("code") == 200) {
                        // The reply is parsed twice: JSONObject for the status code and Gson for
                        // the typed list.
                        Video_Learning_Bean videoBean = new Gson().fromJson(res, Video_Learning_Bean.class);
                        Video_Learning_Bean.DataBeanX dataBeanX = videoBean.getData();
                        if (dataBeanX != null) {
                            List<Video_Learning_Bean.DataBeanX.DataBean> dataList = dataBeanX.getData();
                            if (dataList != null) {
                                if (dataList.size() > 0) {
                                    dataBeanList = dataList;
                                    adapter.setData(dataBeanList);
                                    adapter.notifyDataSetChanged();
                                }
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {

            }
        });
    }

    /**
     * Sends the seek bar position as the text "N%", for example 37 becomes "37%", which is the
     * same form getTime parses from getProgress. An empty id sends nothing.
     */
    private void add_video(String id) {//加入最近
        if (TextUtils.isEmpty(id)) {
            return;
        }
        int pro = seekBar.getProgress();
        HashMap<String, String> map = new HashMap<>();
        map.put("vid", id);
        map.put("progress", pro + "%");
        Http_Request.post_Data("video", "historyadd", map, new Http_Request.Callback() {
            @Override
            public void onResponse(String res) {
            }

            @Override
            public void onError(Call call, Exception e, int id) {

            }
        });
    }

    /**
     * Rounds the duration up to whole seconds, for example 65300 ms becomes 65.3 and then 66.
     */
    private void getTime() {
        if (aliyunVodPlayer != null) {
            long_time = aliyunVodPlayer.getDuration();
            second_all = (int) Math.ceil(long_time / 1000.0);
            tx_time_all.setText(TUtils.getTime(second_all));
        }
        // Resumes from a saved percentage. For example, "40%" gives 0.4, so second_now becomes 26
        // and the player seeks to 26120 ms when long_time is 65300. Text without "%" is ignored,
        // and text that is not a number throws and is silently caught.
        if (!TextUtils.isEmpty(pro_video)) {
            if (pro_video.contains("%")) {
                String pro = pro_video.replace("%", "");
                try {
                    if (!TextUtils.isEmpty(pro)) {
                        float f_pro = Float.valueOf(pro);
                        // 0 and 100 are excluded, so a finished or unstarted video plays from the
                        // beginning.
                        if (f_pro > 0 && f_pro < 100) {
                            float s_f = f_pro / 100f;
                            if (second_all > 0) {
                                second_now = (int) (second_all * s_f);
                                if (aliyunVodPlayer != null) {
                                    aliyunVodPlayer.seekTo((long) (long_time * s_f));
                                }
                            }
                        }
                    }
                } catch (Exception ex) {

                }
            }
        }
        // The tick starts one second after preparation, so the first increment lines up with one
        // second of playback.
        if (handler != null) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    handler.sendEmptyMessage(0);
                }
            }, 1000);
        }
    }

    /**
     * Sets both the normal and the full-screen title, so each stays correct across layout
     * switches.
     */
    private void initData_view(Video_Learning_Bean.DataBeanX.DataBean dataBean) {
        tx_title.setText(dataBean.getName());
        tx_title_full.setText(dataBean.getName());
        video_type.setText(dataBean.getCatname());
        look_times.setText(dataBean.getVideoCount() + "次播放");
        time_long.setText("视频时长：" + dataBean.getLast_tiem());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_full_video:
                // Leaving full screen restores portrait with a 200 dp player and a 48 dp top
                // margin. Entering full screen hides the top bar, forces landscape and stretches
                // the player to fill its parent. The flag flips only after the layout has changed.
                if (isfullscreen) {
                    rel_top.setVisibility(View.VISIBLE);
                    lin_full.setVisibility(View.GONE);
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, dp2px(instance, 200));
                    lp.topMargin = dp2px(instance, 48);
                    fl_group.setLayoutParams(lp);
                    TUtils.setWindowStatusBarColor(instance);
                } else {
                    rel_top.setVisibility(View.GONE);
                    lin_full.setVisibility(View.VISIBLE);
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                    RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                    fl_group.setLayoutParams(lp);
                    TUtils.setWindowStatusBarColor_1(instance);
                }
                isfullscreen = !isfullscreen;
                break;
            case R.id.fl_group:
                // Taps are ignored while the start button is showing. While playing, a tap shows
                // the controls (and the full-screen bar only in full screen), and the posted
                // runnable hides them again after five seconds.
                if (start.getVisibility() == View.VISIBLE) {
                    return;
                }
                if (is_start) {
                    rel_bottom.setVisibility(View.VISIBLE);
                    start.setVisibility(View.VISIBLE);
                    if (isfullscreen) {
                        lin_full.setVisibility(View.VISIBLE);
                    } else {
                        lin_full.setVisibility(View.GONE);
                    }
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            rel_bottom.setVisibility(View.GONE);
                            lin_full.setVisibility(View.GONE);
                            // is_start is checked again when the runnable runs, because the user
                            // may have paused during the five seconds; if so, the start button
                            // stays visible.
                            if (is_start) {
                                start.setVisibility(View.GONE);
                            } else {
                                start.setVisibility(View.VISIBLE);
                            }
                        }
                    }, 5000);
                } else {
                    start.setVisibility(View.VISIBLE);
                }
                break;
            // Does the same portrait restore as the full-screen button and the back key, but only
            // when the screen is already full.
            case R.id.img_back_full:
                if (isfullscreen) {
                    rel_top.setVisibility(View.VISIBLE);
                    lin_full.setVisibility(View.GONE);
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, dp2px(instance, 200));
                    lp.topMargin = dp2px(instance, 48);
                    fl_group.setLayoutParams(lp);
                    isfullscreen = !isfullscreen;
                    TUtils.setWindowStatusBarColor(instance);
                }
                break;
            case R.id.iv_title_left:
                finish();
                break;
            // Resuming calls prepare() when is_first is set (a new or finished source) and start()
            // otherwise; is_start flips after the call either way.
            case R.id.start:
                if (is_start) {
                    aliyunVodPlayer.pause();
                    start.setVisibility(View.VISIBLE);
                } else {
                    if (is_first) {
                        aliyunVodPlayer.prepare();
                    } else {
                        aliyunVodPlayer.start();
                    }
                    start.setVisibility(View.GONE);
                }
                is_start = !is_start;

                break;
        }
    }

    /**
     * In full screen, back only leaves full screen; otherwise it closes the activity. The back key
     * is always consumed.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (isfullscreen) {
                rel_top.setVisibility(View.VISIBLE);
                lin_full.setVisibility(View.GONE);
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, dp2px(instance, 200));
                lp.topMargin = dp2px(instance, 48);
                fl_group.setLayoutParams(lp);
                TUtils.setWindowStatusBarColor(instance);
                isfullscreen = !isfullscreen;
                return true;
            } else {
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Rounds to the nearest pixel. For example, at density 2.75, 200 dp is 550.5, which gives 550,
     * and 48 dp gives 132.
     */
    public static int dp2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }


    @Override
    protected void onStop() {
        super.onStop();
        // Records history under getId, falling back to getVid when the id is empty.
        if (dataBean != null) {
            if (!TextUtils.isEmpty(dataBean.getId())) {
                add_video(dataBean.getId());
            } else {
                add_video(dataBean.getVid());
            }
        }
        // Playback and the tick are paused in the background; is_start stays set so onStart resumes.
        if (is_start && aliyunVodPlayer != null) {
            aliyunVodPlayer.pause();
            if (handler != null) {
                // This also drops the delayed runnable posted by getTime, so no tick starts while
                // the activity is stopped.
                handler.removeCallbacksAndMessages(null);
            }
        }

    }

    @Override
    protected void onStart() {
        super.onStart();
        // is_start is false on the first start, so this only resumes playback that onStop paused.
        // Clearing message 0 before sending it keeps a single tick chain.
        if (is_start && aliyunVodPlayer != null) {
            aliyunVodPlayer.start();
            if (handler != null) {
                handler.removeMessages(0);
                handler.sendEmptyMessage(0);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The player is stopped before it is released, and tick messages are removed so the
        // handler does not touch the views after destruction.
        if (aliyunVodPlayer != null) {
            aliyunVodPlayer.stop();
            aliyunVodPlayer.release();
        }
        if (handler != null) {
            handler.removeMessages(0);
        }
    }
}
