/*
 * Shows a paged list of goods with gtype "snatch", with pull-to-refresh and load-more. page and
 * all_data are shared by all callbacks. onRefresh sets page to 1 and onLoad raises it, then both
 * call getData. getData clears all_data only for page 1, appends each non-empty result, and rolls
 * page back when the request fails. A tap opens Sale_Group_DetailActivity with the tapped row as a
 * Serializable extra.
 */
package com.zennoria.yzjapplication.activity;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.adapter.Group_Adapter;
import com.zennoria.yzjapplication.base.BaseActivity;
import com.zennoria.yzjapplication.bean.Show_Goods_Bean;
import com.zennoria.yzjapplication.custom.LoadListView;
import com.zennoria.yzjapplication.net_http.Http_Request;
import com.zennoria.yzjapplication.self_show.show_activity.Sale_Group_DetailActivity;
import com.zennoria.yzjapplication.tools.NetWorkUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class Fight_Group_Activity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, LoadListView.ILoadListener {

    private ImageView img_back;
    private Fight_Group_Activity instance;
    private SwipeRefreshLayout swipeLayout;
    private LoadListView load_listview;
    private Group_Adapter adapter;
    private int page = 1;
    private int pagesize = 20;
    /**
     * The adapter is given this list, so it is changed in place and followed by
     * notifyDataSetChanged.
     */
    private List<Show_Goods_Bean.DataBean> all_data = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        instance = this;
        return R.layout.fight_group_lay;
    }

    @Override
    protected void initView() {
        img_back = (ImageView) find_ViewById(R.id.img_back);
        img_back.setOnClickListener(this);
        swipeLayout = (SwipeRefreshLayout) find_ViewById(R.id.swipeLayout);
        swipeLayout.setOnRefreshListener(this);
        swipeLayout.setDistanceToTriggerSync(300);
        load_listview = (LoadListView) find_ViewById(R.id.load_listview);
        load_listview.setInterface(this);
        adapter = new Group_Adapter(instance, all_data);
        load_listview.setAdapter(adapter);
        load_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // A failed cast or bad index is swallowed, so the tap simply does nothing.
                try {
                    startActivity(new Intent(instance, Sale_Group_DetailActivity.class).putExtra("goods",(Serializable) all_data.get(i)));
                } catch (Exception e) {
                }
            }
        });
        getData();
    }

    private void getData() {
        HashMap<String, String> map = new HashMap<>();
        map.put("page", String.valueOf(page));
        map.put("pagesize", String.valueOf(pagesize));
        map.put("gtype", "snatch");
        Http_Request.post_Data("mallshop", "list", map, new Http_Request.Callback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // Stops the load-more footer, and undoes onLoad's increment so the same page is
                // asked for next time; page 1 is never decremented.
                load_listview.loadComplete();
                if (page > 1) page--;
            }

            @Override
            public void onResponse(String res) {
                load_listview.loadComplete();
                try {
                    JSONObject jsonObject = new JSONObject(res);
                    int code = jsonObject.getInt("code");
                    if (code == 200) {
                        Show_Goods_Bean commodyList = mGson.fromJson(res, Show_Goods_Bean.class);
                        List<Show_Goods_Bean.DataBean> dataBeans = commodyList.getData();
                        // An empty result changes nothing, not even on page 1, so a refresh that
                        // returns no rows keeps the old ones.
                        if (dataBeans != null && dataBeans.size() > 0) {
                            // Only the first page replaces the list; e.g. page 3 appends rows 41
                            // to 60 after the 40 already shown.
                            if (page == 1) {
                                all_data.clear();
                            }
                            all_data.addAll(dataBeans);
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
        }
    }


    @Override
    public void onRefresh() {
        if (swipeLayout.isRefreshing()) {
            // With no network the spinner is stopped at once and no request is made.
            if (!NetWorkUtils.isNetWorkAvailable(instance)) {
                swipeLayout.setRefreshing(false);
                return;
            } else {
                page = 1;
                getData();
                // The spinner is hidden 1300 ms later whether or not the response has arrived.
                mhandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        swipeLayout.setRefreshing(false);
                    }
                }, 1300);
            }
        }
    }

    /**
     * The page number goes up before the request and is rolled back if the request fails.
     */
    @Override
    public void onLoad() {
        page++;
        getData();
    }
}
