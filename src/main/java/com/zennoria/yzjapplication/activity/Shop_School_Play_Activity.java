/*
 * Plays a course video through an AliPlayer drawn onto a SurfaceView, with a tappable list of
 * related items below it. initView reads the Intent extras, wires the views and player callbacks,
 * then calls update_view, which loads the current item's URL and prepares the player with autoplay
 * on. When preparation ends, getTime reads the duration, seeks to any saved percentage and starts
 * a once-per-second Handler loop that advances a seconds counter and the seek bar. The flags
 * is_start and is_first are shared by the player callbacks, the play button and that loop. On
 * stop, the seek-bar percentage is posted as viewing history; on destroy, the player is stopped
 * and released.
 */
package com.zennoria.yzjapplication.activity;

import android.content.Context;
import android.content.Intent;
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
import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.adapter.Shop_School_Meua_Adapter;
import com.zennoria.yzjapplication.base.BaseActivity;
import com.zennoria.yzjapplication.bean.Shop_School_Bean;
import com.zennoria.yzjapplication.bean.UserConfig;
import com.zennoria.yzjapplication.custom.MyList;
import com.zennoria.yzjapplication.net_http.Http_Request;
import com.zennoria.yzjapplication.tools.TUtils;

import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

/**
 * @Description: 视频播放
 */


public class Shop_School_Play_Activity extends BaseActivity implements View.OnClickListener {
    //播放
    private SurfaceView surface_view;
    //播放图标
    private ImageView start;
    //顶部区域
    private RelativeLayout rel_top;
    //视频标签
    private TextView video_type;
    //浏览量
    private TextView look_times;
    //视频时长
    private TextView time_long;
    //视频名称
    private TextView tx_title;
    //返回
    private TextView iv_title_left;
    //当前时间
    private TextView tx_time_now;
    //总时间
    private TextView tx_time_all;
    //进度条
    private SeekBar seekBar;
    //底部
    private RelativeLayout rel_bottom;
    //全屏时候的标题
    private TextView tx_title_full;
    //全屏按钮
    private ImageView btn_full_video;
    //全屏区域
    private LinearLayout lin_full;
    //播放区域外层布局
    private FrameLayout fl_group;
    //全屏时候返回
    private ImageView img_back_full;
    /**
     * Assigned in getLayoutId and used as the Context for the adapter, dialogs, toasts and dp2px.
     */
    private Shop_School_Play_Activity instance;

    /**
     * Whole group from the "video_data_all" extra; when present, its list replaces the one passed
     * in "video_data_list".
     */
    private Shop_School_Bean.DataBean dataBean_all;
    private List<Shop_School_Bean.DataBean.ListBean> listBeans;
    /**
     * The item now shown; a tap on a type "1" list entry replaces it and reloads the player.
     */
    private Shop_School_Bean.DataBean.ListBean dataBean;
    /**
     * Saved progress of the current item as text with a percent sign; getTime turns it into a
     * start position.
     */
    private String pro_video;
    private UserConfig config;

    /**
     * Created in initView, fed a new UrlSource by each update_view, and stopped and released in
     * onDestroy.
     */
    private AliPlayer aliyunVodPlayer;
    private MediaPlayer mediaPlayer;
    /**
     * Stays at the previous item's URL when dataBean is null; if it is still empty, update_view
     * shows a toast instead of preparing.
     */
    private String video_url = "";

    /**
     * Besides naming the layout, sets instance and config, which later code relies on.
     */
    @Override
    protected int getLayoutId() {
        instance = Shop_School_Play_Activity.this;
        config = UserConfig.instance();
        return R.layout.school_play_lay;
    }

