/*
 * Lists entries that each show a title and an end-time line, with an edit icon that reports the
 * row's bean to the SJ_ActionCB set through setCallback. setData keeps the caller's list by
 * reference and does not refresh the view.
 */
package com.zennoria.yzjapplication.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.base.CommonViewHolder;
import com.zennoria.yzjapplication.base.MyBaseAdapter;
import com.zennoria.yzjapplication.bean.Sj_Sction_Bean;

import java.util.List;

public class SJ_Quan_Adapter extends MyBaseAdapter<Sj_Sction_Bean.DataBeanX.DataBean> {


    private SJ_ActionCB callback;

    public SJ_Quan_Adapter(Context context) {
        mContext = context;
    }

    public void setData(List<Sj_Sction_Bean.DataBeanX.DataBean> dataBeans) {
        this.datas = dataBeans;
    }


    @Override
    public void setView(CommonViewHolder holder, int position) {
        Sj_Sction_Bean.DataBeanX.DataBean action = datas.get(position);
        if (action != null) {
            String time = action.getEnd();
            action.getDiscount();
            action.getPrice();
            holder.getView(R.id.tx_title, TextView.class).setText(action.getTitle());
            // When getEnd returns null, string concatenation shows the text "null" after the
            // prefix.
            holder.getView(R.id.tx_time, TextView.class).setText("有限期"+time);
            ImageView img_edit = holder.getView(R.id.img_edit, ImageView.class);
            // The bean goes in the icon's tag so a recycled row reports the bean it now shows, not
            // the one it was first bound to.
            img_edit.setTag(action);
            img_edit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Taps are ignored until setCallback has supplied a callback.
                    if (callback != null){
                        Sj_Sction_Bean.DataBeanX.DataBean dataBean = (Sj_Sction_Bean.DataBeanX.DataBean) v.getTag();
                        callback.edit_act(dataBean);
                    }
                }
            });
        }
    }


    @Override
    public int getLayoutResId(int viewType) {
        return R.layout.sj_quan_item;
    }

    public void setCallback(SJ_ActionCB cb){
        this.callback = cb;
    }

    public interface SJ_ActionCB{
        void edit_act(Sj_Sction_Bean.DataBeanX.DataBean activityBean);
    }
}
