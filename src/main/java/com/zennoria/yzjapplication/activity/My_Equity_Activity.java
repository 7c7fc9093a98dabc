/*
 * Shows the user's equity status, avatar, name and a grid of items, and lets the user top up with
 * a card or buy equity through WeChat Pay or Alipay. initView sizes a spacer to the status bar and
 * calls get_equity, whose reply fills the header, the grid and a two-page ViewPager. A successful
 * card recharge, a return from the web payment page, an Alipay status of 9000 and the refre_equity
 * and pay_equity callbacks all call get_equity again, so the screen is rebuilt from the server
 * each time. Purchases go tx_pay, then profitpay, then go_wx_pay or go_pay, with Alipay results
 * coming back through mHandler.
 */
package com.zennoria.yzjapplication.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.adapter.Equity_MeuaAdapter;
import com.zennoria.yzjapplication.adapter.PageAdapter;
import com.zennoria.yzjapplication.alipay.PayResult;
import com.zennoria.yzjapplication.base.BaseActivity;
import com.zennoria.yzjapplication.bean.Equity_Bean;
import com.zennoria.yzjapplication.bean.UserConfig;
import com.zennoria.yzjapplication.custom.CircleImageView;
import com.zennoria.yzjapplication.custom.MyGridview;
import com.zennoria.yzjapplication.custom.ShowPayDialog;
import com.zennoria.yzjapplication.custom.ViewPagerIndicator;
import com.zennoria.yzjapplication.fragment.Equity_One_Fragment;
import com.zennoria.yzjapplication.fragment.Equity_Two_Fragment;
import com.zennoria.yzjapplication.net_http.Api;
import com.zennoria.yzjapplication.net_http.Http_Request;
import com.zennoria.yzjapplication.net_http.Image_load;
import com.zennoria.yzjapplication.tools.StatusBarUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class My_Equity_Activity extends BaseActivity implements Equity_One_Fragment.Equity_Recharge, Equity_Two_Fragment.Equity_Pay, ShowPayDialog.Sel_Way_CallBack {
    /**
     * Holds this activity so anonymous callbacks, the Runnable and the Handler can use it as a
     * Context; assigned in getLayoutId.
     */
    private My_Equity_Activity instance;
    private CircleImageView cir_img;
    private TextView tx_name;
    private TextView tx_level;
    private TextView time;
    private MyGridview gridView;
    private TextView tx_charge;
    private TextView tx_pay;
    /**
     * Shared user settings; only its phone field is read here, by the card recharge request.
     */
    private UserConfig userConfig;
    private EditText edit_account;
    private EditText edit_pwd;
    private TextView tx_charge_1;
    private ViewPager viewpagemeua;
    private ViewPagerIndicator indicator_line;
    /**
     * The two pages built by initFragment; null until the first successful equity reply, and
     * replaced on every reload.
     */
    private List<Fragment> fragments;
    /**
     * tx_pay does anything only when this equals "3".
     */
    private String profit_type;
    private LinearLayout lin_but_1;
    /**
     * Activation value from the last equity reply; only the exact string "1" selects the active
     * label in init_check.
     */
    private String check;
    private RelativeLayout rel_bot;

    @Override
    protected int getLayoutId() {
        // instance and userConfig are assigned here so initView and the later request callbacks
        // can use them.
        instance = this;
        userConfig = UserConfig.instance();
        // From KitKat on, the status bar is made translucent so the layout draws behind it;
        // initView makes room for it with view_top.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window window = getWindow();
            window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);//Android 4.4及以上版本开启
        }
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        return R.layout.new_equity_lay;
    }

    @Override
    protected void initView() {
        View view_top = find_ViewById(R.id.view_top);
        // view_top gets exactly the status bar's height, which keeps the header below the
        // translucent bar.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                StatusBarUtil.getStatusBarHeight(instance));
        view_top.setLayoutParams(params);
        ImageView img_back = find_ViewById(R.id.img_back);
        img_back.setOnClickListener(this);
        cir_img = find_ViewById(R.id.cir_img);
        tx_name = find_ViewById(R.id.tx_name);
        tx_level = find_ViewById(R.id.tx_level);
        time = find_ViewById(R.id.time);
        gridView = find_ViewById(R.id.gridView);

        tx_charge = find_ViewById(R.id.tx_charge);
        tx_pay = find_ViewById(R.id.tx_pay);
        rel_bot = find_ViewById(R.id.rel_bot);
        lin_but = find_ViewById(R.id.lin_but);
        lin_but_1 = find_ViewById(R.id.lin_but_1);
        edit_account = find_ViewById(R.id.edit_account);
        edit_pwd = find_ViewById(R.id.edit_pwd);
        tx_charge_1 = find_ViewById(R.id.tx_charge_1);

        tx_charge.setOnClickListener(this);
        tx_charge_1.setOnClickListener(this);
        tx_pay.setOnClickListener(this);

        viewpagemeua = (ViewPager) find_ViewById(R.id.viewpagemeua);
        indicator_line = (ViewPagerIndicator) find_ViewById(R.id.indicator_line);

        // Loading starts here; the header, grid and pager stay empty until the reply arrives.
        get_equity();
    }

    /**
     * Runs on every successful equity load, so each reload creates fresh fragments and a new
     * PageAdapter and re-attaches the indicator. Only the second page receives changeBean, under
     * the key "changeBean", and it is stored even when the reply had no change object.
     */
    private void initFragment(Equity_Bean.DataBean.ChangeBean changeBean) {
        fragments = new ArrayList<>();
        Equity_One_Fragment equity_one_fragment = new Equity_One_Fragment();
        // Both pages call back into this activity: the first through Equity_Recharge, the second
        // through Equity_Pay.
        equity_one_fragment.setEquity_Recharge(this);

        Equity_Two_Fragment equity_two_fragment = new Equity_Two_Fragment();

        Bundle bundle = new Bundle();
        bundle.putSerializable("changeBean", changeBean);

        equity_two_fragment.setArguments(bundle);
        equity_two_fragment.setEquity_Pay(this);

        fragments.add(equity_one_fragment);
        fragments.add(equity_two_fragment);
        PageAdapter pageAdapter = new PageAdapter(getSupportFragmentManager(), fragments);
        viewpagemeua.setAdapter(pageAdapter);
        indicator_line.attachViewPager(viewpagemeua);
    }

    private void get_equity() {
        // Posts "usercenter"/"equity" with no parameter map; on error nothing on screen changes.
        Http_Request.post_Data("usercenter", "equity", new Http_Request.Callback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String res) {
                try {
                    JSONObject jsonObject = new JSONObject(res);
                    // The status code is read with org.json first, and only a 200 reply is parsed
                    // fully with Gson; a reply without "code" or one that isn't JSON throws
                    // JSONException, which is only printed.
                    int code = jsonObject.getInt("code");
                    if (code == 200) {
                        Equity_Bean equity_bean = mGson.fromJson(res, Equity_Bean.class);
                        Equity_Bean.DataBean dataBean = equity_bean.getData();
                        // Each section is optional: a missing user or time leaves its views as
                        // they were, and a null or empty list keeps the previous grid adapter.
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
                            if (listBeans != null && listBeans.size() > 0) {
                                init_listBeans(listBeans);
                            }
                            //权益收益
                            Equity_Bean.DataBean.ChangeBean changeBean = dataBean.getChange();
                            // The pager is rebuilt whenever data is present, whether or not change
                            // is null.
                            initFragment(changeBean);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void init_check(Equity_Bean.DataBean.TimeBean timeBean) {
        // Null, empty or any value other than "1" falls to the else branch. Example: check "1"
        // with time t shows date_to_l followed by t; check "1" with an empty time hides the row;
        // check "0" shows equity_tips in the time row instead.
        check = timeBean.getCheck();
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
        // A new adapter is made for each load, holding the list from the reply.
        Equity_MeuaAdapter adapter = new Equity_MeuaAdapter(instance,listBeans);
        gridView.setAdapter(adapter);
    }

    private void initUser(Equity_Bean.DataBean.UserBean userBean) {
        // The avatar is loaded from the reply's icon string through Image_load.
        Image_load.loadImg_person(instance, userBean.getIcon(), cir_img);
        tx_name.setText(userBean.getNickname());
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
            case R.id.tx_charge://充值
            case R.id.tx_charge_1:
                recharge();
                break;
            case R.id.tx_pay://购买权益
                // Api.payMod picks the method. A value containing both "wxpay" and "alipay" opens
                // ShowPayDialog with this activity as its Sel_Way callback. A value containing
                // only "wxpay" goes straight to WeChat Pay. Any other non-empty value, or an empty
                // one, goes to Alipay. Example: "alipay,wxpay" shows the dialog, "wxpay" pays by
                // WeChat and "alipay" pays by Alipay.
                if (!TextUtils.isEmpty(profit_type) && profit_type.equals("3")) {
                    if (!TextUtils.isEmpty(Api.payMod)) {
                        if (Api.payMod.contains("wxpay") && Api.payMod.contains("alipay")) {
                            ShowPayDialog dialog = new ShowPayDialog(instance);
                            dialog.setSel_Way(this);
                            // Tapping outside the dialog does not close it.
                            dialog.setCanceledOnTouchOutside(false);
                            dialog.show();
                        } else if (Api.payMod.contains("wxpay")) {
                            profitpay("wxpay");
                        } else {
                            profitpay("alipay");
                        }
                    } else {
                        profitpay("alipay");
                    }

                }
                break;
            default:
                break;
        }
    }

    /**
     * 充值
     */
    private void recharge() {
        // These hold the card number and the card password, in that order.
        String card_num = edit_account.getText().toString();
        String card_pwd = edit_pwd.getText().toString();
        // The card number is checked before the password, so at most one toast shows per attempt.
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
     * phone is sent only when userConfig.phone is non-empty, so the request may carry just
     * card_num and card_pwd.
     */
    private void recharge(String card_num, String pwd) {
        showPrograssDialog(instance, getString(R.string.loading));
        HashMap<String, String> map = new HashMap<>();
        if (!TextUtils.isEmpty(userConfig.phone)) {
            map.put("phone", userConfig.phone);
        }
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
                    // The server's msg is toasted whatever the code. A missing msg or code key
                    // throws, and the catch skips the refresh. Code 200 reloads the equity data.
                    Toast.makeText(instance, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                    int code = jsonObject.getInt("code");
                    if (code == 200) {
                        get_equity();
                    }
                } catch (Exception e) {

                }
                // This sits outside the try, so the progress dialog closes even when parsing
                // fails.
                dismissProgressDialog();
            }
        });
    }

    /**
     * 调用第三方支付
     */
    private void profitpay(final String type) {
        // type is "wxpay" or "alipay" and is sent to the server as ptype.
        showPrograssDialog(instance, getString(R.string.loading));
        HashMap<String, String> map = new HashMap<>();
        map.put("ptype", type);
        Http_Request.post_Data("card", "profitpay", map, new Http_Request.Callback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                dismissProgressDialog();
            }

            @Override
            public void onResponse(String res) {
                // Dismissed before parsing, so a JSONException below can't leave the dialog
                // showing.
                dismissProgressDialog();
                try {
                    JSONObject jsonObject = new JSONObject(res);
                    int code = jsonObject.getInt("code");
                    // A usable reply needs code 200 and a non-empty "data" string; anything else
                    // ends without a message. For "wxpay", data is opened as a URL in
                    // NewWebActivity; for any other type, it is handed to Alipay as the order
                    // string.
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

    private void go_wx_pay(final String data) {
        // Request code 11 ties the return from this page to onActivityResult.
        startActivityForResult(new Intent(instance, NewWebActivity.class)
                .putExtra("url",data),11);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any return from the web payment page reloads equity, whatever resultCode or data holds,
        // including when the user just backs out.
        if(requestCode==11){
            get_equity();
        }
    }

    private void go_pay(final String data) {
        // PayTask.pay blocks until Alipay finishes, so it runs on a new thread each time. The raw
        // result string is posted to mHandler as what 1, so it is handled on the main thread.
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                // 构造PayTask 对象
                PayTask alipay = new PayTask(instance);
                // 调用支付接口，获取支付结果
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
     * Created by the no-argument constructor while the activity is being constructed, so it is
     * bound to the main thread's Looper and can show toasts and start requests.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1: {
                    // PayResult splits the string returned by PayTask.pay, and only resultStatus
                    // decides the outcome here.
                    PayResult payResult = new PayResult((String) msg.obj);
                    /**
                     * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        get_equity();
                    } else {
                        // 判断resultStatus 为非"9000"则代表可能支付失败
                        // "8000"代表支付结果因为支付渠道原因或者系统原因还在等待支付结果确认，最终交易是否成功以服务端异步通知为准（小概率状态）
                        if (TextUtils.equals(resultStatus, "8000")) {
                            Toast.makeText(instance, "支付结果确认中",
                                    Toast.LENGTH_SHORT).show();

                        } else {
                            // 其他值就可以判断为支付失败，包括用户主动取消支付，或者系统返回的错误
                            Toast.makeText(instance, "支付失败",
                                    Toast.LENGTH_SHORT).show();
                        }
                    }

                    break;
                }
                // Case 2 prefixes msg.obj with a fixed label, case 100 casts msg.obj to String and
                // toasts it, and case 101 toasts success and reloads as status 9000 does.
                case 2: {
                    Toast.makeText(instance, "检查结果为：" + msg.obj,
                            Toast.LENGTH_SHORT).show();
                    break;
                }
                case 100:
                    String msg_1 = (String) msg.obj;
                    Toast.makeText(instance, msg_1, Toast.LENGTH_SHORT).show();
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
    public void refre_equity() {
        get_equity();
    }

    @Override
    public void frag_sel() {
        // Switches to the second page, the one holding changeBean, once both fragments exist.
        if (viewpagemeua != null && fragments.size() == 2) {
            viewpagemeua.setCurrentItem(1);
        }
    }

    @Override
    public void pay_equity() {
        get_equity();
    }

    private LinearLayout lin_but;

    @Override
    public void open_wx() {
        profitpay("wxpay");
    }

    @Override
    public void open_zfb() {
        profitpay("alipay");
    }
}
