/*
 * Shows a paged history from signin/alog in a LoadListView. The first page replaces the adapter's
 * rows, and each scroll to the end fetches the next page of 16 and appends it. A failed request
 * rolls the page counter back, and the list footer is reset after every reply.
 */
package com.zennoria.yzjapplication.activity;

import android.view.View;
import android.widget.ImageView;

import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.adapter.GoldAdapter;
import com.zennoria.yzjapplication.base.BaseActivity;
import com.zennoria.yzjapplication.bean.Configure;
import com.zennoria.yzjapplication.bean.GoldBean;
import com.zennoria.yzjapplication.bean.UserConfig;
import com.zennoria.yzjapplication.custom.LoadListView;
import com.zennoria.yzjapplication.net_http.Api;
import com.zennoria.yzjapplication.tools.Des3;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.List;

import okhttp3.Call;

import org.json.JSONObject;

public class Gold_ListActivity extends BaseActivity implements LoadListView.ILoadListener {

    private LoadListView load_listview;
    private GoldAdapter tx_adapter;
    private UserConfig userConfig;

    private Gold_ListActivity instance;

    private int page = 1;
    /**
     * Sixteen rows per request, sent as pageSize.
     */
    private int pageSize = 16;

    @Override
    protected int getLayoutId() {
        instance = this;
        return R.layout.tx_list_lay;
    }

    @Override
    protected void initView() {
        userConfig = UserConfig.instance();

        ImageView back_btn = (ImageView) find_ViewById(R.id.back_btn);
        back_btn.setOnClickListener(this);

        load_listview = (LoadListView) find_ViewById(R.id.load_listview);
        load_listview.setInterface(this);

        tx_adapter = new GoldAdapter(instance);
        load_listview.setAdapter(tx_adapter);
        // The first fetch runs as soon as the views are bound, with page still 1.
        getTX_Data();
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
            case R.id.back_btn:
                finish();
                break;
        }
    }

    /**
     * The page is incremented before the fetch and is rolled back if the request fails.
     */
    @Override
    public void onLoad() {
        page++;
        getTX_Data();
    }

    private void getTX_Data(){
        OkHttpUtils.post()
                .url(Api.BIZ + "signin/alog")
                .addParams("page", String.valueOf(page))
                .addParams("pageSize", String.valueOf(pageSize))
                .addParams("exchange_gold", "true")
                .addParams("mobile_globle_model", "android")
                .addParams("sign", Des3.encode("signin,alog," + Configure.sign_key))
                .addHeader("Authorization", "Bearer " + userConfig.token)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Only decrements above 1, so page never drops below its starting value.
                        if (page > 1) page--;
                        load_listview.loadComplete();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            if (jsonObject.getInt("code") == 200) {
                                GoldBean tiXianBean = mGson.fromJson(response, GoldBean.class);
                                GoldBean.DataBeanX dataBeanX = tiXianBean.getData();
                                // The rows are nested one level deeper than the outer data object,
                                // so both levels are null-checked.
                                if (dataBeanX != null) {
                                    List<GoldBean.DataBeanX.DataBean> dataBeanList = dataBeanX.getData();
                                    // An empty or missing page changes nothing, even on page 1, so
                                    // rows already shown stay visible.
                                    if (dataBeanList != null && dataBeanList.size() > 0) {
                                        if (tx_adapter != null) {
                                            if (page == 1) tx_adapter.updateUi(dataBeanList);
                                            else tx_adapter.addData(dataBeanList);
                                        }

                                    }
                                }
                            } else {
                                toast(jsonObject.getString("msg"));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        // Runs after the try block, so the loading footer is cleared even when
                        // parsing throws.
                        load_listview.loadComplete();
                    }
                });
    }
}
