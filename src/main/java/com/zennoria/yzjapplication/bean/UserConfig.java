/*
 * Keeps one process-wide UserConfig whose public mutable fields hold the current user's session,
 * profile and account values, and copies some of them to and from the default SharedPreferences.
 * getUserConfig loads a fixed subset using keys taken from string resources, and saveUserConfig
 * writes that subset back. saveSJConfig and getSJConfig do the same for the SJ fields and
 * agent_id, but under literal string keys. exit clears most in-memory fields and overwrites the
 * stored login keys. Fields outside these subsets exist only in memory, so they return to their
 * declared defaults in a new process until some other code sets them.
 */
package com.zennoria.yzjapplication.bean;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.zennoria.yzjapplication.R;

/**
 * Callers get the shared object through instance() and should call getUserConfig before relying on
 * stored values; changes to fields are not kept until one of the save methods runs.
 */
public class UserConfig {

    /**
     * Reassigned from the Context on each load, save or exit, and only used inside that call.
     */
    private SharedPreferences share;
    /**
     * Created lazily on the first call to instance() and then returned by every later call.
     */
    private static UserConfig instance;

    public String token;//获取到的 token
    public String level_name;//等级名字
    public int level_id;//登录等级id
    public String nickname;//昵称
    /**
     * The four float coordinates are never loaded, saved or reset here; they start at 0 until set.
     */
    public float lat;
    public float lnt;
    public float new_lat;
    public float new_lnt;
    public String new_sheng;
    public String new_shi;
    public String new_xian;
    public String new_country;
    public String packages_time;
    public String password;

    public String phone = "";//手机号
    public String trader_order = "";
    public String packages;
    public String hotline = "";//客服电话
    public String lv_logo = "";//等级logo
    public String wx_name = "";//微信名
    public String up_call_fee = "";
    public String total = "";
    public String effective = "";
    public String settlement = "";
    public String auditing = "";
    public String level_name_dl = "";//会员等级
    public String level_id_dl = "";
    public String level_tips_name = "";
    /**
     * Starts as "1", but exit sets it to "", so after logout it differs from its value in a fresh
     * process.
     */
    public String apply_status = "1";
    public String agent_id = "";
    public String user_total = "";
    public String user_effective = "";
    public String user_settlement = "";
    public String user_auditing = "";
    public String user_jf = "";
    public String user_fee = "";
    public String gold = "";
    public String call_fee = "";
    public boolean dl_and_sj = false;
    public boolean IS_FIRST_LAUNCH = true;
    public boolean IS_FIRST_AGREEMENT = true;
    public boolean isLogin = false;
    public boolean isFirst = true;
    public boolean isloaded = false;
    public boolean isLive = false;
    public boolean showNotice = true;
    public boolean isWXLogin = false;
    public boolean call_log = false;
    public boolean call_content = false;
    public String openId = "";
    public String unionId = "";
    public String uid = "";
    public String validate = "";
    public boolean isupdate = false;
    public String update_url = "";
    public String sound = "";
    public String found_url = "www.baidu.com";
    public String shop_token = "";
    public String icon;

    public String contentString = "";
    public String title = "";
    public String user_icon_l = "";
    public String nickname_l = "";
    public boolean SJisLogin = false;
    public String SJnick_name = "";
    /**
     * The "0.0" here matches the default that getSJConfig uses, so a missing stored value and a
     * fresh object agree.
     */
    public String SJcommission = "0.0";
    public String SJtrader_id = "";
    public String SJlogin_name = "";
    public String SJpwd = "";
    /**
     * Starts true, matching the default that getSJConfig uses when the "IsDL" key is absent.
     */
    public boolean IsDL = true;
    public boolean sj_rule = false;
    public String sheng = "";
    public String shi = "";
    public String xian = "";
    public String zhen = "";
    public String street = "";
    public String street_no = "";
    public String http_url = "";
    public String new_money = "";
    public String agent_shop_money = "";
    public String line_money_tx = "";
    /**
     * Starts as "0", but exit resets it to "" rather than "0".
     */
    public String new_gold = "0";
    public boolean isFans_order = false;
    public String share_url = "";
    public String coupon_short_url = "";
    public String app_id = "";
    public String share_text = "";
    public String QrCode = "";
    public String rs_status = "";
    public String invite_code = "";
    /**
     * Has a non-empty default, which exit replaces with "".
     */
    public String level_name_dl_first = "代理";

    /**
     * dl_huafei and dl_dhq are among the few values that exit resets to "0" rather than "", which
     * keeps their fresh-start value.
     */
    public String dl_huafei = "0";
    public String dl_dhq = "0";
    public String balance = "";
    public String balance_time = "";
    public String line_money = "";
    public String encode_uid;
    public String user_type = "";
    /**
     * The two card_status values start at 1 and are not touched by load, save or exit.
     */
    public int card_status = 1;
    public int card_status_be = 1;
    public boolean isJD = false;

