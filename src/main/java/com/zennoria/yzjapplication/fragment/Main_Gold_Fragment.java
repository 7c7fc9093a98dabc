/*
 * Builds a tabbed screen whose ViewPager pages and tabs come from a fixed first entry followed by
 * categories, which are read from a JSON cache or fetched from the category/all endpoint. initView
 * wires the clicks and registers for color callbacks, then seeds the fixed entry, loads the
 * categories and registers a receiver. getDataFromService, get_goods_meua and intData_json add
 * entries to listTb and cid, and setMeuaData shows listTb through a Gold_PageAdapter. A "page_sel"
 * broadcast carrying a cid selects the tab at that cid's first position in cid.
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
import com.zennoria.yzjapplication.adapter.Gold_PageAdapter;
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

public class Main_Gold_Fragment extends BaseLazyFragment implements View.OnClickListener, ColorCallBack {

    private ViewPager all_found_page;
    private TabLayout tabs_lay;
    private UserConfig config;
    private RelativeLayout rel_search;
    private AppBarLayout appbar;
    private Gson gson;
    private Gold_PageAdapter adaptersss;
    /**
     * Tab source list: index 0 is the fixed entry from addFragment, and categories follow it. The
     * adapter is built over this same list.
     */
    private List<TBbean.DataBean> listTb = new ArrayList<>();
    /**
     * Categories from the latest applied response, without the fixed entry. They are passed to
     * SearchActivity as a Serializable extra.
     */
    private List<TBbean.DataBean> dataBeanList = new ArrayList<>();
    /**
     * Last color received by new_color. A value of 0 means the app bar was set to R.color.red_new.
     */
    private int view_top_color = 0;
    /**
     * cid values appended from listTb. The receiver looks up a tab position here with indexOf.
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
        // Runs before loading so that the fixed entry comes before any category intData_json adds.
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
     * getTabAt returns null for positions outside the tab count, such as -1 when indexOf finds no
     * match, so nothing is selected then.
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
     * Selects the tab for the "index_code" extra. For example, with cid ["-1","12","35"], an
     * index_code of "12" selects tab 1.
     */
    public class MyBrocast extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {

            String ac = intent.getAction();
            if (!TextUtils.isEmpty(ac)) {
                if (ac.equals("page_sel")) {
                    String index_code = intent.getStringExtra("index_code");
                    // Skipped until intData_json has put values in cid.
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
     * Adds the fixed "精选" entry, with id and cid "-1", only when listTb is still empty.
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
                // Sign-in and service need a token; without one, the login screen opens.
                if (TextUtils.isEmpty(config.token)) {
                    startActivity(new Intent(getActivity(), Login_new.class));
                } else {
                    Intent sign_in_intent = new Intent(getActivity(), Sign_Day_Activity.class);
                    startActivity(sign_in_intent);
                }
                break;
            case R.id.rel_search:
                // Any exception from building or starting the search intent is caught and ignored.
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
     * Uses the cache under "MAIN_MEUA" only when it parses to a non-null bean with a non-empty
     * data list. In every other case, it requests categories from the server.
     */
    private void getDataFromService() {
        String json = (String) SPUtils.get(getActivity(), "MAIN_MEUA", "");
        if (!TextUtils.isEmpty(json)) {
            TBbean tBbean = gson.fromJson(json, TBbean.class);
            if (tBbean != null) {
                List<TBbean.DataBean> tb_meua_list = tBbean.getData();
                if (tb_meua_list != null && tb_meua_list.size() > 0) {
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
     * Posts type=1 and num=2 to category/all. On success, the response is cached and applied;
     * otherwise, the cached copy is applied when present.
     */
    private void get_goods_meua() {
        HashMap<String, String> map = new HashMap<>();
        map.put("type", "1");
        map.put("num", "2");
        Http_Request.post_Data("category", "all", map, new Http_Request.Callback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                String json = (String) SPUtils.get(getActivity(), "MAIN_MEUA", "");
                if (!TextUtils.isEmpty(json)) {
                    TBbean tBbean = gson.fromJson(json, TBbean.class);
                    if (tBbean != null) {
                        intData_json(tBbean);
                    }
                } else {
                    // With nothing cached, only the fixed entry is shown, followed by a
                    // network-error toast.
                    setMeuaData();
                    toast("网络异常，请检查重试...");
                }
            }

            @Override
            public void onResponse(String response) {
                // Exceptions from parsing or applying the response are caught and dropped, so the
                // current tabs stay as they are.
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    int code = jsonObject.getInt("code");
                    // Only code 200 responses are stored, so error payloads never replace cached
                    // categories.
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
     * Appends the response's categories after the entries already in listTb and refreshes the
     * pager. It then appends the cid of every listTb entry to cid. A null data list is treated as
     * empty.
     */
    public void intData_json(TBbean tBbean) {
        List<TBbean.DataBean> data = tBbean.getData();
        dataBeanList = data != null ? data : new ArrayList<TBbean.DataBean>();
        if (dataBeanList.size() > 0) {
            listTb.addAll(dataBeanList);
        }
        if (listTb.size() > 0) {
            setMeuaData();
            for (TBbean.DataBean bean : listTb) {
                cid.add(bean.getCid());
            }
        }
    }

    private void setMeuaData() {
        if (listTb != null && listTb.size() > 0) {
            // The first call creates the adapter over listTb; later calls only notify it, because
            // it already reads the same list.
            if (adaptersss == null) {
                adaptersss = new Gold_PageAdapter(getChildFragmentManager(), listTb);
                all_found_page.setAdapter(adaptersss);
                all_found_page.setOffscreenPageLimit(0);
            } else {
                adaptersss.notifyDataSetChanged();
            }
            // setupWithViewPager rebuilds the tabs from the adapter's pages after each change.
            tabs_lay.setupWithViewPager(all_found_page);
        }
    }

    /**
     * Animates the app bar from oldcolor to color and forwards both values to ColorCallUtil. A
     * color of 0 instead applies R.color.red_new and forwards it as both values.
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
