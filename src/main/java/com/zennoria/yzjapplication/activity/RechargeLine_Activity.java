/*
 * Shows a grid of line-recharge packages loaded from the server, lets the user pick one, and pays
 * for it by WeChat or Alipay. initView wires the click handlers and calls getData, which fills the
 * balance and account labels, stores the balance in the shared UserConfig and replaces the grid's
 * list. A grid tap records gid and price, and the recharge button needs both before it opens a
 * confirm dialog. dialog_Click then chooses a payment type, and pay_money asks the server for
 * payment data. For WeChat that data opens a web page whose return reloads the data; for Alipay it
 * goes to a background PayTask whose result comes back through mHandler.
 */
package com.zennoria.yzjapplication.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.adapter.NewPageAdapter;
import com.zennoria.yzjapplication.alipay.PayResult;
import com.zennoria.yzjapplication.base.BaseActivity;
import com.zennoria.yzjapplication.bean.Configure;
import com.zennoria.yzjapplication.bean.Line_page;
import com.zennoria.yzjapplication.bean.UserConfig;
import com.zennoria.yzjapplication.custom.ShowPayDialog;
import com.zennoria.yzjapplication.net_http.Api;
import com.zennoria.yzjapplication.net_http.Http_Request;
import com.zennoria.yzjapplication.tools.Des3;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class RechargeLine_Activity extends BaseActivity implements ShowPayDialog.Sel_Way_CallBack {
    /**
     * Set in getLayoutId and used as the Context in listeners, network callbacks, the pay thread
     * and the handler.
     */
    private RechargeLine_Activity instance;
    private GridView gridView;
    private List<Line_page.DataBean.ListBean> pageBeenList = new ArrayList<>();
    private NewPageAdapter adapter;
    /**
     * gid starts empty and price starts null until a grid item is tapped; viewClick refuses to
     * recharge while either is empty.
     */
    private String gid = "";
    private String price;
    private TextView tx_balance, tx_account_num;
    private UserConfig userConfig;

    /**
     * Also assigns instance and userConfig, which initView and getData read, so those rely on this
     * having run first.
     */
    @Override
    protected int getLayoutId() {
        instance = this;
        userConfig = UserConfig.instance();
        return R.layout.recharge_line_lay;
    }

    @Override
    protected void initView() {
        ImageView img_back = (ImageView) findViewById(R.id.img_back);
        img_back.setOnClickListener(this);
        TextView racharge_money = (TextView) findViewById(R.id.racharge_money);
        racharge_money.setOnClickListener(this);
        tx_balance = (TextView) find_ViewById(R.id.tx_balance);
        tx_account_num = (TextView) find_ViewById(R.id.tx_account_num);
        gridView = (GridView) findViewById(R.id.gridView);
        // Starts with an empty adapter; getData swaps in a filled one once the package list
        // arrives.
        adapter = new NewPageAdapter(instance);
        gridView.setAdapter(adapter);
        //点击事件
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                view.setPressed(true);
                // position indexes pageBeenList, which stays aligned with the adapter because
                // getData replaces both together. Before the first load the grid is empty, so no
                // tap can arrive.
                Line_page.DataBean.ListBean bean = pageBeenList.get(position);
                if (bean != null) {
                    gid = bean.getId();
                    price = bean.getPrice();
                }
            }
        });
        getData();
    }

    /**
     * Shows a progress dialog that is dismissed on a network error or after the response is
     * handled, including when the JSON fails to parse. A response whose code is not 200 changes
     * nothing on screen.
     */
    private void getData() {
        showPrograssDialog(instance, getString(R.string.loading));
        Http_Request.post_Data("call", "asuite", new Http_Request.Callback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                dismissProgressDialog();
            }

            @Override
            public void onResponse(String res) {
                try {
                    JSONObject object = new JSONObject(res);
                    // getInt throws JSONException if "code" is missing or not numeric, which the
                    // catch below absorbs.
                    if (object.getInt("code") == 200) {
                        Line_page page = mGson.fromJson(res, Line_page.class);
                        if (page != null) {
                            Line_page.DataBean dataBean = page.getData();
                            if (dataBean != null) {
                                tx_balance.setText(dataBean.getCall_money());
                                tx_account_num.setText(getString(R.string.post_account) + dataBean.getAccount());
                                // Shares the balance with other screens through the UserConfig
                                // singleton.
                                userConfig.line_money = dataBean.getCall_money();
                                List<Line_page.DataBean.ListBean> beenList = dataBean.getList();
                                if (beenList != null && beenList.size() > 0) {
                                    // Keeps the list used by the click handler in step with the
                                    // adapter, so a position taps the same bean that is shown. An
                                    // empty or null list leaves the old list and adapter
                                    // untouched. A fresh adapter is set on each load, so a reload
                                    // replaces what the grid shows rather than adding to it.
                                    pageBeenList = beenList;
                                    adapter = new NewPageAdapter(instance);
                                    gridView.setAdapter(adapter);
                                    adapter.addData(beenList);
                                    adapter.notifyDataSetChanged();
                                }
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                dismissProgressDialog();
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
            case R.id.img_back:
                finish();
                break;
            case R.id.racharge_money:
                // Both values come only from a grid tap, so this blocks payment until a package is
                // chosen.
                if (TextUtils.isEmpty(price) || TextUtils.isEmpty(gid)) {
                    toast(getString(R.string.sel_fir));
                    return;
                }
                showMyDialog(instance, getString(R.string.sure_recharge));
                break;
        }
    }

    /**
     * Chooses the channel from Api.payMod. If it names both "wxpay" and "alipay", for example
     * "alipay,wxpay", ShowPayDialog lets the user pick and calls back open_wx or open_zfb. If it
     * names only "wxpay", WeChat is used. Any other value, including null or empty, falls back to
     * Alipay.
     */
    @Override
    public void dialog_Click() {
        if (!TextUtils.isEmpty(Api.payMod)) {
            if (Api.payMod.contains("wxpay") && Api.payMod.contains("alipay")) {
                ShowPayDialog dialog = new ShowPayDialog(instance);
                dialog.setSel_Way(this);
                dialog.setCanceledOnTouchOutside(false);
                dialog.show();
            } else {
                if (Api.payMod.contains("wxpay")) {
                    pay_money("wxpay");
                } else {
                    pay_money("alipay");
                }
            }
        } else {
            pay_money("alipay");
        }
    }

    /**
     * 发起充值支付
     */
    public void pay_money(final String type) {
        // Sends the selected package id and the payment type, a Des3-encoded sign built from
        // "call,apay," plus Configure.sign_key, and a Bearer token from userConfig.
        showPrograssDialog(instance, getString(R.string.loading));
        OkHttpUtils.post().url(Api.BIZ + "call/apay")
                .addParams("id", gid)
                .addParams("ptype", type)
                .addParams("sign", Des3.encode("call,apay," + Configure.sign_key))
                .addHeader("Authorization", "Bearer " + userConfig.token)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        dismissProgressDialog();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // Only code 200 with a non-empty "data" string goes on to pay. Any
                            // other reply, and any exception, which is ignored, just ends with the
                            // progress dialog dismissed.
                            if (jsonObject.getInt("code") == 200) {
                                if (jsonObject.has("data")) {
                                    String data = jsonObject.getString("data");
                                    if (!TextUtils.isEmpty(data)) {
                                        // Any type other than "wxpay" takes the Alipay branch, so
                                        // data must be an Alipay order string. For "wxpay", data
                                        // is a URL loaded in NewWebActivity.
                                        if (!TextUtils.isEmpty(type) && type.equals("wxpay")) {
                                            //微信支付
                                            go_wx_pay(data);
                                        } else {
                                            //支付宝支付
                                            go_pay(data);
                                        }
                                    }
                                }
                            }
                        } catch (Exception ignored) {

                        }
                        dismissProgressDialog();
                    }
                });
    }

    private void go_wx_pay(String data) {
        // Request code 11 is what onActivityResult matches to reload the balance and list.
        startActivityForResult(new Intent(instance, NewWebActivity.class)
                .putExtra("url", data), 11);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode is not checked, so the data reloads whenever the web page returns, whether or
        // not the payment went through.
        if (requestCode == 11) {
            getData();
        }
    }

    private void go_pay(final String data) {
        // PayTask.pay blocks until Alipay finishes, so it runs on a new thread. Its raw result
        // string is posted to mHandler as message 1 so it can be handled back on the main thread.
        final Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(instance);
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
     * Created with no Looper argument while the activity is being constructed, so it binds to that
     * thread's looper and handleMessage can show toasts and call getData.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case 1: {
                    // PayResult parses the raw Alipay string. Its status picks the outcome: "9000"
                    // reloads the balance and list, "8000" shows a toast saying the result is
                    // being confirmed, and anything else shows a payment-failed toast.
                    PayResult payResult = new PayResult((String) msg.obj);
                    //支付宝返回此次支付结果及加签，建议对支付宝签名信息拿签约时支付宝提供的公钥做验签
                    payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    if (TextUtils.equals(resultStatus, "9000")) {
                        //支付成功
                        getData();
                    } else if (TextUtils.equals(resultStatus, "8000")) {
                        Toast.makeText(instance, "支付结果确认中", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(instance, "支付失败", Toast.LENGTH_SHORT).show();
                    }
                    break;
                }
                // Shows a toast with the check result carried in msg.obj.
                case 2: {
                    Toast.makeText(instance, "检查结果为：" + msg.obj, Toast.LENGTH_SHORT).show();
                    break;
                }
                // Messages other than 1 and 2 are sorted again here: 100 shows msg.obj as a toast,
                // 101 shows success and reloads, 102 shows failure and asks the user to contact
                // the merchant, and all others are ignored.
                default:
                    switch (msg.what) {
                        case 100:
                            String values = (String) msg.obj;
                            Toast.makeText(instance, values, Toast.LENGTH_SHORT).show();
                            break;
                        case 101:
                            //支付成功
                            Toast.makeText(instance, "支付成功", Toast.LENGTH_SHORT).show();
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

    /**
     * Called by ShowPayDialog after dialog_Click registers this activity with setSel_Way; open_zfb
     * below does the same for Alipay.
     */
    @Override
    public void open_wx() {
        pay_money("wxpay");
    }

    @Override
    public void open_zfb() {
        pay_money("alipay");
    }


}
