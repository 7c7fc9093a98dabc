/*
 * Shows a web page from the launch extras in a full-screen WebView, with an optional banner
 * carousel above it and a header WebView. initView reads the extras, and initViews wires the
 * carousel, buttons and both WebViews, calling initWebView for the main page setup. The chrome
 * client forwards page file-picker requests to a system chooser, and onActivityResult hands the
 * picked item back to whichever callback is pending. The carousel advances itself through
 * mLooperTask every six seconds unless the pager reports a touch, and onPageSelected keeps the row
 * of dot indicators in step. A long press on an image records its address and calls showPop, and
 * the "more" button offers opening the current page in an external browser or reloading the
 * starting address.
 */
package com.zennoria.yzjapplication.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebStorage;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.adapter.Space_PagerAdapter;
import com.zennoria.yzjapplication.base.BaseActivity;
import com.zennoria.yzjapplication.bean.Lock_Banner;
import com.zennoria.yzjapplication.custom.MyAd_ViewPager;
import com.zennoria.yzjapplication.custom.NoAdWebViewClient;
import com.zennoria.yzjapplication.tools.Ad_Url_Util;
import com.zennoria.yzjapplication.tools.MMAlert;

import java.util.ArrayList;
import java.util.List;

public class NewWebActivity extends BaseActivity implements ViewPager.OnPageChangeListener, MyAd_ViewPager.OnViewPagerTouchListener {
    /**
     * Assigned in getLayoutId and used as the Context for the pager adapter and the dot
     * ImageViews, so it must be set before initViews runs.
     */
    private NewWebActivity instance;
    public static final String LOAD_URL = "url";
    private TextView web_back, web_more,main_title;
    private RelativeLayout webtop;
    private WebView mWebView, webview_head;
    private WebSettings settings;

    private String imgUrl;

    // 标题栏height
    private int height;

    // 菜单View
    private PopupWindow popwindow;

    /**
     * Last touch position inside mWebView, refreshed on every touch event; showPop uses pointY to
     * place the menu below the finger.
     */
    private int pointX = 0;
    private int pointY = 0;
    /**
     * Extra of the last long-pressed link or image, as reported by the WebView hit test.
     */
    private String selected = "";
    /**
     * Starting address from the launch extras; the dialog's reload options return here rather than
     * to the page currently shown.
     */
    private String main_url = "";
    // fileChooser
    private ValueCallback<Uri> mUploadMessage;
    private ValueCallback<Uri[]> mFilePathCallback;
    /**
     * Request code that lets onActivityResult recognise the chooser's reply.
     */
    private final static int FILECHOOSER_RESULTCODE = 1;

    private MyAd_ViewPager mLoopPager;
    private LinearLayout ll_tag;
    private RelativeLayout viewpage_bg;
    private List<Lock_Banner> banners;
    private Space_PagerAdapter mLooperPagerAdapter;
    private ArrayList<String> listAdbean, pic_url_list,pic_name_list;

    @Override
    protected int getLayoutId() {
        instance=this;
        return R.layout.new_web_view;
    }

