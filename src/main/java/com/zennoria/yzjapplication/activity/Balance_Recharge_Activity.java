/*
 * Sells phone top-ups. Two tabbed fragments for call credit and data get the cate_id from the
 * starting intent, and a grid lists the options from chengquan/list. The number field is prefilled
 * with the user's phone and can be replaced from the contact picker. Submit checks the number and
 * the chosen option, picks a payment channel from Api.payMod, and posts chengquan/orderpay. The
 * returned payment data is opened in NewWebActivity for wxpay, or passed to the Alipay SDK on a
 * worker thread, whose result comes back to mHandler on the main thread.
 */
package com.zennoria.yzjapplication.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.adapter.CZ_Quan_Adapter;
import com.zennoria.yzjapplication.adapter.Material_PagerAdapter;
import com.zennoria.yzjapplication.alipay.PayResult;
import com.zennoria.yzjapplication.base.BaseActivity;
import com.zennoria.yzjapplication.bean.Quan_ListBean;
import com.zennoria.yzjapplication.bean.UserConfig;
import com.zennoria.yzjapplication.custom.MyGridview;
import com.zennoria.yzjapplication.custom.ShowPayDialog;
import com.zennoria.yzjapplication.fragment.Recharge_Flow_Fragment;
import com.zennoria.yzjapplication.fragment.Recharge_HF_Fragment;
import com.zennoria.yzjapplication.net_http.Api;
import com.zennoria.yzjapplication.net_http.Http_Request;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/*
余额界面的话费充值
 */
public class Balance_Recharge_Activity extends BaseActivity implements ShowPayDialog.Sel_Way_CallBack{

    /**
     * Lets the anonymous listeners, callbacks and the pay runnable pass the activity as Context
     * and as the payment-dialog callback.
     */
    private Balance_Recharge_Activity instance;
    private TabLayout tabs_lay;//tablayout
    private ViewPager viewpage;//viewpage

    private EditText ed_phone;//待充值手机号
    /**
     * Taken from the field at submit time and sent as account, the number to top up. The mobile
     * parameter carries the logged-in user's own phone instead.
     */
    private String recharge_phone;
    /**
     * May stay null when the intent has no extra. It is passed to both fragments and only added to
     * the list request when it is non-empty.
     */
    private String cate_id;//公共参数

    private MyGridview grid_view;
    /**
     * Null until a grid cell is tapped. Submit refuses to continue while it is empty, and orderPay
     * sends it as goods_no.
     */
    private String goods_id;
    private CZ_Quan_Adapter adapter;

    private TextView tx_locat;//手机号位置
    private UserConfig userConfig;

    @Override
    protected int getLayoutId() {
        instance = this;
        userConfig = UserConfig.instance();
        return R.layout.balance_re_lay;
    }

    @Override
    protected void initView() {
        Intent intent = getIntent();
        if (intent != null){
            cate_id = intent.getStringExtra("cate_id");
        }

        ImageView img_back = (ImageView) find_ViewById(R.id.img_back);
        img_back.setOnClickListener(this);
        tabs_lay = (TabLayout) find_ViewById(R.id.tabs_lay);
        viewpage = (ViewPager) find_ViewById(R.id.viewpage);

        List<String> listStr = new ArrayList<>();
        listStr.add(getString(R.string.recharge_hf));
        listStr.add(getString(R.string.recharge_ll));

        List<Fragment> fragList = new ArrayList<>();
        // One Bundle is shared by both fragments, so both receive the same cate_id.
        Bundle bundle = new Bundle();
        bundle.putString("cate_id",cate_id);
        Recharge_HF_Fragment fragment_hf = new Recharge_HF_Fragment();
        fragment_hf.setArguments(bundle);

        Recharge_Flow_Fragment fragment_flow = new Recharge_Flow_Fragment();
        fragment_flow.setArguments(bundle);
        fragList.add(fragment_hf);
        fragList.add(fragment_flow);

        // Tab titles and fragments are paired by index, so the two lists must be kept in the same
        // order.
        Material_PagerAdapter adaptersss = new Material_PagerAdapter(getSupportFragmentManager(), listStr, fragList);
        viewpage.setAdapter(adaptersss);

        tabs_lay.setTabMode(TabLayout.MODE_FIXED);
        tabs_lay.setupWithViewPager(viewpage);

        ImageView img_sel = (ImageView) find_ViewById(R.id.img_sel);
        img_sel.setOnClickListener(this);
        ed_phone = (EditText) find_ViewById(R.id.ed_phone);

        //充值记录
        TextView tx_recharge_log = (TextView) find_ViewById(R.id.tx_recharge_log);
        tx_recharge_log.setOnClickListener(this);
        tx_locat = (TextView) find_ViewById(R.id.tx_locat);

        grid_view = (MyGridview) find_ViewById(R.id.grid_view);

        TextView tx_post = (TextView) find_ViewById(R.id.tx_post);
        tx_post.setOnClickListener(this);

        ed_phone.setText(userConfig.phone);

        getList();
    }

