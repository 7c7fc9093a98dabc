/*
 * Shows a paged, pull-to-refresh list of nearby gas stations, filtered by fuel type, sort order,
 * brand and distance. A "Gas_Search" broadcast supplies lat, lng and address and loads page 1.
 * Until then getDataFromService only shows a prompt, because the coordinates are still zero. Popup
 * selections call the oilSel overloads, which update the shared filter fields, reset page to 1 and
 * reload, while scrolling to the end increments page and appends. Tapping a station checks login,
 * then asks the server whether the user's fuel card is open and funded before opening the detail
 * screen or one of several dialogs.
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
import com.zennoria.yzjapplication.adapter.Oil_Frag_Locat_RecycleAdapter;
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
import com.zennoria.yzjapplication.tools.PopuWindow_oil_Util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 附近的加油站
 */

public class Gas_Station_Locat_Fragment extends BaseLazyFragment implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener,
        PopuWindow_oil_Util.Oil_Sel_callBack, Oil_Frag_Locat_RecycleAdapter.Oil_Frag_Locat_CallBack, Show_Oil_Tip_Dialog.Oil_Tip_CallBack {

    /**
     * Parses the stationlist, typelist and iscard responses into their bean classes.
     */
    private Gson mGson;
    /**
     * Handed to the adapter in initView; responses change this same list in place and then call
     * notifyDataSetChanged instead of assigning a new list.
     */
    private List<Gas_Bean.DataBean> dataBeanList = new ArrayList<>();
    private HeaderRecyclerView recycleview;
    private SwipeRefreshLayout swipeLayout;
    /**
     * Stops overlapping pull-to-refresh runs; it is cleared 1500 ms after a refresh starts, or at
     * once when there is no network.
     */
    private boolean isRefresh;
    /**
     * Load-more footer, visible only when the last non-empty batch held at least pageSize
     * stations.
     */
    private View view_floot;
    private Oil_Frag_Locat_RecycleAdapter re_adapter;
    /**
     * One-based page index sent as "page"; every new location or filter resets it to 1, and a
     * failed load-more can step it back.
     */
    private int page = 1;
    /**
     * Sent as "each", and also the batch size at or above which the footer stays visible.
     */
    private int pageSize = 16;
    /**
     * Sort code sent as "order". oilSel() maps the chosen label to "0", "1" or "2", and a distance
     * choice forces "2".
     */
    private String order = "1";
    private String type = "92#"; //汽油分类
    /**
     * Brand id from oilSel(int); while empty, the "directly" parameter is left out of the request.
     */
    private String directly = "";
    /**
     * Zero until the broadcast arrives; a non-positive value in either one blocks the station
     * request.
     */
    private float lat, lng;
    private String address;
    private TextView tx_gas_type, tx_locat, tx_brand_type;
    /**
     * Filled only by a successful getOilType; while null or empty, tapping the matching tab shows
     * a toast instead of a popup.
     */
    private List<OilType_Bean.DataBean.TypeBean> typeBeans;
    private List<OilType_Bean.DataBean.BrandBean> brandBeans;
    private UserConfig userConfig;
    private View view_line;
    /**
     * Distance filter set only by oilSel(String); the other two oilSel overloads clear it.
     */
    private String distance;
    private Gas_BroCast broCast;

    @Override
    protected int setLayout() {
        return R.layout.fragment_locat;
    }

    @Override
    protected void initView(View view) {
        userConfig = UserConfig.instance();
        mGson = new Gson();
        swipeLayout = view.findViewById(R.id.swipeLayout);
        swipeLayout.setOnRefreshListener(this);
        recycleview = view.findViewById(R.id.recycleview);

        re_adapter = new Oil_Frag_Locat_RecycleAdapter(getActivity());
        re_adapter.setOil_Frag_Locat_CallBack(this);
        re_adapter.setGridDataList(dataBeanList);
        recycleview.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        recycleview.setFocusable(false);
        recycleview.setHasFixedSize(true);
        recycleview.setAdapter(re_adapter);
        // The header is always present. The footer starts hidden until a response shows that more
        // pages may exist.
        View view_emty = LayoutInflater.from(getActivity()).inflate(R.layout.gas_head_emty, recycleview, false);
        view_floot = LayoutInflater.from(getActivity()).inflate(R.layout.view_floot, recycleview, false);
        view_floot.setVisibility(View.GONE);
        recycleview.addHeaderView(view_emty);
        recycleview.addFooterView(view_floot);
        recycleview.addOnScrollListener(new EndlessRecyclerOnScrollListener() {
            @Override
            public void onLoadMore() {
                // When the list is empty there is nothing to continue, so loading restarts at page
                // 1 instead of moving to page 2.
                if (dataBeanList.size() > 0) {
                    page = page + 1;
                } else {
                    page = 1;
                }
                getDataFromService();

            }
        });
        //下拉出来的窗口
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

        // Registers this fragment through a static setter, so the popups report selections to it
        // via the oilSel overloads.
        PopuWindow_oil_Util.setCallBack(this);
        regis_bro();
        // Loads the fuel-type and brand lists that the type and brand popups need.
        getOilType();
    }


    private void regis_bro() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("Gas_Search");
        broCast = new Gas_BroCast();
        // The receiver is registered on the host activity, so onDestroy must unregister it through
        // getActivity() as well.
        getActivity().registerReceiver(broCast, intentFilter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // broCast is still null if initView never ran, and unregistering a receiver that was never
        // registered would throw.
        if (broCast != null) {
            getActivity().unregisterReceiver(broCast);
        }
    }

    private void getDataFromService() {
        // Both coordinates must be positive. Before any broadcast both are 0, so this takes the
        // else branch and only shows the location prompt.
        if (!(lat <= 0) && !(lng <= 0)) {
            HashMap<String, String> map = new HashMap<>();
            map.put("page", String.valueOf(page));
            map.put("each", String.valueOf(pageSize));
            map.put("gasMod", "2");
            // Empty order, type, directly, address or distance values are left out of the request
            // rather than sent as blanks.
            if (!TextUtils.isEmpty(order)) {
                map.put("order", order);
            }
            if (!TextUtils.isEmpty(type)) {
                map.put("type", type);
            }
            if (!TextUtils.isEmpty(directly)) {
                map.put("directly", directly);
            }
            map.put("lat", String.valueOf(lat));
            map.put("lng", String.valueOf(lng));
            if (!TextUtils.isEmpty(address)) {
                map.put("address", address);
            }
            if (!TextUtils.isEmpty(distance)) {
                map.put("distance", distance);
            }
            // Snapshots of the page and order this request was made for, so the callbacks can tell
            // whether the fragment has moved on.
            final int reqPage = page;
            final String reqOrder = order;
            Http_Request.post_Data("oil", "stationlist", map, new Http_Request.Callback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    // Undoes the load-more increment only if nothing changed since the request.
                    // Example: page 3 fails while page is still 3 and order is unchanged, so page
                    // drops to 2 and the next scroll retries page 3. Page-1 failures never step
                    // back.
                    if (reqPage > 1 && reqPage == page && reqOrder.equals(order)) {
                        page--;
                    }
                    dismissProgressDialog();
                }

                @Override
                public void onResponse(String res) {
                    try {
                        JSONObject jsonObject = new JSONObject(res);
                        // A response whose order differs from the current order is dropped, so an
                        // older sort cannot overwrite a newer list.
                        if (jsonObject.getInt("code") == 200 && reqOrder.equals(order)) {
                            Gas_Bean gas_bean = mGson.fromJson(res, Gas_Bean.class);
                            List<Gas_Bean.DataBean> dataBeans = gas_bean.getData();
                            if (dataBeans != null && dataBeans.size() > 0) {
                                // Page 1 replaces the list, and any later page appends to it.
                                if (reqPage == 1) {
                                    dataBeanList.clear();
                                    dataBeanList.addAll(dataBeans);
                                    re_adapter.notifyDataSetChanged();
                                } else {
                                    dataBeanList.addAll(dataBeans);
                                    re_adapter.notifyDataSetChanged();
                                }
                                //如果当前一页的数量小于每页数量,隐藏加载更多的状态
                                if (dataBeans.size() >= pageSize) {
                                    view_floot.setVisibility(View.VISIBLE);
                                } else {
                                    view_floot.setVisibility(View.GONE);
                                }
                            } else {
                                view_floot.setVisibility(View.GONE);
                                //暂无加油站
                                if (reqPage == 1 && re_adapter != null) {
                                    re_adapter.clean();
                                    toast(getString(R.string.oil_station_no));
                                }
                            }
                        } else if (jsonObject.getInt("code") == 401) {
                            // A 401 logs out whatever order the request was made for.
                            logout_base();
                        } else if (jsonObject.getInt("code") != 200) {
                            view_floot.setVisibility(View.GONE);
                        }
                    } catch (JSONException e) {
                        view_floot.setVisibility(View.GONE);
                        e.printStackTrace();
                    }
                    // Reached on every response path, including parse errors, so the loading
                    // dialog never stays open.
                    dismissProgressDialog();

                }
            });
        } else {
            dismissProgressDialog();
            toast(getString(R.string.gas_station_search_locat));
        }


    }

    @Override
    public void onRefresh() {
        if (!isRefresh) {
            isRefresh = true;

            // Without a network the spinner stops at once and nothing is requested.
            if (!NetWorkUtils.isNetWorkAvailable(getActivity())) {
                swipeLayout.setRefreshing(false);
                isRefresh = false;
            } else {
                //刷新
                page = 1;
                getDataFromService();
                getOilType();
                // The spinner is hidden after a fixed 1500 ms, whether or not the requests have
                // finished.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        swipeLayout.setRefreshing(false);
                        isRefresh = false;
                    }
                }, 1500);

            }
        }
    }

    private void getOilType() {
        HashMap<String, String> map = new HashMap<>();
        map.put("gasMod", "1");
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
                        // When data is missing, the previous lists are kept rather than cleared.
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
        switch (view.getId()) {
            case R.id.rel_brand_type:
                if (brandBeans != null && brandBeans.size() > 0) {
                    // Popup height is a fraction of the screen height in integer pixels. On a 1920
                    // px screen, brand and location get 480 and fuel type gets 640.
                    int hei_brand = getActivity().getWindowManager().getDefaultDisplay().getHeight();
                    int h_brand = hei_brand * 1 / 4;
                    PopuWindow_oil_Util.showPopuWindow_Brand(getActivity(), view_line, tx_brand_type, brandBeans, h_brand);
                } else {
                    toast("暂无分类");
                }
                break;
            case R.id.rel_gas_type:
                if (typeBeans != null && typeBeans.size() > 0) {
                    int height = getActivity().getWindowManager().getDefaultDisplay().getHeight();

                    int h = height * 1 / 3;
                    PopuWindow_oil_Util.showPopuWindow_Tab(getActivity(), view_line, tx_gas_type, typeBeans, h);
                } else {
                    toast("暂无分类");
                }


                break;
            case R.id.rel_locat:
                int height = getActivity().getWindowManager().getDefaultDisplay().getHeight();
                int h = height * 1 / 4;
                PopuWindow_oil_Util.showPopuWindow_Locat(getActivity(), view_line, tx_locat, h);
                break;
        }
    }

    //在PopuWindow选择的参数
    @Override
    public void oilSel() {
        // The popup writes the chosen labels into these TextViews, and the filters are read back
        // from their text.
        type = tx_gas_type.getText().toString();
        String locat_code = tx_locat.getText().toString();
        // The location label is compared with three string resources. A label matching none of
        // them leaves order unchanged.
        if (!TextUtils.isEmpty(locat_code)) {
            if (locat_code.equals(getString(R.string.oil_order_1))) {
                order = "0";
            } else if (locat_code.equals(getString(R.string.oil_order_2))) {
                order = "1";
            } else if (locat_code.equals(getString(R.string.oil_order_3))) {
                order = "2";
            }
        }
        showPrograssDialog(getActivity(), getString(R.string.loading));
        // Choosing a type or sort clears any distance filter before reloading from page 1.
        distance = "";
        page = 1;
        getDataFromService();
    }

    @Override
    public void oilSel(int id) {
        // Only the brand changes; type, order and address are kept.
        directly = String.valueOf(id);
        showPrograssDialog(getActivity(), getString(R.string.loading));
        distance = "";
        page = 1;
        getDataFromService();
    }

    @Override
    public void oilSel(String dis) {
        showPrograssDialog(getActivity(), getString(R.string.loading));
        // A distance choice always forces sort code "2", the same code the third sort label maps
        // to.
        order = "2";
        page = 1;
        distance = dis;
        getDataFromService();
    }

    /**
     * 进入加油站详情
     */
    @Override
    public void oil_detail_go(Gas_Bean.DataBean data) {
        // An empty token sends the user to log in instead of checking the fuel card.
        if (TextUtils.isEmpty(userConfig.token)) {
            logout_base(); //去登录
        } else {
            get_oil_card(data);
        }


    }

    /**
     * 判断用户油卡是否开通
     */
    private void get_oil_card(final Gas_Bean.DataBean data) {
        showPrograssDialog(getActivity(), getString(R.string.loading));
        HashMap<String, String> map = new HashMap<>();
        map.put("gasMod", "1");
        // Station coordinates are sent only when present. The user's own position always comes
        // from UserConfig's lat and lnt.
        if (!TextUtils.isEmpty(data.getGaslat())) {
            map.put("gaslat", data.getGaslat());
        }
        if (!TextUtils.isEmpty(data.getGaslng())) {
            map.put("gaslng", data.getGaslng());
        }
        map.put("lat", String.valueOf(userConfig.lat));
        map.put("lng", String.valueOf(userConfig.lnt));

        Http_Request.post_Data("oil", "iscard", map, new Http_Request.Callback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                dismissProgressDialog();
            }

            @Override
            public void onResponse(String res) {
                // Dismissed before parsing, so the dialogs or activity that follow open without
                // the loading dialog on top.
                dismissProgressDialog();
                try {
                    JSONObject jsonObject = new JSONObject(res);
                    if (jsonObject.getInt("code") == 200) {
                        Oil_CardMsg_Bean oil_cardMsg_bean = mGson.fromJson(res, Oil_CardMsg_Bean.class);
                        Oil_CardMsg_Bean.DataBean dataBean = oil_cardMsg_bean.getData();
                        boolean established = dataBean.isEstablished();
                        String balance, total, avail;
                        // balance and avail both read the available amount, and total reads the
                        // total amount.
                        balance = dataBean.getAvailableAmount();
                        total = dataBean.getTotalAmount();
                        avail = dataBean.getAvailableAmount();
                        // A missing or unparsable balance stays 0. For example, "12.5" opens the
                        // detail screen, while "0" or "abc" shows the recharge dialog.
                        float num = 0.00f;
                        if (!TextUtils.isEmpty(balance)) {
                            try {
                                num = Float.valueOf(balance);
                            } catch (Exception e) {

                            }
                        }

                        // An open card with a positive balance opens the detail screen, an open
                        // card with no balance asks for a recharge, and a card that is not open
                        // shows the card tip dialog.
                        if (established) {
                            if (!(num <= 0)) {
                                // Passes the whole station bean as "gas_id", together with the
                                // total and available amounts.
                                startActivity(new Intent(getActivity(), New_Gas_Station_DetailActivity.class).putExtra("gas_id", data)
                                        .putExtra("total", total).putExtra("avail", avail));
                            } else {
                                oil_dialog_recharge(getActivity(), getString(R.string.oil_msg_1),
                                        getString(R.string.oil_msg_2));
                            }
                        } else {
                            //未开通
                            show_Oil_Tip_Dialog();
                        }
                    } else if (jsonObject.getInt("code") == 240) {
                        // For code 240, the server message is shown first, then a dialog with the
                        // station's name, address and coordinates.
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

    /**
     * Called back from Show_Oil_Tip_Dialog and opens the base class's user-info dialog with three
     * message strings.
     */
    @Override
    public void go_oil() {
        //去办理
        user_msg_dialog(getActivity(), getString(R.string.oil_msg_3), getString(R.string.oil_msg_4), getString(R.string.oil_msg_5));
    }

    //油卡未开通
    public void show_Oil_Tip_Dialog() {
        Show_Oil_Tip_Dialog dialog = new Show_Oil_Tip_Dialog(getActivity());
        dialog.setOil_Tip_CallBack(this);
        // Tapping outside cannot dismiss it, so the user must use the dialog's own controls.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * 跳转去加油
     */
    public void show_Oil_Dialog(Context context, String name, String address, String lat, String lng) {
        OilStatus_Add_Dialog dialog = new OilStatus_Add_Dialog(context, name, address, lat, lng);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    @Override
    public void user_msg() {
        // After the base class handles the callback, the user-info completion screen is opened.
        super.user_msg();
        startActivity(new Intent(getActivity(), Oil_UserMsg_Perfection_Activity.class));
    }

    @Override
    public void oil_recharge() {
        super.oil_recharge();
        // After the base class handles the callback, the fuel card page is opened.
        startActivity(new Intent(getActivity(), Oil_CardPage_Activity.class));
    }

    //加油站搜索广播
    public class Gas_BroCast extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String act = intent.getAction();
            if (!TextUtils.isEmpty(act)) {
                if (act.equals("Gas_Search")) {
                    // Missing extras default to 0, and getDataFromService then rejects the
                    // location and shows its prompt.
                    lat = intent.getFloatExtra("lat", 0.00f);
                    lng = intent.getFloatExtra("lng", 0.00f);
                    address = intent.getStringExtra("address");
                    // A new location always shows the loading dialog and starts again from page 1,
                    // keeping the type, brand, order and distance filters.
                    showPrograssDialog(getActivity(), getString(R.string.loading));
                    page = 1;
                    getDataFromService();
                }

            }
        }
    }

}
