/*
 * Shows one saved goods item, passed in the intent extra "goodsBean", with its prices, coupon,
 * sales, images, an embedded detail page and a grid of recommended goods, and offers
 * collect/uncollect, coupon purchase and store jumps. initView reads the bean and calls
 * uodata_data, which runs replace_View to fill the views and set ctype, detail_code and goodsid,
 * then works out the collected state from a locally cached list or a server fetch. ctype chooses
 * the branch in the image, coupon and store methods, so replace_View must have run before any
 * click handler does. Every network call uses OkHttpUtils with a Des3-encoded sign and a bearer
 * token from UserConfig, and its callback updates the same fields that the click handlers read.
 */
package com.zennoria.yzjapplication.activity;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.adapter.GridAdapter;
import com.zennoria.yzjapplication.adapter.PicPagerAdapter;
import com.zennoria.yzjapplication.base.BaseActivity;
import com.zennoria.yzjapplication.bean.CollectBean;
import com.zennoria.yzjapplication.bean.CommodyList;
import com.zennoria.yzjapplication.bean.Configure;
import com.zennoria.yzjapplication.bean.NewGoodsPicsBean;
import com.zennoria.yzjapplication.bean.UserConfig;
import com.zennoria.yzjapplication.custom.FixedSpeedScroller;
import com.zennoria.yzjapplication.custom.MyAd_ViewPager;
import com.zennoria.yzjapplication.custom.MyGridview;
import com.zennoria.yzjapplication.net_http.Api;
import com.zennoria.yzjapplication.tools.Des3;
import com.zennoria.yzjapplication.tools.ListDataSaveUtil;
import com.zennoria.yzjapplication.tools.TimeUtils;
import com.zennoria.yzjapplication.tools.Util;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONObject;

/**
 * Implements the pager callbacks so that page changes in the carousel move the dot indicator, and
 * touching the pager pauses the automatic scroll task posted to mhandler.
 */
public class Collect_Detail_Activity extends BaseActivity implements ViewPager.OnPageChangeListener, MyAd_ViewPager.OnViewPagerTouchListener {
    /**
     * Set in getLayoutId and used as the Context for adapters, intents and toasts, so it is null
     * until that method has run.
     */
    private Collect_Detail_Activity instance;
    private WebView webView;
    /**
     * isShow records whether the lin_detail toggle last showed the web section; isFrist stays true
     * until initListView has loaded the page once.
     */
    private boolean isShow = false;
    private boolean isFrist = true;
    private ImageView img_small;
    private String ctype;
    /**
     * Path segment of the embedded detail page URL. replace_View sets it from ctype to "tb", "jd"
     * or "pdd" before initListView reads it, and "tb" remains when ctype matches no case.
     */
    private String detail_code = "tb";
    private TextView tx_goods_name, tx_price, tx_old_price, tx_sale_num, tx_msg;
    private TextView tx_quan_price, tx_quan_tima;
    private String istm;
    private MyAd_ViewPager my_ad_viewpage;
    private LinearLayout ll_tag;
    private String quan_link;
    private String goodsUrl;
    private String goodsid;
    private ListDataSaveUtil dataSave;
    /**
     * Collected goods as single-entry maps of goods id to bean, persisted under the key "listMap".
     * uodata_data replaces this initial empty list with the cached one, and getStateFromSer scans
     * the keys.
     */
    private List<Map<String, Object>> listBeanMap = new ArrayList<>();
    /**
     * Carousel image URLs. Both image paths append to this list, and onPageSelected uses its size
     * to wrap the pager position onto a dot index.
     */
    private List<String> allPics_all = new ArrayList<>();
    private List<String> allPics;
    private ImageView img_collect;
    /**
     * Decides whether collection sends type 1 (collect) or type 2 (uncollect). It is written only
     * by getStateFromSer, put_collsct and cancle_collsct.
     */
    private boolean isCollect;
    /**
     * The item being shown, taken from the intent extra. If it is null, initView skips all loading
     * and collection returns early.
     */
    private CollectBean.DataBean dataBean;
    private UserConfig userConfig;
    private Gson gson;
    private TextView tx_collect;
    private ScrollView scroll_view;
    private LinearLayout lin_listview;
    /**
     * Recommended goods from the last successful tblist response. The grid's click handler indexes
     * it by position, because the adapter got the same list.
     */
    private List<CommodyList.DataBean> dataBeanList;
    /**
     * dataBean converted by getBean, serialized to JSON as the goods_info parameter of
     * post_collect.
     */
    private CommodyList.DataBean commody_data;
    private GridAdapter gridAdapter;
    private ImageView goods_icon;
    private TextView tx_go_pay;

    @Override
    protected int getLayoutId() {
        // instance is assigned here, ahead of initView, which passes it to GridAdapter and to
        // intents.
        instance = this;
        return R.layout.collect_detail_lay;
    }

