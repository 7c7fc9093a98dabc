/*
 * Renders CallSuite entries as single-choice tiles in callsuite_item. pos_sel marks the
 * highlighted tile and starts at 0. onrefreView moves the highlight and redraws. The selected tile
 * gets the dh_hf_1 background, red3 text and a visible img_dh. Every other tile gets dh_hf_2,
 * black text and a hidden image.
 */
package com.zennoria.yzjapplication.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.base.CommonViewHolder;
import com.zennoria.yzjapplication.base.MyBaseAdapter;
import com.zennoria.yzjapplication.bean.CallSuite_Bean;

import java.util.List;

public class Grid_Page_Adapter extends MyBaseAdapter<CallSuite_Bean.DataBean> {

    /**
     * With the default of 0, the first tile is highlighted before any choice is made.
     */
    private int pos_sel=0;

    public Grid_Page_Adapter(Context context, List<CallSuite_Bean.DataBean> mList) {
        this.mContext = context;
        this.datas = mList;
    }

    /**
     * A value outside the list's positions leaves every tile unhighlighted.
     */
    public void onrefreView(int sel){
        this.pos_sel=sel;
        notifyDataSetChanged();
    }

    @Override
    public void setView(CommonViewHolder holder, int position) {
        CallSuite_Bean.DataBean bean=datas.get(position);
        if(bean!=null){
            RelativeLayout rel_dh=holder.getView(R.id.rel_dh,RelativeLayout.class);
            TextView tx_dh=holder.getView(R.id.tx_dh,TextView.class);
            ImageView img_dh=holder.getView(R.id.img_dh,ImageView.class);
            tx_dh.setText(bean.getTitle());
            // Both branches set background, color and image visibility, so a recycled tile never
            // keeps another tile's highlight.
            if(pos_sel==position){
                rel_dh.setBackgroundResource(R.drawable.dh_hf_1);
                tx_dh.setTextColor(mContext.getResources().getColor(R.color.red3));
                img_dh.setVisibility(View.VISIBLE);
            }else{
                rel_dh.setBackgroundResource(R.drawable.dh_hf_2);
                tx_dh.setTextColor(mContext.getResources().getColor(R.color.black));
                img_dh.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public int getLayoutResId(int type) {
        return R.layout.callsuite_item;
    }
}
