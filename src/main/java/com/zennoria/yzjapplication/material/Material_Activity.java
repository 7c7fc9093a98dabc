/*
 * Shows goods in a two-column grid, loaded from the server's "servergoods"/"list" endpoint one
 * page at a time. A header row holds the sort controls and a footer shows while more pages may
 * follow. page, order and dataBeanList are shared by three paths: sort taps, scroll-to-end paging
 * and pull-to-refresh. Each path sets page and then calls getDataFromService. Every callback
 * compares its own request against the current order and page. This drops stale results and rolls
 * back failed page steps, so that one list and one page counter stay consistent.
 */
package com.zennoria.yzjapplication.material;

import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.donkingliang.headerviewadapter.view.HeaderRecyclerView;
import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.adapter.Space_PagerAdapter;
import com.zennoria.yzjapplication.adapter.Space_gridviewAdapter;
import com.zennoria.yzjapplication.adapter.ViewPage_Meua_Adapter;
import com.zennoria.yzjapplication.base.BaseActivity;
import com.zennoria.yzjapplication.bean.Material_Bean;
import com.zennoria.yzjapplication.bean.TBbean;
import com.zennoria.yzjapplication.bean.UserConfig;
import com.zennoria.yzjapplication.custom.EndlessRecyclerOnScrollListener;
import com.zennoria.yzjapplication.custom.MyAd_ViewPager;
import com.zennoria.yzjapplication.net_http.Http_Request;
import com.zennoria.yzjapplication.tools.NetWorkUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

import org.json.JSONObject;

public class Material_Activity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {
    private Material_Activity instance;
    private HeaderRecyclerView recycleview;
    private ArrayList<String> listAdbean;
    private boolean mIsTouch = false;
    private MyAd_ViewPager mLoopPager;
    private ViewPage_Meua_Adapter adapter_meua;
    private List<TBbean.DataBean> dataBean;
    private ImageView[] tags;
    private LinearLayout ll_tag;
    private ViewPage_Meua_Adapter adapter_meua_new;
    private ViewPager viewpagemeua_new;
    private Space_PagerAdapter mLooperPagerAdapter;
    private LinearLayout lin_viewPage_new;
    private Space_gridviewAdapter space_gridviewAdapter;
    private ArrayList<String> pic_url_list;
    private ArrayList<String> pic_name_list;
    /**
     * The adapter holds this same list, so appends made here show up after a notify. A first-page
     * response replaces this reference and hands the new list to the adapter again.
     */
    private List<Material_Bean.DataBean> dataBeanList = new ArrayList<>();
    private Material_RecycleAdapter re_adapter;
    private View view_floot;
    /**
     * Stops a second pull-to-refresh from starting while one is still pending. It is cleared by
     * the delayed task and by every handled response.
     */
    private boolean isRefresh;
    private SwipeRefreshLayout swipeLayout;
    /**
     * One-based page number sent as "page". It only moves forward when the list already has items.
     */
    private int page = 1;//请求的页码
    /**
     * Page size sent as "pagesize". A response this size or larger counts as a full page and keeps
     * the footer visible.
     */
    private int each = 18;
    private TextView tx_pople, tx_top, tx_price;
    /**
     * Sort code "1" to "4", set by the header controls. Each request captures it so that results
     * for an older sort can be ignored.
     */
    private String order = "1";
    private ImageView img1, img2;
    private UserConfig userConfig;

    @Override
    protected int getLayoutId() {
        // instance is set here because initView passes it as the Context to the adapter, layout
        // manager and inflater.
        instance = this;
        userConfig = UserConfig.instance();
        return R.layout.material_lay;
    }

