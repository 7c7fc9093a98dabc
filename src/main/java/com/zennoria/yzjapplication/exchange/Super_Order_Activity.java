/*
 * Shows the user's paged list of supermarket orders and runs the actions offered on each row.
 * getData posts the shared page counter to the "supershopping"/"order" endpoint and fills
 * Ex_Order_Adapter; pull-to-refresh resets the counter to 1, and load-more raises it. The adapter
 * calls back into do_work, do_cancle, do_ok and call_kf, which post the order_sn to other
 * endpoints, and most of them reload page 1 on success. Payment goes either to NewWebActivity with
 * request code 11 or to the Alipay SDK on a worker thread. The Alipay result comes back to the
 * main thread through mHandler, and a successful payment also reloads page 1.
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

/**
 * 超市购 订单
 *
 */
public class Super_Order_Activity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener,
        LoadListView.ILoadListener, Ex_Order_Adapter.Ec_OrderCallBack {
    private LoadListView load_listview;
    /**
     * Page number that getData sends, starting at 1. onLoad raises it before fetching, onError
     * lowers it again, and refresh, successful actions and payment returns reset it to 1.
     */
    private int page = 1;
    private int pageSize = 20;
    /**
     * Set in getLayoutId. It is the Context for the adapter, dialogs, toasts and PayTask, and the
     * anonymous callbacks and the handler use it.
     */
    private Super_Order_Activity instance;
    private Ex_Order_Adapter adapter;
    /**
     * Re-entry guard for onRefresh. It stays true until the 1500 ms timer clears it, so pulls made
     * in that window are ignored.
     */
    private boolean isRefresh = false;
    private SwipeRefreshLayout swipeLayout;


    @Override
    protected int getLayoutId() {
        instance = this;
        return R.layout.ex_order_lay;
    }

    @Override
    protected void initView() {
        ImageView img_back = (ImageView) find_ViewById(R.id.img_back);
        img_back.setOnClickListener(this);
        swipeLayout = (SwipeRefreshLayout) find_ViewById(R.id.swipeLayout);
        /**
         * 第一步：设置监听事件
         */
        swipeLayout.setOnRefreshListener(this);
        load_listview = (LoadListView) find_ViewById(R.id.load_listview);
        load_listview.setInterface(this);
        // The adapter reports row actions back through setCallBack(this). The first getData call
        // then loads page 1 into it.
        adapter = new Ex_Order_Adapter(instance);
        adapter.setCallBack(this);
        load_listview.setAdapter(adapter);
        getData();

    }

    /**
     * Posts page and pagesize. On code 200 the whole response body is mapped by Gson into
     * Ex_Order_Bean, and the list is read from data.data. Page 1 replaces the adapter's contents
     * and later pages are appended. A missing data object or list leaves the adapter untouched.
     */
    private void getData() {
        HashMap<String, String> map = new HashMap<>();
        map.put("page", String.valueOf(page));
        map.put("pagesize", String.valueOf(pageSize));
        Http_Request.post_Data("supershopping", "order", map, new Http_Request.Callback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // loadComplete runs on both the error path and the response path, so LoadListView
                // always leaves its loading state.
                load_listview.loadComplete();
                // Undoes the increment from onLoad so the same page is requested again next time.
                // For example, a load-more moves page from 2 to 3, the request fails, and page
                // goes back to 2; the next onLoad asks for 3 again. Page 1 never drops below 1.
                if (page > 1) page--;
            }

            @Override
            public void onResponse(String res) {
                try {
                    JSONObject jsonObject = new JSONObject(res);
                    int code = jsonObject.getInt("code");
                    if (code == 200) {
                        Ex_Order_Bean bean = mGson.fromJson(res, Ex_Order_Bean.class);
                        Ex_Order_Bean.DataBeanX dataBeanX = bean.getData();
                        if (dataBeanX != null) {
                            List<Ex_Order_Bean.DataBeanX.DataBean> dataBeanList = dataBeanX.getData();
                            if (dataBeanList != null) {
                                // An empty first page clears the old list.
                                if (dataBeanList.size() > 0 || page == 1) {
                                    if (page == 1) {
                                        adapter.setData(dataBeanList);
                                    } else {
                                        adapter.addData(dataBeanList);
                                    }
                                    adapter.notifyDataSetChanged();
                                }
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Runs after the try block, so it also covers non-200 codes and JSON parse
                // failures.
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
            case R.id.img_back://退出
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onRefresh() {
        if (!isRefresh) {
            isRefresh = true;
            // With no network, the spinner is stopped and the guard released at once, and no
            // request is made.
            if (!NetWorkUtils.isNetWorkAvailable(instance)) {
                swipeLayout.setRefreshing(false);
                isRefresh = false;
                return;
            }
            /**
             * 第二步 收到onRefresh通知后，开始执行具体的刷新逻辑，逻辑完成后，停止刷新
             */
            page = 1;
            getData();
            // 延迟后结束刷新状态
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
        // The page is raised before the request. The onError path in getData lowers it again if
        // the request fails.
        page++;
        getData();
    }

    @Override
    public void do_work(int type, Ex_Order_Bean.DataBeanX.DataBean dataBean) {
        if (dataBean == null) {
            return;
        }
        String sn = dataBean.getOrder_sn();
        if (TextUtils.isEmpty(sn)) {
            return;
        }

        if (type == 0) {//去支付
            String pay_content = dataBean.getPay_content();
            if (TextUtils.isEmpty(pay_content)) {
                toast("支付链接错误");
                return;
            }
            if (pay_content.contains("wxpay")) {
                go_wx_pay(pay_content);
            } else {
                go_pay(pay_content);
            }
        } else if (type == 1) {//查看物流
            showExpress_Dialog(sn);
        } else if (type == 2) {//退款申请
            refund_goods(sn);
        }
    }

    /**
     * Posts the order number to "refund". The progress dialog is dismissed before parsing. On code
     * 200 the "data" text is toasted and page 1 is reloaded, so the row shows its new status; any
     * other code toasts "msg".
     */
    private void refund_goods(String sn) {
        showPrograssDialog(instance, getString(R.string.loading));
        HashMap<String, String> map = new HashMap<>();
        map.put("order_sn", sn);
        Http_Request.post_Data("supershopping", "refund", map, new Http_Request.Callback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                dismissProgressDialog();
                toast("网络异常，请检查重试...");
            }

            @Override
            public void onResponse(String res) {
                dismissProgressDialog();
                try {
                    JSONObject jsonObject = new JSONObject(res);
                    int code = jsonObject.getInt("code");
                    if (code == 200) {
                        // getString throws JSONException if the key is absent. The catch below
                        // only logs it, so no toast appears.
                        toast(jsonObject.getString("data"));
                        page = 1;
                        getData();
                    } else {
                        toast(jsonObject.getString("msg"));
                    }
                } catch (
                        JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void do_cancle(Ex_Order_Bean.DataBeanX.DataBean dataBean) {
        if (dataBean == null) {
            return;
        }
        String sn = dataBean.getOrder_sn();
        if (TextUtils.isEmpty(sn)) {
            return;
        }
        cancle_order(sn);
    }

    @Override
    public void do_ok(Ex_Order_Bean.DataBeanX.DataBean dataBean) {
        if (dataBean == null) {
            return;
        }
        String sn = dataBean.getOrder_sn();
        if (TextUtils.isEmpty(sn)) {
            return;
        }
        ok_order(sn);
    }

    @Override
    public void call_kf(String order_sn) {
        if (TextUtils.isEmpty(order_sn)) {
            return;
        }
        showPrograssDialog(instance, getString(R.string.loading));
        HashMap<String, String> map = new HashMap<>();
        map.put("order_sn", order_sn);
        Http_Request.post_Data("supershopping", "service", map, new Http_Request.Callback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                dismissProgressDialog();
            }

            @Override
            public void onResponse(String res) {
                try {
                    JSONObject jsonObject = new JSONObject(res);
                    int code = jsonObject.getInt("code");
                    if (code == 200) {
                        toast(jsonObject.getString("data"));
                    } else {
                        toast(jsonObject.getString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Dismissed after the try block, so the dialog also closes when the body cannot be
                // parsed.
                dismissProgressDialog();
            }
        });
    }

    /**
     * Follows the same request, toast and reload-page-1 pattern as cancle_order, against the
     * "sure" endpoint.
     */
    private void ok_order(String sn) {
        showPrograssDialog(instance, getString(R.string.loading));
        HashMap<String, String> map = new HashMap<>();
        map.put("order_sn", sn);
        Http_Request.post_Data("supershopping", "sure", map, new Http_Request.Callback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                dismissProgressDialog();
                toast("网络异常，请检查重试...");
            }

            @Override
            public void onResponse(String res) {
                try {
                    JSONObject jsonObject = new JSONObject(res);
                    int code = jsonObject.getInt("code");
                    if (code == 200) {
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
     * Posts to "cancel". On code 200 it reloads page 1, so the cancelled order's row is refreshed
     * from the server.
     */
    private void cancle_order(String sn) {
        showPrograssDialog(instance, getString(R.string.loading));
        HashMap<String, String> map = new HashMap<>();
        map.put("order_sn", sn);
        Http_Request.post_Data("supershopping", "cancel", map, new Http_Request.Callback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                dismissProgressDialog();
                toast("网络异常，请检查重试...");
            }

            @Override
            public void onResponse(String res) {
                try {
                    JSONObject jsonObject = new JSONObject(res);
                    int code = jsonObject.getInt("code");
                    if (code == 200) {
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
     * Fetches the order's shipping state from "poststate". The dialog opens only when
     * shipping_state holds at least one entry, and an empty list gives a toast. If data is null,
     * the only visible effect is the dismissed progress dialog.
     */
    private void showExpress_Dialog(String sn) {
        showPrograssDialog(instance, getString(R.string.loading));
        HashMap<String, String> map = new HashMap<>();
        map.put("order_sn", sn);
        Http_Request.post_Data("supershopping", "poststate", map, new Http_Request.Callback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                dismissProgressDialog();
                toast("网络异常，请检查重试...");
            }

            @Override
            public void onResponse(String res) {
                try {
                    JSONObject jsonObject = new JSONObject(res);
                    int code = jsonObject.getInt("code");
                    if (code == 200) {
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
        // Besides the state list, the dialog gets the tracking number and carrier name from the
        // same response. Touching outside it does not close it.
        Express_Dialog dialog = new Express_Dialog(instance, beanList, dataBean.getShipping_sn(), dataBean.getShipping_com_name());
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    private void go_wx_pay(String data) {
        // Request code 11 is matched in onActivityResult, which reloads page 1 when this page
        // returns.
        startActivityForResult(new Intent(instance, NewWebActivity.class).putExtra("url", data), 11);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode is not checked, so closing the page by any means triggers a page-1 reload.
        if (requestCode == 11) {
            page = 1;
            getData();
        }
    }

    /**
     * PayTask.pay blocks until the payment flow ends, so it runs on a new thread. Its raw result
     * string is passed to mHandler as a message with what set to 1, to be handled on the thread
     * that owns the handler.
     */
    private void go_pay(final String data) {
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                PayTask alipay = new PayTask(instance);
                String result = alipay.pay(data, true);

                // obtainMessage ties the message to mHandler, so sendMessage delivers it to
                // handleMessage below.
                Message msg = mHandler.obtainMessage();
                msg.what = 1;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };

            // 必须异步调用
            Thread payThread = new Thread(payRunnable);
            payThread.start();
    }

    /**
     * The no-argument Handler binds to the looper of the thread that creates the activity, so
     * handleMessage runs there, where the toasts and adapter updates happen.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            int what = msg.what;
            switch (what) {
                case 1:
                    // PayResult parses the raw SDK string. The return value of getResult is not
                    // used; only resultStatus decides what happens next.
                    PayResult payResult = new PayResult((String) msg.obj);
                    /**
                     * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    payResult.getResult();// 同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                        page = 1;
                        // Only this status reloads page 1 so the paid order's new state is
                        // fetched. Other statuses only show a toast.
                        getData();
                    } else {
                        // 判断resultStatus 为非"9000"则代表可能支付失败
                        // "8000"代表支付结果因为支付渠道原因或者系统原因还在等待支付结果确认，最终交易是否成功以服务端异步通知为准（小概率状态）
                        if (TextUtils.equals(resultStatus, "8000")) {
                            Toast.makeText(instance, "支付结果确认中", Toast.LENGTH_SHORT)
                                    .show();

                        } else {
                            // 其他值就可以判断为支付失败，包括用户主动取消支付，或者系统返回的错误
                            Toast.makeText(instance, "支付失败", Toast.LENGTH_SHORT).show();

                        }
                    }
                    break;
                case 2:
                    Toast.makeText(instance, "检查结果为：" + msg.obj, Toast.LENGTH_SHORT).show();
                    break;
                default:
                    switch (what) {
                        case 100:
                            String str = (String) msg.obj;
                            Toast.makeText(instance, str, Toast.LENGTH_SHORT).show();
                            break;
                        case 101:
                            Toast.makeText(instance, "支付成功", Toast.LENGTH_SHORT).show();
                            page = 1;
                            getData();
                            break;
                        case 102:
                            Toast.makeText(instance, "支付失败，请联系商家", Toast.LENGTH_SHORT).show();

                            break;
                        default:

                            break;
                    }
                    break;
            }

        }
    };


}
