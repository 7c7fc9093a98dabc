/*
 * Home screen fragment that shows an auto-scrolling ad banner, a paged icon menu, promotional
 * images and one endlessly scrolling goods list fed by one of two server sources. Ad data is
 * replayed from a cached JSON string at start and fetched again from the "adv"/"index" endpoint on
 * pull-to-refresh. Banners fill three index-aligned lists for mLooperPagerAdapter, while a
 * CallBack reports a color per banner into hashMap so onPageSelected can blend the header
 * background. The is_tlj flag decides whether getDataFromService or getData feeds the shared
 * re_adapter, and each source keeps its own page counter. A single Handler runs the banner
 * auto-scroll runnable and the delayed refresh, and shows the error toasts.
 */
package com.zennoria.yzjapplication.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.donkingliang.headerviewadapter.view.HeaderRecyclerView;
import com.google.gson.Gson;
import com.zennoria.yzjapplication.MyApp;
import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.activity.Goods_SpaceActivity;
import com.zennoria.yzjapplication.activity.Goods_YxSpaceActivity;
import com.zennoria.yzjapplication.activity.NewGoodsList_Activity;
import com.zennoria.yzjapplication.adapter.Gold_RecycleAdapter;
import com.zennoria.yzjapplication.adapter.Home_MeuaAdapter;
import com.zennoria.yzjapplication.adapter.LooperPagerAdapter;
import com.zennoria.yzjapplication.adapter.ViewPage_Meua_Adapter;
import com.zennoria.yzjapplication.base.BaseLazyFragment;
import com.zennoria.yzjapplication.bean.AdBean;
import com.zennoria.yzjapplication.bean.CommodyList;
import com.zennoria.yzjapplication.bean.Exchange_Goods_Bean;
import com.zennoria.yzjapplication.bean.Index_Goods_Bean;
import com.zennoria.yzjapplication.bean.Lock_Banner;
import com.zennoria.yzjapplication.bean.UserConfig;
import com.zennoria.yzjapplication.custom.EndlessRecyclerOnScrollListener;
import com.zennoria.yzjapplication.custom.FixedSpeedScroller;
import com.zennoria.yzjapplication.custom.MyAd_ViewPager;
import com.zennoria.yzjapplication.custom.ViewPagerIndicator;
import com.zennoria.yzjapplication.interface_callback.CallBack;
import com.zennoria.yzjapplication.interface_callback.CallBackUtils;
import com.zennoria.yzjapplication.interface_callback.ColorCallBackUtil;
import com.zennoria.yzjapplication.net_http.Api;
import com.zennoria.yzjapplication.net_http.Http_Request;
import com.zennoria.yzjapplication.net_http.Image_load;
import com.zennoria.yzjapplication.tools.InputUtil;
import com.zennoria.yzjapplication.tools.NetWorkUtils;
import com.zennoria.yzjapplication.tools.SPUtils;
import com.zennoria.yzjapplication.tools.SaveImageUtils;
import com.zennoria.yzjapplication.tools.Util;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the refresh, banner page, click, banner touch and color callbacks itself, so every
 * listener registered in initView routes back into this one instance.
 */
