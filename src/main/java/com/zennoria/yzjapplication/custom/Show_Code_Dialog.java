/*
 * Asks the user to type an image captcha before an SMS code is sent. The constructor fetches the
 * captcha image for the phone number on a background thread, and ImageHandler puts it into the
 * ImageView; tapping the image fetches a new one. Send posts the phone, type and typed captcha to
 * the sms/newsend endpoint, shows the server message and, on code 200, calls Send_Code_Callback
 * and closes the dialog. No captcha is fetched when the phone number is empty.
 */
package com.zennoria.yzjapplication.custom;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.bean.Configure;
import com.zennoria.yzjapplication.net_http.Api;
import com.zennoria.yzjapplication.net_http.Http_Request;
import com.zennoria.yzjapplication.tools.Des3;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class Show_Code_Dialog extends Dialog implements View.OnClickListener {
    
    private Context context;
    private String phone;
    
    private ImageView img_cancle;
    private EditText edit_phone;
    private ImageView img;
    private TextView tx_send;
    
    /**
     * The Handler is created while the dialog is constructed, so it delivers messages on the
     * constructing thread's looper; building the dialog on the main thread lets handleMessage
     * touch the ImageView.
     */
    private ImageHandler imgHandler = new ImageHandler();
    private Send_Code_Callback callback;
    /**
     * Sent unchanged as the "type" field of the send request.
     */
    private String type;
    private LoadingDialog progressDialog;
    
    public Show_Code_Dialog(Context context, String phone, String type) {
        super(context, R.style.mdialog);
        this.context = context;
        this.phone = phone;
        this.type = type;
        View view = LayoutInflater.from(getContext()).inflate(R.layout.send_code_dialog, null);
        img_cancle = (ImageView) view.findViewById(R.id.img_cancle);
        img_cancle.setOnClickListener(this);
        
        edit_phone = (EditText) view.findViewById(R.id.edit_phone);
        img = (ImageView) view.findViewById(R.id.img);
        img.setOnClickListener(this);
        tx_send = (TextView) view.findViewById(R.id.tx_send);
        tx_send.setOnClickListener(this);
        
        if (!TextUtils.isEmpty(phone)) {
            get_Code(phone);
        }
        setContentView(view);
    }
    
    /**
     * 获取图形验证码
     * 方法: Get
     */
    private void get_Code(String phone) {
        // The sign is the Des3 encoding of a fixed prefix joined with the configured key.
        String sign = Des3.encode("sms,img," + Configure.sign_key);
        // The phone number is concatenated into the query string without URL encoding.
        final String pic_url = Api.BIZ + "sms/img?phone=" + phone + "&sign=" + sign;
    
        // The download runs on its own thread because blocking network I/O is not allowed on the
        // main thread; the result is passed back through imgHandler.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // getImg returns null on any failure, and the handler then leaves the current
                // image in place.
                Bitmap img = getImg(pic_url);
                Message handler = imgHandler.obtainMessage();
                handler.what = 0;
                handler.obj = img;
                imgHandler.sendMessage(handler);
            }
        }).start();
    }
    private Bitmap getImg(String url){
        Bitmap img = null;
        try {
            URL u = new URL(url);
            HttpURLConnection conn = (HttpURLConnection) u.openConnection();
            // Only the connect phase has a 5-second limit.
            conn.setConnectTimeout(5000);
            conn.setRequestMethod("GET");
            // Any status other than 200 leaves the result null without reading the body.
            if(conn.getResponseCode()==200){
                InputStream inputStream = conn.getInputStream();
                img = BitmapFactory.decodeStream(inputStream);
            }
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return img;
    }
    
    class ImageHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            if(msg.what == 0){
                Bitmap bitmap1 = (Bitmap) msg.obj;
                if(bitmap1!=null){
                    img.setImageBitmap(bitmap1);
                }
            }
        }
    }
    
    
    
    
    
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_cancle:
                dismiss();
                break;
            case R.id.tx_send:
                // Despite its name, this field holds the typed captcha text, not a phone number.
                String code = edit_phone.getText().toString();
                if (TextUtils.isEmpty(code)) {
                    Toast.makeText(context, "请输入验证码", Toast.LENGTH_SHORT).show();
                } else {
                    // The keyboard is hidden before the request so the server's toast is not
                    // covered.
                    hideSoftWorldInput(edit_phone, true);
                    post_code(code);
                }
                break;
            case R.id.img:
                // Tapping the captcha image asks for a fresh one, but only when a phone number was
                // given.
                if (!TextUtils.isEmpty(phone)) get_Code(phone);
        }
    }
    
    /**
     * 发送验证码
     */
    private void post_code(String code) {
        HashMap<String, String> map = new HashMap<>();
        // The phone field is left out of the request when empty, while type and captcha are always
        // sent.
        if(!TextUtils.isEmpty(phone)) map.put("phone", phone);
        map.put("type", type);
        map.put("captcha", code);
    
        Http_Request.post_Data("sms", "newsend", map, new Http_Request.Callback() {
            @Override
            public void onError(Call call, Exception e, int id) { }
        
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // The server message is shown for every parsed response, success or not; a
                    // missing "msg" key throws and skips the code check.
                    Toast.makeText(context, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                    int code = jsonObject.getInt("code");
                    // Only code 200 notifies the caller and closes the dialog; any other code
                    // keeps it open for another try.
                    if (code == 200) {
                        if (callback != null) callback.send_code();
                        dismiss();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        
        });
    }
    
    public void setSend_Code_Callback(Send_Code_Callback callback) {
        this.callback = callback;
    }
    
    public interface Send_Code_Callback {
        void send_code();
    }
    
    /**
     * 是否显示键盘
     */
    public void hideSoftWorldInput(EditText et, boolean hide) {
        // Returns quietly without a context, since the input method service cannot be obtained.
        if (context == null) return;
        InputMethodManager systemService = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (!hide) {
            systemService.showSoftInput(et, InputMethodManager.SHOW_FORCED);
        } else {
            systemService.hideSoftInputFromWindow(et.getWindowToken(), 0);
        }
    }
    
    /**
     * 加载中的进度条
     */
    
    public void showPrograssDialog(Context mContext , String msg) {
        // Created lazily once; later calls reuse it and ignore the new message.
        if (progressDialog == null) {
            progressDialog = new LoadingDialog(mContext , msg);
        }
        progressDialog.show();
    }
    
    /**
     * 隐藏进度条
     */
    public Boolean dismissProgressDialog() {
        // Returns true only if a visible progress dialog was closed.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
            return true;
        }
        return false;
    }
}
