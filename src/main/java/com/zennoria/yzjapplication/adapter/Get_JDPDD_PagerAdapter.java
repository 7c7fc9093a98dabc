/*
 * Builds one pager page per category bean, and passes the_code from the constructor to every page.
 * A bean whose cid is "-1" becomes a JDPDD_Fragment that receives only the_code. Any other bean
 * becomes a JDPDD_AllFragment that receives the category name under "TBCate".
 * FragmentStatePagerAdapter can drop off-screen fragments and call getItem again, so each call
 * builds a fresh fragment and bundle.
 */
package com.zennoria.yzjapplication.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.zennoria.yzjapplication.bean.TBbean;
import com.zennoria.yzjapplication.fragment.JDPDD_AllFragment;
import com.zennoria.yzjapplication.fragment.JDPDD_Fragment;

import java.util.List;

public class Get_JDPDD_PagerAdapter extends FragmentStatePagerAdapter {
    private List<TBbean.DataBean> fragmentLists;
    /**
     * The same code string goes to every page's arguments.
     */
    private String the_code ;


    @Override
    public CharSequence getPageTitle(int position) {
        if (fragmentLists.get(position) != null) {
            return fragmentLists.get(position).getName();
        }

        return "";

    }


    public Get_JDPDD_PagerAdapter(FragmentManager fm, List<TBbean.DataBean> fragmentLists, String the_code) {
        super(fm);
        this.fragmentLists = fragmentLists;//传递过来集合
        this.the_code=the_code;
    }

    @Override
    public Fragment getItem(int position) {
        final TBbean.DataBean dataBean = fragmentLists.get(position);
        // Unlike the other pager adapters, the home page here is picked by cid rather than id.
        if (dataBean.getCid().equals("-1")) {

            JDPDD_Fragment fragment = new JDPDD_Fragment();
            Bundle bundle = new Bundle();

            bundle.putString("the_code",the_code);



            fragment.setArguments(bundle);


            return fragment;
        } else {

            JDPDD_AllFragment myFragment = new JDPDD_AllFragment();//要实例化的Fragment
            Bundle bundle = new Bundle();
            // The category's name, not its cid, is sent as "TBCate".
            bundle.putString("TBCate", fragmentLists.get(position).getName());
            bundle.putString("the_code",the_code);
            myFragment.setArguments(bundle);

            return myFragment;
        }

    }

    @Override
    public int getCount() {
        return fragmentLists.size();
    }

}
