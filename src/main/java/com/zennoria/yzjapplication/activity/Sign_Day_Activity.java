/*
 * Drives a daily sign-in screen. It loads a month of sign-in entries, the streak count, reward
 * texts and two task lists from "signin/show", and lets the user sign in for today or finish a
 * task. getLayoutId registers the activity through TaskCallBbakUtil as the TaskCallBack, so
 * go_finish and post_finish receive task actions. initData starts the sign-in load and an account
 * lookup independently; the lookup chains into getAppId once an invite code arrives. Signing in
 * and finishing a task both call getAllData again when the server answers with code 200.
 */
package com.zennoria.yzjapplication.activity;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.adapter.New_WorkAdapter;
import com.zennoria.yzjapplication.adapter.SignAdapter;
import com.zennoria.yzjapplication.adapter.WorkAdapter;
import com.zennoria.yzjapplication.base.BaseActivity;
import com.zennoria.yzjapplication.bean.Configure;
import com.zennoria.yzjapplication.bean.My_Bean;
import com.zennoria.yzjapplication.bean.SignDataBean;
import com.zennoria.yzjapplication.bean.UserConfig;
import com.zennoria.yzjapplication.custom.Mdialog_sign;
import com.zennoria.yzjapplication.custom.MyGridview;
import com.zennoria.yzjapplication.custom.MyList;
import com.zennoria.yzjapplication.interface_callback.TaskCallBack;
import com.zennoria.yzjapplication.interface_callback.TaskCallBbakUtil;
import com.zennoria.yzjapplication.net_http.Api;
import com.zennoria.yzjapplication.net_http.Http_Request;
import com.zennoria.yzjapplication.tools.Des3;
import com.zennoria.yzjapplication.tools.Util;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class Sign_Day_Activity extends BaseActivity implements TaskCallBack {
    /**
     * Kept so the anonymous HTTP callbacks and the other methods can pass the activity as a
     * Context to adapters, dialogs and Util.getUrl.
     */
    private Sign_Day_Activity instance;
    /**
     * tx_day_num1, tx_day_num2 and tx_day_num3 show the hundreds, tens and units digits of the
     * streak, which initDay fills in.
     */
    private TextView tx_go_sign, tx_gold, tx_day_num1, tx_day_num2, tx_day_num3, tx_allday, tx_gold_num;
    private MyGridview sign_gridview;
    private SignAdapter adapter;
    /**
     * sign_listview lists the day tasks through WorkAdapter, and sign_new_listview lists the other
     * tasks through New_WorkAdapter.
     */
    private MyList sign_listview, sign_new_listview;
    private WorkAdapter workAdapter;
    private New_WorkAdapter new_workAdapter;
    /**
     * Shared UserConfig singleton; getMsg and getAppId write invite, app id and share data into it
     * for use elsewhere.
     */
    private UserConfig userConfig;

    @Override
    protected int getLayoutId() {
        // Besides returning the layout, this method is the earliest setup hook: initView builds
        // its adapters from instance, so instance must be assigned here.
        setBar_color(R.color.red_new);
        instance = this;
        userConfig = UserConfig.instance();

        // Registers this activity so task actions are routed to go_finish and post_finish below.
        TaskCallBbakUtil.setCallBack(this);

        return R.layout.sign_lay;
    }

    @Override
    protected void initView() {
        ImageView img_back = (ImageView) find_ViewById(R.id.img_back);
        img_back.setOnClickListener(this);
        tx_go_sign = (TextView) find_ViewById(R.id.tx_go_sign);
        tx_go_sign.setOnClickListener(this);
        tx_day_num1 = (TextView) find_ViewById(R.id.tx_day_num1);
        tx_day_num2 = (TextView) find_ViewById(R.id.tx_day_num2);
        tx_day_num3 = (TextView) find_ViewById(R.id.tx_day_num3);
        tx_allday = (TextView) find_ViewById(R.id.tx_allday);
        tx_gold_num = (TextView) find_ViewById(R.id.tx_gold_num);
        tx_gold = (TextView) find_ViewById(R.id.tx_gold);
        TextView tx_sign_msg = (TextView) find_ViewById(R.id.tx_sign_msg);
        tx_sign_msg.setOnClickListener(this);

        sign_gridview = (MyGridview) find_ViewById(R.id.sign_gridview);
        // The grid and both lists get their adapters empty; getAllData fills them later through
        // addData.
        adapter = new SignAdapter(instance);
        sign_gridview.setAdapter(adapter);
        sign_gridview.setFocusable(false);

        sign_listview = (MyList) find_ViewById(R.id.sign_listview);
        workAdapter = new WorkAdapter(instance);
        sign_listview.setAdapter(workAdapter);
        sign_listview.setFocusable(false);

        sign_new_listview = (MyList) find_ViewById(R.id.sign_new_listview);
        new_workAdapter = new New_WorkAdapter(instance);
        sign_new_listview.setAdapter(new_workAdapter);
        sign_new_listview.setFocusable(false);
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void initData() {
        // Only getAllData shows the progress dialog; getMsg runs without one and fails silently.
        getAllData();
        getMsg();
    }

    private void getMsg() {
        // Fetches "account/my". Only a 200 code with a non-empty invite code stores that code as
        // both encode_uid and invite_code and goes on to getAppId. Any parse error is swallowed,
        // which leaves userConfig unchanged.
        Http_Request.get_Data("account", "my", new Http_Request.Callback() {
            @Override
            public void onError(Call call, Exception e, int id) {
            }

            @Override
            public void onResponse(String res) {
                try {
                    My_Bean my_bean = mGson.fromJson(res, My_Bean.class);
                    if (my_bean.getCode() == 200) {
                        My_Bean.DataBean dataBean = my_bean.getData();
                        if (dataBean != null && !TextUtils.isEmpty(dataBean.getInviteCode())) {
                            userConfig.encode_uid = dataBean.getInviteCode();
                            userConfig.invite_code = dataBean.getInviteCode();
                            if (!TextUtils.isEmpty(userConfig.invite_code)) {
                                getAppId();
                            }
                        }
                    }
                } catch (Exception e) {
                }
            }
        });
    }

    private void getAppId() {
        // Posts to user/appinfo with a Des3-encoded sign of "user,appinfo," plus
        // Configure.sign_key, the invite code, the user id and a bearer token. It depends on
        // getMsg having set invite_code first.
        OkHttpUtils.post().url(Api.BIZ + "user/appinfo")
                .addParams("sign", Des3.encode("user,appinfo," + Configure.sign_key))
                .addParams("invite", userConfig.invite_code)
                .addParams("exchange_gold", "true")
                .addParams("mobile_globle_model", "android")
                .addParams("is_free_display", "1")
                .addParams("user_id", userConfig.uid)
                .addHeader("Authorization", "Bearer " + userConfig.token)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.getInt("code") == 200) {
                        JSONObject data = jsonObject.getJSONObject("data");
                        // app_id is overwritten only with a non-empty value, while share_text is
                        // stored whenever the key exists, even if it is empty.
                        if (data.has("app_id")) {
                            String appId = data.getString("app_id");
                            if (!TextUtils.isEmpty(appId)) userConfig.app_id = appId;
                        }

                        if (data.has("share_text")) {
                            userConfig.share_text = data.getString("share_text");
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void getAllData() {
        // The dialog is dismissed in onError and after the try block in onResponse, so every
        // completed request closes it.
        showPrograssDialog(instance, getString(R.string.loading));

        Http_Request.post_Data("signin", "show", new Http_Request.Callback() {

            @Override
            public void onError(Call call, Exception e, int id) {
                dismissProgressDialog();
            }

            @Override
            public void onResponse(String res) {
                try {
                    JSONObject json = new JSONObject(res);
                    // The response is parsed twice: once as a JSONObject to read the code, and
                    // again through Gson into SignDataBean for the data. A 401 logs out and closes
                    // the screen; any other non-200 code toasts the server message.
                    if (json.getInt("code") == 200) {
                        SignDataBean signDataBean = mGson.fromJson(res, SignDataBean.class);
                        SignDataBean.DataBean dataBean = signDataBean.getData();
                        if (dataBean != null) {
                            List<SignDataBean.DataBean.ListBean> beanList = dataBean.getList();
                            // An empty or missing list skips initSignData, so neither the calendar
                            // grid nor the sign button state is updated.
                            if (beanList != null && beanList.size() > 0) {
                                initSignData(beanList);
                            }

                            String day_num = dataBean.getSign_con();
                            initDay(day_num);

                            String gold_num = dataBean.getShop_money();
                            // Fills the format string with the server's shop money amount and
                            // Api.shopMoneyName.
                            tx_gold_num.setText(String.format(getResources().getString(R.string.sign_day_num_1), gold_num, Api.shopMoneyName));

                            SignDataBean.DataBean.ConTipsBean con_tips = dataBean.getCon_tips();
                            if (con_tips != null) {
                                String lx_day = con_tips.getDay();
                                String lx_num = con_tips.getShop_money();
                                tx_gold.setText(String.format(getResources().getString(R.string.sign_day_money), lx_day, lx_num, Api.shopMoneyName));
                            }

                            // A null task list is allowed here; initTask checks for it.
                            SignDataBean.DataBean.TaskListBean taskListBean = dataBean.getTask_list();
                            initTask(taskListBean);
                        }
                    } else if (json.getInt("code") == 401) {
                        logout_base();//退出登录
                        finish();
                    } else {
                        toast(json.getString("msg"));
                    }
                } catch (Exception e) {
                }
                dismissProgressDialog();
            }
        });
    }

    /**
     * Each list is handed to its adapter only when it is non-empty. A reload after signing in or
     * finishing a task passes the new lists through addData again.
     */
    private void initTask(SignDataBean.DataBean.TaskListBean taskListBean) {
        if (taskListBean != null) {
            List<SignDataBean.DataBean.TaskListBean.DayBean> dayBeanList = taskListBean.getDay();
            if (dayBeanList != null && dayBeanList.size() > 0 && workAdapter != null) {
                workAdapter.addData(dayBeanList);
                workAdapter.notifyDataSetChanged();
            }

            List<SignDataBean.DataBean.TaskListBean.TaskBean> taskBeanList = taskListBean.getTask();
            if (taskBeanList != null && taskBeanList.size() > 0 && new_workAdapter != null) {
                new_workAdapter.addData(taskBeanList);
                new_workAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Spreads the streak string over three zero-padded digit boxes. For example, "7" gives 0 0 7,
     * "25" gives 0 2 5 and "123" gives 1 2 3. With four or more characters the digit boxes keep
     * their old text, but the total line still updates. Null or empty input changes nothing.
     */
    private void initDay(String num) {
        if (!TextUtils.isEmpty(num)) {
            int len = num.length();
            if (len == 1) {
                tx_day_num1.setText("0");
                tx_day_num2.setText("0");
                tx_day_num3.setText(num);
            } else if (len == 2) {
                String str = num.substring(0, 1);
                String str1 = num.substring(1, len);
                tx_day_num1.setText("0");
                tx_day_num2.setText(str);
                tx_day_num3.setText(str1);
            } else if (len == 3) {
                String str = num.substring(0, 1);
                String str1 = num.substring(1, 2);
                String str2 = num.substring(2, len);
                tx_day_num1.setText(str);
                tx_day_num2.setText(str1);
                tx_day_num3.setText(str2);
            }

            tx_allday.setText(String.format(getResources().getString(R.string.sign_day_all), num));
        }
    }

    private void initSignData(List<SignDataBean.DataBean.ListBean> beanList) {
        // Chooses a 12-entry window of the month list around today's date. With day 20 and 31
        // entries, 24 is below 31, so subList(11, 23) shows days 12 to 23 with today in ninth
        // place. With day 28 and 30 entries, 32 is at least 30, so the last twelve entries,
        // indices 18 to 29, are shown.
        Calendar calendar = Calendar.getInstance();
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        List<SignDataBean.DataBean.ListBean> newList;

        if (day <= 12) {
            // On days 1 to 12 the first twelve entries are shown, which requires the list to hold
            // at least 12 entries.
            newList = beanList.subList(0, 12);
        } else {
            if (day + 4 >= beanList.size()) {
                newList = beanList.subList(beanList.size() - 12, beanList.size());
            } else {
                newList = beanList.subList(day - 9, day + 3);
            }
        }
        adapter.addData(newList);
        adapter.notifyDataSetChanged();

        // Today's entry is at index day-1 and is read only when the list reaches that far. A sign
        // value of "0" means today is not signed yet and enables the button. Any other value,
        // including an empty one, shows the signed state and disables it.
        if (beanList.size() >= day) {
            SignDataBean.DataBean.ListBean bean = beanList.get(day - 1);
            if (bean != null) {
                String sign = bean.getSign();
                if (!TextUtils.isEmpty(sign) && sign.equals("0")) {
                    tx_go_sign.setEnabled(true);
                    tx_go_sign.setBackgroundResource(R.drawable.task_bg);
                    tx_go_sign.setText(getString(R.string.sign_today));
                } else {
                    tx_go_sign.setEnabled(false);
                    tx_go_sign.setBackgroundResource(R.drawable.task_bg_sel);
                    tx_go_sign.setText(getString(R.string.signed_today));
                }
            }
        }
    }

    @Override
    public void viewClick(View v) {
        // Back closes the screen, the sign button starts goSign, and the message text opens the
        // sign dialog.
        switch (v.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.tx_go_sign:
                goSign();
                break;
            case R.id.tx_sign_msg:
                showDialog(instance);
                break;
        }
    }

    public void showDialog(Context context) {
        // Touches outside the dialog do not close it; only the listener given to setOnListener
        // dismisses it.
        final Mdialog_sign mdialog = new Mdialog_sign(context);
        mdialog.setCanceledOnTouchOutside(false);
        mdialog.setOnListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mdialog != null && mdialog.isShowing()) {
                    mdialog.dismiss();
                }
            }
        });
        mdialog.show();
    }

    private void goSign() {
        // Posts "signin/do" with no progress dialog. The server message is toasted for every
        // parsed reply, but the screen reloads only on code 200. Network errors are ignored
        // without feedback.
        Http_Request.post_Data("signin", "do", new Http_Request.Callback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String res) {
                try {
                    JSONObject jsonObject = new JSONObject(res);
                    toast(jsonObject.getString("msg"));
                    if (jsonObject.getInt("code") == 200) {
                        getAllData();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void go_finish(String type) {
        // Maps task type codes: "1" and "4" toast a message, open the "home" route and close the
        // screen, while "2" and "3" open Invite_ShareActivity. The two bind paths are passed on
        // unchanged as routes to Util.getUrl. Any other value is ignored.
        switch (type) {
            case "1":
                toast(getString(R.string.more_goods));
                Util.getUrl(instance, "home", "");
                finish();
                break;
            case "2":
                startActivity_to(Invite_ShareActivity.class);
                break;
            case "3":
                startActivity_to(Invite_ShareActivity.class);
                break;
            case "4":
                toast(getString(R.string.more_goods));
                Util.getUrl(instance, "home", "");
                finish();
                break;
            case "user/wxbind":
            case "user/tbbind":
                Util.getUrl(instance, type, "");
                break;
        }
    }

    @Override
    public void post_finish(String id) {
        // Null or empty task ids are dropped without a request.
        if (!TextUtils.isEmpty(id)) {
            postRequest(id);
        }
    }

    private void postRequest(String id) {
        HashMap<String, String> map = new HashMap<>();
        map.put("id", id);
        // Sends the task id to "signin/finish". Inside the callbacks, the name id in onError is
        // the request id from the callback, not the task id. The message is always toasted, and a
        // 200 code reloads the whole screen through getAllData.
        Http_Request.post_Data("signin", "finish", map, new Http_Request.Callback() {
            @Override
            public void onError(Call call, Exception e, int id) {
            }

            @Override
            public void onResponse(String res) {
                try {
                    JSONObject json = new JSONObject(res);
                    toast(json.getString("msg"));
                    if (json.getInt("code") == 200) {
                        getAllData();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

}
