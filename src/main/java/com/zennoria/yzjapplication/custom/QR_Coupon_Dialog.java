/*
 * Shows a QR code for the given code string, encoded once in the constructor through
 * EncodingHandler. A close icon dismisses it. If encoding throws WriterException, or returns null,
 * the image view keeps whatever its layout defines.
 */
package com.zennoria.yzjapplication.custom;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.google.zxing.WriterException;
import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.tools.EncodingHandler;

public class QR_Coupon_Dialog extends Dialog implements View.OnClickListener {
    private Context context;

    public QR_Coupon_Dialog(Context context, String code) {
        super(context, R.style.mdialog);
        this.context = context;
        View view = LayoutInflater.from(getContext()).inflate(R.layout.qr_coupon_dialog, null);
        ImageView img = (ImageView) view.findViewById(R.id.img);
        ImageView img_cancle = (ImageView) view.findViewById(R.id.img_cancle);
        img_cancle.setOnClickListener(this);
        try {
            Bitmap qrCodeBitmap = EncodingHandler.createQRCode(code, 400);
            // Only a non-null result replaces the layout's image.
            if (qrCodeBitmap != null) {
                img.setImageBitmap(qrCodeBitmap);
            }
        } catch (WriterException e) {
            e.printStackTrace();
        }

        setContentView(view);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_cancle:
                dismiss();
                break;
        }
    }
}
