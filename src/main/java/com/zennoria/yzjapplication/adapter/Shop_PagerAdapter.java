/*
 * Feeds a fragment pager with one Shop_Meua_Frag per shop category, using the category name as the
 * tab title. Each fragment receives only the category's cid, under "TBCate".
 */
package com.zennoria.yzjapplication.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.zennoria.yzjapplication.bean.ShopCate;
import com.zennoria.yzjapplication.fragment.Shop_Meua_Frag;

import java.util.List;

public class Shop_PagerAdapter extends FragmentPagerAdapter {

    private List<ShopCate.DataBean> fragmentLists;
    @Override
    public CharSequence getPageTitle(int position) {
        // A null entry gives an empty title.
        if (fragmentLists.get(position)!=null){
            return fragmentLists.get(position).getName();
        }else {
            return "";

        }

    }

    public Shop_PagerAdapter(FragmentManager fm, List<ShopCate.DataBean> list) {
        super(fm);
        fragmentLists = list;
    }

    @Override
    public Fragment getItem(int position) {
        // Entries must be non-null here, because getCid is called directly.
        ShopCate.DataBean dataBean=fragmentLists.get(position);
        Shop_Meua_Frag myFragment = new Shop_Meua_Frag();
        Bundle bundle = new Bundle();
        bundle.putString("TBCate", dataBean.getCid());
        myFragment.setArguments(bundle);
        return myFragment;
    }

    @Override
    public int getCount() {
        // The count follows the caller's list, so any size change needs the pager to be notified.
        return fragmentLists.size();
    }

}
