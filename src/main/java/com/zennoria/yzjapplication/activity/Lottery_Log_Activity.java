/*
 * Shows the user's lottery records as a paged list and lets a record be redeemed for goods.
 * getLottery_Log posts page, pageSize and the user's coordinates to the "lottery"/"record"
 * endpoint and appends the parsed records to dataBeans. Load-more raises page by one, and
 * pull-to-refresh resets it to 1 through refre_Data. When the adapter reports a record through
 * get, its goods id and order number are stored and the address list opens. The chosen address
 * then goes to usershopping, whose response either opens the order screen or starts an Alipay
 * payment on a worker thread. That payment's result returns to mHandler as message 1.
 */
package com.zennoria.yzjapplication.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.adapter.Lottery_Log_Adapter;
import com.zennoria.yzjapplication.alipay.PayResult;
import com.zennoria.yzjapplication.base.BaseActivity;
import com.zennoria.yzjapplication.bean.Ex_Locat_List_Bean;
import com.zennoria.yzjapplication.bean.Lottery_Log_Bean;
import com.zennoria.yzjapplication.bean.Lottery_Sj_Bean;
import com.zennoria.yzjapplication.bean.UserConfig;
import com.zennoria.yzjapplication.custom.LoadListView;
import com.zennoria.yzjapplication.exchange.Ex_Locat_ListActivity;
import com.zennoria.yzjapplication.exchange.Ex_Order_Activity;
import com.zennoria.yzjapplication.net_http.Api;
import com.zennoria.yzjapplication.net_http.Http_Request;
import com.zennoria.yzjapplication.tools.NetWorkUtils;
import com.zennoria.yzjapplication.tools.Wx_Pay_Util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

//抽奖记录界面
public class Lottery_Log_Activity extends BaseActivity implements LoadListView.ILoadListener,SwipeRefreshLayout.OnRefreshListener, Lottery_Log_Adapter.Lottery_get {


    private UserConfig userConfig;
    private Lottery_Log_Adapter adapter;
    private LoadListView listview;
    /**
     * The 1-based page requested next: onLoad increments it, refre_Data resets it to 1, and
     * onError steps it back when it is above 1.
     */
    private int page=1;
    private int pageSize=20;
    /**
     * Holds records across all pages; later pages are appended to this same list rather than
     * replacing it.
     */
    private List<Lottery_Log_Bean> dataBeans=new ArrayList<>();
    /**
     * Blocks onRefresh from running again until the 1500 ms timer clears it.
     */
    private boolean isRefresh;
    private SwipeRefreshLayout swipeLayout;
    /**
     * Set in getLayoutId and used as the Context for dialogs, intents and the adapter; initView
     * passes it to the adapter, so it must already be set by then.
     */
    private Lottery_Log_Activity instance;
    @Override
    protected int getLayoutId() {
        instance=this;
        return R.layout.lottery_log_lay;
    }

    @Override
    protected void initView() {

        userConfig=UserConfig.instance();
        ImageView back_btn= (ImageView) find_ViewById(R.id.back_btn);
        back_btn.setOnClickListener(this);
        listview= (LoadListView) find_ViewById(R.id.listview);
        listview.setInterface(this);

        adapter=new Lottery_Log_Adapter(instance);
        adapter.setLottery_get(this);
        listview.setAdapter(adapter);
        swipeLayout= (SwipeRefreshLayout) find_ViewById(R.id.swipeLayout);
        swipeLayout.setOnRefreshListener(this);

        // Shows the loading dialog for the first page; both callbacks of getLottery_Log dismiss
        // it.
        showPrograssDialog(instance, getString(R.string.loading));
        getLottery_Log();
    }

