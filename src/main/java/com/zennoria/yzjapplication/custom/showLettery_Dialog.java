/*
 * Shows a lottery dialog that plays a bundled GIF once and then switches to a second animation
 * with a logo and a name. Tapping either animation opens the lottery URL in a web page. The
 * constructor inflates the layout, wires the click listeners and starts the Glide load. When the
 * first GIF is ready, its listener adds up the frame delays and schedules two handler messages:
 * one that fills in the title, logo and second GIF, and one that swaps which image is visible.
 * Detaching the window clears any messages still pending.
 */
package com.zennoria.yzjapplication.custom;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ali.auth.third.core.context.KernelContext;
import com.bumptech.glide.Glide;
import com.bumptech.glide.gifdecoder.GifDecoder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.GlideDrawableImageViewTarget;
import com.bumptech.glide.request.target.Target;
import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.activity.NewWebActivity;
import com.zennoria.yzjapplication.net_http.Image_load;

public class showLettery_Dialog extends Dialog implements View.OnClickListener{
   private ImageView img_cancle;
    private final ImageView img_gif;
    private Context context;
    private String lottery_url;
    private final CircleImageView cir_img;
    private final TextView title;
    private String logourl;
    private String name;
    private int type;
    private final ImageView img_gif_1;
    private GifDrawable drawable;
    public showLettery_Dialog(Context context, String url, String logo, String name,int type) {
        super(context, R.style.mdialog);
        this.context=context;
        this.lottery_url=url;
        this.logourl=logo;
        this.type=type;
        this.name=name;
        View   view= LayoutInflater.from(getContext()).inflate(R.layout.lettery_dialog, null,false);
        img_cancle=view.findViewById(R.id.img_cancle);
        img_cancle.setOnClickListener(this);
        img_gif=view.findViewById(R.id.img_gif);
        img_gif_1=view.findViewById(R.id.img_gif_1);
        // The handler reads cir_img and title only when its delayed messages fire after the image
        // has loaded, so assigning them after this call still works.
        setView_gif(img_gif);
        img_gif.setOnClickListener(this);
        img_gif_1.setOnClickListener(this);
        cir_img=view.findViewById(R.id.cir_img);
        title=view.findViewById(R.id.title);

        setContentView(view);
    }


    private void setView_gif(ImageView img_gif) {

        // The load is bound to the application context rather than the dialog's context. With
        // SOURCE, the GIF's original bytes are cached on disk.
        Glide.with(KernelContext.getApplicationContext())
                .load(R.mipmap.gif_new_2)
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                // 在listener中计算gif总时长
                .listener(new RequestListener<Integer, GlideDrawable>() { // Integer是请求model类型
                    @Override
                    public boolean onException(Exception e, Integer model, Target<GlideDrawable> target, boolean isFirstResource) {
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(GlideDrawable resource, Integer model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                         // The drawable is kept in a field. Its decoder supplies the per-frame
                         // delays used below.
                         drawable= (GifDrawable) resource;
                         //Gif 解码器
                        GifDecoder decoder = drawable.getDecoder();
                        // This is the sum of the frame delays in milliseconds. For example, 30
                        // frames at 100 ms each give a duration of 3000.
                        long duration = 0;
                        //总时长
                        for (int i = 0; i < drawable.getFrameCount(); i++) {
                             duration += (long) decoder.getDelay(i);
                        }
                        // With a 3000 ms GIF, message 1 fires at 2000 ms and message 2 at 3000 ms,
                        // so the next content is prepared one second before the swap. If the total
                        // is under 1000 ms the delay is negative, and Handler treats that as zero.
                        handler.sendEmptyMessageDelayed(1,duration-1000);
                        handler.sendEmptyMessageDelayed(2,duration);
                        // Returning false lets Glide still put the drawable into the one-shot
                        // target.
                        return false;
                    }


                })
                .into(new GlideDrawableImageViewTarget(img_gif, 1));//指定播放次数为1次

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.img_cancle:
                dismiss();
                break;
            case R.id.img_gif:
            case R.id.img_gif_1:
               // Both animations lead to the same page: the lottery URL with a localized title.
               // The dialog then closes.
               context.startActivity(new Intent(context,NewWebActivity.class).putExtra("url",lottery_url)
               .putExtra("title",context.getString(R.string.luck_draw_txt)));
               dismiss();
                break;
        }
    }

    @Override
    public void onDetachedFromWindow() {
        // A null token removes every callback and message queued on this handler.
        handler.removeCallbacksAndMessages(null);
        super.onDetachedFromWindow();
    }
    /**
     * Created on the thread that builds the dialog, so the delayed messages run on that looper and
     * may touch views; pending ones are removed when the dialog window is detached.
     */
    public Handler handler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                case 1:
                // Type 1 shows the name as it is. Any other type inserts the name into the
                // lettery_tip format string.
                if(type==1){
                    title.setText(name);
                }else {
                    title.setText(String.format(context.getString(R.string.lettery_tip),name));
                }
                Image_load.loadImg_fit_cen(context,logourl,cir_img);
                Glide.with(context).load(R.mipmap.gif_new_1).asGif().into(img_gif_1);//播放中的图片
                    break;
                case 2:
                    // INVISIBLE keeps the first image's layout space, so the view that replaces it
                    // does not shift the layout.
                    img_gif.setVisibility(View.INVISIBLE);
                    img_gif_1.setVisibility(View.VISIBLE);
                    break;
            }
        }
    };

}
