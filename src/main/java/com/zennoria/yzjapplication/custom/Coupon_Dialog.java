/*
 * A dialog that creates or edits a coupon. It collects a start date, an end date, a count, a
 * price, a title and an on/off status, then posts them to the server. When a DataBean is passed,
 * the constructor prefills every field from it and keeps its id in q_id, and that id later decides
 * whether OK calls trader/cpedit or trader/cpup. onClick routes taps: the date pickers write into
 * the two text views, the status image toggles status_code, and OK validates the fields and sends
 * the request. Both requests share one LoadingDialog, and this dialog closes only when the server
 * reports code 200.
 */
package com.zennoria.yzjapplication.custom;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.bean.Configure;
import com.zennoria.yzjapplication.bean.Sj_QuanBean;
import com.zennoria.yzjapplication.bean.UserConfig;
import com.zennoria.yzjapplication.net_http.Api;
import com.zennoria.yzjapplication.tools.DateUtil;
import com.zennoria.yzjapplication.tools.Des3;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

import org.feezu.liuli.timeselector.TimeSelector;
import org.json.JSONObject;

public class Coupon_Dialog extends Dialog implements View.OnClickListener {

    private Context context;
    private Sj_QuanBean.DataBean dataBean;
    private ImageView img_cancle;
    private TextView tx_start_time;
    private TextView tx_end_time;
    private EditText edit_zhang_num;
    private EditText edit_money_num;
    private EditText edit_q_title;
    private ImageView edit_q_status;
    private TextView tx_ok;
    /**
     * isSel mirrors the selected state of edit_q_status, and status_code must stay in step with
     * it: "2" while selected and "4" while not.
     */
    private boolean isSel = true;
    private String status_code = "2";
    private TimeSelector timeSelectorlector;
    /**
     * Holds the full string the start picker returned, not only the date part shown on screen. It
     * stays null until the start picker is used in this dialog, even when an existing coupon
     * prefilled the start text.
     */
    private String startTiem;
    /**
     * Empty for a new coupon. Once set from dataBean, it switches the OK action from create to
     * edit.
     */
    private String q_id;
    private final UserConfig userConfig = UserConfig.instance();
    private LoadingDialog progressDialog;

    public Coupon_Dialog(Context context, Sj_QuanBean.DataBean dataBean) {
        super(context, R.style.mdialog);
        this.dataBean = dataBean;
        this.context = context;
        View view = LayoutInflater.from(getContext()).inflate(R.layout.coupon_dialog, null);
        img_cancle = (ImageView) view.findViewById(R.id.img_cancle);
        tx_start_time = (TextView) view.findViewById(R.id.tx_start_time);
        tx_end_time = (TextView) view.findViewById(R.id.tx_end_time);
        edit_zhang_num = (EditText) view.findViewById(R.id.edit_zhang_num);
        edit_money_num = (EditText) view.findViewById(R.id.edit_money_num);
        edit_q_title = (EditText) view.findViewById(R.id.edit_q_title);
        edit_q_status = (ImageView) view.findViewById(R.id.edit_q_status);
        // Selected by default, matching isSel = true and status_code = "2", so a new coupon starts
        // with status 2.
        edit_q_status.setSelected(true);
        tx_ok = (TextView) view.findViewById(R.id.tx_ok);

        tx_start_time.setOnClickListener(this);
        tx_end_time.setOnClickListener(this);
        edit_q_status.setOnClickListener(this);
        tx_ok.setOnClickListener(this);

        if (this.dataBean != null) {
            q_id = this.dataBean.getId();
            tx_start_time.setText(this.dataBean.getStart());
            tx_end_time.setText(this.dataBean.getEnd());
            // Appending "" turns the numeric values into text for the EditTexts.
            edit_zhang_num.setText(this.dataBean.getTotle() + "");
            edit_money_num.setText(this.dataBean.getPrice() + "");
            edit_q_title.setText(this.dataBean.getTitle());
            int status = this.dataBean.getStatus();
            // Only statuses 2 and 4 are mapped. Any other value keeps the defaults, so the toggle
            // shows selected and "2" would be sent.
            if (status == 2) {
                isSel = true;
                status_code = "2";
                edit_q_status.setSelected(true);
            } else if (status == 4) {
                isSel = false;
                status_code = "4";
                edit_q_status.setSelected(false);
            }
        }

        setContentView(view);
    }

