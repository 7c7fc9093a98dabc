/*
 * Lists New_OrderBean.DataBeanX.DataBean orders in my_order_item rows, caching row views in Holder
 * tags. Each row shows the order number, goods icon and a title with a platform logo chosen by
 * comparing order_type against string resources. It also shows payment and estimate amounts, pay
 * time, an optional closing time, and a status badge whose background depends on sd_status. An
 * upgrade row tied to level_text is shown or hidden using fields of the UserConfig object, and
 * tapping it opens Up_Activity.
 */
package com.zennoria.yzjapplication.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.activity.Up_Activity;
import com.zennoria.yzjapplication.bean.New_OrderBean;
import com.zennoria.yzjapplication.bean.UserConfig;
import com.zennoria.yzjapplication.custom.VerticalImageSpan;
import com.zennoria.yzjapplication.net_http.Image_load;

import java.util.ArrayList;
import java.util.List;

//点击更多的适配器
public class LoadMoewAdapter extends BaseAdapter{

    private Context context;
    /**
     * Starts as an empty ArrayList so getCount and addData work before any setData call.
     */
    private List<New_OrderBean.DataBeanX.DataBean> dataBeanXList=new ArrayList<>();
    /**
     * Obtained once at construction; its level_id_dl and user_type fields are read on every bind
     * and every tap, so changes to them show on the next bind or tap.
     */
    private final UserConfig userConfig=UserConfig.instance();

    public LoadMoewAdapter(Context context){
        this.context=context;
    }

    public void addData(List<New_OrderBean.DataBeanX.DataBean> data){
        dataBeanXList.addAll(data);
    }

    /**
     * Swaps in the caller's list by reference, so later addData or clean calls change that list
     * too; no refresh is triggered.
     */
    public void setData(List<New_OrderBean.DataBeanX.DataBean> data){
        dataBeanXList=data;
    }

