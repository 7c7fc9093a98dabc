/*
 * Shows a two-column grid of shop goods, filtered by the category id in the intent, with
 * pull-to-refresh and endless scrolling. getData sets page to 1, and the scroll listener advances
 * it; both then call getDataFromService. That method posts page, pagesize, order and the optional
 * cate, replaces the list on page 1 and appends later pages. The footer is shown only after a full
 * page, and code 401 calls logout_base.
 */
package com.zennoria.yzjapplication.self_show.show_activity;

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

public class SaleShop_Meua_Activity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener{
    private SwipeRefreshLayout swipeLayout;
    private HeaderRecyclerView recycleview;
    private Show_RecycleAdapter re_adapter;
    /**
     * The adapter receives this list through setGridDataList. On page 1 the field is replaced by
     * the response list and passed again; later pages are appended to it in place.
     */
    private List<Show_Goods_Bean.DataBean> dataBeanList = new ArrayList<>();
    private SaleShop_Meua_Activity instance;
    /**
     * each is both the page size sent to the server and the threshold for showing the footer.
     */
    private int page = 1,each = 18;
    private boolean isRefresh;
    /**
     * order is never changed here, so every request sends "1".
     */
    private String order = "1";
    private View view_floot;
    private String goods_cid;
    private String goods_name;


    @Override
    protected int getLayoutId() {
        instance = this;
        return R.layout.sale_shop_meua_lay;
    }

    @Override
    protected void initView() {
        Intent intent = getIntent();
        if(intent!=null){
            goods_name = intent.getStringExtra("goods_name");
            goods_cid = intent.getStringExtra("goods_cid");
        }
        TextView name= (TextView) find_ViewById(R.id.name);
        name.setText(goods_name);
        ImageView back_btn = (ImageView)find_ViewById(R.id.back_btn);
        back_btn.setOnClickListener(this);
        swipeLayout = (SwipeRefreshLayout) find_ViewById(R.id.swipeLayout);
        swipeLayout.setOnRefreshListener(this);
        swipeLayout.setColorSchemeColors(getResources().getColor(R.color.gray_del),
                Color.GREEN, Color.BLUE);
        swipeLayout.setDistanceToTriggerSync(300);
        recycleview = (HeaderRecyclerView) find_ViewById(R.id.recycleview);
        re_adapter = new Show_RecycleAdapter(instance);
        GridLayoutManager manager = new GridLayoutManager(instance, 2);
        recycleview.setLayoutManager(manager);
        recycleview.setFocusable(false);
        recycleview.setHasFixedSize(true);
        re_adapter.setGridDataList(dataBeanList);
        recycleview.setAdapter(re_adapter);
        // The header is an empty spacer. The footer is shown or hidden after each response.
        View view = LayoutInflater.from(instance).inflate(R.layout.emty_head, recycleview, false);
        view_floot = LayoutInflater.from(instance).inflate(R.layout.view_floot, recycleview, false);
        recycleview.addHeaderView(view);
        recycleview.addFooterView(view_floot);
        recycleview.addOnScrollListener(new EndlessRecyclerOnScrollListener() {
            @Override
            public void onLoadMore() {
                // If nothing has loaded yet, scrolling requests page 1 again instead of moving
                // ahead.
                if (dataBeanList.size() > 0) {
                    page++;
                } else {
                    page = 1;
                }
                getDataFromService();
            }
        });
        getData();
    }
    private void getData() {
        page = 1;
        getDataFromService();
    }
    private void getDataFromService() {
        HashMap<String, String> map = new HashMap<>();
        map.put("page",String.valueOf(page));
        map.put("pagesize",String.valueOf(each));
        map.put("order",order);
        // With no goods_cid from the intent, the request is sent without a cate filter.
        if(!TextUtils.isEmpty(goods_cid)){
            map.put("cate",goods_cid);
        }
        Http_Request.post_Data("mallshop", "list", map, new Http_Request.Callback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // Undoes the scroll listener's increment, so the same page is requested on the
                // next scroll.
                if (page > 1) {
                    page--;
                }
                toast("网络异常，请检查重试...");
            }

            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    int code = jsonObject.getInt("code");
                    if(code==200){
                        Show_Goods_Bean commodyList = mGson.fromJson(response, Show_Goods_Bean.class);
                        List<Show_Goods_Bean.DataBean> list = commodyList.getData();
                        if (list != null && list.size() > 0) {
                            if (page == 1) {
                                dataBeanList = list;
                                re_adapter.setGridDataList(dataBeanList);
                            } else {
                                // The count is read before addAll, so it is the old size. Example:
                                // 18 items plus 18 new ones means 18 rows are inserted starting at
                                // position 18.
                                int start = re_adapter.getItemCount();
                                dataBeanList.addAll(list);
                                re_adapter.notifyItemRangeInserted(start, list.size());
                            }
                            // Example: a response of 18 items shows the footer, since more may
                            // follow; 7 items hides it.
                            if(list.size()>=each){
                                view_floot.setVisibility(View.VISIBLE);
                            }else{
                                view_floot.setVisibility(View.GONE);
                            }
                        } else {
                            view_floot.setVisibility(View.GONE);
                        }
                    }else if(code==401){
                        logout_base();
                    }else{
                        view_floot.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    toast("网络异常，请检查重试...");
                }
                // isRefresh is cleared here only on a response. On errors, the timer in onRefresh
                // clears it.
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
        switch (v.getId()){
            case R.id.back_btn:
                finish();
                break;
        }
    }

    @Override
    public void onRefresh() {
        if (!isRefresh) {
            isRefresh = true;
            if (!NetWorkUtils.isNetWorkAvailable(instance)) {
                swipeLayout.setRefreshing(false);
                isRefresh = false;
                return;
            }
            getData();
            // mhandler comes from BaseActivity. The spinner stops after 1500 ms, whether or not
            // the response has arrived.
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
