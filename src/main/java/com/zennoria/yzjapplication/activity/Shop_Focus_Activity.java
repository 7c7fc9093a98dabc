/*
 * Shows the paged list of shops the user follows and lets a row be removed. getData posts the
 * current page and page size. Page 1 replaces the adapter's rows, and later pages are appended. A
 * pull-to-refresh resets page to 1, onLoad advances it, and a failed request steps it back.
 * Removing a row reaches item_deleter through the adapter callback, which posts to collectdel and
 * drops the row from the adapter only after the server replies with code 200.
 */
package com.zennoria.yzjapplication.activity;

import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.adapter.Shop_Focus_Adapter;
import com.zennoria.yzjapplication.base.BaseActivity;
import com.zennoria.yzjapplication.bean.Shop_Bean;
import com.zennoria.yzjapplication.custom.LoadListView;
import com.zennoria.yzjapplication.custom.SwipeListLayout;
import com.zennoria.yzjapplication.net_http.Http_Request;
import com.zennoria.yzjapplication.tools.NetWorkUtils;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class Shop_Focus_Activity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, LoadListView.ILoadListener, Shop_Focus_Adapter.Shop_Focus_Callback {

    private Shop_Focus_Activity instance;
    private SwipeRefreshLayout swipeLayout;
    private LoadListView load_listview;
    private Shop_Focus_Adapter adapter;
    /**
     * page is 1-based. pageSize is sent to the server under the key "each".
     */
    private int page = 1, pageSize = 16;
    /**
     * The same set instance is handed to both the adapter and the list view, so both work on one
     * shared collection.
     */
    private Set<SwipeListLayout> sets = new HashSet<>();

    @Override
    protected int getLayoutId() {
        instance = this;
        return R.layout.shop_focus_lay;
    }

    @Override
    protected void initView() {
        ImageView img_back = (ImageView) find_ViewById(R.id.img_back);
        img_back.setOnClickListener(this);

        swipeLayout = (SwipeRefreshLayout) find_ViewById(R.id.swipeLayout);
        swipeLayout.setOnRefreshListener(this);
        load_listview = (LoadListView) find_ViewById(R.id.load_listview);
        load_listview.setInterface(this);
        adapter = new Shop_Focus_Adapter(instance, sets);
        adapter.setCallback(this);
        load_listview.setAdapter(adapter);
        load_listview.update_set(sets);

        getData();
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void initData() {

    }

    private void getData() {
        HashMap<String, String> map = new HashMap<>();
        map.put("page", String.valueOf(page));
        map.put("each", String.valueOf(pageSize));
        Http_Request.post_Data("trader", "collectionlist", map, new Http_Request.Callback() {
            @Override
            public void onResponse(String res) {
                try {
                    JSONObject jsonObject = new JSONObject(res);
                    if (jsonObject.getInt("code") == 200) {
                        Shop_Bean bean = mGson.fromJson(res, Shop_Bean.class);
                        Shop_Bean.DataBeanX dataBeanX = bean.getData();
                        List<Shop_Bean.DataBeanX.DataBean> dataBeanList = dataBeanX.getData();
                        // An empty or missing page changes nothing. A refresh that returns no rows
                        // keeps the old ones, and after an empty onLoad the page number stays
                        // advanced.
                        if (dataBeanList != null && dataBeanList.size() > 0) {
                            if (page == 1) {
                                adapter.setData(dataBeanList);
                            } else {
                                adapter.addData(dataBeanList);
                            }
                            adapter.notifyDataSetChanged();
                        }
                    } else if (jsonObject.getInt("code") == 401) {
                        logout_base();
                        finish();
                    } else {
                        toast(jsonObject.getString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // The loading footer is reset after any response, including JSON errors, and also
                // in onError.
                load_listview.loadComplete();
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                // Example: onLoad moves page from 2 to 3. If that request fails, page returns to
                // 2, so the next onLoad asks for 3 again. Page never drops below 1.
                if (page > 1) {
                    page -= 1;
                }
                load_listview.loadComplete();
            }
        });
    }

    @Override
    public void viewClick(View v) {
        if (v.getId() == R.id.img_back) {
            finish();
        }
    }

    private boolean isRefresh = false;

    @Override
    public void onRefresh() {
        if (!isRefresh) {
            isRefresh = true;
            // With no network, the spinner stops at once, and the rows and the page number are
            // kept.
            if (!NetWorkUtils.isNetWorkAvailable(instance)) {
                swipeLayout.setRefreshing(false);
                isRefresh = false;
                return;
            }
            page = 1;
            getData();

            // The spinner is cleared after a fixed 1500 ms, not when the reply arrives. Pulls made
            // before then are ignored.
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
        //上拉加载更多
        page += 1;
        // page has already been advanced above, and onError undoes that if the request fails.
        getData();
    }

    @Override
    public void item_deleter(Shop_Bean.DataBeanX.DataBean bean) {
        //删除
        if (bean != null) {
            String phone = bean.getPhone();
            String order = bean.getOrder();
            cancle_Focus_SJ(phone, order, bean);
        }
    }

    /**
     * 取消关注商家
     *
     * @param phone
     * @param order
     */
    private void cancle_Focus_SJ(String phone, String order, Shop_Bean.DataBeanX.DataBean bean) {
        showPrograssDialog(instance, getString(R.string.loading));
        HashMap<String, String> params = new HashMap<>();
        // phone is left out when empty, but order is always sent, as an empty string when missing.
        if (!TextUtils.isEmpty(phone)) {
            params.put("phone", phone);
        }
        if (!TextUtils.isEmpty(order)) {
            params.put("order", order);
        } else {
            params.put("order", "");
        }
        Http_Request.post_Data("trader", "collectdel", params, new Http_Request.Callback() {
            @Override
            public void onResponse(String res) {
                try {
                    // The dialog is dismissed before parsing, so it closes even when the reply is
                    // not valid JSON.
                    dismissProgressDialog();
                    JSONObject jsonObject = new JSONObject(res);
                    // The data text is shown whatever the code is.
                    toast(jsonObject.getString("data"));
                    if (jsonObject.getInt("code") == 200) {
                        if (adapter != null) {
                            // The row is removed locally only after the server confirms. Other
                            // codes leave the list unchanged.
                            adapter.remove(bean);
                        }
                    } else if (jsonObject.getInt("code") == 401) {
                        logout_base();
                    }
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
}
