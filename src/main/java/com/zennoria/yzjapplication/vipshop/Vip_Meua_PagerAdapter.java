/*
 * Gives the pager one new VIP_New_AllFragment per list entry, passing that entry's name as
 * "TBCate" and the constructor's type as "type". Tab titles come from the same names. Because this
 * is a FragmentStatePagerAdapter, pages that leave the screen may be destroyed and rebuilt through
 * getItem.
 */
package com.zennoria.yzjapplication.vipshop;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.zennoria.yzjapplication.bean.TBbean;

import java.util.List;

public class Vip_Meua_PagerAdapter extends FragmentStatePagerAdapter {

    private String type;
    private List<TBbean.DataBean> fragmentLists;

    public Vip_Meua_PagerAdapter(FragmentManager fm, List<TBbean.DataBean> list, String type) {
        super(fm);
        this.fragmentLists = list;
        this.type = type;
    }

    @Override
    public Fragment getItem(int position) {
        VIP_New_AllFragment myFragment = new VIP_New_AllFragment();
        Bundle bundle = new Bundle();
        bundle.putString("TBCate", fragmentLists.get(position).getName());
        bundle.putString("type", type);
        myFragment.setArguments(bundle);
        return myFragment;
    }

    @Override
    public int getCount() {
        return fragmentLists.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // A null entry gets an empty title rather than a crash.
        if (fragmentLists.get(position) != null) {
            return fragmentLists.get(position).getName();
        } else {
            return "";
        }
    }
}
