/*
 * Edits one shop goods entry: it shows the item passed in the "dataBean" extra and lets the user
 * set a price, a count, an optional limit date and up to ten pictures before submitting them. Each
 * picture takes one round trip. A tap on a slot records the slot in imageView and isReplace, and a
 * dialog picks gallery or camera. The image is rotation-corrected and handed to
 * New_Cropper_Activity under request code 102. The cropped path comes back, is previewed and
 * uploaded, and the server filename becomes the slot's tag. On submit the tags are collected in
 * slot order, at least two are required, and on success the screen sets RESULT_OK and closes after
 * 500 ms.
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
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.squareup.picasso.Picasso;
import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.base.BaseActivity;
import com.zennoria.yzjapplication.bean.Configure;
import com.zennoria.yzjapplication.bean.Shop_GoodAll;
import com.zennoria.yzjapplication.bean.UserConfig;
import com.zennoria.yzjapplication.net_http.Api;
import com.zennoria.yzjapplication.net_http.Http_Request;
import com.zennoria.yzjapplication.net_http.Image_load;
import com.zennoria.yzjapplication.tools.DateUtil;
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
import java.util.Map;

import okhttp3.Call;

import org.feezu.liuli.timeselector.TimeSelector;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 商城商品编辑界面
 */

public class Shop_Goods_Edit_Activity extends BaseActivity{
    /**
     * Used as the Context in listeners and network callbacks, where a bare this would mean the
     * anonymous class.
     */
    private Shop_Goods_Edit_Activity instance;
    private UserConfig userConfig;
    /**
     * Request code for the camera intent; 3 is for the gallery and the literal 102 in
     * onActivityResult is for the cropper.
     */
    private static final int GETICON_CAMERA = 1;
    private static final int GETICON_LOCAL = 3;
    /**
     * A slot's tag holds the server filename once its upload succeeds; an empty tag marks the slot
     * as free and leaves it out of submission.
     */
    private ImageView img_1,img_2,img_3,img_4,img_5,img_6,img_7,img_8,img_9,img_10;
    private EditText edit_price,edit_num;
    private TextView tx_data;
    private TimeSelector timeSelectorlector;
    /**
     * Set by getTagData before the picker opens and read by setImage_pic after the cropper
     * returns, so it must survive the whole activity-result round trip.
     */
    private boolean isReplace;
    /**
     * The slot last tapped; only used as the target when isReplace is true.
     */
    private ImageView imageView;
    /**
     * fileName keeps the camera output path between launching the camera and its result, since
     * that result may carry no data.
     */
    private String fileName,goods_id,new_logo_url;
    private ArrayList<String> imgList = new ArrayList<String>();
    /**
     * Filled img_1 to img_10 in order; this order decides which free slot a new picture lands in
     * and the order of names sent on submit.
     */
    private ArrayList<ImageView> viewList = new ArrayList<ImageView>();

    @Override
    protected int getLayoutId() {
        // Assigned here rather than in initView; every later use of instance and userConfig
        // depends on this having run.
        instance = this;
        userConfig = UserConfig.instance();
        return R.layout.shop_edit_lay;
    }

