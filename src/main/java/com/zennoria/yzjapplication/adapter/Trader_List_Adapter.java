/*
 * Marks one trader row in trader_item as chosen. Each row shows a nickname and address plus a
 * check or uncheck image. By default the checked row is the one whose order equals
 * userConfig.trader_order, or, when that is empty, any row with an empty order. After refreView(p,
 * true), only the row at position p is checked instead.
 */
package com.zennoria.yzjapplication.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.base.CommonViewHolder;
import com.zennoria.yzjapplication.base.MyBaseAdapter;
import com.zennoria.yzjapplication.bean.Trader_ListBean;
import com.zennoria.yzjapplication.bean.UserConfig;

import java.util.List;

public class Trader_List_Adapter extends MyBaseAdapter<Trader_ListBean.DataBean> {
    private int pos;
    private boolean isrefre=false;

    private UserConfig userConfig;

    public Trader_List_Adapter(Context context, List<Trader_ListBean.DataBean> list) {
        mContext=context;
        datas=list;
        userConfig = UserConfig.instance();
    }
    /**
     * Only stores the choice; the caller has to refresh the list before the rows redraw.
     */
    public void refreView(int p,boolean refre){
        pos=p;
        isrefre=refre;
    }
    @Override
    public void setView(CommonViewHolder holder, int position) {
        Trader_ListBean.DataBean dataBean =datas.get(position);
        if (dataBean!=null){
            ImageView img_tip=holder.getView(R.id.img_tip,ImageView.class);
            holder.getView(R.id.tx_name,TextView.class).setText(dataBean.getNickname());
            holder.getView(R.id.tx_address,TextView.class).setText(dataBean.getAddress());
            String order = dataBean.getOrder();
            // With trader_order "12" and rows whose orders are "", "12" and "7", only the second
            // row is checked.
            if (!TextUtils.isEmpty(userConfig.trader_order)){
                if (!TextUtils.isEmpty(order)){
                    if (userConfig.trader_order.equals(order)){
                        img_tip.setImageResource(R.mipmap.ic_check_s);
                    }else
                        img_tip.setImageResource(R.mipmap.ic_uncheck_s);
                }else {
                    img_tip.setImageResource(R.mipmap.ic_uncheck_s);
                }
            }else {
                if (TextUtils.isEmpty(order)){
                    img_tip.setImageResource(R.mipmap.ic_check_s);
                }else
                    img_tip.setImageResource(R.mipmap.ic_uncheck_s);

            }
            // A pending selection overrides the saved order. After refreView(2, true), the third
            // row alone shows the check.
            if (isrefre){
                if (pos==position){
                    img_tip.setImageResource(R.mipmap.ic_check_s);
                }else {
                    img_tip.setImageResource(R.mipmap.ic_uncheck_s);
                }

            }
        }
    }

    @Override
    public int getLayoutResId(int type) {
        return R.layout.trader_item;
    }


}
