/*
 * Shows a vertically paged feed of short videos and live streams, one full-screen item per page,
 * and handles the actions on each item. getData fetches pages from the "doujuan/index" endpoint
 * into allBeanList, the list handed to ListVideoAdapter. When scrolling stops, the scroll listener
 * plays the snapped page and fetches the next page when the second-to-last item is reached. An
 * on-demand item plays in its holder's MyVideoPlayer, and an item with a live id plays an FLV
 * stream through the single shared TXLivePlayer. Buttons route through onItemClick, which picks a
 * trader flow for items with a trader phone and a goods flow otherwise.
 */
package com.zennoria.yzjapplication.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jzvd.JZVideoPlayer;

import com.tencent.liteav.demo.liveroom.ui.LiveRoomActivity;
import com.tencent.rtmp.TXLivePlayConfig;
import com.tencent.rtmp.TXLivePlayer;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.base.BaseActivity;
import com.zennoria.yzjapplication.base.BaseRecAdapter;
import com.zennoria.yzjapplication.base.BaseRecViewHolder;
import com.zennoria.yzjapplication.bean.CommodyList;
import com.zennoria.yzjapplication.bean.Configure;
import com.zennoria.yzjapplication.bean.DouQuanBean;
import com.zennoria.yzjapplication.bean.Live_Content;
import com.zennoria.yzjapplication.bean.SJ_Coupon;
import com.zennoria.yzjapplication.bean.UserConfig;
import com.zennoria.yzjapplication.custom.MyVideoPlayer;
import com.zennoria.yzjapplication.custom.Show_Comment_Dialog;
import com.zennoria.yzjapplication.custom.showLettery_Dialog;
import com.zennoria.yzjapplication.net_http.Api;
import com.zennoria.yzjapplication.net_http.Http_Request;
import com.zennoria.yzjapplication.net_http.Image_load;
import com.zennoria.yzjapplication.tools.Des3;
import com.zennoria.yzjapplication.tools.ListDataSaveUtil;
import com.zennoria.yzjapplication.tools.Lite_SPUtils;
import com.zennoria.yzjapplication.tools.Share_Tool;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the adapter's item-click listener, so every button in a page ends up in onItemClick,
 * keyed by the clicked view's id.
 */
public class Video_Activity extends BaseActivity implements BaseRecAdapter.onItemClickListener {

    /**
     * Snaps scrolling to whole pages, and later finds the page view that was snapped when
     * scrolling goes idle.
     */
    private PagerSnapHelper snapHelper;
    private LinearLayoutManager layoutManager;
    private ListVideoAdapter videoAdapter;
    private Video_Activity instance;
    /**
     * The vertical list of full-screen pages.
     */
    private RecyclerView rvPage2;
    /**
     * Adapter position of the page treated as current. It starts at 0 so the first page counts as
     * current before any scroll, and onHolder compares against it to decide whether to start a
     * live stream.
     */
    private int pos = 0;

    /**
     * Page number last requested from the feed endpoint. The scroll listener increments it before
     * each follow-up request, and getData's error path rolls it back.
     */
    private int page = 1;
    /**
     * Items requested per page. With 18, the first response fills positions 0 to 17, and landing
     * on position 16 requests page 2.
     */
    private int pageSize = 18;
    /**
     * Backing data for the adapter. Pages are appended in order, so an item's index here equals
     * its adapter position.
     */
    private List<DouQuanBean.DataBean> allBeanList = new ArrayList<>();
    /**
     * Locally saved goods collections, loaded under the "listMap" key in initView. Each entry is a
     * one-key map from goods id to the goods bean.
     */
    private List<Map<String, Object>> listBeanMap = new ArrayList<>();
    private ListDataSaveUtil dataSave;
    /**
     * Goods-style copy of the most recently clicked item, built by getBean in onItemClick. The
     * collect and coupon flows read it later, after their network replies arrive.
     */
    private CommodyList.DataBean dataBean;
    private UserConfig userConfig;
    /**
     * Live SDK application id from getLite_Code. It stays 0 until a valid numeric id arrives, and
     * the live entry button does nothing while it is 0 or less.
     */
    private long sdkAppID = 0;
    private String room_id = "";
    /**
     * Player of the page last snapped into place, kept so onResume can restart it.
     */
    private MyVideoPlayer myVideoPlayer;
    /**
     * Adapter position of the page found on the most recent idle scroll.
     */
    private int new_pos;
    /**
     * Live render view of the page last snapped into place. start_live binds the live player to
     * it.
     */
    private TXCloudVideoView mlvb_video;

    @Override
    protected int getLayoutId() {
        // Sets instance and userConfig before returning the layout, because initView and all
        // network callbacks read them.
        setBar_color(R.color.black);
        instance = this;
        userConfig = UserConfig.instance();
        return R.layout.video_lay;
    }

    @Override
    protected void initView() {
        // Wires the pager before any data arrives. The adapter gets the still-empty allBeanList,
        // and getData later fills it and notifies the adapter.
        rvPage2 = (RecyclerView) find_ViewById(R.id.recycleview);
        ImageView img_back = (ImageView) find_ViewById(R.id.img_back);
        img_back.setOnClickListener(this);
        snapHelper = new PagerSnapHelper();
        snapHelper.attachToRecyclerView(rvPage2);
        videoAdapter = new ListVideoAdapter(allBeanList);
        videoAdapter.setItemClickListener(this);
        layoutManager = new LinearLayoutManager(instance, LinearLayoutManager.VERTICAL, false);
        rvPage2.setLayoutManager(layoutManager);
        rvPage2.setAdapter(videoAdapter);
        // The preference helper is created only once. The saved collection list is then read from
        // it, replacing the empty initial list.
        if (dataSave == null) {
            dataSave = new ListDataSaveUtil(instance, "MySharedPre");
        }
        listBeanMap = dataSave.getDataList("listMap");
        // The listener is attached before the first fetch, so any later idle scroll finds the list
        // ready.
        addListener();
        getData();
        getLite_Code();
    }

