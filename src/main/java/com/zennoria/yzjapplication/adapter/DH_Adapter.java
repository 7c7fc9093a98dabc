/*
 * Lists exchange goods in the dh_item layout, showing each item's first picture and a sales count
 * line. A tapped row opens ExChange_GoodsDetailActivity. The whole item object goes into the
 * intent under "goodsBean", so the item type must be storable as an intent extra.
 */
package com.zennoria.yzjapplication.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.base.CommonViewHolder;
import com.zennoria.yzjapplication.base.MyBaseAdapter;
import com.zennoria.yzjapplication.bean.Exchange_Goods_Bean;
import com.zennoria.yzjapplication.exchange.ExChange_GoodsDetailActivity;
import com.zennoria.yzjapplication.net_http.Image_load;

import java.util.List;

public class DH_Adapter extends MyBaseAdapter<Exchange_Goods_Bean.DataBeanX.DataBean> {


    public DH_Adapter(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * Replaces the list reference with no notify call; the caller refreshes the view.
     */
    public void setData(List<Exchange_Goods_Bean.DataBeanX.DataBean> list) {
        this.datas = list;
    }

    @Override
    public void setView(CommonViewHolder holder, int position) {
        // Declared final so the click listener can pass this exact item to the detail screen.
        final Exchange_Goods_Bean.DataBeanX.DataBean dataBean = datas.get(position);
        if (dataBean != null) {
            List<String> str_list = dataBean.getGoods_pic();
            // Only the first picture is shown; with a null or empty picture list the image view is
            // left unchanged.
            if (str_list != null && str_list.size() > 0) {
                ImageView img_pic = holder.getView(R.id.img_pic, ImageView.class);
                Image_load.loadImg_cen(mContext, str_list.get(0), img_pic,20);

            }
            // The line is built as the dh_um string, then the sales count, then the jian string; a
            // count of 5 gives dh_um + "5" + jian.
            holder.getView(R.id.dh_num,TextView.class).setText(mContext.getString(R.string.dh_um)+dataBean.getSales_num()+mContext.getString(R.string.jian));

            holder.getView(R.id.rel_roll,RelativeLayout.class).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mContext.startActivity(new Intent(mContext, ExChange_GoodsDetailActivity.class)
                    .putExtra("goodsBean",dataBean));

                }
            });

        }

    }

    @Override
    public int getLayoutResId(int type) {
        return R.layout.dh_item;
    }
}
