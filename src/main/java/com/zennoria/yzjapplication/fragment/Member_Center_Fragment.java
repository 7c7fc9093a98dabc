/*
 * Builds the member-center tab: the user's profile and earnings, a row of agent levels with paged
 * privilege grids, horizontal rows of recommended goods and coupons, a banner, and a coupon list
 * whose category tabs follow the list as it scrolls. initView binds the views and starts three
 * independent loads: user-center data, the cached banner JSON, and the coupon categories. Each
 * response fills its own section and shows it or sets it to GONE. A purchase runs Member_Dialog →
 * member_pay → address picker (request 1) → onActivityResult → pay-method choice → usershopping,
 * then either a web page (request 11) or Alipay's PayTask on a worker thread, whose result comes
 * back through mHandler. goods_id, address, sp_name and phone_num carry the purchase across these
 * steps, and listBeanXES is read by both coupon rows when an item is clicked.
 */
package com.zennoria.yzjapplication.fragment;

import android.content.Context;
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
import com.google.gson.Gson;
import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.activity.Balance_Recharge_Activity;
import com.zennoria.yzjapplication.activity.KeFu_Activity;
import com.zennoria.yzjapplication.activity.Life_Pay_Activity;
import com.zennoria.yzjapplication.activity.Login_new;
import com.zennoria.yzjapplication.activity.My_Equity_Activity;
import com.zennoria.yzjapplication.activity.NewWebActivity;
import com.zennoria.yzjapplication.activity.TB_Quan_Detail;
import com.zennoria.yzjapplication.activity.TaoLJ_Detail_Activity;
import com.zennoria.yzjapplication.activity.Tao_Coupon_Activity;
import com.zennoria.yzjapplication.activity.Up_Activity;
import com.zennoria.yzjapplication.adapter.Agent_Level_Adapter;
import com.zennoria.yzjapplication.adapter.Center_Coupon_Adapter;
import com.zennoria.yzjapplication.adapter.Member_Coupon_Adapter;
import com.zennoria.yzjapplication.adapter.Member_Dialog;
import com.zennoria.yzjapplication.adapter.PicPagerAdapter_banner;
import com.zennoria.yzjapplication.adapter.Power_MeuaAdapter;
import com.zennoria.yzjapplication.adapter.TLJ_Goods_Adapter;
import com.zennoria.yzjapplication.adapter.User_Goods_Adapter;
import com.zennoria.yzjapplication.adapter.ViewPage_Meua_Adapter;
import com.zennoria.yzjapplication.alipay.PayResult;
import com.zennoria.yzjapplication.base.BaseLazyFragment;
import com.zennoria.yzjapplication.bean.AdBean;
import com.zennoria.yzjapplication.bean.Agent_Level_Bean;
import com.zennoria.yzjapplication.bean.CommodyList;
import com.zennoria.yzjapplication.bean.Ex_Locat_List_Bean;
import com.zennoria.yzjapplication.bean.Lock_Banner;
import com.zennoria.yzjapplication.bean.Show_Goods_Bean;
import com.zennoria.yzjapplication.bean.TB_QuanBean;
import com.zennoria.yzjapplication.bean.UserConfig;
import com.zennoria.yzjapplication.custom.CircleImageView;
import com.zennoria.yzjapplication.custom.MyAd_ViewPager;
import com.zennoria.yzjapplication.custom.ShowPayDialog;
import com.zennoria.yzjapplication.custom.Up_Tip_Dialog;
import com.zennoria.yzjapplication.custom.ViewPagerIndicator;
import com.zennoria.yzjapplication.exchange.Ex_Locat_ListActivity;
import com.zennoria.yzjapplication.net_http.Api;
import com.zennoria.yzjapplication.net_http.Http_Request;
import com.zennoria.yzjapplication.net_http.Image_load;
import com.zennoria.yzjapplication.self_show.show_activity.SelfShow_GoodsDetailActivity;
import com.zennoria.yzjapplication.self_show.show_activity.Show_Order_Activity;
import com.zennoria.yzjapplication.tools.SPUtils;
import com.zennoria.yzjapplication.tools.SizeUtils;
import com.zennoria.yzjapplication.tools.StatusBarUtil;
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
 * 会员Tab
 */
public class Member_Center_Fragment extends BaseLazyFragment implements View.OnClickListener, Member_Dialog.Member_Call_Back, ShowPayDialog.Sel_Way_CallBack {
    /**
     * scrollToTop sets this bar's offset directly through its CoordinatorLayout behavior to expand
     * it or to collapse it down to the tab strip.
     */
    private AppBarLayout appbar;
    private RecyclerView reclycleview;
    private CircleImageView cir_img;
    private TextView name;//用户名
    private GridView vip_grid, up_grid;  //会员等级列表
    private LinearLayout lin_agent, lin_agent_power, lin_member_up, lin_member_365, lin_add_365, lin_equity_active, lin_member_tlj;  //代理等级  //代理特权    上榜推荐商品   365  上架会员中心推荐成权 线上激活会员权益
    private MyAd_ViewPager viewpage_banner;//会员中心banner
    private TextView member_title;//xxx会员专属权益
    private TextView money_get;//获取收益  cum_earnings
    private GridView grid_365, grid_add_365, tlj_grid;
    private TextView member_name, msg;//可激活为xxx会员
    /**
     * Holds one page per chunk of privilege entries; init_power_gridview sets its height from the
     * entry count.
     */
    private ViewPager viewpagemeua;
    private ViewPagerIndicator indicator_line;
    private TabLayout tabs_lay;
    private RelativeLayout rel_viewpage_banner;
    /**
     * Cleared and refilled on each usercenter response, then handed to Agent_Level_Adapter;
     * vip_grid clicks read a level from it by the clicked index.
     */
    private List<Agent_Level_Bean> agent_level_beans = new ArrayList<>();//代理等级集合
    private List<CommodyList.DataBean> tlj_goods = new ArrayList<>();//淘联惠商品集合
    private List<TB_QuanBean.DataBean.HotBean> coupon_list = new ArrayList<>();//惠365集合
    /**
     * img_go_level also passes this list to Member_Dialog; while it is empty the dialog is not
     * opened and a toast is shown instead.
     */
    private List<Show_Goods_Bean.DataBean> user_goods_list = new ArrayList<>();//缓存的商品  上榜推荐商品
    private Agent_Level_Adapter agent_level_adapter;//会员等级适配器
    private ViewPage_Meua_Adapter adapter_meua;
    private Center_Coupon_Adapter adapter;  //优惠券二级适配器
    private Member_Coupon_Adapter coupon_adapter;//365代金券适配器
    private Member_Coupon_Adapter add_coupon_adapter;//后台新增代金券
    private User_Goods_Adapter user_goods_adapter;//上榜推荐商品
    private TLJ_Goods_Adapter tlj_goods_adapter;//淘联惠推荐商品
    /**
     * Stays null until getQuan succeeds. Both coupon rows read it at click time to find the
     * category whose id equals a coupon's parent_id.
     */
    private List<TB_QuanBean.DataBean.ListBeanX> listBeanXES;//后台添加券集合
    private boolean isRefresh;//是否刷新
    /**
     * Set in onTabSelected and cleared when the recycler becomes idle. While it is true,
     * onScrolled does not move the tab indicator, so a tab-driven scroll cannot move the indicator
     * back to intermediate positions.
     */
    private boolean isClick;//tablayout是否在点击期间

