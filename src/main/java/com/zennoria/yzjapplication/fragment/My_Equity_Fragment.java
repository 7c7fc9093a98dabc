/*
 * Shows the user's equity screen: a header with avatar, nickname and activation status, a grid of
 * items, and a two-page pager of child fragments, all filled from one "usercenter/equity" request.
 * get_equity is the single refresh point, rerun after a successful card recharge, after an Alipay
 * status of "9000", after returning from the web payment page, and when a child page or the pay
 * dialog calls back. Recharge posts the card number and password typed into the edit fields.
 * Payment posts a "profitpay" request whose returned data string is either opened as a URL in
 * NewWebActivity for "wxpay" or handed to Alipay's PayTask on a worker thread. That thread's
 * result comes back to the UI through mHandler as a message with what set to 1.
 */
package com.zennoria.yzjapplication.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.google.gson.Gson;
import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.activity.NewWebActivity;
import com.zennoria.yzjapplication.adapter.Equity_MeuaAdapter;
import com.zennoria.yzjapplication.adapter.PageAdapter;
import com.zennoria.yzjapplication.alipay.PayResult;
import com.zennoria.yzjapplication.base.BaseLazyFragment;
import com.zennoria.yzjapplication.bean.Equity_Bean;
import com.zennoria.yzjapplication.bean.UserConfig;
import com.zennoria.yzjapplication.custom.CircleImageView;
import com.zennoria.yzjapplication.custom.MyGridview;
import com.zennoria.yzjapplication.custom.ShowPayDialog;
import com.zennoria.yzjapplication.custom.ViewPagerIndicator;
import com.zennoria.yzjapplication.net_http.Api;
import com.zennoria.yzjapplication.net_http.Http_Request;
import com.zennoria.yzjapplication.net_http.Image_load;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的权益
 */

public class My_Equity_Fragment extends BaseLazyFragment implements Equity_One_Fragment.Equity_Recharge, Equity_Two_Fragment.Equity_Pay, ShowPayDialog.Sel_Way_CallBack, View.OnClickListener {
    /**
     * Host activity, captured in setLayout and used as the Context for toasts, adapters, dialogs,
     * image loading and the web intent.
     */
    private Context instance;
    private CircleImageView cir_img;
    private TextView tx_name, tx_level, time;
    private MyGridview gridView;
    private TextView tx_charge, tx_pay;
    private RelativeLayout rel_bot;
    private LinearLayout lin_but, lin_but_1;
    private EditText edit_account, edit_pwd;
    private TextView tx_charge_1;
    private UserConfig userConfig;
    /**
     * Last "check" value from the response's time section; init_check treats only "1" as the
     * active state.
     */
    private String check;
    private String profit_type;
    private Gson gson;
    private ViewPager viewpagemeua;
    private ViewPagerIndicator indicator_line;
    /**
     * Rebuilt by initFragment on every equity response; frag_sel expects exactly two pages here.
     */
    private List<Fragment> fragments;
    /**
     * The no-argument Handler binds to the Looper of the thread that constructs the fragment,
     * which lets go_pay's worker thread hand the Alipay result back so toasts and the refresh run
     * on that thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    PayResult payResult = new PayResult((String) msg.obj);
                    String resultInfo = payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // Status "9000" reloads equity so the header and pages reflect the payment,
                    // "8000" shows a pending toast, and any other status, including null, shows
                    // the failure toast, since TextUtils.equals is null-safe.
                    if (TextUtils.equals(resultStatus, "9000")) {
                        get_equity();
                    } else {
                        if (TextUtils.equals(resultStatus, "8000")) {
                            Toast.makeText(instance, "支付结果确认中", Toast.LENGTH_SHORT).show();

                        } else {
                            Toast.makeText(instance, "支付失败", Toast.LENGTH_SHORT).show();
                        }
                    }
                    break;
                case 2: {
                    Toast.makeText(instance, "检查结果为：" + msg.obj, Toast.LENGTH_SHORT).show();
                }
                break;

                case 100:
                    Toast.makeText(instance, (String) msg.obj, Toast.LENGTH_SHORT).show();
                    break;
                case 101:
                    Toast.makeText(instance, "支付成功", Toast.LENGTH_SHORT).show();
                    get_equity();
                    break;
                case 102:
                    Toast.makeText(instance, "支付失败，请联系商家", Toast.LENGTH_SHORT).show();
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected int setLayout() {
        // Besides returning the layout id, this sets the context, user config and Gson that the
        // request callbacks later depend on.
        instance = getActivity();
        userConfig = UserConfig.instance();
        gson = new Gson();
        return R.layout.mye_equity_frag;
    }

    @Override
    protected void initView(View view) {
        cir_img = view.findViewById(R.id.cir_img);
        tx_name = view.findViewById(R.id.tx_name);
        tx_level = view.findViewById(R.id.tx_level);
        time = view.findViewById(R.id.time);
        gridView = view.findViewById(R.id.gridView);
        tx_charge = view.findViewById(R.id.tx_charge);
        tx_pay = view.findViewById(R.id.tx_pay);
        rel_bot = view.findViewById(R.id.rel_bot);
        lin_but = view.findViewById(R.id.lin_but);
        lin_but_1 = view.findViewById(R.id.lin_but_1);
        edit_account = view.findViewById(R.id.edit_account);
        edit_pwd = view.findViewById(R.id.edit_pwd);
        tx_charge_1 = view.findViewById(R.id.tx_charge_1);

        // Both charge buttons share one branch in onClick, so either runs the same recharge
        // validation.
        tx_charge.setOnClickListener(this);
        tx_charge_1.setOnClickListener(this);
        tx_pay.setOnClickListener(this);

        viewpagemeua = view.findViewById(R.id.viewpagemeua);
        indicator_line = view.findViewById(R.id.indicator_line);
        // First load; the pager stays empty until the response arrives, because initFragment needs
        // the response's change data.
        get_equity();
    }

    /**
     * 初始化fragment
     */

