/*
 * Shows a merchant's videos for one status as a paged list with pull-to-refresh, load-more and
 * delete. The status comes from the "index" argument and is sent with every trader/viedolist
 * request. Page 1 replaces all_datas and later pages append to it, and tapping a row opens the
 * player with all_datas and the tapped position. Deleting takes three steps: the adapter's delete
 * callback stores the row and opens a confirmation dialog, dialog_Click posts trader/viedodel, and
 * a 200 reply removes the stored row from the adapter.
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
import com.zennoria.yzjapplication.activity.SJ_VideoPlay_Activity;
import com.zennoria.yzjapplication.adapter.Video_Adapter;
import com.zennoria.yzjapplication.base.BaseLazyFragment;
import com.zennoria.yzjapplication.bean.Video_Bean;
import com.zennoria.yzjapplication.custom.LoadListView;
import com.zennoria.yzjapplication.net_http.Http_Request;
import com.zennoria.yzjapplication.tools.NetWorkUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class SJ_Video_Frag extends BaseLazyFragment implements SwipeRefreshLayout.OnRefreshListener, LoadListView.ILoadListener, Video_Adapter.Video_Del_CallBack {
    private SwipeRefreshLayout swipeLayout;
    private LoadListView loadListView;
    /**
     * index is the status filter, 0 when no argument is given; page starts at 1, and pageSize asks
     * for 12 rows per page.
     */
    private int index = 0, page = 1, pageSize = 12;
    private Video_Adapter adapter;
    private Gson gson;
    /**
     * Every loaded row, in order; the player gets this list, so a position tapped in the list view
     * indexes into it.
     */
    private List<Video_Bean.DataBean> all_datas = new ArrayList<>();
    /**
     * Row waiting for delete confirmation; it stays set after the request until a later del_video
     * replaces it.
     */
    private Video_Bean.DataBean del_dataBean;

    @Override
    protected int setLayout() {
        gson = new Gson();
        return R.layout.video_frag;
    }

    @Override
    protected void initView(View view) {
        Bundle bundle = getArguments();
        if (bundle != null) {
            index = bundle.getInt("index", 0);
        }
        swipeLayout = view.findViewById(R.id.swipeLayout);
        swipeLayout.setOnRefreshListener(this);
        loadListView = view.findViewById(R.id.load_listview);
        loadListView.setInterface(this);
        adapter = new Video_Adapter(getActivity());
        adapter.setCallBack(this);
        loadListView.setAdapter(adapter);

        loadListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                try {
                    // The list is cast to Serializable to fit into the intent; if the cast or the
                    // start fails, the exception is caught and nothing opens.
                    startActivity(new Intent(getActivity(), SJ_VideoPlay_Activity.class)
                            .putExtra("index", index)
                            .putExtra("pos", position)
                            .putExtra("sj_video", (Serializable) all_datas));
                } catch (Exception e) {

                }

            }
        });
        getVideo_data();
    }

    private void getVideo_data() {
        HashMap<String, String> map = new HashMap<>();
        map.put("page", String.valueOf(page));
        map.put("pagesize", String.valueOf(pageSize));
        map.put("status", String.valueOf(index));
        Http_Request.post_Data("trader", "viedolist", map, new Http_Request.Callback() {
            @Override
            public void onResponse(String res) {
                loadListView.loadComplete();
                try {
                    JSONObject object = new JSONObject(res);
                    int code = object.getInt("code");
                    if (code == 200) {
                        Video_Bean video = gson.fromJson(res, Video_Bean.class);
                        List<Video_Bean.DataBean> lists = video.getData();
                        if (lists != null && lists.size() > 0) {
                            // On page 1, all_datas becomes the parsed list itself and is handed to
                            // setData; later pages are appended to that same list before
                            // notifyDataSetChanged.
                            if (page == 1) {
                                all_datas = lists;
                                adapter.setData(all_datas);
                            } else {
                                all_datas.addAll(lists);
                            }
                            adapter.notifyDataSetChanged();
                        }
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                loadListView.loadComplete();
                // Example: loading page 3 fails, page falls back to 2, and the next scroll asks
                // for 3 again.
                if (page > 1) page--;
            }
        });
    }

    @Override
    public void onRefresh() {
        // Acts only while the spinner is showing; with no network it stops the spinner and leaves
        // page and rows as they are.
        if (swipeLayout.isRefreshing()) {
            if (!NetWorkUtils.isNetWorkAvailable(getActivity())) {
                swipeLayout.setRefreshing(false);
                return;
            }
            page = 1;
            getVideo_data();
            // The spinner is stopped after 1500 ms by a timer, not by the response, so a slower
            // reply can arrive after it has gone.
            mhandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    swipeLayout.setRefreshing(false);
                }
            }, 1500);
        }
    }

    @Override
    public void onLoad() {
        page++;
        getVideo_data();
    }

    @Override
    public void del_video(Video_Bean.DataBean dataBean) {
        // A null row is stored too but opens no dialog, so a later dialog_Click sends nothing.
        del_dataBean = dataBean;
        if (del_dataBean != null) {
            showMyDialog(getActivity(), getString(R.string.del_video));
        }
    }

    @Override
    public void dialog_Click() {
        // Sends the delete for the stored row; a missing row or an empty id sends no request.
        if (del_dataBean != null) {
            String del_id = del_dataBean.getId();
            if (!TextUtils.isEmpty(del_id)) {
                del_video_post(del_id);
            }
        }
    }

    private void del_video_post(String del_id) {
        showPrograssDialog(getActivity(), getString(R.string.loading));
        HashMap<String, String> map = new HashMap<>();
        map.put("id", del_id);
        Http_Request.post_Data("trader", "viedodel", map, new Http_Request.Callback() {
            @Override
            public void onResponse(String res) {
                dismissProgressDialog();
                try {
                    JSONObject object = new JSONObject(res);
                    // The server message is shown for any code, and it is read before the code, so
                    // a reply without "msg" goes to the catch and removes nothing.
                    toast(object.getString("msg"));
                    int code = object.getInt("code");
                    if (code == 200) {
                        if (adapter != null) {
                            // Removes the row stored at confirmation time, the one whose id was
                            // sent.
                            adapter.remove(del_dataBean);
                            adapter.notifyDataSetChanged();
                        }

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                dismissProgressDialog();
            }
        });

    }
}
