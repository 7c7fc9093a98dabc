/*
 * Shows a two-column, infinitely scrolling product list for one of two storefronts chosen by the
 * "the_code" argument. Above the list sits a header with a banner carousel built from the cached
 * "MAIN_LOGO" ad JSON, category shortcut images, sort tabs and a paged grid of twelve featured
 * goods. initView wires the views and starts both network loads; the sort tabs, scroll listener
 * and pull-to-refresh all share page, order and dataBeanList through getData_JdPdd. Banner
 * auto-advance runs through mLooperTask on mhandler every six seconds, pauses while the banner is
 * touched and is cancelled in onStop and onDestroy. initView parses with gson, so setLayout must
 * run before it.
 */
package com.zennoria.yzjapplication.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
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
import com.zennoria.yzjapplication.activity.JDPDD_GoodsDetailActivity;
import com.zennoria.yzjapplication.activity.JdPdd_AllFrag_activity;
import com.zennoria.yzjapplication.adapter.Gridview_JdPdd_Adapter;
import com.zennoria.yzjapplication.adapter.JdPdd_RecycleAdapter;
import com.zennoria.yzjapplication.adapter.Space_PagerAdapter;
import com.zennoria.yzjapplication.adapter.ViewPage_Meua_Adapter;
import com.zennoria.yzjapplication.base.BaseLazyFragment;
import com.zennoria.yzjapplication.bean.AdBean;
import com.zennoria.yzjapplication.bean.JDPDD_Bean;
import com.zennoria.yzjapplication.bean.Lock_Banner;
import com.zennoria.yzjapplication.bean.UserConfig;
import com.zennoria.yzjapplication.custom.EndlessRecyclerOnScrollListener;
import com.zennoria.yzjapplication.custom.MyAd_ViewPager;
import com.zennoria.yzjapplication.custom.ViewPagerIndicator;
import com.zennoria.yzjapplication.net_http.Http_Request;
import com.zennoria.yzjapplication.tools.NetWorkUtils;
import com.zennoria.yzjapplication.tools.SPUtils;
import com.zennoria.yzjapplication.tools.Util;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

import org.json.JSONObject;

/**
 * Acts as its own listener for pull-to-refresh, banner page changes, banner touch and header
 * clicks, so each callback below is reached only through the registrations made in initView.
 */
public class JDPDD_Fragment extends BaseLazyFragment implements SwipeRefreshLayout.OnRefreshListener, ViewPager.OnPageChangeListener, MyAd_ViewPager.OnViewPagerTouchListener, View.OnClickListener {

    private SwipeRefreshLayout swipeLayout;
    private HeaderRecyclerView recycleview;
    private JdPdd_RecycleAdapter re_adapter;
    private Gson gson;
    private UserConfig userConfig;
    private AdBean.DataBean dataBean;
    private List<Lock_Banner> lock_banners;
    private View view_floot;
    private Space_PagerAdapter mLooperPagerAdapter;
    private LinearLayout ll_tag;
    // whether the banner is currently being touched
    private boolean mIsTouch = false;
    /**
     * Storefront key from the arguments; "jd" selects the JD banners, endpoint and shortcut row,
     * and any other value takes the pdd branch everywhere.
     */
    private String the_code;
    private TextView tx_pople;
    private TextView tx_newest;
    private TextView tx_top;
    private TextView tx_price;

