/*
 * Shows the goods_car_dialog layout styled by R.style.sel_dialog; no view here is given this class
 * as click listener, so onClick gets no calls from this code.
 */
package com.zennoria.yzjapplication.custom;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.zennoria.yzjapplication.R;

public class Goods_Car_Dialog extends Dialog implements View.OnClickListener {

    private  Context  context;

    public Goods_Car_Dialog(Context context) {
        super(context, R.style.sel_dialog);
        this.context = context;
        View view = LayoutInflater.from(getContext()).inflate(R.layout.goods_car_dialog, null);

        setContentView(view);
    }

    @Override
    public void onClick(View v) {

    }
}
