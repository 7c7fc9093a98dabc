/*
 * Loads the news categories from "news"/"cate" and shows one News_Fragment per category as
 * scrollable tabs over a ViewPager. initView calls getNewsCate, which on a 200 response with a
 * non-empty list calls initGrag. initGrag creates the fragments with the category under the "cate"
 * argument, and setMeuaData attaches them to the pager and the tabs.
 */
package com.zennoria.yzjapplication.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.adapter.Material_PagerAdapter;
import com.zennoria.yzjapplication.base.BaseActivity;
import com.zennoria.yzjapplication.bean.News_Bean;
import com.zennoria.yzjapplication.fragment.News_Fragment;
import com.zennoria.yzjapplication.net_http.Http_Request;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class News_Activity extends BaseActivity {

    private News_Activity instance;
    private TabLayout tabs_lay;
    private ViewPager news_viewpage;
    /**
     * Fragments are appended in category order, so fragment i matches title i in the list passed
     * to the adapter.
     */
    private List<Fragment> fragList = new ArrayList<>();
    private Material_PagerAdapter adaptersss;

    @Override
    protected int getLayoutId() {

        instance = this;

        return R.layout.news_lay;
    }

    @Override
    protected void initView() {
        ImageView img_back = (ImageView) find_ViewById(R.id.img_back);
        img_back.setOnClickListener(this);
        tabs_lay = (TabLayout) find_ViewById(R.id.tabs_lay);
        news_viewpage = (ViewPager) find_ViewById(R.id.news_viewpage);

        getNewsCate();
    }

    //获取新闻分类
    private void getNewsCate() {

        showPrograssDialog(instance, getString(R.string.loading));

        Http_Request.post_Data("news", "cate", new Http_Request.Callback() {
            @Override
            public void onError(Call call, Exception e, int id) {

                dismissProgressDialog();
            }

            @Override
            public void onResponse(String res) {

                // The dialog closes before parsing, so a failed parse or a non-200 code leaves
                // nothing open.
                dismissProgressDialog();
                try {
                    JSONObject jsonObject = new JSONObject(res);
                    // Any other code, or an empty category list, leaves the pager without pages
                    // and shows no message.
                    if (jsonObject.getInt("code") == 200) {
                        News_Bean news_bean = mGson.fromJson(res, News_Bean.class);
                        List<String> news_cate = news_bean.getData();
                        if (news_cate != null && news_cate.size() > 0) {
                            //生成碎片
                            initGrag(news_cate);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });
    }

    //生成碎片
    private void initGrag(List<String> news_cate) {
        // Each category name becomes the "cate" argument of its own fragment.
        for (String cate : news_cate) {
            Bundle bundle = new Bundle();
            bundle.putString("cate", cate);
            News_Fragment fragment = new News_Fragment();
            fragment.setArguments(bundle);
            fragList.add(fragment);
        }

        if (fragList.size() > 0) {
            setMeuaData(news_cate, fragList);
        }
    }

    private void setMeuaData(List<String> news_cate, List<Fragment> fragList) {
        // The adapter is created on the first call only; later calls refresh the existing one.
        if (null == adaptersss) {
            adaptersss = new Material_PagerAdapter(getSupportFragmentManager(), news_cate, fragList);
            news_viewpage.setAdapter(adaptersss);
        } else {
            adaptersss.notifyDataSetChanged();
        }

        //TabLayout 可以滚动
        tabs_lay.setTabMode(TabLayout.MODE_SCROLLABLE);
        // Builds the tabs from the pager's adapter and keeps the tabs and pages in sync in both
        // directions.
        tabs_lay.setupWithViewPager(news_viewpage);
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
        }
    }
}
