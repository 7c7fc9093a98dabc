/*
 * Plain RecyclerView view holder that only passes its item view to the superclass.
 */
package com.zennoria.yzjapplication.base;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Rec 快捷
 */


public class BaseRecViewHolder extends RecyclerView.ViewHolder {
    public BaseRecViewHolder(View itemView) {
        super(itemView);
    }


}
