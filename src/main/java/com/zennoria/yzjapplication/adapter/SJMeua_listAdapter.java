/*
 * Menu grid: labels come from str and icons from img at the same index. The position given to
 * refreView is drawn in red, and all others in black.
 */
package com.zennoria.yzjapplication.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.base.CommonViewHolder;
import com.zennoria.yzjapplication.base.MyBaseAdapter;

import java.util.Arrays;

/**
 * 菜单宫格：文字和图标按下标一一对应；refreView 记下被点的格子，用红字标出。
 */
public class SJMeua_listAdapter extends MyBaseAdapter<String> {
    private int[] img;
    /**
     * -1 means no cell is marked.
     */
    private int sel_position = -1;

    public SJMeua_listAdapter(Context mContext, String[] str, int[] img) {
        this.mContext = mContext;
        // Arrays.asList is a fixed-size view of str, so this list cannot grow.
        this.datas = Arrays.asList(str);
        this.img = img;
    }

    public void refreView(int position, boolean is_sel) {
        // Does not refresh; the caller notifies. For example, refreView(2, true) marks cell 2, and
        // refreView(2, false) clears any mark.
        sel_position = is_sel ? position : -1;
    }

    @Override
    public void setView(CommonViewHolder holder, int position) {
        TextView tx_meua_name = holder.getView(R.id.tx_meua_name, TextView.class);
        tx_meua_name.setText(datas.get(position));
        tx_meua_name.setTextColor(mContext.getResources().getColor(position == sel_position ? R.color.red3 : R.color.black));
        if (img != null && position < img.length) {
            holder.getView(R.id.meua_icon, ImageView.class).setImageResource(img[position]);
        }
    }

    @Override
    public int getLayoutResId(int Itemtype) {
        return R.layout.meua_item;
    }
}
