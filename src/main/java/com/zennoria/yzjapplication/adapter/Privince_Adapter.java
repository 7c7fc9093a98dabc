/*
 * Lists provinces in address_item rows and colors the one whose name equals the text given through
 * setText. A pinyin initial is shown only at the first row of each letter group. setText stores
 * the name and refreshes all rows. The grouping compares each row with the one above, so the list
 * must be in pinyin order for each letter to show once.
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

/**
 * 所有省份的数据
 */
public class Privince_Adapter extends MyBaseAdapter<App_Province_Bean.Privince> {
    private String text;

    public Privince_Adapter(Context context, List<App_Province_Bean.Privince> list) {
        this.mContext = context;
        this.datas = list;
    }

    public void setText(String code) {
        text = code;
        notifyDataSetChanged();
    }

    @Override
    public void setView(CommonViewHolder holder, int position) {
        App_Province_Bean.Privince privince = datas.get(position);
        if (privince != null) {
            String p_name = privince.getName();
            TextView tx_name = holder.getView(R.id.tx_name, TextView.class);
            tx_name.setText(p_name);

            // When no text has been set the name color is left as it was, so highlighting starts
            // only after setText gets a non-empty value.
            if (!TextUtils.isEmpty(text)) {
                if (text.equals(p_name)) {
                    tx_name.setTextColor(mContext.getResources().getColor(R.color.red3));
                } else {
                    tx_name.setTextColor(mContext.getResources().getColor(R.color.sj_txt));
                }
            }

            TextView tx_py = holder.getView(R.id.tx_py, TextView.class);
            String first = privince.getPinYin();
            if (!TextUtils.isEmpty(first) && first.length() > 0) {
                String currentWord = "" + first.charAt(0);
                // Example: if the row above has pinyin "anhui" and this one "aomen", both start
                // with "a" and the letter is hidden; a following "beijing" shows "b". The first
                // row shows its letter whenever its pinyin is non-empty.
                if (position > 0) {
                    String name = datas.get(position - 1).getPinYin();
                    // If the row above has no pinyin, the letter's visibility and text are left
                    // unchanged.
                    if (!TextUtils.isEmpty(name) && name.length() > 0) {
                        String lastcurrentWord = "" + name.charAt(0);//上一项的首字母
                        //与当前首字母相同则隐藏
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
