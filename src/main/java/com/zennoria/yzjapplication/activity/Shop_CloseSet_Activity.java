/*
 * Lets a shop view and change its closing setting through a single endpoint. get_closestatus sends
 * type "1" to query, and the reply sets the switch image and fills the start and end times. Submit
 * switches type to "2" and calls the same method, which then sends closeStatus, plus the time
 * range only while the switch is on. A successful submit shows the reply and closes the screen
 * after 500 ms. The start and end rows open minute-precision pickers, and the end picker's lower
 * bound is the start time shown.
 */
package com.zennoria.yzjapplication.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.base.BaseActivity;
import com.zennoria.yzjapplication.net_http.Http_Request;
import com.zennoria.yzjapplication.tools.DateUtil;

import java.util.HashMap;

import okhttp3.Call;

import org.feezu.liuli.timeselector.TimeSelector;
import org.json.JSONException;
import org.json.JSONObject;

public class Shop_CloseSet_Activity extends BaseActivity {

    private Shop_CloseSet_Activity instance;
    private TextView time_star, time_end, post;
    private ImageView img_set;
    /**
     * True when closeStatus is "0". It is always mirrored in img_set's selected state.
     */
    private boolean isClose;
    /**
     * Selects the mode of get_closestatus: "1" queries, "2" submits. Only the submit button
     * changes it, to "2", and nothing sets it back. After that, every reply is handled as a submit
     * reply.
     */
    private String type = "1";
    private TimeSelector timeSelectorlector;
    /**
     * closeStart and closeEnd hold the range loaded from the server or read at submit. closeStatus
     * is the "0"/"1" text sent back. s_time is the lower bound for the end picker.
     */
    private String s_time, closeStart, closeEnd, closeStatus;

    @Override
    protected int getLayoutId() {
        instance = this;
        return R.layout.shop_close_set;
    }

    @Override
    protected void initView() {
        ImageView img_back = (ImageView) find_ViewById(R.id.img_back);
        img_back.setOnClickListener(this);
        RelativeLayout rel_star = (RelativeLayout) find_ViewById(R.id.rel_star);
        rel_star.setOnClickListener(this);
        RelativeLayout rel_end = (RelativeLayout) find_ViewById(R.id.rel_end);
        rel_end.setOnClickListener(this);
        time_star = (TextView) find_ViewById(R.id.time_star);
        time_end = (TextView) find_ViewById(R.id.time_end);
        post = (TextView) find_ViewById(R.id.post);
        post.setOnClickListener(this);
        img_set = (ImageView) find_ViewById(R.id.img_set);
        img_set.setOnClickListener(this);

        //查询
        get_closestatus();
    }

