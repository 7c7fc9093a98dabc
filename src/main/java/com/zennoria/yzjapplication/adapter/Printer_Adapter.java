/*
 * Shows printers (Printer_Bean.DataBean) in swipeable printer_item rows with logo, name and model,
 * where a delete icon hands the bean to the registered Shop_Focus_Callback. The Set of
 * SwipeListLayout passed in is shared with the caller and holds the rows currently swiped open.
 * Each row's MyOnSlipStatusListener closes the others when that row opens. setData replaces the
 * list and addData appends without refreshing, while remove and clean refresh at once.
 */
package com.zennoria.yzjapplication.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.base.CommonViewHolder;
import com.zennoria.yzjapplication.base.MyBaseAdapter;
import com.zennoria.yzjapplication.bean.Printer_Bean;
import com.zennoria.yzjapplication.bean.Shop_Bean;
import com.zennoria.yzjapplication.custom.SwipeListLayout;
import com.zennoria.yzjapplication.net_http.Image_load;

import java.util.List;
import java.util.Set;

/**
 * 打印机列表
 */
public class Printer_Adapter extends MyBaseAdapter<Printer_Bean.DataBean> {
    /**
     * Owned by the caller; every bound row's listener reads and changes this same set.
     */
    private Set<SwipeListLayout> sets;

    public Printer_Adapter(Context context, Set<SwipeListLayout> sets) {
        this.mContext = context;
        this.sets = sets;
    }

    public void setData(List<Printer_Bean.DataBean> dataBeanList) {
        this.datas = dataBeanList;
    }

    public void addData(List<Printer_Bean.DataBean> dataBeanList) {
        // Appends into the current list, so setData must have supplied one first; the views are
        // not refreshed here.
        this.datas.addAll(dataBeanList);
    }

    public void remove(Shop_Bean.DataBeanX.DataBean dataBean) {
        this.datas.remove(dataBean);
        notifyDataSetChanged();
    }


    public void clean() {
        this.datas.clear();
        notifyDataSetChanged();
    }

    @Override
    public void setView(CommonViewHolder holder, int position) {
        final Printer_Bean.DataBean bean = datas.get(position);
        if (bean != null) {
            ImageView img_icon = holder.getView(R.id.img_icon, ImageView.class);
            Image_load.loadImg(mContext, bean.getLogo(), img_icon, 12);
            holder.getView(R.id.name, TextView.class).setText(bean.getName());
            // The model follows the pri_sn label text; for example, a label "No." and model "A1"
            // give "No.A1".
            holder.getView(R.id.order, TextView.class).setText(mContext.getString(R.string.pri_sn) + bean.getPr_model());
            ImageView img_delete=holder.getView(R.id.img_delete, ImageView.class);
            img_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // With no callback set the delete tap does nothing; the adapter itself never
                    // drops the row, the callback decides.
                    if (callback != null)
                        callback.item_deleter(bean);
                }
            });

            SwipeListLayout sll_main=holder.getView(R.id.sll_main, SwipeListLayout.class);
            // A new listener is attached on every bind, so each listener holds the layout of the
            // row it was bound with.
            sll_main.setOnSwipeStatusListener(new MyOnSlipStatusListener(sll_main));
        }
    }

    @Override
    public int getLayoutResId(int type) {
        return R.layout.printer_item;
    }


    private Shop_Focus_Callback callback;

    public void setCallback(Shop_Focus_Callback cb) {
        this.callback = cb;
    }


    public interface Shop_Focus_Callback {
        void item_deleter(Printer_Bean.DataBean dataBean);
    }
 class MyOnSlipStatusListener implements SwipeListLayout.OnSwipeStatusListener {

        private SwipeListLayout slipListLayout;

        public MyOnSlipStatusListener(SwipeListLayout slipListLayout) {
            this.slipListLayout = slipListLayout;
        }

        @Override
        public void onStatusChanged(SwipeListLayout.Status status) {
            // On Open, every layout already in the set is closed with animation and dropped before
            // this one is added, so the set ends up holding just the newly opened row.
            if (status == SwipeListLayout.Status.Open) {
                //若有其他的item的状态为Open，则Close，然后移除
                if (sets.size() > 0) {
                    for (SwipeListLayout s : sets) {
                        s.setStatus(SwipeListLayout.Status.Close, true);
                        sets.remove(s);
                    }
                }
                sets.add(slipListLayout);
            } else {
                // Any other status removes this row from the set; a row not in the set leaves it
                // unchanged.
                if (sets.contains(slipListLayout))
                    sets.remove(slipListLayout);
            }
        }

        @Override
        public void onStartCloseAnimation() {

        }

        @Override
        public void onStartOpenAnimation() {

        }
    }

}
