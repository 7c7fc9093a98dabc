/*
 * Shows one goods category as a two-column grid of goods that loads page by page, with
 * pull-to-refresh and a header holding an auto-scrolling banner, paged icon menus and a paged
 * strip of hot goods. The "TBCate" and "DataBean" arguments choose what fills the header: "-1"
 * reads cached JSON saved under MAIN_LOGO, and any other value uses the sub-category list of the
 * passed bean. initView wires the views and then sends two "goods"/"tblist" requests, one for the
 * grid and one for the hot strip. The fields page and isRefresh are shared by the scroll listener,
 * the refresh handler and the grid response. The banner loop runs on mhandler: initBanner or
 * onStart start it, a touch pauses it, and onStop and onDestroy remove it.
 */
package com.zennoria.yzjapplication.fragment;

import android.content.Intent;
import android.os.Bundle;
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
import android.widget.RelativeLayout;

import com.donkingliang.headerviewadapter.view.HeaderRecyclerView;
import com.google.gson.Gson;
import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.activity.Goods_DetailActivity;
import com.zennoria.yzjapplication.adapter.GridviewAdapter;
import com.zennoria.yzjapplication.adapter.Home_MeuaAdapter;
import com.zennoria.yzjapplication.adapter.RecycleAdapter;
import com.zennoria.yzjapplication.adapter.Space_PagerAdapter;
import com.zennoria.yzjapplication.adapter.Tb_MeuaAdapter;
import com.zennoria.yzjapplication.adapter.ViewPage_Meua_Adapter;
import com.zennoria.yzjapplication.base.BaseLazyFragment;
import com.zennoria.yzjapplication.bean.AdBean;
import com.zennoria.yzjapplication.bean.CommodyList;
import com.zennoria.yzjapplication.bean.Lock_Banner;
import com.zennoria.yzjapplication.bean.TBbean;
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
 * Acts as its own listener for refresh, banner page changes, banner touches and clicks; onClick
 * has an empty body.
 */
public class TB_Goods_frag extends BaseLazyFragment implements SwipeRefreshLayout.OnRefreshListener, ViewPager.OnPageChangeListener, MyAd_ViewPager.OnViewPagerTouchListener, View.OnClickListener {
    private SwipeRefreshLayout swipeLayout;
    private HeaderRecyclerView recycleview;
    private RecycleAdapter re_adapter;
    private View view_floot;
    private MyAd_ViewPager mLoopPager;
    private LinearLayout ll_tag;
    private Space_PagerAdapter mLooperPagerAdapter;
    /**
     * Backs the grid adapter; a first-page response replaces this reference with the new list, and
     * later pages are appended to it.
     */
    private List<CommodyList.DataBean> dataBeanList = new ArrayList<>();
    /**
     * True while a refresh is pending, so repeated pull gestures cannot queue overlapping
     * refreshes; a grid response also clears it.
     */
    private boolean isRefresh;
    private Gson gson;
    /**
     * Page number sent to the server, starting at 1; load-more raises it and a failed request
     * lowers it again when it is above 1.
     */
    private int page = 1;
    private int pageSize = 18;
    /**
     * Banner image values in banner order; the size of this list is the dot count and the modulus
     * used in onPageSelected.
     */
    private ArrayList<String> listAdbean;
    private ArrayList<String> pic_url_list;
    private ArrayList<String> pic_name_list;
    private ViewPage_Meua_Adapter adapter_meua;
    private ViewPager viewpagemeua;
    private ViewPagerIndicator indicator_line;
    private TBbean.DataBean dataBean;
    /**
     * "-1" selects the featured header and leaves the category filter off both requests; any other
     * non-empty value is sent as cname.
     */
    private String tbCate;

