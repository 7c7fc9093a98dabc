/*
 * Shows one contact's call history, which arrives as a serialized ContactBean under
 * "call_history". initView fills the header and turns each call-log entry into one text row. A tap
 * on any row redials the contact through CallManager. If the extra is missing, the screen shows an
 * empty list and taps do nothing.
 */
package com.zennoria.yzjapplication.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.adapter.ContactPhoneAdapter;
import com.zennoria.yzjapplication.base.BaseActivity;
import com.zennoria.yzjapplication.bean.CallsLogbean;
import com.zennoria.yzjapplication.bean.ContactBean;
import com.zennoria.yzjapplication.tools.CallManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 通话记录详情：一个联系人的全部通话（日期、时间、时长），点一行回拨该号码。
 * 联系人由 CallHistoryAdapter 以 "call_history" 传入。
 */
public class HistoryDetailActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    private ContactBean mContactBean;

    @Override
    protected int getLayoutId() {
        return R.layout.contact_detail;
    }

    @Override
    protected void initView() {
        // Returns null when the extra is absent. Every later use checks for that.
        mContactBean = (ContactBean) getIntent().getSerializableExtra("call_history");
        ImageView back_btn = find_ViewById(R.id.back_btn);
        back_btn.setOnClickListener(this);
        TextView contact_name = find_ViewById(R.id.contact_name);
        ListView contact_phone = find_ViewById(R.id.contact_phone);
        contact_phone.setOnItemClickListener(this);
        if (mContactBean != null) {
            contact_name.setText(mContactBean.contactName + "  " + mContactBean.contactNumber);
            List<String> rows = new ArrayList<>();
            for (CallsLogbean log : mContactBean.list) {
                // Each row is date, a space, time, two spaces, then duration. A null time becomes
                // an empty string, so the row never shows "null".
                rows.add(log.date + " " + (log.time == null ? "" : log.time) + "  " + log.duraction);
            }
            // The rows are plain strings, so ContactPhoneAdapter only displays them and keeps no
            // link back to the log entries.
            contact_phone.setAdapter(new ContactPhoneAdapter(this, rows));
        }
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
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
        if (mContactBean != null) {
            // The tapped position is ignored. Every row dials the same contact number.
            new CallManager(this).DialBack(mContactBean.contactName, mContactBean.contactNumber, false);
        }
    }
}
