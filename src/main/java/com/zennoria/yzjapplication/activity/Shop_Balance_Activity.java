/*
 * Shows the user's distribution income orders in a paged list with pull-to-refresh and load-more.
 * initView wires both gestures to this activity and loads page 1. onRefresh resets the page to 1,
 * and onLoad advances it. Both call getData, which posts the current page and page size and either
 * replaces the adapter contents (page 1) or appends to them (later pages).
 */
package com.zennoria.yzjapplication.activity;

import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;

import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.adapter.Shop_Balance_Adapter;
import com.zennoria.yzjapplication.base.BaseActivity;
import com.zennoria.yzjapplication.bean.Shop_OrderBean;
import com.zennoria.yzjapplication.custom.LoadListView;
import com.zennoria.yzjapplication.net_http.Http_Request;
import com.zennoria.yzjapplication.tools.NetWorkUtils;

import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的经销 收益
 **/
public class Shop_Balance_Activity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, LoadListView.ILoadListener {

    private Shop_Balance_Activity instance;
    private SwipeRefreshLayout swipeLayout;
    private LoadListView load_listview;
    private Shop_Balance_Adapter adapter;
    /**
     * page is 1-based and is sent as "page". pageSize is sent as "pagesize" on every request.
     */
    private int page = 1 ,pageSize = 18 ;
    /**
     * Guards against overlapping refreshes. It is cleared when there is no network, or after a
     * fixed delay.
     */
    private boolean isRefresh;


    @Override
    protected int getLayoutId() {
        instance = this;
        return R.layout.shop_balance_lay;
    }

    @Override
    protected void initView() {
        ImageView back_btn = (ImageView) find_ViewById(R.id.back_btn);
        back_btn.setOnClickListener(this);
        swipeLayout = (SwipeRefreshLayout) find_ViewById(R.id.swipeLayout);
        swipeLayout.setOnRefreshListener(this);
        load_listview = (LoadListView) find_ViewById(R.id.load_listview);
        load_listview.setInterface(this);

        adapter = new Shop_Balance_Adapter(instance);
        load_listview.setAdapter(adapter);
        getData();

    }

    private void getData() {
        HashMap<String,String> map = new HashMap<>();
        map.put("page",String.valueOf(page));
        map.put("pagesize",String.valueOf(pageSize));
        map.put("status","1");
        // Requests orders with status "1" for the current page. Only a response whose "code" is
        // 200 is parsed.
        Http_Request.post_Data("traderstore","ordertrader", map, new Http_Request.Callback() {
            @Override
            public void onResponse(String res) {
                // The load-more footer is reset before parsing, so a malformed response still ends
                // the loading state.
                load_listview.loadComplete();
                try {
                    if (new JSONObject(res).getInt("code") == 200) {
                        Shop_OrderBean shop_orderBean = mGson.fromJson(res, Shop_OrderBean.class);
                        Shop_OrderBean.DataBeanX dataBeanX = shop_orderBean.getData();
                        if(dataBeanX != null){
                            List<Shop_OrderBean.DataBeanX.DataBean> dataBeanList = dataBeanX.getData();
                            // An empty or missing list leaves the adapter untouched, so reaching
                            // the last page simply adds nothing.
                            if(dataBeanList != null && dataBeanList.size() >0){
                                if(page ==1){
                                    adapter.setData(dataBeanList);
                                }else{
                                    adapter.addData(dataBeanList);
                                }
                                adapter.notifyDataSetChanged();
                            }
                        }
                    }
                }catch (JSONException e){
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                // A failed load-more moves page back by one so the next onLoad asks for the same
                // page again. Page 1 is never decremented.
                if (page > 1) {
                    page--;
                }
                load_listview.loadComplete();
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
            case R.id.back_btn:
                finish();
                break;

        }
    }

    @Override
    public void onRefresh() {
        if(!isRefresh){
            isRefresh = true;
            if(!NetWorkUtils.isNetWorkAvailable(instance)){
                swipeLayout.setRefreshing(false);
                isRefresh = false;
                return;
            }
            page=1;
            getData();
            // The spinner is stopped 1500 ms after the request is sent, whether or not a response
            // has arrived.
            new Handler().postDelayed(new Runnable(){
                public void run() {
                    swipeLayout.setRefreshing(false);
                    isRefresh = false;

                }
            }, 1500);
        }

    }

    @Override
    public void onLoad() {
        // Advances to the next page before fetching. onError undoes this if the request fails.
        page ++ ;
        getData();
    }
}
