/*
 * Lists points-exchange goods in the sj_jf_goods_item layout using the MyBaseAdapter base. setView
 * fills one row from the inherited datas list: the first goods picture, the short title, the
 * points cost and the sales count.
 */
package com.zennoria.yzjapplication.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.base.CommonViewHolder;
import com.zennoria.yzjapplication.base.MyBaseAdapter;
import com.zennoria.yzjapplication.bean.Exchange_Goods_Bean;
import com.zennoria.yzjapplication.net_http.Image_load;

import java.util.List;

public class JiFen_Adapter extends MyBaseAdapter<Exchange_Goods_Bean.DataBeanX.DataBean> {
    public JiFen_Adapter(Context context, List<Exchange_Goods_Bean.DataBeanX.DataBean> dataBeanList){
        this.mContext=context;
        this.datas=dataBeanList;
    }

    @Override
    public void setView(CommonViewHolder holder, int position) {
        Exchange_Goods_Bean.DataBeanX.DataBean dataBean = datas.get(position);
        if (dataBean!=null){
            // Only the first picture is used, and nothing is loaded when the list is null or
            // empty.
            List<String> picList = dataBean.getGoods_pic();
            if (picList!=null&&picList.size()>0){
                Image_load.loadImg(mContext,picList.get(0),holder.getView(R.id.img_pic, ImageView.class),20);
            }
            holder.getView(R.id.tx_title,TextView.class).setText(dataBean.getShort_title());
            // The points value is followed by the jf suffix; the sales line has the clother_top
            // prefix in front of the number.
            holder.getView(R.id.jf_num,TextView.class).setText(dataBean.getScore()+mContext.getString(R.string.jf));
            holder.getView(R.id.sale_num,TextView.class).setText(mContext.getString(R.string.clother_top)+dataBean.getSales_num());

        }
    }

    @Override
    public int getLayoutResId(int type) {
        return R.layout.sj_jf_goods_item;
    }
}
