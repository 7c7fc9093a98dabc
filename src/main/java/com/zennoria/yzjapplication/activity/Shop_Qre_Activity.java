/*
 * Shows a QR code built from the "Goods_sn" intent extra and lets the user save it. initView reads
 * the extra, get_Ima encodes it into qrCodeBitmap, and the download click in viewClick hands that
 * same bitmap to SaveImageUtils.saveLogo_sd and then to Util.sendBro with the returned path.
 */
package com.zennoria.yzjapplication.activity;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.WriterException;
import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.base.BaseActivity;
import com.zennoria.yzjapplication.tools.EncodingHandler;
import com.zennoria.yzjapplication.tools.SaveImageUtils;
import com.zennoria.yzjapplication.tools.Util;

public class Shop_Qre_Activity extends BaseActivity {

    private ImageView img_qre;
    /**
     * Only assigned in getLayoutId, so code that uses it as a Context relies on that method having
     * run first.
     */
    private Shop_Qre_Activity instance;
    /**
     * Stays null when the extra is empty or encoding fails; the download branch checks this before
     * saving.
     */
    private Bitmap qrCodeBitmap;

    @Override
    protected int getLayoutId() {
        instance=this;
        return R.layout.shop_qre_lay;
    }

    @Override
    protected void initView() {
        ImageView back_btn = (ImageView) find_ViewById(R.id.back_btn);
        back_btn.setOnClickListener(this);
        img_qre = (ImageView) find_ViewById(R.id.img_qre);
        TextView down_img= (TextView) find_ViewById(R.id.down_img);
        down_img.setOnClickListener(this);
        String Goods_sn = getIntent().getStringExtra("Goods_sn");
        // With a null or empty extra no code is generated, so the image view stays blank and a
        // later download click only shows the error toast.
        if (!TextUtils.isEmpty(Goods_sn)){
            get_Ima(Goods_sn);
        }
    }

    private void get_Ima(String goods_sn) {
        try {
            qrCodeBitmap = EncodingHandler.createQRCode(goods_sn, 400);
            if (qrCodeBitmap != null) {
                img_qre.setImageBitmap(qrCodeBitmap);
            }
        } catch (WriterException e) {
            // Encoding failure is only logged, leaving qrCodeBitmap unchanged.
            e.printStackTrace();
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
            case R.id.back_btn:
                finish();
            break;
            case R.id.down_img:
                if (qrCodeBitmap==null){
                    toast("获取图片异常，请重试...");
                    return;
                }else{
                    String pic_url = SaveImageUtils.saveLogo_sd(instance, qrCodeBitmap, "qre_down_");
                    // The broadcast and success toast happen only when saving returned a non-empty
                    // path; otherwise the click ends silently.
                    if (!TextUtils.isEmpty(pic_url)){
                        Util.sendBro(instance,qrCodeBitmap,pic_url);
                        toast(getString(R.string.down_pic));
                    }
                }

                break;
        }
    }
}
