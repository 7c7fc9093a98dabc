/*
 * Shows a paged list of users from the "agent"/"tradeuser" endpoint, filtered by phone, a date
 * range and, in the isDL mode, a merchant picked from a list. The search click reads the filter
 * fields into startData, endData, editStr and sel_sj_id, resets page to 1 and loads.
 * LoadListView's onLoad raises page and reloads with those same stored filters. Page 1 replaces
 * the adapter's rows and later pages append. When isDL is set, getAllSJList fills two parallel
 * lists, labels and ids, for the bottom picker dialog. initData(String) maps the chosen label back
 * to its id.
 */
package com.zennoria.yzjapplication.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.adapter.SJ_User_Adapter;
import com.zennoria.yzjapplication.base.BaseActivity;
import com.zennoria.yzjapplication.bean.Sj_User_Bean;
import com.zennoria.yzjapplication.bean.UserConfig;
import com.zennoria.yzjapplication.bean.UsersBean;
import com.zennoria.yzjapplication.custom.LoadListView;
import com.zennoria.yzjapplication.net_http.Http_Request;
import com.zennoria.yzjapplication.tools.DateUtil;
import com.zennoria.yzjapplication.tools.PickerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

import org.feezu.liuli.timeselector.TimeSelector;
import org.json.JSONException;
import org.json.JSONObject;

public class SJ_UserManager_Activity extends BaseActivity implements LoadListView.ILoadListener {

    private SJ_UserManager_Activity instance;
    private SJ_User_Adapter adapter;
    private LoadListView loadView;
    /**
     * Next page to request, starting at 1. Search resets it, onLoad raises it and a failed request
     * lowers it again.
     */
    private int page = 1;
    private int pageSize = 16;
    /**
     * Read from the "isDL" intent extra. It picks apuiser_type "2" rather than "3" and decides
     * whether the merchant picker is shown and filled.
     */
    private boolean isDL;
    /**
     * startData, endData and editStr hold the filters from the last search; onLoad reuses them
     * rather than the current field text.
     */
    private String startData = "";
    private String endData = "";
    private EditText edit;
    private String editStr = "";
    private TextView tx_start_time;
    private TimeSelector timeSelectorlector;
    private TextView tx_end_time;
    /**
     * Full string from the start selector, including the part after the space. It gates the end
     * picker and is its lower bound.
     */
    private String startTiem;
    private TextView tx_cancle;
    private TextView tx_ok;
    private Dialog dialog;
    private TextView tx_all_sj;
    /**
     * Picker labels and merchant ids kept index-aligned. Entry 0 is "全部" with id "", which getData
     * skips, so no trader_id filter is sent.
     */
    private List<String> card_shangj = new ArrayList<>();
    private List<String> sjListID = new ArrayList<>();
    /**
     * Stays null until a search finds a matching label; initData leaves it unchanged when nothing
     * matches.
     */
    private String sel_sj_id;
    private UserConfig userConfig;

    @Override
    protected int getLayoutId() {
        instance = this;
        userConfig = UserConfig.instance();
        return R.layout.user_manager_lay;
    }

    @Override
    protected void initView() {
        isDL = getIntent().getBooleanExtra("isDL", false);
        ImageView img_back = (ImageView) findViewById(R.id.img_back);
        img_back.setOnClickListener(this);
        TextView tx_search = (TextView) findViewById(R.id.tx_search);
        tx_search.setOnClickListener(this);
        edit = (EditText) findViewById(R.id.edit);

        loadView = (LoadListView) findViewById(R.id.loadView);
        loadView.setInterface(this);
        adapter = new SJ_User_Adapter(instance, false);
        loadView.setAdapter(adapter);

        tx_start_time = (TextView) findViewById(R.id.tx_start_time);
        tx_start_time.setOnClickListener(this);
        tx_end_time = (TextView) findViewById(R.id.tx_end_time);
        tx_end_time.setOnClickListener(this);
        TextView tx_sel_type = (TextView) findViewById(R.id.tx_sel_type);
        tx_sel_type.setOnClickListener(this);
        tx_all_sj = (TextView) findViewById(R.id.tx_all_sj);
        tx_all_sj.setOnClickListener(this);
        LinearLayout lin_sel_sj = (LinearLayout) find_ViewById(R.id.lin_sel_sj);
        if (isDL) {
            lin_sel_sj.setVisibility(View.VISIBLE);
            getAllSJList();
        } else {
            lin_sel_sj.setVisibility(View.GONE);
        }

        // The first load sends only page, pagesize and apuiser_type, since every filter is empty
        // or null and getData drops empty values.
        getData(editStr, startData, endData, sel_sj_id);
    }

