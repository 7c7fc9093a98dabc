/*
 * Static helpers for lists and strings, version comparison, saving to the gallery, a shared
 * drop-down list and the app-wide router. getUrl is the single entry point for navigation codes.
 * Web addresses open NewWebActivity, known codes map to a screen plus extras, and some codes need
 * a token and fall back to Login_new. Unknown codes do nothing, and getPushUrl and get_my_meua
 * only forward to getUrl. Every start goes through start, which adds NEW_TASK for non-activity
 * contexts, and showListPopup is the drop-down behind TUtils' filters and showPopuWindow.
 */
package com.zennoria.yzjapplication.tools;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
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

import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.activity.Bind_WX_Activity;
import com.zennoria.yzjapplication.activity.Call_New_Activity;
import com.zennoria.yzjapplication.activity.Charge_Station_Activity;
import com.zennoria.yzjapplication.activity.CommodyMoreListActivity;
import com.zennoria.yzjapplication.activity.Commody_JDPDD_ListActivity;
import com.zennoria.yzjapplication.activity.EXP_Activity;
import com.zennoria.yzjapplication.activity.Invite_ShareActivity;
import com.zennoria.yzjapplication.activity.Login_new;
import com.zennoria.yzjapplication.activity.Main_MeuaActivity;
import com.zennoria.yzjapplication.activity.Member_Center_Activity;
import com.zennoria.yzjapplication.activity.My_Equity_Activity;
import com.zennoria.yzjapplication.activity.NewGoodsList_Activity;
import com.zennoria.yzjapplication.activity.NewWebActivity;
import com.zennoria.yzjapplication.activity.News_Activity;
import com.zennoria.yzjapplication.activity.Oil_And_Charge_Activity;
import com.zennoria.yzjapplication.activity.SJ_All_Activity;
import com.zennoria.yzjapplication.activity.Shop_School_Activity;
import com.zennoria.yzjapplication.activity.Sign_Day_Activity;
import com.zennoria.yzjapplication.activity.Super_SearchActivity;
import com.zennoria.yzjapplication.activity.TB_Goods_Activity;
import com.zennoria.yzjapplication.activity.TXL_List_Activity;
import com.zennoria.yzjapplication.activity.Tao_Coupon_Activity;
import com.zennoria.yzjapplication.activity.Tao_Gold_Activity;
import com.zennoria.yzjapplication.activity.Video_Activity;
import com.zennoria.yzjapplication.bankcard.BankCard_Activity;
import com.zennoria.yzjapplication.bean.UserConfig;
import com.zennoria.yzjapplication.exchange.ExChange_Activity;
import com.zennoria.yzjapplication.exchange.ExChange_New_Activity;
import com.zennoria.yzjapplication.gas_station.GasStation_Activity;
import com.zennoria.yzjapplication.net_http.Http_Request;
import com.zennoria.yzjapplication.self_show.show_activity.Show_Self_Activitye;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

/**
 * 通用工具：列表分页/拼接、统一跳转、图片入相册、下拉选择框
 */
public class Util {

    /**
     * 比较版本号：按点分段逐段比数字（"1.10" 比 "1.2.0" 新），缺的段算 0；a 旧于 b 时小于 0
     */
    public static int compareVersion(String a, String b) {
        // split takes a regex, which is why the dot is escaped. Comparing "1.10" with "1.2.0"
        // gives 1 = 1, then 10 > 2, so the result is 1. "1.0" against "1" returns 0 because the
        // missing segment counts as 0.
        String[] pa = a.split("\\.");
        String[] pb = b.split("\\.");
        for (int i = 0; i < Math.max(pa.length, pb.length); i++) {
            // Empty segments, as in "1..2", count as 0. A non-numeric segment such as "2b" makes
            // parseInt throw NumberFormatException.
            int x = i < pa.length && !pa[i].isEmpty() ? Integer.parseInt(pa[i]) : 0;
            int y = i < pb.length && !pb[i].isEmpty() ? Integer.parseInt(pb[i]) : 0;
            if (x != y) {
                return x < y ? -1 : 1;
            }
        }
        return 0;
    }

