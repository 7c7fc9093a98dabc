/*
 * Form for creating a merchant activity, or for editing one when an "sj_action" bean comes in the
 * intent. initView prefills the fields from the bean, sets http_code to "editact" or "addact", and
 * preselects one of four reward modes in sel_1. The four toggle images also set sel_1. Submitting
 * checks the common fields and the one field for the chosen mode. post_Data then sends only that
 * mode's value: 1 sends ed_dik as "price", 2 sends "present", 3 sends "point", and 4 sends the
 * price cut as a negative "price". The end date can only be picked after a start date, and a new
 * start clears it. On code 200 the screen returns result 2 to the list screen.
 */
package com.zennoria.yzjapplication.activity;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.base.BaseActivity;
import com.zennoria.yzjapplication.bean.Sj_Sction_Bean;
import com.zennoria.yzjapplication.net_http.Api;
import com.zennoria.yzjapplication.net_http.Http_Request;
import com.zennoria.yzjapplication.tools.DateUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

import org.feezu.liuli.timeselector.TimeSelector;
import org.json.JSONException;
import org.json.JSONObject;

public class SJ_Action_edit_Activity extends BaseActivity {
    private SJ_Action_edit_Activity instance;

    /**
     * ed_need is sent as "discount" and is required for every mode.
     */
    private EditText ed_need, ed_dik;//需要优惠的金额
    private TextView tx_type_sel, tx_start_time, tx_end_time;
    /**
     * Choices for the range picker; on submit the chosen label "全平台" maps to type "1" and any
     * other label to "0".
     */
    private List<String> strList = new ArrayList<>();
    private String typr_sel = "";
    /**
     * Full time string of the chosen start; the end picker needs it as its lower bound and refuses
     * to open while it is empty.
     */
    private String startTiem;
    private TimeSelector timeSelectorlector;
    private EditText quan, jifen, price_cut_edit;
    /**
     * Recomputed from the range label on submit, so the value set while prefilling is only a
     * starting point.
     */
    private String type = "1";
    private ImageView img_sel_1, img_sel_2, img_sel_3, img_sel_4;
    /**
     * Parsed from the bean only to decide which mode to preselect; they are never sent.
     */
    private float f_num, f_price, f_jifen;
    /**
     * True when the stored price starts with "-", which marks a price-cut activity rather than
     * mode 1.
     */
    private boolean  isCut;

    @Override
    protected int getLayoutId() {
        instance = this;
        return R.layout.sj_action_edit;
    }

