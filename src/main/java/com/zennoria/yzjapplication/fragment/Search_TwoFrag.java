/*
 * Keyword search screen that first shows a grid of saved search words and a grid of suggested
 * items, then switches to a paged product grid once a keyword is chosen. A keyword can arrive
 * three ways: a tap on a saved word, a tap on a suggested item, or a "search" broadcast. Each way
 * sets search_code, swaps the visible panel, resets page to 1 and calls getDataSearch. Sort tabs
 * change the shared order and page fields before requesting again. The touch and scroll listeners
 * together decide when to fetch the next page, and results are merged into dataBeanList, which the
 * result adapter displays.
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
import com.zennoria.yzjapplication.adapter.GridAdapter;
import com.zennoria.yzjapplication.adapter.GridAllSearchAdapter;
import com.zennoria.yzjapplication.adapter.GridAppSearchAdapter;
import com.zennoria.yzjapplication.base.BaseLazyFragment;
import com.zennoria.yzjapplication.bean.CommodyList;
import com.zennoria.yzjapplication.bean.Configure;
import com.zennoria.yzjapplication.bean.TBbean;
import com.zennoria.yzjapplication.bean.UserConfig;
import com.zennoria.yzjapplication.net_http.Api;
import com.zennoria.yzjapplication.tools.Des3;
import com.zennoria.yzjapplication.tools.SPUtils;
import com.zennoria.yzjapplication.tools.Util;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONObject;

/**
 * The fragment is its own scroll, touch and click listener, so those callbacks share the touch and
 * position fields below.
 */
public class Search_TwoFrag extends BaseLazyFragment implements AbsListView.OnScrollListener, View.OnTouchListener, View.OnClickListener {
    private GridView gridview;
    private GridAppSearchAdapter adapter;

    private UserConfig userConfig;
    private Gson gson;
    /**
     * Index just past the last visible row, set in onScroll; it equals totalItemCount when the
     * grid's last item is on screen.
     */
    private int lastVisibleItem;
    /**
     * Next page to request; reset to 1 on every new keyword or sort, and incremented only by the
     * scroll trigger.
     */
    private int page = 1;
    /**
     * Sent as the "each" parameter, so every request asks for 18 items.
     */
    private int pageSize = 18;
    /**
     * True when the current drag has moved up by more than 30 pixels since the finger went down;
     * it gates paging in onScrollStateChanged.
     */
    private boolean isup;
    /**
     * Coordinates of the last ACTION_DOWN, compared against later move events.
     */
    private float x1, y1;
    /**
     * Sent as the "special" parameter; read from the arguments and replaced by an empty string
     * before a request if missing.
     */
    private String market_code;
    /**
     * Sort code sent as "sort": 0 and 1 come from the two plain tabs, 2 and 3 from the price tab,
     * 4 and 5 from the newest tab.
     */
    private int order = 0;
    /**
     * Current result rows; a page-1 response replaces this reference, later pages append to it,
     * and item clicks index into it.
     */
    private List<CommodyList.DataBean> dataBeanList = new ArrayList<>();
    private GridAdapter gridview_adapter;
    private GridView gridview_app;
    private LinearLayout lin_all_app;
    private LinearLayout lin_all_data;
    private GridView gridview_all;
    private String search_code;
    private TextView tx_pople, tx_newest, tx_top, tx_price;
    private ImageView img1, img2, img1_offer, img2_offer;
    private RelativeLayout rel_offer, rel_price;
    /**
     * The four tab labels, recolored together by setView.
     */
    private List<TextView> tx_list;
    /**
     * Selects which icon pair setView updates: 0 for the plain tabs, 1 for price, 2 for newest.
     */
    private int type_sel = 0;
    /**
     * Each of these two flags flips on every tap of its tab, choosing between that tab's two sort
     * codes.
     */
    private boolean isOffer = true;
    private boolean isCheap = true;
    private SharedPreferences share;
    private SharedPreferences.Editor editor;
    /**
     * Saved keywords loaded from preferences and shown in gridview_app; at most 10 are kept after
     * loading.
     */
    private List<String> myList = new ArrayList<>();

    @Override
    protected int setLayout() {
        userConfig = UserConfig.instance();
        gson = new Gson();
        return R.layout.search_two;
    }