    /**
     * Unlike addData and setData, this refreshes the view immediately.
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
    public Object getItem(int i) {
        return dataBeanXList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {

        Holder holder;
        if(view==null){
            holder=new Holder();
            view=LayoutInflater.from(context).inflate(R.layout.my_order_item,null);
            holder.title=(TextView) view.findViewById(R.id.title);
            holder.tx_title=(TextView) view.findViewById(R.id.tx_title);
            holder.tx_money=(TextView) view.findViewById(R.id.tx_money);
            holder.tx_yugu=(TextView) view.findViewById(R.id.tx_yugu);
            holder.tx_time=(TextView) view.findViewById(R.id.tx_time);
            holder.js_time=(TextView) view.findViewById(R.id.js_time);
            holder.tx_status=(TextView) view.findViewById(R.id.tx_status);
            holder.img_icon=(ImageView) view.findViewById(R.id.img_icon);
            holder.img_tb=(ImageView) view.findViewById(R.id.img_tb);
            holder.rel_dl_up=(LinearLayout) view.findViewById(R.id.rel_dl_up);
            holder.dl_money=(TextView) view.findViewById(R.id.dl_money);
            view.setTag(holder);
        }else{
            holder=(Holder) view.getTag();
        }
        New_OrderBean.DataBeanX.DataBean dataBean=dataBeanXList.get(i);
        if(dataBean!=null){

            holder.title.setText(context.getString(R.string.order_num)+dataBean.getOrder_sn());

            Image_load.loadImg(context,dataBean.getGicon(),holder.img_icon,300,300);
            String type =dataBean.getOrder_type();
            int resour = R.mipmap.logo_home_taobao;

            // The comparison is against string resources of the current locale; an empty or
            // unmatched value keeps the taobao logo, and sale_shop sets 0 to mean no logo.
            if(!TextUtils.isEmpty(type)){
                if (type.equals(context.getString(R.string.is_tm))){
                    resour=R.mipmap.logo_home_tamll;
                }else if (type.equals(context.getString(R.string.is_tb))){
                    resour=R.mipmap.logo_home_taobao;
                }else if (type.equals(context.getString(R.string.jind))){
                    resour=R.mipmap.logo_home_jd;
                }else if (type.equals(context.getString(R.string.pindd))){
                    resour=R.mipmap.logo_home_pindd;
                }else if(type.equals(context.getString(R.string.wph))){
                    resour=R.mipmap.vip_logo;
                }else if(type.equals(context.getString(R.string.sale_shop))){
                    resour=0;
                }
            }
            // With no logo the plain title is shown; otherwise two spaces are prepended and the
            // logo span covers the first one, leaving the second as a gap before the title.
            if(resour==0){
                holder.tx_title.setText(dataBean.getGoods_title());
            }else{
                String str = "  " + dataBean.getGoods_title();
                SpannableString spannableString = new SpannableString(str);
                Drawable drawable=context.getResources().getDrawable(resour);
                drawable.setBounds(0,0,drawable.getMinimumWidth(),drawable.getMinimumHeight());
                VerticalImageSpan imageSpan=new VerticalImageSpan(drawable);
                spannableString.setSpan(imageSpan,0,1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                holder.tx_title.setText(spannableString);
            }

            holder.tx_money.setText(dataBean.getPay_price());
            holder.tx_yugu.setText(dataBean.getXiaog_yg());
            holder.tx_time.setText(context.getString(R.string.pay_time)+dataBean.getCreate_time());

            String closing = dataBean.getClosing_date();
            // Visibility is set in both branches because a recycled row may carry the previous
            // order's state.
            if (!TextUtils.isEmpty(closing)){
                holder.js_time.setVisibility(View.VISIBLE);
                holder.js_time.setText(context.getString(R.string.js_time)+closing);
            }else{
                holder.js_time.setVisibility(View.GONE);
            }

            holder.tx_status.setText(dataBean.getOrder_status());
            int sd_tatue =dataBean.getSd_status();
            // Only sd_status 1 gets the gray task background; every other value, including 0, gets
            // task_bg.
            if (sd_tatue==1){
                holder.tx_status.setBackgroundResource(R.drawable.task_gray_bg);
            }else{
                holder.tx_status.setBackgroundResource(R.drawable.task_bg);
            }

            // A level_id_dl of "100" hides the upgrade row whatever level_text holds; otherwise
            // the row shows only when level_text is non-empty.
            if (!TextUtils.isEmpty(userConfig.level_id_dl)&&userConfig.level_id_dl.equals("100")){
                holder.rel_dl_up.setVisibility(View.GONE);
            }else{
                String up_text =dataBean.getLevel_text();
                if(!TextUtils.isEmpty(up_text)){
                    holder.rel_dl_up.setVisibility(View.VISIBLE);
                    holder.dl_money.setText(up_text);
                    // Each bind replaces the listener left on a recycled row; every branch of the
                    // user_type check starts Up_Activity, so the tap opens the same screen for any
                    // user type.
                    holder.rel_dl_up.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                            if (!TextUtils.isEmpty(userConfig.user_type)){
                                if (userConfig.user_type.equals("2")){
                                    context.startActivity(new Intent(context, Up_Activity.class));
                                }else{
                                    context.startActivity(new Intent(context, Up_Activity.class));
                                }
                            }else{
                                context.startActivity(new Intent(context,Up_Activity.class));
                            }
                        }
                    });
                }else{
                    holder.rel_dl_up.setVisibility(View.GONE);
                }
            }

        }

        return view;
    }

    /**
     * Holds the row views found once at inflation and kept in the view tag.
     */
    public class Holder{
        public TextView title;
        public TextView tx_title;
        public TextView tx_money;
        public TextView tx_yugu;
        public TextView tx_time;
        public TextView js_time;
        public TextView tx_status;
        public TextView dl_money;
        public ImageView img_icon;
        public ImageView img_tb;
        public LinearLayout rel_dl_up;
    }
}
