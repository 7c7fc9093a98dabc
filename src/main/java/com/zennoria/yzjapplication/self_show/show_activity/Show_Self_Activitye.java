/*
 * Shows a shop home screen: a two-column goods grid inside a pull-to-refresh list whose header
 * holds an auto-rotating banner, a paged category menu, a promo image, group-buy and bargain
 * teasers, and sort controls. initView binds the list and header views, then starts independent
 * loads. The banner and promo image come from a JSON string cached in SPUtils. The menu, goods
 * pages, cart count and promotions come from Http_Request callbacks that write straight into those
 * views. The goods paging state (page, order) is shared by the scroll listener, the sort clicks,
 * the refresh and the response callback, which drops results whose sort order has since changed.
 * The banner advances through a handler task every 6 seconds, pauses while the pager is touched
 * and is removed in onDestroy.
 */
package com.zennoria.yzjapplication.self_show.show_activity;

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

import com.donkingliang.headerviewadapter.view.HeaderRecyclerView;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Transformation;
import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.activity.Fight_Group_Activity;
import com.zennoria.yzjapplication.activity.Login_new;
import com.zennoria.yzjapplication.adapter.Space_PagerAdapter;
import com.zennoria.yzjapplication.adapter.Space_gridviewAdapter;
import com.zennoria.yzjapplication.adapter.ViewPage_Meua_Adapter;
import com.zennoria.yzjapplication.base.BaseActivity;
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
import com.zennoria.yzjapplication.self_show.show_adapter.Sale_Shop_MeuaAdapter;
import com.zennoria.yzjapplication.self_show.show_adapter.Show_RecycleAdapter;
import com.zennoria.yzjapplication.tools.NetWorkUtils;
import com.zennoria.yzjapplication.tools.SPUtils;
import com.zennoria.yzjapplication.tools.Util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity is its own refresh, page-change and pager-touch listener, so pull-to-refresh,
 * banner dot updates and pausing the banner loop are all handled by methods of this class.
 */
