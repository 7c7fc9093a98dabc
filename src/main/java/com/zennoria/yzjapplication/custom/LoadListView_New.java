package com.zennoria.yzjapplication.custom;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 素材页的上拉加载 ListView（可加头部），加载逻辑与 LoadListView 相同
 */
public class LoadListView_New extends LoadListView {

    public LoadListView_New(Context context) {
        super(context);
    }

    public LoadListView_New(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LoadListView_New(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
