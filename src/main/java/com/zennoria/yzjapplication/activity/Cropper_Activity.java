/*
 * Lets the user crop a picture whose file path arrives as "img_url", preview the crop and upload
 * it. loadData shows a downscaled copy in the CropImageView with a square frame, and the tet
 * buttons switch the frame between 1:1, 4:3, 3:4 and free. Tapping tet_ok stores the crop in the
 * bitmap field and previews it; only after that can pay_money save that bitmap to a temporary PNG
 * and post it to the upload endpoint. After a 200 reply the local file path goes back to the
 * caller as "logo_url" and the activity closes.
 */
package com.zennoria.yzjapplication.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.edmodo.cropper.CropImageView;
import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.base.BaseActivity;
import com.zennoria.yzjapplication.bean.Configure;
import com.zennoria.yzjapplication.bean.UserConfig;
import com.zennoria.yzjapplication.net_http.Api;
import com.zennoria.yzjapplication.tools.Des3;
import com.zennoria.yzjapplication.tools.ImageLoadUtil;
import com.zennoria.yzjapplication.tools.TUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONObject;

public class Cropper_Activity extends BaseActivity implements View.OnClickListener{
    private Cropper_Activity instance;
    private String img_url;
    private ImageView back_btn;
    private TextView pay_money;
    private TextView tet_ok,tet_1,tet_2,tet_3,tet;
    private CropImageView cropper_img;
    private ImageView img_newicon;
    /**
     * Holds the last crop made by tet_ok; it stays null until then, and pay_money checks it before
     * uploading.
     */
    private Bitmap bitmap;
    private UserConfig userConfig;

    @Override
    protected int getLayoutId() {
        return R.layout.lay_cropper;
    }

