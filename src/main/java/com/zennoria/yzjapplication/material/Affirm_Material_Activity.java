/*
 * Confirms an order for one material item passed in the launching intent, shows its price figures,
 * lets the user pick a shipping address and then starts payment. initView reads the intent and
 * fills the price views through refre_View. Tapping the pay view checks that name, phone and
 * address are filled, then picks a payment way from Api.payMod, either directly or through
 * ShowPayDialog, whose callbacks open_wx and open_zfb call pay_money. pay_money posts the order:
 * for wxpay the returned data is opened as a URL in NewWebActivity, otherwise it goes to the
 * Alipay PayTask on a worker thread, whose result returns to the main thread through mHandler.
 */
package com.zennoria.yzjapplication.material;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.activity.My_Equity_Activity;
import com.zennoria.yzjapplication.activity.NewWebActivity;
import com.zennoria.yzjapplication.alipay.PayResult;
import com.zennoria.yzjapplication.base.BaseActivity;
import com.zennoria.yzjapplication.bean.Cart_GoodsList;
import com.zennoria.yzjapplication.bean.Coupon_Bean;
import com.zennoria.yzjapplication.bean.Ex_Locat_List_Bean;
import com.zennoria.yzjapplication.bean.MyCoupon_ListBean;
import com.zennoria.yzjapplication.custom.MyList;
import com.zennoria.yzjapplication.custom.ShowPayDialog;
import com.zennoria.yzjapplication.exchange.Ex_Locat_ListActivity;
import com.zennoria.yzjapplication.net_http.Api;
import com.zennoria.yzjapplication.net_http.Http_Request;
import com.zennoria.yzjapplication.self_show.show_adapter.Affirm_Adapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 物料确认页面
 */

public class Affirm_Material_Activity extends BaseActivity implements ShowPayDialog.Sel_Way_CallBack {

    /**
     * Every view here except all_price gets the yuan_ string prefix; all_price holds only the bare
     * number.
     */
    private TextView tra_price, goods_price, goods_price_cut, need_pay, all_price;
    private TextView name, phone, tx_locat;
    /**
     * Comes from the "isCart" intent extra, false by default, and only chooses the referrer value
     * sent in getOrder_price.
     */
    private boolean isCart;
    private Cart_GoodsList.DataBeanX.DataBean card_goods;
    private List<Cart_GoodsList.DataBeanX.DataBean> dataBeanList;
    /**
     * Goods list sent as the "goods" key of the price request; it is left out when empty.
     */
    private JSONArray array = new JSONArray();
    /**
     * Assigned in getLayoutId and used as the Context inside anonymous callbacks, where a bare
     * this would mean the callback object.
     */
    private Affirm_Material_Activity instance;
    /**
     * Cached when the pay view is tapped, so open_wx and open_zfb can reuse them after the user
     * picks a way in the dialog.
     */
    private String user_name, user_phone, user_address;
    /**
     * Copied from the passed item in refre_View and sent as "gid" and "num" in pay_money.
     */
    private String goods_id, goods_num;
    private RelativeLayout rel_quan;
    /**
     * Sent as "goods_info" in the coupon request only when it has entries.
     */
    private JSONArray array_quan = new JSONArray();
    /**
     * Coupon list from the last code-200 coupon reply; its being non-empty is what shows rel_quan.
     */
    private List<Coupon_Bean> coupon_dataBeans;

    @Override
    protected int getLayoutId() {
        // Set here because getLayoutId is the first hook of this class the base activity reaches,
        // before initView uses instance.
        instance = this;
        return R.layout.affirm_material_lay;
    }

    @Override
    protected void initView() {
        // If the extras are missing, card_goods stays null and isCart stays false.
        Intent intent = getIntent();
        if (null != intent) {
            isCart = intent.getBooleanExtra("isCart", false);
            card_goods = (Cart_GoodsList.DataBeanX.DataBean) intent.getSerializableExtra("cart_goods");
        }
        ImageView img_back = find_ViewById(R.id.img_back);
        img_back.setOnClickListener(this);
        MyList mylist = find_ViewById(R.id.mylist);
        name = find_ViewById(R.id.name);
        phone = find_ViewById(R.id.phone);
        tx_locat = find_ViewById(R.id.tx_locat);
        RelativeLayout rel_locat = find_ViewById(R.id.rel_locat);
        rel_locat.setOnClickListener(this);
        tra_price = find_ViewById(R.id.tra_price);
        goods_price = find_ViewById(R.id.goods_price);
        goods_price_cut = find_ViewById(R.id.goods_price_cut);
        need_pay = find_ViewById(R.id.need_pay);
        all_price = find_ViewById(R.id.all_price);
        TextView tx_pay_money = find_ViewById(R.id.tx_pay_money);
        tx_pay_money.setOnClickListener(this);
        rel_quan = find_ViewById(R.id.rel_quan);
        rel_quan.setOnClickListener(this);

        // The adapter always receives a one-element list holding the passed item.
        List<Cart_GoodsList.DataBeanX.DataBean> newList = new ArrayList<>();
        newList.add(card_goods);

        if (newList.size() > 0) {
            Affirm_Adapter adapter = new Affirm_Adapter(instance, newList);
            mylist.setAdapter(adapter);
        }
        // Price views are filled only when an item was passed; otherwise they keep their layout
        // text.
        if (card_goods != null) {
            refre_View(card_goods);
        }
    }

