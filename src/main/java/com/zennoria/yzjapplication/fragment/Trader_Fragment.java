/*
 * Builds a tab strip and pager of trader categories fetched from "category"/"syscate" with type 2.
 * A successful non-empty reply rebuilds allSj with an extra leading "all" entry whose cid and id
 * are "-1". init_page then hands the list to the pager. Error and non-200 replies also call
 * init_page, using whatever allSj holds at that moment, which may be empty.
 */
package com.zennoria.yzjapplication.fragment;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.google.gson.Gson;
import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.adapter.Qaun_Meua_Adapter;
import com.zennoria.yzjapplication.base.BaseLazyFragment;
import com.zennoria.yzjapplication.bean.SJ_Meua_Bean;
import com.zennoria.yzjapplication.net_http.Http_Request;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

import org.json.JSONObject;

public class Trader_Fragment extends BaseLazyFragment {
    private TabLayout tabs_lay;
    private ViewPager view_page;
    private Qaun_Meua_Adapter adapters;
    private Gson gson;
    private List<SJ_Meua_Bean.DataBean> allSj = new ArrayList<>();

    @Override
    protected int setLayout() {
        gson = new Gson();
        return R.layout.trader_fragment;
    }

    @Override
    protected void initView(View view) {
        tabs_lay = (TabLayout) view.findViewById(R.id.tabs_lay);
        view_page = (ViewPager) view.findViewById(R.id.view_page);
        //商家选项
        getSJData();
    }
    private void getSJData() {
        HashMap<String, String> map = new HashMap<>();
        map.put("type", 2 + "");
        Http_Request.post_Data("category", "syscate", map, new Http_Request.Callback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                init_page();
            }

            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    int code = jsonObject.getInt("code");
                    if (code == 200) {
                        SJ_Meua_Bean bean = gson.fromJson(response, SJ_Meua_Bean.class);
                        List<SJ_Meua_Bean.DataBean> dataBeanList = bean.getData();
                        if (dataBeanList != null && dataBeanList.size() > 0) {
                            // Cleared first so a repeated reply does not duplicate categories.
                            allSj.clear();
                            SJ_Meua_Bean.DataBean all_bean = new SJ_Meua_Bean.DataBean();
                            all_bean.setName(getString(R.string.alls));
                            // "-1" matches the SJ_Cate value that Trader_Meua_List_Frag maps to no
                            // type filter.
                            all_bean.setCid("-1");
                            all_bean.setId("-1");
                            allSj.add(all_bean);
                            allSj.addAll(dataBeanList);
                            //给viewPager设置适配器
                            init_page();
                        }
                    } else {
                        // A non-200 reply still builds the pager from the current list, then shows
                        // the server's msg.
                        init_page();
                        toast(jsonObject.getString("msg"));
                    }
                } catch (Exception e) {
                }
            }
        });
    }

    private void init_page() {
        // The adapter is created once over allSj; later calls only notify it, which works because
        // allSj stays the same list object.
        if (adapters == null) {
            adapters = new Qaun_Meua_Adapter(getChildFragmentManager(), allSj);
            view_page.setAdapter(adapters);
        } else {
            adapters.notifyDataSetChanged();
        }
        // The tabs are re-linked on every call so they match the pager's current pages.
        tabs_lay.setupWithViewPager(view_page);
    }
}
