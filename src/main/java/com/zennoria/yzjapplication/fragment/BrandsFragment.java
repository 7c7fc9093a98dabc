/*
 * Shows a brands screen built from one home request that runs on every resume, with the request
 * path chosen by whether the user has a token. From the reply it fills a single-row history grid
 * of records and, only on the first reply with a non-empty list, a tabbed pager of brand lists.
 * Tapping a history record opens its link in WebViewActivity when the network is available. The
 * clear action posts a delete request and hides the history block when the server answers with
 * code 200, while a 401 code from the home request is handed to logout_base.
 */
package com.zennoria.yzjapplication.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.activity.WebViewActivity;
import com.zennoria.yzjapplication.adapter.Brands_Adapter;
import com.zennoria.yzjapplication.adapter.Brands_PagerAdapter;
import com.zennoria.yzjapplication.adapter.PageAdapter;
import com.zennoria.yzjapplication.base.BaseLazyFragment;
import com.zennoria.yzjapplication.bean.BrandsBean;
import com.zennoria.yzjapplication.bean.Configure;
import com.zennoria.yzjapplication.bean.UserConfig;
import com.zennoria.yzjapplication.custom.CardTransformer;
import com.zennoria.yzjapplication.custom.RoundImageFragment;
import com.zennoria.yzjapplication.custom.ViewPagerIndicator;
import com.zennoria.yzjapplication.net_http.Api;
import com.zennoria.yzjapplication.tools.Des3;
import com.zennoria.yzjapplication.tools.NetWorkUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONObject;

public class BrandsFragment extends BaseLazyFragment implements View.OnClickListener {
    private GridView brands_his_gridview;
    private TabLayout tabs_lay;
    private ViewPager all_found_page;
    private LinearLayout lin_history;
    private Gson gson;
    private List<BrandsBean.RecordBean> recordBeanList;
    private Brands_Adapter sjAdapter;
    private DisplayMetrics dm;
    private Brands_PagerAdapter adaptersss;
    /**
     * Set once the tab pager has been built, so later resumes refresh only the history grid and
     * the tabs stay as first loaded.
     */
    private boolean isLoad;
    /**
     * Either "adv" or "ad"; used both as the URL path segment and as the first part of the signed
     * string.
     */
    private String data_code;
    private UserConfig userConfig;

    private PageAdapter frag_adapter;
    private ViewPagerIndicator indicator_line;
    private ViewPager ad_viewpage;
    private int num;
    private List<Fragment> FragmentList = new ArrayList<>();

    @Override
    protected int setLayout() {
        return R.layout.brands_frag;
    }

    @Override
    protected void initView(View view) {
        userConfig = UserConfig.instance();
        gson = new Gson();
        brands_his_gridview = (GridView) view.findViewById(R.id.brands_his_gridview);
        tabs_lay = (TabLayout) view.findViewById(R.id.tabs_lay);
        all_found_page = (ViewPager) view.findViewById(R.id.all_found_page);
        lin_history = (LinearLayout) view.findViewById(R.id.lin_history);
        ad_viewpage = (ViewPager) view.findViewById(R.id.ad_viewpage);
        indicator_line = (ViewPagerIndicator) view.findViewById(R.id.indicator_line);
        TextView tx_clean = (TextView) view.findViewById(R.id.tx_clean);
        tx_clean.setOnClickListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Chosen on every resume so a login or logout between visits switches the endpoint, e.g.
        // an empty token gives Api.BIZ + "adv/home".
        if (TextUtils.isEmpty(userConfig.token)) {
            data_code = "adv";
        }else {
            data_code = "ad";
        }
        // Runs on each resume, so coming back to this screen reloads the history records.
        getBrands_Data();
    }

    private void getImageView(String pic1, int size, String pic1_url) {
        num += 1;
        RoundImageFragment roundImageFragment = new RoundImageFragment();
        boolean contains = FragmentList.contains(roundImageFragment);
        if (!contains) {
            Bundle bundle = new Bundle();
            bundle.putString("img_url", pic1);
            bundle.putString("link_url", pic1_url);
            roundImageFragment.setArguments(bundle);
            FragmentList.add(roundImageFragment);
        }

        if (num == size) {
            ad_viewpage.setClipChildren(false);
            ad_viewpage.setPageTransformer(true, new CardTransformer());
            ad_viewpage.setOffscreenPageLimit(2);//预先加载
            if (frag_adapter == null) {
                frag_adapter = new PageAdapter(getChildFragmentManager(), FragmentList);
                ad_viewpage.setAdapter(frag_adapter);
            } else {
                frag_adapter.notifyDataSetChanged();
            }
            indicator_line.attachViewPager(ad_viewpage);
            indicator_line.setIntervalTime(6000);
        }
    }

