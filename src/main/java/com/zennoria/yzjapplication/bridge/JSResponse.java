/*
 * Public mutable holder pairing a response id with its response data.
 */
package com.zennoria.yzjapplication.bridge;

class JSResponse {
    public String responseId;
    public String responseData;
}
