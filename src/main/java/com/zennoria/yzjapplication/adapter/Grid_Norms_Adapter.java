/*
 * Shows spec options as selectable chips in grid_norms_item. Selection is stored both in the
 * adapter (index, isrefre) and in each bean's attr_sel flag. After onrefre(pos, true), every bind
 * marks only position index as selected, writes attr_sel true or false into the bean, and calls
 * Refre_CallBack_Util.refre_view. When isrefre is false, chips are styled from the attr_sel flags
 * already held by the beans.
 */
package com.zennoria.yzjapplication.adapter;

import android.content.Context;
import android.widget.TextView;

import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.base.CommonViewHolder;
import com.zennoria.yzjapplication.base.MyBaseAdapter;
import com.zennoria.yzjapplication.bean.Specs_Bean;
import com.zennoria.yzjapplication.interface_callback.Refre_CallBack_Util;

import java.util.List;

/**
 * @describe 规格
 */

public class Grid_Norms_Adapter extends MyBaseAdapter<Specs_Bean.OptionBean> {

    /**
     * Starts at position 0 with refresh mode off, so the first display reads the beans' own
     * attr_sel flags.
     */
    private int index=0;
    private boolean isrefre=false;
    public Grid_Norms_Adapter(Context context, List<Specs_Bean.OptionBean> list) {
        this.datas=list;
        this.mContext=context;
    }

    /**
     * isrefre stays as given until the next call. With true, every later bind, including scroll
     * rebinds, reapplies index and fires the callback again.
     */
    public void onrefre(int pos,boolean refre) {
        index=pos;
        isrefre=refre;
        notifyDataSetChanged();
    }

    @Override
    public void setView(CommonViewHolder holder, final int position) {
        Specs_Bean.OptionBean bean=datas.get(position);
        if(bean!=null){
            TextView tx_name=holder.getView(R.id.tx_name,TextView.class);
            tx_name.setText(bean.getAttr());
            if(isrefre){//刷新
                if (index == position) {
                    tx_name.setBackgroundResource(R.drawable.norms_bg_sel);
                    tx_name.setTextColor(mContext.getResources().getColor(R.color.red3));
                    bean.setAttr_sel(true);
                } else {
                    tx_name.setBackgroundResource(R.drawable.norms_bg);
                    tx_name.setTextColor(mContext.getResources().getColor(R.color.black));
                    bean.setAttr_sel(false);
                }
                // Fires once per row bound, not once per onrefre call; a pass over five chips
                // calls it five times.
                Refre_CallBack_Util.refre_view();
            }else{
                // Reads the selection stored in the bean, which an earlier refresh pass may have
                // written.
                boolean isSel=bean.getAttr_sel();
                if(isSel){
                    tx_name.setBackgroundResource(R.drawable.norms_bg_sel);
                    tx_name.setTextColor(mContext.getResources().getColor(R.color.red3));
                }else{
                    tx_name.setBackgroundResource(R.drawable.norms_bg);
                    tx_name.setTextColor(mContext.getResources().getColor(R.color.black));
                }
            }
        }
    }


    @Override
    public int getLayoutResId(int type) {
        return R.layout.grid_norms_item;
    }
}