    @Override
    protected void initView() {
        ImageView back_btn = find_ViewById(R.id.back_btn);
        back_btn.setOnClickListener(this);
        ImageView pic = find_ViewById(R.id.pic);
        TextView tx_name = find_ViewById(R.id.tx_name);
        TextView tx_price = find_ViewById(R.id.tx_price);
        edit_price = find_ViewById(R.id.edit_price);
        edit_num = find_ViewById(R.id.edit_num);
        RelativeLayout rel_post = find_ViewById(R.id.rel_post);
        rel_post.setOnClickListener(this);
        tx_data = find_ViewById(R.id.tx_data);
        RelativeLayout rel_data = find_ViewById(R.id.rel_data);
        rel_data.setOnClickListener(this);
        img_1 = find_ViewById(R.id.img_1);
        img_1.setOnClickListener(this);
        img_2 = find_ViewById(R.id.img_2);
        img_2.setOnClickListener(this);
        img_3 = find_ViewById(R.id.img_3);
        img_3.setOnClickListener(this);
        img_4 = find_ViewById(R.id.img_4);
        img_4.setOnClickListener(this);
        img_5 = find_ViewById(R.id.img_5);
        img_5.setOnClickListener(this);
        img_6 = find_ViewById(R.id.img_6);
        img_6.setOnClickListener(this);
        img_7 = find_ViewById(R.id.img_7);
        img_7.setOnClickListener(this);
        img_8 = find_ViewById(R.id.img_8);
        img_8.setOnClickListener(this);
        img_9 = find_ViewById(R.id.img_9);
        img_9.setOnClickListener(this);
        img_10 = find_ViewById(R.id.img_10);
        img_10.setOnClickListener(this);
        TextView tx_tip = find_ViewById(R.id.tx_tip);
        viewList.add(img_1);
        viewList.add(img_2);
        viewList.add(img_3);
        viewList.add(img_4);
        viewList.add(img_5);
        viewList.add(img_6);
        viewList.add(img_7);
        viewList.add(img_8);
        viewList.add(img_9);
        viewList.add(img_10);
        // Without this extra goods_id stays null and the submit button does nothing.
        Shop_GoodAll.DataBeanX.DataBean dataBean = (Shop_GoodAll.DataBeanX.DataBean)getIntent().getSerializableExtra("dataBean");
        if (dataBean != null){
            goods_id = dataBean.getId();
            Image_load.loadImg(instance,dataBean.getPic(),pic);
            tx_name.setText(dataBean.getTitle());
            // Only the label shows the current price; edit_price is left empty, so the user must
            // always type a price.
            tx_price.setText(getString(R.string.ls_sell_sh) + dataBean.getPrice());
            edit_num.setText(dataBean.getTotle());
            tx_tip.setText(dataBean.getPic_warm());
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
            case R.id.back_btn:
                finish();
                break;
            case R.id.rel_data:
                sel_endtime();
                break;
            case R.id.rel_post:
                if (TextUtils.isEmpty(goods_id)) return;
                String txt_price = edit_price.getText().toString();
                String txt_num = edit_num.getText().toString();
                if (TextUtils.isEmpty(txt_price)){
                    toast(getString(R.string.set_gh));
                    return;
                }
                if (TextUtils.isEmpty(txt_num)){
                    toast(getString(R.string.set_num));
                    return;
                }
                // Rebuilt from the slot tags on each submit, skipping empty ones; for example,
                // tags on slots 1 and 3 only give two names and pass the check below.
                imgList.clear();
                for (ImageView v1 : viewList){
                    String img_url = (String) v1.getTag();
                    if (!TextUtils.isEmpty(img_url)){
                        imgList.add(img_url);
                    }
                }
                // Fewer than two uploaded pictures blocks submission.
                if (imgList.size() < 2){
                    toast(getString(R.string.list_num));
                    return;
                }
                post_auth(txt_price,txt_num);
                break;
            case R.id.img_1:
                getTagData(img_1);
                break;
            case R.id.img_2:
                getTagData(img_2);
                break;
            case R.id.img_3:
                getTagData(img_3);
                break;
            case R.id.img_4:
                getTagData(img_4);
                break;
            case R.id.img_5:
                getTagData(img_5);
                break;
            case R.id.img_6:
                getTagData(img_6);
                break;
            case R.id.img_7:
                getTagData(img_7);
                break;
            case R.id.img_8:
                getTagData(img_8);
                break;
            case R.id.img_9:
                getTagData(img_9);
                break;
            case R.id.img_10:
                getTagData(img_10);
                break;
        }
    }

    /**
     * A slot that already has an uploaded name is replaced in place; an empty slot switches to
     * fill mode, handled in setImage_pic.
     */
    private void getTagData(ImageView img){
        String img_url = (String) img.getTag();
        imageView = img;
        if (!TextUtils.isEmpty(img_url)) {
            isReplace = true;
        } else {
            isReplace = false;
        }
        selectImg();
    }

