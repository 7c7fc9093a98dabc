/*
 * Wraps the mydialog_new layout and exposes only its confirm text and its dismiss image, through
 * setOnListener and setOnExitListener. What each one does, including closing the dialog, depends
 * entirely on the listeners the caller supplies.
 */
package com.zennoria.yzjapplication.custom;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zennoria.yzjapplication.R;

public class Mdialog extends Dialog {
    private ImageView img_dismiss;
    private TextView tx_ok;

    public Mdialog(Context context) {
        super(context, R.style.mdialog);

        View view = LayoutInflater.from(getContext()).inflate(R.layout.mydialog_new, null);

        tx_ok = view.findViewById(R.id.tx_ok);
        img_dismiss = view.findViewById(R.id.img_dismiss);
        setContentView(view);
    }

    public void setTv(String text) {
        
    }

    public void setOnListener(View.OnClickListener listener) {
        tx_ok.setOnClickListener(listener);
    }

    /**
     * Until a listener is set here, tapping the dismiss image does nothing.
     */
    public void setOnExitListener(View.OnClickListener listener) {
        img_dismiss.setOnClickListener(listener);
    }
}
