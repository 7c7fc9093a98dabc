/*
 * Lists money-change records one page at a time in a LoadListView, and the "in_shop" extra picks
 * the "mold" parameter of the request. initView requests the first page, and each onLoad from the
 * list bumps the page number and requests again. A response with rows replaces the adapter
 * contents on page 1 and appends them on later pages. A failure or an empty page steps the page
 * number back, so the same page is asked for again next time. Every response path ends by calling
 * loadComplete and dismissing the progress dialog.
 */
package com.zennoria.yzjapplication.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.adapter.TiXan_Detail_Adapter;
import com.zennoria.yzjapplication.base.BaseActivity;
import com.zennoria.yzjapplication.bean.TX_Detail_BEan;
import com.zennoria.yzjapplication.custom.LoadListView;
import com.zennoria.yzjapplication.net_http.Http_Request;

import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

import org.json.JSONObject;

public class TiXian_Money_Detail_Activity extends BaseActivity implements LoadListView.ILoadListener {
    private TiXian_Money_Detail_Activity instance;
    /**
     * One-based page number sent as "page". The decrements are guarded by page > 1, so it never
     * drops below 1. Example: at page 3, onLoad makes it 4; an empty reply sets it back to 3, and
     * the next onLoad asks for 4 again.
     */
    private int page = 1;
    private int pageSize = 16;
    /**
     * When true the request sends mold "traderstore", otherwise "tradergood"; the extra defaults
     * to false when absent.
     */
    private boolean in_shop;

    private LoadListView load_listview;
    private TiXan_Detail_Adapter tx_adapter;

    @Override
    protected int getLayoutId() {
        instance = this;
        return R.layout.tx_detail_lay;
    }

    @Override
    protected void initView() {
        Intent intent = getIntent();
        if (intent != null) {
            in_shop = intent.getBooleanExtra("in_shop", false);
        }
        ImageView back_btn = find_ViewById(R.id.back_btn);
        back_btn.setOnClickListener(this);

        load_listview = find_ViewById(R.id.load_listview);
        load_listview.setInterface(this);
        tx_adapter = new TiXan_Detail_Adapter(instance);
        load_listview.setAdapter(tx_adapter);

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
        // The page is advanced before the request and is rolled back on error or empty
        // results, so a failed page is requested again next time.
        page++;
        getTX_Data();
    }

    private void getTX_Data() {
        showPrograssDialog(instance, getString(R.string.loading));
        HashMap<String, String> map = new HashMap<>();
        map.put("page", String.valueOf(page));
        map.put("pagesize", String.valueOf(pageSize));
        if (in_shop) {
            map.put("mold", "traderstore");
        } else {
            map.put("mold", "tradergood");
        }
        Http_Request.post_Data("traderstore", "moneychange", map, new Http_Request.Callback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // The guard keeps a failed first load at page 1 instead of 0.
                if (page > 1) {
                    page--;
                }
                load_listview.loadComplete();
                dismissProgressDialog();
            }

            @Override
            public void onResponse(String response) {
                // Set only when a non-empty row list arrives. A non-200 code, a parse exception or
                // null data all leave it false, which triggers the rollback below.
                boolean gotRows = false;
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.getInt("code") == 200) {
                        TX_Detail_BEan tiXianBean = mGson.fromJson(response, TX_Detail_BEan.class);
                        TX_Detail_BEan.DataBeanX dataBeanX = tiXianBean.getData();
                        if (dataBeanX != null) {
                            List<TX_Detail_BEan.DataBeanX.DataBean> dataBeanList = dataBeanX.getData();
                            if (dataBeanList != null && dataBeanList.size() > 0) {
                                gotRows = true;
                                if (tx_adapter != null) {
                                    // Replacing on page 1 and appending on later pages keeps rows
                                    // from being duplicated when the first page loads.
                                    if (page == 1) {
                                        tx_adapter.updateUi(dataBeanList);
                                    } else {
                                        tx_adapter.addData(dataBeanList);
                                    }
                                }
                            }
                        }
                    } else {
                        toast(jsonObject.getString("msg"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (!gotRows && page > 1) {
                    page--;
                }
                // Runs after every outcome of the try block, so the list's loading state and the
                // dialog are always cleared.
                load_listview.loadComplete();
                dismissProgressDialog();
            }
        });
    }
}
