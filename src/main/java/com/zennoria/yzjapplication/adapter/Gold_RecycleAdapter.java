/*
 * Feeds a RecyclerView with one mixed list of two bean kinds: exchange goods and store goods.
 * setGridDataList replaces the content and addData appends to it, each adding exchange beans
 * before store beans. getItemViewType picks the row kind from the runtime class of each entry, and
 * that choice drives both the layout in onCreateViewHolder and the cast and binding in
 * onBindViewHolder. Tapping a row opens the detail screen for its kind and passes the bean as the
 * goodsBean extra.
 */
package com.zennoria.yzjapplication.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.activity.Goods_DetailActivity;
import com.zennoria.yzjapplication.bean.CommodyList;
import com.zennoria.yzjapplication.bean.Exchange_Goods_Bean;
import com.zennoria.yzjapplication.exchange.ExChange_GoodsDetailActivity;
import com.zennoria.yzjapplication.net_http.Api;
import com.zennoria.yzjapplication.net_http.Image_load;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class Gold_RecycleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
{
    /**
     * Holds both bean kinds as Object. getItemViewType relies on instanceof, so any entry that is
     * not an exchange bean is treated, and cast, as a store bean.
     */
    private List<Object> content = new ArrayList<>();
    private Context mContext;
    /**
     * View type codes. Only their difference matters, since they are compared with each other and
     * never leave this adapter.
     */
    private int TYPE_EX=1;
    private int TYPE_TB=2;
    public Gold_RecycleAdapter(Context context) {
        mContext = context;
    }

    /**
     * Replaces the content with exchange beans followed by store beans, skipping null or empty
     * lists. It does not call notifyDataSetChanged, so the caller must refresh the view afterwards
     * for the change to show.
     */
    public void setGridDataList(List<Exchange_Goods_Bean.DataBeanX.DataBean> ex_list, List<CommodyList.DataBean> list)
    {
        content.clear();

        if(ex_list!=null&&ex_list.size()>0)
        {
            content.addAll(ex_list);
        }

        if(list!=null&&list.size()>0)
        {
            content.addAll(list);
        }
    }

    /**
     * Appends a further page in the same order and then refreshes. The new exchange beans go after
     * everything already held, so a second page puts its exchange rows below the first page's
     * store rows.
     */
    public void addData(List<Exchange_Goods_Bean.DataBeanX.DataBean> ex_list, List<CommodyList.DataBean> list)
    {
        if(ex_list!=null&&ex_list.size()>0)
        {
            content.addAll(ex_list);
        }

        if(list!=null&&list.size()>0)
        {
            content.addAll(list);
        }

        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        if(content.get(position) instanceof Exchange_Goods_Bean.DataBeanX.DataBean)
        {
            return TYPE_EX;
        }else {
            return TYPE_TB;
        }
    }

    /**
     * Empties the list and refreshes at once, so the view shows no rows.
     */
    public void clean()
    {
        content.clear();
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // viewType comes from getItemViewType, which pairs each layout with the holder class that
        // onBindViewHolder casts to.
        if(viewType==TYPE_EX)
        {
            View view = LayoutInflater.from(mContext).inflate(R.layout.ex_goods_item, parent, false);
            return new Ex_Goods_ViewHolder(view);
        }else {
            View view = LayoutInflater.from(mContext).inflate(R.layout.gold_goods_item, parent, false);
            return new Goods_ViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder base_holder, int position)
    {
        // Works out the type again from the entry rather than from the holder. The cast of
        // base_holder holds because onCreateViewHolder used the same rule.
        if(getItemViewType(position)==TYPE_EX)
        {
            final Exchange_Goods_Bean.DataBeanX.DataBean ex_dataBean = (Exchange_Goods_Bean.DataBeanX.DataBean) content.get(position);
            Ex_Goods_ViewHolder holder= (Ex_Goods_ViewHolder) base_holder;
            if(ex_dataBean!=null)
            {
                List<String> picList = ex_dataBean.getGoods_pic();
                // Only the first picture is shown. With no pictures the image view is left
                // untouched.
                if(picList!=null&&picList.size()>0)
                {
                    Image_load.loadImg(mContext,picList.get(0),holder.img,20);
                }

                holder.tx_title.setText(ex_dataBean.getShort_title());
                holder.tx_des.setText(ex_dataBean.getGoods_title());

                // Builds the price text from up to two parts: first the money price followed by
                // Api.shopMoneyName, then a cash part.
                String txt = "";

                String yue = ex_dataBean.getMoney_price();
                String cash = ex_dataBean.getCash_price();
                String fee = ex_dataBean.getShipping_fee();

                if(!TextUtils.isEmpty(yue))
                {
                    txt+=yue+ Api.shopMoneyName;
                }

                if(!TextUtils.isEmpty(cash))
                {
                    // The cash part is cash_price minus shipping_fee, shown with two decimals and
                    // only when above zero. For example, money 100, cash 25.5 and fee 5 give pay
                    // 20.5, so the text is 100, shopMoneyName, "+20.50" and the cash string. Cash
                    // 5 with fee 5 gives pay 0, so only the money part shows. A null or
                    // unparseable cash or fee throws, the exception is caught, and the cash part
                    // is dropped.
                    try {
                        float cash_m = Float.valueOf(cash);
                        float fee_f = Float.valueOf(fee);
                        float pay = cash_m-fee_f;
                        if(pay>0)
                        {
                            DecimalFormat df = new DecimalFormat("##0.00");
                            String str_pay = df.format(pay);
                            txt+="+"+str_pay+mContext.getResources().getString(R.string.cash);
                        }
                    }catch (Exception e){}
                }


                holder.tx_ex_price.setText(txt);
                holder.people.setText(mContext.getString(R.string.dh_sale_ex)+ex_dataBean.getSales_num());
                holder.lin_root.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view)
                    {
                        // Opens the exchange detail screen with the bean and with comefrom_mian
                        // set to true.
                        mContext.startActivity(new Intent(mContext,ExChange_GoodsDetailActivity.class).putExtra("goodsBean",ex_dataBean).putExtra("comefrom_mian",true));
                    }
                });
            }
        }else {
            final CommodyList.DataBean dataBean = (CommodyList.DataBean) content.get(position);
            Goods_ViewHolder holder = (Goods_ViewHolder) base_holder;
            if(dataBean!=null)
            {

                Image_load.loadImg(mContext,dataBean.getPic(),holder.img,20);
                int resour;
                // A getIsTmall value of 1 picks the Tmall logo; any other value picks the Taobao
                // logo.
                if(dataBean.getIsTmall()==1)
                {
                    resour =R.mipmap.logo_home_tamll;
                }else {
                    resour =R.mipmap.logo_home_taobao;
                }

                holder.tx_title.setText(dataBean.getTitle());
                holder.img_small_icon.setImageResource(resour);
                holder.tx_des.setText(dataBean.getIntroduce());
                holder.dk_price.setText(dataBean.getQuan_price()+mContext.getResources().getString(R.string.much));
                // get_tlj_Price decides the second line. A positive number shows tx_money with the
                // gold_dk prefix and the on_hand label, so "3" shows gold_dk followed by "3".
                // Zero, a negative value, an empty string or an unparseable one (a failed parse
                // leaves 0) hides tx_money and shows the quan_new_af label.
                String dk_num = dataBean.get_tlj_Price();

                if(!TextUtils.isEmpty(dk_num))
                {
                    float f_dk_num = 0;
                    try {
                        f_dk_num = Float.valueOf(dk_num);
                    }catch (Exception e){}

                    if(f_dk_num>0)
                    {
                        holder.tx_money.setVisibility(View.VISIBLE);
                        holder.tx_money.setText(mContext.getResources().getString(R.string.gold_dk)+dk_num);
                        holder.tx_txt.setText(mContext.getResources().getString(R.string.on_hand));
                    }else {
                        holder.tx_money.setVisibility(View.GONE);
                        holder.tx_txt.setText(mContext.getResources().getString(R.string.quan_new_af));
                    }

                }else {
                    holder.tx_money.setVisibility(View.GONE);
                    holder.tx_txt.setText(mContext.getResources().getString(R.string.quan_new_af));
                }

                String pri = dataBean.getPrice();
                if(!TextUtils.isEmpty(pri))
                {
                    try {
                        // Shows the price with two decimals, so "12.5" becomes "12.50". Text that
                        // does not parse as a number is shown as it is.
                        holder.pay_price.setText(String.format("%.2f",Double.valueOf(pri)));
                    }catch (Exception e){
                        holder.pay_price.setText(pri);
                    }
                }

                holder.tx_old_price.setText(mContext.getString(R.string.old_price_1)+dataBean.getOrg_Price());
                // setFlags replaces all paint flags, so anti-aliasing is set again together with
                // the strike-through.
                holder.tx_old_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
                holder.people.setText(String.format(mContext.getString(R.string.sale_goods_num),dataBean.getSales_num()));
                holder.lin_root.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Any exception from starting the detail screen is swallowed, and the tap
                        // then does nothing.
                        try {
                            mContext.startActivity(new Intent(mContext, Goods_DetailActivity.class).putExtra("goodsBean",dataBean));
                        }catch (Exception e){}
                    }
                });
            }
        }
    }

    @Override
    public int getItemCount() {
        return content ==null ? 0:content.size();
    }

    /**
     * Holds the views of gold_goods_item, looked up once per holder so that binding does not
     * search the view tree again.
     */
    public class Goods_ViewHolder extends RecyclerView.ViewHolder {
        public TextView tx_title,tx_old_price,people,dk_price,pay_price,tx_des,tx_money,tx_txt;
        public ImageView img,img_small_icon;
        public LinearLayout lin_root;
        public Goods_ViewHolder(View itemView) {
            super(itemView);
            tx_title = itemView.findViewById(R.id.tx_title);
            tx_old_price = itemView.findViewById(R.id.tx_old_price);
            people = itemView.findViewById(R.id.people);
            dk_price = itemView.findViewById(R.id.dk_price);
            pay_price = itemView.findViewById(R.id.pay_price);
            img = itemView.findViewById(R.id.img);
            lin_root = itemView.findViewById(R.id.lin_root);
            img_small_icon = itemView.findViewById(R.id.img_small_icon);
            tx_des = itemView.findViewById(R.id.tx_des);
            tx_money = itemView.findViewById(R.id.tx_money);
            tx_txt = itemView.findViewById(R.id.tx_txt);
        }
    }

    /**
     * Holds the views looked up once from ex_goods_item, including tx_ex_price, which receives the
     * combined price text.
     */
    public class Ex_Goods_ViewHolder extends RecyclerView.ViewHolder {
        public TextView tx_title,people,pay_price,tx_des,tx_txt,tx_ex_price;
        public ImageView img;
        public LinearLayout lin_root;
        public Ex_Goods_ViewHolder(View itemView) {
            super(itemView);
            tx_title = itemView.findViewById(R.id.tx_title);
            people = itemView.findViewById(R.id.people);
            pay_price = itemView.findViewById(R.id.pay_price);
            img = itemView.findViewById(R.id.img);
            lin_root = itemView.findViewById(R.id.lin_root);
            tx_des = itemView.findViewById(R.id.tx_des);
            tx_txt = itemView.findViewById(R.id.tx_txt);
            tx_ex_price = itemView.findViewById(R.id.tx_ex_price);
        }
    }
}
