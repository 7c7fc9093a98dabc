/*
 * Shows a paged list of charging stations under a header holding an auto-rotating banner, and
 * handles the toolbar actions around it. getDataFromService posts the current page, distance,
 * charge type and location to the phone-charge list endpoint. It replaces the list for page 1 and
 * appends for later pages. Pull-to-refresh, scrolling to the end and the two filter popups all
 * change page, distance or chargeType and then call that same method. The banner reads cached JSON
 * and pages itself through a runnable that reposts every 6000 ms; touching the pager or destroying
 * the fragment stops it. The balance, order and QR-scan actions each fetch a URL and open it in
 * NewWebActivity.
 */
package com.zennoria.yzjapplication.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.donkingliang.headerviewadapter.view.HeaderRecyclerView;
import com.google.gson.Gson;
import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.activity.Charge_station_SearchActivity;
import com.zennoria.yzjapplication.activity.My_Equity_Activity;
import com.zennoria.yzjapplication.activity.NewWebActivity;
import com.zennoria.yzjapplication.activity.NewWebActivity;
import com.zennoria.yzjapplication.adapter.Charge_RecycleAdapter;
import com.zennoria.yzjapplication.adapter.Space_PagerAdapter;
import com.zennoria.yzjapplication.base.BaseLazyFragment;
import com.zennoria.yzjapplication.bean.AdBean;
import com.zennoria.yzjapplication.bean.Charge_List_Bean;
import com.zennoria.yzjapplication.bean.Lock_Banner;
import com.zennoria.yzjapplication.bean.UserConfig;
import com.zennoria.yzjapplication.custom.EndlessRecyclerOnScrollListener;
import com.zennoria.yzjapplication.custom.MyAd_ViewPager;
import com.zennoria.yzjapplication.net_http.Http_Request;
import com.zennoria.yzjapplication.tools.NetWorkUtils;
import com.zennoria.yzjapplication.tools.PopuWindow_oil_Util;
import com.zennoria.yzjapplication.tools.SPUtils;
import com.zennoria.yzjapplication.tools.StatusBarUtil;
import com.zennoria.yzjapplication.zxing_sm.CaptureActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own listener for refresh, banner paging and touch, popup selection and clicks, so
 * all of these callbacks share the paging and filter fields below.
 */
