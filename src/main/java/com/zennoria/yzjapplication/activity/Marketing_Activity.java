/*
 * Presents the marketing menu, where each tile opens a feature screen and the live tile first asks
 * the server for live-room credentials before opening LiveRoomActivity. getLayoutId caches the
 * activity and the shared UserConfig. Its nickname, phone, order, token and uid feed both the
 * request body and the extras of the live-room intent. In getLite_Code the reply's data object is
 * read field by field with fallbacks. The user id and signature are then stored in Lite_SPUtils
 * under "per_user_model", and only after that is the live room started. Coupon tiles are shown or
 * hidden once in initView, based on Api.union_coupon.
 */
package com.zennoria.yzjapplication.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.tencent.liteav.demo.liveroom.ui.LiveRoomActivity;
import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.base.BaseActivity;
import com.zennoria.yzjapplication.bean.Configure;
import com.zennoria.yzjapplication.bean.UserConfig;
import com.zennoria.yzjapplication.jifen.JiFen_ManagerActivity;
import com.zennoria.yzjapplication.net_http.Api;
import com.zennoria.yzjapplication.net_http.Http_Request;
import com.zennoria.yzjapplication.tools.Lite_SPUtils;

import java.util.HashMap;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class Marketing_Activity extends BaseActivity {
    private Marketing_Activity instance;
    /**
     * Taken from UserConfig.instance() in getLayoutId. Its fields are read again when the
     * live-room request is built and when its reply is handled, so the values at that moment are
     * the ones used.
     */
    private UserConfig userConfig;
    @Override
    protected int getLayoutId() {
        instance=this;
        userConfig=UserConfig.instance();
        return R.layout.marketing_lay;
    }

    @Override
    protected void initView() {
        RelativeLayout rel_vip_tg=find_ViewById(R.id.rel_vip_tg);
        rel_vip_tg.setOnClickListener(this);
        ImageView img_back=find_ViewById(R.id.img_back);
        img_back.setOnClickListener(this);
        RelativeLayout rel_msg_push=find_ViewById(R.id.rel_msg_push);
        rel_msg_push.setOnClickListener(this);
        RelativeLayout rel_lettery=find_ViewById(R.id.rel_lettery);
        rel_lettery.setOnClickListener(this);
        RelativeLayout rel_jf=find_ViewById(R.id.rel_jf);
        rel_jf.setOnClickListener(this);
        RelativeLayout rel_yh=find_ViewById(R.id.rel_yh);
        rel_yh.setOnClickListener(this);
        RelativeLayout rel_sqr=find_ViewById(R.id.rel_sqr);
        rel_sqr.setOnClickListener(this);
        RelativeLayout rel_get_quan=find_ViewById(R.id.rel_get_quan);
        RelativeLayout rel_set_quan=find_ViewById(R.id.rel_set_quan);
        rel_get_quan.setOnClickListener(this);
        rel_set_quan.setOnClickListener(this);

        RelativeLayout rel_live=find_ViewById(R.id.rel_live);
        rel_live.setOnClickListener(this);
        // Only the exact value "0" hides the two coupon tiles; null, empty or any other value
        // shows them. INVISIBLE keeps their space in the layout, so the surrounding tiles do not
        // shift.
        if (!TextUtils.isEmpty(Api.union_coupon)&&Api.union_coupon.equals("0")){
            rel_get_quan.setVisibility(View.INVISIBLE);
            rel_set_quan.setVisibility(View.INVISIBLE);
        }else {
            rel_get_quan.setVisibility(View.VISIBLE);
            rel_set_quan.setVisibility(View.VISIBLE);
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
        // Routes tile clicks by view id. Most cases open a screen through startActivity_to, the
        // points tile uses an explicit Intent, and the live tile starts a network request instead
        // of navigating at once.
        switch (v.getId()){
            case R.id.img_back:
                finish();
                break;
            case R.id.rel_vip_tg:
                startActivity_to(Promotion_Activiy.class);
                break;
            case R.id.rel_msg_push:
                startActivity_to(Msg_Push_Activity.class);
                break;
            case R.id.rel_lettery:
                startActivity_to(Luck_Draw_Activity.class);
                break;
            case R.id.rel_jf:
                startActivity(new Intent(instance,JiFen_ManagerActivity.class));
                break;
            case R.id.rel_yh:
                startActivity_to(SJ_Action_Activity.class);
                break;
            case R.id.rel_sqr:
                startActivity_to(SJ_SQR_Activity.class);
                break;
            case R.id.rel_get_quan://领取
                startActivity_to(SJ_Quan_List_Activity.class);
                break;
            case R.id.rel_set_quan://设置
                startActivity_to(SJ_Quan_Set_Activity.class);
                break;
            case R.id.rel_live:
                getLite_Code();
                break;
        }
    }

    private void getLite_Code() {
        // The request's name comes from the nickname, falling back to the phone; when both are
        // empty the key is left out entirely. content is always sent as an empty string, and order
        // is added only when trader_order is non-empty.
        showPrograssDialog(instance,getString(R.string.loading));
        HashMap<String,String> map=new HashMap<>();
        if (!TextUtils.isEmpty(userConfig.nickname)){
            map.put("name",userConfig.nickname);
        }else if (!TextUtils.isEmpty(userConfig.phone)){
            map.put("name",userConfig.phone);
        }
        map.put("content","");
        if (!TextUtils.isEmpty(userConfig.trader_order)){
            map.put("order",userConfig.trader_order);
        }

        // Posts to live/getsign. Both callbacks close the progress dialog first, so it does not
        // stay up after a reply or an error.
        Http_Request.post_Data("live","getsign", map, new Http_Request.Callback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                dismissProgressDialog();
            }

            @Override
            public void onResponse(String res) {
                dismissProgressDialog();
                try {
                    JSONObject jsonObject=new JSONObject(res);
                    // Any code other than 200 is ignored without a message. getJSONObject throws
                    // if data is missing or not an object; that lands in the outer catch, and
                    // nothing is opened.
                    if (jsonObject.getInt("code")==200){
                        JSONObject data=jsonObject.getJSONObject("data");
                        // Defaults used when a field is absent: 0 for the app id and empty strings
                        // for the others. LiveRoomActivity is still started with whatever values
                        // result.
                        long sdkAppID = 0;
                        String userID = "";
                        String userSig="";
                        String room_id="";
                        if (data.has("sdkAppID")){
                            String appID=data.getString("sdkAppID");
                            if (!TextUtils.isEmpty(appID)){
                                try {
                                    // The id arrives as a string and is parsed to a long, so
                                    // "12345" becomes 12345. A non-numeric string is swallowed by
                                    // the empty catch and leaves 0.
                                    sdkAppID=Long.valueOf(appID);
                                }catch (Exception e){
                                }
                            }
                        }
                        if (data.has("userID")){
                            userID=data.getString("userID");
                        }
                        if (data.has("userSig")){
                            userSig=data.getString("userSig");
                        }

                        if (data.has("room_id")){
                            room_id=data.getString("room_id");
                        }
                        try {
                            // The user id and signature are saved together as one JSON string
                            // before the live room opens. A failure here is only logged and does
                            // not stop the launch.
                            JSONObject json = new JSONObject();
                            json.put("userId", userID);
                            json.put("userSig", userSig);
                            Lite_SPUtils.put(instance, "per_user_model", json.toString());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        String name;
                        // Display name for the room creator: the nickname when it is set,
                        // otherwise 用户 followed by the phone value.
                        if (!TextUtils.isEmpty(userConfig.nickname)){
                            name=userConfig.nickname;
                        }else {
                            name="用户"+userConfig.phone;
                        }

                        // The intent carries the parsed credentials plus Api.BIZ as post_url, the
                        // signing key, the user token and uid, and this app's package name.
                        // sdkAppID is passed as a long extra, so the receiver has to read it as a
                        // long.
                        startActivity(new Intent(instance, LiveRoomActivity.class)
                                .putExtra("sdkAppID",sdkAppID)
                                .putExtra("room_id",room_id).putExtra("post_url",Api.BIZ)
                                .putExtra("room_creater",name).putExtra("post_sign", Configure.sign_key)
                                .putExtra("usertoken",userConfig.token).putExtra("uid",userConfig.uid)
                                .putExtra("page_name", getApplication().getPackageName()));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

    }
}
