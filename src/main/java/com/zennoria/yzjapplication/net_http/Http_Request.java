/*
 * Wraps OkHttpUtils calls to the app's backend so every request carries the same identity fields.
 * These are the stored user id, fixed flags, and a Des3-encoded sign built from the two path parts
 * and Configure.sign_key, plus a Bearer token header. All of them are read from the UserConfig
 * singleton at call time, so a changed uid or token takes effect on the next call. Backend paths
 * are Api.BIZ followed by url and url_f joined by a slash. The asynchronous variants hand the raw
 * response text to a Callback, while post_Data_Tb blocks and returns the text itself.
 */
package com.zennoria.yzjapplication.net_http;

import android.text.TextUtils;

import com.zennoria.yzjapplication.bean.Configure;
import com.zennoria.yzjapplication.bean.UserConfig;
import com.zennoria.yzjapplication.tools.Des3;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.GetBuilder;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class Http_Request {
    /**
     * Posts the caller's map as form fields plus the fixed fields. The caller's map is modified:
     * an "order" entry is added only when the map lacks one and UserConfig.trader_order is
     * non-empty, so a caller-supplied order always wins.
     */
    public static void post_Data(final String url, final String url_f, Map<String, String> map, final Callback callback) {
        UserConfig UserConfig = com.zennoria.yzjapplication.bean.UserConfig.instance();
        if (!map.containsKey("order") && !TextUtils.isEmpty(UserConfig.trader_order)) {
            map.put("order", UserConfig.trader_order);
        }
        // Example: url "user" and url_f "info" post to Api.BIZ + "user/info" and sign the text
        // "user,info," followed by the sign key; the same two strings therefore set both the path
        // and the sign.
        OkHttpUtils.post()
                .url(Api.BIZ + url + "/" + url_f)
                .params(map)
                .addParams("exchange_gold", "true")
                .addParams("mobile_globle_model", "android")
                .addParams("user_id", UserConfig.uid)
                .addParams("is_free_display", "1")
                .addParams("sign", Des3.encode(url + "," + url_f + "," + Configure.sign_key))
                .addHeader("Authorization", "Bearer " + UserConfig.token)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        callback.onError(call, e, id);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // Exceptions thrown by the caller's handler are caught and printed here,
                        // so they never reach the OkHttpUtils callback machinery and onError is
                        // not called for them.
                        try {
                            callback.onResponse(response);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });

    }

    /**
     * Same request as the map overload but with no caller fields. The fixed fields go into a fresh
     * map, so nothing outside is modified, and the order entry is added whenever trader_order is
     * non-empty.
     */
    public static void post_Data(final String url, final String url_f, final Callback callback) {
        UserConfig UserConfig = com.zennoria.yzjapplication.bean.UserConfig.instance();

        HashMap<String, String> map = new HashMap<>();
        map.put("exchange_gold", "true");
        map.put("mobile_globle_model", "android");
        map.put("user_id", UserConfig.uid);
        map.put("is_free_display", "1");
        if (!TextUtils.isEmpty(UserConfig.trader_order)) {
            map.put("order", UserConfig.trader_order);
        }
        map.put("sign", Des3.encode(url + "," + url_f + "," + Configure.sign_key));

        OkHttpUtils.post()
                .url(Api.BIZ + url + "/" + url_f)
                .params(map)
                .addHeader("Authorization", "Bearer " + UserConfig.token)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        callback.onError(call, e, id);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            callback.onResponse(response);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });

    }

    /**
     * Synchronous post with only the fixed fields. execute() blocks the calling thread until the
     * response arrives, so this must not run on the Android main thread.
     */
    public static String post_Data_Tb(String url, String url_f) {
        com.zennoria.yzjapplication.bean.UserConfig UserConfig = com.zennoria.yzjapplication.bean.UserConfig.instance();
        try {
            Response reponse = OkHttpUtils.post()
                    .url(Api.BIZ + url + "/" + url_f)
                    .addParams("exchange_gold", "true")
                    .addParams("mobile_globle_model", "android")
                    .addParams("user_id", UserConfig.uid)
                    .addParams("is_free_display", "1")
                    .addParams("sign", Des3.encode(url + "," + url_f + "," + Configure.sign_key))
                    .addHeader("Authorization", "Bearer " + UserConfig.token)
                    .build()
                    .execute();
            // body().string() reads the whole body once; it cannot be read again afterwards.
            return String.valueOf(reponse.body().string());
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Reached only after an IOException, so callers get an empty string that looks the same as
        // an empty response body.
        return "";
    }

    /**
     * This overload sends a POST carrying the fixed form fields, like post_Data without a map, but
     * it never adds an order field.
     */
    public static void get_Data(final String url, final String url_f, final Callback callback) {
        UserConfig UserConfig = com.zennoria.yzjapplication.bean.UserConfig.instance();
        OkHttpUtils.post()
                .url(Api.BIZ + url + "/" + url_f)
                .addParams("exchange_gold", "true")
                .addParams("mobile_globle_model", "android")
                .addParams("user_id", UserConfig.uid)
                .addParams("is_free_display", "1")
                .addParams("sign", Des3.encode(url + "," + url_f + "," + Configure.sign_key))
                .addHeader("Authorization", "Bearer " + UserConfig.token)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        callback.onError(call, e, id);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            callback.onResponse(response);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });

    }
    /**
     * Sends a GET, so the caller's fields and the fixed fields travel with the URL rather than in
     * a form body; no order field is added here either.
     */
    public static void get_Data(final String url, final String url_f,HashMap<String, String> map, final Callback callback) {
        UserConfig UserConfig = com.zennoria.yzjapplication.bean.UserConfig.instance();
        OkHttpUtils.get()
                .url(Api.BIZ + url + "/" + url_f)
                .params(map)
                .addParams("exchange_gold", "true")
                .addParams("mobile_globle_model", "android")
                .addParams("user_id", UserConfig.uid)
                .addParams("is_free_display", "1")
                .addParams("sign", Des3.encode(url + "," + url_f + "," + Configure.sign_key))
                .addHeader("Authorization", "Bearer " + UserConfig.token)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        callback.onError(call, e, id);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            callback.onResponse(response);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });

    }

    /**
     * Posts to a fixed absolute config address instead of an Api.BIZ path and sends no sign field,
     * since there are no path parts to sign. The user fields and token header are still attached.
     */
    public static void get_App_Url(final Callback callback) {
        UserConfig UserConfig = com.zennoria.yzjapplication.bean.UserConfig.instance();

        OkHttpUtils.post()
                .url("https://api.config-host.example/api/config")
                .addParams("exchange_gold", "true")
                .addParams("mobile_globle_model", "android")
                .addParams("user_id", UserConfig.uid)
                .addParams("is_free_display", "1")
                .addHeader("Authorization", "Bearer " + UserConfig.token)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        callback.onError(call, e, id);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            callback.onResponse(response);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });

    }

    /**
     * onResponse receives the raw body text, and onError receives the OkHttp call, the exception
     * and the request id exactly as OkHttpUtils reported them.
     */
    public static interface Callback {
        public void onResponse(String msg);

        public void onError(Call call, Exception e, int id);
    }

}
