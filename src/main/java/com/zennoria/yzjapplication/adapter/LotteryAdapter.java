/*
 * Lists the configured lottery prizes through MyBaseAdapter, showing each prize's icon, name and
 * win probability. Each row has a delete icon that reports its position through clean_Goods_CB.
 * The holder of that callback removes the prize and refreshes the list.
 */
package com.zennoria.yzjapplication.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.base.CommonViewHolder;
import com.zennoria.yzjapplication.base.MyBaseAdapter;
import com.zennoria.yzjapplication.bean.Lotter_SetBean;
import com.zennoria.yzjapplication.net_http.Image_load;

import java.util.List;

public class LotteryAdapter extends MyBaseAdapter<Lotter_SetBean.DataBean.PrizeBean> {

    public LotteryAdapter(Context context) {
        mContext=context;
    }

    public void setData(List<Lotter_SetBean.DataBean.PrizeBean> list_host) {
        // Stores the caller's list, so clean() empties that same list.
        datas=list_host;
    }
    public void clean(){
        datas.clear();
    }
    private clean_Goods_CB cb;
    @Override
    public void setView(CommonViewHolder holder, int position) {
        Lotter_SetBean.DataBean.PrizeBean dataBean = datas.get(position);
        if (dataBean!=null){
            ImageView img_pic = holder.getView(R.id.img_pic, ImageView.class);
            Image_load.loadImg(mContext,dataBean.getIcon(),img_pic,10);

            holder.getView(R.id.tx_name, TextView.class).setText(dataBean.getName());
            // Appends the percent string to the raw probability, so a probability of 20 shows as
            // 20 followed by that string.
            holder.getView(R.id.tx_luck_suc, TextView.class).setText(dataBean.getProbability()+mContext.getString(R.string.per));
            final ImageView img_clean=holder.getView(R.id.img_clean, ImageView.class);
            // The position is stored as a tag on each bind and read when clicked, so a recycled
            // delete icon reports the row it now shows.
            img_clean.setTag(position);
            img_clean.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Clicks are ignored until setClean_Goods_CB has supplied a callback.
                    if (cb!=null) {
                        int pos = (int) img_clean.getTag();
                        cb.clean_goods(pos);
                    }
                }
            });
        }
    }

    @Override
    public int getLayoutResId(int viewType) {
        return R.layout.lottery_item;
    }
    public  interface clean_Goods_CB{
        void clean_goods(int post);
    }
    public void setClean_Goods_CB(clean_Goods_CB cb_host){
        this.cb=cb_host;
    }
}
