/*
 * Shows a shop screen: a two-column goods grid whose header holds a banner carousel, a paged strip
 * of recommended goods and sort tabs. The banners come from cached JSON, and the strip and the
 * grid are both filled by POSTs to the goods/viplist endpoint. The grid request reads page and
 * order when it is sent, and its callbacks compare them with the current fields, so a reply for an
 * order no longer selected never replaces the list. isRefresh is shared by onRefresh and both
 * request callbacks to block overlapping refreshes. The carousel runs on mLooperTask: initBanner
 * and onStart schedule it, touches pause it, and onStop and onDestroy remove it.
 */
package com.zennoria.yzjapplication.vipshop;

import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.donkingliang.headerviewadapter.view.HeaderRecyclerView;
import com.google.gson.Gson;
import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.adapter.Space_PagerAdapter;
import com.zennoria.yzjapplication.adapter.ViewPage_Meua_Adapter;
import com.zennoria.yzjapplication.base.BaseLazyFragment;
import com.zennoria.yzjapplication.bean.AdBean;
import com.zennoria.yzjapplication.bean.Configure;
import com.zennoria.yzjapplication.bean.Lock_Banner;
import com.zennoria.yzjapplication.bean.UserConfig;
import com.zennoria.yzjapplication.bean.VIP_Goods_Bean;
import com.zennoria.yzjapplication.custom.EndlessRecyclerOnScrollListener;
import com.zennoria.yzjapplication.custom.MyAd_ViewPager;
import com.zennoria.yzjapplication.custom.ViewPagerIndicator;
import com.zennoria.yzjapplication.net_http.Api;
import com.zennoria.yzjapplication.tools.Des3;
import com.zennoria.yzjapplication.tools.NetWorkUtils;
import com.zennoria.yzjapplication.tools.SPUtils;
import com.zennoria.yzjapplication.tools.Util;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONObject;

/**
 * The fragment is its own listener for pull-to-refresh, banner page changes, banner touches and
 * header clicks, so every callback reads and writes the fields below.
 */
public class VipShop_Fragment extends BaseLazyFragment implements SwipeRefreshLayout.OnRefreshListener, ViewPager.OnPageChangeListener, MyAd_ViewPager.OnViewPagerTouchListener, View.OnClickListener {
    private SwipeRefreshLayout swipeLayout;
    private Gson gson;
    private List<Lock_Banner> lock_banners;
    /**
     * Set while a refresh is in flight so repeated pull gestures are ignored; either list callback
     * or the 1.5 s timer in onRefresh clears it, whichever runs first.
     */
    private boolean isRefresh;
    private ViewPager viewpagemeua;
    private ViewPagerIndicator indicator_line;
    private AdBean.DataBean dataBean;
    private ViewPage_Meua_Adapter adapter_meua;


    private LinearLayout lin_viewPage;
    private MyAd_ViewPager mLoopPager;
    /**
     * Page 1 replies replace this list with the server's list and later pages append to it; the
     * load-more listener uses its size to decide whether to advance page.
     */
    private List<VIP_Goods_Bean.DataBean> dataBeanList = new ArrayList<>();
    /**
     * True while a finger is on the banner pager; mLooperTask skips its automatic advance while it
     * is set.
     */
    private boolean mIsTouch = false;
    private Space_PagerAdapter mLooperPagerAdapter;
    private LinearLayout ll_tag;
    private HeaderRecyclerView recycleview;
    private VIP_RecycleAdapter re_adapter;
    private UserConfig userConfig;
    /**
     * One-based page sent with each grid request: the scroll listener increments it, refresh and
     * sort changes reset it to 1, and a failed later page steps it back.
     */
    private int page = 1;
    /**
     * Also the "more may follow" threshold: a reply with at least this many items shows the
     * footer.
     */
    private int pageSize = 18;

