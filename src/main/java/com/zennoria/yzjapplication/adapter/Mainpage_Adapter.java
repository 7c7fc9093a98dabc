/*
 * Bottom tab pager for the main page, with one Fragment per page. tab_name, tab_icon_sel and
 * tab_icon are read at the same index as fragmentList, so each needs at least as many entries as
 * there are fragments. getTabView builds each tab's custom view and draws tab 0 in its selected
 * look.
 */
package com.zennoria.yzjapplication.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zennoria.yzjapplication.R;

import java.util.List;

/**
 * 首页底部导航：一页一个 Fragment，tab 的文字、选中图标、普通图标按下标对应。
 * getTabView 给每个 tab 做自定义视图，第 0 个默认选中。
 */
public class Mainpage_Adapter extends FragmentPagerAdapter {
    private List<Fragment> fragmentList;
    private Context context;
    private List<String> tab_name;
    private List<Integer> tab_icon_sel;
    private List<Integer> tab_icon;

    public Mainpage_Adapter(FragmentManager fm, List<Fragment> fragmentList, Context context,
                            List<String> tab_name, List<Integer> tab_icon_sel, List<Integer> tab_icon) {
        super(fm);
        this.fragmentList = fragmentList;
        this.context = context;
        this.tab_name = tab_name;
        this.tab_icon_sel = tab_icon_sel;
        this.tab_icon = tab_icon;
    }

    @Override
    public Fragment getItem(int position) {
        return fragmentList.get(position);
    }

    @Override
    public int getCount() {
        // The page count comes from fragmentList alone, so a shorter name or icon list throws
        // IndexOutOfBoundsException when that tab is built.
        return fragmentList.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return tab_name.get(position);
    }

    public View getTabView(int position) {
        // Inflated with no parent; the caller attaches the view to its tab.
        View view = LayoutInflater.from(context).inflate(R.layout.main_tab_item, null);
        ImageView tabicon = (ImageView) view.findViewById(R.id.tabicon);
        TextView tabtext = (TextView) view.findViewById(R.id.tabtext);
        tabtext.setText(tab_name.get(position));
        // Only position 0 starts with the selected icon and red text; every other tab gets its
        // normal icon and black text.
        if (position == 0) {
            tabicon.setBackgroundResource(tab_icon_sel.get(position));
            tabtext.setTextColor(context.getResources().getColor(R.color.red3));
        } else {
            tabicon.setBackgroundResource(tab_icon.get(position));
            tabtext.setTextColor(context.getResources().getColor(R.color.black));
        }
        return view;
    }
}
