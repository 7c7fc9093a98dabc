/*
 * Binds JD or Pinduoduo product entries into "item" rows through MyBaseAdapter's setView and
 * CommonViewHolder. The platform code given to the constructor picks the same logo for every row.
 * Prices are shown as received with a yen-sign prefix, and the list price is struck through.
 */
package com.zennoria.yzjapplication.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.base.CommonViewHolder;
import com.zennoria.yzjapplication.base.MyBaseAdapter;
import com.zennoria.yzjapplication.bean.JDPDD_Bean;
import com.zennoria.yzjapplication.net_http.Image_load;

import java.util.List;

public class Gridview_JdPdd_Adapter extends MyBaseAdapter<JDPDD_Bean.DataBean> {

    /**
     * Set once at construction and applied to every row, so one adapter instance serves a single
     * platform.
     */
    private String the_code;

    public Gridview_JdPdd_Adapter(Context context, List<JDPDD_Bean.DataBean> list, String code) {
        this.mContext = context;
        this.datas = list;
        this.the_code = code;
    }

    @Override
    public void setView(CommonViewHolder holder, int position) {
        JDPDD_Bean.DataBean data = datas.get(position);
        if (data != null) {
            Image_load.loadImg_new(mContext, data.getPicUrl(), holder.getView(R.id.img, ImageView.class), 10);
            holder.getView(R.id.tx_title, TextView.class).setText(data.getSkuName());
            // "jd" picks the JD logo and any other non-empty code picks Pinduoduo. A null or empty
            // code leaves whatever logo the row already shows.
            if (!TextUtils.isEmpty(the_code)) {
                if (the_code.equals("jd")) {
                    holder.getView(R.id.img_small_icon, ImageView.class).setImageResource(R.mipmap.logo_home_jd);
                } else {
                    holder.getView(R.id.img_small_icon, ImageView.class).setImageResource(R.mipmap.logo_home_pindd);
                }
            }
            holder.getView(R.id.tx_money, TextView.class).setText("\u00A5" + data.getWlPrice_after());
            holder.getView(R.id.tx_old_price, TextView.class).setText("\u00A5" + data.getWlPrice());
            // Flags are replaced on each bind, keeping the list price struck through and
            // anti-aliased.
            holder.getView(R.id.tx_old_price, TextView.class).getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        }
    }

    @Override
    public int getLayoutResId(int type) {
        return R.layout.item;
    }
}
