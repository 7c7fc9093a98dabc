/*
 * Feeds an endlessly scrolling message strip. getItemCount reports Integer.MAX_VALUE whenever
 * there are messages, and onBindViewHolder maps each position back onto the list with a modulo.
 * Every row shows one message's content and opens MyMessageActivity when tapped. The Context for
 * that comes from the parent view in onCreateViewHolder.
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

public class Trader_InfoAdapter extends RecyclerView.Adapter<Trader_InfoAdapter.MyViewHolder> {
    private Context context;
    List<NewMessageBean.DataBeanX.DataBean> list;

    public Trader_InfoAdapter(List<NewMessageBean.DataBeanX.DataBean> dataBeans) {
        this.list = dataBeans;
    }

    /**
     * Swaps the list without notifying, so the change only appears on later binds or after a
     * refresh.
     */
    public void setData(List<NewMessageBean.DataBeanX.DataBean> dataBeans) {
        this.list = dataBeans;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Saved for the click listener, and set before any bind can use it.
        context = parent.getContext();
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.trader_msg_item, null);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // With 3 messages, position 7 shows 7 % 3 = 1, the second message, so the strip repeats
        // the list forever.
        NewMessageBean.DataBeanX.DataBean dataBean = list.get(position % list.size());
        if (dataBean != null) {
            holder.tx_msg.setText(dataBean.getContent());
        }
        // The click does the same thing on every row, whichever message the row shows.
        holder.lin_roll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                context.startActivity(new Intent(context, MyMessageActivity.class));
            }
        });
    }

    @Override
    public int getItemCount() {
        // endless rolling list; nothing to show without messages
        return list == null || list.isEmpty() ? 0 : Integer.MAX_VALUE;
    }

    public static class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView tx_title;
        public TextView tx_msg;
        public LinearLayout lin_roll;

        public MyViewHolder(View itemView) {
            super(itemView);
            tx_title = itemView.findViewById(R.id.tx_title);
            tx_msg = itemView.findViewById(R.id.tx_msg);
            lin_roll = itemView.findViewById(R.id.lin_roll);
        }
    }
}
