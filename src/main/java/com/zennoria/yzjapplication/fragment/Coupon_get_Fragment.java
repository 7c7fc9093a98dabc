/*
 * Lists the user's coupons of type "1" from trader/couponlist in a LoadListView, 20 per page.
 * initView loads page 1. onLoad raises page and fetches the next one, and pull-to-refresh resets
 * to page 1. Each response either replaces the adapter's list (page 1) or appends to it.
 */
package com.zennoria.yzjapplication.fragment;

import android.graphics.Color;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import com.google.gson.Gson;
import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.adapter.MyCouponAdapter;
import com.zennoria.yzjapplication.base.BaseLazyFragment;
import com.zennoria.yzjapplication.bean.CouponListBean;
import com.zennoria.yzjapplication.custom.LoadListView;
import com.zennoria.yzjapplication.net_http.Http_Request;
import com.zennoria.yzjapplication.tools.NetWorkUtils;

import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class Coupon_get_Fragment extends BaseLazyFragment implements LoadListView.ILoadListener, SwipeRefreshLayout.OnRefreshListener {
    private LoadListView my_listview;
    private MyCouponAdapter adapter;
    private int page = 1;
    private int pageSize = 20;
    private Gson gson;
    private SwipeRefreshLayout swipeLayout;

    @Override
    protected int setLayout() {
        // gson is created here rather than in initView; the response handler in getData depends on
        // it.
        gson = new Gson();
        return R.layout.coupon_has_get;
    }

    @Override
    protected void initView(View view) {
        swipeLayout = view.findViewById(R.id.swipeLayout);
        swipeLayout.setOnRefreshListener(this);
        swipeLayout.setColorSchemeColors(getResources().getColor(R.color.gray_del), Color.GREEN, Color.BLUE);
        my_listview = view.findViewById(R.id.my_Listview);
        my_listview.setInterface(this);
        adapter = new MyCouponAdapter(getActivity());
        my_listview.setAdapter(adapter);
        getData();
    }

    private void getData() {
        HashMap<String, String> map = new HashMap<>();
        map.put("type", "1");
        map.put("page", String.valueOf(page));
        // The key is the lowercase "pagesize".
        map.put("pagesize", String.valueOf(pageSize));
        Http_Request.post_Data("trader", "couponlist", map, new Http_Request.Callback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                my_listview.loadComplete();
                // Stepping back lets the next load-more request retry the same page.
                if (page > 1) page--;
            }

            @Override
            public void onResponse(String res) {
                // The list's loading state is cleared before parsing, so it ends even when the
                // body is not valid JSON.
                my_listview.loadComplete();
                try {
                    JSONObject obj = new JSONObject(res);
                    int code = obj.getInt("code");
                    if (code == 200) {
                        CouponListBean bean = gson.fromJson(res, CouponListBean.class);
                        CouponListBean.DataBeanX dataBeanX = bean.getData();
                        if (dataBeanX != null) {
                            List<CouponListBean.DataBeanX.DataBean> dataBeanList = dataBeanX.getData();
                            // An empty or missing page leaves the adapter unchanged, but page
                            // keeps the value onLoad gave it.
                            if (dataBeanList != null && dataBeanList.size() > 0) {
                                if (page == 1) {
                                    adapter.setList(dataBeanList);
                                } else {
                                    adapter.addList(dataBeanList);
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
    }

    @Override
    public void onLoad() {
        // Each load-more asks for the following page; onError takes the step back if the request
        // fails.
        page++;
        getData();
    }

    @Override
    public void onRefresh() {
        // Acts only while the layout reports it is refreshing.
        if (swipeLayout.isRefreshing()) {
            if (!NetWorkUtils.isNetWorkAvailable(getActivity())) {
                swipeLayout.setRefreshing(false);
                return;
            }
            page = 1;
            getData();
            // mhandler is inherited from BaseLazyFragment; the spinner is hidden after a fixed
            // 1500 ms, whether or not the response has arrived.
            mhandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    swipeLayout.setRefreshing(false);
                }
            }, 1500);
        }
    }
}
