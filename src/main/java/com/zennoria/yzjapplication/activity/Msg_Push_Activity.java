/*
 * Lists push messages in pages of 18 from Http_Request ("push", "list"), fed by pull-to-refresh
 * and the LoadListView's end-of-list callback. The field page decides whether a response replaces
 * the adapter's rows (page 1) or is appended. The send dialog reports back through push_msg, which
 * posts ("push", "send") and reloads page 1 when the server answers 200.
 */
package com.zennoria.yzjapplication.activity;

import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.adapter.Push_Msg_Adapter;
import com.zennoria.yzjapplication.base.BaseActivity;
import com.zennoria.yzjapplication.bean.Push_Msg_Bean;
import com.zennoria.yzjapplication.custom.LoadListView;
import com.zennoria.yzjapplication.custom.Push_Msg_Dailog;
import com.zennoria.yzjapplication.net_http.Http_Request;
import com.zennoria.yzjapplication.tools.NetWorkUtils;

import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class Msg_Push_Activity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, LoadListView.ILoadListener, Push_Msg_Dailog.Push_Msg_Callback {
    private Msg_Push_Activity instance;
    private SwipeRefreshLayout swipeLayout;
    private LoadListView load_listview;
    private Push_Msg_Adapter adapter;
    private boolean isRefresh;
    /**
     * 1-based page number. Refresh and a successful send set it to 1, onLoad raises it, and a
     * failed later page lowers it.
     */
    private int page = 1;
    private int pageSize = 18;

    @Override
    protected int getLayoutId() {
        instance = this;
        return R.layout.msg_push_lay;
    }

    @Override
    protected void initView() {
        ImageView img_back = (ImageView) find_ViewById(R.id.img_back);
        img_back.setOnClickListener(this);
        TextView new_msg = (TextView) find_ViewById(R.id.new_msg);
        new_msg.setOnClickListener(this);
        swipeLayout = (SwipeRefreshLayout) find_ViewById(R.id.swipeLayout);
        swipeLayout.setOnRefreshListener(this);
        load_listview = (LoadListView) find_ViewById(R.id.load_listview);
        load_listview.setInterface(this);
        adapter = new Push_Msg_Adapter(instance);
        load_listview.setAdapter(adapter);
        // The first page loads as soon as the views exist.
        getMsgData();
    }

    private void getMsgData() {
        HashMap<String, String> map = new HashMap<>();
        map.put("page", String.valueOf(page));
        map.put("pagesize", String.valueOf(pageSize));
        Http_Request.post_Data("push", "list", map, new Http_Request.Callback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                load_listview.loadComplete();
                // After a failure on a later page, the page is stepped back so the next load asks
                // for the same page again.
                if (page > 1) page--;
            }

            @Override
            public void onResponse(String res) {
                try {
                    JSONObject jsonObject = new JSONObject(res);
                    if (jsonObject.getInt("code") == 200) {
                        Push_Msg_Bean push_msg_bean = mGson.fromJson(res, Push_Msg_Bean.class);
                        Push_Msg_Bean.DataBeanX dataBeanX = push_msg_bean.getData();
                        if (dataBeanX != null) {
                            List<Push_Msg_Bean.DataBeanX.ResBean> resBeans = dataBeanX.getRes();
                            // A null or empty result changes nothing, even on page 1, so a refresh
                            // that returns no messages keeps the old rows.
                            if (resBeans != null && resBeans.size() > 0) {
                                if (page == 1) {
                                    adapter.setData(resBeans);
                                } else {
                                    adapter.addData(resBeans);
                                }
                                adapter.notifyDataSetChanged();
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Runs after parse errors as well, so the list footer never stays in the loading
                // state. On a network error onError ends it.
                load_listview.loadComplete();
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
            case R.id.new_msg:
                show_msg_dialog();
                break;
        }
    }

    private void show_msg_dialog() {
        Push_Msg_Dailog dailog = new Push_Msg_Dailog(instance);
        // Touching outside does not close the dialog.
        dailog.setCanceledOnTouchOutside(false);
        // When the user submits the dialog, the result comes back through push_msg.
        dailog.setCallback(this);
        dailog.show();
    }

    @Override
    public void onRefresh() {
        // Pulls are ignored while one is pending. Offline, the spinner stops at once; otherwise it
        // is hidden after a fixed 1.5 s, whether or not the response has arrived.
        if (!isRefresh) {
            isRefresh = true;
            if (!NetWorkUtils.isNetWorkAvailable(instance)) {
                swipeLayout.setRefreshing(false);
                isRefresh = false;
                return;
            }
            page = 1;
            getMsgData();
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    swipeLayout.setRefreshing(false);
                    isRefresh = false;
                }
            }, 1500);
        }
    }

    /**
     * page goes up even when the request returns no rows, so the next load asks for the page after
     * that; a failed request steps it back.
     */
    @Override
    public void onLoad() {
        page++;
        getMsgData();
    }

    /**
     * The server's "msg" is shown whatever the code. Only a 200 reloads page 1 so the sent message
     * appears. A network error just closes the dialog.
     */
    @Override
    public void push_msg(String title, String content) {
        showPrograssDialog(instance, getString(R.string.loading));
        HashMap<String, String> map = new HashMap<>();
        map.put("title", title);
        map.put("content", content);
        Http_Request.post_Data("push", "send", map, new Http_Request.Callback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                dismissProgressDialog();
            }

            @Override
            public void onResponse(String res) {
                dismissProgressDialog();
                try {
                    JSONObject jsonObject = new JSONObject(res);
                    toast(jsonObject.getString("msg"));
                    if (jsonObject.getInt("code") == 200){
                        page = 1;
                        getMsgData();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
