/*
 * Shows a category's goods as a two-column list that loads more pages on scroll, under a header
 * that holds four price-range tabs and either a banner plus a paged "hot" strip (category index 0)
 * or a paged grid of sub-category icons. initView builds the list and header, picks the header
 * mode from the arguments and requests page 1. Scrolling to the end, pulling to refresh and
 * tapping a price tab each change page or the price fields and call getGoodsData again. That
 * method reads page, pageSize, order, cate, start_price and end_price when it builds each request,
 * and its response handler uses page to choose between replacing and appending. The banner
 * advances every 6 seconds through mLooperTask posted on mhandler, pauses while touched, and is
 * cleared in onStop and onDestroy.
 */
package com.zennoria.yzjapplication.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.donkingliang.headerviewadapter.view.HeaderRecyclerView;
import com.google.gson.Gson;
import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.adapter.Space_PagerAdapter;
import com.zennoria.yzjapplication.adapter.Sub_MeuaAdapter;
import com.zennoria.yzjapplication.adapter.ViewPage_Meua_Adapter;
import com.zennoria.yzjapplication.base.BaseLazyFragment;
import com.zennoria.yzjapplication.bean.AdBean;
import com.zennoria.yzjapplication.bean.Exchange_Goods_Bean;
import com.zennoria.yzjapplication.bean.Lock_Banner;
import com.zennoria.yzjapplication.bean.TBbean;
import com.zennoria.yzjapplication.bean.UserConfig;
import com.zennoria.yzjapplication.custom.EndlessRecyclerOnScrollListener;
import com.zennoria.yzjapplication.custom.MyAd_ViewPager;
import com.zennoria.yzjapplication.custom.ViewPagerIndicator;
import com.zennoria.yzjapplication.exchange.Exchange_RecycleAdapter;
import com.zennoria.yzjapplication.exchange.Gridview_Rechange_Adapter;
import com.zennoria.yzjapplication.exchange.Super_GoodsDetailActivity;
import com.zennoria.yzjapplication.net_http.Http_Request;
import com.zennoria.yzjapplication.tools.NetWorkUtils;
import com.zennoria.yzjapplication.tools.SPUtils;
import com.zennoria.yzjapplication.tools.Util;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the listener for pull-to-refresh, for the banner pager's page changes and touches, and
 * for clicks on the four price tabs.
 */
public class Super_Meua_Frag extends BaseLazyFragment implements SwipeRefreshLayout.OnRefreshListener, ViewPager.OnPageChangeListener, MyAd_ViewPager.OnViewPagerTouchListener, View.OnClickListener {
    private HeaderRecyclerView recycleview;
    private SwipeRefreshLayout swipeLayout;
    private View view_floot;
    /**
     * Blocks overlapping pull-to-refresh runs until the 1.5-second timer in onRefresh clears it.
     */
    private boolean isRefresh;
    /**
     * One-based page number. onLoadMore raises it, a refresh or a tab click resets it to 1, and a
     * failed request steps it back.
     */
    private int page = 1;
    /**
     * Sent as "pagesize". A response with at least this many items shows the footer, and a shorter
     * one hides it.
     */
    private int pageSize = 18;
    private String order = "1";
    private String type = "";
    private String end_price;
    private Exchange_RecycleAdapter re_adapter;
    /**
     * Shared with re_adapter. A first-page response swaps in a new list, and later pages append to
     * it in place.
     */
    private List<Exchange_Goods_Bean.DataBeanX.DataBean> dataBeanList = new ArrayList<>();

