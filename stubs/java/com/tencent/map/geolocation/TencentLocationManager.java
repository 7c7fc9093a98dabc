// Stand-in for the Tencent location manager (com.tencent.map.geolocation): there is no location
// device here. requestLocationUpdates answers once, on the main thread, with the location that a
// test or the start set by setLocation(), or else with the error ERROR_UNKNOWN.
package com.tencent.map.geolocation;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class TencentLocationManager {

    private static TencentLocationManager instance;
    private static TencentLocation location;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<TencentLocationListener> listeners = new ArrayList<>();

    private TencentLocationManager() {
    }

    public static synchronized TencentLocationManager getInstance(Context context) {
        if (instance == null) {
            instance = new TencentLocationManager();
        }
        return instance;
    }

    /** Set by a test or at start: the location that the next requests answer with (null: none). */
    public static void setLocation(TencentLocation newLocation) {
        location = newLocation;
    }

    /** 注册位置监听；返回 0 表示注册成功 */
    public int requestLocationUpdates(TencentLocationRequest request, final TencentLocationListener listener) {
        listeners.add(listener);
        // The request's settings are ignored and one answer is posted per call, unlike the SDK,
        // which keeps reporting until removeUpdates.
        final TencentLocation answer = location;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!listeners.contains(listener)) {
                    return;
                }
                if (answer != null) {
                    listener.onLocationChanged(answer, TencentLocation.ERROR_OK, "OK");
                } else {
                    listener.onLocationChanged(null, TencentLocation.ERROR_UNKNOWN, "no location");
                }
            }
        });
        return 0;
    }

    public void removeUpdates(TencentLocationListener listener) {
        listeners.remove(listener);
    }
}