    /**
     * Rows bound to re_adapter. Page 1 replaces this reference with the response list and later
     * pages append to it in place, so the adapter must be handed the new list whenever the
     * reference is replaced.
     */
    private List<JDPDD_Bean.DataBean> dataBeanList = new ArrayList<>();
    /**
     * 1-based page of the main list and its size; a response with at least pageSize rows is taken
     * as a sign that more may follow.
     */
    private int page = 1, pageSize = 18;
    /**
     * Value sent as "sort": "0" from tx_pople, "1" from tx_top, "2"/"3" alternating from rel_price
     * and "4"/"5" alternating from rel_offer.
     */
    private String order = "0";
    /**
     * Endpoint name written by both loaders; both derive the same value from the_code, so
     * whichever writes last does not change it.
     */
    private String http_code;
    private ImageView img1, img2, img1_offer, img2_offer;
    private RelativeLayout rel_offer, rel_price;
    /**
     * Which tab family setView updates arrow icons for: 0 for tx_pople or tx_top, 1 for price, 2
     * for offer.
     */
    private int type_sel = 0;
    /**
     * Toggle state of the two direction tabs; true means the next click sends the first code of
     * its pair ("2" or "4").
     */
    private boolean isOffer = true, isCheap = true;
    private List<TextView> tx_list;
    private MyAd_ViewPager mLoopPager;
    /**
     * Parallel lists built by initBanner: image, link and caption of one banner share the same
     * index.
     */
    private ArrayList<String> listAdbean, pic_url_list, pic_name_list;
    /**
     * Indicator dots, one per banner, indexed the same way as listAdbean.
     */
    private ImageView[] tags;
    /**
     * Guards onRefresh against overlapping refreshes; cleared by every response and by the 1.5 s
     * timer.
     */
    private boolean isRefresh;
    private LinearLayout lin_viewPage;
    private ViewPager viewpagemeua;
    private ViewPagerIndicator indicator_line;
    private ViewPage_Meua_Adapter adapter_meua;

    @Override
    protected int setLayout() {
        // Created here rather than in initView because initView already parses cached JSON with
        // it.
        userConfig = UserConfig.instance();
        gson = new Gson();
        return R.layout.jdpdd_frag;
    }

    @Override
    protected void initView(View view) {
        // Cached ad payload; when it is empty no banners are built.
        String adBeanStr = (String) SPUtils.get(getActivity(), "MAIN_LOGO", "");
        if (!TextUtils.isEmpty(adBeanStr)) {
            AdBean adBean = gson.fromJson(adBeanStr, AdBean.class);
            if (adBean != null) {
                dataBean = adBean.getData();
            }
        }


        Bundle bundle = getArguments();
        if (bundle != null) {
            // Falls back to "jd" only when the key is absent from the bundle.
            the_code = bundle.getString("the_code", "jd");
            if (the_code.equals("jd")) {
                if (dataBean != null) {
                    lock_banners = dataBean.getJd_banner();
                }
            } else {
                if (dataBean != null) {
                    lock_banners = dataBean.getPdd_banner();
                }
            }
        }
        recycleview = (HeaderRecyclerView) view.findViewById(R.id.recycleview);
        re_adapter = new JdPdd_RecycleAdapter(getActivity(), the_code);

        recycleview.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        recycleview.setFocusable(false);
        recycleview.setHasFixedSize(true);
        // The adapter gets the same list object that later appends mutate, so
        // notifyItemRangeInserted matches what it holds.
        re_adapter.setGridDataList(dataBeanList);

        recycleview.setAdapter(re_adapter);


        // Inflated against the RecyclerView so its layout params resolve, but not attached; it is
        // added as a header further down.
        View view_head = LayoutInflater.from(getActivity()).inflate(R.layout.jdpdd_frag_head, recycleview, false);
        // Footer shown only while the last page came back full, as a cue that more rows may load.
        view_floot = LayoutInflater.from(getActivity()).inflate(R.layout.view_floot, recycleview, false);

        mLoopPager = (MyAd_ViewPager) view_head.findViewById(R.id.my_ad_viewpage);
        ll_tag = (LinearLayout) view_head.findViewById(R.id.ll_tag);
        mLooperPagerAdapter = new Space_PagerAdapter(getActivity());
        mLoopPager.setAdapter(mLooperPagerAdapter);
        // Touch callbacks pause and resume auto-advance in onPagerTouch; page changes move the
        // dots in onPageSelected.
        mLoopPager.setOnViewPagerTouchListener(this);
        mLoopPager.addOnPageChangeListener(this);


        tx_pople = (TextView) view_head.findViewById(R.id.tx_pople);
        tx_pople.setOnClickListener(this);
        tx_newest = (TextView) view_head.findViewById(R.id.tx_newest);
        rel_offer = (RelativeLayout) view_head.findViewById(R.id.rel_offer);
        rel_offer.setOnClickListener(this);
        tx_top = (TextView) view_head.findViewById(R.id.tx_top);
        tx_top.setOnClickListener(this);
        tx_price = (TextView) view_head.findViewById(R.id.tx_price);
        rel_price = (RelativeLayout) view_head.findViewById(R.id.rel_price);
        rel_price.setOnClickListener(this);


        // img1/img2 are the arrow pair of the price tab and img1_offer/img2_offer that of the
        // offer tab; both start on the neutral pair.
        img1 = (ImageView) view_head.findViewById(R.id.img1);
        img2 = (ImageView) view_head.findViewById(R.id.img2);
        img1.setImageResource(R.mipmap.j_1);
        img2.setImageResource(R.mipmap.j_2);

        tx_list = new ArrayList<>();

        img1_offer = (ImageView) view_head.findViewById(R.id.img1_offer);
        img2_offer = (ImageView) view_head.findViewById(R.id.img2_offer);
        img1_offer.setImageResource(R.mipmap.j_1);
        img2_offer.setImageResource(R.mipmap.j_2);

        // The order of tx_list does not matter; setView only compares references to pick the
        // highlighted tab.
        tx_list.add(tx_pople);
        tx_list.add(tx_newest);
        tx_list.add(tx_top);
        tx_list.add(tx_price);


        recycleview.addHeaderView(view_head);
        recycleview.addFooterView(view_floot);


        // With rows already shown, asks for the next page; with none, restarts from page 1.
        // Example: after page 2 has loaded, the next call requests page 3.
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


        swipeLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipeLayout);
        swipeLayout.setOnRefreshListener(this);
        swipeLayout.setColorSchemeColors(getResources().getColor(R.color.gray_del), Color.GREEN, Color.BLUE);

