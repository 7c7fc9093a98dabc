/*
 * Package-private contract with three sendToWeb overloads, one taking a result callback.
 */
package com.zennoria.yzjapplication.bridge;

interface WebViewJavascriptBridge {
    void sendToWeb(Object content, OnBridgeCallback callBack);
    void sendToWeb(String handlerName, Object... params);
    void sendToWeb(Object content);
}
