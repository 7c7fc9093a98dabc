/*
 * Shows the payment result screen and sets its result code to 2 as soon as its views are set up,
 * so the payment page that launched it can close too; the back icon and the pay button both just
 * finish it.
 */
package com.zennoria.yzjapplication.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.base.BaseActivity;

public class Pay_ResultActivity extends BaseActivity{
    private Pay_ResultActivity instance;

    @Override
    protected int getLayoutId() {
        instance = this;
        return R.layout.pay_result_lay;
    }

    @Override
    protected void initView() {
        ImageView img_back = (ImageView) find_ViewById(R.id.img_back);
        img_back.setOnClickListener(this);

        TextView tx_pay = (TextView) find_ViewById(R.id.tx_pay);
        tx_pay.setOnClickListener(this);

        // Set before any click, so each finish below returns code 2 to the caller.
        setResult(2);
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void initData() {

    }

    @Override
    public void viewClick(View v) {
        switch (v.getId()){
            case R.id.img_back:
                finish();
                break;
            case R.id.tx_pay:
                finish();
                break;
        }
    }
}
