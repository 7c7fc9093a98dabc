/*
 * Runs a merchant poster screen where the user either shows a self-uploaded picture or swipes
 * through system-supplied posters, then shares the result. initView starts a chain: getSys_pic
 * loads config into static Api fields and poster URLs into sys_list, then always calls
 * get_material, which loads the merchant's image, link and QR content and picks the display mode
 * from is_sys. Picking a picture runs gallery or camera, then orientation correction, then
 * New_Cropper_Activity (request 102), then post_img, then uploadmaterial. Sharing either renders
 * rel_img to a bitmap for the share panel or broadcasts the selected pager index. The fields
 * filename_post, pc_url, url, is_sys and index carry state between these steps.
 */
package com.zennoria.yzjapplication.activity;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.content.FileProvider;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;

import com.google.zxing.WriterException;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Transformation;
import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.adapter.PageAdapter;
import com.zennoria.yzjapplication.base.BaseActivity;
import com.zennoria.yzjapplication.bean.Configure;
import com.zennoria.yzjapplication.bean.UserConfig;
import com.zennoria.yzjapplication.custom.CardTransformer;
import com.zennoria.yzjapplication.custom.Pic_Transformation;
import com.zennoria.yzjapplication.custom.ViewPagerIndicator;
import com.zennoria.yzjapplication.fragment.New_ShareFrag;
import com.zennoria.yzjapplication.net_http.Api;
import com.zennoria.yzjapplication.net_http.Http_Request;
import com.zennoria.yzjapplication.net_http.Image_load;
import com.zennoria.yzjapplication.tools.Des3;
import com.zennoria.yzjapplication.tools.EncodingHandler;
import com.zennoria.yzjapplication.tools.MMAlert;
import com.zennoria.yzjapplication.tools.PhotoBitmapUtils;
import com.zennoria.yzjapplication.tools.TUtils;
import com.zennoria.yzjapplication.tools.Util;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import sharesdk.onekeyshare.OnekeyShare;
import sharesdk.onekeyshare.ShareContentCustomizeCallback;

public class Sj_PostreM_Activity extends BaseActivity {
    private RelativeLayout rel_img, rel_msg, rel_viewpage;
    private ImageView img_pic;
    /**
     * Server-side image name: set from the material "image" value, replaced by the upload
     * response's "filename", and sent back as "image" by uploadmaterial.
     */
    private String filename_post;
    /**
     * Link from materialindex, echoed back unchanged in each uploadmaterial request.
     */
    private String pc_url;
    private ImageView img_logo;
    private ImageView img_code;
    /**
     * Request codes for startActivityForResult; the cropper result uses the literal 102 instead of
     * a constant.
     */
    private static final int GETICON_CAMERA = 1;
    private static final int GETICON_LOCAL = 3;
    /**
     * Local path of the cropped image returned by the cropper under "logo_url"; post_img uploads
     * this file.
     */
    private String new_logo_url;
    /**
     * Camera output path kept so doChoose can still find the photo when the camera returns no data
     * Intent.
     */
    private String fileName;
    private UserConfig userConfig;
    private RelativeLayout rel_code;
    /**
     * QR content from materialindex; encoded by getQcode and passed to every New_ShareFrag, so it
     * must be set before initFag runs.
     */
    private String url;
    private Sj_PostreM_Activity instance;
    private TextView sys_pic;

    /**
     * Poster URLs appended by getSys_pic; a non-empty list is what enables the pager and the mode
     * toggle.
     */
    private List<String> sys_list = new ArrayList<>();
    private PageAdapter frag_adapter;
    private ViewPager ad_viewpage;
    private ViewPagerIndicator indicator_line;
    /**
     * Currently selected pager page, updated by the page listener and sent in the share broadcast;
     * 0 matches the first page before any swipe.
     */
    private int index = 0;
    /**
     * True while system posters (the pager) are shown, false while the user's own picture is
     * shown; drives both share and toggle behaviour.
     */
    private boolean is_sys = false;

    /**
     * Assigns instance and userConfig beside returning the layout, because initView and every
     * network callback read both fields.
     */
    @Override
    protected int getLayoutId() {
        instance = this;
        userConfig = UserConfig.instance();
        return R.layout.sj_poster_m;
    }

