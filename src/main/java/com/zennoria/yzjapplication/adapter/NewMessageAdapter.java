/*
 * Message list rows showing a rounded logo, title, content, creation time, a source label and an
 * unread badge. The badge tx_read_num appears only when is_read is "0" and the message has a
 * non-empty URL. Every other case hides it, so recycled rows never keep a stale badge. Data
 * arrives through setData, as the constructor sets only the context.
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
import com.zennoria.yzjapplication.bean.NewMessageBean;
import com.zennoria.yzjapplication.net_http.Image_load;

import java.util.List;

public class NewMessageAdapter extends MyBaseAdapter<NewMessageBean.DataBeanX.DataBean> {

    public NewMessageAdapter(Context mContext) {
        this.mContext  = mContext;
    }

    public void setData(List<NewMessageBean.DataBeanX.DataBean> datas) {
        this.datas = datas;
    }

    @Override
    public void setView(CommonViewHolder viewHolder, int position) {
        NewMessageBean.DataBeanX.DataBean bean = datas.get(position);
        if (bean != null) {
            Image_load.setRound_trans(mContext,bean.getLogo(),viewHolder.getView(R.id.img_icon, ImageView.class));
            viewHolder.getView(R.id.title,TextView.class).setText(bean.getTitle());
            viewHolder.getView(R.id.msg,TextView.class).setText(bean.getContent());
            viewHolder.getView(R.id.time,TextView.class).setText(bean.getCreatetime());
            LinearLayout lin_root = viewHolder.getView(R.id.lin_root,LinearLayout.class);
            // Referrer "0" shows the come_from string. Any other value clears the label so a
            // recycled row does not keep the old text.
            if (bean.getReferrer().equals("0")) {
                viewHolder.getView(R.id.tx_from,TextView.class).setText(mContext.getString(R.string.come_from));
            } else {
                viewHolder.getView(R.id.tx_from,TextView.class).setText("");
            }
            String url = bean.getUrl();
            TextView  tx_read_num = viewHolder.getView(R.id.tx_read_num,TextView.class);
            String is_read = bean.getIs_read();
            // For example, is_read "0" with a URL shows the badge, while is_read "0" with an empty
            // URL, or is_read "1", hides it.
            if (!TextUtils.isEmpty(is_read) && is_read.equals("0")) {
                if (!TextUtils.isEmpty(url)) { //显示角标
                    tx_read_num.setVisibility(View.VISIBLE);
                } else {
                    tx_read_num.setVisibility(View.GONE);
                }

            } else {
                tx_read_num.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public int getLayoutResId(int viewType) {
        return R.layout.msg_item;
    }
}
