/*
 * Shows a paged list of orders, fetched by posting to "account/order" with a Des3-encoded sign.
 * The "type_code" argument becomes the "type" parameter, UserConfig.isFans_order chooses otype
 * "fans" or "my", and an optional "ctime" argument is sent as is. Every request shows a progress
 * dialog, which both callbacks dismiss. onLoad moves to the next page, and an "ORDER_UPDATE"
 * broadcast replaces order_type with the intent's extra and reloads from page 1.
 */
package com.zennoria.yzjapplication.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.google.gson.Gson;
import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.adapter.LoadMoewAdapter;
import com.zennoria.yzjapplication.base.BaseLazyFragment;
import com.zennoria.yzjapplication.bean.Configure;
import com.zennoria.yzjapplication.bean.New_OrderBean;
import com.zennoria.yzjapplication.bean.UserConfig;
import com.zennoria.yzjapplication.custom.LoadListView;
import com.zennoria.yzjapplication.net_http.Http_Request;
import com.zennoria.yzjapplication.tools.Des3;

import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

public class My_Order_DetailFrag extends BaseLazyFragment implements LoadListView.ILoadListener {

    private LoadListView load_listview;
    private LoadMoewAdapter adapter;
    /**
     * Read from the arguments; Bundle.getInt returns 0 when the key is absent, which maps to type
     * "3".
     */
    private int type_code;
    private Gson gson;
    private int page=1;
    private int pageSize=16;
    /**
     * Default that matches type_code 0; a type_code outside 0 to 3 keeps this value.
     */
    private String type="3";
    /**
     * Bundle.getString may return null here, and TextUtils.isEmpty treats null like empty, so in
     * that case no ctime parameter is sent.
     */
    private String ctime="";
    private UserConfig userConfig;
    private String code="my";//粉丝订单  fans
    private OrderBro orderBro;
    /**
     * Starts as "1" and is replaced by the broadcast extra; a broadcast without that extra sets
     * null, and then the parameter is left out.
     */
    private String order_type="1";

    @Override
    protected int setLayout() {
        userConfig=UserConfig.instance();
        gson=new Gson();
        return R.layout.order_detail;
    }

    @Override
    protected void initView(View view) {

        Bundle bundle=getArguments();
        if(bundle!=null){
            type_code=bundle.getInt("type_code");
            ctime=bundle.getString("ctime");
        }

         load_listview=view.findViewById(R.id.load_listview);
         adapter=new LoadMoewAdapter(getActivity());
         load_listview.setAdapter(adapter);
         load_listview.setInterface(this);

         //按传入的type_code设置请求的type参数
         switch (type_code){
             // For example, type_code 3 sends type "0", while type_code 0 sends type "3".
             case 0:
                 type="3";
                 break;
             case 1:
                 type="1";
                 break;
             case 2:
                 type="2";
                 break;
             case 3:
                 type="0";
                 break;
         }

         // The flag is read only once, when the view is built, so a later change to isFans_order
         // takes effect only when initView runs again.
         if(userConfig.isFans_order){
             code="fans";
         }else{
             code="my";
         }

         //请求数据
         getData();
         redisBro();
    }

    private void redisBro() {
        IntentFilter intentFilter=new IntentFilter();
        intentFilter.addAction("ORDER_UPDATE");
        orderBro=new OrderBro();
        getActivity().registerReceiver(orderBro,intentFilter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if(orderBro!=null){
            getActivity().unregisterReceiver(orderBro);
        }
    }

    private void getData() {

        showPrograssDialog(getActivity(),getString(R.string.loading));

        HashMap<String,String> map=new HashMap<>();
        map.put("page",String.valueOf(page));
        map.put("pagesize",String.valueOf(pageSize));
        // The signed string names this request's module and action, "account,order,", followed by
        // Configure.sign_key.
        map.put("sign", Des3.encode("account,order,"+ Configure.sign_key));

        if(!TextUtils.isEmpty(type)){
            map.put("type",type);
        }
        if(!TextUtils.isEmpty(ctime)){
            map.put("ctime",ctime);
        }
        if(!TextUtils.isEmpty(code)){
            map.put("otype",code);
        }
        if(!TextUtils.isEmpty(order_type)){
            map.put("order_type",order_type);
        }

        Http_Request.post_Data("account", "order",map, new Http_Request.Callback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                dismissProgressDialog();
                load_listview.loadComplete();
                // A failed page is stepped back so the next onLoad asks for the same page again;
                // page 1 stays at 1.
                if(page>1) page--;
            }

            @Override
            public void onResponse(String response) {
                try {
                    New_OrderBean new_orderBean=gson.fromJson(response,New_OrderBean.class);
                    New_OrderBean.DataBeanX dataBeanX=new_orderBean.getData();

                    if(dataBeanX!=null){
                        List<New_OrderBean.DataBeanX.DataBean> dataBeanXList=dataBeanX.getData();

                        // A non-empty page 1 replaces the data and later pages are added; an empty
                        // page 1 clears the adapter, while an empty later page leaves the list
                        // unchanged.
                        if(dataBeanXList!=null && dataBeanXList.size()>0){
                            if(page==1){

                                adapter.setData(dataBeanXList);
                            }else{

                                adapter.addData(dataBeanXList);
                            }
                            adapter.notifyDataSetChanged();
                        }else{
                            if(page==1){
                                adapter.clean();
                            }
                        }
                    }
                } catch (Exception e) {

                }
                // These calls sit outside the try, so the dialog is dismissed and the list
                // released even when parsing throws.
                dismissProgressDialog();
                load_listview.loadComplete();
            }
        });

    }

    @Override
    public void onLoad() {
        page++;
        getData();
    }

    public class OrderBro extends BroadcastReceiver{

        @Override
        public void onReceive(Context context, Intent intent) {
            String act=intent.getAction();
            if(!TextUtils.isEmpty(act)){
                if(act.equals("ORDER_UPDATE")){
                    order_type=intent.getStringExtra("order_type");

                    // Page is reset before the reload so the response for the new order_type
                    // replaces the list rather than being appended to it.
                    page=1;
                    getData();
                }
            }
        }
    }
}
