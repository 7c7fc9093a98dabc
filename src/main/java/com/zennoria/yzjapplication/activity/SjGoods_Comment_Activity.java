/*
 * Lets the user rate an order, write a review and attach up to three photos, then posts the
 * review. Tapping a photo slot opens a gallery or camera chooser. The picked file goes through
 * PhotoBitmapUtils.amendRotatePhoto and then New_Cropper_Activity under request 102, and the
 * cropped path is shown in the slot and uploaded. The fields imageView and isReplace carry the
 * target slot from the tap to onActivityResult, and each slot's tag records its upload state.
 * Posting joins the uploaded filenames with commas and sends them with the star level, text and
 * order number; a 200 reply sets result 2 and closes the screen.
 */
package com.zennoria.yzjapplication.activity;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.squareup.picasso.Picasso;
import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.base.BaseActivity;
import com.zennoria.yzjapplication.bean.Configure;
import com.zennoria.yzjapplication.bean.UserConfig;
import com.zennoria.yzjapplication.net_http.Api;
import com.zennoria.yzjapplication.net_http.Http_Request;
import com.zennoria.yzjapplication.tools.Des3;
import com.zennoria.yzjapplication.tools.MMAlert;
import com.zennoria.yzjapplication.tools.PhotoBitmapUtils;
import com.zennoria.yzjapplication.tools.Util;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 评价 商品
 */

public class SjGoods_Comment_Activity extends BaseActivity {

    /**
     * Context for toasts, dialogs and intents, including those made inside callbacks; assigned in
     * getLayoutId.
     */
    private SjGoods_Comment_Activity instance;
    private UserConfig userConfig;
    /**
     * Request codes matched in onActivityResult; the cropper uses the literal 102 instead of a
     * constant.
     */
    private static final int GETICON_CAMERA = 1;
    private static final int GETICON_LOCAL = 3;
    private EditText edit_msg;
    private ImageView img_1,img_2,img_3;
    /**
     * Path the camera is told to write into; read back when the camera returns no data URI.
     */
    private String fileName;
    private String new_logo_url;
    private String pic_url;
    /**
     * Sent as "level". It starts at 5, so an untouched RatingBar posts 5, and a half-star rating
     * is truncated, e.g. 3.5 becomes 3.
     */
    private int star = 5;
    /**
     * Slot tapped last; setPic only draws into it when isReplace is true.
     */
    private ImageView imageView;
    /**
     * True when the tapped slot already had a tag, so setPic overwrites that slot instead of
     * filling the first empty one.
     */
    private boolean isReplace;
    /**
     * Replaced by the "order_sn" extra, which may be null; posting refuses an empty or null value.
     */
    private String order_sn = "";
    /**
     * Slots in display order; setPic fills the first one with an empty tag.
     */
    private List<ImageView> imgList = new ArrayList<>() ;
    private List<String> imgUrlList = new ArrayList<>();
    /**
     * Server filenames from successful uploads; the post check compares each slot tag against this
     * list.
     */
    private List<String> uploadedNames = new ArrayList<>();

    /**
     * Also assigns instance and userConfig, so both are set whenever the layout id has been
     * requested.
     */
    @Override
    protected int getLayoutId() {
        instance = this;
        userConfig = UserConfig.instance();
        return R.layout.sj_goods_comment;
    }