    @Override
    protected void initView() {
        strList.add("全平台");
        strList.add("会员");

        ImageView img_back = find_ViewById(R.id.img_back);
        img_back.setOnClickListener(this);
        ed_need = find_ViewById(R.id.ed_need);
        ed_dik = find_ViewById(R.id.ed_dik);
        tx_type_sel = find_ViewById(R.id.tx_type_sel);
        tx_start_time = find_ViewById(R.id.tx_start_time);
        tx_end_time = find_ViewById(R.id.tx_end_time);
        quan = find_ViewById(R.id.quan);
        jifen = find_ViewById(R.id.jifen);
        TextView tx_post = find_ViewById(R.id.tx_post);
        tx_post.setOnClickListener(this);
        tx_type_sel.setOnClickListener(this);
        tx_start_time.setOnClickListener(this);
        tx_end_time.setOnClickListener(this);

        img_sel_1 = find_ViewById(R.id.img_sel_1);
        img_sel_2 = find_ViewById(R.id.img_sel_2);
        img_sel_3 = find_ViewById(R.id.img_sel_3);
        img_sel_4 = find_ViewById(R.id.img_sel_4);
        img_sel_1.setOnClickListener(this);
        img_sel_2.setOnClickListener(this);
        img_sel_3.setOnClickListener(this);
        img_sel_4.setOnClickListener(this);
        price_cut_edit = find_ViewById(R.id.price_cut);
        TextView tx_dhq = find_ViewById(R.id.tx_dhq);
        tx_dhq.setText(Api.shopMoneyName);
        // Null when opened from the add button, which keeps the screen in create mode.
        Sj_Sction_Bean.DataBeanX.DataBean dataBean = (Sj_Sction_Bean.DataBeanX.DataBean) getIntent().getSerializableExtra("sj_action");
        if (dataBean != null) {
            http_code = "editact";
            act_id = dataBean.getId();
            ed_need.setText(dataBean.getDiscount());
            String type_code = dataBean.getType();
            // An empty type leaves the range label as it is.
            if (!TextUtils.isEmpty(type_code)) {
                if (type_code.equals("0")) {
                    tx_type_sel.setText("会员");
                    type = "0";
                } else {
                    tx_type_sel.setText("全平台");
                    type = "1";
                }
            }
            String st = dataBean.getStart();
            tx_start_time.setText(st);
            if (!TextUtils.isEmpty(st)) {
                // The date is padded to a full time so the end picker has a lower bound without
                // the start being picked again.
                startTiem = String.format("%s 00:00:00", st);
            }
            tx_end_time.setText(dataBean.getEnd());
            String quan_num = dataBean.getPresent();
            String price = dataBean.getPrice();
            String point = dataBean.getPoint();
            if (!TextUtils.isEmpty(quan_num))
                f_num = Float.valueOf(quan_num);
            // This braceless if governs the whole if/else below. For "-5", isCut is true and
            // f_price becomes 5.0; for "8", isCut is false and f_price becomes 8.0.
            if (!TextUtils.isEmpty(price))

                if(price.startsWith("-")){
                    isCut=true;
                    String str = price.replace("-", "");
                    if (!TextUtils.isEmpty(str))
                    f_price = Float.valueOf(str);
                }else {
                    isCut=false;
                    f_price = Float.valueOf(price);
                }
            if (!TextUtils.isEmpty(point))
                f_jifen = Float.valueOf(point);
            // The first positive value wins, in the order present, price, point; if none is
            // positive, sel_1 keeps its default 4 and no image is changed here.
            if (f_num > 0) {
                sel_1 = 2;
                img_sel_1.setBackgroundResource(R.mipmap.ic_uncheck_normal);
                img_sel_2.setBackgroundResource(R.mipmap.ic_check_sel);
                img_sel_3.setBackgroundResource(R.mipmap.ic_uncheck_normal);
                img_sel_4.setBackgroundResource(R.mipmap.ic_uncheck_normal);
                quan.setText(dataBean.getPresent());
            } else if (f_price > 0) {
                if(isCut){
                    sel_1 = 4;
                    img_sel_1.setBackgroundResource(R.mipmap.ic_uncheck_normal);
                    img_sel_2.setBackgroundResource(R.mipmap.ic_uncheck_normal);
                    img_sel_3.setBackgroundResource(R.mipmap.ic_uncheck_normal);
                    img_sel_4.setBackgroundResource(R.mipmap.ic_check_sel);
                    // Shows the parsed number, so a stored "-5" appears as "5.0"; on submit
                    // post_Data adds the minus sign back.
                    price_cut_edit.setText(String.valueOf(f_price));
                }else {
                    sel_1 = 1;
                    img_sel_1.setBackgroundResource(R.mipmap.ic_check_sel);
                    img_sel_2.setBackgroundResource(R.mipmap.ic_uncheck_normal);
                    img_sel_3.setBackgroundResource(R.mipmap.ic_uncheck_normal);
                    img_sel_4.setBackgroundResource(R.mipmap.ic_uncheck_normal);
                    // Mode 1 shows the stored price text unchanged.
                    ed_dik.setText(price);
                }

            } else if (f_jifen > 0) {
                sel_1 = 3;
                img_sel_1.setBackgroundResource(R.mipmap.ic_uncheck_normal);
                img_sel_2.setBackgroundResource(R.mipmap.ic_uncheck_normal);
                img_sel_3.setBackgroundResource(R.mipmap.ic_check_sel);
                img_sel_4.setBackgroundResource(R.mipmap.ic_uncheck_normal);
                jifen.setText(dataBean.getPoint());
            }
        } else {
            http_code = "addact";
        }
    }