    @Override
    protected void initView() {
        recycleview = (HeaderRecyclerView) find_ViewById(R.id.recycleview);
        re_adapter = new Material_RecycleAdapter(instance);
        GridLayoutManager manager = new GridLayoutManager(instance, 2);
        recycleview.setLayoutManager(manager);
        recycleview.setFocusable(false);
        recycleview.setHasFixedSize(true);
        // Adapter and activity share one list instance, so appends in onResponse only need
        // notifyItemRangeInserted.
        re_adapter.setGridDataList(dataBeanList);
        recycleview.setAdapter(re_adapter);
        ImageView img_shop_cart = (ImageView) find_ViewById(R.id.img_shop_cart);
        img_shop_cart.setOnClickListener(this);
        RelativeLayout rel_search = (RelativeLayout) find_ViewById(R.id.rel_search);
        rel_search.setOnClickListener(this);
        // Inflated against the RecyclerView without attaching, so the views take its layout
        // params. The sort controls looked up below live in this header, not in the activity
        // layout.
        View view = LayoutInflater.from(instance).inflate(R.layout.material_head, recycleview, false);
        view_floot = LayoutInflater.from(instance).inflate(R.layout.view_floot, recycleview, false);
        recycleview.addHeaderView(view);
        recycleview.addFooterView(view_floot);
        recycleview.addOnScrollListener(new EndlessRecyclerOnScrollListener() {
            @Override
            public void onLoadMore() {
                // With rows already shown, the next page is requested; otherwise page 1 is
                // requested again. Example: after page 1 returns 18 items, reaching the end
                // requests page 2.
                if (dataBeanList.size() > 0) {
                    page++;
                } else {
                    page = 1;
                }
                getDataFromService();
            }
        });
        ImageView img_back = (ImageView) find_ViewById(R.id.img_back);
        img_back.setOnClickListener(this);
        swipeLayout = (SwipeRefreshLayout) find_ViewById(R.id.swipeLayout);
        swipeLayout.setOnRefreshListener(this);
        // Spinner cycles through gray_del, green and blue.
        swipeLayout.setColorSchemeColors(getResources().getColor(R.color.gray_del), Color.GREEN, Color.BLUE);
        tx_pople = (TextView) view.findViewById(R.id.tx_pople);
        tx_top = (TextView) view.findViewById(R.id.tx_top);
        tx_pople.setOnClickListener(this);
        tx_top.setOnClickListener(this);
        tx_price = (TextView) view.findViewById(R.id.tx_price);
        img1 = (ImageView) view.findViewById(R.id.img1);
        img2 = (ImageView) view.findViewById(R.id.img2);
        RelativeLayout rel_price = (RelativeLayout) view.findViewById(R.id.rel_price);
        rel_price.setOnClickListener(this);
        getData();
    }


    @Override
    protected void setListener() {
    }

    /**
     * Every sort change resets to page 1, so the first response replaces the list instead of
     * appending to it.
     */
    private void getData() {
        page = 1;
        getDataFromService();
    }

    @Override
    protected void initData() {
    }


