/*
 * Runs the checkout screen for a shop order. It reads the shop data and order amount from the
 * starting Intent, lets the user pick dine-in or delivery, a coupon, a payment method, an
 * appointment day and a party size, and asks the server for a price quote after these changes.
 * initDataView fills the screen, then calls make_JSON and buy_price; each selector rebuilds or
 * reuses order_bean and calls buy_price again, whose response rewrites the totals. The pay button
 * rebuilds the order into order_bean_pay and calls buy_order. buy_order hands the returned string
 * to the Alipay SDK on a worker thread, opens it in a web page for WeChat pay, or goes straight to
 * the order list. Payment results come back through mHandler or onActivityResult, which also
 * receives the delivery address the user picks.
 */
package com.zennoria.yzjapplication.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.google.gson.JsonIOException;
import com.google.gson.JsonObject;
import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.adapter.ConpouAdapter;
import com.zennoria.yzjapplication.adapter.PayCarAdapter;
import com.zennoria.yzjapplication.alipay.PayResult;
import com.zennoria.yzjapplication.base.BaseActivity;
import com.zennoria.yzjapplication.bean.Ex_Locat_List_Bean;
import com.zennoria.yzjapplication.bean.SJ_List_Bean;
import com.zennoria.yzjapplication.bean.SJ_Order_Bean;
import com.zennoria.yzjapplication.bean.Specs_Bean;
import com.zennoria.yzjapplication.bean.Union_Coupon;
import com.zennoria.yzjapplication.bean.UserConfig;
import com.zennoria.yzjapplication.custom.MyList;
import com.zennoria.yzjapplication.custom.ShowPayDialog;
import com.zennoria.yzjapplication.exchange.Ex_Locat_ListActivity;
import com.zennoria.yzjapplication.net_http.Api;
import com.zennoria.yzjapplication.net_http.Http_Request;
import com.zennoria.yzjapplication.net_http.Image_load;
import com.zennoria.yzjapplication.tools.DateUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

import org.feezu.liuli.timeselector.TimeSelector;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements ShowPayDialog.Sel_Way_CallBack so that the payment-method dialog shown from the pay
 * button can call back into open_wx or open_zfb.
 */
public class SJ_Godos_PayActivity extends BaseActivity implements ShowPayDialog.Sel_Way_CallBack {
    private UserConfig userConfig;
    private TextView sj_msg_1, sj_msg_2, youhui_no, youhui_sel, tx_money, tx_all_money, tx_cut_money, user_tip,
            tx_time_sel, tx_fee, pay_type, tx_txt, tx_sel_dn, tx_sel_ws, people_num, cover_money, cover_money_1;
    /**
     * True means the order is dine-in and "店内" is sent; false means delivery and "外送" is sent. It
     * starts true and changes only in initDataView (shop type "2") and the lin_type_sel toggle.
     */
    private boolean isDN = true;
    private ImageView user_icon;
    /**
     * Assigned in getLayoutId and used as the Context for toasts, pickers, adapters, inflaters and
     * the payment SDK.
     */
    private SJ_Godos_PayActivity instance;
    private MyList my_list;
    private RelativeLayout rel_youhui, rel_pay_type, rel_time_sel, rel_deliver_fee, rel_user_yh, cover_num,
    rel_cover_money, rel_cover_money_1;
    /**
     * Holds the shop's coupons whose threshold is not above money. initDataView fills it once and
     * it backs the coupon popup; a second fill would append duplicates.
     */
    private List<SJ_List_Bean.DataBean.ConponBean> conponBeanList = new ArrayList<>();
    /**
     * Order amount taken from the Intent; here it is only used to filter coupons by their
     * threshold.
     */
    private double money;
    /**
     * Coupon row most recently tapped in the popup. The confirm button applies it, and the pay
     * button reads it whether or not it was confirmed.
     */
    private SJ_List_Bean.DataBean.ConponBean sel_bean;
    private List<SJ_List_Bean.DataBean.GoodBean> goodBeans;
    /**
     * Order payload used for price quotes; rebuilt when a coupon is applied.
     */
    private SJ_Order_Bean order_bean;
    /**
     * Order payload built at pay time; open_wx and open_zfb reuse it after the dialog closes.
     */
    private SJ_Order_Bean order_bean_pay;
    private PopupWindow popupWindow;
    private View contentView;
    /**
     * Last coupon passed to apply_coupon; showPop uses it to preselect that row.
     */
    private SJ_List_Bean.DataBean.ConponBean firBean;
    private String type;   //支付类型 1:现金支付  2:兑换券支付
    private List<String> key_code; //支付方式key
    private List<String> value_code; //支付方式value
    /**
     * False when the shop type is "1" or "2", which locks the dine-in/delivery toggle to the
     * shop's only mode.
     */
    private boolean can_sel = true;
    /**
     * "1" selects cash display and cash payment handling; any other key is treated as coupon
     * payment. It is sent to the server as payType.
     */
    private String pay_type_way = "1";
    private SJ_List_Bean.DataBean sj_bean;

