/*
 * Confirms a shop order before payment. It takes either the checked rows of a cart or one
 * direct-buy item from the launching Intent, shows them, asks the server to price the order and
 * loads usable coupons. The JSON arrays array and array_quan are filled once in initView and
 * reused by every later price, coupon and order request, while q_id and the shown contact texts
 * are read fresh each time. Picking an address or a coupon triggers a new price request. Tapping
 * pay checks the contact data, picks wxpay or alipay from Api.payMod and posts the order; a wxpay
 * reply opens as a web page, and an alipay reply goes to PayTask on a worker thread whose result
 * returns through mHandler.
 */
package com.zennoria.yzjapplication.self_show.show_activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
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
import com.zennoria.yzjapplication.self_show.dialog.My_Coupon_Dialog;
import com.zennoria.yzjapplication.self_show.show_adapter.Affirm_Adapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the coupon dialog's selection callback and the pay dialog's channel callbacks, so
 * both dialogs report back into the same price and order flow.
 */
public class Affirm_Order_Activity extends BaseActivity implements My_Coupon_Dialog.Coupon_Sel_Id, ShowPayDialog.Sel_Way_CallBack {


    /**
     * Activity reference used as the Context inside anonymous callbacks, the handler and the
     * payment thread, where this would mean the inner object.
     */
    private Affirm_Order_Activity instance;
    private TextView name;
    private TextView phone;
    private TextView tx_locat;
    private TextView tra_price;
    private TextView goods_price;
    private TextView goods_price_cut;
    private TextView need_pay;
    private TextView all_price;
    /**
     * Cart rows from the Intent; only rows whose getIs_Sel() is true are shown and ordered.
     */
    private List<Cart_GoodsList.DataBeanX.DataBean> dataBeanList;
    /**
     * True when launched from the cart; it selects the cart or single-item Intent extras and makes
     * requests send referrer cart instead of buy.
     */
    private boolean isCart;
    private EditText edit_memo;
    private RelativeLayout rel_quan;
    /**
     * Id of the chosen coupon; while empty or null no conpon entry is sent and the discount row
     * shows a prompt instead of an amount.
     */
    private String q_id;
    /**
     * Coupons from the last successful coupon request, handed to My_Coupon_Dialog.
     */
    private List<Coupon_Bean> coupon_dataBeans;
    /**
     * The single item of a direct purchase, used when isCart is false.
     */
    private Cart_GoodsList.DataBeanX.DataBean card_goods;
    private String trader_name;
    private String trader_address;
    private String trader_phone;
    private String trader_lat;
    private String trader_lnt;
    /**
     * When this equals "1" the trader's own name, phone and address fill the contact row, the row
     * stops opening the address picker, and the pay button skips the contact checks.
     */
    private String trader_type;
    /**
     * Contact values read when pay is tapped; kept in fields because open_wx and open_zfb, called
     * later by the pay dialog, reuse them.
     */
    private String user_name;
    private String user_phone;
    private String user_address;

    @Override
    protected int getLayoutId() {
        // Assigned as a side effect of supplying the layout; later code relies on instance already
        // being set when it uses it as a Context.
        instance = this;
        return R.layout.affirm_order_lay;
    }

