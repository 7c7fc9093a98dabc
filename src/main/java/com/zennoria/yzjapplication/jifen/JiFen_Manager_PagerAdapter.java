/*
 * Turns a list of categories into ViewPager pages. Each position yields a new JiFen_M_Meua_Frag
 * whose "TBCate" argument is that category's cid, and the category name becomes the tab title. The
 * list passed in is held as is, so changes made to it by the caller show up after a
 * notifyDataSetChanged.
 */
package com.zennoria.yzjapplication.jifen;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.zennoria.yzjapplication.bean.TBbean;

import java.util.List;

public class JiFen_Manager_PagerAdapter extends FragmentPagerAdapter {
    private List<TBbean.DataBean> fragmentLists;

    @Override
    public CharSequence getPageTitle(int position) {
        // A null entry gives an empty title; getItem has no such check and would fail on that
        // entry.
        if (fragmentLists.get(position) != null) {
            return fragmentLists.get(position).getName();
        }
        return "";
    }

    public JiFen_Manager_PagerAdapter(FragmentManager fm, List<TBbean.DataBean> list) {
        super(fm);
        fragmentLists = list;
    }

    @Override
    public Fragment getItem(int position) {
        TBbean.DataBean dataBean = fragmentLists.get(position);
        // A fresh fragment is built only when FragmentPagerAdapter asks for this position; the
        // category reaches it only through its arguments.
        JiFen_M_Meua_Frag myFragment = new JiFen_M_Meua_Frag();
        Bundle bundle = new Bundle();
        bundle.putString("TBCate", dataBean.getCid());
        myFragment.setArguments(bundle);
        return myFragment;
    }

    @Override
    public int getCount() {
        return fragmentLists.size();
    }
}
