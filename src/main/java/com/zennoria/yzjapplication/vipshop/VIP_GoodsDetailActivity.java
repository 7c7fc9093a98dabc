/*
 * Shows the detail page for one VIP goods item and lets the user share, buy or collect it.
 * initView reads the item passed in the intent and, when it has an ID, getDoodsDetail fetches the
 * full record; each later refresh goes through uodata_data, which fills the views from dataBean,
 * sets the collect icon from a locally stored list, loads browsing history and recommendations,
 * and records the item in history. dataBean is the shared current item: clicks in either grid swap
 * it and rerun uodata_data, where replace_View runs first because it sets goodsid, which the
 * collect check, history and buttons read. Collect and history lists are kept as lists of
 * single-entry maps keyed by goods ID and saved through ListDataSaveUtil when they change. The
 * picture carousel advances on a repeating handler task that pauses while the pager is touched.
 */
package com.zennoria.yzjapplication.vipshop;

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
import com.zennoria.yzjapplication.activity.GoodsShareActivity;
import com.zennoria.yzjapplication.activity.Login_new;
import com.zennoria.yzjapplication.activity.NewWebActivity;
import com.zennoria.yzjapplication.activity.Up_Activity;
import com.zennoria.yzjapplication.activity.NewWebActivity;
import com.zennoria.yzjapplication.adapter.PicPagerAdapter;
import com.zennoria.yzjapplication.base.BaseActivity;
import com.zennoria.yzjapplication.bean.CollectBean;
import com.zennoria.yzjapplication.bean.CommodyList;
import com.zennoria.yzjapplication.bean.Configure;
import com.zennoria.yzjapplication.bean.His_Bean;
import com.zennoria.yzjapplication.bean.HistoryBean;
import com.zennoria.yzjapplication.bean.UserConfig;
import com.zennoria.yzjapplication.bean.VIP_Goods_Bean;
import com.zennoria.yzjapplication.custom.Dialog_Pay;
import com.zennoria.yzjapplication.custom.FixedSpeedScroller;
import com.zennoria.yzjapplication.custom.MyAd_ViewPager;
import com.zennoria.yzjapplication.custom.MyGridview;
import com.zennoria.yzjapplication.custom.NoScrollWebView;
import com.zennoria.yzjapplication.custom.VerticalImageSpan;
import com.zennoria.yzjapplication.net_http.Api;
import com.zennoria.yzjapplication.net_http.Http_Request;
import com.zennoria.yzjapplication.net_http.Image_load;
import com.zennoria.yzjapplication.tools.Des3;
import com.zennoria.yzjapplication.tools.ListDataSaveUtil;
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

