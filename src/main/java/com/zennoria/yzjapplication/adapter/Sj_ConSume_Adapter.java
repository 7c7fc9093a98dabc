/*
 * Lists a merchant's consumption orders, one row per order in sj_goods_sn_ltem. setData hands in
 * the list, and setView fills in the order time, buyer phone, price text, first goods item and
 * status labels. onClick passes a cancel request for the tapped row to the Order_cancle callback
 * registered with setCallback. Only rows whose order is neither finished nor invalid, and whose
 * payment status is 0 or 1, get an enabled cancel button carrying the order as its tag.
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

/**
 * 消费明细
 */
public class Sj_ConSume_Adapter extends MyBaseAdapter<Tread_OrderBean.DataBeanX.DataBean> implements View.OnClickListener {

    //取消订单接口
    public interface Order_cancle {
        /**
         * Receives the order whose cancel button was tapped, read back from that button's tag.
         */
        public void cancle(Tread_OrderBean.DataBeanX.DataBean bean);
    }

    private Order_cancle callback;

    public Sj_ConSume_Adapter(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * Keeps the caller's list by reference, so clean() empties that same list object.
     */
    public void setData(List<Tread_OrderBean.DataBeanX.DataBean> datas) {
        this.datas = datas;
    }


    /**
     * 清除数据
     */
    public void clean() {
        datas.clear();
    }


    @Override
    public void setView(CommonViewHolder holder, int position) {

        //设置内容信息
        Tread_OrderBean.DataBeanX.DataBean dataBean = datas.get(position);
        if (dataBean != null) {
            TextView sj_name = holder.getView(R.id.sj_name, TextView.class);
            TextView order_status = holder.getView(R.id.order_status, TextView.class);
            TextView tx_txt_1 = holder.getView(R.id.tx_txt_1, TextView.class);
            TextView tx_txt_2 = holder.getView(R.id.tx_txt_2, TextView.class);
            TextView tx_txt_2_num = holder.getView(R.id.tx_txt_2_num, TextView.class);
            TextView tx_txt_3 = holder.getView(R.id.tx_txt_3, TextView.class);
            TextView pay_status = holder.getView(R.id.pay_status, TextView.class);

            tx_txt_1.setText("下单时间：" + dataBean.getCreate_at());

            // The payment type picks the price text. "1" shows the cash amount, "2" shows the
            // shop-money amount with Api.shopMoneyName, and any other value shows both. An empty
            // type falls back to the cash form.
            String yuan = dataBean.getPayType();
            if (!TextUtils.isEmpty(yuan)) {
                if (yuan.equals("1")) {//人民币
                    tx_txt_3.setText(mContext.getString(R.string.yuan_all) + dataBean.getAmount());
                } else if (yuan.equals("2")) {//商家币
                    tx_txt_3.setText(String.format(mContext.getString(R.string.yuan_all_dhq), dataBean.getShopmoney(), Api.shopMoneyName));
                } else {//人民币和商家币
                    tx_txt_3.setText(String.format(mContext.getString(R.string.yuan_all_num), dataBean.getAmount(), dataBean.getShopmoney(), Api.shopMoneyName));
                }
            } else {
                tx_txt_3.setText(mContext.getString(R.string.yuan_all) + dataBean.getAmount());
            }

            ImageView goods_icon = holder.getView(R.id.goods_icon, ImageView.class);
            List<Tread_OrderBean.DataBeanX.DataBean.GoodsBean> goodsBeanList = dataBean.getGoods();
            // Only the first goods entry is drawn, but the count covers the whole list, so three
            // goods show the first title with a total of 3.
            if (goodsBeanList != null && goodsBeanList.size() > 0) {
                int num = goodsBeanList.size();
                //只显示集合当中第一个商品的数据内容
                Tread_OrderBean.DataBeanX.DataBean.GoodsBean goodsBean = goodsBeanList.get(0);
                if (goodsBean != null) {
                    tx_txt_2.setText(goodsBean.getPro_title());
                    tx_txt_2_num.setText("...等 共" + num + "件");
                    Image_load.loadImg(mContext, goodsBean.getPro_pic(), goods_icon, 10);
                }
            }

            sj_name.setText("用户：" + dataBean.getShipping_phone());
            // The button is disabled on every bind and re-enabled only in the two cancellable
            // branches. A row for a finished, invalid or refunded order therefore cannot fire
            // onClick.
            pay_status.setEnabled(false);
            int order_sta = 0;
            int order_pay = 0;
            String order_sta_str = dataBean.getOrder_status();
            String order_pay_str = dataBean.getPay_status();
            // A missing status counts as 0. A non-numeric string makes Integer.valueOf throw
            // NumberFormatException.
            if (!TextUtils.isEmpty(order_sta_str)) {
                order_sta = Integer.valueOf(order_sta_str).intValue();
            }
            if (!TextUtils.isEmpty(order_pay_str)) {
                order_pay = Integer.valueOf(order_pay_str).intValue();
            }

            // Order status is checked before payment status. For example, order "0" with pay "2"
            // falls through to refunded, while order "3" is invalid whatever the payment.
            if (order_sta > 1) {//已失效
                order_status.setText("已失效");
                pay_status.setText("失效订单");
            } else if (order_sta == 1) {//已完成
                order_status.setText("已完成");
                pay_status.setText("已完成");
            } else if (order_pay == 0) {//待付款
                order_status.setText("待付款");
                pay_status.setText("取消订单");
                pay_status.setTag(dataBean);
                //添加点击事件
                pay_status.setEnabled(true);
                pay_status.setOnClickListener(this);
            } else if (order_pay == 1) {//已付款
                order_status.setText("已付款");
                pay_status.setText("取消订单");
                pay_status.setTag(dataBean);
                //添加点击事件
                pay_status.setEnabled(true);
                pay_status.setOnClickListener(this);
            } else {//已退款
                order_status.setText("已退款");
                pay_status.setText("退款成功");
            }
        }
    }

    @Override
    public int getLayoutResId(int Itemtype) {
        return R.layout.sj_goods_sn_ltem;
    }

    @Override
    public void onClick(View v) {
        // Only the pay_status button is handled. Its tag holds the order set in setView, and when
        // no callback is set the tap does nothing.
        int vid = v.getId();
        Tread_OrderBean.DataBeanX.DataBean bean = null;
        switch (vid) {
            case R.id.pay_status:
                bean = (Tread_OrderBean.DataBeanX.DataBean) v.getTag();
                if (callback != null) {
                    callback.cancle(bean);
                }
                break;
        }
    }

    /**
     * 取消订单
     * @param callback
     */
    public void setCallback(Order_cancle callback) {
        this.callback = callback;
    }
}
