/*
 * Shows one exchangeable item's detail page and drives its purchase. The item arrives either as a
 * serialized bean in the launching Intent or from a detail request by goods number. refreView
 * pushes it into the views, the image strip, the task list and the paged purchase-record request.
 * The shared fields data, goodid, money and hashMap then feed the buy path: pay_goods, optionally
 * through the spec dialog and set_pick, then the confirmation callback pay_money, which picks a
 * payment type for buy_goods. The server's reply leads to a web page for wxpay, the Alipay SDK on
 * a worker thread, or a success dialog, while a header ViewPager resizes itself to each image's
 * aspect ratio and can auto-advance every six seconds.
 */
package com.zennoria.yzjapplication.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.ImageViewTarget;
import com.bumptech.glide.request.target.SimpleTarget;
import com.squareup.picasso.Picasso;
import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.adapter.Shop_Hot_Adapter;
import com.zennoria.yzjapplication.adapter.Shop_Record_Adapter;
import com.zennoria.yzjapplication.adapter.TaskAdapter;
import com.zennoria.yzjapplication.alipay.PayResult;
import com.zennoria.yzjapplication.base.BaseActivity;
import com.zennoria.yzjapplication.bean.Ex_Locat_Bean;
import com.zennoria.yzjapplication.bean.Exchange_Goods_Bean;
import com.zennoria.yzjapplication.bean.Goods_Specs;
import com.zennoria.yzjapplication.bean.ShopRecordBean;
import com.zennoria.yzjapplication.bean.Shop_DetailBean;
import com.zennoria.yzjapplication.bean.Specs_Sel_Bean;
import com.zennoria.yzjapplication.bean.UserConfig;
import com.zennoria.yzjapplication.custom.FixedSpeedScroller;
import com.zennoria.yzjapplication.custom.MyAd_ViewPager;
import com.zennoria.yzjapplication.custom.MyList;
import com.zennoria.yzjapplication.custom.Pic_Transformation;
import com.zennoria.yzjapplication.custom.Shop_Dialog;
import com.zennoria.yzjapplication.custom.ShowPayDialog;
import com.zennoria.yzjapplication.custom.Specs_Order_Dialog;
import com.zennoria.yzjapplication.custom.shop_Success_Dialog;
import com.zennoria.yzjapplication.net_http.Api;
import com.zennoria.yzjapplication.net_http.Http_Request;
import com.zennoria.yzjapplication.tools.NetWorkUtils;
import com.zennoria.yzjapplication.tools.Util;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Shop_GoodsDetailActivity extends BaseActivity
        implements MyAd_ViewPager.OnViewPagerTouchListener
        , Specs_Order_Dialog.Specs_SelCallBack
        , SwipeRefreshLayout.OnRefreshListener, Shop_Dialog.Shop_Pay_CallBack, shop_Success_Dialog.Shop_Suc_CallBack, TaskAdapter.Finish_CallBack
        , ShowPayDialog.Sel_Way_CallBack {
    /**
     * Same object as this; kept so anonymous callbacks can pass the activity as a Context.
     */
    private Shop_GoodsDetailActivity instance;
    private TextView tx_price, tx_limit, tx_sale_num;
    private TextView tx_pay, shop_name,
            tx_locat;
    private LinearLayout lin_detail;
    private MyList listView_item;
    private List<Shop_DetailBean.DataBean> hot_list;
    private TextView tx_totle, tx_msg_des, txt_num_1, txt_num_2, txt_num_3,
            txt_tag_2, txt_tag_3, tx_emty;
    private TextView tx_detailmsg, tx_ed_attr, tx_detail, tx_detail_log, tx_goods_name;
    private ListView listView_log;
    private LinearLayout lin_flag_1, lin_flag_2, lin_flag_3,
            lin_flag_all, lin_listView, lin_task, lin_goods_attr;
    /**
     * status is the item's sale flag, where "0" disables the buy button; money is the cash part of
     * the price, parsed as a float wherever the price text or a payment type is decided.
     */
    private String status, money;
    /**
     * Display height per distinct pager image, computed from screenWidth and the loaded bitmap's
     * aspect ratio; a 0 entry means the image has not loaded yet, and onPageScrolled substitutes
     * the default height for it.
     */
    private int[] imgheights;
    private TaskAdapter task_adapter;
    private Pic_Transformation transformation;
    private View view_1, view_2;
    /**
     * goodid is the goods number sent as goods_sn in the detail, record and buy requests; an empty
     * value blocks buying with a toast.
     */
    private String goodid, cat_id;
    private String shipping_fee;
    private String shipping_type;
    private RelativeLayout rel_listView_log;
    private RelativeLayout viewpage_bg;
    private ScrollView scroll_view;
    private SwipeRefreshLayout swipeLayout;
    private ImageView[] tags;
    /**
     * isRefresh keeps overlapping pull-to-refresh gestures from starting a second reload; isPay
     * records that the spec dialog was opened from the buy button, so set_pick continues to
     * pay_goods after a selection.
     */
    private boolean isRefresh, isPay;
    private Ex_Locat_Bean bean;
    private FixedSpeedScroller scroller;
    private Shop_Record_Adapter adapter_log;
    private UserConfig userConfig;
    /**
     * Spec groups of the current item; when non-empty, a purchase needs at least one selection in
     * hashMap before the confirmation dialog opens.
     */
    private List<Goods_Specs> goods_attrs;
    /**
     * Item currently shown; every caller of refreView assigns it before the call, so reading money
     * from it inside refreView matches the bean passed in.
     */
    private Shop_DetailBean.DataBean data;
    private MyAd_ViewPager my_ad_viewpage;
    private boolean mIsTouch = false;//用于标识当前viewpage是否处于滑动状态
    /**
     * Y of the ACTION_DOWN and of the latest ACTION_MOVE on the record list; their difference
     * decides whether the list or the outer ScrollView scrolls.
     */
    private float mPosY;
    private float mCurPosY;
    private int screenWidth;
    /**
     * Header image URLs for the pager; refreView clears it and puts only the main picture in, and
     * onPageSelected maps pager positions back to dots with its size.
     */
    private List<String> allPics_all = new ArrayList<>();
    /**
     * Selected spec per group key, replaced wholesale by set_pick and serialized by buy_goods into
     * the specs parameter; cleared when another hot item is opened.
     */
    private HashMap<String, Specs_Sel_Bean> hashMap = new HashMap<>();
    //是否已没有更多购买记录
    private boolean no_more;
    //购买记录请求是否进行中
    private boolean isLoadingRecord;
    /**
     * Record page to request next, 1-based; page 1 also clears the shown list. With pagesize 10, a
     * reply shorter than 10 rows marks the end.
     */
    private int page = 1;
    private int pagesize = 10;
    private List<ShopRecordBean> ShopRecordBeanList = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        // Fields set here are read later: instance by every callback, userConfig for location and
        // token, screenWidth for all pager height calculations.
        instance = this;
        userConfig = UserConfig.instance();
        screenWidth = Util.getScreenWidth(this);
        return R.layout.shop_detail_lay;
    }

    @Override
    protected void initView() {

        ImageView img_back = (ImageView) find_ViewById(R.id.img_back);
        img_back.setOnClickListener(this);
        tx_goods_name = (TextView) find_ViewById(R.id.tx_goods_name);

        tx_price = (TextView) find_ViewById(R.id.tx_price);
        scroll_view = (ScrollView) find_ViewById(R.id.scroll_view);
        tx_limit = (TextView) find_ViewById(R.id.tx_limit);
        tx_sale_num = (TextView) find_ViewById(R.id.tx_sale_num);
        ll_tag = (LinearLayout) find_ViewById(R.id.ll_tag);
        my_ad_viewpage = (MyAd_ViewPager) find_ViewById(R.id.my_ad_viewpage);
        // The pager reports touch start and end through onPagerTouch, which pauses and resumes
        // auto-scrolling.
        my_ad_viewpage.setOnViewPagerTouchListener(this);

        tx_pay = (TextView) find_ViewById(R.id.tx_pay);
        tx_pay.setOnClickListener(this);
        lin_detail = (LinearLayout) find_ViewById(R.id.lin_detail);

        tx_msg_des = (TextView) find_ViewById(R.id.tx_msg_des);
        lin_flag_all = (LinearLayout) find_ViewById(R.id.lin_flag_all);
        lin_flag_1 = (LinearLayout) find_ViewById(R.id.lin_flag_1);
        lin_flag_2 = (LinearLayout) find_ViewById(R.id.lin_flag_2);
        lin_flag_3 = (LinearLayout) find_ViewById(R.id.lin_flag_3);
        txt_num_1 = (TextView) find_ViewById(R.id.txt_num_1);
        txt_num_2 = (TextView) find_ViewById(R.id.txt_num_2);
        txt_num_3 = (TextView) find_ViewById(R.id.txt_num_3);
        txt_tag_2 = (TextView) find_ViewById(R.id.txt_tag_2);
        txt_tag_3 = (TextView) find_ViewById(R.id.txt_tag_3);

        lin_listView = (LinearLayout) find_ViewById(R.id.lin_listView);
        tx_locat = (TextView) find_ViewById(R.id.tx_locat);
        shop_name = (TextView) find_ViewById(R.id.shop_name);
        LinearLayout lin_show = (LinearLayout) find_ViewById(R.id.lin_show);
        lin_show.setOnClickListener(this);

        LinearLayout lin_locat = (LinearLayout) find_ViewById(R.id.lin_locat);
        lin_locat.setOnClickListener(this);

        MyList list_task = (MyList) find_ViewById(R.id.list_task);
        // Task rows come from refreView through initMyList; the adapter calls finish_act back on
        // this activity.
        task_adapter = new TaskAdapter(instance);
        task_adapter.setCallBack(this);
        list_task.setAdapter(task_adapter);

        lin_task = (LinearLayout) find_ViewById(R.id.lin_task);
        lin_goods_attr = (LinearLayout) find_ViewById(R.id.lin_goods_attr);
        lin_goods_attr.setOnClickListener(this);
        tx_ed_attr = (TextView) find_ViewById(R.id.tx_ed_attr);
        tx_detail = (TextView) find_ViewById(R.id.tx_detail);
        tx_detail_log = (TextView) find_ViewById(R.id.tx_detail_log);
        tx_detail.setOnClickListener(this);
        tx_emty = (TextView) find_ViewById(R.id.tx_emty);
        tx_detail_log.setOnClickListener(this);
        rel_listView_log = (RelativeLayout) find_ViewById(R.id.rel_listView_log);
        LinearLayout lin_hot_line = (LinearLayout) find_ViewById(R.id.lin_hot_line);
        lin_hot_line.setOnClickListener(this);
        viewpage_bg = (RelativeLayout) find_ViewById(R.id.viewpage_bg);

        listView_log = (ListView) find_ViewById(R.id.listView_log);
        // Not focusable, so the nested list does not take focus and make the outer ScrollView jump
        // to it.
        listView_log.setFocusable(false);
        adapter_log = new Shop_Record_Adapter(instance, ShopRecordBeanList);
        listView_log.setAdapter(adapter_log);

        // Splits vertical drags between the purchase-record list and the outer ScrollView: the
        // list keeps the gesture unless it is at its top and the finger moves down by more than 25
        // px, and at its bottom an upward drag of more than 25 px either loads the next page or,
        // when no_more is set, hands the gesture to the ScrollView.
        listView_log.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int action = event.getAction();
                switch (action) {
                    case MotionEvent.ACTION_DOWN:
                        //记录手指按下的Y坐标点
                        mPosY = event.getY();//Y方向坐标点
                        //父ScrollView不拦截
                        scroll_view.requestDisallowInterceptTouchEvent(true);
                        break;
                    case MotionEvent.ACTION_MOVE:
                        mCurPosY = event.getY();
                        // At the top row, a downward drag of 30 px (down at 100, now at 130)
                        // returns control to the ScrollView, while an upward drag of the same size
                        // stays with the list.
                        if (listView_log.getFirstVisiblePosition() == 0) {
                            if (mCurPosY - mPosY > 0
                                    && (Math.abs(mCurPosY - mPosY) > 25)) {
                                //父ScrollView要拦截
                                scroll_view.requestDisallowInterceptTouchEvent(false);
                                return false;
                            } else if (mCurPosY - mPosY < 0
                                    && (Math.abs(mCurPosY - mPosY) > 25)) {
                                //父ScrollView不拦截
                                scroll_view.requestDisallowInterceptTouchEvent(true);
                            }
                        }

                        // At the list's last row, an upward drag loads the next record page,
                        // unless no_more says the server has nothing left; in that case the
                        // ScrollView takes over. Every qualifying MOVE event while at the bottom,
                        // with no request in flight, increments page and sends a request.
                        if (listView_log.getLastVisiblePosition() == (listView_log
                                .getCount() - 1)) {
                            //手指向上滑动(显示下条数据) Y轴移动的距离为负值(负坐标)
                            //判断当前手指滑动的距离 是否大于 一个预设值
                            if (mCurPosY - mPosY < 0
                                    && (Math.abs(mCurPosY - mPosY) > 25)) {
                                //手指向上滑动，并且最后一条显示的可见，加载更多
                                //判断是否可以加载更多
                                if (no_more) {
                                    //父ScrollView要拦截
                                    scroll_view.requestDisallowInterceptTouchEvent(false);
                                    return false;
                                }
                                // A page request is already running; without this check each MOVE
                                // event would increment page again and skip pages.
                                if (isLoadingRecord) {
                                    return false;
                                }
                                page++;
                                getBuyrecord();


                            } else if (mCurPosY - mPosY > 0
                                    && (Math.abs(mCurPosY - mPosY) > 25)) {
                                //父ScrollView不拦截
                                scroll_view.requestDisallowInterceptTouchEvent(true);
                            }
                        }
                        break;
                }
                // Not consuming the event keeps the ListView's own scrolling working alongside the
                // intercept decisions above.
                return false;
            }
        });

        view_1 = find_ViewById(R.id.view_1);
        view_2 = find_ViewById(R.id.view_2);

        swipeLayout = (SwipeRefreshLayout) find_ViewById(R.id.swipeLayout);
        swipeLayout.setOnRefreshListener(this);

        tx_detailmsg = (TextView) find_ViewById(R.id.tx_detailmsg);

        tx_totle = (TextView) find_ViewById(R.id.tx_totle);
        listView_item = (MyList) find_ViewById(R.id.listView_item);
        listView_item.setFocusable(false);
        // Picking a hot item replaces the shown item in place rather than opening a new screen;
        // is_update true also clears the previous spec selection.
        listView_item.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (hot_list != null && hot_list.size() > 0) {
                    Shop_DetailBean.DataBean dataBean = hot_list.get(position);
                    if (dataBean != null) {
                        // Scrolls back to the top so the newly shown item starts at its header.
                        scroll_view.fullScroll(ScrollView.FOCUS_UP);
                        data = dataBean;
                        refreView(dataBean, true);
                    }
                }
            }
        });
        Intent intent = getIntent();
        if (intent != null) {
            // A bean passed in is shown at once; otherwise only the goods number is given and the
            // detail is fetched, and getDetail ignores an empty number.
            data = (Shop_DetailBean.DataBean) intent.getSerializableExtra("goodsBean");
            String Goods_id = intent.getStringExtra("Goods_id");
            if (data != null) {
                refreView(data, false);

            } else {
                getDetail(Goods_id);
            }
        }


        // The hot list loads independently of the item, so it is requested in both cases.
        getHotData();

    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    /// 请求商品详情
    private void getDetail(String goods_id) {
        // Without a goods number no request is made; onRefresh relies on this when no item has
        // loaded yet.
        if (TextUtils.isEmpty(goods_id)) return;
        HashMap<String, String> map = new HashMap<>();
        map.put("lat", String.valueOf(userConfig.lat));
        map.put("lnt", String.valueOf(userConfig.lnt));
        map.put("goods_sn", goods_id);
        Http_Request.post_Data("traderstoring", "detail", map, new Http_Request.Callback() {
            @Override
            public void onError(Call call, Exception e, int arg1) {
            }


            // Only a code 200 reply with a data object replaces data and redraws; other codes,
            // parse failures and network errors leave the screen unchanged.
            @Override
            public void onResponse(String res) {
                try {
                    JSONObject jsonObject = new JSONObject(res);
                    if (jsonObject.getInt("code") == 200) {
                        if (jsonObject.has("data")) {
                            JSONObject json = jsonObject.getJSONObject("data");
                            data = mGson.fromJson(json.toString(), Shop_DetailBean.DataBean.class);
                            if (data != null) {

                                refreView(data, false);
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
     * Fetches the first 20 hot items; a non-empty list becomes the adapter of listView_item, and
     * an empty one leaves any previous adapter in place.
     */
    private void getHotData() {
        HashMap<String, String> map = new HashMap<>();
        map.put("page", "1");
        map.put("pagesize", "20");
        map.put("hot", "1");
        map.put("lat", String.valueOf(userConfig.lat));
        map.put("lnt", String.valueOf(userConfig.lnt));
        Http_Request.post_Data("traderstoring", "list", map, new Http_Request.Callback() {
            @Override
            public void onError(Call call, Exception e, int arg1) {
            }

            @Override
            public void onResponse(String res) {
                try {
                    JSONObject jsonObject = new JSONObject(res);

                    if (jsonObject.getInt("code") == 200) {
                        Shop_DetailBean bean = mGson.fromJson(res, Shop_DetailBean.class);

                        hot_list = bean.getData();
                        if (hot_list != null && hot_list.size() > 0) {

                            Shop_Hot_Adapter adapter = new Shop_Hot_Adapter(instance, hot_list);
                            listView_item.setAdapter(adapter);
                        }
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });

    }

    /**
     * Fills every item-dependent view from dataBean and then restarts the purchase-record paging
     * at page 1. is_update true means another item replaces the current one, so the spec text and
     * selection map are cleared first.
     */
    private void refreView(Shop_DetailBean.DataBean dataBean, boolean is_update) {
        if (is_update) {
            tx_ed_attr.setText("");
            if (hashMap != null) {
                hashMap.clear();
            }
        }
        goodid = dataBean.getGoods_sn();
        cat_id = dataBean.getCate_name();
        tx_goods_name.setText(dataBean.getTitle());

        String total = "";

        // The price text is the shop-currency amount, plus the cash amount only when money parses
        // to more than zero; shopmoney "50" and money "9.9" give 50, the currency name, "+9.9" and
        // the cash label, while money "0" gives just the currency part. A non-numeric money leaves
        // tx_price unchanged.
        money = data.getMoney();
        if (!TextUtils.isEmpty(money)) {

            try {
                if (Float.valueOf(money) > 0) {
                    total = dataBean.getShopmoney() + Api.shopMoneyName + "+" + money + getResources().getString(R.string.cash);
                    tx_price.setText(total);
                } else {
                    total = dataBean.getShopmoney() + Api.shopMoneyName;
                    tx_price.setText(total);
                }

            } catch (Exception e) {

            }
        } else {
            total = dataBean.getShopmoney() + Api.shopMoneyName;
            tx_price.setText(total);
        }


        tx_locat.setText(dataBean.getDistance());
        shop_name.setText(dataBean.getTrader_name());
        tx_limit.setText(dataBean.getLimit());
        tx_detailmsg.setText(dataBean.getDetail());
        String totle = dataBean.getTotle();
        // Empty or "0" remaining stock greys out and disables the buy button and changes its
        // label; the status check below runs afterwards and sets the final enabled state and
        // background, leaving this label as it is.
        if (!TextUtils.isEmpty(totle) && !totle.equals("0")) {
            tx_pay.setEnabled(true);
            tx_totle.setText(getString(R.string.dh_all) + totle);
            tx_pay.setBackgroundResource(R.drawable.oval_red_bg);
            tx_pay.setText(getString(R.string.shop_dh));
        } else {
            tx_pay.setEnabled(false);
            tx_totle.setText(getString(R.string.dh_all) + "0");
            tx_pay.setBackgroundResource(R.drawable.task_gray_bg);
            tx_pay.setText(getString(R.string.sale_all));
        }
        status = dataBean.getStatus();
        List<Exchange_Goods_Bean.DataBeanX.DataBean.TaskData> taskData = dataBean.getTask();
        if (taskData != null && taskData.size() > 0) {
            lin_task.setVisibility(View.VISIBLE);
            initMyList(taskData);

        } else {
            lin_task.setVisibility(View.GONE);
        }
        goods_attrs = dataBean.getSpecs();

        if (goods_attrs != null && goods_attrs.size() > 0) {

            lin_goods_attr.setVisibility(View.VISIBLE);
        } else {
            lin_goods_attr.setVisibility(View.GONE);
        }

        tx_sale_num.setText(getString(R.string.dh_sale) + dataBean.getSell());

        // The main picture alone feeds the header pager; getAdList measures it to size the pager.
        String pic = dataBean.getPic();
        if (!TextUtils.isEmpty(pic)) {
            allPics_all.clear();
            allPics_all.add(pic);
            getAdList(allPics_all);

        }


        final List<String> banners = new ArrayList<>();

        // The detail strip under the tabs uses goods_pic when present and falls back to the main
        // picture.
        List<String> picList = dataBean.getGoods_pic();
        if (picList != null && picList.size() > 0) {
            banners.addAll(picList);
        } else {
            banners.add(dataBean.getPic());
        }
        if (banners.size() > 0) {
            // Delayed 500 ms so lin_detail has been laid out; before layout getWidth returns 0,
            // and init_Imgs would size the transformation to that width.
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    init_Imgs(banners, lin_detail.getWidth());
                }
            }, 500);

        }
        if (!TextUtils.isEmpty(status) && status.equals("0")) {
            tx_pay.setBackgroundResource(R.drawable.task_gray_bg);
            tx_pay.setEnabled(false);
        } else {
            tx_pay.setBackgroundResource(R.drawable.oval_red_bg);
            tx_pay.setEnabled(true);
        }
        // Reloads records from page 1 for the new item; getBuyrecord clears the old rows first.
        if (!TextUtils.isEmpty(goodid)) {
            page = 1;
            getBuyrecord();
        }
    }

    //初始化瀑布流图片界面
    private void init_Imgs(List<String> picList, int width) {
        // Rebuilds the vertical image strip: old views are removed, then one ImageView per
        // non-empty URL is added in list order and filled by Picasso with RGB_565 bitmaps.
        if (lin_listView != null) {
            lin_listView.removeAllViews();
        }
        for (String url : picList) {
            if (!TextUtils.isEmpty(url)) {
                ImageView imageView = new ImageView(instance);
                // The transformation is created once with the first width it sees and reused for
                // every later strip, even if a later width differs.
                if (transformation == null) {
                    transformation = new Pic_Transformation(width);
                }
                Picasso.with(instance).load(url)
                        .placeholder(R.mipmap.img_loading)
                        .config(Bitmap.Config.RGB_565)
                        .transform(transformation)
                        .into(imageView);
                // 设置加载图片的ImageView
                lin_listView.addView(imageView);
            }

        }
    }

    /**
     * Requests one page of purchase records for goodid and appends it to ShopRecordBeanList. Page
     * 1 first empties the list so a new item never shows the previous item's rows.
     */
    private void getBuyrecord() {
        if (page == 1) {
            ShopRecordBeanList.clear();
            adapter_log.notifyDataSetChanged();
        }
        HashMap<String, String> map = new HashMap<>();
        map.put("goods_sn", goodid);
        map.put("page", String.valueOf(page));
        map.put("pagesize", String.valueOf(pagesize));


        // Set before sending so the touch listener does not request another page while this one is
        // in flight; both callbacks clear it.
        isLoadingRecord = true;
        Http_Request.post_Data("traderstoring", "buyrecord", map, new Http_Request.Callback() {
            @Override
            public void onError(Call call, Exception e, int arg1) {
                // A network failure ends paging; on the first page the empty-state text replaces
                // the list.
                no_more = true;
                isLoadingRecord = false;
                if (page == 1) {
                    tx_emty.setVisibility(View.VISIBLE);
                    listView_log.setVisibility(View.GONE);
                }
            }

            @Override
            public void onResponse(String res) {
                isLoadingRecord = false;
                try {
                    JSONObject jsonObject = new JSONObject(res);
                    if (jsonObject.getInt("code") == 200) {
                        JSONArray data = jsonObject.getJSONArray("data");
                        if (data.length() > 0) {

                            tx_emty.setVisibility(View.GONE);
                            listView_log.setVisibility(View.VISIBLE);
                            // A short page means the server has nothing more: 7 rows set no_more,
                            // while 10 rows allow another request. The threshold is the literal
                            // 10, matching pagesize.
                            if (data.length() < 10) {
                                no_more = true;
                            } else {
                                no_more = false;
                            }
                            for (int i = 0; i < data.length(); i++) {
                                JSONObject object = (JSONObject) data.get(i);
                                ShopRecordBean bean = mGson.fromJson(object.toString(), ShopRecordBean.class);
                                ShopRecordBeanList.add(bean);
                            }
                            adapter_log.notifyDataSetChanged();
                        } else {
                            // An empty page, like a non-200 code below, ends paging; only page 1
                            // switches to the empty text, so rows from earlier pages stay visible.
                            no_more = true;
                            if (page == 1) {
                                tx_emty.setVisibility(View.VISIBLE);
                                listView_log.setVisibility(View.GONE);
                            }
                        }
                    } else {
                        no_more = true;
                        if (page == 1) {
                            tx_emty.setVisibility(View.VISIBLE);
                            listView_log.setVisibility(View.GONE);
                        }
                    }

                } catch (JSONException e) {
                    // A parse failure leaves no_more unchanged, so a later drag at the bottom can
                    // send the next page request.
                    e.printStackTrace();
                }
            }
        });

    }

    private void initMyList(List<Exchange_Goods_Bean.DataBeanX.DataBean.TaskData> taskData) {
        // Replaces the task rows; nothing happens if the adapter has not been created yet.
        if (task_adapter != null) {
            task_adapter.setData(taskData);
            task_adapter.notifyDataSetChanged();
        }


    }


    @Override
    protected void setListener() {

    }

    @Override
    protected void initData() {

    }

    @Override
    public void viewClick(View v) {
        // Routes every click registered in initView by view id.
        switch (v.getId()) {

            case R.id.img_back:
                finish();
                break;
            case R.id.lin_goods_attr:
                // Opened from the spec row rather than the buy button, so set_pick only updates
                // the spec text and price.
                isPay = false;
                show_Sel_dialog();

                break;
            case R.id.lin_hot_line:
                // An empty service number shows a message instead of opening an empty dialer.
                if (TextUtils.isEmpty(Api.kf_phone)) {
                    toast(getString(R.string.hot_phone_no));
                    return;
                }
                callPhone(Api.kf_phone);


                break;

            case R.id.lin_locat:
                // Opens the map at the store's coordinates; a missing or unparsable coordinate
                // stays 0 and is rejected with the location-error toast, so a store at exactly
                // latitude or longitude 0 is rejected too.
                if (data == null) {
                    return;
                }
                String address = data.getAddress();
                float f_lnt = 0, f_lat = 0;
                try {
                    f_lat = Float.valueOf(data.getLat());
                    f_lnt = Float.valueOf(data.getLnt());
                } catch (Exception e) {

                }
                if (f_lnt == 0 || f_lat == 0) {
                    toast(getResources().getString(R.string.locat_err));
                    return;
                }
                startActivity(new Intent(instance, Tengxun_SJMapActivity.class).putExtra("lnt", f_lnt).putExtra("lat", f_lat).putExtra("locat", address));
                break;
            case R.id.lin_show://商家
                if (data != null) {
                    String tra_phone = data.getTrader_phone();
                    String tra_order = data.getTrader_order();
                    startActivity(new Intent(instance, SJ_Detail_New_Activity.class).putExtra("sj_phone", tra_phone).putExtra("sj_order", tra_order));
                }

                break;
            case R.id.tx_pay:
                // Buying needs a logged-in user; without a token logout_base runs instead of the
                // purchase flow.
                if (TextUtils.isEmpty(userConfig.token)) {
                    logout_base();
                    return;
                }
                pay_goods();

                break;
            case R.id.tx_detail:
                // tx_detail and tx_detail_log act as two tabs: each shows its own panel and
                // underline view and darkens its own text while greying the other.
                lin_listView.setVisibility(View.VISIBLE);
                rel_listView_log.setVisibility(View.GONE);

                view_1.setVisibility(View.VISIBLE);

                view_2.setVisibility(View.GONE);

                tx_detail.setTextColor(getResources().getColor(R.color.black));
                tx_detail_log.setTextColor(getResources().getColor(R.color.gray_));
                break;
            case R.id.tx_detail_log:

                lin_listView.setVisibility(View.GONE);
                rel_listView_log.setVisibility(View.VISIBLE);
                view_1.setVisibility(View.GONE);
                view_2.setVisibility(View.VISIBLE);
                tx_detail.setTextColor(getResources().getColor(R.color.gray_));
                tx_detail_log.setTextColor(getResources().getColor(R.color.black));
                break;
            default:
                break;


        }
    }

    /**
     * ACTION_DIAL opens the dialer with the number filled in and does not place the call; any
     * exception from starting it is ignored.
     */
    public void callPhone(String phoneNum) {
        try {
            Intent intent = new Intent(Intent.ACTION_DIAL);
            Uri data = Uri.parse("tel:" + phoneNum);
            intent.setData(data);
            startActivity(intent);
        } catch (Exception e) {

        }


    }

    private void showDialog_shop(String money, List<String> list) {
        // Confirmation dialog with the price and buy-limit lines; its callback leads to pay_money.
        Shop_Dialog dialog = new Shop_Dialog(instance, money, list);
        dialog.setCallBack(this);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();


    }


    private void pay_goods() {
        // Entry to buying. When the item has specs and none is chosen, the spec dialog opens with
        // isPay set, and set_pick calls back here once a selection exists; otherwise the
        // confirmation dialog opens directly.
        if (TextUtils.isEmpty(goodid)) {
            toast("商品ID丢失了...");
            return;
        }

        if (goods_attrs != null && goods_attrs.size() > 0) {
            if (hashMap.isEmpty()) {
                isPay = true;
                show_Sel_dialog();
                return;
            }
        } else {
            if (data != null) {
                showDialog_shop(data.getShopmoney(), data.getBuy_limit());
            }

            return;
        }
        if (data != null) {
            showDialog_shop(data.getShopmoney(), data.getBuy_limit());
        }


    }

    private void buy_goods(String goodid, String type) {
        // Places the order. Chosen specs are sent as a JSON object mapping each group key to the
        // chosen name, and the type becomes ptype when non-empty. The reply decides the next
        // screen: wxpay goes to a web page, any other type to the Alipay SDK, and no type or an
        // empty data field straight to the success dialog.
        showPrograssDialog(instance, getString(R.string.loading));
        JSONObject jsonObject = new JSONObject();
        if (hashMap != null && hashMap.size() > 0) {
            for (Map.Entry<String, Specs_Sel_Bean> entry : hashMap.entrySet()) {
                String key = entry.getKey();
                //  对值进行的操作
                Specs_Sel_Bean bean = entry.getValue();
                try {
                    jsonObject.put(key, bean.getName());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        HashMap<String, String> map = new HashMap<>();
        map.put("goods_sn", goodid);
        map.put("mold", "traderstore");
        // JSONObject.toString() yields at least "{}", so specs is sent even with no selection.
        if (!TextUtils.isEmpty(jsonObject.toString())) {
            map.put("specs", jsonObject.toString());
        }
        if (!TextUtils.isEmpty(type)) {

            map.put("ptype", type);
        }


        Http_Request.post_Data("traderstore", "buy", map, new Http_Request.Callback() {
            @Override
            public void onError(Call call, Exception e, int arg1) {
                dismissProgressDialog();
                toast("网络异常，请稍后再试");
            }

            @Override
            public void onResponse(String res) {
                try {
                    JSONObject jsonObject = new JSONObject(res);
                    if (jsonObject.getInt("code") == 200) {
                        toast(jsonObject.getString("msg"));
                        String pay_content = jsonObject.getString("data");
                        if (!TextUtils.isEmpty(pay_content)) {
                            if (!TextUtils.isEmpty(type)) {
                                if (type.equals("wxpay")) {
                                    go_wx_pay(pay_content);
                                } else {
                                    go_pay(pay_content);
                                }

                            } else {
                                shop_Success_Dialog();
                            }
                        } else {
                            shop_Success_Dialog();
                        }

                    } else if (jsonObject.getInt("code") == 265) {
                        // This reply code opens My_Equity_Activity instead of showing the message.
                        startActivity(new Intent(instance, My_Equity_Activity.class));
                    } else {
                        toast(jsonObject.getString("msg"));
                    }


                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // The progress dialog is closed after every parsed or unparsable response, and
                // onError closes it too.
                dismissProgressDialog();
            }
        });
    }

    private void go_wx_pay(String data) {
        // Request code 11 is how onActivityResult recognises the return from the payment page.
        startActivityForResult(new Intent(instance, NewWebActivity.class).putExtra("url", data), 11);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any return from the payment page, whatever its result code, goes to the order list.
        if (requestCode == 11) {
            startActivity(new Intent(instance, DH_OrderListActivity.class).putExtra("isShop", true).putExtra("index", 0));
        }
    }

    private void shop_Success_Dialog() {
        // The dialog's callbacks come back to this activity, and it cannot be dismissed by tapping
        // outside.
        shop_Success_Dialog dialog = new shop_Success_Dialog(instance);
        dialog.setCallBack(this);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();


    }

    private void show_Sel_dialog() {
        // Shows the spec picker as a full-width sheet at the bottom of the screen; items without
        // specs get no dialog, which is why pay_goods asks for a selection only when specs exist.
        if (goods_attrs != null && goods_attrs.size() > 0) {

        } else {
            return;
        }
        Specs_Order_Dialog dialog = new Specs_Order_Dialog(instance, data);
        dialog.setCallBack(this);
        Window win = dialog.getWindow();
        win.setGravity(Gravity.BOTTOM);
        win.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = win.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        win.setAttributes(lp);
        win.setWindowAnimations(R.style.dialogAnimation);
        dialog.show();

    }

    @Override
    public void onPagerTouch(boolean isTouch) {
        // While the finger is down the pending auto-advance is removed; on release one is
        // scheduled 6000 ms later, so the pager never moves under the user's finger.
        mIsTouch = isTouch;
        if (mLooperTask == null) {
            return;
        }
        if (mIsTouch) {//触摸状态
            mhandler.removeCallbacks(mLooperTask);//如果当前viewpager处于滑动状态，将滑动线程停止
        } else {
            mhandler.postDelayed(mLooperTask, 6000);//viewpager处于非滑动状态，开启延时线程自动滚动
        }
    }

    private void getAdList(final List<String> pic_url_List) {
        // Loads the first URL's bitmap only to measure it, then builds the pager with a default
        // height of screenWidth times its height-to-width ratio; a 1080 px screen and an 800 x 600
        // image give 1080 x 0.75 = 810 px. Page dots and the six-second auto-advance start only
        // for more than one URL.
        if (pic_url_List == null || pic_url_List.size() <= 0) {
            return;
        }
        Glide.with(this).load(pic_url_List.get(0)).asBitmap().into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                float widthHeightScale = resource.getHeight() / (float) resource.getWidth();
                int defaultheight = (int) (screenWidth * widthHeightScale);
                initViewPager(defaultheight, pic_url_List);
            }
        });

        // Old dots are removed first so repeated calls do not stack dot rows.
        ll_tag.removeAllViews();
        //设置标签
        if (pic_url_List.size() > 1) {
            creatTag(pic_url_List.size());
            mhandler.postDelayed(mLooperTask, 6000);
        }

    }

    private void initViewPager(final int defaultheight, final List<String> pic_url_List) {
        my_ad_viewpage.setAdapter(new PagerAdapter() {

            @Override
            public int getCount() {
                // getCount also resizes imgheights whenever the URL count changes, so the height
                // cache keeps one slot per real image.
                if (imgheights == null || imgheights.length != pic_url_List.size()) {
                    imgheights = null;
                    imgheights = new int[pic_url_List.size()];
                }
                // With several images the count is Integer.MAX_VALUE and positions are taken
                // modulo the list size, which lets the pager wrap around; a single image gives an
                // ordinary one-page pager.
                if (pic_url_List != null && pic_url_List.size() > 1) {
                    return Integer.MAX_VALUE;
                } else {
                    return pic_url_List.size();
                }
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                int realPosition = 0;
                if (pic_url_List != null && pic_url_List.size() > 0) {
                    realPosition = position % pic_url_List.size();
                }


                final ImageView imageView = new ImageView(instance);
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                final int imgIndex = realPosition;
                // Each loaded bitmap records its display height in imgheights so page transitions
                // can resize the pager to fit it.
                Glide.with(getApplicationContext()).load(pic_url_List.get(realPosition)).asBitmap()
                        .into(new ImageViewTarget<Bitmap>(imageView) {
                            @Override
                            protected void setResource(Bitmap loadedImage) {
                                if (loadedImage != null) {
                                    float widthHeightScale = loadedImage.getHeight() / (float) loadedImage.getWidth();
                                    imgheights[imgIndex] = (int) (screenWidth * widthHeightScale);
                                    imageView.setImageBitmap(loadedImage);
                                }
                            }
                        });
                // 设置加载图片的ImageView
                container.addView(imageView);
                return imageView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }


        });
        // Resizes both viewpage_bg and the pager while swiping, interpolating between the current
        // and next image heights by the scroll offset v.
        my_ad_viewpage.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float v, int i1) {
                int realPosition = 0;
                if (pic_url_List != null && pic_url_List.size() > 0) {
                    realPosition = position % pic_url_List.size();
                }


                // With current height 600, next 800 and offset 0.25, the height is 600 x 0.75 +
                // 800 x 0.25 = 650 px. Unloaded images use defaultheight, and the last image pairs
                // with defaultheight since there is no next slot.
                int start_height = imgheights[realPosition] == 0 ? defaultheight : imgheights[realPosition];
                int end_height = (realPosition + 1) == imgheights.length ? defaultheight : imgheights[realPosition + 1];

                int height = (int) (start_height * (1 - v) + end_height * v);
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) viewpage_bg.getLayoutParams();
                layoutParams.height = height;
                viewpage_bg.setLayoutParams(layoutParams);

                ViewGroup.LayoutParams params = my_ad_viewpage.getLayoutParams();
                params.height = height;
                my_ad_viewpage.setLayoutParams(params);
            }

            @Override
            public void onPageSelected(int position) {
                // Dots exist only once creatTag has run; the selected dot is the position modulo
                // the image count.
                if (tags == null) {
                    return;
                }
                int currentIndex = 0;
                if (allPics_all == null || allPics_all.size() == 0) {
                    return;
                }
                currentIndex = position % allPics_all.size();

                for (int i = 0; i < tags.length; i++) {
                    if (i == currentIndex) {
                        tags[i].setImageResource(R.mipmap.page_point_selected);
                    } else {
                        tags[i].setImageResource(R.mipmap.page_point_normal);
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Stops the auto-advance loop so it does not keep rescheduling itself after the activity
        // is destroyed.
        if (mhandler != null && mLooperTask != null) {
            mhandler.removeCallbacks(mLooperTask);
        }
        super.onDestroy();
    }

    /**
     * Auto-advance step: unless the pager is being touched, it swaps the ViewPager's private
     * mScroller for a FixedSpeedScroller with a 600 ms duration and moves one page forward. In
     * every case it reschedules itself 6000 ms later, removing any pending copy first so only one
     * loop runs.
     */
    private Runnable mLooperTask = new Runnable() {
        @Override
        public void run() {
            if (!mIsTouch) {//viewpager不处于滑动状态时，将图片下标+1，并设置
                try {
                    //利用反射的技术，来去修改父类mScroller
                    Field field = ViewPager.class.getDeclaredField("mScroller");
                    // Reflection is needed because mScroller is private in ViewPager; if the field
                    // cannot be set, the page still advances with the default scroller.
                    field.setAccessible(true);
                    if (scroller == null) {
                        scroller = new FixedSpeedScroller(my_ad_viewpage.getContext(),
                                new AccelerateInterpolator());
                    }
                    field.set(my_ad_viewpage, scroller);
                    //我们就改变了父类的mScroller  也就是改变了源码里面的ViewPager的手动滑动效果
                    scroller.setmDuration(600);
                } catch (Exception e) {
                }
                my_ad_viewpage.setCurrentItem(my_ad_viewpage.getCurrentItem() + 1, true);
            }
            mhandler.removeCallbacks(mLooperTask);
            mhandler.postDelayed(this, 6000);
        }
    };

    private void creatTag(int size) {
        // Creates one dot per image, the first one selected, each 40 x 40 px with 10 px padding,
        // and keeps them in tags for onPageSelected.
        tags = new ImageView[size];
        for (int i = 0; i < size; i++) {
            ImageView view = new ImageView(instance);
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

    private LinearLayout ll_tag;


    private void go_pay(String data) {

        // Hands the order string from the buy reply to the Alipay SDK. PayTask.pay blocks until
        // the payment UI finishes, so it runs on a new thread and posts the result string to
        // mHandler as message 1.
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                PayTask alipay = new PayTask(instance);
                String result = alipay.pay(data, true);

                // Results go back through mHandler because dialogs, toasts and activity starts
                // here must run on the main thread.
                Message msg = mHandler.obtainMessage();
                msg.what = 1;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };

        // 必须异步调用
        Thread payThread = new Thread(payRunnable);
        payThread.start();

    }

    /**
     * Main-thread handler for payment outcomes. Message 1 carries the raw Alipay result: status
     * "9000" shows the success dialog, "8000" a pending toast, and anything else a failure toast
     * plus the order list. Messages 100 to 102 show a given text, success, or failure.
     */
    private Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1: {
                    PayResult payResult = new PayResult((String) msg.obj);
                    /**
                     * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                        shop_Success_Dialog();

                    } else if (TextUtils.equals(resultStatus, "8000")) {
                        // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                        Toast.makeText(instance, "支付结果确认中", Toast.LENGTH_SHORT).show();

                    } else {
                        // 该笔订单真实的支付结果，需要依赖服务端的异步通知。
                        Toast.makeText(instance, "支付失败", Toast.LENGTH_SHORT).show();
                        startActivity(new Intent(instance, DH_OrderListActivity.class).putExtra("isShop", true).putExtra("index", 0));

                    }
                    break;
                }
                case 2: {
                    Toast.makeText(instance, "检查结果为：" + msg.obj, Toast.LENGTH_SHORT).show();
                    break;
                }
                case 100: {
                    String str = (String) msg.obj;
                    Toast.makeText(instance, str, Toast.LENGTH_SHORT).show();
                    break;
                }
                case 101:
                    Toast.makeText(instance, "支付成功", Toast.LENGTH_SHORT).show();
                    shop_Success_Dialog();
                    break;
                case 102:
                    Toast.makeText(instance, "支付失败，请联系商家", Toast.LENGTH_SHORT).show();
                    startActivity(new Intent(instance, DH_OrderListActivity.class).putExtra("isShop", true).putExtra("index", 0));
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public void onRefresh() {
        // Only one refresh runs at a time; when offline, the spinner stops at once and nothing is
        // requested.
        if (!isRefresh) {
            isRefresh = true;
            if (!NetWorkUtils.isNetWorkAvailable(instance)) {
                swipeLayout.setRefreshing(false);
                isRefresh = false;
                return;
            }

            getDetail(goodid);

            // The spinner stops after 1300 ms whether or not the detail reply has arrived; the
            // reply redraws the page whenever it comes.
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    swipeLayout.setRefreshing(false);
                    isRefresh = false;
                }
            }, 1300);
        }
    }

    @Override
    public void finish_act() {
        // Closes the screen 300 ms after the task adapter asks, through mhandler.
        if (mhandler != null) {
            mhandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    finish();
                }
            }, 300);
        }

    }

    @Override
    public void pay_money() {
        // Chooses the payment type after the confirmation dialog. Empty or non-positive money
        // orders with no type. Positive money with payMod listing both wxpay and alipay lets the
        // user pick in ShowPayDialog, only wxpay orders with wxpay, and anything else, including
        // an empty payMod, uses alipay. Non-numeric money is caught and nothing is ordered.
        if (TextUtils.isEmpty(goodid)) {
            toast("商品ID丢失了...");
            return;
        }
        if (TextUtils.isEmpty(money)) {
            buy_goods(goodid, "");
            return;
        }
        try {
            if (Float.valueOf(money) > 0) {
                if (!TextUtils.isEmpty(Api.payMod)) {
                    if (Api.payMod.contains("wxpay") && Api.payMod.contains("alipay")) {
                        ShowPayDialog dialog = new ShowPayDialog(instance);
                        dialog.setSel_Way(this);
                        dialog.setCanceledOnTouchOutside(false);
                        dialog.show();
                    } else if (Api.payMod.contains("wxpay")) {
                        buy_goods(goodid, "wxpay");
                    } else {
                        buy_goods(goodid, "alipay");
                    }
                } else {
                    buy_goods(goodid, "alipay");
                }

            } else {
                buy_goods(goodid, "");
            }
        } catch (Exception e) {

        }


    }

    @Override
    public void pay_success() {
        // Opens the store on the map after a successful purchase, with the same coordinate checks
        // as the location row.
        if (data == null) {
            return;
        }

        String address = data.getAddress();
        float f_lnt = 0, f_lat = 0;
        try {
            f_lat = Float.valueOf(data.getLat());
            f_lnt = Float.valueOf(data.getLnt());
        } catch (Exception e) {

        }
        if (f_lnt == 0 || f_lat == 0) {
            toast(getResources().getString(R.string.locat_err));
            return;
        }
        startActivity(new Intent(instance, Tengxun_SJMapActivity.class).putExtra("lnt", f_lnt).putExtra("lat", f_lat).putExtra("locat", address));
    }

    @Override
    public void pay_cancle() {
        // Leaving payment opens the exchange order list without an index extra.
        startActivity(new Intent(instance, DH_OrderListActivity.class).putExtra("isShop", true));
    }

    @Override
    public void set_pick(String txt, String num, HashMap<String, Specs_Sel_Bean> map, int price) {
        // Callback from the spec dialog with the summary text, the selection map and the price for
        // that selection. When the dialog was opened from the buy button, a non-empty map resumes
        // pay_goods and an empty one asks for a choice. The price line is then rebuilt from price
        // with the same cash rule as refreView: price 80 with money "5" shows 80, the currency
        // name, "+5" and the cash label.
        tx_ed_attr.setText(txt);
        // The dialog's map replaces the field, so the selection buy_goods sends is exactly what
        // the dialog returned.
        hashMap = map;
        if (isPay) {
            if (!hashMap.isEmpty()) {
                pay_goods();
            } else {
                toast("请先选择规格");
            }
        }

        if (!TextUtils.isEmpty(money)) {

            try {
                if (Float.valueOf(money) > 0) {
                    String total = price + Api.shopMoneyName + "+" + money + getResources().getString(R.string.cash);
                    tx_price.setText(total);
                } else {
                    String total = price + Api.shopMoneyName;
                    tx_price.setText(total);
                }

            } catch (Exception e) {

            }
        } else {
            String total = price + Api.shopMoneyName;
            tx_price.setText(total);
        }


    }

    @Override
    public void open_wx() {
        // Each choice from ShowPayDialog orders the current goodid with its fixed ptype.
        buy_goods(goodid, "wxpay");
    }

    @Override
    public void open_zfb() {
        buy_goods(goodid, "alipay");
    }
}