    private void get_closestatus() {
        HashMap<String, String> map = new HashMap<>();
        map.put("type", type);

        if (type.equals("2")) {//提交参数
            // Sends whatever closeStatus the query loaded or the last switch tap set.
            map.put("closeStatus", closeStatus);
            // The times go only while closing is on. Turning it off submits just type and
            // closeStatus.
            if (isClose) {
                map.put("closeStart", closeStart);
                map.put("closeEnd", closeEnd);
            }
        }

        Http_Request.post_Data("trader", "closestatus", map, new Http_Request.Callback() {
            @Override
            public void onResponse(String res) {
                try {
                    JSONObject jsonObject = new JSONObject(res);
                    if (jsonObject.getInt("code") == 200) {
                        // Both modes share this callback, so the branch follows the request's
                        // type. A query reply carries a data object, while a submit reply's data
                        // is read as message text.
                        if (!TextUtils.isEmpty(type) && type.equals("1")) {
                            JSONObject data = jsonObject.getJSONObject("data");
                            toast(jsonObject.getString("msg"));
                            if (data.has("closeStatus")) {
                                //营业状态
                                closeStatus = data.getString("closeStatus");
                                if (!TextUtils.isEmpty(closeStatus)) {
                                    // "0" turns the switch on and any other non-empty value turns
                                    // it off. An empty value leaves the switch as it was.
                                    if (closeStatus.equals("0")) {
                                        isClose = true;
                                        img_set.setSelected(isClose);
                                    } else {
                                        isClose = false;
                                        img_set.setSelected(isClose);
                                    }
                                }
                            }
                            if (data.has("closeStart")) {
                                //开始时间
                                String closeStart = data.getString("closeStart");
                                // org.json returns JSON null as the text "null". Both that and an
                                // empty string leave the field and the view unchanged.
                                if (!TextUtils.isEmpty(closeStart) && !closeStart.equals("null")) {
                                    // The local variable hides the field, so the qualified name is
                                    // needed to store the value in the field.
                                    Shop_CloseSet_Activity.this.closeStart = closeStart;
                                    time_star.setText(closeStart);
                                }
                            }
                            if (data.has("closeEnd")) {
                                //结束时间
                                String closeEnd = data.getString("closeEnd");
                                if (!TextUtils.isEmpty(closeEnd) && !closeEnd.equals("null")) {
                                    Shop_CloseSet_Activity.this.closeEnd = closeEnd;
                                    time_end.setText(closeEnd);
                                }
                            }
                        } else {
                            toast(jsonObject.getString("data"));
                            // The screen closes 500 ms after the toast. If mhandler is null, it
                            // stays open.
                            if (mhandler != null) {
                                mhandler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        finish();
                                    }
                                }, 500);
                            }
                        }
                    } else {
                        // A non-200 code shows msg in either mode, and the screen stays open.
                        toast(jsonObject.getString("msg"));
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

    @Override
    public void viewClick(View v) {
        switch (v.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.rel_star:
                //开始时间
                startTimeSel();
                break;
            case R.id.rel_end:
                //结束时间
                String close_time = time_star.getText().toString();
                // The end picker is only opened once a start time shows. Its lower bound is
                // s_time, taken from the start time shown, whether picked or loaded from the
                // server.
                if (TextUtils.isEmpty(close_time)) {
                    toast(getString(R.string.sel_time_close));
                    return;
                }
                s_time = close_time;
                endTimeSel();
                break;
            case R.id.img_set:
                // Tapping only changes local state and the image. Nothing reaches the server until
                // submit.
                if (isClose) {
                    img_set.setSelected(false);
                    closeStatus = "1";
                } else {
                    closeStatus = "0";
                    img_set.setSelected(true);
                }
                isClose = !isClose;
                break;
            case R.id.post:
                //进行提交
                type = "2";
                if (isClose) {
                    // The times are read back from the views, so a range loaded by the query can
                    // be submitted unchanged. An empty start or end stops the submit with a toast.
                    closeStart = time_star.getText().toString();
                    closeEnd = time_end.getText().toString();
                    if (TextUtils.isEmpty(closeStart)) {
                        toast("请选择开始时间");
                        return;
                    }
                    if (TextUtils.isEmpty(closeEnd)) {
                        toast("请选择结束时间");
                        return;
                    }

                    get_closestatus();
                } else {
                    get_closestatus();
                }
                break;
        }
    }

    /**
     * The picker is bounded by the values DateUtil returns, and the mode lets the user pick year
     * to minute. A non-empty pick becomes both s_time and the shown start time.
     */
    public void startTimeSel() {
        timeSelectorlector = new TimeSelector(this, new TimeSelector.ResultHandler() {
            @Override
            public void handle(String time) {
                //time即为选择的日期
                if (!TextUtils.isEmpty(time)) {
                    s_time = time;
                    time_star.setText(time);
                }
            }
        }, DateUtil.get_close_StartTime(), DateUtil.getEndTime());
        timeSelectorlector.setMode(TimeSelector.MODE.YMDHM);
        timeSelectorlector.show();
    }

    /**
     * The lower bound is s_time, which the end-row click has just copied from the shown start
     * time. The picked end is only displayed here and is read into closeEnd at submit.
     */
    public void endTimeSel() {
        timeSelectorlector = new TimeSelector(this, new TimeSelector.ResultHandler() {
            @Override
            public void handle(String time) {
                //time即为选择的日期
                if (!TextUtils.isEmpty(time)) {
                    time_end.setText(time);
                }
            }
        }, s_time, DateUtil.getEndTime());
        timeSelectorlector.setMode(TimeSelector.MODE.YMDHM);
        timeSelectorlector.show();
    }
}
