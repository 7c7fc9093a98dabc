/*
 * Lists cities from App_Province_Bean as address_item rows. It marks the selected city in red and
 * shows a header letter only where a new pinyin initial begins. setText sets the selection by
 * name, which is compared with each city's name while binding; setData replaces the list, and both
 * calls refresh the view. Headers only group correctly when the list is ordered by pinyin, because
 * each row is compared only with the row just before it.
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

public class City_Adapter extends MyBaseAdapter<App_Province_Bean.City> {
    private String text;

    public City_Adapter(Context context, List<App_Province_Bean.City> list) {
        this.mContext = context;
        this.datas = list;
    }

    public void setText(String code){
        this.text = code;
        notifyDataSetChanged();
    }

    public void setData(List<App_Province_Bean.City> list) {
        this.datas = list;
        notifyDataSetChanged();
    }

    @Override
    public void setView(final CommonViewHolder holder, final int position) {
        App_Province_Bean.City privince = datas.get(position);
        if (privince != null) {
            String c_name = privince.getName();
            TextView tx_name = holder.getView(R.id.tx_name, TextView.class);
            tx_name.setText(c_name);
            // With no selection set, the name colour is left untouched. Otherwise an exact,
            // case-sensitive name match gets red3 and every other row gets sj_txt.
            if (!TextUtils.isEmpty(text)){
                if (text.equals(c_name)){
                    tx_name.setTextColor(mContext.getResources().getColor(R.color.red3));
                }else{
                    tx_name.setTextColor(mContext.getResources().getColor(R.color.sj_txt));
                }
            }
            TextView tx_py = holder.getView(R.id.tx_py, TextView.class);
            String name, currentWord;
            String first = privince.getPinYin();
            if (!TextUtils.isEmpty(first) && first.length() > 0) {
                currentWord = "" + first.charAt(0);
                // For example, pinyin Beijing, Baoding, Changsha gives a visible B on row 0, a
                // hidden header on row 1 and a visible C on row 2. INVISIBLE keeps the header's
                // space, so the names stay aligned.
                if (position > 0) {
                    name = datas.get(position - 1).getPinYin();
                    if (!TextUtils.isEmpty(name) && name.length() > 0) {
                        String lastcurrentWord = "" + name.charAt(0);
                        if (lastcurrentWord.equals(currentWord)) {
                            tx_py.setVisibility(View.INVISIBLE);
                        } else {
                            tx_py.setVisibility(View.VISIBLE);
                            tx_py.setText(currentWord);
                        }
                    }
                }else{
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
