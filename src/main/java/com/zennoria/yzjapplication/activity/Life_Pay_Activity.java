/*
 * Drives a recharge screen: it loads the products for a category, lets the user pick a product
 * type and a location, and then places a paid order. Loading is a fixed chain of network
 * callbacks. getchengquan_list fills the product lists and picks the first item, then
 * getLocat_list builds key_map, then getAddress fills the location lists for the selected type.
 * The product lists (name_code, id_code, pic_code, good_id_list) are parallel and share one index,
 * as do address_key and address_name. The pickers read and write these lists. On submit, orderPay
 * posts the order. The reply either opens a web page for wxpay or runs an Alipay PayTask, whose
 * result returns through mHandler.
 */
package com.zennoria.yzjapplication.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.alipay.PayResult;
import com.zennoria.yzjapplication.base.BaseActivity;
import com.zennoria.yzjapplication.bean.Quan_ListBean;
import com.zennoria.yzjapplication.bean.UserConfig;
import com.zennoria.yzjapplication.custom.ShowPayDialog;
import com.zennoria.yzjapplication.net_http.Api;
import com.zennoria.yzjapplication.net_http.Http_Request;
import com.zennoria.yzjapplication.net_http.Image_load;
import com.zennoria.yzjapplication.tools.Util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements ShowPayDialog.Sel_Way_CallBack so the payment-choice dialog can call open_wx or
 * open_zfb back on this activity.
 */
public class Life_Pay_Activity extends BaseActivity implements ShowPayDialog.Sel_Way_CallBack{

    /**
     * Holds this activity so anonymous callbacks and the Alipay thread can use it as a Context
     * without qualifying this.
     */
    private Life_Pay_Activity instance;
    private UserConfig userConfig;
    /**
     * Holds the product type id that getAddress uses as the key into key_map; it is empty until
     * the product list loads.
     */
    private String goods_type_id = "";    //存储当前选中的商品类型id
    private String goods_type_address = "";     //存储当前选中的位置
    /**
     * Index i of name_code, id_code, pic_code and good_id_list always describes the same product,
     * because init_list appends to all four in one loop over the same list.
     */
    private List<String> name_code = new ArrayList<>();
    private List<String> id_code = new ArrayList<>();
    private List<String> pic_code = new ArrayList<>();
    private List<String> good_id_list = new ArrayList<>();
    /**
     * address_key holds the location codes sent as subCode, and address_name holds the labels
     * shown to the user; both share an index and are rebuilt by getAddress.
     */
    private List<String> address_key = new ArrayList<>();
    private List<String> address_name = new ArrayList<>();
    /**
     * Maps a product type id to that type's locations as code to display name, for example {"12":
     * {"a1": "North"}}.
     */
    private HashMap<String,HashMap<String,String>> key_map = new HashMap<>();
    private String cate_id;
    private ImageView img;
    private TextView type_name, tx_address;
    /**
     * Product id sent as goods_no; while it is empty, submit shows recharge_tip_1 and stops.
     */
    private String goodsID = "";
    private List<Quan_ListBean.DataBean> dataBeans;
    private EditText ed_phone, ed_money;
    /**
     * Captured from the edit texts at submit time and read later by orderPay, so their values are
     * those of the last submit click.
     */
    private String phone, money;

    /**
     * Besides returning the layout, it assigns instance and userConfig, which later methods read.
     */
    @Override
    protected int getLayoutId() {
        instance = this;
        userConfig = UserConfig.instance();
        return R.layout.life_pay_lay;
    }

    @Override
    protected void initView() {
        // cate_id can stay null here, in which case getchengquan_list sends no cate_id filter.
        Intent intent = getIntent();
        if(intent!=null){
            cate_id = intent.getStringExtra("cate_id");
        }

        ImageView img_back = (ImageView) find_ViewById(R.id.img_back);
        img_back.setOnClickListener(this);

        img = (ImageView) find_ViewById(R.id.img);
        type_name = (TextView) find_ViewById(R.id.type_name);
        LinearLayout lin_type = (LinearLayout) find_ViewById(R.id.lin_type);
        LinearLayout lin_locat = (LinearLayout) find_ViewById(R.id.lin_locat);

        lin_type.setOnClickListener(this);
        lin_locat.setOnClickListener(this);

        tx_address = (TextView) find_ViewById(R.id.tx_address);
        TextView tx_post = (TextView) find_ViewById(R.id.tx_post);
        tx_post.setOnClickListener(this);
        TextView tx_recharge_log = (TextView) find_ViewById(R.id.tx_recharge_log);
        tx_recharge_log.setOnClickListener(this);

        ed_phone = (EditText) find_ViewById(R.id.ed_phone);
        ed_money = (EditText) find_ViewById(R.id.ed_money);

        // Starts the loading chain; the location and address data depend on the product list
        // arriving first.
        getchengquan_list();
    }

