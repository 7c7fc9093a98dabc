/*
 * Screen for entering a new shipping address. The user types a recipient name and phone, then
 * picks a region in a bottom Address_Sel_Dialog whose get_address callback fills tx_locat_1. The
 * user then types the street line and may switch off the default-address toggle. Tapping tx_add
 * checks the fields in a fixed order and stops at the first blank or invalid one with a toast.
 * Valid input goes to addressadd, which posts it to "usershopping"/"addressadd"; on a response
 * code of 200 it returns result code 2 to the caller and closes after a short delay.
 */
package com.zennoria.yzjapplication.activity;

import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.lljjcoder.Interface.OnCityItemClickListener;
import com.lljjcoder.bean.CityBean;
import com.lljjcoder.bean.DistrictBean;
import com.lljjcoder.bean.ProvinceBean;
import com.lljjcoder.citywheel.CityConfig;
import com.lljjcoder.style.citypickerview.CityPickerView;
import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.base.BaseActivity;
import com.zennoria.yzjapplication.custom.Address_Sel_Dialog;
import com.zennoria.yzjapplication.net_http.Http_Request;
import com.zennoria.yzjapplication.tools.DateUtil;

import java.util.HashMap;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 功能：   添加地址页面
 */

public class Post_Locat_Add_Activity extends BaseActivity implements Address_Sel_Dialog.Address_CallBack {

    /**
     * Set in getLayoutId and used as the context for the progress dialog, Address_Sel_Dialog and
     * the city picker.
     */
    private Post_Locat_Add_Activity instance;
    private EditText edit_name, edit_phone;
    private TextView tx_locat_1;
    private EditText edit_locat_2;
    //选择框
    private ImageView img_type_sel;
    private boolean isSel;//默认地址选项
    /**
     * Default-address flag sent to the server as the string "1" or "0"; initView sets it to "1"
     * again so it agrees with the toggle, which starts selected.
     */
    private String is_default = "1";

    @Override
    protected int getLayoutId() {
        instance = this;
        return R.layout.ex_locat_add_lay;
    }

