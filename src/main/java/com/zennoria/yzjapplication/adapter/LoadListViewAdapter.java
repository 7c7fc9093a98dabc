/*
 * Backs a plain ListView of CollectBean.DataBean items without a base class, inflating
 * mycollect_item rows and caching their views in ViewHolder tags. Each row shows the goods image
 * and the title with a platform logo drawn in front of it. It adds a price line prefixed by the
 * vip_after or quan_after string depending on ctype, a struck-through price, and the tx_xl and
 * tx_quan texts. The list is held by reference, and getCount treats a null list as empty.
 */
package com.zennoria.yzjapplication.adapter;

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
import com.zennoria.yzjapplication.bean.CollectBean;
import com.zennoria.yzjapplication.custom.VerticalImageSpan;
import com.zennoria.yzjapplication.net_http.Image_load;

import java.util.List;

//收藏的适配器
public class LoadListViewAdapter extends BaseAdapter{


    private List<CollectBean.DataBean> AllList;
    private Context context;

    public LoadListViewAdapter(Context context) {
        this.context=context;
    }

    /**
     * Replaces the stored list with the given reference instead of appending to it, and does not
     * refresh the view.
     */
    public void addData(List<CollectBean.DataBean> datas){
        AllList=datas;
    }

    public void clean(){
        AllList.clear();
    }


    @Override
    public int getCount() {
        return AllList==null?0:AllList.size();
    }

    @Override
    public Object getItem(int i) {
        return AllList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {

        ViewHolder holder;
        // A fresh row is inflated only when no recycled view is passed in; otherwise the holder
        // stored in the tag is reused, so findViewById runs once per row view.
        if(view==null){
            holder=new ViewHolder();
            view= LayoutInflater.from(context).inflate(R.layout.mycollect_item,null);
            holder.img_goods_icon=(ImageView) view.findViewById(R.id.img_goods_icon);
            holder.tx_goods_title=(TextView) view.findViewById(R.id.tx_goods_title);
            holder.tx_goods_msg=(TextView) view.findViewById(R.id.tx_goods_msg);
            holder.tx_yj=(TextView) view.findViewById(R.id.tx_yj);
            holder.tx_xl=(TextView) view.findViewById(R.id.tx_xl);
            holder.tx_quan=(TextView) view.findViewById(R.id.tx_quan);
            view.setTag(holder);
        }else{
            holder=(ViewHolder) view.getTag();
        }
        final CollectBean.DataBean bean=AllList.get(i);
        if(bean!=null){
            String picurl=bean.getGoods_image();
            if(!TextUtils.isEmpty(picurl)){
                Image_load.loadImg(context,picurl,holder.img_goods_icon);
            }
            // A null ctype becomes an empty string so the switch and the equals check below cannot
            // throw on it.
            String type =bean.getCtype()==null?"":bean.getCtype();

            int resour = R.mipmap.logo_home_taobao;
            // A missing or unknown type keeps the taobao logo and whatever
            // quan/xl visibility the recycled view last had.
            switch (type){
                case "1":
                    resour = R.mipmap.logo_home_taobao;
                    holder.tx_quan.setVisibility(View.VISIBLE);
                    holder.tx_xl.setVisibility(View.VISIBLE);
                    break;
                case "2":
                    resour = R.mipmap.logo_home_tamll;
                    holder.tx_quan.setVisibility(View.VISIBLE);
                    holder.tx_xl.setVisibility(View.VISIBLE);
                    break;
                case "3":
                    resour = R.mipmap.logo_home_jd;
                    holder.tx_quan.setVisibility(View.VISIBLE);
                    holder.tx_xl.setVisibility(View.VISIBLE);
                    break;
                case "4":
                    resour = R.mipmap.logo_home_pindd;
                    holder.tx_quan.setVisibility(View.VISIBLE);
                    holder.tx_xl.setVisibility(View.VISIBLE);
                    break;
                case "5":
                    resour = R.mipmap.vip_logo;
                    holder.tx_quan.setVisibility(View.GONE);
                    holder.tx_xl.setVisibility(View.GONE);
                    break;
            }
            // The two leading spaces give the span a character to replace: the logo is drawn over
            // index 0 and the second space keeps a gap, so a title "Shoe" renders as logo, space,
            // "Shoe".
            String str = "  " + bean.getGoods_title();
            SpannableString spannableString = new SpannableString(str);
            Drawable drawable=context.getResources().getDrawable(resour);
            // A drawable's bounds start out empty, so without this it would have zero size; it is
            // given its minimum width and height.
            drawable.setBounds(0,0,drawable.getMinimumWidth(),drawable.getMinimumHeight());
            VerticalImageSpan imageSpan=new VerticalImageSpan(drawable);
            spannableString.setSpan(imageSpan,0,1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.tx_goods_title.setText(spannableString);
            // Type "5" prefixes the coupon price with the vip_after string, and every other type,
            // including an empty one, uses quan_after.
            if(type.equals("5")){
                holder.tx_goods_msg.setText(context.getString(R.string.vip_after)+bean.getGoods_coupon_price());
            }else{
                holder.tx_goods_msg.setText(context.getString(R.string.quan_after)+bean.getGoods_coupon_price());
            }

            holder.tx_yj.setText(context.getString(R.string.old_price_)+context.getString(R.string.yuan_)+bean.getPrice());
            // setFlags replaces the paint's whole flag set with strike-through plus anti-aliasing,
            // so setting it on each bind gives the same result on a recycled row.
            holder.tx_yj.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG|Paint.ANTI_ALIAS_FLAG);

            holder.tx_xl.setText(context.getString(R.string.clother_top)+bean.getSale());
            holder.tx_quan.setText(bean.getCoupon_price()+context.getString(R.string.much));

        }
        return view;
    }

    public class ViewHolder{
        public ImageView img_goods_icon;
        public TextView tx_goods_title;
        public TextView tx_goods_msg;
        public TextView tx_yj;
        public TextView tx_xl;
        public TextView tx_quan;
    }
}
