/*
 * Crops an image named by the "img_url" extra and returns the result to the caller. loadData
 * decodes a downscaled bitmap (480 by 800 bounds) into the CropImageView with a fixed square
 * ratio, and the ratio buttons switch among 1:1, 4:3, 3:4 and free. Tapping tet_ok stores the crop
 * in the bitmap field and previews it; the finish button then saves that bitmap as a timestamped
 * PNG and returns its path as "logo_url" with RESULT_OK. A crop must be taken before finishing, or
 * a toast asks for one.
 */
package com.zennoria.yzjapplication.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.edmodo.cropper.CropImageView;
import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.base.BaseActivity;
import com.zennoria.yzjapplication.bean.UserConfig;
import com.zennoria.yzjapplication.tools.ImageLoadUtil;
import com.zennoria.yzjapplication.tools.TUtils;

public class New_Cropper_Activity extends BaseActivity implements View.OnClickListener {
    private New_Cropper_Activity instance;
    private UserConfig userConfig;
    private TextView tet, pay_money, tet_ok;
    private TextView tet_1, tet_2, tet_3;
    private CropImageView cropper_img;
    private ImageView back_btn, img_newicon;
    private String img_url;
    @Override
    protected int getLayoutId() {
        return R.layout.lay_cropper;
    }

    @Override
    protected void initView() {
        instance = this;
        userConfig = UserConfig.instance();
        img_url = getIntent().getStringExtra("img_url");
        back_btn = (ImageView) findViewById(R.id.img_back);
        pay_money = (TextView) findViewById(R.id.pay_money);
        back_btn.setOnClickListener(this);
        pay_money.setVisibility(View.VISIBLE);
        pay_money.setOnClickListener(this);
        // The pay_money view serves here as the finish-cropping button.
        pay_money.setText("完成裁剪");

        tet_ok = (TextView) findViewById(R.id.tet_ok);
        tet_ok.setOnClickListener(this);

        cropper_img = (CropImageView) findViewById(R.id.cropper_img);
        img_newicon = (ImageView) findViewById(R.id.img_newicon);

        tet_1 = (TextView) findViewById(R.id.tet_1);
        tet_2 = (TextView) findViewById(R.id.tet_2);
        tet_3 = (TextView) findViewById(R.id.tet_3);
        tet = (TextView) findViewById(R.id.tet);
        tet_1.setOnClickListener(this);
        tet_2.setOnClickListener(this);
        tet_3.setOnClickListener(this);
        tet.setOnClickListener(this);
        loadData();
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void initData() {

    }

    public void loadData() {
        cropper_img.setFixedAspectRatio(true);
        cropper_img.setAspectRatio(1, 1);
        // Decode failures are swallowed, leaving the cropper without an image.
        if (!TextUtils.isEmpty(img_url)) {
            try {
                Bitmap bitmap = ImageLoadUtil.getSmallBitmap(img_url, 480, 800);
                cropper_img.setImageBitmap(bitmap);
            } catch (Exception e) {
            }
        }

    }

    /**
     * Scales a drawable resource up to the screen width, keeping its aspect ratio; for example a
     * 360 px wide image on a 1080 px screen gets factor 3 on both axes. Images at least as wide as
     * the screen keep factor 1 and are never shrunk.
     */
    public Bitmap getBitmap(int iccid) {
        WindowManager wm = (WindowManager) getBaseContext().getSystemService(Context.WINDOW_SERVICE);
        int w = wm.getDefaultDisplay().getWidth();
        Bitmap b = BitmapFactory.decodeResource(getResources(), iccid);
        float sx = 1;
        float sy = 1;
        if (b.getWidth() < w) {
            sx = (float) w / (float) b.getWidth();
            sy = sx;
        }
        Matrix m = new Matrix();
        m.postScale(sx, sy);
        return Bitmap.createBitmap(b, 0, 0, b.getWidth(), b.getHeight(), m, true);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.tet_ok:
                initImg();
                break;
            case R.id.tet_1:
                cropper_img.setFixedAspectRatio(true);
                cropper_img.setAspectRatio(1, 1);
                break;
            case R.id.tet_2:
                cropper_img.setFixedAspectRatio(true);
                cropper_img.setAspectRatio(4, 3);
                break;
            case R.id.tet_3:
                cropper_img.setFixedAspectRatio(true);
                cropper_img.setAspectRatio(3, 4);
                break;
            case R.id.tet:
                cropper_img.setFixedAspectRatio(false);
                break;
            case R.id.pay_money:
                // bitmap stays null until tet_ok has produced a crop.
                if (bitmap != null) {
                    // The current time in milliseconds names the file; an empty returned path is
                    // treated as a failed save.
                    String logo_url = TUtils.saveTempBitmap(bitmap, System.currentTimeMillis() + ".png");
                    if (!TextUtils.isEmpty(logo_url)) {
                        Intent intent = new Intent();
                        intent.putExtra("logo_url", logo_url);
                        setResult(RESULT_OK, intent);
                        finish();
                    } else {
                        Toast.makeText(instance, "图片异常，请重新选择", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(instance, "您还未裁剪出需要上传的图片", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    @Override
    public void viewClick(View v) {

    }

    private Bitmap bitmap;

    /**
     * If cropping throws, the previous bitmap and preview are left unchanged.
     */
    private void initImg() {
        try {
            bitmap = cropper_img.getCroppedImage();
            img_newicon.setImageBitmap(bitmap);
        } catch (Exception e) {
        }
    }

}
