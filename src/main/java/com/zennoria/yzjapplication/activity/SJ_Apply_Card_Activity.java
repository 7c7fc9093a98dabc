/*
 * Collects a merchant applicant's name, phone and four document photos, uploads each photo and
 * then submits the application. Tapping a photo slot records `type` and `show_img`, and
 * `selectImg` offers the gallery or the camera. The result passes through
 * `doChoose`/`originalImage` to a file path, which is rotation-corrected and sent to
 * `New_Cropper_Activity` under request 102. The cropped image is shown in the slot and uploaded by
 * `post_img`, and `getData_pic` stores the returned filename by `type`. `type` and `show_img` are
 * read when the asynchronous results arrive, so the most recently tapped slot receives them.
 */
package com.zennoria.yzjapplication.activity;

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
import com.zennoria.yzjapplication.bean.SJ_Apply_Bean;
import com.zennoria.yzjapplication.bean.UserConfig;
import com.zennoria.yzjapplication.net_http.Api;
import com.zennoria.yzjapplication.net_http.Http_Request;
import com.zennoria.yzjapplication.net_http.Image_load;
import com.zennoria.yzjapplication.tools.Des3;
import com.zennoria.yzjapplication.tools.MMAlert;
import com.zennoria.yzjapplication.tools.PhotoBitmapUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class SJ_Apply_Card_Activity extends BaseActivity {

    /**
     * Request codes for `startActivityForResult`; the crop screen uses the literal 102, so these
     * values must stay different from it.
     */
    private static final int GETICON_CAMERA = 1;
    private static final int GETICON_LOCAL = 3;
    private ImageView img_card_1;
    private ImageView img_card_2;
    private ImageView img_card_3;
    private ImageView img_card_4;
    private ImageView show_img;
    /**
     * Alias of this, used as the Context inside anonymous callbacks.
     */
    private SJ_Apply_Card_Activity instance;
    private EditText edit_name;
    private EditText edit_phone;
    private UserConfig userConfig;
    /**
     * Absolute path of the file the camera writes to. It is set before the camera intent starts so
     * that `doChoose` can fall back to it when the camera returns no data Uri.
     */
    private String fileName;
    /**
     * Local path of the cropped image, taken from the "logo_url" extra; `post_img` uploads this
     * file.
     */
    private String new_logo_url;
    private int type;//上传图片关联 1手持照；2正面照，3反面照；4营业执照
    private SJ_Apply_Bean sj_bean;
    /**
     * Server-side filenames of the four documents. They come from an existing application in
     * `resView` or from upload responses, and all four must be non-empty before submit is allowed.
     */
    private String card_hand;
    private String card_front;
    private String card_back;
    private String license;

    @Override
    protected int getLayoutId() {
        // Both fields are set here, and later methods rely on them being non-null.
        instance = this;
        userConfig = UserConfig.instance();
        return R.layout.sj_apply_card;
    }

    @Override
    protected void initView() {
        Intent intent = getIntent();
        if (intent != null) {
            // This may stay null when the screen opens without an existing application; the form
            // then starts empty.
            sj_bean = (SJ_Apply_Bean) intent.getSerializableExtra("SJ_Bean");
        }
        ImageView img_back = (ImageView) find_ViewById(R.id.img_back);
        img_back.setOnClickListener(this);
        img_card_1 = (ImageView) find_ViewById(R.id.img_card_1);
        img_card_2 = (ImageView) find_ViewById(R.id.img_card_2);
        img_card_3 = (ImageView) find_ViewById(R.id.img_card_3);
        img_card_4 = (ImageView) find_ViewById(R.id.img_card_4);
        img_card_1.setOnClickListener(this);
        img_card_2.setOnClickListener(this);
        img_card_3.setOnClickListener(this);
        img_card_4.setOnClickListener(this);

        TextView tx_Post_allMsg = (TextView) find_ViewById(R.id.tx_Post_allMsg);
        tx_Post_allMsg.setOnClickListener(this);
        edit_name = (EditText) find_ViewById(R.id.edit_name);
        edit_phone = (EditText) find_ViewById(R.id.edit_phone);

        if (sj_bean != null) {
            resView(sj_bean);
        }
    }

    /**
     * Pre-fills the form from an earlier application, so it can be resubmitted without uploading
     * every photo again. The stored filenames are kept unchanged and also passed to `Image_load`
     * for display.
     */
    private void resView(SJ_Apply_Bean sj_bean) {
        SJ_Apply_Bean.DataBean dataBean = sj_bean.getData();
        if (dataBean != null) {
            edit_name.setText(dataBean.getName());
            edit_phone.setText(dataBean.getMobile());
            card_hand = dataBean.getCard_hand();
            card_front = dataBean.getCard_front();
            card_back = dataBean.getCard_back();
            license = dataBean.getLicense();
            Image_load.loadImg(instance, card_hand, img_card_1);

            Image_load.loadImg(instance, card_front, img_card_2);

            Image_load.loadImg(instance, card_back, img_card_3);

            Image_load.loadImg(instance, license, img_card_4);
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
        // Slots 1 to 4 set `type` to 1 to 4 and remember their ImageView, so the later crop result
        // knows which view to draw into.
        switch (v.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.img_card_1:
                type = 1;
                show_img = img_card_1;
                selectImg();
                break;
            case R.id.img_card_2:
                type = 2;
                show_img = img_card_2;
                selectImg();
                break;
            case R.id.img_card_3:
                type = 3;
                show_img = img_card_3;
                selectImg();
                break;
            case R.id.img_card_4:
                type = 4;
                show_img = img_card_4;
                selectImg();
                break;
            case R.id.tx_Post_allMsg:
                String name = edit_name.getText().toString();
                String phone = edit_phone.getText().toString();
                // Checks run in order: name, phone, then all four photos. The first failure shows
                // a toast and stops; only emptiness is checked, not format.
                if (TextUtils.isEmpty(name)) {
                    toast("请输入真实姓名");
                    return;
                }
                if (TextUtils.isEmpty(phone)) {
                    toast("请输入手机号码");
                    return;
                }
                if (TextUtils.isEmpty(card_hand) || TextUtils.isEmpty(card_front)
                        || TextUtils.isEmpty(card_back) || TextUtils.isEmpty(license)) {
                    toast("请上传完整的证件照");
                    return;
                }

                post_Msg(name, phone);


                break;
        }
    }

    /**
     * Posts the text fields and the four stored filenames through `Http_Request.post_Data` under
     * "trader" and "apply".
     */
    private void post_Msg(String name, String phone) {
        showPrograssDialog(instance, getString(R.string.loading));
        HashMap<String, String> map = new HashMap<>();
        map.put("name", name);
        map.put("mobile", phone);
        map.put("license", license);
        map.put("card_hand", card_hand);
        map.put("card_front", card_front);
        map.put("card_back", card_back);

        Http_Request.post_Data("trader", "apply", map, new Http_Request.Callback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // On a network error the dialog closes and no message is shown.
                dismissProgressDialog();
            }

            @Override
            public void onResponse(String res) {
                try {
                    dismissProgressDialog();
                    JSONObject jsonObject = new JSONObject(res);
                    // The "data" string is toasted whatever the code is; only code 200 ends the
                    // screen.
                    toast(jsonObject.getString("data"));
                    if(jsonObject.getInt("code")==200) {
                        // The 500 ms delay lets the toast appear before `finish`. `RESULT_OK`
                        // tells the caller that the application went through.
                        mhandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                setResult(RESULT_OK);
                                finish();
                            }
                        },500);
                    }
                } catch (JSONException e) {
                    // Malformed JSON or a missing key ends up here after the dialog has already
                    // been dismissed.
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 选择图片
     */
    private void selectImg() {
        // Index 0 of `R.array.camer_item` opens the gallery and index 1 opens the camera; any
        // other index does nothing.
        MMAlert.showAlert(instance, "", getResources().getStringArray(R.array.camer_item), null,
                new MMAlert.OnAlertSelectId() {
                    @Override
                    public void onClick(int whichButton) {
                        switch (whichButton) {
                            case 0:
                                //从相册
                                getImageFromGallery();
                                break;
                            case 1:
                                //拍照
                                getImageFromCamera();
                                break;
                        }
                    }
                });
    }

    protected void getImageFromGallery() {
        try {
            Intent intent = new Intent(Intent.ACTION_PICK);
            intent.setType("image/*");
            startActivityForResult(intent, GETICON_LOCAL);
        } catch (Exception e) {
            Toast.makeText(instance, "调用相册失败", Toast.LENGTH_SHORT).show();
        }
    }

    protected void getImageFromCamera() {
        try {
            // The target file is created up front so that the camera app has a path to write to
            // through `EXTRA_OUTPUT`.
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
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                imageUri = Uri.fromFile(file);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
            } else {
                imageUri = FileProvider.getUriForFile(instance, getResources().getString(R.string.app_packe_name_phone)+".fileprovider", file);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            }
            startActivityForResult(intent, GETICON_CAMERA);
        } catch (Exception e) {
            Toast.makeText(instance, "调用相机失败", Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed results skip the switch. `super.onActivityResult` still runs
        // afterwards, except when the crop branch returns early.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case GETICON_CAMERA: {
                    doChoose(false, data);
                }
                break;
                case GETICON_LOCAL: {
                    doChoose(true, data);
                }
                break;
                // Request 102 is the crop screen's result, which carries the cropped file path in
                // "logo_url".
                case 102://裁剪返回
                    new_logo_url = data.getStringExtra("logo_url");
                    if (!TextUtils.isEmpty(new_logo_url)) {
                        if (show_img == null) return;
                        // The RGB_565 config halves memory per pixel compared with ARGB_8888 for
                        // the preview.
                        Picasso.with(instance).load("file://" + new_logo_url)
                                .config(Bitmap.Config.RGB_565)
                                .into(show_img);
                        // The upload starts after the preview is set, so the preview stays visible
                        // even if the upload fails.
                        post_img();
                    }
                    break;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Uploads the cropped file as the multipart part "file" to `Api.BIZ` + "upload/up", with fixed
     * form parameters. The sign value is `Des3.encode` applied to "upload,up," followed by
     * `Configure.sign_key`.
     */
    private void post_img() {
        showPrograssDialog(instance, getString(R.string.loading));
        File file = new File(new_logo_url);
        // The dialog is already showing at this point, so it has to be dismissed before returning.
        if (!file.exists()) {
            dismissProgressDialog();
            Toast.makeText(instance, "文件不存在，请修改文件路径", Toast.LENGTH_SHORT).show();
            return;
        }
        Map<String, String> param = new HashMap<String, String>();
        param.put("sign", Des3.encode("upload,up," + Configure.sign_key));
        param.put("type", "2");
        param.put("user_id", userConfig.uid);
        param.put("exchange_gold", "true");
        param.put("mobile_globle_model", "android");
        param.put("is_free_display", "1");
        String name = file.getName();
        PostFormBuilder postFormBuilder =
                OkHttpUtils.post().url(Api.BIZ + "upload/up");
        postFormBuilder.params(param).addFile("file", name, file)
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
                            dismissProgressDialog();
                            JSONObject jsonObject = new JSONObject(response);
                            // Only code 200 with a non-empty `data.filename` updates state. Any
                            // other response, or a parse error, is dropped silently and the slot's
                            // previous filename is kept.
                            if (jsonObject.getInt("code") == 200) {
                                JSONObject data =
                                        jsonObject.getJSONObject("data");
                                if (data != null && data.has("filename")) {
                                    String filename = data.getString("filename");
                                    if (!TextUtils.isEmpty(filename)) {
                                        getData_pic(filename);
                                    }
                                }
                            }
                        } catch (Exception e) {
                        }
                    }
                });
    }

    /**
     * Routes an uploaded filename into the field chosen by the last tapped slot. Any value other
     * than 1 to 3, including the initial 0, goes to `license`.
     */
    private void getData_pic(String filename) {
        if (type == 1) {
            card_hand = filename;
        } else if (type == 2) {
            card_front = filename;
        } else if (type == 3) {
            card_back = filename;
        } else {
            license = filename;
        }
    }

    /**
     * Gallery results always carry a Uri. A camera app may return a Uri in data, or, once
     * `EXTRA_OUTPUT` was given, no data at all; in that case the pre-created `fileName` is used
     * instead.
     */
    private void doChoose(boolean fromGallery, Intent data) {
        if (fromGallery) {
            originalImage(data);
        } else {
            if (data != null && data.getData() != null) {
                originalImage(data);
            } else {
                if (!TextUtils.isEmpty(fileName)) {
                    // This follows the same path as `originalImage`: rotation is corrected first,
                    // and the returned path is sent to the cropper with request 102.
                    String filepath = PhotoBitmapUtils.amendRotatePhoto(fileName, instance);
                    Intent intent = new Intent(instance, New_Cropper_Activity.class);
                    intent.putExtra("img_url", filepath);
                    startActivityForResult(intent, 102);
                }
            }
        }
    }

    private void originalImage(Intent data) {
        Uri uri = data.getData();
        if (!TextUtils.isEmpty(uri.getAuthority())) {
            // 查询选择图片
            Cursor cursor =
                    getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA},
                            null, null, null);
            // 返回 没选择
            if (cursor == null) {
                return;
            }
            // 光标移动至开头 获取图片路径
            String path = null;
            int columnIndex = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
            // `getColumnIndex` returns -1 when the provider has no DATA column. In that case, or
            // when the cursor is empty, `path` stays null and nothing further happens.
            if (cursor.moveToFirst() && columnIndex != -1) {
                path = cursor.getString(columnIndex);
            }
            // The cursor is closed before the cropper is launched, whether or not a path was
            // found.
            cursor.close();
            if (!TextUtils.isEmpty(path)) {
                String filepath = PhotoBitmapUtils.amendRotatePhoto(path, instance);
                Intent intent = new Intent(instance, New_Cropper_Activity.class);
                intent.putExtra("img_url", filepath);
                startActivityForResult(intent, 102);
            }
        } else {
            // This branch covers Uris without an authority, such as file Uris, whose path is
            // already a filesystem path.
            String path = uri.getPath();
            if (!TextUtils.isEmpty(path)) {
                String filepath = PhotoBitmapUtils.amendRotatePhoto(path, instance);
                Intent intent = new Intent(instance, New_Cropper_Activity.class);
                intent.putExtra("img_url", filepath);
                startActivityForResult(intent, 102);
            }
        }


    }
}
