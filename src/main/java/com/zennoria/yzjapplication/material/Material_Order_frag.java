/*
 * Shows the user's material-shop orders as a paged list and runs the actions offered on each
 * order. getData posts to servergoods/orderlist and fills the adapter. Pull-to-refresh resets page
 * to 1, and the list's load callback advances it. The adapter calls back into order_pay and
 * order_do with the tapped bean, and these pick confirm, cancel, logistics or Alipay from
 * pay_status and order_status. A confirm, a cancel or a successful payment sets page back to 1 and
 * reloads. Payment runs on a worker thread and reports to mHandler.
 */
package com.zennoria.yzjapplication.material;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.google.gson.Gson;
import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.alipay.PayResult;
import com.zennoria.yzjapplication.base.BaseLazyFragment;
import com.zennoria.yzjapplication.bean.Material_Order_Bean;
import com.zennoria.yzjapplication.bean.WuLiu_Bean;
import com.zennoria.yzjapplication.custom.LoadListView;
import com.zennoria.yzjapplication.exchange.Express_Dialog;
import com.zennoria.yzjapplication.net_http.Http_Request;
import com.zennoria.yzjapplication.tools.NetWorkUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Material_Order_frag extends BaseLazyFragment implements SwipeRefreshLayout.OnRefreshListener, LoadListView.ILoadListener, Material_Order_Adapter.Order_Do_Call {

    /**
     * Current 1-based page. onLoad raises it before the request and onError lowers it again when
     * above 1, so a failed load-more retries the same page: page 3 fails, drops back to 2, and the
     * next onLoad asks for 3 again.
     */
    private int page = 1;
    private int pagesize = 20;
    /**
     * Guards onRefresh against repeated pulls; it is cleared by a runnable 1500 ms later, whether
     * or not the reply has arrived.
     */
    private boolean isRefresh;
    private SwipeRefreshLayout swipeLayout;
    private LoadListView load_listview;
    private Material_Order_Adapter adapter;
    private Gson gson;
    /**
     * Status filter taken from the "index" argument; 0 means no "status" parameter is sent.
     */
    private int index;

    @Override
    protected int setLayout() {
        return R.layout.shop_order_frag;
    }

    @Override
    protected void initView(View view) {
        gson = new Gson();
        Bundle bundle = getArguments();
        if (bundle != null) {
            // A missing key gives 0, so every order is listed.
            index = bundle.getInt("index", 0);
        }

        swipeLayout = view.findViewById(R.id.swipeLayout);
        swipeLayout.setOnRefreshListener(this);

        load_listview = view.findViewById(R.id.load_listview);
        load_listview.setInterface(this);
        adapter = new Material_Order_Adapter(getActivity());
        adapter.setOrder_do_call(this);
        load_listview.setAdapter(adapter);
        // First load, with page still at its initial value of 1.
        getData();
    }

    /**
     * Requests page "page" of size "pagesize". Page 1 replaces the adapter data, even when it is
     * empty, and later pages append to it. An empty later page or a non-200 reply leaves the list
     * unchanged.
     */
    private void getData() {
        HashMap<String, String> map = new HashMap<>();
        map.put("page", String.valueOf(page));
        map.put("pagesize", String.valueOf(pagesize));
        if (index != 0) {
            map.put("status", String.valueOf(index));
        }

        Http_Request.post_Data("servergoods", "orderlist", map, new Http_Request.Callback() {

            @Override
            public void onError(Call call, Exception e, int id) {
                // loadComplete is called on both error and response so the list's loading state
                // ends either way.
                load_listview.loadComplete();
                if (page > 1) page--;
            }

            @Override
            public void onResponse(String res) {
                load_listview.loadComplete();
                try {
                    JSONObject jsonObject = new JSONObject(res);
                    int code = jsonObject.getInt("code");
                    if (code == 200) {
                        JSONArray data_arr = jsonObject.getJSONArray("data");
                        if (data_arr.length() > 0 || page == 1) {
                            List<Material_Order_Bean.DataBean> dataBeanList = new ArrayList<>();
                            for (int i = 0; i < data_arr.length(); i++) {
                                JSONObject json = (JSONObject) data_arr.get(i);
                                Material_Order_Bean.DataBean bean = gson.fromJson(json.toString(), Material_Order_Bean.DataBean.class);
                                // goods_attr is kept as its raw JSON text through setGoods_arr; if
                                // it is present but not an object, getJSONObject throws, the error
                                // is swallowed and the bean stays as Gson built it.
                                if (json.has("goods_attr")) {
                                    try {
                                        JSONObject arrt = json.getJSONObject("goods_attr");
                                        bean.setGoods_arr(arrt.toString());
                                    } catch (Exception e) {
                                    }
                                }
                                dataBeanList.add(bean);
                            }
                            // Page 1 replaces the adapter data, which also clears old rows when
                            // the first page is empty; later pages append.
                            if (page == 1) {
                                adapter.setData(dataBeanList);
                            } else {
                                adapter.addData(dataBeanList);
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
    public void onRefresh() {
        if (!isRefresh) {
            // Set before the network check so that both the offline path and the delayed runnable
            // must clear it.
            isRefresh = true;
            boolean network = NetWorkUtils.isNetWorkAvailable(getActivity());
            if (!network) {
                swipeLayout.setRefreshing(false);
                isRefresh = false;
                return;
            }
            // Reset before the request so the response takes the replace branch in getData.
            page = 1;
            getData();
            // The spinner is hidden after a fixed 1500 ms, not when the response arrives.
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
        // Raised before the request; getData's onError lowers it again on failure.
        page++;
        getData();
    }

    @Override
    public void order_pay(Material_Order_Bean.DataBean dataBean) {
        // With pay_status "1", only order_status "2" or "3" leads to sure_order; "1", "4" and
        // other values do nothing. Any other non-empty pay_status starts Alipay with pay_content.
        // An empty pay_status does nothing.
        if (dataBean != null) {
            String pay_content = dataBean.getPay_content();
            String order_id = dataBean.getId();

            String pay_status = dataBean.getPay_status();//支付状态，1已支付
            String order_status = dataBean.getOrder_status();
            if (!TextUtils.isEmpty(pay_status)) {
                if (pay_status.equals("1")) {
                    //已支付状态
                    if (!TextUtils.isEmpty(order_status) && !order_status.equals("1")) {
                        if (order_status.equals("2") || order_status.equals("3")) {
                            if (!TextUtils.isEmpty(order_id)) {
                                sure_order(order_id);
                            }
                        } else if (order_status.equals("4")) {
                        }
                    }
                } else {
                    //未支付状态
                    if (!TextUtils.isEmpty(pay_content)) {
                        go_pay(pay_content);
                    }
                }
            }
        }
    }

    /**
     * Posts servergoods/sure with the order id under "oid", shows the server's msg, and on code
     * 200 reloads from page 1.
     */
    private void sure_order(String order_id) {
        showPrograssDialog(getActivity(), getString(R.string.loading));
        HashMap<String, String> map = new HashMap<>();
        map.put("oid", order_id);
        Http_Request.post_Data("servergoods", "sure", map, new Http_Request.Callback() {

            @Override
            public void onError(Call call, Exception e, int id) {
                dismissProgressDialog();
            }

            @Override
            public void onResponse(String res) {
                try {
                    JSONObject jsonObject = new JSONObject(res);
                    // msg is read before code, so a reply without "msg" throws into the catch and
                    // skips the reload; the dialog is still dismissed below.
                    String msg = jsonObject.getString("msg");
                    toast(msg);
                    int code = jsonObject.getInt("code");
                    if (code == 200) {
                        page = 1;
                        getData();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Runs after success and after a parse failure; onError dismisses on its own path.
                dismissProgressDialog();
            }
        });
    }

    @Override
    public void order_do(Material_Order_Bean.DataBean dataBean) {
        // With pay_status "1", order_status "1" cancels, while "2", "3" or "4" show logistics. Any
        // other non-empty pay_status cancels. Every branch needs a non-empty order id.
        if (dataBean != null) {
            String order_id = dataBean.getId();

            String pay_status = dataBean.getPay_status(); //支付状态，1已支付
            String order_status = dataBean.getOrder_status();
            if (!TextUtils.isEmpty(pay_status)) {
                if (pay_status.equals("1")) {
                    //已支付状态
                    if (!TextUtils.isEmpty(order_status)) {
                        if (order_status.equals("1")) {
                            if (!TextUtils.isEmpty(order_id)) {
                                cancle_order(order_id);
                            }
                        } else if (order_status.equals("2") || order_status.equals("3")) {
                            if (!TextUtils.isEmpty(order_id)) {
                                //查看物流
                                getShippinginfo(order_id);
                            }
                        } else if (order_status.equals("4")) {
                            if (!TextUtils.isEmpty(order_id)) {
                                //查看物流
                                getShippinginfo(order_id);
                            }
                        }
                    }
                } else {
                    //未支付状态
                    if (!TextUtils.isEmpty(order_id)) {
                        cancle_order(order_id);
                    }
                }
            }
        }
    }

    //查看物流
    private void getShippinginfo(String order_id) {
        HashMap<String, String> map = new HashMap<>();
        map.put("oid", order_id);
        Http_Request.post_Data("servergoods", "poststate", map, new Http_Request.Callback() {

            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String res) {
                try {
                    JSONObject jsonObject = new JSONObject(res);
                    String msg = jsonObject.getString("msg");
                    toast(msg);
                    int code = jsonObject.getInt("code");
                    if (code == 200) {
                        // The body is parsed a second time, now into WuLiu_Bean, once the code
                        // check has passed.
                        WuLiu_Bean wuLiu_bean = gson.fromJson(res, WuLiu_Bean.class);
                        WuLiu_Bean.DataBean dataBean = wuLiu_bean.getData();
                        if (dataBean != null) {
                            List<WuLiu_Bean.DataBean.ShippingStateBean> shippingStateBeans = dataBean.getShipping_state();
                            // The dialog opens only when at least one shipping state is returned;
                            // otherwise the user sees only the msg toast.
                            if (shippingStateBeans != null && shippingStateBeans.size() > 0) {
                                Express_Dialog dialog = new Express_Dialog(getActivity(), shippingStateBeans, dataBean.getShipping_sn(), dataBean.getShipping_com_name());
                                // The dialog can be closed only by its own controls, not by
                                // touching outside it.
                                dialog.setCanceledOnTouchOutside(false);
                                dialog.show();
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Same flow as sure_order, but posts to servergoods/exitorder.
     */
    private void cancle_order(String order_id) {
        showPrograssDialog(getActivity(), getString(R.string.loading));
        HashMap<String, String> map = new HashMap<>();
        map.put("oid", order_id);
        Http_Request.post_Data("servergoods", "exitorder", map, new Http_Request.Callback() {

            @Override
            public void onError(Call call, Exception e, int id) {
                dismissProgressDialog();
            }

            @Override
            public void onResponse(String res) {
                try {
                    JSONObject jsonObject = new JSONObject(res);
                    String msg = jsonObject.getString("msg");
                    toast(msg);
                    int code = jsonObject.getInt("code");
                    if (code == 200) {
                        page = 1;
                        getData();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                dismissProgressDialog();
            }
        });
    }

    /**
     * PayTask.pay blocks until the Alipay flow finishes. The result string is handed to mHandler
     * as what 1 so it is handled on the thread that owns the handler.
     */
    private void go_pay(final String data) {
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                PayTask alipay = new PayTask(getActivity());
                String result = alipay.pay(data, true);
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
     * Two separate switches on msg.what. The first handles 1 (Alipay result) and 2 (shows
     * msg.obj); the second handles 100 to 102. Their cases do not overlap, so each message matches
     * at most one branch.
     */
    private Handler mHandler = new Handler() {

        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // PayResult parses the raw result string; the value returned by getResult is
                    // not used, and only resultStatus decides the outcome.
                    PayResult payResult = new PayResult((String) msg.obj);
                    payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // After a successful payment the list is reloaded from page 1 so the
                        // order's new status shows.
                        page = 1;
                        getData();
                    } else {
                        // 判断resultStatus 为“8000”则代表支付结果为订单确认中
                        if (TextUtils.equals(resultStatus, "8000")) {
                            Toast.makeText(getActivity(), "支付结果确认中", Toast.LENGTH_SHORT)
                                    .show();
                        } else {
                            // 其他值就可以判断为支付失败

                            Toast.makeText(getActivity(), "支付失败", Toast.LENGTH_SHORT)
                                    .show();

                        }
                    }
                    break;
                case 2:
                    Toast.makeText(getActivity(),
                            "检查结果为：" + msg.obj, Toast.LENGTH_SHORT).show();
                    break;
                default:
                    break;
            }
            switch (msg.what) {
                case 100:// 支付错误
                    String wxpay_err = (String) msg.obj;
                    Toast.makeText(getActivity(), wxpay_err, Toast.LENGTH_SHORT).show();
                    break;
                case 101:// 支付成功
                    Toast.makeText(getActivity(), "支付成功", Toast.LENGTH_SHORT).show();
                    page = 1;
                    getData();
                    break;
                case 102: // 支付失败
                    Toast.makeText(getActivity(), "支付失败，请联系商家", Toast.LENGTH_SHORT)
                            .show();
                    break;

                default:
                    break;
            }
        }
    };
}
