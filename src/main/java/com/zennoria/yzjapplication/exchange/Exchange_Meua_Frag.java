/*
 * Shows a two-column grid of exchange goods that loads page by page from the "usershop/list"
 * request. Above the grid is a header with an optional auto-rotating banner, a "hot" carousel and
 * sub-category pages. initView reads the fragment arguments: cate_index 0 shows the banner, parsed
 * from the saved MAIN_LOGO JSON, and the hot list; any other index shows the sub-category pager
 * built from the passed TB_DATA; either way it then loads the first page of goods. The fields
 * page, order, cate and the two price bounds form a shared query state. Scroll-to-end,
 * pull-to-refresh and the price tags each change that state and call getGoodsData, whose callback
 * either replaces or appends the grid list. Banner rotation runs mLooperTask on mhandler every
 * 6000 ms, pauses while the pager is touched, and is removed in onStop and onDestroy.
 */
package com.zennoria.yzjapplication.exchange;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.donkingliang.headerviewadapter.view.HeaderRecyclerView;
import com.google.gson.Gson;
import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.adapter.Space_PagerAdapter;
import com.zennoria.yzjapplication.adapter.Sub_MeuaAdapter;
import com.zennoria.yzjapplication.adapter.ViewPage_Meua_Adapter;
import com.zennoria.yzjapplication.base.BaseLazyFragment;
import com.zennoria.yzjapplication.bean.AdBean;
import com.zennoria.yzjapplication.bean.Exchange_Goods_Bean;
import com.zennoria.yzjapplication.bean.Lock_Banner;
import com.zennoria.yzjapplication.bean.TBbean;
import com.zennoria.yzjapplication.bean.UserConfig;
import com.zennoria.yzjapplication.custom.EndlessRecyclerOnScrollListener;
import com.zennoria.yzjapplication.custom.MyAd_ViewPager;
import com.zennoria.yzjapplication.custom.ViewPagerIndicator;
import com.zennoria.yzjapplication.net_http.Http_Request;
import com.zennoria.yzjapplication.tools.NetWorkUtils;
import com.zennoria.yzjapplication.tools.SPUtils;
import com.zennoria.yzjapplication.tools.Util;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Receives refresh, banner page-change, banner touch and price-tag click callbacks itself, so all
 * of them read and write the same fields.
 */
