/*
 * Lists merchant orders page by page and lets the merchant move one to a new status. getData posts
 * the current page and page size to trader/ordering. It replaces the adapter data for page 1 and
 * appends for later pages. Pull-to-refresh resets the page to 1, and reaching the list end
 * advances it. When the adapter reports a tapped order through status_sel, a picker offers the
 * moves allowed from that order's status. The choice becomes a numeric code that set_status posts,
 * and a successful post reloads from page 1. The order id and status fields carry the selection
 * from the picker to the request.
 */
package com.zennoria.yzjapplication.activity;

import android.graphics.Color;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.adapter.SJ_Order_Status_Adapter;
import com.zennoria.yzjapplication.base.BaseActivity;
import com.zennoria.yzjapplication.bean.SJ_Order_StatusBean;
import com.zennoria.yzjapplication.custom.LoadListView;
import com.zennoria.yzjapplication.net_http.Http_Request;
import com.zennoria.yzjapplication.tools.NetWorkUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class SJ_Order_Status_Activity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, SJ_Order_Status_Adapter.Order_Status_Sel,
    LoadListView.ILoadListener{

    private SJ_Order_Status_Activity instance;
    private LoadListView load_listview;
    private SJ_Order_Status_Adapter adapter;
    private SwipeRefreshLayout swipeLayout;
    /**
     * Guards onRefresh so a second pull while one is running does nothing. It is cleared at once
     * when offline, or otherwise by the 1.5 second timer.
     */
    private boolean isRefresh;
    /**
     * Page number sent to the server, starting at 1, with 20 orders per page.
     */
    private int page=1;
    private int pagesize=20;
    private String order_id;
    private String status;

    @Override
    protected int getLayoutId() {
        this.instance = this;
        return R.layout.sj_order_status;
    }

    @Override
    protected void initView() {
        DisplayMetrics display = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(display);
        float mDensity = display.density;
        ImageView img_back = (ImageView) find_ViewById(R.id.img_back);
        img_back.setOnClickListener(this);
        load_listview = (LoadListView) find_ViewById(R.id.load_listview);
        load_listview.setInterface(this);
        adapter = new SJ_Order_Status_Adapter(instance,mDensity);
        adapter.setOrder_Status_Sel(this);
        load_listview.setAdapter(adapter);
        swipeLayout = (SwipeRefreshLayout) find_ViewById(R.id.swipeLayout);
        swipeLayout.setOnRefreshListener(this);
        // The first page is requested as soon as the views are bound.
        getData();
    }

    private void getData() {
        HashMap<String, String> map = new HashMap<>();
        map.put("page",String.valueOf(page));
        map.put("pagesize",String.valueOf(pagesize));
        Http_Request.post_Data("trader", "ordering", map, new Http_Request.Callback() {
            @Override
            public void onResponse(String res) {
                // loadComplete runs before parsing, so the list's loading state ends whatever the
                // reply contains.
                load_listview.loadComplete();
                try {
                    JSONObject jsonObject = new JSONObject(res);
                    if (jsonObject.getInt("code")==200){
                        SJ_Order_StatusBean sj_order_statusBean = mGson.fromJson(res, SJ_Order_StatusBean.class);
                        List<SJ_Order_StatusBean.DataBean> dataBeanList = sj_order_statusBean.getData();
                        // An empty or missing list leaves the shown data unchanged; page 1
                        // replaces the data and later pages append to it.
                        if (dataBeanList!=null&&dataBeanList.size()>0){
                            if (page==1){
                                adapter.setData(dataBeanList);
                            }else {
                                adapter.addData(dataBeanList);
                            }
                            adapter.notifyDataSetChanged();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                load_listview.loadComplete();
                // Undoes the increment made by onLoad on failure, so the next load asks for the
                // same page again; page 1 is never decremented.
                if (page>1){
                    page=page-1;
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
        if (v.getId()==R.id.img_back){
            finish();
        }
    }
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
            getData();
            // The spinner stops after a fixed 1500 ms rather than when the reply arrives, and the
            // guard is released at the same moment.
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    swipeLayout.setRefreshing(false);
                    isRefresh = false;
                }
            }, 1500);
        }
    }

    /**
     * Builds the allowed moves from the order's status. "0" offers 下单 and 取消订单, "1" offers 取消订单
     * and 完成订单, and any other or empty status gives an empty picker. The order id is stored for
     * set_status.
     */
    @Override
    public void status_sel(SJ_Order_StatusBean.DataBean dataBean) {
        order_id = dataBean.getId();
        List<String> list = new ArrayList<>();
        String order_status = dataBean.getOrder_status();
        if (!TextUtils.isEmpty(order_status)){
            switch (order_status){
                case "0" :
                    list.add("下单");
                    list.add("取消订单");
                    break;
                case "1"://取消，完成
                    list.add("取消订单");
                    list.add("完成订单");
                    break;
            }
        }
        showMyDialog(list);
    }



    private void showMyDialog(List<String> meusList) {
        final List<String> strList = new ArrayList<>();
        strList.addAll(meusList);

        //条件选择器
        OptionsPickerView pvOptions = new OptionsPickerBuilder(instance, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                if (options1 < 0 || options1 >= strList.size()) {
                    return;
                }
                String sj_type = strList.get(options1);
                if (!TextUtils.isEmpty(sj_type)){
                    // Maps the label to the code sent as status: 下单 → 1, 取消订单 → 2, 完成订单 → 3.
                    // Example: for an order in status "1", choosing the second item sends status
                    // "3".
                    if (sj_type.equals("下单")){
                        status="1";
                    }else if (sj_type.equals("取消订单")){
                        status="2";
                    }else if (sj_type.equals("完成订单")){
                        status="3";
                    }
                    set_status();
                }
            }
        }).setTitleText(getString(R.string.order_meua))
                .setTitleBgColor(Color.WHITE)
                .setDividerColor(Color.BLACK)
                .setTextColorCenter(Color.BLACK) //设置选中项的颜色
                .setContentTextSize(20)
                .setSubCalSize(16)//确定和取消文字大小
                .setTitleSize(16)//标题文字大小
                .setOutSideCancelable(false)//点击屏幕，点在控件外部范围时，是否取消显示
                .build();
        pvOptions.setPicker(strList);//条件选择器
        pvOptions.show();
    }

    /**
     * Sends id and status to trader/orderingset, leaving out either one when empty. On code 200 it
     * toasts "data" and reloads page 1, which replaces the list; otherwise it toasts "msg".
     */
    private void set_status() {
        HashMap<String, String> map = new HashMap<>();
        if (!TextUtils.isEmpty(order_id)){
            map.put("id",order_id);
        }
        if (!TextUtils.isEmpty(status)){
            map.put("status",status);
        }
        showPrograssDialog(instance, getString(R.string.loading));
        Http_Request.post_Data("trader", "orderingset", map, new Http_Request.Callback() {
            @Override
            public void onResponse(String res) {
                try {
                    JSONObject jsonObject = new JSONObject(res);
                    if (jsonObject.getInt("code")==200){
                        toast(jsonObject.getString("data"));
                        page=1;
                        getData();
                    }else {
                        toast(jsonObject.getString("msg"));
                    }
                    dismissProgressDialog();
                } catch (JSONException e) {
                    e.printStackTrace();
                }



            }
            @Override
            public void onError(Call call, Exception e, int id) {
                dismissProgressDialog();
            }
        });
    }

    @Override
    public void onLoad() {
        page=page+1;
        getData();
    }
}
