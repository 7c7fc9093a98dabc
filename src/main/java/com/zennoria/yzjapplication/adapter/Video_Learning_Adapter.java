/*
 * Shows learning videos in video_learn_item rows. The list is set, extended, trimmed or emptied
 * through setData, addData, remove and clean, none of which redraws the rows. setView reads the
 * bean at the position and fills the name, a type line, duration, play count and thumbnail.
 */
package com.zennoria.yzjapplication.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.base.CommonViewHolder;
import com.zennoria.yzjapplication.base.MyBaseAdapter;
import com.zennoria.yzjapplication.bean.Video_Learning_Bean;
import com.zennoria.yzjapplication.net_http.Image_load;

import java.util.List;

public class Video_Learning_Adapter extends MyBaseAdapter<Video_Learning_Bean.DataBeanX.DataBean> {
    public Video_Learning_Adapter(Context context) {
        this.mContext = context;
    }
    public void setData(List<Video_Learning_Bean.DataBeanX.DataBean> list){
        this.datas = list;
    }

    public void addData(List<Video_Learning_Bean.DataBeanX.DataBean> list){
        // Needs a list from setData that allows additions, since it appends to that same object.
        this.datas.addAll(list);
    }

    public void remove(Video_Learning_Bean.DataBeanX.DataBean dataBean){
        this.datas.remove(dataBean);
    }
    public void clean(){
        // Empties the shared list in place, so any other holder of the same list sees it empty
        // too.
        this.datas.clear();
    }
    @Override
    public void setView(CommonViewHolder holder, int position) {
        final Video_Learning_Bean.DataBeanX.DataBean dataBean = datas.get(position);
        if(dataBean!=null){
            TextView tx_title = holder.getView(R.id.tx_title, TextView.class);
            tx_title.setText(dataBean.getName());
            String catname = dataBean.getCatname();
            // The type line prefers the category name. Without one it shows the pro_seek string
            // followed by the progress, e.g. progress 50% gives that label then 50%. With neither
            // it shows the pro_seek_no string.
            if(!TextUtils.isEmpty(catname)){
                TextView tx_type = holder.getView(R.id.tx_type, TextView.class);
                tx_type.setText(catname);
            }else{
                String progress = dataBean.getProgress();
                if(!TextUtils.isEmpty(progress)){
                    TextView tx_type = holder.getView(R.id.tx_type, TextView.class);
                    tx_type.setText(mContext.getString(R.string.pro_seek)+dataBean.getProgress());
                }else{
                    TextView tx_type = holder.getView(R.id.tx_type, TextView.class);
                    tx_type.setText(mContext.getString(R.string.pro_seek_no));
                }

            }
            TextView tx_long = holder.getView(R.id.tx_long, TextView.class);
            tx_long.setText(dataBean.getLast_tiem());
            TextView tx_time = holder.getView(R.id.tx_time, TextView.class);
            // The play count is followed by a fixed text literal rather than a string resource.
            tx_time.setText(dataBean.getVideoCount()+"次播放");
            ImageView imageView = holder.getView(R.id.img_pic, ImageView.class);
            Image_load.loadImg(mContext,dataBean.getImageUrl(),imageView,12);
        }
    }

    @Override
    public int getLayoutResId(int viewType) {
        return R.layout.video_learn_item;
    }
}
