/*
 * Shows one category's goods in a HeaderRecyclerView: a header with a banner carousel, a
 * sub-category icon pager and a hot-goods pager, above an endless two-column goods grid. initView
 * builds the list and its header and requests the banner. initData and onNewIntent then read the
 * "cate" and "title" extras and start the sub-category, hot-goods and paged-goods requests. Each
 * callback writes its parsed result into the views and adapters it owns. dataBeanList and page are
 * shared by scroll loading, pull-to-refresh and the paged request. The banner advances every six
 * seconds through mLooperTask on mhandler; touching the banner pauses it, and onDestroy removes
 * it.
 */
package com.zennoria.yzjapplication.activity;

import android.content.Intent;
import android.graphics.Color;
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
import com.zennoria.yzjapplication.adapter.GridviewAdapter;
import com.zennoria.yzjapplication.adapter.RecycleAdapter;
import com.zennoria.yzjapplication.adapter.Space_PagerAdapter;
import com.zennoria.yzjapplication.adapter.Space_gridviewAdapter;
import com.zennoria.yzjapplication.adapter.ViewPage_Meua_Adapter;
import com.zennoria.yzjapplication.base.BaseActivity;
import com.zennoria.yzjapplication.bean.AdBean;
import com.zennoria.yzjapplication.bean.CommodyList;
import com.zennoria.yzjapplication.bean.Configure;
import com.zennoria.yzjapplication.bean.TBbean;
import com.zennoria.yzjapplication.bean.UserConfig;
import com.zennoria.yzjapplication.bean.YXMeua_Bean;
import com.zennoria.yzjapplication.custom.EndlessRecyclerOnScrollListener;
import com.zennoria.yzjapplication.custom.MyAd_ViewPager;
import com.zennoria.yzjapplication.custom.ViewPagerIndicator;
import com.zennoria.yzjapplication.net_http.Api;
import com.zennoria.yzjapplication.net_http.Http_Request;
import com.zennoria.yzjapplication.tools.Des3;
import com.zennoria.yzjapplication.tools.NetWorkUtils;
import com.zennoria.yzjapplication.tools.Util;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONObject;

/**
 * The activity is its own listener for pull-to-refresh, banner page changes and banner touches, so
 * those callbacks are the methods further down.
 */
public class Goods_YxSpaceActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, ViewPager.OnPageChangeListener, MyAd_ViewPager.OnViewPagerTouchListener {
    private HeaderRecyclerView recycleview;
    private RecycleAdapter re_adapter;
    private SwipeRefreshLayout swipeLayout;
    /**
     * isLoad is set to true on load-more and on refresh. isRefresh blocks overlapping
     * pull-to-refresh runs and is cleared when the delayed refresh runs or a paged response is
     * handled.
     */
    private boolean isLoad, isRefresh;
    private UserConfig userConfig;
    private Gson gson;
    /**
     * Backing list for the grid adapter. A page-1 response replaces it, and later pages append to
     * it.
     */
    private List<CommodyList.DataBean> dataBeanList = new ArrayList<>();
    /**
     * page is the 1-based page number sent by the paged request; each is its page size of 14
     * items.
     */
    private int page = 1, each = 14;
    /**
     * Sent as "cid" and "cname" in requests; it becomes an empty string when the intent has no
     * "cate" extra.
     */
    private String cate;
    private LinearLayout lin_viewPage;
    private ViewPage_Meua_Adapter adapter_meua;
    private List<TBbean.DataBean> dataBean;
    private ViewPager viewpagemeua;
    private ViewPagerIndicator indicator_line;
    private MyAd_ViewPager mLoopPager;
    private Space_PagerAdapter mLooperPagerAdapter;
    private boolean mIsTouch = false;
    /**
     * Banner image values (pic1) in server order. pic_url_list and pic_name_list are filled at the
     * same indexes, and the size of this list is the modulus used by onPageSelected.
     */
    private ArrayList<String> listAdbean;
    private LinearLayout ll_tag;
    /**
     * One indicator dot per banner, created only when there are at least two banners.
     */
    private ImageView[] tags;
    private ArrayList<String> pic_url_list;
    private ArrayList<String> pic_name_list;
    private TextView tx_search;
    private LinearLayout lin_viewPage_new;
    private ViewPager viewpagemeua_new;
    private ViewPage_Meua_Adapter adapter_meua_new;
    private Space_gridviewAdapter space_gridviewAdapter;
    private Goods_YxSpaceActivity instance;

