/*
 * Shows the merchant's customer comments one page at a time, with pull-to-refresh and load-more,
 * optionally filtered by the "code" argument sent as is_replay. getData_comment posts the page,
 * the page size and that filter. A page-1 result replaces dataBeanList and the adapter data, and
 * later pages are appended. Tapping reply opens SJ_RePlay_Activity for request 1, and a result
 * code of 2 reloads page 1.
 */
package com.zennoria.yzjapplication.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;

import com.google.gson.Gson;
import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.activity.SJ_RePlay_Activity;
import com.zennoria.yzjapplication.adapter.Sj_Sub_MaAdapter;
import com.zennoria.yzjapplication.base.BaseLazyFragment;
import com.zennoria.yzjapplication.bean.SJ_Commit_Bean;
import com.zennoria.yzjapplication.custom.LoadListView;
import com.zennoria.yzjapplication.net_http.Http_Request;
import com.zennoria.yzjapplication.tools.NetWorkUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class Sj_Comment_Manager_Frag extends BaseLazyFragment implements LoadListView.ILoadListener, SwipeRefreshLayout.OnRefreshListener, Sj_Sub_MaAdapter.Replycomment_CB {
    private Sj_Sub_MaAdapter adapter;
    private int page = 1;
    private int pagesize = 18;
    private LoadListView load_listview;
    private Gson gson;
    private SwipeRefreshLayout swipeLayout;//下拉刷新
    /**
     * Read from the "code" argument. When it is absent or empty, no is_replay filter is sent.
     */
    private String code;
    private boolean isRefresh;
    private List<SJ_Commit_Bean.DataBeanX.DataBean> dataBeanList = new ArrayList<>();

    @Override
    protected int setLayout() {
        gson = new Gson();
        return R.layout.sj_cmment_frag;
    }

    @Override
    protected void initView(View view) {
        Bundle bundle = getArguments();
        if (bundle != null) {
            code = bundle.getString("code");
        }
        load_listview = view.findViewById(R.id.load_listview);
        load_listview.setInterface(this);
        adapter = new Sj_Sub_MaAdapter(getActivity());
        adapter.setCallback(this);
        load_listview.setAdapter(adapter);
        swipeLayout = view.findViewById(R.id.swipeLayout);
        swipeLayout.setOnRefreshListener(this);
        getData_comment();
    }

    private void getData_comment() {
        HashMap<String, String> map = new HashMap<>();
        map.put("page", String.valueOf(page));
        map.put("pagesize", String.valueOf(pagesize));
        // The filter value is forwarded unchanged. When code is empty the request carries only the
        // paging keys.
        if (!TextUtils.isEmpty(code)) {
            map.put("is_replay", code);//1已回复0未回复
        }
        Http_Request.post_Data("trader", "tradercomment", map, new Http_Request.Callback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                load_listview.loadComplete();
                // A failed request keeps the current rows and undoes onLoad's increment, so the
                // next load-more asks for the same page again.
                if (page > 1) page--;
            }

            @Override
            public void onResponse(String res) {
                // Unlike onError, loadComplete is called here only after parsing, at the end of
                // this callback.
                try {
                    if (new JSONObject(res).getInt("code") == 200) {
                        SJ_Commit_Bean bean = gson.fromJson(res, SJ_Commit_Bean.class);
                        SJ_Commit_Bean.DataBeanX dataBeanX = bean.getData();
                        if (dataBeanX != null) {
                            List<SJ_Commit_Bean.DataBeanX.DataBean> dataBeans = dataBeanX.getData();
                            if (dataBeans != null && dataBeans.size() > 0) {
                                // Example: page 1 with 18 comments replaces the list. Page 2 with
                                // 4 comments is appended, giving 22 rows.
                                if (page == 1) {
                                    dataBeanList = dataBeans;
                                    adapter.setData(dataBeanList);
                                } else {
                                    dataBeanList.addAll(dataBeans);
                                }
                                adapter.notifyDataSetChanged();
                            } else {
                                if (page == 1) {
                                    // An empty first page empties the adapter through clean(). An
                                    // empty later page leaves the rows unchanged.
                                    adapter.clean();
                                    adapter.notifyDataSetChanged();
                                }
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // This runs inside the response; onError does the same for network errors.
                load_listview.loadComplete();
            }
        });
    }

    @Override
    public void onRefresh() {
        // Ignores a second pull while a refresh is pending. When offline it hides the spinner and
        // makes no request.
        if (!isRefresh) {
            isRefresh = true;
            if (!NetWorkUtils.isNetWorkAvailable(getActivity())) {
                swipeLayout.setRefreshing(false);
                isRefresh = false;
                return;
            }
            page = 1;
            getData_comment();
            // The spinner is hidden after a fixed 1500 ms, separately from when the response
            // arrives.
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
        // Requests the next page, and onError steps it back if the request fails.
        page++;
        getData_comment();
    }

    @Override
    public void replycomment(SJ_Commit_Bean.DataBeanX.DataBean dataBean) {
        if (dataBean != null) {
            // Passes the comment id and text to the reply screen under request code 1, which
            // onActivityResult checks.
            startActivityForResult(new Intent(getActivity(), SJ_RePlay_Activity.class).putExtra("id", dataBean.getId()).putExtra("comment", dataBean.getComment()), 1);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 2 for request 1 reloads the list. Any other result leaves the rows
        // untouched.
        if (requestCode == 1 && resultCode == 2) {
            page = 1;
            getData_comment();
        }
    }
}
