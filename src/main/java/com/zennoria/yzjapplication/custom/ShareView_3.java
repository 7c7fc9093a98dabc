/*
 * Renders a share card that holds only a picture and a QR code into a bitmap. setInfo sets the QR
 * bitmap at once and loads the picture through Glide. Once the picture is in place, createImage
 * forces a 720×1280 layout, draws it into a bitmap and passes the result to the callback
 * registered with setCallBack.
 */
package com.zennoria.yzjapplication.custom;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.zennoria.yzjapplication.R;

public class ShareView_3 extends FrameLayout {
    
    private ImageView img_pic;
    private ImageView img_code;
    private Context context;
    
    private int IMAGE_WIDTH = 720;
    private int IMAGE_HEIGHT = 1280;
    private Bitmap bitmap;
    private ImgCallBack callBack;
    
    public ShareView_3(@NonNull Context context) {
        super(context);
        this.context = context;
        init();
    }
    
    private void init() {
        View view = View.inflate(getContext(), R.layout.share_three_layout, this);
        img_pic = (ImageView) view.findViewById(R.id.img_pic);
        img_code = (ImageView) view.findViewById(R.id.img_code);
    }
    
    /**
     * The QR code is set synchronously, so it is already present when the asynchronous picture
     * load finishes and the card is drawn.
     */
    public void setInfo(String imgUrl, Bitmap QR_bitmap) {
        img_code.setImageBitmap(QR_bitmap);
        Glide.with(context).load(imgUrl).into(new SimpleTarget<GlideDrawable>() {
            @Override
            public void onResourceReady(GlideDrawable glideDrawable, GlideAnimation<? super GlideDrawable> glideAnimation) {
                img_pic.setImageDrawable(glideDrawable);
                // The card is drawn only on a successful load; a failed load yields no bitmap and
                // no callback.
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
        // Exact measure specs plus an explicit layout give the view a real size even when it has
        // no parent, which draw needs.
        measure(widthMeasureSpec, heightMeasureSpec);
        layout(0, 0, IMAGE_WIDTH, IMAGE_HEIGHT);
        // RGB_565 drops transparency and uses 2 bytes per pixel, about 1.8 MB for one card.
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
