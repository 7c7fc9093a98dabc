/*
 * Shows a two-column grid of items fetched page by page from the "tlj"/"list" endpoint, with three
 * tabs that pick the sort order, pull-to-refresh, and a scroll listener that loads the next page.
 * Each fetch goes through getCateData, which reads the shared page and order fields and captures
 * them at send time so that a late answer can be checked against the current state. The first page
 * replaces the list and later pages are appended. The footer view stays visible only while the
 * last page came back full. Sort taps and refreshes reset page to 1 before fetching.
 */
package com.zennoria.yzjapplication.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.donkingliang.headerviewadapter.view.HeaderRecyclerView;
import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.adapter.Tao_Gold_Adapter;
import com.zennoria.yzjapplication.base.BaseActivity;
import com.zennoria.yzjapplication.bean.CommodyList;
import com.zennoria.yzjapplication.custom.EndlessRecyclerOnScrollListener;
import com.zennoria.yzjapplication.net_http.Http_Request;
import com.zennoria.yzjapplication.tools.NetWorkUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class Tao_Gold_Activity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * Assigned in getLayoutId; initView uses it as the Context, so it is null if initView runs
     * before getLayoutId.
     */
    private Tao_Gold_Activity instance;
    /**
     * Page number sent with each request, starting at 1; onLoadMore advances it and onError can
     * step it back.
     */
    private int page = 1;
    /**
     * Page size sent as "each"; a response with at least this many rows (18) is taken to mean more
     * pages may follow.
     */
    private int each = 18;
    /**
     * Sort key sent as "order": "1", "2" or "3", set by the three tabs in viewClick.
     */
    private String order = "1";
    private TextView composite,sales,price;
    private Tao_Gold_Adapter re_adapter;
    private SwipeRefreshLayout swipeLayout;
    private HeaderRecyclerView recycleview;
    /**
     * Guards onRefresh so that a second pull within the 1500 ms window does not start another
     * fetch.
     */
    private boolean isRefresh;
    /**
     * Backing list handed to the adapter. Page 1 replaces this reference with the response list
     * and passes it to the adapter again; later pages append to it.
     */
    private List<CommodyList.DataBean> All_list = new ArrayList<>();
    /**
     * Footer used as a loading indicator; getCateData shows it only while the last page was full.
     */
    private View view_floot;


    @Override
    protected int getLayoutId() {
        instance = this;
        return R.layout.tao_gold_lay;
    }

    @Override
    protected void initView() {

        ImageView img_back = find_ViewById(R.id.img_back);
        img_back.setOnClickListener(this);


        composite = find_ViewById(R.id.composite);
        sales = find_ViewById(R.id.sales);
        price = find_ViewById(R.id.price);
        composite.setOnClickListener(this);
        sales.setOnClickListener(this);
        price.setOnClickListener(this);


        swipeLayout = find_ViewById(R.id.swipeLayout);
        swipeLayout.setOnRefreshListener(this);
        recycleview = find_ViewById(R.id.recycleview);
        GridLayoutManager manager = new GridLayoutManager(instance, 2);
        recycleview.setLayoutManager(manager);
        recycleview.setFocusable(false);
        recycleview.setHasFixedSize(true);
        re_adapter = new Tao_Gold_Adapter(instance);
        re_adapter.setGridDataList(All_list);
        recycleview.setAdapter(re_adapter);
        swipeLayout.setOnRefreshListener(this);
        // The footer's visibility is driven by getCateData.
        View view_head = LayoutInflater.from(instance).inflate(R.layout.emty_head, recycleview, false);
        view_floot = LayoutInflater.from(instance).inflate(R.layout.view_floot, recycleview, false);
        recycleview.addHeaderView(view_head);
        recycleview.addFooterView(view_floot);

        recycleview.addOnScrollListener(new EndlessRecyclerOnScrollListener() {
            @Override
            public void onLoadMore() {
                // An empty list means nothing has loaded yet, so page 1 is requested again instead
                // of advancing. Example: with 18 rows shown from page 1, scrolling to the end
                // requests page 2.
                if (All_list.size() > 0) {
                    page++;
                } else {
                    page = 1;
                }
                getCateData();
            }
        });

        // Initial load with page 1 and order "1".
        getCateData();
    }

    private void getCateData() {

        HashMap<String, String> map = new HashMap<>();
        map.put("order", order);
        map.put("agent_vip","0");
        map.put("page", String.valueOf(page));
        map.put("each", String.valueOf(each));
        // Captured so that the callbacks can compare this request with the page and order current
        // when the answer arrives. These can differ after a tab tap or further scrolling.
        final int reqPage = page;
        final String reqOrder = order;
        Http_Request.post_Data("tlj", "list", map, new Http_Request.Callback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // Rolls page back only for a failed load-more that is still the latest request, so
                // the next scroll retries the same page. Example: page 3 fails while page is still
                // 3 and the order is unchanged, page becomes 2, and the next onLoadMore asks for 3
                // again. A failed page 1, or a request superseded by another order, leaves page
                // alone.
                if (reqPage > 1 && reqPage == page && reqOrder.equals(order)) {
                    page--;
                }
                dismissProgressDialog();
            }

            @Override
            public void onResponse(String res) {
                dismissProgressDialog();
                try {
                    JSONObject json = new JSONObject(res);
                    int code = json.getInt("code");
                    // A 200 answer for an order the user has since left is dropped, so rows of the
                    // old sort never mix into the new list.
                    if (code == 200 && reqOrder.equals(order)) {
                        CommodyList tao_gold_bean = mGson.fromJson(res,CommodyList.class);
                        List<CommodyList.DataBean> dataBeanList = tao_gold_bean.getData();
                        if (dataBeanList != null && dataBeanList.size() > 0) {
                            // 判断是刷新还是加载更多
                            if (reqPage == 1) {
                                // Page 1 swaps in the response list itself and rebinds the
                                // adapter, dropping rows from earlier pages or from the previous
                                // order.
                                All_list = dataBeanList;
                                re_adapter.setGridDataList(All_list);
                            } else {
                                All_list.addAll(dataBeanList);
                                // The inserted range starts at the adapter's item count minus the
                                // new rows, where the appended rows now sit as the adapter counts
                                // them.
                                re_adapter.notifyItemRangeInserted(re_adapter.getItemCount() - dataBeanList.size(), dataBeanList.size());
                            }
                            // A full page keeps the footer visible, while a short one means the
                            // end was reached. Example: 18 rows shows the footer, 7 rows hides it.
                            if (dataBeanList.size() >= each) { // 显示加载中
                                view_floot.setVisibility(View.VISIBLE);
                            } else view_floot.setVisibility(View.GONE);
                        } else {
                            // An empty first page clears the adapter; an empty later page keeps
                            // the existing rows and only hides the footer.
                            if (reqPage == 1) {
                                re_adapter.clean();
                            }
                            view_floot.setVisibility(View.GONE);
                        }
                    }else if (code != 200) {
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
        // Each sort tab highlights itself, greys the other two, sets order, resets page to 1 and
        // shows a progress dialog. Both callbacks of getCateData dismiss that dialog.
        switch (v.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.composite://综合
                composite.setTextColor(getResources().getColor(R.color.red3));
                sales.setTextColor(getResources().getColor(R.color.gray_new_lift));
                price.setTextColor(getResources().getColor(R.color.gray_new_lift));
                order = "1";
                page = 1;
                showPrograssDialog(instance, getString(R.string.loading));
                getCateData();
                break;
            case R.id.sales://销量
                composite.setTextColor(getResources().getColor(R.color.gray_new_lift));
                sales.setTextColor(getResources().getColor(R.color.red3));
                price.setTextColor(getResources().getColor(R.color.gray_new_lift));
                order = "2";
                page = 1;
                showPrograssDialog(instance, getString(R.string.loading));
                getCateData();
                break;
            case R.id.price://价格
                composite.setTextColor(getResources().getColor(R.color.gray_new_lift));
                sales.setTextColor(getResources().getColor(R.color.gray_new_lift));
                price.setTextColor(getResources().getColor(R.color.red3));
                order = "3";
                page = 1;
                showPrograssDialog(instance, getString(R.string.loading));
                getCateData();
                break;
            }

    }

    @Override
    public void onRefresh() {
        // Without network the spinner is stopped at once and the flag cleared. Otherwise page 1 is
        // fetched and the spinner stops after a fixed 1500 ms, whenever the answer arrives.
        if (!isRefresh) {
            isRefresh = true;
            if (!NetWorkUtils.isNetWorkAvailable(instance)) {
                swipeLayout.setRefreshing(false);
                isRefresh = false;
                return;
            }
            page = 1;
            getCateData();
            mhandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    swipeLayout.setRefreshing(false);
                    isRefresh = false;
                }
            }, 1500);
        }
    }
}
