/*
 * Inflates a chooser with four map options and adds no behaviour of its own. Callers attach click
 * handling to each option through the four setters, and each setter wires exactly one view. None
 * of these views closes the dialog on its own, so a caller's listener must call dismiss if the
 * chooser should close after a choice.
 */
package com.zennoria.yzjapplication.custom;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zennoria.yzjapplication.R;

public class Map_dialog extends Dialog {
    private ImageView img_dismiss;
    private TextView tx_ok;
    private final TextView tengxun_map;
    private final TextView gaode_map;
    private final TextView baidu_map;
    private final TextView ling_map;

    public Map_dialog(Context context) {
        super(context, R.style.mdialog);

        View view = LayoutInflater.from(getContext()).inflate(R.layout.map_view, null);
        tengxun_map = view.findViewById(R.id.tengxun_map);
        gaode_map = view.findViewById(R.id.gaode_map);
        baidu_map = view.findViewById(R.id.baidu_map);
        ling_map = view.findViewById(R.id.ling_map);

        setContentView(view);
    }

    public void setTv(String text) {
       
    }

    /**
     * Views exist from construction, so listeners may be set before show; a later call replaces
     * the earlier listener on that view.
     */
    public void setOnListener_tx(View.OnClickListener listener) {
        tengxun_map.setOnClickListener(listener);
    }

    public void setOnListener_gd(View.OnClickListener listener) {
        gaode_map.setOnClickListener(listener);
    }

    public void setOnListener_bd(View.OnClickListener listener) {
        baidu_map.setOnClickListener(listener);
    }

    public void setOnListener_lx(View.OnClickListener listener) {
        ling_map.setOnClickListener(listener);
    }

}
