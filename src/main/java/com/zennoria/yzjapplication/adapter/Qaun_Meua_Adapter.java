/*
 * Builds one Trader_Meua_List_Frag page per category bean and uses the bean's name as its tab
 * title. Each fragment gets as arguments the category id under "SJ_Cate", its position under
 * "index" and the whole bean under "SJ_Bean". FragmentPagerAdapter calls getItem only for pages
 * that have no fragment yet, so these arguments are fixed when a page is first created.
 */
package com.zennoria.yzjapplication.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.zennoria.yzjapplication.bean.SJ_Meua_Bean;
import com.zennoria.yzjapplication.fragment.Trader_Meua_List_Frag;

import java.util.List;

public class Qaun_Meua_Adapter extends FragmentPagerAdapter {

    private List<SJ_Meua_Bean.DataBean> fragmentLists;

    //重写这个方法，将设置每个Tab的标题
    @Override
    public CharSequence getPageTitle(int position) {
        // A null bean gives an empty title instead of failing on getName.
        if (null != fragmentLists.get(position))
            return fragmentLists.get(position).getName();
        else
            return "";
    }


    public Qaun_Meua_Adapter(FragmentManager fm, List<SJ_Meua_Bean.DataBean> list) {
        super(fm);
        this.fragmentLists = list;
    }

    @Override
    public Fragment getItem(int position) {
        Trader_Meua_List_Frag sj_list_fragment = new Trader_Meua_List_Frag();
        Bundle bundle = new Bundle();
        bundle.putString("SJ_Cate", fragmentLists.get(position).getCid());
        bundle.putInt("index", position);
        bundle.putSerializable("SJ_Bean",fragmentLists.get(position));
        sj_list_fragment.setArguments(bundle);
        return sj_list_fragment;
    }

    @Override
    public int getCount() {
        return fragmentLists.size();
    }

}