    @Override
    protected void initView() {
        Intent intent = getIntent();
        if (intent != null) {
            // A missing extra defaults to false, which means the direct-buy path.
            isCart = intent.getBooleanExtra("isCart", false);
            //商家信息
            trader_name = intent.getStringExtra("trader_name");
            trader_address = intent.getStringExtra("trader_address");
            trader_phone = intent.getStringExtra("trader_phone");
            trader_lat = intent.getStringExtra("trader_lat");
            trader_lnt = intent.getStringExtra("trader_lnt");
            trader_type = intent.getStringExtra("trader_type");
            if (isCart) {
                Cart_GoodsList cart_goodsList = (Cart_GoodsList) intent.getSerializableExtra("cart_goodsList");
                if (cart_goodsList != null) {
                    Cart_GoodsList.DataBeanX dataBeanX = cart_goodsList.getData();
                    dataBeanList = dataBeanX.getData();
                }
            } else {
                card_goods = (Cart_GoodsList.DataBeanX.DataBean) intent.getSerializableExtra("cart_goods");
            }
        }
        ImageView img_back = find_ViewById(R.id.img_back);
        img_back.setOnClickListener(this);
        MyList mylist = find_ViewById(R.id.mylist);
        name = find_ViewById(R.id.name);
        phone = find_ViewById(R.id.phone);
        tx_locat = find_ViewById(R.id.tx_locat);
        RelativeLayout rel_locat = find_ViewById(R.id.rel_locat);
        rel_locat.setOnClickListener(this);
        //配送价
        tra_price = find_ViewById(R.id.tra_price);
        //商品总价
        goods_price = find_ViewById(R.id.goods_price);
        //商品优惠
        goods_price_cut = find_ViewById(R.id.goods_price_cut);
        //实付款
        need_pay = find_ViewById(R.id.need_pay);
        all_price = find_ViewById(R.id.all_price);
        TextView tx_pay_money = find_ViewById(R.id.tx_pay_money);
        tx_pay_money.setOnClickListener(this);
        rel_quan = find_ViewById(R.id.rel_quan);
        rel_quan.setOnClickListener(this);
        edit_memo = find_ViewById(R.id.edit_memo);
        ImageView img_next = find_ViewById(R.id.img_next);
        TextView tx_next = find_ViewById(R.id.tx_next);
        if (isCart) {
            if (dataBeanList != null && dataBeanList.size() > 0) {
                //这只是商品列表上勾选的商品
                List<Cart_GoodsList.DataBeanX.DataBean> newList = new ArrayList<>();
                //--这是下单获取价格用的参数数组---
                // [{"goods_sn":"1709130001","number":"1", "goods_attr":[{
                // "goods_attr_use_more":{"尺码：":"10","颜色：":"1","商品规格II尺码：":"15"},
                // "norms_name":[],"other_attr_ids":"","goods_attr_id":"57","gooods_attr_price":"30.00"}]
                // }, {
                // "goods_sn":"1709120002","number":"1","goods_attr":"8"}]
                for (Cart_GoodsList.DataBeanX.DataBean dataBean : dataBeanList) {
                    // Unchecked rows are skipped entirely: they are neither displayed nor added to
                    // either array. Example: three cart rows with only the second checked give one
                    // list row and one entry in each array.
                    boolean is_Sel = dataBean.getIs_Sel();
                    if (is_Sel) {
                        newList.add(dataBean);
                        //---这是获取优惠券数据的参数
                        //[{"gid":"4","num":"1","price":"1.00"}]
                        JSONObject object = new JSONObject();
                        JSONObject object_quan = new JSONObject();
                        // Both objects are built in one try; if a put throws, the empty catch
                        // swallows it and this item's entries may be missing from one or both
                        // arrays.
                        try {
                            object.put("goods_sn", dataBean.getGoods_sn());
                            object.put("number", dataBean.getGoods_num());
                            // The cart path sends getGoods_attr_new() as text, while the
                            // direct-buy path below uses getGoods_attr_sel().
                            object.put("goods_attr", String.valueOf(dataBean.getGoods_attr_new()));
                            // array collects the goods sent as info.goods with the price and order
                            // requests.
                            array.put(object);
                            object_quan.put("gid", dataBean.getGoods_id());
                            object_quan.put("num", dataBean.getGoods_num());
                            object_quan.put("price", dataBean.getPrice());
                            object_quan.put("goods_attr", String.valueOf(dataBean.getGoods_attr_new()));
                            // array_quan collects the goods sent as goods_info with the coupon
                            // request.
                            array_quan.put(object_quan);
                        } catch (Exception e) {

                        }
                    }
                }
                // Pricing is requested only when at least one row was checked, so with nothing
                // selected no list and no totals appear.
                if (newList.size() > 0) {
                    Affirm_Adapter adapter = new Affirm_Adapter(instance, newList);
                    mylist.setAdapter(adapter);
                    getOrder_price();
                }
            }
        } else {
            // Direct buy always yields a one-item list built from card_goods.
            List<Cart_GoodsList.DataBeanX.DataBean> newList = new ArrayList<>();
            newList.add(card_goods);
            //---这是获取优惠券数据的参数
            //[{"gid":"4","num":"1","price":"1.00"}]
            JSONObject object = new JSONObject();
            JSONObject object_quan = new JSONObject();
            try {
                object.put("goods_sn", card_goods.getGoods_sn());
                object.put("number", card_goods.getGoods_num());
                object.put("goods_attr", String.valueOf(card_goods.getGoods_attr_sel()));
                array.put(object);
                object_quan.put("gid", card_goods.getGoods_id());
                object_quan.put("num", card_goods.getGoods_num());
                object_quan.put("price", card_goods.getPrice());
                object_quan.put("goods_attr", String.valueOf(card_goods.getGoods_attr_sel()));
                array_quan.put(object_quan);
            } catch (Exception e) {

            }
            if (newList.size() > 0) {
                Affirm_Adapter adapter = new Affirm_Adapter(instance, newList);
                mylist.setAdapter(adapter);
                getOrder_price();
            }
        }

        // Otherwise the row shows an arrow and opens the address picker, and the contact texts
        // stay empty until an address comes back.
        if (!TextUtils.isEmpty(trader_type) && trader_type.equals("1")) {
            name.setText(trader_name);
            phone.setText(trader_phone);
            tx_locat.setText(trader_address);
            img_next.setVisibility(View.GONE);
            tx_next.setVisibility(View.VISIBLE);
            rel_locat.setEnabled(false);
        } else {
            img_next.setVisibility(View.VISIBLE);
            tx_next.setVisibility(View.GONE);
            rel_locat.setEnabled(true);
        }
        // Runs after the arrays are filled because the coupon request sends array_quan.
        getAllMy_Coupon();
    }

