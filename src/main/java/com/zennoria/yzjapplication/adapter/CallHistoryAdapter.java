/*
 * Shows call history grouped by contact. Each row shows the contact's name, number and area, plus
 * the time of the contact's first call record: the clock time when that record is from today,
 * otherwise the date. Tapping the info icon opens HistoryDetailActivity with the whole ContactBean
 * as the "call_history" extra. setData swaps the list without a refresh.
 */
package com.zennoria.yzjapplication.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.activity.HistoryDetailActivity;
import com.zennoria.yzjapplication.bean.ContactBean;

import java.util.LinkedList;

public class CallHistoryAdapter extends BaseAdapter {
    /**
     * Built once from the activity and reused for every new row.
     */
    private LayoutInflater inflater;
    private LinkedList<ContactBean> showLogs;

    /**
     * An Activity rather than a plain Context, so startActivity works without adding
     * FLAG_ACTIVITY_NEW_TASK.
     */
    private Activity context;

    public CallHistoryAdapter(Activity context, LinkedList<ContactBean> showLogs) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.showLogs = showLogs;
    }

    public void setData(LinkedList<ContactBean> showLogs) {
        this.showLogs = showLogs;
    }

    @Override
    public int getCount() {
        return showLogs == null ? 0 : showLogs.size();
    }

    @Override
    public Object getItem(int position) {
        return showLogs.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        Holder holder;
        // A recycled view without a tag is treated as new and inflated again.
        if (convertView == null || convertView.getTag() == null) {
            convertView = inflater.inflate(R.layout.history_call_cell, null);
            holder = new Holder();
            holder.history_info = (ImageView) convertView.findViewById(R.id.history_info);
            holder.history_name = (TextView) convertView.findViewById(R.id.history_name);
            holder.hitsory_time = (TextView) convertView.findViewById(R.id.hitsory_time);
            holder.history_num = (TextView) convertView.findViewById(R.id.history_num);
            holder.hitsory_locat = (TextView) convertView.findViewById(R.id.hitsory_locat);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }

        try {
            // Final so the click listener captures this row's contact.
            final ContactBean mContactBean = showLogs.get(position);

            holder.history_name.setText(mContactBean.contactName);
            String str_time ;
            // Only element 0 of the contact's call list is read; an empty list throws, the catch
            // below handles it, and the row returns with the name set but time, area and number
            // left from its earlier binding.
            if(mContactBean.list.get(0).istoday){
                str_time = mContactBean.list.get(0).time;
            }else{
                str_time = mContactBean.list.get(0).date;
            }
            holder.hitsory_locat.setText(mContactBean.getPhoneAera());
            holder.hitsory_time.setText(str_time);
            holder.history_num.setText(mContactBean.contactNumber);

            // A fresh listener on every bind replaces the old one, so a recycled row opens its
            // current contact.
            holder.history_info.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    context.startActivity(new Intent(context, HistoryDetailActivity.class).putExtra("call_history", mContactBean));
                }
            });
        } catch (Exception e) {
            // Catching here keeps one bad entry from stopping the whole list from drawing.
            e.printStackTrace();
        }


        return convertView;
    }

    class Holder {
        TextView history_name, hitsory_time, history_num, hitsory_locat;
        ImageView history_info;
    }
}
