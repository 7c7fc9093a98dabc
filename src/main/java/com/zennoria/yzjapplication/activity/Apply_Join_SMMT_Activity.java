/*
 * Collects and edits a merchant's application details before they go on to a second screen. On
 * start it first loads the merchant category list (type 55), then always loads the merchant's
 * saved record, so the record's cid can be matched against the list. Images picked from the
 * gallery or camera go through New_Cropper_Activity, are previewed and uploaded, and the returned
 * filename replaces sj_logo or top_logo. On submit the form is checked, the values are packed into
 * a map and handed to SMMTPic_Apply_Activity with the loaded bean. When that screen returns
 * RESULT_OK, this one closes.
 */
package com.zennoria.yzjapplication.activity;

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
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.squareup.picasso.Picasso;
import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.base.BaseActivity;
import com.zennoria.yzjapplication.bean.Configure;
import com.zennoria.yzjapplication.bean.Organize_Info_Bean;
import com.zennoria.yzjapplication.bean.SJ_Meua_Bean;
import com.zennoria.yzjapplication.bean.SJ_Sub;
import com.zennoria.yzjapplication.bean.UserConfig;
import com.zennoria.yzjapplication.custom.TestDialog;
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

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 入驻申请信息填写
 */

public class Apply_Join_SMMT_Activity extends BaseActivity {

    /**
     * Holds this activity as a Context for dialogs, intents and callbacks; it is set in
     * getLayoutId.
     */
    private Apply_Join_SMMT_Activity instance;

    /**
     * Shared user settings; it is read in initView for the phone number, the default coordinates
     * and the uid used by the upload.
     */
    private UserConfig userConfig;

    private ImageView img_back;
    private ImageView img_sj_logo;
    private ImageView img_sj_top;
    private TextView post_logo;
    private ImageView img_sj_locat;
    private TextView tx_post_allMsg;
    private TextView tx_cancle;
    private TextView tx_ok;


    private TextView wiork_time;
    private TextView tx_post_icon;
    private EditText edit_distance;
    private EditText edit_cash_per;
    private TextView sj_type_child;
    private EditText edit_sj_about;

    private TextView trader_type;

    private TextView wiork_time_end;

    private Organize_Info_Bean bean;

    private ArrayList<String> imgList = new ArrayList<>();


    /**
     * Holds the logo URL from the saved record, then the filename returned by a successful upload;
     * post_Msg sends it as "logo" only when it is non-empty.
     */
    private String sj_logo; // 商家的logo和头部图

    private String top_logo;

    private String sj_pic;

    /**
     * 2 商家logo 3 商家顶部图
     */
    private int type = -1;

    //商家类型
    private TextView sj_type;

    private EditText edit_sj_nick_name;
    //店铺地址
    private TextView locat_msg;
    private EditText edit_line_phone;
    //主体名称
    private EditText edit_sj_per_name;
    //所在地

    private EditText edit_sj_per_code;
    //法人名称
    private EditText edit_sj_per_regis;


    /**
     * Copied from userConfig in initView; the picked shop position is stored separately in sj_lat
     * and sj_lnt.
     */
    private float lat, lnt;

    protected static final int UPLOAD_FILE_DONE = 2;


    /**
     * Path of the file created for the camera to write into; doChoose falls back to it when the
     * camera returns no data Uri.
     */
    private String fileName;


    private List<String> meusList = new ArrayList<>();
    private List<String> meusList_child = new ArrayList<>();
    /**
     * Parallel to sell_name_list: index i of each list describes the same category, filled in the
     * order the server returned them.
     */
    private List<String> sell_id_list = new ArrayList<>();
    private List<String> sell_name_list = new ArrayList<>();
    /**
     * Category id of the merchant; it comes from the saved record and is replaced when a name is
     * picked in showMyDialog, then sent as "cid".
     */
    private String sell_id;
    private String sell_name;
    //商家所属二级列表数据
    private List<SJ_Sub> sj_subs;
    //商家类型菜单数据
    private List<SJ_Meua_Bean.DataBean> dataBeanList;
    //商家类型
    private String sj_meus_code;
    //商家子类型id
    private String sj_meus_code_child;
    //商家类型中文名
    private String sj_meua_sel;
    private String sj_meua_sel_child;
    /**
     * Street part of the shop address without the bracketed detail; post_Msg appends tx_locat_msg
     * in brackets when that is non-empty.
     */
    private String sj_addr;
    private String sj_distance;

