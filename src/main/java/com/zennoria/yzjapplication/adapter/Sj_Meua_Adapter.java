/*
 * Supplies one new Sj_List_Fragment page per category entry to a pager, using the entry's name as
 * the page title.
 */
package com.zennoria.yzjapplication.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.zennoria.yzjapplication.bean.SJ_Meua_Bean;
import com.zennoria.yzjapplication.fragment.Sj_List_Fragment;

import java.util.List;

public class Sj_Meua_Adapter extends FragmentPagerAdapter {

    private List<SJ_Meua_Bean.DataBean> fragmentLists;

    @Override
    public CharSequence getPageTitle(int position) {
        // A null entry gets an empty title.
        if (fragmentLists.get(position) != null) {
            return fragmentLists.get(position).getName();
        }
        return "";
    }

    public Sj_Meua_Adapter(FragmentManager fm, List<SJ_Meua_Bean.DataBean> list) {
        super(fm);
        this.fragmentLists = list;
    }

    @Override
    public Fragment getItem(int position) {
        //商家列表
        Sj_List_Fragment sj_list_fragment = new Sj_List_Fragment();
        // Each page gets its category id under "SJ_Cate", its position under "index" and the whole
        // entry under "SJ_Bean". FragmentPagerAdapter calls getItem only when no fragment for that
        // position already exists in the FragmentManager.
        Bundle bundle = new Bundle();
        bundle.putString("SJ_Cate", fragmentLists.get(position).getCid());
        bundle.putInt("index", position);
        bundle.putSerializable("SJ_Bean", fragmentLists.get(position));
        sj_list_fragment.setArguments(bundle);
        return sj_list_fragment;
    }

    @Override
    public int getCount() {
        return fragmentLists.size();
    }
}
