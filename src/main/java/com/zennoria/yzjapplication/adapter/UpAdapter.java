/*
 * Lists tasks: each row shows a title, a description and an icon picked from the task type, plus a
 * finish button whose look depends on status. Rows with status 0 get an enabled button tagged with
 * the task type, the adapter's level_id and the task URL. The adapter itself is the click listener
 * and hands those three tagged values to UpCallBack_Util.set_type. Other statuses show a disabled
 * finished button.
 */
package com.zennoria.yzjapplication.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.base.CommonViewHolder;
import com.zennoria.yzjapplication.base.MyBaseAdapter;
import com.zennoria.yzjapplication.bean.Up_Bean;
import com.zennoria.yzjapplication.interface_callback.UpCallBack_Util;

import java.util.List;

public class UpAdapter extends MyBaseAdapter<Up_Bean.DataBean.ListBean> implements View.OnClickListener {
    /**
     * The same value is tagged onto every pending row's button and passed back on click.
     */
    private String level_id;

    public UpAdapter(Context context, List<Up_Bean.DataBean.ListBean> dataBeanList, String level_id) {
        datas = dataBeanList;
        mContext = context;
        this.level_id = level_id;
    }

    /**
     * Swaps the backing list reference only; nothing here triggers a redraw.
     */
    public void setData(List<Up_Bean.DataBean.ListBean> dataBeanList) {
        datas = dataBeanList;
    }

    @Override
    public void setView(CommonViewHolder holder, int position) {
        final Up_Bean.DataBean.ListBean bean = datas.get(position);
        if (bean != null) {
            String type = bean.getType()==null?"":bean.getType();
            String url = bean.getUrl();
            int status = bean.getStatus();
            holder.getView(R.id.tx_title, TextView.class).setText(bean.getType_name());

            holder.getView(R.id.tx_do, TextView.class).setText(bean.getType_con());
            int resouce = R.mipmap.ic_fans1;
            // A missing type is switched on as an empty string and keeps the default icon.
            switch (type) {
                // Fans, order and commission rows show the message block; price rows hide it and
                // reuse the order icon. A type matching no case keeps the fans icon and leaves the
                // message block's visibility as the reused view had it.
                case "fans":

                    resouce = R.mipmap.ic_fans1;

                    holder.getView(R.id.lin_msg, LinearLayout.class).setVisibility(View.VISIBLE);

                    break;
                case "order":
                    resouce = R.mipmap.ic_order1;
                    holder.getView(R.id.lin_msg, LinearLayout.class).setVisibility(View.VISIBLE);
                    break;
                case "commission":
                    resouce = R.mipmap.ic_reward1;
                    holder.getView(R.id.lin_msg, LinearLayout.class).setVisibility(View.VISIBLE);
                    break;
                case "price":
                    resouce = R.mipmap.ic_order1;
                    holder.getView(R.id.lin_msg, LinearLayout.class).setVisibility(View.GONE);
                    break;
            }
            holder.getView(R.id.img_icon, ImageView.class).setImageResource(resouce);
            // Status 0 means not finished; the tags carry this row's data to onClick because one
            // shared listener serves every row.
            if (status == 0) {
                holder.getView(R.id.tx_finish, TextView.class).setBackgroundResource(R.drawable.radio_yellow);
                holder.getView(R.id.tx_finish, TextView.class).setText(mContext.getString(R.string.go_finish));
                holder.getView(R.id.tx_finish, TextView.class).setOnClickListener(this);
                holder.getView(R.id.tx_finish, TextView.class).setEnabled(true);
                holder.getView(R.id.tx_finish, TextView.class).setTag(R.id.tag_first, type);
                holder.getView(R.id.tx_finish, TextView.class).setTag(R.id.tag_second, level_id);
                holder.getView(R.id.tx_finish, TextView.class).setTag(R.id.tag_three, url);
            } else {
                // A disabled view does not deliver clicks, so a listener and tags left from an
                // earlier row have no effect here.
                holder.getView(R.id.tx_finish, TextView.class).setBackgroundResource(R.drawable.task_bg_sel);
                holder.getView(R.id.tx_finish, TextView.class).setText(mContext.getString(R.string.finished));
                holder.getView(R.id.tx_finish, TextView.class).setEnabled(false);
            }

        }
    }

    @Override
    public int getLayoutResId(int type) {
        return R.layout.up_item;
    }

    @Override
    public void onClick(View v) {
        // Reads back the three tags set in setView; the casts expect strings or null.
        switch (v.getId()) {

            case R.id.tx_finish:
                String type = (String) v.getTag(R.id.tag_first);
                String level_id = (String) v.getTag(R.id.tag_second);
                String url = (String) v.getTag(R.id.tag_three);
                UpCallBack_Util.set_type(type, level_id, url);

                break;
        }
    }
}
