/*
 * Runs a keyword search and shows the results in a paged grid. Before any search it shows
 * suggestion and history panels. Picking a suggestion (from the fragment arguments or from a
 * cached menu JSON), picking a history entry, or getting a "search" broadcast sets search_code,
 * swaps the panels for the results panel and calls getDataSearch with page 1. The sort tabs reset
 * the page, set the shared order code and search again. A touch listener and a scroll listener
 * work together to request the next page when the user drags upward at the end of the grid.
 * Responses replace or extend dataBeanList, which backs the results adapter.
 */
package com.zennoria.yzjapplication.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.activity.Goods_DetailActivity;
import com.zennoria.yzjapplication.activity.JDPDD_GoodsDetailActivity;
import com.zennoria.yzjapplication.adapter.GridAllSearchAdapter;
import com.zennoria.yzjapplication.adapter.GridAppSearchAdapter;
import com.zennoria.yzjapplication.adapter.Search_GridAdapter;
import com.zennoria.yzjapplication.base.BaseLazyFragment;
import com.zennoria.yzjapplication.bean.CommodyList;
import com.zennoria.yzjapplication.bean.Configure;
import com.zennoria.yzjapplication.bean.JDPDD_Bean;
import com.zennoria.yzjapplication.bean.TBbean;
import com.zennoria.yzjapplication.bean.UserConfig;
import com.zennoria.yzjapplication.net_http.Api;
import com.zennoria.yzjapplication.tools.Des3;
import com.zennoria.yzjapplication.tools.SPUtils;
import com.zennoria.yzjapplication.tools.Util;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.Call;

import org.json.JSONObject;

public class Search_OneFrag extends BaseLazyFragment implements View.OnClickListener, AbsListView.OnScrollListener, View.OnTouchListener {
    private GridView gridview;
    private TextView tx_pople, tx_newest, tx_top, tx_price;
    private RelativeLayout rel_offer, rel_price;
    private Search_GridAdapter gridview_adapter;
    private ImageView img1, img2, img1_offer, img2_offer;
    private MyBroCast broCast;
    /**
     * page is the 1-based page sent with each request and pageSize is sent as "each". order is
     * sent as "sort" and stays fixed while paging.
     */
    private int page = 1, pageSize = 18, order = 0;
    /**
     * Holds the results shown in the grid. A page-1 response replaces this reference and hands it
     * to the adapter; later pages append to it.
     */
    private List<CommodyList.DataBean> dataBeanList = new ArrayList<>();
    private UserConfig userConfig;
    private Gson gson;
    /**
     * Selects which arrow pair setView updates: 1 for the price arrows (img1/img2), 2 for the
     * offer arrows (img1_offer/img2_offer), 0 for tabs without arrows.
     */
    private int type_sel = 0;
    private String search_code;
    /**
     * Each flag holds the direction the next tap on its tab will request. Each tap flips its flag,
     * so repeated taps alternate between two order codes.
     */
    private boolean isOffer = true, isCheap = true;
    /**
     * The tab labels that setView colours. Exactly one is black and the rest are grey.
     */
    private List<TextView> tx_list;
    private GridView gridview_app, gridview_all;
    private LinearLayout lin_all_app, lin_all_data;
    /**
     * Passed as the "special" request parameter. It stays null when no arguments were supplied,
     * and getDataSearch then turns it into an empty string.
     */
    private String market_code;

    @Override
    protected int setLayout() {
        // userConfig and gson are created here. initView's cache fallback parses with gson, and
        // getDataSearch reads uid and token from userConfig.
        userConfig = UserConfig.instance();
        gson = new Gson();
        return R.layout.search_one;
    }

