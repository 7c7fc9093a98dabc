/*
 * Binds finished orders to rows of the user_order_item layout, the same layout the other order
 * adapters use. setView reads the bean at the position and fills the order number, picture, title,
 * price, trader name and address, and creation time. It also sets a fixed status text, hides the
 * action view and lists the spec pairs. Only the navigate view reports taps, through the listener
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

public class User_Shop_Order_FinishAdapter  extends MyBaseAdapter<OrderUser_Bean.DataBeanX.DataBean> {

    /**
     * While this is null, navigate taps are ignored.
     */
    private UserOrder_Finish_Callback callback;

    public User_Shop_Order_FinishAdapter(Context context) {
        this.mContext = context;
    }

    /**
     * Stores the caller's list without copying; nothing here redraws the rows.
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
            // Empty money, or money that parses to zero or less, leaves only shopmoney and
            // Api.shopMoneyName. A positive amount such as 3 adds +3 and the cash label after
            // them.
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
            TextView tx_status = holder.getView(R.id.tx_status, TextView.class);
            // Every row of this adapter shows the same dh_6 status text.
            tx_status.setText(mContext.getString(R.string.dh_6));
            TextView tx_navigate = holder.getView(R.id.tx_navigate, TextView.class);
            TextView tx_dh = holder.getView(R.id.tx_dh, TextView.class);
            // Hidden for every row; no listener is set on it here, and the callback interface has
            // only order_navigate.
            tx_dh.setVisibility(View.GONE);

            // The captured position is the index the row had when it was bound.
            tx_navigate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(callback!=null){
                        callback.order_navigate(position);
                    }
                }
            });
            Object  object = dataBean.getSpacs();
            // A null spec or an empty toString result hides tx_msg; otherwise the text must parse
            // as a JSON object.
            if(object!=null){
                String spacs = object.toString();
                //{"规格":"NB","颜色":"2"}
                if(!TextUtils.isEmpty(spacs)){
                    try {
                        String msg = "";
                        JSONObject jsonObject = new JSONObject(spacs);
                        Iterator iterator = jsonObject.keys();
                        // Builds key:value followed by four spaces for each key, in
                        // JSONObject.keys() order, e.g. {"k":"1"} gives k:1 and four spaces.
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
        // One layout serves every view type.
        return R.layout.user_order_item;
    }

    public void setCallback(UserOrder_Finish_Callback callback) {
        this.callback = callback;
    }

    /**
     * The single method receives the tapped row's position.
     */
    public interface UserOrder_Finish_Callback{
        void order_navigate(int position);
    }
}
