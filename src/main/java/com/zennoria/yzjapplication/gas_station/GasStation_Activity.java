/*
 * Shows a paged list of gas stations under a header that holds a banner carousel, two image
 * buttons, three summary figures and three filter selectors (fuel type, sort order, brand).
 * initData reads the banner and header images from cached preferences, then loads the station
 * list, filter options and summary figures. It loads them at once if Api.use_gas_limit is "0", and
 * otherwise only after the sys/usecard check returns 200. The fields page, order, type, directly,
 * distance and gas_type form the query for each stationlist request; popup callbacks, the scroll
 * listener and pull-to-refresh change them and fetch again. A tap on a station goes through
 * oil/iscard, which opens the detail screen, asks for a recharge, or shows a setup dialog.
 */
package com.zennoria.yzjapplication.gas_station;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.provider.Settings;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.donkingliang.headerviewadapter.view.HeaderRecyclerView;
import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.activity.My_Equity_Activity;
import com.zennoria.yzjapplication.activity.RechargeActivity;
import com.zennoria.yzjapplication.activity.NewWebActivity;
import com.zennoria.yzjapplication.adapter.GasStation_RecycleAdapter;
import com.zennoria.yzjapplication.adapter.Space_PagerAdapter;
import com.zennoria.yzjapplication.base.BaseActivity;
import com.zennoria.yzjapplication.bean.AdBean;
import com.zennoria.yzjapplication.bean.Gas_Bean;
import com.zennoria.yzjapplication.bean.Index_Goods_Bean;
import com.zennoria.yzjapplication.bean.Lock_Banner;
import com.zennoria.yzjapplication.bean.OilType_Bean;
import com.zennoria.yzjapplication.bean.Oil_CardMsg_Bean;
import com.zennoria.yzjapplication.bean.UserConfig;
import com.zennoria.yzjapplication.custom.EndlessRecyclerOnScrollListener;
import com.zennoria.yzjapplication.custom.MyAd_ViewPager;
import com.zennoria.yzjapplication.custom.OilStatus_Add_Dialog;
import com.zennoria.yzjapplication.custom.Show_Oil_Tip_Dialog;
import com.zennoria.yzjapplication.interface_callback.Oil_CallBack;
import com.zennoria.yzjapplication.interface_callback.Oil_CallBack_Util;
import com.zennoria.yzjapplication.net_http.Api;
import com.zennoria.yzjapplication.net_http.Http_Request;
import com.zennoria.yzjapplication.net_http.Image_load;
import com.zennoria.yzjapplication.tools.NetWorkUtils;
import com.zennoria.yzjapplication.tools.PopuWindow_Util;
import com.zennoria.yzjapplication.tools.SPUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the listener for pull-to-refresh, banner paging and touch, popup filter selections,
 * station taps (Oil_CallBack) and the oil tip dialog, so all of these callbacks change the shared
 * query fields below.
 */
