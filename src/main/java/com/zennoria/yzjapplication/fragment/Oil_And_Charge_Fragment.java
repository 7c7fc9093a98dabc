/*
 * Hosts two swipeable tabs, oil first and charging second, and sends the header buttons to the
 * screen that matches the selected tab. initView sizes a spacer to the status bar height, builds
 * both child fragments with a shared mix_frag argument, and passes them to setMeuaData, which
 * wires the pager and the tabs. The tab listener keeps position current, and onClick reads it to
 * choose between gas and charging search or orders. Charging orders and charging balance are
 * fetched from the server first, and a web page opens only when the reply carries a non-empty url.
 */
package com.zennoria.yzjapplication.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.activity.Charge_station_SearchActivity;
import com.zennoria.yzjapplication.activity.NewWebActivity;
import com.zennoria.yzjapplication.activity.NewWebActivity;
import com.zennoria.yzjapplication.adapter.Material_PagerAdapter;
import com.zennoria.yzjapplication.base.BaseLazyFragment;
import com.zennoria.yzjapplication.bean.UserConfig;
import com.zennoria.yzjapplication.gas_station.Gas_Station_Order_Activity;
import com.zennoria.yzjapplication.gas_station.Gas_station_SearchActivity;
import com.zennoria.yzjapplication.net_http.Http_Request;
import com.zennoria.yzjapplication.tools.StatusBarUtil;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 加油充电
 */
public class Oil_And_Charge_Fragment extends BaseLazyFragment implements View.OnClickListener {

    /**
     * Activity saved in setLayout; the click handlers and network callbacks pass it to Intents,
     * and getOrder uses it for the progress dialog.
     */
    private Context instance;
    /**
     * Created on the first setMeuaData call; any later call only notifies it.
     */
    private Material_PagerAdapter adaptersss;
    private TabLayout tabs_lay;
    private ViewPager viewpage;
    private ImageView img_search,img_order,img_charge_balance;   //搜索、订单、充电余额
    private UserConfig userConfig;
    /**
     * Index of the selected tab: 0 is oil and 1 is charging, following the order in which titles
     * and fragments are added. It starts at 0, so the oil actions apply before any tab is touched.
     */
    private int position;

    @Override
    protected int setLayout() {
        instance = getActivity();
        return R.layout.oil_and_charge_frag;
    }

