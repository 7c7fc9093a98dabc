/*
 * Builds a shareable poster page: the layout shows the user's icon, invite code, a welcome line,
 * an optional QR code for the url argument and an optional background picture, all inside rel_img.
 * Each instance listens for a "share" broadcast, and when the broadcast's index matches its own,
 * it renders rel_img into a bitmap and saves it through TUtils. It then opens the OnekeyShare
 * panel with that image and passes the bitmap and path to Util.sendBro. A completed share calls
 * the registered Share_pic_callback and posts a report to the server, but only when trader_share
 * is false.
 */
package com.zennoria.yzjapplication.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;

import com.google.gson.Gson;
import com.google.zxing.WriterException;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Transformation;
import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.base.BaseLazyFragment;
import com.zennoria.yzjapplication.bean.UserConfig;
import com.zennoria.yzjapplication.custom.Pic_Transformation;
import com.zennoria.yzjapplication.interface_callback.MyCallB;
import com.zennoria.yzjapplication.interface_callback.MyCallBack;
import com.zennoria.yzjapplication.net_http.Http_Request;
import com.zennoria.yzjapplication.net_http.Image_load;
import com.zennoria.yzjapplication.tools.EncodingHandler;
import com.zennoria.yzjapplication.tools.TUtils;
import com.zennoria.yzjapplication.tools.Util;

import java.util.HashMap;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

import sharesdk.onekeyshare.OnekeyShare;
import sharesdk.onekeyshare.ShareContentCustomizeCallback;

public class New_ShareFrag extends BaseLazyFragment implements MyCallBack {
    private Gson gson;
    /**
     * Position of this instance among sibling pages, compared with the "index" extra of the
     * "share" broadcast so that only one instance renders and shares; it defaults to 0, so a
     * fragment created without arguments answers broadcasts that carry no index.
     */
    private int index;
    private ImageView img_bg, img_code;
    private UserConfig userConfig;
    private String url, pic_url;
    private LinearLayout rel_img;
    private Share_pic_callback callback;
    /**
     * Picks the trader layout in setLayout and, when true, stops a completed share from calling
     * the callback or posting the success report.
     */
    private boolean trader_share = false;


