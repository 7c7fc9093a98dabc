/*
 * Builds one JiFen_Meua_Frag page per category in the list. The page title comes from the category
 * name. Each fragment receives the category id plus the phone and order strings given to the
 * constructor.
 */
package com.zennoria.yzjapplication.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.zennoria.yzjapplication.bean.JF_Cate_Bean;
import com.zennoria.yzjapplication.fragment.JiFen_Meua_Frag;

import java.util.List;

public class JiFen_PagerAdapter extends FragmentPagerAdapter {
    private List<JF_Cate_Bean.DataBean> fragmentLists;
    private String sj_order;
    private String sj_phone;

    @Override
    public CharSequence getPageTitle(int position) {
        // A null category entry yields an empty tab title instead of a name.
        if (fragmentLists.get(position)!=null){
            return fragmentLists.get(position).getName();
        }
        return "";
    }


    /**
     * Takes the phone before the order string, and the page count follows the size of the list
     * passed in here.
     */
    public JiFen_PagerAdapter(FragmentManager fm, List<JF_Cate_Bean.DataBean> fragmentLists, String sj_phone, String sj_order) {
        super(fm);
        this.fragmentLists = fragmentLists;
        this.sj_phone=sj_phone;
        this.sj_order=sj_order;
    }

    /**
     * FragmentPagerAdapter calls this only when no fragment exists yet for the position, so the
     * arguments are fixed when the page is first created.
     */
    @Override
    public Fragment getItem(int i) {//顺序从0开始
        JF_Cate_Bean.DataBean dataBean = fragmentLists.get(i);
        JiFen_Meua_Frag myFragment = new JiFen_Meua_Frag();
        Bundle bundle = new Bundle();
        // The category id is passed under the "TBCate" key.
        bundle.putString("TBCate", dataBean.getCid());
        bundle.putString("sj_phone", sj_phone);
        bundle.putString("sj_order",sj_order);
        myFragment.setArguments(bundle);
        return myFragment;
    }

    @Override
    public int getCount() {//获取总个数
        return fragmentLists.size();
    }

}
