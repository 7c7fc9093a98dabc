/*
 * Runs the merchant application form, which is also used to add a store when the "is_addstory"
 * extra is true. On start it loads the saved application from "trader/applyindex" and fills the
 * fields. Only after that request ends does it load the category list, so the saved category id
 * can be matched to a name. The sell-type list loads in parallel. Chosen images go through a crop
 * screen (request 102) and are uploaded to "upload/up"; the returned file names feed the logo or
 * the photo list. Submit checks the required fields and posts them to "trader/apply" or
 * "trader/addstore". The fields type and isChild record which image slot or picker started the
 * current flow.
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
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.squareup.picasso.Picasso;
import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.adapter.SJImg_GridviewAdapter;
import com.zennoria.yzjapplication.base.BaseActivity;
import com.zennoria.yzjapplication.bean.Configure;
import com.zennoria.yzjapplication.bean.SJ_Apply_Bean;
import com.zennoria.yzjapplication.bean.SJ_Meua_Bean;
import com.zennoria.yzjapplication.bean.SJ_Sub;
import com.zennoria.yzjapplication.bean.SellType_Bean;
import com.zennoria.yzjapplication.bean.UserConfig;
import com.zennoria.yzjapplication.custom.Address_Sel_Dialog;
import com.zennoria.yzjapplication.custom.MyGridview;
import com.zennoria.yzjapplication.custom.TestDialog;
import com.zennoria.yzjapplication.net_http.Api;
import com.zennoria.yzjapplication.net_http.Http_Request;
import com.zennoria.yzjapplication.net_http.Image_load;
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
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 注册商家
 */
public class SJ_JoinActivity extends BaseActivity implements Address_Sel_Dialog.Address_CallBack {

    /**
     * Set in getLayoutId and used as the Context for intents, dialogs, the adapter and image
     * loading across the class.
     */
    private SJ_JoinActivity instance;
    private ImageView img_back, img_sj_logo;
    private EditText edit_sj_per_name, edit_sj_nick_name;
    private EditText edit_sj_account,edit_cash_per,edit_distance;
    private TextView tx_cancle, tx_ok;
    private TextView tx_locat_msg;
    private EditText edit_city;
    private TextView tx_post_icon, post_logo;
    private EditText edit_sj_per_code, edit_sj_per_regis, edit_line_phone, edit_sj_about;
    private MyGridview img_gridview;
    private SJImg_GridviewAdapter adapter;
    private TextView wiork_time, wiork_time_end;
    private TextView sj_type, sj_type_child, tx_post_allMsg, trader_type;
    private LinearLayout lin_name;
    //信息
    private String account, nick_name, sj_logo, sj_pic, sj_url, sj_meus_code, sj_addr, msg_about, work_time, host_line, location, identify, law_name, license_sn;
    /**
     * sj_lat and sj_lnt are the coordinates sent on submit. post_Msg overwrites them from
     * userConfig first, so the values parsed in initSJ_View do not reach the request. lat and lnt
     * copy userConfig at startup.
     */
    private float sj_lat, sj_lnt, lat, lnt;
    /**
     * sj_meus_code_child holds the subcategory cid chosen in sel_data. The two sj_meua_sel fields
     * hold the names the picker last returned for the main category and the subcategory.
     */
    private String sj_meus_code_child, sj_meua_sel, sj_meua_sel_child;

    /**
     * The parsed applyindex response, kept so a successful apply can pass it to
     * SJ_Apply_Card_Activity. It stays null if applyindex failed or returned a non-200 code.
     */
    private SJ_Apply_Bean bean;
    /**
     * Province, city and district received from Address_Sel_Dialog through get_address. Each is
     * added to the request only when non-empty.
     */
    private String sj_sheng, sj_shi, sj_xian;
    private UserConfig userConfig;

    /**
     * Request codes for startActivityForResult, matched in onActivityResult next to the literals
     * 102 (crop result) and 88 (card activity).
     */
    private static final int DELETER_ICON = 999;
    private static final int GETICON_CAMERA = 1;
    protected static final int UPLOAD_FILE_DONE = 2;
    private static final int GETICON_LOCAL = 3;
    private static final int UPLOAD_INIT_PROCESS = 4;
    private static final int UPLOAD_IN_PROCESS = 5;

    /**
     * Path of the file the camera writes to. doChoose reads it back when the camera returns no
     * Intent data.
     */
    private String fileName;
    /**
     * Local path of the cropped image returned under request 102. post_img uploads it for both the
     * logo and the photo grid.
     */
    private String new_logo_url;
    private String sj_distance;

    /**
     * File names of the uploaded shop photos, shared with the grid adapter. initSJ_View replaces
     * this reference with the server's list, and all later add and delete calls work on that list.
     */
    private ArrayList<String> imgList = new ArrayList<>();
    /**
     * 2 means the image flow is for the logo and 3 means it is for the photo grid; -1 means none
     * has started yet. It is set before selectImg and read again when the crop result and the
     * upload response arrive.
     */
    private int type = -1;

