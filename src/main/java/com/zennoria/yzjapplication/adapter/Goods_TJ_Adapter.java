/*
 * Binds product detail entries into goods_tj_item rows through MyBaseAdapter, which supplies the
 * recycled CommonViewHolder and calls setView for each position using the mContext and datas
 * fields set by the constructor. Each bind loads the picture and fills the title and shop money.
 * It shows a second price only when that price differs from the regular one. The pay type decides
 * which of the two price blocks are visible. clean empties the shared list and triggers a redraw.
 */
package com.zennoria.yzjapplication.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.base.CommonViewHolder;
import com.zennoria.yzjapplication.base.MyBaseAdapter;
import com.zennoria.yzjapplication.bean.SJ_GoodsDetail_Bean;
import com.zennoria.yzjapplication.net_http.Image_load;

import java.util.List;

public class Goods_TJ_Adapter extends MyBaseAdapter<SJ_GoodsDetail_Bean.DataBean.DetailBean> {


    /**
     * The caller's list is stored by reference, so clean() clears that same list, and changes the
     * caller makes appear after notifyDataSetChanged.
     */
    public Goods_TJ_Adapter(Context context,List<SJ_GoodsDetail_Bean.DataBean.DetailBean> mList){
        this.mContext=context;
        this.datas=mList;
    }

    /**
     * Clears the list in place before notifying, so attached views rebind against an empty data
     * set.
     */
    public void clean(){
        datas.clear();
        notifyDataSetChanged();
    }
    @Override
    public void setView(CommonViewHolder holder, int position) {
        ImageView img=holder.getView(R.id.img,ImageView.class);
        TextView price_yy=holder.getView(R.id.price_yy,TextView.class);
        TextView name=holder.getView(R.id.name,TextView.class);
        TextView grat_price=holder.getView(R.id.grat_price,TextView.class);
        TextView tx_price=holder.getView(R.id.tx_price,TextView.class);
        TextView q_num=holder.getView(R.id.q_num,TextView.class);
        LinearLayout lin_dhq=holder.getView(R.id.lin_dhq,LinearLayout.class);
        LinearLayout lin_price=holder.getView(R.id.lin_price,LinearLayout.class);

        // A null entry skips every setter, leaving the recycled row's views as they were.
        SJ_GoodsDetail_Bean.DataBean.DetailBean detailBean=datas.get(position);
        if(detailBean!=null){
            Image_load.loadImg(mContext,detailBean.getGpic(),img,12);
            name.setText(detailBean.getGtitle());
            q_num.setText(detailBean.getShopmoney());

            String yy=detailBean.getGaprice();
            // The gaprice text shows only when it is non-empty, not "0", and not textually equal
            // to gprice; e.g. "99" against "99" hides it, while "99.0" against "99" shows it
            // because the comparison is on strings.
            if(!TextUtils.isEmpty(yy) && !yy.equals("0") && !yy.equals(detailBean.getGprice())){
                price_yy.setVisibility(View.VISIBLE);
                price_yy.setText(mContext.getResources().getString(R.string.yy)+yy);
            }else{
                price_yy.setVisibility(View.GONE);
            }

            String gact_price=detailBean.getGactPrice();
            String pay_type=detailBean.getPayType();
            // With an empty or null pay type neither block's visibility is touched.
            if(!TextUtils.isEmpty(pay_type)){
                // Pay type "1" shows only the price block; gactPrice replaces gprice when it is
                // set and not "0", and grat_price is shown with it.
                if(pay_type.equals("1")){
                    lin_dhq.setVisibility(View.GONE);
                    lin_price.setVisibility(View.VISIBLE);
                    if(!TextUtils.isEmpty(gact_price) && !gact_price.equals("0")){
                        tx_price.setText(gact_price);
                        grat_price.setVisibility(View.VISIBLE);
                    }else{
                        tx_price.setText(detailBean.getGprice());
                        grat_price.setVisibility(View.GONE);
                    }
                }else if(pay_type.equals("2")){
                    lin_dhq.setVisibility(View.VISIBLE);
                    lin_price.setVisibility(View.GONE);
                    grat_price.setVisibility(View.GONE);
                }else{
                    lin_dhq.setVisibility(View.VISIBLE);
                    lin_price.setVisibility(View.VISIBLE);
                    if(!TextUtils.isEmpty(gact_price) && !gact_price.equals("0")){
                        tx_price.setText(gact_price);
                        grat_price.setVisibility(View.VISIBLE);
                    }else{
                        tx_price.setText(detailBean.getGprice());
                        grat_price.setVisibility(View.GONE);
                    }
                }
            }
        }
    }


    @Override
    public int getLayoutResId(int type) {
        // Every view type uses the same layout.
        return R.layout.goods_tj_item;
    }
}
