/*
 * Fragment that lists coupons with pull-to-refresh and load-more paging. getData posts page,
 * pagesize and an order code, chosen from the "index" argument, to the "mallcoupon"/"my" endpoint.
 * On code 200, a non-empty first page replaces the adapter's data and later pages are appended.
 * onRefresh resets page to 1 and onLoad advances it; both share the page field with the response
 * handlers. Selecting a coupon opens the goods detail for its jump id, or asks the host through
 * Coupon_Close_CallBack to close when the coupon has no jump id.
 */
package com.zennoria.yzjapplication.self_show.show_frag;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;

import com.google.gson.Gson;
import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.base.BaseLazyFragment;
import com.zennoria.yzjapplication.bean.Coupon_Bean;
import com.zennoria.yzjapplication.bean.Coupon_Centen_Bean;
import com.zennoria.yzjapplication.custom.LoadListView;
import com.zennoria.yzjapplication.net_http.Http_Request;
import com.zennoria.yzjapplication.self_show.show_activity.SelfShow_GoodsDetailActivity;
import com.zennoria.yzjapplication.self_show.show_adapter.My_Coupon_Adapter;
import com.zennoria.yzjapplication.tools.NetWorkUtils;

import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class Coupon_frag extends BaseLazyFragment implements SwipeRefreshLayout.OnRefreshListener
        , LoadListView.ILoadListener, My_Coupon_Adapter.My_Coupon_Sel {

    private SwipeRefreshLayout swipeLayout;
    private LoadListView load_listview;
    private My_Coupon_Adapter adapter;
    /**
     * Blocks overlapping refreshes; it is cleared 1.5 s after a refresh starts, or at once when
     * there is no network.
     */
    private boolean isRefresh;
    /**
     * page is 1-based and each request asks for pagesize 18 items; index comes from the arguments
     * and picks the order code.
     */
    private int page = 1, pagesize = 18,index;
    private Gson gson;
    public Coupon_Close_CallBack coupon_close_callBack;

    @Override
    protected int setLayout() {
        return R.layout.coupon_frag;
    }

    @Override
    protected void initView(View view) {
        gson = new Gson();
        swipeLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipeLayout);
        swipeLayout.setOnRefreshListener(this);
        load_listview = (LoadListView) view.findViewById(R.id.load_listview);
        load_listview.setInterface(this);

        adapter = new My_Coupon_Adapter(getActivity());
        adapter.setCallBack(this);
        load_listview.setAdapter(adapter);

        Bundle bundle = getArguments();
        if (bundle != null) {
            // A missing bundle leaves index at 0, which maps to order "3".
            index = bundle.getInt("index", 0);
        }
        getData();
    }

    private void getData() {
        HashMap<String, String> map = new HashMap<>();
        map.put("page", String.valueOf(page));
        map.put("pagesize", String.valueOf(pagesize));
        // index 0 sends order "3", 1 sends "0", 2 sends "1", and any other value sends "2".
        if(index == 0){
            map.put("order", "3");
        }else if(index == 1){
            map.put("order", "0");
        }else if(index == 2){
            map.put("order", "1");
        } else{
            map.put("order", "2");
        }

        Http_Request.post_Data("mallcoupon", "my", map, new Http_Request.Callback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                load_listview.loadComplete();
                // Undoes the advance made by onLoad: a failure while loading page 3 leaves page at
                // 2, so the next load asks for page 3 again; page 1 is never decremented.
                if (page > 1) page--;
            }

            @Override
            public void onResponse(String res) {
                // Called first, so the list's loading state ends on every response, including
                // non-200 codes and JSON parse failures.
                load_listview.loadComplete();
                try {
                    JSONObject jsonObject = new JSONObject(res);
                    int code = jsonObject.getInt("code");
                    if (code == 200) {
                        // The body is parsed twice, first with JSONObject to read code and then
                        // with Gson to build the bean.
                        Coupon_Centen_Bean coupon_centen_bean = gson.fromJson(res,Coupon_Centen_Bean.class);
                        List<Coupon_Bean> coupon_beanList = coupon_centen_bean.getData();
                        // An empty or missing list leaves the shown data unchanged, so a refresh
                        // that returns nothing keeps the old coupons on screen.
                        if (coupon_beanList != null && coupon_beanList.size() > 0) {
                            if (page == 1) {
                                adapter.setData(coupon_beanList);
                            } else {
                                adapter.addData(coupon_beanList);
                            }
                            adapter.notifyDataSetChanged();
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
        if (!isRefresh) {
            isRefresh = true;
            if (!NetWorkUtils.isNetWorkAvailable(getActivity())) {
                swipeLayout.setRefreshing(false);
                isRefresh = false;
                return;
            }
            page = 1;
            getData();
            // The spinner is cleared on a fixed 1.5 s timer rather than when the response arrives,
            // so it can stop before or after the data appears.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    swipeLayout.setRefreshing(false);
                    isRefresh = false;
                }
            }, 1500);
        }
    }

    @Override
    public void onLoad() {
        // page advances before the request; a failed load is rolled back, an empty one is not, so
        // the next load skips ahead.
        page += 1;
        getData();
    }

    @Override
    public void sel(Coupon_Bean bean) {
        // A non-empty jump goods id opens the detail activity under "Goods_id"; otherwise the
        // host's close callback runs, if one is set.
        if (bean != null) {
            String g_id = bean.getJump_goods_id();
            if (!TextUtils.isEmpty(g_id)) {
                startActivity(new Intent(getActivity(), SelfShow_GoodsDetailActivity.class).putExtra("Goods_id", g_id));
            }else {
                if (coupon_close_callBack != null) {
                    coupon_close_callBack.act_close();
                }
            }
        }
    }

    /**
     * Implemented by the host so that selecting a coupon with no goods to jump to can close the
     * screen.
     */
    public interface Coupon_Close_CallBack {
        void act_close();
    }

    public void setCoupon_close_callBack(Coupon_Close_CallBack callBack){
        coupon_close_callBack = callBack;
    }
}
