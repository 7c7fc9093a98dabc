/*
 * Builds a small prompt from a goods name, a logo and a jump URL. The name is set as text, and the
 * logo is loaded into a CircleImageView through Image_load when the dialog is built. The URL is
 * kept in a field until the push button hands it to NewWebActivity as the "url" extra.
 */
package com.zennoria.yzjapplication.custom;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.activity.NewWebActivity;
import com.zennoria.yzjapplication.bean.UserConfig;
import com.zennoria.yzjapplication.net_http.Image_load;

/**
 * Prompt showing a goods name and logo, with a button that opens the given URL in NewWebActivity.
 */
public class Lottory_Dialog extends Dialog implements View.OnClickListener {

    private Context context;
    /**
     * Jump target read only when push is tapped; it is passed on as given, including when it is
     * null.
     */
    private String url;
        private UserConfig userConfig = UserConfig.instance();
    private final TextView name;
    private final CircleImageView cir_img;

    /**
     * The layout is inflated and filled completely here, so the dialog can be shown right after
     * construction without further setup.
     */
    public Lottory_Dialog(Context context, String goods_name, String logo, String jump_url) {
        super(context, R.style.mdialog);
        this.context = context;
        this.url = jump_url;
        View view = LayoutInflater.from(getContext()).inflate(R.layout.lottort_tip_dialog, null);

        name = view.findViewById(R.id.name);
        name.setText(goods_name);
        cir_img = view.findViewById(R.id.cir_img);
        // The logo is requested with the constructor's context while the dialog is being built,
        // not when it is shown.
        Image_load.loadImg(context,logo,cir_img);
        TextView tx_cancle = view.findViewById(R.id.tx_cancle);
        TextView tx_push = view.findViewById(R.id.tx_push);

        tx_cancle.setOnClickListener(this);
        tx_push.setOnClickListener(this);

        setContentView(view);
    }


    @Override
    public void onClick(View v) {
        // Cancel only closes; push starts NewWebActivity first and then dismisses this dialog.
        switch (v.getId()) {
            case R.id.tx_cancle:
                dismiss();
                break;
            case R.id.tx_push:
                context.startActivity(new Intent(context, NewWebActivity.class)
                        .putExtra("url",url)
                );
                dismiss();
                break;
        }
    }
}
