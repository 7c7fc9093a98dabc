/*
 * Invitation screen that shows the user's invite code and a QR code built from userConfig.app_id,
 * then shares a picture of it. Tapping share opens MyDialog2 with the QR bitmap and registers this
 * fragment as the dialog's callback. The dialog later calls getUrl with an image file path, which
 * is stored in imgFileName and handed to OnekeyShare. For QQ and QZone, the share parameters are
 * reduced to the image alone.
 */
package com.zennoria.yzjapplication.fragment;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;

import com.google.zxing.WriterException;
import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.base.BaseLazyFragment;
import com.zennoria.yzjapplication.bean.UserConfig;
import com.zennoria.yzjapplication.custom.MyDialog2;
import com.zennoria.yzjapplication.tools.EncodingHandler;

import org.feezu.liuli.timeselector.Utils.TextUtil;

import sharesdk.onekeyshare.OnekeyShare;
import sharesdk.onekeyshare.ShareContentCustomizeCallback;

public class Share_Fra_pic extends BaseLazyFragment implements View.OnClickListener, MyDialog2.File_Url_Callback {
    private RelativeLayout rel_share_pic;
    private ImageView img_share_pic;
    private TextView text_share;
    private UserConfig userConfig;
    private ImageView iv_qrcode;
    private String share_url = "";
    /**
     * Null until initQR produces a bitmap, and passed to the dialog in whatever state it is in.
     */
    private Bitmap qrCodeBitmap;
    /**
     * Path received from the dialog; read both when building the share and inside the per-platform
     * callback.
     */
    private String imgFileName;
    private MyDialog2 dialog2;

    @Override
    protected int setLayout() {
        userConfig = UserConfig.instance();
        return R.layout.sj_share_pic;
    }

    @Override
    protected void initView(View view) {
        rel_share_pic = (RelativeLayout) view.findViewById(R.id.rel_share_pic);
        img_share_pic = (ImageView) view.findViewById(R.id.img_share_pic);
        text_share = (TextView) view.findViewById(R.id.text_share);
        text_share.setOnClickListener(this);
        iv_qrcode = (ImageView) view.findViewById(R.id.iv_qrcode);
        TextView tx_code_num = (TextView) view.findViewById(R.id.tx_code_num);
        tx_code_num.setText(getString(R.string.invite_code) + userConfig.invite_code);
        // The QR code is generated only when app_id is non-empty.
        share_url = userConfig.app_id;
        if (!TextUtils.isEmpty(share_url)) {
            initQR();
        }
    }

    public void initQR() {
        try {
            if (!TextUtil.isEmpty(share_url)) {
                // Encodes the URL into a 400-size bitmap; a WriterException is printed, and any
                // other exception leaves the image unset.
                qrCodeBitmap = EncodingHandler.createQRCode(share_url, 400);
                if (qrCodeBitmap != null) {
                    iv_qrcode.setImageBitmap(qrCodeBitmap);
                }
            } else {
                Toast.makeText(getActivity(), "生成二维码出现错误", Toast.LENGTH_SHORT).show();
            }
        } catch (WriterException e) {
            e.printStackTrace();
        } catch (Exception e) {

        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.text_share:
                // A new dialog is built on every tap, so it carries the current qrCodeBitmap.
                dialog2 = new MyDialog2(getActivity(), qrCodeBitmap);
                if (dialog2 != null) {
                    dialog2.getCallback(this);
                    dialog2.show();
                }
                break;
        }
    }

    @Override
    public void getUrl(String url) {
        // An empty path shows a failure toast and shares nothing.
        if (!TextUtils.isEmpty(url)) {
            imgFileName = url;
            showShare();
        } else {
            Toast.makeText(getActivity(), "获取图片失败", Toast.LENGTH_SHORT).show();
        }
    }

    private void showShare() {
        OnekeyShare oks = new OnekeyShare();
        oks.disableSSOWhenAuthorize();
        oks.setTitle(getString(R.string.app_name));
        oks.setImagePath(imgFileName);
        oks.setShareContentCustomizeCallback(new ShareContentCustomizeCallback() {
            @Override
            public void onShare(Platform platform, Platform.ShareParams paramsToShare) {
                if (platform.getName().equalsIgnoreCase(QQ.NAME)) {
                    paramsToShare.setText(null);
                    paramsToShare.setTitle(null);
                    paramsToShare.setTitleUrl(null);
                    paramsToShare.setImagePath(imgFileName);
                } else if (platform.getName().equalsIgnoreCase(QZone.NAME)) {
                    paramsToShare.setText(null);
                    paramsToShare.setTitle(null);
                    paramsToShare.setTitleUrl(null);
                    paramsToShare.setImagePath(imgFileName);
                }
            }
        });
        oks.setSite("test");
        oks.show(getActivity());
    }
}
