/*
 * Lists agent orders of one kind from "agent/order" in a LoadListView, 16 per page. The
 * "type_code" argument picks the server's type value, and "isDL" picks apuiser_type. Each request
 * carries a Des3-encoded sign and the user's bearer token. setLayout runs first, so userConfig and
 * gson are ready before initView sends the first request.
 */
package com.zennoria.yzjapplication.fragment;

import android.os.Bundle;
import android.view.View;

import com.google.gson.Gson;
import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.adapter.SJ_LoadMoewAdapter;
import com.zennoria.yzjapplication.base.BaseLazyFragment;
import com.zennoria.yzjapplication.bean.Configure;
import com.zennoria.yzjapplication.bean.New_OrderBean;
import com.zennoria.yzjapplication.bean.UserConfig;
import com.zennoria.yzjapplication.custom.LoadListView;
import com.zennoria.yzjapplication.net_http.Api;
import com.zennoria.yzjapplication.tools.Des3;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.List;

import okhttp3.Call;

/*订单详情页面  fragment*/
public class SJ_Order_DetailFrag extends BaseLazyFragment implements LoadListView.ILoadListener {

    private int type_code;
    private SJ_LoadMoewAdapter adapter;
    private UserConfig userConfig;
    private LoadListView load_listview;
    private Gson gson;
    /**
     * Chooses apuiser_type: "2" when true and "3" otherwise.
     */
    private boolean isDL;
    private int page = 1;
    private int pageSize = 16;
    /**
     * Stays "3" when there is no bundle or type_code is outside 0–3.
     */
    private String type = "3";

    /**
     * @return
     * 获取布局
     */
    @Override
    protected int setLayout() {
        userConfig = UserConfig.instance();
        gson = new Gson();
        return R.layout.order_detail;
    }

    /**
     * @param view
     * 初始化
     */
    @Override
    protected void initView(View view) {
        Bundle bundle = getArguments();
        if (bundle != null) {
            type_code = bundle.getInt("type_code");
            isDL = bundle.getBoolean("isDL");        //是否代理商
        }
        load_listview = (LoadListView) view.findViewById(R.id.load_listview);
        adapter = new SJ_LoadMoewAdapter(getActivity());
        load_listview.setAdapter(adapter);
        load_listview.setInterface(this);
        // Maps the tab index to the server code; for example, type_code 3 sends type "0".
        switch (type_code) {//得到相对应的服务器返回状态
            case 0:
                type = "3";   //全部
                break;
            case 1:
                type = "1";  //充值
                break;
            case 2:
                type = "2";  //提现
                break;
            case 3:
                type = "0";  //消费
                break;

        }

        getData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    //代理商代理的订单
    private void getData() {
        // The sign is Des3.encode applied to "agent,order," followed by Configure.sign_key; the
        // token comes from UserConfig.
        OkHttpUtils.post()
                .url(Api.BIZ + "agent/order")
                .addParams("type", type)//0消费 1充值 2提现 3全部
                .addParams("page",String.valueOf(page))//页数
                .addParams("pagesize",String.valueOf(pageSize))//每页显示数
                .addParams("exchange_gold", "true")
                .addParams("mobile_globle_model","android")
                .addParams("apuiser_type",isDL?"2":"3")//2 代理商
                .addParams("sign", Des3.encode("agent,order," + Configure.sign_key))
                .addHeader("Authorization", "Bearer " + userConfig.token)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

                dismissProgressDialog();
                load_listview.loadComplete();
                // Rolls page back so the next onLoad asks for the failed page again.
                if (page > 1) page--;
            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    // Any parse failure is swallowed. A null or empty page never clears the
                    // adapter, even on page 1.
                    New_OrderBean new_orderBean = gson.fromJson(response,New_OrderBean.class);
                    New_OrderBean.DataBeanX dataBeanX = new_orderBean.getData();
                    if (dataBeanX != null){
                        List<New_OrderBean.DataBeanX.DataBean> dataBeanXList = dataBeanX.getData();
                        if (dataBeanXList != null && dataBeanXList.size() > 0) {
                            if (page == 1) {
                                adapter.setData(dataBeanXList);
                            } else {
                                adapter.addData(dataBeanXList);
                            }
                            adapter.notifyDataSetChanged();

                        }
                    }

                }catch (Exception e){

                }
                // The load-more footer is closed after every reply, including failed parses.
                load_listview.loadComplete();


            }
        });


    }

    @Override
    public void onLoad() {
        // Advances the page before fetching; onError undoes this when the request fails.
        page++;
        getData();
    }
}
