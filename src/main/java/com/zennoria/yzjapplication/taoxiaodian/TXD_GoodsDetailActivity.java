/*
 * Shows one goods item from a bean passed in the launching Intent. It first fills the title,
 * prices and sales count from that bean, then posts a "detail" request whose fuller bean refreView
 * uses to redraw those fields, the picture carousel and the rebate badge. Separately, initViewData
 * fetches the item's description HTML by goods id, which repairContent patches before the WebView
 * shows it. The carousel advances every 6000 ms through mLooperTask on mhandler, pauses on touch
 * and is removed in onDestroy. The pay button opens the item through startToGoods and, once the
 * detail bean has arrived, reports the view with a "look" post.
 */
package com.zennoria.yzjapplication.taoxiaodian;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.support.v4.view.ViewPager;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.activity.NewWebActivity;
import com.zennoria.yzjapplication.adapter.PicPagerAdapter;
import com.zennoria.yzjapplication.base.BaseActivity;
import com.zennoria.yzjapplication.bean.Txd_GoodsDetailBean;
import com.zennoria.yzjapplication.bean.Txd_Goods_Detail;
import com.zennoria.yzjapplication.bean.UserConfig;
import com.zennoria.yzjapplication.custom.FixedSpeedScroller;
import com.zennoria.yzjapplication.custom.MyAd_ViewPager;
import com.zennoria.yzjapplication.custom.NoScrollWebView;
import com.zennoria.yzjapplication.custom.VerticalImageSpan;
import com.zennoria.yzjapplication.net_http.Http_Request;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity is its own pager listener, so page changes update the indicator dots and touches
 * pause the auto-scroll.
 */
public class TXD_GoodsDetailActivity extends BaseActivity implements ViewPager.OnPageChangeListener, MyAd_ViewPager.OnViewPagerTouchListener
{
    private TextView tx_goods_name, tx_price, tx_old_price, tx_sale_num, txt_tag_2, txt_num_2, txt_tag_3, txt_num_3, txt_num_1;
    private LinearLayout ll_tag;
    private MyAd_ViewPager my_ad_viewpage;
    /**
     * Carousel picture URLs, set in refreView; onPageSelected needs it non-empty to map a page
     * position to a dot index.
     */
    private List<String> allPics_all;
    private FixedSpeedScroller scroller;//用于处理广告图的滑动速度
    /**
     * One indicator dot per picture; stays null when only one picture is shown, and onPageSelected
     * checks for that.
     */
    private ImageView[] tags;
    /**
     * True while a finger is on the pager; mLooperTask skips its page advance while this is set.
     */
    private boolean mIsTouch = false;
    private NoScrollWebView web;
    /**
     * Bean from the launching Intent; used for the quick first render and for the description
     * request.
     */
    private Txd_Goods_Detail.DataBean data;
    /**
     * Refers to this activity and serves as the Context for resources, adapters, toasts and
     * intents.
     */
    private TXD_GoodsDetailActivity instance;
    private LinearLayout lin_flag_all, lin_flag_1, lin_flag_2, lin_flag_3;
    private UserConfig userConfig;
    /**
     * Goods id currently shown: set from the Intent bean, then overwritten by the detail response;
     * goTb stops while it is empty.
     */
    private String goodid;
    /**
     * Server detail bean; stays null until getDetail gets code 200 with data, and postTxdGoods is
     * only sent once it is set.
     */
    private Txd_GoodsDetailBean.DataBean dataBean;

    /**
     * Besides returning the layout, this stores the activity reference and the UserConfig
     * singleton that later methods read.
     */
    @Override
    protected int getLayoutId()
    {
        instance = this;
        userConfig = UserConfig.instance();
        return R.layout.txd_goods_info;
    }

