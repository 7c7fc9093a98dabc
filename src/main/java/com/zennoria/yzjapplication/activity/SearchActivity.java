/*
 * Runs a search screen. A keyword submitted from the keyboard or the search button is saved to a
 * newest-first history in the default SharedPreferences and sent as a broadcast with the action
 * "search". A two-tab ViewPager holds the two search fragments, which get the market code and an
 * optional recommendation list through their arguments; they hand codes back through getCode_one
 * and getCode_two, which only fill the text box. A separate sort bar resets to page 1 and posts
 * keyword, page, size and sort to goods/tbsearch, then shows the result in the grid, where tapping
 * an item opens the goods detail screen. The search_code, order, page and the two toggle flags are
 * fields shared by these click handlers and the request.
 */
package com.zennoria.yzjapplication.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.adapter.GridAdapter;
import com.zennoria.yzjapplication.adapter.GridAppSearchAdapter;
import com.zennoria.yzjapplication.adapter.Material_PagerAdapter;
import com.zennoria.yzjapplication.base.BaseActivity;
import com.zennoria.yzjapplication.bean.CommodyList;
import com.zennoria.yzjapplication.bean.Configure;
import com.zennoria.yzjapplication.bean.TBbean;
import com.zennoria.yzjapplication.bean.UserConfig;
import com.zennoria.yzjapplication.custom.MyGridview;
import com.zennoria.yzjapplication.fragment.Search_OneFrag;
import com.zennoria.yzjapplication.fragment.Search_TwoFrag;
import com.zennoria.yzjapplication.net_http.Api;
import com.zennoria.yzjapplication.tools.Des3;
import com.zennoria.yzjapplication.tools.Util;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONObject;