    /**
     * When true, submit calls "addstore" and leaves out login_name, the name row is hidden, and
     * the button shows the "ok" text instead of "next".
     */
    private boolean is_addstory;
    /**
     * Which picker is open: 1 is the main category, 2 the subcategory, 3 the sell type. Set before
     * showMyDialog and read by sel_data when a choice is made.
     */
    private int isChild;
    /**
     * Id and name of the chosen sell type, taken from applyindex at first and replaced by the
     * picker. The id is sent as "selltype".
     */
    private String sell_id, sell_name;

    /**
     * Besides returning the layout, this sets instance and userConfig. initView reads both, so it
     * relies on this method having run first.
     */
    @Override
    protected int getLayoutId() {
        instance = this;
        userConfig = UserConfig.instance();
        return R.layout.sj_join_lay;
    }

    @Override
    protected void initView() {
        Intent intent = getIntent();
        if (intent != null) {
            // Without an Intent or extra, is_addstory stays false and the screen acts as a new
            // application.
            is_addstory = intent.getBooleanExtra("is_addstory", false);
        }
        lat = userConfig.lat;
        lnt = userConfig.lnt;
        img_back = (ImageView) findViewById(R.id.img_back);
        img_back.setOnClickListener(this);
        //账号
        edit_sj_account = (EditText) findViewById(R.id.edit_sj_account);
        // Pre-filled with the user's phone. initSJ_View overwrites it with login_name if
        // applyindex returns data.
        edit_sj_account.setText(userConfig.phone);
        //保证金
        edit_cash_per = (EditText) findViewById(R.id.edit_cash_per);
        //名称布局
        lin_name = (LinearLayout) find_ViewById(R.id.lin_name);
        //logo的提交
        tx_post_icon = (TextView) findViewById(R.id.tx_post_icon);
        tx_post_icon.setOnClickListener(this);
        //logo照片
        img_sj_logo = (ImageView) findViewById(R.id.img_sj_logo);
        img_sj_logo.setOnClickListener(this);
        post_logo = (TextView) findViewById(R.id.post_logo);
        post_logo.setOnClickListener(this);
        //昵称
        edit_sj_nick_name = (EditText) findViewById(R.id.edit_sj_nick_name);
        //关于
        edit_sj_about = (EditText) findViewById(R.id.edit_sj_about);
        //定位信息
        tx_locat_msg = (TextView) find_ViewById(R.id.tx_locat_msg);
        //定位选择
        TextView tx_locat_sel = (TextView) find_ViewById(R.id.tx_locat_sel);
        tx_locat_sel.setOnClickListener(this);
        //详细地址
        edit_city = (EditText) find_ViewById(R.id.edit_city);
        // These two labels open TestDialog with mode 1 or 2; see showTestDialog.
        TextView tx_test_1 = (TextView) find_ViewById(R.id.tx_test_1);
        TextView tx_test_2 = (TextView) find_ViewById(R.id.tx_test_2);
        tx_test_1.setOnClickListener(this);
        tx_test_2.setOnClickListener(this);
        //子标签
        sj_type_child = (TextView) find_ViewById(R.id.sj_type_child);
        sj_type_child.setOnClickListener(this);
        //经营者姓名
        edit_sj_per_name = (EditText) find_ViewById(R.id.edit_sj_per_name);
        //经营者身份证
        edit_sj_per_code = (EditText) find_ViewById(R.id.edit_sj_per_code);
        //营业执照编号
        edit_sj_per_regis = (EditText) find_ViewById(R.id.edit_sj_per_regis);
        //图片
        img_gridview = (MyGridview) findViewById(R.id.img_gridview);
        adapter = new SJImg_GridviewAdapter(instance, imgList);
        img_gridview.setAdapter(adapter);
        // While there are fewer than 8 images, a click at position imgList.size() is taken as the
        // add slot. Example: with 3 images, position 3 starts the picker and position 1 opens the
        // viewer. Any other position opens MyImage_showActivity with deletion on, and the result
        // comes back as DELETER_ICON. At 8 images every click opens the viewer, so the grid cannot
        // add a ninth image.
        img_gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (imgList.size() < 8) {
                    if (position == imgList.size()) {
                        // Marks the coming crop result as a grid photo, so post_img appends the
                        // uploaded name to imgList.
                        type = 3;
                        selectImg();
                    } else {
                        startActivityForResult(new Intent(instance, MyImage_showActivity.class)
                                .putStringArrayListExtra("imgList", imgList).putExtra("position", position)
                                .putExtra("isDeleter", true), DELETER_ICON);
                    }
                } else {
                    startActivityForResult(new Intent(instance, MyImage_showActivity.class)
                            .putStringArrayListExtra("imgList", imgList).putExtra("position", position)
                            .putExtra("isDeleter", true), DELETER_ICON);
                }

            }
        });
        //营业时间
        wiork_time = (TextView) findViewById(R.id.wiork_time);
        wiork_time_end = (TextView) findViewById(R.id.wiork_time_end);
        wiork_time.setOnClickListener(this);
        wiork_time_end.setOnClickListener(this);
        //客服电话
        edit_line_phone = (EditText) findViewById(R.id.edit_line_phone);
        tx_post_allMsg = (TextView) findViewById(R.id.tx_Post_allMsg);
        tx_post_allMsg.setOnClickListener(this);
        // The name row and the "next" caption apply only to a new application; adding a store
        // shows "ok" and hides the row.
        if (is_addstory) {
            tx_post_allMsg.setText(getString(R.string.ok));
            lin_name.setVisibility(View.GONE);
        } else {
            tx_post_allMsg.setText(getString(R.string.next));
            lin_name.setVisibility(View.VISIBLE);
        }
        //商户类型
        sj_type = (TextView) findViewById(R.id.sj_type);
        sj_type.setOnClickListener(this);
        trader_type = (TextView) find_ViewById(R.id.trader_type);
        trader_type.setOnClickListener(this);
        //配送范围
        edit_distance = (EditText) find_ViewById(R.id.edit_distance);
        // initData_sel fills the time picker lists at once. getSJData chains getSj_MeuaList after
        // it ends, so the category label can be matched to the saved code. getSelltype runs on its
        // own.
        initData_sel();
        getSJData();
        getSelltype();
    }

    /**
     * Fills sell_id_list and sell_name_list side by side, so index i in one matches index i in the
     * other; sel_data depends on this. On error or a non-200 code both lists stay empty, and
     * tapping trader_type then shows sell_type_no.
     */
    private void getSelltype() {
        Http_Request.post_Data("trader", "selltype", new Http_Request.Callback() {
            @Override
            public void onError(Call call, Exception e, int id) {
            }

            @Override
            public void onResponse(String res) {

                try {
                    JSONObject object = new JSONObject(res);
                    if (object.getInt("code") == 200) {
                        SellType_Bean sellType_bean = mGson.fromJson(res, SellType_Bean.class);
                        List<SellType_Bean.DataBean> sell_dataBeans = sellType_bean.getData();
                        if (sell_dataBeans != null && sell_dataBeans.size() > 0) {
                            for (SellType_Bean.DataBean dataBean : sell_dataBeans) {
                                sell_id_list.add(dataBean.getId());
                                sell_name_list.add(dataBean.getName());
                            }
                        }
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    //初始化时间选择数据（小时、分钟）
    public void initData_sel() {
        // Builds 24 hour entries (0 to 23), each with its own list of 60 minutes (0 to 59). The
        // time picker uses cityList.get(hourIndex) as its second column, so each hour needs its
        // own minute list.
        for (int i = 0; i < 24; i++) {
            provinceList.add(i);
            ArrayList<Integer> cities = new ArrayList<Integer>();
            for (int a = 0; a < 60; a++) {
                cities.add(a);
            }
            cityList.add(cities);
        }
    }

    /**
     * Requests categories with type "2" and keeps the whole list in dataBeanList for the later
     * subcategory lookups. Every name goes into meusList, the main picker's items.
     */
    private void getSj_MeuaList() {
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
                    if (jsonObject.getInt("code") == 200) {
                        SJ_Meua_Bean bean = mGson.fromJson(response, SJ_Meua_Bean.class);
                        dataBeanList = bean.getData();
                        if (dataBeanList != null && dataBeanList.size() > 0) {
                            for (SJ_Meua_Bean.DataBean dataBean : dataBeanList) {
                                meusList.add(dataBean.getName());
                                // sj_meus_code comes from applyindex. When it equals a category's
                                // cid, that category's name is shown as the saved selection. If
                                // applyindex gave no code, the label stays empty.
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
     * Shows a progress dialog while the saved application loads. Every outcome (error, any code,
     * or a JSON exception) closes it and then starts the category request.
     */
    private void getSJData() {
        showPrograssDialog(instance, getString(R.string.loading));
        Http_Request.post_Data("trader", "applyindex", new Http_Request.Callback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                dismissProgressDialog();
                getSj_MeuaList();
            }

            @Override
            public void onResponse(String res) {
                try {
                    JSONObject jsonObject = new JSONObject(res);
                    if (jsonObject.getInt("code") == 200) {
                        bean = mGson.fromJson(res, SJ_Apply_Bean.class);
                        SJ_Apply_Bean.DataBean dataBean = bean.getData();
                        if (dataBean != null) {
                            initSJ_View(dataBean);
                        }
                    } else if (jsonObject.getInt("code") == 401) {
                        logout_base();
                        finish();
                    } else {
                        toast(jsonObject.getString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                dismissProgressDialog();
                getSj_MeuaList();
            }
        });
    }

    /**
     * Copies the saved application into the form and the fields that submit reads. Only non-empty
     * address, time and coordinates change state.
     */
    private void initSJ_View(SJ_Apply_Bean.DataBean dataBean) {
        sell_id = dataBean.getSelltype();
        sell_name = dataBean.getSelltypename();
        sj_distance = dataBean.getSelldis();
        edit_distance.setText(sj_distance);
        trader_type.setText(sell_name);
        edit_sj_account.setText(dataBean.getLogin_name());
        edit_sj_nick_name.setText(dataBean.getNickname());
        sj_meus_code = dataBean.getCate_name();
        sj_meus_code_child = dataBean.getSubcatid();
        sj_type_child.setText(dataBean.getSubcatname());
        edit_sj_per_name.setText(dataBean.getLaw_name());
        edit_sj_per_code.setText(dataBean.getIdentify());
        edit_sj_per_regis.setText(dataBean.getLicense_sn());
        String addr = dataBean.getAddress();
        if (!TextUtils.isEmpty(addr)) {
            // The address is stored as "street(extra)", the same shape post_Msg builds. Example:
            // "A(B)" splits on "(" into ["A", "B)"], so sj_addr is "A" and the location label
            // shows "B" once ")" is removed. "A(" splits into one element because Java drops
            // trailing empty strings, and then nothing is set.
            if (addr.contains("(")) {
                String[] str_arr = addr.split("[(]");
                if (str_arr.length > 1) {
                    sj_addr = str_arr[0];
                    String locat_msg = str_arr[1];
                    if (!TextUtils.isEmpty(locat_msg)) {
                        String locat_msg_2 = locat_msg.replace("(", "").replace(")", "");
                        tx_locat_msg.setText(locat_msg_2);
                    }
                }
            } else {
                sj_addr = addr;
            }


        }
        if (!TextUtils.isEmpty(sj_addr)) {
            edit_city.setText(sj_addr);
        }

        // Keeps the saved logo file name, so submit resends it unless a new upload replaces it.
        sj_logo = dataBean.getLogo();
        Image_load.loadImg(instance, sj_logo, img_sj_logo);
        String time = dataBean.getOpeningTime();
        if (!TextUtils.isEmpty(time)) {
            // Example: "09:00-18:00" sets start "09:00" and end "18:00". Text without "-", or text
            // like "09:00-" that splits into one part, goes whole into the start field.
            if (time.contains("-")) {
                String[] strArr = time.split("-");
                if (strArr.length >= 2) {
                    wiork_time.setText(strArr[0]);
                    wiork_time_end.setText(strArr[1]);
                } else {
                    wiork_time.setText(time);
                }
            } else {
                wiork_time.setText(time);
            }

        }

        edit_line_phone.setText(dataBean.getServicePhone());
        edit_sj_about.setText(dataBean.getDescription());
        // From here on the field points to the server's list, so the grid, deletions and uploads
        // all change that list.
        List<String> sj_pic = dataBean.getPic();
        if (sj_pic != null && sj_pic.size() > 0) {
            imgList = (ArrayList<String>) sj_pic;
            adapter.addList(imgList);
            adapter.notifyDataSetChanged();
        }
        // These locals hide the lat and lnt fields; only sj_lat and sj_lnt are set here.
        String lat = dataBean.getLat();
        if (!TextUtils.isEmpty(lat)) {
            sj_lat = Float.valueOf(lat);
        }
        String lnt = dataBean.getLnt();
        if (!TextUtils.isEmpty(lnt)) {
            sj_lnt = Float.valueOf(lnt);
        }

        //审核状态
        String status = dataBean.getStatus();
        String memo = dataBean.getMemo();
        if (!TextUtils.isEmpty(status)) {
            if (status.equals("0")) {
                showMyDialog(instance, getString(R.string.sh_ing_1));
            } else if (status.equals("2")) {
                showMyDialog(instance, getString(R.string.sh_ing_2), memo);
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
        String sj_cat;
        String location_msg;
        switch (v.getId()) {
            case R.id.img_back://返回
                finish();
                break;
            // Marks the coming image flow as the logo, so the crop result shows a preview and the
            // upload sets sj_logo.
            case R.id.img_sj_logo://logo选择
                type = 2;
                selectImg();
                break;
            case R.id.sj_type://主标签
                // Hides the keyboard before the picker opens so it does not cover the wheel.
                hideSoftWorldInput(edit_sj_nick_name, true);
                isChild = 1;
                if (meusList.size() > 0) {
                    showMyDialog(meusList, isChild);
                } else {
                    toast(getString(R.string.per_code_meua_no));
                }
                break;
            // Needs a main category label first. It finds the category with the same name, keeps
            // its subs in sj_subs for sel_data, and lists their names. The inner break leaves the
            // for loop at the first name match, not the switch. If no name matches, no picker or
            // toast appears.
            case R.id.sj_type_child://子标签
                sj_cat = sj_type.getText().toString();
                if (!TextUtils.isEmpty(sj_cat)) {
                    isChild = 2;
                    // Cleared each time so names from a category chosen earlier do not stay in the
                    // list.
                    meusList_child.clear();
                    if (dataBeanList != null && dataBeanList.size() > 0) {
                        for (SJ_Meua_Bean.DataBean dataBean : dataBeanList) {
                            if (sj_cat.equals(dataBean.getName())) {
                                sj_subs = dataBean.getSub();
                                if (sj_subs != null && sj_subs.size() > 0) {
                                    for (SJ_Sub sj_sub : sj_subs) {
                                        meusList_child.add(sj_sub.getName());
                                    }
                                    if (meusList_child.size() > 0) {
                                        showMyDialog(meusList_child, isChild);
                                    } else {
                                        toast(getString(R.string.per_code_meua_c));
                                    }

                                } else {
                                    toast(getString(R.string.per_code_meua_c));
                                }
                                break;
                            }
                        }
                    }
                } else {
                    toast(getString(R.string.per_code_meua_sel));
                }
                break;
            // Opens the picker only after getSelltype has filled the lists. The check uses the id
            // list, and the names shown come from the name list at the same index.
            case R.id.trader_type://商户类型选择
                isChild = 3;
                if (sell_id_list.size() > 0) {
                    showMyDialog(sell_name_list, isChild);
                } else {
                    toast(getString(R.string.sell_type_no));
                }
                break;
            // Reads every field into the shared strings that post_Msg sends. The times are joined
            // as start + "-" + end, for example "09:00" and "18:00" give "09:00-18:00". With both
            // empty the result is "-", which is non-empty and still sent.
            case R.id.tx_Post_allMsg://提交所有信息
                account = edit_sj_account.getText().toString();
                nick_name = edit_sj_nick_name.getText().toString();
                msg_about = edit_sj_about.getText().toString();
                work_time = wiork_time.getText().toString();
                String work_time_end = wiork_time_end.getText().toString();
                work_time = work_time + "-" + work_time_end;
                host_line = edit_line_phone.getText().toString();
                location = edit_city.getText().toString();
                location_msg = tx_locat_msg.getText().toString();
                identify = edit_sj_per_code.getText().toString();
                law_name = edit_sj_per_name.getText().toString();
                license_sn = edit_sj_per_regis.getText().toString();
                sj_distance = edit_distance.getText().toString();
                // Required checks run in this order, and the first one that fails shows its
                // message and stops the submit: account, nickname, operator name, ID number,
                // license number, address and location text.
                if (TextUtils.isEmpty(account)) {
                    toast(getString(R.string.per_code_no));
                    return;
                }
                if (TextUtils.isEmpty(nick_name)) {
                    toast(getString(R.string.per_code_p));
                    return;
                }
                if (TextUtils.isEmpty(law_name)) {
                    toast(getString(R.string.per_code_2));
                    return;
                }
                if (TextUtils.isEmpty(identify)) {
                    toast(getString(R.string.per_code_1));
                    return;
                }
                if (TextUtils.isEmpty(license_sn)) {
                    toast(getString(R.string.per_code_3));
                    return;
                }
                if (TextUtils.isEmpty(location)) {
                    toast(getString(R.string.locat_sj));
                    return;
                }
                if (TextUtils.isEmpty(location_msg)) {
                    toast(getString(R.string.locat_msg_sj));
                    return;
                }
                // The category is required only when the category list loaded. If syscate returned
                // nothing, the form can be sent without one.
                if (meusList.size() > 0) {
                    if (TextUtils.isEmpty(sj_meus_code)) {
                        Toast.makeText(instance, getString(R.string.per_code_meua), Toast.LENGTH_SHORT).show();
                        return;
                    }
                }
                hideSoftWorldInput(edit_sj_about, true);
                post_Msg();
                break;
            case R.id.tx_locat_sel:
                hideSoftWorldInput(edit_city, true);
                show_Sel_dialog();
                break;
            case R.id.tx_test_1:
                showTestDialog(1);
                break;
            case R.id.tx_test_2:
                showTestDialog(2);
                break;

            case R.id.wiork_time://营业时间
                endTimeSel(wiork_time);
                break;

            case R.id.wiork_time_end:
                endTimeSel(wiork_time_end);
                break;
        }
    }

    /**
     * Shows the address picker as a full-width sheet at the bottom of the screen, with no decor
     * padding. The chosen parts come back through get_address.
     */
    private void show_Sel_dialog() {
        Address_Sel_Dialog dialog = new Address_Sel_Dialog(instance);
        dialog.setAddress_CallBack(this);
        Window win = dialog.getWindow();
        win.setGravity(Gravity.BOTTOM);
        win.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = win.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;

        win.setAttributes(lp);
        win.setWindowAnimations(R.style.dialogAnimation);
        dialog.show();
    }

    /**
     * Writes the chosen time into the given label as "HH:mm", padding each part with a leading
     * zero. Example: hour 9 and minute 5 give "09:05", and hour 14 with minute 30 gives "14:30".
     * The same picker serves both the start and end labels.
     */
    public void endTimeSel(final TextView view) {
        OptionsPickerView pvOptions = new OptionsPickerBuilder(instance, new
                OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int options2, int options3, View v) {
                        int province = provinceList.get(options1);
                        String h;
                        if (String.valueOf(province).length() == 1) {
                            h = "0" + province;
                        } else {
                            h = String.valueOf(province);
                        }
                        int city;
                        try {
                            // cityList holds raw Lists, so the element is cast to int. If that
                            // lookup throws, the minute falls back to 0.
                            city = (int) cityList.get(options1).
                                    get(options2);
                        } catch (Exception e) {
                            city = 0;
                        }
                        String m;
                        if (String.valueOf(city).length() == 1) {
                            m = "0" + city;
                        } else {
                            m = String.valueOf(city) + "";
                        }
                        view.setText(h + ":" + m);
                    }
                }).setTitleText("选择时间")
                .setTitleBgColor(Color.WHITE)
                .setDividerColor(Color.BLACK)
                .setTextColorCenter(Color.BLACK)
                .setContentTextSize(20)
                .setSubCalSize(16)
                .setTitleSize(16)
                .setOutSideCancelable(false)
                .build();

        pvOptions.setPicker(provinceList, cityList);
        pvOptions.show();
    }

    /**
     * The int is passed to TestDialog as-is. Touching outside the dialog does not close it.
     */
    private void showTestDialog(int res) {
        TestDialog dialog = new TestDialog(instance, res);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * Builds the request from the fields that viewClick filled, so it must run after that
     * validation. The coordinates are the device's current userConfig values, not the saved ones.
     */
    private void post_Msg() {
        sj_lat = userConfig.lat;
        sj_lnt = userConfig.lnt;
        String lot_msg = tx_locat_msg.getText().toString();
        // Rebuilds "location(lot_msg)", the shape initSJ_View splits apart. Example: location "A"
        // and lot_msg "B" give "A(B)".
        if (!TextUtils.isEmpty(lot_msg)) {
            sj_addr = location + "(" + lot_msg + ")";
        } else {
            sj_addr = location;
        }
        // Most keys are sent only when their value is non-empty. "subcatid" is always sent, as ""
        // when no subcategory is chosen. The logo name goes under both "logo" and "icon".
        HashMap<String, String> map = new HashMap<>();
        if (!is_addstory) map.put("login_name", account);
        map.put("nickname", nick_name);
        if (!TextUtils.isEmpty(sj_meus_code)) map.put("cate_name", sj_meus_code);
        if (!TextUtils.isEmpty(sj_meus_code_child)) {
            map.put("subcatid", sj_meus_code_child);
        } else {
            map.put("subcatid", "");
        }
        if (!TextUtils.isEmpty(sj_logo)) {
            map.put("logo", sj_logo);
            map.put("icon", sj_logo);
        }
        map.put("lat", String.valueOf(sj_lat));
        map.put("lnt", String.valueOf(sj_lnt));
        if (!TextUtils.isEmpty(sj_sheng))
            map.put("province", sj_sheng);
        if (!TextUtils.isEmpty(sj_shi))
            map.put("city", sj_shi);
        if (!TextUtils.isEmpty(sj_xian))
            map.put("district", sj_xian);
        if (!TextUtils.isEmpty(sj_addr)) map.put("address", sj_addr);
        if (!TextUtils.isEmpty(sj_pic)) map.put("pic", sj_pic);
        if (!TextUtils.isEmpty(work_time)) map.put("openingTime", work_time);
        if (!TextUtils.isEmpty(host_line)) map.put("servicePhone", host_line);
        if (!TextUtils.isEmpty(msg_about)) map.put("description", msg_about);
        if (!TextUtils.isEmpty(identify)) map.put("identify", identify);
        if (!TextUtils.isEmpty(law_name)) map.put("law_name", law_name);
        if (!TextUtils.isEmpty(license_sn)) map.put("license_sn", license_sn);
        if (!TextUtils.isEmpty(sell_id)) map.put("selltype", sell_id);
        if (!TextUtils.isEmpty(sj_distance)) map.put("selldis", sj_distance);
        //接口请求
        if (is_addstory) {
            showPrograssDialog(instance, getString(R.string.loading));
            Http_Request.post_Data("trader", "addstore", map, new Http_Request.Callback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    dismissProgressDialog();
                    toast("提交失败");
                }

                @Override
                public void onResponse(String res) {
                    try {
                        dismissProgressDialog();
                        JSONObject jsonObject = new JSONObject(res);
                        if (jsonObject.getInt("code") == 200) {
                            toast(jsonObject.getString("data"));
                            mhandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    finish();
                                }
                            }, 500);
                        } else {
                            toast(jsonObject.getString("msg"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });

        } else {
            // A successful application opens SJ_Apply_Card_Activity with the saved bean under
            // request 88. onActivityResult closes this screen when that activity returns
            // RESULT_OK.
            showPrograssDialog(instance, getString(R.string.loading));
            Http_Request.post_Data("trader", "apply", map, new Http_Request.Callback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    dismissProgressDialog();
                    toast("提交失败");
                }

                @Override
                public void onResponse(String res) {
                    try {
                        JSONObject jsonObject = new JSONObject(res);
                        if (jsonObject.getInt("code") == 200) {
                            startActivityForResult(new Intent(instance, SJ_Apply_Card_Activity.class).
                                    putExtra("SJ_Bean", bean), 88);
                        } else {
                            toast(jsonObject.getString("msg"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    dismissProgressDialog();
                }
            });
        }

    }

    /**
     * Item 0 of camer_item opens the gallery and item 1 the camera. Any other index does nothing.
     * Both routes reach the crop screen before upload.
     */
    private void selectImg() {
        MMAlert.showAlert(instance, "", getResources().getStringArray(R.array.camer_item), null,
                new MMAlert.OnAlertSelectId() {
                    @Override
                    public void onClick(int whichButton) {
                        switch (whichButton) {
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
     * Picks any image type and returns as GETICON_LOCAL. If no app can handle the Intent, the
     * exception turns into a short toast.
     */
    protected void getImageFromGallery() {
        try {// 相册选取
            Intent intent = new Intent(Intent.ACTION_PICK);
            intent.setType("image/*");
            startActivityForResult(intent, GETICON_LOCAL);
        } catch (Exception e) {
            Toast.makeText(instance, "调用相册失败", Toast.LENGTH_SHORT).show();
        }
    }

    protected void getImageFromCamera() {
        try {// 相机拍照
            // Creates the target file in advance, so the camera writes to a path that doChoose can
            // read even when no Intent data comes back.
            fileName = PhotoBitmapUtils.getPhotoFileName(instance);
            File file = new File(fileName);
            if (!file.exists()) {
                try {
                    file.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            Uri imageUri;
            Intent intent = new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
            if (Build.VERSION.SDK_INT < 24) {
                imageUri = Uri.fromFile(file);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
            } else {
                imageUri = FileProvider.getUriForFile(instance
                        , getResources().getString(R.string.app_packe_name_phone) + ".fileprovider", file);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            }
            startActivityForResult(intent, GETICON_CAMERA);
        } catch (Exception e) {
            Toast.makeText(instance, "调用相机失败", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Only RESULT_OK results are handled here; cancelled results fall through to super alone.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case GETICON_CAMERA://相机
                    doChoose(false, data);
                    break;
                case GETICON_LOCAL://相片
                    doChoose(true, data);
                    break;
                case DELETER_ICON://删除
                    // The viewer returns the index to delete under "data"; -1 or a missing extra
                    // removes nothing. After removal sj_pic is rebuilt from the list with a comma
                    // separator, or set to "" when the list is empty.
                    int position = data.getIntExtra("data", -1);
                    if (position >= 0) {
                        imgList.remove(position);
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }
                        if (imgList.size() > 0) {
                            sj_pic = Util.listToString(imgList, ",");
                        } else {
                            sj_pic = "";
                        }
                    }
                    break;
                case 88:
                    finish();
                    break;
                // The cropper returns the local path under "logo_url". For the logo (type 2) it
                // shows a 400x400 center-cropped RGB_565 preview and then uploads. For a grid
                // photo (type 3) it only uploads, and the grid updates when the upload succeeds.
                case 102://裁剪结果
                    new_logo_url = data.getStringExtra("logo_url");
                    if (!TextUtils.isEmpty(new_logo_url)) {
                        if (type == 2) {
                            Picasso.with(instance).load("file://" + new_logo_url).resize(400, 400).centerCrop().config
                                    (Bitmap.Config
                                            .RGB_565)
                                    .into(img_sj_logo);
                            post_img();
                        } else if (type == 3) {
                            post_img();
                        }
                    }
                    break;
            }

        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Uploads the file at new_logo_url as multipart field "file", with a sign made by Des3 from
     * "upload,up," plus the configured key, the user id and fixed flags. A successful reply
     * carries data.filename, which goes to sj_logo or imgList depending on type.
     */
    private void post_img() {
        showPrograssDialog(instance, getString(R.string.loading));
        File file = new File(new_logo_url);
        if (file == null || (!file.exists())) {
            Toast.makeText(instance, getString(R.string.file_err), Toast.LENGTH_SHORT).show();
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
        PostFormBuilder builder = OkHttpUtils.post();
        builder.url(Api.BIZ + "upload/up");
        builder.params(param)
                .addFile("file", name, file).build()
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
                            if (jsonObject.getInt("code") == 200) {
                                JSONObject data = jsonObject.getJSONObject("data");
                                if (data != null) {
                                    if (data.has("filename")) {
                                        String filename = data.getString("filename");
                                        if (!TextUtils.isEmpty(filename)) {
                                            // The type read here is its value when the response
                                            // arrives, so starting another image flow before the
                                            // upload ends changes where the name is stored.
                                            if (type == 2)
                                                sj_logo = filename;
                                            else if (type == 3) {
                                                imgList.add(filename);
                                                if (adapter != null) {
                                                    adapter.notifyDataSetChanged();
                                                }
                                                // Keeps sj_pic, the comma-joined string sent as
                                                // "pic", in step with the grid after each successful
                                                // upload.
                                                if (imgList.size() > 0) {
                                                    sj_pic = Util.listToString(imgList, ",");
                                                } else {
                                                    sj_pic = "";
                                                }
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
     * fromGallery is true for a gallery pick. A camera capture with EXTRA_OUTPUT may return a null Intent,
     * and then the photo is read from fileName instead.
     */
    private void doChoose(boolean fromGallery, Intent data) {
        // A gallery result always carries a Uri. A camera result uses its Uri only when one is
        // present.
        if (fromGallery) {// 相册
            originalImage(data);
        } else {
            if (data != null && data.getData() != null) {// 拍照
                originalImage(data);
            } else {
                // Fixes the photo's rotation before cropping and sends the fixed path to the
                // cropper under request 102, the same as the Uri routes in originalImage.
                if (!TextUtils.isEmpty(fileName)) {
                    String filepath = PhotoBitmapUtils.amendRotatePhoto(fileName,
                            instance);
                    startActivityForResult(
                            new Intent(instance, New_Cropper_Activity.class).putExtra("img_url",
                                    filepath),102);
                }
            }
        }
    }

    /**
     * Turns a picked Uri into a file path for the cropper, so it needs a non-null Intent holding a
     * Uri. A Uri with an authority is looked up in the MediaStore DATA column. One without an
     * authority is read directly as a path.
     */
    private void originalImage(Intent data) {
        Uri uri = data.getData();
        if (!TextUtils.isEmpty(uri.getAuthority())) {
            Cursor cursor = this.getContentResolver().query(uri,
                    new String[]{MediaStore.Images.Media.DATA}, null, null, null);
            if (null == cursor) {
                return;
            }
            // The path stays null when the cursor is empty or has no DATA column, and then no crop
            // screen opens.
            String path = cursor.moveToFirst() && cursor.getColumnIndex(MediaStore.Images.Media.DATA) >= 0
                    ? cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA)) : null;
            cursor.close();
            if (!TextUtils.isEmpty(path)) {
                String filepath = PhotoBitmapUtils.amendRotatePhoto(path, instance);
                startActivityForResult(new Intent(instance, New_Cropper_Activity.class).putExtra("img_url", filepath),
                        102);
            }

        } else {
            String path = uri.getPath();
            if (!TextUtils.isEmpty(path)) {
                String filepath = PhotoBitmapUtils.amendRotatePhoto(path, instance);
                startActivityForResult(new Intent(instance, New_Cropper_Activity.class).putExtra("img_url", filepath),
                        102);
            }

        }
    }

    /**
     * Copies the items, so clearing meusList_child later does not change a picker that is already
     * open. The type parameter hides the field of the same name; the choice goes into the field
     * that matches the picker, and sel_data, which reads isChild, applies it.
     */
    private void showMyDialog(List<String> meusList, final int type) {
        final List<String> strList = new ArrayList<>();
        strList.addAll(meusList);
        OptionsPickerView pvOptions = new OptionsPickerBuilder(instance, new
                OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int options2, int options3, View v) {
                        String text = strList.get(options1);
                        if (type == 1) {
                            sj_meua_sel = text;
                        } else if (type == 2) {
                            sj_meua_sel_child = text;
                        } else if (type == 3) {
                            sell_name = text;
                        }
                        sel_data();
                    }
                }).setTitleText(getString(R.string.sel_meua))
                .setTitleBgColor(Color.WHITE)
                .setDividerColor(Color.BLACK)
                .setTextColorCenter(Color.BLACK)
                .setContentTextSize(20)
                .setSubCalSize(16)
                .setTitleSize(16)
                .setOutSideCancelable(false)
                .build();

        pvOptions.setPicker(strList);
        pvOptions.show();

    }

    /**
     * Applies the last picker choice according to isChild. Each branch shows the chosen name and
     * looks up its code by exact name match, and the first match wins.
     */
    private void sel_data() {
        if (isChild == 2) {
            sj_type_child.setText(sj_meua_sel_child);
            if (sj_subs != null && sj_subs.size() > 0) {
                for (SJ_Sub sj_sub : sj_subs) {
                    if (sj_meua_sel_child.equals(sj_sub.getName())) {
                        sj_meus_code_child = sj_sub.getCid();
                        break;
                    }

                }
            }
        } else if (isChild == 1) {
            // A new main category clears the subcategory name, code and list, so a subcategory
            // from another category cannot be sent.
            meusList_child.clear();
            sj_type_child.setText("");
            sj_meua_sel_child = "";
            sj_meus_code_child = "";
            sj_type.setText(sj_meua_sel);
            if (dataBeanList != null && dataBeanList.size() > 0) {
                for (SJ_Meua_Bean.DataBean dataBean : dataBeanList) {
                    if (sj_meua_sel.equals(dataBean.getName())) {
                        sj_meus_code = dataBean.getCid();
                        break;
                    }
                }
            }
        } else if (isChild == 3) {
            // Finds the id at the same index as the chosen name. Example: names ["A", "B"] and ids
            // ["7", "9"]; picking "B" gives index 1 and sell_id "9". With duplicate names, indexOf
            // returns the first.
            trader_type.setText(sell_name);
            if (sell_name_list.size() > 0) {
                for (String str : sell_name_list) {
                    if (str.equals(sell_name)) {
                        int index = sell_name_list.indexOf(sell_name);
                        sell_id = sell_id_list.get(index);
                        break;

                    }
                }
            }

        }
    }

    /**
     * dataBeanList is the full syscate result and meusList its names. sj_subs holds the subs of
     * the category last opened from the subcategory click. provinceList holds hours 0 to 23, and
     * cityList has one minute list per hour.
     */
    private List<SJ_Meua_Bean.DataBean> dataBeanList;
    private List<String> meusList = new ArrayList<>();
    private List<SJ_Sub> sj_subs;
    private ArrayList<Integer> provinceList = new ArrayList<>();
    private ArrayList<List> cityList = new ArrayList<>();
    private List<String> meusList_child = new ArrayList<>();

    //商户类型选择
    private List<String> sell_id_list = new ArrayList<>();
    /**
     * Side-by-side lists from getSelltype: ids and display names at the same index.
     */
    private List<String> sell_name_list = new ArrayList<>();

    /**
     * Keeps the three region parts for submit and shows them joined with "-" in the address field.
     * Example: "P", "C", "D", "S" give "P-C-D-S", and an empty street gives "P-C-D". The user may
     * then edit this text before it is sent as location.
     */
    @Override
    public void get_address(String province, String city, String country, String street) {
        sj_sheng = province;
        sj_shi = city;
        sj_xian = country;
        if (!TextUtils.isEmpty(street)) {
            edit_city.setText(province + "-" + city + "-" + country + "-" + street);
        } else {
            edit_city.setText(province + "-" + city + "-" + country);
        }

    }
}
