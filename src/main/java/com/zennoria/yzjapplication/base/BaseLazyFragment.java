/*
 * Base fragment that inflates its layout once and returns that same view on every later
 * onCreateView call. Before returning it, the fragment detaches the view from any old parent.
 * initView runs only on that first inflation, so subclasses set up their widgets there once. The
 * class also offers 800 ms background colour fades and three dialogs that share one layout. Each
 * dialog object is created lazily, kept in a field and reused, while its content is inflated
 * afresh on every call. The OK buttons, and the cancel button of oil_dialog, call empty hook
 * methods that subclasses override.
 */
package com.zennoria.yzjapplication.base;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zennoria.yzjapplication.R;

/**
 * 只创建一次视图并复用的 BaseFragment
 */


public abstract class BaseLazyFragment extends BaseFragment {

    /**
     * Cached root view. Once set, it stays non-null, so later onCreateView calls reuse the same
     * widgets and their state instead of inflating again.
     */
    View view = null;
    /**
     * Each dialog field is built on the first call of its method and reused afterwards, so it
     * stays bound to the Context passed on that first call.
     */
    private Dialog oil_dialog;
    private Dialog oil_recharge_dialog;
    private Dialog oil_msg_dialog;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inherited handler is created only when it is still null, so a handler set earlier is
        // kept.
        if (mhandler == null) {
            mhandler = new Handler();
        }
        // 已有视图时从旧父布局移除后复用
        if (view != null) {
            // A view can have only one parent. When the fragment view is recreated, the cached
            // view may still sit in the old container, and adding it again without removal would
            // throw.
            ViewGroup parent = (ViewGroup) view.getParent();
            if (parent != null) {
                parent.removeView(view);
            }
        } else {
            // attachToRoot is false because the fragment manager attaches the returned view
            // itself. Passing container still lets the root's layout params be resolved.
            view = inflater.inflate(setLayout(), container, false);
            // Runs once per cached view, never on the reuse path above.
            initView(view);

        }
        return view;
    }


    /**
     * 颜色渐变
     */
    public void color(final View viewpage, int ULoclr, int DLoclr) {
        // The animated value is a boxed Integer colour moving from ULoclr to DLoclr. It is applied
        // to the view's background on each frame.
        ValueAnimator colorAnimation = ValueAnimator.ofObject(new ArgbEvaluator(), ULoclr, DLoclr);
        colorAnimation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animator) {
                // If the view is null, the animation still runs but changes nothing instead of
                // throwing.
                if (viewpage != null) {
                    viewpage.setBackgroundColor((Integer) animator.getAnimatedValue());

                }
            }

        });
        colorAnimation.setDuration(800);
        colorAnimation.start();
    }

    /**
     * Fades three views with one animator, so all three show the same colour on every frame.
     */
    public void color(final View viewpage, final View viewpage_2, final View viewpage_3, int ULoclr, int DLoclr) {
        ValueAnimator colorAnimation = ValueAnimator.ofObject(new ArgbEvaluator(), ULoclr, DLoclr);
        colorAnimation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animator) {
                if (viewpage != null) {
                    viewpage.setBackgroundColor((Integer) animator.getAnimatedValue());
                    viewpage_2.setBackgroundColor((Integer) animator.getAnimatedValue());
                    viewpage_3.setBackgroundColor((Integer) animator.getAnimatedValue());
                }
            }

        });
        colorAnimation.setDuration(800);
        colorAnimation.start();
    }



    /**
     * 加载 UI
     */
    protected abstract void initView(View view);

    /**
     * Two-button dialog: tip fills dialog_text, msg fills dialog_text_about, and code and
     * cancle_code label the OK and cancel buttons. A touch outside does not close it. OK dismisses
     * and then calls post_ok, and cancel dismisses and then calls post_cancle.
     */
    public void oil_dialog(Context instance, String tip, String msg, String code, String cancle_code) {
        RelativeLayout layout = (RelativeLayout) LayoutInflater.from(instance).inflate(R.layout.oil_recharge_dialog, null);
        if (oil_dialog == null) {
            oil_dialog = new AlertDialog.Builder(instance, R.style.mdialog).create();//创建对话框
        }
        // show() must run first. AlertDialog installs its own layout when first shown, and setting
        // the window content afterwards replaces it with the inflated layout.
        oil_dialog.show();//显示对话框
        oil_dialog.setCanceledOnTouchOutside(false);
        oil_dialog.getWindow().setContentView(layout);
        Button dialog_cancel = (Button) layout.findViewById(R.id.dialog_cancel);
        dialog_cancel.setText(cancle_code);
        dialog_cancel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The dialog is dismissed before the hook runs.
                oil_dialog.dismiss();
                post_cancle();
            }
        });


        Button dialog_ok = (Button) layout.findViewById(R.id.dialog_ok);
        dialog_ok.setText(code);
        dialog_ok.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                oil_dialog.dismiss();
                post_ok();
            }
        });
        TextView dialog_text_about = (TextView) layout.findViewById(R.id.dialog_text_about);
        TextView dialog_text = (TextView) layout.findViewById(R.id.dialog_text);

        dialog_text.setText(tip);
        dialog_text_about.setText(msg);
    }

    /**
     * Recharge variant: button labels come from the layout itself. Cancel only dismisses, and OK
     * dismisses and then calls oil_recharge.
     */
    public void oil_dialog_recharge(Context instance, String tip, String msg) {
        RelativeLayout layout = (RelativeLayout) LayoutInflater.from(instance).inflate(R.layout.oil_recharge_dialog, null);
        if (oil_recharge_dialog == null) {
            oil_recharge_dialog = new AlertDialog.Builder(instance, R.style.mdialog).create();//创建对话框
        }
        oil_recharge_dialog.show();//显示对话框
        oil_recharge_dialog.setCanceledOnTouchOutside(false);
        oil_recharge_dialog.getWindow().setContentView(layout);
        Button dialog_cancel = (Button) layout.findViewById(R.id.dialog_cancel);

        dialog_cancel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                oil_recharge_dialog.dismiss();
            }
        });
        Button dialog_ok = (Button) layout.findViewById(R.id.dialog_ok);
        dialog_ok.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                oil_recharge_dialog.dismiss();
                oil_recharge();
            }
        });
        TextView dialog_text_about = (TextView) layout.findViewById(R.id.dialog_text_about);
        TextView dialog_text = (TextView) layout.findViewById(R.id.dialog_text);
        dialog_text.setText(tip);
        dialog_text_about.setText(msg);
    }

    /**
     * Hook for the OK button of oil_dialog; empty unless overridden.
     */
    public void post_ok() {
    }

    /**
     * Hook for the cancel button of oil_dialog; empty unless overridden.
     */
    public void post_cancle() {
    }

    /**
     * Hook for the OK button of user_msg_dialog; empty unless overridden.
     */
    public void user_msg() {
    }

    /**
     * Hook for the OK button of oil_dialog_recharge; empty unless overridden.
     */
    public void oil_recharge() {
    }

    /**
     * Message variant: the cancel label comes from R.string.no and code labels OK. Only OK reaches
     * a hook, user_msg.
     */
    public void user_msg_dialog(Context instance, String tip, String msg, String code) {
        RelativeLayout layout = (RelativeLayout) LayoutInflater.from(instance).inflate(R.layout.oil_recharge_dialog, null);
        if (oil_msg_dialog == null) {
            oil_msg_dialog = new AlertDialog.Builder(instance, R.style.mdialog).create();//创建对话框
        }
        oil_msg_dialog.show();//显示对话框
        // Unlike the other two dialogs, this one closes on a tap outside, and that path calls no
        // hook.
        oil_msg_dialog.setCanceledOnTouchOutside(true);
        oil_msg_dialog.getWindow().setContentView(layout);
        Button dialog_cancel = (Button) layout.findViewById(R.id.dialog_cancel);
        dialog_cancel.setText(instance.getResources().getString(R.string.no));
        dialog_cancel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                oil_msg_dialog.dismiss();
            }
        });
        Button dialog_ok = (Button) layout.findViewById(R.id.dialog_ok);
        dialog_ok.setText(code);
        dialog_ok.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                oil_msg_dialog.dismiss();

                user_msg();
            }
        });
        TextView dialog_text_about = (TextView) layout.findViewById(R.id.dialog_text_about);
        TextView dialog_text = (TextView) layout.findViewById(R.id.dialog_text);
        dialog_text.setText(tip);
        dialog_text_about.setText(msg);
    }


}
