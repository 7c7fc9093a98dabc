/*
 * Shows a paged list of records from "account"/"moneyrecord", always sending mtype "2". The list
 * can be filtered by mold (taken from the "act_type" argument) and by start time, end time and
 * phone. A receiver registered in onCreate listens for "search_data" broadcasts, replaces the
 * phone and time filters, and restarts at page 1, while onLoad moves to the next page. Both paths
 * call getData and share the filter fields and page, and getData's callback replaces the rows on
 * page 1 and appends them on later pages.
 */
package com.zennoria.yzjapplication.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;

import com.google.gson.Gson;
import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.adapter.DH_LogAdapter;
import com.zennoria.yzjapplication.base.BaseLazyFragment;
import com.zennoria.yzjapplication.bean.DH_LogBean;
import com.zennoria.yzjapplication.custom.LoadListView;
import com.zennoria.yzjapplication.net_http.Http_Request;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class Orther_Frag extends BaseLazyFragment implements LoadListView.ILoadListener {


    private Gson mGson;

    private LoadListView load_listview;
    private DH_LogAdapter adapter;

    private String act_type;

    //当前分页页面
    private int page = 1;
    //每页显示数量
    private int pageSize = 20;

    /**
     * These filters start empty, so getData leaves them out. The receiver overwrites s_time,
     * e_time and mobile, possibly with null when an extra is missing, and TextUtils.isEmpty treats
     * null as absent too.
     */
    private String s_time = "";
    private String e_time = "";
    private String mobile = "";
    /**
     * Set once from the "act_type" argument; the receiver never touches it, so it carries across
     * every search.
     */
    private String mold = "";

    private Search_DataBro bro;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering in onCreate keeps the receiver alive from creation until onDestroy, which
        // unregisters it from the same activity.
        regisBrocast();
    }


    @Override
    protected int setLayout() {
        return R.layout.orthrer_lay;
    }

    @Override
    protected void initView(View view) {
        mGson = new Gson();
        load_listview = (LoadListView) view.findViewById(R.id.load_listview);
        adapter = new DH_LogAdapter(getActivity());
        load_listview.setAdapter(adapter);
        load_listview.setInterface(this);

        Bundle bundle = getArguments();

        if (bundle != null) {

            act_type = bundle.getString("act_type");

            if (!TextUtils.isEmpty(act_type)) {
                // An empty or missing act_type leaves mold as "", so no "mold" parameter is sent.
                mold = act_type;
            }
        }
        getData();

    }


    private void getData() {

        HashMap<String, String> map = new HashMap<>();
        // mtype is fixed and goes out with every request, alongside the paging values.
        map.put("mtype", "2");
        map.put("page", String.valueOf(page));
        map.put("pagesize", String.valueOf(pageSize));

        if (!TextUtils.isEmpty(mold)) {
            map.put("mold", mold);
        }

        if (!TextUtils.isEmpty(s_time)) {
            map.put("s_time", String.valueOf(s_time));
        }
        if (!TextUtils.isEmpty(e_time)) {
            map.put("e_time", String.valueOf(e_time));
        }
        if (!TextUtils.isEmpty(mobile)) {
            // The phone filter is sent under the key "f_phone".
            map.put("f_phone", String.valueOf(mobile));
        }


        Http_Request.post_Data("account", "moneyrecord", map, new Http_Request.Callback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // On failure the footer is released and the page is rolled back so that the next
                // onLoad retries it; page 1 stays at 1.
                load_listview.loadComplete();
                if (page > 1) page--;
            }

            @Override
            public void onResponse(String res) {
                load_listview.loadComplete();

                try {
                    JSONObject jsonObject = new JSONObject(res);
                    int code = jsonObject.getInt("code");
                    // A non-200 code leaves the current rows untouched.
                    if (code == 200) {
                        //请求成功
                        DH_LogBean call_logBean = mGson.fromJson(res, DH_LogBean.class);

                        // The response nests the rows as data.data. A null outer data object skips
                        // every branch, so even page 1 keeps its old rows.
                        DH_LogBean.DataBeanX dataBeans = call_logBean.getData();

                        if (dataBeans != null) {

                            List<DH_LogBean.DataBeanX.DataBean> dataBeanList = dataBeans.getData();

                            if (dataBeanList != null && dataBeanList.size() > 0) {
                                // Page 1 passes the list through adapter.setData, later pages
                                // through addData. An empty first page clears the list; an
                                // empty later page changes nothing.
                                if (page == 1) {
                                    adapter.setData(dataBeanList);
                                } else {
                                    adapter.addData(dataBeanList);
                                }
                                adapter.notifyDataSetChanged();
                            } else if (page == 1) {
                                adapter.setData(new ArrayList<DH_LogBean.DataBeanX.DataBean>());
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
        // The page moves forward before the request. Only onError moves it back, so an empty page
        // still counts.
        page++;
        getData();
    }

    private void regisBrocast() {
        // 注册广播
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("search_data");
        bro = new Search_DataBro();
        getActivity().registerReceiver(bro, intentFilter);
    }

    public class Search_DataBro extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String act = intent.getAction();
            if (!TextUtils.isEmpty(act)) {
                if (act.equals("search_data")) {
                    // All three filters are replaced together, and the page is reset so that the
                    // response replaces the rows instead of appending.
                    mobile = intent.getStringExtra("phone");
                    s_time = intent.getStringExtra("s_time");
                    e_time = intent.getStringExtra("e_time");
                    page = 1;
                    getData();

                }
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (bro != null) {
            getActivity().unregisterReceiver(bro);
        }
    }
}
