/*
 * Shows a location-aware list of merchants from the "discover"/"traderlist" endpoint in a
 * HeaderRecyclerView. It supports swipe refresh, endless scrolling and three sort tabs. The
 * category comes from the fragment arguments. An optional sub-category grid, split into ViewPager
 * pages, narrows the list further. Every reload goes through getSJ_Data, which sends the shared
 * fields page, order, type and subtype together with the coordinates held in UserConfig. Each
 * reply is checked against the page and order captured when its request was sent. Broadcasts
 * reload the list when the location changes and clear the sub-category when this fragment's tab is
 * chosen again.
 */
package com.zennoria.yzjapplication.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.donkingliang.headerviewadapter.view.HeaderRecyclerView;
import com.google.gson.Gson;
import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.adapter.SJ_Child_MeuaAdapter;
import com.zennoria.yzjapplication.adapter.Sj_List_Adapter;
import com.zennoria.yzjapplication.adapter.ViewPage_Meua_Adapter;
import com.zennoria.yzjapplication.base.BaseLazyFragment;
import com.zennoria.yzjapplication.bean.SJ_List_Bean;
import com.zennoria.yzjapplication.bean.SJ_Meua_Bean;
import com.zennoria.yzjapplication.bean.SJ_Sub;
import com.zennoria.yzjapplication.bean.UserConfig;
import com.zennoria.yzjapplication.custom.EndlessRecyclerOnScrollListener;
import com.zennoria.yzjapplication.custom.ViewPagerIndicator;
import com.zennoria.yzjapplication.net_http.Http_Request;
import com.zennoria.yzjapplication.tools.NetWorkUtils;
import com.zennoria.yzjapplication.tools.Util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class Sj_List_Fragment extends BaseLazyFragment implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener {
    private HeaderRecyclerView recycleview;
    private SwipeRefreshLayout swipeLayout;
    /**
     * Guards onRefresh so a second pull does nothing while the spinner's timer is still pending.
     */
    private boolean isRefresh;
    private TextView tx_sj_tag_2, tx_sj_tag_3, tx_sj_tag_4;
    private List<TextView> tvList;

    private Sj_List_Adapter sj_list_adapter;
    private List<SJ_List_Bean.DataBean> allBeanList = new ArrayList<>();
    private ReshreBro bro;

    private int page = 1;
    /**
     * Sent as "each" and also used as the full-page size that decides whether the footer shows.
     */
    private int each = 20;
    /**
     * The default "2" matches tx_sj_tag_3, which initView marks as selected.
     */
    private String order = "2";
    /**
     * An empty type is not sent, which the category "-1" maps to.
     */
    private String type = "";
    private String subtype;

    //接收用户信息
    private UserConfig userConfig;
    private Gson gson;

    private SJ_Meua_Bean.DataBean sj_bean;
    /**
     * Holds one adapter per grid page, so a selection can be cleared on the other pages.
     */
    private List<SJ_Child_MeuaAdapter> listView_adapter = new ArrayList<>();
    private String sj_cate;
    /**
     * Compared with the "position" extra of a Sel_Position broadcast.
     */
    private int index;
    private LinearLayout lin_viewPage;
    private ViewPager viewpagemeua;
    private ViewPagerIndicator indicator_line;
    private ViewPage_Meua_Adapter adapter_meua;
    /**
     * This footer is visible only after a reply that filled a whole page.
     */
    private View view_floot;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("LOCAT_REFRESH");
        intentFilter.addAction("Sel_Position");
        bro = new ReshreBro();
        getActivity().registerReceiver(bro, intentFilter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (bro != null) {
            getActivity().unregisterReceiver(bro);
        }
    }

    @Override
    public void onRefresh() {
        if (!isRefresh) {
            isRefresh = true;
            // With no network the spinner stops at once and no request is made.
            if (!NetWorkUtils.isNetWorkAvailable(getActivity())) {  //判断是否有网络
                swipeLayout.setRefreshing(false);
                isRefresh = false;
                return;
            }
            page = 1;
            getSJ_Data();

            // The spinner is stopped after a fixed 1500 ms whether or not the reply has arrived;
            // without mhandler it stops immediately.
            if (mhandler != null) {
                mhandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        swipeLayout.setRefreshing(false);
                        isRefresh = false;
                    }
                }, 1500);
            } else {
                swipeLayout.setRefreshing(false);
                isRefresh = false;
            }
        }
    }

    @Override
    protected int setLayout() {
        userConfig = UserConfig.instance();
        gson = new Gson();
        return R.layout.sj_list_frag;
    }

    @Override
    protected void initView(View view) {
        tx_sj_tag_2 = (TextView) view.findViewById(R.id.tx_sj_tag_2);
        tx_sj_tag_3 = (TextView) view.findViewById(R.id.tx_sj_tag_3);
        tx_sj_tag_4 = (TextView) view.findViewById(R.id.tx_sj_tag_4);
        tx_sj_tag_3.setSelected(true);

        tx_sj_tag_2.setOnClickListener(this);
        tx_sj_tag_3.setOnClickListener(this);
        tx_sj_tag_4.setOnClickListener(this);

        tvList = new ArrayList<>();
        tvList.add(tx_sj_tag_2);
        tvList.add(tx_sj_tag_3);
        tvList.add(tx_sj_tag_4);

        recycleview = (HeaderRecyclerView) view.findViewById(R.id.recycleview);

        swipeLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipeLayout);
        swipeLayout.setOnRefreshListener(this);
        swipeLayout.setDistanceToTriggerSync(300);
        // The adapter shares allBeanList, and the replies mutate that same list in place before
        // notifying, so the field must not be reassigned.
        sj_list_adapter = new Sj_List_Adapter(getActivity(), allBeanList);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        recycleview.setLayoutManager(layoutManager);
        recycleview.setFocusable(false);
        recycleview.setHasFixedSize(true);
        recycleview.setAdapter(sj_list_adapter);
        //设置footer和Header
        View view_head = LayoutInflater.from(getActivity()).inflate(R.layout.sj_head, recycleview, false);
        view_floot = LayoutInflater.from(getActivity()).inflate(R.layout.view_floot, recycleview, false);
        recycleview.addHeaderView(view_head);
        recycleview.addFooterView(view_floot);
        //监听滑动到底部自动加载更多
        recycleview.addOnScrollListener(new EndlessRecyclerOnScrollListener() {
            @Override
            public void onLoadMore() {
                // With nothing loaded yet, a scroll to the end fetches page 1 again instead of
                // advancing.
                if (allBeanList.size() > 0) {
                    page = page + 1;
                } else {
                    page = 1;
                }
                getSJ_Data();
            }
        });
        // The arguments supply the category bean with its subs, the category id and this
        // fragment's index.
        Bundle bundle = getArguments();
        if (bundle != null) {
            sj_bean = (SJ_Meua_Bean.DataBean) bundle.getSerializable("SJ_Bean");
            sj_cate = bundle.getString("SJ_Cate");
            index = bundle.getInt("index");
        }
        lin_viewPage = (LinearLayout) view.findViewById(R.id.lin_viewPage);
        viewpagemeua = (ViewPager) view.findViewById(R.id.viewpagemeua);
        indicator_line = (ViewPagerIndicator) view.findViewById(R.id.indicator_line);
        if (sj_bean != null) {
            List<SJ_Sub> sj_subs = sj_bean.getSub();
            if (sj_subs != null && sj_subs.size() > 0) {
                lin_viewPage.setVisibility(View.VISIBLE);
                setMeuaData(sj_subs);
            } else {
                lin_viewPage.setVisibility(View.GONE);
            }
        }
        // The list is only loaded here when a category id was passed; "-1" means all categories,
        // so no type is sent.
        if (!TextUtils.isEmpty(sj_cate)) {
            if (sj_cate.equals("-1")) {  //全部
                type = "";
            } else {
                type = sj_cate;
            }
            getSJ_Data();
        }

    }

    private void setMeuaData(final List<SJ_Sub> indexIconBeans) {
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) viewpagemeua.getLayoutParams();
        // More than five subs get 108 dp of height, twice the 54 dp used for five or fewer; for
        // example, 7 subs get 108 dp.
        if (indexIconBeans.size() > 5) {
            params.height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 108, getResources().getDisplayMetrics());
        } else {
            params.height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 54, getResources().getDisplayMetrics());
        }
        viewpagemeua.setLayoutParams(params);
        List<View> listView = new ArrayList<>();
        // Each chunk from splitList becomes one GridView page with its own adapter.
        List<List<SJ_Sub>> lists = Util.splitList(indexIconBeans, 10);  //每页显示10个
        for (final List<SJ_Sub> list : lists) {
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.sj_meua, null);
            final GridView gridview_meua = (GridView) view.findViewById(R.id.gridview_meua);
            final SJ_Child_MeuaAdapter sj_meua_adapter = new SJ_Child_MeuaAdapter(getActivity(), list);
            listView_adapter.add(sj_meua_adapter);
            gridview_meua.setAdapter(sj_meua_adapter);
            gridview_meua.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    try {
                        // Here i indexes this page's chunk, not the full sub list.
                        String cid = list.get(i).getCid();
                        // A sub with an empty cid is still highlighted but triggers no reload.
                        if (!TextUtils.isEmpty(cid)) {
                            subtype = cid;
                            page = 1;
                            getSJ_Data();
                        }

                        SJ_Child_MeuaAdapter ada = (SJ_Child_MeuaAdapter) gridview_meua.getAdapter();
                        // With several pages, the tapped page marks item i and every other page
                        // clears its mark, so only one sub stays highlighted across pages.
                        if (listView_adapter.size() > 1) {
                            if (ada != null) {
                                for (SJ_Child_MeuaAdapter adapter : listView_adapter) {
                                    if (ada == adapter) {
                                        ada.setSelView(i);
                                    } else {
                                        adapter.update_SelView();
                                    }
                                }
                            }
                        } else {
                            if (ada != null) {
                                ada.setSelView(i);
                            }
                        }
                    } catch (Exception e) {

                    }
                }
            });
            listView.add(view);
        }
        if (listView.size() > 0) {
            // The pager adapter is created once; later calls only notify it.
            if (adapter_meua == null) {
                adapter_meua = new ViewPage_Meua_Adapter(getActivity(), listView);
                viewpagemeua.setAdapter(adapter_meua);
            } else {
                adapter_meua.notifyDataSetChanged();
            }
            // The indicator is shown only when there is more than one page to swipe through.
            if (listView.size() > 1) {
                indicator_line.setVisibility(View.VISIBLE);
                indicator_line.attachViewPager(viewpagemeua);
            } else {
                indicator_line.setVisibility(View.GONE);
            }
        }
    }


    //获取商家列表接口
    private void getSJ_Data() {
        HashMap<String, String> map = new HashMap<>();
        map.put("page", String.valueOf(page));
        map.put("each", String.valueOf(each));
        if (!TextUtils.isEmpty(order))
            map.put("order", order);
        if (!TextUtils.isEmpty(type))
            map.put("type", type);
        if (!TextUtils.isEmpty(subtype))
            map.put("subtype", subtype);
        map.put("lat", String.valueOf(userConfig.lat));
        // The coordinates are read from userConfig at request time, so a LOCAT_REFRESH reload
        // picks up the new location.
        map.put("lng", String.valueOf(userConfig.lnt));
        // These snapshots let the callbacks tell whether state changed while the request was in
        // flight.
        final int reqPage = page;
        final String reqOrder = order;
        Http_Request.post_Data("discover", "traderlist", map, new Http_Request.Callback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // Only the page this failed request advanced is rolled back. If page 3 fails, page
                // returns to 2. If a reload has set page to 1 in the meantime, reqPage 3 differs
                // and page stays 1.
                if (reqPage > 1 && reqPage == page && reqOrder.equals(order)) {
                    page--;
                }
            }

            @Override
            public void onResponse(String res) {
                try {
                    int code = new JSONObject(res).getInt("code");
                    // A 200 reply for an order the user has since switched away from is dropped.
                    // For example, tapping tag_2 while an order "2" request is pending sets order
                    // to "1", and the old reply is ignored.
                    if (code == 200 && reqOrder.equals(order)) {
                        SJ_List_Bean sj_list_bean = gson.fromJson(res, SJ_List_Bean.class);
                        List<SJ_List_Bean.DataBean> dataBeanList = sj_list_bean.getData();
                        if (dataBeanList != null && dataBeanList.size() > 0) {
                            // Page 1 replaces the whole list. Later pages append and notify only
                            // the inserted range, starting at the previous item count.
                            if (reqPage == 1) {
                                allBeanList.clear();
                                allBeanList.addAll(dataBeanList);
                                sj_list_adapter.notifyDataSetChanged();
                            } else {
                                int start = sj_list_adapter.getItemCount();
                                allBeanList.addAll(dataBeanList);
                                sj_list_adapter.notifyItemRangeInserted(start, dataBeanList.size());
                            }
                            // A full page of 20 or more rows suggests more may follow, so the
                            // footer shows; a shorter page hides it.
                            if (dataBeanList.size() >= each) {
                                view_floot.setVisibility(View.VISIBLE);
                            } else {
                                view_floot.setVisibility(View.GONE);
                            }
                        } else {
                                view_floot.setVisibility(View.GONE);
                            // An empty first page clears rows left over from the previous filter.
                            // An empty later page keeps the rows shown, and page stays advanced.
                            if (reqPage == 1) {
                                if (sj_list_adapter != null) {
                                    allBeanList.clear();
                                    sj_list_adapter.notifyDataSetChanged();
                                }
                            }
                        }
                    } else if (code != 200) {
                        view_floot.setVisibility(View.GONE);
                        if (reqPage == 1) {
                                if (sj_list_adapter != null) {
                                    allBeanList.clear();
                                    sj_list_adapter.notifyDataSetChanged();
                                }
                        }
                    }
                } catch (JSONException e) {
                    // This only catches failures to read the code; the footer is hidden so it does
                    // not suggest more rows.
                    view_floot.setVisibility(View.GONE);
                    e.printStackTrace();
                }
            }
        });
    }


    @Override
    public void onClick(View view) {
        // Each tab sets its sort order and reloads from page 1; tapping the tab already selected
        // also reloads.
        switch (view.getId()) {
            case R.id.tx_sj_tag_2:
                res_view(tx_sj_tag_2);
                order = "1";
                updata();
                break;
            case R.id.tx_sj_tag_3:
                res_view(tx_sj_tag_3);
                order = "2";
                updata();
                break;
            case R.id.tx_sj_tag_4:
                res_view(tx_sj_tag_4);
                order = "3";
                updata();
                break;
        }

    }

    private void updata() {
        page = 1;
        getSJ_Data();

    }


    //选择修改view
    private void res_view(TextView tx_view) {
        // Exactly one tab ends up selected: the one passed in.
        for (TextView view : tvList) {
            if (view == tx_view) {
                view.setSelected(true);
            } else {
                view.setSelected(false);
            }
        }
    }

    //刷新定位数据和选择筛选数据
    public class ReshreBro extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String act = intent.getAction();
            if (!TextUtils.isEmpty(act)) {
                if (act.equals("LOCAT_REFRESH")) {  //定位刷新后重新加载列表
                    page = 1;
                    getSJ_Data();
                } else if (act.equals("Sel_Position")) {
                    // Only the fragment whose index matches, and which has a sub-category picked,
                    // reacts. It clears subtype, reloads page 1 and removes every grid highlight.
                    // A broadcast without a position gets -1.
                    int pos = intent.getIntExtra("position", -1);
                    if (pos == index && !TextUtils.isEmpty(subtype)) {
                        subtype = "";
                        page = 1;
                        getSJ_Data();
                        if (listView_adapter.size() > 0) {
                            for (SJ_Child_MeuaAdapter adapter : listView_adapter) {
                                if (adapter != null) {
                                    adapter.update_SelView();
                                }
                            }
                        }
                    }
                }
            }
        }
    }


}
