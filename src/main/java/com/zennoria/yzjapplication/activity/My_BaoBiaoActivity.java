/*
 * Shows the user's earnings report: on creation it fetches the "account"/"my" data through
 * Http_Request, puts the balance and three totals into text views, and builds four shouY_Fragment
 * pages. Each page gets the same data bean, its tab index and the agent flag from the launching
 * intent. Code 200 fills the screen, 401 logs out and closes it, and any other code toasts the
 * server's message. Pull-to-refresh runs the same fetch again, and setMeuaData reuses the existing
 * pager adapter on later loads. The withdraw row shows a dialog or opens TiXian_MoneyActivity,
 * depending on Api.isHide.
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
import com.zennoria.yzjapplication.bean.My_Bean;
import com.zennoria.yzjapplication.bean.UserConfig;
import com.zennoria.yzjapplication.custom.CustomViewPager;
import com.zennoria.yzjapplication.fragment.shouY_Fragment;
import com.zennoria.yzjapplication.net_http.Api;
import com.zennoria.yzjapplication.net_http.Http_Request;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONObject;

/**
 * 我的____我的报表
 */

public class My_BaoBiaoActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * Self reference set in getLayoutId; used as the Context for the dialog and the withdraw
     * intent.
     */
    private My_BaoBiaoActivity instance;
    private ImageView back_btn;
    private Material_PagerAdapter adaptersss;
    private TabLayout tabs_lay;
    private CustomViewPager view_pager;
    private TextView all_num;
    //累计收益、已提取、预估收益
    private TextView tx_balance1, tx_balance2, tx_balance3;
    /**
     * Taken from the "isDL" intent extra, false when the extra or the intent is missing; handed
     * unchanged to every report page.
     */
    private boolean isDL;      //是否是代理
    private SwipeRefreshLayout swipeLayout;
    private UserConfig userConfig;

    @Override
    protected int getLayoutId() {
        // Sets both shared fields while returning the layout, so initView and the network
        // callbacks can read them.
        instance = this;
        userConfig = UserConfig.instance();
        return R.layout.baobiao_lay;
    }

    @Override
    protected void initView() {

        tabs_lay = (TabLayout) find_ViewById(R.id.tabs_lay);
        view_pager = (CustomViewPager) find_ViewById(R.id.view_pager);
        all_num = (TextView) find_ViewById(R.id.all_num);

        back_btn = (ImageView) find_ViewById(R.id.back_btn);
        back_btn.setOnClickListener(this);

        LinearLayout lin_tix = (LinearLayout) find_ViewById(R.id.lin_tix);
        lin_tix.setOnClickListener(this);

        tx_balance1 = (TextView) find_ViewById(R.id.tx_balance1);
        tx_balance2 = (TextView) find_ViewById(R.id.tx_balance2);
        tx_balance3 = (TextView) find_ViewById(R.id.tx_balance3);

        Intent intent = getIntent();
        if (intent != null) {
            isDL = intent.getBooleanExtra("isDL", false);
        }

        swipeLayout = (SwipeRefreshLayout) find_ViewById(R.id.swipeLayout);
        swipeLayout.setOnRefreshListener(this);

        // Only the totals and tabs depend on this response; until it arrives the pager has no
        // adapter and shows no pages.
        getData_mine();

    }

    private void getData_mine() {
        // A network error is ignored, so the screen keeps whatever it showed before.
        Http_Request.get_Data("account", "my", new Http_Request.Callback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String res) {

                // Any parse or JSON failure is swallowed here, leaving the views unchanged.
                try {

                    JSONObject jsonObject = new JSONObject(res);
                    int code = jsonObject.getInt("code");
                    if (code == 200) {

                        // The whole response is parsed again with Gson; a missing data object
                        // skips the update entirely.
                        My_Bean myBean = mGson.fromJson(res, My_Bean.class);
                        My_Bean.DataBean dataBean = myBean.getData();
                        if (dataBean != null) {

                            init(dataBean);
                        }

                    } else if (jsonObject.getInt("code") == 401) {
                        logout_base();
                        finish();
                    } else {
                        String error_str = jsonObject.getString("msg");
                        toast(error_str);
                    }

                } catch (Exception e) {

                }
            }
        });
    }

    private void init(My_Bean.DataBean dataBean) {

        // The balance is also stored in the UserConfig singleton, so other code holding that
        // instance sees the latest value.
        userConfig.new_money = dataBean.getMoney();
        // Displays the currency prefix string followed by the raw money string.
        all_num.setText(getString(R.string.yuan_) + dataBean.getMoney());

        tx_balance1.setText(dataBean.getCum_earnings());
        tx_balance2.setText(dataBean.getPick_up());
        tx_balance3.setText(dataBean.getPre_earnings());

        initViewPage(dataBean);
    }

    private void initViewPage(My_Bean.DataBean dataBean) {

        // Title order must match the INDEX values 0 to 3 given to the pages below.
        List<String> listStr = new ArrayList<String>();
        listStr.add(getString(R.string.today_money_detail));
        listStr.add(getString(R.string.zuorsy));
        listStr.add(getString(R.string.benysy));
        listStr.add(getString(R.string.shangysy));

        List<Fragment> fragList = new ArrayList<Fragment>();

        // The count 4 matches the four titles; changing one list without the other leaves tabs and
        // pages out of step.
        for (int i = 0; i < 4; i++) {

            Bundle data = new Bundle();
            data.putInt("INDEX", i);
            data.putSerializable("BEAN", dataBean);
            data.putBoolean("isDL", isDL);

            shouY_Fragment fragment = new shouY_Fragment();
            fragment.setArguments(data);

            fragList.add(fragment);
        }

        setMeuaData(listStr, fragList);
    }

    private void setMeuaData(List<String> listStr, List<Fragment> fragList) {

        // On refresh the new pages take the place of the last load's, on the tab the user is on.
        if (adaptersss == null) {
            adaptersss = new Material_PagerAdapter(getSupportFragmentManager(), listStr, fragList);
            view_pager.setAdapter(adaptersss);
        } else {
            adaptersss = adaptersss.replaceWith(view_pager, getSupportFragmentManager(), listStr, fragList);
        }

        tabs_lay.setTabMode(TabLayout.MODE_FIXED);
        // Rebuilds the tabs from the adapter's titles after every load.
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

                //游客模式-提现的话提示升级分享赚
                if (Api.isHide) {

                    // Inserts the agent level name from UserConfig into the tx_tip text.
                    showMyDialog(instance, String.format(getString(R.string.tx_tip), userConfig.level_name_dl));

                } else {
                    startActivity(new Intent(instance, TiXian_MoneyActivity.class));
                }
                break;
        }
    }

    /**
     * Guards against starting a second refresh while one is still pending.
     */
    private boolean isRefresh = false;

    @Override
    public void onRefresh() {
        if (!isRefresh) {
            isRefresh = true;
            getData_mine();
            // The spinner stops after a fixed 1500 ms whether or not the request has returned, and
            // the flag is cleared at the same time. A second pull 1 s after the first is ignored;
            // a pull at 2 s starts a new fetch.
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
