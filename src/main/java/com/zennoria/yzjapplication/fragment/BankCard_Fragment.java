/*
 * Shows a credit-card screen: a pull-to-refresh two-column grid of cards loaded page by page from
 * the "creditcard/cardlist" request, under a header that holds an auto-rotating banner and a paged
 * icon menu. initView wires the views, builds the banner from JSON cached under "MAIN_LOGO", then
 * starts the card and menu requests. The fields page and dataBeanList are shared by onLoadMore,
 * onRefresh and the response callback: page 1 replaces the grid, higher pages append, and a failed
 * request steps page back. The banner task mLooperTask reposts itself on mhandler every six
 * seconds; onPagerTouch pauses it and onDestroy removes it.
 */
package com.zennoria.yzjapplication.fragment;

import android.content.Context;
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
import com.google.gson.Gson;
import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.adapter.Space_PagerAdapter;
import com.zennoria.yzjapplication.adapter.ViewPage_Meua_Adapter;
import com.zennoria.yzjapplication.bankcard.Bank_MeuaAdapter;
import com.zennoria.yzjapplication.bankcard.Bank_RecycleAdapter;
import com.zennoria.yzjapplication.base.BaseLazyFragment;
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
import com.zennoria.yzjapplication.tools.StatusBarUtil;
import com.zennoria.yzjapplication.tools.Util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class BankCard_Fragment extends BaseLazyFragment implements SwipeRefreshLayout.OnRefreshListener,ViewPager.OnPageChangeListener, MyAd_ViewPager.OnViewPagerTouchListener {
    private Context instance;
    private SwipeRefreshLayout swipeLayout;
    private HeaderRecyclerView recycleview;
    private ViewPager viewpagemeua;
    private ViewPagerIndicator indicator_line;
    private View view_floot;
    /**
     * Set while a pull-to-refresh is running so onRefresh ignores repeat pulls; it is cleared when
     * a card-list response is handled, after the 1.5-second timer, or at once when there is no
     * network.
     */
    private boolean isRefresh;
    private ViewPage_Meua_Adapter adapter_meua_new;
    /**
     * One dot per banner image, in banner order; it stays null until creatTag runs, and
     * onPageSelected checks for that before updating.
     */
    private ImageView[] tags;
    /**
     * Parallel lists filled by initBanner: index i of listAdbean, pic_url_list and pic_name_list
     * holds the image, link and caption of banner i.
     */
    private ArrayList<String> listAdbean;
    private Gson mGson;
    private LinearLayout ll_tag, lin_viewPage;
    private Space_PagerAdapter mLooperPagerAdapter;
    private MyAd_ViewPager my_ad_viewpage;
    private ArrayList<String> pic_url_list;
    private ArrayList<String> pic_name_list;
    private Bank_RecycleAdapter re_adapter;
    /**
     * Page number of the next card-list request, starting at 1; each is the page size sent as
     * "pagesize" and also the threshold for showing the footer.
     */
    private int page = 1;
    private int each = 16;
    /**
     * True while the user touches the banner; mLooperTask then keeps its schedule but skips
     * advancing the page.
     */
    private boolean mIsTouch = false;
    /**
     * Backing list for the grid adapter; it is replaced by the server's list when page 1 arrives
     * and appended to for later pages.
     */
    private List<Bank_card_Bean.DataBean> dataBeanList = new ArrayList<>();

    @Override
    protected int setLayout() {
        // Besides returning the layout, this stores the Activity context and the Gson instance,
        // which initView, the adapters and the response callbacks use afterwards.
        instance = getActivity();
        mGson = new Gson();
        return R.layout.bank_card_fragment;
    }

    @Override
    protected void initView(View view_root) {
        View view_top = view_root.findViewById(R.id.view_top);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                StatusBarUtil.getStatusBarHeight(getActivity())); //获取顶部通知栏的高度，也就是状态栏的高度
        view_top.setLayoutParams(params); //给该View设置宽高
        swipeLayout = (SwipeRefreshLayout) view_root.findViewById(R.id.swipeLayout);
        //设置下拉刷新的按钮的颜色
        swipeLayout.setOnRefreshListener(this);
        swipeLayout.setColorSchemeColors(getResources().getColor(R.color.gray_del), Color.GREEN, Color.BLUE);
        recycleview = (HeaderRecyclerView) view_root.findViewById(R.id.recycleview);
        re_adapter = new Bank_RecycleAdapter(instance);
        GridLayoutManager manager = new GridLayoutManager(instance, 2);
        recycleview.setLayoutManager(manager);
        recycleview.setFocusable(false);
        recycleview.setHasFixedSize(true);
        // The adapter is given the same list object that later pages are appended to, so the range
        // notified in getCardList matches rows already in that list.
        re_adapter.setGridDataList(dataBeanList);
        recycleview.setAdapter(re_adapter);
        // The header holds the banner and the icon menu; the footer view_floot is shown only when
        // the last page came back full, suggesting more cards exist.
        View view = LayoutInflater.from(instance).inflate(R.layout.bank_head, recycleview, false);
        view_floot = LayoutInflater.from(instance).inflate(R.layout.view_floot, recycleview, false);
        recycleview.addHeaderView(view);
        recycleview.addFooterView(view_floot);
        recycleview.addOnScrollListener(new EndlessRecyclerOnScrollListener() {
            @Override
            public void onLoadMore() {
                // With cards already shown, ask for the next page; with an empty list, restart at
                // page 1 instead. For example page 3 with items becomes 4, while an empty list
                // sends page 1 again.
                if (dataBeanList.size() > 0) {
                    page += 1;
                } else {
                    page = 1;
                }
                getCardList();
            }
        });
        final RelativeLayout viewpage_bg = (RelativeLayout) view.findViewById(R.id.viewpage_bg);
        my_ad_viewpage = (MyAd_ViewPager) view.findViewById(R.id.my_ad_viewpage);
        ll_tag = (LinearLayout) view.findViewById(R.id.ll_tag);
        //适配器
        mLooperPagerAdapter = new Space_PagerAdapter(instance);
        my_ad_viewpage.setAdapter(mLooperPagerAdapter);
        my_ad_viewpage.setOnViewPagerTouchListener(this);
        my_ad_viewpage.addOnPageChangeListener(this);
        lin_viewPage = (LinearLayout) view.findViewById(R.id.lin_viewPage);
        viewpagemeua = (ViewPager) view.findViewById(R.id.viewpagemeua);
        indicator_line = (ViewPagerIndicator) view.findViewById(R.id.indicator_line);

        // Banner data comes from the JSON string cached under "MAIN_LOGO"; if that string is
        // empty, banner setup is skipped and viewpage_bg keeps its layout visibility.
        String main_logo = (String) SPUtils.get(instance, "MAIN_LOGO", "");
        if (!TextUtils.isEmpty(main_logo)) {
            AdBean adBean = mGson.fromJson(main_logo, AdBean.class);
            if (adBean != null) {
                AdBean.DataBean dataBean = adBean.getData();
                List<Lock_Banner> banners = dataBean.getCredit_card();
                // Only the credit_card banners are used; a null or empty list hides the whole
                // banner block.
                if (banners != null && banners.size() > 0) {
                    viewpage_bg.setVisibility(View.VISIBLE);
                    initBanner(banners);
                } else {
                    viewpage_bg.setVisibility(View.GONE);
                }
            }
        }

        // The two requests run independently; their callbacks fill the grid and the icon menu in
        // whichever order they return.
        getCardList();
        getBankMeua();
    }

    private void getBankMeua() {
        // Fetches the bank icon menu; a failed request, a non-200 code or bad JSON leaves the menu
        // block's visibility unchanged.
        Http_Request.post_Data("creditcard", "bank", new Http_Request.Callback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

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
        });
    }

    private void setMeuaData(List<Bank_MeuaBean.DataBean> indexIconBeans) {
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) viewpagemeua.getLayoutParams();
        // More than five icons get the taller 150dp pager and five or fewer get the 74dp one; for
        // example 6 icons give 150dp and 5 give 74dp.
        if (indexIconBeans.size() > 5) {
            params.height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 150, getResources().getDisplayMetrics());
        } else {
            params.height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 74, getResources().getDisplayMetrics());
        }
        viewpagemeua.setLayoutParams(params);

        //拆分一个集合为多个
        final List<View> listView = new ArrayList<>();
        // Each sublist returned by Util.splitList (called with 10) becomes one pager page with its
        // own GridView and adapter.
        List<List<Bank_MeuaBean.DataBean>> lists = Util.splitList(indexIconBeans, 10);
        for (List<Bank_MeuaBean.DataBean> list : lists) {
            View view = LayoutInflater.from(instance).inflate(R.layout.tb_meua, null);
            GridView gridview_meua = (GridView) view.findViewById(R.id.gridview_meua);
            Bank_MeuaAdapter main_meuaAdapter = new Bank_MeuaAdapter(instance, list);
            gridview_meua.setAdapter(main_meuaAdapter);
            listView.add(view);
        }

        if (listView.size() > 0) {
            // The pager adapter is created on the first call only; later calls notify the existing
            // adapter.
            if (adapter_meua_new == null) {
                adapter_meua_new = new ViewPage_Meua_Adapter(instance, listView);
                viewpagemeua.setAdapter(adapter_meua_new);
            } else {
                adapter_meua_new.notifyDataSetChanged();
            }

            // The line indicator is attached only when there is more than one menu page.
            if (listView.size() > 1) {
                indicator_line.setVisibility(View.VISIBLE);
                indicator_line.attachViewPager(viewpagemeua);
            } else {
                indicator_line.setVisibility(View.GONE);
            }
        }
    }

    private void getCardList() {
        HashMap<String, String> map = new HashMap<>();
        // Sends the current page and the page size of 16 as request values.
        map.put("page", String.valueOf(page));
        map.put("pagesize", String.valueOf(each));
        Http_Request.post_Data("creditcard", "cardlist", map, new Http_Request.Callback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // Undoes the increment from onLoadMore so the same page is asked for next time;
                // page 1 is never lowered.
                if (page > 1) {
                    page--;
                }
            }

            @Override
            public void onResponse(String res) {
                try {
                    JSONObject jsonObject = new JSONObject(res);
                    int code = jsonObject.getInt("code");
                    if (code == 200) {
                        Bank_card_Bean bean = mGson.fromJson(res, Bank_card_Bean.class);
                        List<Bank_card_Bean.DataBean> list = bean.getData();
                        if (list != null && list.size() > 0) {
                            // Page 1 replaces the list reference and rebinds the adapter; later
                            // pages append to the list and notify only the new range.
                            if (page == 1) {
                                dataBeanList = list;
                                re_adapter.setGridDataList(dataBeanList);
                            } else {
                                // start is read before addAll, so the notified range covers only
                                // the newly added cards.
                                int start = re_adapter.getItemCount();
                                dataBeanList.addAll(list);
                                re_adapter.notifyItemRangeInserted(start, list.size());
                            }

                            // A full page of 16 suggests more may follow, so the footer shows; a
                            // short page, such as 10 items, hides it.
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

                // Clears the refresh guard after any response is handled, including an error code
                // or bad JSON.
                isRefresh = false;
            }
        });
    }

    private void initBanner(List<Lock_Banner> dataBeanList) {
        // Fresh lists are built on each call, so a repeat call does not keep entries from the
        // previous banners.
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
                mLooperPagerAdapter.setDataAll(listAdbean, pic_url_list,pic_name_list);
                mLooperPagerAdapter.notifyDataSetChanged();
            }

            // Old dots are removed first; dots and autoplay are set up only for two or more
            // images, so a single image stays still.
            ll_tag.removeAllViews();
            if (listAdbean.size() > 1) {
                //创建小圆点
                creatTag(listAdbean.size());
                //延迟启动自动轮播
                if (mhandler != null) {
                    // The first auto-advance fires six seconds after setup; from then on
                    // mLooperTask reschedules itself.
                    mhandler.postDelayed(mLooperTask, 6000L);
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        // Removes the pending banner tick so the task does not keep firing after the fragment is
        // destroyed.
        if (mhandler != null && mLooperTask != null) {
            mhandler.removeCallbacks(mLooperTask);
        }
        super.onDestroy();
    }

    /* 创建小圆点，根据图片的数量 */
    private void creatTag(int size) {
        // Dot sizes are raw pixels: a 40x40 layout with 10px padding on each side. Index 0 starts
        // selected to match the first banner page.
        tags = new ImageView[size];
        for (int i = 0; i < size; i++) {
            ImageView view = new ImageView(instance);
            if (i == 0) {
                //第一个点为选中状态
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
        if (tags == null) {
            return;
        }
        if (listAdbean != null && listAdbean.size() != 0) {
            // position is taken modulo the image count, so a pager with more positions than images
            // still maps to a dot; for example 3 images and position 7 give dot 1.
            int currentIndex = position % listAdbean.size();

            for (int i = 0; i < tags.length; i++) {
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
    public void onRefresh() {
        // A second pull while isRefresh is set returns at once.
        if (!isRefresh) {
            isRefresh = true;
        } else {
            return;
        }

        // Without a network connection the spinner is stopped and the guard is cleared at once,
        // and no request is sent.
        if (!NetWorkUtils.isNetWorkAvailable(instance)) {
            // 取消加载动画
            swipeLayout.setRefreshing(false);
            isRefresh = false;
            return;
        }

        // Resetting to page 1 makes the response replace the grid instead of appending to it.
        page = 1;
        getCardList();

        // The spinner is hidden after a fixed 1.5 seconds, whenever the card-list response happens
        // to arrive.
        mhandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                swipeLayout.setRefreshing(false);
                isRefresh = false;
            }
        }, 1500L);
    }

    @Override
    public void onPagerTouch(boolean isTouch) {
        mIsTouch = isTouch;
        // Touching cancels the pending tick; releasing schedules a fresh one six seconds later.
        if (mLooperTask != null) {
            if (mIsTouch) {
                mhandler.removeCallbacks(mLooperTask);
            } else {
                mhandler.postDelayed(mLooperTask, 6000L);
            }
        }
    }

    /**
     * Created in the field initializer, so it already exists when initBanner or onPagerTouch refer
     * to it.
     */
    private Runnable mLooperTask = new Runnable() {
        @Override
        public void run() {
            //如果手动轮播，不进行自动加载
            if (!mIsTouch) {
                int currentItem = my_ad_viewpage.getCurrentItem();
                my_ad_viewpage.setCurrentItem(++currentItem, true);
            }

            // Removing any queued copy before reposting keeps a single pending tick, so the
            // six-second period does not stack; the task reposts even while touched and only skips
            // the move.
            mhandler.removeCallbacks(this);
            mhandler.postDelayed(this, 6000L);
        }
    };
}
