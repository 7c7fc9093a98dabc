/*
 * Lists prepaid data products for a phone number and places an order for the one picked, paying
 * through a web page or the Alipay SDK. setLayout fills userConfig, gson and instance, which
 * initView and the later methods read. initView wires the views, fills the number field and
 * requests the product list. Tapping a grid item stores its goods_id, and tapping submit stores
 * the number in recharge_phone; orderPay needs both and posts them. A number of 11 or more
 * characters triggers a carrier lookup shown in tx_locat, and the Alipay result comes back through
 * mHandler.
 */
package com.zennoria.yzjapplication.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.google.gson.Gson;
import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.activity.My_Equity_Activity;
import com.zennoria.yzjapplication.activity.NewWebActivity;
import com.zennoria.yzjapplication.activity.TXL_List_Activity;
import com.zennoria.yzjapplication.adapter.CZ_Quan_Adapter;
import com.zennoria.yzjapplication.alipay.PayResult;
import com.zennoria.yzjapplication.base.BaseLazyFragment;
import com.zennoria.yzjapplication.bean.Quan_ListBean;
import com.zennoria.yzjapplication.bean.UserConfig;
import com.zennoria.yzjapplication.custom.MyGridview;
import com.zennoria.yzjapplication.custom.ShowPayDialog;
import com.zennoria.yzjapplication.net_http.Api;
import com.zennoria.yzjapplication.net_http.Http_Request;

