/*
 * Shows goods in a RecyclerView using the sj_goods_item layout, with a picture, description, sales
 * and total figures, an optional second price and a pricing block chosen by each item's pay type.
 * Row taps and the add and subtract buttons all reach this adapter's single onClick. That method
 * reads what it needs from view tags written in onBindViewHolder and hands the work to
 * SJ_Goods_Recycle_CB_Util. It calls roll_add for add, do_subtract after it lowers the shown
 * count, and go_detail for a row tap, passing the trader phone and order strings from the
 * constructor.
 */
package com.zennoria.yzjapplication.adapter;

import android.content.Context;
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
import com.zennoria.yzjapplication.bean.SJ_List_Bean;
import com.zennoria.yzjapplication.interface_callback.SJ_Goods_Recycle_CB_Util;
import com.zennoria.yzjapplication.net_http.Image_load;

import java.util.List;

public class SJ_Goods_Recycle_Adapter extends RecyclerView.Adapter<SJ_Goods_Recycle_Adapter.Goods_ViewHolder> implements View.OnClickListener {
    private List<SJ_List_Bean.DataBean.GoodBean> list;
    private Context mContext;
    /**
     * trader_phone and trader_order are set only by the five-argument constructor; with the
     * two-argument one they stay null and row taps pass null on.
     */
    private String trader_phone;
    private String trader_order;
    private String close_status;


    public SJ_Goods_Recycle_Adapter(Context context, List<SJ_List_Bean.DataBean.GoodBean> list) {
        mContext = context;
        this.list = list;
    }

    public SJ_Goods_Recycle_Adapter(Context context, List<SJ_List_Bean.DataBean.GoodBean> list, String trader_phone,
                                    String trader_order, String close_status) {
        mContext = context;
        this.list = list;
        this.trader_phone = trader_phone;
        this.trader_order = trader_order;
        this.close_status = close_status;


    }

    /**
     * Replaces the list reference and redraws every row.
     */
    public void setData(List<SJ_List_Bean.DataBean.GoodBean> list) {
        this.list = list;
        notifyDataSetChanged();

    }

