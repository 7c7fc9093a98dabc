/*
 * Renders each exchange order as a list row and decides, from its pay, shipping, order and
 * after-sales status strings, which status text and action buttons the row shows. setView stores
 * the order bean or order number as view tags, and the shared onClick reads them back and forwards
 * taps to the Ec_OrderCallBack given to setCallBack. Tapping the row body opens a goods detail
 * screen picked by http_code. The row list is replaced with setData, extended with addData and
 * emptied with clean.
 */
package com.zennoria.yzjapplication.exchange;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.base.CommonViewHolder;
import com.zennoria.yzjapplication.base.MyBaseAdapter;
import com.zennoria.yzjapplication.bean.Ex_Order_Bean;
import com.zennoria.yzjapplication.net_http.Api;
import com.zennoria.yzjapplication.net_http.Image_load;

import java.util.List;

public class Ex_Order_Adapter extends MyBaseAdapter<Ex_Order_Bean.DataBeanX.DataBean> implements View.OnClickListener {
    private Ec_OrderCallBack  callBack;
    /**
     * Only the exact value "supershopping" sends row taps to the super goods detail screen; any
     * other value opens the exchange goods detail screen.
     */
    public String http_code="usershopping";

    public Ex_Order_Adapter(Context myContext) {
        mContext =  myContext;
    }
    public Ex_Order_Adapter(Context myContext,String http) {
        mContext =  myContext;
        this.http_code=http;
    }
    public void setData(List<Ex_Order_Bean.DataBeanX.DataBean> _list){datas=_list;}
    /**
     * Relies on datas already holding a list, since addAll on null throws; unlike clean, this does
     * not call notifyDataSetChanged itself.
     */
    public void addData(List<Ex_Order_Bean.DataBeanX.DataBean> _list){
        datas.addAll(_list);
    }
    public void clean(){
        datas.clear();
        this.notifyDataSetChanged();
    }

    @Override
    public int getLayoutResId(int viewType) {
        return R.layout.ex_order_item;
    }

