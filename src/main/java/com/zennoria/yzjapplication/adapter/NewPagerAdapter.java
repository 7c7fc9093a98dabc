/*
 * Tabbed pager with one page per category bean. getPageTitle uses the bean's name, and getItem
 * creates a new TB_NewFragment whose arguments carry the bean's cid under "TBCate" and the
 * adapter-wide code under "code". The page count equals the list size.
 */
package com.zennoria.yzjapplication.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.zennoria.yzjapplication.bean.TBbean;
import com.zennoria.yzjapplication.fragment.TB_NewFragment;

import java.util.List;

public class NewPagerAdapter extends FragmentStatePagerAdapter {
    private List<TBbean.DataBean> fragmentLists;
    private int code;
    @Override
    public CharSequence getPageTitle(int position) {
        // A null bean at a position yields an empty tab title.
        if (fragmentLists.get(position) != null) {
            return fragmentLists.get(position).getName();
        } else {
            return "";
        }
    }

    public NewPagerAdapter( FragmentManager fm,List<TBbean.DataBean> mList,int code) {
        super(fm);
        this.fragmentLists = mList;
        this.code = code;
    }


    @Override
    public Fragment getItem(int currentIndex) {
        // Each call builds a new fragment, and everything it needs travels in the arguments bundle
        // rather than through fields.
        TB_NewFragment myFragment = new TB_NewFragment();
        Bundle bundle = new Bundle();
        bundle.putString("TBCate", fragmentLists.get(currentIndex).getCid());
        bundle.putInt("code",code);
        myFragment.setArguments(bundle);
        return myFragment;
    }

    @Override
    public int getCount() {
        return fragmentLists.size();
    }



}
