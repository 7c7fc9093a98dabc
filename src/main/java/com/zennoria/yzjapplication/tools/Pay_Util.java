/*
 * Opens a ShowPayDialog that does not close on touches outside it.
 */
package com.zennoria.yzjapplication.tools;

import android.content.Context;

import com.zennoria.yzjapplication.custom.ShowPayDialog;

public class Pay_Util {

    public static void showPayDialog(Context context){
        ShowPayDialog dialog = new ShowPayDialog(context);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

}