    /**
     * Field initializers run at construction, before initView, so initView's assignments override
     * these defaults even though they are written below it.
     */
    private String http_code = "addact";
    private String act_id;
    /**
     * Default mode 4: if no toggle is tapped, submit requires and sends the price-cut field.
     */
    private int sel_1 = 4;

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
            case R.id.tx_type_sel://选择使用范围
                showDialog(strList);
                break;
            case R.id.tx_start_time://开始时间
                // Hides the keyboard before the date picker opens.
                hideSoftWorldInput(ed_need, true);
                startTimeSel();
                break;
            case R.id.tx_end_time:
                hideSoftWorldInput(ed_need, true);
                if (TextUtils.isEmpty(startTiem)) {
                    toast("请先选择开始时间");
                    return;
                }
                endTimeSel();
                break;
            case R.id.tx_post:
                String txt_need = ed_need.getText().toString();
                String txt_dik = ed_dik.getText().toString();
                String txt_type = tx_type_sel.getText().toString();
                String start_time = tx_start_time.getText().toString();
                String end_time = tx_end_time.getText().toString();
                String txt_quan = quan.getText().toString();
                String txt_jifen = jifen.getText().toString();
                String txt_price_cut = price_cut_edit.getText().toString();

                // Checks run in order: amount, the chosen mode's field, range, start, end. The
                // first empty one shows a toast and stops the submit.
                if (TextUtils.isEmpty(txt_need)) {
                    toast("请输入金额");
                    return;
                }
                if (sel_1 == 1) {
                    if (TextUtils.isEmpty(txt_dik)) {
                        toast("请输入享受折扣数");
                        return;
                    }
                } else if (sel_1 == 2) {
                    if (TextUtils.isEmpty(txt_quan)) {
                        toast("请输入赠送" + Api.shopMoneyName + "数");
                        return;
                    }
                } else if (sel_1 == 3) {
                    if (TextUtils.isEmpty(txt_jifen)) {
                        toast("请输入赠送积分数");
                        return;
                    }
                } else {
                    if (TextUtils.isEmpty(txt_price_cut)) {
                        toast("请输入满减金额");
                        return;
                    }
                }

                if (TextUtils.isEmpty(txt_type)) {
                    toast("请选择使用范围");
                    return;
                }
                if (txt_type.equals("全平台"))
                    type = "1";
                else
                    type = "0";

                if (TextUtils.isEmpty(start_time)) {
                    toast("请选择开始时间");
                    return;
                }
                if (TextUtils.isEmpty(end_time)) {
                    toast("请选择结束时间");
                    return;
                }
                hideSoftWorldInput(quan, true);
                // The fields of every mode are passed along, but post_Data uses only the one
                // matching sel_1.
                post_Data(txt_need, txt_dik, type, start_time, end_time, txt_quan, txt_jifen, txt_price_cut);
                break;
            case R.id.img_sel_1:
                sel_1 = 1;
                img_sel_1.setBackgroundResource(R.mipmap.ic_check_sel);
                img_sel_2.setBackgroundResource(R.mipmap.ic_uncheck_normal);
                img_sel_3.setBackgroundResource(R.mipmap.ic_uncheck_normal);
                img_sel_4.setBackgroundResource(R.mipmap.ic_uncheck_normal);

                break;
            case R.id.img_sel_2:
                sel_1 = 2;
                img_sel_1.setBackgroundResource(R.mipmap.ic_uncheck_normal);
                img_sel_2.setBackgroundResource(R.mipmap.ic_check_sel);
                img_sel_3.setBackgroundResource(R.mipmap.ic_uncheck_normal);
                img_sel_4.setBackgroundResource(R.mipmap.ic_uncheck_normal);

