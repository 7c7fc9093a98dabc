/*
 * Lets the user pick one of two payment channels for an electronic account passed in the starting
 * Intent, then opens either a confirmation dialog or a binding screen. The bound flags from the
 * Intent decide the branch on each tap of next: a bound channel shows the dialog, and an unbound
 * one starts Oil_Bind_Msg_Activity with request code 1. A RESULT_OK from that screen fetches the
 * card info again to refresh both flags, so the next tap can reach the dialog. Confirming the
 * dialog launches the matching installed app.
 */
package com.zennoria.yzjapplication.gas_station;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.base.BaseActivity;
import com.zennoria.yzjapplication.bean.Oil_CardMsg_Bean;
import com.zennoria.yzjapplication.net_http.Http_Request;
import com.zennoria.yzjapplication.tools.TUtils;

import java.util.HashMap;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class Oil_Pay_Bind_Activity extends BaseActivity {

    private Oil_Pay_Bind_Activity instance;
    /**
     * 1 and 2 select the channels named in the comment above show_Pay_Dialog; it starts at 1, so
     * tapping next without choosing uses channel 1.
     */
    private int pay_type = 1;
    private ImageView img_wx, img_zfb;
    /**
     * Whether each channel is bound; set from the Intent extras wx and zfb, false when absent, and
     * replaced by get_oil_card after binding returns OK.
     */
    private boolean bing_wx, bing_zfb;
    private Dialog pay_dialog;
    /**
     * Account number from the Intent; only its last four characters are shown in the dialog.
     */
    private String elecAcctNo;

    @Override
    protected int getLayoutId() {
        instance = this;
        return R.layout.oil_pay_bind_lay;
    }

    @Override
    protected void initView() {

        Intent intent = getIntent();
        if (intent != null) {

            elecAcctNo = intent.getStringExtra("elecAcctNo");
            bing_wx = intent.getBooleanExtra("wx", false);
            bing_zfb = intent.getBooleanExtra("zfb", false);
        }

        ImageView img_back = find_ViewById(R.id.img_back);
        img_back.setOnClickListener(this);
        RelativeLayout rel_wx = find_ViewById(R.id.rel_wx);
        RelativeLayout rel_zfb = find_ViewById(R.id.rel_zfb);
        rel_wx.setOnClickListener(this);
        rel_zfb.setOnClickListener(this);
        img_wx = find_ViewById(R.id.img_wx);
        img_zfb = find_ViewById(R.id.img_zfb);

        TextView tx_next = find_ViewById(R.id.tx_next);
        tx_next.setOnClickListener(this);

    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void initData() {

    }

    @Override
    public void viewClick(View v) {

        int i = v.getId();
        if (i == R.id.img_back) {

            finish();
        } else if (i == R.id.rel_wx) {

            // Selecting a row swaps the two check icons so only the chosen row looks checked.
            pay_type = 1;
            img_wx.setImageResource(R.mipmap.ic_check_s);
            img_zfb.setImageResource(R.mipmap.ic_uncheck_nor);
        } else if (i == R.id.rel_zfb) {

            pay_type = 2;
            img_wx.setImageResource(R.mipmap.ic_uncheck_nor);
            img_zfb.setImageResource(R.mipmap.ic_check_s);
        } else if (i == R.id.tx_next) {

            // Both channels follow the same rule: bound opens the dialog, and unbound goes to the
            // binding screen with the type and account number, expecting a result for request code
            // 1.
            if (pay_type == 1) {

                if (bing_wx) {

                    show_Pay_Dialog(elecAcctNo, pay_type);
                } else {

                    startActivityForResult(new Intent(instance, Oil_Bind_Msg_Activity.class)
                            .putExtra("pay_type", pay_type)
                            .putExtra("elecAcctNo", elecAcctNo), 1);

                }

            } else if (pay_type == 2) {

                if (bing_zfb) {

                    show_Pay_Dialog(elecAcctNo, pay_type);
                } else {

                    startActivityForResult(new Intent(instance, Oil_Bind_Msg_Activity.class)
                            .putExtra("pay_type", pay_type)
                            .putExtra("elecAcctNo", elecAcctNo), 1);

                }

            }

        }
    }

    //pay_type 1 微信2支付宝
    private void show_Pay_Dialog(String elecAcctNo, final int pay_type) {

        RelativeLayout layout = (RelativeLayout)
                LayoutInflater.from(instance).inflate(R.layout.oil_pay_dialog, null);
        // The dialog object is created once and reused, but a fresh layout is inflated on every
        // call, so its texts and listeners match the current pay_type.
        if (pay_dialog == null) {

            pay_dialog = new AlertDialog.Builder(instance, R.style.mdialog).create();
        }

        pay_dialog.show();
        pay_dialog.setCanceledOnTouchOutside(false);
        // The content view is set after show() because an AlertDialog installs its own content
        // when first shown, which would replace a layout set earlier.
        pay_dialog.getWindow().setContentView(layout);

        TextView dialog_text = layout.findViewById(R.id.dialog_text);
        TextView tx_bank_number = layout.findViewById(R.id.tx_bank_number);
        Button dialog_ok = layout.findViewById(R.id.dialog_ok);
        Button dialog_cancel = layout.findViewById(R.id.dialog_cancel);
        ImageView img_bank = layout.findViewById(R.id.img_bank);
        TextView tx_tip_1 = layout.findViewById(R.id.tx_tip_1);
        // Only an account longer than four characters gets a suffix: for "ABCD1234" the length is
        // 8 and substring(4, 8) gives "1234", while an account of four or fewer characters leaves
        // the layout's default text.
        if (!TextUtils.isEmpty(elecAcctNo) && elecAcctNo.length() > 4) {

            int lend = elecAcctNo.length();
            String code = elecAcctNo.substring(lend - 4, lend);
            tx_bank_number.setText(getString(R.string.bank_sn_num) + "（" + code + "）");
        }

        if (pay_type == 1) {

            dialog_ok.setText(getString(R.string.wx_open));
            dialog_text.setText(getString(R.string.wx_open_1));
            img_bank.setImageResource(R.mipmap.wx_bank);
            tx_tip_1.setText(getString(R.string.wx_open_2));
        } else {

            dialog_ok.setText(getString(R.string.zfb_open));
            dialog_text.setText(getString(R.string.zfb_open_1));
            img_bank.setImageResource(R.mipmap.zfb_bank);
            tx_tip_1.setText(getString(R.string.zfb_open_2));
        }

        dialog_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                pay_dialog.dismiss();
            }
        });
        // Confirming closes the dialog and then opens the app that matches the pay_type passed to
        // this call.
        dialog_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                pay_dialog.dismiss();

                if (pay_type == 1) {

                    go_wx();
                } else {

                    go_zfb();
                }
            }
        });

    }

    //跳转微信
    private void go_wx() {

        // Nothing happens when the package check fails; when it passes, any exception from
        // resolving or starting the launch intent is caught and dropped.
        boolean tx = TUtils.checkPackage(instance, "com.tencent.mm");
        if (tx) {

            try {
                Intent intent = getPackageManager().
                        getLaunchIntentForPackage("com.tencent.mm");
                startActivity(intent);
            } catch (Exception e) {

            }

        }
    }

    //跳转支付宝
    private void go_zfb() {

        // Same pattern as go_wx, for the Alipay package.
        boolean zfb = TUtils.checkPackage(instance, "com.eg.android.AlipayGphone");
        if (zfb) {

            try {
                Intent intent = getPackageManager().
                        getLaunchIntentForPackage("com.eg.android.AlipayGphone");
                startActivity(intent);
            } catch (Exception e) {


            }

        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only an OK result from the binding screen refreshes the flags; a cancel keeps the old
        // values, so the next tap goes back to the binding screen.
        if (requestCode == 1 && resultCode == RESULT_OK) {

            get_oil_card();
        }

    }

    //判断办理加油卡没有
    private void get_oil_card() {

        showPrograssDialog(instance, getString(R.string.loading));

        HashMap<String, String> map = new HashMap<>();
        map.put("gasMod", "1");
        Http_Request.post_Data("oil", "iscard", map, new Http_Request.Callback() {
            @Override
            public void onError(Call call, Exception e, int id) {

                dismissProgressDialog();
            }

            @Override
            public void onResponse(String res) {

                dismissProgressDialog();
                try {

                    JSONObject jsonObject = new JSONObject(res);
                    // This request only updates bing_wx and bing_zfb and changes nothing on
                    // screen; a code other than 200 or an error keeps the old flags.
                    if (jsonObject.getInt("code") == 200) {

                        Oil_CardMsg_Bean oil_cardMsg_bean = mGson.fromJson(res, Oil_CardMsg_Bean.class);
                        Oil_CardMsg_Bean.DataBean dataBean = oil_cardMsg_bean.getData();
                        bing_wx = dataBean.isIs_bind_card_wx();
                        bing_zfb = dataBean.isIs_bind_card_zfb();
                    }


                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

    }

}
