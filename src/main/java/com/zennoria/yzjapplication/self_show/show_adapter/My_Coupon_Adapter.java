/*
 * Lists coupons in mine_coupon_item rows and styles each by status "0", "1" or "2", each with its
 * own background, badge, button text, colour and enabled state. The coupon is stored as the
 * button's tag and read back on click, then passed to the optional My_Coupon_Sel callback. setData
 * and addData feed the list that setView reads by position.
 */
package com.zennoria.yzjapplication.self_show.show_adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.base.CommonViewHolder;
import com.zennoria.yzjapplication.base.MyBaseAdapter;
import com.zennoria.yzjapplication.bean.Coupon_Bean;

import java.util.List;

public class My_Coupon_Adapter extends MyBaseAdapter<Coupon_Bean> {

    public My_Coupon_Adapter(Context context) {
        mContext = context;
    }

    public void setData(List<Coupon_Bean> data){
        datas=data;
    }

    /**
     * Appends in place to the current list, so a list given earlier to setData grows as well.
     */
    public void addData(List<Coupon_Bean> data){
        datas.addAll(data);
    }

    @Override
    public void setView(CommonViewHolder holder, int position) {
        Coupon_Bean bean=datas.get(position);
        if(bean!=null){
            holder.getView(R.id.quan_num,TextView.class).setText(bean.getPrice());
            holder.getView(R.id.title,TextView.class).setText(bean.getConf_content());
            TextView require=holder.getView(R.id.require,TextView.class);
            require.setText(bean.getCond_full_text());
            TextView tx_but=holder.getView(R.id.tx_but,TextView.class);
            ImageView img_status=holder.getView(R.id.img_status,ImageView.class);
            // Dates show as start + to + end, without the date_to_l prefix the other coupon rows
            // put in front.
            holder.getView(R.id.time,TextView.class).setText(bean.getStart()+mContext.getString(R.string.to)+bean.getEnd());
            LinearLayout lin_roll=holder.getView(R.id.lin_roll,LinearLayout.class);
            String status= bean.getStatus();
            if(!TextUtils.isEmpty(status)){
                // Only "0", "1" and "2" restyle the row; any other, null or empty status keeps
                // whatever background, badge and button state the view had.
                if(status.equals("0")){
                    //可以用
                    img_status.setVisibility(View.GONE);
                    lin_roll.setBackgroundResource(R.mipmap.my_coupon_user);
                    tx_but.setText(mContext.getString(R.string.user_now));
                    tx_but.setTextColor(mContext.getResources().getColor(R.color.red3));
                    tx_but.setBackgroundResource(R.drawable.coupon_write_bg);
                    tx_but.setEnabled(true);
                }else if(status.equals("1")){
                    //已经使用过
                    img_status.setVisibility(View.VISIBLE);
                    img_status.setImageResource(R.mipmap.coupon_usered);
                    lin_roll.setBackgroundResource(R.mipmap.my_coupon_un);
                    tx_but.setText(mContext.getString(R.string.card_2));
                    tx_but.setBackgroundResource(R.drawable.exp_get_no_bg);
                    tx_but.setTextColor(mContext.getResources().getColor(R.color.white));
                    // A disabled button takes no touch clicks, so a tap on this row never reaches
                    // the callback.
                    tx_but.setEnabled(false);
                }else if(status.equals("2")){
                    // Same greyed style as status "1" but with the coupon_timeout badge and card_3
                    // text, and the button likewise disabled.
                    img_status.setVisibility(View.VISIBLE);
                    img_status.setImageResource(R.mipmap.coupon_timeout);
                    lin_roll.setBackgroundResource(R.mipmap.my_coupon_un);
                    tx_but.setText(mContext.getString(R.string.card_3));
                    tx_but.setBackgroundResource(R.drawable.exp_get_no_bg);
                    tx_but.setTextColor(mContext.getResources().getColor(R.color.white));
                    tx_but.setEnabled(false);
                }
            }
            // The tag, not a captured variable, supplies the coupon at click time, so the listener
            // reports the bean from the latest bind.
            tx_but.setTag(bean);
            tx_but.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(call!=null){
                        Coupon_Bean bean_cc= (Coupon_Bean) v.getTag();
                        call.sel(bean_cc);
                    }
                }
            });
        }
    }

    @Override
    public int getLayoutResId(int type) {
        return R.layout.mine_coupon_item;
    }

    /**
     * When null, clicks are ignored.
     */
    private My_Coupon_Sel call;

    public void setCallBack(My_Coupon_Sel callBack){
        call=callBack;
    }

    public interface My_Coupon_Sel{
        void sel(Coupon_Bean bean);
    }
}
