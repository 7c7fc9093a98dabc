/*
 * Lists the options returned by discover/utypeoption and opens SJ_Quan_Apply_Activity when an item
 * whose utype is "1" is tapped. getData stores the parsed list in dataBeans, which the item click
 * listener indexes by position, and builds a new Quan_Adapter from it. Swipe-to-refresh calls
 * getData again, guarded by isRefresh.
 */
package com.zennoria.yzjapplication.activity;

import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.adapter.Quan_Adapter;
import com.zennoria.yzjapplication.base.BaseActivity;
import com.zennoria.yzjapplication.bean.Utypeoption_Bean;
import com.zennoria.yzjapplication.net_http.Http_Request;
import com.zennoria.yzjapplication.tools.NetWorkUtils;

import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class SJ_Quan_List_Activity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {
    private SJ_Quan_List_Activity instance;
    private SwipeRefreshLayout swipeLayout;
    /**
     * True while a refresh is running, so repeated swipes start no extra requests.
     */
    private boolean isRefresh;
    private ListView listview;
private List<Utypeoption_Bean.DataBean> dataBeans;
    @Override
    protected int getLayoutId() {
        instance = this;
        return R.layout.sj_quan_list_lay;
    }

    @Override
    protected void initView() {
        ImageView img_back = (ImageView) find_ViewById(R.id.img_back);
        img_back.setOnClickListener(this);

        swipeLayout = (SwipeRefreshLayout) find_ViewById(R.id.swipeLayout);
        swipeLayout.setOnRefreshListener(this);

        listview = (ListView) find_ViewById(R.id.listview);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The try block covers taps that arrive before dataBeans is loaded or past its
                // end. Items whose utype is not "1" do nothing.
                try {
                    Utypeoption_Bean.DataBean dataBean = dataBeans.get(position);
                    String type = dataBean.getUtype();
                    if (!TextUtils.isEmpty(type)){
                        if (type.equals("1")){
                            //申请
                            startActivity_to(SJ_Quan_Apply_Activity.class);
                        }
                    }
                } catch (Exception e) {

                }
            }
        });
        getData();
    }

    /**
     * 获取数据
     */
    private void getData() {
        Http_Request.post_Data("discover", "utypeoption", new Http_Request.Callback() {
            @Override
            public void onError(Call call, Exception e, int id) {
            }

            @Override
            public void onResponse(String res) {
                try {
                    JSONObject jsonObject = new JSONObject(res);
                    int code = jsonObject.getInt("code");
                    // Only a code-200 reply with a non-empty list replaces the adapter; an empty
                    // list keeps whatever was shown before.
                    if (code == 200) {
                        Utypeoption_Bean utypeoption_bean = mGson.fromJson(res, Utypeoption_Bean.class);
                        dataBeans = utypeoption_bean.getData();
                        if (dataBeans !=  null){
                            if (dataBeans.size() > 0){
                                init_meua(dataBeans);
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void init_meua(List<Utypeoption_Bean.DataBean> dataBeans) {
        // A new adapter is built on each successful load, so a refresh shows the latest list in
        // full.
        Quan_Adapter adapter = new Quan_Adapter(instance,dataBeans);
        listview.setAdapter(adapter);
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

        // The guard ignores swipes while an earlier refresh is still within its 1300 ms window.
        if (!isRefresh) {
            isRefresh = true;
            // When offline, the spinner is stopped at once and the guard is cleared so a later
            // swipe can retry.
            if (!NetWorkUtils.isNetWorkAvailable(instance)) {
                swipeLayout.setRefreshing(false);
                isRefresh = false;
                return;
            }
            getData();
            // The spinner stops after a fixed 1300 ms, whether or not the response has arrived by
            // then.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    swipeLayout.setRefreshing(false);
                    isRefresh = false;
                }
            }, 1300);
        }
    }
}
