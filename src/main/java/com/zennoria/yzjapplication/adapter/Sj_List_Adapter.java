/*
 * Binds each merchant entry of a list to one row of a RecyclerView. Each row gets an icon,
 * delivery tags and fees, a rest badge, label icons, a watermark, a coupon time, a discount tip, a
 * strip of five goods and up to three coupon titles. The data list is replaced through
 * setGridDataList or emptied through clean, and both call notifyDataSetChanged so the rows are
 * bound again. Holders are reused across rows, so onBindViewHolder sets visibility on both
 * branches of most checks. A tap on the row opens the merchant detail screen with the bound entry
 * as an extra.
 */
package com.zennoria.yzjapplication.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.activity.SJ_Detail_New_Activity;
import com.zennoria.yzjapplication.bean.Level_Discount;
import com.zennoria.yzjapplication.bean.SJ_List_Bean;
import com.zennoria.yzjapplication.net_http.Image_load;

import java.util.ArrayList;
import java.util.List;

/**
 * 商家列表
 */
public class Sj_List_Adapter extends RecyclerView.Adapter<Sj_List_Adapter.Re_ViewHolder> {

    private static final String TAG = GridAdapter.class.getSimpleName();
    private Context context;
    /**
     * Starts as an empty list so a row count exists before any data arrives; setGridDataList may
     * later store null, which getItemCount treats as zero rows.
     */
    private List<SJ_List_Bean.DataBean> mList = new ArrayList<>();


    /**
     * Keeps the initial empty list; rows appear only after setGridDataList supplies data.
     */
    public Sj_List_Adapter(Context mContext) {
        context = mContext;
    }

    /**
     * Stores the caller's list reference itself, not a copy, so a later clean() empties the
     * caller's list as well.
     */
    public Sj_List_Adapter(Context mContext, List<SJ_List_Bean.DataBean> list) {
        context = mContext;
        mList = list;
    }

    /**
     * Replaces the whole data set and rebinds every visible row, since notifyDataSetChanged
     * reports no finer-grained changes.
     */
    public void setGridDataList(List<SJ_List_Bean.DataBean> list) {
        mList = list;
        notifyDataSetChanged();
    }

