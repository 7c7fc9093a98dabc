/*
 * Shows an invite poster with a QR code and shares it as an image. initView sets the title from
 * the user_type extra and calls getPoster, whose account/poster response loads the background
 * image and stores url, which getQcode turns into a QR bitmap. The share button works only once
 * url is set: it renders rel_img into a bitmap, saves it with TUtils, opens the OnekeyShare panel
 * with the saved path and hands the bitmap and path to Util.sendBro.
 */
package com.zennoria.yzjapplication.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;

import com.google.zxing.WriterException;
import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.base.BaseActivity;
import com.zennoria.yzjapplication.net_http.Http_Request;
import com.zennoria.yzjapplication.net_http.Image_load;
import com.zennoria.yzjapplication.tools.EncodingHandler;
import com.zennoria.yzjapplication.tools.TUtils;
import com.zennoria.yzjapplication.tools.Util;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

import sharesdk.onekeyshare.OnekeyShare;
import sharesdk.onekeyshare.ShareContentCustomizeCallback;

/**
 * 邀请分享
 */
public class SJ_Invite_ShareActivity extends BaseActivity {
    private SJ_Invite_ShareActivity instance;
    private RelativeLayout rel_img;
    private ImageView img_bg;
    private ImageView img_code;
    private String url;
    /**
     * Read from the intent, defaulting to 1; only 1 gets the sj_pic title, while 2 and any other
     * value get dl_txt_11.
     */
    private int user_type;

    @Override
    protected int getLayoutId() {
        instance = this;
        return R.layout.sj_invite_lay;
    }

    @Override
    protected void initView() {
        Intent intent = getIntent();
        if(intent != null) {
            user_type = intent.getIntExtra("user_type", 1);
        }
        ImageView img_back = (ImageView) find_ViewById(R.id.img_back);
        img_back.setOnClickListener(this);
        img_bg = (ImageView) find_ViewById(R.id.img_bg);
        img_code = (ImageView) find_ViewById(R.id.img_code);
        TextView tx_share_pic = (TextView) find_ViewById(R.id.tx_share_pic);
        tx_share_pic.setOnClickListener(this);
        rel_img = (RelativeLayout) find_ViewById(R.id.rel_img);
        TextView title = (TextView) find_ViewById(R.id.title);
        if (user_type == 1) {
            title.setText(getString(R.string.sj_pic));
        } else if (user_type == 2){
            title.setText(getString(R.string.dl_txt_11));
        } else {
            title.setText(getString(R.string.dl_txt_11));
        }
        getPoster();
    }

    private void getPoster() {
        // Network failures are silently dropped, leaving the background empty and url null, so
        // sharing then only toasts that the link is empty.
        Http_Request.post_Data("account", "poster", new Http_Request.Callback() {
            @Override
            public void onError(Call call, Exception e, int i) {
            }

            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    int code = jsonObject.getInt("code");
                    // Only code 200 is used; image and url are each optional, and an empty url
                    // skips the QR code.
                    if (code == 200) {
                        JSONObject jsonObject1 = jsonObject.getJSONObject("data");
                        if(jsonObject1.has("image")) {
                            String image = jsonObject1.getString("image");
                            Image_load.loadImg(instance, image, img_bg);
                        }
                        if(jsonObject1.has("url")) {
                            url = jsonObject1.getString("url");
                            if(!TextUtils.isEmpty(url)) {
                                getQcode(url);
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void getQcode(String url) {
        try {
            // The QR bitmap encodes url, and a null result leaves img_code unchanged.
            Bitmap qRcodeBitmap = EncodingHandler.createQRCode(url, 400);
            if(qRcodeBitmap != null) {
                img_code.setImageBitmap(qRcodeBitmap);
            }
        } catch (WriterException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void initData() {
    }

    @Override
    public void viewClick(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.tx_share_pic:
                // url acts as the sign that the poster loaded, since the QR code drawn into
                // rel_img depends on it.
                if(!TextUtils.isEmpty(url)) {
                    downImg(rel_img);
                } else {
                    toast("链接为空");
                }
                break;
        }
    }

    private void downImg(RelativeLayout rel) {
        // The layout's current size gives the bitmap its size, so the view must already be laid
        // out.
        int w = rel.getWidth();
        int h = rel.getHeight();
        Bitmap myBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(myBitmap);
        // RGB_565 has no alpha and starts black, so a white fill keeps areas the layout leaves
        // undrawn white in the saved image.
        canvas.drawColor(Color.WHITE);
        rel.draw(canvas);
        if (myBitmap != null) {
            down_img(myBitmap);
        }
    }

    private void down_img(final Bitmap myBitmap) {
        showPrograssDialog(instance, getString(R.string.loading));
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (myBitmap != null) {
                    try {
                        // The background thread only posts this block, so saving, sharing and the
                        // broadcast all run on the UI thread.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                String pic_url = TUtils.save_user_icon(myBitmap, "JPG_Share_invide.png");
                                // An empty path from the save ends the flow after closing the
                                // dialog, with no share.
                                if (!TextUtils.isEmpty(pic_url)) {
                                    dismissProgressDialog();
                                    showShare(pic_url);
                                    Util.sendBro(instance, myBitmap, pic_url);
                                } else {
                                    dismissProgressDialog();
                                }
                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }).start();
    }

    private void showShare(final String imgFileName) {
        OnekeyShare oks = new OnekeyShare();
        // 关闭sso授权
        oks.disableSSOWhenAuthorize();

        oks.setTitle(getString(R.string.app_name));
        oks.setImagePath(imgFileName);


        // 修改特殊的平台
        oks.setShareContentCustomizeCallback(new ShareContentCustomizeCallback() {

            // For QQ and QZone the text, title and title link are cleared so that only the saved
            // poster image is shared.
            public void onShare(Platform platform, Platform.ShareParams paramsToShare) {
                if (platform.getName().equalsIgnoreCase(QQ.NAME)){
                    paramsToShare.setText(null);
                    paramsToShare.setTitle(null);
                    paramsToShare.setTitleUrl(null);
                    paramsToShare.setImagePath(imgFileName);
                } else if(platform.getName().equalsIgnoreCase(QZone.NAME)){
                    // 设置分享出去的文字
                    paramsToShare.setText(null);
                    // 设置分享的标题
                    paramsToShare.setTitle(null);
                    // 设置分享出去之后跳转的链接地址
                    paramsToShare.setTitleUrl(null);
                    paramsToShare.setImagePath(imgFileName);
                }


            }
        });
        oks.setSite("test");
        // 启动分享GUI
        oks.show(instance);
    }
}
