/*
 * Sends live-room requests as form POSTs and hands each result back on the main thread.
 * goods_List, goods_Up and goods_Down all go through post(). post() builds the form from the
 * static Live_Api values and queues the call on OkHttp. answer() then moves the code, message and
 * parsed data onto the main looper. One client and one handler are shared by every request made
 * through an instance.
 */
package com.tencent.liteav.demo.liveroom.roomutil.http;

import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tencent.liteav.demo.liveroom.roomutil.commondef.Goods_List_Bean;

import org.json.JSONObject;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 直播间的接口请求：以表单 POST 到 Live_Api.post_url 下的 live 模块，带上 uid、usertoken、sign。
 * 结果在主线程回调：code、msg 和 data 解析出的对象。
 */
public class HttpRequests {
    private final OkHttpClient okHttpClient = new OkHttpClient();
    /**
     * Bound to the main looper, so every callback runs on the UI thread even though OkHttp
     * finishes on a worker thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private String domain;

    public HttpRequests(String domain) {
        this.domain = domain;
    }

    public interface OnResponseCallback<T> {
        void onResponse(int retcode, @Nullable String retmsg, @Nullable T data);
    }

    /**
     * 直播间商品列表
     */
    public void goods_List(OnResponseCallback<List<Goods_List_Bean>> callback) {
        // A TypeToken is needed because List<Goods_List_Bean> loses its element type at runtime,
        // and a plain class literal would give Gson no element type.
        post("goodslist", null, new TypeToken<List<Goods_List_Bean>>() {}.getType(), callback);
    }

    /**
     * 商品上架
     */
    public void goods_Up(String g_id, OnResponseCallback<HttpResponse.Live_Open_Bean> callback) {
        post("goodsup", g_id, HttpResponse.Live_Open_Bean.class, callback);
    }

    /**
     * 商品下架
     */
    public void goods_Down(String g_id, OnResponseCallback<HttpResponse.Live_Open_Bean> callback) {
        post("goodsdown", g_id, HttpResponse.Live_Open_Bean.class, callback);
    }

    /**
     * Builds the URL as post_url + domain + "live/" + action. For example, domain "api/" and
     * action "goodsup" give post_url + "api/live/goodsup".
     */
    private <T> void post(String action, String g_id, final Type type, final OnResponseCallback<T> callback) {
        FormBody.Builder form = new FormBody.Builder()
                .add("uid", Live_Api.uid)
                .add("usertoken", Live_Api.usertoken)
                .add("sign", Live_Api.post_sign)
                .add("room_id", Live_Api.room_id);
        // A null g_id leaves out the "id" field, as the list request does.
        if (g_id != null) {
            form.add("id", g_id);
        }
        FormBody body = form.build();
        Request request = new Request.Builder().url(Live_Api.post_url + domain + "live/" + action).post(body).build();
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A network failure is reported with code -1 and the exception message.
                answer(callback, -1, e.getMessage(), null);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String res = response.body().string();
                try {
                    JSONObject json = new JSONObject(res);
                    T data = null;
                    // Data is parsed only when it is a JSON object or array. A string, number or
                    // missing "data" value leaves data null, while code and msg are still
                    // delivered.
                    if (json.optJSONObject("data") != null || json.optJSONArray("data") != null) {
                        data = new Gson().fromJson(json.get("data").toString(), type);
                    }
                    // optInt gives 0 when "code" is missing, and optString gives an empty string
                    // when "msg" is missing.
                    answer(callback, json.optInt("code"), json.optString("msg"), data);
                } catch (Exception e) {
                    // Malformed JSON or a Gson mismatch is also reported as -1, so callers see one
                    // failure code for both transport and parse errors.
                    answer(callback, -1, e.getMessage(), null);
                }
            }
        });
    }

    private <T> void answer(final OnResponseCallback<T> callback, final int code, final String msg, final T data) {
        // With a null callback, the result is dropped without posting anything.
        if (callback == null) {
            return;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                callback.onResponse(code, msg, data);
            }
        });
    }
}
