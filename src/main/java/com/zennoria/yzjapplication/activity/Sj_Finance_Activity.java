/*
 * Hosts one order-list fragment chosen by the "the_code" extra and sets a matching title. Above it
 * sits a search bar of phone number and start and end dates. Searches and type selections are not
 * passed to the fragment directly; they go out as "search_data" and "ORDER_UPDATE" broadcasts.
 * Type selections arrive through the TUtils callback registered in initView. The end date can only
 * be picked after a start date, and its picker starts from that start time.
 */
package com.zennoria.yzjapplication.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.adapter.Material_PagerAdapter;
import com.zennoria.yzjapplication.base.BaseActivity;
import com.zennoria.yzjapplication.bean.UserConfig;
import com.zennoria.yzjapplication.fragment.Orther_Frag;
import com.zennoria.yzjapplication.fragment.Sj_Finance_frag_GW;
import com.zennoria.yzjapplication.fragment.Sj_Finance_frag_KT;
import com.zennoria.yzjapplication.fragment.Sj_Finance_frag_XL;
import com.zennoria.yzjapplication.tools.DateUtil;
import com.zennoria.yzjapplication.tools.TUtils;

import java.util.ArrayList;
import java.util.List;

import org.feezu.liuli.timeselector.TimeSelector;

/**
 * 商家 - 财务
 */

public class Sj_Finance_Activity extends BaseActivity implements TUtils.TypeSel_callback {

    private Sj_Finance_Activity instance;
    private UserConfig userConfig;
    private EditText edit_phone;
    private TextView tx_data_start;
    private TextView tx_data_end;
    /**
     * One picker field, reassigned by both the start and the end date pickers.
     */
    private TimeSelector timeSelectorlector;
    private TextView tx_title;
    private int page = 1;
    private int pageSize = 20;
    private String tk_val;
    private ViewPager view_pager;
    private Material_PagerAdapter adaptersss;
    private List<String> listStr = new ArrayList<>();
    private List<Fragment> fragList = new ArrayList<>();
    /**
     * the_code picks the fragment and title; tk_val_name prefixes the title of the "tk" list.
     */
    private String tk_val_name,the_code;
    private String data_start,data_end,phone_num;
    /**
     * Full string returned by the start picker, including its time part. It stays null until a
     * start date is picked, blocks the end picker until then, and is the end picker's lower bound.
     */
    private String startTiem;
    private String act_type;
    private String other_title;

    /**
     * Reads the launch extras along with the layout id; initFrag depends on the_code, tk_val,
     * tk_val_name, act_type and other_title.
     */
    @Override
    protected int getLayoutId() {
        instance = this;
        userConfig = UserConfig.instance();
        Intent intent = getIntent();
        if (intent!=null){
            the_code = intent.getStringExtra("the_code");
            tk_val = intent.getStringExtra("tk_val");
            tk_val_name = intent.getStringExtra("tk_val_name");
            act_type = intent.getStringExtra("act_type");
            other_title = intent.getStringExtra("other_title");
        }
        return R.layout.sj_finance_lay;
    }

