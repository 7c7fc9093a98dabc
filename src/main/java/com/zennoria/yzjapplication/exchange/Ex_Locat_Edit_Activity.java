/*
 * Edits or deletes a saved shipping address. initView reads the Serializable extra dataBean, and
 * initDataView copies its id, name, phone, coordinates, default flag and address into the fields.
 * That id is sent by both the edit and delete requests, and each is refused with a toast when it
 * is empty. The save button validates the fields and addressadd posts them to the addressedit
 * action; the delete button asks for confirmation and dialog_Click posts the id to addressdel. A
 * map pick under request 101 overwrites the region, street and coordinates, and either successful
 * request returns result code 2.
 */
package com.zennoria.yzjapplication.exchange;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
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
import com.zennoria.yzjapplication.activity.Tengxun_MapActivity;
import com.zennoria.yzjapplication.base.BaseActivity;
import com.zennoria.yzjapplication.bean.Ex_Locat_List_Bean;
import com.zennoria.yzjapplication.net_http.Http_Request;
import com.zennoria.yzjapplication.tools.DateUtil;

import java.util.HashMap;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class Ex_Locat_Edit_Activity extends BaseActivity {

    /**
     * 编辑地址
     */

    private Ex_Locat_Edit_Activity instance;

    private EditText edit_name,//收货人姓名
            edit_phone, edit_locat_2;//收货人手机号码，街道、门牌等
    private TextView tx_locat_1;//收货地址
    private ImageView img_type_sel;
    /**
     * Tracks whether the default selector image is selected; initDataView sets it from the stored
     * flag and viewClick flips it together with is_default.
     */
    private boolean isSel;
    /**
     * Replaced by the stored value in initDataView, so it holds whatever the record gave until the
     * selector is tapped; after a tap it is "1" or "0".
     */
    private String is_default = "1";//是否默认
    /**
     * Record id taken from dataBean; it stays null when no dataBean extra is present, which makes
     * both save and delete stop with a toast.
     */
    private String id;

    @Override
    protected int getLayoutId() {
        // The activity keeps itself as the Context for dialogs and the map Intent, so this must
        // run before any click is handled.
        instance = this;
        return R.layout.ex_locat_edit_lay;
    }

    @Override
    protected void initView() {

        ImageView back_btn = find_ViewById(R.id.back_btn);
        back_btn.setOnClickListener(this);

        edit_name = find_ViewById(R.id.edit_name);
        edit_phone = find_ViewById(R.id.edit_phone);
        tx_locat_1 = find_ViewById(R.id.tx_locat_1);
        tx_locat_1.setOnClickListener(this);

        edit_locat_2 = find_ViewById(R.id.edit_locat_2);
        img_type_sel = find_ViewById(R.id.img_type_sel);
        img_type_sel.setOnClickListener(this);

        TextView tx_del = find_ViewById(R.id.tx_del);
        tx_del.setOnClickListener(this);
        TextView tx_add = find_ViewById(R.id.tx_add);
        tx_add.setOnClickListener(this);

        /**************初始地址*********/
        Ex_Locat_List_Bean.DataBean dataBean = (Ex_Locat_List_Bean.DataBean) getIntent().getSerializableExtra("dataBean");
        // Without the extra every field keeps its layout default and id stays null.
        if (dataBean != null) {
            initDataView(dataBean);
        }
    }

    /**
     * Fills the form from a stored record. The coordinates, default flag and address are each
     * handled so that a missing part leaves its field at the earlier value instead of stopping the
     * screen.
     */
    private void initDataView(Ex_Locat_List_Bean.DataBean dataBean) {
        id = dataBean.getId();
        edit_name.setText(dataBean.getShipping_name());
        edit_phone.setText(dataBean.getShipping_phone());
        // The stored point is sent again unless a new one is picked on the map.
        try {
            // A null or non-numeric value throws inside valueOf and is ignored; if only the
            // longitude fails, the latitude parsed here is kept and f_lnt stays 0.
            f_lat = Float.valueOf(dataBean.getShipping_lat());
            f_lnt = Float.valueOf(dataBean.getShipping_lng());
        } catch (Exception e) {
        }

        is_default = dataBean.getIs_default();
        // An empty flag leaves isSel at false and the image as it was.
        if (!TextUtils.isEmpty(is_default)) {
            if (is_default.equals("1")) {
                img_type_sel.setSelected(true);
                isSel = true;
            } else {
                img_type_sel.setSelected(false);
                isSel = false;
            }
        }

        String address = dataBean.getShipping_address();
        if (!TextUtils.isEmpty(address)) {
            // Splits at the first space to undo the join made when saving, where region and street
            // are separated by two spaces: "A-B-C  Road 5" gives "A-B-C" for the region and " Road
            // 5", starting with the second space, for the street. Without a space the whole text
            // goes to the street field and the region stays empty, so saving is refused until a
            // location is picked.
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
            case R.id.img_type_sel:
                // isSel and is_default flip together, so the first tap after loading a record
                // whose flag is "1" makes the save send "0".
                if (isSel) {
                    is_default = "0";
                    img_type_sel.setSelected(false);
                } else {
                    is_default = "1";
                    img_type_sel.setSelected(true);
                }
                isSel = !isSel;
                break;
            // Only opens the confirmation; the request itself is sent from dialog_Click.
            case R.id.tx_del:
                if (TextUtils.isEmpty(id)) {
                    toast("\u5220\u9664\u9519\u8bef\uff0c\u8bf7\u91cd\u8bd5...");
                    return;
                }
                showMyDialog(instance, "\u786e\u8ba4\u5220\u9664\u6b64\u5730\u5740\uff1f");
                break;
            case R.id.tx_add:
                // Same checks in the same order as the add screen, plus a final id check, so a
                // screen opened without a record never posts an edit.
                String name = edit_name.getText().toString();
                String phone = edit_phone.getText().toString();
                String locat_1 = tx_locat_1.getText().toString();
                String locat_2 = edit_locat_2.getText().toString();
                if (TextUtils.isEmpty(name)) {
                    toast("\u8bf7\u586b\u5199\u6536\u8d27\u4eba\u59d3\u540d");
                    return;
                }
                if (TextUtils.isEmpty(phone)) {
                    toast("\u8bf7\u586b\u5199\u6536\u8d27\u4eba\u624b\u673a\u53f7\u7801");
                    return;
                }
                boolean isMobileValid = DateUtil.isMobileNO(phone);
                if (!isMobileValid) {
                    toast("\u8bf7\u8f93\u5165\u6b63\u786e\u7684\u53f7\u7801\u683c\u5f0f");
                    return;
                }
                if (TextUtils.isEmpty(locat_1)) {
                    toast("\u8bf7\u9009\u62e9\u6536\u8d27\u4eba\u5730\u5740");
                    return;
                }
                if (TextUtils.isEmpty(locat_2)) {
                    toast("\u8bf7\u8f93\u5165\u8857\u9053\u3001\u95e8\u724c\u53f7\u7b49");
                    return;
                }

                // Placed after the field checks, so a record without an id still shows any field
                // error first.
                if (TextUtils.isEmpty(id)) {
                    toast("\u7f16\u8f91\u9519\u8bef\uff0c\u8bf7\u91cd\u8bd5...");
                    return;
                }

                //编辑
                addressadd(name, phone, locat_1, locat_2);

                break;
            case R.id.tx_locat_1:
                //选择收货地址
                hideSoftWorldInput(edit_name, true);
                // The keyboard is closed first; the pick returns to onActivityResult as request
                // 101.
                startActivityForResult(new Intent(instance, Tengxun_MapActivity.class), 101);
                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // A cancelled or failed map result keeps the loaded address and coordinates.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 101:
                    // The map result replaces the stored coordinates. An edit saved without
                    // picking a location again sends the ones read in initDataView.
                    f_lat = data.getFloatExtra("lat", 0);
                    f_lnt = data.getFloatExtra("lnt", 0);
                    String sheng = data.getStringExtra("sheng");
                    String shi = data.getStringExtra("shi");
                    String xian = data.getStringExtra("xian");//区县

                    String addr = data.getStringExtra("addr");
                    String add_title = data.getStringExtra("add_title");

                    // Same null stripping as on the add screen: a missing city turns "P-null-D"
                    // into "P--D".
                    String add = sheng + "-" + shi + "-" + xian;
                    if (add.contains("null")) {
                        add = add.replace("null", "");
                    }

                    tx_locat_1.setText(add);
                    if (!TextUtils.isEmpty(add_title)) {
                        edit_locat_2.setText(addr + "(" + add_title + ")");
                    } else {
                        edit_locat_2.setText(addr);
                    }

                    break;
            }

        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Overrides the base dialog callback to delete the address whose id came from initDataView;
     * the only dialog this activity opens is the delete confirmation from tx_del.
     */
    @Override
    public void dialog_Click() {
        super.dialog_Click();
        //删除
        del_address(id);
    }

    /**
     * Posts only the id to the addressdel action. The reply is handled like an edit: the progress
     * dialog closes before parsing, the data text is always shown, and code 200 sets result 2 and
     * finishes 600 ms later.
     */
    private void del_address(String id) {
        showPrograssDialog(instance, getString(R.string.loading));
        HashMap<String, String> map = new HashMap<>();
        map.put("id", id);
        Http_Request.post_Data("usershopping", "addressdel", map, new Http_Request.Callback() {
            @Override
            public void onResponse(String res) {
                try {
                    // Closed before parsing so that a JSONException still clears the dialog.
                    dismissProgressDialog();
                    JSONObject jsonObject = new JSONObject(res);
                    toast(jsonObject.getString("data"));
                    if (jsonObject.getInt("code") == 200) {
                        //删除成功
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

            @Override
            public void onError(Call call, Exception e, int id) {
                // A transport failure only closes the dialog and shows a toast; the screen stays
                // open with its fields intact.
                dismissProgressDialog();
                toast("\u7f51\u7edc\u5f02\u5e38\uff0c\u8bf7\u68c0\u67e5\u91cd\u8bd5...");
            }
        });
    }

    /**
     * Sends the full record to addressedit, keyed by id. The address is rebuilt as region, two
     * spaces, street, so initDataView can split it again next time. The coordinates are the loaded
     * ones or the last map pick, written as String.valueOf text such as "0.0" when neither set
     * them.
     */
    private void addressadd(String name, String phone, String locat_1, String locat_2) {
        //编辑
        showPrograssDialog(instance, getString(R.string.loading));
        HashMap<String, String> map = new HashMap<>();
        map.put("id", id);
        map.put("shipping_name", name);
        map.put("shipping_address", locat_1 + "  " + locat_2);
        if (!TextUtils.isEmpty(phone)) {
            map.put("shipping_phone", phone);
        }
        map.put("is_default", is_default);

        map.put("shipping_lat", String.valueOf(f_lat));
        map.put("shipping_lng", String.valueOf(f_lnt));

        map.put("type", "2");

        Http_Request.post_Data("usershopping", "addressedit", map, new Http_Request.Callback() {
            @Override
            public void onResponse(String res) {
                try {
                    dismissProgressDialog();
                    JSONObject jsonObject = new JSONObject(res);
                    toast(jsonObject.getString("data"));
                    // Only code 200 closes the screen; any other code leaves the form as it was
                    // after the toast.
                    if (jsonObject.getInt("code") == 200) {
                        //编辑成功
                        mhandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // Result 2 is what the caller receives for both a successful edit
                                // and a successful delete.
                                setResult(2);
                                finish();
                            }
                        }, 600);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                dismissProgressDialog();
                toast("\u7f51\u7edc\u5f02\u5e38\uff0c\u8bf7\u68c0\u67e5\u91cd\u8bd5...");
            }
        });
    }

    /****************   城市三级 **************/
    private void sel_locat() {
        CityPickerView mPicker = new CityPickerView();
        //预先加载全部城市数据
        mPicker.init(instance);
        CityConfig cityConfig = new CityConfig.Builder()
                .title("\u9009\u62e9\u57ce\u5e02")//标题
                .titleTextSize(16)//标题文字大小
                .titleTextColor("#585858")//标题文字颜色
                .titleBackgroundColor("#E9E9E9")//标题栏背景色
                .confirTextColor("#585858")//确认按钮文字颜色
                .confirmText("\u786e\u8ba4")//确认按钮文字
                .confirmTextSize(14)//确认按钮文字大小
                .cancelTextColor("#585858")//取消按钮文字颜色
                .cancelText("\u53d6\u6d88")//取消按钮文字
                .cancelTextSize(14)//取消按钮文字大小
                .setCityWheelType(CityConfig.WheelType.PRO_CITY_DIS)//显示省市区三级
                .showBackground(true)//是否显示半透明背景
                .visibleItemsCount(7)//显示item的数量
                .provinceCyclic(false)//省份滚轮是否可以循环滚动
                .cityCyclic(false)//城市滚轮是否可以循环滚动
                .districtCyclic(false)//区县滚轮是否循环滚动
                .drawShadows(true)
                .setLineColor("#969696")//中间横线的颜色
                .setLineHeigh(1)//中间横线的高度
                .setShowGAT(true)//是否显示港澳台数据
                .build();
        mPicker.setConfig(cityConfig);
        //显示选择器
        mPicker.showCityPicker();

        //监听选择点击事件及返回结果
        mPicker.setOnCityItemClickListener(new OnCityItemClickListener() {
            @Override
            public void onSelected(ProvinceBean province, CityBean city, DistrictBean district) {
                super.onSelected(province, city, district);
                //省份province
                //城市city
                //地区district
                tx_locat_1.setText("" + province + city + district);
            }

            @Override
            public void onCancel() {
                super.onCancel();
            }
        });

    }

    /**
     * These start from the stored address and are replaced by the request 101 result. They stay 0
     * when neither gives them.
     */
    private float f_lat, f_lnt;

}
