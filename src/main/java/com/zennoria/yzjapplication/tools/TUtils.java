/*
 * Static helpers shared across screens. They cover a single process-wide progress dialog,
 * clipboard copy, saving bitmaps under external storage, multi-file sharing, status bar toggling
 * and several filter drop-downs. Every drop-down builds a list of labels and hands it to
 * Util.showListPopup, which writes the chosen label into the given TextView. Only the order-type
 * drop-down reports a selection. It does so through a callback registered with setTypeSel_callback
 * and held weakly, mapping the picked row back to its type code.
 */
package com.zennoria.yzjapplication.tools;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.activity.NewWebActivity;
import com.zennoria.yzjapplication.bean.Profit_Bean;
import com.zennoria.yzjapplication.net_http.Api;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 各界面共用的小工具：进度框、复制、保存图片、分享、筛选下拉框等
 */
public class TUtils {
    /**
     * Only one dialog exists at a time. It holds the Context it was built with until
     * dismissProgressDialog clears the field.
     */
    private static ProgressDialog progressDialog;

    public static void showPrograssDialog(Context context) {
        // Dismissing any earlier dialog first means that a second call replaces the dialog rather
        // than stacking a new one on top.
        dismissProgressDialog();
        progressDialog = new ProgressDialog(context);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
    }