    public String userAddress = "";
    public String userPhone = "";
    public String userUsername = "";
    public String email = "";

    /**
     * Private, so instance() is the only way to get a UserConfig.
     */
    private UserConfig() {
    }

    public static UserConfig instance() {
        if (instance == null) {
            instance = new UserConfig();
        }
        return instance;
    }

    /**
     * Does nothing when ctx is null. Otherwise it overwrites only the listed fields, using each
     * call's default when a key is missing; for example, on a first run isLogin becomes false and
     * isFirst becomes true. Every other field keeps its current value.
     */
    public void getUserConfig(Context ctx) {
        if (ctx == null) {
            return;
        }
        share = PreferenceManager.getDefaultSharedPreferences(ctx);
        isLogin = share.getBoolean(ctx.getString(R.string.icallstorage_login), false);
        isFirst = share.getBoolean(ctx.getString(R.string.icallstorage_first), true);
        phone = share.getString(ctx.getString(R.string.icallstorage_pho), "");
        token = share.getString(ctx.getString(R.string.icallstorage_token), "");
        user_type = share.getString(ctx.getString(R.string.icallstorage_user_type), "");
        password = share.getString(ctx.getString(R.string.icallstorage_pwd), "");
        uid = share.getString(ctx.getString(R.string.icallstorage_uid), "");
        encode_uid = share.getString(ctx.getString(R.string.encode_uid), "");
        sound = share.getString(ctx.getString(R.string.icallstorage_sound_url), "");
        nickname = share.getString(ctx.getString(R.string.icallstorage_nickname), "");

        // The IS_FIRST_LAUNCH and IS_FIRST_AGREEMENT flags default to true, so they read true
        // until a save has written them.
        IS_FIRST_LAUNCH = share.getBoolean(ctx.getString(R.string.first), true);
        IS_FIRST_AGREEMENT = share.getBoolean(ctx.getString(R.string.first_agreement), true);

        shop_token = share.getString(ctx.getString(R.string.icallstorage_shop_token), "");
        user_icon_l = share.getString(ctx.getString(R.string.icallstorage_shop_icon), "");
        nickname_l = share.getString(ctx.getString(R.string.icallstorage_shop_name), "");
        isWXLogin = share.getBoolean(ctx.getString(R.string.is_wx_login), false);

    }

    /**
     * 保存用户数据
     *
     * @param ctx
     */
    public void saveUserConfig(Context ctx) {
        if (ctx == null) {
            return;
        }

        share = PreferenceManager.getDefaultSharedPreferences(ctx);
        SharedPreferences.Editor editor = share.edit();
        editor.putBoolean(ctx.getString(R.string.icallstorage_login), isLogin);
        editor.putString(ctx.getString(R.string.icallstorage_pho), phone);
        editor.putString(ctx.getString(R.string.icallstorage_token), token);
        editor.putString(ctx.getString(R.string.icallstorage_user_type), user_type);

        editor.putBoolean(ctx.getString(R.string.icallstorage_first), isFirst);

        editor.putString(ctx.getString(R.string.icallstorage_pwd), password);
        editor.putString(ctx.getString(R.string.icallstorage_uid), uid);

        editor.putString(ctx.getString(R.string.encode_uid), encode_uid);

        editor.putBoolean(ctx.getString(R.string.first), IS_FIRST_LAUNCH);
        editor.putBoolean(ctx.getString(R.string.first_agreement), IS_FIRST_AGREEMENT);
        editor.putString(ctx.getString(R.string.icallstorage_icon), icon);
        editor.putString(ctx.getString(R.string.icallstorage_nickname), nickname);

        editor.putString(ctx.getString(R.string.icallstorage_sound_url), sound);

        // Puts false under the same key that was just put from IS_FIRST_LAUNCH; in one editor the
        // later put replaces the earlier one, so after any save getUserConfig reads
        // IS_FIRST_LAUNCH as false.
        editor.putBoolean(ctx.getString(R.string.first), false);
        editor.putString(ctx.getString(R.string.icallstorage_shop_token), shop_token);
        editor.putString(ctx.getString(R.string.icallstorage_shop_icon), user_icon_l);
        editor.putString(ctx.getString(R.string.icallstorage_shop_name), nickname_l);
        editor.putBoolean(ctx.getString(R.string.is_wx_login), isWXLogin);
        // commit writes synchronously and returns a success boolean, which is not checked here.
        editor.commit();
    }

