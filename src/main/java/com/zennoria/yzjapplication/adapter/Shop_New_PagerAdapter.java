/*
 * Feeds a fragment pager with one Super_Meua_Frag per category record and uses the record's name
 * as the tab title. Each fragment's arguments carry the record id under "TBCate", its position
 * under "cate_index" and the whole record under "TB_DATA".
 */
package com.zennoria.yzjapplication.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.zennoria.yzjapplication.bean.TBbean;
import com.zennoria.yzjapplication.fragment.Super_Meua_Frag;

import java.util.List;

public class Shop_New_PagerAdapter extends FragmentPagerAdapter {

    private List<TBbean.DataBean> fragmentLists;
    @Override
    public CharSequence getPageTitle(int position) {
        // A null entry gives an empty title.
        if (fragmentLists.get(position)!=null){
            return fragmentLists.get(position).getName();
        }else {
            return "";

        }

    }

    public Shop_New_PagerAdapter(FragmentManager fm, List<TBbean.DataBean> list) {
        super(fm);
        fragmentLists = list;
    }

    @Override
    public Fragment getItem(int position) {
        // Entries must be non-null here, because getId is called directly.
        TBbean.DataBean dataBean=fragmentLists.get(position);
        Super_Meua_Frag myFragment = new Super_Meua_Frag();
        Bundle bundle = new Bundle();
        bundle.putString("TBCate", dataBean.getId());
        bundle.putInt("cate_index",position);
        // putSerializable needs the record to be Serializable so it can travel in the Bundle.
        bundle.putSerializable("TB_DATA",dataBean);
        myFragment.setArguments(bundle);
        return myFragment;
    }

    @Override
    public int getCount() {
        // The count is read from the caller's list, so the list must not change size without the
        // pager being notified.
        return fragmentLists.size();
    }

}
