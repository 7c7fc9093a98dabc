/*
 * Shows a paged, pull-to-refresh list of coupons from the "trader"/"unioncouponmy" endpoint,
 * filtered by a status taken from the "index" argument, and lets the user send a chosen coupon to
 * a phone number. initView connects the list, the adapter and the shared all_data list, then loads
 * the first page. onRefresh resets page to 1 and onLoad advances it before calling getData, which
 * replaces the rows on page 1 and appends them on later pages. Tapping a coupon stores its id in
 * q_id and opens a send dialog, whose send_f callback posts to "unioncouponsend" and reloads page
 * 1 on success.
 */
package com.zennoria.yzjapplication.fragment;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;

import com.google.gson.Gson;
import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.adapter.Goods_Coupon_Adapter;
import com.zennoria.yzjapplication.base.BaseLazyFragment;
import com.zennoria.yzjapplication.bean.Goods_Quan_Bean;
import com.zennoria.yzjapplication.custom.LoadListView;
import com.zennoria.yzjapplication.custom.show_Send_Dialog;
import com.zennoria.yzjapplication.net_http.Http_Request;
import com.zennoria.yzjapplication.tools.NetWorkUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class Goods_Coupon_frag extends BaseLazyFragment implements SwipeRefreshLayout.OnRefreshListener, LoadListView.ILoadListener, Goods_Coupon_Adapter.Goods_Coupon_Callback, show_Send_Dialog.Send_Callback {
    private SwipeRefreshLayout swipeLayout;
    private LoadListView load_listview;
    private Goods_Coupon_Adapter adapter;
    /**
     * An empty status means getData sends no status parameter, so all coupons come back; index 1
     * maps to "0" and index 2 to "1".
     */
    private String status = "";
    /**
     * Page numbers start at 1; onLoad increments page before requesting, and onError undoes that
     * increment.
     */
    private int page = 1, pagesize = 20;
    /**
     * The adapter gets this same list instance, so it is cleared and filled in place and then
     * announced with notifyDataSetChanged.
     */
    private List<Goods_Quan_Bean.DataBean> all_data = new ArrayList<>();
    private Gson gson;
    /**
     * Id of the coupon last tapped, kept until the send dialog returns a phone number to send_f.
     */
    private String q_id;
    @Override
    protected int setLayout() {
        gson=new Gson();
        return R.layout.goods_quan_frag;
    }

    @Override
    protected void initView(View view) {
        Bundle bundle = getArguments();
        if (bundle != null) {
            // getInt returns 0 when the key is absent, so a bundle without "index" shows all
            // coupons.
            int index = bundle.getInt("index");
            if (index == 0) {
                status = "";
            } else if (index == 1) {
                status = "0";
            } else if (index == 2) {
                status = "1";
            }
        }
        swipeLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipeLayout);
        swipeLayout.setOnRefreshListener(this);
        load_listview = (LoadListView) view.findViewById(R.id.load_listview);
        load_listview.setInterface(this);
        adapter = new Goods_Coupon_Adapter(getActivity(), all_data);
        adapter.setGoods_Coupon_Callback(this);
        load_listview.setAdapter(adapter);
        getData();
    }

    private void getData() {
        HashMap<String, String> params = new HashMap<>();
        if (!TextUtils.isEmpty(status)) {
            params.put("status", status);
        }
        params.put("page", String.valueOf(page));
        params.put("pagesize", String.valueOf(pagesize));
        Http_Request.post_Data("trader", "unioncouponmy", params, new Http_Request.Callback() {
            @Override
            public void onResponse(String jsonStr) {
                // Called before parsing so the list's loading state ends even when the code is not
                // 200 or the JSON is malformed.
                load_listview.loadComplete();
                try {
                    JSONObject object = new JSONObject(jsonStr);
                    if (object.getInt("code") == 200) {
                        Goods_Quan_Bean bean=gson.fromJson(jsonStr, Goods_Quan_Bean.class);
                        List<Goods_Quan_Bean.DataBean> dataBeans = bean.getData();
                        if (dataBeans != null && dataBeans.size() > 0) {
                            // For example, after two pages of 20 a third page of 20 brings the
                            // list to 60 rows, while a refresh on page 1 first drops every old
                            // row.
                            if (page == 1) {
                                all_data.clear();
                            }
                            all_data.addAll(dataBeans);
                            adapter.notifyDataSetChanged();
                        } else {
                            // An empty page 1 clears stale rows; an empty later page leaves the
                            // loaded rows as they are.
                            if (page == 1) {
                                all_data.clear();
                                adapter.notifyDataSetChanged();
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                load_listview.loadComplete();
                // Rolls back the onLoad increment so the next load asks for the same page again;
                // page 1 is never lowered.
                if (page > 1) page--;
            }
        });
    }

    @Override
    public void onRefresh() {
        // Acts only while the swipe indicator is showing; without a network it just hides the
        // indicator.
        if (swipeLayout.isRefreshing()) {
            if (!NetWorkUtils.isNetWorkAvailable(getActivity())) {
                swipeLayout.setRefreshing(false);
                return;
            }
            page = 1;
            getData();
            // The indicator is hidden after a fixed 1.3 seconds, whether or not the request has
            // finished.
            mhandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    swipeLayout.setRefreshing(false);
                }
            }, 1300);
        }
    }

    @Override
    public void onLoad() {
        page++;
        getData();
    }

    @Override
    public void goods_coupon(Goods_Quan_Bean.DataBean bean) {
        q_id=bean.getId();
        // A coupon without an id opens no dialog.
        if(!TextUtils.isEmpty(q_id)){
            show_Send_Dialog();
        }
    }

    private void show_Send_Dialog(){
        show_Send_Dialog dialog=new show_Send_Dialog(getActivity());
        dialog.setSend_Callback(this);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    @Override
    public void send_f(String phone) {
        showPrograssDialog(getActivity(), getString(R.string.loading));
        HashMap<String, String> params = new HashMap<>();
        // Empty values are left out of the request rather than sent as blanks.
        if(!TextUtils.isEmpty(q_id)){
            params.put("id", q_id);
        }
        if(!TextUtils.isEmpty(phone)){
            params.put("phone", phone);
        }
        Http_Request.post_Data("trader", "unioncouponsend", params, new Http_Request.Callback() {
            @Override
            public void onResponse(String jsonStr) {
                dismissProgressDialog();
                try {
                    JSONObject object = new JSONObject(jsonStr);
                    if(object.getInt("code")==200){
                        toast(object.getString("data"));
                        // Reloads from page 1 so the list shows the server's state after the send.
                        page=1;
                        getData();
                    }else{
                        // On any code other than 200 the server's "msg" text is shown instead of
                        // "data".
                        toast(object.getString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                dismissProgressDialog();
            }
        });
    }
}
