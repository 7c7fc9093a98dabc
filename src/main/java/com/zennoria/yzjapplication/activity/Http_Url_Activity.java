/*
 * Lets the user view and replace the server base address held in Api.BIZ. The current value is
 * shown in the text field. Saving writes the trimmed input to Api.BIZ and UserConfig.http_url,
 * then closes the screen.
 */
package com.zennoria.yzjapplication.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.base.BaseActivity;
import com.zennoria.yzjapplication.bean.UserConfig;
import com.zennoria.yzjapplication.net_http.Api;

/**
 * 服务器地址设置（搜索框输入 "httpurl" 进入）：显示当前 Api.BIZ，保存后改用新地址。
 */
public class Http_Url_Activity extends BaseActivity {
    private EditText ed_tx;
    private UserConfig userConfig;

    @Override
    protected int getLayoutId() {
        // Fetched here rather than in initView because getLayoutId is the first hook in this
        // activity's setup.
        userConfig = UserConfig.instance();
        return R.layout.nickname;
    }

    @Override
    protected void initView() {
        ImageView back_btn = find_ViewById(R.id.back_btn);
        back_btn.setOnClickListener(this);
        TextView finish = find_ViewById(R.id.finish);
        finish.setOnClickListener(this);
        ed_tx = find_ViewById(R.id.ed_tx);
        ed_tx.setText(Api.BIZ);
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void initData() {

    }

    @Override
    public void viewClick(View v) {
        switch (v.getId()) {
            case R.id.back_btn:
                finish();
                break;
            case R.id.finish:
                String url = ed_tx.getText().toString().trim();
                // Empty or whitespace-only input returns early. Both values stay unchanged and the
                // screen stays open.
                if (TextUtils.isEmpty(url)) {
                    return;
                }
                // Overwrites the static base URL that MyApp.onCreate first set from resources.
                Api.BIZ = url;
                userConfig.http_url = url;
                finish();
                break;
        }
    }
}
