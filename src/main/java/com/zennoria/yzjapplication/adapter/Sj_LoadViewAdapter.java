/*
 * Shows card entries in rows of sj_card_item, with getLayoutResId and setView giving MyBaseAdapter
 * one layout for every row and the binding for each row. Each row prints the card number,
 * password, batch number and score, colours the status text by status code, and on tap passes a
 * two-line text of number and password to TUtils.copy_token. The data list is set by getList,
 * extended by addList and emptied by clean.
 */
package com.zennoria.yzjapplication.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.base.CommonViewHolder;
import com.zennoria.yzjapplication.base.MyBaseAdapter;
import com.zennoria.yzjapplication.bean.SJ_jf_CardBean;
import com.zennoria.yzjapplication.tools.TUtils;

import java.util.List;

public class Sj_LoadViewAdapter extends MyBaseAdapter<SJ_jf_CardBean.DataBeanX.DataBean> {

    public Sj_LoadViewAdapter(Context context) {
        this.mContext = context;
    }

    /**
     * Stores the given list reference itself; like addList and clean, it triggers no refresh here.
     */
    public void getList(List<SJ_jf_CardBean.DataBeanX.DataBean> list) {
        this.datas = list;
    }

    /**
     * Appends in place to the stored list, so a list handed to getList is extended as well.
     */
    public void addList(List<SJ_jf_CardBean.DataBeanX.DataBean> list) {
        this.datas.addAll(list);
    }

    public void clean() {
        // Tolerates a null list, which getList can store.
        if (datas != null) {
            datas.clear();
        }
    }

    @Override
    public int getLayoutResId(int type) {
        return R.layout.sj_card_item;
    }

    @Override
    public void setView(CommonViewHolder holder, int position) {
        SJ_jf_CardBean.DataBeanX.DataBean dataBean = datas.get(position);
        if (dataBean != null) {
            // The tx_card_code view shows the password and the tx_card_pwd view shows the batch
            // number, each after its own string prefix.
            holder.getView(R.id.tx_card_num, TextView.class).setText(mContext.getString(R.string.card_number_p) + dataBean.getCard_num());
            holder.getView(R.id.tx_card_code, TextView.class).setText(mContext.getString(R.string.card_number_psw) + dataBean.getCard_pwd());
            holder.getView(R.id.tx_card_pwd, TextView.class).setText(mContext.getString(R.string.card_number_s) + dataBean.getBatch_num());
            // The score comes first with the jf string after it, unlike the prefixed texts above.
            holder.getView(R.id.tx_page, TextView.class).setText(dataBean.getScore() + mContext.getString(R.string.jf));

            TextView tx_the_state = holder.getView(R.id.tx_the_state, TextView.class);
            tx_the_state.setText(dataBean.getC_status());
            String sta = dataBean.getStatus();
            if (!TextUtils.isEmpty(sta)) {
                // Status "3" or "4" colours the state red, and any other non-empty status colours
                // it green. An empty status gets the layout's plain colour.
                if (sta.equals("3") || sta.equals("4")) {
                    tx_the_state.setTextColor(mContext.getResources().getColor(R.color.err));
                } else {
                    tx_the_state.setTextColor(mContext.getResources().getColor(R.color.green_co));
                }
            } else {
                tx_the_state.setTextColor(mContext.getResources().getColor(R.color.gray_new_del));
            }

            // Number and password are read at bind time and captured by the listener, so a tap
            // uses the values of the row it was bound to.
            String num = dataBean.getCard_num();
            String pwd = dataBean.getCard_pwd();
            holder.getView(R.id.lin_root, LinearLayout.class).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Builds two lines: the dh_link_no label with the card number, a newline, then
                    // the dh_link_pw label with the password.
                    String str = mContext.getResources().getString(R.string.dh_link_no) + num + "\n" +
                            mContext.getResources().getString(R.string.dh_link_pw) + pwd;
                    TUtils.copy_token(str, mContext);
                }
            });
        }
    }
}
