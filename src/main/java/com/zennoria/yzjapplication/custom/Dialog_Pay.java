/*
 * Shows a title and message with cancel and OK buttons but wires no behavior itself; callers
 * attach click listeners through setOnListener and setOn_Cancle_Listener.
 */
package com.zennoria.yzjapplication.custom;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.zennoria.yzjapplication.R;

public class Dialog_Pay extends Dialog {

    private final TextView tx_cancle;
    private final TextView tx_ok;

    public Dialog_Pay(Context context, String tip, String text) {
        super(context, R.style.mdialog);
        View view = LayoutInflater.from(getContext()).inflate(R.layout.mydialog_pay, null);
        setContentView(view);
        TextView tx_tip = (TextView) view.findViewById(R.id.tx_tip);
        tx_tip.setText(tip);
        TextView tx_msg = (TextView) view.findViewById(R.id.tx_msg);
        tx_msg.setText(text);
        tx_cancle = (TextView) view.findViewById(R.id.tx_cancle);
        tx_ok = (TextView) view.findViewById(R.id.tx_ok);
    }

    /**
     * The buttons never dismiss the dialog on their own, so a listener passed here or for cancel
     * must call dismiss if the dialog should close.
     */
    public void setOnListener(View.OnClickListener listener) {
        tx_ok.setOnClickListener(listener);
    }

    public void setOn_Cancle_Listener(View.OnClickListener cancler) {
        tx_cancle.setOnClickListener(cancler);
    }

}
