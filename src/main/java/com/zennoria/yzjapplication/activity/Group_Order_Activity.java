/*
 * Runs the checkout screen for a group ("snatch") or bargain purchase. The goods come from intent
 * extras: either the selected items of a cart or one item. initView builds two JSON goods arrays
 * from them. getOrder_price posts the order with type=price and shows the quoted amounts, and
 * getAllMy_Coupon asks which coupons apply. Picking an address (onActivityResult) or a coupon
 * (sel_id) changes shared state and requests a new quote. The pay button calls pay_money, which
 * posts type=order and hands the returned payload to the Alipay SDK, a web page, or the order
 * list, depending on pay_type.
 */
package com.zennoria.yzjapplication.activity;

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
import com.zennoria.yzjapplication.alipay.PayResult;
import com.zennoria.yzjapplication.base.BaseActivity;
import com.zennoria.yzjapplication.bean.Cart_GoodsList;
import com.zennoria.yzjapplication.bean.Coupon_Bean;
import com.zennoria.yzjapplication.bean.Ex_Locat_List_Bean;
import com.zennoria.yzjapplication.bean.Group_Info;
import com.zennoria.yzjapplication.bean.MyCoupon_ListBean;
import com.zennoria.yzjapplication.custom.CircleImageView;
import com.zennoria.yzjapplication.custom.MyList;
import com.zennoria.yzjapplication.exchange.Ex_Locat_ListActivity;
import com.zennoria.yzjapplication.net_http.Http_Request;
import com.zennoria.yzjapplication.net_http.Image_load;
import com.zennoria.yzjapplication.self_show.dialog.My_Coupon_Dialog;
import com.zennoria.yzjapplication.self_show.show_activity.Show_Order_Activity;
import com.zennoria.yzjapplication.self_show.show_adapter.Affirm_Adapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements My_Coupon_Dialog.Coupon_Sel_Id so the coupon dialog can report the chosen coupon id
 * back through sel_id.
 */
public class Group_Order_Activity extends BaseActivity implements My_Coupon_Dialog.Coupon_Sel_Id {
    private TextView name;
    private TextView phone;
    private TextView tx_locat;
    private TextView tra_price;
    private TextView goods_price;
    private TextView goods_price_cut;
    private TextView need_pay, all_price;
    /**
     * Goods entries of the form {goods_sn, number, goods_attr}, filled once in initView. Both the
     * quote and the order request send them as the "goods" key of the info parameter.
     */
    private JSONArray array = new JSONArray();
    /**
     * Parallel entries of the form {gid, num, price, goods_attr} for the same goods, sent as
     * goods_info to the coupon lookup.
     */
    private JSONArray array_quan = new JSONArray();
    private EditText edit_memo;
    /**
     * Used as the Context in anonymous callbacks, runnables and the handler. It is assigned in
     * getLayoutId, so it must be non-null before initView or any request runs.
     */
    private Group_Order_Activity instance;
    private List<Cart_GoodsList.DataBeanX.DataBean> dataBeanList;
    private ImageView img_check_zfb, img_check_wx, img_check_jf;
    // "1" alipay, "2" wxpay, "3" mall score
    private String pay_type = "1";
    /**
     * Copies of the contact TextViews. They are re-read right before each quote and order request,
     * so they always reflect the latest address choice.
     */
    private String user_name, user_phone, user_address;
    /**
     * isCart decides which extra holds the goods and whether referrer is "cart" or "buy". group
     * and leader decide act_type and whether act_sn is sent.
     */
    private boolean isCart;
    private boolean leader;
    private boolean group;
    /**
     * Trader contact details from the intent. When trader_type is "1", they fill the contact
     * fields and the address picker is disabled.
     */
    private String trader_name, trader_phone, trader_address;
    private String trader_lat, trader_lnt, trader_type;
    private Cart_GoodsList.DataBeanX.DataBean card_goods;
    private String act_sn;
    /**
     * Coupons from the last successful coupon lookup. It stays null until that call succeeds, and
     * it is passed unchanged to the coupon dialog.
     */
    private List<Coupon_Bean> coupon_dataBeans;
    /**
     * Id of the selected coupon, set only through sel_id. When it is non-empty, both requests add
     * a "conpon" array holding one {qid} object, and the discount row shows an amount instead of
     * the prompt.
     */
    private String q_id;
    private RelativeLayout rel_quan;
    private TextView tx_group_info;
    private CircleImageView cir_img_1;
    private CircleImageView cir_img_2;

