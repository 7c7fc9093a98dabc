package com.zennoria.yzjapplication.bean;

public class Configure {
    /**
     * Static and not final, so it can be reassigned at runtime and is shared process-wide.
     */
    public static String sign_key="";  //与服务器通讯的验证key

    /** The app's own broadcasts (declared in the manifest, signature level), so no other app can send them. */
    public static final String BROADCAST_PERMISSION = "com.zennoria.yzjapplication.permission.APP_BROADCAST";

}
