/*
 * Lists merchant orders. Each row shows the order date, merchant nickname, first item with an item
 * count, the total in cash and/or vouchers, and a status with an action button. The adapter is its
 * own click listener: setView stores the row position and a pay flag as view tags, and onClick
 * reads them back and forwards them to the Order_Do_CB given through setCallback. The list arrives
 * through setData.
 */
package com.zennoria.yzjapplication.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.base.CommonViewHolder;
import com.zennoria.yzjapplication.base.MyBaseAdapter;
import com.zennoria.yzjapplication.bean.Tread_OrderBean;
import com.zennoria.yzjapplication.net_http.Api;
import com.zennoria.yzjapplication.net_http.Image_load;

import java.util.List;

public class Pay_Order_Adapter extends MyBaseAdapter<Tread_OrderBean.DataBeanX.DataBean> implements View.OnClickListener {
    /**
     * Receives button taps. While it is unset, onClick ignores taps.
     */
    private Order_Do_CB callback;

    public Pay_Order_Adapter(Context mContext) {
        this.mContext = mContext;
    }
    public void setData(List<Tread_OrderBean.DataBeanX.DataBean> datas){
        this.datas = datas;
    }
    public void clean(){
        // This clears the list object itself, so the same list passed to setData is emptied for
        // its caller too.
        this.datas.clear();
    }
    @Override
    public void setView(CommonViewHolder holder, int position) {
        Tread_OrderBean.DataBeanX.DataBean dataBean = datas.get(position);
        if (dataBean != null){
            TextView sj_name = holder.getView(R.id.sj_name,TextView.class);
            TextView order_status = holder.getView(R.id.order_status,TextView.class);

            //下单日期
            TextView tx_txt_1 = holder.getView(R.id.tx_txt_1,TextView.class);
            //商品名、等几
            TextView tx_txt_2 = holder.getView(R.id.tx_txt_2,TextView.class);
            TextView tx_txt_2_num = holder.getView(R.id.tx_txt_2_num,TextView.class);
            //价格
            TextView tx_txt_3 = holder.getView(R.id.tx_txt_3,TextView.class);
            //按钮
            TextView pay_status = holder.getView(R.id.pay_status,TextView.class);
            TextView order_ok = holder.getView(R.id.order_ok,TextView.class);
            order_ok.setOnClickListener(this);
            // pay_status carries two values, so it uses keyed tags: tag_first holds the position
            // and tag_second the pay flag. order_ok needs only the position, so it uses the plain
            // tag.
            pay_status.setTag(R.id.tag_first,position);
            order_ok.setTag(position);
            tx_txt_1.setText("下单时间："+dataBean.getCreate_at());
            String pay_type = dataBean.getPayType();
            // Pay type "1" shows cash only. "2" formats the voucher amount with Api.shopMoneyName.
            // Any other non-empty value formats both amounts. An empty pay type falls back to
            // cash.
            if (!TextUtils.isEmpty(pay_type)){
                if (pay_type.equals("1")){
                    tx_txt_3.setText(mContext.getString(R.string.yuan_all)+dataBean.getAmount());
                } else if (pay_type.equals("2")){
                    tx_txt_3.setText(String.format(mContext.getString(R.string.yuan_all_dhq),dataBean.getShopmoney(),Api.shopMoneyName));
                } else {
                    tx_txt_3.setText(String.format(mContext.getString(R.string.yuan_all_num),dataBean.getAmount(),dataBean.getShopmoney(),Api.shopMoneyName));
                }
            } else {
                tx_txt_3.setText(mContext.getString(R.string.yuan_all)+dataBean.getAmount());
            }

            ImageView goods_icon = holder.getView(R.id.goods_icon,ImageView.class);

            List<Tread_OrderBean.DataBeanX.DataBean.GoodsBean> goodsBeans = dataBean.getGoods();
            int size;
            // Only the first good is shown, along with the total count. For example, three goods
            // show the first title and "...等 共3件". With no goods, the title, count and icon keep
            // whatever they held before.
            if (goodsBeans != null && goodsBeans.size()>0){
                size = goodsBeans.size();

                Tread_OrderBean.DataBeanX.DataBean.GoodsBean goodsBean = goodsBeans.get(0);
                if (goodsBean != null){
                    tx_txt_2.setText(goodsBean.getPro_title());
                    tx_txt_2_num.setText("...等 共"+size+"件");

                    Image_load.loadImg(mContext,goodsBean.getPro_pic(),goods_icon, 10);
                }
            }
            sj_name.setText(dataBean.getTrader_nickname());

            // The button is disabled and the confirm view hidden first. Only the branches below
            // that need them turn them back on, so a reused row cannot keep an earlier order's
            // active button.
            pay_status.setEnabled(false);
            order_ok.setVisibility(View.GONE);
            int order_sta=0,pay_sta=0,is_comment=0;
            String order_sta_str = dataBean.getOrder_status();
            String pay_sta_str = dataBean.getPay_status();
            String is_comment_str = dataBean.getIs_comment();

            // A missing status string counts as 0. A non-numeric one makes Integer.valueOf throw
            // NumberFormatException.
            if (!TextUtils.isEmpty(order_sta_str)){
                order_sta =  Integer.valueOf(order_sta_str);
            }
            if (!TextUtils.isEmpty(pay_sta_str)){
                pay_sta =  Integer.valueOf(pay_sta_str);
            }
            if (!TextUtils.isEmpty(is_comment_str)){
                is_comment =  Integer.valueOf(is_comment_str);
            }
            // An order status above 1 takes priority over payment and marks the order expired.
            // Status 1 means completed, and the button then offers a review only while is_comment
            // is 0.
            if (order_sta > 1){
                order_status.setText("已失效");
                pay_status.setText("失效订单");
            } else if (order_sta == 1){
                order_status.setText("已完成");
                if (is_comment ==0) {
                    pay_status.setText("发布评价");
                    // A tag_second of false marks this tap as a review request rather than a
                    // payment.
                    pay_status.setTag(R.id.tag_second,false);
                    pay_status.setEnabled(true);
                    pay_status.setOnClickListener(this);
                } else {
                    pay_status.setText("已完成");
                }
            }
            else {
                // For a status of 0 or below, the payment status decides. Pay status 0 is unpaid
                // and gets an enabled pay button. Pay status 1 is paid and reveals the confirm
                // button. Any other value is shown as refunded.
                if (pay_sta == 0){
                    order_status.setText("待付款");
                    pay_status.setText("立即付款");
                    pay_status.setTag(R.id.tag_second,true);
                    pay_status.setEnabled(true);
                    pay_status.setOnClickListener(this);

                } else if (pay_sta == 1){
                    order_status.setText("已付款");
                    pay_status.setText("付款成功");
                    order_ok.setVisibility(View.VISIBLE);
                }else {
                    order_status.setText("已退款");
                    pay_status.setText("退款成功");
                }
            }
        }
    }

    @Override
    public int getLayoutResId(int type) {
        return R.layout.sj_pay_order_item;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.pay_status:
                // Both casts rely on tags set in setView. The pay_status listener is attached only
                // in the branches that also set tag_second.
                int pos = (int) v.getTag(R.id.tag_first);
                boolean is_pay = (boolean) v.getTag(R.id.tag_second);
                if (callback != null){
                    callback.pay(pos,is_pay);
                }
                break;
            case R.id.order_ok:
                int po = (int) v.getTag();

                if (callback != null){
                    callback.do_sure(po);
                }
                break;
            default:break;
        }

    }
    public void setCallback(Order_Do_CB callback) {
        this.callback = callback;
    }
    /**
     * pay receives the position and true for a payment or false for a review. do_sure receives the
     * position of a paid order whose confirm button was tapped.
     */
    public interface Order_Do_CB{
        void pay(int pos, boolean is_sta);
        void do_sure(int pos);
    }
}
