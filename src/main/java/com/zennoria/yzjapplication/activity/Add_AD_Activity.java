/*
 * Creates or edits an ad image with a click-through link. The image comes from the gallery or
 * camera and goes through New_Cropper_Activity (request 102); the cropped file's path is kept in
 * new_logo_url and previewed. On confirm, a new image is first uploaded to upload/up. The filename
 * from that reply is then sent to agent/addadv with the slot position for a new ad, or to
 * agent/editadv with the ad id when editing. Editing without picking a new image skips the upload
 * and resubmits the ad's existing picture.
 */
package com.zennoria.yzjapplication.activity;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.squareup.picasso.Picasso;
import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.base.BaseActivity;
import com.zennoria.yzjapplication.bean.Configure;
import com.zennoria.yzjapplication.bean.SJ_Ad_Bean;
import com.zennoria.yzjapplication.bean.UserConfig;
import com.zennoria.yzjapplication.net_http.Api;
import com.zennoria.yzjapplication.net_http.Image_load;
import com.zennoria.yzjapplication.tools.Des3;
import com.zennoria.yzjapplication.tools.MMAlert;
import com.zennoria.yzjapplication.tools.PhotoBitmapUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONObject;

/**
 * 配置广告
 */
public class Add_AD_Activity extends BaseActivity {

    private Add_AD_Activity instance;
    private ImageView img_back;
    private ImageView icon;
    private String url;
    private TextView tx_title;
    private TextView add_ad_ok;
    private EditText edit_url;
    /**
     * Slot sent to agent/addadv; it is used only for new ads.
     */
    private String position;

    /**
     * Id of the ad being edited, sent as "id" to agent/editadv. Both edit branches of the confirm
     * button require it.
     */
    private String edit_position;
    private String edit_pic_link;
    /**
     * Existing picture of the edited ad, resubmitted unchanged when no new image was picked.
     */
    private String edit_pic;
    private UserConfig userConfig;
    private boolean isEdit;
    /**
     * Request codes for the camera and the gallery; the cropper's result uses the literal 102 in
     * onActivityResult.
     */
    private static final int GETICON_CAMERA = 1;  //拍照
    private static final int GETICON_LOCAL = 3; //向相册要图片
    /**
     * Path of the file the camera writes into. doChoose falls back to it when the camera returns
     * no Uri.
     */
    private String fileName;
    /**
     * Local path of the cropped image, set only by a 102 result. A non-empty value is what makes
     * the confirm button upload.
     */
    private String new_logo_url;
    private SJ_Ad_Bean.DataBean.AgentCallAdBean adBean;

    @Override
    protected int getLayoutId() {
        instance = this;
        userConfig = UserConfig.instance();
        return R.layout.add_ad_act;
    }

