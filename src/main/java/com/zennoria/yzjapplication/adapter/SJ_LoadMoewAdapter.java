/*
 * Backs a ListView of order rows, each showing the order number, a product thumbnail, a title led
 * by a platform logo chosen from the order type, the paid, estimated and earned amounts, the
 * creation time and a status label whose background follows sd_status. Rows come in through
 * setData, which swaps in the caller's list, or addData, which appends. Only clean() calls
 * notifyDataSetChanged, so after the other two the caller must notify the adapter. getView reuses
 * recycled rows through a Holder kept in each view's tag.
 */
package com.zennoria.yzjapplication.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.bean.New_OrderBean;
import com.zennoria.yzjapplication.custom.VerticalImageSpan;
import com.zennoria.yzjapplication.net_http.Image_load;

import java.util.ArrayList;
import java.util.List;

public class SJ_LoadMoewAdapter extends BaseAdapter {
    /**
     * Starts as an empty list; after setData it is the caller's own list, so later addData and
     * clean change that list too.
     */
    private List<New_OrderBean.DataBeanX.DataBean> dataBeanXList;
    private Context context;

    public SJ_LoadMoewAdapter(Context context) {
        this.dataBeanXList = new ArrayList<>();
        this.context = context;
    }

    /**
     * Appends without refreshing the list view; call notifyDataSetChanged afterwards.
     */
    public void addData(List<New_OrderBean.DataBeanX.DataBean> dataBeans) {
        dataBeanXList.addAll(dataBeans);
    }

    /**
     * Keeps the given reference rather than a copy; it must not be null, since getCount calls
     * size() on it.
     */
    public void setData(List<New_OrderBean.DataBeanX.DataBean> dataBeans) {
        dataBeanXList = dataBeans;
    }

    public void clean() {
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
        // The position doubles as the id, so ids shift whenever rows are inserted or removed ahead
        // of a row.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder = null;
        // A new row is inflated once and its child views are cached in a Holder; a recycled row
        // reuses that Holder, so findViewById runs only once per row view.
        if (convertView == null) {
            holder = new Holder();
            convertView = LayoutInflater.from(context).inflate(R.layout.sj_order_item, null);
            holder.title = (TextView) convertView.findViewById(R.id.title);
            holder.tx_title = (TextView) convertView.findViewById(R.id.tx_title);
            holder.tx_money = (TextView) convertView.findViewById(R.id.tx_money);
            holder.tx_yugu = (TextView) convertView.findViewById(R.id.tx_yugu);
            holder.tx_time = (TextView) convertView.findViewById(R.id.tx_time);
            holder.tx_status = (TextView) convertView.findViewById(R.id.tx_status);
            holder.img_icon = (ImageView) convertView.findViewById(R.id.img_icon);
            holder.img_tb = (ImageView) convertView.findViewById(R.id.img_tb);
            holder.tx_get_money = (TextView) convertView.findViewById(R.id.tx_get_money);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        New_OrderBean.DataBeanX.DataBean dataBean = dataBeanXList.get(position);
        // Null entries are skipped and none of the row's views are set.
        if (dataBean != null) {
            holder.title.setText( context.getString(R.string.order_num) + dataBean.getOrder_sn());
            Image_load.loadImg(context, dataBean.getGicon(), holder.img_icon, 300, 300);
            String type = dataBean.getOrder_type();
            // The Taobao logo is the default, used when the type is empty or matches none of the
            // four string resources below.
            int resour = R.mipmap.logo_home_taobao;
            if (!TextUtils.isEmpty(type)) {
                if (type.equals(context.getString(R.string.is_tm))) {
                    resour = R.mipmap.logo_home_tamll;
                } else if (type.equals(context.getString(R.string.is_tb))) {
                    resour = R.mipmap.logo_home_taobao;
                } else if (type.equals(context.getString(R.string.jind))) {
                    resour = R.mipmap.logo_home_jd;
                } else if (type.equals(context.getString(R.string.pindd))) {
                    resour = R.mipmap.logo_home_pindd;
                }
            }
            // Two spaces are prepended because the image span covers only index 0, so the logo
            // replaces the first space rather than the title's first letter, and the second space
            // leaves a gap before the title.
            SpannableString spannableString = new SpannableString("  " + dataBean.getGoods_title());
            Drawable drawable = context.getResources().getDrawable(resour);
            // A Drawable's bounds start at zero size, and the span draws it within its bounds, so
            // without this line the logo would not show.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            // 用平台图标替换标题的第一个字符
            spannableString.setSpan(new VerticalImageSpan(drawable), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.tx_title.setText(spannableString);

            holder.tx_money.setText(dataBean.getPay_price());
            holder.tx_yugu.setText(dataBean.getReckon());
            holder.tx_get_money.setText(dataBean.getCommission());
            holder.tx_time.setText(context.getString(R.string.creat_data)+dataBean.getCreate_time());
            holder.tx_status.setText(dataBean.getOrder_status());
            // An sd_status of 1 gives the gray background; any other value gives task_bg.
            int sd_tatue = dataBean.getSd_status();
            if (sd_tatue == 1) {
                holder.tx_status.setBackgroundResource(R.drawable.task_gray_bg);
            } else {
                holder.tx_status.setBackgroundResource(R.drawable.task_bg);
            }
        }
        return convertView;
    }

    /**
     * Cached child views of one row; one instance lives in each row view's tag.
     */
    public class Holder {
        public TextView title;//订单号
        public TextView tx_title;//商品标题
        public TextView tx_money;//支付金额
        public TextView tx_yugu;//预估收益
        public TextView tx_get_money;//实际收益
        public TextView tx_time;//下单时间
        public TextView tx_status;//状态信息
        public ImageView img_icon;
        public ImageView img_tb;
    }
}
