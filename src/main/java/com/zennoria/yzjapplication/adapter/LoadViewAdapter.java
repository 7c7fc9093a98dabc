/*
 * Binds card records to list rows through a ViewHolder, in one of three layouts chosen by the type
 * passed to the constructor. Type 1 shows card number, password, batch number, expiry time and a
 * colored status. Type 2 shows card number, user phone and activation time. Any other type shows a
 * bare number with a clickable recharge badge. The badge reports the card id through Pnone_call,
 * and a tap on a row copies that card's text through TUtils.copy_token.
 */
package com.zennoria.yzjapplication.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.bean.SJCardBean;
import com.zennoria.yzjapplication.tools.TUtils;

import java.util.ArrayList;
import java.util.List;

public class LoadViewAdapter extends BaseAdapter {
    private Context context;
    private Pnone_call pnone_call ;
    /**
     * Starts empty; getList and the three-argument constructor store the caller's list itself, so
     * addList and clean then change that caller's list.
     */
    private List<SJCardBean.DataBean>list=new ArrayList<>();
    /**
     * Chooses the row layout: 1, 2, or any other value for the recharge layout.
     */
    private int data_type;
    public LoadViewAdapter(Context context,int type) {
        this.context = context;
        this.data_type=type;
    }

    public void addList(List<SJCardBean.DataBean> list_host) {
        this.list.addAll(list_host);
    }

    /**
     * Only swaps the reference; addList, getList and clean all leave notifyDataSetChanged to the
     * caller.
     */
    public void getList(List<SJCardBean.DataBean> list_host) {
        this.list=list_host;
    }

    public void clean(){
        this.list.clear();
    }

    public LoadViewAdapter(Context context, int type, List<SJCardBean.DataBean> carl) {
        this.context = context;
        this.data_type=type;
        this.list=carl;
    }

