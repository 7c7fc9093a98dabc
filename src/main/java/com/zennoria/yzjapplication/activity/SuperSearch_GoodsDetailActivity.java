/*
 * Shows one goods item passed in the launching Intent, with its text fields, an auto-advancing
 * picture carousel, a web detail page and a grid of other results, and lets the user collect it,
 * claim a coupon or open it outside the app. initView reads the item and calls uodata_data, which
 * requests the picture list, refills every view through replace_View, and then works out the
 * collect state from the cached "listMap" list or from the server. dataBean is the current item,
 * and goodsid and the carousel list allPics_all are derived from it. listBeanMap mirrors the
 * cached collect list, and mLooperTask drives the carousel until onDestroy removes it.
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
import com.zennoria.yzjapplication.adapter.PicPagerAdapter;
import com.zennoria.yzjapplication.adapter.SuperSearch_Adapter;
import com.zennoria.yzjapplication.base.BaseActivity;
import com.zennoria.yzjapplication.bean.CollectBean;
import com.zennoria.yzjapplication.bean.CommodyList;
import com.zennoria.yzjapplication.bean.Configure;
import com.zennoria.yzjapplication.bean.NewGoodsPicsBean;
import com.zennoria.yzjapplication.bean.SuperSearch_Bean;
import com.zennoria.yzjapplication.bean.UserConfig;
import com.zennoria.yzjapplication.custom.FixedSpeedScroller;
import com.zennoria.yzjapplication.custom.MyAd_ViewPager;
import com.zennoria.yzjapplication.custom.MyGridview;
import com.zennoria.yzjapplication.net_http.Api;
import com.zennoria.yzjapplication.tools.Des3;
import com.zennoria.yzjapplication.tools.ListDataSaveUtil;
import com.zennoria.yzjapplication.tools.Util;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONObject;

/**
 * Also listens to its own carousel, so that page changes move the indicator dots and touches pause
 * or resume the auto-advance task.
 */
public class SuperSearch_GoodsDetailActivity extends BaseActivity implements ViewPager.OnPageChangeListener, MyAd_ViewPager.OnViewPagerTouchListener {


    /**
     * Assigned only in getLayoutId, so every later use as a Context (adapters, intents, toasts,
     * dialogs) depends on getLayoutId having run first.
     */
    private SuperSearch_GoodsDetailActivity instance;
    private ImageView img_small;
    private TextView tx_goods_name;
    private TextView tx_price;
    private TextView tx_old_price;
    private TextView tx_sale_num;
    private TextView tx_quan_price;
    private TextView tx_quan_tima;
    /**
     * The item currently on screen; a grid tap replaces it, and every request and view update
     * reads its fields.
     */
    private SuperSearch_Bean.DataBean dataBean;
    private SuperSearch_Adapter gridAdapter;
    private TextView tx_go_pay;
    private ImageView goods_icon;
    private ImageView img_collect;
    private Gson gson;
    /**
     * Each map holds exactly one entry, keyed by goods id, and the whole list is persisted under
     * the key "listMap"; cancelling removes keys but leaves the emptied maps in place.
     */
    private List<Map<String, Object>> listBeanMap = new ArrayList<>();
    private ListDataSaveUtil dataSave;
    private String quan_link;
    private String goodsUrl;
    private String goodsid;
    private TextView tx_collect;
    /**
     * Decides in collection() whether the next request adds (type 1) or cancels (type 2) the
     * collect.
     */
    private boolean isCollect;
    private CommodyList.DataBean commody_data;
    private UserConfig userConfig;
    private TextView tx_msg;
    /**
     * Recommendation items from the "GoodsBean_List" extra; grid positions index straight into
     * this list.
     */
    private List<SuperSearch_Bean.DataBean> dataBeanList;
    private LinearLayout ll_tag;
    private List<String> allPics;
    private MyAd_ViewPager my_ad_viewpage;
    /**
     * Created lazily on the first auto-advance tick and reused after that.
     */
    private FixedSpeedScroller scroller;
    /**
     * One dot per carousel picture, with the same index as the picture.
     */
    private ImageView[] tags;
    private LinearLayout lin_listview;
    private WebView webView;
    private ScrollView scroll_view;

