/*
 * A fragment that lists goods from the discover/scoreshop endpoint for the entry given as the
 * "sj_bean" argument, 14 per page. initView builds the list with a header, a footer and an
 * end-of-scroll listener, then getGoodsData loads page 1. Page 1 replaces the adapter's list and
 * later pages are appended; the footer is shown only after a full page and is hidden on short,
 * empty or failed-code results. Tapping lin_all_goods opens JiFen_Goods_Activity with the entry's
 * phone and order.
 */
package com.zennoria.yzjapplication.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.donkingliang.headerviewadapter.view.HeaderRecyclerView;
import com.google.gson.Gson;
import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.activity.JiFen_Goods_Activity;
import com.zennoria.yzjapplication.adapter.SJ_JF_Goods_Adapter;
import com.zennoria.yzjapplication.base.BaseLazyFragment;
import com.zennoria.yzjapplication.bean.Exchange_Goods_Bean;
import com.zennoria.yzjapplication.bean.SJ_List_Bean;
import com.zennoria.yzjapplication.bean.UserConfig;
import com.zennoria.yzjapplication.custom.EndlessRecyclerOnScrollListener;
import com.zennoria.yzjapplication.net_http.Http_Request;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class SJ_Goods_Frag extends BaseLazyFragment implements View.OnClickListener {
    private HeaderRecyclerView listview_goods_jf;
    private SJ_JF_Goods_Adapter adapter;
    private int page = 1;
    private int pageSize = 14;
    private SJ_List_Bean.DataBean sj_bean;
    private RelativeLayout rel_jf;
    private String sj_phone;
    private String sj_order;
    private Gson gson;
    private UserConfig userConfig;
    private View view_floot;

    private List<Exchange_Goods_Bean.DataBeanX.DataBean> dataBeanList = new ArrayList<>();

    @Override
    protected int setLayout() {
        // getGoodsData's response handler depends on gson, which is created only here.
        gson = new Gson();
        userConfig = UserConfig.instance();
        return R.layout.sj_goods_frag;
    }

    @Override
    protected void initView(View view) {

        Bundle bundle = getArguments();
        if (bundle != null) {
            sj_bean = (SJ_List_Bean.DataBean) bundle.getSerializable("sj_bean");
            if (sj_bean != null) {
                sj_phone=sj_bean.getPhone();
                sj_order=sj_bean.getOrder();
            }
        }
        listview_goods_jf = (HeaderRecyclerView) view.findViewById(R.id.listview_goods_jf);
        listview_goods_jf.setFocusable(false);
        listview_goods_jf.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        // The adapter receives phone and order once, at construction, from the values read just
        // above.
        adapter = new SJ_JF_Goods_Adapter(getActivity(),sj_phone,sj_order);
        // The adapter starts with the empty dataBeanList so it has a list before the first
        // response.
        adapter.setGridDataList(dataBeanList);
        listview_goods_jf.setAdapter(adapter);
        View view_hean = LayoutInflater.from(getActivity()).inflate(R.layout.emty_head, listview_goods_jf, false);
        // The footer's visibility is switched in getGoodsData according to how many rows the last
        // page returned.
        view_floot = LayoutInflater.from(getActivity()).inflate(R.layout.view_floot, listview_goods_jf, false);
        listview_goods_jf.addHeaderView(view_hean);
        listview_goods_jf.addFooterView(view_floot);
        // Same paging rule as the list end of the submission list: next page if rows exist, else
        // page 1 again.
        listview_goods_jf.addOnScrollListener(new EndlessRecyclerOnScrollListener() {
            @Override
            public void onLoadMore() {
                if (dataBeanList.size() > 0) {
                    page++;
                } else {
                    page = 1;
                }
                getGoodsData();
            }
        });

        LinearLayout lin_all_goods = (LinearLayout) view.findViewById(R.id.lin_all_goods);
        lin_all_goods.setOnClickListener(this);

        rel_jf = (RelativeLayout) view.findViewById(R.id.rel_jf);

        getGoodsData();
    }

    /**
     * Unlike getCommit, the request is sent even without a phone; the phone key is then simply
     * left out.
     */
    private void getGoodsData() {
        HashMap<String,String> map=new HashMap<>();
        map.put("page",String.valueOf(page));
        map.put("pagesize",String.valueOf(pageSize));
        if(!TextUtils.isEmpty(sj_phone)){
            map.put("phone",sj_phone);
        }
        if(!TextUtils.isEmpty(sj_order)){
            map.put("order",sj_order);
        }else{
            map.put("order","");
        }
        Http_Request.post_Data("discover", "scoreshop", map, new Http_Request.Callback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // Rolls back the load-more step so the failed page is requested again on the next
                // scroll; page never drops below 1.
                if(page>1){
                    page--;
                }
            }

            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject=new JSONObject(response);
                    if(jsonObject.getInt("code")==200){
                        Exchange_Goods_Bean goods_bean=gson.fromJson(response,Exchange_Goods_Bean.class);
                        Exchange_Goods_Bean.DataBeanX dataBeanX=goods_bean.getData();
                        if(dataBeanX!=null){
                            List<Exchange_Goods_Bean.DataBeanX.DataBean> lists_data=dataBeanX.getData();
                            if(lists_data!=null&&lists_data.size()>0){
                                // Page 1 swaps in the new list through setGridDataList; later
                                // pages append to that same list and notify only the inserted
                                // range.
                                if(page==1){
                                    dataBeanList=lists_data;
                                    adapter.setGridDataList(dataBeanList);
                                }else{
                                    int start=adapter.getItemCount();
                                    dataBeanList.addAll(lists_data);
                                    adapter.notifyItemRangeInserted(start, lists_data.size());
                                }
                                // A full page suggests more data. Example: 14 rows show the
                                // footer, while 9 rows hide it.
                                if(lists_data.size()>=pageSize){
                                    view_floot.setVisibility(View.VISIBLE);
                                }else{
                                    view_floot.setVisibility(View.GONE);
                                }
                            }else{
                                // An empty page hides the footer but leaves the rows already
                                // shown.
                                view_floot.setVisibility(View.GONE);
                            }

                        }else{
                            view_floot.setVisibility(View.GONE);
                        }
                    }else{
                        // A code other than 200 hides the footer and keeps the current rows.
                        view_floot.setVisibility(View.GONE);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.lin_all_goods:
                // Reads phone and order from sj_bean instead of the cached fields, so this click
                // needs the sj_bean argument to have been set.
                startActivity(new Intent(getActivity(), JiFen_Goods_Activity.class)
                        .putExtra("sj_phone",sj_bean.getPhone())
                        .putExtra("sj_order",sj_bean.getOrder())
                );
                break;
        }
    }
}
