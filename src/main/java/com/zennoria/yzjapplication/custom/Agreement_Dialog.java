/*
 * Shows an agreement prompt whose message text carries two tappable, colored ranges. One range
 * opens NewWebActivity with the URL TUtils.getUrl gives for "userprotocol", the other with the URL
 * for "privacy". The constructor builds the whole view and all spans. The two buttons dismiss the
 * dialog and then report the choice through an optional Agreement_Callback, which callers attach
 * with setAgreement_Callback before the user taps.
 */
package com.zennoria.yzjapplication.custom;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.activity.NewWebActivity;
import com.zennoria.yzjapplication.tools.TUtils;

public class Agreement_Dialog extends Dialog implements View.OnClickListener {

    private Context context;
    private TextView tx_cancle;
    private TextView tx_ok;
    /**
     * Left null if never set, in which case a button tap only dismisses the dialog.
     */
    public Agreement_Callback callback;

    public Agreement_Dialog(final Context context) {
        super(context, R.style.mdialog);
        this.context = context;
        View view = LayoutInflater.from(getContext()).inflate(R.layout.agreememnt_dialog, null);
        tx_cancle = (TextView) view.findViewById(R.id.tx_cancle);
        tx_cancle.setOnClickListener(this);
        tx_ok = (TextView) view.findViewById(R.id.tx_ok);
        tx_ok.setOnClickListener(this);
        TextView tx_msg = (TextView) view.findViewById(R.id.tx_msg);

        SpannableStringBuilder style = new SpannableStringBuilder();
        //设置文字
        style.append(context.getString(R.string.agreement_2));
        //设置部分文字点击事件
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                context.startActivity(new Intent(context, NewWebActivity.class)
                        .putExtra("url", TUtils.getUrl("userprotocol")));
            }
        };
        // The offsets are fixed character positions in the agreement_2 string, so they only fit
        // while that text keeps its length and wording; a string shorter than 60 characters makes
        // setSpan throw.
        style.setSpan(clickableSpan, 47, 53, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        ClickableSpan clickableSpan2 = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                context.startActivity(new Intent(context, NewWebActivity.class)
                        .putExtra("url", TUtils.getUrl("privacy")));
            }
        };
        style.setSpan(clickableSpan2, 54, 60, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        //设置部分文字颜色
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor("#436dca"));
        // The color spans reuse the same ranges as the click spans, so the tappable text is
        // exactly the text shown in color.
        style.setSpan(foregroundColorSpan, 47, 53, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ForegroundColorSpan foregroundColorSpan2 = new ForegroundColorSpan(Color.parseColor("#436dca"));
        style.setSpan(foregroundColorSpan2, 54, 60, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        //配置给TextView
        tx_msg.setMovementMethod(LinkMovementMethod.getInstance());
        // LinkMovementMethod, set just above, is what routes taps to the ClickableSpans; without
        // it the ranges would be colored but would not react to touches.
        tx_msg.setText(style);
        setContentView(view);
    }

    @Override
    public void onClick(View v) {
        // Cancel reports agreement_no and OK reports agreement_yes, each only after dismiss, so
        // the callback runs with the dialog already closing.
        int id = v.getId();
        if (id == R.id.tx_cancle) {
            dismiss();
            if (callback != null)
                callback.agreement_no();
        } else if (id == R.id.tx_ok) {
            dismiss();
            if (callback != null)
                callback.agreement_yes();
        }
    }

    public interface Agreement_Callback {
        void agreement_yes();

        void agreement_no();
    }

    public void setAgreement_Callback(Agreement_Callback callback) {
        this.callback = callback;
    }
}
