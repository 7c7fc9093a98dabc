/*
 * Builds a shop home screen: a two-column staggered grid of goods under a header that holds an
 * auto-scrolling ad pager, shop details, category tabs over a row list, and sort controls.
 * initView wires the views, restores banners from a JSON string cached by SPUtils under
 * "MAIN_LOGO", then sends three independent requests for shop details, categories and the first
 * page of goods. The scroll listener, pull-to-refresh and the sort clicks share page, order,
 * isLoading and hasMore; each sets or advances page and then calls getGodosData, whose callback
 * drops replies sent under an older sort order. Banner auto-advance reposts mLooperTask on
 * mhandler every six seconds and pauses while the pager reports a touch.
 */
package com.zennoria.yzjapplication.taoxiaodian;

import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.donkingliang.headerviewadapter.view.HeaderRecyclerView;
import com.google.gson.Gson;
import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.activity.NewWebActivity;
import com.zennoria.yzjapplication.adapter.Space_PagerAdapter;
import com.zennoria.yzjapplication.base.BaseLazyFragment;
import com.zennoria.yzjapplication.bean.AdBean;
import com.zennoria.yzjapplication.bean.Lock_Banner;
import com.zennoria.yzjapplication.bean.Txd_Goods_Detail;
import com.zennoria.yzjapplication.bean.Txd_Meua_Bean;
import com.zennoria.yzjapplication.bean.UserConfig;
import com.zennoria.yzjapplication.custom.CircleImageView;
import com.zennoria.yzjapplication.custom.MyAd_ViewPager;
import com.zennoria.yzjapplication.net_http.Http_Request;
import com.zennoria.yzjapplication.net_http.Image_load;
import com.zennoria.yzjapplication.tools.NetWorkUtils;
import com.zennoria.yzjapplication.tools.SPUtils;
import com.zennoria.yzjapplication.tools.StatusBarUtil;
import com.zennoria.yzjapplication.tools.Util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 淘小店
 */
public class TaoXD_Fragment extends BaseLazyFragment implements SwipeRefreshLayout.OnRefreshListener, ViewPager.OnPageChangeListener, MyAd_ViewPager.OnViewPagerTouchListener, View.OnClickListener {
    //listview
    private ListView list_view;
    /**
     * Adapter of the header ListView; each row it shows is one inner list of the nested lists
     * Util.splitList builds from a category's children with a size of 6.
     */
    private TXD_List_Adapter adapter;
    //Recyclerview
    private HeaderRecyclerView recycleview;
    /**
     * Grid adapter; after a page-1 load it holds the same list object that dataBeanList points to.
     */
    private TXD_RecycleAdapter re_adapter;
    //底部
    private View view_floot;

    //店铺定义
    private TextView tx_no;
    private TabLayout tabs_lay;
    private CircleImageView cir_img;
    private TextView tx_sj_name;
    private ImageView img_site;
    private TextView tx_int;
    /**
     * Filled from the "url" field of the shop reply; stays null until then, so a tx_int tap before
     * that reply shows the no-address toast.
     */
    private String shop_url;


    //其他定义
    private Gson gson;
    private UserConfig userConfig;
    private SwipeRefreshLayout swipeLayout;
    /**
     * Set while a pull-to-refresh is in progress so that repeated onRefresh calls do nothing until
     * the 1.5 s timer clears it.
     */
    private boolean isRefresh;
    //数据
    private List<Txd_Goods_Detail.DataBean> dataBeanList = new ArrayList<>();
    /**
     * 1-based page number sent as "page"; refresh and sort changes reset it to 1, reaching the
     * bottom advances it, and onError moves it back after a failed later page.
     */
    private int page = 1;
    /**
     * Items asked for per request; a reply with fewer than this many items ends paging.
     */
    private int pageSize = 18;
    /**
     * True from the moment a goods request is sent until either of its callbacks runs; only the
     * scroll listener checks it.
     */
    private boolean isLoading;
    /**
     * Cleared once a reply comes back short or empty, which stops the scroll listener from asking
     * for more.
     */
    private boolean hasMore = true;
    private TextView tx_pople;
    private TextView tx_newest;
    private RelativeLayout rel_offer;
    private TextView tx_top;
    private TextView tx_price;
    private RelativeLayout rel_price;
    private ImageView img1;
    private ImageView img2;
    /**
     * The four sort labels in the order popular, newest, top, price; setView colours the chosen
     * one black and the rest gray.
     */
    private List<TextView> tx_list;

