/*
 * Fills grid cells of the ddq_goods_item layout with the picture, title and price of each DDQ_Bean
 * list item, with no status handling or click handling.
 */
package com.zennoria.yzjapplication.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.base.CommonViewHolder;
import com.zennoria.yzjapplication.base.MyBaseAdapter;
import com.zennoria.yzjapplication.bean.DDQ_Bean;
import com.zennoria.yzjapplication.net_http.Image_load;

import java.util.List;

public class DDQ_Goods_GridviewAdapter extends MyBaseAdapter<DDQ_Bean.DataBean.ListBean> {

    public DDQ_Goods_GridviewAdapter(Context context, List<DDQ_Bean.DataBean.ListBean> listBeans) {
        mContext=context;
        this.datas=listBeans;
    }
    /**
     * Swaps the backing list reference without notifying, so the caller has to refresh the grid.
     */
    public void setData(List<DDQ_Bean.DataBean.ListBean>listBeans){
        datas=listBeans;
    }

    @Override
    public void setView(CommonViewHolder holder, int position) {

        DDQ_Bean.DataBean.ListBean  goodsBean=datas.get(position);
        // For a null entry, setView sets nothing in the cell.
        if (goodsBean!=null){
            ImageView goods_pic= holder.getView(R.id.goods_pic,ImageView.class);
            Image_load.loadImg_cen(mContext, goodsBean.getPic(),goods_pic,10);
            holder.getView(R.id.name,TextView.class).setText(goodsBean.getD_title());
            holder.getView(R.id.price,TextView.class).setText(goodsBean.getPrice());

        }

    }

    @Override
    public int getLayoutResId(int type) {
        return R.layout.ddq_goods_item;
    }
}
