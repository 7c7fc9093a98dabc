/*
 * Shows a rules text in a dialog, with a cancel image that dismisses it. The body comes from msg.
 * The title comes from msg1, falling back to the lm_play_way string when msg1 is null or empty.
 */
package com.zennoria.yzjapplication.custom;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zennoria.yzjapplication.R;

/**
 * 玩法规则和开奖规则
 */

public class Rule_Dialog extends Dialog implements View.OnClickListener {

    private Context context;

    public Rule_Dialog(Context context, String msg, String msg1) {
        super(context, R.style.mdialog);
        this.context = context;
        View view = LayoutInflater.from(getContext()).inflate(R.layout.rule_dialog, null);
        ImageView img_cancle = (ImageView) view.findViewById(R.id.img_cancle);
        img_cancle.setOnClickListener(this);
        TextView tx_rule = (TextView) view.findViewById(R.id.tx_rule);
        TextView tx_title = (TextView) view.findViewById(R.id.tx_title);
        tx_rule.setText(msg);
        if (TextUtils.isEmpty(msg1)) {
            tx_title.setText(context.getResources().getString(R.string.lm_play_way));
        } else {
            tx_title.setText(msg1);
        }
        setContentView(view);
    }

    @Override
    public void onClick(View v) {
        // Only the cancel image registers this listener, so any other id falls to the default
        // branch and does nothing.
        switch (v.getId()) {
            case R.id.img_cancle:
                dismiss();
                break;

            default:
                break;
        }
    }
}
