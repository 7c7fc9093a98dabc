/*
 * Shows a paged list of comments from the "discover"/"commit" endpoint, with a grid of comment
 * labels and five sort tags above it. initView reads the goods id, trader phone, trader order and
 * preset label type from the Intent and calls getAllData. The first successful response builds the
 * label grid; if the preset type matches a label, that label is selected and loaded through
 * refre_commit. Paging through onLoad, pull-to-refresh, tag taps and label taps all read and write
 * the shared page and type fields, and both request paths fill the one commitBeans list behind
 * sub_adapter.
 */
package com.zennoria.yzjapplication.activity;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.adapter.Commission_Adapter;
import com.zennoria.yzjapplication.adapter.Commit_Tab_Adapter;
import com.zennoria.yzjapplication.base.BaseActivity;
import com.zennoria.yzjapplication.bean.SJ_Commit_Bean;
import com.zennoria.yzjapplication.bean.SJ_GoodsDetail_Bean;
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
 * 全部评论
 */

public class All_Commits_activity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, LoadListView.ILoadListener {
    /**
     * Assigned in getLayoutId and then used as the Context for both adapters and for the network
     * check.
     */
    private All_Commits_activity instance;
    /**
     * page is the 1-based page to request: onLoad raises it, refreData resets it to 1, and a
     * failed getAllData steps it back. pageSize 18 goes out as "pagesize" on every request.
     */
    private int page = 1, pageSize = 18;
    /**
     * type is sent as the "type" parameter. It starts at "0" and is replaced by the Intent's
     * preset type once labels arrive, or by the label tapped in the grid, so later pages and
     * refreshes use the chosen label.
     */
    private String order = "1", type = "0";
    private SwipeRefreshLayout swipeLayout;
    private TextView tx_tag_1, tx_tag_2, tx_tag_3, tx_tag_4, tx_tag_5;
    private LoadListView load_listview;
    private Commission_Adapter sub_adapter;
    /**
     * Backs sub_adapter and is changed only in place, followed by notifyDataSetChanged, so the
     * adapter always sees the same list instance.
     */
    private List<SJ_Commit_Bean.DataBeanX.DataBean> commitBeans = new ArrayList<>();
    /**
     * Read from Intent extras in initView; each of goodid, trader_phone and trader_order is added
     * to a request only when it is non-empty.
     */
    private String goodid, trader_phone, trader_order, type_com;
    private GridView gridView;
    /**
     * Becomes true only once a response carries a non-empty label list, so the grid and its click
     * listener are set up a single time.
     */
    private boolean init_gridview;

    @Override
    protected int getLayoutId() {
        instance = this;
        return R.layout.all_commits;
    }

