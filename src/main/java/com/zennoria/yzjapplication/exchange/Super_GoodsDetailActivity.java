/*
 * Shows one exchange-shop product and drives its purchase. initView reads the product from the
 * intent, getDetail fetches it, and refreView fills the name, price, shipping text, tasks,
 * attribute row, image carousel, detail images, a related-goods grid and the first page of the
 * purchase record. Tapping a related good runs refreView again on that item and resets the
 * attribute selection held in hashMap, new_money and new_sel_img. The pay button either opens
 * Pay_Order_Dialog or hands that selection, the product and the price text to Super_Pay_Activity.
 * A second path picks an address in onActivityResult, chooses a "wxpay", "alipay" or empty pay
 * type from the cash price and Api.payMod, and posts the order in usershopping. The carousel
 * auto-advances every 6 seconds through mLooperTask while it is not touched, and blends its height
 * between image aspect ratios during swipes.
 */
package com.zennoria.yzjapplication.exchange;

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
import com.squareup.picasso.Transformation;
import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.activity.My_Equity_Activity;
import com.zennoria.yzjapplication.activity.NewWebActivity;
import com.zennoria.yzjapplication.activity.Super_Pay_Activity;
import com.zennoria.yzjapplication.adapter.Record_Adapter;
import com.zennoria.yzjapplication.adapter.TaskAdapter;
import com.zennoria.yzjapplication.alipay.PayResult;
import com.zennoria.yzjapplication.base.BaseActivity;
import com.zennoria.yzjapplication.bean.Collect_Bean;
import com.zennoria.yzjapplication.bean.Ex_Locat_Bean;
import com.zennoria.yzjapplication.bean.Ex_Locat_List_Bean;
import com.zennoria.yzjapplication.bean.Exchange_Goods_Bean;
import com.zennoria.yzjapplication.bean.RecordBean;
import com.zennoria.yzjapplication.bean.UserConfig;
import com.zennoria.yzjapplication.custom.FixedSpeedScroller;
import com.zennoria.yzjapplication.custom.MyAd_ViewPager;
import com.zennoria.yzjapplication.custom.MyGridview;
import com.zennoria.yzjapplication.custom.MyList;
import com.zennoria.yzjapplication.custom.Pay_Order_Dialog;
import com.zennoria.yzjapplication.custom.Pic_Transformation;
import com.zennoria.yzjapplication.custom.ShowPayDialog;
import com.zennoria.yzjapplication.net_http.Api;
import com.zennoria.yzjapplication.net_http.Http_Request;
import com.zennoria.yzjapplication.tools.NetWorkUtils;
import com.zennoria.yzjapplication.tools.Util;

import java.lang.reflect.Field;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/*
商品详情
 */
public class Super_GoodsDetailActivity extends BaseActivity implements MyAd_ViewPager.OnViewPagerTouchListener, Pay_Order_Dialog.SelCallBack, SwipeRefreshLayout.OnRefreshListener, TaskAdapter.Finish_CallBack, ShowPayDialog.Sel_Way_CallBack {

    private TextView tx_goods_name;
    private TextView tx_price;
    private TextView tx_old_price;
    private TextView tx_sale_num;
    private MyAd_ViewPager my_ad_viewpage;
    private LinearLayout ll_tag;
    /**
     * One dot per carousel image, built by creatTag and recolored in onPageSelected; stays null
     * until a product with more than one image loads, which onPageSelected checks before touching
     * it.
     */
    private ImageView[] tags;
    /**
     * Device width in pixels, cached in getLayoutId; the carousel multiplies it by an image's
     * height/width ratio to get that image's display height.
     */
    private int screenWidth;

    /**
     * True while a finger is on the carousel; mLooperTask skips advancing while it is set, and
     * onPagerTouch uses it to pause and resume the loop.
     */
    private boolean mIsTouch = false;
    /**
     * Id of the product on screen. It comes from the intent, is overwritten by refreView each time
     * a product is shown, and is sent with the detail, record, collect and buy requests.
     */
    private String goodid;
    private TextView tx_pay;
    private LinearLayout lin_collect;
    private ImageView img_collect;
    private TextView tx_collect;
    private MyGridview listView_item;
    private LinearLayout lin_goods_attr;
    private TextView tx_ed_attr;
    /**
     * Product status string; "0" grays the pay button and blocks the pay tap, while any other
     * value, or none, leaves paying allowed.
     */
    private String status;
    /**
     * Raw cash price of the product; onActivityResult parses it to decide whether a pay type is
     * needed, and empty or unparsable text counts as 0 there.
     */
    private String cash_price;
    /**
     * Cash part of the price label, such as "+10.00" followed by the cash string; reset to empty
     * on each refreView and left empty when cash does not exceed the shipping fee.
     */
    private String cash_txt;
    /**
     * Goods shown in the related grid. The grid's click handler indexes this list by position, so
     * it is replaced in step with the grid adapter.
     */
    private List<Exchange_Goods_Bean.DataBeanX.DataBean> hot_list;

    /**
     * Attribute groups of the current product; a non-empty list shows the attribute row and makes
     * the pay button require a selection first.
     */
    private List<Exchange_Goods_Bean.DataBeanX.DataBean.Goods_Attr> goods_attrs;
    private UserConfig userConfig;
    //选择到的各个属性值之间和价格
    private HashMap<String, String> hashMap = new HashMap<>();

