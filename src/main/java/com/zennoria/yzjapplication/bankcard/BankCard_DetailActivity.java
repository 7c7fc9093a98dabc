/*
 * Shows one credit card product passed in by the list screen and lets a logged-in user upgrade
 * their account, apply for the card or get a share link for it. initView reads the serialized
 * Bank_card_Bean.DataBean from the intent and fills the views through initDetail, which also
 * stores prod_id. viewClick routes the three actions, and applying and sharing both need a
 * non-empty token and prod_id. Applying opens BankCard_Dialog, whose callback returns through
 * apply. Sharing calls getShare_code, which hands the same bean plus the returned link to
 * BankCard_Share_Activity.
 */
package com.zennoria.yzjapplication.bankcard;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.activity.KeFu_Activity;
import com.zennoria.yzjapplication.activity.My_Equity_Activity;
import com.zennoria.yzjapplication.activity.Up_Activity;
import com.zennoria.yzjapplication.activity.NewWebActivity;
import com.zennoria.yzjapplication.base.BaseActivity;
import com.zennoria.yzjapplication.bean.Bank_card_Bean;
import com.zennoria.yzjapplication.bean.UserConfig;
import com.zennoria.yzjapplication.custom.Up_Tip_Dialog;
import com.zennoria.yzjapplication.net_http.Api;
import com.zennoria.yzjapplication.net_http.Http_Request;
import com.zennoria.yzjapplication.net_http.Image_load;

import java.util.HashMap;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 信用卡详情
 */

public class BankCard_DetailActivity extends BaseActivity implements BankCard_Dialog.BankCard_CallBack {
    private BankCard_DetailActivity instance;
    private ImageView img;
    private TextView title;
    private TextView tx_price;
    private TextView txt_1;
    private TextView txt_2;
    private TextView tx_des;
    private TextView tx_ip_msg;
    /**
     * Set only by initDetail, so it stays null when the intent carried no bean; apply and share
     * then show a toast instead of calling the server.
     */
    private String prod_id;
    private UserConfig userConfig;
    /**
     * Kept so getShare_code can forward the same bean to the share screen.
     */
    private Bank_card_Bean.DataBean dataBean;

    @Override
    protected int getLayoutId() {
        // instance and userConfig are assigned here rather than in initView, and initView reads
        // userConfig, so this method has to run before initView.
        instance = this;
        userConfig = UserConfig.instance();
        return R.layout.bank_card_detail;
    }

    @Override
    protected void initView() {
        ImageView img_back = find_ViewById(R.id.img_back);
        img_back.setOnClickListener(this);
        img = find_ViewById(R.id.img);
        title = find_ViewById(R.id.title);
        tx_price = find_ViewById(R.id.tx_price);
        TextView tx_apply = find_ViewById(R.id.tx_apply);
        tx_apply.setOnClickListener(this);
        txt_1 = find_ViewById(R.id.txt_1);
        txt_2 = find_ViewById(R.id.txt_2);
        TextView tx_share = find_ViewById(R.id.tx_share);
        tx_share.setOnClickListener(this);
        tx_des = find_ViewById(R.id.tx_des);
        RelativeLayout rel_up = find_ViewById(R.id.rel_up);
        rel_up.setOnClickListener(this);
        tx_ip_msg = find_ViewById(R.id.tx_ip_msg);
        // A user_type of "2" or "3" shows the estimated earnings and hides the upgrade row, and
        // "4" does the reverse. Any other non-empty value leaves both views as the layout defines
        // them, and an empty value hides the upgrade row.
        if (!TextUtils.isEmpty(userConfig.user_type)) {
            if (userConfig.user_type.equals("2") || userConfig.user_type.equals("3")) {
                rel_up.setVisibility(View.GONE);
                tx_price.setVisibility(View.VISIBLE);
            } else if (userConfig.user_type.equals("4")) {
                rel_up.setVisibility(View.VISIBLE);
                tx_price.setVisibility(View.GONE);
            }
        } else {
            rel_up.setVisibility(View.GONE);
        }
        Intent intent = getIntent();
        if (intent != null) {
            // If this extra is missing, no view is filled and prod_id stays null.
            dataBean = (Bank_card_Bean.DataBean) intent.getSerializableExtra("BankCard_Bean");
            if (dataBean != null) {
                initDetail(dataBean);
            }
        }
    }