    @Override
    protected int getLayoutId() {
        // instance, userConfig and gson are assigned here, so initView and the request callbacks
        // depend on getLayoutId having run first.
        instance = this;
        userConfig = UserConfig.instance();
        gson = new Gson();
        return R.layout.goods_space_lay_new;
    }

    @Override
    protected void initView() {
        recycleview = (HeaderRecyclerView) find_ViewById(R.id.recycleview);

        // re_adapter and the inflaters below use instance as their Context.
        re_adapter = new RecycleAdapter(instance);

        GridLayoutManager manager = new GridLayoutManager(instance, 2);
        recycleview.setLayoutManager(manager);
        recycleview.setFocusable(false);
        recycleview.setHasFixedSize(true);

        // The adapter gets the same list object the field holds, and keeps it until a page-1
        // response swaps in a new list.
        re_adapter.setGridDataList(dataBeanList);
        recycleview.setAdapter(re_adapter);

        // The header is inflated with recycleview as parent only for layout params; attachToRoot
        // is false because addHeaderView attaches it. The pagers below are looked up inside this
        // header view.
        View view = LayoutInflater.from(instance).inflate(R.layout.goods_space_lay_head, recycleview, false);

        View view_floot = LayoutInflater.from(instance).inflate(R.layout.view_floot, recycleview, false);

        recycleview.addHeaderView(view);

        recycleview.addFooterView(view_floot);

        // When the list already has items, the next page is requested; an empty list restarts at
        // page 1. For example, after page 1 returns 14 items, reaching the end requests page 2.
        recycleview.addOnScrollListener(new EndlessRecyclerOnScrollListener() {

            @Override
            public void onLoadMore() {
                if (dataBeanList.size() > 0) {
                    page++;
                } else {
                    page = 1;
                }
                isLoad = true;
                getDataFromService();
            }
        });
        ImageView img_back = (ImageView) find_ViewById(R.id.img_back);
        img_back.setOnClickListener(this);
        swipeLayout = (SwipeRefreshLayout) find_ViewById(R.id.swipeLayout);
        swipeLayout.setOnRefreshListener(this);
        swipeLayout.setColorSchemeColors(getResources().getColor(R.color.gray_del), Color.GREEN, Color.BLUE);

        tx_search = (TextView) find_ViewById(R.id.tx_search);
        lin_viewPage_new = (LinearLayout) view.findViewById(R.id.lin_viewPage_new);
        viewpagemeua_new = (ViewPager) view.findViewById(R.id.viewpagemeua_new);
        lin_viewPage = (LinearLayout) view.findViewById(R.id.lin_viewPage);
        viewpagemeua = (ViewPager) view.findViewById(R.id.viewpagemeua);
        indicator_line = (ViewPagerIndicator) view.findViewById(R.id.indicator_line);
        mLoopPager = (MyAd_ViewPager) view.findViewById(R.id.my_ad_viewpage);
        ll_tag = (LinearLayout) view.findViewById(R.id.ll_tag);

        mLooperPagerAdapter = new Space_PagerAdapter(instance);
        mLoopPager.setAdapter(mLooperPagerAdapter);
        // Touches go to onPagerTouch to pause auto-scroll, and page changes go to onPageSelected
        // to move the highlighted dot.
        mLoopPager.setOnViewPagerTouchListener(this);
        mLoopPager.addOnPageChangeListener(this);
        // The banner is requested only here, once per activity instance; onNewIntent and refresh
        // do not reload it.
        getAdFromService();
    }

    /**
     * Requests "adv"/"index". Only a 200 code with a non-empty yx_banner list reaches initBanner.
     * Network errors, other codes and parse exceptions leave the banner as it was.
     */
    private void getAdFromService() {
        Http_Request.get_Data("adv", "index", new Http_Request.Callback() {

            @Override
            public void onError(Call call, Exception e, int id) {
            }

            @Override
            public void onResponse(String res) {
                try {
                    AdBean adBean = new Gson().fromJson(res, AdBean.class);
                    if (adBean.getCode() == 200) {
                        List<AdBean.DataBean.YxBannerBean> dataBeanList = adBean.getData().getYx_banner();
                        if (dataBeanList != null && dataBeanList.size() > 0) {
                            initBanner(dataBeanList);
                        }
                    }
                } catch (Exception e) {

                }
            }
        });
    }

