/*
 * Shows a two-column paged grid of exchange goods for one sub-category passed in the Intent as
 * "dh_sub_data". Paging state lives in page and pagesize: the first request and pull-to-refresh
 * reset page to 1, and scrolling to the end advances it. getDataFromService posts the request,
 * then either replaces the list on page 1 or appends the rows and notifies the inserted range on
 * later pages. A failed request steps page back so the same page is asked for again. The footer
 * view shows only when a page came back full, and isRefresh keeps refreshes from overlapping.
 */
package com.zennoria.yzjapplication.exchange;

import android.content.Intent;
import android.graphics.Color;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.donkingliang.headerviewadapter.view.HeaderRecyclerView;
import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.base.BaseActivity;
import com.zennoria.yzjapplication.bean.Exchange_Goods_Bean;
import com.zennoria.yzjapplication.bean.TBbean;
import com.zennoria.yzjapplication.custom.EndlessRecyclerOnScrollListener;
import com.zennoria.yzjapplication.net_http.Http_Request;
import com.zennoria.yzjapplication.tools.NetWorkUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class DH_SubList_Activity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {

    private DH_SubList_Activity instance;
    private SwipeRefreshLayout swipeLayout;
    private HeaderRecyclerView recycleview;
    private List<Exchange_Goods_Bean.DataBeanX.DataBean> dataBeanList = new ArrayList<>();
    private Exchange_RecycleAdapter re_adapter;
    private View view_floot;
    private boolean isRefresh;

    private int page = 1;
    private int pagesize = 18;
    private String order = "1";
    private String cate;

    @Override
    protected int getLayoutId() {
        // instance is assigned here, and initView passes it as the context, so this must run
        // before initView.
        instance = this;
        return R.layout.dh_sub_goods_lay;
    }

    @Override
    protected void initView() {
        TextView name = (TextView) find_ViewById(R.id.name);
        ImageView back_btn = (ImageView) find_ViewById(R.id.back_btn);
        back_btn.setOnClickListener(this);

        swipeLayout = (SwipeRefreshLayout) find_ViewById(R.id.swipeLayout);
        swipeLayout.setOnRefreshListener(this);
        swipeLayout.setColorSchemeColors(getResources().getColor(R.color.gray_del), Color.GREEN, Color.BLUE);
        swipeLayout.setDistanceToTriggerSync(300);

        recycleview = (HeaderRecyclerView) find_ViewById(R.id.recycleview);
        re_adapter = new Exchange_RecycleAdapter(instance);
        GridLayoutManager manager = new GridLayoutManager(instance, 2);
        recycleview.setLayoutManager(manager);
        recycleview.setFocusable(false);
        recycleview.setHasFixedSize(true);
        // The adapter shares dataBeanList; a page-1 response later swaps in a new list and passes
        // that reference again.
        re_adapter.setGridDataList(dataBeanList);
        recycleview.setAdapter(re_adapter);

        View view = LayoutInflater.from(instance).inflate(R.layout.emty_head, recycleview, false);
        view_floot = LayoutInflater.from(instance).inflate(R.layout.view_floot, recycleview, false);
        recycleview.addHeaderView(view);
        recycleview.addFooterView(view_floot);

        recycleview.addOnScrollListener(new EndlessRecyclerOnScrollListener() {
            @Override
            public void onLoadMore() {
                // An empty list means nothing has loaded yet, so loading more restarts from page 1
                // instead of skipping ahead.
                if (dataBeanList.size() > 0) {
                    page++;
                } else {
                    page = 1;
                }
                getDataFromService();
            }
        });

        Intent intent = getIntent();
        if (intent != null) {
            // The category id from the extra becomes cate, which is sent with every request made
            // afterwards.
            TBbean.DataBean.SubBean dh_sub_data = (TBbean.DataBean.SubBean) intent.getSerializableExtra("dh_sub_data");
            name.setText(dh_sub_data.getName());
            cate = dh_sub_data.getId();
            page = 1;
            getDataFromService();
        }

    }

    private void getDataFromService() {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("page", String.valueOf(page));
        map.put("pagesize", String.valueOf(pagesize));
        // order is sent as the literal "1", and cate only when it is non-empty, so an empty id
        // requests goods without a category filter.
        map.put("order", "1");
        if (!TextUtils.isEmpty(cate)) {
            map.put("cate", cate);
        }
        Http_Request.post_Data("usershop", "list", map, new Http_Request.Callback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // Example: a failure while loading page 3 returns page to 2, so the next
                // onLoadMore asks for page 3 again; page never drops below 1 here.
                if (page > 1) {
                    page--;
                }
            }

            @Override
            public void onResponse(String response) {
                try {
                    JSONObject mObject = new JSONObject(response);
                    int status = mObject.getInt("code");
                    if (status == 200) {
                        Exchange_Goods_Bean bean = mGson.fromJson(response, Exchange_Goods_Bean.class);
                        Exchange_Goods_Bean.DataBeanX dataBeanX = bean.getData();
                        if (dataBeanX != null) {
                            List<Exchange_Goods_Bean.DataBeanX.DataBean> list = dataBeanX.getData();
                            if (list != null && list.size() > 0) {
                                if (page == 1) {
                                    // Page 1 replaces the list instead of appending to it, so a
                                    // refresh drops the rows loaded earlier.
                                    dataBeanList = list;
                                    re_adapter.setGridDataList(dataBeanList);
                                } else {
                                    // The start index is read before appending, so the notified
                                    // range covers exactly the new rows.
                                    int start = re_adapter.getItemCount();
                                    dataBeanList.addAll(list);
                                    re_adapter.notifyItemRangeInserted(start, list.size());
                                }

                                // A full page suggests more may follow. Example with pagesize 18:
                                // 18 rows keep the footer visible, while 12 rows hide it.
                                if (list.size() >= pagesize) {
                                    view_floot.setVisibility(View.VISIBLE);
                                } else {
                                    view_floot.setVisibility(View.GONE);
                                }
                            } else {
                                // An empty first page clears the grid; an empty later page leaves
                                // the rows already loaded in place.
                                if (page == 1) {
                                    re_adapter.clean();
                                }
                                view_floot.setVisibility(View.GONE);
                            }
                        } else {
                            view_floot.setVisibility(View.GONE);
                        }
                    } else {
                        view_floot.setVisibility(View.GONE);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void initData() {

    }

    @Override
    public void viewClick(View v) {
        switch (v.getId()) {
            case R.id.back_btn:
                finish();
                break;
        }
    }

    @Override
    public void onRefresh() {
        // While a refresh is under way, further pulls return at once.
        if (!isRefresh) {
            isRefresh = true;
        } else {
            return;
        }

        // Without a network the spinner stops at once and no request is made.
        if (!NetWorkUtils.isNetWorkAvailable(instance)) {
            swipeLayout.setRefreshing(false);
            isRefresh = false;
            return;
        }
        page = 1;
        getDataFromService();

        // The spinner is hidden after a fixed 1500 ms whether or not the response has arrived by
        // then.
        mhandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                swipeLayout.setRefreshing(false);
                isRefresh = false;
            }
        }, 1500);
    }
}
