/*
 * Shows a two-column grid of shop goods matching a typed keyword, loaded page by page from the
 * "mallshop" "list" request. A search, from the button or the keyboard's search action, or a
 * pull-to-refresh resets page to 1 and replaces the list. Scrolling to the end moves to the next
 * page and appends it. Appended pages go into dataBeanList, the list the adapter holds, and only
 * the inserted range is announced. A first page swaps in a new list through setGridDataList. The
 * footer shows only after a full page, which suggests more may follow.
 */
package com.zennoria.yzjapplication.self_show.show_activity;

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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.donkingliang.headerviewadapter.view.HeaderRecyclerView;
import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.base.BaseActivity;
import com.zennoria.yzjapplication.bean.Show_Goods_Bean;
import com.zennoria.yzjapplication.custom.EndlessRecyclerOnScrollListener;
import com.zennoria.yzjapplication.net_http.Http_Request;
import com.zennoria.yzjapplication.self_show.show_adapter.Show_RecycleAdapter;
import com.zennoria.yzjapplication.tools.NetWorkUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

import org.json.JSONObject;

/**
 * 商品搜索界面
 */
public class SelfShop_Search_Activity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener
{

    private HeaderRecyclerView recycleview;
    private SelfShop_Search_Activity instance;
    /**
     * Set while a pull-to-refresh is pending, so further pulls are ignored. It is cleared when the
     * delayed reload runs or a response arrives.
     */
    private boolean isRefresh;
    private SwipeRefreshLayout swipeLayout;
    private Show_RecycleAdapter re_adapter;
    private List<Show_Goods_Bean.DataBean> dataBeanList=new ArrayList<>();
    /**
     * page is 1-based. each is sent as "pagesize", and a page of at least each items is taken to
     * mean more remain.
     */
    private int page=1,each=18;
    private View view_floot;
    /**
     * Sort value sent as "order". It is only set here.
     */
    private String order="1";
    private EditText edit_search;
    /**
     * Text last read from the box. Only non-empty text starts a search, and "keyword" is omitted
     * when it is empty.
     */
    private String search_txt;

    @Override
    protected int getLayoutId()
    {
        instance=this;
        return R.layout.selfshop_search_lay;
    }

