/*
 * Builds the shop tab's category pager. A local first entry with cid "-1" is shown at once.
 * Categories fetched from the server are then appended, and the pager and tabs are refreshed.
 * listCate is the list the pager adapter is built from; setMeuaData either creates that adapter or
 * notifies it, then re-links the TabLayout. A failed request, a non-200 code or an empty list
 * leaves only the first page.
 */
package com.zennoria.yzjapplication.fragment;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.google.gson.Gson;
import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.adapter.Shop_PagerAdapter;
import com.zennoria.yzjapplication.base.BaseLazyFragment;
import com.zennoria.yzjapplication.bean.ShopCate;
import com.zennoria.yzjapplication.net_http.Api;
import com.zennoria.yzjapplication.net_http.Http_Request;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

import org.json.JSONObject;

/**
 * 兑换页的"商城"标签：按栏目分页，每页一个 Shop_Meua_Frag。
 * 第一页 cid 为 "-1"（全部，带横幅），其后是服务器返回的栏目。
 */
public class InShop_AllFragment extends BaseLazyFragment {

    private TabLayout tabs_lay;
    private ViewPager view_page;
    private Shop_PagerAdapter adapters;
    private Gson mGson;
    private List<ShopCate.DataBean> listCate = new ArrayList<>();

    @Override
    protected int setLayout() {
        // mGson is assigned only here, and the response handler in getMeuaData relies on it.
        mGson = new Gson();
        return R.layout.trader_fragment;
    }

    @Override
    protected void initView(View view) {
        tabs_lay = (TabLayout) view.findViewById(R.id.tabs_lay);
        view_page = (ViewPager) view.findViewById(R.id.view_page);
        ShopCate.DataBean bean = new ShopCate.DataBean();
        bean.setCid("-1");
        bean.setName(Api.userShopCateFirst);
        // Seeding the first entry before the request means the pager never starts empty.
        listCate.add(bean);
        setMeuaData();
        getMeuaData();
    }

    /**
     * 获取栏目数据（与兑换标签同一接口）
     */
    private void getMeuaData() {
        HashMap<String, String> map = new HashMap<>();
        map.put("type", "7");
        map.put("num", "2");
        Http_Request.post_Data("category", "all", map, new Http_Request.Callback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response) {
                try {
                    JSONObject obj = new JSONObject(response);
                    // The code is checked with a plain JSONObject before the full Gson parse; any
                    // parse error is swallowed and the pager keeps its current pages.
                    if (obj.getInt("code") == 200) {
                        ShopCate shopCate = mGson.fromJson(response, ShopCate.class);
                        List<ShopCate.DataBean> list = shopCate.getData();
                        if (list != null && list.size() > 0) {
                            listCate.addAll(list);
                            setMeuaData();
                        }
                    }
                } catch (Exception e) {

                }
            }
        });
    }

    private void setMeuaData() {
        if (adapters == null) {
            adapters = new Shop_PagerAdapter(getChildFragmentManager(), listCate);
            view_page.setAdapter(adapters);
        } else {
            adapters.notifyDataSetChanged();
        }
        // Called on every refresh so the tabs are rebuilt from the adapter's current pages.
        tabs_lay.setupWithViewPager(view_page);
    }
}
