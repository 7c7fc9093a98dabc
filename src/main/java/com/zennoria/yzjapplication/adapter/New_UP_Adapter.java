/*
 * Upgrade-level task list where each row shows a level title, a grid of info items, a nested task
 * list and a finish button. Nested G_Adapter and UpAdapter instances are rebuilt on each bind from
 * the bean. The finish button is enabled only when total_progress contains 100, and a tap hands
 * the bean to UpCallBack_Util.set_finish. The optional level_id_dl hides the action area and the
 * button on the row whose level matches it, and clean empties the list and refreshes the view.
 */
package com.zennoria.yzjapplication.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.base.CommonViewHolder;
import com.zennoria.yzjapplication.base.MyBaseAdapter;
import com.zennoria.yzjapplication.bean.Up_Bean;
import com.zennoria.yzjapplication.custom.MyGridview;
import com.zennoria.yzjapplication.custom.MyList;
import com.zennoria.yzjapplication.interface_callback.UpCallBack_Util;

import java.util.List;

public class New_UP_Adapter extends MyBaseAdapter<Up_Bean.DataBean> {
    /**
     * Level id compared against each row; when it is null or empty, every row shows its actions.
     */
    private String level_id_dl;
    public New_UP_Adapter(Context mContext, List<Up_Bean.DataBean> datas) {
        this.mContext = mContext;
        this.datas = datas;
    }

    public New_UP_Adapter(Context mContext,List<Up_Bean.DataBean> datas, String level_id_dl) {
        this.mContext = mContext;
        this.datas = datas;
        this.level_id_dl = level_id_dl;
    }

    /**
     * Clears the list passed to the constructor itself, so the caller's list is emptied as well.
     */
    public void clean() {
        datas.clear();
        notifyDataSetChanged();
    }

    @Override
    public void setView(CommonViewHolder viewHolder, int position) {
        Up_Bean.DataBean created_bean = datas.get(position);
        if (created_bean != null) {
            TextView tx_txt = viewHolder.getView(R.id.tx_txt, TextView.class);
            TextView tx_finish = viewHolder.getView(R.id.tx_finish, TextView.class);
            MyGridview gridView = viewHolder.getView(R.id.gridview, MyGridview.class);
            MyList listView = viewHolder.getView(R.id.listView, MyList.class);
            RelativeLayout rel_do = viewHolder.getView(R.id.rel_do, RelativeLayout.class);
            tx_txt.setText(created_bean.getTitle());

            List<Up_Bean.DataBean.InfoBean> infoBeanList = created_bean.getInfo();
            // When info or list is empty, the adapter is cleared, so a recycled row shows
            // no items from another row.
            if (infoBeanList != null && infoBeanList.size() > 0) {
                G_Adapter g_adapter = new G_Adapter(mContext, infoBeanList);
                gridView.setAdapter(g_adapter);
            } else {
                gridView.setAdapter(null);
            }

            List<Up_Bean.DataBean.ListBean> list_all = created_bean.getList();
            String level_id = created_bean.getLevel_id();
            if (list_all != null && list_all.size() > 0) {
                // The nested adapter receives the row's level id along with its tasks.
                UpAdapter adapter = new UpAdapter(mContext, list_all,level_id);
                listView.setAdapter(adapter);
            } else {
                listView.setAdapter(null);
            }

            String pro = created_bean.getTotal_progress();
            if (!TextUtils.isEmpty(pro)) {
                // contains matches any text with 100 in it, such as "100" or "100%", while "99"
                // goes to the gray disabled state.
                if (pro.contains("100") || pro.equals("100")) {
                    tx_finish.setBackgroundResource(R.drawable.oval_red_bg);
                    tx_finish.setEnabled(true);
                    // A new listener is attached each time the button is enabled. The disabled
                    // branches keep the old listener, but setEnabled(false) stops it from firing
                    // on taps.
                    tx_finish.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The listener captures this row's bean, so a tap finishes the level
                            // shown in that row.
                            UpCallBack_Util.set_finish(created_bean);
                        }
                    });
                } else {
                    tx_finish.setBackgroundResource(R.drawable.task_gray_bg);
                    tx_finish.setEnabled(false);
                }

            } else {
                tx_finish.setBackgroundResource(R.drawable.task_gray_bg);
                tx_finish.setEnabled(false);
            }

            // With level_id_dl set, only the row matching it hides rel_do and tx_finish:
            // level_id_dl "3" hides them on the level "3" row and shows them on every other row.
            if (!TextUtils.isEmpty(level_id_dl)) {
                //判断当前等级显示
                if (level_id_dl.equals(created_bean.getLevel_id())) {
                    rel_do.setVisibility(View.GONE);
                    tx_finish.setVisibility(View.GONE);
                } else {
                    rel_do.setVisibility(View.VISIBLE);
                    tx_finish.setVisibility(View.VISIBLE);
                }
            } else {
                rel_do.setVisibility(View.VISIBLE);
                tx_finish.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public int getLayoutResId(int viewType) {
        return R.layout.new_up_item;
    }
}
