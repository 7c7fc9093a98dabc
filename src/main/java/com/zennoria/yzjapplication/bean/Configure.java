package com.zennoria.yzjapplication.bean;

public class Configure {
    /**
     * Static and not final, so it can be reassigned at runtime and is shared process-wide.
     */
    public static String sign_key="";  //与服务器通讯的验证key

}
