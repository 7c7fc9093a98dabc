/*
 * Shows a shop's account summary. It loads the account figures from the server, writes four of
 * them into the header text views, and builds four tabbed pages that each get the whole data
 * object and their own index. initView wires the views and starts the first load, and a
 * pull-to-refresh repeats the same load. setMeuaData creates the pager adapter on the first load
 * and replaces it on later ones. The back button closes the screen, and the withdrawal row opens
 * Shop_TiXian_MoneyActivity.
 */
package com.zennoria.yzjapplication.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.adapter.Material_PagerAdapter;
import com.zennoria.yzjapplication.base.BaseActivity;
import com.zennoria.yzjapplication.custom.CustomViewPager;
import com.zennoria.yzjapplication.fragment.shop_SY_Fragment;
import com.zennoria.yzjapplication.net_http.Http_Request;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class Shop_BaoBiaoActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {

    private TabLayout tabs_lay;
    private CustomViewPager view_pager;
    /**
     * Assigned in getLayoutId and used as the Context for the progress dialog and for the Intent
     * that opens the withdrawal screen.
     */
    private Shop_BaoBiaoActivity instance;
    private List<String> listStr = new ArrayList<>();
    private Material_PagerAdapter adaptersss;
    private TextView all_num, tx_balance1, tx_balance2, tx_balance3;
    private SwipeRefreshLayout swipeLayout;

    @Override
    protected int getLayoutId() {
        instance = this;
        return R.layout.shop_bb_lay;
    }

    @Override
    protected void initView() {
        tabs_lay = (TabLayout) find_ViewById(R.id.tabs_lay);
        view_pager = (CustomViewPager) find_ViewById(R.id.view_pager);
        all_num = (TextView) find_ViewById(R.id.all_num);
        ImageView back_btn = (ImageView) find_ViewById(R.id.back_btn);
        back_btn.setOnClickListener(this);
        LinearLayout lin_tix = (LinearLayout) find_ViewById(R.id.lin_tix);
        lin_tix.setOnClickListener(this);
        tx_balance1 = (TextView) find_ViewById(R.id.tx_balance1);
        tx_balance2 = (TextView) find_ViewById(R.id.tx_balance2);
        tx_balance3 = (TextView) find_ViewById(R.id.tx_balance3);
        swipeLayout = (SwipeRefreshLayout) find_ViewById(R.id.swipeLayout);
        swipeLayout.setOnRefreshListener(this);

        getData_shop();
    }

    /**
     * 店铺信息获取
     */
    private void getData_shop() {
        // The dialog is dismissed in both callbacks. In onResponse the dismiss comes after the
        // try, so the dialog also closes when the reply fails to parse.
        showPrograssDialog(instance, getString(R.string.loading));
        Http_Request.post_Data("trader", "account", new Http_Request.Callback() {
            @Override
            public void onResponse(String res) {
                try {
                    JSONObject jsonObject = new JSONObject(res);
                    // Only code 200 updates the screen. Any other code leaves the figures and
                    // pages from the last load in place and only closes the dialog.
                    if (jsonObject.getInt("code") == 200) {
                        JSONObject data = jsonObject.getJSONObject("data");
                        // Each key is checked with has, because getString throws for a missing
                        // key. A missing field leaves that view's text as it was. For example,
                        // store_money "12.50" shows the yuan prefix string followed by 12.50.
                        if (data.has("store_money")) {
                            String money = data.getString("store_money");
                            all_num.setText(getString(R.string.yuan_) + money);
                        }
                        if (data.has("store_total")) {
                            String total = data.getString("store_total");
                            tx_balance1.setText(total);
                        }
                        if (data.has("store_money_withdrawal")) {
                            String money_draw = data.getString("store_money_withdrawal");
                            tx_balance2.setText(money_draw);
                        }
                        if (data.has("store_unuse")) {
                            String store_unuse = data.getString("store_unuse");
                            tx_balance3.setText(store_unuse);
                        }
                        // The pages are rebuilt on every successful load, so a refresh also
                        // reaches the tab contents.
                        initViewPage(data);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                dismissProgressDialog();
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                dismissProgressDialog();
            }
        });
    }

    /**
     * 初始化ViewPage
     *
     * @param data
     */
    private void initViewPage(JSONObject data) {
        // This local list hides the unused field of the same name. The title at position i pairs
        // with the fragment given INDEX i below.
        List<String> listStr = new ArrayList<>();
        listStr.add(getString(R.string.today_money_detail));
        listStr.add(getString(R.string.zuorsy));
        listStr.add(getString(R.string.benysy));
        listStr.add(getString(R.string.shangysy));

        List<Fragment> fragList = new ArrayList<>();
        // The loop count of 4 matches the four titles added above.
        for (int i = 0; i < 4; i++) {
            Bundle bundle = new Bundle();
            bundle.putInt("INDEX", i);
            // A Bundle cannot hold a JSONObject, so the object is passed as its JSON text. Every
            // fragment gets the full object, and only INDEX differs between them.
            bundle.putString("BEAN", data.toString());
            shop_SY_Fragment frag = new shop_SY_Fragment();
            frag.setArguments(bundle);
            fragList.add(frag);
        }
        setMeuaData(listStr, fragList);
    }

    /**
     * 设置ViewPage数据
     *
     * @param listStr
     * @param fragList
     */
    private void setMeuaData(List<String> listStr, List<Fragment> fragList) {
        // 初始化
        if (adaptersss == null) {
            adaptersss = new Material_PagerAdapter(getSupportFragmentManager(), listStr, fragList);
            view_pager.setAdapter(adaptersss);
        } else {
            // On later loads, such as a refresh, the new pages take the place of the last load's,
            // on the tab the user is on.
            adaptersss = adaptersss.replaceWith(view_pager, getSupportFragmentManager(), listStr, fragList);
        }
        // Runs after every load, so the tabs are linked to whichever adapter the pager now holds.
        tabs_lay.setTabMode(TabLayout.MODE_FIXED);
        tabs_lay.setupWithViewPager(view_pager);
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
            case R.id.back_btn:
                finish();
                break;
            case R.id.lin_tix:
                startActivity(new Intent(instance, Shop_TiXian_MoneyActivity.class));
                break;
        }
    }

    /**
     * While true, further pulls are ignored, so one pull starts at most one request.
     */
    private boolean isRefresh = false;

    @Override
    public void onRefresh() {
        if (!isRefresh) {
            isRefresh = true;
            getData_shop();
            // The spinner is hidden after a fixed 1500 ms, whether or not the reply has arrived.
            // isRefresh is cleared at the same time, so pulls within those 1.5 s do nothing.
            mhandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    swipeLayout.setRefreshing(false);
                    isRefresh = false;
                }
            }, 1500);
        }
    }
}
