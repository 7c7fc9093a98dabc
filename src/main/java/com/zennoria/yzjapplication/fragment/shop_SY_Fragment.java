/*
 * Displays one period's payment count and estimated income for a store, read from a JSON string
 * passed as "BEAN" and chosen by the "INDEX" argument, and links to the balance and withdrawal-log
 * screens. initView stores index first, then parses the JSON and hands it to initDataView, which
 * turns the index into a key prefix.
 */
package com.zennoria.yzjapplication.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.activity.Shop_Balance_Activity;
import com.zennoria.yzjapplication.activity.Shop_TiXian_LogActivity;
import com.zennoria.yzjapplication.base.BaseLazyFragment;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 商户收益
 */

public class shop_SY_Fragment extends BaseLazyFragment implements View.OnClickListener {
    private TextView tx_fukbs_td;//支付笔数
    private TextView tx_yugyj_td;//预估收益
    /**
     * Values 0, 1 and 2 select the today, yesterday and this-month keys, and any other value
     * selects the last-month keys; a missing "INDEX" gives 0.
     */
    private int index;

    @Override
    protected int setLayout() {
        return R.layout.shop_sy_lay;
    }

    @Override
    protected void initView(View view) {
        tx_fukbs_td = (TextView) view.findViewById(R.id.tx_fukbs_td);
        tx_yugyj_td = (TextView) view.findViewById(R.id.tx_yugyj_td);

        TextView tx_balance_detail = (TextView) view.findViewById(R.id.tx_balance_detail);//账户余额
        tx_balance_detail.setOnClickListener(this);

        TextView tx_tix_detail = (TextView) view.findViewById(R.id.tx_tix_detail);//提现明细
        tx_tix_detail.setOnClickListener(this);

        Bundle bundle = getArguments();
        if (bundle != null) {
            // index must be set before initDataView runs, because that method reads it to choose
            // the keys.
            index = bundle.getInt("INDEX");
            String dataBean = bundle.getString("BEAN");
            // A missing or empty "BEAN" leaves both counts at the layout's own text; malformed
            // JSON is only logged.
            if (!TextUtils.isEmpty(dataBean)) {
                try {
                    JSONObject json = new JSONObject(dataBean);
                    initDataView(json);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Fills the two counts from keys of the form store_<period>_order and store_<period>_income.
     * For example, index 1 with {"store_yesterday_order":"5"} sets the count to 5 and leaves the
     * income text unchanged, because each key is checked with has before it is read.
     */
    private void initDataView(JSONObject json) {
        if (index == 0) {
            // getString turns non-string values such as numbers into text, so the JSON may hold
            // either.
            try {
                if (json.has("store_today_order"))
                    tx_fukbs_td.setText(json.getString("store_today_order"));
                if (json.has("store_today_income"))
                    tx_yugyj_td.setText(json.getString("store_today_income"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (index == 1) {
            try {
                if (json.has("store_yesterday_order"))
                    tx_fukbs_td.setText(json.getString("store_yesterday_order"));
                if (json.has("store_yesterday_income"))
                    tx_yugyj_td.setText(json.getString("store_yesterday_income"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (index == 2) {
            try {
                if (json.has("store_thismonth_order"))
                    tx_fukbs_td.setText(json.getString("store_thismonth_order"));
                if (json.has("store_thismonth_income"))
                    tx_yugyj_td.setText(json.getString("store_thismonth_income"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            try {
                if (json.has("store_lastmonth_order"))
                    tx_fukbs_td.setText(json.getString("store_lastmonth_order"));
                if (json.has("store_lastmonth_income"))
                    tx_yugyj_td.setText(json.getString("store_lastmonth_income"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Both links open their screens without extras, so the period shown here does not carry
        // over.
        switch (v.getId()) {
            case R.id.tx_balance_detail://账户余额
                startActivity(new Intent(getActivity(), Shop_Balance_Activity.class));
                break;
            case R.id.tx_tix_detail://提现明细
                startActivity(new Intent(getActivity(), Shop_TiXian_LogActivity.class));
                break;
        }
    }
}
