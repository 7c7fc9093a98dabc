/*
 * Binds each order in a list row: header figures, an inner list of its goods, and up to three
 * action buttons. Each button's label, colour and enabled state follow the order's status code,
 * goods type and comment flag. Every active button carries two view tags, an int action code and
 * the order itself; onClick reads them back and forwards them to the registered
 * Shop_Order_CallBack, calling order_do for tx_order_do and status_do for the other two buttons.
 * Snatch orders in status 6 and bargain orders in status 7 get a CountDownTimer on the row's
 * holder, which writes the remaining time into tx_status. Each such timer is also kept by activity
 * id so onDestroy can cancel them.
 */
package com.zennoria.yzjapplication.self_show.show_adapter;

import android.content.Context;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.base.CommonViewHolder;
import com.zennoria.yzjapplication.base.MyBaseAdapter;
import com.zennoria.yzjapplication.bean.Shop_Order_Bean;
import com.zennoria.yzjapplication.custom.MyList;
import com.zennoria.yzjapplication.tools.TimeUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The adapter itself is the click listener for all three buttons, which dispatch by view id in
 * onClick.
 */
public class Shop_Order_Adapter extends MyBaseAdapter<Shop_Order_Bean.DataBeanX.DataBean> implements View.OnClickListener {
    /**
     * The order list is only assigned in setData, so addData and clean act on the list most
     * recently passed there.
     */
    public Shop_Order_Adapter(Context context) {
        this.mContext = context;
    }

    public void setData(List<Shop_Order_Bean.DataBeanX.DataBean> data) {
        this.datas = data;
    }

    /**
     * Appends into the caller's list object stored by setData.
     */
    public void addData(List<Shop_Order_Bean.DataBeanX.DataBean> data) {
        this.datas.addAll(data);
    }

    public void clean() {
        this.datas.clear();
    }

