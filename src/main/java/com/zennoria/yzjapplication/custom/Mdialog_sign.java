/*
 * Shows six tip lines, each built by formatting one of the sign_1 to sign_6 string resources with
 * Api.shopMoneyName. The text is fixed at construction. The cancel view does nothing until a
 * caller attaches a listener through setOnListener, and that listener must dismiss the dialog if
 * the dialog should close.
 */
package com.zennoria.yzjapplication.custom;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.net_http.Api;

public class Mdialog_sign extends Dialog {
    private TextView tx_cancle;

    public Mdialog_sign(Context context) {
        super(context, R.style.mdialog);

        View view = LayoutInflater.from(getContext()).inflate(R.layout.mydialog_sign, null);
        tx_cancle = view.findViewById(R.id.tx_cancle);

        TextView tip_1 = view.findViewById(R.id.tip_1);
        TextView tip_2 = view.findViewById(R.id.tip_2);
        TextView tip_3 = view.findViewById(R.id.tip_3);
        TextView tip_4 = view.findViewById(R.id.tip_4);
        TextView tip_5 = view.findViewById(R.id.tip_5);
        TextView tip_6 = view.findViewById(R.id.tip_6);

        // Api.shopMoneyName is read once here, so a later change to it does not update a dialog
        // that has already been built; each resource must carry a format placeholder to receive
        // it.
        tip_1.setText(String.format(context.getResources().getString(R.string.sign_1), Api.shopMoneyName));
        tip_2.setText(String.format(context.getResources().getString(R.string.sign_2), Api.shopMoneyName));
        tip_3.setText(String.format(context.getResources().getString(R.string.sign_3), Api.shopMoneyName));
        tip_4.setText(String.format(context.getResources().getString(R.string.sign_4), Api.shopMoneyName));
        tip_5.setText(String.format(context.getResources().getString(R.string.sign_5), Api.shopMoneyName));
        tip_6.setText(String.format(context.getResources().getString(R.string.sign_6), Api.shopMoneyName));

        setContentView(view);
    }

    public void setTv(String text) {
        
    }

    /**
     * Only the cancel text is wired, with whatever listener the caller passes.
     */
    public void setOnListener(View.OnClickListener listener) {
        tx_cancle.setOnClickListener(listener);
    }

}
