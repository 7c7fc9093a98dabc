/*
 * Shows the user's delivery addresses, fetched from "addresslist" with the "type" argument, and
 * opens screens to add or edit them. A type of "1" selects the Post_Locat activities and any other
 * value the Ex_Locat ones; both are started with request code 1, and only result code 2 reloads
 * the list. Pull-to-refresh reloads it too, guarded by isRefresh and a fixed 1200 ms spinner
 * timer.
 */
package com.zennoria.yzjapplication.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.activity.Post_Locat_Add_Activity;
import com.zennoria.yzjapplication.activity.Post_Locat_Edit_Activity;
import com.zennoria.yzjapplication.base.BaseLazyFragment;
import com.zennoria.yzjapplication.bean.Ex_Locat_List_Bean;
import com.zennoria.yzjapplication.exchange.Ex_Locat_Adapter;
import com.zennoria.yzjapplication.exchange.Ex_Locat_Add_Activity;
import com.zennoria.yzjapplication.exchange.Ex_Locat_Edit_Activity;
import com.zennoria.yzjapplication.net_http.Http_Request;
import com.zennoria.yzjapplication.tools.NetWorkUtils;

import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *  订单 地址tab
 */
public class Delivery_Address_Frag extends BaseLazyFragment implements
        View.OnClickListener,
        SwipeRefreshLayout.OnRefreshListener,
        Ex_Locat_Adapter.Edit_Locat_CallBack {

    private Context instance;
    private Gson gson;
    private ListView listview;
    private Ex_Locat_Adapter adapter;

    private SwipeRefreshLayout swipeLayout;
    /**
     * Set while a pull-to-refresh is running; cleared only by the 1200 ms timer or when no network
     * is found.
     */
    private boolean isRefresh;
    /**
     * Address type from the arguments; it is sent with each list request and decides which add and
     * edit screens open. onClick calls equals on it, so the argument must be present before the
     * add button is tapped.
     */
    private String type;
    /**
     * Rows from the last successful response; edit_locat maps an adapter position back to its bean
     * through this list.
     */
    private List<Ex_Locat_List_Bean.DataBean> dataBeanList;
    @Override
    protected int setLayout() {
        instance = getActivity();
        gson = new Gson();
        return R.layout.delivery_frag;
    }

    @Override
    protected void initView(View view) {
        Bundle bundle = getArguments();
        if (bundle != null) {
            type = bundle.getString("type");
        }
        listview = (ListView) view.findViewById(R.id.listview);
        adapter = new Ex_Locat_Adapter(instance);
        adapter.setEdit_Locat_CallBack(this);
        listview.setAdapter(adapter);
        TextView tx_add = (TextView) view.findViewById(R.id.tx_add);
        tx_add.setOnClickListener(this);
        swipeLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipeLayout);
        swipeLayout.setOnRefreshListener(this);
        swipeLayout.setDistanceToTriggerSync(300);// 设置手指在屏幕
        // 下拉多少距离会触发
        // 刷新
        getData();
    }

    private void getData() {
        HashMap<String, String> map = new HashMap<>();
        // The type is sent as it came from the arguments, including when it is null.
        map.put("type", type);
        Http_Request.post_Data("usershopping", "addresslist", map, new Http_Request.Callback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String res) {
                try {
                    JSONObject jsonObject = new JSONObject(res);
                    if (jsonObject.getInt("code") == 200) {
                        Ex_Locat_List_Bean ex_locat_list_bean = gson.fromJson(res, Ex_Locat_List_Bean.class);
                        dataBeanList = ex_locat_list_bean.getData();
                        // A null or empty list clears the adapter; dataBeanList is then null or
                        // empty, so edit_locat does nothing.
                        if (dataBeanList != null && dataBeanList.size() > 0) {
                            adapter.setData(dataBeanList);
                        } else {
                            adapter.clean();
                        }
                        adapter.notifyDataSetChanged();
                    } else {
                        toast(jsonObject.getString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tx_add) {
            if(type.equals("1")){
                startActivityForResult(new Intent(instance, Post_Locat_Add_Activity.class), 1);
            }else{
                startActivityForResult(new Intent(instance, Ex_Locat_Add_Activity.class), 1);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 2 for request 1 reloads, so leaving the add or edit screen without that
        // result keeps the current rows.
        if (requestCode == 1 && resultCode == 2) {
            getData();
        }
    }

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
            // The spinner stops after 1200 ms whether or not the response has come back.
            mhandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    swipeLayout.setRefreshing(false);
                    isRefresh = false;
                }
            }, 1200);
        }
    }

    @Override
    public void edit_locat(int position) {
        // An out-of-range position or a missing type throws inside this block and is ignored, so
        // nothing opens; the chosen bean is passed under "dataBean".
        try{
            if (dataBeanList != null && dataBeanList.size() > 0) {
                Ex_Locat_List_Bean.DataBean dataBean = dataBeanList.get(position);
                if(type.equals("1")){
                    startActivityForResult(new Intent(instance, Post_Locat_Edit_Activity.class)
                            .putExtra("dataBean", dataBean), 1);
                }else{
                    startActivityForResult(new Intent(instance, Ex_Locat_Edit_Activity.class)
                            .putExtra("dataBean", dataBean), 1);
                }
            }
        }catch (Exception e){

        }
    }
}
