/*
 * Drives the merchant home screen's "all" page inside a collapsing toolbar, with four data
 * sources. A banner pager is filled from ad JSON cached under "MAIN_LOGO" and auto-advances every
 * 6000 ms unless the user is touching it. A two-row, horizontally scrolling option grid and a row
 * of category tabs are each filled from their own server response, and the tabs get a leading
 * "all" entry. Tab selections, city choices and option taps leave the fragment as "Sel_Position"
 * or "LOCAT_REFRESH" broadcasts, writes to the shared UserConfig fields and Api.sj_coupon_utype,
 * or activity launches.
 */
package com.zennoria.yzjapplication.fragment;

import android.content.Intent;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lljjcoder.Interface.OnCityItemClickListener;
import com.lljjcoder.bean.CityBean;
import com.lljjcoder.bean.DistrictBean;
import com.lljjcoder.bean.ProvinceBean;
import com.lljjcoder.citywheel.CityConfig;
import com.lljjcoder.style.citypickerview.CityPickerView;
import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.activity.SQR_Pay_activity;
import com.zennoria.yzjapplication.activity.Sj_Order_List_activity;
import com.zennoria.yzjapplication.activity.Sj_Search_Activity;
import com.zennoria.yzjapplication.activity.Trader_Meua_Activity;
import com.zennoria.yzjapplication.adapter.Meua_Adapter;
import com.zennoria.yzjapplication.adapter.Sj_Meua_Adapter;
import com.zennoria.yzjapplication.adapter.Space_PagerAdapter;
import com.zennoria.yzjapplication.base.BaseLazyFragment;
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

/**
 * 功能:商家首页全部
 */

