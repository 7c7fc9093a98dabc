/*
 * Binds the entries of one course category into meua_class_item rows: cover image, title,
 * description, creation time and a play badge. It takes the list in its constructor and overrides
 * only the base adapter's setView and getLayoutResId hooks.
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

public class Shop_School_Meua_Adapter extends MyBaseAdapter<Shop_School_Bean.DataBean.ListBean> {


    public Shop_School_Meua_Adapter(Context context, List<Shop_School_Bean.DataBean.ListBean> list){
        this.mContext = context;
        this.datas = list;
    }

    @Override
    public void setView(CommonViewHolder holder, int position) {

        Shop_School_Bean.DataBean.ListBean listBean = datas.get(position);
        if (listBean!=null){

            // The image, title, description and time are written on every bind of a non-null
            // entry, so a reused row never shows the previous entry's text.
            Image_load.loadImg(mContext, listBean.getPic(),holder.getView(R.id.img,ImageView.class),14);

            holder.getView(R.id.name,TextView.class).setText(listBean.getTitle());
            holder.getView(R.id.dec,TextView.class).setText(listBean.getDsc());
            holder.getView(R.id.time,TextView.class).setText(listBean.getCreate_at());

            ImageView img_play = holder.getView(R.id.img_play,ImageView.class);

            // Only type "1" shows the play badge. The else branch hides it explicitly, so a reused
            // row never keeps the badge of an earlier video entry.
            String type = listBean.getType();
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
        return R.layout.meua_class_item;
    }
}