    private void getBrands_Data() {
        // The signed text is data_code, the literal "home" and Configure.sign_key joined by
        // commas, matching the path, e.g. "ad,home," followed by the key.
        String sign = Des3.encode(data_code + ",home," + Configure.sign_key);
        OkHttpUtils.get().url(Api.BIZ + data_code + "/home")
                .addParams("sign", sign)
                .addHeader("Authorization", "Bearer " + userConfig.token)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    // The code is read from a plain JSONObject before the Gson mapping, so a 401
                    // reply is handled without touching the data part; any parse failure lands in
                    // the empty catch and leaves the views unchanged.
                    JSONObject object = new JSONObject(response);
                    int code = object.getInt("code");
                    if (code == 200) {
                        BrandsBean brandsBean = gson.fromJson(response, BrandsBean.class);
                        BrandsBean.DataBean data = brandsBean.getData();
                        if (data != null) {
                            //记录
                            recordBeanList = data.getRecord();
                            // A missing or empty record list hides the whole history block rather
                            // than showing an empty grid.
                            if (recordBeanList != null && recordBeanList.size() > 0) {
                                lin_history.setVisibility(View.VISIBLE);
                                setBrands_View(recordBeanList);
                            } else {
                                lin_history.setVisibility(View.GONE);
                            }
                            //品牌列表
                            if (!isLoad) {
                                List<BrandsBean.DataBean.ListBeanX> list = data.getList();
                                if (list != null && list.size() > 0) {
                                    setMeuaData(list);
                                    // Set only after a non-empty list, so an empty first reply
                                    // lets the next resume try again.
                                    isLoad = true;
                                }
                            }
                        }
                    }else if (code == 401){
                        logout_base();
                    }
                } catch (Exception e) {
                }
            }
        });
    }

    //品牌列表
    private void setMeuaData(List<BrandsBean.DataBean.ListBeanX> list) {
        // Because of the isLoad guard this normally runs once, taking the branch that creates the
        // adapter and attaches it.
        if (adaptersss == null) {
            adaptersss = new Brands_PagerAdapter(getChildFragmentManager(), list);
            all_found_page.setAdapter(adaptersss);
            all_found_page.setOffscreenPageLimit(0);
        } else {
            adaptersss.notifyDataSetChanged();

        }
        // Linked after the adapter is set so the tabs are created from the adapter's pages.
        tabs_lay.setupWithViewPager(all_found_page);
    }

    //历史
    private void setBrands_View(List<BrandsBean.RecordBean> sjList) {
        // Each record gets an 80 dp column plus 4 dp, so with 3 records on a density-2 screen the
        // grid is 3 * 84 * 2 = 504 px wide and each column is 160 px.
        int size = sjList.size();
        int length = 80;
        if (dm == null) {
            dm = new DisplayMetrics();
        }
        // Metrics are read again on each call, reusing the one DisplayMetrics object, so the
        // density stays current.
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        float density = dm.density;
        int gridviewWidth = (int) (size * (length + 4) * density);
        int itemWidth = (int) (length * density);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(gridviewWidth, LinearLayout.LayoutParams.MATCH_PARENT);
        // A fixed width wider than the columns' total, together with NO_STRETCH, keeps columns at
        // itemWidth instead of spreading them over the screen.
        brands_his_gridview.setLayoutParams(params); // 设置GirdView布局参数,横向布局的关键
        brands_his_gridview.setColumnWidth(itemWidth); // 设置列表项宽
        // This spacing is in raw pixels, unlike the density-scaled widths above.
        brands_his_gridview.setHorizontalSpacing(5); // 设置列表项水平间距
        brands_his_gridview.setStretchMode(GridView.NO_STRETCH);
        // One column per record puts every record on a single row.
        brands_his_gridview.setNumColumns(size); // 设置列数量=列表集合数
        if (sjAdapter == null) {
            sjAdapter = new Brands_Adapter(getActivity(), sjList);
            brands_his_gridview.setAdapter(sjAdapter);
        } else {
            // Later replies reuse the adapter and swap in the new list.
            sjAdapter.setData(sjList);
            sjAdapter.notifyDataSetChanged();
        }

        // The listener is set again on each call; it looks up the tapped position in the
        // recordBeanList field, which holds the same list passed in here.
        brands_his_gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                try {
                    // With no network the tap does nothing at all.
                    if (!NetWorkUtils.isNetWorkAvailable(getActivity())) {
                        return;
                    }
                    if (recordBeanList != null && recordBeanList.size() > 0) {
                        String url = recordBeanList.get(position).getPic1_url();
                        // Records without a link are shown but do not navigate.
                        if (!TextUtils.isEmpty(url)) {
                            startActivity(new Intent(getActivity(), WebViewActivity.class)
                                    .putExtra("url", url));
                        }
                    }
                } catch (Exception e) {
                }
            }
        });
    }


    @Override
    public void onClick(View v) {
        // Only tx_clean is registered with this listener in initView.
        switch (v.getId()) {
            case R.id.tx_clean:
                clean_history();
                break;
        }
    }

    private void clean_history() {
        // Always uses the "ad" path and "ad,delrecord," signed text, whatever data_code is.
        OkHttpUtils.post().url(Api.BIZ + "ad/delrecord")
                .addParams("sign", Des3.encode("ad,delrecord," + Configure.sign_key))
                .addParams("exchange_gold", "true")
                .addHeader("Authorization", "Bearer " + userConfig.token)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                toast("网络异常，请检查重试...");
            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    JSONObject object = new JSONObject(response);
                    // The server's msg is toasted before the code is checked, so failure messages
                    // are shown too; only code 200 hides the history block.
                    toast(object.getString("msg"));
                    int code = object.getInt("code");
                    if (code == 200) {
                        lin_history.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    // A reply that is not JSON or lacks msg or code shows the same toast as a
                    // network error.
                    toast("网络异常，请检查重试...");
                }
            }
        });
    }


}
