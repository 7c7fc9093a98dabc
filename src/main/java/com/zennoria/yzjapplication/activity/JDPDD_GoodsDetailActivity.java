/*
 * Shows one product from one of two shopping sources, chosen by the "the_code" extra ("jd" or any
 * other value), and lets the user collect it, redeem it, share it or open its coupon. initView
 * wires the views and takes the product either as a serialized bean or as an id to fetch. Every
 * later render goes through uodata_data, which fills the gallery, seller block, prices and
 * description, checks the collect state and requests recommendations. A tap in either grid swaps
 * dataBean and runs that same render again. Coupon flows post to the server and then open a share
 * screen, or hand the returned link to an installed app or to any handler of the link.
 */
package com.zennoria.yzjapplication.activity;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.support.v4.view.ViewPager;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.adapter.JDPDD_GridAdapter;
import com.zennoria.yzjapplication.adapter.JdPdd_GoodsDetilaAdapter;
import com.zennoria.yzjapplication.adapter.PicPagerAdapter;
import com.zennoria.yzjapplication.base.BaseActivity;
import com.zennoria.yzjapplication.bean.CollectBean;
import com.zennoria.yzjapplication.bean.CommodyList;
import com.zennoria.yzjapplication.bean.Configure;
import com.zennoria.yzjapplication.bean.JDPDD_Bean;
import com.zennoria.yzjapplication.bean.UserConfig;
import com.zennoria.yzjapplication.custom.Dialog_Pay;
import com.zennoria.yzjapplication.custom.FixedSpeedScroller;
import com.zennoria.yzjapplication.custom.MyAd_ViewPager;
import com.zennoria.yzjapplication.custom.MyGridview;
import com.zennoria.yzjapplication.custom.NoScrollWebView;
import com.zennoria.yzjapplication.custom.VerticalImageSpan;
import com.zennoria.yzjapplication.net_http.Api;
import com.zennoria.yzjapplication.net_http.Http_Request;
import com.zennoria.yzjapplication.tools.Des3;
import com.zennoria.yzjapplication.tools.ListDataSaveUtil;
import com.zennoria.yzjapplication.tools.TimeUtils;
import com.zennoria.yzjapplication.tools.Util;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 拼多多 与 京东 的 商品详情
 * 普通  显示分享的金额
 * 代理模式   显示代理的金额
 */

public class JDPDD_GoodsDetailActivity extends BaseActivity implements ViewPager.OnPageChangeListener, MyAd_ViewPager.OnViewPagerTouchListener{
    /**
     * Image pager for the product gallery; mLooperTask advances it automatically, and it reports
     * touches to onPagerTouch.
     */
    private MyAd_ViewPager my_ad_viewpage;
    /**
     * Indicator dots, one per gallery image. creatTag rebuilds them and onPageSelected recolours
     * them; the array stays null while no gallery has had two or more images.
     */
    private ImageView[] tags;
    private LinearLayout ll_tag;
    private UserConfig userConfig;
    /**
     * The activity itself, used as the Context for adapters, dialogs, intents and toasts.
     */
    private JDPDD_GoodsDetailActivity instance;
    private Gson gson;
    /**
     * Id of the product on screen, set from getSkuId in replace_View. The collect check, exchange
     * and coupon requests all key on it.
     */
    private String goodsid;
    private TextView tx_goods_name,tx_goods_detail;
    /**
     * the_code "jd" selects one source and any other value takes the other branch everywhere;
     * quan_link holds the coupon list text sent as "couponurl".
     */
    private String the_code,quan_link="";
    /**
     * Product currently shown. It is replaced when a grid item is tapped or the detail request
     * returns, and each replacement is drawn again by uodata_data.
     */
    private JDPDD_Bean.DataBean dataBean;
    private Dialog_Pay dialog_pay;
    /**
     * Raw picture list of the current bean, read only to fill allPics_all.
     */
    private List<String> allPics;
    private LinearLayout lin_listview, lin_tuijian, lin_sj_msg;
    private NoScrollWebView webView;
    private ScrollView scroll_view;
    private MyGridview xs_gridview;
    private ImageView goods_icon, img_sj_icon, sj_logo;
    /**
     * Product, price, coupon, seller and bottom-bar texts, filled by replace_View and initSell.
     */
    private TextView tx_price, txt_quan, tx_old_price, tx_sale_num, tx_quan_price,
            tx_quan_tima, tx_go_pay, tx_dh_pay, tx_gold, tx_sj_name, tx_ip_msg, tx_msg, tx_jind,
            tx_ms1, tx_ms2, tx_ms3,tx_collect;
    /**
     * Whether the current product is in the local collect list. It decides whether a tap on the
     * icon adds the product (type 1) or removes it (type 2).
     */
    private boolean isCollect;
    private ImageView img_collect;
    /**
     * Local collect list. Each entry is a map keyed by goods id; it is loaded from and saved back
     * to the "listMap" preference entry.
     */
    private List<Map<String, Object>> listBeanMap = new ArrayList<>();
    private ListDataSaveUtil dataSave;
    private JDPDD_GridAdapter gridAdapter;
    /**
     * dataBeanList backs the category grid (up to 20 items from getTJ_Goods_Data) and newList
     * backs the recommendation grid (at most 6 from getTJ_Goods); a tap indexes into the matching
     * list.
     */
    private List<JDPDD_Bean.DataBean> dataBeanList,newList;
    /**
     * Purchase notice texts from the bean. When both are non-empty, a confirmation dialog comes
     * before an exchange.
     */
    private String buy_info,buy_tips;
    /**
     * Current product converted by getBean into the shared list bean. It is sent as goods_info in
     * the history and collect requests and is passed to the share screen.
     */
    private CommodyList.DataBean commody_data;
    /**
     * Gallery URLs actually shown, at most five per render. uodata_data appends to this list, so
     * callers clear it before switching products.
     */
    private List<String> allPics_all = new ArrayList<>();
    @Override
    protected int getLayoutId() {
        instance = this;
        return R.layout.goods_detail_lay;
    }