    /**
     * The caller supplies the close icon's listener; this class attaches no dismiss action to it
     * itself.
     */
    public void setOnListener(View.OnClickListener listener) {
        img_cancle.setOnClickListener(listener);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tx_start_time) {
            startTimeSel();
        } else if (id == R.id.tx_end_time) {
            // The end picker needs startTiem as its lower bound. When editing, tapping the end
            // date before re-picking the start date still shows this toast, even though a start
            // date is visible.
            if (TextUtils.isEmpty(startTiem)) {
                Toast.makeText(context, "\u8bf7\u5148\u9009\u62e9\u5f00\u59cb\u65f6\u95f4", Toast.LENGTH_SHORT).show();
            } else {
                endTimeSel();
            }
        } else if (id == R.id.edit_q_status) {
            // Each tap flips the state. From selected it goes to unselected with "4"; the next tap
            // returns it to selected with "2".
            if (isSel) {
                edit_q_status.setSelected(false);
                status_code = "4";
            } else {
                edit_q_status.setSelected(true);
                status_code = "2";
            }
            isSel = !isSel;
        } else if (id == R.id.tx_ok) {

            // These values are read as raw text and sent unparsed, so the count and price are not
            // checked as numbers here.
            String s_time = tx_start_time.getText().toString();
            String e_time = tx_end_time.getText().toString();
            String z_num = edit_zhang_num.getText().toString();
            String m_num = edit_money_num.getText().toString();
            String title = edit_q_title.getText().toString();

            // The checks run in field order, and the first empty field shows its toast and stops
            // the submit.
            if (TextUtils.isEmpty(s_time)) {
                Toast.makeText(context, "\u8bf7\u9009\u62e9\u5f00\u59cb\u65f6\u95f4", Toast.LENGTH_SHORT).show();
                return;
            }
            if (TextUtils.isEmpty(e_time)) {
                Toast.makeText(context, "\u8bf7\u9009\u62e9\u7ed3\u675f\u65f6\u95f4", Toast.LENGTH_SHORT).show();
                return;
            }
            if (TextUtils.isEmpty(z_num)) {
                Toast.makeText(context, "\u8bf7\u8f93\u5165\u4f18\u60e0\u5238\u6570\u91cf", Toast.LENGTH_SHORT).show();
                return;
            }
            if (TextUtils.isEmpty(m_num)) {
                Toast.makeText(context, "\u8bf7\u8f93\u5165\u4f18\u60e0\u5238\u9762\u503c", Toast.LENGTH_SHORT).show();
                return;
            }
            if (TextUtils.isEmpty(title)) {
                Toast.makeText(context, "\u8bf7\u8f93\u5165\u4f18\u60e0\u5238\u6807\u9898", Toast.LENGTH_SHORT).show();
                return;
            }

            // Decides create versus edit only by whether the dialog was built with a DataBean that
            // carried an id.
            if (TextUtils.isEmpty(q_id)) {
                post_QuanMsg(s_time, e_time, z_num, m_num, title);
            } else {
                edit_QuanMsg(s_time, e_time, z_num, m_num, title);
            }
        }
    }

    private void edit_QuanMsg(String s_time, String e_time, String z_num, String m_num, String title) {
        // The loader is shown before the request and hidden in both callbacks.
        showPrograssDialog(context, context.getString(R.string.loading));
        OkHttpUtils.post()
                .url(Api.BIZ + "trader/cpedit")
                .addParams("sign", Des3.encode("trader,cpedit," + Configure.sign_key))
                .addParams("couponid", q_id)
                .addParams("start", s_time)
                .addParams("end", e_time)
                .addParams("total", z_num)
                .addParams("price", m_num)
                .addParams("title", title)
                .addParams("status", status_code)
                .addParams("exchange_gold", "true")
                .addParams("mobile_globle_model", "android")
                .addParams("is_free_display", "1")
                .addParams("user_id", userConfig.uid)
                .addHeader("Authorization", "Bearer " + userConfig.token)
                .build()
                .execute(new StringCallback() {
                    // A network failure only hides the loader. The dialog stays open with its
                    // inputs, so OK can be pressed again.
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        dismissProgressDialog();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            dismissProgressDialog();
                            // cpedit replies with a flat object: "data" is a message string shown
                            // as a toast, and the top-level "code" alone decides whether to close.
                            JSONObject jsonObject = new JSONObject(response);
                            String data = jsonObject.getString("data");
                            int code = jsonObject.getInt("code");
                            Toast.makeText(context, data, Toast.LENGTH_SHORT).show();
                            if (code == 200) {
                                dismiss();
                            }
                        } catch (Exception e) {
                        }
                    }
                });
    }

    private void post_QuanMsg(String s_time, String e_time, String z_num, String m_num, String title) {
        showPrograssDialog(context, context.getString(R.string.loading));
        OkHttpUtils.post()
                .url(Api.BIZ + "trader/cpup")
                .addParams("sign", Des3.encode("trader,cpup," + Configure.sign_key))
                .addParams("start", s_time)
                .addParams("end", e_time)
                .addParams("total", z_num)
                .addParams("price", m_num)
                .addParams("title", title)
                .addParams("status", status_code)
                .addParams("exchange_gold", "true")
                .addParams("mobile_globle_model", "android")
                .addParams("is_free_display", "1")
                .addParams("user_id", userConfig.uid)
                .addHeader("Authorization", "Bearer " + userConfig.token)
                .build()
                .execute(new StringCallback() {
                    // As with edit, a failure hides only the loader and keeps the dialog open.
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        dismissProgressDialog();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            dismissProgressDialog();
                            // cpup replies with a nested object. When the outer code is 200, the
                            // inner "data" object carries its own msg and code, and the dialog
                            // closes only if that inner code is also 200. Any other outer code
                            // shows the top-level msg instead.
                            JSONObject jsonObject = new JSONObject(response);
                            int code = jsonObject.getInt("code");
                            if (code == 200) {
                                JSONObject data = jsonObject.getJSONObject("data");
                                if (data != null) {
                                    String msg = data.getString("msg");
                                    int code_1 = data.getInt("code");
                                    Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                                    if (code_1 == 200) {
                                        dismiss();
                                    }
                                }
                            } else {
                                String msg = jsonObject.getString("msg");
                                Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                            }
                        } catch (Exception e) {
                        }
                    }
                });

    }

    public void startTimeSel() {
        // The selectable range runs from DateUtil.startMonthTime() to DateUtil.endMonthTime().
        timeSelectorlector = new TimeSelector(context, new TimeSelector.ResultHandler() {
            @Override
            public void handle(String time) {
                if (!TextUtils.isEmpty(time)) {
                    // The picker returns a date and a time separated by a space. Only the part
                    // before the first space is shown, and a result without a space is ignored.
                    if (time.contains(" ")) {
                        tx_start_time.setText(time.split(" ")[0]);
                        // The whole string is kept, not just the displayed date, because it
                        // becomes the end picker's lower bound.
                        Coupon_Dialog.this.startTiem = time;
                    }
                }
            }
        }, DateUtil.startMonthTime(), DateUtil.endMonthTime());
        timeSelectorlector.setMode(TimeSelector.MODE.YMD);//只显示 年月日
        timeSelectorlector.show();
    }

    public void endTimeSel() {
        // The end picker is created fresh on each tap and starts at startTiem, so an end date
        // earlier than the chosen start cannot be picked.
        timeSelectorlector = new TimeSelector(context, new TimeSelector.ResultHandler() {
            @Override
            public void handle(String time) {
                if (!TextUtils.isEmpty(time)) {
                    if (time.contains(" ")) {
                        // Only the text view is updated; no field keeps the end value, and submit
                        // reads it back from tx_end_time.
                        tx_end_time.setText(time.split(" ")[0]);
                    }
                }
            }
        }, startTiem, DateUtil.endMonthTime());
        timeSelectorlector.setMode(TimeSelector.MODE.YMD);//只显示 年月日
        timeSelectorlector.show();
    }

    /**
     * The LoadingDialog is built once and reused, so text passed on later calls is ignored after
     * the first one.
     */
    public void showPrograssDialog(Context mContext, String text) {
        if (progressDialog == null) {
            progressDialog = new LoadingDialog(mContext, text);
        }
        progressDialog.show();
    }

    /**
     * Returns true only when it actually closed a showing loader. A second call does nothing and
     * returns false.
     */
    public Boolean dismissProgressDialog() {
        if (null != progressDialog && progressDialog.isShowing()) {
            progressDialog.dismiss();
            return true;
        }
        return false;
    }
}
