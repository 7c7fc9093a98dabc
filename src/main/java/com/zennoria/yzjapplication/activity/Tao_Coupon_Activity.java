/*
 * Shows a coupon screen with three parts: an auto-advancing image banner built from JSON cached
 * under "MAIN_LOGO", two grids of shortcut items, and a tab strip above a vertical list of coupon
 * categories. initView wires the views and adapters, fills the banner from the cache, then calls
 * getQuan, whose response fills hotBeans, addBeans and listBeanXES; the grid click handlers read
 * these later. Tabs and list are kept in step in both directions, with isClick deciding which side
 * leads at a given moment. The banner advances through mLooperTask on the inherited mhandler every
 * 6000 ms, pauses while touched and is removed in onDestroy.
 */
package com.zennoria.yzjapplication.activity;

import android.content.Intent;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.adapter.Coupon_Adapter;
import com.zennoria.yzjapplication.adapter.Hot_Adapter;
import com.zennoria.yzjapplication.adapter.Space_PagerAdapter;
import com.zennoria.yzjapplication.base.BaseActivity;
import com.zennoria.yzjapplication.bean.AdBean;
import com.zennoria.yzjapplication.bean.Lock_Banner;
import com.zennoria.yzjapplication.bean.TB_QuanBean;
import com.zennoria.yzjapplication.custom.MyAd_ViewPager;
import com.zennoria.yzjapplication.custom.MyGridview;
import com.zennoria.yzjapplication.net_http.Http_Request;
import com.zennoria.yzjapplication.tools.SPUtils;
import com.zennoria.yzjapplication.tools.SizeUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class Tao_Coupon_Activity extends BaseActivity implements ViewPager.OnPageChangeListener,MyAd_ViewPager.OnViewPagerTouchListener{

    /**
     * Set to this in getLayoutId and used as the Context for adapters, intents and views, so it is
     * null until getLayoutId has run.
     */
    private Tao_Coupon_Activity instance;
    private AppBarLayout appbar;
    private MyAd_ViewPager mLoopPager;
    private LinearLayout ll_tag;
    private Space_PagerAdapter mLooperPagerAdapter;
    /**
     * Indicator dots, one per banner image, created only when there is more than one image;
     * onPageSelected does nothing while this is null.
     */
    private ImageView[] tags;
    /**
     * Banner image addresses, kept in index step with pic_url_list and pic_name_list; its size is
     * the modulus that maps a pager position to a dot.
     */
    private List<String> listAdbean;
    private ArrayList<String> pic_url_list;
    private ArrayList<String> pic_name_list;
    private LinearLayout lin_add;
    private MyGridview add_gridview;
    private Hot_Adapter add_adapter;
    private LinearLayout lin_hot;
    private MyGridview hot_gridview;
    private Hot_Adapter hot_adapter;
    /**
     * Replaced by each getQuan response; the hot grid's click handler indexes it by the clicked
     * grid position.
     */
    private List<TB_QuanBean.DataBean.HotBean> hotBeans;
    private List<TB_QuanBean.DataBean.HotBean> addBeans;
    private TabLayout tabs_lay;
    private RecyclerView reclycleview;
    private Coupon_Adapter adapter;
    /**
     * Coupon categories; each gives one tab and is passed to the list adapter, and grid clicks
     * search it by id to find an item's parent category.
     */
    private List<TB_QuanBean.DataBean.ListBeanX> listBeanXES;
    /**
     * True from a tab tap until the list next goes idle, so the list's own scrolling does not move
     * the tab indicator while the tap-driven scroll runs.
     */
    private boolean isClick;
    /**
     * Set by onPagerTouch; mLooperTask skips advancing the banner while it is true.
     */
    private boolean mIsTouch = false;

    @Override
    protected int getLayoutId() {
        instance=this;
        return R.layout.tao_coupon_lay;
    }

    @Override
    protected void initView() {
        ImageView img_back=find_ViewById(R.id.img_back);
        img_back.setOnClickListener(this);
        ImageView card_list=find_ViewById(R.id.card_list);
        card_list.setOnClickListener(this);

        appbar=find_ViewById(R.id.appbar);

        //banner
        mLoopPager=find_ViewById(R.id.my_ad_viewpage);
        ll_tag = (LinearLayout) find_ViewById(R.id.ll_tag);
        mLooperPagerAdapter = new Space_PagerAdapter(instance);
        mLoopPager.setAdapter(mLooperPagerAdapter);
        mLoopPager.setOnViewPagerTouchListener(this);
        mLoopPager.addOnPageChangeListener(this);

        // Each level of the cached JSON is null-checked, so a missing cache, missing data or an
        // empty tq365 list leaves the banner empty and initBanner is never called.
        String main_logo = (String) SPUtils.get(instance,"MAIN_LOGO","");
        if (!TextUtils.isEmpty(main_logo)) {
            AdBean adBean = mGson.fromJson(main_logo, AdBean.class);
            if (adBean != null) {
                AdBean.DataBean dataBean = adBean.getData();
                if (dataBean != null) {
                    List<Lock_Banner> banners = dataBean.getTq365();
                    if (banners != null && banners.size() > 0) {
                        initBanner(banners);
                    }
                }
            }
        }


        lin_add=find_ViewById(R.id.lin_add);
        add_gridview =find_ViewById(R.id.add_gridview);
        add_adapter = new Hot_Adapter(instance);
        add_gridview.setAdapter(add_adapter);
        // Routes a tap by ctype: "payCall" opens Balance_Recharge_Activity and "waterPower" opens
        // Life_Pay_Activity, both with the item id as "cate_id"; anything else looks for the
        // category whose id equals the item's parent_id. For example, parent_id "7" with
        // categories "3" and "7" opens TB_Quan_Detail with the item and the second category, and
        // with no match nothing opens.
        add_gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (addBeans!=null&&addBeans.size()>0){
                    TB_QuanBean.DataBean.HotBean hotBean = addBeans.get(position);
                    if (hotBean!=null){
                        String ctype = hotBean.getCtype();
                        if (!TextUtils.isEmpty(ctype)&&ctype.equals("payCall")){
                            startActivity(new Intent(instance,Balance_Recharge_Activity.class).putExtra("cate_id",hotBean.getId()));
                        }else if(!TextUtils.isEmpty(ctype)&&ctype.equals("waterPower")){
                            startActivity(new Intent(instance,Life_Pay_Activity.class).putExtra("cate_id",hotBean.getId()));
                        }else{
                            String parent_id = hotBean.getParent_id();
                            if (!TextUtils.isEmpty(parent_id)&&listBeanXES!=null&&listBeanXES.size()>0){
                                for (TB_QuanBean.DataBean.ListBeanX listBeanX : listBeanXES) {
                                    if (!TextUtils.isEmpty(listBeanX.getId())&&listBeanX.getId().equals(parent_id)){
                                        startActivity(new Intent(instance,TB_Quan_Detail.class).putExtra("goodsBean",hotBean).putExtra("goodsBean_list",listBeanX));
                                        break;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        });

        lin_hot=find_ViewById(R.id.lin_hot);
        hot_gridview=find_ViewById(R.id.hot_gridview);
        hot_adapter = new Hot_Adapter(instance);
        hot_gridview.setAdapter(hot_adapter);
        // Same routing as the other grid, but indexes hotBeans instead of addBeans.
        hot_gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (hotBeans!=null&&hotBeans.size()>0){
                    TB_QuanBean.DataBean.HotBean hotBean = hotBeans.get(position);
                    if (hotBean!=null){
                        String ctype = hotBean.getCtype();
                        if (!TextUtils.isEmpty(ctype)&&ctype.equals("payCall")){
                            startActivity(new Intent(instance,Balance_Recharge_Activity.class).putExtra("cate_id",hotBean.getId()));
                        }else if(!TextUtils.isEmpty(ctype)&&ctype.equals("waterPower")){
                            startActivity(new Intent(instance,Life_Pay_Activity.class).putExtra("cate_id",hotBean.getId()));
                        }else{
                            String parent_id = hotBean.getParent_id();
                            if (!TextUtils.isEmpty(parent_id)&&listBeanXES!=null&&listBeanXES.size()>0){
                                for (TB_QuanBean.DataBean.ListBeanX listBeanX : listBeanXES) {
                                    if (!TextUtils.isEmpty(listBeanX.getId())&&listBeanX.getId().equals(parent_id)){
                                        startActivity(new Intent(instance,TB_Quan_Detail.class).putExtra("goodsBean",hotBean).putExtra("goodsBean_list",listBeanX));
                                        break;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        });

        tabs_lay=find_ViewById(R.id.tabs_lay);
        reclycleview=find_ViewById(R.id.reclycleview);
        LinearLayoutManager mlayoutmanager=new LinearLayoutManager(this);
        mlayoutmanager.setOrientation(LinearLayoutManager.VERTICAL);
        reclycleview.setLayoutManager(mlayoutmanager);
        reclycleview.setFocusableInTouchMode(false);

        adapter = new Coupon_Adapter(instance);
        reclycleview.setAdapter(adapter);

        // Called last, after every adapter is in place, because the response writes straight into
        // them.
        getQuan();


    }

    /**
     * Posts to chengquan/index with two fixed parameters; onError is empty, so a failed request
     * leaves every section as the layout first shows it.
     */
    private void getQuan() {
        HashMap<String,String> map=new HashMap<String,String>();
        map.put("chengquan_model", "1");
        map.put("is_life", "2");
        Http_Request.post_Data("chengquan", "index", map, new Http_Request.Callback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String res) {
                try {
                    JSONObject jsonObject = new JSONObject(res);
                    // The body is read twice: org.json only to check code, then Gson for the full
                    // bean; any code other than 200 is ignored, and a body without an int code
                    // ends in the JSONException branch.
                    int code = jsonObject.getInt("code");
                    if (code == 200) {
                        TB_QuanBean tb_quanBean = mGson.fromJson(res, TB_QuanBean.class);
                        TB_QuanBean.DataBean dataBean = tb_quanBean.getData();
                        if (dataBean!=null){
                            // An empty or missing list hides its whole section rather than showing
                            // an empty grid.
                            hotBeans = dataBean.getHot();
                            if (hotBeans!=null&&hotBeans.size()>0){
                                lin_hot.setVisibility(View.VISIBLE);
                                hot_adapter.setData(hotBeans);
                                hot_adapter.notifyDataSetChanged();
                            }else{
                                lin_hot.setVisibility(View.GONE);
                            }

                            addBeans = dataBean.getNews();
                            if (addBeans!=null&&addBeans.size()>0){
                                lin_add.setVisibility(View.VISIBLE);
                                add_adapter.setData(addBeans);
                                add_adapter.notifyDataSetChanged();
                            }else {
                                lin_add.setVisibility(View.GONE);
                            }

                            listBeanXES = dataBean.getList();

                            // Tabs and list are set up only when there is at least one category.
                            if (listBeanXES!=null&&listBeanXES.size()>0){
                                initTablay(listBeanXES);
                            }


                        }

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });
    }

    /**
     * Adds tabs in the same order as the list data, and both scroll listeners treat a tab index
     * and a list position as the same number.
     */
    private void initTablay(List<TB_QuanBean.DataBean.ListBeanX> listBeanXES) {

        for (TB_QuanBean.DataBean.ListBeanX beanX : listBeanXES) {
            TabLayout.Tab tab = tabs_lay.newTab();
            tab.setText(beanX.getName());
            tabs_lay.addTab(tab);
        }
        tabs_lay.setTabMode(TabLayout.MODE_SCROLLABLE);

        //右侧滑动时tabLayout改变
        reclycleview.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Idle marks the end of any tap-driven scroll, handing control of the indicator
                // back to the list.
                if (newState==RecyclerView.SCROLL_STATE_IDLE){
                    isClick=false;
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Follows the topmost visible row: if row 4 is first on screen, the indicator
                // moves to tab 4.
                if (!isClick){
                    LinearLayoutManager l = (LinearLayoutManager) recyclerView.getLayoutManager();
                    int firstPosition = l.findFirstVisibleItemPosition();
                    //获取到正在展示的Item的position
                    tabs_lay.setScrollPosition(firstPosition, 0f, true);
                }
            }
        });
        //TabLayout改变时右侧调到相应的Item
        tabs_lay.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Collapses the app bar before measuring visible rows, and sets isClick before any
                // scroll starts, so the scroll events that follow cannot pull the indicator
                // through the tabs in between.
                scrollToTop(false);
                isClick=true;

                int position = tab.getPosition();

                LinearLayoutManager l = (LinearLayoutManager) reclycleview.getLayoutManager();
                int firstPosition = l.findFirstVisibleItemPosition();
                int lastPosition = l.findLastVisibleItemPosition();

                // A target outside the visible range uses smoothScrollToPosition, which brings it
                // into view; a target already on screen is scrolled by its child's top so it lands
                // at the top. With rows 2 to 5 visible and tab 4 tapped, child 2 is used and the
                // list scrolls by that child's top offset.
                if (position>lastPosition){
                    //让RecyclerView滚到Item
                    reclycleview.smoothScrollToPosition(position);
                }else if(position<firstPosition){
                    reclycleview.smoothScrollToPosition(position);
                }else{
                    // getChildAt counts from the first visible row, hence the subtraction.
                    int top = reclycleview.getChildAt(position - firstPosition).getTop();
                    reclycleview.smoothScrollBy(0, top);
                }

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                // Scrolling the list moves only the indicator, so the tab still selected may show
                // another section; a tap on it scrolls there as for any other tab.
                onTabSelected(tab);
            }
        });
        // Data is handed to the adapter only after both listeners are attached.
        adapter.setData(listBeanXES);
        adapter.notifyDataSetChanged();

    }


    /**
     * Acts only when the app bar's behavior is an AppBarLayout.Behavior; with false it pushes the
     * bar up by its height minus 43 dp. For example, a 600 px bar where 43 dp converts to 129 px
     * gets an offset of -471.
     */
    public void scrollToTop(boolean expand) {
        CoordinatorLayout.Behavior behavior = ((CoordinatorLayout.LayoutParams)
                appbar.getLayoutParams()).getBehavior();

        if (behavior instanceof AppBarLayout.Behavior) {

            AppBarLayout.Behavior appBarLayoutBehavior = (AppBarLayout.Behavior) behavior;

            //If expand is true, is mean scroll to the top

            if (expand) {
                appBarLayoutBehavior.setTopAndBottomOffset(0);
            } else {
                int hight = appbar.getHeight();
                int px = SizeUtils.dip2px(instance, 43.0f);
                //AppBarLayout向上收起，只保留底部43dp的高度
                appBarLayoutBehavior.setTopAndBottomOffset(-(hight-px));
            }
        }
    }



    @Override
    protected void setListener() {

    }

    @Override
    protected void initData() {

    }

    @Override
    public void viewClick(View v) {
        // Back closes the screen; card_list opens OrderSearch_Activity.
        int id = v.getId();
        switch (id) {
            case R.id.img_back:
                finish();
                break;
            case R.id.card_list:
                startActivity_to(OrderSearch_Activity.class);
                break;
        }

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Guards against page events before dots exist, including a single-image banner, which
        // never gets dots.
        if (tags == null) {
            return;
        }
        if (listAdbean == null || listAdbean.size() == 0) {
            return;
        }
        // Maps an unbounded pager position onto a dot: with 3 images, position 7 gives 7 % 3 = 1,
        // so the second dot is selected and the others reset.
        int currentIndex = position % listAdbean.size();
        for (int i = 0; i < tags.length; i++) {
            if (i == currentIndex) {
                tags[i].setImageResource(R.mipmap.page_point_selected);
            } else {
                tags[i].setImageResource(R.mipmap.page_point_normal);
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPagerTouch(boolean isTouch) {
        // A touch removes the pending advance; release schedules a new one 6000 ms later, so the
        // banner waits a full interval after the user lets go.
        mIsTouch = isTouch;
        if (mLooperTask != null) {
            if (mIsTouch) {
                mhandler.removeCallbacks(mLooperTask);
            } else {
                mhandler.postDelayed(mLooperTask, 6000);
            }
        }
    }


    /**
     * Rebuilds the three parallel lists from scratch, one entry per banner, so index i in each
     * refers to the same banner.
     */
    private void initBanner(List<Lock_Banner> dataBeanList) {
        listAdbean = new ArrayList<>();
        pic_url_list = new ArrayList<>();
        pic_name_list = new ArrayList<>();

        for (Lock_Banner bannerBean : dataBeanList) {
            listAdbean.add(bannerBean.getPic1());
            pic_url_list.add(bannerBean.getPic1_url());
            pic_name_list.add(bannerBean.getTxt1());
        }

        if (listAdbean.size() <= 0) {
            return;
        }
        if (mLooperPagerAdapter != null) {
            mLooperPagerAdapter.setDataAll(listAdbean,pic_url_list,pic_name_list);
            mLooperPagerAdapter.notifyDataSetChanged();
        }
        //添加指示点
        ll_tag.removeAllViews();
        // Dots and auto-advance start only for two or more images; a single image stays still with
        // no dots.
        if (listAdbean.size()>1){
            creatTag(listAdbean.size());
            if (mhandler != null) {
                mhandler.postDelayed(mLooperTask, 6000);
            }
        }
    }

    /**
     * Moves the banner one page forward, or skips the move while touched, then reschedules itself
     * 6000 ms later; removing itself first keeps at most one copy of this task queued.
     */
    private Runnable mLooperTask = new Runnable() {
        @Override
        public void run() {
            if (!mIsTouch) {
                mLoopPager.setCurrentItem(mLoopPager.getCurrentItem() + 1, true);
            }
            mhandler.removeCallbacks(this);
            mhandler.postDelayed(this, 6000);
        }
    };

    /**
     * Builds size dots of 40 by 40 px with 10 px padding; the first starts selected and the rest
     * normal.
     */
    private void creatTag(int size) {
        tags = new ImageView[size];
        for (int i = 0; i < size; i++) {
            ImageView view = new ImageView(instance);
            if (i == 0) {
                view.setImageResource(R.mipmap.page_point_selected);
            } else {
                view.setImageResource(R.mipmap.page_point_normal);
            }
            view.setPadding(10, 10, 10, 10);
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(40, 40);
            view.setLayoutParams(params);
            tags[i] = view;
            ll_tag.addView(view);
        }
    }


    /**
     * Removes the pending advance so the self-rescheduling task stops once the screen is
     * destroyed.
     */
    @Override
    protected void onDestroy() {
        if (mhandler != null && mLooperTask != null) {
            mhandler.removeCallbacks(mLooperTask);
        }
        super.onDestroy();
    }
}
