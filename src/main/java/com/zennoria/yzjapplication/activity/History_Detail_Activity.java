/*
 * Shows the detail screen for a goods item opened from the history list. The His_Bean passed in
 * the "goodsBean" extra fills the text views, selects the platform by ctype "1" to "5" and feeds
 * pictures into a looping pager, while a WebView loads a detail page and a grid gets related goods
 * from the server. Collection state is a list of one-entry maps (goods id to bean) persisted under
 * "listMap"; it is read locally or fetched from the server, then matched against goodsid. The
 * buttons request coupon links and hand them to a platform app by URI or to NewWebActivity. The
 * carousel is a Runnable reposted on mhandler every 6000 ms, paused while the pager is touched and
 * removed in onDestroy.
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
import com.zennoria.yzjapplication.bean.His_Bean;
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
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONObject;

/**
 * The activity is its own page-change listener, so it can recolour the indicator dots, and its own
 * pager-touch listener, so it can pause the carousel while the user drags.
 */
public class History_Detail_Activity extends BaseActivity implements ViewPager.OnPageChangeListener, MyAd_ViewPager.OnViewPagerTouchListener {
    /**
     * Assigned in getLayoutId. initView then uses it as the Context for the adapter, intents and
     * ListDataSaveUtil.
     */
    private History_Detail_Activity instance;
    private UserConfig userConfig;
    private Gson gson;
    private WebView webView;
    private LinearLayout lin_listview;
    private ImageView img_small;
    private TextView tx_goods_name, tx_price, tx_old_price, tx_sale_num, tx_quan_price, tx_quan_tima, tx_msg;
    private MyGridview gridview;
    private TextView tx_dh_pay;
    private TextView tx_go_pay, tx_collect;
    private ImageView img_collect;
    /**
     * Each map holds a single entry from goods id to bean. getStateFromSer treats the union of all
     * keys as the set of collected goods.
     */
    private List<Map<String, Object>> listBeanMap = new ArrayList<>();
    private ListDataSaveUtil dataSave;
    private boolean isShow = false;
    private ScrollView scroll_view;
    /**
     * Path segment of the WebView detail URL: "tb", "jd" or "pdd". replace_View sets it before
     * initListView builds the URL; an unmatched ctype keeps "tb".
     */
    private String detail_code = "tb";
    private LinearLayout ll_tag;
    private MyAd_ViewPager my_ad_viewpage;
    private List<String> allPics;
    /**
     * One indicator dot per carousel picture. It is built only when there are two or more
     * pictures, so it stays null for a single picture.
     */
    private ImageView[] tags;
    private ImageView goods_icon;
    /**
     * The related goods currently in the grid. A grid position indexes this list directly when a
     * cell is clicked.
     */
    private List<CommodyList.DataBean> dataBeanList;
    private GridAdapter gridAdapter;
    private String goodsid, ctype, istm;
    /**
     * Decides whether a tap on the collect icon posts type 2 (remove) or type 1 (add).
     */
    private boolean isCollect;
    /**
     * His_Bean reshaped by getBean into the list-bean form. post_collect sends it as JSON in
     * goods_info.
     */
    private CommodyList.DataBean commody_data;
    private His_Bean dataBean;

    @Override
    protected int getLayoutId() {
        // Setting instance here means it is non-null by the time initView creates views and
        // intents with it.
        instance = this;
        return R.layout.collect_detail_lay;
    }

