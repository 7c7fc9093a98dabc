/*
 * Shows the agent agreement page in a WebView and returns RESULT_OK only when the user taps the
 * relabelled top-right button. Leaving through the back button or the system back key finishes
 * without setting a result, so the caller receives RESULT_CANCELED.
 */
package com.zennoria.yzjapplication.activity;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.base.BaseActivity;
import com.zennoria.yzjapplication.tools.TUtils;

/**
 * 代理协议页：显示协议网页，点"同意"以 RESULT_OK 返回，由申请页接着提交资料；返回键不算同意。
 */
public class DL_Article_Activity extends BaseActivity {
    private WebView mWebView;

    @Override
    protected int getLayoutId() {
        return R.layout.new_web_view;
    }

    @Override
    protected void initView() {
        // Hides the layout's pager area and web header, so only the title bar and page remain.
        find_ViewById(R.id.viewpage_bg).setVisibility(View.GONE);
        find_ViewById(R.id.webview_head).setVisibility(View.GONE);
        TextView web_more = (TextView) find_ViewById(R.id.web_more);
        // Reuses the layout's "more" button as the agree button.
        web_more.setText("同意");
        web_more.setOnClickListener(this);
        find_ViewById(R.id.web_back).setOnClickListener(this);
        mWebView = (WebView) find_ViewById(R.id.webview);
        mWebView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps link navigation inside this WebView instead of sending it to
        // a browser.
        mWebView.setWebViewClient(new WebViewClient());
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void initData() {
        mWebView.loadUrl(TUtils.getUrl("sysprotocol"));
    }

    @Override
    public void viewClick(View v) {
        switch (v.getId()) {
            case R.id.web_more:
                setResult(RESULT_OK);
                finish();
                break;
            case R.id.web_back:
                finish();
                break;
        }
    }
}
