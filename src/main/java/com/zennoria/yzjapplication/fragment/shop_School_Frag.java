/*
 * Requests the "college"/"list" entries and shows them in a ListView through Shop_School_Adapter,
 * and pull-to-refresh repeats the same request. setLayout stores the activity as the context that
 * initView, the progress dialog and the adapter use later. getData swaps in a new adapter only on
 * a 200 reply with a non-empty list, so any other outcome leaves the current rows in place.
 * onRefresh uses the isRefresh flag to ignore overlapping swipes and stops the spinner on a fixed
 * timer rather than when the reply arrives.
 */
package com.zennoria.yzjapplication.fragment;

import android.content.Context;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.google.gson.Gson;
import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.adapter.Shop_School_Adapter;
import com.zennoria.yzjapplication.base.BaseLazyFragment;
import com.zennoria.yzjapplication.bean.Shop_School_Bean;
import com.zennoria.yzjapplication.net_http.Http_Request;
import com.zennoria.yzjapplication.tools.NetWorkUtils;
import com.zennoria.yzjapplication.tools.StatusBarUtil;

import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class shop_School_Frag extends BaseLazyFragment implements SwipeRefreshLayout.OnRefreshListener {
    private SwipeRefreshLayout swipeLayout;
    /**
     * True from the start of a refresh until the 1500 ms timer or the no-network branch clears it;
     * swipes in between do nothing.
     */
    private boolean isRefresh;
    private ListView listview;
    private Context instance;
    private Gson mGson;

    @Override
    protected int setLayout() {
        // initView and the response callback read instance, so they depend on setLayout having run
        // first.
        instance = getActivity();
        return R.layout.shop_school_frag;
    }

    @Override
    protected void initView(View view) {

        mGson = new Gson();

        View view_top = view.findViewById(R.id.view_top);
        // Sizes the spacer to the status bar height so the content starts below it; the
        // LinearLayout params assume the spacer's parent is a LinearLayout.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, StatusBarUtil.getStatusBarHeight(getActivity()));
        view_top.setLayoutParams(params);

        swipeLayout = view.findViewById(R.id.swipeLayout);
        swipeLayout.setOnRefreshListener(this);

        listview = view.findViewById(R.id.listview);
        listview.setFocusable(false);
        // Only the first load shows this dialog; refreshes rely on the swipe spinner instead.
        showPrograssDialog(instance, getString(R.string.loading));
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
                    if (jsonObject.getInt("code") == 200) {
                        dismissProgressDialog();
                        Shop_School_Bean bean = mGson.fromJson(res, Shop_School_Bean.class);
                        List<Shop_School_Bean.DataBean> dataBeanList = bean.getData();
                        // A null or empty list skips the adapter swap, so an empty reply keeps the
                        // previous rows on screen.
                        if (dataBeanList != null && dataBeanList.size() > 0) {
                            DisplayMetrics dm = new DisplayMetrics();
                            // The screen density, such as 3.0 on a 480 dpi display, is handed to
                            // the adapter.
                            getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
                            float density = dm.density;
                            Shop_School_Adapter adapter = new Shop_School_Adapter(instance, dataBeanList, density);
                            listview.setAdapter(adapter);
                        }
                    } else {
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
    public void onRefresh() {
        if (!isRefresh) {
            isRefresh = true;
            if (!NetWorkUtils.isNetWorkAvailable(instance)) {
                swipeLayout.setRefreshing(false);
                isRefresh = false;
            } else {
                getData();
                // The spinner and flag are reset 1500 ms later whether or not getData has
                // answered, so a slow request can still be pending when the next refresh is
                // allowed.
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

}
