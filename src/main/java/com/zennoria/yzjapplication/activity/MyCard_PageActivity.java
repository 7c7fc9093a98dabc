/*
 * Shows the signed-in user's cards in a paged list and opens a coupon dialog when the list adapter
 * reports a card's serial. getLayoutId caches the activity and user config, and initView wires the
 * back button, the list's load-more listener and the adapter, then requests page 1. Each request
 * to the "account/cardinfo" endpoint carries the current page number. Page 1 replaces the
 * adapter's rows and later pages append to them. onLoad moves the counter forward, and a failed
 * request moves it back so the same page is asked for again.
 */
package com.zennoria.yzjapplication.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.adapter.Card_PageAdapter;
import com.zennoria.yzjapplication.base.BaseActivity;
import com.zennoria.yzjapplication.bean.CardInfo_Bean;
import com.zennoria.yzjapplication.bean.Configure;
import com.zennoria.yzjapplication.bean.UserConfig;
import com.zennoria.yzjapplication.custom.Coupon_Show_Dialog;
import com.zennoria.yzjapplication.custom.LoadListView;
import com.zennoria.yzjapplication.net_http.Api;
import com.zennoria.yzjapplication.tools.Des3;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.List;

import okhttp3.Call;

import org.json.JSONObject;

public class MyCard_PageActivity extends BaseActivity implements LoadListView.ILoadListener, Card_PageAdapter.CP_CallBack {
    private MyCard_PageActivity instance;

    private ImageView img_back;
    private LoadListView load_listview;
    /**
     * One-based page number sent as "page". A value of 1 means the response replaces the list;
     * anything higher means it is appended.
     */
    private int page = 1;
    /**
     * Sent as "pagesize" on every request; it never changes.
     */
    private int pageSize = 16;
    private Card_PageAdapter adapter;
    private UserConfig userConfig;

    @Override
    protected int getLayoutId() {
        // initView and getData read instance and userConfig, so both must be set here before
        // either of them runs.
        instance = this;
        userConfig = UserConfig.instance();
        return R.layout.my_card_lay;
    }

    @Override
    protected void initView() {
        img_back = (ImageView) find_ViewById(R.id.img_back);
        img_back.setOnClickListener(this);
        load_listview = (LoadListView) find_ViewById(R.id.load_listview);
        load_listview.setInterface(this);
        adapter = new Card_PageAdapter(instance);
        adapter.setCallBack(this);
        load_listview.setAdapter(adapter);
        getData();
    }


    /**
     * 获取卡券数据
     */
    private void getData() {
        // Each request shows the progress dialog, and both callbacks dismiss it.
        showPrograssDialog(instance, getString(R.string.loading));
        OkHttpUtils.post()
                .url(Api.BIZ + "account/cardinfo")
                .addParams("sign", Des3.encode("account,cardinfo," + Configure.sign_key))
                .addParams("page", String.valueOf(page))
                .addParams("pagesize", String.valueOf(pageSize))
                .addParams("exchange_gold", "true")
                .addParams("mobile_globle_model", "android")
                .addHeader("Authorization", "Bearer " + userConfig.token)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        dismissProgressDialog();
                        load_listview.loadComplete();
                        // This undoes the increment made by onLoad. For example, if page 2 fails,
                        // page returns to 1, and the next scroll asks for page 2 again. Page 1
                        // never drops below 1.
                        if (page > 1) page--;
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject obj = new JSONObject(response);
                            // Only code 200 is turned into a bean. Other codes, and parse errors
                            // swallowed by the catch below, leave the adapter unchanged.
                            if (obj.getInt("code") == 200) {
                                CardInfo_Bean cardInfo_bean = mGson.fromJson(response, CardInfo_Bean.class);
                                List<CardInfo_Bean.DataBean> dataBeans = cardInfo_bean.getData();
                                // A null or empty page changes nothing and does not roll the
                                // counter back, so the next onLoad asks for the page after it.
                                if (dataBeans != null && dataBeans.size() > 0) {
                                    if (page == 1)
                                        adapter.setData(dataBeans);
                                    else
                                        adapter.addData(dataBeans);
                                    adapter.notifyDataSetChanged();
                                }
                            }
                        } catch (Exception e) {
                        }
                        // These lines sit after the try/catch, so the dialog is closed and the
                        // list leaves its loading state on every response, even an unparseable
                        // one.
                        dismissProgressDialog();
                        load_listview.loadComplete();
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
        if (v.getId() == R.id.img_back)
            finish();
    }

    @Override
    public void onLoad() {
        // The counter grows here (a failed request steps it back); there is no end-of-data check,
        // so each scroll to the end issues another request.
        page++;
        getData();
    }

    @Override
    public void setSN(String sn, String title) {
        // Adapter callback. A null or empty serial opens no dialog.
        if (!(TextUtils.isEmpty(sn))) {
            showCouponDialog(sn, title);
        }
    }


    /**
     * 优惠券 对话框
     */
    private void showCouponDialog(String sn, String title) {
        Coupon_Show_Dialog mdialog = new Coupon_Show_Dialog(instance, sn, title);
        // The user must close the coupon dialog through its own controls; touching outside it does
        // nothing.
        mdialog.setCanceledOnTouchOutside(false);
        mdialog.show();
    }

}