    //广告
    private MyAd_ViewPager mLoopPager;
    private Space_PagerAdapter mLooperPagerAdapter;
    /**
     * Holds one dot indicator per banner, created by creatTag.
     */
    private LinearLayout ll_tag;

    //图片数据
    private ArrayList<String> listAdbean;
    /**
     * listAdbean, pic_url_list and pic_name_list run in parallel: index i of each comes from the
     * same Lock_Banner.
     */
    private ArrayList<String> pic_url_list;
    private ArrayList<String> pic_name_list;



    @Override
    protected int setLayout() {
        return R.layout.txd_lay;
    }

    @Override
    protected void initView(View view) {
        userConfig = UserConfig.instance();
        gson =new Gson();
        //状态栏占位
        View view_top=view.findViewById(R.id.view_top);
        // Gives the placeholder the status bar's height so the rest of the content starts below
        // the status bar.
        LinearLayout.LayoutParams params= new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, StatusBarUtil.getStatusBarHeight(getActivity()));
        view_top.setLayoutParams(params);
        recycleview = (HeaderRecyclerView) view.findViewById(R.id.recycleview);
        re_adapter=new TXD_RecycleAdapter(getActivity());
        RelativeLayout rel_search=(RelativeLayout) view.findViewById(R.id.rel_search);
        rel_search.setOnClickListener(this);

        recycleview.setLayoutManager(new StaggeredGridLayoutManager(2,StaggeredGridLayoutManager.VERTICAL));
        // A null item animator turns off RecyclerView's insert and change animations for the grid.
        recycleview.setItemAnimator(null);
        recycleview.setFocusable(false);
        recycleview.setHasFixedSize(true);
        recycleview.setAdapter(re_adapter);
        //刷新
        swipeLayout=(SwipeRefreshLayout) view.findViewById(R.id.swipeLayout);
        swipeLayout.setOnRefreshListener(this);
        swipeLayout.setColorSchemeColors(getResources().getColor(R.color.gray_del),
                Color.GREEN, Color.BLUE);
        swipeLayout.setDistanceToTriggerSync(300);