    /**
     * Parses a two-level JSON object: each top-level key is a product type id, and each inner
     * key/value pair is a location code and its name. Errors and non-200 codes leave key_map
     * empty, so the location picker then only shows the empty-data toast.
     */
    private void getLocat_list(){
        Http_Request.post_Data("chengquan", "address", new Http_Request.Callback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }
            @Override
            public void onResponse(String res) {
                try{
                    JSONObject jsonObject = new JSONObject(res);
                    if (jsonObject.getInt("code")==200){
                        JSONObject data = jsonObject.getJSONObject("data");
                        Iterator<String> it = data.keys();
                        while (it.hasNext()) {
                            String key = it.next();
                            JSONObject object = data.getJSONObject(key);
                            HashMap<String,String> code_map = new HashMap<>();
                            Iterator<String> keys = object.keys();
                            while (keys.hasNext()){
                                String code = keys.next();
                                String value = object.getString(code);
                                code_map.put(code,value);
                            }
                            key_map.put(key,code_map);
                        }
                        // Runs only after key_map is filled, so the default product chosen in
                        // init_list immediately gets its default location.
                        getAddress();
                    }
                }
                catch (JSONException e){
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Requests only the first page of products with chengquan_model set to 1, so products beyond
     * that page never reach the pickers.
     */
    private void getchengquan_list(){
        HashMap<String, String> map = new HashMap<>();
        if (!TextUtils.isEmpty(cate_id)){
            map.put("cate_id", cate_id);
        }
        map.put("chengquan_model", "1");
        map.put("page", "1");
        Http_Request.post_Data("chengquan", "list", map, new Http_Request.Callback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String res) {
                try{
                    JSONObject jsonObject = new JSONObject(res);
                    if(jsonObject.getInt("code")==200){
                        // The raw JSON is read once to check the code and then parsed again with
                        // Gson into the typed bean.
                        Quan_ListBean quan_listBean = mGson.fromJson(res, Quan_ListBean.class);
                        dataBeans = quan_listBean.getData();
                        if (dataBeans!=null&&dataBeans.size()>0){
                            init_list(dataBeans);
                        }
                    }
                }
                catch (JSONException e){
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Makes the first product the default selection, showing its picture and name. It then copies
     * every product into the parallel lists in list order, so a picker index maps straight back to
     * a product.
     */
    private void init_list(List<Quan_ListBean.DataBean> dataBeans){
        Quan_ListBean.DataBean dataBean = dataBeans.get(0);
        if (dataBean!=null){
            String name = dataBean.getGoodName();
            String pic = dataBean.getGoodPic();
            String type_id = dataBean.getGoodsTypeID();
            String d_id = dataBean.getGoodsID();
            Image_load.loadImg(instance, pic, img);
            type_name.setText(name);
            goods_type_id = type_id;
            goodsID = d_id;
        }

        for (Quan_ListBean.DataBean bean : dataBeans){
            name_code.add(bean.getGoodName());
            id_code.add(bean.getGoodsTypeID());
            pic_code.add(bean.getGoodPic());
            good_id_list.add(bean.getGoodsID());
        }
        // Fetching locations here guarantees goods_type_id is already set when getAddress runs in
        // that callback.
        getLocat_list();
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void initData() {

    }

    @Override
    public void viewClick(View v) {
        switch (v.getId()){
            case R.id.img_back:
                finish();
                break;
            case R.id.lin_locat:    //选择位置
                // address_name stays empty until both the location request and getAddress have
                // completed for the current type.
                if(address_name.size()>0){
                    hideSoftWorldInput(ed_phone, true);
                    sel_address(address_name);
                }
                else {
                    toast(getString(R.string.data_emty_address));
                }
                break;
            case R.id.lin_type:     //选择类型
                if (name_code.size()>0){
                    hideSoftWorldInput(ed_phone, true);
                    sel_type(name_code);
                }
                else {
                    toast(getString(R.string.data_emty_type));
                }
                break;
            case R.id.tx_post:
                // Fields are checked in order of product, location, phone, then money; the first
                // empty one shows its toast and the click returns without paying.
                phone = ed_phone.getText().toString();
                money = ed_money.getText().toString();
                if (TextUtils.isEmpty(goodsID)){
                    toast(getString(R.string.recharge_tip_1));
                    return;
                }
                if (TextUtils.isEmpty(goods_type_address)){
                    toast(getString(R.string.recharge_tip_2));
                    return;
                }
                if (TextUtils.isEmpty(phone)){
                    toast(getString(R.string.recharge_tip_3));
                    return;
                }
                if (TextUtils.isEmpty(money)){
                    toast(getString(R.string.recharge_tip_4));
                    return;
                }
                hideSoftWorldInput(ed_phone, true);
                go_pay();
                break;
            case R.id.tx_recharge_log:
                // Passes the type ids of all loaded products, joined by Util.listtoString, so the
                // log screen can cover every type on this page.
                String code = Util.listtoString(id_code);
                startActivity(new Intent(instance, Quan_Recharge_Log.class).putExtra("code", code));
                break;
        }
    }

    /**
     * Chooses the payment channel from Api.payMod. When both "wxpay" and "alipay" appear, it shows
     * the choice dialog. When only one appears, that one is used, and a value containing neither
     * falls to alipay. An empty value also means alipay. For example, "wxpay" goes straight to
     * orderPay("wxpay"), while "wxpay,alipay" opens ShowPayDialog.
     */
    private void go_pay(){
        if(!TextUtils.isEmpty(Api.payMod)){
            if(!Api.payMod.contains("wxpay")||!Api.payMod.contains("alipay")){
                if(Api.payMod.contains("wxpay")){
                    orderPay("wxpay");
                }
                else {
                    orderPay("alipay");
                }
            }
            else {
                ShowPayDialog dialog = new ShowPayDialog(instance);
                dialog.setSel_Way(this);
                dialog.setCanceledOnTouchOutside(false);
                dialog.show();
            }
        }
        else {
            orderPay("alipay");
        }
    }

    /**
     * Posts a single-unit order. mobile is the logged-in user's phone from UserConfig, while
     * account is the number typed into ed_phone. The type decides how the returned data is used
     * later.
     */
    private void orderPay(final String type){
        showPrograssDialog(instance, getString(R.string.loading));
        HashMap<String, String> map = new HashMap<>();
        map.put("goods_no", goodsID);
        map.put("count","1");
        map.put("mobile", userConfig.phone);
        map.put("ptype", type);
        map.put("chengquan_model","1");
        map.put("account", phone);
        map.put("subCode", goods_type_address);
        map.put("money", money);
        Http_Request.post_Data("chengquan", "orderpay", map, new Http_Request.Callback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                dismissProgressDialog();
            }

            @Override
            public void onResponse(String res) {
                try{
                    JSONObject jsonObject = new JSONObject(res);
                    // On code 200, data is the payment payload: a page URL for wxpay, otherwise an
                    // Alipay order string. An empty data shows the message and nothing more.
                    if (jsonObject.getInt("code")==200){
                        toast(jsonObject.getString("msg"));
                        String data=  jsonObject.getString("data");
                        if(!TextUtils.isEmpty(data)){
                            if(!TextUtils.isEmpty(type)&&type.equals("wxpay")){
                                go_wx_pay(data);
                            }
                            else {
                                pay_money(data);
                            }
                        }
                    }
                    else if(jsonObject.getInt("code")==265){
                        startActivity(new Intent(instance, My_Equity_Activity.class));
                    }
                    else {
                        toast(jsonObject.getString("msg"));
                    }
                }
                catch (JSONException e){
                    e.printStackTrace();
                }
                // Placed after the try/catch so the progress dialog also closes when the reply is
                // not valid JSON.
                dismissProgressDialog();
            }
        });
    }

    /**
     * Clears the current location and refills the address lists from key_map for goods_type_id,
     * then preselects the first entry. That entry is first in HashMap iteration order, which is
     * unspecified. When goods_type_id is empty nothing changes. When the type has no entry in
     * key_map, the lists stay empty and goods_type_address stays empty, which blocks submit.
     */
    public void getAddress(){
        if (!TextUtils.isEmpty(goods_type_id)){
            tx_address.setText("");
            goods_type_address = "";
            address_key.clear();
            address_name.clear();

            if (!key_map.isEmpty()){
                HashMap<String, String> address_map = key_map.get(goods_type_id);
                if (address_map != null) {
                    Iterator<Map.Entry<String, String>> sub_iter = address_map.entrySet().iterator();
                    while (sub_iter.hasNext()) {
                        Map.Entry<String, String> lin_entry = sub_iter.next();
                        String key = lin_entry.getKey();
                        String value = lin_entry.getValue();
                        address_key.add(key);
                        address_name.add(value);
                    }
                }
                if (address_name.size()>0){
                    tx_address.setText(address_name.get(0));
                    goods_type_address = address_key.get(0);
                }
            }
        }
    }

    /**
     * Receives name_code, and the listener uses options1 as the shared index into the parallel
     * product lists. Picking a type always resets the location through getAddress, because
     * locations belong to a type.
     */
    public void sel_type(final List<String> all_dataBeans){
        OptionsPickerView pvOptions = new OptionsPickerBuilder(instance, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                Image_load.loadImg(instance, pic_code.get(options1), img);
                type_name.setText(all_dataBeans.get(options1));
                goods_type_id = id_code.get(options1);
                goodsID = good_id_list.get(options1);
                getAddress();
            }
        })
                .setTitleText(getString(R.string.recharge_type))
                .setTitleBgColor(Color.WHITE)
                .setDividerColor(Color.BLACK)
                .setTextColorCenter(Color.BLACK)
                .setContentTextSize(18)
                .setSubCalSize(16)
                .setTitleSize(16)
                .setOutSideCancelable(false)
                .build();
        // A single-level picker, so only options1 carries a meaningful position.
        pvOptions.setPicker(all_dataBeans);
        pvOptions.show();
    }

    /**
     * Receives address_name, and options1 indexes address_key in parallel to get the code sent as
     * subCode.
     */
    public void sel_address(final List<String> all_address){
        OptionsPickerView pvOptions = new OptionsPickerBuilder(instance, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                tx_address.setText(all_address.get(options1));
                goods_type_address = address_key.get(options1);
            }
        })
                .setTitleText(getString(R.string.recharge_locat))
                .setTitleBgColor(Color.WHITE)
                .setDividerColor(Color.BLACK)
                .setTextColorCenter(Color.BLACK)
                .setContentTextSize(18)
                .setSubCalSize(16)
                .setTitleSize(16)
                .setOutSideCancelable(false)
                .build();
        // A single-level picker as well; option2 and options3 are not read.
        pvOptions.setPicker(all_address);
        pvOptions.show();
    }

    /**
     * Called by ShowPayDialog when the user picks WeChat; it places the order with that channel.
     */
    @Override
    public void open_wx() {
        orderPay("wxpay");
    }

    /**
     * Called by ShowPayDialog for the Alipay choice.
     */
    @Override
    public void open_zfb() {
        orderPay("alipay");
    }

    /**
     * Opens the returned URL in NewWebActivity with request code 11.
     */
    private void go_wx_pay(String data){
        startActivityForResult(new Intent(instance, NewWebActivity.class).putExtra("url",data), 11);
    }

    /**
     * PayTask.pay blocks until Alipay finishes, so it runs on a new thread. The raw result string
     * is handed to mHandler with what set to 1 so the UI work happens on the handler's thread.
     */
    private void pay_money(final String data){
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                // The second argument of pay asks the Alipay SDK to show its own loading
                // indicator.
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
     * A Handler built without a Looper binds to the thread that creates it, here the thread
     * constructing the activity, so its toasts run on the UI thread.
     */
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                case 100:
                    String str = (String) msg.obj;
                    Toast.makeText(instance, str, Toast.LENGTH_SHORT).show();
                    break;
                case 101:
                    Toast.makeText(instance, "支付成功", Toast.LENGTH_SHORT).show();
                    break;
                case 102:
                    Toast.makeText(instance, "支付失败，请联系商家", Toast.LENGTH_SHORT).show();
                    break;
                case 1:
                    // Wraps the Alipay result string to read resultStatus: 9000 shows nothing,
                    // 8000 shows a pending-confirmation toast, and any other value shows a failure
                    // toast.
                    PayResult payResult = new PayResult((String)msg.obj);
                    payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {

                    } else {
                        // “8000”代表支付结果还在等待确认
                        if (TextUtils.equals(resultStatus, "8000")) {
                            Toast.makeText(instance, "支付结果确认中", Toast.LENGTH_SHORT).show();

                        } else {
                            // 其他值判断为支付失败
                            Toast.makeText(instance, "支付失败", Toast.LENGTH_SHORT).show();
                        }
                    }
                    break;
                case 2:
                    Toast.makeText(instance, "检查结果为："+msg.obj, Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    };

}
