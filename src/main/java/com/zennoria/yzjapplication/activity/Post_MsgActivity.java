/*
 * Lets a user write a feedback message of up to 300 characters, attach up to four pictures and
 * post it, or dial a support hotline. Picking a picture runs as a chain of activity results: the
 * gallery or camera returns an image, originalImage or doChoose finds its file path and fixes its
 * rotation, and New_Cropper_Activity is started with request code 102. Its "logo_url" result is
 * appended to imgList, which feeds the grid adapter. Sending chooses a multipart post when imgList
 * has entries and a plain form post otherwise. Both posts show the server's "msg" text.
 */
package com.zennoria.yzjapplication.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.adapter.Img_GridviewAdapter;
import com.zennoria.yzjapplication.base.BaseActivity;
import com.zennoria.yzjapplication.bean.Configure;
import com.zennoria.yzjapplication.bean.UserConfig;
import com.zennoria.yzjapplication.custom.MyGridview;
import com.zennoria.yzjapplication.net_http.Api;
import com.zennoria.yzjapplication.tools.Des3;
import com.zennoria.yzjapplication.tools.MMAlert;
import com.zennoria.yzjapplication.tools.PhotoBitmapUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

import org.json.JSONObject;

public class Post_MsgActivity extends BaseActivity {

    private EditText ed_msg;
    private TextView tx_txt_num;
    private MyGridview img_gridview;
    private Post_MsgActivity instance;
    /**
     * Request codes that onActivityResult switches on; 102, used for the cropper, is written
     * inline instead.
     */
    private final static int GETICON_CAMERA = 1;//拍照
    private final static int GETICON_LOCAL = 3;//调用系统相册
    private UserConfig config;
    /**
     * Path of the file the camera is asked to write into. It is kept in a field because doChoose
     * reads it later, when the camera result comes back without a data Uri.
     */
    private String fileName;
    private String new_logo_url;
    private Img_GridviewAdapter adapter;
    /**
     * Local paths of cropped pictures, in the order they were added. Its size caps picking at four
     * and becomes the imgs[i] index when posting.
     */
    private ArrayList<String> imgList = new ArrayList<>();
    private Dialog dialog;

    @Override
    protected int getLayoutId() {
        // getLayoutId runs before initView, so instance and config are already set when the views
        // and adapter are built.
        instance = this;
        config = UserConfig.instance();
        return R.layout.post_msg_lay;
    }

