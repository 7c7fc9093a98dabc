/*
 * Binds record rows to balance_item. Each row shows the memo, the creation time, the price after
 * the R.string.del prefix, and a status text chosen from the record's status code. updateUi
 * replaces the list and addData appends more rows, and both refresh the whole list.
 */
package com.zennoria.yzjapplication.adapter;

import android.content.Context;
import android.widget.TextView;

import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.base.CommonViewHolder;
import com.zennoria.yzjapplication.base.MyBaseAdapter;
import com.zennoria.yzjapplication.bean.TiXianBean;

import java.util.List;

public class TiXanAdapter extends  MyBaseAdapter<TiXianBean.DataBeanX.DataBean> {
    public TiXanAdapter(Context context) {
        mContext=context;
    }

    public void updateUi(List< TiXianBean.DataBeanX.DataBean> mList) {
        datas=mList;
       notifyDataSetChanged();
    }
    /**
     * Appends into whatever list datas currently holds, so that list must be non-null and
     * modifiable.
     */
    public void addData(List<TiXianBean.DataBeanX.DataBean> data){
        datas.addAll(data);
        notifyDataSetChanged();
    }
    @Override
    public void setView(CommonViewHolder holder, int position) {
        TiXianBean.DataBeanX.DataBean dataBean =datas.get(position);
        if (dataBean!=null){
            holder.getView(R.id.tx_name,TextView.class).setText(dataBean.getMemo());
            holder.getView(R.id.tx_time,TextView.class).setText(dataBean.getCreatetime());
            holder.getView(R.id.tx_add,TextView.class).setText(mContext.getString(R.string.del)+dataBean.getPrice());
            // A null status becomes "" because a switch on a null String throws
            // NullPointerException.
            String sh_state=dataBean.getStatus()==null?"":dataBean.getStatus();
            String state="";
            // A status outside "0", "1" and "2", or a missing one, leaves the state blank.
            switch (sh_state){
                case "0":
                    state=mContext.getString(R.string.sh_ing);
                    break;
                case "1":
                    state=mContext.getString(R.string.sh_ed);
                    break;
                case "2":
                    state=mContext.getString(R.string.sh_filed);
                    break;
            }
            holder.getView(R.id.tx_state,TextView.class).setText(state);
        }
    }

    @Override
    public int getLayoutResId(int type) {
        return R.layout.balance_item;
    }
}