import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class Recharge_Flow_Fragment extends BaseLazyFragment implements View.OnClickListener, ShowPayDialog.Sel_Way_CallBack {

    /**
     * Category filter read from the fragment arguments; when it is empty, the list request carries
     * no cate_id.
     */
    private String cate_id;
    private MyGridview grid_view;
    private Gson gson;
    private CZ_Quan_Adapter adapter;
    /**
     * Empty until a grid item is tapped; submit refuses to order while it is empty.
     */
    private String goods_id;
    private EditText ed_phone;
    private UserConfig userConfig;
    private TextView tx_locat;
    /**
     * Set only on submit, then sent as the account in orderPay.
     */
    private String recharge_phone;
    /**
     * Host activity captured in setLayout, used as the Context for dialogs, intents and toasts.
     */
    private Context instance;

    @Override
    protected int setLayout() {
        userConfig = UserConfig.instance();
        gson = new Gson();
        instance = getActivity();
        return R.layout.floe_frag;
    }

    @Override
    protected void initView(View v) {
        // A missing key yields "", so getList leaves out the filter.
        cate_id = getArguments().getString("cate_id", "");

        ImageView img_sel = v.findViewById(R.id.img_sel);
        img_sel.setOnClickListener(this);

        ed_phone = v.findViewById(R.id.ed_phone);
        tx_locat = v.findViewById(R.id.tx_locat);

        grid_view = v.findViewById(R.id.grid_view);

        TextView tx_post = v.findViewById(R.id.tx_post);
        tx_post.setOnClickListener(this);


        ed_phone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs on every change, including the setText calls in initView and
                // onActivityResult. Example: "138 1234 5678" is trimmed and loses its spaces to
                // become "13812345678", 11 characters, so a lookup is sent; "1381234" sends
                // nothing. Each further edit that stays at 11 or more characters sends another
                // request.
                if (s != null) {
                    String phone = s.toString();
                    if (!TextUtils.isEmpty(phone)) {
                        String replace = phone.trim().replaceAll(" ", "");
                        if (replace.length() >= 11) {
                            get_loat(replace);
                        }
                    }
                }
            }
        });
        // The watcher is attached before this call, so a saved number of 11 or more characters
        // starts a lookup at once.
        ed_phone.setText(userConfig.phone);
        // Only the value "0" locks the field and hides the contacts picker; an empty value or any
        // other value leaves both usable.
        if (!TextUtils.isEmpty(Api.selectPhone)) {
            if (Api.selectPhone.equals("0")) {
                img_sel.setVisibility(View.GONE);
                ed_phone.setEnabled(false);
            } else {
                img_sel.setVisibility(View.VISIBLE);
                ed_phone.setEnabled(true);
            }
        } else {
            img_sel.setVisibility(View.VISIBLE);
            ed_phone.setEnabled(true);
        }
        getList();
    }

    /**
     * Asks only for page one of the "call_flow" product type. A failed request, a code other than
     * 200 or an empty list leaves the grid without an adapter, so nothing can be picked and submit
     * keeps asking for a choice.
     */
    private void getList() {
        HashMap<String, String> map = new HashMap<>();
        if (!TextUtils.isEmpty(cate_id)) {
            map.put("cate_id", cate_id);
        }
        map.put("chengquan_model", "1");
        map.put("page", "1");
        map.put("ctype", "call_flow");
        Http_Request.post_Data("chengquan", "list", map, new Http_Request.Callback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String s) {
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    if (jsonObject.getInt("code") == 200) {

                        // Once the code check passes, the whole body is parsed again with Gson
                        // into the bean.
                        Quan_ListBean quan_listBean = gson.fromJson(s, Quan_ListBean.class);

                        List<Quan_ListBean.DataBean> data = quan_listBean.getData();
                        if (data != null && data.size() > 0) {
                            initGridview(data);
                        }

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * The listener keeps this same list, so a tapped position indexes straight into it.
     */
    private void initGridview(List<Quan_ListBean.DataBean> dataBeans) {

        adapter = new CZ_Quan_Adapter(getActivity(), dataBeans);
        grid_view.setAdapter(adapter);

        grid_view.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // set_pos marks the tapped cell, and notifyDataSetChanged redraws the grid to show
                // the mark.
                adapter.set_pos(position);
                adapter.notifyDataSetChanged();
                Quan_ListBean.DataBean dataBean = dataBeans.get(position);
                // A null item leaves the earlier goods_id in place.
                if (dataBean != null) {
                    goods_id = dataBean.getGoodsID();
                }
            }
        });

    }


    /**
     * Fills tx_locat from the lookup reply. Example: province "P", city "C" and company "X" give
     * "PC-X". A missing key throws JSONException, which is caught, so the label keeps its last
     * text; network errors are ignored.
     */
    private void get_loat(String replace) {
        HashMap<String, String> map = new HashMap<>();
        map.put("phone", replace);
        Http_Request.post_Data("call", "mobileinfo", map, new Http_Request.Callback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String s) {
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    if (jsonObject.getInt("code") == 200) {
                        JSONObject data = jsonObject.getJSONObject("data");
                        String company = data.getString("province") + data.getString("city") + "-" + data.getString("company");
                        tx_locat.setText(company);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Called by ShowPayDialog after go_pay registered this fragment with setSel_Way.
     */
    @Override
    public void open_wx() {
        orderPay("wxpay");
    }

    @Override
    public void open_zfb() {
        orderPay("alipay");
    }

    /**
     * Posts the order with goods_id as goods_no, the signed-in user's phone as mobile and
     * recharge_phone as account. The progress dialog is closed on a network error and after any
     * reply, even one that fails to parse, because the dismiss follows the try block.
     */
    private void orderPay(String type) {

        showPrograssDialog(instance, getString(R.string.loading));

        HashMap<String, String> map = new HashMap<>();
        map.put("goods_no", goods_id);
        map.put("count", "1");
        map.put("mobile", userConfig.phone);
        map.put("ptype", type);
        map.put("chengquan_model", "1");
        map.put("account", recharge_phone);
        Http_Request.post_Data("chengquan", "orderpay", map, new Http_Request.Callback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                dismissProgressDialog();
            }

            @Override
            public void onResponse(String s) {
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    if (jsonObject.getInt("code") == 200) {
                        toast(jsonObject.getString("msg"));
                        String data = jsonObject.getString("data");
                        // For "wxpay" the data is opened as a page URL; for any other type it is
                        // passed to Alipay as the order string. Empty data leaves only the toast.
                        if (!TextUtils.isEmpty(data)) {
                            if (!TextUtils.isEmpty(type) && type.equals("wxpay")) {
                                go_wx_pay(data);
                            } else {
                                pay_money(data);
                            }
                        }
                    } else if (jsonObject.getInt("code") == 265) {
                        startActivity(new Intent(instance, My_Equity_Activity.class));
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

    private void go_wx_pay(String data) {

        // Request code 11 is not matched in onActivityResult, so nothing is read back from this
        // page.
        startActivityForResult(new Intent(instance, NewWebActivity.class).putExtra("url", data), 11);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 1 is the contacts picker started in onClick; setting the returned phone fires the
        // watcher and so a new lookup.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                String phone = data.getStringExtra("phone");
                if (!TextUtils.isEmpty(phone)) {
                    ed_phone.setText(phone);
                }
            }
        }
    }

    /**
     * PayTask.pay blocks until Alipay returns, so it runs on a new thread. The result string is
     * sent as message 1 to mHandler, which handles it on the thread that created it.
     */
    private void pay_money(final String orderInfo) {
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(getActivity());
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

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_sel:
                startActivityForResult(new Intent(instance, TXL_List_Activity.class), 1);
                break;
            case R.id.tx_post:
                // The text is sent as the account. As in the lookup, spaces are stripped
                // here.
                recharge_phone = ed_phone.getText().toString().trim().replaceAll(" ", "");
                // Checks run in order, number first and then product; each failure stops with a
                // toast.
                if (TextUtils.isEmpty(recharge_phone)) {
                    toast(getString(R.string.ed_phone));
                    return;
                }
                if (TextUtils.isEmpty(goods_id)) {
                    toast(getString(R.string.sel_fir));
                    return;
                }

                // The keyboard is hidden before the chooser or the payment screen appears.
                hideSoftWorldInput(ed_phone, true);

                go_pay();
                break;
        }
    }

    /**
     * Picks the payment route from Api.payMod. Example: "wxpay,alipay" holds both and shows the
     * chooser; "wxpay" alone orders with wxpay; any other value, or none, orders with alipay.
     */
    private void go_pay() {

        if (!TextUtils.isEmpty(Api.payMod)) {
            if (Api.payMod.contains("wxpay") && Api.payMod.contains("alipay")) {
                ShowPayDialog dialog = new ShowPayDialog(instance);
                dialog.setSel_Way(this);
                // Taps outside the chooser do not close it.
                dialog.setCanceledOnTouchOutside(false);
                dialog.show();
            } else {
                if (Api.payMod.contains("wxpay")) {
                    orderPay("wxpay");
                } else {
                    orderPay("alipay");
                }
            }
        } else {
            orderPay("alipay");
        }

    }

    /**
     * A Handler built without a Looper attaches to the looper of the creating thread, so the pay
     * thread's result is turned into toasts there.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1: {
                    // PayResult parses the string from PayTask.pay, and only its status is read.
                    // 8000 gets its own toast, 9000 none, and every other status the failure
                    // toast.
                    PayResult payResult = new PayResult((String) msg.obj);
                    payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                    } else {
                        if (TextUtils.equals(resultStatus, "8000")) {
                            Toast.makeText(instance, "支付结果确认中", Toast.LENGTH_SHORT)
                                    .show();

                        } else {
                            // 其他值就可以判断为支付失败，包括用户主动取消支付，或者系统返回的错误
                            Toast.makeText(instance, "支付失败", Toast.LENGTH_SHORT)
                                    .show();

                        }
                    }
                    break;
                }
                case 2: {
                    Toast.makeText(instance, "检查结果为：" + msg.obj, Toast.LENGTH_SHORT)
                            .show();
                    break;
                }
                case 100:
                    // msg.obj must be a String here, or the cast throws.
                    String obj = (String) msg.obj;
                    Toast.makeText(instance, obj, Toast.LENGTH_SHORT).show();
                    break;
                case 101:
                    Toast.makeText(instance, "支付成功", Toast.LENGTH_SHORT).show();
                    break;
                case 102:
                    Toast.makeText(instance, "支付失败，请联系商家", Toast.LENGTH_SHORT).show();
                    break;
                default:
                    break;
            }
        }
    };
}
