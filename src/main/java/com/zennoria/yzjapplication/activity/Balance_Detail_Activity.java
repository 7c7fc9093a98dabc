/*
 * Shows the account's recharge log as a paged list, 20 rows per request to call/apayorder. The
 * first request runs from initView; LoadListView calls onLoad to advance page and fetch again. The
 * response replaces the adapter's data for page 1 and appends to it for later pages.
 */
package com.zennoria.yzjapplication.activity;

import android.view.View;
import android.widget.ImageView;

import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.adapter.Recharge_DetailAdapter;
import com.zennoria.yzjapplication.base.BaseActivity;
import com.zennoria.yzjapplication.bean.Configure;
import com.zennoria.yzjapplication.bean.Recharge_Log;
import com.zennoria.yzjapplication.bean.UserConfig;
import com.zennoria.yzjapplication.custom.LoadListView;
import com.zennoria.yzjapplication.net_http.Api;
import com.zennoria.yzjapplication.tools.Des3;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.List;

import okhttp3.Call;

import org.json.JSONObject;

public class Balance_Detail_Activity extends BaseActivity implements LoadListView.ILoadListener {
    private Balance_Detail_Activity instance;
    private LoadListView load_listview;
    private Recharge_DetailAdapter adapter;
    private UserConfig userConfig;
    /**
     * 1-based page sent to the server; onLoad raises it and a failed request lowers it back.
     */
    private int page = 1;
    private int pageSize = 20;

    @Override
    protected int getLayoutId() {
        instance = this;
        userConfig = UserConfig.instance();
        return R.layout.balance_detail;
    }

    @Override
    protected void initView() {
        ImageView img_back = (ImageView) find_ViewById(R.id.img_back);
        img_back.setOnClickListener(this);

        load_listview = (LoadListView) find_ViewById(R.id.load_listview);
        load_listview.setInterface(this);

        adapter = new Recharge_DetailAdapter(instance);
        load_listview.setAdapter(adapter);

        getData();
    }

    private void getData() {
        showPrograssDialog(instance, getString(R.string.loading));
        // The request is signed with Des3 of "call,apayorder," plus Configure.sign_key and carries
        // the stored token as a Bearer header.
        OkHttpUtils.post()
                .url(Api.BIZ + "call/apayorder")
                .addParams("page", String.valueOf(page))
                .addParams("pageSize", String.valueOf(pageSize))
                .addParams("sign", Des3.encode("call,apayorder," + Configure.sign_key))
                .addHeader("Authorization", "Bearer " + userConfig.token)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Undoes the advance made by onLoad so the next scroll asks for the same
                        // page: page 3 fails, page returns to 2, the next load asks for 3 again.
                        // Page 1 is never lowered.
                        if (page > 1) {
                            page--;
                        }
                        load_listview.loadComplete();
                        dismissProgressDialog();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            if (jsonObject.getInt("code") == 200) {
                                Recharge_Log log = mGson.fromJson(response, Recharge_Log.class);
                                List<Recharge_Log.DataBean> dataBeanList = log.getData();
                                // An empty page leaves the adapter unchanged but keeps page
                                // advanced, so the next scroll asks for the following page.
                                if (dataBeanList != null && dataBeanList.size() > 0) {
                                    // Page 1 replaces the rows; later pages append to them.
                                    if (page == 1) {
                                        adapter.setData(dataBeanList);
                                    } else {
                                        adapter.addData(dataBeanList);
                                    }

                                    adapter.notifyDataSetChanged();
                                }

                            } else {
                                toast(jsonObject.getString("msg"));
                            }
                        } catch (Exception e) {

                        }
                        // Reached after success, a server error code or a swallowed parsing
                        // exception, so the list is always released for the next load.
                        load_listview.loadComplete();
                        dismissProgressDialog();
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
        switch (v.getId()) {
            case R.id.img_back:
                finish();
                break;
        }
    }

    @Override
    public void onLoad() {
        page++;
        getData();
    }
}
