/*
 * Lists charging stations near a location that arrives by the "charge_Search" broadcast, one page
 * at a time, filtered by a distance and a charge type picked from popups. Each trigger (the
 * broadcast, a popup choice, pull-to-refresh) resets page to 1 and calls getDataFromService, while
 * scrolling to the end raises page and calls it again. The request sends page, size, filters and
 * coordinates to phone-charge/list. The response either replaces the shared dataBeanList or
 * appends to it, and toggles the footer. The fields page, distance, chargeType, lat and lng are
 * shared state read by every request.
 */
package com.zennoria.yzjapplication.fragment;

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
import com.zennoria.yzjapplication.adapter.Charge_RecycleAdapter;
import com.zennoria.yzjapplication.base.BaseLazyFragment;
import com.zennoria.yzjapplication.bean.Charge_List_Bean;
import com.zennoria.yzjapplication.bean.OilType_Bean;
import com.zennoria.yzjapplication.custom.EndlessRecyclerOnScrollListener;
import com.zennoria.yzjapplication.net_http.Http_Request;
import com.zennoria.yzjapplication.tools.NetWorkUtils;
import com.zennoria.yzjapplication.tools.PopuWindow_oil_Util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class Charge_Station_Locat_Fragment extends BaseLazyFragment implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener,
        PopuWindow_oil_Util.Charge_Sel_callBack {
    /**
     * view_floot is the list footer, visible only while the last page came back full; view_line is
     * the anchor the popups are shown against.
     */
    private View view_floot, view_line;
    private HeaderRecyclerView recycleview;
    /**
     * Set only by the broadcast; both start at 0, which getDataFromService treats as having no
     * location.
     */
    private float lat, lng;
    private SwipeRefreshLayout swipeLayout;
    private List<Charge_List_Bean.DataBean> dataBeanList = new ArrayList<>();
    /**
     * 1-based page number: reset to 1 by every new search, raised by onLoadMore, and stepped back
     * after a failed request.
     */
    private int page = 1;
    private int pageSize = 16;
    private String order = "1";
    private Charge_RecycleAdapter re_adapter;
    private Gson mGson;
    private TextView tx_gas_type, tx_brand_type, tx_locat;
    private String type = "92#", directly = "";
    /**
     * Defaults used until the user picks otherwise; distance is sent as the label text (for
     * example "30km"), chargeType as "1" or "2".
     */
    private String distance = "30km", chargeType = "1";
    /**
     * Keeps a second pull-to-refresh from starting a request while the first one's spinner is
     * still shown.
     */
    private boolean isRefresh;
    private String address;
    private List<String> distanceList = new ArrayList<>();
    private List<OilType_Bean.DataBean.TypeBean> typeBeans;
    private List<OilType_Bean.DataBean.BrandBean> brandBeans;
    private List<String> typeList = new ArrayList<>();
    private Gas_BroCast broCast;

    @Override
    protected int setLayout() {
        return R.layout.fragment_locat_charge;
    }

    @Override
    protected void initView(View view) {
        mGson = new Gson();
        swipeLayout = view.findViewById(R.id.swipeLayout);
        swipeLayout.setOnRefreshListener(this);
        //recyclerView
        recycleview = view.findViewById(R.id.recycleview);
        re_adapter = new Charge_RecycleAdapter(getActivity());
        // The adapter is given this same list object, so rows appended in onResponse reach it; a
        // page-1 response swaps in a new list and passes that one again.
        re_adapter.setGridDataList(dataBeanList);
        recycleview.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        recycleview.setFocusable(false);
        recycleview.setHasFixedSize(true);
        recycleview.setAdapter(re_adapter);
        //加头部和底部
        View view_emty = LayoutInflater.from(getActivity()).inflate(R.layout.gas_head_emty, recycleview, false);
        view_floot = LayoutInflater.from(getActivity()).inflate(R.layout.view_floot, recycleview, false);
        view_floot.setVisibility(View.GONE);
        recycleview.addHeaderView(view_emty);
        recycleview.addFooterView(view_floot);
        recycleview.addOnScrollListener(new EndlessRecyclerOnScrollListener() {
            @Override
            public void onLoadMore() {
                // With no rows loaded yet, the next request asks for page 1 again rather than page
                // 2.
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
        PopuWindow_oil_Util.setCallBack(this);
        // Until the broadcast delivers coordinates, lat and lng stay 0, so nothing is loaded at
        // start.
        regis_bro();
        //距离
        distanceList.add("1km");
        distanceList.add("3km");
        distanceList.add("5km");
        distanceList.add("10km");
        distanceList.add("15km");
        distanceList.add("20km");
        distanceList.add("30km");

        typeList.add(getString(R.string.charge_kc));
        typeList.add(getString(R.string.charge_mc));
    }

    //注册广播
    private void regis_bro() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("charge_Search");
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

    private void getDataFromService() {
        // Any zero or negative coordinate counts as no location: the caller's loading dialog is
        // closed, a hint is shown, and no request is sent.
        if (lat <= 0 || lng <= 0) {
            dismissProgressDialog();
            toast(getString(R.string.charge_station_search_locat));
            return;
        }
        HashMap<String, String> map = new HashMap<>();
        map.put("page", String.valueOf(page));
        map.put("pageSize", String.valueOf(pageSize));
        // Empty filters are left out of the request instead of being sent as empty values.
        if (!TextUtils.isEmpty(distance)) {
            map.put("distance", distance);
        }
        if (!TextUtils.isEmpty(chargeType)) {
            map.put("chargeType", chargeType);
        }
        map.put("lat", String.valueOf(lat));
        map.put("lng", String.valueOf(lng));
        Http_Request.post_Data("phone-charge", "list", map, new Http_Request.Callback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // Undoes the step from onLoadMore so that the next scroll asks for the same page
                // again; page 1 is never lowered.
                if (page > 1) {
                    page--;
                }
                dismissProgressDialog();
            }

            @Override
            public void onResponse(String res) {
                try {
                    JSONObject obj = new JSONObject(res);
                    int code = obj.getInt("code");
                    if (code == 200) {
                        Charge_List_Bean charge_bean = mGson.fromJson(res, Charge_List_Bean.class);
                        List<Charge_List_Bean.DataBean> dataBeans = charge_bean.getData();
                        if (dataBeans != null && dataBeans.size() > 0) {
                            // Page 1 replaces the whole list; later pages are appended to it.
                            if (page == 1) {
                                dataBeanList = dataBeans;
                                re_adapter.setGridDataList(dataBeanList);
                            } else {
                                // start is read before addAll, so the inserted range begins after
                                // the rows already shown and covers exactly dataBeans.size() rows.
                                int start = re_adapter.getItemCount();
                                dataBeanList.addAll(dataBeans);
                                re_adapter.notifyItemRangeInserted(start, dataBeans.size());
                            }
                            // A full page suggests more may follow: 16 rows shows the footer, 10
                            // rows hides it.
                            if (dataBeans.size() >= pageSize) {
                                view_floot.setVisibility(View.VISIBLE);
                            } else {
                                view_floot.setVisibility(View.GONE);
                            }
                        } else {
                            // An empty later page keeps the rows already shown; only an empty
                            // first page clears the list and shows the no-station message.
                            if (page == 1) {
                                re_adapter.clean();
                                toast(getString(R.string.charge_station_no));
                            }
                            view_floot.setVisibility(View.GONE);
                        }
                    } else {
                        view_floot.setVisibility(View.GONE);
                    }
                } catch (JSONException e) {
                    view_floot.setVisibility(View.GONE);
                    e.printStackTrace();
                }
                // The dialog is closed on every path, including a non-200 code and unparsable
                // JSON.
                dismissProgressDialog();
            }
        });
    }

    @Override
    public void onRefresh() {
        if (!isRefresh) {
            isRefresh = true;
            if (!NetWorkUtils.isNetWorkAvailable(getActivity())) {
                swipeLayout.setRefreshing(false);
                isRefresh = false;
                return;
            }
            page = 1;
            getDataFromService();
            // The spinner is stopped after a fixed 1200 ms, whether or not the response has
            // arrived by then.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    swipeLayout.setRefreshing(false);
                    isRefresh = false;
                }
            }, 1200);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rel_brand_type:
                if (brandBeans != null && brandBeans.size() > 0) {
                    // The popup height is a share of the screen height using integer division; on
                    // a 1920 px screen it is 480 for brand and charge type and 640 for distance.
                    int hei_brand = getActivity().getWindowManager().getDefaultDisplay().getHeight();
                    int h_brand = hei_brand * 1 / 4;
                    PopuWindow_oil_Util.showPopuWindow_Brand(getActivity(), view_line, tx_brand_type, brandBeans, h_brand);
                } else {
                    toast("暂无分类");
                }
                break;
            case R.id.rel_gas_type:
                int height = getActivity().getWindowManager().getDefaultDisplay().getHeight();
                int h = height * 1 / 3;
                // tx_gas_type is handed to the distance popup, and charge_Sel_dis later reads it
                // back as the distance filter.
                PopuWindow_oil_Util.showPopuWindow_charge(getActivity(), view_line, tx_gas_type, distanceList, h, true);
                break;
            case R.id.rel_locat:
                int height_t = getActivity().getWindowManager().getDefaultDisplay().getHeight();
                int h_t = height_t * 1 / 4;
                PopuWindow_oil_Util.showPopuWindow_charge(getActivity(), view_line, tx_locat, typeList, h_t, false);
                break;
        }
    }

    @Override
    public void charge_Sel_dis() {
        // The label text is sent unchanged as the distance parameter, so it has to match the
        // server's format, for example "5km".
        distance = tx_gas_type.getText().toString();
        showPrograssDialog(getActivity(), getString(R.string.loading));
        page = 1;
        getDataFromService();
    }

    @Override
    public void charge_Sel_type() {
        String type = tx_locat.getText().toString();
        // Only the charge_kc label maps to "1"; any other text maps to "2".
        if (type.equals(getString(R.string.charge_kc))) {
            chargeType = "1";
        } else {
            chargeType = "2";
        }
        showPrograssDialog(getActivity(), getString(R.string.loading));
        page = 1;
        getDataFromService();
    }

    //广播
    public class Gas_BroCast extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String act = intent.getAction();
            if (!TextUtils.isEmpty(act) && act.equals("charge_Search")) {
                // Missing extras default to 0, which makes getDataFromService stop with the
                // location hint.
                lat = intent.getFloatExtra("lat", 0);
                lng = intent.getFloatExtra("lng", 0);
                address = intent.getStringExtra("address");
                showPrograssDialog(getActivity(), getString(R.string.loading));
                page = 1;
                getDataFromService();
            }
        }
    }
}
