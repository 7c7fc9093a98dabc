/*
 * Lets the user pick between two payment options and reports the choice through Sel_Way_CallBack.
 * Each option calls its callback method if one is registered and then closes the dialog, while
 * cancel only closes it. The dialog also owns a lazily created LoadingDialog that callers can show
 * and hide.
 */
package com.zennoria.yzjapplication.custom;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.bean.UserConfig;

/**
 * description：选择支付
 */
public class ShowPayDialog extends Dialog implements View.OnClickListener {
    
    private Context context;
    
    private TextView img_cancle;
    private UserConfig userConfig = UserConfig.instance();
    private Sel_Way_CallBack callBack;
    private LoadingDialog progressDialog;
    
    public ShowPayDialog(Context context) {
        super(context, R.style.mdialog);
        this.context = context;
        View view = LayoutInflater.from(getContext()).inflate(R.layout.pay_dialog, null);
        img_cancle = (TextView) view.findViewById(R.id.img_cancle);
        img_cancle.setOnClickListener(this);
        
        TextView wx = (TextView) view.findViewById(R.id.wx);
        TextView zfb = (TextView) view.findViewById(R.id.zfb);
        wx.setOnClickListener(this);
        zfb.setOnClickListener(this);
        
        setContentView(view);
    }
    
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_cancle:
                dismiss();
                break;
            case R.id.wx:
                // The dialog closes after a choice even when no callback is registered, so that
                // choice is silently dropped.
                if (callBack != null) callBack.open_wx();
                dismiss();
                break;
            case R.id.zfb:
                if (callBack != null) callBack.open_zfb();
                dismiss();
                break;
            
        }
    }
    
    /**
     * 设置支付方式回调
     */
    public void setSel_Way(Sel_Way_CallBack callBack) {
        this.callBack = callBack;
    }
    
    public interface Sel_Way_CallBack {
        void open_wx();
        
        void open_zfb();
    }
    
    /**
     * 加载中的进度条
     */
    
    public void showPrograssDialog(Context mContext , String msg) {
        // The loading dialog is built once; the message from the first call is kept and later
        // messages are not applied.
        if (progressDialog == null) {
            progressDialog = new LoadingDialog(mContext , msg);
        }
        progressDialog.show();
    }
    
    /**
     * 隐藏进度条
     */
    public Boolean dismissProgressDialog() {
        // Returns true only when a showing progress dialog was actually dismissed, false when none
        // exists or it is already hidden.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
            return true;
        }
        return false;
    }
}
