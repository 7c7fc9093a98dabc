/*
 * Screen for changing or deleting one saved shipping address passed in through the "dataBean"
 * intent extra. initView loads the record into the fields, splits the stored address into a region
 * part for tx_locat_1 and a street part for edit_locat_2, and keeps the record's id. Saving checks
 * the fields as the add screen does, adds a check that an id is present, then posts to
 * "usershopping"/"addressedit". Deleting opens a confirmation through showMyDialog, and the
 * dialog_Click override posts the id to "addressdel". Either request, on code 200, returns result
 * code 2 and closes the screen after 600 ms.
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
import com.zennoria.yzjapplication.bean.Ex_Locat_List_Bean;
import com.zennoria.yzjapplication.custom.Address_Sel_Dialog;
import com.zennoria.yzjapplication.net_http.Http_Request;
import com.zennoria.yzjapplication.tools.DateUtil;

import java.util.HashMap;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 功能：   编辑地址
 */

public class Post_Locat_Edit_Activity extends BaseActivity implements Address_Sel_Dialog.Address_CallBack {

    /**
     * Set in getLayoutId and used as the context for the progress dialog, the confirmation dialog,
     * Address_Sel_Dialog and the city picker.
     */
    private Post_Locat_Edit_Activity instance;
    private EditText edit_name, edit_phone;
    private TextView tx_locat_1;
    private EditText edit_locat_2;
    //选择框
    private ImageView img_type_sel;
    private boolean isSel;//默认地址
    /**
     * Starts at "1" but is replaced by the record's value in initDataView. Unlike the add screen,
     * initView does not preselect the toggle.
     */
    private String is_default = "1";
    /**
     * Server id of the record being edited, copied from the intent bean. It stays null when no
     * bean was passed, and then both save and delete stop with a toast.
     */
    private String id;//每条数据的id

    @Override
    protected int getLayoutId() {
        instance = this;
        return R.layout.ex_locat_edit_lay;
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
        img_type_sel.setOnClickListener(this);
        TextView tx_del = (TextView) find_ViewById(R.id.tx_del);
        tx_del.setOnClickListener(this);
        TextView tx_add = (TextView) find_ViewById(R.id.tx_add);
        tx_add.setOnClickListener(this);
        // When the extra is missing the bean is null, so the fields stay empty and id stays unset.
        Ex_Locat_List_Bean.DataBean dataBean = (Ex_Locat_List_Bean.DataBean) getIntent().getSerializableExtra("dataBean");
        if (dataBean != null) initDataView(dataBean);
    }