    private TextView tx_pople;//人气
    private TextView tx_newest;//最新
    private TextView tx_top;//热销
    private TextView tx_price;//价格
    /**
     * Sent as the "sort" parameter: "0" for tx_pople, "1" for tx_top, "2"/"3" alternately for the
     * price tab, "4"/"5" alternately for the offer tab, as set in onClick.
     */
    private String order = "0";
    private View view_floot;
    /**
     * Index i here matches index i of pic_url_list and pic_name_list; initBanner fills all three
     * together from the same banner.
     */
    private ArrayList<String> listAdbean;
    /**
     * One indicator dot per banner, rebuilt by creatTag and recoloured by onPageSelected.
     */
    private ImageView[] tags;

    private ArrayList<String> pic_url_list;
    private ArrayList<String> pic_name_list;
    /**
     * 0 after tx_pople or tx_top, 1 after the price tab, 2 after the offer tab; setView uses it to
     * choose which arrow pair to redraw.
     */
    private int type_sel = 0;
    private RelativeLayout rel_offer;
    private RelativeLayout rel_price;
    private ImageView img1;
    private ImageView img2;
    private List<TextView> tx_list;//排序标签
    /**
     * isOffer and isCheap pick the direction sent on the next tap of their tab; each tap sends the
     * direction for the current value and then flips it.
     */
    private boolean isOffer = true;//优惠
    private boolean isCheap = true;//低价

    private ImageView img1_offer;
    private ImageView img2_offer;

    @Override
    protected int setLayout() {
        userConfig = UserConfig.instance();
        gson = new Gson();
        return R.layout.jdpdd_frag;
    }

    @Override
    protected void initView(View view) {
        //获取本地缓存
        String main_logo = (String) SPUtils.get(getActivity(), "MAIN_LOGO", "");
        if (!TextUtils.isEmpty(main_logo)) {
            AdBean adBean = gson.fromJson(main_logo, AdBean.class);
            if (adBean != null) {
                dataBean = adBean.getData();
                if (dataBean != null) {
                    lock_banners = dataBean.getVip_banner();
                }
            }
        }
        recycleview = (HeaderRecyclerView) view.findViewById(R.id.recycleview);
        re_adapter = new VIP_RecycleAdapter(getActivity());
        recycleview.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        recycleview.setFocusable(false);
        recycleview.setHasFixedSize(true);
        re_adapter.setGridDataList(dataBeanList);
        recycleview.setAdapter(re_adapter);

        // The header and footer are inflated against the list for layout params but not attached;
        // addHeaderView and addFooterView attach them below.
        View view_head = LayoutInflater.from(getActivity()).inflate(R.layout.vip_frag_head, recycleview, false);
        view_floot = LayoutInflater.from(getActivity()).inflate(R.layout.view_floot, recycleview, false);
        mLoopPager = view_head.findViewById(R.id.my_ad_viewpage);
        //添加指示点
        ll_tag = view_head.findViewById(R.id.ll_tag);
        mLooperPagerAdapter = new Space_PagerAdapter(getActivity());
        mLoopPager.setAdapter(mLooperPagerAdapter);
        mLoopPager.setOnViewPagerTouchListener(this);
        mLoopPager.addOnPageChangeListener(this);

        tx_pople = view_head.findViewById(R.id.tx_pople);
        tx_pople.setOnClickListener(this);
        tx_newest = view_head.findViewById(R.id.tx_newest);
        rel_offer = view_head.findViewById(R.id.rel_offer);
        rel_offer.setOnClickListener(this);
        tx_top = view_head.findViewById(R.id.tx_top);
        tx_top.setOnClickListener(this);
        tx_price = view_head.findViewById(R.id.tx_price);
        rel_price = view_head.findViewById(R.id.rel_price);
        rel_price.setOnClickListener(this);
        img1 = view_head.findViewById(R.id.img1);
        img2 = view_head.findViewById(R.id.img2);
        img1.setImageResource(R.mipmap.j_1);
        img2.setImageResource(R.mipmap.j_2);
        tx_list = new ArrayList<>();

        img1_offer = view_head.findViewById(R.id.img1_offer);
        img2_offer = view_head.findViewById(R.id.img2_offer);
        img1_offer.setImageResource(R.mipmap.j_1);
        img2_offer.setImageResource(R.mipmap.j_2);

        tx_list.add(tx_pople);
        // tx_newest gets no listener of its own; a tap on rel_offer highlights it through setView.
        tx_list.add(tx_newest);
        tx_list.add(tx_top);
        tx_list.add(tx_price);
        //添加头部
        recycleview.addHeaderView(view_head);
        //添加底部
        recycleview.addFooterView(view_floot);

        // Runs when the list scrolls near its end: with items present it asks for the next page,
        // with none it retries page 1. Example: after a page 1 of 18 items, reaching the bottom
        // sets page to 2.
        recycleview.addOnScrollListener(new EndlessRecyclerOnScrollListener() {
            @Override
            public void onLoadMore() {
                if (dataBeanList.size() > 0) {
                    page++;
                } else {
                    page = 1;
                }
                getData_JdPdd();
            }
        });
        swipeLayout = view.findViewById(R.id.swipeLayout);
        swipeLayout.setOnRefreshListener(VipShop_Fragment.this);
        swipeLayout.setColorSchemeColors(getResources().getColor(R.color.gray_del),
                Color.GREEN, Color.BLUE);
        // The pull must cover this distance before a refresh is triggered.
        swipeLayout.setDistanceToTriggerSync(300);

        //网格推荐
        lin_viewPage = view_head.findViewById(R.id.lin_viewPage);
        viewpagemeua = view_head.findViewById(R.id.viewpagemeua);
        indicator_line = view_head.findViewById(R.id.indicator_line);

        ImageView img_pdd_1 = view_head.findViewById(R.id.img_pdd_1);
        ImageView img_pdd_2 = view_head.findViewById(R.id.img_pdd_2);
        img_pdd_1.setOnClickListener(this);
        img_pdd_2.setOnClickListener(this);

        // At this point banners come only from the cache; with none the carousel stays empty and
        // no auto-scroll is scheduled.
        if (lock_banners != null && lock_banners.size() > 0) {
            initBanner(lock_banners);
        }
        //获取推荐的商品
        getHost_Goods_Data();
        getData_JdPdd();
    }

