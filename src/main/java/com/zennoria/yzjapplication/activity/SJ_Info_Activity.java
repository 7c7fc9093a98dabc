/*
 * Lets a merchant view and edit their shop profile. On start it fetches the category list, the
 * sell-type list and the merchant's current data, then fills the form from that data. Pickers
 * choose categories, sell type and opening hours. Images come from the camera or gallery, go
 * through New_Cropper_Activity (request 102) and are uploaded; the returned filename becomes the
 * logo or joins the album list. The `type` field carries the logo-or-album choice across that
 * whole round trip, and `isChild` tells sel_data which picker result to apply. post_Msg sends the
 * gathered fields to trader/edit.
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
import android.widget.AdapterView;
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
import com.zennoria.yzjapplication.adapter.SJImg_GridviewAdapter;
import com.zennoria.yzjapplication.base.BaseActivity;
import com.zennoria.yzjapplication.bean.Configure;
import com.zennoria.yzjapplication.bean.SJ_Info_Bean;
import com.zennoria.yzjapplication.bean.SJ_Meua_Bean;
import com.zennoria.yzjapplication.bean.SJ_Sub;
import com.zennoria.yzjapplication.bean.SellType_Bean;
import com.zennoria.yzjapplication.bean.UserConfig;
import com.zennoria.yzjapplication.custom.MyGridview;
import com.zennoria.yzjapplication.net_http.Api;
import com.zennoria.yzjapplication.net_http.Http_Request;
import com.zennoria.yzjapplication.net_http.Image_load;
import com.zennoria.yzjapplication.tools.Des3;
import com.zennoria.yzjapplication.tools.MMAlert;
import com.zennoria.yzjapplication.tools.PhotoBitmapUtils;
import com.zennoria.yzjapplication.tools.Util;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Besides the views, the fields hold the lists loaded from the server and the ids and values
 * chosen so far. Network callbacks, picker listeners and onActivityResult all write these fields,
 * and post_Msg reads them when the form is submitted.
 */
public class SJ_Info_Activity extends BaseActivity {
    /**
     * Set in getLayoutId and used as the Context for intents, the adapter, pickers and toasts.
     */
    private SJ_Info_Activity instance;
    private UserConfig userConfig;

    private ImageView img_back;
    private EditText edit_sj_account;
    private EditText edit_sj_pwd, edit_sj_pwd_ok, edit_cash_per;

    private TextView tx_post_icon;
    //商家logo
    private ImageView img_sj_logo;

    private TextView post_logo;
    private ImageView img_sj_locat;
    private EditText edit_sj_nick_name;
    private EditText edit_sj_about;
    private TextView locat_msg;

    private TextView tx_locat_msg;
    private MyGridview img_gridview;
    //上传相册图片
    private ArrayList<String> imgList = new ArrayList<>();
    private SJImg_GridviewAdapter adapter;
    private TextView wiork_time;
    private TextView wiork_time_end;
    private EditText edit_line_phone;
    private TextView tx_post_allMsg;
    //商品分类
    private TextView sj_type;
    //商家二级分类
    private TextView sj_type_child;
    //获取图片label：2 商家logo，3 相册图片
    private int type = -1;
    /**
     * Request codes for startActivityForResult. GETICON_LOCAL is also the `type` value for an
     * album image. The map screen uses 101 and the cropper uses 102 as bare numbers.
     */
    private final static int GETICON_CAMERA = 1;
    private final static int GETICON_LOCAL = 3;
    protected static final int UPLOAD_FILE_DONE = 2;// 上传文件完毕的标识
    private static final int UPLOAD_INIT_PROCESS = 4;//默认
    private static final int UPLOAD_IN_PROCESS = 5;//上传中
    private final static int DELETER_ICON = 999;
    /**
     * Path of the file created for the camera to write into. doChoose reads it when the camera
     * returns no Uri.
     */
    private String fileName;
    private TextView trader_type;//选择商家类型
    private EditText edit_distance;//附近距离
    @Override
    protected int getLayoutId() {
        instance = this;
        userConfig = UserConfig.instance();
        return R.layout.sj_info_lay;
    }