    @Override
    protected void initView() {
        ImageView img_back = (ImageView) find_ViewById(R.id.img_back);
        img_back.setOnClickListener(this);
        ed_msg = (EditText) find_ViewById(R.id.ed_msg);
        tx_txt_num = (TextView) find_ViewById(R.id.tx_txt_num);
        TextView tx_go_post = (TextView) find_ViewById(R.id.tx_go_post);
        tx_go_post.setOnClickListener(this);
        RelativeLayout rel_call = (RelativeLayout) find_ViewById(R.id.rel_call);
        rel_call.setOnClickListener(this);
        img_gridview = (MyGridview) find_ViewById(R.id.img_gridview);
        adapter = new Img_GridviewAdapter(instance);
        img_gridview.setAdapter(adapter);
        img_gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only the cell right after the last picked image opens the picker, and only while
                // fewer than four are held. For example, with two images, tapping position 2 opens
                // it and positions 0 or 1 do nothing. With four images no tap opens it.
                if (imgList.size() < 4 && position == imgList.size()) {
                    selectImg();
                }
            }
        });
        ed_msg.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // The remaining count is only refreshed while the field holds text, so clearing
                // the field leaves the last count on screen.
                String txt = charSequence.toString();
                if (!TextUtils.isEmpty(txt)) {
                    int len = txt.length();
                    // The remaining count is 300 minus the length, floored at 0. For example, 120
                    // characters show 180, and 300 or more show 0.
                    if (len >= 300) {
                        tx_txt_num.setText(getString(R.string.post_msg_num) + "0" + getString(R.string.post_msg_num_tx));
                    } else {
                        tx_txt_num.setText(getString(R.string.post_msg_num) + (300 - len) + getString(R.string.post_msg_num_tx));
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

    }

    private void selectImg() {
        // These values must match the order of entries in R.array.camer_item: the first entry
        // opens the gallery and the second opens the camera.
        final int PHOTO = 0;
        final int CAMERA = 1;
        MMAlert.showAlert(instance, "", this.getResources().getStringArray(R.array.camer_item), null, new MMAlert.OnAlertSelectId() {
            public void onClick(int whichButton) {
                switch (whichButton) {
                    case PHOTO:
                        getImageFromGallery();
                        break;
                    case CAMERA:
                        getImageFromCamera();
                        break;
                    default:
                        break;
                }
            }
        });
    }

    /***
     * 相册
     */
    protected void getImageFromGallery() {
        // If no app handles ACTION_PICK for images, startActivityForResult throws, and the catch
        // turns that into a toast.
        try {
            Intent intent = new Intent(Intent.ACTION_PICK);
            intent.setType("image/*");
            startActivityForResult(intent, GETICON_LOCAL);
        } catch (Exception e) {
            Toast.makeText(instance, "调用相册失败", Toast.LENGTH_SHORT).show();
        }
    }

    /***
     * 相机
     */
    protected void getImageFromCamera() {
        try {
            fileName = PhotoBitmapUtils.getPhotoFileName(instance);
            Uri imageUri = null;
            File file = new File(fileName);
            // The target file is created ahead of time so the Uri handed to the camera points at
            // an existing file. A failure to create it is only printed.
            if (!file.exists()) {
                try {
                    file.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            Intent openCameraIntent = new Intent(
                    MediaStore.ACTION_IMAGE_CAPTURE);

            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                imageUri = Uri.fromFile(file);
                openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
            } else {
                imageUri = FileProvider.getUriForFile(instance, getResources().getString(R.string.app_packe_name_phone) + ".fileprovider", file);
                openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT,
                        imageUri);
                openCameraIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            }
            startActivityForResult(openCameraIntent, GETICON_CAMERA);
        } catch (Exception e) {
            Toast.makeText(instance, "调用相机失败", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed results are ignored. The super call below runs in every case.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case GETICON_CAMERA: {
                    doChoose(false, data);
                    break;
                }
                case GETICON_LOCAL: {
                    doChoose(true, data);
                    break;
                }
                case 102:
                    // Code 102 is New_Cropper_Activity returning the cropped picture's path in
                    // "logo_url". An empty path adds nothing.
                    new_logo_url = data.getStringExtra("logo_url");
                    if (!TextUtils.isEmpty(new_logo_url)) {
                        imgList.add(new_logo_url);
                        if (adapter != null) {
                            adapter.addList(imgList);
                            adapter.notifyDataSetChanged();
                        }

                    }
                    break;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * fromGallery is true for a gallery result. A camera result whose Intent carries a data Uri is read like
     * a gallery pick; without one, the photo written to fileName is used.
     */
    private void doChoose(boolean fromGallery, Intent data) {
        if (fromGallery) {
            originalImage(data);
        } else {
            if (data != null && data.getData() != null) {
                originalImage(data);
            } else if (!TextUtils.isEmpty(fileName)) {
                String filepath = PhotoBitmapUtils.amendRotatePhoto(fileName, instance);
                startActivityForResult(new Intent(instance, New_Cropper_Activity.class).putExtra("img_url", filepath), 102);
            }
        }
    }

    private void originalImage(Intent data) {
        String filepath;
        // A Uri with an authority, such as a content Uri from the gallery, is resolved to a file
        // path through the MediaStore DATA column. A Uri without one is treated as a file Uri and
        // its path is used as is.
        Uri uri = data.getData();
        if (!TextUtils.isEmpty(uri.getAuthority())) {
            Cursor cursor = getContentResolver().query(uri,
                    new String[]{MediaStore.Images.Media.DATA},
                    null, null, null);
            // A null cursor means the provider could not be queried, so the pick is dropped
            // silently.
            if (null == cursor) {
                return;
            }
            // A query with no row or without the DATA column gives no path.
            if (!cursor.moveToFirst() || cursor.getColumnIndex(MediaStore.Images.Media.DATA) < 0) {
                cursor.close();
                return;
            }
            String path = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
            cursor.close();
            if (!TextUtils.isEmpty(path)) {
                // amendRotatePhoto returns the path to hand to the cropper after fixing the
                // picture's rotation. The cropper's answer arrives in onActivityResult under code
                // 102.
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
            case R.id.rel_call:
                // The hotline comes from the shared UserConfig. With no number set, a toast
                // replaces the dialog.
                if (!TextUtils.isEmpty(config.hotline)) {
                    showDialog(instance, config.hotline);
                } else {
                    toast("暂无客服电话");
                }

                break;
            case R.id.tx_go_post:
                String ed_msg_txt = ed_msg.getText().toString();
                // A message is required even when pictures are attached; pictures alone are not
                // sent.
                if (TextUtils.isEmpty(ed_msg_txt)) {
                    toast(getString(R.string.post_txt));
                } else {
                    // The progress dialog is dismissed in onResponse and in onError.
                    showPrograssDialog(instance, getString(R.string.posting));
                    // With at least one picture the multipart overload is used; otherwise the
                    // plain form overload is used. Both send the same text fields.
                    if (imgList.size() > 0) {
                        postData(ed_msg_txt, imgList);
                    } else {
                        postData(ed_msg_txt);
                    }

                }
                break;
        }
    }

    private void postData(String ed_msg_txt, List<String> list) {
        HashMap<String, String> map = new HashMap<>();
        // sign is the Des3 encoding of "feedback,feed," followed by Configure.sign_key. Both
        // postData overloads build it the same way.
        map.put("sign", Des3.encode("feedback,feed," + Configure.sign_key));
        map.put("type", "0");

        map.put("content", ed_msg_txt);
        map.put("user_id", config.uid);
        map.put("exchange_gold", "true");
        map.put("mobile_globle_model", "android");
        map.put("is_free_display", "1");

        PostFormBuilder postFileList = OkHttpUtils.post();
        // Each picture is sent as its own part named imgs[0], imgs[1] and so on, in imgList order.
        // If any path no longer exists, a toast is shown and nothing is sent.
        for (int i = 0; i < list.size(); i++) {
            File file = new File(list.get(i));
            if (!file.exists()) {
                Toast.makeText(instance, "文件不存在，请修改文件路径", Toast.LENGTH_SHORT).show();
                return;
            }
            postFileList.addFile("imgs[" + i + "]", file.getName(), file);
        }
        // The request goes to Api.BIZ plus "feedback/feed" and carries the user's token as a
        // Bearer Authorization header.
        postFileList.url(Api.BIZ + "feedback/feed")
                .params(map)
                .addHeader("Authorization", "Bearer " + config.token)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        dismissProgressDialog();
                        toast("网络异常，提交失败");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            // The dialog is dismissed before parsing, so it closes even when the
                            // response is not JSON or has no "msg". Such errors are swallowed
                            // without a toast.
                            dismissProgressDialog();
                            JSONObject jsonObject = new JSONObject(response);
                            toast(jsonObject.getString("msg"));
                        } catch (Exception e) {

                        }
                    }
                });

    }

    /**
     * Sends the same fields as the multipart overload, added one by one as form parameters, with
     * no file parts.
     */
    private void postData(String ed_msg_txt) {
        OkHttpUtils.post().url(Api.BIZ + "feedback/feed")
                .addParams("user_id", config.uid)
                .addParams("content", ed_msg_txt)
                .addParams("type", "0")
                .addParams("exchange_gold", "true")
                .addParams("mobile_globle_model", "android")
                .addParams("is_free_display", "1")
                .addParams("sign", Des3.encode("feedback,feed," + Configure.sign_key))
                .addHeader("Authorization", "Bearer " + config.token)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                dismissProgressDialog();
                toast("网络异常，提交失败");
            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    dismissProgressDialog();
                    JSONObject jsonObject = new JSONObject(response);
                    toast(jsonObject.getString("msg"));
                } catch (Exception e) {

                }
            }
        });
    }


    public void showDialog(Context context, String msg) {
        //创建对话框布局
        RelativeLayout layout = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.act_dialog, null);
        // The AlertDialog is built once and reused on later taps, but a fresh layout is inflated
        // and its listeners are set again on each call.
        if (dialog == null) {
            dialog = new AlertDialog.Builder(context, R.style.mdialog).create();
        }
        dialog.show();
        dialog.setCanceledOnTouchOutside(true);
        // The custom layout is installed on the window after show(), so it replaces the content
        // the AlertDialog sets up when first shown.
        dialog.getWindow().setContentView(layout);
        Button dialog_cancel = (Button) layout.findViewById(R.id.dialog_cancel);
        dialog_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        Button dialog_ok = (Button) layout.findViewById(R.id.dialog_ok);
        dialog_ok.setText("拨打");
        dialog_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                try {
                    if (!TextUtils.isEmpty(config.hotline)) {
                        // ACTION_DIAL opens the dialer with the number filled in and does not
                        // place the call itself. The hotline is checked again here because it is
                        // read from config at tap time.
                        Intent intent = new Intent(Intent.ACTION_DIAL);
                        Uri data = Uri.parse("tel:" + config.hotline);
                        intent.setData(data);
                        startActivity(intent);
                    } else {
                        toast("暂无客服电话");
                    }

                } catch (Exception e) {

                }

            }
        });
        TextView dialog_text_about = (TextView) layout.findViewById(R.id.dialog_text_about);
        TextView dialog_text = (TextView) layout.findViewById(R.id.dialog_text);
        dialog_text.setText(R.string.call_phone);
        dialog_text_about.setText(msg);
    }

}
