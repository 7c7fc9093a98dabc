/*
 * Lets the user top up a voucher balance by online payment and move that balance to a chosen
 * trader or agent, using two tabs on one screen. initView binds the views and starts two requests:
 * getRete loads the conversion rate used for the preview, and getAllSJList loads the traders and
 * agents offered for a transfer. On the recharge tab, pay_money gets payment data from the server.
 * The WeChat branch opens a web page, and the Alipay branch runs PayTask, whose result comes back
 * through mHandler. On the transfer tab, the type picker sets user_type, the second picker sets a
 * label, and getAllState turns that label into the id and phone that transfer sends. Successful
 * paths call getData to refresh the displayed balance.
 */
package com.zennoria.yzjapplication.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.alipay.PayResult;
import com.zennoria.yzjapplication.base.BaseActivity;
import com.zennoria.yzjapplication.bean.UserConfig;
import com.zennoria.yzjapplication.bean.UsersBean;
import com.zennoria.yzjapplication.custom.ShowPayDialog;
import com.zennoria.yzjapplication.net_http.Api;
import com.zennoria.yzjapplication.net_http.Http_Request;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 充值兑换券
 */

public class Recharge_DHQ_Activity extends BaseActivity implements ShowPayDialog.Sel_Way_CallBack {
    /**
     * Assigned in getLayoutId together with userConfig; initView reads userConfig.phone and
     * agent_shop_money, so getLayoutId must run before it. Used as the Context inside anonymous
     * callbacks and the handler.
     */
    private Recharge_DHQ_Activity instance = null;
    private TextView quan_num;
    private EditText edit_num;
    private TextView tx_sel_1;
    private TextView tx_sel_2;
    private TextView tx_log;
    /**
     * True while the recharge tab is shown and false on the transfer tab; tx_log uses it to pick
     * which record screen to open.
     */
    private boolean isRecharge = true;
    private TextView tx_ok;
    private TextView tx_cancle;
    private Dialog dialog;
    /**
     * Holds the validated whole-number amount so that open_wx and open_zfb, called back later from
     * ShowPayDialog, can start the payment with it.
     */
    private String pay_num;
    private UserConfig userConfig;
    private TextView tx_quan;
    private EditText edit_hb;
    private LinearLayout lin_recharge;
    private LinearLayout lin_hb;
    /**
     * Rate from the sysinfo response field pre_shop_money_com; it stays 0 until that response
     * arrives, so earlier previews show 0.
     */
    private float rate;
    /**
     * Phone number taken from the selected picker label by getAllState and sent as "phone" in
     * transfer when it is non-empty.
     */
    private String mobile_phpne;


    @Override
    protected int getLayoutId() {
        instance = this;
        // Shared user state; getData writes refreshed balances back into it.
        userConfig = UserConfig.instance();
        return R.layout.recharge_dhq_lay;
    }

    /**
     * card_shangj/sjListID and dl_card_shangj/dl_sjListID are parallel pairs. Label i and id i
     * describe the same user, because initAllSJ appends to both lists of a pair in the same step.
     */
    private List<String> card_shangj = new ArrayList<>();
    private List<String> sjListID = new ArrayList<>();
    private List<String> dl_card_shangj = new ArrayList<>();
    private List<String> dl_sjListID = new ArrayList<>();
    /**
     * Id of the chosen trader or agent. rel_type_sel clears it, and getAllState sets it when the
     * label matches a list entry.
     */
    private String sjid;
    private TextView tx_sj_sel;
    private List<String> type_list;
    /**
     * Either "trader" or "agent"; it chooses which label and id lists the pickers and getAllState
     * use, and it is sent as "role" in transfer.
     */
    private String user_type = "trader";
    private TextView tx_type_sel;

