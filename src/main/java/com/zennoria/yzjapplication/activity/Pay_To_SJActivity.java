/*
 * Shows the merchant payment page: an adapter fills a list of offers, and a pay button opens the
 * result screen for a result. When that screen returns code 2 under request 1, this page finishes
 * too, so both screens close together. The back icon simply finishes this page.
 */
package com.zennoria.yzjapplication.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.adapter.Pay_Adapter;
import com.zennoria.yzjapplication.base.BaseActivity;
import com.zennoria.yzjapplication.custom.MyList;

import java.util.ArrayList;
import java.util.List;

public class Pay_To_SJActivity extends BaseActivity {
    private Pay_To_SJActivity instance;
    private Pay_Adapter adapter;
    private List<String> list;

    @Override
    protected int getLayoutId() {
        // initView hands instance to the adapter, so this assignment must have run before
        // initView.
        instance = this;
        return R.layout.pay_sj_lay;
    }

    @Override
    protected void initView() {
        ImageView img_back = (ImageView) find_ViewById(R.id.img_back);
        img_back.setOnClickListener(this);

        MyList my_Listview = (MyList) find_ViewById(R.id.my_Listview);
        my_Listview.setFocusable(false);
        adapter = new Pay_Adapter(instance);
        my_Listview.setAdapter(adapter);

        my_Listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only marks the tapped row as pressed; no selection is stored.
                view.setPressed(true);
            }
        });

        TextView tx_pay = (TextView) find_ViewById(R.id.tx_pay);
        tx_pay.setOnClickListener(this);
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void initData() {
        list = new ArrayList<>();
        list.add("消费满100元可抵扣20元");
        list.add("消费满100元可抵扣20元");
        list.add("消费满100元可抵扣20元");
        list.add("消费满100元可抵扣20元");
        list.add("消费满100元可抵扣20元");
        list.add("消费满100元可抵扣20元");
        list.add("消费满100元可抵扣20元");
        list.add("消费满100元可抵扣20元");

        // The adapter is created in initView, so initData must run after it or this line fails on
        // null; eight identical offer strings fill the list.
        adapter.setData(list);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void viewClick(View v) {
        switch (v.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.tx_pay:

                // Request code 1 pairs with the check in onActivityResult.
                startActivityForResult(new Intent(instance, Pay_ResultActivity.class), 1);

                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Pay_ResultActivity sets result 2 in its initView, so coming back from it closes this
        // page as well; any other code leaves the page open.
        if(requestCode==1&&resultCode==2){
            finish();//关闭界面
        }
    }
}
