/*
 * Lets a user create cards through a form whose fields depend on the chosen card type, then
 * submits it to the server. On start it loads two lists from the server: the card types the user
 * can pick and the types the user is allowed to make. Choosing from the drop-down sets card_zl and
 * shows or hides the input groups for that type. Pressing tx_chaxun reads every field, checks the
 * ones that type requires, and posts them to the card/amakecard endpoint. A success response
 * closes the screen shortly after its message appears.
 */
package com.zennoria.yzjapplication.activity;

import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.adapter.Meua_State_Adapter;
import com.zennoria.yzjapplication.base.BaseActivity;
import com.zennoria.yzjapplication.bean.Card_Type_Bean;
import com.zennoria.yzjapplication.bean.Card_Type_Limit_Bean;
import com.zennoria.yzjapplication.bean.Configure;
import com.zennoria.yzjapplication.bean.UserConfig;
import com.zennoria.yzjapplication.net_http.Api;
import com.zennoria.yzjapplication.net_http.Http_Request;
import com.zennoria.yzjapplication.tools.DateUtil;
import com.zennoria.yzjapplication.tools.Des3;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.feezu.liuli.timeselector.TimeSelector;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Field values are copied from the views into the String fields only when submit is pressed, so
 * those fields hold the last submitted input and not live text.
 */
public class SJDL_KaMiList_Activity extends BaseActivity {
    /**
     * Set in getLayoutId and used as the Context for toasts, dialogs, inflation and finish()
     * inside the asynchronous callbacks.
     */
    private SJDL_KaMiList_Activity instance;
    private ImageView img_back;
    private UserConfig userconfig;
    /**
     * typeList and typeList_val are parallel lists: the title at index i belongs to the value at
     * index i, and the picker relies on this to map a title to its value.
     */
    private List<String> typeList = new ArrayList<>();//卡类型
    private List<String> typeList_val = new ArrayList<>();//卡类型value
    /**
     * Parallel title/value lists of the types the user may create; only the value list is checked
     * when an item is picked.
     */
    private List<String> limit_typeList = new ArrayList<>();//限制卡类型
    private List<String> limit_typeList_val = new ArrayList<>();//限制卡类型value
    private PopupWindow popupWindow;
    private TextView sel_type, tx_chaxun;
    private EditText edit_start_cardnum;
    private EditText edit_end_cardnum, edit_phone;
    private TextView txt_date_time, edit_dk, tx_dk_name;
    private String edit_cart_num = "";
    /**
     * Value of the picked type, such as "1", "2", "3", "5" or "6". It stays empty until a
     * permitted type is picked and is cleared again when a picked type is rejected.
     */
    private String card_zl = "";//卡种类
    private String edit_cart_cash = "";//充值面值
    private EditText edit_cash;
    private String str_cash = "";//购物金币面值
    private List<String> sjList = new ArrayList<>();//上级列表
    private List<String> sjListID = new ArrayList<>();//上级列表ID
    private TimeSelector timeSelectorlector;
    /**
     * Stays null until a date is picked; submission is blocked while it is empty.
     */
    private String startTiem;
    private String time_long_str = "";
    private String text_msg = "";
    private EditText txt_msg;
    /**
     * Message from the typelimit response, shown in the dialog when a picked type is not in
     * limit_typeList_val.
     */
    private String tips;
    private ScrollView scroll_view;
    private EditText txt_time_long, txt_time_quanyi;
    private LinearLayout lin_sj_sel, lin_dongjie_sel, lin_quanyi;
    private LinearLayout lin_cart_cash, lin_cart_mianzhi;
    private LinearLayout lin_search_result;
    private String qy_time;
    private LinearLayout lin_cart_dk;
    private String dk_num;

    /**
     * Besides returning the layout id, this stores instance and userconfig. Later methods read
     * both, so they rely on this having run before them.
     */
    @Override
    protected int getLayoutId() {
        instance = this;
        userconfig = UserConfig.instance();
        return R.layout.kami_list;
    }

