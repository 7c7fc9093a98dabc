/*
 * Shows bargain history entries from a list passed at construction. Each row has the user's icon
 * loaded into a circular image through Image_load, plus the user name, a description and a price
 * text.
 */
package com.zennoria.yzjapplication.adapter;

import android.content.Context;
import android.widget.TextView;

import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.base.CommonViewHolder;
import com.zennoria.yzjapplication.base.MyBaseAdapter;
import com.zennoria.yzjapplication.bean.Bargain_Info_B;
import com.zennoria.yzjapplication.custom.CircleImageView;
import com.zennoria.yzjapplication.net_http.Image_load;

import java.util.List;

public class BargainLog_Adapter extends MyBaseAdapter<Bargain_Info_B.DataBean.BargainListBean > {

    public BargainLog_Adapter(Context context, List<Bargain_Info_B.DataBean.BargainListBean>  listBeanList ){
        mContext=context;
        datas=listBeanList;
    }

    public void setView(CommonViewHolder holder, int position) {

        Bargain_Info_B.DataBean.BargainListBean bean=datas.get(position);
        // Null entries set nothing on the row.
        if(bean!=null){

            // The image view is fetched as CircleImageView, so the layout must use that type for
            // cir_img.
            Image_load.loadImg(mContext,bean.getIcon(),holder.getView(R.id.cir_img,CircleImageView.class));

            holder.getView(R.id.tx_name,TextView.class).setText(bean.getUsername());
            holder.getView(R.id.tx_des,TextView.class).setText(bean.getDesc());
            holder.getView(R.id.tx_msg,TextView.class).setText(bean.getPrice_txt());
        }
    }

    @Override
    public int getLayoutResId(int type) {
        return R.layout.bargain_log_item;
    }
}
