/*
 * Two-button dialog that reports the choice to a Shop_Suc_CallBack: the cancel button calls
 * pay_cancle and the ok button calls pay_success, each after dismissing.
 */
package com.zennoria.yzjapplication.custom;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.zennoria.yzjapplication.R;

public class shop_Success_Dialog extends Dialog implements View.OnClickListener {


    public shop_Success_Dialog(Context context) {
        super(context, R.style.mdialog);

        View view =LayoutInflater.from(getContext()).inflate(R.layout.success_dialog,null);
        TextView tx_cancle=view.findViewById(R.id.tx_cancle);
        TextView tx_ok=view.findViewById(R.id.tx_ok);
        tx_cancle.setOnClickListener(this);
        tx_ok.setOnClickListener(this);
        setContentView(view);
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()){
            case R.id.tx_cancle:
                // With no callback set, neither button closes the dialog and a click does nothing.
                if (callBack!=null){
                    // Dismiss runs before the callback, so the dialog is already closing when the
                    // callback runs.
                    dismiss();
                    callBack.pay_cancle();
                }
                break;
            case R.id.tx_ok:
                if (callBack!=null){
                    dismiss();
                    callBack.pay_success();
                }
                break;
        }

    }
    /**
     * Set through setCallBack after construction and null until then.
     */
    private Shop_Suc_CallBack callBack;

    public void setCallBack(Shop_Suc_CallBack callBack) {
        this.callBack = callBack;
    }

    public interface Shop_Suc_CallBack{
        void pay_success();
        void pay_cancle();
    }
}
