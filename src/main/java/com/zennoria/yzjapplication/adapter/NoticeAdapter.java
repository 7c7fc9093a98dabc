/*
 * Pages of the notice dialog: a ViewPage_Meua_Adapter over the given views, with a null Context.
 */
package com.zennoria.yzjapplication.adapter;

import android.view.View;

import java.util.List;

/**
 * 公告弹窗的分页，每页一个 View。
 */
public class NoticeAdapter extends ViewPage_Meua_Adapter {

    public NoticeAdapter(List<View> adapterViews) {
        super(null, adapterViews);
    }
}
