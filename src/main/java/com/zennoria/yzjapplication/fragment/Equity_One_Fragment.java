/*
 * Collects a card number and password, posts them as a recharge request, and reports the outcome
 * through the Equity_Recharge listener that the host sets. A tap on tx_charge checks the fields
 * and then makes the network call. A tap on tx_pay only forwards to the listener's frag_sel. A
 * reply with code 200 triggers the listener's refre_equity, and each listener call is skipped
 * while no listener is set.
 */
package com.zennoria.yzjapplication.fragment;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.base.BaseLazyFragment;
import com.zennoria.yzjapplication.bean.UserConfig;
import com.zennoria.yzjapplication.net_http.Http_Request;

import java.util.HashMap;

import okhttp3.Call;

import org.json.JSONObject;

public class Equity_One_Fragment extends BaseLazyFragment implements View.OnClickListener {

    private Equity_Recharge recharge;
    private EditText edit_account, edit_pwd;
    private TextView tx_charge;
    /**
     * Assigned only in setLayout; the request builder reads its phone field, so setLayout must run
     * before a recharge is sent.
     */
    private UserConfig userConfig;

    @Override
    protected int setLayout() {
        userConfig = UserConfig.instance();
        return R.layout.equity_one_frag;
    }

    @Override
    protected void initView(View view) {
        edit_account = (EditText) view.findViewById(R.id.edit_account);
        edit_pwd = (EditText) view.findViewById(R.id.edit_pwd);
        tx_charge = (TextView) view.findViewById(R.id.tx_charge);
        tx_charge.setOnClickListener(this);
        TextView tx_pay = (TextView) view.findViewById(R.id.tx_pay);
        tx_pay.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tx_charge:
                recharge();
                break;
            case R.id.tx_pay:
                if (recharge != null) {
                    recharge.frag_sel();
                }
                break;
        }
    }

    private void recharge() {
        String card_num = edit_account.getText().toString();
        String card_pwd = edit_pwd.getText().toString();
        // The card number is checked first, so when both fields are empty only the card-number
        // message appears and no request is sent.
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
     * The phone entry is added only when it is non-empty, so the request carries either two or
     * three fields.
     */
    private void recharge(String card_num, String pwd) {
        showPrograssDialog(getActivity(), getString(R.string.loading));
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
            public void onResponse(String s) {
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    // The server message is shown before the code is checked, so it appears for
                    // failures as well as successes.
                    Toast.makeText(getActivity(), jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                    int i = jsonObject.getInt("code");
                    if (i == 200) {
                        if (recharge != null) {
                            recharge.refre_equity();
                        }
                    }
                } catch (Exception e) {

                }
                // Placed after the try so the progress dialog closes even when the body is not
                // JSON or lacks msg or code.
                dismissProgressDialog();
            }
        });
    }

    /**
     * Host callback: refre_equity follows a code-200 recharge, and frag_sel follows a tap on
     * tx_pay.
     */
    public interface Equity_Recharge {
        void refre_equity();

        void frag_sel();
    }

    public void setEquity_Recharge(Equity_Recharge equity_Recharge) {
        recharge = equity_Recharge;
    }

}
