package com.zennoria.yzjapplication.tools;

import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.ObjectInputStream;
import java.util.List;

/**
 * 从 SD 卡读取序列化保存的列表
 */
public class InputUtil {

    /**
     * 读取 SD 卡根目录下 fileName 里的对象列表，没有文件或读取失败时返回 null
     */
    @SuppressWarnings("rawtypes")
    public List readListFromSdCard(String fileName) {
        // Returns null when storage is not mounted, the file is missing, or reading or casting
        // fails. Callers must handle null.
        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            return null;
        }
        File file = new File(Environment.getExternalStorageDirectory(), fileName);
        if (!file.exists()) {
            return null;
        }
        ObjectInputStream ois = null;
        try {
            ois = new ObjectInputStream(new FileInputStream(file));
            // The file must hold a serialized List. Anything else throws ClassCastException, which
            // is caught and turned into null.
            return (List) ois.readObject();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            if (ois != null) {
                try {
                    ois.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
