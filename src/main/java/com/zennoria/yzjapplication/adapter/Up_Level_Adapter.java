/*
 * Lists level-up requirements, each with a title, a description, a progress bar and percentage
 * text taken from a numeric progress string. Only unfinished rows of type "price" show a button,
 * which calls the optional UP_level_callback's up_pay.
 */
package com.zennoria.yzjapplication.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.base.CommonViewHolder;
import com.zennoria.yzjapplication.base.MyBaseAdapter;
import com.zennoria.yzjapplication.bean.Up_Bean;

import java.util.List;

public class Up_Level_Adapter extends MyBaseAdapter<Up_Bean.DataBean.ListBean> {
    /**
     * Optional; it is read at tap time, so it may be set before or after rows are bound.
     */
    private UP_level_callback callback;

    public Up_Level_Adapter(Context context, List<Up_Bean.DataBean.ListBean> list) {
        mContext = context;
        datas = list;
    }

    @Override
    public void setView(CommonViewHolder holder, int position) {
        final Up_Bean.DataBean.ListBean bean = datas.get(position);
        if (bean != null) {
            holder.getView(R.id.title, TextView.class).setText(bean.getType_name());
            holder.getView(R.id.txt, TextView.class).setText(bean.getType_con());

            TextView tx_finish = holder.getView(R.id.tx_finish, TextView.class);
            ProgressBar prigress_bar = holder.getView(R.id.prigress_bar, ProgressBar.class);
            TextView per_num = holder.getView(R.id.per_num, TextView.class);

            String progress = bean.getProgress();

            // The progress string is parsed as a float and truncated toward zero, e.g. "45.8"
            // becomes 45, shown as 45 followed by the per string. A value that does not parse is
            // caught and leaves the bar and text as they were.
            if (!TextUtils.isEmpty(progress)) {
                try {
                    float f_pro = Float.valueOf(progress);
                    int p = (int) f_pro;
                    prigress_bar.setProgress(p);
                    per_num.setText(p + mContext.getString(R.string.per));
                } catch (Exception e) {

                }
            }
            String type = bean.getType();
            // Status 1 hides the button whatever the type; otherwise it appears only for price
            // rows.
            if (bean.getStatus() == 1) {
                tx_finish.setVisibility(View.GONE);
            } else {
                if (!TextUtils.isEmpty(type) && type.equals("price")) {
                    tx_finish.setVisibility(View.VISIBLE);
                    tx_finish.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (callback != null)
                                callback.up_pay();
                        }
                    });
                } else {
                    tx_finish.setVisibility(View.GONE);
                }
            }

        }
    }

    @Override
    public int getLayoutResId(int type) {
        return R.layout.up_level_item;
    }


    public void setCallback(UP_level_callback callback) {
        this.callback = callback;
    }

    /**
     * Implemented by the host to handle a tap on a price row's button.
     */
    public interface UP_level_callback {
        void up_pay();
    }
}
