/*
 * Shows a checkout screen for one exchange item passed in by Intent, lets the user pick a delivery
 * address and a payment way, then places the order and, when the server asks for it, starts a
 * payment. initView reads the goods bean, chosen attributes, image, price text, data_type and
 * new_money from the Intent, and init_data fills the views and calls a getPay_type overload, which
 * sets cash_amount and decides whether the payment rows show. The address arrives through
 * onActivityResult and must be set before tx_pay will submit. Submitting posts usershopping or
 * trader_shopping, whose replies lead to the order list, a web page opened for WeChat Pay, or an
 * Alipay PayTask whose result returns through mHandler.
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
import com.zennoria.yzjapplication.exchange.Ex_Order_Activity;
import com.zennoria.yzjapplication.net_http.Api;
import com.zennoria.yzjapplication.net_http.Http_Request;
import com.zennoria.yzjapplication.net_http.Image_load;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Order screen for exchange goods; the fields below carry state between the Intent, the address
 * picker, the click handlers and the network callbacks.
 */
public class ExChange_Pay_Activity extends BaseActivity {
    private ImageView img_back,icon,img_wx_sel,img_zfb_sel;
    private LinearLayout lin_locat,lin_pay_way;
    private TextView name,phone,address, tx_neme,tx_arr, tx_price, tx_num, tx_pay,tx_ps,tx_dhq;
    private EditText edit_memo;
    /**
     * Assigned in getLayoutId and used as the Context for image loading, toasts, intents and the
     * Alipay PayTask.
     */
    private ExChange_Pay_Activity instance;
    /**
     * add, sp_name and phone_num are filled only by onActivityResult from the picked address;
     * s_type holds the shipping text shown in tx_ps.
     */
    private String add,sp_name,phone_num,s_type;
    /**
     * Holds "wx" or "zfb"; at submit time "wx" becomes ptype "wxpay" and anything else becomes
     * "alipay".
     */
    private String pay_type="wx";
    private RelativeLayout rel_sel_wx,rel_sel_zfb;
    /**
     * This holds the parsed cash_price. It is 0 until getPay_type runs, and
     * stays 0 when dataBean was null.
     */
    private float cash_amount;
    private String cash_price;//商品价格
    /**
     * Price text shown as is when data_type is 1, and passed to getPay_type(String) to check for
     * the cash label.
     */
    private String all_cah;//传过来的
    /**
     * Read from the Intent with a default of 1; init_data treats 1, 2 and every other value as
     * three display modes, and viewClick sends 1 and 3 to usershopping and the rest to
     * trader_shopping.
     */
    private int data_type;
    /**
     * When greater than 0 it replaces the bean's price in the display for data_type 2 and the
     * default branch; 0 falls back to the bean's score or cash_price.
     */
    private int new_money;//新的买卖价钱
    private String new_sel_img;
    /**
     * Chosen attribute name to value; shown joined in tx_arr and sent as JSON in goods_attr.
     */
    private HashMap<String, String> hashMap;
    private Exchange_Goods_Bean.DataBeanX.DataBean dataBean;//传过来的商品实体类
    /**
     * goodid is sent as goodsid by usershopping, goods_sn by trader_shopping.
     */
    private String goods_sn,goodid;


    @Override
    protected int getLayoutId() {
        // Set here so instance is ready for any later code that reads it.
        instance = this;
        return R.layout.ex_pay_lay;
    }