    /**
     * Binds every view and click handler, then reads the His_Bean. Only when the extra is present
     * does it fill the screen and request related goods; without it the views keep their layout
     * defaults.
     */
    @Override
    protected void initView() {
        userConfig = UserConfig.instance();
        gson = new Gson();
        ImageView img_back = find_ViewById(R.id.img_back);
        img_back.setOnClickListener(this);
        TextView tx_exchange = find_ViewById(R.id.tx_exchange);
        tx_exchange.setOnClickListener(this);
        LinearLayout layout = find_ViewById(R.id.lin_detail);
        lin_listview = find_ViewById(R.id.lin_listview);
        webView = find_ViewById(R.id.web);
        scroll_view = find_ViewById(R.id.scroll_view);
        goods_icon = find_ViewById(R.id.goods_icon);
        img_small = find_ViewById(R.id.img_small);
        tx_goods_name = find_ViewById(R.id.tx_goods_name);
        tx_price = find_ViewById(R.id.tx_price);
        tx_old_price = find_ViewById(R.id.tx_old_price);
        tx_sale_num = find_ViewById(R.id.tx_sale_num);
        tx_msg = find_ViewById(R.id.tx_msg);
        tx_quan_price = find_ViewById(R.id.tx_quan_price);
        tx_quan_tima = find_ViewById(R.id.tx_quan_tima);
        gridview = find_ViewById(R.id.gridview);
        gridAdapter = new GridAdapter(instance);
        gridview.setAdapter(gridAdapter);
        gridview.setFocusable(false);
        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The grid can show cells before any server data arrives. dataBeanList is assigned
                // only after a non-empty response, so this check keeps get(position) within the
                // loaded list.
                if (dataBeanList != null && dataBeanList.size() > 0) {
                    startActivity(new Intent(instance, Goods_DetailActivity.class).putExtra("goodsBean", (Serializable) dataBeanList.get(position)));
                }
            }
        });
        tx_go_pay = find_ViewById(R.id.tx_go_pay);
        tx_dh_pay = find_ViewById(R.id.tx_dh_pay);
        tx_go_pay.setOnClickListener(this);
        tx_dh_pay.setOnClickListener(this);
        img_collect = find_ViewById(R.id.img_collect);
        img_collect.setOnClickListener(this);
        tx_collect = find_ViewById(R.id.tx_collect);
        ll_tag = find_ViewById(R.id.ll_tag);
        my_ad_viewpage = find_ViewById(R.id.my_ad_viewpage);
        my_ad_viewpage.setOnViewPagerTouchListener(this);
        my_ad_viewpage.addOnPageChangeListener(this);
        // The same "goodsBean" key is used when opening Goods_DetailActivity from the grid, but
        // here the value is read as a His_Bean.
        dataBean = (His_Bean) getIntent().getSerializableExtra("goodsBean");
        if (dataBean != null) {
            // uodata_data must run first. Through replace_View it sets goodsid, ctype and the
            // picture list that the later steps and the collect state rely on.
            uodata_data();
            getTJ_Goods_Data(dataBean.getCid());
        }
    }

    /**
     * 获取相关推荐商品
     */
    private void getTJ_Goods_Data(String cid) {
        // A null or empty category becomes "", so the form always carries a cname value.
        cid = TextUtils.isEmpty(cid) ? "" : cid;
        PostFormBuilder url = OkHttpUtils.post().url(Api.BIZ + "goods/tblist");
        // The sign is the Des3 encoding of the endpoint path segments joined by commas plus
        // Configure.sign_key. Every request in this class builds it the same way, for example
        // "goods,tblist," here.
        url.addParams("sign", Des3.encode("goods,tblist," + Configure.sign_key));
        url.addParams("cname", cid);
        url.addParams("title", dataBean.getTitle());
        url.addParams("sort", "0");
        // Only one page is requested: page 1 with 14 items in sort order "0". There is no paging
        // beyond it.
        url.addParams("page", "1");
        url.addParams("each", "14");
        url.addParams("user_id", userConfig.uid);
        url.addHeader("Authorization", "Bearer " + userConfig.token);
        // Network errors are ignored, and the grid keeps whatever it showed before.
        url.build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    CommodyList commodyList = gson.fromJson(response, CommodyList.class);
                    // The grid is replaced only on code 200 with a non-empty list. An empty result
                    // leaves the earlier list and dataBeanList in place.
                    if (commodyList.getCode() == 200) {
                        List<CommodyList.DataBean> dataList = commodyList.getData();
                        if (dataList != null && dataList.size() > 0) {
                            dataBeanList = dataList;
                            gridAdapter.setData(dataList);
                            gridAdapter.notifyDataSetChanged();
                        }
                    }
                } catch (Exception e) {
                    // A response Gson cannot map, or a null body, lands here and is reported with
                    // a toast.
                    toast("获取推荐商品异常");
                }
            }
        });
    }

    /**
     * Fills the views first, which sets goodsid, then loads the cached collection list. A
     * non-empty cache is matched locally. An empty one triggers getCollectDataFromSer, which saves
     * the server list and then does the same match.
     */
    public void uodata_data() {
        replace_View(dataBean);
        // Created once and reused by put_collsct and cancle_collsct to write the list back under
        // the same "listMap" key.
        if (dataSave == null) {
            dataSave = new ListDataSaveUtil(instance, "MySharedPre");
        }
        listBeanMap = dataSave.getDataList("listMap");
        if (listBeanMap.size() > 0) {
            getStateFromSer();
        } else {
            getCollectDataFromSer();
        }
    }

    private String goodsUrl;

    /**
     * 获取处理过的商品详情图片
     */
    private void getGoodsPics(String id, String cid, String commission, String price) {
        // Null or empty values become "", so each form field is always sent.
        cid = TextUtils.isEmpty(cid) ? "" : cid;
        commission = TextUtils.isEmpty(commission) ? "" : commission;
        price = TextUtils.isEmpty(price) ? "" : price;
        PostFormBuilder url = OkHttpUtils.post().url(Api.BIZ + "goods/tbgoodsdetail");
        url.addParams("sign", Des3.encode("goods,tbgoodsdetail," + Configure.sign_key));
        url.addParams("id", id);
        url.addParams("user_id", userConfig.uid);
        url.addParams("cid", cid);
        url.addParams("commission", commission);
        url.addParams("price", price);
        url.addHeader("Authorization", "Bearer " + userConfig.token);
        url.build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    // The code is read with JSONObject before the Gson mapping, so a non-200 reply
                    // never reaches NewGoodsPicsBean.
                    int code = new JSONObject(response).getInt("code");
                    if (code == 200) {
                        NewGoodsPicsBean picsBean = gson.fromJson(response, NewGoodsPicsBean.class);
                        NewGoodsPicsBean.DataBean newGoodsPicsBean = picsBean.getData();
                        if (newGoodsPicsBean != null) {
                            allPics = newGoodsPicsBean.getImgs();
                            if (allPics != null && allPics.size() > 0) {
                                // Server pictures are appended to allPics_all rather than
                                // replacing it, so anything already collected stays in the
                                // carousel.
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
     * Accumulates every picture URL the carousel shows. onPageSelected takes page positions modulo
     * its size to find the active dot.
     */
    private List<String> allPics_all = new ArrayList<>();

    /**
     * 获取商品轮播图
     */
    private PicPagerAdapter mLooperPagerAdapter;

    /**
     * Builds a fresh PicPagerAdapter on each call. Dots and the timer are added only for two or
     * more pictures. If the loop is posted twice, the first run calls removeCallbacks(this), which
     * drops the other pending copy so only one loop survives.
     */
    private void getAdList(List<String> pic_url_List) {
        if (pic_url_List.size() > 0) {
            mLooperPagerAdapter = new PicPagerAdapter(instance, pic_url_List);
            my_ad_viewpage.setAdapter(mLooperPagerAdapter);
            // Old dots are cleared first so the dot count always equals the picture count.
            ll_tag.removeAllViews();
            if (pic_url_List.size() > 1) {
                creatTag(pic_url_List.size());
                // The first automatic advance happens 6000 ms after the pictures load.
                mhandler.postDelayed(mLooperTask, 6000);//开始轮播效果
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Removing the pending loop stops the Runnable from touching the pager after the activity
        // is destroyed.
        if (mhandler != null && mLooperTask != null) {
            mhandler.removeCallbacks(mLooperTask);
        }
        super.onDestroy();
    }


    /**
     * 创建底部焦点
     */
    private void creatTag(int size) {
        // Makes one ImageView per picture, with the first marked selected to match page 0. Sizes
        // are raw pixels, 40 by 40 with 10 of padding, not dp.
        tags = new ImageView[size];
        for (int i = 0; i < size; i++) {
            ImageView view = new ImageView(instance);
            if (i == 0) {
                view.setImageResource(R.mipmap.page_point_selected);
            } else {
                view.setImageResource(R.mipmap.page_point_normal);
            }

            view.setPadding(10, 10, 10, 10);
            view.setLayoutParams(new ViewGroup.LayoutParams(40, 40));

            // Kept in tags so onPageSelected can recolour a dot by its index.
            tags[i] = view;
            ll_tag.addView(view);
        }
    }

    /**
     * 获取收藏商品
     */
    private void getCollectDataFromSer() {
        // GET request carrying only the sign and the bearer token. The server decides whose
        // collection list is returned from the token alone.
        OkHttpUtils.get().url(Api.BIZ + "account/collectlist").addParams("sign", Des3.encode("account,collectlist," + Configure.sign_key)).addHeader("Authorization", "Bearer " + userConfig.token).build().execute(new StringCallback() {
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
                            // Each collected item becomes its own one-entry map keyed by goods id,
                            // the same shape put_collsct writes.
                            for (CollectBean.DataBean dataBean : dataBeanList) {
                                Map<String, Object> map = new HashMap<>();
                                map.put(dataBean.getGoods_id(), dataBean);
                                listBeanMap.add(map);
                            }
                            // The list is saved only when the server returns items. An empty
                            // collection stores nothing, so the next screen queries the server
                            // again.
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
     * 获取收藏状态（切换商品）
     */
    private void getStateFromSer() {
        // With no goods id there is nothing to match, and the icon keeps its current state.
        if (TextUtils.isEmpty(goodsid)) {
            return;
        }
        // Flattens the keys of all maps into one list. Maps emptied by cancle_collsct add no keys.
        List<String> strList = new ArrayList<>();
        for (Map<String, Object> map : listBeanMap) {
            Iterator<String> iterator = map.keySet().iterator();
            while (iterator.hasNext()) {
                String key = iterator.next();
                strList.add(key);
            }
        }
        // Example: maps {"A": ...} and {"B": ...} give strList ["A", "B"]; a goodsid of "B" shows
        // the selected icon and "已收藏".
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


    private String quan_link;

    /**
     * ctype chooses the logo, the buy-button text and detail_code. Every matched case loads
     * pictures, while an unmatched ctype keeps the defaults and loads none. The common fields are
     * filled after the switch.
     */
    private void replace_View(His_Bean dataBean) {
        tx_price.setText("券后：¥ " + dataBean.getPrice());
        istm = dataBean.getIstmall();
        ctype = dataBean.getCtype();
        switch (ctype) {
            case "1"://淘宝
                img_small.setBackgroundResource(R.mipmap.logo_home_taobao);
                tx_go_pay.setText("去淘宝购买");
                detail_code = "tb";
                getAllGoodsPics(dataBean.getGoods_imgs());
                break;
            case "2"://天猫
                img_small.setBackgroundResource(R.mipmap.logo_home_tamll);
                tx_go_pay.setText("去天猫购买");
                detail_code = "tb";
                getAllGoodsPics(dataBean.getGoods_imgs());
                break;
            case "3"://京东
                img_small.setBackgroundResource(R.mipmap.logo_home_jd);
                tx_go_pay.setText("去京东购买");
                detail_code = "jd";
                getAllGoodsPics(dataBean.getGoods_imgs());
                break;
            case "4"://拼多多
                img_small.setBackgroundResource(R.mipmap.logo_home_pindd);
                tx_go_pay.setText("去拼多多购买");
                // Only ctype "4" replaces the price prefix set above with the group-buy wording.
                tx_price.setText("团购券后：¥ " + dataBean.getPrice());
                detail_code = "pdd";
                getAllGoodsPics(dataBean.getGoods_imgs());
                break;
            case "5"://超级券topClass
                detail_code = "tb";
                getAllGoodsPics(dataBean.getGoods_imgs());
                // For ctype "5", istm "0" means the Taobao logo and text; any other value shows
                // Tmall.
                if (istm.equals("0")) {//淘宝
                    img_small.setBackgroundResource(R.mipmap.logo_home_taobao);
                    tx_go_pay.setText("去淘宝购买");
                } else {//天猫
                    img_small.setBackgroundResource(R.mipmap.logo_home_tamll);
                    tx_go_pay.setText("去天猫购买");
                }

                break;
        }
        tx_goods_name.setText(dataBean.getTitle());
        tx_old_price.setText("" + dataBean.getOrg_Price());
        // setFlags replaces all existing paint flags, so anti-aliasing is listed again alongside
        // the strike-through.
        tx_old_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        tx_sale_num.setText(dataBean.getSales_num() + "人已买");
        String introduce = dataBean.getGoods_desc();
        if (!TextUtils.isEmpty(introduce)) {
            tx_msg.setText(introduce);
            tx_msg.setVisibility(View.VISIBLE);
        } else {
            tx_msg.setVisibility(View.GONE);
        }
        tx_quan_price.setText("¥" + dataBean.getQuan_price() + getString(R.string.coupon_link));
        String time = dataBean.getQuan_time();
        if (!TextUtils.isEmpty(time)) {
            // A 10-character value is taken as a timestamp in seconds and formatted by TimeUtils;
            // for example "1234567890" is converted. A 10-character value that is not a number
            // throws in Long.valueOf and is shown as raw text, as are values of any other length.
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
        // goodsid is stored here and later read by initListView, getStateFromSer, the coupon
        // requests and the buy jumps.
        quan_link = dataBean.getQuan_link();
        goodsUrl = dataBean.getDetail();
        goodsid = dataBean.getGid();
        // Runs after detail_code and goodsid are set, because both go into the WebView URL.
        initListView();
        // Built last, from the same bean. getBean parses ctype as an integer.
        commody_data = getBean(dataBean);
    }

    /**
     * A non-empty image string is split by Util.stringtoList and appended. getAdList runs even if
     * the split yields nothing, and it returns early when allPics_all is empty. With no image
     * string the pictures are fetched from the server instead.
     */
    public void getAllGoodsPics(String imgStr) {
        if (!TextUtils.isEmpty(imgStr)) {
            List<String> allList = Util.stringtoList(imgStr);
            if (allList.size() > 0) {
                allPics_all.addAll(allList);
            }
            getAdList(allPics_all);
        } else {
            // Uses the dataBean field, the object read in initView, for the id, category,
            // commission and price.
            getGoodsPics(dataBean.getGid(), dataBean.getCid(), dataBean.getCommission(), dataBean.getPrice());
        }
    }


    /**
     * Listeners are attached in initView, so this hook and initData have nothing to do.
     */
    @Override
    protected void setListener() {

    }

    @Override
    protected void initData() {

    }

    /**
     * Dispatches clicks for the views registered with this as their listener.
     */
    @Override
    public void viewClick(View v) {
        switch (v.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.tx_go_pay:
                go_Goods_Detail();
                break;
            case R.id.img_collect:
                // Collecting requires a token. Without one the login screen opens and no request
                // is sent.
                if (TextUtils.isEmpty(userConfig.token)) {
                    startActivity(new Intent(instance, Login_new.class));
                    return;
                }
                collection();
                break;
            case R.id.lin_detail:
                if (isShow) {
                    isShow = false;
                    lin_listview.setVisibility(View.GONE);
                } else {
                    lin_listview.setVisibility(View.VISIBLE);
                    // isFrist is true only until initListView has run once, which stops the
                    // WebView from being reloaded on every toggle.
                    if (isFrist) {
                        initListView();
                    }
                    isShow = true;
                }
                break;
            case R.id.tx_dh_pay:
            case R.id.tx_exchange:
                if (TextUtils.isEmpty(userConfig.token)) {
                    startActivity(new Intent(instance, Login_new.class));
                    return;
                }
                // The progress dialog is dismissed by the coupon request callbacks, on both error
                // and response.
                showPrograssDialog(instance, "领取中...");
                go_quan_buy();
                break;
        }
    }

    /**
     * Does nothing without a bean. Otherwise isCollect picks the request type: 1 adds and 2
     * removes.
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
     * 收藏或取消收藏
     */
    private void post_collect(final int type) {
        // goods_info is commody_data serialized with Gson. type is sent as its decimal string.
        OkHttpUtils.post().url(Api.BIZ + "account/collect").addParams("sign", Des3.encode("account,collect," + Configure.sign_key)).addParams("goods_info", gson.toJson(commody_data)).addParams("type", "" + type).addHeader("Authorization", "Bearer " + userConfig.token).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    int code = new JSONObject(response).getInt("code");
                    // The local list and icon change only after the server answers 200. Errors and
                    // other codes leave everything as it was.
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
     * Appends a new one-entry map for goodsid and saves the whole list. It then pulses the icon,
     * scaling 1 to 1.3 to 1 on both axes over 600 ms.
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
        ObjectAnimator objectAnimatorX = ObjectAnimator.ofFloat(img_collect, "scaleX", 1f, 1.3f, 1f);
        ObjectAnimator objectAnimatorY = ObjectAnimator.ofFloat(img_collect, "scaleY", 1f, 1.3f, 1f);

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(objectAnimatorX, objectAnimatorY);
        animatorSet.setDuration(600);
        animatorSet.start();
    }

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
        // Removes goodsid from every map, including duplicates, and saves the list. Maps left
        // empty stay in the list but contribute no keys when matching.
        for (Map<String, Object> map : listBeanMap) {
            map.remove(goodsid);
        }
        dataSave.setDataList("listMap", listBeanMap);
        Toast.makeText(instance, "已取消收藏", Toast.LENGTH_SHORT).show();
    }

    /**
     * Maps ctype to the server's coupon type: "1" for ctype 1 and 2, "2" for ctype 3 and "3" for
     * ctype 4. ctype "5" uses a separate endpoint instead.
     */
    private void go_quan_buy() {
        switch (ctype) {
            case "1"://淘宝
            case "2"://天猫
                coupon_buy("1");
                break;
            case "5"://超级券topClass
                super_coupon_buy();
                break;
            case "3"://京东
                coupon_buy("2");
                break;
            case "4"://拼多多
                coupon_buy("3");
                break;
        }
    }

    /**
     * ctype 1, 2 and 5 all open the Taobao item page. 3 and 4 go to their own platform handlers.
     */
    private void go_Goods_Detail() {
        switch (ctype) {
            case "1"://淘宝
            case "2"://天猫
            case "5"://超级券topClass
                goTb();
                break;
            case "3"://京东
                goJinD();
                break;
            case "4"://拼多多
                goPinDD();
                break;
        }
    }

    /**
     * 领取超级券
     */
    private void super_coupon_buy() {
        // Requests a coupon link from the dtk endpoint. A non-empty coupon_click_url is passed to
        // loadDataFromService; a non-200 code shows the server's msg.
        OkHttpUtils.post().url(Api.BIZ + "dtk/quanlink")
                .addParams("gid", goodsid)
                .addParams("sign", Des3.encode("dtk,quanlink," + Configure.sign_key))
                .addParams("quanprice", dataBean.getQuan_price())
                .addParams("gicon", dataBean.getPic())
                .addHeader("Authorization", "Bearer " + userConfig.token)
                .build().execute(new StringCallback() {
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
                            if (data.has("coupon_click_url")) {
                                String coupon_click_url = data.getString("coupon_click_url");
                                if (!TextUtils.isEmpty(coupon_click_url)) {
                                    loadDataFromService(coupon_click_url);
                                }
                            }

                            if (data.has("coupon_short_url")) {
                                data.getString("coupon_short_url");
                            }
                        }
                    } else {
                        toast(jsonObject.getString("msg"));
                    }

                } catch (Exception e) {

                }
                // Reached after any response, including parse failures, because the catch block is
                // empty.
                dismissProgressDialog();

            }
        });
    }

    /**
     * 领取优惠券
     */
    private void coupon_buy(String type) {
        // Requests a coupon link for the given type. On 200 the coupon_url is opened according to
        // the type. 401 calls logout_base, 265 opens My_Equity_Activity, and any other code shows
        // the server's msg.
        OkHttpUtils.post().url(Api.BIZ + "coupon/buy")
                .addParams("gid", goodsid)
                .addParams("sign", Des3.encode("coupon,buy," + Configure.sign_key))
                .addParams("quanprice", dataBean.getQuan_price())
                .addParams("gicon", dataBean.getPic())
                .addParams("type", type)
                .addHeader("Authorization", "Bearer " + userConfig.token)
                .build().execute(new StringCallback() {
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
                                    // The same type string sent to the server selects the opener:
                                    // "1" the Taobao path, "2" the JD path and "3" a plain view
                                    // intent.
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
     * 跳转拼多多领券
     */
    private void goPDDQuan(String jdUrl) {
        // Opens the URL with a plain ACTION_VIEW intent. If no app can handle it, startActivity
        // throws and a toast is shown.
        try {
            Intent intent = new Intent();
            intent.setAction(android.content.Intent.ACTION_VIEW);
            Uri uri = Uri.parse(jdUrl);
            intent.setData(uri);
            startActivity(intent);
        } catch (Exception e) {
            Toast.makeText(instance, "跳转失败，请重试", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * 跳转到京东领券
     */
    private void goJDQuan(String jdUrl) {
        // With the JD app installed, the URL is wrapped in its app scheme. Otherwise a plain
        // ACTION_VIEW is tried, and failures are dropped silently.
        boolean isPK = checkPackage(instance, "com.jingdong.app.mall");
        if (isPK) {
            loadQuanJDApp(jdUrl);
        } else {
            try {
                Intent intent = new Intent();
                intent.setAction(android.content.Intent.ACTION_VIEW);
                Uri uri = Uri.parse(jdUrl);
                intent.setData(uri);
                startActivity(intent);
            } catch (Exception e) {

            }
        }
    }

    /**
     * 京东APP领券
     */
    private void loadQuanJDApp(String jdUrl) {
        try {
            // The coupon URL is JSON-escaped and percent-encoded before it is placed inside the
            // percent-encoded JSON parameter.
            String urlScheme = "openapp.jdmobile://virtual?params=%7B%22category%22:%22jump%22,%22des%22:%22m%22,%22sourceValue%22:%22babel-act%22,%22sourceType%22:%22babel%22,%22url%22:%22" + Uri.encode(jdUrl.replace("\\", "\\\\").replace("\"", "\\\"")) + "%22,%22M_sourceFrom%22:%22H5_UL%22%7D";
            // For example, a double quote in the coupon URL becomes \" and Uri.encode then turns
            // it into %5C%22, so it cannot end the url string in the decoded JSON. Colons and
            // slashes in the URL are encoded as well.
            Intent intent = new Intent();
            intent.setAction(android.content.Intent.ACTION_VIEW);
            Uri uri = Uri.parse(urlScheme);
            intent.setData(uri);
            startActivity(intent);
        } catch (Exception e) {
            Toast.makeText(instance, "跳转失败，请重试", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 转发第三方
     */
    protected void loadDataFromService(String url) {
        boolean isPK = checkPackage(instance, "com.taobao.taobao");
        if (isPK) {
            try {
                Intent intent = new Intent();
                intent.setAction(android.content.Intent.ACTION_VIEW);
                // A URL with no colon matches no branch here and opens nothing.
                if (url.contains(":")) {
                    String[] parts = url.split(":");
                    try {
                        String url1 = "taobao:" + parts[1];
                        Uri uri = Uri.parse(url1);
                        intent.setData(uri);
                        startActivity(intent);
                    } catch (Exception e) {
                        Toast.makeText(instance, R.string.open_link_erro, Toast.LENGTH_SHORT).show();
                    }
                }
            } catch (Exception e) {
                Toast.makeText(instance, R.string.open_link_erro, Toast.LENGTH_SHORT).show();
                if (url.contains(":")) {
                    String[] parts = url.split(":");
                    if (parts.length > 1) {
                        String url1 = "https:" + parts[1];
                        startActivity(new Intent(instance, NewWebActivity.class).putExtra("url", url1));
                    }
                }

            }
        } else {
            Toast.makeText(instance, R.string.open_link_onWeb, Toast.LENGTH_SHORT).show();
            if (url.contains(":")) {
                String[] parts = url.split(":");
                if (parts.length > 1) {
                    String url1 = "https:" + parts[1];
                    startActivity(new Intent(instance, NewWebActivity.class).putExtra("url", url1));
                }
            }
        }
    }

    /**
     * Builds Api.HEAD + "detail/" + detail_code + "?gid=" + goodsid; for example "jd" and "123"
     * give HEAD + "detail/jd?gid=123". Returning false from shouldOverrideUrlLoading keeps link
     * clicks inside this WebView.
     */
    private void initListView() {
        lin_listview.setVisibility(View.VISIBLE);
        String web_url = Api.HEAD + "detail/" + detail_code + "?gid=" + goodsid;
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

    private void goTb() {//跳转到淘宝
        // An empty id would produce an item URL with no id, so it stops here with a toast.
        if (TextUtils.isEmpty(goodsid)) {
            Toast.makeText(instance, "商品id为空", Toast.LENGTH_SHORT).show();
            return;
        }
        startToGoods(goodsid);
    }

    /**
     * 用商品id拼出商品链接，在淘宝APP或网页中打开
     *
     * @param goodsId，商品id
     */
    private void startToGoods(String goodsId) {
        // Builds the item URL from the id. With the app installed it goes to goLink; otherwise it
        // opens in NewWebActivity after a toast.
        boolean taobao = checkPackage(instance, "com.taobao.taobao");
        String url = "https://item.taobao.com/item.htm?id=" + goodsId;
        if (taobao) {
            goLink(url);
        } else {
            Toast.makeText(instance, R.string.open_link_onWeb, Toast.LENGTH_SHORT).show();
            startActivity(new Intent(instance, NewWebActivity.class).putExtra("url", url));
        }
    }

    /**
     * 在淘宝app内打开商品详情链接
     */
    private void goLink(String url) {
        try {
            Intent intent = new Intent();
            intent.setAction(android.content.Intent.ACTION_VIEW);
            Uri uri = Uri.parse(url);
            intent.setData(uri);
            // setClassName targets one specific activity inside the Taobao app. If that component
            // cannot be started, the exception is swallowed and nothing opens.
            intent.setClassName("com.taobao.taobao", "com.taobao.tao.detail.activity.DetailActivity");
            startActivity(intent);
        } catch (Exception e) {

        }
    }

    private void goJinD() {
        try {
            // If the JD app is missing, startActivity throws and the catch opens the mobile
            // product page in NewWebActivity instead.
            String url = "openapp.jdmobile://virtual?params=%7B%22sourceValue%22:%220_productDetail_97%22,%22des%22:%22productDetail%22,%22skuId%22:%22" + goodsid + "%22,%22category%22:%22jump%22,%22sourceType%22:%22PCUBE_CHANNEL%22%7D";
            Intent intent = new Intent();
            intent.setAction(android.content.Intent.ACTION_VIEW);
            Uri uri = Uri.parse(url);
            intent.setData(uri);
            startActivity(intent);
        } catch (Exception e) {
            Toast.makeText(instance, R.string.open_jdlink_onWeb, Toast.LENGTH_SHORT).show();
            // The fallback page is built from the same goodsid used as skuId in the app URI.
            String urlMsg = "https://item.m.jd.com/product/" + goodsid + ".html";
            startActivity(new Intent(instance, NewWebActivity.class).putExtra("url", urlMsg));
        }
    }

    /**
     * Always opens the web page inside NewWebActivity and never hands off to an external app. The
     * try only guards startActivity.
     */
    private void goPinDD() {
        try {
            String url = "http://mobile.yangkeduo.com/goods2.html?goods_id=" + goodsid;
            startActivity(new Intent(instance, NewWebActivity.class).putExtra("url", url));
        } catch (Exception e) {
            Toast.makeText(instance, "跳转异常", Toast.LENGTH_SHORT).show();
        }

    }


    /**
     * Copies His_Bean fields into a CommodyList.DataBean. The title goes to d_title and the
     * description to title, and quan_link is blanked. Integer.valueOf throws NumberFormatException
     * if ctype is not numeric.
     */
    private CommodyList.DataBean getBean(His_Bean dataBean) {
        CommodyList.DataBean bean = new CommodyList.DataBean();
        bean.setGoodsID(dataBean.getGid());
        bean.setPic(dataBean.getPic());
        bean.setD_title(dataBean.getTitle());
        bean.setOrg_Price(dataBean.getOrg_Price());
        bean.setPrice(dataBean.getPrice());
        bean.setSales_num(dataBean.getSales_num());
        bean.setQuan_price(dataBean.getQuan_price());
        bean.setQuan_link("");
        bean.setCtype(Integer.valueOf(dataBean.getCtype()));
        bean.setTitle(dataBean.getGoods_desc());
        bean.setQuan_time(dataBean.getQuan_time());
        bean.setImgs(dataBean.getGoods_imgs());
        bean.setCommission(dataBean.getCommission());
        return bean;
    }

    /**
     * True until initListView first runs. Because replace_View calls initListView, it is already
     * false once a bean has loaded.
     */
    private boolean isFrist = true;

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    /**
     * Dots exist only for two or more pictures, so a null tags means there is nothing to recolour.
     * For example, with 3 pictures, position 7 gives 7 % 3 = 1, which selects the second dot.
     */
    @Override
    public void onPageSelected(int position) {
        if (tags == null) {
            return;
        }
        if (allPics_all == null || allPics_all.size() == 0) {
            return;
        }
        int currentIndex = (position % allPics_all.size());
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
     * Created on the first loop run, then reused so each advance does not allocate a new scroller.
     */
    private FixedSpeedScroller scroller;

    /**
     * 页面轮播效果
     */
    private Runnable mLooperTask = new Runnable() {
        // Advances the pager by one page unless the user is dragging, then schedules itself again
        // 6000 ms later, so the loop keeps running while it is paused.
        @Override
        public void run() {
            if (!mIsTouch) {
                //不在拖曳状态则直接实现轮播
                //实现ViewPage切换滑动的时间
                try {
                    // Reflection swaps ViewPager's private mScroller for FixedSpeedScroller so the
                    // slide takes 800 ms. If the field cannot be set, the exception is ignored and
                    // the default scroll speed applies.
                    Field f = ViewPager.class.getDeclaredField("mScroller");
                    f.setAccessible(true);
                    if (scroller == null) {
                        scroller = new FixedSpeedScroller(my_ad_viewpage.getContext(), new AccelerateInterpolator());
                    }
                    f.set(my_ad_viewpage, scroller);
                    scroller.setmDuration(800);
                } catch (Exception e) {
                }

                // Moves to the next position without wrapping. onPageSelected maps the position
                // back onto a dot index with the modulo.
                my_ad_viewpage.setCurrentItem(my_ad_viewpage.getCurrentItem() + 1, true);
            }
            //循环
            mhandler.removeCallbacks(this);
            mhandler.postDelayed(this, 6000);
        }
    };

    /**
     * 是否拖曳
     */
    private boolean mIsTouch = false;

    /**
     * Pressing the pager removes the pending advance. Releasing it posts a new one 6000 ms later,
     * so the carousel restarts its full delay after each drag.
     */
    @Override
    public void onPagerTouch(boolean isTouch) {
        //获取到是否为拖曳状态
        mIsTouch = isTouch;
        if (mLooperTask != null) {
            //当在拖曳状态删除其他任务
            if (mIsTouch) {
                mhandler.removeCallbacks(mLooperTask);
            } else {
                //其他操作状态开启任务轮播
                mhandler.postDelayed(mLooperTask, 6000);
            }
        }
    }
}
