/*
 * Shows a list dialog of options with an optional trailing exit entry and reports the tapped
 * position through OnAlertSelectId. The returned dialog is already showing, so the caller can keep
 * it to dismiss it later.
 */
package com.zennoria.yzjapplication.tools;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

/**
 * 选项列表对话框（拍照/相册等）
 */
public class MMAlert {

    public interface OnAlertSelectId {
        /**
         * @param whichButton 点中的是第几项（从 0 开始），点 exit 项时为 items.length
         */
        void onClick(int whichButton);
    }

    /**
     * @param title  标题，空时不显示
     * @param items  选项
     * @param exit   最后一项的文字（取消），null 时不加
     */
    public static Dialog showAlert(Context context, String title, String[] items, String exit,
                                   final OnAlertSelectId alertDo) {
        final String[] all;
        // With exit set, items {A, B} become {A, B, exit}, so the exit entry reports index 2,
        // which equals items.length.
        if (exit != null) {
            all = new String[items.length + 1];
            System.arraycopy(items, 0, all, 0, items.length);
            all[items.length] = exit;
        } else {
            all = items;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        if (!TextUtils.isEmpty(title)) {
            builder.setTitle(title);
        }
        builder.setItems(all, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The dialog closes before the callback runs, for every entry including exit.
                dialog.dismiss();
                if (alertDo != null) {
                    alertDo.onClick(which);
                }
            }
        });
        AlertDialog dialog = builder.create();
        // Tapping outside or pressing back cancels without calling alertDo, so the callback never
        // hears about a cancel.
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        return dialog;
    }
}
