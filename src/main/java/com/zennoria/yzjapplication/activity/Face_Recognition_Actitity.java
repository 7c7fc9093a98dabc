/*
 * Runs a camera screen that captures a face photo and sends it to the server, either to match it
 * for login or to bind it to the current user. The camera opens when the SurfaceView's surface is
 * created and starts hardware face detection. The first detected face triggers takePicture, and
 * the bottom button does the same by hand. fjpgCallback rotates, scales and compresses the JPEG,
 * and post_icon saves it to a file. post_img uploads that file, then metch_icon or set_icon sends
 * the returned filename and picks the next screen. The flags take_face and isFirst are shared by
 * these callbacks and decide whether a new capture may start and whether a shot is kept.
 */
package com.zennoria.yzjapplication.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.PixelFormat;
import android.hardware.Camera;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.base.BaseActivity;
import com.zennoria.yzjapplication.bean.Configure;
import com.zennoria.yzjapplication.bean.UserConfig;
import com.zennoria.yzjapplication.custom.FaceView;
import com.zennoria.yzjapplication.net_http.Api;
import com.zennoria.yzjapplication.net_http.Http_Request;
import com.zennoria.yzjapplication.tools.Des3;
import com.zennoria.yzjapplication.tools.TUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class Face_Recognition_Actitity extends BaseActivity {
    private SurfaceView mSurfaceView;
    /**
     * Stays null until surfaceCreated runs, so any method that reads it before that point would
     * fail.
     */
    private Camera camera;
    private SurfaceHolder mSurfaceHolder;
    private boolean isPreview = false;
    private Face_Recognition_Actitity instance;
    /**
     * In bind mode the first automatic shot is thrown away while this is true; the manual button
     * clears it before capturing.
     */
    private boolean isFirst = true;
    private int type;
    private boolean isbind, replace_bind;
    private UserConfig userConfig;
    private LinearLayout lin_take_phone;
    /**
     * Set by the detection listener and read once by the 6-second timer in initView to decide
     * whether the manual capture row appears.
     */
    private boolean face_detection = false;
    /**
     * Capture latch: true while a photo is being taken or processed, so repeated face callbacks do
     * not fire takePicture again; refre_surfaceview and the error paths reset it.
     */
    private boolean take_face=false;
    private SurfaceHolder.Callback mSurfaceCallback = new SurfaceHolder.Callback() {
        //SurfaceHolder被创建的时候回调
        @Override
        public void surfaceCreated(SurfaceHolder holder) {
            //打开摄像头
            try {
                // Uses CAMERA_FACING_FRONT as the id when the device reports more than one camera,
                // otherwise CAMERA_FACING_BACK.
                if (Camera.getNumberOfCameras() > 1) {
                    camera = Camera.open(Camera.CameraInfo.CAMERA_FACING_FRONT);
                } else {
                    camera = Camera.open(Camera.CameraInfo.CAMERA_FACING_BACK);
                }
                // Rotates the preview a quarter turn so a portrait screen shows the image upright.
                camera.setDisplayOrientation(90);
                //将拍摄到的图像显示在holder中
                camera.setPreviewDisplay(holder);
                //开始预览
                camera.startPreview();
                isPreview = true;
                // Detection setup has its own try block, so a device without face detection still
                // keeps the preview that has already started.
                try {
                    camera.setFaceDetectionListener(new FaceDetectorListener());
                    startFaceDetection();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        //SurfaceHolder被修改的时候回调
        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            // Preview is stopped and restarted so setCameraParms can apply a new preview size;
            // stopPreview errors are ignored because the preview may not be running yet.
            if (mSurfaceHolder.getSurface() == null) {
                return;
            }
            try {
                camera.stopPreview();
            } catch (Exception e) {
            }

            try {
                camera.setPreviewDisplay(mSurfaceHolder);
                // The view's measured size, not the surface size passed in, is what setCameraParms
                // uses to resize the SurfaceView.
                int realWidth = mSurfaceView.getMeasuredWidth();
                int realHeight = mSurfaceView.getMeasuredHeight();
                setCameraParms(camera, realWidth, realHeight);
                camera.startPreview();
                startFaceDetection();
            } catch (Exception e) {

            }
        }

        //SurfaceHolder被销毁的时候调用
        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {
            // The camera is stopped and released only if a preview was started; onDestroy repeats
            // this, and its exceptions are caught and printed.
            if (camera != null) {
                if (isPreview) {
                    try {
                        camera.stopPreview();
                        camera.release();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    };
    static final String[] PERMISSION = new String[]{// 动态权限相关
            Manifest.permission.CAMERA, //相机权限
    };
    private void setPermissions(){
        // Asks for the camera permission with request code 1 only when it is not yet granted; the
        // grant result is not handled in this class.
        if (ContextCompat.checkSelfPermission(instance, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, PERMISSION, 1);// 第三个参数是requestCode，
        }
    }
    @Override
    protected int getLayoutId() {
        // instance is assigned here before setPermissions, which uses it as the context for the
        // permission check.
        instance = this;
        setPermissions();
        return R.layout.face_recognition_lay;
    }

    @Override
    protected void initView() {
        userConfig = UserConfig.instance();
        Intent intent = getIntent();
        if (intent != null) {
            // type defaults to 1, which later opens DL_MsgActivity, and any other value opens
            // SJ_MsgActivity; isbind chooses matching over binding, and replace_bind makes a
            // successful bind just close the screen.
            type = intent.getIntExtra("type", 1);
            isbind = intent.getBooleanExtra("isbind", false);
            replace_bind = intent.getBooleanExtra("replace_bind", false);

        }
        ImageView img_back = (ImageView) find_ViewById(R.id.img_back);
        img_back.setOnClickListener(this);
        TextView tx_title = (TextView) find_ViewById(R.id.tx_title);
        if (isbind) {
            tx_title.setText(getString(R.string.face_login));
        } else {
            tx_title.setText(getString(R.string.face_bind));
        }
        lin_take_phone = (LinearLayout) find_ViewById(R.id.lin_take_phone);
        ImageView img_take_phone = (ImageView) find_ViewById(R.id.img_take_phone);
        img_take_phone.setOnClickListener(this);
        RelativeLayout constraintLayout = (RelativeLayout) findViewById(R.id.root);
        FaceView faceView = (FaceView) findViewById(R.id.fv_title);

        //第一步：创建一个SurfaceView控件
        mSurfaceView = new SurfaceView(this);
        //布局的参数：宽和高是填充父布局，居中于父布局
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        mSurfaceView.setLayoutParams(params);
        // Index 0 puts the preview behind the layout's other children, so overlays such as the
        // FaceView stay on top.
        constraintLayout.addView(mSurfaceView, 0);
        //第二步：拿到SurfaceHolder容器
        mSurfaceHolder =
                mSurfaceView.getHolder();
        mSurfaceHolder.setFormat(PixelFormat.TRANSPARENT);
        //第四步：添加SurfaceHolder容器变化的监听
        mSurfaceHolder.addCallback(mSurfaceCallback);

        // Six seconds after setup, the manual capture row is shown only if no face has been
        // detected by then.
        lin_take_phone.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!face_detection){
                    lin_take_phone.setVisibility(View.VISIBLE);
                }else{
                    lin_take_phone.setVisibility(View.GONE);
                }

            }
        }, 6000);
    }


    /**
     * Needs an opened camera; it returns false when smooth zoom is supported and true otherwise.
     */
    public boolean isSupportZoom() {
        // 返回Camera实例的相机参数
        Camera.Parameters params = camera.getParameters();
        boolean b = true;
        if (params.isSmoothZoomSupported()) {
            b = false;
        }
        return b;
    }

    @Override
    protected void onDestroy() {
        if (camera != null) {
            try {
                camera.stopPreview();
                camera.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        super.onDestroy();
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void setListener() {

    }

    @Override
    public void viewClick(View v) {
        switch (v.getId()) {
            //返回
            case R.id.img_back:
                finish();
                break;
            // Clearing isFirst first makes post_icon upload this shot directly instead of
            // discarding it; take_face is not set on this path.
            case R.id.img_take_phone://拍照
                if (camera != null) {
                    isFirst = false;
                    showPrograssDialog(instance, getString(R.string.loading));
                    camera.takePicture(null, null, fjpgCallback);

                }
                break;
        }
    }

    /**
     * Each callback with at least one face tries one capture; once take_face is set, later
     * callbacks only update face_detection until the flag is reset.
     */
    private class FaceDetectorListener implements Camera.FaceDetectionListener {
        @Override
        public void onFaceDetection(Camera.Face[] faces, Camera ca) {
            if (faces.length > 0) {
                face_detection = true;
                if (!take_face){
                    try{
                        take_face = true;
                        showPrograssDialog(instance, getString(R.string.loading));
                        ca.takePicture(null, null, fjpgCallback);
                    }catch (Exception e){
                        // If takePicture throws, the latch is released so the next detection
                        // callback can try again.
                        take_face=false;
                    }

                }
            } else {
                Log.e("tag", "【FaceDetectorListener】类的方法：【onFaceDetection】: 没有脸部");
            }
        }
    }

    public void startFaceDetection() {
        Camera.Parameters params = camera.getParameters();
        // A maximum of zero detectable faces means the hardware cannot detect faces, so detection
        // is only logged as unsupported.
        if (params.getMaxNumDetectedFaces() > 0) {
            camera.startFaceDetection();
        } else {
            Log.e("tag", "【FaceDetectorActivity】类的方法：【startFaceDetection】: 不支持");
        }
    }

    /**
     * Chooses the first supported preview size that is 720 wide and sizes the view to match: a
     * 720x720 preview gives a width×width view, and any other height gives width×(width*3/2), for
     * example 1080 → 1620. The new LayoutParams carry no centering rule.
     */
    private void setCameraParms(Camera camera, int width, int height) {
        Camera.Parameters parameters = camera.getParameters();
        parameters.setJpegQuality(100);
        List<Camera.Size> pictureSizeList = parameters.getSupportedPreviewSizes();
        if (pictureSizeList != null && pictureSizeList.size() > 0) {
            for (int i = 0; i < pictureSizeList.size(); i++) {
                int pwidth = pictureSizeList.get(i).width;
                int pheight = pictureSizeList.get(i).height;
                if (pwidth == 720) {
                    if (pheight == 720) {
                        mSurfaceView.setLayoutParams(new RelativeLayout.LayoutParams(width, width));
                    } else {
                        mSurfaceView.setLayoutParams(new RelativeLayout.LayoutParams(width, width * 3 / 2));

                    }
                    parameters.setPreviewSize(pwidth, pheight);
                    break;
                }
            }
        }

        // Continuous-picture focus is used only when the device lists it; any pending autofocus is
        // cancelled before the parameters are applied.
        if (parameters.getSupportedFocusModes().contains(
                Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
            parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
        }
        camera.cancelAutoFocus();
        camera.setParameters(parameters);
    }


    private Camera.PictureCallback fjpgCallback = new Camera.PictureCallback() {

        @Override
        @SuppressLint("SimpleDateFormat")
        public void onPictureTaken(byte[] data, Camera _camera) {
            // Restarts the preview, which stops after a capture, so detection and a retake can run
            // right away.
            _camera.startPreview();
            Bitmap bitmap_v = null;
            camera.startPreview();
            Bitmap decoded = BitmapFactory.decodeByteArray(data, 0, data.length);
            // When decoding gives null, the shot is retried through refre_surfaceview instead of
            // going to the upload path.
            bitmap_v = decoded != null ? rotateMyBitmap(decoded) : null;
            // The capture dialog is closed here, and a new one is shown for the upload so it stays
            // visible until a network callback closes it.
            dismissProgressDialog();
            if (bitmap_v != null) {
                showPrograssDialog(instance, getString(R.string.loading));
                // Scales to exactly 480x720 whatever the aspect ratio, then re-encodes to roughly
                // 200 KB or less before saving.
                Bitmap bitmap1 = compressImage(transImage(bitmap_v, 480, 720, 100));
                if (bitmap1 != null) {
                    post_icon(bitmap1);
                } else {
                    take_face=false;
                    toast(getString(R.string.data_error));
                    dismissProgressDialog();
                    finish();
                }
            } else {
                //重新拍照
                refre_surfaceview();
            }
        }
    };

    /**
     * Re-arms automatic capture: it clears the latch, restarts the preview and detection; it is
     * used after a discarded first shot, a failed decode and server rejections.
     */
    private void refre_surfaceview() {
        if (camera != null) {
            take_face = false;
            camera.startPreview();
            isPreview = true;
            startFaceDetection();
        }
    }

    private void post_icon(Bitmap bitmap1) {
        // An empty path from the save is treated as failure, which shows an error and closes the
        // screen.
        String logo_url = TUtils.save_user_icon(bitmap1, "user_face_icon.png");
        if (!TextUtils.isEmpty(logo_url)) {
            if (isbind) {
                    post_img(logo_url);

            }else{
                // In bind mode the first automatic shot is saved but not uploaded; 400 ms later
                // isFirst is cleared and capture is re-armed, so the next detected face is the one
                // uploaded.
                if (isFirst){
                    if (mhandler!=null){
                        mhandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                isFirst=false;
                                refre_surfaceview();
                            }
                        },400);
                    }
                }else{
                    post_img(logo_url);
                }
            }

        } else {
            take_face=false;
            toast(getString(R.string.data_error));
            dismissProgressDialog();
            finish();
        }
    }

    private void post_img(String new_logo_url) {
        final File file = new File(new_logo_url);
        // If the saved file is gone, the latch is released and an error is shown, but no upload is
        // made.
        if (!file.exists()) {
            take_face = false;
            toast(getString(R.string.data_error));
            return;
        }
        Map<String, String> param = new HashMap<String, String>();
        // The request is authenticated by a Des3-encoded string built from the endpoint pair
        // "upload,up," and the configured key.
        param.put("sign", Des3.encode("upload,up," + Configure.sign_key));
        param.put("type", "2");
        param.put("user_id", userConfig.uid);
        param.put("exchange_gold", "true");
        param.put("mobile_globle_model", "android");
        param.put("is_free_display", "1");
        String name = file.getName();//上传文件名

        OkHttpUtils.post()
                .url(Api.BIZ + "upload/up")
                .params(param)
                .addFile("file", name, file)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        dismissProgressDialog();
                        take_face = false;
                        toast(getString(R.string.data_error));
                    }

                    @Override
                    public void onResponse(String s, int i) {
                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            int code = jsonObject.getInt("code");
                            // Only a 200 code with a non-empty filename in data moves on: to
                            // metch_icon when logging in, or to set_icon when binding.
                            if (code == 200) {
                                JSONObject data = jsonObject.getJSONObject("data");
                                if (data != null) {
                                    if (data.has("filename")) {
                                        String filename = data.getString("filename");
                                        if (!TextUtils.isEmpty(filename)) {
                                            if (isbind){
                                                metch_icon(filename);
                                            }else{
                                                set_icon(filename);
                                            }

                                        }
                                    }
                                }
                            } else {
                                // Any other code shows the server's message, closes the dialog and
                                // re-arms capture for another try.
                                toast(jsonObject.getString("msg"));
                                dismissProgressDialog();
                                refre_surfaceview();
                            }
                        } catch (Exception e) {

                        }
                    }
                });


    }

    /**
     * Sends the uploaded filename to the face "set" action. On success with replace_bind it
     * finishes after 500 ms so the message toast can show; otherwise it opens the next screen
     * chosen by type and finishes. Any other code re-arms capture.
     */
    private void set_icon(String filename) {
        HashMap<String, String> map = new HashMap<>();
        map.put("icon", filename);
        Http_Request.post_Data("face", "set", map, new Http_Request.Callback() {
            @Override
            public void onError(Call call, Exception e, int i) {
                dismissProgressDialog();
                take_face = false;
                toast(getString(R.string.data_error));
            }

            @Override
            public void onResponse(String s) {
                dismissProgressDialog();
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    int code = jsonObject.getInt("code");
                    if (code == 200) {
                        toast(jsonObject.getString("msg"));
                        if (replace_bind) {
                            if (mhandler!=null){
                                mhandler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        finish();
                                    }
                                },500);
                            }
                        }else{
                            if (type == 1) {
                                startActivity(new Intent(instance, DL_MsgActivity.class));

                            } else {
                                startActivity(new Intent(instance, SJ_MsgActivity.class));
                            }
                            finish();

                        }
                    }else{
                        refre_surfaceview();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Sends the uploaded filename to the face "metch" action. A 200 code opens the next screen
     * chosen by type. Code 267 returns result -2 with the type extra so the caller can react. Any
     * other code re-arms capture.
     */
    private void metch_icon(String filename) {
        HashMap<String, String> map = new HashMap<>();
        map.put("icon", filename);
        Http_Request.post_Data("face", "metch", map, new Http_Request.Callback() {
            @Override
            public void onError(Call call, Exception e, int i) {
                dismissProgressDialog();
                take_face = false;
                toast(getString(R.string.data_error));
            }

            @Override
            public void onResponse(String s) {
                dismissProgressDialog();
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    int code = jsonObject.getInt("code");
                    if (code == 200) {
                        toast(jsonObject.getString("msg"));
                            if (type == 1) {
                                startActivity(new Intent(instance, DL_MsgActivity.class));

                            } else {
                                startActivity(new Intent(instance, SJ_MsgActivity.class));
                            }
                            finish();
                    } else if (code==267){
                        toast(jsonObject.getString("msg"));
                        Intent intent = new Intent();
                        intent.putExtra("type", type);
                        setResult(-2, intent);
                        finish();
                    }else{
                        refre_surfaceview();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 压缩图片（质量压缩）
     *
     * @param image
     */

    private Bitmap compressImage(Bitmap image) {
        // Lowers JPEG quality until the encoded size, counted in whole KB by integer division, is
        // at most 200, so up to 205,823 bytes still passes. The first loop pass encodes at 100
        // again, then at 90, 80 and so on; for example 260 KB → 100 → 90 may stop there. The
        // result is decoded back into a Bitmap, so its pixel size stays the same and only JPEG
        // artifacts carry over.
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        image.compress(Bitmap.CompressFormat.JPEG, 100, baos);//质量压缩方法，这里100表示不压缩，把压缩后的数据存放到baos中
        int options = 100;
        while (baos.toByteArray().length / 1024 > 200) {    //循环判断如果压缩后图片是否大于200kb,大于继续压缩
            baos.reset();//重置baos即清空baos
            image.compress(Bitmap.CompressFormat.JPEG, options, baos);//这里压缩options%，把压缩后的数据存放到baos中
            options -= 10;//每次都减少10
        }
        ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());//把压缩后的数据baos存放到ByteArrayInputStream中
        Bitmap bitmap = BitmapFactory.decodeStream(isBm, null, null);//把ByteArrayInputStream数据生成图片
        return bitmap;
    }

    public Bitmap transImage(Bitmap bitmap, int width, int height, int quality) {
        int bitmapWidth = bitmap.getWidth();
        int bitmapHeight = bitmap.getHeight();

        // 缩放图片的尺寸
        float scaleWidth = (float) width / bitmapWidth;
        float scaleHeight = (float) height / bitmapHeight;
        Matrix matrix = new Matrix();
        matrix.postScale(scaleWidth, scaleHeight);

        // 产生缩放后的Bitmap对象
        Bitmap resizeBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmapWidth, bitmapHeight, matrix, false);

        // The input bitmap is recycled here, so callers must not use it after this call.
        if (!bitmap.isRecycled()) {
            bitmap.recycle();
        }
        return resizeBitmap;
    }

    /*
 * 将拍摄的照片做旋转处理
 */
    public Bitmap rotateMyBitmap(Bitmap bmp) {
        // 首先新建一个Matrix()
        Matrix matrix = new Matrix();
        // 设置图片旋转的角度
        matrix.postRotate(-90);
        Bitmap nbmp = Bitmap.createBitmap(bmp.getWidth(), bmp.getHeight(), Bitmap.Config.ARGB_8888);

        // 按矩阵旋转生成新的Bitmap
        Bitmap nbmp2 = Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(), bmp.getHeight(), matrix, true);

        // The -90 degree rotation turns the image a quarter turn and swaps its sides, so a
        // 1280x720 capture becomes 720x1280; the input bitmap is not recycled here.
        return nbmp2;
    }
}