    //是否是从支付那一点击进来的 false
    private boolean isPay;
    private String sp_name;
    private String address;
    private String phone_num;
    /**
     * Whether the current product is in the user's favorites; viewClick uses it to choose between
     * adding and removing.
     */
    private boolean is_collect;
    /**
     * Server id of the favorite entry, learned from getcollect_Data and sent by cancle_collect to
     * delete it.
     */
    private String collect_id;
    private Ex_Locat_Bean bean;
    private RelativeLayout viewpage_bg;
    //刷新
    private boolean isRefresh;
    private SwipeRefreshLayout swipeLayout;
    /**
     * Full image list of the product; it feeds the carousel, sets how many dots onPageSelected
     * cycles through, and is the fallback for the detail images.
     */
    private List<String> allPics_all;
    private TextView tx_ispay;
    /**
     * Shipping mode string read by setPayData; only "1", "2" and "4" change the label under the
     * price.
     */
    private String shipping_type;
    private String shipping_fee;
    private LinearLayout lin_flag_all;
    private LinearLayout lin_flag_1;
    private LinearLayout lin_flag_2;
    private LinearLayout lin_flag_3;
    private TextView txt_num_1;
    private TextView txt_num_2;
    private TextView txt_num_3;
    private TextView txt_tag_2;
    private TextView txt_tag_3;
    private LinearLayout lin_listView;
    private TaskAdapter task_adapter;
    private LinearLayout lin_task;
    private LinearLayout lin_detail;
    private RelativeLayout rel_listView_log;
    private TextView tx_detail;
    private TextView tx_detail_log;
    private View view_1;
    private View view_2;
    private ListView listView_log;
    private TextView tx_emty;
    private List<RecordBean> ShopRecordBeanList = new ArrayList<>();
    private Record_Adapter adapter_log;
    /**
     * Page of purchase records to fetch next. It is reset to 1 by refreView and bumped by the
     * list's touch listener when the user drags up at the end of the list.
     */
    private int page = 1;
    private int pagesize = 10;
    /**
     * Set when the last record page came back short, empty, failed or non-200; it then hands
     * upward drags to the ScrollView instead of loading more.
     */
    private boolean no_more;
    /**
     * True from sending a record request until its callback; stops one long drag from requesting
     * several pages at once.
     */
    private boolean is_loading;
    /**
     * Latest Y of the current drag on the record list, compared against mPosY.
     */
    private float mCurPosY;
    /**
     * Y where the current touch on the record list started; every ACTION_MOVE measures its
     * distance from this point.
     */
    private float mPosY;
    private TextView tx_msg_des;
    private String new_sel_img; //选择的规格图片
    /**
     * Points total from the last attribute pick. It is 0 until a pick is made or after switching
     * goods, and is passed to Super_Pay_Activity.
     */
    private int new_money;  //属性选择后的状态
    private String cat_id;
    private String cat_name;
    /**
     * Display height of each carousel image by real index, filled as images load. Entries stay 0
     * until loaded, and onPageScrolled treats 0 as "use the default height".
     */
    private int[] imgheights;
    private ScrollView scroll_view;

    /**
     * Scroller put into the ViewPager by reflection so that auto-advance animates over 600 ms;
     * created once and reused on every loop.
     */
    private FixedSpeedScroller scroller;
    /**
     * This activity, kept for adapters, dialogs and callbacks created inside anonymous classes.
     */
    private Super_GoodsDetailActivity instance;
    /**
     * Image transformation built once from the detail column width on the first init_Imgs call,
     * then reused for every later image and product.
     */
    private Transformation transformation; //图片的
    /**
     * Product currently shown; passed to Pay_Order_Dialog and Super_Pay_Activity, and replaced by
     * getDetail results and related-grid taps.
     */
    private Exchange_Goods_Bean.DataBeanX.DataBean data;
    /**
     * Intent flag that selects which endpoint fills the related grid: "exchange" when true, "list"
     * otherwise.
     */
    private boolean comefrom_mian;
    /**
     * Images for the detail column: the small images when the product has any, else the full image
     * list.
     */
    private List<String> picList;
    /**
     * Listener currently attached to the carousel, kept so initViewPager can remove it before
     * attaching a new one and listeners never pile up across products.
     */
    private ViewPager.OnPageChangeListener pageChangeListener;


    @Override
    protected int getLayoutId() {
        // These fields are set here because initView builds its adapters with instance and the
        // carousel needs screenWidth; they must exist before any of that runs.
        instance = this;
        screenWidth = Util.getScreenWidth(this);
        userConfig = UserConfig.instance();
        return R.layout.exchange_goods_info;
    }

