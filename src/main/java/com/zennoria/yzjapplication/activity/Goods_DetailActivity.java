/*
 * Shows one product's detail page by filling the header views from a product bean, then fetching
 * extra images, seller details, commission text, an embedded detail page, recommended goods,
 * favorite state and browsing history over the network. The product comes from the intent as a
 * serialized bean or is fetched by id, and every later switch of product (a history or
 * recommendation tap, or a result from the shop web view) goes through uodata_data, which clears
 * the image list and repeats the whole sequence. Favorites and history are kept as lists of
 * one-entry maps keyed by goods id in shared-preference stores, and both are also sent to the
 * server. Buying and sharing first check login and an authorization flag, may run a coupon
 * exchange, and then call the coupon endpoint, whose reply either opens a click link or leads to
 * the share screen. A handler task advances the image pager every six seconds while it is not
 * being touched.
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
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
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

import com.alibaba.baichuan.android.trade.AlibcTrade;
import com.alibaba.baichuan.android.trade.callback.AlibcTradeCallback;
import com.alibaba.baichuan.android.trade.model.AlibcShowParams;
import com.alibaba.baichuan.android.trade.model.OpenType;
import com.alibaba.baichuan.trade.biz.applink.adapter.AlibcFailModeType;
import com.alibaba.baichuan.trade.biz.context.AlibcTradeResult;
import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.adapter.GoodsDetilaAdapter;
import com.zennoria.yzjapplication.adapter.GridAdapter;
import com.zennoria.yzjapplication.adapter.PicPagerAdapter;
import com.zennoria.yzjapplication.base.BaseActivity;
import com.zennoria.yzjapplication.bean.CollectBean;
import com.zennoria.yzjapplication.bean.CommodyList;
import com.zennoria.yzjapplication.bean.Configure;
import com.zennoria.yzjapplication.bean.EvaluatesBean;
import com.zennoria.yzjapplication.bean.His_Bean;
import com.zennoria.yzjapplication.bean.HistoryBean;
import com.zennoria.yzjapplication.bean.NewGoodsPicsBean;
import com.zennoria.yzjapplication.bean.UserConfig;
import com.zennoria.yzjapplication.custom.Dialog_Pay;
import com.zennoria.yzjapplication.custom.FixedSpeedScroller;
import com.zennoria.yzjapplication.custom.MyAd_ViewPager;
import com.zennoria.yzjapplication.custom.MyGridview;
import com.zennoria.yzjapplication.custom.NoScrollWebView;
import com.zennoria.yzjapplication.custom.Up_Tip_Dialog;
import com.zennoria.yzjapplication.custom.VerticalImageSpan;
import com.zennoria.yzjapplication.net_http.Api;
import com.zennoria.yzjapplication.net_http.Http_Request;
import com.zennoria.yzjapplication.net_http.Image_load;
import com.zennoria.yzjapplication.tools.Des3;
import com.zennoria.yzjapplication.tools.ListDataSaveUtil;
import com.zennoria.yzjapplication.tools.TUtils;
import com.zennoria.yzjapplication.tools.Util;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.GetBuilder;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity is its own page-change and pager-touch listener, so indicator dots and the
 * auto-scroll timer are driven by the callbacks at the end of the class.
 */
public class Goods_DetailActivity extends BaseActivity implements ViewPager.OnPageChangeListener, MyAd_ViewPager.OnViewPagerTouchListener {
    /**
     * Set in getLayoutId and used as the Context for adapters, dialogs, image loading and intents
     * throughout the class.
     */
    private Goods_DetailActivity instance;
    private UserConfig userConfig;
    private NoScrollWebView webView;
    private TextView tx_sj_name, tx_ms1, tx_ms2, tx_ms3, tx_goods_name, tx_price, tx_old_price, tx_sale_num,
            tx_quan_price, tx_quan_tima, tx_msg, tx_gold, tx_jind, tx_goods_detail, tx_go_pay, tx_dh_pay,
            tx_txt1, tx_txt2, tx_txt3, tx_ip_msg, tx_collect;
    /**
     * buy_info and buy_tips come from the detail response; when both are non-empty, exchange taps
     * show the pay dialog before anything else.
     */
    private String quan_link, buy_info, buy_tips;
    private MyGridview xs_gridview;
    private ImageView img_sj_icon, sj_logo, img_collect;
    /**
     * The product currently shown. Grid taps, the network loaders and the shop web view result all
     * replace it, and most request builders read it directly, so it must be set before uodata_data
     * or any purchase step runs.
     */
    private CommodyList.DataBean dataBean;
    /**
     * Copied from dataBean in replace_View; it is the key for favorites, history and the detail
     * web request.
     */
    private String goodsid;
    private Dialog_Pay dialog_pay;
    private ScrollView scroll_view;
    /**
     * dataSave holds favorites under "listMap" in the "MySharedPre" store and dataSave_his holds
     * history under "history" in "MySharedPre_His"; both are created on the first uodata_data call
     * and reused.
     */
    private ListDataSaveUtil dataSave, dataSave_his;
    private MyAd_ViewPager my_ad_viewpage;
    /**
     * Image list from the latest detail response; its contents are appended to allPics_all.
     */
    private List<String> allPics;
    /**
     * Tmall flag copied from the bean; it picks the title logo and is sent as shoptype when the
     * detail web page is requested.
     */
    private int istm;
    /**
     * One indicator dot per pager image, rebuilt by creatTag and recoloured in onPageSelected.
     */
    private ImageView[] tags;
    private LinearLayout ll_tag, lin_tuijian;
    private GridAdapter gridAdapter;
    /**
     * Favorites, each element a map with exactly one entry from goods id to a product bean.
     */
    private List<Map<String, Object>> listBeanMap = new ArrayList<Map<String, Object>>();
    /**
     * Cleared on each product switch, then filled with the main picture first and the detail
     * images after it; it feeds the pager, the dot index, the bean's imgs field and the share
     * screen.
     */
    private List<String> allPics_all = new ArrayList<String>();
    /**
     * True when goodsid is among the favorite keys; collection uses it to choose between adding
     * (type 1) and removing (type 2).
     */
    private boolean isCollect;
    /**
     * History in the same one-entry map shape as the favorites; put_history inserts the newest
     * product at index 0.
     */
    private List<Map<String, Object>> hisBeanMap = new ArrayList<Map<String, Object>>();
    /**
     * Beans shown in the bottom grid, filled from local history, server history or a category
     * list; the grid's click listener indexes into this list.
     */
    private List<CommodyList.DataBean> hisBean_list = new ArrayList<CommodyList.DataBean>();
    /**
     * Up to six recommended goods; the recommendation grid's click listener indexes into this
     * list.
     */
    private List<CommodyList.DataBean> newList;
    /**
     * Shop page URL from the detail response; opened when tx_jind is tapped, and a toast is shown
     * while it is empty.
     */
    private String seller_shopUrl;

    /**
     * Besides returning the layout, this stores the activity in instance for later use as a
     * Context.
     */
    @Override
    protected int getLayoutId() {
        instance = this;
        return R.layout.goods_detail_lay;
    }

