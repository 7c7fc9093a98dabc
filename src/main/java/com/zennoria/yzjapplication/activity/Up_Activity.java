/*
 * Shows the user's agent level upgrade options and drives the upgrade or payment for a chosen
 * level. On start it checks the account's authorization with account/checkauth and loads levels
 * from agent/levelindex. The response holds either one object or an array, depending on
 * Api.agentLevelMod. Region data is parsed into each bean, and the beans go to New_UP_Adapter and
 * the progress bar. Choices come back through the UpCallBack methods go_finish and type,
 * registered in getLayoutId. They lead to agent/levelapply, sometimes after a region dialog, or to
 * agent/levelpay. That payment runs through the Alipay PayTask on a worker thread or through a web
 * page. Payment results arrive via mHandler or onActivityResult and reload the list. level_id, set
 * in go_finish, feeds the apply requests, and level_id_pay, set in type, feeds the pay requests.
 */
package com.zennoria.yzjapplication.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.adapter.New_UP_Adapter;
import com.zennoria.yzjapplication.alipay.PayResult;
import com.zennoria.yzjapplication.base.BaseActivity;
import com.zennoria.yzjapplication.bean.Push_Bean;
import com.zennoria.yzjapplication.bean.Up_Bean;
import com.zennoria.yzjapplication.bean.UserConfig;
import com.zennoria.yzjapplication.custom.CircleImageView;
import com.zennoria.yzjapplication.custom.Level_Dialog;
import com.zennoria.yzjapplication.custom.MyList;
import com.zennoria.yzjapplication.custom.ShowPayDialog;
import com.zennoria.yzjapplication.interface_callback.UpCallBack;
import com.zennoria.yzjapplication.interface_callback.UpCallBack_Util;
import com.zennoria.yzjapplication.net_http.Api;
import com.zennoria.yzjapplication.net_http.Http_Request;
import com.zennoria.yzjapplication.net_http.Image_load;
import com.zennoria.yzjapplication.tools.NetWorkUtils;
import com.zennoria.yzjapplication.tools.Util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements four callback roles: Level_Dialog reports region and identity input to level_apply,
 * ShowPayDialog reports the chosen payment way to open_wx or open_zfb, the swipe layout calls
 * onRefresh, and UpCallBack delivers list actions to go_finish and type.
 */
public class Up_Activity extends BaseActivity implements Level_Dialog.Level_Pay_CallBack, UpCallBack, SwipeRefreshLayout.OnRefreshListener,ShowPayDialog.Sel_Way_CallBack {

    /**
     * Holds this activity so anonymous callbacks can pass it as a Context, since inside them
     * "this" is the callback object.
     */
    private Up_Activity instance;
    private TextView tx_txt,tx_tip;
    private SwipeRefreshLayout swipeLayout;
    private MyList mylist_new;
    private New_UP_Adapter new_up_adapter;
    private TextView txt_all,tx_exp;
    private ProgressBar exp_progress;
    private boolean isFinish=false;
    /**
     * level_id is the level last chosen in go_finish and is sent by post_up and level_apply;
     * level_id_pay is the level last passed to type and is sent by every getAlip_code call.
     */
    private String level_id,level_id_pay;
    private UserConfig userConfig;
    @Override
    protected int getLayoutId() {
        // Runs before initView, so instance and userConfig are ready when initView and the network
        // callbacks read them; registering this with UpCallBack_Util is what lets go_finish and
        // type receive list actions.
        setBar_color(R.color.red_new1);
        instance = this;
        userConfig = UserConfig.instance();
        UpCallBack_Util.setCallBack(this);
        return R.layout.up_lay;
    }

