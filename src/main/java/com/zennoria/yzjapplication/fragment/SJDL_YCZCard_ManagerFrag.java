/*
 * Shows a paged, pull-to-refresh list of cards from card/alist with status 2, optionally narrowed
 * to one phone number typed into a search box. The name field holds the current search text, and
 * the initial load, scroll loading, refresh and search all pass it to getDataFromSer, so a filter
 * stays in force until the next search replaces it. When a reply arrives, the shared page counter
 * decides whether its rows go to getList or addList.
 */
package com.zennoria.yzjapplication.fragment;

import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.adapter.LoadViewAdapter;
import com.zennoria.yzjapplication.base.BaseLazyFragment;
import com.zennoria.yzjapplication.bean.Configure;
import com.zennoria.yzjapplication.bean.SJCardBean;
import com.zennoria.yzjapplication.bean.UserConfig;
import com.zennoria.yzjapplication.custom.LoadListView;
import com.zennoria.yzjapplication.net_http.Api;
import com.zennoria.yzjapplication.tools.Des3;
import com.zennoria.yzjapplication.tools.NetWorkUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

import org.json.JSONObject;

public class SJDL_YCZCard_ManagerFrag extends BaseLazyFragment implements View.OnClickListener, LoadListView.ILoadListener, SwipeRefreshLayout.OnRefreshListener {
    private TextView tx_sel_type;
    private EditText edit;
    private TextView tx_search;
    private LoadViewAdapter adapter;
    private UserConfig userConfig;
    private LoadListView load_view;
    private int page = 1, page_size = 20;
    /**
     * Current phone filter, where empty means no filter; only a search click sets it, and onLoad
     * and onRefresh reuse it.
     */
    private String name = "";
    private Gson gson;

    private SwipeRefreshLayout swipeLayout;
    /**
     * Blocks overlapping refreshes until the delayed reset in onRefresh clears it.
     */
    private boolean isRefresh;

    @Override
    protected int setLayout() {
        // Set up here because getDataFromSer needs both before initView sends the first request.
        gson = new Gson();
        userConfig = UserConfig.instance();
        return R.layout.ycz_card;
    }

    @Override
    protected void initView(View view) {
        swipeLayout = view.findViewById(R.id.swipeLayout);
        swipeLayout.setOnRefreshListener(this);
        load_view = view.findViewById(R.id.load_view);
        load_view.setInterface(this);
        adapter = new LoadViewAdapter(getActivity(), 2);
        load_view.setAdapter(adapter);

        tx_sel_type = view.findViewById(R.id.tx_sel_type);
        tx_sel_type.setOnClickListener(this);
        edit = view.findViewById(R.id.edit);
        tx_search = view.findViewById(R.id.tx_search);
        tx_search.setOnClickListener(this);
        getDataFromSer(name);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.tx_search) {
            String editStr = edit.getText().toString().trim();
            // A new search starts again from page 1.
            page = 1;
            if (adapter != null) {
                // Clearing first matters: if the search returns no rows, the callback never calls
                // getList, so without this the previous results would stay visible.
                adapter.clean();
                adapter.notifyDataSetChanged();
            }
            // An empty box stores an empty name, which removes the filter and lists every card.
            name = editStr;
            getDataFromSer(name);
        }
    }

    private void getDataFromSer(String phone_num) {
        HashMap<String, String> map = new HashMap<>();
        map.put("page", String.valueOf(page));
        map.put("pageSize", String.valueOf(page_size));
        map.put("sign", Des3.encode("card,alist," + Configure.sign_key));
        map.put("status", "2");
        map.put("exchange_gold", "true");
        // The phone parameter is sent only for non-empty text, so an unfiltered request carries no
        // phone field.
        if (!TextUtils.isEmpty(phone_num)) {
            map.put("phone", phone_num);
        }

        PostFormBuilder builder = OkHttpUtils.post().url(Api.BIZ + "card/alist");
        builder.params(map).addHeader("Authorization", "Bearer " + userConfig.token).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                toast("网络异常，请检查重试...");
                load_view.loadComplete();
                // Steps back so the next scroll retries the failed page, e.g. page 4 fails, page
                // becomes 3, and the next onLoad asks for 4 again; page 1 stays 1.
                if (page > 1) page--;
            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String msg = jsonObject.getString("msg");
                    int code = jsonObject.getInt("code");
                    if (code == 200) {
                        SJCardBean bean = gson.fromJson(response, SJCardBean.class);
                        List<SJCardBean.DataBean> beanList = bean.getData();
                        // Null or empty data leaves the adapter untouched; page 1 replies go to
                        // getList and later pages to addList.
                        if (beanList != null && beanList.size() > 0) {
                            if (page == 1) {
                                adapter.getList(beanList);
                            } else {
                                adapter.addList(beanList);
                            }
                            adapter.notifyDataSetChanged();
                        }
                    } else {
                        toast(msg);
                    }
                } catch (Exception e) {
                    toast("网络异常，请检查重试...");
                }
                // Always ends the list's loading state, whether the reply was good, carried an
                // error code or could not be parsed.
                load_view.loadComplete();
            }
        });
    }

    @Override
    public void onLoad() {
        // The next page keeps the same filter as the rows already shown.
        page++;
        getDataFromSer(name);
    }

    @Override
    public void onRefresh() {
        if (!isRefresh) {
            isRefresh = true;
            // With no network the spinner stops at once and nothing is requested.
            if (!NetWorkUtils.isNetWorkAvailable(getActivity())) {
                swipeLayout.setRefreshing(false);
                isRefresh = false;
            } else {
                page = 1;
                getDataFromSer(name);
                // The spinner and isRefresh are reset after a fixed 1500 ms, whenever the reply
                // arrives.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        swipeLayout.setRefreshing(false);
                        isRefresh = false;
                    }
                }, 1500);
            }
        }
    }
}
