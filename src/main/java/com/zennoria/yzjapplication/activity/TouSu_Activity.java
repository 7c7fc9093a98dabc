/*
 * Handles a complaint/feedback form with message text, a countdown from 300 characters, up to four
 * images and a hotline dial dialog. Images pass through a chain of activity results. A gallery or
 * camera pick resolves to a file path, PhotoBitmapUtils fixes its rotation, and the path goes to
 * New_Cropper_Activity under request 102. The cropper's returned "logo_url" is appended to imgList
 * and handed to the grid adapter. Submit needs non-empty text, shows a progress dialog and posts
 * to Api.BIZ + "feedback/feed", either multipart with the image files or as plain parameters. Both
 * variants carry a Des3-encoded sign and the UserConfig bearer token, and the reply's msg is
 * toasted.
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

public class TouSu_Activity extends BaseActivity {
    private TouSu_Activity instance;
    private UserConfig config;

    private MyGridview img_gridview;
    private EditText ed_msg;
    private TextView tx_txt_num;
    /**
     * Cropped image paths in the order they were added. The list size sets the four-image limit
     * and the "imgs[i]" upload indices.
     */
    private ArrayList<String> imgList = new ArrayList<>();
    private Img_GridviewAdapter adapter;
    /**
     * Path of the camera output file. It is kept in a field because the camera result arrives in a
     * later callback, often without a data Uri.
     */
    private String fileName;

    /**
     * The request codes for camera and gallery results; the cropper uses the literal 102.
     */
    private static final int GETICON_CAMERA = 1;//相机
    private static final int GETICON_LOCAL = 3;//相册
    private String new_logo_url;
    /**
     * Created on the first hotline tap and reused after that, while its content layout is inflated
     * fresh on each call.
     */
    private Dialog dialog;

    @Override
    protected int getLayoutId() {
        instance = this;
        config = UserConfig.instance();
        return R.layout.tousu_lay;
    }

    @Override
    protected void initView() {
        ImageView img_back = find_ViewById(R.id.img_back);
        img_back.setOnClickListener(this);

        ed_msg = find_ViewById(R.id.ed_msg);
        tx_txt_num = find_ViewById(R.id.tx_txt_num);

        TextView tx_go_post = find_ViewById(R.id.tx_go_post);
        tx_go_post.setOnClickListener(this);

        RelativeLayout rel_call = find_ViewById(R.id.rel_call);
        rel_call.setOnClickListener(this);

        img_gridview = find_ViewById(R.id.img_gridview);
        adapter = new Img_GridviewAdapter(instance);
        img_gridview.setAdapter(adapter);
        img_gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The grid cell at index imgList.size() is treated as the add slot, and it opens
                // the picker only while fewer than four images exist. Example: with 2 images,
                // tapping position 2 opens the picker, while positions 0 and 1 do nothing.
                if (imgList.size() < 4 && (position == imgList.size())) {
                    selectImg();
                }
            }
        });

        ed_msg.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                String txt = charSequence.toString();
                // Shows 300 minus the length, clamped at 0. Example: 120 characters shows 180, and
                // 300 or more shows 0.
                if (!TextUtils.isEmpty(txt)) {
                    int len = txt.length();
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

    /**
     * 选择图片路径
     */
    private void selectImg() {
        // Choice 0 maps to the gallery and 1 to the camera, so the order of R.array.camer_item
        // must match.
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
                }
            }
        });
    }

    // 从相册中取图片
    protected void getImageFromGallery() {
        try {
            // The result comes back under GETICON_LOCAL with the picked image's Uri in data.
            Intent innerIntent = new Intent("android.intent.action.PICK");
            innerIntent.setType("image/*");
            startActivityForResult(innerIntent, GETICON_LOCAL);
        } catch (Exception e) {
            Toast.makeText(instance, "调用相册失败", Toast.LENGTH_SHORT).show();
        }
    }

    protected void getImageFromCamera() {
        try {
            // The empty output file is created first so that a Uri for it can be handed to the
            // camera app.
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
            Uri imageUri = null;
            // Below Android 7 a plain file Uri is used. From 7 onward FileProvider builds a
            // content Uri and the read grant is added. The authority is the string resource plus
            // ".fileprovider" and must match a declared provider, or getUriForFile throws and the
            // catch shows a toast.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                imageUri = Uri.fromFile(file);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
            } else { // 如果是7.0android及以上的系统使用FileProvider的方式创建一个Uri
                imageUri = FileProvider.getUriForFile(instance, getResources().getString(R.string.app_packe_name_phone) + ".fileprovider", file);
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
        // Results other than RESULT_OK, such as a cancelled pick, capture or crop, are ignored.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case GETICON_CAMERA: //相机
                    doChoose(false, data);
                    break;
                case GETICON_LOCAL: //相册
                    doChoose(true, data);
                    break;
                // The cropper's result; an empty "logo_url" adds nothing.
                case 102: //裁剪
                    new_logo_url = data.getStringExtra("logo_url");
                    if (!TextUtils.isEmpty(new_logo_url)) {
                        imgList.add(new_logo_url);
                        if (adapter != null) {
                            // The adapter is given the whole list each time, not just the new
                            // path.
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
     * A gallery pick always goes through the returned Uri. A camera result uses its Uri if one
     * came back, and otherwise falls back to the file at fileName written through EXTRA_OUTPUT.
     */
    private void doChoose(boolean fromGallery, Intent data) {
        if (fromGallery) {
            originalImage(data);
        } else {
            if (data != null && data.getData() != null) {
                originalImage(data);
            } else {
                if (!TextUtils.isEmpty(fileName)) {
                    String filepath = PhotoBitmapUtils.amendRotatePhoto(fileName, instance);
                    startActivityForResult(new Intent(instance, New_Cropper_Activity.class).putExtra("img_url", filepath), 102);
                }
            }
        }
    }

    /**
     * A Uri without an authority is read as a direct file path. A Uri with one is queried through
     * the content resolver for the MediaStore DATA column. It returns silently when there is no
     * cursor, no row or no column, and it closes the cursor on each path after opening it.
     */
    private void originalImage(Intent data) {
        Uri uri = data.getData();
        String uri_headpath = "";
        if (TextUtils.isEmpty(uri.getAuthority())) {
            uri_headpath = uri.getPath();
            if (!TextUtils.isEmpty(uri_headpath)) {
                uri_headpath = PhotoBitmapUtils.amendRotatePhoto(uri_headpath, instance);
                startActivityForResult(new Intent(instance, New_Cropper_Activity.class).putExtra("img_url", uri_headpath), 102);
            }
        } else {
            Cursor cursor = getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
            if (cursor == null) {
                return;
            }
            int index = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
            if (!cursor.moveToFirst() || index < 0) {
                cursor.close();
                return;
            }
            uri_headpath = cursor.getString(index);
            cursor.close();
            if (!TextUtils.isEmpty(uri_headpath)) {
                uri_headpath = PhotoBitmapUtils.amendRotatePhoto(uri_headpath, instance);
                startActivityForResult(new Intent(instance, New_Cropper_Activity.class).putExtra("img_url", uri_headpath), 102);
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
            case R.id.tx_go_post: //确定
                String ed_msg_txt = ed_msg.getText().toString();
                if (TextUtils.isEmpty(ed_msg_txt)) {
                    toast(getString(R.string.post_txt));
                    return;
                }
                showPrograssDialog(instance, getString(R.string.posting));
                // The multipart variant is used only when at least one image was added.
                if (imgList.size() > 0) {
                    postData(ed_msg_txt, imgList);
                } else {
                    postData(ed_msg_txt);
                }
                break;
            case R.id.rel_call: //打电话
                if (!TextUtils.isEmpty(config.hotline)) {
                    showDialog(instance, config.hotline);
                } else {
                    toast("暂无客服电话");
                }
                break;
        }
    }

    private void postData(String ed_msg_txt, List<String> list) {
        HashMap<String, String> map = new HashMap<>();
        // The sign is the Des3 encoding of "feedback,feed," plus Configure.sign_key, naming the
        // same module and action as the URL path.
        map.put("sign", Des3.encode("feedback,feed," + Configure.sign_key));
        map.put("type", "1");
        map.put("content", ed_msg_txt);
        map.put("user_id", config.uid);

        PostFormBuilder postFormBuilder = OkHttpUtils.post();
        // Each path is checked before anything is sent. The first missing file aborts the whole
        // submit and closes the progress dialog. Files are added under "imgs[0]", "imgs[1]" and so
        // on in list order.
        for (int i = 0; i < list.size(); i++) {
            final File file = new File(list.get(i));
            if (!file.exists()) {
                dismissProgressDialog();
                Toast.makeText(instance, "文件不存在，请修改文件路径", Toast.LENGTH_SHORT).show();
                return;
            }
            postFormBuilder.addFile("imgs[" + i + "]", file.getName(), file);
        }
        postFormBuilder.url(Api.BIZ + "feedback/feed").params(map).addHeader("Authorization", "Bearer " + config.token).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                dismissProgressDialog();
            }

            @Override
            public void onResponse(String response, int id) {
                // The dialog is dismissed before parsing, so a malformed reply still clears it.
                try {
                    dismissProgressDialog();
                    JSONObject jsonObject = new JSONObject(response);
                    toast(jsonObject.getString("msg"));
                } catch (Exception e) {
                }
            }
        });
    }

    /**
     * Unlike the multipart variant, this text-only request also sends "exchange_gold" and
     * "mobile_globle_model".
     */
    private void postData(String ed_msg_txt) {
        OkHttpUtils.post().url(Api.BIZ + "feedback/feed").addParams("user_id", config.uid)
                .addParams("content", ed_msg_txt).addParams("type", "1").addParams("exchange_gold", "true")
                .addParams("mobile_globle_model", "android").addParams("sign", Des3.encode("feedback,feed," + Configure.sign_key)).addHeader("Authorization", "Bearer " + config.token).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                dismissProgressDialog();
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

    /**
     * Shows the hotline number with a cancel button and a dial button. The custom layout is set on
     * the window after show(), so it replaces the content the AlertDialog installs when it is
     * first shown.
     */
    public void showDialog(Context context, final String msg) {
        RelativeLayout layout =
                (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.act_dialog, null);
        if (dialog == null) {
            dialog = new AlertDialog.Builder(context, R.style.mdialog).create();
        }
        dialog.show();
        dialog.setCanceledOnTouchOutside(true);
        dialog.getWindow().setContentView(layout);
        Button dialog_cancel = layout.findViewById(R.id.dialog_cancel);
        dialog_cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        Button dialog_ok = layout.findViewById(R.id.dialog_ok);
        dialog_ok.setText("拨打");
        dialog_ok.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
                try {
                    if (!TextUtils.isEmpty(config.hotline)) {
                        // ACTION_DIAL only opens the dialer with the number filled in and places
                        // no call itself. The hotline is checked again because it is read at tap
                        // time.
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
        TextView dialog_text_about = layout.findViewById(R.id.dialog_text_about);
        TextView dialog_text = layout.findViewById(R.id.dialog_text);
        dialog_text.setText(R.string.call_phone);
        // msg is the hotline passed in from viewClick, shown under the fixed call_phone prompt.
        dialog_text_about.setText(msg);
    }
}