    /**
     * Unpacks each banner into three lists at the same index. With one banner, no dots are made
     * and auto-scroll is not started. With three banners, three dots are made with the first
     * selected, and the first advance is posted after 6000 ms.
     */
    private void initBanner(List<AdBean.DataBean.YxBannerBean> dataBeanList) {
        listAdbean = new ArrayList<>();
        pic_url_list = new ArrayList<>();
        pic_name_list = new ArrayList<>();
        for (AdBean.DataBean.YxBannerBean bannerBean : dataBeanList) {
            listAdbean.add(bannerBean.getPic1());
            pic_url_list.add(bannerBean.getPic1_url());
            pic_name_list.add(bannerBean.getTxt1());
        }

        if (listAdbean.size() > 0) {
            if (mLooperPagerAdapter != null) {
                mLooperPagerAdapter.setDataAll(listAdbean, pic_url_list, pic_name_list);
                mLooperPagerAdapter.notifyDataSetChanged();
            }
            // Old dots are removed before new ones are created, so a second load does not
            // duplicate them.
            ll_tag.removeAllViews();
            if (listAdbean.size() > 1) {
                creatTag(listAdbean.size());
                // The response can arrive after onDestroy has removed the task, so nothing is
                // posted once the activity is destroyed.
                if (mhandler != null && !isDestroyed()) {
                    mhandler.postDelayed(mLooperTask, 6000);
                }
            }
        }
    }

    @Override
    protected void setListener() {

    }

