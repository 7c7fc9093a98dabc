/*
 * Configures the shared bottom-navigation adapter for the call module. Tab titles come from the
 * caller. Pressed and normal icons are fixed for dial, call records, contacts and mine.
 */
package com.zennoria.yzjapplication.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.zennoria.yzjapplication.R;

import java.util.Arrays;
import java.util.List;

/**
 * 通话模块的底部导航：拨号、通话记录、通讯录、我的，图标与 Call_New_Activity 切换 tab 时用的相同。
 */
public class Call_Mainpage_Adapter extends Mainpage_Adapter {

    public Call_Mainpage_Adapter(FragmentManager fm, List<Fragment> fragmentList, Context context, String[] tabTitles) {
        // The three lists are matched by index: title i uses pressed icon i and normal icon i.
        // Each icon list has four entries, in tab order.
        super(fm, fragmentList, context, Arrays.asList(tabTitles),
                Arrays.asList(R.mipmap.ic_call_pressed1, R.mipmap.ic_callrecord_pressed, R.mipmap.ic_maillist_pressed, R.mipmap.ic_mine_pressed),
                Arrays.asList(R.mipmap.ic_dial_normal, R.mipmap.ic_callrecord_normal, R.mipmap.ic_maillist_normal, R.mipmap.ic_mine_normal));
    }
}