    /**
     * Uses literal keys rather than string resources, and stores agent_id under "SJAgent_id", so
     * getSJConfig must read that same name.
     */
    public void saveSJConfig(Context ctx) {
        if (ctx == null) {
            return;
        }
        share = PreferenceManager.getDefaultSharedPreferences(ctx);
        SharedPreferences.Editor editor = share.edit();
        editor.putBoolean("SJisLogin", SJisLogin);
        editor.putString("SJnick_name", SJnick_name);
        editor.putString("SJcommission", SJcommission);
        editor.putString("SJtrader_id", SJtrader_id);
        editor.putString("SJlogin_name", SJlogin_name);
        editor.putString("SJAgent_id", agent_id);
        editor.putString("SJpwd", SJpwd);
        editor.putBoolean("IsDL", IsDL);
        editor.commit();
    }

    /**
     * Reads back exactly the keys saveSJConfig writes, with defaults that match the field
     * declarations; agent_id is only restored through the "SJAgent_id" key.
     */
    public void getSJConfig(Context ctx) {
        if (ctx == null) {
            return;
        }
        share = PreferenceManager.getDefaultSharedPreferences(ctx);
        SJisLogin = share.getBoolean("SJisLogin", false);
        SJnick_name = share.getString("SJnick_name", "");
        SJcommission = share.getString("SJcommission", "0.0");
        SJtrader_id = share.getString("SJtrader_id", "");
        SJlogin_name = share.getString("SJlogin_name", "");
        agent_id = share.getString("SJAgent_id", "");
        SJpwd = share.getString("SJpwd", "");
        IsDL = share.getBoolean("IsDL", true);
    }

    /**
     * Does nothing when context is null. It first clears the in-memory fields, then writes empty
     * or false values for the stored login keys. SJ keys and the first-launch and agreement flags
     * are not written, so those stay in storage.
     */
    public void exit(Context context) {
        if (context == null) {
            return;
        }
        share = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = share.edit();
        isLogin = false;
        isLive = false;
        isloaded = false;
        showNotice = true;
        uid = "";
        encode_uid = "";
        phone = "";
        token = "";
        user_type = "";
        password = "";
        user_icon_l = "";
        nickname_l = "";
        nickname = "";
        icon = "";
        user_jf = "";
        isWXLogin = false;
        user_total = "";
        user_effective = "";
        user_settlement = "";
        user_auditing = "";
        // Set to "" here, not back to its declared "1".
        apply_status = "";
        total = "";
        effective = "";
        settlement = "";
        auditing = "";
        trader_order = "";
        wx_name = "";
        dl_and_sj = false;
        new_money = "";
        agent_shop_money = "";
        line_money_tx = "";
        new_gold = "";

        // tb_model, wx_open_id and wx_num are declared at the bottom of the class, but they are
        // reset here along with the rest.
        tb_model = "";
        share_url = "";
        coupon_short_url = "";
        app_id = "";
        share_text = "";
        QrCode = "";
        rs_status = "";
        wx_open_id = "";
        wx_num = "";
        invite_code = "";
        level_name = "";
        level_name_dl = "";
        // Cleared to "", so its non-empty default does not come back until the process restarts.
        level_name_dl_first = "";

        balance = "";
        balance_time = "";
        // Reset to "0", matching the declared default, unlike most fields here.
        dl_huafei = "0";
        dl_dhq = "0";
        line_money = "";
        gold = "";
        call_fee = "";
        up_call_fee = "";
        user_fee = "";
        level_id_dl = "";
        lv_logo = "";
        level_tips_name = "";
        sj_rule = false;

        // Writing "" or false matches the defaults used by getUserConfig, so a later load gives
        // the same values as a fresh install for these keys.
        editor.putBoolean(context.getString(R.string.icallstorage_login), false);
        editor.putString(context.getString(R.string.icallstorage_pho), "");
        editor.putString(context.getString(R.string.icallstorage_token), "");
        editor.putString(context.getString(R.string.icallstorage_user_type), "");
        editor.putString(context.getString(R.string.icallstorage_pwd), "");
        editor.putString(context.getString(R.string.icallstorage_uid), "");
        editor.putString(context.getString(R.string.encode_uid), "");
        editor.putString(context.getString(R.string.icallstorage_icon), "");
        editor.putString(context.getString(R.string.icallstorage_nickname), "");
        editor.putString(context.getString(R.string.icallstorage_shop_icon), "");
        editor.putString(context.getString(R.string.icallstorage_shop_name), "");
        editor.putBoolean(context.getString(R.string.is_wx_login), false);

        editor.commit();
    }

    /**
     * Kept only in memory; exit clears it, but nothing here loads or saves it.
     */
    public String tb_model = "";

    public String wx_open_id = "";

    public String wx_num = "";
}
