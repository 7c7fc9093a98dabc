/*
 * Shows the card image, title and share link passed from BankCard_DetailActivity and starts
 * sharing through Share_Tool. initView reads the url and the serialized bean from the intent, and
 * viewClick hands both to Share_Tool.showShare.
 */
package com.zennoria.yzjapplication.bankcard;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.base.BaseActivity;
import com.zennoria.yzjapplication.bean.Bank_card_Bean;
import com.zennoria.yzjapplication.net_http.Image_load;
import com.zennoria.yzjapplication.tools.Share_Tool;

/**
 * 信用卡分享
 */

public class BankCard_Share_Activity extends BaseActivity {
    private BankCard_Share_Activity instance;
    private ImageView img;
    private TextView tx_title;
    private TextView tx_url;
    private Bank_card_Bean.DataBean dataBean;
    private String url;

    @Override
    protected int getLayoutId() {
        instance = this;
        return R.layout.bank_share_lay;
    }

    @Override
    protected void initView() {
        ImageView img_back = find_ViewById(R.id.img_back);
        img_back.setOnClickListener(this);
        TextView tx_share = find_ViewById(R.id.tx_share);
        tx_share.setOnClickListener(this);
        img = find_ViewById(R.id.img);
        tx_title = find_ViewById(R.id.tx_title);
        tx_url = find_ViewById(R.id.tx_url);
        Intent intent = getIntent();
        if (intent != null) {
            url = intent.getStringExtra("url");
            // The image, title and link text are filled only when the bean is present; a url
            // without a bean is not displayed.
            dataBean = (Bank_card_Bean.DataBean) intent.getSerializableExtra("BankCard_Bean");
            if (dataBean != null) {
                Image_load.loadImg(instance, dataBean.getImg(), img);
                tx_title.setText(dataBean.getTitle());
                tx_url.setText("分享链接：" + url);
            }
        }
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
            case R.id.img_back:
                finish();
                break;
            case R.id.tx_share:
                // Sharing needs a non-empty url first and then the bean, with a separate toast for
                // each one that is missing. The bean's image, title and description become the
                // share content.
                if (!TextUtils.isEmpty(url)) {
                    if (dataBean != null) {
                        Share_Tool.showShare(instance, url, dataBean.getImg(), dataBean.getTitle(), dataBean.getDesc());
                    } else {
                        toast("分享内容为空...");
                    }
                } else {
                    toast("分享链接为空...");
                }
                break;
        }
    }
}
