/*
 * Progress dialog whose spinner and optional message are built in code when the dialog is created.
 */
package com.zennoria.yzjapplication.custom;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 加载中对话框：转圈加提示文字（界面用代码搭建）
 */
public class LoadingDialog extends Dialog {
    private String msg;

    public LoadingDialog(Context context, String msg) {
        super(context);
        this.msg = msg;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(getContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        // 20 dp of padding in pixels. Example: density 2 gives 40 px.
        int pad = (int) (20 * getContext().getResources().getDisplayMetrics().density);
        layout.setPadding(pad, pad, pad, pad);
        layout.addView(new ProgressBar(getContext()));
        // Null or empty msg shows only the spinner.
        if (!TextUtils.isEmpty(msg)) {
            TextView textView = new TextView(getContext());
            textView.setText(msg);
            textView.setGravity(Gravity.CENTER);
            layout.addView(textView);
        }
        setContentView(layout);
        // Taps outside do not close it; the back key still can, since cancelable is left
        // unchanged.
        setCanceledOnTouchOutside(false);
    }
}
