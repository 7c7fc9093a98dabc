/*
 * Shows the user's orders page by page from the "usershopping"/"order" endpoint and runs the
 * per-order actions the adapter reports through its callback: paying, tracking, refunding,
 * cancelling, confirming and contacting service. page is shared state: pull-to-refresh sets it to
 * 1 and onLoad raises it. Payment, refund, cancel and confirm also reset it to 1 when they
 * succeed, then reload, so after those the list shows only the first page again. Payment content
 * containing "wxpay" opens a web screen, and the list reloads when that screen returns. Other
 * content goes to the Alipay PayTask on a worker thread, whose result comes back through mHandler
 * on the main thread.
 */
package com.zennoria.yzjapplication.exchange;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.activity.NewWebActivity;
import com.zennoria.yzjapplication.alipay.PayResult;
import com.zennoria.yzjapplication.base.BaseActivity;
import com.zennoria.yzjapplication.bean.Ex_Order_Bean;
import com.zennoria.yzjapplication.bean.WuLiu_Bean;
import com.zennoria.yzjapplication.custom.LoadListView;
import com.zennoria.yzjapplication.net_http.Http_Request;
import com.zennoria.yzjapplication.tools.NetWorkUtils;

import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/*
* 订单列表
* */
public class Ex_Order_Activity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, LoadListView.ILoadListener, Ex_Order_Adapter.Ec_OrderCallBack {
    /**
     * Tag for Alipay results posted by go_pay and read in mHandler.
     */
    private static final int SDK_PAY_FLAG = 1;
    private static final int SDK_CHECK_FLAG = 2;

    private Ex_Order_Activity instance;
    private SwipeRefreshLayout swipeLayout;
    private LoadListView load_listview;
    private Ex_Order_Adapter adapter;

    /**
     * 1-based page number sent to the server; for example, two onLoad calls on a fresh list make
     * it 3, and a refresh sets it back to 1.
     */
    private int page = 1;
    /**
     * Rows asked for per request; how many actually come back is up to the server.
     */
    private int pageSize = 20;
    private boolean isRefresh = false;

