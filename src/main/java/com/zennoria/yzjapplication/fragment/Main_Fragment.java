/*
 * Builds a tabbed home screen whose ViewPager pages and tabs come from a fixed first entry
 * followed by categories, which are read from a JSON cache or fetched from the category/all
 * endpoint. initView wires the clicks and registers for color callbacks, then seeds the fixed
 * entry, loads the categories and registers a receiver. getDataFromService, get_goods_meua and
 * intData_json fill listTb and cid, and setMeuaData turns listTb into pages and tabs. Because cid
 * is kept in the same order as listTb, a "page_sel" broadcast that carries a cid can select the
 * matching tab.
 */
package com.zennoria.yzjapplication.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.google.gson.Gson;
import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.activity.KeFu_Activity;
import com.zennoria.yzjapplication.activity.Login_new;
import com.zennoria.yzjapplication.activity.SearchActivity;
import com.zennoria.yzjapplication.activity.Sign_Day_Activity;
import com.zennoria.yzjapplication.adapter.GetRecordsPagerAdapter;
import com.zennoria.yzjapplication.base.BaseLazyFragment;
import com.zennoria.yzjapplication.bean.TBbean;
import com.zennoria.yzjapplication.bean.UserConfig;
import com.zennoria.yzjapplication.interface_callback.ColorCallBack;
import com.zennoria.yzjapplication.interface_callback.ColorCallBackUtil;
import com.zennoria.yzjapplication.interface_callback.ColorCallUtil;
import com.zennoria.yzjapplication.net_http.Http_Request;
import com.zennoria.yzjapplication.tools.SPUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

import org.json.JSONObject;

public class Main_Fragment extends BaseLazyFragment implements View.OnClickListener, ColorCallBack {

    private ViewPager all_found_page;
    private TabLayout tabs_lay;
    private UserConfig config;
    private RelativeLayout rel_search;
    private AppBarLayout appbar;
    private Gson gson;
    private GetRecordsPagerAdapter adaptersss;
    /**
     * Tab source list: index 0 is the fixed entry from addFragment and the rest are server
     * categories. The adapter is built over this same list, so changes appear once
     * notifyDataSetChanged runs.
     */
    private List<TBbean.DataBean> listTb = new ArrayList<>();
    /**
     * Latest categories from a response, without the fixed entry. They are handed to
     * SearchActivity as a Serializable extra.
     */
    private List<TBbean.DataBean> dataBeanList = new ArrayList<>();
    /**
     * Last color received by new_color. A value of 0 means the app bar was set to R.color.red_new.
     */
    private int view_top_color = 0;
    /**
     * Holds the cid of each listTb entry at the same position, so a position found here is also a
     * tab position.
     */
    private List<String> cid = new ArrayList<>();
    /**
     * Kept so that onDestroy can unregister the receiver that regisBro registered.
     */
    private MyBrocast myBrocast;

    @Override
    protected int setLayout() {
        return R.layout.main_frag_lay;
    }

    @Override
    protected void initView(View view) {
        config = UserConfig.instance();
        gson = new Gson();
        all_found_page = view.findViewById(R.id.all_found_page);
        tabs_lay = view.findViewById(R.id.tabs_lay);
        rel_search = view.findViewById(R.id.rel_search);
        rel_search.setOnClickListener(this);
        appbar = view.findViewById(R.id.appbar);
        ImageView img_sign = view.findViewById(R.id.img_sign);
        ImageView img_service = view.findViewById(R.id.img_service);
        img_sign.setOnClickListener(this);
        img_service.setOnClickListener(this);
        ColorCallBackUtil.setCallBack(this);
        // Must run before loading so that the fixed entry sits at index 0, ahead of the categories
        // that intData_json adds.
        addFragment();
        getDataFromService();
        regisBro();
    }

