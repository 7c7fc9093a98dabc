/*
 * Binds DDQ_Bean list items into rows of the ddq_item layout, with one status string shared by
 * every row that decides how rows look and how they react to taps. setData supplies both the rows
 * and that status. setView then fills the image, title, prices, coupon amount and progress. A tap
 * on a row either shows a toast or opens Goods_DetailActivity with the item's id, price and
 * commission.
 */
package com.zennoria.yzjapplication.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.activity.Goods_DetailActivity;
import com.zennoria.yzjapplication.base.CommonViewHolder;
import com.zennoria.yzjapplication.base.MyBaseAdapter;
import com.zennoria.yzjapplication.bean.DDQ_Bean;
import com.zennoria.yzjapplication.net_http.Image_load;

import java.util.List;

public class DDQ_Adapter extends MyBaseAdapter<DDQ_Bean.DataBean.ListBean> {
    /**
     * Round status given through setData and read by every row and click handler; when it is null
     * or empty, setView leaves the button text, button background and progress area as they were.
     */
    private String status;



    public DDQ_Adapter(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * Replaces the list reference instead of copying it and does not call notifyDataSetChanged, so
     * the caller must refresh the list view itself.
     */
    public void setData(List<DDQ_Bean.DataBean.ListBean> listBeanList,String status) {
        this.datas = listBeanList;
        this.status=status;
    }



    @Override
    public void setView(CommonViewHolder holder, final int position) {
        DDQ_Bean.DataBean.ListBean bean = datas.get(position);
        if (bean != null) {
            Image_load.loadImg_cen(mContext,bean.getPic(),
                    holder.getView(R.id.img,ImageView.class),12);


            holder.getView(R.id.title,TextView.class).setText(bean.getD_title());
            holder.getView(R.id.price,TextView.class).setText(bean.getPrice());
            holder.getView(R.id.old_price,TextView.class).setText(mContext.getString(R.string.yuan_)+bean.getOrg_Price());
            // setFlags replaces every paint flag with strike-through plus anti-aliasing, so the
            // original price is drawn crossed out.
            holder.getView(R.id.old_price,TextView.class).getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG |Paint.ANTI_ALIAS_FLAG);
            holder.getView(R.id.quan_price,TextView.class).setText(bean.getQuan_price()+mContext.getString(R.string.much));
            // The progress value is formatted into the pay_num_pro string, and the per string is
            // appended after it.
            holder.getView(R.id.per_num,TextView.class).setText(String.format(mContext.getString(R.string.pay_num_pro),bean.getQuan_progress())+mContext.getString(R.string.per));

            // These are copied into final locals so the anonymous click listener below can capture
            // them.
            final String  GoodsId=bean.getGoodsID();
            final String GoodsPrice=bean.getPrice();
            final String Goods_com=bean.getCommission();

            RelativeLayout rel_pro=holder.getView(R.id.rel_pro,RelativeLayout.class);
            LinearLayout lin_roll=holder.getView(R.id.lin_roll,LinearLayout.class);
            TextView tx_go=holder.getView(R.id.tx_go,TextView.class);
            if (!TextUtils.isEmpty(status)){
                // Status "2" hides the progress area and shows the gray button; any other
                // non-empty status shows the red button and fills the progress bar.
                if (status.equals("2")){
                    rel_pro.setVisibility(View.INVISIBLE);
                    tx_go.setText(mContext.getString(R.string.ddq_3));
                    tx_go.setBackgroundResource(R.drawable.task_gray_bg);

                }else {
                    tx_go.setText(mContext.getString(R.string.ddq_qg_now));
                    tx_go.setBackgroundResource(R.drawable.oval_red_bg);

                    rel_pro.setVisibility(View.VISIBLE);
                ProgressBar prigress_bar=holder.getView(R.id.prigress_bar,ProgressBar.class);
                String pro=bean.getQuan_progress();
                if (!TextUtils.isEmpty(pro)){
                    try {
                        // The value is parsed as a float and then truncated, so "45.8" sets
                        // progress 45; text that fails to parse leaves the bar at its previous
                        // progress.
                        float progress=Float.valueOf(pro);
                        int pr= (int) progress;
                        prigress_bar.setProgress(pr);
                    }catch (Exception e){

                    }

                }
                }

            }

            // The listener reads the status field when the row is clicked, not when it was bound,
            // so a later setData changes what an already shown row does.
            lin_roll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (!TextUtils.isEmpty(status)&&status.equals("2")){
                        Toast.makeText(mContext,mContext.getString(R.string.act_no),Toast.LENGTH_SHORT).show();
                    }else {
                        mContext.startActivity(new Intent(mContext, Goods_DetailActivity.class)
                                .putExtra("GoodsId",GoodsId).putExtra("Goods_price",GoodsPrice)
                                .putExtra("commission",Goods_com));
                    }

                }
            });


        }

    }

    @Override
    public int getLayoutResId(int type) {
        return R.layout.ddq_item;
    }




}
