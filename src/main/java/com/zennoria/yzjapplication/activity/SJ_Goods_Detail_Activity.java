/*
 * Shows one merchant's goods item, keeps a per-merchant cart, and hands the cart to checkout. The
 * launching intent supplies the item and merchant ids, the merchant bean with its coupons and
 * cart, and running totals; get_goodsdetail then loads the item text, prices, pictures, comment
 * tabs and recommended goods. Cart changes from the plus/minus buttons, the spec dialog and the
 * cart popup all follow one pattern. Each edits goods_card_list, shifts pay_num and pay_dhq by one
 * unit's price, and refreshes the total text through money_cb, the discount hint through setDK and
 * the counters through setGoodsNum. Leaving through the back key or back image returns the updated
 * merchant bean and totals as the activity result.
 */
package com.zennoria.yzjapplication.activity;

import android.content.Intent;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.RequiresApi;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.adapter.Commission_Adapter;
import com.zennoria.yzjapplication.adapter.Commit_Tab_Adapter;
import com.zennoria.yzjapplication.adapter.Goods_TJ_Adapter;
import com.zennoria.yzjapplication.adapter.Norms_Sel_dialog;
import com.zennoria.yzjapplication.adapter.Part_Assess_Adapter;
import com.zennoria.yzjapplication.adapter.PicPagerAdapter;
import com.zennoria.yzjapplication.adapter.ShowCarAdapter;
import com.zennoria.yzjapplication.alipay.PayResult;
import com.zennoria.yzjapplication.base.BaseActivity;
import com.zennoria.yzjapplication.bean.Cart_GoodsList;
import com.zennoria.yzjapplication.bean.Comment_Bean;
import com.zennoria.yzjapplication.bean.Coupon_Bean;
import com.zennoria.yzjapplication.bean.Ex_Locat_Bean;
import com.zennoria.yzjapplication.bean.Ex_Locat_List_Bean;
import com.zennoria.yzjapplication.bean.SJ_Commit_Bean;
import com.zennoria.yzjapplication.bean.SJ_GoodsDetail_Bean;
import com.zennoria.yzjapplication.bean.SJ_List_Bean;
import com.zennoria.yzjapplication.bean.Show_Arr_Bean;
import com.zennoria.yzjapplication.bean.Show_Goods_Bean;
import com.zennoria.yzjapplication.bean.Specs_Bean;
import com.zennoria.yzjapplication.bean.UserConfig;
import com.zennoria.yzjapplication.custom.FixedSpeedScroller;
import com.zennoria.yzjapplication.custom.MyAd_ViewPager;
import com.zennoria.yzjapplication.custom.MyGridview;
import com.zennoria.yzjapplication.custom.MyList;
import com.zennoria.yzjapplication.exchange.Ex_Img_Adapter;
import com.zennoria.yzjapplication.exchange.Ex_Locat_ListActivity;
import com.zennoria.yzjapplication.exchange.Ex_Order_Activity;
import com.zennoria.yzjapplication.net_http.Api;
import com.zennoria.yzjapplication.net_http.Http_Request;
import com.zennoria.yzjapplication.self_show.dialog.Show_Coupon_Dialog;
import com.zennoria.yzjapplication.self_show.show_activity.Affirm_Order_Activity;
import com.zennoria.yzjapplication.self_show.show_activity.Coupon_Centent_Activity;
import com.zennoria.yzjapplication.self_show.show_activity.Show_Car_Activity;
import com.zennoria.yzjapplication.tools.AnimUtils;
import com.zennoria.yzjapplication.tools.Bar_HeightUtil;
import com.zennoria.yzjapplication.tools.NetWorkUtils;
import com.zennoria.yzjapplication.tools.SizeUtils;
import com.zennoria.yzjapplication.tools.StatusBarUtil;

import java.lang.reflect.Field;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * API 23 is required because the ScrollView scroll listener registered in initView,
 * View.OnScrollChangeListener, exists only from that level.
 */
