/*
 * Shows a paged list of orders of one type, taken from the "code" argument and fetched by posting
 * to the "trader"/"order" endpoint, with pull-to-refresh and load-more on scroll. All requests
 * share the page field and dataBeanList. A refresh or a finished action sets page back to 1 and
 * reloads. Adapter callbacks confirm receipt, show a coupon dialog, start payment, or open the
 * comment screen. Alipay runs on a worker thread and reports back through mHandler. Content
 * containing "wxpay" opens a web activity instead, and onActivityResult reloads when it returns.
 */
package com.zennoria.yzjapplication.fragment;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.google.gson.Gson;
import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.activity.NewWebActivity;
import com.zennoria.yzjapplication.activity.SJ_Order_Detail_Activity;
import com.zennoria.yzjapplication.activity.SjGoods_Comment_Activity;
import com.zennoria.yzjapplication.adapter.Pay_Order_Adapter;
import com.zennoria.yzjapplication.alipay.PayResult;
import com.zennoria.yzjapplication.base.BaseLazyFragment;
import com.zennoria.yzjapplication.bean.Meua_Bean;
import com.zennoria.yzjapplication.bean.Tread_OrderBean;
import com.zennoria.yzjapplication.custom.LoadListView;
import com.zennoria.yzjapplication.custom.QR_Coupon_Dialog;
import com.zennoria.yzjapplication.net_http.Http_Request;
import com.zennoria.yzjapplication.tools.NetWorkUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Receives load-more through onLoad, pull-to-refresh through onRefresh, and row buttons from the
 * adapter through do_sure and pay.
 */
public class Goods_Pay_Order_QB extends BaseLazyFragment implements LoadListView.ILoadListener, SwipeRefreshLayout.OnRefreshListener, Pay_Order_Adapter.Order_Do_CB {
    private LoadListView load_listview;
    /**
     * One-based page number sent with each request. onLoad raises it, refresh and finished actions
     * reset it to 1, and a failed request lowers it again.
     */
    private int page = 1;
    /**
     * Fixed page size sent with every request.
     */
    private int pagesize = 18;
    private Pay_Order_Adapter adapter;
    /**
     * Rows currently shown, indexed by the same positions the adapter reports. Page 1 replaces
     * this list and passes it to setData. Later pages are appended here and the adapter is only
     * notified, without another setData call.
     */
    private List<Tread_OrderBean.DataBeanX.DataBean> dataBeanList = new ArrayList<>();
    private Gson gson;
    private SwipeRefreshLayout swipeLayout;
    /**
     * Blocks a second refresh until the delayed reset in onRefresh runs, or at once when there is
     * no network.
     */
    private boolean isRefresh;
    public T_Meua_Num_CallBack t_meua_num_callBack;
    /**
     * Order type sent as "type". It defaults to "0" when the argument is absent, and only type "0"
     * forwards menu counts.
     */
    private String code;

    public void setT_Meua_num_callBack(T_Meua_Num_CallBack t_meua_num_callBack) {
        this.t_meua_num_callBack = t_meua_num_callBack;
    }

    /**
     * Activity captured in setLayout, and used later for PayTask, intents and toasts.
     */
    private FragmentActivity instance;

    @Override
    protected int setLayout() {
        // Runs before initView, so gson is ready before the first response is parsed.
        instance = getActivity();
        gson = new Gson();
        return R.layout.order_qb;
    }

    @Override
    protected void initView(View view) {
        // getArguments() must be non-null, or this line throws.
        code = getArguments().getString("code", "0");
        load_listview = (LoadListView) view.findViewById(R.id.load_listview);
        load_listview.setInterface(this);
        adapter = new Pay_Order_Adapter(getActivity());
        adapter.setCallback(this);
        load_listview.setAdapter(adapter);
        swipeLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipeLayout);
        swipeLayout.setOnRefreshListener(this);

