/*
 * Defines live-API response shapes: a code/message pair and the room data returned by the open and
 * listing endpoints.
 */
package com.tencent.liteav.demo.liveroom.roomutil.http;

/**
 * 直播接口返回的数据体。
 */
public class HttpResponse {
    public int code;
    public String msg;

    /**
     * 开播/商品上下架接口的返回数据。
     */
    public static class Live_Open_Bean {
        public String room_id;
    }
}
