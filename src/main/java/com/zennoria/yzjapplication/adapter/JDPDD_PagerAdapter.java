/*
 * Supplies one JDPDD_New_AllFragment page for each TBbean.DataBean category, with the category
 * name as the tab title. Each fragment gets the category name under "TBCate", plus the shared
 * the_code and type_code, in its arguments bundle.
 */
package com.zennoria.yzjapplication.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.zennoria.yzjapplication.bean.TBbean;
import com.zennoria.yzjapplication.fragment.JDPDD_New_AllFragment;

import java.util.List;

public class JDPDD_PagerAdapter extends FragmentStatePagerAdapter {
    private List<TBbean.DataBean> fragmentLists;
    private String type_code;
    private String the_code;
    @Override
    public CharSequence getPageTitle(int position)
    {
        // A null category entry gets an empty title instead of failing.
        if(fragmentLists.get(position)!=null)
            return fragmentLists.get(position).getName();
        else
            return "";
    }
    public JDPDD_PagerAdapter(FragmentManager fm, List<TBbean.DataBean> list,String the_code,
                              String type_code) {
        super(fm);
        this.fragmentLists = list;
        this.the_code = the_code;
        this.type_code = type_code;
    }

    @Override
    public Fragment getItem(int position) {
        // A new fragment is built on each call. FragmentStatePagerAdapter may destroy pages and
        // call this again, and the values survive because they are passed with setArguments.
        JDPDD_New_AllFragment myFragment = new JDPDD_New_AllFragment();
        Bundle bundle = new Bundle();
        bundle.putString("TBCate", fragmentLists.get(position).getName());
        bundle.putString("the_code", the_code);
        bundle.putString("type_code", type_code);
        myFragment.setArguments(bundle);
        return myFragment;
    }

    @Override
    public int getCount() {
        return fragmentLists.size();
    }
}