public class Home_Gold_Fragment extends BaseLazyFragment implements SwipeRefreshLayout.OnRefreshListener,
        ViewPager.OnPageChangeListener, View.OnClickListener, MyAd_ViewPager.OnViewPagerTouchListener, CallBack {

    private HeaderRecyclerView recycleview;
    /**
     * 全部baby revAdapter
     */
    private Gold_RecycleAdapter re_adapter;
    /**
     * viewPage数据填充
     *
     */
    private ViewPage_Meua_Adapter adapter_meua;
    private LinearLayout ll_tag, lin_viewPage, lin_ac2;
    private ViewPagerIndicator indicator_line;
    private ViewPager viewpagemeua;
    private RelativeLayout viewpage_bg;

    /**
     * banner
     *
     */
    private MyAd_ViewPager mLoopPager;
    private FixedSpeedScroller scroller;
    private LooperPagerAdapter mLooperPagerAdapter;
    private int scrollPos = 0;
    private int flag = 0;
    private Timer scrollTimer;
    private TimerTask scrollerSchedule;
    /**
     * Banner picture URLs, their link URLs and their titles. getAdList keeps the three lists
     * index-aligned by adding to all three together, and onRefresh clears them before a new ad
     * request because getAdList only appends.
     */
    private List<String> listAdbean = new ArrayList<>();
    private List<String> pic_url_List = new ArrayList<>();
    private List<String> titleName = new ArrayList<>();
    /**
     * Filled only by readListFromSDcard.
     */
    private List<AdBean> inputList;
    private ImageView[] tags;
    /**
     * Raw map from banner index (a boxed Integer) to a color int. doSomeThing fills it and
     * onPageSelected reads it. getAdList replaces it with a fresh map whenever banners are
     * present, so it stays null until at least one banner has loaded.
     */
    private HashMap hashMap;
    private Gson gson;
    private UserConfig userConfig;
    /**
     * 数据下拉刷新
     *
     */
    private SwipeRefreshLayout swipeLayout;
    /**
     * Stays set for the whole refresh, including the 1200 ms delay, so further pulls during that
     * time are ignored.
     */
    private boolean isRefresh;

    /**
     * Passed to getDataFromService; onLoadMore resets it to an empty string when it restarts the
     * exchange list from page 1.
     */
    private String order = "0";
    /**
     * Page counter and page size for the exchange source. page starts at 1 and onLoadMore raises
     * it by one for each further load.
     */
    private int page = 1, each = 16;
    /**
     * A separate counter and size for the goods source, so switching sources does not disturb the
     * other source's position.
     */
    private int page_9 = 1, each_9 = 16;
    /**
     * Items of the goods source. They are cleared whenever the exchange source loads page 1, so
     * the adapter never shows both kinds at once.
     */
    private List<CommodyList.DataBean> all_dataBeanList = new ArrayList<>();
    /**
     * Items of the exchange source. They are cleared whenever the goods source loads page 1.
     */
    private List<Exchange_Goods_Bean.DataBeanX.DataBean> all_data = new ArrayList<>();
    private ImageView rel_sel_1, rel_sel_2;
    private ImageView img_gold_1, img_gold_2;
    private ImageView img_host1, img_host2, img_host3, img_host4;
    private RelativeLayout rel_host1, rel_host2, rel_host3, rel_host4;
    private TextView tx_pople, tx_newest, tx_top, tx_price, tx_price1, tx_pople1, tx_newest1, tx_top1;
    /**
     * Holds the sort labels from both the list header and the floating copy in view_root, with the
     * header set added first.
     */
    private List<TextView> tx_list = new ArrayList<>();
    private RelativeLayout rel_price_sel, rel_offer, rel_offer1, rel_price_sel1;
    private ImageView img_price, img_price_up, img1_price, img2_price_up;
    private ImageView img_offer_up, img_offer_down, img1_offer_up, img1_offer_down;

    private View head, head1;
    private View view_floot;

    private GridView grid_host, grid_host_zc;
    private TextView tx_zc_1, tx_zcmsg_1;
    private TextView tx_zc_2, tx_zcmsg_2;
    private TextView tx_zc_3, tx_zcmsg_3;
    private ImageView img_zc_1, img_zc_2, img_zc_3, img_zc1, img_zc2;
    private TextView tx_zc1, tx_zc2, tx_zcmsg1, tx_zcmsg2, tx_zcmore1, tx_zcmore2;
    private String cate_1, cate_2, cate_3;
    private String title_1, title_2, title_3;
    private String zc_title1, zc_cname1, zc_title2, zc_cname2;

    /**
     * Creates gson and userConfig before returning the layout. init_ad and the network callbacks
     * parse with gson, so this has to run before initView.
     */
    @Override
    protected int setLayout() {
        userConfig = UserConfig.instance();
        gson = new Gson();
        return R.layout.home_gold_frag;
    }

    /**
     * Builds the list with a header and a footer, binds every header and floating control, and
     * sets up the banner pager. It then applies the cached ad data and requests page 1 of the
     * exchange source.
     */
    @Override
    protected void initView(View view_root) {

        recycleview = (HeaderRecyclerView) view_root.findViewById(R.id.recycleview);
        LinearLayoutManager manager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        recycleview.setLayoutManager(manager);
        recycleview.setFocusable(false);
        recycleview.setHasFixedSize(true);
        // A zero change duration makes item changes redraw at once, without the default
        // cross-fade.
        recycleview.getItemAnimator().setChangeDuration(0);
        re_adapter = new Gold_RecycleAdapter(getActivity());
        recycleview.setAdapter(re_adapter);


        // Inflated with the list as parent but not attached, so the layout params resolve against
        // the list before addHeaderView takes the view.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.gold_headview, recycleview, false);
        // The footer is shown only while the last page came back full, which signals that more
        // items may follow.
        view_floot = LayoutInflater.from(getActivity()).inflate(R.layout.view_floot, recycleview, false);
        head = view.findViewById(R.id.head);
        head1 = view_root.findViewById(R.id.head1);
        recycleview.addHeaderView(view);
        recycleview.addFooterView(view_floot);
        // At the end of the list, the active source's page counter goes up by one if that source
        // already holds items, or resets to 1 if it holds none. For example, with 32 exchange
        // items loaded, page goes from 2 to 3 and getDataFromService asks for items 33 to 48.
        recycleview.addOnScrollListener(new EndlessRecyclerOnScrollListener() {
            @Override
            public void onLoadMore() {
                if (is_tlj) {
                    if (all_data.size() > 0) {
                        page++;
                    } else {
                        page = 1;
                        order = "";
                    }
                    getDataFromService(order);
                } else {
                    if (all_dataBeanList.size() > 0) {
                        page_9++;
                    } else {
                        page_9 = 1;
                    }
                    getData();
                }
            }
        });

        ll_tag = (LinearLayout) view.findViewById(R.id.ll_tag);
        lin_viewPage = (LinearLayout) view.findViewById(R.id.lin_viewPage);
        viewpagemeua = (ViewPager) view.findViewById(R.id.viewpagemeua);
        indicator_line = (ViewPagerIndicator) view.findViewById(R.id.indicator_line);
        ImageView img_video = (ImageView) view.findViewById(R.id.img_video);
        img_video.setOnClickListener(this);
        img_gold_1 = (ImageView) view.findViewById(R.id.img_gold_1);
        img_gold_2 = (ImageView) view.findViewById(R.id.img_gold_2);
        rel_sel_1 = (ImageView) view.findViewById(R.id.rel_sel_1);
        rel_sel_2 = (ImageView) view.findViewById(R.id.rel_sel_2);
        img_gold_1.setOnClickListener(this);
        img_gold_2.setOnClickListener(this);
        rel_host1 = (RelativeLayout) view.findViewById(R.id.rel_host1);
        rel_host2 = (RelativeLayout) view.findViewById(R.id.rel_host2);
        rel_host3 = (RelativeLayout) view.findViewById(R.id.rel_host3);
        rel_host4 = (RelativeLayout) view.findViewById(R.id.rel_host4);
        rel_host1.setOnClickListener(this);
        rel_host2.setOnClickListener(this);
        rel_host3.setOnClickListener(this);
        rel_host4.setOnClickListener(this);

        grid_host = (GridView) view.findViewById(R.id.grid_host);
        grid_host_zc = (GridView) view.findViewById(R.id.grid_host_zc);

        // The refresh layout is looked up in view_root, outside the list, so it wraps the header,
        // the items and the footer alike.
        swipeLayout = (SwipeRefreshLayout) view_root.findViewById(R.id.swipeLayout);
        swipeLayout.setOnRefreshListener(this);
        swipeLayout.setColorSchemeColors(getResources().getColor(R.color.gray_del), Color.GREEN, Color.BLUE);
        // A pull must travel 300 pixels before onRefresh fires.
        swipeLayout.setDistanceToTriggerSync(300);

        // Registers this fragment so banner colors arrive through doSomeThing.
        CallBackUtils.setCallBack(this);

        tx_pople = (TextView) view.findViewById(R.id.tx_pople);
        tx_pople.setOnClickListener(this);
        tx_list.add(tx_pople);
        tx_newest = (TextView) view.findViewById(R.id.tx_newest);
        tx_list.add(tx_newest);
        tx_top = (TextView) view.findViewById(R.id.tx_top);
        tx_top.setOnClickListener(this);
        tx_list.add(tx_top);
        tx_price = (TextView) view.findViewById(R.id.tx_price);
        tx_list.add(tx_price);
        rel_price_sel = (RelativeLayout) view.findViewById(R.id.rel_price_sel);
        rel_price_sel.setOnClickListener(this);
        rel_offer = (RelativeLayout) view.findViewById(R.id.rel_offer);
        rel_offer.setOnClickListener(this);

        //悬浮
        rel_offer1 = (RelativeLayout) view_root.findViewById(R.id.rel_offer1);
        // These views come from view_root rather than from the header. They are a second set of
        // sort controls outside the list, wired to the same onClick.
        rel_offer1.setOnClickListener(this);
        tx_pople1 = (TextView) view_root.findViewById(R.id.tx_pople1);
        tx_pople1.setOnClickListener(this);
        tx_list.add(tx_pople1);
        tx_newest1 = (TextView) view_root.findViewById(R.id.tx_newest1);
        tx_list.add(tx_newest1);
        tx_top1 = (TextView) view_root.findViewById(R.id.tx_top1);
        tx_top1.setOnClickListener(this);
        tx_list.add(tx_top1);
        tx_price1 = (TextView) view_root.findViewById(R.id.tx_price1);
        tx_list.add(tx_price1);
        rel_price_sel1 = (RelativeLayout) view_root.findViewById(R.id.rel_price_sel1);
        rel_price_sel1.setOnClickListener(this);


        img_price = (ImageView) view.findViewById(R.id.img_price);
        img_price_up = (ImageView) view.findViewById(R.id.img_price_up);
        img1_price = (ImageView) view_root.findViewById(R.id.img1_price);
        img2_price_up = (ImageView) view_root.findViewById(R.id.img2_price_up);
        img_offer_up = (ImageView) view.findViewById(R.id.img_offer_up);
        img_offer_down = (ImageView) view.findViewById(R.id.img_offer_down);
        img1_offer_up = (ImageView) view_root.findViewById(R.id.img1_offer_up);
        img1_offer_down = (ImageView) view_root.findViewById(R.id.img1_offer_down);

        viewpage_bg = (RelativeLayout) view.findViewById(R.id.viewpage_bg);

        img_host1 = (ImageView) view.findViewById(R.id.img_host1);
        img_host2 = (ImageView) view.findViewById(R.id.img_host2);
        img_host3 = (ImageView) view.findViewById(R.id.img_host3);
        img_host4 = (ImageView) view.findViewById(R.id.img_host4);
        LinearLayout lin_zc1 = (LinearLayout) view.findViewById(R.id.lin_zc1);
        LinearLayout lin_zc2 = (LinearLayout) view.findViewById(R.id.lin_zc2);
        LinearLayout lin_zc3 = (LinearLayout) view.findViewById(R.id.lin_zc3);

        img_host1.setOnClickListener(this);
        img_host2.setOnClickListener(this);
        img_host3.setOnClickListener(this);
        img_host4.setOnClickListener(this);

        lin_zc1.setOnClickListener(this);
        lin_zc2.setOnClickListener(this);
        lin_zc3.setOnClickListener(this);


        tx_zc_1 = (TextView) view.findViewById(R.id.tx_zc_1);
        tx_zcmsg_1 = (TextView) view.findViewById(R.id.tx_zcmsg_1);
        img_zc_1 = (ImageView) view.findViewById(R.id.img_zc_1);

        tx_zc_2 = (TextView) view.findViewById(R.id.tx_zc_2);
        tx_zcmsg_2 = (TextView) view.findViewById(R.id.tx_zcmsg_2);
        img_zc_2 = (ImageView) view.findViewById(R.id.img_zc_2);

        tx_zc_3 = (TextView) view.findViewById(R.id.tx_zc_3);
        tx_zcmsg_3 = (TextView) view.findViewById(R.id.tx_zcmsg_3);
        img_zc_3 = (ImageView) view.findViewById(R.id.img_zc_3);

        img_zc1 = (ImageView) view.findViewById(R.id.img_zc1);
        tx_zc1 = (TextView) view.findViewById(R.id.tx_zc1);
        tx_zcmsg1 = (TextView) view.findViewById(R.id.tx_zcmsg1);
        tx_zcmore1 = (TextView) view.findViewById(R.id.tx_zcmore1);


        img_zc2 = (ImageView) view.findViewById(R.id.img_zc2);
        tx_zc2 = (TextView) view.findViewById(R.id.tx_zc2);
        tx_zcmsg2 = (TextView) view.findViewById(R.id.tx_zcmsg2);
        tx_zcmore2 = (TextView) view.findViewById(R.id.tx_zcmore2);
        lin_ac2 = (LinearLayout) view.findViewById(R.id.lin_ac2);

        RelativeLayout rel_zc1 = (RelativeLayout) view.findViewById(R.id.rel_zc1);
        RelativeLayout rel_zc2 = (RelativeLayout) view.findViewById(R.id.rel_zc2);
        rel_zc1.setOnClickListener(this);
        rel_zc2.setOnClickListener(this);


        /**
         * Ad初始化
         *
         */
        mLoopPager = (MyAd_ViewPager) view.findViewById(R.id.my_ad_viewpage);
        // The adapter starts empty; getAdList later supplies the three banner lists through
        // setDataAll.
        mLooperPagerAdapter = new LooperPagerAdapter(getActivity(), 24, false);
        mLoopPager.setAdapter(mLooperPagerAdapter);
        mLoopPager.setOnViewPagerTouchListener(this);
        mLoopPager.addOnPageChangeListener(this);

        //初始化AD数据
        init_ad();
        // init_ad runs first so the cached banners appear before the goods request returns. is_tlj
        // starts true, so the first list load comes from the exchange source.
        getDataFromService(order);
    }

    /**
     * Replays the ad JSON that a past successful getAdFromService response stored under
     * "MAIN_LOGO". It renders the banners, the icon menu and the two gold images, and it saves or
     * removes the two full-screen pictures on external storage. Nothing happens when no JSON is
     * cached.
     */
    private void init_ad() {
        // Clearing the color map here keeps colors reported for earlier banners from carrying
        // over.
        if (hashMap != null) {
            hashMap.clear();
        }
        // Reads the JSON cached by getAdFromService; an empty result skips all rendering.
        String main_logo = (String) SPUtils.get(getActivity(), "MAIN_LOGO", "");
        if (!TextUtils.isEmpty(main_logo)) {
            AdBean adBean = gson.fromJson(main_logo, AdBean.class);
            AdBean.DataBean adBeanData = adBean.getData();
            if (adBeanData != null) {
                List<AdBean.DataBean.IndexBannerBean> dataBeanList = adBeanData.getIndex_banner();
                if (dataBeanList != null && dataBeanList.size() > 0) {
                    getAdList(dataBeanList);
                }
                List<AdBean.DataBean.IndexIconBean> indexIconBeans = adBeanData.getIndex_icon();
                if (indexIconBeans != null && indexIconBeans.size() > 0) {
                    updateList(indexIconBeans);
                }

                Index_Goods_Bean index_goods_bean = adBeanData.getIndex_goods();
                if (index_goods_bean != null) {
                    String pic_1 = index_goods_bean.getPic1();
                    String pic_2 = index_goods_bean.getPic2();
                    if (!TextUtils.isEmpty(pic_1)) {
                        Image_load.loadImg(getActivity(), pic_1, img_gold_1, 12);
                    }
                    if (!TextUtils.isEmpty(pic_2)) {
                        Image_load.loadImg(getActivity(), pic_2, img_gold_2, 12);
                    }
                }

                // Only the first entry of each full-screen list is downloaded. An empty or missing
                // list deletes the file saved earlier, so an old picture is not kept.
                List<Lock_Banner> ad_banners = adBeanData.getBoot_threesec_banner();
                if (ad_banners != null && ad_banners.size() > 0) {
                    Lock_Banner ad_banner = ad_banners.get(0);
                    load_down(ad_banner, "AdLogo");
                } else {
                    // Builds the absolute path of the saved "AdLogo" picture under the app's
                    // external files directory. deleteFileIfExists returns false and does nothing
                    // when no such file exists.
                    String fileName = "/storage/emulated/0/Android/data/" + getActivity().getApplication()
                            .getPackageName() + "/files/AdLogo.jpg";
                    deleteFileIfExists(fileName);
                }
                List<Lock_Banner> lock_banners = adBeanData.getDeblocking_banner();
                if (lock_banners != null && lock_banners.size() > 0) {
                    Lock_Banner lock_banner = lock_banners.get(0);
                    load_down(lock_banner, "LockLogo");
                } else {
                    //删除本地图片
                    String fileName = "/storage/emulated/0/Android/data/" + getActivity().getApplication()
                            .getPackageName() + "/files/LockLogo.jpg";
                    deleteFileIfExists(fileName);
                }
            }
        }
    }

    /**
     * Loads one page of the exchange source into re_adapter. Page 1 replaces the list and later
     * pages append to it; the footer shows only when the page came back full. Both callbacks
     * dismiss the progress dialog that onClick shows.
     */
    private void getDataFromService(String order) {
        HashMap<String, String> map = new HashMap<>();
        // The server receives page and pagesize; with page 3 and each 16 that is the third block
        // of 16 items.
        map.put("page", String.valueOf(page));
        map.put("pagesize", String.valueOf(each));
        Http_Request.post_Data("usershop", "exchange", map, new Http_Request.Callback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // Undoes the increment made in onLoadMore, so the next scroll to the end requests
                // the same page again. page is never lowered below 1.
                if (page > 1) {
                    page--;
                }
                dismissProgressDialog();
            }

            @Override
            public void onResponse(String res) {
                dismissProgressDialog();
                try {
                    // Only the "code" field is checked before the full Gson parse. Any code other
                    // than 200 hides the footer and leaves the list unchanged.
                    JSONObject obj = new JSONObject(res);
                    int code = obj.getInt("code");
                    if (code == 200) {
                        Exchange_Goods_Bean bean = gson.fromJson(res, Exchange_Goods_Bean.class);
                        Exchange_Goods_Bean.DataBeanX dataBeanX = bean.getData();
                        if (dataBeanX != null) {
                            List<Exchange_Goods_Bean.DataBeanX.DataBean> list = dataBeanX.getData();
                            if (list != null && list.size() > 0) {
                                // Page 1 also clears the goods-source list and hands both lists to
                                // the adapter, so after a source switch only exchange items are
                                // shown.
                                if (page == 1) {
                                    all_data.clear();
                                    all_data.addAll(list);
                                    all_dataBeanList.clear();
                                    re_adapter.setGridDataList(all_data, all_dataBeanList);
                                    re_adapter.notifyDataSetChanged();
                                } else {
                                    all_data.addAll(list);
                                    re_adapter.addData(list, all_dataBeanList);
                                }
                                // A full page (16 of 16) keeps the footer visible; a short page,
                                // for example 9 items, hides it as the end of the data.
                                if (list.size() >= each) {
                                    view_floot.setVisibility(View.VISIBLE);
                                } else {
                                    view_floot.setVisibility(View.GONE);
                                }
                            } else {
                                // An empty first page empties the adapter; an empty later page
                                // only hides the footer and keeps what is already shown.
                                if (page == 1) {
                                    re_adapter.clean();
                                }
                                view_floot.setVisibility(View.GONE);
                            }
                        } else {
                            view_floot.setVisibility(View.GONE);
                        }
                    } else {
                        view_floot.setVisibility(View.GONE);
                    }
                } catch (JSONException e) {
                    // A malformed body is only printed; the dialog was already dismissed at the
                    // top of onResponse.
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Requests fresh ad data for the "newHome" icon set. On success it caches the raw response
     * under "MAIN_LOGO" and renders it the same way init_ad does. On failure it renders the cached
     * copy instead, but does not touch the saved full-screen pictures.
     */
    private void getAdFromService() {
        if (hashMap != null) {
            hashMap.clear();
        }
        HashMap<String, String> map = new HashMap<>();
        map.put("icon_type", "newHome");
        Http_Request.post_Data("adv", "index", map, new Http_Request.Callback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // Falls back to the last cached response, so a failed refresh still rebuilds the
                // banner lists that onRefresh has just cleared.
                String main_logo = (String) SPUtils.get(getActivity(), "MAIN_LOGO", "");
                if (!TextUtils.isEmpty(main_logo)) {
                    AdBean adBean = gson.fromJson(main_logo, AdBean.class);
                    if (adBean != null) {
                        AdBean.DataBean bean = adBean.getData();
                        if (bean != null) {
                            List<AdBean.DataBean.IndexBannerBean> dataBeanList = bean.getIndex_banner();
                            if (dataBeanList != null && dataBeanList.size() > 0) {
                                getAdList(dataBeanList);
                            }
                            List<AdBean.DataBean.IndexIconBean> indexIconBeans = bean.getIndex_icon();
                            if (indexIconBeans != null && indexIconBeans.size() > 0) {
                                updateList(indexIconBeans);
                            }

                            Index_Goods_Bean index_goods_bean = bean.getIndex_goods();
                            if (index_goods_bean != null) {
                                String pic_1 = index_goods_bean.getPic1();
                                String pic_2 = index_goods_bean.getPic2();
                                if (!TextUtils.isEmpty(pic_1)) {
                                    Image_load.loadImg(getActivity(), pic_1, img_gold_1, 12);
                                }
                                if (!TextUtils.isEmpty(pic_2)) {
                                    Image_load.loadImg(getActivity(), pic_2, img_gold_2, 12);
                                }
                            }
                        }
                    }
                }
            }

            @Override
            public void onResponse(String res) {
                try {
                    // Any exception while parsing or rendering is swallowed by the empty catch at
                    // the end of this method.
                    AdBean adBean = new Gson().fromJson(res, AdBean.class);
                    if (adBean.getCode() == 200) {
                        // The raw text is cached only for code 200, so init_ad and the error path
                        // read only a response the server marked as successful.
                        SPUtils.put(getActivity(), "MAIN_LOGO", res);
                        AdBean.DataBean adBeanData = adBean.getData();
                        if (adBeanData != null) {
                            List<AdBean.DataBean.IndexBannerBean> dataBeanList = adBeanData.getIndex_banner();
                            if (dataBeanList != null && dataBeanList.size() > 0) {
                                getAdList(dataBeanList);
                            }
                            List<AdBean.DataBean.IndexIconBean> indexIconBeans = adBeanData.getIndex_icon();
                            if (indexIconBeans != null && indexIconBeans.size() > 0) {
                                updateList(indexIconBeans);
                            }

                            Index_Goods_Bean index_goods_bean = adBeanData.getIndex_goods();
                            if (index_goods_bean != null) {
                                String pic_1 = index_goods_bean.getPic1();
                                String pic_2 = index_goods_bean.getPic2();
                                if (!TextUtils.isEmpty(pic_1)) {
                                    Image_load.loadImg(getActivity(), pic_1, img_gold_1, 12);
                                }
                                if (!TextUtils.isEmpty(pic_2)) {
                                    Image_load.loadImg(getActivity(), pic_2, img_gold_2, 12);
                                }
                            }

                            List<Lock_Banner> ad_banners = adBeanData.getBoot_threesec_banner();
                            if (ad_banners != null && ad_banners.size() > 0) {
                                Lock_Banner ad_banner = ad_banners.get(0);
                                load_down(ad_banner, "AdLogo");
                            } else {
                                String fileName = "/storage/emulated/0/Android/data/" + getActivity().getApplication()
                                        .getPackageName() + "/files/AdLogo.jpg";
                                deleteFileIfExists(fileName);
                            }
                            List<Lock_Banner> lock_banners = adBeanData.getDeblocking_banner();
                            if (lock_banners != null && lock_banners.size() > 0) {
                                Lock_Banner lock_banner = lock_banners.get(0);
                                load_down(lock_banner, "LockLogo");
                            } else {
                                //删除本地图片
                                String fileName = "/storage/emulated/0/Android/data/" + getActivity().getApplication()
                                        .getPackageName() + "/files/LockLogo.jpg";
                                deleteFileIfExists(fileName);
                            }
                        }
                    }
                } catch (Exception e) {
                }
            }
        });
    }

    // 文件存在则删除，返回是否删除成功
    public boolean deleteFileIfExists(String strFile) {
        // Returns true only when the path names an existing regular file and File.delete succeeds.
        // A directory, a missing path or any exception gives false.
        try {
            File f = new File(strFile);
            if (f.isFile()) {
                if (f.exists()) {
                    return f.delete();
                }
            }
            return false;
        } catch (Exception e) {
        }
        return false;
    }

    // 下载图片并保存到本地
    private void load_down(Lock_Banner ad_banner, String fileName) {
        // Downloads the banner's first picture and hands it to SaveImageUtils.down_Logo under the
        // given name. An empty picture URL starts no thread.
        final String pic = ad_banner.getPic1();
        if (!TextUtils.isEmpty(pic)) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // into(1080, 2000).get() blocks this worker thread until Glide has decoded
                        // the image at that target size. Glide rejects such blocking calls on the
                        // main thread, which is why the call runs on its own Thread. Failures land
                        // in the catch and only print a stack trace.
                        final Bitmap myBitmap = Glide.with(getActivity()).load(pic).asBitmap().into(
                                1080, 2000).get();
                        if (null != myBitmap) {
                            // The bitmap is written to storage on the UI thread once the download
                            // has finished.
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // 保存到SD
                                    String pic_url = SaveImageUtils.down_Logo(getActivity(), myBitmap, fileName);
                                    if (!TextUtils.isEmpty(pic_url)) {
                                    } else {
                                    }
                                }
                            });
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }).start();
        }
    }

    /**
     * Shows the icon menu container and builds its pages; both callers pass only non-empty lists.
     */
    private void updateList(List<AdBean.DataBean.IndexIconBean> indexIconBeans) {
        if (indexIconBeans.size() > 0) {
            lin_viewPage.setVisibility(View.VISIBLE);
            setMeuaData(indexIconBeans);
        }
    }

    private void getAdList(List<AdBean.DataBean.IndexBannerBean> dataBeanList) {
        for (AdBean.DataBean.IndexBannerBean bean : dataBeanList) {
            String pic = bean.getPic1();
            if (!TextUtils.isEmpty(pic)) {
                listAdbean.add(pic);
                String pic_url = bean.getPic1_url();
                if (!TextUtils.isEmpty(pic_url)) {
                    pic_url_List.add(pic_url);
                } else {
                    pic_url_List.add("http://");
                }
                titleName.add(bean.getTxt1());
            }
        }
        // The setup below runs only when at least one banner is held; otherwise the pager keeps
        // its previous content.
        if (listAdbean.size() > 0) {
            hashMap = new HashMap();
            if (mLooperPagerAdapter != null) {
                mLooperPagerAdapter.setDataAll(listAdbean, pic_url_List, titleName);
                mLooperPagerAdapter.notifyDataSetChanged();
            }
            ll_tag.removeAllViews();
            // A single banner gets no dots and no auto-scroll. Three banners, for example, create
            // three dots and schedule mLooperTask to run after 6000 ms.
            if (listAdbean.size() > 1) {
                creatTag(listAdbean.size());
                if (handler != null) {
                    handler.postDelayed(mLooperTask, 6000);
                }
            }
        }
    }

    /**
     * 图标菜单分页
     *
     */
    private void setMeuaData(List<AdBean.DataBean.IndexIconBean> indexIconBeans) {
        // Sets the menu height from the icon count: more than five icons give 150 dp, five or
        // fewer give 75 dp. The cast requires viewpagemeua to sit inside a LinearLayout.
        ViewGroup.LayoutParams params = viewpagemeua.getLayoutParams();
        if (indexIconBeans.size() > 5) {
            ((LinearLayout.LayoutParams) params).height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 150,
                    getResources().getDisplayMetrics());
        } else {
            ((LinearLayout.LayoutParams) params).height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 75,
                    getResources().getDisplayMetrics());
        }
        viewpagemeua.setLayoutParams(params);
        List<View> listView = new ArrayList<>();
        // Each chunk that Util.splitList returns for a size of 10 becomes one page, with its own
        // GridView and Home_MeuaAdapter.
        List<List<AdBean.DataBean.IndexIconBean>> lists = Util.splitList(indexIconBeans, 10);
        for (List<AdBean.DataBean.IndexIconBean> list : lists) {
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.gridelist_meua, null);
            GridView gridview_meua = (GridView) view.findViewById(R.id.gridview_meua);
            Home_MeuaAdapter sj_meua_adapter = new Home_MeuaAdapter(getActivity(), list);
            gridview_meua.setAdapter(sj_meua_adapter);
            listView.add(view);
        }

        // The pager adapter is created on the first call only; later calls notify the existing
        // adapter.
        if (listView.size() > 0) {
            if (adapter_meua == null) {
                adapter_meua = new ViewPage_Meua_Adapter(getActivity(), listView);
                viewpagemeua.setAdapter(adapter_meua);
            } else {
                adapter_meua.notifyDataSetChanged();
            }
            // The line indicator is shown and attached only when there is more than one page.
            if (listView.size() > 1) {
                indicator_line.setVisibility(View.VISIBLE);
                indicator_line.attachViewPager(viewpagemeua);
            } else {
                indicator_line.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    // 读取SD重启数据
    private void readListFromSDcard() {
        // Reads the list stored in "FoundADlist.out" through InputUtil into inputList, and stops
        // when nothing is read.
        InputUtil inputUtil = null;
        if (inputUtil == null) {
            inputUtil = new InputUtil();
        }
        inputList = inputUtil.readListFromSdCard("FoundADlist.out");
        if (inputList == null) {
            return;
        }
        inputList.size();
    }

    /**
     * 创建tag
     *
     */
    private void creatTag(int size) {
        // Builds one dot per banner, with the first marked as selected, and keeps them in tags so
        // onPageSelected can recolor them. Each dot is a 36 by 36 pixel view with 10 pixels of
        // padding.
        tags = new ImageView[size];
        for (int i = 0; i < size; i++) {
            ImageView view = new ImageView(getActivity());
            if (i == 0) {
                view.setImageResource(R.mipmap.page_point_selected);
            } else {
                view.setImageResource(R.mipmap.page_point_normal);
            }
            view.setPadding(10, 10, 10, 10);
            view.setLayoutParams(new ViewGroup.LayoutParams(36, 36));
            tags[i] = view;
            ll_tag.addView(view);
        }
    }

    /**
     * 数据下拉刷新
     *
     */
    @Override
    public void onRefresh() {
        // Without a network connection it posts message 2 (the network-error toast), stops the
        // spinner and releases the guard at once. Otherwise it clears the banner lists and stops
        // the auto-scroll before asking for new ads, because getAdList appends to the lists and
        // schedules a new loop.
        if (!isRefresh) {
            isRefresh = true;
            if (!NetWorkUtils.isNetWorkAvailable(getActivity())) {
                handler.sendEmptyMessage(2);
                swipeLayout.setRefreshing(false);
                isRefresh = false;
                return;
            }
            if (listAdbean != null) {
                listAdbean.clear();
            }
            if (pic_url_List != null) {
                pic_url_List.clear();
            }
            if (titleName != null) {
                titleName.clear();
            }
            if (handler != null) {
                handler.removeCallbacks(mLooperTask);
            }

            getAdFromService();
            // After 1200 ms it stops the spinner, reloads page 1 of whichever source is active,
            // sends the push token again and releases the guard.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    swipeLayout.setRefreshing(false);
                    if (is_tlj) {
                        page = 1;
                        getDataFromService(order);
                    } else {
                        page_9 = 1;
                        getData();
                    }
                    addtoken_push();
                    isRefresh = false;
                }
            }, 1200);
        }
    }

    /**
     * 提交推送token
     *
     */
    private void addtoken_push() {
        // Sends the device's push token to "sys"/"addtoken", but only when both a user id and
        // MyApp.SYS are set. The brand string in MyApp.SYS decides which token field is sent. The
        // second brand falls back to the first brand's token and name when its own token is empty.
        // Any other brand is rewritten to the first brand when that brand's token exists.
        if (TextUtils.isEmpty(userConfig.uid)) {
            return;
        }
        if (TextUtils.isEmpty(MyApp.SYS)) {
            return;
        }
        HashMap<String, String> map = new HashMap<>();
        map.put("user_id", userConfig.uid);
        if (!TextUtils.isEmpty(MyApp.SYS)) {
            if (MyApp.SYS.equals("xiaomi")) {
                map.put("dev_token", Api.xiaomi_Arg);
                map.put("band", MyApp.SYS);
            } else if (MyApp.SYS.equals("huawei")) {
                if (!TextUtils.isEmpty(Api.huawei_Arg)) {
                    map.put("dev_token", Api.huawei_Arg);
                    map.put("band", MyApp.SYS);
                } else {
                    map.put("dev_token", Api.xiaomi_Arg);
                    map.put("band", "xiaomi");
                }
            } else if (!TextUtils.isEmpty(Api.xiaomi_Arg)) {
                // This assignment changes the shared MyApp.SYS value for the rest of the app, not
                // just for this request. If no branch matches, the request still goes out with
                // only user_id.
                MyApp.SYS = "xiaomi";
                map.put("dev_token", Api.xiaomi_Arg);
                map.put("band", MyApp.SYS);
            }
        }
        // The response is parsed, but no branch acts on it.
        Http_Request.post_Data("sys", "addtoken", map, new Http_Request.Callback() {
            @Override
            public void onError(Call call, Exception e, int id) {
            }

            @Override
            public void onResponse(String res) {
                try {
                    JSONObject obj = new JSONObject(res);
                    int code = obj.getInt("code");
                    if (code == 200) {
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onPageScrolled(int index, float offset, int position) {
    }

    /**
     * Moves the selected dot and blends the header background between the colors of the previous
     * and the current banner. The pager position is reduced modulo the banner count. With 3
     * banners, position 4 gives current index 1 and previous index 0, and position 0 gives 0 for
     * both.
     */
    @Override
    public void onPageSelected(int position) {
        if (tags == null) {
            return;
        }
        // Returning on an empty list also keeps the modulo below from dividing by zero.
        if (listAdbean == null || listAdbean.size() == 0) {
            return;
        }
        int currentIndeFrom;
        if (position == 0) {
            currentIndeFrom = 0;
        } else {
            currentIndeFrom = (position - 1) % listAdbean.size();
        }
        int currentIndex = (position) % listAdbean.size();
        for (int i = 0; i < tags.length; i++) {
            if (i == currentIndex) {
                tags[i].setImageResource(R.mipmap.page_point_selected);
            } else {
                tags[i].setImageResource(R.mipmap.page_point_normal);
            }
        }
        try {
            // 背景渐变
            if (hashMap != null && hashMap.size() > 0) {
                // Both indices must be below the number of stored colors; otherwise the background
                // turns white. When no colors have arrived, or when a lookup throws (for example
                // while unboxing a missing key), the background turns red_new.
                if (currentIndeFrom < hashMap.size() && currentIndex < hashMap.size()) {
                    // Broadcasts the color pair through ColorCallBackUtil and then applies the
                    // same pair to viewpage_bg through color().
                    ColorCallBackUtil.newColor_CallBack((int) hashMap.get(currentIndeFrom),
                            (int) hashMap.get(currentIndex));
                    color(viewpage_bg, (int) hashMap.get(currentIndeFrom), (int) hashMap.get(currentIndex));
                } else {
                    viewpage_bg.setBackgroundResource(R.color.white);
                }
            } else {
                viewpage_bg.setBackgroundResource(R.color.red_new);
            }
        } catch (Exception e) {
            viewpage_bg.setBackgroundResource(R.color.red_new);
        }
    }

    /**
     * Clears the color map and removes the pending banner runnable, so the runnable stops
     * re-posting itself once the fragment is destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (hashMap != null) {
            hashMap.clear();
        }
        if (handler != null) {
            if (mLooperTask != null) {
                handler.removeCallbacks(mLooperTask);
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    private int type_sel = 0;
    private boolean isOffer = true;
    private boolean isCheap = true;

    /**
     * Handles every click registered in initView; ids without a case do nothing.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Tapping a gold image switches the list source, highlights its frame, shows the
            // loading dialog and reloads page 1. Either callback of the request dismisses the
            // dialog.
            case R.id.img_gold_1:
                rel_sel_1.setBackgroundResource(R.drawable.gold_meua_bg);
                rel_sel_2.setBackgroundResource(0);
                is_tlj = true;
                showPrograssDialog(getActivity(), getString(R.string.loading));
                page = 1;
                getDataFromService(order);
                break;
            case R.id.img_gold_2:
                rel_sel_2.setBackgroundResource(R.drawable.gold_meua_bg);
                rel_sel_1.setBackgroundResource(0);
                is_tlj = false;
                showPrograssDialog(getActivity(), getString(R.string.loading));
                page_9 = 1;
                getData();
                break;
            // Each hot tile and its picture open the same goods list, told apart only by the
            // integer "code" extra, from 1 to 4.
            case R.id.img_host1:
            case R.id.rel_host1:
                getActivity().startActivity(new Intent(getActivity(), NewGoodsList_Activity.class).putExtra("code", 1));
                break;
            case R.id.img_host2:
            case R.id.rel_host2:
                getActivity().startActivity(new Intent(getActivity(), NewGoodsList_Activity.class).putExtra("code", 2));
                break;
            case R.id.img_host3:
            case R.id.rel_host3:
                getActivity().startActivity(new Intent(getActivity(), NewGoodsList_Activity.class).putExtra("code", 3));
                break;
            case R.id.img_host4:
            case R.id.rel_host4:
                getActivity().startActivity(new Intent(getActivity(), NewGoodsList_Activity.class).putExtra("code", 4));
                break;
            // The three ids share one case and pick their cate and title pair from the fields with
            // the matching suffix.
            case R.id.lin_zc1:
            case R.id.lin_zc2:
            case R.id.lin_zc3:
                String cate, title;
                if (v.getId() == R.id.lin_zc1) {
                    cate = cate_1;
                    title = title_1;
                } else if (v.getId() == R.id.lin_zc2) {
                    cate = cate_2;
                    title = title_2;
                } else {
                    cate = cate_3;
                    title = title_3;
                }
                startActivity(new Intent(getActivity(), Goods_YxSpaceActivity.class).putExtra("cate", cate).putExtra("title", title));
                break;
            // The two rel_zc tiles follow the same pattern and pass "title" and "cname" to
            // Goods_SpaceActivity.
            case R.id.rel_zc1:
            case R.id.rel_zc2:
                String zc_title, zc_cname;
                if (v.getId() == R.id.rel_zc1) {
                    zc_title = zc_title1;
                    zc_cname = zc_cname1;
                } else {
                    zc_title = zc_title2;
                    zc_cname = zc_cname2;
                }
                startActivity(new Intent(getActivity(), Goods_SpaceActivity.class).putExtra("title", zc_title).putExtra("cname", zc_cname));
                break;
        }
    }

    /**
     * True selects the exchange source through getDataFromService, false selects the goods source
     * through getData. onLoadMore, onRefresh and the two gold images all branch on this flag.
     */
    private boolean is_tlj = true;

    /**
     * Loads one page of the goods source (type "tb") into the same adapter. It mirrors
     * getDataFromService but uses page_9 and each_9 and sends the request fields "page" and
     * "each".
     */
    private void getData() {
        HashMap<String, String> map = new HashMap<>();
        map.put("page", String.valueOf(page_9));
        map.put("each", String.valueOf(each_9));
        map.put("type", "tb");
        Http_Request.post_Data("goods", "tb9list", map, new Http_Request.Callback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // Rolls page_9 back after a failed load, so the next load asks for the same page
                // again.
                if (page_9 > 1) {
                    page_9--;
                }
                dismissProgressDialog();
            }

            @Override
            public void onResponse(String res) {
                dismissProgressDialog();
                try {
                    JSONObject obj = new JSONObject(res);
                    int code = obj.getInt("code");
                    if (code == 200) {
                        CommodyList tao_gold_bean = gson.fromJson(res, CommodyList.class);
                        List<CommodyList.DataBean> dataBeanList = tao_gold_bean.getData();
                        if (dataBeanList != null && dataBeanList.size() > 0) {
                            // Page 1 clears the exchange items, so only goods-source items remain
                            // in the adapter.
                            if (page_9 == 1) {
                                all_data.clear();
                                all_dataBeanList.clear();
                                all_dataBeanList.addAll(dataBeanList);
                                re_adapter.setGridDataList(all_data, all_dataBeanList);
                                re_adapter.notifyDataSetChanged();
                            } else {
                                all_dataBeanList.addAll(dataBeanList);
                                re_adapter.addData(all_data, dataBeanList);
                            }
                            // The footer is shown only for a full page of 16; a shorter page marks
                            // the end.
                            if (dataBeanList.size() >= each_9) {
                                view_floot.setVisibility(View.VISIBLE);
                            } else {
                                view_floot.setVisibility(View.GONE);
                            }
                        } else {
                            if (page_9 == 1) {
                                re_adapter.clean();
                            }
                            view_floot.setVisibility(View.GONE);
                        }
                    } else {
                        view_floot.setVisibility(View.GONE);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Set by onPagerTouch while a finger is on the banner; mLooperTask skips advancing while it is
     * true.
     */
    private boolean mIsTouch = false;
    /**
     * Advances the banner by one page every 6000 ms unless the banner is being touched. Before
     * each step it uses reflection to replace ViewPager's private mScroller field with a
     * FixedSpeedScroller set to 600 ms, so each slide takes that fixed time. If reflection fails,
     * the step still happens at the default speed.
     */
    private Runnable mLooperTask = new Runnable() {
        @Override
        public void run() {
            if (!mIsTouch) {
                try {
                    Field mField = ViewPager.class.getDeclaredField("mScroller");
                    mField.setAccessible(true);
                    if (scroller == null) {
                        scroller = new FixedSpeedScroller(mLoopPager.getContext(), new AccelerateInterpolator());
                    }
                    mField.set(mLoopPager, scroller);
                    scroller.setmDuration(600);
                } catch (Exception e) {
                    // Ignore
                }
                // The item index only grows; onPageSelected maps each position back to a banner
                // with a modulo.
                int currentItem = mLoopPager.getCurrentItem();
                mLoopPager.setCurrentItem(currentItem + 1, true);
            }
            // Removing before posting leaves exactly one pending copy on the handler at this
            // point, even if getAdList or onPagerTouch had posted another.
            handler.removeCallbacks(this);
            handler.postDelayed(this, 6000);
        }
    };

    /**
     * A touch cancels the pending auto-scroll; on release the auto-scroll is scheduled again 6000
     * ms later.
     */
    @Override
    public void onPagerTouch(boolean touch) {
        this.mIsTouch = touch;
        if (mLooperTask != null) {
            if (mIsTouch) {
                handler.removeCallbacks(mLooperTask);
            } else {
                handler.postDelayed(mLooperTask, 6000);
            }
        }
    }

    /**
     * Receives a banner color through the callback registered in initView and relies on getAdList
     * having created hashMap. A non-zero color is stored under its banner index while the map
     * holds fewer colors than there are banners. A zero color resets the background to red_new and
     * broadcasts red_new as both ends of the gradient.
     */
    @Override
    public void doSomeThing(int dex, int color) {
        if (color != 0) {
            // With 3 banners at most 3 colors are stored. A second report for an index already
            // held replaces that color while the map is still below that size.
            if (hashMap.size() < listAdbean.size()) {
                hashMap.put(dex, color);
            }
        } else {
            viewpage_bg.setBackgroundColor(getResources().getColor(R.color.red_new));
            ColorCallBackUtil.newColor_CallBack(getResources().getColor(R.color.red_new),
                    getResources().getColor(R.color.red_new));
        }
    }


    /**
     * Created without an explicit Looper, so it binds to the thread that constructs the fragment.
     * It runs mLooperTask and the refresh delay, shows toasts for message 0 (no data) and message
     * 2 (network error), and ignores other values.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    // 无数据
                    Toast.makeText(getActivity(), R.string.no_data, Toast.LENGTH_SHORT).show();
                    break;
                case 2:
                    // 网络错误
                    Toast.makeText(getActivity(), R.string.net_error, Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    };
}
