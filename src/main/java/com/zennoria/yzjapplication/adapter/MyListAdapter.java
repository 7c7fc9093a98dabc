/*
 * Place search suggestions: each row shows a suggestion's title, with its address on a second line
 * when there is one.
 */
package com.zennoria.yzjapplication.adapter;

import android.content.Context;
import android.widget.TextView;

import com.tencent.lbssearch.object.result.SuggestionResultObject;
import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.base.CommonViewHolder;
import com.zennoria.yzjapplication.base.MyBaseAdapter;

import java.util.List;

/**
 * 地点搜索提示列表：每行显示一个提示的名称和地址。
 */
public class MyListAdapter extends MyBaseAdapter<SuggestionResultObject.SuggestionData> {

    public MyListAdapter(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * 持有调用方的列表本身，调用方往同一个列表里加数据后 notify 即可。
     */
    public void addList(List<SuggestionResultObject.SuggestionData> datas) {
        this.datas = datas;
    }

    @Override
    public void setView(CommonViewHolder holder, int position) {
        SuggestionResultObject.SuggestionData data = datas.get(position);
        // A null entry leaves the reused row's text as it was.
        if (data != null) {
            String txt = data.title;
            // A title "Mall" with the address "North St" shows as two lines, "Mall" then "North
            // St". A null address leaves just the title.
            if (data.address != null) {
                txt = txt + "\n" + data.address;
            }
            holder.getView(R.id.tx_txt, TextView.class).setText(txt);
        }
    }

    @Override
    public int getLayoutResId(int Itemtype) {
        return R.layout.simple_item;
    }
}