        // A refresh fires only after the pull passes 300 pixels.
        swipeLayout.setDistanceToTriggerSync(300);


        lin_viewPage = (LinearLayout) view_head.findViewById(R.id.lin_viewPage);
        viewpagemeua = (ViewPager) view_head.findViewById(R.id.viewpagemeua);
        indicator_line = (ViewPagerIndicator) view_head.findViewById(R.id.indicator_line);

        LinearLayout lin_pdd = (LinearLayout) view_head.findViewById(R.id.lin_pdd);
        LinearLayout lin_jd = (LinearLayout) view_head.findViewById(R.id.lin_jd);

        // Only one shortcut row is visible: the JD row has four images and the pdd row three, all
        // routed through onClick.
        if (the_code.equals("jd")) {
            lin_jd.setVisibility(View.VISIBLE);
            lin_pdd.setVisibility(View.GONE);
        } else {
            lin_pdd.setVisibility(View.VISIBLE);
            lin_jd.setVisibility(View.GONE);
        }

        ImageView img_pdd_1 = (ImageView) view_head.findViewById(R.id.img_pdd_1);
        ImageView img_pdd_2 = (ImageView) view_head.findViewById(R.id.img_pdd_2);
        ImageView img_pdd_3 = (ImageView) view_head.findViewById(R.id.img_pdd_3);

        ImageView img_jd_1 = (ImageView) view_head.findViewById(R.id.img_jd_1);
        ImageView img_jd_2 = (ImageView) view_head.findViewById(R.id.img_jd_2);
        ImageView img_jd_3 = (ImageView) view_head.findViewById(R.id.img_jd_3);
        ImageView img_jd_4 = (ImageView) view_head.findViewById(R.id.img_jd_4);

        img_pdd_1.setOnClickListener(this);
        img_pdd_2.setOnClickListener(this);
        img_pdd_3.setOnClickListener(this);
        img_jd_1.setOnClickListener(this);
        img_jd_2.setOnClickListener(this);
        img_jd_3.setOnClickListener(this);
        img_jd_4.setOnClickListener(this);


        // The carousel is built only when the cached config holds banners for this storefront.
        if (lock_banners != null && lock_banners.size() > 0) {
            initBanner(lock_banners);
        }

        // Main list and featured grid load in parallel, so their responses may arrive in either
        // order.
        getData_JdPdd();

