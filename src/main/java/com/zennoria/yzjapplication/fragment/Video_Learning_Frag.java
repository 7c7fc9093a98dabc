/*
 * Shows a paged, pull-to-refresh list of videos from the "video" endpoint, using either the full
 * list or the viewing history depending on the "index" argument. initView picks the endpoint name,
 * makes a tap open the player and a long press offer removal, then loads page 1 through
 * getVideo_data. onRefresh resets page to 1 and onLoad advances it. After a confirmed removal,
 * dialog_Click reloads page 1. These paths share page and all_datas, and the click handlers use
 * positions in all_datas to find a row's data.
 */
package com.zennoria.yzjapplication.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.google.gson.Gson;
import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.activity.Video_Play_Activity;
import com.zennoria.yzjapplication.adapter.Video_Learning_Adapter;
import com.zennoria.yzjapplication.base.BaseLazyFragment;
import com.zennoria.yzjapplication.bean.Video_Learning_Bean;
import com.zennoria.yzjapplication.custom.LoadListView;
import com.zennoria.yzjapplication.net_http.Http_Request;
import com.zennoria.yzjapplication.tools.NetWorkUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 视频学习列表
 */

public class Video_Learning_Frag extends BaseLazyFragment implements SwipeRefreshLayout.OnRefreshListener, LoadListView.ILoadListener {

    private SwipeRefreshLayout swipeLayout;
    private LoadListView loadListView;
    private Video_Learning_Adapter adapter;

    private Gson gson;
    /**
     * A value of 0 chooses the "list" endpoint and any other value the "history" endpoint; 0 is
     * also used when no arguments are given.
     */
    private int index = 0;
    private int page = 1;//当前页数
    private int pageSize = 12;//每页条数
    /**
     * Endpoint name for getVideo_data, fixed once in initView before the first request.
     */
    private String http_code;
    /**
     * Rows currently loaded; on page 1 it is replaced by the response's list, and on later pages
     * that list is extended.
     */
    private List<Video_Learning_Bean.DataBeanX.DataBean> all_datas = new ArrayList<>();
    /**
     * Log id of the last long-pressed row, kept so dialog_Click knows which history entry to
     * delete.
     */
    private String log_id;

    @Override
    protected int setLayout() {
        gson = new Gson();
        return R.layout.video_learning_frag;
    }

    @Override
    protected void initView(View view) {
        Bundle bundle = getArguments();
        if (bundle != null) {
            index = bundle.getInt("index", 0);
        }
        swipeLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipeLayout);
        swipeLayout.setOnRefreshListener(this);


        loadListView = (LoadListView) view.findViewById(R.id.load_listview);
        loadListView.setInterface(this);

        adapter = new Video_Learning_Adapter(getActivity());
        loadListView.setAdapter(adapter);
        loadListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                try {
                    // Tap position i is used directly as an index into all_datas; any exception,
                    // such as an index past its end, is ignored and nothing opens.
                    if (all_datas != null && all_datas.size() > 0) {
                        Video_Learning_Bean.DataBeanX.DataBean dataBean = all_datas.get(i);
                        startActivity(new Intent(getActivity(), Video_Play_Activity.class).putExtra("video_data", dataBean));
                    }
                } catch (Exception e) {

                }
            }
        });
        loadListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> adapterView, View view, int i, long l) {
                try {
                    if (all_datas != null && all_datas.size() > 0) {
                        Video_Learning_Bean.DataBeanX.DataBean dataBean = all_datas.get(i);
                        // Rows without a log id show no dialog, so only entries that carry one can
                        // be removed.
                        log_id = dataBean.getLogid();
                        if (!TextUtils.isEmpty(log_id)) {
                            showMyDialog(getActivity(),getString(R.string.tip_li),getString(R.string.tip_del));
                        }
                    }
                } catch (Exception e) {

                }
                // Returning true consumes the long press, so the tap listener does not also fire.
                return true;
            }
        });

        if (index == 0) {
            http_code = "list";
        } else {
            http_code = "history";
        }

        getVideo_data();
    }

    @Override
    public void dialog_Click() {
        HashMap<String,String>  map=new HashMap<>();
        // The dialog is shown only with a non-empty log_id, so logid is normally present here.
        if(!TextUtils.isEmpty(log_id)){
            map.put("logid",log_id);
        }
        Http_Request.post_Data("video", "historydel", map, new Http_Request.Callback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response) {
                try{
                    JSONObject jsonObject=new JSONObject(response);
                    // On success the server's "data" text is shown and page 1 is reloaded so the
                    // removed row disappears; otherwise "msg" is shown and the list stays as it
                    // is.
                    if(jsonObject.getInt("code") == 200){
                        toast(jsonObject.getString("data"));
                        page = 1;
                        getVideo_data();
                    }else{
                        toast(jsonObject.getString("msg"));
                    }
                }catch (JSONException e){
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 获取视频列表
     */
    private void getVideo_data() {
        HashMap<String, String> map = new HashMap<>();
        map.put("page", String.valueOf(page));
        // This endpoint takes the page size as "pagesize", here 12 rows.
        map.put("pagesize", String.valueOf(pageSize));
        Http_Request.post_Data("video", http_code, map, new Http_Request.Callback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                loadListView.loadComplete();
                // Hands a failed page back so the next onLoad retries it; page 1 is never lowered.
                if (page > 1) page--;
            }

            @Override
            public void onResponse(String response) {
                loadListView.loadComplete();
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.getInt("code") == 200) {//请求成功
                        Video_Learning_Bean video_bean = gson.fromJson(response, Video_Learning_Bean.class);

                        Video_Learning_Bean.DataBeanX dataBeanX = video_bean.getData();
                        // A missing outer data object, a non-200 code or a body that is not JSON
                        // leaves the list and page untouched.
                        if (dataBeanX != null) {
                            List<Video_Learning_Bean.DataBeanX.DataBean> dataBeans = dataBeanX.getData();
                            if (dataBeans != null && dataBeans.size() > 0) {
                                if (page == 1) {
                                    // all_datas now refers to this response's list, which is
                                    // passed to the adapter through setData; later pages are
                                    // appended to it with addAll.
                                    all_datas = dataBeans;
                                    adapter.setData(all_datas);
                                } else {
                                    all_datas.addAll(dataBeans);
                                }
                                adapter.notifyDataSetChanged();
                            } else {
                                // An empty page 1 clears the adapter; empty later pages are
                                // ignored.
                                if (page == 1) {
                                    adapter.clean();
                                    adapter.notifyDataSetChanged();
                                }
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onRefresh() {
        // Acts only while the layout shows its spinner, so a call while it is not refreshing does
        // nothing.
        if (swipeLayout.isRefreshing()) {
            if (!NetWorkUtils.isNetWorkAvailable(getActivity())) {
                swipeLayout.setRefreshing(false);
                return;
            } else {
                page = 1;
                getVideo_data();
                // The spinner is cleared after 1200 ms through the base class handler, whenever
                // the response arrives.
                mhandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        swipeLayout.setRefreshing(false);
                    }
                }, 1200);
            }
        }
    }

    @Override
    public void onLoad() {
        page++;
        getVideo_data();
    }
}
