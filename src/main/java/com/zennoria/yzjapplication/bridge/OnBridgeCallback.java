/*
 * Single-method callback that is handed one result string.
 */
package com.zennoria.yzjapplication.bridge;

public interface OnBridgeCallback {
    void onCallBack(String jsonResult);
}
