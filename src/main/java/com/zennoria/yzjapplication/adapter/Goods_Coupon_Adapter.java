/*
 * Binds coupon beans into goods_coupon_item rows through MyBaseAdapter and reports taps on the
 * send button to a registered Goods_Coupon_Callback. The status string chooses the look. A status
 * of "0" gets the quan_bg_nor background, red and gray text, and a red coupon_send button. Any
 * other non-empty status gets quan_bg_user, white text, and a gray card_2 button. Only a status of
 * "0" passes a tap on to the callback.
 */
package com.zennoria.yzjapplication.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.base.CommonViewHolder;
import com.zennoria.yzjapplication.base.MyBaseAdapter;
import com.zennoria.yzjapplication.bean.Goods_Quan_Bean;

import java.util.List;

public class Goods_Coupon_Adapter extends MyBaseAdapter<Goods_Quan_Bean.DataBean> {

    /**
     * Read at tap time, so it may be set after the list is shown. While it is null, taps do
     * nothing.
     */
    private Goods_Coupon_Callback callback;
    public Goods_Coupon_Adapter(Context context, List<Goods_Quan_Bean.DataBean> list) {
        this.datas = list;
        this.mContext =context;
    }

    @Override
    public int getLayoutResId(int type) {
        return R.layout.goods_coupon_item;
    }

    @Override
    public void setView(CommonViewHolder holder, int position) {
        final Goods_Quan_Bean.DataBean dataBean = datas.get(position);
        if(dataBean!=null)
        {
            TextView price = holder.getView(R.id.price,TextView.class);
            TextView title = holder.getView(R.id.title,TextView.class);
            TextView time = holder.getView(R.id.time,TextView.class);
            TextView from = holder.getView(R.id.from,TextView.class);
            final TextView send_friend = holder.getView(R.id.send_friend,TextView.class);
            // The bean rides on the button's tag, so the click logic reads the bean of the row the
            // button belongs to.
            send_friend.setTag(dataBean);
            LinearLayout lin_root = holder.getView(R.id.lin_root,LinearLayout.class);
            TextView tx_tx = holder.getView(R.id.tx_tx,TextView.class);
            price.setText(dataBean.getPrice());
            title.setText(dataBean.getText());
            time.setText("领取日期："+dataBean.getReceive_time());
            from.setText(dataBean.getSource());

            String status = dataBean.getStatus();
            // A null or empty status runs neither branch, so this method sets no background,
            // colour or button text for that row.
            if(!TextUtils.isEmpty(status))
            {
                if(status.equals("0"))
                {
                    lin_root.setBackgroundResource(R.mipmap.quan_bg_nor);
                    price.setTextColor(mContext.getResources().getColor(R.color.red3));
                    tx_tx.setTextColor(mContext.getResources().getColor(R.color.red3));
                    title.setTextColor(mContext.getResources().getColor(R.color.red3));
                    time.setTextColor(mContext.getResources().getColor(R.color.gray_new_del));
                    from.setTextColor(mContext.getResources().getColor(R.color.gray_new_del));
                    send_friend.setText(mContext.getResources().getString(R.string.coupon_send));
                    send_friend.setBackgroundResource(R.drawable.radio_red);
                }else {
                    lin_root.setBackgroundResource(R.mipmap.quan_bg_user);
                    price.setTextColor(mContext.getResources().getColor(R.color.white));
                    tx_tx.setTextColor(mContext.getResources().getColor(R.color.white));
                    title.setTextColor(mContext.getResources().getColor(R.color.white));
                    time.setTextColor(mContext.getResources().getColor(R.color.white));
                    from.setTextColor(mContext.getResources().getColor(R.color.white));

                    send_friend.setText(mContext.getResources().getString(R.string.card_2));
                    send_friend.setBackgroundResource(R.drawable.task_gray_bg);
                }
            }

            send_friend.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view)
                {
                    // Reads the bean back from the tag and checks its status again, so the
                    // callback only ever gets beans whose status is "0".
                    Goods_Quan_Bean.DataBean dataBean=(Goods_Quan_Bean.DataBean)view.getTag();

                    String status = dataBean.getStatus();
                    if(!TextUtils.isEmpty(status))
                    {
                        if(status.equals("0"))
                        {
                            if(callback!=null)
                            {
                                callback.goods_coupon(dataBean);
                            }
                        }
                    }
                }
            });
        }
    }

    /**
     * Registers the single receiver of send taps; a later call replaces the earlier one.
     */
    public void setGoods_Coupon_Callback(Goods_Coupon_Callback coupon_callback)
    {
        this.callback = coupon_callback;
    }

    /**
     * Receives the bean of a row whose send button was tapped while its status was "0".
     */
    public interface Goods_Coupon_Callback
    {
        void goods_coupon(Goods_Quan_Bean.DataBean dataBean);
    }
}
