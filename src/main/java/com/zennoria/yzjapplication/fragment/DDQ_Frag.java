/*
 * Shows the goods for one round, taken from the "RoundsListBean" argument. The round's ddqTime is
 * sent as "time" to dtkv/ddqlist, and its status is handed to the adapter with each result list.
 * There is no paging: every load and every pull-to-refresh replaces the whole list, and onLoad
 * does nothing.
 */
package com.zennoria.yzjapplication.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;

import com.google.gson.Gson;
import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.adapter.DDQ_Adapter;
import com.zennoria.yzjapplication.base.BaseLazyFragment;
import com.zennoria.yzjapplication.bean.DDQ_Bean;
import com.zennoria.yzjapplication.custom.LoadListView;
import com.zennoria.yzjapplication.net_http.Http_Request;
import com.zennoria.yzjapplication.tools.NetWorkUtils;

import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class DDQ_Frag extends BaseLazyFragment implements SwipeRefreshLayout.OnRefreshListener, LoadListView.ILoadListener {
    private SwipeRefreshLayout swipeLayout;
    private DDQ_Adapter adapter;
    private Gson gson;
    private boolean isRefresh;
    private LoadListView load_listview;
    /**
     * Both stay null when no round bean is passed; the request then goes out without a time.
     */
    private String ddq_sel_time, status;

    @Override
    protected int setLayout() {
        gson = new Gson();
        return R.layout.ddq_frag;
    }

    @Override
    protected void initView(View view) {
        swipeLayout = view.findViewById(R.id.swipeLayout);
        swipeLayout.setOnRefreshListener(this);
        load_listview = view.findViewById(R.id.load_listview);
        adapter = new DDQ_Adapter(getActivity());
        load_listview.setAdapter(adapter);
        load_listview.setInterface(this);
        Bundle bundle = getArguments();
        // Arguments are optional; without them getData still runs with an empty map.
        if (bundle != null) {
            DDQ_Bean.DataBean.RoundsListBean bean = (DDQ_Bean.DataBean.RoundsListBean) bundle.getSerializable("RoundsListBean");
            if (bean != null) {
                ddq_sel_time = bean.getDdqTime();
                status = bean.getStatus();
            }
        }
        getData();
    }

    private void getData() {
        HashMap<String, String> map = new HashMap<>();
        // An empty or null time is left out, not sent as an empty value.
        if (!TextUtils.isEmpty(ddq_sel_time)) {
            map.put("time", ddq_sel_time);
        }
        Http_Request.post_Data("dtkv", "ddqlist", map, new Http_Request.Callback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // On failure only the dialog is closed; the list and its load state are left as
                // they are.
                dismissProgressDialog();
            }

            @Override
            public void onResponse(String res) {
                dismissProgressDialog();
                try {
                    JSONObject obj = new JSONObject(res);
                    int code = obj.getInt("code");
                    if (code == 200) {
                        DDQ_Bean ddq_bean = gson.fromJson(res, DDQ_Bean.class);
                        DDQ_Bean.DataBean dataBean = ddq_bean.getData();
                        if (dataBean != null) {
                            List<DDQ_Bean.DataBean.ListBean> listBeans = dataBean.getList();
                            // An empty result keeps the goods already shown instead of clearing
                            // them.
                            if (listBeans != null && listBeans.size() > 0) {
                                initDDQ_Goods(listBeans);
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Runs after both a parsed and an unparsable body, but only on this success path.
                load_listview.loadComplete();
            }
        });
    }

    private void initDDQ_Goods(List<DDQ_Bean.DataBean.ListBean> listBeans) {
        // The round's status travels with every data set, so the adapter can use it for each item.
        adapter.setData(listBeans, status);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onRefresh() {
        // isRefresh stops a second pull from starting a request while the first one's spinner is
        // still shown.
        if (!isRefresh) {
            isRefresh = true;
            if (!NetWorkUtils.isNetWorkAvailable(getActivity())) {
                swipeLayout.setRefreshing(false);
                isRefresh = false;
                return;
            }
            getData();
            // The spinner is stopped after a fixed 1500 ms, whether or not the response has
            // arrived.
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

    }
}