    @Override
    protected void initView() {
        Intent intent = getIntent();
        if (null != intent) {
            position = intent.getStringExtra("position");
            // Ad being edited; when it is absent, the edit_* fields stay null.
            adBean = (SJ_Ad_Bean.DataBean.AgentCallAdBean) intent.getSerializableExtra("Ad_Bean");
            isEdit = intent.getBooleanExtra("isEdit", false);
            if (adBean != null) {
                edit_position = adBean.getId();
                edit_pic = adBean.getPic1();
                edit_pic_link = adBean.getPic1_url();
            }
        }

        img_back = (ImageView) findViewById(R.id.img_back);
        img_back.setOnClickListener(this);
        icon = (ImageView) findViewById(R.id.icon);
        icon.setOnClickListener(this);
        tx_title = (TextView) findViewById(R.id.tx_title);
        edit_url = (EditText) findViewById(R.id.edit_url);
        // Prefills the link field with the scheme. Edit mode overwrites it with the saved link
        // when there is one.
        edit_url.setText("http://");
        add_ad_ok = (TextView) findViewById(R.id.add_ad_ok);
        add_ad_ok.setOnClickListener(this);

        if (isEdit) {
            // In edit mode the current picture stays shown until a new one is cropped.
            Image_load.loadImg_fit(instance, edit_pic, icon);
            if (!TextUtils.isEmpty(edit_pic_link)) {
                edit_url.setText(edit_pic_link);
            } else {
                edit_url.setText("http://");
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
            case R.id.icon:
                //选择图片
                selectImg();
                break;
            case R.id.add_ad_ok:
                // Stored in the field because editdata and postData may run later from the upload
                // callback and read it there.
                url = edit_url.getText().toString().trim();
                // In edit mode, a new image plus an id uploads and then edits, while an id alone
                // edits with the old picture. A new ad needs both a cropped image and a position.
                // Any other combination does nothing and shows no message.
                if (isEdit) {
                    if (!TextUtils.isEmpty(new_logo_url) && !TextUtils.isEmpty(edit_position)) {
                        post_img();
                    } else if (!TextUtils.isEmpty(edit_position)) {
                        editdata(edit_pic);
                    }
                } else {
                    if (!TextUtils.isEmpty(new_logo_url) && !TextUtils.isEmpty(position)) {
                        //上传图片
                        post_img();
                    }
                }
                break;
        }
    }

    /**
     * 上传图片
     */
    private void post_img() {
        // The dialog goes up before the file check, so the missing-file path has to dismiss it
        // before returning.
        showPrograssDialog(instance, getString(R.string.loading));
        File file = new File(new_logo_url);
        if (!file.exists()) {
            dismissProgressDialog();
            Toast.makeText(instance, "文件不存在，请修改文件路径", Toast.LENGTH_SHORT).show();
            return;
        }
        Map<String, String> param = new HashMap<String, String>();
        /**
         * sign	请求接口验证码
         type	上传图片类型
         user_id	用户ID
         */
        param.put("sign", Des3.encode("upload,up," + Configure.sign_key));
        // Form fields sent with the multipart upload. sign is the Des3 encoding of the endpoint
        // name joined with Configure.sign_key, the same pattern the ad requests use.
        param.put("type", "2");
        param.put("user_id", userConfig.uid);
        param.put("exchange_gold", "true");
        param.put("mobile_globle_model", "android");
        param.put("is_free_display", "1");
        String name = file.getName();
        // Posts the file as the multipart part "file", under its own name, alongside the form
        // fields.
        OkHttpUtils.post().url(Api.BIZ + "upload/up").params(param)
                .addFile("file", name, file)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        dismissProgressDialog();
                        toast("上传失败");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            // Dismissed before parsing, so a malformed reply, whose exception is
                            // swallowed below, cannot leave the dialog showing. The next request
                            // shows its own dialog.
                            dismissProgressDialog();
                            JSONObject jsonObject = new JSONObject(response);
                            int code = jsonObject.getInt("code");
                            // The server message is shown for every parsed reply, whether or not
                            // it succeeded.
                            toast(jsonObject.getString("msg"));
                            // Only code 200 with a non-empty data.filename continues. That server
                            // filename, not the local path, is what the ad requests send as pic.
                            if (code == 200) {
                                JSONObject data = jsonObject.getJSONObject("data");
                                if (data != null && data.has("filename")) {
                                    String filename = data.getString("filename");
                                    if (!TextUtils.isEmpty(filename)) {
                                        if (isEdit) {
                                            editdata(filename);
                                        } else {
                                            postData(filename);
                                        }
                                    }
                                }
                            }
                        } catch (Exception e) {
                        }
                    }
                });
    }

    /**
     * 编辑广告
     *
     * @param filename 文件名
     */
    private void editdata(String filename) {
        // An empty or null link falls back to the same prefix the field starts with, so picurl is
        // never empty.
        if (TextUtils.isEmpty(url)) {
            url = "http://";
        }
        showPrograssDialog(instance, getString(R.string.loading));
        // Unlike the upload, this request also carries the user's bearer token in the
        // Authorization header, and it addresses the ad by id.
        OkHttpUtils.post().url(Api.BIZ + "agent/editadv")
                .addParams("sign", Des3.encode("agent,editadv," + Configure.sign_key))
                .addParams("pic", filename)
                .addParams("picurl", url)
                .addParams("id", edit_position)
                .addParams("exchange_gold", "true")
                .addParams("mobile_globle_model", "android")
                .addParams("is_free_display", "1")
                .addParams("user_id", userConfig.uid)
                .addHeader("Authorization", "Bearer " + userConfig.token).build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A network failure only closes the dialog and shows no message.
                        dismissProgressDialog();
                    }

                    @Override
                    public void onResponse(String response, int id) {

                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            toast(jsonObject.getString("msg"));
                        } catch (Exception e) {
                        }
                        // Runs whether or not the reply parsed, so the dialog always closes after
                        // a response.
                        dismissProgressDialog();
                    }
                });
    }

    /**
     * 新增广告
     *
     * @param filename 文件名
     */
    private void postData(String filename) {
        // Same empty-link default as editdata.
        if (TextUtils.isEmpty(url)) {
            url = "http://";
        }
        showPrograssDialog(instance, getString(R.string.loading));
        // Same request shape as editdata, but sent to agent/addadv with position in place of id.
        OkHttpUtils.post().url(Api.BIZ + "agent/addadv")
                .addParams("sign", Des3.encode("agent,addadv," + Configure.sign_key))
                .addParams("pic", filename)
                .addParams("picurl", url)
                .addParams("position", position)
                .addParams("exchange_gold", "true")
                .addParams("mobile_globle_model", "android")
                .addParams("is_free_display", "1")
                .addParams("user_id", userConfig.uid)
                .addHeader("Authorization", "Bearer " + userConfig.token).build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        dismissProgressDialog();
                    }

                    @Override
                    public void onResponse(String response, int id) {

                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            toast(jsonObject.getString("msg"));
                        } catch (Exception e) {
                        }
                        dismissProgressDialog();
                    }
                });
    }

    /**
     * 选择图片
     */
    private void selectImg() {
        // Index 0 opens the gallery and 1 the camera, matching the order of R.array.camer_item;
        // any other index is ignored.
        MMAlert.showAlert(instance, "", getResources().getStringArray(R.array.camer_item), null, new MMAlert.OnAlertSelectId() {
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
     * 相册获取图片
     */
    protected void getImageFromGallery() {
        try {
            Intent intent = new Intent(Intent.ACTION_PICK);
            intent.setType("image/*");
            // The picked image comes back through onActivityResult with GETICON_LOCAL.
            startActivityForResult(intent, GETICON_LOCAL);
        } catch (Exception e) {
            Toast.makeText(instance, "调用相册失败", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * 相机获取图片
     */
    protected void getImageFromCamera() {
        try {
            // The path is kept in fileName so doChoose can still find the photo when the result
            // carries no Uri.
            fileName = PhotoBitmapUtils.getPhotoFileName(instance);
            File file = new File(fileName);
            // Creates an empty file for the camera to write into. A failure here is only logged,
            // and the camera still starts.
            if (!file.exists()) {
                try {
                    file.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            Uri imageUri;
            if (android.os.Build.VERSION.SDK_INT < 24) {
                imageUri = Uri.fromFile(file);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
            } else {
                imageUri = FileProvider.getUriForFile(instance, getResources().getString(R.string.app_packe_name_phone) + ".fileprovider", file);
                // "output" is the value of MediaStore.EXTRA_OUTPUT.
                intent.putExtra("output", imageUri);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            }
            startActivityForResult(intent, GETICON_CAMERA);
        } catch (Exception e) {
            Toast.makeText(instance, "调用相机失败", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed returns are ignored, leaving new_logo_url and the preview as they
        // were.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case GETICON_CAMERA: // 调用相机拍摄回调
                    doChoose(false, data);
                    break;
                case GETICON_LOCAL: // 调用系统相册回调
                    doChoose(true, data);
                    break;
                case 102:
                     /*logo的url地址*/
                    new_logo_url = data.getStringExtra("logo_url");
                    if (!TextUtils.isEmpty(new_logo_url)) {
                        // Previews the local file at 500 by 300, center-cropped. RGB_565 uses two
                        // bytes per pixel instead of four.
                        Picasso.with(instance)
                                .load("file://" + new_logo_url)
                                .resize(500, 300)
                                .centerCrop()
                                .config(Bitmap.Config.RGB_565)
                                .into(icon);
                    }
                    break;
                default:
                    break;
            }
        }
        // The superclass still receives every result, whether or not it was handled here.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * fromGallery is true for the gallery. Gallery results are read from data directly, while camera results
     * fall back to the saved fileName when data or its Uri is null.
     */
    private void doChoose(boolean fromGallery, Intent data) {
        String filepath;
        if(fromGallery){
            originalImage(data);
        }else{
            if (null != data && null != data.getData()) {
                originalImage(data);
            } else {
                // With no Uri and no saved path, nothing happens and no cropper is started.
                if (!TextUtils.isEmpty(fileName)) {
                    // 拍照返回data为空时使用拍照前生成的文件路径
                    filepath = PhotoBitmapUtils.amendRotatePhoto(fileName, instance);
                    startActivityForResult(new Intent(instance, New_Cropper_Activity.class).putExtra("img_url", filepath), 102);
                }
            }
        }
    }

    private void originalImage(Intent data) {
        Uri uri = data.getData();
        String filepath;
        // A Uri with an authority, such as a content Uri, is resolved to a file path through the
        // MediaStore DATA column. A Uri without one is treated as a file Uri, and its path is used
        // as is.
        if (!TextUtils.isEmpty(uri.getAuthority())) {
            Cursor cursor = getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
            // A null cursor, an empty cursor or a missing column all end without starting the
            // cropper.
            if (null == cursor) {
                return;
            }
            int index = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
            String path = cursor.moveToFirst() && index >= 0 ? cursor.getString(index) : null;
            cursor.close();
            if (!TextUtils.isEmpty(path)) {
                // The path returned by amendRotatePhoto is what the cropper opens, and its 102
                // result sets new_logo_url.
                filepath = PhotoBitmapUtils.amendRotatePhoto(path, instance);
                startActivityForResult(new Intent(instance, New_Cropper_Activity.class).putExtra("img_url", filepath), 102);
            }
        } else {
            String path = uri.getPath();
            if (!TextUtils.isEmpty(path)) {
                filepath = PhotoBitmapUtils.amendRotatePhoto(path, instance);
                startActivityForResult(new Intent(instance, New_Cropper_Activity.class).putExtra("img_url", filepath), 102);
            }
        }
    }
}