    private void initFragment(Equity_Bean.DataBean.ChangeBean changeBean) {
        // Every call creates fresh child fragments and a new adapter, so each refresh replaces
        // both pages rather than updating them.
        fragments = new ArrayList<>();
        Equity_One_Fragment equity_One_Fragment = new Equity_One_Fragment();
        equity_One_Fragment.setEquity_Recharge(this);
        Equity_Two_Fragment equity_Two_Fragment = new Equity_Two_Fragment();
        Bundle bundle=new Bundle();
        // The second page receives the change data as a serialized argument; a null value is still
        // stored under the key.
        bundle.putSerializable("changeBean",changeBean);
        equity_Two_Fragment.setArguments(bundle);
        equity_Two_Fragment.setEquity_Pay(this);
        fragments.add(equity_One_Fragment);
        fragments.add(equity_Two_Fragment);
        // The child fragment manager ties the pages' lifecycle to this fragment instead of to the
        // activity.
        PageAdapter pageAdapter = new PageAdapter(getChildFragmentManager(), fragments);
        viewpagemeua.setAdapter(pageAdapter);
        indicator_line.attachViewPager(viewpagemeua);
    }

    /**
     * 获取权益
     */

    private void get_equity() {
        // Errors are ignored, so a failed request leaves whatever the screen already shows.
        Http_Request.post_Data("usercenter", "equity", new Http_Request.Callback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String res) {
                try {
                    JSONObject object = new JSONObject(res);
                    int code = object.getInt("code");
                    // Only code 200 is mapped to Equity_Bean; other codes change nothing, and
                    // malformed JSON is only printed.
                    if (code == 200) {
                        Equity_Bean equity_bean = gson.fromJson(res, Equity_Bean.class);
                        Equity_Bean.DataBean dataBean = equity_bean.getData();
                        if (dataBean != null) {
                            Equity_Bean.DataBean.UserBean userBean = dataBean.getUser();
                            if (userBean != null) {
                                initUser(userBean);
                            }
                            Equity_Bean.DataBean.TimeBean timeBean = dataBean.getTime();
                            if (timeBean != null) {
                                init_check(timeBean);
                            }
                            List<Equity_Bean.DataBean.ListBean> listBeans = dataBean.getList();
                            // A null or empty list leaves the grid's previous adapter in place.
                            if (listBeans != null && listBeans.size() > 0) {
                                init_listBeans(listBeans);
                            }
                            Equity_Bean.DataBean.ChangeBean changeBean=dataBean.getChange();
                            // The pages are rebuilt even when the change section is null; only a
                            // null data section skips this.
                            initFragment(changeBean);
                        }

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 初始化
     */

    private void init_check(Equity_Bean.DataBean.TimeBean timeBean) {
        check = timeBean.getCheck();
        // Example: check "1" with a non-empty time t shows the active label and the date_to_l
        // prefix followed by t, while an empty t hides the time view; any other check, including
        // null, shows the inactive label with the tips text.
        if (!TextUtils.isEmpty(check) && check.equals("1")) {
            tx_level.setText(getString(R.string.equity_active_yet));
            tx_level.setTextColor(getResources().getColor(R.color.gold_d));
            tx_level.setBackgroundResource(R.drawable.equity_bot_bg);
            String t = timeBean.getTime();
            if (!TextUtils.isEmpty(t)) {
                time.setVisibility(View.VISIBLE);
                time.setText(getString(R.string.date_to_l) + t);
            } else {
                time.setVisibility(View.GONE);
            }
        } else {
            tx_level.setText(getString(R.string.equity_no));
            tx_level.setTextColor(getResources().getColor(R.color.gold_l));
            tx_level.setBackgroundResource(R.drawable.equity_level_bg);
            time.setVisibility(View.VISIBLE);
            time.setText(getString(R.string.equity_tips));
        }
    }

    private void init_listBeans(List<Equity_Bean.DataBean.ListBean> listBeans) {
        // A new adapter is created on each refresh, replacing the grid's contents wholesale.
        Equity_MeuaAdapter adapter = new Equity_MeuaAdapter(instance, listBeans);
        gridView.setAdapter(adapter);
    }

    private void initUser(Equity_Bean.DataBean.UserBean userBean) {
        Image_load.loadImg_person(instance, userBean.getIcon(), cir_img);
        tx_name.setText(userBean.getNickname());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tx_charge:
            case R.id.tx_charge_1:
                recharge();
                break;
            case R.id.tx_pay:
                // The pay button acts only when profit_type equals "3". Api.payMod picks the
                // channel by substring: containing both "wxpay" and "alipay" opens the choice
                // dialog, which calls back open_wx or open_zfb; only "wxpay" goes straight to
                // WeChat; any other or empty value goes to Alipay. Example: payMod "alipay" gives
                // profitpay("alipay").
                if (!TextUtils.isEmpty(profit_type) && profit_type.equals("3")) {
                    if (!TextUtils.isEmpty(Api.payMod)) {
                        if (Api.payMod.contains("wxpay") && Api.payMod.contains("alipay")) {
                            ShowPayDialog dialog = new ShowPayDialog(instance);
                            dialog.setSel_Way(this);
                            dialog.setCanceledOnTouchOutside(false);
                            dialog.show();
                        } else {
                            if (Api.payMod.contains("wxpay")) {
                                profitpay("wxpay");
                            } else {
                                profitpay("alipay");
                            }
                        }
                    } else {
                        profitpay("alipay");
                    }
                }

                break;
        }
    }

    /**
     * 充值
     */
    private void recharge() {
        String card_num = edit_account.getText().toString();
        String card_pwd = edit_pwd.getText().toString();
        // The card number is checked before the password, and the first empty field stops here
        // with its own toast, so no request is sent.
        if (TextUtils.isEmpty(card_num)) {
            toast(getString(R.string.recharge_pwd));
            return;
        }
        if (TextUtils.isEmpty(card_pwd)) {
            toast(getString(R.string.recharge_pwd_1));
            return;
        }
        recharge(card_num, card_pwd);
    }

    /**
     * 充值
     */
    private void recharge(String card_num, String pwd) {
        showPrograssDialog(instance, getString(R.string.loading));
        HashMap<String, String> map = new HashMap<String, String>();
        // The phone is sent only when the stored value is non-empty; the card fields are always
        // sent.
        if (!TextUtils.isEmpty(userConfig.phone))
            map.put("phone", userConfig.phone);
        map.put("card_num", card_num);
        map.put("card_pwd", pwd);
        Http_Request.post_Data("card", "arecharge", map, new Http_Request.Callback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                dismissProgressDialog();
            }

            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // The server's message is shown whatever the code; if "msg" is absent,
                    // getString throws, the catch swallows it and the code check is skipped.
                    Toast.makeText(instance, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                    int code = jsonObject.getInt("code");
                    if (code == 200) {
                        get_equity();
                    }
                } catch (Exception e) {

                }
                // Dismissal sits after the try, so the progress dialog closes even when parsing
                // fails.
                dismissProgressDialog();
            }
        });
    }