    @Override
    protected void initView(View view) {
        lin_all_app = view.findViewById(R.id.lin_all_app);
        lin_all_data = view.findViewById(R.id.lin_all_data);
        ImageView img_clean = view.findViewById(R.id.img_clean);
        img_clean.setOnClickListener(this);
        gridview_app = view.findViewById(R.id.gridview_app);
        gridview_all = view.findViewById(R.id.gridview_all);
        Bundle bundle = getArguments();
        if (bundle != null) {
            market_code = bundle.getString("Market_code");
            // The suggestion list comes from the arguments when it has items. Otherwise it falls
            // back to the JSON cached under MAIN_MEUA. If neither has items, the suggestion grid
            // gets no adapter.
            final List<TBbean.DataBean> TJ_List = (List<TBbean.DataBean>) bundle.getSerializable("dataBeanList");
            if (TJ_List != null && TJ_List.size() > 0) {
                initGridview(TJ_List);
            } else {
                String json = (String) SPUtils.get(getActivity(), "MAIN_MEUA", "");
                if (!TextUtils.isEmpty(json)) {
                    TBbean tBbean = gson.fromJson(json, TBbean.class);
                    if (tBbean != null) {
                        final List<TBbean.DataBean> list = tBbean.getData();
                        if (list != null && list.size() > 0) {
                            initGridview(list);
                        }
                    }
                }
            }
        }
        tx_pople = view.findViewById(R.id.tx_pople);
        tx_pople.setOnClickListener(this);
        tx_newest = view.findViewById(R.id.tx_newest);
        rel_offer = view.findViewById(R.id.rel_offer);
        rel_offer.setOnClickListener(this);
        tx_top = view.findViewById(R.id.tx_top);
        tx_top.setOnClickListener(this);
        tx_price = view.findViewById(R.id.tx_price);
        rel_price = view.findViewById(R.id.rel_price);
        rel_price.setOnClickListener(this);
        img1 = view.findViewById(R.id.img1);
        img2 = view.findViewById(R.id.img2);
        // Both price arrows start in their neutral images until a sort tab is chosen.
        img1.setImageResource(R.mipmap.j_1);
        img2.setImageResource(R.mipmap.j_2);
        tx_list = new ArrayList<>();
        tx_list.add(tx_pople);
        tx_list.add(tx_newest);
        tx_list.add(tx_top);
        tx_list.add(tx_price);
        img1_offer = view.findViewById(R.id.img1_offer);
        img2_offer = view.findViewById(R.id.img2_offer);
        gridview = view.findViewById(R.id.gridview);
        gridview.setOnScrollListener(this);
        gridview.setOnTouchListener(this);
        gridview_adapter = new Search_GridAdapter(getActivity());
        gridview.setAdapter(gridview_adapter);
        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                try {
                    // Stops a click before any results have loaded. The catch also absorbs a
                    // position that is out of range for a replaced list.
                    if (dataBeanList.size() > 0) {
                        CommodyList.DataBean dataBean = dataBeanList.get(position);
                        if (dataBean != null) {
                            int ctype = dataBean.getCtype();
                            initType(ctype, dataBean);
                        }
                    }
                } catch (Exception e) {
                }
            }
        });
        initList();
        regisBro();
    }

    /**
     * Binds the suggestion grid. A tap uses the item's name as the keyword, shows the results
     * panel, reports the keyword through callBack and restarts at page 1. Entries with an empty
     * name are ignored.
     */
    private void initGridview(final List<TBbean.DataBean> TJ_List) {
        GridAllSearchAdapter gridAllSearchAdapter = new GridAllSearchAdapter(getActivity(), TJ_List);
        gridview_all.setAdapter(gridAllSearchAdapter);
        gridview_all.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                try {
                    String code = TJ_List.get(position).getName();
                    if (!TextUtils.isEmpty(code)) {
                        search_code = code;
                        lin_all_app.setVisibility(View.GONE);
                        lin_all_data.setVisibility(View.VISIBLE);
                        if (callBack != null) {
                            callBack.getCode_one(search_code);
                        }
                        page = 1;
                        getDataSearch();
                    }
                } catch (Exception e) {
                }
            }
        });
    }

    private SharedPreferences share;
    private SharedPreferences.Editor editor;
    private List<String> myList = new ArrayList<>();
    private GridAppSearchAdapter adapter;

    /**
     * Loads the search history, stored as one string under SEARCH_CODE_LIST and parsed by
     * Util.String2SceneList, and keeps at most the first 10 entries. The grid adapter and click
     * listener are set only when the list is non-empty, which is why the clean button checks
     * adapter for null.
     */
    private void initList() {
        share = PreferenceManager.getDefaultSharedPreferences(getActivity());
        editor = share.edit();
        String strList = share.getString("SEARCH_CODE_LIST", "");
        if (!TextUtils.isEmpty(strList)) {
            try {
                myList = Util.String2SceneList(strList);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (myList.size() > 0) {
            if (myList.size() > 10) {
                // subList returns a view of the first 10 entries, not a copy. myList then refers
                // to that view.
                myList = myList.subList(0, 10);
            }
            adapter = new GridAppSearchAdapter(getActivity(), myList);
            gridview_app.setAdapter(adapter);
            gridview_app.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    search_code = myList.get(position);
                    lin_all_app.setVisibility(View.GONE);
                    lin_all_data.setVisibility(View.VISIBLE);
                    if (callBack != null) {
                        callBack.getCode_one(search_code);
                    }
                    page = 1;
                    getDataSearch();
                }
            });
        }
    }

    /**
     * ctype 1 and 2 open Goods_DetailActivity with the whole bean as an extra. ctype 3 and 4 go
     * through initBean. Any other value does nothing.
     */
    private void initType(int ctype, CommodyList.DataBean dataBean) {
        switch (ctype) {
            case 1:
            case 2:
                startActivity(new Intent(getActivity(), Goods_DetailActivity.class).putExtra("goodsBean", dataBean));
                break;
            case 3:
            case 4:
                initBean(dataBean);
                break;
        }
    }

    /**
     * Copies the result fields into a JDPDD_Bean. The intent itself carries only the sku id as
     * GoodsId and a platform code as the_code. Any exception abandons the navigation silently.
     */
    private void initBean(CommodyList.DataBean dataBean) {
        try {
            JDPDD_Bean.DataBean jdpddBean = new JDPDD_Bean.DataBean();
            jdpddBean.setDiscount(String.valueOf(dataBean.getQuan_price()));
            jdpddBean.setSales(String.valueOf(dataBean.getSales_num()));
            jdpddBean.setSkuName(dataBean.getTitle());
            jdpddBean.setPicUrl(dataBean.getPic());
            jdpddBean.setWlPrice_after(String.valueOf(dataBean.getPrice()));
            jdpddBean.setCouponList(dataBean.getQuan_link());
            jdpddBean.setWlPrice(String.valueOf(dataBean.getOrg_Price()));
            jdpddBean.setSkuDesc(dataBean.getIntroduce());

            String imgs = dataBean.getImgs();
            if (!TextUtils.isEmpty(imgs)) {
                // The image list is split only when it contains a comma. A single URL with no
                // comma leaves the picture list unset.
                if (imgs.contains(",")) {
                    String[] picArr = imgs.split(",");
                    if (picArr.length > 0) {
                        jdpddBean.setGoodPicUrls(Arrays.asList(picArr));
                    }
                }
            }
            jdpddBean.setEndTime(dataBean.getQuan_time());
            jdpddBean.setSkuId(dataBean.getGoodsID());
            jdpddBean.setCid(dataBean.getCid());
            jdpddBean.setShopName(dataBean.getSellerName());
            jdpddBean.setShopId(dataBean.getSellerID());
            jdpddBean.setAvgDesc(dataBean.getSeller_desc());
            jdpddBean.setAvgLgst(dataBean.getSeller_Dsr_Score());
            jdpddBean.setAvgServ(dataBean.getSeller_Service_Score());
            jdpddBean.setShare_com(dataBean.getShare_com());
            jdpddBean.setMax_share_com(dataBean.getMax_share_com());

            String code;
            // ctype 3 maps to "jd". Every other value reaching here, which from initType is 4,
            // maps to "pdd".
            if (dataBean.getCtype() == 3) {
                code = "jd";
                jdpddBean.setCtype(3);
            } else {
                code = "pdd";
                jdpddBean.setCtype(4);
            }
            startActivity(new Intent(getActivity(), JDPDD_GoodsDetailActivity.class)
                    .putExtra("GoodsId", jdpddBean.getSkuId())
                    .putExtra("the_code", code));
        } catch (Exception e) {
        }
    }

    private void regisBro() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("search");
        broCast = new MyBroCast();
        // Registered on the host activity, so onDestroy must unregister it from that same
        // activity.
        getActivity().registerReceiver(broCast, intentFilter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Empties the in-memory history and overwrites the stored string with an empty value.
            // commit writes synchronously before the adapter refreshes.
            case R.id.img_clean:
                if (myList.size() > 0) {
                    myList.clear();
                    editor.putString("SEARCH_CODE_LIST", "");
                    editor.commit();
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                }
                break;
            case R.id.rel_offer:
                // setView runs while isOffer still holds the direction being requested, so the
                // arrows match the order sent now. For example, the first tap shows j_1/j_2_1 and
                // sends order 5, and the next tap shows j_1_1/j_2 and sends order 4.
                type_sel = 2;
                // The offer tab highlights tx_newest as its label, while the click listener sits
                // on rel_offer.
                setView(tx_newest);
                setDate_type();
                if (isOffer) {
                    order = 5;
                    getDataSearch();
                    isOffer = !isOffer;
                } else {
                    order = 4;
                    getDataSearch();
                    isOffer = !isOffer;
                }
                break;
            // Works the same way as the offer tab. The first tap sends order 3 with j_1/j_2_1 on
            // the price arrows, and the next sends order 2 with j_1_1/j_2.
            case R.id.rel_price:
                type_sel = 1;
                setView(tx_price);
                setDate_type();
                if (isCheap) {
                    order = 3;
                    getDataSearch();
                    isCheap = !isCheap;
                } else {
                    order = 2;
                    getDataSearch();
                    isCheap = !isCheap;
                }
                break;
            // Both plain tabs set type_sel 0, which makes setView reset both arrow pairs to
            // neutral. They send order 0 and order 1.
            case R.id.tx_pople:
                type_sel = 0;
                setView(tx_pople);
                setDate_type();
                order = 0;
                getDataSearch();
                break;
            case R.id.tx_top:
                type_sel = 0;
                setView(tx_top);
                setDate_type();
                order = 1;
                getDataSearch();
                break;
        }
    }

    /**
     * Posts the current keyword, page, page size and order to goods/allsearch with the user id and
     * a bearer token. The sign parameter is Des3.encode of the route name joined with
     * Configure.sign_key. Network errors are ignored.
     */
    private void getDataSearch() {
        if (TextUtils.isEmpty(market_code)) {
            market_code = "";
        }
        // The page and order are captured at send time. The callback can then tell whether a sort
        // change happened while the request was in flight and whether this response should replace
        // the list or extend it.
        final int reqPage = page;
        final int reqOrder = order;
        OkHttpUtils.post()
                .url(Api.BIZ + "goods/allsearch")
                .addParams("sign", Des3.encode("goods,allsearch," + Configure.sign_key))
                .addParams("keyword", search_code)
                .addParams("page", String.valueOf(page))
                .addParams("each", String.valueOf(pageSize))
                .addParams("sort", String.valueOf(order))
                .addParams("user_id", userConfig.uid)
                .addParams("mtype", "1")
                .addParams("special", market_code)
                .addParams("exchange_gold", "true")
                .addHeader("Authorization", "Bearer " + userConfig.token)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // Only code 200 is parsed into results. Any other code shows the server's msg
                    // as a toast, and JSON or parsing failures are swallowed.
                    if (jsonObject.getInt("code") == 200) {
                        CommodyList commodyList = gson.fromJson(response, CommodyList.class);
                        final List<CommodyList.DataBean> list = commodyList.getData();
                        // On later pages an empty or missing data list leaves the current results
                        // untouched, so loading simply stops adding items.
                        if (reqOrder == order && (reqPage == 1 || (list != null && list.size() > 0))) {
                            if (reqPage == 1) {
                                dataBeanList = list != null ? list : new ArrayList<CommodyList.DataBean>();
                                gridview_adapter.setData(dataBeanList);
                            } else {
                                dataBeanList.addAll(list);
                            }
                            gridview_adapter.notifyDataSetChanged();
                        }
                    } else {
                        toast(jsonObject.getString("msg"));
                    }
                } catch (Exception e) {
                    e.toString();
                }
            }
        });
    }

    /**
     * 刷新指示器
     *
     * @param tx
     */
    private void setView(TextView tx) {
        // Guards against a call made before initView has built the label list.
        if (tx_list == null || tx_list.size() == 0) {
            return;
        }
        for (TextView tx_view : tx_list) {
            if (tx == tx_view) {
                tx_view.setTextColor(Color.BLACK);
            } else {
                tx_view.setTextColor(Color.GRAY);
            }
            // Only the selected tab's arrow pair takes a direction image. The else branch resets
            // the other pair to j_1/j_2, or resets both pairs when type_sel is 0.
            if (tx == tx_view) {
                if (type_sel == 1) {
                    if (isCheap) {
                        img1.setImageResource(R.mipmap.j_1);
                        img2.setImageResource(R.mipmap.j_2_1);
                    } else {
                        img1.setImageResource(R.mipmap.j_1_1);
                        img2.setImageResource(R.mipmap.j_2);
                    }
                } else if (type_sel == 2) {
                    if (isOffer) {
                        img1_offer.setImageResource(R.mipmap.j_1);
                        img2_offer.setImageResource(R.mipmap.j_2_1);
                    } else {
                        img1_offer.setImageResource(R.mipmap.j_1_1);
                        img2_offer.setImageResource(R.mipmap.j_2);
                    }
                }
            } else {
                if (type_sel == 1) {
                    img1_offer.setImageResource(R.mipmap.j_1);
                    img2_offer.setImageResource(R.mipmap.j_2);
                } else if (type_sel == 2) {
                    img1.setImageResource(R.mipmap.j_1);
                    img2.setImageResource(R.mipmap.j_2);
                } else {
                    img1_offer.setImageResource(R.mipmap.j_1);
                    img2_offer.setImageResource(R.mipmap.j_2);
                    img1.setImageResource(R.mipmap.j_1);
                    img2.setImageResource(R.mipmap.j_2);
                }
            }
        }
    }

    /**
     * Resetting page to 1 makes the next response replace the results rather than append to them.
     * The grid also scrolls back to the top.
     */
    private void setDate_type() {
        page = 1;
        gridview.smoothScrollToPositionFromTop(0, 0);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (broCast != null) {
            getActivity().unregisterReceiver(broCast);
        }
    }

    public class MyBroCast extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Gets a new keyword from a "search" broadcast. An empty keyword is ignored. Unlike
            // the grid taps, this path does not call callBack.
            if (intent.getAction().equals("search")) {
                search_code = intent.getStringExtra("search_code");
                if (!TextUtils.isEmpty(search_code)) {
                    lin_all_app.setVisibility(View.GONE);
                    lin_all_data.setVisibility(View.VISIBLE);
                    page = 1;
                    getDataSearch();
                }
            }
        }
    }

    /**
     * Set by the host so it can be told which keyword a suggestion or history tap chose.
     */
    private CodeCallBack callBack;

    public void setCallBack(CodeCallBack callBack) {
        this.callBack = callBack;
    }

    public interface CodeCallBack {
        void getCode_one(String search_code);
    }

    /**
     * lastVisibleItem and totalItemCount are filled in by onScroll, and isup by onTouch.
     * onScrollStateChanged combines all three to decide when to load the next page.
     */
    private int lastVisibleItem;//最後可見的item
    int totalItemCount;
    boolean isLoading;//是否正在加载
    private float y1, x1;
    private boolean isup;

    /**
     * Returns false so the grid still handles the events for scrolling and item clicks. It only
     * records whether the current drag moved upward.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            x1 = event.getX();
            y1 = event.getY();
        }
        float x2 = 0, y2 = 0;
        if (event.getAction() == MotionEvent.ACTION_UP) {
        }
        if (event.getAction() == MotionEvent.ACTION_MOVE) {
            x2 = event.getX();
            y2 = event.getY();
            // The drag counts as upward once the finger is more than 30 pixels above its down
            // point. For example, down at y=500 and move to y=460 gives 40, so isup becomes true.
            if (y1 - y2 > 30) {
                isup = true;
            } else {
                isup = false;
            }
        }
        return false;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // A next page is requested only when the last item is on screen, the user starts a touch
        // scroll and the drag is upward. Without a keyword, page is not incremented.
        if (totalItemCount == lastVisibleItem && scrollState == SCROLL_STATE_TOUCH_SCROLL && isup) {
            if (!TextUtils.isEmpty(search_code)) {
                page++;
                getDataSearch();
            }
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
        // lastVisibleItem is one past the index of the last visible item. For example, first 10
        // with 8 visible and 18 total gives 18, which equals totalItemCount, so the end has been
        // reached.
        lastVisibleItem = firstVisibleItem + visibleItemCount;
        this.totalItemCount = totalItemCount;
    }
}
