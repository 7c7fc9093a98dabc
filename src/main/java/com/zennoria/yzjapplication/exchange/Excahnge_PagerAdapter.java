/*
 * Serves one category page per TBbean entry in a view pager, titling each tab with the category
 * name. Each page is an Exchange_Meua_Frag that gets its category through its arguments.
 */
package com.zennoria.yzjapplication.exchange;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.zennoria.yzjapplication.bean.TBbean;

import java.util.List;

public class Excahnge_PagerAdapter extends FragmentPagerAdapter {
    private List<TBbean.DataBean> fragmentLists;

    @Override
    public CharSequence getPageTitle(int position) {
        // A null entry gives an empty title; the list itself must not be null.
        if (fragmentLists.get(position)!=null){
            return fragmentLists.get(position).getName();
        }
        return "";
    }

    public Excahnge_PagerAdapter(FragmentManager fm, List<TBbean.DataBean> Lists) {
        super(fm);
        this.fragmentLists = Lists;
    }

    @Override
    public Fragment getItem(int position) {
        TBbean.DataBean cat=fragmentLists.get(position);
        Exchange_Meua_Frag myFragment = new Exchange_Meua_Frag();
        Bundle args = new Bundle();
        args.putString("TBCate",cat.getId());
        args.putInt("cate_index", position);
        args.putSerializable("TB_DATA",cat);
        myFragment.setArguments(args);
        return myFragment;
    }



    @Override
    public int getCount() {
        return fragmentLists.size();
    }
}
