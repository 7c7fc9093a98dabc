/*
 * Pager adapter over a fixed fragment list that loops once there are four or more pages. In that
 * case getCount reports Integer.MAX_VALUE and getItem wraps the index with a modulo, so with 5
 * fragments position 12 maps to 12 % 5 = 2. With fewer than four, positions map one to one.
 */
package com.zennoria.yzjapplication.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class MyFragemtAdapter extends FragmentStatePagerAdapter {
    private List<Fragment> mFragments = new ArrayList<>();

    public MyFragemtAdapter(FragmentManager fm, List<Fragment> mFragments) {
        super(fm);
        this.mFragments = mFragments;
    }

    @Override
    public Fragment getItem(int i) {
        if (mFragments.size() < 4) {
            return mFragments.get(i);
        } else {
            return mFragments.get(i % mFragments.size());
        }
    }

    @Override
    public int getCount() {
        if (mFragments.size() < 4) {
            return mFragments.size();
        } else {
            return Integer.MAX_VALUE;
        }
    }
}
