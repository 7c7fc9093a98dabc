/*
 * Lists goods with their first picture, title and price. When built with isPay true, each row also
 * shows a selection mark: the row whose position equals set_pos gets the selected icon and all
 * others the unselected one. Otherwise the mark is hidden.
 */
package com.zennoria.yzjapplication.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.base.CommonViewHolder;
import com.zennoria.yzjapplication.base.MyBaseAdapter;
import com.zennoria.yzjapplication.bean.Show_Goods_Bean;
import com.zennoria.yzjapplication.net_http.Image_load;

import java.util.List;

public class User_Goods_Adapter extends MyBaseAdapter<Show_Goods_Bean.DataBean> {

    private boolean isPay = false;
    /**
     * Defaults to 0, so in pay mode the first row starts out selected.
     */
    private int set_pos = 0;

    public User_Goods_Adapter(Context context, List<Show_Goods_Bean.DataBean> list) {
        mContext = context;
        datas = list;
    }

    public User_Goods_Adapter(Context context, List<Show_Goods_Bean.DataBean> list, boolean isPay) {
        mContext = context;
        datas = list;
        this.isPay = isPay;
    }

    /**
     * Only stores the index; rows show the new selection when they are next bound.
     */
    public void set_pos(int pos) {
        set_pos = pos;
    }

    public void setData(List<Show_Goods_Bean.DataBean> list) {
        datas = list;
    }

    @Override
    public void setView(CommonViewHolder holder, int position) {
        Show_Goods_Bean.DataBean dataBean = datas.get(position);
        if (dataBean != null) {
            List<String> pics = dataBean.getGoods_pic();
            // Only the first picture is used; with no pictures the icon view is left as it was.
            if (pics != null && pics.size() > 0) {
                Image_load.loadImg(mContext, pics.get(0), holder.getView(R.id.icon, ImageView.class), 14);
            }
            holder.getView(R.id.name, TextView.class).setText(dataBean.getGoods_title());
            holder.getView(R.id.price, TextView.class).setText(dataBean.getPrice());

            ImageView img_sel = holder.getView(R.id.img_sel, ImageView.class);
            if (isPay) {
                img_sel.setVisibility(View.VISIBLE);
                if (set_pos == position) {
                    img_sel.setImageResource(R.mipmap.member_sel_icon);
                } else {
                    img_sel.setImageResource(R.mipmap.member_nor_icon);
                }
            } else {
                img_sel.setVisibility(View.GONE);
            }

        }
    }

    @Override
    public int getLayoutResId(int type) {
        return R.layout.user_goods_item;
    }
}
