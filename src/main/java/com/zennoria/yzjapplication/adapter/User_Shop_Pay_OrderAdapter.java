/*
 * Binds payable orders to rows of the user_order_item layout and forwards taps to a
 * Pay_UserOrderCallback. The constructor and setData fill the context and list fields inherited
 * from MyBaseAdapter, and setView reads the bean at the given position. It fills the order number,
 * picture, title, price, trader name and address, creation time, a status-dependent action label
 * and the spec pairs. Taps on the navigate and action views pass the row position to the listener
 * set with setCallback.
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

public class User_Shop_Pay_OrderAdapter  extends MyBaseAdapter<OrderUser_Bean.DataBeanX.DataBean> {

    /**
     * Null until setCallback runs; taps before then are dropped.
     */
    private Pay_UserOrderCallback callback;

    public User_Shop_Pay_OrderAdapter(Context context) {
        this.mContext = context;
    }

    /**
     * The list reference is kept as given; callers change rows by editing it or passing a new one.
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
            // The price is built from shopmoney and Api.shopMoneyName, with +money and the cash
            // label added only when money parses above zero. For example, shopmoney 20 with money
            // 1.5 gives 20, the name, +1.5 and the cash label; money 0 or an empty value shows 20
            // and the name only.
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
            // Status 0 selects the sm_dh string and status 2 the pay_now string; no other status
            // sets the label here.
            if(!TextUtils.isEmpty(status)){
                if(status.equals("0")){
                    tx_dh.setText(mContext.getResources().getString(com.zennoria.yzjapplication.R.string.sm_dh));
                }else if(status.equals("2")){
                    tx_dh.setText(mContext.getResources().getString(com.zennoria.yzjapplication.R.string.pay_now));
                }
            }
            // position is captured at bind time and handed unchanged to the callback.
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
            // tx_msg is hidden when the spec is null or its text is empty; otherwise that text is
            // parsed as a JSON object.
            if(object!=null){
                String spacs = object.toString();
                //{"规格":"NB","颜色":"2"}
                if(!TextUtils.isEmpty(spacs)){
                    try {
                        String msg = "";
                        JSONObject jsonObject = new JSONObject(spacs);
                        Iterator iterator = jsonObject.keys();
                        // Joins every key and value as key:value plus four spaces, in
                        // JSONObject.keys() order, e.g. {"size":"M"} gives size:M followed by four
                        // spaces.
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
        // The row layout does not depend on viewType.
        return R.layout.user_order_item;
    }

    public void setCallback(Pay_UserOrderCallback callback) {
        this.callback = callback;
    }

    /**
     * order_navigate serves the navigate view and order_dh the action view; both get the bound row
     * position.
     */
    public interface Pay_UserOrderCallback{
        void order_navigate(int position);
        void order_dh(int position);
    }
}