    public static void dismissProgressDialog() {
        if (progressDialog != null) {
            // dismiss can throw once the dialog's window is gone. The exception is logged and the
            // field is still cleared, so the next show starts fresh.
            try {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            progressDialog = null;
        }
    }

    public static boolean checkPackage(Context context, String packageName) {
        return SaveImageUtils.checkPackage(context, packageName);
    }

    /**
     * 复制到剪贴板
     */
    public static void copy_token(String content, Context context) {
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        cm.setPrimaryClip(ClipData.newPlainText("text", content));
    }

    /**
     * 秒数转 "分:秒"（两位）
     */
    public static String getTime(int second) {
        // For example, 125 gives "02:05". Minutes are not capped at 59, so 3725 gives "62:05".
        return String.format("%02d:%02d", second / 60, second % 60);
    }

    /**
     * 协议等网页地址：服务器地址加页面码
     */
    public static String getUrl(String code) {
        // This is plain concatenation: code is appended to Api.HEAD with no separator added.
        return Api.HEAD + code;
    }

    /**
     * 转发第三方：装了淘宝用淘宝打开，否则在应用内网页打开
     */
    public static void loadDataFromService(String url, Context context) {
        String[] parts = url.split(":");
        if (checkPackage(context, "com.taobao.taobao")) {
            try {
                context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("taobao:" + parts[1])));
            } catch (Exception e) {
                Toast.makeText(context, R.string.open_link_erro, Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(context, R.string.open_link_onWeb, Toast.LENGTH_SHORT).show();
            if (parts.length > 1) {
                context.startActivity(new Intent(context, NewWebActivity.class).putExtra("url", "https:" + parts[1]));
            }
        }
    }

    private static String saveBitmap(Bitmap bitmap, String dirName, String name) {
        // The directory sits under the external storage root. Only a lowercase ".png" suffix gives
        // PNG; any other name, including ".PNG", is written as JPEG.
        File dir = new File(Environment.getExternalStorageDirectory(), dirName);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        File file = new File(dir, name);
        return SaveImageUtils.write(bitmap, file,
                name.endsWith(".png") ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG);
    }

    /**
     * 裁剪后的头像等临时图片，返回路径，失败返回空串
     */
    public static String saveTempBitmap(Bitmap bitmap, String name) {
        return saveBitmap(bitmap, "temp", name);
    }

    /**
     * 固定文件名保存（同名覆盖），返回路径，失败返回空串
     */
    public static String save_user_icon(Bitmap bitmap, String name) {
        return saveBitmap(bitmap, "share", name);
    }

    /**
     * 多图分享到系统分享面板
     */
    public static void share_more(List<File> files, Context context) {
        ArrayList<Uri> uris = new ArrayList<>();
        for (File f : files) {
            // Below Android N, plain file URIs are used. From N on, handing file URIs to other
            // apps is not allowed, so a FileProvider URI is built under the app_packe_name_phone
            // string plus ".fileprovider".
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                uris.add(Uri.fromFile(f));
            } else {
                uris.add(FileProvider.getUriForFile(context,
                        context.getString(R.string.app_packe_name_phone) + ".fileprovider", f));
            }
        }
        Intent intent = new Intent(Intent.ACTION_SEND_MULTIPLE);
        intent.setType("image/*");
        intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
        // Grants read access so that the receiving app can open the content URIs.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        Intent chooser = Intent.createChooser(intent, null);
        // A non-activity context has no task to start the chooser in, so NEW_TASK is required.
        if (!(context instanceof Activity)) {
            chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(chooser);
    }

    /**
     * 竖屏：显示状态栏
     */
    public static void setWindowStatusBarColor(Activity activity) {
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    /**
     * 横屏全屏：隐藏状态栏
     */
    public static void setWindowStatusBarColor_1(Activity activity) {
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    /**
     * 选择订单类型后的回调
     */
    public interface TypeSel_callback {
        void type_set(String type);
    }

    // 弱引用：注册的是 Activity，静态强引用会让它关闭后泄漏
    private static WeakReference<TypeSel_callback> typeSel_callback;

    /**
     * Each call replaces the previous registration. The weak reference lets the callback be
     * garbage-collected, after which selections reach no one.
     */
    public static void setTypeSel_callback(TypeSel_callback callback) {
        typeSel_callback = new WeakReference<>(callback);
    }

    private static List<String> strings(Context context, int... ids) {
        List<String> list = new ArrayList<>();
        for (int id : ids) {
            list.add(context.getString(id));
        }
        return list;
    }

    /**
     * 粉丝筛选：全部 / 今日 / 昨日
     */
    public static void showPopuWindow(Context context, int width, View view, TextView tx_view) {
        Util.showListPopup(context, width, view,
                strings(context, R.string.alls, R.string.tx_today, R.string.tx_yestoday), tx_view, null);
    }

    /**
     * 报表平台筛选
     */
    public static void showPopuWindow_BaoBiao(Context context, int width, View view, TextView tx_view) {
        Util.showListPopup(context, width, view,
                strings(context, R.string.alls, R.string.tbtm, R.string.jind, R.string.pindd, R.string.wph), tx_view, null);
    }

    /**
     * 订单列表平台选择
     */
    public static void showPopuWindow_Order(Context context, int width, View view, TextView tx_view, boolean isFans_order) {
        // When isFans_order is true, the last entry is left out, giving four labels instead of
        // five.
        List<String> labels = strings(context, R.string.tb_list, R.string.jind_list, R.string.pindd_list, R.string.wph_or);
        if (!isFans_order) {
            labels.add(context.getString(R.string.txd_list));
        }
        Util.showListPopup(context, width, view, labels, tx_view, null);
    }

    /**
     * 订单类型：按服务器给的类型码列出（usershop / supershop / traderstore / mallshop），选中后回调类型码
     */
    public static void showPopuWindow_Order_type(Context context, int width, View view, TextView tx_view, List<String> order_list) {
        // codes and labels grow in step, so popup row n maps to codes.get(n), and unknown codes
        // are skipped in both lists. For example, ["usershop", "x", "mallshop"] shows two rows,
        // and picking row 1 reports "mallshop".
        final List<String> codes = new ArrayList<>();
        List<String> labels = new ArrayList<>();
        for (String code : order_list) {
            int label = 0;
            if ("usershop".equals(code)) {
                label = R.string.dh_list;
            } else if ("supershop".equals(code)) {
                label = R.string.super_shop_order;
            } else if ("traderstore".equals(code)) {
                label = R.string.shop_list;
            } else if ("mallshop".equals(code)) {
                label = R.string.self_shop_order;
            }
            if (label != 0) {
                codes.add(code);
                labels.add(context.getString(label));
            }
        }
        Util.showListPopup(context, width, view, labels, tx_view, new Util.OnPopupSel() {
            @Override
            public void onSel(int position) {
                TypeSel_callback callback = typeSel_callback != null ? typeSel_callback.get() : null;
                if (callback != null) {
                    callback.type_set(codes.get(position));
                }
            }
        });
    }

    /**
     * This and the next two profit drop-downs list each option's name. No selection is reported
     * back beyond the label written into tx_view.
     */
    public static void showPopuWindow_DL(Context context, int width, View view, TextView tx_view,
                                         List<Profit_Bean.DataBean.TkBean.OptionsBean> list) {
        List<String> labels = new ArrayList<>();
        for (Profit_Bean.DataBean.TkBean.OptionsBean bean : list) {
            labels.add(bean.getName());
        }
        Util.showListPopup(context, width, view, labels, tx_view, null);
    }

    public static void showPopuWindow_Act(Context context, int width, View view, TextView tx_view,
                                          List<Profit_Bean.DataBean.ActBean.OptionsBeanX> list) {
        List<String> labels = new ArrayList<>();
        for (Profit_Bean.DataBean.ActBean.OptionsBeanX bean : list) {
            labels.add(bean.getName());
        }
        Util.showListPopup(context, width, view, labels, tx_view, null);
    }

    public static void showPopuWindow_Other(Context context, int width, View view, TextView tx_view,
                                            List<Profit_Bean.DataBean.OtherBean.OptionsBeanXX> list) {
        List<String> labels = new ArrayList<>();
        for (Profit_Bean.DataBean.OtherBean.OptionsBeanXX bean : list) {
            labels.add(bean.getName());
        }
        Util.showListPopup(context, width, view, labels, tx_view, null);
    }
}
