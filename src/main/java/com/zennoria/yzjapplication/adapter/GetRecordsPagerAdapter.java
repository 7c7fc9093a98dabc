/*
 * Builds one pager page per category bean, titled with the bean's name. A bean whose id is "-1"
 * gets a plain Home_Fragment. Every other bean gets a TB_AllFragment carrying its cid under
 * "TBCate" and the whole bean under "DataBean". FragmentPagerAdapter keeps created fragments, so
 * getItem runs only for pages not yet created.
 */
package com.zennoria.yzjapplication.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.zennoria.yzjapplication.bean.TBbean;
import com.zennoria.yzjapplication.fragment.Home_Fragment;
import com.zennoria.yzjapplication.fragment.TB_AllFragment;

import java.util.List;

public class GetRecordsPagerAdapter extends FragmentPagerAdapter {
    private List<TBbean.DataBean> fragmentLists;


    @Override
    public CharSequence getPageTitle(int position) {
        // A null entry gets an empty title.
        if (fragmentLists.get(position) != null) {
            return fragmentLists.get(position).getName();
        }

        return "";

    }

    public GetRecordsPagerAdapter(FragmentManager fm, List<TBbean.DataBean> fragmentLists) {
        super(fm);
        this.fragmentLists = fragmentLists;//传递过来集合
    }

    @Override
    public Fragment getItem(int position) {
        // The home page is chosen by the id field, compared as the string "-1".
        if (fragmentLists.get(position).getId().equals("-1")) {
            Home_Fragment foundFra = new Home_Fragment();//要实例化的Fragment
            return foundFra;
        }
        else {
            TB_AllFragment myFragment = new TB_AllFragment();//要实例化的Fragment
            Bundle bundle = new Bundle();
            bundle.putString("TBCate",  fragmentLists.get(position).getCid());
            bundle.putSerializable("DataBean", fragmentLists.get(position));

            myFragment.setArguments(bundle);

            return myFragment;
        }

    }

    @Override
    public int getCount() {
        // The page count follows the list size; changing the list later needs notifyDataSetChanged
        // on the pager.
        return fragmentLists.size();
    }


}
