/*
 * Builds a three-tab screen whose ViewPager holds three trader fragments, with tab labels taken
 * from string resources. It also wires the back and search actions. initView reads optional "rule"
 * and "title" extras, installs click listeners and builds the pager. If rule text is present and
 * the shared UserConfig flag sj_rule is still false, it sets that flag and shows a modal rule
 * dialog, so later openings skip the dialog while the flag stays true.
 */
package com.zennoria.yzjapplication.activity;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.adapter.Material_PagerAdapter;
import com.zennoria.yzjapplication.base.BaseActivity;
import com.zennoria.yzjapplication.bean.UserConfig;
import com.zennoria.yzjapplication.custom.Rule_Dialog;
import com.zennoria.yzjapplication.fragment.Trader_Fee_Fragment;
import com.zennoria.yzjapplication.fragment.Trader_Fragment;
import com.zennoria.yzjapplication.fragment.Trader_U_Fragment;

import java.util.ArrayList;
import java.util.List;

public class Trader_Meua_Activity extends BaseActivity {
    private Trader_Meua_Activity instance;
    private TabLayout tabs_lay;
    private ViewPager view_page;
    private UserConfig userConfig;
    private String rule,title;

    @Override
    protected int getLayoutId() {
        // Both instance and userConfig are assigned here, and initView uses them for the rule
        // check and for the dialog and intent contexts.
        instance = this;
        userConfig=UserConfig.instance();
        return R.layout.trader_meua_lay;
    }

    @Override
    protected void initView() {
        // Either extra may be absent; a null rule skips the dialog below.
        Intent intent=getIntent();
        if(intent!=null){
            rule=intent.getStringExtra("rule");
            title=intent.getStringExtra("title");
        }
        ImageView img_back = (ImageView) find_ViewById(R.id.img_back);
        img_back.setOnClickListener(this);
        RelativeLayout rel_search = (RelativeLayout) find_ViewById(R.id.rel_search);
        rel_search.setOnClickListener(this);
        TextView tx_play_way = (TextView) find_ViewById(R.id.tx_play_way);
        tx_play_way.setOnClickListener(this);


        tabs_lay = (TabLayout) find_ViewById(R.id.tabs_lay);
        view_page= (ViewPager) find_ViewById(R.id.view_page);
        init_Fragment();
        // The flag is set before the dialog is shown, so a second pass through this code cannot
        // open another dialog even if the first one is still visible.
        if(!TextUtils.isEmpty(rule)){
            if(!userConfig.sj_rule){
                userConfig.sj_rule=true;
                Rule_Dialog dialog=new Rule_Dialog(instance,rule,title);
                // The dialog can only be dismissed from its own controls, not by touching outside
                // it.
                dialog.setCanceledOnTouchOutside(false);
                dialog.show();
            }
        }


    }

    private void init_Fragment() {
        // The titles and fragments are added in the same order, so position i in each list belongs
        // to the same tab: for_ou with Trader_U_Fragment, for_jx with Trader_Fragment, and for_fee
        // with Trader_Fee_Fragment.
        List<String> listStr = new ArrayList<>();
        List<Fragment> fragList = new ArrayList<>();
        listStr.add(getString(R.string.for_ou));
        listStr.add(getString(R.string.for_jx));
        listStr.add(getString(R.string.for_fee));

        Trader_U_Fragment trader_u_fragment = new Trader_U_Fragment();
        fragList.add(trader_u_fragment);
        Trader_Fragment trader_fragment = new Trader_Fragment();
        fragList.add(trader_fragment);
        Trader_Fee_Fragment trader_fee_fragment = new Trader_Fee_Fragment();
        fragList.add(trader_fee_fragment);

        Material_PagerAdapter adapters = new Material_PagerAdapter(getSupportFragmentManager(), listStr, fragList);
        view_page.setAdapter(adapters);
        // setupWithViewPager builds its tabs from the adapter's page titles, so it must run after
        // setAdapter.
        tabs_lay.setupWithViewPager(view_page);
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
            case R.id.rel_search:
                // Opens the search screen with the boolean extra "utype" set to true.
                startActivity(new Intent(instance,Sj_Search_Activity.class).putExtra("utype",true));
                break;
        }
    }
}
