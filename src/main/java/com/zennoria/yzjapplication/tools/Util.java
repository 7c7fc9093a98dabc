package com.zennoria.yzjapplication.tools;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zennoria.yzjapplication.activity.Bind_WX_Activity;
import com.zennoria.yzjapplication.activity.NewWebActivity;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 通用工具：列表分页/拼接、统一跳转、图片入相册、下拉选择框
 */
public class Util {

    /**
     * 把 list 按每组 size 个拆成多组（最后一组可能不满）
     */
    public static <T> List<List<T>> splitList(List<T> list, int size) {
        List<List<T>> result = new ArrayList<>();
        if (list == null || size <= 0) {
            return result;
        }
        for (int i = 0; i < list.size(); i += size) {
            result.add(new ArrayList<>(list.subList(i, Math.min(i + size, list.size()))));
        }
        return result;
    }

    /**
     * 用 separator 把各项连起来
     */
    public static String listToString(List<String> list, String separator) {
        if (list == null) {
            return "";
        }
        return TextUtils.join(separator, list);
    }

    public static String listToString(List<String> list) {
        return listToString(list, ",");
    }

    /**
     * 逗号连接
     */
    public static String listtoString(List<String> list) {
        return listToString(list, ",");
    }

    /**
     * 按逗号拆分，空串返回空列表
     */
    public static List<String> stringtoList(String str) {
        List<String> list = new ArrayList<>();
        if (TextUtils.isEmpty(str)) {
            return list;
        }
        list.addAll(Arrays.asList(str.split(",")));
        return list;
    }

    /**
     * 列表序列化为 Base64 字符串（保存搜索历史）
     */
    public static String SceneList2String(List<String> list) throws IOException {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        ObjectOutputStream oos = new ObjectOutputStream(bos);
        oos.writeObject(new ArrayList<>(list));
        oos.close();
        return new String(Base64.encode(bos.toByteArray(), Base64.DEFAULT));
    }

    @SuppressWarnings("unchecked")
    public static List<String> String2SceneList(String str) throws IOException, ClassNotFoundException {
        byte[] bytes = Base64.decode(str.getBytes(), Base64.DEFAULT);
        ObjectInputStream ois = new ObjectInputStream(new ByteArrayInputStream(bytes));
        try {
            return (List<String>) ois.readObject();
        } finally {
            ois.close();
        }
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * 图片已保存到 pic_url：插入系统相册并发广播让媒体库扫描这个文件
     */
    public static void sendBro(Context context, Bitmap bitmap, String pic_url) {
        File file = new File(pic_url);
        try {
            MediaStore.Images.Media.insertImage(context.getContentResolver(), bitmap, file.getName(), null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
    }

    /**
     * 统一跳转：http 开头打开网页，其余按应用内的跳转码打开对应页面；不认识的码不处理
     */
    public static void getUrl(Context context, String url, String name) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        if (url.startsWith("http")) {
            Intent intent = new Intent(context, NewWebActivity.class);
            intent.putExtra("url", url);
            intent.putExtra("title", name);
            start(context, intent);
            return;
        }
        switch (url) {
            case "home":
                // 回到首页标签
                Intent home = new Intent("index_sel");
                home.putExtra("index_code", 0);
                context.sendBroadcast(home);
                break;
            case "user/wxbind":
                start(context, new Intent(context, Bind_WX_Activity.class));
                break;
            default:
                break;
        }
    }

    /**
     * 推送/公告的跳转，router 与 getUrl 的跳转码相同
     */
    public static void getPushUrl(Context context, String router, String cname, String gid, String phone, String order) {
        getUrl(context, router, cname);
    }

    /**
     * "我的"页菜单的跳转码，与 getUrl 相同
     */
    public static void get_my_meua(Context context, String code, String name) {
        getUrl(context, code, name);
    }

    private static void start(Context context, Intent intent) {
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * 在 tx_view 下方弹出选项列表，选中后把文字写进 tx_view
     */
    public static void showPopuWindow(Context context, int width, List<String> list, TextView tx_view) {
        showListPopup(context, width, tx_view, list, tx_view, null);
    }

    public interface OnPopupSel {
        void onSel(int position);
    }

    /**
     * 通用下拉列表：anchor 下方弹出 labels，选中后写入 tx_view 并回调 sel（可为 null）
     */
    static PopupWindow showListPopup(Context context, int width, View anchor, final List<String> labels,
                                     final TextView tx_view, final OnPopupSel sel) {
        ListView listView = new ListView(context);
        listView.setBackgroundColor(0xffffffff);
        listView.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, labels));
        final PopupWindow popupWindow = new PopupWindow(listView, width > 0 ? width : anchor.getWidth(),
                android.view.ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
        popupWindow.setOutsideTouchable(true);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                popupWindow.dismiss();
                if (tx_view != null) {
                    tx_view.setText(labels.get(position));
                }
                if (sel != null) {
                    sel.onSel(position);
                }
            }
        });
        popupWindow.showAsDropDown(anchor);
        return popupWindow;
    }
}