    @Override
    public void setView(CommonViewHolder holder, int position) {
        final Shop_Order_Bean.DataBeanX.DataBean dataBean = datas.get(position);
        if (dataBean != null) {
            holder.getView(R.id.tx_order_sn, TextView.class).setText(dataBean.getOrder_sn());
            // Order count text: goods_num 3 shows "共3件".
            holder.getView(R.id.goods_all_num, TextView.class).setText("共" + dataBean.getGoods_num() + "件");
            holder.getView(R.id.goods_all_price, TextView.class).setText(mContext.getString(R.string.yuan_) + dataBean.getPayment_money());
            holder.getView(R.id.tx_memo, TextView.class).setText(dataBean.getMemo());
            holder.getView(R.id.yugu, TextView.class).setText(dataBean.getAct_txt());

            MyList mylist = holder.getView(R.id.mylist, MyList.class);
            // The inner goods list is disabled and not clickable, so its rows do not react to
            // touches.
            mylist.setEnabled(false);
            mylist.setClickable(false);

            List<Shop_Order_Bean.DataBeanX.DataBean.DetailBean> detailBeans = dataBean.getDetail();
            if (detailBeans != null && detailBeans.size() > 0) {
                mylist.setVisibility(View.VISIBLE);
                // A new goods adapter is made on every bind, over the order's own detail list.
                Shop_Goods_Adapter adapter = new Shop_Goods_Adapter(mContext, detailBeans);
                mylist.setAdapter(adapter);
            } else {
                mylist.setVisibility(View.GONE);
            }

            TextView tx_order_status = holder.getView(R.id.tx_order_status, TextView.class);
            TextView tx_order_do = holder.getView(R.id.tx_order_do, TextView.class);
            TextView tx_order_reback = holder.getView(R.id.tx_order_reback, TextView.class);
            // Final because the timer callbacks below write into this view after setView returns.
            final TextView tx_status = holder.getView(R.id.tx_status, TextView.class);

            String g_type = dataBean.getGtype();
            String order_status = dataBean.getOrder_status();
            String is_comment = dataBean.getIs_comment();

            if (!TextUtils.isEmpty(order_status)) {
                // The return button is only shown by the status 2 and status 7 branches.
                tx_order_reback.setVisibility(View.GONE);
                // A recycled row starts with no countdown and no active buttons; the branches
                // below fill in the state for this order.
                if (holder.countDownTimer != null) {
                    holder.countDownTimer.cancel();
                }
                tx_status.setText("");
                tx_order_status.setText("");
                tx_order_status.setEnabled(false);
                tx_order_do.setVisibility(View.GONE);
                // Status 0 gives action code 1 on both buttons; the two are told apart by which
                // callback method receives it.
                if (order_status.equals("0")) {
                    if (!TextUtils.isEmpty(g_type)) {
                        if (g_type.equals("bargain") || g_type.equals("snatch")) {
                            if (holder.countDownTimer != null) {
                                holder.countDownTimer.cancel();
                            }
                        }
                    }
                    tx_status.setText(mContext.getString(R.string.pay_2));
                    tx_order_status.setText(mContext.getString(R.string.pay_order_m));
                    tx_order_status.setTextColor(mContext.getResources().getColor(R.color.black));
                    tx_order_status.setTag(R.id.tag_first,1);
                    tx_order_status.setTag(R.id.tag_second,dataBean);
                    tx_order_status.setEnabled(true);

                    tx_order_do.setVisibility(View.VISIBLE);
                    tx_order_do.setText(mContext.getString(R.string.rel_order));
                    tx_order_do.setTag(R.id.tag_first,1);
                    tx_order_do.setTag(R.id.tag_second,dataBean);
                    tx_order_do.setEnabled(true);

                } else if (order_status.equals("1")) {
                    tx_status.setText(mContext.getString(R.string.dh_2));
                    tx_order_status.setText(mContext.getString(R.string.req_reback));
                    tx_order_status.setTextColor(mContext.getResources().getColor(R.color.black));
                    tx_order_status.setTag(R.id.tag_first,2);
                    tx_order_status.setTag(R.id.tag_second,dataBean);
                    tx_order_status.setEnabled(true);
                    tx_order_do.setVisibility(View.GONE);

                } else if (order_status.equals("2")) {
                    tx_status.setText(mContext.getString(R.string.dh_3));
                    tx_order_status.setText(mContext.getString(R.string.pay_order_sh));
                    tx_order_status.setTextColor(mContext.getResources().getColor(R.color.red3));
                    tx_order_status.setTag(R.id.tag_first,3);
                    tx_order_status.setTag(R.id.tag_second,dataBean);
                    tx_order_status.setEnabled(true);

                    tx_order_do.setVisibility(View.VISIBLE);
                    tx_order_do.setText(mContext.getString(R.string.wel_order));
                    tx_order_do.setTag(R.id.tag_first,2);
                    tx_order_do.setTag(R.id.tag_second,dataBean);
                    tx_order_do.setEnabled(true);

                    tx_order_reback.setText(mContext.getResources().getString(R.string.req_reback));
                    tx_order_reback.setVisibility(View.VISIBLE);
                    tx_order_reback.setTag(R.id.tag_first,9);
                    tx_order_reback.setTag(R.id.tag_second,dataBean);
                    // The return button's listener is only set in the branches that show it.
                    tx_order_reback.setOnClickListener(this);
                    tx_order_reback.setEnabled(true);

                } else if (order_status.equals("3")) {

                    tx_status.setText(mContext.getString(R.string.dh_6));

                    // Only an is_comment of exactly "0" gives code 4; anything else, including
                    // empty, gives code 5.
                    if (!TextUtils.isEmpty(is_comment) && is_comment.equals("0")) {
                        tx_order_status.setText(mContext.getString(R.string.order_comment));
                        tx_order_status.setTextColor(mContext.getResources().getColor(R.color.black));
                        tx_order_status.setTag(R.id.tag_first,4);
                        tx_order_status.setTag(R.id.tag_second,dataBean);
                        tx_order_status.setEnabled(true);
                    } else {
                        tx_order_status.setText(mContext.getString(R.string.buy_again));
                        tx_order_status.setTextColor(mContext.getResources().getColor(R.color.red3));
                        tx_order_status.setTag(R.id.tag_first,5);
                        tx_order_status.setTag(R.id.tag_second,dataBean);
                        tx_order_status.setEnabled(true);
                    }

                    tx_order_do.setVisibility(View.VISIBLE);
                    tx_order_do.setText(mContext.getString(R.string.wel_order));
                    tx_order_do.setTag(R.id.tag_first,2);
                    tx_order_do.setTag(R.id.tag_second,dataBean);
                    tx_order_do.setEnabled(true);
                } else if (order_status.equals("4")) {

                    if (!TextUtils.isEmpty(g_type)) {
                        if (g_type.equals("bargain") || g_type.equals("snatch")) {
                            if (holder.countDownTimer != null) {
                                holder.countDownTimer.cancel();
                            }
                        }
                    }

                    tx_status.setText(mContext.getString(R.string.dh_8));
                    tx_order_status.setText(mContext.getString(R.string.dh_8));
                    tx_order_status.setTextColor(mContext.getResources().getColor(R.color.black));
                    // Disabled views do not deliver clicks, so tags left from an earlier bind are
                    // never read here.
                    tx_order_status.setEnabled(false);
                    tx_order_do.setVisibility(View.GONE);
                } else if (order_status.equals("5")) {

                    tx_status.setText(mContext.getString(R.string.dh_7));
                    tx_order_status.setText(mContext.getString(R.string.dh_7));
                    tx_order_status.setTextColor(mContext.getResources().getColor(R.color.black));
                    tx_order_status.setEnabled(false);
                    tx_order_do.setVisibility(View.GONE);
                } else if (order_status.equals("6")) {
                    // Status 6 is only handled for "snatch" orders; any other type keeps the
                    // cleared texts and disabled buttons set above.
                    if (!TextUtils.isEmpty(g_type)) {
                        if (g_type.equals("snatch")) {
                            // The end time is converted by TimeUtils.Date2ms; an empty time or a
                            // result of zero or less leaves the reset state.
                            String end_time = dataBean.getAct_end_time();
                            if (!TextUtils.isEmpty(end_time)) {
                                long end_t = TimeUtils.Date2ms(end_time);
                                if (end_t > 0) {
                                    long now_time = System.currentTimeMillis();
                                    // This is milliseconds, and CountDownTimer
                                    // takes it as its total duration.
                                    long leftMillis = end_t - now_time;
                                    if (leftMillis > 0) {
                                        // While time is left, tx_order_status gets code 8 and the
                                        // timer below fills tx_status.
                                        tx_order_status.setText(mContext.getResources().getString(R.string.invite_group));
                                        tx_order_status.setTextColor(mContext.getResources().getColor(R.color.red3));
                                        tx_order_status.setTag(R.id.tag_first,8);
                                        tx_order_status.setTag(R.id.tag_second,dataBean);
                                        tx_order_status.setEnabled(true);

                                        tx_order_do.setVisibility(View.GONE);
                                        tx_order_do.setText(mContext.getString(R.string.rel_order));
                                        tx_order_do.setTag(R.id.tag_first,1);
                                        tx_order_do.setTag(R.id.tag_second,dataBean);
                                        tx_order_do.setEnabled(true);

                                        // The activity id keys the timer so onDestroy can reach
                                        // it. The key list stays free of duplicates, and a later
                                        // bind for the same id replaces the map entry.
                                        String id = dataBean.getAct_sn();
                                        if (!timerKeyList.contains(id)) {
                                            timerKeyList.add(id);
                                        }
                                        if (holder.countDownTimer != null) {
                                            holder.countDownTimer.cancel();
                                        }
                                        // Ticks about once a second with the milliseconds left.
                                        // For an end 90 seconds away, the first tick gets about
                                        // 90000.
                                        holder.countDownTimer = new CountDownTimer(leftMillis, 1000) {

                                            @Override
                                            public void onTick(long millisUntilFinished) {
                                                String time = TimeUtils.getTimeStr(millisUntilFinished);
                                                tx_status.setText("剩余" + time);
                                            }

                                            @Override
                                            public void onFinish() {
                                                // Only the text changes when time runs out; the
                                                // buttons keep their state until the row is bound
                                                // again.
                                                tx_status.setText("剩余00:00");
                                            }
                                        };
                                        holder.countDownTimer.start();
                                        //计时器map
                                        timerMap.put(id, holder.countDownTimer);
                                    } else {
                                        // An expired deadline shows the same texts as status 4.
                                        tx_status.setText(mContext.getString(R.string.dh_8));
                                        tx_order_status.setText(mContext.getString(R.string.dh_8));
                                        tx_order_status.setTextColor(mContext.getResources().getColor(R.color.black));
                                        tx_order_status.setEnabled(false);
                                        tx_order_do.setVisibility(View.GONE);
                                    }
                                }
                            }
                        }
                    }
                } else if (order_status.equals("7")) {
                    if (!TextUtils.isEmpty(g_type)) {
                        if (g_type.equals("bargain")) {
                            String end_time = dataBean.getAct_end_time();
                            if (!TextUtils.isEmpty(end_time)) {
                                long end_t = TimeUtils.Date2ms(end_time);
                                if (end_t > 0) {
                                    long now_time = System.currentTimeMillis();
                                    long leftMillis = end_t - now_time;
                                    if (leftMillis > 0) {
                                        tx_order_status.setText(mContext.getResources().getString(R.string.bargain_in));
                                        tx_order_status.setTextColor(mContext.getResources().getColor(R.color.red3));
                                        tx_order_status.setTag(R.id.tag_first,7);
                                        tx_order_status.setTag(R.id.tag_second,dataBean);
                                        tx_order_status.setEnabled(true);

                                        tx_order_do.setVisibility(View.VISIBLE);
                                        tx_order_do.setText(mContext.getString(R.string.rel_order));
                                        tx_order_do.setTag(R.id.tag_first,1);
                                        tx_order_do.setTag(R.id.tag_second,dataBean);
                                        tx_order_do.setEnabled(true);

                                        tx_order_reback.setText(mContext.getResources().getString(R.string.bargain_pay));
                                        tx_order_reback.setVisibility(View.VISIBLE);
                                        tx_order_reback.setTag(R.id.tag_first,10);
                                        tx_order_reback.setTag(R.id.tag_second,dataBean);
                                        tx_order_reback.setOnClickListener(this);
                                        tx_order_reback.setEnabled(true);

                                        String id = dataBean.getAct_sn();
                                        if (!timerKeyList.contains(id)) {
                                            timerKeyList.add(id);
                                        }
                                        if (holder.countDownTimer != null) {
                                            holder.countDownTimer.cancel();
                                        }
                                        holder.countDownTimer = new CountDownTimer(leftMillis, 1000) {

                                            @Override
                                            public void onTick(long millisUntilFinished) {
                                                String time = TimeUtils.getTimeStr(millisUntilFinished);
                                                tx_status.setText("剩余" + time);
                                            }

                                            @Override
                                            public void onFinish() {
                                                tx_status.setText("剩余00:00");
                                            }
                                        };
                                        holder.countDownTimer.start();
                                        //计时器map
                                        timerMap.put(id, holder.countDownTimer);
                                    } else {
                                        tx_status.setText(mContext.getString(R.string.dh_8));
                                        tx_order_status.setText(mContext.getString(R.string.dh_8));
                                        tx_order_status.setTextColor(mContext.getResources().getColor(R.color.black));
                                        tx_order_status.setEnabled(false);
                                        tx_order_do.setVisibility(View.GONE);
                                    }
                                }
                            }
                        }
                    }
                }

                // Listeners are attached after the branches for every non-empty status, since rows
                // and their buttons are reused across orders.
                tx_order_do.setOnClickListener(this);
                tx_order_status.setOnClickListener(this);
            }


        }
    }
    /**
     * Activity ids that have started a timer, in first-seen order.
     */
    ArrayList<String> timerKeyList = new ArrayList<>();
    /**
     * Latest timer per activity id; onDestroy walks timerKeyList to look them up.
     */
    HashMap<String, CountDownTimer> timerMap = new HashMap<>();