    private MyAd_ViewPager mLoopPager;
    private Space_PagerAdapter mLooperPagerAdapter;
    /**
     * Set by onPagerTouch. mLooperTask does not advance the banner while it is true.
     */
    private boolean mIsTouch = false;
    private List<String> listAdbean;
    /**
     * One dot view per banner image, at the same index as listAdbean.
     */
    private ImageView[] tags;
    private LinearLayout ll_tag;
    private UserConfig userConfig;
    private Gson gson;
    /**
     * Category filter taken from the arguments and cleared in index-0 mode. It is left out of
     * requests when empty.
     */
    private String cate = "";
    private ArrayList<String> pic_name_list;
    private ArrayList<String> pic_url_list;
    private LinearLayout lin_viewPage;
    private ViewPager viewpagemeua;
    private ViewPagerIndicator indicator_line;
    private ViewPagerIndicator indicator_sub;
    private ViewPage_Meua_Adapter adapter_meua;
    private ViewPager viewpage_sub;
    private String start_price;
    private TextView txt_tag_1;
    private TextView txt_tag_2;
    private TextView txt_tag_3;
    private TextView txt_tag_4;
    private List<TextView> tx_list;
    private boolean tag_1;
    private boolean tag_2;
    private boolean tag_3;
    private boolean tag_4;

    @Override
    protected int setLayout() {
        // gson is created here, and initView and the response handlers depend on it.
        userConfig = UserConfig.instance();
        gson = new Gson();
        return R.layout.exchange_meua;
    }

    @Override
    protected void initView(View view) {
        recycleview = (HeaderRecyclerView) view.findViewById(R.id.recycleview);
        re_adapter = new Exchange_RecycleAdapter(getActivity(), true);
        GridLayoutManager manager = new GridLayoutManager(getActivity(), 2);
        recycleview.setLayoutManager(manager);
        recycleview.setFocusable(false);
        recycleview.setHasFixedSize(true);
        re_adapter.setGridDataList(dataBeanList);
        recycleview.setAdapter(re_adapter);
        swipeLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipeLayout);
        swipeLayout.setOnRefreshListener(this);
        // Inflating with the RecyclerView as parent but attachToRoot false gives the header and
        // footer layout params. addHeaderView and addFooterView do the attaching.
        View view_head = LayoutInflater.from(getActivity()).inflate(R.layout.exchange_head, recycleview, false);
        view_floot = LayoutInflater.from(getActivity()).inflate(R.layout.view_floot, recycleview, false);
        recycleview.addHeaderView(view_head);
        recycleview.addFooterView(view_floot);

        recycleview.addOnScrollListener(new EndlessRecyclerOnScrollListener() { // 上拉加载更多
            @Override
            public void onLoadMore() {
                // With an empty list the next request starts again at page 1 instead of skipping
                // ahead.
                if (dataBeanList.size() > 0) {
                    page++;
                } else {
                    page = 1;
                }
                getGoodsData();
            }
        });
        LinearLayout lin_hot = (LinearLayout) view_head.findViewById(R.id.lin_hot);
        mLoopPager = (MyAd_ViewPager) view_head.findViewById(R.id.my_ad_viewpage);
        ll_tag = (LinearLayout) view_head.findViewById(R.id.ll_tag);
        LinearLayout lin_banner = (LinearLayout) view_head.findViewById(R.id.lin_banner);
        lin_viewPage = (LinearLayout) view_head.findViewById(R.id.lin_viewPage);
        viewpagemeua = (ViewPager) view_head.findViewById(R.id.viewpagemeua);
        indicator_line = (ViewPagerIndicator) view_head.findViewById(R.id.indicator_line);
        LinearLayout lin_sub = (LinearLayout) view_head.findViewById(R.id.lin_sub);
        viewpage_sub = (ViewPager) view_head.findViewById(R.id.viewpage_sub);
        indicator_sub = (ViewPagerIndicator) view_head.findViewById(R.id.indicator_sub);
        txt_tag_1 = (TextView) view_head.findViewById(R.id.txt_tag_1);
        txt_tag_2 = (TextView) view_head.findViewById(R.id.txt_tag_2);
        txt_tag_3 = (TextView) view_head.findViewById(R.id.txt_tag_3);
        txt_tag_4 = (TextView) view_head.findViewById(R.id.txt_tag_4);
        // Tab 1 matches the initial null price fields, so it starts out selected.
        txt_tag_1.setSelected(true);
        txt_tag_1.setOnClickListener(this);
        txt_tag_2.setOnClickListener(this);
        txt_tag_3.setOnClickListener(this);
        txt_tag_4.setOnClickListener(this);
        tx_list = new ArrayList<>();
        tx_list.add(txt_tag_1);
        tx_list.add(txt_tag_2);
        tx_list.add(txt_tag_3);
        tx_list.add(txt_tag_4);
        mLooperPagerAdapter = new Space_PagerAdapter(getActivity());
        mLoopPager.setAdapter(mLooperPagerAdapter);
        mLoopPager.setOnViewPagerTouchListener(this);
        mLoopPager.addOnPageChangeListener(this);

