package com.zennoria.yzjapplication.base;

import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * ListView 通用 ViewHolder，按 id 缓存子 View
 */
public class CommonViewHolder {

    private final View convertView;
    private final int layoutResId;
    private final SparseArray<View> views = new SparseArray<>();

    private CommonViewHolder(View convertView, int layoutResId) {
        this.convertView = convertView;
        this.layoutResId = layoutResId;
        convertView.setTag(this);
    }

    /**
     * 复用 convertView（同一布局时），否则加载 layoutResId
     */
    public static CommonViewHolder get(View convertView, ViewGroup parent, int layoutResId) {
        if (convertView != null && convertView.getTag() instanceof CommonViewHolder
                && ((CommonViewHolder) convertView.getTag()).layoutResId == layoutResId) {
            return (CommonViewHolder) convertView.getTag();
        }
        View view = LayoutInflater.from(parent.getContext()).inflate(layoutResId, parent, false);
        return new CommonViewHolder(view, layoutResId);
    }

    public <T extends View> T getView(int id, Class<T> clazz) {
        View view = views.get(id);
        if (view == null) {
            view = convertView.findViewById(id);
            views.put(id, view);
        }
        return clazz.cast(view);
    }

    public View getConvertView() {
        return convertView;
    }
}
