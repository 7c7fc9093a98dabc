/*
 * Shows a paged coupon list with pull-to-refresh and lets the user claim coupons. initView builds
 * the adapter and makes the first getData call. Swipe refresh sets page to 1 and scrolling to the
 * end raises it; both then call getData, which replaces or appends the adapter's data. A tap
 * arrives from the adapter in get_coupon. A coupon with a positive shop_money first shows a
 * dialog, and dialog_Click claims the coupon saved in dataBean_sel and qid_sel through
 * receive_coupon. Returning from My_Coupon_Activity with result 2 also closes this screen.
 */
package com.zennoria.yzjapplication.self_show.show_activity;

import android.content.Intent;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.base.BaseActivity;
import com.zennoria.yzjapplication.bean.Coupon_Bean;
import com.zennoria.yzjapplication.bean.Coupon_Centen_Bean;
import com.zennoria.yzjapplication.custom.LoadListView;
import com.zennoria.yzjapplication.net_http.Http_Request;
import com.zennoria.yzjapplication.self_show.show_adapter.Coupon_Crntrnt_Adapter;
import com.zennoria.yzjapplication.tools.NetWorkUtils;

import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class Coupon_Centent_Activity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, LoadListView.ILoadListener, Coupon_Crntrnt_Adapter.Coupon_Get_Callback {
    private LoadListView load_listview;

    private int page = 1;
    /**
     * Only page changes between requests; pagesize stays at 18 for every call.
     */
    private int pagesize = 18;

    private Coupon_Crntrnt_Adapter adapter;

    private boolean isRefresh;
    private SwipeRefreshLayout swipeLayout;
    /**
     * This field and qid_sel are set in get_coupon just before the confirmation dialog opens, and
     * dialog_Click reads them, so they always refer to the last coupon tapped.
     */
    private Coupon_Bean dataBean_sel;
    private String qid_sel;
    private Coupon_Centent_Activity instance;

    @Override
    protected int getLayoutId() {
        // instance is the Context used by initView and all later calls; it stays null until
        // getLayoutId has run.
        instance = this;
        return R.layout.coupon_centent_lay;
    }

    @Override
    protected void initView() {
        swipeLayout = (SwipeRefreshLayout) find_ViewById(R.id.swipeLayout);
        swipeLayout.setOnRefreshListener(this);

        load_listview = (LoadListView) find_ViewById(R.id.load_listview);
        load_listview.setInterface(this);
        adapter = new Coupon_Crntrnt_Adapter(instance);
        adapter.setCoupon_get_callback(this);
        load_listview.setAdapter(adapter);

        ImageView img_back = (ImageView) find_ViewById(R.id.img_back);
        img_back.setOnClickListener(this);
        TextView tx_manager = (TextView) find_ViewById(R.id.tx_manager);
        tx_manager.setOnClickListener(this);
        // Both callbacks in getData dismiss this dialog, so it closes whether the request succeeds
        // or fails.
        showPrograssDialog(instance, getString(R.string.loading));
        getData();
    }

    /**
     * Loads the current page. Page 1 replaces the adapter's data; any later page is appended. An
     * empty or failed response leaves the list as it was; page is rolled back only on failure.
     */
    private void getData() {
        HashMap<String, String> map = new HashMap<>();
        map.put("page", String.valueOf(page));
        map.put("pagesize", String.valueOf(pagesize));

        Http_Request.post_Data("mallcoupon", "list", map, new Http_Request.Callback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                dismissProgressDialog();
                // Ends the list's loading state on failure, so another scroll to the end can
                // trigger onLoad again.
                load_listview.loadComplete();
                // Example: onLoad raised page to 3 and the request failed, so page goes back to 2
                // and the next scroll asks for page 3 again.
                if (page > 1) page--;
            }

            @Override
            public void onResponse(String res) {
                dismissProgressDialog();
                load_listview.loadComplete();
                try {
                    JSONObject jsonObject = new JSONObject(res);
                    // A code other than 200 is ignored without feedback, and a body that is not
                    // JSON is only logged.
                    int code = jsonObject.getInt("code");
                    if (code == 200) {
                        Coupon_Centen_Bean coupon_centen_bean = mGson.fromJson(res, Coupon_Centen_Bean.class);
                        List<Coupon_Bean> dataBeanList = coupon_centen_bean.getData();
                        if (dataBeanList != null && dataBeanList.size() > 0) {
                            if (page == 1) {
                                adapter.setData(dataBeanList);
                            } else {
                                adapter.addData(dataBeanList);
                            }
                            adapter.notifyDataSetChanged();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void initData() {

    }

    @Override
    public void viewClick(View v) {
        switch (v.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.tx_manager:
                // Request code 1 is matched in onActivityResult below.
                startActivityForResult(new Intent(instance, My_Coupon_Activity.class), 1);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // My_Coupon_Activity returns 2 from act_close, so closing that screen closes this one as
        // well.
        if (requestCode == 1 && resultCode == 2) {
            finish();
        }
    }

    @Override
    public void onRefresh() {
        // isRefresh blocks overlapping refreshes. The spinner is cleared after a fixed 1500 ms,
        // not when the response arrives.
        if (!isRefresh) {
            isRefresh = true;
            if (!NetWorkUtils.isNetWorkAvailable(instance)) {
                swipeLayout.setRefreshing(false);
                isRefresh = false;
                return;
            }
            // Resetting to page 1 makes getData replace the list instead of appending to it.
            page = 1;
            getData();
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
    public void onLoad() {
        // The increment happens before the request; getData's onError undoes it.
        page++;
        getData();
    }

    /**
     * 优惠券领取
     *
     * @param dataBean
     */
    @Override

    public void get_coupon(Coupon_Bean dataBean) {
        // Status "1" is the value receive_coupon sets after a successful claim. Such a coupon
        // opens the goods detail for jump_goods_id, or closes the screen when that id is empty. An
        // empty status does nothing.
        String status = dataBean.getStatus();
        if (!TextUtils.isEmpty(status)) {
            if (status.equals("1")) {
                String g_id = dataBean.getJump_goods_id();
                if (!TextUtils.isEmpty(g_id)) {
                    startActivity(new Intent(instance, SelfShow_GoodsDetailActivity.class).putExtra("Goods_id", g_id));
                } else {
                    finish();
                }
            } else {
                dataBean_sel = dataBean;
                qid_sel = dataBean.getId();
                String shop_money = dataBean.getShop_money();
                String shop_money_tip = dataBean.getShop_money_tip();
                if (!TextUtils.isEmpty(shop_money)) {
                    try {
                        // Example: "0" or "-2" claims directly, while "5.5" first shows
                        // shop_money_tip in a dialog. A value that cannot be parsed throws, is
                        // caught and ignored, and no claim is made.
                        Float f_shop_money = Float.valueOf(shop_money);
                        if (f_shop_money > 0) {
                            showMyDialog(instance, shop_money_tip);
                        } else {
                            receive_coupon(qid_sel, dataBean);
                        }
                    } catch (Exception e) {

                    }
                } else {
                    receive_coupon(qid_sel, dataBean);
                }

            }
        }
    }


    @Override
    public void dialog_Click() {
        // dataBean_sel stays null until get_coupon has taken the branch for a status other than
        // "1".
        if (dataBean_sel != null) {
            receive_coupon(qid_sel, dataBean_sel);
        }
    }


    private void receive_coupon(String qid, final Coupon_Bean dataBean) {
        showPrograssDialog(instance, getString(R.string.loading));
        HashMap<String, String> map = new HashMap<>();
        // With an empty qid, the request is sent without a coupon_id.
        if (!TextUtils.isEmpty(qid)) {
            map.put("coupon_id", qid);
        }
        Http_Request.post_Data("mallcoupon", "receive", map, new Http_Request.Callback() {

            @Override
            public void onError(Call call, Exception e, int id) {
                dismissProgressDialog();
            }

            @Override
            public void onResponse(String res) {
                dismissProgressDialog();
                try {
                    JSONObject jsonObject = new JSONObject(res);
                    // The server message is shown before code is checked, so failed claims show it
                    // too. A missing "msg" throws and skips the status update.
                    toast(jsonObject.getString("msg"));
                    int code = jsonObject.getInt("code");
                    if (code == 200) {
                        // Setting status to "1" locally means a second tap takes the goods-detail
                        // path without reloading the list.
                        dataBean.setStatus("1");
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }


}
