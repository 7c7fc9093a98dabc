/*
 * Writes bitmaps to the app's files directory or the public DCIM folder, finds or creates a
 * media-store content Uri for an image file, and checks whether a package is installed. Every save
 * goes through write, which compresses at quality 100 and returns the absolute path on success.
 */
package com.zennoria.yzjapplication.tools;

import android.content.ContentValues;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 图片保存（应用目录 / 相册）和分享相关工具
 */
public class SaveImageUtils {

    private static File appDir(Context context) {
        // App-specific external storage is preferred, and the internal files directory is used
        // when external storage is unavailable.
        File dir = context.getExternalFilesDir(null);
        if (dir == null) {
            dir = context.getFilesDir();
        }
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    /**
     * Saves made through this overload are always JPEG.
     */
    private static String write(Bitmap bmp, File file) {
        return write(bmp, file, Bitmap.CompressFormat.JPEG);
    }

    /**
     * 写文件，返回路径，失败返回空串
     */
    static String write(Bitmap bmp, File file, Bitmap.CompressFormat format) {
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(file);
            // Quality 100 is the highest JPEG setting; PNG ignores the quality value.
            bmp.compress(format, 100, fos);
            fos.flush();
            return file.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 保存到应用的外部文件目录 name.jpg（同名覆盖），返回路径，失败返回空串
     */
    public static String saveLogo(Context context, Bitmap bmp, String name) {
        // ".jpg" is appended to the name, so "logo" is saved as logo.jpg.
        return write(bmp, new File(appDir(context), name + ".jpg"));
    }

    /**
     * 下载的广告/锁屏图：同样存为应用外部文件目录下 fileName.jpg
     */
    public static String down_Logo(Context context, Bitmap bmp, String fileName) {
        return saveLogo(context, bmp, fileName);
    }

    /**
     * 保存到系统相册目录（通知媒体库由调用方 Util.sendBro 完成），返回路径，失败返回空串
     */
    public static String saveLogo_sd(Context context, Bitmap bmp, String name) {
        // Saves to the top level of the public DCIM directory, not a subfolder.
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        File file = new File(dir, name + ".jpg");
        return write(bmp, file);
    }

    /**
     * 文件对应的媒体库 content Uri，媒体库里没有时插入一条
     */
    public static Uri getImageContentUri(Context context, File imageFile) {
        String filePath = imageFile.getAbsolutePath();
        // Looks up the image by its absolute path in the DATA column and reads only the row id.
        Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media._ID}, MediaStore.Images.Media.DATA + "=? ",
                new String[]{filePath}, null);
        try {
            if (cursor != null && cursor.moveToFirst()) {
                int id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
                // A row id of 42 yields the images content URI with "/42" appended.
                return Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "" + id);
            }
        } finally {
            // The cursor is closed on both paths, including the early return.
            if (cursor != null) {
                cursor.close();
            }
        }
        // A file the media store does not know yet is inserted with just its path, and a file that
        // does not exist gives null.
        if (imageFile.exists()) {
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.DATA, filePath);
            return context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        }
        return null;
    }

    /**
     * 是否安装了包名为 packageName 的应用
     */
    public static boolean checkPackage(Context context, String packageName) {
        if (packageName == null || "".equals(packageName)) {
            return false;
        }
        try {
            // GET_UNINSTALLED_PACKAGES also finds apps removed with their data kept.
            // NameNotFoundException means no such package.
            context.getPackageManager().getApplicationInfo(packageName, PackageManager.GET_UNINSTALLED_PACKAGES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
