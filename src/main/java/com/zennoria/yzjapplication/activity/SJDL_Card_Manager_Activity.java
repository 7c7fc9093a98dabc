/*
 * Shows a screen with three tabs, each backed by one fragment in a ViewPager and marked by its own
 * indicator view. Tapping a tab header and swiping between pages both go through updateView, so
 * only the indicator of the current page stays visible. The "isDL" intent extra is passed to the
 * first fragment as an argument. When that extra is true and Api.is_open_card is "1", it also
 * shows a search text that opens SJDL_KaMiList_Activity.
 */
package com.zennoria.yzjapplication.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.adapter.PageAdapter;
import com.zennoria.yzjapplication.base.BaseActivity;
import com.zennoria.yzjapplication.bean.UserConfig;
import com.zennoria.yzjapplication.fragment.SJDL_Card_ManagerFrag;
import com.zennoria.yzjapplication.fragment.SJDL_WCZCard_ManagerFrag;
import com.zennoria.yzjapplication.fragment.SJDL_YCZCard_ManagerFrag;
import com.zennoria.yzjapplication.net_http.Api;

import java.util.ArrayList;
import java.util.List;

public class SJDL_Card_Manager_Activity extends BaseActivity {

    private ImageView img_back;
    private LinearLayout lin_sel_one, lin_sel_two, lin_sel_three;
    private View view_1, view_2, view_3;

    private List<View> viewList = new ArrayList<>();

    private ViewPager view_pager;
    private List<Fragment> fragList = new ArrayList<>();

    /**
     * Set to this activity in getLayoutId and used as the Intent context in viewClick.
     */
    private SJDL_Card_Manager_Activity instance;
    private TextView tx_card_search;

    /**
     * Stays false when there is no intent or the intent has no "isDL" extra.
     */
    private boolean isDL;

    private UserConfig userconfig;

    @Override
    protected int getLayoutId() {
        instance = this;
        userconfig = UserConfig.instance();
        return R.layout.card_manager;
    }

    @Override
    protected void initView() {
        Intent intent = getIntent();
        if (intent != null) {
            isDL = intent.getBooleanExtra("isDL", false);
        }

        img_back = (ImageView) findViewById(R.id.img_back);
        img_back.setOnClickListener(this);
        lin_sel_one = (LinearLayout) findViewById(R.id.lin_sel_one);
        lin_sel_two = (LinearLayout) findViewById(R.id.lin_sel_two);
        lin_sel_three = (LinearLayout) findViewById(R.id.lin_sel_three);
        tx_card_search = (TextView) findViewById(R.id.tx_card_search);
        tx_card_search.setOnClickListener(this);

        lin_sel_one.setOnClickListener(this);
        lin_sel_two.setOnClickListener(this);
        lin_sel_three.setOnClickListener(this);

        if (isDL) {
            // TextUtils.isEmpty checks for null before equals is called. Any value other than
            // exactly "1", including null or empty, hides the search text.
            if (!TextUtils.isEmpty(Api.is_open_card) && Api.is_open_card.equals("1")) {
                tx_card_search.setVisibility(View.VISIBLE);
            } else {
                tx_card_search.setVisibility(View.GONE);
            }
        }else{
            tx_card_search.setVisibility(View.GONE);
        }

        view_1 = findViewById(R.id.view_1);
        view_2 = findViewById(R.id.view_2);
        view_3 = findViewById(R.id.view_3);

        // The order must match the page index, because onPageSelected uses the position to pick
        // from this list: 0 is view_1, 1 is view_2 and 2 is view_3.
        viewList.add(view_1);
        viewList.add(view_2);
        viewList.add(view_3);

        view_pager = (ViewPager) findViewById(R.id.view_pager);
        view_pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the indicator in step when the user swipes instead of tapping a tab
                // header.
                updateView(viewList.get(position));
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // initFragment always adds three fragments, so the size check below passes and the adapter
        // gets one page for each indicator.
        initFragment();

        if (fragList.size() > 0) {
            PageAdapter adapter = new PageAdapter(getSupportFragmentManager(), fragList);
            view_pager.setAdapter(adapter);
            // ViewPager treats a limit below 1 as 1, so the pages next to the current one are
            // still kept.
            view_pager.setOffscreenPageLimit(0);
        }

    }

    private void initFragment() {
        Bundle bundle = new Bundle();
        // Only the first fragment gets this bundle; the other two are created without arguments.
        bundle.putBoolean("isDL", isDL);

        SJDL_Card_ManagerFrag myFragment = new SJDL_Card_ManagerFrag();
        myFragment.setArguments(bundle);

        SJDL_YCZCard_ManagerFrag yczFrag = new SJDL_YCZCard_ManagerFrag();
        SJDL_WCZCard_ManagerFrag wczFrag = new SJDL_WCZCard_ManagerFrag();

        fragList.add(myFragment);
        fragList.add(yczFrag);
        fragList.add(wczFrag);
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
            case R.id.lin_sel_one:
                // The indicator is set here directly because setCurrentItem fires no page-selected
                // event when the tab is already current.
                updateView(view_1);
                view_pager.setCurrentItem(0);
                break;
            case R.id.lin_sel_three:
                updateView(view_3);
                view_pager.setCurrentItem(2);
                break;
            case R.id.lin_sel_two:
                updateView(view_2);
                view_pager.setCurrentItem(1);
                break;
            case R.id.tx_card_search:
                startActivity(new Intent(instance, SJDL_KaMiList_Activity.class));
                break;
        }
    }

    // Shows only the indicator of the selected tab
    private void updateView(View view){
        for(View v : viewList){
            if(view == v){
                v.setVisibility(View.VISIBLE);
            }else{
                v.setVisibility(View.GONE);
            }
        }
    }

}
