/*
 * Reads an image list and a goods bean from the fragment arguments and shows the first image. It
 * hides the QR code and code-number views. Tapping share passes the same two values on to
 * Share_MakePic. Both values stay null when no arguments were set and are then forwarded as null
 * extras.
 */
package com.zennoria.yzjapplication.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.activity.Share_MakePic;
import com.zennoria.yzjapplication.base.BaseLazyFragment;
import com.zennoria.yzjapplication.bean.CommodyList;
import com.zennoria.yzjapplication.net_http.Image_load;

import java.util.ArrayList;

/**
 * 商品分享的"图片"页：显示商品首图，点分享进入 Share_MakePic 制作海报（同样的 imgList 和 goodsBean）。
 */
public class Share_pic_Frag extends BaseLazyFragment implements View.OnClickListener {
    private ArrayList<String> imgList;
    private CommodyList.DataBean dataBean;

    @Override
    protected int setLayout() {
        return R.layout.sj_share_pic;
    }

    @Override
    protected void initView(View view) {
        Bundle bundle = getArguments();
        if (bundle != null) {
            imgList = bundle.getStringArrayList("imgList");
            dataBean = (CommodyList.DataBean) bundle.getSerializable("goodsBean");
        }
        ImageView img_share_pic = (ImageView) view.findViewById(R.id.img_share_pic);
        TextView text_share = (TextView) view.findViewById(R.id.text_share);
        text_share.setOnClickListener(this);
        // This page shows only the goods image, so the QR block in the layout is hidden.
        view.findViewById(R.id.iv_qrcode).setVisibility(View.GONE);
        view.findViewById(R.id.tx_code_num).setVisibility(View.GONE);
        // With a missing or empty list the image view is left unloaded instead of indexing into
        // nothing.
        if (imgList != null && imgList.size() > 0) {
            Image_load.loadImg(getActivity(), imgList.get(0), img_share_pic);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.text_share:
                startActivity(new Intent(getActivity(), Share_MakePic.class)
                        .putStringArrayListExtra("imgList", imgList)
                        .putExtra("goodsBean", dataBean));
                break;
        }
    }
}
