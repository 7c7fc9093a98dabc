/*
 * Handles HMS push token callbacks. When a non-empty token arrives, onNewToken stores it in
 * Api.huawei_Arg, marks MyApp.SYS as "huawei" and calls addtoken_push. addtoken_push posts the
 * token with the current user id to the "sys"/"addtoken" request, but only once a uid exists.
 * Incoming messages are not handled here.
 */
package com.zennoria.yzjapplication.push_receiver;

import android.text.TextUtils;
import android.util.Log;

import com.huawei.hms.push.HmsMessageService;
import com.huawei.hms.push.RemoteMessage;
import com.zennoria.yzjapplication.MyApp;
import com.zennoria.yzjapplication.bean.UserConfig;
import com.zennoria.yzjapplication.net_http.Api;
import com.zennoria.yzjapplication.net_http.Http_Request;

import java.util.HashMap;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

//华为厂商离线消息推送接收消息
public class HW_Service extends HmsMessageService {
    /**
     * 重写token刷新方法
     * token 刷新时回调此方法
     */
    @Override
    public void onNewToken(String s) {
        if (!TextUtils.isEmpty(s)) {
            Api.huawei_Arg = s;
            // SYS is set before addtoken_push runs, so the upload takes the huawei branch and
            // sends this token.
            MyApp.SYS = "huawei";
            Log.i("dev_token——1","华为:"+Api.huawei_Arg);
            addtoken_push();
        }
    }

    //同步到后台
    private void addtoken_push(){
        UserConfig userConfig = UserConfig.instance();
        String uid = userConfig.uid;
        // With no logged-in user nothing is sent. The token stays in Api.huawei_Arg.
        if(TextUtils.isEmpty(uid)){
            return;
        }
        HashMap<String,String> map = new HashMap<>();
        map.put("user_id",uid);
        // The "band" value picks which stored token is sent. For any other non-empty SYS value,
        // xiaomi_Arg is used only if it is non-empty, and SYS is switched to match. Otherwise the
        // map carries only user_id.
        if(!TextUtils.isEmpty(MyApp.SYS)){
            if(MyApp.SYS.equals("xiaomi")){
                map.put("dev_token",Api.xiaomi_Arg);
                map.put("band",MyApp.SYS);
            }else if(MyApp.SYS.equals("huawei")){
                map.put("dev_token",Api.huawei_Arg);
                map.put("band",MyApp.SYS);
            }else{
                if(!TextUtils.isEmpty(Api.xiaomi_Arg)){
                    MyApp.SYS = "xiaomi";
                    map.put("dev_token",Api.xiaomi_Arg);
                    map.put("band",MyApp.SYS);
                }
            }
        }
        // The reply is only parsed. Its code is read but not acted on, and errors are ignored.
        Http_Request.post_Data("sys", "addtoken", map, new Http_Request.Callback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(final String s) {
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    jsonObject.getInt("code");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 消息接收成功时回调此方法，此处不做处理
     */
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
    }
}