    /**
     * Both list requests start here without waiting for each other. The lists fill whenever the
     * responses arrive, so a picker opened earlier shows fewer items or none.
     */
    @Override
    protected void initView() {
        img_back = find_ViewById(R.id.img_back);
        img_back.setOnClickListener(this);
        sel_type = findViewById(R.id.sel_type);
        sel_type.setOnClickListener(this);
        tx_chaxun = findViewById(R.id.tx_chaxun);
        tx_chaxun.setOnClickListener(this);
        edit_start_cardnum = findViewById(R.id.edit_start_cardnum);
        edit_end_cardnum = findViewById(R.id.edit_end_cardnum);
        txt_date_time = findViewById(R.id.txt_date_time);
        txt_date_time.setOnClickListener(this);
        lin_cart_mianzhi = findViewById(R.id.lin_cart_mianzhi);
        lin_cart_dk = findViewById(R.id.lin_cart_dk);
        tx_dk_name = findViewById(R.id.tx_dk_name);
        edit_dk = findViewById(R.id.edit_dk);
        lin_cart_cash = findViewById(R.id.lin_cart_cash);
        edit_cash = findViewById(R.id.edit_cash);
        txt_time_long = findViewById(R.id.txt_time_long);
        txt_msg = findViewById(R.id.edit_msg);
        lin_sj_sel = find_ViewById(R.id.lin_sj_sel);
        lin_quanyi = find_ViewById(R.id.lin_quanyi);
        txt_time_quanyi = find_ViewById(R.id.txt_time_quanyi);
        // The benefit-days field starts with the default from Api. Because of this, qy_time is
        // usually non-empty and profit_day is sent for every card type.
        txt_time_quanyi.setText(Api.profitDefautDay);
        get_cardtype();
        get_typelimit();
    }


