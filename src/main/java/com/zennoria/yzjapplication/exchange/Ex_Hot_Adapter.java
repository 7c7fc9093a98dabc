/*
 * Binds exchange-goods entries into grid_exchange_item cells. Each cell shows the first picture,
 * the short title, the price followed by Api.shopMoneyName, a fixed redeem label and the sales
 * count after the dh_sale text.
 */
package com.zennoria.yzjapplication.exchange;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.base.CommonViewHolder;
import com.zennoria.yzjapplication.base.MyBaseAdapter;
import com.zennoria.yzjapplication.bean.Exchange_Goods_Bean;
import com.zennoria.yzjapplication.net_http.Api;
import com.zennoria.yzjapplication.net_http.Image_load;

import java.util.List;

public class Ex_Hot_Adapter extends MyBaseAdapter<Exchange_Goods_Bean.DataBeanX.DataBean> {
    public Ex_Hot_Adapter(Context context, List<Exchange_Goods_Bean.DataBeanX.DataBean> list) {
        this.mContext = context;
        this.datas = list;
    }

    @Override
    public void setView(CommonViewHolder holder, int position) {
        Exchange_Goods_Bean.DataBeanX.DataBean data = datas.get(position);
        String url;
        // A null entry is skipped, so none of its cell's views are updated.
        if(data != null){
            List<String> picList;
            picList = data.getGoods_pic();
            // Only the first picture is loaded; with no pictures the image view is not touched.
            if(picList != null && picList.size() > 0){
            url = picList.get(0);
                Image_load.loadImg(mContext,url,holder.getView(R.id.img, ImageView.class), 20);
        }
            holder.getView(R.id.tx_title,TextView.class).setText(data.getShort_title());
            // The price and currency name are joined directly, so a price of 100 shows as "100"
            // followed by Api.shopMoneyName.
            holder.getView(R.id.tx_money,TextView.class).setText(data.getMoney_price()+ Api.shopMoneyName);
            holder.getView(R.id.tx_dh,TextView.class).setText("立即兑换");
            holder.getView(R.id.people,TextView.class).setText(mContext.getString(R.string.dh_sale)+data.getSales_num());
        }
    }

    @Override
    public int getLayoutResId(int type) {
        return R.layout.grid_exchange_item;
    }
}