    private void getData(String phone, String startTiem, String endTime, String id) {

        // Shown for every request, including load-more pages.
        showPrograssDialog(instance, getString(R.string.loading));

        HashMap<String, String> map = new HashMap<>();
        map.put("page", String.valueOf(page));
        map.put("pagesize", String.valueOf(pageSize));

        if (isDL) {
            map.put("apuiser_type", "2");
        } else {
            map.put("apuiser_type", "3");
        }

        if (!TextUtils.isEmpty(phone)) {
            map.put("moblie", phone);
        }

        if (!TextUtils.isEmpty(startTiem)) {
            map.put("start_time", startTiem);
        }

        if (!TextUtils.isEmpty(endTime)) {
            map.put("end_time", endTime);
        }

        if (!TextUtils.isEmpty(id)) {
            map.put("trader_id", id);
        }
        Http_Request.post_Data("agent", "tradeuser", map, new Http_Request.Callback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                loadView.loadComplete();
                dismissProgressDialog();
                toast(getResources().getString(R.string.net_error));
                // Undoes the increment from onLoad so the next load asks for the same page again;
                // page 1 is never lowered.
                if (page > 1) {
                    page--;
                }
            }

            @Override
            public void onResponse(String res) {
                try {
                    JSONObject jsonObject = new JSONObject(res);
                    int code = jsonObject.getInt("code");
                    if (code == 200) {
                        loadView.loadComplete();
                        dismissProgressDialog();
                        Sj_User_Bean sj_user_bean = mGson.fromJson(res, Sj_User_Bean.class);
                        Sj_User_Bean.DataBeanX dataBeanX = sj_user_bean.getData();
                        if (dataBeanX != null) {
                            List<Sj_User_Bean.DataBeanX.DataBean> dataBeanList = dataBeanX.getData();
                            if (dataBeanList != null && dataBeanList.size() > 0) {
                                // A non-empty page 1 replaces the rows and later pages append. An
                                // empty page 1 clears the list, while an empty later page keeps
                                // what is shown.
                                if (page == 1) {
                                    adapter.setData(dataBeanList);
                                } else {
                                    adapter.addData(dataBeanList);
                                }
                                adapter.notifyDataSetChanged();
                            } else {
                                if (page == 1) {
                                    adapter.clean();
                                }
                            }
                        }
                    } else {
                        loadView.loadComplete();
                        dismissProgressDialog();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void getAllSJList() {
        HashMap<String, String> map = new HashMap<>();
        map.put("type", "trader");
        Http_Request.post_Data("agent", "traderall", map, new Http_Request.Callback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String res) {
                try {
                    JSONObject jsonObject = new JSONObject(res);
                    int code = jsonObject.getInt("code");
                    if (code == 200) {
                        UsersBean bean = mGson.fromJson(res, UsersBean.class);
                        List<UsersBean.DataBean> dataBeanList = bean.getData();
                        if (dataBeanList != null && dataBeanList.size() > 0) {
                            initAllSJ(dataBeanList);
                        }
                    } else {
                        // A non-200 reply shows the server's "msg"; any exception in parsing,
                        // including Gson, shows the network error text instead.
                        toast(jsonObject.getString("msg"));
                    }

                } catch (Exception e) {
                    toast(getResources().getString(R.string.net_error));
                }
            }
        });
    }

    private void initAllSJ(List<UsersBean.DataBean> data) {

        // Labels and ids are only appended, so the lists stay aligned. For ids "7" and "9" the ids
        // become ["", "7", "9"], and label i maps to id i.
        card_shangj.add("全部");
        sjListID.add("");
        for (UsersBean.DataBean bean : data) {
            sjListID.add(bean.getId());
            card_shangj.add("商家" + ":" + bean.getMobile() + "; " + "ID" + ":" + bean.getId());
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
            case R.id.tx_search:

                startData = tx_start_time.getText().toString().trim();
                endData = tx_end_time.getText().toString().trim();
                editStr = edit.getText().toString().trim();
                // This is the label last chosen in the picker, not an id. An empty text skips the
                // lookup and keeps the previous sel_sj_id.
                String sj_id = tx_all_sj.getText().toString().trim();
                if (!TextUtils.isEmpty(sj_id)) {
                    initData(sj_id);
                }
                hideSoftWorldInput(edit, true);

                // Page goes back to 1 before the request so the result replaces the list instead
                // of appending.
                page = 1;
                getData(editStr, startData, endData, sel_sj_id);

                break;
            case R.id.tx_start_time:
                startTimeSel();
                break;
            case R.id.tx_end_time:
                // The end picker needs startTiem as its lower bound, so it is refused until a
                // start date has been chosen.
                if (TextUtils.isEmpty(startTiem)) {
                    toast("请先选择开始时间");
                    return;
                }
                endTimeSel();
                break;
            case R.id.tx_all_sj:
                // The list stays empty until getAllSJList succeeds, and in the non-isDL mode,
                // where its row is hidden.
                if (card_shangj.size() > 0) {
                    showDialog(card_shangj);
                } else {
                    toast("暂无商家可查询");
                }

                break;
            case R.id.tx_cancle:
                if (dialog != null) {
                    dialog.dismiss();
                }
                break;
            // Only closes the dialog; the label was already written to tx_all_sj by the picker's
            // onSelect.
            case R.id.tx_ok:
                if (dialog != null) {
                    dialog.dismiss();
                }
                break;

        }
    }

    private void showDialog(List<String> list) {
        // The picker gets its own copy, so card_shangj is not handed to it directly.
        List<String> strList = new ArrayList();
        strList.addAll(list);
        RelativeLayout layout = (RelativeLayout) LayoutInflater.from(instance).inflate(R.layout.act_dialog_sel_num, null);
        dialog = new AlertDialog.Builder(instance).create();
        dialog.show();
        dialog.setCanceledOnTouchOutside(true);      //点击外部区域关闭
        dialog.getWindow().setContentView(layout);
        tx_cancle = layout.findViewById(R.id.tx_cancle);
        tx_ok = layout.findViewById(R.id.tx_ok);
        tx_cancle.setOnClickListener(this);
        tx_ok.setOnClickListener(this);
        PickerView pickerView = layout.findViewById(R.id.picker);
        pickerView.setData(strList);
        pickerView.setOnSelectListener(new PickerView.onSelectListener() {
            @Override
            public void onSelect(String text) {
                tx_all_sj.setText(text);
            }
        });
        // With at least one merchant, index 1 (the first merchant) is preselected rather than
        // "全部".
        if (strList.size() > 1) {
            pickerView.setSelected(1);
        } else {
            pickerView.setSelected(0);
        }

        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);                     //此处可以设置dialog显示的位置
        WindowManager.LayoutParams lp = dialogWindow.getAttributes(); //获取对话框当前的参数值
        // With bottom gravity this y value is an offset up from the bottom edge of the screen.
        lp.y = 40;                                                   //新位置Y坐标
        dialogWindow.setAttributes(lp);
        dialogWindow.setWindowAnimations(R.style.DataSheetAnimation);   //添加动画
    }

    /**
     * Linear match of the label text. indexOf returns the first equal entry, so duplicate labels
     * resolve to the first id.
     */
    private void initData(String sj_id) {

        for (String code : card_shangj) {
            if (sj_id.equals(code)) {
                int index = card_shangj.indexOf(code);
                sel_sj_id = sjListID.get(index);
            }
        }
    }

    public void startTimeSel() {

        timeSelectorlector = new TimeSelector(SJ_UserManager_Activity.this, new TimeSelector.ResultHandler() {

            @Override
            public void handle(String time) {

                if (!TextUtils.isEmpty(time)) {
                    // A result without a space is ignored. Only the date part before the space is
                    // displayed, and that displayed text is what the search sends.
                    if (time.contains(" ")) {
                        tx_start_time.setText(time.split(" ")[0]);
                        startTiem = time;
                    }
                }
            }
        }, DateUtil.getStartTime(), DateUtil.getEndTime());
        timeSelectorlector.setMode(TimeSelector.MODE.YMD);
        timeSelectorlector.show();
    }

    public void endTimeSel() {

        timeSelectorlector = new TimeSelector(SJ_UserManager_Activity.this, new TimeSelector.ResultHandler() {

            @Override
            public void handle(String time) {

                if (!TextUtils.isEmpty(time)) {
                    if (time.contains(" ")) {
                        // Unlike the start date, the full end string is not kept; the search reads
                        // only the displayed date.
                        tx_end_time.setText(time.split(" ")[0]);
                    }
                }
            }
        }, startTiem, DateUtil.getEndTime());
        timeSelectorlector.setMode(TimeSelector.MODE.YMD);
        timeSelectorlector.show();
    }

    @Override
    public void onLoad() {
        // The page number is raised before the request. A failed request rolls it back in
        // onError, so the next load asks for the same page again.
        page++;
        // Uses the filters stored by the last search, so unsent edits in the fields do not affect
        // later pages.
        getData(editStr, startData, endData, sel_sj_id);
    }
}
