/*
 * Shows a full-screen splash above the system lock screen and closes itself after 1800 ms.
 * getLayoutId sets the show-when-locked and dismiss-keyguard window flags, and initView makes the
 * status bar translucent. initData loads LockLogo.jpg from the app's folder under
 * /storage/emulated/0/Android/data through Glide when fileIsExists finds it, otherwise the bundled
 * welcome image, and posts the delayed finish on the base class handler. If that handler is null,
 * initData returns early, so no image is set and the activity is not finished automatically.
 */
package com.zennoria.yzjapplication.activity;

import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.base.BaseActivity;

import java.io.File;

public class LockScreenActivity extends BaseActivity {

    private ImageView img_lock;

    @Override
    protected int getLayoutId() {
        // 设置窗口flag，覆盖系统锁屏
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED |
                WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);

        return R.layout.lock_lay;
    }

    @Override
    protected void initView() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void initData() {
        if(mhandler == null){
            return;
        }
        img_lock = (ImageView)find_ViewById(R.id.img_lock);
        String path = "/storage/emulated/0/Android/data/"+getApplication().getPackageName()
                +"/files/LockLogo" + ".jpg";

        if (fileIsExists(path)){
            // Glide falls back to the welcome image if the file exists but can't be decoded.
            Glide.with(this).load(path).error(R.mipmap.welcome).into(img_lock);
        }else {
            img_lock.setImageResource(R.mipmap.welcome);
        }
        mhandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        },1800);
    }

    @Override
    public void viewClick(View v) {

    }


    /**
     * Returns true only when the File reports that it exists; any exception thrown while checking
     * is treated as a missing file.
     */
    public boolean fileIsExists(String strFile)
    {
        try
        {
            File f=new File(strFile);
            if(!f.exists())
            {
                return false;
            }

        }
        catch (Exception e)
        {
            return false;
        }

        return true;
    }

}