    /**
     * Binds the views, routes their clicks to viewClick, fills the invite code and welcome tip,
     * and shows the user avatar, falling back to the launcher icon. It ends by starting the
     * getSys_pic request chain.
     */
    @Override
    protected void initView() {
        ImageView img_back = (ImageView) find_ViewById(R.id.img_back);
        img_back.setOnClickListener(this);
        rel_img = (RelativeLayout) find_ViewById(R.id.rel_img);
        LinearLayout lin_img = (LinearLayout) find_ViewById(R.id.lin_img);
        lin_img.setOnClickListener(this);
        rel_msg = (RelativeLayout) find_ViewById(R.id.rel_msg);
        rel_viewpage = (RelativeLayout) find_ViewById(R.id.rel_viewpage);
        rel_img.setOnClickListener(this);
        img_pic = (ImageView) find_ViewById(R.id.img_pic);
        TextView post_pic = (TextView) find_ViewById(R.id.post_pic);
        post_pic.setOnClickListener(this);
        sys_pic = (TextView) find_ViewById(R.id.sys_pic);
        sys_pic.setOnClickListener(this);
        ad_viewpage = (ViewPager) find_ViewById(R.id.ad_viewpage);
        indicator_line = (ViewPagerIndicator) find_ViewById(R.id.indicator_line);

        img_code = (ImageView) find_ViewById(R.id.img_code);
        img_logo = (ImageView) find_ViewById(R.id.img_logo);
        rel_code = (RelativeLayout) find_ViewById(R.id.rel_code);

        TextView invide_code = (TextView) find_ViewById(R.id.invide_code);
        TextView tx_tip = (TextView) find_ViewById(R.id.tx_tip);
        invide_code.setText(userConfig.invite_code);
        // The wel_tip resource is a format string; the app name fills its placeholder.
        tx_tip.setText(String.format(getString(R.string.wel_tip), getString(R.string.app_name)));
        ImageView cir_img = (ImageView) find_ViewById(R.id.cir_img);
        if (!TextUtils.isEmpty(userConfig.icon)) {
            Image_load.loadImg_person(instance, userConfig.icon, cir_img);
        } else {
            cir_img.setImageResource(R.mipmap.ic_launcher);
        }
        getSys_pic();
    }

