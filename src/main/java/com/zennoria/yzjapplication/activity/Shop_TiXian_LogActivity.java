/*
 * Shows a paged list of withdrawal records for the store or goods account, picked by the in_shop
 * extra. The first page is requested as soon as the views are set up, and each load-more call from
 * the LoadListView raises page and requests again. getTX_Data shows a progress dialog, posts the
 * page, page size and mold, and on a reply replaces the adapter's data for page 1 or appends to it
 * for later pages.
 */
package com.zennoria.yzjapplication.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.adapter.Shop_TiXanAdapter;
import com.zennoria.yzjapplication.base.BaseActivity;
import com.zennoria.yzjapplication.bean.Shop_TXLog_Bean;
import com.zennoria.yzjapplication.bean.UserConfig;
import com.zennoria.yzjapplication.custom.LoadListView;
import com.zennoria.yzjapplication.net_http.Http_Request;

import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

import org.json.JSONObject;

public class Shop_TiXian_LogActivity extends BaseActivity implements LoadListView.ILoadListener {
    private Shop_TiXian_LogActivity instance;
    private LoadListView load_listview;
    private int page = 1;
    /**
     * Rows asked for per request.
     */
    private int pageSize = 16;
    private Shop_TiXanAdapter tx_adapter;
    private UserConfig userConfig;
    /**
     * False when there is no intent or no extra, which selects the goods ("tradergood") records.
     */
    private boolean in_shop;

    @Override
    protected int getLayoutId() {
        instance = this;
        return R.layout.shop_tx_log;
    }

    @Override
    protected void initView() {
        Intent intent = getIntent();
        if (intent != null) {
            in_shop = intent.getBooleanExtra("in_shop", false);
        }
        userConfig = UserConfig.instance();
        ImageView back_btn = (ImageView) find_ViewById(R.id.back_btn);
        back_btn.setOnClickListener(this);
        load_listview = (LoadListView) find_ViewById(R.id.load_listview);
        load_listview.setInterface(this);
        tx_adapter = new Shop_TiXanAdapter(instance);
        load_listview.setAdapter(tx_adapter);
        // The first page is loaded here during view setup rather than in initData.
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
            default:
                break;
        }
    }

    @Override
    public void onLoad() {
        // page is raised before the request and lowered again in onError, e.g. a failed page 2
        // goes back to 1.
        page++;
        getTX_Data();
    }

    //提现记录数据
    private void getTX_Data() {
        showPrograssDialog(instance, getString(R.string.loading));
        HashMap<String, String> map = new HashMap<>();
        map.put("page", String.valueOf(page));
        map.put("pagesize", String.valueOf(pageSize));
        // Must match the mold sent by the withdrawal screen so that the history shows the same
        // account's records.
        if (in_shop) {
            map.put("mold", "traderstore");
        } else {
            map.put("mold", "tradergood");
        }
        Http_Request.post_Data("traderstore", "withdrawalrecord", map, new Http_Request.Callback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                if (page > 1) {
                    page--;
                }
                load_listview.loadComplete();
                dismissProgressDialog();
            }

            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.getInt("code") == 200) {
                        Shop_TXLog_Bean tiXianBean = mGson.fromJson(response, Shop_TXLog_Bean.class);
                        Shop_TXLog_Bean.DataBeanX dataBeanX = tiXianBean.getData();
                        if (dataBeanX != null) {
                            List<Shop_TXLog_Bean.DataBeanX.DataBean> dataBeanList = dataBeanX.getData();
                            // A null or empty page leaves the adapter unchanged, so the earlier
                            // pages stay on screen and no end marker is shown.
                            if (dataBeanList != null && dataBeanList.size() > 0 && tx_adapter != null) {
                                // Page 1 replaces the rows with updateUi, and later pages append
                                // with addData.
                                if (page == 1) {
                                    tx_adapter.updateUi(dataBeanList);
                                } else {
                                    tx_adapter.addData(dataBeanList);
                                }
                            }
                        }

                    } else {
                        // A non-200 code shows the server's msg text.
                        toast(jsonObject.getString("msg"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The loading footer and dialog are released after success, error codes and parse
                // failures alike, as they are in onError.
                load_listview.loadComplete();
                dismissProgressDialog();
            }
        });
    }
}
