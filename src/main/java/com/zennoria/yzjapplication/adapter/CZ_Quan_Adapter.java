/*
 * Lists recharge options, each showing a good name and a price wrapped in two localized strings.
 * The row at the index given to set_pos is drawn with the selected background and red text.
 * set_pos does not refresh, so the caller must notify the adapter afterwards.
 */
package com.zennoria.yzjapplication.adapter;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.base.CommonViewHolder;
import com.zennoria.yzjapplication.base.MyBaseAdapter;
import com.zennoria.yzjapplication.bean.Quan_ListBean;

import java.util.List;

public class CZ_Quan_Adapter extends MyBaseAdapter<Quan_ListBean.DataBean> {

    public CZ_Quan_Adapter(Context context, List<Quan_ListBean.DataBean> list) {
        mContext = context;
        datas = list;
    }

    /**
     * -1 means no row is selected, since no position equals it.
     */
    private int pos=-1;
    public void set_pos(int p){
        this.pos=p;
    }

    @Override
    public void setView(CommonViewHolder holder, int position) {

        Quan_ListBean.DataBean dataBean = datas.get(position);

        if (dataBean != null) {

            TextView tx_num = holder.getView(R.id.tx_num,TextView.class);
            TextView tx_msg = holder.getView(R.id.tx_msg,TextView.class);
            tx_num.setText(dataBean.getGoodName());
            // For example, a price of "50" becomes the re_sj string, then "50", then the yuan
            // string.
            tx_msg.setText(mContext.getResources().getString(R.string.re_sj)+dataBean.getPrice()+mContext.getResources().getString(R.string.yuan));

            LinearLayout lin_roll = holder.getView(R.id.lin_roll,LinearLayout.class);
            // Both branches set the background and both text colours, so a recycled row never
            // keeps another row's selected look.
            if(pos==position){
                lin_roll.setBackgroundResource(R.drawable.cz_sel_bg);
                tx_num.setTextColor(mContext.getResources().getColor(R.color.red3));
                tx_msg.setTextColor(mContext.getResources().getColor(R.color.red3));
            }else{
                lin_roll.setBackgroundResource(R.drawable.balance_re_nor);
                tx_num.setTextColor(mContext.getResources().getColor(R.color.sj_txt));
                tx_msg.setTextColor(mContext.getResources().getColor(R.color.gray_new_del));
            }

        }
    }

    @Override
    public int getLayoutResId(int type) {
        return R.layout.cz_item;
    }
}
