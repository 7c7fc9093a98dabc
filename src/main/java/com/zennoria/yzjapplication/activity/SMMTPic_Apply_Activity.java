/*
 * Collects four ID and licence photos for an organisation application and submits them together
 * with form fields passed in by the caller. Tapping a photo slot records which slot was tapped
 * (type and show_img) and offers gallery or camera. The chosen picture passes through
 * originalImage or doChoose to a rotation fix and New_Cropper_Activity, which is request 102. The
 * cropped file is then previewed and uploaded to upload/up, and the returned server filename is
 * stored in the field for the recorded slot. Submitting requires all four filenames, merges them
 * into apply_map, posts organize/apply, and on code 200 returns RESULT_OK and finishes 500 ms
 * later.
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
import com.zennoria.yzjapplication.bean.Organize_Info_Bean;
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

public class SMMTPic_Apply_Activity extends BaseActivity{
    /**
     * The slots map, through getData_pic, to idcard_hand, idcard_front, idcard_back and license,
     * in that order.
     */
    private ImageView img_card_1,img_card_2,img_card_3,img_card_4;
    private SMMTPic_Apply_Activity instance;
    private UserConfig userConfig;
    private HashMap<String, String> apply_map;
    private Organize_Info_Bean sj_bean;

    /**
     * Server filenames, filled either from the prefilled bean or from upload replies; they are not
     * local paths. Submit checks these four fields, not the previews.
     */
    private String card_hand,card_front,card_back,license;

    /**
     * The slot being replaced, set on tap and read only when the upload reply arrives, so it must
     * still name that slot at that moment.
     */
    private int type;
    @Override
    protected int getLayoutId() {
        instance=SMMTPic_Apply_Activity.this;
        userConfig=UserConfig.instance();
        return R.layout.smmt_apply_card;
    }

    @Override
    protected void initView() {
        Intent intent=getIntent();
        if (intent!=null){
            // Both extras can be absent. apply_map stays null in that case and post_All_Msg then
            // sends nothing.
            sj_bean= (Organize_Info_Bean) intent.getSerializableExtra("SJ_Bean");
            // An unchecked cast: the extra is expected to be a HashMap<String, String> of form
            // fields.
            apply_map= (HashMap<String, String>) intent.
                    getSerializableExtra("apply_data");
        }
        ImageView img_back= (ImageView) find_ViewById(R.id.img_back);
        img_back.setOnClickListener(this);
        img_card_1= (ImageView) find_ViewById(R.id.img_card_1);
        img_card_2= (ImageView) find_ViewById(R.id.img_card_2);
        img_card_3= (ImageView) find_ViewById(R.id.img_card_3);
        img_card_4= (ImageView) find_ViewById(R.id.img_card_4);
        img_card_1.setOnClickListener(this);
        img_card_2.setOnClickListener(this);
        img_card_3.setOnClickListener(this);
        img_card_4.setOnClickListener(this);
        TextView tx_Post_allMsg= (TextView) find_ViewById(R.id.tx_Post_allMsg);
        tx_Post_allMsg.setOnClickListener(this);
        edit_name= (EditText) find_ViewById(R.id.edit_name);
        edit_phone= (EditText) find_ViewById(R.id.edit_phone);

        if (sj_bean!=null){
            //数据回填
            resView(sj_bean);
        }
    }

    private void resView(Organize_Info_Bean sj_bean) {
        // If getData returns null, nothing is prefilled and all four fields stay null, so submit
        // is refused until each slot is uploaded.
        Organize_Info_Bean.DataBean dataBean=sj_bean. getData();
        if (dataBean!=null){
            card_hand=dataBean.getIdcard_hand();
            card_front=dataBean.getIdcard_front();
            card_back=dataBean.getIdcard_back();
            license=dataBean.getLicense();
            //加载数据
            Image_load.loadImg(instance,card_hand,img_card_1);
            Image_load.loadImg(instance,card_front,img_card_2);
            Image_load.loadImg(instance,card_back,img_card_3);
            Image_load.loadImg(instance,license,img_card_4);
        }
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void initData() {

    }
    private EditText edit_name,edit_phone;
    @Override
    public void viewClick(View v) {
        switch (v.getId()){
            case R.id.img_back:finish();
                break;
            case R.id.img_card_1:
                // type and show_img must be set before selectImg, because the result path uses
                // them to pick the preview view and the field to store into.
                type=1;
                show_img=img_card_1;
                selectImg();
                break;
            case R.id.img_card_2:
                type=2;
                show_img=img_card_2;
                selectImg();
                break;
            case R.id.img_card_3:
                type=3;
                show_img=img_card_3;
                selectImg();
                break;
            case R.id.img_card_4:
                type=4;
                show_img=img_card_4;
                selectImg();
                break;
            case R.id.tx_Post_allMsg:
                // TextUtils.isEmpty is true for null as well, so a slot that was never filled
                // counts as missing.
                if (TextUtils.isEmpty(card_hand)||TextUtils.isEmpty(card_front)||
                   TextUtils.isEmpty(card_back)||TextUtils.isEmpty(license)){
                    toast("请上传完整的证件照");
                    return;
                }
                post_All_Msg();
                break;
        }
    }

    /**
     * 机构申请，提交证件照和申请资料
     */
    private void post_All_Msg() {
        // With a null or empty map, nothing is sent and no dialog or message appears.
        if (apply_map!=null&&!apply_map.isEmpty()){
            // The four names are written into the caller's map, replacing any values already
            // stored under these keys.
            apply_map.put("license",license);
            apply_map.put("idcard_hand",card_hand);
            apply_map.put("idcard_front",card_front);
            apply_map.put("idcard_back",card_back);
            showPrograssDialog(instance,getString(R.string.loading));
            Http_Request.post_Data("organize", "apply", apply_map, new Http_Request.Callback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    dismissProgressDialog();
                }

                @Override
                public void onResponse(String res) {
                    try {
                        dismissProgressDialog();
                        JSONObject jsonObject=new JSONObject(res);
                        toast(jsonObject.getString("data"));
                        if (jsonObject.getInt("code")==200){
                            //返回上一界面
                            mhandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    setResult(Activity.RESULT_OK);
                                    finish();
                                }
                            },500);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * 选择图片，
     */
    private void selectImg() {
        MMAlert.showAlert(instance, "",
                getResources().getStringArray(R.array.camer_item),
                null, new MMAlert.OnAlertSelectId() {
                    @Override
                    public void onClick(int whichButton) {
                        // Index 0 opens the gallery and 1 the camera, following the order of
                        // camer_item; any other index does nothing.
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
    //----------------------------相机选择和裁切模块---------------------------------------------
    private static final int GETICON_CAMERA = 1;
    /**
     * The cropper uses request code 102, written as a literal in doChoose, originalImage and
     * onActivityResult.
     */
    private static final int GETICON_LOCAL = 3;
    /**
     * Path the camera writes to, kept because the camera may return no data Intent.
     */
    private String fileName;
    protected void getImageFromGallery() {
        try {
            Intent i = new Intent(Intent.ACTION_PICK);
            i.setType("image/*");
            startActivityForResult(i, GETICON_LOCAL);
        } catch (Exception e) {
            Toast.makeText(instance, "调用相册失败", Toast.LENGTH_SHORT)
                    .show();
        }
    }
    protected void getImageFromCamera() {
        try {
            // The empty file is created in advance so the camera app can write into it through
            // EXTRA_OUTPUT.
            fileName = PhotoBitmapUtils
                    .getPhotoFileName(instance);
            File file = new File(fileName);
            if (!file.exists()) {
                try {
                    file.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            Intent i = new Intent(
                    android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
            if (Build.VERSION.SDK_INT < 24) {
                Uri imageUri = Uri.fromFile(file);
                i.putExtra(android.provider.MediaStore.EXTRA_OUTPUT, imageUri);
            } else {
                Uri imageUri = FileProvider.getUriForFile(this,
                        getResources().getString(R.string.app_packe_name_phone)+".fileprovider", file);
                i.putExtra(android.provider.MediaStore.EXTRA_OUTPUT, imageUri);
                i.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            }
            startActivityForResult(i, GETICON_CAMERA);
        } catch (Exception e) {
            Toast.makeText(instance, "调用相机失败", Toast.LENGTH_SHORT)
                    .show();
        }
    }
    private String new_logo_url;
    private ImageView show_img;
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled results are ignored, but super.onActivityResult is still called.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case GETICON_CAMERA:
                    doChoose(false, data);
                    break;
                case GETICON_LOCAL:
                    doChoose(true, data);
                    break;
                case 102:
                    // The cropper's reply is assumed to carry an Intent with logo_url, a plain
                    // file path.
                    new_logo_url = data.getStringExtra("logo_url");
                    if (!TextUtils.isEmpty(new_logo_url)) {
                        // Without a tapped slot there is nothing to preview, so the upload is
                        // skipped as well.
                        if (show_img==null)
                            return;
                        Picasso.with(instance).load("file://" + new_logo_url).config
                                (Bitmap.Config.RGB_565).into(show_img);
                        //上传图片
                        post_img();
                    }
                    break;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void post_img() {
        showPrograssDialog(instance,getString(R.string.loading));
        // If the cropped file is missing, the dialog is closed and nothing is uploaded.
        File file = new File(new_logo_url);
        if (!file.exists()) {
            dismissProgressDialog();
            Toast.makeText(instance, "文件不存在，请修改文件路径", Toast.LENGTH_SHORT).show();
            return;
        }
        Map<String,String> param=new HashMap<>();
        // The sign for the upload route is the Des3 encoding of "upload,up," plus the key, and
        // type is "2".
        param.put("sign", Des3.encode("upload,up," + Configure.sign_key));
        param.put("type","2");
        param.put("user_id",userConfig.uid);
        param.put("exchange_gold","true");
        param.put("mobile_globle_model","android");
        param.put("is_free_display","1");
        String name = file.getName();
        PostFormBuilder post = OkHttpUtils.post()
                .url(Api.BIZ + "upload/up")
                .params(param)
                .addFile("file", name, file);
        post.build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                dismissProgressDialog();
                toast("上传失败");
            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    dismissProgressDialog();
                    JSONObject jsonObject=new JSONObject(response);
                    // Only a code of 200 with a non-empty data.filename updates the stored name.
                    // Otherwise the preview shows the new picture while the field keeps its old
                    // value.
                    if (jsonObject.getInt("code")==200){
                        JSONObject data=jsonObject.getJSONObject("data");
                        if (data!=null&&data.has("filename")){
                            //存储新的图片地址
                            String filename=data.getString("filename");
                            if (!TextUtils.isEmpty(filename)){
                                getData_pic(filename);
                            }
                        }
                    }
                }catch (Exception ignored){

                }
            }
        });
    }

    private void getData_pic(String filename) {
        // Any value other than 1 to 3, including the initial 0, stores into license.
        if (type==1){
            card_hand=filename;
        }else if (type==2){
            card_front=filename;
        }else if (type==3){
            card_back=filename;
        }else {
            license=filename;
        }
    }

    /**
     * Gallery results always go through originalImage. Camera results use the returned URI when
     * there is one, and otherwise fall back to the file at fileName.
     */
    private void doChoose(boolean fromGallery, Intent data) {
        if (fromGallery) {
            originalImage(data);
        } else {
            if (data != null && data.getData() != null) {
                originalImage(data);
            } else {
                // 相机拍照写入fileName，返回的data为空
                if (!TextUtils.isEmpty(fileName)) {
                    String filepath = PhotoBitmapUtils.amendRotatePhoto(fileName,
                            instance);
                    startActivityForResult(
                            new Intent(instance,
                                    New_Cropper_Activity.class).putExtra(
                                    "img_url", filepath), 102);
                }
            }
        }
    }

    private void originalImage(Intent data) {
        // A URI with an authority is resolved through the content resolver's DATA column; one
        // without an authority is used directly as a path. Either way the path is rotation-fixed
        // and sent to the cropper as request 102.
        Uri uri = data.getData();
        if (!TextUtils.isEmpty(uri.getAuthority())) {
            Cursor cursor = getContentResolver().query(uri,
                    new String[] { MediaStore.Images.Media.DATA }, null, null,
                    null);
            if (null == cursor) {
                return;
            }
            // If the cursor has no rows or no DATA column, the cursor is closed without picking an
            // image.
            if (!cursor.moveToFirst() || cursor.getColumnIndex(MediaStore.Images.Media.DATA) < 0) {
                cursor.close();
                return;
            }
            String path = cursor.getString(cursor
                    .getColumnIndex(MediaStore.Images.Media.DATA));
            cursor.close();
            if (!TextUtils.isEmpty(path)) {
                String filepath = PhotoBitmapUtils
                        .amendRotatePhoto(path, instance);
                startActivityForResult(new Intent(instance,
                        New_Cropper_Activity.class).putExtra("img_url",
                        filepath), 102);
            }
        } else {
            String path = uri.getPath();
            if (!TextUtils.isEmpty(path)) {
                String filepath = PhotoBitmapUtils
                        .amendRotatePhoto(path, instance);
                startActivityForResult(new Intent(instance,
                        New_Cropper_Activity.class).putExtra("img_url",
                        filepath), 102);
            }
        }
    }
}