public class GasStation_Activity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, ViewPager.OnPageChangeListener,
        MyAd_ViewPager.OnViewPagerTouchListener, PopuWindow_Util.Oil_Sel_callBack,Oil_CallBack, Show_Oil_Tip_Dialog.Oil_Tip_CallBack {

    private SwipeRefreshLayout swipeLayout;
    /**
     * Its size is the modulus that onPageSelected uses to map a pager position to an indicator
     * dot.
     */
    private ArrayList<String> listAdbean;                               //轮播数据解析出来的对象
    /**
     * Filled in initBanner at the same index as listAdbean, one entry per banner.
     */
    private ArrayList<String> pic_name_list;
    private ArrayList<String> pic_url_list;
    private MyAd_ViewPager mLoopPager;
    private LinearLayout ll_tag;                                        //广告指示图
    private Space_PagerAdapter mLooperPagerAdapter;                     //轮播PagerAdapter
    /**
     * Set by onPagerTouch; while true, mLooperTask reschedules itself without advancing the pager.
     */
    private boolean mIsTouch;
    private HeaderRecyclerView recycleview;
    private GasStation_RecycleAdapter re_adapter;
    /**
     * Footer shown only when the last page came back full, so the user can see more results may
     * follow.
     */
    private View view_floot;
    /**
     * Stops onRefresh from overlapping itself; cleared when there is no network or after the 1300
     * ms delayed task.
     */
    private boolean isRefresh;
    /**
     * Assigned in getLayoutId and used as the Context for views, dialogs and intents.
     */
    private GasStation_Activity instance;
    /**
     * One-based page number sent as "page". Every filter change and refresh resets it to 1,
     * onLoadMore raises it, and a failed later page lowers it again.
     */
    private int page = 1;
    /**
     * Sent as "each"; a response with at least this many stations shows the footer.
     */
    private int pageSize = 16;
    /**
     * Handed to the adapter in initView; page 1 responses replace its contents in place and later
     * pages append to it, each followed by notifyDataSetChanged.
     */
    private List<Gas_Bean.DataBean> dataBeanList = new ArrayList<>();
    private ImageView img_gold_1, img_gold_2;
    /**
     * Sort code "0", "1" or "2" set by the oilSel overloads. stationlist callbacks compare it with
     * the value captured at send time to drop stale results.
     */
    private String order = "1";
    private TextView tx_gas_type, tx_locat, tx_brand_type;
    private View view_line;
    /**
     * Type and brand options from oil/typelist; they stay null until that call succeeds, and the
     * selectors show a toast while they are empty.
     */
    private List<OilType_Bean.DataBean.TypeBean> typeBeans;
    private List<OilType_Bean.DataBean.BrandBean> brandBeans;
    /**
     * Replaced by the visible text of tx_gas_type whenever oilSel() runs.
     */
    private String type = "92#";
    /**
     * Brand id from oilSel(int); it is sent only while gas_type is not "2".
     */
    private String directly = "";
    private TextView tx_tag_1, tx_tag_2, tx_tag_3;

    /**
     * Set only by oilSel(String) and cleared by the other filter callbacks; it is sent when
     * non-empty.
     */
    private String distance;
    /**
     * False after usecard answers with a code other than 200. The selector, search and order
     * clicks then do nothing.
     */
    private boolean userCard = true;
    /**
     * Both dialogs are created on first use and reused afterwards; each show inflates a fresh
     * content layout.
     */
    private Dialog oil_dialog;
    private Dialog locat_dialog;
    private ImageView rel_sel_1, rel_sel_2;
    /**
     * img_gold_1 toggles it between "1" (rel_sel_1 highlighted) and "0" (no highlight). When it
     * equals "2", directly is omitted and the brand popup offers a single entry.
     */
    private String gas_type = "1";
    private UserConfig userConfig;

    /**
     * instance and userConfig are assigned here rather than in initView; initView and initData
     * both read them.
     */
    @Override
    protected int getLayoutId() {
        instance = this;
        userConfig = UserConfig.instance();
        return R.layout.gas_station_lay;
    }

    @Override
    protected void initView() {
        // Registers this activity with Oil_CallBack_Util so that oil_detail_go and go_oil can be
        // called on it.
        Oil_CallBack_Util.setOil_CallBack(this);
        ImageView img_back = (ImageView) find_ViewById(R.id.img_back);
        img_back.setOnClickListener(this);

        RelativeLayout rel_search = (RelativeLayout) find_ViewById(R.id.rel_search);
        rel_search.setOnClickListener(this);

        swipeLayout = (SwipeRefreshLayout) find_ViewById(R.id.swipeLayout);
        swipeLayout.setOnRefreshListener(this);

        TextView tx_gas_order = (TextView) find_ViewById(R.id.tx_gas_order);
        tx_gas_order.setOnClickListener(this);

        recycleview = (HeaderRecyclerView) find_ViewById(R.id.recycleview);
        // The adapter receives the shared station list before it is attached to the RecyclerView.
        re_adapter = new GasStation_RecycleAdapter(instance);
        re_adapter.setGridDataList(dataBeanList);
        recycleview.setLayoutManager(new LinearLayoutManager(instance, LinearLayoutManager.VERTICAL, false));
        recycleview.setFocusable(false);
        recycleview.setHasFixedSize(true);
        recycleview.setAdapter(re_adapter);
        // Inflated with recycleview as parent but not attached, so it gets RecyclerView layout
        // params. It is then added as the header, and the banner, selectors and tags are looked up
        // inside this view instead of the activity layout.
        View view = LayoutInflater.from(instance).inflate(R.layout.gas_head, recycleview, false);

        view_floot = LayoutInflater.from(instance).inflate(R.layout.view_floot, recycleview, false);
        recycleview.addHeaderView(view);
        recycleview.addFooterView(view_floot);
        // onLoadMore asks for the next page only if stations are already listed; with an empty
        // list it starts again at page 1. Example: after page 1 returns 16 stations, the next
        // scroll to the end requests page 2.
        recycleview.addOnScrollListener(new EndlessRecyclerOnScrollListener() {
            @Override
            public void onLoadMore() {
                if (dataBeanList.size() > 0) {
                    page++;
                } else {
                    page = 1;
                }
                getDataFromService();
            }
        });

        mLoopPager = (MyAd_ViewPager) view.findViewById(R.id.my_ad_viewpage);
        ll_tag = (LinearLayout) view.findViewById(R.id.ll_tag);
        mLooperPagerAdapter = new Space_PagerAdapter(instance);
        mLoopPager.setAdapter(mLooperPagerAdapter);
        mLoopPager.setOnViewPagerTouchListener(this);
        mLoopPager.addOnPageChangeListener(this);

        img_gold_1 = (ImageView) view.findViewById(R.id.img_gold_1);
        img_gold_2 = (ImageView) view.findViewById(R.id.img_gold_2);

        rel_sel_1 = (ImageView) view.findViewById(R.id.rel_sel_1);
        rel_sel_2 = (ImageView) view.findViewById(R.id.rel_sel_2);

        img_gold_1.setOnClickListener(this);
        img_gold_2.setOnClickListener(this);
        // Matches the initial gas_type "1": the first type marker is highlighted and the second is
        // cleared.
        rel_sel_1.setBackgroundResource(R.drawable.gas_typr_bg);
        rel_sel_2.setBackgroundResource(0);

        RelativeLayout rel_gas_type = (RelativeLayout) view.findViewById(R.id.rel_gas_type);
        RelativeLayout rel_locat = (RelativeLayout) view.findViewById(R.id.rel_locat);
        RelativeLayout rel_brand_type = (RelativeLayout) view.findViewById(R.id.rel_brand_type);
        tx_gas_type = (TextView) view.findViewById(R.id.tx_gas_type);
        tx_locat = (TextView) view.findViewById(R.id.tx_locat);
        tx_brand_type = (TextView) view.findViewById(R.id.tx_brand_type);
        view_line = view.findViewById(R.id.view_line);

        tx_tag_1 = (TextView) view.findViewById(R.id.tx_tag_1);
        tx_tag_2 = (TextView) view.findViewById(R.id.tx_tag_2);
        tx_tag_3 = (TextView) view.findViewById(R.id.tx_tag_3);

        rel_gas_type.setOnClickListener(this);
        rel_locat.setOnClickListener(this);
        rel_brand_type.setOnClickListener(this);
        // Popup selections made through PopuWindow_Util come back to this activity through the
        // three oilSel overloads.
        PopuWindow_Util.setCallBack(this);
    }

    @Override
    protected void initData() {
        // Banner data comes only from local preferences, so it shows even before any request
        // finishes.
        getAdFromService();

        //判断是否需要额外验证用户油卡
        if (!TextUtils.isEmpty(Api.use_gas_limit) && Api.use_gas_limit.equals("0")) {
            userCard = true;
            getDataFromService();
            getOilType();
            getAll_data();
        } else {
            getUsecard();
        }

    }

    /**
     * Posts oil/tj and copies price, disprice and num (with the litre string appended) into the
     * three header tags. A missing key leaves its tag unchanged, and network errors or parse
     * errors change nothing.
     */
    private void getAll_data() {
        final HashMap<String, String> map = new HashMap<>();
        map.put("gasMod", "1");

        Http_Request.post_Data("oil", "tj", map, new Http_Request.Callback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                //网络异常
            }

            @Override
            public void onResponse(String res) {
                try {
                    JSONObject jsonObject = new JSONObject(res);
                    if (jsonObject.getInt("code") == 200) {
                        JSONObject data = jsonObject.getJSONObject("data");
                        if (data!=null){
                            if (data.has("price")){
                                String price = data.getString("price");
                                tx_tag_1.setText(price);
                            }

                            if (data.has("disprice")){
                                String disprice = data.getString("disprice");
                                tx_tag_2.setText(disprice);
                            }

                            if (data.has("num")){
                                String num = data.getString("num");
                                tx_tag_3.setText(num+getString(R.string.L));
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
     * Posts oil/typelist and, on code 200, parses the whole response with Gson to keep the type
     * and brand lists for the popups. Any other result keeps the previous lists.
     */
    private void getOilType() {
        final HashMap<String, String> map = new HashMap<>();
        map.put("gasMod", "1");

        Http_Request.post_Data("oil", "typelist", map, new Http_Request.Callback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                //网络异常
            }

            @Override
            public void onResponse(String res) {
                try {
                    JSONObject jsonObject = new JSONObject(res);
                    if (jsonObject.getInt("code") == 200) {
                        OilType_Bean type_bean = mGson.fromJson(res, OilType_Bean.class);
                        OilType_Bean.DataBean dataBean = type_bean.getData();
                        if (dataBean != null) {
                            typeBeans = dataBean.getType();
                            brandBeans = dataBean.getBrand();
                        }
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Posts sys/usecard with no parameters. Code 200 enables the screen and loads it. Any other
     * code disables the filters and shows showOilDialog, which closes the activity once dismissed.
     */
    private void getUsecard(){
        Http_Request.post_Data("sys", "usecard", new Http_Request.Callback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                //网络异常
            }

            @Override
            public void onResponse(String res) {
                try {
                    JSONObject jsonObject = new JSONObject(res);
                    if (jsonObject.getInt("code") == 200) {
                        userCard = true;
                        getDataFromService();
                        getOilType();
                        getAll_data();
                    } else {
                        userCard = false;
                        showOilDialog(instance,getString(R.string.user_card_no));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Every way out of this dialog ends the activity: the dismiss listener calls finish, and both
     * buttons also finish directly. OK first opens RechargeActivity with "hf" set to true.
     * Touching outside cannot close it.
     */
    public void showOilDialog(Context context,String msg){
        RelativeLayout layout = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.act_dialog, null);
        if (oil_dialog == null) {
            oil_dialog = new AlertDialog.Builder(context, R.style.mdialog).create();
        }
        oil_dialog.show();
        oil_dialog.setCanceledOnTouchOutside(false);
        // The content view is set after show, because AlertDialog builds its own content during
        // show and this call replaces it.
        oil_dialog.getWindow().setContentView(layout);
        oil_dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                finish();
            }
        });

        Button dialog_cancel = (Button) layout.findViewById(R.id.dialog_cancel);
        dialog_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                oil_dialog.dismiss();
                finish();
            }
        });

        Button dialog_ok = (Button) layout.findViewById(R.id.dialog_ok);
        dialog_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                oil_dialog.dismiss();
                startActivity(new Intent(instance, RechargeActivity.class).putExtra("hf", true));
                finish();
            }
        });
        TextView dialog_text_about = (TextView) layout.findViewById(R.id.dialog_text_about);
        TextView dialog_text = (TextView) layout.findViewById(R.id.dialog_text);
        dialog_text.setText(R.string.title);
        dialog_text_about.setText(msg);
    }

    /**
     * Unlike showOilDialog, this dialog can be closed by touching outside and leaves the activity
     * open. OK tries to open the system location settings and ignores any exception from
     * startActivity.
     */
    public void show_Locat_Dialog(Context context,String msg) {
        RelativeLayout layout = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.act_dialog, null);
        if (locat_dialog == null) {
            locat_dialog = new AlertDialog.Builder(context, R.style.mdialog).create();
        }
        locat_dialog.show();
        locat_dialog.setCanceledOnTouchOutside(true);
        locat_dialog.getWindow().setContentView(layout);

        Button dialog_cancel = (Button) layout.findViewById(R.id.dialog_cancel);
        dialog_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                locat_dialog.dismiss();
            }
        });

        Button dialog_ok = (Button) layout.findViewById(R.id.dialog_ok);
        dialog_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                locat_dialog.dismiss();
                try {
                    Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                    startActivity(intent);
                } catch (Exception e) {

                }
            }
        });
        TextView dialog_text_about = (TextView) layout.findViewById(R.id.dialog_text_about);
        TextView dialog_text = (TextView) layout.findViewById(R.id.dialog_text);
        dialog_text.setText(R.string.title);
        dialog_text_about.setText(msg);
    }

    //获取油站数据
    private void getDataFromService() {
        // If both coordinates are zero or below, the location prompt is shown unless it is already
        // showing; the request is still sent with those coordinates.
        if (userConfig.lat<=0 && userConfig.lnt<=0){
            if (locat_dialog==null ||
                    (locat_dialog!=null && !locat_dialog.isShowing())){

                show_Locat_Dialog(instance,getString(R.string.oil_locat));
            }
        }

        // The query is built from the current filter fields each time, so callers only need to set
        // the fields and reset page before calling.
        final HashMap<String, String> map = new HashMap<>();
        map.put("page", String.valueOf(page));
        map.put("each", String.valueOf(pageSize));
        map.put("gasMod", "2");

        map.put("gas_type", gas_type);
        if (!TextUtils.isEmpty(order)) {
            map.put("order", order);
        }

        if (!TextUtils.isEmpty(type)) {
            map.put("type", type);
        }

        // Brand filtering applies only while gas_type is not "2", matching the single-entry brand
        // popup shown for that type.
        if (!TextUtils.isEmpty(directly) && !gas_type.equals("2")) {
            map.put("directly", directly);
        }

        map.put("lat", String.valueOf(userConfig.lat));  //纬度
        map.put("lng", String.valueOf(userConfig.lnt)); //经度

        // The six address parts are joined without separators and sent only when the result is not
        // empty.
        String user_address = userConfig.sheng + userConfig.shi + userConfig.xian + userConfig.zhen + userConfig.street + userConfig.street_no;
        if (!TextUtils.isEmpty(user_address)) {
            map.put("address", user_address);
        }

        if (!TextUtils.isEmpty(distance)) {
            map.put("distance", distance);              //距离查询时，按照距离反查
        }

        // Captures page and order at send time so the callbacks can tell whether the response
        // still matches the screen. Example: if the sort changes from "1" to "2" while page 3
        // loads, the old response has reqOrder "1", and its data is dropped.
        final int reqPage = page;
        final String reqOrder = order;
        Http_Request.post_Data("oil", "stationlist", map, new Http_Request.Callback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // A failed later page that is still current steps page back by one, so the next
                // scroll retries it. Example: page 3 fails while page is 3, so page becomes 2 and
                // onLoadMore asks for 3 again.
                if (reqPage > 1 && reqPage == page && reqOrder.equals(order)) {
                    page--;
                }
                //网络异常
                dismissProgressDialog();
            }

            @Override
            public void onResponse(String res) {
                try {
                    JSONObject jsonObject = new JSONObject(res);
                    if (jsonObject.getInt("code") == 200 && reqOrder.equals(order)) {
                        Gas_Bean gas_bean = mGson.fromJson(res, Gas_Bean.class);
                        List<Gas_Bean.DataBean> dataBeans = gas_bean.getData();
                        if (dataBeans != null && dataBeans.size() > 0) {
                            // Page 1 replaces the list and any later page appends to it; both then
                            // refresh the adapter.
                            if (reqPage == 1) {
                                dataBeanList.clear();

                                dataBeanList.addAll(dataBeans);
                                re_adapter.notifyDataSetChanged();
                            } else {
                                dataBeanList.addAll(dataBeans);
                                re_adapter.notifyDataSetChanged();

                            }

                            // Example: 16 stations with pageSize 16 shows the footer; 10 stations
                            // hides it.
                            if (dataBeans.size() >= pageSize) {
                                view_floot.setVisibility(View.VISIBLE);
                            } else {
                                view_floot.setVisibility(View.GONE);
                            }

                        } else {
                            // An empty first page shows a toast and clears the list. An empty
                            // later page keeps what is listed and only hides the footer.
                            if (reqPage == 1) {
                                toast(getString(R.string.oil_station_no));
                                dataBeanList.clear();
                                re_adapter.notifyDataSetChanged();
                            }
                            view_floot.setVisibility(View.GONE);
                        }
                    } else if (jsonObject.getInt("code") == 401) {
                        logout_base();
                        finish();
                    } else if (jsonObject.getInt("code") != 200) {
                        view_floot.setVisibility(View.GONE);
                    }

                } catch (JSONException e) {
                    view_floot.setVisibility(View.GONE);
                    e.printStackTrace();
                }
                // Runs after every response, including unparsable ones; onError dismisses the
                // progress dialog separately.
                dismissProgressDialog();
            }
        });
    }

    /**
     * Parses the AdBean JSON cached under "MAIN_LOGO". Banners go to initBanner, and the two
     * header images load with local fallbacks. An empty cache leaves the layout defaults in place.
     */
    private void getAdFromService() {
        //获取本地的数据开始拷贝
        String main_logo = (String) SPUtils.get(instance, "MAIN_LOGO", "");
        if (!TextUtils.isEmpty(main_logo)) {
            AdBean adBean = mGson.fromJson(main_logo, AdBean.class);
            if (adBean != null) {
                AdBean.DataBean dataBean = adBean.getData();
                if (dataBean != null) {
                    List<Lock_Banner> banners = dataBean.getOil_banner();
                    if (banners != null && banners.size() > 0) {
                        initBanner(banners);
                    }

                    Index_Goods_Bean index_goods_bean = dataBean.getGas_list_simpic();
                    if (index_goods_bean != null) {
                        String pic_1 = index_goods_bean.getPic1();
                        if (!TextUtils.isEmpty(pic_1)) {
                            Image_load.loadImg_err(instance, pic_1, img_gold_1,R.mipmap.gas_type_1);
                        }

                        String pic_2 = index_goods_bean.getPic2();
                        if (!TextUtils.isEmpty(pic_2)) {
                            Image_load.loadImg_err(instance, pic_2, img_gold_2,R.mipmap.gas_type_2);
                        }
                    }
                }
            }
        }

    }

    /**
     * The parameter named dataBeanList hides the station list field; inside this method it means
     * the banners. The three lists are rebuilt from scratch on every call.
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

        // One banner fills the pager only. Indicator dots and auto-advance start only when there
        // are at least two, with the first advance 6000 ms later.
        if (listAdbean.size() > 0) {
            if (mLooperPagerAdapter != null) {
                mLooperPagerAdapter.setDataAll(listAdbean, pic_url_list, pic_name_list);
                mLooperPagerAdapter.notifyDataSetChanged();
            }

            // Clears the old dots so repeated calls do not stack indicators.
            ll_tag.removeAllViews();
            if (listAdbean.size() > 1) {
                creatTag(listAdbean.size());
                if (mhandler != null) {
                    mhandler.postDelayed(mLooperTask, 6000);
                }

            }
        }
    }

    //底部标记
    private ImageView[] tags;

    /**
     * Creates one dot per banner with the first one selected, sized 40 by 40 raw pixels with 10 px
     * padding. onPageSelected updates the tags array afterwards.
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
     * Each run advances the pager by one unless a finger is down, then removes and reposts itself
     * every 6000 ms, so at most one copy stays queued from here.
     */
    private Runnable mLooperTask = new Runnable() {

        @Override
        public void run() {
            if (!mIsTouch) {
                mLoopPager.setCurrentItem(mLoopPager.getCurrentItem() + 1,
                        true);
            }
            mhandler.removeCallbacks(this);
            mhandler.postDelayed(this, 6000);
        }
    };

    /**
     * Drops the pending banner task so it does not run after the activity is destroyed.
     */
    @Override
    public void onDestroy() {
        if (mhandler != null && mLooperTask != null) {
            mhandler.removeCallbacks(mLooperTask);
        }
        super.onDestroy();
    }

    @Override
    protected void setListener() {

    }

    /**
     * Handles the ids registered with setOnClickListener(this) in initView. Back and the two image
     * buttons always respond; the other four do nothing while userCard is false.
     */
    @Override
    public void viewClick(View v) {
        switch (v.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.img_gold_1:
                // Toggles between the highlighted type "1" and the unfiltered "0", then reloads
                // from page 1 with a progress dialog.
                if (gas_type.equals("1")) {
                    rel_sel_1.setBackgroundResource(0);
                    rel_sel_2.setBackgroundResource(0);
                    gas_type = "0";
                }else{
                    rel_sel_1.setBackgroundResource(R.drawable.gas_typr_bg);
                    rel_sel_2.setBackgroundResource(0);
                    gas_type = "1";
                }
                showPrograssDialog(instance, getString(R.string.loading));
                page = 1;
                getDataFromService();
                break;
            // Checks entitlement type "5" on the server before opening the linked web page.
            case R.id.img_gold_2:
                checkprofit("5");
                break;
            case R.id.rel_brand_type:
                if (userCard) {
                    // For gas_type "2" the popup offers only one "all" entry with id 1 at a fifth
                    // of the screen height; otherwise it offers the loaded brands at a quarter.
                    // Example: a 1920 px screen gives 384 px or 480 px.
                    if (gas_type.equals("2")){
                        List<OilType_Bean.DataBean.BrandBean> new_list = new ArrayList<>();
                        OilType_Bean.DataBean.BrandBean brandBean = new OilType_Bean.DataBean.BrandBean(1,getString(R.string.alls));
                        new_list.add(brandBean);

                        int hei_brand = getWindowManager().getDefaultDisplay().getHeight();
                        int h_brand = hei_brand * 1 / 5;
                        PopuWindow_Util.showPopuWindow_Brand(instance, view_line, tx_brand_type, new_list, h_brand);
                    }else{
                        if (brandBeans != null && brandBeans.size() > 0) {
                            int hei_brand = getWindowManager().getDefaultDisplay().getHeight();
                            int h_brand = hei_brand * 1 / 4;
                            PopuWindow_Util.showPopuWindow_Brand(instance, view_line, tx_brand_type, brandBeans, h_brand);
                        } else {
                            toast("暂无分类");
                        }
                    }


                }
                break;
            case R.id.rel_gas_type:
                if (userCard) {
                    if (typeBeans != null && typeBeans.size() > 0) {
                        // Example: a 1920 px tall display gives a 640 px popup for fuel types.
                        int height = getWindowManager().getDefaultDisplay().getHeight();
                        int h = height * 1 / 3;
                        PopuWindow_Util.showPopuWindow_Tab(instance, view_line, tx_gas_type, typeBeans, h);
                    } else {
                        toast("暂无分类");
                    }
                }

                break;
            case R.id.rel_locat:
                if (userCard) {
                    int height = getWindowManager().getDefaultDisplay().getHeight();
                    int h = height * 1 / 4;
                    PopuWindow_Util.showPopuWindow_Locat(instance, view_line, tx_locat, h);
                }
                break;

            case R.id.rel_search:
                if (userCard) {
                    // Search and order history both require a token; an empty token goes to
                    // logout_base instead.
                    if (TextUtils.isEmpty(userConfig.token)) {
                        logout_base();
                    } else {
                        startActivity_to(Gas_station_SearchActivity.class);
                    }
                }
                break;
            case R.id.tx_gas_order:
                if (userCard) {
                    if (TextUtils.isEmpty(userConfig.token)) {
                        logout_base();
                    } else {
                        startActivity_to(Gas_Station_Order_Activity.class);
                    }
                }
                break;
        }
    }

    /**
     * Posts extra/checkprofit. Code 200 opens Api.ghuiH5 in NewWebActivity, or shows a toast if
     * that address is empty. 401 logs out, 265 opens My_Equity_Activity, and any other code shows
     * the server's msg.
     */
    private void checkprofit(String ctype) {
        showPrograssDialog(instance, getString(R.string.loading));
        HashMap<String, String> map = new HashMap<>();
        map.put("ctype", ctype);
        Http_Request.post_Data("extra", "checkprofit", map, new Http_Request.Callback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                //网络异常
                dismissProgressDialog();
            }

            @Override
            public void onResponse(String res) {
                dismissProgressDialog();
                try {
                    JSONObject jsonObject = new JSONObject(res);
                    if (jsonObject.getInt("code") == 200) {
                        //跳转到g惠
                        if (!TextUtils.isEmpty(Api.ghuiH5)) {
                            startActivity(new Intent(instance, NewWebActivity.class).putExtra("url", Api.ghuiH5));
                        } else {
                            toast(getString(R.string.ghui_h5));
                        }
                    } else if (jsonObject.getInt("code") == 401) {
                        logout_base();
                    } else if (jsonObject.getInt("code") == 265) {
                        startActivity(new Intent(instance, My_Equity_Activity.class));
                    } else {
                        toast(jsonObject.getString("msg"));
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Without network the spinner stops at once. Otherwise page 1 and the type lists are requested
     * immediately, and after 1300 ms the summary is requested and the spinner stops, regardless of
     * whether the responses have arrived.
     */
    @Override
    public void onRefresh() {
        if (!isRefresh) {
            isRefresh = true;

            if (!NetWorkUtils.isNetWorkAvailable(instance)) {
                swipeLayout.setRefreshing(false);
                isRefresh = false;
                return;
            }
            page = 1;
            getDataFromService();
            getOilType();
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    getAll_data();
                    swipeLayout.setRefreshing(false);
                    isRefresh = false;
                }
            }, 1300);
        }
    }


    @Override
    public void onPageScrolled(int position, float positionOffset,
                               int positionOffsetPixels) {

    }

    /**
     * Maps the pager position onto the dots with a modulo. Example: position 7 with 3 banners
     * lights dot 1. It returns early before any banners or dots exist.
     */
    @Override
    public void onPageSelected(int position) {
        if (tags == null) {
            return;
        }

        if (listAdbean == null || listAdbean.size() == 0) {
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

    //处理广告循环轮播与手动滑动的冲突问题
    @Override
    public void onPagerTouch(boolean isTouch) {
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
     * Takes the visible fuel-type text as the type filter. It maps the sort label to order "0",
     * "1" or "2", leaving order unchanged for an unrecognized label. It then clears distance and
     * reloads page 1. Example: a label equal to oil_order_3 sets order "2".
     */
    @Override
    public void oilSel() {
        String gas_type_code = tx_gas_type.getText().toString();
        type = gas_type_code;
        String locat_code = tx_locat.getText().toString();
        if (!TextUtils.isEmpty(locat_code)) {
            if (locat_code.equals(getString(R.string.oil_order_1))) {
                order = "0";
            } else if (locat_code.equals(getString(R.string.oil_order_2))) {
                order = "1";
            } else if (locat_code.equals(getString(R.string.oil_order_3))) {
                order = "2";
            }
        }

        showPrograssDialog(instance, getString(R.string.loading));
        page = 1;
        distance = "";
        getDataFromService();
    }

    @Override
    public void oilSel(int id) {
        if (gas_type.equals("2")){
            showPrograssDialog(instance, getString(R.string.loading));
            page = 1;
            distance = "";
            getDataFromService();
        }else{
            directly = String.valueOf(id);
            showPrograssDialog(instance, getString(R.string.loading));
            page = 1;
            distance = "";
            getDataFromService();
        }
    }

    @Override
    public void oilSel(String dis) {
        showPrograssDialog(instance, getString(R.string.loading));
        order = "2";
        page = 1;
        distance = dis;
        getDataFromService();
    }

    @Override
    public void oil_detail_go(Gas_Bean.DataBean data) {
        if (TextUtils.isEmpty(userConfig.token)) {
            logout_base();
        } else {
            get_oil_card(data);
        }
    }

    /**
     * Posts oil/iscard with the station's coordinates (when present) and the user's coordinates.
     * It then opens the detail screen, asks for a recharge or shows a setup dialog, depending on
     * the code and card state. Codes other than 200, 240 and 401 only close the progress dialog.
     */
    private void get_oil_card(final Gas_Bean.DataBean data) {
        showPrograssDialog(instance,getString(R.string.loading));
        HashMap<String,String> map = new HashMap<>();
        map.put("gasMod","1");
        if (!TextUtils.isEmpty(data.getGaslat())){
            map.put("gaslat",data.getGaslat());
        }
        if (!TextUtils.isEmpty(data.getGaslng())){
            map.put("gaslng",data.getGaslng());
        }
        map.put("lat",String.valueOf(userConfig.lat));
        map.put("lng",String.valueOf(userConfig.lnt));

        Http_Request.post_Data("oil", "iscard",map, new Http_Request.Callback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                //网络异常
                dismissProgressDialog();
            }

            @Override
            public void onResponse(String res) {
                dismissProgressDialog();
                try {
                    JSONObject jsonObject = new JSONObject(res);
                    if (jsonObject.getInt("code") == 200) {
                        Oil_CardMsg_Bean oil_cardMsg_bean = mGson.fromJson(res,Oil_CardMsg_Bean.class);
                        Oil_CardMsg_Bean.DataBean dataBean = oil_cardMsg_bean.getData();
                        boolean established = dataBean.isEstablished();
                        String balance = dataBean.getAvailableAmount();
                        String total = dataBean.getTotalAmount();
                        String avail = dataBean.getAvailableAmount();
                        // The available amount is parsed as a float, and an empty or unparsable
                        // value stays 0. Example: "0.00" leads to the recharge prompt and "12.5"
                        // opens the detail screen with the station plus total and avail extras.
                        float num = 0f;
                        if (!TextUtils.isEmpty(balance)){
                            try{
                                num = Float.valueOf(balance);
                            }catch (Exception e){

                            }
                        }

                        if (established){
                            //已经开通油卡
                            if (num<=0){
                                //余额为空，提示充值
                                show_recharge_dialog(instance,getString(R.string.oil_msg_1),getString(R.string.oil_msg_2));
                            }else{
                                startActivity(new Intent(instance, New_Gas_Station_DetailActivity.class).putExtra("gas_id",data)
                                        .putExtra("total",total).putExtra("avail",avail));
                            }
                        }else{
                            //未开通gas
                            show_Oil_Tip_Dialog();
                        }
                    }else if (jsonObject.getInt("code") == 240){
                        // Code 240 shows the server message, then a dialog holding the tapped
                        // station's name, address and coordinates.
                        toast(jsonObject.getString("msg"));
                        show_Oil_Dialog(instance,data.getGasname(),data.getGasaddress(),data.getGaslat(),data.getGaslng());
                    }else if (jsonObject.getInt("code") == 401) {
                        logout_base();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void go_oil() {
        //完善用户资料
        user_msg_dialog(instance,getString(R.string.oil_msg_3),getString(R.string.oil_msg_4),getString(R.string.oil_msg_5));
    }

    /**
     * Creates a new tip dialog on each call and registers this activity as its Oil_Tip_CallBack;
     * dialog_oil_Click below handles its action.
     */
    public void show_Oil_Tip_Dialog(){
        Show_Oil_Tip_Dialog dialog = new Show_Oil_Tip_Dialog(instance);
        dialog.setOil_Tip_CallBack(this);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }
    /**
     * Creates a new dialog on each call with the station details from the iscard 240 branch;
     * touching outside cannot close it.
     */
    public void show_Oil_Dialog(Context context, String name, String address, String lat, String lng) {
        OilStatus_Add_Dialog dialog =new OilStatus_Add_Dialog(context,name,address,lat,lng);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * Runs the base handling first, then opens Oil_UserMsg_Perfection_Activity.
     */
    @Override
    public void user_msg() {
        super.user_msg();
        startActivity(new Intent(instance,Oil_UserMsg_Perfection_Activity.class));
    }

    /**
     * Runs the base handling first, then opens Oil_CardPage_Activity for the card setup.
     */
    @Override
    public void dialog_oil_Click() {
        super.dialog_oil_Click();
        startActivity(new Intent(instance,Oil_CardPage_Activity.class));
    }
}
