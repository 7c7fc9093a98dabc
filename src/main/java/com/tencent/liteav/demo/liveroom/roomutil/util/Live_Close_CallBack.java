/*
 * Single-method listener that is run when the live room should close.
 */
package com.tencent.liteav.demo.liveroom.roomutil.util;

public interface Live_Close_CallBack {
    void live_close();
}
