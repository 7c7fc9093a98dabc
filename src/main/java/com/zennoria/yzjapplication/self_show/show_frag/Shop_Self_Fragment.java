/*
 * Builds a shop home screen inside a lazily loaded fragment: a header with a category pager, an
 * auto-advancing ad banner, a coupon image and group-buy and bargain previews, above a two-column
 * product grid with pull-to-refresh and paged loading, plus a cart badge. initView wires all the
 * views and then starts five loads: cached ads, categories, the first product page, the cart count
 * and the group-buy request. The group-buy request always chains into the bargain request, which
 * decides whether the preview section is shown. The page, order and dataBeanList fields are shared
 * by onLoadMore, the sort buttons and getDataFromService. The banner auto-advances through
 * mLooperTask, which reposts itself every 6000 ms on mhandler, pauses while the pager is touched
 * and is removed in onDestroy.
 */
package com.zennoria.yzjapplication.self_show.show_frag;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.donkingliang.headerviewadapter.view.HeaderRecyclerView;
import com.google.gson.Gson;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Transformation;
import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.activity.Fight_Group_Activity;
import com.zennoria.yzjapplication.activity.Login_new;
import com.zennoria.yzjapplication.adapter.Space_PagerAdapter;
import com.zennoria.yzjapplication.adapter.ViewPage_Meua_Adapter;
import com.zennoria.yzjapplication.base.BaseLazyFragment;
import com.zennoria.yzjapplication.bean.AdBean;
import com.zennoria.yzjapplication.bean.Cart_GoodsList;
import com.zennoria.yzjapplication.bean.Lock_Banner;
import com.zennoria.yzjapplication.bean.Show_Goods_Bean;
import com.zennoria.yzjapplication.bean.TBbean;
import com.zennoria.yzjapplication.bean.UserConfig;
import com.zennoria.yzjapplication.custom.EndlessRecyclerOnScrollListener;
import com.zennoria.yzjapplication.custom.MyAd_ViewPager;
import com.zennoria.yzjapplication.custom.Pic_Transformation;
import com.zennoria.yzjapplication.custom.ViewPagerIndicator;
import com.zennoria.yzjapplication.net_http.Http_Request;
import com.zennoria.yzjapplication.net_http.Image_load;
import com.zennoria.yzjapplication.self_show.show_activity.Bargain_Activity;
import com.zennoria.yzjapplication.self_show.show_activity.SaleShop_Meua_Activity;
import com.zennoria.yzjapplication.self_show.show_activity.Sale_Group_DetailActivity;
import com.zennoria.yzjapplication.self_show.show_activity.SalfShop_JF_Activity;
import com.zennoria.yzjapplication.self_show.show_activity.SelfShop_Search_Activity;
import com.zennoria.yzjapplication.self_show.show_activity.Self_Bargain_DetailActivity;
import com.zennoria.yzjapplication.self_show.show_activity.Show_Car_Activity;
import com.zennoria.yzjapplication.self_show.show_adapter.Sale_Shop_MeuaAdapter;
import com.zennoria.yzjapplication.self_show.show_adapter.Show_RecycleAdapter;
import com.zennoria.yzjapplication.tools.NetWorkUtils;
import com.zennoria.yzjapplication.tools.SPUtils;
import com.zennoria.yzjapplication.tools.SaveImageUtils;
import com.zennoria.yzjapplication.tools.StatusBarUtil;
import com.zennoria.yzjapplication.tools.Util;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class Shop_Self_Fragment
        extends BaseLazyFragment
        implements SwipeRefreshLayout.OnRefreshListener, ViewPager.OnPageChangeListener, MyAd_ViewPager.OnViewPagerTouchListener, View.OnClickListener {

    /**
     * Activity context captured in setLayout; used for inflating views, creating adapters, Picasso
     * loads and the network check.
     */
    private Context instance;
    private HeaderRecyclerView recycleview;
    private Show_RecycleAdapter re_adapter;
    private SwipeRefreshLayout swipeLayout;
    /**
     * Guard that makes onRefresh ignore a new pull while one is still running. It is cleared by
     * the delayed refresh task and after any listing response.
     */
    private boolean isRefresh;
    private TextView card_num;
    private ImageView img_self;

    private LinearLayout lin_viewPage_new;
    private ViewPager viewpagemeua_new;//分类
    private ViewPagerIndicator indicator_line;
    private ViewPage_Meua_Adapter adapter_meua;

    private MyAd_ViewPager mLoopPager;
    private Space_PagerAdapter mLooperPagerAdapter;
    /**
     * Set by onPagerTouch; mLooperTask skips advancing the banner while it is true.
     */
    private boolean mIsTouch = false;
    private LinearLayout ll_tag;
    /**
     * One dot per banner image, built by creatTag. It stays null until a banner with at least two
     * images has arrived, and onPageSelected returns early while it is null.
     */
    private ImageView[] tags;
    //首页轮播图片
    private ArrayList<String> listAdbean;
    /**
     * Kept parallel to listAdbean: index i of all three lists comes from the same Lock_Banner.
     */
    private ArrayList<String> pic_url_list;
    private ArrayList<String> pic_name_list;
    private TextView tx_pople;//人气
    private TextView tx_top;//销量
    private TextView tx_price;//价格
    private ImageView img1;
    private ImageView img2;
    private LinearLayout lin_fight_group;
    private TextView tx_group;
    private TextView tx_bargain;

    //团购
    private ImageView img_group_1;
    private TextView title_group_1;
    private TextView title_price_1;
    private ImageView img_group_2;
    private TextView title_group_2;
    private TextView title_price_2;
    private LinearLayout lin_group_1;
    private LinearLayout lin_group_2;
    private LinearLayout lin_bargain;//砍价
    private ImageView img_kj;
    private TextView title_kj;
    private TextView price_kj;


    private List<TBbean.DataBean> dataBean;
    private Gson gson;
    private UserConfig userConfig;
    /**
     * Results of the bargain and group-buy requests. Both stay null until a 200 response sets
     * them, and get_mallshop_kj reads both to decide whether lin_fight_group is shown.
     */
    private List<Show_Goods_Bean.DataBean> bargain_dataBeans;
    private List<Show_Goods_Bean.DataBean> group_dataBeans;
    /**
     * Hidden containers for the two group-buy slots and the bargain slot; each is made visible
     * only when its item exists.
     */
    private LinearLayout lin_desc_1;
    private LinearLayout lin_desc_2;
    private LinearLayout lin_desc_3;

    /**
     * initView uses instance, userConfig and gson set here, so this must run before it.
     */
    @Override
    protected int setLayout() {
        instance = getActivity();
        userConfig = UserConfig.instance();
        gson = new Gson();
        return R.layout.shop_sale_fragment;
    }

    /**
     * Wires the status-bar spacer, the grid, the header and footer, and the pull-to-refresh
     * control, then fires the first loads. Header widgets are found in the inflated header view,
     * not in view_root, because they live in the sele_show_head layout.
     */
    @Override
    protected void initView(View view_root) {
        //沉浸状态栏
        View view_top = view_root.findViewById(R.id.view_top);
        // The spacer's height equals the status bar height, so content below it is not drawn under
        // the status bar.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, StatusBarUtil.getStatusBarHeight(getActivity()));
        view_top.setLayoutParams(params);
        card_num = (TextView) view_root.findViewById(R.id.card_num);
        RelativeLayout rel_search = (RelativeLayout) view_root.findViewById(R.id.rel_search);
        rel_search.setOnClickListener(this);

        recycleview = (HeaderRecyclerView) view_root.findViewById(R.id.recycleview);
        re_adapter = new Show_RecycleAdapter(instance);
        // Two columns; the header and footer are attached to the HeaderRecyclerView, not placed as
        // grid items.
        GridLayoutManager manager = new GridLayoutManager(instance, 2);
        recycleview.setLayoutManager(manager);
        recycleview.setFocusable(false);//取消列表的默认焦点
        recycleview.setHasFixedSize(true);// 如果Item够简单，高度是确定的，打开HasFixedSize提高性能
        // The adapter gets the same list object as dataBeanList. Later pages are appended to that
        // object in place, so the field and the adapter must keep pointing at one list; a page-1
        // response replaces both together.
        re_adapter.setGridDataList(dataBeanList);
        recycleview.setAdapter(re_adapter);
        //头部
        ImageView img_shop_cart = (ImageView) view_root.findViewById(R.id.img_shop_cart);//购物车
        img_shop_cart.setOnClickListener(this);
        ImageView img_shop_order = (ImageView) view_root.findViewById(R.id.img_shop_order);//订单
        img_shop_order.setOnClickListener(this);

        //加载头部
        View view = LayoutInflater.from(instance).inflate(R.layout.sele_show_head, recycleview, false);
        //加载底部正在加载
        view_floot = LayoutInflater.from(instance).inflate(R.layout.view_floot, recycleview, false);
        //装入Header和Footer
        recycleview.addHeaderView(view);
        // view_floot is the loading footer; getDataFromService shows it after a full page and
        // hides it after a short, empty or failed page.
        recycleview.addFooterView(view_floot);


        //RecyclerView的上拉加载
        recycleview.addOnScrollListener(new EndlessRecyclerOnScrollListener() {
            @Override
            public void onLoadMore() {//上拉
                // When nothing has loaded yet, the next scroll asks for page 1 rather than page 2.
                // Otherwise the page number advances by one per load-more; a failed request steps
                // it back.
                if (dataBeanList.size() > 0) {
                    page = page + 1;
                } else {
                    page = 1;
                }
                // getDataFromService reads the page field when it runs and captures it as reqPage,
                // so the value set just above is the page requested.
                getDataFromService();
            }
        });

        swipeLayout = (SwipeRefreshLayout) view_root.findViewById(R.id.swipeLayout);
        swipeLayout.setOnRefreshListener(this);
        swipeLayout.setColorSchemeColors(getResources().getColor(R.color.gray_del), Color.GREEN, Color.BLUE);


        // From here on, widgets are looked up in the header view inflated above.
        img_self = (ImageView) view.findViewById(R.id.img_self);
        img_self.setOnClickListener(this);
        lin_viewPage_new = (LinearLayout) view.findViewById(R.id.lin_viewPage_new);
        viewpagemeua_new = (ViewPager) view.findViewById(R.id.viewpagemeua_new);
        indicator_line = (ViewPagerIndicator) view.findViewById(R.id.indicator_line);

        //首页轮播图
        mLoopPager = (MyAd_ViewPager) view.findViewById(R.id.my_ad_viewpage);
        ll_tag = (LinearLayout) view.findViewById(R.id.ll_tag);
        mLooperPagerAdapter = new Space_PagerAdapter(instance);
        mLoopPager.setAdapter(mLooperPagerAdapter);
        // Touch events pause and resume the auto-advance in onPagerTouch; page changes move the
        // selected dot in onPageSelected.
        mLoopPager.setOnViewPagerTouchListener(this); // 设置touch监听接口
        mLoopPager.addOnPageChangeListener(this);


        tx_pople = (TextView) view.findViewById(R.id.tx_pople);
        tx_pople.setOnClickListener(this);
        tx_top = (TextView) view.findViewById(R.id.tx_top);
        tx_top.setOnClickListener(this);
        // Price sorting is triggered by the whole rel_price container; tx_price and the two arrow
        // images only show the state.
        RelativeLayout rel_price= (RelativeLayout) view.findViewById(R.id.rel_price);
        rel_price.setOnClickListener(this);
        tx_price = (TextView) view.findViewById(R.id.tx_price);
        // Arrow icons for price direction; onClick swaps their images when the price order flips
        // between "3" and "4".
        img1 = (ImageView) view.findViewById(R.id.img1);
        img2 = (ImageView) view.findViewById(R.id.img2);

        lin_fight_group = (LinearLayout) view.findViewById(R.id.lin_fight_group);
        tx_group = (TextView) view.findViewById(R.id.tx_group);
        tx_bargain = (TextView) view.findViewById(R.id.tx_bargain);
        tx_group.setOnClickListener(this);
        tx_bargain.setOnClickListener(this);

        //团购
        img_group_1 = (ImageView) view.findViewById(R.id.img_group_1);
        title_group_1 = (TextView) view.findViewById(R.id.title_group_1);
        title_price_1 = (TextView) view.findViewById(R.id.title_price_1);
        img_group_2 = (ImageView) view.findViewById(R.id.img_group_2);
        title_group_2 = (TextView) view.findViewById(R.id.title_group_2);
        title_price_2 = (TextView) view.findViewById(R.id.title_price_2);

        //砍价
        img_kj = (ImageView) view.findViewById(R.id.img_kj);
        title_kj = (TextView) view.findViewById(R.id.title_kj);
        price_kj = (TextView) view.findViewById(R.id.price_kj);

        lin_group_1= (LinearLayout) view.findViewById(R.id.lin_group_1);//团购1
        lin_group_2= (LinearLayout) view.findViewById(R.id.lin_group_2);//团购2
        lin_bargain= (LinearLayout) view.findViewById(R.id.lin_bargain);//砍价

        lin_desc_1 = (LinearLayout) view.findViewById(R.id.lin_desc_1);
        lin_desc_2 = (LinearLayout) view.findViewById(R.id.lin_desc_2);
        lin_desc_3 = (LinearLayout) view.findViewById(R.id.lin_desc_3);

        //首次进来加载
        init_ad();
        // init_ad shows the cached ad JSON at once. In this file fresh ads are fetched by
        // getAdFromService only from onRefresh, which also rewrites that cache.
        getMeuaData();//分类
        getData();//店铺列表
        getCar_Data();//购物车
        // get_mallshop also starts the bargain request when it finishes, so both preview slots
        // fill from this one call.
        get_mallshop();//砍团
    }

    /**
     * Parses the ad JSON cached under MAIN_LOGO, the raw response that getAdFromService saves. The
     * mallshop list feeds the banner, and only the first mallshop_coupon entry is used for
     * img_self. An empty cache, a null bean or empty lists leave the views as they are.
     */
    private void init_ad() {

        //推荐商城
        String main_logo = (String) SPUtils.get(instance, "MAIN_LOGO", "");
        if (!TextUtils.isEmpty(main_logo)) {
            AdBean adBean = gson.fromJson(main_logo, AdBean.class);
            if (adBean != null) {
                AdBean.DataBean bean = adBean.getData();
                if (bean != null) {
                    List<Lock_Banner> dataBeanList = bean.getMallshop();
                    if (dataBeanList != null && dataBeanList.size() > 0) {
                        initBanner(dataBeanList);
                    }
                    //按钮广告
                    List<Lock_Banner> couponList = bean.getMallshop_coupon();
                    if (couponList != null && couponList.size() > 0) {
                        Lock_Banner lock_banner = couponList.get(0);
                        if (lock_banner != null) {
                            final String pic = lock_banner.getPic1();
                            String pic_url = lock_banner.getPic1_url();
                            // The link is stored on the view and read back by onClick's img_self
                            // case. It is set even when the picture is empty, so the image can be
                            // clickable without a picture.
                            img_self.setTag(pic_url);
                            if (!TextUtils.isEmpty(pic) && mhandler != null) {
                                // getWidth is read when the runnable runs 500 ms later, not now; a
                                // view's width is 0 before its first layout, and that width is
                                // passed to Pic_Transformation.
                                mhandler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        load_img(pic, img_self.getWidth());
                                    }
                                }, 500);
                            }
                        }
                    }
                }
            }


        }
    }

    /**
     * Contents of the grid: replaced by a page-1 response and appended to by later pages.
     */
    private List<Show_Goods_Bean.DataBean> dataBeanList = new ArrayList<>();
    /**
     * Next page to request: reset to 1 by getData, advanced by onLoadMore, and stepped back by a
     * failed request for a page above 1.
     */
    private int page = 1;
    /**
     * Page size sent to the server, and the threshold for keeping the loading footer visible.
     */
    private int each = 18;
    private View view_floot;
    /**
     * Sort key sent with each listing request. onClick sets "1" for tx_pople and "2" for tx_top,
     * and rel_price alternates "3" and "4". Every change calls getData, so the list restarts at
     * page 1.
     */
    private String order = "1";

    /**
     * Requests page 1 with two items of gtype snatch for the two group-buy slots. Both callbacks
     * then call get_mallshop_kj, so the bargain request always follows and sees group_dataBeans as
     * this round left it. An error keeps the previous value, which is null on the first load.
     */
    private void get_mallshop() {
        HashMap<String, String> map = new HashMap<>();
        map.put("page", "1");
        map.put("pagesize", "2");
        map.put("gtype", "snatch");
        Http_Request.post_Data("mallshop", "list", map, new Http_Request.Callback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                get_mallshop_kj();
            }

            @Override
            public void onResponse(String res) {
                try {
                    JSONObject object = new JSONObject(res);
                    int code = object.getInt("code");

                    if (code == 200) {
                        Show_Goods_Bean commodyList = gson.fromJson(res, Show_Goods_Bean.class);
                        group_dataBeans = commodyList.getData();

                        if (group_dataBeans != null && group_dataBeans.size() > 0) {
                            init_group_goods(group_dataBeans);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Placed outside the try, so the bargain request still runs when this response
                // fails to parse.
                get_mallshop_kj();
            }

        });
    }

    /**
     * Requests one bargain item and fills the bargain slot. After handling the response it sets
     * the section's visibility from both result lists; on error nothing changes, including the
     * visibility.
     */
    private void get_mallshop_kj() {
        HashMap<String, String> map = new HashMap<>();
        map.put("page", "1");
        map.put("pagesize", "1");
        map.put("gtype", "bargain");
        Http_Request.post_Data("mallshop", "list", map, new Http_Request.Callback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String res) {
                try {
                    JSONObject object = new JSONObject(res);
                    int code = object.getInt("code");

                    if (code == 200) {
                        Show_Goods_Bean commodyList = gson.fromJson(res, Show_Goods_Bean.class);
                        bargain_dataBeans = commodyList.getData();

                        if (bargain_dataBeans != null && bargain_dataBeans.size() > 0) {
                            init_bargain_goods(bargain_dataBeans);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // The section is hidden only when both lists are null, or when both are non-null
                // and empty; every other mix shows it. For example, two group items and a null
                // bargain list show it, and an empty group list with a null bargain list also show
                // it.
                if (bargain_dataBeans == null && group_dataBeans == null) {
                    lin_fight_group.setVisibility(View.GONE);

                } else if (bargain_dataBeans != null && bargain_dataBeans.size() == 0 && group_dataBeans != null && group_dataBeans.size() == 0) {
                    lin_fight_group.setVisibility(View.GONE);
                } else {
                    lin_fight_group.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * Uses only the first bargain item: shows lin_desc_3, loads its first picture if there is one,
     * and sets the title and the bargain price. A tap opens the bargain detail with the item under
     * the extra "goods".
     */
    private void init_bargain_goods(List<Show_Goods_Bean.DataBean> dataBeans) {
        //砍价

        if (dataBeans.size() > 0) {
            lin_desc_3.setVisibility(View.VISIBLE);
            final Show_Goods_Bean.DataBean dataBean = dataBeans.get(0);
            List<String> pics = dataBean.getGoods_pic();
            if (pics != null && pics.size() > 0) {
                Image_load.loadImg(getActivity(), pics.get(0), img_kj, 12);
            }

            title_kj.setText(dataBean.getGoods_title());
            // The bargain slot shows getBargain_price, while the group slots use getSnatch_price.
            price_kj.setText(dataBean.getBargain_price());

            lin_bargain.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // dataBean is final and captured per call, so the listener opens the item it
                    // was built from even if the field is replaced later.
                    startActivity(new Intent(getActivity(), Self_Bargain_DetailActivity.class).putExtra("goods", dataBean));
                }
            });
        }
    }

    /**
     * Fills the first group slot when there is at least one item and the second when there are at
     * least two. With one item, lin_desc_2 keeps whatever visibility it had, because nothing here
     * hides it. Each slot's tap opens the group detail with its own item under "goods".
     */
    private void init_group_goods(List<Show_Goods_Bean.DataBean> dataBeans) {
        //团购
        if (dataBeans.size() > 0) {
            lin_desc_1.setVisibility(View.VISIBLE);
            final Show_Goods_Bean.DataBean dataBean = dataBeans.get(0);
            List<String> pics = dataBean.getGoods_pic();
            if (pics != null && pics.size() > 0) {
                Image_load.loadImg(getActivity(), pics.get(0), img_group_1, 12);
            }
            title_group_1.setText(dataBean.getGoods_title());
            title_price_1.setText(dataBean.getSnatch_price());
            lin_group_1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    startActivity(new Intent(getActivity(), Sale_Group_DetailActivity.class).putExtra("goods", dataBean));
                }
            });
        }

        if (dataBeans.size() > 1) {
            lin_desc_2.setVisibility(View.VISIBLE);
            final Show_Goods_Bean.DataBean dataBean = dataBeans.get(1);
            List<String> pics = dataBean.getGoods_pic();
            if (pics != null && pics.size() > 0) {
                Image_load.loadImg(getActivity(), pics.get(0), img_group_2, 12);
            }
            title_group_2.setText(dataBean.getGoods_title());
            title_price_2.setText(dataBean.getSnatch_price());
            lin_group_2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    startActivity(new Intent(getActivity(), Sale_Group_DetailActivity.class).putExtra("goods", dataBean));
                }
            });


        }
    }


    /**
     * Shows a progress dialog and asks mallcart/list for the cart. The badge shows the number of
     * cart entries and is hidden when there are none; for example, three entries show "3". A
     * non-200 code leaves the badge unchanged, and both callbacks close the dialog.
     */
    private void getCar_Data() {
        showPrograssDialog(instance, getString(R.string.loading));

        Http_Request.post_Data("mallcart", "list", new Http_Request.Callback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                dismissProgressDialog();
            }

            @Override
            public void onResponse(String res) {
                try {
                    // Closed before parsing, so the dialog goes away even if the JSON below
                    // throws.
                    dismissProgressDialog();
                    JSONObject object = new JSONObject(res);
                    int code = object.getInt("code");

                    if (code == 200) {
                        Cart_GoodsList cart_goodsList = gson.fromJson(res, Cart_GoodsList.class);
                        Cart_GoodsList.DataBeanX dataBeanX = cart_goodsList.getData();
                        List<Cart_GoodsList.DataBeanX.DataBean> cards = dataBeanX.getData();
                        if (cards != null && cards.size() > 0) {
                            card_num.setVisibility(View.VISIBLE);
                            card_num.setText(String.valueOf(cards.size()));
                        } else {
                            card_num.setVisibility(View.GONE);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

        });
    }

    /**
     * Fetches the newHome ads. On success it caches the raw response under MAIN_LOGO, then applies
     * the banner and coupon the same way init_ad does. It also updates the saved splash and
     * lock-screen images. On network error it falls back to the cached copy, with the same steps
     * as init_ad.
     */
    private void getAdFromService() {
        HashMap<String, String> map = new HashMap<>();
        map.put("icon_type", "newHome");
        Http_Request.post_Data("adv", "index", map, new Http_Request.Callback() {

            @Override
            public void onError(Call call, Exception e, int id) {
                //离线数据
                String main_logo = (String) SPUtils.get(getActivity(), "MAIN_LOGO", "");
                if (!TextUtils.isEmpty(main_logo)) {
                    AdBean adBean = gson.fromJson(main_logo, AdBean.class);
                    if (adBean != null) {
                        AdBean.DataBean bean = adBean.getData();
                        if (bean != null) {
                            List<Lock_Banner> dataBeanList = bean.getMallshop();
                            if (dataBeanList != null && dataBeanList.size() > 0) {
                                initBanner(dataBeanList);
                            }
                            //按钮广告
                            List<Lock_Banner> couponList = bean.getMallshop_coupon();
                            if (couponList != null && couponList.size() > 0) {
                                Lock_Banner lock_banner = couponList.get(0);
                                if (lock_banner != null) {
                                    final String pic = lock_banner.getPic1();
                                    String pic_url = lock_banner.getPic1_url();
                                    img_self.setTag(pic_url);
                                    if (!TextUtils.isEmpty(pic) && mhandler != null) {
                                        mhandler.postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                load_img(pic, img_self.getWidth());
                                            }
                                        }, 500);
                                    }
                                }
                            }
                        }
                    }


                }

            }

            @Override
            public void onResponse(String res) {

                try {
                    Gson gson = new Gson();
                    AdBean adBean = gson.fromJson(res, AdBean.class);
                    // The code is read from the Gson bean here rather than from a JSONObject; any
                    // failure goes to the catch below, which ignores it.
                    int code = adBean.getCode();
                    if (code == 200) {
                        // The cache is written before the data is applied, so the next init_ad and
                        // the error fallback see this response.
                        SPUtils.put(getActivity(), "MAIN_LOGO", res);
                        AdBean.DataBean adBeanData = adBean.getData();
                        if (adBeanData != null) {
                            List<Lock_Banner> dataBeanList = adBeanData.getMallshop();
                            if (dataBeanList != null && dataBeanList.size() > 0) {
                                initBanner(dataBeanList);
                            }
                            //按钮广告
                            List<Lock_Banner> couponList = adBeanData.getMallshop_coupon();
                            if (couponList != null && couponList.size() > 0) {
                                Lock_Banner lock_banner = couponList.get(0);
                                if (lock_banner != null) {
                                    final String pic = lock_banner.getPic1();
                                    String pic_url = lock_banner.getPic1_url();
                                    img_self.setTag(pic_url);
                                    if (!TextUtils.isEmpty(pic) && mhandler != null) {
                                        mhandler.postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                load_img(pic, img_self.getWidth());
                                            }
                                        }, 500);
                                    }
                                }
                            }

                            //广告开屏
                            List<Lock_Banner> ad_banners = adBeanData.getBoot_threesec_banner();
                            // Only the first splash banner is downloaded and saved under the name
                            // AdLogo. When the list is empty or null, the existing AdLogo.jpg is
                            // deleted, so a removed splash ad no longer shows.
                            if (ad_banners != null && ad_banners.size() > 0) {
                                Lock_Banner ad_banner = ad_banners.get(0);
                                load_down(ad_banner, "AdLogo");
                            } else {
                                String fileName = "/storage/emulated/0/Android/data/" + getActivity().getApplication().getPackageName() + "/files/AdLogo.jpg";
                                deleteFileIfExists(fileName);
                            }
                            //锁屏
                            List<Lock_Banner> lock_banners = adBeanData.getDeblocking_banner();
                            // Same rule for the lock-screen image saved as LockLogo: download the
                            // first entry, or delete the local file when there is none.
                            if (lock_banners != null && lock_banners.size() > 0) {
                                Lock_Banner lock_banner = lock_banners.get(0);
                                load_down(lock_banner, "LockLogo");
                            } else {
                                //删除本地
                                String fileName = "/storage/emulated/0/Android/data/" + getActivity().getApplication().getPackageName() + "/files/LockLogo.jpg";
                                deleteFileIfExists(fileName);
                            }

                        }
                    }
                } catch (Exception e) {

                }

            }

        });
    }

    /**
     * This deletes the file when it exists as a regular file. It returns true
     * only when the delete succeeded. A missing path, a directory or an exception all return
     * false.
     */
    public boolean deleteFileIfExists(String strFile) {
        try {
            File f = new File(strFile);
            if (f.isFile() && f.exists()) {
                return f.delete();
            }

            return false;

        } catch (Exception e) {
            return false;
        }

    }

    /**
     * Downloads the banner's picture with Glide on a new thread, because Glide's get() blocks. The
     * bitmap is requested at 1080 by 2000 and handed on the UI thread to SaveImageUtils.down_Logo
     * under fileName. An empty picture URL does nothing and keeps any existing file; download
     * errors are only printed.
     */
    private void load_down(Lock_Banner ad_banner, final String fileName) {
        final String pic = ad_banner.getPic1();
        if (!TextUtils.isEmpty(pic)) {
            new Thread(new Runnable() {
                @Override
                public void run() {

                    try {
                        final Bitmap myBitmap = Glide.with(getActivity())
                                .load(pic)
                                .asBitmap()
                                .into(1080, 2000)
                                .get();
                        if (myBitmap != null) {
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    String pic_url = SaveImageUtils.down_Logo(getActivity(), myBitmap, fileName);
                                }
                            });

                        }

                    } catch (Exception e) {
                        e.printStackTrace();

                    }
                }
            }).start();
        }
    }

    /**
     * Loads url into img_self with a loading placeholder. RGB_565 uses 2 bytes per pixel instead
     * of 4 for ARGB_8888, and Pic_Transformation is built from the width passed in.
     */
    private void load_img(String url, int wid) {

        Transformation transformation = new Pic_Transformation(wid);

        Picasso.with(instance)
                .load(url)
                .placeholder(R.mipmap.img_loading)
                .config(Bitmap.Config.RGB_565)
                .transform(transformation)
                .into(img_self);
    }


    /**
     * Splits the banners into parallel lists of image, link and caption, hands them to the pager
     * adapter and rebuilds the dots. The dots and the 6000 ms auto-advance are set up only for two
     * or more images. For example, three banners give three dots with the first one selected.
     */
    private void initBanner(List<Lock_Banner> dataBeanList) {
        //初始化banner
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
            //每一次数据请求之前都清除状态指示器列表的数据
            ll_tag.removeAllViews();
            if (listAdbean.size() > 1) {
                creatTag(listAdbean.size());
                //有数据执行轮播
                if (mhandler != null) {
                    mhandler.postDelayed(mLooperTask, 6000);
                }

            }
        }

    }

    /**
     * Restarts the listing at page 1. It is used for the first load, pull-to-refresh and every
     * sort change.
     */
    private void getData() {
        page = 1;
        getDataFromService();
    }

    /**
     * 二级分类
     */
    private void getMeuaData() {
        HashMap<String, String> map = new HashMap<>();
        map.put("type", "70");
        Http_Request.post_Data("category", "all", map, new Http_Request.Callback() {

            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response) {
                try {
                    JSONObject object = new JSONObject(response);
                    int code = object.getInt("code");
                    if (code == 200) {
                        TBbean tBbean = gson.fromJson(response, TBbean.class);
                        List<TBbean.DataBean> dataBeanList = tBbean.getData();

                        if (dataBeanList != null && dataBeanList.size() > 0) {
                            lin_viewPage_new.setVisibility(View.VISIBLE);
                            setMeuaData(dataBeanList);
                        } else {
                            lin_viewPage_new.setVisibility(View.GONE);
                        }
                    }
                } catch (Exception e) {


                }


            }

        });
    }

    /**
     * Sizes the pager, builds one GridView page for each group returned by Util.splitList(list,
     * 10), and shows the dot indicator only when there is more than one page. For example, 5
     * categories give 74 dp and 6 give 150 dp.
     */
    private void setMeuaData(final List<TBbean.DataBean> indexIconBeans) {

        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) viewpagemeua_new.getLayoutParams();
        if (indexIconBeans.size() > 5) {
            params.height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 150, getResources().getDisplayMetrics());
        } else {
            params.height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 74, getResources().getDisplayMetrics());
        }


        viewpagemeua_new.setLayoutParams(params);
        List<View> listView = new ArrayList<>();

        List<List<TBbean.DataBean>> lists = Util.splitList(indexIconBeans, 10);
        for (final List<TBbean.DataBean> list : lists) {
            View view = LayoutInflater.from(instance).inflate(R.layout.tb_meua, null);
            GridView gridview_meua = (GridView) view.findViewById(R.id.gridview_meua);
            Sale_Shop_MeuaAdapter sj_meua_adapter = new Sale_Shop_MeuaAdapter(instance, list);
            gridview_meua.setAdapter(sj_meua_adapter);
            gridview_meua.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    //跳转到对应分类页面
                    try {
                        // Opens the category screen with the name and cid of the tapped entry in
                        // this page's own group. Any exception, such as a bad position, is
                        // swallowed.
                        startActivity(new Intent(instance, SaleShop_Meua_Activity.class).putExtra("goods_name", list.get(position).getName()).putExtra("goods_cid", list.get(position).getCid()));

                    } catch (Exception e) {
                    }

                }
            });
            listView.add(view);
        }
        if (listView.size() > 0) {
            // The adapter is created once; later calls hand it the new page views and notify it.
            if (adapter_meua == null) {
                adapter_meua = new ViewPage_Meua_Adapter(instance, listView);
                viewpagemeua_new.setAdapter(adapter_meua);
            } else {
                adapter_meua.setData(listView);
                adapter_meua.notifyDataSetChanged();
            }

            if (listView.size() > 1) {
                //设置小圆点
                indicator_line.setVisibility(View.VISIBLE);
                indicator_line.attachViewPager(viewpagemeua_new);
            } else {
                indicator_line.setVisibility(View.GONE);
            }
        }
    }


    /**
     * Removes every pending post of mLooperTask. Because the task reposts itself, it would
     * otherwise keep firing after the fragment is destroyed.
     */
    @Override
    public void onDestroy() {
        if (mhandler != null && mLooperTask != null) {
            mhandler.removeCallbacks(mLooperTask);
        }
        super.onDestroy();
    }

    /**
     * Posts page, pagesize and order to mallshop/list. reqPage and reqOrder capture the values
     * sent, so a response that arrives after the sort changed is dropped. A failed request only
     * rolls the page back when no newer page or order request has replaced it.
     */
    private void getDataFromService() {//1人气，2销量，3/4价格
        HashMap<String, String> map = new HashMap<>();
        map.put("page", String.valueOf(page));
        map.put("pagesize", String.valueOf(each));
        map.put("order", order);
        final int reqPage = page;
        final String reqOrder = order;

        Http_Request.post_Data("mallshop", "list", map, new Http_Request.Callback() {

            @Override
            public void onError(Call call, Exception e, int id) {
                // Example: onLoadMore moved page to 3 and the request fails, so page returns to 2
                // and the next scroll asks for 3 again. If getData reset page to 1 in the
                // meantime, reqPage no longer equals page and nothing changes.
                if (reqPage > 1 && reqPage == page && reqOrder.equals(order)) {
                    page--;
                }
            }

            @Override
            public void onResponse(String response) {

                try {
                    JSONObject object = new JSONObject(response);
                    int code = object.getInt("code");
                    // When order has changed, a 200 response skips this branch and also the two
                    // below, so the stale result is ignored entirely.
                    if (code == 200 && reqOrder.equals(order)) {
                        Show_Goods_Bean commodyList = gson.fromJson(response, Show_Goods_Bean.class);
                        List<Show_Goods_Bean.DataBean> list = commodyList.getData();
                        if (list != null && list.size() > 0) {
                            // Page 1 replaces the list and hands it to the adapter. A later page
                            // is appended in place, and only the inserted range is announced,
                            // starting at the adapter's count taken before the append.
                            if (reqPage == 1) {
                                dataBeanList = list;
                                re_adapter.setGridDataList(dataBeanList);
                            } else {
                                int start = re_adapter.getItemCount();
                                dataBeanList.addAll(list);
                                re_adapter.notifyItemRangeInserted(start, list.size());
                            }
                            // A full page of `each` (18) items is taken to mean more may follow,
                            // so the loading footer stays visible; a short or empty page hides it.
                            // An empty later page adds nothing; an empty page 1 clears the list.
                            if (list.size() >= each) {
                                view_floot.setVisibility(View.VISIBLE);
                            } else {
                                view_floot.setVisibility(View.GONE);
                            }
                        } else {
                            view_floot.setVisibility(View.GONE);
                            if (reqPage == 1) {
                                dataBeanList.clear();
                                re_adapter.notifyDataSetChanged();
                            }
                        }
                    } else if (code == 401) {
                        // A 401 code goes to logout_base.
                        logout_base();
                    } else if (code != 200) {
                        view_floot.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    // Any parse or null failure while handling the response shows a toast.
                    toast("网络异常，请检查重试...");
                }
                // Cleared after every response, whatever its code, but not in onError.
                isRefresh = false;
            }

        });
    }

    //定位小红点控制
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    /**
     * Maps the pager position onto a dot with a modulo, because mLooperTask keeps moving forward
     * by one. For example, with 3 images, position 7 selects dot 1. It returns early until the
     * dots and banner list exist.
     */
    @Override
    public void onPageSelected(int position) {
        int currentIndex;
        if (tags == null) {
            return;
        }
        if (listAdbean == null || listAdbean.size() == 0) {
            return;
        } else {
            currentIndex = position % listAdbean.size();
        }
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
     * Ignores a pull while a refresh is running and stops the spinner at once when there is no
     * network. The listing and cart reload immediately. After 1300 ms the group/bargain previews
     * and the ads are requested, and the spinner and isRefresh are reset at that point, without
     * waiting for those responses.
     */
    @Override
    public void onRefresh() {
        if (isRefresh) return;
        isRefresh = true;
        if (!NetWorkUtils.isNetWorkAvailable(instance)) {
            swipeLayout.setRefreshing(false);
            isRefresh = false;
            return;
        }
        getData();
        getCar_Data();
        mhandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                //团购
                get_mallshop();
                //推荐商家
                getAdFromService();
                swipeLayout.setRefreshing(false);
                isRefresh = false;
            }
        }, 1300);

    }

    /**
     * Touching the banner removes the pending advance. Releasing it posts the task again 6000 ms
     * later, so the next automatic move waits a full interval after the user lets go.
     */
    @Override
    public void onPagerTouch(boolean isTouch) {
        mIsTouch = isTouch;
        if (mLooperTask != null) {
            // 判断是否为手动拖动轮播界面
            if (mIsTouch) {
                mhandler.removeCallbacks(mLooperTask);
            } else {
                mhandler.postDelayed(mLooperTask, 6000);
            }
        }
    }


    /**
     * 创建状态指示器
     *
     * @param count 状态指示器的个数
     */
    private void creatTag(int count) {
        tags = new ImageView[count];
        for (int i = 0; i < count; i++) {
            ImageView view = new ImageView(instance);
            if (i == 0) {
                view.setImageResource(R.mipmap.page_point_selected);
            } else {
                view.setImageResource(R.mipmap.page_point_normal);
            }
            view.setPadding(10, 10, 10, 10);
            ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(40, 40);
            view.setLayoutParams(lp);
            tags[i] = view;
            ll_tag.addView(view);//将动态生成的指示器的ImageView控件添加到线性布局上
        }
    }

    /**
     * 设置轮播样式
     */
    private Runnable mLooperTask = new Runnable() {
        @Override
        public void run() {
            if (!mIsTouch) { // 无触摸
                mLoopPager.setCurrentItem(mLoopPager.getCurrentItem() + 1, true);
            }
            mhandler.removeCallbacks(this);
            mhandler.postDelayed(this, 6000);
        }
    };

    /**
     * Dispatches by view id. The sort cases set order, recolor the labels, swap the arrow icons
     * and reload from page 1. The cart and order buttons send users without a token to the login
     * screen.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.rel_search:
                startActivity(new Intent(getActivity(), SelfShop_Search_Activity.class));
                break;
            case R.id.img_self:
                //广告连接
                String url = (String) v.getTag();
                if (!TextUtils.isEmpty(url)) {
                    Util.getUrl(instance, url, "");
                }

                break;
            case R.id.tx_group:
                startActivity(new Intent(getActivity(), Fight_Group_Activity.class));
                break;
            case R.id.tx_bargain:
                startActivity(new Intent(getActivity(), Bargain_Activity.class));
                break;
            case R.id.tx_pople:
                order = "1";
                tx_pople.setTextColor(getResources().getColor(R.color.black));
                tx_top.setTextColor(getResources().getColor(R.color.gray_));
                tx_price.setTextColor(getResources().getColor(R.color.gray_));
                img1.setImageResource(R.mipmap.j_1);
                img2.setImageResource(R.mipmap.j_2);
                getData();
                break;
            case R.id.tx_top:
                order = "2";
                tx_pople.setTextColor(getResources().getColor(R.color.gray_));
                tx_top.setTextColor(getResources().getColor(R.color.black));
                tx_price.setTextColor(getResources().getColor(R.color.gray_));
                img1.setImageResource(R.mipmap.j_1);
                img2.setImageResource(R.mipmap.j_2);
                getData();
                break;
            case R.id.rel_price://升降切换
                // Tapping price from any other order gives "3" with img2 highlighted. Tapping
                // again gives "4" with img1 highlighted, and the next tap goes back to "3".
                if (order.equals("3")) {
                    order = "4";
                    tx_pople.setTextColor(getResources().getColor(R.color.gray_));
                    tx_top.setTextColor(getResources().getColor(R.color.gray_));
                    tx_price.setTextColor(getResources().getColor(R.color.black));
                    img1.setImageResource(R.mipmap.j_1_1);
                    img2.setImageResource(R.mipmap.j_2);
                    getData();
                } else {
                    order = "3";
                    tx_pople.setTextColor(getResources().getColor(R.color.gray_));
                    tx_top.setTextColor(getResources().getColor(R.color.gray_));
                    tx_price.setTextColor(getResources().getColor(R.color.black));
                    img1.setImageResource(R.mipmap.j_1);
                    img2.setImageResource(R.mipmap.j_2_1);
                    getData();
                }

                break;
            case R.id.img_shop_cart:
                if (TextUtils.isEmpty(userConfig.token)) {
                    startActivity(new Intent(getActivity(), Login_new.class));
                } else {
                    // Request code 1 is matched in onActivityResult to refresh the cart badge.
                    startActivityForResult(new Intent(instance, Show_Car_Activity.class), 1);
                }
                break;
            case R.id.img_shop_order:
                if (TextUtils.isEmpty(userConfig.token)) {
                    startActivity(new Intent(getActivity(), Login_new.class));
                } else {
                    startActivity(new Intent(instance, SalfShop_JF_Activity.class));
                }
                break;
        }
    }

    /**
     * Reloads the cart count only when the cart screen, started with request code 1, returns
     * RESULT_OK; other results leave the badge as it was.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            getCar_Data();
        }
    }
}
