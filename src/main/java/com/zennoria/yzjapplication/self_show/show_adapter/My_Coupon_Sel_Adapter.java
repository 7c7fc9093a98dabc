/*
 * Lists coupons in my_coupon_item rows and marks the one whose id equals the id given at
 * construction: its button is disabled on exp_get_no_bg, the others are enabled on coupon_sel_bg.
 * A button click hands the row's coupon to the optional Coupon_Sel callback.
 */
package com.zennoria.yzjapplication.self_show.show_adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.base.CommonViewHolder;
import com.zennoria.yzjapplication.base.MyBaseAdapter;
import com.zennoria.yzjapplication.bean.Coupon_Bean;

import java.util.List;

public class My_Coupon_Sel_Adapter extends MyBaseAdapter<Coupon_Bean> {

    /**
     * Compared with each coupon's getId(); fixed for the adapter's life because only the
     * constructor sets it.
     */
    private String qid;

    public My_Coupon_Sel_Adapter(Context context,List<Coupon_Bean> data,String quan_id) {
        mContext = context;
        datas=data;
        qid=quan_id;
    }


    @Override
    public void setView(CommonViewHolder holder, int position) {
        Coupon_Bean bean=datas.get(position);
        if(bean!=null){
            holder.getView(R.id.quan_num,TextView.class).setText(bean.getPrice());
            holder.getView(R.id.title,TextView.class).setText(bean.getTitle());
            holder.getView(R.id.time,TextView.class).setText(mContext.getString(R.string.date_to_l)+bean.getStart()+mContext.getString(R.string.to)+bean.getEnd());
            TextView require=holder.getView(R.id.require,TextView.class);
            require.setText(bean.getCond_full_text());
            TextView tx_but=holder.getView(R.id.tx_but,TextView.class);

            // With a null or empty qid no button is restyled, and each keeps its previous enabled
            // state and background.
            if(!TextUtils.isEmpty(qid)){
                // equals is called on the non-empty qid, so a coupon with a null id simply counts
                // as not matching.
                if(qid.equals(bean.getId())){
                    tx_but.setEnabled(false);
                    tx_but.setBackgroundResource(R.drawable.exp_get_no_bg);
                }else{
                    tx_but.setEnabled(true);
                    tx_but.setBackgroundResource(R.drawable.coupon_sel_bg);
                }
            }

            // The listener captures this row's bean; the disabled matching coupon gets no touch
            // clicks.
            tx_but.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(call!=null){
                        call.sel(bean);
                    }
                }
            });
        }
    }

    @Override
    public int getLayoutResId(int type) {
        return R.layout.my_coupon_item;
    }

    private Coupon_Sel call;

    public void setCallBack(Coupon_Sel callBack){
        call=callBack;
    }

    public interface Coupon_Sel{
        void sel(Coupon_Bean coupon_bean);
    }

}
