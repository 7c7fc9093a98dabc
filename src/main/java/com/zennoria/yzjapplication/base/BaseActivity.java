/*
 * Base for the app's activities. onCreate sets the layout from getLayoutId, then calls initView,
 * setListener and initData in that order, and onClick hands every click to viewClick. It also
 * offers toasts, keyboard, clipboard and package checks, a reusable loading dialog, and three
 * two-button dialogs built by show_dialog whose OK buttons call overridable hooks. There is also a
 * logout chain, a background colour fade and a status bar colour setter. soft_input, copy_text and
 * show_dialog are static so BaseFragment reuses them.
 */
package com.zennoria.yzjapplication.base;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.tencent.map.geolocation.TencentLocation;
import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.activity.Login_new;
import com.zennoria.yzjapplication.bean.UserConfig;
import com.zennoria.yzjapplication.custom.LoadingDialog;

/**
 * 所有页面的基类：布局 -> initView -> setListener -> initData，点击统一进 viewClick
 */
public abstract class BaseActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Set to this in onCreate, so subclass code, including anonymous classes, can reach the
     * activity.
     */
    public BaseActivity base_instance;
    public Gson mGson = new Gson();
    /**
     * 连按两次返回退出：第一次置 true，2 秒后 1010 消息复位
     */
    public boolean isExit = false;
    /**
     * Created by the first showPrograssDialog call and reused after that.
     */
    private LoadingDialog progressDialog;
    /**
     * Each dialog field keeps its Dialog between calls, so show_dialog reuses it instead of
     * creating another.
     */
    private Dialog my_dialog;
    private Dialog oil_dialog;
    private Dialog msg_dialog;
    /**
     * Holds the running fade so a new fade or stopAnimation can cancel it.
     */
    private ValueAnimator colorAnimation;

    /**
     * Built on the thread that creates the activity, so messages are handled there. Only what ==
     * 1010 is acted on.
     */
    public Handler mhandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1010) {
                isExit = false;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Assigned before setContentView and the init steps so they can already use it.
        base_instance = this;
        setContentView(getLayoutId());
        // initView comes before setListener because listeners need the views it finds. initData
        // runs last, once both are ready.
        initView();
        setListener();
        initData();
    }

    protected abstract int getLayoutId();

    protected abstract void initView();

    protected abstract void setListener();

    protected abstract void initData();

    /**
     * Receives clicks routed through onClick, which requires views to have this activity set as
     * their OnClickListener.
     */
    public abstract void viewClick(View v);

    @Override
    public void onClick(View v) {
        viewClick(v);
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T find_ViewById(int id) {
        // Unchecked cast: the type comes from the assignment target, and a mismatch throws
        // ClassCastException there.
        return (T) findViewById(id);
    }

    public void toast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    public void startActivity_to(Class<?> clz) {
        startActivity(new Intent(this, clz));
    }

    /**
     * hide 为 true 时收起键盘，否则让输入框获得焦点并弹出键盘
     */
    public void hideSoftWorldInput(EditText editText, boolean hide) {
        soft_input(this, editText, hide);
    }

    /**
     * Package-private static so BaseFragment can share it. Hiding uses the edit text's window
     * token.
     */
    static void soft_input(Context context, EditText editText, boolean hide) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (hide) {
            imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        } else {
            // Focus is requested first because showSoftInput acts on the focused view.
            editText.requestFocus();
            imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    /**
     * 复制到剪贴板
     */
    public void copy_token(String text) {
        copy_text(this, text);
    }

    /**
     * Sets a plain-text clip labelled "text", which replaces the current clip.
     */
    static void copy_text(Context context, String text) {
        ClipboardManager manager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        manager.setPrimaryClip(ClipData.newPlainText("text", text));
    }

    /**
     * 是否安装了某个应用
     */
    public boolean checkPackage(Context context, String packageName) {
        try {
            // getApplicationInfo throws NameNotFoundException when the package is absent, and that
            // is turned into false.
            context.getPackageManager().getApplicationInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * 清除登录信息
     */
    public void logout_res() {
        UserConfig.instance().exit(this);
    }

    /**
     * Each logout step is a separate public method, so a subclass can override logout_ or
     * logout_res to add work while logout_base still calls through.
     */
    public void logout_() {
        logout_res();
    }

    /**
     * 登录失效：清除登录信息并去登录
     */
    public void logout_base() {
        logout_();
        startActivity_to(Login_new.class);
    }

    public void showPrograssDialog(Context mContext, String tip_msg) {
        // Only the first call's context and tip_msg build the dialog. Later calls reuse it, so a
        // later tip_msg is not used.
        if (progressDialog == null) {
            progressDialog = new LoadingDialog(mContext, tip_msg);
        }
        progressDialog.show();
    }

    /**
     * Returns true only when a showing dialog was dismissed. Returns false if none exists or it is
     * already hidden.
     */
    public Boolean dismissProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
            return true;
        } else {
            return false;
        }
    }

    /**
     * 确认对话框，确定后回调 dialog_Click
     */
    public void showMyDialog(Context context, String msg) {
        showMyDialog(context, context.getString(R.string.title), msg);
    }

    public void showMyDialog(Context context, String title, String msg) {
        // show_dialog replaces the content view, so the OK button is looked up and wired only
        // afterwards.
        my_dialog = show_dialog(context, R.layout.act_dialog, my_dialog, title, msg, true);
        ((Button) my_dialog.getWindow().findViewById(R.id.dialog_ok)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                my_dialog.dismiss();
                dialog_Click();
            }
        });
    }

    /**
     * Empty hook that subclasses override to act on OK.
     */
    public void dialog_Click() {
    }

    /**
     * 加油充值提示，确定后回调 dialog_oil_Click
     */
    public void show_recharge_dialog(Context context, String tip, String msg) {
        // A touch outside does not cancel this dialog, unlike the other two.
        oil_dialog = show_dialog(context, R.layout.oil_recharge_dialog, oil_dialog, tip, msg, false);
        ((Button) oil_dialog.getWindow().findViewById(R.id.dialog_ok)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                oil_dialog.dismiss();
                dialog_oil_Click();
            }
        });
    }

    public void dialog_oil_Click() {
    }

    /**
     * 资料提示，确定按钮文字为 code，确定后回调 user_msg
     */
    public void user_msg_dialog(Context context, String tip, String msg, String code) {
        msg_dialog = show_dialog(context, R.layout.oil_recharge_dialog, msg_dialog, tip, msg, true);
        Button dialog_ok = (Button) msg_dialog.getWindow().findViewById(R.id.dialog_ok);
        // The OK button shows code as its label instead of the layout's text.
        dialog_ok.setText(code);
        dialog_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                msg_dialog.dismiss();
                user_msg();
            }
        });
    }

    public void user_msg() {
    }

    /**
     * 两个按钮的提示框（确认框用 act_dialog，加油类提示用 oil_recharge_dialog），取消只关闭
     */
    static Dialog show_dialog(Context context, int layoutId, Dialog dialog, String tip, String msg, boolean outside) {
        // A new layout is inflated on every call, even when the Dialog object is reused.
        RelativeLayout layout = (RelativeLayout) LayoutInflater.from(context).inflate(layoutId, null);
        if (dialog == null) {
            dialog = new AlertDialog.Builder(context, R.style.mdialog).create();
        }
        final Dialog shown = dialog;
        // show runs before setContentView so the AlertDialog has built its window, and the layout
        // set next replaces that content.
        shown.show();
        shown.setCanceledOnTouchOutside(outside);
        shown.getWindow().setContentView(layout);
        // Cancel only dismisses; no hook is called.
        layout.findViewById(R.id.dialog_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shown.dismiss();
            }
        });
        ((TextView) layout.findViewById(R.id.dialog_text)).setText(tip);
        ((TextView) layout.findViewById(R.id.dialog_text_about)).setText(msg);
        return shown;
    }

    /**
     * 定位回调的默认空实现，实现 TencentLocationListener 的页面按需覆盖
     */
    public void onLocationChanged(TencentLocation location, int error, String reason) {
    }

    public void onStatusUpdate(String name, int status, String desc) {
    }

    /**
     * 颜色渐变
     */
    public void color(final View view, int ULoclr, int DLoclr) {
        // Cancels any fade in progress so two animators do not both set the background.
        stopAnimation();
        // ArgbEvaluator blends each channel between the two ints, so both must be colour values,
        // not resource ids.
        colorAnimation = ValueAnimator.ofObject(new ArgbEvaluator(), ULoclr, DLoclr);
        colorAnimation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animator) {
                if (view != null) {
                    view.setBackgroundColor((Integer) animator.getAnimatedValue());
                }
            }
        });
        colorAnimation.setDuration(800);
        colorAnimation.start();
    }

    /**
     * 停止正在进行的颜色渐变
     */
    public void stopAnimation() {
        if (colorAnimation != null) {
            colorAnimation.cancel();
        }
    }

    /**
     * 状态栏颜色
     */
    public void setBar_color(int colorRes) {
        // setStatusBarColor exists from API 21, so on older devices the bar is left unchanged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // The window must draw the system bar background for the colour to appear.
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().setStatusBarColor(getResources().getColor(colorRes));
        }
    }
}
