/*
 * Binds each row by asking the subclass for a layout resource per view type, getting a
 * CommonViewHolder for it with the recycled convertView passed along, and letting setView fill
 * that holder by position.
 */
package com.zennoria.yzjapplication.base;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * ListView / GridView 适配器基类：子类给出行布局 getLayoutResId 和绑定 setView
 */
public abstract class MyBaseAdapter<T> extends BaseAdapter {

    public Context mContext;
    public List<T> datas;

    public abstract int getLayoutResId(int type);

    public abstract void setView(CommonViewHolder holder, int position);

    @Override
    public int getCount() {
        // A null datas list counts as zero rows.
        return datas == null ? 0 : datas.size();
    }

    @Override
    public Object getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // BaseAdapter's getItemViewType returns 0 unless a subclass overrides it, so by default
        // getLayoutResId is always asked for type 0.
        CommonViewHolder holder = CommonViewHolder.get(convertView, parent, getLayoutResId(getItemViewType(position)));
        setView(holder, position);
        return holder.getConvertView();
    }
}
