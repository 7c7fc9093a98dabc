/*
 * Shows one shop product: it loads the product detail, cart count, comments and coupons from the
 * server and fills an image carousel, a price and attribute block, and a long-image detail list.
 * getDetail parses the response and hands the product to refreView, which starts the carousel
 * through getAdList and initViewPager and queues the detail images for init_Imgs. The selected
 * attributes live in hashMap and goods_num; initGoods_Attrs fills them with defaults and set_pick
 * overwrites them from the attribute dialog. Both the add-to-cart request and the direct-purchase
 * bundle read that state. Scroll position drives the opacity of a second header, and the carousel
 * auto-advances every 6000 ms unless it is being touched.
 */
package com.zennoria.yzjapplication.self_show.show_activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.RequiresApi;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.zennoria.yzjapplication.activity.KeFu_Activity;
import com.zennoria.yzjapplication.activity.Up_Activity;
import com.zennoria.yzjapplication.adapter.Part_Assess_Adapter;
import com.zennoria.yzjapplication.alipay.PayResult;
import com.zennoria.yzjapplication.base.BaseActivity;
import com.zennoria.yzjapplication.bean.Cart_GoodsList;
import com.zennoria.yzjapplication.bean.Comment_Bean;
import com.zennoria.yzjapplication.bean.Coupon_Bean;
import com.zennoria.yzjapplication.bean.Ex_Locat_Bean;
import com.zennoria.yzjapplication.bean.Ex_Locat_List_Bean;
import com.zennoria.yzjapplication.bean.Show_Arr_Bean;
import com.zennoria.yzjapplication.bean.Show_Goods_Bean;
import com.zennoria.yzjapplication.bean.UserConfig;
import com.zennoria.yzjapplication.custom.FixedSpeedScroller;
import com.zennoria.yzjapplication.custom.MyAd_ViewPager;
import com.zennoria.yzjapplication.custom.MyList;
import com.zennoria.yzjapplication.custom.Pic_Transformation;
import com.zennoria.yzjapplication.custom.Up_Tip_Dialog;
import com.zennoria.yzjapplication.exchange.Ex_Locat_ListActivity;
import com.zennoria.yzjapplication.exchange.Ex_Order_Activity;
import com.zennoria.yzjapplication.net_http.Api;
import com.zennoria.yzjapplication.net_http.Http_Request;
import com.zennoria.yzjapplication.self_show.dialog.Show_Arr_Dialog;
import com.zennoria.yzjapplication.self_show.dialog.Show_Coupon_Dialog;
import com.zennoria.yzjapplication.tools.NetWorkUtils;
import com.zennoria.yzjapplication.tools.Share_Tool;
import com.zennoria.yzjapplication.tools.SizeUtils;
import com.zennoria.yzjapplication.tools.StatusBarUtil;
import com.zennoria.yzjapplication.tools.Util;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@RequiresApi(api = Build.VERSION_CODES.M)
public class SelfShow_GoodsDetailActivity extends BaseActivity implements MyAd_ViewPager.OnViewPagerTouchListener, Show_Arr_Dialog.SelCallBack, SwipeRefreshLayout.OnRefreshListener, View.OnScrollChangeListener {
    private MyAd_ViewPager my_ad_viewpage;
    /**
     * Set from onPagerTouch; while true, mLooperTask leaves the current page alone and only
     * reschedules itself.
     */
    private boolean mIsTouch = false;
    /**
     * Indicator dots, one per carousel image. They are created only when there are at least two
     * images, so onPageSelected returns early when this is null.
     */
    private ImageView[] tags;
    /**
     * Product id. It comes from the intent, is replaced by the id of any passed or downloaded
     * bean, and is used for refresh, sharing and the comments screen.
     */
    private String goodid;
    private TextView tx_assess;
    private TextView comment_num;
    private MyList listview_assess;
    private LinearLayout ll_tag;
    private int screenWidth;
    private SelfShow_GoodsDetailActivity instance;
    private LinearLayout lin_detail;
    private RelativeLayout rel_coupon;
    private UserConfig userConfig;
    private TextView coupon_num;
    private TextView coupon_1;
    private TextView coupon_2;
    private TextView coupon_3;
    private TextView tx_msg_des;
    private TextView tx_ip_msg;
    private LinearLayout lin_flag_1;
    private LinearLayout lin_flag_2;
    private LinearLayout lin_flag_3;
    private TextView txt_num_1;
    private TextView txt_num_2;
    private TextView txt_num_3;
    private TextView txt_tag_2;
    private TextView txt_tag_3;
    private TextView tx_ed_attr;
    private TextView tx_detail;
    private String shipping_fee;
    /**
     * Assigned false when the attribute row is tapped; no other code in this class reads it.
     */
    private boolean isPay;
    private TextView tx_pay;
    private TextView tx_car;
    private TextView tx_sale;
    private TextView tx_price_old;
    /**
     * Images for the long detail list: the product's detail images, or the carousel images when
     * the product has none.
     */
    private List<String> allPics_all;
    private LinearLayout lin_listView;
    private TextView tx_goods_name;
    /**
     * Current product bean. It is either passed in the intent or replaced by the parsed "good"
     * object of each detail response, and getCart_GoodsBean refuses to run while it is null.
     */
    private Show_Goods_Bean.DataBean data_goods;
    private ScrollView scroll_view;
    /**
     * Attribute groups from the latest detail response; the attribute dialog opens only when this
     * is non-empty.
     */
    private List<Show_Arr_Bean> goods_attrs = new ArrayList<>();
    private List<Comment_Bean> comment_list = new ArrayList<>();
    private List<Coupon_Bean> Coupon_list = new ArrayList<>();
    private RelativeLayout rel_commit;
    private TextView card_num;
    private TextView card_num_hide;
    /**
     * Selected option per attribute, keyed by attribute id with the chosen child id as value. It
     * is serialised to a JSON object for both cart and purchase, and set_pick replaces the whole
     * map with the dialog's map.
     */
    private HashMap<String, String> hashMap = new HashMap<>();
    private RelativeLayout viewpage_bg;
    /**
     * Created lazily by mLooperTask and swapped into the ViewPager by reflection so that
     * auto-advance animates over a fixed duration.
     */
    private FixedSpeedScroller scroller;
    private LinearLayout lin_flag_all;
    private String goods_title;
    private String goods_desc;
    private String shipping_type;
    /**
     * Comma-joined text of the selected option ids, passed back into the attribute dialog so that
     * it opens with the current choice.
     */
    private String sel_txt;
    /**
     * Purchase quantity as a string. It starts at "1", is reset to "1" whenever default attributes
     * are rebuilt, and is changed only through set_pick.
     */
    private String goods_num = "1";
    /**
     * Measured carousel height in pixels for each image index. A zero entry means that image has
     * not loaded yet. The array is resized in getCount whenever the image count changes.
     */
    private int[] imgheights;
    private String goodsn;
    private String goods_price;
    private String goods_pic;
    private TextView tx_price;
    private RelativeLayout rel_up;
    private Ex_Locat_Bean bean;
    private SwipeRefreshLayout swipeLayout;
    /**
     * Guard so that a second pull-to-refresh is ignored until the 1500 ms reset in onRefresh runs.
     */
    private boolean isRefresh;
    /**
     * Image chosen in the attribute dialog; it is copied into the direct-purchase bundle.
     */
    private String new_sel_img;
    /**
     * Intent flag that hides the message block (lin_msg_root) for the whole life of the screen.
     */
    private boolean isHide;
    private RelativeLayout rel_hide;
    private int tag_2_top;
    private int tag_3_top;
    private String cat_name;
    private String cat_id;
    private LinearLayout lin_msg_root;