    /**
     * Set from onPagerTouch; while it is true the loop task skips its step but still reschedules
     * itself.
     */
    private boolean mIsTouch = false;
    /**
     * One banner step: move to the next item with animation, then repost itself after 6000 ms.
     * Removing it first keeps a single pending copy of this task on the handler.
     */
    private Runnable mLooperTask = new Runnable() {
        @Override
        public void run() {
            if (!mIsTouch) {
                int currentItem = mLoopPager.getCurrentItem();
                mLoopPager.setCurrentItem(++currentItem, true);//true表示如果翻过了也要显示过渡效果，false直接跳
            }
            mhandler.removeCallbacks(this);
            mhandler.postDelayed(this, 6000);
        }
    };
    /**
     * One dot view per banner, built by creatTag and recoloured in onPageSelected.
     */
    private ImageView[] tags;
    private LinearLayout lin_viewPage_new;
    private ViewPagerIndicator meua_line;
    private ViewPager viewpagemeua_new;
    private ViewPage_Meua_Adapter adapter_meua_new;

    @Override
    protected int setLayout() {
        // gson is created here because initView and the response callbacks parse JSON with it.
        gson = new Gson();
        return R.layout.tb_goods_frag;
    }

    @Override
    protected void initView(View view) {

        //接受传递过来的参数
        Bundle bundle = getArguments();
        // Without arguments tbCate stays null, so the else branch below runs, the banner is
        // hidden, and no sub-category menu is built.
        if (bundle != null) {
            tbCate = bundle.getString("TBCate");
            dataBean = (TBbean.DataBean) bundle.getSerializable("DataBean");
        }

        swipeLayout = ((SwipeRefreshLayout) view.findViewById(R.id.swipeLayout));
        swipeLayout.setOnRefreshListener(this);
        recycleview = (HeaderRecyclerView) view.findViewById(R.id.recycleview);
        re_adapter = new RecycleAdapter(getActivity());
        // Two columns, so each grid row shows two goods.
        recycleview.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        recycleview.setFocusable(false);
        recycleview.setHasFixedSize(true);
        // The adapter shares the dataBeanList reference, so appended items show up after a notify
        // call.
        re_adapter.setGridDataList(dataBeanList);
        recycleview.setAdapter(re_adapter);

        //添加头部和脚部
        View view_head = LayoutInflater.from(getActivity()).inflate(R.layout.tb_frag_head, recycleview, false);
        // The footer is added after the header and shows below the last grid row.
        view_floot = LayoutInflater.from(getActivity()).inflate(R.layout.view_floot, recycleview, false);
        recycleview.addHeaderView(view_head);
        recycleview.addFooterView(view_floot);

        //RecyclerView 的滑动监听
        recycleview.addOnScrollListener(new EndlessRecyclerOnScrollListener() {
            @Override
            public void onLoadMore() {
                // Asks for the next page only when some items are loaded; with an empty list it
                // asks for page 1 again.
                if (dataBeanList.size() > 0) {
                    page++;
                } else {
                    page = 1;
                }
                getData();
            }
        });

        //轮播图
        mLoopPager = (MyAd_ViewPager) view_head.findViewById(R.id.my_ad_viewpage);
        // Holds the dot indicators that creatTag adds for the banner.
        ll_tag = (LinearLayout) view_head.findViewById(R.id.ll_tag);
        mLooperPagerAdapter = new Space_PagerAdapter(getActivity());
        mLoopPager.setAdapter(mLooperPagerAdapter);
        mLoopPager.setOnViewPagerTouchListener(this);
        mLoopPager.addOnPageChangeListener(this);

        //热门banner
        LinearLayout lin_viewPage = (LinearLayout) view_head.findViewById(R.id.lin_viewPage);
        // The icon menu pager that updateList or setMeuaData fills.
        viewpagemeua = (ViewPager) view_head.findViewById(R.id.viewpagemeua);
        indicator_line = (ViewPagerIndicator) view_head.findViewById(R.id.indicator_line);
        RelativeLayout viewpage_bg = (RelativeLayout) view_head.findViewById(R.id.viewpage_bg);

        //判断是固定的分类还是不断变化的分类
        if (!TextUtils.isEmpty(tbCate) && tbCate.equals("-1")) {
            //精选接口返回的数据
            String main_logo = (String) SPUtils.get(getActivity(), "MAIN_LOGO", "");
            // A missing or empty cached value leaves the banner and icon menu in their layout
            // state.
            if (!TextUtils.isEmpty(main_logo)) {
                AdBean adBean = gson.fromJson(main_logo, AdBean.class);
                if (adBean != null) {
                    AdBean.DataBean dataBean = adBean.getData();

                    //轮播图
                    List<Lock_Banner> lock_banners = dataBean.getJd_banner();
                    // The banner area shows only when at least one banner item exists; initBanner
                    // starts the loop only for two or more.
                    if (lock_banners != null && lock_banners.size() > 0) {
                        viewpage_bg.setVisibility(View.VISIBLE);
                        initBanner(lock_banners);
                    } else {
                        viewpage_bg.setVisibility(View.GONE);
                    }

                    //热门banner
                    List<AdBean.DataBean.IndexIconBean> indexIconBeans = dataBean.getIndex_icon();
                    // The icon menu is hidden when the cache holds no icons.
                    if (indexIconBeans != null && indexIconBeans.size() > 0) {
                        lin_viewPage.setVisibility(View.VISIBLE);
                        updateList(indexIconBeans);
                    } else {
                        lin_viewPage.setVisibility(View.GONE);
                    }
                }
            }
        } else {
            // Non-featured categories never show the banner, so the banner loop does not start.
            viewpage_bg.setVisibility(View.GONE);
            //分类列表返回的数据
            if (dataBean != null) {
                // The sub-category list fills the same icon menu pager through setMeuaData.
                List<TBbean.DataBean.SubBean> subBeanList = dataBean.getSub();
                if (subBeanList != null && subBeanList.size() > 0) {
                    lin_viewPage.setVisibility(View.VISIBLE);
                    setMeuaData(subBeanList);
                } else {
                    lin_viewPage.setVisibility(View.GONE);
                }
            }
        }
        //得到精选strim中的值
        lin_viewPage_new = (LinearLayout) view_head.findViewById(R.id.lin_viewPage_new);
        // Pager for the hot goods strip, filled by setGridView after getHost_Goods_Data returns.
        viewpagemeua_new = (ViewPager) view_head.findViewById(R.id.viewpagemeua_new);
        meua_line = (ViewPagerIndicator) view_head.findViewById(R.id.meua_line);

        //获取数据
        getData();
        // The two requests are independent, and each response updates only its own views.
        getHost_Goods_Data();
    }

