// Stand-in for an Aliyun player track (com.aliyun.player.nativeclass).
package com.aliyun.player.nativeclass;

public class TrackInfo {
}