    @Override
    protected void initView(View view) {
        lin_all_app = (LinearLayout) view.findViewById(R.id.lin_all_app);
        lin_all_data = (LinearLayout) view.findViewById(R.id.lin_all_data);
        gridview_app = (GridView) view.findViewById(R.id.gridview_app);
        gridview_all = (GridView) view.findViewById(R.id.gridview_all);
        tx_pople = (TextView) view.findViewById(R.id.tx_pople);
        tx_pople.setOnClickListener(this);
        tx_newest = (TextView) view.findViewById(R.id.tx_newest);
        rel_offer = (RelativeLayout) view.findViewById(R.id.rel_offer);
        rel_offer.setOnClickListener(this);
        tx_top = (TextView) view.findViewById(R.id.tx_top);
        tx_top.setOnClickListener(this);
        tx_price = (TextView) view.findViewById(R.id.tx_price);
        rel_price = (RelativeLayout) view.findViewById(R.id.rel_price);
        rel_price.setOnClickListener(this);
        img1 = (ImageView) view.findViewById(R.id.img1);
        img2 = (ImageView) view.findViewById(R.id.img2);
        img1.setImageResource(R.mipmap.j_1);
        img2.setImageResource(R.mipmap.j_2);
        tx_list = new ArrayList<>();
        tx_list.add(tx_pople);
        tx_list.add(tx_newest);
        tx_list.add(tx_top);
        tx_list.add(tx_price);
        img1_offer = (ImageView) view.findViewById(R.id.img1_offer);
        img2_offer = (ImageView) view.findViewById(R.id.img2_offer);
        ImageView img_clean = (ImageView) view.findViewById(R.id.img_clean);
        img_clean.setOnClickListener(this);

        // Suggested items come from the "dataBeanList" argument when it is non-empty; otherwise
        // the JSON cached under MAIN_MEUA is parsed. With no arguments at all, neither source is
        // used and market_code stays null.
        Bundle bundle = getArguments();
        if (bundle != null) {
            market_code = bundle.getString("Market_code");
            final List<TBbean.DataBean> TJ_List = (List<TBbean.DataBean>) bundle.getSerializable("dataBeanList");
            if (TJ_List != null && TJ_List.size() > 0) {
                initGridview(TJ_List);
            } else {
                String json = (String) SPUtils.get(getActivity(), "MAIN_MEUA", "");
                if (!TextUtils.isEmpty(json)) {
                    TBbean tBbean = gson.fromJson(json, TBbean.class);
                    if (tBbean != null) {
                        List<TBbean.DataBean> list = tBbean.getData();
                        if (list != null && list.size() > 0) {
                            initGridview(list);
                        }
                    }
                }
            }
        }

        // The result grid reports both scroll and touch events to this fragment, and paging
        // depends on both.
        gridview = (GridView) view.findViewById(R.id.gridview);
        gridview.setOnScrollListener(this);
        gridview.setOnTouchListener(this);
        gridview_adapter = new GridAdapter(getActivity());
        gridview.setAdapter(gridview_adapter);
        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                try {
                    // Guards the empty case; a position past the end of the list throws, and the
                    // catch below absorbs it.
                    if (dataBeanList.size() > 0) {
                        // The tapped row itself goes to the detail screen under the "goodsBean"
                        // extra, cast to Serializable.
                        startActivity(new Intent(getActivity(), Goods_DetailActivity.class)
                                .putExtra("goodsBean", (Serializable) dataBeanList.get(position)
                                ));
                    }
                } catch (Exception e) {
                }


            }
        });
        // initList also creates editor, which the clear button in onClick relies on.
        initList();
        // The receiver stays registered until onDestroy unregisters it.
        regisBro();
    }

    /**
     * Reads saved keywords from the default SharedPreferences under SEARCH_CODE_LIST and decodes
     * them with Util.String2SceneList; a decode failure leaves myList empty. With 14 saved words,
     * only the first 10 are shown. When the list is empty, no adapter or click listener is
     * attached, so adapter stays null.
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
                myList = myList.subList(0, 10);
            }
            adapter = new GridAppSearchAdapter(getActivity(), myList);
            gridview_app.setAdapter(adapter);
            gridview_app.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Runs the same steps as the other keyword entry points: set the keyword, swap
                    // panels, tell the host through callBack, then fetch page 1.
                    search_code = myList.get(position);
                    lin_all_app.setVisibility(View.GONE);
                    lin_all_data.setVisibility(View.VISIBLE);
                    if (callBack != null) {
                        callBack.getCode_two(search_code);
                    }
                    page = 1;
                    getDataSearch();
                }
            });
        }
    }

    /**
     * Fills the suggestion grid; each item's name becomes the keyword, and items with an empty
     * name do nothing when tapped.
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
                            callBack.getCode_two(search_code);
                        }
                        page = 1;
                        getDataSearch();
                    }
                } catch (Exception e) {

                }
            }
        });
    }

    /**
     * Registers the receiver on the host activity with a filter for the single action "search".
     */
    private void regisBro() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("search");
        broCast = new MyBroCast();
        getActivity().registerReceiver(broCast, intentFilter);
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_clean:
                // Empties the in-memory list the adapter shows and stores an empty string, so the
                // next initList finds no saved words.
                if (myList.size() > 0) {
                    myList.clear();
                    editor.putString("SEARCH_CODE_LIST", "");
                    editor.commit();
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }

                }
                break;
            // The plain tabs set type_sel to 0, restyle the labels, reset page and scroll, then
            // request with a fixed sort code.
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
            // setView runs before isCheap flips, so the icons match the code sent now: the first
            // tap sends 3 while isCheap is true and then flips it to false, and the next tap sends
            // 2 and flips it back.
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
            // Uses the same toggle as price, driven by isOffer: 5 on the first tap, 4 on the
            // second; the highlighted label is tx_newest.
            case R.id.rel_offer:
                type_sel = 2;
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
            default:
                break;
        }
    }

    /**
     * Turns the chosen label black and the others gray. For the chosen label, the price or offer
     * icon pair is set from isCheap or isOffer according to type_sel. For the other labels, the
     * pair belonging to the unselected tab is reset to j_1/j_2, and both pairs are reset when
     * type_sel is 0.
     */
    private void setView(TextView tx) {
        if (tx_list == null || tx_list.size() == 0) {
            return;
        }
        for (TextView tx_view : tx_list) {
            if (tx == tx_view) {
                tx_view.setTextColor(Color.BLACK);
            } else {
                tx_view.setTextColor(Color.GRAY);
            }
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
     * Resets paging and scrolls the result grid to the top, so a new sort starts from its first
     * page.
     */
    private void setDate_type() {
        page = 1;
        gridview.smoothScrollToPositionFromTop(0, 0);
    }

    /**
     * Posts the current keyword, page, page size, sort code and market code together with the
     * user's id and bearer token.
     */
    private void getDataSearch() {
        // After this line market_code is non-null, so "special" is sent as a string.
        if (TextUtils.isEmpty(market_code)) {
            market_code = "";
        }
        // Page and sort are captured at send time. When a response arrives, a reply whose sort no
        // longer matches the current order is ignored, so a late answer for a previous tab cannot
        // overwrite the new list.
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
                .addParams("exchange_gold", "true")
                .addParams("mtype", "2")
                .addParams("special", market_code)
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
                            // Any code other than 200 shows the server's msg field and leaves the
                            // grid untouched.
                            if (jsonObject.getInt("code") == 200) {
                                CommodyList commodyList = gson.fromJson(response, CommodyList.class);
                                List<CommodyList.DataBean> list = commodyList.getData();
                                if (reqOrder == order && (reqPage == 1 || (list != null && list.size() > 0))) {
                                    // Page 1 replaces the list and hands the new instance to the
                                    // adapter. Later pages append to that same instance, so
                                    // notifyDataSetChanged alone is enough. An empty later page
                                    // leaves the grid unchanged.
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

                        }
                    }
                });
    }

    /***广播***/
    private MyBroCast broCast;

    /**
     * Unregisters the receiver added in regisBro, after the base class teardown.
     */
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
            // A non-empty search_code in the intent starts a fresh page-1 search; unlike the grid
            // taps, this path does not call callBack.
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

    /*********
     * 回调
     *********/
    private CodeCallBack callBack;

    /**
     * Lets the host learn which keyword was picked from the saved or suggested grids.
     */
    public interface CodeCallBack {
        void getCode_two(String code);
    }

    public void setCallBack(CodeCallBack callBack) {
        this.callBack = callBack;
    }

    boolean isLoading;
    int totalItemCount;

    /**
     * Records where a touch began and flags a move as upward when it is more than 30 pixels
     * higher. For example, down at y=500 and a move to y=460 gives 40, which sets isup. Returning
     * false leaves scrolling to the GridView.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == event.ACTION_DOWN) {
            x1 = event.getX();
            y1 = event.getY();
        }
        int action = event.getAction();
        if (event.getAction() == event.ACTION_MOVE) {
            float x2 = event.getX();
            float y2 = event.getY();
            if (y1 - y2 > 30) {
                isup = true;
            } else {
                isup = false;
            }
        }
        return false;
    }

    /**
     * Loads the next page only when the last item is visible, a touch scroll starts and the drag
     * is upward. For example, first visible 12 plus 6 visible gives 18, which equals a total of
     * 18. Nothing is requested without a keyword.
     */
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (totalItemCount == lastVisibleItem && scrollState == SCROLL_STATE_TOUCH_SCROLL && isup) {
            if (TextUtils.isEmpty(search_code)) {
                return;
            }
            page++;
            getDataSearch();
        }
    }

    /**
     * Stores the values onScrollStateChanged compares, because that callback receives no item
     * positions.
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        lastVisibleItem = firstVisibleItem + visibleItemCount;
        this.totalItemCount = totalItemCount;
    }
}
