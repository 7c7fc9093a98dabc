/*
 * Checkout screen for an exchange item. initView reads the goods bean, the chosen attributes, an
 * image, a cash label, data_type and new_money from the launching Intent, and init_data fills in
 * the summary, the price labels and the shipping text. The user picks an address through
 * Ex_Locat_ListActivity, which returns through onActivityResult, and a pay method; tx_pay then
 * sends a "supershopping" buy for data_type 1 or 3, or a "traderscore" buy otherwise. Server
 * replies open the order list, a web page for "wxpay" content, or an Alipay PayTask on a worker
 * thread whose result comes back to mHandler. add and sp_name must be set before tx_pay sends
 * anything.
 */
package com.zennoria.yzjapplication.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.alipay.PayResult;
import com.zennoria.yzjapplication.base.BaseActivity;
import com.zennoria.yzjapplication.bean.Ex_Locat_List_Bean;
import com.zennoria.yzjapplication.bean.Exchange_Goods_Bean;
import com.zennoria.yzjapplication.exchange.Ex_Locat_ListActivity;
import com.zennoria.yzjapplication.exchange.Super_Order_Activity;
import com.zennoria.yzjapplication.net_http.Api;
import com.zennoria.yzjapplication.net_http.Http_Request;
import com.zennoria.yzjapplication.net_http.Image_load;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class Super_Pay_Activity extends BaseActivity {

    /**
     * Set in getLayoutId and used as the Context inside anonymous callbacks and the Runnable,
     * where "this" would mean the inner object.
     */
    private Super_Pay_Activity instance;
    private TextView tx_price, tx_num, tx_pay, tx_ps, tx_dhq;
    private TextView name, phone, address, tx_neme, tx_arr;
    private ImageView icon;
    /**
     * add, sp_name and phone_num are filled only by onActivityResult from the picked address.
     * s_type holds the shipping label that init_data writes to tx_ps.
     */
    private String add, sp_name, phone_num, goods_sn, s_type;
    /**
     * Attribute name to value pairs from the Intent. They are shown joined in tx_arr and sent as
     * the goods_attr JSON string.
     */
    private HashMap<String, String> hashMap;
    private Exchange_Goods_Bean.DataBeanX.DataBean dataBean;
    private EditText edit_memo;
    private RelativeLayout rel_sel_wx, rel_sel_zfb;
    private ImageView img_wx_sel, img_zfb_sel;
    /**
     * pay_type holds "wx" or "zfb" and starts as "wx". all_cah is the cash label text shown
     * verbatim for data_type 1.
     */
    private String pay_type = "wx", new_sel_img, all_cah;
    private LinearLayout lin_pay_way;
    private String cash_price, goodid;
    /**
     * Parsed from cash_price only inside getPay_type. Everywhere else it stays 0.
     */
    private float cash_amount;
    /**
     * data_type defaults to 1 when the extra is absent. new_money defaults to 0, and any value of
     * 0 or less means the bean's own price or score is shown.
     */
    private int data_type, new_money;

    @Override
    protected int getLayoutId() {
        instance = this;
        return R.layout.ex_pay_lay;
    }

    @Override
    protected void initView() {
        // With no Intent, every extra keeps its default, dataBean stays null and init_data is
        // skipped below.
        Intent it = getIntent();
        if (it != null) {
            dataBean = (Exchange_Goods_Bean.DataBeanX.DataBean) it.getSerializableExtra("goodsBean");
            hashMap = (HashMap<String, String>) it.getSerializableExtra("map");
            new_sel_img = it.getStringExtra("new_sel_img");
            all_cah = it.getStringExtra("all_cah");
            data_type = it.getIntExtra("data_type", 1);
            new_money = it.getIntExtra("new_money", 0);
        }
        ImageView img_back = find_ViewById(R.id.img_back);
        LinearLayout lin_locat = find_ViewById(R.id.lin_locat);
        img_back.setOnClickListener(this);
        lin_locat.setOnClickListener(this);
        name = find_ViewById(R.id.name);
        phone = find_ViewById(R.id.phone);
        address = find_ViewById(R.id.address);
        icon = find_ViewById(R.id.icon);
        tx_neme = find_ViewById(R.id.tx_neme);
        tx_arr = find_ViewById(R.id.tx_arr);
        tx_price = find_ViewById(R.id.tx_price);
        tx_num = find_ViewById(R.id.tx_num);
        tx_pay = find_ViewById(R.id.tx_pay);
        tx_pay.setOnClickListener(this);
        tx_ps = find_ViewById(R.id.tx_ps);
        tx_dhq = find_ViewById(R.id.tx_dhq);
        edit_memo = find_ViewById(R.id.edit_memo);
        lin_pay_way = find_ViewById(R.id.lin_pay_way);
        rel_sel_wx = find_ViewById(R.id.rel_sel_wx);
        rel_sel_zfb = find_ViewById(R.id.rel_sel_zfb);
        rel_sel_wx.setOnClickListener(this);
        rel_sel_zfb.setOnClickListener(this);
        img_wx_sel = find_ViewById(R.id.img_wx_sel);
        img_zfb_sel = find_ViewById(R.id.img_zfb_sel);
        // Without a goods bean the labels keep their layout text, and goodid and goods_sn stay
        // null, so both buy requests leave those keys out.
        if (dataBean != null) {
            init_data(dataBean);
        }
    }

    /**
     * Fills the summary and price labels from the bean, with the chosen data_type deciding both
     * the price format and the shipping text. It also stores goodid, goods_sn and cash_price,
     * which the buy requests and getPay_type read later.
     */
    private void init_data(Exchange_Goods_Bean.DataBeanX.DataBean dataBean) {
        goodid = dataBean.getGoods_id();
        goods_sn = dataBean.getGoods_sn();
        // The selected-variant image new_sel_img wins over the bean's first picture. If there is
        // neither, the icon keeps its layout image.
        if (!TextUtils.isEmpty(new_sel_img)) {
            Image_load.loadImg(instance, new_sel_img, icon, 12);
        } else {
            List<String> pics = dataBean.getGoods_pic();
            if (pics != null && pics.size() > 0) {
                Image_load.loadImg(instance, pics.get(0), icon, 12);
            }
        }
        tx_neme.setText(dataBean.getShort_title());
        // Joins the pairs as key:value followed by four spaces. For example {color=red} shows
        // "color:red    ". HashMap gives no fixed order, so several pairs may appear in any order.
        if (hashMap != null && !hashMap.isEmpty()) {
            String code_str = "";
            Iterator iterator1 = hashMap.entrySet().iterator();
            while (iterator1.hasNext()) {
                Map.Entry entry = (Map.Entry) iterator1.next();
                String key = (String) entry.getKey();
                String value = (String) entry.getValue();
                code_str = code_str + key + ":" + value + "    ";
            }
            tx_arr.setText(code_str);
        }
        String cash = dataBean.getCash_price();
        cash_price = cash;
        String shipping_fee = dataBean.getShipping_fee();
        String shipping_type = dataBean.getShipping_type();
        // data_type 1 shows all_cah verbatim in all three price labels and lets getPay_type decide
        // the pay rows. Type 2 shows a score with the R.string.jf suffix. Any other value, such as
        // 3, shows the R.string.yuan_ prefix plus an amount.
        if (data_type == 1) {
            if (!TextUtils.isEmpty(shipping_type)) {
                // Shipping mapping: "1" gives sp_type_2, "2" gives sp_type_1, and "4" gives the
                // yuan_ prefix plus shipping_fee, so a fee of "10" shows yuan_ followed by "10".
                // Any other value leaves s_type unchanged, which is null on first use.
                if (shipping_type.equals("1")) {
                    s_type = getString(R.string.sp_type_2);
                } else if (shipping_type.equals("2")) {
                    s_type = getString(R.string.sp_type_1);
                } else if (shipping_type.equals("4")) {
                    s_type = getString(R.string.yuan_) + shipping_fee;
                }
            }
            tx_price.setText(all_cah);
            tx_dhq.setText(all_cah);
            tx_num.setText(all_cah);
            getPay_type(all_cah);
        } else if (data_type == 2) {
            // Type 2 always uses sp_type_1, whatever shipping_type says.
            s_type = getString(R.string.sp_type_1);
            // For example, new_money 50 shows "50" plus the jf text. With 0, the bean's score is
            // shown instead.
            if (new_money > 0) {
                tx_price.setText(new_money + getString(R.string.jf));
                tx_dhq.setText(new_money + getString(R.string.jf));
                tx_num.setText(new_money + getString(R.string.jf));
            } else {
                tx_price.setText(dataBean.getScore() + getString(R.string.jf));
                tx_dhq.setText(dataBean.getScore() + getString(R.string.jf));
                tx_num.setText(dataBean.getScore() + getString(R.string.jf));
            }
        } else {
            // Same shipping mapping as type 1, but the price comes from new_money or the bean's
            // cash price instead of all_cah.
            if (!TextUtils.isEmpty(shipping_type)) {
                if (shipping_type.equals("1")) {
                    s_type = getString(R.string.sp_type_2);
                } else if (shipping_type.equals("2")) {
                    s_type = getString(R.string.sp_type_1);
                } else if (shipping_type.equals("4")) {
                    s_type = getString(R.string.yuan_) + shipping_fee;
                }
            }
            // For example, new_money 30 shows the yuan_ text followed by "30". Otherwise
            // getCash_price is appended as is.
            if (new_money > 0) {
                tx_price.setText(getString(R.string.yuan_) + new_money);
                tx_dhq.setText(getString(R.string.yuan_) + new_money);
                tx_num.setText(getString(R.string.yuan_) + new_money);
            } else {
                tx_price.setText(getString(R.string.yuan_) + dataBean.getCash_price());
                tx_dhq.setText(getString(R.string.yuan_) + dataBean.getCash_price());
                tx_num.setText(getString(R.string.yuan_) + dataBean.getCash_price());
            }
        }
        // s_type can still be null here when shipping_type was empty or not one of "1", "2" or
        // "4".
        tx_ps.setText(s_type);
    }

    //判断哪些支付
    public void getPay_type(String cash_tx) {
        // Reset first so that a missing or unparsable cash_price leaves the amount at 0. tx_pay
        // later reads this value.
        cash_amount = 0f;
        if (!TextUtils.isEmpty(cash_price)) {
            try {
                // "12.50" parses to 12.5. A non-numeric value throws NumberFormatException, which
                // is caught and treated as 0.
                cash_amount = Float.valueOf(cash_price);
            } catch (Exception e) {
                cash_amount = 0f;
            }
            // A positive price shows the pay section. Which rows are shown comes from the shared
            // static Api.payMod string, checked by substring.
            if (cash_amount > 0) {
                lin_pay_way.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(Api.payMod)) {
                    // payMod containing both "wxpay" and "alipay", e.g. "wxpay,alipay", shows both
                    // rows and keeps the current pay_type. Only "wxpay" forces "wx". Any other
                    // non-empty text, even one naming neither, shows only the Alipay row and
                    // forces "zfb".
                    if (Api.payMod.contains("wxpay") && Api.payMod.contains("alipay")) {
                        rel_sel_wx.setVisibility(View.VISIBLE);
                        rel_sel_zfb.setVisibility(View.VISIBLE);
                    } else if (Api.payMod.contains("wxpay")) {
                        rel_sel_wx.setVisibility(View.VISIBLE);
                        rel_sel_zfb.setVisibility(View.GONE);
                        pay_type = "wx";
                    } else {
                        rel_sel_wx.setVisibility(View.GONE);
                        rel_sel_zfb.setVisibility(View.VISIBLE);
                        pay_type = "zfb";
                    }
                } else {
                    // An empty payMod shows both rows and leaves pay_type at its current value.
                    rel_sel_wx.setVisibility(View.VISIBLE);
                    rel_sel_zfb.setVisibility(View.VISIBLE);
                }
            } else {
                // At a price of 0 or an unparsable price, the pay section appears only when
                // cash_tx contains the R.string.cash text. Otherwise it is hidden.
                if (!TextUtils.isEmpty(cash_tx) && cash_tx.contains(getString(R.string.cash))) {
                    lin_pay_way.setVisibility(View.VISIBLE);
                } else {
                    lin_pay_way.setVisibility(View.GONE);
                }
            }
        } else {
            // Same rule when cash_price itself is empty, so cash_amount stays 0.
            if (!TextUtils.isEmpty(cash_tx) && cash_tx.contains(getString(R.string.cash))) {
                lin_pay_way.setVisibility(View.VISIBLE);
            } else {
                lin_pay_way.setVisibility(View.GONE);
            }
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
        // Single click dispatcher for the views registered in initView.
        switch (v.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.lin_locat:
                // Request code 1 links this pick to the first branch of onActivityResult.
                startActivityForResult(new Intent(instance, Ex_Locat_ListActivity.class).putExtra("isSel", true).putExtra("is_new_locat", true), 1);
                break;
            case R.id.rel_sel_wx:
                // The two pay rows swap the check images and set pay_type. usershopping later
                // receives "wxpay" or "alipay" from this choice.
                img_wx_sel.setImageResource(R.mipmap.ic_check_pay);
                img_zfb_sel.setImageResource(R.mipmap.agent_level_nor);
                pay_type = "wx";
                break;
            case R.id.rel_sel_zfb:
                img_wx_sel.setImageResource(R.mipmap.agent_level_nor);
                img_zfb_sel.setImageResource(R.mipmap.ic_check_pay);
                pay_type = "zfb";
                break;
            case R.id.tx_pay:
                // Both the address and the receiver name must have been picked first. The phone
                // may be empty.
                if (TextUtils.isEmpty(add) || TextUtils.isEmpty(sp_name)) {
                    toast("请先选择地址");
                    return;
                }
                // cash_amount is parsed from cash_price only inside getPay_type, which runs only
                // for data_type 1; for other types it stays 0, so the else branch is taken. Both
                // branches currently route to the same calls.
                if (cash_amount > 0) {
                    // Types 1 and 3 go through usershopping with a pay type. Every other type goes
                    // through trader_shopping, which sends no pay type.
                    if (data_type == 1 || data_type == 3) {
                        if (!TextUtils.isEmpty(pay_type) && pay_type.equals("wx")) {
                            //微信
                            usershopping(sp_name, add, phone_num, "wxpay");
                        } else {
                            //支付宝
                            usershopping(sp_name, add, phone_num, "alipay");
                        }
                    } else {
                        if (!TextUtils.isEmpty(pay_type) && pay_type.equals("wx")) {
                            //微信
                            trader_shopping(sp_name, add, phone_num);
                        } else {
                            //支付宝
                            trader_shopping(sp_name, add, phone_num);
                        }
                    }
                } else {
                    if (data_type == 1 || data_type == 3) {
                        if (!TextUtils.isEmpty(pay_type) && pay_type.equals("wx")) {
                            //微信
                            usershopping(sp_name, add, phone_num, "wxpay");
                        } else {
                            //支付宝
                            usershopping(sp_name, add, phone_num, "alipay");
                        }
                    } else {
                        trader_shopping(sp_name, add, phone_num);
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 1 is the address picker. Only resultCode 2 is handled, so any other result keeps
        // the earlier address.
        if (requestCode == 1) {
            if (resultCode == 2) {
                Ex_Locat_List_Bean.DataBean dataBean = (Ex_Locat_List_Bean.DataBean) data.getSerializableExtra("dataBean");
                if (dataBean == null) {
                    toast("请先选择地址");
                    return;
                }
                // The fields are assigned before they are checked. An incomplete pick therefore
                // also replaces an earlier valid choice, and tx_pay stays blocked until a full
                // address is picked.
                add = dataBean.getShipping_address();
                sp_name = dataBean.getShipping_name();
                phone_num = dataBean.getShipping_phone();
                if (TextUtils.isEmpty(add) || TextUtils.isEmpty(sp_name)) {
                    toast("请先选择地址");
                    return;
                }
                name.setText(sp_name);
                phone.setText(phone_num);
                address.setText(add);
            }
        } else if (requestCode == 11) {
            startActivity(new Intent(instance, Super_Order_Activity.class));
        }
    }

    /**
     * Builds the form map for a "supershopping" buy and posts it. The reply then decides between
     * the order list, the equity screen, the web pay page and Alipay.
     */
    private void usershopping(String name, String address, String phone, String type) {
        String memo = edit_memo.getText().toString();
        String txt = "";
        // The attributes are serialized as one JSON object string, e.g. {"color":"red"}, and sent
        // as goods_attr.
        if (hashMap != null && !hashMap.isEmpty()) {
            JSONObject jsonObject = new JSONObject();
            Iterator iterator = hashMap.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry entry = (Map.Entry) iterator.next();
                String key = (String) entry.getKey();
                String value = (String) entry.getValue();
                try {
                    jsonObject.put(key, value);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            txt = jsonObject.toString();
        }
        // The dialog opened here is closed in both callbacks below.
        showPrograssDialog(instance, getString(R.string.loading));
        HashMap<String, String> map = new HashMap<>();
        // Empty optional values are left out. name and address are always sent, and the tx_pay
        // guard has already made sure they are non-empty.
        if (!TextUtils.isEmpty(memo)) {
            map.put("memo", memo);
        }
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
        // post_Data is given "supershopping" and "buy" with the map. Its callback is what
        // continues the flow.
        Http_Request.post_Data("supershopping", "buy", map, new Http_Request.Callback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                dismissProgressDialog();
                toast("网络异常，请稍后重试");
            }

            @Override
            public void onResponse(String res) {
                try {
                    JSONObject jsonObject = new JSONObject(res);
                    // Code 200 with a data object reads msg and pay_content. Code 265 opens
                    // My_Equity_Activity. Any other code shows the top-level msg, and code 250
                    // also opens the order list. A reply without "code" throws JSONException,
                    // which is caught, and only the dialog is closed.
                    if (jsonObject.getInt("code") == 200) {
                        if (jsonObject.has("data")) {
                            JSONObject data = jsonObject.getJSONObject("data");
                            if (data != null) {
                                if (data.has("msg")) {
                                    Toast.makeText(instance, data.getString("msg"), Toast.LENGTH_SHORT).show();
                                }
                                // A pay_content of "account", an empty one or a missing one opens
                                // the order list. Any other value is treated as payment data,
                                // routed by the type argument.
                                if (data.has("pay_content")) {
                                    String pay_content = data.getString("pay_content");
                                    if (!TextUtils.isEmpty(pay_content)) {
                                        if (pay_content.equals("account")) {
                                            startActivity(new Intent(instance, Super_Order_Activity.class));
                                        } else if (!TextUtils.isEmpty(type) && type.equals("wxpay")) {
                                            //微信支付
                                            go_wx_pay(pay_content);
                                        } else {
                                            //支付宝
                                            go_pay(pay_content);
                                        }
                                    } else {
                                        startActivity(new Intent(instance, Super_Order_Activity.class));
                                    }
                                } else {
                                    startActivity(new Intent(instance, Super_Order_Activity.class));
                                }
                            }
                        }
                    } else if (jsonObject.getInt("code") == 265) {
                        startActivity(new Intent(instance, My_Equity_Activity.class));
                    } else {
                        Toast.makeText(instance, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                        if (jsonObject.getInt("code") == 250) {
                            startActivity(new Intent(instance, Super_Order_Activity.class));
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // The progress dialog is closed here on a response and in onError on a network
                // error.
                dismissProgressDialog();
            }
        });
    }

    /**
     * Works like usershopping but posts to "traderscore". It sends goods_sn instead of goodsid,
     * sends no ptype, and has no code 265 branch.
     */
    private void trader_shopping(String name, String address, String phone) {
        String memo = edit_memo.getText().toString();
        String txt = "";
        if (hashMap != null && !hashMap.isEmpty()) {
            JSONObject jsonObject = new JSONObject();
            Iterator iterator = hashMap.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry entry = (Map.Entry) iterator.next();
                String key = (String) entry.getKey();
                String value = (String) entry.getValue();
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
        if (!TextUtils.isEmpty(memo)) {
            map.put("memo", memo);
        }
        // The serial number from the bean identifies the item here, while usershopping uses
        // goodid.
        if (!TextUtils.isEmpty(goods_sn)) {
            map.put("goods_sn", goods_sn);
        }
        if (!TextUtils.isEmpty(phone)) {
            map.put("phone", phone);
        }
        if (!TextUtils.isEmpty(txt)) {
            map.put("goods_attr", txt);
        }
        map.put("name", name);
        map.put("address", address);
        Http_Request.post_Data("traderscore", "buy", map, new Http_Request.Callback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                dismissProgressDialog();
                toast("网络异常，请稍后重试");
            }

            @Override
            public void onResponse(String res) {
                try {
                    JSONObject jsonObject = new JSONObject(res);
                    if (jsonObject.getInt("code") == 200) {
                        if (jsonObject.has("data")) {
                            JSONObject data = jsonObject.getJSONObject("data");
                            if (data != null) {
                                if (data.has("msg")) {
                                    Toast.makeText(instance, data.getString("msg"), Toast.LENGTH_SHORT).show();
                                }
                                if (data.has("pay_content")) {
                                    String pay_content = data.getString("pay_content");
                                    if (!TextUtils.isEmpty(pay_content)) {
                                        // Any pay_content other than "account" or empty goes to
                                        // go_pay, whatever pay_type the user chose.
                                        if (pay_content.equals("account")) {
                                            startActivity(new Intent(instance, Super_Order_Activity.class));
                                        } else {
                                            go_pay(pay_content);
                                        }
                                    } else {
                                        startActivity(new Intent(instance, Super_Order_Activity.class));
                                    }
                                } else {
                                    startActivity(new Intent(instance, Super_Order_Activity.class));
                                }
                            }
                        }
                    } else {
                        Toast.makeText(instance, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                        if (jsonObject.getInt("code") == 250) {
                            startActivity(new Intent(instance, Super_Order_Activity.class));
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                dismissProgressDialog();
            }
        });
    }

    /**
     * The pay URL opens in NewWebActivity with request code 11, so returning from it opens the
     * order list.
     */
    private void go_wx_pay(String data) {
        startActivityForResult(new Intent(instance, NewWebActivity.class).putExtra("url", data), 11);
    }

    /**
     * PayTask.pay blocks, so it runs on a new thread. The raw result string is posted to mHandler
     * as what 1, and the UI reaction happens there.
     */
    private void go_pay(String data) {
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
     * A Handler built with no Looper binds to the thread that creates it. This field is set up
     * while the activity is constructed, so messages from the pay thread are handled on that
     * thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1: {
                    // PayResult wraps the raw string that pay() returned. Only its status is read
                    // below.
                    PayResult payResult = new PayResult((String) msg.obj);
                    // 支付宝返回此次支付结果及加签，建议对支付宝签名信息拿签约时支付宝提供的公钥做验签
                    payResult.getResult();// 同步返回需要验证的信息
                    // TextUtils.equals also accepts null, so a missing status falls to the failure
                    // branch.
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                        startActivity_to(Super_Order_Activity.class);
                    } else {
                        // 判断resultStatus 为非“9000”则代表可能支付失败
                        // “8000”代表支付结果因为支付渠道原因或者系统原因还在等待支付结果确认，最终交易是否成功以服务端异步通知为准（小概率状态）
                        if (TextUtils.equals(resultStatus, "8000")) {
                            Toast.makeText(instance, "支付结果确认中", Toast.LENGTH_SHORT).show();
                        } else {
                            // 其他值就可以判断为支付失败，包括用户主动取消支付，或者系统返回的错误
                            Toast.makeText(instance, "支付失败", Toast.LENGTH_SHORT).show();
                            startActivity_to(Super_Order_Activity.class);
                        }
                    }
                    break;
                }
                // what 2 shows the text in obj after the fixed prefix.
                case 2: {
                    Toast.makeText(instance, "检查结果为：" + msg.obj, Toast.LENGTH_SHORT).show();
                    break;
                }
                default:
                    break;
            }
            // A second dispatch on the same what runs after the first one for every message. 100
            // toasts the string in obj, while 101 and 102 toast and open the order list. Values 1
            // and 2 reach its default.
            switch (msg.what) {
                case 100: {
                    String data = (String) msg.obj;
                    Toast.makeText(instance, data, Toast.LENGTH_SHORT).show();
                }
                return;
                case 101:
                    Toast.makeText(instance, "支付成功", Toast.LENGTH_SHORT).show();
                    startActivity_to(Super_Order_Activity.class);
                    return;
                case 102:
                    Toast.makeText(instance, "支付失败，请联系商家", Toast.LENGTH_SHORT).show();
                    startActivity_to(Super_Order_Activity.class);
                    break;
                default:
                    break;
            }
        }
    };


}
