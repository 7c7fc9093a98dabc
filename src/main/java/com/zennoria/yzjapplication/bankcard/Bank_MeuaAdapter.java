/*
 * Binds card categories from Bank_MeuaBean into list items, each showing a name and a round image.
 * Tapping an item opens BankCard_MeuaActivity for that category. Items come from the base class
 * list datas, which is set through either constructor or setData.
 */
package com.zennoria.yzjapplication.bankcard;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.base.CommonViewHolder;
import com.zennoria.yzjapplication.base.MyBaseAdapter;
import com.zennoria.yzjapplication.bean.Bank_MeuaBean;
import com.zennoria.yzjapplication.custom.CircleImageView;
import com.zennoria.yzjapplication.net_http.Image_load;

import java.util.List;

public class Bank_MeuaAdapter extends MyBaseAdapter<Bank_MeuaBean.DataBean> {

    public Bank_MeuaAdapter(Context context) {
        mContext = context;
    }

    public Bank_MeuaAdapter(Context context, List<Bank_MeuaBean.DataBean> dataBeanList) {
        mContext = context;
        datas = dataBeanList;
    }

    /**
     * Replaces only the list reference; nothing in this method tells the view to redraw.
     */
    public void setData(List<Bank_MeuaBean.DataBean> dataBeanList){
        datas = dataBeanList;
    }

    @Override
    public void setView(CommonViewHolder holder, int position) {
        // A null entry leaves the item's views and click handler as they already were.
        final Bank_MeuaBean.DataBean dataBean = datas.get(position);
        if (dataBean != null) {
            holder.getView(R.id.tx_title, TextView.class).setText(dataBean.getName());
            Image_load.loadImg_fit(mContext, dataBean.getImage(), holder.getView(R.id.img, CircleImageView.class));
            holder.getView(R.id.lin_roll, LinearLayout.class).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        // cname and cid are the extras BankCard_MeuaActivity reads to title its
                        // screen and filter its list. Any exception from starting it is caught and
                        // ignored.
                        mContext.startActivity(new Intent(mContext, BankCard_MeuaActivity.class)
                                .putExtra("cname", dataBean.getName())
                                .putExtra("cid", dataBean.getId()));
                    } catch (Exception e) {
                    }
                }
            });

        }

    }

    @Override
    public int getLayoutResId(int type) {
        // Every item uses the same layout, whatever its type.
        return R.layout.meua_item_page;
    }
}