    /**
     * Repeats initData's steps with the new intent's extras, so a reused instance reloads the
     * sub-categories and goods for the new category.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent != null) {
            cate = intent.getStringExtra("cate");
            String title = intent.getStringExtra("title");
            // The title extra is shown in the search text view; a null title sets empty text.
            tx_search.setText(title);
            if (TextUtils.isEmpty(cate)) {
                cate = "";
            }
            getMeuaData(cate);
            getData();
        }
    }

    /**
     * Resetting page to 1 makes the paged response replace the list instead of appending. The hot
     * and paged requests run in parallel and update separate views, so their order of arrival does
     * not matter.
     */
    private void getData() {
        page = 1;
        getHost_Goods_Data();
        getDataFromService();
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            cate = intent.getStringExtra("cate");
            String title = intent.getStringExtra("title");
            tx_search.setText(title);
            if (TextUtils.isEmpty(cate)) {
                cate = "";
            }
            getMeuaData(cate);
            getData();
        }
    }

    /**
     * The sub-category row is shown only when the 200 response has a non-empty data list and is
     * hidden when that list is empty. Other codes, a null bean or a parse exception leave its
     * visibility unchanged.
     */
    private void getMeuaData(String cate) {
        HashMap<String, String> map = new HashMap<>();
        map.put("cid", cate);
        Http_Request.post_Data("category", "childlist", map, new Http_Request.Callback() {

            @Override
            public void onError(Call call, Exception e, int id) {
            }

            @Override
            public void onResponse(String res) {
                try {
                    int code = new JSONObject(res).getInt("code");
                    if (code == 200) {
                        YXMeua_Bean bean = mGson.fromJson(res, YXMeua_Bean.class);
                        if (bean != null) {
                            List<YXMeua_Bean.DataBean> beans = bean.getData();
                            if (beans != null && beans.size() > 0) {
                                lin_viewPage_new.setVisibility(View.VISIBLE);
                                setMeuaData(beans);
                            } else {
                                lin_viewPage_new.setVisibility(View.GONE);
                            }
                        }
                    }
                } catch (Exception e) {

                }
            }
        });
    }

    /**
     * More than five icons gives the pager 150dp of height, five or fewer gives 74dp. For example,
     * six icons → 150dp. The dp values are converted to pixels with the display metrics.
     */
    private void setMeuaData(List<YXMeua_Bean.DataBean> indexIconBeans) {
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) viewpagemeua_new.getLayoutParams();
        if (indexIconBeans.size() > 5) {
            layoutParams.height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 150, getResources().getDisplayMetrics());
        } else {
            layoutParams.height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 74, getResources().getDisplayMetrics());
        }
        viewpagemeua_new.setLayoutParams(layoutParams);

        List<View> listView = new ArrayList<>();
        // Ten icons per pager page. On later loads the existing adapter is given this new listView.
        List<List<YXMeua_Bean.DataBean>> lists = Util.splitList(indexIconBeans, 10);
        for (List<YXMeua_Bean.DataBean> list : lists) {
            View view = LayoutInflater.from(instance).inflate(R.layout.tb_meua, null);
            GridView gridview_meua = (GridView) view.findViewById(R.id.gridview_meua);
            Space_gridviewAdapter space_gridviewAdapter = new Space_gridviewAdapter(instance,list);
            gridview_meua.setAdapter(space_gridviewAdapter);
            listView.add(view);
        }

        // The first load creates and sets the adapter; later loads reuse it with the new page
        // views.
        if (listView.size() > 0) {
            if (adapter_meua_new == null) {
                adapter_meua_new = new ViewPage_Meua_Adapter(instance, listView);
                viewpagemeua_new.setAdapter(adapter_meua_new);
            } else {
                adapter_meua_new.setData(listView);
                adapter_meua_new.notifyDataSetChanged();
            }

        }
    }

    /**
     * Pending banner advances are removed before the base teardown so the task does not fire on a
     * destroyed activity.
     */
    @Override
    protected void onDestroy() {
        if (mhandler != null) {
            if (mLooperTask != null) {
                mhandler.removeCallbacks(mLooperTask);
            }
        }
        super.onDestroy();
    }

    /**
     * Posts the current page with 14 items per page, sort "1" and the category name. It sends a
     * Des3-encoded sign and the user's bearer token. A network error or parse exception shows a
     * toast, and code 401 calls logout_base.
     */
    private void getDataFromService() {
        Map<String, String> map = new HashMap<>();
        map.put("sign", Des3.encode("goods,tblist," + Configure.sign_key));
        map.put("page", page + "");
        map.put("each", each + "");
        map.put("sort", "1");
        map.put("cname", cate);
        map.put("user_id", userConfig.uid);
        map.put("exchange_gold", "true");
        map.put("mobile_globle_model", "android");
        // Api.BIZ is the base URL, and the goods/tblist path is appended to it.
        OkHttpUtils.post().url(Api.BIZ + "goods/tblist").params(map).addHeader("Authorization", "Bearer " + userConfig.token).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                toast("网络异常，请检查重试...");
            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    int code = new JSONObject(response).getInt("code");
                    if (code == 200) {
                        CommodyList commodyList = gson.fromJson(response, CommodyList.class);
                        List<CommodyList.DataBean> list = commodyList.getData();

                        if (list.size() > 0 || page == 1) {
                            // Page 1 replaces the list reference, so later addAll calls grow the
                            // list the adapter was last given. Later pages append and notify only
                            // the inserted range. An empty page 1 clears the list; an empty later
                            // page leaves the list and the page counter unchanged.
                            if (page == 1) {
                                dataBeanList = list;
                                re_adapter.setGridDataList(dataBeanList);
                            } else {
                                dataBeanList.addAll(list);
                                // The insert position is taken from the adapter's item count after
                                // addAll has already grown the list, minus the new items.
                                re_adapter.notifyItemRangeInserted(re_adapter.getItemCount() - list.size(), list.size());
                            }
                        }

                    } else if (code == 401) {
                        // A 401 response leaves the list untouched and hands off to logout_base.
                        logout_base();
                    }
                } catch (Exception e) {
                    toast("网络异常，请检查重试...");
                }
                // Cleared after every handled response, including non-200 codes and parse
                // exceptions; a network error in onError does not reach this line.
                isRefresh = false;
            }
        });
    }

    /**
     * Hits the same endpoint with a fixed first page of 12 and sort "0", and feeds only the
     * hot-goods pager. It never reads or changes the page counter.
     */
    private void getHost_Goods_Data() {
        Map<String, String> map = new HashMap<>();
        map.put("sign", Des3.encode("goods,tblist," + Configure.sign_key));
        map.put("page", "1");
        map.put("each", "12");
        map.put("sort", "0");
        map.put("cname", cate);
        map.put("user_id", userConfig.uid);
        map.put("exchange_gold", "true");
        map.put("mobile_globle_model", "android");
        OkHttpUtils.post().url(Api.BIZ + "goods/tblist").params(map).addHeader("Authorization", "Bearer " + userConfig.token).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    int code = new JSONObject(response).getInt("code");
                    if (code == 200) {
                        CommodyList commodyList_hot = gson.fromJson(response, CommodyList.class);
                        List<CommodyList.DataBean> tjList = commodyList_hot.getData();
                        // A non-empty list shows the hot-goods area; an empty one hides it. Other
                        // codes and exceptions leave it as it was.
                        if (tjList.size() > 0) {
                            lin_viewPage.setVisibility(View.VISIBLE);
                            setGridView(tjList);
                        } else {
                            lin_viewPage.setVisibility(View.GONE);
                        }
                    }
                } catch (Exception e) {

                }
            }
        });
    }

    /**
     * Goods are split into lists of three, one GridView page each. A full 12-item response gives
     * four pages, so the line indicator is shown.
     */
    private void setGridView(final List<CommodyList.DataBean> tjList) {
        List<View> listView = new ArrayList<>();
        List<List<CommodyList.DataBean>> lists = Util.splitList(tjList, 3);

        for (final List<CommodyList.DataBean> list : lists) {
            View view = LayoutInflater.from(instance).inflate(R.layout.space_grideview, null);
            GridView gridview_meua = (GridView) view.findViewById(R.id.gridview_meua);
            GridviewAdapter sj_meua_adapter = new GridviewAdapter(instance,list);
            gridview_meua.setAdapter(sj_meua_adapter);
            // The listener captures its own page's sublist, so position indexes that sublist, not
            // tjList. The item is passed to the detail screen as a Serializable extra, and
            // failures from the cast or the launch are swallowed.
            gridview_meua.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    try {
                        startActivity(new Intent(instance, Goods_DetailActivity.class).putExtra("goodsBean",(Serializable) list.get(position)));
                    } catch (Exception e) {
                    }
                }
            });
            listView.add(view);
        }

        if (listView.size() > 0) {
            // A new adapter is always built and set, replacing any earlier one, unlike the
            // sub-category pager, which reuses its adapter.
            if (adapter_meua != null) {
                adapter_meua = null;
            }
            adapter_meua = new ViewPage_Meua_Adapter(instance, listView);
            viewpagemeua.setAdapter(adapter_meua);
            // The indicator is attached only when there is more than one page; with a single page
            // it is hidden.
            if (listView.size() > 1) {
                indicator_line.setVisibility(View.VISIBLE);
                indicator_line.attachViewPager(viewpagemeua);
            } else {
                indicator_line.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void viewClick(View v) {
        switch (v.getId()) {
            case R.id.img_back:
                finish();
                break;
        }
    }

    /**
     * Builds fixed 40×40 pixel dots with 10-pixel padding. The first dot starts selected to match
     * the pager's initial item.
     */
    private void creatTag(int size) {
        tags = new ImageView[size];
        for (int i = 0; i < size; i++) {
            ImageView view = new ImageView(instance);
            if (i == 0) {
                view.setImageResource(R.mipmap.page_point_selected);
            } else {
                view.setImageResource(R.mipmap.page_point_normal);
            }

            view.setPadding(10, 10, 10, 10);
            view.setLayoutParams(new ViewGroup.LayoutParams(
                    40, 40));
            tags[i] = view;
            ll_tag.addView(view);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    /**
     * The dot is chosen as position modulo the banner count, so positions past the last banner
     * wrap around. For example, with three banners, position 7 selects dot 1.
     */
    @Override
    public void onPageSelected(int position) {
        // With fewer than two banners no dots are created, so there is nothing to update.
        if (tags == null) {
            return;
        }

        if (listAdbean == null || listAdbean.size() == 0) {
            return;
        }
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
    public void onRefresh() {
        // While a refresh is pending, further pulls are ignored until isRefresh is cleared.
        if (!isRefresh) {
            isRefresh = true;
            // When offline, the spinner stops, the flag is reset and no request is made.
            if (!NetWorkUtils.isNetWorkAvailable(instance)) {
                swipeLayout.setRefreshing(false);
                isRefresh = false;
                return;
            }
            // After 1200 ms the spinner is hidden, page is reset to 1, and the hot and paged goods
            // are reloaded. The flag is cleared here and again when the paged response arrives.
            mhandler.postDelayed(new Runnable() {

                @Override
                public void run() {
                    swipeLayout.setRefreshing(false);
                    // Page 1 makes the response replace dataBeanList rather than append to it.
                    page = 1;
                    isLoad = true;
                    getHost_Goods_Data();
                    getDataFromService();
                    isRefresh = false;
                }
            }, 1200);
        }
    }

    /**
     * A touch removes every pending advance; release schedules the next advance 6000 ms later.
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

    //每隔六秒会切换页面
    private Runnable mLooperTask = new Runnable() {
        // Advances one item with animation unless a touch is in progress, then reschedules itself.
        // While touched, it still reposts without moving the pager.
        @Override
        public void run() {
            if (!mIsTouch) {
                int currentItem = mLoopPager.getCurrentItem();
                mLoopPager.setCurrentItem(currentItem + 1, true);
            }
            // Removing pending copies before posting leaves exactly one queued advance, even if
            // onPagerTouch or initBanner had already posted another.
            mhandler.removeCallbacks(this);
            mhandler.postDelayed(this, 6000);
        }
    };
}