    @Override
    protected void initView() {
        Intent intent = getIntent();
        if (intent != null) {
            dataBean = (Exchange_Goods_Bean.DataBeanX.DataBean) intent.getSerializableExtra("goodsBean");
            // The extra is cast unchecked; a missing extra leaves hashMap null, which init_data
            // and both order methods check for.
            hashMap = (HashMap<String, String>) intent.getSerializableExtra("map");
            new_sel_img=intent.getStringExtra("new_sel_img");
            all_cah=intent.getStringExtra("all_cah");
            // A missing data_type extra gives 1, the mode that shows all_cah as the price.
            data_type=intent.getIntExtra("data_type",1);
            new_money=intent.getIntExtra("new_money",0);
        }
        img_back = find_ViewById(R.id.img_back);
        lin_locat = find_ViewById(R.id.lin_locat);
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

        lin_pay_way=find_ViewById(R.id.lin_pay_way);
        rel_sel_wx=find_ViewById(R.id.rel_sel_wx);
        rel_sel_zfb=find_ViewById(R.id.rel_sel_zfb);
        rel_sel_wx.setOnClickListener(this);
        rel_sel_zfb.setOnClickListener(this);
        img_wx_sel = find_ViewById(R.id.img_wx_sel);
        img_zfb_sel = find_ViewById(R.id.img_zfb_sel);//默认微信支付


        // Without a goods bean nothing is filled in, and cash_amount stays 0.
        if (dataBean != null) {
            init_data(dataBean);
        }
    }

    @Override
    protected void setListener() {

    }

