/*
 * Turns a picked file Uri into a filesystem path. File Uris give their path directly, content Uris
 * are queried for the MediaStore data column, and any other scheme yields null.
 */
package com.zennoria.yzjapplication.tools;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.net.URISyntaxException;

/**
 * 选择文件返回的 Uri 转本地路径
 */
public class File_Util {

    /**
     * file:// 直接取路径，content:// 查询 _data 列，取不到返回 null
     */
    public static String getPath(Context context, Uri uri) throws URISyntaxException {
        if ("file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        if ("content".equalsIgnoreCase(uri.getScheme())) {
            String[] projection = {MediaStore.MediaColumns.DATA};
            Cursor cursor = null;
            try {
                cursor = context.getContentResolver().query(uri, projection, null, null, null);
                // A null cursor, no row, or a provider without the data column ends in null;
                // errors are printed, not thrown.
                if (cursor != null && cursor.moveToFirst()) {
                    int index = cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA);
                    return cursor.getString(index);
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // The cursor is closed even when the first row's value is returned from inside the
                // try.
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        return null;
    }
}
