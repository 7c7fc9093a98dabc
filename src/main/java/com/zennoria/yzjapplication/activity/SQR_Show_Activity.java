/*
 * Shows a QR image whose URL arrives in the "data" intent extra, and saves that image to storage
 * when the download text is tapped. On a tap, the current size of the image view is stored in
 * fields, a progress dialog is shown, and a worker thread has Glide fetch a bitmap at that size.
 * The worker then returns to the UI thread, either to save the file, notify the gallery and toast,
 * or just to dismiss the dialog. Each of the three branches (saved, null bitmap, exception) ends
 * by dismissing the dialog.
 */
package com.zennoria.yzjapplication.activity;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.base.BaseActivity;
import com.zennoria.yzjapplication.net_http.Image_load;
import com.zennoria.yzjapplication.tools.SaveImageUtils;
import com.zennoria.yzjapplication.tools.Util;

/**
 * 二维码显示页面
 */
public class SQR_Show_Activity extends BaseActivity {
    /**
     * Activity reference that the anonymous runnables use as their context for Glide, saving and
     * toasts.
     */
    private SQR_Show_Activity instance;
    private String data;
    private ImageView img_back, img_sqr;
    /**
     * Written on the UI thread at tap time and read by the worker thread, so the request size is
     * fixed before the thread starts.
     */
    private int wid, hei;

    @Override
    protected int getLayoutId() {
        // initView and the download both use instance, so they depend on this assignment having
        // run first.
        instance = this;
        return R.layout.sqr_show_lay;
    }

    @Override
    protected void initView() {
        // Null when the extra is missing; the download branch then does nothing, because
        // TextUtils.isEmpty treats null as empty.
        data = getIntent().getStringExtra("data");
        img_back = (ImageView) find_ViewById(R.id.img_back);
        img_back.setOnClickListener(this);
        img_sqr = (ImageView) find_ViewById(R.id.img_sqr);
        Image_load.loadImg(instance, data, img_sqr);
        TextView tx_down = (TextView) find_ViewById(R.id.tx_down);
        tx_down.setOnClickListener(this);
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
            case R.id.img_back:
                finish();
                break;
            case R.id.tx_down:
                if (!TextUtils.isEmpty(data)) {
                    // Uses the on-screen size of the view, so a 600x600 view asks Glide for a
                    // 600x600 bitmap.
                    wid = img_sqr.getWidth();
                    hei = img_sqr.getHeight();
                    // The dialog stays up until one of the worker's runOnUiThread branches
                    // dismisses it.
                    showPrograssDialog(instance, getString(R.string.down_ing));
                    saveBitmapToSD(data);
                }
                break;
        }
    }

    //转成bitmap的方法：
    public void saveBitmapToSD(final String url) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // FutureTarget.get() blocks until the load finishes, which is why this runs on
                    // a separate thread and not on the main one.
                    final Bitmap myBitmap = Glide.with(instance)
                            .load(url)
                            .asBitmap()
                            .into(wid, hei)
                            .get();
                    if (myBitmap != null) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // The file name carries the current millisecond time, so repeated
                                // saves do not clash; an empty returned path skips the gallery
                                // notice and the success toast.
                                final String pic_url = SaveImageUtils.saveLogo_sd(instance, myBitmap, "Sqr_" + System.currentTimeMillis());
                                if (!TextUtils.isEmpty(pic_url)) {
                                    //最后通知图库更新
                                    Util.sendBro(instance, myBitmap, pic_url);
                                    toast(getString(R.string.down_pic));
                                }
                                // Runs whether or not saving produced a path, so a failed save
                                // still clears the dialog.
                                dismissProgressDialog();
                            }
                        });
                    } else {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                dismissProgressDialog();
                            }
                        });
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // A failed load or an interrupted wait ends here, and the dialog is still
                    // dismissed on the UI thread.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dismissProgressDialog();
                        }
                    });
                }
            }
        }).start();
    }
}
