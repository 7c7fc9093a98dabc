// Stand-in for the HMS push token service (com.huawei.hms.aaid.HmsInstanceId): there is no push
// service here, so no token is handed out.
package com.huawei.hms.aaid;

import android.content.Context;

public class HmsInstanceId {

    private HmsInstanceId() {
    }

    public static HmsInstanceId getInstance(Context context) {
        return new HmsInstanceId();
    }

    /** 没有推送服务：返回空 token */
    public String getToken(String appId, String scope) throws Exception {
        return "";
    }
}