@RequiresApi(api = Build.VERSION_CODES.M)
public class SJ_Goods_Detail_Activity extends BaseActivity implements ViewPager.OnPageChangeListener,
        MyAd_ViewPager.OnViewPagerTouchListener, SwipeRefreshLayout.OnRefreshListener, View.OnScrollChangeListener,
        Norms_Sel_dialog.Add_Goods_Callback, ShowCarAdapter.SJ_Goods_Car_CB {
    /**
     * Holds this activity so anonymous callbacks and handlers can use it as the Context; it is
     * assigned in getLayoutId.
     */
    private SJ_Goods_Detail_Activity instance;
    private TextView tx_goods_name, tx_price, tx_price_old, tx_assess, comment_num, tx_sale, tx_all_goods, q_num, tx_pay, tx_car,
            coupon_num, coupon_1, coupon_2, coupon_3, tx_msg_des, txt_num_1, txt_num_2, txt_num_3, txt_tag_2, txt_tag_3,
            tx_ed_attr, tx_detail,
            tx_msg_1, tx_msg_2, tx_msg_3, tx_num, tx_pay_order, tx_goods_num, tx_dk, grat_price;
    private boolean isHide;
    private RelativeLayout rel_hide, rel_coupon, bottom_rel, rel_car, rel_root;
    /**
     * Server id of the shown item, sent as "gid" by get_goodsdetail and refre_commit; tapping a
     * recommended item replaces it and reloads.
     */
    private String g_id;
    private ScrollView scroll_view;
    private MyList listview_assess;
    private ShowCarAdapter car_adapter;
    private LinearLayout ll_tag, lin_detail, lin_flag_all, lin_flag_1, lin_flag_2, lin_flag_3, lin_dhq, lin_add,
            lin_see_all, lin_detail_all, lin_price;
    private MyAd_ViewPager my_ad_viewpage;
    private MyGridview my_gridview, mygridview;
    private Commission_Adapter sub_adapter;
    private Goods_TJ_Adapter re_adapter;
    /**
     * Attribute groups parsed by getDetail from "goods_attr"; a non-empty list makes the spec row
     * click finish without a toast.
     */
    private List<Show_Arr_Bean> goods_attrs = new ArrayList<>();
    private List<Comment_Bean> comment_list = new ArrayList<>();
    private List<Coupon_Bean> Coupon_list = new ArrayList<>();
    /**
     * Maps each attribute id to its selected child id, filled by initGoods_Attrs. add_Car and
     * getCart_GoodsBean turn its toString, of the form {key=value, ...}, into a JSONObject. On a
     * JSONException the selection is left out of the request.
     */
    private HashMap<String, String> hashMap = new HashMap<>();
    /**
     * Quantity for the mall cart and order path, kept as text because it is sent as a request
     * parameter; initGoods_Attrs resets it to "1".
     */
    private String goods_num = "1";
    /**
     * sel_gid picks which cart entry drives the tx_num counter; close_status equal to "0" blocks
     * ordering and adding, and any other value, including null, allows them.
     */
    private String sel_txt, sel_gid, close_status;
    private LayoutInflater inflater;
    private SwipeRefreshLayout swipeLayout;
    private boolean isRefresh;
    private ImageView img_shop_car, img_add;
    private PopupWindow popupWindow;
    private View contentView;
    private ListView listview;
    private TextView tx_goods_nm, tx_all;
    private String trader_phone;
    private String trader_order;
    private List<SJ_Commit_Bean.DataBeanX.DataBean> commitBeans = new ArrayList<>();
    /**
     * pay_type selects how money_cb renders the total ("1", "2" or anything else). It starts at
     * "1" and is replaced from the intent's goods bean. sj_rate multiplies the cash total to get
     * the second amount.
     */
    private String sj_rate, pay_type = "1";
    /**
     * Running cash total and second-amount total of the whole merchant cart. They are seeded from
     * the intent, moved by one unit price per add or remove, and returned in the result on exit.
     */
    private double pay_num, pay_dhq;
    /**
     * Cart entries for this merchant, initially the merchant bean's good_car list. showPopwindow
     * hands this same list to ShowCarAdapter, so edits here show up after notifyDataSetChanged.
     */
    private List<SJ_List_Bean.DataBean.GoodBean> goods_card_list = new ArrayList<>();
    private SJ_List_Bean.DataBean.GoodBean goods_bean;
    private SJ_List_Bean.DataBean sj_bean;
    /**
     * Ascending order thresholds of the merchant's coupons and their titles in matching order,
     * built by init_DK and read by setDK.
     */
    private List<Float> floatList = new ArrayList<>();
    private List<String> titleList = new ArrayList<>();
    /**
     * Navigation bar height, added to the popup's bottom offset so the cart popup sits above the
     * bottom bar.
     */
    private int bar_height;
    private Ex_Img_Adapter adapter;
    private Show_Goods_Bean.DataBean data_goods;
    private String goods_pic;
    private String goods_price;
    private boolean isPay;
    private String shipping_fee;
    private String shipping_type;
    private UserConfig userConfig;

    @Override
    protected int getLayoutId() {
        // The activity reference is stored here, and userConfig is fetched, before the layout id
        // is returned.
        instance = this;
        // Makes the status bar translucent on API 19 and above so content draws under it; initView
        // sizes the view_top spacers to the status bar height to push the content back down.
        if (Build.VERSION.SDK_INT >= 19) {
            Window window = getWindow();
            window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        getWindow().addFlags(
                WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        userConfig = UserConfig.instance();
        return R.layout.sj_goods_detail_lay;
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.M)
    protected void initView() {
        inflater = LayoutInflater.from(instance);
        View view_top = find_ViewById(R.id.view_top);
        View view_top_hide = find_ViewById(R.id.view_top_hide);
        // The spacer height equals the status bar height, so the visible header and the fading
        // header both start below the status bar.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, StatusBarUtil.getStatusBarHeight(instance));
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
        // Keeping the list unfocusable stops the enclosing ScrollView from jumping to it when it
        // gets content.
        listview_assess.setFocusable(false);
        tx_sale = (TextView) find_ViewById(R.id.tx_sale);
        tx_all_goods = (TextView) find_ViewById(R.id.tx_all_goods);
        q_num = (TextView) find_ViewById(R.id.q_num);
        lin_dhq = (LinearLayout) find_ViewById(R.id.lin_dhq);
        lin_price = (LinearLayout) find_ViewById(R.id.lin_price);
        grat_price = (TextView) find_ViewById(R.id.grat_price);
        //规格选择框
        RelativeLayout rel_goods_attr = (RelativeLayout) find_ViewById(R.id.rel_goods_attr);
        rel_goods_attr.setOnClickListener(this);
        scroll_view = (ScrollView) find_ViewById(R.id.scroll_view);
        // Scroll offsets drive the fade-in of rel_hide in onScrollChange.
        scroll_view.setOnScrollChangeListener(this);
        ll_tag = (LinearLayout) find_ViewById(R.id.ll_tag);
        // The carousel reports touches to onPagerTouch to pause auto-scroll and reports page
        // changes to onPageSelected to move the dots.
        my_ad_viewpage = (MyAd_ViewPager) find_ViewById(R.id.my_ad_viewpage);
        my_ad_viewpage.setOnViewPagerTouchListener(this);
        my_ad_viewpage.addOnPageChangeListener(this);
        tx_pay = (TextView) find_ViewById(R.id.tx_pay);
        tx_pay.setOnClickListener(this);
        tx_car = (TextView) find_ViewById(R.id.tx_car);
        tx_car.setOnClickListener(this);
        lin_detail = (LinearLayout) find_ViewById(R.id.lin_detail);
        //优惠券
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
        tx_ed_attr = (TextView) find_ViewById(R.id.tx_ed_attr);
        tx_detail = (TextView) find_ViewById(R.id.tx_detail);
        tx_detail.setOnClickListener(this);
        swipeLayout = (SwipeRefreshLayout) find_ViewById(R.id.swipeLayout);
        swipeLayout.setOnRefreshListener(this);
        TextView tx_all_assess = (TextView) find_ViewById(R.id.tx_all_assess);
        tx_all_assess.setOnClickListener(this);
        img_shop_car = (ImageView) find_ViewById(R.id.img_shop_car);
        img_shop_car.setOnClickListener(this);
        ImageView img_more_hide = (ImageView) find_ViewById(R.id.img_more_hide);
        ImageView img_more = (ImageView) find_ViewById(R.id.img_more);
        img_more_hide.setOnClickListener(this);
        img_more.setOnClickListener(this);
        mygridview = (MyGridview) find_ViewById(R.id.mygridview);
        mygridview.setFocusable(false);

        my_gridview = (MyGridview) find_ViewById(R.id.my_gridview);
        my_gridview.setFocusable(false);
        tx_msg_1 = (TextView) find_ViewById(R.id.tx_msg_1);
        tx_msg_2 = (TextView) find_ViewById(R.id.tx_msg_2);
        tx_msg_3 = (TextView) find_ViewById(R.id.tx_msg_3);
        lin_add = (LinearLayout) find_ViewById(R.id.lin_add);
        rel_root = (RelativeLayout) find_ViewById(R.id.rel_root);
        tx_num = (TextView) find_ViewById(R.id.tx_num);
        bottom_rel = (RelativeLayout) find_ViewById(R.id.bottom_rel);
        lin_see_all = (LinearLayout) find_ViewById(R.id.lin_see_all);
        lin_see_all.setOnClickListener(this);
        RelativeLayout rel_all_commit = (RelativeLayout) find_ViewById(R.id.rel_all_commit);
        rel_all_commit.setOnClickListener(this);
        tx_pay_order = (TextView) find_ViewById(R.id.tx_pay_order);
        tx_pay_order.setOnClickListener(this);

        rel_car = (RelativeLayout) find_ViewById(R.id.rel_car);
        tx_goods_num = (TextView) find_ViewById(R.id.tx_goods_num);
        tx_all = (TextView) find_ViewById(R.id.tx_all);
        tx_dk = (TextView) find_ViewById(R.id.tx_dk);
        img_add = (ImageView) find_ViewById(R.id.img_add);
        ImageView img_subtract = (ImageView) find_ViewById(R.id.img_subtract);
        img_add.setOnClickListener(this);
        img_subtract.setOnClickListener(this);
        lin_detail_all = (LinearLayout) find_ViewById(R.id.lin_detail_all);
        // All state for this screen comes from intent extras; without an intent, nothing is loaded
        // and only the navigation bar height is read.
        Intent intent = getIntent();
        if (intent != null) {
            g_id = intent.getStringExtra("g_id");
            trader_phone = intent.getStringExtra("trader_phone");
            trader_order = intent.getStringExtra("trader_order");
            // Missing totals default to 0, which also skips the init_money call below.
            pay_num = intent.getDoubleExtra("pay_num", 0);
            pay_dhq = intent.getDoubleExtra("pay_dhq", 0);
            close_status = intent.getStringExtra("close_status");
            // Only the exact value "0" means the merchant is closed. The order button is greyed
            // and relabelled, though still clickable; viewClick checks the same condition again.
            if (!TextUtils.isEmpty(close_status) && close_status.equals("0")) {
                //商家已休息
                tx_pay_order.setText(getString(R.string.shop_close_yet));
                tx_pay_order.setBackgroundColor(getResources().getColor(R.color.gray_new));
            } else {
                tx_pay_order.setText(getString(R.string.order_now));
                tx_pay_order.setBackgroundColor(getResources().getColor(R.color.red3));
            }
            // The item bean supplies pay_type, sj_rate and sel_gid. Without it, pay_type stays
            // "1", sj_rate stays null, and the plus and minus buttons do nothing.
            goods_bean = (SJ_List_Bean.DataBean.GoodBean) intent.getSerializableExtra("goods_bean");
            if (goods_bean != null) {
                pay_type = goods_bean.getPayType();
                sj_rate = goods_bean.getShopmoneyRate();
                sel_gid = goods_bean.getGid();
            }
            // init_DK must run before setGoodsNum and the add and subtract paths, because setDK
            // reads the thresholds it builds. pay_num is already read above, so init_DK can show
            // the current discount hint.
            sj_bean = (SJ_List_Bean.DataBean) intent.getSerializableExtra("sj_bean");
            if (sj_bean != null) {
                //满减
                init_DK();
                //购物车
                List<SJ_List_Bean.DataBean.GoodBean> card_list = sj_bean.getGood_car();
                if (card_list != null && card_list.size() > 0) {
                    goods_card_list = card_list;
                    setGoodsNum();
                }
            }
            // Asynchronous; the detail views fill in when the response arrives, after initView
            // returns.
            get_goodsdetail();
            // With both totals at zero, tx_all keeps whatever text the layout gives it.
            if (pay_num > 0 || pay_dhq > 0) {
                init_money(pay_num, pay_dhq);
            }
        }
        bar_height = Bar_HeightUtil.getNavigationBarHeightIfRoom(instance);
    }

    /**
     * Collects each coupon's qdiscount as a float, sorted ascending, then walks the thresholds in
     * order and appends the titles of coupons whose value equals each one. A title already present
     * is skipped. For example, coupons with qdiscount "50" and "20" give floatList [20, 50] and
     * titleList [title of 20, title of 50]. A non-numeric qdiscount throws from Float.valueOf.
     */
    private void init_DK() {
        List<SJ_List_Bean.DataBean.ConponBean> conponBeans = sj_bean.getConpon();
        if (conponBeans != null && conponBeans.size() > 0) {
            //存储优惠券信息List
            for (SJ_List_Bean.DataBean.ConponBean bean : conponBeans) {
                floatList.add(Float.valueOf(bean.getQdiscount()));
                // Sorting after every add keeps the list ascending, so the title loop below visits
                // thresholds from lowest to highest.
                Collections.sort(floatList);
            }
            for (float pri : floatList) {
                for (SJ_List_Bean.DataBean.ConponBean bean : conponBeans) {
                    // Matching goes by value, so two coupons with the same threshold both
                    // contribute titles at that position in the walk.
                    if (pri == Float.valueOf(bean.getQdiscount())) {
                        String til = bean.getTitle();
                        if (!TextUtils.isEmpty(til) && !titleList.contains(til)) {
                            titleList.add(til);
                        }
                    }
                }
            }
        } else {
            // No coupons means no discount hint; setDK also hides tx_dk when floatList is empty.
            tx_dk.setVisibility(View.GONE);
        }
        if (pay_num > 0) {
            setDK(pay_num);
        }
    }

    /**
     * Posts to the discover goodsdetail endpoint with only the non-empty identifiers. On success
     * it fills the item views, comment tabs, first comments and recommendations. The progress
     * dialog is shown first and is dismissed in both callbacks. A reply whose code is not 200
     * leaves the screen as it was.
     */
    private void get_goodsdetail() {
        showPrograssDialog(instance, getString(R.string.loading));
        HashMap<String, String> map = new HashMap<>();
        if (!TextUtils.isEmpty(g_id)) {
            map.put("gid", g_id);
        }
        if (!TextUtils.isEmpty(trader_phone)) {
            map.put("trader_phone", trader_phone);
        }
        if (!TextUtils.isEmpty(trader_order)) {
            map.put("trader_order", trader_order);
        }
        Http_Request.post_Data("discover", "goodsdetail", map, new Http_Request.Callback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                dismissProgressDialog();
            }

            @Override
            public void onResponse(String res) {
                try {
                    JSONObject jsonObject = new JSONObject(res);
                    if (jsonObject.getInt("code") == 200) {
                        // The whole reply is mapped to the bean by Gson, while the raw jsonObject
                        // is kept for the nested "detail" maps, which the bean does not expose as
                        // key and value lists.
                        SJ_GoodsDetail_Bean sj_goodsDetail_bean = mGson.fromJson(res, SJ_GoodsDetail_Bean.class);
                        if (sj_goodsDetail_bean != null) {
                            SJ_GoodsDetail_Bean.DataBean dataBean = sj_goodsDetail_bean.getData();
                            if (dataBean != null) {
                                String all = dataBean.getAllCount();
                                // The literal text "null" is treated like a missing count, so the
                                // assess label is hidden instead of showing that word.
                                if (!TextUtils.isEmpty(all) && !all.equals("null")) {
                                    tx_assess.setVisibility(View.VISIBLE);
                                    tx_assess.setText(all + getString(R.string.commion_size));
                                } else {
                                    tx_assess.setVisibility(View.GONE);
                                }
                                //详情
                                SJ_GoodsDetail_Bean.DataBean.DetailBean detailBean = dataBean.getDetail();
                                if (detailBean != null) {
                                    // This must come before init_detail, which reads the key and
                                    // value lists that setData_detailBean fills from the raw JSON.
                                    setData_detailBean(detailBean, jsonObject);
                                    init_detail(detailBean);
                                }
                                List<SJ_GoodsDetail_Bean.DataBean.CommitLableBean> commitLableBeans = dataBean.getCommit_lable();
                                if (commitLableBeans != null && commitLableBeans.size() > 0) {
                                    // Tapping a tag highlights it in the adapter and opens the
                                    // full comment list filtered by that tag's type; tags with an
                                    // empty type do nothing.
                                    final Commit_Tab_Adapter commit_adapter = new Commit_Tab_Adapter(instance, commitLableBeans);
                                    mygridview.setAdapter(commit_adapter);
                                    mygridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                        @Override
                                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                            try {
                                                String type = commitLableBeans.get(position).getType();
                                                if (!TextUtils.isEmpty(type)) {
                                                    if (commit_adapter != null) {
                                                        commit_adapter.onrefre(position);
                                                    }
                                                    startActivity(new Intent(instance, All_Commits_activity.class)
                                                            .putExtra("g_id", g_id)
                                                            .putExtra("trader_phone", trader_phone)
                                                            .putExtra("trader_order", trader_order)
                                                            .putExtra("type", type));
                                                }
                                            } catch (Exception e) {
                                            }
                                        }
                                    });
                                }
                                //评论
                                commitBeans = dataBean.getCommit();
                                // Comments get a new adapter on each load; an empty reply clears
                                // the existing adapter instead of leaving the previous item's
                                // comments visible.
                                if (commitBeans != null && commitBeans.size() > 0) {

                                    sub_adapter = new Commission_Adapter(instance, commitBeans);
                                    listview_assess.setAdapter(sub_adapter);
                                } else {
                                    if (sub_adapter != null) {
                                        sub_adapter.clean();
                                    }
                                }
                                //推荐商品
                                init_recommend(jsonObject);
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Placed after the catch so the dialog also closes when the body is not valid
                // JSON.
                dismissProgressDialog();
            }
        });
    }

    /**
     * Reads data.recommend from the raw reply. Each element is mapped to a DetailBean, and its
     * nested "detail" object is flattened into parallel key and value lists. The result feeds
     * my_gridview. Any exception in the outer block abandons the whole list and leaves the grid as
     * it was.
     */
    private void init_recommend(JSONObject jsonObject) {
        try {
            if (jsonObject.has("data")) {
                JSONObject data = jsonObject.getJSONObject("data");
                if (data.has("recommend")) {
                    JSONArray recommend = data.getJSONArray("recommend");
                    if (recommend != null && recommend.length() > 0) {
                        final List<SJ_GoodsDetail_Bean.DataBean.DetailBean> recommendBeans = new ArrayList<>();
                        for (int i = 0; i < recommend.length(); i++) {
                            // A non-object element throws a ClassCastException, which the outer
                            // catch absorbs, so no recommendation is shown.
                            JSONObject json = (JSONObject) recommend.get(i);
                            SJ_GoodsDetail_Bean.DataBean.DetailBean detailBean = mGson.
                                    fromJson(json.toString(), SJ_GoodsDetail_Bean.DataBean.DetailBean.class);
                            if (json.has("detail")) {
                                // A failure flattening one element's details only drops those
                                // details; the element is still added.
                                try {
                                    JSONObject json_detail = json.getJSONObject("detail");
                                    List<String> key_list = new ArrayList<>();
                                    List<String> value_list = new ArrayList<>();
                                    Iterator<String> it = json_detail.keys();
                                    while (it.hasNext()) {
                                        String key = it.next();
                                        String value = json_detail.getString(key);
                                        key_list.add(key);
                                        value_list.add(value);
                                    }
                                    detailBean.setKey_list(key_list);
                                    detailBean.setValue_list(value_list);
                                } catch (Exception e) {

                                }
                            }
                            recommendBeans.add(detailBean);
                        }
                        if (recommendBeans.size() > 0) {
                            re_adapter = new Goods_TJ_Adapter(instance, recommendBeans);
                            my_gridview.setAdapter(re_adapter);
                            my_gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                    try {
                                        // The page scrolls to the top first so the reloaded item's
                                        // header is in view.
                                        scroll_view.fullScroll(ScrollView.FOCUS_UP);
                                        SJ_GoodsDetail_Bean.DataBean.DetailBean detailBean = recommendBeans.get(position);
                                        if (detailBean != null) {
                                            // Replacing g_id before get_goodsdetail makes the
                                            // request fetch the tapped item.
                                            g_id = detailBean.getGid();
                                            get_goodsdetail();
                                            //刷新数据
                                            if (sj_bean != null) {
                                                // If the merchant's goods list holds the tapped
                                                // item, it becomes goods_bean, so the plus and minus
                                                // buttons act on it. tx_num is zeroed before
                                                // setGoodsNum because setGoodsNum only writes tx_num
                                                // when a cart entry matches sel_gid. With no match,
                                                // goods_bean stays the previous item.
                                                List<SJ_List_Bean.DataBean.GoodBean> g_list = sj_bean.getGood();
                                                if (g_list != null && g_list.size() > 0) {
                                                    for (SJ_List_Bean.DataBean.GoodBean bean : g_list) {
                                                        if (bean.getGid().equals(detailBean.getGid())) {
                                                            goods_bean = bean;
                                                            sel_gid = goods_bean.getGid();
                                                            tx_num.setText("0");
                                                            setGoodsNum();
                                                            break;
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    } catch (Exception e) {

                                    }
                                }
                            });
                        } else {
                            // An empty recommend array clears the old grid; a missing "recommend"
                            // key leaves it unchanged.
                            if (re_adapter != null) {
                                re_adapter.clean();
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {

        }
    }

    /**
     * Flattens data.detail.detail into two lists in key iteration order, so entry i of key_list
     * belongs to entry i of value_list. For example, {"a":"1","b":"2"} becomes [a, b] and [1, 2].
     * If any level is missing, or the parse fails, the bean's lists keep the values Gson gave
     * them.
     */
    private void setData_detailBean(SJ_GoodsDetail_Bean.DataBean.DetailBean detailBean, JSONObject jsonObject) {
        try {
            if (jsonObject.has("data")) {
                JSONObject data = jsonObject.getJSONObject("data");
                if (data.has("detail")) {
                    JSONObject detail = data.getJSONObject("detail");
                    if (detail.has("detail")) {
                        JSONObject json_detail = detail.getJSONObject("detail");
                        List<String> key_list = new ArrayList<>();
                        List<String> value_list = new ArrayList<>();
                        Iterator<String> it = json_detail.keys();
                        while (it.hasNext()) {
                            String key = it.next();
                            String value = json_detail.getString(key);
                            key_list.add(key);
                            value_list.add(value);
                        }
                        detailBean.setKey_list(key_list);
                        detailBean.setValue_list(value_list);
                    }
                }
            }
        } catch (Exception e) {

        }
    }

    /**
     * Fetches the first two comments of one type from discover commit and puts them into
     * commitBeans in place rather than replacing the list. sub_adapter must already exist, meaning
     * get_goodsdetail has set it, before notifyDataSetChanged is called on it. The phone and order
     * parameters use different names here than in get_goodsdetail.
     */
    private void refre_commit(String type) {
        HashMap<String, String> map = new HashMap<>();
        map.put("type", type);
        map.put("page", "1");
        map.put("pagesize", "2");
        if (!TextUtils.isEmpty(trader_phone)) {
            map.put("phone", trader_phone);
        }
        if (!TextUtils.isEmpty(trader_order)) {
            map.put("order", trader_order);
        }
        if (!TextUtils.isEmpty(g_id)) {
            map.put("gid", g_id);
        }
        Http_Request.post_Data("discover", "commit", map, new Http_Request.Callback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String res) {
                try {
                    JSONObject jsonObject = new JSONObject(res);
                    if (jsonObject.getInt("code") == 200) {
                        SJ_Commit_Bean sj_commit_bean = mGson.fromJson(res, SJ_Commit_Bean.class);
                        SJ_Commit_Bean.DataBeanX dataBeanX = sj_commit_bean.getData();
                        if (dataBeanX != null) {
                            List<SJ_Commit_Bean.DataBeanX.DataBean> list = dataBeanX.getData();
                            if (list != null && list.size() > 0) {
                                // Clearing and refilling the same list object keeps sub_adapter's
                                // data reference meaningful; an empty result clears it.
                                commitBeans.clear();
                                commitBeans.addAll(list);
                                sub_adapter.notifyDataSetChanged();
                            } else {
                                commitBeans.clear();
                                sub_adapter.notifyDataSetChanged();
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
     * Copies the detail bean into the header views and picks which price blocks to show. It then
     * rebuilds the extra description rows and resets the carousel to the single main picture.
     */
    private void init_detail(SJ_GoodsDetail_Bean.DataBean.DetailBean detailBean) {
        tx_goods_name.setText(detailBean.getGtitle());
        tx_msg_des.setText(detailBean.getGdes());
        tx_sale.setText(getString(R.string.sale_s) + detailBean.getGsell());
        tx_all_goods.setText(getString(R.string.dh_all_n) + detailBean.getGtotle());
        q_num.setText(detailBean.getShopmoney());
        String yy = detailBean.getGaprice();
        // The old price shows only when it is present, not "0", and different from the current
        // price; for example "99" against "79" shows, while "79" against "79" hides.
        if (!TextUtils.isEmpty(yy) && !yy.equals("0") && !yy.equals(detailBean.getGprice())) {
            tx_price_old.setVisibility(View.VISIBLE);
            tx_price_old.setText(getString(R.string.yy) + yy);
        } else {
            tx_price_old.setVisibility(View.GONE);
        }
        String gact_price = detailBean.getGactPrice();
        // This local pay_type only drives the layout here and does not change the field money_cb
        // reads. "1" shows cash only, "2" shows the second amount only, and any other non-empty
        // value shows both. An empty value leaves visibility as it was.
        String pay_type = detailBean.getPayType();
        if (!TextUtils.isEmpty(pay_type)) {
            if (pay_type.equals("1")) {
                lin_dhq.setVisibility(View.GONE);
                lin_price.setVisibility(View.VISIBLE);
                // A non-empty activity price other than "0" replaces the normal price and reveals
                // grat_price.
                if (!TextUtils.isEmpty(gact_price) && !gact_price.equals("0")) {
                    tx_price.setText(gact_price);
                    grat_price.setVisibility(View.VISIBLE);
                } else {
                    tx_price.setText(detailBean.getGprice());
                    grat_price.setVisibility(View.GONE);
                }
            } else if (pay_type.equals("2")) {
                lin_dhq.setVisibility(View.VISIBLE);
                lin_price.setVisibility(View.GONE);
                grat_price.setVisibility(View.GONE);
            } else {
                lin_dhq.setVisibility(View.VISIBLE);
                lin_price.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(gact_price) && !gact_price.equals("0")) {
                    tx_price.setText(gact_price);
                    grat_price.setVisibility(View.VISIBLE);
                } else {
                    tx_price.setText(detailBean.getGprice());
                    grat_price.setVisibility(View.GONE);
                }
            }
        }
        // The rows are cleared first because this runs again on refresh and on recommended-item
        // taps; otherwise rows from the previous item would stay.
        tx_msg_1.setText("");
        tx_msg_2.setText("");
        tx_msg_3.setText("");
        // The extra rows start collapsed behind lin_see_all, which viewClick expands.
        lin_see_all.setVisibility(View.VISIBLE);
        lin_add.setVisibility(View.GONE);
        lin_add.removeAllViews();
        List<String> key_list = detailBean.getKey_list();
        List<String> value_list = detailBean.getValue_list();
        // Both lists must be non-empty; otherwise the whole description section is hidden.
        if (key_list != null && key_list.size() > 0 && value_list != null && value_list.size() > 0) {
            lin_detail_all.setVisibility(View.VISIBLE);
            init_desc(key_list, value_list);
        } else {
            lin_detail_all.setVisibility(View.GONE);
        }
        String pic = detailBean.getGpic();
        if (!TextUtils.isEmpty(pic)) {
            List<String> pic_list = new ArrayList<>();
            pic_list.add(pic);
            getAdList(pic_list);
        }
    }

    /**
     * Sends the three known keys to the fixed rows tx_msg_1 to tx_msg_3 and appends every other
     * key as a generated row. JSON object keys are unique, so indexOf gives each key its own
     * position in value_list.
     */
    private void init_desc(List<String> key_list, List<String> value_list) {
        for (String key : key_list) {
            if (key.equals(getString(R.string.goods_de))) {
                tx_msg_1.setText(value_list.get(key_list.indexOf(key)));
            } else if (key.equals(getString(R.string.goods_z))) {
                tx_msg_2.setText(value_list.get(key_list.indexOf(key)));
            } else if (key.equals(getString(R.string.goods_f))) {
                tx_msg_3.setText(value_list.get(key_list.indexOf(key)));
            } else {
                add_detail(key, value_list.get(key_list.indexOf(key)));
            }
        }
    }

    /**
     * Inflates one description row and ends the label with a full-width colon unless it already
     * has one; for example, "Size" becomes "Size：".
     */
    private void add_detail(String key, String value) {
        LinearLayout layout_tag = (LinearLayout) inflater.inflate(R.layout.goods_desc, null).findViewById(R.id.lin_root);
        TextView tx_add_name = (TextView) layout_tag.findViewById(R.id.tx_add_name);
        TextView tx_add_msg = (TextView) layout_tag.findViewById(R.id.tx_add_msg);
        tx_add_name.setText(!key.endsWith("：") ? (key + "：") : key);
        tx_add_msg.setText(value);
        lin_add.addView(layout_tag);
    }
    //商品详情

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
                    if (jsonObject.getInt("code") == 200) {
                        JSONObject data_json = jsonObject.getJSONObject("data");
                        if (data_json.has("good")) {
                            JSONObject data = data_json.getJSONObject("good");
                            Show_Goods_Bean.DataBean dataBean = mGson.fromJson(data.toString(), Show_Goods_Bean.DataBean.class);
                            if (dataBean != null) {
                                // data_goods is the source that getCart_GoodsBean reads; until it
                                // is set, the buy button does nothing.
                                data_goods = dataBean;
                                refreView(data_goods);
                            }
                            //规格属性
                            if (data.has("goods_attr")) {
                                JSONArray dataArr = data.getJSONArray("goods_attr");
                                if (dataArr.length() > 0) {
                                    // The previous attributes are cleared only when the new array
                                    // is non-empty, so an empty array keeps the old selection.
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
                        //用户评论
                        if (data_json.has("comment")) {
                            JSONObject comment = data_json.getJSONObject("comment");
                            if (comment.has("list")) {
                                JSONArray list_arr = comment.getJSONArray("list");
                                if (list_arr.length() > 0) {
                                    comment_list.clear();
                                    for (int i = 0; i < list_arr.length(); i++) {
                                        JSONObject json_com = list_arr.getJSONObject(i);
                                        Comment_Bean comment_bean = mGson.fromJson(json_com.toString(), Comment_Bean.class);
                                        comment_list.add(comment_bean);
                                    }
                                    // The header shows how many comments came back in this reply,
                                    // formatted into the comment_num string.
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

                        //可用优惠券
                        if (data_json.has("coupon")) {
                            JSONArray coupon_arr = data_json.getJSONArray("coupon");
                            if (coupon_arr.length() > 0) {
                                Coupon_list.clear();
                                for (int i = 0; i < coupon_arr.length(); i++) {
                                    JSONObject coupon = coupon_arr.getJSONObject(i);
                                    Coupon_Bean coupon_bean = mGson.fromJson(coupon.toString(), Coupon_Bean.class);
                                    Coupon_list.add(coupon_bean);
                                }
                                if (Coupon_list.size() > 0) {
                                    rel_coupon.setVisibility(View.VISIBLE);
                                    // Requires a non-empty Coupon_list, because init_Coupon reads
                                    // the first element unconditionally.
                                    init_Coupon();
                                } else {
                                    rel_coupon.setVisibility(View.GONE);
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

    /**
     * Shows the coupon count and up to three coupon prices, each followed by the R.string.much
     * suffix; for example, two coupons show coupon_1 and coupon_2 and hide coupon_3.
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
     * Holds the parsed address reply from getLocat.
     */
    private Ex_Locat_Bean bean;

    /**
     * Posts to usershopping address and, on code 200, replaces bean with the parsed reply; errors
     * leave it unchanged.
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
                    if (jsonObject.getInt("code") == 200) {
                        bean = mGson.fromJson(res, Ex_Locat_Bean.class);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Mall product identifiers cached by refreView; goodsn keys add_Car, and goodid and goodsn
     * fill getCart_GoodsBean.
     */
    private String goodid, goodsn, cat_name, cat_id;

    /**
     * Caches the product ids and price, writes the title, prices and struck-through original
     * price, and loads the carousel. allPics_all becomes the detail images when there are any,
     * otherwise the carousel pictures; onPageSelected divides by its size.
     */
    private void refreView(Show_Goods_Bean.DataBean dataBean) {

        goodid = dataBean.getId();
        goodsn = dataBean.getGoods_sn();
        cat_name = dataBean.getCat_name();
        cat_id = dataBean.getCat_id();

        tx_goods_name.setText(dataBean.getGoods_title());
        tx_msg_des.setText(dataBean.getShort_title());

        goods_price = dataBean.getPrice();
        tx_price.setText(goods_price);
        tx_price_old.setText(getString(R.string.old_price_) + getString(R.string.yuan_) + dataBean.getOrg_price());
        // STRIKE_THRU draws the line through the old price, and ANTI_ALIAS keeps the text smooth
        // because setFlags replaces all existing paint flags.
        tx_price_old.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        List<String> picList = dataBean.getGoods_pic();
        getAdList(picList);
        allPics_all = new ArrayList<>();
        List<String> imgList = dataBean.getDetail();
        if (imgList != null && imgList.size() > 0) {
            allPics_all = imgList;
        } else {
            allPics_all = picList;
        }


        if (allPics_all != null && allPics_all.size() > 0) {

            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {


                }
            }, 500);


        }

    }

    /**
     * Picks the first child of every attribute as the default, records it in hashMap, and shows
     * the choice with quantity 1. For example, attribute A with children [x, y] and B with [z]
     * gives hashMap {A=x, B=z} and the text "x，z，1件". Attributes without children are skipped.
     */
    private void initGoods_Attrs(List<Show_Arr_Bean> goods_attrs) {
        tx_ed_attr.setText("");
        String txt = "";
        for (Show_Arr_Bean attr : goods_attrs) {
            List<Show_Arr_Bean.ChildBean> childBeans = attr.getChildren();
            if (childBeans != null && childBeans.size() > 0) {
                String str = childBeans.get(0).getId() + "，";
                txt += str;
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

    /**
     * Before the default back handling finishes the activity, the cart and both totals are packed
     * into the result, so the caller sees changes made here. The img_back case in viewClick does
     * the same and must stay in step.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (sj_bean != null) {
                sj_bean.setGood_car(goods_card_list);
                Intent intent = new Intent();
                intent.putExtra("sj_bean", sj_bean);
                intent.putExtra("pay_num", pay_num);
                intent.putExtra("pay_dhq", pay_dhq);
                setResult(RESULT_OK, intent);
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void viewClick(View v) {
        switch (v.getId()) {
            // Reveals the generated description rows that init_detail keeps hidden.
            case R.id.lin_see_all:
                //查看全部详情
                lin_see_all.setVisibility(View.GONE);
                lin_add.setVisibility(View.VISIBLE);
                break;
            case R.id.tx_pay_order:
                if (!TextUtils.isEmpty(close_status) && close_status.equals("0")) {
                    //商家已休息
                    toast(getString(R.string.shop_close));
                } else {
                    get_order();
                }
                break;
            // Same result packing as onKeyDown, then finish; without sj_bean the activity closes
            // with no result set.
            case R.id.img_back:
                if (sj_bean != null) {
                    sj_bean.setGood_car(goods_card_list);
                    Intent intent = new Intent();
                    intent.putExtra("sj_bean", sj_bean);
                    intent.putExtra("pay_num", pay_num);
                    intent.putExtra("pay_dhq", pay_dhq);
                    setResult(RESULT_OK, intent);
                }
                finish();
                break;
            case R.id.rel_coupon:
                if (Coupon_list.size() > 0) {
                    show_Coupon_dialog();
                }
                break;
            // Clears isPay. When attributes exist, it ends here with no further action; otherwise
            // it reports that the item has none.
            case R.id.rel_goods_attr:
                isPay = false;
                if (goods_attrs.size() > 0) {
                    break;
                }
                toast(getString(R.string.arr_no));
                break;
            case R.id.tx_car:
                //加入购物车
                add_Car();
                break;
            case R.id.tx_pay:
                getCart_GoodsBean();
                break;
            case R.id.tx_detail:
                tx_detail.setTextColor(getResources().getColor(R.color.black));

                break;
            case R.id.tx_detail_log:
                tx_detail.setTextColor(getResources().getColor(R.color.gray_));
                break;
            case R.id.tx_all_assess:
                //查看全部评论
                startActivity(new Intent(instance, All_Commits_activity.class)
                        .putExtra("g_id", g_id)
                        .putExtra("trader_phone", trader_phone)
                        .putExtra("trader_order", trader_order));
                break;
            case R.id.img_shop_car:
                showPopwindow();
                break;
            // Empties the whole cart from inside the popup. tx_goods_nm is set because this view
            // exists only in the popup content built by showPopwindow. money_cb receives
            // String.valueOf(0.0), which is "0.0", so the total reads with one decimal here.
            case R.id.lin_clean_all:
                tx_goods_nm.setText("已选择：0件");


                tx_goods_num.setVisibility(View.GONE);
                tx_goods_num.setText("0");
                pay_num = 0;
                pay_dhq = 0;
                tx_num.setText("0");
                money_cb(String.valueOf(pay_num), String.valueOf(pay_dhq), sj_rate);
                tx_dk.setVisibility(View.GONE);
                goods_card_list.clear();
                if (car_adapter != null) {
                    car_adapter.notifyDataSetChanged();
                }
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
                break;
            case R.id.img_more:
            case R.id.img_more_hide:
                //查看更多优惠券
                startActivity_to(Coupon_Centent_Activity.class);
                break;
            case R.id.rel_all_commit:
                //查看评论
                startActivity(new Intent(instance, All_Commits_activity.class)
                        .putExtra("g_id", g_id)
                        .putExtra("trader_phone", trader_phone)
                        .putExtra("trader_order", trader_order));
                break;
            // Closed merchants get a toast; otherwise the current item is added, through the spec
            // dialog if it has specs.
            case R.id.img_add:
                if (!TextUtils.isEmpty(close_status) && close_status.equals("0")) {
                    //商家已休息
                    toast(getString(R.string.shop_close));
                } else {
                    if (goods_bean != null) {
                        roll_add(goods_bean);
                    }
                }
                break;
            // The new quantity comes from the visible counter; for example, "3" calls subtract
            // with 2. At "0", nothing happens.
            case R.id.img_subtract://商品减法
                String num = tx_num.getText().toString();
                if (goods_bean != null && !TextUtils.isEmpty(num)) {
                    int count_cut = Integer.valueOf(num);
                    if (count_cut == 0) {
                        return;
                    }
                    subtract(goods_bean, --count_cut);

                }

                break;
            default:
                break;
        }
    }

    /**
     * Sends an empty token to logout_base. Otherwise it closes the cart popup and opens the pay
     * screen with the merchant bean, whose cart is refreshed first, and pay_num as "money". An
     * empty cart shows a toast, and a missing merchant bean does nothing.
     */
    private void get_order() {
        if (TextUtils.isEmpty(userConfig.token)) {
            logout_base();
        } else {
            //结算
            if (popupWindow != null && popupWindow.isShowing()) {
                popupWindow.dismiss();
            }
            if (sj_bean != null) {
                if (goods_card_list.size() > 0) {
                    sj_bean.setGood_car(goods_card_list);
                    //结算
                    startActivity(new Intent(instance, SJ_Godos_PayActivity.class)
                            .putExtra("sj_bean", sj_bean)
                            .putExtra("money", pay_num));
                } else {
                    toast(getString(R.string.pay_no));
                }
            }
        }
    }

    /**
     * Builds a new popup on each tap over the shared goods_card_list, with this activity as the
     * adapter's callback for plus, minus and remove. tx_goods_nm is assigned before setGoodsNum so
     * the selected-count label gets filled.
     */
    private void showPopwindow() {
        contentView = LayoutInflater.from(instance).inflate(R.layout.goods_car_dialog, null);
        listview = (ListView) contentView.findViewById(R.id.listview);
        car_adapter = new ShowCarAdapter(instance, goods_card_list);
        car_adapter.setCallBack(this);
        listview.setAdapter(car_adapter);
        tx_goods_nm = (TextView) contentView.findViewById(R.id.tx_goods_nm);
        setGoodsNum();
        LinearLayout lin_clean_all = (LinearLayout) contentView.findViewById(R.id.lin_clean_all);
        lin_clean_all.setOnClickListener(this);
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT,

                ViewGroup.LayoutParams.WRAP_CONTENT);


        popupWindow.setFocusable(true);
        // A background drawable is set so taps outside can dismiss the popup, which needs a
        // background on older platform versions.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);
        popupWindow.setTouchable(true);
        popupWindow.setAnimationStyle(R.style.pop_shop_anim);
        // The y offset lifts the popup above the bottom bar; for example, a 150 px bar plus a 0 px
        // navigation bar places it 150 px from the bottom.
        popupWindow.showAtLocation(contentView, Gravity.BOTTOM, 0, bottom_rel.getHeight() + bar_height);
    }

    /**
     * Sets the item's quantity to num and takes one unit's price and second amount off the totals.
     * At num 0, the entry is removed and the counter is zeroed first, because setGoodsNum cannot
     * find a removed entry to reset tx_num. The first cart entry with the same gid gets the new
     * quantity.
     */
    public void subtract(SJ_List_Bean.DataBean.GoodBean goodBean, int num) {
        if (goodBean != null) {
            if (num == 0) {
                goods_card_list.remove(goodBean);
                tx_num.setText("0");
            }


            if (goods_card_list.size() > 0) {
                for (SJ_List_Bean.DataBean.GoodBean goods : goods_card_list) {

                    String gid = goods.getGid();
                    if (!TextUtils.isEmpty(gid) && gid.equals(goodBean.getGid())) {
                        goods.setNum(num);
                        break;
                    }
                }
            }


            double price_add = 0;
            String price = goodBean.getGprice();
            if (!TextUtils.isEmpty(price)) {
                try {
                    price_add = Double.valueOf(price);
                } catch (Exception e) {

                }
            }
            // The totals move by a single unit whatever num is, matching the one-step decrement
            // from img_subtract. For example, pay_num 30 and price "12.5" give 17.5, shown as
            // "17.50".
            pay_num = pay_num - price_add;
            double pay_money = Math.abs(pay_num);
            // The "##0.00" pattern always prints two decimals and at least one integer digit, so
            // 0.5 becomes "0.50". DecimalFormat rounds half-even by default.
            DecimalFormat mFormat = new DecimalFormat("##0.00");
            String formatNum = mFormat.format(pay_money);

            double dhq_add = 0;
            String shopmoney = goodBean.getShopmoney();
            // An empty, "null" or "0" second amount leaves dhq_add at 0, and a non-numeric one is
            // ignored the same way.
            if (!TextUtils.isEmpty(shopmoney) && !shopmoney.equals("null") && !shopmoney.equals("0")) {
                try {
                    dhq_add = Double.valueOf(shopmoney);
                } catch (Exception e) {
                }
            }
            pay_dhq -= dhq_add;
            double pay_money_dhq = Math.abs(pay_dhq);
            DecimalFormat mFormat_dhq = new DecimalFormat("##0.00");
            String formatNum_dhq = mFormat_dhq.format(pay_money_dhq);

            money_cb(formatNum, formatNum_dhq, sj_rate);
            setDK(pay_money);

            // goodBean itself also gets the count, and setGoodsNum then recomputes the badge and
            // counter from the cart list.
            goodBean.setNum(num);
            setGoodsNum();
        }
    }

    /**
     * Items with specs open Norms_Sel_dialog, which calls back into add_goods or
     * add_goods_noSpecs. Items without specs are added directly with quantity 1, and the
     * fly-to-cart animation plays from img_add to rel_car.
     */
    public void roll_add(SJ_List_Bean.DataBean.GoodBean sel_goods) {
        if (sel_goods != null) {
            List<Specs_Bean> specs_beans = sel_goods.getSpecs();
            if (specs_beans != null && specs_beans.size() > 0) {

                Norms_Sel_dialog mdialog = new Norms_Sel_dialog(instance, sel_goods);
                mdialog.setCanceledOnTouchOutside(false);
                mdialog.setAdd_Goods_CallBack(this);
                mdialog.show();
            } else {

                add_goods_pay(sel_goods);
                //抛物线
                AnimUtils.AddToShopAnim(img_add, rel_car, instance, rel_root);
            }
        }
    }

    /**
     * Builds a single-item order from the mall product in data_goods and opens the confirm screen
     * with isCart false. The attribute selection from hashMap is added when it parses. Without
     * data_goods, nothing happens.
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
        dataBean.setPrice(data_goods.getPrice());

        if (!hashMap.isEmpty()) {
            String txt_map = hashMap.toString();
            if (!TextUtils.isEmpty(txt_map)) {
                try {
                    JSONObject jsonObject = new JSONObject(txt_map);
                    dataBean.setGoods_attr_sel(jsonObject.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        startActivity(new Intent(instance, Affirm_Order_Activity.class)
                .putExtra("isCart", false)
                .putExtra("cart_goods", dataBean));
    }

    /**
     * Converts the attribute selection, posts goods_sn, goods_num and the selection to mallcart
     * add, leaving out empty values, and opens the cart screen when the reply code is 200. Other
     * codes toast the server's msg.
     */
    private void add_Car() {
        String txt = "";
        if (!hashMap.isEmpty()) {

            String txt_map = hashMap.toString();
            if (!TextUtils.isEmpty(txt_map)) {
                try {
                    JSONObject jsonObject = new JSONObject(txt_map);
                    txt = jsonObject.toString();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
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
                toast("网络错误");
            }

            @Override
            public void onResponse(String res) {
                try {
                    // The dialog is dismissed before parsing so it goes away even when the body is
                    // not JSON. onError dismisses it as well.
                    dismissProgressDialog();
                    JSONObject jsonObject = new JSONObject(res);
                    if (jsonObject.getInt("code") == 200) {
                        toast(jsonObject.getString("data"));
                        startActivity_to(Show_Car_Activity.class);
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
     * Presents the coupons as a bottom sheet. The decor padding is removed so the MATCH_PARENT
     * width really reaches both screen edges.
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
     * Proceeds to address selection only when refreView has cached a product id; otherwise it
     * toasts.
     */
    private void pay_goods() {
        if (!TextUtils.isEmpty(goodid)) {
            show_dialog();
        } else {
            toast("商品ID丢失了...");
        }
    }

    private void show_dialog() {
        // Request code 1 pairs with the check in onActivityResult; the picker has to answer with
        // result code 2 for its data to be read.
        startActivityForResult(new Intent(instance, Ex_Locat_ListActivity.class).putExtra("isSel", true), 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only answers from request 1 with result code 2 are handled, and only a missing address,
        // name or bean produces a toast. A complete selection leads to no further action here.
        if (requestCode == 1 && resultCode == 2) {
            Ex_Locat_List_Bean.DataBean dataBean = (Ex_Locat_List_Bean.DataBean) data.getSerializableExtra("dataBean");
            if (dataBean != null) {
                //地址、人、电话
                String address = dataBean.getShipping_address();
                String name = dataBean.getShipping_name();
                String phone = dataBean.getShipping_phone();
                if (TextUtils.isEmpty(address) || TextUtils.isEmpty(name)) {
                    toast("请先选择地址");
                }
            } else {
                toast("请先选择地址");
            }
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    /**
     * Pictures whose count sets the modulus for the dot index; refreView assigns it.
     */
    private List<String> allPics_all;

    /**
     * Highlights the dot for the current picture. The position is reduced modulo the picture
     * count; for example, position 7 with 3 pictures selects dot 1. It returns early when there
     * are no dots or no pictures.
     */
    @Override
    public void onPageSelected(int position) {
        if (tags == null) {
            return;
        }

        if (allPics_all == null || allPics_all.size() == 0) {
            return;
        }
        int currentIndex = position % allPics_all.size();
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
     * True while a finger is on the carousel; mLooperTask skips advancing while it is set.
     */
    private boolean mIsTouch = false;

    /**
     * Touching removes the pending auto-scroll; lifting posts it again 6 seconds later, so
     * scrolling resumes a full interval after release.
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


    /**
     * A missing or empty list changes nothing. One picture gets no dots and no auto-scroll. Two or
     * more create dots and start the 6 s loop.
     */
    private void getAdList(List<String> pic_url_List) {
        if (pic_url_List != null && pic_url_List.size() > 0) {
            // goods_pic keeps the first picture.
            goods_pic = pic_url_List.get(0);
            PicPagerAdapter mLooperPagerAdapter = new PicPagerAdapter(instance, pic_url_List);
            my_ad_viewpage.setAdapter(mLooperPagerAdapter);
            // Old dots are removed before new ones are created, so a reload does not stack dot
            // rows.
            ll_tag.removeAllViews();
            if (pic_url_List.size() > 1) {

                creatTag(pic_url_List.size());
                mhandler.postDelayed(mLooperTask, 6000);
            }
        }
    }

    /**
     * Created on the first auto-scroll and reused afterwards, so each tick only re-attaches and
     * re-times it.
     */
    private FixedSpeedScroller scroller;


    /**
     * Advances the carousel by one page every 6 seconds while it is not being touched. Reflection
     * replaces ViewPager's private mScroller with a FixedSpeedScroller set to 600 ms, so the
     * animated change is slower than the default. If reflection fails, the default speed is used.
     */
    private Runnable mLooperTask = new Runnable() {
        @Override
        public void run() {
            if (!mIsTouch) {
                try {
                    Field field = ViewPager.class.getDeclaredField("mScroller");
                    field.setAccessible(true);
                    if (scroller == null) {
                        scroller = new FixedSpeedScroller(my_ad_viewpage.
                                getContext(), new AccelerateInterpolator());
                    }
                    field.set(my_ad_viewpage, scroller);
                    scroller.setmDuration(600);
                } catch (Exception e) {
                }
                my_ad_viewpage.setCurrentItem(my_ad_viewpage.getCurrentItem() + 1, true);
            }
            // Removing its own pending posts before reposting keeps a single loop, even after
            // getAdList posts the task again on a reload.
            mhandler.removeCallbacks(this);
            mhandler.postDelayed(this, 6000);
        }
    };

    @Override
    protected void onDestroy() {
        // Pending auto-scroll posts are removed so the task does not run against a destroyed
        // activity.
        if (mhandler != null && mLooperTask != null) {
            mhandler.removeCallbacks(mLooperTask);
        }
        super.onDestroy();
    }

    private ImageView[] tags;

    /**
     * Creates one 40 by 40 pixel dot with 10 pixel padding per picture, selects the first, and
     * keeps them in tags for onPageSelected.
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
            view.setLayoutParams(new ViewGroup.LayoutParams(40, 40));
            tags[i] = view;
            ll_tag.addView(view);
        }
    }

    /**
     * Runs payment results on the main thread. Message 1 carries the raw result from go_pay; the
     * other codes carry a text toast or a success or failure outcome that opens the order list.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1: {
                    PayResult payResult = new PayResult((String) msg.obj);
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        startActivity_to(Ex_Order_Activity.class);
                    } else if (TextUtils.equals(resultStatus, "8000")) {
                        Toast.makeText(instance, "支付结果确认中",
                                Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(instance, "支付失败", Toast.LENGTH_SHORT).show();
                        startActivity_to(Ex_Order_Activity.class);
                    }
                }
                break;

                case 2: {
                    Toast.makeText(instance, "检查结果为：" + msg.obj, Toast.LENGTH_SHORT).show();
                }
                break;
                case 100:
                    String str = (String) msg.obj;
                    Toast.makeText(instance, str, Toast.LENGTH_SHORT).show();
                    break;
                case 101:
                    Toast.makeText(instance, "支付成功", Toast.LENGTH_SHORT).show();
                    startActivity_to(Ex_Order_Activity.class);
                    break;
                case 102:
                    Toast.makeText(instance, "支付失败，请联系商家", Toast.LENGTH_SHORT).show();
                    startActivity_to(Ex_Order_Activity.class);
                    break;


                default:
                    break;
            }
        }
    };


    /**
     * PayTask.pay blocks until the payment finishes, so it runs on a new thread, and the result
     * reaches mHandler as message 1 for handling on the main thread.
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

        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * isRefresh rejects a second pull while one is running. Without network, the spinner stops at
     * once. Otherwise the detail reloads and the spinner stops after 1.3 seconds, whether or not
     * the reply has arrived.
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
            get_goodsdetail();
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    swipeLayout.setRefreshing(false);
                    isRefresh = false;
                }
            }, 1300);
        }
    }

    @Override
    public void onScrollChange(View view, int l, int t, int oldl, int oldt) {

        // The scroll offset in dp sets how visible the fixed header is. At 250 dp or more it is
        // opaque, from 11 to 249 dp its alpha equals the dp value, and at 10 dp or less it is
        // hidden. For example, 200 px at density 2 is 100 dp, giving alpha 100. mutate keeps the
        // alpha change from reaching other views sharing the same drawable.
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

    /**
     * Spec dialog callback. It copies the chosen item into a new cart entry with the chosen spec
     * text, price, second amount and quantity, then merges it into the cart. The spec list is
     * copied field by field, so the entry does not share Specs_Bean objects with the source item.
     */
    @Override
    public void add_goods(SJ_List_Bean.DataBean.GoodBean sel_goods, String specs, String money, String dhq_num, List<Specs_Bean> specs_beans, int num) {
        if (sel_goods != null) {
            SJ_List_Bean.DataBean.GoodBean goods = new SJ_List_Bean.DataBean.GoodBean(sel_goods.getGprice(), sel_goods.getGid(),
                    sel_goods.getGpic(), sel_goods.getGtitle(), num, sel_goods.getGdes(), sel_goods.getGtotle(),
                    sel_goods.getGsell(), sel_goods.getGcid(), sel_goods.getGaprice(), sel_goods.getGactPrice(),
                    sel_goods.getShopmoney(), sel_goods.getSpecs());
            if (specs_beans != null && specs_beans.size() > 0) {
                List<Specs_Bean> new_list = new ArrayList<>();
                for (Specs_Bean bean : specs_beans) {
                    Specs_Bean specs_bean = new Specs_Bean();
                    specs_bean.setAtt_name(bean.getAtt_name());
                    List<Specs_Bean.OptionBean> optionBeans = bean.getOption();
                    if (optionBeans != null && optionBeans.size() > 0) {
                        List<Specs_Bean.OptionBean> op_list = new ArrayList<>();
                        for (Specs_Bean.OptionBean optionBean : optionBeans) {
                            Specs_Bean.OptionBean op = new Specs_Bean.OptionBean();
                            op.setAttr_sel(optionBean.getAttr_sel());
                            op.setAttr(optionBean.getAttr());
                            op.setPrice(optionBean.getPrice());
                            op_list.add(op);
                        }
                        specs_bean.setOption(op_list);
                    }
                    new_list.add(specs_bean);
                }
                goods.setSpecs(new_list);
            }
            goods.setSpecs_sel(specs);
            goods.setNum(num);
            goods.setGprice(money);
            goods.setShopmoney(dhq_num);
            goods.setPayType(sel_goods.getPayType());
            // An entry merges only when both gid and a non-empty spec text match. For example, gid
            // 5 "red" with quantity 2 plus gid 5 "red" with num 1 gives quantity 3, while gid 5
            // "blue" is appended as a new entry. is_add ends true only when the loop breaks on a
            // match.
            boolean is_add = false;
            if (goods_card_list.size() > 0) {
                for (SJ_List_Bean.DataBean.GoodBean goodBean : goods_card_list) {
                    String gid = goodBean.getGid();
                    String sel = goodBean.getSpecs_sel();

                    if (!TextUtils.isEmpty(gid) && gid.equals(goods.getGid()) && !TextUtils.isEmpty(sel) && sel.equals(goods.getSpecs_sel())) {

                        int index = goods_card_list.indexOf(goodBean);
                        int all_num = goods_card_list.get(index).getNum();
                        goods_card_list.get(index).setNum(all_num + num);
                        is_add = true;
                        break;
                    } else {
                        is_add = false;
                    }
                }
            } else {
                is_add = true;
                goods_card_list.add(goods);
            }
            if (!is_add) {
                goods_card_list.add(goods);
            }
            double price_add = 0;
            String price = goods.getGprice();
            if (!TextUtils.isEmpty(price)) {
                try {
                    price_add = Double.valueOf(price);
                } catch (Exception e) {

                }
            }
            // The parsed money value is added to the total once, whatever num is; a non-numeric
            // value adds nothing.
            pay_num += price_add;
            double pay_money = Math.abs(pay_num);
            DecimalFormat mFormat = new DecimalFormat("##0.00");
            String formatNum = mFormat.format(pay_money);

            double dhq_add = 0;
            String shopmoney = goods.getShopmoney();
            if (!TextUtils.isEmpty(shopmoney) && !shopmoney.equals("null") && !shopmoney.equals("0")) {
                try {
                    dhq_add = Double.valueOf(shopmoney);
                } catch (Exception e) {
                }
            }
            pay_dhq += dhq_add;
            double pay_money_dhq = Math.abs(pay_dhq);
            DecimalFormat mFormat_dhq = new DecimalFormat("##0.00");
            String formatNum_dhq = mFormat_dhq.format(pay_money_dhq);

            money_cb(formatNum, formatNum_dhq, sj_rate);
            setDK(pay_money);
            setGoodsNum();
            AnimUtils.AddToShopAnim(img_add, rel_car, instance, rel_root);
        }
    }

    /**
     * Spec-less dialog callback. It builds the cart entry like add_goods but merges on gid alone,
     * so any entry with the same gid absorbs the new quantity.
     */
    @Override
    public void add_goods_noSpecs(SJ_List_Bean.DataBean.GoodBean sel_goods, String money, String dhq_num, int num) {
        if (sel_goods != null) {
            SJ_List_Bean.DataBean.GoodBean goods = new SJ_List_Bean.DataBean.GoodBean(sel_goods.getGprice(), sel_goods.getGid(),
                    sel_goods.getGpic(), sel_goods.getGtitle(), num, sel_goods.getGdes(), sel_goods.getGtotle(),
                    sel_goods.getGsell(), sel_goods.getGcid(), sel_goods.getGaprice(), sel_goods.getGactPrice(),
                    sel_goods.getShopmoney(), sel_goods.getSpecs());
            goods.setNum(num);
            goods.setGprice(money);
            goods.setShopmoney(dhq_num);
            goods.setPayType(sel_goods.getPayType());
            boolean is_add = false;
            if (goods_card_list.size() > 0) {
                for (SJ_List_Bean.DataBean.GoodBean goodBean : goods_card_list) {
                    String gid = goodBean.getGid();
                    if (!TextUtils.isEmpty(gid) && gid.equals(goods.getGid())) {
                        int index = goods_card_list.indexOf(goodBean);
                        int all_num = goods_card_list.get(index).getNum();
                        goods_card_list.get(index).setNum(all_num + num);
                        is_add = true;
                        break;
                    } else {
                        is_add = false;
                    }
                }
            } else {
                is_add = true;
                goods_card_list.add(goods);
            }
            if (!is_add) {
                goods_card_list.add(goods);
            }
            double price_add = 0;
            String price = goods.getGprice();
            if (!TextUtils.isEmpty(price)) {
                try {
                    price_add = Double.valueOf(price);
                } catch (Exception e) {

                }
            }
            pay_num += price_add;
            double pay_money = Math.abs(pay_num);
            DecimalFormat mFormat = new DecimalFormat("##0.00");
            String formatNum = mFormat.format(pay_money);

            double dhq_add = 0;
            String shopmoney = goods.getShopmoney();
            if (!TextUtils.isEmpty(shopmoney) && !shopmoney.equals("null") && !shopmoney.equals("0")) {
                try {
                    dhq_add = Double.valueOf(shopmoney);
                } catch (Exception e) {
                }
            }
            pay_dhq += dhq_add;
            double pay_money_dhq = Math.abs(pay_dhq);
            DecimalFormat mFormat_dhq = new DecimalFormat("##0.00");
            String formatNum_dhq = mFormat_dhq.format(pay_money_dhq);

            money_cb(formatNum, formatNum_dhq, sj_rate);
            setDK(pay_money);
            setGoodsNum();
            AnimUtils.AddToShopAnim(img_add, rel_car, instance, rel_root);
        }
    }

    /**
     * Shows the title of the highest coupon threshold reached by pay_money. With thresholds [20,
     * 50, 100] and titles [A, B, C], 10 hides the hint, 60 shows B and 150 shows C. Titles are
     * written only when titleList has at least one per threshold; otherwise the hint keeps its
     * previous text.
     */
    private void setDK(double pay_money) {
        if (floatList != null && floatList.size() > 0) {
            int size = floatList.size();

            if (pay_money < floatList.get(0)) {
                tx_dk.setVisibility(View.GONE);
            } else if (pay_money >= floatList.get(size - 1)) {
                tx_dk.setVisibility(View.VISIBLE);
                if (titleList.size() > size - 1) {
                    tx_dk.setText(titleList.get(size - 1));
                }
            } else {
                // Here pay_money is at least the first threshold and below the last, so some i
                // satisfies floatList[i] <= pay_money < floatList[i + 1], and the loop stops
                // before i + 1 passes the end.
                if (size >= 2) {
                    tx_dk.setVisibility(View.VISIBLE);
                    for (int i = 0; i < size; i++) {
                        if (pay_money >= floatList.get(i) && pay_money < floatList.get(i + 1)) {
                            if (titleList.size() > size - 1) {
                                tx_dk.setText(titleList.get(i));
                            }
                            break;
                        }
                    }
                }
            }
        } else {
            tx_dk.setVisibility(View.GONE);
        }
    }

    /**
     * Formats the totals passed in from the intent into two-decimal text for money_cb. The
     * parameters shadow the fields of the same name and leave them unchanged.
     */
    private void init_money(double pay_num, double pay_dhq) {
        double pay_money = Math.abs(pay_num);
        DecimalFormat mFormat = new DecimalFormat("##0.00");
        String formatNum = mFormat.format(pay_money);

        double pay_money_dhq = Math.abs(pay_dhq);
        DecimalFormat mFormat_dhq = new DecimalFormat("##0.00");
        String formatNum_dhq = mFormat_dhq.format(pay_money_dhq);

        money_cb(formatNum, formatNum_dhq, sj_rate);

    }

    /**
     * Writes the total line according to the field pay_type. "1" shows cash only. "2" shows the
     * second amount only, computed as ceil(rate times cash) when rate is usable, else dhq_num as
     * given. Any other value shows "cash/second". For example, rate "1.5" and cash "12.30" give
     * ceil(18.45) = 19. An empty pay_type leaves the text unchanged.
     */
    private void money_cb(String num, String dhq_num, String rate) {
        if (!TextUtils.isEmpty(pay_type)) {
            if (pay_type.equals("1")) {
                tx_all.setText(getString(R.string.should_pay) + num);

            } else if (pay_type.equals("2")) {
                if (!TextUtils.isEmpty(num)) {
                    // A rate that is empty, "0" or "null" falls back to the summed second amount,
                    // as does a parse failure in the catch below.
                    if (!TextUtils.isEmpty(rate) && !rate.equals("0") && !rate.equals("null")) {
                        try {
                            float f_rate = Float.valueOf(rate);
                            float f_num = Float.valueOf(num);
                            tx_all.setText(getString(R.string.should_pay_dhq) + (int) Math.ceil(f_rate * f_num) + Api.shopMoneyName);
                        } catch (Exception e) {
                            tx_all.setText(getString(R.string.should_pay_dhq) + dhq_num + Api.shopMoneyName);
                        }
                    } else {
                        tx_all.setText(getString(R.string.should_pay_dhq) + dhq_num + Api.shopMoneyName);
                    }
                } else {
                    tx_all.setText(getString(R.string.should_pay_dhq) + dhq_num + Api.shopMoneyName);
                }
            } else {
                if (!TextUtils.isEmpty(num)) {
                    if (!TextUtils.isEmpty(rate) && !rate.equals("0") && !rate.equals("null")) {
                        try {
                            float f_rate = Float.valueOf(rate);
                            float f_num = Float.valueOf(num);
                            tx_all.setText(getString(R.string.should_pay) + num + "/" + (int) Math.ceil(f_rate * f_num) + Api.shopMoneyName);
                        } catch (Exception e) {
                            tx_all.setText(getString(R.string.should_pay) + num + "/" + dhq_num + Api.shopMoneyName);
                        }
                    } else {
                        tx_all.setText(getString(R.string.should_pay) + num + "/" + dhq_num + Api.shopMoneyName);
                    }
                } else {
                    tx_all.setText(getString(R.string.should_pay) + num + "/" + dhq_num + Api.shopMoneyName);
                }
            }
        }
    }

    /**
     * Cart popup plus callback. It adds one unit's price and second amount to the totals, then
     * stores the new quantity on the entry and refreshes the counters. The cart list itself is not
     * re-sorted or merged here.
     */
    @Override
    public void add_goods(SJ_List_Bean.DataBean.GoodBean goodBean, int num) {
        //购物车添加
        if (goodBean != null) {
            double price_add = 0;
            String pricr = goodBean.getGprice();
            if (!TextUtils.isEmpty(pricr)) {
                try {
                    price_add = Double.valueOf(pricr);
                } catch (Exception e) {

                }
            }
            pay_num = pay_num + price_add;
            double pay_money = Math.abs(pay_num);
            DecimalFormat mFormat = new DecimalFormat("##0.00");
            String formatNum = mFormat.format(pay_money);

            double dhq_add = 0;
            String shopmoney = goodBean.getShopmoney();
            if (!TextUtils.isEmpty(shopmoney) && !shopmoney.equals("null") && !shopmoney.equals("0")) {
                try {
                    dhq_add = Double.valueOf(shopmoney);
                } catch (Exception e) {
                }
            }
            pay_dhq += dhq_add;
            double pay_money_dhq = Math.abs(pay_dhq);
            DecimalFormat mFormat_dhq = new DecimalFormat("##0.00");
            String formatNum_dhq = mFormat_dhq.format(pay_money_dhq);

            money_cb(formatNum, formatNum_dhq, sj_rate);
            setDK(pay_money);

            goodBean.setNum(num);
            setGoodsNum();
        }
    }


    /**
     * Cart popup minus callback. It takes one unit off both totals and stores the lowered
     * quantity; Math.abs keeps the displayed totals non-negative.
     */
    @Override
    public void subtract_goods(SJ_List_Bean.DataBean.GoodBean goodBean, int num) {
        if (goodBean != null) {

            double price_add = 0;
            String price = goodBean.getGprice();
            if (!TextUtils.isEmpty(price)) {
                try {
                    price_add = Double.valueOf(price);
                } catch (Exception e) {
                }
            }
            pay_num = pay_num - price_add;
            double pay_money = Math.abs(pay_num);
            DecimalFormat mFormat = new DecimalFormat("##0.00");
            String formatNum = mFormat.format(pay_money);

            double dhq_add = 0;
            String shopmoney = goodBean.getShopmoney();
            if (!TextUtils.isEmpty(shopmoney) && !shopmoney.equals("null") && !shopmoney.equals("0")) {
                try {
                    dhq_add = Double.valueOf(shopmoney);
                } catch (Exception e) {

                }
            }
            pay_dhq -= dhq_add;
            double pay_money_dhq = Math.abs(pay_dhq);
            DecimalFormat mFormat_dhq = new DecimalFormat("##0.00");
            String formatNum_dhq = mFormat_dhq.format(pay_money_dhq);

            money_cb(formatNum, formatNum_dhq, sj_rate);
            setDK(pay_money);
            goodBean.setNum(num);
            setGoodsNum();
        }
    }

    /**
     * Cart popup removal callback. It drops the entry, re-binds the adapter, and takes one unit's
     * price and second amount off the totals. tx_num is zeroed before setGoodsNum, which sets it
     * again only if the current item still has an entry.
     */
    @Override
    public void update(SJ_List_Bean.DataBean.GoodBean goodBean, int num) {
        if (goodBean != null) {

            goods_card_list.remove(goodBean);
            tx_num.setText("0");
            if (car_adapter != null) {
                car_adapter.setData(goods_card_list);
                car_adapter.notifyDataSetChanged();
            }
            setGoodsNum();

            double price_add = 0;
            String price = goodBean.getGprice();
            if (!TextUtils.isEmpty(price)) {
                try {
                    price_add = Double.valueOf(price);
                } catch (Exception e) {
                }
            }
            pay_num = pay_num - price_add;
            double pay_money = Math.abs(pay_num);
            DecimalFormat mFormat = new DecimalFormat("##0.00");
            String formatNum = mFormat.format(pay_money);

            double dhq_add = 0;
            String shopmoney = goodBean.getShopmoney();
            if (!TextUtils.isEmpty(shopmoney) && !shopmoney.equals("null") && !shopmoney.equals("0")) {
                try {
                    dhq_add = Double.valueOf(shopmoney);
                } catch (Exception e) {

                }
            }
            pay_dhq -= dhq_add;
            double pay_money_dhq = Math.abs(pay_dhq);
            DecimalFormat mFormat_dhq = new DecimalFormat("##0.00");
            String formatNum_dhq = mFormat_dhq.format(pay_money_dhq);

            money_cb(formatNum, formatNum_dhq, sj_rate);
            setDK(pay_money);

            goodBean.setNum(num);

        }
    }

    /**
     * Sums quantities across all cart entries for the badge; entries with 2 and 3 give 5. tx_num
     * shows the quantity of the entry whose gid equals sel_gid; when several entries share that
     * gid, for example different specs, the last one wins. With no match, tx_num is left as it
     * was.
     */
    private void setGoodsNum() {
        if (goods_card_list != null && goods_card_list.size() > 0) {
            int all_num = goods_card_list.size();
            if (goods_card_list.size() > 0) {
                all_num = 0;
                for (SJ_List_Bean.DataBean.GoodBean bean : goods_card_list) {
                    all_num += bean.getNum();
                    if (!TextUtils.isEmpty(sel_gid) && sel_gid.equals(bean.getGid())) {
                        tx_num.setText(String.valueOf(bean.getNum()));
                    }

                }
            }
            if (tx_goods_nm != null) {
                tx_goods_nm.setText("已选择：" + all_num + "件");
            }

            if (all_num > 0) {
                tx_goods_num.setVisibility(View.VISIBLE);
                tx_goods_num.setText(String.valueOf(all_num));
            } else {
                tx_goods_num.setVisibility(View.GONE);
            }
        } else {
            tx_goods_num.setVisibility(View.GONE);
            tx_goods_num.setText("0");
            if (tx_goods_nm != null) {
                tx_goods_nm.setText("已选择：0件");
            }
        }
    }

    /**
     * Direct add for items without specs. It creates a quantity-1 copy, merges it on gid by adding
     * 1 to an existing entry or appends it, then adds one unit to both totals and refreshes the
     * discount hint and counters.
     */
    private void add_goods_pay(SJ_List_Bean.DataBean.GoodBean sel_goods) {

        if (sel_goods != null) {
            SJ_List_Bean.DataBean.GoodBean goods = new SJ_List_Bean.DataBean.GoodBean(sel_goods.getGprice(), sel_goods.getGid(),
                    sel_goods.getGpic(), sel_goods.getGtitle(), 1, sel_goods.getGdes(), sel_goods.getGtotle(),
                    sel_goods.getGsell(), sel_goods.getGcid(), sel_goods.getGaprice(), sel_goods.getGactPrice(),
                    sel_goods.getShopmoney(), sel_goods.getSpecs());

            goods.setNum(1);
            goods.setGprice(sel_goods.getGprice());
            goods.setShopmoney(sel_goods.getShopmoney());
            goods.setPayType(sel_goods.getPayType());
            boolean is_add = false;
            if (goods_card_list.size() > 0) {
                for (SJ_List_Bean.DataBean.GoodBean goodBean : goods_card_list) {
                    String gid = goodBean.getGid();

                    if (!TextUtils.isEmpty(gid) && gid.equals(goods.getGid())) {

                        int index = goods_card_list.indexOf(goodBean);
                        int all_num = goods_card_list.get(index).getNum();
                        goods_card_list.get(index).setNum(goods.getNum() + all_num);
                        is_add = true;
                        break;
                    } else {
                        is_add = false;
                    }
                }
            } else {
                is_add = true;
                goods_card_list.add(goods);
            }
            if (!is_add) {
                goods_card_list.add(goods);
            }
            double price_add = 0;
            String price = goods.getGprice();
            if (!TextUtils.isEmpty(price)) {
                try {
                    price_add = Double.valueOf(price);
                } catch (Exception e) {

                }
            }
            pay_num = pay_num + price_add;
            double pay_money = Math.abs(pay_num);
            DecimalFormat mFormat = new DecimalFormat("##0.00");
            String formatNum = mFormat.format(pay_money);

            double dhq_add = 0;
            String shopmoney = goods.getShopmoney();
            if (!TextUtils.isEmpty(shopmoney) && !shopmoney.equals("null") && !shopmoney.equals("0")) {
                try {
                    dhq_add = Double.valueOf(shopmoney);
                } catch (Exception e) {
                }
            }
            pay_dhq += dhq_add;
            double pay_money_dhq = Math.abs(pay_dhq);
            DecimalFormat mFormat_dhq = new DecimalFormat("##0.00");
            String formatNum_dhq = mFormat_dhq.format(pay_money_dhq);

            money_cb(formatNum, formatNum_dhq, sj_rate);

            setDK(pay_money);
            setGoodsNum();
        }
    }
}
