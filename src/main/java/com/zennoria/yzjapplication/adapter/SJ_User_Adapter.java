package com.zennoria.yzjapplication.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.base.CommonViewHolder;
import com.zennoria.yzjapplication.base.MyBaseAdapter;
import com.zennoria.yzjapplication.bean.Sj_User_Bean;
import com.zennoria.yzjapplication.net_http.Api;

import java.util.List;

public class SJ_User_Adapter extends MyBaseAdapter<Sj_User_Bean.DataBeanX.DataBean> implements View.OnClickListener {
    /**
     * Decides, per adapter instance, whether the state column is shown and clickable.
     */
    private boolean isDL;
    private DL_Set_Callback callback;
    public SJ_User_Adapter(Context context,boolean isDL) {
        mContext = context;
        this.isDL=isDL;
    }

    public void setData(List<Sj_User_Bean.DataBeanX.DataBean> list) {
        this.datas = list;
    }

    /**
     * Appends in place to the current list, the same object last passed to `setData`; no refresh
     * is triggered here.
     */
    public void addData(List<Sj_User_Bean.DataBeanX.DataBean> list) {
        this.datas.addAll(list);
    }
    /**
     * Unlike `setData` and `addData`, this refreshes at once.
     */
    public void clean(){
        this.datas.clear();
        notifyDataSetChanged();
    }

    @Override
    public void setView(CommonViewHolder holder, int position) {
        Sj_User_Bean.DataBeanX.DataBean dataBean = datas.get(position);
        if (dataBean != null) {
            holder.getView(R.id.tx_phone_num,TextView.class).setText(dataBean.getUsername());
            holder.getView(R.id.tx_time,TextView.class).setText(dataBean.getCreate_time());
            holder.getView(R.id.tx_telephone_fare,TextView.class).setText(dataBean.getShop_money()+Api.shopMoneyName);
            LinearLayout lin_state=holder.getView(R.id.lin_state,LinearLayout.class);
            TextView tx_state=holder.getView(R.id.tx_state,TextView.class);
            String up_agent=dataBean.getUp_agent();

            if(isDL){
                lin_state.setVisibility(View.VISIBLE);
                // An `up_agent` of `"0"` renders unselected and any other non-empty value
                // selected; an empty value leaves the selected state unchanged.
                if(!TextUtils.isEmpty(up_agent)){
                    if(up_agent.equals("0")){
                        tx_state.setSelected(false);
                    }else{
                        tx_state.setSelected(true);
                    }
                }
                // One listener, the adapter, serves every row, so the position travels in the tag
                // and is read back in `onClick`.
                tx_state.setTag(position);
                tx_state.setOnClickListener(SJ_User_Adapter.this);
            }else{
                lin_state.setVisibility(View.GONE);
            }

        }
    }

    @Override
    public int getLayoutResId(int type) {
        return R.layout.sj_user_item;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tx_state:
                // The tag is always an `Integer` set during binding, so the unboxing cast matches
                // it.
                int pos=(int)v.getTag();
                if(callback!=null){
                    callback.set_state(pos);
                }
                break;


        }
    }
    /**
     * Receives the list position of the tapped toggle; the data change and any refresh are left to
     * the implementer.
     */
    public interface DL_Set_Callback{
        void set_state(int pos);
    }

    public void setCallback(DL_Set_Callback callback) {
        this.callback = callback;
    }
}