public class VIP_GoodsDetailActivity extends BaseActivity implements ViewPager.OnPageChangeListener, MyAd_ViewPager.OnViewPagerTouchListener {
    /**
     * Assigned in getLayoutId and used as the Context for views, adapters, intents and dialogs
     * throughout; it stays null until getLayoutId has run.
     */
    private VIP_GoodsDetailActivity instance;
    private TextView tx_quan_price, tx_msg, tx_ms1, tx_ms2, tx_ms3;
    private TextView tx_goods_name, tx_goods_detail, tx_price, tx_old_price, tx_sale_num;
    private TextView tx_quan_tima, tx_go_pay, tx_gold, tx_dh_pay, tx_sj_name, tx_jind;
    private TextView tx_txt1, tx_txt2, tx_txt3, tx_ip_msg, tx_collect;
    private NoScrollWebView webView;
    private ImageView goods_icon, img_small, img_sj_icon, img_collect, sj_logo;
    /**
     * Adapter for the history grid; its data is replaced wholesale from hisBean_list, so grid
     * positions map straight onto that list.
     */
    private VIP_GridAdapter gridAdapter;
    /**
     * goodsid is the current item's ID, set in replace_View and read by the collect check, the
     * collect and history updates and the detail HTML request; quan_link holds the item's
     * destination URL from the same place.
     */
    private String goodsid, quan_link;
    private MyGridview xs_gridview;
    private Gson gson;
    private UserConfig userConfig;
    private Dialog_Pay dialog_pay;
    private String buy_info, buy_tips;
    /**
     * lin_tuijian wraps the recommendation grid and is shown only when the search returns items;
     * ll_tag holds the carousel dots.
     */
    private LinearLayout lin_tuijian, ll_tag;
    /**
     * Whether goodsid is in the collected list; collection reads it to choose between adding (type
     * 1) and removing (type 2).
     */
    private boolean isCollect;
    /**
     * Created on the first carousel tick and reused; the looper installs it into the ViewPager on
     * every tick.
     */
    private FixedSpeedScroller scroller;
    /**
     * The recommendations shown in xs_gridview, at most six; the grid's click handler indexes it
     * by position, so it must be the same list the adapter was built with.
     */
    private List<VIP_Goods_Bean.DataBean> newList;
    private ScrollView scroll_view;
    /**
     * The item currently shown. It starts as the intent extra, is replaced by the fetched detail
     * and by grid clicks, and every view update reads from it.
     */
    private VIP_Goods_Bean.DataBean dataBean;
    /**
     * The current item converted by getBean into the shape sent to the collect, history and share
     * calls; coupon_buy writes the returned link into it before opening the share screen.
     */
    private CommodyList.DataBean commody_data;
    /**
     * Store link taken from GoodsDestURL in initSell; the tx_jind button opens it, or shows a
     * no-link message when it is empty.
     */
    private String seller_shopUrl;
    private MyAd_ViewPager my_ad_viewpage;
    /**
     * One dot view per carousel picture, created only when there is more than one picture; it
     * stays null otherwise, which onPageSelected checks.
     */
    private ImageView[] tags;
    private List<String> allPics;
    private boolean isFrist = true;
    /**
     * Collected items as single-entry maps keyed by goods ID, loaded from and saved to "listMap"
     * in the "MySharedPre" store; getStateFromSer looks only at the keys.
     */
    private List<Map<String, Object>> listBeanMap = new ArrayList<>();
    /**
     * Pictures for the carousel and the share screen. It is cleared at the start of each
     * uodata_data, and coupon_buy casts it to ArrayList, which holds because the field is only
     * ever this ArrayList.
     */
    private List<String> allPics_all = new ArrayList<>();
    private ListDataSaveUtil dataSave, dataSave_his;
    /**
     * Browsing history as single-entry maps keyed by goods ID, saved under "vip_history" in
     * "MySharedPre_His"; put_history adds new items at index 0.
     */
    private List<Map<String, Object>> hisBeanMap = new ArrayList<>();
    /**
     * The items behind the history grid, capped at 12 when loaded; a history grid click takes the
     * item at the clicked position from here.
     */
    private List<VIP_Goods_Bean.DataBean> hisBean_list = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        // Stores the activity for the Context uses below before the layout ID is returned.
        instance = this;
        return R.layout.vip_detail_lay;
    }

    /**
     * Finds and wires the views, registers this activity for clicks on the buttons and for pager
     * touch and page changes, then starts loading: the "goodsBean" extra supplies the first item,
     * and only when it has a non-empty goods ID does getDoodsDetail request the full record with
     * its VIP price and commission. Without the extra or the ID nothing is requested and the page
     * stays unfilled. The WebView is configured here as well, before any HTML reaches it.
     */
    @Override
    protected void initView() {
        userConfig = UserConfig.instance();
        gson = new Gson();
        lin_tuijian = (LinearLayout) find_ViewById(R.id.lin_tuijian);
        ImageView img_back = (ImageView) find_ViewById(R.id.img_back);
        img_back.setOnClickListener(this);
        TextView tx_exchange = (TextView) find_ViewById(R.id.tx_exchange);
        tx_exchange.setOnClickListener(this);
        webView = (NoScrollWebView) find_ViewById(R.id.web);
        scroll_view = (ScrollView) find_ViewById(R.id.scroll_view);
        RelativeLayout rel_up = (RelativeLayout) find_ViewById(R.id.rel_up);
        rel_up.setOnClickListener(this);
        tx_sj_name = (TextView) find_ViewById(R.id.tx_sj_name);
        tx_ms1 = (TextView) find_ViewById(R.id.tx_ms1);
        tx_ms2 = (TextView) find_ViewById(R.id.tx_ms2);
        tx_ms3 = (TextView) find_ViewById(R.id.tx_ms3);
        tx_goods_detail = (TextView) find_ViewById(R.id.tx_goods_detail);
        tx_jind = (TextView) find_ViewById(R.id.tx_jind);
        tx_jind.setOnClickListener(this);
        tx_gold = (TextView) find_ViewById(R.id.tx_gold);
        goods_icon = (ImageView) find_ViewById(R.id.goods_icon);
        img_small = (ImageView) find_ViewById(R.id.img_small);
        tx_goods_name = (TextView) find_ViewById(R.id.tx_goods_name);
        tx_goods_name.setOnClickListener(this);
        tx_price = (TextView) find_ViewById(R.id.tx_price);
        tx_old_price = (TextView) find_ViewById(R.id.tx_old_price);
        tx_msg = (TextView) find_ViewById(R.id.tx_msg);
        tx_quan_price = (TextView) find_ViewById(R.id.tx_quan_price);
        tx_quan_tima = (TextView) find_ViewById(R.id.tx_quan_tima);
        MyGridview gridview = (MyGridview) find_ViewById(R.id.gridview);
        gridAdapter = new VIP_GridAdapter(instance);
        gridview.setAdapter(gridAdapter);
        gridview.setFocusable(false);
        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A history tile replaces the current item and reruns the full refresh, then the
                // scroll view jumps back to the top so the new item's header is in view.
                if (hisBean_list != null && hisBean_list.size() > 0) {
                    dataBean = hisBean_list.get(position);
                    uodata_data();
                    scroll_view.fullScroll(ScrollView.FOCUS_UP);
                }
            }
        });
        xs_gridview = (MyGridview) find_ViewById(R.id.xs_gridview);
        xs_gridview.setFocusable(false);
        xs_gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Same as the history grid, but the item comes from the recommendation list
                // newList.
                if (newList != null && newList.size() > 0) {
                    dataBean = newList.get(position);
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
        Intent intent = getIntent();
        if (intent != null) {
            // getSerializableExtra returns null when the extra is missing, so the null check below
            // guards the whole initial load.
            dataBean = (VIP_Goods_Bean.DataBean) intent.getSerializableExtra("goodsBean");
            if (dataBean != null) {
                String GoodsId = dataBean.getGoodsID();
                String goods_price = dataBean.getVipPrice();
                String commission = dataBean.getCommission();
                if (!TextUtils.isEmpty(GoodsId)) {
                    getDoodsDetail(GoodsId, goods_price, commission);
                }
            }
        }
        //WebView加载web资源
        WebSettings webSettings = webView.getSettings();
        // JavaScript and DOM storage are on for the HTML detail from initListView, while app
        // cache, database and the HTTP cache are off so each load is fetched fresh.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAppCacheEnabled(false);
        webSettings.setDatabaseEnabled(false);
        // 开启DOM storage API功能
        webSettings.setDomStorageEnabled(true);
        webSettings.setLoadWithOverviewMode(true);
        // SINGLE_COLUMN with overview mode fits the detail HTML to the screen width.
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        // The client keeps every navigation inside this WebView: it loads the URL itself and
        // returns true so no other app takes the link.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                // From Lollipop on, the target URL is read from the request's Uri.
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
     * Posts the item ID, user ID, price and commission to goods/vipdetail behind a progress
     * dialog. On code 200 the "data" object is parsed into a DataBean, which replaces dataBean and
     * triggers uodata_data; on 401 the user is logged out; any other code or a parse failure
     * leaves the page as it was.
     */
    private void getDoodsDetail(String goodsId, String goods_price, String commission) {
        showPrograssDialog(instance, getString(R.string.loading));
        // A missing price or commission is sent as an empty string.
        String s = TextUtils.isEmpty(goods_price) ? "" : goods_price;
        String s1 = TextUtils.isEmpty(commission) ? "" : commission;
        // The sign parameter is Des3.encode over the two path segments joined with
        // Configure.sign_key, the same pattern each OkHttpUtils request in this class uses.
        OkHttpUtils.post().url(Api.BIZ + "goods/vipdetail")
                .addParams("id", goodsId)
                .addParams("user_id", userConfig.uid)
                .addParams("type", "1")
                .addParams("price", s)
                .addParams("commission", s1)
                .addParams("exchange_gold", "true")
                .addParams("mobile_globle_model", "android")
                .addParams("is_free_display", "1")
                .addParams("sign", Des3.encode("goods," + "vipdetail," + Configure.sign_key))
                .addHeader("Authorization", "Bearer " + userConfig.token)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // On a network failure only the dialog is closed; the page keeps the
                        // intent item, which has not been drawn into the views.
                        dismissProgressDialog();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            int code = jsonObject.getInt("code");
                            if (code == 200) {
                                JSONObject data = jsonObject.getJSONObject("data");
                                VIP_Goods_Bean.DataBean bean = mGson.fromJson(data.toString(), VIP_Goods_Bean.DataBean.class);
                                // A null parse result leaves the current item unchanged.
                                if (bean != null) {
                                    dataBean = bean;
                                    uodata_data();
                                }
                            } else if (code == 401) {
                                logout_base();
                            }
                        } catch (Exception e) {
                        }
                        // Sits outside the try so the dialog closes after success, an error code
                        // or an exception alike.
                        dismissProgressDialog();
                    }
                });
    }


    /**
     * Fills the store name and logo and keeps the destination URL for the store button.
     */
    private void initSell() {
        tx_sj_name.setText(dataBean.getBrandStoreName());
        Image_load.loadImg(instance, dataBean.getBrandLogoFull(), img_sj_icon);
        seller_shopUrl = dataBean.getGoodsDestURL();
    }

    /**
     * Builds a fresh adapter for the given pictures and rebuilds the dots. With one picture there
     * are no dots and no auto-scroll; with three, three dots are made and the looper is posted to
     * run after 6000 ms. An empty list changes nothing.
     */
    private void getAdList(List<String> pic_url_List) {
        if (pic_url_List.size() > 0) {
            PicPagerAdapter mLooperPagerAdapter = new PicPagerAdapter(instance, pic_url_List);
            my_ad_viewpage.setAdapter(mLooperPagerAdapter);
            // Old dots are removed first so a refresh does not stack a second set.
            ll_tag.removeAllViews();
            if (pic_url_List.size() > 1) {
                creatTag(pic_url_List.size());
                mhandler.postDelayed(mLooperTask, 6000); //开启轮播
            }
        }
    }

    /**
     * Creates size dot views, the first marked selected, each 40 by 40 pixels with 10 pixels of
     * padding, and keeps them in tags for onPageSelected.
     */
    private void creatTag(int size) {
        tags = new ImageView[size];
        for (int i = 0; i < size; i++) {
            ImageView view = new ImageView(instance);
            if (i == 0) {
                view.setImageResource(R.mipmap.page_point_selected);
            } else {
                view.setImageResource(R.mipmap.page_point_normal);
            }
            view.setPadding(10, 10, 10, 10);//图片间隔
            view.setLayoutParams(new ViewGroup.LayoutParams(40, 40));
            tags[i] = view;
            ll_tag.addView(view);
        }
    }

    /**
     * Refreshes the whole page from dataBean. replace_View runs first because it sets goodsid,
     * which getStateFromSer and put_history compare against. The collect state comes from the
     * stored list when it has entries, otherwise from the server, whose handler stores the list
     * and then runs the same check. History comes from the stored list, up to 12 items, or from
     * the server when nothing is stored. Last, recommendations are requested and the item is added
     * to history both on the server and locally.
     */
    public void uodata_data() {
        // Clearing here keeps the carousel and the share screen to the current item's pictures
        // rather than accumulating them across grid clicks.
        allPics_all.clear();
        replace_View(dataBean);
        initSell();
        // The stores are created on the first refresh; put_history and the collect handlers use
        // them afterwards.
        if (dataSave == null) {
            dataSave = new ListDataSaveUtil(instance, "MySharedPre");
        }
        listBeanMap = dataSave.getDataList("listMap");
        if (listBeanMap.size() > 0) {
            getStateFromSer();
        } else {
            getCollectDataFromSer();
        }

        if (dataSave_his == null) {
            dataSave_his = new ListDataSaveUtil(instance, "MySharedPre_His");
        }
        hisBeanMap = dataSave_his.getDataList("vip_history");
        List<VIP_Goods_Bean.DataBean> his_list = new ArrayList<>();
        if (hisBeanMap != null && hisBeanMap.size() > 0) {
            for (Map<String, Object> map : hisBeanMap) {
                // Each stored map holds one entry, so checking the size before each map caps the
                // grid at 12 items.
                if (his_list.size() == 12) {
                    break;
                }
                for (Map.Entry<String, Object> entry : map.entrySet()) {
                    // The stored value is written back to JSON and parsed as a DataBean; an entry
                    // that fails to parse is logged and skipped, and the rest still load.
                    String json = gson.toJson(entry.getValue());
                    try {
                        VIP_Goods_Bean.DataBean goods_bean = mGson.fromJson(json, VIP_Goods_Bean.DataBean.class);
                        his_list.add(goods_bean);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            // The history grid gets a new list each refresh, so its positions match what the click
            // handler reads.
            hisBean_list = his_list;
            gridAdapter.setData(hisBean_list);
            gridAdapter.notifyDataSetChanged();
        } else {
            // With no stored history the grid is filled later, from the server response.
            getHistory_Ser();
        }
        getTJ_Goods_Data();
        // The converted bean is reused by coupon_buy and collection, so it is rebuilt on each item
        // change.
        commody_data = getBean(dataBean);
        if (commody_data != null) {
            addHistory(commody_data);
            put_history(dataBean);
        }
    }

    /**
     * Requests the user's history from account/history; on code 200 the entries go to
     * getGoods_His, while errors and parse failures leave the grid as it was.
     */
    private void getHistory_Ser() {
        OkHttpUtils.post().url(Api.BIZ + "account/history")
                .addParams("sign", Des3.encode("account," + "history," + Configure.sign_key))
                .addParams("exchange_gold", "true")
                .addParams("mobile_globle_model", "android")
                .addParams("is_free_display", "1")
                .addParams("user_id", userConfig.uid)
                .addHeader("Authorization", "Bearer " + userConfig.token)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            int code = jsonObject.getInt("code");
                            if (code == 200) {
                                HistoryBean historyBean = mGson.fromJson(response, HistoryBean.class);
                                List<His_Bean> beanList = historyBean.getData();
                                if (beanList != null && beanList.size() > 0) {
                                    getGoods_His(beanList);
                                }
                            }
                        } catch (Exception e) {
                        }
                    }
                });
    }

    /**
     * Keeps only entries whose ctype is "4", converts each into a DataBean and adds it to both
     * hisBean_list and hisBeanMap until 12 items are listed, then refreshes the grid and saves the
     * map list. For example, 20 entries of which 8 have ctype "4" yield 8 tiles; if 15 qualify,
     * the loop stops at 12.
     */
    private void getGoods_His(List<His_Bean> beanList) {
        for (His_Bean bean : beanList) {
            if (hisBean_list.size() == 12) {
                break;
            }
            String ctype = bean.getCtype();
            if (!TextUtils.isEmpty(ctype) && ctype.equals("4")) {
                VIP_Goods_Bean.DataBean dataBean = getHis_Bean(bean);
                if (dataBean != null) {
                    hisBean_list.add(dataBean); //直接展示到列表
                    Map<String, Object> map = new HashMap<>();
                    map.put(dataBean.getGoodsID(), dataBean);
                    hisBeanMap.add(map);
                }
            }
        }
        gridAdapter.setData(hisBean_list);
        gridAdapter.notifyDataSetChanged();
        //保存商品
        if (dataSave_his != null && hisBeanMap.size() > 0) {
            dataSave_his.setDataList("vip_history", hisBeanMap);
        }
    }


    /**
     * Fetches the collect list with a GET to account/collectlist; uodata_data calls it only when
     * no collected items are stored. Each item is keyed by its goods_id in listBeanMap, the list
     * is saved and the icon state is set. An empty or failed response changes nothing, so the icon
     * keeps its current state.
     */
    private void getCollectDataFromSer() {
        OkHttpUtils.get().url(Api.BIZ + "account/collectlist")
                .addParams("sign", Des3.encode("account," + "collectlist," + Configure.sign_key))
                .addParams("exchange_gold", "true")
                .addParams("mobile_globle_model", "android")
                .addParams("is_free_display", "1")
                .addParams("user_id", userConfig.uid)
                .addHeader("Authorization", "Bearer " + userConfig.token)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            CollectBean collectBean = gson.fromJson(response, CollectBean.class);
                            int code = collectBean.getCode();
                            if (code == 200) {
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
     * Works from listBeanMap only, without a request: it gathers every key and checks whether
     * goodsid is among them, then sets isCollect and the icon and label to match. With no goodsid
     * it returns before touching the icon.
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
     * Posts the current item, serialised as JSON, to account/addhistory; the response is parsed
     * but not acted on, and errors are ignored.
     */
    private void addHistory(CommodyList.DataBean dataBean) {
        OkHttpUtils.post().url(Api.BIZ + "account/addhistory")
                .addParams("sign", Des3.encode("account," + "addhistory," + Configure.sign_key))
                .addParams("goods_info", gson.toJson(dataBean))
                .addParams("exchange_gold", "true")
                .addParams("mobile_globle_model", "android")
                .addParams("is_free_display", "1")
                .addParams("user_id", userConfig.uid)
                .addHeader("Authorization", "Bearer " + userConfig.token)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            new JSONObject(response);
                        } catch (Exception e) {
                        }
                    }
                });
    }

    /**
     * Searches goods/vipsearch with the item's cname as keyword (empty when missing), sort 0, page
     * 1, six per page, to fill the recommendation grid. A non-200 code or an empty result hides
     * the section; a parse exception leaves its visibility as it was.
     */
    private void getTJ_Goods_Data() {
        String cname = dataBean.getCname();
        if (TextUtils.isEmpty(cname)) {
            cname = "";
        }
        OkHttpUtils.post().url(Api.BIZ + "goods/vipsearch")
                .addParams("sign", Des3.encode("goods," + "vipsearch," + Configure.sign_key))
                .addParams("sort", "0")
                .addParams("page", "1")
                .addParams("each", "6")
                .addParams("keyword", cname)
                .addParams("exchange_gold", "true")
                .addParams("mobile_globle_model", "android")
                .addParams("is_free_display", "1")
                .addParams("user_id", userConfig.uid)
                .addHeader("Authorization", "Bearer " + userConfig.token)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    int code = jsonObject.getInt("code");
                    if (code == 200) {
                        VIP_Goods_Bean commodyList = gson.fromJson(response, VIP_Goods_Bean.class);
                        List<VIP_Goods_Bean.DataBean> list = commodyList.getData();
                        if (list != null && list.size() > 0) {
                            lin_tuijian.setVisibility(View.VISIBLE);
                            // A longer result is cut to its first six items so the grid never
                            // shows more; subList gives a view on the parsed list.
                            if (list.size() > 6) {
                                newList = list.subList(0, 6);
                            } else {
                                newList = list;
                            }
                            // A new adapter is set on each refresh, built on newList so clicks
                            // index the right item.
                            VIP_Detial_Adapter adapter = new VIP_Detial_Adapter(instance, newList);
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
     * Writes the item's fields into the views: the main picture into the carousel, the share and
     * commission texts, the name with a logo in front, the prices, the fixed coupon line, and the
     * description with a tap-to-copy link. It also sets quan_link and goodsid and requests the
     * HTML detail for that ID.
     */
    private void replace_View(VIP_Goods_Bean.DataBean dataBean) {
        String pic = dataBean.getGoodsMainPicture();
        // The main picture is the only one added, and only when present, so an item without it
        // leaves the carousel as it was.
        if (!TextUtils.isEmpty(pic)) {
            allPics_all.add(pic);
            getAdList(allPics_all);
        }
        String shareCom = dataBean.getShare_com();
        // A missing value or the literal text "null" leaves the share and exchange buttons with
        // their previous labels.
        if (!TextUtils.isEmpty(shareCom) && !shareCom.equals("null")) {
            tx_go_pay.setText(getString(R.string.share_make_) + shareCom + Api.str_type);
            tx_gold.setText(getString(R.string.share_make_gold) + shareCom + Api.str_type);
            tx_dh_pay.setText(getString(R.string.share_make_gold) + shareCom + Api.str_type);
        }
        String max = dataBean.getMax_share_com();
        if (!TextUtils.isEmpty(max) && !max.equals("null")) {
            // The level name fills the format placeholder in goods_yj and the maximum commission
            // is appended after it.
            tx_ip_msg.setText(String.format(getString(R.string.goods_yj), userConfig.level_name_dl_first) + max);
        }
        int resour = R.mipmap.vip_logo;
        // The two leading spaces give the image span a character to replace: index 0 becomes the
        // logo and the second space separates it from the name.
        SpannableString spannableString = new SpannableString("  " + dataBean.getGoodsName());
        Drawable drawable = instance.getResources().getDrawable(resour);
        // An image span draws the drawable at its bounds, so they are set to its natural size
        // first.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        spannableString.setSpan(new VerticalImageSpan(drawable), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tx_goods_name.setText(spannableString);
        tx_price.setText(getString(R.string.yuan_) + dataBean.getVipPrice());
        tx_old_price.setText(getString(R.string.old_price) + dataBean.getMarketPrice());
        // setFlags replaces all paint flags, so anti-aliasing is set again alongside the
        // strike-through.
        tx_old_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);//中线
        // The coupon amount and time are fixed at zero for these items.
        tx_quan_price.setText("\u00a50" + getString(R.string.coupon_link));
        tx_quan_tima.setText(getString(R.string.tb_get_time_) + "0");
        quan_link = dataBean.getGoodsDestURL();
        goodsid = dataBean.getGoodsID();
        if (!TextUtils.isEmpty(goodsid)) {
            // The WebView detail is requested only when there is an ID.
            initListView(goodsid);
        }

        final String introduce = dataBean.getGoodsDesc();
        if (!TextUtils.isEmpty(introduce)) {
            tx_goods_detail.setVisibility(View.VISIBLE);
            // The colour span covers the first four characters and the tap span the last two, so
            // these ranges are right only while the liyou text is at least four characters and
            // copy_ ends with the two characters meant to be tapped.
            String str = getString(R.string.liyou) + introduce + getString(R.string.copy_);

            SpannableStringBuilder spannableBuilder = new SpannableStringBuilder(str);
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.BLACK);
            spannableBuilder.setSpan(colorSpan, 0, 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);//设置理由为黑色

            ClickableSpan clickableSpanTwo = new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    // Copies only the description, not the surrounding label text.
                    copy_token(introduce);
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    ds.setColor(Color.RED);
                    // The link draws red without an underline.
                    ds.setUnderlineText(false);
                }
            };
            spannableBuilder.setSpan(clickableSpanTwo, str.length() - 2, str.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // Without LinkMovementMethod the ClickableSpan would draw but never receive taps.
            tx_goods_detail.setMovementMethod(LinkMovementMethod.getInstance());
            tx_goods_detail.setText(spannableBuilder);
        } else {
            tx_goods_detail.setVisibility(View.GONE);
        }
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void initData() {

    }

    /**
     * Routes the clicks registered in initView. Collect and share first require a login token and
     * send the user to Login_new without one; buy and exchange go straight to coupon_buy(2);
     * tapping the name copies it; the store button opens seller_shopUrl in NewWebActivity.
     */
    @Override
    public void viewClick(View v) {
        switch (v.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.img_collect:
                if (TextUtils.isEmpty(userConfig.token)) {
                    startActivity(new Intent(instance, Login_new.class));
                } else {
                    collection();
                }
                break;
            case R.id.rel_up:
                startActivity_to(Up_Activity.class);
                break;
            case R.id.tx_go_pay:
                if (TextUtils.isEmpty(userConfig.token)) {
                    startActivity(new Intent(instance, Login_new.class));
                } else {
                    // The progress dialog shown here is closed by coupon_buy's callback.
                    if (dataBean != null) {
                        showPrograssDialog(instance, "去分享...");
                        coupon_buy(1);
                    }

                }

                break;

            case R.id.tx_dh_pay:
            // The exchange button and the direct buy button share one path: type 2 opens the
            // returned link in NewWebActivity.
            case R.id.tx_exchange:
                showPrograssDialog(instance, "去购买...");
                coupon_buy(2);
                break;

            case R.id.tx_goods_name:
                // The copied text includes the two leading spaces that hold the logo span.
                copy_token(tx_goods_name.getText().toString());
                break;
            case R.id.tx_jind:
                if (!TextUtils.isEmpty(seller_shopUrl)) {
                    startActivity(new Intent(instance, NewWebActivity.class).putExtra("url", seller_shopUrl));
                } else {
                    toast(getString(R.string.no_link));
                }
                break;
        }
    }

    private void showPayDialog() {
        dialog_pay = new Dialog_Pay(instance, buy_info, buy_tips);
        dialog_pay.setOnListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog_pay.dismiss();
                if (dataBean != null && TextUtils.isEmpty(userConfig.token)) {
                    startActivity(new Intent(instance, Login_new.class));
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


    private void get_power(final int type) {
        showPrograssDialog(instance, getString(R.string.loading));
        Http_Request.post_Data("account", "checkauth", new Http_Request.Callback() {
            @Override
            public void onError(Call call, Exception e, int id) {
            }

            @Override
            public void onResponse(String res) {
                dismissProgressDialog();
                try {
                    JSONObject jsonObject = new JSONObject(res);
                    int code = jsonObject.getInt("code");
                    if (code == 200) {
                        userConfig.rs_status = "1";
                        if (type == 1) {
                            showPrograssDialog(instance, "去分享...");
                        }

                    } else if (code == 401) {
                        userConfig.rs_status = "0";
                        logout_base();
                    } else {
                        userConfig.rs_status = "0";
                        // A failed check that is not a 401 fetches an authorisation URL and opens
                        // it in NewWebActivity.
                        getUrlData();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void getUrlData() {
        showPrograssDialog(instance, getString(R.string.loading));
        HashMap<String, String> map = new HashMap<>();
        map.put("user_id", userConfig.uid);
        Http_Request.post_Data("tbk", "auth", map, new Http_Request.Callback() {
            @Override
            public void onError(Call call, Exception e, int id) {
            }

            @Override
            public void onResponse(String res) {
                try {
                    JSONObject jsonObject = new JSONObject(res);
                    int code = jsonObject.getInt("code");
                    if (code == 200) {
                        if (jsonObject.has("data")) {
                            String url = jsonObject.getString("data");
                            if (!TextUtils.isEmpty(url)) {
                                toast(getString(R.string.tb_power));
                                startActivity(new Intent(instance, NewWebActivity.class).putExtra("url", url));
                            }
                        }
                    } else if (code == 401) {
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
     * Asks coupon/buy for a link to the current item with type "4". On code 200 with non-empty
     * data, type 1 stores the link in commody_data and opens the share screen with the carousel
     * pictures, and type 2 opens the link in NewWebActivity; on 401 the login screen opens.
     * dataBean must be non-null here because its ID is read before the request.
     */
    private void coupon_buy(final int type) {
        HashMap<String, String> map = new HashMap<>();
        map.put("gid", dataBean.getGoodsID());
        map.put("type", "4");
        Http_Request.post_Data("coupon", "buy", map, new Http_Request.Callback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                dismissProgressDialog();
            }

            @Override
            public void onResponse(String res) {
                try {
                    JSONObject jsonObject = new JSONObject(res);
                    int code = jsonObject.getInt("code");
                    if (code == 200) {
                        String data = jsonObject.getString("data");
                        if (!TextUtils.isEmpty(data)) {
                            if (type == 1) {
                                if (commody_data != null) {
                                    commody_data.setQuan_link(data);
                                    userConfig.tb_model = "";
                                    // The cast holds because allPics_all is only ever the
                                    // ArrayList it was created as.
                                    startActivity(new Intent(instance, GoodsShareActivity.class).putStringArrayListExtra("imgList", (ArrayList<String>) allPics_all).putExtra("goodsBean", commody_data));
                                } else {
                                    toast(getString(R.string.err_tkl));
                                }
                            } else {
                                startActivity(new Intent(instance, NewWebActivity.class).putExtra("url", data));
                            }
                        }
                    } else if (code == 401) {
                        startActivity(new Intent(instance, Login_new.class));
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // The progress dialog is closed after any response, parsed or not. On a network
                // error onError closes it.
                dismissProgressDialog();
            }
        });
    }

    /**
     * Does nothing until commody_data exists; otherwise it removes the item when it is already
     * collected (type 2) and adds it when it is not (type 1).
     */
    private void collection() {
        if (commody_data == null) {
            return;
        }
        if (isCollect) {
            post_collect(2);
        } else {
            post_collect(1);
        }
    }

    /**
     * Posts the item JSON with the type to account/collect. Local state changes only on code 200,
     * through put_collsct for type 1 or cancle_collsct for type 2, so a failed request leaves the
     * icon and the stored list as they were.
     */
    private void post_collect(final int type) {
        OkHttpUtils.post().url(Api.BIZ + "account/collect")
                .addParams("goods_info", gson.toJson(commody_data))
                .addParams("type", String.valueOf(type))
                .addParams("exchange_gold", "true")
                .addParams("mobile_globle_model", "android")
                .addParams("is_free_display", "1")
                .addParams("user_id", userConfig.uid)
                .addParams("sign", Des3.encode("account," + "collect," + Configure.sign_key))
                .addHeader("Authorization", "Bearer " + userConfig.token)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            int code = jsonObject.getInt("code");
                            if (code == 200) {
                                if (type == 1) {
                                    put_collsct(); //收藏成功
                                } else if (type == 2) {
                                    cancle_collsct();//取消收藏
                                }
                            }
                        } catch (Exception e) {
                        }
                    }
                });
    }

    /**
     * Collects every key in hisBeanMap and, if goodsid is not among them, inserts the item at
     * index 0 and saves the list, so the newest item leads and a repeat visit adds nothing. It
     * uses the field goodsid set by replace_View, which matches the bean passed in.
     */
    private void put_history(VIP_Goods_Bean.DataBean dataBean) {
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
            dataSave_his.setDataList("vip_history", hisBeanMap);
        }
    }

    /**
     * Adds the current item under goodsid to the collected list, saves it, switches the icon and
     * label to the selected state and pulses the icon from 1.0 to 1.3 and back over 600 ms.
     */
    private void put_collsct() {
        Map<String, Object> map = new HashMap<>();
        map.put(goodsid, dataBean);
        listBeanMap.add(map);

        dataSave.setDataList("listMap", listBeanMap);
        isCollect = true;
        img_collect.setImageResource(R.mipmap.ic_home_collect_sel);
        tx_collect.setText("已收藏");
        toast(getString(R.string.collect_seccess));
        ObjectAnimator objectAnimatorX = ObjectAnimator.ofFloat(img_collect,
                "scaleX", 1.0f, 1.3f, 1.0f);
        ObjectAnimator objectAnimatorY = ObjectAnimator.ofFloat(img_collect,
                "scaleY", 1.0f, 1.3f, 1.0f);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(objectAnimatorX, objectAnimatorY);
        animatorSet.setDuration(600);
        animatorSet.start();
    }

    /**
     * Marks the item not collected, resets the icon and label with the same 600 ms pulse, removes
     * the goodsid key from every stored map and saves the list.
     */
    private void cancle_collsct() {
        isCollect = false;
        img_collect.setImageResource(R.mipmap.ic_home_collect_normal);
        tx_collect.setText("收藏");
        ObjectAnimator objectAnimatorX = ObjectAnimator.ofFloat(img_collect,
                "scaleX", 1.0f, 1.3f, 1.0f);
        ObjectAnimator objectAnimatorY = ObjectAnimator.ofFloat(img_collect,
                "scaleY", 1.0f, 1.3f, 1.0f);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(objectAnimatorX, objectAnimatorY);
        animatorSet.setDuration(600);
        animatorSet.start();
        //移除
        for (Map<String, Object> map : listBeanMap) {
            map.remove(goodsid);
        }
        dataSave.setDataList("listMap", listBeanMap);
        toast(getString(R.string.collect_cancle));
    }

    /**
     * GETs detail/vip for the ID with out=json and loads the response body into the WebView as
     * HTML. The WebView is hidden on a network error or an empty body and shown otherwise.
     */
    private void initListView(String goodsid) {
        OkHttpUtils.get().url(Api.BIZ + "detail/vip")
                .addParams("sign", Des3.encode("detail," + "vip," + Configure.sign_key))
                .addParams("gid", goodsid)
                .addParams("exchange_gold", "true")
                .addParams("mobile_globle_model", "android")
                .addParams("is_free_display", "1")
                .addParams("user_id", userConfig.uid)
                .addParams("out", "json")
                .addHeader("Authorization", "Bearer " + userConfig.token)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        webView.setVisibility(View.GONE);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        if (!TextUtils.isEmpty(response)) {
                            webView.setVisibility(View.VISIBLE);
                            // The content is given inline with no base URL, so relative links in it
                            // have nothing to resolve against.
                            webView.loadDataWithBaseURL(null, response, "text/html", "UTF-8", null);
                        } else {
                            webView.setVisibility(View.GONE);
                        }
                    }
                });

    }

    private void goTb() {
        if (TextUtils.isEmpty(goodsid)) {
            Toast.makeText(instance, "商品id为空", Toast.LENGTH_SHORT).show();
            return;
        }
        startToGoods(goodsid);

    }

    private void startToGoods(String string) {
        // The app is opened only when its package is installed. Otherwise the same item URL opens
        // inside NewWebActivity.
        boolean taobao = checkPackage(instance, "com.taobao.taobao");
        String url = "https://item.taobao.com/item.htm?id=" + string;
        if (taobao) {
            goLink(url);
        } else {
            Toast.makeText(instance, R.string.open_link_onWeb, Toast.LENGTH_SHORT).show();
            startActivity(new Intent(instance, NewWebActivity.class).putExtra("url", url));
        }
    }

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
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    /**
     * Highlights the dot for the page. position is reduced modulo the number of pictures, so with
     * 3 pictures page 4 lights dot 1. With no dots or no pictures it returns at once.
     */
    @Override
    public void onPageSelected(int position) {
        if (tags == null) return;
        if (allPics_all == null || allPics_all.size() == 0) return;
        int currentIndex = position % allPics_all.size();
        //把当前选中的加亮，其他的设置未选中效果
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
     * Set by onPagerTouch; while true the looper skips advancing.
     */
    private boolean mIsTouch = false; // 触摸效果
    /**
     * Runs every 6000 ms on mhandler. When the pager is not touched it swaps the ViewPager's
     * private mScroller for the reused FixedSpeedScroller through reflection, so the smooth scroll
     * takes 600 ms, then advances one page; if the reflection fails the page still advances with
     * the default scroller.
     */
    private Runnable mLooperTask = new Runnable() {
        @Override
        public void run() {
            if (!mIsTouch) {//触摸时不进行轮播
                try {
                    Field field = ViewPager.class.getDeclaredField("mScroller");
                    field.setAccessible(true);
                    if (scroller == null) {
                        scroller = new FixedSpeedScroller(my_ad_viewpage.getContext(), new AccelerateInterpolator());
                    }
                    field.set(my_ad_viewpage, scroller);
                    scroller.setmDuration(600); //设置滚动时间
                } catch (Exception e) {
                }
                // The next item is the current one plus one; onPageSelected folds positions back
                // with modulo for the dots.
                int currentItem = my_ad_viewpage.getCurrentItem();
                my_ad_viewpage.setCurrentItem(++currentItem, true);
            }
            // Removing before posting keeps a single pending run, and the task reposts itself
            // whether or not it advanced.
            mhandler.removeCallbacks(this);
            mhandler.postDelayed(this, 6000); // 继续下一次轮播
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the pending carousel run so it does not fire against the destroyed activity's
        // views.
        mhandler.removeCallbacks(mLooperTask);
    }

    /**
     * A touch removes any pending carousel run; release posts it again for 6000 ms later, so the
     * pager waits a full interval after the user lets go.
     */
    @Override
    public void onPagerTouch(boolean isTouch) {
        mIsTouch = isTouch;
        if (mLooperTask != null) {
            if (mIsTouch) {//触摸时移除轮播
                mhandler.removeCallbacks(mLooperTask);
            } else {
                mhandler.postDelayed(mLooperTask, 6000); //开启轮播
            }
        }
    }

    /**
     * Copies a server history entry's fields into a new DataBean for the history grid. An
     * exception part way through leaves the remaining fields unset, and a bean is returned in
     * every case.
     */
    private VIP_Goods_Bean.DataBean getHis_Bean(His_Bean dataBean) {
        VIP_Goods_Bean.DataBean bean = new VIP_Goods_Bean.DataBean();
        try {
            bean.setGoodsID(dataBean.getGid());
            bean.setGoodsMainPicture(dataBean.getPic());
            bean.setGoodsName(dataBean.getTitle());
            bean.setMarketPrice(dataBean.getOrg_Price());
            bean.setVipPrice(dataBean.getPrice());
            bean.setGoodsDestURL(dataBean.getQuan_link());
            bean.setSellTimeTo(dataBean.getQuan_time());
            bean.setGoodsCarouselPictures(dataBean.getGoods_imgs());
            bean.setCommission(dataBean.getCommission());
            bean.setShare_com(dataBean.getShare_com());
            bean.setGoodsDesc(dataBean.getGoods_desc());
            bean.setMax_share_com(dataBean.getMax_share_com());
        } catch (Exception e) {
        }
        return bean;

    }

    /**
     * Maps the current DataBean into a CommodyList bean for the share, collect and history calls:
     * the name fills both title fields, ctype is set to 5, and BrandStoreSn becomes the seller ID.
     * A bean is returned even when copying throws.
     */
    private CommodyList.DataBean getBean(VIP_Goods_Bean.DataBean dataBean) {
        CommodyList.DataBean bean = new CommodyList.DataBean();
        try {
            bean.setGoodsID(dataBean.getGoodsID());
            bean.setPic(dataBean.getGoodsMainPicture());
            bean.setTitle(dataBean.getGoodsName());
            bean.setD_title(dataBean.getGoodsName());
            bean.setIntroduce(dataBean.getGoodsDesc());
            bean.setOrg_Price(dataBean.getMarketPrice());
            bean.setPrice(dataBean.getVipPrice());
            bean.setQuan_link(dataBean.getGoodsDestURL());
            bean.setCtype(5);
            bean.setQuan_time(dataBean.getSellTimeTo());
            bean.setShare_com(dataBean.getShare_com());
            bean.setImgs(dataBean.getGoodsCarouselPictures());
            bean.setMax_share_com(dataBean.getMax_share_com());
            bean.setSellerName(dataBean.getBrandStoreName());
            bean.setSellerID(dataBean.getBrandStoreSn());
            bean.setCommission(dataBean.getCommission());
        } catch (Exception e) {
        }
        return bean;
    }


}