                break;
            case R.id.img_sel_3:
                sel_1 = 3;
                img_sel_1.setBackgroundResource(R.mipmap.ic_uncheck_normal);
                img_sel_2.setBackgroundResource(R.mipmap.ic_uncheck_normal);
                img_sel_3.setBackgroundResource(R.mipmap.ic_check_sel);
                img_sel_4.setBackgroundResource(R.mipmap.ic_uncheck_normal);
                break;
            case R.id.img_sel_4:
                sel_1 = 4;
                img_sel_1.setBackgroundResource(R.mipmap.ic_uncheck_normal);
                img_sel_2.setBackgroundResource(R.mipmap.ic_uncheck_normal);
                img_sel_3.setBackgroundResource(R.mipmap.ic_uncheck_normal);
                img_sel_4.setBackgroundResource(R.mipmap.ic_check_sel);
                break;
            default:
                break;
        }
    }

    /**
     * 提交新建或编辑的活动
     */
    private void post_Data(String txt_need, String txt_dik, String type, String start_time, String end_time, String txt_quan, String txt_jifen, String txt_price_cut) {
        showPrograssDialog(instance, getString(R.string.loading));
        HashMap<String, String> map = new HashMap<>();
        map.put("discount", txt_need);
        map.put("type", type);
        map.put("start", start_time);
        map.put("end", end_time);
        // The id is sent only when editing, together with the "editact" endpoint.
        if (!TextUtils.isEmpty(act_id))
            map.put("id", act_id);

        if (sel_1 == 1) {
            map.put("price", txt_dik);
        } else if (sel_1 == 2) {
            map.put("present", txt_quan);
        } else if (sel_1 == 3) {
            map.put("point", txt_jifen);
        } else {
            // The sign separates a price cut from mode 1 on the same "price" key: "5" is sent as
            // "-5", and "-5" is sent unchanged.
            String p;
            if (!txt_price_cut.startsWith("-"))
                p= "-" + txt_price_cut;
            else p=txt_price_cut;
            map.put("price", p);
        }

        Http_Request.post_Data("trader", http_code, map, new Http_Request.Callback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                dismissProgressDialog();
                toast("网络请求失败，请稍后重试");
            }

            @Override
            public void onResponse(String res) {
                try {
                    JSONObject jsonObject = new JSONObject(res);
                    toast(jsonObject.getString("msg"));
                    if (jsonObject.getInt("code") == 200) {
                        // After 600 ms, result code 2 tells the list screen, which used request
                        // code 1, to reload before this screen closes.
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
                // Runs straight away, before the delayed finish, and also after a JSON error.
                dismissProgressDialog();
            }
        });
    }

    /**
     * 选择使用范围
     */
    private void showDialog(List<String> card_shangj) {
        // A local copy that the listener reads; it hides the field of the same name.
        List<String> strList = new ArrayList<>();
        strList.addAll(card_shangj);
        OptionsPickerView pvOptions = new OptionsPickerBuilder(instance, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int option3, View v) {
                // options1 is the index of the chosen row in the copy.
                typr_sel = strList.get(options1);
                tx_type_sel.setText(typr_sel);
            }
        }).setTitleText(getString(R.string.sel_meua)).setTitleBgColor(Color.WHITE).setDividerColor(Color.BLACK).setTextColorCenter(Color.BLACK).setContentTextSize(20).setSubCalSize(16).setTitleSize(16).setOutSideCancelable(false).build();
        pvOptions.setPicker(strList);//一级选择器
        pvOptions.show();
    }

    /***
     * 开始时间选择
     */
    public void startTimeSel() {
        timeSelectorlector = new TimeSelector(instance, new TimeSelector.ResultHandler() {
            @Override
            public void handle(String time) {
                // The label shows only the text before the first space, while startTiem keeps the
                // full string for the end picker. The end label is cleared so the end must be
                // picked again after the new start.
                if (!TextUtils.isEmpty(time) && time.contains(" ")) {
                    tx_start_time.setText(time.split(" ")[0]);
                    startTiem = time;
                    tx_end_time.setText("");
                }


            }
        }, DateUtil.get_new_StartTime(), DateUtil.getEndTime());
        // Only year, month and day can be picked, although the result string still contains a
        // space-separated time part.
        timeSelectorlector.setMode(TimeSelector.MODE.YMD);//只显示 年月日
        timeSelectorlector.show();
    }

    /**
     * 结束时间选择
     */

    public void endTimeSel() {
        timeSelectorlector = new TimeSelector(instance, new TimeSelector.ResultHandler() {
            @Override
            public void handle(String time) {
                if (!TextUtils.isEmpty(time) && time.contains(" ")) {
                    tx_end_time.setText(time.split(" ")[0]);
                }
            }
        }, startTiem, DateUtil.getEndTime());
        timeSelectorlector.setMode(TimeSelector.MODE.YMD);//只显示 年月日
        timeSelectorlector.show();
    }

}
