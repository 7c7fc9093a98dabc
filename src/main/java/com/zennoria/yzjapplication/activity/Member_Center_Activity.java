/*
 * Builds a member center screen from three loads started in initView. A user-center request fills
 * the profile, agent levels, benefit pages, upgrade goods, sale goods and a coupon strip. A cached
 * preference supplies the banner pager, and a coupon request builds a tab strip that stays in step
 * with a vertical list in both directions. Tapping the level arrow opens Member_Dialog_act with
 * the upgrade goods, and its member_pay callback starts an address pick. The picked address, the
 * chosen goods_sn and the pay method (asked through ShowPayDialog when both are enabled) go to
 * usershopping, which posts the order and hands the returned payload to a web page or to an Alipay
 * PayTask. The PayTask result comes back through mHandler.
 */
package com.zennoria.yzjapplication.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.adapter.Agent_Level_Adapter;
import com.zennoria.yzjapplication.adapter.Center_Coupon_Adapter;
import com.zennoria.yzjapplication.adapter.Member_Coupon_Adapter;
import com.zennoria.yzjapplication.adapter.PicPagerAdapter_banner;
import com.zennoria.yzjapplication.adapter.Power_MeuaAdapter;
import com.zennoria.yzjapplication.adapter.TLJ_Goods_Adapter;
import com.zennoria.yzjapplication.adapter.User_Goods_Adapter;
import com.zennoria.yzjapplication.adapter.ViewPage_Meua_Adapter;
import com.zennoria.yzjapplication.alipay.PayResult;
import com.zennoria.yzjapplication.base.BaseActivity;
import com.zennoria.yzjapplication.bean.AdBean;
import com.zennoria.yzjapplication.bean.Agent_Level_Bean;
import com.zennoria.yzjapplication.bean.CommodyList;
import com.zennoria.yzjapplication.bean.Ex_Locat_List_Bean;
import com.zennoria.yzjapplication.bean.Lock_Banner;
import com.zennoria.yzjapplication.bean.Show_Goods_Bean;
import com.zennoria.yzjapplication.bean.TB_QuanBean;
import com.zennoria.yzjapplication.bean.UserConfig;
import com.zennoria.yzjapplication.custom.CircleImageView;
import com.zennoria.yzjapplication.custom.Member_Dialog_act;
import com.zennoria.yzjapplication.custom.MyAd_ViewPager;
import com.zennoria.yzjapplication.custom.ShowPayDialog;
import com.zennoria.yzjapplication.custom.ViewPagerIndicator;
import com.zennoria.yzjapplication.exchange.Ex_Locat_ListActivity;
import com.zennoria.yzjapplication.net_http.Api;
import com.zennoria.yzjapplication.net_http.Http_Request;
import com.zennoria.yzjapplication.net_http.Image_load;
import com.zennoria.yzjapplication.self_show.show_activity.SelfShow_GoodsDetailActivity;
import com.zennoria.yzjapplication.self_show.show_activity.Show_Order_Activity;
import com.zennoria.yzjapplication.tools.SPUtils;
import com.zennoria.yzjapplication.tools.SizeUtils;
import com.zennoria.yzjapplication.tools.Util;
import com.zennoria.yzjapplication.vip_module.Vip_Module_Activity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * 自主模式的个人中心
 */

public class Member_Center_Activity extends BaseActivity implements Member_Dialog_act.Member_Call_Back, ShowPayDialog.Sel_Way_CallBack {
    private CircleImageView cir_img;
    private TextView name;
    private AppBarLayout appbar;
    /**
     * Shared scratch metrics, refilled from the default display right before each strip width
     * calculation and before the upgrade dialog opens, so density always reflects the current
     * display.
     */
    private DisplayMetrics dm;
    private GridView vip_grid;
    private LinearLayout lin_agent;
    private TextView member_title, money_get;
    /**
     * Adapter of the vertical coupon list, created once in initView; initTablay later fills it
     * with the same categories that label the tabs, and the tab-sync code treats tab index and
     * list position as the same number.
     */
    private Center_Coupon_Adapter adapter;
    private LinearLayout lin_equity_active;
    private TextView member_name, msg;
    private ViewPager viewpagemeua;
    private ViewPagerIndicator indicator_line;
    /**
     * Created on the first init_power_gridview call and later given new page views, so switching
     * levels reuses one pager adapter.
     */
    private ViewPage_Meua_Adapter adapter_meua;
    private Power_MeuaAdapter power_meua_adapter;
    private LinearLayout lin_agent_power, lin_member_up, lin_member_tlj;
    //补贴商品
    private GridView up_grid, tlj_grid;
    private TLJ_Goods_Adapter tlj_goods_adapter;
    private User_Goods_Adapter user_goods_adapter;
    /**
     * Banner pager advanced by mLooperTask once initBanner finds two or more pictures.
     */
    private MyAd_ViewPager viewpage_banner;
    private RelativeLayout rel_viewpage_banner;
    private LinearLayout lin_member_365, lin_add_365;
    private GridView grid_365, grid_add_365;
    /**
     * coupon_adapter serves the 365quan strip from get_usercenter, and add_coupon_adapter serves
     * the news strip from getQuan; both use Member_Coupon_Adapter and are created lazily.
     */
    private Member_Coupon_Adapter coupon_adapter, add_coupon_adapter;
    //系统初始化
    private UserConfig userConfig;
    private boolean isRefresh;
    //等级
    private List<Agent_Level_Bean> agent_level_beans = new ArrayList<>();
    private Agent_Level_Adapter agent_level_adapter;
    /**
     * Holds the sale goods from user_tlj_goods, cleared before each refill so a repeat response
     * doesn't append duplicates.
     */
    private List<CommodyList.DataBean> tlj_goods = new ArrayList<>();
    /**
     * Holds the 365quan coupons; the field name is shadowed by the parameters of
     * init_coupon_gridview and add_coupon_gridview.
     */
    private List<TB_QuanBean.DataBean.HotBean> coupon_list = new ArrayList<>();
    /**
     * Upgrade goods from user_goods; passed to Member_Dialog_act, and whether it is empty decides
     * whether the level arrow opens the dialog or shows member_goods_no.
     */
    private List<Show_Goods_Bean.DataBean> user_goods_list = new ArrayList<>();
    /**
     * Set in getLayoutId and used as the Context for intents, adapters, dialogs and the PayTask.
     */
    private Member_Center_Activity instance;
    /**
     * sp_name, address and phone_num are captured from the address pick in onActivityResult and
     * read again by open_wx and open_zfb when the pay dialog answers later.
     */
    private String sp_name;
    private String address;
    private String phone_num;
    /**
     * goods_sn of the good picked in the upgrade dialog, set by member_pay and sent by
     * usershopping as the single order line.
     */
    private String goods_id;

