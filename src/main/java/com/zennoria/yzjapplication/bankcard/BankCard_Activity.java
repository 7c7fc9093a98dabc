/*
 * Shows a screen of credit cards: a header with a banner carousel and a paged icon menu, a
 * two-column card grid, and a footer shown while more pages may follow. initView builds the views
 * and fills the banners from a cached JSON string. It then starts two requests, one for the card
 * list and one for the menu. Paging state lives in page, each and dataBeanList, which are shared
 * by scroll-driven loading, pull-to-refresh and the response handler. A Runnable on mhandler
 * advances the banner every six seconds; touches pause it and onDestroy removes it.
 */
package com.zennoria.yzjapplication.bankcard;

import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.donkingliang.headerviewadapter.view.HeaderRecyclerView;
import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.adapter.Space_PagerAdapter;
import com.zennoria.yzjapplication.adapter.ViewPage_Meua_Adapter;
import com.zennoria.yzjapplication.base.BaseActivity;
import com.zennoria.yzjapplication.bean.AdBean;
import com.zennoria.yzjapplication.bean.Bank_MeuaBean;
import com.zennoria.yzjapplication.bean.Bank_card_Bean;
import com.zennoria.yzjapplication.bean.Lock_Banner;
import com.zennoria.yzjapplication.custom.EndlessRecyclerOnScrollListener;
import com.zennoria.yzjapplication.custom.MyAd_ViewPager;
import com.zennoria.yzjapplication.custom.ViewPagerIndicator;
import com.zennoria.yzjapplication.net_http.Http_Request;
import com.zennoria.yzjapplication.tools.NetWorkUtils;
import com.zennoria.yzjapplication.tools.SPUtils;
import com.zennoria.yzjapplication.tools.Util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class BankCard_Activity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, ViewPager.OnPageChangeListener, MyAd_ViewPager.OnViewPagerTouchListener {
    /**
     * Set in getLayoutId and used as the Context in initView and the callbacks, so it must be
     * assigned before those run.
     */
    private BankCard_Activity instance;
    private HeaderRecyclerView recycleview;
    private View view_floot;
    private MyAd_ViewPager my_ad_viewpage;
    private LinearLayout lin_viewPage, ll_tag;
    private ViewPagerIndicator indicator_line;
    private ViewPage_Meua_Adapter adapter_meua_new;
    private ViewPager viewpagemeua;
    private Bank_RecycleAdapter re_adapter;
    private ImageView[] tags;
    /**
     * page is the next page to request, counted from 1, and each is the page size sent as
     * pagesize.
     */
    private int page = 1, each = 16;
    private SwipeRefreshLayout swipeLayout;
    /**
     * Guards onRefresh so that a second pull while one is running does nothing; cleared by the
     * list response or after 1.5 seconds.
     */
    private boolean isRefresh;
    private Space_PagerAdapter mLooperPagerAdapter;
    private ArrayList<String> listAdbean, pic_url_list, pic_name_list;
    /**
     * True while the user touches the banner; the looper task then skips advancing.
     */
    private boolean mIsTouch = false;
    private List<Bank_card_Bean.DataBean> dataBeanList = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        instance = this;
        return R.layout.bank_card_lay;
    }

    @Override
    protected void initView() {
        ImageView img_back = (ImageView) find_ViewById(R.id.img_back);
        img_back.setOnClickListener(this);
        swipeLayout = (SwipeRefreshLayout) find_ViewById(R.id.swipeLayout);
        swipeLayout.setOnRefreshListener(this);
        swipeLayout.setColorSchemeColors(getResources().getColor(R.color.gray_del), Color.GREEN, Color.BLUE);
        recycleview = (HeaderRecyclerView) find_ViewById(R.id.recycleview);
        re_adapter = new Bank_RecycleAdapter(instance);
        //默认两列
        GridLayoutManager manager = new GridLayoutManager(instance,2);
        recycleview.setLayoutManager(manager);
        recycleview.setFocusable(false);
        recycleview.setHasFixedSize(true);
        // The adapter starts with the same list object that getCardList appends to on later pages.
        re_adapter.setGridDataList(dataBeanList);
        recycleview.setAdapter(re_adapter);
        View view = LayoutInflater.from(instance).inflate(R.layout.bank_head, recycleview, false);
        view_floot = LayoutInflater.from(instance).inflate(R.layout.view_floot, recycleview, false);
        //添加头
        recycleview.addHeaderView(view);
        //添加尾部
        recycleview.addFooterView(view_floot);
        recycleview.addOnScrollListener(new EndlessRecyclerOnScrollListener() {
            @Override
            public void onLoadMore() {
                // An empty list means nothing has loaded yet, so the next load restarts at page 1
                // instead of advancing; onError undoes the increment if the request fails.
                if (dataBeanList.size() > 0) {
                    page++;
                } else {
                    page = 1;
                }
                getCardList();
            }
        });
        RelativeLayout viewpage_bg = (RelativeLayout) view.findViewById(R.id.viewpage_bg);
        my_ad_viewpage = (MyAd_ViewPager) view.findViewById(R.id.my_ad_viewpage);
        ll_tag = (LinearLayout) view.findViewById(R.id.ll_tag);
        //轮播
        mLooperPagerAdapter = new Space_PagerAdapter(instance);
        my_ad_viewpage.setAdapter(mLooperPagerAdapter);
        my_ad_viewpage.setOnViewPagerTouchListener(this);
        my_ad_viewpage.addOnPageChangeListener(this);
        lin_viewPage = (LinearLayout) view.findViewById(R.id.lin_viewPage);
        viewpagemeua = (ViewPager) view.findViewById(R.id.viewpagemeua);
        indicator_line = (ViewPagerIndicator) view.findViewById(R.id.indicator_line);
        // Banners come from the MAIN_LOGO JSON cached in SPUtils; if that value is empty, the
        // banner container keeps its layout's visibility and no carousel starts.
        String main_logo = (String) SPUtils.get(instance, "MAIN_LOGO", "");
        if (!TextUtils.isEmpty(main_logo)) {
            AdBean adBean = mGson.fromJson(main_logo, AdBean.class);
            if (adBean != null) {
                AdBean.DataBean dataBean = adBean.getData();
                List<Lock_Banner> banners = dataBean.getCredit_card();
                if (banners != null && banners.size() > 0) {
                    viewpage_bg.setVisibility(View.VISIBLE);
                    initBanner(banners);
                } else {
                    viewpage_bg.setVisibility(View.GONE);
                }
            }
        }
        //获取信用卡列表
        getCardList();
        //获取快捷方式
        getBankMeua();
    }

    /**
     * 获取快捷方式
     */
    private void getBankMeua() {
        // Only code 200 with a non-empty data list shows the menu; other codes, parse failures and
        // network errors leave its visibility unchanged.
        Http_Request.post_Data("creditcard", "bank", new Http_Request.Callback() {
            @Override
            public void onResponse(String res) {
                try {
                    JSONObject jsonObject = new JSONObject(res);
                    int code = jsonObject.getInt("code");
                    if (code == 200) {
                        Bank_MeuaBean bean = mGson.fromJson(res, Bank_MeuaBean.class);
                        List<Bank_MeuaBean.DataBean> dataBeans = bean.getData();
                        if (dataBeans != null && dataBeans.size() > 0) {
                            lin_viewPage.setVisibility(View.VISIBLE);
                            setMeuaData(dataBeans);
                        } else {
                            lin_viewPage.setVisibility(View.GONE);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {

            }
        });
    }

    //填充图标菜单
    private void setMeuaData(List<Bank_MeuaBean.DataBean> indexIconBeans) {
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) viewpagemeua.getLayoutParams();
        // More than five icons get a 150dp pager and five or fewer get 74dp; the dp values are
        // converted to pixels for the current screen.
        if (indexIconBeans.size() > 5) {
            params.height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 150, getResources().getDisplayMetrics());
        } else {
            params.height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 74, getResources().getDisplayMetrics());
        }
        viewpagemeua.setLayoutParams(params);
        //计算页数
        List<View> listView = new ArrayList<>();
        // Each pager page holds up to ten icons in its own GridView; e.g. 23 icons give pages of
        // 10, 10 and 3, and with more than one page the line indicator is attached.
        List<List<Bank_MeuaBean.DataBean>> lists = Util.splitList(indexIconBeans, 10);
        for (List<Bank_MeuaBean.DataBean> list : lists) {
            View view = LayoutInflater.from(instance).inflate(R.layout.tb_meua, null);
            GridView gridview_meua = (GridView) view.findViewById(R.id.gridview_meua);
            Bank_MeuaAdapter main_meuaAdapter = new Bank_MeuaAdapter(instance, list);
            gridview_meua.setAdapter(main_meuaAdapter);
            listView.add(view);
        }
        if (listView.size() > 0) {
            if (adapter_meua_new == null) {
                adapter_meua_new = new ViewPage_Meua_Adapter(instance, listView);
                viewpagemeua.setAdapter(adapter_meua_new);
            } else {
                adapter_meua_new.notifyDataSetChanged();
            }
            if (listView.size() > 1) {
                indicator_line.setVisibility(View.VISIBLE);
                indicator_line.attachViewPager(viewpagemeua);
            } else {
                indicator_line.setVisibility(View.GONE);
            }
        }
    }
    //获取信用卡列表
    private void getCardList() {
        // Sends the current page and page size; the response decides whether the result replaces
        // the grid or extends it.
        HashMap<String, String> map = new HashMap<>();
        map.put("page", String.valueOf(page));
        map.put("pagesize", String.valueOf(each));
        Http_Request.post_Data("creditcard", "cardlist", map, new Http_Request.Callback() {
            @Override
            public void onResponse(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    int code = jsonObject.getInt("code");
                    if (code == 200) {
                        Bank_card_Bean bean = mGson.fromJson(result, Bank_card_Bean.class);
                        List<Bank_card_Bean.DataBean> list = bean.getData();
                        if (list != null && list.size() > 0) {
                            // Page 1 replaces the list (first load or refresh) and resets the
                            // adapter's data; later pages are appended, and only the new range is
                            // announced, starting at the item count before the append.
                            if (page == 1) {
                                dataBeanList = list;
                                re_adapter.setGridDataList(dataBeanList);
                            } else {
                                int start = re_adapter.getItemCount();
                                dataBeanList.addAll(list);
                                re_adapter.notifyItemRangeInserted(start, list.size());
                            }
                            // A full page (16 or more items) means more may exist, so the footer
                            // stays visible; a short or empty page, or a non-200 code, hides it.
                            if (list.size() >= each) {
                                view_floot.setVisibility(View.VISIBLE);
                            } else {
                                view_floot.setVisibility(View.GONE);
                            }
                        } else {
                            view_floot.setVisibility(View.GONE);
                        }
                    } else if (code == 401) {
                        view_floot.setVisibility(View.GONE);
                        logout_base();
                    } else {
                        view_floot.setVisibility(View.GONE);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Cleared after every response, even one that fails to parse, so pull-to-refresh
                // is allowed again.
                isRefresh = false;
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                // Rolls back the increment made by onLoadMore so that the same page is requested
                // next time; page never drops below 1 here.
                if (page > 1) {
                    page--;
                }
            }
        });
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void initData() {

    }

    @Override
    public void viewClick(View v) {
        // Only the back image is handled, and it closes the screen.
        if (v.getId() == R.id.img_back) {
            finish();
        }
    }

    /**
     * 初始化轮播通知
     */
    private void initBanner(List<Lock_Banner> dataBeanList) {
        // Builds three parallel lists from the banners (image, link and caption), kept
        // index-aligned for Space_PagerAdapter.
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
            // Dots and auto-scroll are set up only for two or more banners; a single banner gets
            // neither.
            if (listAdbean.size() > 1) {
                creatTag(listAdbean.size());
                if (mhandler != null) {
                    mhandler.postDelayed(mLooperTask, 6000);
                }
            }
        }
    }

    //销毁
    @Override
    public void onDestroy() {
        // Removing the pending looper task stops it from touching views after the activity is
        // gone.
        if (mhandler != null && mLooperTask != null) {
            mhandler.removeCallbacks(mLooperTask);
        }
        super.onDestroy();
    }

    /**
     * Advances the banner one page unless it is being touched, then reschedules itself in 6000 ms;
     * it removes its own pending copies first so that they do not stack.
     */
    private Runnable mLooperTask = new Runnable() {
        @Override
        public void run() {
            if (!mIsTouch) {
                int pos = my_ad_viewpage.getCurrentItem();
                my_ad_viewpage.setCurrentItem(++pos, true);
            }
            mhandler.removeCallbacks(this);
            mhandler.postDelayed(this, 6000);
        }
    };

    //创建多少个标签
    private void creatTag(int size) {
        // One dot per banner, each 40x40 pixels with 10 pixels of padding, with the first marked
        // selected.
        tags = new ImageView[size];
        for (int i = 0; i < size; i++) {
            ImageView view = new ImageView(instance);
            if (i == 0) {
                //默认选中第一个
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
    public void onPageScrolled(int position, float positionOffset,
                               int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Returns early until creatTag has run, which only happens when there are two or more
        // banners.
        if (tags == null) {
            return;
        }
        if (listAdbean == null || listAdbean.size() == 0) {
            return;
        }
        // The pager position is mapped onto the banner count, so with 3 banners position 7 lights
        // dot 1.
        int currentIndex = (position) % listAdbean.size();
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
        if (!isRefresh) {
            isRefresh = true;
            // Without a network the spinner stops at once and the flag is cleared, so a later pull
            // can try again.
            if (!NetWorkUtils.isNetWorkAvailable(instance)) {
                swipeLayout.setRefreshing(false);
                isRefresh = false;
                return;
            }
            // Refresh restarts from page 1, which makes getCardList replace the grid's data; the
            // spinner is hidden after 1.5 seconds whether or not the response has arrived.
            page = 1;
            getCardList();
            mhandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    swipeLayout.setRefreshing(false);
                    isRefresh = false;
                }
            }, 1500);
        }
    }

    @Override
    public void onPagerTouch(boolean isTouch) {
        mIsTouch = isTouch;
        if (mLooperTask != null) {
            // Touching the banner cancels the pending advance, and releasing it schedules a new
            // one 6000 ms later.
            if (mIsTouch) {
                mhandler.removeCallbacks(mLooperTask);
            } else {
                mhandler.postDelayed(mLooperTask, 6000);
            }
        }
    }
}
