/*
 * Shows the signed-in user's profile (phone, nickname and avatar) and lets the user change the
 * nickname or the avatar. Values come from the shared UserConfig singleton, and edits are written
 * back into it. A new avatar comes from the gallery or the camera. The chosen file is
 * rotation-corrected by PhotoBitmapUtils and sent to Cropper_Activity, and the cropped path that
 * comes back is stored and shown. Nickname editing is handed to SelectNameActivity. Results from
 * these screens are told apart by request code in onActivityResult.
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
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.squareup.picasso.Picasso;
import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.base.BaseActivity;
import com.zennoria.yzjapplication.bean.UserConfig;
import com.zennoria.yzjapplication.picasso.PicassoNewsRoundTransform;
import com.zennoria.yzjapplication.tools.MMAlert;
import com.zennoria.yzjapplication.tools.PhotoBitmapUtils;

import java.io.File;
import java.io.IOException;

public class UserMsgActivity extends BaseActivity {

    /**
     * Self reference, assigned only in getLayoutId; every Picasso call, dialog and intent below
     * uses it, so they rely on that call having run first.
     */
    private UserMsgActivity instance;

    @Override
    protected int getLayoutId() {
        instance = this;
        return R.layout.selceticon;
    }

    private UserConfig userConfig;
    private ImageView img_circle;
    private PicassoNewsRoundTransform transform;
    private TextView tx_nickname;

    /**
     * Last cropped-avatar path returned by Cropper_Activity under request code 102; empty or
     * missing results leave it unchanged in UserConfig.
     */
    private String new_logo_url;

    @Override
    protected void initView() {
        userConfig = UserConfig.instance();
        transform = new PicassoNewsRoundTransform();

        ImageView img_back = (ImageView) find_ViewById(R.id.img_back);
        img_back.setOnClickListener(this);

        img_circle = (ImageView) find_ViewById(R.id.img_circle);
        tx_nickname = (TextView) find_ViewById(R.id.tx_nickname);

        RelativeLayout rel_icon = (RelativeLayout) find_ViewById(R.id.rel_icon);
        RelativeLayout rel_name = (RelativeLayout) find_ViewById(R.id.rel_name);
        rel_icon.setOnClickListener(this);
        rel_name.setOnClickListener(this);

        TextView tx_phone = (TextView) find_ViewById(R.id.tx_phone);
        tx_phone.setText(userConfig.phone);
        tx_nickname.setText(userConfig.nickname);

        // An empty or null icon leaves the image view with its layout default. A value without an
        // "http" prefix is treated as a local file path.
        if (!TextUtils.isEmpty(userConfig.icon))
        {
            if (!userConfig.icon.startsWith("http"))
            {
                Picasso.with(instance).load("file://"+userConfig.icon).
                        resize(300, 300).
                        config(Bitmap.Config.RGB_565).
                        transform(transform).
                        into(img_circle);
            }else
            {
                // Remote URLs are also centre-cropped to fill the 300x300 box; local files are
                // only resized.
                Picasso.with(instance).load(userConfig.icon).
                        config(Bitmap.Config.RGB_565).
                        resize(300, 300).centerCrop().
                        transform(transform)
                        .into(img_circle);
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
        int id = v.getId();
        switch (id)
        {
            case R.id.img_back :
                finish();
                break;
            case R.id.rel_icon :
                 selectImg();
                break;
            case R.id.rel_name :
                // Request code 101 ties the nickname screen's result to the matching case in
                // onActivityResult.
                startActivityForResult(new Intent(instance, SelectNameActivity.class),101);
                break;
        }
    }

    private void selectImg() {
        // Choice index 0 is the gallery and index 1 is the camera; any other index does nothing.
        MMAlert.showAlert(instance, "", getResources().getStringArray(R.array.camer_item), null, new MMAlert.OnAlertSelectId() {
            @Override
            public void onClick(int whichButton) {
                switch (whichButton) {
                    case 0: getImageFromGallery();
                        break;
                    case 1: getImageFromCamera();
                        break;
                }
            }
        });
    }

    /**
     * Request codes for the two image sources. They must stay distinct from 101 and 102, which
     * onActivityResult also handles.
     */
    private static final int GETICON_CAMERA = 1;//相機
    private static final int GETICON_LOCAL = 3;//本地畫廊

    /**
     * 從相冊獲取
     */
    protected void getImageFromGallery() {
        try
        {
            Intent intent = new Intent(Intent.ACTION_PICK);
            intent.setType("image/*");
            startActivityForResult(intent,GETICON_LOCAL);
        }catch (Exception e)
        {
            Toast.makeText(instance, "调用相册失败",Toast.LENGTH_SHORT).show();
        }
    }

    // 從相機獲取
    protected void getImageFromCamera() {
        try {
            // The output path is kept in the field because the camera may return no data intent,
            // and doChoose then falls back to this file.
            fileName = PhotoBitmapUtils.getPhotoFileName(instance);
            Uri imageUri;
            File file = new File(fileName);
            // If creating the file throws, the error is only printed and the camera is still
            // launched with that path.
            if (!file.exists()) {
                try {
                    file.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            if (Build.VERSION.SDK_INT < 24) {
                imageUri = Uri.fromFile(file);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
            } else {
                imageUri = FileProvider.getUriForFile(
                        instance, getResources().getString(R.string.app_packe_name_phone)+".fileprovider", file);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            }
            startActivityForResult(intent, GETICON_CAMERA); // 启动拍照activity
        }catch (Exception e)
        {
            Toast.makeText(instance, "调用相机失败",Toast.LENGTH_SHORT).show();
        }

    }
    /**
     * Camera output path shared between getImageFromCamera and doChoose; it is set only when the
     * camera is launched.
     */
    private String fileName;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed results skip every case, but super is still called below.
        if(resultCode == Activity.RESULT_OK){//响应成功
            switch (requestCode){
                case GETICON_CAMERA:
                    doChoose(false,data);
                    break;
                case GETICON_LOCAL://指的是调用相冊
                    doChoose(true,data);
                    break;
                case 101:
                    // Only a non-empty nickname replaces the shown text and the UserConfig value.
                    String nickname = data.getStringExtra("nickname");
                    if (!TextUtils.isEmpty(nickname))
                    {
                        tx_nickname.setText(nickname);
                        userConfig.nickname = nickname;
                    }
                    break;
                case 102 :
                    // Cropper result: the path is stored as the new icon and shown with the same
                    // local-file load options used in initView.
                    new_logo_url = data.getStringExtra("logo_url");
                    if (!TextUtils.isEmpty(new_logo_url))
                    {
                        userConfig.icon = new_logo_url;
                        Picasso.with(instance).load("file://"+new_logo_url).
                                resize(300, 300).
                                config(Bitmap.Config.RGB_565).
                                transform(transform).
                                into(img_circle);
                    }
                    break;

            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * fromGallery is true for gallery results, which always go through the returned URI. Camera results use
     * the URI only when data is non-null; otherwise they use fileName.
     */
    private void doChoose(boolean fromGallery,Intent data) {

        if (fromGallery)
        {
            originalImage(data);
        }else
        {
            // Some camera apps return a URI in the data intent; when they do, it is resolved the
            // same way as a gallery pick.
            if (data != null && data.getData() != null)
            {
                originalImage(data);
            }else
            {
                // Without a URI, the file written at fileName is used. It is rotation-corrected,
                // then cropped under request code 102.
                if (!TextUtils.isEmpty(fileName))
                {
                    String filepath = PhotoBitmapUtils.amendRotatePhoto(fileName, instance);
                    startActivityForResult(new Intent(instance, Cropper_Activity.class).putExtra("img_url", filepath),102);
                }
            }
        }
    }

    private void originalImage(Intent data)
    {
        Uri uri = data.getData();

        if (!TextUtils.isEmpty(uri.getAuthority()) ) {
            //查詢選擇圖片
            Cursor cursor = getContentResolver().query(
                    uri,
                    new String[] { MediaStore.Images.Media.DATA },
                    null,
                    null,
                    null);
            //返回 沒找到選擇圖片
            if (null == cursor) {
                // No cursor means the provider could not answer; the pick is dropped silently.
                return;
            }
            String path = null;
            int index = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
            // Only the first row is read, and a missing DATA column (index -1) leaves path null so
            // nothing is cropped.
            if (cursor.moveToFirst() && index >= 0) {
                path = cursor.getString(index);
            }
            // The cursor is closed before the crop screen is started, whether or not a path was
            // found.
            cursor.close();
            if (!TextUtils.isEmpty(path))
            {
                String filepath = PhotoBitmapUtils.amendRotatePhoto(path, instance);
                startActivityForResult(new Intent(instance, Cropper_Activity.class).putExtra("img_url", filepath),102);
            }
        }else
        {
            String path = uri.getPath();
            if (!TextUtils.isEmpty(path))
            {
                String filepath = PhotoBitmapUtils.amendRotatePhoto(path, instance);
                startActivityForResult(new Intent(instance, Cropper_Activity.class).putExtra("img_url", filepath),102);
            }
        }
    }

}
