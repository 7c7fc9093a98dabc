/*
 * Base dialog that inflates one layout, fills in the title and message, and wires up its two
 * buttons. Subclasses supply the confirm text and the confirm action through onOk.
 */
package com.zennoria.yzjapplication.custom;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.zennoria.yzjapplication.R;

/**
 * 标题 + 提示语 + 取消/确定 的提示框（act_dialog 布局）；确定先关闭弹窗再执行 onOk。
 */
abstract class Tip_Dialog extends Dialog {

    /**
     * Package-private, so only subclasses in this package can build it; the mdialog style is
     * applied before inflating.
     */
    Tip_Dialog(Context context, String title, String msg, String ok) {
        super(context, R.style.mdialog);
        View view = LayoutInflater.from(getContext()).inflate(R.layout.act_dialog, null);
        TextView dialog_text = (TextView) view.findViewById(R.id.dialog_text);
        TextView dialog_text_about = (TextView) view.findViewById(R.id.dialog_text_about);
        dialog_text.setText(title);
        dialog_text_about.setText(msg);
        Button dialog_cancel = (Button) view.findViewById(R.id.dialog_cancel);
        dialog_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel only closes the dialog; onOk is not called.
                dismiss();
            }
        });
        Button dialog_ok = (Button) view.findViewById(R.id.dialog_ok);
        dialog_ok.setText(ok);
        dialog_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismiss comes first, so onOk always runs with the dialog already closed.
                dismiss();
                onOk();
            }
        });
        setContentView(view);
    }

    protected abstract void onOk();
}
