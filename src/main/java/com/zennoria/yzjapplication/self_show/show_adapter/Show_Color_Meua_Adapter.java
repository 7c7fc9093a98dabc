/*
 * Grid adapter for one attribute group's options that shows the chosen state through setSelected
 * on each cell's text. Before any tap, a cell is selected when its id occurs in sel_txt, or only
 * the first cell is selected when sel_txt is empty. After set_item, only the tapped position is
 * selected and sel_txt no longer counts.
 */
package com.zennoria.yzjapplication.self_show.show_adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.base.CommonViewHolder;
import com.zennoria.yzjapplication.base.MyBaseAdapter;
import com.zennoria.yzjapplication.bean.Show_Arr_Bean;

import java.util.List;

public class Show_Color_Meua_Adapter extends MyBaseAdapter<Show_Arr_Bean.ChildBean> {

    /**
     * Last tapped position; it is read only once isSel is true.
     */
    private int pos = 0;
    /**
     * Switches setView from the sel_txt rule to the tapped-position rule; nothing sets it back to
     * false.
     */
    private boolean isSel = false;
    private String sel_txt;

    public Show_Color_Meua_Adapter(Context context, List<Show_Arr_Bean.ChildBean> list,String sel_txt) {
        mContext = context;
        datas = list;
        this.sel_txt = sel_txt;
    }

    public void set_item(int pos){
        isSel = true;
        this.pos = pos;

        // Rebinds every cell, so the previously highlighted cell is cleared as well as the new one
        // being set.
        notifyDataSetChanged();
    }
    @Override
    public void setView(CommonViewHolder holder, int position) {
        Show_Arr_Bean.ChildBean childBean = datas.get(position);
        if (childBean != null) {
            TextView txt = holder.getView(R.id.tx_txt, TextView.class);
            txt.setText(childBean.getId());
            if (isSel) {
                if (pos == position) {
                    txt.setSelected(true);
                } else {
                    txt.setSelected(false);
                }
            }else {
                if (!TextUtils.isEmpty(sel_txt)) {
                    // This is a substring test: with sel_txt "Red XL", cells with id "Red" and
                    // "XL" are both selected, and so is a cell with id "X".
                    if (sel_txt.contains(childBean.getId())) {
                        txt.setSelected(true);
                    }else {
                        txt.setSelected(false);
                    }
                }else {
                    // With no preselection, the first option is shown as chosen.
                    if (position == 0) {
                        txt.setSelected(true);
                    }else {
                        txt.setSelected(false);
                    }
                }
            }
        }
    }

    @Override
    public int getLayoutResId(int type) {
        return R.layout.color_item;
    }
}
