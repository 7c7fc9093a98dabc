/*
 * ListView adapter for order rows. Each row shows the order number, the image, the title with a
 * Taobao or Tmall logo inline, the price, the pay time, the review status and the rebate. setData
 * replaces the held list, addData appends to it, and clean empties it and notifies. Only clean
 * notifies, so callers of setData and addData must call notifyDataSetChanged themselves. Rows are
 * recycled through a Holder stored in each view's tag.
 */
package com.zennoria.yzjapplication.taoxiaodian;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.bean.TXD_OrderBean;
import com.zennoria.yzjapplication.custom.VerticalImageSpan;
import com.zennoria.yzjapplication.net_http.Image_load;

import java.util.ArrayList;
import java.util.List;

//----------------------------------淘小店订单listview的适配器
public class TXD_Order_Adapter extends BaseAdapter {
    private Context context;
    /**
     * After setData this is the caller's own list object, so later addData and clean calls change
     * that caller's list too.
     */
    private List<TXD_OrderBean.DataBean.ListBean> dataBeanXList = new ArrayList<>();

    public TXD_Order_Adapter(Context context) {
        this.context = context;
    }

    public void addData(List<TXD_OrderBean.DataBean.ListBean> dataBeanXList) {
        this.dataBeanXList.addAll(dataBeanXList);
    }

    public void setData(List<TXD_OrderBean.DataBean.ListBean> dataBeanXList) {
        this.dataBeanXList = dataBeanXList;
    }
    /**
     * Empties the held list in place. That includes a list handed in through setData.
     */
    public void clean(){
        dataBeanXList.clear();
        notifyDataSetChanged();
    }
    @Override
    public int getCount() {
        return dataBeanXList.size();
    }

    @Override
    public Object getItem(int position) {
        return dataBeanXList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder;
        // A new row inflates the layout once and caches its views in a Holder. Recycled rows reuse
        // the cached Holder, so every field must be set again below.
        if (convertView == null) {
            holder = new Holder();
            convertView = LayoutInflater.from(context).inflate(R.layout.txd_order_item, null);
            holder.title = convertView.findViewById(R.id.title);
            holder.tx_title = convertView.findViewById(R.id.tx_title);
            holder.tx_money = convertView.findViewById(R.id.tx_money);
            holder.tx_yugu = convertView.findViewById(R.id.tx_yugu);
            holder.tx_time = convertView.findViewById(R.id.tx_time);
            holder.tx_status = convertView.findViewById(R.id.tx_status);
            holder.img_icon = convertView.findViewById(R.id.img_icon);
            holder.img_tb = convertView.findViewById(R.id.img_tb);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        final TXD_OrderBean.DataBean.ListBean dataBean = dataBeanXList.get(position);
        if (dataBean != null) {
            holder.title.setText(context.getString(R.string.order_num) + dataBean.getOrder_sn());
            Image_load.loadImg(context, dataBean.getPic(), holder.img_icon, 300, 300);
            // isTmall "1" selects the Tmall logo. "0", empty, null or any other value falls back
            // to the Taobao logo.
            String type = dataBean.getIsTmall();
            int resour = R.mipmap.logo_home_taobao;
            if (!TextUtils.isEmpty(type)) {
                if (type.equals("0")) {
                    resour = R.mipmap.logo_home_taobao;
                } else if (type.equals("1")) {
                    resour = R.mipmap.logo_home_tamll;
                }
            }
            // The title gets two leading spaces. The span replaces the first one with the logo,
            // and the second keeps a gap before the text.
            SpannableString spannableString = new SpannableString("  " + dataBean.getTitle());
            Drawable drawable = context.getResources().getDrawable(resour);
            // A drawable needs bounds before an image span can measure and draw it. Here they come
            // from the drawable's minimum size.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            spannableString.setSpan(new VerticalImageSpan(drawable), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.tx_title.setText(spannableString);
            holder.tx_money.setText(dataBean.getPrice());
            holder.tx_time.setText(context.getString(R.string.pay_time) + dataBean.getCreatetime());
            // Only status "1" counts as reviewed; any other value, null included, shows as not
            // reviewed.
            if ("1".equals(dataBean.getStatus())) {
                holder.tx_status.setBackgroundResource(R.drawable.task_gray_bg);
                holder.tx_status.setText("已审核");
            } else {
                holder.tx_status.setBackgroundResource(R.drawable.task_bg);
                holder.tx_status.setText("未审核");
            }
            // The rebate is shown with the currency prefix. The price above is shown as it
            // arrives.
            holder.tx_yugu.setText(context.getString(R.string.yuan_) + dataBean.getRebateprice());
        }
        return convertView;
    }

    public class Holder {
        public TextView tx_title, tx_money, tx_yugu, tx_time, tx_status,title;
        public ImageView img_icon, img_tb;
    }
}
