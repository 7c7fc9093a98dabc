/*
 * Lets a user write a message to a merchant, attach up to four images and send both to the
 * feedback endpoint, and offers a dialog that opens the dialer with the hotline number. Images
 * come from the gallery or the camera through selectImg. onActivityResult routes them through
 * doChoose and originalImage, which straighten each file with PhotoBitmapUtils and hand the path
 * to New_Cropper_Activity under request code 102. The cropped path that comes back is appended to
 * imgList and given to the grid adapter. Tapping send picks one postData overload depending on
 * whether imgList is empty, and both overloads close the progress dialog opened in viewClick.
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

public class SJ_Post_MsgActivity extends BaseActivity {
    /**
     * Set in getLayoutId and used as the Context for adapters, dialogs, toasts and intents,
     * including inside anonymous callbacks.
     */
    private SJ_Post_MsgActivity instance;
    //调用相机的请求码
    private static final int GETICON_CAMERA = 0x01;
    /**
     * Gallery request code; together with GETICON_CAMERA and the literal 102 used for the cropper,
     * it must stay distinct so onActivityResult can tell the results apart.
     */
    private static final int GETICON_LOCAL = 0x03;
    /**
     * Path of the file the camera is told to write into; it is kept between getImageFromCamera and
     * the camera result because doChoose falls back to it when the result carries no data Uri.
     */
    private String fileName;
/**
 * Cropped image paths in the order they were returned; its size gates the grid click and chooses
 * the postData overload, and entry i is uploaded as part imgs[i].
 */
