/*
 * Shows four SJ_Order_NewFrag pages in a ViewPager with fixed tabs titled from string resources.
 * Each page gets its tab index as "type_code" (0 to 3) and the "tk_val" argument this fragment
 * received, so every tab shows the same tk_val with a different type.
 */
package com.zennoria.yzjapplication.fragment;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.adapter.Material_PagerAdapter;
import com.zennoria.yzjapplication.base.BaseLazyFragment;

import java.util.ArrayList;
import java.util.List;

public class Sj_Finance_frag_GW extends BaseLazyFragment {
    private TabLayout tabs_lay;
    private ViewPager view_pager;

    private Material_PagerAdapter adaptersss;
    /**
     * Taken from the "tk_val" argument and forwarded to every child page. It is null when no
     * argument is given.
     */
    private String tk_val;
    private List<String> listStr = new ArrayList<>();

    @Override
    protected int setLayout() {
        return R.layout.sj_finance_gw;
    }

    @Override
    protected void initView(View view) {
        tabs_lay = view.findViewById(R.id.tabs_lay);
        view_pager = view.findViewById(R.id.view_pager);
        Bundle bundle = getArguments();
        if (bundle != null) {
            tk_val = bundle.getString("tk_val");
        }
        initFrag();
    }

    /*分类的配置*/
    private void initFrag() {
        listStr.add(getString(R.string.alls));
        listStr.add(getString(R.string.has_pay));
        listStr.add(getString(R.string.has_js));
        listStr.add(getString(R.string.has_xs));

        List<Fragment> fragList = new ArrayList<>();
        // The loop index links each tab title to its type_code: the first title (alls) gets 0 and
        // the fourth (has_xs) gets 3. The count of 4 matches the four titles added above.
        for (int i = 0; i < 4; i++) {
            Bundle bundle = new Bundle();
            bundle.putInt("type_code", i);
            bundle.putString("tk_val", tk_val);
            SJ_Order_NewFrag frag = new SJ_Order_NewFrag();
            frag.setArguments(bundle);
            fragList.add(frag);
        }
        setMeuaData(listStr, fragList);
    }

    //放入fragment
    private void setMeuaData(List<String> listStr, List<Fragment> fragList) {
        // The adapter is created on the first call. Later calls only notify the existing adapter
        // and do not hand it the lists passed in.
        if (adaptersss == null) {
            adaptersss = new Material_PagerAdapter(getChildFragmentManager(), listStr, fragList);
            view_pager.setAdapter(adaptersss);
        } else {
            adaptersss.notifyDataSetChanged();
        }
        // With a limit of 3, the three pages beside the current one are kept, so none of the four
        // pages is destroyed while swiping.
        view_pager.setOffscreenPageLimit(3);
        tabs_lay.setTabMode(TabLayout.MODE_FIXED);
        // Fills the tabs from the pager adapter's page titles, so it must run after setAdapter.
        tabs_lay.setupWithViewPager(view_pager);
    }

}