    /**
     * Sizes the icon pager and builds one grid page for each sublist that Util.splitList returns
     * when called with 10.
     */
    private void updateList(List<AdBean.DataBean.IndexIconBean> indexIconBeans) {
        //调节viewpager的高度
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) viewpagemeua.getLayoutParams();
        // More than five icons need two rows: for example 7 icons give 162 dp and 4 icons give 80
        // dp, converted to pixels for the screen density.
        if (indexIconBeans.size() > 5) {
            //两行
            params.height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 162, getResources().getDisplayMetrics());
        } else {
            //一行
            params.height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 80, getResources().getDisplayMetrics());
        }
        viewpagemeua.setLayoutParams(params);

        // Each entry is one inflated grid page, and the list is handed to the pager adapter.
        List<View> listView = new ArrayList<>();
        //分组数据
        List<List<AdBean.DataBean.IndexIconBean>> lists = Util.splitList(indexIconBeans, 10);

        // Each sublist gets its own Home_MeuaAdapter, so each page draws only its own icons.
        for (List<AdBean.DataBean.IndexIconBean> list : lists) {
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.gridelist_meua, null);
            GridView gridview_meua = (GridView) view.findViewById(R.id.gridview_meua);
            Home_MeuaAdapter sj_meua_adapter = new Home_MeuaAdapter(getActivity(), list);
            gridview_meua.setAdapter(sj_meua_adapter);
            listView.add(view);
        }

        // An empty split leaves the pager and its indicator unchanged.
        if (listView.size() > 0) {
            // The first call creates and sets the adapter; later calls only notify the adapter
            // that already exists.
            if (adapter_meua == null) {
                adapter_meua = new ViewPage_Meua_Adapter(getActivity(), listView);
                viewpagemeua.setAdapter(adapter_meua);
            } else {
                adapter_meua.notifyDataSetChanged();
            }

            // The line indicator shows only when there is more than one page to swipe between.
            if (listView.size() > 1) {
                indicator_line.setVisibility(View.VISIBLE);
                indicator_line.attachViewPager(viewpagemeua);
            } else {
                indicator_line.setVisibility(View.GONE);
            }
        }
    }

    //得到精选strim中的值
    private void getHost_Goods_Data() {
        //商品的数据
        HashMap<String, String> map = new HashMap<>();
        // Always asks for the first 12 goods with sort 1; unlike getData, this request does not
        // use page.
        map.put("page", "1");
        map.put("each", "12");
        map.put("sort", "1");
        map.put("type", "tb"); //类型。tb=淘宝
        // Same category rule as getData: no cname for the featured "-1" tab or an empty category.
        if ((!TextUtils.isEmpty(tbCate)) && (!tbCate.equals("-1"))) {
            //淘宝类别
            map.put("cname", tbCate);
        }
        // Errors are ignored here, so a failed request leaves the hot strip as it is.
        Http_Request.post_Data("goods", "tblist", map, new Http_Request.Callback() {

            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response) {
                // A JSON or parse error is swallowed and the strip keeps its previous state.
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    int code = jsonObject.getInt("code");
                    // Any code other than 200, and a 200 with no goods, hides the strip.
                    if (code == 200) {
                        CommodyList commodyList_hot = gson.fromJson(response, CommodyList.class);
                        List<CommodyList.DataBean> tjList = commodyList_hot.getData();
                        //热销
                        if (tjList.size() > 0) {
                            // The strip is shown before its pages are built so the pager is
                            // visible when it gets its adapter.
                            lin_viewPage_new.setVisibility(View.VISIBLE);
                            setGridView(tjList);
                        } else {
                            lin_viewPage_new.setVisibility(View.GONE);
                        }

                    } else {
                        lin_viewPage_new.setVisibility(View.GONE);
                    }
                } catch (Exception e) {

                }


            }
        });
    }

    /**
     * Builds the hot strip's pages from the sublists that Util.splitList returns when called with
     * 3, and makes each item open its detail screen.
     */
    private void setGridView(final List<CommodyList.DataBean> tjList) {
        List<View> listView = new ArrayList<>();
        //分组数据
        final List<List<CommodyList.DataBean>> lists = Util.splitList(tjList, 3);

        // The sublist is final so each page's click listener looks up its own items.
        for (final List<CommodyList.DataBean> list : lists) {
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.space_grideview, null);
            GridView gridview_meua = (GridView) view.findViewById(R.id.gridview_meua);
            GridviewAdapter sj_meua_adapter = new GridviewAdapter(getActivity(), list);
            gridview_meua.setAdapter(sj_meua_adapter);
            // position is an index within this page's sublist, not within the whole hot list.
            gridview_meua.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    try {
                        // Passes the bean as a Serializable extra under "goodsBean"; any error
                        // while starting the activity is swallowed.
                        startActivity(new Intent(getActivity(), Goods_DetailActivity.class).putExtra("goodsBean", (Serializable) list.get(position)));
                    } catch (Exception e) {

                    }
                }
            });
            listView.add(view);
        }

        // Same adapter reuse and indicator rule as updateList.
        if (listView.size() > 0) {
            if (adapter_meua_new == null) {
                adapter_meua_new = new ViewPage_Meua_Adapter(getActivity(), listView);
                viewpagemeua_new.setAdapter(adapter_meua_new);
            } else {
                adapter_meua_new.notifyDataSetChanged();
            }

            if (listView.size() > 1) {
                meua_line.setVisibility(View.VISIBLE);
                meua_line.attachViewPager(viewpagemeua_new);
            } else {
                meua_line.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Same layout as updateList for category sub-items, but with smaller heights and the
     * Tb_MeuaAdapter grid.
     */
    private void setMeuaData(List<TBbean.DataBean.SubBean> indexIconBeans) {
        //调节viewpager的高度
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) viewpagemeua.getLayoutParams();
        // Over five items uses 150 dp for two rows; five or fewer uses 74 dp.
        if (indexIconBeans.size() > 5) {
            //两行
            params.height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,  150, getResources().getDisplayMetrics());
        } else {
            //一行
            params.height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 74, getResources().getDisplayMetrics());
        }
        viewpagemeua.setLayoutParams(params);

        List<View> listView = new ArrayList<>();
        //分组数据
        List<List<TBbean.DataBean.SubBean>> lists = Util.splitList(indexIconBeans, 10);

        // One tb_meua grid page per sublist, each with its own adapter.
        for (List<TBbean.DataBean.SubBean> list : lists) {
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.tb_meua, null);
            GridView gridview_meua = (GridView) view.findViewById(R.id.gridview_meua);
            Tb_MeuaAdapter sj_meua_adapter = new Tb_MeuaAdapter(getActivity(), list);
            gridview_meua.setAdapter(sj_meua_adapter);
            listView.add(view);
        }

        // Shares adapter_meua and indicator_line with updateList; initView calls only one of the
        // two.
        if (listView.size() > 0) {
            if (adapter_meua == null) {
                adapter_meua = new ViewPage_Meua_Adapter(getActivity(), listView);
                viewpagemeua.setAdapter(adapter_meua);
            } else {
                adapter_meua.notifyDataSetChanged();
            }

            if (listView.size() > 1) {
                indicator_line.setVisibility(View.VISIBLE);
                indicator_line.attachViewPager(viewpagemeua);
            } else {
                indicator_line.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Fetches one page of the goods grid with page and pageSize; the response either replaces or
     * extends dataBeanList depending on page.
     */
    private void getData() {

        HashMap<String, String> map = new HashMap<>();
        // Read when the request is built, so load-more and refresh must set page before calling
        // this.
        map.put("page", String.valueOf(page));
        map.put("each", String.valueOf(pageSize));
        map.put("type", "tb");//类型。tb=淘宝
        // Category filter, applied only for real categories.
        if ((!TextUtils.isEmpty(tbCate)) && (!tbCate.equals("-1"))) {
            //淘宝类别
            map.put("cname", tbCate);
        }

        // onError undoes the load-more increment, so a retry asks for the same page again.
        Http_Request.post_Data("goods", "tblist", map, new Http_Request.Callback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // Page 1 stays at 1, so a failed first load does not drop page to 0.
                if (page > 1) {
                    page--;
                }
            }

            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    int code = jsonObject.getInt("code");
                    // A 200 with an empty list changes nothing.
                    if (code == 200) {
                        CommodyList commodyList = gson.fromJson(response, CommodyList.class);
                        List<CommodyList.DataBean> list = commodyList.getData();
                        if (list.size() > 0) {
                            // Page 1 replaces the list and resets the adapter, so a refresh drops
                            // the old items.
                            if (page == 1) {
                                dataBeanList = list;
                                re_adapter.setGridDataList(dataBeanList);
                            } else {
                                // Reads the adapter count before appending; with 18 items and 18
                                // new ones, the insert starts at the old count and covers 18
                                // positions.
                                int start = re_adapter.getItemCount();
                                dataBeanList.addAll(list);
                                re_adapter.notifyItemRangeInserted(start, list.size());
                            }
                        }
                    } else if (code == 401) {
                        // A 401 response hands over to the base class logout.
                        logout_base();
                    }
                } catch (Exception e) {
                    // The toast appears only when parsing the response throws.
                    toast("网络异常，请检查重试...");
                }
                // Cleared on every response, so another pull-to-refresh can run after this one.
                isRefresh = false;
            }
        });
    }

    /**
     * Restarts the banner loop when the fragment becomes visible again, because onStop clears the
     * handler.
     */
    @Override
    public void onStart() {
        super.onStart();
        if (mhandler != null) {
            //第一个Runnable对象
            mhandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Starts the loop after 3 s, but only when there are at least two banners to
                    // rotate.
                    if ((listAdbean != null) && (listAdbean.size() > 1) && (mLooperTask != null)) {
                        mLooperTask.run();
                    }
                }
            }, 3 * 1000);
        }
    }

    @Override
    public void onDestroy() {
        // Removes the pending loop task so it cannot run after the fragment is destroyed.
        if ((mhandler != null) && (mLooperTask != null)) {
            mhandler.removeCallbacks(mLooperTask);
        }
        super.onDestroy();
    }


    @Override
    public void onStop() {
        super.onStop();
        // Stops the banner while the fragment is not visible.
        if ((mhandler != null) && (mLooperTask != null)) {
            mhandler.removeCallbacks(mLooperTask);
            // A null token removes every pending callback and message on this handler, including
            // the delayed starts and the refresh runnable.
            mhandler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Splits banner items into image, link and caption lists for the pager adapter, then builds
     * dots and schedules the first step.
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

        // With no items the adapter and dots are left as they were.
        if (listAdbean.size() > 0) {
            if (mLooperPagerAdapter != null) {
                mLooperPagerAdapter.setDataAll(listAdbean, pic_url_list, pic_name_list);
                mLooperPagerAdapter.notifyDataSetChanged();
            }
            // Clears old dots before creatTag adds new ones, so a second call cannot double them.
            ll_tag.removeAllViews();
            // A single banner gets no dots and no auto-scroll.
            if (listAdbean.size() > 1) {
                creatTag(listAdbean.size());
                // First auto step after 6 s; from then on mLooperTask reposts itself every 6000
                // ms.
                if (mhandler != null) {
                    //第一个轮播任务
                    mhandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mLooperTask.run();
                        }
                    }, 6 * 1000);
                }
            }
        }
    }

    /**
     * Builds one dot per banner, with the first one marked selected to match the first page.
     */
    private void creatTag(int size) {
        ImageView view;
        tags = new ImageView[size];
        for (int i = 0; i < size; i++) {
            view = new ImageView(getActivity());
            if (i == 0) {
                view.setImageResource(R.mipmap.page_point_selected);
            } else {
                view.setImageResource(R.mipmap.page_point_normal);
            }

            // Padding and size are in raw pixels: a 40 x 40 box with 10 px padding on each side.
            view.setPadding(10, 10, 10, 10);
            // 设置宽高
            view.setLayoutParams(new ViewGroup.LayoutParams(40, 40));

            // Kept in tags so onPageSelected can recolour the dots later.
            tags[i] = view;
            // 添加到小圆点的布局中
            ll_tag.addView(view);
        }

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // No dots exist when there are fewer than two banners, so there is nothing to update.
        if (tags == null) return;

        if ((listAdbean != null && listAdbean.size() != 0)) {
            // Maps a pager position to a banner index; with 3 banners, position 7 selects dot 1.
            int currentIndex = position % listAdbean.size();

            for (int i = 0; i < tags.length; i++) {
                // Exactly one dot is marked selected and every other dot is reset.
                if (i == currentIndex) {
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

    @Override
    public void onPagerTouch(boolean isTouch) {
        // The loop task reads this flag to decide whether to skip its step.
        mIsTouch = isTouch;
        if (mLooperTask != null) {
            if (mIsTouch) {
                // A touch cancels the pending step so the banner does not move under the finger.
                mhandler.removeCallbacks(mLooperTask);
            } else {
                // Releasing the banner resumes the loop after a full 6 s interval.
                mhandler.postDelayed(mLooperTask, 6000);
            }
        }
    }


    @Override
    public void onRefresh() {
        // Ignores pulls while a refresh is already pending.
        if (!isRefresh) {
            isRefresh = true;
            // With no network the spinner stops at once and the flag is cleared, so no request is
            // sent.
            if (!NetWorkUtils.isNetWorkAvailable(getActivity())) {
                swipeLayout.setRefreshing(false);
                isRefresh = false;
                return;
            }
            // Waits 1.5 s, then stops the spinner and reloads page 1.
            mhandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    swipeLayout.setRefreshing(false);
                    // page must be reset before getData so the response replaces the list instead
                    // of appending to it.
                    page = 1;
                    getData();
                    isRefresh = false;
                }
            }, 1500);
        }
    }

    /**
     * No view registers this fragment as its click listener, so this body is never needed.
     */
    @Override
    public void onClick(View view) {

    }
}
