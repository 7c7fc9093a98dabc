/*
 * Shows video entries in video_item rows and reports delete taps. setData stores the list, addData
 * appends to it and remove drops one entry; none of them redraws the rows. setView fills the
 * duration, creation time and thumbnail, and shows the delete icon only for status 1. A tap on
 * that icon hands the bean itself to the listener set with setCallBack.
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
import com.zennoria.yzjapplication.bean.Video_Bean;
import com.zennoria.yzjapplication.net_http.Image_load;

import java.util.List;

public class Video_Adapter extends MyBaseAdapter<Video_Bean.DataBean> {

    private Video_Del_CallBack callBack;

    public Video_Adapter(Context context) {
        this.mContext = context;
    }

    public void setData(List<Video_Bean.DataBean> list){
        this.datas = list;
    }
    /**
     * Appends to the list given to setData, so setData must run first with a list that allows
     * additions.
     */
    public void addData(List<Video_Bean.DataBean> list){
        this.datas.addAll(list);
    }

    /**
     * Uses List.remove, which drops the first element equal to dataBean; the bean given to
     * del_video can be passed here.
     */
    public void remove(Video_Bean.DataBean dataBean){
        this.datas.remove(dataBean);
    }

    @Override
    public void setView(CommonViewHolder holder, int position) {
        final Video_Bean.DataBean dataBean = datas.get(position);
        if(dataBean!=null){
            TextView tx_long = holder.getView(R.id.tx_long, TextView.class);
            tx_long.setText(dataBean.getLast_tiem());
            TextView tx_time = holder.getView(R.id.tx_time, TextView.class);
            tx_time.setText(dataBean.getCreate_at());
            ImageView img_pic = holder.getView(R.id.img_pic, ImageView.class);
            Image_load.loadImg(mContext,dataBean.getImageUrl(),img_pic,14);
            ImageView img_del = holder.getView(R.id.img_del, ImageView.class);
            String status = dataBean.getStatus();
            // Any status other than 1, including null or empty, hides the delete icon.
            if(!TextUtils.isEmpty(status) && status.equals("1")){
                img_del.setVisibility(View.VISIBLE);
            }else{
                img_del.setVisibility(View.GONE);
            }
            img_del.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(callBack!=null){
                        // Passes the bean rather than a position, so the receiver can hand it
                        // straight to remove.
                        callBack.del_video(dataBean);
                    }
                }
            });
        }
    }

    @Override
    public int getLayoutResId(int viewType) {
        return R.layout.video_item;
    }

    public void setCallBack(Video_Del_CallBack callback) {
        this.callBack = callback;
    }

    public interface Video_Del_CallBack{
        /**
         * Called with the bean of the row whose delete icon was tapped.
         */
        void del_video(Video_Bean.DataBean dataBean);
    }

}