    //添加数据到视图
    private void initDataView(Ex_Locat_List_Bean.DataBean dataBean) {
        id = dataBean.getId();
        edit_name.setText(dataBean.getShipping_name());
        edit_phone.setText(dataBean.getShipping_phone());
        // Only "1" selects the toggle; any other non-empty value clears it. When the value is
        // empty or null, isSel keeps its field default of false and is_default keeps that empty
        // value until the toggle is tapped.
        is_default = dataBean.getIs_default();
        if (!TextUtils.isEmpty(is_default)) {
            if (is_default.equals("1")) {
                img_type_sel.setSelected(true);
                isSel = true;
            } else {
                img_type_sel.setSelected(false);
                isSel = false;
            }
        }
        // The address is split at its first space into region and street. Both screens store
        // "region  street" with two spaces, so "P-C-D  No. 5" gives "P-C-D" and " No. 5", with the
        // second space left at the start of the street text. A region that itself contains a space
        // is cut at that space instead.
        String address = dataBean.getShipping_address();
        if (!TextUtils.isEmpty(address)) {
            if (address.contains(" ")) {
                int i = address.indexOf(" ", 0);
                try {
                    String locat_1 = address.substring(0, i);
                    String locat_2 = address.substring(i + 1);
                    tx_locat_1.setText(locat_1);
                    edit_locat_2.setText(locat_2);
                } catch (Exception e) {
                    edit_locat_2.setText(address);
                }
            } else {
                // With no space at all, the whole address goes into the street field and the
                // region is left blank, so saving will ask for a region first.
                edit_locat_2.setText(address);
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
            case R.id.back_btn:
                finish();
                break;
            case R.id.tx_locat_1:
                hideSoftWorldInput(edit_name, true);
                show_Sel_dialog();
                break;
            // Each tap flips is_default between "1" and "0" and the image's selected state, then
            // inverts isSel.
            case R.id.img_type_sel://选择默认地址
                if (isSel) {
                    is_default = "0";
                    img_type_sel.setSelected(false);
                } else {
                    is_default = "1";
                    img_type_sel.setSelected(true);
                }
                isSel = !isSel;
                break;
            // Same check order as the add screen: name, phone, phone format, region, street. The
            // first failing check shows a toast and stops the save.
            case R.id.tx_add:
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
                // The id check comes after the field checks, so a missing id is reported only once
                // the form itself passes.
                if (TextUtils.isEmpty(id)) {
                    toast("编辑错误，请重试...");
                    return;
                }
                addressadd(name, phone, locat_1, locat_2);
                break;
            // Delete needs an id first. With one, it only opens the confirmation dialog; the
            // request itself is sent from dialog_Click.
            case R.id.tx_del:
                if (TextUtils.isEmpty(id)) {
                    toast("删除错误，请重试...");
                    return;
                }
                showMyDialog(instance, "确认删除此地址？");
                break;
        }
    }

    // 地址选择弹窗：
    private void show_Sel_dialog() {
        // Builds the region dialog as a full-width sheet anchored to the bottom with no decor
        // padding; the chosen parts come back through get_address.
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

    /**
     * Runs the base behaviour first, then deletes the record with the stored id.
     */
    @Override
    public void dialog_Click() {
        super.dialog_Click();
        del_address(id);
    }

    /**
     * Posts only the id to addressdel. The reply is handled like a save: the server's data text is
     * toasted, and code 200 sets result 2 and finishes after 600 ms.
     */
    private void del_address(String id) {
        showPrograssDialog(instance, getString(R.string.loading));
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("id", id);
        Http_Request.post_Data("usershopping", "addressdel", map, new Http_Request.Callback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                dismissProgressDialog();
                toast("删除失败，请重试...");
            }

            @Override
            public void onResponse(String res) {
                try {
                    dismissProgressDialog();
                    // The progress dialog is dismissed before parsing, so it closes even when res
                    // is not JSON. In that case the exception is printed and the screen stays
                    // open.
                    JSONObject jsonObject = new JSONObject(res);
                    toast(jsonObject.getString("data"));
                    if (jsonObject.getInt("code") == 200) {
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
     * Sends the same fields as the add screen plus the record id to addressedit, so that record is
     * updated. shipping_address rejoins region and street with two spaces, the form that
     * initDataView splits again.
     */
    private void addressadd(String name, String phone, String locat_1, String locat_2) {
        showPrograssDialog(instance, getString(R.string.loading));
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("id", id);
        map.put("shipping_name", name);
        map.put("shipping_address", locat_1 + "  " + locat_2);
        // phone is never empty here because viewClick rejects a blank phone, so shipping_phone is
        // sent with every edit.
        if (!TextUtils.isEmpty(phone)) map.put("shipping_phone", phone);
        map.put("is_default", is_default);
        map.put("type", "1");
        Http_Request.post_Data("usershopping", "addressedit", map, new Http_Request.Callback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                dismissProgressDialog();
                toast("保存失败，请重试...");
            }

            @Override
            public void onResponse(String res) {
                try {
                    dismissProgressDialog();
                    JSONObject jsonObject = new JSONObject(res);
                    toast(jsonObject.getString("data"));
                    // The server's "data" text has already been toasted; on code 200 the close
                    // waits 600 ms, then result code 2 is set and the activity finishes.
                    if (jsonObject.getInt("code") == 200) {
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
     * Other region picker: shows a CityPickerView wheel with province, city and district columns
     * and attaches its listener after showCityPicker.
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
        mPicker.setOnCityItemClickListener(new OnCityItemClickListener() {
            @Override
            public void onSelected(ProvinceBean province, CityBean city, DistrictBean district) {//选择完毕
                super.onSelected(province, city, district);
                // Writes the three beans' string forms into tx_locat_1 with no separator between
                // them, unlike the hyphens used by get_address.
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
