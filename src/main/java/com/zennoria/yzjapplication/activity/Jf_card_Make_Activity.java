/*
 * Creates a card on the server from two text fields, a date picked in a year-month-day selector
 * and the signed-in user's id. startTimeSel fills startTiem through the picker callback. viewClick
 * checks all three values before calling getDataSearch, which posts them with a bearer token to
 * traderscore/cardmake. The submit button stays disabled from the tap until a reply or error
 * arrives. A 200 reply shows the server's data text and closes the screen; any other code shows
 * its msg.
 */
package com.zennoria.yzjapplication.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.base.BaseActivity;
import com.zennoria.yzjapplication.bean.Configure;
import com.zennoria.yzjapplication.bean.UserConfig;
import com.zennoria.yzjapplication.net_http.Api;
import com.zennoria.yzjapplication.tools.DateUtil;
import com.zennoria.yzjapplication.tools.Des3;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import org.feezu.liuli.timeselector.TimeSelector;
import org.json.JSONObject;

public class Jf_card_Make_Activity extends BaseActivity {

    /**
     * tx_chaxun is the submit button, disabled while a request runs so that a second tap cannot
     * send a duplicate card request.
     */
    private TextView txt_date_time, tx_chaxun;

    private Jf_card_Make_Activity instance;
    private UserConfig userconfig;
    private TimeSelector timeSelectorlector;

    private EditText edit_start_cardnum;
    private EditText edit_end_cardnum;

    /**
     * Trimmed input captured at tap time; getDataSearch reads these fields rather than the views,
     * so they must be set before it runs.
     */
    private String edit_cart_num;
    private String edit_cart_cash;
    /**
     * Day part of the picked time, set only by the picker callback; it stays null until a value
     * containing a space is picked, and that blocks submission.
     */
    private String startTiem;

    @Override
    protected int getLayoutId() {
        // Keeps this activity and the shared UserConfig for the network callbacks, which need the
        // user id, the token and a context for the progress dialog.
        instance = this;
        userconfig = UserConfig.instance();
        return R.layout.card_make;
    }

    @Override
    protected void initView() {
        ImageView img_back = (ImageView) find_ViewById(R.id.img_back);
        img_back.setOnClickListener(this);

        edit_start_cardnum = (EditText) find_ViewById(R.id.edit_start_cardnum);
        edit_end_cardnum = (EditText) find_ViewById(R.id.edit_end_cardnum);

        ///开始日期
        txt_date_time = (TextView) find_ViewById(R.id.txt_date_time);

        tx_chaxun = (TextView) find_ViewById(R.id.tx_chaxun);

        txt_date_time.setOnClickListener(this);
        tx_chaxun.setOnClickListener(this);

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
            case R.id.txt_date_time:
                ///开始日期弹窗
                startTimeSel();
                break;
            case R.id.tx_chaxun:
                ///制卡

                edit_cart_num = edit_start_cardnum.getText().toString().trim();
                // The second field's text is sent under the key score, not as a card number.
                edit_cart_cash = edit_end_cardnum.getText().toString().trim();

                if (TextUtils.isEmpty(edit_cart_num)) {
                    toast(getString(R.string.card_number));
                    return;
                }

                if (TextUtils.isEmpty(edit_cart_cash)) {
                    toast(getString(R.string.phone_number_jf));
                    return;
                }

                // startTiem is null until the picker returns a value, so this also catches a date
                // that was never chosen.
                if (TextUtils.isEmpty(startTiem)) {
                    toast(getString(R.string.card_day_jf));
                    return;
                }

                // Re-enabled in both callbacks of getDataSearch; without that the button would
                // stay dead after any reply.
                tx_chaxun.setEnabled(false);

                hideSoftWorldInput(edit_start_cardnum, true);

                getDataSearch();
                break;
        }

    }

    private void getDataSearch() {
        showPrograssDialog(instance, getString(R.string.makeing));

        Map<String, String> map = new HashMap<String, String>();
        map.put("card_num", edit_cart_num);
        map.put("score", edit_cart_cash);
        map.put("limit_time", startTiem);
        map.put("exchange_gold", "true");
        map.put("mobile_globle_model", "android");
        map.put("is_free_display", "1");
        map.put("user_id", userconfig.uid);

        // The sign is the Des3 encoding of a fixed route string followed by Configure.sign_key, so
        // it is the same for every request and does not depend on the form values.
        map.put("sign", Des3.encode("traderscore,cardmake," + Configure.sign_key));

        OkHttpUtils.post().url(Api.BIZ + "traderscore/cardmake").params(map).addHeader("Authorization", "Bearer " + userconfig.token).build().execute(new StringCallback() {

            @Override
            public void onError(Call call, Exception e, int id) {
                tx_chaxun.setEnabled(true);
                dismissProgressDialog();
            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // getInt throws if code is missing or not numeric; that lands in the catch,
                    // which only re-enables the button and shows nothing.
                    int code = jsonObject.getInt("code");
                    if (code == 200) {
                        ///制卡成功
                        toast(jsonObject.getString("data"));
                        // The screen is closed 800 ms after a successful reply, so the message can
                        // be seen first.
                        mhandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                dismissProgressDialog();
                                instance.finish();
                            }
                        }, 800);
                    } else {
                        toast(jsonObject.getString("msg"));
                    }

                    tx_chaxun.setEnabled(true);
                } catch (Exception e) {
                    tx_chaxun.setEnabled(true);

                }
                // Runs for every reply, parsed or not, so the progress dialog closes as soon as
                // the response is handled.
                dismissProgressDialog();
            }
        });
    }

    // 开始日期选择
    public void startTimeSel() {
        ///时间选择器
        timeSelectorlector = new TimeSelector(this, new TimeSelector.ResultHandler() {
            @Override
            public void handle(String time) {
                if (!TextUtils.isEmpty(time)) {
                    if (time.contains(" ")) {
                        // Keeps only the text before the first space, the date without the time: a
                        // value "D T" becomes "D". A value with no space leaves both startTiem and
                        // the label as they were.
                        startTiem = time.split(" ")[0];
                        txt_date_time.setText(startTiem);
                    }
                }
            }
        }, DateUtil.get_new_StartTime(), DateUtil.getEndTime());

        // 只显示年月日
        timeSelectorlector.setMode(TimeSelector.MODE.YMD);
        timeSelectorlector.show();
    }
}
