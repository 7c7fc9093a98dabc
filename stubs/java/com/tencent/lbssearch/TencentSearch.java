// Stand-in for the Tencent place search service (com.tencent.lbssearch.TencentSearch): there is
// no search service here, so suggestion and geo2address answer onFailure, on the main thread.
package com.tencent.lbssearch;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tencent.lbssearch.httpresponse.HttpResponseListener;
import com.tencent.lbssearch.object.param.Geo2AddressParam;
import com.tencent.lbssearch.object.param.SuggestionParam;

public class TencentSearch {

    /** 检索服务不可用 */
    public static final int ERROR_UNAVAILABLE = -1;

    private final Handler handler = new Handler(Looper.getMainLooper());

    public TencentSearch(Context context) {
    }

    public void suggestion(SuggestionParam param, HttpResponseListener listener) {
        fail(listener);
    }

    public void geo2address(Geo2AddressParam param, HttpResponseListener listener) {
        fail(listener);
    }

    private void fail(final HttpResponseListener listener) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onFailure(ERROR_UNAVAILABLE, "search service not available", null);
            }
        });
    }
}
