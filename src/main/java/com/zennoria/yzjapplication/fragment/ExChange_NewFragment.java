/*
 * Hosts the exchange tabs: a ViewPager holding an ExChange_Fragment, plus an InShop_AllFragment
 * unless Api.traderstore is "2", bound to a TabLayout. The selected tab index in pos decides
 * whether the location bar shows and which search screen the search icon opens. Tapping the
 * location text opens a province-city-district picker. The picker stores the chosen names in the
 * shared UserConfig, geocodes them on a background thread into its lnt and lat fields, and
 * broadcasts LOCAT_REFRESH_SHOP.
 */
package com.zennoria.yzjapplication.fragment;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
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
import com.zennoria.yzjapplication.base.BaseLazyFragment;
import com.zennoria.yzjapplication.bean.TBbean;
import com.zennoria.yzjapplication.bean.UserConfig;
import com.zennoria.yzjapplication.exchange.ExChange_Fragment;
import com.zennoria.yzjapplication.exchange.Ex_Order_Activity;
import com.zennoria.yzjapplication.exchange.Excahnge_PagerAdapter;
import com.zennoria.yzjapplication.net_http.Api;
import com.zennoria.yzjapplication.tools.LocatUtil;
import com.zennoria.yzjapplication.tools.StatusBarUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class ExChange_NewFragment extends BaseLazyFragment implements View.OnClickListener {

    private TabLayout tabs_lay;
    private ViewPager viewpage;
    private List<TBbean.DataBean> listTb = new ArrayList<>();
    private UserConfig config;
    private Gson mGson;
    private Material_PagerAdapter adaptersss;
    private LinearLayout lin_locat;
    private TextView tx_locat;
    /**
     * Index of the selected tab. Index 0 is always the exchange page, so any other value means the
     * shop page.
     */
    private int pos = 0;
    private Excahnge_PagerAdapter adapters;

    @Override
    protected int setLayout() {
        return R.layout.exchange_newfrag;
    }

    @Override
    protected void initView(View view) {
        config = UserConfig.instance();
        mGson = new Gson();
        View view_top = view.findViewById(R.id.view_top);
        // Sizes the top spacer to the status bar height so the content starts below the status
        // bar.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, StatusBarUtil.getStatusBarHeight(getActivity()));
        view_top.setLayoutParams(params);
        tabs_lay = view.findViewById(R.id.tabs_lay);
        viewpage = view.findViewById(R.id.viewpage);

        TextView dh_list = (TextView) view.findViewById(R.id.dh_list);
        dh_list.setOnClickListener(this);
        ImageView img_search_dh = (ImageView) view.findViewById(R.id.img_search_dh);
        img_search_dh.setOnClickListener(this);
        lin_locat = (LinearLayout) view.findViewById(R.id.lin_locat);
        tx_locat = (TextView) view.findViewById(R.id.tx_locat);
        tx_locat.setOnClickListener(this);

        List<String> listStr = new ArrayList<>();
        List<Fragment> fragList = new ArrayList<>();
        // When traderstore equals "2", only the exchange page is added, giving a single tab;
        // otherwise there are two tabs with the shop page second. Titles and fragments are added
        // in the same order, so tab i shows fragment i.
        if (!TextUtils.isEmpty(Api.traderstore)&&Api.traderstore.equals("2")) {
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
    public void onResume() {
        super.onResume();
        // Reapplies the stored district name when the fragment resumes, for example after the
        // picker set it; the text is left unchanged when none is stored.
        if (tx_locat!=null&&!TextUtils.isEmpty(config.xian)){
            tx_locat.setText(config.xian);
        }
    }

    /**
     * Creates the pager adapter on the first call and only refreshes it afterwards;
     * setupWithViewPager then rebuilds the tabs from the adapter's titles.
     */
    private void setMeuaData(List<String> listStr, List<Fragment> fragList) {
        if (adaptersss == null) {
            adaptersss = new Material_PagerAdapter(getChildFragmentManager(), listStr, fragList);
            viewpage.setAdapter(adaptersss);
        } else {
            adaptersss.notifyDataSetChanged();
        }
        tabs_lay.setTabMode(TabLayout.MODE_FIXED);
        tabs_lay.setupWithViewPager(viewpage);
        tabs_lay.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                if (null != tab) {
                    pos = tab.getPosition();
                    // The location bar is hidden on the exchange tab and shown on the shop tab.
                    if (pos == 0) {
                        lin_locat.setVisibility(View.GONE);
                    } else {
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
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.dh_list:
                startActivity(new Intent(getActivity(), Ex_Order_Activity.class));
                break;
            case R.id.img_search_dh:
                // The search target follows the current tab: exchange search on tab 0, shop search
                // otherwise.
                if (pos == 0) {
                    startActivity(new Intent(getActivity(), DH_Search_Activity.class));
                } else {
                    startActivity(new Intent(getActivity(), Shop_Search_Activity.class));
                }
                break;
            case R.id.tx_locat:
                sel_locat();
                break;
        }
    }

    private void sel_locat() {
        CityPickerView mPicker = new CityPickerView();
        mPicker.init(getActivity());
        CityConfig cityConfig = new CityConfig.Builder()
                .title("选择城市").titleTextSize(16).titleTextColor("#585858")
                .titleBackgroundColor("#E9E9E9").confirTextColor("#585858")
                .confirmText("确认").confirmTextSize(14)
                .cancelTextColor("#585858").cancelText("取消").cancelTextSize(14)
                .setCityWheelType(CityConfig.WheelType.PRO_CITY_DIS).showBackground(true)
                .visibleItemsCount(7).provinceCyclic(false).cityCyclic(false).districtCyclic(false)
                .drawShadows(true)
                .setLineColor("#969696").setLineHeigh(1)
                .setShowGAT(true)
                .build();
        mPicker.setConfig(cityConfig);
        mPicker.showCityPicker();
        mPicker.setOnCityItemClickListener(new OnCityItemClickListener() {
            @Override
            public void onSelected(ProvinceBean province, CityBean city, DistrictBean district) {
                // The chosen names are stored in UserConfig before geocoding, so they remain even
                // if the coordinate lookup fails.
                super.onSelected(province, city, district);

                tx_locat.setText(String.valueOf(district));

                config.sheng = String.valueOf(province);

                config.shi = String.valueOf(city);

                config.xian = String.valueOf(district);

                // The province, city and district strings are joined with no separator to form the
                // address sent for lookup.
                do_thread(config.sheng + config.shi + config.xian);

            }

            @Override
            public void onCancel() {
                super.onCancel();
            }
        });
    }


    /**
     * Runs LocatUtil.getCoordinate off the main thread. A non-null result holds longitude then
     * latitude as strings, which are parsed into floats before the broadcast goes out. A null
     * result or an IOException shows the location error instead, and nothing is broadcast.
     */
    private void do_thread(final String locatStr) {
        new Thread() {
            @Override
            public void run() {
                try {
                    Object[] obj = LocatUtil.getCoordinate(locatStr);
                    if (obj != null) {
                        String ln = (String) obj[0];
                        String la = (String) obj[1];
                        config.lnt = Float.valueOf(ln);
                        config.lat = Float.valueOf(la);
                        sendBrocast();
                    } else {
                        toast(getString(R.string.locat_sel_err));
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    toast(getString(R.string.locat_sel_err));
                }
            }
        }.start();
    }

    /**
     * The intent carries only the action; the new coordinates travel in UserConfig, not in the
     * broadcast.
     */
    private void sendBrocast() {
        Intent intent = new Intent();
        intent.setAction("LOCAT_REFRESH_SHOP");
        getActivity().sendBroadcast(intent);
    }


}