    @Override
    protected void initView() {
        tx_tip=(TextView) find_ViewById(R.id.tx_tip);
        ImageView back_btn = (ImageView) find_ViewById(R.id.back_btn);
        back_btn.setOnClickListener(this);
        tx_txt = (TextView) find_ViewById(R.id.tx_txt);
        TextView tx_finish = (TextView) find_ViewById(R.id.tx_finish);
        tx_finish.setOnClickListener(this);
        swipeLayout = (SwipeRefreshLayout) find_ViewById(R.id.swipeLayout);
        swipeLayout.setOnRefreshListener(this);//刷新监听
        mylist_new = (MyList) find_ViewById(R.id.mylist_new);
        //设置头像
        CircleImageView cir_img= (CircleImageView) find_ViewById(R.id.cir_img);
        Image_load.loadImg_person(instance,userConfig.icon, cir_img);

        txt_all=(TextView)find_ViewById(R.id.txt_all);

        exp_progress=(ProgressBar)find_ViewById(R.id.exp_progress);
        tx_exp=(TextView)find_ViewById(R.id.tx_exp);

        ImageView img_top= (ImageView) find_ViewById(R.id.img_top);
        LinearLayout lin_top= (LinearLayout) find_ViewById(R.id.lin_top);
        //是否展示只有一条数据
        if(TextUtils.isEmpty(Api.agentLevelMod)||!Api.agentLevelMod.equals("one")){
            lin_top.setVisibility(View.VISIBLE);
            img_top.setVisibility(View.GONE);
        }else {
            if (TextUtils.isEmpty(userConfig.user_type)||!userConfig.user_type.equals("2")){
                lin_top.setVisibility(View.GONE);
                img_top.setVisibility(View.VISIBLE);
            }else {
                lin_top.setVisibility(View.VISIBLE);
                img_top.setVisibility(View.GONE);
            }
        }
        // Both requests start at once and each shows the loading dialog; each response dismisses
        // it, so the first to finish hides it.
        get_power();//校验授权状态
        getData();
    }