    /**
     * Asks the server for coupons usable on the goods in array_quan and shows the coupon row only
     * for code 200 with a non-empty list; any other code hides it, and an error callback leaves it
     * as it was.
     */
    private void getAllMy_Coupon() {
        HashMap<String, String> map = new HashMap<>();
        // With no goods the goods_info parameter is left out rather than sent as an empty array.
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
                    JSONObject j_obj = new JSONObject(res);
                    int code = j_obj.getInt("code");
                    if (code == 200) {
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
     * Posts the order with type price so the server returns totals without placing it; the request
     * body has the same layout as in pay_money, which differs only in type order and the added
     * ptype.
     */
    private void getOrder_price() {
        String memo = edit_memo.getText().toString();
        JSONObject obj = new JSONObject();
        if (array.length() > 0) {
            try {
                obj.put("goods", array);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // The coupon goes as a one-element array under conpon, e.g. q_id "12" gives conpon
        // [{"qid":"12"}].
        if (!TextUtils.isEmpty(q_id)) {
            try {
                JSONObject q_json = new JSONObject();
                JSONArray q_json_arr = new JSONArray();
                q_json.put("qid", q_id);
                q_json_arr.put(q_json);
                obj.put("conpon", q_json_arr);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // The progress dialog is dismissed in both callbacks, so each request shows and hides it
        // once.
        showPrograssDialog(instance, getString(R.string.loading));
        HashMap<String, String> map = new HashMap<>();
        if (!TextUtils.isEmpty(memo)) {
            map.put("memo", memo);
        }
        map.put("type", "price");
        if (isCart) {
            map.put("referrer", "cart");
        } else {
            map.put("referrer", "buy");
        }
        if (!TextUtils.isEmpty(obj.toString())) {
            map.put("info", obj.toString());
        }
        // Contact data is read from the visible texts at request time, so a price request made
        // after an address pick carries that address.
        user_name = name.getText().toString();
        user_phone = phone.getText().toString();
        user_address = tx_locat.getText().toString();
        if (!TextUtils.isEmpty(user_name)) {
            map.put("name", user_name);
        }
        if (!TextUtils.isEmpty(user_phone)) {
            map.put("phone", user_phone);
        }
        if (!TextUtils.isEmpty(user_address)) {
            map.put("address", user_address);
        }
        Http_Request.post_Data("mallshopping", "buy", map, new Http_Request.Callback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                dismissProgressDialog();
            }

            @Override
            public void onResponse(String res) {
                dismissProgressDialog();
                try {
                    JSONObject j_obj = new JSONObject(res);
                    int code = j_obj.getInt("code");
                    if (code == 200) {
                        // Each total is optional; a missing key leaves its text view showing the
                        // previous value.
                        if (j_obj.has("data")) {
                            JSONObject data = j_obj.getJSONObject("data");
                            if (data.has("orderMoney")) {
                                String orderMoney = data.getString("orderMoney");
                                goods_price.setText(getString(R.string.yuan_) + orderMoney);
                            }
                            if (data.has("districtMoney")) {
                                String districtMoney = data.getString("districtMoney");
                                // The discount amount is shown in red only when a coupon is
                                // chosen; without one the row shows the select-coupon prompt in
                                // gray whatever districtMoney holds.
                                if (TextUtils.isEmpty(q_id)) {
                                    goods_price_cut.setText(getString(R.string.sel_sale_coupon));
                                    goods_price_cut.setTextColor(getResources().getColor(R.color.gray_new_del));
                                } else {
                                    goods_price_cut.setText(getString(R.string.yuan_) + districtMoney);
                                    goods_price_cut.setTextColor(getResources().getColor(R.color.red3));
                                }
                            }
                            if (data.has("shippingMoney")) {
                                String shippingMoney = data.getString("shippingMoney");
                                // Only the exact text "0" shows the ship_4 string; "0.00" would
                                // show the yuan prefix followed by 0.00.
                                if (!TextUtils.isEmpty(shippingMoney) && shippingMoney.equals("0")) {
                                    tra_price.setText(getString(R.string.ship_4));
                                } else {
                                    tra_price.setText(getString(R.string.yuan_) + shippingMoney);
                                }
                            }
                            if (data.has("payMoney")) {
                                String payMoney = data.getString("payMoney");
                                need_pay.setText(getString(R.string.yuan_) + payMoney);
                                // all_price gets the bare amount while need_pay gets it with the
                                // yuan prefix.
                                all_price.setText(payMoney);
                            }
                        }
                    } else if (code == 265) {
                        // Code 265 sends the user to My_Equity_Activity and closes this screen
                        // instead of showing prices.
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
        int id = v.getId();
        if (id == R.id.img_back) {
            finish();
        } else if (id == R.id.rel_locat) {
            // Request code 1 matches the branch in onActivityResult that takes the picked address.
            startActivityForResult(new Intent(instance, Ex_Locat_ListActivity.class).putExtra("isSel", true).putExtra("is_new_locat", true), 1);
        } else if (id == R.id.rel_quan) {
            //优惠券
            show_Coupon_dialog();
        } else if (id == R.id.tx_pay_money) {
            user_name = name.getText().toString();
            user_phone = phone.getText().toString();
            user_address = tx_locat.getText().toString();
            // Contact checks apply only when the trader's own address is not in use; the first
            // empty value stops the payment with a toast.
            if (TextUtils.isEmpty(trader_type) || !trader_type.equals("1")) {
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
            }
            // Channel choice: a payMod containing both wxpay and alipay opens a chooser whose
            // callbacks call pay_money; one containing only wxpay pays by wxpay at once; any other
            // or empty value pays by alipay.
            if (!TextUtils.isEmpty(Api.payMod)) {
                if (Api.payMod.contains("wxpay") && Api.payMod.contains("alipay")) {
                    ShowPayDialog dialog = new ShowPayDialog(instance);
                    dialog.setSel_Way(this);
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
        }
    }

    /**
     * Shows the coupon list as a sheet at the bottom of the screen; q_id is passed so the dialog
     * knows the current choice, and a pick comes back through sel_id.
     */
    private void show_Coupon_dialog() {
        My_Coupon_Dialog dialog = new My_Coupon_Dialog(instance, coupon_dataBeans, q_id);
        dialog.setCallBack(this);
        Window win = dialog.getWindow();
        win.setGravity(Gravity.BOTTOM);
        // Zero decor padding together with MATCH_PARENT width lets the sheet span the screen from
        // edge to edge.
        win.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = win.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        win.setAttributes(lp);
        win.setWindowAnimations(R.style.dialogAnimation);
        dialog.show();
    }

    /**
     * Posts the real order with type order and the chosen channel as ptype; on code 200 the
     * returned data string is used as a page URL for wxpay or as an order string for alipay.
     */
    private void pay_money(String user_name, String user_phone, String user_address, String type) {
        String memo = edit_memo.getText().toString();
        JSONObject obj = new JSONObject();
        if (array.length() > 0) {
            try {
                obj.put("goods", array);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if (!TextUtils.isEmpty(q_id)) {
            try {
                JSONObject q_json = new JSONObject();
                JSONArray q_json_arr = new JSONArray();
                q_json.put("qid", q_id);
                q_json_arr.put(q_json);
                obj.put("conpon", q_json_arr);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        showPrograssDialog(instance, getString(R.string.loading));
        HashMap<String, String> map = new HashMap<>();
        if (!TextUtils.isEmpty(memo)) {
            map.put("memo", memo);
        }
        map.put("type", "order");
        if (isCart) {
            map.put("referrer", "cart");
        } else {
            map.put("referrer", "buy");
        }
        if (!TextUtils.isEmpty(obj.toString())) {
            map.put("info", obj.toString());
        }
        if (!TextUtils.isEmpty(user_name)) {
            map.put("name", user_name);
        }
        if (!TextUtils.isEmpty(user_phone)) {
            map.put("phone", user_phone);
        }
        if (!TextUtils.isEmpty(user_address)) {
            map.put("address", user_address);
        }
        map.put("ptype", type);
        Http_Request.post_Data("mallshopping", "buy", map, new Http_Request.Callback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                dismissProgressDialog();
            }

            @Override
            public void onResponse(String res) {
                dismissProgressDialog();
                try {
                    JSONObject j_obj = new JSONObject(res);
                    // The server message is toasted before the code is checked, so it appears on
                    // success and failure alike.
                    toast(j_obj.getString("msg"));
                    int code = j_obj.getInt("code");
                    if (code == 200) {
                        if (j_obj.has("data")) {
                            String data = j_obj.getString("data");
                            // An empty data string starts no payment.
                            if (!TextUtils.isEmpty(data)) {
                                if (!TextUtils.isEmpty(type) && type.equals("wxpay")) {
                                    go_wx_pay(data);
                                } else {
                                    pay_order(data);
                                }
                            }
                        }
                    } else if (code == 265) {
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
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 1 is the address picker; only result code 2 carries the chosen address as
        // dataBean.
        if (requestCode == 1) {
            if (resultCode == 2) {
                Ex_Locat_List_Bean.DataBean dataBean = (Ex_Locat_List_Bean.DataBean) data.getSerializableExtra("dataBean");
                if (dataBean == null) {
                    toast("请先选择地址");
                    return;
                }
                String user_address = dataBean.getShipping_address();
                String user_name = dataBean.getShipping_name();
                String user_phone_num = dataBean.getShipping_phone();
                name.setText(user_name);
                phone.setText(user_phone_num);
                tx_locat.setText(user_address);
                // Re-price with the new contact data now shown in the text views.
                getOrder_price();
            }
        } else if (requestCode == 11) {
            // Any return from the wxpay web page, whatever its result, opens the order list.
            startActivity(new Intent(instance, Show_Order_Activity.class));
        }
    }

    private void go_wx_pay(String data) {
        // The URL from the order reply loads in a web page; request code 11 makes onActivityResult
        // open the order list on return.
        startActivityForResult(new Intent(instance, NewWebActivity.class).putExtra("url", data), 11);
    }

    /**
     * Coupon pick from My_Coupon_Dialog: stores it, re-prices with it and reloads the coupon list.
     */
    @Override
    public void sel_id(String id) {
        q_id = id;
        getOrder_price();
        getAllMy_Coupon();
    }

    @Override
    public void open_wx() {
        pay_money(user_name, user_phone, user_address, "wxpay");
    }

    @Override
    public void open_zfb() {
        pay_money(user_name, user_phone, user_address, "alipay");
    }

    /**
     * Built once in initView and reused unchanged by every later request; field initializers run
     * at construction, before initView.
     */
    private JSONArray array = new JSONArray();
    private JSONArray array_quan = new JSONArray();

    /**
     * Created with the no-argument constructor during construction on the main thread, so messages
     * posted from the payment thread are handled on the main thread, where toasts and
     * startActivity are allowed.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 102:
                    Toast.makeText(instance, "支付失败，请联系商家", Toast.LENGTH_SHORT).show();
                    startActivity(new Intent(instance, Show_Order_Activity.class));
                    break;
                case 101:
                    Toast.makeText(instance, "支付成功", Toast.LENGTH_SHORT).show();
                    startActivity(new Intent(instance, Show_Order_Activity.class));
                    break;
                case 100:
                    String msg_200 = (String) msg.obj;
                    Toast.makeText(instance, msg_200, Toast.LENGTH_SHORT).show();
                    break;
                // Case 1 carries the raw string returned by PayTask.pay.
                case 1: {
                    // 获取支付宝返回的信息
                    PayResult payResult = new PayResult((String) msg.obj);
                    payResult.getResult();
                    // 获取交易状态码，具体状态代码请参看文档
                    // 判断resultStatus 为“9000”则代表支付成功，具体状态码代表含义可参考接口文档
                    String res = payResult.getResultStatus();
                    // Success and failure both end on the order list; only the pending status
                    // stays on this screen with a toast.
                    if (TextUtils.equals(res, "9000")) {
                        startActivity(new Intent(instance, Show_Order_Activity.class));
                    } else if (TextUtils.equals(res, "8000")) {
                        Toast.makeText(instance, "支付结果确认中" ,
                                Toast.LENGTH_SHORT).show();
                    } else {
// 其他值就可以判断为支付失败，包括用户主动取消支付，或者系统返回的错误
                        Toast.makeText(instance, "支付失败", Toast.LENGTH_SHORT).show();
                        startActivity(new Intent(instance, Show_Order_Activity.class));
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
        }

        ;
    };

    /**
     * Runs PayTask.pay, which blocks until the payment flow ends, on a new thread and posts its
     * result string to mHandler as what 1.
     */
    private void pay_order(final String data) {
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
}