    @Override
    public void initView() {
        // Three optional extras; all may be absent, and then listBeans stays null and the list is
        // left without an adapter.
        dataBean = (Shop_School_Bean.DataBean.ListBean) getIntent().getSerializableExtra("video_data");
        dataBean_all = (Shop_School_Bean.DataBean) getIntent().getSerializableExtra("video_data_all");
        listBeans = (List<Shop_School_Bean.DataBean.ListBean>) getIntent().getSerializableExtra("video_data_list");
        if (dataBean_all != null) {
            listBeans = dataBean_all.getList();
        }
        //全屏时候相关内容
        lin_full = findViewById(R.id.lin_full);
        img_back_full = findViewById(R.id.img_back_full);
        img_back_full.setOnClickListener(this);
        tx_title_full = findViewById(R.id.tx_title_full);
        //播放时间
        tx_time_now = findViewById(R.id.tx_time_now);
        tx_time_all = findViewById(R.id.tx_time_all);
        //播放内容
        surface_view = findViewById(R.id.surface_view);
        //播放按钮
        start = findViewById(R.id.start);
        start.setOnClickListener(this);
        //播放的外层
        fl_group = findViewById(R.id.fl_group);
        fl_group.setOnClickListener(this);
        //全屏按钮
        btn_full_video = findViewById(R.id.btn_full_video);
        btn_full_video.setOnClickListener(this);
        //顶部布局
        rel_top = findViewById(R.id.rel_top);
        //视频类型
        video_type = findViewById(R.id.video_type);
        //播放次数
        look_times = findViewById(R.id.look_times);
        //视频时长
        time_long = findViewById(R.id.time_long);
        //视频名称
        tx_title = findViewById(R.id.tx_title);
        //返回
        iv_title_left = findViewById(R.id.iv_title_left);
        iv_title_left.setOnClickListener(this);
        //底部布局
        rel_bottom = findViewById(R.id.rel_bottom);
        //进度条
        seekBar = findViewById(R.id.seekBar);
        //视频列表
        MyList my_list = (MyList) find_ViewById(R.id.my_list);
        // The adapter and click handling are attached only for a non-empty list.
        if (listBeans != null && listBeans.size() > 0) {
            Shop_School_Meua_Adapter adapter = new Shop_School_Meua_Adapter(instance, listBeans);
            my_list.setAdapter(adapter);
            my_list.setFocusable(false);
            my_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    try {
                        Shop_School_Bean.DataBean.ListBean listBean = listBeans.get(position);
                        if (listBean != null) {
                            // is_read "2" blocks the item with a dialog. Type "1" replaces the
                            // current video in place. Any other type opens its URL in NewWebActivity.
                            // Exceptions from the list or beans are swallowed.
                            String is_read = listBean.getIs_read();
                            if (!TextUtils.isEmpty(is_read) && is_read.equals("2")) {
                                showMyDialog(instance, getString(R.string.read_no));
                            } else {
                                String type = listBean.getType();
                                if (!TextUtils.isEmpty(type) && type.equals("1")) {
                                    dataBean = listBean;
                                    update_view();
                                } else {
                                    startActivity(new Intent(instance, NewWebActivity.class).putExtra("url", listBean.getUrl()));
                                }
                            }
                        }
                    } catch (Exception e) {

                    }

                }
            });
        }
        // Progress is handled as a percentage from 0 to 100, the same scale the tick handler
        // writes.
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // Stops the tick loop while the thumb is dragged so the handler does not move it
                // back under the finger.
                if (handler != null) {
                    handler.removeMessages(0);
                }
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                int progress_s = seekBar.getProgress();
                // Example: releasing at 40 with second_all 120 and long_time 120000 gives
                // second_now 48 and seekTo(48000), then the loop restarts at once. With second_all
                // 0 nothing seeks and the loop stays stopped.
                float s_f = (float) progress_s / (float) 100;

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
        // Autoplay means prepare() alone starts playback, so update_view and the play button never
        // call start() after a prepare.
        aliyunVodPlayer = AliPlayerFactory.createAliPlayer(getApplicationContext());
        aliyunVodPlayer.setAutoPlay(true);
        aliyunVodPlayer.setOnCompletionListener(new IPlayer.OnCompletionListener() {
            @Override
            public void onCompletion() {
                // After the end, is_first makes the next play tap call prepare() again instead of
                // start(), and the tick loop is halted.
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
        aliyunVodPlayer.setOnPreparedListener(new IPlayer.OnPreparedListener() {
            @Override
            public void onPrepared() {
                // A fresh preparation resets the counter and seek bar and hides the controls
                // before getTime reads the new duration.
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

            }
        });
        aliyunVodPlayer.setOnInfoListener(new IPlayer.OnInfoListener() {
            @Override
            public void onInfo(InfoBean infoBean) {
                // Autoplay start sets the same flags and visibility as onPrepared but leaves the
                // timing alone.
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

        // The player gets the surface only while it exists and is detached when it is destroyed.
        surface_view.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                aliyunVodPlayer.setDisplay(holder);
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
                // Redraw is requested when the surface changes size, as it does when fullscreen
                // switches the layout and orientation.
                aliyunVodPlayer.redraw();
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                aliyunVodPlayer.setDisplay(null);
            }
        });


        // First load of the item passed in the Intent.
        update_view();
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


    /**
     * Loads dataBean's labels and URL, resets all playback state for the new source and prepares
     * it; onPrepared then carries on with getTime.
     */
    private void update_view() {
        if (dataBean != null) {
            pro_video = dataBean.getProgress();
            video_url = dataBean.getUrl();
            initData_view(dataBean);
        }

        if (!TextUtils.isEmpty(video_url)) {
            if (handler != null) {
                // Removes pending ticks so the previous video's loop does not keep counting during
                // the switch.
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

    //设置进度相关的内容
    private boolean is_start, is_first = true;
    /**
     * Player duration in milliseconds, read in getTime and used to turn a percentage into a seek
     * position.
     */
    private long long_time;
    /**
     * Duration in whole seconds; 0 until a duration is known, which turns off seeking and progress
     * math.
     */
    private int second_all;
    /**
     * Elapsed seconds estimated by counting ticks, not read from the player; reset to 0 on each
     * new source and set directly on seek.
     */
    private int second_now = 0;

    /**
     * Message 0 is the one-second tick. While playing, it adds a second and updates the label and
     * bar; once second_now reaches second_all it pins the label to the total and the bar to 100.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                if (is_start) {
                    if (second_now < second_all) {
                        second_now = second_now + 1;
                        tx_time_now.setText(TUtils.getTime(second_now));
                        if (second_all > 0) {
                            // Integer math; example: second_now 51 of second_all 200 gives 5100 /
                            // 200 = 25.
                            int pro = second_now * 100 / second_all;
                            seekBar.setProgress(pro);
                        }
                    } else {
                        tx_time_now.setText(TUtils.getTime(second_all));
                        seekBar.setProgress(100);

                    }
                }
                // Reschedules itself even while paused, so the loop runs until removeMessages(0)
                // is called; only is_start freezes the count.
                handler.sendEmptyMessageDelayed(0, 1000);
            }
        }
    };

    /**
     * @param itemUniqueKey 记录视频id
     * @Description: 添加视频
     */
    private void add_video(String itemUniqueKey) {
        // An empty key sends nothing. Otherwise the current bar value goes out with a percent
        // sign, e.g. "35%", to "video"/"historyadd", and both callbacks ignore the outcome.
        if (TextUtils.isEmpty(itemUniqueKey)) return;
        int pro = seekBar.getProgress();
        HashMap<String, String> map = new HashMap<>();
        map.put("vid", itemUniqueKey);
        map.put("progress", pro + "%");
        Http_Request.post_Data("video", "historyadd", map, new Http_Request.Callback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String res) {

            }
        });
    }

    /**
     * Runs from onPrepared. Example: a duration of 95500 ms gives second_all 95; a saved "40%"
     * gives 0.4, second_now 38 and seekTo(38200). Values of 0, 100 or more, or text that does not
     * parse, leave playback at the start. The tick loop then begins one second later.
     */
    private void getTime() {
        if (aliyunVodPlayer != null) {
            long_time = aliyunVodPlayer.getDuration();
            // long_time / 1000 is long division; example: 95500 becomes 95.
            second_all = (int) Math.ceil(long_time / 1000);
            tx_time_all.setText(TUtils.getTime(second_all));
        }

        if (!TextUtils.isEmpty(pro_video) && pro_video.contains("%")) {
            String pro = pro_video.replace("%", "");
            try {
                if (!TextUtils.isEmpty(pro)) {
                    float f_pro = Float.valueOf(pro);
                    // Only values strictly between 0 and 100 seek, so a finished video replays
                    // from the beginning.
                    if (f_pro > 0 && f_pro < 100) {
                        float s_f = f_pro / (float) 100;
                        //查看是否有设置当前时间
                        if (second_all > 0) {
                            second_now = (int) (second_all * s_f);
                            if (aliyunVodPlayer != null) {
                                aliyunVodPlayer.seekTo((long) (long_time * s_f));
                            }
                        }
                    }
                }
            } catch (Exception e) {

            }
        }
        if (handler != null) {
            // The first tick is sent after a 1000 ms delay, and each tick then re-posts itself.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    handler.sendEmptyMessage(0);
                }
            }, 1000);
        }
    }


    /**
     * Fills the header and fullscreen title, category, play count and duration label from the
     * chosen item.
     */
    private void initData_view(Shop_School_Bean.DataBean.ListBean dataBean) {
        tx_title.setText(dataBean.getTitle());
        tx_title_full.setText(dataBean.getTitle());
        video_type.setText(dataBean.getCate_name());
        look_times.setText(dataBean.getRead() + "次播放");
        time_long.setText("视频时长：" + dataBean.getVodie_time());
    }

    /**
     * Toggled by the fullscreen button and cleared by the fullscreen back button and the back key;
     * each branch also sets orientation, layout and status bar.
     */
    private boolean isfullscreen; //全屏幕

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back_full://全屏时候返回
                // Acts only in fullscreen: restores portrait, shows the top bar and gives the
                // player 200dp of height below a 48dp top margin.
                if (isfullscreen) {
                    rel_top.setVisibility(View.VISIBLE);
                    lin_full.setVisibility(View.GONE);
                    this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, dp2px(instance, 200f));
                    lp.topMargin = dp2px(instance, 48f);
                    fl_group.setLayoutParams(lp);
                    isfullscreen = !isfullscreen;
                    TUtils.setWindowStatusBarColor(instance);
                }
                break;
            case R.id.start://播放
                // Pausing shows the play icon; resuming calls prepare() when is_first (new source
                // or after completion) and start() otherwise. The flip of is_start after the
                // branch records the new state.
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
            case R.id.fl_group:
                // A tap while the play icon is already showing does nothing, so the controls below
                // only appear during playback.
                if (start.getVisibility() == View.VISIBLE) {
                    return;
                }
                // Shows the bottom bar and play icon, plus the fullscreen header in fullscreen.
                // Each tap schedules its own hide after 5000 ms, which keeps the icon visible if
                // playback was paused in the meantime.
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
            case R.id.btn_full_video:
                // Switches between landscape with the player filling its parent and the portrait
                // layout used by the other exit paths.
                if (isfullscreen) {
                    rel_top.setVisibility(View.VISIBLE);
                    lin_full.setVisibility(View.GONE);
                    this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, dp2px(instance, 200f));
                    lp.topMargin = dp2px(instance, 48f);
                    fl_group.setLayoutParams(lp);
                    TUtils.setWindowStatusBarColor(instance);
                } else {
                    rel_top.setVisibility(View.GONE);
                    lin_full.setVisibility(View.VISIBLE);
                    this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                    RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                    fl_group.setLayoutParams(lp);
                    TUtils.setWindowStatusBarColor_1(instance);
                }
                isfullscreen = !isfullscreen;
                break;
            case R.id.iv_title_left:
                finish();
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // In fullscreen, back first returns to portrait instead of leaving; otherwise it finishes.
        // The key is consumed in both cases.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (isfullscreen) {
                rel_top.setVisibility(View.VISIBLE);
                lin_full.setVisibility(View.GONE);
                this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, dp2px(instance, 200f));
                lp.topMargin = dp2px(instance, 48f);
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
     * Converts dp to pixels, rounding to nearest; example: 48dp at density 1.33 gives 63.84 + 0.5
     * = 64.34, which becomes 64.
     */
    public static int dp2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * Runs each time the activity stops, including when a list item opens NewWebActivity, so
     * history may be posted more than once per item.
     */
    @Override
    protected void onStop() {
        super.onStop();
        //退出页面时记录观看进度
        if (dataBean != null) {
            // The item's id is sent when present; otherwise its vid is sent.
            if (!TextUtils.isEmpty(dataBean.getId())) {
                add_video(dataBean.getId());
            } else {
                add_video(dataBean.getVid());
            }


        }
    }

    @Override
    protected void onDestroy() {
        // Releases the native player and clears pending ticks so the loop stops touching views
        // after the activity is gone.
        super.onDestroy();
        if (aliyunVodPlayer != null) {
            aliyunVodPlayer.stop();
            aliyunVodPlayer.release();

        }
        if (handler != null) {
            handler.removeMessages(0);
        }
    }


}
