/*
 * Shows the user's experience level. It loads the avatar, requests the "signin"/"exp" data, fills
 * the level texts and a progress bar with a floating value label, and lists the daily tasks
 * through EXP_Adapter. The activity registers itself as the TaskCallBack receiver through
 * TaskCallBbakUtil, and go_finish and post_finish are those callbacks. post_finish sends a
 * "signin"/"finish" request and, on code 200, calls getExp again so the whole screen refreshes. A
 * 401 code on the exp request logs the user out through logout_base.
 */
package com.zennoria.yzjapplication.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.adapter.EXP_Adapter;
import com.zennoria.yzjapplication.base.BaseActivity;
import com.zennoria.yzjapplication.bean.EXP_Bean;
import com.zennoria.yzjapplication.bean.UserConfig;
import com.zennoria.yzjapplication.custom.CircleImageView;
import com.zennoria.yzjapplication.interface_callback.TaskCallBack;
import com.zennoria.yzjapplication.interface_callback.TaskCallBbakUtil;
import com.zennoria.yzjapplication.net_http.Http_Request;
import com.zennoria.yzjapplication.net_http.Image_load;
import com.zennoria.yzjapplication.tools.Util;

import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class EXP_Activity extends BaseActivity implements TaskCallBack {
    private EXP_Activity instance;
    private ProgressBar exp_progress;
    private ListView listview;
    private UserConfig userConfig;
    private TextView tx_exp, txt_all, txt_1, txt_2;
    private ImageView lv_img;
    private EXP_Bean exp_bean;

    @Override
    protected int getLayoutId() {
        // instance and userConfig are set here, before the layout id is returned, because initView
        // reads both for the avatar load.
        instance = this;
        userConfig = UserConfig.instance();
        setBar_color(R.color.red2);
        TaskCallBbakUtil.setCallBack(this);
        return R.layout.exp_lay;
    }

    @Override
    protected void initView() {
        ImageView img_back = (ImageView) find_ViewById(R.id.img_back);
        img_back.setOnClickListener(this);
        CircleImageView cir_img = (CircleImageView) find_ViewById(R.id.cir_img);
        Image_load.loadImg_person(instance, userConfig.icon, cir_img);
        listview = (ListView) find_ViewById(R.id.listview);
        lv_img = (ImageView) find_ViewById(R.id.lv_img);
        txt_all = (TextView) find_ViewById(R.id.txt_all);
        exp_progress = (ProgressBar) find_ViewById(R.id.exp_progress);
        tx_exp = (TextView) find_ViewById(R.id.tx_exp);
        txt_1 = (TextView) find_ViewById(R.id.txt_1);
        txt_2 = (TextView) find_ViewById(R.id.txt_2);
        // Runs only after every view has been bound, because initEXP writes into all of them.
        getExp();
    }

    private void getExp() {
        showPrograssDialog(instance, getString(R.string.loading));
        Http_Request.post_Data("signin", "exp", new Http_Request.Callback() {
            @Override
            public void onResponse(String res) {
                try {
                    JSONObject jsonObject = new JSONObject(res);
                    // Code 200 maps the whole response into EXP_Bean with mGson, and 401 logs out.
                    // Any other code leaves the screen unfilled, and only the dialog is dismissed.
                    if (jsonObject.getInt("code") == 200) {
                        exp_bean = mGson.fromJson(res, EXP_Bean.class);
                        initEXP(exp_bean);
                    } else if (jsonObject.getInt("code") == 401) {
                        logout_base();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Also reached after a JSON parse failure; a network error is handled in onError.
                dismissProgressDialog();
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                dismissProgressDialog();
            }
        });
    }

    private void initEXP(EXP_Bean bean) {
        // A null data block skips everything, so the texts, bar and list keep whatever they held
        // before.
        EXP_Bean.DataBean dataBean = bean.getData();
        if (dataBean != null) {
            Image_load.loadImg(instance, dataBean.getLevel_logo(), lv_img);
            String exp = dataBean.getExp();
            String lv_exp = dataBean.getLevel_exp();
            txt_1.setText(exp);//当前用户存储的经验值
            txt_2.setText(lv_exp);//等级经验值
            txt_all.setText("经验值：" + exp + "/" + lv_exp);
            // Both strings must be non-empty before they are parsed to floats. The bar update is
            // posted 600 ms later, and it is skipped entirely when mhandler is null.
            if (!TextUtils.isEmpty(exp) && !TextUtils.isEmpty(lv_exp)) {
                final float f_exp = Float.valueOf(exp);
                final float f_lv_exp = Float.valueOf(lv_exp);
                if (mhandler != null) {
                    mhandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            setExp(f_exp, f_lv_exp);
                        }
                    }, 600);
                }
            }

            EXP_Bean.DataBean.TaskListBean taskListBean = dataBean.getTask_list();
            if (taskListBean != null) {
                List<EXP_Bean.DataBean.TaskListBean.DayBean> dayBeans = taskListBean.getDay();
                // The adapter is only replaced when the day list has entries, so a refresh that
                // returns an empty list leaves the previous rows showing.
                if (dayBeans != null && dayBeans.size() > 0) {
                    EXP_Adapter adapter = new EXP_Adapter(instance, dayBeans);
                    listview.setAdapter(adapter);
                }
            }
        }
    }

    private void setExp(float exp, float f_lv_exp) {
        // A zero or negative level value returns early, which avoids dividing by zero and leaves
        // the label and bar untouched.
        if (f_lv_exp <= 0) return;
        // The percentage is truncated to an int. For example, 75 exp of 200 gives 37.5, which
        // becomes 37. The label shows the whole-number exp, which here is 75.
        int pro = (int) ((exp / f_lv_exp) * 100);
        tx_exp.setText(String.valueOf((int) exp));
        exp_progress.setProgress(pro);
        int wid = exp_progress.getWidth();
        // Pixel offset of the progress tip: with a 400 px bar at 40 %, progressX = 400 * 40 / 100 =
        // 160. Width is 0 until the bar has been laid out, which is why setExp runs from a delayed
        // post.
        int progressX = wid * pro / 100;
        // The left margin is the tip offset plus the bar's own left edge in the parent. With the
        // bar's left at 30 and a tip at 160, the label starts at 190. The cast requires tx_exp to
        // sit in a RelativeLayout.
        int x = exp_progress.getLeft();
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) tx_exp.getLayoutParams();
        params.leftMargin = progressX + x;
        tx_exp.setLayoutParams(params);
        tx_exp.setVisibility(View.VISIBLE);
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void initData() {

    }

    @Override
    public void viewClick(View v) {
        if (v.getId() == R.id.img_back) {
            finish();
        }
    }

    @Override
    public void go_finish(String type) {
        // "1" and "4" toast, call Util.getUrl with "home" and close this screen. "2" and "3" open
        // Invite_ShareActivity and keep this screen open. Any other value does nothing.
        switch (type) {
            case "1":
                toast(getString(R.string.more_goods));
                Util.getUrl(instance, "home", "");
                finish();
                break;
            case "2":
                //分享给邀请界面
                startActivity_to(Invite_ShareActivity.class);
                break;
            case "3":
                //分享给邀请界面
                startActivity_to(Invite_ShareActivity.class);
                break;
            case "4":
                toast(getString(R.string.more_goods));
                Util.getUrl(instance, "home", "");
                finish();
                break;
        }
    }

    @Override
    public void post_finish(String id) {
        // A null or empty id is ignored, so no request is sent.
        if (!TextUtils.isEmpty(id))
            postRequest(id);
    }

    private void postRequest(String id) {
        showPrograssDialog(instance, getString(R.string.loading));
        HashMap<String, String> map = new HashMap<>();
        map.put("id", id);
        Http_Request.post_Data("signin", "finish", map, new Http_Request.Callback() {
            @Override
            public void onResponse(String res) {
                try {
                    // The dialog is dismissed before parsing, so a malformed body still closes it.
                    // The server's msg is toasted whatever the code, and a 200 triggers getExp,
                    // which shows a new loading dialog.
                    dismissProgressDialog();
                    JSONObject json = new JSONObject(res);
                    toast(json.getString("msg"));
                    if (json.getInt("code") == 200) {
                        getExp();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                dismissProgressDialog();
            }
        });
    }

}
