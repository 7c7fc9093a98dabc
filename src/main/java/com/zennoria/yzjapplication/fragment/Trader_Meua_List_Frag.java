/*
 * Shows one trader list page inside the category pager. It reads its category from the fragment
 * arguments and lists traders from "discover"/"traderlist" with order 5, filtered by that category
 * and sent with the user's saved coordinates. The first fetch happens only when a category was
 * passed, and "-1" means no filter. Paging, refresh and list updates follow the same steps as the
 * fee list: page 1 replaces allBeanList in place, later pages append, and a failed later page
 * steps page back.
 */
package com.zennoria.yzjapplication.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;

import com.google.gson.Gson;
import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.adapter.Trader_Shop_Adapter;
import com.zennoria.yzjapplication.base.BaseLazyFragment;
import com.zennoria.yzjapplication.bean.SJ_List_Bean;
import com.zennoria.yzjapplication.bean.SJ_Meua_Bean;
import com.zennoria.yzjapplication.bean.UserConfig;
import com.zennoria.yzjapplication.custom.LoadListView;
import com.zennoria.yzjapplication.net_http.Api;
import com.zennoria.yzjapplication.net_http.Http_Request;
import com.zennoria.yzjapplication.tools.NetWorkUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class Trader_Meua_List_Frag extends BaseLazyFragment implements SwipeRefreshLayout.OnRefreshListener,LoadListView.ILoadListener{
    /**
     * Filled from the "SJ_Bean", "SJ_Cate" and "index" arguments in initView.
     */
    private SJ_Meua_Bean.DataBean sj_bean;
    private String sj_cate;
    private int index;
    private SwipeRefreshLayout swipeLayout;
    private LoadListView load_layout;
    private boolean isRefresh;
    private Trader_Shop_Adapter adapter;
    private UserConfig userConfig;
    private int page=1,pageSize=20;
    private List<SJ_List_Bean.DataBean> allBeanList=new ArrayList<>();
    private Gson gson;
    private String type;

    @Override
    protected int setLayout() {
        userConfig= UserConfig.instance();
        gson=new Gson();
        return R.layout.trader_list_lay;
    }

    @Override
    protected void initView(View view) {
        Bundle bundle=getArguments();
        // Without arguments, sj_cate stays null, so no initial fetch happens below.
        if(bundle!=null){
            sj_bean=(SJ_Meua_Bean.DataBean)bundle.getSerializable("SJ_Bean");
            sj_cate=bundle.getString("SJ_Cate");
            index=bundle.getInt("index");
        }
        swipeLayout=(SwipeRefreshLayout)view.findViewById(R.id.swipeLayout);
        swipeLayout.setOnRefreshListener(this);
        swipeLayout.setDistanceToTriggerSync(300);
        load_layout=(LoadListView)view.findViewById(R.id.load_layout);
        load_layout.setInterface(this);
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager windowManager=getActivity().getWindowManager();
        adapter = new Trader_Shop_Adapter(getActivity(),allBeanList,windowManager,dm);
        load_layout.setAdapter(adapter);
        if(!TextUtils.isEmpty(sj_cate)){
            // For example, "-1" (the all tab) gives type "" and no type parameter, while "12"
            // would send type=12.
            if(sj_cate.equals("-1")){
                type ="";
            }else {
                type =sj_cate;
            }
            getSJ_Data();
        }
    }

    /**
     * 获取商家数据
     */
    private void getSJ_Data(){
        HashMap<String,String> map=new HashMap<>();
        map.put("page",String.valueOf(page));
        map.put("each",String.valueOf(pageSize));
        map.put("order", 5 +"");
        // An empty type leaves the parameter out, so the request carries no category.
        if(!TextUtils.isEmpty(type)){
            map.put("type", type);
        }
        map.put("lat",String.valueOf(userConfig.lat));
        map.put("lng",String.valueOf(userConfig.lnt));
        if(!TextUtils.isEmpty(Api.sj_coupon_utype)){
            map.put("utype",Api.sj_coupon_utype);
        }
        Http_Request.post_Data("discover", "traderlist", map, new Http_Request.Callback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // loadComplete comes before any parsing, so it is reached even when the JSON
                // cannot be read; a failed page 3 steps back to 2, so the next onLoad retries 3.
                load_layout.loadComplete();
                if(page>1) page--;
            }

            @Override
            public void onResponse(String res) {
                load_layout.loadComplete();
                try {
                    JSONObject jsonObject=new JSONObject(res);
                    int code=jsonObject.getInt("code");
                    if(code==200){
                        SJ_List_Bean sj_list_bean=gson.fromJson(res,SJ_List_Bean.class);
                        List<SJ_List_Bean.DataBean> dataBeanList=sj_list_bean.getData();
                        if(dataBeanList != null && dataBeanList.size() > 0){
                            // Page 1 clears the list before appending; an empty page 1 clears it,
                            // and an empty later page leaves it.
                            if(page ==1){
                                allBeanList.clear();
                            }
                            allBeanList.addAll(dataBeanList);
                            adapter.notifyDataSetChanged();
                        }else{
                            if(page ==1){
                                if(adapter != null){
                                    allBeanList.clear();
                                    adapter.notifyDataSetChanged();
                                }
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onRefresh() {
        // A second pull while isRefresh is set is ignored. When offline, the spinner stops at
        // once; otherwise it stops after 1200 ms whether or not the reply has come.
        if(!isRefresh){
            isRefresh=true;
            boolean connected= NetWorkUtils.isNetWorkAvailable(getActivity());
            if(!connected){
                swipeLayout.setRefreshing(false);
                isRefresh=false;
                return;
            }else{
                page=1;
                getSJ_Data();
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        swipeLayout.setRefreshing(false);
                        isRefresh=false;
                    }
                },1200);
            }
        }
    }

    @Override
    public void onLoad() {
        // page advances before the fetch, and the error callback undoes the step if the request
        // fails.
        page++;
        getSJ_Data();
    }
}
