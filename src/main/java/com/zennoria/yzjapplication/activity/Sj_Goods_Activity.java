/*
 * Shows a screen with three tabs of fragments, fills two total fields from the server, and opens
 * other activities from its buttons. initView finds the views and registers this activity as their
 * click listener. It then builds the tab pager and sends the "trader"/"account" request, whose
 * callback writes into money_all and tx_money_all. The instance field, set in getLayoutId, is the
 * Context used for the progress dialog and for the intents, so it must be assigned before either
 * runs.
 */
package com.zennoria.yzjapplication.activity;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.adapter.Material_PagerAdapter;
import com.zennoria.yzjapplication.base.BaseActivity;
import com.zennoria.yzjapplication.fragment.SJ_Goods_M_Fragment;
import com.zennoria.yzjapplication.fragment.SJ_Goods_M_Fragment_No;
import com.zennoria.yzjapplication.fragment.SJ_Goods_M_Fragment_Success;
import com.zennoria.yzjapplication.net_http.Http_Request;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class Sj_Goods_Activity extends BaseActivity {
    private TabLayout tabs_lay;
    private ViewPager viewpage;
    private Material_PagerAdapter adaptersss;
    private Sj_Goods_Activity instance;
    private TextView tx_tix, money_all, tx_money_all;

    @Override
    protected int getLayoutId() {
        // Assigned here rather than in initView; getData_shop and viewClick pass it as the
        // Context.
        instance = this;
        return R.layout.sj_goods_lay;
    }

    @Override
    protected void initView() {
        ImageView img_back = (ImageView) find_ViewById(R.id.img_back);
        img_back.setOnClickListener(this);
        TextView tx_add = (TextView) find_ViewById(R.id.tx_add);
        tx_add.setOnClickListener(this);
        money_all = (TextView) find_ViewById(R.id.money_all);
        tx_money_all = (TextView) find_ViewById(R.id.tx_money_all);
        TextView tx_detail = (TextView) find_ViewById(R.id.tx_detail);
        tx_detail.setOnClickListener(this);
        tabs_lay = (TabLayout) find_ViewById(R.id.tabs_lay);
        viewpage = (ViewPager) find_ViewById(R.id.viewpage);
        tx_tix = (TextView) find_ViewById(R.id.tx_tix);
        tx_tix.setOnClickListener(this);
        initTablay();
        // Called last, so the callback always finds money_all and tx_money_all already looked up.
        getData_shop();
    }

    private void getData_shop() {
        showPrograssDialog(instance, getString(R.string.loading));
        // The progress dialog is dismissed in both onError and onResponse, so it closes whether or
        // not the request succeeds.
        Http_Request.post_Data("trader", "account", new Http_Request.Callback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                dismissProgressDialog();
            }

            @Override
            public void onResponse(String response) {
                dismissProgressDialog();
                try {
                    JSONObject object = new JSONObject(response);
                    int code = object.getInt("code");
                    // Any code other than 200 leaves both text views as they were. A response
                    // without "data" throws JSONException, which the catch below logs.
                    if (code == 200) {
                        JSONObject data = object.getJSONObject("data");
                        // Each field is written only when its key is present, so a missing key
                        // keeps the text shown before.
                        if (data.has("good_money")) {
                            money_all.setText(data.getString("good_money"));
                        }
                        if (data.has("good_total")) {
                            // The total is prefixed with the R.string.yuan_ text: a good_total of
                            // "12.5" shows as that string followed by "12.5".
                            tx_money_all.setText(getString(R.string.yuan_) + data.getString("good_total"));
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });
    }


    private void initTablay() {
        // fragments and strings are paired by index, so title i labels fragment i; both lists must
        // keep the same order and length.
        List<Fragment> fragments = new ArrayList<>();

        List<String> strings = new ArrayList<>();
        strings.add(getString(R.string.sh_ing));
        strings.add(getString(R.string.sh_su));
        strings.add(getString(R.string.sh_file));

        SJ_Goods_M_Fragment fragment = new SJ_Goods_M_Fragment();

        SJ_Goods_M_Fragment_Success fragment_success = new SJ_Goods_M_Fragment_Success();
        SJ_Goods_M_Fragment_No fragment_no = new SJ_Goods_M_Fragment_No();
        fragments.add(fragment);
        fragments.add(fragment_success);
        fragments.add(fragment_no);
        // The adapter is built only on the first call and then attached to the pager.
        if (adaptersss == null) {
            adaptersss = new Material_PagerAdapter(getSupportFragmentManager(), strings, fragments);
            viewpage.setAdapter(adaptersss);
        } else {
            adaptersss.notifyDataSetChanged();
        }

        // MODE_FIXED shares the width among the three tabs. setupWithViewPager makes one tab per
        // adapter page, labelled with that page's title.
        tabs_lay.setTabMode(TabLayout.MODE_FIXED);
        tabs_lay.setupWithViewPager(viewpage);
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
            case R.id.tx_add:
                startActivity_to(SJ_Add_GoodsActivity.class);
                break;
            case R.id.tx_tix:
                // Both the tx_tix and tx_detail targets get "in_shop" set to false.
                startActivity(new Intent(instance, Shop_TiXian_MoneyActivity.class)
                        .putExtra("in_shop", false));
                break;
            case R.id.tx_detail:
                startActivity(new Intent(instance, TiXian_Money_Detail_Activity.class)
                        .putExtra("in_shop", false));
                break;
        }

    }
}