    @Override
    protected void initView() {
        ImageView back_btn = (ImageView) find_ViewById(R.id.back_btn);
        back_btn.setOnClickListener(this);
        edit_name = (EditText) find_ViewById(R.id.edit_name);
        edit_phone = (EditText) find_ViewById(R.id.edit_phone);
        tx_locat_1 = (TextView) find_ViewById(R.id.tx_locat_1);
        tx_locat_1.setOnClickListener(this);
        edit_locat_2 = (EditText) find_ViewById(R.id.edit_locat_2);
        //设置默认地址
        img_type_sel = (ImageView) find_ViewById(R.id.img_type_sel);
        // The toggle starts selected, so a new address is sent as the default unless the user taps
        // it off; isSel and is_default are set here to agree with the image.
        img_type_sel.setSelected(true);
        img_type_sel.setOnClickListener(this);
        isSel = true;
        is_default = "1";
        TextView tx_add = (TextView) find_ViewById(R.id.tx_add);
        tx_add.setOnClickListener(this);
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
            case R.id.back_btn:
                finish();
                break;
            case R.id.tx_locat_1:
                hideSoftWorldInput(edit_name, true);
                show_Sel_dialog();
                break;
            case R.id.img_type_sel:
                // Each tap flips is_default between "1" and "0" and the image's selected state,
                // then inverts isSel so the next tap goes the other way.
                if (isSel) {
                    is_default = "0";
                    img_type_sel.setSelected(false);
                } else {
                    is_default = "1";
                    img_type_sel.setSelected(true);
                }
                isSel = !isSel;
                break;
            case R.id.tx_add:
                // Checks run in order: name present, phone present, phone format, region chosen,
                // street present. Only the first failing check shows its toast, and addressadd is
                // reached only when all pass; for example, an empty name and an empty phone show
                // just the name prompt.
                String name = edit_name.getText().toString();
                String phone = edit_phone.getText().toString();
                String locat_1 = tx_locat_1.getText().toString();
                String locat_2 = edit_locat_2.getText().toString();

                if (TextUtils.isEmpty(name)) {
                    toast("请填写收货人姓名");
                    return;
                }
                if (TextUtils.isEmpty(phone)) {
                    toast("请填写收货人手机号码");
                    return;
                }
                // A non-empty phone that DateUtil.isMobileNO rejects stops the save here.
                boolean isMobileValid = DateUtil.isMobileNO(phone);
                if (!isMobileValid) {
                    toast("请输入正确的号码格式");
                    return;
                }
                if (TextUtils.isEmpty(locat_1)) {
                    toast("请选择收货人地址");
                    return;
                }
                if (TextUtils.isEmpty(locat_2)) {
                    toast("请输入街道、门牌号等");
                    return;
                }
                addressadd(name, phone, locat_1, locat_2);
                break;
        }
    }

    // 地址选择弹窗：
    private void show_Sel_dialog() {
        // Builds the region dialog as a full-width sheet anchored to the bottom with no decor
        // padding; this activity receives the chosen parts through get_address.
        final Address_Sel_Dialog dialog = new Address_Sel_Dialog(instance);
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

    private void addressadd(String name, String phone, String locat_1, String locat_2) {
        // The progress dialog is dismissed in onResponse and onError.
        showPrograssDialog(instance, getString(R.string.loading));
        // shipping_address joins region and street with two spaces, so region "A-B-C" and street
        // "No. 5" are sent as "A-B-C  No. 5"; the edit screen splits the stored text again at its
        // first space.
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("shipping_name", name);
        map.put("shipping_address", locat_1 + "  " + locat_2);
        // phone is never empty on this path because viewClick rejects a blank phone first, so
        // shipping_phone is sent with every add.
        if (!TextUtils.isEmpty(phone)) map.put("shipping_phone", phone);
        map.put("is_default", is_default);
        map.put("type", "1");
        Http_Request.post_Data("usershopping", "addressadd", map, new Http_Request.Callback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                dismissProgressDialog();
                toast("网络请求失败");
            }

            @Override
            public void onResponse(String res) {
                try {
                    dismissProgressDialog();
                    // The server's "data" text is toasted whatever the code. If res is not JSON or
                    // lacks "data" or "code", the JSONException is only printed and the screen
                    // stays open.
                    JSONObject jsonObject = new JSONObject(res);
                    toast(jsonObject.getString("data"));
                    if (jsonObject.getInt("code") == 200) {
                        // On code 200 the close waits 600 ms, so the toast shows while the screen
                        // is still up, then result code 2 is set and the activity finishes.
                        mhandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                setResult(2);
                                finish();
                            }
                        }, 600);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }


    /**
     * Other region picker: shows a CityPickerView wheel with province, city and district columns,
     * including the GAT option set in the config.
     */
    private void sel_locat() {
        CityPickerView mPicker = new CityPickerView();
        mPicker.init(instance);
        //筛选并设置地址：
        CityConfig cityConfig = new CityConfig.Builder().title("选择城市")
                .titleTextSize(16)
                .titleTextColor("#585858")
                .titleBackgroundColor("#E9E9E9")
                .confirTextColor("#585858")
                .confirmText("确认")
                .confirmTextSize(14)
                .cancelTextColor("#585858")
                .cancelText("取消")
                .cancelTextSize(14)
                .setCityWheelType(CityConfig.WheelType.PRO_CITY_DIS)
                .showBackground(true)
                .visibleItemsCount(7)
                .provinceCyclic(false)
                .cityCyclic(false)
                .districtCyclic(false)
                .drawShadows(true)
                .setLineColor("#969696")
                .setLineHeigh(1)
                .setShowGAT(true)
                .build();
        mPicker.setConfig(cityConfig);
        //城市选择,回调：
        mPicker.showCityPicker();
        // The listener is attached after showCityPicker; onSelected writes the three beans' string
        // forms into tx_locat_1 with no separator between them, unlike the hyphens used by
        // get_address.
        mPicker.setOnCityItemClickListener(new OnCityItemClickListener() {
            @Override
            public void onSelected(ProvinceBean province, CityBean city, DistrictBean district) {//选择完毕
                super.onSelected(province, city, district);
                tx_locat_1.setText(province + "" + city + "" + district);
            }

            @Override
            public void onCancel() {//取消返回
                super.onCancel();
            }
        });
    }

    /**
     * Address_Sel_Dialog callback that fills tx_locat_1 with the parts joined by hyphens. street
     * is added only when non-empty, giving "P-C-D-S" or "P-C-D".
     */
    @Override
    public void get_address(String province, String city, String country, String street) {
        if (!TextUtils.isEmpty(street))
            tx_locat_1.setText(province + "-" + city + "-" + country + "-" + street);
        else tx_locat_1.setText(province + "-" + city + "-" + country);
    }
}
