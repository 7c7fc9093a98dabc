/*
 * Shows a banner image from Lock_Banner as an ad dialog. Its link and text are read once in the
 * constructor. Tapping the image opens the link: http-style links in NewWebActivity, anything else
 * through Util.getUrl with the banner text. The close image only dismisses.
 */
package com.zennoria.yzjapplication.custom;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.activity.NewWebActivity;
import com.zennoria.yzjapplication.bean.Lock_Banner;
import com.zennoria.yzjapplication.net_http.Image_load;
import com.zennoria.yzjapplication.tools.Util;

public class Home_Ad_Dialog extends Dialog implements View.OnClickListener {

    private final String url;
    private final String txt;
    private Context context;
    private final ImageView img;
    private ImageView img_cancle;



    public Home_Ad_Dialog(Context context, Lock_Banner banner) {
        super(context, R.style.mdialog);
        this.context = context;
        View view = LayoutInflater.from(getContext()).inflate(R.layout.home_ad_dialog, null);
        img_cancle = (ImageView) view.findViewById(R.id.img_cancle);
        img = (ImageView) view.findViewById(R.id.img);

        img_cancle.setOnClickListener(this);
        img.setOnClickListener(this);

        // The image is loaded before setContentView; the views are already found, so the order
        // does not matter.
        Image_load.loadImg(context,banner.getPic1(),img,30);
        url = banner.getPic1_url();
        txt = banner.getTxt1();

        setContentView(view);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_cancle:
                this.dismiss();
                break;

            case R.id.img:
                // An empty link makes the tap do nothing, and the dialog stays open.
                if(TextUtils.isEmpty(url)){
                    return;
                }
                // The prefix test also matches https links, which likewise go to NewWebActivity.
                if (url.startsWith("http")) {
                    context.startActivity(new Intent(context, NewWebActivity.class).putExtra("url", url));
                } else {
                    Util.getUrl(context, url, txt);
                }
                // Reached only after a non-empty link was handled.
                dismiss();
                break;
        }
    }
}