    @Override
    public void setView(CommonViewHolder holder, final int position) {

        final Ex_Order_Bean.DataBeanX.DataBean bean=datas.get(position);
        if (null!=bean){
            String orderSn=bean.getOrder_sn();
            holder.getView(R.id.title,TextView.class).setText(mContext.getString(R.string.order_num)+orderSn);
            holder.getView(R.id.tx_title,TextView.class).setText(bean.getShort_title());
            holder.getView(R.id.tx_goods_attr,TextView.class).setText(bean.getGoods_attr());
            holder.getView(R.id.tx_memo,TextView.class).setText(bean.getMemo());
            LinearLayout lin_roll=holder.getView(R.id.lin_roll,LinearLayout.class);
            // The row body reads this bean back from its tag when tapped, so the goods id comes
            // from the order bound last to this view.
            lin_roll.setTag(bean);
            final String yue=bean.getMoney_price();
            final String cash=bean.getCash_price();
            String jf=bean.getScore();
            // A non-empty score shows only points. Otherwise the price shows as balance plus the
            // shop currency name, with cash added only when it parses above zero: cash "5" gives
            // "+5.0" and the cash label. Cash that fails to parse is ignored, so only the balance
            // price shows.
            if (!TextUtils.isEmpty(jf)){
                holder.getView(R.id.tx_money,TextView.class).setText(jf+mContext.getResources().getString(R.string.jf));
            }else {
                String pay_fee=yue+ Api.shopMoneyName;
                holder.getView(R.id.tx_money,TextView.class).setText(pay_fee);
                if (!TextUtils.isEmpty(cash)){
                    try {
                        float cash_m=Float.valueOf(cash);
                        if (cash_m>0){
                            pay_fee=pay_fee+"+"+cash_m+mContext.getResources().getString(R.string.cash);
                            holder.getView(R.id.tx_money,TextView.class).setText(pay_fee);
                        }
                    }catch (Exception e){}
                }
            }

            holder.getView(R.id.tx_time,TextView.class).setText(mContext.getString(R.string.pay_time)+bean.getCreate_at());
            List<String> strList=bean.getGoods_pic();
            // Only the first goods picture is loaded, and only when the list exists and has
            // entries.
            if (null!=strList&&strList.size()>0){
                Image_load.loadImg(mContext,strList.get(0),holder.getView(R.id.img_icon,ImageView.class));
            }
           //shipping_status,pay_status,service_status,order_status
            TextView tx_status=holder.getView(R.id.tx_status,TextView.class);
            TextView tx_cancle=holder.getView(R.id.tx_cancle,TextView.class);
            TextView tx_ok=holder.getView(R.id.tx_ok,TextView.class);
            TextView kf=holder.getView(R.id.kf,TextView.class);
            // onClick passes this order number to call_kf.
            kf.setTag(orderSn);
            String order_status=bean.getOrder_status();
            String shipping_status=bean.getShipping_status();
            String pay_status=bean.getPay_status();
            String ser=bean.getService_status();


            // A pay_status of "2" means paid. Any other non-empty value is treated as unpaid. When
            // it is empty, the three buttons are hidden. tx_status starts cleared and disabled, so
            // a branch that sets no status leaves no earlier order's text or type.
            tx_status.setText("");
            tx_status.setEnabled(false);
            tx_status.setTag(R.id.tag_first,null);
            if (!TextUtils.isEmpty(pay_status)){//判断支付
                    if (pay_status.equals("2")){//已支付

                        // A paid order starts with all three buttons hidden. If shipping_status is
                        // empty, the status stays blank and disabled.
                        tx_cancle.setVisibility(View.GONE);
                        tx_ok.setVisibility(View.GONE);
                        kf.setVisibility(View.GONE);
                        if (!TextUtils.isEmpty(shipping_status)){
                            if (shipping_status.equals("1")){//已发货
                                tx_status.setText("查看物流");
                                tx_status.setEnabled(true);
                                // tag_first carries the do_work type: 1 means view logistics and 0
                                // means pay. onClick ignores a tap when this tag is not set.
                                tx_status.setTag(R.id.tag_first,1);
                                // The receipt button shows only when a shipped order also has
                                // order_status "0".
                                if (!TextUtils.isEmpty(order_status)&&order_status.equals("0")){
                                    tx_ok.setVisibility(View.VISIBLE);
                                }else {
                                    tx_ok.setVisibility(View.GONE);
                                }
                                // After-sales: "0" lets the user apply, "1" shows an applied state
                                // and any other non-empty value shows a handled state, both
                                // disabled.
                                kf.setVisibility(View.VISIBLE);
                                if (!TextUtils.isEmpty(ser)){
                                    if (ser.equals("0")){
                                        kf.setText("申请售后");
                                        kf.setEnabled(true);
                                    }else  if (ser.equals("1")){
                                        kf.setText("已申请");
                                        kf.setEnabled(false);
                                    }else  {
                                        kf.setText("已处理");
                                        kf.setEnabled(false);
                                    }
                                }
                            }else {//未发货
                                // An order that is paid but not shipped shows a waiting text that
                                // cannot be tapped, so it gets no type tag.
                                tx_ok.setVisibility(View.GONE);
                                tx_status.setText("待发货");
                                tx_status.setEnabled(false);

                            }
                        }
                    }else {//未支付
                        // Unpaid: order_status "3" shows a cancelled text with no actions. Any
                        // other non-empty value shows a tappable pay prompt tagged type 0 and the
                        // cancel button. An empty order_status leaves everything hidden.
                        tx_cancle.setVisibility(View.GONE);
                        tx_ok.setVisibility(View.GONE);
                        kf.setVisibility(View.GONE);
                        if (!TextUtils.isEmpty(order_status)){
                            if (order_status.equals("3")){
                                tx_status.setText("订单已取消");
                                tx_status.setEnabled(false);
                                tx_cancle.setVisibility(View.GONE);

                            }else {
                                tx_status.setText("等待付款");
                                tx_status.setEnabled(true);
                                tx_status.setTag(R.id.tag_first,0);
                                tx_cancle.setVisibility(View.VISIBLE);
                            }
                        }

                    }
            }else {//未支付

                tx_ok.setVisibility(View.GONE);
                kf.setVisibility(View.GONE);
                tx_cancle.setVisibility(View.GONE);

            }
            // The listener and bean tags are set again on every bind, so a reused view always acts
            // on the order bound to it last. tx_status keeps the bean under tag_second because
            // tag_first holds its action type.
            tx_status.setOnClickListener(this);
            tx_status.setTag(R.id.tag_second,bean);
            tx_cancle.setOnClickListener(this);
            tx_cancle.setTag(bean);
            tx_ok.setOnClickListener(this);
            tx_ok.setTag(bean);
            kf.setOnClickListener(this);
            // A new listener is made on each bind. It takes the bean from the tapped view's tag
            // instead of the final bean variable.
            lin_roll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Ex_Order_Bean.DataBeanX.DataBean bean1=(Ex_Order_Bean.DataBeanX.DataBean)view.getTag();
                    if (null!=bean1){
                        String id=bean1.getGoods_id();
                        if (http_code.equals("supershopping")){
                            mContext.startActivity(new Intent(mContext, Super_GoodsDetailActivity.class).putExtra("Goods_id",id));
                        }else {
                            mContext.startActivity(new Intent(mContext, ExChange_GoodsDetailActivity.class).putExtra("Goods_id",id));
                        }

                    }
                }
            });
        }

    }

    @Override
    public void onClick(View view) {
        // Each case reads the tag that setView stored on that view. With no callback set, taps do
        // nothing.
        switch (view.getId()){
            case R.id.tx_status:
                Object typeTag=view.getTag(R.id.tag_first);
                // Rows whose status is only informative, such as waiting to ship or cancelled,
                // have no Integer tag, so their taps go nowhere.
                if (!(typeTag instanceof Integer)) break;
                int type=(Integer)typeTag;
                Ex_Order_Bean.DataBeanX.DataBean bean=(Ex_Order_Bean.DataBeanX.DataBean)view.getTag(R.id.tag_second);
                if (null!=callBack){
                    callBack.do_work(type,bean);
                }
                break;
            case R.id.tx_cancle:
                Ex_Order_Bean.DataBeanX.DataBean bean1=(Ex_Order_Bean.DataBeanX.DataBean)view.getTag();
                if (null!=callBack){
                    callBack.do_cancle(bean1);
                }
                break;
            case R.id.tx_ok:
                Ex_Order_Bean.DataBeanX.DataBean bean2=(Ex_Order_Bean.DataBeanX.DataBean)view.getTag();
                if (null!=callBack){
                    callBack.do_ok(bean2);
                }
                break;
            case R.id.kf:
                String orderSn=(String) view.getTag();
                if (null!=callBack){
                    callBack.call_kf(orderSn);
                }
                break;
        }
    }

    /**
     * Gets the row actions the adapter routes from onClick. Each method receives the order bean
     * from the tapped row, except call_kf, which gets only the order number.
     */
    public interface Ec_OrderCallBack {
        void call_kf(String orderSn);//contact customer service
        void do_cancle(Ex_Order_Bean.DataBeanX.DataBean bean);//cancel order
        void do_ok(Ex_Order_Bean.DataBeanX.DataBean bean);//receive order
        void do_work(int pay, Ex_Order_Bean.DataBeanX.DataBean bean);//0: pay, 1: view logistics
    }

    /**
     * Replaces any earlier callback; passing null makes all button taps do nothing.
     */
    public void setCallBack(Ec_OrderCallBack _callback){
    this.callBack=_callback;
    }

}
