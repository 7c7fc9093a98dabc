/*
 * Shows one "jd" or "pdd" goods category as a paged list, with an optional auto-scrolling banner
 * header. initView reads the fragment arguments and picks the banner list from the AdBean JSON
 * saved under MAIN_LOGO. It then makes the first getData call; scrolling to the end and
 * pull-to-refresh call getData again after setting page and http_code. getData posts the shared
 * page, pageSize, cate and type_code, then either replaces or appends to dataBeanList, which the
 * adapter shows. The banner steps forward on mhandler through mLooperTask, which onStart,
 * initBanner and touch release start and onStop, onDestroy and touch press stop.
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
import com.zennoria.yzjapplication.adapter.JdPdd_New_RecycleAdapter;
import com.zennoria.yzjapplication.adapter.Space_PagerAdapter;
import com.zennoria.yzjapplication.base.BaseLazyFragment;
import com.zennoria.yzjapplication.bean.AdBean;
import com.zennoria.yzjapplication.bean.JDPDD_Bean;
import com.zennoria.yzjapplication.bean.Lock_Banner;
import com.zennoria.yzjapplication.bean.UserConfig;
import com.zennoria.yzjapplication.custom.EndlessRecyclerOnScrollListener;
import com.zennoria.yzjapplication.custom.MyAd_ViewPager;
import com.zennoria.yzjapplication.net_http.Http_Request;
import com.zennoria.yzjapplication.tools.NetWorkUtils;
import com.zennoria.yzjapplication.tools.SPUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

/**
 * 功能:聚合-京东拼多多 商品所有分类Fragment
 */
