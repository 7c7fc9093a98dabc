/*
 * Shows the user's fans, with total counts and the user's inviter, and fetches the same endpoint
 * again each time a filter tab or the search button is used. initView wires the clicks and sends
 * the first request; viewClick updates fs_key, fs_code and page, then calls getFansData, whose
 * callback fills the counters, the list adapter and the inviter panel. The two top tabs and the
 * four tabs in viewList share one selection: picking a top tab clears the four, and picking one of
 * the four clears both top tabs. Once a search sets search_str, every later request carries it.
 */
package com.zennoria.yzjapplication.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.adapter.FansAdapter;
import com.zennoria.yzjapplication.base.BaseActivity;
import com.zennoria.yzjapplication.bean.Configure;
import com.zennoria.yzjapplication.bean.RecUserBean;
import com.zennoria.yzjapplication.bean.UserConfig;
import com.zennoria.yzjapplication.bean.User_fans_Bean;
import com.zennoria.yzjapplication.custom.CircleImageView;
import com.zennoria.yzjapplication.custom.MyList;
import com.zennoria.yzjapplication.net_http.Api;
import com.zennoria.yzjapplication.net_http.Image_load;
import com.zennoria.yzjapplication.tools.Des3;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONObject;

public class UserFxFans_NewActivity extends BaseActivity {
    /**
     * Holds this Activity so the network callback and the adapter can use it as their context.
     */
    private UserFxFans_NewActivity instance;
    private Gson gson;
    private LinearLayout lin_all_num, lin_part_num, lin_today_num, lin_yestoday_num, lin_onelevel_fx, lin_teolevel_fx;
    private RelativeLayout lin_my_up;
    private TextView tx_all_num, tx_part_num, tx_today_num, tx_yestoday_num, tx_onelevel_fx, tx_teolevel_fx, tx_phone, tx_phone_num, tx_phone_wx;
    private CircleImageView circle_img;
    private MyList my_listview;
    private EditText edit_str;
    private FansAdapter adapter;
    private List<View> viewList;
    /**
     * Every filter change resets this to 1, so each request asks for the first page.
     */
    private int page = 1;
    private UserConfig userConfig;
    private String mobile, wx_num;
    private int pageSize = 16;
    private String search_str = "";
    /**
     * The current filter is kept as a key/value pair; the defaults are the same pair the
     * lin_part_num case sends, which matches that tab being preselected in initView.
     */
    private String fs_key = "relation";
    private String fs_code = "1";

    @Override
    protected int getLayoutId() {
        // Besides returning the layout id, this sets instance, gson and userConfig, which initView
        // and getFansData use.
        instance = this;
        gson = new Gson();
        userConfig = UserConfig.instance();
        return R.layout.lay_fans_new;
    }

    @Override
    protected void initView() {
        ImageView back_btn = find_ViewById(R.id.back_btn);
        back_btn.setOnClickListener(this);
        lin_all_num = (LinearLayout) findViewById(R.id.lin_all_num);
        lin_part_num = (LinearLayout) findViewById(R.id.lin_part_num);
        lin_all_num.setOnClickListener(this);
        lin_part_num.setOnClickListener(this);
        // Preselected to match the default filter relation=1.
        lin_part_num.setSelected(true);
        lin_today_num = (LinearLayout) findViewById(R.id.lin_today_num);
        lin_yestoday_num = (LinearLayout) findViewById(R.id.lin_yestoday_num);
        lin_onelevel_fx = (LinearLayout) findViewById(R.id.lin_onelevel_fx);
        lin_teolevel_fx = (LinearLayout) findViewById(R.id.lin_teolevel_fx);
        lin_today_num.setOnClickListener(this);
        lin_yestoday_num.setOnClickListener(this);
        lin_onelevel_fx.setOnClickListener(this);
        lin_teolevel_fx.setOnClickListener(this);
        // Only the four lower tabs go in this list, so setView and setView_bg can toggle them as a
        // group; the two top tabs are handled by hand.
        viewList = new ArrayList<View>();
        viewList.add(lin_today_num);
        viewList.add(lin_yestoday_num);
        viewList.add(lin_onelevel_fx);
        viewList.add(lin_teolevel_fx);

        lin_my_up = find_ViewById(R.id.lin_my_up);
        tx_part_num = find_ViewById(R.id.tx_part_num);
        tx_all_num = find_ViewById(R.id.tx_all_num);
        tx_today_num = find_ViewById(R.id.tx_today_num);
        tx_yestoday_num = find_ViewById(R.id.tx_yestoday_num);
        tx_onelevel_fx = find_ViewById(R.id.tx_onelevel_fx);
        tx_teolevel_fx = find_ViewById(R.id.tx_teolevel_fx);
        circle_img = find_ViewById(R.id.circle_img);
        tx_phone = find_ViewById(R.id.tx_phone);
        tx_phone_num = find_ViewById(R.id.tx_phone_num);
        tx_phone_wx = find_ViewById(R.id.tx_phone_wx);
        ImageView img_copy_wx = find_ViewById(R.id.img_copy_wx);
        ImageView img_copy_phone = find_ViewById(R.id.img_copy_phone);
        img_copy_wx.setOnClickListener(this);
        img_copy_phone.setOnClickListener(this);
        ImageView search = (ImageView) findViewById(R.id.search);
        search.setOnClickListener(this);
        edit_str = (EditText) findViewById(R.id.edit_str);
        my_listview = find_ViewById(R.id.my_listview);
        adapter = new FansAdapter(instance);
        my_listview.setAdapter(adapter);
        // The first load uses the defaults: relation=1, page 1 and an empty mobile filter.
        getFansData(fs_key, fs_code);
    }

