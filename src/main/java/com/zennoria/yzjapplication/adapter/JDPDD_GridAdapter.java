/*
 * Adapts JD or PDD goods (JDPDD_Bean.DataBean) to grid cells from the item_grid layout, reusing
 * cells through a ViewHolder kept in the view tag. The the_code passed to the constructor picks
 * the logo drawn before every title. Each cell also shows the picture, the after-coupon price, the
 * struck-through original price, monthly sales and the coupon discount, plus a commission line
 * when there is one. The list is set later with setData, and getCount treats a null list as empty.
 */
package com.zennoria.yzjapplication.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Paint;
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
import com.zennoria.yzjapplication.bean.JDPDD_Bean;
import com.zennoria.yzjapplication.bean.UserConfig;
import com.zennoria.yzjapplication.custom.VerticalImageSpan;
import com.zennoria.yzjapplication.net_http.Api;
import com.zennoria.yzjapplication.net_http.Image_load;

import java.util.List;

public class JDPDD_GridAdapter extends BaseAdapter {
    private List<JDPDD_Bean.DataBean>list;
    private Context context;
    private String the_code;
    private final UserConfig userConfig;
    public JDPDD_GridAdapter(Context context,String the_code){
        this.context=context;
        this.the_code=the_code;
        userConfig = UserConfig.instance();
    }
    public void setData(List<JDPDD_Bean.DataBean> dataBeen){
        // Replaces the list reference only; no refresh is requested here.
        this.list=dataBeen;
    }
    @Override
    public int getCount() {
        return list==null?0:list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
    @SuppressLint("NewApi")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder=null;
        if (convertView==null){
            holder=new ViewHolder();
            convertView=LayoutInflater.from(context).inflate(R.layout.item_grid,null);
            holder.img= (ImageView) convertView.findViewById(R.id.img);
            holder.tx_title= (TextView) convertView.findViewById(R.id.tx_title);
            holder.tx_money= (TextView) convertView.findViewById(R.id.tx_money);
            holder.people= (TextView) convertView.findViewById(R.id.people);
            holder.quan_num= (TextView) convertView.findViewById(R.id.quan_num);
            holder.tx_old_price= (TextView) convertView.findViewById(R.id.tx_old_price);
            holder.zhuan= (TextView) convertView.findViewById(R.id.zhuan);
            convertView.setTag(holder);
        }else {
            holder= (ViewHolder) convertView.getTag();
        }
        JDPDD_Bean.DataBean dataBean=list.get(position);
        if (dataBean!=null){
            Image_load.loadImg_new(context,dataBean.getPicUrl(),holder.img,10);
            // the_code "jd", or an empty or null code, gives the JD logo. Any other non-empty
            // code, such as "pdd", gives the PDD logo.
            int resour=R.mipmap.logo_home_jd;
            if (!TextUtils.isEmpty(the_code)){
                if (the_code.equals("jd")){
                    resour=R.mipmap.logo_home_jd;
                }else {
                    resour=R.mipmap.logo_home_pindd;
                }

            }
            // The name gets two leading spaces. The span at index 0 to 1 replaces the first space
            // with the logo, and the second leaves a gap before the name.
            SpannableString spanString = new SpannableString("  "+dataBean.getSkuName());
            Drawable d = context.getResources().getDrawable(resour);
            d.setBounds(0,0,d.getMinimumWidth(),d.getMinimumHeight());
            VerticalImageSpan span = new VerticalImageSpan(d);
            spanString.setSpan(span, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            holder.tx_title.setText(spanString);
            String agent_com=dataBean.getAgent_share_com();
            String share_com=dataBean.getShare_com();
            // The agent commission wins when it is non-empty and not "0.00". Otherwise share_com
            // is shown when it is non-empty and neither "0" nor "0.00", and if neither applies the
            // line is hidden. Example: agent "0.00" and share "1.5" give the zhuan text, then
            // "1.5" and Api.str_type.
            if (!TextUtils.isEmpty(agent_com)&&!agent_com.equals("0.00")){
                holder.zhuan.setVisibility(View.VISIBLE);
                holder.zhuan.setText(context.getString(R.string.zhuan)+agent_com+""+context.getString(R.string.agent_com));
            }else {
                if (!TextUtils.isEmpty(share_com)&&!share_com.equals("0")&&!share_com.equals("0.00")){
                    holder.zhuan.setVisibility(View.VISIBLE);
                    holder.zhuan.setText(context.getString(R.string.zhuan)+share_com+Api.str_type);
                }else {
                    // Every branch sets the visibility, so a reused cell never keeps a commission
                    // line from an earlier item.
                    holder.zhuan.setVisibility(View.GONE);
                }
            }

            holder.tx_money.setText(context.getString(R.string.yuan_)+dataBean.getWlPrice_after());
            holder.tx_old_price.setText(context.getString(R.string.old_price)+context.getString(R.string.yuan_)+dataBean.getWlPrice());
            // setFlags replaces the paint flags with strike-through plus anti-aliasing.
            holder.tx_old_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            holder.people.setText(context.getString(R.string.mouth_sale)+dataBean.getSales());
            holder.quan_num.setText(dataBean.getDiscount()+context.getString(R.string.much));
        }
        return convertView;
    }
    public class ViewHolder{
        public TextView tx_title,tx_money,tx_old_price,zhuan,people,quan_num;
        public ImageView img;
    }
}
