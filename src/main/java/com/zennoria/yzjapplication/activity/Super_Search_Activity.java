/*
 * Searches goods by keyword and shows them in a two-column grid with a header and a footer view,
 * loading further pages as the list scrolls. A tap on the search text stores search_code and
 * resets page to 1, then getGoodsData posts page, pagesize and keyword. A page 1 response replaces
 * the adapter's list and later pages append to it. The scroll listener, pull-to-refresh and the
 * search button all share the same page counter and dataBeanList, and a failed request steps page
 * back so the counter stays on the last loaded page.
 */
package com.zennoria.yzjapplication.activity;

import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.donkingliang.headerviewadapter.view.HeaderRecyclerView;
import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.base.BaseActivity;
import com.zennoria.yzjapplication.bean.Exchange_Goods_Bean;
import com.zennoria.yzjapplication.custom.EndlessRecyclerOnScrollListener;
import com.zennoria.yzjapplication.exchange.Exchange_RecycleAdapter;
import com.zennoria.yzjapplication.net_http.Http_Request;
import com.zennoria.yzjapplication.tools.NetWorkUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class Super_Search_Activity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {
    /**
     * Set in getLayoutId, so every use of it in initView depends on getLayoutId having run first.
     */
    private Super_Search_Activity instance;
    private EditText edit_search;
    private TextView tx_search;
    private ImageView deleter;
    private HeaderRecyclerView recycleview;
    private Exchange_RecycleAdapter re_adapter;
    private List<Exchange_Goods_Bean.DataBeanX.DataBean> dataBeanList = new ArrayList<>();
    private SwipeRefreshLayout swipeLayout;
    private String search_code;
    private int page = 1;
    /**
     * Items asked for per request; a response this full is taken as a sign that another page may
     * follow.
     */
    private int pageSize = 18;
    /**
     * Blocks a second pull-to-refresh until the timer in onRefresh clears it.
     */
    private boolean isRefresh;
    /**
     * Hidden at first; shown only while the last page came back full, and hidden after any short,
     * empty or non-200 response.
     */
    private View view_floot;
    @Override
    protected int getLayoutId() {
        instance = this;
        return R.layout.dh_search_act;
    }

    @Override
    protected void initView() {
        ImageView img_back = (ImageView) find_ViewById(R.id.img_back);
        deleter = (ImageView) find_ViewById(R.id.deleter);
        img_back.setOnClickListener(this);
        deleter.setOnClickListener(this);
        edit_search = (EditText) find_ViewById(R.id.edit_search);
        tx_search = (TextView) find_ViewById(R.id.tx_search);
        tx_search.setOnClickListener(this);
        swipeLayout = (SwipeRefreshLayout) find_ViewById(R.id.swipeLayout);
        swipeLayout.setOnRefreshListener(this);
        recycleview = (HeaderRecyclerView) find_ViewById(R.id.recycleview);
        re_adapter = new Exchange_RecycleAdapter(instance, true);
        GridLayoutManager manager = new GridLayoutManager(instance, 2);
        recycleview.setLayoutManager(manager);
        recycleview.setFocusable(false);
        recycleview.setHasFixedSize(true);
        re_adapter.setGridDataList(dataBeanList);
        recycleview.setAdapter(re_adapter);
        View view_head = LayoutInflater.from(instance).inflate(R.layout.exchange_search_head, recycleview, false);
        view_floot = LayoutInflater.from(instance).inflate(R.layout.view_floot, recycleview, false);
        view_floot.setVisibility(View.GONE);
        recycleview.addHeaderView(view_head);
        recycleview.addFooterView(view_floot);
        recycleview.addOnScrollListener(new EndlessRecyclerOnScrollListener() {
            @Override
            public void onLoadMore() {

                // With results on screen the next page is requested; with none, the count restarts
                // at 1 so the first page is fetched again. No request is sent until a keyword has
                // been searched, because getGoodsData returns on an empty search_code.
                if(dataBeanList.size()>0)
                    page++;
                else
                    page=1;
                getGoodsData();
            }
        });
        edit_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Shows the clear button only while the box holds text; the deleter click empties
                // the box, which lands here and hides the button.
                if(!TextUtils.isEmpty(s.toString())){
                    deleter.setVisibility(View.VISIBLE);
                }else{
                    deleter.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }
    // 获取商品数据
    private void getGoodsData() {
        // Stops paging or refreshing from sending a request before any search has been made.
        if(TextUtils.isEmpty(search_code))return;
        HashMap<String,String>map = new HashMap<>();
        map.put("page",String.valueOf(page));
        map.put("pagesize",String.valueOf(pageSize));
        map.put("keyword",search_code);
        Http_Request.post_Data("supershop", "list", map, new Http_Request.Callback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // Undoes the increment made by onLoadMore, so after page 3 fails the counter is
                // back at 2 and the next scroll asks for 3 again; page 1 stays at 1.
                if (page > 1) page--;
                toast("网络请求失败");
            }

            @Override
            public void onResponse(String res) {
                try {
                    JSONObject object = new JSONObject(res);
                    if(object.getInt("code")==200){
                        Exchange_Goods_Bean bean = mGson.fromJson(res, Exchange_Goods_Bean.class);
                        Exchange_Goods_Bean.DataBeanX dataBeanX = bean.getData();
                        if(dataBeanX!=null) {
                            List<Exchange_Goods_Bean.DataBeanX.DataBean> list = dataBeanX.getData();
                            if (list != null && list.size()>0) {
                                if (page == 1) {
                                    // Page 1 swaps in the returned list object itself, so later
                                    // pages append into the same list the adapter was given.
                                    dataBeanList = list;
                                    re_adapter.setGridDataList(dataBeanList);
                                } else {
                                    // The insert position is read before addAll; for example, with
                                    // 18 items shown and 18 new ones, the inserted range starts at
                                    // 18 and holds 18 items.
                                    int start = re_adapter.getItemCount();
                                    dataBeanList.addAll(list);
                                    re_adapter.notifyItemRangeInserted(start, list.size());
                                }
                                // With pageSize 18, a page of 18 shows the footer and a page of 7
                                // hides it.
                                if(list.size()>=pageSize)
                                    view_floot.setVisibility(View.VISIBLE);
                                else
                                    view_floot.setVisibility(View.GONE);
                            } else {
                                // An empty first page clears old results from a previous keyword;
                                // an empty later page keeps what is already shown.
                                if(page==1) {
                                    re_adapter.clean();
                                }
                                view_floot.setVisibility(View.GONE);
                            }
                        }else{
                            view_floot.setVisibility(View.GONE);
                        }
                    }else{
                        view_floot.setVisibility(View.GONE);
                    }
                } catch (JSONException e) {
                    // A reply that is not JSON or lacks code leaves the list and footer as they
                    // were.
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
        // Runs hideSoftWorldInput 400 ms later on mhandler rather than at once.
        mhandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                hideSoftWorldInput(edit_search,false);
            }
        },400);
    }

    @Override
    public void viewClick(View v) {
        switch (v.getId()){
            case R.id.img_back:
                hideSoftWorldInput(edit_search,true);
                finish();
                break;
            case R.id.tx_search:
                // The keyword is kept in search_code, so load-more and refresh reuse it even if
                // the box is edited afterwards.
                search_code = edit_search.getText().toString();
                if(TextUtils.isEmpty(search_code)){
                    toast("搜索内容不能为空");
                    return;
                }
                hideSoftWorldInput(edit_search,true);
                // A new search starts from page 1, so the response replaces the list rather than
                // appending to it.
                page = 1;
                getGoodsData();
                break;
            case R.id.deleter:
                edit_search.setText("");
                break;
        }
    }

    @Override
    public void onRefresh() {
        if(!isRefresh) {
            isRefresh=true;
            // Without network the spinner is stopped and the guard released at once, and no
            // request is sent.
            if (!NetWorkUtils.isNetWorkAvailable(instance)) {
                swipeLayout.setRefreshing(false);
                isRefresh = false;
                return;
            }
            page = 1;
            getGoodsData();
            // The spinner is hidden after a fixed 1500 ms, not when the response arrives, so a
            // slow reply can land after it stops.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    swipeLayout.setRefreshing(false);
                    isRefresh = false;
                }
            }, 1500);
        }
    }
}
