/*
 * Shows a paged, filterable list of users fetched from "agent/tradeuser" and lets the user flip
 * each row's up_agent flag. On start it fills two parallel lists, picker labels and their IDs,
 * from "agent/traderall", and loads page 1. Search reads the dates, the phone text and the picker
 * label, maps the label back to an ID with initData, resets page to 1 and reloads. Scrolling to
 * the end raises page and appends rows. The adapter's set_state callback stores the tapped row's
 * up and id, and dialog_Click then posts the opposite flag and reloads page 1.
 */
package com.zennoria.yzjapplication.activity;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.adapter.SJ_User_Adapter;
import com.zennoria.yzjapplication.base.BaseActivity;
import com.zennoria.yzjapplication.bean.Sj_User_Bean;
import com.zennoria.yzjapplication.bean.UserConfig;
import com.zennoria.yzjapplication.bean.UsersBean;
import com.zennoria.yzjapplication.custom.LoadListView;
import com.zennoria.yzjapplication.net_http.Http_Request;
import com.zennoria.yzjapplication.tools.DateUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

import org.feezu.liuli.timeselector.TimeSelector;
import org.json.JSONException;
import org.json.JSONObject;

/*
 *
 *代理商下的商家
 * */
public class SJ_UserManager_DL_Activity extends BaseActivity implements LoadListView.ILoadListener, SJ_User_Adapter.DL_Set_Callback {
    private SJ_UserManager_DL_Activity instance;
    private EditText edit;
    private LoadListView loadView;
    private SJ_User_Adapter adapter;
    private TimeSelector timeSelectorlector;
    private TextView tx_start_time, tx_end_time, tx_ok, tx_cancle, tx_all_sj;
    /**
     * card_shangj and sjListID are kept parallel: the label at index i belongs to the ID at index
     * i, and index 0 is "全部" with an empty ID.
     */
    private java.util.List<String> card_shangj = new ArrayList<>();
    private java.util.List<String> sjListID = new ArrayList<>();
    /**
     * Page numbers start at 1. onLoad raises page before requesting, and a failed request lowers
     * it again so the same page is asked for next time.
     */
    private int page = 1;
    private int pageSize = 30;
    private boolean isDL;
    /**
     * These hold the filters of the last search, so onLoad and the reload after set_Data page
     * through the same filtered results; sel_sj_id stays null until a picker label is matched.
     */
    private String startData = "", endData = "", editStr = "", sel_sj_id;
    private List<Sj_User_Bean.DataBeanX.DataBean> dataBeans = new ArrayList<>();
    /**
     * up and id carry the row picked in set_state over to dialog_Click. startTiem keeps the full
     * string from the start picker and is also the lower bound of the end picker.
     */
    private String up, id, startTiem;
    private UserConfig userConfig;

    @Override
    protected int getLayoutId() {
        instance = this;
        userConfig = UserConfig.instance();
        return R.layout.user_manager_dl_lay;
    }

    @Override
    protected void initView() {
        // isDL only selects the apuiser_type sent by getData: "2" when true, "3" otherwise.
        isDL = getIntent().getBooleanExtra("isDL", false);
        ImageView img_back = (ImageView) findViewById(R.id.img_back);
        img_back.setOnClickListener(this);

        TextView tx_search = (TextView) findViewById(R.id.tx_search);
        tx_search.setOnClickListener(this);

        //Edit
        edit = (EditText) findViewById(R.id.edit);

        //loadView
        loadView = (LoadListView) findViewById(R.id.loadView);
        loadView.setInterface(this);
        adapter = new SJ_User_Adapter(instance, true);
        adapter.setCallback(this);
        loadView.setAdapter(adapter);

        //开始时间
        tx_start_time = (TextView) findViewById(R.id.tx_start_time);
        tx_start_time.setOnClickListener(this);

        //结束时间
        tx_end_time = (TextView) findViewById(R.id.tx_end_time);
        tx_end_time.setOnClickListener(this);

        TextView tx_sel_type = (TextView) findViewById(R.id.tx_sel_type);
        tx_sel_type.setOnClickListener(this);

        tx_all_sj = (TextView) findViewById(R.id.tx_all_sj);
        tx_all_sj.setOnClickListener(this);

        LinearLayout lin_sel_sj = (LinearLayout) find_ViewById(R.id.lin_sel_sj);
        lin_sel_sj.setVisibility(View.VISIBLE);
        // Both requests are asynchronous, so the picker list can still be empty when tapped;
        // viewClick checks its size for that case.
        getAllSJList();
        getData(editStr, startData, endData, sel_sj_id);
    }

