/*
 * Opens the ShareSDK one-key share dialog for a link, and checks whether an app is installed. Each
 * showShare variant builds a fresh OnekeyShare, fills title, title URL, text, image, URL, comment,
 * site and site URL, then calls show. The variants differ only in where the text and image come
 * from. The image is either a local path held in MyApp.share_icon or a remote URL, with a server
 * image under Api.HEAD as the fallback in some variants.
 */
package com.zennoria.yzjapplication.tools;

import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.zennoria.yzjapplication.MyApp;
import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.net_http.Api;

import sharesdk.onekeyshare.OnekeyShare;

public class Share_Tool {


    /**
     * 查看手机中是否安装了指定应用
     *
     * @param context
     * @param packageName
     */
    public static boolean checkPackage(Context context, String packageName) {

        if (packageName == null || "".equals(packageName)) {
            return false;
        }

        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }


    /**
     * Title, text, comment and site all use the same share_info_msg string, and url serves as
     * title URL, URL and site URL.
     */
    public static void showShare(Context context, String url) {

        String s_title = context.getString(R.string.share_info_msg);
        final OnekeyShare oks = new OnekeyShare();
        //关闭sso授权
        oks.disableSSOWhenAuthorize();
        // title标题，微信、QQ和QQ空间等平台使用
        oks.setTitle(s_title);
        // titleUrl QQ和QQ空间跳转链接
        oks.setTitleUrl(url);
        // text是分享文本，所有平台都需要这个字段
        oks.setText(context.getString(R.string.share_info_msg));
        // Prefers the local icon file; when none is stored, a fixed image on the Api.HEAD server
        // is shared instead.
        if (!TextUtils.isEmpty(MyApp.share_icon)) {
            oks.setImagePath(MyApp.share_icon);
        } else {
            oks.setImageUrl(Api.HEAD + "Public/img/test/57.png");
        }
        // url在微信、微博，Facebook等平台中使用
        oks.setUrl(url);
        // comment是我对这条分享的评论，仅在人人网使用
        oks.setComment(s_title);
        // site是分享此内容的网站名称，仅在QQ空间使用
        oks.setSite(s_title);
        // siteUrl是分享此内容的网站地址，仅在QQ空间使用
        oks.setSiteUrl(url);
        // 启动分享GUI
        oks.show(context);
    }


    /**
     * 分享 网页连接
     *
     * @param context
     * @param url
     * @param pic_url
     * @param s_title
     * @param txt_msg
     */
    public static void showShare(Context context, String url, String pic_url, String s_title, String txt_msg) {

        // A missing message, or the literal text "null", falls back to the title, so the text is
        // empty only when the title is too.
        if (TextUtils.isEmpty(txt_msg) || txt_msg.equals("null")) {
            txt_msg = s_title;
        }

        final OnekeyShare oks = new OnekeyShare();
        //关闭sso授权
        oks.disableSSOWhenAuthorize();
        // title标题，微信、QQ和QQ空间等平台使用
        oks.setTitle(s_title);
        // titleUrl QQ和QQ空间跳转链接
        oks.setTitleUrl(url);
        // text是分享文本，所有平台都需要这个字段
        oks.setText(txt_msg);

        // pic_url is used as given, with no fallback when it is empty.
        oks.setImageUrl(pic_url);
        // url在微信、微博，Facebook等平台中使用
        oks.setUrl(url);
        // comment是我对这条分享的评论，仅在人人网使用
        oks.setComment(s_title);
        // site是分享此内容的网站名称，仅在QQ空间使用
        oks.setSite(s_title);
        // siteUrl是分享此内容的网站地址，仅在QQ空间使用
        oks.setSiteUrl(url);
        // 启动分享GUI
        oks.show(context);
    }


    /**
     * 分享产品
     *
     * @param context
     * @param url
     * @param s_title
     * @param txt_msg
     */
    public static void showShare_sale(Context context, String url, String s_title, String txt_msg) {

        if (TextUtils.isEmpty(txt_msg) || txt_msg.equals("null")) {
            txt_msg = s_title;
        }

        final OnekeyShare oks = new OnekeyShare();
        //关闭sso授权
        oks.disableSSOWhenAuthorize();
        // title标题，微信、QQ和QQ空间等平台使用
        oks.setTitle(s_title);
        // titleUrl QQ和QQ空间跳转链接
        oks.setTitleUrl(url);
        // text是分享文本，所有平台都需要这个字段
        oks.setText(txt_msg);

        // Always takes the local icon path, with no remote fallback as in the other variants.
        oks.setImagePath(MyApp.share_icon);
        // url在微信、微博，Facebook等平台中使用
        oks.setUrl(url);
        // comment是我对这条分享的评论，仅在人人网使用
        oks.setComment(s_title);
        // site是分享此内容的网站名称，仅在QQ空间使用
        oks.setSite(s_title);
        // siteUrl是分享此内容的网站地址，仅在QQ空间使用
        oks.setSiteUrl(url);
        // 启动分享GUI
        oks.show(context);
    }


    /**
     * 指定分享 链接和标题
     */
    public static void showShare(Context context, String url, String txt) {

        // txt serves as title, text, comment and site; image selection matches the two-argument
        // variant.
        String s_title = txt;
        final OnekeyShare oks = new OnekeyShare();
        //关闭sso授权
        oks.disableSSOWhenAuthorize();
        // title标题，微信、QQ和QQ空间等平台使用
        oks.setTitle(s_title);
        // titleUrl QQ和QQ空间跳转链接
        oks.setTitleUrl(url);
        // text是分享文本，所有平台都需要这个字段
        oks.setText(s_title);
        if (!TextUtils.isEmpty(MyApp.share_icon)) {
            oks.setImagePath(MyApp.share_icon);
        } else {
            oks.setImageUrl(Api.HEAD + "Public/img/test/57.png");
        }
        // url在微信、微博，Facebook等平台中使用
        oks.setUrl(url);
        // comment是我对这条分享的评论，仅在人人网使用
        oks.setComment(s_title);
        // site是分享此内容的网站名称，仅在QQ空间使用
        oks.setSite(s_title);
        // siteUrl是分享此内容的网站地址，仅在QQ空间使用
        oks.setSiteUrl(url);
        // 启动分享GUI
        oks.show(context);
    }


    /**
     * 指定分享 链接、标题和图片
     */
    public static void showShare(Context context, String url, String txt, String img) {

        String s_title = txt;
        final OnekeyShare oks = new OnekeyShare();
        //关闭sso授权
        oks.disableSSOWhenAuthorize();
        // title标题，微信、QQ和QQ空间等平台使用
        oks.setTitle(s_title);
        // titleUrl QQ和QQ空间跳转链接
        oks.setTitleUrl(url);
        // text是分享文本，所有平台都需要这个字段
        oks.setText(s_title);
        // The img URL is used if given, else the local icon if one is stored; with neither, no
        // image is set.
        if (!TextUtils.isEmpty(img)) {
            oks.setImageUrl(img);
        } else {
            if (!TextUtils.isEmpty(MyApp.share_icon))
                oks.setImagePath(MyApp.share_icon);
        }
        // url在微信、微博，Facebook等平台中使用
        oks.setUrl(url);
        // comment是我对这条分享的评论，仅在人人网使用
        oks.setComment(s_title);
        // site是分享此内容的网站名称，仅在QQ空间使用
        oks.setSite(s_title);
        // siteUrl是分享此内容的网站地址，仅在QQ空间使用
        oks.setSiteUrl(url);
        // 启动分享GUI
        oks.show(context);
    }


}
