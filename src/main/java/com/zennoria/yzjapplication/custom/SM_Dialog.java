/*
 * Inflates a dialog with a cancel image and two text items but attaches no behavior itself. The
 * caller supplies every click action, including closing, through the three setters.
 */
package com.zennoria.yzjapplication.custom;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zennoria.yzjapplication.R;

public class SM_Dialog extends Dialog {

    private final TextView tx_sm_1;
    private final TextView tx_sm_2;
    private ImageView img_cancle;

    public SM_Dialog(Context context) {
        super(context, R.style.mdialog);
        View view = LayoutInflater.from(getContext()).inflate(R.layout.sm_dialog, null);
        img_cancle = (ImageView) view.findViewById(R.id.img_cancle);
        tx_sm_1 = (TextView) view.findViewById(R.id.tx_sm_1);
        tx_sm_2 = (TextView) view.findViewById(R.id.tx_sm_2);
        setContentView(view);
    }
    /**
     * Until a listener is set here the cancel image does nothing, so the caller's listener has to
     * dismiss the dialog itself.
     */
    public void setOnListener( View.OnClickListener listener){
        img_cancle.setOnClickListener(listener);
    }
    public void setSm1_OnListener( View.OnClickListener listener){
        tx_sm_1.setOnClickListener(listener);
    }
    public void setSm2_OnListener( View.OnClickListener listener){
        tx_sm_2.setOnClickListener(listener);
    }
}
