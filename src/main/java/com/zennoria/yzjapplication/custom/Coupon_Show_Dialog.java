/*
 * Displays a coupon's text and serial number together with a QR code built from that serial
 * number, and closes only through img_close.
 */
package com.zennoria.yzjapplication.custom;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.WriterException;
import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.tools.EncodingHandler;

public class Coupon_Show_Dialog extends Dialog implements View.OnClickListener {

    /**
     * couponSn is both shown in tx_code and encoded into the QR image; txt is shown as given.
     */
    public Coupon_Show_Dialog(@NonNull Context context, String couponSn, String txt) {
        super(context, R.style.mdialog);
        View view = LayoutInflater.from(getContext()).inflate(R.layout.coupon_show_dialog, null);
        TextView tx_txt = (TextView) view.findViewById(R.id.tx_txt);
        TextView tx_code = (TextView) view.findViewById(R.id.tx_code);
        ImageView img_sn = (ImageView) view.findViewById(R.id.img_sn);
        ImageView img_close = (ImageView) view.findViewById(R.id.img_close);
        img_close.setOnClickListener(this);
        tx_txt.setText(txt);
        tx_code.setText(couponSn);

        // An empty or null serial skips encoding, leaving img_sn as the layout defines it; a null
        // bitmap or a zxing WriterException has the same result, with the exception only printed.
        if (!TextUtils.isEmpty(couponSn)) {
            try {
                Bitmap qrCodeBitmap = EncodingHandler.createQRCode(couponSn, 400);
                if (qrCodeBitmap != null) {
                    img_sn.setImageBitmap(qrCodeBitmap);
                }
            } catch (WriterException e) {
                e.printStackTrace();
            }
        }
        setContentView(view);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.img_close) {
            dismiss();
        }
    }
}
