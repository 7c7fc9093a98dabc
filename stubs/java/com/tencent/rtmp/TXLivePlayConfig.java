// Stand-in for the live player settings (com.tencent.rtmp): it keeps what it is given.
package com.tencent.rtmp;

public class TXLivePlayConfig {

    private boolean autoAdjustCacheTime = true;
    private float cacheTime;

    public void setAutoAdjustCacheTime(boolean autoAdjust) {
        this.autoAdjustCacheTime = autoAdjust;
    }

    public void setCacheTime(float cacheTime) {
        this.cacheTime = cacheTime;
    }
}
