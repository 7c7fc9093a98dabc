/*
 * Binds one row of the merchant search list: it fills the `sj_item` layout from a
 * `SJ_List_Bean.DataBean` at the position the base adapter asks for. `setView` works through the
 * row in a fixed order: logo image, discount tip, text fields, closed badge, watermark, label
 * strip, coupon time, five-product strip and coupon titles. Each optional part is shown or set to
 * GONE on every bind, because a row's views may still hold an earlier item's state. The list is
 * owned by the caller, and replacing it does not refresh the view by itself.
 */
package com.zennoria.yzjapplication.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.base.CommonViewHolder;
import com.zennoria.yzjapplication.base.MyBaseAdapter;
import com.zennoria.yzjapplication.bean.Level_Discount;
import com.zennoria.yzjapplication.bean.SJ_List_Bean;
import com.zennoria.yzjapplication.net_http.Image_load;

import java.util.List;

public class SJ_Seach_Adapter extends MyBaseAdapter<SJ_List_Bean.DataBean> {
    /**
     * Keeps the caller's list reference rather than a copy, so changes the caller makes to that
     * list show up on the next refresh.
     */
    public SJ_Seach_Adapter(Context context, List<SJ_List_Bean.DataBean> allBeanList) {
        mContext = context;
        this.datas = allBeanList;
    }

    /**
     * Only swaps the reference; nothing here calls `notifyDataSetChanged`, so the caller must
     * trigger the redraw.
     */
    public void setData(List<SJ_List_Bean.DataBean> allBeanList){
        this.datas = allBeanList;
    }

