/*
 * Offers a choice between two login paths and cancel in a dialog built from manager_dialog. It
 * reports the choice through Manager_Login_CallBack and then closes. The second option's label and
 * visibility come from the UserConfig values read when the dialog is built.
 */
package com.zennoria.yzjapplication.adapter;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.bean.UserConfig;
import com.zennoria.yzjapplication.custom.LoadingDialog;

public class Manager_Login_Dialog extends Dialog implements View.OnClickListener {

    public Manager_Login_CallBack callBack;
    private LoadingDialog progressDialog;
    private ImageView img_cancle;
    private Context context;
    /**
     * The labels and visibility below are set from this in the constructor, so later changes to it
     * do not update a dialog already built.
     */
    private UserConfig userConfig = UserConfig.instance();

    public Manager_Login_Dialog(Context context) {
        super(context, R.style.mdialog);
        this.context = context;
        View view = LayoutInflater.from(getContext()).inflate(R.layout.manager_dialog, null);
        TextView tx_sj_login = view.findViewById(R.id.sj_login);
        TextView tx_dl_login = view.findViewById(R.id.dl_login);
        TextView cancle = view.findViewById(R.id.cancle);
        view.findViewById(R.id.view_line);
        if (!TextUtils.isEmpty(userConfig.level_name_dl)) {
            tx_dl_login.setText(userConfig.level_name_dl + context.getString(R.string.login_dl));
        }
        tx_sj_login.setOnClickListener(this);
        tx_dl_login.setOnClickListener(this);
        cancle.setOnClickListener(this);
        // dl_and_sj shows the second option outright; otherwise user type "3" hides it, "2" shows
        // it, and any other or empty type leaves the layout's own visibility.
        if (userConfig.dl_and_sj) {
            tx_dl_login.setVisibility(View.VISIBLE);
        } else {
            if (!TextUtils.isEmpty(userConfig.user_type) && userConfig.user_type.equals("3")) {
                tx_dl_login.setVisibility(View.GONE);
            } else if (!TextUtils.isEmpty(userConfig.user_type) && userConfig.user_type.equals("2")) {
                tx_dl_login.setVisibility(View.VISIBLE);
            }
        }


        this.setContentView(view);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.sj_login:
                if (callBack != null) {
                    callBack.sj_login();
                }
                dismiss();
                break;
            case R.id.dl_login:
                if (callBack != null) {
                    callBack.dl_login();
                }
                dismiss();
                break;
            case R.id.cancle:
                dismiss();
                break;
        }
    }


    public interface Manager_Login_CallBack {
        void sj_login();

        void dl_login();
    }

    /**
     * Same as assigning the public callBack field; with a null callback both login buttons just
     * close the dialog.
     */
    public void setLoginCallback(Manager_Login_CallBack callBack) {
        this.callBack = callBack;
    }
}