    @Override
    protected int getLayoutId() {
        // instance and screenWidth are first assigned here; the network callbacks, dialogs and
        // carousel height maths read them later.
        instance = this;
        // The translucent-status flag is also added below without the version check, so on API 19
        // and up the flag is applied twice. Either call alone leaves the window drawn under the
        // status bar.
        if (Build.VERSION.SDK_INT >= 19) {
            //透明状态栏
            Window window = getWindow();
            window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        userConfig = UserConfig.instance();
        screenWidth = Util.getScreenWidth(this);
        return R.layout.self_goods_info;
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    protected void initView() {
        // With a translucent status bar the content starts at the top of the screen. These two
        // spacer views, one in each header, are sized to the status bar height so that the header
        // controls sit below it.
        View view_top = find_ViewById(R.id.view_top);
        View view_top_hide = find_ViewById(R.id.view_top_hide);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, StatusBarUtil.getStatusBarHeight(instance));
        view_top.setLayoutParams(params);
        view_top_hide.setLayoutParams(params);
        rel_hide = (RelativeLayout) find_ViewById(R.id.rel_hide);

        ImageView img_back = (ImageView) find_ViewById(R.id.img_back);
        img_back.setOnClickListener(this);
        tx_goods_name = (TextView) find_ViewById(R.id.tx_goods_name);
        tx_price = (TextView) find_ViewById(R.id.tx_price);
        tx_price_old = (TextView) find_ViewById(R.id.tx_price_old);
        tx_assess = (TextView) find_ViewById(R.id.tx_assess);
        comment_num = (TextView) find_ViewById(R.id.comment_num);
        listview_assess = (MyList) find_ViewById(R.id.listview_assess);
        listview_assess.setFocusable(false);
        tx_sale = (TextView) find_ViewById(R.id.tx_sale);
        RelativeLayout rel_goods_attr = (RelativeLayout) find_ViewById(R.id.rel_goods_attr);
        rel_goods_attr.setOnClickListener(this);
        scroll_view = (ScrollView) find_ViewById(R.id.scroll_view);
        scroll_view.setOnScrollChangeListener(this);
        ll_tag = (LinearLayout) find_ViewById(R.id.ll_tag);
        my_ad_viewpage = (MyAd_ViewPager) find_ViewById(R.id.my_ad_viewpage);
        my_ad_viewpage.setOnViewPagerTouchListener(this);
        tx_pay = (TextView) find_ViewById(R.id.tx_pay);
        tx_pay.setOnClickListener(this);
        tx_car = (TextView) find_ViewById(R.id.tx_car);
        tx_car.setOnClickListener(this);
        lin_detail = (LinearLayout) find_ViewById(R.id.lin_detail);
        rel_coupon = (RelativeLayout) find_ViewById(R.id.rel_coupon);
        rel_coupon.setOnClickListener(this);
        coupon_num = (TextView) find_ViewById(R.id.coupon_num);
        coupon_1 = (TextView) find_ViewById(R.id.coupon_1);
        coupon_2 = (TextView) find_ViewById(R.id.coupon_2);
        coupon_3 = (TextView) find_ViewById(R.id.coupon_3);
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
        tx_ed_attr = (TextView) find_ViewById(R.id.tx_ed_attr);
        tx_detail = (TextView) find_ViewById(R.id.tx_detail);
        tx_detail.setOnClickListener(this);
        swipeLayout = (SwipeRefreshLayout) find_ViewById(R.id.swipeLayout);
        swipeLayout.setOnRefreshListener(this);
        TextView tx_all_assess = (TextView) find_ViewById(R.id.tx_all_assess);
        tx_all_assess.setOnClickListener(this);
        ImageView img_shop_car_hide = (ImageView) find_ViewById(R.id.img_shop_car_hide);
        img_shop_car_hide.setOnClickListener(this);
        ImageView img_shop_car = (ImageView) find_ViewById(R.id.img_shop_car);
        img_shop_car.setOnClickListener(this);
        ImageView img_more_hide = (ImageView) find_ViewById(R.id.img_more_hide);
        ImageView img_more = (ImageView) find_ViewById(R.id.img_more);
        img_more_hide.setOnClickListener(this);
        img_more.setOnClickListener(this);
        lin_msg_root = (LinearLayout) find_ViewById(R.id.lin_msg_root);
        ImageView img_share = (ImageView) find_ViewById(R.id.img_share);
        img_share.setOnClickListener(this);
        ImageView img_share_hide = (ImageView) find_ViewById(R.id.img_share_hide);
        img_share_hide.setOnClickListener(this);
        viewpage_bg = (RelativeLayout) find_ViewById(R.id.viewpage_bg);
        TextView tx_tag_1 = (TextView) find_ViewById(R.id.tx_tag_1);
        TextView tx_tag_2 = (TextView) find_ViewById(R.id.tx_tag_2);
        TextView tx_tag_3 = (TextView) find_ViewById(R.id.tx_tag_3);
        tx_tag_1.setOnClickListener(this);
        tx_tag_2.setOnClickListener(this);
        tx_tag_3.setOnClickListener(this);
        rel_commit = (RelativeLayout) find_ViewById(R.id.rel_commit);
        card_num = (TextView) find_ViewById(R.id.card_num);
        card_num_hide = (TextView) find_ViewById(R.id.card_num_hide);
        rel_up = (RelativeLayout) find_ViewById(R.id.rel_up);
        rel_up.setOnClickListener(this);
        tx_ip_msg = (TextView) find_ViewById(R.id.tx_ip_msg);
        // Intent priority: a serialized "goods" bean wins over "Goods_id", and its id overwrites
        // goodid. When neither yields a non-empty id, no detail request is sent and the page stays
        // empty.
        Intent intent = getIntent();
        if (intent != null) {
            data_goods = (Show_Goods_Bean.DataBean) intent.getSerializableExtra("goods");
            goodid = intent.getStringExtra("Goods_id");
            isHide = intent.getBooleanExtra("isHide", false);
            if (isHide) {
                lin_msg_root.setVisibility(View.GONE);
            } else {
                lin_msg_root.setVisibility(View.VISIBLE);
            }
            if (data_goods != null) {
                goodid = data_goods.getId();
                if (!TextUtils.isEmpty(goodid)) {
                    getDetail(goodid);
                }
            } else if (!TextUtils.isEmpty(goodid)) {
                getDetail(goodid);
            }
        }
        // The cart badge is fetched whether or not a product id was found.
        getCar_Data();
    }

    /**
     * Fetches the cart list and shows the number of cart entries in both header badges. This is
     * the count of distinct lines, not the sum of their quantities: for example, two entries with
     * quantities 3 and 1 show "2". Non-200 codes leave the badges unchanged.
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
                    dismissProgressDialog();
                    JSONObject jsonObject = new JSONObject(res);
                    int code = jsonObject.getInt("code");
                    if (code == 200) {
                        Cart_GoodsList cart_goodsList = mGson.fromJson(res, Cart_GoodsList.class);
                        Cart_GoodsList.DataBeanX dataBeanX = cart_goodsList.getData();
                        List<Cart_GoodsList.DataBeanX.DataBean> cards = dataBeanX.getData();
                        if (cards != null && cards.size() > 0) {
                            card_num.setVisibility(View.VISIBLE);
                            card_num_hide.setVisibility(View.VISIBLE);
                            card_num.setText(String.valueOf(cards.size()));
                            card_num_hide.setText(String.valueOf(cards.size()));
                        } else {
                            card_num.setVisibility(View.GONE);
                            card_num_hide.setVisibility(View.GONE);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Loads the full product record for goods_id. The "data" object can hold "good" (the product,
     * its attributes and shipping info), "comment" (list and rating text) and "coupon" (array),
     * and each is applied only when present. Code 240 shows the server message and closes the
     * screen after 400 ms; any other non-200 code only shows the message.
     */
    private void getDetail(String goods_id) {
        HashMap<String, String> map = new HashMap<>();
        map.put("goods_id", goods_id);
        Http_Request.post_Data("mallshop", "detail", map, new Http_Request.Callback() {
            @Override
            public void onError(Call call, Exception e, int id) {
            }

            @Override
            public void onResponse(String res) {
                try {
                    JSONObject jsonObject = new JSONObject(res);
                    int code = jsonObject.getInt("code");
                    if (code == 200) {
                        JSONObject data_json = jsonObject.getJSONObject("data");
                        if (data_json.has("good")) {
                            JSONObject data = data_json.getJSONObject("good");
                            // The whole "good" object is parsed into the bean first, so refreView
                            // redraws the header and images before the attributes and shipping
                            // fields are read from the same object.
                            Show_Goods_Bean.DataBean dataBean = mGson.fromJson(data.toString(),
                                    Show_Goods_Bean.DataBean.class);
                            if (dataBean != null) {
                                data_goods = dataBean;
                                refreView(data_goods);
                            }
                            if (data.has("goods_attr")) {
                                JSONArray dataArr = data.getJSONArray("goods_attr");
                                // The list is cleared only when the new array is non-empty, so an
                                // empty "goods_attr" keeps the previous attributes and default
                                // selection. The comment and coupon blocks below follow the same
                                // rule.
                                if (dataArr.length() > 0) {
                                    goods_attrs.clear();
                                    for (int i = 0; i < dataArr.length(); i++) {
                                        JSONObject json = (JSONObject) dataArr.get(i);
                                        Show_Arr_Bean show_arr_bean = mGson.fromJson(json.toString(), Show_Arr_Bean.class);
                                        goods_attrs.add(show_arr_bean);
                                    }
                                    if (goods_attrs.size() >= 0) {
                                        initGoods_Attrs(goods_attrs);
                                    }
                                }
                            }
                            if (data.has("shipping_money")) {
                                shipping_fee = data.getString("shipping_money");
                            }
                            if (data.has("is_sys")) {
                                shipping_type = data.getString("is_sys");
                            }
                        }
                        if (data_json.has("comment")) {
                            JSONObject comment = data_json.getJSONObject("comment");
                            if (comment.has("list")) {
                                JSONArray list_arr = comment.getJSONArray("list");
                                // The comment count shown is the number of comments in this
                                // response's list, not a server total.
                                if (list_arr.length() > 0) {
                                    comment_list.clear();
                                    for (int i = 0; i < list_arr.length(); i++) {
                                        JSONObject json_com = list_arr.getJSONObject(i);
                                        Comment_Bean comment_bean = mGson.fromJson(json_com.toString(), Comment_Bean.class);
                                        comment_list.add(comment_bean);
                                    }
                                    if (comment_list.size() > 0) {
                                        comment_num.setText(String.format(getString(R.string.comment_num), comment_list.size()));
                                        Part_Assess_Adapter adapter = new Part_Assess_Adapter(instance, comment_list);
                                        listview_assess.setAdapter(adapter);
                                    }
                                }
                            }
                            if (comment.has("nice")) {
                                tx_assess.setText(comment.getString("nice"));
                            }
                        }
                        if (data_json.has("coupon")) {
                            JSONArray coupon_arr = data_json.getJSONArray("coupon");
                            // Because the row is hidden only inside this non-empty branch, an
                            // empty coupon array leaves the coupon row exactly as it was.
                            if (coupon_arr.length() > 0) {
                                Coupon_list.clear();
                                for (int i = 0; i < coupon_arr.length(); i++) {
                                    JSONObject coupon = coupon_arr.getJSONObject(i);
                                    Coupon_Bean coupon_bean = mGson.fromJson(coupon.toString(), Coupon_Bean.class);
                                    Coupon_list.add(coupon_bean);
                                }
                                if (Coupon_list.size() > 0) {
                                    rel_coupon.setVisibility(View.VISIBLE);
                                    init_Coupon();
                                } else {
                                    rel_coupon.setVisibility(View.GONE);
                                }
                            }
                        }
                    } else if (jsonObject.getInt("code") == 240) {
                        toast(jsonObject.getString("msg"));
                        if (mhandler != null) {
                            mhandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    finish();
                                }
                            }, 400);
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
     * Shows the coupon count and the prices of the first three coupons. It needs a non-empty
     * Coupon_list, because entry 0 is read unconditionally. With two coupons, for example,
     * coupon_1 and coupon_2 show their prices and coupon_3 is hidden.
     */
    private void init_Coupon() {
        coupon_num.setText(String.format(getString(R.string.coupon_num), Coupon_list.size()));
        coupon_1.setVisibility(View.VISIBLE);
        coupon_1.setText(Coupon_list.get(0).getPrice() + getString(R.string.much));
        if (Coupon_list.size() >= 2) {
            coupon_2.setVisibility(View.VISIBLE);
            coupon_2.setText(Coupon_list.get(1).getPrice() + getString(R.string.much));
        } else {
            coupon_2.setVisibility(View.GONE);
        }
        if (Coupon_list.size() >= 3) {
            coupon_3.setVisibility(View.VISIBLE);
            coupon_3.setText(Coupon_list.get(2).getPrice() + getString(R.string.much));
        } else {
            coupon_3.setVisibility(View.GONE);
        }
    }

    /**
     * Requests the user's shipping address and keeps the parsed response in bean, but only when
     * the code is 200. Errors and other codes leave bean unchanged.
     */
    private void getLocat() {
        Http_Request.post_Data("usershopping", "address", new Http_Request.Callback() {
            @Override
            public void onError(Call call, Exception e, int id) {
            }

            @Override
            public void onResponse(String res) {
                try {
                    JSONObject jsonObject = new JSONObject(res);
                    int code = jsonObject.getInt("code");
                    if (code == 200) {
                        bean = mGson.fromJson(res, Ex_Locat_Bean.class);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Copies the product's id, serial number, category, title, description and price into fields
     * that the cart, share and purchase paths read later, then redraws the text views. After that
     * it starts the carousel and schedules the detail image list.
     */
    private void refreView(Show_Goods_Bean.DataBean dataBean) {
        goodid = dataBean.getId();
        goodsn = dataBean.getGoods_sn();
        cat_name = dataBean.getCat_name();
        cat_id = dataBean.getCat_id();
        goods_title = dataBean.getGoods_title();
        tx_goods_name.setText(goods_title);
        goods_desc = dataBean.getShort_title();
        tx_msg_des.setText(goods_desc);
        goods_price = dataBean.getPrice();
        tx_price.setText(goods_price);
        tx_price_old.setText(getString(R.string.old_price_) + getString(R.string.yuan_) + dataBean.getOrg_price());
        // Adds the strike-through flag so the original price reads as crossed out; the anti-alias
        // flag is set again because setFlags replaces all paint flags.
        tx_price_old.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        tx_sale.setText(getString(R.string.mouth_sale) + dataBean.getSales_num());
        String tip = dataBean.getLevel_tip();
        // The upgrade banner (rel_up) appears only when the product carries a level tip; tapping
        // it runs the membership branch in viewClick.
        if (!TextUtils.isEmpty(tip)) {
            rel_up.setVisibility(View.VISIBLE);
            tx_ip_msg.setText(tip);
        } else {
            rel_up.setVisibility(View.GONE);
        }
        roll_picList = dataBean.getGoods_pic();
        getAdList(roll_picList);
        allPics_all = new ArrayList<>();
        List<String> imgList = dataBean.getDetail();
        if (imgList != null && imgList.size() > 0) {
            allPics_all = imgList;
        } else {
            allPics_all = roll_picList;
        }
        if (allPics_all != null && allPics_all.size() > 0) {
            // The 500 ms delay gives lin_detail time to be laid out. getWidth returns 0 before
            // layout, and that width becomes the target width of the shared Pic_Transformation.
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    init_Imgs(allPics_all, lin_detail.getWidth());
                }
            }, 500);
        }
    }

    /**
     * Built once with the first width it is given and reused on every later call to init_Imgs,
     * even if a later width differs.
     */
    private Pic_Transformation transformation;

    /**
     * Rebuilds the detail list: it removes the old views and adds one ImageView for each non-empty
     * URL, in list order. Picasso loads each image in RGB_565, which uses half the memory of
     * ARGB_8888, and applies the width transformation.
     */
    private void init_Imgs(List<String> picList, int width) {
        if (lin_listView != null) lin_listView.removeAllViews();
        for (String url : picList) {
            if (!TextUtils.isEmpty(url)) {
                ImageView imageView = new ImageView(instance);
                if (transformation == null) {
                    transformation = new Pic_Transformation(width);
                }
                Picasso.with(instance).load(url).placeholder(R.mipmap.img_loading).
                        config(Bitmap.Config.RGB_565).transform(transformation).into(imageView);
                lin_listView.addView(imageView);
            }
        }
    }

    /**
     * Preselects the first option of every attribute group. For each group it records attribute id
     * to first child id in hashMap and appends the child id followed by a full-width comma. For
     * example, groups whose first children are "A" and "B" give sel_txt "A，B，" and the label
     * "A，B，1件". Groups without children are skipped. Keys already in hashMap are not removed.
     */
    private void initGoods_Attrs(List<Show_Arr_Bean> goods_attrs) {
        tx_ed_attr.setText("");
        String txt = "";
        for (Show_Arr_Bean attr : goods_attrs) {
            List<Show_Arr_Bean.ChildBean> childBeans = attr.getChildren();
            if (childBeans != null && childBeans.size() > 0) {
                String s = childBeans.get(0).getId() + "，";
                txt += s;
                hashMap.put(attr.getId(), childBeans.get(0).getId());
            }
        }
        sel_txt = txt;
        goods_num = "1";
        tx_ed_attr.setText(txt + goods_num + "件");
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void initData() {

    }

    @Override
    public void viewClick(View v) {
        // Single click dispatcher for every view registered with setOnClickListener(this) in
        // initView. Both copies of the header buttons (the normal ones and the "_hide" ones in the
        // fading header) map to the same case.
        switch (v.getId()) {
            case R.id.img_back://返回
                finish();
                break;
            case R.id.img_more:
            case R.id.img_more_hide:
                startActivity_to(Coupon_Centent_Activity.class);
                break;
            case R.id.img_shop_car://购物车
            case R.id.img_shop_car_hide:
                // Request code 2 makes onActivityResult reload the cart badge when the cart screen
                // returns.
                startActivityForResult(new Intent(instance, Show_Car_Activity.class), 2);
                break;
            case R.id.rel_coupon://优惠券
                // The dialog needs at least one coupon, and the row is visible only after
                // init_Coupon has run.
                if (Coupon_list.size() > 0) {
                    show_Coupon_dialog();
                }
                break;
            case R.id.rel_goods_attr://属性
                isPay = false;
                if (goods_attrs.size() > 0) {
                    show_Sel_dialog();
                } else {
                    toast(getString(R.string.arr_no));
                }
                break;
            case R.id.rel_up:
                // Membership flow: with no token the user is logged out through logout_base. For
                // user_type "4" the Api flags decide: with upgrade enabled, the upgrade screen
                // opens when sys_agreement is empty, otherwise the agreement dialog of type 2;
                // with upgrade disabled, the customer service screen opens. Every other user type
                // goes straight to the upgrade screen.
                if (TextUtils.isEmpty(userConfig.token)) {
                    logout_base();
                } else {
                    if (!TextUtils.isEmpty(userConfig.user_type) && userConfig.user_type.equals("4")) {
                        if (Api.user_up_vip) {
                            if (TextUtils.isEmpty(Api.sys_agreement)) {
                                startActivity_to(Up_Activity.class);
                            } else {
                                in_join_sj(2);
                            }
                        } else {
                            startActivity_to(KeFu_Activity.class);
                        }
                    } else {
                        startActivity_to(Up_Activity.class);
                    }
                }
                break;
            case R.id.tx_all_assess://全部评价
                // The comments screen receives the id under the key "goodd_id".
                startActivity(new Intent(instance, All_assess_activity.class).putExtra("goodd_id", goodid));
                break;
            case R.id.tx_car://加入购物车
                add_Car();
                break;
            case R.id.tx_detail://图文详情
                lin_listView.setVisibility(View.VISIBLE);
                tx_detail.setTextColor(getResources().getColor(R.color.black));
                break;
            case R.id.tx_detail_log:
                lin_listView.setVisibility(View.GONE);
                tx_detail.setTextColor(getResources().getColor(R.color.gray_));
                break;
            case R.id.tx_pay:
                // "Buy now" skips the cart: it packages the current selection and opens order
                // confirmation directly.
                getCart_GoodsBean();
                break;
            case R.id.tx_tag_1:
                // Section tabs: tab 1 jumps to the top of the page, and tabs 2 and 3 scroll
                // smoothly to the comments and detail sections.
                scroll_view.fullScroll(ScrollView.FOCUS_UP);
                break;
            case R.id.tx_tag_2:
                // Scroll targets are the section's top inside the scroll view's content.
                scroll_view.smoothScrollTo(0, rel_commit.getTop());
                break;
            case R.id.tx_tag_3:
                scroll_view.smoothScrollTo(0, lin_detail.getTop());
                break;
            case R.id.img_share:
            case R.id.img_share_hide:
                // No request is sent until goodid is known, which means until the intent or a
                // detail response has provided it.
                if (!TextUtils.isEmpty(goodid)) {
                    share(goodid);
                }
                break;
        }
    }

    /**
     * Asks the server for a share URL for this product, adding app_id when the user config has
     * one. The share sheet opens only when code is 200 and data.url is non-empty; every other
     * outcome just closes the progress dialog.
     */
    private void share(String goodid) {
        showPrograssDialog(instance, getString(R.string.loading));
        HashMap<String, String> map = new HashMap<>();
        map.put("goods_id", goodid);
        if (!TextUtils.isEmpty(userConfig.app_id)) {
            map.put("app_id", userConfig.app_id);
        }
        Http_Request.post_Data("mallshop", "share", map, new Http_Request.Callback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                dismissProgressDialog();
            }

            @Override
            public void onResponse(String res) {
                dismissProgressDialog();
                try {
                    JSONObject jsonObject = new JSONObject(res);
                    int code = jsonObject.getInt("code");
                    if (code == 200 && jsonObject.has("data")) {
                        JSONObject data = jsonObject.getJSONObject("data");
                        if (data.has("url")) {
                            String url = data.getString("url");
                            if (!TextUtils.isEmpty(url)) {
                                go_share(url);
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void go_share(String url) {
        // The share card uses the first carousel image when there is one, otherwise the text-only
        // share variant.
        if (roll_picList != null && roll_picList.size() > 0) {
            Share_Tool.showShare(instance, url, roll_picList.get(0), goods_title, goods_desc);
        } else {
            Share_Tool.showShare_sale(instance, url, goods_title, goods_desc);
        }
    }

    private void in_join_sj(int type) {
        // type is passed straight to Up_Tip_Dialog; viewClick uses 2. The dialog can only be
        // closed through its own controls, not by touching outside.
        Up_Tip_Dialog dialog = new Up_Tip_Dialog(instance, type);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * Builds a one-line cart entry from the current product and selection and opens order
     * confirmation with isCart false. The price is read back from tx_price, so a price set by
     * set_pick for the chosen attributes is the one that is used. For example, hashMap {"12"="34"}
     * becomes goods_attr_sel {"12":"34"}. Key order follows HashMap iteration and is not fixed.
     */
    private void getCart_GoodsBean() {
        if (data_goods == null) {
            return;
        }
        Cart_GoodsList.DataBeanX.DataBean dataBean = new Cart_GoodsList.DataBeanX.DataBean();
        dataBean.setGoods_num(goods_num);
        dataBean.setGoods_sn(goodsn);
        dataBean.setGoods_id(goodid);
        dataBean.setGoods_pic(data_goods.getGoods_pic());
        dataBean.setGoods_title(data_goods.getGoods_title());
        dataBean.setPrice(tx_price.getText().toString());
        dataBean.setNew_sel_img(new_sel_img);
        // With no selections, goods_attr_sel is never set on the bean.
        if (hashMap != null && !hashMap.isEmpty()) {
            JSONObject jsonObject = new JSONObject();
            Set<Map.Entry<String, String>> entries = hashMap.entrySet();
            String key = "";
            String value = "";
            for (Map.Entry<String, String> mp : entries) {
                key = mp.getKey();
                value = mp.getValue();
                try {
                    jsonObject.put(key, value);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            dataBean.setGoods_attr_sel(jsonObject.toString());
        }
        startActivity(new Intent(instance, Affirm_Order_Activity.class)
                .putExtra("isCart", false).putExtra("cart_goods", dataBean));
    }

    /**
     * Adds the current selection to the server cart. goods_sn, goods_num and goods_attr_sel are
     * sent only when non-empty, and the attributes use the same JSON-object format as the purchase
     * path. On code 200 the server's "data" text is shown as a toast and the cart screen opens
     * with request code 2, so the badge refreshes on return.
     */
    private void add_Car() {
        String txt = "";
        if (hashMap != null && !hashMap.isEmpty()) {
            JSONObject jsonObject = new JSONObject();
            Set<Map.Entry<String, String>> entries = hashMap.entrySet();
            String key = "";
            String value = "";
            for (Map.Entry<String, String> mp : entries) {
                key = mp.getKey();
                value = mp.getValue();
                try {
                    jsonObject.put(key, value);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            txt = jsonObject.toString();
        }
        showPrograssDialog(instance, getString(R.string.loading));
        HashMap<String, String> map = new HashMap<>();
        if (!TextUtils.isEmpty(goodsn)) {
            map.put("goods_sn", goodsn);
        }
        if (!TextUtils.isEmpty(goods_num)) {
            map.put("goods_num", goods_num);
        }
        if (!TextUtils.isEmpty(txt)) {
            map.put("goods_attr_sel", txt);
        }
        Http_Request.post_Data("mallcart", "add", map, new Http_Request.Callback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                dismissProgressDialog();
            }

            @Override
            public void onResponse(String res) {
                try {
                    dismissProgressDialog();
                    JSONObject jsonObject = new JSONObject(res);
                    if (jsonObject.getInt("code") == 200) {
                        toast(jsonObject.getString("data"));
                        startActivityForResult(new Intent(instance, Show_Car_Activity.class), 2);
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
     * Shows the coupon list as a full-width sheet at the bottom of the screen. Removing the decor
     * padding lets the sheet reach both screen edges, and the dialogAnimation style animates it in
     * and out.
     */
    private void show_Coupon_dialog() {
        Show_Coupon_Dialog dialog = new Show_Coupon_Dialog(instance, Coupon_list);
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

    /**
     * Entry to the address-picking step. It runs only with a known product id and otherwise shows
     * a toast.
     */
    private void pay_goods() {
        if (!TextUtils.isEmpty(goodid)) {
            show_dialog();
        } else {
            toast("商品ID丢失了...");
        }
    }

    /**
     * Opens the attribute picker with the current text, quantity, price, image, groups and
     * selection map. This activity is its callback, so set_pick receives the result. It uses the
     * same bottom-sheet window setup as the coupon dialog.
     */
    private void show_Sel_dialog() {
        if (goods_attrs != null && goods_attrs.size() > 0) {
            Show_Arr_Dialog dialog = new Show_Arr_Dialog(instance, sel_txt, goods_num,
                    goods_price, goods_pic, goods_attrs, hashMap);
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
    }

    /**
     * Opens the address list in selection mode with request code 1; onActivityResult checks what
     * comes back.
     */
    private void show_dialog() {
        startActivityForResult(new Intent(instance, Ex_Locat_ListActivity.class)
                .putExtra("isSel", true).putExtra("is_new_locat", true), 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 1 only accepts result code 2 from the address list, and it toasts when the
        // returned address or recipient name is empty. Request 2 reloads the cart badge for any
        // result code, because the cart may have changed while it was open.
        if (requestCode == 1) {
            if (resultCode == 2) {
                Ex_Locat_List_Bean.DataBean dataBean = (Ex_Locat_List_Bean.DataBean) data.getSerializableExtra("dataBean");
                if (dataBean == null) {
                    toast("请先选择地址");
                    return;
                }
                String address = dataBean.getShipping_address();
                String name = dataBean.getShipping_name();
                dataBean.getShipping_phone();
                if (TextUtils.isEmpty(address) || TextUtils.isEmpty(name)) {
                    toast("请先选择地址");
                    return;
                }
            }
        } else if (requestCode == 2) {
            getCar_Data();
        }
    }

    @Override
    public void onPagerTouch(boolean isTouch) {
        mIsTouch = isTouch;
        if (mLooperTask != null) {
            if (mIsTouch) mhandler.removeCallbacks(mLooperTask);
            else mhandler.postDelayed(mLooperTask, 6000);
        }
    }

    /**
     * The first image's aspect ratio sets the carousel's default height. For example, a 800x600
     * image on a 1080 px wide screen gives scale 0.75 and a default height of 810 px. The adapter
     * is installed only after that image has loaded. Dots and auto-advance are set up only for two
     * or more images, and a single image stays static.
     */
    private void getAdList(List<String> pic_url_List) {
        if (pic_url_List != null && pic_url_List.size() > 0) {
            // 以第一张图的宽高比作为轮播图的默认高度
            Glide.with(this).load(pic_url_List.get(0)).asBitmap().into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                    int height = resource.getHeight();
                    int width = resource.getWidth();
                    float scale = (float) height / width;
                    int defaultheight = (int) (screenWidth * scale);
                    initViewPager(defaultheight, pic_url_List);
                }
            });

            ll_tag.removeAllViews();
            if (pic_url_List.size() > 1) {
                creatTag(pic_url_List.size());
                // Each call posts another copy of mLooperTask. The first run calls
                // removeCallbacks, which drops every pending copy, so only one cycle is left after
                // that.
                mhandler.postDelayed(mLooperTask, 6000);
            }
        }
    }

    /**
     * Carousel image URLs of the current product. go_share also reads them to pick the share
     * picture.
     */
    private List<String> roll_picList = new ArrayList<>();

    /**
     * Installs an adapter over pic_url_List and a listener that resizes both the carousel and its
     * background container while swiping. Each page's height is screenWidth scaled by that image's
     * own aspect ratio once the image has loaded, and defaultheight until then.
     */
    private void initViewPager(final int defaultheight, List<String> pic_url_List) {

        //初始化图片资源
        my_ad_viewpage.setAdapter(new PagerAdapter() {

            @Override
            public int getCount() {
                // getCount doubles as the place where imgheights is matched to the image count, so
                // that the array exists before any page is created or scrolled.
                if (imgheights == null || imgheights.length != pic_url_List.size()) {
                    imgheights = null;
                    imgheights = new int[pic_url_List.size()];
                }
                // With two or more images the pager reports Integer.MAX_VALUE pages, and every
                // position is mapped back with position % size. This lets the carousel, and the
                // auto-advance that always moves one page on, keep going forward without reaching
                // an end.
                if (pic_url_List != null && pic_url_List.size() > 1) {
                    return Integer.MAX_VALUE;
                }
                return pic_url_List.size();
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                int realPosition = 0;
                if (pic_url_List != null && pic_url_List.size() > 0) {
                    // For example, with 3 images, pager position 7 shows image 7 % 3 = 1.
                    realPosition = position % pic_url_List.size();
                }
                ImageView imageView = new ImageView(instance);
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);

                // 加载图片
                final int i = realPosition;
                Glide.with(getApplicationContext()).load(pic_url_List.get(realPosition)).asBitmap()
                        .into(new ImageViewTarget<Bitmap>(imageView) {
                            @Override
                            protected void setResource(Bitmap loadedImage) {
                                if (loadedImage != null) {
                                    int height = loadedImage.getHeight();
                                    int width = loadedImage.getWidth();
                                    float scale = (float) height / width;
                                    imgheights[i] = (int) (screenWidth * scale);
                                    imageView.setImageBitmap(loadedImage);
                                }
                            }
                        });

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

        my_ad_viewpage.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Interpolates the height between the current page and the next one. For example,
                // with fromheight 810 and toheight 1200 at offset 0.25, the height is 810*0.75 +
                // 1200*0.25 = 907 px after truncation. From the last image, the target is
                // defaultheight, because that slot has no next image.
                int realPosition = 0;
                if (pic_url_List != null && pic_url_List.size() > 0) {
                    realPosition = position % pic_url_List.size();
                }
                int toheight = realPosition + 1 == imgheights.length ? defaultheight : imgheights[realPosition + 1];
                int fromheight = imgheights[realPosition] == 0 ? defaultheight : imgheights[realPosition];
                int height = (int) (fromheight * (1 - positionOffset) + toheight * (positionOffset));
                // The background container is resized together with the pager, and its layout
                // params are cast to LinearLayout's, so viewpage_bg must sit inside a
                // LinearLayout.
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) viewpage_bg.getLayoutParams();
                layoutParams.height = height;
                viewpage_bg.setLayoutParams(layoutParams);
                ViewGroup.LayoutParams params = my_ad_viewpage.getLayoutParams();
                params.height = height;
                my_ad_viewpage.setLayoutParams(params);
            }

            @Override
            public void onPageSelected(int position) {
                if (tags == null) {
                    return;
                }
                if (pic_url_List == null || pic_url_List.size() == 0) {
                    return;
                }
                // Highlights the dot for the real index. For example, with 4 dots and position 9,
                // dot 1 is selected.
                int currentIndex = position % pic_url_List.size();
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
        });
    }

    /**
     * Auto-advance cycle. Unless the carousel is touched, it swaps the ViewPager's private
     * mScroller for a FixedSpeedScroller set to 600 ms, then moves one page forward with
     * animation. If the reflection fails, the exception is swallowed and the default scroller
     * animates the move. Every run reschedules itself 6000 ms later.
     */
    private Runnable mLooperTask = new Runnable() {
        @Override
        public void run() {
            if (!mIsTouch) {
                try {
                    Field field = ViewPager.class.getDeclaredField("mScroller");
                    field.setAccessible(true);
                    if (scroller == null) {//改成自己的ViewPagerScroller
                        scroller = new FixedSpeedScroller(my_ad_viewpage.getContext(), new AccelerateInterpolator());
                    }
                    field.set(my_ad_viewpage, scroller);
                    scroller.setmDuration(600);
                } catch (Exception e) {

                }
                my_ad_viewpage.setCurrentItem(my_ad_viewpage.getCurrentItem() + 1, true);
            }
            // removeCallbacks before re-posting keeps exactly one pending run, even if other code
            // has posted the task too.
            mhandler.removeCallbacks(mLooperTask);
            mhandler.postDelayed(mLooperTask, 6000);
        }
    };

    @Override
    protected void onDestroy() {
        // Stops the self-rescheduling carousel task, which would otherwise keep firing after the
        // activity is gone.
        if (mhandler != null && mLooperTask != null) {
            mhandler.removeCallbacks(mLooperTask);
        }
        super.onDestroy();
    }

    /**
     * 创建小标识
     */
    private void creatTag(int size) {
        // Dots are 40x40 px with 10 px padding on each side and are added to ll_tag in order. Only
        // the first starts as selected, matching the page the pager first shows.
        tags = new ImageView[size];
        for (int i = 0; i < size; i++) {
            ImageView imageView = new ImageView(instance);
            if (i == 0) {
                imageView.setImageResource(R.mipmap.page_point_selected);
            } else {
                imageView.setImageResource(R.mipmap.page_point_normal);
            }
            imageView.setPadding(10, 10, 10, 10);
            imageView.setLayoutParams(new ViewGroup.LayoutParams(40, 40));
            tags[i] = imageView;
            ll_tag.addView(imageView);
        }
    }

    /**
     * Runs the Alipay PayTask with the order string data and passes the raw result to mHandler as
     * message 1. The result is handled on the handler's thread, and the UI is updated there.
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
        // 在子线程中调用支付
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * Created without a Looper during field initialisation, so it handles messages on the thread
     * that builds the activity. Message 1 carries an Alipay result; 2 and 100 to 102 show fixed or
     * supplied text, and 101 and 102 also open the order screen.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1: {
                    PayResult payResult = new PayResult((String) msg.obj);
                    payResult.getResult();

                    // Status "9000" opens the order screen, "8000" only shows the pending toast,
                    // and any other status shows the failure toast and then opens the order
                    // screen.
                    String resultStatus = payResult.getResultStatus();
                    if (TextUtils.equals(resultStatus, "9000")) {
                        startActivity_to(Ex_Order_Activity.class);
                    } else {
                        if (TextUtils.equals(resultStatus, "8000")) {
                            Toast.makeText(instance, "支付结果确认中",
                                    Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(instance, "支付失败", Toast.LENGTH_SHORT)
                                    .show();
                            startActivity_to(Ex_Order_Activity.class);
                        }
                    }
                    break;
                }
                case 2: {
                    Toast.makeText(instance, "检查结果为：" + msg.obj,
                            Toast.LENGTH_SHORT).show();
                    break;
                }
                default:
                    break;
            }
            // The second switch is checked separately from the first, so the codes 100 to 102
            // never clash with 1 and 2.
            switch (msg.what) {
                case 100: {
                    String data = (String) msg.obj;
                    Toast.makeText(instance, data, Toast.LENGTH_SHORT).show();
                    break;
                }
                case 101: {
                    Toast.makeText(instance, "支付成功", Toast.LENGTH_SHORT).show();
                    startActivity_to(Ex_Order_Activity.class);
                    break;
                }
                case 102: {
                    Toast.makeText(instance, "支付失败，请联系商家", Toast.LENGTH_SHORT).show();
                    startActivity_to(Ex_Order_Activity.class);
                    break;
                }
                default:
                    break;
            }
        }

    };

    @Override
    public void set_pick(String txt, String num, HashMap<String, String> map, String price, String img) {
        new_sel_img = img;
        sel_txt = txt;
        goods_num = num;
        tx_ed_attr.setText(txt + "，" + num + "件");
        hashMap = map;
        tx_price.setText(price);
    }

    @Override
    public void onRefresh() {
        if (!isRefresh) {
            isRefresh = true;
            if (!NetWorkUtils.isNetWorkAvailable(instance)) {
                swipeLayout.setRefreshing(false);
                isRefresh = false;
                return;
            }
            if (!TextUtils.isEmpty(goodid)) {
                getDetail(goodid);
            }
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    swipeLayout.setRefreshing(false);
                    isRefresh = false;
                }
            }, 1500);
        }
    }

    @Override
    public void onScrollChange(View view, int l, int t, int oldl, int oldt) {
        int dp = SizeUtils.px2dip(instance, t);
        if (dp >= 250) {
            rel_hide.setVisibility(View.VISIBLE);
            rel_hide.getBackground().mutate().setAlpha(255);
        } else if (dp > 10) {
            rel_hide.setVisibility(View.VISIBLE);
            rel_hide.getBackground().mutate().setAlpha(dp);
        } else {
            rel_hide.setVisibility(View.GONE);
        }
    }
}