    /**
     * 获取轻直播签名code
     */
    private void getLite_Code() {
        // Requests the live signing data. A missing field falls back to an empty string, and a
        // non-numeric sdkAppID becomes 0. Network and parse failures are ignored, leaving sdkAppID
        // at 0.
        Map<String, String> mapParams = new HashMap<>();
        Http_Request.post_Data("live", "getsign", new Http_Request.Callback() {
            @Override
            public void onError(Call call, Exception e, int id) {
            }

            @Override
            public void onResponse(String res) {
                try {
                    JSONObject jsonObject = new JSONObject(res);
                    if (jsonObject.getInt("code") == 200) {
                        JSONObject data = jsonObject.getJSONObject("data");
                        String userID = "";
                        String userSig = "";

                        // Parses the id as a long. "1400" becomes 1400, while "abc" throws and
                        // resets the id to 0, which keeps the live button inactive.
                        if (data.has("sdkAppID")) {
                            String appID = data.getString("sdkAppID");
                            if (!TextUtils.isEmpty(appID)) {
                                try {
                                    sdkAppID = Long.valueOf(appID);
                                } catch (Exception e) {
                                    sdkAppID = 0;
                                }
                            }
                        }
                        if (data.has("userID")) {
                            userID = data.getString("userID");
                        }
                        if (data.has("userSig")) {
                            userSig = data.getString("userSig");
                        }
                        if (data.has("room_id")) {
                            room_id = data.getString("room_id");
                        }
                        // Saves the user id and signature as a small JSON object under
                        // "per_user_model", where the live room screen can read them.
                        try {
                            JSONObject json = new JSONObject();
                            json.put("userId", userID);
                            json.put("userSig", userSig);
                            Lite_SPUtils.put(instance, "per_user_model", json.toString());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void getData() {
        // Sends the current page number and size, the user's phone, and trader_video "all" to
        // request every kind of video.
        HashMap<String, String> map = new HashMap<>();
        map.put("page", String.valueOf(page));
        map.put("pageSize", String.valueOf(pageSize));
        map.put("phone", userConfig.phone);
        map.put("trader_video", "all");
        Http_Request.post_Data("doujuan", "index", map, new Http_Request.Callback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // Rolls back the increment made by the scroll listener, so page again names the
                // last page that loaded. Page 1 is never rolled back below 1.
                if (page > 1) {
                    page--;
                }
            }

            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.getInt("code") == 200) {
                        DouQuanBean douQuanBean = mGson.fromJson(response, DouQuanBean.class);
                        List<DouQuanBean.DataBean> dataBeanList = douQuanBean.getData();
                        if (dataBeanList != null && dataBeanList.size() > 0) {
                            // Only the first page calls notifyDataSetChanged. Later pages are
                            // appended to the same list the adapter holds, and only the inserted
                            // range is notified.
                            if (page == 1) {
                                allBeanList.addAll(dataBeanList);
                                videoAdapter.notifyDataSetChanged();
                            } else {
                                int start = allBeanList.size();
                                allBeanList.addAll(dataBeanList);
                                videoAdapter.notifyItemRangeInserted(start, dataBeanList.size());
                            }
                        } else {
                            // An empty page or a non-200 code only shows a "no more videos" toast,
                            // and page keeps its incremented value.
                            finish_view();
                        }
                    } else {
                        finish_view();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }


    /**
     * Shows the toast used when the feed returns nothing more to load.
     */
    public void finish_view() {
        toast("暂无更多抖券视频...");
    }

    /**
     * All playback switching happens when scrolling goes idle. Drag and settle states are ignored,
     * so a page starts playing only after the snap finishes.
     */
    private void addListener() {
        rvPage2.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_IDLE: // The RecyclerView is not currently scrolling.
                        // Finds the page the snap helper settled on. With no snapped view there is
                        // nothing to play, and the listener stops.
                        View view = snapHelper.findSnapView(layoutManager);
                        RecyclerView.ViewHolder viewHolder = view == null ? null : recyclerView.getChildViewHolder(view);
                        if (viewHolder == null) {
                            break;
                        }
                        if (viewHolder != null && viewHolder instanceof VideoViewHolder) {
                            myVideoPlayer = ((VideoViewHolder) viewHolder).mp_video;
                            mlvb_video = ((VideoViewHolder) viewHolder).mlvb_video;
                        }
                        // Compares the settled position with the current one, so settling back
                        // onto the same page does not restart its video or report another play.
                        new_pos = viewHolder.getAdapterPosition();
                        if (pos != new_pos) {
                            pos = new_pos;
                            if (allBeanList.size() > pos) {
                                DouQuanBean.DataBean dataBean = allBeanList.get(pos);
                                if (dataBean != null) {
                                    Live_Content live_content = dataBean.getContent();
                                    // An item with a non-empty live id is treated as a live
                                    // stream. All on-demand players are released, the live player
                                    // is stopped and detached from its old view, and a new stream
                                    // starts only if the path ends in "flv".
                                    if (live_content != null && !TextUtils.isEmpty(live_content.getLiveId())) {
                                        JZVideoPlayer.releaseAllVideos();
                                        if (mTXLivePlayer != null) {
                                            mTXLivePlayer.stopPlay(true);
                                            mTXLivePlayer.setPlayerView(null);
                                        }
                                        String play_path = dataBean.getVideoPath();
                                        if (!TextUtils.isEmpty(play_path) && play_path.endsWith("flv")) {
                                            start_live(play_path,mlvb_video);
                                        }
                                    } else {
                                        // An on-demand item releases every other video before
                                        // starting the snapped page's player, so only one video
                                        // plays at a time. It then reports a play to the server.
                                        JZVideoPlayer.releaseAllVideos();
                                        if (myVideoPlayer != null) {
                                            myVideoPlayer.startVideo();
                                            add_play_num(pos);
                                        }
                                    }
                                }
                            }
                            // Prefetches when the user lands exactly on the second-to-last item.
                            // With 18 items, landing on position 16 requests the next page before
                            // the end is reached.
                            if (new_pos == (allBeanList.size() - 2)) {
                                page++;
                                getData();
                            }
                        }
                        break;
                    case RecyclerView.SCROLL_STATE_DRAGGING: // The RecyclerView is currently being dragged by outside input such as user touch input.
                        break;
                    case RecyclerView.SCROLL_STATE_SETTLING: // The RecyclerView is currently animating to a final position while not under outside control.
                        break;
                }
            }
        });
    }
    /**
     * Created once on first use and reused for every live page.
     */
    private TXLivePlayConfig mTXLivePlayConfig;
    /**
     * The one live player shared by all live pages. It is moved between render views with
     * setPlayerView.
     */
    private TXLivePlayer mTXLivePlayer;

    /**
     * Starts the FLV stream in the given view. A null view or an empty URL does nothing. Config
     * and player are created lazily and reused, the cache time is fixed at 5 with auto-adjust off,
     * and the player is rebound to the new view before startPlay.
     */
    private void start_live(String mixedPlayUrl,final TXCloudVideoView videoView) {
        if(videoView == null){
            return;
        }
        if (!TextUtils.isEmpty(mixedPlayUrl)) {
            if (mTXLivePlayConfig == null) {
                mTXLivePlayConfig = new TXLivePlayConfig();
            }

            if (mTXLivePlayer == null) {
                mTXLivePlayer = new TXLivePlayer(instance);
            }

            mTXLivePlayConfig.setAutoAdjustCacheTime(false);
            mTXLivePlayConfig.setCacheTime(5);
            mTXLivePlayer.setConfig(mTXLivePlayConfig);
            mTXLivePlayer.setRenderMode(0);
            mTXLivePlayer.setPlayerView(videoView);
            mTXLivePlayer.startPlay(mixedPlayUrl, TXLivePlayer.PLAY_TYPE_LIVE_FLV);
        }
    }

    /**
     * Reports a play only for trader items that have a non-empty id, and sends them with type
     * "trader". Any failure, such as an index outside the list, is swallowed, so the feed never
     * breaks on a failed report.
     */
    private void add_play_num(int pos) {
        if(allBeanList != null && allBeanList.size() > 0){
            try {
                DouQuanBean.DataBean dataBean = allBeanList.get(pos);
                if(dataBean != null){
                    String tra_phone = dataBean.getTrader_phone();
                    if(!TextUtils.isEmpty(tra_phone)){
                        String type = "trader";
                        String v_id = dataBean.getId();
                        if(!TextUtils.isEmpty(v_id)){
                            add_num(v_id,type);
                        }
                    }
                }
            }catch (Exception e){

            }
        }
    }

    /**
     * Posts the video id and type to "doujuan/play". The reply and any error are ignored.
     */
    private void add_num(String v_id,String type) {
        HashMap<String,String> map = new HashMap<>();
        map.put("vid",v_id);
        map.put("type",type);
        Http_Request.post_Data("doujuan", "play", map,new Http_Request.Callback() {
            @Override
            public void onError(Call call, Exception e, int id) {
            }

            @Override
            public void onResponse(String res) {

            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resumes the live player paused in onPause.
        if (mTXLivePlayer != null) {
            mTXLivePlayer.resume();
        }
        // onPause released every on-demand player, so the current page's player is started again
        // here. myVideoPlayer is null until the first idle scroll, and nothing restarts before
        // then.
        if (pos == new_pos) {
            if (myVideoPlayer != null) {
                myVideoPlayer.startVideo();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Releases all on-demand players and pauses the live stream, so nothing keeps playing in
        // the background.
        JZVideoPlayer.releaseAllVideos();
        if (mTXLivePlayer != null) {
            mTXLivePlayer.pause();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Empties the feed list and stops the live stream, detaching the player from its render
        // view.
        if (allBeanList != null) {
            allBeanList.clear();
        }
        if (mTXLivePlayer != null) {
            mTXLivePlayer.stopPlay(true);
            mTXLivePlayer.setPlayerView(null);
        }
    }

    @Override
    protected void setListener() {
    }

    @Override
    protected void initData() {
    }

    @Override
    public void viewClick(View v) {
        // The back arrow is the only view this activity handles here, and it closes the screen.
        if (v.getId() == R.id.img_back) {
            finish();
        }
    }

    /**
     * Handles every button of a page. The item at the bound position is converted to a goods bean
     * and stored in dataBean for later callbacks. Its trader phone decides between trader flows
     * and goods flows.
     */
    @Override
    public void onItemClick(BaseRecAdapter adapter, View view, int position) {
        String trader_id = "";
        String order_id = "";
        String like_status = "";
        // position is the adapter position captured when the page was bound. Since pages are only
        // appended, it indexes the same item in allBeanList.
        DouQuanBean.DataBean douQuanBean = allBeanList.get(position);
        if (douQuanBean != null) {
            dataBean = getBean(douQuanBean);
            trader_id = douQuanBean.getTrader_phone();
            like_status = douQuanBean.getLike_status();
            order_id = douQuanBean.getOrder_id();
        }
        switch (view.getId()) {
            case R.id.rel_go_sj:
                startActivity(new Intent(instance, SJ_Detail_New_Activity.class).putExtra("sj_phone", trader_id).putExtra("sj_order", order_id));
                break;
            case R.id.tx_live:
                // The live room needs the SDK app id from getLite_Code. Until that has arrived
                // with a positive value, the click is ignored.
                if(sdkAppID <= 0){
                    return;
                }
                // Reads the live id, name, stream path and content that onHolder stored as tags on
                // this button.
                String live_id = (String) view.getTag(R.id.tag_first);
                String live_name = (String) view.getTag(R.id.tag_second);
                String path = (String) view.getTag(R.id.tag_three);
                String live_content = (String) view.getTag(R.id.tag_four);
                if (!TextUtils.isEmpty(live_id)) {
                    String user_name;
                    // Uses the nickname when set. Otherwise it builds a display name from a string
                    // resource plus the user's phone.
                    if (!TextUtils.isEmpty(userConfig.nickname)) {
                        user_name = userConfig.nickname;
                    } else {
                        user_name = getString(R.string.live_user) + userConfig.phone;
                    }
                    // Opens the live room with the room data and the session, endpoint and signing
                    // values it needs to make its own requests.
                    startActivity(new Intent(instance, LiveRoomActivity.class).putExtra("sdkAppID", sdkAppID)
                            .putExtra("room_id", live_id)
                            .putExtra("room_name", live_name)
                            .putExtra("live_content", live_content)
                            .putExtra("user_name", user_name)
                            .putExtra("flv_path", path)
                            .putExtra("post_url", Api.BIZ)
                            .putExtra("enter_toom",true)
                            .putExtra("post_sign", Configure.sign_key)
                            .putExtra("page_name", getApplication().getPackageName())
                            .putExtra("usertoken", userConfig.token)
                            .putExtra("uid", userConfig.uid));
                }
                break;
            case R.id.img_add:
                if (!TextUtils.isEmpty(trader_id)) {
                    Focus_SJ(trader_id, order_id);
                }
                break;
            case R.id.rel_collect:
                // For trader items, a like_status of "0" adds a like and any other non-empty value
                // removes it. An empty status does nothing.
                if (!TextUtils.isEmpty(trader_id)) {
                    if (!TextUtils.isEmpty(like_status)) {
                        if (like_status.equals("0")) {
                            like_sj("add", trader_id, order_id, douQuanBean);
                        } else {
                            like_sj("del", trader_id, order_id, douQuanBean);
                        }
                    }
                } else {
                    // Goods items are saved to the server collection with type 1, followed by the
                    // local copy.
                    if (dataBean != null) {
                        post_collect(1);
                    } else {
                        toast(getString(R.string.data_error));
                    }
                }
                break;
            case R.id.rel_comment:
                show_Comment_Dialog(trader_id, order_id);
                break;
            case R.id.rel_goumai:
                // Trader items open the trader detail page. Goods items open the goods detail page
                // with the converted bean.
                if (!TextUtils.isEmpty(trader_id)) {
                    post_Focus_SJ(trader_id, order_id);
                } else {
                    if (dataBean != null) {
                        startActivity(new Intent(instance, Goods_DetailActivity.class).putExtra("goodsBean", dataBean));
                    } else {
                        toast(getString(R.string.data_error));
                    }
                }
                break;
            case R.id.rel_share:
                // Trader items fetch a share link. Goods items first require a login token, then
                // skip the authorization check when rs_status is already "1" and otherwise run
                // get_power.
                if (!TextUtils.isEmpty(trader_id)) {
                    getShare_url(trader_id, order_id, douQuanBean);
                } else {
                    if (dataBean != null) {
                        if (TextUtils.isEmpty(userConfig.token)) {
                            startActivity(new Intent(instance, Login_new.class));
                        } else {
                            if (!TextUtils.isEmpty(userConfig.rs_status) && userConfig.rs_status.equals("1")) {
                                coupon_buy(dataBean);
                            } else {
                                get_power();
                            }
                        }
                    }
                }
                break;
            default:
                break;
        }
    }


    /**
     * Follows a trader. The progress dialog is dismissed on both error and response. The server
     * message is always shown, and a 401 code logs the user out.
     */
    private void Focus_SJ(String phone, String order) {
        showPrograssDialog(instance, getString(R.string.loading));
        HashMap<String, String> map = new HashMap<>();
        if (!TextUtils.isEmpty(phone)) {
            map.put("phone", phone);
        }
        // An empty order is still sent, as an empty string.
        if (!TextUtils.isEmpty(order)) {
            map.put("order", order);
        } else {
            map.put("order", "");
        }
        Http_Request.post_Data("trader", "collection", map, new Http_Request.Callback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                dismissProgressDialog();
            }

            @Override
            public void onResponse(String res) {
                try {
                    dismissProgressDialog();
                    JSONObject jsonObject = new JSONObject(res);
                    toast(jsonObject.getString("msg"));
                    if (jsonObject.getInt("code") == 401) {
                        logout_base();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });
    }

    /**
     * Opens the trader detail page. An empty order falls back to "<phone>-Main", so phone 123
     * gives order "123-Main".
     */
    private void post_Focus_SJ(String phone, String order) {
        if (!TextUtils.isEmpty(order)) {
        } else {
            order = phone + "-Main";
        }
        startActivity(new Intent(instance, SJ_Detail_New_Activity.class).putExtra("sj_phone", phone).putExtra("sj_order", order));
    }

    private void getShare_url(String trader_id, String order_id, DouQuanBean.DataBean douQuanBean) {
        HashMap<String, String> map = new HashMap<>();
        map.put("phone", userConfig.phone);
        map.put("trader_phone", trader_id);
        // trader_order is sent only when present. Unlike like_sj, no "-Main" fallback is used
        // here.
        if (!TextUtils.isEmpty(order_id)) {
            map.put("trader_order", order_id);
        }
        Http_Request.post_Data("doujuan", "share", map, new Http_Request.Callback() {
            @Override
            public void onError(Call call, Exception e, int id) {
            }

            @Override
            public void onResponse(String res) {
                try {
                    JSONObject jsonObject = new JSONObject(res);
                    if (jsonObject.getInt("code") == 200) {
                        if (jsonObject.has("data")) {
                            JSONObject data = jsonObject.getJSONObject("data");
                            if (data.has("url")) {
                                String share_url = data.getString("url");
                                if (!TextUtils.isEmpty(share_url)) {
                                    // Opens the share sheet with the item's introduction and
                                    // trader picture, then raises the local share count by one.
                                    // "7" becomes "8", and a non-numeric count is left unchanged.
                                    Share_Tool.showShare(instance, share_url, douQuanBean.getIntroduce(), douQuanBean.getTrader_pic());
                                    String like = douQuanBean.getShare_num();
                                    if (!TextUtils.isEmpty(like)) {
                                        try {
                                            int like_num = Integer.valueOf(like);
                                            like_num = like_num + 1;
                                            douQuanBean.setShare_num(String.valueOf(like_num));
                                        } catch (Exception e) {

                                        }
                                    }
                                    // Redraws through refre_view, so only counts and coupon texts
                                    // are rebound and the playing videos are not set up again.
                                    videoAdapter.refre_view();
                                }
                            }
                        }
                    } else {
                        toast(jsonObject.getString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });
    }

    /**
     * 点赞
     */
    private void like_sj(String add, String trader_id, String order_id, DouQuanBean.DataBean douQuanBean) {
        // Sends the like action ("add" or "del") for the trader and order. An empty order falls
        // back to "<trader>-Main", as in post_Focus_SJ.
        HashMap<String, String> map = new HashMap<>();
        map.put("phone", userConfig.phone);
        map.put("trader_phone", trader_id);
        map.put("ctype", add);
        if (!TextUtils.isEmpty(order_id)) {
            map.put("trader_order", order_id);
        } else {
            map.put("trader_order", trader_id + "-Main");
        }
        Http_Request.post_Data("doujuan", "like", map, new Http_Request.Callback() {
            @Override
            public void onError(Call call, Exception e, int id) {
            }

            @Override
            public void onResponse(String res) {
                try {

                    JSONObject jsonObject = new JSONObject(res);
                    // The server message is shown for every reply, but the local counts change
                    // only on code 200.
                    toast(jsonObject.getString("msg"));
                    if (jsonObject.getInt("code") == 200) {
                        String like = douQuanBean.getLike();
                        // An empty or non-numeric like count counts as 0.
                        int like_num = 0;
                        if (!TextUtils.isEmpty(like)) {
                            try {
                                like_num = Integer.valueOf(like);
                            } catch (Exception e) {

                            }
                        }
                        // "add" turns "4" into "5" and sets the status to "1". Removal sets the
                        // status to "0" and decrements, but not below 0, so "0" stays "0".
                        if (add.equals("add")) {
                            like_num = like_num + 1;
                            douQuanBean.setLike_status("1");
                            douQuanBean.setLike(String.valueOf(like_num));
                        } else {
                            douQuanBean.setLike_status("0");
                            if (like_num > 0) {
                                like_num = like_num - 1;
                            }
                            douQuanBean.setLike(String.valueOf(like_num));
                        }
                        videoAdapter.refre_view();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Shows the comment dialog as a full-width bottom sheet. The decor padding is cleared so
     * MATCH_PARENT reaches the screen edges, and the window attributes are applied before show.
     */
    private void show_Comment_Dialog(String sj_phone, String sj_order) {
        Show_Comment_Dialog dialog = new Show_Comment_Dialog(instance, sj_phone, sj_order);
        Window win = dialog.getWindow();
        win.setGravity(Gravity.BOTTOM);
        win.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = win.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        win.setAttributes(lp);
        win.setWindowAnimations(R.style.dialogAnimation);
        dialog.show();
    }

    /**
     * 淘宝权益校验
     */
    private void get_power() {
        // Checks the account's authorization. The result is cached in userConfig.rs_status, so a
        // later share can skip this request once it is "1".
        showPrograssDialog(instance, getString(R.string.loading));
        Http_Request.post_Data("account", "checkauth", new Http_Request.Callback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                dismissProgressDialog();
            }

            @Override
            public void onResponse(String res) {
                dismissProgressDialog();
                try {
                    JSONObject jsonObject = new JSONObject(res);
                    if (jsonObject.getInt("code") == 200) {
                        // Authorized: the flag is cached and the pending goods share continues
                        // with the bean saved in onItemClick.
                        userConfig.rs_status = "1";
                        coupon_buy(dataBean);
                    } else if (jsonObject.getInt("code") == 401) {
                        userConfig.rs_status = "0";
                        logout_base();
                    } else {
                        // Any other code marks the account unauthorized and fetches an
                        // authorization page for the user.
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
     * Requests an authorization URL for the user id. On success the URL opens in NewWebActivity.
     * The progress dialog is closed on both error and response.
     */
    private void getUrlData() {
        showPrograssDialog(instance, getString(R.string.loading));
        HashMap<String, String> mapParams = new HashMap<>();
        mapParams.put("user_id", userConfig.uid);
        Http_Request.post_Data("tbk", "auth", mapParams, new Http_Request.Callback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                dismissProgressDialog();
            }

            @Override
            public void onResponse(String res) {
                try {
                    JSONObject jsonObject = new JSONObject(res);
                    // data holds the URL itself as a string, not an object.
                    if (jsonObject.getInt("code") == 200) {
                        if (jsonObject.has("data")) {
                            String url = jsonObject.getString("data");
                            if (!TextUtils.isEmpty(url)) {
                                toast(getString(R.string.tb_power));
                                startActivity(new Intent(instance, NewWebActivity.class).putExtra("url", url));
                            }
                        }
                    } else if (jsonObject.getInt("code") == 401) {
                        logout_base();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                dismissProgressDialog();
            }
        });
    }

    /**
     * 获取淘口令后进入商品分享页
     */
    private void coupon_buy(final CommodyList.DataBean douQuanBean) {
        // Requests the coupon share data directly with OkHttp. The sign is Des3 of "coupon,buy,"
        // plus the sign key, and the bearer token authorizes the call.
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
                                    ArrayList<String> imgList = new ArrayList<String>();
                                    JSONObject data = jsonObject.getJSONObject("data");
                                    // Each field is copied into userConfig only when present. The
                                    // share screen opens only if tb_model ends up non-empty.
                                    if (data.has("tbk_pwd")) {
                                        userConfig.tb_model = data.getString("tbk_pwd");
                                    }
                                    if (data.has("coupon_short_url")) {
                                        userConfig.coupon_short_url = data.getString("coupon_short_url");
                                    }
                                    if (data.has("small_images")) {
                                        // Copies the small image URLs for the share screen. A
                                        // non-string element would throw into the silent catch
                                        // below.
                                        JSONArray arr = data.getJSONArray("small_images");
                                        if (arr.length() > 0) {
                                            for (int i = 0; i < arr.length(); i++) {
                                                imgList.add((String) arr.get(i));
                                            }
                                        }
                                    }
                                    if (data.has("share_url")) {
                                        userConfig.share_url = data.getString("share_url");
                                    }
                                    if (!TextUtils.isEmpty(userConfig.tb_model)) {
                                        startActivity(new Intent(instance, GoodsShareActivity.class).putStringArrayListExtra("imgList", imgList).putExtra("goodsBean", douQuanBean));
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
                        // Runs after the try block, so the progress dialog closes even when
                        // parsing fails.
                        dismissProgressDialog();
                    }
                });
    }

    /**
     * 商品收藏
     */
    private void post_collect(final int type) {
        showPrograssDialog(instance, getString(R.string.loading));
        OkHttpUtils.post()
                .url(Api.BIZ + "account/collect")
                .addParams("sign", Des3.encode("account,collect," + Configure.sign_key))
                .addParams("goods_info", mGson.toJson(dataBean))
                .addParams("type", "" + type)
                .addParams("exchange_gold", "true")
                .addParams("mobile_globle_model", "android")
                .addParams("is_free_display", "1")
                .addParams("user_id", userConfig.uid)
                .addHeader("Authorization", "Bearer " + userConfig.token)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        dismissProgressDialog();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        dismissProgressDialog();
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            if (jsonObject.getInt("code") == 200) {
                                // On success the local copy is updated to match the server, by
                                // adding for type 1 or removing for type 2.
                                if (type == 1) {
                                    put_collsct(dataBean.getGoodsID());
                                } else if (type == 2) {
                                    cancle_collsct(dataBean.getGoodsID());
                                }
                            } else {
                                toast(jsonObject.getString("msg"));
                            }
                        } catch (Exception e) {

                        }
                    }
                });
    }

    /**
     * 本地保存收藏
     */
    private void put_collsct(String goodsid) {
        // Appends a one-key map from goods id to the current bean and saves the whole list. Saving
        // the same goods twice adds two entries.
        Map<String, Object> map = new HashMap<>();
        map.put(goodsid, dataBean);
        listBeanMap.add(map);
        dataSave.setDataList("listMap", listBeanMap);
        toast(getString(R.string.collect_seccess));
    }

    /**
     * 本地取消收藏
     */
    private void cancle_collsct(String goodsid) {
        // Removes the goods id from every saved map. The now-empty maps stay in the list, and the
        // list is saved again.
        for (Map<String, Object> map : listBeanMap) {
            map.remove(goodsid);
        }
        dataSave.setDataList("listMap", listBeanMap);
        toast(getString(R.string.collect_cancle));
    }

    /**
     * Copies the feed item into a goods bean for the collect, detail and coupon flows. A failure
     * midway, such as a non-numeric cid or a null isTmall, stops the copy, and a partly filled
     * bean is returned.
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
            bean.setAgent_share_com(dataBean.getAgent_share_com());
            bean.setQuan_price(dataBean.getQuan_price());
            bean.setQuan_link(dataBean.getQuan_link());
            bean.setTitle(dataBean.getTitle());
            bean.setQuan_time(dataBean.getQuan_time());
            // cid arrives as text and is parsed to an int. A non-numeric value throws and skips
            // every later field.
            bean.setCid(Integer.valueOf(dataBean.getCid()));
            bean.setShare_com(dataBean.getZhuan_price());
            bean.setCommission(dataBean.getCommission());
            // An isTmall of "1" maps to ctype 2 and isTmall 1. Any other value maps to ctype 1 and
            // isTmall 2.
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

    /**
     * Fetches a trader's detail with optional trader, order and distance parameters. It opens the
     * lottery dialog only when a non-empty lottery_url comes back with code 200.
     */
    private void getLottery_Detail(String sj_phone, String sj_order, String distance_cm, final String logo, final String name) {
        HashMap<String, String> map = new HashMap<>();
        if (!TextUtils.isEmpty(sj_phone)) {
            map.put("trader_phone", sj_phone);
        }
        if (!TextUtils.isEmpty(sj_order)) {
            map.put("trader_order", sj_order);
        }
        if (!TextUtils.isEmpty(distance_cm)) {
            map.put("distance_cm", distance_cm);
        }

        Http_Request.post_Data("discover", "detail", map, new Http_Request.Callback() {
            @Override
            public void onError(Call call, Exception e, int id) {
            }

            @Override
            public void onResponse(String res) {
                try {
                    JSONObject jsonObject = new JSONObject(res);
                    if (jsonObject.getInt("code") == 200) {
                        if (jsonObject.has("data")) {
                            JSONObject json = jsonObject.getJSONObject("data");
                            if (json.has("lottery_url")) {
                                String lottery_url = json.getString("lottery_url");
                                if (!TextUtils.isEmpty(lottery_url)) {
                                    showLettery_Dialog(lottery_url, logo, name);
                                }
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Shows the lottery page in a dialog of type 2 that cannot be dismissed by touching outside
     * it.
     */
    private void showLettery_Dialog(String lottery_url, String logoUrl, String name) {
        showLettery_Dialog dialog = new showLettery_Dialog(instance, lottery_url, logoUrl, name, 2);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * Holds the views of one full-screen page. mp_video plays on-demand videos, while mlvb_video
     * inside fragment_live is the render target for live streams.
     */
    class VideoViewHolder extends BaseRecViewHolder {
        public MyVideoPlayer mp_video;
        public TextView tx_zhuan;
        public ImageView img_tm;
        public TextView tx_sale;
        public TextView tx_quan_price;
        public View rootView;
        public TextView tx_title;
        public TextView tx_sheng;
        public RelativeLayout rel_share, rel_comment, rel_goumai, rel_collect, rel_price_1, rel_price_2, rel_go_sj;
        public ImageView img_icon, img_add;
        public TextView tx_msg, txt_collect, txt_comment, txt_zf, tx_pay, tx_after_quan;
        public TextView tx_live, tx_sj_name;
        public LinearLayout lin_num;
        public TextView play_num;
        public FrameLayout fragment_live;
        public TXCloudVideoView mlvb_video;

        public VideoViewHolder(View rootView) {
            super(rootView);
            this.rootView = rootView;
            fragment_live = (FrameLayout) rootView.findViewById(R.id.fragment_live);
            mlvb_video = (TXCloudVideoView) rootView.findViewById(R.id.mlvb_video);
            lin_num = (LinearLayout) rootView.findViewById(R.id.lin_num);
            play_num = (TextView) rootView.findViewById(R.id.play_num);
            rel_go_sj = (RelativeLayout) rootView.findViewById(R.id.rel_go_sj);
            tx_sj_name = (TextView) rootView.findViewById(R.id.tx_sj_name);
            tx_live = (TextView) rootView.findViewById(R.id.tx_live);
            mp_video = (MyVideoPlayer) rootView.findViewById(R.id.mp_video);
            tx_zhuan = (TextView) rootView.findViewById(R.id.tx_zhuan);
            tx_sheng = (TextView) rootView.findViewById(R.id.tx_sheng);
            img_add = (ImageView) rootView.findViewById(R.id.img_add);
            img_icon = (ImageView) rootView.findViewById(R.id.img_icon);
            img_tm = (ImageView) rootView.findViewById(R.id.img_tm);
            tx_title = (TextView) rootView.findViewById(R.id.tx_title);
            tx_sale = (TextView) rootView.findViewById(R.id.tx_sale);
            tx_quan_price = (TextView) rootView.findViewById(R.id.tx_quan_price);
            tx_msg = (TextView) rootView.findViewById(R.id.tx_msg);
            tx_pay = (TextView) rootView.findViewById(R.id.tx_pay);
            rel_goumai = (RelativeLayout) rootView.findViewById(R.id.rel_goumai);
            rel_collect = (RelativeLayout) rootView.findViewById(R.id.rel_collect);
            rel_comment = (RelativeLayout) rootView.findViewById(R.id.rel_comment);
            txt_comment = (TextView) rootView.findViewById(R.id.txt_comment);
            rel_share = (RelativeLayout) rootView.findViewById(R.id.rel_share);
            rel_price_1 = (RelativeLayout) rootView.findViewById(R.id.rel_price_1);
            rel_price_2 = (RelativeLayout) rootView.findViewById(R.id.rel_price_2);
            txt_collect = (TextView) rootView.findViewById(R.id.txt_collect);
            txt_zf = (TextView) rootView.findViewById(R.id.txt_zf);
            tx_after_quan = (TextView) rootView.findViewById(R.id.tx_after_quan);
        }
    }

    /**
     * Binds feed items to pages. A full bind sets up the video and every field. After refre_view,
     * a light bind only refreshes the counts and coupon texts of trader items, so counters update
     * without restarting playback.
     */
    public class ListVideoAdapter extends BaseRecAdapter<DouQuanBean.DataBean, VideoViewHolder> {

        /**
         * Set by refre_view to request the light bind. The first trader item bound in that mode
         * clears it. Binding a goods item leaves it set.
         */
        boolean isrefre_view = false;

        public ListVideoAdapter(List<DouQuanBean.DataBean> list) {
            super(list);
        }

        public void refre_view() {
            isrefre_view = true;
            notifyDataSetChanged();
        }


        @Override
        public void onHolder(final VideoViewHolder holder, DouQuanBean.DataBean bean, int position) {
            String tra_phone = bean.getTrader_phone();
            String play_path = bean.getVideoPath();
            if (!isrefre_view) {
                // Each page is sized to fill the list, so the snap helper shows exactly one item
                // per screen.
                holder.itemView.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
                holder.mp_video.setUp(bean.getVideoPath(), JZVideoPlayer.SCREEN_WINDOW_NORMAL);
                // The first page starts its on-demand video here because the scroll listener acts
                // only after a scroll. FLV paths are left to the live player.
                if(position == 0){
                    if(!TextUtils.isEmpty(play_path)){
                        if(!play_path.endsWith("flv")){
                            holder.mp_video.startVideo();
                        }
                    }
                }
                // Items with a trader phone show the trader layout: the trader picture, like,
                // comment and share counts, the follow button, and up to two coupon titles. The
                // price rows are hidden.
                if (!TextUtils.isEmpty(tra_phone)) {
                    holder.rel_goumai.setVisibility(View.VISIBLE);
                    holder.tx_live.setVisibility(View.GONE);
                    holder.rel_go_sj.setVisibility(View.GONE);
                    holder.fragment_live.setVisibility(View.GONE);
                    Image_load.setRound_trans(context, bean.getTrader_pic(), holder.img_icon);
                    holder.rel_price_1.setVisibility(View.INVISIBLE);
                    holder.rel_price_2.setVisibility(View.INVISIBLE);
                    holder.tx_pay.setVisibility(View.INVISIBLE);
                    holder.txt_collect.setText(bean.getLike());
                    holder.rel_comment.setVisibility(View.VISIBLE);
                    holder.txt_comment.setText(bean.getComment());
                    holder.txt_zf.setText(bean.getShare_num());
                    holder.img_add.setVisibility(View.VISIBLE);
                    holder.img_tm.setImageResource(R.mipmap.sj_icon_pic);
                    List<SJ_Coupon> sj_coupons = bean.getCoupon();
                    // The first coupon title goes in the upper text and the second, if any, in the
                    // lower one. Any further coupons are not shown.
                    if (sj_coupons != null && sj_coupons.size() > 0) {
                        holder.tx_after_quan.setVisibility(View.VISIBLE);
                        holder.tx_after_quan.setText(sj_coupons.get(0).getTitle());
                        if (sj_coupons.size() >= 2) {
                            holder.tx_quan_price.setVisibility(View.VISIBLE);
                            holder.tx_quan_price.setText(sj_coupons.get(1).getTitle());
                        } else {
                            holder.tx_quan_price.setVisibility(View.GONE);
                        }
                    } else {
                        holder.tx_after_quan.setVisibility(View.GONE);
                        holder.tx_quan_price.setVisibility(View.GONE);
                    }
                    holder.lin_num.setVisibility(View.VISIBLE);
                    if (!TextUtils.isEmpty(bean.getPlay_num())) {
                        holder.play_num.setText(bean.getPlay_num());
                    }
                    Live_Content live_content = bean.getContent();
                    if (live_content != null) {
                        // A live id replaces the buy and play-count controls with the live entry.
                        // The room data is stored as tags for onItemClick, and the stream starts
                        // when the bound page is the current one.
                        if (!TextUtils.isEmpty(live_content.getLiveId())) {
                            holder.rel_go_sj.setVisibility(View.VISIBLE);
                            holder.lin_num.setVisibility(View.GONE);
                            holder.tx_live.setVisibility(View.VISIBLE);
                            holder.rel_goumai.setVisibility(View.GONE);
                            holder.tx_live.setTag(R.id.tag_first, live_content.getLiveId());
                            holder.tx_live.setTag(R.id.tag_second, live_content.getLive_name());
                            holder.tx_live.setTag(R.id.tag_three, bean.getVideoPath());
                            holder.tx_live.setTag(R.id.tag_four, live_content.getLive_content());
                            holder.tx_sj_name.setText(bean.getTitle());
                            holder.fragment_live.setVisibility(View.VISIBLE);
                            // Only the current page starts its stream, so binding pages off screen
                            // does not take over the shared live player.
                            if (position == pos) {
                                start_live(bean.getVideoPath(),holder.mlvb_video);
                            }
                        }
                    }
                } else {
                    // Goods items hide the live and trader controls and show prices, commission, a
                    // platform logo and fixed collect and share labels.
                    holder.fragment_live.setVisibility(View.GONE);
                    holder.rel_go_sj.setVisibility(View.GONE);
                    holder.rel_goumai.setVisibility(View.VISIBLE);
                    holder.tx_live.setVisibility(View.GONE);
                    holder.lin_num.setVisibility(View.GONE);
                    Image_load.setRound_trans(context, bean.getPic(), holder.img_icon);
                    holder.rel_price_2.setVisibility(View.VISIBLE);
                    holder.tx_pay.setVisibility(View.VISIBLE);
                    holder.img_add.setVisibility(View.GONE);
                    String quan = bean.getQuan_price();
                    if (!TextUtils.isEmpty(quan)) {
                        try {
                            // Formats the coupon value with two decimals, so "5" is shown as
                            // "5.00" followed by the currency string. Unparseable values leave the
                            // text unchanged.
                            float quan_f = Float.valueOf(quan);
                            holder.tx_sheng.setText(String.format("%.2f", quan_f) + context.getString(R.string.yuan));
                        } catch (Exception e) {

                        }
                    }
                    String agent_com = bean.getAgent_share_com();
                    String share_com = bean.getShare_com();
                    // Prefers the agent commission unless it is empty or "0.00". It then falls
                    // back to share_com unless that is empty, "0" or "0.00", and hides the row
                    // when neither applies.
                    if (!TextUtils.isEmpty(agent_com) && !agent_com.equals("0.00")) {
                        holder.rel_price_1.setVisibility(View.VISIBLE);
                        holder.tx_zhuan.setVisibility(View.VISIBLE);
                        holder.tx_zhuan.setText(agent_com + Video_Activity.this.getString(R.string.agent_com));
                    } else if (!TextUtils.isEmpty(share_com) && !share_com.equals("0") && !share_com.equals("0.00")) {
                        holder.rel_price_1.setVisibility(View.VISIBLE);
                        holder.tx_zhuan.setVisibility(View.VISIBLE);
                        holder.tx_zhuan.setText(share_com + Api.str_type);
                    } else {
                        holder.rel_price_1.setVisibility(View.INVISIBLE);
                    }
                    holder.txt_collect.setText(context.getString(R.string.collect));
                    holder.rel_comment.setVisibility(View.GONE);
                    holder.txt_zf.setText(context.getString(R.string.go_share));
                    holder.tx_after_quan.setVisibility(View.VISIBLE);
                    holder.tx_quan_price.setVisibility(View.VISIBLE);
                    holder.tx_after_quan.setText(context.getString(R.string.quan_after_1) + bean.getPrice());
                    holder.tx_quan_price.setText(bean.getQuan_price() + context.getString(R.string.much));
                    String isT = bean.getIsTmall();
                    // An isTmall of "1" picks one platform logo, and any other value, including
                    // empty, picks the other.
                    if (!TextUtils.isEmpty(isT) && isT.equals("1")) {
                        holder.img_tm.setImageResource(R.mipmap.logo_home_tamll);
                    } else {
                        holder.img_tm.setImageResource(R.mipmap.logo_home_taobao);
                    }
                }
                holder.tx_title.setText(bean.getTitle());
                holder.tx_sale.setText(context.getString(R.string.sale_num) + bean.getSales_num());
                holder.tx_msg.setText(bean.getIntroduce());
            } else {
                // Light bind: only trader items refresh their counts and coupon texts, and the
                // first of them clears the refresh flag.
                if (!TextUtils.isEmpty(tra_phone)) {
                    isrefre_view = false;
                    holder.rel_price_1.setVisibility(View.INVISIBLE);
                    holder.rel_price_2.setVisibility(View.INVISIBLE);
                    holder.tx_pay.setVisibility(View.INVISIBLE);
                    holder.txt_collect.setText(bean.getLike());
                    holder.rel_comment.setVisibility(View.VISIBLE);
                    holder.txt_comment.setText(bean.getComment());
                    holder.txt_zf.setText(bean.getShare_num());
                    holder.img_add.setVisibility(View.VISIBLE);
                    holder.img_tm.setImageResource(R.mipmap.sj_icon_pic);
                    List<SJ_Coupon> sj_coupons = bean.getCoupon();
                    if (sj_coupons != null && sj_coupons.size() > 0) {
                        holder.tx_after_quan.setVisibility(View.VISIBLE);
                        holder.tx_after_quan.setText(sj_coupons.get(0).getTitle());
                        if (sj_coupons.size() >= 2) {
                            holder.tx_quan_price.setVisibility(View.VISIBLE);
                            holder.tx_quan_price.setText(sj_coupons.get(1).getTitle());
                        } else {
                            holder.tx_quan_price.setVisibility(View.GONE);
                        }
                    } else {
                        holder.tx_after_quan.setVisibility(View.GONE);
                        holder.tx_quan_price.setVisibility(View.GONE);
                    }
                }
            }
            // Every button is re-wired on each bind with the bound position and forwards to the
            // activity's onItemClick, which tells the buttons apart by view id.
            holder.rel_goumai.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (getItemClickListener() != null) {
                        getItemClickListener().onItemClick(ListVideoAdapter.this, v, position);
                    }
                }
            });
            holder.rel_collect.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (getItemClickListener() != null) {
                        getItemClickListener().onItemClick(ListVideoAdapter.this, v, position);
                    }
                }
            });
            holder.rel_comment.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (getItemClickListener() != null) {
                        getItemClickListener().onItemClick(ListVideoAdapter.this, v, position);
                    }
                }
            });
            holder.rel_share.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (getItemClickListener() != null) {
                        getItemClickListener().onItemClick(ListVideoAdapter.this, v, position);
                    }
                }
            });
            holder.img_add.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (getItemClickListener() != null) {
                        getItemClickListener().onItemClick(ListVideoAdapter.this, v, position);
                    }
                }
            });
            holder.tx_live.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (getItemClickListener() != null) {
                        getItemClickListener().onItemClick(ListVideoAdapter.this, v, position);
                    }
                }
            });
            holder.rel_go_sj.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (getItemClickListener() != null) {
                        getItemClickListener().onItemClick(ListVideoAdapter.this, v, position);
                    }
                }
            });
        }

        @Override
        public VideoViewHolder onCreateHolder() {
            // Every page is inflated from the same item_page2 layout and wrapped in a
            // VideoViewHolder.
            return new VideoViewHolder(getViewByRes(R.layout.item_page2));
        }
    }

}
