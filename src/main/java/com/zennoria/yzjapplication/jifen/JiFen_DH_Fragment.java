/*
 * Loads exchange goods page by page from traderscore/goodlist into All_list, which AllAdapter
 * shows in a LoadListView. Pull-to-refresh goes back to page 1, and reaching the end of the list
 * asks for the next page. A page-1 reply replaces the list, while later pages are added to the
 * end. Tapping an item opens JIFen_Edit_GoodsActivity for a result; when it returns code 2, the
 * fragment waits 1.5 s on a worker thread and reloads page 1. All these paths share the page
 * field, and each reply reads it when it arrives, not when its request was sent.
 */
package com.zennoria.yzjapplication.jifen;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AdapterView;

import com.google.gson.Gson;
import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.base.BaseLazyFragment;
import com.zennoria.yzjapplication.bean.Exchange_Goods_Bean;
import com.zennoria.yzjapplication.custom.LoadListView;
import com.zennoria.yzjapplication.net_http.Http_Request;
import com.zennoria.yzjapplication.tools.NetWorkUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 兑换
 */
public class JiFen_DH_Fragment extends BaseLazyFragment implements
        SwipeRefreshLayout.OnRefreshListener, LoadListView.ILoadListener{

    private SwipeRefreshLayout swipeLayout;
    private LoadListView load_listview;
    private AllAdapter adapter;
    /**
     * Stops pull refreshes from overlapping; it is cleared 1.5 s after a reload starts, or at once
     * when offline.
     */
    private boolean isRefresh;
    /**
     * The 1-based page to request; it also decides whether a reply replaces the list or is added
     * to it.
     */
    private int page =1;
    private int pageSize=20;
    /**
     * This same list object is handed to AllAdapter, so it must be changed in place and never
     * reassigned.
     */
    private List<Exchange_Goods_Bean.DataBeanX.DataBean> All_list = new ArrayList<>();
    private Gson gson;

    @Override
    protected int setLayout() {
        return R.layout.frag_dh;
    }

    @Override
    protected void initView(View view) {

        gson = new Gson();

        swipeLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipeLayout);
        load_listview = (LoadListView) view.findViewById(R.id.load_listview);

        swipeLayout.setOnRefreshListener(this);
        load_listview.setInterface(this);

        //创建适配器
        adapter = new AllAdapter(getActivity(), All_list);
        load_listview.setAdapter(adapter);

        load_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                // The size check ignores clicks while the list is empty; the click position i is
                // used directly as the index into All_list.
                if(All_list.size()>0){
                    Exchange_Goods_Bean.DataBeanX.DataBean dataBean = All_list.get(i);
                    //编辑
                    startActivityForResult(new Intent(getActivity(), JIFen_Edit_GoodsActivity.class)
                            .putExtra("goodsBean",dataBean),1);
                }
            }
        });

        //请求数据商品数据
        getSelGoods();

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 matches startActivityForResult above, and result code 2 is what the edit
        // screen sets after it saves or deletes.
        if(requestCode == 1 && resultCode==2){
            //刷新一下页面
            if (swipeLayout == null) {
                return;
            }
            // Shows the spinner while Refresh waits; Refresh turns it off again on the UI thread.
            swipeLayout.post(new Runnable() {
                @Override
                public void run() {
                    swipeLayout.setRefreshing(true);
                }
            });
            Refresh();
        }
    }



    /**
     * 刷新
     */
    private void Refresh() {
        // The 1.5 s sleep runs on a separate thread so the UI thread is not blocked; the reload
        // itself is sent back to the UI thread.
        new Thread() {
            @Override
            public void run() {
                super.run();
                //延迟的效果
                try {
                    Thread.sleep(1500);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                // getActivity() is null if the fragment detached during the sleep; then nothing
                // is reloaded.
                final Activity activity = getActivity();
                if (activity == null) {
                    return;
                }
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        //结束刷新
                        page = 1;
                        getSelGoods();
                        // The spinner stops as soon as the request is sent, not when its reply
                        // comes back.
                        swipeLayout.setRefreshing(false);
                    }
                });
            }
        }.start();
    }


    /**
     * 请求
     */
    private void getSelGoods() {
        HashMap<String, String> map = new HashMap<>();
        // Both values go as strings, e.g. page 3 with size 20 sends "3" and "20".
        map.put("page",String.valueOf(page));
        map.put("pagesize",String.valueOf(pageSize));
        Http_Request.post_Data("traderscore", "goodlist", map, new Http_Request.Callback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                load_listview.loadComplete();
                // On failure, a page that onLoad moved forward is moved back, e.g. a failed page 2
                // returns to 1; page 1 stays at 1.
                if(page > 1) page--;
            }

            @Override
            public void onResponse(String res) {
                // The load footer is reset before parsing, so it finishes even when the JSON
                // cannot be read.
                load_listview.loadComplete();

                try {
                    JSONObject jsonObject = new JSONObject(res);
                    // Replies with a code other than 200, and bodies that cannot be parsed, leave
                    // the list as it is.
                    if(jsonObject.getInt("code") == 200){
                        //数据
                        Exchange_Goods_Bean bean = gson.fromJson(res,Exchange_Goods_Bean.class);
                        Exchange_Goods_Bean.DataBeanX dataBeanX = bean.getData();
                        if(dataBeanX!=null){
                            List<Exchange_Goods_Bean.DataBeanX.DataBean> list = dataBeanX.getData();
                            if(list!=null && list.size()>0){
                                // An empty reply for a later page changes nothing, so the pages
                                // already loaded stay on screen.
                                if(page == 1){
                                    All_list.clear();
                                    All_list.addAll(list);
                                }else {
                                    All_list.addAll(list);
                                }

                                adapter.notifyDataSetChanged();
                            }else if(page == 1){
                                //只有第一页为空时清空列表
                                All_list.clear();
                                adapter.notifyDataSetChanged();
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });
    }

    @Override
    public void onRefresh() {
        // A pull that arrives while an earlier refresh is still running is ignored.
        if(!isRefresh){
            isRefresh = true;
            // When offline, the spinner stops at once and no request is sent.
            if(NetWorkUtils.isNetWorkAvailable(getActivity())){
                page = 1;
                getSelGoods();
                //结束刷新
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        swipeLayout.setRefreshing(false);
                        isRefresh = false;
                    }
                },1500);

            }else {
                swipeLayout.setRefreshing(false);
                isRefresh = false;
            }
        }
    }

    @Override
    public void onLoad() {
        // page is advanced before the request and stepped back if it fails, so a failed page is
        // asked again on the next load.
        page = page +1;
        // Nothing here stops repeated loads; each call sends its own request for the next page.
        getSelGoods();
    }
}
