/*
 * Collects an agent upgrade application (name, ID card number, business licence number, region,
 * payment account and four document images) and submits it to the "agent/levelapply" endpoint. On
 * start it asks "agent/leaderapply" for an existing application to prefill the form. Region lists
 * come from the intent's bean, or are fetched from "agent/levelindex" when there is none. Each
 * image slot records its slot in type and show_img, then goes through gallery or camera, a
 * rotation fix and the cropper (request 102), and is uploaded; the server's returned file name is
 * stored in that slot's field. Submitting validates every field, opens the agreement screen
 * (request 100), and posts only when that screen returns RESULT_OK.
 */
package com.zennoria.yzjapplication.activity;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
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

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.squareup.picasso.Picasso;
import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.base.BaseActivity;
import com.zennoria.yzjapplication.bean.Configure;
import com.zennoria.yzjapplication.bean.DL_UP_Bean;
import com.zennoria.yzjapplication.bean.Up_Bean;
import com.zennoria.yzjapplication.bean.UserConfig;
import com.zennoria.yzjapplication.net_http.Api;
import com.zennoria.yzjapplication.net_http.Http_Request;
import com.zennoria.yzjapplication.net_http.Image_load;
import com.zennoria.yzjapplication.tools.Des3;
import com.zennoria.yzjapplication.tools.MMAlert;
import com.zennoria.yzjapplication.tools.PhotoBitmapUtils;
import com.zhy.http.okhttp.OkHttpUtils;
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

public class DL_Up_Activity extends BaseActivity {

    /**
     * Request codes for the gallery and camera; 100 (agreement) and 102 (cropper) are written as
     * literals in onActivityResult, so any new code must avoid 1, 3, 100 and 102.
     */
    private static final int GETICON_CAMERA = 1;
    private static final int GETICON_LOCAL = 3;
    private TextView sheng, shi;
    private ImageView img_card_1, img_card_2, img_card_3, img_card_4;
    private EditText edit_name, edit_phone, edit_reigs, edit_sk_code;
    private UserConfig userConfig;

    /**
     * These hold server-side file names, not local paths: prefilled from leaderapply or set by
     * getData_pic after an upload, and all four must be non-empty before submission.
     */
    private String card_hand, card_front, card_back;//正反面，手持身份证
    private String license;//营业执照
    private Up_Bean.DataBean dataBean;
    /**
     * Parallel lists: cityList.get(i) holds the cities of provinceList.get(i), and the two-level
     * picker depends on the indexes lining up.
     */
    private ArrayList<String> provinceList = new ArrayList<>();
    private ArrayList<List<String>> cityList = new ArrayList<>();
    /**
     * Path of the file the camera writes into; doChoose reads it back when the camera result
     * carries no data URI.
     */
    private String fileName;
    private String new_logo_url;
    /**
     * Slot selector read by getData_pic: 1 hand-held ID, 2 ID front, 3 ID back, anything else the
     * licence. It is a single field, so it only matches the upload if no other slot was clicked
     * before the upload response arrived.
     */
    private int type;
    private ImageView show_img;
    /**
     * Form values captured on the submit click and kept in fields, because the actual post happens
     * later in onActivityResult after the agreement screen returns.
     */
    private String name, id_card, regis, provinceName, city, sk_code;
    private DL_Up_Activity instance;
    /**
     * Set only from the intent's bean; when it stays null or empty, post_Msg leaves it out of the
     * request.
     */
    private String level_id;//升级级别ID
    @Override
    protected int getLayoutId() {
        instance = this;
        userConfig = UserConfig.instance();
        return R.layout.dl_up_lay;
    }