        getHost_Goods_Data();
    }

    /**
     * Loads the first twelve goods with sort "1" for the featured pager, independent of page and
     * order. A code other than 200 or a parse failure leaves the pager as it was, and an empty
     * list hides its container.
     */
    private void getHost_Goods_Data() {
        if (!TextUtils.isEmpty(the_code)) {

            if (the_code.equals("jd")) {
                http_code = "jdlist";
            } else {
                http_code = "pddlist";
            }
            HashMap<String, String> map = new HashMap<>();
            map.put("page", "1");
            map.put("each", "12");
            map.put("sort", "1");

            // Errors are ignored here, so the featured section keeps whatever it last showed.
            Http_Request.post_Data("goods", http_code, map, new Http_Request.Callback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                }

                @Override
                public void onResponse(String json) {
                    try {
                        JSONObject jsonObject = new JSONObject(json);
                        int code = jsonObject.getInt("code");
                        if (code == 200) {
                            JDPDD_Bean commodyList = gson.fromJson(json, JDPDD_Bean.class);
                            List<JDPDD_Bean.DataBean> list = commodyList.getData();
                            if (list.size() > 0) {
                                lin_viewPage.setVisibility(View.VISIBLE);
                                setGridView(list);
                            } else {
                                lin_viewPage.setVisibility(View.GONE);
                            }
                        }
                    } catch (Exception e) {

                    }
                    // Cleared even after a parse failure, so a later pull-to-refresh is not
                    // blocked.
                    isRefresh = false;
                }
            });
        }
    }

    /**
     * Turns the featured list into ViewPager pages. Each sublist from Util.splitList gets its own
     * inflated GridView and click handler, and the pager adapter is rebuilt on every call.
     */
    private void setGridView(List<JDPDD_Bean.DataBean> tjList) {
        List<View> listView = new ArrayList<>();
        List<List<JDPDD_Bean.DataBean>> lists = Util.splitList(tjList, 3);

        for (List<JDPDD_Bean.DataBean> list : lists) {
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.space_grideview, null);
            GridView gridview_meua = (GridView) view.findViewById(R.id.gridview_meua);
            Gridview_JdPdd_Adapter sj_meua_adapter = new Gridview_JdPdd_Adapter(getActivity(), list, the_code);
            gridview_meua.setAdapter(sj_meua_adapter);
//          禁止自动滑动
            gridview_meua.setFocusable(false);
            gridview_meua.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    try {
                        // The captured sublist is indexed by the tapped position, so each page
                        // opens its own item; the_code goes along so the detail screen knows the
                        // storefront.
                        startActivity(new Intent(getActivity(), JDPDD_GoodsDetailActivity.class).putExtra("goodsBean", (Serializable) list.get(position)).putExtra("the_code", the_code));
                    } catch (Exception e) {

                    }

                }
            });
            listView.add(view);
        }

        if (listView.size() > 0) {
            if (adapter_meua != null) {
                adapter_meua = null;
            }
            // A new adapter replaces the old one on each load rather than updating it.
            adapter_meua = new ViewPage_Meua_Adapter(getActivity(), listView);
            viewpagemeua.setAdapter(adapter_meua);
            viewpagemeua.setFocusable(false);
            // The line indicator is needed only when there is more than one page to swipe.
            if (listView.size() > 1) {
                indicator_line.setVisibility(View.VISIBLE);
                indicator_line.attachViewPager(viewpagemeua);
            } else {
                indicator_line.setVisibility(View.GONE);
            }

        }
    }


    /**
     * Requests the current page with the current order. Both are captured at send time so a reply
     * can be checked against the state when it arrives; a reply whose order no longer matches is
     * dropped, which keeps results of an older sort from mixing into a new one.
     */
    private void getData_JdPdd() {
        if (the_code.equals("jd")) {
            http_code = "jdlist";
        } else {
            http_code = "pddlist";
        }
        HashMap<String, String> map = new HashMap<>();
        map.put("page", String.valueOf(page));
        map.put("each", String.valueOf(pageSize));
        map.put("sort", order);
        final int reqPage = page;
        final String reqOrder = order;

        Http_Request.post_Data("goods", http_code, map, new Http_Request.Callback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // Rolls page back only when the failed request is still the latest page under the
                // same order, so the next load-more retries it; e.g. a failed page 3 sets page
                // back to 2. Page 1 is never decremented.
                if (reqPage > 1 && reqPage == page && reqOrder.equals(order)) {
                    page--;
                }
            }

            @Override
            public void onResponse(String json) {
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    int code = jsonObject.getInt("code");
                    // With code 200 but a changed order, nothing is touched, not even the footer.
                    if (code == 200 && reqOrder.equals(order)) {
                        JDPDD_Bean commodyList = gson.fromJson(json, JDPDD_Bean.class);
                        List<JDPDD_Bean.DataBean> list = commodyList.getData();
                        if (list.size() > 0) {
                            // Page 1 replaces the rows, which also covers a re-sort or a refresh;
                            // later pages append.
                            if (reqPage == 1) {
                                dataBeanList = list;
                                re_adapter.setGridDataList(dataBeanList);
                            } else {
                                // Read before addAll so the inserted range starts right after the
                                // existing items.
                                int start = re_adapter.getItemCount();
                                dataBeanList.addAll(list);
                                re_adapter.notifyItemRangeInserted(start, list.size());
                            }
                            // Example: 18 rows back with pageSize 18 shows the footer; 7 rows
                            // hides it, since that page was the last.
                            if (list.size() >= pageSize) {
                                view_floot.setVisibility(View.VISIBLE);
                            } else {
                                view_floot.setVisibility(View.GONE);
                            }
                        } else {
                            view_floot.setVisibility(View.GONE);
                            // An empty first page clears the old rows; an empty later page keeps
                            // them and only hides the footer.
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
                // Reached on every response, including dropped or unparsable ones.
                isRefresh = false;
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        // Restarts auto-advance three seconds after the fragment starts again, but only with two
        // or more banners, since onStop cleared the earlier loop.
        if (mhandler != null) {
            mhandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (listAdbean != null && listAdbean.size() > 1 && mLooperTask != null) {
                        mLooperTask.run();
                    }
                }
            }, 3000);
        }
    }

    @Override
    public void onDestroy() {
        // Stops the carousel loop before the fragment is torn down.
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
            // Also drops the delayed start runnables posted by onStart and initBanner, which
            // removeCallbacks(mLooperTask) alone would not match.
            mhandler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Flattens the banners into the three parallel lists for the pager adapter and rebuilds the
     * dots. With more than one banner it schedules the first advance after six seconds; a single
     * banner gets no dots and no loop. The parameter hides the field of the same name.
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
            // Old dots are cleared even when only one banner remains, so no stale indicator shows.
            ll_tag.removeAllViews();
            if (listAdbean.size() > 1) {
                creatTag(listAdbean.size());
                if (mhandler != null) {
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
     * Builds one dot per banner, the first one selected to match the pager's starting page; sizes
     * are raw pixels, 40x40 with 10 of padding.
     */
    private void creatTag(int size) {
        tags = new ImageView[size];
        for (int i = 0; i < size; i++) {
            ImageView view = new ImageView(getActivity());
            if (i == 0) {
                view.setImageResource(R.mipmap.page_point_selected);
            } else {
                view.setImageResource(R.mipmap.page_point_normal);
            }
            view.setPadding(10, 10, 10, 10);
            ViewGroup.LayoutParams lps = new ViewGroup.LayoutParams(40, 40);
            view.setLayoutParams(lps);
            tags[i] = view;
            ll_tag.addView(view);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Before creatTag has run, as with a single banner, there are no dots to update.
        if (tags == null) {
            return;
        }
        if (listAdbean == null || listAdbean.size() == 0) {
            return;
        }
        // The modulo maps any pager position onto a banner index; e.g. with 3 banners, position 7
        // selects dot 1.
        int currentIndex = position % (listAdbean.size());
        for (int i = 0; i < tags.length; i++) {
            if (i == currentIndex) {
                tags[i].setImageResource(R.mipmap.page_point_selected);
            } else {
                tags[i].setImageResource(R.mipmap.page_point_normal);
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPagerTouch(boolean isTouch) {
        mIsTouch = isTouch;
        if (mLooperTask != null) {
            if (mIsTouch) {
                mhandler.removeCallbacks(mLooperTask);
            } else {
                mhandler.postDelayed(mLooperTask, 6000);
            }
        }
    }

    /**
     * Advances the banner by one page and reposts itself every six seconds; while touched it skips
     * the advance but keeps the loop alive.
     */
    private Runnable mLooperTask = new Runnable() {
        @Override
        public void run() {
            if (!mIsTouch) {
                //给目标view设置索引
                mLoopPager.setCurrentItem(mLoopPager.getCurrentItem() + 1, true);
            }
            //该步重要，为了防止不断地mhandler.post，消息队列中消息太多，保证队列中每次只有一个消息
            mhandler.removeCallbacks(this);
            mhandler.postDelayed(this, 6000);
        }
    };

    @Override
    public void onRefresh() {
        if (!isRefresh) {
            isRefresh = true;
            if (!NetWorkUtils.isNetWorkAvailable(getActivity())) {
                swipeLayout.setRefreshing(false);
                isRefresh = false;
                return;
            }
            page = 1;
            getData_JdPdd();
            getHost_Goods_Data();
            // A new Handler rather than mhandler, so the cleanup in onStop does not cancel this
            // timer.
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
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tx_pople:
                type_sel = 0;
                setView(tx_pople);
                order = "0";
                setDate_type();
                break;
            case R.id.rel_offer:
                type_sel = 2;
                // The offer area highlights tx_newest, which has no listener of its own.
                setView(tx_newest);
                // setView runs before the flip, so the icons match the code being sent: the first
                // click sends "4" with j_2_1 on img2_offer, the next sends "5" with j_1_1 on
                // img1_offer.
                if (isOffer) {
                    order = "4";
                    isOffer = !isOffer;
                } else {
                    order = "5";
                    isOffer = !isOffer;
                }
                setDate_type();
                break;
            case R.id.tx_top:
                type_sel = 0;
                setView(tx_top);
                order = "1";
                setDate_type();
                break;
            case R.id.rel_price:
                type_sel = 1;
                setView(tx_price);
                // Same pattern as the offer tab: "2" pairs with j_2_1 on img2, and "3" pairs with
                // j_1_1 on img1.
                if (isCheap) {
                    order = "2";
                    isCheap = !isCheap;
                } else {
                    order = "3";
                    isCheap = !isCheap;
                }
                setDate_type();
                break;
            case R.id.img_jd_1:
                startActivity(new Intent(getActivity(), JdPdd_AllFrag_activity.class).putExtra("the_code", the_code).putExtra("code", 1).putExtra("type_code", "owner"));
                break;
            case R.id.img_jd_2:
                startActivity(new Intent(getActivity(), JdPdd_AllFrag_activity.class).putExtra("the_code", the_code).putExtra("code", 2).putExtra("type_code", "pg"));
                break;
            case R.id.img_jd_3:
                startActivity(new Intent(getActivity(), JdPdd_AllFrag_activity.class).putExtra("the_code", the_code).putExtra("code", 3).putExtra("type_code", "shot"));
                break;
            case R.id.img_jd_4:
                startActivity(new Intent(getActivity(), JdPdd_AllFrag_activity.class).putExtra("the_code", the_code).putExtra("code", 4).putExtra("type_code", "good"));
                break;
            case R.id.img_pdd_1:
                startActivity(new Intent(getActivity(), JdPdd_AllFrag_activity.class).putExtra("the_code", the_code).putExtra("code", 3).putExtra("type_code", "shot"));
                break;
            case R.id.img_pdd_2:
                startActivity(new Intent(getActivity(), JdPdd_AllFrag_activity.class).putExtra("the_code", the_code).putExtra("code", 2).putExtra("type_code", "pg"));
                break;
            case R.id.img_pdd_3:
                startActivity(new Intent(getActivity(), JdPdd_AllFrag_activity.class).putExtra("the_code", the_code).putExtra("code", 4).putExtra("type_code", "good"));
                break;
        }
    }

    private void setDate_type() {
        // The caller has already changed order, so any in-flight reply for the old order is
        // dropped in getData_JdPdd.
        page = 1;

        getData_JdPdd();
    }

    /**
     * Colors the chosen tab black and the rest gray, then sets the arrows. The chosen direction
     * tab shows its pending toggle and the other direction tab is reset to neutral; for type_sel 0
     * both pairs are reset.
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
                // This reset runs once for each unselected tab; repeating it leaves the same
                // icons.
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
