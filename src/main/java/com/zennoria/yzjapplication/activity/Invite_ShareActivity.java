/*
 * Shows a swipeable carousel of share images and lets the user share either the selected picture
 * or a text link. The "user_type" intent extra picks the route: type 1 loads images from the
 * account poster endpoint. Any other type goes through getSJDLData, which first resolves an app
 * id, cached on the shared UserConfig, and then requests images with a ctype of trader or agent. A
 * successful image response fills PicList, and initFag builds one New_ShareFrag per image. The
 * success callback closes the screen with RESULT_OK only when "user_dh" was passed as true.
 */
package com.zennoria.yzjapplication.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.adapter.PageAdapter;
import com.zennoria.yzjapplication.base.BaseActivity;
import com.zennoria.yzjapplication.bean.Configure;
import com.zennoria.yzjapplication.bean.My_Bean;
import com.zennoria.yzjapplication.bean.UserConfig;
import com.zennoria.yzjapplication.custom.CardTransformer;
import com.zennoria.yzjapplication.custom.ViewPagerIndicator;
import com.zennoria.yzjapplication.fragment.New_ShareFrag;
import com.zennoria.yzjapplication.net_http.Api;
import com.zennoria.yzjapplication.net_http.Http_Request;
import com.zennoria.yzjapplication.tools.Des3;
import com.zennoria.yzjapplication.tools.Share_Tool;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Invite_ShareActivity extends BaseActivity implements New_ShareFrag.Share_pic_callback {

    private ViewPager ad_viewpage;
    /**
     * Position of the page last selected in the pager, sent with the share broadcast; it starts at
     * 0 so the first image is used before any swipe.
     */
    private int index = 0;
    private PageAdapter frag_adapter;
    private ViewPagerIndicator indicator_line;
    /**
     * Image URLs taken from the "img" array of an image response, in server order; each entry
     * becomes one pager page.
     */
    private List<String> PicList = new ArrayList<>();
    /**
     * 1 selects the poster request, 2 the trader images, and any other value the agent images.
     */
    private int user_type;
    /**
     * When true, a successful share from a fragment ends this screen with RESULT_OK.
     */
    private boolean user_dh = false;
    /**
     * Link from the response's "url" field, handed to every fragment; stays null if the response
     * has no "url".
     */
    private String url;
    /**
     * Kept so the network callbacks can pass this activity as the context for dialogs and the
     * share tool.
     */
    private Invite_ShareActivity instance;
    private UserConfig userConfig;
    /**
     * Sent as "ctype" only when set, so it stays null and is omitted on the user_type 1 path.
     */
    private String ctype;

    /**
     * Sets instance and userConfig as a side effect; initView and the request methods read both,
     * so they rely on this having run first.
     */
    @Override
    protected int getLayoutId() {
        instance = this;
        userConfig = UserConfig.instance();
        return R.layout.invite_share;
    }

    @Override
    protected void initView() {

        Intent intent = getIntent();
        if (intent != null) {
            // A missing extra defaults to 1, which leads to the poster request.
            user_type = intent.getIntExtra("user_type", 1);
            user_dh = intent.getBooleanExtra("user_dh", false);
        }

        ImageView img_back = (ImageView) find_ViewById(R.id.img_back);
        img_back.setOnClickListener(this);

        ad_viewpage = (ViewPager) find_ViewById(R.id.ad_viewpage);
        indicator_line = (ViewPagerIndicator) find_ViewById(R.id.indicator_line);

        TextView tx_share_pic = (TextView) find_ViewById(R.id.tx_share_pic);
        TextView tx_share_tx = (TextView) find_ViewById(R.id.tx_share_tx);
        tx_share_tx.setOnClickListener(this);
        tx_share_pic.setOnClickListener(this);

        TextView title = (TextView) find_ViewById(R.id.tx_title);
        // For example, user_type 3 sets ctype to "agent" and reuses the same title as type 2.
        if (user_type == 1) {
            title.setText(getString(R.string.sj_pic));
            getUserData();
        } else if (user_type == 2) {
            ctype = "trader";
            title.setText(getString(R.string.dl_txt_11));
            getSJDLData();
        } else {
            ctype = "agent";
            title.setText(getString(R.string.dl_txt_11));
            getSJDLData();
        }
    }

    /**
     * Chooses how far back the lookup chain must start. With an app id already cached, the images
     * are fetched at once. With only an invite code, getAppId runs first. With neither, getMsg
     * fetches the invite code, which then leads to getAppId and finally getSJDL_Pic.
     */
    private void getSJDLData() {

        if (TextUtils.isEmpty(userConfig.app_id)) {
            if (TextUtils.isEmpty(userConfig.invite_code)) {
                getMsg();
            } else {
                getAppId();
            }
        } else {
            getSJDL_Pic(userConfig.app_id);
        }
    }

    /**
     * Posts the app id, plus ctype when set, to the extra/share endpoint. Code 200 fills url and
     * PicList, 401 logs out and closes the screen, and any other code toasts the server's "msg".
     * An empty app id returns before any dialog is shown.
     */
    private void getSJDL_Pic(String app_id) {

        if (TextUtils.isEmpty(app_id)) {
            return;
        }

        showPrograssDialog(instance, getString(R.string.loading));
        HashMap<String, String> map = new HashMap<>();
        map.put("app_id", app_id);

        if (!TextUtils.isEmpty(ctype)) {
            map.put("ctype", ctype);
        }

        Http_Request.post_Data("extra", "share", map, new Http_Request.Callback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                dismissProgressDialog();
                toast("网络异常，请检查重试...");
            }

            @Override
            public void onResponse(String res) {

                try {
                    JSONObject jsonObject = new JSONObject(res);
                    // The dialog is dismissed after both a handled response and a JSON parse
                    // failure, because the dismissal comes after the try block.
                    if (jsonObject.getInt("code") == 200) {

                        JSONObject data = jsonObject.getJSONObject("data");
                        if (data.has("url")) {
                            url = data.getString("url");
                        }

                        if (data.has("img")) {
                            JSONArray array = data.getJSONArray("img");
                            // For example, an "img" array of three strings adds three URLs, and
                            // initFag then builds three pages.
                            if (array != null && array.length() > 0) {
                                for (int i = 0; i < array.length(); i++) {
                                    PicList.add(array.getString(i));
                                }
                                if (PicList.size() > 0) {
                                    initFag(PicList);
                                }
                            }
                        }

                    } else if (jsonObject.getInt("code") == 401) {
                        logout_base();
                        finish();
                    } else {
                        toast(jsonObject.getString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                dismissProgressDialog();
            }
        });
    }

    /**
     * Loads the account record to learn the user's invite code, stores it on UserConfig, and
     * continues to getAppId only when the code is non-empty.
     */
    private void getMsg() {

        showPrograssDialog(instance, getString(R.string.loading));
        Http_Request.get_Data("account", "my", new Http_Request.Callback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                dismissProgressDialog();
                toast("网络异常，请检查重试...");
            }

            @Override
            public void onResponse(String res) {

                try {
                    JSONObject jsonObject = new JSONObject(res);
                    if (jsonObject.getInt("code") == 200) {

                        My_Bean my_bean = mGson.fromJson(res, My_Bean.class);
                        My_Bean.DataBean dataBean = my_bean.getData();
                        if (dataBean != null) {
                            if (!TextUtils.isEmpty(dataBean.getInviteCode())) {
                                // The same invite code is written to both encode_uid and
                                // invite_code.
                                userConfig.encode_uid = dataBean.getInviteCode();
                                userConfig.invite_code = dataBean.getInviteCode();
                                if (!TextUtils.isEmpty(userConfig.invite_code)) {
                                    getAppId();
                                }
                            }
                        }
                    } else if (jsonObject.getInt("code") == 401) {
                        logout_base();
                        finish();
                    } else {
                        toast(jsonObject.getString("msg"));
                    }
                } catch (Exception e) {

                }
                dismissProgressDialog();
            }
        });
    }

    /**
     * Exchanges the invite code for an app id through the user/appinfo endpoint and then requests
     * the images with it. Without an invite code, it toasts and makes no request.
     */
    private void getAppId() {

        if (TextUtils.isEmpty(userConfig.invite_code)) {
            toast("请先获取邀请码");
            return;
        }

        showPrograssDialog(instance, getString(R.string.loading));
        // The sign is Des3 of "user,appinfo," followed by the sign key; the key itself is not sent.
        PostFormBuilder builder = OkHttpUtils.post().url(Api.BIZ + "user/appinfo")
                .addParams("sign", Des3.encode("user,appinfo," + Configure.sign_key))
                .addParams("invite", userConfig.invite_code)
                .addParams("exchange_gold", "true")
                .addParams("mobile_globle_model", "android")
                .addParams("is_free_display", "1")
                .addParams("user_id", userConfig.uid);

        // The request is authorised with the stored login token as a bearer token.
        builder.addHeader("Authorization", "Bearer " + userConfig.token);

        builder.build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                dismissProgressDialog();
                toast("网络异常，请检查重试...");
            }

            @Override
            public void onResponse(String response, int id) {

                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.getInt("code") == 200) {
                        JSONObject data = jsonObject.getJSONObject("data");
                        if (data.has("app_id")) {
                            String appId = data.getString("app_id");
                            if (!TextUtils.isEmpty(appId)) {
                                // Caching the app id on UserConfig lets later visits skip this
                                // request and lets share_txt work.
                                userConfig.app_id = appId;
                                getSJDL_Pic(userConfig.app_id);
                            }
                        }
                    } else if (jsonObject.getInt("code") == 401) {

                        logout_base();
                        finish();
                    } else {
                        toast(jsonObject.getString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                dismissProgressDialog();
            }
        });
    }

    /**
     * Requests the poster images for user_type 1 with no parameters. It handles the response codes
     * the same way getSJDL_Pic does.
     */
    private void getUserData() {
        showPrograssDialog(instance, getString(R.string.loading));
        Http_Request.post_Data("account", "poster", new Http_Request.Callback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                dismissProgressDialog();
                toast("网络异常，请检查重试...");
            }

            @Override
            public void onResponse(String res) {

                try {
                    JSONObject jsonObject = new JSONObject(res);
                    if (jsonObject.getInt("code") == 200) {

                        JSONObject data = jsonObject.getJSONObject("data");
                        if (data.has("url")) {
                            url = data.getString("url");
                        }

                        if (data.has("img")) {
                            JSONArray array = data.getJSONArray("img");
                            if (array != null && array.length() > 0) {
                                for (int i = 0; i < array.length(); i++) {
                                    PicList.add(array.getString(i));
                                }
                                if (PicList.size() > 0) {
                                    initFag(PicList);
                                }
                            }
                        }

                    } else if (jsonObject.getInt("code") == 401) {
                        logout_base();
                        finish();
                    } else {
                        toast(jsonObject.getString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                dismissProgressDialog();
            }
        });
    }

    /**
     * Builds one fragment per image URL. Each fragment gets its position, its image URL and the
     * shared link as arguments, and this activity as callback so that success() can be reached.
     */
    private void initFag(List<String> picList) {
        List<Fragment> FragmentList = new ArrayList<>();
        for (int i = 0; i < picList.size(); i++) {
            Bundle bundle = new Bundle();
            bundle.putInt("index", i);
            bundle.putString("pic_url", picList.get(i));
            bundle.putString("url", url);
            New_ShareFrag frag = new New_ShareFrag();
            frag.setCallback(this);
            frag.setArguments(bundle);
            FragmentList.add(frag);
        }
        // Turning off child clipping lets pages moved by CardTransformer draw outside the pager's
        // own bounds.
        ad_viewpage.setClipChildren(false);
        ad_viewpage.setPageTransformer(true, new CardTransformer());
        // The adapter is created only on the first call; later calls only notify the existing
        // adapter.
        if (frag_adapter == null) {
            frag_adapter = new PageAdapter(getSupportFragmentManager(), FragmentList);
            ad_viewpage.setAdapter(frag_adapter);
        } else {
            frag_adapter.notifyDataSetChanged();
        }

        ad_viewpage.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Records the visible page so the share broadcast refers to the image the user is
                // looking at.
                index = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Attached after the adapter is set, so the indicator sees the pager with its pages.
        indicator_line.attachViewPager(ad_viewpage);
    }


    @Override
    protected void setListener() {

    }

    @Override
    protected void initData() {

    }

    /**
     * Handles clicks for the back arrow and the two share buttons registered in initView.
     */
    @Override
    public void viewClick(View v) {

        switch (v.getId()) {

            case R.id.img_back:
                finish();
                break;
            case R.id.tx_share_pic:

                sendBroCast();
                break;
            case R.id.tx_share_tx:
                share_txt();
                break;
        }
    }

    /**
     * Shares the cached app id through Share_Tool. It needs the app id from getAppId; when none is
     * cached, it shows the no-URL message instead.
     */
    private void share_txt() {
        if (TextUtils.isEmpty(userConfig.app_id)) {
            toast(getString(R.string.no_share_url));
            return;
        }
        Share_Tool.showShare(instance, userConfig.app_id);
    }

    /**
     * Sends a broadcast with action "share" and the selected page index, so a receiver registered
     * for that action can share the image at that position.
     */
    private void sendBroCast() {
        Intent intent = new Intent();
        intent.setAction("share");
        intent.putExtra("index", index);
        sendBroadcast(intent);
    }

    /**
     * Called through New_ShareFrag.Share_pic_callback; when user_dh is false, the screen stays
     * open.
     */
    @Override
    public void success() {
        if (user_dh) {
            setResult(RESULT_OK);
            finish();
        }
    }
}
