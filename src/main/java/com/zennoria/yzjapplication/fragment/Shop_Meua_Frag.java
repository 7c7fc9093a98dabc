/*
 * Shows a shop listing: a header with an optional auto-rotating banner, a paged strip of hot items
 * and four price-range tabs, above an endlessly scrolling list of goods. Goods come page by page
 * from the "traderstoring"/"list" request, filtered by location, category and price bounds. Page 1
 * replaces the list and later pages append to it. The shared page counter goes back to 1 on
 * pull-to-refresh, on a tab click and on a "LOCAT_REFRESH_SHOP" broadcast, and the scroll listener
 * moves it forward. Banner rotation is mLooperTask reposting itself through mhandler every six
 * seconds; touching the banner pauses it, and onStop and onDestroy clear it.
 */
package com.zennoria.yzjapplication.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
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
import com.zennoria.yzjapplication.activity.Shop_GoodsDetailActivity;
import com.zennoria.yzjapplication.adapter.Gridview_Shop_Adapter;
import com.zennoria.yzjapplication.adapter.Shop_RecycleAdapter;
import com.zennoria.yzjapplication.adapter.Space_PagerAdapter;
import com.zennoria.yzjapplication.adapter.ViewPage_Meua_Adapter;
import com.zennoria.yzjapplication.base.BaseLazyFragment;
import com.zennoria.yzjapplication.bean.AdBean;
import com.zennoria.yzjapplication.bean.Lock_Banner;
import com.zennoria.yzjapplication.bean.Shop_DetailBean;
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

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own refresh, banner page-change, banner touch and tab click listener, so each of
 * these is registered with this.
 */
public class Shop_Meua_Frag extends BaseLazyFragment implements SwipeRefreshLayout.OnRefreshListener, ViewPager.OnPageChangeListener, MyAd_ViewPager.OnViewPagerTouchListener, View.OnClickListener {


