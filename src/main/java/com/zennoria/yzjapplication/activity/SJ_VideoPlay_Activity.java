/*
 * Shows a vertical feed of videos in which each item fills the screen and only the item snapped
 * into view plays. initView fills allBeanList from the list passed in the intent, scrolls to the
 * chosen position and then attaches the scroll listener. When scrolling stops, the listener
 * releases every player, starts the one in the snapped holder and, near the end of the list, asks
 * the server for the next page, which getData appends to allBeanList. The field pos is shared by
 * the listener, the adapter's bind step and onResume to decide which item may play. The remaining
 * methods check authorisation, request coupon data and open web, share or equity screens from the
 * replies.
 */
package com.zennoria.yzjapplication.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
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
import com.zennoria.yzjapplication.bean.Configure;
import com.zennoria.yzjapplication.bean.DouQuanBean;
import com.zennoria.yzjapplication.bean.UserConfig;
import com.zennoria.yzjapplication.bean.Video_Bean;
import com.zennoria.yzjapplication.custom.MyVideoPlayer;
import com.zennoria.yzjapplication.net_http.Api;
import com.zennoria.yzjapplication.net_http.Http_Request;
import com.zennoria.yzjapplication.tools.Des3;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SJ_VideoPlay_Activity extends BaseActivity {
    private RecyclerView rvPage2;
    private PagerSnapHelper snapHelper;
    private ListVideoAdapter videoAdapter;
    private LinearLayoutManager layoutManager;
    /**
     * Player of the holder found at the snap position when scrolling last stopped; the scroll
     * listener sets it and onResume restarts it.
     */
    private MyVideoPlayer myVideoPlayer;
    /**
     * Assigned in getLayoutId and used as the Context for the layout manager, progress dialogs and
     * every Intent this screen starts.
     */
    private SJ_VideoPlay_Activity instance;
    // 初始化0
    private int pos = 0;
    /**
     * Read from the "index" intent extra and sent as the "status" parameter of each list request.
     */
    private int index;
    private UserConfig userConfig;
    /**
     * Passed to coupon_buy when the authorisation check in get_power returns 200.
     */
    private CommodyList.DataBean dataBean;
    /**
     * Number of the last page requested. It is incremented before each load-more request and
     * decremented if that request fails, so the next trigger asks for the same page again.
     */
    private int page = 1;
    /**
     * Adapter position of the snapped item when scrolling last stopped; onResume compares it with
     * pos.
     */
    private int new_pos;
    /**
     * Number of items asked for per request, the same as the video list (SJ_Video_Frag) that
     * passes its loaded pages in. It also sets how far apart page boundaries are in allBeanList.
     */
    private int pageSize = 12;
    /**
     * Handed to the adapter in initView; items are added here and followed by notifyDataSetChanged
     * so the feed shows them.
     */
    private List<Video_Bean.DataBean> allBeanList = new ArrayList<>();

    /**
     * Besides returning the layout, sets a black status bar and caches this activity and the
     * shared UserConfig, which later methods read.
     */
    @Override
    protected int getLayoutId() {
        setBar_color(R.color.black);
        instance = this;
        userConfig = UserConfig.instance();
        return R.layout.sj_video_lay;
    }

    @Override
    protected void initView() {
        rvPage2 = (RecyclerView) find_ViewById(R.id.recycleview);
        ImageView img_back = (ImageView) find_ViewById(R.id.img_back);
        img_back.setOnClickListener(this);

        snapHelper = new PagerSnapHelper();
        // Makes each fling settle on a single item, which findSnapView in the scroll listener
        // depends on to find the item in view.
        snapHelper.attachToRecyclerView(rvPage2);

        videoAdapter = new ListVideoAdapter(allBeanList);
        layoutManager = new LinearLayoutManager(instance, LinearLayoutManager.VERTICAL, false);
        rvPage2.setLayoutManager(layoutManager);
        rvPage2.setAdapter(videoAdapter);
        Intent intent = getIntent();
        if (intent != null) {
            index = intent.getIntExtra("index", 0);
            int position = intent.getIntExtra("pos", 0);
            // Unchecked cast of the serializable extra; it is null when the extra is absent.
            List<Video_Bean.DataBean> datas = (List<Video_Bean.DataBean>) intent.getSerializableExtra("sj_video");
            // With a missing or empty list the feed stays empty, because initView makes no request
            // of its own.
            if (datas != null && datas.size() > 0) {
                // Setting pos before the adapter binds lets onHolder start playback for the chosen
                // item as soon as it is bound.
                pos = position;
                allBeanList.addAll(datas);
                // The list holds the pages loaded so far, so loading more goes on after the last.
                page = (datas.size() + pageSize - 1) / pageSize;
                videoAdapter.notifyDataSetChanged();
                // Position 0 is already at the top. For a later position, once the scroll stops
                // the listener finds new_pos equal to pos and returns early, so playback comes
                // from onHolder.
                if (position > 0) {
                    rvPage2.smoothScrollToPosition(position);
                }
            }
        }
        // Attached only after the initial list and scroll are set up.
        addListener();
    }

    /**
     * Posts page, pagesize and status to the trader video list. On code 200 it parses the body
     * with Gson into Video_Bean and appends its data to allBeanList, then refreshes the adapter.
     * For example, page 2 with pagesize 12 asks for the second block of 12. A null or empty data
     * list, any other code, or a JSON error leaves the list unchanged.
     */
    private void getData() {
        HashMap<String, String> map = new HashMap<>();
        map.put("page", String.valueOf(page));
        map.put("pagesize", String.valueOf(pageSize));
        map.put("status", String.valueOf(index));
        Http_Request.post_Data("trader", "viedolist", map, new Http_Request.Callback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // Undoes the page++ made by the scroll listener before it called getData.
                page--;
            }

            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    int code = jsonObject.getInt("code");
                    if (code == 200) {
                        // The body was parsed once for the code check and is parsed again here in
                        // full.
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
     * Shows the message, then closes the activity 500 ms later through the base class handler.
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

    //RecyclerView 滑动监听
    private void addListener() {
        //RecyclerView滑动监听
        rvPage2.addOnScrollListener(new RecyclerView.OnScrollListener() {
            // Acts only when scrolling comes to rest; drags and flings in progress fall to
            // default.
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_IDLE://滚动停止
                        //获取要置为居中的view
                        View view = snapHelper.findSnapView(layoutManager);
                        // Gets the holder of the view the snap helper places in the page.
                        RecyclerView.ViewHolder viewHolder = recyclerView.getChildViewHolder(view);
                        // myVideoPlayer is replaced only when the snapped holder is a
                        // VideoViewHolder. It is stored before the pos check, so onResume can use
                        // it even when the check returns early.
                        if (viewHolder != null && viewHolder instanceof VideoViewHolder) {
                            myVideoPlayer = ((VideoViewHolder) viewHolder).mp_video;
                        }
                        new_pos = viewHolder.getAdapterPosition();
                        // A scroll that settles back on the same item does nothing, so the video
                        // already playing is not restarted.
                        if (pos == new_pos) {
                            return;
                        }
                        pos = new_pos;
                        // Stops every player, including the previous item's, before the new one
                        // starts, so only one video plays at a time.
                        JZVideoPlayer.releaseAllVideos();
                        if (myVideoPlayer != null) {
                            myVideoPlayer.startVideo();
                        }
                        // page advances when the second-to-last item is reached. For example, with
                        // 12 items loaded, reaching position 10 sets page to 2.
                        if (new_pos == allBeanList.size() - 2) {
                            // Because the check needs exact equality with size - 2, each size
                            // triggers one request. After the second page arrives and the size is
                            // 24, the next trigger is at position 22.
                            page++;
                            getData();
                        }
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

            }
        });
    }

    /**
     * Restarts the stored player only when the last stopped scroll landed on pos. Example: opening
     * at position 3 and letting the first scroll stop sets new_pos to 3 and stores its player.
     * Before any scroll, new_pos is 0 and myVideoPlayer is null, so nothing starts.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (pos == new_pos && myVideoPlayer != null) {
            myVideoPlayer.startVideo();
        }
    }

    /**
     * Releases all players when the screen is hidden, which is why onResume must start playback
     * again.
     */
    @Override
    public void onPause() {
        super.onPause();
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

    /**
     * Holds the item root and the player found in the sj_video_item layout.
     */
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
            // Forces each item to full height, so one item fills the page the snap helper settles
            // on.
            holder.itemView.getLayoutParams().height = WindowManager.LayoutParams.MATCH_PARENT;
            holder.mp_video.setUp(bean.getPlayUrl(), JZVideoPlayer.SCREEN_WINDOW_NORMAL);
            // Every bound item gets its URL, but only the item at pos starts on bind. The others
            // wait until the scroll listener starts them.
            if (position == pos) {
                holder.mp_video.startVideo();
            }
        }

        @Override
        public VideoViewHolder onCreateHolder() {
            return new VideoViewHolder(getViewByRes(R.layout.sj_video_item));
        }
    }

    /**
     * Checks the account's authorisation. Code 200 sets rs_status to "1" and continues to
     * coupon_buy with dataBean. Code 401 sets it to "0" and logs out. Any other code sets it to
     * "0" and asks for an authorisation URL through getUrlData.
     */
    private void get_power() {
        showPrograssDialog(instance, getString(R.string.loading));
        Http_Request.post_Data("account", "checkauth", new Http_Request.Callback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response) {
                // The dialog closes before parsing, so it also closes when the reply is not valid
                // JSON.
                dismissProgressDialog();
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    int code = jsonObject.getInt("code");
                    if (code == 200) {
                        userConfig.rs_status = "1";
                        coupon_buy(dataBean);
                    } else if (code == 401) {
                        userConfig.rs_status = "0";
                        logout_base();
                    } else {
                        userConfig.rs_status = "0";
                        getUrlData();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Fetches an authorisation URL for the current user and opens NewWebActivity with it,
     * but only when the URL is non-empty.
     */
    private void getUrlData() {
        showPrograssDialog(instance, getString(R.string.loading));
        HashMap<String, String> map = new HashMap<>();
        map.put("user_id", userConfig.uid);
        Http_Request.post_Data("tbk", "auth", map, new Http_Request.Callback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    int code = jsonObject.getInt("code");
                    if (code == 200) {
                        // A missing or empty data value leads to no screen change; only the dialog
                        // closes.
                        if (jsonObject.has("data")) {
                            String url = jsonObject.getString("data");
                            if (!TextUtils.isEmpty(url)) {
                                toast(getString(R.string.tb_power));
                                startActivity(new Intent(instance, NewWebActivity.class).putExtra("url", url));
                            }
                        }
                    } else if (code == 401) {
                        logout_base();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Placed after the try/catch so the dialog closes whether or not the reply parsed.
                dismissProgressDialog();
            }
        });
    }

    /**
     * Posts the goods id, coupon price, picture, user id and a Des3-encoded sign to coupon/buy
     * with the user's bearer token. Code 200 with data stores the share fields on UserConfig and
     * gathers small_images. Code 401 logs out, code 265 opens My_Equity_Activity, and any other
     * code shows the server's msg.
     */
    private void coupon_buy(final CommodyList.DataBean douQuanBean) {
        showPrograssDialog(instance, getString(R.string.loading));
        OkHttpUtils.post()
                .url(Api.BIZ + "coupon/buy")
                .addParams("gid", douQuanBean.getGoodsID())
                .addParams("sign", Des3.encode("coupon,buy," + Configure.sign_key))
                .addParams("quanprice", String.valueOf(douQuanBean.getQuan_price()))
                .addParams("gicon", douQuanBean.getPic())
                .addParams("user_id", userConfig.uid)
                .addParams("exchange_gold", "true")
                .addParams("mobile_globle_model", "android")
                .addParams("is_free_display", "1")
                .addHeader("Authorization", "Bearer " + userConfig.token)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        dismissProgressDialog();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            int code = jsonObject.getInt("code");
                            if (code == 200) {
                                if (jsonObject.has("data")) {
                                    ArrayList<String> imgList = new ArrayList<>();
                                    JSONObject data = jsonObject.getJSONObject("data");
                                    if (data.has("tbk_pwd")) {
                                        userConfig.tb_model = data.getString("tbk_pwd");
                                    }
                                    if (data.has("coupon_short_url")) {
                                        userConfig.coupon_short_url = data.getString("coupon_short_url");
                                    }
                                    if (data.has("small_images")) {
                                        JSONArray arr = data.getJSONArray("small_images");
                                        if (arr.length() > 0) {
                                            for (int i = 0; i < arr.length(); i++) {
                                                // Each element is cast to String. An element of
                                                // another type throws, and the catch below ends
                                                // handling without opening any screen.
                                                imgList.add((String) arr.get(i));
                                            }
                                        }
                                    }
                                    if (data.has("share_url")) {
                                        userConfig.share_url = data.getString("share_url");
                                    }
                                    // Tests userConfig.tb_model, so a value stored by an earlier
                                    // reply still counts when this reply has no tbk_pwd.
                                    if (!TextUtils.isEmpty(userConfig.tb_model)) {
                                        startActivity(new Intent(instance, GoodsShareActivity.class).putStringArrayListExtra("imgList", imgList)
                                                .putExtra("goodsBean", douQuanBean));
                                    } else {
                                        toast(getString(R.string.err_tkl));
                                    }
                                }
                            } else if (code == 401) {
                                logout_base();
                            } else if (code == 265) {
                                startActivity(new Intent(instance, My_Equity_Activity.class));
                            } else {
                                toast(jsonObject.getString("msg"));
                            }
                        } catch (Exception e) {

                        }
                        // Runs after the catch, so the dialog closes for every reply that reaches
                        // onResponse.
                        dismissProgressDialog();
                    }
                });
    }

    /**
     * Copies a DouQuanBean item field by field into a CommodyList bean. Any exception stops the
     * copying and returns the bean with the later fields unset.
     */
    private CommodyList.DataBean getBean(DouQuanBean.DataBean dataBean) {
        CommodyList.DataBean bean = new CommodyList.DataBean();
        try {
            bean.setGoodsID(dataBean.getGoodID());
            bean.setPic(dataBean.getPic());
            bean.setD_title(dataBean.getD_title());
            bean.setOrg_Price(dataBean.getOrg_Price());
            bean.setPrice(dataBean.getPrice());
            bean.setSales_num(dataBean.getSales_num());
            bean.setQuan_price(dataBean.getQuan_price());
            bean.setQuan_link(dataBean.getQuan_link());
            bean.setTitle(dataBean.getTitle());
            bean.setQuan_time(dataBean.getQuan_time());
            // If getCid gives text that is not a number, Integer.valueOf throws and the fields
            // after it stay unset.
            bean.setCid(Integer.valueOf(dataBean.getCid()));
            bean.setShare_com(dataBean.getZhuan_price());
            bean.setCommission(dataBean.getCommission());
            // Example: an isTmall of "1" gives ctype 2 and isTmall 1. Any other value gives ctype
            // 1 and isTmall 2. A null value throws here and leaves ctype and isTmall unset.
            if (dataBean.getIsTmall().equals("1")) {
                bean.setCtype(2);
                bean.setIsTmall(1);
            } else {
                bean.setCtype(1);
                bean.setIsTmall(2);
            }
        } catch (Exception e) {
        }
        return bean;
    }
}
