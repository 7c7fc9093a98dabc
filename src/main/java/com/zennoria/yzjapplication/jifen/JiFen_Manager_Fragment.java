/*
 * Builds the category tabs for the management page. A local "全部商品" entry is added first, then the
 * categories fetched from the server are appended. Each entry becomes one JiFen_M_Meua_Frag page
 * through JiFen_Manager_PagerAdapter. The tabs and pager are set up only after a response with
 * code 200.
 */
package com.zennoria.yzjapplication.jifen;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.google.gson.Gson;
import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.base.BaseLazyFragment;
import com.zennoria.yzjapplication.bean.TBbean;
import com.zennoria.yzjapplication.net_http.Http_Request;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

import org.json.JSONObject;

public class JiFen_Manager_Fragment extends BaseLazyFragment {

    private Gson mGson;

    private TabLayout tabs_lay;
    private ViewPager viewpage;
    /**
     * Tab entries, in tab order; the adapter keeps this same list, so index 0 is always the
     * all-goods tab.
     */
    private List<TBbean.DataBean> listTb = new ArrayList<>();
    private JiFen_Manager_PagerAdapter adapters;

    @Override
    protected int setLayout() {
        mGson = new Gson();
        return R.layout.frag_manager_lay;
    }

    @Override
    protected void initView(View view) {
        tabs_lay = (TabLayout) view.findViewById(R.id.tabs_lay);
        viewpage = (ViewPager) view.findViewById(R.id.viewpage);
        //全部商品
        TBbean.DataBean bean = new TBbean.DataBean();
        bean.setCid("");
        bean.setName("全部商品");
        listTb.add(bean);
        getMeuaData();
    }

    //获取分类
    private void getMeuaData() {
        HashMap<String, String> map = new HashMap<>();
        map.put("type", "7");
        Http_Request.post_Data("category", "all", map, new Http_Request.Callback() {
            @Override
            public void onError(Call call, Exception e, int id) {
            }

            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.getInt("code") == 200) {
                        TBbean tBbean = mGson.fromJson(response, TBbean.class);
                        List<TBbean.DataBean> dataBeanList = tBbean.getData();
                        // A null data list would throw here; the empty catch swallows it and no
                        // tabs are built.
                        if (dataBeanList.size() > 0) {
                            listTb.addAll(dataBeanList);
                        }
                        // Since listTb already holds the all-goods entry, this is true on every
                        // successful parse, even when the server returns no categories.
                        if (listTb.size() > 0) {
                            setMeuaData();
                        }
                    }
                } catch (Exception e) {
                }
            }
        });
    }

    private void setMeuaData() {
        // The adapter is built once around listTb; a later call only notifies it, which works
        // because it holds the same list.
        if (listTb != null && listTb.size() > 0) {
            if (adapters == null) {
                adapters = new JiFen_Manager_PagerAdapter(getChildFragmentManager(), listTb);
                viewpage.setAdapter(adapters);
            } else {
                adapters.notifyDataSetChanged();
            }
            // Tab titles come from the category names through getPageTitle.
            tabs_lay.setupWithViewPager(viewpage);
        }
    }
}
