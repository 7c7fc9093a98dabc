/*
 * Binds each goods item to a vip_moudle_goods_item row, showing its first picture, title, price
 * and sales count. Tapping the row opens the goods detail screen for that item. The constructor
 * fills the inherited mContext and datas fields, which every binding reads.
 */
package com.zennoria.yzjapplication.vip_module;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.base.CommonViewHolder;
import com.zennoria.yzjapplication.base.MyBaseAdapter;
import com.zennoria.yzjapplication.bean.Show_Goods_Bean;
import com.zennoria.yzjapplication.net_http.Image_load;
import com.zennoria.yzjapplication.self_show.show_activity.SelfShow_GoodsDetailActivity;

import java.util.List;

public class Vip_Goods_Adapter extends MyBaseAdapter<Show_Goods_Bean.DataBean> {


    public Vip_Goods_Adapter(Context context, List<Show_Goods_Bean.DataBean> datas) {
        this.mContext = context;
        this.datas = datas;
    }

    @Override
    public void setView(CommonViewHolder holder, int position) {
        // Null entries are skipped, and the row's views are left as they are.
        final Show_Goods_Bean.DataBean data = datas.get(position);
        if (data != null) {
            List<String> goods_pic = data.getGoods_pic();
            // Only the first picture is shown, and items with no pictures load no image.
            if (goods_pic != null && goods_pic.size() > 0) {
                Image_load.loadImg(mContext, goods_pic.get(0), holder.getView(R.id.img, ImageView.class), 20);
            }
            holder.getView(R.id.tx_title, TextView.class).setText(data.getGoods_title());
            holder.getView(R.id.tx_money, TextView.class).setText(data.getPrice());
            // The sales text joins the sale_s string, the count and the jian string with no spaces
            // between them.
            holder.getView(R.id.people, TextView.class).setText(mContext.getString(R.string.sale_s) + data.getSales_num() + mContext.getString(R.string.jian));

            holder.getView(R.id.lin_root, LinearLayout.class).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The whole item is passed under "goods", so its class must be Serializable or
                    // Parcelable for putExtra to accept it. isHide is always passed as true from
                    // this screen.
                    mContext.startActivity(new Intent(mContext, SelfShow_GoodsDetailActivity.class)
                            .putExtra("goods", data)
                            .putExtra("isHide", true)
                    );
                }
            });
        }
    }

    @Override
    public int getLayoutResId(int itemtype) {
        return R.layout.vip_moudle_goods_item;
    }
}