    @NonNull
    @Override
    public Goods_ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(mContext).inflate(R.layout.sj_goods_item, parent, false);
        return new Goods_ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull Goods_ViewHolder holder, int position) {

        SJ_List_Bean.DataBean.GoodBean goodBean = list.get(position);
        if (goodBean != null) {

            String goods_title = goodBean.getGtitle();
            holder.tx_title.setText(goods_title);

            String gact_price = goodBean.getGactPrice();


            String img_pic = goodBean.getGpic();
            // An empty picture URL loads the img_loading placeholder, so a reused holder does not
            // keep showing the previous item's picture.
            if (!TextUtils.isEmpty(img_pic)) {
                Image_load.loadImg(mContext, img_pic, holder.img_pic, 12);
            } else {

                holder.img_pic.setImageResource(R.mipmap.img_loading);
            }
            holder.tx_num.setText(String.valueOf(goodBean.getNum()));

            holder.des.setText(goodBean.getGdes());
            holder.sale_num.setText(mContext.getString(R.string.clother_top) + goodBean.getGsell());
            holder.num_all.setText(mContext.getString(R.string.dh_all_n) + goodBean.getGtotle());


            String yy=goodBean.getGaprice();
            if (!TextUtils.isEmpty(yy)) {



                // The extra price is hidden when it is empty, "0" or the same text as getGprice.
                // For example, "69" against "59" is shown after the yy label, while "59" against
                // "59" is hidden. The comparison is on strings, so "59.0" and "59" count as
                // different.
                if (yy.equals("0")||yy.equals(goodBean.getGprice())){

                    holder.price_yy.setVisibility(View.GONE);
                }else {


                    holder.price_yy.setVisibility(View.VISIBLE);
                    holder.price_yy.setText(mContext.getString(R.string.yy) + yy);
                }



            } else {

                holder.price_yy.setVisibility(View.GONE);
            }


            // The tags hold the item itself rather than its position, so a click acts on the bean
            // this holder showed at its last bind; tag_second supplies the count view to update.
            holder.img_subtract.setTag(R.id.tag_first, goodBean);
            holder.img_subtract.setTag(R.id.tag_second, holder.tx_num);
            holder.img_subtract.setOnClickListener(this);


            holder.img_add.setTag(R.id.tag_first, goodBean);
            holder.img_add.setTag(R.id.tag_second, holder.tx_num);
            holder.img_add.setOnClickListener(this);


            // Row taps also carry the trader phone in tag_second and the trader order in
            // tag_three.
            holder.rel_roll.setTag(R.id.tag_first, goodBean);
            holder.rel_roll.setTag(R.id.tag_second, trader_phone);
            holder.rel_roll.setTag(R.id.tag_three, trader_order);
            holder.rel_roll.setOnClickListener(this);


            String shop = goodBean.getShopmoney();
            holder.q_num.setText(shop);


            // Pay type "1" shows only lin_price, "2" shows only lin_dhq, and any other non-empty
            // value shows both. An empty or null pay type leaves these visibilities unchanged.
            String pay_type = goodBean.getPayType();

            if (!TextUtils.isEmpty(pay_type)) {
                if (pay_type.equals("1")) {

                    holder.lin_dhq.setVisibility(View.GONE);
                    holder.lin_price.setVisibility(View.VISIBLE);
                    // A missing or "0" activity price falls back to getGprice and hides
                    // grat_price; otherwise the activity price is shown and grat_price is made
                    // visible.
                    if (TextUtils.isEmpty(gact_price)||gact_price.equals("0")){

                        holder.price.setText(goodBean.getGprice());
                        holder.grat_price.setVisibility(View.GONE);
                    } else {

                        holder.price.setText(gact_price);
                        holder.grat_price.setVisibility(View.VISIBLE);

                    }




                } else if (pay_type.equals("2")) {

                    holder.lin_dhq.setVisibility(View.VISIBLE);
                    holder.lin_price.setVisibility(View.GONE);
                    // grat_price is hidden because no price block is shown for this type.
                    holder.grat_price.setVisibility(View.GONE);

                } else {


                    holder.lin_dhq.setVisibility(View.VISIBLE);
                    holder.lin_price.setVisibility(View.VISIBLE);

                    if (TextUtils.isEmpty(gact_price)||gact_price.equals("0")){

                        holder.price.setText(goodBean.getGprice());
                        holder.grat_price.setVisibility(View.GONE);
                    } else {

                        holder.price.setText(gact_price);
                        holder.grat_price.setVisibility(View.VISIBLE);

                    }
                }


            }


        }


    }

    @Override
    public int getItemCount() {
        // Zero rows while no list is set.
        return list == null ? 0 : list.size();
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {

            case R.id.img_add:

                SJ_List_Bean.DataBean.GoodBean goodBean = (SJ_List_Bean.DataBean.GoodBean) view.getTag(R.id.tag_first);

                TextView tx_num_add = (TextView) view.getTag(R.id.tag_second);

                // The button view and count view are passed on as they are; any change to the
                // count is left to roll_add.
                SJ_Goods_Recycle_CB_Util.roll_add(goodBean, view, tx_num_add);


                break;

            case R.id.img_subtract:

                SJ_List_Bean.DataBean.GoodBean bean = (SJ_List_Bean.DataBean.GoodBean) view.getTag(R.id.tag_first);
                TextView tx_num_subtract = (TextView) view.getTag(R.id.tag_second);
                String num_cut = tx_num_subtract.getText().toString();
                if (!TextUtils.isEmpty(num_cut)) {

                    // A shown count of 0 makes the tap do nothing. Otherwise "3" is set to "2" and
                    // do_subtract receives 2 with the count view. Non-numeric text would throw
                    // NumberFormatException.
                    int count_cut = Integer.valueOf(num_cut);
                    if (count_cut == 0) {
                        return;
                    } else {
                        count_cut--;
                    }

                    tx_num_subtract.setText(String.valueOf(count_cut));

                    SJ_Goods_Recycle_CB_Util.do_subtract(bean, count_cut, tx_num_subtract);


                }


                break;

            case R.id.rel_roll:

                // These casts must match the types written into the tags in onBindViewHolder, so a
                // change on one side needs the same change on the other.
                SJ_List_Bean.DataBean.GoodBean bean_roll = (SJ_List_Bean.DataBean.GoodBean) view.getTag(R.id.tag_first);
                String trader_phone = (String) view.getTag(R.id.tag_second);
                String trader_order = (String) view.getTag(R.id.tag_three);
                SJ_Goods_Recycle_CB_Util.go_detail(bean_roll, trader_phone, trader_order);

                break;


        }


    }

    /**
     * Looks up every child view once per inflated row, so each bind only sets values.
     */
    public class Goods_ViewHolder extends RecyclerView.ViewHolder {

        public ImageView img_subtract;
        public ImageView img_add;
        public ImageView img_pic;
        public TextView tx_num, tx_title, price, grat_price, price_yy;

        public TextView des, sale_num, num_all;
        public RelativeLayout rel_roll;
        public LinearLayout lin_dhq, lin_price;
        public TextView q_num;


        public Goods_ViewHolder(View inflate) {
            super(inflate);

             img_subtract = (ImageView) inflate.findViewById(R.id.img_subtract);

             img_add = (ImageView) inflate.findViewById(R.id.img_add);

             img_pic = (ImageView) inflate.findViewById(R.id.img_pic);

             tx_num = (TextView) inflate.findViewById(R.id.tx_num);

             tx_title = (TextView) inflate.findViewById(R.id.tx_title);

             price = (TextView) inflate.findViewById(R.id.price);

             des = (TextView) inflate.findViewById(R.id.des);

             sale_num = (TextView) inflate.findViewById(R.id.sale_num);

             num_all = (TextView) inflate.findViewById(R.id.num_all);

             price_yy = (TextView) inflate.findViewById(R.id.price_yy);

             grat_price = (TextView) inflate.findViewById(R.id.grat_price);

             rel_roll = (RelativeLayout) inflate.findViewById(R.id.rel_roll);

             lin_dhq = (LinearLayout) inflate.findViewById(R.id.lin_dhq);

             q_num = (TextView) inflate.findViewById(R.id.q_num);

             lin_price = (LinearLayout) inflate.findViewById(R.id.lin_price);

        }
    }
}
