/*
 * Shows a filterable, paged list of records fetched from the call/comorder endpoint. The phone
 * field and the two date labels are copied into fields only when search is tapped, and each search
 * restarts at page 1. Scrolling to the end through LoadListView advances the page and appends
 * rows. The start date must be picked before the end picker opens, because the chosen start time
 * becomes the end picker's lower bound.
 */
package com.zennoria.yzjapplication.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.adapter.Comor_DetailAdapter;
import com.zennoria.yzjapplication.base.BaseActivity;
import com.zennoria.yzjapplication.bean.Comor_Log;
import com.zennoria.yzjapplication.bean.Configure;
import com.zennoria.yzjapplication.bean.UserConfig;
import com.zennoria.yzjapplication.custom.LoadListView;
import com.zennoria.yzjapplication.net_http.Api;
import com.zennoria.yzjapplication.tools.DateUtil;
import com.zennoria.yzjapplication.tools.Des3;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

import org.feezu.liuli.timeselector.TimeSelector;
import org.json.JSONObject;

public class Finance_DetailActivity extends BaseActivity implements LoadListView.ILoadListener {

    private LoadListView load_listview;
    private TextView tx_data_start, tx_data_end;
    private EditText edit_phone;

    /**
     * One field is shared by both pickers, so it always holds whichever picker was opened last.
     */
    private TimeSelector timeSelectorlector;

    private Comor_DetailAdapter adapter;

    /**
     * One-based page number sent with each request; getData replaces the list when it is 1 and
     * appends otherwise.
     */
    private int page = 1;
    private int pageSize = 20;

    private UserConfig userConfig;
    private Finance_DetailActivity instance;

    /**
     * The first three hold the filters captured on search. startTiem holds the full start
     * selection, date and time, and gates the end picker.
     */
    private String phone_num, data_start, data_end, startTiem;

    @Override
    protected int getLayoutId() {
        instance = this;
        userConfig = UserConfig.instance();

        return R.layout.finance_detail_lay;
    }

    @Override
    protected void initView() {
        ImageView img_back = (ImageView) find_ViewById(R.id.img_back);
        img_back.setOnClickListener(this);

        load_listview = (LoadListView) find_ViewById(R.id.load_listview);
        load_listview.setInterface(this);

        tx_data_start = (TextView) find_ViewById(R.id.tx_data_start);
        tx_data_end = (TextView) find_ViewById(R.id.tx_data_end);
        tx_data_start.setOnClickListener(this);
        tx_data_end.setOnClickListener(this);

        edit_phone = (EditText) find_ViewById(R.id.edit_phone);

        TextView tx_search = (TextView) find_ViewById(R.id.tx_search);
        tx_search.setOnClickListener(this);

        adapter = new Comor_DetailAdapter(instance);
        load_listview.setAdapter(adapter);
        // The first load runs with page 1 and no filters, since the filter fields are still null.
        getData();
    }

    private void getData() {
        showPrograssDialog(instance, getString(R.string.loading));
        HashMap<String, String> map = new HashMap<>();
        map.put("page", String.valueOf(page));
        map.put("pageSize", String.valueOf(pageSize));
        // The signature is built from the route's two segments plus the shared key, so it must
        // change with the URL below.
        map.put("sign", Des3.encode("call,comorder," + Configure.sign_key));
        map.put("exchange_gold", "true");
        map.put("mobile_globle_model", "android");
        // Each filter is sent only when it is non-empty, so a cleared field widens the search.
        if (!TextUtils.isEmpty(phone_num))
            map.put("phone", phone_num);
        if (!TextUtils.isEmpty(data_start))
            map.put("start_time", data_start);
        if (!TextUtils.isEmpty(data_end))
            map.put("end_time", data_end);

        OkHttpUtils.post().url(Api.BIZ + "call/comorder")
                .params(map)
                .addHeader("Authorization", "Bearer " + userConfig.token)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Undoes the increment from onLoad so that the next scroll asks for the
                        // same page again; page 1 is never lowered.
                        if (page > 1) page--;
                        dismissProgressDialog();
                        load_listview.loadComplete();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            if (jsonObject.getInt("code") == 200) {
                                Comor_Log log = mGson.fromJson(response, Comor_Log.class);
                                List<Comor_Log.DataBean> dataBeanList = log.getData();
                                // An empty or null later page leaves the adapter untouched, so paging
                                // past the last page keeps the rows already shown; an empty page 1
                                // clears the list.
                                if (dataBeanList != null && dataBeanList.size() > 0) {
                                    if (page == 1) adapter.setData(dataBeanList);
                                    else adapter.addData(dataBeanList);
                                    adapter.notifyDataSetChanged();
                                } else if (page == 1) {
                                    adapter.setData(new ArrayList<Comor_Log.DataBean>());
                                    adapter.notifyDataSetChanged();
                                }
                            } else {
                                // A non-200 code only shows the server message, and the list is
                                // left as it was.
                                toast(jsonObject.getString("msg"));
                            }
                        } catch (Exception ignored) {
                        }

                        // This runs after the try block, so the dialog and the footer are reset
                        // even when parsing throws.
                        dismissProgressDialog();
                        load_listview.loadComplete();
                    }
                });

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
            case R.id.tx_data_start:
                startTimeSel();
                break;

            case R.id.tx_data_end:
                // startTiem is set only by the start picker, so the end picker stays locked until
                // a start date has been chosen.
                if (TextUtils.isEmpty(startTiem)) {
                    toast(getString(R.string.sel_time));
                    return;
                }
                endTimeSel();
                break;

            case R.id.img_back:
                finish();
                break;

            case R.id.tx_search:
                // The dates are read from the labels, not from the pickers, so a search sends
                // whatever the labels show at that moment.
                phone_num = edit_phone.getText().toString().trim();
                data_start = tx_data_start.getText().toString().trim();
                data_end = tx_data_end.getText().toString().trim();
                // Resetting to 1 makes the response replace the old rows instead of being
                // appended.
                page = 1;
                getData();
                break;
        }
    }

    public void startTimeSel() {
        timeSelectorlector = new TimeSelector(this, new TimeSelector.ResultHandler() {
            @Override
            public void handle(String time) {
                if (TextUtils.isEmpty(time)) return;
                // A result without a space is ignored. For a value such as "2020-01-05 00:00", the
                // label shows "2020-01-05" and startTiem keeps the whole string.
                if (time.contains(" ")) {
                    tx_data_start.setText(time.split(" ")[0]);
                    startTiem = time;
                }
            }
        }, DateUtil.getStartTime(), DateUtil.endMonthTime());
        timeSelectorlector.setMode(TimeSelector.MODE.YMD);
        timeSelectorlector.show();
    }

    public void endTimeSel() {
        // The lower bound is startTiem, so no end date before the chosen start can be picked.
        timeSelectorlector = new TimeSelector(this, new TimeSelector.ResultHandler() {
            @Override
            public void handle(String time) {
                if (TextUtils.isEmpty(time)) return;
                if (time.contains(" "))
                    tx_data_end.setText(time.split(" ")[0]);
            }
        }, startTiem, DateUtil.endMonthTime());
        timeSelectorlector.setMode(TimeSelector.MODE.YMD);
        timeSelectorlector.show();
    }

    /**
     * Advances the page before fetching; the page number is rolled back if that request fails.
     */
    @Override
    public void onLoad() {
        page++;
        getData();
    }
}