    /**
     * Fills the local price views before any server price arrives. With goods_num "1" the price
     * string is shown unchanged; otherwise num × price is shown, e.g. "3" and "12.5" give 37.5, so
     * goods_price and need_pay read yuan_37.5 and all_price reads "37.5". An empty goods_num
     * leaves every price view but tra_price untouched.
     */
    private void refre_View(Cart_GoodsList.DataBeanX.DataBean card_goods) {
        goods_id = card_goods.getGoods_id();
        goods_num = card_goods.getGoods_num();

        // Shipping starts as the ship_4 string, the same text the price reply uses when
        // shippingMoney is "0".
        tra_price.setText(getString(R.string.ship_4));
        if (!TextUtils.isEmpty(goods_num)) {
            if (goods_num.equals("1")) {
                goods_price.setText(getString(R.string.yuan_) + card_goods.getPrice());
                need_pay.setText(getString(R.string.yuan_) + card_goods.getPrice());
                all_price.setText(card_goods.getPrice());
            } else {
                try {
                    // Float.valueOf throws NumberFormatException for text that is not a number;
                    // the catch below then shows the unit price unchanged.
                    float f_num = Float.valueOf(goods_num);
                    // An empty price counts as 0, so the total reads 0.0 rather than failing.
                    float f_price = 0;
                    String price = card_goods.getPrice();
                    if (!TextUtils.isEmpty(price)) {
                        f_price = Float.valueOf(price);
                    }
                    goods_price.setText(getString(R.string.yuan_) + f_num * f_price);
                    need_pay.setText(getString(R.string.yuan_) + f_num * f_price);
                    all_price.setText(String.valueOf(f_num * f_price));
                } catch (Exception e) {
                    goods_price.setText(getString(R.string.yuan_) + card_goods.getPrice());
                    need_pay.setText(getString(R.string.yuan_) + card_goods.getPrice());
                    all_price.setText(card_goods.getPrice());
                }
            }
        }
    }