    @Override
    public void setView(CommonViewHolder holder, int position) {
        final SJ_List_Bean.DataBean dataBean = datas.get(position);
        // A null element leaves the whole row as it was last bound.
        if(dataBean!=null){
            ImageView img_view=holder.getView(R.id.img_icon,ImageView.class);
            // The logo wins when present; otherwise the first entry of the comma-separated `pic`
            // field is used.
            if(!TextUtils.isEmpty(dataBean.getLogo())){
                Image_load.loadImg(mContext, dataBean.getLogo(), img_view, 12);
            }else{
                String pic=dataBean.getPic();
                if(!TextUtils.isEmpty(pic)){
                    // For example, `pic` = `"a.jpg,b.jpg"` splits into two parts and only
                    // `"a.jpg"` is loaded; a value without a comma is loaded whole.
                    if(pic.contains(",")){
                        String str[]=pic.split(",");
                        if(str.length>0){
                            Image_load.loadImg(mContext, str[0], img_view, 12);
                        }
                    }else{
                        Image_load.loadImg(mContext, pic, img_view, 12);
                    }
                }
            }
            TextView tx_tip=holder.getView(R.id.tx_tip,TextView.class);
            Level_Discount level=dataBean.getLeveldiscount();
            // The tip shows only when a discount object exists and its title is non-empty; both
            // other cases hide it.
            if(level!=null){
                String title=level.getTitle();
                if(!TextUtils.isEmpty(title)){
                    tx_tip.setVisibility(View.VISIBLE);
                    tx_tip.setText(title);
                }else{
                    tx_tip.setVisibility(View.GONE);
                }
            }else{
                tx_tip.setVisibility(View.GONE);
            }
            holder.getView(R.id.tx_txt,TextView.class).setText(dataBean.getName());
            holder.getView(R.id.tx_sj_host,TextView.class).setText(dataBean.getShot());
            holder.getView(R.id.sj_locat,TextView.class).setText(dataBean.getDistance());
            holder.getView(R.id.tx_sj_msg,TextView.class).setText(dataBean.getDes());
            // The monthly-sales text is the localized `sale_mon` prefix followed by the raw count,
            // with no formatting.
            holder.getView(R.id.sale_mon,TextView.class).setText(mContext.getString(R.string.sale_mon)+dataBean.getSalesNumMon());
            LinearLayout rel_pic=holder.getView(R.id.rel_pic,LinearLayout.class);
            ImageView sj_pic_1=holder.getView(R.id.sj_pic_1,ImageView.class);
            ImageView sj_pic_2=holder.getView(R.id.sj_pic_2,ImageView.class);
            ImageView sj_pic_3=holder.getView(R.id.sj_pic_3,ImageView.class);
            ImageView sj_pic_4=holder.getView(R.id.sj_pic_4,ImageView.class);
            ImageView sj_pic_5=holder.getView(R.id.sj_pic_5,ImageView.class);
            RelativeLayout view=holder.getView(R.id.rel_1,RelativeLayout.class);
            RelativeLayout view1=holder.getView(R.id.rel_2,RelativeLayout.class);
            RelativeLayout view2=holder.getView(R.id.rel_3,RelativeLayout.class);
            RelativeLayout view3=holder.getView(R.id.rel_4,RelativeLayout.class);
            RelativeLayout view4=holder.getView(R.id.rel_5,RelativeLayout.class);
            ImageView img_quan=holder.getView(R.id.img_quan,ImageView.class);
            TextView tx_1=holder.getView(R.id.tx_1,TextView.class);
            TextView tx_2=holder.getView(R.id.tx_2,TextView.class);
            TextView tx_3=holder.getView(R.id.tx_3,TextView.class);
            TextView tx_4=holder.getView(R.id.tx_4,TextView.class);
            TextView tx_5=holder.getView(R.id.tx_5,TextView.class);
            TextView tx_sj_status=holder.getView(R.id.tx_sj_status,TextView.class);
            TextView coupon_time=holder.getView(R.id.coupon_time,TextView.class);
            LinearLayout lin_lable=holder.getView(R.id.lin_lable,LinearLayout.class);

            String status=dataBean.getCloseStatus();
            // Only the exact string `"0"` shows the status badge; any other value, empty or null,
            // hides it.
            if(!TextUtils.isEmpty(status)){
                if(status.equals("0")){
                    tx_sj_status.setVisibility(View.VISIBLE);
                }else{
                    tx_sj_status.setVisibility(View.GONE);
                }
            }else{
                tx_sj_status.setVisibility(View.GONE);
            }

            String logo_mart=dataBean.getLogo_watermark();
            // The watermark overlay is loaded only when a URL exists, and is hidden otherwise.
            if(!TextUtils.isEmpty(logo_mart)){
                img_quan.setVisibility(View.VISIBLE);
                Image_load.loadImg(mContext,logo_mart,img_quan);
            }else{
                img_quan.setVisibility(View.GONE);
            }


            List<String> pic_lats=dataBean.getLabel_pic();
            // Existing label views are removed first in both branches, so a reused row never keeps
            // labels from an earlier item; one `lable_lay` view is inflated and added per URL.
            if(pic_lats!=null&&pic_lats.size()>0){
                lin_lable.removeAllViews();
                lin_lable.setVisibility(View.VISIBLE);
                for(int i=0;i<pic_lats.size();i++){
                    View view5=LayoutInflater.from(mContext).inflate(R.layout.lable_lay,null);
                    ImageView img_lable=view5.findViewById(R.id.img_lable);
                    Image_load.loadImg(mContext,pic_lats.get(i),img_lable);
                    lin_lable.addView(view5);
                }
            }else{
                lin_lable.removeAllViews();
                lin_lable.setVisibility(View.GONE);
            }


            String time=dataBean.getCoupon_union_time();
            // The coupon time is prefixed with the `add_time` string, and the field is hidden when
            // empty.
            if(!TextUtils.isEmpty(time)){
                coupon_time.setVisibility(View.VISIBLE);
                coupon_time.setText(mContext.getResources().getString(R.string.add_time)+time);
            }else{
                coupon_time.setVisibility(View.GONE);
            }


            List<SJ_List_Bean.DataBean.GoodBean> goods=dataBean.getGood();
            // The product strip needs at least five goods and shows exactly the first five; with
            // 0–4 goods the whole strip is hidden rather than partly filled.
            if(goods!=null&&goods.size()>=5){
                rel_pic.setVisibility(View.VISIBLE);
                Image_load.loadImg(mContext,goods.get(0).getGpic(),sj_pic_1,10);
                String gact_price=goods.get(0).getGactPrice();
                // The activity price is preferred; it falls back to `gprice` when empty or exactly
                // `"0"`. For example, gact `"0"` with gprice `"25"` shows the `yuan_` prefix plus
                // `"25"`.
                if(!TextUtils.isEmpty(gact_price)&&!gact_price.equals("0")){
                    tx_1.setText(mContext.getString(R.string.yuan_)+gact_price);
                }else{
                    tx_1.setText(mContext.getString(R.string.yuan_)+goods.get(0).getGprice());
                }
                Image_load.loadImg(mContext,goods.get(1).getGpic(),sj_pic_2,10);
                String gact_price_1=goods.get(1).getGactPrice();
                if(!TextUtils.isEmpty(gact_price_1)&&!gact_price_1.equals("0")){
                    tx_2.setText(mContext.getString(R.string.yuan_)+gact_price_1);
                }else{
                    tx_2.setText(mContext.getString(R.string.yuan_)+goods.get(1).getGprice());
                }
                Image_load.loadImg(mContext,goods.get(2).getGpic(),sj_pic_3,10);
                String gact_price_2=goods.get(2).getGactPrice();
                if(!TextUtils.isEmpty(gact_price_2)&&!gact_price_2.equals("0")){
                    tx_3.setText(mContext.getString(R.string.yuan_)+gact_price_2);
                }else{
                    tx_3.setText(mContext.getString(R.string.yuan_)+goods.get(2).getGprice());
                }
                Image_load.loadImg(mContext,goods.get(3).getGpic(),sj_pic_4,10);
                String gact_price_3=goods.get(3).getGactPrice();
                if(!TextUtils.isEmpty(gact_price_3)&&!gact_price_3.equals("0")){
                    tx_4.setText(mContext.getString(R.string.yuan_)+gact_price_3);
                }else{
                    tx_4.setText(mContext.getString(R.string.yuan_)+goods.get(3).getGprice());
                }
                Image_load.loadImg(mContext,goods.get(4).getGpic(),sj_pic_5,10);
                String gact_price_4=goods.get(4).getGactPrice();
                if(!TextUtils.isEmpty(gact_price_4)&&!gact_price_4.equals("0")){
                    tx_5.setText(mContext.getString(R.string.yuan_)+gact_price_4);
                }else{
                    tx_5.setText(mContext.getString(R.string.yuan_)+goods.get(4).getGprice());
                }
            }else{
                rel_pic.setVisibility(View.GONE);

            }


            List<SJ_List_Bean.DataBean.ConponBean> conponBeans=dataBean.getConpon();
            // With no coupons the whole coupon block is hidden; otherwise its title lines are set
            // below.
            if(conponBeans!=null&&conponBeans.size()>0){
                holder.getView(R.id.rel_quan,LinearLayout.class).setVisibility(View.VISIBLE);
                if(conponBeans.size()>=1){
                    holder.getView(R.id.txt_msg_2,TextView.class).setVisibility(View.GONE);
                    holder.getView(R.id.txt_msg_3,TextView.class).setVisibility(View.GONE);
                    final SJ_List_Bean.DataBean.ConponBean conponBean_1=conponBeans.get(0);
                    // A null coupon leaves that line's text as it was.
                    if(conponBean_1!=null){
                        holder.getView(R.id.txt_msg_1,TextView.class).setText(conponBean_1.getTitle());
                    }
                }
                if(conponBeans.size()>=2){
                    holder.getView(R.id.txt_msg_2,TextView.class).setVisibility(View.VISIBLE);
                    holder.getView(R.id.txt_msg_3,TextView.class).setVisibility(View.GONE);
                    final SJ_List_Bean.DataBean.ConponBean conponBean_2=conponBeans.get(1);
                    if(conponBean_2!=null){
                        holder.getView(R.id.txt_msg_2,TextView.class).setText(conponBean_2.getTitle());
                    }
                }
                if(conponBeans.size()>=3){
                    holder.getView(R.id.txt_msg_2,TextView.class).setVisibility(View.VISIBLE);
                    holder.getView(R.id.txt_msg_3,TextView.class).setVisibility(View.VISIBLE);
                    final SJ_List_Bean.DataBean.ConponBean conponBean_3=conponBeans.get(2);
                    if(conponBean_3!=null){
                        holder.getView(R.id.txt_msg_3,TextView.class).setText(conponBean_3.getTitle());
                    }
                }
            }else{
                holder.getView(R.id.rel_quan,LinearLayout.class).setVisibility(View.GONE);
            }
        }
    }

    @Override
    public int getLayoutResId(int type) {
        return R.layout.sj_item;
    }
}
