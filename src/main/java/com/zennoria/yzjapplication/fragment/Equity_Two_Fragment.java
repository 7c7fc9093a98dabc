/*
 * Shows the purchasable suites passed in the serialized "changeBean" argument, lets the user pick
 * one, and starts a payment for the picked suite's id. Picking a suite stores its id in tid and
 * rebuilds a one-row strip of that suite's entries in grid_meua. Tapping tx_pay chooses wxpay or
 * alipay from Api.payMod, possibly through ShowPayDialog, whose choice comes back via open_wx or
 * open_zfb, and then posts to card/profitpay. The returned data is opened in NewWebActivity for
 * wxpay or handed to the Alipay PayTask on a worker thread, and completion reaches the host
 * through Equity_Pay.pay_equity.
 */
package com.zennoria.yzjapplication.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.google.gson.Gson;
import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.activity.NewWebActivity;
import com.zennoria.yzjapplication.adapter.Equity_Msg_Adapter;
import com.zennoria.yzjapplication.adapter.Suite_Adapter;
import com.zennoria.yzjapplication.alipay.PayResult;
import com.zennoria.yzjapplication.base.BaseLazyFragment;
import com.zennoria.yzjapplication.bean.Equity_Bean;
import com.zennoria.yzjapplication.bean.Equity_Data;
import com.zennoria.yzjapplication.bean.Suite_Bean;
import com.zennoria.yzjapplication.custom.MyGridview;
import com.zennoria.yzjapplication.custom.ShowPayDialog;
import com.zennoria.yzjapplication.net_http.Api;
import com.zennoria.yzjapplication.net_http.Http_Request;