        // Inflating with the RecyclerView as parent but attachToRoot false gives the views
        // matching layout params while HeaderRecyclerView adds them itself.
        View view_head=LayoutInflater.from(getActivity()).inflate(R.layout.txd_frag_head,recycleview,false);
        view_floot=LayoutInflater.from(getActivity()).inflate(R.layout.view_floot,recycleview,false);
        recycleview.addHeaderView(view_head);
        recycleview.addFooterView(view_floot);
        //添加监听事件
        recycleview.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // This fires on every scroll event while the bottom is reached, so a page is
                // asked for only when none is loading and the last answer was a full page.
                if(!recyclerView.canScrollVertically(1)&&!isLoading&&hasMore){//滑到底部
                    // With an empty list there is nothing to follow, so paging restarts at 1;
                    // otherwise, for example, after a full page 1 of 18 items reaching the bottom
                    // asks for page 2.
                    if (dataBeanList.size()>0){
                        page++;
                    }else {
                        page=1;
                    }
                    getGodosData();
                }
            }
        });
        // 广告图片
        mLoopPager = (MyAd_ViewPager) view_head.findViewById(R.id.my_ad_viewpage);
        ll_tag = (LinearLayout) view_head.findViewById(R.id.ll_tag);
        mLooperPagerAdapter = new Space_PagerAdapter(getActivity());
        mLoopPager.setAdapter(mLooperPagerAdapter);
        mLoopPager.setOnViewPagerTouchListener(this);
        mLoopPager.addOnPageChangeListener(this);

        //排序
        tx_pople=(TextView) view_head.findViewById(R.id.tx_pople);
        tx_pople.setOnClickListener(this);
        tx_newest=(TextView) view_head.findViewById(R.id.tx_newest);
        rel_offer=(RelativeLayout) view_head.findViewById(R.id.rel_offer);
        rel_offer.setOnClickListener(this);
        tx_top=(TextView) view_head.findViewById(R.id.tx_top);
        tx_top.setOnClickListener(this);
        tx_price=(TextView) view_head.findViewById(R.id.tx_price);
        rel_price=(RelativeLayout) view_head.findViewById(R.id.rel_price);
        rel_price.setOnClickListener(this);
        img1=(ImageView) view_head.findViewById(R.id.img1);
        img2=(ImageView) view_head.findViewById(R.id.img2);
        // Both sort arrows start in the neutral pair, the same pair setView shows for every sort
        // other than price.
        img1.setImageResource(R.mipmap.j_1);
        img2.setImageResource(R.mipmap.j_2);
        tx_list=new ArrayList<>();
        //热销新品
        ImageView img_hot=(ImageView) view_head.findViewById(R.id.img_hot);
        ImageView img_new=(ImageView) view_head.findViewById(R.id.img_new);
        img_hot.setOnClickListener(this);
        img_new.setOnClickListener(this);
        //listview
        list_view=(ListView) view_head.findViewById(R.id.list_view);
        adapter=new TXD_List_Adapter(getActivity());
        list_view.setAdapter(adapter);
        ImageView img_down=(ImageView) view_head.findViewById(R.id.img_down);
        ImageView img_up=(ImageView) view_head.findViewById(R.id.img_up);
        img_down.setOnClickListener(this);
        img_up.setOnClickListener(this);
        //店铺定义
        tx_no=(TextView) view_head.findViewById(R.id.tx_no);
        tabs_lay=(TabLayout) view_head.findViewById(R.id.tabs_lay);
        cir_img=(CircleImageView) view_head.findViewById(R.id.cir_img);
        tx_sj_name=(TextView) view_head.findViewById(R.id.tx_sj_name);
        img_site=(ImageView) view_head.findViewById(R.id.img_site);
        tx_int=(TextView) view_head.findViewById(R.id.tx_int);
        tx_int.setOnClickListener(this);

        tx_list.add(tx_pople);
        tx_list.add(tx_newest);
        tx_list.add(tx_top);
        tx_list.add(tx_price);


        // Banners come only from this cached JSON; an empty default, a null bean or an empty
        // banner list leaves the pager empty.
        String str= (String) SPUtils.get(getActivity(),"MAIN_LOGO","");
        if(!TextUtils.isEmpty(str)){
            AdBean adBean=gson.fromJson(str,AdBean.class);
            if(adBean!=null){
                AdBean.DataBean dataBean=adBean.getData();
                if(dataBean!=null) {
                    List<Lock_Banner> banners = dataBean.getTxd_banner();
                    if(banners!=null&&banners.size()>0){
                        //初始化广告图
                        initBanner(banners);
                    }
                }
            }
        }
        //初始化店铺信息
        getShopMsg();
        //获取分类
        getMeuadata();
        //获取数据
        getGodosData();
    }

    private void getShopMsg(){
        // Fills the shop header only on code 200, and each field is applied only if its key is
        // present, so a partial reply sets only what it has.
        Http_Request.post_Data("txdshop","getshop", new Http_Request.Callback() {
            @Override
            public void onResponse(String res) {
                try {
                    JSONObject jsonObject=new JSONObject(res);
                    int code=jsonObject.getInt("code");
                    if(code==200){
                        // getJSONObject throws a JSONException when "data" is missing or not an
                        // object, which the catch below logs.
                        JSONObject object=jsonObject.getJSONObject("data");
                        if(object!=null){
                            if(object.has("logo")) {
                                Image_load.loadImg_err(getActivity(), object.getString("logo"), cir_img);
                            }
                            if(object.has("name")) {
                                tx_sj_name.setText(object.getString("name"));
                            }
                            if(object.has("type")) {
                                // A type of 0 shows one label image; any other value shows the
                                // other.
                                int type=object.getInt("type");
                                if(type==0){
                                    img_site.setImageResource(R.mipmap.label_taobao);
                                }else {
                                    img_site.setImageResource(R.mipmap.logo_home_tamll);
                                }
                            }
                            if(object.has("url")) {
                                shop_url =object.getString("url");
                            }
                        }
                    }
                } catch (JSONException e) {
                    // Parse failures are only logged and onError is empty, so on any failure the
                    // shop header stays as laid out.
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {

            }
        });
    }


    /**
     * Sort code sent as "sort": "0" for popular, "4" for newest, "1" for top, and "3" or "2" for
     * price.
     */
    private String order="0";
    /**
     * Picks the price code for the next price tap and flips after each one: the first tap sends
     * "3", the second "2", the third "3" again.
     */
    private boolean isCheap =true;
    //获取数据
    private void getGodosData(){
        HashMap<String,String> map=new HashMap<>();
        map.put("sort", order);
        map.put("page", String.valueOf(page));
        map.put("pageSize", String.valueOf(pageSize));
        isLoading=true;
        // Page and order are captured at send time because refresh, scrolling and sort taps can
        // change the fields before the reply arrives.
        final int reqPage=page;
        final String reqOrder=order;
        Http_Request.post_Data("txdgoods","index", map, new Http_Request.Callback() {
            @Override
            public void onResponse(String res) {
                isLoading=false;
                try {
                    JSONObject jsonObject=new JSONObject(res);
                    int code =jsonObject.getInt("code");
                    // A reply for a sort order that is no longer current is dropped; for example,
                    // page 2 of order "0" that arrives after a price tap set order to "3" changes
                    // nothing.
                    if(code == 200 && reqOrder.equals(order)){
                        Txd_Goods_Detail goods_detail= gson.fromJson(res,Txd_Goods_Detail.class);
                        List<Txd_Goods_Detail.DataBean> listbean=goods_detail.getData();
                        if(listbean!=null&&listbean.size()>0){
                            if(reqPage==1) {
                                // A page-1 reply replaces the list reference and hands that same
                                // object to the adapter, so the old items are dropped rather than
                                // merged.
                                dataBeanList =listbean;
                                re_adapter.setGridDataList(dataBeanList);
                            }else {
                                // The adapter's count before appending serves as the insert
                                // position for the new range.
                                int start=re_adapter.getItemCount();
                                dataBeanList.addAll(listbean);
                                // The adapter is assumed to hold the same list object that
                                // dataBeanList points to, set when page was 1, so addAll here also
                                // grows the adapter's data.
                                re_adapter.notifyItemRangeInserted(start, listbean.size());
                            }
                            // For example, 18 items keep paging on and show the footer; 7 items
                            // end paging and hide it.
                            hasMore=listbean.size()>=pageSize;
                            if(listbean.size()>=pageSize){
                                view_floot.setVisibility(View.VISIBLE);
                            }else {
                                view_floot.setVisibility(View.GONE);
                            }
                        }else {
                            // An empty reply ends paging; only on page 1 does it also empty the
                            // grid, so later pages keep the items already shown.
                            hasMore=false;
                            view_floot.setVisibility(View.GONE);
                            if(reqPage==1){
                                dataBeanList.clear();
                                re_adapter.notifyDataSetChanged();
                            }
                        }
                    }else if(code != 200){
                        // A non-200 reply only hides the footer; the list and hasMore stay as they
                        // were.
                        view_floot.setVisibility(View.GONE);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                isLoading=false;
                // Rolls page back only for a failed later page when no refresh, scroll or sort
                // change has moved page or order since; for example, page 3 failing sets page back
                // to 2 so the next bottom scroll asks for 3 again.
                if(reqPage>1&&reqPage==page&&reqOrder.equals(order)){
                    page--;
                }
            }
        });
    }


    /**
     * Nested lists for the selected category's children as built by Util.splitList with a size of
     * 6; null until categories arrive, which the down button checks.
     */
    private List<List<Txd_Meua_Bean.DataBean.ChildrenBean>> lists;

    private void getMeuadata(){
        Http_Request.post_Data("txdcate","index ", new Http_Request.Callback() {
            @Override
            public void onResponse(String res) {
                try {
                    JSONObject jsonObject=new JSONObject(res);
                    int code =jsonObject.getInt("code");
                    // Tabs and rows are built only on code 200 with a non-empty data list, which
                    // guarantees initListview a first element.
                    if(code == 200){
                        Txd_Meua_Bean meua_bean= gson.fromJson(res, Txd_Meua_Bean.class);
                        List<Txd_Meua_Bean.DataBean> listBeans=meua_bean.getData();
                        if(listBeans!=null&&listBeans.size()>0){
                            initListview(listBeans);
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

    /**
     * Adds one tab per category, then shows the first category's children, matching the tab that
     * initTablay selects first.
     */
    private void initListview(List<Txd_Meua_Bean.DataBean> beanList) {
       //初始化标签
        initTablay(beanList);
        Txd_Meua_Bean.DataBean dataBean=beanList.get(0);
        if(dataBean!=null){
            List<Txd_Meua_Bean.DataBean.ChildrenBean> listbean=dataBean.getChildren();
            if(listbean!=null&&listbean.size()>0){
                tx_no.setVisibility(View.GONE);
                lists= Util.splitList(listbean,6);
                adapter.setData(lists);
                adapter.notifyDataSetChanged();
            }else {
                // When the first category has no children, only the empty-state text is shown and
                // the adapter is left as it is.
                tx_no.setVisibility(View.VISIBLE);
            }
        }

    }

    /**
     * Each tab gets its own TextView as a custom view so its text size and colour can be set.
     */
    private void initTablay(final List<Txd_Meua_Bean.DataBean> beanList) {
        for (Txd_Meua_Bean.DataBean bean:beanList) {
            //获取标签
            TabLayout.Tab tab=tabs_lay.newTab();
            TextView tx=new TextView(getActivity());
            tx.setText(bean.getName());
            tx.setTextSize(12);
            tx.setTextColor(getResources().getColor(R.color.black));
            tab.setCustomView(tx);
            // Each tab is appended and only the first is selected, so the tabs keep the order of
            // beanList and the first bean's tab starts selected.
            tabs_lay.addTab(tab,tabs_lay.getTabCount()==0);
        }
        //添加监听
        tabs_lay.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                int position=tab.getPosition();
                // The tab position indexes beanList directly because the tabs were added one per
                // bean in list order.
                Txd_Meua_Bean.DataBean dataBean=beanList.get(position);
                if(dataBean!=null){
                    List<Txd_Meua_Bean.DataBean.ChildrenBean> listbean=dataBean.getChildren();
                    if(listbean!=null&&listbean.size()>0){
                        tx_no.setVisibility(View.GONE);
                        lists= Util.splitList(listbean,6);
                        adapter.setData(lists);
                        adapter.notifyDataSetChanged();
                        // Resets the row position used by the up and down buttons and jumps to the
                        // top so they start from the first row of the new category.
                        p = 0;
                        list_view.setSelection(p);
                    }else {
                        tx_no.setVisibility(View.VISIBLE);
                        // Emptying the adapter keeps the previous category's rows from staying on
                        // screen under the empty-state text.
                        adapter.clean();
                        adapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    // 初始化广告
    private void initBanner(List<Lock_Banner> beanList) {
        listAdbean = new ArrayList<>();
        pic_url_list = new ArrayList<>();
        pic_name_list = new ArrayList<>();
        for (Lock_Banner bannerBean : beanList) {
            listAdbean.add(bannerBean.getPic1());
            pic_url_list.add(bannerBean.getPic1_url());
            pic_name_list.add(bannerBean.getTxt1());
        }
        if (listAdbean.size() > 0) {
            if (mLooperPagerAdapter != null) {
                mLooperPagerAdapter.setDataAll(listAdbean, pic_url_list, pic_name_list);
                mLooperPagerAdapter.notifyDataSetChanged();
            }

            // Old dots are removed first so that a second call does not stack indicators.
            ll_tag.removeAllViews();
            // A single banner gets neither dots nor auto-advance.
            if(listAdbean.size()>1){
                // 动态创建底部指示位
                creatTag(listAdbean.size());
                // 发送延时消息
                if(mhandler!=null) {
                    // The first advance comes after 6 s; from then on mLooperTask reposts itself
                    // every 6 s.
                    mhandler.postDelayed(new Runnable() {
                        public void run() {
                            mLooperTask.run();
                        }
                    }, 6000);
                }
            }
        }
    }

    /**
     * Builds one dot per banner, 40 by 40 px with 10 px padding, with the first dot marked
     * selected to match the pager's starting page.
     */
    private void creatTag(int size) {
        tags = new ImageView[size];
        for (int i = 0; i < size; i++) {
            ImageView imageView = new ImageView(getActivity());
            if (i == 0) {
                imageView.setImageResource(R.mipmap.page_point_selected); //默认选中第一个
            } else {
                imageView.setImageResource(R.mipmap.page_point_normal);
            }
            imageView.setPadding(10, 10, 10, 10);
            imageView
                    .setLayoutParams(new ViewGroup.LayoutParams(40, 40));
            tags[i] = imageView;
            ll_tag.addView(imageView);
        }
    }

    /**
     * Advances the pager one page with animation unless it is being touched, then schedules itself
     * again in 6 s; removing its own callbacks first clears any other pending copy of this task.
     */
    private Runnable mLooperTask = new Runnable() {
        @Override
        public void run() {
            if (!mIsTouch) {
                int currentNum = mLoopPager.getCurrentItem();
                // The item number only grows and never wraps here; onPageSelected maps it back
                // onto a dot with a modulo.
                mLoopPager.setCurrentItem(++currentNum, true);
            }
            mhandler.removeCallbacks(this);
            mhandler.postDelayed(this, 1000 * 6);
        }
    };

    private boolean mIsTouch = false;
    private ImageView[] tags;

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // No dots exist when there were fewer than two banners, so there is nothing to update.
        if (tags == null) return;
        if (listAdbean == null || listAdbean.size() == 0) return;
        // For example, with 3 banners position 4 selects dot 1 and position 6 selects dot 0.
        int i = position % listAdbean.size();
        for (int j = 0; j < tags.length; j++) {
            if (j == i) {
                tags[j].setImageResource(R.mipmap.page_point_selected);
            }
            else {
                tags[j].setImageResource(R.mipmap.page_point_normal);
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }


    /**
     * When offline the spinner stops at once; otherwise the spinner stops after a fixed 1.5 s,
     * however long the request takes.
     */
    @Override
    public void onRefresh() {
        if(!isRefresh){
            isRefresh=true;
            if(!NetWorkUtils.isNetWorkAvailable(getActivity())){
                swipeLayout.setRefreshing(false);
                isRefresh=false;
                return;
            }
            // Refreshing restarts at page 1, so its reply replaces the grid contents.
            page=1;
            getGodosData();
            //1.5秒后结束刷新动画
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    swipeLayout.setRefreshing(false);
                    isRefresh=false;
                }
            }, 1500);
        }
    }

    /**
     * Which kind of sort control was tapped: 0 for popular or top, 2 for newest, 1 for price; each
     * case sets it before calling setView, which reads it.
     */
    private int type_sel=0;
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tx_pople:
                type_sel=0;
                setView(tx_pople);
                order="0";
                setDate_type();
                break;
            case R.id.rel_offer:
                type_sel=2;
                setView(tx_newest);
                order="4";
                setDate_type();
                break;
            case R.id.tx_top:
                type_sel=0;
                setView(tx_top);
                order="1";
                setDate_type();
                break;
            case R.id.rel_price:
                type_sel=1;
                setView(tx_price);
                // setView has already run with the old isCheap, so the arrows match the code
                // chosen here; for example, the first price tap shows the j_1 and j_2_1 pair,
                // sends "3" and leaves isCheap false.
                if(isCheap){
                    order="3";
                    isCheap=!isCheap;
                }else {
                    order="2";
                    isCheap=!isCheap;
                }
                setDate_type();
                break;
            case R.id.img_down:
                // Before the categories arrive there are no rows to move through.
                if(lists==null){
                    break;
                }
                // Once p reaches the number of rows it is set to the last index with no scroll;
                // otherwise it moves down one and scrolls there.
                if(p>=lists.size()){
                    p=lists.size()-1;
                }else {
                    p++;
                    list_view.smoothScrollToPosition(p);
                }

                break;
            case R.id.img_up:
                // Moves up one row, never below 0, and scrolls even when already at the top.
                p--;
                if(p<0){
                    p=0;
                }
                list_view.smoothScrollToPosition(p);
                break;
            case R.id.img_hot:
                // Both promo images open the same list screen and differ only by the title extra;
                // the search bar opens it with no title.
                startActivity(new Intent(getActivity(),TXD_MeuaList_Activity.class).putExtra("title","热销专区"));
                break;
            case R.id.img_new:
                startActivity(new Intent(getActivity(),TXD_MeuaList_Activity.class).putExtra("title","新品专区"));
                break;
            case R.id.rel_search:
                startActivity(new Intent(getActivity(),TXD_MeuaList_Activity.class));
                break;
            case R.id.tx_int:
                // shop_url stays empty until the shop reply has supplied a "url", so until then a
                // tap only shows a toast.
                if(!TextUtils.isEmpty(shop_url)){
                    startActivity(new Intent(getActivity(), NewWebActivity.class).putExtra("url",shop_url));
                }else {
                    toast("暂无店铺网址");
                }
                break;
        }
    }

    private int p=0;
    /**
     * Any sort change restarts at page 1, so its reply replaces the grid and the new order is then
     * current for the check in getGodosData.
     */
    private void setDate_type(){
        page=1;
        getGodosData();
    }


    /**
     * Colours the chosen label black and the others gray; for price the arrow pair follows
     * isCheap, while any other choice puts both arrows back in their neutral pair.
     */
    private void setView(TextView tx) {
        if(tx_list==null||tx_list.size()==0){
            return;
        }
        for (TextView tx_view:tx_list) {

            if(tx==tx_view){
                tx.setTextColor(getResources().getColor(R.color.black));
            }else {
                tx_view.setTextColor(getResources().getColor(R.color.gray_));
            }

            if(tx==tx_view){
                if(type_sel ==1){
                    if(isCheap){
                        img1.setImageResource(R.mipmap.j_1);
                        img2.setImageResource(R.mipmap.j_2_1);
                    }else {
                        img1.setImageResource(R.mipmap.j_1_1);
                        img2.setImageResource(R.mipmap.j_2);
                    }
                }
            }else {
                if(type_sel !=1){
                    if(type_sel ==2){
                        img1.setImageResource(R.mipmap.j_1);
                        img2.setImageResource(R.mipmap.j_2);
                    }else {
                        img1.setImageResource(R.mipmap.j_1);
                        img2.setImageResource(R.mipmap.j_2);
                    }
                }
            }


        }
    }

    /**
     * A touch cancels the pending advance; releasing schedules the next advance 6 s later, so the
     * pager does not move while held.
     */
    @Override
    public void onPagerTouch(boolean isTouch) {
        mIsTouch = isTouch;
        //当触摸事件发生时，要清空Callback，以免引起冲突
        if (mLooperTask != null) {
            if (mIsTouch) {
                mhandler.removeCallbacks(mLooperTask);
            }
            else {
                mhandler.postDelayed(mLooperTask, 1000 * 6);
            }
        }
    }
}
