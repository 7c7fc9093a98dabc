/*
 * Supplies one fragment page per category entry in the given list, titled with the entry's name; a
 * cid of "-1" gets a VipShop_Fragment, and any other entry gets a VipShop_AllFragment that
 * receives the name under TBCate.
 */
package com.zennoria.yzjapplication.vipshop;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.zennoria.yzjapplication.bean.TBbean;

import java.util.List;

public class VIP_PagerAdapter extends FragmentStatePagerAdapter {

	private List<TBbean.DataBean> fragmentLists;


	@Override
	public CharSequence getPageTitle(int position) {
		// A null entry gets an empty title instead of failing.
		if(fragmentLists.get(position)!=null) {
			return fragmentLists.get(position).getName();
		}else {
			return "";
		}
	}

	public VIP_PagerAdapter(FragmentManager fm, List<TBbean.DataBean> list) {
		super(fm);
		this.fragmentLists = list;
	}

	@Override
	public Fragment getItem(int position) {
		Fragment f =null;
		TBbean.DataBean dataBean=fragmentLists.get(position);
		// getCid() must not return null here; "-1" marks the page that takes no arguments.
		if(dataBean.getCid().equals("-1")){
			f = new VipShop_Fragment();
		}else {
			f = new VipShop_AllFragment();
			Bundle bundle = new Bundle();
			bundle.putString("TBCate", fragmentLists.get(position).getName());
			f.setArguments(bundle);
		}
		return f;
	}

	@Override
	public int getCount() {
		return fragmentLists.size();
	}

}
