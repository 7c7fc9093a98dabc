/*
 * Pager whose pages are Views the caller has already built. Each page adds its View to the
 * container and removes it again when the page is destroyed.
 */
package com.zennoria.yzjapplication.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * 菜单分页：每页是调用方已经做好的一个 View。
 */
public class ViewPage_Meua_Adapter extends PagerAdapter {
    private Context context;
    private List<View> listView;

    public ViewPage_Meua_Adapter(Context context, List<View> listView) {
        this.context = context;
        this.listView = listView;
    }

    public void setData(List<View> listView) {
        this.listView = listView;
    }

    @Override
    public int getCount() {
        return listView == null ? 0 : listView.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the View itself as the page key, so matching is by identity.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = listView.get(position);
        // A View can have only one parent, so it is detached from any earlier container first;
        // otherwise addView would throw.
        if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes ViewPager rebuild every page on notifyDataSetChanged, so a list
        // swapped in by setData shows up.
        return POSITION_NONE;
    }
}
