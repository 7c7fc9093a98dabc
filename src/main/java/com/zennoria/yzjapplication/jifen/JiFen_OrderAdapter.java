/*
 * Binds exchange-order rows for the order list: a picture, the order number, title, points, user,
 * creation time, memo, status and goods attributes. The fragment calls setData for the first page
 * and addData for later pages, then notifies the adapter itself.
 */
package com.zennoria.yzjapplication.jifen;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.base.CommonViewHolder;
import com.zennoria.yzjapplication.base.MyBaseAdapter;
import com.zennoria.yzjapplication.bean.JiFen_Order_Bean;
import com.zennoria.yzjapplication.net_http.Image_load;

import java.util.List;

public class JiFen_OrderAdapter extends MyBaseAdapter<JiFen_Order_Bean.DataBeanX.DataBean> {

    public JiFen_OrderAdapter(Context context) {
        mContext = context;
    }

    /**
     * Keeps the given list object as the adapter's data and does not copy it.
     */
    public void setData(List<JiFen_Order_Bean.DataBeanX.DataBean> list) {
        datas = list;
    }

    /**
     * Appends to whatever list setData last stored, so it needs an earlier setData and changes
     * that caller's list in place.
     */
    public void addData(List<JiFen_Order_Bean.DataBeanX.DataBean> list) {
        datas.addAll(list);
    }

    @Override
    public void setView(CommonViewHolder holder, int position) {
        JiFen_Order_Bean.DataBeanX.DataBean dataBean = datas.get(position);
        if (dataBean != null) {
            List<String> picStr = dataBean.getGoods_pic();
            // Only the first picture is shown; with no pictures the image view keeps whatever it
            // last showed.
            if (picStr != null && picStr.size() > 0) {
                Image_load.loadImg(mContext, picStr.get(0), holder.getView(R.id.img_icon, ImageView.class));
            }
            // Labels are prefixed to the values by string concatenation; the points text is set
            // without a prefix.
            holder.getView(R.id.title, TextView.class).setText(mContext.getString(R.string.order_num) + dataBean.getOrder_sn());
            holder.getView(R.id.tx_title, TextView.class).setText(dataBean.getShort_title());
            holder.getView(R.id.price, TextView.class).setText(dataBean.getScore());
            holder.getView(R.id.tx_account, TextView.class).setText(mContext.getString(R.string.user_name) + dataBean.getUsername());
            holder.getView(R.id.tx_time, TextView.class).setText(mContext.getString(R.string.date_time) + dataBean.getCreate_at());
            holder.getView(R.id.tx_memo, TextView.class).setText(dataBean.getMemo());
            String status = dataBean.getOrder_status();
            String s_status = dataBean.getShipping_status();
            String txt;
            // Order status wins over shipping status: order "1" shows confirmed whatever the
            // shipping value is; otherwise shipping "1" shows shipped, and any other value, empty
            // or null shows not shipped.
            if (!TextUtils.isEmpty(status) && status.equals("1")) {
                txt = "订单已确认";
            } else {
                if (!TextUtils.isEmpty(s_status) && s_status.equals("1")) {
                    txt = "已发货";
                } else {
                    txt = "未发货";
                }
            }
            holder.getView(R.id.tx_statue, TextView.class).setText(mContext.getString(R.string.q_status) + txt);
            holder.getView(R.id.tx_msg, TextView.class).setText(dataBean.getGoods_attr());
        }
    }

    @Override
    public int getLayoutResId(int type) {
        return R.layout.jifen_order_item;
    }
}