    @Override
    protected void initView() {
        // The optional "dataBean" extra carries the region lists and the level; without it the
        // lists are loaded from the server in getData.
        Intent intent = getIntent();
        if (intent != null) {
            dataBean = (Up_Bean.DataBean) intent.getSerializableExtra("dataBean");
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
        edit_reigs = (EditText) find_ViewById(R.id.edit_reigs);
        edit_sk_code = (EditText) find_ViewById(R.id.edit_sk_code);

        sheng = (TextView) find_ViewById(R.id.sheng);
        sheng.setOnClickListener(this);
        shi = (TextView) find_ViewById(R.id.shi);
        shi.setOnClickListener(this);

        // Runs in both branches and is asynchronous, so the prefill lands whenever the response
        // arrives, possibly after the user has started typing.
        getLeaderapply();
        if (dataBean != null) {
            // These assignments replace the list objects rather than filling the ones created with
            // the fields.
            provinceList = dataBean.getProvinceList();
            cityList = dataBean.getCityList();
            level_id = dataBean.getLevel_id();
        } else {
            getData();
        }
    }

    private void getData() {
        // Cleared before refilling so a repeated call does not append a second copy of every
        // region.
        provinceList.clear();
        cityList.clear();
        Http_Request.post_Data("agent", "levelindex", new Http_Request.Callback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String res) {
                try {
                    JSONObject jsonObject = new JSONObject(res);
                    if (jsonObject.getInt("code") == 200) {
                        JSONObject data = jsonObject.getJSONObject("data");
                        // Expected shape: "region" is an array of objects with "name" and a "sub"
                        // array of city strings; for example [{"name":"P","sub":["C1","C2"]}]
                        // yields provinceList [P] and cityList [[C1, C2]].
                        if (data.has("region")) {
                            JSONArray jsonArray = data.getJSONArray("region");
                            if (jsonArray.length() > 0) {
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject child = (JSONObject) jsonArray.get(i);
                                    if (child!=null) {
                                        if (child.has("name")){
                                            provinceList.add(child.getString("name"));
                                        }
                                        // One city list is added per region entry, left empty when
                                        // "sub" is missing, so the picker still finds a list at
                                        // that index.
                                        ArrayList<String> cities=new ArrayList<>();
                                        if (child.has("sub")){
                                            JSONArray sub = child.getJSONArray("sub");
                                            if (sub.length()>0){
                                                for (int j = 0; j < sub.length(); j++) {
                                                    // The cast throws for non-string entries; the catch
                                                    // below then ends parsing, leaving the lists filled
                                                    // only up to that point.
                                                    cities.add((String) sub.get(j));
                                                }
                                            }
                                        }
                                        cityList.add(cities);
                                    }
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                }
            }
        });
    }

    private void getLeaderapply() {
        Http_Request.post_Data("agent", "leaderapply", new Http_Request.Callback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String res) {
                try {
                    JSONObject jsonObject = new JSONObject(res);
                    // Only code 200 triggers the prefill; Gson maps the whole response, not just
                    // "data", onto DL_UP_Bean.
                    if (jsonObject.getInt("code") == 200) {
                        DL_UP_Bean dl_up_bean = mGson.fromJson(res, DL_UP_Bean.class);
                        initDL_msg(dl_up_bean);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * The local dataBean is DL_UP_Bean's type and shadows the Up_Bean.DataBean field of the same
     * name.
     */
    private void initDL_msg(DL_UP_Bean bean) {
        DL_UP_Bean.DataBean dataBean = bean.getData();
        if (dataBean != null) {
            edit_name.setText(dataBean.getName());
            // edit_phone carries the ID card number, matching how viewClick reads it back into
            // id_card.
            edit_phone.setText(dataBean.getIdcard());
            edit_reigs.setText(dataBean.getLicense_sn());
            edit_sk_code.setText(dataBean.getPay_account());
            sheng.setText(dataBean.getProvince());
            shi.setText(dataBean.getCity());

            // Prefilled names are sent again unchanged on submit unless a new upload replaces
            // them.
            card_hand = dataBean.getCard_hand();
            card_front = dataBean.getCard_front();
            card_back = dataBean.getCard_back();
            license = dataBean.getLicense();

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

    @Override
    public void viewClick(View v) {
        switch (v.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.tx_Post_allMsg:
                // Captured into fields because case 100 in onActivityResult posts these values
                // after the agreement screen closes.
                name = edit_name.getText().toString();
                id_card = edit_phone.getText().toString();
                regis = edit_reigs.getText().toString();
                provinceName = sheng.getText().toString();
                city = shi.getText().toString();
                sk_code = edit_sk_code.getText().toString();
                if (TextUtils.isEmpty(name)) {
                    toast("请输入真实姓名");
                    return;
                }
                if (TextUtils.isEmpty(id_card)) {
                    toast("请输入身份证号码");
                    return;
                }
                if (TextUtils.isEmpty(regis)) {
                    toast("请输入营业执照注册号");
                    return;
                }
                // Province and city share one message, since the picker sets both together.
                if (TextUtils.isEmpty(provinceName)) {
                    toast("请选择地区");
                    return;
                }
                if (TextUtils.isEmpty(city)) {
                    toast("请选择地区");
                    return;
                }
                if (TextUtils.isEmpty(sk_code)) {
                    toast("请输入收款码");
                    return;
                }

                // All four images must already have a server file name; local previews alone do
                // not count.
                if (TextUtils.isEmpty(card_hand) || TextUtils.isEmpty(card_front) || TextUtils.isEmpty(card_back) || TextUtils.isEmpty(license)) {
                    toast("请上传完整的证件照");
                    return;
                }
                // The post is deferred until the agreement activity finishes with RESULT_OK for
                // request 100.
                startActivityForResult(new Intent(instance,DL_Article_Activity.class),100);//先确认协议，再提交信息
                break;
            // Each image slot sets type and show_img first, so the crop result and upload response
            // know which preview and field to update.
            case R.id.img_card_1://手持身份证
                type = 1;
                show_img = img_card_1;
                selectImg();
                break;
            case R.id.img_card_2://身份证正面
                type = 2;
                show_img = img_card_2;
                selectImg();
                break;
            case R.id.img_card_3://身份证反面
                type = 3;
                show_img = img_card_3;
                selectImg();
                break;
            case R.id.img_card_4://营业执照
                type = 4;
                show_img = img_card_4;
                selectImg();
                break;
            case R.id.sheng:
                sel_locat();
                break;
            case R.id.shi:
                sel_locat();
                break;
        }
    }

    private void sel_locat() {
        // The picker is skipped silently while region data is missing or not yet loaded, so
        // clicking a region before getData answers does nothing.
        if (provinceList == null || cityList==null) {
            return;
        }
        if (provinceList.size() == 0) {
            return;
        }
        //条件选择器
        OptionsPickerView pvOptions = new OptionsPickerBuilder(instance, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                // options1 indexes provinceList and options2 the inner city list; a province with
                // no cities throws on get and leaves city as "".
                String province = provinceList.get(options1);
                String city = "";
                try {
                    city = cityList.get(options1).get(options2);
                } catch (Exception e) {
                }
                sheng.setText(province);
                shi.setText(city);
            }
        }).setTitleText("地区选择")
                .setTitleBgColor(Color.WHITE)
                .setDividerColor(Color.BLACK)
                .setTextColorCenter(Color.BLACK)
                .setContentTextSize(20)
                .setSubCalSize(16)
                .setTitleSize(16)
                .setOutSideCancelable(false)
                .build();
        // Passing both lists makes the second column follow the province chosen in the first.
        pvOptions.setPicker(provinceList, cityList);//二级选择器
        pvOptions.show();
    }

    /**
     * Called from onActivityResult with the values captured at the submit click, so edits made
     * while the agreement screen was open are not sent.
     */
    private void post_Msg(String name, String id_card, String regis, String provinceName, String city,String sk_code) {
        showPrograssDialog(instance, getString(R.string.loading));
        HashMap<String, String> map = new HashMap<>();
        map.put("province", provinceName);
        map.put("city", city);
        // id_card holds the ID card number typed into edit_phone, not a phone number.
        map.put("id_card", id_card);
        map.put("name", name);
        map.put("license_sn", regis);
        map.put("pay_account",sk_code);
        map.put("license", license);
        map.put("card_hand", card_hand);
        map.put("card_front", card_front);
        map.put("card_back", card_back);
        // level_id is only added when present, so the server gets no empty level field.
        if (!TextUtils.isEmpty(level_id)){
            map.put("level_id",level_id);
        }

        Http_Request.post_Data("agent", "levelapply", map, new Http_Request.Callback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                dismissProgressDialog();
            }

            @Override
            public void onResponse(String res) {
                try {
                    dismissProgressDialog();
                    JSONObject jsonObject = new JSONObject(res);
                    toast(jsonObject.getString("msg"));
                    // Code 200 closes the screen after 500 ms, and only if mhandler exists; code
                    // 265 opens My_Equity_Activity while this screen stays open; the server's msg
                    // is toasted in every case.
                    if (jsonObject.getInt("code") == 200) {
                        if (mhandler != null) {
                            mhandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    finish();
                                }
                            }, 500);
                        }
                    }else if (jsonObject.getInt("code")==265){
                        startActivity(new Intent(instance,My_Equity_Activity.class));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void selectImg() {
        // Choice index 0 opens the gallery and 1 the camera, so the order of R.array.camer_item
        // must match.
        MMAlert.showAlert(instance, "", getResources().getStringArray(R.array.camer_item), null, new MMAlert.OnAlertSelectId() {
            @Override
            public void onClick(int whichButton) {
                switch (whichButton) {
                    case 0://相册
                        getImageFromGallery();
                        break;
                    case 1://拍照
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
            // The target file is created in advance so a URI can be built for it before the camera
            // app writes there.
            fileName = PhotoBitmapUtils.getPhotoFileName(instance);
            File file = new File(fileName);
            if (!file.exists()) {
                try {
                    file.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            Intent intent = new Intent(
                    MediaStore.ACTION_IMAGE_CAPTURE);
            if (Build.VERSION.SDK_INT < 24) {
                Uri imageUri = Uri.fromFile(file);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
            } else {
                // The authority is the package-name string resource plus ".fileprovider" and must
                // match a provider declared in the manifest.
                Uri imageUri = FileProvider.getUriForFile(instance, getResources().getString(R.string.app_packe_name_phone) + ".fileprovider", file);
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
        // Any non-OK result is ignored, so cancelling the agreement screen simply leaves the form
        // unsent.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case GETICON_LOCAL://本地图库
                    doChoose(true, data);
                    break;
                case GETICON_CAMERA://拍照
                    doChoose(false, data);
                    break;
                case 100://协议确认后提交信息
                    post_Msg(name, id_card, regis, provinceName, city, sk_code);
                    break;
                // The cropper returns the cropped local path as "logo_url"; it is previewed in the
                // slot saved in show_img and then uploaded.
                case 102:
                    new_logo_url = data.getStringExtra("logo_url");
                    if (!TextUtils.isEmpty(new_logo_url)) {
                        if (show_img == null) {
                            return;
                        }
                        Picasso.with(instance).
                                load("file://" + new_logo_url)
                                .config(Bitmap.Config.RGB_565)
                                .into(show_img);
                        post_img();
                    }
                    break;
                default:
                    break;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void post_img() {
        showPrograssDialog(instance, getString(R.string.loading));
        // The cropped file must still exist at new_logo_url; otherwise the dialog is closed and
        // nothing is uploaded.
        File file = new File(new_logo_url);
        if (!file.exists()) {
            dismissProgressDialog();
            Toast.makeText(instance, "文件不存在，请修改文件路径", Toast.LENGTH_SHORT).show();
            return;
        }
        Map<String, String> param = new HashMap<>();
        // The sign is the Des3 encoding of the module and action names plus Configure.sign_key,
        // sent with the user id and fixed flags.
        param.put("sign", Des3.encode("upload,up," + Configure.sign_key));
        param.put("type", "2");
        param.put("user_id", userConfig.uid);
        param.put("exchange_gold", "true");
        param.put("mobile_globle_model", "android");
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
                            dismissProgressDialog();
                            JSONObject jsonObject = new JSONObject(response);
                            // Only code 200 with a non-empty data.filename updates the slot; any
                            // other response is dropped silently, so the preview can show an image
                            // whose name was never stored.
                            if (jsonObject.getInt("code") == 200) {
                                JSONObject data = jsonObject.getJSONObject("data");
                                if (data != null) {
                                    if (data.has("filename")) {
                                        String filename = data.getString("filename");
                                        if (!TextUtils.isEmpty(filename)) {
                                            getData_pic(filename);
                                        }}
                                }
                            }
                        }catch (Exception e){

                        }
                    }
                });
    }

    /**
     * Any type other than 1 to 3 falls through to license.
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

    private void doChoose(boolean fromGallery, Intent data) {
        if (fromGallery) {
            originalImage(data);
        } else {
            // Some camera apps return a data URI, which is handled like a gallery pick; otherwise
            // the photo is in fileName.
            if (data != null && data.getData() != null) {//获取原图
                originalImage(data);
            } else {//拍照保存的文件
                if (!TextUtils.isEmpty(fileName)) {
                    // The path returned by amendRotatePhoto, not the raw file, is what the cropper
                    // receives.
                    String filepath = PhotoBitmapUtils.amendRotatePhoto(fileName, instance);
                    startActivityForResult(new Intent(instance, New_Cropper_Activity.class)
                                    .putExtra("img_url", filepath)
                            , 102);
                }
            }
        }
    }

    private void originalImage(Intent data) {
        Uri uri = data.getData();
        if (!TextUtils.isEmpty(uri.getAuthority())) {
            //查询选择图片
            Cursor cursor = getContentResolver().query(
                    uri,
                    new String[]{MediaStore.Images.Media.DATA},
                    null,
                    null,
                    null);
            //返回 没找到选择图片
            if (null == cursor) {
                return;
            }
            String path = null;
            try {
                //光标移动至开头 获取图片路径
                int index = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                // If the cursor is empty or lacks the DATA column, path stays null and no cropper
                // is opened.
                if (cursor.moveToFirst() && index >= 0) {
                    path = cursor.getString(index);
                }
            } finally {
                // The finally block closes the cursor even if reading the column throws.
                cursor.close();
            }
            if (!TextUtils.isEmpty(path)) {
                String filepath = PhotoBitmapUtils.amendRotatePhoto(path, instance);
                startActivityForResult(new Intent(instance, New_Cropper_Activity.class)
                                .putExtra("img_url", filepath)
                        , 102);
            }
        } else {
            // For a URI without an authority, its path is taken to be the file's location on disk.
            String path = uri.getPath();
            if (!TextUtils.isEmpty(path)) {
                String filepath = PhotoBitmapUtils.amendRotatePhoto(path, instance);
                startActivityForResult(new Intent(instance, New_Cropper_Activity.class)
                                .putExtra("img_url", filepath)
                        , 102);
            }
        }
    }
}