    /**
     * Posts user/sysinfo and copies the optional config keys into static Api fields and each
     * trader_post_ad URL into sys_list. get_material is deliberately called only after this
     * finishes, because get_material builds the pager only when sys_list is already non-empty.
     */
    private void getSys_pic() {
        Http_Request.post_Data("user", "sysinfo", new Http_Request.Callback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // A failed sysinfo request still continues to the material load, just with an
                // empty sys_list.
                get_material();
            }

            @Override
            public void onResponse(String res) {
                try {
                    JSONObject jsonObject = new JSONObject(res);
                    int code = jsonObject.getInt("code");
                    if (code == 200) {
                        if (jsonObject.has("data")) {
                            JSONObject data = jsonObject.getJSONObject("data");
                            // Api.int_type becomes 1 only when self_type equals "call_money"; a
                            // missing key, an empty value or any other value gives 2.
                            if (data.has("self_type")) {
                                String type = data.getString("self_type");
                                if (!TextUtils.isEmpty(type)) {
                                    if (type.equals("call_money")) {
                                        Api.int_type = 1;
                                    } else {
                                        Api.int_type = 2;
                                    }
                                } else {
                                    Api.int_type = 2;
                                }
                            } else {
                                Api.int_type = 2;
                            }
                            if (data.has("oil_pay")) {
                                Api.oil_pay_way = data.getString("oil_pay");
                            }
                            if (data.has("equity")) {
                                Api.equity = data.getString("equity");
                            }
                            if (data.has("use_gas_limit")) {
                                Api.use_gas_limit = data.getString("use_gas_limit");
                            }
                            if (data.has("kf_phone")) {
                                Api.kf_phone = data.getString("kf_phone");
                            }
                            if (data.has("sys_agreement")) {
                                Api.sys_agreement = data.getString("sys_agreement");
                            }
                            if (data.has("traderAgreement")) {
                                Api.traderAgreement = data.getString("traderAgreement");
                            }
                            if (data.has("trader_post_ad")) {
                                // URLs are appended in server order, so pager page i shows arr[i];
                                // an empty array leaves sys_list unchanged.
                                JSONArray arr = data.getJSONArray("trader_post_ad");
                                if (arr.length() > 0) {
                                    for (int i = 0; i < arr.length(); i++) {
                                        sys_list.add(arr.getString(i));
                                    }
                                }
                            }
                        }
                    } else {
                        // Any non-200 code only shows the server message; the Api fields keep
                        // their previous values.
                        toast(jsonObject.getString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Runs after both success and a JSON parse failure, so the material screen always
                // loads once the sysinfo response arrives.
                get_material();
            }
        });
    }

    /**
     * Creates one New_ShareFrag per poster URL, giving it its position, the picture URL, the QR
     * content and the trader_share flag, and shows the fragments in the pager with a card
     * transition. For example, two URLs give fragments with index 0 and 1.
     */
    private void initFag(List<String> PicList) {
        List<Fragment> FragmentList = new ArrayList<>();
        for (int i = 0; i < PicList.size(); i++) {
            Bundle bundle = new Bundle();
            bundle.putInt("index", i);
            bundle.putString("pic_url", PicList.get(i));
            bundle.putString("url", url);
            bundle.putBoolean("trader_share", true);
            New_ShareFrag frag = new New_ShareFrag();
            frag.setArguments(bundle);
            FragmentList.add(frag);
        }
        // With clipChildren off, pages can draw outside their own bounds, which the card-style
        // transformer relies on to show neighbouring cards.
        ad_viewpage.setClipChildren(false);
        //设置切换动画
        ad_viewpage.setPageTransformer(true, new CardTransformer());
        // The adapter is built on the first call only; later calls just notify the existing
        // adapter.
        if (frag_adapter == null) {
            frag_adapter = new PageAdapter(getSupportFragmentManager(), FragmentList);
            ad_viewpage.setAdapter(frag_adapter);
        } else {
            frag_adapter.notifyDataSetChanged();
        }
        // Only onPageSelected is used: it records the page that sendBroCast later reports.
        ad_viewpage.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                index = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        indicator_line.attachViewPager(ad_viewpage);
    }

    /**
     * Posts trader/materialindex, adding app_id only when the user has one, and lays out the
     * screen from the reply. A non-200 reply or a parse error leaves the views unchanged; the
     * dialog is dismissed in every path.
     */
    private void get_material() {
        showPrograssDialog(instance, getString(R.string.loading));
        HashMap<String, String> map = new HashMap<>();
        if (!TextUtils.isEmpty(userConfig.app_id)) {
            map.put("app_id", userConfig.app_id);
        }
        Http_Request.post_Data("trader", "materialindex", map, new Http_Request.Callback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                dismissProgressDialog();
            }

            @Override
            public void onResponse(String res) {
                try {
                    JSONObject jsonObject = new JSONObject(res);
                    int code = jsonObject.getInt("code");
                    if (code == 200) {
                        JSONObject data = jsonObject.getJSONObject("data");
                        if (data.has("image")) {
                            String image = data.getString("image");
                            // Stored even when empty, so a later uploadmaterial omits the "image"
                            // key in that case.
                            filename_post = image;
                            if (!TextUtils.isEmpty(image)) {
                                rel_msg.setVisibility(View.VISIBLE);
                                if (mhandler != null) {
                                    // The 500 ms delay gives rel_img time to be laid out, since
                                    // Pic_Transformation is sized from rel_img.getWidth(), which
                                    // is 0 before layout.
                                    mhandler.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            Transformation transformation = new Pic_Transformation(rel_img.getWidth());
                                            // RGB_565 uses 2 bytes per pixel instead of 4, halving
                                            // the bitmap memory because the poster needs no
                                            // transparency.
                                            Picasso.with(instance).load(image).placeholder(R.mipmap.img_loading).config(Bitmap.Config.RGB_565).transform(transformation).into(img_pic);
                                        }
                                    }, 500);
                                }
                            } else {
                                rel_msg.setVisibility(View.GONE);
                            }
                        }
                        if (data.has("url")) {
                            pc_url = data.getString("url");
                        }

                        if (data.has("qrcode")) {
                            url = data.getString("qrcode");

                            // An empty QR value hides the code area instead of encoding an empty
                            // string.
                            if (!TextUtils.isEmpty(url)) {
                                getQcode(url);
                                rel_code.setVisibility(View.VISIBLE);
                            } else {
                                rel_code.setVisibility(View.GONE);
                            }
                        }

                        // Placed after the qrcode parse so each fragment receives the current url;
                        // the pager is only built when sysinfo supplied posters.
                        if (sys_list.size() > 0) {
                            initFag(sys_list);
                        }

                        if (data.has("is_sys")) {
                            String sys = data.getString("is_sys");
                            // Only the exact string "1" selects pager mode; any other value
                            // selects the own-picture view. A missing key leaves both visibility
                            // and is_sys as they were.
                            if (!TextUtils.isEmpty(sys) && sys.equals("1")) {
                                is_sys = true;
                                rel_img.setVisibility(View.GONE);
                                rel_viewpage.setVisibility(View.VISIBLE);
                                sys_pic.setText(getString(R.string.pic_po_sj));
                            } else {
                                is_sys = false;
                                rel_img.setVisibility(View.VISIBLE);
                                rel_viewpage.setVisibility(View.GONE);
                                sys_pic.setText(getString(R.string.sys_pic));
                            }
                        }

                    }
                } catch (Exception e) {

                }
                dismissProgressDialog();
            }
        });
    }

    /**
     * Encodes the URL as a 400-pixel QR bitmap and overlays the user icon, or the launcher icon
     * when the user has none. An encoding failure only logs and leaves the QR image unset.
     */
    private void getQcode(String url) {
        try {
            Bitmap qrCodeBitmap = EncodingHandler.createQRCode(url, 400);
            if (qrCodeBitmap != null) {
                img_code.setImageBitmap(qrCodeBitmap);
                if (!TextUtils.isEmpty(userConfig.icon)) {
                    Image_load.loadImg_person(instance, userConfig.icon, img_logo);
                } else {
                    img_logo.setImageResource(R.mipmap.ic_launcher);
                }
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

    /**
     * Click dispatcher for the listeners registered in initView.
     */
    @Override
    public void viewClick(View v) {
        switch (v.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.lin_img:
            case R.id.rel_img:
                selectImg();
                break;
            case R.id.post_pic:
                // In pager mode the share request goes out as a broadcast with the selected page;
                // otherwise the own-picture layout is snapshotted and shared here.
                if (is_sys) {
                    sendBroCast();
                } else {
                    downImg(rel_img);
                }
                break;
            case R.id.sys_pic:
                // Toggling needs system posters; it swaps which panel is visible and reports the
                // new mode to the server ("1" pager, "0" own picture) so the next materialindex
                // reply restores it. is_sys is flipped after the call, which is fine because
                // uploadmaterial does not read it.
                if (sys_list.size() > 0) {
                    if (is_sys) {
                        rel_img.setVisibility(View.VISIBLE);
                        rel_viewpage.setVisibility(View.GONE);
                        sys_pic.setText(getString(R.string.sys_pic));
                        uploadmaterial("0");
                    } else {
                        rel_img.setVisibility(View.GONE);
                        rel_viewpage.setVisibility(View.VISIBLE);
                        sys_pic.setText(getString(R.string.pic_po_sj));
                        uploadmaterial("1");
                    }
                    is_sys = !is_sys;
                } else {
                    toast(getString(R.string.sys_pic_no));
                }
                break;
        }
    }

    /**
     * Sends a broadcast with action "share" carrying the selected page index under "index".
     */
    private void sendBroCast() {
        Intent intent = new Intent();
        intent.setAction("share");
        intent.putExtra("index", index);
        sendBroadcast(intent);
    }

    /**
     * Renders rel_img at its current on-screen size into a bitmap; filling with white first makes
     * transparent areas come out white instead of black in the alpha-less RGB_565 bitmap.
     */
    private void downImg(RelativeLayout rel_img) {
        int w = rel_img.getWidth();
        int h = rel_img.getHeight();
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.RGB_565);
        Canvas c = new Canvas(bitmap);
        c.drawColor(Color.WHITE);
        rel_img.draw(c);

        if (bitmap != null) {
            down_img(bitmap);
        }
    }

    /**
     * Saves the bitmap to a file, then opens the share panel and calls Util.sendBro with the
     * bitmap and path. The work is posted back with runOnUiThread, so the save runs on the main
     * thread even though a worker thread is started. An empty saved path only dismisses the
     * dialog.
     */
    private void down_img(final Bitmap myBitmap) {
        showPrograssDialog(instance, getString(R.string.loading));
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (myBitmap != null) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                String pic_url = TUtils.save_user_icon(myBitmap, "JPG_Share_pos.png");
                                if (!TextUtils.isEmpty(pic_url)) {
                                    dismissProgressDialog();
                                    showShare(pic_url);
                                    Util.sendBro(instance, myBitmap, pic_url);
                                } else {
                                    dismissProgressDialog();
                                }
                            }
                        });
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * Opens the ShareSDK one-key share panel with the app name as title and the saved image. For
     * QQ and QZone, text, title and title URL are cleared so only the image is sent; other
     * platforms keep the default title plus image.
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
                    // 设置分享内容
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
        // 启动分享GUI
        oks.setSite("test");
        oks.show(instance);
    }

    /**
     * 选择图片
     */
    private void selectImg() {
        // Shows a choice dialog from the camer_item array: item 0 opens the gallery, item 1 opens
        // the camera, and any other choice does nothing.
        MMAlert.showAlert(instance, "", getResources().getStringArray(R.array.camer_item),
                null, new MMAlert.OnAlertSelectId() {
                    @Override
                    public void onClick(int whichButton) {
                        switch (whichButton) {
                            case 0:
                                getImageFromGallery();
                                break;
                            case 1:
                                getImageFromCamera();
                                break;
                            default:
                                break;
                        }
                    }
                });
    }

    /**
     * 从相册获取
     */
    protected void getImageFromGallery() {
        try {
            // Picks any image type; the result comes back under GETICON_LOCAL, and a start failure
            // shows a toast.
            Intent intent = new Intent(Intent.ACTION_PICK);
            intent.setType("image/*");
            startActivityForResult(intent, GETICON_LOCAL);
        } catch (Exception e) {
            Toast.makeText(instance, "调用相册失败", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 拍照获取
     */
    protected void getImageFromCamera() {
        try {
            // The output file is created first and its path kept in fileName, so doChoose can fall
            // back to it if the camera returns no URI.
            fileName = PhotoBitmapUtils.getPhotoFileName(instance);
            File file = new File(fileName);
            if (!file.exists()) {
                try {
                    file.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            Uri imageUri;
            if (Build.VERSION.SDK_INT < 24) {
                imageUri = Uri.fromFile(file);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
            } else {
                imageUri = FileProvider.getUriForFile(instance, getResources().getString(R.string.app_packe_name_phone) + ".fileprovider", file);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);  //添加这一句表示对目标应用临时授权该Uri所代表的文件
            }

            startActivityForResult(intent, GETICON_CAMERA);
        } catch (Exception e) {
            Toast.makeText(instance, "调用相机失败", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only successful results are handled: camera and gallery picks go to doChoose, and 102 is
        // the cropper returning the cropped file path.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case GETICON_CAMERA:
                    doChoose(false, data);
                    break;
                case GETICON_LOCAL:
                    doChoose(true, data);
                    break;
                case 102:
                    new_logo_url = data.getStringExtra("logo_url");
                    if (!TextUtils.isEmpty(new_logo_url)) {
                        if (mhandler != null) {
                            // The preview is delayed so rel_img has a width for the
                            // transformation; the upload starts at once without waiting for the
                            // preview.
                            mhandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    rel_msg.setVisibility(View.VISIBLE);
                                    Transformation transformation = new Pic_Transformation(rel_img.getWidth());
                                    Picasso.with(instance).load("file://" + new_logo_url).placeholder(R.mipmap.img_loading).config(Bitmap.Config.RGB_565).transform(transformation).into(img_pic);
                                }
                            }, 500);
                        }
                        post_img();
                    }
                    break;
            }
        }
        // The superclass always receives the result, whatever the request code or outcome.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 选择之后的处理
     */
    private void doChoose(boolean fromGallery, Intent data) {
        // Gallery results and camera results that include a URI are both resolved from that URI.
        // Otherwise the photo is read from the saved fileName. Each route corrects the photo's
        // rotation and opens the cropper with request 102.
        if (fromGallery) {
            originalImage(data);
        } else if (data != null && data.getData() != null) {
            originalImage(data);
        } else {
            if (!TextUtils.isEmpty(fileName)) {
                String filepath = PhotoBitmapUtils.amendRotatePhoto(fileName, instance);
                startActivityForResult(new Intent(instance, New_Cropper_Activity.class).putExtra("img_url", filepath), 102);
            }
        }
    }

    /**
     * 处理原图
     */
    private void originalImage(Intent data) {
        // A URI with an authority is a content URI, so its file path is read from the MediaStore
        // DATA column. A URI without one is treated as a file URI and its path is used directly.
        Uri uri = data.getData(); //得到uri，后面就是将uri转化成file的过程。
        if (!TextUtils.isEmpty(uri.getAuthority())) {
            Cursor cursor = getContentResolver().query(uri,
                    new String[]{MediaStore.Images.Media.DATA}, null, null, null);
            if (null == cursor) {
                return;
            }
            int column = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
            // The path is null when the cursor has no rows or the DATA column is absent, and the
            // empty-path check then skips the cropper.
            String path = cursor.moveToFirst() && column >= 0 ? cursor.getString(column) : null;
            cursor.close();
            if (!TextUtils.isEmpty(path)) {
                String filepath = PhotoBitmapUtils.amendRotatePhoto(path, instance);
                startActivityForResult(new Intent(instance, New_Cropper_Activity.class).putExtra("img_url", filepath), 102);
            }
        } else {
            String path = uri.getPath();
            if (!TextUtils.isEmpty(path)) {
                String filepath = PhotoBitmapUtils.amendRotatePhoto(path, instance);
                startActivityForResult(new Intent(instance, New_Cropper_Activity.class).putExtra("img_url", filepath), 102);
            }
        }
    }


    /**
     * Uploads the cropped image as a multipart form and, on success, stores the returned server
     * filename and records the own-picture mode. A missing path shows pic_no and returns before
     * any request.
     */
    private void post_img() {
        if (TextUtils.isEmpty(new_logo_url)) {
            toast(getString(R.string.pic_no));
            return;
        }
        showPrograssDialog(instance, getString(R.string.loading));
        final File file = new File(new_logo_url);
        if (!file.exists()) {
            Toast.makeText(instance, "文件不存在，请修改文件路径", Toast.LENGTH_SHORT).show();
            return;
        }
        Map<String, String> param = new HashMap<String, String>();
        // The sign value is the Des3 encoding of the upload,up route pair joined with
        // Configure.sign_key.
        param.put("sign", Des3.encode("upload,up," + Configure.sign_key));
        param.put("type", "2");
        param.put("user_id", userConfig.uid);
        param.put("exchange_gold", "true");
        param.put("mobile_globle_model", "android");
        param.put("is_free_display", "1");

        String name = file.getName();
        // Posts to the upload/up route under Api.BIZ, with the file sent under the form field
        // "file".
        PostFormBuilder builder = OkHttpUtils.post()
                .url(Api.BIZ + "upload/up");
        builder.params(param).addFile("file", name, file).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                dismissProgressDialog();
                toast("上传失败");
            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    dismissProgressDialog();
                    JSONObject jsonObject = new JSONObject(response);
                    int code = jsonObject.getInt("code");
                    // The server message is shown for every reply, including a failure code.
                    toast(jsonObject.getString("msg"));
                    if (code == 200) {
                        JSONObject data = jsonObject.getJSONObject("data");
                        if (data != null && data.has("filename")) {
                            // The new server filename replaces filename_post, and
                            // uploadmaterial("0") then saves it as the own-picture poster.
                            filename_post = data.getString("filename");
                            if (!TextUtils.isEmpty(filename_post)) {
                                uploadmaterial("0");
                            }
                        }
                    }
                } catch (Exception e) {

                }

            }
        });
    }

    /**
     * Posts trader/uploadmaterial with the current image name and link, each only when non-empty,
     * plus the given is_sys mode. The reply's message is toasted and the dialog is dismissed on
     * success, error or parse failure.
     */
    private void uploadmaterial(String code) {
        showPrograssDialog(instance, getString(R.string.loading));
        HashMap<String, String> map = new HashMap<>();
        if (!TextUtils.isEmpty(filename_post)) {
            map.put("image", filename_post);
        }
        if (!TextUtils.isEmpty(pc_url)) {
            map.put("url", pc_url);
        }
        map.put("is_sys", code);
        Http_Request.post_Data("trader", "uploadmaterial", map, new Http_Request.Callback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                dismissProgressDialog();
            }

            @Override
            public void onResponse(String res) {
                try {
                    JSONObject jsonObject = new JSONObject(res);
                    toast(jsonObject.getString("msg"));
                } catch (Exception e) {

                }
                dismissProgressDialog();
            }
        });
    }

}