    @Override
    protected void initView() {
        userConfig = UserConfig.instance();
        gson = new Gson();
        the_code = getIntent().getStringExtra("the_code");
        tx_goods_detail= (TextView) find_ViewById(R.id.tx_goods_detail);
        lin_sj_msg = (LinearLayout) find_ViewById(R.id.lin_sj_msg);
        tx_ip_msg = (TextView) find_ViewById(R.id.tx_ip_msg);
        RelativeLayout rel_up = (RelativeLayout) find_ViewById(R.id.rel_up);
        rel_up.setOnClickListener(this);
        // Upgrade banner: user_type "2" or an empty type hides it, "3" and "4" show it, and any
        // other value leaves the layout's own visibility.
        if (!TextUtils.isEmpty(userConfig.user_type)){
            if (userConfig.user_type.equals("2")){
                rel_up.setVisibility(View.GONE);
            }else if (userConfig.user_type.equals("3")){
                rel_up.setVisibility(View.VISIBLE);
            }else if (userConfig.user_type.equals("4")){
                rel_up.setVisibility(View.VISIBLE);
            }
        }else{
            rel_up.setVisibility(View.GONE);
        }
        lin_tuijian= (LinearLayout) find_ViewById(R.id.lin_tuijian);
        xs_gridview = (MyGridview) find_ViewById(R.id.xs_gridview);
        // Kept non-focusable so the grid does not take focus away from the scroll view when its
        // data arrives.
        xs_gridview.setFocusable(false);
        xs_gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // allPics_all is cleared first because uodata_data appends to it; without the
                // clear, the previous product's pictures would stay in the pager. The view then
                // scrolls back to the top to show the new product.
                if (newList != null && newList.size() > 0){
                    allPics_all.clear();
                    dataBean = newList.get(position);
                    uodata_data();
                    scroll_view.fullScroll(ScrollView.FOCUS_UP);
                }
            }
        });
        ImageView img_back = (ImageView) find_ViewById(R.id.img_back);
        img_back.setOnClickListener(this);
        TextView tx_exchange = (TextView) find_ViewById(R.id.tx_exchange);
        tx_exchange.setOnClickListener(this);
        lin_listview = (LinearLayout) find_ViewById(R.id.lin_listview);
        webView = (NoScrollWebView) find_ViewById(R.id.web);
        scroll_view = (ScrollView) find_ViewById(R.id.scroll_view);
        tx_gold = (TextView) find_ViewById(R.id.tx_gold);

        tx_sj_name = (TextView) find_ViewById(R.id.tx_sj_name);
        img_sj_icon = (ImageView) find_ViewById(R.id.img_sj_icon);
        sj_logo = (ImageView) find_ViewById(R.id.sj_logo);
        tx_jind = (TextView) find_ViewById(R.id.tx_jind);
        tx_jind.setOnClickListener(this);
        tx_ms1 = (TextView) find_ViewById(R.id.tx_ms1);
        tx_ms2 = (TextView) find_ViewById(R.id.tx_ms2);
        tx_ms3 = (TextView) find_ViewById(R.id.tx_ms3);

        goods_icon = (ImageView) find_ViewById(R.id.goods_icon);
        tx_goods_name = (TextView) find_ViewById(R.id.tx_goods_name);
        tx_goods_name.setOnClickListener(this);
        tx_price = (TextView) find_ViewById(R.id.tx_price);
        txt_quan = (TextView) find_ViewById(R.id.txt_quan);
        tx_old_price = (TextView) find_ViewById(R.id.tx_old_price);
        tx_sale_num = (TextView) find_ViewById(R.id.tx_sale_num);
        tx_quan_price = (TextView) find_ViewById(R.id.tx_quan_price);
        tx_quan_tima = (TextView) find_ViewById(R.id.tx_quan_tima);

        MyGridview gridview = (MyGridview) find_ViewById(R.id.gridview);
        gridAdapter = new JDPDD_GridAdapter(instance, the_code);
        gridview.setAdapter(gridAdapter);
        gridview.setFocusable(false);
        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Same swap for the category grid, indexing into dataBeanList instead of newList.
                if (dataBeanList != null && dataBeanList.size() > 0){
                    allPics_all.clear();
                    dataBean = dataBeanList.get(position);
                    uodata_data();
                    scroll_view.fullScroll(ScrollView.FOCUS_UP);
                }
            }
        });
        tx_go_pay = (TextView) find_ViewById(R.id.tx_go_pay);
        tx_dh_pay = (TextView) find_ViewById(R.id.tx_dh_pay);
        tx_go_pay.setOnClickListener(this);
        tx_dh_pay.setOnClickListener(this);
        img_collect = (ImageView) find_ViewById(R.id.img_collect);
        img_collect.setOnClickListener(this);
        tx_collect= (TextView) find_ViewById(R.id.tx_collect);

        ll_tag = (LinearLayout) find_ViewById(R.id.ll_tag);
        my_ad_viewpage = (MyAd_ViewPager) find_ViewById(R.id.my_ad_viewpage);
        my_ad_viewpage.setOnViewPagerTouchListener(this);
        my_ad_viewpage.addOnPageChangeListener(this);

        // There are two ways in. A serialized "goodsBean" is rendered at once and then used to
        // fetch its category list. Otherwise a "GoodsId" extra starts a detail fetch, which does
        // both steps on success. With neither extra, the screen stays unfilled.
        dataBean = (JDPDD_Bean.DataBean) getIntent().getSerializableExtra("goodsBean");
        if (dataBean != null) {
            uodata_data();
            if (the_code.equals("jd")){
                getTJ_Goods_Data("jdlist",dataBean.getCname(),dataBean.getM_Cname());
            }else{
                getTJ_Goods_Data("pddlist",dataBean.getCname(),dataBean.getM_Cname());
            }
        } else {
            String GoodsId = getIntent().getStringExtra("GoodsId");
            if (!TextUtils.isEmpty(GoodsId)) {
                if (the_code.equals("jd")) {
                    getGoodsData("jddetail", GoodsId);
                } else {
                    getGoodsData("pdddetail", GoodsId);
                }
            }
        }

        // Settings for the WebView that shows the description page. JavaScript and DOM storage are
        // on; app cache, database and HTTP cache are off so each product loads fresh. The
        // single-column overview layout fits the page to the screen width.
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAppCacheEnabled(false);
        webSettings.setDatabaseEnabled(false);
        webSettings.setDomStorageEnabled(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                // Every navigation is loaded into this same view and then consumed by returning
                // true, so links inside the description page stay on this screen.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    view.loadUrl(request.getUrl().toString());
                } else {
                    view.loadUrl(request.toString());
                }
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

            @Override
            public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
                super.onReceivedHttpError(view, request, errorResponse);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                super.onReceivedSslError(view, handler, error);
            }
        });
    }

    /**
     * Fetches the full product by id with type "1". On code 200 the "data" object is parsed into a
     * bean, rendered, and used to fetch the category list. Network errors, other codes and parse
     * failures are ignored, which leaves the screen as it was.
     */
    private void getGoodsData(String code, String goodsid) {
        HashMap<String, String> map = new HashMap<>();
        map.put("id",goodsid);
        map.put("type","1");
        Http_Request.post_Data("goods",code, map, new Http_Request.Callback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response) {
                try {
                    JSONObject json = new JSONObject(response);
                    if (json.getInt("code") == 200) {
                        JSONObject jsonObject = json.getJSONObject("data");
                        JDPDD_Bean.DataBean picsBean = gson.fromJson(jsonObject.toString(), JDPDD_Bean.DataBean.class);
                        if (picsBean != null){
                            dataBean = picsBean;
                            uodata_data();
                            if (the_code.equals("jd")){
                                getTJ_Goods_Data("jdlist",dataBean.getCname(),dataBean.getM_Cname());
                            }else{
                                getTJ_Goods_Data("pddlist",dataBean.getCname(),dataBean.getM_Cname());
                            }
                        }
                    }
                } catch (Exception e) {
                }
            }
        });
    }

    /**
     * Central render of dataBean. The gallery comes first: a bean with 8 pictures yields its first
     * 5 in allPics_all, and a bean with none falls back to the single getPicUrl. The steps must
     * stay in this order, because replace_View sets goodsid, which the collect check needs, and
     * sets ctype before getBean reads it.
     */
    public void uodata_data() {
            allPics = dataBean.getGoodPicUrls();
            if (allPics != null && allPics.size() > 0) {
                if (allPics.size() > 5) {
                    allPics_all.addAll(allPics.subList(0, 5));
                } else {
                    allPics_all.addAll(allPics);
                }
            }else{
                String picurl = dataBean.getPicUrl();
                allPics_all.add(picurl);
            }
        if (allPics_all.size() > 0) {
            // The joined gallery is stored on the bean so that getBean later carries it into the
            // history, collect and share beans.
            dataBean.setImgs(Util.listtoString(allPics_all));
            getAdList(allPics_all);
        }
        initSell();
        replace_View();

        // The preference helper is created on the first render and reused after that.
        if (dataSave == null) {
            dataSave = new ListDataSaveUtil(instance, "MySharedPre");
        }
        listBeanMap = dataSave.getDataList("listMap");
        // A non-empty local collect list is used as it is. Only an empty one triggers a server
        // fetch, and that fetch saves the list and then checks the state again.
        if (listBeanMap.size() > 0) {
            getStateFromSer();
        } else {
            getCollectDataFromSer();
        }
        // Recommendations are searched by the product name.
        if (the_code.equals("jd")){
            getTJ_Goods("jdrecommend",dataBean.getSkuName());
        }else{
            getTJ_Goods("pddrecommend",dataBean.getSkuName());
        }
        // Kept in fields because viewClick decides from them whether to show the notice dialog.
        buy_info = dataBean.getBuy_info();
        buy_tips = dataBean.getBuy_tips();
        commody_data = getBean(dataBean);
        // The converted bean is cached in commody_data for later collect and share calls, and it
        // is reported to the browse history when not null.
        if (commody_data != null)
            addHistory(commody_data);//添加到历史浏览里面 如果没有数据则不添加
    }

    /**
     * Seller block. The jd source shows the shop button and hides the three score lines; the other
     * source hides the button and shows the scores.
     */
    private void initSell() {
        tx_sj_name.setText(dataBean.getShopName());
        if (the_code.equals("jd")) {
            tx_jind.setVisibility(View.VISIBLE);
            lin_sj_msg.setVisibility(View.GONE);
            sj_logo.setImageResource(R.mipmap.logo_home_jd);
        } else {
            sj_logo.setImageResource(R.mipmap.logo_home_pindd);
            tx_jind.setVisibility(View.GONE);
            lin_sj_msg.setVisibility(View.VISIBLE);
            // Concatenating with "" turns a null score into the text "null". The checks below skip
            // that text, so a missing score keeps the layout's default text.
            String avgDesc = dataBean.getAvgDesc() + "";
            String avgServ =  dataBean.getAvgServ() + "";
            String avgLgst =  dataBean.getAvgLgst() + "";
            if (!TextUtils.isEmpty(avgDesc) && !avgDesc.equals("null")) {
                tx_ms1.setText(avgDesc);
            }
            if (!TextUtils.isEmpty(avgServ) && !avgServ.equals("null")) {
                tx_ms2.setText(avgServ);
            }
            if (!TextUtils.isEmpty(avgLgst) && !avgLgst.equals("null")) {
                tx_ms3.setText(avgLgst);
            }
        }
    }

    /**
     * A new adapter is set on every render. ll_tag is emptied first so that dots from the previous
     * product do not pile up. Dots and auto-scroll appear only with two or more images, so a
     * single image has no indicator.
     */
    private void getAdList(List<String> pic_url_List) {
        if (pic_url_List.size() > 0) {
            PicPagerAdapter mLooperPagerAdapter = new PicPagerAdapter(instance, pic_url_List);
            my_ad_viewpage.setAdapter(mLooperPagerAdapter);
            ll_tag.removeAllViews();
            if (pic_url_List.size() > 1) {
                creatTag(pic_url_List.size());
                // The first advance is posted 6 seconds later. isDestroyed stops a late network
                // response from scheduling the loop on a finished activity.
                if (!isDestroyed())
                    mhandler.postDelayed(mLooperTask, 6000);
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Removes any pending pager advance so that the self-reposting runnable stops with the
        // activity.
        if (mhandler != null && mLooperTask != null) {
            mhandler.removeCallbacks(mLooperTask);
        }
        super.onDestroy();
    }

    /**
     * Each dot is 40x40 px with 10 px padding. The first one starts selected because the pager
     * opens on item 0.
     */
    private void creatTag(int size) {
        tags = new ImageView[size];
        for (int i = 0; i < size; i++) {
            // 创建一个ImageView, 并设置宽高. 将该对象放入到数组中
            ImageView view = new ImageView(instance);
            if (i == 0) {
                view.setImageResource(R.mipmap.page_point_selected);
            } else {
                view.setImageResource(R.mipmap.page_point_normal);
            }
            view.setPadding(10,10,10,10);
            view.setLayoutParams(new ViewGroup.LayoutParams(40, 40));
            // 将一个view对象添加到数组当中
            tags[i] = view;
            // 添加到容器里面
            ll_tag.addView(view);
        }
    }

    /**
     * Loads the server's collect list. Each item becomes a one-entry map keyed by its goods id, is
     * appended to listBeanMap, and the list is saved under "listMap"; getStateFromSer then updates
     * the icon. An empty list, a non-200 code or an error leaves the icon unchanged.
     */
    private void getCollectDataFromSer() {
        OkHttpUtils.get().url(Api.BIZ + "account/collectlist")
                .addParams("sign", Des3.encode("account,collectlist," + Configure.sign_key))
                .addParams("exchange_gold", "true")
                .addParams("mobile_globle_model", "android")
                .addParams("is_free_display", "1")
                .addParams("user_id",userConfig.uid)
                .addHeader("Authorization", "Bearer " + userConfig.token)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    CollectBean collectBean = gson.fromJson(response,CollectBean.class);
                    if (collectBean.getCode() == 200){
                        List<CollectBean.DataBean> dataBeanList = collectBean.getData();
                        if (dataBeanList != null && dataBeanList.size() > 0){
                            for (CollectBean.DataBean dataBean : dataBeanList){
                                Map<String, Object> map = new HashMap<>();
                                map.put(dataBean.getGoods_id(),dataBean);
                                listBeanMap.add(map);
                            }
                            dataSave.setDataList("listMap", listBeanMap);//保存到本地
                            getStateFromSer();
                        }
                    }
                }catch (Exception e){}
            }
        });
    }

    /**
     * Without a goods id nothing is compared, and the icon keeps its previous state. Keys from
     * every map are gathered, so the product counts as collected if any entry holds its id.
     */
    private void getStateFromSer() {
        if (TextUtils.isEmpty(goodsid)) {
            return;
        }
        List<String> strList = new ArrayList<>();
        for (Map<String, Object> map : listBeanMap) {
            for (String key : map.keySet()) {
                strList.add(key);
            }
        }
        if (strList.contains(goodsid)) {
            isCollect = true;
            img_collect.setImageResource(R.mipmap.ic_home_collect_sel);
            tx_collect.setText("已收藏");
        } else {
            isCollect = false;
            img_collect.setImageResource(R.mipmap.ic_home_collect_normal);
            tx_collect.setText("收藏");

        }
    }

    /**
     * Reports the converted product to the browse history. The response and any error are ignored.
     */
    private void addHistory(CommodyList.DataBean dataBean) {
        OkHttpUtils.post().url(Api.BIZ + "account/addhistory")
                .addParams("sign", Des3.encode("account,addhistory," + Configure.sign_key))
                .addParams("exchange_gold", "true")
                .addParams("mobile_globle_model", "android")
                .addParams("is_free_display", "1")
                .addParams("user_id",userConfig.uid)
                .addParams("goods_info",gson.toJson(dataBean))
                .addHeader("Authorization", "Bearer " + userConfig.token)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {}

            @Override
            public void onResponse(String response, int id) {}
        });
    }

    /**
     * Recommendations: page 1, six per page, matched by title. An empty title returns early and
     * leaves the section's visibility as it was. On code 200 with items the section is shown,
     * capped at six items (9 results give the first 6); otherwise it is hidden. Parse errors are
     * ignored.
     */
    private void getTJ_Goods(String code,String title) {
        if(TextUtils.isEmpty(title)) return;
        HashMap<String, String> map = new HashMap<>();
        map.put("page","1");
        map.put("each","6");
        map.put("title",title);
        Http_Request.post_Data("goods", code, map, new Http_Request.Callback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response) {
                try {
                    JDPDD_Bean commodyList = gson.fromJson(response, JDPDD_Bean.class);
                    if (commodyList.getCode() == 200) {
                        List<JDPDD_Bean.DataBean> beanList = commodyList.getData();
                        if (beanList != null && beanList.size() > 0) {
                            lin_tuijian.setVisibility(View.VISIBLE);
                            if (beanList.size() > 6){
                                newList = beanList.subList(0,6);
                            }else{
                                newList = beanList;
                            }
                            JdPdd_GoodsDetilaAdapter adapter = new JdPdd_GoodsDetilaAdapter(instance, newList, the_code);
                            xs_gridview.setAdapter(adapter);
                        }else{
                            lin_tuijian.setVisibility(View.GONE);
                        }
                    }else{
                        lin_tuijian.setVisibility(View.GONE);
                    }
                } catch (Exception e){}
            }
        });
    }

    /**
     * Category list. cname wins, m_cname is the fallback, and with neither the request is sent
     * without a category filter. It asks for up to 20 items with sort "0". Only a non-empty
     * code-200 result replaces dataBeanList and the grid; anything else keeps the old grid.
     */
    private void getTJ_Goods_Data(String code, String cname, String m_cname) {
        String cate_name = "";
        if(!TextUtils.isEmpty(cname)){
            cate_name = cname;
        }else if(!TextUtils.isEmpty(m_cname)){
            cate_name = m_cname;
        }
        HashMap<String, String> map = new HashMap<>();
        map.put("page","1");
        map.put("each","20");
        map.put("sort","0");
        if (!TextUtils.isEmpty(cate_name)) {
            map.put("cname", cate_name);
        }
        Http_Request.post_Data("goods", code, map, new Http_Request.Callback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response) {
                try {
                    JDPDD_Bean commodyList = gson.fromJson(response, JDPDD_Bean.class);
                    if (commodyList.getCode() == 200) {
                        List<JDPDD_Bean.DataBean> beanList = commodyList.getData();
                        if (beanList != null && beanList.size() > 0) {
                            dataBeanList = beanList;
                            gridAdapter.setData(beanList);
                            gridAdapter.notifyDataSetChanged();
                        }
                    }
                } catch (Exception e){}
            }
        });
    }

    private void replace_View() {
        // The coupon label text depends on the source.
        if (the_code.equals("jd")) {
            txt_quan.setText(getString(R.string.quan_new));
        } else {
            txt_quan.setText(getString(R.string.quan_new_all));
        }
            // Earnings texts. When agent_share_com is empty or "0.00", the share amount is shown
            // followed by Api.str_type. Otherwise the agent amount is shown with the agent suffix;
            // for example, an agent amount of "1.20" takes the agent branch.
            String share_com = dataBean.getShare_com();
            tx_price.setText(dataBean.getWlPrice_after());
            String agent_com = dataBean.getAgent_share_com();
            if (TextUtils.isEmpty(agent_com) || agent_com.equals("0.00")) {
                tx_gold.setText(getString(R.string.share_make_gold)
                        + share_com + Api.str_type);
                tx_go_pay.setText(getString(R.string.share_make_)
                        + share_com + Api.str_type);
            }else{
                tx_gold.setText(getString(R.string.share_make_gold)
                        + agent_com + getString(R.string.agent_com));
                tx_go_pay.setText(getString(R.string.share_make_)
                        + agent_com + getString(R.string.agent_com));
            }
            String quan_price = dataBean.getDiscount();
            tx_dh_pay.setText(getString(R.string.sheng) + quan_price);
            String max = dataBean.getMax_share_com();
            // The top-commission line puts the first-level agent level name into the format
            // string. A missing or "null" value leaves the previous text in place.
            if(!TextUtils.isEmpty(max) && !max.equals("null")){
                tx_ip_msg.setText(String.format(getString(R.string.goods_yj),userConfig.level_name_dl_first)
                + dataBean.getMax_share_com());
            }

        // Logo resource matching the source, drawn in front of the product name.
        int resour;
            if (the_code.equals("jd")) {
                resour = R.mipmap.logo_home_jd;
            } else {
                resour = R.mipmap.logo_home_pindd;
            }
        // The text starts with two spaces. The image span covers index 0 only, so the first space
        // is replaced by the logo and the second keeps a gap before the name. Bounds come from the
        // drawable's minimum size because the span draws at its bounds.
        SpannableString spannableString = new SpannableString("  " + dataBean.getSkuName());
        Drawable drawable = instance.getResources().getDrawable(resour);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        spannableString.setSpan(new VerticalImageSpan(drawable),
                0,
                1,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            tx_goods_name.setText(spannableString);
            final String introduce = dataBean.getSkuDesc();
            if (!TextUtils.isEmpty(introduce)) {
                tx_goods_detail.setVisibility(View.VISIBLE);
                // The description is wrapped between two resource strings. The first four
                // characters are painted black, and the last two become a red, non-underlined
                // clickable span that copies the description. LinkMovementMethod is required for
                // that span to receive clicks.
                String str = getString(R.string.liyou) + introduce + getString(R.string.copy_);
                SpannableStringBuilder spannableBuilder = new SpannableStringBuilder(str);
                ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.BLACK);
                spannableBuilder.setSpan(colorSpan, 0, 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                ClickableSpan clickableSpanTwo = new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        copy_token(introduce);
                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        ds.setColor(Color.RED);
                        ds.setUnderlineText(false);
                    }
                };
                spannableBuilder.setSpan(clickableSpanTwo, str.length() - 2, str.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                tx_goods_detail.setMovementMethod(LinkMovementMethod.getInstance());
                tx_goods_detail.setText(spannableBuilder);
            } else {
                tx_goods_detail.setVisibility(View.GONE);
            }
            tx_old_price.setText(getString(R.string.old_price) + dataBean.getWlPrice());
            // setFlags replaces all paint flags with strike-through plus anti-alias, which crosses
            // out the old price.
            tx_old_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            tx_sale_num.setText(getString(R.string.mouth_sale) + dataBean.getSales());
            tx_quan_price.setText("¥" + dataBean.getDiscount() + getString(R.string.coupon_link));
            // The end time is read as an epoch number: a positive value is formatted by TimeUtils,
            // and zero or a negative value leaves the field as it was. Non-numeric text is shown
            // raw through the catch, and an empty value leaves the field unchanged.
            String enttime = dataBean.getEndTime();
            if (!TextUtils.isEmpty(enttime)){
                try{
                    long end_time = Long.valueOf(enttime);
                    if (end_time > 0){
                        tx_quan_tima.setText(getString(R.string.tb_get_time_)
                                + TimeUtils.timeStampToDate(end_time));
                    }
                }catch (Exception e){
                    tx_quan_tima.setText(getString(R.string.tb_get_time_)
                            + enttime);
                }
            }
            quan_link = dataBean.getCouponList() + "";
            // goodsid is updated here. The remaining steps of uodata_data and all later requests
            // read it.
            goodsid = dataBean.getSkuId();
            initListView(goodsid);
            // ctype is 3 for jd and 4 otherwise. It is set on the bean so that getBean copies it
            // into the history, collect and share beans.
            if (the_code.equals("jd")){
                dataBean.setCtype(3);
            }else{
                dataBean.setCtype(4);
            }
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
            case R.id.img_back:
                finish();
                break;
            case R.id.img_collect://收藏点击
                // Collecting requires a login; without a token, the login screen opens instead.
                if (TextUtils.isEmpty(userConfig.token)) {
                    startActivity(new Intent(instance, Login_new.class));
                } else {
                    //收藏
                    collection();
                }
                break;
            case R.id.rel_up:
                // Without a token, logout_base runs. User type "4" goes to the upgrade screen only
                // when Api.user_up_vip is on and to the service screen otherwise; every other type
                // goes to the upgrade screen.
                if(TextUtils.isEmpty(userConfig.token)){
                    logout_base();
                }else{
                    if (!TextUtils.isEmpty(userConfig.user_type) && userConfig.user_type.equals("4")){
                        if (Api.user_up_vip){
                            startActivity_to(Up_Activity.class);
                        }else{
                            startActivity_to(KeFu_Activity.class);
                        }
                    }else{
                        startActivity_to(Up_Activity.class);
                    }
                }
                break;
            case R.id.tx_exchange:
            case R.id.tx_dh_pay:
                // When both notice texts are set, the confirmation dialog comes first, and its
                // confirm button runs the same login check and exchange. Otherwise the exchange
                // runs directly, with the login screen shown first if the token is missing.
                if (!TextUtils.isEmpty(buy_info) && !TextUtils.isEmpty(buy_tips)){
                    showPayDialog();
                }else{
                    if (dataBean != null) {
                        if (TextUtils.isEmpty(userConfig.token)) {
                            startActivity(new Intent(instance, Login_new.class));
                        } else {
                            shop_exchange();
                        }
                    }
                }

                break;
            case R.id.tx_go_pay:
                coupon_buy_get();
                break;
            case R.id.tx_goods_name:
                // Copies the displayed name, which includes the two leading spaces used for the
                // logo span.
                copy_token(tx_goods_name.getText().toString());
                break;
            case R.id.tx_jind:
                // Opens the shop page in the in-app browser only for the jd source; for the other
                // source a tap does nothing.
                if (dataBean != null){
                    if (the_code.equals("jd")) {
                        String url = "https://shop.m.jd.com/?shopId=" + dataBean.getShopId();
                        startActivity(new Intent(instance, WebViewActivity.class)
                                .putExtra("url", url));
                    }
                }
                break;
        }
    }

    /**
     * A new dialog is built on each call. Both buttons dismiss it, and only confirm goes on to the
     * exchange.
     */
    private void showPayDialog() {
        dialog_pay = new Dialog_Pay(instance,buy_info,buy_tips);
        dialog_pay.setOnListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog_pay.dismiss();
                if (dataBean != null) {
                    if (TextUtils.isEmpty(userConfig.token)) {
                        startActivity(new Intent(instance, Login_new.class));
                    } else {
                        shop_exchange();
                    }
                }
            }
        });
        dialog_pay.setOn_Cancle_Listener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog_pay.dismiss();
            }
        });
        dialog_pay.show();
    }

    /**
     * Exchange request. The id is sent only when known, and ctype is "2" for jd and "3" otherwise.
     * Code 200 moves on to coupon_buy to fetch the coupon link, 401 resets rs_status and logs out,
     * and any other code shows the server's msg.
     */
    private void shop_exchange() {
        showPrograssDialog(instance, getString(R.string.loading));
        HashMap<String, String> map = new HashMap<>();
        if (!TextUtils.isEmpty(goodsid))
            map.put("id", goodsid);
        map.put("quan_price",String.valueOf(dataBean.getDiscount()));
        if (the_code.equals("jd"))
            map.put("ctype", "2");
        else
            map.put("ctype","3");
        Http_Request.post_Data("account","exchange", map, new Http_Request.Callback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                dismissProgressDialog();
            }

            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.getInt("code") == 200) {
                        showPrograssDialog(instance, "领取中...");
                        coupon_buy();
                    } else if (jsonObject.getInt("code") == 401) {
                        userConfig.rs_status = "0";
                        logout_base();
                    } else {
                        toast(jsonObject.getString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                dismissProgressDialog();
            }
        });
    }

    /**
     * Share path. It sends the goods id, coupon price, picture, type (2 for jd, 3 otherwise) and
     * coupon text. 401 logs out, 265 opens the equity screen, and any other non-200 code shows the
     * server's msg.
     */
    private void coupon_buy_get() {
        if (dataBean == null) return;
        showPrograssDialog(instance, getString(R.string.loading));
        int type;
        if (the_code.equals("jd")) {
            type = 2;
        } else {
            type = 3;
        }
        OkHttpUtils.post().url(Api.BIZ + "coupon/buy")
                .addParams("gid", goodsid)
                .addParams("sign", Des3.encode("coupon,buy," + Configure.sign_key))
                .addParams("quanprice", dataBean.getDiscount() + "")
                .addParams("gicon", dataBean.getPicUrl())
                .addParams("type", String.valueOf(type))
                .addParams("exchange_gold", "true")
                .addParams("mobile_globle_model", "android")
                .addParams("is_free_display", "1")
                .addParams("user_id", userConfig.uid)
                .addParams("couponurl", quan_link)
                .addHeader("Authorization", "Bearer " + userConfig.token)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        dismissProgressDialog();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            int code = jsonObject.getInt("code");
                            if (code == 200) {
                                    if (jsonObject.has("data")) {
                                        JSONObject data = jsonObject.getJSONObject("data");
                                        if (data.has("coupon_url")){
                                            String coupon_url = data.getString("coupon_url");
                                            // The share screen opens only with a non-empty
                                            // coupon_url and at least one gallery image. The URL
                                            // is stored on the bean and commody_data is rebuilt so
                                            // that it carries the URL; tb_model is also cleared.
                                            if (!TextUtils.isEmpty(coupon_url) && allPics_all.size() > 0){
                                                userConfig.tb_model = "";
                                                dataBean.setCouponList(coupon_url);
                                                commody_data = getBean(dataBean);
                                                // putStringArrayListExtra needs an ArrayList;
                                                // allPics_all is created as one, so the cast holds.
                                                startActivity(new Intent(instance, GoodsShareActivity.class)
                                                        .putStringArrayListExtra("imgList",(ArrayList<String>) allPics_all)
                                                        .putExtra("goodsBean",commody_data));
                                            }
                                        }
                                    }
                            } else if (code == 401) {
                                logout_base();
                            } else if (code == 265) {
                                startActivity(new Intent(instance ,My_Equity_Activity.class));
                            } else {
                                toast(jsonObject.getString("msg"));
                            }
                        } catch (Exception e) {
                        }
                        // The progress dialog is dismissed after every response, including ones
                        // that threw while being parsed.
                        dismissProgressDialog();
                    }
                });
    }

    /**
     * Asks the server for the description page URL with "out"="json" and reads "data" as the URL.
     * An empty URL or a network error hides the WebView; a non-200 code leaves it as it was.
     */
    private void getGoodsUrl(String goodsid, String type){
        HashMap<String, String> map = new HashMap<>();
        map.put("out", "json");
        if (!TextUtils.isEmpty(goodsid))
            map.put("gid", goodsid);
        Http_Request.get_Data("detail",type, map, new Http_Request.Callback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                webView.setVisibility(View.GONE);
            }

            @Override
            public void onResponse(String response) {
                try {
                    JSONObject json = new JSONObject(response);
                    if (json.getInt("code") == 200) {
                        if (json.has("data")) {
                            String web_url = json.getString("data");
                            if (!TextUtils.isEmpty(web_url)) {
                                initWeb_view(web_url);
                            }else{
                                webView.setVisibility(View.GONE);
                            }
                        }
                    }
                } catch (Exception e) {}
            }
        });
    }

    private void initWeb_view(String web_url) {
        // The view is made visible before loading; load exceptions are swallowed.
        webView.setVisibility(View.VISIBLE);
        try {
            webView.loadUrl(web_url);
        }catch (Exception e){}
    }

    //拿到京东拼多多的领券链接并跳转
    private void coupon_buy() {
        // Same request as coupon_buy_get, but on success it opens the coupon instead of the share
        // screen. For jd it calls goJDQuan only with a non-empty coupon_url. For the other source
        // it calls goPDDQuan with app_url and coupon_url, each defaulting to "" when the field is
        // absent.
        int type;
        if (the_code.equals("jd")) {
            type = 2;
        } else {
            type = 3;
        }
        OkHttpUtils.post().url(Api.BIZ + "coupon/buy")
                .addParams("gid", goodsid)
                .addParams("sign", Des3.encode("coupon,buy," + Configure.sign_key))
                .addParams("quanprice", dataBean.getDiscount() + "")
                .addParams("gicon", dataBean.getPicUrl())
                .addParams("type", String.valueOf(type))
                .addParams("exchange_gold", "true")
                .addParams("mobile_globle_model", "android")
                .addParams("is_free_display", "1")
                .addParams("user_id", userConfig.uid)
                .addParams("couponurl", quan_link)
                .addHeader("Authorization", "Bearer " + userConfig.token)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        dismissProgressDialog();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            int code = jsonObject.getInt("code");
                            if (code == 200) {
                                if (jsonObject.has("data")) {
                                    JSONObject data = jsonObject.getJSONObject("data");
                                    if (the_code.equals("jd")){
                                        if (data.has("coupon_url")){
                                            String coupon_url = data.getString("coupon_url");
                                            if (!TextUtils.isEmpty(coupon_url)){
                                                goJDQuan(coupon_url);
                                            }
                                        }
                                    }else{
                                        String coupon_url = "";
                                        String app_url = "";
                                        if (data.has("coupon_url")){
                                            coupon_url = data.getString("coupon_url");
                                        }
                                        if (data.has("app_url")){
                                            app_url = data.getString("app_url");
                                        }
                                        goPDDQuan(app_url,coupon_url);
                                    }
                                }
                            } else if (code == 401) {
                                logout_base();
                            } else if (code == 265) {
                                startActivity(new Intent(instance ,My_Equity_Activity.class));
                            } else {
                                toast(jsonObject.getString("msg"));
                            }
                        } catch (Exception e) {
                        }
                        dismissProgressDialog();
                    }
                });
    }

    /**
     * checkPackage decides the target: with the app installed, app_url is opened; without it,
     * coupon_url is opened by whatever handles ACTION_VIEW. If the chosen link is empty the method
     * returns silently, with no fallback to the other link.
     */
    private void goPDDQuan(String app_url, String coupon_url) {
        boolean isPK = checkPackage(instance, "com.xunmeng.pinduoduo");
        if (isPK) {
            if (TextUtils.isEmpty(app_url))return;
            try {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                Uri uri = Uri.parse(app_url);
                intent.setData(uri);
                startActivity(intent);
            } catch (Exception e) {
                Toast.makeText(instance, "跳转失败，请重试", Toast.LENGTH_SHORT).show();
            }
        }else{
            if (TextUtils.isEmpty(coupon_url))return;
            try {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                Uri uri = Uri.parse(coupon_url);
                intent.setData(uri);
                startActivity(intent);
            } catch (Exception e) {
                Toast.makeText(instance, "跳转失败，请重试", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * With the app installed, the coupon URL is placed inside a fixed deep-link template. Without
     * it, the coupon URL is opened directly. A failed launch shows a toast in the first branch and
     * is ignored in the second.
     */
    private void goJDQuan(String jdUrl) {
        boolean isPK = checkPackage(instance, "com.jingdong.app.mall");
        if (isPK) {
            try {
                String url = "openapp.jdmobile://virtual?params=%7B%22category%22:%22jump%22,%22des%22:%22m%22,%22sourceValue%22:%22babel-act%22,%22sourceType%22:%22babel%22,%22url%22:%22"
        + jdUrl + "%22,%22M_sourceFrom%22:%22H5_UL%22%7D";
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                Uri uri = Uri.parse(url);
                intent.setData(uri);
                startActivity(intent);
            } catch (Exception e) {
                Toast.makeText(instance, "跳转失败，请重试", Toast.LENGTH_SHORT).show();
            }
        }else{
            try {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                Uri uri = Uri.parse(jdUrl);
                intent.setData(uri);
                startActivity(intent);
            } catch (Exception e) {}
        }
    }

    /**
     * Toggles the collect state: type 2 removes the product when it is already collected, and type
     * 1 adds it otherwise.
     */
    private void collection() {
        if (dataBean == null)return;
        if (isCollect){
            post_collect(2);
        }else{
            post_collect(1);
        }
    }

    /**
     * goods_info is commody_data as JSON. The local list and the icon change only after the server
     * returns code 200, so a failed request leaves both unchanged.
     */
    private void post_collect(int type) {
        OkHttpUtils.post().url(Api.BIZ + "account/collect")
                .addParams("sign", Des3.encode("account,collect," + Configure.sign_key))
                .addParams("goods_info", gson.toJson(commody_data))
                .addParams("type", type+"")
                .addParams("exchange_gold", "true")
                .addParams("mobile_globle_model", "android")
                .addParams("is_free_display", "1")
                .addParams("user_id",userConfig.uid)
                .addHeader("Authorization", "Bearer " + userConfig.token)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {}
                    @Override
                    public void onResponse(String response, int id){
                        try{
                            JSONObject json = new JSONObject(response);
                            if (json.getInt("code") == 200){
                                if (type == 1){
                                    put_collsct();
                                }else if (type == 2){
                                    cancle_collsct();
                                }
                            }
                        }catch (Exception e){}
                    }
                });
    }

    /**
     * Copies the detail fields into the list bean. The shop's avgLgst goes into the DSR score and
     * avgServ into the service score. Any exception during the copy is swallowed, and the bean is
     * returned with whatever fields were already set, never null.
     */
    private CommodyList.DataBean getBean(JDPDD_Bean.DataBean dataBean) {
        CommodyList.DataBean bean = new CommodyList.DataBean();
        try{
            bean.setGoodsID(dataBean.getSkuId());
            bean.setPic(dataBean.getPicUrl());
            bean.setTitle(dataBean.getSkuName());
            bean.setD_title(dataBean.getSkuName());
            bean.setIntroduce(dataBean.getSkuDesc());
            bean.setOrg_Price(dataBean.getWlPrice());
            bean.setPrice(dataBean.getWlPrice_after());
            bean.setSales_num(dataBean.getSales());
            bean.setQuan_price(dataBean.getDiscount());
            bean.setQuan_link(dataBean.getCouponList());
            bean.setCtype(dataBean.getCtype());
            bean.setQuan_time(dataBean.getEndTime());
            bean.setImgs(dataBean.getImgs());
            bean.setShare_com(dataBean.getShare_com());
            bean.setMax_share_com(dataBean.getMax_share_com());
            bean.setAgent_share_com(dataBean.getAgent_share_com());
            bean.setSellerName(dataBean.getShopName());
            bean.setSellerID(dataBean.getShopId());
            bean.setSeller_desc(dataBean.getAvgDesc());
            bean.setSeller_Dsr_Score(dataBean.getAvgLgst());
            bean.setSeller_Service_Score(dataBean.getAvgServ());
            bean.setCommission(dataBean.getCommission());

        }catch (Exception e){}
        return bean;
    }

    /**
     * Add: a map from goodsid to the current bean is appended and saved. The icon and label switch
     * to the collected state, and the icon pops from scale 1 to 1.3 and back over 600 ms.
     */
    private void put_collsct() {
        Map<String, Object> map = new HashMap<>();
        map.put(goodsid, dataBean);
        listBeanMap.add(map);
        dataSave.setDataList("listMap", listBeanMap);//保存到本地
        isCollect = true;
        //改变UI
        img_collect.setImageResource(R.mipmap.ic_home_collect_sel);
        tx_collect.setText("已收藏");
        Toast.makeText(instance, "收藏成功", Toast.LENGTH_SHORT).show();
        ObjectAnimator objectAnimatorX = ObjectAnimator.ofFloat(img_collect, "scaleX", 1, 1.3f, 1);
        ObjectAnimator objectAnimatorY = ObjectAnimator.ofFloat(img_collect, "scaleY", 1, 1.3f, 1);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(objectAnimatorX, objectAnimatorY);
        animatorSet.setDuration(600);
        animatorSet.start();
    }

    /**
     * Remove: the UI and the animation mirror put_collsct. The goodsid key is then taken out of
     * every stored map and the list is saved.
     */
    private void cancle_collsct() {
        isCollect = false;
        img_collect.setImageResource(R.mipmap.ic_home_collect_normal);
        tx_collect.setText("收藏");
        ObjectAnimator objectAnimatorX = ObjectAnimator.ofFloat(img_collect, "scaleX", 1, 1.3f, 1);
        ObjectAnimator objectAnimatorY = ObjectAnimator.ofFloat(img_collect, "scaleY", 1, 1.3f, 1);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(objectAnimatorX, objectAnimatorY);
        animatorSet.setDuration(600);
        animatorSet.start();
        for (Map<String, Object> map : listBeanMap) {
            map.remove(goodsid);
        }
        dataSave.setDataList("listMap", listBeanMap);//取消收藏 保存到本地
        Toast.makeText(instance, "已取消收藏", Toast.LENGTH_SHORT).show();
    }


    //显示商品详情网页
    private void initListView(String goodsid) {
        // Without an id the description page is hidden. For jd the page URL is built locally from
        // Api.HEAD; for the other source it is fetched through getGoodsUrl with "pdd".
        if (TextUtils.isEmpty(goodsid)) {
            webView.setVisibility(View.GONE);
            return;
        }
        if (the_code.equals("jd")) {
            String web_url = Api.HEAD + "detail/jd?gid=" + goodsid;
            initWeb_view(web_url);
        } else {
            getGoodsUrl(goodsid, "pdd");
        }
    }

    /**
     * Opens the product in the app through a deep link that carries goodsid as the skuId. If
     * startActivity throws, for example when nothing handles the scheme, a toast is shown and the
     * mobile product page opens in NewWebActivity instead.
     */
    private void goJinD() {
        try {
            String url = "openapp.jdmobile://virtual?params=%7B%22sourceValue%22:%220_productDetail_97%22,%22des%22:%22productDetail%22,%22skuId%22:%22" +
            goodsid + "%22,%22category%22:%22jump%22,%22sourceType%22:%22PCUBE_CHANNEL%22%7D";
            Intent intent1 = new Intent();
            intent1.setAction("android.intent.action.VIEW");
            Uri uri = Uri.parse(url);
            intent1.setData(uri);
            startActivity(intent1);
        } catch (Exception e) {
            Toast.makeText(instance, R.string.open_jdlink_onWeb, Toast.LENGTH_SHORT).show();
            String urlMsg = "https://item.m.jd.com/product/" +
                    goodsid
                    + ".html";
            startActivity(new Intent(instance , NewWebActivity.class).putExtra("url",urlMsg));
        }
    }


    /**
     * Opens the product page for goodsid in NewWebActivity, with a toast if the launch throws.
     */
    private void goPinDD() {
        try {
            String url = "http://mobile.yangkeduo.com/goods2.html?goods_id=" + goodsid;
            startActivity(new Intent(instance ,  NewWebActivity.class).putExtra("url", url));
        } catch (Exception e) {
            Toast.makeText(instance, "跳转异常", Toast.LENGTH_SHORT).show();
        }
    }

    private Runnable mLooperTask = new Runnable() {
        @Override
        public void run() {
            // The pager advances only while it is not being touched.
            if(!mIsTouch){
                try {
                    // Reflection swaps ViewPager's private mScroller for a FixedSpeedScroller with
                    // an accelerate interpolator and an 800 ms duration, so automatic advances
                    // slide slower than the default. The scroller is created once and reused; if
                    // the reflection fails, the pager still advances at its default speed.
                    Field mScroller = ViewPager.class.getDeclaredField("mScroller");
                    mScroller.setAccessible(true);
                    if (null == scroller) {
                        scroller = new FixedSpeedScroller(my_ad_viewpage.getContext(),
                                new AccelerateInterpolator());
                    }
                    mScroller.set(my_ad_viewpage, scroller);
                    scroller.setmDuration(800);
                } catch (Exception e) {
                }
                // Moves one page forward; any wrap-around comes from the adapter, and
                // onPageSelected maps the position back to a dot.
                my_ad_viewpage.setCurrentItem(my_ad_viewpage.getCurrentItem() + 1, true);
            }
            // Removing and then reposting keeps a single pending copy of this runnable, which runs
            // every 6000 ms even while touched and then skips the advance.
            mhandler.removeCallbacks(this);
            mhandler.postDelayed(this, 6000);
        }
    };

    /**
     * mIsTouch is set by onPagerTouch; scroller is created lazily and reused.
     */
    private boolean mIsTouch = false;
    private FixedSpeedScroller scroller;

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // 获取当前要选中的索引
        if (tags == null){
            return;
        }
        if (allPics_all == null || allPics_all.size() == 0){
            return;
        }
        // The position is taken modulo the gallery size; with 3 images, position 7 selects dot 1.
        int currentIndex = position % allPics_all.size();
        for (int i = 0; i < tags.length; i++) {
            if (i == currentIndex) {
                tags[i].setImageResource(R.mipmap.page_point_selected);
            } else {
                tags[i].setImageResource(R.mipmap.page_point_normal);
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }



    @Override
    public void onPagerTouch(boolean isTouch) {
        // A touch cancels the pending advance; releasing schedules a new one 6 seconds later.
        mIsTouch = isTouch;
        if (mLooperTask != null){
            if(mIsTouch) {
                mhandler.removeCallbacks(mLooperTask);
            }else{
                mhandler.postDelayed(mLooperTask, 6000);
            }
        }
    }
}
