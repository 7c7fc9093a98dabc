/*
 * Shows one category of VIP goods as a vertically scrolling list with pull-to-refresh, endless
 * paging and an auto-advancing banner carousel in the list header. initView builds the list,
 * header and footer, fills the carousel from banner JSON cached under MAIN_LOGO, then requests the
 * first page. getData posts page, page size, user id and the optional category and type, then
 * either replaces the list (page 1) or appends to it. Scrolling to the end, pulling to refresh and
 * a failed request all move the shared page counter. The carousel is driven by mLooperTask
 * re-posting itself on mhandler every 6 seconds; touching the carousel pauses it, and onStop and
 * onDestroy cancel it.
 */
package com.zennoria.yzjapplication.vipshop;

import android.graphics.Color;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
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
import com.zennoria.yzjapplication.base.BaseLazyFragment;
import com.zennoria.yzjapplication.bean.AdBean;
import com.zennoria.yzjapplication.bean.Lock_Banner;
import com.zennoria.yzjapplication.bean.UserConfig;
import com.zennoria.yzjapplication.bean.VIP_Goods_Bean;
import com.zennoria.yzjapplication.custom.EndlessRecyclerOnScrollListener;
import com.zennoria.yzjapplication.custom.MyAd_ViewPager;
import com.zennoria.yzjapplication.net_http.Http_Request;
import com.zennoria.yzjapplication.tools.NetWorkUtils;
import com.zennoria.yzjapplication.tools.SPUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

