/*
 * Shows the college list in a ListView, fetched once with a progress dialog when the screen opens
 * and again on pull-to-refresh. getData posts the "college"/"list" request, parses a code-200
 * reply with Gson into Shop_School_Bean, and builds a new Shop_School_Adapter from its data and
 * the display density. isRefresh keeps overlapping pulls from starting extra requests.
 */
package com.zennoria.yzjapplication.activity;

import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.adapter.Shop_School_Adapter;
import com.zennoria.yzjapplication.base.BaseActivity;
import com.zennoria.yzjapplication.bean.Shop_School_Bean;
import com.zennoria.yzjapplication.net_http.Http_Request;
import com.zennoria.yzjapplication.tools.NetWorkUtils;

import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class Shop_School_Activity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {

    private ListView listview;
    private Shop_School_Activity instance;
    /**
     * True from the start of a pull until the 1500 ms timer or the offline check clears it.
     */
    private boolean isRefresh;
    private SwipeRefreshLayout swipeLayout;

    @Override
    protected int getLayoutId() {
        // instance is only set here; initView and the callbacks use it as the Context.
        instance = this;
        return R.layout.shop_school_lay;
    }

    @Override
    protected void initView() {
        swipeLayout = (SwipeRefreshLayout) find_ViewById(R.id.swipeLayout);
        swipeLayout.setOnRefreshListener(this);
        listview = (ListView) find_ViewById(R.id.listview);
        listview.setFocusable(false);
        ImageView img_back = (ImageView) find_ViewById(R.id.img_back);
        img_back.setOnClickListener(this);
        showPrograssDialog(instance,getString(R.string.loading));
        getData();
    }

    private void getData() {
        Http_Request.post_Data("college", "list", new Http_Request.Callback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                dismissProgressDialog();
            }

            @Override
            public void onResponse(String res) {
                try {
                    JSONObject jsonObject = new JSONObject(res);
                    // Every branch, including the JSON error path, closes the progress dialog,
                    // because it is opened before the first request.
                    if (jsonObject.getInt("code") == 200) {
                        dismissProgressDialog();
                        Shop_School_Bean bean = mGson.fromJson(res, Shop_School_Bean.class);
                        List<Shop_School_Bean.DataBean> dataBeanList = bean.getData();
                        // A null or empty list leaves the current adapter in place, so a refresh
                        // returning nothing does not clear rows already shown.
                        if (dataBeanList!=null&&dataBeanList.size() > 0) {

                            // The screen density is read here and passed to the adapter, which
                            // receives it as a float.
                            DisplayMetrics dm = new DisplayMetrics();
                            getWindowManager().getDefaultDisplay().getMetrics(dm);
                            float density = dm.density;
                            Shop_School_Adapter adapter = new Shop_School_Adapter(instance, dataBeanList, density);
                            listview.setAdapter(adapter);
                        }
                    }else{
                        dismissProgressDialog();
                    }
                } catch (JSONException e) {
                    dismissProgressDialog();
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
        }
    }


    @Override
    public void onRefresh() {
        // Pulls made while a refresh is still marked active do nothing.
        if (!isRefresh) {
            isRefresh = true;
            // Offline, the spinner is stopped at once and the flag cleared, so the next pull can
            // try again.
            if (!NetWorkUtils.isNetWorkAvailable(instance)) {
                swipeLayout.setRefreshing(false);
                isRefresh = false;
                return;
            } else {
                getData();
            }
            // The spinner is cleared on a fixed 1500 ms timer rather than by the response, so the
            // reply may arrive before or after it stops.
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
