/*
 * Lists phone numbers with their names and a delete icon, and reports icon taps to a DelCallback.
 * setData supplies three lists: the numbers, the names at the same indexes, and the numbers whose
 * delete icon is hidden.
 */
package com.zennoria.yzjapplication.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.base.CommonViewHolder;
import com.zennoria.yzjapplication.base.MyBaseAdapter;

import java.util.ArrayList;
import java.util.List;

public class Phone_Sel_Adapter extends MyBaseAdapter<String> {

    private List<String> name_list = new ArrayList<>();
    private List<String> phone_list_sel = new ArrayList<>();
    public Phone_Sel_Adapter(Context mContext) {
        this.mContext = mContext;
    }

    public void setData(List<String> datas,List<String> names,List<String> phone_list_sel){
        this.datas = datas;
        this.name_list = names;
        this.phone_list_sel = phone_list_sel;
    }

    @Override
    public void setView(CommonViewHolder holder, int position) {
        ImageView img_del = holder.getView(R.id.img_del,ImageView.class);
        final String phone = datas.get(position);
        holder.getView(R.id.phone,TextView.class).setText(phone);
        String name = "";
        // There may be fewer names than numbers. A missing name shows as empty; for example, 3
        // numbers and 2 names leave the third name blank.
        if (name_list.size()>position){
            name = name_list.get(position);
        }
        final String name_new = name;
        holder.getView(R.id.name,TextView.class).setText(name);
        // Numbers found in phone_list_sel hide the delete icon. When that list is empty, no
        // visibility is set, so the icon keeps its earlier state.
        if (phone_list_sel.size()>0){
            if (phone_list_sel.contains(phone)){
                img_del.setVisibility(View.GONE);
            } else {
                img_del.setVisibility(View.VISIBLE);
            }
        }
        // The final locals phone and name_new are captured, so each row's listener reports its own
        // number and name.
        img_del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null){
                    callback.del_num(phone,name_new);
                }
            }
        });
    }

    @Override
    public int getLayoutResId(int type) {
        return R.layout.sel_num_item;
    }

    private DelCallback callback;
    public void setDelCallback(DelCallback callback){
        this.callback = callback;
    }
    public interface DelCallback{
        void del_num(String str,String name);
    }

}