import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class Equity_Two_Fragment extends BaseLazyFragment implements View.OnClickListener, ShowPayDialog.Sel_Way_CallBack {

    private List<Suite_Bean> suite_beans;
    private GridView grid_meua;
    private Equity_Msg_Adapter coupon_adapter;
    private Suite_Adapter adapter;
    private DisplayMetrics dm;
    /**
     * Id of the selected suite. It starts as the first suite's id and stays null when the
     * arguments hold no suites, which makes tx_pay do nothing.
     */
    private String tid;
    /**
     * Host listener; get_equity skips the call while it is unset.
     */
    private Equity_Pay recharge;
    private Gson gson;

    @Override
    protected int setLayout() {
        return R.layout.equity_two_frag;
    }

    @Override
    protected void initView(View view) {
        dm = new DisplayMetrics();
        gson = new Gson();
        MyGridview gridView = (MyGridview) view.findViewById(R.id.gridView);
        TextView tx_pay = (TextView) view.findViewById(R.id.tx_pay);
        tx_pay.setOnClickListener(this);
        grid_meua = (GridView) view.findViewById(R.id.grid_meua);
        Bundle bundle = getArguments();
        if (bundle != null) {
            Equity_Bean.DataBean.ChangeBean changeBean = (Equity_Bean.DataBean.ChangeBean) bundle.getSerializable("changeBean");
            if (changeBean != null) {
                suite_beans = changeBean.getSuite();
                // Suite 0 is preselected: its id becomes tid and its entries fill the strip, so
                // the screen matches tid before any tap.
                if (suite_beans != null && suite_beans.size() > 0) {
                    tid = suite_beans.get(0).getId();
                    List<Equity_Data> equity_data = suite_beans.get(0).getData();
                    adapter = new Suite_Adapter(getActivity(), suite_beans);
                    gridView.setAdapter(adapter);
                    gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            try {

                                Suite_Bean suite_bean = suite_beans.get(position);

                                tid = suite_bean.getId();

                                List<Equity_Data> equitys = suite_bean.getData();

                                if (adapter != null) {
                                    adapter.refre_view(position);
                                }

                                // A suite with no entries clears the existing strip instead of
                                // leaving the previous suite's entries on screen.
                                if (equitys != null && equitys.size() > 0) {
                                    init_meua(equitys);
                                } else {
                                    if (coupon_adapter != null) {
                                        coupon_adapter.clean();
                                        coupon_adapter.notifyDataSetChanged();
                                    }
                                }
                            } catch (Exception e) {
                            }
                        }
                    });
                    if (equity_data != null && equity_data.size() > 0) {
                        init_meua(equity_data);
                    }
                }
            }
        }
    }

    /**
     * Lays grid_meua out as a single row with one column per entry, each 80dp wide plus 4dp of
     * allowance. For example, 3 entries on a density-2.0 screen give a grid 3*84*2 = 504px wide
     * with 160px columns. The adapter is created on the first call and later only receives new
     * data.
     */
    private void init_meua(List<Equity_Data> coupon_list) {
        int size = coupon_list.size();
        int length = 80;
        // Refreshes dm on each call so the density matches the current display.
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        float density = dm.density;
        int gridviewWidth = (int) (size * (length + 4) * density);
        int itemWidth = (int) (length * density);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(gridviewWidth, LinearLayout.LayoutParams.MATCH_PARENT);
        grid_meua.setLayoutParams(params);
        grid_meua.setColumnWidth(itemWidth);
        grid_meua.setHorizontalSpacing(10);
        grid_meua.setStretchMode(GridView.NO_STRETCH);
        grid_meua.setNumColumns(size);
        if (coupon_adapter == null) {
            coupon_adapter = new Equity_Msg_Adapter(getActivity(), coupon_list);
            grid_meua.setAdapter(coupon_adapter);
        } else {
            coupon_adapter.setData(coupon_list);
            coupon_adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tx_pay:
                // Without a selected suite id the tap is ignored.
                if (!TextUtils.isEmpty(tid)) {
                    if (!TextUtils.isEmpty(Api.payMod)){
                        // If payMod contains both wxpay and alipay, the user chooses in a dialog.
                        // If it contains only wxpay, payment goes by wxpay. Any other non-empty
                        // value, or an empty one, falls back to alipay.
                        if (Api.payMod.contains("wxpay")&&Api.payMod.contains("alipay")){
                            //wx ,ali
                            ShowPayDialog dialog = new ShowPayDialog(getActivity());
                            dialog.setSel_Way(this);
                            dialog.setCanceledOnTouchOutside(false);
                            dialog.show();

                        }else if (Api.payMod.contains("wxpay")){
                            //wx
                            profitpay("wxpay");
                        }else{
                            //ali
                            profitpay("alipay");
                        }
                    }else{
                        //ali
                        profitpay("alipay");
                    }
                }
                break;
        }
    }

    /**
     * Posts the suite id and pay type. Only a code-200 reply with a non-empty data string goes on;
     * the same type then routes it to the web page for wxpay or to the Alipay SDK otherwise.
     * Network errors and other codes just close the progress dialog.
     */
    private void profitpay(String type) {
        showPrograssDialog(getActivity(), getString(R.string.loading));
        HashMap<String, String> map = new HashMap<>();
        map.put("tid", tid);
        map.put("ptype", type);
        Http_Request.post_Data("card", "profitpay", map, new Http_Request.Callback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                dismissProgressDialog();
            }

            @Override
            public void onResponse(String res) {
                dismissProgressDialog();
                try {
                    JSONObject jsonObject = new JSONObject(res);
                    int code = jsonObject.getInt("code");
                    if (code == 200) {
                        if (jsonObject.has("data")) {
                            String data = jsonObject.getString("data");
                            if (!TextUtils.isEmpty(data)) {
                                if (!TextUtils.isEmpty(type)&&type.equals("wxpay")){
                                    go_wx_pay(data);
                                }else{
                                    go_pay(data);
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
     * Request code 11 links the return from NewWebActivity to onActivityResult, which then
     * notifies the host whatever the result code is.
     */
    private void go_wx_pay(String data) {
        Intent intent = new Intent(getActivity(), NewWebActivity.class);
        intent.putExtra("url", data);
        startActivityForResult(intent,11);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode==11){
            get_equity();
        }
    }

    /**
     * PayTask.pay blocks, so it runs on a new thread, and its raw result string returns to the
     * main thread through mHandler with what = 1.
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
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    private void get_equity() {
        if (recharge != null) {
            recharge.pay_equity();
        }
    }

    public void setEquity_Pay(Equity_Pay equity_pay) {
        this.recharge = equity_pay;
    }


    /**
     * Called by ShowPayDialog when the user picks wxpay; open_zfb below handles the alipay choice
     * the same way.
     */
    @Override
    public void open_wx() {
        profitpay("wxpay");
    }

    @Override
    public void open_zfb() {
        profitpay("alipay");
    }

    public interface Equity_Pay {
        void pay_equity();
    }

    /**
     * Runs on the main thread. For what = 1 it parses the Alipay result string and calls
     * get_equity only on status 9000; status 8000 gets its own toast, and every other status shows
     * the failure toast.
     */
    private Handler mHandler = new Handler() {

        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    PayResult payResult = new PayResult((String) msg.obj);
                    payResult.getResult();

                    String resultStatus = payResult.getResultStatus();

                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        get_equity();
                    } else {
                        if (TextUtils.equals(resultStatus, "8000")) {
                            Toast.makeText(getActivity(), "支付结果确认中", Toast.LENGTH_SHORT).show();
                        } else {
                            // 其他值判断为支付失败
                            Toast.makeText(getActivity(), "支付失败", Toast.LENGTH_SHORT).show();

                        }
                    }
                    break;
                case 2:
                    Toast.makeText(getActivity(), "检查结果为：" + msg.obj, Toast.LENGTH_SHORT).show();
                    break;
                case 100:
                    String msg_toast = (String) msg.obj;
                    Toast.makeText(getActivity(), msg_toast, Toast.LENGTH_SHORT).show();
                    break;
                case 101:
                    Toast.makeText(getActivity(), "支付成功", Toast.LENGTH_SHORT).show();
                    get_equity();
                    break;
                case 102:
                    Toast.makeText(getActivity(), "支付失败，请联系商家", Toast.LENGTH_SHORT).show();
                    break;
                default:
                    break;
            }
        }

        ;
    };


}