    private void getDataFromService() {
        HashMap<String, String> map = new HashMap<>();
        map.put("page", String.valueOf(page));
        map.put("pagesize", String.valueOf(each));
        map.put("order", order);
        // Page and order are copied at send time so the callbacks can tell whether the activity
        // has moved on since.
        final int reqPage = page;
        final String reqOrder = order;
        Http_Request.post_Data("servergoods", "list", map, new Http_Request.Callback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // Only a failed later page is undone, and only if no newer request changed page or
                // order. Example: page 3 fails while page is still 3 and the order is unchanged,
                // so page drops to 2 and the next scroll retries page 3.
                if (reqPage > 1 && reqPage == page && reqOrder.equals(order)) {
                    page--;
                }
                view_floot.setVisibility(View.GONE);
            }

            @Override
            public void onResponse(String response) {
                try {
                    int code = new JSONObject(response).getInt("code");
                    // A 200 response for an older sort order matches none of the branches below
                    // and is dropped.
                    if (code == 200 && reqOrder.equals(order)) {
                        Material_Bean commodyList = mGson.fromJson(response, Material_Bean.class);
                        List<Material_Bean.DataBean> list = commodyList.getData();
                        if (list != null && list.size() > 0) {
                            // The first page replaces the list and rebinds the adapter, which
                            // discards rows from any earlier order.
                            if (reqPage == 1) {
                                dataBeanList = list;
                                re_adapter.setGridDataList(dataBeanList);
                            } else {
                                // The insert position is read before appending so the notification
                                // covers exactly the new rows.
                                int start = re_adapter.getItemCount();
                                dataBeanList.addAll(list);
                                re_adapter.notifyItemRangeInserted(start, list.size());
                            }
                            // Example: 18 items (equal to each) keep the footer visible; 12 items
                            // mean the last page, so it hides.
                            if (list.size() >= each) {
                                view_floot.setVisibility(View.VISIBLE);
                            } else {
                                view_floot.setVisibility(View.GONE);
                            }
                        } else {
                            view_floot.setVisibility(View.GONE);
                            // An empty first page clears the grid; an empty later page leaves the
                            // existing rows.
                            if (reqPage == 1) {
                                dataBeanList.clear();
                                re_adapter.notifyDataSetChanged();
                            }
                        }

                    } else if (code == 401) {
                        // A 401 code hands off to the base class logout.
                        logout_base();
                    } else if (code != 200) {
                        view_floot.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    // Parse or binding failures show the network-error toast and hide the footer.
                    toast("网络异常，请检查重试...");
                    view_floot.setVisibility(View.GONE);
                }
                isRefresh = false;
            }
        });
    }

    @Override
    public void viewClick(View v) {
        switch (v.getId()) {
            case R.id.img_shop_cart:
                startActivity_to(Material_Order_Activity.class);
                break;
            case R.id.img_back:
                finish();
                break;
            case R.id.rel_search:
                startActivity_to(Material_Search_Activity.class);
                break;
            case R.id.tx_pople:
                order = "1";
                tx_pople.setTextColor(getResources().getColor(R.color.black));
                tx_top.setTextColor(getResources().getColor(R.color.gray_));
                tx_price.setTextColor(getResources().getColor(R.color.gray_));
                img1.setImageResource(R.mipmap.j_1);
                img2.setImageResource(R.mipmap.j_2);
                getData();
                break;
            case R.id.tx_top:
                order = "2";
                tx_pople.setTextColor(getResources().getColor(R.color.gray_));
                tx_top.setTextColor(getResources().getColor(R.color.black));
                tx_price.setTextColor(getResources().getColor(R.color.gray_));
                img1.setImageResource(R.mipmap.j_1);
                img2.setImageResource(R.mipmap.j_2);
                getData();
                break;
            case R.id.rel_price:
                // The price control toggles between "3" and "4". A tap from order "1" or "2"
                // always starts at "3". img1 and img2 swap icons to mark which of the two is
                // active.
                if (order.equals("3")) {
                    order = "4";
                    tx_pople.setTextColor(getResources().getColor(R.color.gray_));
                    tx_top.setTextColor(getResources().getColor(R.color.gray_));
                    tx_price.setTextColor(getResources().getColor(R.color.black));
                    img1.setImageResource(R.mipmap.j_1_1);
                    img2.setImageResource(R.mipmap.j_2);
                    getData();
                } else {
                    order = "3";
                    tx_pople.setTextColor(getResources().getColor(R.color.gray_));
                    tx_top.setTextColor(getResources().getColor(R.color.gray_));
                    tx_price.setTextColor(getResources().getColor(R.color.black));
                    img1.setImageResource(R.mipmap.j_1);
                    img2.setImageResource(R.mipmap.j_2_1);
                    getData();
                }
                break;
        }
    }


    @Override
    public void onRefresh() {//下拉刷新并重新请求化
        if (isRefresh == false) {
            isRefresh = true;
            // With no network the spinner stops at once and the flag is cleared so a later pull
            // can retry.
            if (!NetWorkUtils.isNetWorkAvailable(instance)) {
                swipeLayout.setRefreshing(false);
                isRefresh = false;
                return;
            }

            // After 1500 ms the spinner stops and page 1 is fetched. The response replaces the
            // list because reqPage is 1.
            mhandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    swipeLayout.setRefreshing(false);
                    page = 1;
                    getDataFromService();
                    isRefresh = false;
                }
            }, 1500);
        }
    }
}
