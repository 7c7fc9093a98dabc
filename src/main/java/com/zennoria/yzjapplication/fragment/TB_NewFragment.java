/*
 * Shows one of four product lists under a banner carousel, in a swipe-to-refresh RecyclerView. The
 * integer code from the fragment arguments picks the server endpoint and which banner list, read
 * from JSON cached under MAIN_LOGO, fills the header. initView, onRefresh and the endless-scroll
 * listener set the shared page counter and then call a request method. Its callback replaces the
 * list on page 1 and appends on later pages. The carousel advances through mLooperTask on
 * mhandler: onStart and initBanner start it, touching the pager pauses it, and onStop and
 * onDestroy remove it.
 */
package com.zennoria.yzjapplication.fragment;

import android.graphics.Color;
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

import com.donkingliang.headerviewadapter.view.HeaderRecyclerView;
import com.google.gson.Gson;
import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.adapter.Space_PagerAdapter;
import com.zennoria.yzjapplication.adapter.Tb_RecycleAdapter;
import com.zennoria.yzjapplication.base.BaseLazyFragment;
import com.zennoria.yzjapplication.bean.AdBean;
import com.zennoria.yzjapplication.bean.CommodyList;
import com.zennoria.yzjapplication.bean.Configure;
import com.zennoria.yzjapplication.bean.Lock_Banner;
import com.zennoria.yzjapplication.bean.UserConfig;
import com.zennoria.yzjapplication.custom.EndlessRecyclerOnScrollListener;
import com.zennoria.yzjapplication.custom.MyAd_ViewPager;
import com.zennoria.yzjapplication.net_http.Api;
import com.zennoria.yzjapplication.tools.Des3;
import com.zennoria.yzjapplication.tools.NetWorkUtils;
import com.zennoria.yzjapplication.tools.SPUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONObject;

public class TB_NewFragment extends BaseLazyFragment implements SwipeRefreshLayout.OnRefreshListener, ViewPager.OnPageChangeListener, MyAd_ViewPager.OnViewPagerTouchListener {
    private UserConfig userConfig;
    private SwipeRefreshLayout swipeLayout;
    private HeaderRecyclerView recycleview;
    private Tb_RecycleAdapter re_adapter;
    /**
     * page is 1-based and is sent with every request. pageSize, 18, is sent as each. getGoods and
     * getData_hot also use it to decide whether the footer view is shown.
     */
    private int page = 1, pageSize = 18;
    private String cate = "";
    /**
     * Set while a pull-to-refresh is running so onRefresh ignores repeated pulls. The delayed
     * runnable in onRefresh clears it, and so does a getGoods response.
     */
    private boolean isRefresh = false;
    private Gson gson;
    private MyAd_ViewPager mLoopPager;  //轮播页面
    /**
     * Parallel lists filled by initBanner: the same index holds one banner's picture, link and
     * caption.
     */
    private ArrayList<String> listAdbean, pic_url_list, pic_name_list;
    private Space_PagerAdapter mLooperPagerAdapter; //轮播页面adapter
    private LinearLayout lin_banner;
    private LinearLayout ll_tag;  //轮播小标志
    /**
     * One indicator dot per banner, indexed like listAdbean; it stays null while there is at most
     * one banner.
     */
    private ImageView[] tags;
    private View view_floot;
    /**
     * 1 loads goods/dayofrecom, 2 goods/tblist with sort 0, 3 goods/tb9list, 4 goods/tblist with
     * sort 1.
     */
    private int code;  //列表类型，决定请求的接口和轮播图
    private AdBean adBean;
    private AdBean.DataBean dataBean;
    private List<Lock_Banner> banners;
    /**
     * The list handed to the adapter. A page-1 response replaces it, and later pages are appended
     * to it in place.
     */
    private List<CommodyList.DataBean> dataBeanList;
    private boolean mIsTouch = false;  //标志是否有触摸事件

    /**
     * Besides giving the layout id, this fetches the UserConfig instance and creates the Gson used
     * by initView and every request callback.
     */
    @Override
    protected int setLayout() {
        userConfig = UserConfig.instance();
        gson = new Gson();
        return R.layout.tb_new_lay;
    }

