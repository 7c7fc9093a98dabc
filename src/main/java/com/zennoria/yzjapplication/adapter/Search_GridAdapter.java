/*
 * Binds product tiles in the `item_grid` layout: image, monthly sales, current and struck-through
 * old price, coupon amount and an earnings label. The title is prefixed with an inline logo chosen
 * by `ctype`. Prices that parse as numbers are shown with two decimals; the rest are shown as
 * received.
 */
package com.zennoria.yzjapplication.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.base.CommonViewHolder;
import com.zennoria.yzjapplication.base.MyBaseAdapter;
import com.zennoria.yzjapplication.bean.CommodyList;
import com.zennoria.yzjapplication.custom.VerticalImageSpan;
import com.zennoria.yzjapplication.net_http.Api;
import com.zennoria.yzjapplication.net_http.Image_load;

import java.util.List;

public class Search_GridAdapter extends MyBaseAdapter<CommodyList.DataBean> {
    public Search_GridAdapter(Context context) {
        mContext = context;
    }
    /**
     * Only replaces the list reference; the caller must refresh the view.
     */
    public void setData(List<CommodyList.DataBean> list){
        this.datas=list;
    }
    @Override
    public void setView(CommonViewHolder holder, int position) {
        CommodyList.DataBean dataBean = datas.get(position);
        if(dataBean!=null){
            ImageView img_view=holder.getView(R.id.img,ImageView.class);
            Image_load.loadImg_new(mContext,dataBean.getPic(),img_view,10);
            TextView tx_people=holder.getView(R.id.people,TextView.class);
            tx_people.setText(mContext.getString(R.string.mouth_sale)+dataBean.getSales_num());
            String price=dataBean.getPrice();
            if(!TextUtils.isEmpty(price)){
                // A parsable price is shown with two decimals, so `"12.5"` becomes `"12.50"`;
                // `String.format` uses the default locale, which may change the decimal separator.
                // Text that does not parse, such as `"abc"`, is shown raw after the `yuan_`
                // prefix.
                try {
                    double pri=Double.valueOf(price);
                    holder.getView(R.id.tx_money,TextView.class).setText(mContext.getString(R.string.yuan_)+String.format("%.2f",pri));
                }catch (Exception e){
                    holder.getView(R.id.tx_money,TextView.class).setText(mContext.getString(R.string.yuan_)+price);

                }
            }
            holder.getView(R.id.quan_num,TextView.class).setText(dataBean.getQuan_price()+mContext.getString(R.string.much));

            String old_pri=dataBean.getOrg_Price();
            // An empty old price leaves the view's previous text, but the strike-through below is
            // applied either way.
            if(!TextUtils.isEmpty(old_pri)){
                try {
                    double pri_2=Double.valueOf(old_pri);
                    holder.getView(R.id.tx_old_price,TextView.class).setText(mContext.getString(R.string.old_price_2)+String.format("%.2f",pri_2));

                }catch (Exception e){
                    holder.getView(R.id.tx_old_price,TextView.class).setText(mContext.getString(R.string.old_price_2)+old_pri);

                }
            }
            // `setFlags` replaces every paint flag with just hinting and strike-through, rather
            // than adding to the existing flags.
            holder.getView(R.id.tx_old_price,TextView.class).getPaint().setFlags(Paint.HINTING_ON| Paint.STRIKE_THRU_TEXT_FLAG);
            TextView tx_quan=holder.getView(R.id.zhuan,TextView.class);
            String agent_com=dataBean.getAgent_share_com();
            String zhuan=dataBean.getShare_com();
            // The agent commission wins when it is non-empty and not `"0.00"`. Otherwise
            // `share_com` is used unless it is `"0"` or `"0.00"`. For example, agent `"0.00"` with
            // share `"3.5"` shows the `zhuan` prefix plus `"3.5"` plus `Api.str_type`, and with
            // neither the label is hidden.
            if(!TextUtils.isEmpty(agent_com)&&(!agent_com.equals("0.00"))){
                tx_quan.setVisibility(View.VISIBLE);
                tx_quan.setText(mContext.getString(R.string.zhuan)+agent_com+mContext.getString(R.string.agent_com));
            }else if(!TextUtils.isEmpty(zhuan)&&(!zhuan.equals("0")&&!zhuan.equals("0.00"))){
                tx_quan.setVisibility(View.VISIBLE);
                tx_quan.setText(mContext.getString(R.string.zhuan)+zhuan+ Api.str_type);
            }else{
                tx_quan.setVisibility(View.GONE);
            }
            int ctype=dataBean.getCtype();
            // `ctype` 1 to 4 each select one of four logos; any other value keeps this default,
            // which is the same icon as 1.
            int resour=R.mipmap.logo_home_taobao;
            switch (ctype){
                case 1:
                    resour= R.mipmap.logo_home_taobao;
                    break;
                case 2:
                    resour= R.mipmap.logo_home_tamll;
                    break;
                case 3:
                    resour= R.mipmap.logo_home_jd;
                    break;
                case 4:
                    resour= R.mipmap.logo_home_pindd;
                    break;
            }
            // Two leading spaces are added: the span replaces only index 0 with the logo, and the
            // second space is the gap before the title.
            SpannableString spannableString=new SpannableString("  "+dataBean.getTitle());
            Drawable drawable=mContext.getResources().getDrawable(resour);
            // Bounds must be set or the span draws nothing; using the drawable's minimum size
            // keeps the logo at its intrinsic dimensions.
            drawable.setBounds(0,0,drawable.getMinimumWidth(),drawable.getMinimumHeight());
            spannableString.setSpan(new VerticalImageSpan(drawable),0,1,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.getView(R.id.tx_title,TextView.class).setText(spannableString);
        }
    }

    @Override
    public int getLayoutResId(int type) {
        return R.layout.item_grid;
    }
}
