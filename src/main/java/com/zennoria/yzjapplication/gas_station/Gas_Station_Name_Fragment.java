/*
 * Lists gas stations matching a searched name, filtered by oil type, sort order, brand and
 * distance, and opens a station's detail after checking the user's oil card. The search name
 * arrives through the Gas_Search_Name broadcast, which resets paging and calls getDataFromService.
 * The oilSel popup callbacks change the filter fields and reload the same way, and scrolling to
 * the end loads the next page. The page, searchGen, name and filter fields are shared by all these
 * paths, and searchGen lets stale page-1 responses be dropped. Tapping a station goes through
 * oil_detail_go and get_oil_card, which choose a dialog or the detail screen from the server's
 * answer.
 */
package com.zennoria.yzjapplication.gas_station;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.donkingliang.headerviewadapter.view.HeaderRecyclerView;
import com.google.gson.Gson;
import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.adapter.Oil_Frag_Name_RecycleAdapter;
import com.zennoria.yzjapplication.base.BaseLazyFragment;
import com.zennoria.yzjapplication.bean.Gas_Bean;
import com.zennoria.yzjapplication.bean.OilType_Bean;
import com.zennoria.yzjapplication.bean.Oil_CardMsg_Bean;
import com.zennoria.yzjapplication.bean.UserConfig;
import com.zennoria.yzjapplication.custom.EndlessRecyclerOnScrollListener;
import com.zennoria.yzjapplication.custom.OilStatus_Add_Dialog;
import com.zennoria.yzjapplication.custom.Show_Oil_Tip_Dialog;
import com.zennoria.yzjapplication.net_http.Http_Request;
import com.zennoria.yzjapplication.tools.NetWorkUtils;
import com.zennoria.yzjapplication.tools.PopuWindow_Util_Oilname;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class Gas_Station_Name_Fragment extends BaseLazyFragment implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener, PopuWindow_Util_Oilname.Oil_Sel_callBack, Oil_Frag_Name_RecycleAdapter.Oil_Frag_Name_CallBack, Show_Oil_Tip_Dialog.Oil_Tip_CallBack {
    private SwipeRefreshLayout swipeLayout;
    private HeaderRecyclerView recycleview;
    /**
     * List handed to the adapter in initView. Responses clear and append to this same object and
     * then notify the adapter, and onLoadMore checks its size to choose the next page.
     */
    private List<Gas_Bean.DataBean> dataBeanList = new ArrayList<>();
    private Oil_Frag_Name_RecycleAdapter re_adapter;
    /**
     * 1-based page number sent to the server. It is set to 1 to start a new search and incremented
     * for each further page, and onError undoes the increment.
     */
    private int page = 1;
    /**
     * Items requested per page. A response with at least this many items shows the footer, because
     * more pages may follow.
     */
    private int pageSize = 16;
    /**
     * Generation counter of searches, raised each time a page-1 request is sent. Each request
     * captures the value, so a reply from before a newer page-1 request compares unequal and is
     * ignored. Example: a filter change sends page 1 as generation 3, then a name broadcast sends
     * page 1 as generation 4, so the reply for generation 3 is dropped.
     */
    private int searchGen;
    private View view_floot;
    /**
     * True while a pull-to-refresh is running, so repeated pulls within the 1500 ms window start
     * no extra requests.
     */
    private boolean isRefresh;
    private TextView tx_gas_type, tx_locat, tx_brand_type;
    private View view_line;
    private Gson mGson;
    //分类
    private List<OilType_Bean.DataBean.TypeBean> typeBeans;
    /**
     * Oil type and brand options filled by getOilType. onClick shows a popup only when its list is
     * loaded and non-empty, and otherwise shows a toast.
     */
    private List<OilType_Bean.DataBean.BrandBean> brandBeans;
    private Gas_BroCast broCast;
    /**
     * Station name being searched, set only by the broadcast receiver. While it is empty,
     * getDataFromService sends nothing and shows a hint toast.
     */
    private String name;
    /**
     * order is the sort code sent to the server (0, 1 or 2, as mapped in oilSel). type is the oil
     * type label read back from tx_gas_type.
     */
    private String order = "1", type = "92#";//默认92号
    private String distance;//距离
    /**
     * An empty value leaves the brand parameter out of the request. oilSel(int) fills it with the
     * brand id as a decimal string.
     */
    private String directly = "";//品牌
    private UserConfig userConfig;

    @Override
    protected int setLayout() {
        return R.layout.fragment_locat;
    }

    @Override
    protected void initView(View view) {
        mGson = new Gson();
        userConfig = UserConfig.instance();
        swipeLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipeLayout);
        swipeLayout.setOnRefreshListener(this);
        recycleview = (HeaderRecyclerView) view.findViewById(R.id.recycleview);
        re_adapter = new Oil_Frag_Name_RecycleAdapter(getActivity());
        re_adapter.setOil_Frag_Name_CallBack(this);
        re_adapter.setGridDataList(dataBeanList);
        recycleview.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        recycleview.setFocusable(false);
        recycleview.setHasFixedSize(true);
        recycleview.setAdapter(re_adapter);
        // The footer starts hidden and is shown only after a response returns a full page.
        View view_emty = LayoutInflater.from(getActivity()).inflate(R.layout.gas_head_emty, recycleview, false);
        view_floot = LayoutInflater.from(getActivity()).inflate(R.layout.view_floot, recycleview, false);
        view_floot.setVisibility(View.GONE);
        //添加头布局
        recycleview.addHeaderView(view_emty);
        recycleview.addFooterView(view_floot);
        // At the end of the list, load the next page. If nothing is loaded yet, restart at page 1
        // instead, which also starts a new search generation.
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
        RelativeLayout rel_gas_type = view.findViewById(R.id.rel_gas_type);
        RelativeLayout rel_locat = view.findViewById(R.id.rel_locat);
        RelativeLayout rel_brand_type = view.findViewById(R.id.rel_brand_type);
        tx_gas_type = view.findViewById(R.id.tx_gas_type);
        tx_locat = view.findViewById(R.id.tx_locat);
        tx_brand_type = view.findViewById(R.id.tx_brand_type);
        view_line = view.findViewById(R.id.view_line);
        rel_gas_type.setOnClickListener(this);
        rel_locat.setOnClickListener(this);
        rel_brand_type.setOnClickListener(this);
        // Registers this fragment with the popup utility through a static call, so the oilSel
        // overloads receive the popup selections.
        PopuWindow_Util_Oilname.setCallBack(this);
        //注册广播
        regis_bro();
        // Only the category lists are fetched here. Station data waits for a search name from the
        // broadcast.
        getOilType();//获取分类
    }

    //注册广播
    private void regis_bro() {
        // The receiver is registered on the hosting activity, and onDestroy unregisters it from
        // that same activity.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("Gas_Search_Name");
        broCast = new Gas_BroCast();
        getActivity().registerReceiver(broCast, intentFilter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (broCast != null) {
            getActivity().unregisterReceiver(broCast);
        }
    }

    //加载数据
    private void getDataFromService() {
        // Without a search name nothing is requested: any progress dialog is dismissed and a hint
        // toast is shown.
        if (TextUtils.isEmpty(name)) {
            dismissProgressDialog();
            toast(getString(R.string.gas_station_search));
            return;
        }
        HashMap<String, String> map = new HashMap<>();
        // page is copied now because other calls can change the field before this request answers.
        // The reply uses the copy to choose between replacing and appending.
        final int reqPage = page;
        // Only a page-1 request starts a new generation, so later pages of the same search share
        // its value and are still accepted.
        if (page == 1) searchGen++;
        final int reqGen = searchGen;
        map.put("page", String.valueOf(page));
        map.put("each", String.valueOf(pageSize));
        map.put("gasMod", "2");
        if (!TextUtils.isEmpty(order)) map.put("order", order);
        if (!TextUtils.isEmpty(type)) map.put("type", type);
        if (!TextUtils.isEmpty(directly)) map.put("directly", directly);
        map.put("lat", String.valueOf(userConfig.lat));
        map.put("lng", String.valueOf(userConfig.lnt));
        // The address joins six UserConfig fields in order and is sent only when the result is
        // non-empty.
        String user_address = userConfig.sheng + userConfig.shi + userConfig.xian + userConfig.zhen + userConfig.street+userConfig.street_no;
        if (!TextUtils.isEmpty(user_address)) map.put("address", user_address);
        if (!TextUtils.isEmpty(name)) map.put("name", name);//搜索
        if (!TextUtils.isEmpty(distance)) map.put("distance", distance);//距离
        Http_Request.post_Data("oil", "stationlist", map, new Http_Request.Callback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // The page is rolled back only if no newer page-1 request has been sent, so the
                // next end-of-list load asks for the same page again. The progress dialog is
                // dismissed either way.
                if (reqGen == searchGen && page > 1) {
                    page--;
                }
                dismissProgressDialog();
            }

            @Override
            public void onResponse(String res) {
                if (reqGen != searchGen) {
                    return;
                }
                try {
                    JSONObject jsonObject = new JSONObject(res);
                    if (jsonObject.getInt("code") == 200) {
                        Gas_Bean gas_bean = mGson.fromJson(res, Gas_Bean.class);
                        List<Gas_Bean.DataBean> dataBeans = gas_bean.getData();
                        if (dataBeans != null && dataBeans.size() > 0) {
                            // Page 1 replaces the list and later pages append to it. Responses
                            // from a search that has since been restarted are ignored.
                            if (reqPage == 1) {
                                dataBeanList.clear();
                                dataBeanList.addAll(dataBeans);
                                re_adapter.notifyDataSetChanged();
                            } else {
                                dataBeanList.addAll(dataBeans);
                                re_adapter.notifyDataSetChanged();
                            }
                            // Footer visibility follows the size of this page: 16 results show it,
                            // while 10 hide it.
                            if (dataBeans.size() >= pageSize) {
                                view_floot.setVisibility(View.VISIBLE);
                            } else {
                                view_floot.setVisibility(View.GONE);
                            }
                        } else {
                            view_floot.setVisibility(View.GONE);
                            // An empty page 1 clears the adapter and tells the user no station
                            // matched. An empty later page only hides the footer.
                            if (reqPage == 1 && re_adapter != null) {
                                re_adapter.clean();
                                toast(getString(R.string.oil_station_no));
                            }
                        }
                    } else if (jsonObject.getInt("code") == 401) {//登录过期
                        logout_base();
                    } else {
                        view_floot.setVisibility(View.GONE);
                    }
                } catch (JSONException e) {
                    view_floot.setVisibility(View.GONE);
                    e.printStackTrace();
                }
                // Reached for every code and for parse failures, but not for stale replies, which
                // return earlier.
                dismissProgressDialog();
            }
        });
    }

    @Override
    public void onRefresh() {
        // isRefresh blocks overlapping refreshes. Without a network, the spinner stops at once and
        // nothing is sent.
        if (!isRefresh) {
            isRefresh = true;
            if (!NetWorkUtils.isNetWorkAvailable(getActivity())) {
                swipeLayout.setRefreshing(false);
                isRefresh = false;
                return;
            }
            // Restarts at page 1, which starts a new generation, and also refetches the category
            // lists.
            page = 1;
            getDataFromService();
            getOilType();
            // The spinner stops after a fixed 1500 ms, however long the responses take.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    swipeLayout.setRefreshing(false);
                    isRefresh = false;
                }
            }, 1500);
        }
    }

    //获取油站分类
    private void getOilType() {
        HashMap<String, String> map = new HashMap<>();
        map.put("gasMod", "1");
        // Errors and non-200 codes leave the previous lists in place, so onClick keeps using
        // whatever was last loaded.
        Http_Request.post_Data("oil", "typelist", map, new Http_Request.Callback() {
            @Override
            public void onError(Call call, Exception e, int id) {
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

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.rel_gas_type) {
            if (typeBeans != null && typeBeans.size() > 0) {
                int height = getActivity().getWindowManager().getDefaultDisplay().getHeight();
                // Popup heights are fractions of the display height, using integer division. On a
                // 1920-pixel display the type popup is 640 pixels high and the sort popup 480.
                int h = height * 1 / 3;
                PopuWindow_Util_Oilname.showPopuWindow_Tab(getActivity(), view_line, tx_gas_type, typeBeans, h);
            } else {
                toast("暂无分类");
            }
        } else if (id == R.id.rel_locat) {
            //显示筛选
            int height = getActivity().getWindowManager().getDefaultDisplay().getHeight();
            int h = height * 1 / 4;
            PopuWindow_Util_Oilname.showPopuWindow_Locat(getActivity(), view_line, tx_locat, h);
        } else if (id == R.id.rel_brand_type) {
            if (brandBeans != null && brandBeans.size() > 0) {
                int hei_brand = getActivity().getWindowManager().getDefaultDisplay().getHeight();
                // Brand popup height is a quarter of the display, the same as the sort popup.
                int h_brand = hei_brand * 1 / 4;
                PopuWindow_Util_Oilname.showPopuWindow_Brand(getActivity(), view_line, tx_brand_type, brandBeans, h_brand);
            } else {
                toast("暂无分类");
            }
        }
    }

    @Override
    public void oilSel() {
        // Called after the type or sort popup updates its TextView. The filters are read back from
        // the labels.
        type = tx_gas_type.getText().toString();
        String locat_code = tx_locat.getText().toString();
        // The label is matched against three strings to pick order 0, 1 or 2. Any other label
        // leaves the previous order unchanged.
        if (!TextUtils.isEmpty(locat_code)) {
            if (locat_code.equals(getString(R.string.oil_order_1))) {//距离最近
                order = "0";
            } else if (locat_code.equals(getString(R.string.oil_order_2))) {//价格最低
                order = "1";
            } else if (locat_code.equals(getString(R.string.oil_order_3))) {//优惠
                order = "2";
            }
        }
        showPrograssDialog(getActivity(), getString(R.string.loading));
        page = 1;
        // The distance filter is cleared whenever the type, sort or brand changes. Only
        // oilSel(String) sets it.
        distance = "";
        getDataFromService();
    }

    @Override
    public void oilSel(int id) {
        // The brand popup passes a numeric id, which is stored as its decimal string.
        directly = String.valueOf(id);
        showPrograssDialog(getActivity(), getString(R.string.loading));
        page = 1;
        distance = "";
        getDataFromService();
    }

    @Override
    public void oilSel(String dis) {
        showPrograssDialog(getActivity(), getString(R.string.loading));
        // Choosing a distance also forces order 2.
        order = "2";//默认优惠
        page = 1;
        distance = dis;
        getDataFromService();
    }

    @Override
    public void oil_detail_go(Gas_Bean.DataBean data) {
        // With no token the user is sent through logout_base, and the card check is not attempted.
        if (TextUtils.isEmpty(userConfig.token)) {
            logout_base();
            return;
        }
        get_oil_card(data);
    }

    //进入加油站详情
    private void get_oil_card(final Gas_Bean.DataBean data) {
        showPrograssDialog(getActivity(), getString(R.string.loading));
        HashMap<String, String> map = new HashMap<>();
        map.put("gasMod", "1");
        // The card check sends the station's coordinates, each only when present, along with the
        // user's position.
        if (!TextUtils.isEmpty(data.getGaslat())) map.put("gaslat", data.getGaslat());//加油站坐标
        if (!TextUtils.isEmpty(data.getGaslng())) map.put("gaslng", data.getGaslng());
        map.put("lat", String.valueOf(userConfig.lat));
        map.put("lng", String.valueOf(userConfig.lnt));
        Http_Request.post_Data("oil", "iscard", map, new Http_Request.Callback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                dismissProgressDialog();
            }

            @Override
            public void onResponse(String res) {
                // The progress dialog is dismissed before any dialog or activity below opens.
                dismissProgressDialog();
                try {
                    JSONObject jsonObject = new JSONObject(res);
                    if (jsonObject.getInt("code") == 200) {
                        Oil_CardMsg_Bean oil_cardMsg_bean = mGson.fromJson(res, Oil_CardMsg_Bean.class);
                        Oil_CardMsg_Bean.DataBean dataBean = oil_cardMsg_bean.getData();
                        boolean established = dataBean.isEstablished();
                        String balance = dataBean.getAvailableAmount();//铭卡余额
                        String total = dataBean.getTotalAmount();
                        String avail = dataBean.getAvailableAmount();
                        // A missing or unparsable balance leaves num at 0, which counts as an
                        // empty balance.
                        float num = 0f;
                        if (!TextUtils.isEmpty(balance)) {
                            try {
                                num = Float.valueOf(balance);
                            } catch (Exception e) {
                            }
                        }
                        // With an established card, a positive balance opens the detail screen
                        // carrying the station bean plus the total and available amounts. Zero or
                        // less shows the recharge dialog instead. Without a card, the tip dialog
                        // is shown.
                        if (established) {//开铭卡
                            if (num <= 0) {
                                oil_dialog_recharge(getActivity(), getString(R.string.oil_msg_1), getString(R.string.oil_msg_2));//余额不足,提示充值
                            } else {
                                startActivity(new Intent(getActivity(), New_Gas_Station_DetailActivity.class).putExtra("gas_id", data).putExtra("total", total).putExtra("avail", avail));
                            }
                        } else {//未开铭卡
                            show_Oil_Tip_Dialog();
                        }
                    } else if (jsonObject.getInt("code") == 240) {
                        toast(jsonObject.getString("msg"));
                        show_Oil_Dialog(getActivity(), data.getGasname(), data.getGasaddress(), data.getGaslat(), data.getGaslng());
                    } else if (jsonObject.getInt("code") == 401) {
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
        user_msg_dialog(getActivity(), getString(R.string.oil_msg_3), getString(R.string.oil_msg_4), getString(R.string.oil_msg_5));
    }

    //提示用户开卡
    public void show_Oil_Tip_Dialog() {
        Show_Oil_Tip_Dialog dialog = new Show_Oil_Tip_Dialog(getActivity());
        // The fragment is set as the dialog's callback, so the dialog's actions return to the
        // callback methods here.
        dialog.setOil_Tip_CallBack(this);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    //进入加油站
    public void show_Oil_Dialog(Context context, String name, String address, String lat, String lng) {
        OilStatus_Add_Dialog dialog = new OilStatus_Add_Dialog(context, name, address, lat, lng);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    @Override
    public void user_msg() {
        super.user_msg();
        // Runs the base behaviour first, then opens Oil_UserMsg_Perfection_Activity.
        startActivity(new Intent(getActivity(), Oil_UserMsg_Perfection_Activity.class));
    }

    @Override
    public void oil_recharge() {
        super.oil_recharge();
        // Runs the base behaviour first, then opens Oil_CardPage_Activity.
        startActivity(new Intent(getActivity(), Oil_CardPage_Activity.class));
    }

    /**
     * 接收广播
     */
    public class Gas_BroCast extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only the Gas_Search_Name action is handled. It replaces the search name, resets to
            // page 1 (a new generation) and reloads behind a progress dialog. An intent without
            // the name extra sets name to null, which getDataFromService treats as empty.
            String act = intent.getAction();
            if (!TextUtils.isEmpty(act)) {
                if (act.equals("Gas_Search_Name")) {
                    name = intent.getStringExtra("name");
                    //重新搜索
                    showPrograssDialog(getActivity(), getString(R.string.loading));
                    page = 1;
                    getDataFromService();
                }
            }
        }
    }
}