    @Override
    protected void initView() {
        instance = this;
        userConfig = UserConfig.instance();
        img_url=getIntent().getStringExtra("img_url");
        back_btn = (ImageView) findViewById(R.id.img_back);
        pay_money = (TextView) findViewById(R.id.pay_money);
        back_btn.setOnClickListener(this);
        pay_money.setVisibility(View.VISIBLE);
        pay_money.setOnClickListener(this);
        pay_money.setText("完成裁剪");
        tet_ok=(TextView)findViewById(R.id.tet_ok);
        tet_ok.setOnClickListener(this);
        cropper_img=(CropImageView)findViewById(R.id.cropper_img);
        img_newicon=(ImageView)findViewById(R.id.img_newicon);
        tet_1=(TextView)findViewById(R.id.tet_1);
        tet_2=(TextView)findViewById(R.id.tet_2);
        tet_3=(TextView)findViewById(R.id.tet_3);
        tet=(TextView)findViewById(R.id.tet);
        tet_1.setOnClickListener(this);
        tet_2.setOnClickListener(this);
        tet_3.setOnClickListener(this);
        tet.setOnClickListener(this);
        loadData();
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void initData() {

    }

    @Override
    public void viewClick(View v) {

    }
    public void loadData(){
        cropper_img.setFixedAspectRatio(true);
        cropper_img.setAspectRatio(1,1);
        if(!TextUtils.isEmpty(img_url)){
            try {
                // This local bitmap shadows the field, so loading an image does not count as a
                // crop. The file is decoded through ImageLoadUtil.getSmallBitmap with 480 and 800
                // as its size arguments; any exception is swallowed and no image is set.
                Bitmap bitmap=ImageLoadUtil.getSmallBitmap(img_url,480,800);
                cropper_img.setImageBitmap(bitmap);
            }catch (Exception e){}
        }
    }
    /**
     * Decodes a drawable resource and scales it up uniformly so its width reaches the screen
     * width, while a wider image keeps scale 1.0. Example: on a 1080 px screen a 540 x 300 bitmap
     * gets scale 2.0 and becomes 1080 x 600.
     */
    public Bitmap getBitmap(int resId) {
        WindowManager wm = (WindowManager) getBaseContext().getSystemService(
                Context.WINDOW_SERVICE);
        int width = wm.getDefaultDisplay().getWidth();
        Bitmap s = BitmapFactory.decodeResource(this.getResources(), resId);
        float screenCacheScale = (float) 1.0;
        if (s.getWidth() < width) {
            screenCacheScale = (float) width / (float) s.getWidth();
        }
        Matrix matrix = new Matrix();
        matrix.postScale(screenCacheScale, screenCacheScale);
        Bitmap resizeBmp = Bitmap.createBitmap(s, 0, 0, s.getWidth(),
                s.getHeight(), matrix, true);

        return resizeBmp;

    }
    /**
     * Each view registers this activity as its listener, and this method handles all of their
     * clicks; viewClick is left empty.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.img_back://返回
                finish();
                break;
            case R.id.tet_ok://确认
                initImg();
                break;
            case  R.id.pay_money://完成裁剪
                if (bitmap!=null){
                    showPrograssDialog(instance,"上传中...");
                    // The temp file name is the current time in milliseconds plus ".png"; an empty
                    // path from saveTempBitmap ends the attempt with a toast.
                    String logo_url= TUtils.saveTempBitmap(bitmap,System.currentTimeMillis()+".png");
                    if (!TextUtils.isEmpty(logo_url)){
                        post_icon(logo_url);
                    }else {
                        dismissProgressDialog();
                        Toast.makeText(instance,"图片异常，请重新选择",Toast.LENGTH_SHORT).show();
                    }
                }else{
                    Toast.makeText(instance,"您还未裁剪出需要上传的图片",Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.tet_1:
                // Each fixed ratio turns the fixed flag back on, because the free option turns it
                // off.
                cropper_img.setFixedAspectRatio(true);
                cropper_img.setAspectRatio(1,1);
                break;
            case R.id.tet_2:
                cropper_img.setFixedAspectRatio(true);
                cropper_img.setAspectRatio(4,3);
                break;
            case R.id.tet_3:
                cropper_img.setFixedAspectRatio(true);
                cropper_img.setAspectRatio(3,4);
                break;
            case R.id.tet://自由
                cropper_img.setFixedAspectRatio(false);
                break;
        }
    }
    private void post_icon(final String logo_url) {
        File file=new File(logo_url);
        if (!file.exists()){
            Toast.makeText(instance,"文件不存在，请修改文件路径",Toast.LENGTH_SHORT).show();
            return;
        }
        // The form is signed with Des3 over "upload,up," plus Configure.sign_key and sends the
        // user id, and the image goes in the "file" part under its temp file name.
        Map<String, String> param = new HashMap<>();
        param.put("sign", Des3.encode("upload,up," + Configure.sign_key));
        param.put("type","1");
        param.put("user_id",userConfig.uid);
        param.put("exchange_gold","true");
        param.put("mobile_globle_model","android");
        param.put("is_free_display","1");
        String name=file.getName();
        PostFormBuilder builder = OkHttpUtils.post().url(Api.BIZ + "upload/up");
        builder.params(param)
                .addFile("file",name,file)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                dismissProgressDialog();
                toast("上传失败");
            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    JSONObject obj = new JSONObject(response);
                    int code = obj.getInt("code");
                    // The server msg is toasted for every parsed reply, success or not.
                    toast(obj.getString("msg"));
                    if (code == 200) {
                        Intent intent=new Intent();
                        // The result carries the local temp path and nothing from the reply;
                        // finish is delayed 600 ms.
                        intent.putExtra("logo_url",logo_url);
                        setResult(RESULT_OK,intent);
                        mhandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                finish();
                            }
                        },600);
                    }
                }catch (Exception e){}
                // Parse errors are swallowed, and the dialog is dismissed in every onResponse
                // case.
                dismissProgressDialog();
            }
        });
    }
    private void initImg(){
        try{
            // If getCroppedImage throws, the exception is swallowed and bitmap keeps its previous
            // value, which may be null.
            bitmap=cropper_img.getCroppedImage();
            img_newicon.setImageBitmap(bitmap);
        }catch (Exception e){}
    }
}