    @Override
    protected int getLayoutId() {
        // The layout id returned here is the only layout this screen inflates.
        instance = this;
        return R.layout.goods_detail_lay;
    }

    /**
     * True while lin_listview is visible; each lin_detail click flips it.
     */
    private boolean isShow = false;
    /**
     * Stays true only until initListView first runs; because replace_View calls initListView, it
     * is already false once an item has been shown.
     */
    private boolean isFrist = true;//webview 标志

    @Override
    protected void initView() {

        userConfig = UserConfig.instance();
        gson = new Gson();
        ImageView img_back = (ImageView) find_ViewById(R.id.img_back);
        img_back.setOnClickListener(this);
        TextView tx_exchange = (TextView) find_ViewById(R.id.tx_exchange);
        tx_exchange.setOnClickListener(this);
        LinearLayout lin_detail = (LinearLayout) find_ViewById(R.id.lin_detail);
        lin_detail.setOnClickListener(this);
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
        //推荐
        MyGridview gridview = (MyGridview) find_ViewById(R.id.gridview);
        // The adapter starts empty and is only filled when the Intent carries a non-empty
        // recommendation list.
        gridAdapter = new SuperSearch_Adapter(instance);
        gridview.setAdapter(gridAdapter);
        gridview.setFocusable(false);
        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Taps on an empty list are ignored. Otherwise the tapped item becomes the current
                // one, the whole screen is refilled from it, and the scroll view jumps back to the
                // top.
                if (dataBeanList != null && dataBeanList.size() > 0) {
                    dataBean = dataBeanList.get(position);
                    uodata_data();
                    scroll_view.fullScroll(ScrollView.FOCUS_UP);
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

        // The touch listener pauses the carousel; the page listener keeps the dots in step.
        my_ad_viewpage.setOnViewPagerTouchListener(this);
        my_ad_viewpage.addOnPageChangeListener(this);

        // Without this extra nothing is loaded, and the recommendation list is not read either, so
        // the screen keeps its layout defaults.
        dataBean = (SuperSearch_Bean.DataBean) getIntent().getSerializableExtra("goodsBean");
        if (dataBean != null) {
            uodata_data();//更新数据

            dataBeanList = (List<SuperSearch_Bean.DataBean>) getIntent().getSerializableExtra("GoodsBean_List");
            if (dataBeanList != null && dataBeanList.size() > 0) {
                gridAdapter.setData(dataBeanList);
                gridAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Order matters here: the picture request is started first and completes later, replace_View
     * then resets allPics_all and sets goodsid, and only after that can the collect state be
     * computed. A non-empty cache is compared locally; an empty cache triggers a server fetch that
     * fills the cache and then compares.
     */
    public void uodata_data() {
        getGoodsPics(dataBean.getGoodsid());//商品id

        replace_View();
        if (dataSave == null) {
            dataSave = new ListDataSaveUtil(instance, "MySharedPre");
        }

        // Replaces the in-memory list with the cached copy on every item change, so local adds and
        // cancels survive only because they are written back with setDataList.
        listBeanMap = dataSave.getDataList("listMap");
        if (listBeanMap.size() > 0) {
            getStateFromSer();
        } else {
            getCollectDataFromSer();
        }
    }

    //获取图片集合
    private void getGoodsPics(String id) {

        // Signed POST for the item's picture list, sent with the user id and a bearer token; a
        // reply with code 200 carries the list under data.imgs.
        OkHttpUtils.post().url(Api.BIZ + "goods/tbgoodsdetail").
                addParams("sign", Des3.encode("goods,tbgoodsdetail," + Configure.sign_key)).
                addParams("id", id).
                addParams("exchange_gold", "true").
                addParams("mobile_globle_model", "android").
                addParams("is_free_display", "1").
                addParams("user_id", userConfig.uid).
                addHeader("Authorization", "Bearer " + userConfig.token).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // Even when the request fails, a history entry is still sent from the current
                // item's fields, just without the fetched pictures.
                commody_data = getBean(dataBean);
                if (commody_data != null) {
                    addHistory(commody_data);//历史
                }

            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    final JSONObject jsonObject = new JSONObject(response);
                    int code = jsonObject.getInt("code");
                    if (code == 200) {
                        NewGoodsPicsBean picsBean = gson.fromJson(response, NewGoodsPicsBean.class);
                        NewGoodsPicsBean.DataBean newGoodsPicsBean = picsBean.getData();

                        if (newGoodsPicsBean != null) {
                            // Appended after the main picture that replace_View already placed in
                            // allPics_all; for example, main picture a plus a reply of [b, c]
                            // gives [a, b, c], a three-page carousel with three dots.
                            allPics = newGoodsPicsBean.getImgs();
                            if (allPics != null && allPics.size() > 0) {
                                allPics_all.addAll(allPics);
                            }

                            if (allPics_all.size() > 0) {
                                // Stores the joined list back on the item so that getBean copies
                                // it into the history and collect payloads.
                                dataBean.setImgs(Util.listtoString(allPics_all));
                                getAdList(allPics_all);
                            }

                        }
                    }
                } catch (Exception e) {
                }
                // This runs whether or not the response parsed. It also refreshes commody_data.
                commody_data = getBean(dataBean);
                if (commody_data != null) {
                    addHistory(commody_data);//历史
                }
            }
        });
    }

