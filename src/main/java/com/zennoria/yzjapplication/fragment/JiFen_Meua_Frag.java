/*
 * A fragment that shows a paged, filterable goods list from the "discover"/"scoreshop" endpoint,
 * with an optional auto-scrolling image banner in the list header. initView reads the arguments,
 * builds the list with its header and footer, and starts the first page load; the banner is
 * requested only when the "TBCate" argument is "-1". Paging state (page, start_price, end_price,
 * cate) is shared by getGoodsData and every trigger that calls it: load-more, pull-to-refresh and
 * the four price tags. The banner loop is driven by mLooperTask on mhandler, which touch events
 * and the start/stop lifecycle pause and resume.
 */
package com.zennoria.yzjapplication.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.donkingliang.headerviewadapter.view.HeaderRecyclerView;
import com.google.gson.Gson;
import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.adapter.SJ_JF_Goods_Adapter;
import com.zennoria.yzjapplication.adapter.Space_PagerAdapter;
import com.zennoria.yzjapplication.adapter.ViewPage_Meua_Adapter;
import com.zennoria.yzjapplication.base.BaseLazyFragment;
import com.zennoria.yzjapplication.bean.AdBean;
import com.zennoria.yzjapplication.bean.Exchange_Goods_Bean;
import com.zennoria.yzjapplication.bean.Lock_Banner;
import com.zennoria.yzjapplication.bean.SJ_JF_ADBean;
import com.zennoria.yzjapplication.bean.UserConfig;
import com.zennoria.yzjapplication.custom.EndlessRecyclerOnScrollListener;
import com.zennoria.yzjapplication.custom.MyAd_ViewPager;
import com.zennoria.yzjapplication.custom.ViewPagerIndicator;
import com.zennoria.yzjapplication.net_http.Http_Request;
import com.zennoria.yzjapplication.tools.NetWorkUtils;
import com.zennoria.yzjapplication.tools.SPUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class JiFen_Meua_Frag extends BaseLazyFragment implements SwipeRefreshLayout
        .OnRefreshListener, ViewPager.OnPageChangeListener, MyAd_ViewPager.OnViewPagerTouchListener, View.OnClickListener {

    /**
     * Guards onRefresh against re-entry until the 1500 ms delayed reset clears it.
     */
    private boolean isRefresh;
    private SwipeRefreshLayout swipeLayout;
    private HeaderRecyclerView recycleview;
    private SJ_JF_Goods_Adapter re_adapter;
    /**
     * True while the user's finger is on the banner; mLooperTask skips advancing while it is set.
     */
    private boolean mIsTouch = false;
    private LinearLayout lin_banner;
    private LinearLayout lin_viewPage;
    private MyAd_ViewPager mLoopPager;
    private LinearLayout ll_tag;
    /**
     * One indicator dot per banner image, indexed the same as the banner list; stays null when
     * there are fewer than two images.
     */
    private ImageView[] tags;
    private Space_PagerAdapter mLooperPagerAdapter;
    /**
     * Image URLs of the current banner, kept in step by index with pic_url_list and pic_name_list;
     * its size is the modulus used in onPageSelected.
     */
    private List<String> listAdbean;
    private UserConfig userConfig;
    private View view_floot;
    /**
     * 1-based page number sent to the server; a value of 1 makes the response replace the list
     * rather than append to it.
     */
    private int page = 1;
    /**
     * Rows requested per page; a page returning at least this many rows is taken to mean more may
     * follow, which keeps the footer visible.
     */
    private int pageSize = 18;
    private String order = "1";
    private String type = "";
    /**
     * Category filter sent as "cate"; left empty, it is omitted from the request.
     */
    private String cate = "";
    /**
     * Backing list shared with re_adapter; later pages are appended in place so the adapter can be
     * told about only the inserted range.
     */
    private List<Exchange_Goods_Bean.DataBeanX.DataBean> dataBeanList = new ArrayList<>();
    private Gson gson;
    private ArrayList<String> pic_url_list;
    private ArrayList<String> pic_name_list;
    private String sj_phone;
    private String sj_order;
    private ViewPage_Meua_Adapter adapter_meua;
    private TextView txt_tag_1;
    private TextView txt_tag_2;
    private TextView txt_tag_3;
    private TextView txt_tag_4;
    private boolean tag_1;
    private boolean tag_2;
    private boolean tag_3;
    private boolean tag_4;
    private List<TextView> tx_list;
    /**
     * Price bounds set by the tag clicks; an empty value is left out of the request, so the bound
     * is open.
     */
    private String start_price;
    private String end_price;
    private ViewPager viewpagemeua;
    private ViewPagerIndicator indicator_line;

    @Override
    protected int setLayout() {
        // gson is created here because both response handlers and getLocat_ad parse with it.
        userConfig = UserConfig.instance();
        gson = new Gson();
        return R.layout.exchange_meua;
    }

    @Override
    protected void initView(View main_view) {
        // Arguments are read before the adapter is built, because the adapter constructor takes
        // sj_phone and sj_order.
        Bundle args = getArguments();
        if (args != null) {
            sj_phone = args.getString("sj_phone");
            sj_order = args.getString("sj_order");
            cate = args.getString("TBCate");
        }
        recycleview = (HeaderRecyclerView) main_view.findViewById(R.id.recycleview);
        recycleview.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager
                .VERTICAL, false));
        recycleview.setFocusable(false);
        recycleview.setHasFixedSize(true);
        re_adapter = new SJ_JF_Goods_Adapter(getActivity(), sj_phone, sj_order);
        re_adapter.setGridDataList(dataBeanList);
        recycleview.setAdapter(re_adapter);
        swipeLayout = (SwipeRefreshLayout) main_view.findViewById(R.id.swipeLayout);
        swipeLayout.setOnRefreshListener(this);
        // Inflating with recycleview as parent but without attaching gives the header and footer
        // proper layout params; the list itself adds them.
        View view_head = LayoutInflater.from(getActivity()).inflate(R.layout.jifen_head,
                recycleview, false);
        view_floot = LayoutInflater.from(getActivity()).inflate(R.layout.view_floot,
                recycleview, false);
        recycleview.addHeaderView(view_head);
        recycleview.addFooterView(view_floot);
        recycleview.addOnScrollListener(new EndlessRecyclerOnScrollListener() {

            @Override
            public void onLoadMore() {
                // An empty list means nothing has loaded yet, so load-more starts again from page
                // 1 instead of skipping ahead.
                if (dataBeanList.size() > 0) {
                    page++;
                } else {
                    page = 1;
                }
                getGoodsData();
            }
        });
        mLoopPager = (MyAd_ViewPager) view_head.findViewById(R.id.my_ad_viewpage);
        ll_tag = (LinearLayout) view_head.findViewById(R.id.ll_tag);
        lin_banner = (LinearLayout) view_head.findViewById(R.id.lin_banner);
        lin_viewPage = (LinearLayout) view_head.findViewById(R.id.lin_viewPage);
        viewpagemeua = (ViewPager) view_head.findViewById(R.id.viewpagemeua);
        indicator_line = (ViewPagerIndicator) view_head.findViewById(R.id.indicator_line);
        txt_tag_1 = (TextView) view_head.findViewById(R.id.txt_tag_1);
        txt_tag_2 = (TextView) view_head.findViewById(R.id.txt_tag_2);
        txt_tag_3 = (TextView) view_head.findViewById(R.id.txt_tag_3);
        txt_tag_4 = (TextView) view_head.findViewById(R.id.txt_tag_4);
        // Tag 1, with no price bounds, is the initial selection, matching the unset start_price
        // and end_price.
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
        // "-1" acts as a marker for showing the banner, not as a real category, so it is cleared
        // before getGoodsData sends cate.
        if (!TextUtils.isEmpty(cate) && cate.equals("-1")) {
            cate = "";
            get_JF_Ad();
        } else {
            lin_banner.setVisibility(View.GONE);
        }
        getGoodsData();
    }

    /**
     * Asks the server for banner images for this trader, and falls back to the cached copy on a
     * network error, a non-200 code or an empty list.
     */
    private void get_JF_Ad() {
        HashMap<String,String> map = new HashMap<>();
        if (!TextUtils.isEmpty(sj_phone)) {
            map.put("trader_phone", sj_phone);
        }
        if (!TextUtils.isEmpty(sj_order)) {
            map.put("trader_order", sj_order);
        }
        Http_Request.post_Data("discover", "scorebanner", map, new Http_Request.Callback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                getLocat_ad();
            }

            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jo = new JSONObject(response);
                    int code = jo.getInt("code");
                    if (code == 200) {
                        SJ_JF_ADBean adBean = gson.fromJson(response, SJ_JF_ADBean.class);
                        SJ_JF_ADBean.DataBean data = adBean.getData();
                        // When data is null neither branch runs, so the banner keeps whatever
                        // visibility the layout gave it.
                        if (data != null) {
                            SJ_JF_ADBean.DataBean.TraderScoreBannerBean trader_score_banner = data.getTrader_score_banner();
                            List<Lock_Banner> list = trader_score_banner != null ? trader_score_banner.getList() : null;
                            if (list != null&&list.size()>0) {
                                lin_banner.setVisibility(View.VISIBLE);
                                initBanner(list);
                            } else {
                                getLocat_ad();
                            }
                        }
                    } else {
                        getLocat_ad();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });
    }

    /**
     * Builds the banner from JSON cached in SPUtils under "MAIN_LOGO"; with no cached string, or a
     * null bean or data, it does nothing.
     */
    private void getLocat_ad() {
        String main_logo = (String) SPUtils.get(getActivity(), "MAIN_LOGO", "");
        if(!TextUtils.isEmpty(main_logo)){
            AdBean adbean = gson.fromJson(main_logo, AdBean.class);
            if(adbean!=null){
                AdBean.DataBean data = adbean.getData();
                if(data!=null){
                    List<Lock_Banner> list = data.getTrader_score_banner();
                    if(list!=null&&list.size()>0){
                        lin_banner.setVisibility(View.VISIBLE);
                        initBanner(list);
                    }else{
                        lin_banner.setVisibility(View.GONE);
                    }
                }
            }
        }
    }


    /**
     * Posts the current page and filters; empty filters are omitted, except that "order" is always
     * sent, as an empty string when sj_order is missing.
     */
    private void getGoodsData() {
        HashMap<String, String> map = new HashMap<>();
        map.put("page", String.valueOf(page));
        map.put("pagesize", String.valueOf(pageSize));
        if (!TextUtils.isEmpty(cate)) {
            map.put("cate", cate);
        }
        if (!TextUtils.isEmpty(start_price)) {
            map.put("start_price", start_price);
        }
        if (!TextUtils.isEmpty(end_price)) {
            map.put("end_price", end_price);
        }
        if (!TextUtils.isEmpty(sj_phone)) {
            map.put("phone", sj_phone);
        }
        if (!TextUtils.isEmpty(sj_order)) {
            map.put("order", sj_order);
        }else{
            map.put("order", "");
        }

        Http_Request.post_Data("discover", "scoreshop", map, new Http_Request.Callback() {

            @Override
            public void onError(Call call, Exception e, int id) {
                // Rolls back the page increment made by onLoadMore so the next attempt asks for
                // the same page again; for example, a failed page 3 returns page to 2.
                if (page > 1) {
                    page--;
                }
            }

            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jo = new JSONObject(response);
                    int code = jo.getInt("code");
                    if (code == 200) {
                        Exchange_Goods_Bean bean = gson.fromJson(response, Exchange_Goods_Bean.class);
                        Exchange_Goods_Bean.DataBeanX dataBeanX = bean.getData();
                        if (dataBeanX != null) {
                            List<Exchange_Goods_Bean.DataBeanX.DataBean> list = dataBeanX.getData();
                            if (list != null && list.size() > 0) {
                                // On page 1 the list reference is replaced, so the adapter must be
                                // handed the new list; on later pages the shared list grows in
                                // place.
                                if (page==1) {
                                    dataBeanList = list;
                                    re_adapter.setGridDataList(dataBeanList);
                                } else {
                                    // The adapter count is read before addAll, so it is the
                                    // position where the new rows start.
                                    int start = re_adapter.getItemCount();
                                    dataBeanList.addAll(list);
                                    re_adapter.notifyItemRangeInserted(start, list.size());
                                }
                                // With pageSize 18, a page of 18 rows shows the footer, while a
                                // page of 7 hides it, since the data has run out.
                                if (list.size() >= pageSize) {
                                    view_floot.setVisibility(View.VISIBLE);
                                } else {
                                    view_floot.setVisibility(View.GONE);
                                }
                            } else {
                                // An empty first page empties the adapter, so an old result does
                                // not stay on screen under a new filter.
                                if (page==1) {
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
                    e.printStackTrace();
                }

            }
        });
    }

    /**
     * Splits the banner beans into three parallel lists by index, then loads the pager and, for
     * more than one image, adds indicator dots and starts the loop after 6 s.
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
        // With an empty input nothing is reset, so the pager keeps its previous images.
        if (listAdbean.size() > 0) {
            if (mLooperPagerAdapter != null) {
                mLooperPagerAdapter.setDataAll(listAdbean, pic_url_list,pic_name_list);
                mLooperPagerAdapter.notifyDataSetChanged();
            }
            // Removing the old dots first stops a reload from stacking a second set.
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
     * Creates size dots, with the first shown as selected, each 40 by 40 px with 10 px padding;
     * tags is rebuilt so its length matches the new banner list.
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
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(40, 40);
            imageView.setLayoutParams(layoutParams);
            tags[i] = imageView;
            ll_tag.addView(imageView);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {

        // tags is null when only one banner image exists, so there are no dots to update.
        if (tags == null) {
            return;
        }

        if (listAdbean != null && listAdbean.size() != 0) {

            // Folds the pager position back onto a banner index; for example, with 3 images,
            // position 7 gives index 1.
            int index = position % listAdbean.size();

            for (int i = 0; i < tags.length; i++) {
                if (i == index) {
                    tags[i].setImageResource(R.mipmap.page_point_selected);
                } else {
                    tags[i].setImageResource(R.mipmap.page_point_normal);
                }
            }
        }

    }


    @Override
    public void onPageScrollStateChanged(int state) {
    }


    /**
     * A touch removes the pending loop step; a release schedules the next step 6 s later, so the
     * banner does not jump right after the user lets go.
     */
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

    // Moves the banner to the next page every 6 seconds unless the user is touching it
    private Runnable mLooperTask = new Runnable() {

        @Override
        public void run() {
            if (!mIsTouch) {
                mLoopPager.setCurrentItem(mLoopPager.getCurrentItem() + 1, true);
            }
            // Removing any pending copy before reposting keeps a single loop running, even though
            // both initBanner and onStart can start it.
            mhandler.removeCallbacks(this);
            mhandler.postDelayed(this, 6000);
        }
    };

    @Override
    public void onRefresh() {
        // A pull while a refresh is in progress is ignored; without a network connection the
        // spinner is dismissed at once and nothing is requested.
        if (!isRefresh) {
            isRefresh = true;
            if (!NetWorkUtils.isNetWorkAvailable(getActivity())) {
                swipeLayout.setRefreshing(false);
                isRefresh = false;
                return;
            }
            // Resetting to page 1 makes the response replace the list.
            page = 1;
            getGoodsData();
            // The spinner is cleared after a fixed 1500 ms, whether or not the request has
            // finished.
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
    public void onStart() {
        super.onStart();
        // The loop is restarted 3 s after the fragment becomes visible again, but only if the
        // banner has more than one image; onStop clears it.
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
        // Removes the pending loop step so it does not touch mLoopPager after the fragment is
        // gone.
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
            // This also drops every other callback queued on mhandler, including a pending
            // initBanner start, so onStart must start the loop again.
            mhandler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public void onClick(View v) {
        // Each tag sets a price range and reloads from page 1; for example, tag 3 sends
        // start_price 100 and end_price 200, while tag 4 sends only start_price 200.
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

    /**
     * Marks only the clicked tag as selected by comparing object identity, then resets to page 1
     * so the filtered result replaces the current list.
     */
    private void updateView(TextView tx_view) {
        for (TextView txt : tx_list) {
            if (tx_view == txt) {
                txt.setSelected(true);
            } else {
                txt.setSelected(false);
            }
        }
        page = 1;
        getGoodsData();
    }
}