    /**
     * The host activity, taken in setLayout; used as the Context for adapters, intents, dialogs
     * and toasts.
     */
    private Context instance;
    /**
     * Scratch metrics: each width calculation and the dialog launch refill it from the default
     * display before reading density.
     */
    private DisplayMetrics dm;
    private UserConfig userConfig;
    /**
     * goods_sn of the item picked in Member_Dialog, kept through the address picker until
     * usershopping sends it.
     */
    private String goods_id;
    private Gson mGson;
    /**
     * Filled from the address-picker result and kept so open_wx and open_zfb can place the order
     * after the pay-method dialog closes.
     */
    private String address, sp_name, phone_num;

    @Override
    protected int setLayout() {
        // initView builds Center_Coupon_Adapter with instance and the callbacks use mGson and
        // userConfig, so these assignments have to happen before initView runs.
        instance = getActivity();
        mGson = new Gson();
        userConfig = UserConfig.instance();
        return R.layout.new_member_center_frag;
    }

    @Override
    protected void initView(View view) {
        // Only allocated here; its values come later from getMetrics calls.
        dm = new DisplayMetrics();
        View view_top = view.findViewById(R.id.view_top);
        // Sizes the top spacer to the status-bar height so that the content begins below the
        // status bar.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, StatusBarUtil.getStatusBarHeight(getActivity()));
        view_top.setLayoutParams(params);
        appbar = (AppBarLayout) view.findViewById(R.id.appbar);
        reclycleview = (RecyclerView) view.findViewById(R.id.reclycleview);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        reclycleview.setLayoutManager(layoutManager);
        reclycleview.setFocusableInTouchMode(false);
        // Starts with no data; initTablay gives it the category list once getQuan returns.
        adapter = new Center_Coupon_Adapter(instance);
        reclycleview.setAdapter(adapter);
        cir_img = (CircleImageView) view.findViewById(R.id.cir_img);
        name = (TextView) view.findViewById(R.id.name);
        vip_grid = (GridView) view.findViewById(R.id.vip_grid);
        lin_agent = (LinearLayout) view.findViewById(R.id.lin_agent);
        TextView tx_open = (TextView) view.findViewById(R.id.tx_open);
        tx_open.setOnClickListener(this);
        member_title = (TextView) view.findViewById(R.id.member_title);
        ImageView img_go_level = (ImageView) view.findViewById(R.id.img_go_level);
        img_go_level.setOnClickListener(this);
        money_get = (TextView) view.findViewById(R.id.money_get);
        lin_equity_active = (LinearLayout) view.findViewById(R.id.lin_equity_active);
        lin_equity_active.setOnClickListener(this);
        member_name = (TextView) view.findViewById(R.id.member_name);
        msg = (TextView) view.findViewById(R.id.msg);
        viewpagemeua = (ViewPager) view.findViewById(R.id.viewpagemeua);
        indicator_line = (ViewPagerIndicator) view.findViewById(R.id.indicator_line);
        lin_agent_power = (LinearLayout) view.findViewById(R.id.lin_agent_power);
        lin_member_up = (LinearLayout) view.findViewById(R.id.lin_member_up);
        up_grid = (GridView) view.findViewById(R.id.up_grid);
        lin_member_tlj = (LinearLayout) view.findViewById(R.id.lin_member_tlj);
        tlj_grid = (GridView) view.findViewById(R.id.tlj_grid);
        LinearLayout lin_tlj_more = (LinearLayout) view.findViewById(R.id.lin_tlj_more);
        lin_tlj_more.setOnClickListener(this);
        rel_viewpage_banner = (RelativeLayout) view.findViewById(R.id.rel_viewpage_banner);
        viewpage_banner = (MyAd_ViewPager) view.findViewById(R.id.viewpage_banner);
        lin_member_365 = (LinearLayout) view.findViewById(R.id.lin_member_365);
        grid_365 = (GridView) view.findViewById(R.id.grid_365);
        LinearLayout coupon_more = (LinearLayout) view.findViewById(R.id.coupon_more);
        coupon_more.setOnClickListener(this);
        tabs_lay = (TabLayout) view.findViewById(R.id.tabs_lay);
        lin_add_365 = (LinearLayout) view.findViewById(R.id.lin_add_365);
        grid_add_365 = (GridView) view.findViewById(R.id.grid_add_365);
        // The three requests run independently, and their responses may arrive in any order; each
        // one updates only its own views.
        get_usercenter();//获取会员数据
        getBanner();//获取banner
        getQuan();//获取后台添加券
    }