    @Override
    protected int getLayoutId() {
        // Assigning instance here, not in initView, makes it available to everything that runs
        // after the layout is requested.
        instance = this;
        return R.layout.group_order_lay;
    }

    @Override
    protected void initView() {
        // Reads every flag and trader field up front. If the intent is null, all flags stay false,
        // so the single-item path below is taken.
        Intent intent = getIntent();
        if (intent != null) {
            isCart = intent.getBooleanExtra("isCart", false);
            leader = intent.getBooleanExtra("leader", false);
            group = intent.getBooleanExtra("group", false);
            act_sn = intent.getStringExtra("act_sn");
            trader_name = intent.getStringExtra("trader_name");
            trader_address = intent.getStringExtra("trader_address");
            trader_phone = intent.getStringExtra("trader_phone");
            trader_lat = intent.getStringExtra("trader_lat");
            trader_lnt = intent.getStringExtra("trader_lnt");
            trader_type = intent.getStringExtra("trader_type");
            // A cart checkout reads the whole serialized Cart_GoodsList. A direct purchase reads
            // one item from the "cart_goods" extra.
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

        tra_price = find_ViewById(R.id.tra_price);
        goods_price = find_ViewById(R.id.goods_price);
        goods_price_cut = find_ViewById(R.id.goods_price_cut);
        need_pay = find_ViewById(R.id.need_pay);
        all_price = find_ViewById(R.id.all_price);
        TextView tx_pay_money = find_ViewById(R.id.tx_pay_money);
        tx_pay_money.setOnClickListener(this);
        rel_quan = find_ViewById(R.id.rel_quan);
        rel_quan.setOnClickListener(this);

        edit_memo = find_ViewById(R.id.edit_memo);

        tx_group_info = find_ViewById(R.id.group_info);
        cir_img_1 = find_ViewById(R.id.cir_img_1);
        cir_img_2 = find_ViewById(R.id.cir_img_2);

        ImageView img_next = find_ViewById(R.id.img_next);
        TextView tx_next = find_ViewById(R.id.tx_next);
        RelativeLayout rel_zfb_pay = find_ViewById(R.id.rel_zfb_pay);
        RelativeLayout rel_wx_pay = find_ViewById(R.id.rel_wx_pay);
        RelativeLayout rel_jf_pay = find_ViewById(R.id.rel_jf_pay);
        rel_zfb_pay.setOnClickListener(this);
        rel_wx_pay.setOnClickListener(this);
        rel_jf_pay.setOnClickListener(this);
        img_check_zfb = find_ViewById(R.id.img_check_zfb);
        img_check_wx = find_ViewById(R.id.img_check_wx);
        img_check_jf = find_ViewById(R.id.img_check_jf);

        // Only items whose getIs_Sel() is true take part. For example, a cart of 3 items with 2
        // selected adds 2 entries to array, 2 to array_quan, and 2 rows to the list.
        if (isCart) {
            if (dataBeanList != null && dataBeanList.size() > 0) {
                List<Cart_GoodsList.DataBeanX.DataBean> newList = new ArrayList<>();

                for (Cart_GoodsList.DataBeanX.DataBean dataBean : dataBeanList) {
                    boolean is_Sel = dataBean.getIs_Sel();
                    if (is_Sel) {
                        newList.add(dataBean);
                        JSONObject object = new JSONObject();
                        JSONObject object_quan = new JSONObject();
                        try {
                            object.put("goods_sn", dataBean.getGoods_sn());
                            object.put("number", dataBean.getGoods_num());
                            // The cart path uses getGoods_attr_new, while the single-item path
                            // uses getGoods_attr_sel. Both are passed through String.valueOf, so
                            // goods_attr is always sent as a string.
                            object.put("goods_attr", String.valueOf(dataBean.getGoods_attr_new()));
                            array.put(object);

                            object_quan.put("gid", dataBean.getGoods_id());
                            object_quan.put("num", dataBean.getGoods_num());
                            object_quan.put("price", dataBean.getPrice());
                            object_quan.put("goods_attr", String.valueOf(dataBean.getGoods_attr_new()));
                            array_quan.put(object_quan);
                        } catch (Exception e) {
                        }
                    }
                }
                // A price quote is requested only when at least one item was selected. Otherwise
                // the price labels keep their layout defaults.
                if (newList.size() > 0) {
                    Affirm_Adapter adapter = new Affirm_Adapter(instance, newList);
                    mylist.setAdapter(adapter);
                    getOrder_price();
                }
            }
        } else {
            // The direct-purchase list always holds exactly one element, so the size check below
            // always passes.
            List<Cart_GoodsList.DataBeanX.DataBean> newList = new ArrayList<>();
            newList.add(card_goods);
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

        // With trader_type "1", the trader's name, phone and address stand in for the buyer's
        // contact. The arrow is swapped for tx_next and the address row stops responding to
        // clicks.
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

        // Called after array_quan is filled, so the coupon lookup can include goods_info.
        getAllMy_Coupon();
    }

    /**
     * Posts the goods to mallcoupon/order. The coupon row is shown only when the server answers
     * with code 200 and a non-empty data list. Any other code or an empty list hides it, while a
     * network error or malformed JSON leaves it as it was.
     */
    private void getAllMy_Coupon() {
        HashMap<String, String> map = new HashMap<>();
        if (array_quan.length() > 0) {
            map.put("goods_info", array_quan.toString());
        }
        Http_Request.post_Data("mallcoupon",
                "order", map, new Http_Request.Callback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(String res) {

                        try {
                            JSONObject object = new JSONObject(res);
                            int code = object.getInt("code");
                            if (code == 200) {
                                // Gson parses the whole response body into MyCoupon_ListBean, and
                                // its data list becomes the dialog's source.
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
     * Requests a price quote: the same payload as an order, but with type=price, and the response
     * only updates the labels. It is called after initView builds the goods, after an address is
     * picked, and after a coupon is chosen.
     */
    private void getOrder_price() {
        String memo = edit_memo.getText().toString();
        JSONObject obj = new JSONObject();
        // With no goods, "goods" is left out, and info is sent as "{}".
        if (array.length() > 0) {
            try {
                obj.put("goods", array);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // Example: with q_id "12", info becomes {"goods":[...],"conpon":[{"qid":"12"}]}.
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
        // Both callbacks dismiss this dialog before doing anything else.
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
        // JSONObject.toString() yields at least "{}", so info is in practice always sent.
        if (!TextUtils.isEmpty(obj.toString())) {
            map.put("info", obj.toString());
        }
        // Reads the TextViews at call time, so an address chosen in the picker reaches the server
        // on the next quote.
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
        // Group purchases send act_type "snatch", and only a non-leader with a non-empty act_sn
        // sends that act_sn. Example: group=true, leader=false, act_sn="A1" gives act_type=snatch
        // and act_sn=A1. group=false always gives "bargain".
        if (group) {
            map.put("act_type", "snatch");
            if (!leader) {
                if (!TextUtils.isEmpty(act_sn)) {
                    map.put("act_sn", act_sn);
                }
            }
        } else {
            map.put("act_type", "bargain");
        }

        Http_Request.post_Data("mallshopping", "buy", map, new Http_Request.Callback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                dismissProgressDialog();
                toast("网络异常，请稍后重试");
            }

            @Override
            public void onResponse(String res) {
                dismissProgressDialog();
                try {
                    JSONObject jsonObject = new JSONObject(res);
                    int code = jsonObject.getInt("code");
                    if (code == 200) {
                        if (jsonObject.has("data")) {
                            JSONObject data = jsonObject.getJSONObject("data");
                            if (data.has("orderMoney")) {
                                String orderMoney = data.getString("orderMoney");
                                goods_price.setText(getString(R.string.yuan_) + orderMoney);
                            }
                            if (data.has("districtMoney")) {
                                String districtMoney = data.getString("districtMoney");
                                // districtMoney is shown only once a coupon is chosen. Without
                                // one, the row shows the coupon prompt in gray, whatever the
                                // server returned.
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
                                // Only the exact string "0" shows the ship_4 text. A value such as
                                // "0.00" is shown as an amount with the currency prefix.
                                if (!TextUtils.isEmpty(shippingMoney) && shippingMoney.equals("0")) {
                                    tra_price.setText(getString(R.string.ship_4));
                                } else {
                                    tra_price.setText(getString(R.string.yuan_) + shippingMoney);
                                }
                            }
                            if (data.has("payMoney")) {
                                String payMoney = data.getString("payMoney");
                                need_pay.setText(getString(R.string.yuan_) + payMoney);
                                // need_pay gets the currency prefix, while all_price shows the
                                // bare number.
                                all_price.setText(payMoney);
                            }
                            if (data.has("group_info")) {
                                JSONObject group_info = data.getJSONObject("group_info");

                                // group_info is converted back to a string so Gson can map it onto
                                // Group_Info. At most two avatars are shown: icon 0 goes into
                                // cir_img_1 and icon 1 into cir_img_2.
                                Group_Info groupInfo = mGson.fromJson(group_info.toString(), Group_Info.class);
                                tx_group_info.setText(groupInfo.getText());
                                List<Group_Info.IconListBean> pics = groupInfo.getIcon_list();
                                if (pics != null && pics.size() > 0) {
                                    Image_load.loadImg(instance, pics.get(0).getIcon(), cir_img_1);
                                    if (pics.size() > 1) {
                                        Image_load.loadImg(instance, pics.get(1).getIcon(), cir_img_2);
                                    }
                                }


                            }
                        }
                    } else if (code == 265) {
                        // Code 265 replaces this screen with My_Equity_Activity.
                        startActivity(new Intent(instance, My_Equity_Activity.class));
                        finish();
                    } else {
                        // Any other non-200 code shows the server message and closes the screen
                        // 400 ms later through mhandler.
                        toast(jsonObject.getString("msg"));
                        mhandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                finish();
                            }
                        }, 400);
                    }
                } catch (JSONException e) {
                    // A malformed body is only logged. The progress dialog is already dismissed
                    // and the labels keep their previous values.
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Left empty: listeners are attached in initView.
     */
    @Override
    protected void setListener() {

    }

    @Override
    protected void initData() {

    }


    /**
     * Receives clicks from every view registered with this activity as its listener.
     */
    @Override
    public void viewClick(View v) {
        switch (v.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.rel_locat:
                // Request code 1. The picked address comes back in onActivityResult with result
                // code 2.
                startActivityForResult(new Intent(instance, Ex_Locat_ListActivity.class).putExtra("isSel", true).putExtra("is_new_locat", true), 1);
                break;
            case R.id.rel_zfb_pay:
                // Each pay row sets pay_type and marks only its own check icon, so exactly one
                // method shows as selected.
                pay_type = "1";
                img_check_zfb.setImageResource(R.mipmap.ic_check_s);
                img_check_wx.setImageResource(R.mipmap.ic_uncheck_nor);
                img_check_jf.setImageResource(R.mipmap.ic_uncheck_nor);
                break;
            case R.id.rel_wx_pay:
                pay_type = "2";
                img_check_zfb.setImageResource(R.mipmap.ic_uncheck_nor);
                img_check_wx.setImageResource(R.mipmap.ic_check_s);
                img_check_jf.setImageResource(R.mipmap.ic_uncheck_nor);
                break;
            case R.id.rel_jf_pay:
                pay_type = "3";
                img_check_zfb.setImageResource(R.mipmap.ic_uncheck_nor);
                img_check_wx.setImageResource(R.mipmap.ic_uncheck_nor);
                img_check_jf.setImageResource(R.mipmap.ic_check_s);
                break;
            case R.id.tx_pay_money:
                user_name = name.getText().toString();
                user_phone = phone.getText().toString();
                user_address = tx_locat.getText().toString();
                // The contact fields are required only when the trader's details are not in use.
                // With trader_type "1", the fields go through unchecked.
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

                // Maps pay_type to the ptype sent to the server: "1" becomes alipay, "2" becomes
                // wxpay, and anything else becomes mall_score.
                if (pay_type.equals("1")) {
                    pay_money(user_name, user_phone, user_address, "alipay");
                } else if (pay_type.equals("2")) {
                    pay_money(user_name, user_phone, user_address, "wxpay");
                } else {
                    pay_money(user_name, user_phone, user_address, "mall_score");
                }
                break;
            case R.id.rel_quan:
                show_Coupon_dialog();
                break;
        }
    }

    private void show_Coupon_dialog() {
        // The dialog receives the current coupon list and q_id so it can mark the existing choice.
        // The new choice returns through sel_id.
        My_Coupon_Dialog dialog = new My_Coupon_Dialog(instance, coupon_dataBeans, q_id);
        dialog.setCallBack(Group_Order_Activity.this);

        // Shows the dialog as a bottom sheet: it fills the width, wraps its height, has no decor
        // padding, and uses the dialogAnimation style.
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
     * Builds the same info, contact and act_type fields as getOrder_price, but posts type=order
     * with a ptype. On success the response's data is the payment payload.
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

        // ptype is one of "alipay", "wxpay" or "mall_score", as chosen in viewClick.
        map.put("ptype", type);

        if (group) {
            map.put("act_type", "snatch");
            if (!leader) {
                if (!TextUtils.isEmpty(act_sn)) {
                    map.put("act_sn", act_sn);
                }
            }
        } else {
            map.put("act_type", "bargain");
        }

        Http_Request.post_Data("mallshopping", "buy", map, new Http_Request.Callback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                dismissProgressDialog();
                toast("网络异常，请稍后重试");
            }

            @Override
            public void onResponse(String res) {
                dismissProgressDialog();
                try {
                    JSONObject jsonObject = new JSONObject(res);
                    // Every parseable response toasts its msg first, including successful ones.
                    toast(jsonObject.getString("msg"));
                    int code = jsonObject.getInt("code");
                    if (code == 200) {
                        if (jsonObject.has("data")) {
                            String data = jsonObject.getString("data");
                            if (!TextUtils.isEmpty(data)) {
                                // Branches on the current pay_type. For Alipay, data is the order
                                // string for PayTask. For wxpay, data is a URL opened in
                                // NewWebActivity. For score payment, the order list opens at once.
                                if (pay_type.equals("1")) {
                                    pay_order(data);
                                } else if (pay_type.equals("2")) {
                                    go_wx_pay(data);
                                } else {
                                    startActivity(new Intent(instance, Show_Order_Activity.class));
                                }
                            }
                        }
                    } else if (code == 265) {
                        // As in the quote, code 265 opens My_Equity_Activity. Other failure codes
                        // only leave the toast, and the screen stays open.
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
        // Only result code 2 from the address picker is handled, and it must carry a "dataBean"
        // extra.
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
                // Requests a new quote, which now carries the freshly chosen name, phone and
                // address.
                getOrder_price();
            }
        } else if (requestCode == 11) {
            startActivity(new Intent(instance, Show_Order_Activity.class));
        }
    }

    private void go_wx_pay(String data) {
        // The order response's data is used directly as the page URL.
        startActivityForResult(new Intent(instance, NewWebActivity.class).putExtra("url", data), 11);
    }

    /**
     * PayTask.pay blocks until the Alipay flow ends, so it runs on a new thread. The result string
     * is posted to mHandler as what=1, where the UI work happens.
     */
    private void pay_order(String data) {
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
     * Created as a field, so it binds to the looper of the thread that builds the activity, and
     * handleMessage can touch views and start activities.
     */
    private Handler mHandler = new Handler() {

        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case 1: {
                    // PayResult parses the raw SDK string, and only its resultStatus decides the
                    // outcome.
                    PayResult payResult = new PayResult((String) msg.obj);
                    payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // "9000" opens the order list. "8000" shows a toast and stays on this screen.
                    // Any other status shows a failure toast and then opens the order list.
                    if (TextUtils.equals(resultStatus, "9000")) {
                        startActivity(new Intent(instance, Show_Order_Activity.class));
                    } else {
                        if (TextUtils.equals(resultStatus, "8000")) {
                            Toast.makeText(instance, "支付结果确认中", Toast.LENGTH_SHORT).show();

                        } else {
                            Toast.makeText(instance, "支付失败", Toast.LENGTH_SHORT).show();
                            startActivity(new Intent(instance, Show_Order_Activity.class));
                        }
                    }
                    break;
                }
                // Cases 2 and 100 show msg.obj as a toast. Cases 101 and 102 show a fixed toast
                // and then open the order list.
                case 2: {
                    Toast.makeText(instance, "检查结果为：" + msg.obj, Toast.LENGTH_SHORT).show();
                    break;
                }
                case 100: {
                    String result = (String) msg.obj;
                    Toast.makeText(instance, result, Toast.LENGTH_SHORT).show();
                    break;
                }
                case 101: {//支付成功
                    Toast.makeText(instance, "支付成功", Toast.LENGTH_SHORT).show();
                    startActivity(new Intent(instance, Show_Order_Activity.class));
                    break;
                }
                case 102:
                    Toast.makeText(instance, "支付失败，请联系商家", Toast.LENGTH_SHORT).show();
                    startActivity(new Intent(instance, Show_Order_Activity.class));
                    break;
            }

        }

        ;
    };

    /**
     * Callback from My_Coupon_Dialog. It stores the id, requests a new quote so the discount and
     * total reflect the coupon, and reloads the coupon list. An empty id makes the quote drop
     * "conpon" and show the gray prompt again.
     */
    @Override
    public void sel_id(String id) {
        q_id = id;
        getOrder_price();
        getAllMy_Coupon();
    }
}
