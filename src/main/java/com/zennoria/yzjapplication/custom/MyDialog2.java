/*
 * Shows a swipeable row of share cards, each with the QR bitmap passed to the constructor and the
 * current user's invite code. When the share button is tapped, it snapshots the container around
 * the pager on the UI thread. It then writes the snapshot as a JPEG on a worker thread, dismisses
 * the dialog and hands the file's absolute path to File_Url_Callback. The bitmap is set in the
 * constructor and the pages are built in onCreate. Register the callback through getCallback
 * before the user taps share, or the path is not delivered.
 */
package com.zennoria.yzjapplication.custom;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.adapter.NoticeAdapter;
import com.zennoria.yzjapplication.bean.UserConfig;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class MyDialog2 extends Dialog {
    private ViewPager mViewPager;
    private LinearLayout llContent;
    private List<View> adapterViews;
    private ViewPagerIndicator indicator_line;
    /**
     * The length of this array sets the number of pager pages; see createAdapter for which layout
     * each index gets.
     */
    private int[] arrList = new int[]{R.mipmap.share_pic1, R.mipmap.share_pic2, R.mipmap.share_pic3};
    /**
     * QR image placed into the iv_qrcode view of every page; it is read when createAdapter runs
     * from onCreate.
     */
    private Bitmap bitmap;
    private File_Url_Callback callback;
    /**
     * Source of encode_uid, which is shown after the invite-code label on every page.
     */
    private final UserConfig userConfig;

    public MyDialog2(@NonNull Context context, Bitmap bitmap) {
        super(context,R.style.selfDefDialog2);
        this.bitmap = bitmap;
        userConfig = UserConfig.instance();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setWindowAnimations(R.style.popupAnimation);
        setContentView(R.layout.dialog_layout2);
        mViewPager = (ViewPager) findViewById(R.id.viewpager);
        llContent = (LinearLayout) findViewById(R.id.ll_content);
        // The adapter is built here, so the page views only exist after the dialog is first
        // created.
        mViewPager.setAdapter(createAdapter());
        // Passing true for reverse drawing order lets MyPageTransformer's rotated pages overlap in
        // a consistent stacking order.
        mViewPager.setPageTransformer(true,new MyPageTransformer());
        indicator_line = (ViewPagerIndicator) findViewById(R.id.indicator_line);
        indicator_line.attachViewPager(mViewPager);
        // Declared final so the anonymous click listener below can capture it.
        final RelativeLayout rel_viewpage = (RelativeLayout) findViewById(R.id.rel_viewpage);
        TextView tv_go_share = (TextView) findViewById(R.id.tv_go_share);
        tv_go_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getBitmap(rel_viewpage);
            }
        });

    }

    /**
     * Posting to the view's queue runs the capture on the UI thread after work already queued
     * there, such as a pending layout or draw. The capture therefore sees the current page as
     * rendered.
     */
    private void getBitmap(final RelativeLayout rel_viewpage) {
        rel_viewpage.post(new Runnable() {
            @Override
            public void run() {
                rel_viewpage.setDrawingCacheEnabled(true);
                rel_viewpage.buildDrawingCache();
                Bitmap cache = rel_viewpage.getDrawingCache();
                // A copy is taken because disabling the drawing cache on the next line releases
                // the cached bitmap. A null cache, for example from a view with no size yet, skips
                // saving.
                Bitmap copyBitmap = cache != null ? Bitmap.createBitmap(cache) : null;
                rel_viewpage.setDrawingCacheEnabled(false);
                if(copyBitmap!=null) {
                    saveBitmap(copyBitmap);
                }
            }
        });
    }

    /**
     * Saves on a worker thread; dismiss and the callback therefore also run off the main
     * thread.
     */
    private void saveBitmap(final Bitmap bitmap){
        if(bitmap!=null) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    String imgFileName = saveImage(bitmap);
                    // saveImage returns null when writing failed, so this check skips a failed
                    // write.
                    if(!TextUtils.isEmpty(imgFileName)){
                        dismiss();
                        if(callback!=null){
                            callback.getUrl(imgFileName);
                        }
                    }
                }
            }).start();
        }
    }
    /**
     * Writes bmp as JPEG at quality 80 to a fixed name under external storage, so each save
     * replaces the previous image. Returns the file's absolute path, or null if writing fails.
     */
    public static String saveImage(Bitmap bmp) {
        // mkdir creates only this one directory level under the external storage root; if that
        // fails, opening the stream below throws and the method returns null.
        File appDir = new File(Environment.getExternalStorageDirectory(), "Boohee_share");
        if (!appDir.exists()) {
            appDir.mkdir();
        }else{
            File file = new File("myshare_pic.jpg");
            if(file.exists() && file.isFile()){
                file.delete();
            }
        }

        String fileName = "myshare_pic.jpg";
        File file = new File(appDir, fileName);
        try {
            FileOutputStream fos = new FileOutputStream(file);
            bmp.compress(Bitmap.CompressFormat.JPEG, 80, fos);
            fos.flush();
            fos.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return null;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        return file.getAbsolutePath();
    }


    /**
     * Inflates one page view per arrList entry, keeps them in adapterViews and wraps that list in
     * a NoticeAdapter.
     */
    private PagerAdapter createAdapter() {
        adapterViews = new ArrayList<>();
        View view;
        ImageView img_share;
        for (int i = 0; i < arrList.length; i++) {
            // Every index except the last uses adapter_view_layout2 with its drawable; the last
            // index uses adapter_view_layout1 and shows no drawable. With three entries, pages 0
            // and 1 get share_pic1 and share_pic2.
            if(i<arrList.length-1) {
                 view = LayoutInflater.from(getContext()).inflate(R.layout.adapter_view_layout2, null);
                 img_share = (ImageView) view.findViewById(R.id.img_share);
                img_share.setImageResource(arrList[i]);
            }else{
                 view = LayoutInflater.from(getContext()).inflate(R.layout.adapter_view_layout1, null);
            }
            // Both layouts must contain iv_qrcode and tx_code_num, otherwise the calls below fail
            // on a null view.
            ImageView iv_qrcode = (ImageView) view.findViewById(R.id.iv_qrcode);
            iv_qrcode.setImageBitmap(bitmap);

            TextView tx_code_num = (TextView) view.findViewById(R.id.tx_code_num);
            tx_code_num.setText("邀请码： "+userConfig.encode_uid);
            if (view != null) {
                adapterViews.add(view);
            }
        }
        return new NoticeAdapter(adapterViews);
    }

    /**
     * Despite its name, this stores the listener. It is read later from the worker thread in
     * saveBitmap.
     */
    public void getCallback(File_Url_Callback call) {
        this.callback = call;
    }

    /**
     * Receives the absolute path of the saved JPEG, called only after a successful write.
     */
    public interface File_Url_Callback {
        void getUrl(String file_Url);
    }
}
