/*
 * Lists the user's shop orders with status 2 one page at a time, with pull-to-refresh and
 * load-more, and lets the user navigate to a merchant or act on an order. getData posts the page,
 * the page size and the status. A page-1 result replaces all_datas and is handed to the adapter;
 * later pages are appended to all_datas. The adapter's callbacks use a row position to pick an
 * order from all_datas. Payment goes through a web page opened for result 11, or through the
 * Alipay SDK on a worker thread whose result reaches mHandler, and both reload page 1. Each
 * response's menu list is passed to an optional Shop_Meua_Num_CallBack.
 */
package com.zennoria.yzjapplication.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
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
import com.zennoria.yzjapplication.activity.Shop_Qre_Activity;
import com.zennoria.yzjapplication.activity.Tengxun_SJMapActivity;
import com.zennoria.yzjapplication.adapter.User_Shop_Pay_OrderAdapter;
import com.zennoria.yzjapplication.alipay.PayResult;
import com.zennoria.yzjapplication.base.BaseLazyFragment;
import com.zennoria.yzjapplication.bean.Meua_Bean;
import com.zennoria.yzjapplication.bean.OrderUser_Bean;
import com.zennoria.yzjapplication.custom.LoadListView;
import com.zennoria.yzjapplication.net_http.Http_Request;
import com.zennoria.yzjapplication.tools.NetWorkUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class Shop_Order_Pay_Fragment extends BaseLazyFragment implements SwipeRefreshLayout.OnRefreshListener, LoadListView.ILoadListener,User_Shop_Pay_OrderAdapter.Pay_UserOrderCallback {

    private SwipeRefreshLayout swipeLayout;//下拉刷新
    private LoadListView load_listview;//加载更多
    /**
     * Page numbers start at 1. onLoad increments the page, refresh and payment results reset it to
     * 1, and onError steps it back when it is above 1.
     */
    private int page = 1;
    private int pageSize = 18;
    private User_Shop_Pay_OrderAdapter adapter;
    /**
     * Stops pull-to-refresh from starting a second reload. It is cleared by the delayed runnable,
     * or at once when the network is unavailable.
     */
    private boolean isRefresh;

    /**
     * Each page-1 response replaces this reference, and later pages are appended to it.
     * order_navigate and order_dh index into it by adapter position.
     */
    private List<OrderUser_Bean.DataBeanX.DataBean> all_datas = new ArrayList<>();
    private Gson gson;

    @Override
    protected int setLayout() {
        return R.layout.shop_order_do;
    }

    @Override
    protected void initView(View view) {
        gson = new Gson();
        swipeLayout = view.findViewById(R.id.swipeLayout);
        swipeLayout.setOnRefreshListener(this);
        load_listview = view.findViewById(R.id.load_listview);
        load_listview.setInterface(this);
        adapter = new User_Shop_Pay_OrderAdapter(getActivity());
        adapter.setCallback(this);
        load_listview.setAdapter(adapter);
        // Loads the first page once the list, the adapter and the callbacks are wired.
        getData();
    }

    /*获取数据*/
    private void getData() {
        HashMap<String, String> map = new HashMap<>();
        map.put("page", String.valueOf(page));
        map.put("pagesize", String.valueOf(pageSize));
        map.put("status", "2");//0待消费1服务中，2代支付3已支付
        // A failed request leaves the list as it was and undoes the page increment from onLoad.
        Http_Request.post_Data("traderstore", "orderuser", map, new Http_Request.Callback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                load_listview.loadComplete();
                if (page > 1) page--;
            }
            @Override
            public void onResponse(String res) {
                // Runs before parsing, so the load-more footer resets even when the code is not
                // 200 or the JSON is malformed.
                load_listview.loadComplete();
                try {
                    // A body without an integer "code" throws JSONException, which is caught below
                    // and leaves the list unchanged.
                    if (new JSONObject(res).getInt("code") == 200) {
                        OrderUser_Bean orderUser_bean = gson.fromJson(res, OrderUser_Bean.class);
                        OrderUser_Bean.DataBeanX dataBeanX = orderUser_bean.getData();
                        if (dataBeanX != null) {
                            //获取菜品
                            List<Meua_Bean> meua_beans = dataBeanX.getMenu_list();
                            // The menu is forwarded only when it is non-empty and a listener has
                            // been set through setShop_Meua_num_callBack.
                            if (meua_beans != null && meua_beans.size() > 0 && shop_meua_num_callBack != null) {
                                shop_meua_num_callBack.set_shop_meua_num(meua_beans);
                            }
                            //获取订单列表
                            List<OrderUser_Bean.DataBeanX.DataBean> dataBeanList = dataBeanX.getData();
                            if (dataBeanList != null && dataBeanList.size() > 0) {
                                // Example: page 1 returns 18 orders and all_datas becomes that
                                // list. onLoad then asks for page 2, which returns 5 orders, and
                                // the list grows to 23.
                                if (page == 1) {
                                    all_datas = dataBeanList;
                                    adapter.setData(all_datas);
                                } else {
                                    all_datas.addAll(dataBeanList);
                                }
                                adapter.notifyDataSetChanged();
                            } else {
                                // An empty first page empties the list. An empty later page leaves
                                // the shown orders as they were.
                                if (page == 1) {
                                    all_datas.clear();
                                    adapter.notifyDataSetChanged();
                                }
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    //设置商家列表数据回调，获取到的商家菜品显示
    public interface Shop_Meua_Num_CallBack {
        /**
         * Receives the non-empty menu list from each successful response.
         */
        void set_shop_meua_num(List<Meua_Bean> beans);
    }

    //设置商家列表数据回调
    public Shop_Meua_Num_CallBack shop_meua_num_callBack;

    //设置商家列表数据回调
    public void setShop_Meua_num_callBack(Shop_Meua_Num_CallBack callBack) {
        this.shop_meua_num_callBack = callBack;
    }

    @Override
    public void onRefresh() {
        // Resets to page 1 and reloads. When the network is down it hides the spinner without
        // making a request.
        if (!isRefresh) {
            isRefresh = true;
            if (!NetWorkUtils.isNetWorkAvailable(getActivity())) {
                swipeLayout.setRefreshing(false);
                isRefresh = false;
                return;
            }
            page = 1;
            getData();
            // The spinner is hidden after a fixed 1300 ms, whenever the response actually arrives.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    swipeLayout.setRefreshing(false);
                    isRefresh = false;
                }
            }, 1300);
        }
    }

    @Override
    public void onLoad() {
        // Asks for the next page. onError undoes this increment if the request fails.
        page++;
        getData();
    }

    /*导航*/
    @Override
    public void order_navigate(int pos) {
        // pos is a row index from the adapter and must be within all_datas.
        OrderUser_Bean.DataBeanX.DataBean dataBean = all_datas.get(pos);
        if (dataBean != null) {
            String lnt = dataBean.getTrader_lnt();
            String lat = dataBean.getTrader_lat();
            String address = dataBean.getTrader_address();
            // The coordinates stay 0 when parsing fails. Float.valueOf throws for null or
            // non-numeric text, and the catch below handles it.
            float f_lat = 0f, f_lnt = 0f;
            try {
                f_lat = Float.valueOf(lat);
                f_lnt = Float.valueOf(lnt);
            } catch (Exception e) {
                //解析失败时坐标按0处理
            }
            // If either coordinate is 0, for example lat "abc", the user gets the locat_err toast
            // instead of the map.
            if (f_lnt != 0 && f_lat != 0) {
                // Passes the coordinates as float extras "lnt" and "lat" and the address as
                // "locat".
                startActivity(new Intent(getActivity(), Tengxun_SJMapActivity.class).putExtra("lnt", f_lnt).putExtra("lat", f_lat).putExtra("locat", address));
            } else {
                toast(getResources().getString(R.string.locat_err));
            }
        }
    }

    /*点击了订单*/
    @Override
    public void order_dh(int pos) {
        OrderUser_Bean.DataBeanX.DataBean dataBean = all_datas.get(pos);
        if (dataBean != null) {
            String sn = dataBean.getCoupon();
            String order_status = dataBean.getOrder_status();//0待消费1服务中，2代支付3已支付
            // Status "0" opens Shop_Qre_Activity with the coupon as "Goods_sn", and only when the
            // coupon is non-empty. Status "2" starts payment. Any other status, or an empty one,
            // does nothing.
            if (!TextUtils.isEmpty(order_status)) {
                if (order_status.equals("0")) {
                    if (!TextUtils.isEmpty(sn)) {
                        startActivity(new Intent(getActivity(), Shop_Qre_Activity.class).putExtra("Goods_sn", sn));
                    }
                } else if (order_status.equals("2")) {
                    //获取支付的内容，微信走网页，其余走支付宝
                    String pay_content = dataBean.getPay_content();
                    if (!TextUtils.isEmpty(pay_content)) {
                        // The route is chosen by whether pay_content contains the substring
                        // "wxpay". That content becomes either the URL loaded in the web page or
                        // the order string handed to PayTask.
                        if (pay_content.contains("wxpay")) {
                            go_wx_pay(pay_content);
                        } else {
                            go_pay(pay_content);
                        }
                    }
                }
            }
        }
    }

    private void go_wx_pay(String data) {
        // Request code 11 is the one onActivityResult checks to reload after the web payment page
        // closes.
        startActivityForResult(new Intent(getActivity(), NewWebActivity.class).putExtra("url", data), 11);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result code reloads page 1, so the list is refreshed even when the payment page is
        // simply closed.
        if (requestCode == 11) {
            page = 1;
            getData();
        }
    }

    /*调用支付宝*/
    private static final int SDK_PAY_FLAG = 1;
    private static final int SDK_CHECK_FLAG = 2;
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    // Builds a PayResult from the raw string returned by PayTask.pay and takes its
                    // result status.
                    PayResult payResult = new PayResult((String) msg.obj);
                    /**
                     * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // A successful payment reloads the first page of status-2 orders.
                        page = 1;
                        getData();
                    } else {
                        // 判断resultStatus 为非"9000"则代表可能支付失败
                        // "8000"代表支付结果因为支付渠道原因或者系统原因还在等待支付结果确认，最终交易是否成功以服务端异步通知为准（小概率状态）
                        if (TextUtils.equals(resultStatus, "8000")) {
                            Toast.makeText(getActivity(), "支付结果确认中", Toast.LENGTH_SHORT).show();

                        } else {
                            // 其他值就可以判断为支付失败，包括用户主动取消支付，或者系统返回的错误
                            Toast.makeText(getActivity(), "支付失败", Toast.LENGTH_SHORT).show();

                        }
                    }
                    break;
                }
                case SDK_CHECK_FLAG: {
                    // Shows whatever object the message carries, appended to a fixed prefix.
                    Toast.makeText(getActivity(), "检查结果为：" + msg.obj, Toast.LENGTH_SHORT).show();
                    break;
                }
                // Codes 100, 101 and 102 are handled here, though nothing in this class sends
                // them. Code 100 shows msg.obj as text, and codes 101 and 102 show a toast and
                // reload page 1.
                case 100:
                    String val = (String) msg.obj;
                    Toast.makeText(getActivity(), val, Toast.LENGTH_SHORT).show();
                    break;
                case 101:
                    Toast.makeText(getActivity(), "支付成功", Toast.LENGTH_SHORT).show();
                    page = 1;
                    getData();
                    break;
                case 102:
                    Toast.makeText(getActivity(), "支付失败，请联系商家", Toast.LENGTH_SHORT).show();
                    page = 1;
                    getData();
                    break;
                default:
                    break;
            }
        }
    };

    private void go_pay(final String data) {
        // PayTask.pay blocks until the payment flow returns its result string, which is why it
        // runs on its own thread.
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                // 构造PayTask 对象
                PayTask alipay = new PayTask(getActivity());
                // 调用支付接口，获取支付结果
                String result = alipay.pay(data, true);
                // Hands the result string to mHandler as SDK_PAY_FLAG, so the result is handled on
                // the handler's thread.
                Message msg = mHandler.obtainMessage();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };
        // 必须异步调用
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

}
