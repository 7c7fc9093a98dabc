/*
 * Keeps process-wide settings as public static fields with default values and no methods; any code
 * can read or reassign them, so each reader sees the latest assignment. Switches are mostly
 * strings such as "0", "1" or "2", so checks must compare strings, not numbers.
 */
package com.zennoria.yzjapplication.net_http;

import java.util.List;

public class Api {
    /**
     * Declared without an initializer, so this list and the next two strings stay null until
     * assigned, and callers must handle null.
     */
    public static List<String> adList;
    public static String equity;
    public static String oil_pay_way;

    /**
     * Starts as an empty string rather than null, so String methods can be called on it before any
     * assignment.
     */
    public static String HEAD = "";

    public static String BIZ = "";
    public static String WX_APP_ID = "";
    public static String WX_SECRET = "";
    public static String WX_APIKEY = "";

    /**
     * An int, unlike the string switches around it, so it holds a number rather than digit text.
     */
    public static int TXD = 2;

    public static String jd = "1";

    public static String pdd = "1";

    public static String vip = "1";

    public static String call = "1";

    public static String smallshop = "2";

    public static String sj_coupon_utype = "";

    public static String traderstore = "1";
    public static String wechatMini = "1";

    public static String trader_manager = "1";

    public static String dl_kf_type = "";
    public static String dl_wx_num = "";
    public static String dl_kf_phone = "";
    public static String dl_qq_num = "";

    public static String ghuiH5 = "";

    public static String organize = "1";

    public static String union_coupon = "0";

    public static String ghuiAgreement = "";

    /**
     * Same default text as shopMoneyName below, but the fields are separate, so changing one
     * leaves the other unchanged.
     */
    public static String str_type = "兑换券";

    public static int int_type = 2;
    public static String APP_ID = "";
    public static String wx_pay = "";

    /**
     * The only boolean here that defaults to true; the other three start false.
     */
    public static boolean user_up_vip = true;

    public static boolean isHide = false;

    public static boolean friend_open = false;

    public static boolean friend_open_boton = false;

    public static String hua_wei = "";
    public static String xiaomi_id = "";
    public static String xiaomi_pwd = "";
    public static String licenceURL = "";
    public static String licenceKey = "";
    public static String xiaomi_Arg = "";
    public static String huawei_Arg = "";

    public static String dex_token = "";

    public static String IMEI = "";

    //公告
    public static String news_code = "0";
    //电话
    public static String kf_phone = "";

    //系统协议
    public static String sys_agreement = "";
    public static String traderAgreement = "";

    //分销等级设置
    public static String agentLevelMod = "one";
    //是否必填邀请码
    public static String inviteCodeMod = "0";
    /**
     * A number kept as a string, like profitDefautDay; using it as a number needs parsing first,
     * e.g. Integer.parseInt("20") gives 20.
     */
    public static String sysAgreementSecond = "20";

    //是否上传头像
    public static String faceSet = "1";
    //返利比例设置
    public static String profitMod = "0";
    //普通用户是否可编辑
    public static String profitEditAllow = "0";
    //电子券展示设置
    public static String shopMoneyMod = "0";
    //默认返利比例
    public static String profitDefautDay = "20";
    //大学开关
    public static String collegeShow = "1";
    //提提醒
    public static String alipay_tips = "";
    public static String payMod = "alipay";

    public static String traderpay_tips = "";
    //导购渠道选择
    public static String pidSelect = "pid";
    //商品详情展示电子券
    public static String shopMoneyName = "兑换券";
    public static String shopCouponName = "抵扣余额";
    public static String canShopMoneyToCallMoney = "1";
    public static String userShopCateFirst = "精选";

    //安卓是否默认选择手机号
    public static String selectPhone = "1";
    public static String use_gas_limit = "0";
    //首页ui类型
    public static String home_ui = "traderUi";
    //我的ui
    public static String my_ui = "normal";
    /**
     * Holds three names in one comma-separated string, so splitting on "," yields each entry.
     */
    public static String mid_ui = "doujuan,usershop,trader";
    //导购是否开启商圈
    public static String is_open_card = "1";
    public static int sj_index = -1;
}