    /**
     * Posts one fans request. key is either "relation" or "ctime", and rankType is its value. The
     * progress dialog shown here is dismissed in onResponse and onError.
     */
    private void getFansData(String key, String rankType) {
        showPrograssDialog(instance, getString(R.string.loading));
        Map<String, String> map = new HashMap();
        // The sign is built from fixed text plus Configure.sign_key, so it is the same for every
        // request from this screen.
        map.put("sign", Des3.encode("account,fans," + Configure.sign_key));
        map.put("page", String.valueOf(page));
        map.put("pageSize", String.valueOf(pageSize));
        // An empty search_str sends an empty mobile filter. Only the search click sets it, and
        // later tab clicks keep it.
        map.put("mobile", search_str);
        map.put("exchange_gold", "true");
        map.put("mobile_globle_model", "android");
        // The chosen filter is added under its own key, so relation tabs send only "relation" and
        // ctime tabs send "ctime".
        map.put(key, rankType);
        // A ctime filter also sends relation=3, the value the all-fans tab uses; for example, the
        // yesterday tab sends ctime=2 and relation=3.
        if (key.equals("ctime")) {
            map.put("relation", "3");
        }

        // The bearer token is read from userConfig when the request is built, so a token that
        // changed since the screen opened is still used.
        OkHttpUtils.post().url(Api.BIZ + "account/fans")
                .params(map)
                .addHeader("Authorization", "Bearer " + userConfig.token)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        dismissProgressDialog();
                        toast("网络异常，请稍后重试");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // Only code 200 updates the screen; any other code changes no views
                            // and only closes the dialog below.
                            if (jsonObject.getInt("code") == 200) {
                                User_fans_Bean bean = gson.fromJson(response, User_fans_Bean.class);
                                if (null != bean) {
                                    User_fans_Bean.DataBean data = bean.getData();
                                    if (data != null) {
                                        int indir_count = data.getIndir_count();
                                        int dir_count = data.getDir_count();
                                        int dat_num = data.getDay_invite();
                                        int yes_num = data.getYes_day_invite();
                                        // The counters come from the same fields whatever the
                                        // filter: with dir_count 5 and indir_count 12, the all tab
                                        // shows 17, the part tab and the one-level tab show 5, and
                                        // the two-level tab shows 12.
                                        tx_all_num.setText(String.valueOf(indir_count + dir_count));
                                        tx_part_num.setText(String.valueOf(dir_count));
                                        tx_today_num.setText(String.valueOf(dat_num));
                                        tx_yestoday_num.setText(String.valueOf(yes_num));
                                        tx_onelevel_fx.setText(String.valueOf(dir_count));
                                        tx_teolevel_fx.setText(String.valueOf(indir_count));
                                        // The adapter's data is replaced with this response's list
                                        // rather than appended to, which fits page always being 1.
                                        adapter.setData(data.getList());
                                        adapter.notifyDataSetChanged();
                                        // The inviter is parsed again from the raw JSON rather
                                        // than from the bean; when "recUser" is absent, lin_my_up
                                        // keeps the visibility it already had.
                                        if (jsonObject.has("data")) {
                                            JSONObject object = jsonObject.getJSONObject("data");
                                            if (object.has("recUser")) {
                                                JSONObject recUser = object.getJSONObject("recUser");
                                                RecUserBean user = mGson.fromJson(recUser.toString(), RecUserBean.class);
                                                if (user != null) {
                                                    lin_my_up.setVisibility(View.VISIBLE);
                                                    initInviter(user);
                                                } else {
                                                    lin_my_up.setVisibility(View.GONE);
                                                }
                                            }
                                        }

                                    }
                                }
                            }
                        } catch (Exception e) {
                        }
                        // This runs after the try, so the dialog also closes when parsing throws.
                        // onError closes it as well.
                        dismissProgressDialog();
                    }
                });
    }

    /**
     * Masks the nickname when it has 11 or more characters: "abcdefghijk" becomes "abc****hijk",
     * and any characters after index 10 are dropped. A shorter name is shown unchanged.
     */
    private void initInviter(RecUserBean recUserBean) {
        Image_load.loadImg(instance, recUserBean.getIcon(), circle_img);
        String name = recUserBean.getNickname();
        if (!TextUtils.isEmpty(name) && name.length() >= 11) {
            name = name.substring(0, 3) + "****" + name.substring(7, 11);
        }
        tx_phone.setText(name);
        // mobile and wx_num are kept for the copy buttons even when they are not shown; until this
        // runs, both are null.
        mobile = recUserBean.getMobile();
        wx_num = recUserBean.getWx_num();
        if (!TextUtils.isEmpty(mobile) && mobile.length() >= 11) {
            // Keeps only the first character and the character at index 10, so "abcdefghijk" shows
            // as "a*********k". A mobile shorter than 11 characters leaves tx_phone_num untouched.
            tx_phone_num.setText(mobile.substring(0, 1) + "*********" + mobile.substring(10, 11));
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
        // Each filter case sets the tab highlight, stores the key/value pair, resets page and
        // fetches again. lin_onelevel_fx sends the same relation=1 as lin_part_num, but highlights
        // a different tab.
        switch (v.getId()) {
            case R.id.back_btn:
                finish();
                break;
            case R.id.lin_all_num:
                lin_all_num.setSelected(true);
                lin_part_num.setSelected(false);
                setView_bg();
                fs_key = "relation";
                fs_code = "3";
                page = 1;
                getFansData(fs_key, fs_code);
                break;
            case R.id.lin_part_num:
                lin_all_num.setSelected(false);
                lin_part_num.setSelected(true);
                setView_bg();
                fs_key = "relation";
                fs_code = "1";
                page = 1;
                getFansData(fs_key, fs_code);
                break;
            case R.id.lin_today_num:
                setView(lin_today_num);
                fs_key = "ctime";
                fs_code = "1";
                page = 1;
                getFansData(fs_key, fs_code);
                break;
            case R.id.lin_yestoday_num:
                setView(lin_yestoday_num);
                fs_key = "ctime";
                fs_code = "2";
                page = 1;
                getFansData(fs_key, fs_code);
                break;
            case R.id.lin_onelevel_fx:
                setView(lin_onelevel_fx);
                fs_key = "relation";
                fs_code = "1";
                page = 1;
                getFansData(fs_key, fs_code);
                break;
            case R.id.lin_teolevel_fx:
                setView(lin_teolevel_fx);
                fs_key = "relation";
                fs_code = "2";
                page = 1;
                getFansData(fs_key, fs_code);
                break;
            case R.id.img_copy_wx:
                // This passes whatever initInviter stored, which is null if no inviter has been
                // loaded.
                copy_token(wx_num);
                break;
            case R.id.img_copy_phone:
                copy_token(mobile);
                break;
            case R.id.search:
                // The typed text becomes the mobile filter. The request below is sent with the
                // "all" relation filter.
                String code = edit_str.getText().toString();
                // An empty search shows a toast and returns without changing search_str, so the
                // previous filter stays in place.
                if (TextUtils.isEmpty(code)) {
                    toast(getString(R.string.emty));
                    return;
                }
                hideSoftWorldInput(edit_str, true);
                search_str = code;
                page = 1;
                fs_key = "relation";
                fs_code = "3";
                getFansData(fs_key, fs_code);
                break;

        }
    }

    /**
     * Clears the four lower tabs; only the top-tab cases call it, after setting their own
     * highlight.
     */
    private void setView_bg() {
        for (View view : viewList) {
            view.setSelected(false);
        }
    }

    /**
     * Highlights exactly the given view among the four lower tabs and clears both top tabs; the
     * view is matched by reference against viewList.
     */
    private void setView(View view) {
        lin_all_num.setSelected(false);
        lin_part_num.setSelected(false);
        for (View v : viewList) {
            if (v == view) {
                v.setSelected(true);
            } else {
                v.setSelected(false);
            }
        }
    }
}