    @Override
    public int getCount() {
        // A null list can arrive through getList or the constructor; counting it as 0 rows keeps
        // getView from reading it.
        return list==null?0:list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }
    public  class ViewHolder{
        public TextView tx_card_num,tx_card_pwd,tx_page,tx_the_time,tx_the_state,tx_card_code;
        public LinearLayout lin_root;
    }
    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder=null;
        // A recycled row already carries its ViewHolder as its tag, so the findViewById lookups
        // run only once per inflated row.
        if (view==null) {
            viewHolder=new ViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.cart_manager_item, null);
            viewHolder.tx_card_num = (TextView) view.findViewById(R.id.tx_card_num);
            viewHolder.tx_card_pwd = (TextView) view.findViewById(R.id.tx_card_pwd);
            viewHolder.tx_page = (TextView) view.findViewById(R.id.tx_page);
            viewHolder.tx_the_time = (TextView) view.findViewById(R.id.tx_the_time);
            viewHolder.tx_the_state = (TextView) view.findViewById(R.id.tx_the_state);
            viewHolder.tx_card_code = (TextView) view.findViewById(R.id.tx_card_code);
            viewHolder.lin_root = (LinearLayout) view.findViewById(R.id.lin_root);
            view.setTag(viewHolder);
        }else {
            viewHolder= (ViewHolder) view.getTag();
        }
        SJCardBean.DataBean dataBean = list.get(i);
        if (dataBean!=null){
            final String num=dataBean.getCard_num();
            final String pwd=dataBean.getCard_pwd();
            String bat_num=dataBean.getBatch_num();
            String user_phone=dataBean.getUser_phone();

            final String card_id=dataBean.getId();
            viewHolder.tx_page.setText(dataBean.getMemo());
            // Type 1 puts the password in tx_card_code and the batch number in tx_card_pwd, and
            // shows both together with the status text.
            if (data_type==1){
                viewHolder.tx_card_code.setVisibility(View.VISIBLE);
                viewHolder.tx_card_num.setText(context.getString(R.string.card_num)+num);
                viewHolder.tx_card_code.setText(context.getString(R.string.card_p)+pwd);
                viewHolder.tx_card_pwd.setText(context.getString(R.string.card_number_s)+bat_num);
                viewHolder.tx_card_pwd.setVisibility(View.VISIBLE);
                viewHolder.tx_the_time.setText(dataBean.getLimite_time());
                viewHolder.tx_the_state.setVisibility(View.VISIBLE);
                viewHolder.tx_the_state.setText(dataBean.getC_status());
                String sta = dataBean.getStatus();
                // An empty status gets the layout's plain color, not the color of a recycled row's
                // previous card.
                if (!TextUtils.isEmpty(sta)){
                    //有可能为空
                    if (sta.equals("3")||sta.equals("4")){
                        // Status "3" or "4" gets the err color, and any other non-empty status,
                        // such as "1", gets green.
                        viewHolder.tx_the_state.setTextColor(context.getResources().getColor(R.color.err));
                    }else {
                        viewHolder.tx_the_state.setTextColor(context.getResources().getColor(R.color.green_co));
                    }
                }else {
                    viewHolder.tx_the_state.setTextColor(context.getResources().getColor(R.color.gray_new_del));
                }
            }else if (data_type==2){
                // Type 2 reuses tx_card_pwd for the user's phone and hides the password and status
                // views.
                viewHolder.tx_card_num.setText(context.getString(R.string.card_num)+num);
                viewHolder.tx_card_code.setVisibility(View.GONE);
                viewHolder.tx_card_pwd.setText(context.getString(R.string.card_number_phone)+user_phone);
                viewHolder.tx_card_pwd.setVisibility(View.VISIBLE);
                viewHolder.tx_the_time.setText(dataBean.getActive_time());
                viewHolder.tx_the_state.setVisibility(View.GONE);
            }else {
                // Any other type shows only the raw number at 14sp, and turns the status view into
                // a white-on-red recharge button.
                viewHolder.tx_card_num.setTextSize(14);
                viewHolder.tx_card_num.setText(num);
                viewHolder.tx_card_pwd.setVisibility(View.GONE);
                viewHolder.tx_card_code.setVisibility(View.GONE);
                viewHolder.tx_the_time.setText(dataBean.getLimite_time());
                viewHolder.tx_the_state.setVisibility(View.VISIBLE);
                viewHolder.tx_the_state.setText(context.getString(R.string.phone_rechar));

                viewHolder.tx_the_state.setTextColor(context.getResources().getColor(R.color.white));
                viewHolder.tx_the_state.setBackgroundResource(R.drawable.oval_red_bg);
                viewHolder.tx_the_state.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The listener captures this row's card_id, and nothing is sent until
                        // setPhoneCall has supplied a receiver.
                        if (pnone_call!=null){
                            pnone_call.getId(card_id);
                        }
                    }
                });
            }
            // Read after the branch above has filled tx_card_pwd, so for type 2 the copied text is
            // exactly the phone line shown on screen.
            final String txt = viewHolder.tx_card_pwd.getText().toString();

            viewHolder.lin_root.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String txt_num="";
                    if (data_type==1){
                        // Types 1 and other both copy the number and the password on two labelled
                        // lines, and only type 2 copies the displayed phone line instead.
                        txt_num=context.getResources().getString(R.string.dh_link_no)+num+"\n"+context.getResources().getString(R.string.dh_link_pw)+pwd;
                    }else if (data_type==2){
                        txt_num=txt;
                    }else {
                        txt_num=context.getResources().getString(R.string.dh_link_no)+num+"\n"+context.getResources().getString(R.string.dh_link_pw)+pwd;
                    }
                    TUtils.copy_token(txt_num,context);
                }
            });
        }
        return view;
    }
    public void setPhoneCall(Pnone_call pnone_call){
        this.pnone_call=pnone_call;
    }
    /**
     * Receives the id of the card whose recharge badge was tapped.
     */
    public interface Pnone_call{
        void getId(String id);
    }
}
