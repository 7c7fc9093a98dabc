/*
 * Lets the user exchange shop money for phone-bill credit. initView starts two requests together:
 * sysinfo supplies the exchange rate, which fills rate_f and the affordable credit get_all, and
 * excallsuite fills the grid of credit packages and preselects the first one. Every selection,
 * whether from the grid or from the two fixed 50 and 100 tiles, sets dh_sel and, once rate_f is
 * positive, the shop-money amount dh_num = dh_sel * rate_f. Tapping exchange checks dh_sel against
 * get_all, then opens login or Invite_ShareActivity. Only a RESULT_OK reply to request 100 posts
 * dh_num, after which getUser_Fee reloads the balances.
 */
package com.zennoria.yzjapplication.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.adapter.Grid_Page_Adapter;
import com.zennoria.yzjapplication.base.BaseActivity;
import com.zennoria.yzjapplication.bean.CallSuite_Bean;
import com.zennoria.yzjapplication.bean.UserConfig;
import com.zennoria.yzjapplication.custom.MyGridview;
import com.zennoria.yzjapplication.net_http.Api;
import com.zennoria.yzjapplication.net_http.Http_Request;

import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class DH_PhoneBill_Activity extends BaseActivity {
    private DH_PhoneBill_Activity instance;
    private UserConfig userConfig;
    private TextView bill_num;
    private EditText edit_num;
    private TextView bill_rate;
    private TextView tx_hf;
    private RelativeLayout rel_dh_1, rel_dh_2;
    private TextView tx_dh_1, tx_dh_2;
    private ImageView img_dh_1, img_dh_2;
    /**
     * Shop money per unit of bill credit, parsed from the sysinfo reply. It stays 0 until that
     * reply arrives, and every derived amount is guarded on rate_f > 0, so get_all and dh_num are
     * only computed once it is positive.
     */
    private float rate_f;
    /**
     * Bill credit the current balance can buy, computed as gold / rate_f; for gold 500 and rate 10
     * it is 50, shown in tx_hf as "50.00". It stays 0 until a rate is known, so any positive
     * selection fails the check in viewClick before then.
     */
    private float get_all;
    /**
     * Shop money sent by post_excall; for dh_sel 100 and rate 10 it is String.valueOf(1000f), i.e.
     * "1000.0". It stays null until a positive rate has been received.
     */
    private String dh_num;
    private MyGridview gridview_page;
    private Grid_Page_Adapter adapter;
    private List<CallSuite_Bean.DataBean> dataBeanList;
    /**
     * Selected bill credit; 0 until a grid package or tile is chosen or the first package is
     * preselected.
     */
    private float dh_sel = 0;

    @Override
    protected int getLayoutId() {
        instance = this;
        userConfig = UserConfig.instance();
        return R.layout.dh_phone_bill_lay;
    }

    @Override
    protected void initView() {
        ImageView img_back = (ImageView) find_ViewById(R.id.img_back);
        img_back.setOnClickListener(this);
        bill_num = (TextView) find_ViewById(R.id.bill_num);
        TextView tx_bill_log = (TextView) find_ViewById(R.id.tx_bill_log);
        tx_bill_log.setOnClickListener(this);
        edit_num = (EditText) find_ViewById(R.id.edit_num);
        edit_num.setHint(String.format(getString(R.string.edit_num_m), Api.shopMoneyName));
        tx_hf = (TextView) find_ViewById(R.id.tx_hf);
        bill_rate = (TextView) find_ViewById(R.id.bill_rate);
        TextView tx_dh = (TextView) find_ViewById(R.id.tx_dh);
        tx_dh.setOnClickListener(this);
        TextView bill = (TextView) find_ViewById(R.id.bill);
        bill.setText(getString(R.string.sy) + Api.shopMoneyName);
        TextView tx_tip_1 = (TextView) find_ViewById(R.id.tx_tip_1);
        TextView tx_tip_2 = (TextView) find_ViewById(R.id.tx_tip_2);
        TextView tx_tip_3 = (TextView) find_ViewById(R.id.tx_tip_3);
        tx_tip_1.setText(String.format(getString(R.string.bill_2), Api.shopMoneyName, Api.shopMoneyName));
        tx_tip_2.setText(String.format(getString(R.string.bill_3), Api.shopMoneyName));
        tx_tip_3.setText(String.format(getString(R.string.bill_4), Api.shopMoneyName));
        rel_dh_1 = (RelativeLayout) find_ViewById(R.id.rel_dh_1);
        rel_dh_1.setOnClickListener(this);
        tx_dh_1 = (TextView) find_ViewById(R.id.tx_dh_1);
        img_dh_1 = (ImageView) find_ViewById(R.id.img_dh_1);
        rel_dh_2 = (RelativeLayout) find_ViewById(R.id.rel_dh_2);
        rel_dh_2.setOnClickListener(this);
        tx_dh_2 = (TextView) find_ViewById(R.id.tx_dh_2);
        img_dh_2 = (ImageView) find_ViewById(R.id.img_dh_2);

        // Shows the cached balance at once; getUser_Fee replaces it after a successful exchange.
        if (!TextUtils.isEmpty(userConfig.gold)) {
            bill_num.setText(userConfig.gold);
        }
        gridview_page = (MyGridview) find_ViewById(R.id.gridview_page);
        gridview_page.setFocusable(false);
        gridview_page.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                try {
                    if (adapter != null) {
                        // The adapter is told of the tapped position first, even if reading that
                        // package's amount below fails.
                        adapter.onrefreView(position);
                    }
                    CallSuite_Bean.DataBean dataBean = dataBeanList.get(position);
                    if (dataBean != null) {
                        String call_money = dataBean.getCall_money();
                        if (!TextUtils.isEmpty(call_money)) {
                            // Float.valueOf throws on non-numeric text, and a null dataBeanList
                            // throws on get; the catch below swallows both, and dh_sel keeps its
                            // previous value.
                            dh_sel = Float.valueOf(call_money);
                            // While the rate is unknown only dh_sel changes; getSysInfo fills in
                            // dh_num when the rate arrives.
                            if (rate_f > 0) {
                                dh_num = String.valueOf(dh_sel * rate_f);
                            }
                        }
                    }

                } catch (Exception ignored) {
                }
            }
        });
        // Both requests run concurrently, so either reply may land first. Each reply recomputes
        // dh_num once it has what it needs, so the final value does not depend on which arrives
        // first.
        getSysInfo();
        get_excallsuite();
    }

    private void get_excallsuite() {
        Http_Request.post_Data("extra", "excallsuite", new Http_Request.Callback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String res) {
                try {
                    JSONObject jsonObject = new JSONObject(res);
                    // Any other code, or a missing or empty data list, leaves the grid without an
                    // adapter and dh_sel at its last value.
                    if (jsonObject.getInt("code") == 200) {
                        CallSuite_Bean callSuite_bean = mGson.fromJson(res, CallSuite_Bean.class);
                        dataBeanList = callSuite_bean.getData();
                        if (dataBeanList != null && dataBeanList.size() > 0) {
                            adapter = new Grid_Page_Adapter(instance, dataBeanList);
                            gridview_page.setAdapter(adapter);

                            // Preselects the first package, so an exchange tap made without
                            // touching the grid still has an amount.
                            CallSuite_Bean.DataBean dataBean = dataBeanList.get(0);
                            if (dataBean != null) {
                                String m = dataBean.getCall_money();
                                if (!TextUtils.isEmpty(m)) {
                                    dh_sel = Float.valueOf(m);
                                    if (rate_f > 0) {
                                        dh_num = String.valueOf(dh_sel * rate_f);
                                    }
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

    private void getSysInfo() {
        // The dialog is closed at the end of onResponse, or in onError when the request fails.
        showPrograssDialog(instance, getString(R.string.loading));
        Http_Request.post_Data("user", "sysinfo", new Http_Request.Callback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                dismissProgressDialog();
            }

            @Override
            public void onResponse(String res) {
                try {
                    JSONObject jsonObject = new JSONObject(res);
                    if (jsonObject.getInt("code") == 200) {
                        if (jsonObject.has("data")) {
                            JSONObject data = jsonObject.getJSONObject("data");
                            if (data.has("shop_money_to_call_com")) {
                                String rate = data.getString("shop_money_to_call_com");
                                if (!TextUtils.isEmpty(rate)) {
                                    bill_rate.setText(rate);
                                    rate_f = Float.valueOf(rate);
                                    if (!TextUtils.isEmpty(userConfig.gold)) {
                                        try {
                                            float all_num = Float.valueOf(userConfig.gold);
                                            if (rate_f > 0) {
                                                get_all = all_num / rate_f;
                                                tx_hf.setText(String.format("%.2f", get_all));
                                            }
                                        } catch (Exception ignored) {
                                        }
                                    }
                                    // Catches up a selection made before the rate was known, such
                                    // as the package preselected by get_excallsuite.
                                    if (rate_f > 0) {
                                        dh_num = String.valueOf(dh_sel * rate_f);
                                    }
                                }
                            }
                        }
                    } else if (jsonObject.getInt("code") == 401) {
                        logout_base();
                        finish();
                    } else {
                        toast(jsonObject.getString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Runs after both the handled replies and a JSONException, so the dialog opened
                // above is closed on those paths.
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
            case R.id.rel_dh_1:
                // The two tiles are exclusive: the chosen one gets the dh_hf_1 background, red
                // text and a visible marker, and the other is reset.
                rel_dh_1.setBackgroundResource(R.drawable.dh_hf_1);
                rel_dh_2.setBackgroundResource(R.drawable.dh_hf_2);
                tx_dh_1.setTextColor(getResources().getColor(R.color.red3));
                tx_dh_2.setTextColor(getResources().getColor(R.color.black));
                img_dh_1.setVisibility(View.VISIBLE);
                img_dh_2.setVisibility(View.GONE);
                // Fixed tile amounts overwrite any grid selection, and the reverse is also true;
                // the last tap from either source wins.
                dh_sel = 50f;
                if (rate_f > 0) {
                    dh_num = String.valueOf(dh_sel * rate_f);
                }
                break;
            case R.id.rel_dh_2:
                rel_dh_1.setBackgroundResource(R.drawable.dh_hf_2);
                rel_dh_2.setBackgroundResource(R.drawable.dh_hf_1);
                tx_dh_1.setTextColor(getResources().getColor(R.color.black));
                tx_dh_2.setTextColor(getResources().getColor(R.color.red3));
                img_dh_1.setVisibility(View.GONE);
                img_dh_2.setVisibility(View.VISIBLE);
                dh_sel = 100f;
                if (rate_f > 0) {
                    dh_num = String.valueOf(dh_sel * rate_f);
                }
                break;
            case R.id.tx_bill_log:
                startActivity(new Intent(instance, DH_Change_LogActivity.class)
                        .putExtra("type", "3"));
                break;
            case R.id.tx_dh:
                // Rejects a selection larger than the affordable credit, e.g. dh_sel 100 against
                // get_all 50; equal amounts pass.
                if (dh_sel > get_all) {
                    toast(String.format(getString(R.string.dh_unenough), Api.shopMoneyName));
                    return;
                }
                // Without a token the user is sent to login and no exchange starts; nothing
                // re-triggers it afterwards, so the user must tap again.
                if (TextUtils.isEmpty(userConfig.token)) {
                    startActivity(new Intent(instance, Login_new.class));
                } else {
                    // Request code 100 ties the reply to onActivityResult, which is the only place
                    // that calls post_excall.
                    startActivityForResult(new Intent(instance, Invite_ShareActivity.class)
                            .putExtra("user_type", 1).putExtra("user_dh", true), 100);
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other result, such as cancelling the opened screen, posts nothing.
        if (requestCode == 100 && resultCode == RESULT_OK) {
            post_excall(dh_num);
        }
    }

    private void post_excall(String num) {
        showPrograssDialog(instance, getString(R.string.loading));
        HashMap<String, String> map = new HashMap<>();
        map.put("shop_money", num);
        Http_Request.post_Data("extra", "excall", map, new Http_Request.Callback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                dismissProgressDialog();
                toast("网络异常，请检查重试...");
            }

            @Override
            public void onResponse(String res) {
                try {
                    JSONObject jsonObject = new JSONObject(res);
                    // The server's msg is shown for every parsed reply, whether it is a success or
                    // a failure.
                    toast(jsonObject.getString("msg"));
                    if (jsonObject.getInt("code") == 200) {
                        // Refreshes the balances so that bill_num and tx_hf reflect the spent shop
                        // money.
                        getUser_Fee();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                dismissProgressDialog();
            }
        });
    }

    private void getUser_Fee() {
        Http_Request.post_Data("call", "user", new Http_Request.Callback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String res) {
                try {
                    JSONObject jsonObject = new JSONObject(res);
                    // Each listed key present in data is copied into the shared userConfig; a
                    // missing key leaves the stored value unchanged.
                    if (jsonObject.getInt("code") == 200) {
                        JSONObject data = jsonObject.getJSONObject("data");
                        if (data.has("call_fee")) {
                            userConfig.call_fee = data.getString("call_fee");
                        }
                        if (data.has("line_money")) {
                            userConfig.line_money = data.getString("line_money");
                        }
                        if (data.has("shop_money")) {
                            userConfig.gold = data.getString("shop_money");
                            bill_num.setText(userConfig.gold);
                            if (!TextUtils.isEmpty(userConfig.gold)) {
                                try {
                                    float all_num = Float.valueOf(userConfig.gold);
                                    // Same conversion as in getSysInfo, redone so the affordable
                                    // credit follows the new balance; it is skipped while rate_f
                                    // is 0.
                                    if (rate_f > 0) {
                                        get_all = all_num / rate_f;
                                        tx_hf.setText(String.format("%.2f", get_all));
                                    }
                                } catch (Exception ignored) {
                                }
                            }
                        }

                        if (data.has("up_call_fee")) {
                            userConfig.up_call_fee = data.getString("up_call_fee");
                        }
                        if (data.has("user_fee")) {
                            userConfig.user_fee = data.getString("user_fee");
                        }
                        if (data.has("card_status")) {
                            // getInt throws a JSONException when card_status is not numeric, which
                            // skips the call_active_time update that follows.
                            userConfig.card_status = data.getInt("card_status");
                        }
                        if (data.has("call_active_time")) {
                            userConfig.balance_time = data.getString("call_active_time");
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