public class SJ_AllFragment extends BaseLazyFragment implements View.OnClickListener, ViewPager.OnPageChangeListener,
        MyAd_ViewPager.OnViewPagerTouchListener , Meua_Adapter.Coupon_Utype_Callback  {


    /**广告*/
    private Space_PagerAdapter mLooperPagerAdapter;
    private MyAd_ViewPager my_ad_viewpage;
    /**
     * Parallel lists filled by initAd: index i of each holds the picture, link address and caption
     * of the same banner.
     */
    private ArrayList<String> listAdbean;
    private ArrayList<String> pic_url_list;
    private ArrayList<String> pic_name_list;

    private LinearLayout ll_tag;
    /**
     * Written by onPagerTouch and read by mLooperTask, so the pager does not auto-advance while a
     * finger is on it.
     */
    private boolean mIsTouch = false;
    /**
     * One dot view per banner; stays null until creatTag runs, which is why onPageSelected checks
     * it first.
     */
    private ImageView[] tags;
    private TextView tx_locat;

    /**菜单列表*/
    private List<SJ_Meua_Bean.DataBean> allSj = new ArrayList<>();

    /**分页tabs*/
    private TabLayout tabs_lay;
    private ViewPager all_found_page;
    private Sj_Meua_Adapter adapters;
    private boolean isSetView = false;
    private HorizontalScrollView hori_sctoll;
    private GridView grid_meua;
    private Meua_Adapter sj_meua_adapter;
    private Gson gson;
    private UserConfig userConfig;
    /**
     * Reused by init_meua to read the screen density when sizing the option grid.
     */
    private DisplayMetrics dm;
    /**
     * Status bar height in pixels, applied both to the spacer view and to the toolbar height.
     */
    private int hight;

    @Override
    protected int setLayout() {
        return R.layout.sj_all_frag;
    }

    @Override
    protected void initView(View view) {
        // UserConfig is a shared singleton; the city picker writes its province, city, district
        // and coordinate fields.
        userConfig = UserConfig.instance();
        gson = new Gson();
        dm = new DisplayMetrics();
        // gson and dm must be set before loadData, because its callbacks and init_meua use them.
        loadData(view);
    }

    /**
     * Finds the views and wires the listeners first, then starts the three loads, because the
     * asynchronous callbacks write into the views looked up here.
     */
    private void loadData(View view) {
        tabs_lay = (TabLayout) view.findViewById(R.id.tabs_lay);
        all_found_page = (ViewPager) view.findViewById(R.id.all_found_page);


        Toolbar toolbar = (Toolbar) view.findViewById(R.id.toolbar);
        View view_top = view.findViewById(R.id.view_top);
        // The spacer under the status bar and the toolbar both take the status bar height, so the
        // content starts below it.
        hight = StatusBarUtil.getStatusBarHeight(getActivity());
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, hight);
        view_top.setLayoutParams(params);

        CollapsingToolbarLayout.LayoutParams params_f = new CollapsingToolbarLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, hight);
        toolbar.setLayoutParams(params_f);

        /**广告*/
        my_ad_viewpage = (MyAd_ViewPager) view.findViewById(R.id.my_ad_viewpage);
        mLooperPagerAdapter = new Space_PagerAdapter(getActivity());
        my_ad_viewpage.setAdapter(mLooperPagerAdapter);
        my_ad_viewpage.setOnViewPagerTouchListener(this);
        // This fragment is the banner's page listener (to move the dots) and its touch listener
        // (to pause looping).
        my_ad_viewpage.addOnPageChangeListener(this);
        ll_tag = (LinearLayout) view.findViewById(R.id.ll_tag);
        RelativeLayout rel_search_sj = (RelativeLayout) view.findViewById(R.id.rel_search_sj);
        rel_search_sj.setOnClickListener(this);
        tx_locat = (TextView) view.findViewById(R.id.tx_locat);
        tx_locat.setOnClickListener(this);

        // Shows the district saved from an earlier pick; otherwise the layout's own text stays.
        if(!TextUtils.isEmpty(userConfig.xian)){
            tx_locat.setText(userConfig.xian);
        }

        ImageView tx_user_order = (ImageView) view.findViewById(R.id.tx_user_order);
        tx_user_order.setOnClickListener(this);

        ImageView img_sj_sm = (ImageView) view.findViewById(R.id.img_sj_sm);
        img_sj_sm.setOnClickListener(this);

        grid_meua = (GridView) view.findViewById(R.id.grid_meua);
        hori_sctoll = (HorizontalScrollView) view.findViewById(R.id.hori_sctoll);
        // getAd reads the local cache synchronously; getSJData and get_utypeoption only return
        // through callbacks.
        getAd();
        getSJData();
        get_utypeoption();
    }

    private void get_utypeoption() {
        // Network errors are ignored here, so the scroll area keeps its layout visibility when the
        // request fails.
        Http_Request.post_Data("discover", "utypeoption", new Http_Request.Callback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String res) {
                try {
                    JSONObject jsonObject = new JSONObject(res);
                    // Only code 200 is handled; the scroll area is shown when the data list has
                    // entries and hidden when it is empty or null.
                    if (jsonObject.getInt("code") == 200) {
                        Utypeoption_Bean utypeoption_bean = gson.fromJson(res, Utypeoption_Bean.class);
                        List<Utypeoption_Bean.DataBean> dataBeans = utypeoption_bean.getData();
                        if (dataBeans != null && dataBeans.size() > 0) {
                            hori_sctoll.setVisibility(View.VISIBLE);
                            init_meua(dataBeans);
                        }else{
                            hori_sctoll.setVisibility(View.GONE);
                        }
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });
    }


    /**
     * Sizes the grid so it is wider than the screen and scrolls inside hori_sctoll. The column
     * count is half the option count, rounded up: 5 options give 3 columns and 4 options give 2.
     */
    private void init_meua(List<Utypeoption_Bean.DataBean> roundsListBeans) {
        int num = roundsListBeans.size();
        int size;
        if(num % 2 == 0 ){
            size = num / 2;
        }else{
            size = num / 2 + 1;
        }

        // Each column is 115 dp plus 4 dp of gap. At density 2 with 3 columns the grid is
        // (115+4)*3*2 = 714 px wide and each column is 230 px.
        int w = 115;
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        float density = dm.density;
        int gridviewWidth = (int) ((w + 4) * size * density);
        int itemWidth = (int) (w * density);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                gridviewWidth, ViewGroup.LayoutParams.MATCH_PARENT);
        grid_meua.setLayoutParams(params);
        grid_meua.setColumnWidth(itemWidth);
        // NO_STRETCH keeps the columns at itemWidth, so the grid width computed above stays
        // correct.
        grid_meua.setStretchMode(GridView.NO_STRETCH);
        grid_meua.setNumColumns(size);

        // The adapter receives the result of Util.splitList with 2, not the flat list; it is built
        // once and later only refilled and notified.
        List<List<Utypeoption_Bean.DataBean>> strs = Util.splitList(roundsListBeans, 2);
        if (sj_meua_adapter == null) {
            sj_meua_adapter = new Meua_Adapter(getActivity(), strs);
            sj_meua_adapter.setCoupon_Utype_Callback(this);
            grid_meua.setAdapter(sj_meua_adapter);
        } else {
            sj_meua_adapter.setData(strs);
            sj_meua_adapter.notifyDataSetChanged();
        }

    }

    /**
     * 获取广告
     */
    private void getAd() {
        // Reads the cached ad JSON; only the trader_banner list is used, and nothing happens if
        // any level is missing or empty.
        String main_logo = (String) SPUtils.get(getActivity(), "MAIN_LOGO", "");
        if (!TextUtils.isEmpty(main_logo)) {
            AdBean adBean = gson.fromJson(main_logo, AdBean.class);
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


    /**
     * 填充广告
     */
    private void initAd(List<Lock_Banner> dataBeanList) {
        // Fresh lists on each call replace any earlier banner data.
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
            //先移除所有
            ll_tag.removeAllViews();
            // With a single banner no dots are drawn and no looping is posted, so tags stays null
            // and onPageSelected returns early.
            if (listAdbean.size() > 1) {
                creatTag(listAdbean.size());

                //开始轮播
                if (mhandler != null) {
                    mhandler.postDelayed(mLooperTask, 6000);
                }
            }

        }
    }

    private void creatTag(int size) {
        // Builds the dots as 40x40 px views with 10 px padding; the first one starts selected to
        // match the first page.
        tags = new ImageView[size];
        for (int i = 0; i < size; i++) {
            ImageView view = new ImageView(getActivity());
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
     * Advances the banner one page and reposts itself every 6000 ms; while mIsTouch is true it
     * only reposts, without moving.
     */
    private Runnable mLooperTask = new Runnable() {
        @Override
        public void run() {
            if (!mIsTouch) {
                my_ad_viewpage.setCurrentItem(my_ad_viewpage.getCurrentItem() + 1, true);
            }
            // Removing itself before posting again leaves one pending copy, so runs that overlap
            // cannot stack up into faster looping.
            mhandler.removeCallbacks(this);
            mhandler.postDelayed(this, 6000);
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the pending loop post so the runnable is no longer run or reposted after the
        // fragment is destroyed.
        if (mhandler != null) {
            mhandler.removeCallbacks(mLooperTask);
        }
    }

    /**
     * 获取商家数据
     */
    private void getSJData() {
        // Requests the categories with type "2"; on failure or a non-200 code the pager is still
        // set up, using whatever allSj already holds.
        HashMap<String, String> map = new HashMap<>();
        map.put("type", "2");
        Http_Request.post_Data("category", "syscate", map, new Http_Request.Callback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                initViewPage();
            }

            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    int code = jsonObject.getInt("code");
                    if (code == 200) {
                        SJ_Meua_Bean bean = gson.fromJson(response, SJ_Meua_Bean.class);
                        List<SJ_Meua_Bean.DataBean> dataBeanList = bean.getData();
                        if(dataBeanList != null && dataBeanList.size() > 0) {
                            allSj.clear();
                            // A leading "all" entry with cid and id "-1" is added before the
                            // server categories, so tab 0 always means every category.
                            SJ_Meua_Bean.DataBean all_bean = new SJ_Meua_Bean.DataBean();
                            all_bean.setName(getString(R.string.alls));
                            all_bean.setCid("-1");
                            all_bean.setId("-1");
                            allSj.add(all_bean);

                            allSj.addAll(dataBeanList);
                            initViewPage();
                        }
                    } else {
                        initViewPage();
                        toast(jsonObject.getString("msg"));
                    }
                } catch (Exception e) {

                }

            }
        });
    }


    /**
     * The first call creates the adapter over allSj; later calls only notify it, because getSJData
     * refills allSj itself instead of replacing it. Each tab selection is broadcast as
     * "Sel_Position" with its index.
     */
    private void initViewPage() {
        if (adapters == null) {
            adapters = new Sj_Meua_Adapter(getChildFragmentManager(), allSj);
            all_found_page.setAdapter(adapters);
        } else {
            adapters.notifyDataSetChanged();
        }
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

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rel_search_sj:  //点击搜索
                // Search, order list and scan open other screens; tapping the city opens the
                // picker.
                startActivity(new Intent(getActivity(), Sj_Search_Activity.class));
                break;
            case R.id.tx_locat:    //点击城市
                sel_locat();
                break;
            case R.id.img_sj_sm:   //扫码
                Intent intent = new Intent(getActivity(), CaptureActivity.class);
                // Request code 1 is the value that onActivityResult matches to read the scan
                // result.
                startActivityForResult(intent, 1);
                break;
            case R.id.tx_user_order:  //点击订单
                startActivity(new Intent(getActivity(), Sj_Order_List_activity.class));
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a return with RESULT_CODE_QR_SCAN is handled; a non-empty "qr_scan_result" opens
        // the pay screen with it, and an empty one shows the failure text.
        if (requestCode == 1 && resultCode == CaptureActivity.RESULT_CODE_QR_SCAN) {
            String scanResult = data.getExtras().getString("qr_scan_result");
            if (!TextUtils.isEmpty(scanResult)) {
                toast(getString(R.string.sm_suc));
                startActivity(new Intent(getActivity(), SQR_Pay_activity.class).putExtra("scanResult",scanResult));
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
        // Keeps the dots in step with the page; nothing is done before the dots exist or when
        // there are no banners.
        if (tags == null) return;
        if (listAdbean == null || listAdbean.size() == 0) return;
        // The modulo maps any pager position to a banner index: with 3 banners, position 7 gives 7
        // % 3 = 1, so the second dot is highlighted.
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
        // Touching the pager cancels the pending advance; releasing it schedules the next one 6000
        // ms later.
        mIsTouch = isTouch;
        if (mLooperTask != null) {
            if (mIsTouch) {
                mhandler.removeCallbacks(mLooperTask);
            } else {
                mhandler.postDelayed(mLooperTask, 6000);
            }
        }
    }



    //选择城市
    private void sel_locat() {
        // Opens a three-level province, city and district wheel with fixed colors and sizes,
        // without cyclic scrolling.
        CityPickerView mPicker = new CityPickerView();
        mPicker.init(getActivity());
        CityConfig cityConfig = new CityConfig.Builder().title("选择城市")
                .titleTextSize(16)
                .titleTextColor("#585858")
                .titleBackgroundColor("#E9E9E9")
                .confirTextColor("#585858")
                .confirmText("确认")
                .confirmTextSize(14)
                .cancelTextColor("#585858")
                .cancelText("取消")
                .cancelTextSize(14)
                .setCityWheelType(CityConfig.WheelType.PRO_CITY_DIS)
                .showBackground(true)
                .visibleItemsCount(7)
                .provinceCyclic(false)
                .cityCyclic(false)
                .districtCyclic(false)
                .drawShadows(true)
                .setLineColor("#969696")
                .setLineHeigh(1)
                .setShowGAT(true)
                .build();
        mPicker.setConfig(cityConfig);
        mPicker.showCityPicker();
        mPicker.setOnCityItemClickListener(new OnCityItemClickListener() {

            @Override
            public void onSelected(ProvinceBean province, CityBean city,
                                   DistrictBean district) {
                super.onSelected(province, city, district);
                // The district text is shown and the three bean strings are stored in UserConfig
                // before geocoding, so they are kept even if the lookup fails.
                tx_locat.setText(String.valueOf(district));
                userConfig.sheng = String.valueOf(province);
                userConfig.shi = String.valueOf(city);
                userConfig.xian = String.valueOf(district);

                // The three names are joined into one address string and turned into coordinates
                // off the main thread.
                do_thread(userConfig.sheng + userConfig.shi + userConfig.xian);

            }

            @Override
            public void onCancel() {
                super.onCancel();
            }
        });
    }


    /**
     * LocatUtil.getCoordinate declares IOException, so it runs on a new thread. When it returns a
     * result, element 0 is parsed into lnt and element 1 into lat.
     */
    private void do_thread(final String locatStr) {
        new Thread() {
            @Override
            public void run() {
                try {
                    Object[] obj = LocatUtil.getCoordinate(locatStr);
                    if (obj != null) {
                        String ln = (String) obj[0];
                        String la = (String) obj[1];
                        userConfig.lnt = Float.valueOf(ln);
                        userConfig.lat = Float.valueOf(la);

                        // The broadcast is sent only after both coordinates are stored, so
                        // receivers read the new location.
                        sendBrocast();

                    } else {
                        // A null result and an IOException both show the same location-failure
                        // text.
                        toast(getString(R.string.locat_sel_err));
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    toast(getString(R.string.locat_sel_err));
                }
            }
        }.start();
    }

    /**通知刷新*/
    private void sendBrocast() {
        // Carries no extras; receivers of "LOCAT_REFRESH" read the location from UserConfig.
        Intent intent = new Intent();
        intent.setAction("LOCAT_REFRESH");
        getActivity().sendBroadcast(intent);
    }

    /**发送广播通知选中的分类位置*/
    private void sendBrocast(int pos) {
        // Tells listeners which category tab is selected, by its index in allSj; index 0 is the
        // "all" entry.
        Intent intent = new Intent();
        intent.setAction("Sel_Position");
        intent.putExtra("position",pos);
        getActivity().sendBroadcast(intent);
    }

    @Override
    public void utype_callback(String txt, String type, String title) {
        // Called by Meua_Adapter when an option is tapped. The type is stored in the static Api
        // field before the option screen starts, and txt is passed as "rule" along with the title.
        Api.sj_coupon_utype = type;
        startActivity(new Intent(getActivity(), Trader_Meua_Activity.class).putExtra("rule",txt).putExtra("title",title));
    }
}
