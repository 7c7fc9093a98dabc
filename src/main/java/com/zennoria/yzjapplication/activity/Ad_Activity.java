/*
 * Splash ad screen with a three-second countdown. If an image file exists at a fixed path under
 * the app's external files directory, it is shown with a countdown label; otherwise the app goes
 * straight to Main_Page_Activity. A Handler posts message 0 once a second, and each tick lowers
 * time and refreshes the label until it reaches zero and opens the main page. Tapping the label
 * skips ahead, and both the skip and onDestroy remove pending message 0.
 */
package com.zennoria.yzjapplication.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.base.BaseActivity;

import java.io.File;

/**
 * 开机广告
 */
public class Ad_Activity extends BaseActivity {
    private Ad_Activity instance;
    /**
     * Seconds left on the countdown. Ticks run 3, 2, 1, and on the third tick time hits 0 and the
     * main page opens.
     */
    private int time = 3;
    private TextView tx_finish;

    @Override
    protected int getLayoutId() {
        instance = this;
        return R.layout.ad_lay;
    }

    @Override
    protected void initView() {
//透明状态栏
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        tx_finish = (TextView) find_ViewById(R.id.tx_finish);
        tx_finish.setOnClickListener(this);
        tx_finish.setText(time + "s");
        if (mhandler == null) return;
        String fileName = "/storage/emulated/0/Android/data/" + getApplication().getPackageName() + "/files/AdLogo.jpg";
        ImageView img_ad = (ImageView) find_ViewById(R.id.img_ad);
        if(fileIsExists(fileName)){
            // If Glide cannot load the file, the bundled welcome image is shown instead. The first
            // tick is scheduled one second after this.
            Glide.with(instance).load(fileName).error(R.mipmap.welcome).into(img_ad);//加载本地的
            handler.sendEmptyMessageDelayed(0, 1000);
        }else{
            startActivity_to(Main_Page_Activity.class);
            finish();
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
        switch (v.getId()) {
            case R.id.tx_finish: // 直接结束广告，跳转APP
                // Removing the pending tick stops the countdown from opening the main page a
                // second time.
                if (handler != null) handler.removeMessages(0);
                startActivity_to(Main_Page_Activity.class);
                finish();
                break;
        }

    }

    @Override
    protected void onDestroy() {
        if (handler != null) handler.removeMessages(0);
        super.onDestroy();
    }

    /**
     * Created with the activity, so it already exists when initView schedules the first tick.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            time--;
            if (time == 0) { // 跳转APP
                startActivity_to(Main_Page_Activity.class);
                handler.removeMessages(0);
                finish();
            } else {
                if (tx_finish != null) tx_finish.setText(time + "s");
            }
            handler.sendEmptyMessageDelayed(0, 1000);
        }
    };

    /**
     * Returns false both when the file is absent and when building or checking the File throws,
     * for example on a null path.
     */
    public boolean fileIsExists(String strFile) {
        try {
            File f = new File(strFile);
            if (!f.exists()) {
                return false;
            }
        } catch (Exception e) {
            return false;
        }
        return true;
    }

}