    /**
     * Fills the views from the bean and, as its last step, the payment rows through getPay_type;
     * goodid and goods_sn are copied first because the order methods read them later.
     */
    private void init_data(Exchange_Goods_Bean.DataBeanX.DataBean dataBean) {
        goodid=dataBean.getGoods_id();
        goods_sn=dataBean.getGoods_sn();
        // An image passed in new_sel_img wins over the bean's first picture; with neither, icon is
        // left unchanged.
        if(!TextUtils.isEmpty(new_sel_img)){
            Image_load.loadImg(instance,new_sel_img,icon,12);
        }else{
            List<String> pics = dataBean.getGoods_pic();
            if (pics != null && pics.size() > 0) {
                Image_load.loadImg(instance, pics.get(0), icon,12);
            }
        }
        tx_neme.setText(dataBean.getShort_title());
        if(hashMap!=null&&!hashMap.isEmpty()){
            String code_str="";
             // Builds text such as "color:red    size:L    " from {color=red, size=L}; order
             // follows HashMap iteration, which is not fixed.
             for(Map.Entry<String,String> entry : hashMap.entrySet()){
                 String key = entry.getKey();
                 String value = entry.getValue();
                 code_str=code_str+key+":"+value+"    ";
             }
            tx_arr.setText(code_str);
        }
        String cash = dataBean.getCash_price();
        // Kept in the field because getPay_type parses cash_price, not the displayed text.
        cash_price=cash;
        String shipping_fee=dataBean.getShipping_fee();
        String shipping_type=dataBean.getShipping_type();
        // Shipping type "1" shows sp_type_2, "2" shows sp_type_1, "4" shows the currency prefix
        // plus shipping_fee; any other value leaves s_type null, so tx_ps gets null text.
        if(data_type==1){
            if(!TextUtils.isEmpty(shipping_type)){
                if(shipping_type.equals("1")){
                    s_type=getString(R.string.sp_type_2);
                }else if(shipping_type.equals("2")){
                    s_type =getString(R.string.sp_type_1);
                }else if(shipping_type.equals("4")){
                    s_type =getString(R.string.yuan_)+shipping_fee;
                }
            }
            tx_price.setText(all_cah);
            tx_dhq.setText(all_cah);
            tx_num.setText(all_cah);
            // Only this branch passes text to getPay_type, so the cash label inside all_cah can
            // show the payment rows even when cash_price parses to 0.
            getPay_type(all_cah);
        }else if(data_type==2){
            // In this mode the shipping text is always sp_type_1 and the price is shown with the
            // jf suffix, for example a score of 500 shows as 500 followed by that suffix.
            s_type=getString(R.string.sp_type_1);
          if(new_money>0){
              tx_price.setText(new_money+getString(R.string.jf));
              tx_dhq.setText(new_money+getString(R.string.jf));
              tx_num.setText(new_money+getString(R.string.jf));
          }else{
              tx_price.setText(dataBean.getScore()+getString(R.string.jf));
              tx_dhq.setText(dataBean.getScore()+getString(R.string.jf));
              tx_num.setText(dataBean.getScore()+getString(R.string.jf));
          }
            getPay_type();
        }else{
            if(!TextUtils.isEmpty(shipping_type)){
                if(shipping_type.equals("1")){
                    s_type=getString(R.string.sp_type_2);
                }else if(shipping_type.equals("2")){
                    s_type =getString(R.string.sp_type_1);
                }else if(shipping_type.equals("4")){
                    s_type =getString(R.string.yuan_)+shipping_fee;
                }
            }
            // Example: new_money 0 and cash_price "12.5" show the currency prefix followed by 12.5
            // in all three price views.
            if(new_money>0){
                tx_price.setText(getString(R.string.yuan_)+new_money);
                tx_dhq.setText(getString(R.string.yuan_)+new_money);
                tx_num.setText(getString(R.string.yuan_)+new_money);
            }else{
                tx_price.setText(getString(R.string.yuan_)+dataBean.getCash_price());
                tx_dhq.setText(getString(R.string.yuan_)+dataBean.getCash_price());
                tx_num.setText(getString(R.string.yuan_)+dataBean.getCash_price());
            }
            getPay_type();
        }
        tx_ps.setText(s_type);


    }
    /**
     * Same as getPay_type() except that, when cash_price is empty or parses to 0 or less, the
     * payment rows still show if cash_tx contains the R.string.cash text. Example: cash_price "0"
     * and cash_tx containing that text give cash_amount 0 with lin_pay_way visible.
     */
    public void getPay_type(String cash_tx) {
       // Reset first so a previous value never survives a failed parse.
       cash_amount=0;
        if (!TextUtils.isEmpty(cash_price)) {
            try {
                // If cash_price cannot be parsed, cash_amount falls back to 0, so the order is
                // treated as needing no cash payment. viewClick later reads this same field to
                // pick the branch.
                cash_amount = Float.valueOf(cash_price);
            } catch (Exception e) {
                cash_amount=0;
            }
            if(cash_amount>0){
                lin_pay_way.setVisibility(View.VISIBLE);
                // Api.payMod lists the enabled methods; with both names both rows show and
                // pay_type keeps its current value.
                if(!TextUtils.isEmpty(Api.payMod)){
                    if(Api.payMod.contains("wxpay")&&Api.payMod.contains("alipay")){
                        rel_sel_wx.setVisibility(View.VISIBLE);
                        rel_sel_zfb.setVisibility(View.VISIBLE);
                    }else if(Api.payMod.contains("wxpay")){
                        rel_sel_wx.setVisibility(View.VISIBLE);
                        rel_sel_zfb.setVisibility(View.GONE);
                        pay_type="wx";
                    }else{
                        rel_sel_wx.setVisibility(View.GONE);
                        rel_sel_zfb.setVisibility(View.VISIBLE);
                        pay_type="zfb";
                    }
                }else{
                    rel_sel_wx.setVisibility(View.VISIBLE);
                    rel_sel_zfb.setVisibility(View.VISIBLE);
                }
            }else{
                if(!TextUtils.isEmpty(cash_tx)&&cash_tx.contains(getString(R.string.cash))){
                    lin_pay_way.setVisibility(View.VISIBLE);
                }else{
                    lin_pay_way.setVisibility(View.GONE);
                }
            }
        }else{
            if(!TextUtils.isEmpty(cash_tx)&&cash_tx.contains(getString(R.string.cash))){
                lin_pay_way.setVisibility(View.VISIBLE);
            }else{
                lin_pay_way.setVisibility(View.GONE);
            }
        }
    }
    /**
     * Sets cash_amount from cash_price and shows lin_pay_way only when it is above 0; the row
     * choice follows Api.payMod as in the other overload. Empty or unparsable cash_price, or a
     * value of 0 or less, hides the whole panel.
     */
    public void getPay_type() {
        cash_amount=0;
        if (!TextUtils.isEmpty(cash_price)) {
            try {
                cash_amount = Float.valueOf(cash_price);
            } catch (Exception e) {
               cash_amount=0;
            }

            if(cash_amount>0){
                lin_pay_way.setVisibility(View.VISIBLE);
                if(!TextUtils.isEmpty(Api.payMod)){
                    if(Api.payMod.contains("wxpay")&&Api.payMod.contains("alipay")){
                        rel_sel_wx.setVisibility(View.VISIBLE);
                        rel_sel_zfb.setVisibility(View.VISIBLE);
                    }else if(Api.payMod.contains("wxpay")){
                        rel_sel_wx.setVisibility(View.VISIBLE);
                        rel_sel_zfb.setVisibility(View.GONE);
                        pay_type="wx";
                    }else{
                        rel_sel_wx.setVisibility(View.GONE);
                        rel_sel_zfb.setVisibility(View.VISIBLE);
                        pay_type="zfb";
                    }
                }else{
                    rel_sel_wx.setVisibility(View.VISIBLE);
                    rel_sel_zfb.setVisibility(View.VISIBLE);
                }

            }else{
                lin_pay_way.setVisibility(View.GONE);
            }
        }else{
            lin_pay_way.setVisibility(View.GONE);
        }
    }
    @Override
    protected void initData() {

    }

