/*
 * Reads back a list that was saved with Java serialization in a file at the external storage root.
 * Every failure path returns null instead of throwing: unmounted storage, a missing file, an I/O
 * or class error, or a wrong top-level type.
 */
package com.zennoria.yzjapplication.tools;

import android.os.Environment;

import com.zennoria.yzjapplication.bean.AdBean;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectStreamClass;
import java.util.ArrayList;
import java.util.List;

/**
 * 从 SD 卡读取序列化保存的列表
 */
public class InputUtil {

    /**
     * 读取 SD 卡根目录下 fileName 里的对象列表，没有文件、读取失败或文件里有列表与 AdBean 以外的类时返回 null
     */
    @SuppressWarnings("rawtypes")
    public List readListFromSdCard(String fileName) {
        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            return null;
        }
        File file = new File(Environment.getExternalStorageDirectory(), fileName);
        if (!file.exists()) {
            return null;
        }
        ObjectInputStream ois = null;
        try {
            // resolveClass runs for each class descriptor in the stream, so any class other than
            // ArrayList or AdBean aborts readObject with InvalidClassException, which the catch
            // below turns into null.
            ois = new ObjectInputStream(new FileInputStream(file)) {
                @Override
                protected Class<?> resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException {
                    // 共享存储里的文件谁都能改写，只还原保存的列表和它的 AdBean
                    if (!desc.getName().equals(ArrayList.class.getName()) && !desc.getName().equals(AdBean.class.getName())) {
                        throw new InvalidClassException(desc.getName(), "not a saved list");
                    }
                    return super.resolveClass(desc);
                }
            };
            // If the saved top-level object is an AdBean rather than a list, the cast throws
            // ClassCastException, and that also ends in null.
            return (List) ois.readObject();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            // The stream is closed after the result has been chosen; a failure while closing is
            // only printed and does not change the return value.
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
