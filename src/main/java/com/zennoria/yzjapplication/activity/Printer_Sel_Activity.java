/*
 * Lets the user pick a printer model from a server list and then register a printer of that model
 * by scanning its QR code. On start the model list is fetched and bound to the list view. Tapping
 * a row stores that row's model in sn and opens the scanner for a result. A non-empty scan result
 * is posted by add_sn together with the stored model, and a 200 reply closes the screen with
 * RESULT_OK after half a second. Pull-to-refresh refetches the model list, with isRefresh making
 * overlapping pulls do nothing.
 */
package com.zennoria.yzjapplication.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.adapter.Printer_Sel_Adapter;
import com.zennoria.yzjapplication.base.BaseActivity;
import com.zennoria.yzjapplication.bean.Printer_Sn_Bean;
import com.zennoria.yzjapplication.custom.LoadListView;
import com.zennoria.yzjapplication.net_http.Http_Request;
import com.zennoria.yzjapplication.tools.NetWorkUtils;
import com.zennoria.yzjapplication.zxing_sm.CaptureActivity;

import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 选择新增打印机printer_sel_lay
 */
public class Printer_Sel_Activity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, LoadListView.ILoadListener {

    /**
     * Assigned in getLayoutId and used as the Context for the scanner intent, the adapter and the
     * progress dialog.
     */
    private Printer_Sel_Activity instance;
    /**
     * Replaced by each successful model-list response; row positions index straight into it, so it
     * has to hold the same items the adapter shows.
     */
    private List<Printer_Sn_Bean.DataBean> dataBeanList;
    /**
     * True while a pull-to-refresh is running; cleared 1.5 seconds later, or at once when there is
     * no network.
     */
    private boolean isRefresh;
    private SwipeRefreshLayout swipeLayout;
    private LoadListView load_listview;
    /**
     * Model of the last tapped row; it survives the scanner round trip and is sent as pr_model by
     * add_sn.
     */
    private String sn;

    @Override
    protected int getLayoutId() {
        instance = this;
        return R.layout.printer_sel_lay;
    }

    @Override
    protected void initView() {
        ImageView img_back = find_ViewById(R.id.img_back);
        img_back.setOnClickListener(this);


        swipeLayout = find_ViewById(R.id.swipeLayout);
        swipeLayout.setOnRefreshListener(this);
        load_listview = find_ViewById(R.id.load_listview);
        load_listview.setInterface(this);
        // A tap reads dataBeanList by position, so a tap before any list has arrived throws and
        // the catch below swallows it.
        load_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                try {
                    //获取打印机型号
                    Printer_Sn_Bean.DataBean dataBean = dataBeanList.get(position);
                    sn = dataBean.getModel();
                    // Rows with an empty model do nothing, so the scanner only opens once sn holds
                    // a model.
                    if (!TextUtils.isEmpty(sn)) {
                        //跳入扫码页面
                        Intent intent = new Intent(instance, CaptureActivity.class);
                        // Request code 1 is the one matched in onActivityResult.
                        startActivityForResult(intent, 1);
                    }
                } catch (Exception e) {
                    //什么都不干
                }

            }
        });
        // Initial model-list load; onRefresh reuses the same request.
        getData();
    }

    private void getData() {
        // No parameters are sent. The reply is parsed twice: first as JSON to check code, then
        // with Gson into the bean.
        Http_Request.post_Data("trader", "printermodel", new Http_Request.Callback() {
            // A failed request changes nothing on screen and does not call loadComplete.
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String res) {//获取打印机型号列表
                try {
                    JSONObject jsonObject = new JSONObject(res);
                    if (jsonObject.getInt("code") == 200) {
                        Printer_Sn_Bean printer_sn_bean = mGson.fromJson(res, Printer_Sn_Bean.class);
                        dataBeanList = printer_sn_bean.getData();
                        // Only a non-empty list installs an adapter; otherwise whatever adapter
                        // was set before stays on screen.
                        if (dataBeanList != null && dataBeanList.size() > 0) {
                            // Each successful load builds a new adapter instead of notifying an
                            // existing one.
                            Printer_Sel_Adapter adapter = new Printer_Sel_Adapter(instance, dataBeanList);
                            load_listview.setAdapter(adapter);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Runs after every response, whether or not it parsed, but not after onError.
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
        switch (v.getId()) {
            case R.id.img_back://返回
                finish();
                break;
        }
    }

    @Override
    public void onRefresh() {
        // A second pull while isRefresh is set is ignored.
        if (!isRefresh) {
            isRefresh = true;
            if (!NetWorkUtils.isNetWorkAvailable(instance)) {
                swipeLayout.setRefreshing(false);//停止加载
                isRefresh = false;
                return;
            }
            // The spinner stops on a fixed 1500 ms timer, whenever the response actually arrives.
            getData();
            // new Handler() binds to the calling thread's looper; onRefresh runs on the UI thread,
            // so the Runnable does too.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    swipeLayout.setRefreshing(false);
                    isRefresh = false;
                }
            }, 1500);
        }
    }

    @Override
    public void onLoad() {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 1 with the scanner's own result code is handled; any other result, such as
        // a cancelled scan, is ignored.
        if (requestCode == 1 && resultCode == CaptureActivity.RESULT_CODE_QR_SCAN) {
            //扫码成功后
            Bundle bundle = data.getExtras();
            // The scanned text comes from the qr_scan_result extra.
            String scanResult = bundle.getString("qr_scan_result");
            if (!TextUtils.isEmpty(scanResult)) {
                toast(getString(R.string.sm_suc));
                add_sn(scanResult);
            } else {
                toast(getString(R.string.sm_err));
            }
        }
    }

    /**
     * Posts the scanned QR content together with the model chosen earlier, so sn must still hold
     * that model.
     */
    private void add_sn(String scanResult) {
        showPrograssDialog(instance, getString(R.string.loading));

        HashMap<String, String> map = new HashMap<>();
        map.put("orcode", scanResult);//扫码后得到二维码
        map.put("pr_model", sn);//获取的打印机型号
        Http_Request.post_Data("trader", "printeradd", map, new Http_Request.Callback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                dismissProgressDialog();
                toast("网络异常，请检查重试...");
            }

            @Override
            public void onResponse(String res) {//接收网络返回数据
                // Both onResponse and onError close the dialog.
                dismissProgressDialog();
                try {
                    JSONObject jsonObject = new JSONObject(res);
                    // On code 200 the server's data string is shown as the toast.
                    if (jsonObject.getInt("code") == 200) {
                        toast(jsonObject.getString("data"));
                        // Closing waits 500 ms so the toast appears first; if mhandler is null the
                        // screen stays open.
                        if (mhandler != null) {
                            mhandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    // RESULT_OK tells the launching screen that a printer was
                                    // added.
                                    setResult(RESULT_OK);
                                    finish();
                                }
                            }, 500);
                        }
                    } else {
                        // Any other code shows the server's msg text and keeps the screen open.
                        toast(jsonObject.getString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
