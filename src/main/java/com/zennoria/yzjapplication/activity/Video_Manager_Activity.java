/*
 * Lists the user's videos in two tabs of SJ_Video_Frag and lets the user post a new video. The
 * video is either picked from the gallery or recorded in Video_Make_Activity. A picked file is
 * confirmed in a dialog and uploaded through OssService under a key built from the user's phone,
 * optional trader_order and the current time. When the upload reports 100% progress, that key is
 * posted to the server. Microphone permission is requested on entry, and both permission callbacks
 * are empty.
 */
package com.zennoria.yzjapplication.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.github.dfqin.grantor.PermissionListener;
import com.github.dfqin.grantor.PermissionsUtil;
import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.adapter.Material_PagerAdapter;
import com.zennoria.yzjapplication.base.BaseActivity;
import com.zennoria.yzjapplication.bean.UserConfig;
import com.zennoria.yzjapplication.fragment.SJ_Video_Frag;
import com.zennoria.yzjapplication.net_http.Http_Request;
import com.zennoria.yzjapplication.service.OssService;
import com.zennoria.yzjapplication.tools.File_Util;
import com.zennoria.yzjapplication.tools.MMAlert;

import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class Video_Manager_Activity extends BaseActivity {

    private Video_Manager_Activity instance;
    private TabLayout tabs_lay;
    private ViewPager view_pager;
    private Material_PagerAdapter adaptersss;
    private UserConfig userConfig;

    @Override
    protected int getLayoutId() {
        instance = this;
        userConfig = UserConfig.instance();
        return R.layout.video_manager_lay;
    }

    @Override
    protected void initView() {
        ImageView img_back = (ImageView) find_ViewById(R.id.img_back);
        img_back.setOnClickListener(this);

        tabs_lay = (TabLayout) find_ViewById(R.id.tabs_lay);
        view_pager = (ViewPager) find_ViewById(R.id.view_pager);

        TextView post_video = (TextView) find_ViewById(R.id.post_video);
        post_video.setOnClickListener(this);

        List<String> stringList = new ArrayList<>();
        stringList.add(getString(R.string.video_sh_ing));
        stringList.add(getString(R.string.videosh_yet));

        List<Fragment> fragments = new ArrayList<>();//存放fragment
        // Each fragment gets its position as "index", matching the title order in stringList.
        for (int i = 0; i < 2; i++) {
            Bundle bundle = new Bundle();
            bundle.putInt("index",i);
            SJ_Video_Frag businessFragment = new SJ_Video_Frag();
            businessFragment.setArguments(bundle);
            fragments.add(businessFragment);
        }

        // Created once per activity instance; a later initView only refreshes the existing
        // adapter.
        if (adaptersss == null)
        {
            adaptersss = new Material_PagerAdapter(getSupportFragmentManager(), stringList, fragments);
            view_pager.setAdapter(adaptersss);
        }else
        {
            adaptersss.notifyDataSetChanged();
        }
        tabs_lay.setTabMode(TabLayout.MODE_FIXED);
        tabs_lay.setupWithViewPager(view_pager);

        // Asked on entry so recording can capture sound; a denial is not acted on here.
        requestLocat(Manifest.permission.RECORD_AUDIO);
    }

    public void requestLocat(String persion)
    {
        // The request is made only when the permission is missing, so a granted permission skips
        // the prompt.
        if(!PermissionsUtil.hasPermission(this,persion)){
            PermissionsUtil.requestPermission(instance, new PermissionListener() {
                @Override
                public void permissionGranted(@NonNull String[] permissions) {

                }

                @Override
                public void permissionDenied(@NonNull String[] permissions) {
                }
            },persion);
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
        int id = v.getId();
        switch (id)
        {
            case R.id.img_back :
                finish();
                break;
            case R.id.post_video :
                selectImg();
                break;
        }
    }
    private void selectImg() {
        // Choice 0 picks an existing video and choice 1 opens the recording screen; other indices
        // are ignored.
        MMAlert.showAlert(instance, "", getResources().getStringArray(R.array.video_item), null, new MMAlert.OnAlertSelectId() {
            @Override
            public void onClick(int whichButton) {
                switch (whichButton) {
                    case 0: getVideoFromGallery();
                        break;
                    case 1: startActivity_to(Video_Make_Activity.class);
                        break;
                }
            }
        });
    }

    private void getVideoFromGallery() {

        try {
            Intent intent = new Intent();
            intent.setType("video/*");
            intent.setAction(Intent.ACTION_PICK);
            // Request code 1 is the only code onActivityResult acts on.
            startActivityForResult(intent, 1);
        } catch (Exception e) {
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only an OK result for code 1 is handled; a null URI or empty resolved path ends with no
        // dialog.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            // Get the Uri of the selected file
            Uri uri = data.getData();
            if (uri != null) {
                try {
                    Log.i("File_1", "File Uri: " + uri.toString());
                    // Get the path
                    String path = File_Util.getPath(instance,uri);
                    Log.i("File_2", "File Path: " + path);
                    if (!TextUtils.isEmpty(path))
                    {

                        showMyDialog(instance,path);

                    }
                } catch (URISyntaxException e) {
                    e.printStackTrace();
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private Dialog dialog;
    @Override
    public void showMyDialog(Context context, final String mNextVideoAbsolutePath) {
        RelativeLayout layout = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.act_dialog, null);

        if (dialog == null) {
            dialog = new AlertDialog.Builder(context, R.style.mdialog).create();
        }
        dialog.show();

        dialog.setCanceledOnTouchOutside(true);
        // The inflated layout replaces the dialog window's content after show().
        dialog.getWindow().setContentView(layout);

        Button dialog_cancel = (Button) layout.findViewById(R.id.dialog_cancel);
        dialog_cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        Button dialog_ok = (Button) layout.findViewById(R.id.dialog_ok);
        dialog_ok.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The dialog closes before the upload starts; cancel or an outside touch closes it
                // without uploading.
                dialog.dismiss();
                getOss(mNextVideoAbsolutePath);
            }
        });

        TextView dialog_text_about = (TextView) layout.findViewById(R.id.dialog_text_about);
        TextView dialog_text = (TextView) layout.findViewById(R.id.dialog_text);
        dialog_text.setText(R.string.title);
        dialog_text_about.setText(getString(R.string.post_video_now));
    }

    private void getOss(String mNextVideoAbsolutePath) {
        // The progress dialog opened here is dismissed only from post_Server's callbacks.
        showPrograssDialog(instance, getString(R.string.loading));

        final OssService ossService = new OssService(instance, "YOUR_OSS_ACCESS_KEY_ID",
                "YOUR_OSS_ACCESS_KEY_SECRET",
                "http://oss-cn-shanghai.aliyuncs.com", "taoxiaobao-oss");
        ossService.initOSSClient();
        // The full millisecond time is used as the file name, e.g. 1700000000123 gives
        // "1700000000123".
        String time = String.valueOf(System.currentTimeMillis());
        final String filename ;
        // The object key nests by phone and, when present, trader_order. For example, phone P,
        // order T and time 1700000000000 give "traderVideo/P/T/1700000000000.mp4"; with an empty
        // order it is "traderVideo/P/1700000000000.mp4".
        if (!TextUtils.isEmpty(userConfig.trader_order))
        {
            filename= "traderVideo/"+userConfig.phone+"/"+userConfig.trader_order+"/"+time+".mp4";
        }else
        {
            filename= "traderVideo/"+userConfig.phone+"/"+time+".mp4";
        }

        // The upload is started before the progress callback is registered.
        ossService.beginupload(instance,filename,mNextVideoAbsolutePath);
        ossService.setProgressCallback(new OssService.ProgressCallback() {
            @Override
            public void onProgressCallback(double progress) {
                // The server is told about the video only when the reported progress equals
                // exactly 100.
                if (progress == 100)
                {
                    post_Server(filename);
                }
            }
        });


    }

    private void post_Server(String filename) {
        HashMap<String,String> map = new HashMap<>();
        map.put("video_url",filename);
        // Sends the object key as "video_url"; the server's "msg" field is shown as a toast.
        Http_Request.post_Data("trader", "viedoup",map,new Http_Request.Callback(){
            @Override
            public void onError(Call call, Exception e, int id) {
                dismissProgressDialog();
            }

            @Override
            public void onResponse(String res) {
                try {
                    JSONObject jsonObject = new JSONObject(res);
                    toast(jsonObject.getString("msg"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Placed after the try/catch so the progress dialog also closes when the response
                // is not valid JSON.
                dismissProgressDialog();
            }
        });
    }
}
