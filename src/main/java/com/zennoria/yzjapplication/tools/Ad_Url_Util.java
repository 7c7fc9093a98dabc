/*
 * Matches page URLs against the shared Api.adList entries and builds JavaScript that removes page
 * elements whose class names come from such a list. hasAd does the URL test by substring; each
 * getClearAdDivJs overload assembles a hideBanner function, loads it into a web view as a
 * javascript: URL, then loads a second javascript: URL that calls it, so the definition must be
 * loaded before the call.
 */
package com.zennoria.yzjapplication.tools;

import android.content.Context;
import android.webkit.WebView;

import com.zennoria.yzjapplication.net_http.Api;

import java.util.List;

public class Ad_Url_Util {

    /**
     * 是否拦截
     */
    public static boolean hasAd(Context mContext, String url) {
        if (Api.adList != null && Api.adList.size() > 0) {
            String[] url_arr = Api.adList.toArray(new String[Api.adList.size()]);
            for (String str : url_arr) {
                if (url.contains(str)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 去广告
     */
    public static void getClearAdDivJs(Context mContext, WebView webView) {
        StringBuilder js = new StringBuilder();
        js.append("javascript:function hideBanner() {");
        if (Api.adList != null && Api.adList.size() > 0) {
            String[] js_ar = Api.adList.toArray(new String[Api.adList.size()]);
            for (int i = 0; i < js_ar.length; i++) {
                // Entry i becomes a numbered variable holding elements of that class, and only the
                // first one found is removed, e.g. entry "top" at index 0 gives banners0.
                js.append("var banners" + i + " = document.getElementsByClassName('" + js_ar[i] + "');banners" + i + "[0].remove();");
            }
            // Here the closing brace and both loads sit inside the check, so nothing is injected
            // when Api.adList is null or empty.
            js.append("}");
            webView.loadUrl(js.toString());
            webView.loadUrl("javascript:hideBanner();");
        }
    }

    public static void getClearAdDivJs(WebView webView,List<String> adList) {
        StringBuilder js = new StringBuilder();
        js.append("javascript:function hideBanner() {");
        if(adList!=null&&adList.size()>0){
            String[] js_ar = adList.toArray(new String[adList.size()]);
            for(int i=0;i<js_ar.length;i++){
                js.append("var banners"+i+" = document.getElementsByClassName('"+js_ar[i]+"');banners"+i+"[0].remove();");
            }
        }
        // Unlike the Api.adList overload, this always closes and loads the function, so an empty
        // list defines an empty hideBanner.
        js.append("}");
        webView.loadUrl(js.toString());
        webView.loadUrl("javascript:hideBanner();");
    }

    /**
     * Same script as above, sent to the com.tencent.smtt.sdk WebView type instead of the platform
     * one.
     */
    public static void getClearAdDivJs(com.tencent.smtt.sdk.WebView tb_web, List<String> adList) {
        StringBuilder js = new StringBuilder();
        js.append("javascript:function hideBanner() {");
        if(adList!=null&&adList.size()>0){
            String[] js_ar = adList.toArray(new String[adList.size()]);
            for(int i=0;i<js_ar.length;i++){
                js.append("var banners"+i+" = document.getElementsByClassName('"+js_ar[i]+"');banners"+i+"[0].remove();");
            }
        }
        js.append("}");
        tb_web.loadUrl(js.toString());
        tb_web.loadUrl("javascript:hideBanner();");
    }
}
