/*
 * Shows VIP discount levels in the discount_item layout, each with a logo, a title and an editable
 * field preloaded with that level's discount.
 */
package com.zennoria.yzjapplication.adapter;

import android.content.Context;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.base.CommonViewHolder;
import com.zennoria.yzjapplication.base.MyBaseAdapter;
import com.zennoria.yzjapplication.bean.Vip_Discount_Bean;
import com.zennoria.yzjapplication.net_http.Image_load;

import java.util.List;

public class Discount_Adapter extends MyBaseAdapter<Vip_Discount_Bean.DataBean> {

    private boolean isrefre = false;

    public Discount_Adapter(Context context, List<Vip_Discount_Bean.DataBean> list) {
        this.mContext = context;
        this.datas = list;
    }


    @Override
    public void setView(CommonViewHolder holder, int position) {
        Vip_Discount_Bean.DataBean dataBean = datas.get(position);
        // For a null entry, setView sets nothing in the row.
        if (dataBean != null) {
            Image_load.loadImg(mContext, dataBean.getLogo(), holder.getView(R.id.img_level, ImageView.class));
            holder.getView(R.id.tx_title, TextView.class).setText(dataBean.getTitle());

            EditText edit_dis = holder.getView(R.id.edit_dis, EditText.class);
            // The field is reset from the item's discount on every bind, and nothing writes typed
            // text back to the list, so edits are replaced whenever the row is rebound.
            edit_dis.setText(dataBean.getDiscount());
        }

    }

    @Override
    public int getLayoutResId(int type) {
        return R.layout.discount_item;
    }
}