public class SearchActivity extends BaseActivity implements Search_OneFrag.CodeCallBack,
        Search_TwoFrag.CodeCallBack {
    private SharedPreferences share;
    private Gson gson;
    /**
     * Assigned in getLayoutId and used as the Context for adapters, intents and dialogs elsewhere
     * in this class.
     */
    private SearchActivity instance;
    private ImageView deleter;
    /**
     * Holds a value from "0" to "5", chosen by the sort-bar branch of viewClick just before each
     * getDataSearch call.
     */
    private String order = "0"; //排序方式
    private EditText edit_search;
    private MyGridview gridview;
    private GridAdapter gridview_adapter;
    private ScrollView scroll_view;
    private LinearLayout lin_all_app, lin_all_data;
    private GridView gridview_app, gridview_all;
    /**
     * 0 for the popular and top headers, 1 for price, 2 for offer; setView reads it to pick which
     * arrow pair to redraw.
     */
    private int type_sel = 0;
    private TextView tx_pople, tx_newest, tx_top, tx_price;
    private ImageView img1, img2;
    private RelativeLayout rel_offer, rel_price;
    private ImageView img1_offer, img2_offer;
    /**
     * Flipped after every offer tap so taps alternate between two sort values; setView reads it
     * before the flip.
     */
    private boolean isOffer = true;
    /**
     * Flipped after every price tap in the same way as isOffer.
     */
    private boolean isCheap = true;
    /**
     * Sent as "page"; setDate_type puts it back to 1 before every sort request, so each sort
     * replaces the grid.
     */
    private int page = 1;
    private int each = 14;
    private String search_code;
    private List<CommodyList.DataBean> dataBeanList = new ArrayList<>();
    /**
     * Cleared 1200 ms after each search response, whether or not that response parsed.
     */
    private boolean isLoad;
    private UserConfig userConfig;
    /**
     * Index of the selected pager tab, updated by the tab listener and set to 1 when the screen
     * opens with a code.
     */
    private int poeition = 0;

    private SharedPreferences.Editor editor;
    private String market_code;//市场的code
    private GridAppSearchAdapter adapter;

    /**
     * Search history, newest first; loaded by initList, grown by save_code and emptied by the
     * clean button.
     */
    private List<String> myList = new ArrayList<>();
    private ViewPager view_pager;
    private TabLayout tabs_lay;
    private Material_PagerAdapter adaptersss;

    @Override
    protected int getLayoutId() {
        instance = this;
        return R.layout.search_lay;
    }

    @Override
    protected void initView() {
        userConfig = UserConfig.instance();
        gson = new Gson();
        Intent intent = getIntent();
        if (intent != null) {
            market_code = intent.getStringExtra("Market_code");
        }
        tabs_lay = (TabLayout) find_ViewById(R.id.tabs_lay);
        view_pager = (ViewPager) find_ViewById(R.id.view_pager);

        ImageView img_back = (ImageView) find_ViewById(R.id.img_back);
        img_back.setOnClickListener(this);

        edit_search = (EditText) find_ViewById(R.id.edit_search);
        deleter = (ImageView) find_ViewById(R.id.deleter);
        deleter.setOnClickListener(this);
        TextView tx_search = (TextView) find_ViewById(R.id.tx_search);
        tx_search.setOnClickListener(this);

        lin_all_app = (LinearLayout) find_ViewById(R.id.lin_all_app);
        lin_all_data = (LinearLayout) find_ViewById(R.id.lin_all_data);

        ImageView img_clean = (ImageView) find_ViewById(R.id.img_clean);
        img_clean.setOnClickListener(this);

        gridview_app = (GridView) find_ViewById(R.id.gridview_app);
        gridview_all = (GridView) find_ViewById(R.id.gridview_all);

        tx_pople = (TextView) find_ViewById(R.id.tx_pople);
        tx_pople.setOnClickListener(this);
        tx_newest = (TextView) find_ViewById(R.id.tx_newest);

        rel_offer = (RelativeLayout) find_ViewById(R.id.rel_offer);
        rel_offer.setOnClickListener(this);
        tx_top = (TextView) find_ViewById(R.id.tx_top);

        tx_top.setOnClickListener(this);
        tx_price = (TextView) find_ViewById(R.id.tx_price);
        rel_price = (RelativeLayout) find_ViewById(R.id.rel_price);
        rel_price.setOnClickListener(this);

        img1 = (ImageView) find_ViewById(R.id.img1);
        img2 = (ImageView) find_ViewById(R.id.img2);
        img1.setImageResource(R.mipmap.j_1);
        img2.setImageResource(R.mipmap.j_2);
        // Holds the four sort headers that setView colours: the one passed in turns black and the
        // rest gray.
        tx_list = new ArrayList<>();
        tx_list.add(tx_pople);
        tx_list.add(tx_newest);
        tx_list.add(tx_top);
        tx_list.add(tx_price);

        img1_offer = (ImageView) findViewById(R.id.img1_offer);
        img2_offer = (ImageView) findViewById(R.id.img2_offer);
        edit_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The clear icon is shown only while the box holds text.
                if (!TextUtils.isEmpty(s.toString())) {
                    deleter.setVisibility(View.VISIBLE);
                } else {
                    deleter.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        edit_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard search action is consumed (true); any other action returns
                // false so default handling goes on.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    search_code = edit_search.getText().toString();
                    if (TextUtils.isEmpty(search_code)) {
                        toast("搜索内容不能为空");
                    } else {
                        // Hides the keyboard, records the keyword in history, then broadcasts it,
                        // the same steps as the search button.
                        hideSoftWorldInput(edit_search, true);
                        save_code(search_code);
                        sendBro(search_code);
                    }
                    return true;
                }
                return false;
            }
        });

        scroll_view = (ScrollView) find_ViewById(R.id.scroll_view);

        gridview = (MyGridview) find_ViewById(R.id.gridview);
        gridview_adapter = new GridAdapter(instance);
        gridview.setAdapter(gridview_adapter);
        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                try {
                    // An empty result list makes taps do nothing; any exception from the lookup,
                    // cast or launch is caught, so the tap is ignored.
                    if (dataBeanList.size() > 0) {
                        startActivity(new Intent(instance, Goods_DetailActivity.class)
                                .putExtra("goodsBean", (Serializable) dataBeanList.get(position)));
                    }
                } catch (Exception e) {

                }
            }
        });

        // initList creates the editor that save_code and the clean button write through, so it has
        // to run before any search can be saved.
        initList();

        // A "code" extra starts a search at once: the box is filled, and the delayed step then
        // moves to the second tab, saves and broadcasts the code.
        String code = getIntent().getStringExtra("code");
        if (!TextUtils.isEmpty(code)) {
            showPrograssDialog(instance, getString(R.string.loading));
            search_code = code;
            edit_search.setText(code);
            hideSoftWorldInput(edit_search, true);
            // The post runs only after initView has returned, by which time initFrag below has set
            // the pager adapter, so setCurrentItem(1) has a page to go to.
            mhandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    view_pager.setCurrentItem(1);
                    poeition = 1;
                    save_code(search_code);
                    sendBro(search_code);
                    dismissProgressDialog();
                }
            }, 800);
        } else {
            edit_search.setFocusable(true);
            mhandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    hideSoftWorldInput(edit_search, false);
                }
            }, 400);
        }
        initFrag();
    }

    /**
     * Builds the two fragments and their tab titles and hands them to setMeuaData. Each fragment
     * gets its own Bundle with the same content, and the "dataBeanList" extra is copied only when
     * it is a non-empty list.
     */
    private void initFrag() {
        Bundle bundle = new Bundle();
        bundle.putString("Market_code", market_code);
        Bundle bundle_t = new Bundle();
        bundle_t.putString("Market_code", market_code);

        List<TBbean.DataBean> TJ_List;
        TJ_List = (List<TBbean.DataBean>) getIntent().getSerializableExtra("dataBeanList");

        if (TJ_List != null && TJ_List.size() > 0) {
            bundle.putSerializable("dataBeanList", getIntent().getSerializableExtra("dataBeanList"));
            bundle_t.putSerializable("dataBeanList", getIntent().getSerializableExtra("dataBeanList"));
        }
        List<String> listStr = new ArrayList<>();
        listStr.add(getString(R.string.search_1));
        listStr.add(getString(R.string.search_2));

        List<Fragment> fragList = new ArrayList<>();
        Search_OneFrag oneFrag = new Search_OneFrag();
        oneFrag.setCallBack(this);
        oneFrag.setArguments(bundle);
        fragList.add(oneFrag);
        Search_TwoFrag twoFrag = new Search_TwoFrag();
        twoFrag.setCallBack(this);
        twoFrag.setArguments(bundle_t);
        fragList.add(twoFrag);

        setMeuaData(listStr, fragList);
    }

    private void setMeuaData(List<String> listStr, List<Fragment> fragList) {
        if (adaptersss == null) {
            // The first call creates the pager adapter; later calls only refresh the one that
            // exists.
            adaptersss = new Material_PagerAdapter(getSupportFragmentManager(), listStr, fragList);
            view_pager.setAdapter(adaptersss);
        } else {
            adaptersss.notifyDataSetChanged();
        }
        tabs_lay.setTabMode(TabLayout.MODE_FIXED);//设置tab模式，当前为系统默认模式
        tabs_lay.setupWithViewPager(view_pager);//将TabLayout和ViewPager关联起来。
        tabs_lay.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Stores the tab index so the search launched with a code can leave the pager on
                // tab 1.
                poeition = tab.getPosition();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void initData() {

    }

    /**
     * Loads the saved history. A missing or empty "SEARCH_CODE_LIST" value leaves myList empty,
     * and a value that fails to parse is logged while myList stays as it was.
     */
    private void initList() {
        share = PreferenceManager.getDefaultSharedPreferences(instance);
        editor = share.edit();
        String strList = share.getString("SEARCH_CODE_LIST", "");
        if (!TextUtils.isEmpty(strList)) {
            try {
                myList = Util.String2SceneList(strList);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void viewClick(View v) {
        switch (v.getId()) {
            case R.id.deleter:
                edit_search.setText("");
                break;
            case R.id.img_back:
                hideSoftWorldInput(edit_search, true);
                finish();
                break;
            case R.id.img_clean:
                // Clearing writes an empty string, which initList reads back as no history;
                // nothing is written when the list is already empty.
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
                // The offer header sends "5" on the first tap, "4" on the second and "5" again on
                // the third, because isOffer flips after each request.
                type_sel = 2;
                setView(tx_newest);
                setDate_type();
                if (isOffer) {
                    order = "5";
                    getDataSearch();
                    isOffer = !isOffer;
                } else {
                    order = "4";
                    getDataSearch();
                    isOffer = !isOffer;
                }
                break;
            case R.id.rel_price:
                // The price header alternates the same way, sending "3" first and then "2".
                type_sel = 1;
                setView(tx_price);
                setDate_type();
                if (isCheap) {
                    order = "3";
                    getDataSearch();
                    isCheap = !isCheap;
                } else {
                    order = "2";
                    getDataSearch();
                    isCheap = !isCheap;
                }
                break;
            case R.id.tx_pople:
                // Popular always sends "0" and top always sends "1"; both set type_sel to 0, so
                // setView resets both arrow pairs to neutral.
                type_sel = 0;
                setView(tx_pople);
                setDate_type();
                order = "0";
                getDataSearch();
                break;
            case R.id.tx_search:
                search_code = edit_search.getText().toString();
                if (TextUtils.isEmpty(search_code)) {
                    toast("搜索内容不能为空");
                    return;
                }
                // The keyword "httpurl" opens Http_Url_Activity and is neither saved nor
                // broadcast; only this button checks for it, not the keyboard action.
                if (search_code.equals("httpurl")) {
                    startActivity(new Intent(instance, Http_Url_Activity.class));
                } else {
                    hideSoftWorldInput(edit_search, true);
                    save_code(search_code);
                    sendBro(search_code);
                }
                break;
            case R.id.tx_top:
                type_sel = 0;
                setView(tx_top);
                setDate_type();
                order = "1";
                getDataSearch();
                break;
        }
    }

    /**
     * Sends the keyword as an implicit broadcast with action "search" and the extra "search_code";
     * the grid request is not started from here.
     */
    private void sendBro(String search_code) {
        Intent intent = new Intent();
        intent.setAction("search");
        intent.putExtra("search_code", search_code);
        sendBroadcast(intent);
    }

    /**
     * New keywords go to the front and repeats are skipped, keeping their old position. For
     * example, ["b","a"] plus "c" becomes ["c","b","a"], while adding "b" after that changes
     * nothing. The whole list is serialized and committed on each add, and any failure is
     * swallowed, so myList may hold an entry that was never stored.
     */
    private void save_code(String search_code) {
        if (!myList.contains(search_code)) {
            try {
                myList.add(0, search_code);
                List<String> allList = new ArrayList<>();
                allList.addAll(myList);
                String strList = Util.SceneList2String(allList);
                editor.putString("SEARCH_CODE_LIST", strList);
                editor.commit();
            } catch (Exception e) {
            }
        }
    }

    /**
     * Posts the current keyword with page, page size (14) and sort, signed with Des3.encode of
     * "goods,tbsearch," plus Configure.sign_key and authorised with the user's bearer token. A
     * network error is ignored, and a code other than 200 shows the server's "msg".
     */
    private void getDataSearch() {
        OkHttpUtils.post().url(Api.BIZ + "goods/tbsearch")
                .addParams("sign", Des3.encode("goods,tbsearch," + Configure.sign_key))
                .addParams("keyword", search_code)
                .addParams("page", page + "")
                .addParams("each", each + "")
                .addParams("sort", order)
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
                            if (jsonObject.getInt("code") == 200) {
                                CommodyList commodyList = gson.fromJson(response, CommodyList.class);
                                List<CommodyList.DataBean> list = commodyList.getData();
                                if (page == 1 || (list != null && list.size() > 0)) {
                                    // Page 1 replaces the list and hands the new reference to the
                                    // adapter; later pages append to the list already shared with
                                    // it. An empty or null later page leaves the grid unchanged.
                                    if (page == 1) {
                                        // A null data field on page 1 becomes an empty list, so
                                        // old results are cleared from the grid.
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
                        // Runs after every response, including ones that failed to parse; the
                        // onError path does not reach it.
                        mhandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                isLoad = false;
                            }
                        }, 1200);
                    }
                });
    }

    private List<TextView> tx_list;

    /**
     * Called before every sort request so the new page-1 results show from the top of the scroll
     * view.
     */
    private void setDate_type() {
        page = 1;
        scroll_view.fullScroll(ScrollView.FOCUS_UP);
    }

    /**
     * Redraws colours and sort arrows across the four headers. On the matching header, the arrow
     * pair of the active sort shows its direction from isCheap or isOffer. The other three passes
     * reset the pair that is not active: price (type_sel 1) resets the offer arrows, offer (2)
     * resets the price arrows, and 0 resets both. For example, a first price tap gives img2 j_2_1
     * while the offer arrows go back to j_1 and j_2.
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
                // Arrows reflect the flag before viewClick flips it, so they show the direction of
                // the request being sent.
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
     * Called by the first fragment; it only fills the text box and does not search, save or
     * broadcast.
     */
    @Override
    public void getCode_one(String code) {
        if (edit_search != null) {
            edit_search.setText(code);
        }
    }

    /**
     * Same as getCode_one, for the second fragment.
     */
    @Override
    public void getCode_two(String code) {
        if (edit_search != null) {
            edit_search.setText(code);
        }
    }
}
