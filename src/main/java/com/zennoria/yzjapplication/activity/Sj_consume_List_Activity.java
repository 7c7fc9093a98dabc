/*
 * Lists verification records in three tabs, each an SJ_Goods_Pay_Order fragment that is told which
 * records to show by a code argument of "0", "1" or "2". It also lets the user scan a QR code to
 * verify a coupon. The scan button starts CaptureActivity for a result with request code 1.
 * onActivityResult passes the qr_scan_result string to sure_order, which posts it to
 * trader/suretrader and toasts either the returned data or the server's msg.
 */
package com.zennoria.yzjapplication.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.adapter.Material_PagerAdapter;
import com.zennoria.yzjapplication.base.BaseActivity;
import com.zennoria.yzjapplication.fragment.SJ_Goods_Pay_Order;
import com.zennoria.yzjapplication.net_http.Http_Request;
import com.zennoria.yzjapplication.zxing_sm.CaptureActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/****
 * 订单记录-》二维码扫码--》核销记录
 */
public class Sj_consume_List_Activity extends BaseActivity {
    private Sj_consume_List_Activity instance;
    private TabLayout tabs_lay;
    private ViewPager all_found_page;
    private Material_PagerAdapter adapters;

    @Override
    protected int getLayoutId() {
        instance = this;
        return R.layout.sj_consume_list;
    }

    @Override
    protected void initView() {
        ImageView img_back = find_ViewById(R.id.img_back);
        img_back.setOnClickListener(this);
        tabs_lay = find_ViewById(R.id.tabs_lay);
        all_found_page = find_ViewById(R.id.all_found_page);

        ImageView img_qrew = find_ViewById(R.id.img_qrew);
        img_qrew.setOnClickListener(this);

        initViewPage();
    }

    private void initViewPage() {
        List<String> listStr = new ArrayList<>();
        listStr.add(getString(R.string.pay_1));
        listStr.add(getString(R.string.pay_4));
        listStr.add(getString(R.string.pay_5));

        List<Fragment> fragList = new ArrayList<>();
        // fragList follows listStr by index, so the pay_1 tab gets code "0", pay_4 gets "1" and
        // pay_5 gets "2".
        SJ_Goods_Pay_Order frag_1 = new SJ_Goods_Pay_Order();
        Bundle bundle = new Bundle();
        bundle.putString("code", "0");
        frag_1.setArguments(bundle);

        SJ_Goods_Pay_Order frag_2 = new SJ_Goods_Pay_Order();
        Bundle bundle_1 = new Bundle();
        bundle_1.putString("code", "1");
        frag_2.setArguments(bundle_1);

        SJ_Goods_Pay_Order frag_3 = new SJ_Goods_Pay_Order();
        Bundle bundle_2 = new Bundle();
        bundle_2.putString("code", "2");
        frag_3.setArguments(bundle_2);

        fragList.add(frag_1);
        fragList.add(frag_2);
        fragList.add(frag_3);

        // The adapter is created only when it is null; otherwise the existing adapter is just told
        // to refresh.
        if (adapters == null) {
            adapters = new Material_PagerAdapter(getSupportFragmentManager(), listStr, fragList);
            all_found_page.setAdapter(adapters);
        } else {
            adapters.notifyDataSetChanged();
        }
        // Linked after the adapter is set, so the tabs reflect its pages.
        tabs_lay.setupWithViewPager(all_found_page);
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
            case R.id.img_qrew:
                //二维码扫描
                Intent intent = new Intent(instance, CaptureActivity.class);
                // Request code 1 is the value onActivityResult checks before handling the scan.
                startActivityForResult(intent, 1);
                break;

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handled only for request code 1 with CaptureActivity.RESULT_CODE_QR_SCAN. An empty scan
        // string shows sm_err instead of posting.
        if (requestCode == 1 && resultCode == CaptureActivity.RESULT_CODE_QR_SCAN) {
            Bundle extras = data.getExtras();
            String scanResult = extras.getString("qr_scan_result");
            if (!TextUtils.isEmpty(scanResult)) {
                sure_order(scanResult);
            } else {
                toast(getString(R.string.sm_err));
            }
        }
    }

    /**
     * Sends the scanned text unchanged as the coupon parameter. On code 200 the data field is
     * toasted, and for any other code the msg field is toasted. The progress dialog is closed
     * after a network error, and after parsing even when parsing throws JSONException.
     */
    private void sure_order(String coupon) {
        showPrograssDialog(instance, getString(R.string.loading));
        HashMap<String, String> map = new HashMap<>();
        map.put("coupon", coupon);
        Http_Request.post_Data("trader", "suretrader", map, new Http_Request.Callback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                dismissProgressDialog();
            }

            @Override
            public void onResponse(String res) {
                try {
                    JSONObject jsonObject = new JSONObject(res);
                    if (jsonObject.getInt("code") == 200) {
                        String string = jsonObject.getString("data");
                        toast(string);
                    } else {
                        toast(jsonObject.getString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                dismissProgressDialog();
            }
        });
    }

}
