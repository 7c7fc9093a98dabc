/*
 * Shows one category's products in a two-column grid that loads more pages as the user scrolls. A
 * header holds an optional paged icon menu of subcategories and a sort bar, and a second copy of
 * the sort bar (head1) appears once the header scrolls away. setLayout creates gson and config,
 * initView wires the views, reads the arguments, builds the menu and starts the first load, and
 * getJinDMeuaGoods posts page, size, category and sort, then merges the result into dataListt.
 * onClick changes code_type and resets page before reloading, and onRefresh reloads page 1. The
 * request callbacks compare page and code_type against the values captured when the request was
 * sent, so responses that no longer match are dropped.
 */
package com.zennoria.yzjapplication.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.donkingliang.headerviewadapter.view.HeaderRecyclerView;
import com.google.gson.Gson;
import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.adapter.RecycleAdapter;
import com.zennoria.yzjapplication.adapter.Tb_MeuaAdapter;
import com.zennoria.yzjapplication.adapter.ViewPage_Meua_Adapter;
import com.zennoria.yzjapplication.base.BaseLazyFragment;
import com.zennoria.yzjapplication.bean.CommodyList;
import com.zennoria.yzjapplication.bean.Configure;
import com.zennoria.yzjapplication.bean.TBbean;
import com.zennoria.yzjapplication.bean.UserConfig;
import com.zennoria.yzjapplication.custom.EndlessRecyclerOnScrollListener;
import com.zennoria.yzjapplication.net_http.Api;
import com.zennoria.yzjapplication.tools.Des3;
import com.zennoria.yzjapplication.tools.NetWorkUtils;
import com.zennoria.yzjapplication.tools.Util;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * Acts as its own click listener for both sort bars and as the refresh listener for the swipe
 * layout.
 */
public class TB_AllFragment extends BaseLazyFragment implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener {


    private ViewPage_Meua_Adapter adapter_meua;
    /**
     * Category name sent as "cname"; when it is empty, neither initView nor onRefresh sends a
     * request.
     */
    private String tbCate;
    private SwipeRefreshLayout swipeLayout;

    //金刚区三级分类数据
    private TBbean.DataBean dataBean ;


    //猜你喜欢
    private RecycleAdapter re_adapter;
    /**
     * page is 1-based and is sent as "page"; size is sent as "each", so each request asks for up
     * to 16 items.
     */
    private int page = 1, size = 16;
    /**
     * Sort key sent as "sort", set by onClick to "0" through "5": the price control alternates
     * "2"/"3" and the offer control alternates "4"/"5".
     */
    private String code_type = "0";
    /**
     * Backing list shared with re_adapter: a non-empty first page replaces it, later pages are
     * appended to it.
     */
    private List<CommodyList.DataBean> dataListt = new ArrayList<>();
    /**
     * Holds the four sort labels of the header bar followed by the four of the sticky bar, so
     * setView can recolor both bars in one pass.
     */
    private List<TextView> tx_list = new ArrayList<>();
    private HeaderRecyclerView recycleview;
    private LinearLayout head1;
    /**
     * Set while a pull-to-refresh is in progress, so a second refresh is ignored until the delayed
     * reset clears it.
     */
    private boolean isRefresh = false;
    private TextView tx_pople, tx_top, tx_price, tx_newest;
    private RelativeLayout rel_price, rel_offer;
    /**
     * 0 for the popular/top sorts, 1 for price, 2 for offer; setView uses it to pick which arrow
     * images to change.
     */
    private int type_sel = 0;
    /**
     * Direction the next click will request; each flag is flipped after its request is sent, so
     * repeated clicks alternate.
     */
    private boolean isCheap = true, isOffer = true;
    private ImageView img1_offer, img2_offer, img1, img2;
    //viewpage
    private ViewPager viewpagemeua;
    private TextView tx_pople1, tx_top1, tx_price1, tx_newest1;
    private ImageView img1_, img2_;