    private void getList(){
        HashMap<String,String> map = new HashMap<>();
        if (!TextUtils.isEmpty(cate_id)){
            map.put("cate_id",cate_id);
        }
        // The same chengquan_model value is sent again by orderPay. The page is fixed at 1, so
        // only the first page of options is shown.
        map.put("chengquan_model","1");
        map.put("page","1");
        Http_Request.post_Data("chengquan","list",map, new Http_Request.Callback() {
            @Override
            public void onError(Call call, Exception e, int id) {
            }

            @Override
            public void onResponse(String res) {
                try {
                    JSONObject jsonObject = new JSONObject(res);
                    int code = jsonObject.getInt("code");
                    if (code == 200){
                        Quan_ListBean quan_listBean = mGson.fromJson(res,Quan_ListBean.class);
                        List<Quan_ListBean.DataBean> dataBeans = quan_listBean.getData();
                        // A missing or empty list leaves the grid without an adapter, so nothing
                        // can be selected and submit stops at the option check.
                        if (dataBeans != null && dataBeans.size()>0){
                            initGridview(dataBeans);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * The click listener uses the same dataBeans list the adapter shows, so the clicked index i
     * points to the tapped option.
     */
    private void initGridview(final List<Quan_ListBean.DataBean> dataBeans){
        adapter = new CZ_Quan_Adapter(instance,dataBeans);
        grid_view.setAdapter(adapter);

        grid_view.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // set_pos records the highlighted cell, and notifyDataSetChanged redraws the grid
                // so the old highlight goes away.
                adapter.set_pos(i);
                adapter.notifyDataSetChanged();
                Quan_ListBean.DataBean dataBean = dataBeans.get(i);
                if (dataBean != null){
                    //选中待支付里面赋值
                    goods_id = dataBean.getGoodsID();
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
        switch (v.getId()){
            case R.id.img_back:
                finish();
                break;
            case R.id.tx_recharge_log:
                //充值记录
                startActivity_to(Log_List_Activity.class);
                break;
            case R.id.img_sel:
                // Request code 1 is the one onActivityResult checks to take the picked phone
                // number.
                startActivityForResult(new Intent(instance, TXL_List_Activity.class),1);
                break;
            case R.id.tx_post:
                //1.验证用户点击前面必须选择充值档位
                //2.选择支付方式去支付    接口：chengquan/orderpay
                recharge_phone = ed_phone.getText().toString();
                // The number is checked first, then the option, so an empty number shows its hint
                // even when no option is chosen.
                if (TextUtils.isEmpty(recharge_phone)){
                    toast(getString(R.string.ed_phone));
                }else {
                    if (TextUtils.isEmpty(goods_id)){
                        toast(getString(R.string.sel_fir));
                    }else {
                        hideSoftWorldInput(ed_phone,true);
                        //弹出支付方式  先查询是否有多种支付方式可用
                        go_pay();
                    }
                }
                break;
        }
    }

    private void go_pay(){
        // Channels are matched by substring. If payMod contains both "wxpay" and "alipay", a
        // chooser dialog opens and calls back open_wx or open_zfb. If it contains only "wxpay",
        // WeChat is used. Any other value, including an empty one, falls through to Alipay.
        if (!TextUtils.isEmpty(Api.payMod)){
            if (Api.payMod.contains("wxpay") && Api.payMod.contains("alipay")){
                //都支持
                ShowPayDialog showPayDialog = new ShowPayDialog(instance);
                showPayDialog.setSel_Way(instance);
                // The chooser can't be closed by tapping outside it, only through its own
                // controls.
                showPayDialog.setCanceledOnTouchOutside(false);
                showPayDialog.show();
            }else if (Api.payMod.contains("wxpay")){
                //微信支付
                orderPay("wxpay");
            }else {
                //支付宝
                orderPay("alipay");
            }
        }else {
            orderPay("alipay");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The field is replaced only for request code 1 with RESULT_OK and a non-empty "phone"
        // extra.
        if (requestCode == 1 && resultCode == RESULT_OK){
            if (data != null){
                String phone = data.getStringExtra("phone");
                if (!TextUtils.isEmpty(phone)){
                    ed_phone.setText(phone);
                }
            }
        }
    }

    /**
     * Posts the phone to call/mobileinfo and shows the carrier location as province, city, a dash,
     * then company. For example, province "A", city "B" and company "C" show as "AB-C".
     */
    private void get_loat(String phone){
        HashMap<String,String> map = new HashMap<>();
        map.put("phone",phone);
        Http_Request.post_Data("call", "mobileinfo", map, new Http_Request.Callback() {
            @Override
            public void onError(Call call, Exception e, int id) {
            }

            @Override
            public void onResponse(String res) {
                try {
                    JSONObject jsonObject = new JSONObject(res);
                    if (jsonObject.getInt("code") == 200){
                        JSONObject data = jsonObject.getJSONObject("data");
                        // getString throws if any of the three keys is missing. The catch below
                        // then leaves the label unchanged.
                        String code =  data.getString("province") + data.getString("city") + "-" + data.getString("company");
                        tx_locat.setText(code);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void open_wx() {
        orderPay("wxpay");
    }

    @Override
    public void open_zfb() {
        orderPay("alipay");
    }

    /**
     * Shows the progress dialog before posting the order. It is dismissed in onError, and at the
     * end of onResponse outside the try so a parse failure still closes it.
     */
    private void orderPay(final String type){
        showPrograssDialog(instance,getString(R.string.loading));
        HashMap<String,String> map = new HashMap<>();
        map.put("goods_no",goods_id);
        map.put("count","1");
        map.put("mobile",userConfig.phone);
        map.put("ptype",type);//wxpay  alipay
        map.put("chengquan_model","1");
        map.put("account",recharge_phone);//充值的号码
        Http_Request.post_Data("chengquan", "orderpay", map, new Http_Request.Callback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                dismissProgressDialog();
            }

            @Override
            public void onResponse(String res) {
                try {
                    JSONObject jsonObject = new JSONObject(res);
                    // Code 200 carries the payment data to open. Code 265 sends the user to the
                    // membership screen. Any other code just shows the server's msg.
                    if (jsonObject.getInt("code") == 200){
                        toast(jsonObject.getString("msg"));
                        //data 支付链接
                        String data = jsonObject.getString("data");
                        if (!TextUtils.isEmpty(data)){
                            // Only the exact string "wxpay" goes to the web page. Every other type
                            // is handed to the Alipay SDK.
                            if (!TextUtils.isEmpty(type) && type.equals("wxpay")){
                                //wx
                                go_wx_pay(data);
                            }else {
                                //zfb
                                pay_money(data);
                            }
                        }
                    }else if (jsonObject.getInt("code") == 265){
                        //去开通会员
                        startActivity(new Intent(instance, My_Equity_Activity.class));
                    }else {
                        toast(jsonObject.getString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                dismissProgressDialog();
            }
        });
    }

    private void go_wx_pay(String data){
        // The payment URL opens in NewWebActivity with request code 11. onActivityResult here only
        // acts on request code 1.
        startActivityForResult(new Intent(instance,NewWebActivity.class).
                putExtra("url",data),11);
    }

    private void pay_money(final String data){
        //开启线程  异步执行
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(instance);
                String result = alipay.pay(data, true);
                Message message = mHandler.obtainMessage();
                message.what = 1;
                message.obj = result;
                mHandler.sendMessage(message);
            }
        };
        //开启线程
        Thread payThread = new Thread(payRunnable);
        payThread.start();//开起线程  异步执行
    }

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    PayResult payResult = new PayResult((String)msg.obj);
                    // 支付宝返回此次支付结果及加签，建议对支付宝签名信息拿签约时支付宝提供的公钥做验签
                    payResult.getResult();// 同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。

                    } else {
                        // 判断resultStatus 为非9000则代表可能支付失败
                        // “8000”代表支付结果因为支付渠道原因或者系统原因还在等待支付结果确认，最终交易是否成功以服务端异步通知为准（小概率状态）
                        if (TextUtils.equals(resultStatus, "8000")) {
                            Toast.makeText(instance, "支付结果确认中", Toast.LENGTH_SHORT).show();
                        } else {
                            // 其他值就可以判断为支付失败，包括用户主动取消支付，或者系统返回的错误
                            Toast.makeText(instance, "支付失败", Toast.LENGTH_SHORT).show();
                        }
                    }
                    break;
            }

            // This switch runs after the first one. For what=1 it reaches default, and the nested
            // switch matches none of 100, 101 or 102, so no second toast appears.
            switch (msg.what) {
                case 2:
                    Toast.makeText(instance, "检查结果为：" + msg.obj, Toast.LENGTH_SHORT).show();
                    break;
                default:
                    switch (msg.what){
                        case 101:
                            Toast.makeText(instance,"支付成功",Toast.LENGTH_SHORT).show();
                            break;
                        case 102:
                            Toast.makeText(instance,"支付失败，请联系商家",Toast.LENGTH_SHORT).show();
                            break;
                        case 100:
                            String re = (String) msg.obj;
                            Toast.makeText(instance,re,Toast.LENGTH_SHORT).show();
                            break;
                    }
                    break;
            }
        }
    };
}
