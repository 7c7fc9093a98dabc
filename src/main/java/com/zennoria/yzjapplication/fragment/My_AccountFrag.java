/*
 * Shows one paged account list, chosen by the "INDEX" argument. At 0 it shows the balance header
 * from UserConfig.new_money and loads account/profitinfo into a BalanceAdapter. Any other value
 * hides the header and loads account/cashinfo into a TiXanAdapter. LoadListView calls onLoad at
 * the list end, which raises page and repeats the same request. Page 1 replaces the rows and later
 * pages are appended, and a failed request steps page back so the next scroll asks for that page
 * again.
 */
package com.zennoria.yzjapplication.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.adapter.BalanceAdapter;
import com.zennoria.yzjapplication.adapter.TiXanAdapter;
import com.zennoria.yzjapplication.base.BaseLazyFragment;
import com.zennoria.yzjapplication.bean.Configure;
import com.zennoria.yzjapplication.bean.ProfitinfoBean;
import com.zennoria.yzjapplication.bean.TiXianBean;
import com.zennoria.yzjapplication.bean.UserConfig;
import com.zennoria.yzjapplication.custom.LoadListView;
import com.zennoria.yzjapplication.net_http.Api;
import com.zennoria.yzjapplication.tools.Des3;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.List;

import okhttp3.Call;

public class My_AccountFrag extends BaseLazyFragment implements LoadListView.ILoadListener {
    /**
     * 0 selects the profit list with the balance header; any other value selects the cash list.
     */
    private int index;
    private UserConfig userConfig;
    /**
     * One-based page number shared by both requests, raised in onLoad and lowered on a failed
     * load.
     */
    private int page = 1;
    private LoadListView listView;
    private BalanceAdapter adapter;
    private LinearLayout lin_balance;
    private TextView tx_balance_num;
    private TiXanAdapter tx_adapter;
    private Gson gson;
    /**
     * Rows asked for per request; sent as "pagesize".
     */
    private int pageSize = 16;

    @Override
    protected int setLayout() {
        userConfig = UserConfig.instance();
        gson = new Gson();
        return R.layout.my_accoun_frag;
    }

    @Override
    protected void initView(View view) {
        listView = view.findViewById(R.id.listView);
        listView.setInterface(this);
        lin_balance = view.findViewById(R.id.lin_balance);
        tx_balance_num = view.findViewById(R.id.tx_balance_num);
        Bundle bundle = getArguments();
        if (bundle != null) {
            index = bundle.getInt("INDEX");
        }
        init();
    }

    private void init() {
        // Only the adapter for the chosen mode is created and the other stays null, which is why
        // each response checks its own adapter before using it.
        if (index == 0) {
            lin_balance.setVisibility(View.VISIBLE);
            tx_balance_num.setText(userConfig.new_money);
            adapter = new BalanceAdapter(getActivity());
            listView.setAdapter(adapter);
            getDetail_Data();
        } else {
            lin_balance.setVisibility(View.GONE);
            tx_adapter = new TiXanAdapter(getActivity());
            listView.setAdapter(tx_adapter);
            getTX_Data();
        }
    }

    private void getTX_Data() {
        // GET account/cashinfo; unlike the profit request it also sends user_id from
        // UserConfig.uid, which Me_Fragment stores after its profile fetch.
        OkHttpUtils.get().url(Api.BIZ + "account/cashinfo")
                .addParams("page", "" + page)
                .addParams("pagesize", "" + pageSize)
                .addParams("user_id", userConfig.uid)
                .addParams("exchange_gold", "true")
                .addParams("sign", Des3.encode("account,cashinfo," + Configure.sign_key))
                .addHeader("Authorization", "Bearer " + userConfig.token)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                listView.loadComplete();
                // Undoes onLoad's increment, e.g. a failed load of page 4 returns page to 3 so the
                // next scroll retries 4; page 1 is never lowered.
                if (page > 1) page--;
            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    TiXianBean tiXianBean = gson.fromJson(response, TiXianBean.class);
                    if (tiXianBean.getCode() == 200) {
                        TiXianBean.DataBeanX dataBeanX = tiXianBean.getData();
                        if (dataBeanX != null) {
                            List<TiXianBean.DataBeanX.DataBean> dataBeanList = dataBeanX.getData();
                            // An empty or missing list changes no rows, and page keeps its raised
                            // value.
                            if (dataBeanList != null && dataBeanList.size() > 0 && tx_adapter!=null) {
                                // Page 1 replaces every row, while later pages are appended after
                                // the rows already shown.
                                if (page == 1) {
                                    tx_adapter.updateUi(dataBeanList);
                                } else {
                                    tx_adapter.addData(dataBeanList);
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Runs even after a parse failure so the list leaves its loading state; onError
                // ends it on a network failure.
                listView.loadComplete();
            }
        });
    }

    private void getDetail_Data() {
        // POST account/profitinfo, paged the same way as the cash request but without user_id.
        OkHttpUtils.post().url(Api.BIZ + "account/profitinfo")
                .addParams("page", "" + page)
                .addParams("pagesize", "" + pageSize)
                .addParams("exchange_gold", "true")
                .addParams("sign", Des3.encode("account,profitinfo," + Configure.sign_key))
                .addHeader("Authorization", "Bearer " + userConfig.token)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                listView.loadComplete();
                // Same rollback as the cash request, so a failed profit page is requested again on
                // the next scroll.
                if (page > 1) page--;
            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    ProfitinfoBean profitinfoBean = gson.fromJson(response, ProfitinfoBean.class);
                    if (profitinfoBean.getCode() == 200) {
                        ProfitinfoBean.DataBeanX dataBeanX = profitinfoBean.getData();
                        if (dataBeanX != null) {
                            List<ProfitinfoBean.DataBeanX.DataBean> dataBeanList = dataBeanX.getData();
                            // Same rule as the cash list: page 1 replaces the rows, later
                            // non-empty pages append, and an empty page changes nothing.
                            if (dataBeanList != null && dataBeanList.size() > 0 && adapter!=null) {
                                if (page == 1) {
                                    adapter.updateUi(dataBeanList);
                                } else {
                                    adapter.addData(dataBeanList);
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                listView.loadComplete();
            }
        });
    }

    /**
     * Called by LoadListView at the list end; the page is raised before the request and stepped
     * back if it fails.
     */
    @Override
    public void onLoad() {
        page++;
        // Picks the same request that init chose for this mode, so new pages always go to the
        // adapter that exists.
        if (index == 0) {
            getDetail_Data();
        } else {
            getTX_Data();
        }
    }
}
