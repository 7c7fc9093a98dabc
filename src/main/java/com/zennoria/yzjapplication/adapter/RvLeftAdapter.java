/*
 * Shows category names in re_left_item rows and highlights the entry at mCheckedPosition. The
 * highlighted row has a white background, red3 bold text and a visible indicator view. Other rows
 * use gray colors, normal weight and a hidden indicator. The caller changes mCheckedPosition
 * directly and must refresh the list for the highlight to move.
 */
package com.zennoria.yzjapplication.adapter;

import android.text.TextPaint;
import android.view.View;
import android.widget.TextView;

import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.base.BaseRecAdapter;
import com.zennoria.yzjapplication.base.BaseRecViewHolder;

import java.util.List;

public class RvLeftAdapter extends BaseRecAdapter<String, RvLeftAdapter.Re_left_Holder> {

    //选中项
    public int mCheckedPosition = 0;
    /**
     * Keeps the caller's list so clean can empty it in place.
     */
    private List<String> list;

    public RvLeftAdapter(List<String> data) {
        super(data);
        list = data;
    }

    //删除
    public void clean() {
        // With a null list, clean does nothing.
        if (list != null) {
            list.clear();
            notifyDataSetChanged();
        }
    }


    @Override
    public void onHolder(Re_left_Holder holder, String item, int position) {
        holder.tx_txt.setText(item);
        // Both branches set the background, text color, bold and indicator, so a recycled row
        // never keeps a stale highlight.
        if (mCheckedPosition == position) {
            holder.tx_txt.setBackgroundColor(context.getResources().getColor(R.color.white));
            holder.tx_txt.setTextColor(context.getResources().getColor(R.color.red3));
            // Boldness comes from the paint's fake-bold setting, not from a typeface change.
            holder.tx_txt.getPaint().setFakeBoldText(true);
            holder.view_v.setVisibility(View.VISIBLE);
        } else {
            holder.tx_txt.setBackgroundColor(context.getResources().getColor(R.color.gray_lift));
            holder.tx_txt.setTextColor(context.getResources().getColor(R.color.gray_new_lift));
            TextPaint tp = holder.tx_txt.getPaint();
            tp.setFakeBoldText(false);
            holder.view_v.setVisibility(View.GONE);
        }


    }

    @Override
    public Re_left_Holder onCreateHolder() {
        return new Re_left_Holder(getViewByRes(R.layout.re_left_item));
    }

    class Re_left_Holder extends BaseRecViewHolder {
        public View rootView;
        public TextView tx_txt;
        public View view_v;


        public Re_left_Holder(View rootView) {
            super(rootView);
            this.rootView = rootView;
            tx_txt = (TextView) rootView.findViewById(R.id.tx_txt);
            view_v = rootView.findViewById(R.id.view_v);
        }
    }
}