    /**
     * Always page 1, 12 items, sort "1", and no grid state is touched. A success with items shows
     * the strip, an empty list hides it, and a non-200 code or a parse failure leaves it as it
     * was.
     */
    private void getHost_Goods_Data() {
        OkHttpUtils.post().url(Api.BIZ + "goods/viplist")
                .addParams("sign", Des3.encode("goods,viplist," + Configure.sign_key))
                .addParams("page", "1")
                .addParams("each", "12")
                .addParams("sort", "1")
                .addParams("user_id", userConfig.uid)
                .addHeader("Authorization", "Bearer " + userConfig.token)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // Only a toast; isRefresh is not cleared here, so the 1.5 s timer in onRefresh
                // clears it.
                toast("网络异常，请检查重试...");
            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    int code = jsonObject.getInt("code");
                    if (code == 200) {
                        VIP_Goods_Bean commodyList = gson.fromJson(response, VIP_Goods_Bean.class);
                        List<VIP_Goods_Bean.DataBean> list = commodyList.getData();
                        // A null data array throws here and lands in the empty catch, the same as
                        // malformed JSON, and the strip is left unchanged.
                        if (list.size() > 0) {
                            lin_viewPage.setVisibility(View.VISIBLE);
                            setGridView(list);
                        } else {
                            lin_viewPage.setVisibility(View.GONE);
                        }
                    }
                } catch (Exception e) {

                }
                // Reached after success and after a caught exception, so a new refresh may start.
                isRefresh = false;
            }
        });
    }

    /**
     * Each group returned by splitList becomes one pager page holding its own GridView and
     * adapter.
     */
    private void setGridView(List<VIP_Goods_Bean.DataBean> tjList) {
        List<View> listView = new ArrayList<>();
        //每页一个gridview，每个gridview有3个item
        List<List<VIP_Goods_Bean.DataBean>> lists = Util.splitList(tjList, 3);
        // The group is final so each page's click listener reads its own group, and position
        // indexes within that group.
        for (final List<VIP_Goods_Bean.DataBean> list : lists) {
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.space_grideview, null);
            GridView gridview_meua = view.findViewById(R.id.gridview_meua);
            Gridview_Vip_Adapter sj_meua_adapter = new Gridview_Vip_Adapter(getActivity(), list);
            gridview_meua.setAdapter(sj_meua_adapter);
            gridview_meua.setFocusable(false);
            gridview_meua.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    try {
                        // The tapped item goes into the extra "goodsBean"; if it is not
                        // Serializable the cast throws, the catch takes it and the tap does
                        // nothing.
                        startActivity(new Intent(getActivity(), VIP_GoodsDetailActivity.class).putExtra("goodsBean", (Serializable) list.get(position)));
                    } catch (Exception e) {

                    }
                }
            });
            listView.add(view);
        }
        if (listView.size() > 0) {
            // The pager adapter is replaced on every load, so a refresh rebuilds all pages.
            if (adapter_meua != null) {
                adapter_meua = null;
            }
            adapter_meua = new ViewPage_Meua_Adapter(getActivity(), listView);
            viewpagemeua.setAdapter(adapter_meua);
            viewpagemeua.setFocusable(false);
            // The indicator line is shown only when there is more than one page to move between.
            if (listView.size() > 1) {
                indicator_line.setVisibility(View.VISIBLE);
                indicator_line.attachViewPager(viewpagemeua);
            } else {
                indicator_line.setVisibility(View.GONE);
            }
        }
    }

    /**
     * page and order are captured now so the callbacks can tell whether a later scroll or tab tap
     * has changed them.
     */
    private void getData_JdPdd() {
        final int reqPage = page;
        final String reqOrder = order;
        OkHttpUtils.post().url(Api.BIZ + "goods/viplist")
                .addParams("sign", Des3.encode("goods,viplist," + Configure.sign_key))
                .addParams("page", String.valueOf(page))
                .addParams("each", String.valueOf(pageSize))
                .addParams("sort", order)
                .addParams("exchange_gold", "true")
                .addParams("mobile_globle_model", "android")
                .addParams("is_free_display", "1")
                .addParams("user_id", userConfig.uid)
                .addHeader("Authorization", "Bearer " + userConfig.token)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // Steps back only for a failed load-more whose page and order are still current.
                // Example: page went to 3 and failed, so it returns to 2 and the next scroll asks
                // for 3 again. After a sort switch, setDate_type has already set page to 1, so it
                // is left alone.
                if (reqPage > 1 && reqPage == page && reqOrder.equals(order)) {
                    page--;
                }
                toast("网络异常，请检查重试...");
            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    int code = jsonObject.getInt("code");
                    // A reply for an order no longer selected is dropped so that a slow earlier
                    // request cannot overwrite the list of the new order.
                    if (code == 200 && reqOrder.equals(order)) {
                        VIP_Goods_Bean commodyList = gson.fromJson(response, VIP_Goods_Bean.class);
                        List<VIP_Goods_Bean.DataBean> list = commodyList.getData();
                        if (list.size() > 0) {
                            // Page 1 swaps in the new list; later pages append and announce only
                            // the new range, starting at the adapter's count from before the
                            // append.
                            if (reqPage == 1) {
                                dataBeanList = list;
                                re_adapter.setGridDataList(dataBeanList);
                            } else {
                                int start = re_adapter.getItemCount();
                                dataBeanList.addAll(list);
                                re_adapter.notifyItemRangeInserted(start, list.size());
                            }
                            // With pageSize 18, a reply of 18 items keeps the footer visible,
                            // while 12 items means the last page and hides it.
                            if (list.size() >= pageSize) {
                                view_floot.setVisibility(View.VISIBLE);
                            } else {
                                view_floot.setVisibility(View.GONE);
                            }
                        } else {
                            view_floot.setVisibility(View.GONE);
                            // An empty page 1 means this order has no goods, so the old items are
                            // cleared; an empty later page only hides the footer.
                            if (reqPage == 1) {
                                dataBeanList.clear();
                                re_adapter.notifyDataSetChanged();
                            }
                        }
                    } else if (code != 200) {
                        view_floot.setVisibility(View.GONE);
                    }
                } catch (Exception e) {

                }
                isRefresh = false;
            }
        });
    }


    @Override
    public void onStart() {
        super.onStart();
        // Restarts the carousel 3 s after the fragment is visible again, only when there is more
        // than one banner; onStop has cleared every pending callback.
        if (mhandler != null) {
            mhandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (listAdbean != null && listAdbean.size() > 1) {
                        if (mLooperTask != null) {
                            mLooperTask.run();
                        }
                    }
                }
            }, 3000);
        }
    }

    @Override
    public void onDestroy() {
        if (mhandler != null && mLooperTask != null) {
            mhandler.removeCallbacks(mLooperTask);
        }
        super.onDestroy();
    }

    @Override
    public void onStop() {
        super.onStop();
        if (mhandler != null && mLooperTask != null) {
            mhandler.removeCallbacks(mLooperTask);
            // Passing null also drops the delayed starter runnables posted by onStart and
            // initBanner, which removeCallbacks(mLooperTask) alone does not match.
            mhandler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * The parameter shadows the grid field of the same name; here it holds banners. Each banner
     * adds one entry to all three parallel lists.
     */
    private void initBanner(List<Lock_Banner> dataBeanList) {
        listAdbean = new ArrayList<>();
        pic_url_list = new ArrayList<>();
        pic_name_list = new ArrayList<>();
        for (Lock_Banner bannerBean : dataBeanList) {
            listAdbean.add(bannerBean.getPic1());
            pic_url_list.add(bannerBean.getPic1_url());
            pic_name_list.add(bannerBean.getTxt1());
        }
        if (listAdbean.size() > 0) {
            if (mLooperPagerAdapter != null) {
                mLooperPagerAdapter.setDataAll(listAdbean, pic_url_list, pic_name_list);
                mLooperPagerAdapter.notifyDataSetChanged();
            }
            // Old dots are cleared before new ones are made so repeated calls don't stack them; a
            // single banner gets no dots and no auto-scroll.
            ll_tag.removeAllViews();
            if (listAdbean.size() > 1) {
                //开始轮播
                //创建指示标签
                creatTag(listAdbean.size());
                if (mhandler != null) {
                    // First advance comes 6 s after setup; from then on mLooperTask schedules
                    // itself.
                    mhandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mLooperTask.run();
                        }
                    }, 6000);
                }
            }
        }
    }

    /**
     * Dot 0 starts selected to match the first page; each dot is 40x40 px with 10 px padding.
     */
    private void creatTag(int size) {
        //给指示器决定合适数量的点
        tags = new ImageView[size];
        for (int i = 0; i < size; i++) {
            ImageView view = new ImageView(getActivity());
            if (i == 0) {
                view.setImageResource(R.mipmap.page_point_selected);
            } else {
                view.setImageResource(R.mipmap.page_point_normal);
            }
            view.setPadding(10, 10, 10, 10);
            view.setLayoutParams(new ViewGroup.LayoutParams(40, 40));
            tags[i] = view;
            ll_tag.addView(view);
        }
    }

    @Override
    public void onRefresh() {
        if (!isRefresh) {
            isRefresh = true;
            //检查网络
            if (NetWorkUtils.isNetWorkAvailable(getActivity())) {
                // A refresh goes back to page 1, so the grid reply replaces the list instead of
                // appending.
                page = 1;
                getData_JdPdd();
                getHost_Goods_Data();
            } else {
                swipeLayout.setRefreshing(false);
                isRefresh = false;
                return;
            }
            // The spinner closes after 1.5 s whatever the state of the requests.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    swipeLayout.setRefreshing(false);
                    isRefresh = false;
                }
            }, 1500);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        if (tags == null) {
            return;
        }
        if (listAdbean == null || listAdbean.size() == 0) {
            return;
        }
        //重新设置position
        int newPosition = position % listAdbean.size();
        //设置指示标签被选中
        for (int i = 0; i < tags.length; i++) {
            if (i == newPosition) {
                tags[i].setImageResource(R.mipmap.page_point_selected);
            } else {
                tags[i].setImageResource(R.mipmap.page_point_normal);
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Advances one page unless the pager is touched, then reschedules itself 6 s later. Removing
     * first keeps at most one pending copy of this task, even when several starters have called
     * it.
     */
    private Runnable mLooperTask = new Runnable() {
        public void run() {
            if (!mIsTouch) {
                mLoopPager.setCurrentItem(mLoopPager.getCurrentItem() + 1, true);
            }
            //每隔6秒自动滑动一次
            mhandler.removeCallbacks(mLooperTask);
            mhandler.postDelayed(mLooperTask, 6000);
        }
    };

    @Override
    public void onPagerTouch(boolean isTouch) {
        mIsTouch = isTouch;
        if (mLooperTask != null) {
            // Automatic scrolling pauses while touched and resumes 6 s after release.
            if (mIsTouch) {
                //停止滚动
                mhandler.removeCallbacks(mLooperTask);
            } else {
                //开始滚动
                mhandler.postDelayed(mLooperTask, 6000);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_pdd_1:
                startActivity(new Intent(getActivity(), VIP_AllFrag_activity.class).putExtra("type", "0"));
                break;
            case R.id.img_pdd_2:
                startActivity(new Intent(getActivity(), VIP_AllFrag_activity.class).putExtra("type", "1"));
                break;
            case R.id.tx_pople:
                type_sel = 0;
                setView(tx_pople);
                order = "0";
                setDate_type();
                break;
            case R.id.tx_top:
                type_sel = 0;
                setView(tx_top);
                order = "1";
                setDate_type();
                break;
            // setView draws the arrows before isCheap flips. First tap (isCheap true) shows
            // j_1/j_2_1 and sends "2"; the second shows j_1_1/j_2 and sends "3"; later taps
            // alternate.
            case R.id.rel_price:
                type_sel = 1;
                setView(tx_price);
                if (isCheap) {
                    order = "2";
                    isCheap = !isCheap;
                } else {
                    order = "3";
                    isCheap = !isCheap;
                }
                setDate_type();
                break;
            // The offer tab highlights tx_newest and alternates "4" and "5" through isOffer in the
            // same way as the price tab.
            case R.id.rel_offer:
                type_sel = 2;
                setView(tx_newest);
                if (isOffer) {
                    order = "4";
                    isOffer = !isOffer;
                } else {
                    order = "5";
                    isOffer = !isOffer;
                }
                setDate_type();
                break;
        }
    }

    /**
     * The list keeps its old items until the page 1 reply for the new order replaces them.
     */
    private void setDate_type() {
        page = 1;
        getData_JdPdd();
    }

    /**
     * The chosen label turns black and the rest gray. The chosen group's arrow pair follows its
     * toggle flag, while the other group's pair is reset to j_1/j_2; with type_sel 0 both pairs
     * are reset.
     */
    private void setView(TextView tx) {
        if (tx_list == null || tx_list.size() == 0) {
            return;
        }
        for (TextView tx_view : tx_list) {
            if (tx == tx_view) {
                tx.setTextColor(getResources().getColor(R.color.black));
            } else {
                tx_view.setTextColor(getResources().getColor(R.color.gray_));
            }
            if (tx == tx_view) {
                if (type_sel == 1) {
                    if (isCheap) {
                        img1.setImageResource(R.mipmap.j_1);
                        img2.setImageResource(R.mipmap.j_2_1);
                    } else {
                        img1.setImageResource(R.mipmap.j_1_1);
                        img2.setImageResource(R.mipmap.j_2);
                    }
                } else if (type_sel == 2) {
                    if (isOffer) {
                        img1_offer.setImageResource(R.mipmap.j_1);
                        img2_offer.setImageResource(R.mipmap.j_2_1);
                    } else {
                        img1_offer.setImageResource(R.mipmap.j_1_1);
                        img2_offer.setImageResource(R.mipmap.j_2);
                    }
                }
            } else {
                if (type_sel == 1) {
                    img1_offer.setImageResource(R.mipmap.j_1);
                    img2_offer.setImageResource(R.mipmap.j_2);
                } else if (type_sel == 2) {
                    img1.setImageResource(R.mipmap.j_1);
                    img2.setImageResource(R.mipmap.j_2);
                } else {
                    img1_offer.setImageResource(R.mipmap.j_1);
                    img2_offer.setImageResource(R.mipmap.j_2);
                    img1.setImageResource(R.mipmap.j_1);
                    img2.setImageResource(R.mipmap.j_2);
                }
            }
        }
    }
}