    /**
     * Asks the server which coupons fit the order. A code-200 reply with a non-empty data list
     * shows rel_quan; any other code, or an empty list, hides it. Network errors and unparsable
     * replies leave its visibility as it was.
     */
    private void getAllMy_Coupon() {
        HashMap<String, String> map = new HashMap<>();
        if (array_quan.length() > 0) {
            map.put("goods_info", array_quan.toString());
        }

        Http_Request.post_Data("mallcoupon", "order", map, new Http_Request.Callback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String res) {
                try {
                    JSONObject object = new JSONObject(res);
                    if (object.getInt("code") == 200) {
                        MyCoupon_ListBean listBean = mGson.fromJson(res, MyCoupon_ListBean.class);
                        coupon_dataBeans = listBean.getData();
                        if (coupon_dataBeans != null && coupon_dataBeans.size() > 0) {
                            rel_quan.setVisibility(View.VISIBLE);
                        } else {
                            rel_quan.setVisibility(View.GONE);
                        }
                    } else {
                        rel_quan.setVisibility(View.GONE);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Asks the server to price the order and writes each returned amount into its view. "info" is
     * always sent, because a JSONObject with no keys still serializes to "{}".
     */
    private void getOrder_price() {
        JSONObject obj = new JSONObject();
        if (array.length() > 0) {
            try {
                obj.put("goods", array);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        showPrograssDialog(instance, getString(R.string.loading));
        HashMap<String, String> map = new HashMap<>();
        // "type" is always "price"; "referrer" is "cart" when the page was opened from the cart,
        // otherwise "buy".
        map.put("type", "price");
        if (isCart) {
            map.put("referrer", "cart");
        } else {
            map.put("referrer", "buy");
        }
        if (!TextUtils.isEmpty(obj.toString())) {
            map.put("info", obj.toString());
        }

        Http_Request.post_Data("mallshopping", "buy", map, new Http_Request.Callback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String res) {
                // The loading dialog shown above is closed only on a reply.
                dismissProgressDialog();
                try {
                    JSONObject jsonObject = new JSONObject(res);
                    if (jsonObject.getInt("code") == 200) {
                        // Each amount is applied only if its key is present, so a partial reply
                        // keeps the local values for the rest.
                        if (jsonObject.has("data")) {
                            JSONObject data = jsonObject.getJSONObject("data");
                            if (data.has("orderMoney")) {
                                String orderMoney = data.getString("orderMoney");
                                goods_price.setText(getString(R.string.yuan_) + orderMoney);
                            }
                            if (data.has("districtMoney")) {
                                String districtMoney = data.getString("districtMoney");
                                goods_price_cut.setText(getString(R.string.yuan_) + districtMoney);
                            }
                            if (data.has("shippingMoney")) {
                                String shippingMoney = data.getString("shippingMoney");
                                // A shippingMoney of exactly "0" shows the ship_4 text; any other
                                // value, e.g. "8", shows as yuan_8.
                                if (!TextUtils.isEmpty(shippingMoney) && shippingMoney.equals("0")) {
                                    tra_price.setText(getString(R.string.ship_4));
                                } else {
                                    tra_price.setText(getString(R.string.yuan_) + shippingMoney);
                                }
                            }
                            // payMoney overwrites both the prefixed need_pay and the bare
                            // all_price.
                            if (data.has("payMoney")) {
                                String payMoney = data.getString("payMoney");
                                need_pay.setText(getString(R.string.yuan_) + payMoney);
                                all_price.setText(payMoney);
                            }
                        }
                    } else if (jsonObject.getInt("code") == 265) {
                        startActivity(new Intent(instance, My_Equity_Activity.class));
                        finish();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void initData() {

    }

    @Override
    public void viewClick(View v) {
        switch (v.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.rel_locat:
                // Request code 1; onActivityResult fills name, phone and address only when the
                // list returns result code 2.
                startActivityForResult(new Intent(instance, Ex_Locat_ListActivity.class).putExtra("isSel", true), 1);
                break;
            case R.id.tx_pay_money://支付钱
                // These views are filled from the address picker, so an empty field means no
                // address was chosen yet.
                user_name = name.getText().toString();
                user_phone = phone.getText().toString();
                user_address = tx_locat.getText().toString();
                // A missing name and a missing phone show the same message; a missing address has
                // its own.
                if (TextUtils.isEmpty(user_name)) {
                    toast(getString(R.string.sj_locat_sel_msg));
                    return;
                }
                if (TextUtils.isEmpty(user_phone)) {
                    toast(getString(R.string.sj_locat_sel_msg));
                    return;
                }
                if (TextUtils.isEmpty(user_address)) {
                    toast(getString(R.string.sj_locat_sel_address));
                    return;
                }
                // Payment way from Api.payMod: both "wxpay" and "alipay" present shows the chooser
                // dialog; only "wxpay" pays by wxpay; anything else, or an empty value, pays by
                // alipay. E.g. "wxpay,alipay" opens the dialog, "alipay" goes straight to alipay.
                if (!TextUtils.isEmpty(Api.payMod)) {
                    if (Api.payMod.contains("wxpay") && Api.payMod.contains("alipay")) {
                        ShowPayDialog dialog = new ShowPayDialog(instance);
                        // The dialog answers through open_wx or open_zfb.
                        dialog.setSel_Way(this);
                        // Touching outside does not dismiss the dialog, so leaving it takes an
                        // explicit choice or cancel.
                        dialog.setCanceledOnTouchOutside(false);
                        dialog.show();
                    } else if (Api.payMod.contains("wxpay")) {
                        pay_money(user_name, user_phone, user_address, "wxpay");
                    } else {
                        pay_money(user_name, user_phone, user_address, "alipay");
                    }
                } else {
                    pay_money(user_name, user_phone, user_address, "alipay");
                }
                break;
        }
    }

    /**
     * @param type 支付方式：支付宝为alipay，微信为wxpay
     */
    private void pay_money(final String user_name, String user_phone, String user_address, String type) {
        // Posts the order and starts the matching payment. gid and num are sent only when
        // non-empty; shipping fields and ptype are always sent.
        showPrograssDialog(instance, getString(R.string.loading));
        HashMap<String, String> map = new HashMap<>();
        if (!TextUtils.isEmpty(goods_id)) {
            map.put("gid", goods_id);
        }
        if (!TextUtils.isEmpty(goods_num)) {
            map.put("num", goods_num);
        }
        // String.valueOf turns a null attribute into the text "null", so the second check keeps
        // that out of goods_attr.
        if (!TextUtils.isEmpty(String.valueOf(card_goods.getGoods_attr_sel()))
                && !String.valueOf(card_goods.getGoods_attr_sel()).equals("null")) {
            map.put("goods_attr", String.valueOf(card_goods.getGoods_attr_sel()));
        }
        map.put("shipping_name", user_name);
        map.put("shipping_phone", user_phone);
        map.put("shipping_address", user_address);
        map.put("ptype", type);
        Http_Request.post_Data("servergoods", "order", map, new Http_Request.Callback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                dismissProgressDialog();
                // On a network error the dialog is closed and a retry message shown; no payment
                // starts.
                toast("网络异常，请检查重试...");
            }

            @Override
            public void onResponse(String res) {
                dismissProgressDialog();
                try {
                    JSONObject jsonObject = new JSONObject(res);
                    // The server message is shown whatever the code; if "msg" is missing,
                    // getString throws and the JSONException catch stops the rest.
                    toast(jsonObject.getString("msg"));
                    if (jsonObject.getInt("code") == 200) {
                        if (jsonObject.has("data")) {
                            String data = jsonObject.getString("data");
                            if (!TextUtils.isEmpty(data)) {
                                // For wxpay the data is a page URL; for any other type it is
                                // treated as an Alipay order string.
                                if (!TextUtils.isEmpty(type) && type.equals("wxpay")) {
                                    go_wx_pay(data);
                                } else {//支付宝支付
                                    pay_order(data);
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

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 2 carries the chosen address bean; other result codes from the picker are
        // ignored.
        if (requestCode == 1) {
            if (resultCode == 2) {
                Ex_Locat_List_Bean.DataBean dataBean = (Ex_Locat_List_Bean.DataBean) data.getSerializableExtra("dataBean");
                if (dataBean == null) {
                    toast("请先选择地址");
                    return;
                }
                // These locals shadow the fields; the fields are refreshed only when the pay view
                // is tapped.
                String user_address = dataBean.getShipping_address();
                String user_name = dataBean.getShipping_name();
                String user_phone_num = dataBean.getShipping_phone();
                name.setText(user_name);
                phone.setText(user_phone_num);
                tx_locat.setText(user_address);
            }
        } else if (requestCode == 11) {
            // Request 11 is the wxpay web page; any return from it opens the order list, whatever
            // the result code.
            startActivity_to(Material_Order_Activity.class);
        }
    }

    private void go_wx_pay(String data) {
        // Request code 11 makes onActivityResult go to Material_Order_Activity when the page
        // closes.
        startActivityForResult(new Intent(instance, NewWebActivity.class).putExtra("url", data), 11);
    }

    /**
     * PayTask.pay blocks until payment finishes, so it runs on a new thread and its raw result is
     * posted to mHandler as what=1.
     */
    private void pay_order(final String data) {
        // 构造PayTask 对象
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
     * The no-argument Handler binds to the thread creating it; as a field initializer that is the
     * main thread, so the Toasts and activity starts below run on the UI thread.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1: {
                    // PayResult parses the raw Alipay result string; only its resultStatus decides
                    // what happens next.
                    PayResult payResult = new PayResult((String) msg.obj);
                    payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // resultStatus 为“9000”视为支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // Status "9000" goes straight to the order list.
                        startActivity_to(Material_Order_Activity.class);
                    } else {
                        // “8000”表示支付结果确认中
                        if (TextUtils.equals(resultStatus, "8000")) {
                            // Status "8000" only shows a toast and stays on this page.
                            Toast.makeText(instance, "支付结果确认中", Toast.LENGTH_SHORT).show();

                        } else {
                            // 其他值视为支付失败
                            Toast.makeText(instance, "支付失败", Toast.LENGTH_SHORT).show();
                            // Any other status also opens the order list, after a failure toast.
                            startActivity_to(Material_Order_Activity.class);
                        }
                    }
                    break;
                }
                case 2: {
                    // what=2 shows msg.obj as the check result text.
                    Toast.makeText(instance, "检查结果为：" + msg.obj, Toast.LENGTH_SHORT).show();
                    break;
                }
                case 100:
                    // what=100 expects a String in msg.obj and shows it as given.
                    String str = (String) msg.obj;
                    Toast.makeText(instance, str, Toast.LENGTH_SHORT).show();
                    break;
                case 101:
                    // what=101 and what=102 both open the order list, after a success or a failure
                    // toast.
                    Toast.makeText(instance, "支付成功", Toast.LENGTH_SHORT).show();
                    startActivity_to(Material_Order_Activity.class);
                    break;
                case 102:
                    Toast.makeText(instance, "支付失败，请联系商家", Toast.LENGTH_SHORT).show();
                    startActivity_to(Material_Order_Activity.class);
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public void open_wx() {
        // Reuses the fields cached on the pay tap, so the dialog choice sends the same name, phone
        // and address.
        pay_money(user_name, user_phone, user_address, "wxpay");
    }

    @Override
    public void open_zfb() {
        // Same as open_wx, but with ptype "alipay", so the reply goes to pay_order.
        pay_money(user_name, user_phone, user_address, "alipay");
    }
}