    /**
     * Finds the views, wires the click and touch handlers, then reads the product from the intent.
     * A serialized "goodsBean" wins over a plain "Goods_id" string, and nothing is loaded when
     * neither gives an id.
     */
    @Override
    protected void initView() {
        ImageView img_back = (ImageView) find_ViewById(R.id.img_back);
        img_back.setOnClickListener(this);
        tx_goods_name = (TextView) find_ViewById(R.id.tx_goods_name);
        tx_price = (TextView) find_ViewById(R.id.tx_price);
        scroll_view = (ScrollView) find_ViewById(R.id.scroll_view);
        tx_old_price = (TextView) find_ViewById(R.id.tx_old_price);
        tx_sale_num = (TextView) find_ViewById(R.id.tx_sale_num);
        ll_tag = (LinearLayout) find_ViewById(R.id.ll_tag);
        my_ad_viewpage = (MyAd_ViewPager) find_ViewById(R.id.my_ad_viewpage);
        my_ad_viewpage.setOnViewPagerTouchListener(this);

        tx_pay = (TextView) find_ViewById(R.id.tx_pay);
        tx_pay.setOnClickListener(this);
        tx_emty = (TextView) find_ViewById(R.id.tx_emty);

        lin_detail = (LinearLayout) find_ViewById(R.id.lin_detail);
        rel_listView_log = (RelativeLayout) find_ViewById(R.id.rel_listView_log);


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
        MyList list_task = (MyList) find_ViewById(R.id.list_task);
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
        tx_detail_log.setOnClickListener(this);

        LinearLayout lin_hot_line = (LinearLayout) find_ViewById(R.id.lin_hot_line);
        lin_hot_line.setOnClickListener(this);
        viewpage_bg = (RelativeLayout) find_ViewById(R.id.viewpage_bg);
        lin_collect = (LinearLayout) find_ViewById(R.id.lin_collect);
        lin_collect.setOnClickListener(this);
        img_collect = (ImageView) find_ViewById(R.id.img_collect);
        tx_collect = (TextView) find_ViewById(R.id.tx_collect);
        listView_log = (ListView) find_ViewById(R.id.listView_log);
        listView_log.setFocusable(false);
        adapter_log = new Record_Adapter(instance, ShopRecordBeanList);
        listView_log.setAdapter(adapter_log);


        // The record list sits inside a ScrollView, so this handler decides on each drag which of
        // the two scrolls and triggers paging. A drag counts only after it moves more than 25
        // pixels from where the touch went down.
        listView_log.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    //解决滑动问题
                    case MotionEvent.ACTION_DOWN:
                        // Claim the gesture for the list at once; the MOVE branches below decide
                        // whether to give it back to the ScrollView.
                        mPosY = event.getY();
                        scroll_view.requestDisallowInterceptTouchEvent(true);

                        break;
                    case MotionEvent.ACTION_MOVE:
                        mCurPosY = event.getY();
                        // At the top of the list, a downward drag, for example from Y 100 to Y 140
                        // (40 > 25), returns control to the ScrollView so the page itself scrolls
                        // down; an upward drag keeps it in the list.
                        if (listView_log.getFirstVisiblePosition() == 0) {
                            //第一个可见position为0且向下滑动时,让父scrollview可以滚动
                            if (mCurPosY - mPosY > 0
                                    && (Math.abs(mCurPosY - mPosY) > 25)) {
                                scroll_view.requestDisallowInterceptTouchEvent(false);

                                return false;
                            } else if (mCurPosY - mPosY < 0
                                    && (Math.abs(mCurPosY - mPosY) > 25)) {

                                scroll_view.requestDisallowInterceptTouchEvent(true);

                            }

                        }

                        //最后一项可见时,向上滑动加载更多
                        if (listView_log.getLastVisiblePosition() == (listView_log.getCount() - 1)) {

                            // At the last item, an upward drag past 25 pixels either releases the
                            // ScrollView when there are no more pages or loads the next page if
                            // none is in flight.
                            if (mCurPosY - mPosY < 0
                                    && (Math.abs(mCurPosY - mPosY) > 25)) {

                                if (no_more) {
                                    scroll_view.requestDisallowInterceptTouchEvent(false);
                                    return false;
                                }
                                //下一页
                                if (!is_loading) {
                                    // The page number advances before the request, so getBuyrecord
                                    // appends instead of clearing, which it does only for page 1.
                                    page++;
                                    getBuyrecord();
                                }

                            } else if (mCurPosY - mPosY > 0
                                    && (Math.abs(mCurPosY - mPosY) > 25)) {

                                scroll_view.requestDisallowInterceptTouchEvent(true);

                            }

                        }
                        break;

                    case MotionEvent.ACTION_UP:
                        break;

                }
                // Returning false leaves the event to the list's own handling, so it keeps
                // scrolling normally after these decisions.
                return false;
            }
        });


        view_1 = find_ViewById(R.id.view_1);
        view_2 = find_ViewById(R.id.view_2);

        tx_ispay = (TextView) find_ViewById(R.id.tx_ispay);

        //刷新
        swipeLayout = (SwipeRefreshLayout) find_ViewById(R.id.swipeLayout);
        swipeLayout.setOnRefreshListener(this);
        // Raises the pull distance needed to trigger a refresh, so the long page does not refresh
        // on small drags at the top.
        swipeLayout.setDistanceToTriggerSync(300);// 设置手指在屏幕下拉多少距离会触发下拉刷新

        listView_item = (MyGridview) find_ViewById(R.id.listView_item);
        listView_item.setFocusable(false);

        listView_item.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Switching products in place: scroll to the top, make the tapped good current,
                // and redraw with is_update true so the previous attribute choice is discarded.
                if (hot_list != null && hot_list.size() > 0) {
                    Exchange_Goods_Bean.DataBeanX.DataBean dataBean = hot_list.get(i);
                    if (dataBean != null) {
                        scroll_view.fullScroll(ScrollView.FOCUS_UP);
                        data = dataBean;
                        refreView(dataBean, true); //更新界面
                    }
                }
            }
        });


        // The activity works with either a full serialized product or just an id; the id path
        // shows nothing until getDetail answers.
        Intent intent = getIntent();
        if (intent != null) {
            comefrom_mian = intent.getBooleanExtra("comefrom_mian",false);
            data = (Exchange_Goods_Bean.DataBeanX.DataBean) intent.getSerializableExtra("goodsBean");
            String Goods_id = intent.getStringExtra("Goods_id");
            if (data != null) {
                goodid = data.getGoods_id();
            } else {
                goodid = Goods_id;
            }
        }

        // Both loads need an id; without one the screen stays empty.
        if (!TextUtils.isEmpty(goodid)) {
            getDetail(goodid);
            getcollect_Data();
        }
    }

    //收藏
    private void getcollect_Data() {
        // Fetches the first 40 favorites of type "2" and looks for the current product; one beyond
        // those 40 is not found, and the heart stays in its unselected state.
        HashMap<String, String> map = new HashMap<>();
        map.put("page", "1");
        map.put("pagesize", "40");
        map.put("type", "2");
        Http_Request.post_Data("user", "usershopcollect", map, new Http_Request.Callback() {
            @Override
            public void onError(Call call, Exception e, int id) {


            }

            @Override
            public void onResponse(String res) {
                try {
                    JSONObject json = new JSONObject(res);

                    int code = json.getInt("code");
                    if (code == 200) {
                        Collect_Bean collect_bean = mGson.fromJson(res, Collect_Bean.class);
                        Collect_Bean.DataBeanX dataBeanX = collect_bean.getData();
                        if (dataBeanX != null) {
                            List<Collect_Bean.DataBeanX.DataBean> dataBeans = dataBeanX.getData();
                            if (dataBeans != null && dataBeans.size() > 0) {
                                for (Collect_Bean.DataBeanX.DataBean dataBean : dataBeans) {
                                    // A match both marks the product as collected and records
                                    // collect_id, which cancle_collect needs to delete the entry
                                    // later.
                                    if (dataBean.getGood_id().equals(goodid)) {
                                        collect_id = dataBean.getId();

                                        is_collect = true;
                                        img_collect.setImageResource(R.mipmap.ic_home_collect_sel);
                                        tx_collect.setText("已收藏");

                                        // Stop at the first match; later duplicates are not
                                        // examined.
                                        return;
                                    }
                                }
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

        });
    }


    //获取购买记录
    private void getBuyrecord() {
        // A first page starts a fresh list, so old records from this or a previous product are
        // cleared before the request.
        if (page == 1) {
            ShopRecordBeanList.clear();
            adapter_log.notifyDataSetChanged();
        }
        HashMap<String, String> map = new HashMap<>();
        map.put("goodsid", goodid);
        map.put("page", String.valueOf(page));
        map.put("pagesize", String.valueOf(pagesize));
        // Set before sending and cleared in both callbacks; a JSONException leaves no_more
        // untouched but is_loading is already false.
        is_loading = true;
        Http_Request.post_Data("supershop", "record", map, new Http_Request.Callback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // A failed request ends paging; on page 1 the empty-state text replaces the list.
                is_loading = false;
                no_more = true;
                if (page == 1) {
                    tx_emty.setVisibility(View.VISIBLE);
                    listView_log.setVisibility(View.GONE);
                }
            }

            @Override
            public void onResponse(String res) {
                is_loading = false;
                try {
                    JSONObject json = new JSONObject(res);

                    int code = json.getInt("code");
                    if (code == 200) {

                        JSONArray jsonArray = json.getJSONArray("data");

                        if (jsonArray.length() > 0) {

                            listView_log.setVisibility(View.VISIBLE);
                            tx_emty.setVisibility(View.GONE);
                            // A page with fewer than 10 records, the same as pagesize, is taken as
                            // the last one; for example 7 records sets no_more, while exactly 10
                            // allows another request.
                            if (jsonArray.length() < 10) {
                                no_more = true;
                            } else {
                                no_more = false;
                            }

                            // Each record is parsed with Gson and appended, and the adapter is
                            // refreshed once after the loop.
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonObject = (JSONObject) jsonArray.get(i);

                                RecordBean recordBean = mGson.fromJson(jsonObject.toString(), RecordBean.class);
                                ShopRecordBeanList.add(recordBean);
                            }
                            adapter_log.notifyDataSetChanged();

                        } else {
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
                    e.printStackTrace();
                }

            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    /**
     * Loads the full product and redraws the screen through refreView without resetting the
     * attribute choice. Initial load and pull-to-refresh both use it.
     */
    private void getDetail(String goods_id) {
        if (TextUtils.isEmpty(goods_id)) {
            return;
        }

        HashMap<String, String> map = new HashMap<>();
        map.put("goodsid", goods_id);
        Http_Request.post_Data("supershop", "detail", map, new Http_Request.Callback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String res) {
                try {
                    JSONObject json = new JSONObject(res);

                    int code = json.getInt("code");
                    if (code == 200) {

                        JSONObject jsin_data = json.getJSONObject("data");
                        Exchange_Goods_Bean.DataBeanX.DataBean dataBean = mGson.fromJson(jsin_data.toString(), Exchange_Goods_Bean.DataBeanX.DataBean.class);
                        if (dataBean != null) {
                            data = dataBean;
                            refreView(dataBean, false); //更新界面

                        }

                    } else {
                        // A non-200 answer shows the server message and closes the screen after
                        // 500 ms, which gives the toast time to appear.
                        toast(json.getString("msg"));
                        if (mhandler != null) {
                            mhandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    finish();
                                }
                            }, 500);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

        });
    }


    /**
     * Turns shipping_type into the label under the price; "4" also appends the fee and shows
     * tx_ispay. Any other value leaves the label and tx_ispay as they were.
     */
    private void setPayData() {

        if (!TextUtils.isEmpty(shipping_type)) {
            if (shipping_type.equals("1")) {
                tx_old_price.setText(getString(R.string.ship_1));
                tx_ispay.setVisibility(View.GONE);
            } else if (shipping_type.equals("2")) {
                tx_old_price.setText(getString(R.string.ship_2));
                tx_ispay.setVisibility(View.GONE);
            } else if (shipping_type.equals("4")) {
                tx_old_price.setText(getString(R.string.ship_3) + shipping_fee + getString(R.string.yuan));
                tx_ispay.setVisibility(View.VISIBLE);
            }

        }
    }


    /**
     * Loads up to 20 goods from the "list" endpoint, limited to the current category when cat_id
     * is known, and installs a new grid adapter. An empty result keeps the previous adapter on
     * screen.
     */
    private void getHotData() {
        HashMap<String, String> map = new HashMap<>();
        map.put("page", "1");
        map.put("pagesize", "20");
        if (!TextUtils.isEmpty(cat_id)) {
            map.put("cate", cat_id);
        }
        Http_Request.post_Data("supershop", "list", map, new Http_Request.Callback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String res) {
                try {
                    JSONObject json = new JSONObject(res);

                    int code = json.getInt("code");
                    if (code == 200) {
                        Exchange_Goods_Bean bean_d = mGson.fromJson(res, Exchange_Goods_Bean.class);
                        Exchange_Goods_Bean.DataBeanX dataBeanX = bean_d.getData();
                        if (dataBeanX != null) {
                            hot_list = dataBeanX.getData();

                            if (hot_list != null && hot_list.size() > 0) {
                                Ex_Hot_Adapter adapter = new Ex_Hot_Adapter(instance, hot_list);
                                listView_item.setAdapter(adapter);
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
     * Same as getHotData but against the "exchange" endpoint; refreView picks between them with
     * comefrom_mian.
     */
    private void getHotData_main() {
        HashMap<String, String> map = new HashMap<>();
        map.put("page", "1");
        map.put("pagesize", "20");
        if (!TextUtils.isEmpty(cat_id)) {
            map.put("cate", cat_id);
        }
        Http_Request.post_Data("supershop", "exchange", map, new Http_Request.Callback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String res) {
                try {
                    JSONObject json = new JSONObject(res);

                    int code = json.getInt("code");
                    if (code == 200) {
                        Exchange_Goods_Bean bean_d = mGson.fromJson(res, Exchange_Goods_Bean.class);
                        Exchange_Goods_Bean.DataBeanX dataBeanX = bean_d.getData();
                        if (dataBeanX != null) {
                            hot_list = dataBeanX.getData();

                            if (hot_list != null && hot_list.size() > 0) {
                                Ex_Hot_Adapter adapter = new Ex_Hot_Adapter(instance, hot_list);
                                listView_item.setAdapter(adapter);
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
     * Copies one product into every part of the screen and starts the follow-up loads: carousel,
     * detail images, related goods and the first record page. is_update is true only for a
     * related-grid tap.
     */
    private void refreView(Exchange_Goods_Bean.DataBeanX.DataBean dataBean, boolean is_update) {

        // Attribute choices belong to one product, so switching products clears the chosen image,
        // points, label and map before the new product is drawn.
        if (is_update) {
            //切换商品时全局变量重置
            new_sel_img = "";
            new_money = 0;
            tx_ed_attr.setText("");
            if (hashMap != null) {
                hashMap.clear();
            }
        }

        // refreView may be called with a different product than before, so the id and category are
        // taken from it here; getHotData, getBuyrecord and the collect calls read them later.
        goodid = dataBean.getGoods_id();
        cat_name = dataBean.getCat_name();
        cat_id = dataBean.getCat_id();
        tx_goods_name.setText(dataBean.getShort_title());
        tx_msg_des.setText(dataBean.getGoods_title());
        status = dataBean.getStatus();

        cash_price = dataBean.getCash_price();


        //看下邮费方式
        shipping_fee = dataBean.getShipping_fee();
        shipping_type = dataBean.getShipping_type();

        status = dataBean.getStatus();

        String txt = "";
        cash_txt = "";

        String yue;
        String cash;
        String fee;
        yue = dataBean.getMoney_price();
        cash = dataBean.getCash_price();
        fee = dataBean.getShipping_fee();
        // The label is built from parts: points first, then a cash part only when cash minus
        // shipping fee is positive.
        if (!TextUtils.isEmpty(yue)) {
            txt = txt + yue + Api.shopMoneyName;
        }

        if (!TextUtils.isEmpty(cash)) {

            try {

                // Empty or null cash or fee makes these conversions throw, and the empty catch
                // below then leaves the label with points only.
                float cash_m = Float.valueOf(cash);
                float fee_f = Float.valueOf(fee);

                // Example: money "100", cash "15.5", fee "5.5" gives pay 10.0, and the label reads
                // "100" + shopMoneyName + "+10.00" + cash string; with cash "5.5" and fee "5.5"
                // pay is 0 and no cash part is shown.
                float pay = cash_m - fee_f;

                if (pay > 0) {
                    // Two fixed decimals, so 10 shows as "10.00" and 3.456 as "3.46".
                    DecimalFormat df = new DecimalFormat("##0.00");
                    String str_pay = df.format(pay);
                    cash_txt = "+" + str_pay + getString(R.string.cash);
                    txt = txt + cash_txt;
                }


            } catch (Exception e) {

            }
        }
        tx_price.setText(txt);


        // Gray for status "0", red otherwise; the pay tap repeats this check before acting.
        if (!TextUtils.isEmpty(status) && status.equals("0")) {
            tx_pay.setBackgroundResource(R.drawable.task_gray_bg);
        } else {
            tx_pay.setBackgroundResource(R.drawable.oval_red_bg);
        }

        // Runs after shipping_type and shipping_fee are updated above, so the label matches this
        // product.
        setPayData();
        List<Exchange_Goods_Bean.DataBeanX.DataBean.TaskData> taskData = dataBean.getTask();

        if (taskData != null && taskData.size() > 0) {
            lin_task.setVisibility(View.VISIBLE);
            initMyList(taskData);
        } else {
            lin_task.setVisibility(View.GONE);
        }

        //规格属性
        goods_attrs = dataBean.getGoods_attr();
        if (goods_attrs != null && goods_attrs.size() > 0) {
            lin_goods_attr.setVisibility(View.VISIBLE);
        } else {
            lin_goods_attr.setVisibility(View.GONE);
        }

        // Sales count is appended to a localized prefix.
        tx_sale_num.setText(getString(R.string.dh_sale) + dataBean.getSales_num());
        allPics_all = dataBean.getGoods_pic();
        // The carousel always uses the full image list, independent of the detail-image choice
        // below.
        getAdList(allPics_all);

        // Small images take priority for the detail column; the full list is the fallback when the
        // product has none.
        List<String> imgList = dataBean.getSmall_images();
        if (imgList != null && imgList.size() > 0) {
            picList = imgList;
        } else {
            picList = allPics_all;
        }
        if (picList != null && picList.size() > 0) {
            // The delay gives the detail column time to be laid out, so getWidth returns a real
            // width for scaling the images instead of 0.
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    init_Imgs(picList, lin_detail.getWidth());
                }
            }, 500);

        }

        if (!TextUtils.isEmpty(status) && status.equals("0")) {
            tx_pay.setBackgroundResource(R.drawable.task_gray_bg);
        } else {
            tx_pay.setBackgroundResource(R.drawable.oval_red_bg);
        }


        // Related goods come from the endpoint matching where the screen was opened from.
        if(comefrom_mian){
            getHotData_main();
        }else{
            getHotData();
        }


        //加载记录信息
        if (!TextUtils.isEmpty(goodid)) {
            // Records always restart at page 1 for the product now shown.
            page = 1;
            getBuyrecord();
        }
    }


    //创建图片
    private void init_Imgs(List<String> picList, int width) {


        // Rebuilds the detail column from scratch, one ImageView per non-empty URL in list order;
        // empty URLs are skipped.
        if (lin_listView != null) {
            lin_listView.removeAllViews();
        }

        for (String url : picList) {

            if (!TextUtils.isEmpty(url)) {
                ImageView imageView = new ImageView(instance);


                // The width is fixed when the transformation is first created; later calls reuse
                // it whatever width they pass.
                if (transformation == null) {
                    transformation = new Pic_Transformation(width);
                }
                // RGB_565 drops the alpha channel and uses 2 bytes per pixel instead of 4, halving
                // memory for these tall images; the placeholder shows until each download
                // finishes.
                Picasso.with(instance).load(url).placeholder(R.mipmap.img_loading).config(Bitmap.Config.RGB_565).transform(transformation).into(imageView);
                lin_listView.addView(imageView);
            }
        }

    }

    /**
     * Replaces the task list data wholesale and redraws it.
     */
    private void initMyList(List<Exchange_Goods_Bean.DataBeanX.DataBean.TaskData> taskData) {

        task_adapter.setData(taskData);
        task_adapter.notifyDataSetChanged();

    }

    /**
     * Runs on the thread that creates the activity, so go_pay's worker thread uses it to bring the
     * payment result back onto the UI thread. what=1 carries the Alipay result string.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {

            switch (msg.what) {
                // Success and failure both lead to the order list; only the "8000" case stays on
                // this screen with a toast.
                case 1: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((String) msg.obj);
                    /**
                     * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus();

                    // 判断resultStatus 为“9000”则代表支付成功，具体状态码代表含义可参考接口文档
                    if (TextUtils.equals(resultStatus, "9000")) {
                        startActivity_to(Ex_Order_Activity.class);
                    } else {
                        // 判断resultStatus 为非“9000”则代表可能支付失败
                        // “8000”代表支付结果因为支付渠道原因或者系统原因还在等待支付结果确认，最终交易是否成功以服务端异步通知为准（小概率状态）
                        if (TextUtils.equals(resultStatus, "8000")) {
                            Toast.makeText(instance, "支付结果确认中", Toast.LENGTH_SHORT).show();
                        } else {
                            // 其他值就可以判断为支付失败，包括用户主动取消支付，或者系统返回的错误
                            Toast.makeText(instance, "支付失败", Toast.LENGTH_SHORT).show();
                            startActivity_to(Ex_Order_Activity.class);
                        }
                    }
                    break;
                }
                // Shows msg.obj in a toast after a fixed prefix.
                case 2: {
                    Toast.makeText(instance, "检查结果为：" + msg.obj, Toast.LENGTH_SHORT).show();
                    break;
                }
                // 101 and 102 both open the order list, after a success or failure toast.
                case 101: {//支付成功
                    Toast.makeText(instance, "支付成功", Toast.LENGTH_SHORT).show();
                    startActivity_to(Ex_Order_Activity.class);
                    break;
                }
                case 102: {//支付失败
                    Toast.makeText(instance, "支付失败，请联系商家", Toast.LENGTH_SHORT).show();
                    startActivity_to(Ex_Order_Activity.class);
                    break;
                }
                // Shows msg.obj as a toast; it then falls into default, which does nothing.
                case 100: {
                    String id = (String) msg.obj;
                    Toast.makeText(instance, id, Toast.LENGTH_SHORT).show();
                }
                default:
                    break;

            }
        }
    };


    @Override
    protected void setListener() {

    }

    @Override
    protected void initData() {

    }

    /**
     * Dispatches the back, favorite, attribute, hotline, tab and pay taps registered in initView.
     */
    @Override
    public void viewClick(View v) {
        switch (v.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.lin_collect:
                if (!TextUtils.isEmpty(goodid)) {

                    // Chooses the call from the locally known state; the heart updates only after
                    // the server answers 200.
                    if (is_collect) {
                        cancle_collect();
                    } else {
                        addCollect();
                    }
                }

                break;
            case R.id.lin_goods_attr:
                //选择规格属性
                isPay = false;
                // isPay is false here, so set_pick will not warn if the dialog returns with
                // nothing chosen.
                show_Sel_dialog();

                break;

            case R.id.lin_hot_line: //打电话
                if (TextUtils.isEmpty(Api.kf_phone)) {
                    toast(getString(R.string.hot_phone_no));
                    return;
                }
                // Api.kf_phone is checked above so an empty number shows a message instead of
                // opening the dialer.
                callPhone(Api.kf_phone);

                break;
            case R.id.tx_detail:   //详情
                // The two tabs share one slot; each tab swaps which list is visible, which
                // underline shows and which label is black.
                lin_listView.setVisibility(View.VISIBLE);
                rel_listView_log.setVisibility(View.GONE);
                view_1.setVisibility(View.VISIBLE);
                view_2.setVisibility(View.GONE);
                tx_detail.setTextColor(getResources().getColor(R.color.black));
                tx_detail_log.setTextColor(getResources().getColor(R.color.gray_));

                break;

            case R.id.tx_detail_log:  //日志
                lin_listView.setVisibility(View.GONE);
                rel_listView_log.setVisibility(View.VISIBLE);
                view_1.setVisibility(View.GONE);
                view_2.setVisibility(View.VISIBLE);
                tx_detail.setTextColor(getResources().getColor(R.color.gray_));
                tx_detail_log.setTextColor(getResources().getColor(R.color.black));

                break;

            //支付
            case R.id.tx_pay:
                //先去判断登录
                if (TextUtils.isEmpty(userConfig.token)) {
                    logout_base();
                    return;
                }

                // Order of checks: login first, then status, then attributes.
                if (!TextUtils.isEmpty(status) && status.equals("0")) {
                    toast("兑换条件未满足,无法兑换！");
                    return;
                }

                //如没有规格，直接进入支付，有则是先选择规格再支付
                if (goods_attrs != null && goods_attrs.size() > 0) {
                    // A product with attributes needs a choice before paying; an empty map opens
                    // the dialog with isPay true instead of starting payment.
                    if (hashMap.isEmpty()) {
                        isPay = true;
                        show_Sel_dialog();

                    } else {
                        // The pay screen gets the chosen attributes, product, chosen image, the
                        // current price label text and the points total; data_type 1 is passed as
                        // given.
                        startActivity(new Intent(instance, Super_Pay_Activity.class)
                                .putExtra("map", hashMap)
                                .putExtra("goodsBean", data).putExtra("new_sel_img", new_sel_img).putExtra("data_type", 1)
                                .putExtra("all_cah", tx_price.getText().toString()).putExtra("new_money", new_money));

                    }

                } else {

                    // Without attributes the same extras are sent, with an empty map, an empty or
                    // reset image and points 0 unless set_pick ran before.
                    startActivity(new Intent(instance, Super_Pay_Activity.class).putExtra("map", hashMap).putExtra("goodsBean", data).putExtra("new_sel_img", new_sel_img).putExtra("data_type", 1)
                            .putExtra("all_cah", tx_price.getText().toString()).putExtra("new_money", new_money));

                }
                break;
        }
    }


    // 呼叫电话的方法
    public void callPhone(String phoneNum) {
        // ACTION_DIAL only opens the dialer with the number filled in; any exception, such as no
        // app to handle it, is swallowed.
        try {
            Intent intent = new Intent(Intent.ACTION_DIAL);
            Uri data = Uri.parse("tel:" + phoneNum);
            intent.setData(data);
            startActivity(intent);
        } catch (Exception e) {
        }
    }

    //取消收藏
    private void cancle_collect() {
        // Deletes the favorite by collect_id; when collect_id is empty the request goes out
        // without an id, and the heart changes only on a 200 answer.
        HashMap<String, String> map = new HashMap<>();
        if (!TextUtils.isEmpty(collect_id)) {
            map.put("id", collect_id);
        }
        Http_Request.post_Data("user", "usershopcollectdel", map, new Http_Request.Callback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String res) {
                try {
                    JSONObject json = new JSONObject(res);

                    int code = json.getInt("code");
                    if (code == 200) {
                        img_collect.setImageResource(R.mipmap.ic_home_collect_normal);
                        tx_collect.setText("收藏");
                        is_collect = false;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

        });
    }

    //收藏
    private void addCollect() {

        // Adds the product as a type "2" favorite.
        HashMap<String, String> map = new HashMap<>();
        map.put("good_id", goodid);
        map.put("type", "2");

        Http_Request.post_Data("user", "usershopcollectadd", map, new Http_Request.Callback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String res) {
                try {
                    JSONObject json = new JSONObject(res);

                    int code = json.getInt("code");
                    if (code == 200) {
                        img_collect.setImageResource(R.mipmap.ic_home_collect_sel);
                        tx_collect.setText("已收藏");
                        is_collect = true;
                        // The add response does not give the new entry id, so the favorites are
                        // fetched again to fill collect_id for a later removal.
                        getcollect_Data();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

        });
    }


    /**
     * Entry to the address picker; it needs a product id, otherwise it shows a message instead.
     */
    private void pay_goods() {
        if (!TextUtils.isEmpty(goodid)) {


            show_dialog();
        } else {
            toast("商品ID丢失了...");
        }
    }

    //选择属性
    private void show_Sel_dialog() {
        // Opens the attribute picker only when the product has attributes; its choice comes back
        // through set_pick.
        if (goods_attrs != null && goods_attrs.size() > 0) {
            Pay_Order_Dialog dialog = new Pay_Order_Dialog(instance, data);
            dialog.setCallBack(this);

            Window win = dialog.getWindow();
            // Docked to the bottom, full width and wrap-content height, with no decor padding, so
            // it slides up as a sheet.
            win.setGravity(Gravity.BOTTOM);
            win.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams lp = win.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;// 设置宽度充满屏幕
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            win.setAttributes(lp);

            win.setWindowAnimations(R.style.dialogAnimation);
            dialog.show();
        }
    }

    //选择地址
    private void show_dialog() {
        // Request code 1 ties the picked address to the first branch of onActivityResult.
        startActivityForResult(new Intent(instance, Ex_Locat_ListActivity.class).putExtra("isSel", true), 1);
    }


    /**
     * Handles two returns: request 1 is the address picker, whose result code 2 carries the chosen
     * address, and request 11 is the wxpay web page.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1) {
            // Only result code 2 carries an address; other result codes are ignored.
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
                // out of the order.
                if (TextUtils.isEmpty(address) || TextUtils.isEmpty(sp_name)) {
                    toast("请先选择地址");
                    return;
                }

                // Unparsable cash prices stay 0, which sends the order with no pay type.
                float cash_amount = 0;
                if (!TextUtils.isEmpty(cash_price)) {
                    try {
                        cash_amount = Float.valueOf(cash_price);
                    } catch (Exception e) {

                    }
                }

                // A positive cash price needs a pay type. Api.payMod containing both "wxpay" and
                // "alipay" lets the user choose; "wxpay" alone picks wxpay; any other value, or
                // none, picks alipay.
                if (cash_amount > 0) {

                    //开始支付,需要弹窗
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
                    // A zero cash price orders without a pay type.
                    usershopping(sp_name, address, phone_num, "");
                }
            }

        } else if (requestCode == 11) {
            // The wxpay web page is closed no matter how it ended, and the order list is shown so
            // the user can see the result.
            startActivity_to(Ex_Order_Activity.class);
        }

    }


    //进行支付， phone = ""; goods_attr = ""; ptype="";
    private void usershopping(String name, String address, String phone, String type) {

        // Posts the order. The attribute map becomes a JSON object string, for example the pair
        // size=L becomes {"size":"L"}; empty fields, pay type and the attribute string are left
        // out instead of sent blank.
        String txt = "";
        if (!hashMap.isEmpty()) {
            JSONObject jsonArry = new JSONObject();
            for (Map.Entry<String, String> entry : hashMap.entrySet()) {
                String key = entry.getKey();
                String value = entry.getValue();
                try {
                    jsonArry.put(key, value);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            txt = jsonArry.toString();
        }

        // The progress dialog is dismissed in both callbacks, so every request path closes it.
        showPrograssDialog(instance, getString(R.string.loading));

        HashMap<String, String> map = new HashMap<>();

        if (!TextUtils.isEmpty(goodid)) {
            map.put("goodsid", goodid);
        }

        if (!TextUtils.isEmpty(phone)) {
            map.put("phone", phone);
        }

        if (!TextUtils.isEmpty(txt)) {

            map.put("goods_attr", txt);
        }

        map.put("name", name);

        map.put("address", address);

        if (!TextUtils.isEmpty(type)) {
            map.put("ptype", type);
        }
        Http_Request.post_Data("supershopping", "buy", map, new Http_Request.Callback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                dismissProgressDialog();
            }

            @Override
            public void onResponse(String res) {
                try {
                    JSONObject json = new JSONObject(res);

                    int code = json.getInt("code");
                    if (code == 200) {
                        // A 200 answer may carry a message and a pay_content; pay_content
                        // "account", an empty one or none means nothing more to pay, and the order
                        // list opens.
                        if (json.has("data")) {
                            JSONObject data = json.getJSONObject("data");
                            if (data != null) {
                                if (data.has("msg")) {
                                    Toast.makeText(Super_GoodsDetailActivity.this.instance, data.getString("msg"), Toast.LENGTH_SHORT).show();
                                }
                                if (data.has("pay_content")) {

                                    String pay_content = data.getString("pay_content");
                                    if (!TextUtils.isEmpty(pay_content)) {


                                        // Any other pay_content is handed to the matching payment:
                                        // a URL for the wxpay web page, or an order string for the
                                        // Alipay SDK.
                                        if (pay_content.equals("account")) {
                                            startActivity(new Intent(instance, Ex_Order_Activity.class));
                                        } else {
                                            //开始进行支付
                                            if (!TextUtils.isEmpty(type) && type.equals("wxpay")) {
                                                //微信支付
                                                go_wx_pay(pay_content);
                                            } else {
                                                //支付宝
                                                go_pay(pay_content);
                                            }

                                        }

                                    } else {
                                        startActivity(new Intent(instance, Ex_Order_Activity.class));
                                    }

                                } else {
                                    startActivity(new Intent(instance, Ex_Order_Activity.class));
                                }

                            }
                        }

                    } else {
                        // Code 265 opens My_Equity_Activity without a toast; every other error
                        // shows the server message, and 250 also opens the order list.
                        if (json.getInt("code") == 265) {

                            startActivity(new Intent(instance, My_Equity_Activity.class));
                        } else {
                            Toast.makeText(Super_GoodsDetailActivity.this.instance, json.getString("msg"), Toast.LENGTH_SHORT).show();
                            if (json.getInt("code")==250){
                                startActivity(new Intent(instance, Ex_Order_Activity.class));
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // Placed after the try so it also runs when parsing fails.
                dismissProgressDialog();
            }
        });
    }


    //告诉外部触摸的状态
    @Override
    public void onPagerTouch(boolean isTouch) {
        // Called by MyAd_ViewPager. A touch cancels the pending auto-advance and the release
        // schedules it again 6 seconds later, so the carousel never moves under the user's finger.
        this.mIsTouch = isTouch;
        if (mLooperTask != null) {
            if (mIsTouch) {
                mhandler.removeCallbacks(mLooperTask);
            } else {
                mhandler.postDelayed(mLooperTask, 6000);
            }
        }
    }

    /*
    得到额外的广告图
     */
    private void getAdList(List<String> pic_url_List) {
        // Sets up the carousel for a product. The first image is downloaded only to learn its
        // aspect ratio, which becomes the default height, and the pager is built when that
        // download finishes.
        if (pic_url_List != null && pic_url_List.size() > 0) {

            final int size = pic_url_List.size();

            // initViewPager runs inside this callback, so a first image that never loads leaves
            // the previous product's pager in place.
            Glide.with(this)
                    .load(pic_url_List.get(0))
                    .asBitmap()
                    .into(new SimpleTarget<Bitmap>() {
                        //此处为重写的回调方法，如果图片加载成功会回调此方法，在此可以获取加载成功的Bitmap对象

                        @Override
                        public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {

                            // Example: screenWidth 1080 and a 800x600 first image give scale 0.75
                            // and defaultheight 810.
                            float scale = resource.getHeight() / (float) resource.getWidth();
                            int defaultheight = (int) (screenWidth * scale);

                            initViewPager(defaultheight, pic_url_List);

                        }
                    });

            //显示圆点
            ll_tag.removeAllViews();
            // Dots and auto-advance exist only for two or more images; a single image shows
            // neither, and the dot row is emptied above in every case.
            if (pic_url_List.size() > 1) {
                creatTag(size);
                //开始轮播
                mhandler.postDelayed(mLooperTask, 6000);
            }

        }
    }

    //初始化viewpage
    private void initViewPager(final int defaultheight, final List<String> pic_url_List) {

        // Builds a pager for this image list; the old listener is detached first so two products'
        // listeners never fire together.
        if (pageChangeListener != null) {
            my_ad_viewpage.removeOnPageChangeListener(pageChangeListener);
        }
        my_ad_viewpage.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {

                // imgheights is sized to the image count here, because getCount runs before any
                // page is created or scrolled.
                if (imgheights == null || imgheights.length != pic_url_List.size()) {
                    imgheights = null;
                    imgheights = new int[pic_url_List.size()];
                }

                // With two or more images the count is effectively endless, and positions are
                // folded back with modulo, which lets the pager keep moving forward.
                if (pic_url_List != null && pic_url_List.size() > 1) {
                    return Integer.MAX_VALUE;
                } else {
                    return pic_url_List.size();
                }
            }

            @Override
            public Object instantiateItem(ViewGroup container, final int position) {


                // Example: position 7 with 3 images gives real index 1.
                int realPosition = 0;
                if (pic_url_List != null && pic_url_List.size() > 0) {
                    realPosition = position % pic_url_List.size();
                }

                final ImageView imageView = new ImageView(instance);
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);

                final int i = realPosition;

                Glide.with(getApplicationContext())
                        .load(pic_url_List.get(realPosition))
                        .asBitmap()
                        .into(new ImageViewTarget<Bitmap>(imageView) {
                            @Override
                            protected void setResource(Bitmap loadedImage) {
                                if (loadedImage != null) {
                                    float scale = loadedImage.getHeight() / (float) loadedImage.getWidth();

                                    // The loaded image's height is recorded for onPageScrolled;
                                    // until then its entry stays 0 and the default height is used.
                                    imgheights[i] = (int) (screenWidth * scale);
                                    imageView.setImageBitmap(loadedImage);
                                }
                            }
                        });


                // Each page gets its own ImageView and destroyItem removes it again, so only the
                // pages kept around the current one hold views.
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


        //给viewpagger增加滑动的监听事件
        pageChangeListener = new ViewPager.OnPageChangeListener() {


            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                int realPosition = 0;
                if (pic_url_List != null && pic_url_List.size() > 0) {
                    realPosition = position % pic_url_List.size();
                }


                // Height is blended between the current image and the next one by the scroll
                // offset. Example: heights 600 and 800 at offset 0.25 give 600*0.75 + 800*0.25 =
                // 650. Unloaded entries and the page after the last image use defaultheight.
                final int height = (int) (((imgheights[realPosition] == 0 ? defaultheight : imgheights[realPosition]) * (1 - positionOffset)) +
                        (((realPosition + 1) == imgheights.length ? defaultheight : imgheights[realPosition + 1]) * (positionOffset)));


                // The background and the pager are resized together so the images below move with
                // the carousel height; the cast assumes the background sits in a LinearLayout.
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) viewpage_bg.getLayoutParams();
                layoutParams.height = height;
                viewpage_bg.setLayoutParams(layoutParams);

                ViewGroup.LayoutParams params = my_ad_viewpage.getLayoutParams();
                params.height = height;
                my_ad_viewpage.setLayoutParams(params);

            }

            @Override
            public void onPageSelected(int position) {
                int currentIndex = 0;
                if (tags == null) {
                    return;
                }

                if (allPics_all == null || allPics_all.size() == 0) {
                    return;
                }

                // Dots follow the real index, for example position 7 with 3 images lights dot 1.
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
            public void onPageScrollStateChanged(int state) {

            }
        };
        my_ad_viewpage.addOnPageChangeListener(pageChangeListener);
    }

    //加载和延迟轮播图
    private Runnable mLooperTask = new Runnable() {

        // Moves the carousel one page every 6 seconds unless it is being touched; the first page
        // move replaces the pager's scroller so the animation lasts 600 ms.
        @Override
        public void run() {
            if (!mIsTouch) {
                try {
                    // ViewPager has no public setter for its scroller, so the private field is
                    // swapped by reflection; any failure is ignored and the page still advances
                    // with the default animation.
                    Field mField = ViewPager.class.getDeclaredField("mScroller");
                    mField.setAccessible(true);
                    if (scroller == null) {
                        scroller = new FixedSpeedScroller(my_ad_viewpage.getContext(), new AccelerateInterpolator());
                    }

                    mField.set(my_ad_viewpage, scroller);
                    scroller.setmDuration(600);
                } catch (Exception e) {
                }

                // Always goes one page forward; the endless count means the end is never reached.
                int currentItem = my_ad_viewpage.getCurrentItem();
                my_ad_viewpage.setCurrentItem(currentItem + 1, true);
            }

            // Removing pending copies before reposting means that however often the task was
            // posted, only one copy stays queued after it runs.
            mhandler.removeCallbacks(this);
            mhandler.postDelayed(this, 6000);

        }
    };

    @Override
    protected void onDestroy() {
        // Stops the auto-advance loop so it does not keep posting after the screen is gone.
        if (mhandler != null && mLooperTask != null) {
            mhandler.removeCallbacks(mLooperTask);
        }
        super.onDestroy();
    }

    //创建轮播圆点
    private void creatTag(int size) {
        // One dot per image, the first one selected, each 40 by 40 pixels with 10 pixels of
        // padding, added to the dot row in order.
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

    /**
     * Opens the wxpay pay_content as a web page; request code 11 sends its return to the order
     * list in onActivityResult.
     */
    private void go_wx_pay(String data) {
        startActivityForResult(new Intent(instance,NewWebActivity.class).putExtra("url",data),11);
    }


    /**
     * PayTask.pay blocks until the Alipay flow ends, so it runs on a new thread and sends its
     * result string to mHandler as what=1 for the UI thread to handle.
     */
    private void go_pay(final String data) {
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                PayTask alipay = new PayTask(instance);
                String result = alipay.pay(data, true);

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



    //选择属性后的值，进行显示
    @Override
    public void set_pick(String txt, String num, HashMap<String, String> map, int money, String img, String cah) {
        //设置值
        new_sel_img = img;
        // Called by Pay_Order_Dialog after a pick. It stores the chosen image, points, label and
        // map, replacing hashMap with the dialog's map, and rewrites the price label.
        new_money = money;
        tx_ed_attr.setText(txt);
        hashMap = map;
        // After a pay-triggered pick only a warning is shown for an empty choice; payment itself
        // starts on the next pay tap.
        if (isPay) {
            if (hashMap.isEmpty()) {
                toast("请先选择规格");
            }
        }

        // The label becomes points, the money name and then cah as given; for example money 120
        // with an empty cah shows "120" followed by the money name.
        if (!TextUtils.isEmpty(cah)) {
            tx_price.setText(money + Api.shopMoneyName + cah);
        } else {
            tx_price.setText(money + Api.shopMoneyName);
        }
    }

    /**
     * Pull-to-refresh reloads only the product details; without a network the spinner stops at
     * once.
     */
    @Override
    public void onRefresh() {
        if (!isRefresh) {
            isRefresh = true;

            //先判断网络
            if (!NetWorkUtils.isNetWorkAvailable(instance)) {
                swipeLayout.setRefreshing(false);
                isRefresh = false;
                return;
            }

            // The spinner stops after a fixed 1.5 seconds, whether or not the detail request has
            // answered.
            getDetail(goodid);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    swipeLayout.setRefreshing(false);
                    isRefresh = false;
                }
            }, 1500);
        }
    }

    /**
     * Called by TaskAdapter; closes this screen after 300 ms.
     */
    @Override
    public void finish_act() {
        if (mhandler != null) {
            mhandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    finish();
                }
            }, 300);
        }
    }

    /**
     * Chosen in ShowPayDialog; reuses the address stored by onActivityResult and orders with pay
     * type "wxpay".
     */
    @Override
    public void open_wx() {
        usershopping(sp_name, address, phone_num, "wxpay");
    }

    /**
     * Same as open_wx but with pay type "alipay".
     */
    @Override
    public void open_zfb() {
        usershopping(sp_name, address, phone_num, "alipay");
    }
}