    /**
     * Clears the current list in place; when that list came from a constructor or setGridDataList,
     * the caller's own list is emptied too.
     */
    public void clean() {
        mList.clear();
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public Re_ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating with the parent but attachToRoot false gives the row the RecyclerView's layout
        // params while leaving the attaching to the RecyclerView.
        View view = LayoutInflater.from(context).inflate(R.layout.sj_item, parent, false);
        return new Re_ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull Re_ViewHolder holder, int position) {
        // Each call rebinds a recycled holder, so a view shown on one branch below is hidden on
        // the other; otherwise a row would keep state from the merchant it showed before.
        SJ_List_Bean.DataBean bean = mList.get(position);
        if (bean != null) {
            // Icon choice: the logo wins. Without it, the first entry of the comma-separated
            // carousel string is used, e.g. pic "a.jpg,b.jpg" loads "a.jpg". With neither, no
            // image load is started.
            if (!TextUtils.isEmpty(bean.getLogo())) {//商家图标
                Image_load.loadImg(context, bean.getLogo(), holder.img_icon, 12);
            } else {
                String pic = bean.getPic();//商家轮播图
                if (!TextUtils.isEmpty(pic)) {
                    if (pic.contains(",")) {
                        // String.split drops trailing empty strings, so a pic of just "," yields
                        // an empty array; the length check keeps str[0] from throwing in that
                        // case.
                        String[] str = pic.split(",");
                        if (str.length > 0) {
                            Image_load.loadImg(context, str[0], holder.img_icon, 12);
                        }
                    } else {
                        Image_load.loadImg(context, pic, holder.img_icon, 12);
                    }
                }
            }
            /**
             *         shopType:商家类型对应如 2本地 1 同城
             *         startFee:起送金额对应如30.00
             *         deliverFee:配送费对应如8.00
             */
            String type = bean.getShopType();
            String s_fee = bean.getStartFee();
            String del_fee = bean.getDeliverFee();
            // Type "1" shows only the first tag and hides both fee texts; "2" shows the second tag
            // plus both fees; any other non-empty value shows both tags and both fees. An empty
            // type changes none of these four views.
            if (!TextUtils.isEmpty(type)) {
                if (type.equals("1")) {
                    holder.tx_tag_1.setVisibility(View.VISIBLE);
                    holder.tx_tag_2.setVisibility(View.GONE);
                    holder.tx_need.setVisibility(View.GONE);
                    holder.tx_ps_fee.setVisibility(View.GONE);
                } else if (type.equals("2")) {
                    holder.tx_tag_1.setVisibility(View.GONE);
                    holder.tx_tag_2.setVisibility(View.VISIBLE);
                    holder.tx_need.setVisibility(View.VISIBLE);
                    holder.tx_ps_fee.setVisibility(View.VISIBLE);
                    // A missing fee is shown as "0": an empty startFee gives the start_fee text
                    // followed by "0", while "30.00" gives it followed by "30.00". The same rule
                    // holds for the deliver fee.
                    if (!TextUtils.isEmpty(s_fee)) {
                        holder.tx_need.setText(context.getResources().getString(R.string.start_fee) + s_fee);
                    } else {
                        holder.tx_need.setText(context.getResources().getString(R.string.start_fee) + "0");
                    }
                    if (!TextUtils.isEmpty(del_fee)) {
                        holder.tx_ps_fee.setText(context.getResources().getString(R.string.deliver_fee) + del_fee);
                    } else {
                        holder.tx_ps_fee.setText(context.getResources().getString(R.string.deliver_fee) + "0");
                    }
                } else {
                    holder.tx_tag_1.setVisibility(View.VISIBLE);
                    holder.tx_tag_2.setVisibility(View.VISIBLE);
                    holder.tx_need.setVisibility(View.VISIBLE);
                    holder.tx_ps_fee.setVisibility(View.VISIBLE);
                    if (!TextUtils.isEmpty(s_fee)) {
                        holder.tx_need.setText(context.getResources().getString(R.string.start_fee) + s_fee);
                    } else {
                        holder.tx_need.setText(context.getResources().getString(R.string.start_fee) + "0");
                    }
                    if (!TextUtils.isEmpty(del_fee)) {
                        holder.tx_ps_fee.setText(context.getResources().getString(R.string.deliver_fee) + del_fee);
                    } else {
                        holder.tx_ps_fee.setText(context.getResources().getString(R.string.deliver_fee) + "0");
                    }
                }
            }

            String status = bean.getCloseStatus();//是否休息状态
            // Only the exact string "0" shows the rest badge; null, empty or any other value hides
            // it.
            if (!TextUtils.isEmpty(status) && status.equals("0")) {
                holder.tx_sj_status.setVisibility(View.VISIBLE);
            } else {
                holder.tx_sj_status.setVisibility(View.GONE);
            }

            List<String> pic_lats = bean.getLabel_pic();//图标
            if (pic_lats != null && pic_lats.size() > 0) {
                // The label row is emptied before adding, because a recycled holder still holds
                // the label views of its earlier merchant; without this, icons would pile up
                // across rebinds.
                holder.lin_lable.removeAllViews();
                holder.lin_lable.setVisibility(View.VISIBLE);
                for (int i = 0; i < pic_lats.size(); i++) {
                    // Each label URL gets its own inflated view with a null parent, which is then
                    // added to the row, so n URLs make n child views.
                    View view = LayoutInflater.from(context).inflate(R.layout.lable_lay, null);
                    ImageView img_lable = view.findViewById(R.id.img_lable);
                    Image_load.loadImg(context, pic_lats.get(i), img_lable);
                    holder.lin_lable.addView(view);
                }
            } else {
                holder.lin_lable.removeAllViews();
                holder.lin_lable.setVisibility(View.GONE);
            }

            // The watermark image and the coupon time text below each show only when their string
            // is non-empty, and are hidden otherwise.
            String logo_mart = bean.getLogo_watermark();//水印
            if (!TextUtils.isEmpty(logo_mart)) {
                holder.img_quan.setVisibility(View.VISIBLE);
                Image_load.loadImg(context, logo_mart, holder.img_quan);
            } else {
                holder.img_quan.setVisibility(View.GONE);
            }

            String time = bean.getCoupon_union_time();
            if (!TextUtils.isEmpty(time)) {
                holder.coupon_time.setVisibility(View.VISIBLE);
                holder.coupon_time.setText(context.getResources().getString(R.string.add_time) + time);
            } else {
                holder.coupon_time.setVisibility(View.GONE);
            }

            // These texts are set on every bind, so each rebind overwrites the previous merchant's
            // values.
            holder.tx_txt.setText(bean.getName());//商家名称
            holder.tx_sj_host.setText(bean.getShot());
            holder.sj_locat.setText(bean.getDistance());
            holder.tx_sj_msg.setText(bean.getDes());
            holder.sale_mon.setText(context.getString(R.string.sale_mon) + bean.getSalesNumMon());
            // The tip shows only when a discount object exists and its title is non-empty; both
            // other cases hide it.
            Level_Discount level = bean.getLeveldiscount();
            if (level != null) {
                String title = level.getTitle();
                if (!TextUtils.isEmpty(title)) {
                    holder.tx_tip.setVisibility(View.VISIBLE);
                    holder.tx_tip.setText(title);
                } else {
                    holder.tx_tip.setVisibility(View.GONE);
                }
            } else {
                holder.tx_tip.setVisibility(View.GONE);
            }


            /**
             *
             *             gname:商家产品名称
             *             gpic:商家产品图片
             *             aid:0 atitle:0 gprice:8.00 商家产品价格
             *             gactPrice:市场价格
             */
            List<SJ_List_Bean.DataBean.GoodBean> goods = bean.getGood();
            // The goods strip needs at least five goods and fills exactly the first five slots. A
            // merchant with four goods hides the whole strip, and goods past the fifth are
            // ignored.
            if (goods != null && goods.size() >= 5) {
                holder.rel_pic.setVisibility(View.VISIBLE);
                SJ_List_Bean.DataBean.GoodBean goodsBean = goods.get(0);//第一个商品
                if (goodsBean != null) {
                    Image_load.loadImg(context, goodsBean.getGpic(), holder.sj_pic_1, 10);
                    String gact_price = goodsBean.getGactPrice();
                    // Price rule used by every slot: gactPrice wins unless it is empty or exactly
                    // "0". For example, gactPrice "0" with gprice "8.00" shows yuan_ plus "8.00",
                    // but "0.00" is not equal to "0" and is shown as it is.
                    if (TextUtils.isEmpty(gact_price) || gact_price.equals("0")) {
                        holder.tx_1.setText(context.getString(R.string.yuan_) + goodsBean.getGprice());
                    } else {
                        holder.tx_1.setText(context.getString(R.string.yuan_) + gact_price);
                    }
                }

                // Slots two to five repeat the first slot's logic on indexes 1 to 4; a null good
                // leaves that slot's image and price untouched.
                SJ_List_Bean.DataBean.GoodBean goodsBean_1 = goods.get(1);
                if (goodsBean_1 != null) {
                    Image_load.loadImg(context, goodsBean_1.getGpic(), holder.sj_pic_2, 10);
                    String gact_price = goodsBean_1.getGactPrice();
                    if (TextUtils.isEmpty(gact_price) || gact_price.equals("0")) {
                        holder.tx_2.setText(context.getString(R.string.yuan_) + goodsBean_1.getGprice());
                    } else {
                        holder.tx_2.setText(context.getString(R.string.yuan_) + gact_price);
                    }

                }

                SJ_List_Bean.DataBean.GoodBean goodsBean_2 = goods.get(2);
                if (goodsBean_2 != null) {
                    Image_load.loadImg(context, goodsBean_2.getGpic(), holder.sj_pic_3, 10);
                    String gact_price = goodsBean_2.getGactPrice();
                    if (TextUtils.isEmpty(gact_price) || gact_price.equals("0")) {
                        holder.tx_3.setText(context.getString(R.string.yuan_) + goodsBean_2.getGprice());
                    } else {
                        holder.tx_3.setText(context.getString(R.string.yuan_) + gact_price);
                    }
                }

                SJ_List_Bean.DataBean.GoodBean goodsBean_3 = goods.get(3);
                if (goodsBean_3 != null) {
                    Image_load.loadImg(context, goodsBean_3.getGpic(), holder.sj_pic_4, 10);
                    String gact_price = goodsBean_3.getGactPrice();
                    if (TextUtils.isEmpty(gact_price) || gact_price.equals("0")) {
                        holder.tx_4.setText(context.getString(R.string.yuan_) + goodsBean_3.getGprice());
                    } else {
                        holder.tx_4.setText(context.getString(R.string.yuan_) + gact_price);
                    }
                }

                SJ_List_Bean.DataBean.GoodBean goodsBean_4 = goods.get(4);
                if (goodsBean_4 != null) {
                    Image_load.loadImg(context, goodsBean_4.getGpic(), holder.sj_pic_5, 10);
                    String gact_price = goodsBean_4.getGactPrice();
                    if (TextUtils.isEmpty(gact_price) || gact_price.equals("0")) {
                        holder.tx_5.setText(context.getString(R.string.yuan_) + goodsBean_4.getGprice());
                    } else {
                        holder.tx_5.setText(context.getString(R.string.yuan_) + gact_price);
                    }
                }
            } else {
                holder.rel_pic.setVisibility(View.GONE);
            }

                List<SJ_List_Bean.DataBean.ConponBean> conponBeans = bean.getConpon();
                // Coupon titles fill up to three lines, and the size checks run in order, each
                // overriding the visibility set by the one before. With two coupons, the first
                // check hides lines two and three, the second shows line two again and the third
                // is skipped, leaving two lines. Coupons past the third are ignored.
                if (conponBeans != null && conponBeans.size() > 0) {
                    holder.rel_quan.setVisibility(View.VISIBLE);

                    if (conponBeans.size() >= 1) {
                        holder.txt_msg_2.setVisibility(View.GONE);
                        holder.txt_msg_3.setVisibility(View.GONE);
                        SJ_List_Bean.DataBean.ConponBean conponBean_1 = conponBeans.get(0);
                        if (conponBean_1 != null) {
                            holder.txt_msg_1.setText(conponBean_1.getTitle());
                        }
                    }

                    if (conponBeans.size() >= 2) {
                        holder.txt_msg_2.setVisibility(View.VISIBLE);
                        holder.txt_msg_3.setVisibility(View.GONE);
                        SJ_List_Bean.DataBean.ConponBean conponBean_2 = conponBeans.get(1);
                        if (conponBean_2 != null) {
                            holder.txt_msg_2.setText(conponBean_2.getTitle());
                        }
                    }

                    if (conponBeans.size() >= 3) {
                        holder.txt_msg_2.setVisibility(View.VISIBLE);
                        holder.txt_msg_3.setVisibility(View.VISIBLE);
                        SJ_List_Bean.DataBean.ConponBean conponBean_3 = conponBeans.get(2);
                        if (conponBean_3 != null) {
                            holder.txt_msg_3.setText(conponBean_3.getTitle());
                        }
                    }
                } else {
                    holder.rel_quan.setVisibility(View.GONE);
                }

                // The listener is set on every bind, so a recycled row opens the merchant it now
                // shows; bean comes from this call and is passed under the key "sj_Bean".
                holder.lin_roll.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        context.startActivity(new Intent(context, SJ_Detail_New_Activity.class).putExtra("sj_Bean", bean));
                    }
                });

            }
        }


    @Override
    public int getItemCount() {
        // Guards against a null list stored by setGridDataList.
        return mList == null ? 0 : mList.size();
    }

    /**
     * Finds every child view once per inflated row, so onBindViewHolder only sets values and never
     * searches the layout.
     */
    public class Re_ViewHolder extends RecyclerView.ViewHolder {
        public View rootView;//条目的根布局
        public TextView tx_txt, tx_sj_host, sj_locat, tx_sj_msg, txt_msg_1, txt_msg_2, txt_msg_3, tx_tip, tx_1, tx_2, tx_3, tx_4, tx_5;
        public TextView tx_sj_status, sale_mon, coupon_time;//商家休息或接单
        public TextView tx_tag_1, tx_tag_2, tx_need, tx_ps_fee;
        public ImageView img_icon, sj_pic_1, sj_pic_2, sj_pic_3, sj_pic_4, sj_pic_5, img_quan;
        public RelativeLayout rel_1, rel_2, rel_3, rel_4, rel_5;
        public LinearLayout rel_pic, lin_roll, rel_quan, lin_lable;

        public Re_ViewHolder(View rootView) {
            super(rootView);
            this.rootView = rootView;
            this.tx_txt = rootView.findViewById(R.id.tx_txt);
            this.lin_roll = rootView.findViewById(R.id.lin_roll);//商家列表
            this.img_icon = rootView.findViewById(R.id.img_icon);
            this.tx_sj_host = rootView.findViewById(R.id.tx_sj_host);
            this.sj_locat = rootView.findViewById(R.id.sj_locat);
            this.rel_quan = rootView.findViewById(R.id.rel_quan);
            this.tx_sj_msg = rootView.findViewById(R.id.tx_sj_msg);
            this.txt_msg_1 = rootView.findViewById(R.id.txt_msg_1);
            this.txt_msg_2 = rootView.findViewById(R.id.txt_msg_2);
            this.txt_msg_3 = rootView.findViewById(R.id.txt_msg_3);
            this.tx_tip = rootView.findViewById(R.id.tx_tip);
            this.rel_pic = rootView.findViewById(R.id.rel_pic);
            this.sj_pic_1 = rootView.findViewById(R.id.sj_pic_1);
            this.sj_pic_2 = rootView.findViewById(R.id.sj_pic_2);
            this.sj_pic_3 = rootView.findViewById(R.id.sj_pic_3);
            this.sj_pic_4 = rootView.findViewById(R.id.sj_pic_4);
            this.sj_pic_5 = rootView.findViewById(R.id.sj_pic_5);
            this.rel_1 = rootView.findViewById(R.id.rel_1);
            this.rel_2 = rootView.findViewById(R.id.rel_2);
            this.rel_3 = rootView.findViewById(R.id.rel_3);
            this.rel_4 = rootView.findViewById(R.id.rel_4);
            this.rel_5 = rootView.findViewById(R.id.rel_5);
            this.tx_1 = rootView.findViewById(R.id.tx_1);
            this.tx_2 = rootView.findViewById(R.id.tx_2);
            this.tx_3 = rootView.findViewById(R.id.tx_3);
            this.tx_4 = rootView.findViewById(R.id.tx_4);
            this.tx_5 = rootView.findViewById(R.id.tx_5);
            this.tx_sj_status = rootView.findViewById(R.id.tx_sj_status);
            this.sale_mon = rootView.findViewById(R.id.sale_mon);
            this.img_quan = rootView.findViewById(R.id.img_quan);
            this.lin_lable = rootView.findViewById(R.id.lin_lable);
            this.coupon_time = rootView.findViewById(R.id.coupon_time);
            this.tx_tag_1 = rootView.findViewById(R.id.tx_tag_1);
            this.tx_tag_2 = rootView.findViewById(R.id.tx_tag_2);
            this.tx_need = rootView.findViewById(R.id.tx_need);
            this.tx_ps_fee = rootView.findViewById(R.id.tx_ps_fee);
        }
    }

}