private ArrayList<String> imgList = new ArrayList<>();
    private MyGridview img_gridview;
    private Img_GridviewAdapter adapter;
    /**
     * Path most recently returned by the cropper under the logo_url extra.
     */
    private String new_logo_url;

    private EditText ed_msg;
    private UserConfig config;
    private String sj_phone;

    private TextView tx_txt_num;
    /**
     * Created on the first showDialog call and reused on later calls.
     */
    private Dialog dialog;

    @Override
    protected int getLayoutId() {
        // instance and config are assigned here rather than in initView; initView and the click
        // handlers both read them.
        instance = this;
        config = UserConfig.instance();
        return R.layout.sj_post_msg_lay;
    }

    @Override
    protected void initView() {
        Intent intent = getIntent();
        if (intent != null){
            //商家手机号
            sj_phone = intent.getStringExtra("sj_phone");
        }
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
                // The picker opens only while fewer than four images are held, and only for the
                // cell at index imgList.size(): with 2 images only position 2 reacts, and with 4
                // images no tap does anything.
                if (imgList.size() < 4) {
                    if (position == imgList.size()) {
                        selectImg();
                    }
                }
            }
        });


        //实现文本监听
        ed_msg.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String txt = s.toString();
                // The counter shows 300 minus the length, floored at 0; for example, 120
                // characters shows 180 and 350 shows 0. Text is not cut off at 300, and clearing
                // the field leaves the last count on screen.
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
            public void afterTextChanged(Editable s) {

            }
        });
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
                // config.hotline decides between the call dialog and a toast; the dial button
                // checks it again.
                if (!TextUtils.isEmpty(config.hotline)) {
                    showDialog(instance, config.hotline);
                } else {
                    toast("暂无客服电话");
                }
                break;
            case R.id.tx_go_post:
                //发表
                String ed_msg_txt = ed_msg.getText().toString();
                if (TextUtils.isEmpty(ed_msg_txt)) {
                    toast(getString(R.string.post_txt));
                    return;
                }
                // This check comes before the progress dialog is shown, so a missing merchant
                // phone ends the tap silently without leaving a dialog open.
                if (TextUtils.isEmpty(sj_phone)) return;
                showPrograssDialog(instance, getString(R.string.posting));
                // With images the multipart request is sent with type "2"; text alone goes with
                // type "0". Both carry the merchant's phone.
                if (imgList.size() > 0){
                    postData(ed_msg_txt, imgList);
                }else{
                    postData(ed_msg_txt);
                }
                break;
        }
    }



    /**
     * 弹框选择
     */
    private void selectImg() {
        // Picker choice 0 opens the gallery and choice 1 opens the camera, following the order of
        // R.array.camer_item; any other index is ignored.
        MMAlert.showAlert(instance, "", getResources().getStringArray(R.array.camer_item),
                null, new MMAlert.OnAlertSelectId() {
                    @Override
                    public void onClick(int whichButton) {
                        switch (whichButton) {
                            case 0:
                                //点击从相册中选择图片
                                getImageFromGallery();
                                break;
                            case 1:
                                //点击调用相机进行拍照
                                getImageFromCamera();
                                break;
                            default:
                                break;
                        }
                    }
                });
    }

    /**
     * 从相册获取图片
     */
    protected void getImageFromGallery() {
        try {
            Intent intent = new Intent(Intent.ACTION_PICK);
            intent.setType("image/*");
            // If no activity can handle the pick intent, or starting it fails, the exception is
            // caught and a toast is shown instead.
            startActivityForResult(intent, GETICON_LOCAL);
        } catch (Exception e) {
            Toast.makeText(instance, "调用相册失败", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 调用相机拍照
     */
    protected void getImageFromCamera() {
        try {
            // The target file is created up front so the camera app has a path to write into; an
            // IOException here is only logged, and the intent is still sent.
            fileName = PhotoBitmapUtils.getPhotoFileName(instance);
            File file = new File(fileName);
            if (!file.exists()) {
                try {
                    file.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
            // Below Android N the camera gets a plain file Uri. From N on it gets a FileProvider
            // content Uri whose authority is the string resource plus ".fileprovider", and read
            // access on it is granted.
            if (android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                Uri imageUrl = Uri.fromFile(file);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUrl);
            } else {
                Uri imageUri = FileProvider.getUriForFile(instance,
                        getResources().getString(R.string.app_packe_name_phone) + ".fileprovider",file);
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
        // Only successful results are handled, so cancelling the picker, camera or cropper changes
        // nothing; super still receives every result.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case GETICON_CAMERA:    //调用系统相机返回
                    doChoose(false, data);
                    break;
                case GETICON_LOCAL:     //调用相册返回
                    doChoose(true, data);
                    break;
                case 102:
                    //裁剪图片返回
                    new_logo_url = data.getStringExtra("logo_url");
                    if (!TextUtils.isEmpty(new_logo_url)) {
                        imgList.add(new_logo_url);
                        if (adapter != null) {
                            // The adapter is given the whole list each time, not only the new
                            // entry.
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
     * 处理照片
     */
    private void doChoose(boolean fromGallery, Intent data) {
        if (fromGallery) {
            originalImage(data); //相册返回
        } else {
            // The camera result may or may not carry a data Uri. When it does, it is treated like
            // a gallery result; otherwise the file prepared in getImageFromCamera is used.
            if (data != null && data.getData() != null) {
                originalImage(data);
            } else {
                //使用拍照保存的文件
                if (TextUtils.isEmpty(fileName)) return;
                /**
                 * 判断图片是否下正确方向
                 */
                String filepath = PhotoBitmapUtils.amendRotatePhoto(fileName, instance);
                // The rotated path goes to the cropper, and its answer arrives in onActivityResult
                // under request code 102.
                startActivityForResult(new Intent(instance,New_Cropper_Activity.class)
                                .putExtra("img_url", filepath),
                        102);
            }
        }
    }

    /**
     * 取出图片路径并打开裁剪
     */
    private void originalImage(Intent data) {
        Uri uri = data.getData();
        // A Uri with an authority is resolved through the content resolver to a file path via the
        // DATA column; one without an authority is treated as a direct file path in the else
        // branch.
        if (!TextUtils.isEmpty(uri.getAuthority())) {
            //查询选择图片
            Cursor cursor = getContentResolver().query(
                    uri,
                    new String[]{MediaStore.Images.Media.DATA},
                    null,
                    null,
                    null);
            //返回 没找到选择图片
            if (null == cursor) return;
            // 光标移动至开头 获取图片路径
            String path = null;
            int columnIndex = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
            // The path is read only when the cursor has a first row and the DATA column exists;
            // otherwise path stays null and the cropper is not started.
            if (cursor.moveToFirst() && columnIndex >= 0) {
                path = cursor.getString(columnIndex);
            }
            // The cursor is closed before the cropper is launched, whether or not a path was
            // found.
            cursor.close();
            if (!TextUtils.isEmpty(path)) {
                /**
                 * 判断图片是否下正确方向
                 */
                String filepath = PhotoBitmapUtils.amendRotatePhoto(path, instance);
                startActivityForResult(new Intent(instance,New_Cropper_Activity.class)
                                .putExtra("img_url", filepath),
                        102);
            }
        } else {
            // For example, a file Uri with no authority yields its filesystem path directly here.
            String path = uri.getPath();
            if (!TextUtils.isEmpty(path)) {
                /**
                 * 判断图片是否下正确方向
                 */
                String filepath = PhotoBitmapUtils.amendRotatePhoto(path, instance);
                startActivityForResult(new Intent(instance,New_Cropper_Activity.class)
                                .putExtra("img_url", filepath),
                        102);
            }
        }
    }

    private void postData(String ed_msg_txt, List<String> list) {
        HashMap<String, String> map = new HashMap<>();
        // The sign value is Des3.encode applied to the fixed text "feedback,feed," plus
        // Configure.sign_key; the text-only overload builds it the same way.
        map.put("sign", Des3.encode("feedback,feed," + Configure.sign_key));
        // Type "2" marks a message with images; the text-only overload sends "0".
        map.put("type", "2");
        map.put("content", ed_msg_txt);
        map.put("user_id", config.uid);
        map.put("trader_phone", sj_phone);
        map.put("exchange_gold", "true");
        map.put("mobile_globle_model", "android");
        PostFormBuilder postFormBuilder = OkHttpUtils.post();
        // Every path is checked before the request is built. One missing file aborts the whole
        // send, closes the progress dialog and shows a toast, so no partial upload happens.
        for(int i = 0; i < list.size(); i++){
            File file = new File(list.get(i));
            if (!file.exists()) {
                dismissProgressDialog();
                Toast.makeText(instance, "文件不存在，请修改文件路径", Toast.LENGTH_SHORT).show();
                return;
            }
            // Files are sent as indexed parts; for example, three images become imgs[0], imgs[1]
            // and imgs[2], each carrying its own file name.
            postFormBuilder.addFile("imgs[" + i + "]", file.getName(), file);
        }

        postFormBuilder  .url(Api.BIZ + "feedback/feed")
                .params(map)
                .addHeader("Authorization", "Bearer " + config.token)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        dismissProgressDialog();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // The progress dialog is closed before parsing, so a reply that is not
                        // JSON or lacks msg still clears it; only the toast is lost.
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
     * Sends the same fields as the image overload except type is "0", using plain form parameters
     * and no file parts.
     */
    private void postData(String ed_msg_txt) {
        OkHttpUtils.post().url(Api.BIZ + "feedback/feed")
                .addParams("user_id", config.uid)
                .addParams("content", ed_msg_txt)
                .addParams("type", "0")
                .addParams("trader_phone", sj_phone)
                .addParams("exchange_gold", "true")
                .addParams("mobile_globle_model", "android")
                .addParams("sign", Des3.encode("feedback,feed," + Configure.sign_key))
                .addHeader("Authorization", "Bearer " + config.token)
                .build()
                .execute(new StringCallback() {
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
     * 拨打电话
     */
    public void showDialog(Context context, String msg) {
        RelativeLayout layout = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.act_dialog, null);
        // The dialog object is reused, but each call inflates a fresh layout and wires new
        // listeners onto it.
        if (dialog == null)
            dialog = new AlertDialog.Builder(context, R.style.mdialog).create();
        // The window content is replaced only after show(), which keeps the inflated layout in
        // place of the default dialog body.
        dialog.show();
        dialog.setCanceledOnTouchOutside(true);
        dialog.getWindow().setContentView(layout);
        Button dialog_cancel = (Button) layout.findViewById(R.id.dialog_cancel);
        dialog_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        final Button dialog_ok = (Button) layout.findViewById(R.id.dialog_ok);
        dialog_ok.setText("拨打");
        dialog_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                try {
                    // The number is read from config.hotline when the button is pressed, not from
                    // msg, so an empty hotline gives a toast even though the dialog opened.
                    if (!TextUtils.isEmpty(config.hotline)) {
                        // ACTION_DIAL opens the dialer with the number filled in and lets the user
                        // place the call; any exception from starting it is swallowed.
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
        // The msg argument is shown as the body text under the call_phone heading.
        dialog_text_about.setText(msg);
    }
}
