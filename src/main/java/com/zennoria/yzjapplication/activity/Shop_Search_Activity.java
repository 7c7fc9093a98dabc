/*
 * Lets the user search stores by keyword and shows the results page by page in a vertical list
 * with a header view and a load-more footer. Tapping the search text saves the keyword in
 * search_code and asks for page 1. Scrolling to the end asks for the next page, and
 * pull-to-refresh asks for page 1 again. Every request goes through getGoodsData, which posts the
 * page, the page size, the stored coordinates and the keyword, then replaces the list on page 1 or
 * appends to it on later pages.
 */
package com.zennoria.yzjapplication.activity;

import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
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
import com.zennoria.yzjapplication.adapter.Shop_RecycleAdapter;
import com.zennoria.yzjapplication.base.BaseActivity;
import com.zennoria.yzjapplication.bean.Shop_DetailBean;
import com.zennoria.yzjapplication.bean.UserConfig;
import com.zennoria.yzjapplication.custom.EndlessRecyclerOnScrollListener;
import com.zennoria.yzjapplication.net_http.Http_Request;
import com.zennoria.yzjapplication.tools.NetWorkUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class Shop_Search_Activity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener{

    private Shop_Search_Activity instance;
    private EditText edit_search;
    private HeaderRecyclerView recycleview;
    private View view_floot;
    private ImageView deleter;
    private TextView tx_search;
    private Shop_RecycleAdapter re_adapter;
    private SwipeRefreshLayout swipeLayout;
    /**
     * Guards onRefresh so that a second pull during a refresh is ignored; it is cleared after 1.5
     * s, or at once when there is no network.
     */
    private boolean isRefresh;
    /**
     * Backing list for the adapter: a page-1 result replaces it with the response list, and later
     * pages are appended to it.
     */
    private List<Shop_DetailBean.DataBean> dataBeanList=new ArrayList<>();
    /**
     * 1-based page of the current request; a failed later page lowers it again so the next load
     * asks for the same page.
     */
    private int page=1;
    /**
     * Also the footer threshold: a page holding 18 or more items keeps the load-more footer
     * visible.
     */
    private int pageSize=18;

    /**
     * Keyword last submitted with the search button; while it is empty, getGoodsData sends
     * nothing, so scrolling and refreshing do nothing before the first search.
     */
    private String search_code;
    private UserConfig userConfig;

    /**
     * Besides returning the layout, sets instance and userConfig, which initView and getGoodsData
     * read later.
     */
    @Override
    protected int getLayoutId() {
        instance=this;
        userConfig= UserConfig.instance();
        return R.layout.shop_search_lay;
    }

    @Override
    protected void initView() {
        ImageView img_back= (ImageView) find_ViewById(R.id.img_back);
        deleter= (ImageView) find_ViewById(R.id.deleter);
        img_back.setOnClickListener(this);
        deleter.setOnClickListener(this);
        edit_search= (EditText) find_ViewById(R.id.edit_search);
        tx_search= (TextView) find_ViewById(R.id.tx_search);
        tx_search.setOnClickListener(this);
        swipeLayout= (SwipeRefreshLayout) find_ViewById(R.id.swipeLayout);
        swipeLayout.setOnRefreshListener(this);
        recycleview= (HeaderRecyclerView)find_ViewById(R.id.recycleview);
        re_adapter=new Shop_RecycleAdapter(instance);
        // Hands over the initial empty list; page-1 results later come back through this same
        // setter, while later pages add to dataBeanList and notify an inserted range.
        re_adapter.setGridDataList(dataBeanList);
        recycleview.setLayoutManager(new LinearLayoutManager(instance, OrientationHelper.VERTICAL,false));
        recycleview.setFocusable(false);
        recycleview.setHasFixedSize(true);
        recycleview.setAdapter(re_adapter);
        View view_head= LayoutInflater.from(instance).inflate(R.layout.exchange_search_head,recycleview,false);
        view_floot= LayoutInflater.from(instance).inflate(R.layout.view_floot,recycleview,false);
        // Hidden until a response returns a full page.
        view_floot.setVisibility(View.GONE);
        recycleview.addHeaderView(view_head);
        recycleview.addFooterView(view_floot);
        recycleview.addOnScrollListener(new EndlessRecyclerOnScrollListener() {
            @Override
            public void onLoadMore() {
                // With results on screen the next page is requested; with none, page 1 is
                // requested again.
                if(dataBeanList.size()>0){
                    page++;
                }else {
                    page=1;
                }
                getGoodsData();
            }
        });
        edit_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The clear icon is shown only while the input has text.
                if(!TextUtils.isEmpty(s.toString())){
                    deleter.setVisibility(View.VISIBLE);
                }else {
                    deleter.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void initData() {
        // Runs 400 ms after setup on mhandler, passing false to hideSoftWorldInput, whereas the
        // back and search handlers pass true.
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
            case R.id.deleter:
                edit_search.setText("");
                break;
            case R.id.tx_search:
                search_code=edit_search.getText().toString();
                // search_code is already overwritten at this point, so an empty submit also stops
                // later scroll and refresh requests until a real keyword is entered.
                if(TextUtils.isEmpty(search_code)){
                    toast("搜索内容不能为空");
                    return;
                }
                hideSoftWorldInput(edit_search,true);
                // A new search always restarts at page 1, so its response replaces the old results
                // instead of appending to them.
                page=1;
                getGoodsData();
                break;
                default:
                    break;
        }
    }

    @Override
    public void onRefresh() {
        if(!isRefresh){
            isRefresh=true;
            // Offline, the spinner is stopped and the guard cleared at once, and no request is
            // made.
            if(!NetWorkUtils.isNetWorkAvailable(instance)){
                swipeLayout.setRefreshing(false);
                isRefresh=false;
                return;
            }
            page=1;
            getGoodsData();
            // The spinner and guard are cleared on a fixed 1.5 s timer rather than when the
            // response arrives, so a slower response can land after the spinner has gone.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    swipeLayout.setRefreshing(false);
                    isRefresh=false;
                }
            },1500);
        }
    }

    //网络请求数据
    private void getGoodsData() {
        // No keyword means no request, and page keeps any value set by the caller.
        if(TextUtils.isEmpty(search_code)){
            return;
        }
        HashMap<String, String> map = new HashMap<>();
        map.put("page", String.valueOf(page));
        map.put("pagesize", String.valueOf(pageSize));
        map.put("lat", String.valueOf(userConfig.lat));
        map.put("lnt", String.valueOf(userConfig.lnt));
        map.put("keyword", search_code);
        Http_Request.post_Data("traderstoring", "list", map, new Http_Request.Callback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // Rolls back a failed later page, e.g. page 3 fails and page goes back to 2, so
                // the next scroll asks for 3 again; a failed page 1 stays at 1.
                if(page>1){
                    page--;
                }
                toast("网络请求失败");
            }

            @Override
            public void onResponse(String res) {
                try {
                    JSONObject json= new JSONObject(res);
                    // Only code 200 touches the list; any other code just hides the footer.
                    if(json.getInt("code")==200){
                        Shop_DetailBean bean=mGson.fromJson(res,Shop_DetailBean.class);
                        List<Shop_DetailBean.DataBean> list=bean.getData();
                        if(list!=null&&list.size()>0){
                            if(page==1){
                                dataBeanList=list;
                                re_adapter.setGridDataList(dataBeanList);
                            }else {
                                dataBeanList.addAll(list);
                                // The inserted range starts at the adapter count minus the new
                                // items, e.g. a count of 38 after 18 new items gives a start of
                                // 20.
                                re_adapter.notifyItemRangeInserted(re_adapter.getItemCount()-list.size(),list.size());
                            }
                            // A short page, e.g. 7 items when 18 were asked for, hides the footer.
                            if(list.size()>=pageSize){
                                view_floot.setVisibility(View.VISIBLE);
                            }else {
                                view_floot.setVisibility(View.GONE);
                            }
                        }else {
                            // An empty first page clears the shown results; an empty later page
                            // keeps them and only hides the footer.
                            if(page==1){
                                re_adapter.clean();
                            }
                            view_floot.setVisibility(View.GONE);
                        }
                    }else {
                        view_floot.setVisibility(View.GONE);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
