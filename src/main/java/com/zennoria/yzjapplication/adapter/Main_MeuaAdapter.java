/*
 * Fills meua_item_page rows with each category's name and fitted image. On tap it opens
 * Meua_Cat_CommodyActivity for that category, passing on the type and market codes this adapter
 * was built with.
 */
package com.zennoria.yzjapplication.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.activity.Meua_Cat_CommodyActivity;
import com.zennoria.yzjapplication.base.CommonViewHolder;
import com.zennoria.yzjapplication.base.MyBaseAdapter;
import com.zennoria.yzjapplication.bean.TBbean;
import com.zennoria.yzjapplication.net_http.Image_load;

import java.util.List;

public class Main_MeuaAdapter extends MyBaseAdapter<TBbean.DataBean> {


    /**
     * Set only by the four-argument constructor; with the other constructors both are null and are
     * passed on as null extras.
     */
    private String market_code, type_code;

    public Main_MeuaAdapter(Context context) {
        this.mContext = context;
    }

    public Main_MeuaAdapter(Context mContext, List<TBbean.DataBean> tBbean) {
        this.mContext = mContext;
        this.datas = tBbean;
    }

    public Main_MeuaAdapter(Context mContext, List<TBbean.DataBean> tBbean, String type_code, String market_code) {
        this.mContext = mContext;
        this.datas = tBbean;
        this.type_code = type_code;
        this.market_code = market_code;
    }

    /**
     * Replaces the list reference without refreshing the view.
     */
    public void setData(List<TBbean.DataBean> datas) {
        this.datas = datas;
    }


    @Override
    public void setView(CommonViewHolder holder, int position) {
        final TBbean.DataBean dataBean = datas.get(position);
        // If the item is null the row keeps the text, image and listener it had before.
        if (dataBean != null) {
            holder.getView(R.id.tx_title, TextView.class).setText(dataBean.getName());
            Image_load.loadImg_fit(mContext, dataBean.getImage(), holder.getView(R.id.img, ImageView.class));
            holder.getView(R.id.lin_roll, LinearLayout.class).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        // The category name goes out under "the_code" alongside its cid; any
                        // exception while starting the activity is caught and the tap does
                        // nothing.
                        mContext.startActivity(new Intent(mContext, Meua_Cat_CommodyActivity.class).putExtra("the_code", dataBean.getName()).putExtra("cid", dataBean.getCid()).putExtra("market_code", market_code).putExtra("type_code", type_code));
                    } catch (Exception e) {

                    }

                }
            });
        }

    }


    @Override
    public int getLayoutResId(int i) {
        return R.layout.meua_item_page;
    }
}