    /**
     * The arguments are read here because the returned layout itself depends on trader_share; the
     * fields set here are used by every later step.
     */
    @Override
    protected int setLayout() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            index = bundle.getInt("index", 0);
            pic_url = bundle.getString("pic_url");
            url = bundle.getString("url");
            trader_share = bundle.getBoolean("trader_share", false);
        }
        userConfig = UserConfig.instance();
        gson = new Gson();
        return trader_share ? R.layout.new_share_trader_frag : R.layout.new_share_frag;
    }

    @Override
    protected void initView(View view) {
        img_bg = view.findViewById(R.id.img_bg);
        RelativeLayout rel_sqr = view.findViewById(R.id.rel_sqr);
        img_code = view.findViewById(R.id.img_code);
        rel_img = view.findViewById(R.id.rel_img);
        ImageView img_logo = view.findViewById(R.id.img_logo);
        ImageView cir_img = view.findViewById(R.id.cir_img);
        // Both avatar views show the stored user icon, or the launcher icon when no icon URL is
        // stored.
        if (!TextUtils.isEmpty(userConfig.icon)) {
            Image_load.loadImg_person(getActivity(), userConfig.icon, img_logo);
            Image_load.loadImg_person(getActivity(), userConfig.icon, cir_img);
        } else {
            img_logo.setImageResource(R.mipmap.ic_launcher);
            cir_img.setImageResource(R.mipmap.ic_launcher);
        }
        TextView invide_code = view.findViewById(R.id.invide_code);
        TextView tx_tip = view.findViewById(R.id.tx_tip);

        invide_code.setText(userConfig.invite_code);
        tx_tip.setText(String.format(getString(R.string.wel_tip), getString(R.string.app_name)));

        // The QR block is shown only when a url argument exists; otherwise it is set to GONE and
        // takes no space in the rendered poster.
        if (!TextUtils.isEmpty(url)) {
            rel_sqr.setVisibility(View.VISIBLE);
            getQcode(url);
        } else
            rel_sqr.setVisibility(View.GONE);

        // Hands this fragment to MyCallB as its MyCallBack; the setSeccuss implementation below
        // does nothing.
        MyCallB.setMyCallBack(this);
        // The 500 ms delay lets rel_img be laid out first, because getWidth() returns 0 before
        // layout and that width is what Pic_Transformation is built with; nothing is scheduled
        // when there is no pic_url or no mhandler.
        if (!TextUtils.isEmpty(pic_url) && mhandler != null)
            mhandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // getActivity() is null if the fragment detached during the delay; then
                    // nothing is loaded.
                    if (getActivity() == null) {
                        return;
                    }
                    Transformation transformation = new Pic_Transformation(rel_img.getWidth());
                    Picasso.with(getActivity()).
                            load(pic_url)
                            .placeholder(R.mipmap.img_loading)
                            .config(Bitmap.Config.RGB_565)
                            .transform(transformation)
                            .into(img_bg);
                }
            }, 500);
        regisBro();
    }


    /**
     * Encodes url as a 400-pixel QR bitmap through EncodingHandler; on WriterException the stack
     * trace is printed and img_code keeps whatever the layout gave it.
     */
    private void getQcode(String url) {
        if (TextUtils.isEmpty(url))
            return;
        Bitmap bitmap = null;
        try {
            bitmap = EncodingHandler.createQRCode(url, 400);
            if (bitmap != null)
                img_code.setImageBitmap(bitmap);
        } catch (WriterException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mReceiver != null)
            getActivity().unregisterReceiver(mReceiver);
    }

    /**
     * Registers on the hosting activity each time initView runs; the matching unregister is in
     * onDestroy.
     */
    private void regisBro() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("share");
        getActivity().registerReceiver(mReceiver, filter);
    }

    BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // For example, with pages at index 0, 1 and 2 all registered, a broadcast carrying
            // index 1 makes only the second page render and share.
            if (intent != null && intent.getAction().equals("share")) {
                int newIndex = intent.getIntExtra("index", 0);
                if (newIndex == index) {
                    downImg(rel_img);
                }
            }
        }
    };

    /**
     * Draws the laid-out rel_img into an off-screen bitmap of the same size. The canvas is filled
     * white first because RGB_565 has no alpha, so areas the view leaves transparent come out
     * white instead of black. rel_img must already have a size, since createBitmap rejects a zero
     * width or height.
     */
    private void downImg(LinearLayout rel_img) {
        int w = rel_img.getWidth();
        int h = rel_img.getHeight();
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.RGB_565);
        Canvas c = new Canvas(bitmap);
        c.drawColor(Color.WHITE);
        rel_img.draw(c);
        if (bitmap != null)
            down_img(bitmap);
    }

    /**
     * The worker thread only hops back to the UI thread, so the file save in save_user_icon still
     * runs on the UI thread. If the save returns an empty path, the progress dialog is closed and
     * nothing is shared.
     */
    private void down_img(Bitmap myBitmap) {
        showPrograssDialog(getActivity(), getString(R.string.loading));
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (myBitmap != null)
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                final String pic_url = TUtils.save_user_icon(myBitmap, "JPG_Share.png");
                                if (!TextUtils.isEmpty(pic_url)) {
                                    dismissProgressDialog();
                                    showShare(pic_url);
                                    Util.sendBro(getActivity(), myBitmap, pic_url);
                                } else {
                                    dismissProgressDialog();
                                }
                            }
                        });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * Opens the OnekeyShare panel with imgFileName as the image and the app name as the title. For
     * QQ and QZone the text, title and title URL are cleared, so those two platforms receive just
     * the image path.
     */
    private void showShare(final String imgFileName) {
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
        // On success the callback runs before postSeccuss; error and cancel only show a toast.
        oks.setCallback(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                if (!trader_share) {
                    if (callback != null)
                        callback.success();
                    postSeccuss();
                }
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                toast("分享错误");
            }

            @Override
            public void onCancel(Platform platform, int i) {
                toast("分享取消");
            }
        });
        oks.show(getActivity());

    }

    @Override
    public void setSeccuss() {

    }

    /**
     * Posts the "postershare" action to the "extra" endpoint; the response is parsed as JSON but
     * no field is read, and onError does nothing.
     */
    public void postSeccuss() {
        Http_Request.post_Data("extra", "postershare", new Http_Request.Callback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String res) {
                try {
                    JSONObject jsonObject = new JSONObject(res);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }


    /**
     * Only one callback is kept: a later call replaces the earlier one, and passing null stops the
     * notification.
     */
    public void setCallback(Share_pic_callback share_pic_callback) {
        callback = share_pic_callback;
    }

    public interface Share_pic_callback {
        void success();
    }

}
