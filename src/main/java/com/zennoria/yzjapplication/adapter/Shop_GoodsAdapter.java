/*
 * Binds one shop's goods into sj_hot_item rows with picture, name and price. Each row opens the
 * shop detail screen aimed at that good. The shop record given to the constructor supplies the
 * phone and order for every row, and each good supplies its own category and good ids.
 */
package com.zennoria.yzjapplication.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.activity.SJ_Detail_New_Activity;
import com.zennoria.yzjapplication.base.CommonViewHolder;
import com.zennoria.yzjapplication.base.MyBaseAdapter;
import com.zennoria.yzjapplication.bean.SJ_List_Bean;
import com.zennoria.yzjapplication.net_http.Image_load;

import java.util.List;

public class Shop_GoodsAdapter extends MyBaseAdapter<SJ_List_Bean.DataBean.GoodBean> {

    /**
     * The owning shop record, shared by all rows; its phone and order go into every click's
     * intent.
     */
    private SJ_List_Bean.DataBean data;



    public Shop_GoodsAdapter(Context mContext, List<SJ_List_Bean.DataBean.GoodBean> datas, SJ_List_Bean.DataBean data) {
        this.mContext = mContext;
        this.datas = datas;
        this.data = data;
    }

    @Override
    public void setView(CommonViewHolder viewHolder, int position) {
        final SJ_List_Bean.DataBean.GoodBean goodBean = datas.get(position);
        if (goodBean != null) {
            Image_load.loadImg(mContext, goodBean.getGpic(), viewHolder.getView(R.id.img_pic, ImageView.class),10);
            TextView tx_name = viewHolder.getView(R.id.tx_name, TextView.class);

            tx_name.setText(goodBean.getGtitle());

            TextView tx_pri = viewHolder.getView(R.id.tx_pri, TextView.class);
            String gact_price=goodBean.getGactPrice();
            // The activity price wins when it is non-empty and not exactly "0". For example, "9.9"
            // is shown, while "" or "0" falls back to gprice. A string such as "0.00" is still
            // shown, because only the exact text "0" is rejected.
            if (!TextUtils.isEmpty(gact_price)&&!gact_price.equals("0")) {
                tx_pri.setText( gact_price);
            }else {
                tx_pri.setText(goodBean.getGprice());
            }

            viewHolder.getView(R.id.lin_goods, LinearLayout.class).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The shop's phone and order identify the shop. The good's gcid goes under
                    // "goods_id" and its gid under "goods_sel_id".
                    mContext.startActivity(new Intent(mContext, SJ_Detail_New_Activity.class)
                            .putExtra("sj_phone",data.getPhone())
                            .putExtra("sj_order",data.getOrder())
                            .putExtra("goods_id",goodBean.getGcid())
                            .putExtra("goods_sel_id",goodBean.getGid()));
                }
            });

        }

    }

    @Override
    public int getLayoutResId(int viewType) {
        return R.layout.sj_hot_item;
    }
}
