/*
 * Shows one product's detail screen, loaded by the id in the "GoodsId" extra through the
 * "tlj"/"detail" request. uodata_data is the central refresh that fills the views from the shared
 * dataBean. It also syncs the collect icon with a saved or server collect list and fills the
 * bottom grid from local history, server history or a "tblist" search. It then records the product
 * in local history. replace_View must run first, because it sets goodsid, which the collect check,
 * history insert and detail web page request all read. An image carousel auto-advances every 6000
 * ms through a handler task, which pauses while the pager is touched. The exchange buttons call
 * "tlj"/"buy", optionally after a confirmation dialog.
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
import com.zennoria.yzjapplication.bean.His_Bean;
import com.zennoria.yzjapplication.bean.HistoryBean;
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
import com.zennoria.yzjapplication.tools.Des3;
import com.zennoria.yzjapplication.tools.ListDataSaveUtil;
import com.zennoria.yzjapplication.tools.TUtils;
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
 * Describe:淘礼金商品详情页
 */

public class TaoLJ_Detail_Activity extends BaseActivity implements ViewPager.OnPageChangeListener
        , MyAd_ViewPager.OnViewPagerTouchListener {

    /**
     * Shows the page whose URL comes from the detail/tb request; it is hidden when that request
     * fails or returns an empty URL.
     */
    private NoScrollWebView webView;
    private TextView tx_dh_pay, tx_jind, tx_goods_detail;
    private boolean isFrist = true;
    /**
     * Set in getLayoutId and used as the Context for adapters, dialogs, intents and toasts
     * throughout the class.
     */
    private TaoLJ_Detail_Activity instance;
    private MyAd_ViewPager my_ad_viewpage;
    private List<String> allPics;
    /**
     * Carousel picture URLs. uodata_data clears this list and replace_View then adds at most the
     * single getPic value. onPageSelected uses its size to map pager positions to dot indexes.
     */
    private List<String> allPics_all = new ArrayList<>();
    /**
     * One dot view per picture, built by creatTag; it stays null until a list with more than one
     * picture reaches getAdList, which onPageSelected checks.
     */
    private ImageView[] tags;
    private LinearLayout ll_tag, lin_tuijian;
    /**
     * seller_shopUrl holds the seller id used in the shop link, and goodsid is set by
     * replace_View. http_address is opened after a successful buy. buy_info and buy_tips decide
     * whether a confirmation dialog comes before the buy.
     */
    private String seller_shopUrl, goodsid, http_address, buy_info, buy_tips;
    /**
     * Local collect list; each element is a single-key map from goods id to bean, persisted under
     * "listMap" in the "MySharedPre" store.
     */
    private List<Map<String, Object>> listBeanMap = new ArrayList<>();
    /**
     * Created on the first loop tick and then reused; each tick injects it into the pager to fix
     * the slide duration.
     */
    private FixedSpeedScroller scroller;
    private MyGridview xs_gridview;
    private ImageView sj_logo, img_collect, img_sj_icon;
    /**
     * dataSave wraps the "MySharedPre" store and dataSave_his the "MySharedPre_His" store; both
     * are created lazily in uodata_data before any method that writes through them.
     */
    private ListDataSaveUtil dataSave, dataSave_his;
    private TextView tx_go_pay, tx_ms1, tx_ms2, tx_ms3, tx_old_price, tx_sj_name, tx_txt, tx_txt1, tx_txt2, tx_txt3, tx_ip_msg, tx_collect, tx_msg, tx_quan_price, tx_quan_tima;
    private TextView toime_to, tx_price, tx_tlj_get, tx_tlj_all, tx_sale_num, tx_goods_name, dk_price;
    private int istm;
    private RelativeLayout rel_tlj;
    /**
     * Decides whether a collect tap sends type 1 (add) or type 2 (remove) to account/collect.
     */
    private boolean isCollect;
    private List<CommodyList.DataBean> newList;
    private Dialog_Pay dialog_pay;
    /**
     * hisBeanMap holds the persisted history entries as single-key maps keyed by goods id, while
     * hisBean_list backs the grid and is indexed by grid clicks.
     */
    private List<Map<String, Object>> hisBeanMap = new ArrayList<>();
    private List<CommodyList.DataBean> hisBean_list = new ArrayList<>();
    private String quan_link;
    /**
     * The product currently on screen; replaced by the detail response or by a grid click, and
     * read by most request builders.
     */
    private CommodyList.DataBean dataBean;
    private GridAdapter gridAdapter;
    /**
     * Shared user settings singleton supplying uid, token, user type and level names, and
     * receiving status and share fields.
     */
    private UserConfig userConfig;
    private ScrollView scroll_view;

    @Override
    protected int getLayoutId() {
        // Stores this activity in instance as a side effect before returning the screen's layout.
        instance = this;
        return R.layout.tlj_detail_lay;
    }

    @Override
    protected void initView() {
        // Finds every view, wires click listeners, starts the detail request for the intent's id
        // and configures the WebView; no data is shown until that request answers.
        userConfig = UserConfig.instance();
        lin_tuijian = (LinearLayout) find_ViewById(R.id.lin_tuijian);
        ImageView img_back = (ImageView) find_ViewById(R.id.img_back);
        img_back.setOnClickListener(this);
        TextView tx_exchange = (TextView) find_ViewById(R.id.tx_exchange);
        tx_exchange.setOnClickListener(this);
        webView = (NoScrollWebView) find_ViewById(R.id.web);
        scroll_view = (ScrollView) find_ViewById(R.id.scroll_view);
        RelativeLayout rel_up = (RelativeLayout) find_ViewById(R.id.rel_up);
        // The upgrade banner is hidden on this screen, so its branch in viewClick has no visible
        // target here.
        rel_up.setVisibility(View.GONE);
        tx_sj_name = (TextView) find_ViewById(R.id.tx_sj_name);
        tx_ms1 = (TextView) find_ViewById(R.id.tx_ms1);
        tx_ms2 = (TextView) find_ViewById(R.id.tx_ms2);
        tx_ms3 = (TextView) find_ViewById(R.id.tx_ms3);
        tx_goods_detail = (TextView) find_ViewById(R.id.tx_goods_detail);
        tx_jind = (TextView) find_ViewById(R.id.tx_jind);
        tx_jind.setOnClickListener(this);
        rel_tlj = (RelativeLayout) find_ViewById(R.id.rel_tlj);
        tx_txt = (TextView) find_ViewById(R.id.tx_txt);
        tx_goods_name = (TextView) find_ViewById(R.id.tx_goods_name);
        tx_goods_name.setOnClickListener(this);
        tx_price = (TextView) find_ViewById(R.id.tx_price);
        tx_old_price = (TextView) find_ViewById(R.id.tx_old_price);
        tx_sale_num = (TextView) find_ViewById(R.id.tx_sale_num);
        tx_msg = (TextView) find_ViewById(R.id.tx_msg);
        tx_quan_price = (TextView) find_ViewById(R.id.tx_quan_price);
        tx_quan_tima = (TextView) find_ViewById(R.id.tx_quan_tima);
        MyGridview gridview = (MyGridview) find_ViewById(R.id.gridview);
        // The adapter starts empty; uodata_data, getGoods_His or getTbList supply its list later.
        gridAdapter = new GridAdapter(instance);
        gridview.setAdapter(gridAdapter);
        // Keeps the grid from taking focus, so the scroll view does not jump to it when its data
        // arrives.
        gridview.setFocusable(false);
        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes hisBean_list, the list last handed to gridAdapter. An item with
                // an id is shown in place: dataBean is swapped, uodata_data reloads everything and
                // the page scrolls to the top. An item without an id opens Goods_DetailActivity
                // with goods id, price and commission. Beans built by getHis_Bean have no id set,
                // so history entries take that second path.
                if (hisBean_list != null && hisBean_list.size() > 0) {
                    dataBean = hisBean_list.get(position);
                    if (dataBean != null) {
                        String g_id = dataBean.getId();
                        if (!TextUtils.isEmpty(g_id)) {
                            uodata_data();
                            scroll_view.fullScroll(ScrollView.FOCUS_UP);
                        } else {
                            startActivity(new Intent(instance, Goods_DetailActivity.class)
                                    .putExtra("GoodsId", dataBean.getGoodsID())
                                    .putExtra("Goods_price", dataBean.getGoods_price())
                                    .putExtra("commission", dataBean.getCommission())
                            );
                        }
                    }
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
        dk_price = (TextView) find_ViewById(R.id.dk_price);
        tx_tlj_get = (TextView) find_ViewById(R.id.tx_tlj_get);
        tx_tlj_all = (TextView) find_ViewById(R.id.tx_tlj_all);
        toime_to = (TextView) find_ViewById(R.id.toime_to);
        // Without a non-empty "GoodsId" extra no request is made and the screen stays empty.
        Intent intent = getIntent();
        if (intent != null) {
            String taolj_id = intent.getStringExtra("GoodsId");
            if (!TextUtils.isEmpty(taolj_id)) {
                getDoodsDetail(taolj_id);
            }
        }
        // JavaScript and DOM storage are enabled, app cache, database and HTTP caching are off,
        // and pages are laid out in a single column fitted to the width.
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAppCacheEnabled(false);
        webSettings.setDatabaseEnabled(false);
        webSettings.setDomStorageEnabled(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        // Returning true after loading the URL itself keeps link navigation inside this WebView
        // instead of handing it to a browser.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                if (Build.VERSION.SDK_INT >= 21) {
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
     * Shows a progress dialog and posts the id to "tlj"/"detail". A code 200 reply has its "data"
     * object parsed with mGson into a DataBean, which becomes dataBean and triggers uodata_data.
     * Any other code or a parse failure leaves the screen unfilled.
     */
    private void getDoodsDetail(String goodsId) {
        showPrograssDialog(instance, getString(R.string.loading));
        HashMap<String, String> map = new HashMap<>();
        map.put("id", goodsId);
        Http_Request.post_Data("tlj", "detail", map, new Http_Request.Callback() {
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
                // Placed after the try block, so the dialog is dismissed even when parsing throws.
                dismissProgressDialog();
            }
        });
    }

    /**
     * Describe:显示商户信息
     */
    private void initSell(CommodyList.DataBean sellerBean) {
        // Fills the seller name, description, service and shipping scores; the seller id is kept
        // for the shop button.
        tx_sj_name.setText(sellerBean.getSellerName());
        tx_ms1.setText(sellerBean.getSeller_desc());
        tx_ms2.setText(sellerBean.getSeller_Service_Score());
        tx_ms3.setText(sellerBean.getSeller_Ship_Score());
        seller_shopUrl = sellerBean.getSellerID();
    }

    /**
     * Describe:商品轮播图
     */
    private void getAdList(List<String> pic_url_List) {
        // An empty list leaves the pager untouched. Each call replaces the adapter and clears old
        // dots. Dots and the loop are created only for more than one picture, so the single
        // picture replace_View adds produces neither.
        if (pic_url_List.size() > 0) {
            PicPagerAdapter mLooperPagerAdapter = new PicPagerAdapter(instance, pic_url_List);
            my_ad_viewpage.setAdapter(mLooperPagerAdapter);
            ll_tag.removeAllViews();
            if (pic_url_List.size() > 1) {
                creatTag(pic_url_List.size());
                // Each such call posts another loop task; the task removes its own pending copies
                // on every run, so extra posts collapse after one tick.
                mhandler.postDelayed(mLooperTask, 6000);
            }
        }
    }

    /**
     * Builds size dot views with the first marked selected, stores them in tags for
     * onPageSelected, and adds them to ll_tag; sizes and padding are raw pixels (40x40 with 10 px
     * padding).
     */
    private void creatTag(int size) {
        tags = new ImageView[size];
        for (int i = 0; i < size; i++) {
            //动态的创建小圆点
            ImageView view = new ImageView(instance);
            if (i == 0) {
                view.setImageResource(R.mipmap.page_point_selected);
            } else {
                view.setImageResource(R.mipmap.page_point_normal);
            }
            view.setPadding(10, 10, 10, 10);
            //设置布局参数
            view.setLayoutParams(new ViewGroup.LayoutParams(40, 40));
            //将小圆点添加进数组
            tags[i] = view;

            ll_tag.addView(view);
        }
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void initData() {

    }

    /**
     * Refreshes everything from dataBean and is called after the detail response and after an
     * in-place grid click. It maps the tmall flag to ctype, fills the views, resolves the collect
     * state, fills the grid and finally inserts the product into local history.
     */
    public void uodata_data() {
        allPics_all.clear();
        //2：天猫，1：淘宝
        if (dataBean.getIsTmall() == 1) {
            dataBean.setCtype(2);
        } else if (dataBean.getIsTmall() == 0) {
            dataBean.setCtype(1);
        }
        // Must come first: it sets goodsid, which getStateFromSer and put_history read below.
        replace_View(dataBean);
        if (dataSave == null) {
            dataSave = new ListDataSaveUtil(instance, "MySharedPre");
        }
        // A non-empty saved collect list is compared locally; an empty one triggers the server
        // download, which saves the list and then compares. If the server list is also empty, the
        // icon keeps its current state.
        listBeanMap = dataSave.getDataList("listMap");
        if (listBeanMap.size() > 0) {
            getStateFromSer();
        } else {
            getCollectDataFromSer();
        }
        if (dataSave_his == null) {
            dataSave_his = new ListDataSaveUtil(instance, "MySharedPre_His");
        }
        hisBeanMap = dataSave_his.getDataList("history");
        List<CommodyList.DataBean> his_list = new ArrayList<>();
        // Reads at most 12 history maps; for example 15 stored entries yield 12. The limit is
        // checked per map, before its entries are read.
        if (hisBeanMap != null && hisBeanMap.size() > 0) {
            for (Map<String, Object> map : hisBeanMap) {
                if (his_list.size() == 12) {
                    break;
                }
                for (Map.Entry<String, Object> entry : map.entrySet()) {
                    // Each stored value is round-tripped through Gson so a DataBean can be rebuilt
                    // whatever form getDataList returned it in; entries that fail to convert are
                    // skipped.
                    String json = mGson.toJson(entry.getValue());
                    try {
                        CommodyList.DataBean goods_bean = mGson.fromJson(json, CommodyList.DataBean.class);
                        his_list.add(goods_bean);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            // More than 4 history items fill the grid; 1 to 4 items switch to a category and title
            // search; no saved history asks the server.
            if (his_list.size() > 4) {
                hisBean_list = his_list;
                gridAdapter.setData(hisBean_list);
                gridAdapter.notifyDataSetChanged();
            } else {
                getTbList(String.valueOf(dataBean.getCid()), dataBean.getTitle());
            }
        } else {
            getHistory_Ser();
        }
        initSell(dataBean);
        put_history(dataBean);
    }

    /**
     * Requests page 1 with 10 items; cname carries the numeric cid as text and title is sent only
     * when non-empty. On code 200 the whole reply is parsed as CommodyList and hisBean_list is
     * replaced, but the grid is updated only when the new list is non-empty. Errors leave the grid
     * as it was.
     */
    private void getTbList(String cid, String title) {
        HashMap<String, String> map = new HashMap<>();
        map.put("page", "1");
        map.put("each", "10");
        if (!TextUtils.isEmpty(cid)) {
            map.put("cname", cid);
        }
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
                    JSONObject jsonObject = new JSONObject(res);
                    if (jsonObject.getInt("code") == 200) {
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
     * Describe:获取足迹数据
     */
    private void getHistory_Ser() {
        // Posts to account/history with a sign built by Des3.encode over the action names and
        // Configure.sign_key, plus uid and bearer token. A non-empty "data" list goes to
        // getGoods_His; an empty list or a non-200 code falls back to getTbList. Parse failures
        // leave the grid unchanged.
        OkHttpUtils
                .post()
                .url(Api.BIZ + "account/history")
                .addParams("sign", Des3.encode("account,history," + Configure.sign_key))
                .addParams("exchange_gold", "true")
                .addParams("mobile_globle_model", "android")
                .addParams("is_free_display", "1")
                .addParams("user_id", userConfig.uid)
                .addHeader("Authorization", "Bearer "+userConfig.token)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            if (jsonObject.getInt("code") == 200) {
                                HistoryBean historyBean = mGson.fromJson(response, HistoryBean.class);
                                List<His_Bean> beanList = historyBean.getData();
                                if (beanList != null && beanList.size() > 0) {
                                    getGoods_His(beanList);
                                } else {
                                    getTbList(String.valueOf(dataBean.getCid()), dataBean.getTitle());
                                }
                            } else {
                                getTbList(String.valueOf(dataBean.getCid()), dataBean.getTitle());
                            }
                        } catch (Exception e) {
                        }
                    }
                });
    }

    /**
     * Converts server history entries into grid beans and appends them to both hisBean_list and
     * hisBeanMap. The callback runs after uodata_data has returned, so the current product that
     * put_history inserted at index 0 stays first in the saved list.
     */
    private void getGoods_His(List<His_Bean> beanList) {
        for (His_Bean bean : beanList) {
            // The 12-item cap counts entries already in hisBean_list, not only those added in this
            // loop.
            if (hisBean_list.size() == 12) {
                break;
            }
            String ctype = bean.getCtype();
            if (!TextUtils.isEmpty(ctype)) {
                // Only ctype "1" or "2" entries are kept, which also guarantees the
                // Integer.valueOf parse of ctype in getHis_Bean succeeds.
                if (ctype.equals("1") || ctype.equals("2")) {
                    CommodyList.DataBean dataBean = getHis_Bean(bean);
                    if (dataBean != null) {
                        hisBean_list.add(dataBean);
                        Map<String, Object> map = new HashMap<>();
                        map.put(dataBean.getGoodsID(), dataBean);
                        hisBeanMap.add(map);
                    }
                }
            }
        }
        gridAdapter.setData(hisBean_list);
        gridAdapter.notifyDataSetChanged();
        // The merged history is persisted only when the map list is non-empty.
        if (dataSave_his != null && hisBeanMap.size() > 0) {
            dataSave_his.setDataList("history", hisBeanMap);
        }
    }

    /**
     * Describe:获取服务器收藏
     */
    private void getCollectDataFromSer() {
        // GETs account/collectlist. On code 200 with items, each entry is stored as a single-key
        // map from goods_id to bean. The list is saved under "listMap", then getStateFromSer sets
        // the icon. dataSave already exists here because uodata_data creates it before calling.
        OkHttpUtils
                .get()
                .url(Api.BIZ + "account/collectlist")
                .addParams("sign", Des3.encode("account,collectlist," + Configure.sign_key))
                .addParams("exchange_gold", "true")
                .addParams("mobile_globle_model", "android")
                .addParams("is_free_display", "1")
                .addParams("user_id", userConfig.uid)
                .addHeader("Authorization", "Bearer "+userConfig.token)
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
     * Describe:根据收藏列表更新收藏状态
     */
    private void getStateFromSer() {
        // With no goodsid yet the icon is left as it is.
        if (TextUtils.isEmpty(goodsid)) {
            return;
        }
        // Flattens every key of every map. For example, entries keyed "123" and "456" with goodsid
        // "456" mark the item as collected, while goodsid "789" shows the uncollected icon and
        // text.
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
     * Describe:添加足迹
     */
    private void addHistory(CommodyList.DataBean dataBean) {
        // Posts the bean as JSON in goods_info to account/addhistory with the usual sign, uid and
        // token; the reply is parsed but its content does not change any state.
        OkHttpUtils
                .post()
                .url(Api.BIZ + "account/addhistory")
                .addParams("sign", Des3.encode("account,addhistory," + Configure.sign_key))
                .addParams("goods_info", mGson.toJson(dataBean))
                .addParams("exchange_gold", "true")
                .addParams("mobile_globle_model", "android")
                .addParams("is_free_display", "1")
                .addParams("user_id", userConfig.uid)
                .addHeader("Authorization", "Bearer "+userConfig.token)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                        } catch (Exception e) {
                        }
                    }
                });
    }

    /**
     * Describe:同款推荐商品
     */
    private void getTJ_Goods_Data(int cid) {
        // Posts cname, d_title, sort 0, page 1, each 6 and type "super" to goods/tblist. On code
        // 200 with items it shows the recommendation block; otherwise it hides it.
        OkHttpUtils
                .post()
                .url(Api.BIZ + "goods/tblist")
                .addParams("sign", Des3.encode("goods,tblist," + Configure.sign_key))
                .addParams("cname", cid + "")
                .addParams("title", dataBean.getD_title())
                .addParams("sort", "0")
                .addParams("page", "1")
                .addParams("each", "6")
                .addParams("type", "super")
                .addParams("exchange_gold", "true")
                .addParams("mobile_globle_model", "android")
                .addParams("is_free_display", "1")
                .addParams("user_id", userConfig.uid)
                .addHeader("Authorization", "Bearer "+userConfig.token)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            CommodyList commodyList = mGson.fromJson(response, CommodyList.class);
                            if (commodyList.getCode() == 200) {
                                List<CommodyList.DataBean> beanList = commodyList.getData();
                                if (beanList != null && beanList.size() > 0) {
                                    lin_tuijian.setVisibility(View.VISIBLE);
                                    // Caps the list at 6 items; subList returns a view backed by
                                    // beanList rather than a copy.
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
     * Copies dataBean into the views and into the fields that later clicks and requests read, and
     * starts the detail web page request.
     */
    private void replace_View(CommodyList.DataBean dataBean) {
        String pic = dataBean.getPic();
        if (!TextUtils.isEmpty(pic)) {
            // Only the main picture is added, so the carousel holds at most one image from this
            // path.
            allPics_all.add(pic);
            getAdList(allPics_all);
        }
        buy_info = dataBean.getBuy_info();
        buy_tips = dataBean.getBuy_tips();
        http_address = dataBean.getAddress();

        toime_to.setText(getString(R.string.date_to_l) + dataBean.getStart_time() + " — " + dataBean.getEnd_time());
        tx_tlj_get.setText(dataBean.getIs_get_num());
        tx_tlj_all.setText(dataBean.getAll_num());
        // An unparsable amount is treated as 0. For example, "5" shows rel_tlj with the gold_dk
        // line, while "0", "-1" or "abc" hide it and switch the label to quan_new_af.
        String dk_num = dataBean.get_tlj_Price();
        if (!TextUtils.isEmpty(dk_num)) {
            float f_dk_num = 0;
            try {
                f_dk_num = Float.valueOf(dk_num);
            } catch (Exception e) {
            }
            if (f_dk_num > 0) {
                //抵款金额大于0，显示抵款金额
                rel_tlj.setVisibility(View.VISIBLE);
                dk_price.setText(getString(R.string.gold_dk) + dk_num);
                tx_txt.setText(getString(R.string.on_hand));
            } else {
                //抵款金额不大于0，领卷应付
                rel_tlj.setVisibility(View.GONE);
                tx_txt.setText(getString(R.string.quan_new_af));
            }
        } else {
            //无抵款金额，领卷应付
            rel_tlj.setVisibility(View.GONE);
            tx_txt.setText(getString(R.string.quan_new_af));
        }
        String share_com = dataBean.getShare_com();
        // Skipped when empty or the literal text "null"; otherwise the share button shows
        // share_com plus Api.str_type, and tx_ip_msg formats the first level name into
        // R.string.goods_yj.
        if (!TextUtils.isEmpty(share_com) && !share_com.equals("null")) {
            tx_go_pay.setText(getString(R.string.share_make_) + share_com + Api.str_type);
            String level_name = userConfig.level_name_dl_first;
            tx_ip_msg.setText(String.format(getString(R.string.goods_yj), level_name) + share_com);
        }
        istm = dataBean.getIsTmall();
        // Only istm 1 changes the badge; 0 and any other value keep tao_lj.
        int resour = R.mipmap.tao_lj;
        if (istm == 1) {
            resour = R.mipmap.logo_home_tamll;
        } else if (istm == 0) {
            resour = R.mipmap.tao_lj;
        }
        // The span covers the first of the two leading spaces and draws the badge there; the
        // second space separates it from the title. Bounds must be set or the drawable has no size
        // inside the span.
        SpannableString spannableString = new SpannableString("  " + dataBean.getTitle());
        Drawable drawable = instance.getResources().getDrawable(resour);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        VerticalImageSpan verticalImageSpan = new VerticalImageSpan(drawable);
        spannableString.setSpan(verticalImageSpan, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tx_goods_name.setText(spannableString);
        String pri = dataBean.getGoods_price();
        if (!TextUtils.isEmpty(pri)) {
            try {
                // Numeric prices get two decimals, for example "12.5" becomes "12.50"; non-numeric
                // text is shown unchanged.
                tx_price.setText(String.format("%.2f", Double.valueOf(pri)));
            } catch (Exception e) {
                tx_price.setText(pri);
            }
        }
        String old_price = dataBean.getOrg_Price();
        if (!TextUtils.isEmpty(old_price)) {
            try {
                tx_old_price.setText(getString(R.string.old_price_1) + String.format("%.2f", Double.valueOf(old_price)));
            } catch (Exception e) {
                tx_old_price.setText(getString(R.string.old_price_1) + old_price);
            }
        }
        //中划线
        tx_old_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        tx_sale_num.setText(getString(R.string.sale_s) + dataBean.getSales_num());
        tx_quan_price.setText("¥" + dataBean.getQuan_price() + getString(R.string.coupon_link));
        tx_quan_tima.setText(getString(R.string.tb_get_time_) + dataBean.getQuan_time());

        // Savings are the float sum of gift amount and coupon amount. For example, quan "10" and
        // tlj "5" show R.string.sheng followed by "15.0". If either value is missing or not
        // numeric, the parse throws and only the coupon price is shown.
        String quanAmount = dataBean.getQuan_price();
        String tljAmount = dataBean.get_tlj_Price();
        try {
            float f_quanAmount = Float.valueOf(quanAmount);
            float f_tljAmount = Float.valueOf(tljAmount);
            tx_dh_pay.setText(getString(R.string.sheng) + (f_tljAmount + f_quanAmount));
        } catch (Exception e) {
            tx_dh_pay.setText(getString(R.string.sheng) + dataBean.getQuan_price());
        }
        quan_link = dataBean.getQuan_link();
        // goodsid is assigned here, and only a non-empty id requests the detail web page, using
        // istm set just above.
        goodsid = dataBean.getGoodsID();
        if (!TextUtils.isEmpty(goodsid)) {
            initListView(goodsid);
        }
        // The text is R.string.liyou, the introduce text and R.string.copy_. The first four
        // characters are black, and the last two are a red, non-underlined clickable span that
        // copies the introduce text. LinkMovementMethod is required for the span to receive taps.
        final String introduce = dataBean.getIntroduce();
        if (!TextUtils.isEmpty(introduce)) {
            tx_goods_detail.setVisibility(View.VISIBLE);
            String str = getString(R.string.liyou) + introduce + getString(R.string.copy_);
            SpannableStringBuilder spannableBuilder = new SpannableStringBuilder(str);
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.BLACK);
            spannableBuilder.setSpan(colorSpan, 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            ClickableSpan clickableSpanTwo = new ClickableSpan() {
                @Override
                public void onClick(View view) {
                    copy_token(introduce);
                }

                @Override
                public void updateDrawState(TextPaint paint) {
                    paint.setColor(Color.RED);
                    paint.setUnderlineText(false);
                }
            };
            spannableBuilder.setSpan(clickableSpanTwo, str.length() - 2, str.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tx_goods_detail.setMovementMethod(LinkMovementMethod.getInstance());
            tx_goods_detail.setText(spannableBuilder);
        } else {
            tx_goods_detail.setVisibility(View.GONE);
        }
    }

    /**
     * Dispatches clicks for the back, exchange, title, shop, collect and upgrade views registered
     * in initView.
     */
    @Override
    public void viewClick(View v) {
        switch (v.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.tx_dh_pay:
            case R.id.tx_exchange:
                //商品兑换
                if (TextUtils.isEmpty(buy_info) || TextUtils.isEmpty(buy_tips)) {
                    shop_exchange(2);
                } else {
                    showPayDialog();
                }
                break;
            case R.id.tx_goods_name:
                // Copies the title text, which starts with the two spaces that carry the badge
                // span.
                copy_token(tx_goods_name.getText().toString());
                break;
            case R.id.tx_jind:
                //进店
                if (!TextUtils.isEmpty(seller_shopUrl)) {
                    if (istm == 1) {
                        String s = "tmall://page.tm/shop?shopId=" + seller_shopUrl;
                        TUtils.loadDataFromService(s, instance);
                    } else {
                        String s = "taobao://shop.m.taobao.com/shop/shop_index.htm?shop_id=" + seller_shopUrl;
                        TUtils.loadDataFromService(s, instance);
                    }
                } else {
                    toast(getString(R.string.no_link));
                }
                break;
            case R.id.img_collect:
                // Without a token the login screen opens and no collect request is sent.
                if (TextUtils.isEmpty(userConfig.token)) {
                    startActivity(new Intent(instance, Login_new.class));
                    return;
                }
                collection();
                break;
            case R.id.rel_up:
                // Logged-in users with user_type "4" are routed by Api.user_up_vip. When it is on,
                // Up_Activity opens if Api.sys_agreement is empty, otherwise an Up_Tip_Dialog of
                // type 2. When it is off, KeFu_Activity opens. Other user types go to Up_Activity,
                // and users without a token go through logout_base.
                if (!TextUtils.isEmpty(userConfig.token)){
                    if (!TextUtils.isEmpty(userConfig.user_type)&&userConfig.user_type.equals("4")){
                        if (Api.user_up_vip){
                            if (TextUtils.isEmpty(Api.sys_agreement)){
                                startActivity_to(Up_Activity.class);
                            }else{
                                //再次确认开关
                                in_join_sj(2);
                            }
                        }else{
                            startActivity_to(KeFu_Activity.class);
                        }
                    }else{
                        startActivity_to(Up_Activity.class);
                    }
                } else {
                    logout_base();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Opens the URI with ACTION_VIEW only when checkPackage finds com.taobao.taobao installed;
     * otherwise nothing happens, and a failed start is swallowed.
     */
    protected void loadDataFromService(String s) {
        boolean installed = checkPackage(instance, "com.taobao.taobao");
        if (installed) {
            try {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                Uri content_url = Uri.parse(s);
                intent.setData(content_url);
                startActivity(intent);
            } catch (Exception e) {
            }
        }
    }

    /**
     * Describe:去开通
     */
    private void in_join_sj(int type) {
        // The dialog cannot be dismissed by tapping outside it; type is passed through to
        // Up_Tip_Dialog.
        Up_Tip_Dialog dialog = new Up_Tip_Dialog(instance, type);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    private void showPayDialog() {
        // A new dialog is built on every call. Confirm dismisses it, then, if dataBean is set,
        // opens login when there is no token or sends the buy request; cancel only dismisses.
        dialog_pay = new Dialog_Pay(instance, buy_info, buy_tips);
        dialog_pay.setOnListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog_pay.dismiss();
                if (dataBean != null) {
                    if (TextUtils.isEmpty(userConfig.token)) {
                        startActivity(new Intent(instance, Login_new.class));
                        return;
                    }
                    shop_exchange(2);
                }
            }
        });
        dialog_pay.setOn_Cancle_Listener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog_pay.dismiss();
            }
        });
        dialog_pay.show();
    }

    /**
     * Describe:申请商品
     */
    private void shop_exchange(int type) {
        // Posts the goods id to "tlj"/"buy"; when goodsid is empty the map stays empty and no id
        // is sent.
        showPrograssDialog(instance, getString(R.string.loading));
        HashMap<String, String> map = new HashMap<>();
        if (!TextUtils.isEmpty(goodsid)) {
            map.put("id", goodsid);
        }
        Http_Request.post_Data("tlj", "buy", map, new Http_Request.Callback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                dismissProgressDialog();
            }

            @Override
            public void onResponse(String res) {
                try {
                    JSONObject jsonObject = new JSONObject(res);
                    // The server's msg is toasted for every parsable reply before the code is
                    // checked.
                    toast(jsonObject.getString("msg"));
                    // Code 200 opens http_address, 265 opens My_Equity_Activity and finishes this
                    // screen, and 401 resets rs_status to "0" and logs out; other codes only show
                    // the toast.
                    if (jsonObject.getInt("code") == 200) {
                        //申请成功
                        TUtils.loadDataFromService(http_address, instance);
                    } else if (jsonObject.getInt("code") == 265) {
                        //跳转权益充值页面
                        startActivity(new Intent(instance, My_Equity_Activity.class));
                        finish();
                    } else if (jsonObject.getInt("code") == 401) {
                        //登录过期
                        userConfig.rs_status="0";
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
     * Describe:检查授权
     */
    private void get_power(final int type) {
        // Posts to account/checkauth. Code 200 sets rs_status to "1", then type 1 shows a sharing
        // progress dialog and any other type sends the buy request. Code 401 logs out, and any
        // other code resets rs_status and fetches the authorization URL.
        showPrograssDialog(instance, getString(R.string.loading));
        Http_Request.post_Data("account", "checkauth", new Http_Request.Callback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                dismissProgressDialog();
            }

            @Override
            public void onResponse(String res) {
                // Dismissed before parsing so the follow-up calls can show their own progress
                // dialogs.
                dismissProgressDialog();
                try {
                    JSONObject jsonObject = new JSONObject(res);
                    if (jsonObject.getInt("code") == 200) {
                        userConfig.rs_status = "1";
                        if(type==1){
                            showPrograssDialog(instance,"去分享...");
                        }else{
                            shop_exchange(2);
                        }
                    } else  if (jsonObject.getInt("code") == 401) {
                        //需登录
                        userConfig.rs_status = "0";
                        logout_base();
                    }else{
                        //未授权，获取授权地址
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
     * Describe:获取淘宝授权URL
     */
    private void getUrlData() {
        // Posts uid to "tbk"/"auth"; on code 200 a non-empty "data" string is opened in
        // NewWebActivity after the tb_power toast, and code 401 logs out.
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
                    } else  if (jsonObject.getInt("code") == 401) {
                        //需登录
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
     * Describe:领券
     * type=2打开领券链接，其他跳转分享页
     */
    private void coupon_buy(final int type) {
        // Posts goods id, coupon price and picture to coupon/buy. On code 200, type 2 opens
        // coupon_click_url. Any other type copies tbk_pwd, coupon_short_url and share_url into
        // userConfig and opens GoodsShareActivity with the pictures and bean. Code 401 logs out,
        // 265 opens the equity page without finishing, and other codes toast msg.
        OkHttpUtils
                .post()
                .url(Api.BIZ + "coupon/buy")
                .addParams("gid", dataBean.getGoodsID())
                .addParams("sign", Des3.encode("coupon,buy," + Configure.sign_key))
                .addParams("quanprice", dataBean.getQuan_price() + "")
                .addParams("gicon", dataBean.getPic())
                .addParams("exchange_gold", "true")
                .addParams("mobile_globle_model", "android")
                .addParams("is_free_display", "1")
                .addParams("user_id", userConfig.uid)
                .addHeader("Authorization", "Bearer "+userConfig.token)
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
                                        if (data.has("tbk_pwd")) {
                                            // Fields absent from data keep their earlier
                                            // userConfig values, so the tb_model check below can
                                            // see a value from an earlier call.
                                            userConfig.tb_model = data.getString("tbk_pwd");
                                        }
                                        if (data.has("coupon_short_url")) {
                                            userConfig.coupon_short_url = data.getString("coupon_short_url");
                                        }
                                        if (data.has("share_url")) {
                                            userConfig.share_url = data.getString("share_url");
                                        }
                                        if (!TextUtils.isEmpty(userConfig.tb_model)) {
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
     * Describe:收藏
     */
    private void collection() {
        // With no product loaded, a tap does nothing.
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
     * Describe:发送收藏请求
     */
    private void post_collect(final int type) {
        // Posts the bean as JSON with type 1 (add) or 2 (remove). Only a code 200 reply updates
        // the local list, icon and toast; failures leave everything unchanged without a message.
        OkHttpUtils
                .post()
                .url(Api.BIZ + "account/collect")
                .addParams("goods_info", mGson.toJson(dataBean))
                .addParams("type", type + "")
                .addParams("exchange_gold", "true")
                .addParams("mobile_globle_model", "android")
                .addParams("is_free_display", "1")
                .addParams("user_id", userConfig.uid)
                .addParams("sign", Des3.encode("account,collect," + Configure.sign_key))
                .addHeader("Authorization", "Bearer "+userConfig.token)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            if (jsonObject.getInt("code") == 200) {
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
     * Describe:添加足迹方法
     */
    private void put_history(CommodyList.DataBean dataBean) {
        // Prepends the product to local history and saves it, unless an entry with the same goods
        // id already exists. For example, viewing "123" twice stores it once, at the position of
        // its first insert. dataSave_his is created in uodata_data before this runs.
        List<String> strList = new ArrayList<>();
        for (Map<String, Object> map : hisBeanMap) {
            for (String key : map.keySet()) {
                strList.add(key);
            }
        }
        if (!strList.contains(goodsid)) {
            Map<String, Object> map = new HashMap<>();
            map.put(goodsid, dataBean);
            hisBeanMap.add(0, map);
            dataSave_his.setDataList("history", hisBeanMap);
        }
    }

    /**
     * Describe:添加收藏方法
     */
    private void put_collsct() {
        // Appends and persists the new collect entry before updating the icon, so getStateFromSer
        // on a later refresh finds it locally.
        Map<String, Object> map = new HashMap<>();
        map.put(goodsid, dataBean);
        listBeanMap.add(map);
        dataSave.setDataList("listMap", listBeanMap);
        isCollect = true;
        img_collect.setImageResource(R.mipmap.ic_home_collect_sel);
        tx_collect.setText("已收藏");
        toast(getString(R.string.collect_seccess));
        // Pulses the icon from scale 1 to 1.3 and back on both axes over 600 ms.
        ObjectAnimator objectAnimatorX = ObjectAnimator.ofFloat(img_collect, "scaleX", 1f, 1.3f, 1f);
        ObjectAnimator objectAnimatorY = ObjectAnimator.ofFloat(img_collect, "scaleY", 1f, 1.3f, 1f);

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(objectAnimatorX, objectAnimatorY);
        animatorSet.setDuration(600);
        animatorSet.start();
    }

    /**
     * Clears the collected state, plays the same 600 ms pulse, then removes the goods id from the
     * saved list.
     */
    private void cancle_collsct() {
        isCollect = false;
        img_collect.setImageResource(R.mipmap.ic_home_collect_normal);
        tx_collect.setText("收藏");
        ObjectAnimator objectAnimatorX = ObjectAnimator.ofFloat(img_collect, "scaleX", 1f, 1.3f, 1f);
        ObjectAnimator objectAnimatorY = ObjectAnimator.ofFloat(img_collect, "scaleY", 1f, 1.3f, 1f);

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(objectAnimatorX, objectAnimatorY);
        animatorSet.setDuration(600);
        animatorSet.start();
        // Removes the key from every map, which leaves emptied maps in the list; they add no keys
        // to the check in getStateFromSer.
        for (Map<String, Object> map : listBeanMap) {
            map.remove(goodsid);
        }
        dataSave.setDataList("listMap", listBeanMap);
        toast(getString(R.string.collect_cancle));
    }

    private void initListView(String goodsid) {
        // GETs detail/tb with the goods id, out=json and shoptype istm. On code 200 a non-empty
        // "data" URL is loaded and shown, and an empty one hides the WebView. A missing "data"
        // field or another code leaves visibility unchanged, and a request error hides it.
        OkHttpUtils
                .get()
                .url(Api.BIZ + "detail/tb")
                .addParams("sign", Des3.encode("detail,tb," + Configure.sign_key))
                .addParams("gid", goodsid)
                .addParams("exchange_gold", "true")
                .addParams("mobile_globle_model", "android")
                .addParams("is_free_display", "1")
                .addParams("user_id", userConfig.uid)
                .addParams("out", "json")
                .addParams("shoptype", String.valueOf(istm))
                .addHeader("Authorization", "Bearer "+userConfig.token)
                .build()
                .execute(new StringCallback() {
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

                                        webView.setVisibility(View.VISIBLE);
                                        webView.loadUrl(web_url);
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

    private void goTb() {
        // Refuses to continue with a toast when no goods id has been set yet.
        if (TextUtils.isEmpty(goodsid)) {
            Toast.makeText(instance, "商品id为空", Toast.LENGTH_SHORT).show();
            return;
        }
        startToGoods(goodsid);
    }

    private void startToGoods(String string) {
        // Builds the item web URL from the id; if the app is installed the URL is opened in it,
        // otherwise a toast explains and NewWebActivity shows the page.
        boolean installed = checkPackage(instance, "com.taobao.taobao");
        String s = "https://item.taobao.com/item.htm?id=" + string;
        if (installed) {
            goLink(s);
        } else {
            Toast.makeText(instance, R.string.open_link_onWeb, Toast.LENGTH_SHORT).show();
            startActivity(new Intent(instance, NewWebActivity.class).putExtra("url", s));
        }
    }

    /**
     * Targets an explicit activity inside com.taobao.taobao; if that component cannot be started
     * the exception is swallowed and nothing opens.
     */
    private void goLink(String link) {
        try {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            Uri content_url = Uri.parse(link);
            intent.setData(content_url);
            intent.setClassName("com.taobao.taobao", "com.taobao.tao.detail.activity.DetailActivity");
            startActivity(intent);
        } catch (Exception e) {
        }
    }

    //循环播放部分
    private Runnable mLooperTask = new Runnable() {
        // Advances the carousel by one page while the user is not touching it, then re-posts
        // itself 6000 ms later.
        @Override
        public void run() {
            if (!mIsTouch) {
                try {
                    // Replaces ViewPager's private mScroller through reflection with a
                    // FixedSpeedScroller of 600 ms, so the automatic slide has a fixed duration;
                    // if reflection fails the page still advances at the default speed.
                    Field mField = ViewPager.class.getDeclaredField("mScroller");
                    mField.setAccessible(true);
                    if (scroller == null) {
                        scroller = new FixedSpeedScroller(my_ad_viewpage.getContext(), new AccelerateInterpolator());
                    }
                    mField.set(my_ad_viewpage, scroller);
                    scroller.setmDuration(600);
                } catch (Exception e) {

                }
                int currentItem = my_ad_viewpage.getCurrentItem();
                my_ad_viewpage.setCurrentItem(currentItem + 1, true);
            }
            // Removing pending copies before re-posting keeps one scheduled instance even after
            // several getAdList or touch-release posts.
            mhandler.removeCallbacks(this);
            mhandler.postDelayed(this, 6000);
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the pending loop task so it does not run against this activity after it is
        // destroyed.
        mhandler.removeCallbacks(mLooperTask);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Does nothing until dots exist and the picture list is non-empty, which also avoids a
        // modulo by zero.
        if (tags == null) {
            return;
        }
        if (allPics_all == null || allPics_all.size() == 0) {
            return;
        }

        // Maps the pager position to a dot; for example, with 3 pictures, position 4 selects dot
        // 1.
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

    /**
     * Written by onPagerTouch and read by the loop task to skip advancing during a touch.
     */
    private boolean mIsTouch = false;

    @Override
    public void onPagerTouch(boolean isTouch) {
        // A touch cancels the pending advance; the release posts a new one 6000 ms later,
        // restarting the full interval.
        mIsTouch = isTouch;
        if (mLooperTask != null) {
            if (mIsTouch) {
                mhandler.removeCallbacks(mLooperTask);
            } else {
                mhandler.postDelayed(mLooperTask, 6000);
            }
        }
    }

    /**
     * Copies a server history entry into a DataBean. The title fills both d_title and title,
     * goods_desc becomes the introduce text, and no id is set. A failing ctype parse stops filling
     * the remaining fields, but the partly filled bean is still returned. istmall and cid have
     * their own catches, so bad values leave their defaults.
     */
    private CommodyList.DataBean getHis_Bean(His_Bean dataBean) {
        CommodyList.DataBean bean = new CommodyList.DataBean();
        try {
            bean.setGoodsID(dataBean.getGid());
            bean.setPic(dataBean.getPic());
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
            //商品简介
            bean.setIntroduce(dataBean.getGoods_desc());
            bean.setAgent_share_com(dataBean.getAgent_share_com());
        } catch (Exception e) {
        }
        return bean;
    }

    /**
     * Opens goodsUrl through AlibcTrade.openByUrl with the given show parameters and an empty
     * tracking map; both trade callbacks ignore their results.
     */
    public void forAlibcTrade(String goodsUrl){
        AlibcShowParams showParams= new AlibcShowParams();
        // 设置页面打开方式
        showParams.setOpenType(OpenType.Native);
        // 设置淘客标识
        showParams.setClientType("taobao");
        // 唤起客户端失败时跳转H5页面
        showParams.setNativeOpenFailedMode(AlibcFailModeType.AlibcNativeFailModeJumpH5);
        // 跟踪参数
        Map<String, String> trackParams= new HashMap<String, String>();
        AlibcTrade.openByUrl(instance,
                "",
                goodsUrl,
                null,
                null,
                null,
                showParams,
                null,
                trackParams,
                new AlibcTradeCallback() {
                    @Override
                    public void onTradeSuccess(AlibcTradeResult alibcTradeResult) {

                    }

                    @Override
                    public void onFailure(int i, String s) {

                    }
                });
    }
}
