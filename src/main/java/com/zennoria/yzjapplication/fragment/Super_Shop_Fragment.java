/*
 * Builds a category tab pager whose first tab is fixed: it has an empty cid and is named
 * Api.userShopCateFirst. Categories from the category/all request (type 90, num 2) follow it. A
 * code-200 response is saved through SPUtils under EXCHANGE_MEUA. On a non-200 reply or a request
 * error, that saved copy supplies the categories instead. setMeuaData builds the pager adapter
 * once and binds the tabs to it, and two header icons open a search screen and a collection
 * screen.
 */
package com.zennoria.yzjapplication.fragment;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.google.gson.Gson;
import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.activity.DH_Collect_Activity;
import com.zennoria.yzjapplication.activity.Super_Search_Activity;
import com.zennoria.yzjapplication.adapter.Shop_New_PagerAdapter;
import com.zennoria.yzjapplication.base.BaseLazyFragment;
import com.zennoria.yzjapplication.bean.TBbean;
import com.zennoria.yzjapplication.bean.UserConfig;
import com.zennoria.yzjapplication.net_http.Api;
import com.zennoria.yzjapplication.net_http.Http_Request;
import com.zennoria.yzjapplication.tools.SPUtils;
import com.zennoria.yzjapplication.tools.StatusBarUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

import org.json.JSONObject;

public class Super_Shop_Fragment extends BaseLazyFragment implements View.OnClickListener {


    private TabLayout tabs_lay;
    private ViewPager viewpage;
    private Shop_New_PagerAdapter adapters;                                              //适配器
    private Gson mGson;
    private UserConfig config;
    /**
     * Tab list handed to the pager adapter. Index 0 is the fixed tab added in initView, and
     * fetched or cached categories are appended after it.
     */
    private List<TBbean.DataBean> listTb = new ArrayList<>();

    @Override
    protected int setLayout() {

        return R.layout.super_shop_frag;
    }

    @Override
    protected void initView(View view) {

        config = UserConfig.instance();
        mGson = new Gson();

        View view_top = view.findViewById(R.id.view_top);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                StatusBarUtil.getStatusBarHeight(getActivity()));
        view_top.setLayoutParams(params);

        tabs_lay = (TabLayout) view.findViewById(R.id.tabs_lay);
        viewpage = (ViewPager) view.findViewById(R.id.viewpage);
        ImageView img_search_dh = (ImageView) view.findViewById(R.id.img_search_dh);
        img_search_dh.setOnClickListener(this);
        ImageView img_collect = (ImageView) view.findViewById(R.id.img_collect);
        img_collect.setOnClickListener(this);

        // Added before the request is sent, so this tab with an empty cid stays first whatever
        // comes back.
        TBbean.DataBean bean = new TBbean.DataBean();
        bean.setCid("");
        bean.setName(Api.userShopCateFirst);
        listTb.add(bean);

        getMeuaData();
    }

    /**
     * 获取栏目数据
     */
    private void getMeuaData() {

        HashMap<String, String> map = new HashMap<>();
        map.put("type", "90");
        map.put("num", "2");
        Http_Request.post_Data("category", "all", map, new Http_Request.Callback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // The callback can arrive once the fragment has no activity; SPUtils needs that
                // context, so the method returns without building tabs.
                if (getActivity() == null) {
                    return;
                }
                // 请求失败时使用缓存的栏目数据
                String data = (String) SPUtils.get(getActivity(), "EXCHANGE_MEUA", "");
                if (!TextUtils.isEmpty(data)) {
                    TBbean tBbean = mGson.fromJson(data, TBbean.class);
                    List<TBbean.DataBean> dataBeanList = tBbean.getData();
                    if (dataBeanList != null && dataBeanList.size() > 0) {
                        // Categories are appended after the fixed first tab; cached data without
                        // a category list adds none.
                        listTb.addAll(dataBeanList);
                    }

                    // listTb already holds the fixed tab, so this check passes and the pager is
                    // built even when the cache held no categories.
                    if (listTb.size() > 0) {
                        setMeuaData();
                    }
                }
            }

            @Override
            public void onResponse(String response) {

                try {
                    JSONObject json = new JSONObject(response);
                    int code = json.getInt("code");
                    if (code == 200) {

                        TBbean tBbean = mGson.fromJson(response, TBbean.class);
                        //保存
                        SPUtils.put(getActivity(), "EXCHANGE_MEUA", response);

                        List<TBbean.DataBean> dataBeanList = tBbean.getData();
                        if (dataBeanList != null && dataBeanList.size() > 0) {
                            listTb.addAll(dataBeanList);
                        }
                        if (listTb.size() > 0) {
                            setMeuaData();
                        }
                    } else {
                        // Non-200 path: it falls back to the saved copy just as onError does, and
                        // with nothing saved no pager is built.
                        String data = (String) SPUtils.get(getActivity(), "EXCHANGE_MEUA", "");
                        if (!TextUtils.isEmpty(data)) {
                            TBbean tBbean = mGson.fromJson(data, TBbean.class);
                            List<TBbean.DataBean> dataBeanList = tBbean.getData();
                            if (dataBeanList != null && dataBeanList.size() > 0) {
                                listTb.addAll(dataBeanList);
                            }

                            if (listTb.size() > 0) {
                                setMeuaData();
                            }
                        }
                    }
                } catch (Exception e) {

                }
            }
        });
    }

    /**
     * The first call creates the adapter from listTb; later calls only notify it.
     * setupWithViewPager then rebinds the tab titles to the pager each time.
     */
    private void setMeuaData() {

        if (listTb != null && listTb.size() > 0) {

            if (adapters == null) {
                // Pages are hosted through the child fragment manager, which ties them to this
                // fragment.
                adapters = new Shop_New_PagerAdapter(getChildFragmentManager(), listTb);
                viewpage.setAdapter(adapters);
            } else {
                adapters.notifyDataSetChanged();
            }
            tabs_lay.setupWithViewPager(viewpage);
        }
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.img_search_dh:
                startActivity(new Intent(getActivity(), Super_Search_Activity.class));
                break;
            case R.id.img_collect:
                startActivity(new Intent(getActivity(), DH_Collect_Activity.class).putExtra("type", 2));
                break;
        }
    }
}