    @Override
    protected int getLayoutId() {
        instance = this;
        return R.layout.ex_order_lay;
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void initView() {
        ImageView img_back = find_ViewById(R.id.img_back);
        img_back.setOnClickListener(this);


        swipeLayout = find_ViewById(R.id.swipeLayout);
        swipeLayout.setOnRefreshListener(this);
        load_listview = find_ViewById(R.id.load_listview);
        load_listview.setInterface(this);

        adapter = new Ex_Order_Adapter(instance);
        adapter.setCallBack(this);
        load_listview.setAdapter(adapter);

        getData();
    }

    @Override
    protected void initData() {

    }

    private void getData() {
        HashMap<String, String> map = new HashMap<>();
        map.put("page", String.valueOf(page));
        map.put("pagesize", String.valueOf(pageSize));
        // The same callback serves refresh, load-more and the reloads after actions; page is read
        // when the response arrives to decide whether rows replace or extend the adapter.
        Http_Request.post_Data("usershopping", "order", map, new Http_Request.Callback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                load_listview.loadComplete();
                // Undoes the raise made by onLoad: a failed load of page 3 sets page back to 2, so
                // the next scroll asks for page 3 again. Page 1 is never lowered to 0.
                if (page > 1) page--;
            }

            @Override
            public void onResponse(String res) {
                JSONObject jsonObject;
                try {
                    jsonObject = new JSONObject(res);
                    // Codes other than 200 leave the list unchanged and show no message.
                    if (jsonObject.getInt("code") == 200) {
                        Ex_Order_Bean bean = mGson.fromJson(res, Ex_Order_Bean.class);
                        Ex_Order_Bean.DataBeanX dataBeanX = bean.getData();
                        if (dataBeanX != null) {
                            List<Ex_Order_Bean.DataBeanX.DataBean> dataBeanList = dataBeanX.getData();
                            if (dataBeanList != null && (page == 1 || dataBeanList.size() > 0)) {
                                // An empty later page leaves the current rows as they are, while an
                                // empty first page clears the old list.
                                if (page == 1) {
                                    adapter.setData(dataBeanList);
                                } else {
                                    adapter.addData(dataBeanList);
                                }
                                adapter.notifyDataSetChanged();
                            }

                        }

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // loadComplete is called even when the code is not 200 or the JSON fails to parse;
                // onError calls it on a network error.
                load_listview.loadComplete();
            }
        });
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
    public void onRefresh() {
        if (!isRefresh) {
            isRefresh = true;
            if (!NetWorkUtils.isNetWorkAvailable(instance)) {
                swipeLayout.setRefreshing(false);
                isRefresh = false;
                return;
            }
            // Refresh always starts again from the first page, so setData in the response replaces
            // every row loaded so far.
            page = 1;
            getData();
            // The spinner turns off after a fixed 1500 ms, whenever the response arrives; this
            // Handler is created on the main thread, so the Runnable runs there and may touch the
            // view.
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
        // The page is raised before the request and lowered only on failure, so an empty load
        // leaves page pointing past the data that was actually loaded.
        page = page + 1;
        getData();
    }

    @Override
    public void do_work(int type, Ex_Order_Bean.DataBeanX.DataBean dataBean) {
        if (dataBean != null) {
            String sn = dataBean.getOrder_sn();
            if (!TextUtils.isEmpty(sn)) {
                if (type == 0) {
                    String pay_content = dataBean.getPay_content();
                    if (!TextUtils.isEmpty(pay_content)) {
                        // Any pay_content containing "wxpay" is treated as a URL for the web
                        // screen; everything else is passed unchanged as the Alipay order string.
                        if(pay_content.contains("wxpay")){
                            go_wx_pay(pay_content);
                        }else{
                            go_pay(pay_content);
                        }
                    }else{
                        toast("支付链接错误");
                    }
                } else if (type == 1) {
                    showExpress_Dialog(sn);
                }else if (type == 2) {
                    refund_goods(sn);
                }
            }
        }
    }

    private void refund_goods(String sn) {
        // The progress dialog is closed in onResponse, and in onError when the request fails.
        showPrograssDialog(instance, getString(R.string.loading));
        HashMap<String, String> map = new HashMap<>();
        map.put("order_sn", sn);
        Http_Request.post_Data("usershopping", "refund", map, new Http_Request.Callback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                dismissProgressDialog();
                toast("网络异常，请检查重试...");
            }

            @Override
            public void onResponse(String res) {
                // The dialog closes before the body is parsed here, while ok_order, cancle_order
                // and showExpress_Dialog close it after parsing.
                dismissProgressDialog();
                JSONObject jsonObject;
                try {
                    jsonObject = new JSONObject(res);
                    if (jsonObject.getInt("code") == 200) {
                        // On success the server's data field holds the text to show, and the list
                        // reloads from page 1 so the order shows its new state.
                        toast(jsonObject.getString("data"));
                        page=1;
                        getData();
                    } else {
                        toast(jsonObject.getString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

        });
    }

    @Override
    public void do_cancle(Ex_Order_Bean.DataBeanX.DataBean dataBean) {
        if (dataBean != null) {
            String sn = dataBean.getOrder_sn();
            if (!TextUtils.isEmpty(sn)) {
                cancle_order(sn);
            }
        }
    }

    @Override
    public void do_ok(Ex_Order_Bean.DataBeanX.DataBean dataBean) {
        if (dataBean != null) {
            String sn = dataBean.getOrder_sn();
            if (!TextUtils.isEmpty(sn)) {
                ok_order(sn);
            }
        }
    }

    @Override
    public void call_kf(String order_sn) {
        // An empty or null order_sn returns before any dialog is shown or request is sent.
        if(TextUtils.isEmpty(order_sn)){
            return;
        }
        showPrograssDialog(instance, getString(R.string.loading));
        HashMap<String,String> map = new HashMap<>();
        map.put("order_sn",order_sn);
        Http_Request.post_Data("usershopping", "service", map, new Http_Request.Callback() {
            // A failed request only closes the dialog, with no message shown.
            @Override
            public void onError(Call call, Exception e, int id) {
                dismissProgressDialog();
            }

            @Override
            public void onResponse(String res) {
                JSONObject jsonObject;
                try {
                    jsonObject = new JSONObject(res);
                    if (jsonObject.getInt("code") == 200) {
                        // Unlike the other actions, success here shows the data text without
                        // reloading the list.
                        toast(jsonObject.getString("data"));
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

    /**
     * Confirms the order through "sure"; on code 200 it shows the server's data text and reloads
     * from page 1, otherwise it shows msg.
     */
    private void ok_order(String sn) {
        showPrograssDialog(instance, getString(R.string.loading));
        HashMap<String, String> map = new HashMap<>();
        map.put("order_sn", sn);
        Http_Request.post_Data("usershopping", "sure", map, new Http_Request.Callback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                dismissProgressDialog();
                toast("网络异常，请检查重试...");
            }

            @Override
            public void onResponse(String res) {
                JSONObject jsonObject;
                try {
                    jsonObject = new JSONObject(res);
                    if (jsonObject.getInt("code") == 200) {
                        toast(jsonObject.getString("data"));
                        page = 1;
                        getData();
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

    /**
     * Cancels the order through "cancel", handling the response the same way ok_order does.
     */
    private void cancle_order(String sn) {
        showPrograssDialog(instance, getString(R.string.loading));
        HashMap<String, String> map = new HashMap<>();
        map.put("order_sn", sn);
        Http_Request.post_Data("usershopping", "cancel", map, new Http_Request.Callback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                dismissProgressDialog();
                toast("网络异常，请检查重试...");
            }

            @Override
            public void onResponse(String res) {
                JSONObject jsonObject;
                try {
                    jsonObject = new JSONObject(res);
                    if (jsonObject.getInt("code") == 200) {
                        toast(jsonObject.getString("data"));
                        page = 1;
                        getData();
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

    /**
     * Fetches tracking through "poststate" and opens Express_Dialog only when shipping_state has
     * entries. An empty or null list shows a notice, and a null data object shows nothing beyond
     * closing the dialog.
     */
    private void showExpress_Dialog(String sn) {
        showPrograssDialog(instance, getString(R.string.loading));
        HashMap<String, String> map = new HashMap<>();
        map.put("order_sn", sn);
        Http_Request.post_Data("usershopping", "poststate", map, new Http_Request.Callback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                dismissProgressDialog();
                toast("网络异常，请检查重试...");
            }

            @Override
            public void onResponse(String res) {
                JSONObject jsonObject;
                try {
                    jsonObject = new JSONObject(res);
                    if (jsonObject.getInt("code") == 200) {
                        WuLiu_Bean bean = mGson.fromJson(res, WuLiu_Bean.class);
                        WuLiu_Bean.DataBean dataBean = bean.getData();
                        if (dataBean != null) {
                            List<WuLiu_Bean.DataBean.ShippingStateBean> beanList = dataBean.getShipping_state();
                            if (beanList != null && beanList.size() > 0) {
                                show(beanList, dataBean);
                            } else {
                                toast("暂无物流信息");
                            }
                        }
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

    private void show(List<WuLiu_Bean.DataBean.ShippingStateBean> beanList, WuLiu_Bean.DataBean dataBean) {
        Express_Dialog dialog = new Express_Dialog(instance, beanList, dataBean.getShipping_sn(), dataBean.getShipping_com_name());
        // Touching outside the dialog does not close it, so it can only be dismissed by the dialog
        // itself or the back key.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    private void go_wx_pay(String data) {
        // Request code 11 ties this launch to onActivityResult, which reloads from page 1 whatever
        // result the web screen returns.
        startActivityForResult(new Intent(instance, NewWebActivity.class).putExtra("url", data),11);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode and data are not read, so returning from the web payment reloads the list
        // even when the user simply backs out.
        if(requestCode==11){
            page=1;
            getData();
        }

    }

    private void go_pay(String data) {
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(instance);
                // PayTask.pay waits until the Alipay flow ends, so it runs on this new thread; its
                // result string is handed to mHandler so the UI is updated on the main thread.
                String result = alipay.pay(data, true);
                Message msg = mHandler.obtainMessage();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * Created as a field while the activity is constructed on the main thread, so handleMessage
     * runs on the main thread and may touch views and the adapter.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    // PayResult splits the raw string returned by PayTask.pay so its resultStatus
                    // can be compared below.
                    PayResult payResult = new PayResult((String) msg.obj);
                    // 同步返回需要验证的信息
                    payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // A successful payment reloads from page 1 so the paid order shows its new
                        // state.
                        page = 1;
                        getData();
                    } else {
                        // “8000”代表支付结果还在等待确认
                        if (TextUtils.equals(resultStatus, "8000")) {
                            Toast.makeText(instance, "支付结果确认中",
                                    Toast.LENGTH_SHORT).show();
                        } else {
                            // 其他值就可以判断为支付失败
                            Toast.makeText(instance, "支付失败",
                                    Toast.LENGTH_SHORT).show();
                        }
                    }
                    break;
                }
                case SDK_CHECK_FLAG: {
                    // msg.obj is shown as it stands, joined to the prefix.
                    Toast.makeText(instance, "检查结果为：" + msg.obj,
                            Toast.LENGTH_SHORT).show();
                    break;
                }
                case 100:
                    // msg.obj must be a String here, or the cast throws.
                    String err = (String) msg.obj;
                    Toast.makeText(instance, err,
                            Toast.LENGTH_SHORT).show();
                    break;
                case 101:
                    Toast.makeText(instance, "支付成功",
                            Toast.LENGTH_SHORT).show();
                    // Like resultStatus 9000, this case reloads from page 1 after reporting
                    // success.
                    page = 1;
                    getData();
                    break;
                case 102:
                    Toast.makeText(instance, "支付失败，请联系商家",
                            Toast.LENGTH_SHORT).show();
                    break;
                default:
                    break;
            }
        }
    };
}
