/*
 * Runs a settings screen for the signed-in account. It shows the nickname, WeChat number, phone,
 * WeChat-binding status and avatar from the shared UserConfig, and viewClick routes each tapped
 * row to a sub-screen, a server call or a confirmation dialog. Avatar changes run as a chain of
 * activity results: the picker or camera returns to onActivityResult, doChoose and originalImage
 * resolve a file path, and a cropper opened with request 102 returns the final image. WeChat
 * binding starts in wx_post, and its answer comes back as a "WX_LOGIN" broadcast that
 * WX_LoginBrocast turns into a wx_bind call. The isLogout field tells dialog_Click which confirmed
 * action to run.
 */
package com.zennoria.yzjapplication.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.squareup.picasso.Picasso;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.base.BaseActivity;
import com.zennoria.yzjapplication.bean.Configure;
import com.zennoria.yzjapplication.bean.UserConfig;
import com.zennoria.yzjapplication.custom.CircleImageView;
import com.zennoria.yzjapplication.net_http.Api;
import com.zennoria.yzjapplication.net_http.Http_Request;
import com.zennoria.yzjapplication.tools.CacheUtil;
import com.zennoria.yzjapplication.tools.Des3;
import com.zennoria.yzjapplication.tools.ListDataSaveUtil;
import com.zennoria.yzjapplication.tools.MMAlert;
import com.zennoria.yzjapplication.tools.PhotoBitmapUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class SettingNewActivity extends BaseActivity {
    /**
     * Context used for intents, Picasso loads and dialogs. It is assigned in getLayoutId, so every
     * use assumes that hook has already run.
     */
    private SettingNewActivity instance;
    /**
     * App versionName, or an empty string when the package lookup fails.
     */
    private String vString;
    /**
     * Request codes passed to startActivityForResult. The literals 99, 101 and 102 in this class
     * are also request codes: account replacement, name selection and crop.
     */
    private static final int GETICON_CAMERA = 1;
    private static final int GETICON_LOCAL = 3;

    private TextView tx_cache;
    /**
     * Path of the file the camera writes to. It must survive from getImageFromCamera until the
     * result arrives, because doChoose falls back to it when the camera returns no data Uri.
     */
    private String fileName;
    private CircleImageView img_circle;
    private TextView tx_nickname;
    private EditText tx_weixin;
    private TextView tx_wx;
    /**
     * Shared UserConfig singleton. Edits made here change its in-memory fields; in this class only
     * the crop result calls saveUserConfig.
     */
    private UserConfig config;
    private WX_LoginBrocast wxBrocast;

    @Override
    protected int getLayoutId() {
        instance = SettingNewActivity.this;
        return R.layout.setting_new;
    }

    @Override
    protected void initView() {
        // Fetched first because the text and avatar setup below reads it.
        config = UserConfig.instance();
        ImageView img_back = (ImageView) find_ViewById(R.id.img_back);
        img_back.setOnClickListener(this);
        RelativeLayout rel_user_msg = (RelativeLayout) find_ViewById(R.id.rel_user_msg);
        rel_user_msg.setOnClickListener(this);
        RelativeLayout setting_retake = (RelativeLayout) find_ViewById(R.id.setting_retake);
        setting_retake.setOnClickListener(this);
        RelativeLayout setting_update = (RelativeLayout) find_ViewById(R.id.setting_update);
        setting_update.setOnClickListener(this);
        RelativeLayout setting_cath = (RelativeLayout) find_ViewById(R.id.setting_cath);
        setting_cath.setOnClickListener(this);
        RelativeLayout setting_exit = (RelativeLayout) find_ViewById(R.id.setting_exit);
        setting_exit.setOnClickListener(this);
        tx_cache = (TextView) find_ViewById(R.id.tx_cache);
        img_circle = (CircleImageView) find_ViewById(R.id.img_circle);
        img_circle.setOnClickListener(this);
        RelativeLayout rel_name = (RelativeLayout) find_ViewById(R.id.rel_name);
        rel_name.setOnClickListener(this);
        tx_nickname = (TextView) find_ViewById(R.id.tx_nickname);
        tx_nickname.setText(config.nickname);
        tx_weixin = (EditText) find_ViewById(R.id.tx_weixin);
        TextView tx_phoneNum = (TextView) find_ViewById(R.id.tx_phoneNum);
        tx_weixin.setText(config.wx_num);
        tx_phoneNum.setText(config.phone);
        tx_wx = (TextView) find_ViewById(R.id.tx_wx);
        // Binding label: an empty open id means unbound; otherwise wx_name is shown, falling back
        // to nickname. onActivityResult repeats this choice after a name change, so keep both
        // copies in step.
        if (TextUtils.isEmpty(config.wx_open_id)) {
            tx_wx.setText(getString(R.string.bind_no));
        } else {
            if (!TextUtils.isEmpty(config.wx_name)) {
                tx_wx.setText(config.wx_name);
            } else {
                tx_wx.setText(config.nickname);
            }
        }
        RelativeLayout rel_bind_wx = (RelativeLayout) find_ViewById(R.id.rel_bind_wx);
        rel_bind_wx.setOnClickListener(this);
        TextView tx_save = (TextView) find_ViewById(R.id.tx_save);
        tx_save.setOnClickListener(this);
        RelativeLayout setting_cancle = (RelativeLayout) find_ViewById(R.id.setting_cancle);
        setting_cancle.setOnClickListener(this);
        RelativeLayout setting_replace = (RelativeLayout) find_ViewById(R.id.setting_replace);
        setting_replace.setOnClickListener(this);

        if (!TextUtils.isEmpty(config.icon)) {
            if (!config.icon.startsWith("http")) {
                Picasso.with(instance).load("file://" + config.icon).resize(300, 300).config(Bitmap.Config.RGB_565).placeholder(R.mipmap.aa).error(R.mipmap.aa).into(img_circle);
            } else {
                Picasso.with(instance).load(config.icon).config(Bitmap.Config.RGB_565).resize(300, 300).centerCrop().placeholder(R.mipmap.aa).error(R.mipmap.aa).into(img_circle);
            }
        }
        // Paired with onUnBindReceiver in onDestroy.
        regieBrocast();
    }

    private void regieBrocast() {
        IntentFilter inten = new IntentFilter();
        inten.addAction("WX_LOGIN");
        wxBrocast = new WX_LoginBrocast();
        // Only senders holding Configure.BROADCAST_PERMISSION reach this receiver. The null
        // handler makes onReceive run on the main thread, so it can touch views directly.
        registerReceiver(wxBrocast, inten, Configure.BROADCAST_PERMISSION, null);
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void initData() {
        try {
            // On NameNotFoundException the version falls back to an empty string.
            vString = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            vString = "";
        }
        getCache();
    }

    private void getCache() {
        // If the size lookup throws, the trace is printed and the label keeps its old text.
        try {
            //获取cache大小
            tx_cache.setText(CacheUtil.getTotalCacheSize(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void viewClick(View v) {
        // Dispatches every click registered in initView by view id.
        switch (v.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.rel_user_msg:
                startActivity_to(UserMsgActivity.class);
                break;
            case R.id.rel_name:
                Intent intent1 = new Intent(instance, SelectNameActivity.class);
                // The chosen name comes back under request 101 in onActivityResult.
                startActivityForResult(intent1, 101);
                break;
            case R.id.setting_retake:
                //重设密码
                startActivity_to(Forget_Pwd_Activity.class);
                break;
            case R.id.setting_cath:
                // Clears CacheUtil's caches and the two ListDataSaveUtil stores "MySharedPre" and
                // "MySharedPre_His". The size label is blanked rather than recomputed. Any
                // exception is swallowed, which skips the toast and the label reset.
                try {
                    CacheUtil.clearAllCache(this);
                    ListDataSaveUtil dataSave = new ListDataSaveUtil(base_instance, "MySharedPre");
                    if (dataSave != null) {
                        dataSave.clear();
                    }
                    ListDataSaveUtil dataSave_his = new ListDataSaveUtil(base_instance, "MySharedPre_His");
                    if (dataSave_his != null) {
                        dataSave_his.clear();
                    }
                    toast("缓存已清理");
                    tx_cache.setText("");
                } catch (Exception e) {

                }
                break;
            case R.id.setting_update:
                break;
            case R.id.setting_exit:
                // isLogout must be set before the dialog opens, because dialog_Click reads it to
                // choose between logging out and cancelling the account.
                isLogout = true;
                showMyDialog(instance, getString(R.string.is_logout));
                break;
            case R.id.setting_cancle:
                //销毁当前账号
                isLogout = false;
                showMyDialog(instance, getString(R.string.cancle_account_ok));
                break;
            case R.id.setting_replace:
                //更换账号
                Intent intent5 = new Intent(instance, Account_Replace_Activity.class);
                // RESULT_OK for request 99 logs out; result code 1 is passed up to the caller and
                // closes this screen.
                startActivityForResult(intent5, 99);
                break;
            case R.id.img_circle:
                //图片选择
                selectImg();
                break;
            case R.id.tx_save:
                //保存微信号--->修改微信号
                String wx_code = tx_weixin.getText().toString();
                if (TextUtils.isEmpty(wx_code)) {
                    toast(getString(R.string.set_wx_num));
                    return;
                }
                hideSoftWorldInput(tx_weixin, true);
                change_data(wx_code);
                break;
            case R.id.rel_bind_wx:
                //微信登录绑定
                if (TextUtils.isEmpty(config.wx_open_id)) {
                    wx_post();
                } else {
                    toast(getString(R.string.binded));
                }
                break;
            default:
                break;
        }
    }

    private void change_data(final String wx_code) {
        // Posts wx_num to account/change. config.wx_num is updated only on code 200, so after a
        // failed save the edited text stays on screen while config keeps the old value. onError
        // closes the dialog without showing a message.
        showPrograssDialog(instance, getString(R.string.loading));
        HashMap<String, String> map = new HashMap<>();
        map.put("wx_num", wx_code);
        Http_Request.post_Data("account", "change", map, new Http_Request.Callback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                dismissProgressDialog();
            }

            @Override
            public void onResponse(String res) {
                dismissProgressDialog();
                try {
                    JSONObject jsonObject = new JSONObject(res);
                    toast(jsonObject.getString("msg"));
                    if (jsonObject.getInt("code") == 200) {
                        config.wx_num = wx_code;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }


    private void wx_post() {
        // Registers Api.WX_APP_ID and sends an auth request with scope snsapi_userinfo. Nothing is
        // returned here; this activity learns the outcome only through the WX_LOGIN broadcast
        // handled by WX_LoginBrocast.
        IWXAPI api = WXAPIFactory.createWXAPI(instance, Api.WX_APP_ID, true);
        if (api != null) {
            api.registerApp(Api.WX_APP_ID);
            SendAuth.Req req = new SendAuth.Req();
            req.scope = "snsapi_userinfo";
            req.state = "wechat_sdk_demo_test";
            api.sendReq(req);
        }
    }

    private void selectImg() {
        // Options come from R.array.camer_item: index 0 opens the gallery and index 1 the camera.
        // Any other index does nothing.
        MMAlert.showAlert(instance, "", instance.getResources().getStringArray(R.array.camer_item), null,
                new MMAlert.OnAlertSelectId() {
                    @Override
                    public void onClick(int whichButton) {
                        switch (whichButton) {
                            case 0:
                                getImageFromGallery();
                                break;
                            case 1:
                                getImageFromCamera();
                                break;
                        }
                    }
                });
    }

    protected void getImageFromGallery() {
        try {
            // If no app handles the pick intent, startActivityForResult throws, and the catch
            // shows a toast instead of crashing.
            Intent intent = new Intent(Intent.ACTION_PICK);
            intent.setType("image/*");
            startActivityForResult(intent, GETICON_LOCAL);
        } catch (Exception e) {
            Toast.makeText(instance, "调用相册失败", Toast.LENGTH_SHORT).show();
        }
    }

    protected void getImageFromCamera() {
        try {
            // Creates the output file first so the camera has a target path. A creation failure is
            // only printed, and the camera still launches.
            fileName = PhotoBitmapUtils.getPhotoFileName(instance);
            File file = new File(fileName);
            if (!file.exists()) {
                try {
                    file.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            Intent intent = new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                //将File对象转换为Uri对象
                //由于File是屋里存在的对象，Uri是资源标识，所以这里其实是将文件路径转换为资源标识
                Uri imageUri = Uri.fromFile(file);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
            } else {
                //7.0兼容处理
                Uri imageUri = FileProvider.getUriForFile(instance, getResources().getString(R.string.app_packe_name_phone) + ".fileprovider", file);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            }
            startActivityForResult(intent, GETICON_CAMERA);
        } catch (Exception e) {
            Toast.makeText(instance, "调用相机失败", Toast.LENGTH_SHORT).show();
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Most requests act only on RESULT_OK. Request 99 also handles result code 1. super is
        // called last in every case.
        if (resultCode == RESULT_OK) {
            String nickname;
            switch (requestCode) {
                case GETICON_CAMERA:
                    doChoose(false, data);
                    break;
                case GETICON_LOCAL:
                    doChoose(true, data);
                    break;
                case 99:
                    //账号已更换，退出登录
                    logout();
                    logout_();
                    finish();
                    break;
                case 101:
                    //名字
                    nickname = data.getStringExtra("nickname");
                    if (!TextUtils.isEmpty(nickname)) {
                        tx_nickname.setText(nickname);
                        config.nickname = nickname;
                        if (TextUtils.isEmpty(config.wx_open_id)) {
                            tx_wx.setText(getString(R.string.bind_no));
                        } else {
                            if (!TextUtils.isEmpty(config.wx_name)) {
                                tx_wx.setText(config.wx_name);
                            } else {
                                tx_wx.setText(config.nickname);
                            }
                        }
                    }
                    break;
                case 102:
                    //头像
                    new_logo_url = data.getStringExtra("logo_url");
                    if (!TextUtils.isEmpty(new_logo_url)) {
                        //文件本地图片显示
                        config.isWXLogin = false;
                        config.saveUserConfig(instance);
                        Picasso.with(instance).load("file://" + new_logo_url).resize(300, 300).config(Bitmap.Config.RGB_565).placeholder(R.mipmap.aa).error(R.mipmap.aa).into(img_circle);
                    }
                    break;
                default:
                    break;
            }
        } else if (resultCode == 1 && requestCode == 99) {
            setResult(1);
            finish();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * A gallery result always carries a Uri. A camera result that carries one is treated the same
     * way; otherwise the photo was written to fileName through EXTRA_OUTPUT.
     */
    private void doChoose(boolean fromGallery, Intent data) {
        if (fromGallery) {
            originalImage(data);
        } else {
            if (data != null && data.getData() != null) {
                originalImage(data);
            } else {
                if (!TextUtils.isEmpty(fileName)) {
                    // The rotation-corrected path goes to the cropper, whose result arrives as
                    // request 102.
                    String filepath = PhotoBitmapUtils.amendRotatePhoto(fileName, instance);
                    startActivityForResult(new Intent(instance, Cropper_Activity.class).putExtra("img_url", filepath), 102);
                }
            }
        }
    }

    /**
     * Last path returned by the cropper.
     */
    private String new_logo_url;

    private void originalImage(Intent data) {
        Uri uri = data.getData();
        if (!TextUtils.isEmpty(uri.getAuthority())) {
            //查询选择图片
            Cursor cursor = getContentResolver().query(
                    uri,
                    new String[]{MediaStore.Images.Media.DATA},
                    null,
                    null,
                    null);
            // A null cursor ends the flow silently, and no cropper is opened.
            if (null == cursor) {
                return;
            }
            String path = null;
            int index = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
            // getColumnIndex returns -1 when the column is absent. path then stays null and
            // nothing is launched. The cursor is closed before the path is used.
            if (cursor.moveToFirst() && index >= 0) {
                path = cursor.getString(index);
            }
            cursor.close();
            if (!TextUtils.isEmpty(path)) {
                String filepath = PhotoBitmapUtils.amendRotatePhoto(path, instance);
                startActivityForResult(new Intent(instance, Cropper_Activity.class).putExtra("img_url", filepath), 102);
            }
        } else {
            String path = uri.getPath();
            if (!TextUtils.isEmpty(path)) {
                String filepath = PhotoBitmapUtils.amendRotatePhoto(path, instance);
                startActivityForResult(new Intent(instance, Cropper_Activity.class).putExtra("img_url", filepath), 102);
            }
        }
    }

    /**
     * Defaults to logout, so a dialog confirmed before either button sets the flag logs out.
     */
    private boolean isLogout = true;

    @Override
    public void dialog_Click() {
        // Runs the base dialog handling first, then the action chosen by isLogout.
        super.dialog_Click();
        if (isLogout) {
            logout();
            logout_();
            finish();
        } else {
            cancle_account();
        }
    }

    private void cancle_account() {
        showPrograssDialog(instance, getString(R.string.loading));
        // GETs account/cancel. On code 200, logout_ and finish run 500 ms later through mhandler.
        // If mhandler is null, only the server's message appears and the screen stays open. This
        // path does not call logout().
        Http_Request.get_Data("account", "cancel", new Http_Request.Callback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                dismissProgressDialog();
            }

            @Override
            public void onResponse(String res) {
                dismissProgressDialog();
                try {
                    JSONObject jsonObject = new JSONObject(res);
                    toast(jsonObject.getString("msg"));
                    if (jsonObject.getInt("code") == 200) {
                        if (mhandler != null) {
                            mhandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    logout_();
                                    finish();
                                }
                            }, 500);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void logout() {
        showPrograssDialog(instance, "退出登录...");
        // Calls OkHttpUtils directly instead of Http_Request. The sign parameter is Des3.encode of
        // "account,logout," plus Configure.sign_key, and the bearer token comes from config. The
        // progress dialog is dismissed on error, on success and on a parse failure.
        OkHttpUtils
                .get()
                .url(Api.BIZ + "account/logout")
                .addParams("sign", Des3.encode("account,logout," + Configure.sign_key))
                .addHeader("Authorization", "Bearer " + config.token)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        dismissProgressDialog();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            final String msg = jsonObject.getString("msg");
                            toast(msg);
                            dismissProgressDialog();

                        } catch (Exception e) {
                            dismissProgressDialog();
                        }
                    }
                });
    }

    private void wx_bind(String openid, String unionid, final String nickname, final String headimgurl) {
        showPrograssDialog(instance, "绑定中...");
        Map<String, String> map = new HashMap<>();
        // Signed with the same pattern as logout, using "account,wxbind,". Optional fields are
        // added only when non-empty, so the server sees absent keys rather than empty values.
        map.put("sign", Des3.encode("account,wxbind," + Configure.sign_key));
        if (!TextUtils.isEmpty(openid)) {
            map.put("openid", openid);
        }
        if (!TextUtils.isEmpty(unionid)) {
            map.put("unionid", unionid);
        }
        if (!TextUtils.isEmpty(headimgurl)) {
            map.put("icon", headimgurl);
        }
        if (!TextUtils.isEmpty(nickname)) {
            map.put("nickname", nickname);
        }
        OkHttpUtils
                .post()
                .url(Api.BIZ + "account/wxbind")
                .params(map)
                .addHeader("Authorization", "Bearer " + config.token)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        toast("微信绑定出现未知异常");
                        dismissProgressDialog();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        JSONObject jsonObject;
                        try {
                            // Dismissed before parsing, so a JSONException still leaves the dialog
                            // closed.
                            dismissProgressDialog();
                            jsonObject = new JSONObject(response);
                            toast(jsonObject.getString("msg"));
                            if (jsonObject.getInt("code") == 200) {
                                //绑定成功--刷新--头像&名称
                                refreView(nickname, headimgurl);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Changes wx_name and icon in config memory only; nothing here saves them. The remote avatar
     * load matches the http branch in initView.
     */
    private void refreView(String nickname, String headimgurl) {
        if (!TextUtils.isEmpty(nickname)) {
            config.wx_name = nickname;
            tx_wx.setText(nickname);
        }
        if (!TextUtils.isEmpty(headimgurl)) {
            config.icon = headimgurl;
            Picasso.with(instance).load(config.icon).config(Bitmap.Config.RGB_565).resize(300, 300).centerCrop().placeholder(R.mipmap.aa).error(R.mipmap.aa).into(img_circle);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters the receiver registered in initView.
        onUnBindReceiver();
    }

    private void onUnBindReceiver() {
        // The null check covers the case where regieBrocast never ran.
        if (wxBrocast != null) {
            unregisterReceiver(wxBrocast);
        }
    }

    /**
     * Non-static inner class, so it can call this activity's wx_bind and toast. A missing openid
     * shows lost_openid. unionid, nickname and headimgurl may be null, and wx_bind then leaves
     * them out of the request.
     */
    public class WX_LoginBrocast extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (!TextUtils.isEmpty(action) && action.equals("WX_LOGIN")) {
                //获取微信参数
                String openid = intent.getStringExtra("openid");
                String unionid = intent.getStringExtra("unionid");
                String nickname = intent.getStringExtra("nickname");
                String headimgurl = intent.getStringExtra("headimgurl");
                if (!TextUtils.isEmpty(openid)) {
                    wx_bind(openid, unionid, nickname, headimgurl);
                } else {
                    toast(getString(R.string.lost_openid));
                }
            }
        }
    }
}