    private RelativeLayout rel_price1, rel_offer1;
    private ImageView img1_offer1, img2_offer1;
    private UserConfig config ;
    private Gson gson ;
    @Override
    protected int setLayout() {
        // gson and config are created here because the request and its callback read them later.
        gson = new Gson();
        config  = UserConfig.instance();
        return R.layout.tbfragment_1;
    }

    @Override
    protected void initView(View view_root) {
        head1 = view_root.findViewById(R.id.head1);
        recycleview = view_root.findViewById(R.id.recycleview);
        re_adapter = new RecycleAdapter(getActivity());
        // Two columns per row.
        recycleview.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        recycleview.setFocusable(false);
        recycleview.setHasFixedSize(true);
        re_adapter.setGridDataList(dataListt);
        recycleview.setAdapter(re_adapter);
        // The header is inflated against the grid without being attached, so it gets the grid's
        // layout params; it contains the first sort bar and the menu pager.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.tb_meua_head, recycleview, false);
        View view_floot = LayoutInflater.from(getActivity()).inflate(R.layout.view_floot, recycleview, false);
        recycleview.addHeaderView(view);
        recycleview.addFooterView(view_floot);
        recycleview.addOnScrollListener(new EndlessRecyclerOnScrollListener() {
            @Override
            public void onLoadMore() {
                // Moves to the next page only when items are already loaded; with an empty list it
                // starts again from page 1.
                if (dataListt.size() > 0) {
                    page++;
                } else {
                    page = 1;
                }
                getJinDMeuaGoods();
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                GridLayoutManager layoutManager = (GridLayoutManager) recycleview.getLayoutManager();
                if (layoutManager != null) {
                    // Once the first visible position is 1 or more, the sticky bar head1 is shown
                    // in place of the scrolled-away header; at position 0 it is hidden.
                    if (layoutManager.findFirstVisibleItemPosition() >= 1) {
                        head1.setVisibility(View.VISIBLE);
                    } else {
                        head1.setVisibility(View.GONE);
                    }
                }
                super.onScrolled(recyclerView, dx, dy);
            }
        });


        // Reads the category name and the subcategory data from the "TBCate" and "DataBean"
        // arguments.
        Bundle bundle = getArguments();
        if (bundle != null) {
            tbCate = bundle.getString("TBCate");
            dataBean = (TBbean.DataBean) bundle.getSerializable("DataBean");
        }
        // These labels come from the inflated header view, while the ones with a "1" suffix come
        // from the fragment's root layout.
        tx_pople = view.findViewById(R.id.tx_pople);
        tx_top = view.findViewById(R.id.tx_top);
        rel_price = view.findViewById(R.id.rel_price);
        tx_price = view.findViewById(R.id.tx_price);
        rel_offer = view.findViewById(R.id.rel_offer);
        tx_newest = view.findViewById(R.id.tx_newest);


        tx_pople1 = view_root.findViewById(R.id.tx_pople1);
        tx_top1 = view_root.findViewById(R.id.tx_top1);
        rel_price1 = view_root.findViewById(R.id.rel_price1);
        tx_price1 = view_root.findViewById(R.id.tx_price1);
        rel_offer1 = view_root.findViewById(R.id.rel_offer1);
        tx_newest1 = view_root.findViewById(R.id.tx_newest1);


        img1_offer = view.findViewById(R.id.img1_offer);
        img2_offer = view.findViewById(R.id.img2_offer);
        img1 = view.findViewById(R.id.img1);
        img2 = view.findViewById(R.id.img2);
        img1_ = view_root.findViewById(R.id.img1_);
        img2_ = view_root.findViewById(R.id.img2_);

        img1_offer1 = view_root.findViewById(R.id.img1_offer1);
        img2_offer1 = view_root.findViewById(R.id.img2_offer1);
        // Offer sorting is triggered through rel_offer and rel_offer1; the newest labels get no
        // listener of their own.
        rel_offer.setOnClickListener(this);
        tx_pople.setOnClickListener(this);
        tx_top.setOnClickListener(this);
        rel_price.setOnClickListener(this);
        rel_offer1.setOnClickListener(this);
        tx_pople1.setOnClickListener(this);
        tx_top1.setOnClickListener(this);
        rel_price1.setOnClickListener(this);

        tx_list.add(tx_pople);
        tx_list.add(tx_newest);
        tx_list.add(tx_top);
        tx_list.add(tx_price);

        tx_list.add(tx_pople1);
        tx_list.add(tx_newest1);
        tx_list.add(tx_top1);
        tx_list.add(tx_price1);

        LinearLayout lin_viewPage = view.findViewById(R.id.lin_viewPage);
        viewpagemeua = view.findViewById(R.id.viewpagemeua);

        // The menu is built only when there are subcategories; if no DataBean was passed,
        // lin_viewPage keeps its layout visibility.
        if (dataBean != null) {
            List<TBbean.DataBean.SubBean> subBeanList = dataBean.getSub();
            if (subBeanList != null && subBeanList.size() > 0) {
                lin_viewPage.setVisibility(View.VISIBLE);
                setMeuaData(subBeanList);
            } else {
                lin_viewPage.setVisibility(View.GONE);
            }
        }
        //初始化
        swipeLayout = view_root.findViewById(R.id.swipeLayout);
        swipeLayout.setOnRefreshListener(this);
        swipeLayout.setColorSchemeColors(getResources().getColor(R.color.gray_del), Color.GREEN, Color.BLUE);
        swipeLayout.setDistanceToTriggerSync(300);// 设置手指在屏幕下拉多少距离会触发下拉刷新
        // The first page is requested only when a category name was passed.
        if (!TextUtils.isEmpty(tbCate))
            getJinDMeuaGoods();
    }