public class JDPDD_New_AllFragment extends BaseLazyFragment implements SwipeRefreshLayout.OnRefreshListener,
        ViewPager.OnPageChangeListener,MyAd_ViewPager.OnViewPagerTouchListener{
    /**
     * Page number sent to the server; it starts at 1, is reset to 1 by a refresh, and steps back
     * by one after a failed request.
     */
    private int page = 1;
    /**
     * Items asked for per page; a reply with at least this many items keeps the footer visible as
     * a sign that more may follow.
     */
    private int pageSize = 18;
    /**
     * Category name from the TBCate argument, sent as cname on every request.
     */
    private String cate = "";
    private HeaderRecyclerView recycleview;
    private JdPdd_New_RecycleAdapter re_adapter;
    private View view_floot;//尾布局
    /**
     * Set to jdlist when the_code is "jd" and to pddlist for any other value, just before each
     * getData call.
     */
    private String http_code;//用来区分京东还是拼多多
    //获取下来的对象
    private List<JDPDD_Bean.DataBean> dataBeanList = new ArrayList<>();
    //防止下拉快了请求两次遇到相同数据的问题
    private boolean isRefresh = false;
    private Gson gson;
    private SwipeRefreshLayout swipeLayout;
    /**
     * initView calls equals on it, so the the_code argument must be present.
     */
    private String the_code;
    /**
     * Optional; when non-empty it is sent as special and also picks which saved banner list is
     * shown.
     */
    private String type_code;
    private UserConfig userConfig;

    //轮播图对象
    private AdBean adBean;
    /**
     * Data part of the saved AdBean; it stays null when nothing is saved, and then the banner is
     * hidden.
     */
    private AdBean.DataBean dataBean;
    /**
     * Banner entries chosen by the_code and type_code; null or empty hides the banner area.
     */
    private List<Lock_Banner> bannerBean;

    //轮播图无限滚动
    private Space_PagerAdapter mLooperPagerAdapter;
    private MyAd_ViewPager mLoopPager;
    /**
     * Three lists built side by side by initBanner, one entry per banner at the same index: image,
     * link and caption.
     */
    private ArrayList<String> listAdbean;
    private ArrayList<String> pic_url_list;
    private ArrayList<String> pic_name_list;
    /**
     * One dot per banner; null until creatTag runs, which onPageSelected checks before using it.
     */
    private ImageView[] tags;//创建装载点点的数组
    private LinearLayout ll_tag;
    private LinearLayout lin_banner;

    /**
     * Creates gson here, so it exists when initView parses the saved banner JSON and when getData
     * parses replies.
     */
    @Override
    protected int setLayout() {
        userConfig = UserConfig.instance();
        gson = new Gson();
        return R.layout.tb_new_lay;
    }

    @Override
    protected void initView(View view) {
        // Argument keys are TBCate, the_code and type_code; a missing TBCate leaves cate null.
        cate = getArguments().getString("TBCate");
        the_code = getArguments().getString("the_code");
        type_code = getArguments().getString("type_code");

        recycleview = (HeaderRecyclerView) view.findViewById(R.id.recycleview);
        re_adapter = new JdPdd_New_RecycleAdapter(getActivity(), the_code);
        recycleview.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        recycleview.setFocusable(false);
        recycleview.setHasFixedSize(true);
        re_adapter.setGridDataList(dataBeanList);
        recycleview.setAdapter(re_adapter);

        // The header holds the banner pager and its dots; the footer is shown or hidden by getData
        // according to page size.
        View view_head = LayoutInflater.from(getActivity()).inflate(R.layout.tb_img_head, recycleview, false);
        view_floot = LayoutInflater.from(getActivity()).inflate(R.layout.view_floot, recycleview, false);
        mLoopPager = (MyAd_ViewPager) view_head.findViewById(R.id.my_ad_viewpage);
        ll_tag = (LinearLayout) view_head.findViewById(R.id.ll_tag);
        lin_banner = (LinearLayout) view_head.findViewById(R.id.lin_banner);
        mLooperPagerAdapter = new Space_PagerAdapter(getActivity());
        mLoopPager.setAdapter(mLooperPagerAdapter);

        mLoopPager.setOnViewPagerTouchListener(this);
        mLoopPager.addOnPageChangeListener(this);
        recycleview.addHeaderView(view_head);
        recycleview.addFooterView(view_floot);
        recycleview.addOnScrollListener(new EndlessRecyclerOnScrollListener() {
            @Override
            public void onLoadMore() {
                // With items already shown the next page is requested; with none, page 1 is
                // requested again. For example, after 18 items from page 1, the next scroll to the
                // end asks for page 2.
                if (dataBeanList.size() > 0){
                    page++;
                }else {
                    page = 1;
                }
                if (the_code.equals("jd")){
                    http_code = "jdlist";
                    getData();
                }else {
                    http_code = "pddlist";
                    getData();
                }
            }
        });

        swipeLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipeLayout);
        swipeLayout.setOnRefreshListener(this);
        //刷新字体颜色
        swipeLayout.setColorSchemeColors(getResources().getColor(R.color.gray_del),
                Color.GREEN, Color.BLUE);
        // 显示的距离
        swipeLayout.setDistanceToTriggerSync(300);

        //先拿到保存下来的轮播图对象;
        String main_logo = (String) SPUtils.get(getActivity(), "MAIN_LOGO", "");
        // Only a non-empty saved string is parsed; with nothing saved, dataBean stays null and no
        // banner is chosen.
        if (!TextUtils.isEmpty(main_logo)){
            adBean = gson.fromJson(main_logo, AdBean.class);
            if (adBean != null){
                dataBean = adBean.getData();
            }
        }

        // Any the_code other than "jd" takes the pdd path for both the list request and the banner
        // choice.
        if (the_code.equals("jd")){
            http_code = "jdlist";
            getData();
            //先获取轮播图
            if (dataBean != null && !TextUtils.isEmpty(type_code)){
                // The jd side knows owner, pg, shot and good; any other type_code leaves
                // bannerBean null.
                switch (type_code){
                    case "owner":
                        bannerBean = dataBean.getJd_self_banner();
                        break;
                    case "pg":
                        bannerBean = dataBean.getJd_pg_banner();
                        break;
                    case "shot":
                        bannerBean = dataBean.getJd_hot_banner();
                        break;
                    case "good":
                        bannerBean = dataBean.getJd_star_banner();
                        break;
                }
            }
        }else {
            http_code = "pddlist";
            getData();
            //获取轮播图
            if (dataBean != null && !TextUtils.isEmpty(type_code)){
                // The pdd side has no owner case, so owner leaves bannerBean null here and the
                // banner stays hidden.
                switch (type_code){
                    case "pg":
                        bannerBean = dataBean.getPdd_pg_banner();
                        break;
                    case "shot":
                        bannerBean = dataBean.getPdd_hot_banner();
                        break;
                    case "good":
                        bannerBean = dataBean.getPdd_star_banner();
                        break;
                }
            }
        }

        // The banner area is shown only when at least one entry was found.
        if (bannerBean != null && bannerBean.size() > 0){
            lin_banner.setVisibility(View.VISIBLE);
            initBanner(bannerBean);
        }else {
            lin_banner.setVisibility(View.GONE);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        //延迟3秒钟执行;
        if (mhandler != null) {
            // Starts the loop 3 s after each start, but only when there are at least two banners
            // to cycle through.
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
        if (mhandler != null) {
            if (mLooperTask != null) {
                mhandler.removeCallbacks(mLooperTask);
            }
        }
        super.onDestroy();
    }

    @Override
    public void onStop() {
        super.onStop();
        if (mhandler != null) {
            if (mLooperTask != null) {
                mhandler.removeCallbacks(mLooperTask);
                // removeCallbacksAndMessages(null) also drops the delayed starters posted by
                // onStart and initBanner, so nothing moves the pager while stopped.
                mhandler.removeCallbacksAndMessages(null);
            }
        }
    }

    //自动循环滚动;
    private boolean mIsTouch = false;

    /**
     * Each run moves the pager one page forward unless a finger is on it, then reposts itself 6 s
     * later. Removing any pending copy first makes starts from onStart, initBanner and touch
     * release merge into one cycle instead of stacking.
     */
    private Runnable mLooperTask = new Runnable() {
        @Override
        public void run() {
            if (!mIsTouch) {
                // The item index grows without wrapping here; onPageSelected reduces it by modulo
                // to pick the dot.
                mLoopPager.setCurrentItem(mLoopPager.getCurrentItem() + 1, true);
            }
            mhandler.removeCallbacks(this);
            mhandler.postDelayed(this, 6000);
        }

    };

    //初始化Banner;
    private void initBanner(List<Lock_Banner> dataBeanList) {
        // Rebuilds all three lists from scratch on each call, so earlier banners are dropped.
        listAdbean = new ArrayList<>();
        pic_url_list = new ArrayList<>();
        pic_name_list = new ArrayList<>();
        for (Lock_Banner bannerBean:dataBeanList){
            listAdbean.add(bannerBean.getPic1());
            pic_url_list.add(bannerBean.getPic1_url());
            pic_name_list.add(bannerBean.getTxt1());
        }

        if (listAdbean.size() > 0){
            if (mLooperPagerAdapter != null) {
                mLooperPagerAdapter.setDataAll(listAdbean, pic_url_list,pic_name_list);
                mLooperPagerAdapter.notifyDataSetChanged();
            }

            // Old dots are cleared first so a second call does not add more. A single banner gets
            // no dots and no loop.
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
     * Adds one 40x40 px dot with 10 px padding per banner; the first is drawn selected to match
     * page 0.
     */
    private void creatTag(int size) {

        tags = new ImageView[size];

        for (int i = 0; i < size; i++) {
            ImageView imageView = new ImageView(getActivity());

            if (i == 0){
                imageView.setImageResource(R.mipmap.page_point_selected);
            }else {
                imageView.setImageResource(R.mipmap.page_point_normal);
            }

            imageView.setPadding(10, 10, 10, 10);
            ViewGroup.LayoutParams para = new ViewGroup.LayoutParams(40,40);
            imageView.setLayoutParams(para);
            tags[i] = imageView;
            ll_tag.addView(imageView);
        }
    }

    private void getData() {
        // Sends page, each and sort 0 with cname; special is added only when type_code is
        // non-empty.
        HashMap<String, String> map = new HashMap<>();
        map.put("page", String.valueOf(page));
        map.put("each", String.valueOf(pageSize));
        map.put("sort", "0");
        map.put("cname", cate);
        if (!TextUtils.isEmpty(type_code)){
            map.put("special", type_code);
        }
        Http_Request.post_Data("goods", http_code, map, new Http_Request.Callback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // Undoes the load-more increment so the next scroll retries the same page; page 1
                // stays at 1.
                if (page > 1) {
                    page--;
                }
            }
            @Override
            public void onResponse(String response) {
                try {
                    JDPDD_Bean commodyList = gson.fromJson(response, JDPDD_Bean.class);
                    if (commodyList.getCode() == 200) {
                        List<JDPDD_Bean.DataBean> list = commodyList.getData();
                        if (list != null && list.size() > 0) {
                            // Page 1 replaces the list object and hands it to the adapter, so a
                            // refresh drops earlier pages. Later pages append, and only the new
                            // range is announced, starting at the item count before the append.
                            if (page == 1) {
                                dataBeanList = list;
                                re_adapter.setGridDataList(dataBeanList);
                            } else {
                                int start = re_adapter.getItemCount();
                                dataBeanList.addAll(list);
                                re_adapter.notifyItemRangeInserted(start, list.size());
                            }
                            // A full page of 18 keeps the footer; for example, 12 items means the
                            // end is reached and the footer is hidden.
                            if (list.size() >= pageSize) {
                                view_floot.setVisibility(View.VISIBLE);
                            } else {
                                view_floot.setVisibility(View.GONE);
                            }
                        }else {
                            view_floot.setVisibility(View.GONE);
                        }
                    }else {
                        view_floot.setVisibility(View.GONE);
                    }
                } catch (Exception e){
                }
                // Cleared after any reply, parsed or not, so another refresh can start; on error
                // it is left to the timer in onRefresh.
                isRefresh = false;
            }
        });
    }

    @Override
    public void onRefresh() {
        // isRefresh lets only one refresh run at a time; without network the spinner is stopped at
        // once and nothing is requested.
        if (!isRefresh){
            isRefresh = true;
            if (!NetWorkUtils.isNetWorkAvailable(getActivity())){
                swipeLayout.setRefreshing(false);
                isRefresh = false;
            }else {
                page = 1;
                if (the_code.equals("jd")){
                    http_code = "jdlist";
                    getData();
                }else {
                    http_code = "pddlist";
                    getData();
                }
                //1.5S延时时间
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The spinner is hidden after 1.5 s whether or not the reply has arrived.
                        swipeLayout.setRefreshing(false);
                        isRefresh = false;
                    }
                }, 1500);
            }
        }

    }


    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }


    @Override
    public void onPageSelected(int position) {

        if (tags == null){
            return;
        }

        if (listAdbean == null || listAdbean.size() == 0){
            return;
        }

        // Maps the growing pager index to a dot by modulo; with 3 banners, index 7 selects dot 1.
        position = position % listAdbean.size();


        int i = 0;
        while (i < tags.length) {
            if (i == position) {
                tags[i].setImageResource(R.mipmap.page_point_selected);
            } else {
                tags[i].setImageResource(R.mipmap.page_point_normal);
            }
            i++;
        }

    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }


    @Override
    public void onPagerTouch(boolean isTouch) {
        // Pressing cancels the pending step; releasing schedules the next step 6 s later.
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
