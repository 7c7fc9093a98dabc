/*
 * Lists exchange orders page by page from a server module chosen by the "order_type" argument, and
 * lets the user pay for, track, refund, confirm, cancel or ask service about an order. getData
 * posts the page, page size and an optional order filter; page 1 replaces the adapter's rows,
 * later pages append them, and a non-empty menu list goes to meua_num_callBack. Row actions arrive
 * through the adapter callbacks; confirm and cancel first store the order number and dialog_type,
 * then act in dialog_Click once the user accepts the dialog. A successful refund, confirm, cancel
 * or Alipay payment resets page to 1 and reloads; Alipay runs on a worker thread and reports back
 * through mHandler.
 */
package com.zennoria.yzjapplication.fragment;

import android.content.Intent;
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
import com.zennoria.yzjapplication.activity.NewWebActivity;
import com.zennoria.yzjapplication.alipay.PayResult;
import com.zennoria.yzjapplication.base.BaseLazyFragment;
import com.zennoria.yzjapplication.bean.Ex_Order_Bean;
import com.zennoria.yzjapplication.bean.Meua_Bean;
import com.zennoria.yzjapplication.bean.WuLiu_Bean;
import com.zennoria.yzjapplication.custom.LoadListView;
import com.zennoria.yzjapplication.exchange.Ex_Order_Adapter;
import com.zennoria.yzjapplication.exchange.Express_Dialog;
import com.zennoria.yzjapplication.net_http.Http_Request;
import com.zennoria.yzjapplication.tools.NetWorkUtils;

import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 兑换订单
 */