    //注册广播
    private void regisBro() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("page_sel");//只有持有相同的action的接受者才能接收此广播
        myBrocast = new MyBrocast();
        // Registered on the host activity, so the receiver stays active until onDestroy
        // unregisters it.
        getActivity().registerReceiver(myBrocast, intentFilter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (myBrocast != null) {
            getActivity().unregisterReceiver(myBrocast);
        }
    }

    /**
     * TabLayout.getTabAt returns null for positions outside the tab count, including -1 from a
     * failed cid lookup, so such indexes select nothing.
     */
    public void setTag(int index) {
        if (tabs_lay != null) {
            TabLayout.Tab tab = tabs_lay.getTabAt(index);
            if (tab != null) {
                tab.select();
            }
        }
    }

    /**
     * Selects the tab whose cid equals the "index_code" extra. For example, with cid
     * ["-1","12","35"], an index_code of "35" selects tab 2.
     */
    public class MyBrocast extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {

            String ac = intent.getAction();
            if (!TextUtils.isEmpty(ac)) {
                if (ac.equals("page_sel")) {
                    String index_code = intent.getStringExtra("index_code");
                    // Does nothing until intData_json has filled cid, so broadcasts that arrive
                    // before the categories load are ignored.
                    if (!TextUtils.isEmpty(index_code) && cid.size() > 0) {
                        int index = cid.indexOf(index_code);
                        setTag(index);
                    }
                }
            }
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * Adds the fixed "精选" entry, with id and cid "-1", only when listTb is empty, so a repeated
     * initView on the same instance does not add it twice.
     */
    private void addFragment() {
        TBbean.DataBean data = new TBbean.DataBean();
        data.setName("精选");
        data.setId("-1");
        data.setCid("-1");
        if (listTb.size() > 0) {
            return;
        }
        listTb.add(data);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_sign:
                // Both the sign-in screen and the service screen need a token; without one, the
                // login screen opens instead.
                if (TextUtils.isEmpty(config.token)) {
                    startActivity(new Intent(getActivity(), Login_new.class));
                } else {
                    Intent sign_in_intent = new Intent(getActivity(), Sign_Day_Activity.class);
                    startActivity(sign_in_intent);
                }
                break;
            case R.id.rel_search:
                // Any exception from building or starting the search intent is caught and ignored,
                // so a failed launch leaves this screen unchanged.
                try {
                    getActivity().startActivity(new Intent(getActivity(), SearchActivity.class).putExtra("dataBeanList", (Serializable) dataBeanList));
                } catch (Exception e) {
                }
                break;
            case R.id.img_service:
                if (TextUtils.isEmpty(config.token)) {
                    startActivity(new Intent(getActivity(), Login_new.class));
                } else {
                    Intent keIntent = new Intent(getActivity(), KeFu_Activity.class);
                    startActivity(keIntent);
                }
                break;
        }
    }

    /**
     * Uses the categories cached under "MAIN_MEUA" when they parse to a non-null bean with a
     * non-empty data list. Otherwise, it falls back to the network.
     */
    private void getDataFromService() {
        String json = (String) SPUtils.get(getActivity(), "MAIN_MEUA", "");
        if (!TextUtils.isEmpty(json)) {
            TBbean tBbean = gson.fromJson(json, TBbean.class);
            if (tBbean != null) {
                List<TBbean.DataBean> dataBeans = tBbean.getData();
                if (dataBeans != null && dataBeans.size() > 0) {
                    intData_json(tBbean);
                } else {
                    get_goods_meua();
                }
            } else {
                get_goods_meua();
            }
        } else {
            get_goods_meua();
        }
    }

