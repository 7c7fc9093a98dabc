// Stand-in for the MiPush client (com.xiaomi.mipush.sdk): push registration does nothing here.
package com.xiaomi.mipush.sdk;

import android.content.Context;

public class MiPushClient {

    public static void registerPush(Context context, String appId, String appKey) {
    }
}