    /**
     * Sets userConfig.rs_status to "1" only on code 200 and to "0" on every other code; code 250
     * also opens showMyDialog with the server message in addition to the toast. Network errors
     * only dismiss the dialog and leave rs_status unchanged.
     */
    private void get_power(){
        showPrograssDialog(instance,getString(R.string.loading));
        HashMap<String,String> map=new HashMap<>();
        map.put("level_up","1");
        Http_Request.post_Data("account", "checkauth", map, new Http_Request.Callback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                dismissProgressDialog();
            }

            @Override
            public void onResponse(String res) {
                dismissProgressDialog();
                try {
                    JSONObject jsonObject=new JSONObject(res);
                    if (jsonObject.getInt("code")==200){
                        userConfig.rs_status="1";
                    }else {
                        if (jsonObject.getInt("code")==250){
                            userConfig.rs_status="0";
                            toast(jsonObject.getString("msg"));
                            showMyDialog(instance,jsonObject.getString("msg"));
                        }else {
                            userConfig.rs_status="0";
                            toast(jsonObject.getString("msg"));
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void dialog_Click() {
        // The base behavior runs first, then the authorization link is requested.
        super.dialog_Click();
        getUrlData();//获取淘宝连接
    }

    /**
     * Opens the returned link in NewWebActivity only when the code is 200 and "data" is a
     * non-empty string; code 401 logs the user out, and any other code or a network error ends
     * silently.
     */
    private void getUrlData(){
        showPrograssDialog(instance,getString(R.string.loading));
        HashMap<String,String> map=new HashMap<>();
        map.put("user_id",userConfig.uid);
        Http_Request.post_Data("tbk", "auth", map, new Http_Request.Callback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                dismissProgressDialog();
            }

            @Override
            public void onResponse(String res) {
                try {
                    dismissProgressDialog();
                    JSONObject jsonObject=new JSONObject(res);
                    if (jsonObject.getInt("code")==200){
                        if (jsonObject.has("data")){
                            String url =jsonObject.getString("data");
                            if (!TextUtils.isEmpty(url)) {
                                toast(getString(R.string.tb_power));
                                startActivity(new Intent(instance, NewWebActivity.class).putExtra("url",url));
                            }
                        }
                    }else {
                        if (jsonObject.getInt("code")==401){
                            logout_base();//登出
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
    //获取升级信息
    private void getData() {
        showPrograssDialog(instance,getString(R.string.loading));
        HashMap<String,String> map=new HashMap<>();
        if(TextUtils.isEmpty(Api.agentLevelMod)||!Api.agentLevelMod.equals("one")){
            map.put("show_all","1");
        }else {
            map.put("show_all","0");
        }
        Http_Request.post_Data("agent", "levelindex", map, new Http_Request.Callback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                dismissProgressDialog();
            }

            @Override
            public void onResponse(String res) {
                try {
                    JSONObject jsonObject=new JSONObject(res);
                    if (jsonObject.getInt("code")==200){
                        List<Up_Bean.DataBean> dataBeans=new ArrayList<>();
                        //判断是否只有一条数据过来
                        if(!TextUtils.isEmpty(Api.agentLevelMod)&&Api.agentLevelMod.equals("one")){
                            Up_Bean up_bean = mGson.fromJson(res,Up_Bean.class);
                            Up_Bean.DataBean dataBean = up_bean.getData();
                            if (dataBean!=null){
                                String   agentarea=dataBean.getAgentarea();
                                //区域代理
                                if (!TextUtils.isEmpty(agentarea)&&agentarea.equals("1")){
                                    // Region data is read from the raw JSON, not from the Gson
                                    // bean, and turned into two parallel lists; for region
                                    // [{"name":"A","sub":["x","y"]},{"name":"B"}] this gives
                                    // provinceList [A,B] and cityList [[x,y],[]]. A city list is
                                    // added for every entry but a province only when "name"
                                    // exists, so index i of both lists matches only while every
                                    // entry is named.
                                    JSONObject data=jsonObject.getJSONObject("data");
                                    if (data.has("region")) {
                                        JSONArray jsonArray = data.getJSONArray("region");
                                        if (jsonArray.length() > 0) {
                                            ArrayList<String> provinceList = new ArrayList<>();
                                            ArrayList<List<String>> cityList = new ArrayList<>();
                                            for (int i = 0; i < jsonArray.length(); i++) {
                                                JSONObject child = (JSONObject) jsonArray.get(i);
                                                if (child != null) {
                                                    if (child.has("name")) {
                                                        provinceList.add(child.getString("name"));
                                                    }
                                                    ArrayList<String> cities = new ArrayList<>();
                                                    if (child.has("sub")) {
                                                        JSONArray sub = child.getJSONArray("sub");
                                                        if (sub.length() > 0) {
                                                            for (int j = 0; j < sub.length(); j++) {
                                                                // Each "sub" element must be a JSON string; anything
                                                                // else throws ClassCastException, which the outer
                                                                // catch absorbs, leaving the list as it was.
                                                                cities.add((String) sub.get(j));
                                                            }
                                                        }
                                                    }
                                                    cityList.add(cities);
                                                }
                                            }
                                            if (provinceList.size() > 0 && cityList.size() > 0) {
                                                dataBean.setProvinceList(provinceList);
                                                dataBean.setCityList(cityList);
                                            }
                                        }
                                    }
                                }
                                // In single mode the adapter gets no current-level id, and the
                                // progress view shows this one bean's progress.
                                dataBeans.add(dataBean);
                                if (dataBeans.size()>0){
                                    new_up_adapter=new New_UP_Adapter(instance,dataBeans);
                                    mylist_new.setAdapter(new_up_adapter);
                                    initView_data(dataBeans.get(0));
                                }
                            }
                        }else {
                            if (jsonObject.has("data")){
                                JSONArray arr=jsonObject.getJSONArray("data");
                                if (arr.length()>0){
                                    for (int i=0;i<arr.length();i++){
                                        JSONObject json=arr.getJSONObject(i);
                                        // Each element is deserialised on its own, and its region
                                        // array is read from the same JSONObject, so a region
                                        // belongs to the level it sits in.
                                        Up_Bean.DataBean dataBean = mGson.fromJson(json.toString(), Up_Bean.DataBean.class);
                                        if (dataBean!=null){
                                            String agentarea=dataBean.getAgentarea();
                                            //区域代理
                                            if (!TextUtils.isEmpty(agentarea)&&agentarea.equals("1")){
                                                if (json.has("region")) {
                                                    JSONArray jsonArray = json.getJSONArray("region");
                                                    if (jsonArray.length() > 0) {
                                                        ArrayList<String> provinceList = new ArrayList<>();
                                                        ArrayList<List<String>> cityList = new ArrayList<>();
                                                        for (int i1 = 0; i1 < jsonArray.length(); i1++) {
                                                            JSONObject child = (JSONObject) jsonArray.get(i1);
                                                            if (child != null) {
                                                                if (child.has("name")) {
                                                                    provinceList.add(child.getString("name"));
                                                                }
                                                                ArrayList<String> cities = new ArrayList<>();
                                                                if (child.has("sub")) {
                                                                    JSONArray sub = child.getJSONArray("sub");
                                                                    if (sub.length() > 0) {
                                                                        for (int j = 0; j < sub.length(); j++) {
                                                                            cities.add((String) sub.get(j));
                                                                        }
                                                                    }
                                                                }
                                                                cityList.add(cities);
                                                            }
                                                        }
                                                        if (provinceList.size() > 0 && cityList.size() > 0) {
                                                            dataBean.setProvinceList(provinceList);
                                                            dataBean.setCityList(cityList);
                                                        }
                                                    }
                                                }
                                            }
                                            dataBeans.add(dataBean);
                                        }
                                    }
                                }
                            }
                            // initList is skipped for an empty list because its unfiltered branch
                            // reads index 0.
                            if (dataBeans.size()>0){
                                initList(dataBeans);
                            }
                        }
                    }else {
                        // Code 401 logs out and closes the screen; any other error clears the
                        // adapter's items if one exists and toasts the server message.
                        if (jsonObject.getInt("code")==401){
                            logout_base();//登出
                            finish();
                        }else {
                            if (new_up_adapter!=null){
                                new_up_adapter.clean();
                            }
                            toast(jsonObject.getString("msg"));
                        }
                    }
                }catch (Exception ex){
                }
                dismissProgressDialog();
            }
        });
    }
    //展示列表
    private void initList(List<Up_Bean.DataBean> dataBeans) {
        if (!TextUtils.isEmpty(userConfig.level_id_dl)){
            List<Up_Bean.DataBean> dataBeans_new=new ArrayList<>();
            int index=dataBeans.size();
            for (int i=0;i<dataBeans.size();i++){
                if (userConfig.level_id_dl.equals(dataBeans.get(i).getLevel_id())){
                    index=i;
                    dataBeans_new.add(dataBeans.get(i));
                }else {
                    if (i>index){
                        dataBeans_new.add(dataBeans.get(i));
                    }
                }
            }
            if (dataBeans_new.size()>0){
                new_up_adapter=new New_UP_Adapter(instance,dataBeans_new,userConfig.level_id_dl);
                mylist_new.setAdapter(new_up_adapter);
                if (dataBeans_new.size()>1){
                    // The progress shown is that of the next level after the current one, or of
                    // the current level when it is the last.
                    initView_data(dataBeans_new.get(1));
                }else {
                    initView_data(dataBeans_new.get(0));
                }
            }
        }else {
            new_up_adapter=new New_UP_Adapter(instance,dataBeans);
            mylist_new.setAdapter(new_up_adapter);
            initView_data(dataBeans.get(0));
        }
    }

    /**
     * total_progress is a percentage string shown truncated, so "67.8" displays 67 on both labels
     * and the bar; an empty value changes nothing, and a non-numeric one throws
     * NumberFormatException, which is caught and leaves the views as they were.
     */
    private void initView_data(Up_Bean.DataBean dataBean) {
        String total_pro=dataBean.getTotal_progress();
        tx_exp.setVisibility(View.VISIBLE);
        if (!TextUtils.isEmpty(total_pro)){
            try{
                final float f_pro=Float.valueOf(total_pro);//当前经验值
                txt_all.setText("完成度："+(int)f_pro+getString(R.string.per));
                tx_exp.setText((int)f_pro+getString(R.string.per));
                exp_progress.setProgress((int)f_pro);
                if (mhandler!=null) {
                    // getWidth returns 0 until the bar has been laid out, so placing the label is
                    // deferred 600 ms.
                    mhandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            setDL_Exp(f_pro, 100f);
                        }
                    }, 600);
                }
            }catch (Exception e){

            }
        }
    }
    /**
     * 设置进度并让进度文字跟随进度位置
     * @param exp 当前经验值
     * @param f_lv_exp 总经验值
     */
    private void setDL_Exp(float exp,float f_lv_exp) {
        int pro=(int)((exp/f_lv_exp)*100f);
        exp_progress.setProgress(pro);
        int wid=exp_progress.getWidth();
        int progressX=(wid*pro)/100;
        int x=exp_progress.getLeft();
        RelativeLayout.LayoutParams params= (RelativeLayout.LayoutParams) tx_exp.getLayoutParams();
        params.leftMargin=progressX+x;
        tx_exp.setLayoutParams(params);
        tx_exp.setVisibility(View.VISIBLE);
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
            case R.id.back_btn:
                finish();
                break;
        }
    }

    /**
     * Shows the region and identity dialog for a level that needs an area; its submit comes back
     * through level_apply, and touches outside it do not close it.
     */
    private void showDialog_shop(ArrayList<String> provinceList, ArrayList<List<String>> cityList){
        Level_Dialog dialog = new Level_Dialog(instance, provinceList, cityList);
        dialog.setCallBack(this);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }
    //升级（+地域，提交升级申请）
    private void post_up(){
        showPrograssDialog(instance,getString(R.string.loading));
        HashMap<String,String> map=new HashMap<>();
        if(!TextUtils.isEmpty(level_id)) {
            map.put("level_id", level_id);
        }
        Http_Request.post_Data("agent", "levelapply", map, new Http_Request.Callback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                dismissProgressDialog();
            }

            @Override
            public void onResponse(String res) {
                try {
                    JSONObject jsonObject=new JSONObject(res);
                    if (jsonObject.getInt("code")==200){
                        toast(jsonObject.getString("msg"));
                        mHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                setResult(RESULT_OK);
                                finish();
                            }
                        },600);
                    }else {
                        if (jsonObject.getInt("code")==265){
                            startActivity(new Intent(instance,My_Equity_Activity.class));
                        }else {
                            toast(jsonObject.getString("data"));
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
     * Created during activity construction on the main thread, so a no-argument Handler binds to
     * the main Looper and messages sent from the payment thread are handled on the UI thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Only status "9000" reloads the level list; every other status only shows a
                // toast, leaving the screen as it was.
                case SDK_PAY_FLAG: {
                    PayResult payResult = new PayResult((String) msg.obj);
                    /**
                     * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                        getData();
                    } else {
                        if (TextUtils.equals(resultStatus, "8000")) {
                            Toast.makeText(instance, "支付结果确认中", Toast.LENGTH_SHORT).show();
                        } else {
                            // 该笔订单真实的支付结果，需要依赖服务端的异步通知。
                            Toast.makeText(instance, "支付失败", Toast.LENGTH_SHORT).show();
                        }
                    }
                    break;
                }
                // Shows the text carried in msg.obj.
                case SDK_CHECK_FLAG: {
                    Toast.makeText(instance, "检查结果为：" + msg.obj, Toast.LENGTH_SHORT).show();
                    break;
                }
                // Message codes 100 to 102 toast msg.obj, toast success and reload, or toast a
                // failure respectively.
                case 100: {
                    String str= (String) msg.obj;
                    Toast.makeText(instance,str,Toast.LENGTH_SHORT).show();
                    break;
                }
                case 101: {
                    Toast.makeText(instance,"支付成功",Toast.LENGTH_SHORT).show();
                    getData();//刷新数据
                    break;
                }
                case 102: {
                    Toast.makeText(instance,"支付失败，请联系商家",Toast.LENGTH_SHORT).show();
                    break;
                }
                default:
                    break;
            }
        }
    };
    /**
     * Used as Message.what values; they do not collide with the codes 100 to 102 handled in the
     * same switch.
     */
    private static final int SDK_PAY_FLAG = 1;
    private static final int SDK_CHECK_FLAG = 2;

    /**
     * Asks agent/levelpay for a payment payload of the given type ("wxpay" or "alipay"), adding
     * level_id only when non-empty. A "wxpay" payload is opened as a URL; any other type is passed
     * to the Alipay SDK as an order string. The dialog is dismissed after the payload is handed
     * off, on a non-200 code, or on a network error.
     */
    private void getAlip_code(String level_id, final String type) {
        showPrograssDialog(instance,getString(R.string.go_pay));
        HashMap<String,String> map=new HashMap<>();
        map.put("ptype",type);
        if (!TextUtils.isEmpty(level_id)){
            map.put("level_id",level_id);
        }
        Http_Request.post_Data("agent", "levelpay", map, new Http_Request.Callback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                dismissProgressDialog();
            }

            @Override
            public void onResponse(String res) {
                try {
                    JSONObject jsonObject=new JSONObject(res);
                    if (jsonObject.getInt("code")==200){
                        String data=jsonObject.getString("data");
                        if (!TextUtils.isEmpty(data)){
                            if (!TextUtils.isEmpty(type)&&type.equals("wxpay")){
                                go_wx_pay(data);
                            }else {
                                go_pay(data);
                            }
                            dismissProgressDialog();
                        }
                    }else {
                        toast(jsonObject.getString("msg"));
                        dismissProgressDialog();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
    //打开微信支付
    private void go_wx_pay(String data) {
        // Request code 11 is what onActivityResult matches to reload the levels.
        startActivityForResult(new Intent(instance, NewWebActivity.class).putExtra("url", data),11);
    }
    //微信返回
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode==11) {
            getData();
        }
    }

    /**
     * PayTask.pay blocks until the payment flow ends, so it runs on a new thread, and its result
     * string is posted to mHandler as SDK_PAY_FLAG for handling on the UI thread.
     */
    private void go_pay(final String data) {
        /**
         * orderInfo的获取必须来自服务端；
         */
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
        // 必须异步调用
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    @Override
    public void level_apply(String sheng, String shi, String name, String card_num) {
        showPrograssDialog(instance,getString(R.string.loading));
        HashMap<String,String> map=new HashMap<>();
        map.put("province",sheng);
        if (!TextUtils.isEmpty(shi)) {
            map.put("city", shi);
        }
        map.put("name",name);
        map.put("id_card",card_num);
        if (!TextUtils.isEmpty(level_id)){
            map.put("level_id",level_id);
        }
        Http_Request.post_Data("agent", "levelapply", map, new Http_Request.Callback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                dismissProgressDialog();
            }
            @Override
            public void onResponse(String res) {
                try {
                    JSONObject jsonObject=new JSONObject(res);
                    toast(jsonObject.getString("msg"));
                    if (jsonObject.getInt("code")==200){
                        mHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                setResult(RESULT_OK);
                                finish();
                            }
                        },600);
                    }else {
                        if (jsonObject.getInt("code")==265){
                            startActivity(new Intent(instance,My_Equity_Activity.class));
                        }else {
                            toast(jsonObject.getString("data"));
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                dismissProgressDialog();
            }
        });
    }

    @Override
    public void type(String type, String level_id, String url) {
        if (!TextUtils.isEmpty(url)){
            Util.getUrl(instance,url,"");
        }else {
            if (!TextUtils.isEmpty(level_id)){
                level_id_pay=level_id;
                //supportType 支付方式
                if (!TextUtils.isEmpty(Api.payMod)){

                    if (Api.payMod.contains("wxpay")&&Api.payMod.contains("alipay")){
                        ShowPayDialog dialog=new ShowPayDialog(instance);
                        dialog.setSel_Way(this);
                        dialog.setCanceledOnTouchOutside(false);
                        dialog.show();
                    }else {
                        if (Api.payMod.contains("wxpay")){
                            getAlip_code(level_id_pay,"wxpay");
                        }else {
                            getAlip_code(level_id_pay,"alipay");
                        }
                    }

                }else {
                    getAlip_code(level_id_pay,"alipay");
                }
            }

        }
    }
        //外部h5
        private void go_Activity(String push_link) {
            try {
                Push_Bean push_bean = mGson.fromJson(push_link, Push_Bean.class);
                go_push(push_bean);
            } catch (Exception e) {
                Log.i("hw_name_go_err", "解析错误");
            }
        }

        /**
         * A null bean or null url part is ignored; phone, order, gid and cname are only used when
         * routing through Util.getPushUrl.
         */
        private void go_push(Push_Bean push_bean) {
            if (push_bean != null) {
                Push_Bean.UrlBean urlBean = push_bean.getUrl();
                if (urlBean != null) {
                    String out = urlBean.getOut();
                    String router = urlBean.getRouter();
                    String phone = urlBean.getPhone();
                    String order = urlBean.getOrder();
                    String gid = urlBean.getGid();
                    String cname = urlBean.getCname();
                    // out equal to "1" opens router in NewWebActivity; any other value routes through
                    // Util.getPushUrl.
                    if (!TextUtils.isEmpty(out) && out.equals("1")) {
                        startActivity(new Intent(instance, NewWebActivity.class).putExtra("url", router));
                    } else {
                        Util.getPushUrl(instance, router, cname, gid, phone, order);
                    }
                }
            }
        }

    @Override
    public void go_finish(Up_Bean.DataBean dataBean) {
        if (dataBean!=null){
            String agentarea=dataBean.getAgentarea();//区域
            String id_card=dataBean.getIdcard();//判断是否需要上传身份证
            level_id=dataBean.getLevel_id();//等级ID
            if (!TextUtils.isEmpty(level_id)&&level_id.equals("100")){
                //直接跳转页面填写个人信息
                if (!TextUtils.isEmpty(id_card)&&id_card.equals("1")){
                    startActivity(new Intent(instance,DL_Up_Activity.class).putExtra("dataBean",dataBean));
                }else {
                    post_up();
                }
            }else {
                if (!TextUtils.isEmpty(agentarea)&&agentarea.equals("1")){
                    showDialog_shop(dataBean.getProvinceList(),dataBean.getCityList());
                }else {
                    post_up();
                }
            }
        }
    }

    /**
     * Guards against starting a second refresh while one is in progress.
     */
    private boolean isRefresh;

    @Override
    public void onRefresh() {
        if (!isRefresh) {
            isRefresh = true;
            if (!NetWorkUtils.isNetWorkAvailable(instance)) {
                swipeLayout.setRefreshing(false);
                isRefresh = false;
                return;
            }
            getData();
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    swipeLayout.setRefreshing(false);
                    isRefresh = false;
                }
            }, 1200);
        }
    }

    @Override
    public void open_wx() {
      getAlip_code(level_id_pay,"wxpay");
    }

    @Override
    public void open_zfb() {
        getAlip_code(level_id_pay,"alipay");
    }
}