    @Override
    protected void initView() {
        //当前用户的经度与纬度
        lat = userConfig.lat;
        lnt = userConfig.lnt;
        img_back = (ImageView) findViewById(R.id.img_back);
        img_back.setOnClickListener(this);

        edit_sj_account = (EditText) findViewById(R.id.edit_sj_account);

        edit_sj_pwd = (EditText) findViewById(R.id.edit_sj_pwd);
        edit_sj_pwd_ok = (EditText) findViewById(R.id.edit_sj_pwd_ok);

        edit_cash_per = (EditText) findViewById(R.id.edit_cash_per);
        tx_post_icon = (TextView) findViewById(R.id.tx_post_icon);
        tx_post_icon.setOnClickListener(this);

        img_sj_logo = (ImageView) findViewById(R.id.img_sj_logo);
        img_sj_logo.setOnClickListener(this);

        post_logo = (TextView) findViewById(R.id.post_logo);
        post_logo.setOnClickListener(this);

        img_sj_locat = (ImageView) findViewById(R.id.img_sj_locat);
        img_sj_locat.setOnClickListener(this);

        edit_sj_nick_name = (EditText) findViewById(R.id.edit_sj_nick_name);
        edit_sj_about = (EditText) findViewById(R.id.edit_sj_about);

        locat_msg = (TextView) findViewById(R.id.locat_msg);
        RelativeLayout rel_locat = (RelativeLayout) find_ViewById(R.id.rel_locat);
        rel_locat.setOnClickListener(this);

        tx_locat_msg = (TextView) find_ViewById(R.id.tx_locat_msg);

        img_gridview = (MyGridview) findViewById(R.id.img_gridview);
        adapter = new SJImg_GridviewAdapter(instance);
        img_gridview.setAdapter(adapter);
        img_gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A tap at index imgList.size() while fewer than 8 images are held adds an image;
                // any other tap opens the viewer with delete enabled, and its result comes back
                // under DELETER_ICON. Example: with 3 images, position 3 adds and positions 0–2
                // open the viewer. Once 8 are held, every tap opens the viewer.
                if (imgList.size() < 8
                        && position == imgList.size()) {
                    //在最后一个位置点击，选择图片
                    /*
                     *相册上传
                     */
                    type = GETICON_LOCAL;
                    selectImg();
                } else {
                    //看大相册
                    startActivityForResult(new Intent(instance, MyImage_showActivity.class)
                            .putStringArrayListExtra("imgList", imgList)
                            //点击的图片的position
                            .putExtra("position", position).putExtra("isDeleter", true), DELETER_ICON);
                }
            }
        });

        wiork_time = (TextView) findViewById(R.id.wiork_time);
        wiork_time_end = (TextView) findViewById(R.id.wiork_time_end);
        wiork_time.setOnClickListener(this);
        wiork_time_end.setOnClickListener(this);
        edit_line_phone = (EditText) findViewById(R.id.edit_line_phone);
        tx_post_allMsg = (TextView) findViewById(R.id.tx_Post_allMsg);
        tx_post_allMsg.setOnClickListener(this);

        sj_type = (TextView) findViewById(R.id.sj_type);
        sj_type.setOnClickListener(this);

        sj_type_child = (TextView) find_ViewById(R.id.sj_type_child);
        sj_type_child.setOnClickListener(this);

        trader_type = (TextView) find_ViewById(R.id.trader_type);
        trader_type.setOnClickListener(this);

        edit_distance = (EditText) find_ViewById(R.id.edit_distance);

        //初始化时间
        initData_sel();
        //获取分类信息
        getSj_MeuaList();
        //获取商家资料
        getSJData();
        //获取商家类型列表
        getSelltype();
    }

    /**
     * 获取商家类型列表
     */
    private void getSelltype() {
        // Fills sell_id_list and sell_name_list in step, so index i in both lists refers to the
        // same type; sel_data relies on this pairing. Errors are ignored and the lists stay empty.
        Http_Request.post_Data("trader", "selltype", new Http_Request.Callback() {
            @Override
            public void onError(Call call, Exception e, int id) {
            }

            @Override
            public void onResponse(String res) {
                try {
                    JSONObject jsonObject = new JSONObject(res);
                    if (jsonObject.getInt("code") == 200) {
                        SellType_Bean sellType_bean = mGson.fromJson(res, SellType_Bean.class);
                        List<SellType_Bean.DataBean> sell_dataBeans = sellType_bean.getData();
                        if (sell_dataBeans != null
                                && sell_dataBeans.size() > 0) {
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

    /**
     * 获取商家分类列表
     */
    private void getSj_MeuaList() {
        // Keeps the full beans in dataBeanList, because the second-level picker and the cid lookup
        // need their sub lists and ids. Only the names go into meusList. Any exception is
        // swallowed.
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
                            }
                        }
                    }
                } catch (Exception e) {
                }
            }
        });
    }

    /**
     * 获取商家资料
     */
    private void getSJData() {
        // The dialog is dismissed in onResponse and in onError.
        showPrograssDialog(instance, getString(R.string.loading));
        Http_Request.post_Data("trader", "info", new Http_Request.Callback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                dismissProgressDialog();
                toast("加载失败");
            }

            @Override
            public void onResponse(String res) {
                // A non-200 code shows the server's msg. A JSONException is only printed, and
                // because the dismiss comes after the try, the dialog still closes.
                try {
                    JSONObject jsonObject = new JSONObject(res);
                    if (jsonObject.getInt("code") == 200) {
                        SJ_Info_Bean bean = mGson.fromJson(res, SJ_Info_Bean.class);
                        SJ_Info_Bean.DataBean dataBean = bean.getData();
                        if (dataBean != null) {
                            initSJ_View(dataBean);
                        }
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

    /**
     * 初始化商家资料
     */
    private void initSJ_View(SJ_Info_Bean.DataBean dataBean) {
        // Seeds the fields that post_Msg sends, not just the views, so a submit with no edits
        // resends the loaded values.
        sell_id = dataBean.getSelltype();
        sell_name = dataBean.getStypename();
        sj_distance = dataBean.getSelldis();
        edit_distance.setText(sj_distance);
        trader_type.setText(sell_name);
        //登陆账号
        edit_sj_account.setText(dataBean.getPhone());
        //商家的名称
        edit_sj_nick_name.setText(dataBean.getName());
        //商家分类的ID
        sj_meus_code = dataBean.getCatid();
        sj_meus_code_child = dataBean.getSubcatid();
        //一级分类的名称
        sj_type.setText(dataBean.getCat());
        //2级分类名称
        sj_type_child.setText(dataBean.getSubcatname());
        //商家地址信息
        String addr = dataBean.getAddr();
        // The address is stored as "street(detail)". For example, "Main St 5(Room 2)" splits on
        // "(" into "Main St 5" and "Room 2)"; removing the parentheses shows "Room 2" as the
        // detail. post_Msg rebuilds the same form. "abc(" splits to a single piece because the
        // trailing empty string is dropped, so sj_addr is not set.
        if (!TextUtils.isEmpty(addr)) {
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
            this.locat_msg.setText(sj_addr);
        }
        //商家logo
        sj_logo = dataBean.getLogo();
        Image_load.loadImg(instance, sj_logo, img_sj_logo);
        // Opening hours are stored as "start-end". For example, "09:00-21:30" fills both views.
        // "09:00-" splits into one piece, so the whole text goes into the start view.
        String time = dataBean.getOdt();
        if (!TextUtils.isEmpty(time)) {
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
        edit_line_phone.setText(dataBean.getStel());
        edit_sj_about.setText(dataBean.getDes());
        // Pictures are a comma-separated list. Arrays.asList returns a fixed-size list, so it is
        // copied into a new ArrayList to allow the later add and remove calls. The copy replaces
        // the imgList reference.
        sj_pic = dataBean.getPic();
        if (!TextUtils.isEmpty(sj_pic)) {
            String[] strarr = sj_pic.split(",");
            if (strarr.length > 0) {
                List<String> list = Arrays.asList(strarr);
                imgList = new ArrayList<>(list);
                adapter.addList(imgList);
                adapter.notifyDataSetChanged();
            }
        }
        //商家的经纬度信息
        String lat = dataBean.getLat();
        // Coordinates arrive as strings and are kept as floats. When a string is empty,
        // sj_lat/sj_lnt keep their earlier value, 0 by default, and post_Msg sends that.
        if (!TextUtils.isEmpty(lat)) {
            sj_lat = Float.valueOf(lat);
        }
        String lnt = dataBean.getLng();
        if (!TextUtils.isEmpty(lnt)) {
            sj_lnt = Float.valueOf(lnt);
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
        // The second-level and submit cases return early when a check fails. The selection cases
        // set isChild before showing a picker, because sel_data reads it when the choice is
        // confirmed.
        switch (v.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.img_sj_logo:
                // 2 marks a logo pick, so the cropped and uploaded file replaces sj_logo rather
                // than joining imgList.
                type = 2;
                selectImg();
                break;
            case R.id.rel_locat:
                //地图定位
                startActivityForResult(new Intent(instance, Tengxun_MapActivity.class), 101);
                break;
            case R.id.sj_type:
                //商家分类
                hideSoftWorldInput(edit_sj_pwd_ok, true);
                isChild = 1;
                if (meusList.size() > 0) {
                    showMyDialog(meusList, isChild);
                } else {
                    toast(getString(R.string.per_code_meua_no));
                }
                break;
            case R.id.sj_type_child:
                //二级分类
                String sj_cat = sj_type.getText().toString();
                if (TextUtils.isEmpty(sj_cat)) {
                    toast(getString(R.string.per_meua_no));
                    return;
                }
                isChild = 2;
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
                                    toast("暂无商家子分类");
                                }
                            } else {
                                toast("暂无商家子分类");
                            }
                            return;
                        }
                    }
                }
                break;
            case R.id.trader_type:
                //商家类型
                isChild = 3;
                if (sell_id_list.size() > 0) {
                    showMyDialog(sell_name_list, isChild);
                } else {
                    toast(getString(R.string.sell_type_no));
                }
                break;
            case R.id.tx_Post_allMsg:
                //提交所有信息
                account = edit_sj_account.getText().toString();
                new_pwd = edit_sj_pwd.getText().toString();
                new_pwd_ok = edit_sj_pwd_ok.getText().toString();
                nick_name = edit_sj_nick_name.getText().toString();
                msg_about = edit_sj_about.getText().toString();
                work_time = wiork_time.getText().toString();
                String work_time_end = wiork_time_end.getText().toString();
                work_time = work_time + "-" + work_time_end;
                host_line = edit_line_phone.getText().toString();
                location = locat_msg.getText().toString();
                sj_distance = edit_distance.getText().toString();
                if (TextUtils.isEmpty(nick_name)) {
                    toast("商家昵称不能为空");
                    return;
                }
                // Two empty password fields pass this check; post_Msg sends a password only when
                // one was typed.
                if (!new_pwd.equals(new_pwd_ok)) {
                    toast("前后密码不一致");
                    return;
                }
                // A first-level category is required only once the category list has loaded.
                if (meusList.size() > 0) {
                    //有分类，则判断分类ID为或空，空则提示设置分类
                    if (TextUtils.isEmpty(sj_meus_code)) {
                        Toast.makeText(instance, "请设置商家类型", Toast.LENGTH_SHORT).show();
                        return;
                    }
                }

                hideSoftWorldInput(edit_sj_about, true);

                post_Msg();
                break;
            case R.id.wiork_time:
                //营业开始时间
                endTimeSel(wiork_time);
                break;
            case R.id.wiork_time_end:
                //营业结束时间
                endTimeSel(wiork_time_end);
                break;
        }
    }

    //24*60 时间选择器
    private ArrayList<Integer> provinceList = new ArrayList<>();//24时
    /**
     * Each of the 24 hours gets its own 0–59 minute list, because the picker links the second
     * column to the first by index.
     */
    private ArrayList<List> cityList = new ArrayList<>();//60分

    /**
     * Called once from initView; each call appends another 24 entries.
     */
    public void initData_sel() {
        for (int i = 0; i < 24; i++) {
            provinceList.add(i);
            ArrayList<Integer> cities = new ArrayList<>();
            for (int a = 0; a < 60; a++) {
                cities.add(a);
            }
            cityList.add(cities);
        }
    }

    /**
     * Shows an hour/minute picker and writes the choice into the given view as zero-padded
     * "HH:MM". For example, hour index 9 and minute index 5 give "09:05".
     */
    public void endTimeSel(final TextView view) {
        OptionsPickerView pvOptions = new OptionsPickerBuilder(instance, new OnOptionsSelectListener() {

            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                String h;
                int province = provinceList.get(options1);

                if (String.valueOf(province).length() == 1) {
                    h = "0" + String.valueOf(province);
                } else {
                    h = String.valueOf(province);
                }
                int city = 0;
                try {
                    // If the minute lookup fails, the minute stays 0, giving "HH:00".
                    city = (Integer) cityList.get(options1).get(options2);
                } catch (Exception e) {

                }

                String m = null;
                if (String.valueOf(city).length() == 1) {
                    m = "0" + String.valueOf(city);
                } else {
                    m = String.valueOf(city);
                }
                view.setText(h + ":" + m);
            }
        }).setTitleText("选择时间").setTitleBgColor(Color.WHITE).setDividerColor(Color.BLACK)
                .setTextColorCenter(Color.BLACK)
                .setContentTextSize(20).setSubCalSize(16).setTitleSize(16)
                .setOutSideCancelable(false)
                .build();
        pvOptions.setPicker(provinceList, cityList);
        pvOptions.show();

    }

    //商家分类、子分类
    private List<String> meusList = new ArrayList<>();
    private List<String> meusList_child = new ArrayList<>();
    /**
     * Stays null until the category response arrives.
     */
    private List<SJ_Meua_Bean.DataBean> dataBeanList;
    /**
     * Set by the second-level click to the chosen parent's sub list; sel_data searches it by name.
     */
    private List<SJ_Sub> sj_subs;
    /**
     * Names picked in the category pickers; sel_data maps them to ids.
     */
    private String sj_meua_sel;
    private String sj_meua_sel_child;
    //商家一级分类
    private String sj_meus_code;
    //商家二级分类
    private String sj_meus_code_child;

    /**
     * Filled from the form at submit time and read by post_Msg.
     */
    private String account;
    private String new_pwd;
    private String new_pwd_ok;
    private String nick_name;
    private String msg_about;
    private String work_time;
    private String host_line;
    private String location;

    //定位获取的参数
    private String sj_sheng;
    private String sj_shi;
    private String sj_xian;
    private String sj_addr;
    private float lat;
    private float lnt;
    private float sj_lat;
    private float sj_lnt;
    //商家logo
    private String sj_logo;
    /**
     * Local path of the cropped file for any upload, logo or album.
     */
    private String new_logo_url;
    //服务环境多图url,多个以逗号分割
    private String sj_pic;
    //商家类型ID,商家类型名称
    private String sell_id;
    private String sell_name;
    //商家的类型列表
    private List<String> sell_id_list = new ArrayList<>();
    private List<String> sell_name_list = new ArrayList<>();
    //距离
    private String sj_distance;

    /**
     * 提交商家信息
     */
    private void post_Msg() {
        String lot_msg = tx_locat_msg.getText().toString();
        String address = sj_addr;
        if (!TextUtils.isEmpty(lot_msg)) {
            // The detail is appended to a local copy, so sj_addr keeps the plain street address
            // across repeated submits. With no address loaded or picked, only "(detail)" is sent.
            address = (TextUtils.isEmpty(sj_addr) ? "" : sj_addr) + "(" + lot_msg + ")";
        }

        // Both callbacks dismiss this dialog.
        showPrograssDialog(instance, getString(R.string.loading));
        // Optional values are left out of the map when empty. nickname, subcatid, lat and lnt are
        // always sent; subcatid is sent as "" when no subcategory is set.
        HashMap<String, String> map = new HashMap<>();
        //账号、商家名称可修改
        if (!TextUtils.isEmpty(account)) {
            map.put("login_name", account);
        }
        map.put("nickname", nick_name);
        //密码可修改
        if (!TextUtils.isEmpty(new_pwd_ok)) {
            map.put("password", new_pwd_ok);
        }
        //分类可修改
        if (!TextUtils.isEmpty(sj_meus_code)) {
            map.put("cate_name", sj_meus_code);
        }
        if (!TextUtils.isEmpty(sj_meus_code_child)) {
            map.put("subcatid", sj_meus_code_child);
        } else {
            map.put("subcatid", "");
        }
        //商家图标
        if (!TextUtils.isEmpty(sj_logo)) {
            // sj_logo holds either the loaded logo or the filename returned by the latest logo
            // upload; it is sent under two keys.
            map.put("logo", sj_logo);
            map.put("icon", sj_logo);
        }
        //经纬度
        map.put("lat", String.valueOf(sj_lat));
        map.put("lnt", String.valueOf(sj_lnt));
        //省
        if (!TextUtils.isEmpty(sj_sheng)) {
            map.put("province", sj_sheng);
        }
        //city
        if (!TextUtils.isEmpty(sj_shi)) {
            map.put("city", sj_shi);
        }
        //区县
        if (!TextUtils.isEmpty(sj_xian)) {
            map.put("district", sj_xian);
        }
        //店铺地址
        if (!TextUtils.isEmpty(address)) {
            map.put("address", address);
        }
        //商家多图
        if (!TextUtils.isEmpty(sj_pic)) {
            map.put("pic", sj_pic);
        }
        //营业时间
        if (!TextUtils.isEmpty(work_time)) {
            map.put("openingTime", work_time);
        }
        if (!TextUtils.isEmpty(host_line)) {
            map.put("servicePhone", host_line);
        }
        if (!TextUtils.isEmpty(msg_about)) {
            map.put("description", msg_about);
        }
        if (!TextUtils.isEmpty(sell_id)) {
            map.put("selltype", sell_id);
        }
        if (!TextUtils.isEmpty(sj_distance)) {
            map.put("selldis", sj_distance);
        }
        // On code 200 the server's data string is shown as the toast.
        Http_Request.post_Data("trader", "edit", map, new Http_Request.Callback() {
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
                        toast(jsonObject.getString("data"));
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

    /**
     * Button 0 opens the gallery and button 1 the camera; other buttons do nothing. The caller
     * sets `type` first, because the request code only records the image source, not where the
     * image goes.
     */
    private void selectImg() {
        MMAlert.showAlert(instance, "", getResources()
                        .getStringArray(R.array.camer_item), null,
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
                }
        );
    }

    /**
     * 调用系统相册-选择图片
     */

    protected void getImageFromGallery() {
        try {
            // The gallery result comes back as GETICON_LOCAL for both logo and album picks.
            Intent intent = new Intent(Intent.ACTION_PICK);
            intent.setType("image/*");
            startActivityForResult(intent, GETICON_LOCAL);
        } catch (Exception e) {
            Toast.makeText(instance, "调用相册失败", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 调用系统拍照
     */

    protected void getImageFromCamera() {
        try {
            // The file exists before the camera starts so that a Uri can point at it and doChoose
            // can read it afterwards.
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
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                Uri uri = Uri.fromFile(file);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
            } else {
                Uri uri = FileProvider.getUriForFile(instance, getResources().getString(R.string.app_packe_name_phone) + ".fileprovider", file);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            }
            startActivityForResult(intent, GETICON_CAMERA);

        } catch (Exception e) {
            Toast.makeText(instance, "调用相机失败", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK results are handled; a cancelled screen leaves the state as it was. super
        // is called in every case.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 101:
                    //地理位置
                    sj_lat = data.getFloatExtra("lat", 0);
                    sj_lnt = data.getFloatExtra("lnt", 0);
                    sj_sheng = data.getStringExtra("sheng");
                    sj_shi = data.getStringExtra("shi");
                    sj_xian = data.getStringExtra("xian");
                    sj_addr = data.getStringExtra("addr");
                    if (!TextUtils.isEmpty(sj_addr)) {
                        locat_msg.setText(sj_addr);
                    }
                    break;
                case DELETER_ICON:
                    // The viewer returns the index to delete in "data"; -1 means nothing was
                    // deleted. sj_pic is rebuilt from the remaining entries with "," as separator,
                    // or emptied, so the next submit sends the reduced list.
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
                case GETICON_CAMERA:
                    doChoose(false, data);
                    break;
                case GETICON_LOCAL:
                    doChoose(true, data);
                    break;
                case 102:
                    //返回上传
                    new_logo_url = data.getStringExtra("logo_url");
                    if (!TextUtils.isEmpty(new_logo_url)) {
                        if (type == 2) {

                            Picasso.with(instance)
                                    .load("file://" + new_logo_url)
                                    .resize(400, 400)//压缩
                                    .centerCrop()
                                    .config(Bitmap.Config.RGB_565)
                                    .into(img_sj_logo);
                            post_img();

                        } else if (type == GETICON_LOCAL) {

                            post_img();
                        }
                    }
                    break;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 上传图片
     */
    private void post_img() {
        // Uploads the cropped file as the multipart field "file" to upload/up. The returned
        // filename is stored according to `type`.
        showPrograssDialog(instance, getString(R.string.loading));
        File file = new File(new_logo_url);
        if (!file.exists()) {
            Toast.makeText(instance, "文件不存在，请修改文件路径", Toast.LENGTH_SHORT).show();
            return;
        }
        Map<String, String> param = new HashMap<>();
        // The sign value is built from the endpoint names and Configure.sign_key and then passed
        // through Des3.encode.
        String sign = "upload,up," + Configure.sign_key;
        sign = Des3.encode(sign);
        param.put("sign", sign);
        param.put("type", "2");
        param.put("user_id", userConfig.uid);
        param.put("exchange_gold", "true");
        param.put("mobile_globle_model", "android");
        String name = file.getName();
        OkHttpUtils
                .post()
                .url(Api.BIZ + "upload/up")
                .params(param)
                .addFile("file", name, file)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        //上传失败
                        dismissProgressDialog();
                        toast("上传失败");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        //解析
                        try {
                            // The dialog is dismissed before parsing, so a parse failure still
                            // closes it.
                            dismissProgressDialog();
                            JSONObject jsonObject = new JSONObject(response);
                            if (jsonObject.getInt("code") == 200) {
                                JSONObject data = jsonObject.getJSONObject("data");
                                if (data != null) {
                                    if (data.has("filename")) {
                                        String filename = data.getString("filename");
                                        if (!TextUtils.isEmpty(filename)) {
                                            // A logo upload only changes sj_logo; the server
                                            // profile changes when post_Msg is submitted. An album
                                            // upload appends to imgList and rebuilds sj_pic.
                                            if (type == 2) {
                                                sj_logo = filename;
                                            } else if (type == GETICON_LOCAL) {
                                                //加入集合中上传
                                                imgList.add(filename);
                                                if (adapter != null) {
                                                    adapter.notifyDataSetChanged();
                                                }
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
     * 相册，剪切相片点击完成按钮后
     */
    private void doChoose(boolean fromGallery, Intent data) {
        // Gallery results always carry a Uri. The camera path may not; see below.
        if (fromGallery) {
            originalImage(data);
        } else {

            // Many camera apps return null data, or data with no Uri, when EXTRA_OUTPUT is set. In
            // that case the photo is read from fileName, which getImageFromCamera created before
            // launching the camera.
            if (data != null && data.getData() != null) {
                originalImage(data);
            } else {
                if (!TextUtils.isEmpty(fileName)) {
                    String filepath = PhotoBitmapUtils.amendRotatePhoto(fileName, instance);
                    startActivityForResult(new Intent(instance, New_Cropper_Activity.class)
                                    .putExtra("img_url", filepath)
                            , 102);
                }
            }
        }
    }

    /**
     * 相册选取原图
     */
    private void originalImage(Intent data) {
        // A Uri with an authority is a content Uri and is resolved to a file path through the
        // MediaStore DATA column. A Uri without one is read directly as a file path. Either path
        // is passed through amendRotatePhoto and then to the cropper under request 102.
        Uri uri = data.getData();
        if (!TextUtils.isEmpty(uri.getAuthority())) {
            Cursor cursor = getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
            if (null == cursor) {
                return;
            }
            // An empty cursor, or one without the DATA column, gives no path, so nothing is opened.
            String path = cursor.moveToFirst() && cursor.getColumnIndex(MediaStore.Images.Media.DATA) >= 0
                    ? cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA)) : null;
            // The path is read before the cursor is closed.
            cursor.close();
            if (!TextUtils.isEmpty(path)) {
                String filepath = PhotoBitmapUtils.amendRotatePhoto(path, instance);
                startActivityForResult(new Intent(instance, New_Cropper_Activity.class)
                                .putExtra("img_url", filepath)
                        , 102);
            }
        } else {
            String path = uri.getPath();
            if (!TextUtils.isEmpty(path)) {
                String filepath = PhotoBitmapUtils.amendRotatePhoto(path, instance);
                startActivityForResult(new Intent(instance, New_Cropper_Activity.class)
                                .putExtra("img_url", filepath)
                        , 102);
            }
        }
    }

    /**
     * 1：一级商家分类
     * 2：二级商家分类
     * 3：商家类型
     *
     * @param meusList
     */
    private void showMyDialog(final List<String> meusList, final int type) {
        // Copies the list so that sel_data clearing meusList_child cannot change what the open
        // picker's listener indexes. The `type` parameter, not the image-source field, decides
        // which selection is stored.
        final List<String> strList = new ArrayList<>();
        strList.addAll(meusList);
        OptionsPickerView pvOptions = new OptionsPickerBuilder(instance, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                //选择某个分类后的操作
                String text = strList.get(options1);
                if (type == 1) {
                    //商家一级分类
                    sj_meua_sel = text;
                } else if (type == 2) {
                    //商家二级分类
                    sj_meua_sel_child = text;
                } else if (type == 3) {
                    //3商家类型
                    sell_name = text;
                }
                // sel_data decides by isChild, which viewClick set to the same value as `type`.
                sel_data();
            }
        }).setTitleText(getString(R.string.sel_meua)).setTitleBgColor(Color.WHITE)
                .setDividerColor(Color.BLACK).setTextColorCenter(Color.BLACK)
                .setContentTextSize(20).setSubCalSize(16).setTitleSize(16).setOutSideCancelable(false).build();
        pvOptions.setPicker(strList);
        pvOptions.show();
    }

    //类型选择子分类名称获取ID
    private void sel_data() {
        // Maps the picked name to its id. If no match is found, the old id stays. For level 1, the
        // second-level choice is cleared first, because subcategories belong to the old parent.
        if (isChild == 2) {
            //二级分类
            sj_type_child.setText(sj_meua_sel_child);
            if (sj_subs != null && sj_subs.size() > 0) {
                for (SJ_Sub sj_sub : sj_subs) {
                    if (sj_meua_sel_child.equals(sj_sub.getName())) {
                        sj_meus_code_child = sj_sub.getCid();
                        return;
                    }
                }
            }
        } else if (isChild == 1) {
            //重置
            meusList_child.clear();
            sj_type_child.setText("");
            //二级分类名称
            sj_meua_sel_child = "";
            sj_meus_code_child = "";

            //一级分类
            sj_type.setText(sj_meua_sel);
            if (dataBeanList != null && dataBeanList.size() > 0) {
                for (SJ_Meua_Bean.DataBean dataBean : dataBeanList) {
                    if (sj_meua_sel.equals(dataBean.getName())) {
                        sj_meus_code = dataBean.getCid();
                        return;
                    }
                }
            }
        } else if (isChild == 3) {
            //商家类型
            trader_type.setText(sell_name);
            if (sell_name_list.size() > 0) {
                for (String str : sell_name_list) {
                    if (str.equals(sell_name)) {
                        // For example, names ["A","B"] with ids ["7","9"] and a pick of "B" give
                        // index 1, so sell_id is "9". If two names are the same, indexOf returns
                        // the first one.
                        int index = sell_name_list.indexOf(sell_name);
                        sell_id = sell_id_list.get(index);
                        break;
                    }
                }
            }
        }
    }
    //1一级，2，二级分类，3商家类型
    private int isChild;
}
