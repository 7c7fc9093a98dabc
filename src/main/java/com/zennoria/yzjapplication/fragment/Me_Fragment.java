/*
 * Builds the logged-in user's profile tab and keeps its shared user state current. With a token in
 * the shared UserConfig, initView fetches the account profile, which stores uid, nickname and icon
 * back into UserConfig and draws the name and avatar. Each onResume redraws the name and avatar
 * from UserConfig. While logged in, it then runs the history request and, only once that finishes,
 * the collect-list request, each filling a count label. Clicks on personal entries open the login
 * screen when there is no token; the three work rows and the about row open their screens without
 * that check.
 */
package com.zennoria.yzjapplication.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.squareup.picasso.Picasso;
import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.activity.All_Works_Activity;
import com.zennoria.yzjapplication.activity.Login_new;
import com.zennoria.yzjapplication.activity.My_CollectActivity;
import com.zennoria.yzjapplication.activity.My_HistoryActivity;
import com.zennoria.yzjapplication.activity.My_OrderListActivity;
import com.zennoria.yzjapplication.activity.SettingActivity;
import com.zennoria.yzjapplication.activity.UserMsgActivity;
import com.zennoria.yzjapplication.activity.NewWebActivity;
import com.zennoria.yzjapplication.base.BaseLazyFragment;
import com.zennoria.yzjapplication.bean.CollectBean;
import com.zennoria.yzjapplication.bean.Configure;
import com.zennoria.yzjapplication.bean.His_Bean;
import com.zennoria.yzjapplication.bean.HistoryBean;
import com.zennoria.yzjapplication.bean.My_Bean;
import com.zennoria.yzjapplication.bean.UserConfig;
import com.zennoria.yzjapplication.net_http.Api;
import com.zennoria.yzjapplication.picasso.PicassoNewsRoundTransform;
import com.zennoria.yzjapplication.tools.Des3;
import com.zennoria.yzjapplication.tools.TUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.List;

import okhttp3.Call;

import org.json.JSONObject;

public class Me_Fragment extends BaseLazyFragment implements View.OnClickListener {
    private ImageView img_icon_me;
    /**
     * One rounding transform, reused by every avatar load in this fragment, whether the image is
     * remote, a local file or bundled.
     */
    private PicassoNewsRoundTransform transform;
    private TextView tx_phone_me;
    private TextView tx_name_me;
    /**
     * Shared UserConfig singleton: read for the token and phone, and written with uid, nickname
     * and icon, which other screens (for example My_AccountFrag's user_id) then read.
     */
    private UserConfig userConfig;
    private TextView tx_history_num;
    private TextView tx_collect_num;
    private Gson gson;

    @Override
    protected int setLayout() {
        return R.layout.meua_frag_lay;
    }

    @Override
    protected void initView(View view) {
        userConfig = UserConfig.instance();
        gson = new Gson();
        transform = new PicassoNewsRoundTransform();
        ImageView img_setting = view.findViewById(R.id.img_setting);
        img_setting.setOnClickListener(this);
        RelativeLayout rel_me = view.findViewById(R.id.rel_me);
        rel_me.setOnClickListener(this);
        img_icon_me = view.findViewById(R.id.img_icon_me);
        tx_name_me = view.findViewById(R.id.tx_name_me);
        tx_phone_me = view.findViewById(R.id.tx_phone_me);
        tx_collect_num = view.findViewById(R.id.tx_collect_num);
        tx_history_num = view.findViewById(R.id.tx_history_num);
        RelativeLayout rel_collect = view.findViewById(R.id.rel_collect);
        RelativeLayout rel_history = view.findViewById(R.id.rel_history);
        rel_collect.setOnClickListener(this);
        rel_history.setOnClickListener(this);
        LinearLayout lin_all_list = view.findViewById(R.id.lin_all_list);
        LinearLayout lin_part_list = view.findViewById(R.id.lin_part_list);
        lin_all_list.setOnClickListener(this);
        lin_part_list.setOnClickListener(this);

        RelativeLayout rel_new_user = view.findViewById(R.id.rel_new_user);
        RelativeLayout rel_user_persion = view.findViewById(R.id.rel_user_persion);
        RelativeLayout rel_office_bro = view.findViewById(R.id.rel_office_bro);
        RelativeLayout rel_about_us = view.findViewById(R.id.rel_about_us);
        rel_new_user.setOnClickListener(this);
        rel_user_persion.setOnClickListener(this);
        rel_office_bro.setOnClickListener(this);
        rel_about_us.setOnClickListener(this);

        // An empty token means logged out, so the name label shows a login prompt and no profile
        // request is made; onResume still runs but skips its count requests for the same reason.
        if (TextUtils.isEmpty(userConfig.token)) {
            tx_name_me.setText("点击此处进行登录...");
        } else {
            getData_mine();
        }
    }

