/*
 * Shows a list of strings in the `quan_sel_item` layout, each with a check mark. The check mark
 * follows one of two modes. Until `refreView` is called with `sel` true, the row whose text equals
 * the initial `txt` is checked. After that call, only the row at the given position is checked.
 */
package com.zennoria.yzjapplication.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.base.CommonViewHolder;
import com.zennoria.yzjapplication.base.MyBaseAdapter;

import java.util.List;

public class Sel_List_Adapter extends MyBaseAdapter<String>{
    private int pos;
    private boolean sel;
    private String txt;
    public Sel_List_Adapter(Context context, List<String> list,String txt){
        this.datas=list;
        this.mContext=context;
        this.txt=txt;
    }
    /**
     * For example, with `txt` `"A"` and list `[A, B]`, row A starts checked; `refreView(1, true)`
     * checks B instead, and `refreView(x, false)` goes back to matching `"A"`.
     */
    public void refreView(int po,boolean sel){
        this.pos=po;
        this.sel=sel;
        notifyDataSetChanged();
    }
    @Override
    public void setView(CommonViewHolder holder, int position) {
        String dataBean=datas.get(position);
        ImageView img_tip=holder.getView(R.id.img_tip,ImageView.class);
        TextView tx_name=holder.getView(R.id.tx_name,TextView.class);
        tx_name.setText(dataBean);
        if(sel){
            if(pos==position){
                img_tip.setBackgroundResource(R.mipmap.ic_check_s);
            }else{
                img_tip.setBackgroundResource(R.mipmap.ic_uncheck_s);

            }
        }else{
            // Matching is an exact, case-sensitive string compare, so every row equal to `txt`
            // gets checked, and an empty `txt` checks none.
            if(!TextUtils.isEmpty(txt)&&txt.equals(dataBean)){
                img_tip.setBackgroundResource(R.mipmap.ic_check_s);
            }else{
                img_tip.setBackgroundResource(R.mipmap.ic_uncheck_s);

            }
        }
    }

    @Override
    public int getLayoutResId(int type) {
        return R.layout.quan_sel_item;
    }
}