    private MyAd_ViewPager mLoopPager;
    private HeaderRecyclerView recycleview;
    private Space_PagerAdapter mLooperPagerAdapter;
    /**
     * Banner image values, one per banner. The size is the modulus for the dot index and the "more
     * than one" test that gates rotation.
     */
    private List<String> listAdbean;
    private ViewPagerIndicator indicator_line;
    /**
     * Indicator dots, one per banner, built by creatTag. They stay null unless there is more than
     * one banner, and onPageSelected checks for that.
     */
    private ImageView[] tags;
    private LinearLayout ll_tag;
    private Gson gson;
    private LinearLayout lin_viewPage;
    private ViewPage_Meua_Adapter adapter_meua;
    private ViewPager viewpagemeua;
    private SwipeRefreshLayout swipeLayout;
    /**
     * Blocks a second pull-to-refresh from sending another request during the 1.5 second spinner
     * window.
     */
    private boolean isRefresh;
    private UserConfig userConfig;
    private ReshreBro bro;
    private Shop_RecycleAdapter re_adapter;
    /**
     * 1-based page of goods to request next. onError lowers it again, so a failed load-more asks
     * for the same page next time.
     */
    private int page = 1;
    private int pageSize = 18;
    /**
     * Price bounds are sent only when non-empty. They start as null, so the first load has no
     * price filter.
     */
    private String order = "1", start_price,
            end_price;
    private String type = "";
    /**
     * Category from the "TBCate" argument. "-1" is turned into an empty string, which drops the
     * cate parameter and enables the banner.
     */
    private String cate = "";
    private TextView txt_tag_1, txt_tag_2, txt_tag_3, txt_tag_4;
    private List<TextView> tx_list;
    private boolean tag_1, tag_2, tag_3, tag_4;
    private ArrayList<String> pic_url_list;
    private ArrayList<String> pic_name_list;
   private View view_floot;
   /**
    * Same list instance the adapter holds, so appending here followed by notifyItemRangeInserted
    * shows the new rows.
    */
   private List<Shop_DetailBean.DataBean> dataBeanList = new ArrayList<>();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The receiver is registered here and unregistered in onDestroy, so it lives as long as
        // the fragment.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("LOCAT_REFRESH_SHOP");// 刷新购物
        bro = new ReshreBro();
        getActivity().registerReceiver(bro, intentFilter);
    }

    @Override
    protected int setLayout() {
        // userConfig and gson are created here; initView and both request callbacks use them.
        userConfig = UserConfig.instance();
        gson = new Gson();
        return R.layout.exchange_meua;
    }

    @Override
    protected void initView(View view) {
        recycleview = view.findViewById(R.id.recycleview);
        re_adapter = new Shop_RecycleAdapter(getActivity());
        recycleview.setLayoutManager(new LinearLayoutManager(getActivity(),
                LinearLayoutManager.VERTICAL, false));
        recycleview.setFocusable(false);
        recycleview.setHasFixedSize(true);
        // Handing the adapter the shared list lets later pages be appended in place instead of
        // rebuilding the adapter.
        re_adapter.setGridDataList(dataBeanList);
        recycleview.setAdapter(re_adapter);
        swipeLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipeLayout);
        swipeLayout.setOnRefreshListener(this);
        View view_head = LayoutInflater.from(getActivity()).inflate(R.layout.shop_head, recycleview, false);
        // The footer is shown only after a full page arrives, as a sign that more may follow.
        view_floot = LayoutInflater.from(getActivity()).inflate(R.layout.view_floot, recycleview, false);
        recycleview.addHeaderView(view_head);
        recycleview.addFooterView(view_floot);
        recycleview.addOnScrollListener(new EndlessRecyclerOnScrollListener() {
            @Override
            public void onLoadMore() {
                // With items loaded the next page is requested, otherwise it restarts at 1. For
                // example, after a first page of 18 items this call asks for page 2.
                if (dataBeanList.size() > 0) {
                    page++;
                } else {
                    page = 1;
                }
                getGoodsData();
            }

        });
        mLoopPager = view_head.findViewById(R.id.my_ad_viewpage);
        ll_tag = view_head.findViewById(R.id.ll_tag);
        LinearLayout lin_banner = view_head.findViewById(R.id.lin_banner);
        lin_viewPage = view_head.findViewById(R.id.lin_viewPage);
        viewpagemeua = view_head.findViewById(R.id.viewpagemeua);
        indicator_line = view_head.findViewById(R.id.indicator_line);
        txt_tag_1 = view_head.findViewById(R.id.txt_tag_1);
        txt_tag_2 = view_head.findViewById(R.id.txt_tag_2);
        txt_tag_3 = view_head.findViewById(R.id.txt_tag_3);
        txt_tag_4 = view_head.findViewById(R.id.txt_tag_4);
        // The first tab has no price bounds, which matches the unset start_price and end_price, so
        // it starts selected.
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
        // Without arguments the banner's visibility is left as the layout sets it. With "-1" the
        // banners come from the cached "MAIN_LOGO" JSON, and any other category hides the banner.
        if (bundle != null) {
            cate = bundle.getString("TBCate");
            if (!TextUtils.isEmpty(cate) && cate.equals("-1")) {
                cate = "";
                String main_logo = (String) SPUtils.get(getActivity(), "MAIN_LOGO", "");
                if (!TextUtils.isEmpty(main_logo)) {
                    AdBean adBean = gson.fromJson(main_logo, AdBean.class);
                    if (adBean != null) {
                        AdBean.DataBean dataBean = adBean.getData();
                        if (dataBean != null) {
                            List<Lock_Banner> banners = dataBean.getTrader_store_banner();
                            // The banner is shown only when the cached data has at least one
                            // trader_store_banner entry.
                            if (banners != null && banners.size() > 0) {
                                lin_banner.setVisibility(View.VISIBLE);
                                initBanner(banners);
                            } else {
                                lin_banner.setVisibility(View.GONE);
                            }
                        }
                    }
                }
            } else {
                lin_banner.setVisibility(View.GONE);
            }
        }
        // Both requests are sent at once and their results update separate parts of the screen.
        getHotData();
        getGoodsData();
    }

    /**
     * Requests the first 12 hot items (hot=1) for the current location and category. A 200 code
     * with items fills and shows the hot strip, and an empty result hides it. Errors are ignored,
     * which leaves the strip as it was.
     */
    private void getHotData() {
        HashMap<String, String> map = new HashMap<>();
        map.put("page", "1");
        map.put("pagesize", "12");
        map.put("lat", String.valueOf(userConfig.lat));
        map.put("lnt", String.valueOf(userConfig.lnt));
        map.put("hot", "1");
        if (!TextUtils.isEmpty(cate) )
            map.put("cate", cate);
        Http_Request.post_Data("traderstoring", "list", map, new Http_Request.Callback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String res) {
                try {
                    JSONObject json = new JSONObject(res);
                    int code = json.getInt("code");
                    if (code == 200) {
                        Shop_DetailBean bean = gson.fromJson(res, Shop_DetailBean.class);
                        List<Shop_DetailBean.DataBean> list = bean.getData();
                        if (list != null && list.size() > 0) {
                            lin_viewPage.setVisibility(View.VISIBLE);
                            setGridView(list);
                        } else {
                            lin_viewPage.setVisibility(View.GONE);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Builds one pager page, each with its own GridView and adapter, for each sublist that
     * Util.splitList(tjList, 3) returns. A click opens that page's item.
     */
    private void setGridView(final List<Shop_DetailBean.DataBean> tjList) {
        List<View> listView = new ArrayList<>();
        List<List<Shop_DetailBean.DataBean>> lists = Util.splitList(tjList, 3);
        for (final List<Shop_DetailBean.DataBean> list : lists) {
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.space_grideview, null);
            GridView gridview_meua = (GridView) view.findViewById(R.id.gridview_meua);
            // 设置Adapter
            Gridview_Shop_Adapter sj_meua_adapter = new Gridview_Shop_Adapter(getActivity(), list);
            gridview_meua.setAdapter(sj_meua_adapter);
            gridview_meua.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The clicked item's bean is passed as a Serializable "goodsBean" extra. Any
                    // failure while starting the activity is swallowed.
                    try {
                        startActivity(new Intent(getActivity(), Shop_GoodsDetailActivity.class)
                                .putExtra("goodsBean", (Serializable) list.get(position)));
                    } catch (Exception e) {
                    }
                }
            });
            listView.add(view);
        }
        if (listView.size() > 0) {
            // 设置适配器
            if (adapter_meua != null){
                adapter_meua=null;}
            adapter_meua = new ViewPage_Meua_Adapter(getActivity(), listView);
            viewpagemeua.setAdapter(adapter_meua);
            viewpagemeua.setFocusable(false);
            // The line indicator appears only when there are at least two pages to move between.
            if (listView.size() > 1) {
                indicator_line.setVisibility(View.VISIBLE);
                indicator_line.attachViewPager(viewpagemeua);
            } else {
                indicator_line.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Sends the current page, pageSize, location and any non-empty category and price bounds.
     * Every entry point sets page before calling this.
     */
    private void getGoodsData() {
        HashMap<String, String> map = new HashMap<>();
        map.put("page", String.valueOf(page));
        map.put("pagesize", String.valueOf(pageSize));
        map.put("lat", String.valueOf(userConfig.lat));
        map.put("lnt", String.valueOf(userConfig.lnt));
        if (!TextUtils.isEmpty(cate)){
            map.put("cate", cate);}
        if (!TextUtils.isEmpty(start_price))
            map.put("start_price", start_price);
        if (!TextUtils.isEmpty(end_price))
            map.put("end_price", end_price);
        Http_Request.post_Data("traderstoring", "list", map, new Http_Request.Callback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // Undoes the increment from onLoadMore so the page that failed is requested again;
                // page never drops below 1.
                if (page > 1) {
                    page--;
                }
            }

            @Override
            public void onResponse(String res) {
                try {
                    JSONObject json = new JSONObject(res);
                    int code = json.getInt("code");
                    if (code == 200) {
                        Shop_DetailBean bean = gson.fromJson(res, Shop_DetailBean.class);
                        List<Shop_DetailBean.DataBean> list = bean.getData();
                        if (list != null && list.size() > 0) {
                            // Page 1 replaces the whole list and points the adapter at it, which
                            // is how a refresh or filter change discards old rows.
                            if (page == 1) {
                                dataBeanList = list;
                                re_adapter.setGridDataList(dataBeanList);
                            } else {
                                // The item count is taken before the append, so the inserted range
                                // starts right after the existing rows.
                                int start = re_adapter.getItemCount();
                                dataBeanList.addAll(list);
                                re_adapter.notifyItemRangeInserted(start, list.size());
                            }
                            // A full page (18 or more items) suggests more may follow, so the
                            // footer shows. A shorter page marks the end.
                            if (list.size() >= pageSize) {
                                view_floot.setVisibility(View.VISIBLE);
                            } else {
                               view_floot.setVisibility(View.GONE);
                            }
                        } else {
                            // An empty first page clears the adapter. An empty later page keeps
                            // the rows already shown.
                            if (page == 1)
                                re_adapter.clean();
                            view_floot.setVisibility(View.GONE);
                        }
                    } else {
                        // Any code other than 200 only hides the footer and leaves the list as it
                        // is.
                        view_floot.setVisibility(View.GONE);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Fills three parallel lists by index (image, link, name) for the banner adapter. With three
     * banners this gives three dots and rotation from six seconds on. With one banner there are no
     * dots and no rotation.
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
            ll_tag.removeAllViews();
            if (listAdbean.size() > 1) {
                creatTag(listAdbean.size());
                // The first tick comes after six seconds. From then on mLooperTask keeps reposting
                // itself.
                if (mhandler != null)
                    mhandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mLooperTask.run();
                        }
                    }, 6 * 1000);
            }
        }

    }

    /**
     * Adds size dots of 40x40 pixels with 10 pixel padding, showing the first as selected to match
     * the pager's starting page.
     */
    private void creatTag(int size) {
        tags = new ImageView[size];
        for (int i = 0; i < size; i++) {
            ImageView imageView = new ImageView(getActivity());
            if (i == 0) {
                imageView.setImageResource(R.mipmap.page_point_selected);
            } else {
                imageView.setImageResource(R.mipmap.page_point_normal);
            }
            imageView.setPadding(10, 10, 10, 10);
            imageView.setLayoutParams(new ViewGroup.LayoutParams(40, 40));
            tags[i] = imageView;
            ll_tag.addView(imageView);
        }
    }


    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {

        if (tags == null) return;
        if (listAdbean == null || listAdbean.size() == 0) return;

        // Maps the pager position onto a banner index. For example, position 7 with 3 banners
        // selects dot 1.
        int selectItem = position % listAdbean.size();
        for (int i = 0; i < tags.length; i++) {

            if (i == selectItem) {
                tags[i].setImageResource(R.mipmap.page_point_selected);
            } else {
                tags[i].setImageResource(R.mipmap.page_point_normal);
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    private boolean mIsTouch = false;

    @Override
    public void onPagerTouch(boolean isTouch) {
        // Pressing cancels the pending rotation tick and releasing schedules a new one six seconds
        // later, so the banner does not jump while the user holds it.
        mIsTouch = isTouch;
        if (mLooperTask == null) return;
        if (mIsTouch == true) {
            mhandler.removeCallbacks(mLooperTask);
        } else {
            mhandler.postDelayed(mLooperTask, 6 * 1000);
        }
    }

    /**
     * Moves the banner pager forward one page every six seconds unless it is being touched. It
     * removes itself before reposting so that only one tick is pending at a time.
     */
    private Runnable mLooperTask = new Runnable() {

        @Override
        public void run() {
            if (mIsTouch == false) {
                int nextItem = mLoopPager.getCurrentItem() + 1;
                mLoopPager.setCurrentItem(nextItem, true);
            }
            mhandler.removeCallbacks(this);
            mhandler.postDelayed(this, 6 * 1000);

        }
    };

    /**
     * With no network the spinner stops at once. Otherwise page 1 of the goods is reloaded, and
     * the spinner hides after a fixed 1.5 seconds whether or not the response has come.
     */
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
            getGoodsData();
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    swipeLayout.setRefreshing(false);
                    isRefresh = false;
                }
            }, 1500);
        }
    }

    /**
     * The price tabs are all, 0 to 100, 100 to 200 and 200 and up. An empty string leaves that
     * side open, because getGoodsData skips empty bounds.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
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

    /**
     * Selects only the clicked tab, then reloads from page 1 so the filtered results replace the
     * list.
     */
    private void updateView(TextView tx_view) {
        for (TextView view : tx_list) {
            if (tx_view == view) {
                view.setSelected(true);
            } else {
                view.setSelected(false);
            }
        }
        page = 1;
        getGoodsData();
    }

    /**
     * onStop clears every pending callback on mhandler, so rotation is restarted here after three
     * seconds when there is more than one banner.
     */
    @Override
    public void onStart() {
        super.onStart();
        if (mhandler != null)
            mhandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (listAdbean != null && listAdbean.size() > 1) {
                        if (mLooperTask != null)
                            mLooperTask.run();
                    }
                }
            }, 3000);
    }

    /**
     * Reloads the goods from page 1 when the "LOCAT_REFRESH_SHOP" broadcast arrives. The hot strip
     * is not refreshed.
     */
    public class ReshreBro extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String act = intent.getAction();
            if (!TextUtils.isEmpty(act) && act.equals("LOCAT_REFRESH_SHOP")) {
                page = 1;
                getGoodsData();
            }
        }
    }

    @Override
    public void onDestroy() {
        // Stops the rotation and unregisters the receiver before the fragment goes away.
        if (mhandler != null && mLooperTask != null)
            mhandler.removeCallbacks(mLooperTask);
        if (bro != null)
            getActivity().unregisterReceiver(bro);
        super.onDestroy();

    }

    @Override
    public void onStop() {
        super.onStop();
        if (mhandler != null && mLooperTask != null) {
            mhandler.removeCallbacks(mLooperTask);
            // Also drops the one-shot posts from initBanner and onStart, so no rotation starts
            // while the fragment is stopped.
            mhandler.removeCallbacksAndMessages(null);
        }
    }
}
