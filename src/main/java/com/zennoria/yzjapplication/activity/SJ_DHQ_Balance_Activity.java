/*
 * Shows the merchant's balance of the shop currency together with a paged history of its changes.
 * The balance comes in as the "sj_quan_num" intent extra and is displayed as given, while the
 * title and label both format R.string.dhq_ye with Api.shopMoneyName. initView loads page 1 of the
 * history. Each onLoad from LoadListView then advances the page counter and calls getData for the
 * next page of 20 rows.
 */
package com.zennoria.yzjapplication.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.adapter.SJ_DHQ_LogAdapter;
import com.zennoria.yzjapplication.base.BaseActivity;
import com.zennoria.yzjapplication.bean.SJ_Get_LogBean;
import com.zennoria.yzjapplication.bean.UserConfig;
import com.zennoria.yzjapplication.custom.LoadListView;
import com.zennoria.yzjapplication.net_http.Api;
import com.zennoria.yzjapplication.net_http.Http_Request;

import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 余额及明细记录
 */

public class SJ_DHQ_Balance_Activity extends BaseActivity implements LoadListView.ILoadListener {

    /**
     * The activity itself, used as the adapter's Context; assigned in getLayoutId before initView
     * uses it.
     */
    private SJ_DHQ_Balance_Activity instance;
    private UserConfig userConfig;
    private SJ_DHQ_LogAdapter adapter;

    private LoadListView load_listview;

    @Override
    protected int getLayoutId() {
        instance = this;
        userConfig = UserConfig.instance();
        return R.layout.sj_dhq_lay;
    }

    @Override
    protected void initView() {
        TextView tx_num = (TextView) find_ViewById(R.id.tx_num);
        TextView tx_account = (TextView) find_ViewById(R.id.tx_account);
        tx_account.setText("账号：" + userConfig.phone);

        ImageView img_back = (ImageView) find_ViewById(R.id.img_back);
        img_back.setOnClickListener(this);

        TextView tx_title = (TextView) find_ViewById(R.id.tx_title);
        TextView tx_name = (TextView) find_ViewById(R.id.tx_name);
        tx_title.setText(String.format(getString(R.string.dhq_ye), Api.shopMoneyName));
        tx_name.setText(String.format(getString(R.string.dhq_ye), Api.shopMoneyName));
        String sj_quan_num = getIntent().getStringExtra("sj_quan_num");
        tx_num.setText(sj_quan_num);

        load_listview = (LoadListView) find_ViewById(R.id.load_listview);
        load_listview.setInterface(this);
        adapter = new SJ_DHQ_LogAdapter(instance);
        load_listview.setAdapter(adapter);

        getData();
    }

    /**
     * page is 1-based. onLoad raises it before fetching, and onError lowers it again: if page 3
     * fails, page returns to 2 and the next scroll requests page 3 again. It never drops below 1.
     */
    private int page = 1, pageSize = 20;

    /**
     * 分页获取明细记录
     */
    private void getData() {
        // The request asks for the trader's log, one page of pageSize rows at a time.
        HashMap<String, String> map = new HashMap<>();
        map.put("page", String.valueOf(page));
        map.put("pagesize", String.valueOf(pageSize));
        map.put("ctype", "trader_info");
        map.put("user_type", "trader");
        Http_Request.post_Data("extra", "preshopmoneylog", map, new Http_Request.Callback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                if (page > 1) {
                    page--;
                }
                load_listview.loadComplete();
            }

            @Override
            public void onResponse(String res) {
                try {
                    JSONObject obj = new JSONObject(res);
                    if (obj.getInt("code") == 200) {
                        SJ_Get_LogBean bean = mGson.fromJson(res, SJ_Get_LogBean.class);
                        List<SJ_Get_LogBean.DataBean> dataBeans = bean.getData();
                        // A null or empty list leaves the adapter untouched; otherwise page 1
                        // replaces the rows and later pages append to them.
                        if (dataBeans != null && dataBeans.size() > 0) {
                            if (page == 1) {
                                adapter.setData(dataBeans);
                            } else {
                                adapter.addData(dataBeans);
                            }
                            adapter.notifyDataSetChanged();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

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
        // The counter is raised before the request so getData sends the next page; onError undoes
        // the increment on failure.
        page++;
        getData();
    }

}
