/*
 * Binds card entries from CardInfo_Bean into card_page_item rows through MyBaseAdapter. Each row
 * shows the trader name, the creation time after a label string, the shop amount after a currency
 * string, and a round icon. Callers hand over a list with setData and extend it with addData, and
 * neither call refreshes the view. A click on a view whose id is state becomes a CP_CallBack.setSN
 * call carrying two string tags read from that view.
 */
package com.zennoria.yzjapplication.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.base.CommonViewHolder;
import com.zennoria.yzjapplication.base.MyBaseAdapter;
import com.zennoria.yzjapplication.bean.CardInfo_Bean;
import com.zennoria.yzjapplication.custom.CircleImageView;
import com.zennoria.yzjapplication.net_http.Image_load;

import java.util.List;

public class Card_PageAdapter extends MyBaseAdapter<CardInfo_Bean.DataBean> implements View.OnClickListener {

    public Card_PageAdapter(Context context) {
        this.mContext = context;
    }

    public void setData(List<CardInfo_Bean.DataBean> list) {
        this.datas = list;
    }

    /**
     * Appends into the list last passed to setData, so the caller's own list changes too. setData
     * has to be called first.
     */
    public void addData(List<CardInfo_Bean.DataBean> list) {
        this.datas.addAll(list);
    }

    @Override
    public void setView(CommonViewHolder holder, int position) {
        CardInfo_Bean.DataBean dataBean = datas.get(position);
        if (dataBean != null) {
            holder.getView(R.id.nick_name, TextView.class).setText(dataBean.getTrader());
            holder.getView(R.id.time, TextView.class).setText(mContext.getResources().getString(R.string.date_creat) + dataBean.getCreate_time());
            holder.getView(R.id.tx_quan, TextView.class).setText(mContext.getResources().getString(R.string.yuan_) + dataBean.getShop_money());
            CircleImageView img_circle = holder.getView(R.id.img_circle, CircleImageView.class);
            Image_load.loadImg(mContext, dataBean.getIcon(), img_circle);
        }
    }

    @Override
    public int getLayoutResId(int type) {
        return R.layout.card_page_item;
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.state) {
            // Both tags must hold Strings; a tag of any other type fails the cast with a
            // ClassCastException.
            String sn = (String) view.getTag(R.id.tag_first);
            String title = (String) view.getTag(R.id.tag_second);
            if (callBack != null) {
                callBack.setSN(sn, title);
            }
        }
    }

    private CP_CallBack callBack;

    public interface CP_CallBack {
        void setSN(String sn, String title);
    }

    public void setCallBack(CP_CallBack callBack) {
        this.callBack = callBack;
    }
}