        Bundle bundle = getArguments();
        if (bundle != null) {
            // A missing "cate_index" defaults to 1, which selects sub-category mode.
            int cate_index = bundle.getInt("cate_index", 1);
            TBbean.DataBean dh_data = (TBbean.DataBean) bundle.getSerializable("TB_DATA");
            cate = bundle.getString("TBCate");
            // Index 0 hides the sub-category grid, shows the hot strip and drops any category
            // filter.
            if (cate_index == 0) {
                lin_sub.setVisibility(View.GONE);
                lin_hot.setVisibility(View.VISIBLE);
                cate = "";
                // The banner comes from JSON stored under "MAIN_LOGO". It is shown only when
                // supershop_banner has entries, and an empty preference leaves the banner's
                // visibility unchanged.
                String main_logo = (String) SPUtils.get(getActivity(), "MAIN_LOGO", "");
                if (!TextUtils.isEmpty(main_logo)) {
                    AdBean adBean = gson.fromJson(main_logo, AdBean.class);
                    if (adBean != null) {
                        AdBean.DataBean dataBean = adBean.getData();
                        if (dataBean != null) {
                            List<Lock_Banner> banners = dataBean.getSupershop_banner();
                            if (banners != null && banners.size() > 0) {
                                lin_banner.setVisibility(View.VISIBLE);
                                initBanner(banners);
                            } else {
                                lin_banner.setVisibility(View.GONE);
                            }
                        }
                    }
                }
                getHotData();
            } else {
                lin_banner.setVisibility(View.GONE);
                lin_hot.setVisibility(View.GONE);
                // Other indexes hide the banner and hot strip and show one pager page per chunk of
                // sub-category icons.
                List<TBbean.DataBean.SubBean> subBeans = dh_data.getSub();
                if (subBeans != null && subBeans.size() > 0) {
                    lin_sub.setVisibility(View.VISIBLE);
                    init_sub(subBeans);
                } else {
                    lin_sub.setVisibility(View.GONE);
                }
            }
        }
        // The first list page is requested in every mode, even when there are no arguments.
        getGoodsData();
    }

    private void init_sub(List<TBbean.DataBean.SubBean> indexIconBeans) {
        // More than five icons gives the taller 150dp pager, and five or fewer gives 74dp,
        // converted to pixels with the screen density.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) viewpage_sub.getLayoutParams();
        if (indexIconBeans.size() > 5) {
            params.height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 150, getResources().getDisplayMetrics());
        } else {
            params.height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 74, getResources().getDisplayMetrics());
        }
        viewpage_sub.setLayoutParams(params);
        List<View> listView = new ArrayList<>();
        // Util.splitList groups the icons in chunks of ten, and each chunk gets its own inflated
        // grid page.
        List<List<TBbean.DataBean.SubBean>> lists = Util.splitList(indexIconBeans, 10);
        for (List<TBbean.DataBean.SubBean> list : lists) {
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.tb_meua, null);
            GridView gridview_meua = (GridView) view.findViewById(R.id.gridview_meua);
            Sub_MeuaAdapter sub_meuaAdapter = new Sub_MeuaAdapter(getActivity(), list);
            gridview_meua.setAdapter(sub_meuaAdapter);
            listView.add(view);
        }
        if (listView.size() > 0) {
            // Only the first call creates adapter_meua with these page views. A later call only
            // notifies the existing adapter.
            if (adapter_meua == null) {
                adapter_meua = new ViewPage_Meua_Adapter(getActivity(), listView);
                viewpage_sub.setAdapter(adapter_meua);
            } else {
                adapter_meua.notifyDataSetChanged();
            }
            // The dot indicator appears only when there is more than one page to swipe through.
            if (listView.size() > 1) {
                indicator_sub.setVisibility(View.VISIBLE);
                indicator_sub.attachViewPager(viewpage_sub);
            } else {
                indicator_sub.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Asks for one fixed page of 12 items with order "3" for the hot strip. Errors are ignored.
     */
    private void getHotData() {
        HashMap<String, String> map = new HashMap<>();
        map.put("page", "1");
        map.put("pagesize", "12");
        map.put("order", "3");
        if (!TextUtils.isEmpty(cate)) {
            map.put("cate", cate);
        }
        Http_Request.post_Data("supershop", "list", map, new Http_Request.Callback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String res) {
                try {
                    JSONObject jsonObject = new JSONObject(res);
                    // Only a response whose "code" is 200 is parsed into Exchange_Goods_Bean.
                    // Malformed JSON is logged and leaves the strip as it was.
                    if (jsonObject.getInt("code") == 200) {
                        Exchange_Goods_Bean bean = gson.fromJson(res, Exchange_Goods_Bean.class);
                        Exchange_Goods_Bean.DataBeanX dataBeanX = bean.getData();
                        if (dataBeanX != null) {
                            List<Exchange_Goods_Bean.DataBeanX.DataBean> list = dataBeanX.getData();
                            if (list != null && list.size() > 0) {
                                // An empty or missing list hides the whole hot section.
                                lin_viewPage.setVisibility(View.VISIBLE);
                                setGridView(list);
                            } else {
                                lin_viewPage.setVisibility(View.GONE);
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void setGridView(final List<Exchange_Goods_Bean.DataBeanX.DataBean> tjList) {
        List<View> listView = new ArrayList<>();
        // The hot items are grouped in threes through Util.splitList, one grid page per group.
        List<List<Exchange_Goods_Bean.DataBeanX.DataBean>> lists = Util.splitList(tjList, 3);
        for (List<Exchange_Goods_Bean.DataBeanX.DataBean> list : lists) {
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.space_grideview, null);
            GridView gridview_meua = (GridView) view.findViewById(R.id.gridview_meua);
            Gridview_Rechange_Adapter sj_meua_adapter = new Gridview_Rechange_Adapter(getActivity(), list);
            gridview_meua.setAdapter(sj_meua_adapter);
            gridview_meua.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    try {
                        // list is this page's own chunk, so position indexes within it. The tapped
                        // item goes to the detail screen as the Serializable extra "goodsBean",
                        // and any exception is swallowed.
                        startActivity(new Intent(getActivity(), Super_GoodsDetailActivity.class).putExtra("goodsBean", (Serializable) list.get(position)));
                    } catch (Exception e) {
                    }
                }
            });
            listView.add(view);
        }
        if (listView.size() > 0) {
            // A new adapter_meua is built on every call, so the hot pager always receives the
            // freshly inflated pages.
            if (adapter_meua != null) {
                adapter_meua = null;
            }
            adapter_meua = new ViewPage_Meua_Adapter(getActivity(), listView);
            viewpagemeua.setAdapter(adapter_meua);
            viewpagemeua.setFocusable(false);
            if (listView.size() > 1) {
                indicator_line.setVisibility(View.VISIBLE);
                indicator_line.attachViewPager(viewpagemeua);
            } else {
                indicator_line.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Builds the request from the current shared fields and adds cate, start_price and end_price
     * only when they are non-empty. For example, tab 3 sends start_price 100 and end_price 200,
     * while tab 4 sends only start_price 200.
     */
    private void getGoodsData() {
        HashMap<String, String> map = new HashMap<>();
        map.put("page", String.valueOf(page));
        map.put("pagesize", String.valueOf(pageSize));
        map.put("order", order);
        if (!TextUtils.isEmpty(cate)) {
            map.put("cate", cate);
        }
        if (!TextUtils.isEmpty(start_price)) {
            map.put("start_price", start_price);
        }
        if (!TextUtils.isEmpty(end_price)) {
            map.put("end_price", end_price);
        }
        Http_Request.post_Data("supershop", "list", map, new Http_Request.Callback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // Undoes the increment from onLoadMore, so the next scroll retries the same page.
                if (page > 1) {
                    page--;
                }
            }

            @Override
            public void onResponse(String res) {
                try {
                    JSONObject jsonObject = new JSONObject(res);
                    if (jsonObject.getInt("code") == 200) {
                        Exchange_Goods_Bean bean = gson.fromJson(res, Exchange_Goods_Bean.class);
                        Exchange_Goods_Bean.DataBeanX dataBeanX = bean.getData();
                        if (dataBeanX != null) {
                            List<Exchange_Goods_Bean.DataBeanX.DataBean> list = dataBeanX.getData();
                            if (list != null && list.size() > 0) {
                                // Page 1 replaces the list reference and gives it to the adapter,
                                // which drops results from an earlier filter.
                                if (page == 1) {
                                    dataBeanList = list;
                                    re_adapter.setGridDataList(dataBeanList);
                                } else {
                                    // start is re_adapter's count before appending. If it reports
                                    // 18 and 18 items arrive, positions 18 to 35 are announced as
                                    // inserted.
                                    int start = re_adapter.getItemCount();
                                    dataBeanList.addAll(list);
                                    re_adapter.notifyItemRangeInserted(start, list.size());
                                }
                                // A full page (18 of 18) keeps the footer visible because more may
                                // follow, while a short page (say 7) hides it.
                                if (list.size() >= pageSize) {
                                    view_floot.setVisibility(View.VISIBLE);
                                } else {
                                    view_floot.setVisibility(View.GONE);
                                }
                            } else {
                                // An empty first page clears the adapter so a filter with no
                                // matches shows nothing. An empty later page keeps what is already
                                // loaded.
                                if (page == 1) {
                                    re_adapter.clean();
                                }
                                view_floot.setVisibility(View.GONE);
                            }
                        } else {
                            view_floot.setVisibility(View.GONE);
                        }
                    } else {
                        // A non-200 code leaves the list alone and only hides the footer.
                        view_floot.setVisibility(View.GONE);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void initBanner(List<Lock_Banner> dataBeanList) {
        // Three parallel lists are filled in banner order with the image, link and text of each
        // banner, and the pager adapter receives all three together.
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
            // Old dots are removed first, so calling this again does not stack dot rows.
            ll_tag.removeAllViews();
            // A single banner gets no dots and no auto-scroll. With two or more, the loop starts
            // after 6 seconds.
            if (listAdbean.size() > 1) {
                creatTag(listAdbean.size());
                if (mhandler != null)
                    mhandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mLooperTask.run();
                        }
                    }, 6000);
            }
        }
    }

    //根据数据源创建tag
    private void creatTag(int size) {
        // Creates size dot views with the first one marked selected. Each is 40×40 pixels with 10
        // pixels of padding on each side.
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
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Dots exist only after initBanner has run with more than one banner, so this guard covers
        // the other modes.
        if (tags == null) return;
        if (listAdbean == null || listAdbean.size() == 0) return;
        // The pager position can run past the banner count, so it is reduced modulo that count.
        // With 3 banners, position 7 lights dot 1.
        int currentIndex = position % listAdbean.size();
        for (int i = 0; i < tags.length; i++) {
            if (i == currentIndex) {
                tags[i].setImageResource(R.mipmap.page_point_selected);
            } else {
                tags[i].setImageResource(R.mipmap.page_point_normal);
            }
        }
    }

    /**
     * Each run moves the banner one page forward unless a finger is on it, then reschedules itself
     * 6 seconds later.
     */
    private Runnable mLooperTask = new Runnable() {
        @Override
        public void run() {
            if (!mIsTouch) {
                mLoopPager.setCurrentItem(mLoopPager.getCurrentItem() + 1, true);
            }
            // Clearing queued copies of itself before reposting leaves at most one pending
            // instance after each run, even when initBanner, onStart and touch release all trigger
            // it.
            mhandler.removeCallbacks(this);
            mhandler.postDelayed(this, 6 * 1000);
        }
    };

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPagerTouch(boolean isTouch) {
        // A touch cancels the pending advance. Release schedules the next one a full 6 seconds
        // later instead of jumping right away.
        mIsTouch = isTouch;
        if (mLooperTask != null) {
            if (mIsTouch) {
                mhandler.removeCallbacks(mLooperTask);
            } else {
                mhandler.postDelayed(mLooperTask, 6 * 1000);
            }
        }
    }

    @Override
    public void onRefresh() {
        // Reloads from page 1 unless a refresh is already running. Without a network connection it
        // stops the spinner right away.
        if (!isRefresh) {
            isRefresh = true;
            if (!NetWorkUtils.isNetWorkAvailable(getActivity())) {
                swipeLayout.setRefreshing(false);
                isRefresh = false;
                return;
            }
            page = 1;
            getGoodsData();
            // The spinner stops after a fixed 1.5 seconds whether or not the response has arrived.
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
        // Tab 1 has no price bounds, tab 2 covers 0–100, tab 3 covers 100–200 and tab 4 is 200 and
        // up. Empty strings are left out of the request.
        switch (v.getId()) {
            case R.id.txt_tag_1:
                start_price = "";
                end_price = "";
                updateView(txt_tag_1);
                break;
            case R.id.txt_tag_2:
                start_price = "0";
                end_price = "100";
                updateView(txt_tag_2);
                break;
            case R.id.txt_tag_3:
                start_price = "100";
                end_price = "200";
                updateView(txt_tag_3);
                break;
            case R.id.txt_tag_4:
                start_price = "200";
                end_price = "";
                updateView(txt_tag_4);
                break;
        }
    }

    private void updateView(TextView tx_view) {
        // Only the tapped tab stays selected, compared by reference against the four views in
        // tx_list.
        for (TextView view : tx_list) {
            if (tx_view == view) {
                view.setSelected(true);
            } else {
                view.setSelected(false);
            }
        }
        // A new filter must start again at page 1 so the response replaces the list instead of
        // appending.
        page = 1;
        getGoodsData();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Restarts the banner loop 3 seconds after the fragment becomes visible again, but only
        // when more than one banner was loaded.
        if (mhandler != null) {
            mhandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (listAdbean != null && listAdbean.size() > 1 && mLooperTask != null)
                        mLooperTask.run();
                }
            }, 3000);
        }
    }

    @Override
    public void onDestroy() {
        // Cancels a pending banner advance before the fragment is destroyed.
        if (mhandler != null && mLooperTask != null)
            mhandler.removeCallbacks(mLooperTask);
        super.onDestroy();
    }

    @Override
    public void onStop() {
        super.onStop();
        if (mhandler != null && mLooperTask != null) {
            mhandler.removeCallbacks(mLooperTask);
            // Also drops every other pending callback and message on mhandler, including the
            // delayed starters posted by initBanner and onStart, so the loop cannot restart while
            // stopped.
            mhandler.removeCallbacksAndMessages(null);
        }
    }
}