public class Charge_Fragment extends BaseLazyFragment implements
        SwipeRefreshLayout.OnRefreshListener,
        ViewPager.OnPageChangeListener, MyAd_ViewPager.OnViewPagerTouchListener,
        PopuWindow_oil_Util.Charge_Frag_callBack, View.OnClickListener{

    private SwipeRefreshLayout swipeLayout;
    private Context instance;
    /**
     * Guards onRefresh against re-entry while a refresh is still counting down its 1500 ms spinner
     * timeout.
     */
    private boolean isRefresh;

    private HeaderRecyclerView recycleview;
    private Charge_RecycleAdapter re_adapter;

    /**
     * One-based page number sent to the list endpoint: reset to 1 for a refresh or a filter
     * change, raised by load-more, and stepped back on a failed request.
     */
    private int page = 1;
    /**
     * Besides being sent to the server, a response of at least this many items is read as "more
     * may follow" and shows the footer.
     */
    private int pageSize = 16;

    /**
     * Backing list given to the adapter; page 1 responses replace this reference, and later pages
     * are appended to it.
     */
    private List<Charge_List_Bean.DataBean> dataBeanList = new ArrayList<>();
    /**
     * Default matches the last entry of distanceList, so the first request uses the widest radius
     * offered.
     */
    private String distance = "30km";
    /**
     * Either "1" or "2"; charge_Sel_type maps the charge_kc label to "1" and any other label to
     * "2".
     */
    private String chargeType = "1";
    private List<String> distanceList = new ArrayList<>();
    private List<String> typeList = new ArrayList<>();

    private UserConfig userConfig;
    private Gson mGson;

    private MyAd_ViewPager mLoopPager;
    /**
     * listAdbean, pic_url_list and pic_name_list are parallel lists, where index i holds the
     * image, link and caption of banner i.
     */
    private ArrayList<String> listAdbean;
    private ArrayList<String> pic_url_list;
    private ArrayList<String> pic_name_list;
    /**
     * One indicator dot per banner, recreated by creatTag and recoloured in onPageSelected.
     */
    private ImageView[] tags;
    private LinearLayout ll_tag;
    private Space_PagerAdapter mLooperPagerAdapter;
    private View view_floot;
    /**
     * True while the finger is on the banner pager; the loop task skips advancing while it is set.
     */
    private boolean mIsTouch;

    private TextView tx_gas_type;
    private TextView tx_locat;
    private View view_line;

    /**
     * Set from the "mix_frag" argument; when true the top bar lin_top is hidden.
     */
    private boolean mix_frag=false;


    /**
     * Initialises the context, user config and Gson fields used by initView and by every network
     * callback, then returns the layout id.
     */
    @Override
    protected int setLayout() {
        instance=getActivity();
        userConfig=UserConfig.instance();
        mGson=new Gson();
        return R.layout.charge_fragment;
    }

    /**
     * Wires every view and listener, fills the two filter lists, registers this fragment as the
     * popup callback, then loads the cached banner and the first page of stations.
     */
    @Override
    protected void initView(View view_root) {
        Bundle bundle = getArguments();//从activity传过来的Bundle
        if (bundle != null) {
            mix_frag=bundle.getBoolean("mix_frag",false);
        }

        // Sizes a spacer to the status bar height so the content starts below it.
        View view_top=view_root.findViewById(R.id.view_top);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                StatusBarUtil.getStatusBarHeight(getActivity()));
        view_top.setLayoutParams(params);


        RelativeLayout rel_search=(RelativeLayout)view_root.findViewById(R.id.rel_search);
        rel_search.setOnClickListener(this);

        swipeLayout = (SwipeRefreshLayout) view_root.findViewById(R.id.swipeLayout);
        swipeLayout.setOnRefreshListener(this);

        ImageView tx_gas_order=(ImageView)view_root.findViewById(R.id.tx_gas_order);
        tx_gas_order.setOnClickListener(this);

        RelativeLayout rel_sm=(RelativeLayout)view_root.findViewById(R.id.rel_sm);
        rel_sm.setOnClickListener(this);

        ImageView img_charge_balance=(ImageView)view_root.findViewById(R.id.img_charge_balance);
        img_charge_balance.setOnClickListener(this);

        recycleview = (HeaderRecyclerView) view_root.findViewById(R.id.recycleview);
        re_adapter = new Charge_RecycleAdapter(instance);
        re_adapter.setGridDataList(dataBeanList);
        recycleview.setLayoutManager(new LinearLayoutManager(instance,LinearLayoutManager.VERTICAL,false));
        recycleview.setFocusable(false);
        recycleview.setHasFixedSize(true);
        recycleview.setAdapter(re_adapter);

        // The header inflates charge_head, which holds the banner pager and the filter row, so
        // those views are looked up from view, not view_root.
        View view=LayoutInflater.from(instance).inflate(R.layout.charge_head,recycleview,false);

        // The footer is kept in a field so each list response can show it when a full page arrived
        // or hide it otherwise.
        view_floot= LayoutInflater.from(instance).inflate(R.layout.view_floot,recycleview,false);
        recycleview.addHeaderView(view);
        recycleview.addFooterView(view_floot);


        // On reaching the end of the list, the next page is requested when items already exist; an
        // empty list restarts at page 1. Example: after one full page of 16, page becomes 2.
        recycleview.addOnScrollListener(new EndlessRecyclerOnScrollListener() {
            @Override
            public void onLoadMore() {
                if(dataBeanList.size()>0){
                    page++;
                }else {
                    page=1;
                }
                getDataFromService();
            }
        });



        mLoopPager=(MyAd_ViewPager)view.findViewById(R.id.my_ad_viewpage);
        ll_tag=(LinearLayout)view.findViewById(R.id.ll_tag);

        mLooperPagerAdapter = new Space_PagerAdapter(instance);
        mLoopPager.setAdapter(mLooperPagerAdapter);
        mLoopPager.setOnViewPagerTouchListener(this);
        mLoopPager.addOnPageChangeListener(this);


        RelativeLayout rel_gas_type=(RelativeLayout)view.findViewById(R.id.rel_gas_type);
        RelativeLayout rel_locat=(RelativeLayout)view.findViewById(R.id.rel_locat);
        RelativeLayout rel_brand_type=(RelativeLayout)view.findViewById(R.id.rel_brand_type);


        tx_gas_type=(TextView)view.findViewById(R.id.tx_gas_type);
        tx_locat=(TextView)view.findViewById(R.id.tx_locat);

        view_line=view.findViewById(R.id.view_line);


        LinearLayout lin_top=(LinearLayout)view_root.findViewById(R.id.lin_top);

        if(mix_frag){//混合类型页面隐藏
            lin_top.setVisibility(View.GONE);
        }else {
            lin_top.setVisibility(View.VISIBLE);
        }


        rel_gas_type.setOnClickListener(this);
        rel_locat.setOnClickListener(this);
        rel_brand_type.setOnClickListener(this);

        // The popup offers these strings as-is and charge_Sel_dis sends the chosen label text
        // directly as distance, so each entry is the exact value the server receives.
        distanceList.add("1km");
        distanceList.add("3km");
        distanceList.add("5km");
        distanceList.add("10km");
        distanceList.add("15km");
        distanceList.add("20km");
        distanceList.add("30km");

        // Order matters: the first entry's text is what charge_Sel_type maps to chargeType "1".
        typeList.add(getString(R.string.charge_kc));
        typeList.add(getString(R.string.charge_mc));


        // Registers this fragment as the static callback that receives charge_Sel_dis and
        // charge_Sel_type when a popup choice is made.
        PopuWindow_oil_Util.setCallBack(this);

        getAdFromService();
        getDataFromService();

    }


    /**
     * Builds the request from the paging and filter fields plus the stored coordinates; empty
     * distance or chargeType are simply left out of the map.
     */
    private void getDataFromService(){
        HashMap<String,String> map=new HashMap<>();
        map.put("page",String.valueOf(page));
        map.put("pageSize",String.valueOf(pageSize));
        if(!TextUtils.isEmpty(distance)){
            map.put("distance",distance);
        }
        if(!TextUtils.isEmpty(chargeType)){
            map.put("chargeType",chargeType);
        }
        map.put("lat",String.valueOf(userConfig.lat));
        map.put("lng",String.valueOf(userConfig.lnt));


        Http_Request.post_Data("phone-charge", "list", map,new Http_Request.Callback() {
            // Stepping back keeps the next load-more on the same page: a failed page 2 returns
            // page to 1, and the following scroll asks for page 2 again.
            @Override
            public void onError(Call call, Exception e, int id) {
                // On a network error the page is stepped back and the dialog is closed. The
                // current list and footer are left unchanged.
                if(page>1){
                    page--;
                }
                dismissProgressDialog();
            }

            @Override
            public void onResponse(String res) {
                try {
                    JSONObject jsonObject=new JSONObject(res);
                    // Only code 200 is parsed into Charge_List_Bean; any other code just hides the
                    // footer.
                    if(jsonObject.getInt("code")==200){
                        Charge_List_Bean charge_bean=mGson.fromJson(res,Charge_List_Bean.class);
                        List<Charge_List_Bean.DataBean> dataBeans=charge_bean.getData();
                        if(dataBeans!=null&&dataBeans.size()>0){
                            // Page 1 swaps in the new list object and hands it to the adapter;
                            // later pages record the adapter's item count before the append and
                            // notify only the inserted range.
                            if(page==1){
                                dataBeanList=dataBeans;
                                re_adapter.setGridDataList(dataBeanList);
                            }else {
                                int start=re_adapter.getItemCount();
                                dataBeanList.addAll(dataBeans);
                                re_adapter.notifyItemRangeInserted(start, dataBeans.size());
                            }

                            // Example: 16 items on a page keeps the footer visible; 10 items hides
                            // it as the last page.
                            if(dataBeans.size()>=pageSize){
                                view_floot.setVisibility(View.VISIBLE);
                            }else {
                                view_floot.setVisibility(View.GONE);
                            }

                        }else {
                            // An empty first page clears the adapter and shows the no-station
                            // toast; an empty later page only hides the footer.
                            if(page==1){
                                re_adapter.clean();
                                toast(getString(R.string.charge_station_no));
                            }
                            view_floot.setVisibility(View.GONE);
                        }

                    }else {
                        view_floot.setVisibility(View.GONE);
                    }
                } catch (JSONException e) {
                    view_floot.setVisibility(View.GONE);
                    e.printStackTrace();
                }

                // Dismissed for any parsed or unparsable response, since refresh and the filters
                // may have opened the dialog before calling here.
                dismissProgressDialog();
            }
        });
    }

    /**
     * Reads banner data from the JSON cached under "MAIN_LOGO" rather than the network; no stored
     * value, a missing data object or an empty index_phone_change list leaves the banner unset.
     */
    private void getAdFromService(){
        String main_logo = (String) SPUtils.get(instance, "MAIN_LOGO", "");
        if (!TextUtils.isEmpty(main_logo)) {
            AdBean adBean = mGson.fromJson(main_logo, AdBean.class);
            if(adBean!=null){
                AdBean.DataBean dataBean=adBean.getData();
                if(dataBean!=null){
                    List<Lock_Banner> banners=dataBean.getIndex_phone_change();
                    if(banners!=null&&banners.size()>0){
                        initBanner(banners);
                    }
                }
            }
        }
    }


    /**
     * Splits each banner into the three parallel lists, pushes them to the pager adapter, and adds
     * dots and autoplay only when there are at least two banners.
     */
    private void initBanner(List<Lock_Banner> dataBeanList) {
        listAdbean=new ArrayList<>();
        pic_url_list=new ArrayList<>();
        pic_name_list=new ArrayList<>();

        for (Lock_Banner bannerBean : dataBeanList) {
            listAdbean.add(bannerBean.getPic1());
            pic_url_list.add(bannerBean.getPic1_url());
            pic_name_list.add(bannerBean.getTxt1());
        }

        if(listAdbean.size()>0){
            if (mLooperPagerAdapter != null) {
                mLooperPagerAdapter.setDataAll(listAdbean,pic_url_list,pic_name_list);
                mLooperPagerAdapter.notifyDataSetChanged();
            }

            // Cleared before recreating so repeated calls do not stack extra dots.
            ll_tag.removeAllViews();
            if(listAdbean.size()>1){
                creatTag(listAdbean.size());
                if(mhandler!=null){
                    // The first automatic advance is scheduled 6000 ms after the banner is set.
                    mhandler.postDelayed(mLooperTask, 6000);
                }
            }
        }
    }

    /**
     * Creates one 40x40 pixel dot per banner, padded by 10 on each side, with only the first one
     * shown as selected to match the pager's first page.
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
            view.setLayoutParams(new ViewGroup.LayoutParams(40, 40));
            tags[i] = view;
            ll_tag.addView(view);
        }
    }





    /**
     * Advances the pager by one page unless the user is touching it. It then clears its own
     * pending posts and reposts itself, so each run leaves one pending instance of this task.
     */
    private Runnable mLooperTask=new Runnable(){
        @Override public void run() {
            if(!mIsTouch){
                int currentItem = mLoopPager.getCurrentItem();
                mLoopPager.setCurrentItem(++currentItem,true);
            }

            mhandler.removeCallbacks(this);
            mhandler.postDelayed(this, 6000);
        }};



    @Override
    public void onDestroy() {
        // Removes the pending loop task so it does not run against the pager after the fragment is
        // destroyed.
        if (mhandler != null && mLooperTask != null) {
            mhandler.removeCallbacks(mLooperTask);
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.img_charge_balance:
                get_charge_user();

                break;
            case R.id.rel_gas_type:
                // The distance popup is a third of the display height; on a 1920-pixel display
                // that is 640. The trailing true marks it as the distance popup.
                int height=getActivity().getWindowManager().getDefaultDisplay().getHeight();
                int h=height*1/3;
                PopuWindow_oil_Util.showPopuWindow_charge_frag(instance,view_line,tx_gas_type,distanceList,h,true);

                break;
            case R.id.rel_locat:
                // The type popup is a quarter of the display height, 480 on a 1920-pixel display,
                // and passes false for the charge-type choice.
                int height_t=getActivity().getWindowManager().getDefaultDisplay().getHeight();
                int h_t=height_t*1/4;
                PopuWindow_oil_Util.showPopuWindow_charge_frag(instance,view_line,tx_locat,typeList,h_t,false);

                break;

            case R.id.rel_search:

                // Search, scanning and orders require a token; without one, logout_base is called
                // and nothing is opened. The balance action has no such check.
                if(TextUtils.isEmpty(userConfig.token)){
                    logout_base();
                    return;
                }

                startActivity(new Intent(instance, Charge_station_SearchActivity.class));

                break;

            case R.id.rel_sm:
                if(TextUtils.isEmpty(userConfig.token)){
                    logout_base();
                    return;
                }

                Intent intent = new Intent(instance, CaptureActivity.class);
                // Request code 1 is what onActivityResult checks to recognise a scan result.
                startActivityForResult(intent, 1);


                break;

            case R.id.tx_gas_order:
                if(TextUtils.isEmpty(userConfig.token)){
                    logout_base();
                    return;
                }

                getOrder();

                break;
        }
    }

    /**
     * Asks the getUser endpoint for a page URL and optional seq, and opens it in NewWebActivity
     * with the charge_money title. seq defaults to "" when absent, and nothing opens if url is
     * missing or empty.
     */
    private void get_charge_user() {

        showPrograssDialog(getActivity(),getString(R.string.loading));
        Http_Request.post_Data("phone-charge", "getUser",new Http_Request.Callback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                dismissProgressDialog();
            }

            @Override
            public void onResponse(String res) {
                dismissProgressDialog();
                try {
                    JSONObject jsonObject=new JSONObject(res);
                    if(jsonObject.getInt("code")==200){
                        if(jsonObject.has("data")){
                            JSONObject data=jsonObject.getJSONObject("data");

                            String seq="";
                            if(data.has("seq")){
                                seq=data.getString("seq");
                            }

                            if(data.has("url")){
                                String url=data.getString("url");
                                if(!TextUtils.isEmpty(url)){
                                    startActivity(new Intent(instance, NewWebActivity.class)
                                            .putExtra("url", url)
                                            .putExtra("seq", seq)
                                            .putExtra("title", getString(R.string.charge_money)));
                                }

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
     * Fetches the order page URL. A 200 response whose data has no url shows the no-order toast,
     * and any other code shows the server's msg text.
     */
    private void getOrder() {

        showPrograssDialog(instance, getString(R.string.loading));
        Http_Request.post_Data("phone-charge", "order", new Http_Request.Callback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                dismissProgressDialog();
            }

            @Override
            public void onResponse(String res) {

                try {
                    JSONObject jsonObject=new JSONObject(res);
                    if(jsonObject.getInt("code")==200){
                        if(jsonObject.has("data")){
                            JSONObject data=jsonObject.getJSONObject("data");

                            if(data.has("url")){
                                String url=data.getString("url");
                                if(!TextUtils.isEmpty(url)){
                                    startActivity(new Intent(instance, NewWebActivity.class)
                                            .putExtra("url", url)
                                            .putExtra("title", getString(R.string.charge_order)));
                                }

                            }else {
                                toast(getString(R.string.charge_order_no));
                            }
                        }
                    }else {
                        toast(jsonObject.getString("msg"));
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // The dialog is dismissed after parsing whatever the outcome, including a JSON
                // error.
                dismissProgressDialog();

            }
        });

    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only scans started from rel_sm (request code 1) that return RESULT_CODE_QR_SCAN are
        // handled; the scanned text is read from the "qr_scan_result" extra.
        if (requestCode == 1) {
            // 处理二维码扫描结果
            if (resultCode == CaptureActivity.RESULT_CODE_QR_SCAN) {

                Bundle bundle = data.getExtras();
                String scanResult = bundle.getString("qr_scan_result");

                if(!TextUtils.isEmpty(scanResult)){
                    toast(getString(R.string.sm_suc));
                    qrcode(scanResult);
                }else {
                    toast(getString(R.string.sm_err));
                }
            }
        }
    }


    /**
     * Posts the scanned text as "code" to the qrcode endpoint. A 200 opens the returned URL with
     * seq and the charge_sm title, and code 265 opens My_Equity_Activity instead.
     */
    private void qrcode(String scanResult) {


        showPrograssDialog(instance, getString(R.string.loading));

        HashMap<String,String> map=new HashMap<>();
        map.put("code",scanResult);
        Http_Request.post_Data("phone-charge", "qrcode", map,new Http_Request.Callback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                dismissProgressDialog();
            }

            @Override
            public void onResponse(String res) {

                try {
                    JSONObject jsonObject=new JSONObject(res);
                    if(jsonObject.getInt("code")==200){
                        if(jsonObject.has("data")){
                            JSONObject data=jsonObject.getJSONObject("data");
                            String seq="";
                            if(data.has("seq")){
                                seq=data.getString("seq");
                            }

                            if(data.has("url")){
                                String url=data.getString("url");
                                if(!TextUtils.isEmpty(url)){
                                    startActivity(new Intent(instance, NewWebActivity.class)
                                            .putExtra("url", url)
                                            .putExtra("seq", seq)
                                            .putExtra("title", getString(R.string.charge_sm)));
                                }
                            }
                        }
                    }else if(jsonObject.getInt("code")==265){
                        startActivity(new Intent(instance, My_Equity_Activity.class));
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

                dismissProgressDialog();

            }
        });
    }

    /**
     * Without a network, the spinner is stopped at once and the guard is cleared. Otherwise page 1
     * is reloaded and the spinner is stopped after a fixed 1500 ms, whether or not the response
     * has arrived.
     */
    @Override
    public void onRefresh() {
        if (!isRefresh) {
            isRefresh = true;
            //判断是否有网络
            if(!NetWorkUtils.isNetWorkAvailable(instance)){
                swipeLayout.setRefreshing(false);
                isRefresh=false;
                return;
            }

            page=1;
            getDataFromService();

            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    swipeLayout.setRefreshing(false);
                    isRefresh = false;
                }
            }, 1500);

        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    /**
     * Maps the pager position onto a banner index by modulo and marks only that dot; for example,
     * with 3 banners position 7 selects dot 1.
     */
    @Override
    public void onPageSelected(int position) {
        if(tags==null)
            return;
        if(listAdbean==null||listAdbean.size()==0){
            return;
        }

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

    /**
     * Pauses autoplay while the banner is touched and schedules the next advance 6000 ms after
     * release.
     */
    @Override
    public void onPagerTouch(boolean isTouch) {
        this.mIsTouch = isTouch;
        if(mLooperTask!=null){
            if (mIsTouch) {
                mhandler.removeCallbacks(mLooperTask);
            }else {
                mhandler.postDelayed(mLooperTask, 6000);
            }
        }

    }

    /**
     * The distance popup writes its choice into tx_gas_type; that text becomes the distance filter
     * and the list reloads from page 1 behind a loading dialog.
     */
    @Override
    public void charge_Sel_dis() {
        distance=tx_gas_type.getText().toString();
        showPrograssDialog(instance,getString(R.string.loading));
        page=1;
        getDataFromService();

    }

    /**
     * The type popup writes its choice into tx_locat; the charge_kc label maps to "1" and any
     * other text to "2" before reloading from page 1.
     */
    @Override
    public void charge_Sel_type() {
        String type=tx_locat.getText().toString();
        if(type.equals(getString(R.string.charge_kc))){
            chargeType="1";
        }else {
            chargeType="2";
        }
        showPrograssDialog(instance,getString(R.string.loading));
        page=1;
        getDataFromService();

    }
}
