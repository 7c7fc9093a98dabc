/*
 * Binds a list of street entries into address_item rows, showing each name plus a pinyin initial
 * header that appears only where the initial changes from the row above. setText marks one name as
 * selected and recolours every row by comparing its name to it. setData swaps the whole list. Both
 * redraw at once.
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

public class Street_Adapter extends MyBaseAdapter<App_Province_Bean.Street> {

    /**
     * Name of the selected street; the row whose name equals it turns red3 and the others turn
     * sj_txt.
     */
    private String text;

    public Street_Adapter(Context context, List<App_Province_Bean.Street> beans) {
        this.mContext = context;
        this.datas = beans;
    }

    public void setText(String text) {
        this.text = text;
        notifyDataSetChanged();
    }

    public void setData(List<App_Province_Bean.Street> beans) {
        this.datas = beans;
        notifyDataSetChanged();
    }


    @Override
    public void setView(CommonViewHolder holder, int position) {
        App_Province_Bean.Street privince = datas.get(position);
        if (privince != null) {
            String s_name = privince.getName();
            TextView tx_name = holder.getView(R.id.tx_name, TextView.class);
            tx_name.setText(s_name);
            // When text is empty no colour is set, so a row keeps the colour from its layout or
            // from an earlier binding.
            if (!TextUtils.isEmpty(text)) {
                if (text.equals(s_name)) {
                    tx_name.setTextColor(mContext.getResources().getColor(R.color.red3));
                } else {
                    tx_name.setTextColor(mContext.getResources().getColor(R.color.sj_txt));
                }
            }

            TextView tx_py = holder.getView(R.id.tx_py, TextView.class);
            String first = privince.getPinYin();
            // Header rule: the first pinyin letter is compared with the previous row's. "Baoding"
            // after "Beijing" gives B for both, so the header is hidden; "Chaoyang" next gives C,
            // so it is shown. INVISIBLE keeps the header's space so names stay aligned. If either
            // pinyin is empty, the header's visibility is left as it was.
            if (!TextUtils.isEmpty(first) && first.length() > 0) {
                String currentWord = "" + first.charAt(0);
                if (position > 0) {
                    String name = datas.get(position - 1).getPinYin();
                    if (!TextUtils.isEmpty(name) && name.length() > 0) {
                        String lastcurrentWord = "" + name.charAt(0);
                        if (lastcurrentWord.equals(currentWord)) {
                            tx_py.setVisibility(View.INVISIBLE);
                        } else {
                            tx_py.setVisibility(View.VISIBLE);
                            tx_py.setText(currentWord);
                        }
                    }
                } else {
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