    private void getData_mine() {
        // GET account/my with a bearer token header; the sign parameter is Des3.encode of
        // "account,my," plus Configure.sign_key, and every other request in these fragments builds
        // its sign the same way from its own path parts.
        OkHttpUtils.get().url(Api.BIZ + "account/my")
                .addParams("sign", Des3.encode("account,my," + Configure.sign_key))
                .addHeader("Authorization", "Bearer " + userConfig.token)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // A failed network call only shows the network-error toast; the name and avatar
                // keep whatever they showed before.
                toast("网络异常，请检查重试...");
            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    // Only a code of 200 reaches initData; any other code, or an exception while
                    // parsing, leaves the view and UserConfig untouched.
                    My_Bean my_bean = gson.fromJson(response, My_Bean.class);
                    if (my_bean.getCode() == 200) {
                        My_Bean.DataBean dataBean = my_bean.getData();
                        initData(dataBean);
                    }
                } catch (Exception e) {

                }
            }
        });
    }

    private void initData(My_Bean.DataBean dataBean) {
        // The phone comes from UserConfig rather than the response, while uid is taken from the
        // response so later requests can send it.
        tx_phone_me.setText(userConfig.phone);
        userConfig.uid = dataBean.getId();
        My_Bean.DataBean.AppuserBean appuserBean = dataBean.getAppuser();
        // Without an appuser object, neither the name nor the avatar is changed.
        if (appuserBean != null) {
            String nickname = appuserBean.getNickname();
            // An empty nickname keeps the label's current text and the nickname already stored in
            // UserConfig.
            if (!TextUtils.isEmpty(nickname)) {
                tx_name_me.setText(nickname);
                userConfig.nickname = nickname;
            }
            String icon = appuserBean.getIcon();
            if (!TextUtils.isEmpty(icon)) {
                userConfig.icon = icon;
                // The remote icon is decoded as RGB_565 (two bytes per pixel, no alpha), scaled
                // and center-cropped to 300x300, then rounded.
                Picasso.with(getActivity())
                        .load(userConfig.icon)
                        .config(Bitmap.Config.RGB_565)
                        .resize(300, 300).centerCrop()
                        .transform(transform).into(img_icon_me);

            } else {
                // With no icon, the bundled mipmap image is shown, still rounded by the same
                // transform.
                Picasso.with(getActivity()).load(R.mipmap.aa).
                        transform(transform).into(img_icon_me);
            }

        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Redraws the name and avatar from UserConfig on every resume, so values stored there
        // after the first fetch appear when the tab comes back.
        if (!TextUtils.isEmpty(userConfig.nickname)) {
            tx_name_me.setText(userConfig.nickname);
        }
        if (!TextUtils.isEmpty(userConfig.icon)) {
            if (!userConfig.icon.startsWith("http")) {
                Picasso.with(getActivity())
                        .load("file://" + userConfig.icon)
                        .resize(300, 300)
                        .config(Bitmap.Config.RGB_565)
                        .transform(transform).into(img_icon_me);

            } else {
                Picasso.with(getActivity())
                        .load(userConfig.icon)
                        .config(Bitmap.Config.RGB_565)
                        .resize(300, 300).centerCrop()
                        .transform(transform).into(img_icon_me);
            }
        }
        // Both counts are refreshed on every resume while a token exists; the collect count is
        // requested from inside the history callbacks.
        if (!TextUtils.isEmpty(userConfig.token)) {
            getHistoryList();
        }
    }

    private void getHistoryList() {
        // POST account/history; the code is read through a plain JSONObject first so a 401 can be
        // handled before the body is mapped to HistoryBean.
        OkHttpUtils.post().url(Api.BIZ + "account/history")
                .addParams("sign", Des3.encode("account,history," + Configure.sign_key))
                .addParams("exchange_gold", "true")
                .addHeader("Authorization", "Bearer " + userConfig.token)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // A network failure on history still moves on to the collect request, so the
                // collect count is refreshed anyway.
                getCollectData();
            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.getInt("code") == 200) {
                        HistoryBean bean = gson.fromJson(response, HistoryBean.class);
                        List<His_Bean> dataBeanList = bean.getData();
                        if (dataBeanList != null && dataBeanList.size() > 0) {
                            // The label shows the size of the returned list, e.g. 7 entries show
                            // "7"; a null or empty list shows "0".
                            tx_history_num.setText("" + dataBeanList.size());
                        } else {
                            tx_history_num.setText("0");
                        }
                    } else if (jsonObject.getInt("code") == 401) {
                        // A 401 hands control to logout_base and leaves the history count as it
                        // was.
                        logout_base();
                    } else {
                        tx_history_num.setText("0");
                    }
                } catch (Exception e) {

                }
                // Called after the try block, so the collect request follows even when the history
                // response fails to parse; the two requests run one after the other, never
                // together.
                getCollectData();
            }
        });
    }

    private void getCollectData() {
        // GET account/collectlist; a network error leaves the collect count unchanged.
        OkHttpUtils.get().url(Api.BIZ + "account/collectlist")
                .addParams("sign", Des3.encode("account,collectlist," + Configure.sign_key))
                .addHeader("Authorization", "Bearer " + userConfig.token)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    CollectBean bean = gson.fromJson(response, CollectBean.class);
                    // Any code other than 200 shows "0", including a 401, which this request does
                    // not treat as a logout.
                    if (bean.getCode() == 200) {
                        List<CollectBean.DataBean> dataBeanList = bean.getData();
                        if (dataBeanList != null && dataBeanList.size() > 0) {
                            tx_collect_num.setText("" + dataBeanList.size());
                        } else {
                            tx_collect_num.setText("0");
                        }
                    } else {
                        tx_collect_num.setText("0");
                    }
                } catch (Exception e) {

                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Each personal entry first checks the token and opens Login_new when it is empty, so
        // these screens are only reached while logged in.
        switch (v.getId()) {
            case R.id.img_setting://设置中心
                if (TextUtils.isEmpty(userConfig.token)) {
                    startActivity(new Intent(getActivity(), Login_new.class));
                } else {
                    startActivity(new Intent(getActivity(), SettingActivity.class));
                }
                break;
            case R.id.rel_me:
                if (TextUtils.isEmpty(userConfig.token)) {
                    startActivity(new Intent(getActivity(), Login_new.class));
                } else {
                    startActivity(new Intent(getActivity(), UserMsgActivity.class));
                }
                break;
            case R.id.rel_collect://我的收藏
                if (TextUtils.isEmpty(userConfig.token)) {
                    startActivity(new Intent(getActivity(), Login_new.class));
                } else {
                    startActivity(new Intent(getActivity(), My_CollectActivity.class));
                }
                break;
            case R.id.rel_history://历史记录
                if (TextUtils.isEmpty(userConfig.token)) {
                    startActivity(new Intent(getActivity(), Login_new.class));
                } else {
                    startActivity(new Intent(getActivity(), My_HistoryActivity.class));
                }
                break;

            case R.id.lin_all_list://全部列表
                if (TextUtils.isEmpty(userConfig.token)) {
                    startActivity(new Intent(getActivity(), Login_new.class));
                } else {
                    // The "index" extra is 1 for the all-list entry and 2 for the part-list entry;
                    // both open the same order list screen.
                    startActivity(new Intent(getActivity(), My_OrderListActivity.class).putExtra("index", 1));
                }
                break;
            case R.id.lin_part_list:
                if (TextUtils.isEmpty(userConfig.token)) {
                    startActivity(new Intent(getActivity(), Login_new.class));
                } else {
                    startActivity(new Intent(getActivity(), My_OrderListActivity.class).putExtra("index", 2));
                }
                break;

            case R.id.rel_new_user:
                // The three work rows open All_Works_Activity with type_code 1, 2 or 3 and need no
                // login.
                startActivity(new Intent(getActivity(), All_Works_Activity.class).putExtra("type_code", 1));
                break;
            case R.id.rel_user_persion:
                startActivity(new Intent(getActivity(), All_Works_Activity.class).putExtra("type_code", 2));
                break;
            case R.id.rel_office_bro:
                startActivity(new Intent(getActivity(), All_Works_Activity.class).putExtra("type_code", 3));
                break;
            case R.id.rel_about_us:
                // The about row opens the web screen with a fixed title and the URL TUtils.getUrl
                // builds for "about".
                startActivity(new Intent(getActivity(), NewWebActivity.class)
                        .putExtra("title", "关于我们").
                                putExtra("url", TUtils.getUrl("about")));
                break;

        }
    }
}
