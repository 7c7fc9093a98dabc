/*
 * Shows a back button and four tabs, each holding a Goods_Pay_Order_QB fragment that gets its own
 * "code" string in its arguments. Only the first fragment is given this activity as its
 * T_Meua_Num_CallBack. When it calls t_set_meua_num, the texts of the beans it passes are handed
 * to the adapter as the full set of page titles.
 */
package com.zennoria.yzjapplication.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.adapter.Material_PagerAdapter;
import com.zennoria.yzjapplication.base.BaseActivity;
import com.zennoria.yzjapplication.bean.Meua_Bean;
import com.zennoria.yzjapplication.fragment.Goods_Pay_Order_QB;

import java.util.ArrayList;
import java.util.List;

public class Sj_Order_List_activity extends BaseActivity implements Goods_Pay_Order_QB.T_Meua_Num_CallBack {

    private TabLayout tabs_lay;
    private ViewPager all_found_page;
    private Material_PagerAdapter adapters;
    private Sj_Order_List_activity instance;

    @Override
    protected int getLayoutId() {
        instance = this;
        return R.layout.sj_order_list_lay;
    }

    @Override
    protected void initView() {
        ImageView img_back = (ImageView) find_ViewById(R.id.img_back);
        img_back.setOnClickListener(this);
        tabs_lay = (TabLayout) find_ViewById(R.id.tabs_lay);
        all_found_page = (ViewPager) find_ViewById(R.id.all_found_page);
        initViewPage();
    }

    private void initViewPage() {
        // Titles are added as pay_1, pay_2, pay_4, pay_3 to match fragList below. Tab positions 0
        // to 3 therefore carry codes "0", "1", "3", "2".
        List<String> listStr = new ArrayList<>();
        listStr.add(getString(R.string.pay_1));
        listStr.add(getString(R.string.pay_2));
        listStr.add(getString(R.string.pay_4));
        listStr.add(getString(R.string.pay_3));

        List<Fragment> fragList = new ArrayList<>();
        Goods_Pay_Order_QB frag_1 = new Goods_Pay_Order_QB();
        // Only frag_1 registers this activity, so only it can update the titles through
        // t_set_meua_num.
        frag_1.setT_Meua_num_callBack(this);
        Bundle bundle = new Bundle();
        bundle.putString("code", "0");
        frag_1.setArguments(bundle);

        Goods_Pay_Order_QB frag_2 = new Goods_Pay_Order_QB();
        Bundle bundle_1 = new Bundle();
        bundle_1.putString("code", "1");
        frag_2.setArguments(bundle_1);

        Goods_Pay_Order_QB frag_4 = new Goods_Pay_Order_QB();
        Bundle bundle_4 = new Bundle();
        bundle_4.putString("code", "3");
        frag_4.setArguments(bundle_4);

        Goods_Pay_Order_QB frag_3 = new Goods_Pay_Order_QB();
        Bundle bundle_2 = new Bundle();
        bundle_2.putString("code", "2");
        frag_3.setArguments(bundle_2);

        fragList.add(frag_1);
        fragList.add(frag_2);
        fragList.add(frag_4);
        fragList.add(frag_3);
        // The adapter is created only on the first call; it pairs title i with fragment i.
        if (adapters == null) {
            adapters = new Material_PagerAdapter(getSupportFragmentManager(), listStr, fragList);
            all_found_page.setAdapter(adapters);
        } else {
            adapters.notifyDataSetChanged();
        }
        // Creates one tab per adapter page, labelled with that page's title.
        tabs_lay.setupWithViewPager(all_found_page);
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
        }
    }

    @Override
    public void t_set_meua_num(List<Meua_Bean> meua_beans) {
        // Collects each bean's text in the order received, one title per bean.
        List<String> list = new ArrayList<>();
        for (Meua_Bean bean : meua_beans) {
            list.add(bean.getText());
        }
        // Skipped while no adapter exists, so a callback arriving before initViewPage has built it
        // is ignored.
        if (adapters != null) {
            adapters.setPageTitle_all(list);
        }
    }
}
