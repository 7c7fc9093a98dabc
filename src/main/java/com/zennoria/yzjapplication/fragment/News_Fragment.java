/*
 * Shows one page-by-page news list, limited to the "cate" argument when one is given, in a
 * LoadListView wrapped by a SwipeRefreshLayout. Pull-to-refresh resets page to 1 and scrolling to
 * the end advances it. Both go through getNews_List, which replaces the adapter's items for page 1
 * and appends them for later pages. The same response also refreshes the shared Api.adList and the
 * adapter's banners.
 */
package com.zennoria.yzjapplication.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;

import com.google.gson.Gson;
import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.adapter.NewsAdapter;
import com.zennoria.yzjapplication.base.BaseLazyFragment;
import com.zennoria.yzjapplication.bean.Lock_Banner;
import com.zennoria.yzjapplication.bean.News_ListBean;
import com.zennoria.yzjapplication.custom.LoadListView;
import com.zennoria.yzjapplication.net_http.Api;
import com.zennoria.yzjapplication.net_http.Http_Request;
import com.zennoria.yzjapplication.tools.NetWorkUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class News_Fragment extends BaseLazyFragment implements SwipeRefreshLayout.OnRefreshListener, LoadListView.ILoadListener {
    private boolean isRefresh;
    private int page = 1;
    /**
     * Sent as "pagesize" with every request, while page starts at 1.
     */
    private int pageSize = 18;
    private SwipeRefreshLayout swipeLayout;
    private LoadListView load_listview;
    private NewsAdapter adapter;
    private Gson gson;
    private String cate;


    @Override
    protected int setLayout() {
        gson = new Gson();
        return R.layout.news_frag;
    }

    @Override
    protected void initView(View view) {
        Bundle bundle = getArguments();
        if (bundle != null) {
            cate = bundle.getString("cate");
        }
        swipeLayout = view.findViewById(R.id.swipeLayout);
        swipeLayout.setOnRefreshListener(this);
        load_listview = view.findViewById(R.id.load_listview);
        load_listview.setInterface(this);
        adapter = new NewsAdapter(getActivity());
        load_listview.setAdapter(adapter);
        getNews_List();
    }

    /**
     * A missing or empty cate sends no "cate" key, so the request carries no category filter.
     */
    private void getNews_List() {
        HashMap<String, String> map = new HashMap<>();
        map.put("page", String.valueOf(page));
        map.put("pagesize", String.valueOf(pageSize));
        if (!TextUtils.isEmpty(cate))
            map.put("cate", cate);
        Http_Request.post_Data("news", "list", map, new Http_Request.Callback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                load_listview.loadComplete();
                // Undoes the increment from onLoad so the next load retries the same page; for
                // example, if page 4 fails, page drops back to 3 and the next onLoad asks for 4
                // again. Page 1 is never lowered.
                if (page > 1) page--;
            }

            @Override
            public void onResponse(String res) {
                try {
                    JSONObject jsonObject = new JSONObject(res);
                    if (jsonObject.getInt("code") == 200) {
                        News_ListBean news_listBean = gson.fromJson(res, News_ListBean.class);
                        News_ListBean.DataBeanX dataBeanX = news_listBean.getData();
                        if (dataBeanX != null) {
                            List<News_ListBean.DataBeanX.DataBean> dataBeanList = dataBeanX.getData();
                            // An empty or missing list leaves the adapter unchanged, even on page
                            // 1, so a refresh that returns nothing keeps the old items.
                            if (dataBeanList != null && dataBeanList.size() > 0) {
                                if (page == 1)
                                    adapter.setData(dataBeanList);
                                else
                                    adapter.addData(dataBeanList);
                                adapter.notifyDataSetChanged();
                            }
                        }
                        // getJSONObject throws when "data" is not an object; the catch then skips
                        // the rules and banner parsing, and loadComplete still runs.
                        if (jsonObject.has("data")) {
                            JSONObject data = jsonObject.getJSONObject("data");
                            if (data.has("rules")) {
                                JSONObject rules = data.getJSONObject("rules");
                                if (rules.has("class")) {
                                    JSONArray class_arr = rules.getJSONArray("class");
                                    if (class_arr != null && class_arr.length() > 0) {
                                        // Api.adList is a shared static field, replaced as a whole
                                        // by the strings of data.rules.class; when that array is
                                        // absent or empty, the previous list stays.
                                        Api.adList = new ArrayList<>();
                                        for (int index = 0; index < class_arr.length(); index++) {
                                            Api.adList.add(class_arr.getString(index));
                                        }
                                    }
                                }
                            }
                            // Each banner object is mapped to a Lock_Banner, and the adapter's
                            // banners are replaced only when at least one was read.
                            if (data.has("banner")) {
                                JSONArray banner_arr = data.getJSONArray("banner");
                                if (banner_arr != null && banner_arr.length() > 0) {
                                    List<Lock_Banner> banners = new ArrayList<>();
                                    for (int i = 0; i < banner_arr.length(); i++) {
                                        JSONObject json = (JSONObject) banner_arr.get(i);
                                        Lock_Banner banner = gson.fromJson(json.toString(), Lock_Banner.class);
                                        banners.add(banner);
                                    }
                                    if (banners.size() > 0 && adapter != null)
                                        adapter.setBanner(banners);
                                }
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Called after every response, including non-200 and parse failures, so the
                // load-more footer is never left spinning. onError calls it too.
                load_listview.loadComplete();
            }
        });
    }

    @Override
    public void onRefresh() {
        // isRefresh blocks overlapping refreshes; without a network the spinner stops at once and
        // no request is sent.
        if (!isRefresh) {
            isRefresh = true;
            if (!NetWorkUtils.isNetWorkAvailable(getActivity())) {
                swipeLayout.setRefreshing(false);
                isRefresh = false;
                return;
            }
            page = 1;
            getNews_List();
            // The spinner is hidden and refreshing re-enabled after a fixed 1500 ms, however long
            // the request takes and whatever it returns.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    swipeLayout.setRefreshing(false);
                    isRefresh = false;
                }
            }, 1500);

        }
    }

    /**
     * page is incremented before the request and rolled back only on failure, so an empty page is
     * skipped on the next load.
     */
    @Override
    public void onLoad() {
        page++;
        getNews_List();
    }
}