    @Override
    protected void initView()
    {
        RelativeLayout rel_search= (RelativeLayout) find_ViewById(R.id.rel_search);
        rel_search.setOnClickListener(this);

        recycleview = (HeaderRecyclerView) find_ViewById(R.id.recycleview);
        re_adapter = new Show_RecycleAdapter(instance);
        GridLayoutManager manager = new GridLayoutManager(instance, 2);
        recycleview.setLayoutManager(manager);
        recycleview.setFocusable(false);
        recycleview.setHasFixedSize(true);
        re_adapter.setGridDataList(dataBeanList);
        recycleview.setAdapter(re_adapter);

        TextView tx_search= (TextView) find_ViewById(R.id.tx_search);
        tx_search.setOnClickListener(this);

        edit_search = (EditText) find_ViewById(R.id.edit_search);
        edit_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action is handled and consumed. Other actions return
                // false for default handling.
                if (actionId== EditorInfo.IME_ACTION_SEARCH){
                    search_txt=edit_search.getText().toString();
                    if (TextUtils.isEmpty(search_txt))toast(getString(R.string.emty));
                    else {
                        hideSoftWorldInput(edit_search,true);
                        getData();
                    }
                    return true;
                }
                return false;
            }
        });

        //空的headview
        View view = LayoutInflater.from(instance).inflate(R.layout.emty_head, recycleview, false);
        view_floot = LayoutInflater.from(instance).inflate(R.layout.view_floot, recycleview, false);
        view_floot.setVisibility(View.GONE);
        recycleview.addHeaderView(view);
        recycleview.addFooterView(view_floot);
        recycleview.addOnScrollListener(new EndlessRecyclerOnScrollListener()
        {
            @Override
            public void onLoadMore()
            {
                //兼容有数据---》无数据
                if (dataBeanList.size() > 0)
                {
                    // With items loaded, the end of the scroll asks for the next page. With none,
                    // it reloads page 1 instead of asking for page 2.
                    page++;
                } else
                {
                    page = 1;
                }
                getDataFromService();

            }

        });

        ImageView img_back= (ImageView) find_ViewById(R.id.img_back);
        img_back.setOnClickListener(this);

        //下拉刷新
        swipeLayout = (SwipeRefreshLayout) find_ViewById(R.id.swipeLayout);
        swipeLayout.setOnRefreshListener(this);
        // 设置下拉进度的颜色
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

        // A new search always starts at page 1, so its results replace the grid.
        page=1;
        getDataFromService();
    }

    private void getDataFromService() {
        HashMap<String, String> map = new HashMap<>();
        map.put("page", String.valueOf(page));
        map.put("pagesize", String.valueOf(each));
        map.put("order", String.valueOf(order));
        if (!TextUtils.isEmpty(search_txt))map.put("keyword",search_txt);
        Http_Request.post_Data("mallshop","list", map, new Http_Request.Callback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // A failed page above 1 undoes the increment. For example, if page 3 fails, page
                // goes back to 2, and the next scroll asks for 3 again.
                if (page>1) page--;
                toast("网络异常，请检查重试...");
            }

            @Override
            public void onResponse(String response) {
                try {
                    JSONObject object=new JSONObject(response);
                    int ret=object.getInt("code");
                    if (ret==200)
                    {
                        Show_Goods_Bean commodyList=mGson.fromJson(response, Show_Goods_Bean.class);
                        List<Show_Goods_Bean.DataBean> list= commodyList.getData();
                        if (list!=null&&list.size()>0){
                            // Page 1 replaces the list with the server's list. Later pages append
                            // and announce only the new range, starting at the adapter's previous
                            // count.
                            if (page==1){
                                dataBeanList=list;
                                re_adapter.setGridDataList(dataBeanList);

                            }else {
                                int start=re_adapter.getItemCount();
                                dataBeanList.addAll(list);
                                re_adapter.notifyItemRangeInserted(start, list.size());
                            }
                            // With each at 18, a page of 18 shows the footer and a page of 10
                            // hides it.
                            if (list.size()>=each) view_floot.setVisibility(View.VISIBLE);
                            else view_floot.setVisibility(View.GONE);

                        }else {
                            // An empty later page keeps what is loaded and only hides the footer.
                            // An empty first page clears the grid.
                            if (page==1){
                                dataBeanList=new ArrayList<>();
                                re_adapter.setGridDataList(dataBeanList);
                            }
                            view_floot.setVisibility(View.GONE);
                        }
                    }else if(ret==401){
                        // Code 401 hands over to the base class's logout_base.
                        logout_base();
                    }else{
                        view_floot.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    toast("网络异常，请检查重试...");
                }
                // Cleared after a success or a parse failure, so a new pull can start.
                isRefresh=false;
            }
        });
    }

    @Override
    protected void setListener()
    {

    }

    @Override
    protected void initData()
    {

    }

    @Override
    public void viewClick(View v)
    {
        switch (v.getId()){
            case R.id.img_back:
                hideSoftWorldInput(edit_search,true);
                finish();
                break;
            case R.id.tx_search:
                search_txt=edit_search.getText().toString();
                if (TextUtils.isEmpty(search_txt))toast(getString(R.string.emty));
                else {
                    hideSoftWorldInput(edit_search,true);
                    getData();
                }
                break;
        }

    }

    @Override
    public void onRefresh()
    {
        // A pull while one is pending is ignored. With no network the spinner stops at once and
        // nothing loads.
        if (!isRefresh){
            isRefresh=true;
            if (!NetWorkUtils.isNetWorkAvailable(instance)){
                swipeLayout.setRefreshing(false);
                isRefresh=false;
                return;
            }
            // After 1.5 s the spinner is hidden and page 1 is reloaded with the last search_txt.
            mhandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    swipeLayout.setRefreshing(false);

                    getData();

                    isRefresh=false;
                }
            },1500);
        }

    }
}