    private String sj_url;

    /**
     * Set from the map screen result (request 101), with 0 when an extra is absent.
     */
    private float sj_lat, sj_lnt;

    private String sj_sheng, sj_shi, sj_xian;

    /**
     * 1拍照 3选择图片
     */
    private static final int GETICON_CAMERA = 1;
    private static final int GETICON_LOCAL = 3;
    private static final int DELETER_ICON = 999;

    private static final int UPLOAD_INIT_PROCESS = 4;
    private static final int UPLOAD_IN_PROCESS = 5;

    /**
     * Local path of the cropped image from request 102; post_img reads the file from this path.
     */
    private String new_logo_url;


    private EditText edit_sj_account;
    private String host_line;


    /**
     * Snapshot of the form taken on submit; post_Msg reads these fields rather than the views, so
     * they must be filled first.
     */
    private String law_name;
    private String identify;
    private String license_sn;
    private String nick_name;
    private String zhuce_code;
    private String location;
    private String msg_about;
    private String work_time;
    private EditText edit_zhuce_code;
    private TextView tx_locat_msg;


    @Override
    protected int getLayoutId() {
        // initView reads userConfig, so it relies on this having run before it.
        instance = this;
        userConfig = UserConfig.instance();
        return R.layout.apply_join_lay;
    }

    @Override
    protected void initView() {
        // Current user coordinates copied once, when the views are built.
        lat = userConfig.lat;
        lnt = userConfig.lnt;

        img_back = (ImageView) findViewById(R.id.img_back);
        img_back.setOnClickListener(this);
        edit_sj_account = (EditText) findViewById(R.id.edit_sj_account);
        // Shows the phone number straight away; initSJ_View later overwrites it with the record's
        // username.
        edit_sj_account.setText(userConfig.phone);
        edit_cash_per = (EditText) findViewById(R.id.edit_cash_per);


        tx_post_icon = (TextView) findViewById(R.id.tx_post_icon);
        tx_post_icon.setOnClickListener(this);
        img_sj_logo = (ImageView) findViewById(R.id.img_sj_logo);
        img_sj_logo.setOnClickListener(this);
        img_sj_top = (ImageView) findViewById(R.id.img_sj_top);
        img_sj_top.setOnClickListener(this);
        post_logo = (TextView) findViewById(R.id.post_logo);
        post_logo.setOnClickListener(this);
        img_sj_locat = (ImageView) findViewById(R.id.img_sj_locat);
        img_sj_locat.setOnClickListener(this);
        edit_sj_nick_name = (EditText) findViewById(R.id.edit_sj_nick_name);
        edit_sj_about = (EditText) findViewById(R.id.edit_sj_about);

        //商家店铺地址
        locat_msg = (TextView) findViewById(R.id.locat_msg);
        // Tapping this row opens the map picker; its result fills locat_msg.
        RelativeLayout rel_locat = (RelativeLayout) find_ViewById(R.id.rel_locat);
        rel_locat.setOnClickListener(this);
        //店铺详细地址描述
        tx_locat_msg = (TextView) find_ViewById(R.id.tx_locat_msg);
        TextView tx_test_1 = (TextView) find_ViewById(R.id.tx_test_1);
        TextView tx_test_2 = (TextView) find_ViewById(R.id.tx_test_2);
        tx_test_1.setOnClickListener(this);
        tx_test_2.setOnClickListener(this);


        sj_type_child = (TextView) find_ViewById(R.id.sj_type_child);
        sj_type_child.setOnClickListener(this);

        edit_sj_per_name = (EditText) find_ViewById(R.id.edit_sj_per_name);
        edit_sj_per_code = (EditText) find_ViewById(R.id.edit_sj_per_code);
        edit_sj_per_regis = (EditText) find_ViewById(R.id.edit_sj_per_regis);

        wiork_time = (TextView) findViewById(R.id.wiork_time);
        wiork_time_end = (TextView) findViewById(R.id.wiork_time_end);

        wiork_time.setOnClickListener(this);
        wiork_time_end.setOnClickListener(this);
        edit_line_phone = (EditText) findViewById(R.id.edit_line_phone);

        tx_post_allMsg = (TextView) findViewById(R.id.tx_Post_allMsg);
        tx_post_allMsg.setOnClickListener(this);

        sj_type = (TextView) findViewById(R.id.sj_type);
        sj_type.setOnClickListener(this);

        trader_type = (TextView) find_ViewById(R.id.trader_type);
        trader_type.setOnClickListener(this);

        edit_distance = (EditText) find_ViewById(R.id.edit_distance);
        edit_zhuce_code = (EditText) find_ViewById(R.id.edit_zhuce_code);


        // Starts the chained load: category list first, then the merchant record from inside its
        // callbacks.
        getSelltype();

    }

