/*
 * Binds each history item's image, title and price into txd_his_item rows. Taps on a row's
 * post_order view are passed to the registered Post_OrdderCB as the row position, which the
 * activity uses to index its own list.
 */
package com.zennoria.yzjapplication.taoxiaodian;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.base.CommonViewHolder;
import com.zennoria.yzjapplication.base.MyBaseAdapter;
import com.zennoria.yzjapplication.bean.Txd_History_Bean;
import com.zennoria.yzjapplication.net_http.Image_load;

import java.util.List;

public class Txd_Look_Adapter extends MyBaseAdapter<Txd_History_Bean.DataBean> {
    private Post_OrdderCB callback;

    public Txd_Look_Adapter(Context context) {
        mContext = context;
    }

    public void setData(List<Txd_History_Bean.DataBean> dataList) {
        // The given list is stored itself, so items the caller later appends show up after
        // notifyDataSetChanged.
        datas = dataList;
    }

    @Override
    public void setView(CommonViewHolder holder, final int position) {
        Txd_History_Bean.DataBean dataBean = datas.get(position);
        if (dataBean != null) {
            Image_load.loadImg(mContext, dataBean.getPic(), holder.getView(R.id.img_icon, ImageView.class));
            holder.getView(R.id.title, TextView.class).setText(dataBean.getTitle());
            // The price is shown after the yuan_ string resource.
            holder.getView(R.id.price, TextView.class).setText(mContext.getString(R.string.yuan_) + dataBean.getPrice());
            TextView post_order = holder.getView(R.id.post_order, TextView.class);
            // The position is stored in the tag, and the listener reads it when tapped, so a
            // reused row reports the position it was last bound to.
            post_order.setTag(position);
            post_order.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // If no callback has been set, the tap is ignored.
                    if (callback != null) callback.post_or((Integer) view.getTag());
                }
            });
        }
    }

    @Override
    public int getLayoutResId(int type) {
        return R.layout.txd_his_item;
    }

    public interface Post_OrdderCB {
        void post_or(int pos);
    }

    public void setCallBack(Post_OrdderCB cb) {
        callback = cb;
    }
}
