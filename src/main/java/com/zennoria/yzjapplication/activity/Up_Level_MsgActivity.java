/*
 * Shows an upgrade page: the "title" extra is set as the text of the post button, and an optional
 * image from the "pic" extra is scaled to the width of the root layout. Tapping post routes on the
 * login token and user type from UserConfig and on flags in Api. Without a token it opens the
 * login screen. User type "4" goes to Up_Activity, an Up_Tip_Dialog or KeFu_Activity, depending on
 * Api.user_up_vip and Api.sys_agreement, and any other type opens Up_Activity for a result. go_pay
 * runs an Alipay PayTask on a worker thread and passes the result string to mHandler, which shows
 * toasts on the main thread.
 */
package com.zennoria.yzjapplication.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Transformation;
import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.alipay.PayResult;
import com.zennoria.yzjapplication.base.BaseActivity;
import com.zennoria.yzjapplication.bean.UserConfig;
import com.zennoria.yzjapplication.custom.Pic_Transformation;
import com.zennoria.yzjapplication.custom.Up_Tip_Dialog;
import com.zennoria.yzjapplication.net_http.Api;

public class Up_Level_MsgActivity extends BaseActivity {
    private ImageView img_view;
    private   Up_Level_MsgActivity instance;
    private String pic,title;
    private UserConfig userConfig;
    private TextView post;

    /**
     * This Handler is created with the activity on the main thread, so handleMessage can show
     * toasts. what 1 carries an Alipay result, 2 a check result shown after a fixed prefix, 100
     * any text to show, and 101 and 102 fixed messages.
     */
    private Handler mHandler=new Handler(){
        public void handleMessage(Message msg){
            switch (msg.what){
                case 1:
                    // PayResult splits the raw result string; status 9000 leads to no toast at
                    // all.
                    PayResult payResult = new PayResult((String) msg.obj);
                    String resultInfo = payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                    } else {
                        // 判断resultStatus 为非“9000”则代表可能支付失败
                        // “8000”代表支付结果还在等待确认
                        if (TextUtils.equals(resultStatus, "8000")) {
                            Toast.makeText(instance, "支付结果确认中", Toast.LENGTH_SHORT).show();
                        } else {
                            // 其他值就可以判断为支付失败，包括用户主动取消支付，或者系统返回的错误
                            Toast.makeText(instance, "支付失败", Toast.LENGTH_SHORT).show();
                        }
                    }
                    break;
                case 2:
                    Toast.makeText(instance, "检查结果为：" + msg.obj, Toast.LENGTH_SHORT).show();
                    break;
                case 100:
                    String str=(String) msg.obj;
                    Toast.makeText(instance, str, Toast.LENGTH_SHORT).show();
                    break;
                case 101:
                    Toast.makeText(instance, "支付成功", Toast.LENGTH_SHORT).show();
                    break;
                case 102:
                    Toast.makeText(instance, "支付失败，请联系商家", Toast.LENGTH_SHORT).show();
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected int getLayoutId() {
        instance = this;
        userConfig = UserConfig.instance();
        // The translucent status bar is requested through setFlags on API 19 and above.
        if (Build.VERSION.SDK_INT >= 19) {
            Window window = getWindow();
            window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        return R.layout.up_level_bg;
    }

    @Override
    protected void initView() {
        Intent intent=getIntent();
        if(intent!=null){
            title=intent.getStringExtra("title");
            pic=intent.getStringExtra("pic");
        }
        RelativeLayout rel_back = (RelativeLayout) find_ViewById(R.id.rel_back);
        rel_back.setOnClickListener(this);
        post = (TextView) find_ViewById(R.id.post);
        post.setOnClickListener(this);
        img_view= (ImageView) find_ViewById(R.id.img_view);
        final LinearLayout lin_root = (LinearLayout) find_ViewById(R.id.lin_root);
        post.setText(title);

        // The progress dialog and the image load happen only when a picture URL was passed.
        if(!TextUtils.isEmpty(pic)){
            showPrograssDialog(instance,getString(R.string.loading));
            // The 500 ms delay gives lin_root time to be laid out, because getWidth returns 0
            // before layout and the transformation scales to that width.
            lin_root.postDelayed(new Runnable() {
                @Override
                public void run() {
                    Transformation transformation = new Pic_Transformation(lin_root.getWidth());
                    // RGB_565 uses 2 bytes per pixel instead of ARGB_8888's 4. Picasso's into
                    // loads asynchronously, so the dialog is dismissed when the load starts, not
                    // when it finishes.
                    Picasso.with(instance).load(pic).config(Bitmap.Config.RGB_565).transform(transformation).into(img_view);
                    dismissProgressDialog();
                }
            },500);
        }
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void initData() {

    }

    @Override
    public void viewClick(View v) {
        switch (v.getId()){
            case R.id.rel_back:
                finish();
                break;
            case R.id.post:
                // An empty token means the user is not logged in, so the login screen opens
                // instead of any upgrade step.
                if(TextUtils.isEmpty(userConfig.token)){
                    startActivity(new Intent(instance,Login_new.class));
                }else if(!TextUtils.isEmpty(userConfig.user_type)&&userConfig.user_type.equals("4")){
                        // For type "4": if upgrading is allowed and there is no agreement text,
                        // Up_Activity opens with request code 1; if there is agreement text, the
                        // tip dialog of type 2 is shown. Otherwise the user is sent to
                        // KeFu_Activity.
                        if(Api.user_up_vip){
                            if(TextUtils.isEmpty(Api.sys_agreement)){
                            startActivityForResult(new Intent(instance,Up_Activity.class),1);
                            }else {
                            in_join_sj(2);
                            }
                        }else {
                            startActivity(new Intent(instance,KeFu_Activity.class));
                        }
                }else {
                    startActivityForResult(new Intent(instance,Up_Activity.class),1);
                }
                break;
        }
    }

    private void in_join_sj(final int type) {
        // The dialog can only be dismissed from its own controls.
        Up_Tip_Dialog dialog=new Up_Tip_Dialog(instance,type);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }
    private void go_pay(final String data) {
        Runnable payRunnable=new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(instance);
                // pay blocks until the payment flow ends, which is why it runs on its own thread;
                // the result goes back to the main thread as message what 1.
                String result = alipay.pay(data, true);
                Message msg = mHandler.obtainMessage();
                msg.what = 1;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

}