    /**
     * Cancels each registered timer; both collections keep their entries afterwards. Apart from
     * this, timers are only cancelled when their row is bound again.
     */
    public void onDestroy() {
            for (int i = 0; i < timerKeyList.size(); i++) {
                if (timerKeyList.get(i) != null) {
                    if (timerMap.get(timerKeyList.get(i)) != null) {
                        CountDownTimer timer = timerMap.get(timerKeyList.get(i));
                        if (timer != null) {
                            timer.cancel();
                        }
                    }
                }
            }
        }

    @Override
    public int getLayoutResId(int type) {
        return R.layout.shop_order;
    }

    @Override
    public void onClick(View v) {
        // tx_order_do routes to order_do; tx_order_status and tx_order_reback route to status_do.
        int id = v.getId();
       switch (id){
           case R.id.tx_order_do:
               try{
                   // If the tags were never set, unboxing null throws, and the empty catch turns
                   // the tap into a no-op.
                   int do_first = (int)v.getTag(R.id.tag_first);
                   Shop_Order_Bean.DataBeanX.DataBean data = (Shop_Order_Bean.DataBeanX.DataBean)v.getTag(R.id.tag_second);
                   if(callBack!=null){
                       callBack.order_do(do_first,data);
                   }
               }catch (Exception e){}
               break;

           // The return button shares status_do with the status button; its codes 9 and 10 keep
           // the two apart.
           case R.id.tx_order_reback:
           case R.id.tx_order_status:
               try{
                   int do_status = (int)v.getTag(R.id.tag_first);
                   Shop_Order_Bean.DataBeanX.DataBean data = (Shop_Order_Bean.DataBeanX.DataBean)v.getTag(R.id.tag_second);
                   if(callBack!=null){
                       callBack.status_do(do_status,data);
                   }
               }catch (Exception e){}
               break;
       }
    }

    /**
     * first and status are the tag_first codes: order_do gets 1 or 2, and status_do gets 1 to 5 or
     * 7 to 10.
     */
    public interface Shop_Order_CallBack{
        void order_do(int first, Shop_Order_Bean.DataBeanX.DataBean dataBean);
        void status_do(int status, Shop_Order_Bean.DataBeanX.DataBean dataBean);

    }

    /**
     * Checked at click time; while null, taps are ignored.
     */
    public Shop_Order_CallBack callBack;

    public void  setCallBack(Shop_Order_CallBack callBack){
        this.callBack = callBack;

    }

}
