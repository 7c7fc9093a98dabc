/*
 * Shows a dialog that holds an animated loading GIF taken from the app's mipmap resources.
 */
package com.zennoria.yzjapplication.custom;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.zennoria.yzjapplication.R;

public class SQ_Dialog extends Dialog {

    private Context context;

    public SQ_Dialog(Context context) {
        super(context, R.style.mdialog);
        this.context = context;
        View view = LayoutInflater.from(getContext()).inflate(R.layout.sq_dialog, null);
        ImageView load_loading = (ImageView) view.findViewById(R.id.load_loading);
        // asGif keeps the animation playing instead of showing a single frame. SOURCE caches the
        // original file data on disk.
        Glide.with(context).load(R.mipmap.diandian).asGif().diskCacheStrategy(DiskCacheStrategy.SOURCE).into(load_loading);//加载GIF动画
        setContentView(view);
    }

}
