/*
 * Lists users in the dl_user_lay layout with an avatar, a phone number, a type label and a number
 * input, and lets at most one row's input keep its text across rebinds. Clicking an input stores
 * that row's index in pos and rebinds every row. setView then clears the input of every other row.
 */
package com.zennoria.yzjapplication.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.base.CommonViewHolder;
import com.zennoria.yzjapplication.base.MyBaseAdapter;
import com.zennoria.yzjapplication.bean.DL_User_Bean;
import com.zennoria.yzjapplication.custom.CircleImageView;
import com.zennoria.yzjapplication.net_http.Image_load;

import java.util.List;

public class DL_User_Adapter extends MyBaseAdapter<DL_User_Bean.DataBean.ListBean> {


    /**
     * Index of the row whose input keeps its text; -1 means no row, so every input is cleared on
     * bind until one is clicked.
     */
    private int pos = -1;


    public DL_User_Adapter(Context mContext, List<DL_User_Bean.DataBean.ListBean> listBeanList) {
        this.mContext = mContext;
        this.datas = listBeanList;

    }


    @Override
    public void setView(CommonViewHolder holder, int position) {
        DL_User_Bean.DataBean.ListBean listBean = datas.get(position);
        if (listBean != null) {

            CircleImageView cir_img = holder.getView(R.id.cir_img, CircleImageView.class);

            Image_load.loadImg(mContext, listBean.getIcon(), cir_img);

            holder.getView(R.id.phone, TextView.class).setText(listBean.getPhone());

            String type = listBean.getType();
            // Only the exact type "trader" gets the sj label; null, empty and any other type get
            // dl.
            if (!TextUtils.isEmpty(type) && type.equals("trader")) {
                holder.getView(R.id.tx_type, TextView.class).setText(mContext.getResources().getString(R.string.sj));

            } else {
                holder.getView(R.id.tx_type, TextView.class).setText(mContext.getResources().getString(R.string.dl));
            }

            EditText edit_num = holder.getView(R.id.edit_num, EditText.class);
            // The tag holds the position this view is currently bound to, so the click handler
            // reads the right row even after the view is reused.
            edit_num.setTag(position);
            if (pos != position) {
                edit_num.setText("");
            }
            edit_num.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // After this rebind, the clicked row keeps its text and every other row's
                    // input is set empty.
                    pos = (int) view.getTag();
                    notifyDataSetChanged();
                }
            });


        }

    }

    @Override
    public int getLayoutResId(int type) {
        return R.layout.dl_user_lay;
    }
}