    @Override
    protected void initView(View view) {
        View view_top = view.findViewById(R.id.view_top);
        // The spacer takes the full width and exactly the status bar height, so the content below
        // it starts under the status bar.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, StatusBarUtil.getStatusBarHeight(getActivity()));
        view_top.setLayoutParams(params);
        // The token on this shared config decides in onClick whether an action goes ahead or falls
        // through to logout_base.
        userConfig = UserConfig.instance();
        tabs_lay = (TabLayout) view.findViewById(R.id.tabs_lay);
        viewpage = (ViewPager) view.findViewById(R.id.viewpage);
        img_search = (ImageView) view.findViewById(R.id.img_search);
        img_order = (ImageView) view.findViewById(R.id.img_order);
        img_search.setOnClickListener(this);
        img_order.setOnClickListener(this);
        img_charge_balance = (ImageView) view.findViewById(R.id.img_charge_balance);
        img_charge_balance.setOnClickListener(this);
        List<String> listStr = new ArrayList<>();
        List<Fragment> fragList = new ArrayList<>();
        // Titles and fragments are added in matching order. Index 0 pairs the oil title with
        // Oil_Fragment, and index 1 pairs the charge title with Charge_Fragment.
        listStr.add(getString(R.string.oil_txxt));
        listStr.add(getString(R.string.charge_txxt));
        Bundle bundle = new Bundle();
        // The same Bundle instance is set on both children, so both receive mix_frag=true.
        bundle.putBoolean("mix_frag", true);
        Oil_Fragment ex_frag = new Oil_Fragment();
        Charge_Fragment shop_frag = new Charge_Fragment();
        ex_frag.setArguments(bundle);
        shop_frag.setArguments(bundle);
        fragList.add(ex_frag);
        fragList.add(shop_frag);
        setMeuaData(listStr, fragList);
    }
    private void setMeuaData(List<String> listStr, List<Fragment> fragList) {
        if (adaptersss == null) {
            // getChildFragmentManager puts the pages under this fragment's own fragment manager
            // rather than the activity's.
            adaptersss = new Material_PagerAdapter(getChildFragmentManager(), listStr, fragList);
            viewpage.setAdapter(adaptersss);
        } else adaptersss.notifyDataSetChanged();
        tabs_lay.setTabMode(TabLayout.MODE_FIXED);
        // setupWithViewPager builds the tabs from the adapter's titles and keeps tab selection in
        // step with pager swipes, so the listener below also fires when the user swipes.
        tabs_lay.setupWithViewPager(viewpage);
        tabs_lay.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // position is the only state that onClick reads to tell the oil and charging modes
                // apart.
                if (tab != null)
                    position = tab.getPosition();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.img_charge_balance:  //充电余额
                get_charge_user();
                break;
            case R.id.img_search:  //搜索
                // Position 0 opens the oil search, and any other tab opens the charging search.
                // Both need a non-empty token; otherwise logout_base is called instead.
                if(position==0){
                    // TextUtils.isEmpty treats a null token and an empty one alike.
                    if(TextUtils.isEmpty(userConfig.token)){
                        logout_base();
                    }else{
                        startActivity(new Intent(instance, Gas_station_SearchActivity.class));
                    }
                }else{
                    if(TextUtils.isEmpty(userConfig.token)){
                        logout_base();
                    }else{
                        startActivity(new Intent(instance, Charge_station_SearchActivity.class));
                    }
                }
                break;
            case R.id.img_order:  //加油订单和充电订单
                // Oil orders open a local activity directly, while charging orders need a server
                // call that supplies the page url.
                if(position==0){
                    if(TextUtils.isEmpty(userConfig.token)){
                        logout_base();
                    }else{
                        startActivity(new Intent(instance, Gas_Station_Order_Activity.class));
                    }
                }else{
                    if(TextUtils.isEmpty(userConfig.token)){
                        logout_base();
                    }else{
                        getOrder();
                    }
                }
                break;
        }
    }
    /**
     * 获取充电订单数据
     */
    private void getOrder() {
        // The dialog is dismissed in onError and at the end of onResponse, whether or not parsing
        // succeeds.
        showPrograssDialog(instance, getString(R.string.loading));
        Http_Request.post_Data("phone-charge", "order", new Http_Request.Callback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                dismissProgressDialog();
            }

            @Override
            public void onResponse(String res) {
                try {
                    JSONObject jsonObject = new JSONObject(res);
                    // A missing code key throws JSONException, which is caught and logged, and the
                    // dialog is still dismissed. Example: {"code":200,"data":{"url":"u"}} opens
                    // NewWebActivity with url u and the charge_order title. Data without url shows
                    // charge_order_no, an empty url does nothing, and any other code toasts msg.
                    int code = jsonObject.getInt("code");
                    if (code == 200) {
                        if (jsonObject.has("data")) {
                            JSONObject data = jsonObject.getJSONObject("data");
                            if (data.has("url")) {
                                String url = data.getString("url");
                                if (!TextUtils.isEmpty(url)) {
                                    startActivity(new Intent(instance, NewWebActivity.class)
                                            .putExtra("url", url).putExtra("title", getString(R.string.charge_order)));
                                }
                            } else {
                                toast(getString(R.string.charge_order_no));
                            }
                        }
                    } else {
                        toast(jsonObject.getString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                dismissProgressDialog();
            }
        });
    }
    /**
     * 获取充电余额
     */
    private void get_charge_user() {
        // Unlike getOrder, this uses getActivity() for the dialog but instance for the Intent.
        showPrograssDialog(getActivity(), getString(R.string.loading));
        Http_Request.post_Data("phone-charge", "getUser", new Http_Request.Callback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                dismissProgressDialog();
            }

            @Override
            public void onResponse(String res) {
                // The dialog closes before parsing, so it closes even when parsing fails. No toast
                // is shown for errors or for non-200 codes.
                dismissProgressDialog();
                try {
                    JSONObject jsonObject = new JSONObject(res);
                    int code = jsonObject.getInt("code");
                    if (code == 200) {
                        if (jsonObject.has("data")) {
                            JSONObject data = jsonObject.getJSONObject("data");
                            // seq falls back to an empty string when the reply lacks it, and it is
                            // forwarded with the url to the web page.
                            String seq = "";
                            if (data.has("seq"))
                                seq = data.getString("seq");
                            if (data.has("url")) {
                                String url = data.getString("url");
                                if (!TextUtils.isEmpty(url)) {
                                    // A page opens only when code is 200 and data carries a
                                    // non-empty url; otherwise the call ends silently.
                                    startActivity(new Intent(instance, NewWebActivity.class)
                                            .putExtra("url", url).putExtra("seq", seq)
                                            .putExtra("title", getString(R.string.charge_money)));
                                }
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
