/*
 * Builds an off-screen commodity share card and turns it into a bitmap. setInfo fills in the
 * title, the struck-through original price, the coupon amount, the post-coupon price and the QR
 * code, then starts an asynchronous Glide load of the product picture. When the picture arrives,
 * createImage measures, lays out and draws the whole view at a fixed 720×1280, and the result goes
 * to the ImgCallBack. setCallBack must therefore be called before the picture finishes loading, or
 * the bitmap is only kept in the field.
 */
package com.zennoria.yzjapplication.custom;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.bean.CommodyList;

public class ShareView extends FrameLayout {
    
    private TextView tx_title, tx_old_price, quan_num, tx_quan_fater;
    private ImageView img_pic;
    private ImageView img_code;
    private Context context;
    
    /**
     * Target size of the rendered card; createImage forces exactly this size whatever the parent
     * would allow.
     */
    private int IMAGE_WIDTH = 720;
    private int IMAGE_HEIGHT = 1280;
    /**
     * Holds the most recent rendered card, overwritten on each completed image load.
     */
    private Bitmap bitmap;
    private ImgCallBack callBack;
    
    public ShareView(@NonNull Context context) {
        super(context);
        this.context = context;
        init();
    }
    
    private void init() {
        View view = View.inflate(getContext(), R.layout.share_view_layout, this);
        
        tx_title = (TextView) view.findViewById(R.id.tx_title);
        tx_old_price = (TextView) view.findViewById(R.id.tx_old_price);
        quan_num = (TextView) view.findViewById(R.id.quan_num);
        tx_quan_fater = (TextView) view.findViewById(R.id.tx_quan_fater);
        img_pic = (ImageView) view.findViewById(R.id.img_pic);
        img_code = (ImageView) view.findViewById(R.id.img_code);
    }
    
    public void setInfo(CommodyList.DataBean dataBeans, String imgUrl, Bitmap QR_bitmap) {
        if (dataBeans != null) {
            tx_title.setText(dataBeans.getD_title());
            // The original price is shown as the currency prefix string followed by the raw price
            // value.
            tx_old_price.setText(context.getString(R.string.yuan_) + dataBeans.getOrg_Price());
            // setFlags replaces every paint flag, so anti-aliasing has to be set together with the
            // strike-through or the text would lose smoothing.
            tx_old_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            quan_num.setText(dataBeans.getQuan_price() + context.getString(R.string.much));
            tx_quan_fater.setText(context.getString(R.string.yuan_) + dataBeans.getPrice());
        }
        img_code.setImageBitmap(QR_bitmap);
        
        // Rendering happens only inside onResourceReady, so if the picture never loads no bitmap
        // is produced and the callback is not called.
        Glide.with(context).load(imgUrl).into(new SimpleTarget<GlideDrawable>() {
            @Override
            public void onResourceReady(GlideDrawable glideDrawable, GlideAnimation<? super GlideDrawable> glideAnimation) {
                img_pic.setImageDrawable(glideDrawable);
                // The card is drawn only after the picture is in place, so the picture appears in
                // the bitmap.
                bitmap = createImage();
                if (callBack != null) callBack.getBitmap(bitmap);
            }
        });
    }
    
    /**
     * 将view转换为bitmap
     */
    public Bitmap createImage() {
        int widthMeasureSpec = MeasureSpec.makeMeasureSpec(IMAGE_WIDTH, MeasureSpec.EXACTLY);
        int heightMeasureSpec = MeasureSpec.makeMeasureSpec(IMAGE_HEIGHT, MeasureSpec.EXACTLY);
        // measure and layout must run before draw, because a view that has not been laid out has
        // zero size and draws nothing.
        measure(widthMeasureSpec, heightMeasureSpec);
        layout(0, 0, IMAGE_WIDTH, IMAGE_HEIGHT);
        // RGB_565 uses 2 bytes per pixel and has no alpha channel, so each card takes 720 × 1280 ×
        // 2 = 1,843,200 bytes.
        Bitmap bitmap = Bitmap.createBitmap(IMAGE_WIDTH, IMAGE_HEIGHT, Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bitmap);
        draw(canvas);
        return bitmap;
    }
    
    public interface ImgCallBack {
        void getBitmap(Bitmap bitmap);
    }
    
    public void setCallBack(ImgCallBack callBack) {
        this.callBack = callBack;
    }
    
}
