/*
 * Lists prize goods and lets the user pick a single one and type its win probability. setSel
 * records the chosen position and rebinds every row. The chosen row gets a checked icon and an
 * editable probability field, and every other row is unchecked with an empty, disabled field.
 * Typed text is written straight back into that row's bean by a TextWatcher. Taps on the check
 * icon only report the position through Lottery_sel_callback, so the receiver must call setSel to
 * move the selection.
 */
package com.zennoria.yzjapplication.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.base.CommonViewHolder;
import com.zennoria.yzjapplication.base.MyBaseAdapter;
import com.zennoria.yzjapplication.bean.Prize_Goods_bean;
import com.zennoria.yzjapplication.net_http.Image_load;

import java.util.List;

/**
 * 奖品选择
 */
public class LotteryGoods_Adapter extends MyBaseAdapter<Prize_Goods_bean.DataBean> {
    private Lottery_sel_callback callback;

    public LotteryGoods_Adapter(Context context) {
        mContext = context;
    }

    public void setData(List<Prize_Goods_bean.DataBean> list_host) {
        datas = list_host;
    }

    /**
     * -1 means no row is selected, since no position equals it.
     */
    private int postion_sel = -1;

    public void setSel(int pos) {
        postion_sel = pos;
        // Rebinding all rows is what moves the checked icon and enabled field from the old row to
        // the new one.
        notifyDataSetChanged();
    }

    @Override
    public void setView(CommonViewHolder holder, final int position) {
        final Prize_Goods_bean.DataBean dataBean = datas.get(position);
        if (dataBean != null) {
            final ImageView img_sel = holder.getView(R.id.img_sel, ImageView.class);
            Image_load.loadImg(mContext, dataBean.getPic(), holder.getView(R.id.icon, ImageView.class), 10);
            holder.getView(R.id.tx_title, TextView.class).setText(dataBean.getTitle());
            holder.getView(R.id.yuan_money, TextView.class).setText(dataBean.getPrice());
            final EditText edit_per = holder.getView(R.id.edit_per, EditText.class);
            final TextView tx_zj = holder.getView(R.id.tx_zj, TextView.class);
            final TextView tx_per = holder.getView(R.id.tx_per, TextView.class);

            // The previous bind's watcher is kept as the EditText's tag, so it can be found and
            // detached here.
            Object oldWatcher = edit_per.getTag();
            if (oldWatcher instanceof TextWatcher) {
                edit_per.removeTextChangedListener((TextWatcher) oldWatcher);
            }

            dataBean.getStatus();
            String probability = dataBean.getProbability();
            if (postion_sel == position) {
                img_sel.setImageResource(R.mipmap.ic_check_s);
                edit_per.setEnabled(true);
                // setText runs while no watcher is attached, so filling or clearing the field
                // never writes back into any bean.
                edit_per.setText(probability);
                tx_zj.setTextColor(mContext.getResources().getColor(R.color.gpld_cj));
                tx_per.setTextColor(mContext.getResources().getColor(R.color.gpld_cj));
            } else {
                img_sel.setImageResource(R.mipmap.ic_uncheck_s);
                edit_per.setEnabled(false);
                edit_per.setText("");
                tx_zj.setTextColor(mContext.getResources().getColor(R.color.gray_new_del));
                tx_per.setTextColor(mContext.getResources().getColor(R.color.gray_new_del));
            }
            // The watcher from the previous bind is removed above, so a recycled EditText only
            // writes into the bean of the row it currently shows.
            TextWatcher watcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void afterTextChanged(Editable editable) {
                    if (editable != null) {
                        String tx = editable.toString();
                        // Empty text is ignored, so erasing the field keeps the bean's last
                        // probability instead of storing an empty string.
                        if (!TextUtils.isEmpty(tx)) {
                            dataBean.setProbability(tx);
                        }
                    }
                }
            };
            edit_per.addTextChangedListener(watcher);
            // Stored so that the next bind of this recycled view can remove this watcher first.
            edit_per.setTag(watcher);
            img_sel.setTag(position);
            img_sel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The position comes from the tag at click time, so a recycled icon reports
                    // the row it currently displays.
                    int tag = (int) view.getTag();
                    if (callback != null) {
                        callback.on_sel(tag);
                    }
                }
            });
        }
    }

    public void setCallback(Lottery_sel_callback cb_host) {
        this.callback = cb_host;
    }

    @Override
    public int getLayoutResId(int viewType) {
        return R.layout.prize_goods_item;
    }

    public interface Lottery_sel_callback {
        void on_sel(int post);
    }
}
