/*
 * Lists App_Province_Bean.County_Town names in address_item rows. The name equal to the text set
 * through setText is coloured red3. Each run of names that share the same first pinyin letter is
 * headed by that letter. setText and setData both refresh the whole list.
 */
package com.zennoria.yzjapplication.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.base.CommonViewHolder;
import com.zennoria.yzjapplication.base.MyBaseAdapter;
import com.zennoria.yzjapplication.bean.App_Province_Bean;

import java.util.List;

public class Town_Adapter extends MyBaseAdapter<App_Province_Bean.County_Town> {
    private String text;

    public Town_Adapter(Context context, List<App_Province_Bean.County_Town> list) {
        mContext=context;
        datas=list;
    }
    /**
     * A null or empty name turns highlighting off: setView then leaves each row's text colour as
     * it was.
     */
    public void setText(String name){
        text=name;
        notifyDataSetChanged();
    }
    public void setData(List<App_Province_Bean.County_Town> list){
        datas=list;
        notifyDataSetChanged();
    }
    @Override
    public void setView(CommonViewHolder holder, int position) {
        App_Province_Bean.County_Town privince =datas.get(position);
        if (privince!=null){
            String t_name= privince.getName();
            TextView tx_name=holder.getView(R.id.tx_name,TextView.class);
            tx_name.setText(t_name);
            if (!TextUtils.isEmpty(text)){
                if (text.equals(t_name)){
                    tx_name.setTextColor(mContext.getResources().getColor(R.color.red3));
                }else {
                    tx_name.setTextColor(mContext.getResources().getColor(R.color.sj_txt));
                }
            }
            TextView tx_py=holder.getView(R.id.tx_py,TextView.class);
            String first= privince.getPinYin();
            // The letter header shows only where a row's first letter differs from the previous
            // row's, so it relies on datas being sorted by pinyin. For "beijing", "baoding",
            // "cangzhou" the rows show B, nothing, C.
            if (!TextUtils.isEmpty(first)&&first.length()>0){
                String currentWord=""+first.charAt(0);
                if (position>0){
                    String name=datas.get(position-1).getPinYin();
                    if (!TextUtils.isEmpty(name)&&name.length()>0){
                        String lastcurrentWord=""+name.charAt(0);
                        if (lastcurrentWord.equals(currentWord)){
                            // INVISIBLE rather than GONE keeps the letter's width, so the names
                            // stay aligned.
                            tx_py.setVisibility(View.INVISIBLE);
                        }else {
                            tx_py.setVisibility(View.VISIBLE);
                            tx_py.setText(currentWord);
                        }
                    }
                }else {
                    tx_py.setVisibility(View.VISIBLE);
                    tx_py.setText(currentWord);
                }
            }
        }
    }

    @Override
    public int getLayoutResId(int type) {
        return R.layout.address_item;
    }
}