public class VIP_New_AllFragment extends BaseLazyFragment implements
        SwipeRefreshLayout.OnRefreshListener, ViewPager.OnPageChangeListener,
        MyAd_ViewPager.OnViewPagerTouchListener {

    private SwipeRefreshLayout swipeLayout;

    /**
     * Page number for the next request, starting at 1; load-more increments it, refresh resets it
     * to 1 and a failed request steps it back.
     */
    private int page = 1;
    /**
     * Items requested per page; a reply with at least this many items is taken to mean more pages
     * may follow, which keeps the footer shown.
     */
    private int pageSize = 18;
    private String cate = ""; // 类别
    private HeaderRecyclerView recycleview;
    private Vip_New_RecycleAdapter re_adapter;
    private List<VIP_Goods_Bean.DataBean> dataBeanList = new ArrayList<>();
    /**
     * Set while a pull-to-refresh is in flight so repeated swipes do not start a second request;
     * cleared by the timer in onRefresh or by a response.
     */
    private boolean isRefresh = false;
    private String type;
    private View view_floot;
    private UserConfig userConfig;
    private Gson gson;
    private AdBean adBean;
    private AdBean.DataBean dataBean;
    private LinearLayout lin_banner;
    /**
     * Banner image addresses; their count drives dot selection and decides whether auto-scroll
     * runs, which needs more than one.
     */
    private ArrayList<String> listAdbean;
    private ArrayList<String> pic_url_list;
    private ArrayList<String> pic_name_list;
    private List<Lock_Banner> banners;
    /**
     * One dot per banner, created only when there are at least two banners; otherwise it stays
     * null, which onPageSelected checks.
     */
    private ImageView[] tags;
    private LinearLayout ll_tag;
    private MyAd_ViewPager mLoopPager;
    private Space_PagerAdapter mLooperPagerAdapter;
    private String http_code;
    @Override
    protected int setLayout() {
        userConfig = UserConfig.instance();
        gson = new Gson();
        return R.layout.tb_new_lay;
    }

    @Override
    protected void initView(View view) {
        // The bundle is read without a null check, so the fragment must be created with arguments;
        // a missing key gives null, which getData treats as no filter.
        cate = getArguments().getString("TBCate");
        type = getArguments().getString("type");
        recycleview = view.findViewById(R.id.recycleview);
        re_adapter = new Vip_New_RecycleAdapter(getActivity());
        recycleview.setLayoutManager(new LinearLayoutManager(getActivity(),RecyclerView.VERTICAL,false));
        recycleview.setFocusable(false);
        recycleview.setHasFixedSize(true);
        re_adapter.setGridDataList(dataBeanList);
        recycleview.setAdapter(re_adapter);

        View view_head = LayoutInflater.from(getActivity()).inflate(
                R.layout.tb_img_head, recycleview, false);
        view_floot = LayoutInflater.from(getActivity()).inflate(
                R.layout.view_floot, recycleview, false);
        mLoopPager = view_head.findViewById(R.id.my_ad_viewpage);
        ll_tag = view_head.findViewById(R.id.ll_tag);
        lin_banner = view_head.findViewById(R.id.lin_banner);
        mLooperPagerAdapter = new Space_PagerAdapter(getActivity());
        mLoopPager.setAdapter(mLooperPagerAdapter);
        mLoopPager.setOnViewPagerTouchListener(this);
        mLoopPager.addOnPageChangeListener(this);
        recycleview.addHeaderView(view_head);
        recycleview.addFooterView(view_floot);
        recycleview.addOnScrollListener(new EndlessRecyclerOnScrollListener() {
            @Override
            public void onLoadMore() {
                // With an empty list there is nothing to page past, so the request restarts at
                // page 1 instead of advancing.
                if (dataBeanList.size() > 0) {
                    page++;
                } else {
                    page = 1;
                }
                getData();
            }
        });

        swipeLayout = view.findViewById(R.id.swipeLayout);
        swipeLayout.setOnRefreshListener(this);
        swipeLayout.setColorSchemeColors(getResources().getColor(
                R.color.gray_del), Color.GREEN, Color.BLUE);
        swipeLayout.setDistanceToTriggerSync(300);

        // 获取主要缓存信息
        String main_logo = (String) SPUtils.get(getActivity(), "MAIN_LOGO", "");
        if (!TextUtils.isEmpty(main_logo)) {
            adBean = gson.fromJson(main_logo, AdBean.class);
            if (adBean != null) {
                dataBean = adBean.getData();
                banners=dataBean.getVip_banner();
                if (banners != null && banners.size() > 0) {
                    lin_banner.setVisibility(View.VISIBLE);
                    initBanner(banners);
                } else {
                    lin_banner.setVisibility(View.GONE);
                }
            }
        }

        getData();
    }
    @Override
    public void onStart() {
        super.onStart();
        // Resumes the carousel 3 seconds after the fragment starts again, because onStop cleared
        // every pending callback; skipped for zero or one banner.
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
            // Passing null also clears the anonymous delayed Runnables posted by onStart and
            // initBanner, so nothing advances the pager while stopped.
            mhandler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Splits each banner into three parallel lists (image, link, caption) at the same index, which
     * the pager adapter receives together.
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
            // Only a multi-banner carousel gets dots and auto-scroll; the first advance is
            // scheduled 6 seconds out, and mLooperTask then keeps itself going.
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
     * Builds size dot views of 40 by 40 pixels with 10 pixel padding, the first marked selected to
     * match the initial page, and keeps them in tags so onPageSelected can restyle them.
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
            view.setLayoutParams(new ViewGroup.LayoutParams(40, 40));
            tags[i] = view;
            ll_tag.addView(view);
        }

    }

    // 获取列表数据
    private void getData() {
        HashMap<String, String> map = new HashMap<>();
        map.put("page", String.valueOf(page));
        map.put("each", String.valueOf(pageSize));
        map.put("user_id", userConfig.uid);
        if (!TextUtils.isEmpty(cate)) {
            map.put("cname", cate);
        }
        if (!TextUtils.isEmpty(type)) {
            map.put("type", type);
        }
        Http_Request.post_Data("goods", "viplist", map, new Http_Request.Callback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // Rolls back the page that onLoadMore advanced, so the next scroll to the end
                // retries the same page: a failed page 3 leaves page at 2, and the next load-more
                // asks for 3 again.
                if (page > 1) {
                    page--;
                }
            }

            @Override
            public void onResponse(String response) {
                try {
                    // A parse failure or missing field throws into the empty catch and leaves the
                    // list and footer as they were; isRefresh is still cleared below.
                    VIP_Goods_Bean commodyList = gson.fromJson(response, VIP_Goods_Bean.class);
                    if (commodyList.getCode() == 200) {
                        List<VIP_Goods_Bean.DataBean> list = commodyList.getData();
                        if (list.size() > 0) {
                            // Page 1 replaces the whole list (first load or refresh); later pages
                            // append and notify only the inserted range, starting at the adapter's
                            // previous item count.
                            if (page == 1) {
                                dataBeanList = list;
                                re_adapter.setGridDataList(dataBeanList);
                            } else {
                                int start = re_adapter.getItemCount();
                                dataBeanList.addAll(list);
                                re_adapter.notifyItemRangeInserted(start, list.size());
                            }
                            // A full page suggests more data: with pageSize 18, a reply of 18
                            // items keeps the footer visible, while 12 items hides it.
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
                isRefresh = false;
            }
        });
    }

    @Override
    public void onRefresh() {
        if (!isRefresh) {
            isRefresh = true;
            // Offline, the spinner stops at once and the guard is released, so the page counter
            // and list stay unchanged.
            if (!NetWorkUtils.isNetWorkAvailable(getActivity())) {
                swipeLayout.setRefreshing(false);
                isRefresh = false;
                return;
            }
            page = 1;
            getData();
            // The spinner is stopped after a fixed 1.5 seconds, whenever the response arrives.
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

        // The modulo maps pager positions onto banner indices when the pager reports positions
        // beyond the banner count: with 5 banners, position 7 selects dot 2.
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

    /**
     * True while a finger is on the carousel; the loop task then skips advancing but keeps
     * rescheduling itself.
     */
    private boolean mIsTouch = false;
    private Runnable mLooperTask = new Runnable() {
        @Override
        public void run() {
            if (!mIsTouch) {
                mLoopPager.setCurrentItem(mLoopPager.getCurrentItem() + 1, true);
            }

            // Each run cancels any other pending copy of this task before re-posting, so the
            // several places that start it collapse into one 6-second loop.
            mhandler.removeCallbacks(this);
            mhandler.postDelayed(this, 6000);
        }
    };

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
}
