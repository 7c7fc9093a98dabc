/*
 * Shows a paged, pull-to-refresh list of cards fetched from card/alist with status 1, and lets the
 * user submit a phone number against one card through card/adiradd. initView wires the swipe
 * layout, the LoadListView scroll loader and the adapter's Pnone_call callback to this fragment,
 * then requests page 1. onLoad and onRefresh both move the shared page counter and call
 * getDataFromSer, whose reply handler uses that counter to choose between getList and addList. A
 * card id reported by the adapter opens a dialog whose confirm button sends the recharge request.
 */
package com.zennoria.yzjapplication.fragment;

import android.app.AlertDialog;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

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

public class SJDL_WCZCard_ManagerFrag extends BaseLazyFragment implements LoadListView.ILoadListener, LoadViewAdapter.Pnone_call, SwipeRefreshLayout.OnRefreshListener {
    private LoadViewAdapter adapter;
    private UserConfig userConfig;
    private LoadListView load_view;
    /**
     * page is the 1-based page the current request asks for, and every reply handler reads it
     * again, so it must not change between sending a request and handling its reply; page_size
     * fixes 20 rows per request.
     */
    private int page = 1, page_size = 20;
    private Gson gson;
    /**
     * Kept in a field so the button listeners can dismiss the instance that showMyDialog created;
     * each new dialog replaces it.
     */
    private AlertDialog dialog;

    private SwipeRefreshLayout swipeLayout;
    /**
     * Guards onRefresh so that a second swipe is ignored until the delayed reset clears it.
     */
    private boolean isRefresh;

    @Override
    protected int setLayout() {
        // Created here because getDataFromSer uses gson and userConfig, so both must exist before
        // initView sends the first request.
        gson = new Gson();
        userConfig = UserConfig.instance();
        return R.layout.wcz_frag;
    }

    @Override
    protected void initView(View view) {
        swipeLayout = view.findViewById(R.id.swipeLayout);
        swipeLayout.setOnRefreshListener(this);
        load_view = view.findViewById(R.id.load_view);
        load_view.setInterface(this);

        adapter = new LoadViewAdapter(getActivity(), 3);
        adapter.setPhoneCall(this);
        load_view.setAdapter(adapter);
        // Page 1 is requested only after the adapter is attached, so the first reply has an
        // adapter to fill.
        getDataFromSer();
    }

    private void getDataFromSer() {
        HashMap<String, String> map = new HashMap<>();
        map.put("page", String.valueOf(page));
        map.put("pageSize", String.valueOf(page_size));
        map.put("exchange_gold", "true");
        // The sign is built from the endpoint words plus Configure.sign_key through Des3.encode;
        // recharge_card builds its own with adiradd, so each endpoint needs its matching string.
        map.put("sign", Des3.encode("card,alist," + Configure.sign_key));
        map.put("status", "1");

        PostFormBuilder builder = OkHttpUtils.post().url(Api.BIZ + "card/alist");
        builder.params(map).addHeader("Authorization", "Bearer " + userConfig.token).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                toast("网络异常，请检查重试...");
                load_view.loadComplete();
                // Steps the counter back so the next onLoad asks for the same page again, e.g. a
                // failed page 3 returns page to 2 and the next scroll retries 3; page 1 is never
                // lowered.
                if (page > 1) page--;
            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String msg = jsonObject.getString("msg");
                    int code = jsonObject.getInt("code");
                    // Only code 200 touches the list; any other code shows the server's msg and
                    // leaves the current rows in place.
                    if (code == 200) {
                        SJCardBean bean = gson.fromJson(response, SJCardBean.class);
                        List<SJCardBean.DataBean> beanList = bean.getData();
                        // A null or empty data list changes nothing, so an empty later page keeps
                        // the rows already shown.
                        if (beanList != null && beanList.size() > 0) {
                            // Page 1 (first load or refresh) goes through getList, any later page
                            // through addList.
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
                // Runs on every reply path, parse errors included, so the list's loading state
                // always ends.
                load_view.loadComplete();
            }
        });
    }

    @Override
    public void onLoad() {
        // Called by LoadListView when the user scrolls to the end; it advances the page before
        // requesting it.
        page++;
        getDataFromSer();
    }

    @Override
    public void getId(String id) {
        // Empty ids from the adapter are ignored, so no dialog opens without a card to act on.
        if (!TextUtils.isEmpty(id)) {
            showMyDialog(id);
        }
    }

    private void showMyDialog(final String id) {
        RelativeLayout layout = (RelativeLayout) LayoutInflater.from(getActivity()).inflate(R.layout.recharge_dialog,null);
        dialog = new AlertDialog.Builder(getActivity()).create();
        // A placeholder EditText lets the soft keyboard show for the custom content view
        dialog.setView(new EditText(getActivity()));
        // The dialog must be shown before getWindow().setContentView, which swaps the default
        // AlertDialog body for the inflated recharge layout.
        dialog.show();
        // Touching outside no longer closes it; the cancel button or back does.
        dialog.setCanceledOnTouchOutside(false);
        dialog.getWindow().setContentView(layout);
        final EditText edit_phone = layout.findViewById(R.id.edit_phone);
        final TextView shangjia_ok = layout.findViewById(R.id.shangjia_ok);
        TextView shangjia_cancle = layout.findViewById(R.id.shangjia_cancle);
        shangjia_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String phone = edit_phone.getText().toString().trim();
                // An empty phone keeps the dialog open and only warns, so the user can type again.
                if (TextUtils.isEmpty(phone)) {
                    Toast.makeText(getActivity(), "请输入手机号码...", Toast.LENGTH_SHORT).show();
                    return;
                }
                dialog.dismiss();
                shangjia_ok.setEnabled(false);
                // The dialog is already gone by now, so the result of the request is reported only
                // by toast.
                recharge_card(phone, id);
            }
        });
        shangjia_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Posts the phone and card id to card/adiradd. A 401 code hands over to logout_base, and any
     * other code, success or not, just shows the server's msg.
     */
    private void recharge_card(String phone, String id) {
        OkHttpUtils.post().url(Api.BIZ + "card/adiradd")
                .addParams("phone", phone)
                .addParams("id", id)
                .addParams("exchange_gold", "true")
                .addParams("sign", Des3.encode("card,adiradd," + Configure.sign_key))
                .addHeader("Authorization", "Bearer " + userConfig.token)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                toast(getString(R.string.net_error));
            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String msg = jsonObject.getString("msg");
                    int code = jsonObject.getInt("code");
                    if (code == 401) {
                        logout_base();
                    } else {
                        toast(msg);
                    }
                } catch (Exception e) {
                }
            }
        });
    }

    @Override
    public void onRefresh() {
        // While a refresh is already running, a swipe does nothing.
        if (!isRefresh) {
            isRefresh = true;
            // Without a network the spinner is hidden at once and no request is sent.
            if (!NetWorkUtils.isNetWorkAvailable(getActivity())) {
                swipeLayout.setRefreshing(false);
                isRefresh = false;
            } else {
                // Resetting to page 1 makes the reply go through getList.
                page = 1;
                getDataFromSer();
                // The spinner is hidden after a fixed 1500 ms, not when the reply arrives, and
                // isRefresh is cleared at the same moment.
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
