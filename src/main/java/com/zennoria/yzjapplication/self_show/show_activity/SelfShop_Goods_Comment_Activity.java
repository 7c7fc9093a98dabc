/*
 * Lets the user write a comment, a star level and photos for each item of a shop order, which
 * arrives as the serialized "dataBean" extra, and then posts all items in one request.
 * Shop_Comment_Adapter draws one row per DetailBean and calls post_pic when a row wants a photo.
 * The user then picks gallery or camera, and the file goes through
 * PhotoBitmapUtils.amendRotatePhoto to New_Cropper_Activity with request code 102. The cropped
 * path that comes back is uploaded, and the server filename is added to the selected item's pic
 * list; sel_detailBean and imgList carry that item across those steps. Pressing post copies the
 * visible rows' text into their beans, builds the JSON and sends it with the order number.
 */
package com.zennoria.yzjapplication.self_show.show_activity;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.activity.New_Cropper_Activity;
import com.zennoria.yzjapplication.base.BaseActivity;
import com.zennoria.yzjapplication.bean.Configure;
import com.zennoria.yzjapplication.bean.Shop_Order_Bean;
import com.zennoria.yzjapplication.bean.UserConfig;
import com.zennoria.yzjapplication.net_http.Api;
import com.zennoria.yzjapplication.net_http.Http_Request;
import com.zennoria.yzjapplication.self_show.show_adapter.Shop_Comment_Adapter;
import com.zennoria.yzjapplication.tools.Des3;
import com.zennoria.yzjapplication.tools.MMAlert;
import com.zennoria.yzjapplication.tools.PhotoBitmapUtils;
import com.zennoria.yzjapplication.tools.Util;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SelfShop_Goods_Comment_Activity extends BaseActivity implements Shop_Comment_Adapter.Comment_Pic_Callback
{
    private ListView listview;
    /**
     * Items of the order, one per row. The same list is handed to the adapter, so comments, stars
     * and pics stored in these beans are what gets posted.
     */
    private List<Shop_Order_Bean.DataBeanX.DataBean.DetailBean> detailBeans;
    private Shop_Order_Bean.DataBeanX.DataBean dataBean;
    /**
     * Sent as "order_sn". It stays null when no dataBean extra arrived, and then the key is left
     * out of the request.
     */
    private String order_sn;
    private SelfShop_Goods_Comment_Activity instance;
    /**
     * Item whose row last asked for a picture. The upload callback adds the new filename to this
     * bean's list.
     */
    private Shop_Order_Bean.DataBeanX.DataBean.DetailBean sel_detailBean;
    /**
     * Camera and gallery results come back with codes 1 and 3. The cropper uses the literal 102 in
     * onActivityResult.
     */
    private static final int GETICON_CAMERA = 1;
    private static final int GETICON_LOCAL = 3;
    /**
     * Path of the file made for the camera to write into. doChoose reads it when the camera result
     * has no data Uri.
     */
    private String fileName;
    private UserConfig userConfig;
    /**
     * Pic list of sel_detailBean, read from it in post_pic. It may be null until the first upload
     * creates a new list.
     */
    private List<String> imgList;
    private Shop_Comment_Adapter adapter;

    @Override
    protected int getLayoutId()
    {
        // instance and userConfig are set only here, and the rest of the class uses them without
        // null checks.
        instance=this;
        userConfig=UserConfig.instance();
        return R.layout.self_shop_comment;
    }

    @Override
    protected void initView()
    {
        Intent intent=getIntent();
        if (intent!=null){
            dataBean= (Shop_Order_Bean.DataBeanX.DataBean) intent.getSerializableExtra("dataBean");
        }

        ImageView img_back = (ImageView) find_ViewById(R.id.img_back);
        img_back.setOnClickListener(this);

        TextView tx_post = (TextView) find_ViewById(R.id.tx_post);
        tx_post.setOnClickListener(this);

        listview= (ListView) find_ViewById(R.id.listview);
        if (dataBean!=null){
            order_sn=dataBean.getOrder_sn();
            detailBeans=dataBean.getDetail();
            // With no extra or an empty detail list no adapter is set. Pressing post then sends
            // nothing, because detailBeans is null or empty.
            if (detailBeans!=null&&detailBeans.size()>0){
                adapter=new Shop_Comment_Adapter(instance,detailBeans);
                adapter.setCallback(this);
                listview.setAdapter(adapter);

            }
        }
    }

    @Override
    protected void setListener()
    {

    }

    @Override
    protected void initData()
    {

    }

    @Override
    public void viewClick(View v)
    {
        switch (v.getId()){
            case R.id.img_back:
                finish();
                break;
            case R.id.tx_post:
                // Only rows currently laid out on screen are read here; row i shows
                // detailBeans.get(first visible position + i). Rows off screen already keep their
                // text in their items through the adapter.
                int childs=listview.getChildCount();
                if(childs>0){
                    for (int i=0;i<childs;i++){
                        // Each child is cast to LinearLayout, and a row with no edit_msg field is
                        // skipped.
                        LinearLayout linearLayout= (LinearLayout) listview.getChildAt(i);
                        EditText et=linearLayout.findViewById(R.id.edit_msg);
                        if (et!=null){
                            try {
                                String msg=et.getText().toString();
                                detailBeans.get(listview.getFirstVisiblePosition()+i).setComment(msg);
                            }catch (Exception e){

                            }
                        }
                    }
                }
                // With no items nothing is posted, and no loading dialog appears, since only
                // post_comment shows it.
                if(detailBeans!=null&&detailBeans.size()>0)post_comment(detailBeans);
                break;
        }
    }

    /**
     * goods_id	商品id
     * level	星级
     * comment	评论内容
     * goods_attr	商品属性
     * pic	评论图片,逗号分隔
     * @param detailBeans
     */
    private void post_comment(List<Shop_Order_Bean.DataBeanX.DataBean.DetailBean> detailBeans) {
        // The dialog is closed only in addcomment's two callbacks.
        showPrograssDialog(instance,getString(R.string.loading));

        JSONObject jsonObject=new JSONObject();
        JSONArray jsonArray=new JSONArray();
        // Each item becomes one JSON object. An item whose put throws is logged and left out, so
        // the array can be shorter than the list.
        for (Shop_Order_Bean.DataBeanX.DataBean.DetailBean detailBean:detailBeans){
            try {
                JSONObject json=new JSONObject();
                json.put("goods_id",detailBean.getGoods_id());
                json.put("level",detailBean.getSatr());
                json.put("comment",detailBean.getComment());
                String attr=detailBean.getGoods_attr_new();
                // goods_attr is left out when empty or equal to the four-letter text "null".
                if (!TextUtils.isEmpty(attr)&&!attr.equals("null"))json.put("goods_attr",attr);
                List<String> list=detailBean.getPic_list();
                // Pics are sent as one string joined with "," by Util.listToString. The key is
                // left out for an item with no pics.
                if (list!=null&&list.size()>0)json.put("pic",Util.listToString(list,","));
                jsonArray.put(json);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // With an empty array the object stays {} and is still posted, so the request carries
        // comments="{}".
        if (jsonArray.length()>0){
            try {
                jsonObject.put("data",jsonArray);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        addcomment(jsonObject);
    }

    private void addcomment(JSONObject jsonObject) {
        HashMap<String, String> map = new HashMap<>();
        if (!TextUtils.isEmpty(order_sn))map.put("order_sn",order_sn);
        // The whole object is sent as a string under "comments", shaped like
        // {"data":[{"goods_id":…,"level":…,"comment":…}]}.
        if (!TextUtils.isEmpty(jsonObject.toString()))map.put("comments",jsonObject.toString());
        Http_Request.post_Data("mallshopping", "addcomment", map, new Http_Request.Callback() {
            @Override
            public void onError(Call call, Exception e, int id)
            {
                // On a network failure only the dialog closes. The screen stays open, so the user
                // can press post again.
                dismissProgressDialog();
            }

            @Override
            public void onResponse(String res)
            {
                try
                {
                    JSONObject json = new JSONObject(res);
                    // The server "msg" is shown whatever the code is. If "msg" or "code" is
                    // missing, the JSONException is caught and only the dialog is closed.
                    toast(json.getString("msg"));
                    int ret = json.getInt("code");
                    // On code 200 the screen sets RESULT_OK and finishes after 500 ms, so the
                    // caller can tell a posted comment from a back press, which yields
                    // RESULT_CANCELED.
                    if (ret == 200) {
                        if (mhandler != null)
                            mhandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                setResult(RESULT_OK);
                                finish();
                            }
                        }, 500);
                    }
                }
                catch (JSONException e)
                {
                    e.printStackTrace();

                }
                dismissProgressDialog();
            }
        });
    }

    @Override
    public void post_pic(Shop_Order_Bean.DataBeanX.DataBean.DetailBean detailBean)
    {
        // Keeps the row and its current pic list, because the upload result only arrives after the
        // chooser, cropper and upload have all finished.
        sel_detailBean=detailBean;
        if (sel_detailBean!=null)imgList=sel_detailBean.getPic_list();
        selectImg();
    }

    private void selectImg()
    {
        MMAlert.showAlert(instance, "", getResources().getStringArray(R.array.camer_item)
                , null, new MMAlert.OnAlertSelectId()
        {

            @Override
            public void onClick(int whichButton)
            {
                // Index 0 of camer_item opens the gallery and index 1 the camera. Any other index
                // does nothing.
                switch (whichButton)
                {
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
     * 从相册获取图片
     */
    protected void getImageFromGallery()
    {
        try {
            Intent intent = new Intent(Intent.ACTION_PICK,null);
            intent.setType("image/*");
            startActivityForResult(intent, GETICON_LOCAL);
        } catch (Exception e) {
            Toast.makeText(instance, "调用相册失败", Toast.LENGTH_SHORT).show();
        }
    }

    protected void getImageFromCamera() {
        try {
            // The target file is created first and its path kept in fileName. The camera writes to
            // the given output Uri and may return no data Uri.
            fileName = PhotoBitmapUtils.getPhotoFileName(instance);
            File file = new File(fileName);
            if (!file.exists()) {
                try {
                    file.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            Intent getCameraImage = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            Uri imageUri;
            if (Build.VERSION.SDK_INT < 24) {
                imageUri = Uri.fromFile(file);
                getCameraImage.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
            } else {
                imageUri = FileProvider.getUriForFile(instance, getResources().getString(R.string.app_packe_name_phone)+".fileprovider", file);
                getCameraImage.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                getCameraImage.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            }
            startActivityForResult(getCameraImage, GETICON_CAMERA);
        } catch (Exception err) {
            Toast.makeText(instance, "调用相机失败", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // Cancelled results are ignored for all three request codes.
        if (resultCode== RESULT_OK)
        {
            switch (requestCode) {
                case GETICON_CAMERA://拍照
                    doChoose(false,data);
                    break;
                case GETICON_LOCAL://本地
                    doChoose(true,data);
                    break;
                // 102 is the cropper. Its "logo_url" extra is opened as a local file and uploaded.
                case 102:
                    String new_logo_url=data.getStringExtra("logo_url");
                    if (!TextUtils.isEmpty(new_logo_url)){
                        post_img(new_logo_url);
                    }
                    break;
                default:
                    break;

            }
        }
        // super runs for every result, handled or not.
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void post_img(String new_logo_url)
    {
        showPrograssDialog(instance,getString(R.string.loading));
        File file = new File(new_logo_url);
        // A missing file shows file_err and stops before any request is made.
        if (!file.exists()){
            Toast.makeText(instance,getString(R.string.file_err),Toast.LENGTH_SHORT).show();
            return;
        }
        Map<String, String>  param = new HashMap<>();
        // sign is Des3.encode over "upload,up," followed by Configure.sign_key. The other fields
        // are fixed, apart from user_id.
        param.put("sign", Des3.encode("upload,up," + Configure.sign_key));
        param.put("type", "2");
        param.put("user_id", userConfig.uid);
        param.put("exchange_gold", "true");
        param.put("mobile_globle_model", "android");

        String name=file.getName();
        // The upload goes straight through OkHttpUtils as a multipart form to Api.BIZ +
        // "upload/up". The file is sent under the part name "file" with its own name.
        PostFormBuilder builder = OkHttpUtils.post().url(Api.BIZ + "upload/up");
        builder.params(param).
                addFile("file",name,file).build().execute(new StringCallback()
        {
            @Override
            public void onError(Call call, Exception e, int id)
            {
                dismissProgressDialog();
                toast("上传失败");
            }

            @Override
            public void onResponse(String response, int id)
            {
                try
                {

                    // The dialog closes before parsing. A code other than 200, or a missing or
                    // empty "filename", adds nothing, and any exception is ignored.
                    dismissProgressDialog();
                    JSONObject jsonObject=new JSONObject(response);
                    int ret=jsonObject.getInt("code");
                    if (ret==200){
                        JSONObject data=jsonObject.getJSONObject("data");
                        if (data!=null&&data.has("filename")){
                            String filename=data.getString("filename");
                            if (!TextUtils.isEmpty(filename)){
                                // If the item had no list, a new one is made and set on it. Either
                                // way the adapter redraws, so for example a second pick on the
                                // same row reads the list again in post_pic and appends a second
                                // name.
                                if (imgList!=null){
                                    imgList.add(filename);
                                    if (sel_detailBean!=null){
                                        sel_detailBean.setPic_list(imgList);
                                        if (adapter!=null)adapter.notifyDataSetChanged();
                                    }

                                }else {
                                    imgList=new ArrayList<>();
                                    imgList.add(filename);
                                    if (sel_detailBean!=null){
                                        sel_detailBean.setPic_list(imgList);
                                        if (adapter!=null)adapter.notifyDataSetChanged();
                                    }

                                }
                            }
                        }
                    }

                }catch (Exception e){

                }
            }
        });
    }

    private void doChoose(boolean fromLocal, Intent data) {

        // Gallery results go straight to originalImage. A camera result uses its data Uri when
        // there is one, otherwise the file at fileName.
        if (fromLocal){
            originalImage(data);
        }else{
            if(data!=null&&data.getData()!=null){
                originalImage(data);
            }else{
                // When fileName is empty nothing is opened.
                if (!TextUtils.isEmpty(fileName)){
                    String filepath = PhotoBitmapUtils.amendRotatePhoto(fileName, instance);
                    startActivityForResult(new Intent(instance,New_Cropper_Activity.class)
                            .putExtra("img_url", filepath), 102);

                }
            }
        }
    }

    private void originalImage(Intent data) {
        Uri uri = data.getData();
        if (!TextUtils.isEmpty(uri.getAuthority())) {
            Cursor cursor = getContentResolver().query(uri,
                    new String[] { MediaStore.Images.Media.DATA },
                    null, null, null);
            if (null == cursor) {
                return;
            }
            String path = null;
            int index = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
            // index is -1 when the provider has no DATA column. Then, as with an empty cursor,
            // path stays null and the cropper is not opened.
            if (cursor.moveToFirst() && index >= 0) {
                path = cursor.getString(index);
            }
            cursor.close();
            if (!TextUtils.isEmpty(path)){
                // Either way the path goes through amendRotatePhoto to the cropper with request
                // code 102, whose result is uploaded in onActivityResult.
                String filepath = PhotoBitmapUtils.amendRotatePhoto(path, instance);
                startActivityForResult(new Intent(instance,New_Cropper_Activity.class)
                        .putExtra("img_url", filepath), 102);
            }
        } else {
            String path = uri.getPath();
            if (!TextUtils.isEmpty(path)){
                String filepath = PhotoBitmapUtils.amendRotatePhoto(path, instance);
                startActivityForResult(new Intent(instance,New_Cropper_Activity.class)
                        .putExtra("img_url", filepath), 102);
            }
        }
    }
}
