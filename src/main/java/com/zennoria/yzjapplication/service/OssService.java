package com.zennoria.yzjapplication.service;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the object-storage upload service (an outside host): no upload is made from here.
 * beginupload only logs the request, so the progress callback never reports 100 and the caller
 * does not tell its server about a file that was never stored.
 */
public class OssService {
    private static final String TAG = "OssService";
    private Context context;
    private String accessKeyId;
    private String accessKeySecret;
    private String endpoint;
    private String bucketName;
    private ProgressCallback progressCallback;

    public interface ProgressCallback {
        /**
         * @param progress 上传进度 0~100
         */
        void onProgressCallback(double progress);
    }

    /**
     * The values are only stored. Of them, only bucketName is used, and only in initOSSClient's
     * log line.
     */
    public OssService(Context context, String accessKeyId, String accessKeySecret, String endpoint, String bucketName) {
        this.context = context;
        this.accessKeyId = accessKeyId;
        this.accessKeySecret = accessKeySecret;
        this.endpoint = endpoint;
        this.bucketName = bucketName;
    }

    public void initOSSClient() {
        Log.i(TAG, "stand-in client for " + bucketName);
    }

    /**
     * This only logs. Nothing is read from or written to uploadFilePath.
     */
    public void beginupload(Context context, String objectKey, String uploadFilePath) {
        Log.i(TAG, "upload not performed (stand-in): " + uploadFilePath + " -> " + objectKey);
    }

    /**
     * The callback is stored, but no method in this class calls it.
     */
    public void setProgressCallback(ProgressCallback progressCallback) {
        this.progressCallback = progressCallback;
    }
}