    private void initDetail(Bank_card_Bean.DataBean dataBean) {
        prod_id = dataBean.getProdId();
        Image_load.loadImg(instance, dataBean.getImg(), img);
        title.setText(dataBean.getTitle());
        // For example, a total_com of "35" shows "预估赚 ¥35".
        tx_price.setText("预估赚 ¥" + dataBean.getTotal_com());
        txt_1.setText(dataBean.getProfit());
        txt_2.setText(dataBean.getFee());
        tx_des.setText(dataBean.getDesc());
        // goods_yj is formatted with the user's level name, and the commission is appended after
        // the formatted text instead of being passed into the format.
        tx_ip_msg.setText(String.format(getString(R.string.goods_yj), userConfig.level_name_dl_first) + dataBean.getTotal_com());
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
            case R.id.rel_up:
                // Without a token the user goes through logout_base. A type "4" user goes to
                // Up_Activity when Api.user_up_vip is set and there is no agreement text, to the
                // upgrade tip dialog (type 2) when agreement text exists, and to KeFu_Activity
                // when user_up_vip is off. Every other type goes straight to Up_Activity.
                if (TextUtils.isEmpty(userConfig.token)) {
                    logout_base();
                } else {
                    if (!TextUtils.isEmpty(userConfig.user_type) && userConfig.user_type.equals("4")) {
                        if (Api.user_up_vip) {
                            if (TextUtils.isEmpty(Api.sys_agreement)) {
                                startActivity_to(Up_Activity.class);
                            } else {
                                in_join_sj(2);// 2:升级代理
                            }
                        } else {
                            startActivity_to(KeFu_Activity.class);
                        }
                    } else {
                        startActivity_to(Up_Activity.class);
                    }
                }
                break;
            case R.id.tx_apply:
                if (TextUtils.isEmpty(userConfig.token)) {
                    logout_base();
                } else {
                    if (!TextUtils.isEmpty(prod_id)) {
                        showApplyDialog();
                    } else {
                        toast("商品编码为空，请重新获取...");
                    }
                }
                break;
            case R.id.tx_share:
                if (TextUtils.isEmpty(userConfig.token)) {
                    logout_base();
                } else {
                    if (!TextUtils.isEmpty(prod_id)) {
                        getShare_code();
                    } else {
                        toast("商品编码为空，请重新获取...");
                    }
                }
                break;
        }
    }

    private void in_join_sj(int type) {
        Up_Tip_Dialog dialog = new Up_Tip_Dialog(instance, type);
        // Touches outside the dialog do not close it.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * 获取分享链接
     */
    private void getShare_code() {
        // The loading dialog is dismissed in onError and after the try block in onResponse, so a
        // malformed reply still closes it.
        showPrograssDialog(instance, getString(R.string.loading));
        HashMap<String, String> map = new HashMap<>();
        map.put("prodId", prod_id);
        Http_Request.post_Data("account", "creditshare", map, new Http_Request.Callback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                dismissProgressDialog();
            }

            @Override
            public void onResponse(String res) {
                try {
                    JSONObject jsonObject = new JSONObject(res);
                    // The share screen opens only for code 200 with a non-empty data.url. Other
                    // codes show the server's msg, and a 200 without a url only closes the loading
                    // dialog.
                    if (jsonObject.getInt("code") == 200) {
                        JSONObject data = jsonObject.getJSONObject("data");
                        if (data.has("url")) {
                            String url = data.getString("url");
                            if (!TextUtils.isEmpty(url)) {
                                startActivity(new Intent(instance, BankCard_Share_Activity.class)
                                        .putExtra("BankCard_Bean", dataBean)
                                        .putExtra("url", url));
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


    /**
     * 申请 Dialog
     */
    private void showApplyDialog() {
        // This activity registers itself as the callback, so a valid submission comes back through
        // apply.
        BankCard_Dialog mdialog = new BankCard_Dialog(instance);
        mdialog.setCallBack(this);
        mdialog.setCanceledOnTouchOutside(false);
        mdialog.show();
    }

    /**
     * Called by BankCard_Dialog once the name, phone and ID number are all non-empty; it sends
     * them with prod_id to the applycard endpoint.
     */
    @Override
    public void apply(String name, String phone, String num) {
        showPrograssDialog(instance, getString(R.string.loading));
        HashMap<String, String> map = new HashMap<>();
        map.put("name", name);
        map.put("mobile", phone);
        map.put("idCard", num);
        map.put("prodId", prod_id);
        Http_Request.post_Data("account", "applycard", map, new Http_Request.Callback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                dismissProgressDialog();
            }

            @Override
            public void onResponse(String res) {
                try {
                    JSONObject jsonObject = new JSONObject(res);
                    // The server msg is shown for every parsed reply before the code is checked.
                    // Code 200 with a non-empty data string opens that string as a URL in
                    // NewWebActivity, code 265 opens My_Equity_Activity, and other codes only show
                    // the message.
                    toast(jsonObject.getString("msg"));
                    if (jsonObject.getInt("code") == 200) {
                        if (jsonObject.has("data")) {
                            String url = jsonObject.getString("data");
                            if (!TextUtils.isEmpty(url)) {
                                startActivity(new Intent(instance, NewWebActivity.class)
                                        .putExtra("url", url));
                            }
                        }
                    } else if (jsonObject.getInt("code") == 265) {
                        startActivity(new Intent(instance, My_Equity_Activity.class));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                dismissProgressDialog();
            }
        });
    }
}
