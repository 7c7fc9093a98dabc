/*
 * Names files for new photos and straightens photos whose EXIF orientation says they are rotated.
 * amendRotatePhoto reads the angle with readPictureDegree, rotates the decoded bitmap and writes
 * it to a fresh path from getPhotoFileName, leaving the source file untouched. Each failure falls
 * back to returning the original path.
 */
package com.zennoria.yzjapplication.tools;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 拍照文件路径、按 EXIF 方向把照片转正
 */
public class PhotoBitmapUtils {

    private static String getPhotoDir(Context context) {
        // Prefers the app-specific external files directory and falls back to internal storage
        // when external storage is unavailable. Either way, photos go into a "photo" subfolder
        // that is created on demand.
        File dir = context.getExternalFilesDir(null);
        if (dir == null) {
            dir = context.getFilesDir();
        }
        File photoDir = new File(dir, "photo");
        if (!photoDir.exists()) {
            photoDir.mkdirs();
        }
        return photoDir.getAbsolutePath();
    }

    /**
     * 拍照保存用的新文件路径（按时间命名）
     */
    public static String getPhotoFileName(Context context) {
        // Names have one-second resolution. Two calls within the same second return the same path,
        // and a later write overwrites the earlier file.
        String name = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date()) + ".jpg";
        return getPhotoDir(context) + File.separator + "IMG_" + name;
    }

    /**
     * 照片有旋转角度时转正后另存一份并返回新路径，否则返回原路径
     */
    public static String amendRotatePhoto(String originpath, Context context) {
        int angle = readPictureDegree(originpath);
        if (angle == 0) {
            return originpath;
        }
        Bitmap bmp = BitmapFactory.decodeFile(originpath);
        if (bmp == null) {
            return originpath;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(angle);
        // The filter flag smooths the rotated pixels. At 90 or 270 degrees width and height swap,
        // so 4000x3000 becomes 3000x4000.
        Bitmap rotated = Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(), bmp.getHeight(), matrix, true);
        String path = getPhotoFileName(context);
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(path);
            // Re-encodes as JPEG at quality 90 into the new file.
            rotated.compress(Bitmap.CompressFormat.JPEG, 90, fos);
            return path;
        } catch (IOException e) {
            e.printStackTrace();
            return originpath;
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

    private static int readPictureDegree(String path) {
        try {
            ExifInterface exif = new ExifInterface(path);
            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            // Only the three pure rotations map to angles. Normal, mirrored and transposed
            // orientations all give 0, so such photos are returned unchanged.
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (IOException e) {
            e.printStackTrace();
            return 0;
        }
    }
}
