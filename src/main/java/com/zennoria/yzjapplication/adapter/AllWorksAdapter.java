/*
 * Lists works entries with a formatted update time and title, and passes taps on an entry's
 * message area to Weoks_Callback. Each message area carries the entry's id as its view tag, so the
 * callback reads the id from the clicked View rather than from a position. The adapter itself is
 * the click listener shared by every row.
 */
package com.zennoria.yzjapplication.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.bean.All_WorksBean;
import com.zennoria.yzjapplication.tools.TimeUtils;

import java.util.List;

public class AllWorksAdapter extends BaseAdapter implements View.OnClickListener {
    /**
     * Receives the tapped rel_msg view; its tag holds the entry id returned by getId.
     */
    public interface Weoks_Callback {
        void setdataView(View view);
    }

    private Context context;
    private List<All_WorksBean.DataBeanX.DataBean> dataList;
    private Weoks_Callback call_back;

    public AllWorksAdapter(Context context, List<All_WorksBean.DataBeanX.DataBean> dataList) {
        this.context = context;
        this.dataList = dataList;
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public Object getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder viewHolder;
        // New rows are inflated and their views cached in a Holder stored as the tag; reused rows
        // read that Holder back.
        if (convertView == null) {
            viewHolder = new Holder();
            convertView = LayoutInflater.from(context).inflate(R.layout.works_item, null);
            viewHolder.tx_time = (TextView) convertView.findViewById(R.id.tx_time);
            viewHolder.tx_title = (TextView) convertView.findViewById(R.id.tx_title);
            viewHolder.rel_msg = (RelativeLayout) convertView.findViewById(R.id.rel_msg);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (Holder) convertView.getTag();
        }
        All_WorksBean.DataBeanX.DataBean dataBean = dataList.get(position);
        // A null entry leaves the row's text, listener and tag as they were.
        if (dataBean != null) {
            String ids = dataBean.getId();
            // updatetime is parsed with Long.valueOf, so it has to be a decimal number string, or
            // a NumberFormatException is thrown; TimeUtils.timeStampToDate then turns the value
            // into display text.
            viewHolder.tx_time.setText(TimeUtils.timeStampToDate(Long.valueOf(dataBean.getUpdatetime())));
            viewHolder.tx_title.setText(dataBean.getTitle());
            viewHolder.rel_msg.setOnClickListener(this);
            // The tag is set on every bind so a reused row reports the current entry's id.
            viewHolder.rel_msg.setTag(ids);
        }
        return convertView;
    }

    @Override
    public void onClick(View v) {
        // Taps made before setCall_back is called are ignored.
        if (call_back != null) {
            call_back.setdataView(v);
        }
    }

    public class Holder {
        public TextView tx_time, tx_title;
        public RelativeLayout rel_msg;
    }

    public void setCall_back(Weoks_Callback call_back) {
        this.call_back = call_back;
    }
}
