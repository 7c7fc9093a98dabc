/*
 * Collects the applicant's name, phone number and ID number and passes them to a BankCard_CallBack
 * once all three are filled in. The constructor inflates bank_card_dialog and wires the cancel and
 * confirm views to onClick. The owner must call setCallBack before the user confirms, or
 * confirming does nothing. The loading helpers reuse a single lazily created LoadingDialog.
 */
package com.zennoria.yzjapplication.bankcard;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.bean.UserConfig;
import com.zennoria.yzjapplication.custom.LoadingDialog;

/**
 * 申请 Dialog
 */

public class BankCard_Dialog extends Dialog implements View.OnClickListener {
    private EditText edit_name;
    private EditText edit_phone_num;
    private EditText tx_cdcard_num;
    private ImageView img_cancle;
    private TextView tx_ok;
    private Context context;
    private UserConfig userConfig;
    private BankCard_CallBack callBack;
    private LoadingDialog progressDialog;

    /**
     * Receives the three strings exactly as typed; only emptiness is checked before this, not
     * format.
     */
    public interface BankCard_CallBack {
        void apply(String name, String phone, String num);
    }

    public void setCallBack(BankCard_CallBack call) {
        callBack = call;
    }

    public BankCard_Dialog(Context context) {
        super(context, R.style.mdialog);
        this.context = context;
        userConfig = UserConfig.instance();
        View view = LayoutInflater.from(getContext()).inflate(R.layout.bank_card_dialog, null);
        img_cancle = view.findViewById(R.id.img_cancle);
        img_cancle.setOnClickListener(this);
        edit_name = view.findViewById(R.id.edit_name);
        edit_phone_num = view.findViewById(R.id.edit_phone_num);
        tx_cdcard_num = view.findViewById(R.id.tx_cdcard_num);
        tx_ok = view.findViewById(R.id.tx_ok);
        tx_ok.setOnClickListener(this);
        setContentView(view);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_cancle:
                dismiss();
                break;
            case R.id.tx_ok:
                String name = edit_name.getText().toString();
                String phone = edit_phone_num.getText().toString();
                String cd_num = tx_cdcard_num.getText().toString();
                // Fields are checked in the order name, phone, ID number, and only the first empty
                // one is reported. For example, with name and phone both blank, only the name
                // prompt appears.
                if (TextUtils.isEmpty(name)) {
                    Toast.makeText(context, "请输入您的姓名", Toast.LENGTH_SHORT).show();
                } else if (TextUtils.isEmpty(phone)) {
                    Toast.makeText(context, "请输入您的手机号", Toast.LENGTH_SHORT).show();
                } else if (TextUtils.isEmpty(cd_num)) {
                    Toast.makeText(context, "请输入您的身份证号", Toast.LENGTH_SHORT).show();
                } else {
                    // With no callback set, confirm leaves the dialog open and sends nothing;
                    // otherwise the dialog closes before apply runs.
                    if (callBack != null) {
                        dismiss();
                        callBack.apply(name, phone, cd_num);
                    }
                }
                break;
        }
    }


    /**
     * 开启Loading Dialog
     */
    public void showPrograssDialog(Context mContext, String text) {
        // The LoadingDialog is created once and reused, so the text from the first call stays even
        // when a later call passes different text.
        if (progressDialog == null) {
            progressDialog = new LoadingDialog(mContext, text);
        }
        progressDialog.show();
    }

    /**
     * 结束Loading Dialog
     */
    public Boolean dismissProgressDialog() {
        // Returns true only when a visible dialog was actually dismissed.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
            return true;
        }
        return false;
    }
}