    @Override
    protected void initView() {
        ImageView back_btn = (ImageView) find_ViewById(R.id.back_btn);
        back_btn.setOnClickListener(this);
        tx_quan = (TextView) find_ViewById(R.id.tx_quan);
        // Shows the cached balance first; getData replaces it once a refresh succeeds.
        tx_quan.setText(userConfig.agent_shop_money);
        TextView tx_account = (TextView) find_ViewById(R.id.tx_account);
        tx_account.setText("账号：" + userConfig.phone);
        TextView main_title = (TextView) find_ViewById(R.id.main_title);
        TextView tx_msg = (TextView) find_ViewById(R.id.tx_msg);
        TextView tx_dhq = (TextView) find_ViewById(R.id.tx_dhq);
        TextView tx_txt = (TextView) find_ViewById(R.id.tx_txt);
        // Formats the same string resource for the title and the message with the server-provided
        // currency name.
        main_title.setText(String.format(getString(R.string.dhq_ye), Api.shopMoneyName));
        tx_msg.setText(String.format(getString(R.string.dhq_ye), Api.shopMoneyName));
        tx_dhq.setText(Api.shopMoneyName);
        tx_txt.setText(Api.shopMoneyName);

        tx_log = (TextView) find_ViewById(R.id.tx_log);
        tx_log.setOnClickListener(this);
        TextView tx_recharge = (TextView) find_ViewById(R.id.tx_recharge);
        tx_recharge.setOnClickListener(this);
        quan_num = (TextView) find_ViewById(R.id.quan_num);
        edit_num = (EditText) find_ViewById(R.id.edit_num);
        // Live preview of how much balance an amount buys: the input times rate, rounded to the
        // nearest whole number.
        edit_num.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence str, int start, int before, int count) {
                String num = str.toString();
                // An empty field or a lone "." would make Float.valueOf throw, so both show 0
                // instead. An input such as "1." parses as 1.
                if (!TextUtils.isEmpty(num) && !num.equals(".")) {
                    float int_num = Float.valueOf(num);
                    // Math.round on a float returns an int; with rate 1.5 and input "3" it gives
                    // round(4.5) = 5.
                    int end = Math.round(rate * int_num);
                    quan_num.setText(String.valueOf(end));
                } else {
                    quan_num.setText("0");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        tx_sel_1 = (TextView) find_ViewById(R.id.tx_sel_1);
        // The recharge tab starts selected, which matches the initial isRecharge value of true.
        tx_sel_1.setSelected(true);
        tx_sel_1.setOnClickListener(this);
        tx_sel_2 = (TextView) find_ViewById(R.id.tx_sel_2);
        tx_sel_2.setSelected(false);
        tx_sel_2.setOnClickListener(this);
        lin_recharge = (LinearLayout) find_ViewById(R.id.lin_recharge);
        lin_hb = (LinearLayout) find_ViewById(R.id.lin_hb);
        edit_hb = (EditText) find_ViewById(R.id.edit_hb);
        LinearLayout rel_sj_sel = (LinearLayout) find_ViewById(R.id.rel_sj_sel);
        rel_sj_sel.setOnClickListener(this);
        tx_sj_sel = (TextView) find_ViewById(R.id.tx_sj_sel);
        TextView tx_hb = (TextView) find_ViewById(R.id.tx_hb);
        tx_hb.setOnClickListener(this);

        LinearLayout rel_type_sel = (LinearLayout) find_ViewById(R.id.rel_type_sel);
        tx_type_sel = (TextView) find_ViewById(R.id.tx_type_sel);
        rel_type_sel.setOnClickListener(this);
        // Index 0 is the trader label and index 1 the agent label; showMyDialog maps any label
        // other than the trader one to "agent".
        type_list = new ArrayList<>();
        type_list.add(getString(R.string.sj));
        type_list.add(getString(R.string.dl));


        // Both requests are asynchronous and may finish in either order. Only getRete shows a
        // progress dialog.
        getRete();
        getAllSJList();
    }


    /**
     * 获取所有商家和代理
     */
    private void getAllSJList() {
        // A failed request is ignored, so the lists stay empty and the picker handler shows the
        // "none available" toast instead.
        Http_Request.post_Data("agent", "traderall", new Http_Request.Callback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String res) {
                try {
                    JSONObject obj = new JSONObject(res);
                    int code = obj.getInt("code");
                    if (code == 200) {
                        UsersBean usersBean = mGson.fromJson(res, UsersBean.class);
                        List<UsersBean.DataBean> dataBeanList = usersBean.getData();
                        // A null or empty data list leaves every picker list empty.
                        if (dataBeanList != null && dataBeanList.size() > 0) {
                            initAllSJ(dataBeanList);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Sorts each user by type: only the exact value "trader" goes to the trader lists. Anything
     * else, including a null or empty type, goes to the agent lists with the prefix "代理:". The
     * lists are appended to and never cleared.
     */
    private void initAllSJ(List<UsersBean.DataBean> data) {
        for (UsersBean.DataBean bean : data) {
            String type = bean.getType();
            if (!TextUtils.isEmpty(type) && type.equals("trader")) {
                sjListID.add(bean.getUser_id());
                card_shangj.add("商家:" + bean.getMobile());
            } else {
                dl_sjListID.add(bean.getUser_id());
                dl_card_shangj.add("代理:" + bean.getMobile());
            }
        }
    }


    /**
     * 获取充值比例
     */
    private void getRete() {
        // The progress dialog is closed on network errors and after every parsed response. The
        // JSONException catch comes before the dismiss call, so a malformed response still closes
        // the dialog.
        showPrograssDialog(instance, getString(R.string.loading));
        Http_Request.post_Data("user", "sysinfo", new Http_Request.Callback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                dismissProgressDialog();
                toast("网络异常，请稍后重试");
            }

            @Override
            public void onResponse(String res) {
                try {
                    JSONObject jsonObject = new JSONObject(res);
                    int code = jsonObject.getInt("code");
                    if (code == 200) {
                        if (jsonObject.has("data")) {
                            JSONObject data = jsonObject.getJSONObject("data");
                            if (data.has("pre_shop_money_com")) {
                                String shop_money = data.getString("pre_shop_money_com");
                                if (!TextUtils.isEmpty(shop_money)) {
                                    rate = Float.valueOf(shop_money);
                                    // Shows the preview for an amount of 100 once the rate is
                                    // known; for example, a rate of 0.85 shows 85.
                                    int end = Math.round(rate * 100);
                                    quan_num.setText(String.valueOf(end));
                                }
                            }
                        }
                    } else {
                        // Non-200 codes show the server's message; the rate then stays 0.
                        toast(jsonObject.getString("msg"));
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
            case R.id.back_btn:
                finish();
                break;
            case R.id.tx_recharge:
                // The amount must be a whole number. Input such as "10.5" shows a preview but
                // fails Integer.valueOf here, and the user sees the enter-amount prompt.
                String num = edit_num.getText().toString();
                if (!TextUtils.isEmpty(num)) {
                    Integer num_pay;
                    try {
                        num_pay = Integer.valueOf(num);
                    } catch (NumberFormatException e) {
                        toast("请输入充值金额");
                        break;
                    }
                    // Zero and negative values are both rejected with the same toast.
                    if (num_pay > 0) {
                        hideSoftWorldInput(edit_num, true);
                        pay_num = String.valueOf(num_pay);
                        // Chooses the channel from Api.payMod. If both "wxpay" and "alipay"
                        // appear, the user picks through a dialog. If only "wxpay" appears, WeChat
                        // is used directly. Every other case, including an empty payMod, falls
                        // back to Alipay.
                        if (!TextUtils.isEmpty(Api.payMod)) {
                            if (Api.payMod.contains("wxpay") && Api.payMod.contains("alipay")) {
                                // This local dialog hides the field of the same name. Its choice
                                // arrives through open_wx or open_zfb because this activity is
                                // registered as its callback.
                                ShowPayDialog dialog = new ShowPayDialog(instance);
                                dialog.setSel_Way(this);
                                dialog.setCanceledOnTouchOutside(false);
                                dialog.show();
                            } else if (Api.payMod.contains("wxpay")) {
                                pay_money(pay_num, "wxpay");
                            } else {
                                pay_money(pay_num, "alipay");
                            }
                        } else {
                            pay_money(pay_num, "alipay");
                        }
                    } else {
                        toast("充值金额不能小于0元");
                    }
                } else {
                    toast("请输入充值金额");
                }
                break;
            case R.id.tx_ok:
                if (dialog != null) {
                    dialog.dismiss();
                }
                break;
            case R.id.tx_cancle:
                if (dialog != null) {
                    dialog.dismiss();
                }
                break;
            // Switches to the recharge tab: selection state, log label, visible panel and
            // isRecharge all change together.
            case R.id.tx_sel_1:
                tx_sel_1.setSelected(true);
                tx_sel_2.setSelected(false);
                tx_log.setText("充值记录");
                lin_recharge.setVisibility(View.VISIBLE);
                lin_hb.setVisibility(View.GONE);
                isRecharge = true;
                break;
            case R.id.tx_sel_2:
                // The transfer tab hides the keyboard opened from the recharge amount field before
                // swapping panels.
                hideSoftWorldInput(edit_num, true);
                tx_sel_1.setSelected(false);
                tx_sel_2.setSelected(true);
                tx_log.setText("划拨记录");
                lin_recharge.setVisibility(View.GONE);
                lin_hb.setVisibility(View.VISIBLE);
                isRecharge = false;
                break;
            case R.id.tx_log:
                hideSoftWorldInput(edit_num, true);
                if (isRecharge) {
                    startActivity(new Intent(instance, DL_Quan_Log_Activity.class).putExtra("isRecharge", isRecharge));
                } else {
                    startActivity(new Intent(instance, Transferlog_Activity.class).putExtra("log_type", "shop_money"));
                }
                break;
            // The list shown depends on user_type, so the type picker should be used first; the
            // default is the trader list.
            case R.id.rel_sj_sel://选择商家
                if (user_type.equals("trader")) {
                    if (card_shangj.size() > 0) {
                        show_type_sel(card_shangj);
                    } else {
                        Toast.makeText(instance, getString(R.string.vip_no_yys), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    if (dl_card_shangj.size() > 0) {
                        show_type_sel(dl_card_shangj);
                    } else {
                        Toast.makeText(instance, getString(R.string.vip_no_dl), Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            case R.id.rel_type_sel://选择类型
                // Clears the chosen label and id, because they belong to the previous type's lists
                // and must not be sent with the new role.
                tx_sj_sel.setText("");
                sjid = "";
                showMyDialog(type_list);
                break;
            case R.id.tx_hb://划拨充值券
                String num_hb = edit_hb.getText().toString();
                // getAllState must run before the sjid check, since it is what derives sjid from
                // the currently shown label.
                getAllState();
                if (TextUtils.isEmpty(sjid)) {
                    toast(getString(R.string.vip_sel));
                } else {
                    if (!TextUtils.isEmpty(num_hb)) {
                        Integer num_pay;
                        try {
                            // The amount is parsed only to validate that it is a positive whole
                            // number; transfer receives the original string num_hb.
                            num_pay = Integer.valueOf(num_hb);
                        } catch (NumberFormatException e) {
                            toast("请输入充值金额");
                            break;
                        }
                        if (num_pay > 0) {
                            hideSoftWorldInput(edit_num, true);
                            transfer(num_hb, sjid);
                        } else {
                            toast("充值金额不能小于0元");
                        }
                    } else {
                        toast("请输入充值金额");
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * 选择商家or代理
     *
     * @param card_shangj
     */
    private void show_type_sel(List<String> card_shangj) {
        //条件选择器
        OptionsPickerView pvOptions = new OptionsPickerBuilder(instance, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                // options1 is the row index in the list handed to setPicker. Only the label is
                // stored here; the matching id is looked up later by getAllState.
                String type = card_shangj.get(options1);
                tx_sj_sel.setText(type);
            }
        }).setTitleText("请选择")
                .setTitleBgColor(Color.WHITE)
                .setDividerColor(Color.BLACK)
                .setTextColorCenter(Color.BLACK)
                .setContentTextSize(20)
                .setSubCalSize(16)
                .setTitleSize(16)
                .setOutSideCancelable(false)
                .build();
        // The parameter hides the field of the same name, so the picker shows whichever list
        // viewClick passed in.
        pvOptions.setPicker(card_shangj);
        pvOptions.show();
    }

    /**
     * 显示类型选择
     *
     * @param meusList
     */
    private void showMyDialog(final List<String> meusList) {
        //条件选择器
        OptionsPickerView pvOptions = new OptionsPickerBuilder(instance, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                // Sets the role from the picked text: the trader string gives "trader", and
                // anything else gives "agent".
                String type = meusList.get(options1);
                tx_type_sel.setText(type);
                if (type.equals(getString(R.string.sj))) {
                    user_type = "trader";
                } else {
                    user_type = "agent";
                }

            }
        }).setTitleText("选择类型")
                .setTitleBgColor(Color.WHITE)
                .setDividerColor(Color.BLACK)
                .setTextColorCenter(Color.BLACK)
                .setContentTextSize(20)
                .setSubCalSize(16)
                .setTitleSize(16)
                .setOutSideCancelable(false)
                .build();
        pvOptions.setPicker(meusList);
        pvOptions.show();
    }

    /**
     * 划拨充值券
     *
     * @param num
     * @param sjid
     */
    private void transfer(String num, String sjid) {
        showPrograssDialog(instance, getString(R.string.loading));
        HashMap<String, String> map = new HashMap<>();
        map.put("id", sjid);
        // The phone is only sent when getAllState found a prefixed label.
        if (!TextUtils.isEmpty(mobile_phpne)) {
            map.put("phone", mobile_phpne);
        }
        map.put("shop_money", num);
        map.put("role", user_type);
        Http_Request.post_Data("agent", "calltransfer", map, new Http_Request.Callback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                dismissProgressDialog();
                toast("网络异常，请稍后重试");
            }

            @Override
            public void onResponse(String res) {
                try {
                    JSONObject jsonObject = new JSONObject(res);
                    // The server message is shown before the code is checked, so both success and
                    // failure show it. If "msg" is missing, the JSONException skips the refresh,
                    // and the dialog is still closed.
                    toast(jsonObject.getString("msg"));
                    int code = jsonObject.getInt("code");
                    if (code == 200) {
                        // A successful transfer changes the balance, so it is reloaded.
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
     * 获取选择
     */
    private void getAllState() {
        // Turns the displayed label back into data. Removing the "商家:" or "代理:" prefix gives the
        // mobile number, and an exact match in the label list gives the index of the id in the
        // parallel id list. If two entries share a label, indexOf returns the first one, so that
        // entry's id wins. If nothing matches, sjid keeps its previous value, and if the label has
        // no prefix, mobile_phpne keeps its previous value.
        String selectedShopLabel = tx_sj_sel.getText().toString().trim();
        if (user_type.equals("trader")) {
            if (selectedShopLabel.contains("商家:")) {
                mobile_phpne = selectedShopLabel.replace("商家:", "");
            }
            for (String code : card_shangj) {
                if (selectedShopLabel.equals(code)) {
                    int index = card_shangj.indexOf(code);
                    sjid = sjListID.get(index);
                }
            }
        } else {
            if (selectedShopLabel.contains("代理:")) {
                mobile_phpne = selectedShopLabel.replace("代理:", "");
            }
            for (String code : dl_card_shangj) {
                if (selectedShopLabel.equals(code)) {
                    int index = dl_card_shangj.indexOf(code);
                    sjid = dl_sjListID.get(index);
                }
            }
        }
    }

    /**
     * 充值
     *
     * @param num
     * @param type
     */
    private void pay_money(String num, final String type) {
        // type is final so the callback can route the returned payment data to the matching
        // channel.
        showPrograssDialog(instance, getString(R.string.loading));
        HashMap<String, String> map = new HashMap<>();
        map.put("price", num);
        map.put("ptype", type);
        Http_Request.post_Data("call", "apaypre", map, new Http_Request.Callback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                dismissProgressDialog();
                toast("网络异常，请稍后重试");
            }

            @Override
            public void onResponse(String res) {
                try {
                    JSONObject jsonObject = new JSONObject(res);
                    int code = jsonObject.getInt("code");
                    if (code == 200) {
                        // The data string is either a page address for WeChat or order info for
                        // Alipay. An empty value does nothing beyond closing the progress dialog.
                        String data = jsonObject.getString("data");
                        if (!TextUtils.isEmpty(data)) {
                            if (!TextUtils.isEmpty(type) && type.equals("wxpay")) {
                                go_wx_pay(data);
                            } else {
                                go_pay(data);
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

    private void go_wx_pay(String data) {
        // Request code 11 ties the web page's return to onActivityResult.
        startActivityForResult(new Intent(instance, NewWebActivity.class).putExtra("url", data), 11);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The balance is refreshed whenever the payment page closes, whatever resultCode it
        // returns, because the page itself reports no outcome here.
        if (requestCode == 11) {
            getData();
        }
    }

    /**
     * 调起支付宝支付
     *
     * @param data
     */
    private void go_pay(final String data) {
        // PayTask.pay blocks until the Alipay flow ends, so it runs on its own thread. Its result
        // string is posted to mHandler so that the UI work happens on the main thread. The second
        // argument asks the SDK to show its loading view.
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
     * Created as a field initializer, so it is bound to the looper of the thread building the
     * activity, which is the main thread. Only code 1 is posted in this class, by go_pay.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1: {
                    PayResult payResult = new PayResult((String) msg.obj);
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    // In Alipay's status codes, 9000 means success and triggers a balance refresh,
                    // 8000 means the result is still being confirmed, and any other value is
                    // treated as failure.
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        getData();
                    } else {
                        // 8000 表示支付结果确认中
                        if (TextUtils.equals(resultStatus, "8000")) {
                            Toast.makeText(instance, "支付结果确认中", Toast.LENGTH_SHORT).show();
                        } else {
                            // 其他值就可以判断为支付失败，包括用户主动取消支付，或者系统返回的错误
                            Toast.makeText(instance, "支付失败", Toast.LENGTH_SHORT).show();
                        }
                    }
                    break;
                }
                case 2: {
                    Toast.makeText(instance, "检查结果为：" + msg.obj,
                            Toast.LENGTH_SHORT).show();
                    break;
                }
                default:
                    break;
            }


            // A second, independent switch on the same code. Codes 100 to 102 show an error text,
            // a success toast with a refresh, or a failure toast.
            switch (msg.what) {
                case 100:
                    String error = (String) msg.obj;
                    Toast.makeText(instance, error, Toast.LENGTH_SHORT).show();
                    break;
                case 101://支付成功
                    Toast.makeText(instance, "支付成功", Toast.LENGTH_SHORT).show();
                    getData();
                    break;
                case 102://支付失败
                    Toast.makeText(instance, "支付失败，请联系商家", Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    };

    /**
     * 获取最新数据
     */
    private void getData() {
        // Errors are ignored; the old balance simply stays on screen.
        Http_Request.post_Data("call", "auser", new Http_Request.Callback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    int code = jsonObject.getInt("code");
                    if (code == 200) {
                        // Each field is copied into userConfig only if present, so other screens
                        // reading userConfig see the new values. Only agent_shop_money is shown on
                        // this screen.
                        JSONObject data = jsonObject.getJSONObject("data");
                        if (data.has("line_money")) {
                            userConfig.line_money = data.getString("line_money");
                        }
                        if (data.has("money")) {
                            userConfig.new_money = data.getString("money");
                        }
                        if (data.has("agent_shop_money")) {
                            userConfig.agent_shop_money = data.getString("agent_shop_money");
                            tx_quan.setText(userConfig.agent_shop_money);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void open_wx() {
        // Uses pay_num, which viewClick set before the choice dialog was shown.
        pay_money(pay_num, "wxpay");
    }

    @Override
    public void open_zfb() {
        pay_money(pay_num, "alipay");
    }
}