    /**
     * Posts type=1 and num=2 to category/all. On success, the raw response replaces the cache; on
     * any failure, the cached copy is used when one exists.
     */
    private void get_goods_meua() {
        HashMap<String, String> map = new HashMap<>();
        map.put("type", "1");
        map.put("num", "2");
        Http_Request.post_Data("category", "all", map, new Http_Request.Callback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // The callback can arrive after the fragment has left its activity. Without an
                // activity, the cache cannot be read, so the method returns.
                if (getActivity() == null) {
                    return;
                }
                String json = (String) SPUtils.get(getActivity(), "MAIN_MEUA", "");
                if (!TextUtils.isEmpty(json)) {
                    TBbean tBbean = gson.fromJson(json, TBbean.class);
                    if (tBbean != null) {
                        intData_json(tBbean);
                    }
                } else {
                    // With no cache available, only the fixed tab is shown, followed by a
                    // network-error toast.
                    setMeuaData();
                    toast("网络异常，请检查重试...");
                }
            }

            @Override
            public void onResponse(String response) {
                // Exceptions thrown while parsing or applying the response are caught and dropped,
                // leaving the current tabs as they are.
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    int code = jsonObject.getInt("code");
                    // Only code 200 responses are cached, so an error payload never replaces
                    // stored categories.
                    if (code == 200) {
                        SPUtils.put(getActivity(), "MAIN_MEUA", response);
                        TBbean tBbean = gson.fromJson(response, TBbean.class);
                        if (tBbean != null) {
                            intData_json(tBbean);
                        }
                    } else {
                        String json = (String) SPUtils.get(getActivity(), "MAIN_MEUA", "");
                        if (!TextUtils.isEmpty(json)) {
                            TBbean tBbean = gson.fromJson(json, TBbean.class);
                            if (tBbean != null) {
                                intData_json(tBbean);
                            }
                        }
                    }
                } catch (Exception e) {
                }
            }
        });
    }

    /**
     * Keeps the fixed entry, replaces everything after it with the new categories, refreshes the
     * pager, then rebuilds cid in listTb order. For example, 4 existing entries and a 3-item
     * response give 1 + 3 = 4 entries, not 7. A null data list counts as empty, which leaves only
     * the fixed entry.
     */
    public void intData_json(TBbean tBbean) {
        List<TBbean.DataBean> data = tBbean.getData();
        dataBeanList = data != null ? data : new ArrayList<TBbean.DataBean>();
        if (listTb.size() > 1) {
            listTb.subList(1, listTb.size()).clear();
        }
        if (dataBeanList.size() > 0) {
            listTb.addAll(dataBeanList);
        }
        if (listTb.size() > 0) {
            setMeuaData();
            cid.clear();
            for (TBbean.DataBean bean : listTb) {
                cid.add(bean.getCid());
            }
        }
    }

    private void setMeuaData() {
        if (listTb != null && listTb.size() > 0) {
            // A new adapter is created when none exists or when the pager holds a different one,
            // as after the view is recreated. Otherwise the shared list has already changed, and a
            // notify is enough.
            if (adaptersss == null || all_found_page.getAdapter() != adaptersss) {
                adaptersss = new GetRecordsPagerAdapter(getChildFragmentManager(), listTb);
                all_found_page.setAdapter(adaptersss);
                all_found_page.setOffscreenPageLimit(0);
            } else {
                adaptersss.notifyDataSetChanged();
            }
            // setupWithViewPager rebuilds the tabs from the adapter's pages so that they match the
            // current listTb.
            tabs_lay.setupWithViewPager(all_found_page);
        }
    }

    /**
     * Animates the app bar from oldcolor to color and forwards both values to ColorCallUtil. A
     * color of 0 instead sets R.color.red_new directly and forwards it as both values.
     */
    @Override
    public void new_color(int oldcolor, int color) {
        view_top_color = color;
        if (color != 0) {
            color(appbar, oldcolor, color);
            ColorCallUtil.Color_Call(oldcolor, color);
        } else {
            appbar.setBackgroundColor(getResources().getColor(R.color.red_new));
            ColorCallUtil.Color_Call(getResources().getColor(R.color.red_new), getResources().getColor(R.color.red_new));
        }
    }

    /**
     * Selects the first tab, which holds the fixed entry, when tabs exist.
     */
    public void index_pos() {
        if (tabs_lay != null) {
            TabLayout.Tab nextTab = tabs_lay.getTabAt(0);
            if (nextTab != null) {
                nextTab.select();
            }
        }
    }
}
