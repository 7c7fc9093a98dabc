/*
 * Shows a paged list of orders fetched with status "0". From a row the user can open a map of the
 * trader, show a coupon code or pay a pending order, and the list reloads from page 1 after
 * payment. getData also hands the response's menu list to a listener registered through
 * setShopReal_Meua_num_callBack, and adapter callbacks pass a row position that indexes all_datas.
 * Alipay payments run PayTask on a worker thread and report back through mHandler. Payment content
 * containing "wxpay" opens a web activity instead, and the list reloads when it returns with
 * request code 11.
 */
package com.zennoria.yzjapplication.fragment;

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
import com.zennoria.yzjapplication.adapter.User_Shop_OrderAdapter;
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

public class Shop_Order_Fragment extends BaseLazyFragment implements SwipeRefreshLayout.OnRefreshListener, LoadListView.ILoadListener,
        User_Shop_OrderAdapter.UserOrderCallback {
    private LoadListView load_listview;
    private User_Shop_OrderAdapter adapter;
    private Gson gson;
    /**
     * Next page to request: onLoad raises it, a failed request lowers it again, and refresh and
     * payment outcomes reset it to 1.
     */
    private int page = 1;
    private int pageSize = 18;
    private List<OrderUser_Bean.DataBeanX.DataBean> all_datas = new ArrayList<>();

    private SwipeRefreshLayout swipeLayout;
    /**
     * Makes onRefresh ignore further pulls until the delayed reset clears it.
     */
    private boolean isRefresh;


    @Override
    protected int setLayout() {
        return R.layout.shop_order_do;
    }

    @Override
    protected void initView(View view) {

        gson = new Gson();
        swipeLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipeLayout);
        swipeLayout.setOnRefreshListener(this);

        load_listview = (LoadListView) view.findViewById(R.id.load_listview);
        load_listview.setInterface(this);
        adapter = new User_Shop_OrderAdapter(getActivity());
        adapter.setCallback(this);
        load_listview.setAdapter(adapter);


        getData();
    }

    /**
     * Same paging flow as the finished-order list, but with status "0" and with the menu list
     * forwarded; the callbacks read page when they run.
     */
    private void getData() {
        HashMap<String, String> map = new HashMap<>();
        map.put("page", String.valueOf(page));
        map.put("pagesize", String.valueOf(pageSize));
        map.put("status", "0");
        Http_Request.post_Data("traderstore", "orderuser", map, new Http_Request.Callback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                load_listview.loadComplete();
                // Undoes onLoad's increment, so a failed load of page 3 sets page back to 2 and
                // the next scroll requests 3 again. Page 1 is never lowered.
                if (page > 1) page--;
            }

            @Override
            public void onResponse(String res) {
                load_listview.loadComplete();
                try {
                    JSONObject jsonObject = new JSONObject(res);
                    int code = jsonObject.getInt("code");
                    if (code == 200) {
                        OrderUser_Bean orderUser_bean = gson.fromJson(res, OrderUser_Bean.class);
                        OrderUser_Bean.DataBeanX dataBeanX = orderUser_bean.getData();
                        if (dataBeanX != null) {
                            List<Meua_Bean> meua_beans = dataBeanX.getMenu_list();
                            // The menu list is sent only when it is non-empty and a listener is
                            // already set; a listener registered after the response arrives gets
                            // nothing until the next fetch.
                            if(meua_beans != null && meua_beans.size() > 0 && shopreal_meua_num_callBack != null){
                                shopreal_meua_num_callBack.set_shop_real_meua_num(meua_beans);
                            }
                            List<OrderUser_Bean.DataBeanX.DataBean> dataBeanList = dataBeanX.getData();
                            if (dataBeanList != null && dataBeanList.size() > 0) {
                                // The first page replaces the list object and hands it to the
                                // adapter; later pages append to that same object before
                                // notifying.
                                if (page == 1) {
                                    all_datas = dataBeanList;
                                    adapter.setData(all_datas);
                                } else {
                                    all_datas.addAll(dataBeanList);
                                }
                                adapter.notifyDataSetChanged();
                            } else {
                                // An empty first page clears the list, while an empty later page
                                // changes nothing and page stays advanced.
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

    /**
     * Receives the menu list from each successful fetch; it is public and stays null until set.
     */
    public  ShopReal_Meua_Num_CallBack shopreal_meua_num_callBack;
    public void setShopReal_Meua_num_callBack(ShopReal_Meua_Num_CallBack callBack){
        this.shopreal_meua_num_callBack = callBack;
    }
    public interface ShopReal_Meua_Num_CallBack{
        void set_shop_real_meua_num(List<Meua_Bean> mlist);
    }



    @Override
    public void onRefresh() {
        if (isRefresh) {
            return;
        }
        isRefresh = true;
        boolean netWorkAvailable = NetWorkUtils.isNetWorkAvailable(getActivity());
        if (netWorkAvailable == false) {
            swipeLayout.setRefreshing(false);
            isRefresh = false;

            return;
        }
        page = 1;
        getData();

        // The spinner stops after a fixed 1300 ms rather than when the response arrives.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                swipeLayout.setRefreshing(false);
                isRefresh = false;

            }
        }, 1300);
    }


    @Override
    public void onLoad() {
        page += 1;
        getData();
    }

    @Override
    public void order_navigate(int pos) {
        OrderUser_Bean.DataBeanX.DataBean dataBean = all_datas.get(pos);
        if (dataBean != null) {
            String lnt = dataBean.getTrader_lnt();
            String lat = dataBean.getTrader_lat();
            String address = dataBean.getTrader_address();
            float f_lat = 0;
            float f_lnt = 0;
            try {
                // If lat parses but lnt throws, f_lat is reset so the zero check below still
                // rejects the pair, which shows the location error toast.
                f_lat = Float.valueOf(lat);
                f_lnt = Float.valueOf(lnt);
            } catch (Exception e) {
                f_lat = 0;
            }
            if (f_lnt == 0 || f_lat == 0) {
                toast(getResources().getString(R.string.locat_err));
                return;
            }
            startActivity(new Intent(getActivity(), Tengxun_SJMapActivity.class).putExtra("lnt", f_lnt).putExtra("lat", f_lat).putExtra("locat",address));
        }
    }

    @Override
    public void order_dh(int pos) {
        OrderUser_Bean.DataBeanX.DataBean dataBean = all_datas.get(pos);
        if (dataBean != null) {
            String sn = dataBean.getCoupon();
            String order_status = dataBean.getOrder_status();
            if(TextUtils.isEmpty(order_status)){
                return;
            }
            if(order_status.equals("0")){
                //未核销
                if(TextUtils.isEmpty(sn)){
                    return;
                }
                startActivity(new Intent(getActivity(), Shop_Qre_Activity.class).putExtra("Goods_sn",sn));
            }else if(order_status.equals("2")){
              //待支付
                String pay_content = dataBean.getPay_content();
                if(TextUtils.isEmpty(pay_content)){
                    return;
                }
                // Content containing "wxpay" is passed to the web activity as its "url" extra;
                // anything else is given to Alipay as the order string.
                if(pay_content.contains("wxpay")){
                    go_wx_pay(pay_content);
                }else{
                    go_pay(pay_content);
                }

            }
        }
    }




    private void go_wx_pay(String data) {
        // Request code 11 is the one onActivityResult matches to reload the list.
        startActivityForResult(new Intent(getActivity(), NewWebActivity.class).putExtra("url",data),11);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Page 1 is reloaded for request code 11 whatever resultCode says.
        if(requestCode == 11){
            page = 1;
            getData();
        }
    }

    private void go_pay(final String data) {
        // PayTask.pay blocks until the Alipay flow ends, so it runs on a new thread and posts its
        // result string to mHandler as what 1 instead of touching views itself.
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
        Thread payThread = new Thread(payRunnable);
        payThread.start();

    }

    /**
     * Built with the no-argument constructor, so it handles messages on the looper of the thread
     * that creates the fragment; msg.what selects the reaction.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1: {
                    PayResult payResult = new PayResult((String) msg.obj);
                    payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // Status "9000" reloads page 1 so the paid order shows its new state. "8000"
                    // shows a toast saying the result is still being confirmed, and any other
                    // value shows a payment-failed toast.
                    if (TextUtils.equals(resultStatus, "9000")) {
                        page = 1;
                        getData();
                    } else if (TextUtils.equals(resultStatus, "8000")) {
                        Toast.makeText(getActivity(), "支付结果确认中",
                                Toast.LENGTH_SHORT).show();

                    } else {
                        Toast.makeText(getActivity(), "支付失败",
                                Toast.LENGTH_SHORT).show();
                    }
                    break;
                }
                // Cases 2 and 100 only show msg.obj in a toast, and case 2 adds a fixed prefix.
                case 2: {
                    Toast.makeText(getActivity(), "检查结果为：" + msg.obj,
                            Toast.LENGTH_SHORT).show();
                    break;
                }
                case 100:{

                    String str = (String) msg.obj;
                    Toast.makeText(getActivity(),str,Toast.LENGTH_SHORT).show();
                    break;
                }
                // Cases 101 and 102 show a success or failure toast, and both reload page 1.
                case 101:{
                    Toast.makeText(getActivity(),"支付成功",Toast.LENGTH_SHORT).show();
                    page = 1;
                    getData();
                    break;
                }
                case 102:{
                    Toast.makeText(getActivity(),"支付失败，请联系商家",Toast.LENGTH_SHORT).show();
                    page = 1;
                    getData();
                    break;
                }
                default:
                    break;
            }
        };
    };
}
