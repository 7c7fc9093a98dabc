/*
 * Fetches the news categories once the view is built and turns each category name into a
 * News_Fragment tab. Each string in the "cate" response becomes the "cate" argument of one
 * News_Fragment. The fragments go into a Material_PagerAdapter on the ViewPager, which the
 * TabLayout then mirrors. A progress dialog covers the request and is dismissed on both error and
 * response.
 */
package com.zennoria.yzjapplication.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.google.gson.Gson;
import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.adapter.Material_PagerAdapter;
import com.zennoria.yzjapplication.base.BaseLazyFragment;
import com.zennoria.yzjapplication.bean.News_Bean;
import com.zennoria.yzjapplication.net_http.Http_Request;
import com.zennoria.yzjapplication.tools.StatusBarUtil;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class News_Meua_Fragment extends BaseLazyFragment {

    private Context instance;
    private Gson mGson;
    private List<Fragment> fragList = new ArrayList<>();
    private ViewPager news_viewpage;
    private TabLayout tabs_lay;
    private Material_PagerAdapter adaptersss;

    @Override
    protected int setLayout() {
        instance = getActivity();
        mGson = new Gson();
        return R.layout.news_fragment;
    }

    @Override
    protected void initView(View view) {
        // view_top is given the status bar's height so the tabs start below the status bar.
        View view_top = view.findViewById(R.id.view_top);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, StatusBarUtil.getStatusBarHeight(getActivity()));
        view_top.setLayoutParams(params);
        tabs_lay = view.findViewById(R.id.tabs_lay);
        news_viewpage = view.findViewById(R.id.news_viewpage);
        getNewsCate();
    }

    private void getNewsCate() {
        showPrograssDialog(instance, getString(R.string.loading));
        Http_Request.post_Data("news", "cate", new Http_Request.Callback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                dismissProgressDialog();
            }

            @Override
            public void onResponse(String res) {
                dismissProgressDialog();
                try {
                    JSONObject object = new JSONObject(res);
                    if (object.getInt("code") == 200) {
                        News_Bean news_bean = mGson.fromJson(res, News_Bean.class);
                        List<String> news_cate = news_bean.getData();
                        // A non-200 code or an empty category list leaves the pager without an
                        // adapter.
                        if (news_cate != null && news_cate.size() > 0) {
                            initGrag(news_cate);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Appends to the fragList field, so a repeated call adds to the existing fragments rather than
     * replacing them.
     */
    private void initGrag(List<String> news_cate) {
        for (String cate : news_cate) {
            Bundle bundle = new Bundle();
            bundle.putString("cate", cate);
            News_Fragment fragment = new News_Fragment();
            fragment.setArguments(bundle);
            fragList.add(fragment);
        }
        if (fragList.size() > 0)
            setMeuaData(news_cate, fragList);
    }

    private void setMeuaData(List<String> news_cate, List<Fragment> fragList) {
        // The adapter is built only on the first call, with the child fragment manager because the
        // pages are nested inside this fragment; later calls just notify it that the list has
        // grown.
        if (adaptersss == null) {
            adaptersss = new Material_PagerAdapter(getChildFragmentManager(), news_cate, fragList);
            news_viewpage.setAdapter(adaptersss);
        } else
            adaptersss.notifyDataSetChanged();
        // Scrollable mode lets any number of category tabs fit by scrolling instead of squeezing
        // them into the width, and setupWithViewPager builds the tabs from the adapter's page
        // titles.
        tabs_lay.setTabMode(TabLayout.MODE_SCROLLABLE);
        tabs_lay.setupWithViewPager(news_viewpage);
    }
}
