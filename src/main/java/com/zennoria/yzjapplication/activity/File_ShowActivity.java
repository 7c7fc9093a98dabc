/*
 * Opens a local file in a SuperFileView2, titled with a batch name, and offers share and delete
 * from a menu. show() packs the path and name into the Intent. initView reads them back and stores
 * the path in filePath, which the view's path listener later reads through getFilePathAndShowFile.
 * The same filePath drives share_file and delete_File. onDestroy stops the file view.
 */
package com.zennoria.yzjapplication.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.base.BaseActivity;
import com.zennoria.yzjapplication.tools.MMAlert;
import com.zennoria.yzjapplication.tools.SuperFileView2;

import java.io.File;

public class File_ShowActivity extends BaseActivity implements View.OnClickListener {
    private File_ShowActivity instance;
    private SuperFileView2 mSuperFileView;
    private String filePath;


    /**
     * The path is stored as a Serializable extra, so initView must read it with
     * getSerializableExtra and cast it back to String.
     */
    public static void show(Context context, String url,String name) {
        Intent intent = new Intent(context,File_ShowActivity.class);
        Bundle data = new Bundle();
        data.putSerializable("path", url);
        data.putString("name",name);
        intent.putExtras(data);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        instance = this;
        return R.layout.file_show;
    }

    @Override
    protected void initView() {

        ImageView img_back = (ImageView) findViewById(R.id.img_back);
        img_back.setOnClickListener(this);
        mSuperFileView = (SuperFileView2) findViewById(R.id.tb_gridview);
        TextView tx_title = (TextView) findViewById(R.id.tx_title);
        TextView txt_more = (TextView) findViewById(R.id.txt_more);
        txt_more.setOnClickListener(this);

        // The listener only passes the view on; the file shown is whatever filePath holds when it
        // fires.
        mSuperFileView.setOnGetFilePathListener(new SuperFileView2.OnGetFilePathListener() {
            @Override
            public void onGetFilePath(SuperFileView2 mSuperFileView2) {
                getFilePathAndShowFile(mSuperFileView2);
            }
        });

        Intent intent = getIntent();
        String path = (String) intent.getSerializableExtra("path");
        String name = intent.getStringExtra("name");
        if (!TextUtils.isEmpty(name)){
            // The name is placed inside the title text; with no name the title keeps its layout
            // value.
            tx_title.setText("第"+name+"批次");
        }

        // With an empty path, filePath stays null and getFilePathAndShowFile displays nothing.
        if (!TextUtils.isEmpty(path)) {
            setFilePath(path);
        }
        mSuperFileView.show();
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void initData() {

    }


    @Override
    public void viewClick(View v) {

    }

    /**
     * Clicks are handled in this onClick override; viewClick is left empty.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.txt_more:
                showPromptDialog(this);
                break;
        }
    }

    /**
     * Shows nothing when no path was given, which keeps new File from being built on a null path.
     */
    private void getFilePathAndShowFile(SuperFileView2 mSuperFileView2) {
        if (TextUtils.isEmpty(getFilePath())) {
            return;
        }
        File fileDir = new File(getFilePath());
        mSuperFileView2.displayFile(fileDir);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // The view can be null if initView never found it; stopping display releases it when the
        // screen closes.
        if (mSuperFileView != null) {
            mSuperFileView.onStopDisplay();
        }
    }

    public void setFilePath(String fileUrl) {
        filePath = fileUrl;
    }

    private String getFilePath() {
        return filePath;
    }

    /**
     * The menu items come from R.array.card_post, and whichButton is their index; any index other
     * than 0 or 1 does nothing.
     */
    public  void showPromptDialog(Context context) {
        MMAlert.showAlert(context, "", context.getResources().getStringArray(R.array.card_post),
                null, new MMAlert.OnAlertSelectId() {
                    @Override
                    public void onClick(int whichButton) {
                        switch (whichButton) {
                            case 0:// 分享
                                if (!TextUtils.isEmpty(filePath)) {
                                    share_file();
                                }
                                break;
                            case 1://删除
                                if (!TextUtils.isEmpty(filePath)) {
                                    delete_File(filePath);
                                }
                                break;
                        }
                    }
                });
    }

    /**
     * 通过系统分享发送当前文件
     */
    private void share_file() {
        if (TextUtils.isEmpty(filePath)) {
            return;
        }
        checkFileUriExposure();
        Intent intent = new Intent("android.intent.action.SEND");
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("android.intent.extra.STREAM", Uri.fromFile(new File(filePath)));
        intent.setType("*/*");
        startActivity(Intent.createChooser(intent, "分享"));
    }

    // 重置 VmPolicy，使 file:// Uri 可以传给其他应用
    private static void checkFileUriExposure() {
        if (Build.VERSION.SDK_INT >= 18) {
            StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
            StrictMode.setVmPolicy(builder.build());
            builder.detectFileUriExposure();
        }
    }

    /**
     * Gives one of three toasts: deleted, delete failed, or file no longer exists. filePath is not
     * cleared afterwards.
     */
    public  void delete_File(String path) {
        File file = new File(path);
        if (file.exists()) {
            boolean isDel = file.delete();
            if (isDel) {
                Toast.makeText(this, "删除成功", Toast.LENGTH_SHORT).show();
            }else{
                Toast.makeText(this, "删除失败，请重试", Toast.LENGTH_SHORT).show();
            }
        }else{
            Toast.makeText(this, "文件已不存在", Toast.LENGTH_SHORT).show();
        }
    }
}
