/*
 * Lists selectable options in quan_sel_item rows, each with a check icon. Until refreView is
 * called with isSel true, the checked row is the one whose price equals the txt given to the
 * constructor. After that, the checked row is the position passed to refreView.
 */
package com.zennoria.yzjapplication.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.base.CommonViewHolder;
import com.zennoria.yzjapplication.base.MyBaseAdapter;
import com.zennoria.yzjapplication.bean.Option_Bean;

import java.util.List;

public class Quan_List_Adapter extends MyBaseAdapter<Option_Bean.DataBean> {
    /**
     * Meaningful only while sel is true; refreView sets both fields and refreshes.
     */
    private int pos;
    private boolean sel;
    private String txt;

    public Quan_List_Adapter(Context context, List<Option_Bean.DataBean> list,String txt) {
        this.datas = list;
        this.mContext = context;
        this.txt=txt;
    }

    public void refreView(int po, boolean isSel) {
        pos = po;
        sel = isSel;
        notifyDataSetChanged();
    }

    @Override
    public void setView(CommonViewHolder holder, int position) {
        Option_Bean.DataBean dataBean = datas.get(position);
        if (null != dataBean) {
            ImageView img_tip = holder.getView(R.id.img_tip, ImageView.class);
            TextView tx_name=holder.getView(R.id.tx_name, TextView.class);
            tx_name.setText(dataBean.getText());
            if (sel) {//按选中位置标记
                if (pos == position) {
                    img_tip.setBackgroundResource(R.mipmap.ic_check_s);
                } else {
                    img_tip.setBackgroundResource(R.mipmap.ic_uncheck_s);
                }
            }else {//按价格匹配标记
                // Example: with txt "50", the row whose price is "50" is checked and the rest are
                // unchecked; an empty txt leaves every row unchecked.
                if(!TextUtils.isEmpty(txt) && txt.equals(dataBean.getPrice())){
                    img_tip.setBackgroundResource(R.mipmap.ic_check_s);
                }else{
                    img_tip.setBackgroundResource(R.mipmap.ic_uncheck_s);
                }

            }

        }
    }

    @Override
    public int getLayoutResId(int type) {
        return R.layout.quan_sel_item;
    }
}
