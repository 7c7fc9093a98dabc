/*
 * Menu entries that each show a name and an icon and, when tapped, pass the entry's URL to a
 * Meua_CallBack. setView stores the URL as the plain tag of the rel_toll container and registers
 * the adapter itself as its click listener. onClick reads the tag back and calls meua_do only when
 * the URL is non-empty and a callback has been set.
 */
package com.zennoria.yzjapplication.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.base.CommonViewHolder;
import com.zennoria.yzjapplication.base.MyBaseAdapter;
import com.zennoria.yzjapplication.bean.Meua_ListBean;
import com.zennoria.yzjapplication.net_http.Image_load;

import java.util.List;

public class My_Meua_Adapter extends MyBaseAdapter<Meua_ListBean>  implements View.OnClickListener{
    /**
     * Public, but normally assigned through setMeua_CallBack; while it is null, taps are ignored.
     */
    public Meua_CallBack callBack;
    public My_Meua_Adapter(Context mContext,List<Meua_ListBean> datas) {
        this.mContext = mContext;
        this.datas = datas;
    }

    public void setData(List<Meua_ListBean> datas) {
        this.datas = datas;
    }

    @Override
    public void setView(CommonViewHolder viewHolder, int position) {
        Meua_ListBean bean = datas.get(position);
        if (bean != null) {
            viewHolder.getView(R.id.tx_title,TextView.class).setText(bean.getName());
            Image_load.loadImg(mContext,bean.getIcon(),viewHolder.getView(R.id.img_icon,ImageView.class));
            RelativeLayout rel_toll = viewHolder.getView(R.id.rel_toll,RelativeLayout.class);
            // The tag is overwritten on every bind, so a recycled row always carries the URL of
            // its current entry.
            rel_toll.setTag(bean.getUrl());
            rel_toll.setOnClickListener(this);
        }
    }

    @Override
    public int getLayoutResId(int viewType) {
        return R.layout.my_meua_item;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rel_toll:
                String meua_url = (String) view.getTag();
                // An empty URL or a missing callback makes the tap a no-op.
                if (!TextUtils.isEmpty(meua_url) && callBack != null) {
                    callBack.meua_do(meua_url);
                }
                break;
        }
    }

    public interface Meua_CallBack {
        void meua_do(String url);
    }

    public void setMeua_CallBack(Meua_CallBack callBack) {
        this.callBack = callBack;
    }
}
