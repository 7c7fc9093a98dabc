/*
 * Holds session values as process-wide static strings, all empty until assigned; page_name
 * supplies the package used to launch the purchase screen.
 */
package com.tencent.liteav.demo.liveroom.roomutil.http;

public class Live_Api {

    public static String post_url = "";
    public static String post_sign = "";
    public static String usertoken ="";
    public static String uid = "";
    public static String room_id = "";

    //当前页包名
    public static String page_name = "";

    public static String user_name = "";

}
