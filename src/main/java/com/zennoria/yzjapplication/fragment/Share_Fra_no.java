/*
 * Shows the user's share text and app id on two lines; when the share button is tapped, the
 * displayed text is copied through the base class's copy_token.
 */
package com.zennoria.yzjapplication.fragment;

import android.view.View;
import android.widget.TextView;

import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.base.BaseLazyFragment;
import com.zennoria.yzjapplication.bean.UserConfig;

/**
 * Description:分享链接
 */

public class Share_Fra_no extends BaseLazyFragment implements View.OnClickListener {
    private TextView tx_txt;
    private UserConfig userConfig;

    @Override
    protected int setLayout() {
        userConfig = UserConfig.instance();
        return R.layout.sj_share_no;
    }

    @Override
    protected void initView(View view) {
        tx_txt = (TextView) view.findViewById(R.id.tx_txt);
        tx_txt.setText(userConfig.share_text + "\n" + userConfig.app_id);
        TextView text_share = (TextView) view.findViewById(R.id.text_share);
        text_share.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.text_share:
                // Copies the TextView's current text, so the copied value matches what initView
                // displayed.
                copy_token(tx_txt.getText().toString());
                break;
            default:
                break;
        }
    }

}
