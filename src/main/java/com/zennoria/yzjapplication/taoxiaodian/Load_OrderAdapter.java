/*
 * Renders a scrolling list of order rows from order beans, reusing row views through a Holder kept
 * in each view's tag. Each row shows the order number, a remotely loaded product icon, the goods
 * title led by a marketplace logo picked from the order type, the pay price, an estimate, the pay
 * time, and a status whose background depends on sd_status. addData appends and setData swaps the
 * backing list without redrawing, so callers must call notifyDataSetChanged themselves; only clean
 * empties the list and refreshes it.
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
import com.zennoria.yzjapplication.bean.New_OrderBean;
import com.zennoria.yzjapplication.custom.VerticalImageSpan;
import com.zennoria.yzjapplication.net_http.Image_load;

import java.util.ArrayList;
import java.util.List;

public class Load_OrderAdapter extends BaseAdapter {
    private Context context;
    /**
     * setData stores the caller's list itself, so later addData or clean calls change that same
     * list.
     */
    private List<New_OrderBean.DataBeanX.DataBean> dataBeanXList = new ArrayList<>();

    public Load_OrderAdapter(Context context) {
        this.context = context;
    }
    /**
     * Appends after existing rows; the list view will not redraw until notifyDataSetChanged is
     * called.
     */
    public void addData(List<New_OrderBean.DataBeanX.DataBean> data){
        dataBeanXList.addAll(data);
    }
    public void setData(List<New_OrderBean.DataBeanX.DataBean> data){
        dataBeanXList = data;
    }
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
        // Ids are just positions, so they are not stable across data changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder;
        // A row is inflated and its child views looked up only once; recycled rows get their
        // Holder back from the tag.
        if (convertView == null) {
            holder = new Holder();
            // Inflating with a null parent means layout params declared on the row's root are not
            // applied.
            convertView = LayoutInflater.from(context).inflate(R.layout.my_order_item, null);
            holder.title = (TextView) convertView.findViewById(R.id.title);
            holder.tx_title = (TextView) convertView.findViewById(R.id.tx_title);
            holder.tx_money = (TextView) convertView.findViewById(R.id.tx_money);
            holder.tx_yugu = (TextView) convertView.findViewById(R.id.tx_yugu);
            holder.tx_time = (TextView) convertView.findViewById(R.id.tx_time);
            holder.tx_status = (TextView) convertView.findViewById(R.id.tx_status);
            holder.img_icon = (ImageView) convertView.findViewById(R.id.img_icon);
            holder.img_tb = (ImageView) convertView.findViewById(R.id.img_tb);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        New_OrderBean.DataBeanX.DataBean dataBean = dataBeanXList.get(position);
        // A null entry skips all binding for that row.
        if(dataBean!=null) {
            holder.title.setText(context.getString(R.string.order_num) + dataBean.getOrder_sn());
            Image_load.loadImg(context,dataBean.getGicon(),holder.img_icon,300,300);
            String type = dataBean.getOrder_type();
            // The Taobao logo is the default, kept when the type is empty or matches none of the
            // four strings; for example, a type equal to the jind string picks the jd logo.
            int resour = R.mipmap.logo_home_taobao;
            if (!TextUtils.isEmpty(type)) {
                if (type.equals(context.getString(R.string.is_tm))) {
                    resour = R.mipmap.logo_home_tamll;
                } else if(type.equals(context.getString(R.string.is_tb))){
                    resour = R.mipmap.logo_home_taobao;
                }else if(type.equals(context.getString(R.string.jind))){
                    resour = R.mipmap.logo_home_jd;
                }else if(type.equals(context.getString(R.string.pindd))){
                    resour = R.mipmap.logo_home_pindd;
                }
            }
            // Two leading spaces: the span below replaces only the first character with the logo,
            // and the second space leaves a gap before the title.
            SpannableString spannableString = new SpannableString("  " + dataBean.getGoods_title());
            Drawable drawable = context.getResources().getDrawable(resour);
            // Without bounds the drawable has zero size and the image span would draw nothing.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            spannableString.setSpan(new VerticalImageSpan(drawable), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.tx_title.setText(spannableString);
            holder.tx_money.setText(dataBean.getPay_price());
            holder.tx_yugu.setText(dataBean.getXiaog_yg());
            holder.tx_time.setText(context.getString(R.string.pay_time) + dataBean.getCreate_time());
            holder.tx_status.setText(dataBean.getOrder_status());
            // sd_status 1 gives the gray background; every other value, including 0, gives
            // task_bg.
            int sd_tatue = dataBean.getSd_status();
            if(sd_tatue==1){
                holder.tx_status.setBackgroundResource(R.drawable.task_gray_bg);
            }else {
                holder.tx_status.setBackgroundResource(R.drawable.task_bg);
            }
        }
        return convertView;
    }

    public class Holder {
        public TextView tx_status;
        public TextView title;
        public TextView tx_title;
        public TextView tx_money;
        public TextView tx_yugu;
        public TextView tx_time;
        public ImageView img_icon;
        public ImageView img_tb;
    }
}
