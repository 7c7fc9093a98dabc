/*
 * Shows the user's withdrawal history as a paged list. initView binds the LoadListView to a
 * TiXanAdapter, registers this activity as its load listener and fetches page 1; each onLoad then
 * advances page and fetches again. getTX_Data sends a signed, token-authorized GET to
 * account/cashinfo, replacing the rows for page 1 and appending them for later pages.
 */
package com.zennoria.yzjapplication.activity;

import android.view.View;
import android.widget.ImageView;

import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.adapter.TiXanAdapter;
import com.zennoria.yzjapplication.base.BaseActivity;
import com.zennoria.yzjapplication.bean.Configure;
import com.zennoria.yzjapplication.bean.TiXianBean;
import com.zennoria.yzjapplication.bean.UserConfig;
import com.zennoria.yzjapplication.custom.LoadListView;
import com.zennoria.yzjapplication.net_http.Api;
import com.zennoria.yzjapplication.tools.Des3;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.List;

import okhttp3.Call;

import org.json.JSONObject;

/**
 * 提现列表
 */
public class TiXian_ListActivity extends BaseActivity implements LoadListView.ILoadListener{

    private TiXian_ListActivity instance;
    private LoadListView load_listview;
    /**
     * Page number starting at 1, sent as "page" with pageSize rows per request; onLoad increments
     * it and the error path decrements it.
     */
    private int page = 1;
    private int pageSize = 16;
    private TiXanAdapter tx_adapter;
    private UserConfig userConfig;

    @Override
    protected int getLayoutId() {
        instance = this;
        return R.layout.tx_list_lay;
    }

    @Override
    protected void initView() {

        userConfig = UserConfig.instance();

        ImageView back_btn = find_ViewById(R.id.back_btn);
        back_btn.setOnClickListener(this);

        load_listview = find_ViewById(R.id.load_listview);
        load_listview.setInterface(this);
        tx_adapter = new TiXanAdapter(instance);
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
        }
    }

    @Override
    public void onLoad() {
        // The page is advanced before the request and rolled back only on a network error, so an
        // empty page is skipped on the next load.
        page++;
        getTX_Data();
    }

    private void getTX_Data() {

        // A progress dialog opens for every request, and both callbacks close it together with
        // loadComplete, which releases the list's loading state.
        showPrograssDialog(instance, getString(R.string.loading));

        // The sign parameter is Des3.encode applied to "account,cashinfo," followed by
        // Configure.sign_key, and the Authorization header carries the user's token as a Bearer
        // value.
        OkHttpUtils.get().url(Api.BIZ + "account/cashinfo")
                .addParams("page", String.valueOf(page))
                .addParams("pagesize", String.valueOf(pageSize))
                .addParams("user_id", userConfig.uid)
                .addParams("exchange_gold", "true")
                .addParams("mobile_globle_model","android")
                .addParams("sign", Des3.encode("account,cashinfo," + Configure.sign_key))
                .addHeader("Authorization", "Bearer " + userConfig.token)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // Rolling back keeps a failed page from being skipped: if page 3 fails, page
                // returns to 2 and the next onLoad asks for 3 again. Page 1 is never decremented.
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

                        TiXianBean tiXianBean = mGson.fromJson(response, TiXianBean.class);
                        TiXianBean.DataBeanX dataBeanX = tiXianBean.getData();

                        if(dataBeanX != null){
                            List<TiXianBean.DataBeanX.DataBean> dataBeanList = dataBeanX.getData();
                            if (dataBeanList != null && dataBeanList.size() > 0) {
                                if(tx_adapter != null){
                                    // Page 1 replaces the adapter's rows, as on first open, and
                                    // later pages are appended; an empty or missing list leaves
                                    // the rows unchanged.
                                    if(page == 1){
                                        tx_adapter.updateUi(dataBeanList);
                                    }else{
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

                // Placed after the try/catch, so a parse failure still ends the load and closes
                // the dialog.
                load_listview.loadComplete();
                dismissProgressDialog();

            }
        });

    }

}