    @Override
    protected void initView() {
        ImageView img_back = find_ViewById(R.id.img_back);
        img_back.setOnClickListener(this);
        swipeLayout = find_ViewById(R.id.swipeLayout);
        swipeLayout.setOnRefreshListener(this);
        load_listview = find_ViewById(R.id.load_listview);
        load_listview.setInterface(this);
        sub_adapter = new Commission_Adapter(instance, commitBeans);
        load_listview.setAdapter(sub_adapter);

        tx_tag_1 = find_ViewById(R.id.tx_tag_1);
        tx_tag_2 = find_ViewById(R.id.tx_tag_2);
        tx_tag_3 = find_ViewById(R.id.tx_tag_3);
        tx_tag_4 = find_ViewById(R.id.tx_tag_4);
        tx_tag_5 = find_ViewById(R.id.tx_tag_5);
        tx_tag_1.setOnClickListener(this);
        tx_tag_2.setOnClickListener(this);
        tx_tag_3.setOnClickListener(this);
        tx_tag_4.setOnClickListener(this);
        tx_tag_5.setOnClickListener(this);
        tx_tag_1.setSelected(true);
        gridView = find_ViewById(R.id.gridView);
        Intent intent = getIntent();
        // With no Intent, nothing is fetched here; the list stays empty until a refresh, tag tap
        // or load-more.
        if (intent != null) {
            goodid = intent.getStringExtra("g_id");
            trader_phone = intent.getStringExtra("trader_phone");
            trader_order = intent.getStringExtra("trader_order");
            type_com = intent.getStringExtra("type");
            getAllData();
        }
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void initData() {

    }

    @Override
    public void viewClick(View v) {
        // Each tag case marks only the tapped tag as selected, sets order to its number, and
        // reloads from page 1 through refreData.
        switch (v.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.tx_tag_1:
                tx_tag_1.setSelected(true);
                tx_tag_2.setSelected(false);
                tx_tag_3.setSelected(false);
                tx_tag_4.setSelected(false);
                tx_tag_5.setSelected(false);
                order = "1";
                refreData();
                break;
            case R.id.tx_tag_2:
                tx_tag_1.setSelected(false);
                tx_tag_2.setSelected(true);
                tx_tag_3.setSelected(false);
                tx_tag_4.setSelected(false);
                tx_tag_5.setSelected(false);
                order = "2";
                refreData();
                break;
            case R.id.tx_tag_3:
                tx_tag_1.setSelected(false);
                tx_tag_2.setSelected(false);
                tx_tag_3.setSelected(true);
                tx_tag_4.setSelected(false);
                tx_tag_5.setSelected(false);
                order = "3";
                refreData();
                break;
            case R.id.tx_tag_4:
                tx_tag_1.setSelected(false);
                tx_tag_2.setSelected(false);
                tx_tag_3.setSelected(false);
                tx_tag_4.setSelected(true);
                tx_tag_5.setSelected(false);
                order = "4";
                refreData();
                break;
            case R.id.tx_tag_5:
                tx_tag_1.setSelected(false);
                tx_tag_2.setSelected(false);
                tx_tag_3.setSelected(false);
                tx_tag_4.setSelected(false);
                tx_tag_5.setSelected(true);
                order = "5";
                refreData();
                break;
        }
    }

    /**
     * Restarts paging so that getAllData's response replaces the list instead of appending to it.
     */
    private void refreData() {
        page = 1;
        getAllData();
    }

    /**
     * Posts to discover/commit with type, page and pagesize, plus phone, order and gid when
     * present. The result is handled only when the JSON "code" is 200.
     */
    private void getAllData() {
        HashMap<String, String> map = new HashMap<>();
        map.put("type", type);
        map.put("page", String.valueOf(page));
        map.put("pagesize", String.valueOf(pageSize));
        if (!TextUtils.isEmpty(trader_phone)) {
            map.put("phone", trader_phone);
        }
        if (!TextUtils.isEmpty(trader_order)) {
            map.put("order", trader_order);
        }
        if (!TextUtils.isEmpty(goodid)) {
            map.put("gid", goodid);
        }
        Http_Request.post_Data("discover", "commit", map, new Http_Request.Callback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // A failed page is stepped back so the next onLoad requests it again. For example,
                // if loading page 3 fails, page goes back to 2, and the next scroll asks for 3
                // again. Page 1 is never lowered.
                load_listview.loadComplete();
                if (page > 1) page--;
            }

            @Override
            public void onResponse(String res) {
                load_listview.loadComplete();
                try {
                    JSONObject obj = new JSONObject(res);
                    int code = obj.getInt("code");
                    if (code == 200) {
                        // The same text is parsed twice: first to check "code", then with mGson
                        // into the bean tree.
                        SJ_Commit_Bean sj_commit_bean = mGson.fromJson(res, SJ_Commit_Bean.class);
                        SJ_Commit_Bean.DataBeanX dataBeanX = sj_commit_bean.getData();
                        if (dataBeanX != null) {
                            // The label grid is built once, from the first response
                            if (!init_gridview) {
                                final List<SJ_GoodsDetail_Bean.DataBean.CommitLableBean> lable_beans = dataBeanX.getLable();
                                if (lable_beans != null && lable_beans.size() > 0) {
                                    final Commit_Tab_Adapter commit_adapter = new Commit_Tab_Adapter(instance, lable_beans);
                                    init_gridview = true;
                                    gridView.setAdapter(commit_adapter);
                                    // Preselects the label whose type equals the Intent's "type"
                                    // extra. type is set to that extra even when no label matches,
                                    // so later requests still carry it.
                                    if (!TextUtils.isEmpty(type_com)) {
                                        type = type_com;
                                        for (SJ_GoodsDetail_Bean.DataBean.CommitLableBean lab : lable_beans) {
                                            if (type_com.equals(lab.getType())) {
                                                if (commit_adapter != null) {
                                                    // The label's position in lable_beans is passed to
                                                    // onrefre to highlight it in the grid.
                                                    commit_adapter.onrefre(lable_beans.indexOf(lab));
                                                }
                                                page = 1;
                                                // Loads page 1 for the preset label. That response
                                                // replaces the list built from this first response.
                                                refre_commit(type);
                                                break;
                                            }
                                        }
                                    }

                                    gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                        @Override
                                        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                                            try {
                                                // Reads the tapped label's type. A label with an
                                                // empty type changes the type field but triggers no
                                                // reload. Any exception, such as an index outside
                                                // lable_beans, is swallowed.
                                                type = lable_beans.get(i).getType();
                                                if (!TextUtils.isEmpty(type)) {
                                                    if (commit_adapter != null) {
                                                        commit_adapter.onrefre(i);
                                                    }
                                                    page = 1;
                                                    // Resets to page 1 and replaces the list with the
                                                    // tapped label's comments.
                                                    refre_commit(type);
                                                }
                                            } catch (Exception e) {
                                            }
                                        }
                                    });
                                }
                            }

                            List<SJ_Commit_Bean.DataBeanX.DataBean> beans = dataBeanX.getData();
                            if (beans != null && beans.size() > 0) {
                                // Page 1 replaces the list and later pages append. An empty or
                                // missing data list leaves the current rows untouched, even on
                                // page 1.
                                if (page == 1) {
                                    commitBeans.clear();
                                    commitBeans.addAll(beans);
                                    sub_adapter.notifyDataSetChanged();
                                } else {
                                    commitBeans.addAll(beans);
                                    sub_adapter.notifyDataSetChanged();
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

    /**
     * Fetches one page for the given label type with the same parameters as getAllData, but always
     * replaces the whole list. It neither changes page nor calls loadComplete, and errors are
     * ignored.
     */
    private void refre_commit(String type) {
        HashMap<String, String> map = new HashMap<>();
        map.put("type", type);
        map.put("page", String.valueOf(page));
        map.put("pagesize", String.valueOf(pageSize));
        if (!TextUtils.isEmpty(trader_phone)) {
            map.put("phone", trader_phone);
        }
        if (!TextUtils.isEmpty(trader_order)) {
            map.put("order", trader_order);
        }
        if (!TextUtils.isEmpty(goodid)) {
            map.put("gid", goodid);
        }
        Http_Request.post_Data("discover", "commit", map, new Http_Request.Callback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String res) {
                try {
                    JSONObject obj = new JSONObject(res);
                    int code = obj.getInt("code");
                    if (code == 200) {
                        SJ_Commit_Bean sj_commit_bean = mGson.fromJson(res, SJ_Commit_Bean.class);
                        SJ_Commit_Bean.DataBeanX dataBeanX = sj_commit_bean.getData();
                        if (dataBeanX != null) {
                            List<SJ_Commit_Bean.DataBeanX.DataBean> list = dataBeanX.getData();
                            if (list != null && list.size() > 0) {
                                commitBeans.clear();
                                commitBeans.addAll(list);
                                sub_adapter.notifyDataSetChanged();
                            } else {
                                // An empty result for the chosen label clears the list, so the
                                // grid selection never shows another label's comments.
                                commitBeans.clear();
                                sub_adapter.notifyDataSetChanged();
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Set while a pull-to-refresh is in progress, so repeated onRefresh calls are ignored until it
     * is cleared.
     */
    private boolean isRefresh;

    @Override
    public void onRefresh() {
        if (!isRefresh) {
            isRefresh = true;
            // Without a network connection, the spinner is stopped at once and the flag cleared,
            // and no request is made.
            if (!NetWorkUtils.isNetWorkAvailable(instance)) {
                swipeLayout.setRefreshing(false);
                isRefresh = false;
                return;
            }
            refreData();
            // The spinner is hidden and the guard cleared after a fixed 1300 ms, whether or not
            // the reload has answered.
            mhandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    swipeLayout.setRefreshing(false);
                    isRefresh = false;
                }
            }, 1300);
        }
    }

    @Override
    public void onLoad() {
        // Raised before the fetch; getAllData's onError lowers it again if the request fails, and
        // a successful response appends because page is above 1.
        page++;
        getAllData();
    }
}