        load_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Opens the detail screen for the tapped row, flagged with is_User true.
                startActivity(new Intent(getActivity(), SJ_Order_Detail_Activity.class)
                        .putExtra("order_de", (Serializable) dataBeanList.get(position))
                        .putExtra("is_User", true));
            }
        });
        // The first load uses the initial page value of 1.
        getData_order();

    }

    private void getData_order() {
        HashMap<String, String> map = new HashMap<>();
        map.put("page", String.valueOf(page));
        map.put("pagesize", String.valueOf(pagesize));
        map.put("type", code);

        Http_Request.post_Data("trader", "order", map, new Http_Request.Callback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                load_listview.loadComplete();
                // Moves page back so the next scroll asks for the same page again. For example, if
                // loading page 3 fails, page becomes 2 and the next onLoad requests 3 again. Page
                // 1 is never lowered.
                if (page > 1) page--;
            }

            @Override
            public void onResponse(String res) {
                try {
                    JSONObject jsonObject = new JSONObject(res);
                    // This local code shadows the field, which is why the type check below names
                    // Goods_Pay_Order_QB.this.code.
                    int code = jsonObject.getInt("code");
                    if (code == 200) {
                        Tread_OrderBean order_beans = gson.fromJson(res, Tread_OrderBean.class);
                        Tread_OrderBean.DataBeanX dataX = order_beans.getData();
                        List<Meua_Bean> meua_list = dataX.getMenu_list();
                        // Menu counts go to the listener only for the type "0" list, and only when
                        // the server sent at least one entry.
                        if (meua_list != null && meua_list.size() > 0 && Goods_Pay_Order_QB.this.code.equals("0")) {
                            if (t_meua_num_callBack != null) {
                                t_meua_num_callBack.t_set_meua_num(meua_list);
                            }
                        }
                        List<Tread_OrderBean.DataBeanX.DataBean> dataBeans = dataX.getData();
                        if (dataBeans != null && dataBeans.size() > 0) {
                            // Page 1 replaces the rows, and later pages append. For example, with
                            // 18 rows shown, a page 2 of 5 rows gives 23.
                            if (page == 1) {
                                dataBeanList = dataBeans;
                                adapter.setData(dataBeanList);
                            } else {
                                dataBeanList.addAll(dataBeans);
                            }
                            adapter.notifyDataSetChanged();
                        } else {
                            // An empty page 1 empties the list. An empty later page leaves the
                            // shown rows untouched.
                            if (page == 1) {
                                dataBeanList.clear();
                                adapter.clean();
                                adapter.notifyDataSetChanged();
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // This runs for every response, including non-200 codes and parse failures, so the
                // footer's loading state is always released. A network error goes to onError,
                // which calls it too.
                load_listview.loadComplete();
            }
        });
    }


    @Override
    public void onLoad() {
        // Called by the list at its end. Each call asks for the next page.
        page++;
        getData_order();
    }

    @Override
    public void onRefresh() {
        // Ignores refresh gestures while one is running.
        if (!isRefresh) {
            isRefresh = true;
            // With no network, the spinner stops and nothing is sent.
            if (!NetWorkUtils.isNetWorkAvailable(getActivity())) {
                swipeLayout.setRefreshing(false);
                isRefresh = false;
                return;
            }
            page = 1;
            getData_order();
            // The spinner is hidden after a fixed 1.5 s, whether or not the response has arrived
            // by then.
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
    public void do_sure(int posi) {
        // A row with a coupon only shows the coupon dialog and posts nothing. Without a coupon, a
        // non-empty order_sn is confirmed on the server.
        if (dataBeanList.size() > 0) {
            Tread_OrderBean.DataBeanX.DataBean dataBeans = dataBeanList.get(posi);
            if (dataBeans != null) {
                String order_sn = dataBeans.getOrder_sn();

                String coupon = dataBeans.getCoupon();
                if (!TextUtils.isEmpty(coupon)) {
                    show_Coupon_Dialog(coupon);
                } else {
                    if (!TextUtils.isEmpty(order_sn)) {
                        do_sure_post(order_sn);
                    }
                }
            }
        }
    }

    private void show_Coupon_Dialog(String coupon) {
        final QR_Coupon_Dialog ra_dialog = new QR_Coupon_Dialog(getActivity(), coupon);
        // The dialog closes only through its own controls, not by a tap outside it.
        ra_dialog.setCanceledOnTouchOutside(false);
        ra_dialog.show();
    }

    /**
     * Confirms receipt of an order. On a 200 response the server's "data" text is shown and the
     * list is reloaded from page 1. Otherwise "msg" is shown. The progress dialog is closed after
     * any parsed or unparsed response, and from onError.
     */
    private void do_sure_post(String order_sn) {
        // Closed in both callbacks below.
        showPrograssDialog(getActivity(), getString(R.string.loading));
        HashMap<String, String> map = new HashMap<>();
        map.put("order_sn", order_sn);
        Http_Request.post_Data("trader", "sure", map, new Http_Request.Callback() {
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
                        String data = jsonObject.getString("data");
                        toast(data);
                        // Reloads from page 1 so the confirmed order's new state is shown.
                        page = 1;
                        getData_order();
                    } else {
                        String msg = jsonObject.getString("msg");
                        toast(msg);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                dismissProgressDialog();
            }
        });
    }

    @Override
    public void pay(int posi, boolean is_Yes) {
        // is_Yes true means pay, and false opens the comment screen for that row.
        if (is_Yes) {
            //付款
            if (dataBeanList.size() > 0) {

                Tread_OrderBean.DataBeanX.DataBean dataBeans = dataBeanList.get(posi);
                if (dataBeans != null) {
                    String pay_content = dataBeans.getPay_content();
                    if (!TextUtils.isEmpty(pay_content)) {
                        // Any pay_content containing "wxpay" goes to a web page. Everything else
                        // is handed to Alipay as an order string.
                        if (pay_content.contains("wxpay")) {
                            //wx
                            go_wx_pay(pay_content);

                        } else {
                            //ali
                            go_pay(pay_content);
                        }

                    }
                }
            }

        } else {
            //评价
            if (dataBeanList.size() > 0) {

                Tread_OrderBean.DataBeanX.DataBean dataBeans = dataBeanList.get(posi);
                // Request code 1. onActivityResult reloads only when this screen returns result
                // code 2.
                startActivityForResult(new Intent(instance, SjGoods_Comment_Activity.class)
                        .putExtra("sj_name", dataBeans.getTrader_nickname())
                        .putExtra("order_sn", dataBeans.getOrder_sn()), 1);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request 1 needs result 2 to reload. Request 11, the web payment, reloads for any result,
        // since its outcome is not reported back.
        if (requestCode == 1) {
            if (resultCode == 2) {
                page = 1;
                getData_order();
            }
        }
        if (requestCode == 11) {
            page = 1;
            getData_order();
        }
    }

    private void go_wx_pay(String pay_content) {

        // The payment content itself is loaded as the page URL.
        startActivityForResult(new Intent(instance, NewWebActivity.class).putExtra("url", pay_content), 11);
    }

    private void go_pay(final String orderInfo) {

        // PayTask.pay blocks until the payment ends, so it runs on a new thread. The result is
        // posted to mHandler as what 1, to be handled on the handler's thread.
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                PayTask alipay = new PayTask(instance);
                String result = alipay.pay(orderInfo, true);

                Message msg = mHandler.obtainMessage();
                msg.what = 1;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };

        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * Built with the no-argument Handler, so it uses the looper of the thread that constructs the
     * fragment. This class itself sends only what 1.
     */
    private Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1: {
                    // PayResult splits the raw SDK string into its status and result parts.
                    PayResult payResult = new PayResult((String) msg.obj);
                    String resultInfo = payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // resultStatus 为“9000”代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // Every status ends in a reload of page 1. A pending or failed status also
                        // shows a toast first.
                        page = 1;
                        getData_order();
                    } else {
                        // “8000”代表支付结果还在等待确认
                        if (TextUtils.equals(resultStatus, "8000")) {
                            Toast.makeText(instance, "支付结果确认中", Toast.LENGTH_SHORT).show();

                        } else {
                            // 其他值判断为支付失败
                            Toast.makeText(instance, "支付失败", Toast.LENGTH_SHORT).show();

                        }
                        page = 1;
                        getData_order();
                    }
                    break;
                }

                // Shows the message's obj appended to a fixed prefix.
                case 2: {

                    Toast.makeText(instance, "检查结果为：" + msg.obj, Toast.LENGTH_SHORT).show();
                    break;
                }

                // Shows the message's obj, which must be a String, as the toast text.
                case 100:
                    String result = (String) msg.obj;
                    Toast.makeText(instance, result, Toast.LENGTH_SHORT).show();
                    break;
                // Shows a fixed success toast and reloads page 1.
                case 101:
                    Toast.makeText(instance, "支付成功", Toast.LENGTH_SHORT).show();
                    page = 1;
                    getData_order();
                    break;
                case 102:
                    Toast.makeText(instance, "支付失败，请联系商家", Toast.LENGTH_SHORT).show();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Receives the server's menu list, which only arrives for the type "0" fragment.
     */
    public interface T_Meua_Num_CallBack {
        void t_set_meua_num(List<Meua_Bean> menu_list);
    }
}
