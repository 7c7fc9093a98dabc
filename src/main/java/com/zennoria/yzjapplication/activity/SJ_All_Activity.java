/*
 * Builds a merchant browsing screen with a translucent-status header, a looping banner pager with
 * dot indicators, a horizontally scrolling two-row grid of type options and a tab strip over
 * category pages. initView sizes the header to the status bar height, wires the clicks and starts
 * three loads: banners from a JSON string in shared preferences, categories from the
 * "category/syscate" request and type options from "discover/utypeoption". Banner auto-advance is
 * a Runnable reposted on mhandler every six seconds, paused while the pager reports a touch and
 * removed in onDestroy. Tab changes and a newly geocoded city are announced as broadcasts, and a
 * QR scan result opens a pay screen.
 */
package com.zennoria.yzjapplication.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lljjcoder.Interface.OnCityItemClickListener;
import com.lljjcoder.bean.CityBean;
import com.lljjcoder.bean.DistrictBean;
import com.lljjcoder.bean.ProvinceBean;
import com.lljjcoder.citywheel.CityConfig;
import com.lljjcoder.style.citypickerview.CityPickerView;
import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.adapter.Meua_Adapter;
import com.zennoria.yzjapplication.adapter.Sj_Meua_Adapter;
import com.zennoria.yzjapplication.adapter.Space_PagerAdapter;
import com.zennoria.yzjapplication.base.BaseActivity;
import com.zennoria.yzjapplication.bean.AdBean;
import com.zennoria.yzjapplication.bean.Lock_Banner;
import com.zennoria.yzjapplication.bean.SJ_Meua_Bean;
import com.zennoria.yzjapplication.bean.UserConfig;
import com.zennoria.yzjapplication.bean.Utypeoption_Bean;
import com.zennoria.yzjapplication.custom.MyAd_ViewPager;
import com.zennoria.yzjapplication.net_http.Api;
import com.zennoria.yzjapplication.net_http.Http_Request;
import com.zennoria.yzjapplication.tools.LocatUtil;
import com.zennoria.yzjapplication.tools.SPUtils;
import com.zennoria.yzjapplication.tools.StatusBarUtil;
import com.zennoria.yzjapplication.tools.Util;
import com.zennoria.yzjapplication.zxing_sm.CaptureActivity;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class SJ_All_Activity extends BaseActivity implements View.OnClickListener, ViewPager.OnPageChangeListener, MyAd_ViewPager.OnViewPagerTouchListener, Meua_Adapter.Coupon_Utype_Callback {

    /**
     * Set in getLayoutId and used as the Context for intents, views and adapters.
     */
    private SJ_All_Activity instance;
    private TabLayout tabs_lay;
    private ViewPager all_found_page;
    private TextView tx_locat;

    private Sj_Meua_Adapter adapters;

    private MyAd_ViewPager my_ad_viewpage;
    private Space_PagerAdapter mLooperPagerAdapter;

    /**
     * These three lists are built in parallel from the same banners, so index i of each holds
     * banner i's image, link and caption.
     */
    private ArrayList<String> listAdbean;
    private ArrayList<String> pic_url_list;
    private ArrayList<String> pic_name_list;
    /**
     * True while the banner pager reports a finger down; while it is set, the loop task reposts
     * without advancing.
     */
    private boolean mIsTouch = false;

    private LinearLayout ll_tag;
    /**
     * Holds one dot per banner, created only when there are at least two banners; otherwise it
     * stays null, which onPageSelected checks.
     */
    private ImageView[] tags;

    /**
     * Page list for the category pager, whose first entry is the local "all" item added by
     * getSJData before the server entries.
     */
    private List<SJ_Meua_Bean.DataBean> allSj = new ArrayList<>();
    /**
     * Reused by init_meua to read the screen density.
     */
    private DisplayMetrics dm;

    private HorizontalScrollView hori_sctoll;
    private GridView grid_meua;
    private Meua_Adapter sj_meua_adapter;

    private UserConfig userConfig;
    private boolean isSetView = false;


    @Override
    protected int getLayoutId() {
        instance = SJ_All_Activity.this;
        dm = new DisplayMetrics();
        userConfig = UserConfig.instance();
        // The translucent status bar lets the header draw under it, and initView then gives the
        // top spacer and the toolbar the status bar height so the content starts below it.
        if (Build.VERSION.SDK_INT >= 19) {
            Window window = getWindow();
            window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        return R.layout.sj_all_lay;
    }

    @Override
    protected void initView() {
        tabs_lay = (TabLayout) findViewById(R.id.tabs_lay);
        all_found_page = (ViewPager) findViewById(R.id.all_found_page);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        hori_sctoll = (HorizontalScrollView) find_ViewById(R.id.hori_sctoll);
        grid_meua = (GridView) find_ViewById(R.id.grid_meua);

        View view_top = findViewById(R.id.view_top);
        // Status bar height in pixels, used as the height of both the top spacer and the toolbar.
        hight = StatusBarUtil.getStatusBarHeight(instance);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, hight);
        view_top.setLayoutParams(params);
        CollapsingToolbarLayout.LayoutParams params_f = new CollapsingToolbarLayout
                .LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, hight);
        toolbar.setLayoutParams(params_f);
        my_ad_viewpage = (MyAd_ViewPager) findViewById(R.id.my_ad_viewpage);
        // The adapter starts empty, and initAd fills it later through setDataAll.
        mLooperPagerAdapter = new Space_PagerAdapter(instance);
        my_ad_viewpage.setAdapter(mLooperPagerAdapter);
        my_ad_viewpage.setOnViewPagerTouchListener(this);
        my_ad_viewpage.addOnPageChangeListener(this);

        ll_tag = (LinearLayout) findViewById(R.id.ll_tag);

        RelativeLayout rel_search_sj = (RelativeLayout) findViewById(R.id.rel_search_sj);
        rel_search_sj.setOnClickListener(this);

        tx_locat = (TextView) findViewById(R.id.tx_locat);
        tx_locat.setOnClickListener(this);
        // Shows the district last stored in the shared UserConfig; when none is stored, the
        // layout's own text stays.
        if (!TextUtils.isEmpty(userConfig.xian)) {
            tx_locat.setText(userConfig.xian);
        }

        ImageView tx_user_order = (ImageView) findViewById(R.id.tx_user_order);
        tx_user_order.setOnClickListener(this);

        ImageView img_sj_sm = (ImageView) findViewById(R.id.img_sj_sm);
        img_sj_sm.setOnClickListener(this);

        ImageView img_back = (ImageView) find_ViewById(R.id.img_back);
        img_back.setOnClickListener(this);


        // getAd reads local data straight away, while the other two loads finish in their network
        // callbacks.
        getAd();
        getSJData();
        get_utypeoption();
    }

    private void get_utypeoption() {
        Http_Request.post_Data("discover", "utypeoption", new Http_Request.Callback() {
            @Override
            public void onError(Call clit, Exception e, int id) {

            }

            @Override
            public void onResponse(String res) {
                try {
                    // Only code 200 is handled; other codes, parse errors and onError leave the
                    // option row as it is.
                    if (new JSONObject(res).getInt("code") == 200) {
                        Utypeoption_Bean utypeoption_bean = mGson.fromJson(res, Utypeoption_Bean.class);
                        List<Utypeoption_Bean.DataBean> dataBeans = utypeoption_bean.getData();
                        // A missing or empty list hides the whole horizontal scroller.
                        if (dataBeans != null && dataBeans.size() > 0) {
                            hori_sctoll.setVisibility(View.VISIBLE);
                            init_meua(dataBeans);
                        } else {
                            hori_sctoll.setVisibility(View.GONE);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void init_meua(List<Utypeoption_Bean.DataBean> roundsListBeans) {
        // Items sit two per column, so the column count is the item count halved and rounded up: 5
        // items give 3 columns, and 6 items also give 3.
        int num = roundsListBeans.size();
        int size;
        if (num % 2 == 0) {
            size = num / 2;
        } else {
            size = num / 2 + 1;
        }
        // Each column is 115 dp plus a 4 dp gap, and the grid is made wide enough for every column
        // so the HorizontalScrollView can scroll it. At density 2 with 3 columns the width is 3 *
        // 119 * 2 = 714 px and each item is 230 px.
        int length = 115;
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        float density = dm.density;
        int gridviewWidth = (int) (size * (length + 4) * density);
        int itemWidth = (int) (length * density);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(gridviewWidth, ViewGroup.LayoutParams.MATCH_PARENT);
        grid_meua.setLayoutParams(params);
        grid_meua.setColumnWidth(itemWidth);
        grid_meua.setStretchMode(GridView.NO_STRETCH);
        grid_meua.setNumColumns(size);// 设置列数量=列表集合数
        List<List<Utypeoption_Bean.DataBean>> strs = Util.splitList(roundsListBeans, 2);
        // The adapter and its callback are set only on the first call; later calls swap in the new
        // data and refresh.
        if (sj_meua_adapter == null) {
            sj_meua_adapter = new Meua_Adapter(instance, strs);
            sj_meua_adapter.setCoupon_Utype_Callback(this);
            grid_meua.setAdapter(sj_meua_adapter);
        } else {
            sj_meua_adapter.setData(strs);
            sj_meua_adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void initData() {

    }

    @Override
    public void viewClick(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.img_sj_sm:
                Intent intent = new Intent(instance, CaptureActivity.class);
                // Request code 1 links the scanner's result to onActivityResult.
                startActivityForResult(intent, 1);
                break;
            case R.id.rel_search_sj:
                startActivity(new Intent(instance, Sj_Search_Activity.class));
                break;
            case R.id.tx_locat:
                sel_locat();
                break;
            case R.id.tx_user_order:
                startActivity(new Intent(instance, Sj_Order_List_activity.class));
                break;
        }
    }

    private void getAd() {
        // Banners come from a JSON string cached under MAIN_LOGO, not from the network. An empty
        // string, a null bean, null data or an empty trader_banner list leaves the banner pager
        // empty, and then no loop starts.
        String main_logo = (String) SPUtils.get(instance, "MAIN_LOGO", "");
        if (!TextUtils.isEmpty(main_logo)) {
            AdBean adBean = mGson.fromJson(main_logo, AdBean.class);
            if (adBean != null) {
                AdBean.DataBean dataBean = adBean.getData();
                if (dataBean != null) {
                    List<Lock_Banner> banners = dataBean.getTrader_banner();
                    if (banners != null && banners.size() > 0) {
                        initAd(banners);
                    }
                }
            }
        }
    }

    private void initAd(List<Lock_Banner> dataBeanList) {
        listAdbean = new ArrayList<>();
        pic_url_list = new ArrayList<>();
        pic_name_list = new ArrayList<>();
        for (Lock_Banner bannerBean : dataBeanList) {
            listAdbean.add(bannerBean.getPic1());
            pic_url_list.add(bannerBean.getPic1_url());
            pic_name_list.add(bannerBean.getTxt1());
        }
        if (listAdbean.size() > 0) {
            if (mLooperPagerAdapter != null) {
                mLooperPagerAdapter.setDataAll(listAdbean, pic_url_list, pic_name_list);
                mLooperPagerAdapter.notifyDataSetChanged();
            }
            // Old dots are cleared before any new ones are made.
            ll_tag.removeAllViews();
            // A single banner gets no dots and no auto-scroll. With two or more banners, one dot
            // is made per banner and the first advance is scheduled six seconds later.
            if (listAdbean.size() > 1) {
                creatTag(listAdbean.size());
                if (mhandler != null) {
                    mhandler.postDelayed(mLooperTask, 6 * 1000);
                }
            }
        }
    }

    private void creatTag(int size) {
        // Dot 0 starts selected to match the first page; the padding and size are raw pixels, not
        // dp.
        tags = new ImageView[size];
        for (int i = 0; i < size; i++) {
            ImageView view = new ImageView(instance);
            if (i == 0) {
                view.setImageResource(R.mipmap.page_point_selected);
            } else {
                view.setImageResource(R.mipmap.page_point_normal);
            }
            view.setPadding(10, 10, 10, 10);
            view.setLayoutParams(new ViewGroup.LayoutParams(40, 40));
            tags[i] = view;
            ll_tag.addView(view);
        }
    }


    /**
     * Advances one page when no touch is active and then reposts itself, so it repeats every six
     * seconds until it is removed. Calling removeCallbacks before postDelayed clears any other
     * queued copy, leaving exactly one pending.
     */
    private Runnable mLooperTask = new Runnable() {
        @Override
        public void run() {
            if (!mIsTouch) {
                // The index only grows, and onPageSelected reduces it with modulo to choose the
                // dot.
                my_ad_viewpage.setCurrentItem(my_ad_viewpage.getCurrentItem() + 1, true);
            }
            mhandler.removeCallbacks(this);
            mhandler.postDelayed(this, 6 * 1000L);
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the reposting loop so it does not keep firing after the activity is destroyed.
        mhandler.removeCallbacks(mLooperTask);
    }

    private void getSJData() {
        // A local "all" entry with cid and id -1 goes first, so onError and non-200 replies still
        // build the pager with this one tab.
        SJ_Meua_Bean.DataBean all_bean = new SJ_Meua_Bean.DataBean();
        all_bean.setName(getString(R.string.alls));
        all_bean.setCid("-1");
        all_bean.setId("-1");
        allSj.add(all_bean);
        HashMap<String, String> map = new HashMap<>();
        map.put("type", "2");
        Http_Request.post_Data("category", "syscate", map, new Http_Request.Callback() {
            @Override
            public void onError(Call clit, Exception e, int id) {
                initViewPage();
            }

            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.getInt("code") == 200) {
                        SJ_Meua_Bean bean = mGson.fromJson(response, SJ_Meua_Bean.class);
                        List<SJ_Meua_Bean.DataBean> dataBeanList = bean.getData();
                        if (dataBeanList != null && dataBeanList.size() > 0) {
                            allSj.addAll(dataBeanList);
                            initViewPage();
                        }
                    } else {
                        initViewPage();
                        // A non-200 reply builds the pager with the entries collected so far, then
                        // shows the server's msg text.
                        toast(jsonObject.getString("msg"));
                    }
                } catch (Exception e) {
                }
            }
        });
    }

    private void initViewPage() {
        // The adapter over allSj is built once; later calls only notify it.
        if (adapters == null) {
            adapters = new Sj_Meua_Adapter(getSupportFragmentManager(), allSj);
            all_found_page.setAdapter(adapters);
        } else {
            adapters.notifyDataSetChanged();
        }
        // setupWithViewPager rebuilds the tabs from the adapter's titles. Each tab selection is
        // then broadcast as Sel_Position with the tab index.
        tabs_lay.setupWithViewPager(all_found_page);
        tabs_lay.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                if (tab != null) {
                    int pos = tab.getPosition();
                    sendBrocast(pos);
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

    private int hight;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles only the scanner started with request code 1 that returns its QR result code; a
        // non-empty scan is passed on under "scanResult".
        if (requestCode == 1 && resultCode == CaptureActivity.RESULT_CODE_QR_SCAN) {
            Bundle bundle = data.getExtras();
            String scanResult = bundle.getString("qr_scan_result");
            if (!TextUtils.isEmpty(scanResult)) {
                toast(getString(R.string.sm_suc));
                startActivity(new Intent(instance, SQR_Pay_activity.class).putExtra("scanResult", scanResult));
            } else {
                toast(getString(R.string.sm_err));
            }
        }
    }


    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // tags stays null when there were fewer than two banners, so no dots are updated.
        if (tags == null) {
            return;
        }
        if (listAdbean == null || listAdbean.size() == 0) {
            return;
        }
        // Maps the page index onto a banner: with 3 banners, page 7 gives 7 % 3 = 1, so the second
        // dot is lit.
        int i = position % listAdbean.size();
        for (int j = 0; j < tags.length; j++) {
            if (j == i) {
                tags[j].setImageResource(R.mipmap.page_point_selected);
            } else {
                tags[j].setImageResource(R.mipmap.page_point_normal);
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPagerTouch(boolean isTouch) {
        // A touch removes the pending advance, and a release schedules the next advance six
        // seconds later.
        mIsTouch = isTouch;
        if (mLooperTask != null) {
            if (mIsTouch) {
                mhandler.removeCallbacks(mLooperTask);
            } else {
                mhandler.postDelayed(mLooperTask, 6 * 1000L);
            }
        }
    }

    private void sel_locat() {
        // The picker shows province, city and district wheels. On confirm, the three values go
        // into UserConfig, the district is displayed and the joined text is geocoded on a new
        // thread.
        CityPickerView mPicker = new CityPickerView();
        mPicker.init(instance);
        CityConfig cityConfig = new CityConfig.Builder()
                .title("选择城市") // 标题
                .titleTextSize(16) //标题文字大小
                .titleTextColor("#585858") //标题文字颜色
                .titleBackgroundColor("#E9E9E9") //标题栏背景色
                .confirTextColor("#585858") //确认按钮文字颜色
                .confirmText("确认") //确认按钮文字
                .confirmTextSize(14) //确认按钮文字大小
                .cancelTextColor("#585858") //取消按钮文字颜色
                .cancelText("取消") //取消按钮文字
                .cancelTextSize(14) //取消按钮文字大小
                .setCityWheelType(CityConfig.WheelType.PRO_CITY_DIS) //显示类，只显示省份一级，显示省市两级还是显示省市区三级
                .showBackground(true) //是否显示半透明背景
                .visibleItemsCount(7) //显示item的数量
                .provinceCyclic(false) //省份滚轮是否可以循环滚动
                .cityCyclic(false) //城市滚轮是否可以循环滚动
                .districtCyclic(false) //区县滚轮是否循环滚动
                .drawShadows(true) //滚轮是否绘制阴影
                .setLineColor("#969696") //中间横线的颜色
                .setLineHeigh(1) //中间横线的高度
                .setShowGAT(true) //设置是否显示港澳台数据
                .build();
        mPicker.setConfig(cityConfig);
        mPicker.showCityPicker();

        mPicker.setOnCityItemClickListener(new OnCityItemClickListener() {
            @Override
            public void onSelected(ProvinceBean proname, CityBean cityname, DistrictBean districtname) {
                super.onSelected(proname, cityname, districtname);
                // The beans are turned into text with String.valueOf, so the shown and stored text
                // is whatever their toString returns.
                tx_locat.setText(String.valueOf(districtname));
                userConfig.sheng = String.valueOf(proname);
                userConfig.shi = String.valueOf(cityname);
                userConfig.xian = String.valueOf(districtname);
                // Province, city and district are joined without separators to form the lookup
                // text.
                do_thread(userConfig.sheng + userConfig.shi + userConfig.xian);
            }

            @Override
            public void onCancel() {
                super.onCancel();
            }
        });
    }


    private void do_thread(final String locatStr) {
        new Thread() {
            @Override
            public void run() {
                try {
                    // Element 0 of the result is parsed into lnt and element 1 into lat, both as
                    // floats in UserConfig, before LOCAT_REFRESH is broadcast.
                    Object[] obj = LocatUtil.getCoordinate(locatStr);
                    if (obj != null) {
                        String ln = (String) obj[0];
                        String la = (String) obj[1];
                        userConfig.lnt = Float.valueOf(ln);
                        userConfig.lat = Float.valueOf(la);
                        sendBrocast();
                    } else {
                        // A null result and an IOException both show the same error toast, and
                        // nothing is broadcast.
                        toast(getString(R.string.locat_sel_err));
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    toast(getString(R.string.locat_sel_err));
                }

            }

        }.start();

    }

    /**
     * The broadcast carries no extras; the new coordinates exist only in UserConfig.
     */
    private void sendBrocast() {
        Intent intent = new Intent();
        intent.setAction("LOCAT_REFRESH");
        sendBroadcast(intent);
    }

    /**
     * Carries the selected tab index under "position".
     */
    private void sendBrocast(int pos) {
        Intent intent = new Intent();
        intent.setAction("Sel_Position");
        intent.putExtra("position", pos);
        sendBroadcast(intent);
    }

    @Override
    public void utype_callback(final String txt, final String type, final String title) {
        // The chosen type is stored in the static Api.sj_coupon_utype before Trader_Meua_Activity
        // opens with the rule text and title as extras.
        Api.sj_coupon_utype=type;
        startActivity(new Intent(instance, Trader_Meua_Activity.class).putExtra("rule", txt).putExtra("title", title));
    }
}