    /**
     * Binds the views, renders the Intent bean and starts the detail request, then configures the
     * WebView. No request is made when the Intent has no goodsBean or its goods id is empty.
     */
    @Override
    protected void initView()
    {
        ImageView img_back = (ImageView) find_ViewById(R.id.img_back);
        img_back.setOnClickListener(this);
        tx_goods_name = (TextView) find_ViewById(R.id.tx_goods_name);
        tx_price = (TextView) find_ViewById(R.id.tx_price);
        tx_old_price = (TextView) find_ViewById(R.id.tx_old_price);
        tx_sale_num = (TextView) find_ViewById(R.id.tx_sale_num);
        ll_tag = (LinearLayout) find_ViewById(R.id.ll_tag);
        my_ad_viewpage = (MyAd_ViewPager) find_ViewById(R.id.my_ad_viewpage);
        my_ad_viewpage.setOnViewPagerTouchListener(this);
        my_ad_viewpage.addOnPageChangeListener(this);

        TextView tx_pay = (TextView) find_ViewById(R.id.tx_pay);
        tx_pay.setOnClickListener(this);

        web = (NoScrollWebView) find_ViewById(R.id.web);

        lin_flag_all = (LinearLayout) find_ViewById(R.id.lin_flag_all);
        lin_flag_1 = (LinearLayout) find_ViewById(R.id.lin_flag_1);
        lin_flag_2 = (LinearLayout) find_ViewById(R.id.lin_flag_2);
        lin_flag_3 = (LinearLayout) find_ViewById(R.id.lin_flag_3);

        txt_num_1 = (TextView) find_ViewById(R.id.txt_num_1);
        txt_num_2 = (TextView) find_ViewById(R.id.txt_num_2);
        txt_num_3 = (TextView) find_ViewById(R.id.txt_num_3);
        txt_tag_2 = (TextView) find_ViewById(R.id.txt_tag_2);
        txt_tag_3 = (TextView) find_ViewById(R.id.txt_tag_3);

        Intent intent = getIntent();
        if (intent != null)
        {
            data = (Txd_Goods_Detail.DataBean) intent.getSerializableExtra("goodsBean");
            if (data != null)
            {
                initViewData();
                if (!TextUtils.isEmpty(data.getGoods_id()))
                {
                    getDetail(data.getGoods_id());
                }
            }
        }

        WebSettings webSettings = web.getSettings();
        // 如果访问的页面中有Javascript，则webview必须设置支持Javascript
        webSettings.setJavaScriptEnabled(true);
        //是否使用缓存
        webSettings.setAppCacheEnabled(false);
        // 关闭 database storage API 功能
        webSettings.setDatabaseEnabled(false);
        // 开启 DOM storage API 功能
        webSettings.setDomStorageEnabled(true);
        //此方法可在加载网页界面时使HTML适应手机屏幕
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        // LOAD_NO_CACHE makes every page load go to the network instead of to a cached copy.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);

        // Links tapped inside the description load in this same WebView instead of being handed to
        // another app.
        web.setWebViewClient(new WebViewClient()
        {
            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest webResourceRequest)
            {
                if (Build.VERSION.SDK_INT >= 21)
                    webView.loadUrl(webResourceRequest.getUrl().toString());
                else
                    webView.loadUrl(webResourceRequest.toString());

                // Returning true tells the WebView that this method has already handled the
                // navigation.
                return true;
            }

            //开始载入页面
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon)
            {
                super.onPageStarted(view, url, favicon);
            }
            //在页面加载结束时调用
            @Override
            public void onPageFinished(WebView view, String url)
            {
                super.onPageFinished(view, url);
            }
            //收到HTTP错误响应
            @Override
            public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse)
            {
                super.onReceivedHttpError(view, request, errorResponse);
            }
            //处理https证书错误
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error)
            {
                super.onReceivedSslError(view, handler, error);
            }

        });
    }

    /**
     * Posts the id as "gid" to the txdgoods/detail endpoint. On code 200, Gson parses the whole
     * response into the detail bean and passes it to refreView. Errors, other codes and a null
     * data field leave the first render from the Intent in place.
     */
    private void getDetail(String goods_id) {
        HashMap<String,String> map = new HashMap<>();
        map.put("gid",goods_id);
        Http_Request.post_Data("txdgoods", "detail", map, new Http_Request.Callback() {
            @Override
            public void onError(Call call, Exception e, int id)
            {
            }

            @Override
            public void onResponse(String res)
            {
                try
                {
                    JSONObject json = new JSONObject(res);
                    int code = json.getInt("code");
                    if(code == 200){
                        Txd_GoodsDetailBean bean = mGson.fromJson(res,Txd_GoodsDetailBean.class);
                        dataBean = bean.getData();
                        if(dataBean != null) refreView(dataBean);
                    }

                } catch (JSONException e)
                {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Redraws the header from the server detail, rebuilds the carousel and sets the rebate badge.
     * Its title and price steps repeat initViewData, so each step needs the same change in both
     * methods.
     */
    private void refreView(Txd_GoodsDetailBean.DataBean dataBean) {
        goodid = dataBean.getGoods_id();

        int resour = R.mipmap.ic_tb_logo;
        // The two leading spaces leave room for the logo: the image span replaces only the first
        // character, so one space remains between the logo and the title.
        SpannableString spannableString = new SpannableString("  " + dataBean.getTitle());
        Drawable drawable = instance.getResources().getDrawable(resour);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());//必须设置图片大小，否则不显示
        VerticalImageSpan span = new VerticalImageSpan(drawable);
        spannableString.setSpan(span, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);//开始和结束使用的是数组下标
        tx_goods_name.setText(spannableString);

        tx_price.setText(getString(R.string.yuan_) + dataBean.getPrice());
        tx_old_price.setText(getString(R.string.old_price) + dataBean.getOrg_price());
        // Anti-aliasing is passed along with strike-through because setFlags replaces all of the
        // paint's flags, not just one.
        tx_old_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        tx_sale_num.setText(getString(R.string.clother_top) + dataBean.getSalenum());

        // With no image list, the single main picture becomes the only page, so the carousel shows
        // one page with no dots and no auto-scroll.
        allPics_all = new ArrayList<>();
        List<String> imgList = dataBean.getImgs();
        if (imgList != null && imgList.size() > 0)
        {
            // The bean's own list is used directly, with no copy.
            allPics_all = imgList;
        }else
        {
            allPics_all.add(dataBean.getPic());
        }
        getAdList(allPics_all);

        // rebateType strings "0" to "3" choose a badge layout. An empty type leaves the badge
        // untouched, and any other string maps to -1, which no case below handles, so the badge
        // also stays as it was.
        String type = dataBean.getRebateType();
        if(!TextUtils.isEmpty(type)){
            int flag1 = 0;
            switch (type){
                case "0":
                    flag1 = 0;
                    break;
                case "1":
                    flag1 = 1;
                    break;
                case "2"://分期返现
                    flag1 = 2;
                    break;
                case "3"://优惠券返现
                    flag1 = 3;
                    break;
                default:
                    flag1 = -1;
                    break;
            }

            // Type 1 shows one amount row. Types 2 and 3 share the two-row layout and differ only
            // in the label and in which total and stage fields fill it; for example, a stage of
            // "3" reads 分3期.
            switch (flag1){
                case 0:
                    lin_flag_all.setVisibility(View.GONE);
                    break;
                case 1:
                    lin_flag_all.setVisibility(View.VISIBLE);
                    lin_flag_1.setVisibility(View.VISIBLE);
                    lin_flag_2.setVisibility(View.GONE);
                    lin_flag_3.setVisibility(View.GONE);
                    txt_num_1.setText(dataBean.getRebateMoney()+getString(R.string.yuan));
                    break;
                case 2:
                    lin_flag_all.setVisibility(View.VISIBLE);
                    lin_flag_1.setVisibility(View.GONE);
                    lin_flag_2.setVisibility(View.VISIBLE);
                    lin_flag_3.setVisibility(View.VISIBLE);
                    txt_tag_2.setText("分期返现");
                    txt_num_2.setText(dataBean.getTotalPrice()+getString(R.string.yuan));
                    txt_tag_3.setText("分"+dataBean.getRebateStage()+"期");
                    txt_num_3.setText(getString(R.string.yuan_) + dataBean.getPerPrice()+"/期");
                    break;
                case 3:
                    lin_flag_all.setVisibility(View.VISIBLE);
                    lin_flag_1.setVisibility(View.GONE);
                    lin_flag_2.setVisibility(View.VISIBLE);
                    lin_flag_3.setVisibility(View.VISIBLE);
                    txt_tag_2.setText("优惠券返现");
                    txt_num_2.setText(dataBean.getCouponPrice()+getString(R.string.yuan));
                    txt_tag_3.setText("分"+dataBean.getCouponStage()+"期");
                    txt_num_3.setText(getString(R.string.yuan_) + dataBean.getPerPrice() +"/期");
                    break;
            }

        }

    }

    /**
     * Renders the Intent bean immediately so the screen isn't blank while the detail request runs,
     * then asks for the description HTML by goodid.
     */
    private void initViewData()
    {
        goodid = data.getGoods_id();

        int resour = R.mipmap.ic_tb_logo;
        SpannableString spannableString = new SpannableString("  " + data.getTitle());
        Drawable drawable = instance.getResources().getDrawable(resour);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());//必须设置图片大小，否则不显示
        VerticalImageSpan span = new VerticalImageSpan(drawable);
        spannableString.setSpan(span, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);//开始和结束使用的是数组下标
        tx_goods_name.setText(spannableString);

        tx_price.setText(getString(R.string.yuan_) + data.getPrice());
        tx_old_price.setText(getString(R.string.old_price) + data.getOrg_price());
        tx_old_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        tx_sale_num.setText(getString(R.string.clother_top) + data.getSalenum());

        // The goods id goes inside a URL-encoded JSON data parameter, {"id":"<goodid>"}, so an id
        // containing quotes or ampersands would break the query.
        String url = "https://h5api.m.taobao.com/h5/mtop.taobao.detail.getdesc/6.0?api=mtop.taobao.detail.getdesc&v=6.0&jsv=2.4.11&data={%22id%22:%22"+goodid+"%22}";
        getWebUrl(url);
    }

    /**
     * Fetches the URL with OkHttpUtils and loads data.pcDescContent after repairContent. A network
     * error, a missing key, an empty value or a parse failure each leaves the WebView empty,
     * without any message.
     */
    private void getWebUrl(String url) {
        OkHttpUtils
                .get()
                .url(url)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                    }
                    @Override
                    public void onResponse(String response, int id)
                    {
                        try
                        {
                            JSONObject jsonObject = new JSONObject(response);
                            if(jsonObject.has("data")){
                               JSONObject data =  jsonObject.getJSONObject("data");
                                if(data != null && data.has("pcDescContent")){
                                    String content = data.getString("pcDescContent");
                                    if(!TextUtils.isEmpty(content)){
                                        String con = repairContent(content,"https:");
                                        if(!TextUtils.isEmpty(con)){
                                            // The content is loaded with no base URL, so relative image paths
                                            // cannot resolve; this is why repairContent adds the
                                            // scheme first.
                                            web.loadDataWithBaseURL(null, con, "text/html", "UTF-8", null);
                                        }
                                    }
                                }
                            }
                        } catch (Exception e)
                        {

                        }

                    }
                });
    }

    /**
     * 为没有协议头的图片地址补上协议头
     */
    public static String repairContent(String content,String replaceHttp)
    {
        Pattern pattern = Pattern.compile("<img\\s*([^>]*)\\s*src=\\\"(.*?)\\\"\\s*([^>]*)>", Pattern.CASE_INSENSITIVE);
        Matcher matcher = pattern.matcher(content);
        // Matching runs over the unchanged content while the edits go into result, so match
        // positions stay valid as tags are rewritten.
        String result = content;
        while (matcher.find()) {
            String src = matcher.group(2);
            String img = matcher.group(0);
            String img2 = matcher.group(0);
            if(!src.startsWith("http:") && !src.startsWith("https:")){
                String replaceSrc = replaceHttp + src;
                // String.replace changes every copy of src inside the tag, and the next line
                // replaces every copy of the whole tag in result, so identical tags are all fixed
                // on the first match.
                img = img.replace(src,replaceSrc);
                result = result.replace(img2,img);
            }
        }
        // Content with no matching img tag is returned unchanged.
        return result;
    }

    @Override
    protected void setListener()
    {

    }

    @Override
    protected void initData()
    {

    }

    /**
     * The back arrow closes the screen and the pay button goes to goTb; any other view id is
     * ignored.
     */
    @Override
    public void viewClick(View v) {
        switch (v.getId())
        {
            default:
                break;
            case R.id.img_back:
                finish();
                break;
            case R.id.tx_pay:
                goTb();
                break;
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
    {

    }

    /**
     * The position is reduced modulo the picture count, so a pager with more pages than pictures
     * still lights the right dot; for example, with 3 pictures, position 7 selects dot 1.
     */
    @Override
    public void onPageSelected(int position)
    {
        if (tags == null)
        {
            return;
        }
        if (allPics_all == null || allPics_all.size() == 0)
        {
            return;
        }
        int currentIndex = position % allPics_all.size();
        for (int i = 0; i < tags.length; i++)
        {
            if (i == currentIndex)
            {
                tags[i].setImageResource(R.mipmap.page_point_selected);
            } else
            {
                tags[i].setImageResource(R.mipmap.page_point_normal);
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int state)
    {

    }
    /**
     * 返回true或者false：表示手指按着viewpager时，自动滚动停止，手指离开viewpager，接着启动自动滚动
     */
    @Override
    public void onPagerTouch(boolean isTouch)
    {
        // A press removes the pending advance, and a release schedules one 6000 ms later; after
        // that, mLooperTask reposts itself.
        mIsTouch = isTouch;
        if (mLooperTask != null)
        {
            if (mIsTouch)
                mhandler.removeCallbacks(mLooperTask);
            else
                mhandler.postDelayed(mLooperTask, 6000);
        }
    }
    /**
     * 广告图自动轮播任务
     */
    private Runnable mLooperTask = new Runnable()
    {
        // Swaps the pager's private mScroller field by reflection for a FixedSpeedScroller set to
        // 600 ms, so each advance takes that long. If reflection fails, the advance still happens
        // at the default speed. The task moves one page forward, then reposts itself every 6000
        // ms, including while the pager is touched.
        public void run()
        {
            if (!mIsTouch)
            {
                try
                {
                    Field field = ViewPager.class.getDeclaredField("mScroller");
                    field.setAccessible(true);
                    if (scroller == null)
                    {
                        scroller = new FixedSpeedScroller(my_ad_viewpage.getContext(), new AccelerateInterpolator());
                    }
                    field.set(my_ad_viewpage, scroller);
                    scroller.setmDuration(600);
                } catch (Exception e)
                {
                }
                int currentItem = my_ad_viewpage.getCurrentItem();
                my_ad_viewpage.setCurrentItem(++currentItem, true);
            }
            // Clearing pending copies before reposting stops extra posts from onPagerTouch or
            // getAdList from stacking up into faster scrolling.
            mhandler.removeCallbacks(this);
            mhandler.postDelayed(this, 6000);
        }
    };
    /***
     * 生成广告页面
     * @param pic_url_List
     */
    private void getAdList(List<String> pic_url_List)
    {
        if (pic_url_List.size() > 0)
        {
            PicPagerAdapter mLooperPagerAdapter = new PicPagerAdapter(instance, pic_url_List);
            my_ad_viewpage.setAdapter(mLooperPagerAdapter);
            ll_tag.removeAllViews();
            if (pic_url_List.size() > 1)
            {
                creatTag(pic_url_List.size());
                if (!isDestroyed())
                    mhandler.postDelayed(mLooperTask, 6000);
            }
        }
    }

    @Override
    protected void onDestroy()
    {
        // Removes the carousel task so that mhandler stops reposting it after the activity is
        // gone.
        if (mhandler != null && mLooperTask != null)
        {
            mhandler.removeCallbacks(mLooperTask);
        }
        super.onDestroy();
    }

    /**
     * Builds one 40x40 px dot with 10 px padding per picture, marking the first as selected to
     * match page 0, and keeps the dots in tags for onPageSelected.
     */
    private void creatTag(int size)
    {
        tags = new ImageView[size];
        for (int i = 0; i < size; i++)
        {
            ImageView view = new ImageView(instance);
            if (i == 0)
            {
                view.setImageResource(R.mipmap.page_point_selected);
            } else
            {
                view.setImageResource(R.mipmap.page_point_normal);
            }
            view.setPadding(10, 10, 10, 10);
            view.setLayoutParams(new ViewGroup.LayoutParams(40, 40));
            tags[i] = view;
            ll_tag.addView(view);
        }
    }
    
    /**
     * An empty goodid shows a toast and stops. Otherwise the item opens, and the look report goes
     * out only if the detail request has already filled dataBean.
     */
    private void goTb() {
        if(TextUtils.isEmpty(goodid)){
            toast(getString(R.string.id_no));
            return;
        }
        //跳转到商品详情
        startToGoods(goodid);
        if(dataBean != null){
            postTxdGoods();
        }
    }

    /**
     * Sends uid and goods_id, plus title, pic and price when each is non-empty, to txdgoods/look.
     * The response is only parsed, and neither success nor failure is shown to the user.
     */
    private void postTxdGoods() {
        HashMap<String,String> map = new HashMap<>();
        map.put("uid",userConfig.uid);
        map.put("goods_id",goodid);
        if(!TextUtils.isEmpty(dataBean.getTitle())) map.put("title",dataBean.getTitle());
        if(!TextUtils.isEmpty(dataBean.getPic())) map.put("pic",dataBean.getPic());
        if(!TextUtils.isEmpty(dataBean.getPrice())) map.put("price",dataBean.getPrice());

        Http_Request.post_Data("txdgoods", "look", map, new Http_Request.Callback() {
            @Override
            public void onError(Call call, Exception e, int id)
            {
            }

            @Override
            public void onResponse(String res)
            {
                try
                {
                    new JSONObject(res);
                } catch (JSONException e)
                {
                    e.printStackTrace();
                }
            }
        });
    }

    private void startToGoods(String string){
        // With the Taobao app installed, the item opens directly in it; otherwise the same item
        // URL is shown in the in-app NewWebActivity.
        boolean taobao = checkPackage(instance,"com.taobao.taobao");
        // The item page URL is built from the goods id and used by both branches below.
        String url = "https://item.taobao.com/item.htm?id=" + string;
        if(taobao){//安装
            goLink(url);
        }else{//跳转到本地app打开
            Toast.makeText(instance,R.string.open_link_onWeb,Toast.LENGTH_SHORT).show();
            Intent intent1 = new Intent(instance, NewWebActivity.class);
            intent1.putExtra("url",url);
            startActivity(intent1);
        }

    }
    /**用淘宝客户端打开商品详情*/
    private void goLink(String url) {
        // Targets the detail activity of the com.taobao.taobao package explicitly; if that
        // activity can't be started, the exception is swallowed and nothing opens.
        try
        {
            Intent intent = new Intent();
            intent.setAction("android.intent.action.VIEW");
            Uri uri = Uri.parse(url);
            intent.setData(uri);
            intent.setClassName("com.taobao.taobao","com.taobao.tao.detail.activity.DetailActivity");
            startActivity(intent);
        } catch (Exception e)
        {
        }
    }



}
