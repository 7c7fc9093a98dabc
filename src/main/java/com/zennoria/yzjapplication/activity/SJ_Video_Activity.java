/*
 * Plays one trader video whose URL comes in the "trader_video" intent extra. The video starts in
 * initView, starts again in each onResume and is released in onPause. The class also carries a
 * paged list request with a page size of 16, the same delayed close as the feed screen and a
 * full-screen list adapter.
 */
package com.zennoria.yzjapplication.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import cn.jzvd.JZVideoPlayer;

import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.base.BaseActivity;
import com.zennoria.yzjapplication.base.BaseRecAdapter;
import com.zennoria.yzjapplication.base.BaseRecViewHolder;
import com.zennoria.yzjapplication.bean.CommodyList;
import com.zennoria.yzjapplication.bean.UserConfig;
import com.zennoria.yzjapplication.bean.Video_Bean;
import com.zennoria.yzjapplication.custom.MyVideoPlayer;
import com.zennoria.yzjapplication.net_http.Http_Request;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

//商家视频详情
public class SJ_Video_Activity extends BaseActivity {
    /**
     * The single player in trader_video_lay, found in initView.
     */
    private MyVideoPlayer mp_video;
    private SJ_Video_Activity instance;
    // 初始化0
    private int pos = 0;
    private int index;
    private LinearLayoutManager layoutManager;
    private ListVideoAdapter videoAdapter;
    private int new_pos;
    private UserConfig userConfig;
    private CommodyList.DataBean dataBean;
    private int page = 1;
    /**
     * Sent as the "pagesize" value in the map built by getData.
     */
    private int pageSize = 16;
    private List<Video_Bean.DataBean> allBeanList = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        setBar_color(R.color.black);
        instance = this;
        userConfig = UserConfig.instance();
        return R.layout.trader_video_lay;
    }

    @Override
    protected void initView() {
        ImageView img_back = (ImageView) find_ViewById(R.id.img_back);
        img_back.setOnClickListener(this);

        mp_video = (MyVideoPlayer) find_ViewById(R.id.mp_video);
        Intent intent = getIntent();
        if (intent != null) {
            String trader_video = intent.getStringExtra("trader_video");
            // With a missing or empty URL the player is neither set up nor started.
            if(!TextUtils.isEmpty(trader_video)){
                mp_video.setUp(trader_video, JZVideoPlayer.SCREEN_WINDOW_NORMAL);
                mp_video.startVideo();
            }
        }
    }

    /**
     * On code 200 it parses the body into Video_Bean, appends a non-empty data list to allBeanList
     * and refreshes videoAdapter. A JSON error is only printed.
     */
    private void getData() {
        HashMap<String, String> map = new HashMap<>();
        map.put("page", String.valueOf(page));
        map.put("pagesize", String.valueOf(pageSize));
        map.put("status", String.valueOf(index));
        Http_Request.post_Data("trader", "viedolist", new Http_Request.Callback() {
            @Override
            public void onError(Call call, Exception e, int id) {
            }

            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    int code = jsonObject.getInt("code");
                    if (code == 200) {
                        Video_Bean video_bean = mGson.fromJson(response, Video_Bean.class);
                        final List<Video_Bean.DataBean> dataBeanList = video_bean.getData();
                        if (dataBeanList != null && dataBeanList.size() > 0) {
                            if (page == 1) {
                                allBeanList.addAll(dataBeanList);
                                videoAdapter.notifyDataSetChanged();
                            } else {
                                allBeanList.addAll(dataBeanList);
                            }
                            videoAdapter.notifyDataSetChanged();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Shows the message, then closes the activity 500 ms later.
     */
    public void finish_view() {
        toast("暂无抖券视频，请稍后");
        mhandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        }, 500);
    }

    /**
     * Reads the extra from the intent each time and restarts playback after onPause released it,
     * but only when a URL is present.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (mp_video != null && !TextUtils.isEmpty(getIntent().getStringExtra("trader_video"))) {
            mp_video.startVideo();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops every player while the screen is hidden.
        JZVideoPlayer.releaseAllVideos();
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void initData() {

    }

    @Override
    public void viewClick(View v) {
        if (v.getId() == R.id.img_back) {
            finish();
        }
    }

    class VideoViewHolder extends BaseRecViewHolder {
        public View rootView;
        public MyVideoPlayer mp_video;

        public VideoViewHolder(View rootView) {
            super(rootView);
            this.rootView = rootView;
            this.mp_video = (MyVideoPlayer) rootView.findViewById(R.id.mp_video);
        }
    }

    public class ListVideoAdapter extends BaseRecAdapter<Video_Bean.DataBean, VideoViewHolder> {
        public ListVideoAdapter(List<Video_Bean.DataBean> list) {
            super(list);
        }

        @Override
        public void onHolder(VideoViewHolder holder, Video_Bean.DataBean bean, int position) {
            holder.itemView.getLayoutParams().height = WindowManager.LayoutParams.MATCH_PARENT;
            holder.mp_video.setUp(bean.getPlayUrl(), JZVideoPlayer.SCREEN_WINDOW_NORMAL);
            holder.mp_video.startVideo();
        }

        @Override
        public VideoViewHolder onCreateHolder() {
            return new VideoViewHolder(getViewByRes(R.layout.sj_video_item));
        }
    }
}