    /**
     * A new adapter is installed on every call and the old dots are removed. Dots and the first
     * auto-advance tick, 6000 ms later, are added only when there are at least two pictures, and
     * no tick is scheduled once the activity is destroyed.
     */
    private void getAdList(List<String> pic_url_List) {
        if (pic_url_List.size() > 0) {
            PicPagerAdapter mLooperPagerAdapter = new PicPagerAdapter(instance, pic_url_List);
            my_ad_viewpage.setAdapter(mLooperPagerAdapter);
            ll_tag.removeAllViews();
            if (pic_url_List.size() > 1) {
                creatTag(pic_url_List.size());
                if (!isDestroyed())
                    mhandler.postDelayed(mLooperTask, 6000);
            }
        }
    }


    @Override
    public void onDestroy() {
        // The runnable reposts itself, so it has to be removed here or it would keep firing after
        // the screen is gone.
        if (mhandler != null && mLooperTask != null) {
            mhandler.removeCallbacks(mLooperTask);
        }
        super.onDestroy();
    }

    /**
     * 动态生成指示点
     */
    private void creatTag(int size) {

        // Dot 0 starts selected to match page 0; each dot is 40 by 40 pixels, including 10 pixels
        // of padding on every side.
        tags = new ImageView[size];
        for (int i = 0; i < size; i++) {
            ImageView view = new ImageView(instance);
            //设置小圆点
            if (i == 0) {
                // Selected image for the first dot only; every other dot starts with the normal
                // image.
                view.setImageResource(R.mipmap.page_point_selected);
            } else {
                view.setImageResource(R.mipmap.page_point_normal);
            }
            view.setPadding(10, 10, 10, 10);
            view.setLayoutParams(new ViewGroup.LayoutParams(40, 40));

            tags[i] = view;
            ll_tag.addView(view);
        }

    }

