/*
 * Fragment pager with one page per Fragment, in the order of the given list.
 */
package com.zennoria.yzjapplication.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * 普通的 Fragment 页面适配器：一页一个 Fragment，顺序同传入的列表。
 */
public class PageAdapter extends FragmentPagerAdapter {
    private List<Fragment> fragList;

    public PageAdapter(FragmentManager fm, List<Fragment> fragList) {
        super(fm);
        this.fragList = fragList;
    }

    @Override
    public Fragment getItem(int position) {
        return fragList.get(position);
    }

    @Override
    public int getCount() {
        // A null list counts as zero pages, so getItem is never asked for a page.
        return fragList == null ? 0 : fragList.size();
    }
}
