/*
 * Search screen for material goods, shown in a two-column grid with a header view and a footer
 * shown on full pages. A search from the keyboard action or the search button resets page to 1
 * through getData. Endless scrolling and pull-to-refresh call getDataFromService directly.
 * dataBeanList is the same list object the adapter holds: page 1 replaces it, and later pages
 * append to it and notify the inserted range.
 */
package com.zennoria.yzjapplication.material;

import android.graphics.Color;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.donkingliang.headerviewadapter.view.HeaderRecyclerView;
import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.base.BaseActivity;
import com.zennoria.yzjapplication.bean.Material_Bean;
import com.zennoria.yzjapplication.custom.EndlessRecyclerOnScrollListener;
import com.zennoria.yzjapplication.net_http.Http_Request;
import com.zennoria.yzjapplication.tools.NetWorkUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

import org.json.JSONObject;

public class Material_Search_Activity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * Assigned in getLayoutId; initView uses it as the Context, so that assignment must come
     * first.
     */
    private Material_Search_Activity instance;

    private HeaderRecyclerView recycleview;
    private Material_RecycleAdapter re_adapter;
    private View view_floot;
    private boolean isRefresh;

    private List<Material_Bean.DataBean> dataBeanList = new ArrayList<>();
    private int page = 1;
    /**
     * Page size, and also the size that makes the footer visible.
     */
    private int each = 18;

    /**
     * Sort order sent with every request; this class never changes it.
     */
    private String order = "1";
    private String search_txt;
    private EditText edit_search;
    private SwipeRefreshLayout swipeLayout;

    @Override
    protected int getLayoutId() {
        instance = this;
        return R.layout.material_search_lay;
    }

    @Override
    protected void initView() {
        recycleview = find_ViewById(R.id.recycleview);
        re_adapter = new Material_RecycleAdapter(instance);
        GridLayoutManager manager = new GridLayoutManager(instance, 2);
        recycleview.setLayoutManager(manager);
        recycleview.setFocusable(false);
        recycleview.setHasFixedSize(true);
        // The adapter gets the same list object, so appends to dataBeanList show once the adapter
        // is notified.
        re_adapter.setGridDataList(dataBeanList);
        recycleview.setAdapter(re_adapter);

        TextView tx_search = find_ViewById(R.id.tx_search);
        tx_search.setOnClickListener(this);
        edit_search = find_ViewById(R.id.edit_search);
        edit_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action is consumed; other editor actions return false and keep
                // their default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    search_txt = edit_search.getText().toString();
                    if (TextUtils.isEmpty(search_txt)) {
                        toast(getString(R.string.emty));
                    } else {
                        hideSoftWorldInput(edit_search, true);
                        getData();
                    }
                    return true;
                }
                return false;
            }
        });
        View view = LayoutInflater.from(instance).inflate(R.layout.emty_head, recycleview, false);
        view_floot = LayoutInflater.from(instance).inflate(R.layout.view_floot, recycleview, false);
        // Hidden until a response fills a whole page.
        view_floot.setVisibility(View.GONE);

        recycleview.addHeaderView(view);
        recycleview.addFooterView(view_floot);

        recycleview.addOnScrollListener(new EndlessRecyclerOnScrollListener() {
            @Override
            public void onLoadMore() {
                // Advances the page only when results are already shown; with an empty list it
                // starts again from page 1.
                if (dataBeanList.size() > 0) {
                    page += 1;
                } else {
                    page = 1;
                }
                getDataFromService();
            }
        });
        ImageView img_back = find_ViewById(R.id.img_back);
        img_back.setOnClickListener(this);

        swipeLayout = find_ViewById(R.id.swipeLayout);
        swipeLayout.setOnRefreshListener(this);
        swipeLayout.setColorSchemeColors(getResources().getColor(R.color.gray_del), Color.GREEN, Color.BLUE);
        edit_search.setFocusable(true);
        mhandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                hideSoftWorldInput(edit_search, false);
            }
        }, 500);
    }

    private void getData() {
        page = 1;
        getDataFromService();
    }

    private void getDataFromService() {
        HashMap<String, String> map = new HashMap<>();

        map.put("page", String.valueOf(page));
        map.put("pagesize", String.valueOf(each));
        map.put("order", order);
        // The keyword is sent only when non-empty, so a refresh before any search lists goods with
        // no keyword.
        if (!TextUtils.isEmpty(search_txt)) {
            map.put("keyword", search_txt);
        }
        Http_Request.post_Data("servergoods", "list", map, new Http_Request.Callback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // Rolls back the page raised by onLoadMore, so the next scroll asks for the same
                // page again.
                if (page > 1) {
                    page--;
                }
                view_floot.setVisibility(View.GONE);

            }

            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    int code = jsonObject.getInt("code");
                    if (code == 200) {
                        Material_Bean commodyList = mGson.fromJson(response, Material_Bean.class);
                        List<Material_Bean.DataBean> list = commodyList.getData();
                        if (list != null && list.size() > 0) {
                            if (page == 1) {
                                // Both this field and the adapter now point to the new list, which
                                // keeps later appends shared between them.
                                dataBeanList = list;
                                re_adapter.setGridDataList(dataBeanList);
                            } else {
                                // Read before addAll so the range starts at the old size: 18 items
                                // held and 18 new gives an insert at 18 of 18 items.
                                int start = re_adapter.getItemCount();
                                dataBeanList.addAll(list);
                                re_adapter.notifyItemRangeInserted(start, list.size());
                            }
                            // A full page suggests more data: 18 results show the footer, 10 hide
                            // it.
                            if (list.size() >= each) {
                                view_floot.setVisibility(View.VISIBLE);
                            } else {
                                view_floot.setVisibility(View.GONE);
                            }
                        } else {
                            // An empty first page clears the grid; an empty later page only hides
                            // the footer.
                            if (page == 1) {
                                dataBeanList = new ArrayList<>();
                                re_adapter.setGridDataList(dataBeanList);
                            }
                            view_floot.setVisibility(View.GONE);
                        }
                    } else if (code == 401) {
                        // Code 401 goes through the base class's logout path.
                        logout_base();
                    } else {
                        view_floot.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    toast("网络异常，请检查重试...");
                    view_floot.setVisibility(View.GONE);
                }
                // Cleared only on a response; onError leaves it as it was.
                isRefresh = false;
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
        int id = v.getId();
        if (id == R.id.img_back) {
            hideSoftWorldInput(this.edit_search, true);
            finish();
        } else if (id == R.id.tx_search) {
            search_txt = edit_search.getText().toString();
            if (TextUtils.isEmpty(search_txt)) {
                toast(getString(R.string.emty));
            } else {
                hideSoftWorldInput(edit_search, true);
                getData();
            }

        }
    }

    @Override
    public void onRefresh() {
        if (!isRefresh) {
            isRefresh = true;
            boolean network = NetWorkUtils.isNetWorkAvailable(this);
            if (!network) {
                swipeLayout.setRefreshing(false);
                isRefresh = false;
                return;
            }
            // Unlike the order list, the request starts only after the 1500 ms delay, and the
            // spinner is hidden at that same moment.
            mhandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    swipeLayout.setRefreshing(false);
                    page = 1;
                    getDataFromService();
                    // Cleared right after the request is sent, so another pull may start before
                    // this one's reply arrives.
                    isRefresh = false;
                }
            }, 1500);
        }
    }
}
