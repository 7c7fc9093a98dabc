/*
 * Feeds a RecyclerView with message rows of title and content that repeat endlessly, and each row
 * opens MyMessageActivity when tapped, whatever message it shows.
 */
package com.zennoria.yzjapplication.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.activity.MyMessageActivity;
import com.zennoria.yzjapplication.bean.NewMessageBean;

import java.util.List;

public class MaintainInfoAdapter extends RecyclerView.Adapter<MaintainInfoAdapter.MyViewHolder> {
    List<NewMessageBean.DataBeanX.DataBean> list;
    /**
     * Taken from the parent in onCreateViewHolder, so it is set once a holder has been created,
     * which happens before any bind of that holder uses it.
     */
    private Context context;

    public MaintainInfoAdapter(List<NewMessageBean.DataBeanX.DataBean> list) {
        this.list = list;
    }

    /**
     * Swaps the list reference without notifying, so the caller has to refresh the RecyclerView
     * itself.
     */
    public void setData(List<NewMessageBean.DataBeanX.DataBean> list) {
        this.list = list;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        // Inflating with a null parent ignores the layout's root layout parameters.
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home_maintain, null);
        return new MyViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        // The modulo maps the virtual position onto the real list, e.g. position 7 with 3 messages
        // shows index 1. An empty list reports no items, so this is never reached with one.
        NewMessageBean.DataBeanX.DataBean dataBean = list.get(position % list.size());
        // A null message leaves the recycled row's text in place.
        if (dataBean != null) {
            holder.tx_title.setText(dataBean.getTitle());
            holder.tx_msg.setText(dataBean.getContent());
        }
        // Every row opens the same message screen; the tapped message is not passed on.
        holder.lin_roll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                context.startActivity(new Intent(context, MyMessageActivity.class));
            }
        });
    }

    @Override
    public int getItemCount() {

        // Makes the list scroll without end, unless there are no messages to show.
        return list == null || list.isEmpty() ? 0 : Integer.MAX_VALUE;
    }

    /**
     * Holds the row's root and its two text views, looked up once per created row.
     */
    public static class MyViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout lin_roll;
        public TextView tx_title, tx_msg;

        public MyViewHolder(View itemView) {
            super(itemView);
            tx_title = itemView.findViewById(R.id.tx_title);
            tx_msg = itemView.findViewById(R.id.tx_msg);
            lin_roll = itemView.findViewById(R.id.lin_roll);
        }
    }
}
