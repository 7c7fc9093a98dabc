/*
 * Fills grid cells (`exc_item`) for exchange goods with the first picture, the short title, a
 * price line and a fixed "立即兑换" action label. The price line is built the same way as in
 * `Exchange_RecycleAdapter`: a balance part plus an optional "+cash" part equal to cash price
 * minus shipping fee.
 */
package com.zennoria.yzjapplication.exchange;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.base.CommonViewHolder;
import com.zennoria.yzjapplication.base.MyBaseAdapter;
import com.zennoria.yzjapplication.bean.Exchange_Goods_Bean;
import com.zennoria.yzjapplication.net_http.Api;
import com.zennoria.yzjapplication.net_http.Image_load;

import java.text.DecimalFormat;
import java.util.List;

public class Gridview_Rechange_Adapter extends MyBaseAdapter<Exchange_Goods_Bean.DataBeanX.DataBean> {
    /**
     * Sets the inherited `mContext` and `datas` fields; the list is used by reference.
     */
    public Gridview_Rechange_Adapter(Context context, List<Exchange_Goods_Bean.DataBeanX.DataBean> list) {
        this.mContext = context;
        this.datas=list;
    }

    @Override
    public void setView(CommonViewHolder holder, int position) {
        final Exchange_Goods_Bean.DataBeanX.DataBean model=datas.get(position);
        if(null!=model){
            List<String> picList = model.getGoods_pic();
            // Uses `loadImg_new` with argument 10 and loads only the first picture. A cell whose
            // item has no pictures keeps any image already in its view.
            if (picList != null && picList.size() > 0) {
                Image_load.loadImg_new(mContext, picList.get(0), holder.getView(R.id.img,ImageView.class),10);
            }
            holder.getView(R.id.tx_title,TextView.class).setText(model.getShort_title());

            String txt="";
            String yue=model.getMoney_price();
            String cash=model.getCash_price();
            String fee =model.getShipping_fee();
            if(!TextUtils.isEmpty(yue)){
                txt=txt+yue+Api.shopMoneyName;
            }
            // For example, cash "30" and fee "10" append "+20.00" and the cash label. If pay is
            // zero or below, or either value fails to parse, the cash part is omitted and the
            // exception is ignored.
            if(!TextUtils.isEmpty(cash)){
                try {
                    float cash_m = Float.valueOf(cash);
                    float fee_f = Float.valueOf(fee);
                    float pay = cash_m - fee_f;
                    if(pay>0){
                        DecimalFormat df = new DecimalFormat("##0.00");
                        String str=df.format(pay);
                        txt=txt+"+"+str+mContext.getResources().getString(R.string.cash);
                    }
                }catch (Exception e){

                }
            }
            holder.getView(R.id.tx_money,TextView.class).setText(txt);
            // This label is the same for every item and does not depend on the bean.
            holder.getView(R.id.tx_dh,TextView.class).setText("立即兑换");

        }

    }

    @Override
    public int getLayoutResId(int viewType) {
        return R.layout.exc_item;
    }
}
