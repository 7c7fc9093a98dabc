/*
 * Shows the bargain goods (requested with gtype "bargain") in a two-column grid with endless
 * scrolling, topped by a header list of the user's own bargain activities. initView builds both
 * views, then calls get_mybargain for the header and getData for page 1. Pull-to-refresh repeats
 * both with page reset to 1, and the scroll listener fetches further pages. The goods live in
 * all_dataBeans, which re_adapter receives at construction and which getData replaces or extends
 * before notifying the adapter. Tapping a header row opens BarGain_Detail_Activity with that
 * activity's act_sn.
 */
package com.zennoria.yzjapplication.self_show.show_activity;

import android.content.Intent;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.donkingliang.headerviewadapter.view.HeaderRecyclerView;
import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.activity.BarGain_Detail_Activity;
import com.zennoria.yzjapplication.base.BaseActivity;
import com.zennoria.yzjapplication.bean.My_Bargain_Bean;
import com.zennoria.yzjapplication.bean.Show_Goods_Bean;
import com.zennoria.yzjapplication.custom.EndlessRecyclerOnScrollListener;
import com.zennoria.yzjapplication.custom.MyList;
import com.zennoria.yzjapplication.net_http.Http_Request;
import com.zennoria.yzjapplication.self_show.show_adapter.Bargain_RecycleAdapter;
import com.zennoria.yzjapplication.self_show.show_adapter.Bargaing_Adapter;
import com.zennoria.yzjapplication.tools.NetWorkUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

//永砍活动页面
public class Bargain_Activity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {
    private Bargain_Activity instance;
    private SwipeRefreshLayout swipeLayout;
    /**
     * Blocks overlapping refreshes until the 1300 ms timer in onRefresh clears it.
     */
    private boolean isRefresh;
    private HeaderRecyclerView reclycleview;
    private LinearLayout lin_head_root;
    private MyList my_list;
    private Bargaing_Adapter bar_adapter;
    /**
     * Shared 1-based page counter; the scroll listener advances it, and getData reads it again
     * when the reply arrives to choose between replace and append.
     */
    private int page = 1;
    private int pagesize = 20;
    private List<String> dataBeanList = new ArrayList<>();
    /**
     * List handed to re_adapter; getData is the only method that changes it, and onLoadMore checks
     * its size.
     */
    private List<Show_Goods_Bean.DataBean> all_dataBeans = new ArrayList<>();
    private Bargain_RecycleAdapter re_adapter;

    @Override
    protected int getLayoutId() {
        instance = this;
        return R.layout.bargain_lay;
    }

    @Override
    protected void initView() {
        ImageView img_back = (ImageView) find_ViewById(R.id.img_back);
        img_back.setOnClickListener(this);
        swipeLayout = (SwipeRefreshLayout) find_ViewById(R.id.swipeLayout);
        swipeLayout.setOnRefreshListener(this);
        swipeLayout.setDistanceToTriggerSync(300);//下拉多少像素才能触发刷新
        reclycleview = (HeaderRecyclerView) find_ViewById(R.id.reclycleview);
        //适配器
        re_adapter = new Bargain_RecycleAdapter(instance, all_dataBeans);
        reclycleview.setLayoutManager(new GridLayoutManager(instance, 2));
        reclycleview.setFocusable(false);
        reclycleview.setHasFixedSize(true);
        reclycleview.setAdapter(re_adapter);
        // Inflated with the RecyclerView as parent but not attached, so it takes layout params
        // from the grid while addHeaderView inserts it above the goods.
        View view_head = LayoutInflater.from(instance).inflate(R.layout.bargain_head, reclycleview, false);
        //初始化 头布局
        my_list = ((MyList) view_head.findViewById(R.id.my_list));
        // Header container, hidden by get_mybargain when a 200 reply lists no bargain activities.
        lin_head_root = ((LinearLayout) view_head.findViewById(R.id.lin_head_root));
        reclycleview.addHeaderView(view_head);
        // Loads the next page only when all_dataBeans is non-empty. Otherwise page goes back to 1
        // and the first page is fetched again.
        reclycleview.addOnScrollListener(new EndlessRecyclerOnScrollListener() {
            @Override
            public void onLoadMore() {
                //RecycleView实现加载更多
                if (all_dataBeans.size() > 0) {
                    page++;
                } else {
                    page = 1;
                }
                getData();
            }
        });
        // Header and goods are loaded independently, each updating its own views in its own
        // callback.
        get_mybargain();
        getData();
    }

