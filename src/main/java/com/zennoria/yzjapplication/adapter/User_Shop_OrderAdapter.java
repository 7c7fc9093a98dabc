/*
 * Binds each order in the inherited list to one row of the user_order_item layout and turns taps
 * into callbacks. The constructor stores the context and setData stores the list, both in fields
 * of MyBaseAdapter. setView reads the bean at the given position and fills the row: order number,
 * picture, title, price, trader name and address, creation time, an action label chosen from the
 * order status, and the spec pairs. Taps on the navigate and action views go to the listener set
 * with setCallback, tagged with the row position.
 */
package com.zennoria.yzjapplication.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.base.CommonViewHolder;
import com.zennoria.yzjapplication.base.MyBaseAdapter;
import com.zennoria.yzjapplication.bean.OrderUser_Bean;
import com.zennoria.yzjapplication.net_http.Api;
import com.zennoria.yzjapplication.net_http.Image_load;

import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class User_Shop_OrderAdapter extends MyBaseAdapter<OrderUser_Bean.DataBeanX.DataBean> {

    /**
     * Receiver for row taps; while it is null, both click listeners do nothing.
     */
    private UserOrderCallback callback;

    public User_Shop_OrderAdapter(Context context) {
        this.mContext = context;
    }

    /**
     * Keeps the caller's list itself, so later edits to that list show up in the rows; nothing
     * here redraws the list.
     */
    public void setData(List<OrderUser_Bean.DataBeanX.DataBean> list){
        this.datas = list;
    }

    @Override
    public void setView(CommonViewHolder holder, final int position) {
        final OrderUser_Bean.DataBeanX.DataBean dataBean = datas.get(position);
        if(dataBean!=null){
            final TextView tx_msg = holder.getView(R.id.tx_msg, TextView.class);
            TextView title = holder.getView(R.id.title, TextView.class);
            title.setText(mContext.getString(R.string.order_num)+dataBean.getOrder_sn());
            ImageView img_icon = holder.getView(R.id.img_icon, ImageView.class);
            Image_load.loadImg(mContext,dataBean.getPic(),img_icon);
            TextView tx_title = holder.getView(R.id.tx_title, TextView.class);
            tx_title.setText(dataBean.getTitle());
            TextView money = holder.getView(R.id.money, TextView.class);
            String mon = dataBean.getMoney();
            // The price starts with the shop-money amount and Api.shopMoneyName, and a cash part
            // is added only when money parses above zero. For example, shopmoney 100 with money
            // 5.5 gives 100, the name, +5.5 and the cash label, while money 0 gives just 100 and
            // the name.
            if(!TextUtils.isEmpty(mon)){
                try {
                    float cashAmount = Float.valueOf(mon);
                    if(cashAmount>0){
                        money.setText(dataBean.getShopmoney()+Api.shopMoneyName+"+"+mon+mContext.getResources().getString(com.zennoria.yzjapplication.R.string.cash));
                    }else{
                        money.setText(dataBean.getShopmoney()+Api.shopMoneyName);
                    }
                }catch (Exception e){

                }

            }else{
                money.setText(dataBean.getShopmoney()+Api.shopMoneyName);
            }
            TextView tx_shop_name = holder.getView(R.id.tx_shop_name, TextView.class);
            tx_shop_name.setText(dataBean.getTrader_nickname());
            TextView tx_shop_locat = holder.getView(R.id.tx_shop_locat, TextView.class);
            tx_shop_locat.setText(dataBean.getTrader_address());
            TextView tx_time = holder.getView(R.id.tx_time, TextView.class);
            tx_time.setText(dataBean.getCreate_at());
            TextView tx_navigate = holder.getView(R.id.tx_navigate, TextView.class);
            TextView tx_dh = holder.getView(R.id.tx_dh, TextView.class);
            String status = dataBean.getOrder_status();
            // Only status 0 and 2 set the action label, to the sm_dh and pay_now strings; other
            // values set no text here.
            if(!TextUtils.isEmpty(status)){
                if(status.equals("0")){
                    tx_dh.setText(mContext.getResources().getString(com.zennoria.yzjapplication.R.string.sm_dh));
                }else if(status.equals("2")){
                    tx_dh.setText(mContext.getResources().getString(com.zennoria.yzjapplication.R.string.pay_now));
                }
            }
            // position is fixed when the row is bound, so the callback receives the index the row
            // had at bind time.
            tx_navigate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(callback!=null){
                        callback.order_navigate(position);
                    }
                }
            });
            tx_dh.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(callback!=null){
                        callback.order_dh(position);
                    }

                }
            });
            Object  object = dataBean.getSpacs();
            // The spec value may be any object; its toString form must be JSON object text for the
            // pairs to show, and a null or empty value hides tx_msg.
            if(object!=null){
                String spacs = object.toString();
                //{"规格":"NB","颜色":"2"}
                if(!TextUtils.isEmpty(spacs)){
                    try {
                        String msg = "";
                        JSONObject jsonObject = new JSONObject(spacs);
                        Iterator iterator = jsonObject.keys();
                        // Each key becomes key:value followed by four spaces, in the order
                        // JSONObject.keys() yields them, e.g. {"a":"x","b":"2"} gives a:x    b:2
                        // with the trailing spaces kept.
                        while (iterator.hasNext()){
                            String jsonKey = (String) iterator.next();
                            String value = jsonObject.getString(jsonKey);
                            msg = msg+jsonKey+":"+value+"    ";
                        }
                        tx_msg.setText(msg);
                        tx_msg.setVisibility(View.VISIBLE);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }else{
                    tx_msg.setVisibility(View.GONE);
                }
            }else{
                tx_msg.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public int getLayoutResId(int viewType) {
        // Every row uses this one layout whatever the view type.
        return R.layout.user_order_item;
    }

    public void setCallback(UserOrderCallback callback) {
        this.callback = callback;
    }

    /**
     * Implemented by the host screen; order_navigate answers the navigate view and order_dh the
     * action view, each given the row position.
     */
    public interface UserOrderCallback{
        void order_navigate(int position);
        void order_dh(int position);
    }
}
