/*
 * Stores lists as Gson JSON strings under a tag in one named SharedPreferences file and reads them
 * back. The read side returns generic maps, not the original element type, so numeric fields come
 * back as Double. One editor, taken in the constructor, serves every write.
 */
package com.zennoria.yzjapplication.tools;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 把 List 以 Gson JSON 存入 SharedPreferences（文件名由构造参数给出）
 */
public class ListDataSaveUtil {
    private SharedPreferences preferences;
    private SharedPreferences.Editor editor;

    public ListDataSaveUtil(Context mContext, String preferenceName) {
        preferences = mContext.getSharedPreferences(preferenceName, Context.MODE_PRIVATE);
        editor = preferences.edit();
    }

    /**
     * 保存List
     */
    public <T> void setDataList(String tag, List<T> datalist) {
        // A null list is ignored, leaving any earlier value under the tag.
        if (null == datalist)
            return;
        Gson gson = new Gson();
        String strJson = gson.toJson(datalist);
        editor.putString(tag, strJson);
        // commit writes synchronously before returning.
        editor.commit();
    }

    /**
     * 获取List，没有保存过时返回空列表
     */
    public List<Map<String, Object>> getDataList(String tag) {
        List<Map<String, Object>> datalist = new ArrayList<>();
        String strJson = preferences.getString(tag, null);
        // A missing or empty string gives a fresh empty list, never null.
        if (TextUtils.isEmpty(strJson)) {
            return datalist;
        }
        Gson gson = new Gson();
        List<Map<String, Object>> list = gson.fromJson(strJson, new TypeToken<List<Map<String, Object>>>() {
        }.getType());
        if (list != null) {
            datalist = list;
        }
        return datalist;
    }

    /**
     * 清空这个文件里的全部数据
     */
    public void clear() {
        editor.clear();
        editor.commit();
    }
}