public class Exchange_Meua_Frag extends BaseLazyFragment
        implements SwipeRefreshLayout.OnRefreshListener, ViewPager.OnPageChangeListener
        ,MyAd_ViewPager.OnViewPagerTouchListener,View.OnClickListener{
    private HeaderRecyclerView recycleview;
    private UserConfig userConfig;
    private Gson gson;
    /**
     * Set from onPagerTouch; while true, mLooperTask reschedules itself without advancing the
     * banner.
     */
    private boolean mIsTouch = false;//判断是否触摸过这里
    private ViewPager viewpagemeua,viewpage_sub;
    private ViewPagerIndicator indicator_line,indicator_sub;
    private ViewPage_Meua_Adapter adapter_meua;
    /**
     * Holds dataBeanList by reference through setGridDataList, so appending to that list and then
     * notifying a range is enough to show a new page.
     */
    private Exchange_RecycleAdapter re_adapter;
    /*广告轮播控件*/
    private MyAd_ViewPager mLoopPager;
    private Space_PagerAdapter mLooperPagerAdapter;
    /**
     * One image string per banner, in the same order as pic_url_list and pic_name_list. Its size
     * sets the dot count and the modulo in onPageSelected. It stays null when no banner was built,
     * which onStart checks before it rotates.
     */
    private List<String> listAdbean;//banner图片
    private SwipeRefreshLayout swipeLayout;
    private LinearLayout ll_tag,lin_viewPage;//轮播小圆点
    /**
     * One dot per banner, indexed the same way as listAdbean.
     */
    private ImageView[] tags; //小圆点数组
    private ArrayList<String> pic_url_list,pic_name_list;
    /**
     * page is 1-based. pageSize 18 is both the request size and the threshold for showing the
     * footer, since a full page means more may follow.
     */
    private int page = 1,pageSize = 18;
    private View view_floot;
    /**
     * An empty or null price bound or cate is left out of the request, so it does not filter;
     * order "1" is always sent for the main grid.
     */
    private String order = "1",start_price,end_price,type = "",cate = "";
    /**
     * Blocks a second pull-refresh until the 1500 ms reset in onRefresh runs.
     */
    private boolean isRefresh;
    /**
     * Replaced by the response list when page is 1 and appended to on later pages.
     */
    private List<Exchange_Goods_Bean.DataBeanX.DataBean>dataBeanList = new ArrayList<>();
    private List<TextView>tx_list;
    private TextView txt_tag_1,txt_tag_2,txt_tag_3,txt_tag_4;
    private boolean tag_1,tag_2,tag_3,tag_4;
    @Override
    protected int setLayout() {
        userConfig = UserConfig.instance();
        gson = new Gson();
        return R.layout.exchange_meua;
    }
    @Override
    protected void initView(View view) {
        recycleview =  (HeaderRecyclerView) view.findViewById(R.id.recycleview);
        //创建适配器
        re_adapter = new Exchange_RecycleAdapter(getActivity());
        GridLayoutManager manager = new GridLayoutManager(getActivity(),2);
        recycleview.setLayoutManager(manager);
        recycleview.setFocusable(false);
        recycleview.setHasFixedSize(true);
        // Binds the same list object that getGoodsData later appends to.
        re_adapter.setGridDataList(dataBeanList);
        recycleview.setAdapter(re_adapter);
        swipeLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipeLayout);
        swipeLayout.setOnRefreshListener(this);
        View view_head = LayoutInflater.from(getActivity()).inflate(R.layout.exchange_head,recycleview,false);
        view_floot = LayoutInflater.from(getActivity()).inflate(R.layout.view_floot,recycleview,false);
        recycleview.addHeaderView(view_head);
        recycleview.addFooterView(view_floot);
        /*添加滑动监听*/
        recycleview.addOnScrollListener(new EndlessRecyclerOnScrollListener() {
            @Override
            public void onLoadMore() {
                // After any items have loaded, this asks for the next page, for example page 2
                // after a first load of 18. With nothing loaded it retries page 1.
                if (dataBeanList.size() > 0){
                    page += 1;
                }else {
                    page = 1;
                }
                getGoodsData();
            }
        });
        /*初始化头部*/
        LinearLayout lin_hot = (LinearLayout) view_head.findViewById(R.id.lin_hot);
        mLoopPager = (MyAd_ViewPager) view_head.findViewById(R.id.my_ad_viewpage);
        ll_tag = (LinearLayout) view_head.findViewById(R.id.ll_tag);
        LinearLayout lin_banner = (LinearLayout) view_head.findViewById(R.id.lin_banner);
        lin_viewPage = (LinearLayout) view_head.findViewById(R.id.lin_viewPage);
        viewpagemeua = (ViewPager) view_head.findViewById(R.id.viewpagemeua);
        indicator_line = (ViewPagerIndicator) view_head.findViewById(R.id.indicator_line);
        LinearLayout lin_sub = (LinearLayout) view_head.findViewById(R.id.lin_sub);
        viewpage_sub = (ViewPager) view_head.findViewById(R.id.viewpage_sub);//分类viewpage
        indicator_sub = (ViewPagerIndicator) view_head.findViewById(R.id.indicator_sub);
        txt_tag_1 = (TextView) view_head.findViewById(R.id.txt_tag_1);
        txt_tag_2 = (TextView) view_head.findViewById(R.id.txt_tag_2);
        txt_tag_3 = (TextView) view_head.findViewById(R.id.txt_tag_3);
        txt_tag_4 = (TextView) view_head.findViewById(R.id.txt_tag_4);
        txt_tag_1.setSelected(true);
        txt_tag_1.setOnClickListener(this);
        txt_tag_2.setOnClickListener(this);
        txt_tag_3.setOnClickListener(this);
        txt_tag_4.setOnClickListener(this);
        tx_list = new ArrayList<>();
        tx_list.add(txt_tag_1);
        tx_list.add(txt_tag_2);
        tx_list.add(txt_tag_3);
        tx_list.add(txt_tag_4);
        mLooperPagerAdapter = new Space_PagerAdapter(getActivity());
        mLoopPager.setAdapter(mLooperPagerAdapter);
        mLoopPager.setOnViewPagerTouchListener(this);
        mLoopPager.addOnPageChangeListener(this);
        Bundle bundle = getArguments();
        // Without arguments neither branch runs, so the header sections keep their layout
        // visibility and only the goods grid loads.
        if (bundle != null){//传递过来的分类
            // A missing key defaults to 1, which takes the non-recommend branch.
            int cate_index = bundle.getInt("cate_index",1);//分类下标
            TBbean.DataBean dh_data = (TBbean.DataBean) bundle.getSerializable("TB_DATA");
            cate = bundle.getString("TBCate");//一级分类id
            // The recommend tab clears cate so that neither the hot list nor the grid is filtered
            // by category.
            if (cate_index == 0){//0 推荐
                lin_sub.setVisibility(View.GONE);
                lin_hot.setVisibility(View.VISIBLE);
                cate = "";
                // The banner list comes from the usershop_banner field of the stored MAIN_LOGO
                // JSON; an empty string skips parsing entirely.
                String main_logo = (String) SPUtils.get(getActivity(),"MAIN_LOGO","");
                if (!TextUtils.isEmpty(main_logo)){
                    AdBean adBean = gson.fromJson(main_logo,AdBean.class);
                    if (adBean != null){
                        AdBean.DataBean dataBean = adBean.getData();
                        if (dataBean != null){
                            List<Lock_Banner>banners = dataBean.getUsershop_banner();
                            if (banners != null && banners.size() > 0){
                                lin_banner.setVisibility(View.VISIBLE);
                                initBanner(banners);
                            }else {
                                //轮播图
                                lin_banner.setVisibility(View.GONE);
                            }
                        }
                    }
                }
                getHotData();//获取最热数据
            }else {//其他
                lin_banner.setVisibility(View.GONE);
                lin_hot.setVisibility(View.GONE);
                // dh_data is read only in this branch.
                List<TBbean.DataBean.SubBean> subBeans = dh_data.getSub();
                if (subBeans != null && subBeans.size() > 0){
                    lin_sub.setVisibility(View.VISIBLE);
                    init_sub(subBeans);
                }else {
                    lin_sub.setVisibility(View.GONE);
                }
            }
        }
        // Runs after cate has been settled, so the first page uses the chosen category filter.
        getGoodsData();
    }
    private void init_sub(List<TBbean.DataBean.SubBean> indexIconBeans) {
        // The pager is 150 dp tall for more than five sub-categories and 74 dp otherwise. The
        // items are split into chunks of 10, with one GridView page per chunk. For example, 23
        // items give pages of 10, 10 and 3, a height of 150 dp and a visible indicator.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) viewpage_sub.getLayoutParams();
        if (indexIconBeans.size() > 5){
            params.height = (int) TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP, 150, getResources().getDisplayMetrics());
        }else {
            params.height = (int) TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP, 74, getResources().getDisplayMetrics());
        }
        viewpage_sub.setLayoutParams(params);
        List<View> listView = new ArrayList<>();
        List<List<TBbean.DataBean.SubBean>> lists = Util.splitList(indexIconBeans,10);
        for (List<TBbean.DataBean.SubBean>list:lists){
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.tb_meua,null);
            GridView gridview_meua = (GridView) view.findViewById(R.id.gridview_meua);
            Sub_MeuaAdapter sub_meuaAdapter = new Sub_MeuaAdapter(getActivity(),list);
            gridview_meua.setAdapter(sub_meuaAdapter);
            listView.add(view);
        }
        if (listView.size() > 0){
            // Reuses an existing adapter and only notifies it; a new one is created just the first
            // time.
            if (adapter_meua == null){
                adapter_meua = new ViewPage_Meua_Adapter(getActivity(), listView);
                viewpage_sub.setAdapter(adapter_meua);
            }else {
                adapter_meua.notifyDataSetChanged();
            }
            if (listView.size() > 1){
                indicator_sub.setVisibility(View.VISIBLE);
                indicator_sub.attachViewPager(viewpage_sub);
            }else {
                indicator_sub.setVisibility(View.GONE);
            }
        }
    }
    /*获取最热数据*/
    private void getHotData(){
        // A fixed request for the first 12 items with order "3", filtered by cate when it is set.
        // The result fills the hot carousel.
        HashMap<String,String> map = new HashMap<>();
        map.put("page","1");
        map.put("pagesize","12");
        map.put("order","3");
        if (!TextUtils.isEmpty(cate))map.put("cate",cate);//商品一级分类id
        Http_Request.post_Data("usershop","list", map, new Http_Request.Callback() {
            @Override
            public void onResponse(String res) {
                try {
                    // Only code 200 is handled; other codes, JSON errors and network errors leave
                    // the carousel unchanged.
                    if (new JSONObject(res).getInt("code") == 200){
                        Exchange_Goods_Bean bean = gson.fromJson(res,Exchange_Goods_Bean.class);
                        Exchange_Goods_Bean.DataBeanX dataBeanX = bean.getData();
                        if (dataBeanX != null){
                            List<Exchange_Goods_Bean.DataBeanX.DataBean> list = dataBeanX.getData();
                            if (list != null && list.size() > 0){
                                // The hot section is shown only when the list has items; an empty
                                // list hides it.
                                lin_viewPage.setVisibility(View.VISIBLE);
                                setGridView(list);
                            }else {
                                lin_viewPage.setVisibility(View.GONE);
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
            }
        });
    }
    /*绑定数据*/
    private void setGridView(final List<Exchange_Goods_Bean.DataBeanX.DataBean> tjList){
        // Splits the list into chunks of 3, one GridView page each. For example, 12 items give 4
        // pages and a visible indicator, while 3 or fewer give one page and hide it.
        List<View> listView = new ArrayList<>();
        List<List<Exchange_Goods_Bean.DataBeanX.DataBean>> lists = Util.splitList(tjList,3);
        for (final List<Exchange_Goods_Bean.DataBeanX.DataBean>list:lists){
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.space_grideview,null);
            GridView gridview_meua = (GridView) view.findViewById(R.id.gridview_meua);
            Gridview_Rechange_Adapter sj_meua_adapter = new Gridview_Rechange_Adapter(getActivity(),list);
            gridview_meua.setAdapter(sj_meua_adapter);
            gridview_meua.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    try {
                        // list is the chunk captured for this page, so position indexes within
                        // that page. Any exception from starting the detail screen is swallowed.
                        startActivity(new Intent(getActivity(),ExChange_GoodsDetailActivity.class)
                                .putExtra("goodsBean",(Serializable) list.get(position)));
                    }catch (Exception e){}
                }
            });
            listView.add(view);
        }
        if (listView.size() > 0){
            if (adapter_meua != null){
                adapter_meua = null;
            }
            // A fresh adapter each call replaces whatever the pager showed before.
            adapter_meua = new ViewPage_Meua_Adapter(getActivity(), listView);
            viewpagemeua.setAdapter(adapter_meua);
            viewpagemeua.setFocusable(false);
            if (listView.size() > 1){
                indicator_line.setVisibility(View.VISIBLE);
                indicator_line.attachViewPager(viewpagemeua);
            }else {
                indicator_line.setVisibility(View.GONE);
            }
        }
    }
    /*获取数据*/
    private void getGoodsData(){
        HashMap<String,String> map = new HashMap<>();
        // Builds the query from the shared state and leaves out empty bounds. For example, the
        // "200 and up" tag sends start_price 200 with no end_price.
        map.put("page",String.valueOf(page));
        map.put("pagesize",String.valueOf(pageSize));
        map.put("order",order);
        if (!TextUtils.isEmpty(cate))map.put("cate",cate);//商品一级分类id
        if (!TextUtils.isEmpty(start_price))map.put("start_price",start_price);//最低价格
        if (!TextUtils.isEmpty(end_price))map.put("end_price",end_price);//最高价格
        Http_Request.post_Data("usershop","list", map, new Http_Request.Callback() {
            @Override
            public void onResponse(String res) {
                try {
                    if (new JSONObject(res).getInt("code") == 200){
                        Exchange_Goods_Bean bean = gson.fromJson(res,Exchange_Goods_Bean.class);
                        Exchange_Goods_Bean.DataBeanX dataBeanX = bean.getData();
                        if (dataBeanX != null){
                            List<Exchange_Goods_Bean.DataBeanX.DataBean> list = dataBeanX.getData();
                            if (list != null && list.size() > 0){
                                // Page 1 swaps in the new list object and rebinds it; later pages
                                // append to the current list.
                                if (page == 1){
                                    dataBeanList = list;
                                    re_adapter.setGridDataList(dataBeanList);
                                }else {
                                    // Read before addAll so the inserted range begins at the old
                                    // end.
                                    int start = re_adapter.getItemCount();
                                    dataBeanList.addAll(list);
                                    re_adapter.notifyItemRangeInserted(start,list.size());
                                }
                                // The footer shows only when a full page arrived: 18 items keep it
                                // visible, 7 hide it.
                                if (list.size() >= pageSize){//有更多
                                    view_floot.setVisibility(View.VISIBLE);
                                }else {
                                    view_floot.setVisibility(View.GONE);
                                }
                            }else {
                                // An empty first page clears the grid; an empty later page only
                                // hides the footer.
                                if (page == 1){//空数据
                                    re_adapter.clean();
                                }
                                view_floot.setVisibility(View.GONE);
                            }
                        }else {
                            view_floot.setVisibility(View.GONE);
                        }
                    }else {
                        view_floot.setVisibility(View.GONE);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                // onLoadMore has already incremented page, so this rolls it back and the next
                // scroll asks for the same page again; page 1 is left as is.
                if (page > 1){
                    page--;
                }
            }
        });
    }
    /*banner initData*/
    private void initBanner(List<Lock_Banner> dataBeanList) {
        // Builds three parallel lists, image, link and title, index by index from each banner.
        listAdbean = new ArrayList<>();
        pic_url_list = new ArrayList<>();
        pic_name_list = new ArrayList<>();
        for (Lock_Banner bannerBean:dataBeanList) {
            listAdbean.add(bannerBean.getPic1());
            pic_url_list.add(bannerBean.getPic1_url());
            pic_name_list.add(bannerBean.getTxt1());
        }
        if (listAdbean.size() > 0){
            if (mLooperPagerAdapter != null){
                mLooperPagerAdapter.setDataAll(listAdbean,pic_url_list,pic_name_list);
                mLooperPagerAdapter.notifyDataSetChanged();
            }
            ll_tag.removeAllViews();
            // Dots and rotation start only with two or more images; the first advance comes 6000
            // ms later.
            if (listAdbean.size() > 1){//多张才轮播
                creatTag(listAdbean.size());
                if (mhandler != null){
                    mhandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mLooperTask.run();
                        }
                    },6000);
                }
            }
        }
    }
    /*创建小圆点*/
    private void creatTag(int size){
        // Each dot is 40×40 px with 10 px padding, and only the first starts selected.
        tags = new ImageView[size];
        for (int i = 0;i <size;i ++){
            ImageView view = new ImageView(getActivity());
            if (i == 0){//默认选中第一张
                view.setImageResource(R.mipmap.page_point_selected);
            }else {
                view.setImageResource(R.mipmap.page_point_normal);
            }
            view.setPadding(10,10,10,10);
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(40,40);
            view.setLayoutParams(params);
            tags[i] = view;
            ll_tag.addView(view);
        }
    }
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        if (tags == null)return;
        if (listAdbean == null || listAdbean.size() == 0)return;
        // The modulo maps the pager position to a banner index, for example position 7 with 3
        // banners lights dot 1.
        int currentIndex = position % listAdbean.size();//当前下标
        for (int i = 0;i < tags.length;i ++){
            if (i == currentIndex){
                tags[i].setImageResource(R.mipmap.page_point_selected);
            }else {
                tags[i].setImageResource(R.mipmap.page_point_normal);
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
    /**
     * 轮播的Run方法
     */
    private Runnable mLooperTask = new Runnable() {

        @Override
        public void run() {
            // Moves one page forward while untouched. It always reposts itself for 6000 ms later,
            // removing any queued copy first so only one stays pending.
            if (!mIsTouch) {
                mLoopPager.setCurrentItem(mLoopPager.getCurrentItem() + 1, true);
            }
            mhandler.removeCallbacks(this);
            mhandler.postDelayed(this, 6000);
        }
    };

    @Override
    public void onPagerTouch(boolean isTouch) {
        // A touch cancels the pending advance; a release schedules it again after 6000 ms.
        mIsTouch = isTouch;
        if (mLooperTask != null){
            if (mIsTouch) {
                mhandler.removeCallbacks(mLooperTask);
            } else {
                mhandler.postDelayed(mLooperTask, 6000);
            }
        }
    }

    @Override
    public void onRefresh() {
        if (isRefresh)return;
        isRefresh = true;
        // Without a network the spinner stops at once and the flag is cleared, so a later pull can
        // try again.
        if (!NetWorkUtils.isNetWorkAvailable(getActivity())){
            swipeLayout.setRefreshing(false);
            isRefresh = false;
            return;
        }
        // Resetting to page 1 makes the response replace the grid instead of appending.
        page = 1;
        getGoodsData();
        // The spinner hides after a fixed 1500 ms whether or not the response has arrived.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                swipeLayout.setRefreshing(false);
                isRefresh = false;
            }
        }, 1500);
    }
    @Override
    public void onClick(View view) {
        // Each tag sets the price bounds: all prices clears both, 0–100 and 100–200 set both, and
        // 200-and-up leaves the end empty.
        switch (view.getId()){
            case R.id.txt_tag_1://所有价格
                start_price = "";
                end_price = "";
                updateView(txt_tag_1);
                break;
            case R.id.txt_tag_2://0-100
                start_price = "0";
                end_price = "100";
                updateView(txt_tag_2);
                break;
            case R.id.txt_tag_3://100-200
                start_price = "100";
                end_price = "200";
                updateView(txt_tag_3);
                break;
            case R.id.txt_tag_4://200以上
                start_price = "200";
                end_price = "";
                updateView(txt_tag_4);
                break;
        }
    }

    private void updateView(TextView tx_view){
        // Marks only the tapped tag as selected, then reloads from page 1 with the new bounds.
        for (TextView view:tx_list){
            if (tx_view == view){
                view.setSelected(true);
            }else {
                view.setSelected(false);
            }
        }
        page = 1;
        getGoodsData();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Restarts rotation 3000 ms after start, but only when there is more than one banner.
        if (mhandler != null){
            mhandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    //这里要判断banner只有1张的时候不再轮播
                    if (listAdbean!= null && listAdbean.size() > 1){
                        if (mLooperTask != null)mLooperTask.run();
                    }
                }
            },3000);
        }
    }

    @Override
    public void onDestroy() {
        // Stops any pending banner advance before the fragment goes away.
        if (mhandler != null && mLooperTask != null){
            mhandler.removeCallbacks(mLooperTask);
        }
        super.onDestroy();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Removes the loop task and every other pending callback and message on mhandler,
        // including the delayed starters posted by initBanner and onStart.
        if (mhandler != null && mLooperTask != null){
            mhandler.removeCallbacks(mLooperTask);
            mhandler.removeCallbacksAndMessages(null);
        }
    }
}