    /**
     * Fetches the server's collect list. Each entry becomes a single-key map keyed by its goods
     * id, is appended to listBeanMap and saved, and then the state is computed. An error, a
     * non-200 code or an empty list saves nothing and leaves the collect icon as it was.
     */
    private void getCollectDataFromSer() {

        OkHttpUtils.get().url(Api.BIZ + "account/collectlist").
                addParams("sign", Des3.encode("account,collectlist," + Configure.sign_key)).
                addParams("exchange_gold", "true").
                addParams("mobile_globle_model", "android").
                addParams("is_free_display", "1").
                addParams("user_id", userConfig.uid).
                addHeader("Authorization", "Bearer " + userConfig.token).build().execute(new StringCallback() {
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

    //从网上获取state
    private void getStateFromSer() {
        // goodsid is set in replace_View; while it is empty the icon and label are left untouched.
        if (TextUtils.isEmpty(goodsid)) {
            return;
        }
        // Flattens the keys of every map. For example, listBeanMap [{"11": …}, {"22": …}] with
        // goodsid "22" gives ["11", "22"], so the item shows as collected.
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

    //浏览历史
    private void addHistory(CommodyList.DataBean dataBean) {

        // Records a browsing-history entry whose goods_info is the Gson JSON of the converted
        // bean; the reply is parsed but its content is not acted on.
        OkHttpUtils.post().url(Api.BIZ + "account/addhistory").
                addParams("sign", Des3.encode("account,addhistory," + Configure.sign_key)).
                addParams("goods_info", gson.toJson(dataBean)).
                addParams("exchange_gold", "true").
                addParams("mobile_globle_model", "android").
                addParams("is_free_display", "1").
                addParams("user_id", userConfig.uid).
                addHeader("Authorization", "Bearer " + userConfig.token).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    final JSONObject jsonObject = new JSONObject(response);
                } catch (Exception e) {
                }
            }
        });
    }

    /**
     * Carousel pictures for the current item: the main picture first, then the fetched ones. It is
     * rebuilt for each item, and onPageSelected divides by its size.
     */
    private List<String> allPics_all = new ArrayList<>();

