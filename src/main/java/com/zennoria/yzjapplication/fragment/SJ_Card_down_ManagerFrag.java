/*
 * Lists the merchant's exported card batches in a pull-to-refresh, load-more list and downloads a
 * batch's spreadsheet when a row is tapped. initView builds the list and starts getData, which
 * posts the page number to the exportlist endpoint and either replaces or extends allData.
 * onRefresh resets to page 1 and onLoad moves forward one page. A row tap arrives through
 * postData, which finds the batch; if the batch has no download URL, getUrl asks the export
 * endpoint for one, and down_file then fetches the file and opens it in File_ShowActivity.
 */
package com.zennoria.yzjapplication.fragment;

import android.os.Environment;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.google.gson.Gson;
import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.activity.File_ShowActivity;
import com.zennoria.yzjapplication.adapter.Load_Adapter;
import com.zennoria.yzjapplication.base.BaseLazyFragment;
import com.zennoria.yzjapplication.bean.Card_PutBean;
import com.zennoria.yzjapplication.custom.LoadListView;
import com.zennoria.yzjapplication.net_http.Http_Request;
import com.zennoria.yzjapplication.tools.NetWorkUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.FileCallBack;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class SJ_Card_down_ManagerFrag extends BaseLazyFragment implements SwipeRefreshLayout.OnRefreshListener,
        LoadListView.ILoadListener, Load_Adapter.Post_CallBack {
    private LoadListView load_listview;
    private SwipeRefreshLayout swipeLayout;
    /**
     * 1-based page that getData requests; onRefresh resets it to 1, onLoad increments it, and a
     * failed or empty later page rolls it back.
     */
    private int page = 1;
    private int page_size = 20;
    private Gson gson;
    private List<Card_PutBean.DataBean> allData = new ArrayList<>();
    private Load_Adapter adapter;
    // 是否在刷新状态
    private boolean isRefresh;
    /**
     * Row index of the last tapped item, taken from the tapped view's tag.
     */
    private int position;

    @Override
    protected int setLayout() {
        // Gson maps exportlist responses into Card_PutBean.
        gson = new Gson();
        return R.layout.card_down_lay;
    }

    @Override
    protected void initView(View view_roll) {
        swipeLayout = (SwipeRefreshLayout) view_roll.findViewById(R.id.swipeLayout);
        swipeLayout.setOnRefreshListener(this);
        load_listview = (LoadListView) view_roll.findViewById(R.id.load_listview);
        load_listview.setInterface(this);
        adapter = new Load_Adapter(getActivity(), this);
        load_listview.setAdapter(adapter);
        getData();
    }

    private void getData() {
        showPrograssDialog(getActivity(), getString(R.string.loading));
        HashMap<String, String> map = new HashMap<>();
        map.put("page", String.valueOf(page));
        map.put("pagesize", String.valueOf(page_size));
        Http_Request.post_Data("traderscore", "exportlist", map, new Http_Request.Callback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                dismissProgressDialog();
                load_listview.loadComplete();
                // A failed load-more request undoes onLoad's increment so the same page is asked
                // for next time; page 1 is never decremented.
                if (page > 1) page--;
            }

            @Override
            public void onResponse(String res) {
                // Set only when the response carried rows; if it stays false, a later page is
                // rolled back below.
                boolean added = false;
                try {
                    JSONObject jsonObject = new JSONObject(res);
                    if (jsonObject.getInt("code") == 200) {
                        Card_PutBean sj_card_po = gson.fromJson(res, Card_PutBean.class);
                        List<Card_PutBean.DataBean> dataBeanList = sj_card_po.getData();
                        if (dataBeanList != null && dataBeanList.size() > 0) {
                            // Page 1 (first load or refresh) replaces the whole list and hands it
                            // to the adapter; later pages are appended to allData.
                            if (page == 1) {
                                allData = dataBeanList;
                                adapter.setData(allData);
                            } else {
                                allData.addAll(dataBeanList);
                            }
                            added = true;
                            adapter.notifyDataSetChanged();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (!added && page > 1) {
                    page--;
                }
                // Reached whether or not parsing succeeded, so the dialog always closes and the
                // footer leaves its loading state.
                dismissProgressDialog();
                load_listview.loadComplete();
            }
        });
    }

    @Override
    public void onRefresh() {
        // isRefresh blocks overlapping refreshes; it and the spinner are cleared after a fixed
        // 1500 ms delay, not when the response arrives.
        if (!isRefresh) {
            isRefresh = true;
            // Without a network the spinner stops at once and no request is sent.
            if (!NetWorkUtils.isNetWorkAvailable(getActivity())) {
                swipeLayout.setRefreshing(false);
                isRefresh = false;
                return;
            }
            page = 1;
            getData();
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    swipeLayout.setRefreshing(false);
                    isRefresh = false;
                }
            }, 1500);
        }
    }

    @Override
    public void onLoad() {
        // page moves forward before the request. If the request fails or returns nothing, getData
        // steps it back so the next load asks for the same page again.
        page++;
        getData();
    }

    @Override
    public void postData(View view) {
        // The tapped view's tag is cast to int and used as an index into allData.
        position = (int) view.getTag();
        String file_url = allData.get(position).getDownload_url();
        String batch = allData.get(position).getBatch_num();
        down_f(file_url, batch);
    }

    private void down_f(String file_url, String batch) {
        // With an empty URL a toast is shown and getUrl requests a URL for the batch; otherwise
        // the file is downloaded directly.
        if (TextUtils.isEmpty(file_url)) {
            Toast.makeText(getActivity(), getString(R.string.making_card), Toast.LENGTH_SHORT).show();
            getUrl(file_url, batch);
        } else {
            down_file(file_url, batch);
        }
    }

    private void getUrl(String file_url, final String batch) {
        HashMap<String, String> map = new HashMap<>();
        map.put("batch", batch);
        Http_Request.post_Data("traderscore", "export", map, new Http_Request.Callback() {
            @Override
            public void onError(Call call, Exception e, int id) {
            }

            @Override
            public void onResponse(String res) {
                try {
                    JSONObject jsonObject = new JSONObject(res);
                    // Only a 200 response with a non-empty data string leads to a download, with
                    // that string used as the file URL.
                    if (jsonObject.getInt("code") == 200 && jsonObject.has("data")) {
                        String data = jsonObject.getString("data");
                        if (!TextUtils.isEmpty(data)) {
                            down_file(data, batch);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void down_file(String file_url, final String name) {
        // The file is saved in jf_downloadxls under external storage as File_<batch>.xlsx; for
        // example, batch 1024 gives File_1024.xlsx.
        OkHttpUtils
                .get()
                .url(file_url)
                .build()
                .execute(new FileCallBack(Environment.getExternalStorageDirectory().getAbsolutePath() + "/jf_downloadxls", "File_" + name + ".xlsx")
                {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Toast.makeText(getActivity(), "下载出现未知异常，请重试...", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(File response, int id) {
                        String path = response.getAbsolutePath();// 绝对路径
                        Toast.makeText(getActivity(), getString(R.string.making_card_path) + path, Toast.LENGTH_SHORT)
                                .show();
                        // On success the saved path appears in a toast, and a non-empty path is
                        // opened in File_ShowActivity with the batch as its name.
                        if (!TextUtils.isEmpty(path)) {
                            File_ShowActivity.show(getActivity(), path, name);
                        }
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }
                    }
                });
    }
}
