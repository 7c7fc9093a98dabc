/*
 * Lists shipping addresses, showing name, phone, address and a default badge for each. A tap on a
 * row's edit icon is passed to the registered Edit_Locat_CallBack with that row's position.
 * setData sets the list and clean empties it.
 */
package com.zennoria.yzjapplication.exchange;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.base.CommonViewHolder;
import com.zennoria.yzjapplication.base.MyBaseAdapter;
import com.zennoria.yzjapplication.bean.Ex_Locat_List_Bean;

import java.util.List;

public class Ex_Locat_Adapter extends MyBaseAdapter<Ex_Locat_List_Bean.DataBean> {
    private Edit_Locat_CallBack callBack;

    public Ex_Locat_Adapter(Context context) {
        this.mContext = context;
    }

    /**
     * Stores the caller's list itself, so later changes to it show up on the next bind.
     */
    public void setData(List<Ex_Locat_List_Bean.DataBean> dataBeanList) {
        this.datas = dataBeanList;
    }

    /**
     * Clears the same list object given to setData, so the caller's list is emptied as well.
     */
    public void clean() {
        datas.clear();
    }

    @Override
    public void setView(CommonViewHolder holder, int position) {
        Ex_Locat_List_Bean.DataBean dataBean = datas.get(position);
        if(dataBean != null){
            holder.getView(R.id.tx_name,TextView.class).setText(dataBean.getShipping_name());
            holder.getView(R.id.tx_phone,TextView.class).setText(dataBean.getShipping_phone());
            holder.getView(R.id.tx_locat,TextView.class).setText(dataBean.getShipping_address());
            final ImageView img_edit = holder.getView(R.id.img_edit,ImageView.class);
            TextView tx_default = holder.getView(R.id.tx_default,TextView.class);
            String isde = dataBean.getIs_default();
            // "1" shows the badge and any other value hides it; a null or empty value leaves the
            // badge as it was.
            if(!TextUtils.isEmpty(isde)){
                if(isde.equals("1")){
                    tx_default.setVisibility(View.VISIBLE);
                }else{
                    tx_default.setVisibility(View.GONE);
                }
            }
            // The listener reads the position back from the tag at click time, and each bind
            // rewrites the tag, so the position passed on is the one from the view's latest bind.
            img_edit.setTag(position);
            img_edit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int pos = (int) img_edit.getTag();
                    // Taps are ignored until a callback is registered.
                    if(callBack != null){
                        callBack.edit_locat(pos);
                    }
                }
            });
        }
    }

    @Override
    public int getLayoutResId(int type) {
        return R.layout.ex_locat_item;
    }

   public void setEdit_Locat_CallBack(Edit_Locat_CallBack back){
        this.callBack=back;
   }

    /**
     * Implemented by the screen that opens an address for editing; it receives the adapter
     * position of the tapped row.
     */
    public interface Edit_Locat_CallBack {
        void edit_locat(int position);
    }
}
