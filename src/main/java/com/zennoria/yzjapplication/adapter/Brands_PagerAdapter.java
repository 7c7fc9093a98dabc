/*
 * Supplies one Brands_list_Frag page per brand category. Each tab title is the category name, and
 * each page's brand list is handed to its fragment as a Serializable argument under the key
 * "Brands".
 */
package com.zennoria.yzjapplication.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.zennoria.yzjapplication.bean.BrandsBean;
import com.zennoria.yzjapplication.fragment.Brands_list_Frag;

import java.io.Serializable;
import java.util.List;

public class Brands_PagerAdapter extends FragmentPagerAdapter {
    private List<BrandsBean.DataBean.ListBeanX> fragmentLists;

    @Override
    public CharSequence getPageTitle(int position) {
        // A null category gets an empty title instead of throwing.
        if (fragmentLists.get(position) != null) {
            return fragmentLists.get(position).getName();
        } else {
            return "";
        }
    }

    public Brands_PagerAdapter(FragmentManager fm, List<BrandsBean.DataBean.ListBeanX> listBeans) {
        super(fm);
        this.fragmentLists = listBeans;
    }

    @Override
    public Fragment getItem(int position) {

        // FragmentPagerAdapter calls getItem only when no fragment exists yet for the position, so
        // a new fragment is built here each time.
        Brands_list_Frag myFragment = new Brands_list_Frag();
        Bundle bundle = new Bundle();
        // The cast needs the category's list object to implement Serializable; otherwise it throws
        // ClassCastException.
        bundle.putSerializable("Brands", (Serializable) fragmentLists.get(position).getList());
        myFragment.setArguments(bundle);

        return myFragment;

    }

    @Override
    public int getCount() {
        // The list passed to the constructor must be non-null, because size is called on it
        // directly.
        return fragmentLists.size();
    }

}
