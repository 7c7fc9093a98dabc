/*
 * Hosts two binding fragments in a ViewPager, Wx_Bind_Fragment on page 0 and Zfb_Bind_Fragment on
 * page 1, and keeps the tx_wx and tx_zfb tabs in step with the visible page. The pay_type extra
 * chooses the starting page, and elecAcctNo is passed to both fragments. When either fragment
 * reports success through its callback, the activity returns RESULT_OK and closes.
 */
package com.zennoria.yzjapplication.gas_station;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.adapter.PageAdapter;
import com.zennoria.yzjapplication.base.BaseActivity;
import com.zennoria.yzjapplication.fragment.Wx_Bind_Fragment;
import com.zennoria.yzjapplication.fragment.Zfb_Bind_Fragment;

import java.util.ArrayList;
import java.util.List;

public class Oil_Bind_Msg_Activity extends BaseActivity implements Wx_Bind_Fragment.Wx_Bind_CallBack
        , Zfb_Bind_Fragment.Zfb_Bind_CallBack{
    private Oil_Bind_Msg_Activity instance;
    private ViewPager view_pager;
    private TextView tx_wx,tx_zfb;
    /**
     * A value of 1 starts on page 0; any other value starts on page 1.
     */
    private int pay_type;
    private String elecAcctNo;

    @Override
    protected int getLayoutId() {
        instance = this;
        return R.layout.oil_bind_msg_lay;
    }

    @Override
    protected void initView() {
        Intent intent = getIntent();
        if (intent != null) {
            // With no extra, the default of 1 opens page 0.
            pay_type = intent.getIntExtra("pay_type",1);
            elecAcctNo = intent.getStringExtra("elecAcctNo");
        }
        tx_wx = (TextView) find_ViewById(R.id.tx_wx);
        tx_zfb = (TextView) find_ViewById(R.id.tx_zfb);
        tx_wx.setSelected(true);
        tx_zfb.setSelected(false);
        tx_wx.setOnClickListener(this);
        tx_zfb.setOnClickListener(this);
        view_pager = (ViewPager) find_ViewById(R.id.view_pager);
        ImageView img_back = (ImageView) find_ViewById(R.id.img_back);
        img_back.setOnClickListener(this);
        init_Fragment();
    }

    private void init_Fragment() {
        List<Fragment> fragList = new ArrayList<>();

        // One Bundle serves as the arguments for both fragments, so both receive the same account
        // number.
        Bundle bundle = new Bundle();
        bundle.putString("elecAcctNo",elecAcctNo);
        Wx_Bind_Fragment wx_bind_fragment = new Wx_Bind_Fragment();
        // Registers this activity as the fragment's callback so that a successful binding reaches
        // wx_bind.
        wx_bind_fragment.setWx_Bind_CallBack(this);
        wx_bind_fragment.setArguments(bundle);

        Zfb_Bind_Fragment zfb_bind_fragment = new Zfb_Bind_Fragment();
        zfb_bind_fragment.setZfb_Bind_CallBack(this);
        zfb_bind_fragment.setArguments(bundle);

        // The order of adding sets the page indexes that onPageSelected, viewClick and pay_type
        // depend on.
        fragList.add(wx_bind_fragment);
        fragList.add(zfb_bind_fragment);

        PageAdapter adapter = new PageAdapter(getSupportFragmentManager(), fragList);
        view_pager.setAdapter(adapter);
        view_pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The tabs follow swipes as well as taps.
                if (position == 0) {
                    tx_wx.setSelected(true);
                    tx_zfb.setSelected(false);
                } else {
                    tx_wx.setSelected(false);
                    tx_zfb.setSelected(true);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // Runs after the listener is attached, so starting on page 1 also updates the tabs through
        // onPageSelected.
        if (pay_type == 1) {
            view_pager.setCurrentItem(0);
        } else {
            view_pager.setCurrentItem(1);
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
            case R.id.img_back:
                finish();
                break;
            case R.id.tx_wx:
                // The tab state is set here directly, and onPageSelected sets the same state again
                // when the page actually changes.
                tx_wx.setSelected(true);
                tx_zfb.setSelected(false);
                view_pager.setCurrentItem(0);
                break;
            case R.id.tx_zfb:
                tx_wx.setSelected(false);
                tx_zfb.setSelected(true);
                view_pager.setCurrentItem(1);
                break;
        }
    }

    @Override
    public void wx_bind() {
        // Both callbacks finish in the same way, so the caller cannot tell from the result alone
        // which binding was completed.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void zfb_bind() {
        setResult(RESULT_OK);
        finish();
    }
}