    //金刚区三级分类
    private void setMeuaData(List<TBbean.DataBean.SubBean> indexIconBeans) {
        //动态设置viewPage的高度
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) viewpagemeua.getLayoutParams();
        // More than five icons get a 150dp pager and up to five get 74dp; for example, 7 icons
        // give 150dp.
        if (indexIconBeans.size() > 5) {
            //高度两行，一行像素数为：74dp,设置
            params.height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 150, getResources().getDisplayMetrics());
        } else {
            //高度一行，一行像素数为：74dp,设置
            params.height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 74, getResources().getDisplayMetrics());
        }
        viewpagemeua.setLayoutParams(params);

        List<View> listView = new ArrayList<>();
        //切割成十个一组
        List<List<TBbean.DataBean.SubBean>> lists = Util.splitList(indexIconBeans, 10);

        LayoutInflater inflater = LayoutInflater.from(getActivity());

        // Each group becomes one pager page with its own GridView and Tb_MeuaAdapter.
        for (List<TBbean.DataBean.SubBean> list : lists) {
            View view = inflater.inflate(R.layout.tb_meua, null);
            GridView gridview_meua = view.findViewById(R.id.gridview_meua);
            Tb_MeuaAdapter sj_meua_adapter = new Tb_MeuaAdapter(getActivity(), list);
            gridview_meua.setAdapter(sj_meua_adapter);
            listView.add(view);
        }
        if (listView.size() > 0) {
            // The pager adapter is created with the pages on the first call only; later calls just
            // call notifyDataSetChanged on it.
            if (adapter_meua == null) {
                adapter_meua = new ViewPage_Meua_Adapter(getActivity(), listView);
                viewpagemeua.setAdapter(adapter_meua);
            } else {
                adapter_meua.notifyDataSetChanged();
            }
        }
    }

    //为您推荐前10个

    public List<CommodyList.DataBean> getList_TJ() {
        // Copies at most the first 10 loaded items into a new list; with 4 loaded items it returns
        // 4.
        List<CommodyList.DataBean> dataBeanList_TJ = new ArrayList<>();
        for (int i = 0; i < dataListt.size() && i < 10; i++) {
            dataBeanList_TJ.add(dataListt.get(i));
        }
        return dataBeanList_TJ;
    }


    //获取猜你喜欢(推荐)分类下的商品信息
    private void getJinDMeuaGoods() {
        // Captures the page and sort at send time, so the callbacks can tell whether the user has
        // since changed sort or page.
        final int reqPage = page;
        final String reqCodeType = code_type;
        OkHttpUtils.post()
                .url(Api.BIZ + "goods/tblist")

                .addParams("sign", Des3.encode("goods,tblist," + Configure.sign_key))
                .addParams("page", "" + page)
                .addParams("each", "" + size)
                .addParams("cname", tbCate)
                .addParams("sort", code_type)
                .addParams("user_id", config.uid)
                .addParams("exchange_gold", "true")
                .addHeader("Authorization", "Bearer " + config.token)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Undoes the scroll's page increment only if this was a later page and
                        // nothing has changed since. For example, a failed page 3 still current
                        // under the same sort sets page back to 2, so the next scroll asks for 3
                        // again.
                        if (reqPage > 1 && reqPage == page && reqCodeType.equals(code_type)) {
                            page--;
                        }
                        toast("网络异常，请检查重试...");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            CommodyList commodyList_hot = gson.fromJson(response, CommodyList.class);
                            List<CommodyList.DataBean> dataBeanList = commodyList_hot.getData();
                            // Results are used only if the sort is unchanged. Page 1 swaps in the
                            // new list and hands it to the adapter; later pages are appended, and
                            // the insert is announced starting at the adapter's previous item
                            // count.
                            if (dataBeanList.size() > 0 && reqCodeType.equals(code_type)) {
                                if (reqPage == 1) {
                                    dataListt = dataBeanList;
                                    re_adapter.setGridDataList(dataListt);
                                } else {
                                    int start = re_adapter.getItemCount();
                                    dataListt.addAll(dataBeanList);
                                    re_adapter.notifyItemRangeInserted(start, dataBeanList.size());
                                }
                            } else if (reqPage == 1 && reqCodeType.equals(code_type)) {
                                dataListt.clear();
                                re_adapter.notifyDataSetChanged();
                            }
                        } catch (Exception e) {
                            toast("网络异常，请检查重试...");
                        }
                    }
                });

    }


    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.tx_pople:
            case R.id.tx_pople1:
                type_sel = 0;
                // Clicking the sort that is already active returns without reloading, although
                // type_sel is still set to 0.
                if (code_type.equals("0")) return;
                page = 1;
                setView(tx_pople, tx_pople1);
                code_type = "0";
                getJinDMeuaGoods();
                break;
            case R.id.tx_top:
            case R.id.tx_top1:
                type_sel = 0;
                if (code_type.equals("1")) return;
                page = 1;
                setView(tx_top, tx_top1);
                code_type = "1";
                getJinDMeuaGoods();
                break;
            case R.id.rel_price:
            case R.id.rel_price1:
                // Price always reloads from page 1. The first click sends "2" and the next sends
                // "3", and so on. setView runs before isCheap flips, so the arrows show the
                // direction being requested.
                type_sel = 1;
                page = 1;
                setView(tx_price, tx_price1);

                if (isCheap) {
                    code_type = "2";
                    getJinDMeuaGoods();
                    isCheap = !isCheap;
                } else {
                    code_type = "3";
                    getJinDMeuaGoods();
                    isCheap = !isCheap;
                }
                break;
            case R.id.rel_offer:
            case R.id.rel_offer1:
                // Offer works like price, alternating "4" and "5" through isOffer.
                type_sel = 2;
                page = 1;
                setView(tx_newest, tx_newest1);

                if (isOffer) {
                    code_type = "4";
                    getJinDMeuaGoods();
                    isOffer = !isOffer;
                } else {
                    code_type = "5";
                    getJinDMeuaGoods();
                    isOffer = !isOffer;
                }
                break;
        }
    }

    /**
     * Walks all eight labels: the chosen pair turns black and every other label turns gray. Arrow
     * images are set from type_sel and the current isCheap or isOffer value.
     */
    private void setView(TextView tx, TextView tx1) {
        if (tx_list == null || tx_list.size() == 0) return;
        for (int i = 0; i < tx_list.size(); i++) {
            TextView tx_view = tx_list.get(i);
            if (tx == tx_view || tx1 == tx_view) {
                tx.setTextColor(getResources().getColor(R.color.black));
                tx1.setTextColor(getResources().getColor(R.color.black));

                // For price, isCheap true (request "2") shows j_1 with j_2_1 on both bars;
                // otherwise j_1_1 with j_2.
                if (type_sel == 1) {
                    if (isCheap) {
                        img1.setImageResource(R.mipmap.j_1);
                        img2.setImageResource(R.mipmap.j_2_1);

                        img1_.setImageResource(R.mipmap.j_1);
                        img2_.setImageResource(R.mipmap.j_2_1);
                    } else {
                        img1.setImageResource(R.mipmap.j_1_1);
                        img2.setImageResource(R.mipmap.j_2);

                        img1_.setImageResource(R.mipmap.j_1_1);
                        img2_.setImageResource(R.mipmap.j_2);
                    }
                } else if (type_sel == 2) {
                    if (isOffer) {
                        img1_offer.setImageResource(R.mipmap.j_1);
                        img2_offer.setImageResource(R.mipmap.j_2_1);
                        img1_offer1.setImageResource(R.mipmap.j_1);
                        img2_offer1.setImageResource(R.mipmap.j_2_1);
                    } else {
                        img1_offer.setImageResource(R.mipmap.j_1_1);
                        img2_offer.setImageResource(R.mipmap.j_2);
                        img1_offer1.setImageResource(R.mipmap.j_1_1);
                        img2_offer1.setImageResource(R.mipmap.j_2);
                    }
                }


            } else {
                if (tx_view != tx && tx_view != tx1) {
                    tx_view.setTextColor(getResources().getColor(R.color.gray_));

                    // For a gray label, the arrows of the group not being sorted are reset to
                    // j_1/j_2. With type_sel 0, both the price and offer arrows are reset.
                    if (type_sel == 1) {
                        img1_offer.setImageResource(R.mipmap.j_1);
                        img2_offer.setImageResource(R.mipmap.j_2);
                        img1_offer1.setImageResource(R.mipmap.j_1);
                        img2_offer1.setImageResource(R.mipmap.j_2);
                    } else if (type_sel == 2) {
                        img1.setImageResource(R.mipmap.j_1);
                        img2.setImageResource(R.mipmap.j_2);
                        img1_.setImageResource(R.mipmap.j_1);
                        img2_.setImageResource(R.mipmap.j_2);
                    } else {
                        img1_offer.setImageResource(R.mipmap.j_1);
                        img2_offer.setImageResource(R.mipmap.j_2);
                        img1.setImageResource(R.mipmap.j_1);
                        img2.setImageResource(R.mipmap.j_2);
                        img1_offer1.setImageResource(R.mipmap.j_1);
                        img2_offer1.setImageResource(R.mipmap.j_2);
                        img1_.setImageResource(R.mipmap.j_1);
                        img2_.setImageResource(R.mipmap.j_2);
                    }
                }
            }
        }
    }


    @Override
    public void onRefresh() {
        if (isRefresh) return;
        isRefresh = true;
        // With no network, the spinner stops at once and the guard is released.
        if (!NetWorkUtils.isNetWorkAvailable(getActivity())) {
            swipeLayout.setRefreshing(false);
            isRefresh = false;
            return;
        }
        // A refresh always restarts from page 1 under the current sort.
        if (!TextUtils.isEmpty(tbCate)) {
            page = 1;
            getJinDMeuaGoods();
        }
        // The spinner is stopped after a fixed 1500 ms, whether or not the request has finished.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                // 停止刷新
                swipeLayout.setRefreshing(false);
                isRefresh = false;
            }
        }, 1500);

    }


}