    /**
     * 查询总店类型
     */
    private void getSelltype() {

        HashMap<String, String> map = new HashMap<>();

        // Category type 55 gives the list behind the sj_type picker.
        map.put("type", "55");

        // Every outcome except a JSONException ends in getOrgData, so the form is still filled
        // when the category list cannot be loaded.
        Http_Request.post_Data("category", "syscate", map, new Http_Request.Callback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // With the lists left empty, submit skips the category check and tapping sj_type
                // shows the "no categories" toast.
                getOrgData();
            }

            @Override
            public void onResponse(String res) {
                // A malformed body throws here; the catch only logs it, so getOrgData is not
                // called in that case.
                try {
                    JSONObject jsonObject = new JSONObject(res);
                    int code = jsonObject.getInt("code");

                    if (code == 200) {
                        SJ_Meua_Bean bean = mGson.fromJson(res, SJ_Meua_Bean.class);
                        List<SJ_Meua_Bean.DataBean> dataBeans = bean.getData();
                        if (dataBeans != null && dataBeans.size() > 0) {
                            initTablay(dataBeans);
                        } else {
                            // An empty or missing data list still loads the merchant record.
                            getOrgData();
                        }

                    } else {
                        getOrgData();
                    }

                } catch (JSONException e) {
                    // The record is not loaded on this path, so the form stays empty.
                    e.printStackTrace();
                }

            }
        });

    }

    /**
     * 初始化Tablay 数据
     *
     * @param dataBeans
     */
    private void initTablay(List<SJ_Meua_Bean.DataBean> dataBeans) {
        // Appends rather than clears, so a second call would repeat entries; indexes stay aligned
        // because both lists grow together.
        for (SJ_Meua_Bean.DataBean dataBean : dataBeans) {
            sell_id_list.add(dataBean.getCid());
            sell_name_list.add(dataBean.getName());
        }

        // Called after the lists are filled so initSJ_View can find the name for the record's cid.
        getOrgData();

    }

    //获取商家的一级菜单
    private void getSj_MeuaList() {
        // Category type 2; the names go to meusList, and sj_type shows the entry whose cid equals
        // sj_meus_code when that is set. Errors are ignored.
        HashMap<String, String> map = new HashMap<>();
        map.put("type", "2");
        Http_Request.post_Data("category", "syscate", map, new Http_Request.Callback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response) {
                try {

                    JSONObject jsonObject = new JSONObject(response);
                    int code = jsonObject.getInt("code");
                    if (code == 200) {
                        SJ_Meua_Bean bean = mGson.fromJson(response, SJ_Meua_Bean.class);
                        dataBeanList = bean.getData();
                        if (dataBeanList != null && dataBeanList.size() > 0) {
                            for (SJ_Meua_Bean.DataBean dataBean : dataBeanList) {
                                meusList.add(dataBean.getName());

                                if (!TextUtils.isEmpty(sj_meus_code)) {
                                    if (sj_meus_code.equals(dataBean.getCid())) {
                                        sj_type.setText(dataBean.getName());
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


    /**
     * 获取商家信息
     */
    private void getOrgData() {
        // The dialog is dismissed in both callbacks before the body is parsed.
        showPrograssDialog(instance, getString(R.string.loading));

        Http_Request.post_Data("organize", "info", new Http_Request.Callback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                dismissProgressDialog();
            }

            @Override
            public void onResponse(String res) {
                dismissProgressDialog();
                try {
                    JSONObject jsonObject = new JSONObject(res);
                    int code = jsonObject.getInt("code");
                    if (code == 200) {
                        // Kept in a field because post_Msg passes the whole bean to the next
                        // screen as "SJ_Bean".
                        bean = mGson.fromJson(res, Organize_Info_Bean.class);
                        Organize_Info_Bean.DataBean dataBean = bean.getData();
                        if (dataBean != null) {
                            initSJ_View(dataBean);
                        }

                    } else if (code == 401) {
                        // A 401 code logs the user out and closes the form.
                        logout_base();
                        finish();
                    } else {
                        toast(jsonObject.getString("msg"));
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });
    }

    /**
     * 为显示这些信息 赋值
     *
     * @param dataBean
     */
    private void initSJ_View(Organize_Info_Bean.DataBean dataBean) {


        // Kept for the category lookup below and as the default "cid" on submit.
        sell_id = dataBean.getCid();
        edit_sj_per_name.setText(dataBean.getOrg_name()); //经营主体名称
        edit_sj_per_code.setText(dataBean.getLocalplace());
        edit_sj_per_regis.setText(dataBean.getLaw_name()); //法人名称
        edit_sj_nick_name.setText(dataBean.getIdcard_sn()); //法人身份证号

        edit_line_phone.setText(dataBean.getMobile());
        edit_sj_about.setText(dataBean.getDesc());
        edit_zhuce_code.setText(dataBean.getLicense_sn());
        edit_sj_account.setText(dataBean.getUsername());//商家账号

        // A stored address has the form street(detail). For "Main St(Gate 2)" the split on "("
        // gives ["Main St", "Gate 2)"], so sj_addr becomes "Main St" and tx_locat_msg shows "Gate
        // 2".
        String addr = dataBean.getAddress();//拆分地址
        if (!TextUtils.isEmpty(addr)) {
            if (addr.contains("(")) {
                // Only the first two pieces are used, so text after a second "(" is dropped. "A("
                // splits to ["A"] because trailing empty pieces are removed, so sj_addr is not set
                // from it.
                String[] str_arr = addr.split("[(]");
                if (str_arr.length > 1) {
                    sj_addr = str_arr[0]; //地址信息
                    String locat_msg = str_arr[1];
                    if (!TextUtils.isEmpty(locat_msg)) {
                        String locat_msg_2 = locat_msg.replace("(", "")
                                .replace(")", "");
                        tx_locat_msg.setText(locat_msg_2);
                    }
                }

            } else {
                // With no bracket, the whole address is the street part and the detail field is
                // left as it is.
                sj_addr = addr;
            }

        }

        // An empty street part leaves the view's current text, which the submit check then reads.
        if (!TextUtils.isEmpty(sj_addr)) {
            locat_msg.setText(sj_addr);
        }


        // These URLs are sent back unchanged on submit unless a new upload replaces them.
        sj_logo = dataBean.getLogo(); //商家logo
        top_logo = dataBean.getToppic(); //商家头部图

        Image_load.loadImg(instance, sj_logo, img_sj_logo);
        Image_load.loadImg(instance, top_logo, img_sj_top);

        // Any non-empty status other than "4" shows status_str in a dialog; an empty status shows
        // nothing.
        String status = dataBean.getStatus();//4 以外的状态弹出说明
        String memo = dataBean.getStatus_str();
        if (!TextUtils.isEmpty(status)) {
            if (!status.equals("4")) {
                showMyDialog(instance, getString(R.string.title), memo);
            }
        }

        // Finds the display name for the saved cid in the parallel lists. For ids ["7","9"], names
        // ["A","B"] and cid "9", the index is 1, so sj_type shows "B".
        if (sell_id_list.size() > 0 && sell_name_list.size() > 0) {
            for (String id : sell_id_list) {
                if (!TextUtils.isEmpty(sell_id)) {
                    if (sell_id.equals(id)) {
                        // indexOf returns the first match, so with duplicate ids the first entry's
                        // name is used.
                        int index = sell_id_list.indexOf(id);
                        sell_name = sell_name_list.get(index);
                        sj_type.setText(sell_name);
                        break;
                    }
                }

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
            case R.id.img_sj_logo:
                // type tells the crop result and upload callback which image to replace; it stays
                // set until another image is tapped.
                type = 2;
                selectImg();
                break;
            case R.id.img_sj_top:
                type = 3;
                selectImg();
                break;
            case R.id.rel_locat:
                // The result comes back under request code 101 in onActivityResult.
                startActivityForResult(new Intent(instance, Tengxun_MapActivity.class), 101);
                break;
            case R.id.sj_type:

                // Hides the keyboard so it does not cover the picker.
                hideSoftWorldInput(edit_sj_nick_name, true);
                // An empty list means no categories were loaded, so no picker is shown.
                if (sell_name_list.size() > 0) {
                    showMyDialog(sell_name_list);
                } else {
                    toast(getString(R.string.org_meua_no));
                }

                break;


            case R.id.tx_Post_allMsg:
                //在这里校验必要数据 是否齐全
                law_name = edit_sj_per_name.getText().toString();  //主体名称
                identify = edit_sj_per_code.getText().toString();  //所在地
                license_sn = edit_sj_per_regis.getText().toString();//法人名称
                nick_name = edit_sj_nick_name.getText().toString(); //法人身份证号
                host_line = edit_line_phone.getText().toString(); //法人电话号码
                zhuce_code = edit_zhuce_code.getText().toString();  //营业执照注册号
                location = locat_msg.getText().toString();
                msg_about = edit_sj_about.getText().toString(); //企业简介


                // Checks run in a fixed order and stop at the first empty field, so only one toast
                // shows per tap; identify and msg_about are optional.
                if (TextUtils.isEmpty(law_name)) {
                    toast(getString(R.string.smmt_msg_1));
                    return;
                }


                if (TextUtils.isEmpty(license_sn)) {
                    toast(getString(R.string.smmt_msg_3));
                    return;
                }

                if (TextUtils.isEmpty(nick_name)) {
                    toast(getString(R.string.smmt_msg_4));
                    return;
                }

                if (TextUtils.isEmpty(zhuce_code)) {
                    toast(getString(R.string.smmt_msg_6));
                    return;
                }

                if (TextUtils.isEmpty(host_line)) {
                    toast(getString(R.string.smmt_msg_5));
                    return;
                }

                if (TextUtils.isEmpty(location)) {
                    toast(getString(R.string.sj_locat_sel));
                    return;
                }
                // A category is required only when the list loaded; with an empty list the form
                // can go on without one.
                if (sell_name_list.size() > 0) {
                    if (TextUtils.isEmpty(sell_name)) {
                        Toast.makeText(instance, getString(R.string.sel_org_meua), Toast.LENGTH_SHORT).show();
                        return;
                    }
                }

                // Hides the keyboard before leaving for the next screen.
                hideSoftWorldInput(edit_sj_about, true);
                post_Msg();

                break;


            case R.id.tx_test_1:
                showTestDialog(1);
                break;
            case R.id.tx_test_2:
                showTestDialog(2);
                break;
            default:

                break;
        }
    }

    /**
     * Passes 1 or 2, depending on which text was tapped, to TestDialog and keeps the dialog open
     * on outside touches.
     */
    private void showTestDialog(int res) {
        TestDialog dialog = new TestDialog(instance, res);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();

    }


    /**
     * 进入下一查看界面
     */
    private void post_Msg() {

        // Rebuilds the stored address form: street "Main St" and detail "Gate 2" become "Main
        // St(Gate 2)", the shape initSJ_View splits on the next load.
        String lot_msg = tx_locat_msg.getText().toString();
        String address = sj_addr;
        if (!TextUtils.isEmpty(lot_msg)) {
            // With an empty detail the address is the street part alone.
            address = sj_addr + "(" + lot_msg + ")";
        }

        HashMap<String, String> map = new HashMap<>();

        map.put("org_name", law_name); //主体名称
        // Optional values are put only when non-empty, so the next screen sees no key rather than
        // an empty string.
        if (!TextUtils.isEmpty(sell_id)) {
            map.put("cid", sell_id);
        }

        if (!TextUtils.isEmpty(identify)) {
            map.put("localplace", identify);
        }


        map.put("law_name", license_sn); //法人名称
        map.put("idcard_sn", nick_name); //法人身份证号
        map.put("mobile", host_line); //法人手机号码
        map.put("license_sn", zhuce_code);//营业执照码

        // Holds either the URL from the record or the uploaded filename, whichever was set last.
        if (!TextUtils.isEmpty(sj_logo)) {
            map.put("logo", sj_logo); //logo图片地址
        }

        if (!TextUtils.isEmpty(top_logo)) {
            map.put("toppic", top_logo);// 顶部图片地址

        }

        if (!TextUtils.isEmpty(address)) {
            map.put("address", address); //地址信息
        }

        if (!TextUtils.isEmpty(msg_about)) {
            map.put("desc", msg_about);
        }

        // Nothing is sent here; the map and bean go on to SMMTPic_Apply_Activity, and RESULT_OK
        // under code 88 closes this form.
        startActivityForResult(new Intent(instance, SMMTPic_Apply_Activity.class)
                .putExtra("SJ_Bean", bean)
                .putExtra("apply_data", map), 88);


    }


    /**
     * 上传图片的选择框
     */
    private void selectImg() {

        // The alert lists the camer_item array; its entries must match the index order below.
        MMAlert.showAlert(instance, "",
                getResources().getStringArray(R.array.camer_item),
                null, new MMAlert.OnAlertSelectId() {
                    @Override
                    public void onClick(int whichButton) {
                        // Index 0 opens the gallery and index 1 the camera; any other index does
                        // nothing.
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

    /**
     * 从相册选择图片
     */
    protected void getImageFromGallery() {
        try {
            // ACTION_PICK with an image MIME type lets the user choose an existing picture; the
            // result comes back as GETICON_LOCAL.
            Intent intent = new Intent(Intent.ACTION_PICK);
            intent.setType("image/*");
            startActivityForResult(intent, GETICON_LOCAL);
        } catch (Exception e) {
            Toast.makeText(instance, "调用相册失败", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 调用相机
     */
    protected void getImageFromCamera() {
        try {
            // The camera writes its full-size photo to this file, so the path is kept in the field
            // for onActivityResult.
            fileName = PhotoBitmapUtils.getPhotoFileName(instance);
            File file = new File(fileName);
            // Creation failure is only logged; the camera is still started with this path.
            if (!file.exists()) {
                try {
                    file.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // Before Android N a file Uri can be passed to another app; from N on it must be a
            // FileProvider content Uri.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                Uri imageUri = Uri.fromFile(file);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
            } else {
                // The authority is the configured package name plus ".fileprovider"; it must match
                // the provider declared for the app, or getUriForFile throws and the catch shows a
                // toast.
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
        // Cancelled or failed results are ignored here but still passed to the superclass below.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {

                // The next screen finished with RESULT_OK, so the application flow is done and
                // this form closes.
                case 88:
                    finish();
                    break;
                case GETICON_CAMERA:
                    // The camera result usually carries no data, so doChoose falls back to
                    // fileName.
                    doChoose(false, data);
                    break;

                case GETICON_LOCAL:
                    doChoose(true, data);
                    break;
                case 101:
                    // Default 0 is used when the map screen did not supply a coordinate.
                    sj_lat = data.getFloatExtra("lat", 0);
                    sj_lnt = data.getFloatExtra("lnt", 0);
                    sj_sheng = data.getStringExtra("sheng");
                    sj_shi = data.getStringExtra("shi");
                    sj_xian = data.getStringExtra("xian");
                    // Only the street address is shown; the province, city and county values are
                    // stored in fields.
                    sj_addr = data.getStringExtra("addr");
                    if (!TextUtils.isEmpty(sj_addr)) {
                        locat_msg.setText(sj_addr);
                    }
                    break;
                case 102:
                    // The crop screen returns the local path of the cropped file.
                    new_logo_url = data.getStringExtra("logo_url");
                    if (!TextUtils.isEmpty(new_logo_url)) {
                        // With type still at -1 no image was chosen from this screen, so nothing
                        // is shown or uploaded.
                        if (type == 2) {


                            // Previews the local file at 400x400 before the upload; RGB_565 uses
                            // half the memory of ARGB_8888.
                            Picasso.with(instance)
                                    .load("file://" + new_logo_url)
                                    .resize(400, 400)
                                    .centerCrop()
                                    .config(Bitmap.Config.RGB_565)
                                    .into(img_sj_logo);


                            // Uploads right after the preview; if the upload fails the preview
                            // stays, but sj_logo keeps its old value.
                            post_img();


                        } else if (type == 3) {
                            // The top picture is previewed at 700x400, a wider shape than the
                            // square logo.
                            Picasso.with(instance)
                                    .load("file://" + new_logo_url)
                                    .resize(700, 400)
                                    .centerCrop()
                                    .config(Bitmap.Config.RGB_565)
                                    .into(img_sj_top);


                            post_img();

                        }

                    }
                    break;
                default:
                    break;
            }

        }

        // Called for every result, including the ones handled above.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 上传图片到biz服务器
     */
    private void post_img() {
        // Shown before the file check so both exit paths dismiss it.
        showPrograssDialog(instance, getString(R.string.loading));


        // new_logo_url was set from the crop result just before this call.
        final File file = new File(new_logo_url);

        if (!file.exists()) {
            dismissProgressDialog();
            Toast.makeText(instance, getString(R.string.file_err), Toast.LENGTH_SHORT).show();
            return;
        }


        Map<String, String> param = new HashMap<>();

        // The sign value is Des3.encode of the fixed action name "upload,up" joined with
        // Configure.sign_key.
        final String sg_key = "upload,up," + Configure.sign_key;

        String sign_value = Des3.encode(sg_key);

        param.put("sign", sign_value);
        param.put("type", "2");
        param.put("user_id", userConfig.uid);
        param.put("exchange_gold", "true");
        param.put("mobile_globle_model", "android");
        param.put("is_free_display", "1");

        // The multipart part is named "file" and keeps the local file name.
        final String file_name = file.getName();

        // The upload goes to the BIZ host directly through OkHttpUtils, not through Http_Request.
        OkHttpUtils
                .post()
                .url(Api.BIZ + "upload/up")
                .params(param)
                .addFile("file", file_name, file)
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
                            // Dismissed first so the dialog closes even when parsing throws.
                            dismissProgressDialog();

                            JSONObject jsonObject = new JSONObject(response);
                            int code = jsonObject.getInt("code");

                            // Any other code, or a body without data.filename, leaves sj_logo and
                            // top_logo unchanged and shows nothing.
                            if (code == 200) {
                                JSONObject data = jsonObject.getJSONObject("data");
                                if (data != null) {
                                    if (data.has("filename")) {
                                        String filename = data.getString("filename");
                                        if (!TextUtils.isEmpty(filename)) {
                                            // type is read when the response arrives, so tapping
                                            // the other image during an upload would send the
                                            // filename to the other field.
                                            if (type == 2) {
                                                sj_logo = filename;
                                            } else if (type == 3) {
                                                top_logo = filename;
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


    /**
     * @param fromGallery 为 true 时图片来自相册，否则来自相机
     * @param data
     */
    private void doChoose(boolean fromGallery, Intent data) {
        // A gallery pick always carries a data Uri.
        if (fromGallery) {
            originalImage(data);
        } else {

            // Some camera apps return a Uri; otherwise the photo is in the file passed as
            // EXTRA_OUTPUT.
            if (data != null && data.getData() != null) {
                originalImage(data);
            } else if (!TextUtils.isEmpty(fileName)) {
                // amendRotatePhoto is given the raw photo path, and the path it returns is what
                // the crop screen opens.
                String filepath = PhotoBitmapUtils.amendRotatePhoto(fileName, instance);
                startActivityForResult(new Intent(instance, New_Cropper_Activity.class)
                        .putExtra("img_url", filepath), 102);
            }

        }
    }

    /**
     * @param data 返回路径
     */
    private void originalImage(Intent data) {
        // Reads the Uri without a null check, so it expects a result that carries data.
        Uri uri = data.getData();
        // A Uri with an authority, such as a content Uri, is resolved to a file path through the
        // MediaStore DATA column; one without an authority is treated as a plain file path.
        if (!TextUtils.isEmpty(uri.getAuthority())) {
            Cursor cursor = getContentResolver().query(uri,
                    new String[]{MediaStore.Images.Media.DATA},
                    null, null, null);

            if (cursor == null) {

                return;
            }
            int index = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
            // An empty cursor or a missing column gives a null path, and nothing further happens.
            String path = cursor.moveToFirst() && index >= 0 ? cursor.getString(index) : null;
            cursor.close();
            if (!TextUtils.isEmpty(path)) {
                String filepath = PhotoBitmapUtils.amendRotatePhoto(path, instance);

                startActivityForResult(new Intent(instance, New_Cropper_Activity.class)
                        .putExtra("img_url", filepath), 102);
            }
        } else {
            // For a file Uri the path part is the file path itself.
            String path = uri.getPath();

            if (!TextUtils.isEmpty(path)) {

                String filepath = PhotoBitmapUtils.amendRotatePhoto(path, instance);

                startActivityForResult(new Intent(instance, New_Cropper_Activity.class)
                        .putExtra("img_url", filepath), 102);
            }
        }

    }

    /**
     * The parameter hides the meusList field; it is the sell_name_list passed in from viewClick.
     */
    private void showMyDialog(List<String> meusList) {
        // The callback reads this copy, so the picked index matches the rows shown.
        final List<String> strList = new ArrayList<>();
        strList.addAll(meusList);

        OptionsPickerView pvOptions = new OptionsPickerBuilder(instance,
                new OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int option2, int options3, View v) {
                        // options1 is the row index of the single-column picker.
                        String text = strList.get(options1);
                        sell_name = text;
                        sj_type.setText(sell_name);
                        if (sell_name_list.size() > 0) {
                            for (String str : sell_name_list) {
                                if (str.equals(sell_name)) {
                                    // Maps the name back to its id through the parallel lists. For
                                    // names ["A","B"] and ids ["7","9"], picking "B" gives index 1
                                    // and sell_id "9"; with duplicate names the first one wins.
                                    int index = sell_name_list.indexOf(sell_name);
                                    sell_id = sell_id_list.get(index);
                                    break;
                                }
                            }
                        }

                    }
                })
                .setTitleText(getString(R.string.sel_meua))
                .setTitleBgColor(Color.WHITE)
                .setDividerColor(Color.BLACK)
                .setTextColorCenter(Color.BLACK)
                .setContentTextSize(20)
                .setSubCalSize(16)
                .setTitleSize(16)
                .setOutSideCancelable(false)
                .build();

        // A single list gives a one-column picker; outside taps do not close it because of
        // setOutSideCancelable(false).
        pvOptions.setPicker(strList);
        pvOptions.show();
    }


}
