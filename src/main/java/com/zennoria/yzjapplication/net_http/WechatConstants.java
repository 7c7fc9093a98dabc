/*
 * Holds three mutable static strings, all empty until assigned.
 */
package com.zennoria.yzjapplication.net_http;

public class WechatConstants {
    public static String APP_ID = "";
    public static String MCH_ID =  "";
    public static String API_KEY =  "";
}