    /**
     * 初始化tablayout
     *
     * @param listBeanXES
     */
    private void initTablay(List<TB_QuanBean.DataBean.ListBeanX> listBeanXES) {
        // Adds one tab per category. The adapter receives the same list, so the tab index is used
        // directly as the recycler position.
        for (TB_QuanBean.DataBean.ListBeanX beanX : listBeanXES) {
            TabLayout.Tab tab = tabs_lay.newTab();
            tab.setText(beanX.getName());
            tabs_lay.addTab(tab);
        }
        // 设置TabLayout的模式
        tabs_lay.setTabMode(TabLayout.MODE_SCROLLABLE);
        //联动三
        reclycleview.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Reaching IDLE ends any scroll started by a tab tap, so from here on user scrolls
                // update the indicator again.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) { // 当不滚动时
                    // 判断标记位为true则不执行颠倒
                    isClick = false;
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // 滚动时同步tab的选中位置
                if (!isClick) { // 如果不是tablayout点击事件
                    // The first visible item picks the tab. For example, if item 3 is at the top,
                    // the indicator moves to tab 3.
                    LinearLayoutManager l = (LinearLayoutManager) recyclerView.getLayoutManager();
                    int firstPosition = l.findFirstVisibleItemPosition();// 获取当前可视区域第一个子view的位置
                    // setScrollPosition moves only the indicator and does not select the tab, so
                    // onTabSelected is not fired and no further scroll starts.
                    tabs_lay.setScrollPosition(firstPosition, 0, true);
                }
            }
        });

        tabs_lay.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Collapses the app bar first, so the tabs sit at the top and the list fills the
                // space below them before it scrolls.
                scrollToTop(false);
                // 标记tablayout点击事件 避免联动二滑动递归效果
                isClick = true;
                //获取点击位置
                int position = tab.getPosition();
                LinearLayoutManager l = (LinearLayoutManager) reclycleview.getLayoutManager();
                int firstPosition = l.findFirstVisibleItemPosition();
                int lastPosition = l.findLastVisibleItemPosition();
                // Targets outside the visible range must be brought into view by the layout
                // manager, because their child views do not exist yet.
                if (position > lastPosition) { // 点击位置超出可视区域底部，滚动到该位置
                    reclycleview.smoothScrollToPosition(position);
                } else if (position < firstPosition) {
                    reclycleview.smoothScrollToPosition(position);
                } else { // 已加载部分就滚动
                    // Visible children are indexed from the first visible position. For example,
                    // with items 2 to 5 on screen, tapping tab 4 takes child 2 and scrolls by its
                    // top, which brings that item to the top edge.
                    View childAt = reclycleview.getChildAt(position - firstPosition);
                    int top = childAt.getTop();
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
        // The adapter receives the same list that produced the tabs, which keeps tab i and item i
        // pointing to the same category.
        adapter.setData(listBeanXES);
        adapter.notifyDataSetChanged();
    }

    /**
     * isHome=true sets offset 0, which fully expands the bar. Otherwise the bar moves up by its
     * height minus 43dp. For example, with a height of 600px at density 3, 43dp is 129px and the
     * offset becomes -471, leaving 129px showing.
     */
    public void scrollToTop(boolean isHome) {
        CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams) appbar.getLayoutParams();
        CoordinatorLayout.Behavior behavior = layoutParams.getBehavior();

        if (behavior instanceof AppBarLayout.Behavior) {
            AppBarLayout.Behavior appBarLayoutBehavior = (AppBarLayout.Behavior) behavior;
            //首页收缩布局  其他滑动tablayout置顶悬浮
            if (isHome) {
                appBarLayoutBehavior.setTopAndBottomOffset(0);
            } else {
                int hight = appbar.getHeight();
                int px = SizeUtils.dip2px(instance, 43);
                appBarLayoutBehavior.setTopAndBottomOffset(-(hight - px));
            }
        }
    }

    /**
     * 初始化券分类与数据
     */
    private void getQuan() {
        // Fixed request parameters for the chengquan/index call; the response supplies both the
        // coupon categories and the "news" coupons.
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
                    // Non-200 codes and onError both leave the coupon sections unchanged, with no
                    // message; get_usercenter, by contrast, toasts the server message.
                    if (code == 200) {
                        TB_QuanBean tb_quanBean = mGson.fromJson(res, TB_QuanBean.class);
                        TB_QuanBean.DataBean dataBean = tb_quanBean.getData();
                        if (dataBean != null) {
                            //代金券集合
                            listBeanXES = dataBean.getList();
                            // Newly added coupons get their own horizontal row; an empty or
                            // missing list hides it.
                            List<TB_QuanBean.DataBean.HotBean> newBeans = dataBean.getNews();
                            if (newBeans != null && newBeans.size() > 0) {
                                lin_add_365.setVisibility(View.VISIBLE);
                                add_coupon_gridview(newBeans);
                            } else {
                                lin_add_365.setVisibility(View.GONE);
                            }
                            //渲染分类与数据列表
                            if (listBeanXES != null && listBeanXES.size() > 0) {
                                // Only a non-empty category list builds the tabs and the linked
                                // recycler list; otherwise the tab strip stays empty.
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

    /**
     * 添加代金券  添加的时候有新增过    添加gridview
     *
     * @param coupon_list
     */
    private void add_coupon_gridview(final List<TB_QuanBean.DataBean.HotBean> coupon_list) {
        // Lays the coupons out in one row wide enough for all of them. For example, 3 coupons at
        // density 2 give a grid width of (60+4)·3·2 = 384px and columns of 60·2 = 120px.
        int size = coupon_list.size();
        //计算列的宽度
        int length = 60;
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        float density = dm.density;
        int gridviewWidth = (int) ((length + 4) * size * density);
        int itemWidth = (int) (length * density);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(gridviewWidth, LinearLayout.LayoutParams.MATCH_PARENT);
        grid_add_365.setLayoutParams(params);
        grid_add_365.setColumnWidth(itemWidth);
        // GridView takes this spacing in pixels, so it stays 10px at every density while the
        // column widths scale with density.
        grid_add_365.setHorizontalSpacing(10);
        grid_add_365.setStretchMode(GridView.NO_STRETCH);
        // One column per item puts every coupon in a single row instead of wrapping.
        grid_add_365.setNumColumns(size);
        // The adapter is made on the first call; later calls pass it the new list and notify it,
        // so the GridView keeps the same adapter.
        if (add_coupon_adapter == null) {
            add_coupon_adapter = new Member_Coupon_Adapter(instance, coupon_list);
            grid_add_365.setAdapter(add_coupon_adapter);
        } else {
            add_coupon_adapter.setData(coupon_list);
            add_coupon_adapter.notifyDataSetChanged();
        }
        // The listener is set again on every call so that it captures the newest coupon_list and
        // looks up the clicked index in it.
        grid_add_365.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                try {
                    // Routing depends on ctype: "payCall" opens the recharge screen and
                    // "waterPower" opens the life-pay screen, both with the coupon id as cate_id.
                    // Any other ctype needs a matching parent category, and with no match nothing
                    // opens.
                    TB_QuanBean.DataBean.HotBean hotBean = coupon_list.get(i);
                    if (hotBean != null) {
                        String ctype = hotBean.getCtype();
                        if (!TextUtils.isEmpty(ctype) && ctype.equals("payCall")) {
                            startActivity(new Intent(instance, Balance_Recharge_Activity.class).putExtra("cate_id", hotBean.getId()));
                        } else if (!TextUtils.isEmpty(ctype) && ctype.equals("waterPower")) {
                            startActivity(new Intent(instance, Life_Pay_Activity.class).putExtra("cate_id", hotBean.getId()));
                        } else {
                            String parent_id = hotBean.getParent_id();
                            if (!TextUtils.isEmpty(parent_id)) {
                                if (listBeanXES != null && listBeanXES.size() > 0) {
                                    for (TB_QuanBean.DataBean.ListBeanX listBeanX : listBeanXES) {
                                        // The first category whose id equals parent_id is sent
                                        // with the coupon to the detail screen; the loop stops
                                        // there.
                                        if (!TextUtils.isEmpty(listBeanX.getId()) && listBeanX.getId().equals(parent_id)) {
                                            startActivity(new Intent(instance, TB_Quan_Detail.class).putExtra("goodsBean", hotBean).putExtra("goodsBean_list", listBeanX));
                                            break;
                                        }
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
     * 会员中心  获取会员中心banner
     */
    private void getBanner() {
        // The banner comes from JSON cached under "MAIN_LOGO", not from a request here. If nothing
        // is cached, the banner container keeps its layout visibility.
        String main_logo = (String) SPUtils.get(getActivity(), "MAIN_LOGO", "");
        if (!TextUtils.isEmpty(main_logo)) {
            AdBean adBean = mGson.fromJson(main_logo, AdBean.class);
            if (adBean != null) {
                AdBean.DataBean dataBean = adBean.getData();
                if (dataBean != null) {
                    List<Lock_Banner> banners = dataBean.getMember_center();
                    // Only the member_center banner list is used; when it is null or empty the
                    // container is hidden.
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

    //初始化顶部viewpage
    private void initBanner(List<Lock_Banner> banners) {
        // Three parallel lists. Each banner that has a picture adds exactly one entry to each
        // list, so index i refers to the same banner in all three.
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
                    // Banners without a link still get an entry, which keeps url_List aligned with
                    // pic_List.
                    url_List.add("http://");
                }
                // The caption is added even when it is null, to keep name_List the same length as
                // pic_List.
                name_List.add(bean.getTxt1());
            }
        }
        if (pic_List.size() > 0) {
            PicPagerAdapter_banner mLooperPagerAdapter = new PicPagerAdapter_banner(getActivity(), pic_List, url_List, name_List);
            viewpage_banner.setAdapter(mLooperPagerAdapter);
            // Auto-rotation runs only when there is more than one picture; a single banner stays
            // put.
            if (pic_List.size() > 1) {
                if (mhandler != null) {
                    // The first page turn comes 3 seconds after setup; after that mLooperTask
                    // reposts itself.
                    mhandler.postDelayed(mLooperTask, 3000);
                }
            }
        }
    }

    //轮播图线程
    private Runnable mLooperTask = new Runnable() {
        @Override
        public void run() {
            // Advances one page with animation, starting from the current item, so a manual swipe
            // changes where rotation continues.
            viewpage_banner.setCurrentItem(viewpage_banner.getCurrentItem() + 1, true);
            // Removing pending copies before reposting leaves at most one rotation queued, so
            // repeated runs do not speed up the rotation.
            mhandler.removeCallbacks(this);
            mhandler.postDelayed(this, 1000 * 6);//6s刷新一次
        }
    };


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the queued rotation so that it stops once the fragment is destroyed.
        if (mhandler != null) {
            if (mLooperTask != null) {
                mhandler.removeCallbacks(mLooperTask);
            }
        }
    }

    /**
     * 在加载成功后返回数据
     */
    private void get_usercenter() {
        // Loads the user-center payload; each block below handles one optional key and shows or
        // hides its section.
        Http_Request.post_Data("usercenter", "come", new Http_Request.Callback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String res) {
                try {
                    JSONObject jsonObject = new JSONObject(res);
                    int code = jsonObject.getInt("code");
                    if (code == 200) {//返回json对象
                        JSONObject data = jsonObject.getJSONObject("data");
                        // If is_agent is absent, the activation panel keeps its current
                        // visibility. Only "1" hides it; any other value shows it.
                        if (data.has("is_agent")) {//是否是代理会员
                            String is_agent = data.getString("is_agent");
                            if (!TextUtils.isEmpty(is_agent) && is_agent.equals("1")) {//代表现在登陆的用户是xxx会员  不管怎样不显示线上激活会员模块
                                lin_equity_active.setVisibility(View.GONE);
                            } else {//否则显示
                                lin_equity_active.setVisibility(View.VISIBLE);
                            }
                        }
                        if (data.has("user")) {//读取基本数据
                            JSONObject user = data.getJSONObject("user");
                            if (user != null) {
                                // Each user field is optional; a missing key leaves the view with
                                // its layout content.
                                if (user.has("nickname")) {
                                    name.setText(user.getString("nickname"));
                                }
                                if (user.has("icon")) {
                                    Image_load.loadImg_person(getActivity(), user.getString("icon"), cir_img);
                                }
                                if (user.has("type_id")) {
                                    String member_type = user.getString("type_id");
                                }
                                if (user.has("cum_earnings")) {//累计共赚钱
                                    String cum_earnings = user.getString("cum_earnings");
                                    // Earnings are shown as the currency-prefix string followed by
                                    // the raw server value, with no number formatting.
                                    money_get.setText(getString(R.string.yuan_) + cum_earnings);
                                }
                                if (user.has("user_id")) {
                                    String user_id = user.getString("user_id"); //用户id
                                }
                                if (user.has("level")) {
                                    // level is used only when it is a JSON object; any other value
                                    // (a string, array or null) leaves member_name unchanged.
                                    Object object = user.get("level");
                                    if (object instanceof JSONObject) {
                                        JSONObject level = user.getJSONObject("level");
                                        if (level.has("title")) {
                                            String title = level.getString("title");//获取title
                                            member_name.setText(title);
                                        }
                                    }
                                }
                            }
                        }
                        if (data.has("agent_level")) {//代理等级列表
                            Object object = data.get("agent_level");
                            if (object instanceof JSONArray) {
                                // Each array element is turned back into text and mapped by Gson
                                // to Agent_Level_Bean. The old list is cleared first, so a refresh
                                // replaces the levels rather than adding to them.
                                JSONArray array = data.getJSONArray("agent_level");
                                if (array != null && array.length() > 0) {
                                    agent_level_beans.clear();
                                    for (int i = 0; i < array.length(); i++) {
                                        JSONObject json = (JSONObject) array.get(i);
                                        Agent_Level_Bean agent_level_bean = mGson.fromJson(json.toString(), Agent_Level_Bean.class);
                                        agent_level_beans.add(agent_level_bean);
                                    }
                                    if (agent_level_beans.size() > 0) {
                                        lin_agent.setVisibility(View.VISIBLE);
                                        init_agent_level(agent_level_beans);
                                        // The first level is shown by default; a tap in vip_grid
                                        // later re-runs the same title and privilege steps for the
                                        // chosen level.
                                        Agent_Level_Bean bean = agent_level_beans.get(0);
                                        if (bean != null) {
                                            String title = bean.getTitle();
                                            if (!TextUtils.isEmpty(title)) {
                                                msg.setVisibility(View.VISIBLE);
                                                // member_qy is a format string that receives the
                                                // level title, for example the text saying which
                                                // level can be activated.
                                                msg.setText(String.format(getString(R.string.member_qy), title));
                                            } else {
                                                msg.setVisibility(View.GONE);
                                            }
                                            // The section heading is the level title followed by
                                            // the member_p string.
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
                        // user_goods is first read as text, and JSONTokener checks whether that
                        // text is an array; any other shape hides the section.
                        if (data.has("user_goods")) {//上榜用户会员专享推荐商品
                            String json = data.getString("user_goods");
                            Object object = new JSONTokener(json).nextValue();
                            // Only a non-empty array builds the goods row and fills
                            // user_goods_list, which Member_Dialog uses later.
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
                        // The same pattern as the agent levels: a missing key, a value that is not
                        // an array, or an empty array each hide the recommended-goods section.
                        if (data.has("user_tlj_goods")) {//获取淘联惠推荐商品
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
                        // The 365 coupons reuse TB_QuanBean's HotBean shape, so their clicks
                        // follow the same routing as the coupons from getQuan.
                        if (data.has("365quan")) {//惠365券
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
                        // A non-200 code shows the server's message and leaves every section
                        // unchanged.
                        toast(jsonObject.getString("msg"));
                    }
                } catch (JSONException e) {
                    // A JSONException partway through stops the remaining blocks, so sections
                    // further down keep their previous state.
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 初始化权益viewpage
     *
     * @param indexIconBeans
     */
    private void init_power_gridview(List<Agent_Level_Bean.ContentBean> indexIconBeans) {
        // More than five entries get double height: for example, 7 entries give 154dp and 4
        // entries give 77dp.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) viewpagemeua.getLayoutParams();
        if (indexIconBeans.size() > 5) {
            params.height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 154, getResources().getDisplayMetrics());
        } else {
            params.height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 77, getResources().getDisplayMetrics());
        }
        viewpagemeua.setLayoutParams(params);

        //初始化viewpage
        List<View> listView = new ArrayList<>();
        // Each sublist returned by Util.splitList (called with 10) is inflated into its own grid
        // page with its own Power_MeuaAdapter.
        List<List<Agent_Level_Bean.ContentBean>> lists = Util.splitList(indexIconBeans, 10);
        for (List<Agent_Level_Bean.ContentBean> list : lists) {
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.gridelist_meua, null);
            GridView gridview_meua = (GridView) view.findViewById(R.id.gridview_meua);
            gridview_meua.setAdapter(new Power_MeuaAdapter(instance, list));
            listView.add(view);
        }
        // The pager adapter is made once, and later level changes replace its pages. With no
        // pages, the pager and indicator are left as they were.
        if (listView.size() > 0) {
            if (adapter_meua == null) {
                adapter_meua = new ViewPage_Meua_Adapter(getActivity(), listView);
                viewpagemeua.setAdapter(adapter_meua);
            } else {
                adapter_meua.setData(listView);
                adapter_meua.notifyDataSetChanged();
            }
            // The line indicator appears only when there are at least two pages to page through.
            if (listView.size() > 1) {
                indicator_line.setVisibility(View.VISIBLE);
                indicator_line.attachViewPager(viewpagemeua);
            } else {
                indicator_line.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 初始化上榜商品
     */
    private void init_up_Goods(final List<Show_Goods_Bean.DataBean> tlj_goods) {
        // One row of goods cards at 110dp each. For example, 4 items at density 3 give a width of
        // (110+4)·4·3 = 1368px and columns of 330px.
        int size = tlj_goods.size();
        //计算列的宽度
        int length = 110;
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        float density = dm.density;
        int gridviewWidth = (int) ((length + 4) * size * density);
        int itemWidth = (int) (length * density);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(gridviewWidth, LinearLayout.LayoutParams.MATCH_PARENT);
        up_grid.setLayoutParams(params);
        up_grid.setColumnWidth(itemWidth);
        up_grid.setHorizontalSpacing(10);
        up_grid.setStretchMode(GridView.NO_STRETCH);
        up_grid.setNumColumns(size);
        if (user_goods_adapter == null) {
            user_goods_adapter = new User_Goods_Adapter(getActivity(), tlj_goods);
            up_grid.setAdapter(user_goods_adapter);
        } else {
            user_goods_adapter.setData(tlj_goods);
            user_goods_adapter.notifyDataSetChanged();
        }
        up_grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                try {
                    // The clicked goods bean is passed whole as a Serializable extra together with
                    // isHide=true; an index or cast failure is swallowed.
                    startActivity(new Intent(instance, SelfShow_GoodsDetailActivity.class)
                            .putExtra("goods", (Serializable) tlj_goods.get(i)).putExtra("isHide", true));
                } catch (Exception e) {
                }
            }
        });
    }

    /**
     * List Goods gridview
     *
     * @param coupon_list
     */
    private void init_coupon_gridview(final List<TB_QuanBean.DataBean.HotBean> coupon_list) {
        // Row for the 365 coupons, using the same width math as grid_add_365. For example, 5
        // coupons at density 2 give a width of 64·5·2 = 640px.
        int size = coupon_list.size();
        //计算列的宽度
        int length = 60;
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        float density = dm.density;
        int gridviewWidth = (int) ((length + 4) * size * density);
        int itemWidth = (int) (length * density);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(gridviewWidth, LinearLayout.LayoutParams.MATCH_PARENT);
        grid_365.setLayoutParams(params);
        grid_365.setColumnWidth(itemWidth);
        grid_365.setHorizontalSpacing(10);
        grid_365.setStretchMode(GridView.NO_STRETCH);
        grid_365.setNumColumns(size);
        if (coupon_adapter == null) {
            coupon_adapter = new Member_Coupon_Adapter(getActivity(), coupon_list);
            grid_365.setAdapter(coupon_adapter);
        } else {
            coupon_adapter.setData(coupon_list);
            coupon_adapter.notifyDataSetChanged();
        }
        grid_365.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                try {
                    // Uses the same ctype and parent_id routing as grid_add_365. Until getQuan has
                    // filled listBeanXES, coupons with other ctypes open nothing.
                    TB_QuanBean.DataBean.HotBean hotBean = coupon_list.get(i);
                    if (hotBean != null) {
                        String ctype = hotBean.getCtype();
                        if (!TextUtils.isEmpty(ctype) && ctype.equals("payCall")) {
                            startActivity(new Intent(instance, Balance_Recharge_Activity.class).putExtra("cate_id", hotBean.getId()));
                        } else if (!TextUtils.isEmpty(ctype) && ctype.equals("waterPower")) {
                            startActivity(new Intent(instance, Life_Pay_Activity.class).putExtra("cate_id", hotBean.getId()));
                        } else {
                            String parent_id = hotBean.getParent_id();
                            if (!TextUtils.isEmpty(parent_id)) {
                                if (listBeanXES != null && listBeanXES.size() > 0) {
                                    for (TB_QuanBean.DataBean.ListBeanX listBeanX : listBeanXES) {
                                        if (!TextUtils.isEmpty(listBeanX.getId()) && listBeanX.getId().equals(parent_id)) {
                                            startActivity(new Intent(instance, TB_Quan_Detail.class).putExtra("goodsBean", hotBean).putExtra("goodsBean_list", listBeanX));
                                            break;
                                        }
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
     * List Goods gridview
     *
     * @param tlj_goods
     */
    private void init_Tlj_Goods(final List<CommodyList.DataBean> tlj_goods) {
        // Row for the recommended goods, sized like up_grid at 110dp per column.
        int size = tlj_goods.size();
        //计算列的宽度
        int length = 110;
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        float density = dm.density;
        int gridviewWidth = (int) ((length + 4) * size * density);
        int itemWidth = (int) (length * density);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(gridviewWidth, LinearLayout.LayoutParams.MATCH_PARENT);
        tlj_grid.setLayoutParams(params);
        tlj_grid.setColumnWidth(itemWidth);
        tlj_grid.setHorizontalSpacing(10);
        tlj_grid.setStretchMode(GridView.NO_STRETCH);
        tlj_grid.setNumColumns(size);
        if (tlj_goods_adapter == null) {
            tlj_goods_adapter = new TLJ_Goods_Adapter(getActivity(), tlj_goods);
            tlj_grid.setAdapter(tlj_goods_adapter);
        } else {
            tlj_goods_adapter.setData(tlj_goods);
            tlj_goods_adapter.notifyDataSetChanged();
        }
        tlj_grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                try {
                    // Only the goods id is passed, as GoodsId; the detail screen works from that
                    // id.
                    startActivity(new Intent(instance, TaoLJ_Detail_Activity.class).putExtra("GoodsId", tlj_goods.get(i).getId()));
                } catch (Exception e) {
                }
            }
        });
    }


    /**
     * 初始化代理等级
     *
     * @param agent_level_beans
     */
    private void init_agent_level(final List<Agent_Level_Bean> agent_level_beans) {
        // Level cards are 114dp wide with 16px spacing. For example, 3 levels at density 2 give a
        // width of 118·3·2 = 708px.
        int size = agent_level_beans.size();
        //计算列的宽度
        int length = 114;
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        float density = dm.density;
        int gridviewWidth = (int) ((length + 4) * size * density);
        int itemWidth = (int) (length * density);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(gridviewWidth, LinearLayout.LayoutParams.MATCH_PARENT);
        vip_grid.setLayoutParams(params);
        vip_grid.setColumnWidth(itemWidth);
        vip_grid.setHorizontalSpacing(16);
        vip_grid.setStretchMode(GridView.NO_STRETCH);
        vip_grid.setNumColumns(size);
        if (agent_level_adapter == null) {
            agent_level_adapter = new Agent_Level_Adapter(getActivity(), agent_level_beans);
            vip_grid.setAdapter(agent_level_adapter);
        } else {
            agent_level_adapter.setData(agent_level_beans);
            agent_level_adapter.notifyDataSetChanged();
        }
        vip_grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {  //等级列表
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                try {
                    if (agent_level_adapter != null) {
                        // Marks the tapped level in the adapter before the text and privilege
                        // pages below are switched to it.
                        agent_level_adapter.set_Sel(i);
                        // Repeats the first-level display from get_usercenter for the tapped
                        // level: message, heading, and then the privilege pages or hiding them.
                        Agent_Level_Bean bean = agent_level_beans.get(i);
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

    @Override
    public void onClick(View view) {
        // Handles the four clickable controls registered in initView; any other id does nothing.
        switch (view.getId()) {
            case R.id.tx_open:
                if (TextUtils.isEmpty(userConfig.token)) {  //没有登录 先去登录界面
                    startActivity(new Intent(getActivity(), Login_new.class));
                } else {
                    // User type "4" has its own upgrade rule: the global flag decides between
                    // upgrading and contacting support, and a non-empty agreement text shows the
                    // certification dialog instead of opening Up_Activity directly.
                    if (!TextUtils.isEmpty(userConfig.user_type) && userConfig.user_type.equals("4")) {
                        if (Api.user_up_vip) {//允许升级时 有协议先弹出认证提示  否则联系客服
                            if (TextUtils.isEmpty(Api.sys_agreement)) {
                                // Request code 1 is also used by the address picker.
                                // onActivityResult goes on to payment only for result code 2 with
                                // a picked address.
                                startActivityForResult(new Intent(getActivity(), Up_Activity.class), 1);
                            } else {
                                // Type 2 picks the certification variant of Up_Tip_Dialog.
                                in_join_sj(2);
                            }
                        } else {
                            startActivity(new Intent(getActivity(), KeFu_Activity.class));
                        }
                    } else {//否则走普通模式
                        startActivityForResult(new Intent(getActivity(), Up_Activity.class), 1);
                    }
                }
                break;
            case R.id.img_go_level:
                // The dialog lists user_goods_list and is sized from the display and its density,
                // so it can only open after the usercenter goods have loaded.
                if (user_goods_list.size() > 0) {
                    Display display = getActivity().getWindowManager().getDefaultDisplay();
                    display.getMetrics(dm);
                    float density = dm.density;
                    Member_Dialog member_dialog = new Member_Dialog(instance, display, density, user_goods_list);
                    // Choosing to buy in the dialog calls member_pay on this fragment.
                    member_dialog.setMember_callback(this);
                    member_dialog.setCanceledOnTouchOutside(false);
                    member_dialog.show();
                } else {
                    toast(getString(R.string.member_goods_no));
                }
                break;
            case R.id.coupon_more://所有的券
                startActivity(new Intent(instance, Tao_Coupon_Activity.class));
                break;
            case R.id.lin_tlj_more:
                startActivity(new Intent(instance, Vip_Module_Activity.class));
                break;
            default:
                break;
        }
    }

    /**
     * 认证模式
     *
     * @param type
     */
    private void in_join_sj(int type) {
        // Shows the upgrade tip dialog in the given mode; it cannot be dismissed by touching
        // outside it.
        Up_Tip_Dialog dialog = new Up_Tip_Dialog(getActivity(), type);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    @Override
    public void member_pay(Show_Goods_Bean.DataBean dataBean) {//上榜购买
        // Without a login token the purchase does not start and logout_base is called instead.
        if (TextUtils.isEmpty(userConfig.token)) {//未登录
            logout_base();
        } else {
            // Saves the goods_sn for usershopping, because the address picker runs in between.
            goods_id = dataBean.getGoods_sn();
            // isSel=true opens the address list for picking an address; the pick comes back to
            // onActivityResult with request code 1.
            startActivityForResult(new Intent(instance, Ex_Locat_ListActivity.class).putExtra("isSel", true), 1);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1) {
            // Result code 2 carries the picked address as "dataBean"; other result codes for
            // request 1 are ignored.
            if (resultCode == 2) {
                Ex_Locat_List_Bean.DataBean dataBean = (Ex_Locat_List_Bean.DataBean) data.getSerializableExtra("dataBean");
                if (dataBean == null) {
                    toast("请先选择地址");
                    return;
                }
                address = dataBean.getShipping_address();
                sp_name = dataBean.getShipping_name();
                phone_num = dataBean.getShipping_phone();
                // Name and address are required; the phone number may be empty and is then left
                // out of the request.
                if (TextUtils.isEmpty(address) || TextUtils.isEmpty(sp_name)) {
                    toast("请先选择地址");
                    return;
                }
                // payMod selects the payment method: a value containing both "wxpay" and "alipay"
                // asks the user, one containing only "wxpay" uses it, and anything else (including
                // empty) uses Alipay.
                if (!TextUtils.isEmpty(Api.payMod)) {
                    if (Api.payMod.contains("wxpay") && Api.payMod.contains("alipay")) {//微信 支付宝都有弹窗选择
                        //先弹窗选择支付方式  然后再执行购买
                        ShowPayDialog dialog = new ShowPayDialog(instance);
                        // The dialog reports the user's choice through open_wx or open_zfb, which
                        // use the address fields stored above.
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
            }
        } else if (requestCode == 11) {
            // Returning from the payment web page opens the order list whatever the outcome.
            startActivity(new Intent(instance, Show_Order_Activity.class));
        }
    }

    /**
     * PTYPR
     * wxpay 微信支付
     * alipay 阿里支付
     *
     * @param sp_name
     * @param address
     */
    private void usershopping(String sp_name, String address, String phone_num, final String type) {
        // The progress dialog is closed in both onError and onResponse.
        showPrograssDialog(instance, getString(R.string.loading));
        //info参数将商品"goods_sn"和"number"包装为一个JSON对象字符串
        JSONObject obj = new JSONObject();
        JSONArray array = new JSONArray();
        JSONObject object = new JSONObject();
        try {
            // info becomes {"goods":[{"goods_sn":goods_id,"number":"1"}]}, so each purchase is one
            // unit of one item.
            object.put("goods_sn", goods_id);
            object.put("number", "1");
            array.put(object);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (array.length() > 0) {
            try {
                obj.put("goods", array);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        HashMap<String, String> map = new HashMap<>();
        // The phone number is sent only when the picked address has one.
        if (!TextUtils.isEmpty(phone_num)) {
            map.put("phone", phone_num);
        }
        if (!TextUtils.isEmpty(obj.toString())) {
            map.put("info", obj.toString());
        }
        // Fixed order parameters; ptype tells the server which payment method to prepare data for.
        map.put("type", "order");
        map.put("referrer", "buy");
        map.put("name", sp_name);//收货人姓名
        map.put("address", address);//邮寄地址
        map.put("ptype", type);
        Http_Request.post_Data("mallshopping", "buy", map, new Http_Request.Callback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // Network failure closes the progress dialog and shows a retry hint; no order
                // screen opens.
                dismissProgressDialog();
                toast("网络异常，请检查重试...");
            }

            @Override
            public void onResponse(String res) {
                try {
                    JSONObject jsonObject = new JSONObject(res);
                    int code = jsonObject.getInt("code");
                    // On success, data holds the payment payload: a URL for the web page when the
                    // method is wxpay, otherwise the order string passed to Alipay.
                    if (code == 200) {
                        toast(jsonObject.getString("msg"));
                        if (jsonObject.has("data")) {
                            String data = jsonObject.getString("data");
                            if (!TextUtils.isEmpty(data)) {
                                // The branch follows the method sent in the request, not anything
                                // in the response.
                                if (!TextUtils.isEmpty(type) && type.equals("wxpay")) {
                                    go_wx_pay(data);
                                } else {
                                    go_pay(data);
                                }
                            }
                        }
                    } else if (code == 265) {//会员资格 会员购物
                        // Code 265 sends the user to the equity screen instead of paying.
                        startActivity(new Intent(instance, My_Equity_Activity.class));
                    } else {
                        toast(jsonObject.getString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Runs after the try/catch, so the progress dialog also closes when the response
                // cannot be parsed.
                dismissProgressDialog();
            }
        });

    }

    /**
     * 微信支付订单
     *
     * @param data
     */
    private void go_wx_pay(String data) {
        //微信支付
        startActivityForResult(new Intent(instance, NewWebActivity.class).putExtra("url", data), 11);
    }

    /**
     * 支付宝支付
     *
     * @param data
     */
    private void go_pay(final String data) {
        // PayTask.pay blocks until Alipay finishes, so it runs on a new thread; the second
        // argument asks the SDK to show its own loading indicator.
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                //1.  构造一个PayTask 对象
                PayTask alipay = new PayTask(getActivity());
                //2.  调用pay 方法并获取支付结果
                String result = alipay.pay(data, true);
                //3.  使用handler 将支付宝返回结果返回到UI的主线程
                Message msg = mHandler.obtainMessage();
                // what=1 routes the raw result string to the Alipay branch of mHandler.
                msg.what = 1;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };
        //开启一个新线程开始支付
        Thread payThread = new Thread(payRunnable);
        // The thread is not kept or joined; the only way its result comes back is the message to
        // mHandler.
        payThread.start();
    }

    @Override
    public void open_wx() {
        // Called from ShowPayDialog once WeChat is chosen; it places the order with the address
        // fields saved in onActivityResult.
        usershopping(sp_name, address, phone_num, "wxpay");
    }

    @Override
    public void open_zfb() {
        // Called from ShowPayDialog once Alipay is chosen, with the same saved fields.
        usershopping(sp_name, address, phone_num, "alipay");
    }

    /**
     * Created with the fragment, so handleMessage runs on the main thread and can start activities
     * and show toasts for results posted from the pay thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                //3.  接收handler 信息，并通过Toast 显示在UI 线程上
                case 1:
                    // Parses the SDK's result string; only resultStatus decides what happens next.
                    PayResult payResult = new PayResult((String) msg.obj);
                    payResult.getResult();
                    //获取支付宝支付结果的状态码
                    String resultStatus = payResult.getResultStatus();
                    //返回码为9000 则为支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // Success opens the order list.
                        startActivity(new Intent(instance, Show_Order_Activity.class));
                    } else if (TextUtils.equals(resultStatus, "8000")) {//8000表示支付结果确认中
                        Toast.makeText(instance, "支付结果确认中", Toast.LENGTH_SHORT).show();
                    } else {
                        // 其他值就可以判断为支付失败，包括用户主动取消支付，或者系统返回的错误
                        Toast.makeText(instance, "支付失败", Toast.LENGTH_SHORT).show();
                        // Failure, including cancellation, also opens the order list, where the
                        // unpaid order can be seen; only status 8000 stays on this screen.
                        startActivity(new Intent(instance, Show_Order_Activity.class));
                    }
                    break;
                //4.  接收handler 信息，并通过Toast 显示在UI 线程上
                case 2:
                    // Shows the message's obj as text after a fixed prefix.
                    Toast.makeText(instance, "检查结果为：" + msg.obj, Toast.LENGTH_SHORT).show();
                    break;
                case 100:  //显示返回的信息
                    // Shows whatever string the message carries.
                    String pay_result = (String) msg.obj;
                    Toast.makeText(instance, pay_result, Toast.LENGTH_SHORT).show();
                    break;
                case 101://付款成功
                    // Reports success and opens the order list, the same as status 9000.
                    Toast.makeText(instance, "支付成功", Toast.LENGTH_SHORT).show();
                    startActivity(new Intent(instance, Show_Order_Activity.class));
                    break;
                case 102://付款失败
                    // Reports failure and still opens the order list.
                    Toast.makeText(instance, "支付失败，请联系商家", Toast.LENGTH_SHORT).show();
                    startActivity(new Intent(instance, Show_Order_Activity.class));
                    break;
                default:
                    break;
            }
        }
    };

}
