/*
 * Asks for a phone number and hands it to the registered Send_Callback. On send, a non-empty input
 * hides the keyboard, calls the callback and dismisses the dialog. It also has helpers to show or
 * hide the soft keyboard and to show or close a loading dialog that is created on first use.
 */
package com.zennoria.yzjapplication.custom;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.zennoria.yzjapplication.R;

public class show_Send_Dialog extends Dialog implements View.OnClickListener{
    private Context context;
    private LoadingDialog progressDialog;
   private ImageView img_cancle;
    private final EditText edit_phone;
    private final TextView tx_send;
    private Send_Callback callback;

    public show_Send_Dialog(Context context) {
        super(context, R.style.mdialog);
        this.context=context;
        View view= LayoutInflater.from(getContext()).inflate(R.layout.send_friend_dialog, null,false);
      img_cancle=  view.findViewById(R.id.img_cancle);
        img_cancle.setOnClickListener(this);
        edit_phone=view.findViewById(R.id.edit_phone);
        tx_send=view.findViewById(R.id.tx_send);
        tx_send.setOnClickListener(this);
        setContentView(view);
    }

    @Override
    public void onClick(View view) {
     switch (view.getId()){
         case R.id.img_cancle:

             dismiss();
             break;
         case R.id.tx_send:
             final String sn = edit_phone.getText().toString();
             // Only emptiness is checked. The number's format is not validated.
             if (TextUtils.isEmpty(sn)){
                 Toast.makeText(context, "请输入手机号码", Toast.LENGTH_SHORT).show();
                 return;
             }
             hideSoftWorldInput(edit_phone,true);
             // With no callback set, the number is dropped but the dialog still closes.
             if (callback!=null){
                 callback.send_f(sn);
             }
             dismiss();
             break;
     }
    }

    public interface Send_Callback{
        void send_f(String phone);
    }
    public void setSend_Callback(Send_Callback callback){
        this.callback=callback;
    }
    /**
     * When hide is true, the keyboard is hidden using the EditText's window token. When false, it
     * is forced to show. A null context makes this a no-op.
     */
    public void hideSoftWorldInput(EditText editText, boolean hide) {
        if (context == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (!hide) {
            //显示
            imm.showSoftInput(editText, InputMethodManager.SHOW_FORCED);
        } else {
            //隐藏
            imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        }
    }
    /**
     * 显示对话框
     *
     * @param mContext mContext对象
     * @param message  提示文字
     */
    public void showPrograssDialog(Context mContext, String message) {
        // The loading dialog is created once with the first message and context. Later calls reuse
        // it and ignore any new message or context.
        if (progressDialog == null) {
            progressDialog = new LoadingDialog(mContext,message);
        }
        progressDialog.show();
    }


    /**
     * 关闭对话框
     */
    public    Boolean dismissProgressDialog() {
        // Returns true only when it actually closed a dialog that was showing.
        if (progressDialog!=null&&progressDialog.isShowing()){
            progressDialog.dismiss();
            return true;
        }
        return  false;
    }

}
