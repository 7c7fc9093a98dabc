/*
 * Supplies a fixed list of fragments and a parallel list of tab titles to a ViewPager. Titles can
 * be changed one at a time or all at once. replaceWith swaps in a new adapter and keeps the
 * current tab index.
 */
package com.zennoria.yzjapplication.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;

import java.util.List;

public class Material_PagerAdapter extends FragmentPagerAdapter {
	private Context context;
	/**
	 * Tab titles, indexed like fragList; the list is held by reference and changed in place by the
	 * setters.
	 */
	private List<String> fragmentLists;
	/**
	 * The pages; getCount and getItem read only this list.
	 */
	private List<Fragment> fragList;

	@Override
	public CharSequence getPageTitle(int position) {
		// A null title shows as an empty string.
		if (fragmentLists.get(position) != null) {
			return fragmentLists.get(position);
		} else {
			return "";
		}
	}

	public void setPageTitle(int position,String mtitle) {
		// An index outside the title list is ignored.
		if (position >=0 && position < fragmentLists.size()) {
			fragmentLists.set(position,mtitle);
			notifyDataSetChanged();
		}
	}

	public void setPageTitle_all(List<String> list) {
		// A replacement list is accepted only when its size equals the page count; otherwise the
		// titles stay as they are.
		if (list.size()==fragList.size()){
			fragmentLists.clear();
			fragmentLists.addAll(list);
			notifyDataSetChanged();
		}
	}

	public Material_PagerAdapter(FragmentManager fm,List<String> listBeans,List<Fragment> fragList) {
		super(fm);
		this.fragmentLists = listBeans;
		this.fragList=fragList;
	}
	@Override
	public Fragment getItem(int position) {
		return fragList.get(position);
	}

	@Override
	public int getCount() {
		return fragList.size();
	}

	/**
	 * Shows new pages on pager in place of this adapter's, on the same tab, and returns their adapter.
	 * This adapter's pages are removed first, or the pager would find them again by their tags.
	 */
	public Material_PagerAdapter replaceWith(ViewPager pager, FragmentManager fm, List<String> titles, List<Fragment> pages) {
		int current = pager.getCurrentItem();
		// Detaching the pager first stops it from touching the pages while they are removed.
		pager.setAdapter(null);
		FragmentTransaction transaction = fm.beginTransaction();
		for (Fragment page : fragList) {
			transaction.remove(page);
		}
		// The removal is committed at once, so it completes before the new adapter adds its pages.
		transaction.commitNowAllowingStateLoss();
		Material_PagerAdapter adapter = new Material_PagerAdapter(fm, titles, pages);
		pager.setAdapter(adapter);
		// Returns to the saved index without a scroll animation.
		pager.setCurrentItem(current, false);
		return adapter;
	}
}