    //获取我的中奖记录
    private void getLottery_Log(){
        HashMap<String,String> map=new HashMap<>();
        map.put("page",String.valueOf(page));
        map.put("pageSize",String.valueOf(pageSize));
        // The longitude is read from userConfig.lnt but sent under the key "lng".
        map.put("lat",String.valueOf(userConfig.lat));
        map.put("lng",String.valueOf(userConfig.lnt));
        // The request is asynchronous; on a network failure onError dismisses the loading
        // dialog and shows a message.
        Http_Request.post_Data("lottery", "record", map, new Http_Request.Callback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // Undoes the increment from onLoad so the next load-more asks for the same page
                // again; on page 1 the value stays 1.
                if(page>1) page--;
                dismissProgressDialog();
                toast("网络异常，请稍后重试");
            }

            @Override
            public void onResponse(String res) {
                dismissProgressDialog();
                try {
                    JSONObject jsonObject=new JSONObject(res);
                    int code=jsonObject.getInt("code");
                    // A code other than 200, a missing data key or an empty array leaves dataBeans
                    // and the adapter untouched.
                    if(code==200&&jsonObject.has("data")){
                        JSONArray data_arr=jsonObject.getJSONArray("data");
                        if(data_arr.length()>0){
                            for(int i=0;i<data_arr.length();i++){
                                JSONObject json= (JSONObject) data_arr.get(i);
                                Lottery_Log_Bean bean=mGson.fromJson(json.toString(),Lottery_Log_Bean.class);
                                // trader_info is parsed on its own into a Lottery_Sj_Bean and
                                // attached to the record; if that parse throws, the record is
                                // still added, just without merchant info.
                                if(json.has("trader_info")){
                                    try{
                                        JSONObject json_info=json.getJSONObject("trader_info");
                                        Lottery_Sj_Bean sj_bean=mGson.fromJson(json_info.toString(),Lottery_Sj_Bean.class);
                                        bean.setSj_bean(sj_bean);
                                    }catch (Exception e){

                                    }
                                }
                                dataBeans.add(bean);
                            }
                            // Only page 1 binds dataBeans to the adapter; later pages only append
                            // and notify. For example, after page 2 returns 20 items the list
                            // holds 40.
                            if(dataBeans.size()>0){
                                if(page==1) {
                                    adapter.setData(dataBeans);
                                }
                                adapter.notifyDataSetChanged();
                            }
                        }
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
        // Runs right after the request is sent, without waiting for the response, and ends the
        // list's load-more state.
        listview.loadComplete();


    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void initData() {

    }

    @Override
    public void viewClick(View v) {
        if(v.getId()==R.id.back_btn){
            finish();
        }
    }

    @Override
    public void onLoad() {
        // Load-more callback from LoadListView: it moves to the next page and appends that page's
        // records.
        page++;
        getLottery_Log();
    }


    @Override
    public void onRefresh() {
        // A refresh already in progress is ignored. With no network the spinner stops at once and
        // nothing is fetched.
        if(!isRefresh){
            isRefresh=true;
            if(!NetWorkUtils.isNetWorkAvailable(instance)){
                swipeLayout.setRefreshing(false);
                isRefresh=false;
                return;
            }

            refre_Data();
            // Hides the spinner after a fixed 1500 ms, not when the reload finishes.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    swipeLayout.setRefreshing(false);
                    isRefresh=false;
                }
            },1500);
        }
    }

    /**
     * Goods id and lottery order number of the record picked in get; they are kept until the
     * address picker returns and usershopping sends them.
     */
    private String g_id,g_sn;
    @Override
    public void get(Lottery_Log_Bean dataBean) {

        if(dataBean!=null){
            g_id=dataBean.getGoodsid();
            g_sn=dataBean.getOrder_sn();
            if(!TextUtils.isEmpty(g_id)){
                startActivityForResult(new Intent(instance, Ex_Locat_ListActivity.class).putExtra("isSel",true),1);
            }

        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only result code 2 for request 1 is treated as a chosen address; every other result,
        // such as a cancelled picker, does nothing.
        if(requestCode==1&&resultCode==2){
            Ex_Locat_List_Bean.DataBean dataBean= (Ex_Locat_List_Bean.DataBean) data.getSerializableExtra("dataBean");
            if(dataBean==null){
                toast("请先选择地址");
                return;
            }
            String address=dataBean.getShipping_address();
            String sp_name=dataBean.getShipping_name();
            String phone_num=dataBean.getShipping_phone();
            // Phone may be empty and is then left out of the request, but name and address are
            // both required.
            if(TextUtils.isEmpty(address)||TextUtils.isEmpty(sp_name)){
                toast("请先选择地址");
                return;
            }
            usershopping(sp_name,address,phone_num);


        }
    }

    //抽奖换购
    private void usershopping(String name,String address,String phone){
        showPrograssDialog(instance, getString(R.string.loading));
        HashMap<String,String> map=new HashMap<>();
        map.put("goodsid",g_id);
        if(!TextUtils.isEmpty(phone)){
            map.put("phone",phone);
        }
        if(!TextUtils.isEmpty(g_sn)){
            map.put("lottery_order_sn",g_sn);
        }
        map.put("name",name);
        map.put("address",address);
        Http_Request.post_Data("usershopping", "buy", map, new Http_Request.Callback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                dismissProgressDialog();
                toast("网络异常，请稍后重试");
            }

            @Override
            public void onResponse(String res) {
                try {
                    JSONObject jsonObject=new JSONObject(res);
                    int code=jsonObject.getInt("code");
                    if(code==200){
                        if(jsonObject.has("data")){
                            JSONObject data=jsonObject.getJSONObject("data");
                            if(data!=null){
                                if(data.has("msg")){
                                    Toast.makeText(instance,data.getString("msg"),Toast.LENGTH_SHORT).show();
                                }
                                // pay_content decides the path: the literal "account", an empty
                                // value or a missing key goes straight to the order screen; any
                                // other value is handed to go_pay as an Alipay order string.
                                if(data.has("pay_content")){
                                    String pay_content=data.getString("pay_content");
                                    if(!TextUtils.isEmpty(pay_content)){
                                        if(pay_content.equals("account")){
                                            start_activity();
                                        }else{
                                           go_pay(pay_content);
                                        }
                                    }else{
                                        start_activity();
                                    }

                                }else{
                                    start_activity();
                                }
                                // After any code-200 response with data, the record list reloads
                                // from page 1 so its state reflects the redemption.
                                refre_Data();

                            }
                        }

                    }else{
                        // Code 265 opens My_Equity_Activity without a message. Code 250 shows the
                        // server message and still goes to the order screen. Other codes only show
                        // the message.
                        if(code==265){
                            startActivity(new Intent(instance,My_Equity_Activity.class));
                        }else{
                            Toast.makeText(instance,jsonObject.getString("msg"),Toast.LENGTH_SHORT).show();
                            if(code==250){
                                start_activity();
                            }

                        }

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // The dialog is dismissed after both success and JSON errors, and also by onError.
                dismissProgressDialog();
            }
        });
    }

    /**
     * Opens Ex_Order_Activity after a 400 ms delay posted on mHandler; mHandler is a field
     * initializer, so it is set as soon as the activity exists.
     */
    private void start_activity(){
        if(mHandler!=null){
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    startActivity(new Intent(instance, Ex_Order_Activity.class));
                }
            },400);

        }
    }


    /**
     * Clears the list and notifies first so the screen empties at once, then fetches page 1, which
     * binds dataBeans to the adapter again. It does nothing before initView has created the
     * adapter.
     */
    private void refre_Data(){
        if(adapter!=null){
            dataBeans.clear();
            adapter.notifyDataSetChanged();
            page=1;
            getLottery_Log();

        }
    }

    /**
     * Registers the app with the WeChat API, builds a PayReq from the JSON string through
     * Wx_Pay_Util and sends it; an empty string or a null request sends nothing.
     */
    private void go_wx_pay(String data){
        IWXAPI msgApi = WXAPIFactory.createWXAPI(instance, Api.WX_APP_ID, true);
        if(msgApi!=null){
            msgApi.registerApp(Api.WX_APP_ID);
            if(!TextUtils.isEmpty(data)){
                PayReq req= Wx_Pay_Util.init_json(data,mGson);
                if(req!=null){
                    msgApi.sendReq(req);
                }
            }
        }
    }

    /**
     * Built with the constructing thread's Looper, which for an Activity is the main thread, so
     * results sent from go_pay's worker thread are handled on the UI thread.
     */
    private Handler mHandler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Message codes: 100 shows msg.obj as text, 101 and 102 show a toast and then open
                // the order screen, 1 carries the Alipay result from go_pay, and 2 shows a check
                // result.
                case 100:
                    String msg_data= (String) msg.obj;
                    Toast.makeText(instance,msg_data,Toast.LENGTH_SHORT).show();
                    break;
                case 101:
                    Toast.makeText(instance,"支付成功",Toast.LENGTH_SHORT).show();
                    start_activity();
                    break;
                case 102:
                    Toast.makeText(instance,"支付失败，请联系商家",Toast.LENGTH_SHORT).show();
                    start_activity();
                    break;
                case 1:
                    PayResult payResult = new PayResult((String) msg.obj);
                    // 支付宝返回此次支付结果及加签，建议对支付宝签名信息拿签约时支付宝提供的公钥做验签
                    String resultInfo = payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        start_activity();
                    } else {
                        // 判断resultStatus 为非"9000"则代表可能支付失败
                        // "8000"代表支付结果因为支付渠道原因或者系统原因还在等待支付结果确认，最终交易是否成功以服务端异步通知为准（小概率状态）
                        if (TextUtils.equals(resultStatus, "8000")) {
                            // The pending state only shows a toast and stays on this screen, while
                            // success and failure both move on to the order screen.
                            Toast.makeText(instance, "支付结果确认中", Toast.LENGTH_SHORT).show();

                        } else {
                            // 其他值就可以判断为支付失败，包括用户主动取消支付，或者系统返回的错误
                            Toast.makeText(instance, "支付失败", Toast.LENGTH_SHORT).show();
                            start_activity();

                        }
                    }
                    break;
                case 2:
                    Toast.makeText(instance, "检查结果为：" + msg.obj, Toast.LENGTH_SHORT).show();
                    break;
                default:
                    break;
            }
        };
    };

    /**
     * PayTask.pay runs on a new thread and blocks until the Alipay flow ends. Its raw result
     * string then goes to mHandler as what=1, because views and activities must be touched on the
     * UI thread.
     */
    private void go_pay(final String data){

        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                // 构造PayTask 对象
                PayTask alipay = new PayTask(instance);
                // 调用支付接口，获取支付结果
                String result = alipay.pay(data, true);
                Message msg= mHandler.obtainMessage();
                msg.what=1;
                msg.obj=result;
                mHandler.sendMessage(msg);

            }
        };

        // 必须异步调用
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }


}
