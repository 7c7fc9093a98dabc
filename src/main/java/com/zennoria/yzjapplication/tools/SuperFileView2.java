/*
 * Shows a local file's name and size, with a button that opens the file in another app through an
 * ACTION_VIEW chooser; file contents are not rendered. The caller registers an
 * OnGetFilePathListener and calls show() to have it invoked, and the listener is expected to call
 * displayFile with the file. onStopDisplay drops the file, after which the button can no longer
 * open it.
 */
package com.zennoria.yzjapplication.tools;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;
import android.text.format.Formatter;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zennoria.yzjapplication.R;

import java.io.File;

/**
 * 本地文档显示区（替身）：这里没有文档渲染引擎，不解析文档内容，
 * 只显示文件名和大小，并提供"用其他应用打开"（ACTION_VIEW Intent）。
 * 用法与原来一致：setOnGetFilePathListener 取路径，show() 触发，displayFile(File) 显示，onStopDisplay() 收尾。
 */
public class SuperFileView2 extends LinearLayout {
    private OnGetFilePathListener mOnGetFilePathListener;
    private TextView tx_name;
    private TextView tx_size;
    private Button btn_open;
    /**
     * The file last passed to displayFile, read by openWithOtherApp when the button is clicked.
     */
    private File mFile;

    public SuperFileView2(Context context) {
        super(context);
        init(context);
    }

    public SuperFileView2(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public SuperFileView2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        tx_name = new TextView(context);
        tx_name.setGravity(Gravity.CENTER);
        tx_name.setTextSize(16);
        tx_size = new TextView(context);
        tx_size.setGravity(Gravity.CENTER);
        btn_open = new Button(context);
        btn_open.setText("用其他应用打开");
        // Stays hidden until displayFile receives a file that exists.
        btn_open.setVisibility(GONE);
        btn_open.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                openWithOtherApp();
            }
        });
        addView(tx_name, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(tx_size, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(btn_open, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void setOnGetFilePathListener(OnGetFilePathListener listener) {
        mOnGetFilePathListener = listener;
    }

    /**
     * 向使用者要文件路径，使用者在回调里调用 displayFile
     */
    public void show() {
        if (mOnGetFilePathListener != null) {
            // Passes this view so the listener can call displayFile on it.
            mOnGetFilePathListener.onGetFilePath(this);
        }
    }

    public void displayFile(File file) {
        // The file is kept even when it is missing, so openWithOtherApp checks that it exists
        // again at click time.
        mFile = file;
        if (file == null || !file.exists()) {
            tx_name.setText(file == null ? "" : file.getName());
            tx_size.setText("文件不存在");
            btn_open.setVisibility(GONE);
            return;
        }
        tx_name.setText(file.getName());
        // Formatter turns the byte count into a readable size with a unit such as KB or MB.
        tx_size.setText(Formatter.formatFileSize(getContext(), file.length()));
        btn_open.setVisibility(VISIBLE);
    }

    public void onStopDisplay() {
        // After this, a click on the button only shows the file-not-found toast.
        mFile = null;
    }

    private void openWithOtherApp() {
        if (mFile == null || !mFile.exists()) {
            Toast.makeText(getContext(), "文件不存在", Toast.LENGTH_SHORT).show();
            return;
        }
        Context context = getContext();
        Uri uri;
        // Below API 24 a plain file Uri is used. From 24 on, file Uris may not be passed to other
        // apps, so a FileProvider content Uri is built instead, and its authority must match the
        // provider declared for the app.
        if (Build.VERSION.SDK_INT < 24) {
            uri = Uri.fromFile(mFile);
        } else {
            uri = FileProvider.getUriForFile(context,
                    context.getResources().getString(R.string.app_packe_name_phone) + ".fileprovider", mFile);
        }
        String name = mFile.getName();
        // The extension after the last dot is lower-cased for the MIME lookup, so "Report.PDF"
        // gives "pdf". A name without a dot gives an empty extension.
        String ext = name.contains(".") ? name.substring(name.lastIndexOf('.') + 1).toLowerCase() : "";
        String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, type == null ? "*/*" : type);
        // The read grant lets the chosen app open the content Uri, and NEW_TASK lets the start
        // work from a context that is not an Activity.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            // A chooser is shown each time instead of going straight to a default app.
            context.startActivity(Intent.createChooser(intent, "打开文件"));
        } catch (ActivityNotFoundException e) {
            Toast.makeText(context, "没有可以打开此文件的应用", Toast.LENGTH_SHORT).show();
        }
    }

    public interface OnGetFilePathListener {
        void onGetFilePath(SuperFileView2 mSuperFileView2);
    }
}