    private void selectImg() {
        // Item 0 of R.array.camer_item opens the gallery and item 1 opens the camera; other
        // indices do nothing.
        MMAlert.showAlert(instance, "",
                getResources().getStringArray(R.array.camer_item),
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
            fileName = PhotoBitmapUtils.getPhotoFileName(instance);
            File file = new File(fileName);
            // The empty file is created up front for the camera to write into; an IOException is
            // only printed and the camera is still launched.
            if (!file.exists()) {
                try {
                    file.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            Uri imageUri;
            Intent intent_img = new Intent(
                    MediaStore.ACTION_IMAGE_CAPTURE);
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                imageUri = Uri.fromFile(file);
                intent_img.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
            } else {
                imageUri = FileProvider.getUriForFile(instance, getResources().getString(R.string.app_packe_name_phone) + ".fileprovider", file);
                intent_img.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                //加入uri权限
                intent_img.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            }
            startActivityForResult(intent_img, GETICON_CAMERA);
        } catch (Exception e) {
            Toast.makeText(instance, "调用相机失败", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed results are ignored, leaving the slot and fileName as they were.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case GETICON_LOCAL:
                    doChoose(true,data);
                    break;
                case GETICON_CAMERA:
                    doChoose(false,data);
                    break;
                case 102:
                    // The cropper returns the cropped file's local path under "logo_url".
                    new_logo_url = data.getStringExtra("logo_url");
                    if (!TextUtils.isEmpty(new_logo_url)) {
                        setImage_pic(new_logo_url);
                    }
                    break;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * In fill mode the picture goes to the first free slot, not always the tapped one: with slots
     * 1 and 2 filled, tapping slot 5 fills slot 3. When all ten are tagged nothing is shown or
     * uploaded.
     */
    private void setImage_pic(String new_logo_url){
        if (!isReplace){
            for (ImageView view : viewList){
                String img_url = (String) view.getTag();
                if (TextUtils.isEmpty(img_url)){
                    if (!TextUtils.isEmpty(new_logo_url)){
                        // The local file is previewed at 300x300 with RGB_565, which takes half
                        // the memory of ARGB_8888.
                        Picasso.with(instance).
                                load("file://" + new_logo_url)
                                .resize(300, 300)
                                .centerCrop()
                                .config(Bitmap.Config.RGB_565).into(view);
                    }
                    post_img(view,new_logo_url);
                    break;
                }
            }
        }else {
            if (!TextUtils.isEmpty(new_logo_url)){
                Picasso.with(instance).
                        load("file://" + new_logo_url)
                        .resize(300, 300)
                        .centerCrop()
                        .config(Bitmap.Config.RGB_565).into(imageView);
            }
            // The preview changes at once, but the slot keeps its old name until the new upload
            // succeeds.
            post_img(imageView,new_logo_url);
        }
    }

    /**
     * Uploads the file as multipart part "file" to Api.BIZ + "upload/up". Only a code 200 reply
     * with a non-empty data.filename sets the slot's tag. On any other outcome the preview stays
     * but the tag is unchanged, so a free slot still counts as empty on submit.
     */
    private void post_img(final ImageView view, String new_logo_url){
        showPrograssDialog(instance,getString(R.string.loading));
        //添加 上传功能
        File file = new File(new_logo_url);
        // The progress dialog is already showing, so it must be dismissed on this early return.
        if (!file.exists()) {
            dismissProgressDialog();
            Toast.makeText(instance, "文件不存在，请修改文件路径", Toast.LENGTH_SHORT).show();
            return;
        }
        Map<String, String> param = new HashMap<String, String>();
        // The sign is the Des3 encoding of the endpoint name joined with Configure.sign_key.
        param.put("sign", Des3.encode("upload,up,"
                + Configure.sign_key));
        param.put("type", "2");
        param.put("user_id", userConfig.uid);
        param.put("exchange_gold", "true");
        param.put("mobile_globle_model", "android");
        param.put("is_free_display", "1");
        String name = file.getName();
        OkHttpUtils.post().url(Api.BIZ + "upload/up")
                .params(param).addFile("file",name, file)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                dismissProgressDialog();
                toast("上传失败");
            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    // Dismissed before parsing, so the dialog closes even when the reply is not
                    // valid JSON.
                    dismissProgressDialog();
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.getInt("code") == 200) {
                        JSONObject data = jsonObject.getJSONObject("data");
                        if (data != null && data.has("filename")) {
                            String s = data.getString("filename");
                            if (!TextUtils.isEmpty(s)) {
                                view.setTag(s);
                            }
                        }
                    }
                } catch (Exception e) {
                }
            }
        });
    }

    /**
     * fromGallery is true for gallery results. A camera result usually comes with null data because
     * EXTRA_OUTPUT was set, so the saved fileName is used in that case.
     */
    private void doChoose(boolean fromGallery, Intent data) {
        if (fromGallery) {
            originalImage(data);
        } else {
            // Some camera apps return a content URI despite EXTRA_OUTPUT; that case is treated
            // like a gallery pick.
            if (data != null && data.getData() != null) {
                originalImage(data);
            } else {
                if (TextUtils.isEmpty(fileName)) {
                    return;
                }
                // The rotation-corrected path is what the cropper receives as "img_url"; its
                // result returns under request code 102.
                String filepath = PhotoBitmapUtils.amendRotatePhoto(fileName, instance);
                startActivityForResult(new Intent(instance,New_Cropper_Activity.class).putExtra("img_url",filepath),102);
            }
        }
    }

    /**
     * Needs a non-null data Intent with a URI. A URI with an authority is resolved through the
     * media DATA column; one without an authority, such as a file URI, is used by its path
     * directly.
     */
    private void originalImage(Intent data) {
        Uri uri = data.getData();
        String authority = uri.getAuthority();
        if(!TextUtils.isEmpty(authority)) {
            Cursor cursor = getContentResolver().query(uri,
                    new String[] { MediaStore.Images.Media.DATA },
                    null, null, null);
            // A null cursor means the provider could not answer, so the pick is dropped without
            // feedback.
            if (null == cursor) {
                return;
            }
            // An empty result or a missing data column leaves imgPath null.
            int index = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
            String imgPath = null;
            if (cursor.moveToFirst() && index >= 0) imgPath = cursor.getString(index);
            cursor.close();
            if (!TextUtils.isEmpty(imgPath)) {
                String filepath = PhotoBitmapUtils.amendRotatePhoto(imgPath, instance);
                startActivityForResult(new Intent(instance,New_Cropper_Activity.class).putExtra("img_url",filepath),102);
            }
        } else {
            String imgPath = uri.getPath();
            if (!TextUtils.isEmpty(imgPath)) {
                String filepath = PhotoBitmapUtils.amendRotatePhoto(imgPath, instance);
                startActivityForResult(new Intent(instance,New_Cropper_Activity.class).putExtra("img_url",filepath),102);
            }
        }
    }

    /**
     * Year-month-day selection between DateUtil's start and end bounds; the handler keeps only the
     * text before the first space, so "Y-M-D h:m" is shown as "Y-M-D".
     */
    private void sel_endtime(){
        timeSelectorlector = new TimeSelector(instance, new TimeSelector.ResultHandler() {
            @Override
            public void handle(String time) {
                if (!TextUtils.isEmpty(time) && time.contains(" ")){
                    time = time.split(" ")[0];
                    tx_data.setText(time);
                }
            }
        },DateUtil.get_new_StartTime(), DateUtil.getEndTime());
        timeSelectorlector.setMode(TimeSelector.MODE.YMD);
        timeSelectorlector.show();
    }

    /**
     * Sends pro_id, price and totle to traderstore/auth. limit_time and goods_pic are added only
     * when non-empty, and goods_pic is the upload names joined by Util.listtoString.
     */
    private void post_auth(final String txt_price, final String txt_num) {
        String pic_all = Util.listtoString(imgList);
        String txt_data = tx_data.getText().toString();
        showPrograssDialog(instance,getString(R.string.loading));
        HashMap<String, String> map = new HashMap<String,String>();
        map.put("pro_id",goods_id);
        map.put("price",txt_price);
        map.put("totle",txt_num);
        if (!TextUtils.isEmpty(txt_data)) map.put("limit_time",txt_data);
        if (!TextUtils.isEmpty(pic_all)) map.put("goods_pic",pic_all);
        Http_Request.post_Data("traderstore", "auth", map, new Http_Request.Callback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                dismissProgressDialog();
            }

            @Override
            public void onResponse(String res) {
                dismissProgressDialog();
                try {
                    JSONObject jsonObject = new JSONObject(res);
                    if (jsonObject.getInt("code") == 200) {
                        toast(jsonObject.getString("data"));
                        // The delayed close runs only when BaseActivity's mhandler exists;
                        // otherwise the success toast shows and the screen stays open.
                        if (mhandler != null){
                            mhandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    setResult(RESULT_OK);
                                    finish();
                                }
                            },500);
                        }
                    }else {
                        // Any code other than 200 shows the server's msg text, and the screen
                        // stays open.
                        toast(jsonObject.getString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