    /**
     * Empty filter arguments are left out of the request rather than sent blank. For example, page
     * 2 with no filters and isDL false sends only page=2, pagesize=30, apuiser_type=3.
     */
    private void getData(String phone, String startTiem, String endTime, String id) {
        showPrograssDialog(instance, getString(R.string.loading));
        HashMap<String, String> map = new HashMap<>();
        map.put("page", String.valueOf(page));
        map.put("pagesize", String.valueOf(pageSize));
        map.put("apuiser_type", isDL ? "2" : "3");
        if (!TextUtils.isEmpty(phone))
            map.put("moblie", phone);
        if (!TextUtils.isEmpty(startTiem))
            map.put("start_time", startTiem);
        if (!TextUtils.isEmpty(endTime))
            map.put("end_time", endTime);
        if (!TextUtils.isEmpty(id))
            map.put("trader_id", id);

        Http_Request.post_Data("agent", "tradeuser", map, new Http_Request.Callback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                loadView.loadComplete();
                dismissProgressDialog();
                // Stepping back keeps page at the last loaded page, so the next scroll retries the
                // one that failed.
                if (page > 1)
                    page--;
            }

            @Override
            public void onResponse(String res) {
                try {
                    JSONObject jsonObject = new JSONObject(res);
                    if (jsonObject.getInt("code") == 200) {
                        loadView.loadComplete();
                        dismissProgressDialog();
                        Sj_User_Bean sj_user_bean = mGson.fromJson(res, Sj_User_Bean.class);
                        Sj_User_Bean.DataBeanX dataBeanX = sj_user_bean.getData();

                        if (dataBeanX != null) {
                            List<Sj_User_Bean.DataBeanX.DataBean> dataBeanList = dataBeanX.getData();
                            if (dataBeanList != null && dataBeanList.size() > 0) {
                                // Page 1 replaces dataBeans with the returned list and gives it to
                                // the adapter. Later pages addAll into dataBeans, and set_state
                                // indexes the same list by row position.
                                if (page == 1) {
                                    dataBeans = dataBeanList;
                                    adapter.setData(dataBeans);
                                } else {
                                    dataBeans.addAll(dataBeanList);
                                }

                                adapter.notifyDataSetChanged();
                            } else {
                                // An empty first page clears the adapter. An empty later page
                                // leaves the shown rows as they are, while page stays raised.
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

    /**
     * Fetches every ID and mobile for the picker. A failed request leaves both lists empty, and
     * tx_all_sj then reports that nothing can be queried.
     */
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
                    if (jsonObject.getInt("code") == 200) {
                        UsersBean bean = mGson.fromJson(res, UsersBean.class);
                        java.util.List<UsersBean.DataBean> dataBeanList = bean.getData();
                        if (dataBeanList != null && dataBeanList.size() > 0) {
                            initAllSJ(dataBeanList);
                        }
                    } else {
                        toast(jsonObject.getString("msg"));
                    }
                } catch (Exception e) {
                    toast(getResources().getString(R.string.net_error));
                }
            }
        });
    }

    /**
     * Each entry appends one label and one ID, after a leading "全部" with an empty ID. For example,
     * IDs 5 and 8 give sjListID ["", "5", "8"]. Nothing is cleared first, so a second call would
     * append again.
     */
    private void initAllSJ(java.util.List<UsersBean.DataBean> data) {
        card_shangj.add("全部");
        sjListID.add("");
        for (UsersBean.DataBean bean : data) {
            sjListID.add(bean.getId());
            card_shangj.add("商家:" + bean.getMobile() + "; ID:" + bean.getId());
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

            case R.id.tx_all_sj:
                if (card_shangj.size() > 0) {
                    showDialog(card_shangj);
                } else {
                    toast("暂无商家可查询");
                }
                break;

            case R.id.tx_start_time:
                startTimeSel();
                break;

            case R.id.tx_end_time:
                // The end picker uses startTiem as its earliest selectable time, so a start time
                // must be picked first.
                if (TextUtils.isEmpty(startTiem)) {
                    toast("请先选择开始时间");
                    return;
                }
                endTimeSel();
                break;

            case R.id.tx_search:
                startData = tx_start_time.getText().toString().trim();
                endData = tx_end_time.getText().toString().trim();
                editStr = edit.getText().toString().trim();

                // The view holds the picked label, not the ID; initData turns it back into
                // sel_sj_id. Choosing "全部" yields an empty ID, which getData then omits.
                String sj_id = tx_all_sj.getText().toString().trim();
                if (!TextUtils.isEmpty(sj_id)) {
                    initData(sj_id);
                }
                hideSoftWorldInput(edit, true);
                // Resetting to page 1 makes the response replace the list instead of appending to
                // it.
                page = 1;
                getData(editStr, startData, endData, sel_sj_id);
                break;
        }
    }

    private void showDialog(java.util.List<String> list) {
        // The listener indexes this copy with options1, the picked row's position.
        final java.util.List<String> strList = new ArrayList<>();
        strList.addAll(list);

        OptionsPickerView pvOptions = new OptionsPickerBuilder(instance, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                String text = strList.get(options1);
                tx_all_sj.setText(text);
            }
        }).setTitleText(getString(R.string.sel_meua))
                .setTitleBgColor(Color.WHITE)//标题背景颜色
                .setDividerColor(Color.BLACK)
                .setTextColorCenter(Color.BLACK)//设置选中项文字颜色
                .setContentTextSize(20)
                .setSubCalSize(16)
                .setTitleSize(16)//标题文字大小
                .setOutSideCancelable(false)//点击屏幕，点在控件外部范围时，是否取消显示
                .build();