    /**
     * 把 list 按每组 size 个拆成多组（最后一组可能不满）
     */
    public static <T> List<List<T>> splitList(List<T> list, int size) {
        List<List<T>> result = new ArrayList<>();
        if (list == null || size <= 0) {
            return result;
        }
        for (int i = 0; i < list.size(); i += size) {
            // Each group is a copy, so later changes to the source list do not affect the groups.
            // For example, 5 items with size 2 give groups of 2, 2 and 1.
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
        // For example, ["a", "b"] joined with "|" gives "a|b", and an empty list gives an empty
        // string.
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
        // split drops trailing empty strings, so "a,b," gives [a, b], while "a,,b" keeps the empty
        // middle item.
        list.addAll(Arrays.asList(str.split(",")));
        return list;
    }

    /**
     * 列表序列化为 Base64 字符串（保存搜索历史）
     */
    public static String SceneList2String(List<String> list) throws IOException {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        ObjectOutputStream oos = new ObjectOutputStream(bos);
        // The list is copied into an ArrayList, so the stored object is always an ArrayList
        // whatever list type was passed in. String2SceneList reverses the steps with a Base64
        // decode followed by readObject.
        oos.writeObject(new ArrayList<>(list));
        oos.close();
        return new String(Base64.encode(bos.toByteArray(), Base64.DEFAULT));
    }

    @SuppressWarnings("unchecked")
    public static List<String> String2SceneList(String str) throws IOException, ClassNotFoundException {
        // str must come from SceneList2String. Any other text fails with an exception during
        // decoding or reading, and a null str throws on getBytes.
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
            // A failed gallery insert is only logged. The scan broadcast is still sent for the
            // file at pic_url.
            MediaStore.Images.Media.insertImage(context.getContentResolver(), bitmap, file.getName(), null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
    }

    /**
     * 统一跳转：http 开头打开网页，其余按应用内的跳转码打开对应页面；不认识的码不处理
     */
    public static void getUrl(final Context context, String url, String name) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // Any "http" prefix qualifies, https included, and name is passed to the page as its
        // title.
        if (url.startsWith("http")) {
            Intent intent = new Intent(context, NewWebActivity.class);
            intent.putExtra("url", url);
            intent.putExtra("title", name);
            start(context, intent);
            return;
        }
        // Login is judged only by a non-empty token in UserConfig.
        boolean login = !TextUtils.isEmpty(UserConfig.instance().token);
        Intent intent = new Intent();
        Class<?> screen;
        switch (url) {
            case "home":
                // 回到首页标签
                Intent home = new Intent("index_sel");
                home.putExtra("index_code", 0);
                context.sendBroadcast(home);
                return;
            case "user/wxbind":
                screen = Bind_WX_Activity.class;
                break;
            case "user/tbbind":
                // 淘宝授权：取授权地址，在网页里打开
                if (login) {
                    HashMap<String, String> map = new HashMap<>();
                    map.put("user_id", UserConfig.instance().uid);
                    Http_Request.post_Data("tbk", "auth", map, new Http_Request.Callback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                        }

                        @Override
                        public void onResponse(String res) {
                            try {
                                String auth_url = new JSONObject(res).optString("data");
                                if (!TextUtils.isEmpty(auth_url)) {
                                    start(context, new Intent(context, NewWebActivity.class).putExtra("url", auth_url));
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    });
                    return;
                }
                screen = Login_new.class;
                break;
            case "SignIn":
                // These codes need login. Without a token Login_new opens instead, and the
                // requested code is not passed along.
                screen = login ? Sign_Day_Activity.class : Login_new.class;
                break;
            case "userexp":
                screen = login ? EXP_Activity.class : Login_new.class;
                break;
            case "usershare":
            case "postershare":
                screen = login ? Invite_ShareActivity.class : Login_new.class;
                break;
            case "tb":
                screen = TB_Goods_Activity.class;
                // Extras go onto the shared intent here, and the class is set only at the end, so
                // each case just picks screen and extras.
                intent.putExtra("cname", name);
                break;
            case "tm":
                screen = Main_MeuaActivity.class;
                intent.putExtra("the_code", url);
                break;
            case "tmMarket":
                screen = Main_MeuaActivity.class;
                // The market cases share one screen and differ only by Market_code and the title
                // string.
                intent.putExtra("isMarket", true).putExtra("Market_code", "tmcs").putExtra("title_name", context.getString(R.string.tmcs));
                break;
            case "juhua":
                screen = Main_MeuaActivity.class;
                intent.putExtra("isMarket", true).putExtra("Market_code", "jhs").putExtra("title_name", context.getString(R.string.jhs));
                break;
            case "haitao":
                screen = Main_MeuaActivity.class;
                intent.putExtra("isMarket", true).putExtra("Market_code", "ht").putExtra("title_name", context.getString(R.string.ht));
                break;
            case "taoRush":
                screen = Main_MeuaActivity.class;
                intent.putExtra("isMarket", true).putExtra("Market_code", "hqt").putExtra("title_name", context.getString(R.string.tqg));
                break;
            case "goldSeller":
                screen = Main_MeuaActivity.class;
                intent.putExtra("isMarket", true).putExtra("Market_code", "jpmj").putExtra("title_name", context.getString(R.string.jpmj));
                break;
            case "superQuan":
                screen = CommodyMoreListActivity.class;
                intent.putExtra("isMarket", true).putExtra("Market_code", "cjq").putExtra("title_name", context.getString(R.string.super_coupon));
                break;
            case "jd":
            case "pdd":
                screen = Commody_JDPDD_ListActivity.class;
                intent.putExtra("the_code", url).putExtra("cname", name);
                break;
            case "dayRec":
                screen = NewGoodsList_Activity.class;
                // The four list codes reach the same screen and differ only by the integer extra,
                // which runs from 1 to 4.
                intent.putExtra("code", 1);
                break;
            case "popularity":
                screen = NewGoodsList_Activity.class;
                intent.putExtra("code", 2);
                break;
            case "tb9list":
                screen = NewGoodsList_Activity.class;
                intent.putExtra("code", 3);
                break;
            case "hot":
                screen = NewGoodsList_Activity.class;
                intent.putExtra("code", 4);
                break;
            case "doujuan":
                screen = Video_Activity.class;
                break;
            case "usershop":
                screen = ExChange_New_Activity.class;
                break;
            case "supershop":
                screen = ExChange_Activity.class;
                break;
            case "call":
                screen = Call_New_Activity.class;
                break;
            case "trader":
                screen = SJ_All_Activity.class;
                break;
            case "promoter":
                screen = Member_Center_Activity.class;
                break;
            case "creditCard":
                screen = BankCard_Activity.class;
                break;
            case "oil":
                screen = GasStation_Activity.class;
                break;
            case "tq365":
                screen = Tao_Coupon_Activity.class;
                break;
            case "newsIndex":
                screen = News_Activity.class;
                break;
            case "tljIndex":
                screen = Tao_Gold_Activity.class;
                break;
            case "chargeIndex":
                screen = Charge_Station_Activity.class;
                break;
            case "addressList":
                screen = TXL_List_Activity.class;
                break;
            case "mallshop":
                screen = Show_Self_Activitye.class;
                break;
            case "gascharge":
                screen = Oil_And_Charge_Activity.class;
                break;
            case "super":
                screen = Super_SearchActivity.class;
                break;
            case "course":
                screen = Shop_School_Activity.class;
                break;
            case "profitcardMy":
                screen = My_Equity_Activity.class;
                break;
            // An unknown code returns silently, and nothing is started.
            default:
                return;
        }
        // setClass is applied last, to an intent that may already hold extras from the chosen
        // case.
        start(context, intent.setClass(context, screen));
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
        // The text view also serves as the anchor, so the list opens right below it. When width is
        // not positive, the popup takes the text view's width.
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
        listView.setBackgroundColor(Color.WHITE);
        listView.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, labels));
        // A width of 0 or less falls back to the anchor's current width. Passing true makes the
        // popup focusable, so it receives touches and back presses.
        final PopupWindow popupWindow = new PopupWindow(listView, width > 0 ? width : anchor.getWidth(),
                android.view.ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // A background drawable is set so that the outside-touch setting can dismiss the popup on
        // every release, including older ones.
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setOutsideTouchable(true);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The popup is dismissed first, then the label is written and the callback runs.
                // position indexes labels, so callers must keep any parallel list in the same
                // order.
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