    //获取 我的  永砍活动
    private void get_mybargain() {
        // The request carries no page or pagesize, so the header is filled from one reply and
        // rebuilt on each refresh.
        HashMap<String, String> map = new HashMap<>();
        map.put("ispage", "0");
        Http_Request.post_Data("mallshopping", "mybargain", map, new Http_Request.Callback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String res) {
                try {
                    JSONObject jsonObject = new JSONObject(res);
                    if (jsonObject.getInt("code") == 200) {
                        My_Bargain_Bean my_bargain_bean = mGson.fromJson(res, My_Bargain_Bean.class);
                        final List<My_Bargain_Bean.DataBean> dataBeans = my_bargain_bean.getData();
                        if (dataBeans != null && dataBeans.size() > 0) {
                            lin_head_root.setVisibility(View.VISIBLE);
                            // A new adapter replaces the previous one on every non-empty header
                            // reply, and onDestroy releases only the last one.
                            bar_adapter = new Bargaing_Adapter(instance, dataBeans);
                            my_list.setAdapter(bar_adapter);
                            my_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                    //查看活动详情
                                    try {
                                        // position indexes dataBeans directly; any exception while
                                        // building or starting the intent is swallowed, so the tap
                                        // then does nothing.
                                        startActivity(new Intent(instance, BarGain_Detail_Activity.class)
                                        .putExtra("act_sn", dataBeans.get(position).getAct_sn()));
                                    }catch (Exception e){

                                    }
                                }
                            });
                        } else {
                            // A 200 reply with no activities hides the header; a failed or non-200
                            // reply leaves its visibility as it was.
                            lin_head_root.setVisibility(View.GONE);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // bar_adapter stays null until a header reply has at least one activity.
        if (bar_adapter != null){
            bar_adapter.onDestroy();
        }
    }

    //查询数据
    private void getData() {
        HashMap<String, String> map = new HashMap<>();
        map.put("page", String.valueOf(page));
        map.put("pagesize", String.valueOf(pagesize));
        map.put("gtype", "bargain");//只查询 永砍商品
        Http_Request.post_Data("mallshop", "list", map, new Http_Request.Callback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String res) {
                try {
                    JSONObject jsonObject = new JSONObject(res);
                    if (jsonObject.getInt("code") == 200) {
                        Show_Goods_Bean commodyList = mGson.fromJson(res, Show_Goods_Bean.class);
                        List<Show_Goods_Bean.DataBean> dataBeans = commodyList.getData();
                        if (dataBeans != null && dataBeans.size() > 0) {
                            // page is read when the reply arrives, not when the request was sent;
                            // a page-1 reply replaces all goods.
                            if (page == 1) {
                                all_dataBeans.clear();
                                all_dataBeans.addAll(dataBeans);
                                re_adapter.notifyDataSetChanged();
                            } else {
                                // The start is taken before addAll so the announced range covers
                                // just the new rows; e.g. if the adapter counts 20 rows, 20 new
                                // ones are inserted from position 20.
                                int start = re_adapter.getItemCount();
                                all_dataBeans.addAll(dataBeans);
                                re_adapter.notifyItemRangeInserted(start, dataBeans.size());
                            }
                        } else {
                            // An empty or missing first page clears all goods; a later one keeps
                            // them.
                            if (page == 1) {
                                all_dataBeans.clear();
                                re_adapter.notifyDataSetChanged();
                            }
                        }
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
            case R.id.img_back:
                finish();
                break;
        }
    }

    @Override
    public void onRefresh() {
        if (!isRefresh) {
            isRefresh = true;
            // Without network the spinner closes and nothing is fetched. Otherwise both lists
            // reload from the first page, and a new Handler closes the spinner after 1300 ms
            // whether or not the replies have arrived.
            if (!NetWorkUtils.isNetWorkAvailable(instance)) {
                swipeLayout.setRefreshing(false);
                isRefresh = false;
                return;
            }
            //refresh data here
            page = 1;
            getData();
            get_mybargain();
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    swipeLayout.setRefreshing(false);
                    isRefresh = false;
                }
            }, 1300);
        }
    }
}