    /**
     * 支付
     */

    private void profitpay(final String type) {
        showPrograssDialog(instance, getString(R.string.loading));
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("ptype", type);
        Http_Request.post_Data("card", "profitpay", map, new Http_Request.Callback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                dismissProgressDialog();
            }

            @Override
            public void onResponse(String res) {
                // The dialog is dismissed first, so it is gone before the web page or the Alipay
                // screen opens.
                dismissProgressDialog();
                try {
                    JSONObject jsonObject = new JSONObject(res);
                    int code = jsonObject.getInt("code");
                    // Requires code 200 and a non-empty "data" string; the type captured from the
                    // call, not the response, decides which channel gets it.
                    if (code == 200 && jsonObject.has("data")) {
                        String data = jsonObject.getString("data");
                        if (!TextUtils.isEmpty(data)) {
                            if (!TextUtils.isEmpty(type) && type.equals("wxpay")) {
                                go_wx_pay(data);
                            } else {
                                go_pay(data);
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
     * 跳往WebView
     */
    private void go_wx_pay(String data) {
        // The data string is used directly as the page URL; request code 11 is what
        // onActivityResult matches.
        Intent intent = new Intent(instance, NewWebActivity.class)
                .putExtra("url", data);
        startActivityForResult(intent, 11);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The equity is reloaded whatever the result code, because the outcome is read from the
        // server rather than from the returned intent.
        if (requestCode == 11) {
            get_equity();
        }
    }

    /**
     * 调往支付宝支付
     */
    private void go_pay(final String data) {
        // PayTask.pay blocks until the Alipay flow returns a result string, so it runs on its own
        // thread and reports back through mHandler.
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                // 构造PayTask 对象
                PayTask alipay = new PayTask(getActivity());
                // 调用支付接口，获取支付结果
                String result = alipay.pay(data, true);
                // obtainMessage takes a pooled message already targeted at mHandler.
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

    @Override
    public void refre_equity() {
        // Callback from a child page; reloads everything, which also rebuilds both pages.
        get_equity();
    }

    @Override
    public void frag_sel() {
        // Switches to the second page; relies on an equity response having already built the
        // fragment list.
        if (viewpagemeua != null && fragments.size() == 2) {
            viewpagemeua.setCurrentItem(1);
        }
    }

    @Override
    public void pay_equity() {
        get_equity();
    }

    @Override
    public void open_wx() {
        // Called from the payment choice dialog when WeChat is picked.
        profitpay("wxpay");
    }

    @Override
    public void open_zfb() {
        // Called from the payment choice dialog when Alipay is picked.
        profitpay("alipay");
    }
}
