/*
 * Fetches a string from the "trader"/"payqrcode" endpoint, encodes it as a QR code and shows it in
 * img_sqr, then lets the user save what that view displays as an image. initView binds the views
 * and starts the request. A 200 reply with a non-empty "data" value is stored in data and passed
 * to get_qrcode, which fills qrCodeBitmap. The download click needs both fields set. It then
 * renders the view into a new bitmap and hands it to down_img, which saves it under a progress
 * dialog.
 */
package com.zennoria.yzjapplication.activity;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.WriterException;
import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.base.BaseActivity;
import com.zennoria.yzjapplication.net_http.Http_Request;
import com.zennoria.yzjapplication.tools.EncodingHandler;
import com.zennoria.yzjapplication.tools.SaveImageUtils;
import com.zennoria.yzjapplication.tools.Util;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class SJ_SQR_Activity extends BaseActivity {

    /**
     * The activity itself, assigned in getLayoutId; down_img uses it as the context for the
     * dialog, the save and the broadcast.
     */
    private SJ_SQR_Activity instance;
    private ImageView img_back;
    private ImageView img_sqr;
    /**
     * Server string encoded into the QR code; it stays null when the reply is not 200 or has no
     * usable "data".
     */
    private String data;
    private Bitmap qrCodeBitmap;

    @Override
    protected int getLayoutId() {
        instance = this;
        return R.layout.sj_sqr_lay;
    }

    @Override
    protected void initView() {
        img_back = (ImageView) find_ViewById(R.id.img_back);
        img_back.setOnClickListener(this);
        img_sqr = (ImageView) find_ViewById(R.id.img_sqr);
        TextView tx_down = (TextView) find_ViewById(R.id.tx_down);
        tx_down.setOnClickListener(this);
        // img_sqr must already be bound here, because the response callback writes the generated
        // bitmap into it.
        get_payqrcode();
    }

    private void get_payqrcode() {

        Http_Request.post_Data("trader", "payqrcode", new Http_Request.Callback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String res) {
                try {
                    JSONObject jsonObject = new JSONObject(res);
                    int code = jsonObject.getInt("code");
                    // Any other code, a missing key or an empty value leaves the image blank and
                    // data unset, so the download click is ignored.
                    if (code == 200) {
                        if (jsonObject.has("data")) {
                            data = jsonObject.getString("data");
                            if (!TextUtils.isEmpty(data)) {
                                get_qrcode(data);
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 二维码回显
     */
    public void get_qrcode(String token) {
        try {
            // The token text is encoded with 400 passed as the size argument; a null result leaves
            // the view unchanged.
            qrCodeBitmap = EncodingHandler.createQRCode(token, 400);
            if (qrCodeBitmap != null) {
                img_sqr.setImageBitmap(qrCodeBitmap);
            }
        } catch (WriterException e) {
            e.printStackTrace();
        } catch (Exception e) {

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
            case R.id.img_back:
                finish();
                break;
            case R.id.tx_down:
                // Both values are null until the QR reply has been handled, so a tap before then
                // does nothing.
                if (!TextUtils.isEmpty(data) && qrCodeBitmap != null) {
                    saveBitmapToSD(img_sqr);
                }
                break;
        }
    }

    private void saveBitmapToSD(ImageView rel_img) {
        // The snapshot uses the view's laid-out size, not the 400 passed to the encoder.
        // createBitmap rejects a zero width or height, so the view must already be measured.
        int w = rel_img.getWidth();
        int h = rel_img.getHeight();
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.RGB_565);
        Canvas c = new Canvas(bitmap);
        // A new RGB_565 bitmap has no alpha and starts out black, so it is filled white first;
        // transparent parts of the view then come out white behind the code.
        c.drawColor(Color.WHITE);
        rel_img.draw(c);
        if (bitmap != null) {
            down_img(bitmap);
        }
    }

    private void down_img(Bitmap myBitmap) {

        // The dialog opens before the worker thread starts and is closed on the UI thread in both
        // outcomes of the save.
        showPrograssDialog(instance, getString(R.string.down_ing));
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (myBitmap != null) {
                        // The file write and the broadcast run on the UI thread. The toast is
                        // shown only when a non-empty path is returned; the dialog is dismissed
                        // either way.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // An empty returned path counts as a failed save: no toast, and no
                                // broadcast of the file.
                                String pic_url = SaveImageUtils.saveLogo_sd(instance, myBitmap, "Sj_qrcode");
                                if (!TextUtils.isEmpty(pic_url)) {
                                    dismissProgressDialog();
                                    toast(getString(R.string.down_pic));
                                    Util.sendBro(instance, myBitmap, pic_url);
                                } else {
                                    dismissProgressDialog();
                                }
                            }
                        });
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }
}