    //获取限制卡种类行列
    private void get_typelimit() {
        // The lists are filled only on code 200 with non-null data. On an error or another code
        // the limit list stays empty, and every later pick then falls into the rejection branch of
        // the picker.
        Http_Request.post_Data("card", "typelimit", new Http_Request.Callback() {
            @Override
            public void onResponse(String res) {
                JSONObject jsonObject;
                try {
                    jsonObject = new JSONObject(res);
                    int code = jsonObject.getInt("code");
                    if (code == 200) {
                        // The code field is read from a JSONObject first; the full Gson parse only
                        // happens once that check passes.
                        Card_Type_Limit_Bean card_type_bean = mGson.fromJson(res, Card_Type_Limit_Bean.class);
                        Card_Type_Limit_Bean.DataBean dataBean = card_type_bean.getData();
                        if (dataBean != null) {
                            // tips is stored even when the card_type list is empty.
                            tips = dataBean.getTips();
                            List<Card_Type_Limit_Bean.DataBean.CardTypeBean> cardTypeBeans = dataBean.getCard_type();
                            if (cardTypeBeans != null && cardTypeBeans.size() > 0) {
                                for (Card_Type_Limit_Bean.DataBean.CardTypeBean cardTypeBean : cardTypeBeans) {
                                    limit_typeList.add(cardTypeBean.getTitle());
                                    limit_typeList_val.add(cardTypeBean.getVal());
                                }
                            }
                        }
                    }
                } catch (JSONException e) {
                    // A malformed response is only logged, so the lists stay as they were.
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {

            }
        });
    }


    //获取卡种类行列
    private void get_cardtype() {
        // Fills typeList and typeList_val, the items the picker shows. A failed or non-200
        // response leaves them empty, and onError does nothing.
        Http_Request.post_Data("card", "cardtype", new Http_Request.Callback() {
            @Override
            public void onResponse(String res) {
                JSONObject jsonObject;
                try {
                    jsonObject = new JSONObject(res);
                    int code = jsonObject.getInt("code");
                    if (code == 200) {
                        Card_Type_Bean card_type_bean = mGson.fromJson(res, Card_Type_Bean.class);
                        List<Card_Type_Bean.DataBean> dataBeans = card_type_bean.getData();
                        if (dataBeans != null && dataBeans.size() > 0) {
                            for (Card_Type_Bean.DataBean dataBean : dataBeans) {
                                typeList.add(dataBean.getTitle());
                                typeList_val.add(dataBean.getVal());
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {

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
     * Dispatches clicks for the back button, the type picker, the submit button and the date
     * field.
     */
    @Override
    public void viewClick(View v) {
        int mId = v.getId();
        switch (mId) {
            case R.id.img_back:
                finish();
                break;
            case R.id.sel_type:
                // The popup is given the current width of sel_type, so it lines up with the field
                // it drops below.
                int mwidth = sel_type.getWidth();
                showPopuWindow(mwidth, typeList, sel_type);
                break;
            case R.id.tx_chaxun:
                // All inputs are read first and then checked in a fixed order: type, card number,
                // fields for that type, start date, days, benefit days. The first empty one shows
                // its toast and stops the submit.
                edit_cart_num = edit_start_cardnum.getText().toString().trim();
                // edit_cart_cash is taken from the edit_end_cardnum view; for types "1" and "3" it
                // is sent as call_money.
                edit_cart_cash = edit_end_cardnum.getText().toString().trim();
                str_cash = edit_cash.getText().toString().trim();
                time_long_str = txt_time_long.getText().toString().trim();
                text_msg = txt_msg.getText().toString().trim();
                qy_time = txt_time_quanyi.getText().toString().trim();
                dk_num = edit_dk.getText().toString().trim();
                if (TextUtils.isEmpty(card_zl)) {
                    toast(getString(R.string.card_type));
                    return;
                }
                if (TextUtils.isEmpty(edit_cart_num)) {
                    toast(getString(R.string.card_number));
                    return;
                }
                // Type "1" needs edit_cart_cash, "2" needs str_cash, "3" needs both, and "6" needs
                // dk_num. Type "5" has no extra required field here.
                if (card_zl.equals("1")) {
                    if (TextUtils.isEmpty(edit_cart_cash)) {
                        toast(getString(R.string.phone_number));
                        return;
                    }
                } else if (card_zl.equals("2")) {
                    if (TextUtils.isEmpty(str_cash)) {
                        toast(getString(R.string.shop_number));
                        return;
                    }

                } else if (card_zl.equals("3")) {
                    if (TextUtils.isEmpty(edit_cart_cash)) {
                        toast(getString(R.string.phone_number));
                        return;
                    }
                    if (TextUtils.isEmpty(str_cash)) {
                        toast(getString(R.string.shop_number));
                        return;
                    }

                } else if (card_zl.equals("6")) {
                    if (TextUtils.isEmpty(dk_num)) {
                        // This prompt is built from Api.shopCouponName and not from a string
                        // resource, so it matches the label set in tx_dk_name.
                        toast("请输入" + Api.shopCouponName);
                        return;
                    }
                }

                if (TextUtils.isEmpty(startTiem)) {
                    toast(getString(R.string.card_day));
                    return;
                }
                // An empty days field blocks every type except "5". For example, type "5" with no
                // days passes this check and no call_day or shop_day is sent.
                if (TextUtils.isEmpty(time_long_str)) {
                    if (!TextUtils.isEmpty(card_zl) && !card_zl.equals("5")) {
                        toast(getString(R.string.use_day));
                        return;
                    }
                }
                // For type "5" benefit days are required only when Api.profitEditAllow is "1",
                // which is also the only case where the picker makes that field editable.
                if (!TextUtils.isEmpty(card_zl) && card_zl.equals("5")) {//开关参数判断
                    if (!TextUtils.isEmpty(Api.profitEditAllow) && Api.profitEditAllow.equals("1")) {
                        if (TextUtils.isEmpty(qy_time)) {
                            toast(getString(R.string.card_qy_day));
                            return;
                        }
                    }
                }
                // The button is disabled before the request to block double submission. Every
                // callback path re-enables it, including parse failures.
                tx_chaxun.setEnabled(false);
                hideSoftWorldInput(txt_msg, true);
                getDataSearch();
                break;
            case R.id.txt_date_time:
                startTimeSel();
                break;
        }
    }

    //选择生效时间
    public void startTimeSel() {

        // Only results containing a space are used, and only the part before the first space is
        // kept. For example, a result "A B" sets startTiem to "A"; a result with no space leaves
        // the date unchanged.
        timeSelectorlector = new TimeSelector(this, new TimeSelector.ResultHandler() {
            @Override
            public void handle(String time) {
                if (!TextUtils.isEmpty(time)) {
                    if (time.contains(" ")) {
                        startTiem = time.split(" ")[0];
                        txt_date_time.setText(startTiem);
                    }
                }
            }
        }, DateUtil.get_new_StartTime(), DateUtil.getEndTime());
        // Year-month-day mode, so only the date part carries the choice.
        timeSelectorlector.setMode(TimeSelector.MODE.YMD);
        timeSelectorlector.show();

    }

    /**
     * Builds the request from the fields read in viewClick. Optional keys are added only when
     * non-empty, and which keys exist depends on card_zl.
     */
    private void getDataSearch() {
        showPrograssDialog(instance, getString(R.string.makeing));
        Map<String, String> map = new HashMap<>();
        if (!TextUtils.isEmpty(edit_cart_num)) {
            map.put("card_num", edit_cart_num);
        }
        if (!TextUtils.isEmpty(card_zl)) {
            map.put("type", card_zl);
        }
        // profit_day is added for any type whenever qy_time is non-empty, not only for type "5".
        if (!TextUtils.isEmpty(qy_time)) {
            map.put("profit_day", qy_time);
        }
        if (card_zl.equals("1")) {
            if (!TextUtils.isEmpty(edit_cart_cash)) {
                map.put("call_money", edit_cart_cash);
            }
            if (!TextUtils.isEmpty(time_long_str)) {
                map.put("call_day", time_long_str);
            }
        } else if (card_zl.equals("2")) {//金币商城卡类型
            if (!TextUtils.isEmpty(str_cash)) {
                map.put("shop_money", str_cash);
            }
            if (!TextUtils.isEmpty(time_long_str)) {
                map.put("shop_day", time_long_str);
            }

        } else if (card_zl.equals("3")) {//都要选
            if (!TextUtils.isEmpty(edit_cart_cash)) {
                map.put("call_money", edit_cart_cash);
            }
            if (!TextUtils.isEmpty(str_cash)) {
                map.put("shop_money", str_cash);
            }
            if (!TextUtils.isEmpty(time_long_str)) {
                map.put("call_day", time_long_str);
            }
            if (!TextUtils.isEmpty(time_long_str)) {
                map.put("shop_day", time_long_str);
            }
        } else if (card_zl.equals("6")) {//商铺卷
            if (!TextUtils.isEmpty(dk_num)) {
                map.put("shopCoupon", dk_num);
            }

        }
        if (!TextUtils.isEmpty(startTiem)) {
            map.put("limit_time", startTiem);
        }
        if (!TextUtils.isEmpty(text_msg)) {
            map.put("memo", text_msg);
        }
        // These three flags and the platform marker are sent with fixed values on every request.
        map.put("exchange_gold", "true");
        map.put("mobile_globle_model", "android");
        map.put("is_free_display", "1");
        // userconfig.uid and userconfig.token come from the UserConfig singleton cached in
        // getLayoutId.
        map.put("user_id", userconfig.uid);
        // The sign is the Des3 encoding of the module, the action and Configure.sign_key joined
        // with commas, the same module and action that form the URL below.
        map.put("sign", Des3.encode("card" + "," + "amakecard" + "," + Configure.sign_key));
        // Posts form params to Api.BIZ + "card/amakecard" with a Bearer token header; the
        // callbacks handle the response.
        OkHttpUtils.post()
                .url(Api.BIZ + "card" + "/" + "amakecard")
                .params(map)
                .addHeader("Authorization", "Bearer " + userconfig.token)
                .build()
                .execute(new StringCallback() {
                    // Transport failures close the progress dialog, re-enable submit and show a
                    // generic network toast.
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        dismissProgressDialog();
                        tx_chaxun.setEnabled(true);
                        Toast.makeText(instance, "网络异常", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        JSONObject jsonObject;
                        try {
                            // If the body is not JSON or has no int code, this throws before the
                            // dialog is dismissed; the catch below dismisses it and re-enables
                            // submit instead.
                            jsonObject = new JSONObject(response);
                            int code = jsonObject.getInt("code");
                            dismissProgressDialog();
                            tx_chaxun.setEnabled(true);
                            // On code 200 the screen closes 800 ms later through mhandler, after
                            // the message toast below has appeared.
                            if (code == 200) {
                                mhandler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        instance.finish();
                                    }
                                }, 800);
                            }
                            // The server msg is shown for both success and failure codes. A
                            // missing msg throws, and the catch then shows the generic network
                            // toast.
                            Toast.makeText(instance, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                        } catch (Exception e) {
                            dismissProgressDialog();
                            tx_chaxun.setEnabled(true);
                            Toast.makeText(instance, "网络异常", Toast.LENGTH_SHORT).show();
                        }


                    }
                });

    }

    /**
     * Opening is skipped while a popup is already showing, so repeated taps do not stack windows.
     * A new PopupWindow is built on each open.
     */
    private void showPopuWindow(int width, final List<String> list, View view) {
        if (popupWindow != null && popupWindow.isShowing()) {
            return;
        }
        // Inflated with a null parent, so the layout's root layout params are not applied; the
        // PopupWindow constructor sets the size instead.
        LinearLayout layout = (LinearLayout) LayoutInflater.from(instance).inflate(R.layout.card_sel, null);
        ListView meua_list = (ListView) layout.findViewById(R.id.meua_list);
        Meua_State_Adapter adapter = new Meua_State_Adapter(instance);
        adapter.addList(list);
        meua_list.setAdapter(adapter);
        meua_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // A title is mapped to its value through indexOf, so with duplicate titles the
                // first match's value is taken. A title missing from typeList leaves card_zl at
                // its previous value.
                String s = list.get(position);
                if (!TextUtils.isEmpty(s)) {
                    if (typeList.contains(s)) {
                        int index = typeList.indexOf(s);
                        card_zl = typeList_val.get(index);
                    }
                }
                // A pick is accepted only if its value is in the permitted list. While that list
                // is empty, for example before typelimit responds, every pick is rejected.
                if (limit_typeList_val.size() > 0 && limit_typeList_val.contains(card_zl)) {
                    sel_type.setText(s);
                    // The shop coupon group is hidden by default, and only case "6" shows it
                    // again.
                    lin_cart_dk.setVisibility(View.GONE);
                    if (!TextUtils.isEmpty(card_zl)) {
                        switch (card_zl) {
                            case "1":
                                lin_cart_mianzhi.setVisibility(View.VISIBLE);
                                lin_cart_cash.setVisibility(View.GONE);
                                lin_sj_sel.setVisibility(View.VISIBLE);
                                // For types "1" to "3" the benefit-days field is locked and reset
                                // to the default. Its group is hidden only when Api.shopMoneyMod
                                // is exactly "0"; an empty or other value shows it.
                                txt_time_quanyi.setEnabled(false);
                                txt_time_quanyi.setText(Api.profitDefautDay);
                                if (!TextUtils.isEmpty(Api.shopMoneyMod)) {
                                    if (Api.shopMoneyMod.equals("0")) {//权益不展示
                                        lin_quanyi.setVisibility(View.GONE);
                                    } else {
                                        lin_quanyi.setVisibility(View.VISIBLE);
                                    }
                                } else {
                                    lin_quanyi.setVisibility(View.VISIBLE);
                                }

                                break;
                            // Type "2" shows only the coin amount group, the reverse of type "1".
                            case "2":
                                lin_cart_mianzhi.setVisibility(View.GONE);
                                lin_cart_cash.setVisibility(View.VISIBLE);
                                txt_time_quanyi.setEnabled(false);
                                txt_time_quanyi.setText(Api.profitDefautDay);
                                lin_sj_sel.setVisibility(View.VISIBLE);
                                if (!TextUtils.isEmpty(Api.shopMoneyMod)) {
                                    if (Api.shopMoneyMod.equals("0")) {//权益不展示
                                        lin_quanyi.setVisibility(View.GONE);
                                    } else {
                                        lin_quanyi.setVisibility(View.VISIBLE);
                                    }
                                } else {
                                    lin_quanyi.setVisibility(View.VISIBLE);
                                }
                                break;
                            // Type "3" shows both amount groups, matching the check that requires
                            // both amounts on submit.
                            case "3":
                                lin_cart_mianzhi.setVisibility(View.VISIBLE);
                                lin_cart_cash.setVisibility(View.VISIBLE);
                                lin_sj_sel.setVisibility(View.VISIBLE);
                                txt_time_quanyi.setEnabled(false);
                                txt_time_quanyi.setText(Api.profitDefautDay);
                                if (!TextUtils.isEmpty(Api.shopMoneyMod)) {
                                    if (Api.shopMoneyMod.equals("0")) {//权益不展示
                                        lin_quanyi.setVisibility(View.GONE);
                                    } else {
                                        lin_quanyi.setVisibility(View.VISIBLE);
                                    }
                                } else {
                                    lin_quanyi.setVisibility(View.VISIBLE);
                                }
                                break;
                            // Type "5" hides the amount and lin_sj_sel groups and always shows
                            // benefit days. The field is editable only when Api.profitEditAllow is
                            // "1"; otherwise it is locked and reset to the default.
                            case "5":
                                lin_cart_mianzhi.setVisibility(View.GONE);
                                lin_cart_cash.setVisibility(View.GONE);
                                lin_sj_sel.setVisibility(View.GONE);
                                lin_quanyi.setVisibility(View.VISIBLE);
                                if (!TextUtils.isEmpty(Api.profitEditAllow)) {
                                    if (Api.profitEditAllow.equals("1")) {
                                        txt_time_quanyi.setEnabled(true);
                                    } else {
                                        txt_time_quanyi.setEnabled(false);
                                        txt_time_quanyi.setText(Api.profitDefautDay);
                                    }
                                } else {
                                    txt_time_quanyi.setEnabled(false);
                                    txt_time_quanyi.setText(Api.profitDefautDay);
                                }
                                break;
                            // Type "6" hides every other group and labels the coupon input with
                            // Api.shopCouponName.
                            case "6":
                                lin_cart_mianzhi.setVisibility(View.GONE);
                                lin_cart_cash.setVisibility(View.GONE);
                                lin_sj_sel.setVisibility(View.GONE);
                                lin_quanyi.setVisibility(View.GONE);
                                lin_cart_dk.setVisibility(View.VISIBLE);
                                tx_dk_name.setText(Api.shopCouponName);
                                break;

                        }
                    }
                    // popupWindow is assigned below, before the popup is shown, so it is set by
                    // the time any item can be clicked.
                    popupWindow.dismiss();
                } else {
                    // A rejected pick clears card_zl and resets the label, so submission stays
                    // blocked until a permitted type is chosen, and tips is shown as the reason.
                    card_zl = "";
                    sel_type.setText(getString(R.string.sel_type));
                    showMyDialog(instance, getString(R.string.tip_li), tips);
                    popupWindow.dismiss();
                }

            }
        });
        // Width follows the anchor and height wraps the list; focusable lets the list take touches
        // and key events.
        popupWindow = new PopupWindow(layout, width, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        // The popup is anchored directly below the view that opened it.
        popupWindow.showAsDropDown(view);
    }


}