    @Override
    public void viewClick(View v) {
        // Clicks for the back icon, the address row, the two payment rows and the pay button
        // arrive here, all of them registered in initView.
        switch (v.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.lin_locat:
                // Request code 1 is matched in onActivityResult, which accepts only result code 2
                // from the address list.
                startActivityForResult(new Intent(instance, Ex_Locat_ListActivity.class).putExtra("isSel", true).putExtra("is_new_locat", true), 1);
                break;
            case R.id.rel_sel_wx:
                // Only the check icons and pay_type change; the panel's visibility is left as
                // getPay_type set it.
                img_wx_sel.setImageResource(R.mipmap.ic_check_pay);
                img_zfb_sel.setImageResource(R.mipmap.agent_level_nor);
                pay_type="wx";
                break;
            case R.id.rel_sel_zfb:
                img_wx_sel.setImageResource(R.mipmap.agent_level_nor);
                img_zfb_sel.setImageResource(R.mipmap.ic_check_pay);
                pay_type="zfb";
                break;
            case R.id.tx_pay:
                // add and sp_name are set only after a valid address comes back, so the order
                // cannot be sent before one is picked.
                if(TextUtils.isEmpty(add)||TextUtils.isEmpty(sp_name)){
                    toast("请先选择地址");
                    return;
                }
                // Whatever cash_amount is, data_type 1 and 3 go to usershopping with ptype taken
                // from pay_type, and any other data_type goes to trader_shopping, which sends no
                // ptype.
                if(cash_amount>0){
                    if(data_type==1||data_type==3){
                        if(!TextUtils.isEmpty(pay_type)&&pay_type.equals("wx")){
                            usershopping( sp_name, add, phone_num,"wxpay");
                        }else{
                            usershopping( sp_name, add, phone_num,"alipay");
                        }
                    }else{
                        if(!TextUtils.isEmpty(pay_type)&&pay_type.equals("wx")){
                            trader_shopping(sp_name, add, phone_num);
                        }else{
                            trader_shopping(sp_name, add, phone_num);
                        }
                    }
                }else{
                    if(data_type==1||data_type==3){
                        if(!TextUtils.isEmpty(pay_type)&&pay_type.equals("wx")){
                            usershopping(sp_name, add, phone_num,"wxpay");
                        }else{
                            usershopping(sp_name, add, phone_num,"alipay");
                        }
                    }else{
                        trader_shopping(sp_name,add,phone_num);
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
        // Request 1 is the address picker; request 11 is the WeChat Pay web page opened by
        // go_wx_pay.
        if (requestCode == 1) {
            if (resultCode == 2) {
                // The result Intent carries the chosen address as a Serializable under "dataBean".
                Ex_Locat_List_Bean.DataBean dataBean = (Ex_Locat_List_Bean.DataBean) data.getSerializableExtra("dataBean");
                if (dataBean == null) {
                    toast("请先选择地址");
                    return;
                }
                // The fields are stored before the emptiness check, so a reply with an empty
                // address or name still overwrites what was there, and the pay button then refuses
                // to submit.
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
        }else  if (requestCode == 11) {
            // The order list opens whatever result code the web page returns.
            startActivity(new Intent(instance, Ex_Order_Activity.class));
        }
    }

    /**
     * Posts a buy request to "usershopping" with goodsid, name, address and optional memo, phone,
     * goods_attr and ptype, then acts on the reply on success or failure.
     */
    private void usershopping(String name, String address, String phone,String type) {
        String memo = edit_memo.getText().toString();
        String txt="";
        // Attributes are sent as one JSON object string, for example {"color":"red"}; with no
        // attributes goods_attr is left out.
        if(hashMap!=null&&!hashMap.isEmpty()){
            JSONObject jsonObject = new JSONObject();
            for(Map.Entry<String,String> entry : hashMap.entrySet()){
                String key = entry.getKey();
                String value = entry.getValue();
                try {
                    jsonObject.put(key, value);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
             txt = jsonObject.toString();
        }

        // The dialog is closed in onError and at the end of onResponse, including after a
        // JSONException.
        showPrograssDialog(instance,getString(R.string.loading));
        HashMap<String, String> map = new HashMap<>();
        if(!TextUtils.isEmpty(memo)){
            map.put("memo", memo);
        }
        if(!TextUtils.isEmpty(goodid)){
            map.put("goodsid",goodid);
        }
        if(!TextUtils.isEmpty(phone)){
            map.put("phone",phone);
        }
        if(!TextUtils.isEmpty(txt)){
            map.put("goods_attr",txt);
        }
        map.put("name",name);
        map.put("address",address);
        if(!TextUtils.isEmpty(type)){
            map.put("ptype",type);
        }
        Http_Request.post_Data("usershopping", "buy", map, new Http_Request.Callback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                dismissProgressDialog();
                Toast.makeText(instance, "网络错误，请重试", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(String res) {
                try {
                    JSONObject jsonObject = new JSONObject(res);
                    // On code 200 the data msg is toasted, then pay_content decides the next
                    // screen: "account", empty or missing opens the order list, any other value
                    // starts a payment.
                    if (jsonObject.getInt("code") == 200) {
                        if(jsonObject.has("data")){
                            JSONObject data = jsonObject.getJSONObject("data");
                            if(data!=null){
                                if(data.has("msg")){
                                    Toast.makeText(instance,data.getString("msg"),Toast.LENGTH_SHORT).show();
                                }
                                if(data.has("pay_content")){
                                     String pay_content = data.getString("pay_content");
                                     if(!TextUtils.isEmpty(pay_content)){
                                         if(pay_content.equals("account")){
                                             startActivity(new Intent(instance, Ex_Order_Activity.class));
                                         }else{
                                             // For ptype "wxpay" pay_content is opened as a URL in
                                             // a web page; otherwise it is handed to the Alipay
                                             // SDK as the order string.
                                             if(!TextUtils.isEmpty(type)&&type.equals("wxpay")){
                                                 go_wx_pay(pay_content);
                                             }else{
                                                 go_pay(pay_content);
                                             }
                                         }
                                     }else{
                                         startActivity(new Intent(instance, Ex_Order_Activity.class));
                                     }
                                }else{
                                    //商品订单
                                    startActivity(new Intent(instance, Ex_Order_Activity.class));
                                }
                            }
                        }
                    } else {
                        // Code 265 opens My_Equity_Activity without showing msg; other codes show
                        // msg, and 250 also opens the order list.
                        if(jsonObject.getInt("code") == 265){
                            startActivity(new Intent(instance, My_Equity_Activity.class));
                        }else{
                            Toast.makeText(instance,jsonObject.getString("msg"),Toast.LENGTH_SHORT).show();
                            if(jsonObject.getInt("code") == 250){
                                startActivity(new Intent(instance, Ex_Order_Activity.class));
                            }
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
     * Same flow as usershopping but posts to "traderscore" with goods_sn instead of goodsid and no
     * ptype, and any payment it starts goes through go_pay.
     */
    private void trader_shopping(String name, String address, String phone) {
        String memo = edit_memo.getText().toString();
        String txt="";
        if(hashMap!=null&&!hashMap.isEmpty()){
            JSONObject jsonObject = new JSONObject();
            for(Map.Entry<String,String> entry : hashMap.entrySet()){
                String key = entry.getKey();
                String value = entry.getValue();
                try {
                    jsonObject.put(key, value);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            txt = jsonObject.toString();
        }
        showPrograssDialog(instance,getString(R.string.loading));
        HashMap<String, String> map = new HashMap<>();
        if(!TextUtils.isEmpty(memo)){
            map.put("memo", memo);
        }
        if(!TextUtils.isEmpty(goods_sn)){
            map.put("goods_sn",goods_sn);
        }
        if(!TextUtils.isEmpty(phone)){
            map.put("phone",phone);
        }
        if(!TextUtils.isEmpty(txt)){
            map.put("goods_attr",txt);
        }
        map.put("name",name);
        map.put("address",address);
        Http_Request.post_Data("traderscore", "buy", map, new Http_Request.Callback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                dismissProgressDialog();
                Toast.makeText(instance, "网络错误，请重试", Toast.LENGTH_SHORT).show();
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
                                        if (pay_content.equals("account")) {
                                            startActivity(new Intent(instance, Ex_Order_Activity.class));
                                        } else {
                                            go_pay(pay_content);
                                        }
                                    } else {
                                        startActivity(new Intent(instance, Ex_Order_Activity.class));
                                    }
                                } else {
                                    //商品订单
                                    startActivity(new Intent(instance, Ex_Order_Activity.class));
                                }
                            }
                        }
                    } else {
                        // Unlike usershopping there is no 265 case here; every non-200 code shows
                        // msg, and 250 also opens the order list.
                        Toast.makeText(instance, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                        if (jsonObject.getInt("code") == 250) {
                            startActivity(new Intent(instance, Ex_Order_Activity.class));
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                dismissProgressDialog();
            }
        });
    }
    private void go_wx_pay(String data) {
        // Result code 11 brings control back to onActivityResult, which then opens the order list.
        startActivityForResult(new Intent(instance, NewWebActivity.class).putExtra("url", data),11);
    }
    /**
     * PayTask.pay blocks until the Alipay flow ends, so it runs on a new thread and its result
     * string is posted to mHandler to be handled on the thread that owns that Handler.
     */
    private void go_pay(final String data) {
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                PayTask alipay = new PayTask(instance);
                String result = alipay.pay(data, true);
                Message msg = mHandler.obtainMessage();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };

        // 在后台线程中调用支付
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * The what value that go_pay uses to tag Alipay results for mHandler.
     */
    private static final int SDK_PAY_FLAG = 1;

    /**
     * Built with the no-argument Handler constructor while the activity is being created, so it
     * runs messages on the thread that creates the activity.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    // The status code is read from the result string; only 9000 is treated as
                    // success.
                    PayResult payResult = new PayResult((String) msg.obj);
                    payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        startActivity_to(Ex_Order_Activity.class);
                    } else {
                        // Status 8000 shows a toast and leaves the user on this screen; every
                        // other non-success status shows a failure toast and still opens the order
                        // list.
                        if (TextUtils.equals(resultStatus, "8000")) {
                            Toast.makeText(instance, "支付结果确认中", Toast.LENGTH_SHORT).show();

                        } else {
                            Toast.makeText(instance, "支付失败", Toast.LENGTH_SHORT).show();
                            startActivity_to(Ex_Order_Activity.class);
                        }
                    }
                    break;
                }
                // A what of 2 toasts a fixed prefix followed by obj.
                case 2:
                    Toast.makeText(instance,
                            "检查结果为：" + msg.obj, Toast.LENGTH_SHORT).show();
                    break;
                default:
                    break;
                // A what of 100 carries its toast text in obj as a String.
                case 100:
                    String m = (String) msg.obj;
                    Toast.makeText(instance,
                            m, Toast.LENGTH_SHORT).show();
                    break;
                // 101 and 102 both open the order list after their toast.
                case 101:
                    Toast.makeText(instance,
                            "支付成功", Toast.LENGTH_SHORT).show();
                    startActivity_to(Ex_Order_Activity.class);
                    break;
                case 102:
                    Toast.makeText(instance,
                            "支付失败，请联系商家", Toast.LENGTH_SHORT).show();
                    startActivity_to(Ex_Order_Activity.class);
                    break;
            }
        }
    };
}