    @Override
    protected int getLayoutId() {
        instance = this;
        userConfig = UserConfig.instance();
        return R.layout.member_center_act;
    }

    @Override
    protected void initView() {
        dm = new DisplayMetrics();
        cir_img = (CircleImageView) findViewById(R.id.cir_img);
        name = (TextView) findViewById(R.id.name);
        appbar = (AppBarLayout) findViewById(R.id.appbar);
        vip_grid = (GridView) findViewById(R.id.vip_grid);
        lin_agent = (LinearLayout) findViewById(R.id.lin_agent);
        TextView tx_open = (TextView) findViewById(R.id.tx_open);
        tx_open.setOnClickListener(this);
        //会员标题
        member_title = (TextView) findViewById(R.id.member_title);
        ImageView img_go_level = (ImageView) findViewById(R.id.img_go_level);
        img_go_level.setOnClickListener(this);
        money_get = (TextView) findViewById(R.id.money_get);
        lin_equity_active = (LinearLayout) findViewById(R.id.lin_equity_active);
        lin_equity_active.setOnClickListener(this);
        member_name = (TextView) findViewById(R.id.member_name);
        //返回
        ImageView img_back = (ImageView) find_ViewById(R.id.img_back);
        img_back.setOnClickListener(this);
        //提示语句
        msg = (TextView) find_ViewById(R.id.msg);
        //会员权益（类似于九宫格的viewpage页）
        viewpagemeua = (ViewPager) findViewById(R.id.viewpagemeua);
        indicator_line = (ViewPagerIndicator) findViewById(R.id.indicator_line);
        lin_agent_power = (LinearLayout) findViewById(R.id.lin_agent_power);
        //升级商品
        lin_member_up = (LinearLayout) findViewById(R.id.lin_member_up);
        up_grid = (GridView) findViewById(R.id.up_grid);
        //特卖季商品
        lin_member_tlj = (LinearLayout) findViewById(R.id.lin_member_tlj);
        tlj_grid = (GridView) findViewById(R.id.tlj_grid);
        LinearLayout lin_tlj_more = (LinearLayout) findViewById(R.id.lin_tlj_more);
        lin_tlj_more.setOnClickListener(this);
        //贴片
        rel_viewpage_banner = (RelativeLayout) findViewById(R.id.rel_viewpage_banner);
        viewpage_banner = (MyAd_ViewPager) findViewById(R.id.viewpage_banner);
        //淘宝优惠券
        lin_member_365 = (LinearLayout) findViewById(R.id.lin_member_365);
        grid_365 = (GridView) findViewById(R.id.grid_365);
        LinearLayout coupon_more = (LinearLayout) findViewById(R.id.coupon_more);
        coupon_more.setOnClickListener(this);
        lin_add_365 = (LinearLayout) find_ViewById(R.id.lin_add_365);
        grid_add_365 = (GridView) find_ViewById(R.id.grid_add_365);
        //分类表
        tabs_lay = (TabLayout) findViewById(R.id.tabs_lay);
        //分页列表
        reclycleview = (RecyclerView) findViewById(R.id.reclycleview);
        // A vertical LinearLayoutManager is required: the tab listeners cast the manager to
        // LinearLayoutManager to read the first and last visible positions.
        LinearLayoutManager layoutManager = new LinearLayoutManager(instance);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        reclycleview.setLayoutManager(layoutManager);
        reclycleview.setFocusableInTouchMode(false);
        adapter = new Center_Coupon_Adapter(instance);
        reclycleview.setAdapter(adapter);
        //用户个人中心的列表数据
        get_usercenter();
        //贴片
        getBanner();
        //优惠券
        getQuan();
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void initData() {

    }

    @Override
    public void viewClick(View view) {
        switch (view.getId()) {
            case R.id.coupon_more://淘宝优惠券更多
                startActivity(new Intent(instance, Tao_Coupon_Activity.class));
                break;
            case R.id.img_back://返回
                finish();
                break;
            case R.id.img_go_level://提升等级
                // The upgrade dialog needs goods to list, so it opens only after get_usercenter
                // has filled user_goods_list; before that, or when the server sent none, a toast
                // is shown instead.
                if (user_goods_list.size() > 0) {
                    // The display and its fresh density are passed to the dialog, which also gets
                    // this activity as Member_Call_Back so a purchase tap lands in member_pay.
                    Display display = getWindowManager().getDefaultDisplay();
                    display.getMetrics(dm);
                    float density = dm.density;
                    Member_Dialog_act member_dialog = new Member_Dialog_act(instance, display, density, user_goods_list);
                    member_dialog.setMember_callback(this);
                    member_dialog.setCanceledOnTouchOutside(false);
                    member_dialog.show();
                } else {
                    toast(getString(R.string.member_goods_no));
                }
                break;
            case R.id.lin_tlj_more://更多特卖商品
                startActivity(new Intent(instance, Vip_Module_Activity.class));
                break;
            case R.id.tx_open://申请开通
                startActivity(new Intent(instance, Up_Activity.class));
                break;
        }
    }

    private TabLayout tabs_lay;
    private RecyclerView reclycleview;
    /**
     * Coupon categories from the last getQuan response. They label the tabs, fill the vertical
     * list, and are searched by both coupon strips for the category whose id equals a coupon's
     * parent_id. The field is null until that response arrives.
     */
    private List<TB_QuanBean.DataBean.ListBeanX> listBeanXES;

    /**
     * 获取优惠卷数据
     */
    private void getQuan() {
        // Posts chengquan/index with chengquan_model 1 and is_life 2. On code 200 the news entries
        // fill the horizontal add strip and the list entries become tabs and list rows. A non-200
        // code or onError leaves the screen as it was, and a JSON error is only printed.
        HashMap<String, String> map = new HashMap<>();
        map.put("chengquan_model", "1");
        map.put("is_life", "2");
        Http_Request.post_Data("chengquan", "index", map, new Http_Request.Callback() {
            @Override
            public void onError(Call call, Exception e, int id) {
            }

            @Override
            public void onResponse(String res) {
                try {
                    JSONObject jsonObject = new JSONObject(res);
                    int code = jsonObject.getInt("code");
                    if (code == 200) {
                        // The raw text is read twice: first as a JSONObject only to check code,
                        // then with Gson into TB_QuanBean for the typed data.
                        TB_QuanBean bean = mGson.fromJson(res, TB_QuanBean.class);
                        TB_QuanBean.DataBean dataBean = bean.getData();
                        if (dataBean != null) {
                            // Stored before either branch runs so the add strip's tap handler, set
                            // up just below, can already search the categories.
                            listBeanXES = dataBean.getList();
                            List<TB_QuanBean.DataBean.HotBean> newBeans = dataBean.getNews();
                            if (newBeans != null && newBeans.size() > 0) {
                                lin_add_365.setVisibility(View.VISIBLE);
                                add_coupon_gridview(newBeans);
                            } else {
                                lin_add_365.setVisibility(View.GONE);
                            }
                            // Tabs are built only when categories exist; initTablay appends tabs
                            // and listeners without clearing, so each call adds a fresh set.
                            if (listBeanXES != null && listBeanXES.size() > 0) {
                                initTablay(listBeanXES);
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }


    private void add_coupon_gridview(final List<TB_QuanBean.DataBean.HotBean> coupon_list) {
        // Lays the news coupons out as one horizontal row: one column per coupon, each 60 dp wide,
        // with the grid made (60 + 4) dp per coupon wide. Example with 5 coupons at density 3.0:
        // width (64 · 5 · 3) = 960 px and columns of 180 px. Widths are density-scaled, but
        // setHorizontalSpacing takes pixels, so its 10 is not.
        int size = coupon_list.size();
        int length = 60;
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        float density = dm.density;
        int gridviewWidth = (int) ((length + 4) * size * density);
        int itemWidth = (int) (length * density);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(gridviewWidth, LinearLayout.LayoutParams.FILL_PARENT);
        grid_add_365.setLayoutParams(params); // 设置GirdView布局参数,横向布局的关键
        grid_add_365.setColumnWidth(itemWidth); // 设置列表项宽
        grid_add_365.setHorizontalSpacing(10); // 设置列表项水平间距
        grid_add_365.setStretchMode(GridView.NO_STRETCH);
        grid_add_365.setNumColumns(size); // 设置列数量=列表集合数
        // One adapter per grid: created on first use and later handed the new list, so repeat
        // responses refresh rather than replace it.
        if (add_coupon_adapter == null) {
            add_coupon_adapter = new Member_Coupon_Adapter(instance, coupon_list);
            grid_add_365.setAdapter(add_coupon_adapter);
        } else {
            add_coupon_adapter.setData(coupon_list);
            add_coupon_adapter.notifyDataSetChanged();
        }
        // The listener is replaced on each call and reads the list passed to this call. A ctype of
        // payCall opens Balance_Recharge_Activity and waterPower opens Life_Pay_Activity, both
        // with the coupon id as cate_id. Any other coupon opens TB_Quan_Detail with itself and its
        // parent category, but only when listBeanXES holds a category whose id equals its
        // parent_id; otherwise the tap does nothing. Exceptions such as an out-of-range position
        // are caught and dropped.
        grid_add_365.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                try {
                    TB_QuanBean.DataBean.HotBean hotBean = coupon_list.get(position);
                    if (hotBean != null) {
                        String ctype = hotBean.getCtype();
                        if (!TextUtils.isEmpty(ctype) && ctype.equals("payCall")) {
                            startActivity(new Intent(instance, Balance_Recharge_Activity.class).putExtra("cate_id", hotBean.getId()));
                        } else if (!TextUtils.isEmpty(ctype) && ctype.equals("waterPower")) {
                            startActivity(new Intent(instance, Life_Pay_Activity.class).putExtra("cate_id", hotBean.getId()));
                        } else {
                            String parent_id = hotBean.getParent_id();
                            if (!TextUtils.isEmpty(parent_id) && listBeanXES!=null && listBeanXES.size() > 0) {
                                for (TB_QuanBean.DataBean.ListBeanX listBeanX : listBeanXES) {
                                    if (!TextUtils.isEmpty(listBeanX.getId()) && listBeanX.getId().equals(parent_id)) {
                                        startActivity(new Intent(instance, TB_Quan_Detail.class).putExtra("goodsBean", hotBean).putExtra("goodsBean_list", listBeanX));
                                        // Returns at the first category with a matching id, so
                                        // only one detail screen starts even if ids repeat.
                                        return;
                                    }
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                }
            }
        });
    }

    private void initTablay(List<TB_QuanBean.DataBean.ListBeanX> listBeanXES) {
        // Adds one scrollable tab per category and links the tabs with the vertical list both
        // ways. List scrolls move the tab indicator to the first visible row's index, and tab taps
        // scroll the list to the row of the same index. isClick keeps a tap-driven scroll from
        // dragging the indicator back through the rows it passes.
        for (TB_QuanBean.DataBean.ListBeanX beanX : listBeanXES) {
            //添加Tab选项卡
            TabLayout.Tab tab = tabs_lay.newTab();
            tab.setText(beanX.getName());
            tabs_lay.addTab(tab);
        }
        tabs_lay.setTabMode(TabLayout.MODE_SCROLLABLE);
        reclycleview.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // A settled list ends the tap-driven scroll, so later finger scrolls again move
                // the indicator.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    isClick = false;
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (!isClick) {
                    LinearLayoutManager l = (LinearLayoutManager) recyclerView.getLayoutManager();
                    // The first visible row index is used as the tab index; setScrollPosition only
                    // moves the indicator and strip and does not fire onTabSelected, so this can't
                    // loop back into a tap scroll.
                    int firstPosition = l.findFirstVisibleItemPosition();
                    tabs_lay.setScrollPosition(firstPosition, 0f, true);
                }
            }
        });
        tabs_lay.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Collapses the app bar first so the chosen section has the screen space below the
                // remaining strip; isClick is set before scrolling so the scroll callbacks that
                // follow leave the indicator alone.
                scrollToTop(false);
                isClick = true;
                int position = tab.getPosition();
                LinearLayoutManager l = (LinearLayoutManager) reclycleview.getLayoutManager();
                int firstPosition = l.findFirstVisibleItemPosition();
                int lastPosition = l.findLastVisibleItemPosition();
                // Three cases: a row after the last visible one or before the first is reached
                // with smoothScrollToPosition; a row already on screen is scrolled by its child's
                // top so it aligns with the list top. Example: rows 2 to 6 visible and tab 4
                // tapped uses child index 4 − 2 = 2 and scrolls by that child's top in pixels.
                if (position > lastPosition) {
                    reclycleview.smoothScrollToPosition(position);
                } else if (position < firstPosition) {
                    reclycleview.smoothScrollToPosition(position);
                } else {
                    int top = reclycleview.getChildAt(position - firstPosition).getTop();
                    reclycleview.smoothScrollBy(0, top);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                // Scrolling the list moves only the indicator, so the tab still selected may show
                // another section; a tap on it scrolls there as for any other tab.
                onTabSelected(tab);
            }
        });
        // The list gets the same list that produced the tabs, keeping row index equal to tab index
        // as the scroll listeners assume.
        adapter.setData(listBeanXES);
        adapter.notifyDataSetChanged();
    }

    /**
     * True from a tab tap until the list reports SCROLL_STATE_IDLE; while true, onScrolled does
     * not move the tab indicator.
     */
    private boolean isClick;

    public void scrollToTop(boolean isTop) {
        // Moves the app bar directly through its AppBarLayout.Behavior; if the bar's behavior is
        // any other type nothing happens. With isTop the offset is 0 and the bar shows fully.
        // Otherwise the bar is pushed up by its height minus SizeUtils.dip2px(instance, 43): a 600
        // px bar with dip2px giving 129 ends at offset −471, leaving 129 px in view.
        CoordinatorLayout.Behavior behavior = ((CoordinatorLayout.LayoutParams) appbar.getLayoutParams()).getBehavior();
        if (behavior instanceof AppBarLayout.Behavior) {
            AppBarLayout.Behavior appBarLayoutBehavior = (AppBarLayout.Behavior) behavior;
            if (isTop) {
                appBarLayoutBehavior.setTopAndBottomOffset(0);
            } else {
                int hight = appbar.getHeight();
                int px = SizeUtils.dip2px(instance, 43);
                appBarLayoutBehavior.setTopAndBottomOffset(-(hight - px));
            }
        }
    }

    /**
     * 贴片
     */
    private void getBanner() {
        // Reads the MAIN_LOGO preference as a JSON string and shows the member_center banners from
        // it. An empty preference, null bean or null data changes nothing, so the banner container
        // keeps the visibility the layout gave it; only a parsed but empty banner list hides it.
        String main_logo = (String) SPUtils.get(instance, "MAIN_LOGO", "");
        if (!TextUtils.isEmpty(main_logo)) {
            AdBean adBean = mGson.fromJson(main_logo, AdBean.class);
            if (adBean != null) {
                AdBean.DataBean dataBean = adBean.getData();
                if (dataBean != null) {
                    List<Lock_Banner> banners = dataBean.getMember_center();
                    if (banners != null && banners.size() > 0) {
                        rel_viewpage_banner.setVisibility(View.VISIBLE);
                        initBanner(banners);
                    } else {
                        rel_viewpage_banner.setVisibility(View.GONE);
                    }
                }
            }
        }
    }

    private void initBanner(List<Lock_Banner> banners) {
        List<String> pic_List = new ArrayList<>();
        List<String> url_List = new ArrayList<>();
        List<String> name_List = new ArrayList<>();
        for (Lock_Banner bean : banners) {
            String pic = bean.getPic1();
            if (!TextUtils.isEmpty(pic)) {
                pic_List.add(pic);
                String pic_url = bean.getPic1_url();
                if (!TextUtils.isEmpty(pic_url)) {
                    url_List.add(pic_url);
                } else {
                    url_List.add("http://");
                }
                name_List.add(bean.getTxt1());
            }
        }
        if (pic_List.size() > 0) {
            PicPagerAdapter_banner mLooperPagerAdapter = new PicPagerAdapter_banner(instance, pic_List, url_List, name_List);
            viewpage_banner.setAdapter(mLooperPagerAdapter);
            // 自动轮播图
            if (pic_List.size() > 1 && null != mhandler) {
                mhandler.postDelayed(mLooperTask, 3000);
            }
        }
    }

    // 轮播图任务
    private Runnable mLooperTask = new Runnable() {
        // Moves the pager one page forward with animation, removes any other queued copy of this
        // task and posts itself again after 6000 ms, so at most one advance is pending on mhandler
        // at a time.
        public void run() {
            int currentItem = viewpage_banner.getCurrentItem();
            viewpage_banner.setCurrentItem(++currentItem, true);
            mhandler.removeCallbacks(this);
            mhandler.postDelayed(mLooperTask, 6000);
        }
    };

    @Override
    public void onDestroy() {
        // Clears the pending banner advance so the task stops reposting itself once the activity
        // is destroyed.
        super.onDestroy();
        // 停止轮播
        if (null != mhandler && null != mLooperTask) {
            mhandler.removeCallbacks(mLooperTask);
        }
    }

    /**
     * 用户个人中心
     */
    private void get_usercenter() {
        // Posts usercenter/come. On code 200 each data key fills its own section: is_agent toggles
        // lin_equity_active; user fills nickname, avatar, total earnings and level title;
        // agent_level, user_goods, user_tlj_goods and 365quan each rebuild a strip. A section
        // whose key is missing, not an array or empty is hidden. A non-200 code toasts msg, and a
        // JSONException stops parsing at that point, leaving later sections as they were.
        Http_Request.post_Data("usercenter", "come", new Http_Request.Callback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String res) {
                try {
                    JSONObject jsonObject = new JSONObject(res);
                    int code = jsonObject.getInt("code");
                    if (code == 200) {
                        JSONObject data = jsonObject.getJSONObject("data");
                        //是否是代理
                        if (data.has("is_agent")) {
                            String is_agent = data.getString("is_agent");
                            // Only the exact string 1 marks an agent, and an agent doesn't see the
                            // equity-activation entry; a missing is_agent key leaves that entry as
                            // the layout set it.
                            if (!TextUtils.isEmpty(is_agent) && is_agent.equals("1")) {
                                lin_equity_active.setVisibility(View.GONE);
                            } else {
                                lin_equity_active.setVisibility(View.VISIBLE);
                            }
                        }
                        //用户信息
                        if (data.has("user")) {
                            JSONObject user = data.getJSONObject("user");
                            if (user != null) {
                                //昵称
                                if (user.has("nickname")) {
                                    name.setText(user.getString("nickname"));
                                }
                                //头像
                                if (user.has("icon")) {
                                    Image_load.loadImg_person(instance, user.getString("icon"), cir_img);
                                }
                                //等级类型
                                if (user.has("type_id")) {
                                    user.getString("type_id");
                                }
                                //累计收益
                                if (user.has("cum_earnings")) {
                                    String cum_earnings = user.getString("cum_earnings");
                                    // Earnings are shown as the yuan_ string followed by the raw
                                    // server text, with no number formatting.
                                    money_get.setText(getString(R.string.yuan_) + cum_earnings);
                                }
                                //用户id
                                if (user.has("user_id")) {
                                    user.getString("user_id");
                                }
                                //用户等级
                                if (user.has("level")) {
                                    Object object = user.get("level");
                                    // level can arrive as something other than an object; only an
                                    // object supplies the title, and any other value leaves
                                    // member_name unchanged.
                                    if (object instanceof JSONObject) {
                                        JSONObject level = user.getJSONObject("level");
                                        //标题
                                        if (level.has("title")) {
                                            String title = level.getString("title");
                                            member_name.setText(title);
                                        }
                                    }
                                }
                            }
                        }
                        //等级解析
                        if (data.has("agent_level")) {
                            Object object = data.get("agent_level");
                            // The instanceof check comes first because getJSONArray throws on a
                            // non-array, which would end parsing and skip every later section.
                            if (object instanceof JSONArray) {
                                JSONArray array = data.getJSONArray("agent_level");
                                if (array != null && array.length() > 0) {
                                    agent_level_beans.clear();
                                    for (int i = 0; i < array.length(); i++) {
                                        JSONObject json = (JSONObject) array.get(i);
                                        Agent_Level_Bean agent_level_bean = mGson.fromJson(json.toString(), Agent_Level_Bean.class);
                                        agent_level_beans.add(agent_level_bean);
                                    }
                                    // Level 0 is shown as the initial choice: its title fills msg
                                    // through the member_qy format and member_title with the
                                    // member_p suffix, and its content becomes the benefit pages.
                                    // The same steps run when a level is tapped in
                                    // init_agent_level.
                                    if (agent_level_beans.size() > 0) {
                                        lin_agent.setVisibility(View.VISIBLE);
                                        init_agent_level(agent_level_beans);
                                        Agent_Level_Bean bean = agent_level_beans.get(0);
                                        if (bean != null) {
                                            String title = bean.getTitle();
                                            if (!TextUtils.isEmpty(title)) {
                                                msg.setVisibility(View.VISIBLE);
                                                msg.setText(String.format(getString(R.string.member_qy), title));
                                            } else {
                                                msg.setVisibility(View.GONE);
                                            }
                                            member_title.setText(title + getString(R.string.member_p));
                                            List<Agent_Level_Bean.ContentBean> contentBeans = bean.getContent();
                                            if (contentBeans != null && contentBeans.size() > 0) {
                                                lin_agent_power.setVisibility(View.VISIBLE);
                                                init_power_gridview(contentBeans);
                                            } else {
                                                lin_agent_power.setVisibility(View.GONE);
                                            }
                                        } else {
                                            lin_agent_power.setVisibility(View.GONE);
                                        }
                                    } else {
                                        lin_agent.setVisibility(View.GONE);
                                    }
                                } else {
                                    lin_agent.setVisibility(View.GONE);
                                }
                            } else {
                                lin_agent.setVisibility(View.GONE);
                            }
                        } else {
                            lin_agent.setVisibility(View.GONE);
                        }
                        //升级商品解析
                        if (data.has("user_goods")) {
                            String json = data.getString("user_goods");
                            // Unlike the other keys, user_goods is first read as text and
                            // tokenized again to learn its type; only text that parses as a JSON
                            // array reaches the goods loop.
                            Object object = new JSONTokener(json).nextValue();
                            if (object instanceof JSONArray) {
                                JSONArray user_goods_arr = data.getJSONArray("user_goods");
                                if (user_goods_arr != null && user_goods_arr.length() > 0) {
                                    user_goods_list.clear();
                                    for (int i = 0; i < user_goods_arr.length(); i++) {
                                        JSONObject json_goods = (JSONObject) user_goods_arr.get(i);
                                        Show_Goods_Bean.DataBean goods = mGson.fromJson(json_goods.toString(), Show_Goods_Bean.DataBean.class);
                                        user_goods_list.add(goods);
                                    }
                                    if (user_goods_list.size() > 0) {
                                        lin_member_up.setVisibility(View.VISIBLE);
                                        // Rebuilds the upgrade strip; the same user_goods_list is
                                        // what the level arrow later hands to the upgrade dialog.
                                        init_up_Goods(user_goods_list);
                                    } else {
                                        lin_member_up.setVisibility(View.GONE);
                                    }
                                } else {
                                    lin_member_up.setVisibility(View.GONE);
                                }
                            } else {
                                lin_member_up.setVisibility(View.GONE);
                            }
                        } else {
                            lin_member_up.setVisibility(View.GONE);
                        }
                        //特卖季商品
                        if (data.has("user_tlj_goods")) {
                            Object object = data.get("user_tlj_goods");
                            if (object instanceof JSONArray) {
                                JSONArray array = data.getJSONArray("user_tlj_goods");
                                if (array != null && array.length() > 0) {
                                    tlj_goods.clear();
                                    for (int i = 0; i < array.length(); i++) {
                                        JSONObject json_tlj = (JSONObject) array.get(i);
                                        CommodyList.DataBean tlj = mGson.fromJson(json_tlj.toString(), CommodyList.DataBean.class);
                                        tlj_goods.add(tlj);
                                    }
                                    if (tlj_goods.size() > 0) {
                                        lin_member_tlj.setVisibility(View.VISIBLE);
                                        // Rebuilds the sale strip; tapping an item opens its
                                        // detail by id.
                                        init_Tlj_Goods(tlj_goods);
                                    } else {
                                        lin_member_tlj.setVisibility(View.GONE);
                                    }
                                } else {
                                    lin_member_tlj.setVisibility(View.GONE);
                                }
                            } else {
                                lin_member_tlj.setVisibility(View.GONE);
                            }
                        } else {
                            lin_member_tlj.setVisibility(View.GONE);
                        }
                        //优惠券
                        if (data.has("365quan")) {
                            Object object = data.get("365quan");
                            if (object instanceof JSONArray) {
                                JSONArray coupon_arr = data.getJSONArray("365quan");
                                if (coupon_arr != null && coupon_arr.length() > 0) {
                                    coupon_list.clear();
                                    for (int i = 0; i < coupon_arr.length(); i++) {
                                        JSONObject json_coupon = (JSONObject) coupon_arr.get(i);
                                        TB_QuanBean.DataBean.HotBean hotBean = mGson.fromJson(json_coupon.toString(), TB_QuanBean.DataBean.HotBean.class);
                                        coupon_list.add(hotBean);
                                    }
                                    if (coupon_list.size() > 0) {
                                        lin_member_365.setVisibility(View.VISIBLE);
                                        // Rebuilds the 365quan strip, whose taps route by ctype
                                        // and, for plain coupons, by parent_id against listBeanXES
                                        // from getQuan.
                                        init_coupon_gridview(coupon_list);
                                    } else {
                                        lin_member_365.setVisibility(View.GONE);
                                    }
                                } else {
                                    lin_member_365.setVisibility(View.GONE);
                                }
                            } else {
                                lin_member_365.setVisibility(View.GONE);
                            }
                        } else {
                            lin_member_365.setVisibility(View.GONE);
                        }
                    } else {
                        toast(jsonObject.getString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 初始化五个一行的gridview
     */
    private void init_power_gridview(final List<Agent_Level_Bean.ContentBean> indexIconBeans) {
        // Sizes the benefit pager to one row of 77 dp for up to five items and two rows of 154 dp
        // above five, then builds one gridelist_meua page for each list Util.splitList returns
        // with a size of 10. Example: 7 items give a 154 dp pager. The line indicator is shown and
        // attached only when there is more than one page.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) viewpagemeua.getLayoutParams();
        if (indexIconBeans.size() > 5) {
            params.height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 154,
                    getResources().getDisplayMetrics());
        } else {
            params.height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 77,
                    getResources().getDisplayMetrics());
        }
        viewpagemeua.setLayoutParams(params);
        List<View> listView = new ArrayList<>();
        List<List<Agent_Level_Bean.ContentBean>> lists = Util.splitList(indexIconBeans, 10);
        for (List<Agent_Level_Bean.ContentBean> list : lists) {
            View view = LayoutInflater.from(instance).inflate(R.layout.gridelist_meua, null);
            GridView gridview_meua = (GridView) view.findViewById(R.id.gridview_meua);
            // Each page grid gets its own Power_MeuaAdapter; the field keeps the latest one.
            power_meua_adapter = new Power_MeuaAdapter(instance, list);
            gridview_meua.setAdapter(power_meua_adapter);
            listView.add(view);
        }
        if (listView.size() > 0) {
            if (adapter_meua == null) {
                adapter_meua = new ViewPage_Meua_Adapter(instance, listView);
                viewpagemeua.setAdapter(adapter_meua);
            } else {
                adapter_meua.setData(listView);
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
     * 初始化升级的商品
     */
    private void init_up_Goods(final List<Show_Goods_Bean.DataBean> tlj_goods) {
        // Upgrade goods strip: one 110 dp column per good in a row (110 + 4) dp per good wide.
        // Example with 3 goods at density 2.0: width (114 · 3 · 2) = 684 px and columns of 220 px.
        // The parameter shadows the tlj_goods field but here holds the upgrade goods.
        int size = tlj_goods.size();
        int length = 110;
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        float density = dm.density;
        int gridviewWidth = (int) ((length + 4) * size * density);
        int itemWidth = (int) (length * density);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(gridviewWidth, LinearLayout.LayoutParams.FILL_PARENT);
        up_grid.setLayoutParams(params); // 设置GirdView布局参数,横向布局的关键
        up_grid.setColumnWidth(itemWidth); // 设置列表项宽
        up_grid.setHorizontalSpacing(10); // 设置列表项水平间距
        up_grid.setStretchMode(GridView.NO_STRETCH);
        up_grid.setNumColumns(size); // 设置列数量=列表集合数
        if (user_goods_adapter == null) {
            user_goods_adapter = new User_Goods_Adapter(instance, tlj_goods);
            up_grid.setAdapter(user_goods_adapter);
        } else {
            user_goods_adapter.setData(tlj_goods);
            user_goods_adapter.notifyDataSetChanged();
        }
        up_grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                try {
                    // Passes the tapped good as a Serializable extra with isHide set to true; a
                    // failure such as an out-of-range position is caught and nothing opens.
                    startActivity(new Intent(instance, SelfShow_GoodsDetailActivity.class).putExtra("goods", (Serializable) tlj_goods.get(position)).putExtra("isHide", true));
                } catch (Exception e) {
                }
            }
        });
    }

    /**
     * 初始化优惠卷的gridview
     */
    private void init_coupon_gridview(final List<TB_QuanBean.DataBean.HotBean> coupon_list) {
        // Same one-row layout and tap routing as add_coupon_gridview, but for grid_365 and
        // coupon_adapter with the 365quan list from get_usercenter. Taps on plain coupons find a
        // detail page only after getQuan has stored listBeanXES.
        int size = coupon_list.size();
        int length = 60;
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        float density = dm.density;
        int gridviewWidth = (int) ((length + 4) * size * density);
        int itemWidth = (int) (length * density);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(gridviewWidth, LinearLayout.LayoutParams.FILL_PARENT);
        grid_365.setLayoutParams(params); // 设置GirdView布局参数,横向布局的关键
        grid_365.setColumnWidth(itemWidth); // 设置列表项宽
        grid_365.setHorizontalSpacing(10); // 设置列表项水平间距
        grid_365.setStretchMode(GridView.NO_STRETCH);
        grid_365.setNumColumns(size); // 设置列数量=列表集合数
        if (coupon_adapter == null) {
            coupon_adapter = new Member_Coupon_Adapter(instance, coupon_list);
            grid_365.setAdapter(coupon_adapter);
        } else {
            coupon_adapter.setData(coupon_list);
            coupon_adapter.notifyDataSetChanged();
        }
        grid_365.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                try {
                    TB_QuanBean.DataBean.HotBean hotBean = coupon_list.get(position);
                    if (hotBean != null) {
                        String ctype = hotBean.getCtype();
                        if (!TextUtils.isEmpty(ctype) && ctype.equals("payCall")) {
                            startActivity(new Intent(instance, Balance_Recharge_Activity.class).putExtra("cate_id", hotBean.getId()));
                        } else if (!TextUtils.isEmpty(ctype) && ctype.equals("waterPower")) {
                            startActivity(new Intent(instance, Life_Pay_Activity.class).putExtra("cate_id", hotBean.getId()));
                        } else {
                            String parent_id = hotBean.getParent_id();
                            if (!TextUtils.isEmpty(parent_id) && listBeanXES!=null && listBeanXES.size() > 0) {
                                for (TB_QuanBean.DataBean.ListBeanX listBeanX : listBeanXES) {
                                    if (!TextUtils.isEmpty(listBeanX.getId()) && listBeanX.getId().equals(parent_id)) {
                                        startActivity(new Intent(instance, TB_Quan_Detail.class).putExtra("goodsBean", hotBean).putExtra("goodsBean_list", listBeanX));
                                        return;
                                    }
                                }
                            }
                        }
                    }
                } catch (Exception e) {

                }
            }
        });
    }

    /**
     * 初始化特卖季商品
     */
    private void init_Tlj_Goods(final List<CommodyList.DataBean> tlj_goods) {
        // Sale goods strip laid out like the upgrade strip with 110 dp columns; a tap opens
        // TaoLJ_Detail_Activity with the good's id as GoodsId.
        int size = tlj_goods.size();
        int length = 110;
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        float density = dm.density;
        int gridviewWidth = (int) ((length + 4) * size * density);
        int itemWidth = (int) (length * density);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(gridviewWidth, LinearLayout.LayoutParams.FILL_PARENT);
        tlj_grid.setLayoutParams(params); // 设置GirdView布局参数,横向布局的关键
        tlj_grid.setColumnWidth(itemWidth); // 设置列表项宽
        tlj_grid.setHorizontalSpacing(10); // 设置列表项水平间距
        tlj_grid.setStretchMode(GridView.NO_STRETCH);
        tlj_grid.setNumColumns(size); // 设置列数量=列表集合数
        if (tlj_goods_adapter == null) {
            tlj_goods_adapter = new TLJ_Goods_Adapter(instance, tlj_goods);
            tlj_grid.setAdapter(tlj_goods_adapter);
        } else {
            tlj_goods_adapter.setData(tlj_goods);
            tlj_goods_adapter.notifyDataSetChanged();
        }
        tlj_grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                try {
                    startActivity(new Intent(instance, TaoLJ_Detail_Activity.class).putExtra("GoodsId", tlj_goods.get(position).getId()));
                } catch (Exception e) {
                }
            }
        });
    }

    /**
     * 初始化等级gridview
     */
    private void init_agent_level(final List<Agent_Level_Bean> agent_level_beans) {
        // Level strip with 114 dp columns and a row (114 + 4) dp per level wide; example with 4
        // levels at density 3.0: (118 · 4 · 3) = 1416 px and columns of 342 px. A tap marks the
        // level through set_Sel, then updates msg, member_title and the benefit pages exactly as
        // get_usercenter does for level 0.
        int size = agent_level_beans.size();
        int length = 114;
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        float density = dm.density;
        int gridviewWidth = (int) ((length + 4) * size * density);
        int itemWidth = (int) (length * density);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(gridviewWidth, LinearLayout.LayoutParams.FILL_PARENT);
        vip_grid.setLayoutParams(params); // 设置GirdView布局参数,横向布局的关键
        vip_grid.setColumnWidth(itemWidth); // 设置列表项宽
        vip_grid.setHorizontalSpacing(16); // 设置列表项水平间距
        vip_grid.setStretchMode(GridView.NO_STRETCH);
        vip_grid.setNumColumns(size); // 设置列数量=列表集合数
        if (agent_level_adapter == null) {
            agent_level_adapter = new Agent_Level_Adapter(instance, agent_level_beans);
            vip_grid.setAdapter(agent_level_adapter);
        } else {
            agent_level_adapter.setData(agent_level_beans);
            agent_level_adapter.notifyDataSetChanged();
        }
        vip_grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                try {
                    if (agent_level_adapter != null) {
                        agent_level_adapter.set_Sel(position);
                        Agent_Level_Bean bean = agent_level_beans.get(position);
                        if (bean != null) {
                            String title = bean.getTitle();
                            if (!TextUtils.isEmpty(title)) {
                                msg.setVisibility(View.VISIBLE);
                                msg.setText(String.format(getString(R.string.member_qy), title));
                            } else {
                                msg.setVisibility(View.GONE);
                            }
                            member_title.setText(title + getString(R.string.member_p));
                            List<Agent_Level_Bean.ContentBean> contentBeans = bean.getContent();
                            if (contentBeans != null && contentBeans.size() > 0) {
                                lin_agent_power.setVisibility(View.VISIBLE);
                                init_power_gridview(contentBeans);
                            } else {
                                lin_agent_power.setVisibility(View.GONE);
                            }
                        } else {
                            lin_agent_power.setVisibility(View.GONE);
                        }
                    }
                } catch (Exception e) {
                }
            }
        });
    }

    /**
     * 去升级
     */
    @Override
    public void member_pay(Show_Goods_Bean.DataBean dataBean) {
        // Member_Dialog_act callback for a chosen upgrade good. With no token, logout_base runs
        // and nothing is ordered. Otherwise the good's goods_sn is kept for usershopping and the
        // address list opens in selection mode under request code 1.
        if (TextUtils.isEmpty(userConfig.token)) {
            logout_base();
        } else {
            goods_id = dataBean.getGoods_sn();
            startActivityForResult(new Intent(instance, Ex_Locat_ListActivity.class).putExtra("isSel", true), 1);
        }
    }

    /**
     * 选择地址及支付后的回调
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request 1 with result code 2 carries the picked address as dataBean; other result codes
        // for request 1 are ignored. Name and address must both be non-empty, while phone may be
        // empty and is then left out of the order.
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1) {
            if (resultCode == 2) {
                Ex_Locat_List_Bean.DataBean dataBean = (Ex_Locat_List_Bean.DataBean) data.getSerializableExtra("dataBean");
                if (dataBean != null) {
                    address = dataBean.getShipping_address();
                    sp_name = dataBean.getShipping_name();
                    phone_num = dataBean.getShipping_phone();
                    if (!TextUtils.isEmpty(address) && !TextUtils.isEmpty(sp_name)) {
                        // Pay method from Api.payMod: both wxpay and alipay present shows
                        // ShowPayDialog, whose open_wx or open_zfb then places the order; only
                        // wxpay orders with wxpay directly; any other value, including an empty
                        // one, uses alipay.
                        if (!TextUtils.isEmpty(Api.payMod)) {
                            if (Api.payMod.contains("wxpay") && Api.payMod.contains("alipay")) {
                                ShowPayDialog dialog = new ShowPayDialog(instance);
                                dialog.setSel_Way(this);
                                dialog.setCanceledOnTouchOutside(false);
                                dialog.show();
                            } else if (Api.payMod.contains("wxpay")) {
                                usershopping(sp_name, address, phone_num, "wxpay");
                            } else {
                                usershopping(sp_name, address, phone_num, "alipay");
                            }
                        } else {
                            usershopping(sp_name, address, phone_num, "alipay");
                        }
                    } else {
                        toast("请先选择地址");
                    }
                } else {
                    toast("请先选择地址");
                }
            }
        } else if (requestCode == 11) {
            // Request 11 is the return from the WeChat pay web page started by go_wx_pay; the
            // order list opens whatever result code came back.
            startActivity(new Intent(instance, Show_Order_Activity.class));
        }
    }

    /**
     * 确认订单
     */
    private void usershopping(String name, String address, String phone, final String type) {
        // Shows a progress dialog, builds the order as info =
        // {"goods":[{"goods_sn":goods_id,"number":"1"}]}, and posts mallshopping/buy with type
        // order, referrer buy, the shipping fields and ptype. On code 200 a non-empty data string
        // is a pay payload: for wxpay it opens as a url, otherwise it goes to PayTask. Code 265
        // opens My_Equity_Activity, and other codes toast msg.
        showPrograssDialog(instance, getString(R.string.loading));
        JSONObject obj = new JSONObject();
        JSONArray array = new JSONArray();
        JSONObject object = new JSONObject();
        try {
            object.put("goods_sn", goods_id);
            object.put("number", "1");
            array.put(object);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The goods key is added only if the entry above was put into the array.
        if (array.length() > 0) {
            try {
                obj.put("goods", array);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        HashMap<String, String> map = new HashMap<>();
        if (!TextUtils.isEmpty(phone)) {
            map.put("phone", phone);
        }
        if (!TextUtils.isEmpty(obj.toString())) {
            map.put("info", obj.toString());
        }
        map.put("type", "order");
        map.put("referrer", "buy");
        map.put("name", name);
        map.put("address", address);
        map.put("ptype", type);
        Http_Request.post_Data("mallshopping", "buy", map, new Http_Request.Callback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // On a network failure the progress dialog is closed here, since the dismiss at
                // the end of onResponse never runs on this path.
                dismissProgressDialog();
                toast("网络错误");
            }

            @Override
            public void onResponse(String res) {
                try {
                    JSONObject jsonObject = new JSONObject(res);
                    int code = jsonObject.getInt("code");
                    if (code == 200) {
                        // The server message is shown on success too, before the payment step
                        // starts.
                        toast(jsonObject.getString("msg"));
                        if (jsonObject.has("data")) {
                            String data = jsonObject.getString("data");
                            if (!TextUtils.isEmpty(data)) {
                                if (!TextUtils.isEmpty(type) && type.equals("wxpay")) {
                                    go_wx_pay(data);
                                } else {
                                    go_pay(data);
                                }
                            }
                        }
                    } else if (code == 265) {
                        startActivity(new Intent(instance, My_Equity_Activity.class));
                    } else {
                        toast(jsonObject.getString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // The progress dialog is dismissed here, after a response has been handled.
                // Parse errors still reach this line.
                dismissProgressDialog();
            }
        });
    }

    private void go_wx_pay(String data) {
        // Opens the payment data as the url of NewWebActivity under request code 11, so returning
        // from that page lands in onActivityResult and opens Show_Order_Activity.
        startActivityForResult(new Intent(instance, NewWebActivity.class).putExtra("url", data), 11);
    }

    /**
     * 支付宝扣款
     */
    private void go_pay(String data) {
        // PayTask.pay blocks until the Alipay flow ends, so it runs on a new thread; true asks the
        // SDK to show its loading UI. The raw result string goes back to the main thread as a
        // message with what 1 on mHandler, where the screen reacts to it.
        final String orderInfo = data;
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(instance);
                String result = alipay.pay(orderInfo, true);
                Message msg = mHandler.obtainMessage();
                msg.what = 1;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    @Override
    public void open_wx() {
        // ShowPayDialog callback; it places the order with the shipping fields stored by
        // onActivityResult, which ran before the dialog was shown.
        usershopping(sp_name, address, phone_num, "wxpay");
    }

    @Override
    public void open_zfb() {
        usershopping(sp_name, address, phone_num, "alipay");
    }

    /**
     * Bound to the thread that constructs the activity, so go_pay's worker thread can hand results
     * back for UI work. In this class only go_pay sends messages, always with what 1. For that
     * case a 9000 status opens the order list, 8000 only toasts that the result is being
     * confirmed, and any other status toasts failure and still opens the order list.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // PayResult is built from the raw string the SDK returned, and resultStatus is
                    // read from it to choose the branch.
                    PayResult payResult = new PayResult((String) msg.obj);
                    // 支付宝返回此次支付结果及加签，建议对支付宝签名信息拿签约时支付宝提供的公钥做验签
                    payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                        startActivity(new Intent(instance, Show_Order_Activity.class));
                    } else {
                        // 判断resultStatus 为非“9000”则代表可能支付失败
                        // “8000”代表支付结果因为支付渠道原因或者系统原因还在等待支付结果确认，最终交易是否成功以服务端异步通知为准（小概率状态）
                        if (TextUtils.equals(resultStatus, "8000")) {
                            Toast.makeText(instance, "支付结果确认中", Toast.LENGTH_SHORT).show();

                        } else {
                            // 其他值就可以判断为支付失败，包括用户主动取消支付，或者系统返回的错误
                            Toast.makeText(instance, "支付失败", Toast.LENGTH_SHORT).show();
                            startActivity(new Intent(instance, Show_Order_Activity.class));
                        }
                    }
                    break;
                case 2:
                    // 检查结果为。
                    Toast.makeText(instance, "检查结果为：" + msg.obj, Toast.LENGTH_SHORT).show();
                    break;
                case 100:
                    String toast = (String) msg.obj;
                    Toast.makeText(instance, toast, Toast.LENGTH_SHORT).show();
                    break;
                // Cases 100 to 102 show either the toast text carried in obj or a fixed success or
                // failure message; 101 also opens the order list.
                case 101:
                    Toast.makeText(instance, "支付成功", Toast.LENGTH_SHORT).show();
                    startActivity(new Intent(instance, Show_Order_Activity.class));
                    break;
                case 102:
                    Toast.makeText(instance, "支付失败，请联系商家", Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    };
}
