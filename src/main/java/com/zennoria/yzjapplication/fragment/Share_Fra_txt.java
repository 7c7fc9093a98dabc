/*
 * Text share screen whose single button shares userConfig.app_id together with
 * userConfig.share_text through Share_Tool.showShare.
 */
package com.zennoria.yzjapplication.fragment;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.base.BaseLazyFragment;
import com.zennoria.yzjapplication.bean.UserConfig;
import com.zennoria.yzjapplication.tools.Share_Tool;

public class Share_Fra_txt extends BaseLazyFragment implements View.OnClickListener {
    private UserConfig userConfig;

    @Override
    protected int setLayout() {
        userConfig = UserConfig.instance();
        return R.layout.sj_share_txt;
    }

    @Override
    protected void initView(View view) {
        TextView text_share = (TextView) view.findViewById(R.id.text_share);
        text_share.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.text_share:
                // Both values must be non-empty; if either is missing, the sj_share_2 string is
                // shown as a toast and no share starts.
                if (TextUtils.isEmpty(userConfig.app_id)||TextUtils.isEmpty(userConfig.share_text)){
                    toast(getString(R.string.sj_share_2));
                }else {
                    Share_Tool.showShare(getActivity(), userConfig.app_id, userConfig.share_text);
                }

                break;
        }
    }
}