        pvOptions.setPicker(strList);
        pvOptions.show();
    }

    /**
     * Compares the label against every entry. indexOf returns the first equal label, so duplicate
     * labels resolve to the first ID. If nothing matches, sel_sj_id keeps its earlier value.
     */
    private void initData(String sj_id) {
        for (String code : card_shangj) {
            if (sj_id.equals(code)) {
                int index = card_shangj.indexOf(code);
                sel_sj_id = sjListID.get(index);
            }
        }
    }

    //选择开始时间
    public void startTimeSel() {
        timeSelectorlector = new TimeSelector(this, new TimeSelector.ResultHandler() {
            @Override
            public void handle(String time) {
                if (!TextUtils.isEmpty(time)) {
                    if (time.contains(" ")) {
                        // Only the part before the first space is shown and later sent as
                        // start_time; startTiem keeps the whole string for the end picker.
                        tx_start_time.setText(time.split(" ")[0]);
                        startTiem = time;
                    }
                }
            }
        }, DateUtil.getStartTime(), DateUtil.getEndTime());
        timeSelectorlector.setMode(TimeSelector.MODE.YMD);
        timeSelectorlector.show();
    }

    //选择结束时间
    public void endTimeSel() {
        timeSelectorlector = new TimeSelector(this, new TimeSelector.ResultHandler() {
            @Override
            public void handle(String time) {
                if (!TextUtils.isEmpty(time)) {
                    // A result without a space is ignored. The search action reads the end date
                    // from this view.
                    if (time.contains(" "))
                        tx_end_time.setText(time.split(" ")[0]);
                }
            }
        }, startTiem, DateUtil.getEndTime());
        timeSelectorlector.setMode(TimeSelector.MODE.YMD);
        timeSelectorlector.show();
    }

    @Override
    public void onLoad() {
        // Uses the stored filters, not the current inputs, so text edited after the last search
        // does not affect paging.
        page++;
        getData(editStr, startData, endData, sel_sj_id);
    }

    @Override
    public void set_state(int pos) {
        // pos is assumed to be a valid row of dataBeans; only an empty list is guarded.
        if (dataBeans.size() > 0) {
            Sj_User_Bean.DataBeanX.DataBean dataBean = dataBeans.get(pos);
            if (dataBean != null) {
                up = dataBean.getUp_agent();
                id = dataBean.getId();
                if (!TextUtils.isEmpty(up)) {
                    // An up of "0" prompts to allow the upgrade, and any other value prompts to
                    // close it. An empty up shows no dialog, and dialog_Click then does nothing.
                    if (up.equals("0")) {
                        showMyDialog(instance, "是否允许商家升级" + userConfig.level_name_dl_first + "？");
                    } else {
                        showMyDialog(instance, "是否关闭商家升级" + userConfig.level_name_dl_first + "？");
                    }
                }
            }
        }
    }

    @Override
    public void dialog_Click() {
        // Flips the stored flag: "0" sends "1", and any other value sends "0".
        if (!TextUtils.isEmpty(up)) {
            if (up.equals("0")) {
                set_Data("1");
            } else {
                set_Data("0");
            }
        }
    }

    /**
     * Empty id or code is left out of the request map.
     */
    private void set_Data(String code) {
        showPrograssDialog(instance, getString(R.string.loading));
        HashMap<String, String> map = new HashMap<>();

        if (!TextUtils.isEmpty(id))
            map.put("id", id);
        if (!TextUtils.isEmpty(code))
            map.put("up_agent", code);

        Http_Request.post_Data("extra", "setupagent", map, new Http_Request.Callback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                dismissProgressDialog();
                toast(getResources().getString(R.string.net_error));
            }

            @Override
            public void onResponse(String res) {
                try {
                    JSONObject jsonObject = new JSONObject(res);
                    // On 200 the "data" field is shown as the message and page 1 is reloaded with
                    // the stored filters; 401 triggers logout_base.
                    if (jsonObject.getInt("code") == 200) {
                        toast(jsonObject.getString("data"));
                        page = 1;
                        getData(editStr, startData, endData, sel_sj_id);
                    } else if (jsonObject.getInt("code") == 401) {
                        logout_base();
                    } else {
                        toast(jsonObject.getString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Placed after the try block, so the dialog is dismissed for every code and also
                // after a JSON parse failure.
                dismissProgressDialog();
            }
        });
    }
}
