/*
 * Hosts the exchange screen as tabs over a ViewPager. When Api.traderstore is "2" there is one
 * exchange tab; otherwise a shop tab showing InShop_AllFragment follows it. The "index" intent
 * extra picks the starting page. pos follows the selected tab, which chooses the search target and
 * hides the location bar on tab 0. Picking a province, city and district stores their names in the
 * shared UserConfig. A background thread then looks up coordinates for the joined name, stores
 * them and sends a LOCAT_REFRESH_SHOP broadcast.
 */
package com.zennoria.yzjapplication.exchange;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lljjcoder.Interface.OnCityItemClickListener;
import com.lljjcoder.bean.CityBean;
import com.lljjcoder.bean.DistrictBean;
import com.lljjcoder.bean.ProvinceBean;
import com.lljjcoder.citywheel.CityConfig;
import com.lljjcoder.style.citypickerview.CityPickerView;
import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.activity.DH_Search_Activity;
import com.zennoria.yzjapplication.activity.Shop_Search_Activity;
import com.zennoria.yzjapplication.adapter.Material_PagerAdapter;
import com.zennoria.yzjapplication.base.BaseActivity;
import com.zennoria.yzjapplication.bean.UserConfig;
import com.zennoria.yzjapplication.fragment.InShop_AllFragment;
import com.zennoria.yzjapplication.net_http.Api;
import com.zennoria.yzjapplication.tools.LocatUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class ExChange_New_Activity extends BaseActivity {


    private UserConfig config;
    private TabLayout tabs_lay;
    private ViewPager viewpage;
    private Material_PagerAdapter adaptersss;
    /**
     * Used as the Context for intents and the city picker created inside anonymous listeners,
     * where this would refer to the listener.
     */
    private ExChange_New_Activity instance;
    private TextView tx_locat;
    private LinearLayout lin_locat;
    private int pos;
    private int index;

    @Override
    protected int getLayoutId() {
        instance = this;
        return R.layout.exchange_new_lay;
    }

    @Override
    protected void initView() {
        Intent intent = getIntent();
        if(intent != null){
            // A missing extra gives 0, the exchange tab.
            index = intent.getIntExtra("index",0);
        }

        config = UserConfig.instance();
        tabs_lay = (TabLayout) findViewById(R.id.tabs_lay);
        viewpage = (ViewPager) findViewById(R.id.viewpage);

        ImageView img_search_dh = (ImageView) findViewById(R.id.img_search_dh);
        img_search_dh.setOnClickListener(this);
        lin_locat = (LinearLayout) findViewById(R.id.lin_locat);
        ImageView img_back = (ImageView) find_ViewById(R.id.img_back);
        img_back.setOnClickListener(this);
        tx_locat = (TextView) findViewById(R.id.tx_locat);
        tx_locat.setOnClickListener(this);
        List<String> listStr = new ArrayList<>();
        List<Fragment> fragList = new ArrayList<>();
        // The isEmpty check guards the equals call when traderstore is null; only the value "2"
        // gives the single-tab layout, anything else gives two tabs.
        if(!TextUtils.isEmpty(Api.traderstore) && Api.traderstore.equals("2")){
            listStr.add(getString(R.string.dh_place_new));
            ExChange_Fragment ex_frag = new ExChange_Fragment();
            fragList.add(ex_frag);
        }else{
            listStr.add(getString(R.string.dh_place_new));
            listStr.add(getString(R.string.shop));
            ExChange_Fragment ex_frag = new ExChange_Fragment();
            InShop_AllFragment shop_frag = new InShop_AllFragment();
            fragList.add(ex_frag);
            fragList.add(shop_frag);
        }
        setMeuaData(listStr, fragList);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // config.xian is written by the city picker below, so the label shows the last chosen
        // district whenever the screen comes back to the front.
        if(tx_locat != null && !TextUtils.isEmpty(config.xian)){
            tx_locat.setText(config.xian);
        }
    }

    private void setMeuaData(List<String> listStr, List<Fragment> fragList) {
        if(adaptersss == null){
            adaptersss = new Material_PagerAdapter(getSupportFragmentManager(),listStr,fragList);
            viewpage.setAdapter(adaptersss);
        }else{
            adaptersss.notifyDataSetChanged();
        }
        // An index past the last page is ignored: with traderstore "2" and index 1 there is one
        // page, so the pager stays on page 0, pos stays 0 and lin_locat keeps its layout
        // visibility.
        if(index < listStr.size()){
            viewpage.setCurrentItem(index);
            pos = index;
            if(index == 0){
                lin_locat.setVisibility(View.GONE);
            }else{
                lin_locat.setVisibility(View.VISIBLE);
            }
        }
        // Fixed mode gives each of the one or two tabs an equal share of the strip width.
        tabs_lay.setTabMode(TabLayout.MODE_FIXED);
        tabs_lay.setupWithViewPager(viewpage);
        // pos starts at the initial page and then changes only in this listener, so the search
        // button decides its target from the last tab the user selected.
        tabs_lay.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                if (tab != null) {
                    pos = tab.getPosition();
                    // Tab 0 is the exchange page, which has no location filter, so the location
                    // bar is hidden there and shown on the shop tab.
                    if(pos == 0){
                        lin_locat.setVisibility(View.GONE);
                    }else{
                        lin_locat.setVisibility(View.VISIBLE);
                    }
                }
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
    protected void setListener() {

    }

    @Override
    protected void initData() {

    }

    @Override
    public void viewClick(View v) {
        switch (v.getId()){
            case R.id.img_search_dh:
                // pos 0 opens the exchange-goods search; any other tab opens the shop search.
                if(pos == 0){
                    startActivity(new Intent(instance, DH_Search_Activity.class));
                }else {
                    startActivity(new Intent(instance, Shop_Search_Activity.class));
                }
                break;
            case R.id.img_back:
                finish();
                break;
            case R.id.tx_locat:
                sel_locat();
                break;
        }

    }
    /**
     * Opens a three-wheel province/city/district picker; the chosen district becomes the label,
     * the three names go into UserConfig, and the coordinate lookup starts.
     */
    private void sel_locat() {
        CityPickerView mPicker=new CityPickerView();
        mPicker.init(instance);
        CityConfig cityConfig=new CityConfig.Builder().title("选择城市")
                .titleTextSize(16)
                .titleTextColor("#585858")
                .titleBackgroundColor("#E9E9E9")
                .confirTextColor("#585858")
                .confirmText("确认")
                .confirmTextSize(14)
                .cancelTextColor("#585858")
                .cancelText("取消")
                .cancelTextSize(14)
                .setCityWheelType(CityConfig.WheelType.PRO_CITY_DIS)
                .showBackground(true)
                .visibleItemsCount(7)
                .provinceCyclic(false)
                .cityCyclic(false)
                .districtCyclic(false)
                .drawShadows(true)
                .setLineColor("#969696")
                .setLineHeigh(1)
                .setShowGAT(true)
                .build();
        mPicker.setConfig(cityConfig);
        mPicker.showCityPicker();
        mPicker.setOnCityItemClickListener(new OnCityItemClickListener() {
            @Override
            public void onSelected(ProvinceBean province, CityBean city, DistrictBean district) {
                super.onSelected(province, city, district);
                // The label and the three config fields get each bean's String.valueOf result.
                tx_locat.setText(String.valueOf(district));
                config.sheng = String.valueOf(province);
                config.shi = String.valueOf(city);
                config.xian = String.valueOf(district);
                // The three names are joined with no separator and used as one place name for the
                // coordinate lookup.
                do_thread(config.sheng + config.shi + config.xian);
            }

            @Override
            public void onCancel() {
                super.onCancel();
            }
        });
    }

    /**
     * The lookup runs on a new thread so the call to LocatUtil.getCoordinate stays off the UI
     * thread; element 0 is read as longitude and element 1 as latitude, both as strings parsed to
     * floats.
     */
    private void do_thread(final String locatStr) {
        new Thread(){
            @Override
            public void run() {
                try {
                    Object[] obj = LocatUtil.getCoordinate(locatStr);
                    if(obj != null){
                        String ln = (String) obj[0];
                        String la = (String) obj[1];
                        config.lnt = Float.valueOf(ln);
                        config.lat = Float.valueOf(la);
                        // The broadcast is sent only after both coordinates are stored, so
                        // listeners read the new lnt and lat values.
                        sendBrocast();
                    }else{
                        toast(getString(R.string.locat_sel_err));
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    toast(getString(R.string.locat_sel_err));
                }
            }
        }.start();
    }

    private void sendBrocast() {//发送广播通知刷新
        Intent intent = new Intent();
        intent.setAction("LOCAT_REFRESH_SHOP");
        sendBroadcast(intent);
    }
}
