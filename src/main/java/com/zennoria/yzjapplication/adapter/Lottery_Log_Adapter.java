/*
 * Binds each lottery record to a row of the lottery_log_item layout: icon, title and time, plus an
 * action button whose visibility comes from the record's ctype and whose look and enabled state
 * come from its status. A click on that button either hands the record to the Lottery_get listener
 * (ctype "3") or opens Lottery_SJ_MsgActivity with the record as the "dataBean" extra (ctype "4");
 * other types do nothing.
 */
package com.zennoria.yzjapplication.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.activity.Lottery_SJ_MsgActivity;
import com.zennoria.yzjapplication.base.CommonViewHolder;
import com.zennoria.yzjapplication.base.MyBaseAdapter;
import com.zennoria.yzjapplication.bean.Lottery_Log_Bean;
import com.zennoria.yzjapplication.net_http.Image_load;

import java.util.List;

public class Lottery_Log_Adapter extends MyBaseAdapter<Lottery_Log_Bean> {

    private Lottery_get lottery_get;


    public Lottery_Log_Adapter(Context context) {
        mContext = context;
    }

    /**
     * Keeps the given list itself and does not refresh the view; addData later appends into this
     * same list, so it must be non-null and modifiable.
     */
    public void setData(List<Lottery_Log_Bean> list) {
        datas = list;
    }

    public void addData(List<Lottery_Log_Bean> list) {
        datas.addAll(list);
    }

    @Override
    public void setView(CommonViewHolder holder, int position) {
        final Lottery_Log_Bean dataBean = datas.get(position);
        if (dataBean != null) {
            Image_load.loadImg(mContext, dataBean.getIcon(), holder.getView(R.id.img, ImageView.class), 10);
            holder.getView(R.id.name, TextView.class).setText(dataBean.getTitle());
            holder.getView(R.id.time, TextView.class).setText(dataBean.getCreate_at());
            TextView finish = holder.getView(R.id.finish, TextView.class);
            final String ctype = dataBean.getCtype();
            String status = dataBean.getStatus();
            // Types "1" and "2" hide the button but keep its space; an empty ctype leaves the
            // visibility as the recycled row had it.
            if (!TextUtils.isEmpty(ctype)) {
                if (ctype.equals("1") || ctype.equals("2")) {
                    finish.setVisibility(View.INVISIBLE);
                } else {
                    finish.setVisibility(View.VISIBLE);
                }
            }
            // Status "0" shows an enabled back_money button; any other non-empty status shows
            // back_money_get on the unselected background, disabled so it takes no clicks.
            if (!TextUtils.isEmpty(status)) {
                if (status.equals("0")) {
                    finish.setBackgroundResource(R.drawable.sel_bg);
                    finish.setText(mContext.getString(R.string.back_money));
                    finish.setEnabled(true);
                } else {
                    finish.setBackgroundResource(R.drawable.sel_un_bg);
                    finish.setText(mContext.getString(R.string.back_money_get));
                    finish.setEnabled(false);
                }
            }
            // A new listener is set on every bind so a recycled row acts on the record it now
            // shows, not an earlier one.
            finish.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    if (!TextUtils.isEmpty(ctype)) {
                        if (ctype.equals("3")) {
                            if (lottery_get != null) {
                                lottery_get.get(dataBean);
                            }
                        } else if (ctype.equals("4")) {
                            mContext.startActivity(new Intent(mContext, Lottery_SJ_MsgActivity.class).putExtra("dataBean", dataBean));
                        }
                    }
                }
            });


        }
    }

    @Override
    public int getLayoutResId(int i) {
        return R.layout.lottery_log_item;
    }


    public interface Lottery_get {
        void get(Lottery_Log_Bean logBean);
    }

    /**
     * Without a listener, type "3" clicks are ignored.
     */
    public void setLottery_get(Lottery_get lottery_get) {
        this.lottery_get = lottery_get;
    }
}