    @Override
    protected void initView() {
        ImageView img_back = (ImageView) find_ViewById(R.id.img_back);
        img_back.setOnClickListener(this);
        TextView tx_sjname = (TextView) find_ViewById(R.id.tx_sjname);
        edit_msg = (EditText) find_ViewById(R.id.edit_msg);
        img_1 = (ImageView) find_ViewById(R.id.img_1);
        img_2 = (ImageView) find_ViewById(R.id.img_2);
        img_3 = (ImageView) find_ViewById(R.id.img_3);
        img_1.setOnClickListener(this);
        img_2.setOnClickListener(this);
        img_3.setOnClickListener(this);
        imgList.add(img_1);
        imgList.add(img_2);
        imgList.add(img_3);
        TextView tx_post = (TextView) find_ViewById(R.id.tx_post);
        tx_post.setOnClickListener(this);
        // The listener only updates star; nothing is sent until the post button is tapped.
        RatingBar mRatingBar = (RatingBar) find_ViewById(R.id.ratingbar);
        mRatingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                star = (int)rating;
            }
        });
        // sj_name is shown in the header; a missing order_sn extra leaves a null that the post
        // check rejects.
        Intent intent = getIntent();
        if (intent!=null){
            String sj_name = intent.getStringExtra("sj_name");
            order_sn = intent.getStringExtra("order_sn");
            tx_sjname.setText(sj_name);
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
        switch (v.getId()){
            case  R.id.img_back:
                finish();
                break;
            case  R.id.tx_post:
                // Rebuilt on every tap so repeated attempts do not collect duplicate names.
                imgUrlList.clear();
                for (ImageView img : imgList){
                    // A slot's tag is the local file path right after picking. A successful upload
                    // replaces it with the server filename. Posting stops while any slot still
                    // holds a local path.
                    String tag = (String) img.getTag();
                    // Empty slots are skipped, so posting with no photos is allowed.
                    if (!TextUtils.isEmpty(tag)){
                        if (!uploadedNames.contains(tag)){
                            Toast.makeText(instance,"图片未上传成功，请稍候或重新选择图片",Toast.LENGTH_SHORT).show();
                            return;
                        }
                        imgUrlList.add(tag);
                    }
                }
                // The checks run in order: photos, then text, then order number, and the first
                // failure shows its toast and stops.
                String edit_txt = edit_msg.getText().toString();
                if (TextUtils.isEmpty(edit_txt)){
                    Toast.makeText(instance,"评论内容不能为空",Toast.LENGTH_SHORT).show();
                    return;
                }
                if (TextUtils.isEmpty(order_sn)){
                    Toast.makeText(instance,"订单号不能为空",Toast.LENGTH_SHORT).show();
                    return;
                }
                // Only assigned when at least one photo is uploaded. Two slots tagged "a.jpg" and
                // "b.jpg" yield "a.jpg,b.jpg".
                if (imgUrlList.size()>0){
                    //图片逗号拼接
                    pic_url = Util.listToString(imgUrlList,",");
                }
                hideSoftWorldInput(edit_msg,true);
                postData(order_sn,star,edit_txt,pic_url);
                break;
            case   R.id.img_1:
                getTagData(img_1);
                break;
            case  R.id.img_2:
                getTagData(img_2);
                break;
            case R.id.img_3:
                getTagData(img_3);
                break;

        }
    }

    /**
     * Builds the form from the order number, the star level as text, and comment and pic only when
     * non-empty, then posts it to the "trader"/"addcomment" route. A 200 code shows the "data"
     * text and closes the screen 600 ms later with result code 2. Any other code shows "msg"; JSON
     * errors are only printed.
     */
    private void postData( String order_sn,int star, String edit_txt, String imgUrl) {
        HashMap<String, String> map = new HashMap<>();
        map.put("order_sn",order_sn);
        map.put("level",String.valueOf(star));
        if (!TextUtils.isEmpty(edit_txt)){
            map.put("comment",edit_txt);
        }
        if (!TextUtils.isEmpty(imgUrl)){
            map.put("pic",imgUrl);
        }
        Http_Request.post_Data("trader", "addcomment", map, new Http_Request.Callback() {
            @Override
            public void onResponse(String res) {
                try {
                    JSONObject jsonObject = new JSONObject(res);
                    int code = jsonObject.getInt("code");
                    if (code == 200){
                        toast(jsonObject.getString("data"));
                        // The delay keeps the screen open for a moment while the success toast is
                        // shown.
                        mhandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                setResult(2);
                                finish();
                            }
                        },600);
                    }else {
                        toast(jsonObject.getString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {

            }
        });
    }

    /**
     * Records the slot in imageView and sets isReplace from whether its tag is non-empty; both
     * branches then open the same chooser.
     */
    private void getTagData(ImageView img) {
        //无图片，直接选取图片
        //有图片走换图逻辑
        String tag = (String) img.getTag();
        imageView = img;
        if (!TextUtils.isEmpty(tag)){
            isReplace = true;
            selectImg();
        }else {
            isReplace = false;
            selectImg();
        }
    }

    /**
     * Choice 0 opens the gallery and 1 the camera, matching the order of R.array.camer_item; any
     * other index does nothing.
     */
    private void selectImg() {
        MMAlert.showAlert(instance, "", getResources().getStringArray(R.array.camer_item),
                null, new MMAlert.OnAlertSelectId() {

                    @Override
                    public void onClick(int whichButton) {
                        switch (whichButton) {
                            case 0:
                                //相册
                                getImageFromGallery();
                                break;
                            case 1:
                                //相机
                                getImageFromCamera();
                                break;
                            default:
                                break;
                        }

                    }
                });;
    }
    /**
     * 从相册得到图片
     */
    protected void getImageFromGallery() {
        // The picked image returns through onActivityResult under GETICON_LOCAL; if no app can
        // handle the pick, a toast is shown instead.
        try{
            Intent intent = new Intent(Intent.ACTION_PICK);
            intent.setType("image/*");
            startActivityForResult(intent, GETICON_LOCAL);
        }catch (Exception e){
            Toast.makeText(instance, "调用相册失败", Toast.LENGTH_SHORT).show();
        }
    }
    /**
     * 从相机获取图片
     */

    protected  void getImageFromCamera() {
        // Gets a target path from PhotoBitmapUtils and creates the empty file before a URI is
        // built for it.
        try {
            fileName = PhotoBitmapUtils.getPhotoFileName(instance);
            File file = new File(fileName);
            if (!file.exists()){
                try {
                    file.createNewFile() ;
                } catch (IOException e) {
                    e.printStackTrace() ;
                }
            }
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE) ;
            int currentapiVersion = android.os.Build.VERSION.SDK_INT;
            if (currentapiVersion < 24) {
                Uri imageUri = Uri.fromFile(file);//直接使用，没有要求
                intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri) ;
            } else {
                Uri imageUri = FileProvider.getUriForFile(instance, getResources().getString(R.string.app_packe_name_phone) + ".fileprovider", file);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            }

            startActivityForResult(intent, GETICON_CAMERA) ;
        } catch (Exception e) {
            Toast.makeText( instance, "调用相机失败", Toast.LENGTH_SHORT).show() ;
        }
    }

    /**
     * Only RESULT_OK is handled, so cancelled picks and crops change nothing. Request 102 is the
     * cropper returning the cropped path in "logo_url"; an empty path is ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            switch (requestCode){
                case GETICON_CAMERA:
                    doChoose(false,data) ;
                    break ;
                case GETICON_LOCAL:
                    doChoose(true,data) ;
                    break ;
                case 102:
                    new_logo_url = data.getStringExtra("logo_url") ;
                    if (!TextUtils.isEmpty(new_logo_url)) {
                        setPic(new_logo_url);
                    }
                    break ;
                default:
                    break;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);}

    private void doChoose(boolean isFromGallery, Intent data) {
        // Gallery results always carry a URI. Camera results may not, and then the image is read
        // from fileName, the file the camera was told to write.
        if (isFromGallery){
            //相册
            originalImage(data);

        }else {
            //相机
            if (data != null && data.getData() != null) {
                originalImage(data);
            }else {
                if (!TextUtils.isEmpty(fileName)) {
                    String filepath = PhotoBitmapUtils.amendRotatePhoto(fileName,instance) ;
                    startActivityForResult(new Intent(instance, New_Cropper_Activity.class).putExtra("img_url", filepath), 102) ;
                }
            }
        }
    }
    /**
     * 原图
     */
    private void originalImage(Intent data) {
        // A URI without an authority is treated as a plain file path. Otherwise the MediaStore
        // DATA column gives the path. Either path then goes through amendRotatePhoto and on to the
        // cropper under 102.
        Uri uri=data.getData();
        if (TextUtils.isEmpty(uri.getAuthority())) {
            String path = uri.getPath();
            if (!TextUtils.isEmpty(path)) {
                String filepath = PhotoBitmapUtils.amendRotatePhoto(path,instance);
                startActivityForResult(new Intent(instance, New_Cropper_Activity.class).putExtra("img_url", filepath), 102);
            }
        } else {
            Cursor cursor = getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
            if (cursor == null) {
                return;
            }
            String path = null;
            int index = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
            // moveToFirst fails on an empty result and getColumnIndex returns -1 for a missing
            // column; both leave path null, so nothing is cropped.
            if (cursor.moveToFirst() && index >= 0) {
                path = cursor.getString(index);
            }
            cursor.close();
            if (!TextUtils.isEmpty(path)) {
                String filepath = PhotoBitmapUtils.amendRotatePhoto(path,instance);
                startActivityForResult(new Intent(instance, New_Cropper_Activity.class).putExtra("img_url", filepath), 102);
            }
        }
    }
    /**
     * 显示图片并上传
     */

    public void setPic(String url) {
        // A new pick goes into the first slot with an empty tag. If all three are tagged, the loop
        // ends with nothing shown or uploaded. The tag is set to the local path before the upload
        // starts, so the slot counts as pending until the server answers.
        if (!isReplace){
            for (ImageView img : imgList){
                String tag = (String)img.getTag();
                if (TextUtils.isEmpty(tag)){
                    Picasso.with(instance).
                            load("file://" +url).
                            resize(400, 400).
                            centerCrop().
                            config(Bitmap.Config.RGB_565).
                            into(img);
                    img.setTag(url);
                    post_img(img,url);
                    break;
                }
            }
        }else {
            Picasso.with(instance)
                    .load("file://" +url)
                    .resize(400, 400)
                    .centerCrop()
                    .config(Bitmap.Config.RGB_565)
                    .into(imageView);
            imageView.setTag(url);
            post_img(imageView,url);
        }
    }
    /**
     * 上传图片
     */
    private void post_img(final ImageView img, String new_logo_url) {
        // Shows the progress dialog and then sends a multipart post to Api.BIZ + "upload/up". The
        // form carries the file in field "file", a sign made by Des3.encode of the route name
        // joined with Configure.sign_key, the user id and fixed flags. img is final, so the
        // callback tags the slot that started this upload even if imageView has changed since.
        showPrograssDialog(instance, getString(R.string.loading));
        File file = new File(new_logo_url);
        // A missing file closes the dialog at once and sends nothing.
        if (!file.exists()) {
            dismissProgressDialog();
            Toast.makeText(instance, "文件不存在，请修改文件路径", Toast.LENGTH_SHORT).show();
            return;
        }
        Map<String, String> param = new HashMap<>();
        param.put("sign", Des3.encode("upload,up," + Configure.sign_key));
        param.put("type", "2");
        param.put("user_id", userConfig.uid);
        param.put("exchange_gold", "true");
        param.put("mobile_globle_model", "android");
        param.put("is_free_display", "1");
        String name = file.getName();
        OkHttpUtils.post()
                .url(Api.BIZ + "upload/up")
                .params(param)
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
                            JSONObject jsonObject = new JSONObject(response);
                            int code = jsonObject.getInt("code");
                            // The server message is shown for every parsed reply, successful or
                            // not.
                            toast(jsonObject.getString("msg"));
                            if (code == 200) {
                                JSONObject data = jsonObject.getJSONObject("data");
                                if (data!=null){
                                    if (data.has("filename")){
                                        String filename = data.getString("filename");
                                        if (!TextUtils.isEmpty(filename)){
                                            // Only a non-empty filename from a 200 response
                                            // replaces the local path in the tag. After a failure,
                                            // the slot keeps the local path, and posting is
                                            // refused until it is replaced.
                                            uploadedNames.add(filename);
                                            img.setTag(filename);
                                        }
                                    }
                                }
                            }
                        } catch (Exception e) {
                        }

                        // Runs after parsing even when parsing throws, because the exception is
                        // caught above, so the dialog always closes on a response.
                        dismissProgressDialog();
                    }
                });
    }

}
