/*
 * Routes link taps inside a WebView: URLs beginning with "http", which also matches "https", are
 * loaded again in the same view instead of being handed on.
 */
package com.zennoria.yzjapplication.custom;

import android.content.Context;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * 只在本 WebView 里打开 http(s) 链接的 WebViewClient（不跳外部浏览器）
 */
public class NoAdWebViewClient extends WebViewClient {
    private Context context;
    private String homeUrl;
    private WebView webView;

    public NoAdWebViewClient(Context context, String homeUrl, WebView webView) {
        this.context = context;
        this.homeUrl = homeUrl;
        this.webView = webView;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Returning true marks the URL as handled here; any other scheme returns false, and the
        // WebView deals with it itself.
        if (url.startsWith("http")) {
            view.loadUrl(url);
            return true;
        }
        return false;
    }
}
