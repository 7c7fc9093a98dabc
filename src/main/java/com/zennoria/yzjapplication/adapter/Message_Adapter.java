/*
 * Lists message titles in swipeable rows, each with a delete button and an optional selection
 * mark. notify_view switches the selection marks on or off, and notify_all shows every mark as
 * checked or unchecked. The Set passed in is shared with the caller and records the open swipe
 * rows, so opening one row closes any others. Delete taps only signal the Message_Callback.
 */
package com.zennoria.yzjapplication.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.base.CommonViewHolder;
import com.zennoria.yzjapplication.base.MyBaseAdapter;
import com.zennoria.yzjapplication.custom.SwipeListLayout;

import java.util.List;
import java.util.Set;

public class Message_Adapter extends MyBaseAdapter<String> implements View.OnClickListener{
    /**
     * Shared with the caller; it holds the rows whose swipe menus are currently open.
     */
    private Set<SwipeListLayout> sets;
    private Message_Callback callback;

    public interface Message_Callback{
        public void item_deleter();
    }

    /**
     * When true, every row shows its selection mark.
     */
    private boolean is_show=false;
    /**
     * Applies to all rows at once; no per-row checked state is kept.
     */
    private boolean check_all=false;

    public Message_Adapter( Context mContext, Set<SwipeListLayout> sets) {
        this.sets=sets;
        this.mContext=mContext;
    }

    /**
     * Replaces the list without notifying.
     */
    public void setData(List<String> classifyLists) {
        this.datas=classifyLists;
    }

    public void notify_view(boolean is_show){
        this.is_show=is_show;
        notifyDataSetChanged();
    }
    public void notify_all(boolean check_all){
        this.check_all=check_all;
        notifyDataSetChanged();
    }

    @Override
    public void setView(CommonViewHolder holder, final int i) {
        // The titles come straight from datas, so setData must have been called before the list is
        // drawn.
        TextView tx_title=holder.getView(R.id.tx_title,TextView.class);
        ImageView img_sel=holder.getView(R.id.img_sel,ImageView.class);
        tx_title.setText(datas.get(i));
        if (is_show){
            img_sel.setVisibility(View.VISIBLE);
            if (check_all){
                img_sel.setImageResource(R.mipmap.ic_check_s);
            }else {
                img_sel.setImageResource(R.mipmap.ic_uncheck_nor);
            }
            img_sel.setOnClickListener(this);
        }else {
            img_sel.setVisibility(View.GONE);
        }
        ImageView img_delete=holder.getView(R.id.img_delete,ImageView.class);
        // The callback is given no position, so it cannot tell which row was tapped.
        img_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (callback!=null){
                    callback.item_deleter();
                }
            }
        });
        SwipeListLayout sll_main = holder.getView(R.id.sll_main, SwipeListLayout.class);
        // A new listener is attached on each bind, tied to the row's current layout.
        sll_main.setOnSwipeStatusListener(new MyOnSlipStatusListener(sll_main));
    }
    @Override
    public int getLayoutResId(int i) {
        return R.layout.msg_meua_item;
    }

    public void setCallback(Message_Callback cb) {
        this.callback=cb;
    }
    /**
     * Keeps track of the open rows in the shared Set for one swipe layout.
     */
    class MyOnSlipStatusListener implements SwipeListLayout.OnSwipeStatusListener {

        private SwipeListLayout slipListLayout;

        public MyOnSlipStatusListener(SwipeListLayout slipListLayout) {
            this.slipListLayout = slipListLayout;
        }

        @Override
        public void onStatusChanged(SwipeListLayout.Status status) {
            // On opening, every other open row is closed and removed, and this row is then
            // recorded, so at most one menu stays open.
            if (status == SwipeListLayout.Status.Open) {
                //这一步是为了侧滑删除列表时，同一时间是否允许多于一个菜单被打开。
                if (sets.size() > 0) {
                    for (SwipeListLayout s : sets) {
                        s.setStatus(SwipeListLayout.Status.Close, true);
                        sets.remove(s);
                    }
                }
                sets.add(slipListLayout);
            } else {
                // A closing row is removed from the set of open rows.
                if (sets.contains(slipListLayout))
                    sets.remove(slipListLayout);
            }
        }

        @Override
        public void onStartCloseAnimation() {

        }

        @Override
        public void onStartOpenAnimation() {

        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            default:
                break;
        }
    }

}