    @Override
    protected void initView() {
        // With no extras, main_url stays empty and banners stays null, so initViews shows the
        // invalid-address toast and hides the carousel.
        Bundle bundl=getIntent().getExtras();
        if(bundl!=null){
            main_url=bundl.getString(LOAD_URL);
            // The "banner" extra is expected to be a serialized list of Lock_Banner; the cast is
            // unchecked.
            banners= (List<Lock_Banner>) bundl.getSerializable("banner");
        }
        initViews();
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void initData() {

    }

    @Override
    public void viewClick(View v) {

    }

    public void initViews() {
        viewpage_bg= (RelativeLayout) this.find_ViewById(R.id.viewpage_bg);
        mLoopPager = (MyAd_ViewPager) findViewById(R.id.my_ad_viewpage);
        ll_tag = (LinearLayout) findViewById(R.id.ll_tag);

        mLooperPagerAdapter = new Space_PagerAdapter(instance);
        mLoopPager.setAdapter(mLooperPagerAdapter);

        mLoopPager.setOnViewPagerTouchListener(this);
        mLoopPager.addOnPageChangeListener(this);

        web_back = (TextView) find_ViewById(R.id.web_back);
        main_title = (TextView) find_ViewById(R.id.web_title);
        web_back.setOnClickListener(this);

        mWebView = (WebView) find_ViewById(R.id.webview);
        web_more = (TextView) find_ViewById(R.id.web_more);
        web_more.setOnClickListener(this);

        webview_head = (WebView) find_ViewById(R.id.webview_head);
        webview_head.getSettings().setJavaScriptEnabled(true);
        // Any navigation inside the header view starts a new NewWebActivity with that address as
        // its "url" extra. Returning true stops the header itself from navigating, even when the
        // url is empty and nothing is opened.
        webview_head.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (!TextUtils.isEmpty(url)) {

                    startActivity(new Intent(NewWebActivity.this,
                            NewWebActivity.class).putExtra("url", url));
                }
                return true;
            }

        });
        if (!TextUtils.isEmpty(imgUrl)) {
            getPMWidth();
            webview_head.setVisibility(View.VISIBLE);
            webview_head.loadUrl(imgUrl);
        } else {
            webview_head.setVisibility(View.GONE);
        }


        // The main WebView is configured before main_url is loaded below.
        initWebView();

        // Only addresses beginning with "http" are loaded, which covers both http and https;
        // anything else shows a toast instead.
        if (!main_url.isEmpty()&&main_url.startsWith("http")) {
            mWebView.loadUrl(main_url);
        } else {
            Toast.makeText(this, "无效网址", Toast.LENGTH_SHORT).show();
        }

        // The carousel container is shown only when at least one banner was passed in.
        if(banners!=null&&banners.size()>0){
            viewpage_bg.setVisibility(View.VISIBLE);
            initBanner(banners);
        }else{
            viewpage_bg.setVisibility(View.GONE);
        }
    }

    @SuppressLint("NewApi")
    private void initWebView() {
        settings = mWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDefaultTextEncodingName("utf-8");
        settings.setBuiltInZoomControls(true);
        // Several of these values are set again further down in this method (zoom off,
        // SINGLE_COLUMN layout). Because the later calls win, those are the values in effect.
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setSavePassword(true);
        settings.setSaveFormData(true);
        settings.setGeolocationEnabled(true);
        settings.setGeolocationDatabasePath("/data/data/org.itri.html5webview/databases/");
        settings.setDomStorageEnabled(true);
        settings.setAllowFileAccess(true);
        settings.setMediaPlaybackRequiresUserGesture(false);
        // Reads the same "url" key that initView stored in main_url, and also shows the raw
        // address as the title until onReceivedTitle replaces it.
        String url = getIntent().getStringExtra("url");
        main_title.setText(url);

        if (!TextUtils.isEmpty(url) && url.startsWith("http")) {
            mWebView.loadUrl(url);
        }

        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                main_title.setText(title);
            }

            public void onProgressChanged(WebView view, int progress) {
                // WebView progress runs 0–100, while the activity progress bar runs 0–10000, hence
                // the factor. For example, 45 becomes 4500.
                setProgress(progress * 100);
                // The ad-clearing script is injected on every progress step before completion.
                if(progress != 100){
                    Ad_Url_Util.getClearAdDivJs(NewWebActivity.this,mWebView );
                }
            }

            public void onShowCustomView(View view, CustomViewCallback callback) {
                super.onShowCustomView(view, callback);
            }

            public void onHideCustomView() {
                super.onHideCustomView();
            }

            ;

            public View getVideoLoadingProgressView() {
                return super.getVideoLoadingProgressView();
            }

            ;

            public void onExceededDatabaseQuota(String url, String databaseIdentifier, long quota, long estimatedDatabaseSize, long totalQuota, WebStorage.QuotaUpdater quotaUpdater) {
                super.onExceededDatabaseQuota(url, databaseIdentifier, quota, estimatedDatabaseSize, totalQuota, quotaUpdater);
            }

            public void onReachedMaxAppCacheSize(long requiredStorage, long quota, WebStorage.QuotaUpdater quotaUpdater) {
                super.onReachedMaxAppCacheSize(requiredStorage, quota, quotaUpdater);
            }


            // Ignores acceptType and always asks for images through an openable ACTION_GET_CONTENT
            // chooser; the result arrives in onActivityResult.
            public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType,
                                        String capture) {
                mUploadMessage = uploadMsg;
                Intent i = new Intent(Intent.ACTION_GET_CONTENT);
                i.addCategory(Intent.CATEGORY_OPENABLE);
                i.setType("image/*");
                startActivityForResult(Intent.createChooser(i, "File Chooser"),
                        FILECHOOSER_RESULTCODE);
            }

            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
                                             FileChooserParams fileChooserParams) {
                // Passing null clears mUploadMessage, so only the array callback stored next is
                // pending. Returning true tells the WebView the request is handled and it should
                // wait for that callback.
                openFileChooser(null, null, null);
                mFilePathCallback = filePathCallback;
                return true;
            }
        });

        // NoAdWebViewClient receives the starting address and the WebView it serves.
        mWebView.setWebViewClient(new NoAdWebViewClient(this, main_url, mWebView));

        mWebView.getSettings().setSupportZoom(false);
        mWebView.getSettings().setBuiltInZoomControls(false);

        mWebView.getSettings().setUseWideViewPort(true);
        mWebView.getSettings().setLayoutAlgorithm(
                WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        mWebView.getSettings().setLoadWithOverviewMode(true);

        // Returning false lets the WebView still handle the touch for scrolling and clicks; the
        // listener only records the position.
        mWebView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                pointX = (int) event.getX();
                pointY = (int) event.getY();
                return false;
            }
        });

        mWebView.setOnLongClickListener(new View.OnLongClickListener() {

            @Override
            public boolean onLongClick(View v) {
                // Links are only recorded, while images are recorded and also get the pop-up.
                // Returning false leaves the WebView's own long-press handling in place.
                WebView.HitTestResult result = mWebView.getHitTestResult();
                int type = result.getType();
                switch (type) {
                    case WebView.HitTestResult.ANCHOR_TYPE:
                        selected = result.getExtra();
                        Log.i("TAG", selected);
                        break;

                    case WebView.HitTestResult.IMAGE_TYPE:
                        selected = result.getExtra();
                        Log.i("TAG", selected);
                        showPop();
                        break;

                    default:
                        break;
                }
                return false;
            }
        });
    }

    /**
     * 标题栏高度
     */
    private void getPMWidth() {
        // Display metrics are read but not used; the header view's height is set from the height
        // field.
        WindowManager wm = getWindowManager();
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        LinearLayout.LayoutParams navparmars = (LinearLayout.LayoutParams) webview_head
                .getLayoutParams();
        navparmars.height = height;
        webview_head.setLayoutParams(navparmars);
    }

    public void showPop() {
        // No pop-up menu is built for this screen, so a long press on a picture shows nothing.
        if (popwindow == null) return;
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int width = dm.widthPixels;
        int popwindow_width = popwindow.getWidth();
        int popwindow_height = popwindow.getHeight();
        int xtemp = popwindow_width - width + 10;
        // The menu is centred horizontally, with its vertical offset built from the touch point,
        // the title bar height and the menu height. For example, pointY 300, bar 120 and menu 200
        // place it 620 px down.
        popwindow.showAtLocation(mWebView, Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, pointY + webtop.getHeight() + popwindow_height);
        popwindow.setFocusable(true);
        popwindow.setOutsideTouchable(true);
        popwindow.update();
        popwindow.isShowing();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.web_back:
                finish();
                break;
            case R.id.web_more:
                // Uses the WebView's current address, which can differ from main_url after
                // navigation. A null or empty address shows a toast instead of the dialog.
                if (mWebView.getUrl() != null
                        && !mWebView.getUrl().equals("")) {
                    showPromptDialog(this, mWebView.getUrl());
                } else {
                    Toast.makeText(getApplicationContext(), "暂无链接数据",
                            Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                break;
        }
    }

    public void showPromptDialog(Context context, final String url) {
        MMAlert.showAlert(context, "",
                context.getResources().getStringArray(R.array.dial_item), null,
                new MMAlert.OnAlertSelectId() {

                    @Override
                    public void onClick(int whichButton) {
                        // Item 0 opens the page in an external app. Items 1 and 2 both reload the
                        // starting address.
                        switch (whichButton) {
                            case 0:

                                go_web_url(url);

                                break;
                            case 1:
                                mWebView.loadUrl(main_url);
                                break;
                            case 2:
                                mWebView.loadUrl(main_url);
                                break;

                            default:
                                break;
                        }
                    }
                });
    }

    // 用系统浏览器打开链接
    private void go_web_url(String code) {
        // Empty or null addresses are ignored. Any exception from parsing or starting the view
        // intent is caught and discarded, for example when no app can open the address.
        if (!TextUtils.isEmpty(code)) {
            try {
                Intent intent = new Intent();
                intent.setAction("android.intent.action.VIEW");
                Uri url = Uri.parse(code);
                intent.setData(url);
                startActivity(intent);
            } catch (Exception exception) {
            }
        }
    }

    @SuppressLint("NewApi")
    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent intent) {
        // The array callback takes priority and returns early. parseResult turns a cancelled or
        // empty result into null.
        if (requestCode == FILECHOOSER_RESULTCODE) {
            if (mFilePathCallback != null) {
                mFilePathCallback.onReceiveValue(
                        WebChromeClient.FileChooserParams.parseResult(resultCode, intent));
                mFilePathCallback = null;
                return;
            }
            if (null == mUploadMessage) {
                return;
            }
            // The older callback receives null when the user cancelled or no intent came back,
            // otherwise the single picked Uri.
            Uri result = intent == null || resultCode != RESULT_OK ? null
                    : intent.getData();
            mUploadMessage.onReceiveValue(result);
            mUploadMessage = null;
        }
    }

    /**
     * One dot per banner, indexed like listAdbean; created only when there is more than one
     * banner.
     */
    private ImageView[] tags;

    /**
     * Builds three parallel lists, where index i holds banner i's image, link and caption, and
     * hands them to the adapter together.
     */
    private void initBanner(List<Lock_Banner> dataBeanList) {
        listAdbean = new ArrayList<String>();
        pic_url_list = new ArrayList<String>();
        pic_name_list = new ArrayList<String>();
        for (Lock_Banner bannerBean : dataBeanList) {
            listAdbean.add(bannerBean.getPic1());
            pic_url_list.add(bannerBean.getPic1_url());
            pic_name_list.add(bannerBean.getTxt1());
        }

        if (listAdbean.size() > 0) {
            if (mLooperPagerAdapter != null) {
                mLooperPagerAdapter.setDataAll(listAdbean,pic_url_list,pic_name_list);
                mLooperPagerAdapter.notifyDataSetChanged();
            }
            ll_tag.removeAllViews();
            // Dots and auto-scroll start only with two or more banners. For example, three banners
            // give three dots and a first advance after 6000 ms.
            if (listAdbean.size() > 1) {
                creatTag(listAdbean.size());
                if(mhandler!=null){
                    mhandler.postDelayed(mLooperTask, 6000);
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Stops the self-reposting carousel task so it does not keep running after the activity is
        // gone.
        if(mhandler!=null&&mLooperTask!=null){
            mhandler.removeCallbacks(mLooperTask);
        }
        super.onDestroy();
    }

    private void creatTag(int size) {

        tags = new ImageView[size];
        for (int i = 0; i < size; i++) {
            ImageView point = new ImageView(instance);
            if (i == 0) {
                point.setImageResource(R.mipmap.page_point_selected);
            } else {
                point.setImageResource(R.mipmap.page_point_normal);
            }
            point.setPadding(10, 10, 10, 10);
            // Each dot is 40×40 px with 10 px padding on every side; the first starts as the
            // selected dot.
            point.setLayoutParams(new ViewGroup.LayoutParams(40, 40));
            tags[i] = point;
            ll_tag.addView(tags[i]);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset,
                               int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        if (tags == null) {
            return;
        }
        if (listAdbean != null && listAdbean.size() != 0) {
            // Pager positions are reduced modulo the banner count to find the dot. For example,
            // with 5 banners, position 7 lights dot 2.
            int currentIndex = position % listAdbean.size();
            for (int i = 0; i < tags.length; i++) {
                if (i == currentIndex) {
                    tags[i].setImageResource(R.mipmap.page_point_selected);
                } else {
                    tags[i].setImageResource(R.mipmap.page_point_normal);
                }
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    private boolean mIsTouch = false;

    @Override
    public void onPagerTouch(boolean isTouch) {
        mIsTouch = isTouch;
        if(mLooperTask!=null){
            // A touch cancels the pending advance; releasing schedules the next one 6000 ms later.
            if (mIsTouch) {
                mhandler.removeCallbacks(mLooperTask);
            } else {
                mhandler.postDelayed(mLooperTask, 6000);
            }
        }
    }

    private Runnable mLooperTask = new Runnable() {
        @Override
        public void run() {
            // While a touch is active the page is not advanced, but the task keeps rescheduling
            // itself.
            if (!mIsTouch) {
                mLoopPager.setCurrentItem(mLoopPager.getCurrentItem() + 1, true);
            }
            // Removing before reposting leaves at most one pending copy of this task, keeping the
            // six-second interval.
            mhandler.removeCallbacks(this);
            mhandler.postDelayed(this, 6000);
        }
    };

}