    @Override
    protected void initView() {
        ImageView img_back = (ImageView) find_ViewById(R.id.img_back);
        img_back.setOnClickListener(this);
        tx_data_start = (TextView) find_ViewById(R.id.tx_data_start);
        tx_data_end = (TextView) find_ViewById(R.id.tx_data_end);
        tx_data_start.setOnClickListener(this);
        tx_data_end.setOnClickListener(this);
        edit_phone = (EditText) find_ViewById(R.id.edit_phone);
        TextView tx_search = (TextView) find_ViewById(R.id.tx_search);
        tx_search.setOnClickListener(this);
        tx_title = (TextView) find_ViewById(R.id.tx_title);
        view_pager = (ViewPager) find_ViewById(R.id.view_pager);
        // Registers this activity to receive type selections through type_set.
        TUtils.setTypeSel_callback(this);
        initFrag();
    }
    /**
     * 初始化Frag
     */
    private void initFrag() {
        // Each known code adds one fragment with an empty tab title and sets the title. "tk" gets
        // Sj_Finance_frag_GW with tk_val, "line" gets XL and "dl" gets KT. "act" and "other" get
        // Orther_Frag with the act_type extra, while "tradergoods" and "adv" pass their own code
        // as act_type. An empty or unknown code adds nothing, so the pager has no adapter.
        if (!TextUtils.isEmpty(the_code)){
            if (the_code.equals("tk")){
                Bundle bundle = new Bundle();
                bundle.putString("tk_val", tk_val);
                Sj_Finance_frag_GW frag_3 = new Sj_Finance_frag_GW();
                frag_3.setArguments(bundle);
                fragList.add(frag_3);
                listStr.add("");
                setMeuaData(listStr,fragList);
                tx_title.setText(tk_val_name+getString(R.string.or_list));
            }else if (the_code.equals("line")){
                //线路订单
                Sj_Finance_frag_XL frag_2 = new Sj_Finance_frag_XL();
                fragList.add(frag_2);
                listStr.add("");
                setMeuaData(listStr,fragList);
                tx_title.setText(getString(R.string.line_order));
            }else if (the_code.equals("dl")){
                Sj_Finance_frag_KT frag_1 = new Sj_Finance_frag_KT();
                fragList.add(frag_1);
                listStr.add("");
                setMeuaData(listStr,fragList);
                tx_title.setText(getString(R.string.dl_add_order));
            }else if (the_code.equals("act")){
                //活动订单
                Bundle bundle = new Bundle();
                bundle.putString("act_type", act_type);
                Orther_Frag frag_4 = new Orther_Frag();
                frag_4.setArguments(bundle);
                fragList.add(frag_4);
                listStr.add("");
                setMeuaData(listStr,fragList);
                tx_title.setText(getString(R.string.make_order));
            }else if (the_code.equals("tradergoods")){
                //商家商品
                Bundle bundle = new Bundle();
                bundle.putString("act_type", "tradergoods");
                Orther_Frag frag_sj = new Orther_Frag();
                frag_sj.setArguments(bundle);
                fragList.add(frag_sj);
                listStr.add("");
                setMeuaData(listStr,fragList);
                tx_title.setText(getString(R.string.make_sj_order));
            }else if (the_code.equals("other")){
                Bundle bundle = new Bundle();
                bundle.putString("act_type", act_type);
                Orther_Frag frag_sj = new Orther_Frag();
                frag_sj.setArguments(bundle);
                fragList.add(frag_sj);
                listStr.add("");
                setMeuaData(listStr,fragList);
                // other_title comes straight from the intent, so a missing extra leaves the title
                // empty.
                tx_title.setText(other_title);
            }else if (the_code.equals("adv")){
                //广告订单
                Bundle bundle = new Bundle();
                bundle.putString("act_type", "adv");
                Orther_Frag frag_sj = new Orther_Frag();
                frag_sj.setArguments(bundle);
                fragList.add(frag_sj);
                listStr.add("");
                setMeuaData(listStr,fragList);
                tx_title.setText(getString(R.string.ad_orders));
            }
        }
    }
    //初始化view_page
    private void setMeuaData(List<String> listStr, List<Fragment> fragList) {
        // Makes a new adapter from the shared lists; each branch of initFrag calls it once.
        adaptersss = new Material_PagerAdapter(getSupportFragmentManager(), listStr, fragList);
        view_pager.setAdapter(adaptersss);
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
            case  R.id.img_back:
                finish();
                break;
                //开始时间选择
            case   R.id.tx_data_start:
                startTimeSel();
                break;
                //结束时间选择
            case  R.id.tx_data_end:
                // Without a start date the end picker has no lower bound, so it is refused with a
                // prompt.
                if (TextUtils.isEmpty(startTiem)){
                    toast(getString(R.string.sel_time));
                    return;
                }
                endTimeSel();
                break;
            case  R.id.tx_search:
                // The search is refused only when all three fields are empty; one filled field is
                // enough. The date texts hold only the date part the pickers wrote.
                phone_num = edit_phone.getText().toString().trim();
                data_start = tx_data_start.getText().toString().trim();
                data_end = tx_data_end.getText().toString().trim();
                if (TextUtils.isEmpty(phone_num)
                 && TextUtils.isEmpty(data_start)
                 && TextUtils.isEmpty(data_end)){
                    toast(getString(R.string.emty));
                    return;
                }
                sendBrocast(phone_num,data_start,data_end);
                break;

        }
    }

    /**
     * Global broadcast with action "search_data" and extras phone, s_time and e_time; the fields
     * are sent as typed, empty ones included.
     */
    private void sendBrocast(String phone, String s_time, String e_time) {
        Intent intent = new Intent();
        intent.setAction("search_data");
        intent.putExtra("phone", phone);
        intent.putExtra("s_time", s_time);
        intent.putExtra("e_time", e_time);
        sendBroadcast(intent);
    }

    /**
     * 选择开始日期
     */

    public void startTimeSel() {
        // Dates are limited from DateUtil.getStartTime() to DateUtil.endMonthTime(), in
        // year-month-day mode. A result "D T" shows "D" in the label while startTiem keeps the
        // whole string; a result without a space is ignored.
        timeSelectorlector = new TimeSelector(this, new TimeSelector.ResultHandler() {
            @Override
            public void handle(String time) {
                if (!TextUtils.isEmpty(time)){
                    if (time.contains(" ")){
                        String[] split = time.split(" ");
                        tx_data_start.setText(split[0]);
                        startTiem = time;
                    }
                }
            }
        }, DateUtil.getStartTime(), DateUtil.endMonthTime());
        timeSelectorlector.setMode(TimeSelector.MODE.YMD);
        timeSelectorlector.show();
    }
    /**
     * 选择结束日期
     */
    public void endTimeSel() {
        // Uses startTiem as the earliest date, so the end date cannot precede the start. Only the
        // label keeps the end date; no field stores it.
        timeSelectorlector = new TimeSelector(this, new TimeSelector.ResultHandler() {
            @Override
            public void handle(String time) {
                if (!TextUtils.isEmpty(time)){
                    if (time.contains(" ")){
                        String[] split = time.split(" ");
                        tx_data_end.setText(split[0]);
                    }
                }
            }
        }, startTiem, DateUtil.endMonthTime());
        timeSelectorlector.setMode(TimeSelector.MODE.YMD);
        timeSelectorlector.show();
    }

    /**
     * TUtils callback; an empty type is ignored. The one-argument call with a String resolves to
     * this class's helper, not Context.sendBroadcast(Intent).
     */
    @Override
    public void type_set(String type) {
        if (!TextUtils.isEmpty(type)){
            sendBroadcast(type);
        }
    }
    /**
     * 发送广播
     */
    private void sendBroadcast(String type){
        // Broadcasts action "ORDER_UPDATE" with the chosen type under "order_type".
        Intent intent = new Intent();
        intent.setAction("ORDER_UPDATE");
        intent.putExtra("order_type", type);
        sendBroadcast(intent);
    }
}
