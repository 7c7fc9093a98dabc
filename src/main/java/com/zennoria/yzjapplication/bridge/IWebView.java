/*
 * Minimal web view surface: load a URL and expose its Context.
 */
package com.zennoria.yzjapplication.bridge;

import android.content.Context;

public interface IWebView {
    void loadUrl(String value);
    Context getContext();
}
