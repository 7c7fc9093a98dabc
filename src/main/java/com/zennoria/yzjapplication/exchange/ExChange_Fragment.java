/*
 * Shows exchange-goods categories as tabs over a ViewPager, with one fixed first tab followed by
 * categories fetched from the server. initView adds the fixed entry to listTb and then requests
 * the categories. A successful response appends its categories and saves the raw body under
 * EXCHANGE_MEUA. A network error or non-200 code appends the categories from that saved body
 * instead. setMeuaData then builds or refreshes the pager adapter and binds the tab strip, and two
 * header controls open the exchange order and exchange search screens.
 */
package com.zennoria.yzjapplication.exchange;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.activity.DH_Search_Activity;
import com.zennoria.yzjapplication.base.BaseLazyFragment;
import com.zennoria.yzjapplication.bean.TBbean;
import com.zennoria.yzjapplication.bean.UserConfig;
import com.zennoria.yzjapplication.net_http.Api;
import com.zennoria.yzjapplication.net_http.Http_Request;
import com.zennoria.yzjapplication.tools.SPUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

import org.json.JSONObject;

public class ExChange_Fragment extends BaseLazyFragment implements View.OnClickListener {

    private TabLayout tabs_lay;
    private ViewPager viewpage;
    /**
     * Tab entries in display order: index 0 is the entry added in initView, followed by whatever
     * categories the request or the saved body supplies.
     */
    private List<TBbean.DataBean> listTb = new ArrayList<>();
    private Excahnge_PagerAdapter adapters;
    private UserConfig config;
    private Gson mGson;

    @Override
    protected int setLayout() {
        return R.layout.exchange_frag;
    }

    @Override
    protected void initView(View view) {
        config = UserConfig.instance();
        mGson = new Gson();
        tabs_lay = (TabLayout) view.findViewById(R.id.tabs_lay);
        viewpage = (ViewPager) view.findViewById(R.id.viewpage);

        TextView dh_list = (TextView) view.findViewById(R.id.dh_list);
        dh_list.setOnClickListener(this);
        ImageView img_search_dh = (ImageView) view.findViewById(R.id.img_search_dh);
        img_search_dh.setOnClickListener(this);
        // The empty-cid entry is added before the request is sent, so it always stays tab 0 ahead
        // of every fetched category.
        TBbean.DataBean bean = new TBbean.DataBean();
        bean.setCid("");
        bean.setName(Api.userShopCateFirst);
        listTb.add(bean);
        getMeuaData();
    }

    /**
     * Requests categories with type 7 and num 2; a successful response (code 200 with a category
     * list) is cached under EXCHANGE_MEUA and reused by both failure paths.
     */
    private void getMeuaData() {
        HashMap<String, String> map = new HashMap<>();
        map.put("type", "7");
        map.put("num", "2");
        Http_Request.post_Data("category","all",map,new Http_Request.Callback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // The callback can arrive after the fragment has detached; without an Activity
                // there is no Context to read the saved body with, so nothing is done.
                if(getActivity() == null){
                    return;
                }
                String data = (String) SPUtils.get(getActivity(),"EXCHANGE_MEUA","");
                if(!TextUtils.isEmpty(data)){
                    TBbean tb = mGson.fromJson(data,TBbean.class);
                    List<TBbean.DataBean> listTMp = tb.getData();
                    // A saved body whose data list is null or empty adds nothing, but the tabs
                    // below are still set up.
                    if(listTMp != null && listTMp.size() > 0){
                        listTb.addAll(listTMp);
                    }
                    // listTb holds at least the entry from initView, so on this path the tabs are
                    // shown even when the saved body has no categories.
                    if(listTb.size() > 0){
                        setMeuaData();
                    }
                }
            }

            @Override
            public void onResponse(String response) {
                try {
                    JSONObject obj = new JSONObject(response);
                    int code = obj.getInt("code");
                    if(code == 200){
                        TBbean tb = mGson.fromJson(response,TBbean.class);
                        List<TBbean.DataBean> listTMp = tb.getData();
                        if(listTMp.size() > 0){
                            listTb.addAll(listTMp);
                        }
                        // The raw response is cached only once its category list is read, so a
                        // body with missing or odd data never replaces the last good one.
                        SPUtils.put(getActivity(),"EXCHANGE_MEUA",response);
                        if(listTb.size() > 0){
                            setMeuaData();
                        }
                    }else{
                        String data = (String) SPUtils.get(getActivity(),"EXCHANGE_MEUA","");
                        if(!TextUtils.isEmpty(data)){
                            TBbean tb = mGson.fromJson(data,TBbean.class);
                            List<TBbean.DataBean> listTMp = tb.getData();
                            if(listTMp.size() > 0){
                                listTb.addAll(listTMp);
                            }
                            if(listTb.size() > 0){
                                setMeuaData();
                            }
                        }
                    }
                }catch (Exception e){

                }
            }
        });
    }

    /**
     * The first call creates the adapter over listTb; later calls only notify it.
     * setupWithViewPager is re-run each time so the tab strip is rebuilt from the adapter's pages.
     */
    private void setMeuaData() {
        if(listTb != null && listTb.size() > 0){
            if(adapters == null){
                adapters = new Excahnge_PagerAdapter(getChildFragmentManager(), listTb);
                viewpage.setAdapter(adapters);
            }else{
                adapters.notifyDataSetChanged();
            }
            tabs_lay.setupWithViewPager(viewpage);
        }
    }

    @Override
    public void onClick(View v) {
        // The order-list text and the search icon are the only views registered with this listener
        // in initView.
        switch (v.getId()){
            case R.id.dh_list:
                startActivity(new Intent(getActivity(),Ex_Order_Activity.class));
                break;
            case R.id.img_search_dh:
                startActivity(new Intent(getActivity(),DH_Search_Activity.class));
                break;

        }
    }
}