    /**
     * Binds views and listeners, decides whether the upgrade row is visible, loads the product
     * from the intent and configures the embedded web view.
     */
    @Override
    protected void initView() {
        userConfig = UserConfig.instance();
        lin_tuijian = (LinearLayout) find_ViewById(R.id.lin_tuijian);
        ImageView img_back = (ImageView) find_ViewById(R.id.img_back);
        img_back.setOnClickListener(this);
        TextView tx_exchange = (TextView) find_ViewById(R.id.tx_exchange);
        tx_exchange.setOnClickListener(this);
        webView = (NoScrollWebView) find_ViewById(R.id.web);
        scroll_view = (ScrollView) find_ViewById(R.id.scroll_view);
        RelativeLayout rel_up = (RelativeLayout) find_ViewById(R.id.rel_up);
        rel_up.setOnClickListener(this);
        // Visibility follows user_type: empty or "2" hides the upgrade row, "3" or "4" shows it,
        // and any other value leaves the layout's own visibility.
        if (!TextUtils.isEmpty(userConfig.user_type)) {
            if (userConfig.user_type.equals("2")) {
                rel_up.setVisibility(View.GONE);
            } else if (userConfig.user_type.equals("3")) {
                rel_up.setVisibility(View.VISIBLE);
            } else if (userConfig.user_type.equals("4")) {
                rel_up.setVisibility(View.VISIBLE);
            }
        } else {
            rel_up.setVisibility(View.GONE);
        }
        tx_sj_name = (TextView) find_ViewById(R.id.tx_sj_name);
        tx_ms1 = (TextView) find_ViewById(R.id.tx_ms1);
        tx_ms2 = (TextView) find_ViewById(R.id.tx_ms2);
        tx_ms3 = (TextView) find_ViewById(R.id.tx_ms3);
        tx_goods_detail = (TextView) find_ViewById(R.id.tx_goods_detail);
        tx_jind = (TextView) find_ViewById(R.id.tx_jind);
        tx_jind.setOnClickListener(this);
        tx_gold = (TextView) find_ViewById(R.id.tx_gold);
        tx_goods_name = (TextView) find_ViewById(R.id.tx_goods_name);
        tx_goods_name.setOnClickListener(this);
        tx_price = (TextView) find_ViewById(R.id.tx_price);
        tx_old_price = (TextView) find_ViewById(R.id.tx_old_price);
        tx_sale_num = (TextView) find_ViewById(R.id.tx_sale_num);
        tx_msg = (TextView) find_ViewById(R.id.tx_msg);
        tx_quan_price = (TextView) find_ViewById(R.id.tx_quan_price);
        tx_quan_tima = (TextView) find_ViewById(R.id.tx_quan_tima);
        MyGridview gridview = (MyGridview) find_ViewById(R.id.gridview);
        gridAdapter = new GridAdapter(instance);
        gridview.setAdapter(gridAdapter);
        gridview.setFocusable(false);
        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // A tap on a history cell makes that product current, reloads every section and
                // scrolls back to the top; the size guard keeps an empty list from being indexed.
                if (hisBean_list != null && hisBean_list.size() > 0) {
                    dataBean = hisBean_list.get(i);
                    uodata_data();
                    scroll_view.fullScroll(ScrollView.FOCUS_UP);
                }
            }
        });
        xs_gridview = (MyGridview) find_ViewById(R.id.xs_gridview);
        xs_gridview.setFocusable(false);
        xs_gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Recommendation taps follow the same reload-and-scroll path as history taps,
                // indexing newList.
                if (newList != null && newList.size() > 0) {
                    dataBean = newList.get(i);
                    uodata_data();
                    scroll_view.fullScroll(ScrollView.FOCUS_UP);
                }
            }
        });
        tx_go_pay = (TextView) find_ViewById(R.id.tx_go_pay);
        tx_dh_pay = (TextView) find_ViewById(R.id.tx_dh_pay);
        tx_go_pay.setOnClickListener(this);
        tx_dh_pay.setOnClickListener(this);
        img_sj_icon = (ImageView) find_ViewById(R.id.img_sj_icon);
        sj_logo = (ImageView) find_ViewById(R.id.sj_logo);
        tx_txt1 = (TextView) find_ViewById(R.id.tx_txt1);
        tx_txt2 = (TextView) find_ViewById(R.id.tx_txt2);
        tx_txt3 = (TextView) find_ViewById(R.id.tx_txt3);
        tx_ip_msg = (TextView) find_ViewById(R.id.tx_ip_msg);
        img_collect = (ImageView) find_ViewById(R.id.img_collect);
        img_collect.setOnClickListener(this);
        tx_collect = (TextView) find_ViewById(R.id.tx_collect);

        ll_tag = (LinearLayout) find_ViewById(R.id.ll_tag);
        my_ad_viewpage = (MyAd_ViewPager) find_ViewById(R.id.my_ad_viewpage);
        my_ad_viewpage.setOnViewPagerTouchListener(this);
        my_ad_viewpage.addOnPageChangeListener(this);
        // Sources are tried in order: a full bean is shown at once, otherwise goods_detail_id is
        // fetched from goods/tbgood, otherwise GoodsId is fetched with its price and commission;
        // with none of them nothing is loaded.
        Intent intent = getIntent();
        if (intent != null) {
            dataBean = (CommodyList.DataBean) intent.getSerializableExtra("goodsBean");
            String GoodsId = intent.getStringExtra("GoodsId");
            String goods_price = intent.getStringExtra("Goods_price");
            String commission = intent.getStringExtra("commission");
            String goods_detail_id = intent.getStringExtra("goods_detail_id");
            if (dataBean != null) {
                uodata_data();
            } else if (!TextUtils.isEmpty(goods_detail_id)) {
                getDoodsDetail(goods_detail_id);
            } else if (!TextUtils.isEmpty(GoodsId)) {
                getDoodsDetail(GoodsId, goods_price, commission);
            }
        }
        // JavaScript and DOM storage are enabled, app cache and database storage are off, nothing
        // is cached, and the single-column layout makes the detail page fit the screen width.
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAppCacheEnabled(false);
        webSettings.setDatabaseEnabled(false);
        webSettings.setDomStorageEnabled(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.setWebViewClient(new WebViewClient() {
            // Returning true after loading the URL here keeps every link inside this web view
            // instead of handing it to another app.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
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
     * Posts the id to goods/tbgood through Http_Request; on code 200 the data object is parsed
     * into a product bean and uodata_data fills the page. Parse errors are swallowed, leaving the
     * page empty, and the loading dialog is dismissed on both the error and the response path.
     */
    private void getDoodsDetail(String goodsId) {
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
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.getInt("code") == 200) {
                        JSONObject data = jsonObject.getJSONObject("data");
                        CommodyList.DataBean commodyList = mGson.fromJson(data.toString(), CommodyList.DataBean.class);
                        if (commodyList != null) {
                            dataBean = commodyList;
                            uodata_data();
                        }
                    }
                } catch (Exception e) {

                }
                // Placed after the try block so a malformed reply still hides the loading dialog.
                dismissProgressDialog();
            }
        });
    }

    /**
     * Overload used when the intent gives a goods id with price and commission. It builds the
     * request directly with OkHttpUtils so it can send the user id and bearer token, and a 401
     * reply logs the user out through logout_base.
     */
    private void getDoodsDetail(String goodsId, String goods_price, String commission) {
        showPrograssDialog(instance, getString(R.string.loading));
        // Null or empty price and commission are turned into empty strings before being added as
        // form fields.
        String s1 = TextUtils.isEmpty(goods_price) ? "" : goods_price;
        String s2 = TextUtils.isEmpty(commission) ? "" : commission;
        PostFormBuilder build = OkHttpUtils.post().url(Api.BIZ + "goods/tbgoodsdetail")
                .addParams("id", goodsId)
                .addParams("user_id", userConfig.uid)
                .addParams("type", "1")
                .addParams("price", s1)
                .addParams("commission", s2)
                .addParams("exchange_gold", "true")
                .addParams("mobile_globle_model", "android")
                .addParams("sign", Des3.encode("goods,tbgoodsdetail," + Configure.sign_key))
                .addHeader("Authorization", "Bearer " + userConfig.token);
        build.build().execute(new StringCallback() {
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
                        JSONObject data = jsonObject.getJSONObject("data");
                        CommodyList.DataBean commodyList = mGson.fromJson(data.toString(), CommodyList.DataBean.class);
                        if (commodyList != null) {
                            dataBean = commodyList;
                            uodata_data();
                        }
                    } else if (code == 401) {
                        logout_base();
                    }
                } catch (Exception e) {

                }
                dismissProgressDialog();
            }
        });
    }

    /**
     * Fetches the extended detail (images, seller, evaluations, commissions, buy notes) for the
     * product uodata_data just rendered. Optional fields are left out when empty, while type and
     * cid are always sent. addHistory runs whether the request fails or succeeds.
     */
    private void getGoodsPics(String id, int cid, String d, String price) {
        HashMap<String, String> map = new HashMap<>();
        if (!TextUtils.isEmpty(id)) {
            map.put("id", id);
        }
        map.put("type", "0");
        map.put("cid", String.valueOf(cid));
        if (!TextUtils.isEmpty(d)) {
            map.put("commission", d);
        }
        if (!TextUtils.isEmpty(price)) {
            map.put("price", price);
        }
        Http_Request.post_Data("goods", "tbgoodsdetail", map, new Http_Request.Callback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                addHistory(dataBean);
            }

            @Override
            public void onResponse(String response) {
                try {
                    JSONObject json = new JSONObject(response);
                    if (json.getInt("code") == 200) {
                        NewGoodsPicsBean picsBean = mGson.fromJson(response, NewGoodsPicsBean.class);
                        NewGoodsPicsBean.DataBean newGoodsPicsBean = picsBean.getData();
                        if (newGoodsPicsBean != null) {
                            allPics = newGoodsPicsBean.getImgs();
                            if (allPics != null && allPics.size() > 0) {
                                // New images are appended after the main picture that replace_View
                                // added; allPics_all was cleared in uodata_data, so no images of
                                // an earlier product remain.
                                allPics_all.addAll(allPics);
                            }

                            // When the reply has no data or a code other than 200, the pager is
                            // still built from allPics_all, which then holds at most the main
                            // picture.
                            if (allPics_all.size() > 0) {
                                // Storing the joined image list on the bean means the history
                                // entry and the share screen carry every image, not only the main
                                // picture.
                                dataBean.setImgs(Util.listtoString(allPics_all));
                                getAdList(allPics_all);
                            }

                            // initSell also receives the raw JSON because it reads the evaluates
                            // array from it directly.
                            initSell(json, newGoodsPicsBean);
                            String max = newGoodsPicsBean.getMax_share_com();
                            buy_info = newGoodsPicsBean.getBuy_info();
                            buy_tips = newGoodsPicsBean.getBuy_tips();
                            // A literal "null" string is treated the same as a missing value, so
                            // the line is not filled with it.
                            if (!TextUtils.isEmpty(max) && !max.equals("null")) {
                                tx_ip_msg.setText(String.format(getString(R.string.goods_yj), userConfig.level_name_dl_first) + max);
                            }
                            String share_com = newGoodsPicsBean.getShare_com();
                            String agent_com = newGoodsPicsBean.getAgent_share_com();
                            // The agent commission wins unless it is empty or exactly "0.00"; for
                            // example agent_com "1.50" gives the share_make_gold text, then 1.50,
                            // then the agent_com suffix, while "0.00" falls back to share_com
                            // followed by Api.str_type. replace_View applies the same rule, so
                            // these server values overwrite the ones shown from the bean.
                            if (!TextUtils.isEmpty(agent_com) && !agent_com.equals("0.00")) {
                                tx_gold.setText(getString(R.string.share_make_gold) + agent_com + getString(R.string.agent_com));
                                tx_go_pay.setText(getString(R.string.share_make_) + agent_com + getString(R.string.agent_com));
                            } else {
                                tx_gold.setText(getString(R.string.share_make_gold) + share_com + Api.str_type);
                                tx_go_pay.setText(getString(R.string.share_make_) + share_com + Api.str_type);
                            }
                        } else {
                            getAdList(allPics_all);
                        }
                    } else {
                        getAdList(allPics_all);
                    }
                } catch (Exception e) {

                }
                // Records the view on the server; by now dataBean may also carry the imgs string
                // set above.
                addHistory(dataBean);
            }
        });
    }

    /**
     * Shows the seller name, a 100×100 shop icon and the shop URL, then copies the first three
     * evaluation titles and scores into the three text pairs. Entries past the third are ignored,
     * and when there are fewer than three the remaining views keep their previous text.
     */
    private void initSell(JSONObject json, NewGoodsPicsBean.DataBean sellerBean) {
        tx_sj_name.setText(sellerBean.getSellerName());
        Image_load.loadImg(instance, sellerBean.getShopIcon(), img_sj_icon, 100, 100);
        seller_shopUrl = sellerBean.getTaoShopUrl();
        try {
            // A JSONException from the evaluates block is only logged; the seller fields above are
            // already set by then.
            if (json.has("data")) {
                JSONObject jsonObject = json.getJSONObject("data");
                if (jsonObject.has("evaluates")) {
                    JSONArray array = jsonObject.getJSONArray("evaluates");
                    if (array.length() > 0) {
                        for (int i = 0; i < array.length(); i++) {
                            JSONObject object = (JSONObject) array.get(i);
                            EvaluatesBean evaluatesBean = mGson.fromJson(object.toString(), EvaluatesBean.class);
                            if (i == 0) {
                                tx_txt1.setText(evaluatesBean.getTitle());
                                tx_ms1.setText(evaluatesBean.getScore());
                            } else if (i == 1) {
                                tx_txt2.setText(evaluatesBean.getTitle());
                                tx_ms2.setText(evaluatesBean.getScore());
                            } else if (i == 2) {
                                tx_txt3.setText(evaluatesBean.getTitle());
                                tx_ms3.setText(evaluatesBean.getScore());
                            }
                        }
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }


    }

    /**
     * An empty list leaves the pager as it is. Otherwise a new adapter is set and old dots are
     * removed, and dots and auto-scroll are added only when there are at least two pictures.
     */
    private void getAdList(List<String> pic_url_List) {
        if (pic_url_List.size() > 0) {
            PicPagerAdapter mLooperPagerAdapter = new PicPagerAdapter(instance, pic_url_List);
            my_ad_viewpage.setAdapter(mLooperPagerAdapter);
            ll_tag.removeAllViews();
            if (pic_url_List.size() > 1) {
                //创建底部导航图标
                creatTag(pic_url_List.size());
                // The isDestroyed check stops a late network reply from starting the timer after
                // the activity is gone. If several posts are pending, the first run of mLooperTask
                // removes the rest before it re-posts, so only one cycle continues.
                if (!isDestroyed())
                    mhandler.postDelayed(mLooperTask, 6000);
            }
        }
    }

    //创建底部导航图标
    private void creatTag(int size) {
        // Each dot is a 40×40 pixel image with 10 pixels of padding; the first starts selected to
        // match page zero, and the array is kept for onPageSelected.
        tags = new ImageView[size];
        for (int i = 0; i < size; i++) {
            ImageView view = new ImageView(instance);
            if (i == 0) {
                view.setImageResource(R.mipmap.page_point_selected);
            } else {
                view.setImageResource(R.mipmap.page_point_normal);
            }
            view.setPadding(10, 10, 10, 10);
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(40, 40);
            view.setLayoutParams(layoutParams);
            tags[i] = view;
            ll_tag.addView(view);
        }
    }

    /**
     * Single entry point for showing dataBean. Clearing allPics_all must come before replace_View
     * adds the main picture, and replace_View must run before the favorite check and put_history
     * because it sets goodsid and istm. The network loaders started here fill their sections as
     * their replies arrive.
     */
    public void uodata_data() {
        allPics_all.clear();
        // Derives ctype from isTmall: 1 gives 2 and 0 gives 1; any other value keeps the bean's
        // ctype.
        if (dataBean.getIsTmall() == 1) {
            dataBean.setCtype(2);
        } else if (dataBean.getIsTmall() == 0) {
            dataBean.setCtype(1);
        }
        replace_View(dataBean);
        getGoodsPics(dataBean.getGoodsID(), dataBean.getCid(), dataBean.getCommission(), dataBean.getPrice());
        if (dataSave == null) {
            dataSave = new ListDataSaveUtil(instance, "MySharedPre");
        }
        // When local favorites exist they are used as they are; only an empty local list triggers
        // the server fetch, which then calls getStateFromSer itself.
        listBeanMap = dataSave.getDataList("listMap");
        if (listBeanMap.size() > 0) {
            getStateFromSer();
        } else {
            getCollectDataFromSer();
        }

        //历史数据
        if (dataSave_his == null) {
            dataSave_his = new ListDataSaveUtil(instance, "MySharedPre_His");
        }
        hisBeanMap = dataSave_his.getDataList("history");
        hisBean_list = new ArrayList<CommodyList.DataBean>();
        // At most twelve local entries are converted. Each stored value is serialized again with
        // Gson and parsed as a product bean, turning whatever object type the store returns into a
        // bean; entries that fail to parse are logged and skipped.
        if (hisBeanMap != null && hisBeanMap.size() > 0) {
            for (Map<String, Object> map : hisBeanMap) {
                // Checked before each map, and each map holds one entry, so the grid list stops at
                // twelve.
                if (hisBean_list.size() == 12) {
                    break;
                }
                for (Map.Entry<String, Object> entry : map.entrySet()) {
                    String json = mGson.toJson(entry.getValue());
                    try {
                        CommodyList.DataBean goods_bean = mGson.fromJson(json, CommodyList.DataBean.class);
                        hisBean_list.add(goods_bean);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            // History fills the grid only when it has more than four items; for example three
            // items leave the grid to getTbList, whose category results replace hisBean_list.
            if (hisBean_list.size() > 4) {
                gridAdapter.setData(hisBean_list);
                gridAdapter.notifyDataSetChanged();
            } else {
                getTbList(dataBean.getCid(), dataBean.getTitle());
            }
        } else {
            // With no local history the server history is fetched, and getGoods_His also writes it
            // to the local store.
            getHistory_Ser();
        }
        getTJ_Goods_Data(dataBean.getCid());
        // put_history runs after the grid list was built, so the current product shows in the
        // history grid only on the next visit, at the front.
        put_history(dataBean);
    }

    /**
     * Loads the first page of ten goods matching the category id (sent as cname) and title, then
     * replaces hisBean_list on success so grid taps index the new list. Network and parse errors
     * leave the grid unchanged.
     */
    private void getTbList(int cid, String title) {
        HashMap<String, String> map = new HashMap<>();
        map.put("page", "1");
        map.put("each", "10");
        map.put("cname", String.valueOf(cid));
        if (!TextUtils.isEmpty(title)) {
            map.put("title", title);
        }
        Http_Request.post_Data("goods", "tblist", map, new Http_Request.Callback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String res) {
                try {
                    JSONObject json = new JSONObject(res);
                    if (json.getInt("code") == 200) {
                        CommodyList list = mGson.fromJson(res, CommodyList.class);
                        hisBean_list = list.getData();
                        if (hisBean_list != null && hisBean_list.size() > 0) {
                            gridAdapter.setData(hisBean_list);
                            gridAdapter.notifyDataSetChanged();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Fetches the account's server history; a non-empty list goes to getGoods_His, while an empty
     * list or a code other than 200 falls back to the category list. A network error leaves the
     * grid empty.
     */
    private void getHistory_Ser() {
        OkHttpUtils
                .post()
                .url(Api.BIZ + "account/history")
                .addParams("sign", Des3.encode("account,history," + Configure.sign_key))
                .addParams("exchange_gold", "true")
                .addParams("mobile_globle_model", "android")
                .addHeader("Authorization", "Bearer " + userConfig.token)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject json = new JSONObject(response);
                            if (json.getInt("code") == 200) {
                                HistoryBean historyBean = mGson.fromJson(response, HistoryBean.class);
                                List<His_Bean> beanList = historyBean.getData();
                                if (beanList != null && beanList.size() > 0) {
                                    getGoods_His(beanList);
                                } else {
                                    getTbList(dataBean.getCid(), dataBean.getTitle());
                                }
                            } else {
                                getTbList(dataBean.getCid(), dataBean.getTitle());
                            }

                        } catch (Exception e) {

                        }
                    }
                });
    }

    /**
     * Converts server history entries into product beans for the grid, keeping only ctype "1" or
     * "2" and stopping once hisBean_list holds twelve. Each kept bean is also added to hisBeanMap
     * as a one-entry map, and the store is saved so the next uodata_data can read history locally.
     */
    private void getGoods_His(List<His_Bean> beanList) {

        for (His_Bean bean : beanList) {
            if (hisBean_list.size() == 12) {
                break;
            }
            String ctype = bean.getCtype();
            // Only ctype "1" or "2" passes this check, which also keeps the Integer parse of ctype
            // in getHis_Bean from failing.
            if (!TextUtils.isEmpty(ctype) && (ctype.equals("1") || ctype.equals("2"))) {
                CommodyList.DataBean dataBean = getHis_Bean(bean);
                if (dataBean != null) {
                    hisBean_list.add(dataBean);
                    Map<String, Object> map = new HashMap<>();
                    map.put(dataBean.getGoodsID(), dataBean);
                    hisBeanMap.add(map);
                }
            }
        }
        gridAdapter.setData(hisBean_list);
        gridAdapter.notifyDataSetChanged();
        if (dataSave_his != null && hisBeanMap.size() > 0) {
            dataSave_his.setDataList("history", hisBeanMap);
        }

    }

    /**
     * Fetches the server favorites when the local store is empty, turns each into a one-entry map
     * keyed by goods_id, saves them and updates the icon. An empty or failed reply leaves the icon
     * as it was.
     */
    private void getCollectDataFromSer() {
        OkHttpUtils
                .get()
                .url(Api.BIZ + "account/collectlist")
                .addParams("sign", Des3.encode("account,collectlist," + Configure.sign_key))
                .addParams("exchange_gold", "true")
                .addParams("mobile_globle_model", "android")
                .addHeader("Authorization", "Bearer " + userConfig.token)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            CollectBean collectBean = mGson.fromJson(response, CollectBean.class);
                            if (collectBean.getCode() == 200) {
                                List<CollectBean.DataBean> dataBeanList = collectBean.getData();
                                if (dataBeanList != null && dataBeanList.size() > 0) {
                                    for (CollectBean.DataBean dataBean : dataBeanList) {
                                        Map<String, Object> map = new HashMap<>();
                                        // The stored values here are favorite beans, while
                                        // put_collsct stores product beans; getStateFromSer reads
                                        // only the keys, so either works for the check.
                                        map.put(dataBean.getGoods_id(), dataBean);
                                        listBeanMap.add(map);
                                    }
                                    dataSave.setDataList("listMap", listBeanMap);
                                    getStateFromSer();
                                }
                            }
                        } catch (Exception e) {

                        }
                    }
                });
    }

    /**
     * Gathers every favorite key and compares it with goodsid to set isCollect, the icon and the
     * label. It does nothing until replace_View has set goodsid.
     */
    private void getStateFromSer() {
        if (TextUtils.isEmpty(goodsid)) {
            return;
        }
        List<String> strList = new ArrayList<String>();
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
     * Sends the product as JSON to account/addhistory; the reply is only parsed and nothing on
     * screen changes.
     */
    private void addHistory(CommodyList.DataBean dataBean) {
        OkHttpUtils
                .post()
                .url(Api.BIZ + "account/addhistory")
                .addParams("sign", Des3.encode("account,addhistory," + Configure.sign_key))
                .addParams("goods_info", mGson.toJson(dataBean))
                .addParams("exchange_gold", "true")
                .addParams("mobile_globle_model", "android")
                .addHeader("Authorization", "Bearer " + userConfig.token)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject json = new JSONObject(response);

                        } catch (Exception e) {

                        }
                    }
                });
    }

    /**
     * Requests six "super" goods in the same category, using the short title as the query, and
     * shows the recommendation block only when some come back. A new adapter is set each time.
     */
    private void getTJ_Goods_Data(int cid) {
        HashMap<String, String> map = new HashMap<>();
        map.put("cname", String.valueOf(cid));
        map.put("title", dataBean.getD_title());
        map.put("sort", "0");
        map.put("page", "1");
        map.put("each", "6");
        map.put("type", "super");
        Http_Request.post_Data("goods", "tblist", map, new Http_Request.Callback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String res) {
                try {
                    CommodyList commodyList = mGson.fromJson(res, CommodyList.class);
                    if (commodyList.getCode() == 200) {
                        List<CommodyList.DataBean> beanList = commodyList.getData();
                        if (beanList != null && beanList.size() > 0) {
                            lin_tuijian.setVisibility(View.VISIBLE);
                            // The list is trimmed in case the server returns more than asked; for
                            // example eight items keep the first six.
                            if (beanList.size() > 6) {
                                newList = beanList.subList(0, 6);
                            } else {
                                newList = beanList;
                            }
                            GoodsDetilaAdapter adapter = new GoodsDetilaAdapter(instance, newList);
                            xs_gridview.setAdapter(adapter);
                        } else {
                            lin_tuijian.setVisibility(View.GONE);
                        }
                    } else {
                        lin_tuijian.setVisibility(View.GONE);
                    }
                } catch (Exception e) {

                }
            }
        });
    }

    /**
     * Renders what the bean already carries (title with logo, prices, sales, coupon, commission,
     * reason text) before the network details arrive, then starts the embedded detail request.
     */
    private void replace_View(CommodyList.DataBean dataBean) {
        String pic = dataBean.getPic();
        if (!TextUtils.isEmpty(pic)) {
            // Putting the main picture in first keeps it as page zero of the pager once the detail
            // images are appended.
            allPics_all.add(pic);
        }
        String share_com = dataBean.getShare_com();
        String agent_com = dataBean.getAgent_share_com();
        if (!TextUtils.isEmpty(agent_com) && !agent_com.equals("0.00")) {
            tx_gold.setText(getString(R.string.share_make_gold) + agent_com + getString(R.string.agent_com));
            tx_go_pay.setText(getString(R.string.share_make_) + agent_com + getString(R.string.agent_com));
        } else {
            tx_gold.setText(getString(R.string.share_make_gold) + share_com + Api.str_type);
            tx_go_pay.setText(getString(R.string.share_make_) + share_com + Api.str_type);
        }
        String max = dataBean.getMax_share_com();
        if (!TextUtils.isEmpty(max) && !max.equals("null")) {
            tx_ip_msg.setText(String.format(getString(R.string.goods_yj), userConfig.level_name_dl_first) + max);
        }
        istm = dataBean.getIsTmall();
        // The Taobao logo is the default, and only istm 1 switches to the Tmall logo.
        int resour = R.mipmap.logo_home_taobao;
        if (istm == 1) {
            resour = R.mipmap.logo_home_tamll;
        } else if (istm == 0) {
            resour = R.mipmap.logo_home_taobao;
        }
        // Two leading spaces: the image span replaces the first character with the platform logo
        // and the second leaves a gap before the title.
        SpannableString spannableString = new SpannableString("  " + dataBean.getTitle());
        Drawable drawable = instance.getResources().getDrawable(resour);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        VerticalImageSpan imageSpan = new VerticalImageSpan(drawable);
        spannableString.setSpan(imageSpan, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tx_goods_name.setText(spannableString);
        String pri = dataBean.getPrice();
        if (!TextUtils.isEmpty(pri)) {
            try {
                // Numeric prices are shown with two decimals, so "12.5" becomes "12.50"; a value
                // that does not parse is shown as it came.
                tx_price.setText(String.format("%.2f", Double.valueOf(pri)));
            } catch (Exception e) {
                tx_price.setText(pri);
            }
        }
        String old_price = dataBean.getOrg_Price();
        if (!TextUtils.isEmpty(old_price)) {
            try {
                tx_old_price.setText(getString(R.string.old_price) + String.format("%.2f", Double.valueOf(old_price)));
            } catch (Exception e) {
                tx_old_price.setText(getString(R.string.old_price) + old_price);
            }
        }
        // Setting the flags replaces the paint's existing flags with strike-through and
        // anti-aliasing together.
        tx_old_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG); //中间横线
        tx_sale_num.setText(getString(R.string.clother_top) + dataBean.getSales_num());
        tx_quan_price.setText("¥" + dataBean.getQuan_price() + getString(R.string.coupon_link));
        tx_quan_tima.setText(getString(R.string.tb_get_time_) + dataBean.getQuan_time());
        tx_dh_pay.setText(getString(R.string.sheng) + dataBean.getQuan_price());
        quan_link = dataBean.getQuan_link();
        // goodsid is updated here, before any favorite or history code uses it, and the embedded
        // page is requested only for a non-empty id.
        goodsid = dataBean.getGoodsID();
        if (!TextUtils.isEmpty(goodsid)) {
            initListView(goodsid);
        }
        final String introduce = dataBean.getIntroduce();
        if (!TextUtils.isEmpty(introduce)) {
            tx_goods_detail.setVisibility(View.VISIBLE);
            // The span ranges are fixed: characters 0 to 3 are coloured black and the last two
            // characters become a red, non-underlined link that copies the introduce text.
            String str = getString(R.string.liyou) + introduce + getString(R.string.copy_);
            SpannableStringBuilder spannableBuilder = new SpannableStringBuilder(str);
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.BLACK);
            spannableBuilder.setSpan(colorSpan, 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            ClickableSpan clickableSpanTwo =
                    new ClickableSpan() {
                        @Override
                        public void onClick(View view) {
                            copy_token(introduce);
                        }

                        @Override
                        public void updateDrawState(TextPaint ds) {
                            ds.setColor(Color.RED);
                            ds.setUnderlineText(false);
                        }
                    };
            spannableBuilder.setSpan(
                    clickableSpanTwo, str.length() - 2, str.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // LinkMovementMethod is what delivers taps to the ClickableSpan; without it the copy
            // link would not respond.
            tx_goods_detail.setMovementMethod(LinkMovementMethod.getInstance());
            tx_goods_detail.setText(spannableBuilder);
        } else {
            tx_goods_detail.setVisibility(View.GONE);
        }
    }

    /**
     * Auto-scroll step. While the pager is not touched, it swaps the pager's private mScroller
     * field for a FixedSpeedScroller with a 600 ms duration through reflection and moves one page
     * forward. It then re-posts itself after six seconds.
     */
    private Runnable mLooperTask = new Runnable() {
        @Override
        public void run() {
            if (!mIsTouch) {
                try {
                    Field mField = ViewPager.class.getDeclaredField("mScroller");
                    mField.setAccessible(true);
                    // The scroller is created once and reused, while the reflective assignment is
                    // repeated on each run.
                    if (scroller == null) {
                        scroller = new FixedSpeedScroller(my_ad_viewpage.getContext(), new AccelerateInterpolator());
                    }
                    mField.set(my_ad_viewpage, scroller);
                    scroller.setmDuration(600);
                } catch (Exception e) {
                    // fall back to the default scroll speed
                }
                my_ad_viewpage.setCurrentItem(my_ad_viewpage.getCurrentItem() + 1, true);
            }
            // Removing pending copies of this task first keeps a single timer running, even if
            // getAdList or onPagerTouch posted extra ones.
            mhandler.removeCallbacks(this);
            mhandler.postDelayed(this, 6000);
        }
    };
    /**
     * Created on the first auto-scroll run.
     */
    private FixedSpeedScroller scroller;
    /**
     * Updated by onPagerTouch; while it is true the task skips the page change.
     */
    private boolean mIsTouch = false;

    /**
     * Removes the pending auto-scroll task so it no longer runs against the destroyed views.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        mhandler.removeCallbacks(mLooperTask);
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void initData() {

    }

    /**
     * Click dispatch for every view registered with this activity in initView.
     */
    @Override
    public void viewClick(View v) {
        switch (v.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.img_collect:
                // Without a token the login screen opens instead of a favorite request being sent.
                if (TextUtils.isEmpty(userConfig.token)) {
                    startActivity(new Intent(instance, Login_new.class));
                } else {
                    collection();
                }
                break;
            case R.id.rel_up:
                // Without a token logout_base is called. user_type "4" leads to the upgrade screen
                // when Api.user_up_vip is set and there is no agreement text, to the tip dialog
                // when there is agreement text, and to customer service when user_up_vip is off;
                // every other type goes to the upgrade screen.
                if (TextUtils.isEmpty(userConfig.token)) {
                    logout_base();
                    return;
                }
                if (!TextUtils.isEmpty(userConfig.user_type) && userConfig.user_type.equals("4")) {
                    if (Api.user_up_vip) {
                        if (TextUtils.isEmpty(Api.sys_agreement)) {
                            startActivity_to(Up_Activity.class);
                        } else {
                            in_join_sj(2);
                        }
                    } else {
                        startActivity_to(KeFu_Activity.class);
                    }
                } else {
                    startActivity_to(Up_Activity.class);
                }
                break;
            case R.id.tx_dh_pay:
            case R.id.tx_exchange:
                // Both exchange buttons show the pay dialog first when buy notes exist. Otherwise,
                // after the login check, rs_status "1" goes straight to shop_exchange(2) and any
                // other value first runs the authorization check in get_power(2).
                if (!TextUtils.isEmpty(buy_info) && !TextUtils.isEmpty(buy_tips)) {
                    showPayDialog();
                } else {
                    if (dataBean != null) {
                        if (TextUtils.isEmpty(userConfig.token)) {
                            startActivity(new Intent(instance, Login_new.class));
                        } else {
                            if (!TextUtils.isEmpty(userConfig.rs_status) && userConfig.rs_status.equals("1")) {
                                shop_exchange(2);
                            } else {
                                get_power(2);
                            }
                        }

                    }
                }
                break;
            case R.id.tx_go_pay:
                if (dataBean == null) {
                    return;
                }
                if (TextUtils.isEmpty(userConfig.token)) {
                    startActivity(new Intent(instance, Login_new.class));
                } else {
                    // The progress dialog is opened here because coupon_buy does not open one but
                    // dismisses it when its reply arrives.
                    if (!TextUtils.isEmpty(userConfig.rs_status) && userConfig.rs_status.equals("1")) {
                        showPrograssDialog(instance, "去分享...");
                        coupon_buy(1);
                    } else {
                        get_power(1);
                    }
                }
                break;
            case R.id.tx_goods_name:
                // Copies the title as displayed, which includes the two leading characters used
                // for the logo.
                copy_token(tx_goods_name.getText().toString());
                break;
            case R.id.tx_jind:
                if (!TextUtils.isEmpty(seller_shopUrl)) {
                    // Request code 1 is what onActivityResult checks to accept a product picked in
                    // the shop page.
                    startActivityForResult(new Intent(instance, WebViewActivity.class).putExtra("url", seller_shopUrl), 1);
                } else {
                    toast(getString(R.string.no_link));
                }
                break;
        }
    }

    /**
     * Shows the upgrade tip dialog of the given type; touches outside it do not close it.
     */
    private void in_join_sj(final int type) {
        Up_Tip_Dialog dialog = new Up_Tip_Dialog(instance, type);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * The confirm button runs the same login and authorization chain as a direct exchange tap, and
     * the cancel button only closes the dialog.
     */
    private void showPayDialog() {
        dialog_pay = new Dialog_Pay(instance, buy_info, buy_tips);
        dialog_pay.setOnListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog_pay.dismiss();
                if (dataBean != null) {
                    if (TextUtils.isEmpty(userConfig.token)) {
                        startActivity(new Intent(instance, Login_new.class));
                    } else {
                        if (!TextUtils.isEmpty(userConfig.rs_status) && userConfig.rs_status.equals("1")) {
                            shop_exchange(2);
                        } else {
                            get_power(2);
                        }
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
     * Posts the goods id, coupon price and ctype "1" to account/exchange. Code 200 continues to
     * coupon_buy, 401 clears rs_status and logs out, and any other code shows the server's
     * message. The progress dialog is dismissed once this reply is handled, before coupon_buy's
     * own reply arrives.
     */
    private void shop_exchange(final int type) {
        showPrograssDialog(instance, getString(R.string.loading));
        HashMap<String, String> map = new HashMap<>();
        if (!TextUtils.isEmpty(goodsid)) {
            map.put("id", goodsid);
        }
        map.put("quan_price", String.valueOf(dataBean.getQuan_price()));
        map.put("ctype", "1");
        Http_Request.post_Data("account", "exchange", map, new Http_Request.Callback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                dismissProgressDialog();
            }

            @Override
            public void onResponse(String res) {
                try {
                    JSONObject jsonObject = new JSONObject(res);
                    if (jsonObject.getInt("code") == 200) {
                        // Type 1 continues to the share flow and any other value to the coupon
                        // link flow; each caller shown passes 2.
                        if (type == 1) {
                            coupon_buy(1);
                        } else {
                            coupon_buy(2);
                        }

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
     * The shop web view can return a product bean under RESULT_GOODS; it becomes the current
     * product and the page reloads from the top.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1 && resultCode == WebViewActivity.RESULT_GOODS && data != null) {
            dataBean = (CommodyList.DataBean) data.getSerializableExtra("goodsBean");
            if (dataBean != null) {
                uodata_data();
                if (scroll_view != null) {
                    scroll_view.fullScroll(ScrollView.FOCUS_UP);
                }
            }
        }
    }

    /**
     * Asks the server whether the account is authorized. Code 200 sets rs_status to "1", so later
     * taps skip this check, and then continues with sharing (type 1) or exchanging (other types).
     * Code 401 logs out, and any other code clears rs_status and opens the authorization page
     * through getUrlData.
     */
    private void get_power(final int type) {
        showPrograssDialog(instance, getString(R.string.loading));
        Http_Request.post_Data("account", "checkauth", new Http_Request.Callback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                dismissProgressDialog();
            }

            @Override
            public void onResponse(String res) {
                // The dialog is dismissed here on a response; on a network error onError dismisses
                // it.
                dismissProgressDialog();
                try {
                    JSONObject jsonObject = new JSONObject(res);
                    if (jsonObject.getInt("code") == 200) {
                        // Type 1 needs its own progress dialog because the one above was dismissed
                        // and coupon_buy dismisses one when it finishes.
                        userConfig.rs_status = "1";
                        if (type == 1) {
                            showPrograssDialog(instance, "去分享...");
                            coupon_buy(1);
                        } else {
                            shop_exchange(2);
                        }
                    } else if (jsonObject.getInt("code") == 401) {
                        userConfig.rs_status = "0";
                        logout_base();
                    } else {
                        userConfig.rs_status = "0";
                        getUrlData();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Requests the authorization URL for the user id from tbk/auth. A non-empty URL is announced
     * with a toast and opened in NewWebActivity, and a 401 reply logs out.
     */
    private void getUrlData() {
        showPrograssDialog(instance, getString(R.string.loading));
        HashMap<String, String> map = new HashMap<>();
        map.put("user_id", userConfig.uid);
        Http_Request.post_Data("tbk", "auth", map, new Http_Request.Callback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                dismissProgressDialog();
            }

            @Override
            public void onResponse(String res) {
                try {
                    JSONObject jsonObject = new JSONObject(res);
                    if (jsonObject.getInt("code") == 200) {
                        if (jsonObject.has("data")) {
                            String url = jsonObject.getString("data");
                            if (!TextUtils.isEmpty(url)) {
                                toast(getString(R.string.tb_power));
                                startActivity(new Intent(instance, NewWebActivity.class).putExtra("url", url));
                            }
                        }
                    } else if (jsonObject.getInt("code") == 401) {
                        logout_base();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                dismissProgressDialog();
            }
        });
    }


    /**
     * Posts the goods id, coupon price and main picture to coupon/buy. For type 2 the returned
     * coupon_click_url goes to TUtils.loadDataFromService. For type 1 the share fields are stored
     * on userConfig and the share screen opens. Code 401 logs out, 265 opens My_Equity_Activity,
     * and other codes show the server message.
     */
    private void coupon_buy(final int type) {
        OkHttpUtils
                .post()
                .url(Api.BIZ + "coupon/buy")
                .addParams("gid", dataBean.getGoodsID())
                .addParams("sign", Des3.encode("coupon,buy," + Configure.sign_key))
                .addParams("quanprice", "" + dataBean.getQuan_price())
                .addParams("gicon", dataBean.getPic())
                .addParams("exchange_gold", "true")
                .addParams("mobile_globle_model", "android")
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
                                    if (type == 2) {
                                        if (data.has("coupon_click_url")) {
                                            String coupon_click_url = data.getString("coupon_click_url");
                                            if (!TextUtils.isEmpty(coupon_click_url)) {
                                                TUtils.loadDataFromService(coupon_click_url, instance);
                                            }
                                        }
                                    } else {
                                        // Each field is copied only when present, so a reply
                                        // without tbk_pwd leaves the value from an earlier reply
                                        // in userConfig.tb_model, and the check below then passes
                                        // on that value.
                                        if (data.has("tbk_pwd")) {
                                            userConfig.tb_model = data.getString("tbk_pwd");
                                        }
                                        if (data.has("coupon_short_url")) {
                                            userConfig.coupon_short_url = data.getString("coupon_short_url");
                                        }
                                        if (data.has("share_url")) {
                                            userConfig.share_url = data.getString("share_url");
                                        }
                                        if (!TextUtils.isEmpty(userConfig.tb_model)) {
                                            // The cast holds because allPics_all is created as an
                                            // ArrayList and is only cleared and appended to, never
                                            // reassigned.
                                            startActivity(new Intent(instance, GoodsShareActivity.class)
                                                    .putStringArrayListExtra("imgList", (ArrayList<String>) allPics_all)
                                                    .putExtra("goodsBean", dataBean));
                                        } else {
                                            toast(getString(R.string.err_tkl));
                                        }
                                    }
                                }
                            } else if (code == 401) {
                                logout_base();
                            } else if (code == 265) {
                                startActivity(new Intent(instance, My_Equity_Activity.class));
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
     * Toggles the favorite: a favorited product is removed with type 2, otherwise it is added with
     * type 1.
     */
    private void collection() {
        if (dataBean == null) {
            return;
        }
        if (isCollect) {
            post_collect(2);
        } else {
            post_collect(1);
        }
    }

    /**
     * The server is updated first, and local state, the store and the icon change only on code
     * 200; network errors and other codes change nothing and show nothing.
     */
    private void post_collect(final int type) {
        OkHttpUtils
                .post()
                .url(Api.BIZ + "account/collect")
                .addParams("goods_info", mGson.toJson(dataBean))
                .addParams("type", type + "")
                .addParams("exchange_gold", "true")
                .addParams("mobile_globle_model", "android")
                .addParams("sign", Des3.encode("account,collect," + Configure.sign_key))
                .addHeader("Authorization", "Bearer " + userConfig.token)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject json = new JSONObject(response);
                            if (json.getInt("code") == 200) {
                                if (type == 1) {
                                    put_collsct();
                                } else if (type == 2) {
                                    cancle_collsct();
                                }
                            }

                        } catch (Exception e) {

                        }
                    }
                });

    }

    /**
     * Adds the current product to the front of local history only when its id is not already a
     * key, so a product viewed again keeps its old position. For example, with history keys A and
     * B, viewing C gives C, A, B, while viewing A again leaves A, B.
     */
    private void put_history(CommodyList.DataBean dataBean) {
        List<String> strList = new ArrayList<String>();
        for (Map<String, Object> map : hisBeanMap) {
            for (String key : map.keySet()) {
                strList.add(key);
            }
        }
        if (!strList.contains(goodsid)) {
            Map<String, Object> map = new HashMap<String, Object>();
            map.put(goodsid, dataBean);
            hisBeanMap.add(0, map);
            dataSave_his.setDataList("history", hisBeanMap);
        }

    }

    /**
     * Appends the current product as a one-entry map, saves the store, switches the icon and
     * label, shows a toast and pulses the icon from scale 1 to 1.3 and back over 600 ms.
     */
    private void put_collsct() {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put(goodsid, dataBean);
        listBeanMap.add(map);
        dataSave.setDataList("listMap", listBeanMap);

        isCollect = true;
        img_collect.setImageResource(R.mipmap.ic_home_collect_sel);
        tx_collect.setText("已收藏");
        toast(getString(R.string.collect_seccess));

        //添加动画
        ObjectAnimator objectAnimatorX = ObjectAnimator.ofFloat(img_collect, "scaleX", 1F, 1.3F, 1F);
        ObjectAnimator objectAnimatorY = ObjectAnimator.ofFloat(img_collect, "scaleY", 1F, 1.3F, 1F);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(objectAnimatorX, objectAnimatorY);
        animatorSet.setDuration(600);
        animatorSet.start();
    }

    /**
     * Resets the icon and label with the same pulse, then removes goodsid from every favorite map
     * and saves. The emptied maps stay in the list and add no keys in getStateFromSer.
     */
    private void cancle_collsct() {
        isCollect = false;
        img_collect.setImageResource(R.mipmap.ic_home_collect_normal);
        tx_collect.setText("收藏");
        //添加动画
        ObjectAnimator objectAnimatorX = ObjectAnimator.ofFloat(img_collect, "scaleX", 1F, 1.3F, 1F);
        ObjectAnimator objectAnimatorY = ObjectAnimator.ofFloat(img_collect, "scaleY", 1F, 1.3F, 1F);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(objectAnimatorX, objectAnimatorY);
        animatorSet.setDuration(600);
        animatorSet.start();

        // Every map is checked rather than stopping at the first match, so duplicate entries for
        // the id are all removed.
        for (Map<String, Object> map : listBeanMap) {
            map.remove(goodsid);
        }
        dataSave.setDataList("listMap", listBeanMap);
        toast(getString(R.string.collect_cancle));
    }

    /**
     * Requests the embedded detail page URL for the goods id and shop type; replace_View sets istm
     * before calling this, so shoptype matches the current product. A network error or an empty
     * URL hides the web view, while other codes leave it as it was.
     */
    private void initListView(String goodsid) {
        GetBuilder builder = OkHttpUtils
                .get()
                .url(Api.BIZ + "detail/tb")
                .addParams("sign", Des3.encode("detail,tb," + Configure.sign_key))
                .addParams("gid", goodsid)
                .addParams("exchange_gold", "true")
                .addParams("mobile_globle_model", "android")
                .addParams("out", "json")
                .addParams("shoptype", String.valueOf(istm))
                .addHeader("Authorization", "Bearer " + userConfig.token);
        builder.build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                webView.setVisibility(View.GONE);
            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    JSONObject json = new JSONObject(response);
                    if (json.getInt("code") == 200) {
                        if (json.has("data")) {
                            String web_url = json.getString("data");
                            if (!TextUtils.isEmpty(web_url)) {
                                initWeb_view(web_url);
                            } else {
                                webView.setVisibility(View.GONE);
                            }
                        }
                    }
                } catch (Exception e) {

                }
            }
        });
    }


    /**
     * Makes the web view visible before loading the URL, so the page renders as soon as it
     * arrives.
     */
    private void initWeb_view(String web_url) {
        webView.setVisibility(View.VISIBLE);
        try {
            webView.loadUrl(web_url);
        } catch (Exception e) {

        }
    }

    /**
     * Guards against an empty goods id with a toast before opening the product.
     */
    private void goTb() {
        if (TextUtils.isEmpty(goodsid)) {
            Toast.makeText(instance, "商品id为空", Toast.LENGTH_SHORT).show();
            return;
        }
        startToGoods(goodsid);
    }

    /**
     * Builds the product's item URL from the id; when checkPackage reports the Taobao app
     * installed, goLink opens it there, otherwise a toast is shown and the URL opens in
     * NewWebActivity.
     */
    private void startToGoods(String string) {
        boolean taobao = checkPackage(instance, "com.taobao.taobao");
        String url = "https://item.taobao.com/item.htm?id=" + string;
        if (taobao) {
            goLink(url);
        } else {
            Toast.makeText(instance, R.string.open_link_onWeb, Toast.LENGTH_SHORT).show();
            startActivity(new Intent(instance, NewWebActivity.class).putExtra("url", url));
        }
    }

    /**
     * Sends an explicit VIEW intent to the Taobao app's detail activity; any exception, such as
     * that component being absent, is caught and nothing else happens.
     */
    private void goLink(String url) {
        try {
            Intent intent = new Intent();
            intent.setAction("android.intent.action.VIEW");
            Uri uri = Uri.parse(url);
            intent.setData(uri);
            intent.setClassName("com.taobao.taobao", "com.taobao.tao.detail.activity.DetailActivity");
            startActivity(intent);
        } catch (Exception e) {

        }

    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {

    }

    /**
     * Returns early until dots and images exist, then selects the dot at position modulo the image
     * count; for example three images and position 4 highlight dot 1.
     */
    @Override
    public void onPageSelected(int position) {
        if (tags == null) {
            return;
        }
        if (allPics_all == null || allPics_all.size() == 0) {
            return;
        }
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
    public void onPageScrollStateChanged(int i) {

    }

    /**
     * Touch stops the carousel at once and release restarts it after six seconds, so a page never
     * flips under the user's finger.
     */
    @Override
    public void onPagerTouch(boolean isTouch) {
        mIsTouch = isTouch;
        if (mLooperTask != null) {
            if (mIsTouch) {    //如果是触摸状态时，停止自动轮播
                mhandler.removeCallbacks(mLooperTask);
            } else {   //如果是非触摸状态时，自动轮播
                mhandler.postDelayed(mLooperTask, 6000);
            }
        }
    }

    /**
     * Copies a server history entry into a product bean. The string fields ctype, istmall and cid
     * are parsed to integers; an unparsable istmall or cid keeps the bean's default, while any
     * other exception stops the copying and the partly filled bean is still returned.
     */
    private CommodyList.DataBean getHis_Bean(His_Bean dataBean) {
        CommodyList.DataBean bean = new CommodyList.DataBean();
        try {
            bean.setGoodsID(dataBean.getGid());
            bean.setPic(dataBean.getPic());
            // Both the short title and the title are taken from the one history title field.
            bean.setD_title(dataBean.getTitle());
            bean.setOrg_Price(dataBean.getOrg_Price());

            bean.setPrice(dataBean.getPrice());

            bean.setSales_num(dataBean.getSales_num());
            bean.setQuan_price(dataBean.getQuan_price());
            bean.setQuan_link(dataBean.getQuan_link());
            bean.setCtype(Integer.valueOf(dataBean.getCtype()));
            bean.setTitle(dataBean.getTitle());
            bean.setQuan_time(dataBean.getQuan_time());
            bean.setImgs(dataBean.getGoods_imgs());
            if (!TextUtils.isEmpty(dataBean.getIstmall())) {
                try {
                    bean.setIsTmall(Integer.valueOf(dataBean.getIstmall()));
                } catch (Exception e) {

                }
            }
            bean.setCommission(dataBean.getCommission());
            if (!TextUtils.isEmpty(dataBean.getCid())) {
                try {
                    bean.setCid(Integer.valueOf(dataBean.getCid()));
                } catch (Exception e) {

                }
            }
            bean.setShare_com(dataBean.getShare_com());
            bean.setMax_share_com(dataBean.getMax_share_com());
            bean.setIntroduce(dataBean.getGoods_desc());
            bean.setAgent_share_com(dataBean.getAgent_share_com());
        } catch (Exception e) {

        }
        return bean;
    }

    /**
     * Opens the URL with the trading SDK in native mode for the taobao client, falling back to the
     * web page when native opening fails. The track parameters are an empty map and both result
     * callbacks do nothing.
     */
    public void forAlibcTrade(String url) {
        AlibcShowParams showParams = new AlibcShowParams();
        showParams.setOpenType(OpenType.Native);
        showParams.setClientType("taobao");
        showParams.setNativeOpenFailedMode(AlibcFailModeType.AlibcNativeFailModeJumpH5);

        Map<String, String> trackParams = new HashMap<>();
        AlibcTrade.openByUrl(instance, "", url, null, null, null, showParams, null, trackParams, new AlibcTradeCallback() {
            @Override
            public void onTradeSuccess(AlibcTradeResult alibcTradeResult) {
            }

            @Override
            public void onFailure(int code, String s) {
            }
        });
    }

}
