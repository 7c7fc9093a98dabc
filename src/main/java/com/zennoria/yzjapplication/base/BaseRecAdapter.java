/*
 * A generic RecyclerView adapter that owns a list of beans and hands each bean, with its position,
 * to the subclass's onHolder. onCreateViewHolder records the parent and its context before calling
 * onCreateHolder, so subclasses can inflate rows through getViewByRes. Every bind installs a row
 * click listener that reports the holder's current adapter position to an optional
 * onItemClickListener.
 */
package com.zennoria.yzjapplication.base;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * RecyclerView 适配器基类：子类给出 onCreateHolder 和 onHolder
 */
public abstract class BaseRecAdapter<T, K extends BaseRecViewHolder> extends RecyclerView.Adapter<K> {

    public Context context;
    private List<T> list;
    private ViewGroup parent;
    private onItemClickListener itemClickListener;

    /**
     * 行点击，行内控件也可以通过 getItemClickListener 上报
     */
    public interface onItemClickListener {
        void onItemClick(BaseRecAdapter adapter, View view, int position);
    }

    public BaseRecAdapter(List<T> list) {
        this.list = list;
    }

    public abstract void onHolder(K holder, T bean, int position);

    public abstract K onCreateHolder();

    @Override
    public K onCreateViewHolder(ViewGroup parent, int viewType) {
        // getViewByRes depends on these two fields, so it works only from onCreateHolder onward.
        // Before the first onCreateViewHolder, context is null.
        this.parent = parent;
        context = parent.getContext();
        return onCreateHolder();
    }

    @Override
    public void onBindViewHolder(final K holder, final int position) {
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time instead of the bound position, so rows
                // shifted by inserts report their current index. NO_POSITION, which appears while
                // a row is being removed, is ignored.
                int adapterPosition = holder.getAdapterPosition();
                if (itemClickListener != null && adapterPosition != RecyclerView.NO_POSITION) {
                    itemClickListener.onItemClick(BaseRecAdapter.this, v, adapterPosition);
                }
            }
        });
        onHolder(holder, list.get(position), position);
    }

    public void setItemClickListener(onItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public onItemClickListener getItemClickListener() {
        return itemClickListener;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty. In that case no rows are bound, so the list.get in
        // onBindViewHolder is never reached.
        return list == null ? 0 : list.size();
    }

    /**
     * 用列表的 parent 加载一行布局
     */
    public View getViewByRes(int res) {
        return LayoutInflater.from(context).inflate(res, parent, false);
    }
}
