/*
 * Runs a form screen that adds or edits a carousel entry: a title, an image, a click target (an
 * in-app category path or a web link), a display module position and a shown/hidden status.
 * initView reads intent extras to choose add or edit mode and prefills the fields in edit mode,
 * then getStationcate loads the category tree into parallel text/value lists. Every picker goes
 * through showMyDialog, and sel_ad_data writes the choice into picurl, tag, status or position
 * according to dialog_type. An image picked from the gallery or camera passes through the cropper
 * (request 102), which sets new_logo_url. Submitting validates the form, uploads that image
 * through post_img, then sends the returned filename to postData or editdata; an edit with no new
 * image reuses old_pic_url.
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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.squareup.picasso.Picasso;
import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.base.BaseActivity;
import com.zennoria.yzjapplication.bean.AD_Bean_Sub;
import com.zennoria.yzjapplication.bean.Ad_Cate_Bean;
import com.zennoria.yzjapplication.bean.Configure;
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
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class New_Add_Activity extends BaseActivity {
    /**
     * Template path kept from the chosen first-level value when it contains "/gid"; on submit its
     * "gid" text is replaced with the entered goods id.
     */
    private String gid_url;

    private EditText ited_title, ited_goods_id, edit_web_url;
    /**
     * tx_sel_2 holds the first-level category label, and its text is read back later to pick which
     * second-level list to show and search, so it doubles as selection state.
     */
    private TextView tx_sel_1, tx_sel_2, tx_sel_3, tx_sel_son_2, tx_title, tx_trader_id;
    //轮播图类型、是否显示、模块名称及位置
    private List<String> app_type = new ArrayList<>(), show_type = new ArrayList<>(), name_list, position_list;
    //分类一
    private List<String> app_cate_text = new ArrayList<>(), app_cate_value = new ArrayList<>();
    //分类二
    private List<String> app_cate_son_text_tb = new ArrayList<>(), app_cate_son_value_tb = new ArrayList<>();
    /**
     * Each text list pairs index by index with its value list: the text at index i is what the
     * picker shows and the value at i becomes picurl. These lists fill only in getStationcate,
     * when a first-level text equals the matching string resource.
     */
    private List<String> app_cate_son_text_jd = new ArrayList<>(), app_cate_son_value_jd = new ArrayList<>();
    private List<String> app_cate_son_text_pdd = new ArrayList<>(), app_cate_son_value_pdd = new ArrayList<>();
    private List<String> app_cate_son_text_vip = new ArrayList<>(), app_cate_son_value_vip = new ArrayList<>();
    /**
     * Picker kind, set just before showMyDialog: 1 type, 2 first-level category, 3 second-level
     * category, 4 shown/hidden, 5 module; sel_ad_data branches on it.
     */
    private int dialog_type;
    /**
     * picurl is the click target sent to the server, tag is "station" for an in-app page or "url"
     * for a web link, status is "1" shown or "0" hidden, and position is the module code taken
     * from position_list.
     */
    private String txt_sel, picurl = "", position = "", title, status = "1", tag = "station";

    /**
     * Set by a first-level choice whose value contains "/gid" or "/phone"; while set and tag is
     * "station", submitting requires the goods id or trader id input.
     */
    private boolean has_gid, has_trader;

    /**
     * isEdit selects edit mode from the intent; isDL selects apuiser_type "2" instead of "3" in
     * both submit requests.
     */
    private boolean isEdit, isDL;

    private AD_Bean_Sub.ListBean sub_bean;
    /**
     * new_logo_url is the local path of the cropped image, and a non-empty value means a new image
     * was chosen; old_pic_url is the existing image reused when editing without one.
     */
    private String ad_id, old_pic_url, new_logo_url;

    /**
     * Request codes for the gallery and camera results; the trader picker (101) and the cropper
     * (102) use literal codes in onActivityResult.
     */
    private static final int GETICON_CAMERA = 1, GETICON_LOCAL = 3;

    private LinearLayout lin_app_url, lin_son_url, lin_web_url,
            lin_trader_id, lin_goods_id;

    private ImageView img_back;

    private ImageView icon;

    private String trader_url;

    /**
     * Path of the file the camera writes into, kept so it can be read back when the camera result
     * carries no Uri.
     */
    private String fileName;

    /**
     * Self reference used as the Context inside anonymous callbacks.
     */
    private New_Add_Activity instance;

    private UserConfig userConfig;

    /**
     * Sets instance and userConfig as a side effect, so both are ready whenever the layout id is
     * requested.
     */
    @Override
    protected int getLayoutId() {
        instance = this;
        userConfig = UserConfig.instance();
        return R.layout.new_add_lay;
    }

    @Override
    protected void initView() {
        isDL = getIntent().getBooleanExtra("isDL", false);
        LinearLayout lin_title = (LinearLayout) find_ViewById(R.id.lin_title);
        tx_title = (TextView) find_ViewById(R.id.tx_title);
        ImageView img_down = (ImageView) find_ViewById(R.id.img_down);
        Intent intent = getIntent();
        if (intent != null) {
            isEdit = intent.getBooleanExtra("isEdit", false);
            // Edit mode locks the module selector and hides its arrow; position comes from the
            // edited entry instead of the module list.
            if (isEdit) {
                sub_bean = (AD_Bean_Sub.ListBean) intent.getSerializableExtra("AD_Bean_Sub");
                String ad_name = intent.getStringExtra("AD_Bean_name");
                img_down.setVisibility(View.GONE);
                lin_title.setEnabled(false);
                tx_title.setText(ad_name);
                position = sub_bean.getPosition();
            } else {
                // Add mode receives name_list and position_list as parallel lists and preselects
                // the first module.
                name_list = intent.getStringArrayListExtra("name_list");
                position_list = intent.getStringArrayListExtra("position_list");
                img_down.setVisibility(View.VISIBLE);
                lin_title.setEnabled(true);
                lin_title.setOnClickListener(this);
                if (name_list != null && name_list.size() > 0) {
                    tx_title.setText(name_list.get(0));
                    // Relies on position_list holding an entry at every index that name_list has.
                    position = position_list.get(0);
                }
            }
        }
        img_back = (ImageView) findViewById(R.id.img_back);
        img_back.setOnClickListener(this);
        icon = (ImageView) findViewById(R.id.icon);//轮播图
        icon.setOnClickListener(this);
        TextView tx_add = (TextView) find_ViewById(R.id.tx_add);
        tx_add.setOnClickListener(this);
        ited_title = (EditText) find_ViewById(R.id.ited_title);
        RelativeLayout rel_type = (RelativeLayout) find_ViewById(R.id.rel_type);
        tx_sel_1 = (TextView) find_ViewById(R.id.tx_sel_1);
        rel_type.setOnClickListener(this);
        lin_app_url = (LinearLayout) find_ViewById(R.id.lin_app_url);
        RelativeLayout rel_app_url = (RelativeLayout) find_ViewById(R.id.rel_app_url);
        tx_sel_2 = (TextView) find_ViewById(R.id.tx_sel_2);
        rel_app_url.setOnClickListener(this);
        lin_son_url = (LinearLayout) find_ViewById(R.id.lin_son_url);
        RelativeLayout rel_app_son_url = (RelativeLayout) find_ViewById(R.id.rel_app_son_url);
        tx_sel_son_2 = (TextView) find_ViewById(R.id.tx_sel_son_2);
        rel_app_son_url.setOnClickListener(this);
        lin_web_url = (LinearLayout) find_ViewById(R.id.lin_web_url);
        edit_web_url = (EditText) find_ViewById(R.id.edit_web_url);
        RelativeLayout rel_show = (RelativeLayout) find_ViewById(R.id.rel_show);
        tx_sel_3 = (TextView) find_ViewById(R.id.tx_sel_3);
        rel_show.setOnClickListener(this);
        lin_goods_id = (LinearLayout) find_ViewById(R.id.lin_goods_id);
        ited_goods_id = (EditText) find_ViewById(R.id.ited_goods_id);
        lin_trader_id = (LinearLayout) find_ViewById(R.id.lin_trader_id);
        tx_trader_id = (TextView) find_ViewById(R.id.tx_trader_id);
        tx_trader_id.setOnClickListener(this);
        //轮播图类型--app类型，外部链接
        app_type.add(getString(R.string.app_int));
        app_type.add(getString(R.string.app_out));
        //是否显示
        show_type.add(getString(R.string.show_on));
        show_type.add(getString(R.string.show_off));
        //若是修改
        if (isEdit) {
            ad_id = sub_bean.getId();
            old_pic_url = sub_bean.getPic1();//轮播图
            Image_load.loadImg_fit(instance, old_pic_url, icon);
            ited_title.setText(sub_bean.getTxt1());
            //app内部页面或者外部链接
            if (!TextUtils.isEmpty(sub_bean.getTag())) {
                tag = sub_bean.getTag();
            }
            if (!TextUtils.isEmpty(tag)) {
                // Any tag other than "station" is shown as a web link, with the web URL row
                // visible instead of the category rows.
                if (tag.equals("station")) {//内部页面
                    tx_sel_1.setText(getString(R.string.app_int));
                    lin_app_url.setVisibility(View.VISIBLE);
                    lin_web_url.setVisibility(View.GONE);
                } else {//外部链接
                    tx_sel_1.setText(getString(R.string.app_out));
                    lin_app_url.setVisibility(View.GONE);
                    lin_web_url.setVisibility(View.VISIBLE);
                }
            }
            // "0" shows the hidden label and any other non-empty status shows the shown label; an
            // empty status leaves the label unset.
            status = sub_bean.getStatus();
            if (!TextUtils.isEmpty(status)) {
                if (status.equals("0")) {
                    tx_sel_3.setText(getString(R.string.show_off));
                } else {
                    tx_sel_3.setText(getString(R.string.show_on));
                }
            }
        }
        //加载跳转路径的分类列表
        getStationcate();
    }

    /**
     * 加载跳转路径的一级、二级分类
     */
    private void getStationcate() {
        // The progress dialog is dismissed at the end of onResponse or in onError.
        showPrograssDialog(instance, getString(R.string.loading));
        // Each call appends to the lists without clearing them, so running it twice would
        // duplicate entries.
        Http_Request.post_Data("agent", "stationcate", new Http_Request.Callback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                dismissProgressDialog();
                toast("加载失败");
            }

            @Override
            public void onResponse(String res) {
                try {
                    JSONObject object = new JSONObject(res);
                    int code = object.getInt("code");
                    // Any code other than 200 leaves the lists empty; the dialog is still
                    // dismissed below.
                    if (code == 200) {
                        Ad_Cate_Bean cate_bean = mGson.fromJson(res, Ad_Cate_Bean.class);
                        List<Ad_Cate_Bean.DataBean> dataBeanList = cate_bean.getData();
                        if (dataBeanList != null && dataBeanList.size() > 0) {
                            for (Ad_Cate_Bean.DataBean bean : dataBeanList) {
                                String text = bean.getText();
                                app_cate_text.add(text);
                                app_cate_value.add(bean.getValue());
                                List<Ad_Cate_Bean.DataBean.SonBean> sonBeanList = bean.getSon();
                                if (sonBeanList != null && sonBeanList.size() > 0) {
                                    // Matching is on the display text against localized string
                                    // resources, so children are kept only when the server text
                                    // equals the resource text exactly.
                                    if (!TextUtils.isEmpty(text) && text.equals(getString(R.string.app_tb))) {
                                        for (Ad_Cate_Bean.DataBean.SonBean sonBean : sonBeanList) {
                                            app_cate_son_text_tb.add(sonBean.getText());
                                            app_cate_son_value_tb.add(sonBean.getValue());
                                        }
                                    }
                                    if (!TextUtils.isEmpty(text) && text.equals(getString(R.string.app_jd))) {
                                        for (Ad_Cate_Bean.DataBean.SonBean sonBean : sonBeanList) {
                                            app_cate_son_text_jd.add(sonBean.getText());
                                            app_cate_son_value_jd.add(sonBean.getValue());
                                        }
                                    }
                                    if (!TextUtils.isEmpty(text) && text.equals(getString(R.string.app_pdd))) {
                                        for (Ad_Cate_Bean.DataBean.SonBean sonBean : sonBeanList) {
                                            app_cate_son_text_pdd.add(sonBean.getText());
                                            app_cate_son_value_pdd.add(sonBean.getValue());
                                        }
                                    }
                                    if (!TextUtils.isEmpty(text) && text.equals(getString(R.string.app_vip))) {
                                        for (Ad_Cate_Bean.DataBean.SonBean sonBean : sonBeanList) {
                                            app_cate_son_text_vip.add(sonBean.getText());
                                            app_cate_son_value_vip.add(sonBean.getValue());
                                        }
                                    }
                                }
                                // In edit mode this runs once per first-level entry, and the last
                                // pass decides the label. A path prefix such as "cat/tb/5" gives
                                // the app_tb label, but a first-level value equal to picurl
                                // overrides it with that entry's own text.
                                if (isEdit) {
                                    picurl = sub_bean.getPic1_url();
                                    if (!TextUtils.isEmpty(picurl)) {
                                        //根据跳转路径设置一级分类
                                        if (picurl.contains("cat/tb/")) {
                                            tx_sel_2.setText(getString(R.string.app_tb));
                                        } else if (picurl.contains("cat/jd/")) {
                                            tx_sel_2.setText(getString(R.string.app_jd));
                                        } else if (picurl.contains("cat/pdd/")) {
                                            tx_sel_2.setText(getString(R.string.app_pdd));
                                        } else if (picurl.contains("cat/vip/")) {
                                            tx_sel_2.setText(getString(R.string.app_vip));
                                        }
                                        //公共
                                        if (app_cate_value.contains(picurl)) {
                                            try {
                                                // indexOf is non-negative here because contains
                                                // passed; the catch covers a text list shorter than
                                                // the value list.
                                                int po = app_cate_value.indexOf(picurl);
                                                tx_sel_2.setText(app_cate_text.get(po));
                                            } catch (Exception e) {
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                } catch (JSONException e) {
                    // A malformed response is only logged; the dismiss below still runs.
                    e.printStackTrace();
                }
                dismissProgressDialog();
            }
        });
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void initData() {

    }

    /**
     * Dispatches every registered click; tx_add runs the whole validate-and-submit flow.
     */
    @Override
    public void viewClick(View v) {
        switch (v.getId()) {
            case R.id.icon://轮播图
                selectImg();
                break;
            case R.id.tx_add://确认添加or修改
                // The trimmed title must be non-empty; every check below shows a toast and returns
                // on the first failure.
                title = ited_title.getText().toString().trim();//标题
                if (TextUtils.isEmpty(title)) {
                    toast(getString(R.string.emty_no));
                    return;
                }
                // position is empty when no module list arrived or the module lookup in
                // sel_ad_data failed.
                if (TextUtils.isEmpty(position)) {
                    toast(getString(R.string.pic_po_no));
                    return;
                }
                //轮播图跳转路径：app内容页面or外部链接
                if (tag.equals("station")) {//app内容页面
                    if (TextUtils.isEmpty(picurl)) {
                        toast(getString(R.string.pic_url_no));
                        return;
                    }
                } else {//外部链接
                    picurl = edit_web_url.getText().toString();
                    if (TextUtils.isEmpty(picurl)) {
                        toast(getString(R.string.pic_url_web));
                        return;
                    }
                }
                // Builds the goods path from the template: gid_url "item/gid" with id 42 becomes
                // "item/42". If the template lacks "/gid", picurl stays as chosen.
                if (has_gid && tag.equals("station")) {
                    String edit_gid = ited_goods_id.getText().toString();
                    if (TextUtils.isEmpty(edit_gid)) {
                        toast("请输入商品id");
                        return;
                    } else {
                        if (gid_url.contains("/gid")) {
                            picurl = gid_url.replace("gid", edit_gid);
                        }
                    }
                }
                // Same substitution for traders: trader_url "shop/phone" with trader id 88 becomes
                // "shop/88". The trader id comes from the trader picker or from the account phone
                // set in sel_ad_data.
                if (has_trader && tag.equals("station")) {
                    String trader_id = tx_trader_id.getText().toString();
                    if (TextUtils.isEmpty(trader_id)) {
                        toast("请输入商家id");
                        return;
                    } else {
                        if (trader_url.contains("/phone")) {
                            picurl = trader_url.replace("phone", trader_id);
                        }
                    }
                }
                // An edit with a new image uploads it first and edits from the upload callback;
                // without one it edits at once with old_pic_url. Adding always needs a new image.
                if (isEdit) {//若编辑
                    if (!TextUtils.isEmpty(new_logo_url)) {//若修改了轮播图
                        post_img();
                    } else {//若未修改轮播图
                        editdata(old_pic_url);
                    }
                } else {//若添加
                    if (!TextUtils.isEmpty(new_logo_url)) {//若选择了轮播图
                        post_img();
                    } else {
                        toast(getString(R.string.pic_no));
                    }
                }
                break;
            case R.id.rel_app_url://跳转路径(跳转路径的一级分类)
                dialog_type = 2;
                // Opens the first-level categories; an empty list shows a toast instead of a
                // picker.
                showMyDialog(app_cate_text);
                break;
            case R.id.rel_app_son_url://跳转路径(跳转路径，具体的商品分类)
                dialog_type = 3;
                // The second-level list follows the first-level label: app_tb, app_jd and app_vip
                // get their own lists, any other non-empty label falls to the app_pdd list, and an
                // empty label opens nothing.
                String txt = tx_sel_2.getText().toString();
                if (!TextUtils.isEmpty(txt)) {
                    if (txt.equals(getString(R.string.app_tb))) {//淘宝分类
                        showMyDialog(app_cate_son_text_tb);
                    } else if (txt.equals(getString(R.string.app_jd))) {//京东
                        showMyDialog(app_cate_son_text_jd);
                    } else if (txt.equals(getString(R.string.app_vip))) {//唯品会
                        showMyDialog(app_cate_son_text_vip);
                    } else {//拼多多
                        showMyDialog(app_cate_son_text_pdd);
                    }
                }
                break;
            // Only clickable in add mode, since initView disables this row when editing.
            case R.id.lin_title://弹出模块列表
                dialog_type = 5;
                showMyDialog(name_list);
                break;
            case R.id.rel_show://是否显示
                dialog_type = 4;
                showMyDialog(show_type);
                break;
            case R.id.rel_type://轮播图类型：app内部页面or外部链接
                dialog_type = 1;
                showMyDialog(app_type);
                break;
            case R.id.img_back://返回
                finish();
                break;
            case R.id.tx_trader_id://选择商家
                // The trader picker opens only for user_type "2"; other users keep their own phone
                // filled in by sel_ad_data.
                if (!TextUtils.isEmpty(userConfig.user_type) && userConfig.user_type.equals("2")) {
                    startActivityForResult(new Intent(instance, SJ_Manager_Activity.class)
                            .putExtra("isTrader_sel", true), 101);
                }
                break;
        }
    }

    /**
     * 弹出列表框
     */
    private void showMyDialog(List<String> list) {
        hideSoftWorldInput(edit_web_url, true);
        if (list == null || list.size() == 0) {
            toast(getString(R.string.per_code_meua_no));
            return;
        }
        final List<String> newList = new ArrayList<>();
        newList.addAll(list);
        OptionsPickerView pvOptions = new OptionsPickerBuilder(instance, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                // options1 is the index in the single column; the other two indices are unused
                // because only one column is set.
                txt_sel = newList.get(options1);
                sel_ad_data();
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
        pvOptions.setPicker(newList);
        pvOptions.show();
    }

    /**赋值
     * 选择完成
     */
    private void sel_ad_data() {
        //轮播图类型
        if (dialog_type == 1) {
            tx_sel_1.setText(txt_sel);
            if (!TextUtils.isEmpty(txt_sel)) {
                // Picking app_int shows the category rows and sets tag "station"; any other text
                // shows the web URL row and sets tag "url". picurl is not cleared when switching.
                if (txt_sel.equals(getString(R.string.app_int))) {//app内部页面
                    lin_app_url.setVisibility(View.VISIBLE);
                    lin_web_url.setVisibility(View.GONE);
                    tag = "station";
                } else {//外部链接
                    lin_app_url.setVisibility(View.GONE);
                    lin_web_url.setVisibility(View.VISIBLE);
                    tag = "url";
                }
            }
            //跳转路径的一级分类
        } else if (dialog_type == 2) {
            tx_sel_2.setText(txt_sel);
            if (!TextUtils.isEmpty(txt_sel)) {
                //选择完之后，对二级分类做显示隐藏处理
                if (txt_sel.equals(getString(R.string.app_tb))) {
                    if (app_cate_son_text_tb.size() > 0) {
                        lin_son_url.setVisibility(View.VISIBLE);
                        tx_sel_son_2.setText("");
                        picurl = "";
                    } else {
                        lin_son_url.setVisibility(View.GONE);
                    }
                } else if (txt_sel.equals(getString(R.string.app_jd))) {
                    if (app_cate_son_text_jd.size() > 0) {
                        lin_son_url.setVisibility(View.VISIBLE);
                        tx_sel_son_2.setText("");
                        picurl = "";
                    } else {
                        lin_son_url.setVisibility(View.GONE);
                    }
                } else if (txt_sel.equals(getString(R.string.app_pdd))) {
                    if (app_cate_son_text_pdd.size() > 0) {
                        lin_son_url.setVisibility(View.VISIBLE);
                        tx_sel_son_2.setText("");
                        picurl = "";
                    } else {
                        lin_son_url.setVisibility(View.GONE);
                    }
                } else if (txt_sel.equals(getString(R.string.app_vip))) {
                    if (app_cate_son_text_vip.size() > 0) {
                        lin_son_url.setVisibility(View.VISIBLE);
                        tx_sel_son_2.setText("");
                        picurl = "";
                    } else {
                        lin_son_url.setVisibility(View.GONE);
                    }
                } else {
                    lin_son_url.setVisibility(View.GONE);
                }
                //完成一级分类跳转路径的选择之后，对具体页面做显示隐藏处理
                has_gid = false;
                has_trader = false;
                try {
                    // An unknown label gives indexOf -1, so get(-1) throws, and the catch sets
                    // picurl to "" and leaves both flags false.
                    int po = app_cate_text.indexOf(txt_sel);
                    picurl = app_cate_value.get(po);
                    if (!TextUtils.isEmpty(picurl)) {
                        //商品id跳转
                        if (picurl.contains("/gid")) {
                            has_gid = true;
                            gid_url = picurl;
                            lin_goods_id.setVisibility(View.VISIBLE);
                        } else {
                            has_gid = false;
                            lin_goods_id.setVisibility(View.GONE);
                        }
                        //商家id跳转
                        if (picurl.contains("/phone")) {
                            has_trader = true;
                            trader_url = picurl;
                            lin_trader_id.setVisibility(View.VISIBLE);
                            //user_type为2时选择商家，否则默认为当前账户手机号
                            if (!TextUtils.isEmpty(userConfig.user_type) && userConfig.user_type.equals("2")) {
                                startActivityForResult(new Intent(instance, SJ_Manager_Activity.class)
                                        .putExtra("isTrader_sel", true), 101);
                            } else {
                                tx_trader_id.setText(userConfig.phone);
                            }
                        } else {
                            has_trader = false;
                            lin_trader_id.setVisibility(View.GONE);
                        }
                    }
                } catch (Exception e) {
                    picurl = "";
                }
            }
            //跳转路径的二级分类
        } else if (dialog_type == 3) {
            tx_sel_son_2.setText(txt_sel);
            if (!TextUtils.isEmpty(txt_sel)) {
                String str = tx_sel_2.getText().toString();
                if (!TextUtils.isEmpty(str)) {
                    if (str.equals(getString(R.string.app_tb))) {
                        try {
                            int po = app_cate_son_text_tb.indexOf(txt_sel);
                            picurl = app_cate_son_value_tb.get(po);
                        } catch (Exception e) {
                            picurl = "";
                        }
                    } else if (str.equals(getString(R.string.app_jd))) {
                        try {
                            int po = app_cate_son_text_jd.indexOf(txt_sel);
                            picurl = app_cate_son_value_jd.get(po);
                        } catch (Exception e) {
                            picurl = "";
                        }
                    } else if (str.equals(getString(R.string.app_pdd))) {
                        try {
                            int po = app_cate_son_text_pdd.indexOf(txt_sel);
                            picurl = app_cate_son_value_pdd.get(po);
                        } catch (Exception e) {
                            picurl = "";
                        }
                    } else if (str.equals(getString(R.string.app_vip))) {
                        try {
                            int po = app_cate_son_text_vip.indexOf(txt_sel);
                            picurl = app_cate_son_value_vip.get(po);
                        } catch (Exception e) {
                            picurl = "";
                        }
                    }
                }
            }
            //是否显示
        } else if (dialog_type == 4) {
            tx_sel_3.setText(txt_sel);
            if (!TextUtils.isEmpty(txt_sel)) {
                // show_on maps to "1" and any other text to "0".
                if (txt_sel.equals(getString(R.string.show_on))) {
                    status = "1";
                } else {
                    status = "0";
                }
            }
        } else if (dialog_type == 5) {//显示模块
            tx_title.setText(txt_sel);
            // Maps the module name to the position at the same index; an unknown name or a null
            // list lands in the catch and empties position, which blocks submitting.
            try {
                int po = name_list.indexOf(txt_sel);
                position = position_list.get(po);
            } catch (Exception e) {
                position = "";
            }
        }
    }

    //选择轮播图图片
    private void selectImg() {
        // Choice 0 opens the gallery and choice 1 the camera, so the order of R.array.camer_item
        // must match.
        MMAlert.showAlert(instance, "", getResources().getStringArray(R.array.camer_item)
                , null, new MMAlert.OnAlertSelectId() {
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

    /**
     * 从相册选择图片
     */
    protected void getImageFromGallery() {
        try {
            // Picks any image type; the result comes back as GETICON_LOCAL, and the catch covers a
            // device with no app for this intent.
            Intent intent = new Intent(Intent.ACTION_PICK);
            intent.setType("image/*");
            startActivityForResult(intent, GETICON_LOCAL);
        } catch (Exception e) {
            Toast.makeText(instance, "调用相册失败", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 从相机选择图片
     */
    protected void getImageFromCamera() {
        try {
            // The path is stored in fileName because some camera apps return no Uri and the photo
            // must be found there.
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
            Uri imageUri;
            if (Build.VERSION.SDK_INT < 24)// 未达到版本7.0
            {
                imageUri = Uri.fromFile(file);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
            } else {
                imageUri = FileProvider.getUriForFile(instance,
                        getResources().getString(R.string.app_packe_name_phone)
                                + ".fileprovider", file);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            }
            startActivityForResult(intent, GETICON_CAMERA);
        } catch (Exception e) {
            Toast.makeText(instance, "调用相机失败", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 结果
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK results are handled; a cancelled pick leaves every field as it was. super
        // is called in every case.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case GETICON_LOCAL: //从相册
                    doChoose(true, data);
                    break;
                case GETICON_CAMERA: //从相机
                    doChoose(false, data);
                    break;
                case 101://选择商家
                    // The trader picker returns the chosen trader's phone as "sj_phone", which
                    // becomes the trader id.
                    String phone = data.getStringExtra("sj_phone");
                    tx_trader_id.setText(phone);
                    break;
                case 102://裁剪图片返回
                    // The cropper returns the cropped file path; a non-empty value marks the new
                    // image for upload on submit.
                    new_logo_url = data.getStringExtra("logo_url");
                    if (!TextUtils.isEmpty(new_logo_url)) {
                        Picasso.with(instance).load("file://" + new_logo_url).resize(500, 300)
                                .centerCrop().config(Bitmap.Config.RGB_565).into(icon);
                    }
                    break;
            }
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    /***
     * 选择图片
     *
     * @param fromGallery 是否来自相册
     * @param data
     */
    private void doChoose(boolean fromGallery, Intent data) {
        // Gallery results always carry a Uri; camera results are handled both with and without
        // one.
        if (fromGallery) {//从相册过来
            originalImage(data);
        } else {//从相机过来
            // Some camera apps return an intent with a Uri, others return null or no Uri and leave
            // the image at EXTRA_OUTPUT.
            if (data != null && data.getData() != null) {//摄像之后data不为空
                originalImage(data);
            } else {//若为空
                // Without a Uri, the photo is read from the file the camera was told to write,
                // rotation-corrected, and sent to the cropper.
                if (!TextUtils.isEmpty(fileName)) {
                    String filepath = PhotoBitmapUtils.amendRotatePhoto(fileName, instance);
                    startActivityForResult(new Intent(instance, New_Cropper_Activity.class)
                            .putExtra("img_url", filepath), 102);
                }
            }
        }
    }

    /**
     * 从本地选图片
     *
     * @param data
     */
    private void originalImage(Intent data) {
        Uri uri = data.getData();
        // A content Uri has an authority and must be resolved to a file path through the media
        // DATA column; a Uri without one is read with getPath.
        if (!TextUtils.isEmpty(uri.getAuthority())) {//有authority时查询文件路径
            Cursor cursor = this.getContentResolver().query(uri, new String[]
                    {MediaStore.Images.Media.DATA}, null, null, null);
            if (cursor == null) {
                return;
            }
            // The first row holds the path; an empty result or missing column leaves the path empty.
            String path = null;
            int index = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
            if (cursor.moveToFirst() && index >= 0) {
                path = cursor.getString(index);
            }
            // The cursor is closed before continuing, whether or not a path was found.
            cursor.close();
            if (!TextUtils.isEmpty(path)) {
                // The rotation-corrected copy is what goes to the cropper, whose result arrives as
                // request 102.
                String filepath = PhotoBitmapUtils.amendRotatePhoto(path, instance);
                startActivityForResult(new Intent(instance, New_Cropper_Activity.class)
                        .putExtra("img_url", filepath), 102);
            }
        } else {//直接取路径
            String path = uri.getPath();
            if (!TextUtils.isEmpty(path)) {
                String filepath = PhotoBitmapUtils.amendRotatePhoto(path, instance);
                startActivityForResult(new Intent(instance, New_Cropper_Activity.class)
                        .putExtra("img_url", filepath), 102);
            }
        }
    }

    //上传图片
    private void post_img() {
        // Needs a cropped image path; the file must exist on disk before the multipart upload
        // starts.
        if (TextUtils.isEmpty(new_logo_url)) {//若为空
            toast(getString(R.string.pic_no));
            return;
        }
        showPrograssDialog(instance, getString(R.string.loading));
        File file = new File(new_logo_url);
        if (!file.exists()) {
            Toast.makeText(instance, "文件不存在，请修改文件路径", Toast.LENGTH_SHORT).show();
            return;
        }
        Map<String, String> param = new HashMap<>();
        // The sign field is the Des3 encoding of the "upload,up," action text joined with
        // Configure.sign_key.
        param.put("sign", Des3.encode("upload,up," + Configure.sign_key));
        param.put("type", "2");
        param.put("user_id", userConfig.uid);
        param.put("exchange_gold", "true");
        param.put("mobile_globle_model", "android");
        String name = file.getName();
        // Sends a multipart POST to Api.BIZ + "upload/up" with the form fields and the image under
        // the "file" part, named after the local file.
        PostFormBuilder builder = OkHttpUtils.post()
                .url(Api.BIZ + "upload/up");
        PostFormBuilder postFormBuilder = builder.params(param);
        postFormBuilder.addFile("file", name, file)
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
                            int code = jsonObject.getInt("code");
                            // The server message is shown for every parsed reply, success or not;
                            // only code 200 with a non-empty "filename" goes on to submit.
                            toast(jsonObject.getString("msg"));
                            if (code == 200) {
                                JSONObject data = jsonObject.getJSONObject("data");
                                if (data != null && data.has("filename")) {
                                    String filename = data.getString("filename");
                                    if (!TextUtils.isEmpty(filename)) {
                                        // The uploaded filename becomes the entry's picture: edit
                                        // mode updates the existing entry, add mode creates a new
                                        // one.
                                        if (isEdit) {
                                            editdata(filename);
                                        } else {
                                            postData(filename);
                                        }
                                    }
                                }
                            }
                        } catch (Exception e) {

                        }
                    }
                });
    }

    //添加
    private void postData(String filename) {
        showPrograssDialog(instance, getString(R.string.loading));
        HashMap<String, String> map = new HashMap<>();
        map.put("title", title);
        map.put("pic", filename);//轮播图
        map.put("picurl", picurl);//点击后的跳转路径
        map.put("position", position);//显示的模块
        map.put("status", status);//是否显示
        map.put("tag", tag);
        // apuiser_type is "2" when the screen was opened with isDL and "3" otherwise.
        map.put("apuiser_type", isDL ? "2" : "3");
        Http_Request.post_Data("agent", "addadv", map, new Http_Request.Callback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                dismissProgressDialog();
                toast("提交失败");
            }

            @Override
            public void onResponse(String res) {
                try {
                    JSONObject jsonObject = new JSONObject(res);
                    toast(jsonObject.getString("msg"));
                } catch (Exception e) {

                }
                dismissProgressDialog();
            }
        });
    }

    //编辑
    private void editdata(String filename) {
        // ad_id is set only in edit mode, so without it nothing is sent.
        if (TextUtils.isEmpty(ad_id)) {
            return;
        }
        showPrograssDialog(instance, getString(R.string.loading));
        HashMap<String, String> map = new HashMap<>();
        map.put("id", ad_id);
        map.put("title", title);
        map.put("pic", filename);//轮播图
        map.put("picurl", picurl);//点击后跳转的地址
        map.put("status", status);//是否显示
        map.put("tag", tag);
        map.put("apuiser_type", isDL ? "2" : "3");
        Http_Request.post_Data("agent", "editadv", map, new Http_Request.Callback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                dismissProgressDialog();
                toast("提交失败");
            }

            @Override
            public void onResponse(String res) {
                // Shows the server message, then dismisses the dialog even if the reply does not
                // parse.
                try {
                    JSONObject jsonObject = new JSONObject(res);
                    toast(jsonObject.getString("msg"));
                } catch (Exception e) {

                }
                dismissProgressDialog();
            }
        });
    }
}
