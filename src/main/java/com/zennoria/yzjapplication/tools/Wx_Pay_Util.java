/*
 * Builds a WeChat PayReq from the JSON payment parameters returned by the server, copying seven
 * fields by key. Any parse failure gives null instead of a partly filled request.
 */
package com.zennoria.yzjapplication.tools;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.tencent.mm.opensdk.modelpay.PayReq;

/**
 * 服务器返回的微信支付参数转 PayReq
 */
public class Wx_Pay_Util {

    /**
     * data 为 JSON：appid, partnerid, prepayid, package, noncestr, timestamp, sign；解析失败返回 null
     */
    public static PayReq init_json(String data, Gson gson) {
        try {
            // Malformed JSON throws here and is caught below, which gives null.
            JsonObject json = gson.fromJson(data, JsonObject.class);
            if (json == null) {
                return null;
            }
            PayReq req = new PayReq();
            req.appId = getString(json, "appid");
            req.partnerId = getString(json, "partnerid");
            req.prepayId = getString(json, "prepayid");
            req.packageValue = getString(json, "package");
            req.nonceStr = getString(json, "noncestr");
            // A numeric timestamp is accepted as well, because getAsString turns 12345 into
            // "12345".
            req.timeStamp = getString(json, "timestamp");
            req.sign = getString(json, "sign");
            return req;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static String getString(JsonObject json, String key) {
        JsonElement element = json.get(key);
        // Missing keys and JSON null give null. An object or array value makes getAsString throw,
        // and the caller's catch turns that into a null result.
        return element == null || element.isJsonNull() ? null : element.getAsString();
    }
}