    @Override
    protected void initView(View view) {
        // Both values come from the fragment arguments, so the fragment must be created with a
        // Bundle holding TBCate and code.
        cate = getArguments().getString("TBCate");
        code = getArguments().getInt("code");
        recycleview = view.findViewById(R.id.recycleview);
        re_adapter = new Tb_RecycleAdapter(getActivity(), code);
        recycleview.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        recycleview.setFocusable(false);
        recycleview.setHasFixedSize(true);
        re_adapter.setGridDataList(dataBeanList);
        recycleview.setAdapter(re_adapter);

        // Both views are inflated against the RecyclerView for layout params but not attached,
        // because addHeaderView and addFooterView below add them.
        View view_head = LayoutInflater.from(getActivity()).inflate(R.layout.tb_img_head, recycleview, false);
        view_floot = LayoutInflater.from(getActivity()).inflate(R.layout.view_floot, recycleview, false);
        //轮播
        mLoopPager = view_head.findViewById(R.id.my_ad_viewpage);
        ll_tag = view_head.findViewById(R.id.ll_tag);
        lin_banner = view_head.findViewById(R.id.lin_banner);
        mLooperPagerAdapter = new Space_PagerAdapter(getActivity());
        mLoopPager.setAdapter(mLooperPagerAdapter);
        mLoopPager.setOnViewPagerTouchListener(this);
        mLoopPager.addOnPageChangeListener(this);
        recycleview.addHeaderView(view_head);
        recycleview.addFooterView(view_floot);
        // Scrolling to the end loads the next page with the same endpoint choice as initView.
        recycleview.addOnScrollListener(new EndlessRecyclerOnScrollListener() {
            @Override
            public void onLoadMore() {
                // With nothing loaded yet, the counter restarts at page 1 so the response replaces
                // the list instead of appending to it.
                if (dataBeanList != null && dataBeanList.size() > 0) {
                    page++;
                } else {
                    page = 1;
                }
                // A code outside 1 to 4 requests nothing.
                switch (code) {
                    case 1:
                        getGoods();
                        break;
                    case 2:
                        getData_hot("0");
                        break;
                    case 3:
                        getData();
                        break;
                    case 4:
                        getData_hot("1");
                        break;
                }
            }
        });


        swipeLayout = view.findViewById(R.id.swipeLayout);
        swipeLayout.setOnRefreshListener(this);
        swipeLayout.setColorSchemeColors(getResources().getColor(R.color.gray_del),
                Color.GREEN, Color.BLUE);
        swipeLayout.setDistanceToTriggerSync(300);// 手指滑动距离显示加载小球

        //得到首页轮播图数据
        String main_logo = (String) SPUtils.get(getActivity(), "MAIN_LOGO", "");
        // The cached JSON is optional; when it is empty, dataBean stays null and no banner list is
        // chosen, so the header banner is hidden below.
        if (!TextUtils.isEmpty(main_logo)) {
            adBean = gson.fromJson(main_logo, AdBean.class);
            if (adBean != null) {
                dataBean = adBean.getData();
            }
        }

        // Each case resets the page, starts the first request and picks the banner list for that
        // list type, for example code 2 uses getHot_banner.
        switch (code) {
            case 1:
                page = 1;
                getGoods();
                if (dataBean != null) {
                    banners = dataBean.getDay_rec_banner();
                }
                break;
            case 2:
                page = 1;
                getData_hot("0");
                if (dataBean != null) {
                    banners = dataBean.getHot_banner();
                }
                break;
            case 3:
                page = 1;
                getData();
                if (dataBean != null) {
                    banners = dataBean.getTop99_banner();
                }
                break;
            case 4:
                page = 1;
                getData_hot("1");
                if (dataBean != null) {
                    banners = dataBean.getSales_banner();
                }
                break;
        }

        // The banner area is shown only when the chosen list has at least one entry.
        if (banners != null && banners.size() > 0) {
            lin_banner.setVisibility(View.VISIBLE);
            initBanner(banners);
        } else {
            lin_banner.setVisibility(View.GONE);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // After 3000 ms the carousel starts turning, but only with two or more banners. The first
        // run of mLooperTask reposts itself every 6000 ms.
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
        // Removes the pending carousel step so it does not run after the fragment is destroyed.
        if (mhandler != null && mLooperTask != null) {
            mhandler.removeCallbacks(mLooperTask);
        }
        super.onDestroy();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Both pending mLooperTask posts and every other pending message on mhandler are dropped,
        // so the carousel stops while the fragment is not visible.
        if (mhandler != null && mLooperTask != null) {
            mhandler.removeCallbacks(mLooperTask);
            mhandler.removeCallbacksAndMessages(null);
        }
    }


    //轮播
    private void initBanner(List<Lock_Banner> dataBeanList) {
        // New lists are built each call, so calling it again replaces the banners instead of
        // adding to them.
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
            // Old dots are cleared even for a single banner, which gets no dot and no auto-scroll.
            ll_tag.removeAllViews();
            if (listAdbean.size() > 1) {
                creatTag(listAdbean.size());

                if (mhandler != null) {
                    // Starts the carousel 6000 ms after the banners are set; mLooperTask then
                    // keeps its own 6000 ms cycle.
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

    private void creatTag(int size) {
        // Builds one 40 by 40 pixel dot per banner, with 10 pixels of padding. The first dot
        // starts selected to match page 0.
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

    //tb9list列表
    private void getData() {
        // TextUtils.isEmpty is true for null as well as "", so a missing category is sent as an
        // empty cname.
        if (TextUtils.isEmpty(cate)) {
            cate = "";
        }
        // The sign parameter is the Des3 encoding of the module, the action and
        // Configure.sign_key. The user id and the bearer token come from UserConfig.
        PostFormBuilder builder = OkHttpUtils.post().url(Api.BIZ + "goods/tb9list")
                .addParams("sign", Des3.encode("goods,tb9list," + Configure.sign_key))
                .addParams("page", String.valueOf(page))
                .addParams("each", String.valueOf(pageSize))
                .addParams("type", "tb")
                .addParams("user_id", userConfig.uid)
                .addParams("cname", cate)
                .addParams("exchange_gold", "true")
                .addHeader("Authorization", "Bearer " + userConfig.token);
        builder.build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // Steps the counter back after a failed load-more, so the next scroll asks for the
                // same page again. Page 1 is never decremented.
                if (page > 1) {
                    page--;
                }
                if (getActivity() != null) {
                    toast("网络异常，请检查重试...");
                }
            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    JSONObject object = new JSONObject(response);
                    // This local code is the server status field, not the fragment's list type.
                    int code = object.getInt("code");
                    if (code == 200) {
                        CommodyList commodyList = gson.fromJson(response, CommodyList.class);
                        List<CommodyList.DataBean> list = commodyList.getData();
                        if (list.size() > 0) {
                            // Page 1 replaces the adapter's list. Later pages are appended and
                            // only the new range is announced: with 18 items already shown, 18
                            // more are inserted from the adapter's current count. An empty page
                            // changes nothing, and any parsing exception is caught with the list
                            // left as it was.
                            if (page == 1) {
                                dataBeanList = list;
                                re_adapter.setGridDataList(dataBeanList);
                            } else {
                                int start = re_adapter.getItemCount();
                                dataBeanList.addAll(list);
                                re_adapter.notifyItemRangeInserted(start, list.size());
                            }
                        }
                    }
                } catch (Exception e) {
                }
            }
        });
    }

    //每日推荐
    private void getGoods() {
        if (TextUtils.isEmpty(cate)) {
            cate = "";
        }
        PostFormBuilder builder = OkHttpUtils.post().url(Api.BIZ + "goods/dayofrecom")
                .addParams("sign", Des3.encode("goods,dayofrecom," + Configure.sign_key))
                .addParams("user_id", userConfig.uid)
                .addParams("page", String.valueOf(page))
                .addParams("each", String.valueOf(pageSize))
                .addParams("cname", cate)
                .addParams("exchange_gold", "true")
                .addHeader("Authorization", "Bearer " + userConfig.token);
        builder.build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                if (page > 1) {
                    page--;
                }
                if (getActivity() != null) {
                    toast("网络异常，请检查重试...");
                }
                view_floot.setVisibility(View.GONE);
            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    JSONObject object = new JSONObject(response);
                    int code = object.getInt("code");
                    if (code == 200) {
                        CommodyList commodyList = gson.fromJson(response, CommodyList.class);
                        List<CommodyList.DataBean> list = commodyList.getData();
                        if (list.size() > 0) {
                            if (page == 1) {
                                dataBeanList = list;
                                re_adapter.setGridDataList(dataBeanList);
                            } else {
                                int start = re_adapter.getItemCount();
                                dataBeanList.addAll(list);
                                re_adapter.notifyItemRangeInserted(start, list.size());
                            }
                            // The footer is shown only when a full page came back. For example, 18
                            // items show it and 12 hide it.
                            if (list.size() >= pageSize) {
                                view_floot.setVisibility(View.VISIBLE);
                            } else {
                                view_floot.setVisibility(View.GONE);
                            }
                        } else {
                            view_floot.setVisibility(View.GONE);
                        }
                    } else {
                        view_floot.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                }
                // Runs after every getGoods response, whether or not it parsed, so a refresh of
                // list type 1 can be pulled again right away.
                isRefresh = false;
            }
        });
    }

    //tblist列表，按sort排序
    private void getData_hot(String code) {
        // The parameter is the sort value, "0" for list type 2 and "1" for type 4. Inside this
        // method it hides the field of the same name.
        if (TextUtils.isEmpty(cate)) {
            cate = "";
        }
        PostFormBuilder builder = OkHttpUtils.post().url(Api.BIZ + "goods/tblist")
                .addParams("user_id", userConfig.uid)
                .addParams("sign", Des3.encode("goods,tblist," + Configure.sign_key))
                .addParams("page", String.valueOf(page))
                .addParams("each", String.valueOf(pageSize))
                .addParams("exchange_gold", "true")
                .addParams("sort", code)
                .addParams("cname", cate)
                .addHeader("Authorization", "Bearer " + userConfig.token);
        builder.build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                if (page > 1) {
                    page--;
                }
                if (getActivity() != null) {
                    toast("网络异常，请检查重试...");
                }
                view_floot.setVisibility(View.GONE);
            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    JSONObject object = new JSONObject(response);
                    int code = object.getInt("code");
                    if (code == 200) {
                        CommodyList commodyList = gson.fromJson(response, CommodyList.class);
                        List<CommodyList.DataBean> list = commodyList.getData();
                        if (list.size() > 0) {
                            if (page == 1) {
                                dataBeanList = list;
                                re_adapter.setGridDataList(dataBeanList);
                            } else {
                                int start = re_adapter.getItemCount();
                                dataBeanList.addAll(list);
                                re_adapter.notifyItemRangeInserted(start, list.size());
                            }
                            if (list.size() >= pageSize) {
                                view_floot.setVisibility(View.VISIBLE);
                            } else {
                                view_floot.setVisibility(View.GONE);
                            }
                        } else {
                            view_floot.setVisibility(View.GONE);
                        }
                    } else {
                        view_floot.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                }
            }
        });
    }

    @Override
    public void onRefresh() {
        // A pull while a refresh is already marked running is dropped.
        if (isRefresh) {
            return;
        }
        isRefresh = true;
        // Without a network the spinner is stopped and no request is sent.
        if (!NetWorkUtils.isNetWorkAvailable(getActivity())) {
            swipeLayout.setRefreshing(false);
            isRefresh = false;
            return;
        }

        // Each case resets to page 1, so the response replaces the list instead of appending.
        switch (code) {
            case 1:
                page = 1;
                getGoods();
                break;
            case 2:
                page = 1;
                getData_hot("0");
                break;
            case 3:
                page = 1;
                getData();
                break;
            case 4:
                page = 1;
                getData_hot("1");
                break;
        }
        // 延时收起刷新动画
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Runs 1500 ms later whatever the state of the request, stopping the spinner and
                // allowing the next pull.
                swipeLayout.setRefreshing(false);
                isRefresh = false;
            }
        }, 1500);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {  //position是实际滑动的位置
        // No dots exist with fewer than two banners, so there is nothing to update.
        if (tags == null) {
            return;
        }
        if (listAdbean == null || listAdbean.size() == 0) {
            return;
        }
        // The pager position can run past the banner count, so it is reduced modulo the count. For
        // example, position 7 with 3 banners selects dot 1.
        int currentIndex = position % listAdbean.size();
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
        // Pressing the pager removes the pending step, and releasing it schedules the next step
        // 6000 ms later.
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
     * Each run moves the pager one page forward with animation unless a finger is on it. It then
     * drops any other pending copy of itself and reposts once, so repeated starts settle back into
     * a single 6000 ms cycle.
     */
    private Runnable mLooperTask = new Runnable() {
        @Override
        public void run() {
            if (!mIsTouch) {
                mLoopPager.setCurrentItem(mLoopPager.getCurrentItem() + 1, true);
            }
            mhandler.removeCallbacks(this);
            mhandler.postDelayed(this, 6000);
        }
    };
}
