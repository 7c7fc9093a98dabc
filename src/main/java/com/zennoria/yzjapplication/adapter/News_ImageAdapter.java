/*
 * Image grid for a news row: a MyGridViewAdapter started with no list, where addList swaps in the
 * caller's strings.
 */
package com.zennoria.yzjapplication.adapter;

import android.content.Context;

import java.util.List;

/**
 * 资讯多图行的图片宫格：一格一张图（没有"添加"格）。
 */
public class News_ImageAdapter extends MyGridViewAdapter {
    public News_ImageAdapter(Context mContext) {
        super(mContext, null);
    }

    public void addList(List<String> datas) {
        this.datas = datas;
    }
}
