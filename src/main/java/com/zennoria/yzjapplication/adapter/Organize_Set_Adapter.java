/*
 * Binds organization setting rows. Each row shows a logo, a title and template text, and has an
 * editable field holding the setting's value. The constructor fills the mContext and datas fields
 * inherited from MyBaseAdapter, and setView binds the entry at a position into the
 * organize_set_item layout.
 */
package com.zennoria.yzjapplication.adapter;

import android.content.Context;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.base.CommonViewHolder;
import com.zennoria.yzjapplication.base.MyBaseAdapter;
import com.zennoria.yzjapplication.bean.Organize_Set_Bean;
import com.zennoria.yzjapplication.net_http.Image_load;

import java.util.List;

/**
 * 组织设置
 */
public class Organize_Set_Adapter  extends MyBaseAdapter<Organize_Set_Bean.DataBean> {

    public Organize_Set_Adapter(Context mContext, List<Organize_Set_Bean.DataBean> datas) {
        this.mContext = mContext;
        this.datas = datas;
    }
    @Override
    public void setView(CommonViewHolder holder, int position) {
        Organize_Set_Bean.DataBean organize_set_bean = datas.get(position);
        // A null entry is skipped, so the row's views keep whatever they held before.
        if (organize_set_bean != null){
            Image_load.loadImg(mContext,organize_set_bean.getLogo(),holder.getView(R.id.img_level,ImageView.class));
            holder.getView(R.id.tx_title,TextView.class).setText(organize_set_bean.getTitle());
            holder.getView(R.id.tx_dis,TextView.class).setText(organize_set_bean.getTemplate());

            EditText edit_title =holder.getView(R.id.edit_dis,EditText.class);
            // The field is tagged with the setting's name, so a value typed into it can be matched
            // to its setting from the view alone.
            edit_title.setTag(organize_set_bean.getName());
            edit_title.setText(organize_set_bean.getValue());
        }
    }

    @Override
    public int getLayoutResId(int type) {
        return R.layout.organize_set_item;
    }
}
