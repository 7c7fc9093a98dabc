/*
 * Binds one entry of a category's horizontal course strip into class_item: cover image, title,
 * description and a play badge. Shop_School_Adapter creates one of these for each category row and
 * passes the entry list in directly.
 */
package com.zennoria.yzjapplication.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.base.CommonViewHolder;
import com.zennoria.yzjapplication.base.MyBaseAdapter;
import com.zennoria.yzjapplication.bean.Shop_School_Bean;
import com.zennoria.yzjapplication.net_http.Image_load;

import java.util.List;

public class Shop_School_Gridview_Adapter extends  MyBaseAdapter<Shop_School_Bean.DataBean.ListBean> {

    public Shop_School_Gridview_Adapter(Context context,List<Shop_School_Bean.DataBean.ListBean> list){
        this.mContext = context;
        this.datas = list;
    }

    /**
     * Replaces the list reference without notifying, so the caller has to call
     * notifyDataSetChanged afterwards for the grid to redraw.
     */
    public void setData(List<Shop_School_Bean.DataBean.ListBean> list) {
        this.datas = list;
    }

    @Override
    public void setView(CommonViewHolder holder, int position) {

        Shop_School_Bean.DataBean.ListBean bean = datas.get(position);

        if (bean!=null){

            ImageView img = holder.getView(R.id.img,ImageView.class);

            Image_load.loadImg(mContext, bean.getPic(),img,14);
            holder.getView(R.id.tx_name,TextView.class).setText(bean.getTitle());
            holder.getView(R.id.tx_msg,TextView.class).setText(bean.getDsc());

            ImageView img_play = holder.getView(R.id.img_play,ImageView.class);

            // The play badge appears only for type "1". Any other value, null included, hides it,
            // which also clears a badge left on a reused view.
            String type = bean.getType();
            //1,视频 2.网页
            if (!TextUtils.isEmpty(type) && type.equals("1")){
                img_play.setVisibility(View.VISIBLE);
            }else {
                img_play.setVisibility(View.GONE);
            }

        }
    }


    @Override
    public int getLayoutResId(int position) {
        return R.layout.class_item;
    }
}
