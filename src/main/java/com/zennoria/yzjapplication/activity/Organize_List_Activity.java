/*
 * Lists organizations in two fixed tabs, all and joined, each an Organize_List_Frag, and publishes
 * the search box text as a broadcast. initView builds the pager and registers the back and search
 * clicks. Tapping search hides the keyboard, reads the EditText and broadcasts the text under the
 * org_search action with the search_code extra, where any receiver registered for that action can
 * pick it up.
 */
package com.zennoria.yzjapplication.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.adapter.Material_PagerAdapter;
import com.zennoria.yzjapplication.base.BaseActivity;
import com.zennoria.yzjapplication.bean.UserConfig;
import com.zennoria.yzjapplication.fragment.Organize_List_Frag;

import java.util.ArrayList;
import java.util.List;

/**
 *     desc   : 组织
 */
public class Organize_List_Activity extends BaseActivity {
    private Organize_List_Activity instance;
    private TabLayout tabs_lay;
    private ViewPager view_pager;
    private Material_PagerAdapter adaptersss;
    private EditText edit_search;
    private UserConfig userConfig;

    @Override
    protected int getLayoutId() {
        instance = this;
        userConfig = UserConfig.instance();
        return R.layout.organize_lay;
    }

    @Override
    protected void initView() {
        ImageView img_back = (ImageView) find_ViewById(R.id.img_back);
        img_back.setOnClickListener(this);

        tabs_lay = (TabLayout) find_ViewById(R.id.tabs_lay);
        view_pager = (ViewPager) find_ViewById(R.id.view_pager);

        edit_search = (EditText) find_ViewById(R.id.edit_search);

        TextView tx_search = (TextView) find_ViewById(R.id.tx_search);
        tx_search.setOnClickListener(this);

        List<String> stringList = new ArrayList<>();
        stringList.add(getString(R.string.organize_all));
        stringList.add(getString(R.string.organize_joined));

        List<Fragment> fragments = new ArrayList<>();
        // Indices start at 1, not 0: the all tab gets index 1 and the joined tab index 2, matching
        // the order of stringList.
        for (int j = 1; j < 3; j++) {
            Bundle bundle = new Bundle();
            bundle.putInt("index", j);
            Organize_List_Frag frag = new Organize_List_Frag();
            frag.setArguments(bundle);
            fragments.add(frag);
        }
        // adaptersss is null on the first initView, so a new adapter is created and set; the
        // notify branch runs only if initView runs again.
        if (adaptersss == null) {
            adaptersss = new Material_PagerAdapter(getSupportFragmentManager(), stringList, fragments);
            view_pager.setAdapter(adaptersss);
        } else {
            adaptersss.notifyDataSetChanged();
        }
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
        switch (v.getId()){
            case R.id.img_back:
                finish();
                break;
            case R.id.tx_search:
                // The keyboard is hidden before the text is read; an empty box is still broadcast,
                // as an empty search_code string.
                hideSoftWorldInput(edit_search,true);
                String str = edit_search.getText().toString();
                sendBro(str);
                break;
        }
    }

    //发送广播
    private void sendBro(String str) {
        // The broadcast is addressed only by the action name org_search; no component or package
        // is set on the Intent.
        Intent intent = new Intent();
        intent.setAction("org_search");
        intent.putExtra("search_code", str);
        sendBroadcast(intent);
    }


}
