/*
 * Lists profit records, each showing a label chosen from the record's ctype, its creation time and
 * its commission prefixed by a localized string. updateUi replaces the list and refreshes the
 * view. addData appends to that same list and also refreshes.
 */
package com.zennoria.yzjapplication.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.base.CommonViewHolder;
import com.zennoria.yzjapplication.base.MyBaseAdapter;
import com.zennoria.yzjapplication.bean.ProfitinfoBean;

import java.util.List;

public class BalanceAdapter extends MyBaseAdapter<ProfitinfoBean.DataBeanX.DataBean> {
    public BalanceAdapter(Context context){
        mContext=context;
    }

    public void updateUi(List<ProfitinfoBean.DataBeanX.DataBean> dataBeans) {
        // Keeps the caller's list itself, so later addData calls grow the caller's list too.
        this.datas=dataBeans;
        notifyDataSetChanged();
    }

    public void addData(List<ProfitinfoBean.DataBeanX.DataBean> dataBeans) {
        // Needs a list already set by updateUi, and that list must support addAll.
        this.datas.addAll(dataBeans);
        notifyDataSetChanged();
    }


    public void setView(CommonViewHolder holder, int position) {

        ProfitinfoBean.DataBeanX.DataBean dataBean=datas.get(position);
        if(dataBean!=null){
            // Default label: a null, empty or unrecognised ctype leaves the name view blank.
            String type="";
            String ct_type=dataBean.getCtype();
            if(!TextUtils.isEmpty(ct_type)){

                switch (ct_type){
                    case "money":
                        type="用户分佣";
                        break;
                    case "partner_money":
                        type="运营者分成";
                        break;
                    case "leader_money":
                        type="军团长分成";
                        break;
                }

            }

            holder.getView(R.id.tx_name, TextView.class).setText(type);
            holder.getView(R.id.tx_time,TextView.class).setText(dataBean.getCreatetime());
            // The add string and the commission are joined with no separator.
            holder.getView(R.id.tx_add,TextView.class).setText(mContext.getString(R.string.add)+dataBean.getCommission());
        }
    }

    @Override
    public int getLayoutResId(int type) {
        return R.layout.balance_item;
    }
}
