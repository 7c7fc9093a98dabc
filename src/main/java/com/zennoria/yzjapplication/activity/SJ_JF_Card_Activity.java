/*
 * Shows two tabs, card-key management and card-key download, each a fragment paged by a ViewPager
 * that the TabLayout follows. A search button opens Jf_card_Make_Activity, and the back image
 * closes the screen.
 */
package com.zennoria.yzjapplication.activity;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.adapter.Material_PagerAdapter;
import com.zennoria.yzjapplication.base.BaseActivity;
import com.zennoria.yzjapplication.fragment.SJ_Card_ManagerFrag;
import com.zennoria.yzjapplication.fragment.SJ_Card_down_ManagerFrag;

import java.util.ArrayList;
import java.util.List;

public class SJ_JF_Card_Activity extends BaseActivity {

    private TabLayout tabs_lay;
    private ViewPager all_found_page;
    private Material_PagerAdapter adapters;
    private SJ_JF_Card_Activity instance;

    @Override
    protected int getLayoutId() {
        instance = this;
        return R.layout.sj_jf_card;
    }

    @Override
    protected void initView() {
        ImageView img_back = (ImageView) find_ViewById(R.id.img_back);
        img_back.setOnClickListener(this);
        tabs_lay = (TabLayout) find_ViewById(R.id.tabs_lay);
        all_found_page = (ViewPager) find_ViewById(R.id.all_found_page);
        TextView tx_card_search = (TextView) find_ViewById(R.id.tx_card_search);
        tx_card_search.setOnClickListener(this);
        initViewPage();
    }


    /**
     * The titles list and the fragments list are built in the same order, so index 0 pairs "卡密管理"
     * with SJ_Card_ManagerFrag and index 1 pairs "卡密下载" with SJ_Card_down_ManagerFrag.
     */
    private void initViewPage() {
        List<String> listStr = new ArrayList<>();
        listStr.add("卡密管理");
        listStr.add("卡密下载");

        List<Fragment> fragList = new ArrayList<>();
        SJ_Card_ManagerFrag myFragment = new SJ_Card_ManagerFrag();
        SJ_Card_down_ManagerFrag myFragment_1 = new SJ_Card_down_ManagerFrag();
        fragList.add(myFragment);
        fragList.add(myFragment_1);
        // The adapter is built only once; if it already exists it is just notified, and the
        // fragment instances created above are not handed to it.
        if (adapters == null) {
            adapters = new Material_PagerAdapter(getSupportFragmentManager(), listStr, fragList);
            all_found_page.setAdapter(adapters);
        } else {
            adapters.notifyDataSetChanged();
        }
        // The tabs are filled from the pager's adapter, so this must come after setAdapter.
        tabs_lay.setupWithViewPager(all_found_page);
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
            case R.id.tx_card_search:
                startActivity_to(Jf_card_Make_Activity.class);
                break;
            default:
                break;
        }
    }
}
