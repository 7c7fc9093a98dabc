/*
 * Fragment counterpart of BaseActivity. It provides toasts, clipboard and keyboard helpers, a
 * reusable loading dialog, and a confirm dialog whose OK button calls dialog_Click. Its logout
 * clears login info and opens the login page. It reuses BaseActivity's static helpers.
 */
package com.zennoria.yzjapplication.base;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.activity.Login_new;
import com.zennoria.yzjapplication.bean.UserConfig;
import com.zennoria.yzjapplication.custom.LoadingDialog;

/**
 * Fragment 基类：提示、加载框、确认框、登录失效
 */
public abstract class BaseFragment extends Fragment {

    /**
     * Not created here; it stays null unless a subclass assigns it.
     */
    protected Handler mhandler;
    private LoadingDialog progressDialog;
    private Dialog my_dialog;

    /**
     * 布局 id
     */
    protected abstract int setLayout();

    public void toast(String msg) {
        // getActivity gives the host activity, so these helpers expect the fragment to be
        // attached.
        Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
    }

    public void copy_token(String text) {
        BaseActivity.copy_text(getActivity(), text);
    }

    public void hideSoftWorldInput(EditText editText, boolean hide) {
        BaseActivity.soft_input(getActivity(), editText, hide);
    }

    /**
     * 登录失效：清除登录信息并去登录
     */
    public void logout_base() {
        // Calls UserConfig.exit directly rather than through the activity's logout_ chain, so
        // overrides there are not involved.
        UserConfig.instance().exit(getActivity());
        startActivity(new Intent(getActivity(), Login_new.class));
    }

    public void showPrograssDialog(Context mContext, String tip_msg) {
        if (progressDialog == null) {
            // Built once with the first call's context and message, then reused.
            progressDialog = new LoadingDialog(mContext, tip_msg);
        }
        progressDialog.show();
    }

    public Boolean dismissProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
            return true;
        } else {
            return false;
        }
    }

    public void showMyDialog(Context context, String msg) {
        showMyDialog(context, context.getString(R.string.title), msg);
    }

    /**
     * 确认对话框，确定后回调 dialog_Click
     */
    public void showMyDialog(Context context, String title, String msg) {
        // Uses the same shared builder as the activity. The OK button is wired only after the
        // builder has set the content view.
        my_dialog = BaseActivity.show_dialog(context, R.layout.act_dialog, my_dialog, title, msg, true);
        ((Button) my_dialog.getWindow().findViewById(R.id.dialog_ok)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                my_dialog.dismiss();
                dialog_Click();
            }
        });
    }

    public void dialog_Click() {
    }
}
