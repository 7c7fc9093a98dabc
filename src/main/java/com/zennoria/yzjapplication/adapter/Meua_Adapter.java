/*
 * Binds rows where each row is a list of up to two option beans, shown as a left item and an
 * optional right item, and forwards taps on either to a registered callback. setView stores each
 * bean's rule, utype and play title as view tags on the text view that will be tapped. onClick
 * reads those tags back and passes them to the callback, so no position lookup is needed at click
 * time. setCoupon_Utype_Callback has to be called before any tap reaches onClick, because onClick
 * calls the callback directly.
 */
package com.zennoria.yzjapplication.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.base.CommonViewHolder;
import com.zennoria.yzjapplication.base.MyBaseAdapter;
import com.zennoria.yzjapplication.bean.Utypeoption_Bean;
import com.zennoria.yzjapplication.net_http.Image_load;

import java.util.List;

public class Meua_Adapter extends MyBaseAdapter<List<Utypeoption_Bean.DataBean>> implements View.OnClickListener {
    /**
     * Receiver of tap events, assigned through setCoupon_Utype_Callback.
     */
    private Coupon_Utype_Callback callback;



    public Meua_Adapter(Context mContext,List<List<Utypeoption_Bean.DataBean>> datas) {
        this.datas = datas;
        this.mContext = mContext;
    }

    /**
     * Only swaps the list reference; no refresh is triggered here, so the caller has to notify the
     * list view itself.
     */
    public void setData(List<List<Utypeoption_Bean.DataBean>> datas) {
        this.datas = datas;
    }

    @Override
    public void setView(CommonViewHolder viewHolder, int position) {
        // Each row is an inner list. Index 0 fills the name side and index 1, when present, fills
        // the title side. A null or empty inner list leaves the recycled row untouched.
        List<Utypeoption_Bean.DataBean> meua_list = datas.get(position);
        if (meua_list != null && meua_list.size() >0) {
            RelativeLayout rel_title = viewHolder.getView(R.id.rel_title,RelativeLayout.class);
            TextView tx_name = viewHolder.getView(R.id.tx_name,TextView.class);
            TextView tx_title = viewHolder.getView(R.id.tx_title,TextView.class);
            ImageView img_name = viewHolder.getView(R.id.img_name,ImageView.class);
            ImageView img_title = viewHolder.getView(R.id.img_title,ImageView.class);
            Utypeoption_Bean.DataBean bean_one = meua_list.get(0);
            if (bean_one != null) {
                Image_load.loadImg(mContext,bean_one.getPic(),img_name);
                String utype = bean_one.getUtype();
                String paly_rule = bean_one.getPaly_rule();
                // The three tag ids keep rule, utype and title on the view itself, so onClick can
                // recover them for whichever row was tapped, even after recycling.
                tx_name.setTag(R.id.tag_first,paly_rule);
                tx_name.setTag(R.id.tag_second,utype);
                tx_name.setTag(R.id.tag_three,bean_one.getPlay_title());
                tx_name.setOnClickListener(this);
            }

            // Only a row of exactly two entries shows the second panel. A one-entry row hides
            // rel_title so a recycled view shows no stale right item, and so does a row of three,
            // which displays only its first bean.
            if (meua_list.size() == 2) {
                Utypeoption_Bean.DataBean bean_two = meua_list.get(1);
                if (bean_two != null) {
                    rel_title.setVisibility(View.VISIBLE);
                    Image_load.loadImg(mContext,bean_two.getPic(),img_title);
                    String utype_two = bean_two.getUtype();
                    String paly_rule = bean_two.getPaly_rule();
                    tx_title.setTag(R.id.tag_first,paly_rule);
                    tx_title.setTag(R.id.tag_second,utype_two);
                    tx_title.setTag(R.id.tag_three,bean_two.getPlay_title());
                    tx_title.setOnClickListener(this);
                }
            } else {
                rel_title.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public int getLayoutResId(int viewType) {
        return R.layout.meua_item_lm;
    }

    @Override
    public void onClick(View view) {
        // Both text views share this handler; the tags written in setView identify which bean was
        // tapped.
        switch (view.getId()) {
            case R.id.tx_name:
            case R.id.tx_title:
                String paly_rule = (String) view.getTag(R.id.tag_first);
                String utype = (String) view.getTag(R.id.tag_second);
                String title = (String) view.getTag(R.id.tag_three);
                callback.utype_callback(paly_rule,utype,title);
                break;
        }
    }

    public interface Coupon_Utype_Callback {
        void utype_callback(String paly_rule,String utype,String title);
    }

    public void setCoupon_Utype_Callback(Coupon_Utype_Callback callback) {
        this.callback = callback;
    }
}
