/*
 * Shows selectable coupons, each with its title, a validity label followed by its end date, and a
 * radio button checked only on the row at pos.
 */
package com.zennoria.yzjapplication.adapter;

import android.content.Context;
import android.widget.RadioButton;
import android.widget.TextView;

import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.base.CommonViewHolder;
import com.zennoria.yzjapplication.base.MyBaseAdapter;
import com.zennoria.yzjapplication.bean.SJ_List_Bean;

import java.util.List;

public class ConpouAdapter extends MyBaseAdapter<SJ_List_Bean.DataBean.ConponBean> {

    /**
     * Index of the chosen coupon; -1 matches no position, so no row is checked.
     */
    private int pos = -1;

    public ConpouAdapter(Context context, List<SJ_List_Bean.DataBean.ConponBean> conponBeans, int pos) {

        this.mContext = context;
        this.datas = conponBeans;
        this.pos = pos;
    }

    @Override
    public int getLayoutResId(int viewType) {
        return R.layout.coupon_item_sel;
    }

    /**
     * Only stores the index; the caller must refresh the list to redraw the checks.
     */
    public void setPos(int pos) {

        this.pos = pos;

    }

    @Override
    public void setView(CommonViewHolder commonViewHolder, int position) {

        SJ_List_Bean.DataBean.ConponBean conponBean = datas.get(position);
        if (conponBean != null) {
            commonViewHolder.getView(R.id.title, TextView.class).setText(conponBean.getTitle());
            commonViewHolder.getView(R.id.time, TextView.class).setText("有效期" + conponBean.getQend());
            RadioButton img_check = commonViewHolder.getView(R.id.img_check, RadioButton.class);

            // Every other row is unchecked explicitly, so recycled buttons do not stay checked.
            if (pos == position) {
                img_check.setChecked(true);
            } else {
                img_check.setChecked(false);
            }
        }
    }
}
