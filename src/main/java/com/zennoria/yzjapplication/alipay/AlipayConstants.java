/*
 * Holds partner, seller and RSA key settings for Alipay payments as static, reassignable strings.
 */
package com.zennoria.yzjapplication.alipay;

public class AlipayConstants {
    public static String PARTNER = "";//合作商户ID
    public static String SELLER = ""; //收款账号
    public static String RSA_PRIVATE = ""; //私钥
    public static String RSA_PUBLIC = ""; //公钥
}