    private LinearLayout lin_zfb, cash_pay, lin_union_coupon, lin_locat;
    /**
     * The delivery fields stay null until an address is returned through onActivityResult.
     */
    private String stype, address_wm, name_wm, add_phone, lat, lng; //店铺类型及外送地址信息
    private String deliverFee; //配送费用
    private String yy_time; // 预约时间
    private String txt_1, txt_2; //联系人, 地址
    /**
     * Never reassigned in this class, so every cover-charge check here takes its true branch.
     */
    private boolean cover_charge = true; //是否加收就餐费
    private TimeSelector timeSelectorlector;
    private LinearLayout lin_type_sel;
    /**
     * Party size sent as persons for dine-in orders; starts at "1" and is set by the number
     * picker.
     */
    private String people_cover_num = "1";
    /**
     * A Handler built with no arguments binds to the looper of the thread creating the activity,
     * the main thread, so handleMessage can update views with results posted from the payment
     * thread.
     */
    private Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // PayResult parses the raw result string that go_pay obtained from
                    // PayTask.pay.
                    PayResult payResult = new PayResult((String) msg.obj);
                    // 支付宝返回此次支付结果及加签，建议对支付宝签名信息拿签约时支付宝提供的公钥做验签
                    String resultInfo = payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // A confirmed payment leads straight to the order list without a toast.
                        startActivity_to(Sj_Order_List_activity.class);
                    } else {
                        // 判断resultStatus 为非9000则代表可能支付失败
                        // "8000"代表支付结果因为支付渠道原因或者系统原因还在等待支付结果确认，
                        // 最终交易是否成功以服务端异步通知为准（小概率状态）
                        if (TextUtils.equals(resultStatus, "8000")) {
                            Toast.makeText(instance, "支付结果确认中", Toast.LENGTH_SHORT).show();

                        } else {
                            // 其他值就可以判断为支付失败，包括用户主动取消支付，或者系统返回的错误
                            Toast.makeText(instance, "支付失败", Toast.LENGTH_SHORT).show();
                        }
                        // Both the pending ("8000") and failed outcomes still move on to the order
                        // list after their toast.
                        startActivity_to(Sj_Order_List_activity.class);
                    }
                    break;
                // Cases 2, 100, 101 and 102 only show text and possibly open the order list;
                // go_pay in this class sends only what 1.
                case 2:
                    Toast.makeText(instance, "检查结果为：" + msg.obj, Toast.LENGTH_SHORT).show();
                    break;
                case 100:
                    String str = (String) msg.obj;
                    Toast.makeText(instance, str, Toast.LENGTH_SHORT).show();
                    break;
                case 101:
                    Toast.makeText(instance, "支付成功", Toast.LENGTH_SHORT).show();
                    startActivity_to(Sj_Order_List_activity.class);
                    break;
                case 102:
                    Toast.makeText(instance, "支付失败，请联系商家", Toast.LENGTH_SHORT).show();
                    startActivity_to(Sj_Order_List_activity.class);
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected int getLayoutId() {
        // instance and userConfig are assigned here, and initView and the later callbacks read
        // both.
        instance = this;
        userConfig = UserConfig.instance();
        return R.layout.sj_goods_pay;
    }

    @Override
    protected void initView() {
        // Each view that gets this activity as its click listener has a matching case in
        // viewClick's switch.
        lin_type_sel = (LinearLayout) find_ViewById(R.id.lin_type_sel);
        lin_type_sel.setOnClickListener(this);
        tx_sel_dn = (TextView) find_ViewById(R.id.tx_sel_dn);
        tx_sel_ws = (TextView) find_ViewById(R.id.tx_sel_ws);
        lin_locat = (LinearLayout) find_ViewById(R.id.lin_locat);
        lin_locat.setOnClickListener(this);


        ImageView img_back = (ImageView) find_ViewById(R.id.img_back);
        img_back.setOnClickListener(this);

        my_list = (MyList) find_ViewById(R.id.my_list);
        sj_msg_1 = (TextView) find_ViewById(R.id.sj_msg_1);
        sj_msg_2 = (TextView) find_ViewById(R.id.sj_msg_2);
        rel_youhui = (RelativeLayout) find_ViewById(R.id.rel_youhui);
        rel_youhui.setOnClickListener(this);

        youhui_no = (TextView) find_ViewById(R.id.youhui_no);
        youhui_sel = (TextView) find_ViewById(R.id.youhui_sel);
        tx_money = (TextView) find_ViewById(R.id.tx_money);
        tx_all_money = (TextView) find_ViewById(R.id.tx_all_money);

        tx_cut_money = (TextView) find_ViewById(R.id.tx_cut_money);

        TextView tx_pay = (TextView) find_ViewById(R.id.tx_pay);
        tx_pay.setOnClickListener(this);

        user_icon = (ImageView) find_ViewById(R.id.user_icon);
        // Shows the user's level logo from the stored config; a later price quote can replace it
        // with level_logo from the server.
        Image_load.loadImg(instance, userConfig.lv_logo, user_icon);

        user_tip = (TextView) find_ViewById(R.id.user_tip);
        rel_user_yh = (RelativeLayout) find_ViewById(R.id.rel_user_yh);

        lin_union_coupon = (LinearLayout) find_ViewById(R.id.lin_union_coupon);

        tx_time_sel = (TextView) find_ViewById(R.id.tx_time_sel);
        rel_time_sel = (RelativeLayout) find_ViewById(R.id.rel_time_sel);
        rel_time_sel.setOnClickListener(this);

        rel_deliver_fee = (RelativeLayout) find_ViewById(R.id.rel_deliver_fee);
        tx_fee = (TextView) find_ViewById(R.id.tx_fee);

        rel_pay_type = (RelativeLayout) find_ViewById(R.id.rel_pay_type);
        rel_pay_type.setOnClickListener(this);
        pay_type = (TextView) find_ViewById(R.id.pay_type);
        cash_pay = (LinearLayout) find_ViewById(R.id.cash_pay);
        lin_zfb = (LinearLayout) find_ViewById(R.id.lin_zfb);

        tx_txt = (TextView) find_ViewById(R.id.tx_txt);

        cover_num = (RelativeLayout) find_ViewById(R.id.cover_num);
        cover_num.setOnClickListener(this);
        people_num = (TextView) find_ViewById(R.id.people_num);

        cover_money = (TextView) find_ViewById(R.id.cover_money);
        rel_cover_money = (RelativeLayout) find_ViewById(R.id.rel_cover_money);

        cover_money_1 = (TextView) find_ViewById(R.id.cover_money_1);
        rel_cover_money_1 = (RelativeLayout) find_ViewById(R.id.rel_cover_money_1);


        // money defaults to 0.00 when absent; with 0 only coupons whose threshold is empty or zero
        // pass the filter. Without sj_bean the screen stays unfilled and no quote is requested.
        Intent intent = getIntent();
        if (intent != null) {
            money = intent.getDoubleExtra("money", 0.00);
            sj_bean = (SJ_List_Bean.DataBean) intent.getSerializableExtra("sj_bean");
            if (sj_bean != null) {
                initDataView(sj_bean);
            }
        }
    }

    /**
     * 数值初始化
     *
     * @param sj_bean
     */
    private void initDataView(SJ_List_Bean.DataBean sj_bean) {
        // The payment type comes from the first entry of the good list only; the other entries are
        // not checked.
        List<SJ_List_Bean.DataBean.GoodBean> goodBeans_type = sj_bean.getGood();
        if (goodBeans_type != null && goodBeans_type.size() > 0) {
            type = goodBeans_type.get(0).getPayType();
            if (!TextUtils.isEmpty(type)) {
                // "2" switches to coupon payment and names it with Api.shopMoneyName; "1" and any
                // other non-empty value mean cash.
                if (type.equals("1")) {//现金支付
                    pay_type_way = "1";
                    pay_type.setText(getString(R.string.pay_cash));
                } else if (type.equals("2")) {//兑换券支付
                    pay_type_way = "2";
                    pay_type.setText(String.format(getString(R.string.pay_dhq), Api.shopMoneyName));
                } else {
                    pay_type_way = "1";
                    pay_type.setText(getString(R.string.pay_cash));
                }
                // refreUI runs before the shop type is read below, so it sees isDN at its initial
                // true.
                refreUI();
            }
        }
        // Parallel lists: sel_pay_type shows value_code names and takes the key at the same index
        // from key_code.
        key_code = sj_bean.getKey_code(); //支付方式key
        value_code = sj_bean.getValue_code(); //支付方式value
        //---店铺的参数
        stype = sj_bean.getShopType();
        // A null or empty shop type skips this block entirely, leaving can_sel and isDN at their
        // defaults of true.
        if (!TextUtils.isEmpty(stype)) {
            if (stype.equals("1")) {  //店内
                isDN = true;
                can_sel = false;
                tx_sel_ws.setBackground(null);
                tx_sel_ws.setTextColor(getResources().getColor(R.color.red3));

                tx_sel_dn.setBackgroundResource(R.drawable.sj_pay_txt_bg);
                tx_sel_dn.setTextColor(getResources().getColor(R.color.white));

                sj_msg_1.setText(sj_bean.getName());
                sj_msg_2.setText(sj_bean.getAddr());
                if (cover_charge) {
                    cover_num.setVisibility(View.VISIBLE);
                    rel_cover_money.setVisibility(View.VISIBLE);
                } else {
                    cover_num.setVisibility(View.GONE);
                    rel_cover_money.setVisibility(View.GONE);
                }
            } else if (stype.equals("2")) { //外卖
                isDN = false;
                can_sel = false;
                tx_sel_dn.setBackground(null);
                tx_sel_dn.setTextColor(getResources().getColor(R.color.red3));

                tx_sel_ws.setBackgroundResource(R.drawable.sj_pay_txt_bg);
                tx_sel_ws.setTextColor(getResources().getColor(R.color.white));
                // On the first call the address fields are still null, so a delivery shop shows
                // the select-address placeholder and an empty address line.
                if (TextUtils.isEmpty(address_wm) && TextUtils.isEmpty(name_wm)) {
                    sj_msg_1.setText(getString(R.string.sj_locat_sel_ed));
                    sj_msg_2.setText("");
                } else {
                    sj_msg_1.setText(name_wm);
                    sj_msg_2.setText(address_wm);
                }
                cover_num.setVisibility(View.GONE);
                rel_cover_money.setVisibility(View.GONE);
                rel_cover_money_1.setVisibility(View.GONE);
            } else if (stype.equals("3")) { //都可以
                can_sel = true;
                sj_msg_1.setText(sj_bean.getName());
                sj_msg_2.setText(sj_bean.getAddr());
            } else { //都可以
                can_sel = true;
                sj_msg_1.setText(sj_bean.getName());
                sj_msg_2.setText(sj_bean.getAddr());
            }
        }
        List<SJ_List_Bean.DataBean.ConponBean> quan_list = sj_bean.getConpon();
        if (quan_list != null && quan_list.size() > 0) {
            for (SJ_List_Bean.DataBean.ConponBean conponBean : quan_list) {
                if (conponBean != null) {
                    // A coupon with no threshold text counts as threshold 0 and so always passes
                    // the filter.
                    double dis = 0.00;
                    if (!TextUtils.isEmpty(conponBean.getQdiscount())) {
                        dis = Double.valueOf(conponBean.getQdiscount());
                    }
                    // Example: with money 50, a coupon with Qdiscount "60" is dropped, while "50"
                    // and "30" are kept.
                    if (money >= dis) { //--过滤不符合的券  如果优惠券的金额大于 订单金额
                        conponBeanList.add(conponBean);
                    }
                }
            }

            if (conponBeanList != null && conponBeanList.size() > 0) {
                youhui_no.setVisibility(View.GONE);
                youhui_sel.setVisibility(View.VISIBLE);
                // Example: three usable coupons show "3" followed by the sel_coupon_num text.
                youhui_sel.setText(conponBeanList.size() + getString(R.string.sel_coupon_num));
            } else {
                youhui_no.setVisibility(View.VISIBLE);
                youhui_sel.setVisibility(View.GONE);
            }

        } else {
            youhui_no.setVisibility(View.VISIBLE);
            youhui_sel.setVisibility(View.GONE);
        }
        // The displayed cart items and the order payload come from getGood_car, while the payment
        // type above came from getGood.
        goodBeans = sj_bean.getGood_car();
        if (goodBeans != null && goodBeans.size() > 0) {
            my_list.setVisibility(View.VISIBLE);
            PayCarAdapter adapter = new PayCarAdapter(instance, goodBeans);
            my_list.setAdapter(adapter);
        } else {
            my_list.setVisibility(View.GONE);
        }
        // The first quote is built with sel_bean still null, so its coupon array is empty.
        order_bean = make_JSON(sj_bean.getPhone(), sj_bean.getOrder(), goodBeans, sel_bean);
        if (order_bean != null) {
            buy_price(order_bean);
        }
    }

    /**
     * 下单价格
     *
     * @param order_bean
     */
    private void buy_price(SJ_Order_Bean order_bean) {
        // These locals shadow the txt_1 and txt_2 fields; the quote reads the current screen text
        // and leaves the fields untouched.
        String txt_2 = sj_msg_2.getText().toString();
        String txt_1 = sj_msg_1.getText().toString();

        // Shows a progress dialog; both callbacks below close it.
        showPrograssDialog(instance, getString(R.string.loading));
        HashMap<String, String> map = new HashMap<>();
        map.put("type", "price");
        // yy_time is sent once the user or a previous quote has set it.
        if (!TextUtils.isEmpty(yy_time)) {
            map.put("appoint_time", yy_time);
        }
        if (!TextUtils.isEmpty(txt_2)) {
            map.put("shipping_address", txt_2);
        }
        // Dine-in quotes carry the contact line and party size, while delivery quotes carry the
        // contact line and the address phone.
        if (isDN) {
            map.put("shopType", "店内");
            if (!TextUtils.isEmpty(txt_1)) {
                map.put("shipping_name", txt_1);
            }
            if (!TextUtils.isEmpty(people_cover_num)) {
                map.put("persons", people_cover_num);
            }
        } else {
            map.put("shopType", "外送");
            if (!TextUtils.isEmpty(txt_1)) {
                map.put("shipping_name", txt_1);
            }
            if (!TextUtils.isEmpty(add_phone)) {
                map.put("shipping_phone", add_phone);
            }
        }
        if (!TextUtils.isEmpty(pay_type_way)) {
            map.put("payType", pay_type_way);
        }
        // The order payload is serialized with the inherited Gson instance, so its field names
        // become the JSON keys the server reads.
        map.put("product", mGson.toJson(order_bean));
        // Unlike buy_order, the quote always sends coordinates; before any address is chosen lat
        // and lng are null and String.valueOf turns them into the text "null".
        map.put("shipping_lat", String.valueOf(lat));
        map.put("shipping_lng", String.valueOf(lng));

        map.put("mold", "tradergood");
        // The quote is a POST to trader/buy with type price; the response only updates the
        // displayed figures and creates no order.
        Http_Request.post_Data("trader", "buy", map, new Http_Request.Callback() {

            @Override
            public void onError(Call call, Exception e, int id) {
                dismissProgressDialog();
                toast("网络异常，请稍后重试");
            }

            @Override
            public void onResponse(String res) {
                try {
                    JSONObject jsonObject = new JSONObject(res);
                    // Code 200 carries the quote. 265 opens My_Equity_Activity and closes this
                    // screen, 401 logs out and closes it, and any other code shows the server's
                    // msg.
                    if (jsonObject.getInt("code") == 200) {
                        JSONObject data = jsonObject.getJSONObject("data");
                        if (data.has("amount")) { //总计
                            String amount = data.getString("amount");
                            tx_all_money.setText(getString(R.string.yuan_) + amount);
                        }
                        if (data.has("tableTip")) {//就餐人数费用
                            String tableTip = data.getString("tableTip");
                            cover_money.setText(getString(R.string.yuan_) + tableTip);
                            cover_money_1.setText(getString(R.string.yuan_) + tableTip);

                            // Example: a tableTip of "0.00" parses to 0 and hides both cover-fee
                            // rows. A value that does not parse is ignored, and the rows keep
                            // their current visibility.
                            if (!TextUtils.isEmpty(tableTip)) {
                                try {
                                    float f_tip = Float.valueOf(tableTip);
                                    if (f_tip <= 0) {
                                        rel_cover_money.setVisibility(View.GONE);
                                        rel_cover_money_1.setVisibility(View.GONE);
                                    }
                                } catch (Exception e) {

                                }
                            }
                        }
                        if (data.has("deliverFee")) {//配送费
                            // Stored in the field because the pay button parses it to choose
                            // between the payment channel and direct coupon payment.
                            deliverFee = data.getString("deliverFee");
                            if (!TextUtils.isEmpty(deliverFee)) {
                                rel_deliver_fee.setVisibility(View.VISIBLE);
                                tx_fee.setText(getString(R.string.yuan_) + deliverFee);
                            } else {
                                rel_deliver_fee.setVisibility(View.GONE);
                            }
                        }

                        // Cash mode shows paymoney. Otherwise the amount is either the delivery
                        // fee plus coupon money, or coupon money alone when the fee is empty, "0"
                        // or "null".
                        if (!TextUtils.isEmpty(pay_type_way) && pay_type_way.equals("1")) {
                            tx_txt.setText(getString(R.string.cash_pay));
                            if (data.has("paymoney")) { //现金支付的
                                String paymoney = data.getString("paymoney");
                                tx_money.setText(getString(R.string.yuan_) + paymoney);
                            }
                        } else {
                            if (!TextUtils.isEmpty(deliverFee) && !deliverFee.equals("0") && !deliverFee.equals("null")) {
                                tx_txt.setText(getString(R.string.real_pay));
                                if (data.has("shopmoney")) { //兑换券支付
                                    String shopmoney = data.getString("shopmoney");
                                    // Example: deliverFee "5" and shopmoney "20" show the yuan_
                                    // prefix, 5, the pay_ps text, "+20" and the coupon money name.
                                    tx_money.setText(getString(R.string.yuan_) + deliverFee + getString(R.string.pay_ps) + "+" + shopmoney + Api.shopMoneyName);
                                }
                            } else {
                                tx_txt.setText(String.format(getString(R.string.dhq_pay), Api.shopMoneyName));
                                if (data.has("shopmoney")) { //兑换券支付
                                    String shopmoney = data.getString("shopmoney");
                                    tx_money.setText(shopmoney);
                                }
                            }
                        }
                        if (data.has("reduce")) { //优惠金额
                            String reduce = data.getString("reduce");
                            if (!TextUtils.isEmpty(reduce)) {
                                // Example: reduce "3" shows "- " plus the yuan_ prefix plus "3",
                                // while "-1" shows the server's title text instead.
                                float cut = Float.valueOf(reduce);
                                if (cut >= 0) {
                                    tx_cut_money.setText("- " + getString(R.string.yuan_) + reduce);
                                } else {  //附加提示语，剩余多少金额,满多少送多少优惠券
                                    if (data.has("title")) {
                                        String title = data.getString("title");
                                        tx_cut_money.setText(title);
                                    }
                                }
                            } else {
                                if (data.has("title")) {
                                    String title = data.getString("title");
                                    tx_cut_money.setText(title);
                                }
                            }
                        } else {
                            if (data.has("title")) {
                                String title = data.getString("title");
                                tx_cut_money.setText(title);
                            }
                        }
                        // A non-empty appoint_time from the server replaces yy_time and the shown
                        // day, and later requests send it back.
                        if (data.has("appoint_time")) {
                            String timr = data.getString("appoint_time");
                            if (!TextUtils.isEmpty(timr)) {
                                yy_time = timr;
                                tx_time_sel.setText(yy_time);
                            }
                        }

                        // Each array entry is parsed with Gson into a Union_Coupon; an absent or
                        // empty array hides the gift section.
                        if (data.has("give_union_coupon")) {
                            JSONArray array = data.getJSONArray("give_union_coupon");
                            if (array != null && array.length() > 0) {
                                List<Union_Coupon> union_coupons = new ArrayList<>();
                                for (int i = 0; i < array.length(); i++) {
                                    Union_Coupon union_coupon = mGson.fromJson(array.get(i).toString(), Union_Coupon.class);
                                    union_coupons.add(union_coupon);
                                }
                                if (union_coupons.size() > 0) {
                                    init_union_coupons(union_coupons);
                                }
                            } else {
                                lin_union_coupon.setVisibility(View.GONE);
                            }
                        } else {
                            lin_union_coupon.setVisibility(View.GONE);
                        }
                        // The member-level row appears only while the quote contains
                        // level_discount, and it is hidden again when a later quote lacks it.
                        if (data.has("level_discount")) { //vip 的会员优惠信息
                            JSONObject level_bean = data.getJSONObject("level_discount");
                            rel_user_yh.setVisibility(View.VISIBLE);
                            if (level_bean.has("level_logo")) {
                                String logo = level_bean.getString("level_logo");
                                if (!TextUtils.isEmpty(logo)) {
                                    Image_load.loadImg(instance, logo, user_icon);
                                }
                            }
                            if (level_bean.has("title")) {
                                String title = level_bean.getString("title");
                                user_tip.setText(title);
                            }
                        } else {
                            rel_user_yh.setVisibility(View.GONE);
                        }
                    } else if (jsonObject.getInt("code") == 265) {
                        startActivity(new Intent(instance, My_Equity_Activity.class));
                        finish();
                    } else if (jsonObject.getInt("code") == 401) {
                        logout_base();
                        finish();
                    } else {
                        toast(jsonObject.getString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // The progress dialog is closed here once a response arrives; onError closes it on
                // a network failure.
                dismissProgressDialog();
            }
        });
    }

    /**
     * 联盟赠送优惠信息
     *
     * @param union_coupons
     */
    private void init_union_coupons(List<Union_Coupon> union_coupons) {
        // removeAllViews clears the rows from a previous quote, so repeated quotes do not stack
        // duplicate gift rows.
        lin_union_coupon.setVisibility(View.VISIBLE);
        lin_union_coupon.removeAllViews();
        for (Union_Coupon coupon : union_coupons) {
            View view = LayoutInflater.from(instance).inflate(R.layout.union_coupon_item, null);
            TextView title = (TextView) view.findViewById(R.id.title);
            TextView all = (TextView) view.findViewById(R.id.all);
            title.setText(coupon.getText());
            all.setText(String.format(getString(R.string.union_coupon_num), coupon.getNum()));
            lin_union_coupon.addView(view);
        }
    }

    /**
     * Builds the order payload: trader phone, order number, one JSON object per cart item, and a
     * coupon list holding at most the one coupon passed in.
     */
    private SJ_Order_Bean make_JSON(String phone, String order, List<SJ_List_Bean.DataBean.GoodBean> goodBeans, SJ_List_Bean.DataBean.ConponBean sel_bean) {
        SJ_Order_Bean order_bean = new SJ_Order_Bean();
        order_bean.setTrader_phone(phone); //商家
        order_bean.setTrader_order(order); //订单号
        List<JsonObject> goodsList = new ArrayList<>(); //商品列表
        if (goodBeans != null && goodBeans.size() > 0) {
            for (SJ_List_Bean.DataBean.GoodBean goodBean : goodBeans) {
                JsonObject goodsJson = new JsonObject();
                try {
                    // The item id and its quantity go in as string properties.
                    goodsJson.addProperty("id", goodBean.getGid());
                    goodsJson.addProperty("number", String.valueOf(goodBean.getNum()));
                } catch (JsonIOException e) {
                    e.printStackTrace();
                }
                List<Specs_Bean> specs_beans = goodBean.getSpecs();
                if (specs_beans != null && specs_beans.size() > 0) { //选中的商品规格列表
                    JsonObject jsonObject = new JsonObject();
                    for (Specs_Bean specs_bean : specs_beans) {
                        String att_name = specs_bean.getAtt_name();
                        List<Specs_Bean.OptionBean> optionBeans = specs_bean.getOption();
                        if (optionBeans != null && optionBeans.size() > 0) {
                            // Only the first selected option per attribute is recorded. Example:
                            // for an attribute "size" whose options are small (unselected) and
                            // large (selected), specs gets "size": "large".
                            for (Specs_Bean.OptionBean optionBean : optionBeans) {
                                if (optionBean.getAttr_sel()) {
                                    try {
                                        jsonObject.addProperty(att_name, optionBean.getAttr());
                                        break;
                                    } catch (JsonIOException e) {
                                        e.printStackTrace();
                                        break;
                                    }
                                }
                            }
                        }
                    }
                    // specs is added whenever the item has a spec list, even when no option is
                    // selected, in which case it is an empty object.
                    try {
                        goodsJson.add("specs", jsonObject);
                    } catch (JsonIOException e) {
                        e.printStackTrace();
                    }
                }

                goodsList.add(goodsJson);
            }
        }
        order_bean.setGood(goodsList);
        List<SJ_Order_Bean.ConponBean> quanList = new ArrayList<>();
        // A null coupon yields an empty coupon array rather than leaving it absent.
        if (sel_bean != null) {
            SJ_Order_Bean.ConponBean q_bean = new SJ_Order_Bean.ConponBean();
            q_bean.setQid(sel_bean.getQid());
            quanList.add(q_bean);
        }
        order_bean.setConpon(quanList);
        return order_bean;
    }

    /**
     * Rebuilds order_bean with the given coupon and, when price_check is true, requests a new
     * quote with it.
     */
    private void apply_coupon(SJ_List_Bean.DataBean.ConponBean quan_bean, boolean price_check) {
        if (quan_bean != null) {
            // A null coupon leaves firBean and the label unchanged, but the order is still rebuilt
            // without any coupon.
            firBean = quan_bean;
            youhui_sel.setText(quan_bean.getTitle());
        }
        order_bean = make_JSON(sj_bean.getPhone(), sj_bean.getOrder(), goodBeans, quan_bean);
        if (order_bean != null && price_check) {
            buy_price(order_bean);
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
        // Handles clicks from the screen and from the coupon popup's confirm button.
        switch (v.getId()) {
            case R.id.cover_num:
                sel_people_num();
                break;
            case R.id.img_back:
                finish();
                break;
            case R.id.lin_locat:
                // Address picking is ignored in dine-in mode. Request code 1 is matched in
                // onActivityResult, and isSel asks the list screen to return a choice.
                if (isDN) {
                    return;
                }
                startActivityForResult(new Intent(instance, Ex_Locat_ListActivity.class).putExtra("isSel", true), 1);
                break;
            case R.id.lin_type_sel:
                // When the shop allows only one mode, the toggle shows why and does nothing else;
                // with no shop type it just returns.
                if (!can_sel) {
                    if (!TextUtils.isEmpty(stype)) {
                        if (stype.equals("1")) {  //店内
                            toast(getString(R.string.stype_1));
                        } else if (stype.equals("2")) { //外卖
                            toast(getString(R.string.stype_2));
                        }
                    }
                    return;
                }
                // Reads isDN before the flip below, so true here means the screen is switching
                // from dine-in to delivery.
                if (isDN) {//切换为外送
                    tx_sel_dn.setBackground(null);
                    tx_sel_dn.setTextColor(getResources().getColor(R.color.red3));

                    tx_sel_ws.setBackgroundResource(R.drawable.sj_pay_txt_bg);
                    tx_sel_ws.setTextColor(getResources().getColor(R.color.white));
                    if (TextUtils.isEmpty(address_wm) && TextUtils.isEmpty(name_wm)) {
                        sj_msg_1.setText(getString(R.string.sj_locat_sel_ed));
                        sj_msg_2.setText("");
                    } else {
                        sj_msg_1.setText(name_wm);
                        sj_msg_2.setText(address_wm);
                    }
                    cover_num.setVisibility(View.GONE);
                    rel_cover_money.setVisibility(View.GONE);
                    rel_cover_money_1.setVisibility(View.GONE);
                } else {
                    tx_sel_ws.setBackground(null);
                    tx_sel_ws.setTextColor(getResources().getColor(R.color.red3));

                    tx_sel_dn.setBackgroundResource(R.drawable.sj_pay_txt_bg);
                    tx_sel_dn.setTextColor(getResources().getColor(R.color.white));
                    sj_msg_1.setText(sj_bean.getName());
                    sj_msg_2.setText(sj_bean.getAddr());
                    // When switching back to dine-in, cash payment shows the rel_cover_money row
                    // and coupon payment shows rel_cover_money_1, matching refreUI.
                    if (cover_charge) {
                        if (!TextUtils.isEmpty(pay_type_way) && pay_type_way.equals("1")) { //现金支付
                            cover_num.setVisibility(View.VISIBLE);
                            rel_cover_money.setVisibility(View.VISIBLE);
                            rel_cover_money_1.setVisibility(View.GONE);
                        } else {
                            cover_num.setVisibility(View.VISIBLE);
                            rel_cover_money.setVisibility(View.GONE);
                            rel_cover_money_1.setVisibility(View.VISIBLE);
                        }
                    } else {
                        cover_num.setVisibility(View.GONE);
                        rel_cover_money.setVisibility(View.GONE);
                        rel_cover_money_1.setVisibility(View.GONE);
                    }
                }
                // Flipped only after the views are updated, because both branches above depend on
                // the old value.
                isDN = !isDN;
                if (!isDN) { // 外送必须有地址，才请求接口
                    String txt_2 = sj_msg_2.getText().toString();
                    // In delivery mode a quote is skipped until an address exists; the placeholder
                    // path leaves sj_msg_2 empty, which blocks it.
                    if (!TextUtils.isEmpty(txt_2) && order_bean != null) {
                        buy_price(order_bean);
                    }
                } else {
                    if (order_bean != null) {
                        buy_price(order_bean);
                    }
                }
                break;
            case R.id.rel_pay_type:
                // The payment picker opens only when the shop supplied payment names.
                if (value_code != null && value_code.size() > 0) {
                    sel_pay_type(value_code);
                }
                break;
            case R.id.rel_time_sel:
                startTimeSel();
                break;
            case R.id.rel_youhui:
                // With no usable coupons the row does nothing.
                if (conponBeanList != null && conponBeanList.size() > 0) {
                    showPop(conponBeanList);
                } else {
                    return;
                }
                break;
            case R.id.tx_pay:
                // Kept in fields because open_wx and open_zfb place the order later with these
                // same values.
                txt_1 = sj_msg_1.getText().toString();
                txt_2 = sj_msg_2.getText().toString();
                // Delivery orders need an address line; dine-in orders can pay without one.
                if (!isDN && TextUtils.isEmpty(txt_2)) {
                    toast("配送地址不能为空");
                    return;
                }
                // Rebuilt with sel_bean as it stands, which is the last tapped coupon row whether
                // or not the confirm button was used.
                order_bean_pay = make_JSON(sj_bean.getPhone(), sj_bean.getOrder(), goodBeans, sel_bean);
                if (order_bean_pay != null) {
                    float sp_money = 0;
                    // A fee that does not parse, such as the text "null", leaves sp_money at 0.
                    if (!TextUtils.isEmpty(deliverFee)) {
                        try {
                            sp_money = Float.valueOf(deliverFee);
                        } catch (Exception e) {

                        }
                    }
                    // Evaluated as (cash) or (fee above 0). Example: coupon payment "2" with
                    // deliverFee "5" still goes through a payment channel to collect the fee.
                    if (!TextUtils.isEmpty(pay_type_way) && pay_type_way.equals("1") || sp_money > 0) {//现金支付的的，走支付通道
                        if (!TextUtils.isEmpty(Api.payMod)) {
                            // If both channels are configured, the user chooses in ShowPayDialog;
                            // otherwise WeChat is used if configured, and Alipay in every other
                            // case, including an empty Api.payMod.
                            if (Api.payMod.contains("wxpay") && Api.payMod.contains("alipay")) {
                                ShowPayDialog dialog = new ShowPayDialog(instance);
                                dialog.setSel_Way(this);
                                dialog.setCanceledOnTouchOutside(false);
                                dialog.show();
                            } else {
                                if (Api.payMod.contains("wxpay")) {
                                    buy_order(order_bean_pay, txt_1, txt_2, "wxpayapp");
                                } else {
                                    buy_order(order_bean_pay, txt_1, txt_2, "alipayapp");
                                }
                            }
                        } else {
                            buy_order(order_bean_pay, txt_1, txt_2, "alipayapp");
                        }
                    } else {//兑换券支付的直接支付
                        // An empty platform makes buy_order omit payplatform for pure coupon
                        // payment.
                        buy_order(order_bean_pay, txt_1, txt_2, "");
                    }
                }
                break;
            case R.id.tx_sel_ok:
                // The confirm button sits in the coupon popup, so the popup is closed before the
                // coupon is applied and quoted.
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
                if (sel_bean != null) {
                    apply_coupon(sel_bean, true);
                }
                break;
        }
    }

    /**
     * 选择人员数量
     */
    private void sel_people_num() {
        // The picker offers party sizes 1 to 50.
        List<String> um_str = new ArrayList<>();
        for (int i = 1; i <= 50; i++) {
            um_str.add(String.valueOf(i));
        }
        OptionsPickerView pvOptions = new OptionsPickerBuilder(instance, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                // options1 indexes um_str, so picking the fourth row (index 3) sets "4" and
                // requests a fresh quote.
                people_cover_num = um_str.get(options1);
                people_num.setText(people_cover_num + getString(R.string.man));
                if (order_bean != null) {
                    buy_price(order_bean);
                }
            }
        }).setTitleText("就餐人数").setTitleBgColor(Color.WHITE).setDividerColor(Color.BLACK)
                .setTextColorCenter(Color.BLACK)
                .setContentTextSize(18).setSubCalSize(16).setTitleSize(16)
                .setOutSideCancelable(false)
                .build();
        pvOptions.setPicker(um_str);
        pvOptions.show();
    }

    /**
     * 支付方式选择
     *
     * @param value_code
     */
    private void sel_pay_type(final List<String> value_code) {
        OptionsPickerView pvOptions = new OptionsPickerBuilder(instance, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                String payTypeName = value_code.get(options1);
                if (!TextUtils.isEmpty(payTypeName)) {
                    pay_type.setText(payTypeName);
                    // indexOf returns the first match, so with duplicate names the key of the
                    // first one is used. key_code must have an entry at that index.
                    int index = value_code.indexOf(payTypeName);
                    if (key_code != null && key_code.size() > 0) {
                        pay_type_way = key_code.get(index);
                        refreUI();
                        if (order_bean != null) {
                            buy_price(order_bean);
                        }
                    }
                }
            }
        }).setTitleText("支付方式").setTitleBgColor(Color.WHITE).setDividerColor(Color.BLACK)
                .setTextColorCenter(Color.BLACK)
                .setContentTextSize(18).setSubCalSize(16).setTitleSize(16)
                .setOutSideCancelable(false)
                .build();
        pvOptions.setPicker(value_code);
        pvOptions.show();
    }

    /**
     * Shows the cash row only for cash payment; rel_cover_money_1 appears only for coupon payment
     * in dine-in mode while cover_charge is true.
     */
    private void refreUI() {
        if (!TextUtils.isEmpty(pay_type_way) && pay_type_way.equals("1")) { //现金支付
            cash_pay.setVisibility(View.VISIBLE);
            rel_cover_money_1.setVisibility(View.GONE);
        } else {
            cash_pay.setVisibility(View.GONE);
            if (isDN) {
                if (cover_charge) {
                    rel_cover_money_1.setVisibility(View.VISIBLE);
                } else {
                    rel_cover_money_1.setVisibility(View.GONE);
                }
            } else {
                rel_cover_money_1.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 启动预约时间
     */
    public void startTimeSel() {
        // The selectable range comes from DateUtil's start and end times; each accepted pick
        // triggers a new quote.
        timeSelectorlector = new TimeSelector(this, new TimeSelector.ResultHandler() {
            @Override
            public void handle(String time) {
                // Only the part before the first space is kept; a value without a space is
                // ignored, and yy_time stays unchanged.
                if (!TextUtils.isEmpty(time) && time.contains(" ")) {
                    yy_time = time.split(" ")[0];
                    tx_time_sel.setText(yy_time);
                    if (order_bean != null) {
                        buy_price(order_bean);
                    }
                }
            }
        }, DateUtil.get_new_StartTime(), DateUtil.getEndTime());
        // YMD mode limits the picker to year, month and day.
        timeSelectorlector.setMode(TimeSelector.MODE.YMD);
        timeSelectorlector.show();
    }


    /**
     * Places the order with type order; type is the payment platform, and an empty value omits
     * payplatform. Unlike buy_price, it sends coordinates only for delivery.
     */
    private void buy_order(SJ_Order_Bean order_bean, String txt1, String txt2, String type) {
        showPrograssDialog(instance, getString(R.string.loading));
        HashMap<String, String> map = new HashMap<>();
        map.put("type", "order");
        if (!TextUtils.isEmpty(type)) {
            map.put("payplatform", type);
        }
        if (!TextUtils.isEmpty(yy_time)) {
            map.put("appoint_time", yy_time);
        }
        if (isDN) {
            map.put("shopType", "店内");
            if (!TextUtils.isEmpty(txt1)) {
                map.put("shipping_name", txt1);
            }
            if (!TextUtils.isEmpty(people_cover_num)) {
                map.put("persons", people_cover_num);
            }
        } else {
            map.put("shopType", "外送");
            if (!TextUtils.isEmpty(txt1)) {
                map.put("shipping_name", txt1);
            }
            if (!TextUtils.isEmpty(add_phone)) {
                map.put("shipping_phone", add_phone);
            }
            map.put("shipping_lat", String.valueOf(lat));
            map.put("shipping_lng", String.valueOf(lng));
        }
        map.put("product", mGson.toJson(order_bean));
        map.put("mold", "tradergood");

        if (!TextUtils.isEmpty(txt2)) {
            map.put("shipping_address", txt2);
        }
        if (!TextUtils.isEmpty(pay_type_way)) {
            map.put("payType", pay_type_way);
        }
        Http_Request.post_Data("trader", "buy", map, new Http_Request.Callback() {

            @Override
            public void onError(Call call, Exception e, int id) {
                dismissProgressDialog();
                toast("网络异常，下单失败");
            }

            @Override
            public void onResponse(String res) {
                try {
                    JSONObject jsonObject = new JSONObject(res);
                    // The server's msg is toasted for every parsed response before the code is
                    // checked.
                    toast(jsonObject.getString("msg"));
                    if (jsonObject.getInt("code") == 200) {
                        if (jsonObject.has("data")) {
                            String data = jsonObject.getString("data");
                            if (!TextUtils.isEmpty(data)) {
                                // Non-empty data opens the WeChat web flow for wxpayapp; for any
                                // other type, including an empty one, it is passed to the Alipay
                                // SDK.
                                if (!TextUtils.isEmpty(type) && type.equals("wxpayapp")) {
                                    go_wx_pay(data);
                                } else {
                                    go_pay(data);
                                }
                            } else {
                                // An order needing no further payment step goes to the order list
                                // after 300 ms, and only while mhandler is non-null.
                                if (mhandler != null) {
                                    mhandler.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            startActivity_to(Sj_Order_List_activity.class);
                                        }
                                    }, 300);
                                }
                            }
                        }
                    } else if (jsonObject.getInt("code") == 265) {
                        startActivity(new Intent(instance, My_Equity_Activity.class));
                        finish();
                    } else if (jsonObject.getInt("code") == 401) {
                        logout_base();
                        finish();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                dismissProgressDialog();
            }
        });
    }

    /**
     * 显示pop
     */
    private void showPop(final List<SJ_List_Bean.DataBean.ConponBean> conponBeanList) {
        // -1 means no coupon has been applied yet, so the adapter starts with nothing highlighted.
        int pos = -1;
        if (firBean != null) {
            pos = conponBeanList.indexOf(firBean);
        }
        contentView = LayoutInflater.from(instance).inflate(R.layout.pay_car_dialog, null);
        ListView listview = (ListView) contentView.findViewById(R.id.listview);
        TextView tx_sel_ok = (TextView) contentView.findViewById(R.id.tx_sel_ok);
        tx_sel_ok.setOnClickListener(this);
        final ConpouAdapter adapter = new ConpouAdapter(instance, conponBeanList, pos);
        listview.setAdapter(adapter);
        // A tap only highlights the row and sets sel_bean; nothing is quoted until the confirm
        // button runs viewClick.
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                adapter.setPos(i);
                adapter.notifyDataSetChanged();
                sel_bean = conponBeanList.get(i);
            }
        });
        // A new popup and adapter are created on each open, and the field keeps the latest popup
        // for the confirm button.
        popupWindow = new PopupWindow(contentView, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);//创建popupWindow
        // popupWindow背景半透明
        final WindowManager.LayoutParams lp = getWindow().getAttributes();
        // Dims the activity window to 40% while the popup is open; the dismiss listener restores
        // full opacity.
        lp.alpha = 0.4f;
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getWindow().setAttributes(lp);
        popupWindow.update();
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                final WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1f;
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                getWindow().setAttributes(lp);
            }
        });
        //防止虚拟软键盘被弹出菜单遮住
        popupWindow.setFocusable(true);
        //点击窗口外部使其消失
        popupWindow.setOutsideTouchable(true);
        //用于点击返回键使其消失
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setTouchable(true);
        // 设置popWindow的显示和消失动画
        popupWindow.setAnimationStyle(R.style.pop_shop_anim);
        //显示在屏幕底部
        popupWindow.showAtLocation(contentView, Gravity.BOTTOM, 0, 0);
    }

    /**
     * Receives the delivery address picker (request 1) and the WeChat web payment page (request
     * 11).
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1:
                // Only result code 2 carries a chosen address; other results leave the current
                // address as it is.
                if (resultCode == 2) { //地址选择返回
                    Ex_Locat_List_Bean.DataBean dataBean = (Ex_Locat_List_Bean.DataBean) data.getSerializableExtra("dataBean");
                    if (dataBean == null) {
                        toast("请先选择地址");
                        return;
                    }
                    // The fields are overwritten before the check below, so a rejected address
                    // still replaces the stored values while the screen keeps its old text.
                    address_wm = dataBean.getShipping_address();
                    name_wm = dataBean.getShipping_name();
                    add_phone = dataBean.getShipping_phone();

                    lat = dataBean.getShipping_lat();
                    lng = dataBean.getShipping_lng();

                    if (TextUtils.isEmpty(address_wm) || TextUtils.isEmpty(name_wm)) {
                        toast("请先选择地址");
                        return;
                    } else {
                        sj_msg_1.setText(name_wm);
                        sj_msg_2.setText(address_wm);
                    }
                    // A valid address triggers a new quote, which picks up the new coordinates and
                    // phone.
                    if (order_bean != null) {
                        buy_price(order_bean);
                    }
                }
                break;
            case 11:
                // Returning from the web payment page leads to the order list, whatever the
                // payment outcome was.
                startActivity_to(Sj_Order_List_activity.class);
                break;
        }
    }

    private void go_wx_pay(String data) {
        // data is the payment URL returned by the order request; request code 11 routes the return
        // through onActivityResult.
        startActivityForResult(new Intent(instance, NewWebActivity.class).putExtra("url", data), 11);
    }

    /**
     * PayTask.pay blocks until Alipay finishes, so it runs on a new thread and its result string
     * is posted back to mHandler as what 1.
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

    @Override
    public void open_wx() {
        // Called by ShowPayDialog; it reuses the order and contact text saved by the pay button
        // click that opened the dialog.
        buy_order(order_bean_pay, txt_1, txt_2, "wxpayapp");
    }

    @Override
    public void open_zfb() {
        // Same as open_wx, but places the order for the Alipay app flow.
        buy_order(order_bean_pay, txt_1, txt_2, "alipayapp");
    }
}