public class Show_Self_Activitye extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener,
        ViewPager.OnPageChangeListener, MyAd_ViewPager.OnViewPagerTouchListener {
    //广告轮播展示viewpager
    //大轮播图用的是 mLoopPager  和 左右留空 的 pager不一样
    private MyAd_ViewPager mLoopPager;
    /**
     * Same object as this; kept in a field so anonymous callbacks and listeners can pass the
     * activity as a Context, where this would mean the callback itself.
     */
    private Show_Self_Activitye instance;
    //用来指向现在是哪个页面的指示点的集合
    private ImageView[] tags;
    //大轮播图liner
    private LinearLayout ll_tag;
    private List<TBbean.DataBean> dataBean;
    /**
     * Written by onPagerTouch; while true the loop task still reschedules itself but skips
     * advancing the page.
     */
    private boolean mIsTouch = false;
    //轮播定时任务
    private Runnable mLooperTask = new Runnable() {
        // Advances to current+1 without wrapping back to 0; onPageSelected reduces the position
        // modulo the image count to pick the dot. Removing this task before re-posting leaves one
        // pending copy in the queue from here on.
        @Override
        public void run() {
            //每隔6秒换一张图
            if (!mIsTouch) {
                // 设置图片的轮询
                mLoopPager.setCurrentItem(mLoopPager.getCurrentItem() + 1, true);
            }
            //这个框架里面 这一句是移除消息队列里面的消息
            mhandler.removeCallbacks(this);
            // 继续执行
            mhandler.postDelayed(this, 6000);
        }
    };
    //轮播图外面那包着的liner
    private LinearLayout lin_viewPage_new;
    private ViewPager viewpagemeua_new;
    private ViewPage_Meua_Adapter adapter_meua;
    private ViewPagerIndicator indicator_line;
    private HeaderRecyclerView recycleview;
    private View view_floot;
    private Show_RecycleAdapter re_adapter;
    /**
     * List shared with re_adapter: a first-page response replaces the reference and hands the new
     * list to the adapter, while later pages are appended to it in place.
     */
    private List<Show_Goods_Bean.DataBean> dataBeanList = new ArrayList<>();
    /**
     * 1-based number of the goods page last requested; onLoadMore raises it, getData resets it to
     * 1, and a failed later page lowers it again.
     */
    private int page = 1;
    /**
     * Sent as pagesize; a response with fewer items than this is treated as the last page and
     * hides the loading footer.
     */
    private int each = 18;
    /**
     * Sort code sent with every goods request: "1" most popular, "2" top sales, "3" and "4" the
     * two price directions, set only in viewClick.
     */
    private String order = "1";
    private Space_gridviewAdapter space_gridviewAdapter;
    //轮播图图片的 list 集合
    private ArrayList<String> listAdbean, pic_url_list, pic_name_list;
    //门户美图
    private ImageView img_self;//微店
    //轮播图
    private Space_PagerAdapter mLooperPagerAdapter;
    /**
     * Its token decides whether the cart and order buttons open their screens or the login screen.
     */
    private UserConfig userConfig;
    private SwipeRefreshLayout swipeLayout;
    /**
     * Blocks a second pull-to-refresh while one is in progress; cleared by the delayed task in
     * onRefresh and at the end of every goods response.
     */
    private boolean isRefresh;
    private TextView card_num;
    private TextView tx_pople, tx_top, tx_price;//标题排序
    private ImageView img1, img2;
    private LinearLayout lin_fight_group;//拼团砍价列表view
    private TextView tx_group, tx_bargain;//"拼团" "砍价"文字。点击跳转界面
    private ImageView img_group_1;//拼团商品
    private ImageView img_group_2;
    private TextView title_group_1;
    private TextView title_group_2;
    private TextView title_price_1;
    private TextView title_price_2;
    private ImageView img_kj;
    private TextView title_kj;
    private TextView price_kj;
    /**
     * Stays null until a group-buy response with code 200 is parsed; the bargain callback reads it
     * together with bargain_dataBeans to decide whether the promotion block shows.
     */
    private List<Show_Goods_Bean.DataBean> group_dataBeans;//拼团数据
    private List<Show_Goods_Bean.DataBean> bargain_dataBeans;//砍价
    private LinearLayout lin_group_1, lin_group_2, lin_bargain;
    /**
     * Card containers for the first group item, the second group item and the bargain item, made
     * visible only when that item has arrived.
     */
    private LinearLayout lin_desc_1, lin_desc_2, lin_desc_3;

    /**
     * Besides returning the layout, fills instance and userConfig, which initView, the callbacks
     * and viewClick rely on.
     */
    @Override
    protected int getLayoutId() {
        instance = this;
        userConfig = UserConfig.instance();
        return R.layout.self_show_lay;
    }

    /**
     * All views are bound before the network calls at the end, because those callbacks write
     * straight into these fields.
     */
    @Override
    protected void initView() {
        card_num = (TextView) find_ViewById(R.id.card_num);
        recycleview = (HeaderRecyclerView) find_ViewById(R.id.recycleview);
        re_adapter = new Show_RecycleAdapter(instance);
        // Two goods per row; header and footer views are added on top of this grid by
        // HeaderRecyclerView.
        GridLayoutManager manager = new GridLayoutManager(instance, 2);
        recycleview.setLayoutManager(manager);
        recycleview.setFocusable(false);
        recycleview.setHasFixedSize(true);
        // The adapter is given the same list object that the paging code later fills or replaces.
        re_adapter.setGridDataList(dataBeanList);
        recycleview.setAdapter(re_adapter);
        //购物车按钮
        ImageView img_shop_cart = (ImageView) find_ViewById(R.id.img_shop_cart);
        img_shop_cart.setOnClickListener(this);
        //订单按钮
        ImageView img_shop_order = (ImageView) find_ViewById(R.id.img_shop_order);
        img_shop_order.setOnClickListener(this);
        //店铺首页数据
        View view = LayoutInflater.from(instance).inflate(R.layout.sele_show_head, recycleview, false);
        //正在加载中。。。
        view_floot = LayoutInflater.from(instance).inflate(R.layout.view_floot, recycleview, false);
        recycleview.addHeaderView(view);
        recycleview.addFooterView(view_floot);
        //滑动监听
        recycleview.addOnScrollListener(new EndlessRecyclerOnScrollListener() {
            @Override
            public void onLoadMore() {
                // With items already shown, asks for the next page, e.g. 18 items on page 1 means
                // page 2 is requested; with an empty list it starts again at page 1.
                if (dataBeanList.size() > 0) {
                    page++;
                } else {
                    page = 1;
                }
                getDataFromService();
            }
        });
        ImageView img_back = (ImageView) find_ViewById(R.id.img_back);
        img_back.setOnClickListener(this);
        swipeLayout = (SwipeRefreshLayout) find_ViewById(R.id.swipeLayout);
        swipeLayout.setOnRefreshListener(this);
        // The refresh spinner cycles through these three colours.
        swipeLayout.setColorSchemeColors(this.getResources().getColor(R.color.gray_del),
                Color.GREEN, Color.BLUE);
        //门户美图
        img_self = (ImageView) view.findViewById(R.id.img_self);
        img_self.setOnClickListener(this);
        //美图界面
        lin_viewPage_new = (LinearLayout) view.findViewById(R.id.lin_viewPage_new);
        viewpagemeua_new = (ViewPager) view.findViewById(R.id.viewpagemeua_new);
        indicator_line = (ViewPagerIndicator) view.findViewById(R.id.indicator_line);
        //轮播界面
        mLoopPager = (MyAd_ViewPager) view.findViewById(R.id.my_ad_viewpage);
        ll_tag = (LinearLayout) view.findViewById(R.id.ll_tag);
        mLooperPagerAdapter = new Space_PagerAdapter(instance);
        // The adapter starts empty and is filled by initBanner once banner data is read.
        mLoopPager.setAdapter(mLooperPagerAdapter);
        mLoopPager.setOnViewPagerTouchListener(this);
        //Viewpager滑动监听
        mLoopPager.addOnPageChangeListener(this);
        tx_pople = (TextView) view.findViewById(R.id.tx_pople);
        tx_pople.setOnClickListener(this);
        tx_top = (TextView) view.findViewById(R.id.tx_top);
        tx_top.setOnClickListener(this);
        RelativeLayout rel_price = (RelativeLayout) view.findViewById(R.id.rel_price);
        rel_price.setOnClickListener(this);
        tx_price = (TextView) view.findViewById(R.id.tx_price);
        img1 = (ImageView) view.findViewById(R.id.img1);
        img2 = (ImageView) view.findViewById(R.id.img2);
        //拼团砍价列表view
        lin_fight_group = (LinearLayout) view.findViewById(R.id.lin_fight_group);
        tx_group = (TextView) view.findViewById(R.id.tx_group);
        tx_bargain = (TextView) view.findViewById(R.id.tx_bargain);
        tx_group.setOnClickListener(this);
        tx_bargain.setOnClickListener(this);
        img_group_1 = (ImageView) view.findViewById(R.id.img_group_1);
        title_group_1 = (TextView) view.findViewById(R.id.title_group_1);
        title_price_1 = (TextView) view.findViewById(R.id.title_price_1);
        img_group_2 = (ImageView) view.findViewById(R.id.img_group_2);
        title_group_2 = (TextView) view.findViewById(R.id.title_group_2);
        title_price_2 = (TextView) view.findViewById(R.id.title_price_2);
        img_kj = (ImageView) view.findViewById(R.id.img_kj);
        title_kj = (TextView) view.findViewById(R.id.title_kj);
        price_kj = (TextView) view.findViewById(R.id.price_kj);
        lin_group_1 = (LinearLayout) view.findViewById(R.id.lin_group_1);
        lin_group_2 = (LinearLayout) view.findViewById(R.id.lin_group_2);
        lin_bargain = (LinearLayout) view.findViewById(R.id.lin_bargain);
        lin_desc_1 = (LinearLayout) view.findViewById(R.id.lin_desc_1);
        lin_desc_2 = (LinearLayout) view.findViewById(R.id.lin_desc_2);
        lin_desc_3 = (LinearLayout) view.findViewById(R.id.lin_desc_3);
        //网络请求
        getAdFromService();
        getMeuaData();
        getData();
        //获取购物车条数
        getCar_Data();
        //拼团砍价商品的请求
        get_mallshop();
    }

    //拼团砍价商品的请求
    private void get_mallshop() {
        // Asks for the first 2 group-buy goods. Both the success and error paths then call
        // get_mallshop_kj, so the bargain request and the visibility decision for the promotion
        // block always follow.
        HashMap<String, String> map = new HashMap<>();
        map.put("page", "1");
        map.put("pagesize", "2");
        map.put("gtype", "snatch");//拼团2个
        Http_Request.post_Data("mallshop", "list", map, new Http_Request.Callback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                get_mallshop_kj();
            }

            @Override
            public void onResponse(String res) {
                try {
                    JSONObject jsonObject = new JSONObject(res);
                    int code = jsonObject.getInt("code");
                    if (code == 200) {
                        // Parsed with Gson only after the code check, so an error payload is never
                        // mapped to goods.
                        Show_Goods_Bean commodyList = mGson.fromJson(res, Show_Goods_Bean.class);
                        group_dataBeans = commodyList.getData();
                        if (group_dataBeans != null && group_dataBeans.size() > 0) {
                            //重新加载view
                            init_group_goods(group_dataBeans);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Runs after the try block, so the bargain request still follows a response that
                // failed to parse.
                get_mallshop_kj();
            }
        });
    }

    //拼团砍价商品的请求
    private void get_mallshop_kj() {
        // Asks for a single bargain item; this callback also settles whether lin_fight_group is
        // shown at all.
        HashMap<String, String> map = new HashMap<>();
        map.put("page", "1");
        map.put("pagesize", "1");
        map.put("gtype", "bargain");//砍价1个
        Http_Request.post_Data("mallshop", "list", map, new Http_Request.Callback() {
            @Override
            public void onError(Call call, Exception e, int id) {
            }

            @Override
            public void onResponse(String res) {
                try {
                    JSONObject jsonObject = new JSONObject(res);
                    int code = jsonObject.getInt("code");
                    if (code == 200) {
                        Show_Goods_Bean commodyList = mGson.fromJson(res, Show_Goods_Bean.class);
                        bargain_dataBeans = commodyList.getData();
                        if (bargain_dataBeans != null && bargain_dataBeans.size() > 0) {
                            //重新加载view
                            init_bargain_goods(bargain_dataBeans);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Hidden when both lists are still null, or when both arrived empty; any other mix
                // shows the block, e.g. two group items and a null bargain list show it with only
                // the group cards filled.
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

    private void init_bargain_goods(List<Show_Goods_Bean.DataBean> dataBeans) {
        // Fills the one bargain card from the first item, using the bargain price; a click opens
        // the bargain detail with the whole bean as the "goods" extra.
        if (dataBeans.size() > 0) {
            lin_desc_3.setVisibility(View.VISIBLE);
            final Show_Goods_Bean.DataBean dataBean = dataBeans.get(0);
            List<String> pics = dataBean.getGoods_pic();
            if (pics != null && pics.size() > 0) {
                Image_load.loadImg(instance, pics.get(0), img_kj, 12);
            }
            title_kj.setText(dataBean.getGoods_title());
            price_kj.setText(dataBean.getBargain_price());
            lin_bargain.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    startActivity(new Intent(instance, Self_Bargain_DetailActivity.class)
                            .putExtra("goods", dataBean));
                }
            });
        }
    }

    private void init_group_goods(List<Show_Goods_Bean.DataBean> dataBeans) {
        // Fills up to two group cards from items 0 and 1; with one item only the first card
        // becomes visible and the second stays as it was.
        if (dataBeans.size() > 0) {
            lin_desc_1.setVisibility(View.VISIBLE);
            final Show_Goods_Bean.DataBean dataBean = dataBeans.get(0);
            List<String> pics = dataBean.getGoods_pic();
            if (pics != null && pics.size() > 0) {
                Image_load.loadImg(instance, pics.get(0), img_group_1, 12);
            }
            title_group_1.setText(dataBean.getGoods_title());
            title_price_1.setText(dataBean.getSnatch_price());
            lin_group_1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    startActivity(new Intent(instance, Sale_Group_DetailActivity.class)
                            .putExtra("goods", dataBean));
                }
            });
        }
        // Second card only when the response carried at least two items, matching the pagesize of
        // 2 in get_mallshop.
        if (dataBeans.size() > 1) {
            lin_desc_2.setVisibility(View.VISIBLE);
            final Show_Goods_Bean.DataBean dataBean = dataBeans.get(1);
            List<String> pics = dataBean.getGoods_pic();
            if (pics != null && pics.size() > 0) {
                Image_load.loadImg(instance, pics.get(0), img_group_2, 12);
            }
            title_group_2.setText(dataBean.getGoods_title());
            title_price_2.setText(dataBean.getSnatch_price());
            lin_group_2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    startActivity(new Intent(instance, Sale_Group_DetailActivity.class)
                            .putExtra("goods", dataBean));
                }
            });
        }
    }

    //获取购物车条数
    private void getCar_Data() {
        // Shows a progress dialog that both the error and the response paths dismiss; the badge
        // shows the number of cart entries returned, not a summed quantity.
        showPrograssDialog(instance, getString(R.string.loading));
        Http_Request.post_Data("mallcart", "list", new Http_Request.Callback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                dismissProgressDialog();
            }

            @Override
            public void onResponse(String res) {
                try {
                    // Dismissed before parsing, so a JSON failure below cannot leave the dialog
                    // open.
                    dismissProgressDialog();
                    JSONObject jsonObject = new JSONObject(res);
                    int code = jsonObject.getInt("code");
                    if (code == 200) {
                        Cart_GoodsList cart_goodsList = mGson.fromJson(res, Cart_GoodsList.class);
                        Cart_GoodsList.DataBeanX dataBeanX = cart_goodsList.getData();
                        // An empty or missing entry list hides the badge instead of showing 0.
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
     * 读取图片地址数据 ，然后判断展示
     */
    private void getAdFromService() {
        // Reads cached JSON stored under MAIN_LOGO, with no network call; an empty string or any
        // missing level returns early.
        String main_logo = (String) SPUtils.get(instance, "MAIN_LOGO", "");
        if (TextUtils.isEmpty(main_logo)) {
            return;
        }
        AdBean adBean = mGson.fromJson(main_logo, AdBean.class);
        if (adBean == null) {
            return;
        }
        AdBean.DataBean bean = adBean.getData();
        if (bean == null) {
            return;
        }
        // The banner is set up before the coupon image is read, so an early return for a missing
        // coupon entry still leaves the banner in place.
        List<Lock_Banner> dataBeanList = bean.getMallshop();
        if (dataBeanList != null && dataBeanList.size() > 0) {
            //设置广告图片
            initBanner(dataBeanList);
        }
        List<Lock_Banner> couponList = bean.getMallshop_coupon();
        if (couponList != null && couponList.size() > 0) {
            //绑定图片对象
            Lock_Banner lock_banner = couponList.get(0);
            if (lock_banner == null) {
                return;
            }
            final String pic = lock_banner.getPic1();
            String pic_url = lock_banner.getPic1_url();
            // The link is stored as the view's tag; viewClick reads it back when img_self is
            // tapped.
            img_self.setTag(pic_url);
            if (!TextUtils.isEmpty(pic) && mhandler != null) {
                // Waits 500 ms before reading img_self.getWidth(), which returns 0 until the view
                // has been laid out; the width is handed to the image transformation.
                mhandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        load_img(pic, img_self.getWidth());
                    }
                }, 500);
            }
        }
    }

    /**
     * 加载图片
     *
     * @param url
     */
    private void load_img(String url, int wid) {
        // Pic_Transformation receives the target width; RGB_565 uses 2 bytes per pixel instead of
        // the 4 of ARGB_8888, at the cost of the alpha channel.
        Transformation transformation = new Pic_Transformation(wid);
        Picasso.with(instance)
                .load(url)//加载路径
                .placeholder(R.mipmap.img_loading)//加载中占位图
                .config(Bitmap.Config.RGB_565)
                .transform(transformation)
                .into(img_self);
    }

    /**
     * 设置广告图片
     *
     * @param dataBeanList
     */
    private void initBanner(List<Lock_Banner> dataBeanList) {
        // Fresh lists on every call, so banners from an earlier call do not carry over.
        listAdbean = new ArrayList<>();
        pic_url_list = new ArrayList<>();
        pic_name_list = new ArrayList<>();
        for (Lock_Banner bannerBean : dataBeanList) {
            //图片
            listAdbean.add(bannerBean.getPic1());
            pic_url_list.add(bannerBean.getPic1_url());
            pic_name_list.add(bannerBean.getTxt1());
        }
        if (listAdbean.size() > 0) {
            if (mLooperPagerAdapter != null) {
                //给图片适配器一排图片
                mLooperPagerAdapter.setDataAll(listAdbean, pic_url_list, pic_name_list);
                mLooperPagerAdapter.notifyDataSetChanged();
            }
            // Old dots are cleared first, so repeated calls do not stack extra indicators.
            ll_tag.removeAllViews();
            // A single banner gets no dots and no auto-rotation; two or more get one dot each and
            // the 6-second loop.
            if (listAdbean.size() > 1) {
                //生成页面提示点
                creatTag(listAdbean.size());
                // 开启轮询
                if (mhandler != null) {
                    //这个框架里面 这一句是在消息队列里面 开启定点数据
                    mhandler.postDelayed(mLooperTask, 6000);
                }
            }
        }
    }

    @Override
    protected void setListener() {

    }

    /**
     * Resets to the first page, so the response replaces the list instead of appending to it.
     */
    private void getData() {
        page = 1;
        getDataFromService();
    }

    @Override
    protected void initData() {

    }

    // 启动网络
    // 门户美图
    private void getMeuaData() {
        // Loads the category entries for the header menu; the wrapper is shown only for a
        // non-empty list, and errors or parse failures leave its visibility unchanged.
        HashMap<String, String> map = new HashMap<>();
        map.put("type", "70");
        Http_Request.post_Data("category", "all", map, new Http_Request.Callback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    int code = jsonObject.getInt("code");
                    if (code == 200) {
                        TBbean tBbean = mGson.fromJson(response, TBbean.class);
                        List<TBbean.DataBean> dataBeanList = tBbean.getData();
                        if (dataBeanList != null && dataBeanList.size() > 0) {
                            lin_viewPage_new.setVisibility(View.VISIBLE);
                            setMeuaData(dataBeanList);
                        } else {
                            lin_viewPage_new.setVisibility(View.GONE);
                        }
                    }
                } catch (Exception ignored) {
                }
            }
        });
    }

    // 门户美图
    private void setMeuaData(final List<TBbean.DataBean> indexIconBeans) {
        // Pager height is 150dp when there are more than 5 entries and 74dp otherwise, e.g. 6
        // entries get 150dp and 5 get 74dp.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) viewpagemeua_new.getLayoutParams();
        if (indexIconBeans.size() > 5) {
            params.height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 150, getResources().getDisplayMetrics());
        } else {
            params.height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 74, getResources().getDisplayMetrics());
        }
        viewpagemeua_new.setLayoutParams(params);
        List<View> listView = new ArrayList<>();
        // Each sublist returned by Util.splitList with 10 becomes one pager page with its own grid
        // and adapter.
        List<List<TBbean.DataBean>> lists = Util.splitList(indexIconBeans, 10);
        for (final List<TBbean.DataBean> list : lists) {
            View view = LayoutInflater.from(instance).inflate(R.layout.sale_goods_meua, null);
            GridView gridview_meua = (GridView) view.findViewById(R.id.gridview_meua);
            Sale_Shop_MeuaAdapter sj_meua_adapter = new Sale_Shop_MeuaAdapter(instance, list);
            gridview_meua.setAdapter(sj_meua_adapter);
            gridview_meua.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    try {
                        startActivity(new Intent(instance, SaleShop_Meua_Activity.class)
                                .putExtra("goods_name", list.get(position).getName())
                                .putExtra("goods_cid", list.get(position).getCid()));
                    } catch (Exception e) {
                    }
                }
            });
            listView.add(view);
        }
        if (listView.size() > 0) {
            // The first call creates and attaches the adapter; later calls swap in the new page
            // views and notify it.
            if (adapter_meua == null) {
                adapter_meua = new ViewPage_Meua_Adapter(instance, listView);
                viewpagemeua_new.setAdapter(adapter_meua);
            } else {
                adapter_meua.setData(listView);
                adapter_meua.notifyDataSetChanged();
            }
            // The page indicator is attached only when there is more than one page to move
            // between.
            if (listView.size() > 1) {
                indicator_line.setVisibility(View.VISIBLE);
                indicator_line.attachViewPager(viewpagemeua_new);
            } else {
                indicator_line.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Removes the pending banner task so the handler stops posting page changes after the
        // activity is gone.
        if (mhandler != null && mLooperTask != null) {
            mhandler.removeCallbacks(mLooperTask);
        }
        super.onDestroy();
    }

    /**
     * Captures the page and order in effect when the request is sent; the callbacks compare them
     * with the current fields to detect a stale reply.
     */
    private void getDataFromService() {
        HashMap<String, String> map = new HashMap<>();
        map.put("page", String.valueOf(page));
        map.put("pagesize", String.valueOf(each));
        map.put("order", order);
        final int reqPage = page;
        final String reqOrder = order;
        Http_Request.post_Data("mallshop", "list", map, new Http_Request.Callback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // Steps page back only if a later page failed and nothing has moved on since, e.g.
                // page 3 fails while page is still 3, so page becomes 2 and the next scroll asks
                // for 3 again.
                if (reqPage > 1 && reqPage == page && reqOrder.equals(order)) {
                    page--;
                }
            }

            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    int code = jsonObject.getInt("code");
                    // A reply sent under a sort order that has since changed is skipped, so the
                    // grid never mixes two orderings.
                    if (code == 200 && reqOrder.equals(order)) {
                        Show_Goods_Bean commodyList = mGson.fromJson(response, Show_Goods_Bean.class);
                        List<Show_Goods_Bean.DataBean> list = commodyList.getData();
                        if (list != null && list.size() > 0) {
                            if (reqPage == 1) {
                                dataBeanList = list;
                                re_adapter.setGridDataList(dataBeanList);
                            } else {
                                // The new items are added to the shared list, and only the
                                // inserted range is notified, starting at the adapter's previous
                                // item count.
                                int start = re_adapter.getItemCount();
                                dataBeanList.addAll(list);
                                re_adapter.notifyItemRangeInserted(start, list.size());
                            }
                            // A full page keeps the loading footer visible because more may
                            // follow, e.g. 18 items show it and 7 items hide it.
                            if (list.size() >= each) {
                                view_floot.setVisibility(View.VISIBLE);
                            } else {
                                view_floot.setVisibility(View.GONE);
                            }
                        } else {
                            view_floot.setVisibility(View.GONE);
                            // An empty first page clears the grid; an empty later page only hides
                            // the footer and keeps what is already shown.
                            if (reqPage == 1) {
                                dataBeanList.clear();
                                re_adapter.notifyDataSetChanged();
                            }
                        }
                    } else if (code == 401) {
                        // Code 401 hands over to the base activity's logout handling.
                        logout_base();
                    } else if (code != 200) {
                        view_floot.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    toast("网络异常，请检查重试...");
                }
                // Cleared on every reply, including failed ones, so a new pull-to-refresh is
                // accepted again.
                isRefresh = false;
            }
        });
    }

    @Override
    public void viewClick(View v) {
        // Dispatches clicks from the views that were registered with this activity as their click
        // listener.
        switch (v.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.rel_search://商品搜索页面
                startActivity_to(SelfShop_Search_Activity.class);
                break;
            case R.id.img_shop_order://购物订单
                // Without a token the order and cart buttons open the login screen instead.
                if (TextUtils.isEmpty(userConfig.token)) {
                    startActivity(new Intent(instance, Login_new.class));
                } else {
                    startActivity(new Intent(instance, SalfShop_JF_Activity.class));
                }
                break;
            case R.id.img_shop_cart://购物车
                if (TextUtils.isEmpty(userConfig.token)) {
                    startActivity(new Intent(instance, Login_new.class));
                } else {
                    // Request code 1 makes onActivityResult reload the cart badge when the cart
                    // screen returns RESULT_OK.
                    startActivityForResult(new Intent(instance, Show_Car_Activity.class), 1);
                }
                break;
            case R.id.img_self://门户入口
                // The tag holds the link stored by getAdFromService; without coupon data it is
                // null and the tap does nothing.
                String url = (String) v.getTag();
                if (!TextUtils.isEmpty(url)) {
                    String from = "";
                    Util.getUrl(instance, url, from);
                }
                break;
            case R.id.tx_pople://最受欢迎 排序
                order = "1";
                tx_pople.setTextColor(getResources().getColor(R.color.black));
                tx_top.setTextColor(getResources().getColor(R.color.gray_));
                tx_price.setTextColor(getResources().getColor(R.color.gray_));
                img1.setImageResource(R.mipmap.j_1);
                img2.setImageResource(R.mipmap.j_2);
                // Changing the sort reloads from page 1, and the reply is tied to the new order
                // through reqOrder.
                getData();
                break;
            case R.id.tx_top://销量高 排序
                order = "2";
                tx_pople.setTextColor(getResources().getColor(R.color.gray_));
                tx_top.setTextColor(getResources().getColor(R.color.black));
                tx_price.setTextColor(getResources().getColor(R.color.gray_));
                img1.setImageResource(R.mipmap.j_1);
                img2.setImageResource(R.mipmap.j_2);
                getData();
                break;
            case R.id.rel_price://价格正序和倒叙 排序
                // Repeated presses alternate between "3" and "4"; from any other order the first
                // press gives "3", and the arrow images show which direction is active.
                if (order.equals("3")) {
                    order = "4";
                    tx_pople.setTextColor(getResources().getColor(R.color.gray_));
                    tx_top.setTextColor(getResources().getColor(R.color.gray_));
                    tx_price.setTextColor(getResources().getColor(R.color.black));
                    img1.setImageResource(R.mipmap.j_1_1);
                    img2.setImageResource(R.mipmap.j_2);
                } else {
                    order = "3";
                    tx_pople.setTextColor(getResources().getColor(R.color.gray_));
                    tx_top.setTextColor(getResources().getColor(R.color.gray_));
                    tx_price.setTextColor(getResources().getColor(R.color.black));
                    img1.setImageResource(R.mipmap.j_1);
                    img2.setImageResource(R.mipmap.j_2_1);
                }
                getData();
                break;
            case R.id.tx_group://拼团界面
                startActivity(new Intent(instance, Fight_Group_Activity.class));
                break;
            case R.id.tx_bargain://砍价界面
                startActivity(new Intent(instance, Bargain_Activity.class));
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the cart screen's result with RESULT_OK refreshes the badge count.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            getCar_Data();
        }
    }

    /**
     * 生成轮播页面的提示点
     *
     * @param size
     */
    private void creatTag(int size) {
        // 动态生成并添加提示点
        tags = new ImageView[size];
        // 生成若干个imageview,并存放在tags数组中
        for (int i = 0; i < size; i++) {
            // One dot per banner with the first shown as selected; each dot is 40x40 raw pixels
            // with 10 pixels of padding, not dp-scaled.
            ImageView view = new ImageView(instance);
            if (i == 0) {
                view.setImageResource(R.mipmap.page_point_selected);
            } else {
                view.setImageResource(R.mipmap.page_point_normal);
            }
            // 间隔10像素
            view.setPadding(10, 10, 10, 10);

            view.setLayoutParams(new ViewGroup.LayoutParams(40, 40));
            // tags数组是指向ImageView的，所以需要利用tags中指向的position值返回的ImageView
            tags[i] = view;
            // 添加到广告轮播处的线性布局中
            ll_tag.addView(view);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    /**
     * Lights the dot for the selected banner; returns early before the dots exist or when there
     * are no banner images.
     */
    @Override
    public void onPageSelected(int position) {
        // 设置提示图表更换到当前滚动到图片位置
        if (tags == null)
            return;

        if (listAdbean == null || listAdbean.size() == 0)
            return;
        // Maps the ever-growing pager position back onto the images, e.g. position 7 with 3 images
        // selects dot 1.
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
     * Ignored while a refresh is running. Without network the spinner stops at once; otherwise
     * goods and cart reload, and after 1500 ms the promotions reload and the spinner stops,
     * whether or not the other replies have come back.
     */
    @Override
    public void onRefresh() {
        if (!isRefresh) {
            isRefresh = true;
            if (!NetWorkUtils.isNetWorkAvailable(instance)) {
                swipeLayout.setRefreshing(false);
                isRefresh = false;
                return;
            }
            getData();
            //获取购物车条数
            getCar_Data();
            //刷新数据
            mhandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    //砍价、拼团
                    get_mallshop();
                    swipeLayout.setRefreshing(false);
                    isRefresh = false;
                }
            }, 1500);
        }
    }

    /**
     * viewpager 触摸状态改变，进行轮询的逻辑控制
     */
    @Override
    public void onPagerTouch(boolean isTouch) {
        mIsTouch = isTouch;
        // A touch removes the pending loop task; releasing the pager posts it again 6 seconds
        // later, so the banner does not jump right after a swipe.
        if (mLooperTask != null) {
            if (mIsTouch) {
                // 移除轮询
                mhandler.removeCallbacks(mLooperTask);
            } else {
                // 启动轮询
                mhandler.postDelayed(mLooperTask, 6000);
            }
        }
    }
}