    private void replace_View() {
        // Cleared first so that pictures from the previous item do not stay in the carousel.
        allPics_all.clear();

        String pic = dataBean.getPic();
        if (!TextUtils.isEmpty(pic)) {
            allPics_all.add(pic);
        }

        // Only the values 1 and 0 pick a badge and button text; any other value leaves whatever
        // the previous item set.
        int istm = dataBean.getIstmall();
        if (istm == 1) {
            img_small.setBackgroundResource(R.mipmap.logo_home_tamll);
            tx_go_pay.setText("去天猫购买");
        } else if (istm == 0) {
            img_small.setBackgroundResource(R.mipmap.logo_home_taobao);
            tx_go_pay.setText("去淘宝购买");
        }

        tx_goods_name.setText(dataBean.getD_title());
        tx_price.setText(dataBean.getJiage());
        tx_old_price.setText("" + dataBean.getYuanjia());
        // setFlags replaces all paint flags, leaving strike-through and anti-aliasing as the only
        // ones set.
        tx_old_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        tx_sale_num.setText(dataBean.getXiaoliang() + "人已买");
        String introduce = dataBean.getD_Title();

        // The intro line is hidden entirely when the item has no text for it, so no empty row
        // takes up space.
        if (!TextUtils.isEmpty(introduce)) {
            tx_msg.setText(introduce);
            tx_msg.setVisibility(View.VISIBLE);
        } else {
            tx_msg.setVisibility(View.GONE);
        }

        tx_quan_price.setText("¥" + dataBean.getQuan_jine());
        tx_quan_tima.setText(dataBean.getUpdatetime());
        quan_link = dataBean.getQuan_url();
        goodsUrl = dataBean.getDetail();
        // goodsid is what coupon_buy, goTb, getStateFromSer and the web detail URL all use, so it
        // has to be set before initListView builds that URL.
        goodsid = dataBean.getGoodsid();
        initListView();

        // Set after the fields are shown, so that every later getBean call copies this value into
        // the history and collect payloads.
        dataBean.setCtype(5);//超级搜索
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void initData() {

    }

    /**
     * Both coupon buttons take the same path: with no token the login screen opens, otherwise a
     * progress dialog is shown and the coupon request is sent. Collecting also needs a token.
     */
    @Override
    public void viewClick(View v) {
        switch (v.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.tx_exchange:
                if (TextUtils.isEmpty(userConfig.token)) {
                    startActivity(new Intent(instance, Login_new.class));
                } else {
                    showPrograssDialog(instance, "领取中...");
                    coupon_buy();
                }

                break;

            case R.id.tx_go_pay:
                goTb();
                break;
            case R.id.tx_dh_pay:
                if (TextUtils.isEmpty(userConfig.token)) {
                    startActivity(new Intent(instance, Login_new.class));
                } else {
                    showPrograssDialog(instance, "领取中...");
                    coupon_buy();
                }
                break;

            case R.id.img_collect:
                if (TextUtils.isEmpty(userConfig.token)) {
                    startActivity(new Intent(instance, Login_new.class));
                } else {
                    collection();
                }
                break;
            // Shows or hides the detail page; it is loaded only if it has not already been loaded.
            case R.id.lin_detail:
                if (isShow) {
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
            default:
                break;
        }
    }


    /**
     * Signed POST for a coupon link using goodsid, the coupon amount and the main picture. On code
     * 200 a non-empty data.coupon_click_url is opened, 401 logs the user out, and any other code
     * shows the server's msg.
     */
    private void coupon_buy() {

        OkHttpUtils.post().url(Api.BIZ + "dtk/quanlink").
                addParams("gid", goodsid).
                addParams("sign", Des3.encode("dtk,quanlink," + Configure.sign_key)).
                addParams("quanprice", dataBean.getQuan_jine()).
                addParams("gicon", dataBean.getPic()).
                addParams("exchange_gold", "true").
                addParams("mobile_globle_model", "android").
                addParams("is_free_display", "1").
                addParams("user_id", userConfig.uid).
                addHeader("Authorization", "Bearer " + userConfig.token).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                dismissProgressDialog();
            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    final JSONObject jsonObject = new JSONObject(response);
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

                    } else if (code == 401) {
                        logout_base();
                    } else {
                        toast(jsonObject.getString("msg"));
                    }
                } catch (Exception e) {
                }
                // Placed after the try block so that the dialog is dismissed even when parsing
                // throws.
                dismissProgressDialog();
            }
        });
    }

    protected void loadDataFromService(String url) {

        if (checkPackage(instance, "com.taobao.taobao")) {
            try {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                if (url.contains(":")) {
                    String str[] = url.split(":");
                    try {
                        String url1 = "taobao:" + str[1];
                        Uri uri = Uri.parse(url1);
                        intent.setData(uri);
                        startActivity(intent);
                    } catch (Exception e) {
                        Toast.makeText(instance, R.string.open_link_erro, Toast.LENGTH_SHORT).show();
                    }
                }

            } catch (Exception e) {
                // If building or starting the app intent throws, a toast is shown and the link
                // opens in the in-app web screen with an https prefix instead.
                Toast.makeText(instance, R.string.open_link_erro, Toast.LENGTH_SHORT).show();
                if (url.contains(":")) {
                    String str[] = url.split(":");
                    if (str.length > 1) {
                        String url1 = "https:" + str[1];
                        startActivity(new Intent(instance, NewWebActivity.class).
                                putExtra("url", url1));
                    }

                }
            }
        } else {
            // The app is not installed, so the link goes straight to the in-app web screen.
            Toast.makeText(instance, R.string.open_link_onWeb, Toast.LENGTH_SHORT).show();
            if (url.contains(":")) {
                String str[] = url.split(":");
                if (str.length > 1) {
                    String url1 = "https:" + str[1];
                    startActivity(new Intent(instance, NewWebActivity.class).
                            putExtra("url", url1));
                }
            }
        }
    }

    /**
     * With no current item nothing is sent; otherwise the current isCollect value picks add or
     * cancel.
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
     * 收藏 or 取消收藏
     */
    private void post_collect(final int type) {

        OkHttpUtils.post().url(Api.BIZ + "account/collect").
                addParams("sign", Des3.encode("account,collect," + Configure.sign_key)).
                addParams("goods_info", gson.toJson(getBean(dataBean))).
                addParams("type", type + "").
                addParams("exchange_gold", "true").
                addParams("mobile_globle_model", "android").
                addParams("is_free_display", "1").
                addParams("user_id", userConfig.uid).
                addHeader("Authorization", "Bearer " + userConfig.token).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    final JSONObject jsonObject = new JSONObject(response);
                    int code = jsonObject.getInt("code");
                    if (code == 200) {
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
     * Appends a single-key map for this item, saves the list, switches icon and label, and plays a
     * 600 ms pulse that scales the icon 1 → 1.3 → 1.
     */
    private void put_collsct() {
        Map<String, Object> map = new HashMap<>();
        map.put(goodsid, dataBean);
        listBeanMap.add(map);
        dataSave.setDataList("listMap", listBeanMap);

        isCollect = true;
        img_collect.setImageResource(R.mipmap.ic_home_collect_sel);
        tx_collect.setText("已收藏");
        Toast.makeText(instance, "收藏成功", Toast.LENGTH_SHORT).show();
        //动画效果
        ObjectAnimator objectAnimatorX = ObjectAnimator.ofFloat(img_collect, "scaleX", 1f, 1.3f, 1f);
        ObjectAnimator objectAnimatorY = ObjectAnimator.ofFloat(img_collect, "scaleY", 1f, 1.3f, 1f);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(objectAnimatorX, objectAnimatorY);
        animatorSet.setDuration(600);
        animatorSet.start();
    }

    /**
     * 取消收藏
     */
    private void cancle_collsct() {
        isCollect = false;
        img_collect.setImageResource(R.mipmap.ic_home_collect_normal);
        tx_collect.setText("收藏");
        //动画效果
        ObjectAnimator objectAnimatorX = ObjectAnimator.ofFloat(img_collect, "scaleX", 1f, 1.3f, 1f);
        ObjectAnimator objectAnimatorY = ObjectAnimator.ofFloat(img_collect, "scaleY", 1f, 1.3f, 1f);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(objectAnimatorX, objectAnimatorY);
        animatorSet.setDuration(600);
        animatorSet.start();

        // The key is removed from every map, so the emptied maps stay in the list but add no keys
        // in getStateFromSer.
        for (Map<String, Object> map : listBeanMap) {
            map.remove(goodsid);
        }
        dataSave.setDataList("listMap", listBeanMap);
        Toast.makeText(instance, "已取消收藏", Toast.LENGTH_SHORT).show();
    }


    /**
     * Loads the detail page built from Api.HEAD and goodsid into the embedded WebView with
     * JavaScript enabled; returning false from shouldOverrideUrlLoading keeps any link the user
     * follows inside this WebView.
     */
    private void initListView() {
        String web_url = Api.HEAD + "detail/tb?gid=" + goodsid;
        if (!TextUtils.isEmpty(web_url)) {
            webView.getSettings().setJavaScriptEnabled(true);
            webView.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    return false;
                }
            });

            webView.loadUrl(web_url);
        }
        isFrist = false;
    }

    /**
     * 去天猫
     */
    private void goTb() {

        // An empty goodsid only shows a toast, because no item URL can be built from it.
        if (!TextUtils.isEmpty(goodsid)) {
            startToGoods(goodsid);
        } else {
            Toast.makeText(instance, "商品id为空", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Builds the item page URL from the id. It goes to the external app when that app is installed
     * and to the in-app web screen otherwise.
     */
    private void startToGoods(String string) {
        boolean taobao = checkPackage(instance, "com.taobao.taobao");
        String url = "https://item.taobao.com/item.htm?id=" + string;
        if (taobao) {
            goLink(url);
        } else {
            Toast.makeText(instance, R.string.open_link_onWeb, Toast.LENGTH_SHORT).show();
            startActivity(new Intent(instance, NewWebActivity.class).
                    putExtra("url", url));
        }

    }

    /**
     * The intent targets one activity of the external app by explicit class name; if starting it
     * throws, the exception is swallowed and nothing opens.
     */
    private void goLink(String url) {
        try {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            Uri uri = Uri.parse(url);
            intent.setData(uri);
            intent.setClassName(
                    "com.taobao.taobao",
                    "com.taobao.tao.detail.activity.DetailActivity");
            startActivity(intent);
        } catch (Exception e) {
        }
    }

    /**
     * Copies the search-result fields into the bean type that the history and collect endpoints
     * receive; the coupon link is always sent as an empty string, and ctype and imgs are whatever
     * the item holds at call time.
     */
    private CommodyList.DataBean getBean(SuperSearch_Bean.DataBean dataBean) {
        CommodyList.DataBean bean = new CommodyList.DataBean();
        bean.setGoodsID(dataBean.getGoodsid());//商品id
        bean.setPic(dataBean.getPic());//图片大图
        bean.setD_title(dataBean.getD_title());//商品标题
        bean.setOrg_Price(dataBean.getYuanjia());//原价
        bean.setPrice(dataBean.getJiage());//价格
        bean.setSales_num(dataBean.getXiaoliang());//月销量
        bean.setQuan_price(dataBean.getQuan_jine());//券后价
        bean.setQuan_link("");//优惠劵链接
        bean.setCtype(dataBean.getCtype());
        bean.setTitle(dataBean.getD_Title());//简介
        bean.setQuan_time(dataBean.getUpdatetime());
        bean.setImgs(dataBean.getImgs());//图片集合
        return bean;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    /**
     * Maps the page position onto a picture index; with three pictures, position 7 gives 7 % 3 =
     * 1, so dot 1 is selected. Both guards return before the modulo, which avoids dividing by
     * zero.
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
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Shared by the touch callback and the runnable; while it is true, ticks skip the page change.
     */
    private boolean mIsTouch = false;

    /**
     * Touching cancels the pending tick, and releasing schedules a new one 6000 ms later.
     */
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

    /**
     * On each tick when the pager is not touched, the private mScroller field is replaced by
     * reflection with a FixedSpeedScroller set to 800 ms; if reflection fails, the default
     * scroller is used. The pager then advances one page with animation.
     */
    private Runnable mLooperTask = new Runnable() {
        @Override
        public void run() {
            if (!mIsTouch) {
                //改变速度需要在ViewPager滚动之前才生效，所以当mIsTouch=true是不执行滚动改变速度，否则在用户滚动中改变速度可能会造成崩溃。
                try {
                    //更改滚动速度
                    Field mField = ViewPager.class.getDeclaredField("mScroller");
                    mField.setAccessible(true);
                    if (scroller == null) {
                        scroller = new FixedSpeedScroller(my_ad_viewpage.getContext(),
                                new AccelerateInterpolator());
                    }
                    mField.set(my_ad_viewpage, scroller);
                    //设置滚动时间为800ms
                    scroller.setmDuration(800);
                } catch (Exception e) {
                }
                int currentItem = my_ad_viewpage.getCurrentItem();
                my_ad_viewpage.setCurrentItem(++currentItem, true);
            }
            // Dropping any other pending copy of itself before reposting brings the chain back to
            // a single tick every 6000 ms, even if getAdList or onPagerTouch had posted one too.
            mhandler.removeCallbacks(this);
            mhandler.postDelayed(this, 6000);
        }
    };

}
