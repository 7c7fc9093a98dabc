/*
 * Lists a merchant's goods in sj_goods_m_item rows for management. Each row shows title, picture,
 * price, description, sales, total stock, category and an optional appointment price. setData
 * replaces the list, addData appends a further batch to it, and cleanData empties it. Each bound
 * row stores its item as the tag of its delete and edit buttons, and the adapter itself is their
 * click listener, reading the item back from the tag by button id.
 */
package com.zennoria.yzjapplication.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.base.CommonViewHolder;
import com.zennoria.yzjapplication.base.MyBaseAdapter;
import com.zennoria.yzjapplication.bean.SJ_Goods_Bean;
import com.zennoria.yzjapplication.net_http.Image_load;

import java.util.List;

/**
 * 商家管理
 */
public class Sj_Goods_M_Adapter extends MyBaseAdapter<SJ_Goods_Bean.DataBeanX.DataBean> implements View.OnClickListener {

    public Sj_Goods_M_Adapter(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * Stores the caller's list by reference. addData and cleanData then work on that same list
     * object, so the caller's list grows and empties along with them.
     */
    public void setData(List<SJ_Goods_Bean.DataBeanX.DataBean> datas) {
        this.datas = datas;
    }

    public void addData(List<SJ_Goods_Bean.DataBeanX.DataBean> datas) {
        this.datas.addAll(datas);
    }

    /**
     * 清除数据
     */
    public void cleanData() {
        datas.clear();
    }


    @Override
    public void setView(CommonViewHolder holder, int position) {
        SJ_Goods_Bean.DataBeanX.DataBean bean = datas.get(position);
        if (bean != null) {

            TextView title = holder.getView(R.id.title, TextView.class);
            ImageView img_pic = holder.getView(R.id.img_pic, ImageView.class);
            TextView price = holder.getView(R.id.price, TextView.class);
            TextView des = holder.getView(R.id.des, TextView.class);
            TextView sal_num = holder.getView(R.id.sale_num, TextView.class);
            TextView num_all = holder.getView(R.id.num_all, TextView.class);
            TextView title_meua = holder.getView(R.id.title_meua, TextView.class);

            title.setText(bean.getTitle());
            Image_load.loadImg(mContext, bean.getPic(), img_pic, 14);
            price.setText(mContext.getString(R.string.yuan_) + bean.getPrice());
            des.setText(bean.getDes());
            sal_num.setText(mContext.getString(R.string.clother_top) + bean.getSell());
            num_all.setText(mContext.getString(R.string.dh_all_n) + bean.getTotle());
            title_meua.setText(bean.getCname());

            TextView price_yy = holder.getView(R.id.price_yy, TextView.class);
            String yy = bean.getAppoint();
            // An empty appointment value sets the text to "" explicitly, so the field never keeps
            // text from an earlier bind.
            if (!TextUtils.isEmpty(yy)) {
                price_yy.setText(mContext.getString(R.string.yy) + yy);
            } else {
                price_yy.setText("");
            }

            //操作
            LinearLayout lin_del = holder.getView(R.id.lin_del, LinearLayout.class);
            LinearLayout lin_edit = holder.getView(R.id.lin_edit, LinearLayout.class);

            //设置标签
            lin_del.setTag(bean);
            lin_edit.setTag(bean);

            //添加点击事件
            lin_del.setOnClickListener(this);
            lin_edit.setOnClickListener(this);
        }

    }


    @Override
    public int getLayoutResId(int Itemtype) {
        return R.layout.sj_goods_m_item;
    }

    @Override
    public void onClick(View v) {

        // The view id tells delete from edit, and both branches read the item back from the tag
        // set in setView.
        int vid = v.getId();
        SJ_Goods_Bean.DataBeanX.DataBean bean = null;
        switch (vid) {
            case R.id.lin_del:
                //删除
                bean = (SJ_Goods_Bean.DataBeanX.DataBean) v.getTag();

                break;
            case R.id.lin_edit:
                //编辑
                bean = (SJ_Goods_Bean.DataBeanX.DataBean) v.getTag();
                break;
        }
    }
}
