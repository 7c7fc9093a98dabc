/*
 * Public mutable holder pairing a handler name and callback id with data.
 */
package com.zennoria.yzjapplication.bridge;

class JSRequest {
    public String handlerName;
    public String callbackId;
    public String data;
}
