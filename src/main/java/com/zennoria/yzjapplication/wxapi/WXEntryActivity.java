/*
 * Receives the WeChat SDK's callback for this app and, on a successful login authorisation, turns
 * the returned code into user details through two chained GET requests to the login service whose
 * base URL is the wx_api_url string. The reply to the code request supplies access_token and
 * openid for the userinfo request. Its reply is broadcast within this package as WX_LOGIN, and
 * then the page closes. Every other outcome (a request, a failed or non-auth response, a network
 * error, or a reply that is not the expected JSON) closes the page without a broadcast.
 */
package com.zennoria.yzjapplication.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.net_http.Api;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 微信回调页：微信 SDK 把授权结果交给 包名.wxapi.WXEntryActivity。
 * 授权成功（SendAuth.Resp, ERR_OK）时用 code 向微信登录服务（设置 wx_api_url）换 access_token，
 * 再取用户信息，以广播 WX_LOGIN（openid, unionid, nickname, headimgurl）交给等待的页面；其余结果直接关闭。
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // handleIntent dispatches to onReq or onResp with this activity as handler; when it
        // returns false the intent was not handled, so neither callback will run and the page
        // would otherwise stay open.
        if (!WXAPIFactory.createWXAPI(this, Api.WX_APP_ID, false).handleIntent(getIntent(), this)) {
            finish();
        }
    }

    @Override
    public void onReq(BaseReq req) {
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        // Only an accepted login carries a usable code; a cancelled or denied login, or any
        // response of another type, ends here.
        if (resp instanceof SendAuth.Resp && resp.errCode == BaseResp.ErrCode.ERR_OK) {
            getToken(((SendAuth.Resp) resp).code);
        } else {
            finish();
        }
    }

    private void getToken(String code) {
        OkHttpUtils.get().url(getString(R.string.wx_api_url) + "sns/oauth2/access_token")
                .addParams("appid", Api.WX_APP_ID)
                .addParams("secret", Api.WX_SECRET)
                .addParams("code", code)
                .addParams("grant_type", "authorization_code")
                .build().execute(new WxCallback() {
                    @Override
                    void onJson(JSONObject token) throws JSONException {
                        // A reply lacking access_token or openid, such as an error object, makes
                        // getString throw, and WxCallback then closes the page.
                        getUser(token.getString("access_token"), token.getString("openid"));
                    }
                });
    }

    private void getUser(String access_token, String openid) {
        OkHttpUtils.get().url(getString(R.string.wx_api_url) + "sns/userinfo")
                .addParams("access_token", access_token)
                .addParams("openid", openid)
                .build().execute(new WxCallback() {
                    @Override
                    void onJson(JSONObject user) throws JSONException {
                        // setPackage keeps the broadcast inside this app; openid is required,
                        // while a missing unionid, nickname or headimgurl becomes an empty string
                        // through optString.
                        sendBroadcast(new Intent("WX_LOGIN").setPackage(getPackageName())
                                .putExtra("openid", user.getString("openid"))
                                .putExtra("unionid", user.optString("unionid"))
                                .putExtra("nickname", user.optString("nickname"))
                                .putExtra("headimgurl", user.optString("headimgurl")));
                        finish();
                    }
                });
    }

    /** 微信登录服务的应答：出错或不是预期的 JSON 时关闭本页 */
    private abstract class WxCallback extends StringCallback {
        abstract void onJson(JSONObject json) throws JSONException;

        @Override
        public void onError(Call call, Exception e, int id) {
            finish();
        }

        @Override
        public void onResponse(String response, int id) {
            // A JSONException from parsing or from a subclass's getString lands in the same catch,
            // so a malformed or error reply finishes the page; after a good token reply the page
            // stays open while the userinfo request runs.
            try {
                onJson(new JSONObject(response));
            } catch (JSONException e) {
                finish();
            }
        }
    }
}