public class DH_Order_Frag extends BaseLazyFragment implements
        SwipeRefreshLayout.OnRefreshListener,
        LoadListView.ILoadListener, Ex_Order_Adapter.Ec_OrderCallBack {

    private SwipeRefreshLayout swipeLayout;
    private LoadListView load_listview;

    /**
     * Page number sent to the server, starting at 1; onLoad advances it, while refresh and each
     * successful order change put it back to 1.
     */
    private int page = 1;
    private int pageSize = 20;
    /**
     * Set while a pull-to-refresh is in progress so a second pull does not start another request
     * until the 1200 ms timer clears it.
     */
    private boolean isRefresh = false;
    private Gson gson;
    private Ex_Order_Adapter adapter;
    /**
     * Order filter taken from the "index" argument; "0" means no filter and is never sent to the
     * server.
     */
    private String order = "0";
    private String order_type;
    /**
     * Tells dialog_Click which action the shared confirmation dialog stands for: 1 confirms
     * sure_sn, 2 cancels cancle_sn. do_ok and do_cancle set it just before showing the dialog.
     */
    private int dialog_type = 1;
    private String sure_sn;
    private String cancle_sn;
    /**
     * Module name passed as the first argument of every request in this fragment, so list, refund,
     * service, sure, cancel and poststate calls all go to the same module.
     */
    private String http_code = "usershopping";

    @Override
    protected int setLayout() {
        // Shared by getData and showExpress_Dialog to turn response text into beans.
        gson = new Gson();
        return R.layout.dh_order_frag;
    }

    @Override
    protected void initView(View view) {
        Bundle bundle = getArguments();
        if (bundle != null) {
            // The tab index becomes the order filter as text; for example index 2 gives order "2",
            // and index 0 (also the default when the key is absent) gives "0", meaning all orders.
            int index = bundle.getInt("index", 0);//哪一个标签
            order_type = bundle.getString("order_type");
            order = String.valueOf(index);
        }
        swipeLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipeLayout);
        swipeLayout.setOnRefreshListener(this);
        load_listview = (LoadListView) view.findViewById(R.id.load_listview);
        load_listview.setInterface(this);
        // An empty or missing order_type keeps the default "usershopping"; only an exact match
        // with the super_shop_order string switches to "supershopping".
        if (!TextUtils.isEmpty(order_type)) {
            if (order_type.equals(getString(R.string.super_shop_order))) {
                http_code="supershopping";
            } else {
                http_code="usershopping";
            }
        }
        // The adapter is built only after http_code is settled, because it receives the same
        // module name.
        adapter = new Ex_Order_Adapter(getActivity(), http_code);
        adapter.setCallBack(this);
        load_listview.setAdapter(adapter);
        getData();
    }

    private void getData() {
        HashMap<String, String> map = new HashMap<>();
        map.put("page", String.valueOf(page));
        map.put("pagesize", String.valueOf(pageSize));
        // With the "0" filter the "order" key is left out entirely, so the request carries only
        // page and pagesize.
        if (!order.equals("0")) {
            map.put("order", order);
        }

        Http_Request.post_Data(http_code, "order", map, new Http_Request.Callback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                load_listview.loadComplete();
                // Page 1 is never stepped back, so page stays at 1 or above.
                if (page > 1) page--;
            }

            @Override
            public void onResponse(String res) {
                try {
                    JSONObject jsonObject = new JSONObject(res);
                    // Only code 200 changes the list; 401 hands off to logout_base, and any other
                    // code or malformed JSON leaves the rows as they were.
                    if (jsonObject.getInt("code") == 200) {
                        Ex_Order_Bean ex_order_bean = gson.fromJson(res, Ex_Order_Bean.class);
                        Ex_Order_Bean.DataBeanX dataBeanX = ex_order_bean.getData();
                        if (dataBeanX != null) {
                            List<Meua_Bean> meua_beans = dataBeanX.getMenu_list();
                            // The menu list is forwarded only when it has entries and a listener
                            // has been set.
                            if (meua_beans != null && meua_beans.size() > 0) {
                                if (meua_num_callBack != null) {
                                    meua_num_callBack.set_meua_num(meua_beans);
                                }
                            }
                            List<Ex_Order_Bean.DataBeanX.DataBean> dataBeanList = dataBeanX.getData();
                            if (dataBeanList != null && dataBeanList.size() > 0) {
                                // Page 1 replaces the rows and later pages append; for example,
                                // after two onLoad calls page is 3 and its rows follow those of
                                // pages 1 and 2.
                                if (page == 1) {
                                    adapter.setData(dataBeanList);
                                } else {
                                    adapter.addData(dataBeanList);
                                }
                                adapter.notifyDataSetChanged();
                            } else {
                                // An empty first page clears the list; an empty later page keeps
                                // the current rows and leaves page advanced, so the next onLoad
                                // asks for the page after it.
                                if (page == 1) {
                                    adapter.clean();
                                }
                            }
                        }
                    } else if (jsonObject.getInt("code") == 401) {
                        logout_base();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // The list footer is released once the response has been handled, whatever its
                // code.
                load_listview.loadComplete();
            }
        });
    }


    /**
     * Receives the menu list from each successful load whose menu list is non-empty.
     */
    public interface Meua_Num_CallBack {
        void set_meua_num(List<Meua_Bean> meuaBeans);
    }

    /**
     * May stay null; getData checks it before each call.
     */
    public Meua_Num_CallBack meua_num_callBack;

    public void setMeua_num_callBack(Meua_Num_CallBack meua_num_callBack) {
        this.meua_num_callBack = meua_num_callBack;
    }

    @Override
    public void onRefresh() {
        if (!isRefresh) {
            isRefresh = true;
            // Without a network the spinner is stopped at once and the guard cleared, so no
            // request is sent.
            if (!NetWorkUtils.isNetWorkAvailable(getActivity())) {
                swipeLayout.setRefreshing(false);
                isRefresh = false;
                return;
            }
            page = 1;
            getData();
            // The spinner and guard are reset after a fixed 1200 ms, not when the response
            // arrives, so a slow response can land after the spinner has gone.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    swipeLayout.setRefreshing(false);
                    isRefresh = false;
                }
            }, 1200);
        }
    }

    @Override
    public void onLoad() {
        // page is advanced before the request and stepped back if it fails, so a failed load asks
        // for that page again on the next attempt.
        page += 1;
        getData();
    }

    @Override
    public void do_work(int type, Ex_Order_Bean.DataBeanX.DataBean dataBean) {
        if (dataBean != null) {
            String sn = dataBean.getOrder_sn();
            if (!TextUtils.isEmpty(sn)) {

                if (type == 0) {//去支付
                    String pay_content = dataBean.getPay_content();
                    if (!TextUtils.isEmpty(pay_content)) {
                        // Payment content containing "wxpay" is opened as a web page; anything
                        // else is handed to the Alipay SDK as an order string.
                        if (pay_content.contains("wxpay")) {
                            go_wx_pay(pay_content);
                        } else {
                            go_pay(pay_content);
                        }
                    } else {
                        toast("支付链接错误");
                    }
                } else if (type == 1) {//查看物流
                    showExpress_Dialog(sn);
                } else if (type == 2) {//退款
                    refund_goods(sn);
                }
            }
        }
    }

    /**
     * 退款
     */
    private void refund_goods(String sn) {
        // Posts the order number to "refund"; on code 200 it shows the "data" text and reloads
        // from page 1, otherwise it shows "msg".
        showPrograssDialog(getActivity(), getString(R.string.loading));
        HashMap<String, String> map = new HashMap<>();
        map.put("order_sn", sn);
        Http_Request.post_Data(http_code, "refund", map, new Http_Request.Callback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                dismissProgressDialog();
                toast("网络异常，请检查重试...");
            }

            @Override
            public void onResponse(String res) {
                // Dismissed before parsing, so the progress dialog goes away even when the JSON
                // cannot be read.
                dismissProgressDialog();
                try {
                    JSONObject jsonObject = new JSONObject(res);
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
            }
        });
    }


    /**
     * Message codes for mHandler; go_pay sends SDK_PAY_FLAG with the raw Alipay result string as
     * obj.
     */
    private static final int SDK_PAY_FLAG = 1;
    private static final int SDK_CHECK_FLAG = 2;

    /**
     * Created with the no-argument constructor, this handler is bound to the looper of the thread
     * that builds the fragment, so the result go_pay sends from its worker thread is handled
     * there.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    PayResult payResult = new PayResult((String) msg.obj);
                    // Only the status is used: "9000" reloads from page 1, "8000" shows a pending
                    // notice, and any other status shows a failure toast.
                    payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        page = 1;
                        getData();
                    } else {
                        // “8000”代表支付结果还在等待确认
                        if (TextUtils.equals(resultStatus, "8000")) {
                            Toast.makeText(getActivity(), "支付结果确认中", Toast.LENGTH_SHORT).show();

                        } else {
                            // 其他值判断为支付失败
                            Toast.makeText(getActivity(), "支付失败", Toast.LENGTH_SHORT).show();

                        }
                    }
                    break;
                }
                case SDK_CHECK_FLAG: {
                    // This code and 100, 101 and 102 below only show a toast and do not touch the
                    // list.
                    Toast.makeText(getActivity(), "检查结果为：" + msg.obj, Toast.LENGTH_SHORT).show();
                    break;
                }
                case 100:
                    String msg_ir = (String) msg.obj;
                    Toast.makeText(getActivity(), msg_ir, Toast.LENGTH_SHORT).show();
                    break;
                case 101:
                    Toast.makeText(getActivity(), "支付成功", Toast.LENGTH_SHORT).show();
                    break;
                case 102:
                    Toast.makeText(getActivity(), "支付失败，请联系商家", Toast.LENGTH_SHORT).show();
                    break;
                default:
                    break;
            }
        }
    };

    private void go_wx_pay(String data) {
        // Request code 11 links this web payment to the reload in onActivityResult.
        startActivityForResult(new Intent(getActivity(), NewWebActivity.class)
                .putExtra("url", data), 11);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result for request 11 reloads from page 1, whatever the result code, because the web
        // page gives no payment status back here.
        if (requestCode == 11) {
            page = 1;
            getData();
        }
    }

    @Override
    public void do_cancle(Ex_Order_Bean.DataBeanX.DataBean dataBean) {
        if (dataBean != null) {
            cancle_sn = dataBean.getOrder_sn();
            if (!TextUtils.isEmpty(cancle_sn)) {
                dialog_type = 2;
                showMyDialog(getActivity(), getString(R.string.sure_cancle));
            }
        }
    }

    @Override
    public void dialog_Click() {
        // The base handling runs first, then the stored dialog_type picks the request; the stored
        // order number is used, not the row that is current now.
        super.dialog_Click();
        if (dialog_type == 1) {
            ok_order(sure_sn);
        } else if (dialog_type == 2) {
            cancle_order(cancle_sn);
        }
    }

    @Override
    public void do_ok(Ex_Order_Bean.DataBeanX.DataBean dataBean) {
        if (dataBean != null) {
            sure_sn = dataBean.getOrder_sn();
            if (!TextUtils.isEmpty(sure_sn)) {
                dialog_type = 1;
                showMyDialog(getActivity(), getString(R.string.order_dh_sure));
            }
        }
    }

    @Override
    public void call_kf(String order_sn) {
        // An empty order number returns before the progress dialog is shown, so nothing has to be
        // dismissed.
        if (TextUtils.isEmpty(order_sn)) {
            return;
        }
        showPrograssDialog(getActivity(), getString(R.string.loading));
        HashMap<String, String> map = new HashMap<>();
        map.put("order_sn", order_sn);
        // Posts the order number to "service" and shows either "data" or "msg"; unlike the other
        // actions, it does not reload the list.
        Http_Request.post_Data(http_code, "service", map, new Http_Request.Callback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                dismissProgressDialog();
            }

            @Override
            public void onResponse(String res) {
                try {
                    JSONObject jsonObject = new JSONObject(res);
                    if (jsonObject.getInt("code") == 200) {
                        toast(jsonObject.getString("data"));

                    } else {
                        toast(jsonObject.getString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Dismissed after the toast on every response; onError also dismisses.
                dismissProgressDialog();
            }
        });
    }

    /**
     * 确认订单
     */
    private void ok_order(String sn) {
        // Posts the order number to "sure"; on code 200 it shows "data" and reloads from page 1,
        // otherwise it shows "msg".
        showPrograssDialog(getActivity(), getString(R.string.loading));
        HashMap<String, String> map = new HashMap<>();
        map.put("order_sn", sn);
        Http_Request.post_Data(http_code, "sure", map, new Http_Request.Callback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                dismissProgressDialog();
                toast("网络异常，请检查重试...");
            }

            @Override
            public void onResponse(String res) {
                try {
                    JSONObject jsonObject = new JSONObject(res);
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
     * 取消订单
     */
    private void cancle_order(String sn) {
        // Posts the order number to "cancel"; success reloads from page 1, just as in ok_order.
        showPrograssDialog(getActivity(), getString(R.string.loading));
        HashMap<String, String> map = new HashMap<>();
        map.put("order_sn", sn);
        Http_Request.post_Data(http_code, "cancel", map, new Http_Request.Callback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                dismissProgressDialog();
                toast("网络异常，请检查重试...");
            }

            @Override
            public void onResponse(String res) {
                try {
                    JSONObject jsonObject = new JSONObject(res);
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
     * 查看物流详情
     */
    private void showExpress_Dialog(String sn) {
        showPrograssDialog(getActivity(), getString(R.string.loading));
        HashMap<String, String> map = new HashMap<>();
        map.put("order_sn", sn);
        // Posts to "poststate"; a non-empty shipping state list opens the logistics dialog, an
        // empty one shows a notice, and a missing data object shows nothing.
        Http_Request.post_Data(http_code, "poststate", map, new Http_Request.Callback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                dismissProgressDialog();
                toast("网络异常，请检查重试...");
            }

            @Override
            public void onResponse(String res) {
                try {
                    JSONObject jsonObject = new JSONObject(res);
                    if (jsonObject.getInt("code") == 200) {
                        WuLiu_Bean wuLiu_bean = gson.fromJson(res, WuLiu_Bean.class);

                        WuLiu_Bean.DataBean dataBean = wuLiu_bean.getData();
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

    private void go_pay(final String data) {
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                // PayTask.pay blocks until the Alipay flow ends, which is why it runs on a new
                // thread; the true flag lets the SDK show its own loading view.
                PayTask alipay = new PayTask(getActivity());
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

    private void show(List<WuLiu_Bean.DataBean.ShippingStateBean> shipping_state, WuLiu_Bean.DataBean dataBean) {
        // Built from the shipping states plus the shipping number and company name of the same
        // response.
        Express_Dialog dialog = new Express_Dialog(getActivity(), shipping_state, dataBean.getShipping_sn(), dataBean.getShipping_com_name());
        dialog.setCanceledOnTouchOutside(false);//禁止点击外部
        dialog.show();
    }

}