    @Override
    protected void initView() {
        userConfig = UserConfig.instance();

        // One Gson instance is shared by every response callback and by post_collect's
        // serialization of commody_data.
        gson = new Gson();
        ImageView img_back = (ImageView) find_ViewById(R.id.img_back);
        img_back.setOnClickListener(this);
        TextView tx_exchange = (TextView) find_ViewById(R.id.tx_exchange);
        tx_exchange.setOnClickListener(this);
        LinearLayout layout = (LinearLayout) find_ViewById(R.id.lin_detail);
        lin_listview = (LinearLayout) find_ViewById(R.id.lin_listview);
        webView = (WebView) find_ViewById(R.id.web);
        scroll_view = (ScrollView) find_ViewById(R.id.scroll_view);
        goods_icon = (ImageView) find_ViewById(R.id.goods_icon);
        img_small = (ImageView) find_ViewById(R.id.img_small);
        tx_goods_name = (TextView) find_ViewById(R.id.tx_goods_name);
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
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The list stays null until tblist succeeds, so clicks before then do nothing.
                // Afterwards, position maps straight onto the list the adapter shows.
                if (dataBeanList != null && dataBeanList.size() > 0) {
                    startActivity(new Intent(instance, Goods_DetailActivity.class).putExtra("goodsBean", (Serializable) dataBeanList.get(position)));
                }
            }
        });

        tx_go_pay = (TextView) find_ViewById(R.id.tx_go_pay);
        TextView tx_dh_pay = (TextView) find_ViewById(R.id.tx_dh_pay);
        tx_go_pay.setOnClickListener(this);
        tx_dh_pay.setOnClickListener(this);
        img_collect = (ImageView) find_ViewById(R.id.img_collect);
        img_collect.setOnClickListener(this);
        tx_collect = (TextView) find_ViewById(R.id.tx_collect);

        ll_tag = (LinearLayout) find_ViewById(R.id.ll_tag);
        my_ad_viewpage = (MyAd_ViewPager) find_ViewById(R.id.my_ad_viewpage);
        my_ad_viewpage.setOnViewPagerTouchListener(this);
        my_ad_viewpage.addOnPageChangeListener(this);
        // Loading starts only when the extra is present. uodata_data fills the views and the
        // collect state, and the recommendation request then uses the bean's cid and title.
        dataBean = (CollectBean.DataBean) getIntent().getSerializableExtra("goodsBean");
        if (dataBean != null) {
            uodata_data();
            getTJ_Goods_Data(dataBean.getCid());
        }
    }

    /**
     * Fetches the first page of 14 recommended goods, matched by category (cname) and title, and
     * hands them to the grid. A null or empty cid is sent as "" so the parameter is always
     * present.
     */
    private void getTJ_Goods_Data(String cid) {
        if (TextUtils.isEmpty(cid)) {
            cid = "";
        }
        OkHttpUtils.post().url(Api.BIZ + "goods/tblist")
                .addParams("sign", Des3.encode("goods,tblist," + Configure.sign_key))
                .addParams("cname", cid)
                .addParams("title", dataBean.getGoods_title())
                .addParams("sort", "0")
                .addParams("page", "1")
                .addParams("each", "14")
                .addParams("user_id", userConfig.uid)
                .addParams("exchange_gold", "true")
                .addParams("mobile_globle_model", "android")
                .addParams("is_free_display", "1")
                .addHeader("Authorization", "Bearer " + userConfig.token)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // A parse failure or a null response body lands in the catch and shows the
                        // error toast. A non-200 code or an empty data list leaves the grid
                        // unchanged, and network errors are ignored.
                        try {
                            CommodyList commodyList = gson.fromJson(response, CommodyList.class);
                            if (commodyList.getCode() == 200) {
                                List<CommodyList.DataBean> dataList = commodyList.getData();
                                if (dataList != null && dataList.size() > 0) {
                                    // Stored before the adapter update so that the click handler
                                    // and the grid hold the same list.
                                    dataBeanList = dataList;
                                    gridAdapter.setData(dataList);
                                    gridAdapter.notifyDataSetChanged();

                                }
                            }
                        } catch (Exception e) {
                            toast("获取推荐商品异常");
                        }
                    }
                });
    }

    /**
     * Fills the views, then sets the collect icon. A non-empty cached list in the "MySharedPre"
     * store is checked locally; an empty one triggers a server fetch that fills and saves the
     * cache first.
     */
    public void uodata_data() {
        replace_View(dataBean);
        if (dataSave == null) {
            // Created once and reused by put_collsct and cancle_collsct, which write back to the
            // same "listMap" key.
            dataSave = new ListDataSaveUtil(instance, "MySharedPre");
        }

        // Replaces the field's initial empty list, so getDataList must return a non-null list for
        // the size check below.
        listBeanMap = dataSave.getDataList("listMap");
        if (listBeanMap.size() > 0) {
            getStateFromSer();
        } else {
            getCollectDataFromSer();
        }
    }

    /**
     * Downloads the user's whole collection, adds each item to listBeanMap as a goods-id-keyed
     * map, saves it and then runs getStateFromSer. If the server returns no items, nothing is
     * saved, the icon keeps its layout default and isCollect stays false.
     */
    private void getCollectDataFromSer() {
        OkHttpUtils.get().url(Api.BIZ + "account/collectlist")
                .addParams("sign", Des3.encode("account,collectlist," + Configure.sign_key))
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
                            if (collectBean.getCode() == 200) {
                                List<CollectBean.DataBean> dataBeanList = collectBean.getData();
                                if (dataBeanList != null && dataBeanList.size() > 0) {
                                    // The loop variable shadows the dataBean field, so the item
                                    // shown on this screen is not replaced while the cache is
                                    // rebuilt.
                                    for (CollectBean.DataBean dataBean : dataBeanList) {
                                        Map<String, Object> map = new HashMap<String, Object>();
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
     * Collects every key from every map in listBeanMap and marks the item collected when goodsid
     * is among them. It returns early without a goodsid, which replace_View sets before this runs.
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
        // Maps left empty by cancle_collsct add no keys, so an uncollected id no longer matches
        // here.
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
     * Fills the static views from the bean and sets ctype, istm, detail_code, quan_link, goodsUrl
     * and goodsid, which later handlers read. ctype must be non-null because a switch on a null
     * String throws.
     */
    private void replace_View(CollectBean.DataBean dataBean) {
        tx_price.setText("券后：¥ " + dataBean.getGoods_coupon_price());
        istm = dataBean.getIsTmall();
        ctype = dataBean.getCtype();
        // Case "5" keeps detail_code "tb" and picks the logo and button text from istm: "0" gives
        // the first set, anything else the second. Case "4" also replaces the price label prefix.
        // Each case starts the image load.
        switch (ctype) {
            case "1":
                img_small.setBackgroundResource(R.mipmap.logo_home_taobao);
                tx_go_pay.setText("去淘宝购买");
                detail_code = "tb";
                getAllGoodsPics(dataBean.getGoods_imgs());
                break;
            case "2":
                img_small.setBackgroundResource(R.mipmap.logo_home_tamll);
                tx_go_pay.setText("去天猫购买");
                detail_code = "tb";
                getAllGoodsPics(dataBean.getGoods_imgs());
                break;
            case "3":
                img_small.setBackgroundResource(R.mipmap.logo_home_jd);
                tx_go_pay.setText("去京东购买");
                detail_code = "jd";
                getAllGoodsPics(dataBean.getGoods_imgs());
                break;
            case "4":
                img_small.setBackgroundResource(R.mipmap.logo_home_pindd);
                tx_go_pay.setText("去拼多多购买");
                tx_price.setText("团购券后：¥ " + dataBean.getGoods_coupon_price());
                detail_code = "pdd";
                getAllGoodsPics(dataBean.getGoods_imgs());
                break;
            case "5":
                detail_code = "tb";
                getAllGoodsPics(dataBean.getGoods_imgs());
                if (istm.equals("0")) {
                    img_small.setBackgroundResource(R.mipmap.logo_home_taobao);
                    tx_go_pay.setText("去淘宝购买");
                } else {
                    img_small.setBackgroundResource(R.mipmap.logo_home_tamll);
                    tx_go_pay.setText("去天猫购买");
                }

                break;
        }
        tx_goods_name.setText(dataBean.getGoods_title());
        // Concatenating with "" turns getPrice into text even when it is not a String, and a null
        // becomes the text "null".
        tx_old_price.setText(""+dataBean.getPrice());
        // Strike-through plus anti-aliasing is set on the paint, replacing any flags it had, so
        // the original price shows crossed out.
        tx_old_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        tx_sale_num.setText(dataBean.getSale() + "人已买");
        String introduce = dataBean.getGoods_desc();
        if (!TextUtils.isEmpty(introduce)) {
            tx_msg.setText(introduce);
            tx_msg.setVisibility(View.VISIBLE);
        } else {
            tx_msg.setVisibility(View.GONE);
        }
        tx_quan_price.setText("¥" + dataBean.getCoupon_price() + getString(R.string.coupon_link));

        // A 10-character value is treated as a seconds timestamp, for example "1700000000" goes
        // through Long.valueOf into TimeUtils.timeStampToDate. Any other length, or a failed
        // parse, is shown as raw text after the prefix. Null or empty leaves the view as it is.
        String time = dataBean.getQuan_time();
        if (!TextUtils.isEmpty(time)) {
            if (time.length() == 10) {
                try {
                    tx_quan_tima.setText(getString(R.string.tb_get_time_) + TimeUtils.timeStampToDate(Long.valueOf(time)));
                } catch (Exception e) {
                    tx_quan_tima.setText(getString(R.string.tb_get_time_) + time);
                }
            } else {
                tx_quan_tima.setText(getString(R.string.tb_get_time_) + time);
            }

        }

        quan_link = dataBean.getQuan_link();
        goodsUrl = dataBean.getDetail();
        // goodsid has to be set before initListView, because the web URL below is built from it
        // together with detail_code.
        goodsid = dataBean.getGoods_id();

        initListView();

        // Built last so the bean sent in collect requests matches the item that was just
        // displayed.
        commody_data = getBean(dataBean);

    }

    /**
     * Uses the comma-style image string when the bean has one, and otherwise asks the server for
     * the images. In both cases the URLs are appended to allPics_all and the carousel is rebuilt
     * from the whole list.
     */
    public void getAllGoodsPics(String imgStr) {
        if (!TextUtils.isEmpty(imgStr)) {
            List<String> allList = Util.stringtoList(imgStr);
            if (allList.size() > 0) {
                allPics_all.addAll(allList);
            }
            if (allPics_all.size() > 0) {
                getAdList(allPics_all);
            }
        } else {
            // Reads the field dataBean rather than a parameter, so the item shown is always the
            // one queried.
            getGoodsPics(dataBean.getGoods_id(), dataBean.getCid(), dataBean.getCommission(), dataBean.getPrice());
        }
    }

    /**
     * Requests the goods detail to get image URLs when the saved bean has none. Blank cid,
     * commission and price are sent as "" so every parameter is present.
     */
    private void getGoodsPics(String id, String cid, String commition, String price) {
        if (TextUtils.isEmpty(cid)) {
            cid = "";
        }
        if (TextUtils.isEmpty(commition)) {
            commition = "";
        }
        if (TextUtils.isEmpty(price)) {
            price = "";
        }

        OkHttpUtils.post().url(Api.BIZ + "goods/tbgoodsdetail")
                .addParams("sign", Des3.encode("goods,tbgoodsdetail," + Configure.sign_key))
                .addParams("id", id)
                .addParams("cid", cid)
                .addParams("user_id", userConfig.uid)
                .addParams("commission", commition)
                .addParams("exchange_gold", "true")
                .addParams("mobile_globle_model", "android")
                .addParams("is_free_display", "1")
                .addParams("price", price)
                .addHeader("Authorization", "Bearer " + userConfig.token)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            // The code is read with JSONObject first, so the Gson mapping into
                            // NewGoodsPicsBean runs only on a 200 response. Any exception is
                            // swallowed and leaves the carousel empty.
                            JSONObject jsonObject = new JSONObject(response);
                            int code = jsonObject.getInt("code");
                            if (code == 200) {
                                NewGoodsPicsBean picsBean = gson.fromJson(response, NewGoodsPicsBean.class);
                                NewGoodsPicsBean.DataBean newGoodsPicsBean = picsBean.getData();
                                if (newGoodsPicsBean != null) {
                                    allPics = newGoodsPicsBean.getImgs();
                                    if (allPics != null && allPics.size() > 0) {
                                        allPics_all.addAll(allPics);
                                    }
                                    if (allPics_all.size() > 0) {
                                        getAdList(allPics_all);
                                    }
                                }
                            }
                        } catch (Exception e) {

                        }
                    }
                });
    }

    /**
     * Sets a new PicPagerAdapter over the URL list, then rebuilds the dots. A single image gets no
     * dots and no auto-scroll.
     */
    private void getAdList(List<String> pic_url_List) {
        if (pic_url_List.size() > 0) {
            PicPagerAdapter mLooperPagerAdapter = new PicPagerAdapter(instance, pic_url_List);
            my_ad_viewpage.setAdapter(mLooperPagerAdapter);

            // Old dots are cleared first so a second call does not leave stale dots ahead of the
            // new ones.
            ll_tag.removeAllViews();
            if (pic_url_List.size() > 1) {
                creatTag(pic_url_List.size());
                // Starts the first auto-scroll tick after 6000 ms. mLooperTask removes its own
                // pending copies before it reposts, so repeated posts collapse into one chain.
                mhandler.postDelayed(mLooperTask, 6000);
            }
        }
    }

    /**
     * Creates one dot per image, with only the first one selected, and keeps them in tags so that
     * onPageSelected can switch their images.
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
            view.setPadding(10, 10, 10, 10);
            // Each dot is a 40-pixel square with 10 pixels of padding on every side, which leaves
            // a 20-pixel image area.
            view.setLayoutParams(new ViewGroup.LayoutParams(40, 40));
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
     * Central click dispatcher; the listeners registered in initView pass this activity itself.
     */
    @Override
    public void viewClick(View v) {
        switch (v.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.tx_exchange:
            case R.id.tx_dh_pay:
                // Both exchange buttons need a token. Without one, the login screen opens instead
                // and no progress dialog is shown.
                if (TextUtils.isEmpty(userConfig.token)) {
                    startActivity(new Intent(instance, Login_new.class));
                } else {
                    // The dialog shown here is dismissed by the coupon callbacks on both error and
                    // response.
                    showPrograssDialog(instance, "领取中...");
                    go_quan_buy();
                }

                break;
            case R.id.tx_go_pay:
                go_Goods_Detail();
                break;

            case R.id.img_collect:
                if (TextUtils.isEmpty(userConfig.token)) {
                    startActivity(new Intent(instance, Login_new.class));
                } else {
                    collection();
                }
                break;

            case R.id.lin_detail:
                // Toggles the web detail section. initListView is called only while isFrist is
                // still true, so the page loads at most once through this path.
                if (isShow) {//隐藏详情
                    isShow = false;
                    lin_listview.setVisibility(View.GONE);
                } else {
                    lin_listview.setVisibility(View.VISIBLE);
                    if (isFrist) {
                        initListView();
                    }
                    isShow = true;
                }
                break;
        }
    }


    /**
     * Sends uncollect when isCollect is true and collect otherwise, so the request always inverts
     * the current icon state.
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
     * Posts commody_data as JSON with type 1 (collect) or 2 (uncollect). Only a 200 response
     * changes the local state, and errors leave the icon unchanged.
     */
    private void post_collect(final int type) {

        OkHttpUtils.post().url(Api.BIZ + "account/collect")
                .addParams("sign", Des3.encode("account,collect," + Configure.sign_key))
                .addParams("goods_info", gson.toJson(commody_data))
                .addParams("type", type + "")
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
                                if (type == 1) {
                                    // The result code tells the calling screen the outcome: 1
                                    // after collecting and -1 after uncollecting.
                                    setResult(1);
                                    put_collsct();

                                } else if (type == 2) {
                                    setResult(-1);
                                    cancle_collsct();
                                }

                            }
                        } catch (Exception e) {

                        }
                    }
                });
    }

    private void put_collsct() {
        // Adds a single-entry map keyed by goodsid and saves the list, so getStateFromSer finds
        // the id on later visits.
        Map<String, Object> map = new HashMap<String, Object>();
        map.put(goodsid, dataBean);

        listBeanMap.add(map);
        dataSave.setDataList("listMap", listBeanMap);
        isCollect = true;
        img_collect.setImageResource(R.mipmap.ic_home_collect_sel);
        tx_collect.setText("已收藏");

        Toast.makeText(instance, "收藏成功", Toast.LENGTH_SHORT).show();
        // Scales the icon up to 1.3 and back over 600 ms; both axes run together so the icon grows
        // evenly.
        ObjectAnimator objectAnimatorX = ObjectAnimator.ofFloat(img_collect, "scaleX", new float[]{1f, 1.3f, 1f});
        ObjectAnimator objectAnimatorY = ObjectAnimator.ofFloat(img_collect, "scaleY", new float[]{1f, 1.3f, 1f});
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(objectAnimatorX, objectAnimatorY);
        animatorSet.setDuration(600);
        animatorSet.start();
    }

    /**
     * Resets the icon and text, plays the same pulse, then removes goodsid from every map and
     * saves the list. The emptied maps stay in the list but contribute no keys.
     */
    private void cancle_collsct() {
        isCollect = false;
        img_collect.setImageResource(R.mipmap.ic_home_collect_normal);
        tx_collect.setText("收藏");
        ObjectAnimator objectAnimatorX = ObjectAnimator.ofFloat(img_collect, "scaleX", new float[]{1f, 1.3f, 1f});
        ObjectAnimator objectAnimatorY = ObjectAnimator.ofFloat(img_collect, "scaleY", new float[]{1f, 1.3f, 1f});
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(objectAnimatorX, objectAnimatorY);
        animatorSet.setDuration(600);
        animatorSet.start();
        for (Map<String, Object> map : listBeanMap) {
            map.remove(goodsid);
        }
        dataSave.setDataList("listMap", listBeanMap);
        Toast.makeText(instance, "已取消收藏", Toast.LENGTH_SHORT).show();
    }

    private void go_quan_buy() {
        // ctype "1" and "2" both send coupon type "1", "3" sends "2", "4" sends "3", and "5" uses
        // the dtk/quanlink endpoint. Any other ctype starts no request, so the progress dialog
        // opened in viewClick stays up.
        switch (ctype) {
            case "1":
            case "2":
                coupon_buy("1");
                break;
            case "5":
                super_coupon_buy();
                break;
            case "3":
                coupon_buy("2");
                break;
            case "4":
                coupon_buy("3");
                break;
        }
    }

    private void go_Goods_Detail() {
        // Chooses the store jump by ctype: "1", "2" and "5" go by item id through goTb, "3"
        // through goJinD and "4" through goPinDD. Unknown values do nothing.
        switch (ctype) {
            case "1":
            case "2":
            case "5":
                goTb();
                break;
            case "3":
                goJinD();
                break;
            case "4":
                goPinDD();
                break;
        }
    }

    private void super_coupon_buy() {

        // Requests a coupon link for ctype "5" and, on code 200, opens coupon_click_url through
        // loadDataFromService. Other codes show the server's msg.
        OkHttpUtils.post().url(Api.BIZ + "dtk/quanlink")
                .addParams("gid", goodsid)
                .addParams("sign", Des3.encode("dtk,quanlink," + Configure.sign_key))
                .addParams("quanprice", dataBean.getCoupon_price())
                .addParams("gicon", dataBean.getGoods_image())
                .addParams("exchange_gold", "true")
                .addParams("mobile_globle_model", "android")
                .addParams("is_free_display", "1")
                .addParams("user_id", userConfig.uid)
                .addHeader("Authorization", "Bearer " + userConfig.token)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // The dialog is closed on network errors too, so it never stays up after a
                        // failed request.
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
                                    if (data.has("coupon_click_url")) {
                                        String coupon_click_url = data.getString("coupon_click_url");
                                        if (!TextUtils.isEmpty(coupon_click_url)) {
                                            loadDataFromService(coupon_click_url);
                                        }
                                    }
                                    if (data.has("coupon_short_url")) {
                                        String coupon_short_url = data.getString("coupon_short_url");
                                    }
                                }

                            } else {
                                toast(jsonObject.getString("msg"));
                            }

                        } catch (Exception e) {

                        }
                        // Placed after the try so the dialog closes even when parsing throws.
                        dismissProgressDialog();
                    }
                });


    }

    private void coupon_buy(final String type) {

        // Asks for a coupon URL and routes it by type: "1" through loadDataFromService, "2"
        // through goJDQuan and "3" through goPDDQuan. An empty or missing coupon_url does nothing.
        OkHttpUtils.post().url(Api.BIZ + "coupon/buy")
                .addParams("gid", goodsid)
                .addParams("sign", Des3.encode("coupon,buy," + Configure.sign_key))
                .addParams("quanprice", dataBean.getCoupon_price())
                .addParams("gicon", dataBean.getGoods_image())
                .addParams("exchange_gold", "true")
                .addParams("mobile_globle_model", "android")
                .addParams("type", type)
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
                                    if (data.has("coupon_url")) {

                                        String coupon_url = data.getString("coupon_url");
                                        if (!TextUtils.isEmpty(coupon_url)) {
                                            if (type.equals("1")) {
                                                loadDataFromService(coupon_url);
                                            } else if (type.equals("2")) {
                                                goJDQuan(coupon_url);
                                            } else if (type.equals("3")) {
                                                goPDDQuan(coupon_url);
                                            }
                                        }
                                    }
                                }

                            } else if (code == 401) {//不可用的Token
                                // A 401 means the token is no longer accepted. The session is
                                // cleared through logout_base and the screen closes.
                                logout_base();
                                finish();

                            } else if (code == 265) {
                                // Code 265 opens My_Equity_Activity instead of a coupon link.
                                startActivity(new Intent(instance, My_Equity_Activity.class));


                            } else {
                                toast(jsonObject.getString("msg"));
                            }

                        } catch (Exception e) {

                        }
                        // Runs for every response, including parse failures caught above.
                        dismissProgressDialog();
                    }
                });
    }

    /************************************************
     * 打开拼多多
     ************************************************/
    private void goPDDQuan(String jdUrl) {
        // Opens the coupon URL with any app that handles ACTION_VIEW. If no handler exists,
        // startActivity throws and the failure toast is shown.
        try {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            Uri uri = Uri.parse(jdUrl);
            intent.setData(uri);
            startActivity(intent);
        } catch (Exception e) {
            Toast.makeText(instance, "跳转失败，请重试", Toast.LENGTH_SHORT).show();

        }

    }

    /************************************************
     * 打开京东优惠券
     ************************************************/
    private void goJDQuan(String jdUrl) {
        // With the JD app installed, the coupon URL is escaped and wrapped in the app's deep
        // link. Otherwise the raw URL goes to any viewer, and a failure there is
        // silent.
        boolean isPK = checkPackage(instance, "com.jingdong.app.mall");
        if (isPK) {
            try {
                // Backslashes are escaped before quotes so the backslashes added for quotes are
                // not doubled; for example a"b becomes a\"b. The result is then percent-encoded
                // and placed between the fixed encoded pieces.
                String url = "openapp.jdmobile://virtual?params=" +
                        "%7B%22category%22:%22jump%22,%22des%22:%22m%22,%22sourceValue%22:%22babel-act%22," +
                        "%22sourceType%22:%22babel%22,%22url%22:%22" +
                        Uri.encode(jdUrl.replace("\\", "\\\\").replace("\"", "\\\"")) +
                        "%22,%22M_sourceFrom%22:%22H5_UL%22%7D";

                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                Uri uri = Uri.parse(url);
                intent.setData(uri);
                startActivity(intent);
            } catch (Exception e) {
                Toast.makeText(instance, "跳转失败，请重试", Toast.LENGTH_SHORT).show();

            }


        } else {
            // Fallback when the package check fails: the raw URL goes to any ACTION_VIEW handler.
            try {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                Uri uri = Uri.parse(jdUrl);
                intent.setData(uri);
                startActivity(intent);
            } catch (Exception e) {


            }

        }
    }


    /**********************************************************************
     * 打开淘宝链接，未安装淘宝时用网页打开
     **********************************************************************/

    protected void loadDataFromService(String goodsUrl) {
        // With the package installed, the part after the first colon is given the "taobao:"
        // scheme, so "scheme:rest" opens as "taobao:rest". Without it, the same part opens as
        // "https:rest" in NewWebActivity.
        if (checkPackage(instance, "com.taobao.taobao")) {//已经安装淘宝客户端
            try {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                // A URL with no colon starts nothing in this branch. split drops a trailing empty
                // part, so a URL ending right after its only colon makes str[1] throw, and the
                // inner catch shows the error toast.
                if (goodsUrl.contains(":")) {
                    String[] str = goodsUrl.split(":");
                    try {
                        String taobaoUrl = "taobao:" + str[1];
                        Uri uri = Uri.parse(taobaoUrl);
                        intent.setData(uri);

                        startActivity(intent);

                    } catch (Exception e) {

                        Toast.makeText(instance, R.string.open_link_erro, Toast.LENGTH_SHORT).show();

                    }
                }

            } catch (Exception e) {

                // Reached if building the intent fails outside the inner try. It then falls back
                // to the in-app web page, but only when there is text after the colon.
                Toast.makeText(instance, R.string.open_link_erro, Toast.LENGTH_SHORT).show();

                if (goodsUrl.contains(":")) {
                    String[] str = goodsUrl.split(":");
                    if (str.length > 1) {
                        String taobaoWebUrl = "https:" + str[1];
                        startActivity(new Intent(instance, NewWebActivity.class).putExtra("url", taobaoWebUrl));
                    }

                }
            }

        } else {
            Toast.makeText(instance, R.string.open_link_onWeb, Toast.LENGTH_SHORT).show();

            if (goodsUrl.contains(":")) {
                String[] str = goodsUrl.split(":");
                if (str.length > 1) {
                    String taobaoWebUrl = "https:" + str[1];
                    startActivity(new Intent(instance, NewWebActivity.class).putExtra("url", taobaoWebUrl));
                }

            }
        }

    }


    private void initListView() {
        // Shows the section and loads Api.HEAD + "detail/" + detail_code + "?gid=" + goodsid. For
        // example, detail_code "jd" with goodsid "123" gives HEAD + "detail/jd?gid=123".
        lin_listview.setVisibility(View.VISIBLE);
        String web_url = Api.HEAD + "detail/" + detail_code + "?gid=" + goodsid;
        if (!TextUtils.isEmpty(web_url)) {
            webView.getSettings().setJavaScriptEnabled(true);
            webView.setWebViewClient(new WebViewClient() {
                // Returning false lets the WebView follow links itself instead of handing them to
                // another app.
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    return false;
                }
            });

            webView.loadUrl(web_url);

        }

        // Cleared after the first load so the lin_detail toggle does not reload the page.
        isFrist = false;
    }

    //淘宝
    private void goTb() {
        // Guards against an empty id, which would build an item URL with no id.
        if (TextUtils.isEmpty(goodsid)) {
            Toast.makeText(instance, "商品id为空", Toast.LENGTH_SHORT).show();
            return;
        }
        startToGoods(goodsid);
    }

    /**
     * Builds the item page URL from the id. When the checked package is installed, goLink opens it
     * there; otherwise it opens in NewWebActivity after a toast.
     */
    private void startToGoods(String goodsId) {
        boolean installed = checkPackage(instance, "com.taobao.taobao");
        String url = "https://item.taobao.com/item.htm?id=" + goodsId;
        if (installed) {
            goLink(url);
        } else {
            Toast.makeText(instance, R.string.open_link_onWeb, Toast.LENGTH_SHORT).show();
            startActivity(new Intent(instance, NewWebActivity.class).putExtra("url", url));
        }
    }

    private void goLink(String url) {
        try {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            Uri uri = Uri.parse(url);
            intent.setData(uri);
            // Sets an explicit component, so only that activity can receive the intent. If it
            // cannot be started, the exception is swallowed and nothing happens.
            intent.setClassName("com.taobao.taobao", "com.taobao.tao.detail.activity.DetailActivity");
            startActivity(intent);
        } catch (Exception e) {

        }

    }


    /**********************************
     * 跳转京东
     ************************************/
    private void goJinD() {
        try {

            // Inserts goodsid into the fixed percent-encoded parameter block of the app's deep
            // link. If no app handles that scheme, startActivity throws and the catch opens the
            // mobile product page instead.
            String url = "openapp.jdmobile://virtual?params=%7B%22sourceValue%22:%220_productDetail_97%22,%22des%22:%22productDetail%22,%22skuId%22:%22"
                    + goodsid + "%22,%22category%22:%22jump%22,%22sourceType%22:%22PCUBE_CHANNEL%22%7D";
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            Uri uri = Uri.parse(url);
            intent.setData(uri);
            startActivity(intent);
        } catch (Exception e) {
            Toast.makeText(instance, R.string.open_jdlink_onWeb, Toast.LENGTH_SHORT).show();

            String urlMsg = "https://item.m.jd.com/product/" + goodsid + ".html";
            startActivity(new Intent(instance, NewWebActivity.class).putExtra("url", urlMsg));

        }

    }

    /*******************************************************************
     * 跳转拼多多
     *************************************************************************/
    private void goPinDD() {
        try {

            // Always opens the goods page in NewWebActivity; the catch only covers a failure to
            // start that activity.
            String url = "http://mobile.yangkeduo.com/goods2.html?goods_id=" + goodsid;
            startActivity(new Intent(instance, NewWebActivity.class).putExtra("url", url));

        } catch (Exception e) {
            Toast.makeText(instance, "跳转异常", Toast.LENGTH_SHORT).show();
        }
    }

    // 把收藏商品转换成收藏接口提交的商品信息
    private CommodyList.DataBean getBean(CollectBean.DataBean dataBean) {
        // Maps saved-item fields onto the list-item bean used by collect requests. Both price and
        // quan_price take the coupon price, quan_link is sent empty, and Integer.valueOf throws if
        // ctype is not numeric.
        CommodyList.DataBean bean = new CommodyList.DataBean();
        bean.setGoodsID(dataBean.getGoods_id());
        bean.setPic(dataBean.getGoods_image());
        bean.setD_title(dataBean.getGoods_title());
        bean.setOrg_Price(dataBean.getPrice());
        bean.setPrice(dataBean.getGoods_coupon_price());
        bean.setSales_num(dataBean.getSale());
        bean.setQuan_price(dataBean.getGoods_coupon_price());
        bean.setQuan_link("");
        bean.setCtype(Integer.valueOf(dataBean.getCtype()));
        bean.setTitle(dataBean.getGoods_desc());
        bean.setQuan_time(dataBean.getQuan_time());
        bean.setImgs(dataBean.getGoods_imgs());
        bean.setShare_com(dataBean.getShare_com());
        bean.setAgent_share_com(dataBean.getAgent_share_com());
        bean.setCommission(dataBean.getCommission());
        return bean;
    }

    /**
     * Auto-scroll tick: unless the pager is being touched, it advances one page with an 800 ms
     * animation, then reschedules itself 6000 ms later.
     */
    private Runnable mLooperTask = new Runnable() {

        @Override
        public void run() {
            if (!mIsTouch) {
                //反射设置Scroller
                try {
                    Field mScroller = null;
                    // Reflection replaces ViewPager's private mScroller with one
                    // FixedSpeedScroller, created once and reused. If the field cannot be set, the
                    // page still advances with the default animation.
                    mScroller = ViewPager.class.getDeclaredField("mScroller");
                    mScroller.setAccessible(true);
                    if (scroller == null) {
                        scroller = new FixedSpeedScroller(my_ad_viewpage.getContext(), new AccelerateInterpolator());
                    }
                    mScroller.set(my_ad_viewpage, scroller);
                    scroller.setmDuration(800);
                } catch (Exception e) {
                }
                // Adds one to the current item with smooth scrolling; onPageSelected wraps the new
                // position back onto the dots.
                my_ad_viewpage.setCurrentItem(my_ad_viewpage.getCurrentItem() + 1, true);
            }
            // Removing pending copies first means that two posts, from getAdList and onPagerTouch,
            // merge into one 6000 ms chain after the next run.
            mhandler.removeCallbacks(this);
            mhandler.postDelayed(this, 6000);
        }
    };

    /**************************************************************************
     * viewpager的小圆点
     *****************************************************************************/
    private ImageView[] tags;
    /**
     * The scroller is kept in a field so that each tick reuses it instead of building a new one.
     */
    private FixedSpeedScroller scroller;

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    /**
     * Selects the dot for the new page and clears all the others. It returns early before the dots
     * exist or when there are no images.
     */
    @Override
    public void onPageSelected(int position) {
        if (tags == null) {
            return;
        }
        if (allPics_all == null || allPics_all.size() == 0) {
            return;
        }

        // Wraps the pager position onto a dot index; with 3 images, position 7 gives 7 % 3 = 1, so
        // the second dot is selected.
        int posi = position % allPics_all.size();
        for (int i = 0; i < tags.length; i++) {
            if (i == posi) {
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
     * Set by onPagerTouch; while it is true, mLooperTask reschedules itself but does not advance
     * the page.
     */
    private boolean mIsTouch = false;

    @Override
    public void onPagerTouch(boolean isTouch) {
        mIsTouch = isTouch;
        if (mLooperTask != null) {
            if (mIsTouch) {
                mhandler.removeCallbacks(mLooperTask);
            } else {
                mhandler.postDelayed(mLooperTask, 6000);
            }
        }
    }

}
