/*
 * Shows a web page, such as a shop page, passed as "url", and turns taps on product links into a
 * product result. Each navigation goes through shouldOverrideUrlLoading. If getGoodsId finds a
 * product id, getGoods fetches goods/tbgood with it. On code 200, the activity returns
 * RESULT_GOODS with the product bean under "goodsBean" and closes. Any other navigation starting
 * with "http" loads in this same WebView.
 */
package com.zennoria.yzjapplication.activity;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.base.BaseActivity;
import com.zennoria.yzjapplication.bean.CommodyList;
import com.zennoria.yzjapplication.net_http.Http_Request;

import java.util.HashMap;

import okhttp3.Call;

import org.json.JSONObject;

/**
 * 网页（店铺页等）：加载 "url"。页面里点到商品链接（带商品 id）时，
 * 用 goods/tbgood 取该商品，以结果码 2 和 "goodsBean" 返回给调用者（商品详情切换到该商品）。
 */
public class WebViewActivity extends BaseActivity {
    /**
     * The result code a caller checks for to know that "goodsBean" holds a product.
     */
    public static final int RESULT_GOODS = 2;
    private WebViewActivity instance;
    private WebView mWebView;
    private TextView main_title;

    @Override
    protected int getLayoutId() {
        instance = this;
        return R.layout.new_web_view;
    }

    @Override
    protected void initView() {
        find_ViewById(R.id.viewpage_bg).setVisibility(View.GONE);
        find_ViewById(R.id.webview_head).setVisibility(View.GONE);
        TextView web_back = find_ViewById(R.id.web_back);
        web_back.setOnClickListener(this);
        main_title = find_ViewById(R.id.web_title);
        mWebView = find_ViewById(R.id.webview);
        WebSettings settings = mWebView.getSettings();
        // JavaScript and DOM storage are on so script-driven pages can run. The page title is
        // copied into the title bar as it arrives.
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setDefaultTextEncodingName("utf-8");
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                main_title.setText(title);
            }
        });
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Product links are checked before any loading, so such a tap never opens the
                // product page here.
                String goodsId = getGoodsId(url);
                if (!TextUtils.isEmpty(goodsId)) {
                    getGoods(goodsId);
                    return true;
                }
                // Non-http schemes also return true, so they are neither loaded nor passed to
                // another app.
                if (!TextUtils.isEmpty(url) && url.startsWith("http")) {
                    view.loadUrl(url);
                }
                return true;
            }
        });
        String url = getIntent().getStringExtra("url");
        // A missing or non-http url leaves the WebView blank and only shows a toast.
        if (!TextUtils.isEmpty(url) && url.startsWith("http")) {
            mWebView.loadUrl(url);
        } else {
            toast("无效网址");
        }
    }

    /**
     * 商品链接：路径里有 item、查询参数里有 id，例如 .../item.htm?id=123。
     */
    private String getGoodsId(String url) {
        // Matches when the path contains "item" and the query has an id. For example, path
        // "/item.htm" with query id=123 gives "123". A path without "item", or a missing id, gives
        // null, and the link loads normally.
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        try {
            Uri uri = Uri.parse(url);
            String path = uri.getPath();
            if (path != null && path.contains("item")) {
                return uri.getQueryParameter("id");
            }
        } catch (Exception e) {
        }
        return null;
    }

    private void getGoods(String goodsId) {
        // The progress dialog is dismissed on both error and response, so it does not stay on
        // screen.
        showPrograssDialog(instance, getString(R.string.loading));
        HashMap<String, String> map = new HashMap<>();
        map.put("id", goodsId);
        Http_Request.post_Data("goods", "tbgood", map, new Http_Request.Callback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                dismissProgressDialog();
            }

            @Override
            public void onResponse(String response) {
                dismissProgressDialog();
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.getInt("code") == 200) {
                        // Parses "data" into the same bean type that the caller receives in the
                        // extra.
                        CommodyList.DataBean bean = mGson.fromJson(jsonObject.getJSONObject("data").toString(), CommodyList.DataBean.class);
                        if (bean != null) {
                            setResult(RESULT_GOODS, new Intent().putExtra("goodsBean", bean));
                            finish();
                        }
                    } else {
                        // A non-200 code shows the server message, and the page stays open.
                        toast(jsonObject.getString("msg"));
                    }
                } catch (Exception e) {

                }
            }
        });
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void initData() {

    }

    @Override
    public void viewClick(View v) {
        switch (v.getId()) {
            case R.id.web_back:
                finish();
                break;
        }
    }
}
