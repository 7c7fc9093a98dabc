// Stand-in for an HMS push message (com.huawei.hms.push.RemoteMessage).
package com.huawei.hms.push;

public class RemoteMessage {
}
