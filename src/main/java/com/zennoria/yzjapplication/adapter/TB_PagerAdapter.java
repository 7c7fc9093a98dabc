/*
 * Supplies the pages of a tabbed pager from a list of category beans, one page per entry, and
 * titles each tab with the entry's name.
 */
package com.zennoria.yzjapplication.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.zennoria.yzjapplication.bean.TBbean;
import com.zennoria.yzjapplication.fragment.Home_New_Fragment;
import com.zennoria.yzjapplication.fragment.TB_Goods_frag;

import java.util.List;

public class TB_PagerAdapter extends FragmentPagerAdapter {
    private List<TBbean.DataBean> fragmentLists;

    @Override
    public CharSequence getPageTitle(int position) {
        // A null entry gets an empty title.
        if (fragmentLists.get(position) != null) {
            return fragmentLists.get(position).getName();
        } else {
            return "";
        }
    }

    public TB_PagerAdapter(FragmentManager fm, List<TBbean.DataBean> list) {
        super(fm);
        fragmentLists = list;
    }

    @Override
    public Fragment getItem(int position) {
        // A category id of "-1" gets a Home_New_Fragment with no arguments. Any other id gets a
        // TB_Goods_frag carrying the id under "TBCate" and the whole bean under "DataBean".
        // FragmentPagerAdapter calls this only when no fragment exists yet for the position.
        if (fragmentLists.get(position).getCid().equals("-1")) {
            return new Home_New_Fragment();
        } else {
            TB_Goods_frag myFragment = new TB_Goods_frag();
            Bundle bundle = new Bundle();
            bundle.putString("TBCate", fragmentLists.get(position).getCid());
            bundle.putSerializable("DataBean", fragmentLists.get(position));
            myFragment.setArguments(bundle);
            return myFragment;
        }
    }

    @Override
    public int getCount() {
        return fragmentLists.size();
    }
}
