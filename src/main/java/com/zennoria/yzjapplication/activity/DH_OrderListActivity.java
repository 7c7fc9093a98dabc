/*
 * Shows order lists in three alternative sections, each a TabLayout bound to a ViewPager of
 * fragments, with only one section container visible at a time. Intent extras choose the starting
 * page, the title text, which section appears first and which entries the section popup offers.
 * The first section is built at once in initView; the shop and self-run sections are built only
 * the first time they are shown, either from the isShop/isSale flags or from a popup entry. Each
 * fragment reports a list of Meua_Bean through its callback interface, and the activity turns
 * those into new tab titles for the adapter of the matching section.
 */
package com.zennoria.yzjapplication.activity;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.adapter.Material_PagerAdapter;
import com.zennoria.yzjapplication.base.BaseActivity;
import com.zennoria.yzjapplication.bean.Meua_Bean;
import com.zennoria.yzjapplication.fragment.DH_Order_Frag;
import com.zennoria.yzjapplication.fragment.Shop_Order_Finish_Fragment;
import com.zennoria.yzjapplication.fragment.Shop_Order_Fragment;
import com.zennoria.yzjapplication.fragment.Shop_Order_Pay_Fragment;
import com.zennoria.yzjapplication.self_show.show_frag.Shop_Order_frag;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements four fragment callback interfaces so that fragments can push new tab titles back to
 * whichever adapter holds them.
 */
public class DH_OrderListActivity extends BaseActivity implements DH_Order_Frag.Meua_Num_CallBack,
        Shop_Order_Pay_Fragment.Shop_Meua_Num_CallBack, Shop_Order_frag.Salf_Meua_Num_CallBack, Shop_Order_Fragment.ShopReal_Meua_Num_CallBack {

    private PopupWindow popupWindow_tab;
    private TextView tx_name;
    private LinearLayout lin_sel_one, lin_sel_two, lin_sel_three;
    private RelativeLayout rel_bar;
    private TabLayout tabs_lay, tabs_lay_shop, tabs_lay_three;
    private ViewPager view_pager, view_pager_shop, view_pager_three;
    /**
     * Starting page, used for all three pagers; ViewPager clamps an out-of-range item to the last
     * page, so index 4 opens the third tab of the three-page shop pager.
     */
    private int index;
    private Material_PagerAdapter dh_adaptersss, inshop_adaptersss, salf_adaptersss;
    /**
     * Assigned in getLayoutId and used as the inflater context for the popup, so it is null until
     * getLayoutId has run.
     */
    private DH_OrderListActivity instance;
    private String order_type;
    /**
     * Read together in initView; when both are true, both sections are built but the isSale block
     * runs last, so the self-run section is the one left visible.
     */
    private boolean isShop, isSale;
    private List<Fragment> fragList_shop, fragList_sale;
    private List<String> order_list;

    @Override
    protected int getLayoutId() {
        instance = this;
        return R.layout.dh_order_lay;
    }

    @Override
    protected void initView() {

        // Without an intent the defaults stand: page 0, a null order_type and order_list, and both
        // flags false.
        Intent intent = getIntent();
        if (intent != null) {
            index = intent.getIntExtra("index", 0);
            order_type = intent.getStringExtra("order_type");
            isShop = intent.getBooleanExtra("isShop", false);
            isSale = intent.getBooleanExtra("isSale", false);
            order_list = intent.getStringArrayListExtra("order_list");
        }

        tabs_lay = (TabLayout) find_ViewById(R.id.tabs_lay);
        view_pager = (ViewPager) find_ViewById(R.id.view_pager);
        ImageView back_btn = (ImageView) find_ViewById(R.id.back_btn);
        back_btn.setOnClickListener(this);
        List<String> listStr = new ArrayList<>();
        listStr.add(getString(R.string.dh_0));
        listStr.add(getString(R.string.dh_));
        listStr.add(getString(R.string.dh_2));
        listStr.add(getString(R.string.dh_3));
        listStr.add(getString(R.string.dh_4));

        List<Fragment> fragList = new ArrayList<>();
        // Five pages to match the five titles above; each fragment gets its own position and the
        // shared order_type in its arguments.
        for (int i = 0; i < 5; i++) {
            DH_Order_Frag frag = new DH_Order_Frag();
            frag.setMeua_num_callBack(this);
            Bundle bundle = new Bundle();
            bundle.putInt("index", i);
            bundle.putString("order_type", order_type);
            frag.setArguments(bundle);
            fragList.add(frag);
        }

        // The adapter pairs titles with fragments by position, so both lists must keep the same
        // order and length.
        dh_adaptersss = new Material_PagerAdapter(getSupportFragmentManager(), listStr, fragList);
        view_pager.setAdapter(dh_adaptersss);
        view_pager.setCurrentItem(index);
        tabs_lay.setTabMode(TabLayout.MODE_FIXED);
        // Runs after setAdapter so the tabs are created from the adapter's titles and follow page
        // swipes.
        tabs_lay.setupWithViewPager(view_pager);

        ImageView img_down = (ImageView) find_ViewById(R.id.img_down);
        rel_bar = (RelativeLayout) find_ViewById(R.id.rel_bar);
        LinearLayout lin_sel = (LinearLayout) find_ViewById(R.id.lin_sel);
        lin_sel.setOnClickListener(this);
        tx_name = (TextView) find_ViewById(R.id.tx_name);
        lin_sel_one = (LinearLayout) find_ViewById(R.id.lin_sel_one);
//        门店展示
        lin_sel_two = (LinearLayout) find_ViewById(R.id.lin_sel_two);
        tabs_lay_shop = (TabLayout) find_ViewById(R.id.tabs_lay_shop);
        view_pager_shop = (ViewPager) find_ViewById(R.id.view_pager_shop);
//        自营商城
        lin_sel_three = (LinearLayout) find_ViewById(R.id.lin_sel_three);
        tabs_lay_three = (TabLayout) find_ViewById(R.id.tabs_lay_three);
        view_pager_three = (ViewPager) find_ViewById(R.id.view_pager_three);

        // The title starts as the raw order_type; the selector is then made non-clickable and its
        // arrow hidden.
        tx_name.setText(order_type);
        lin_sel.setClickable(false);
        img_down.setVisibility(View.GONE);

        if (isShop) {
            tx_name.setText(getString(R.string.shop_list));
            lin_sel_one.setVisibility(View.GONE);
            lin_sel_two.setVisibility(View.VISIBLE);
            lin_sel_three.setVisibility(View.GONE);
            // The null/empty check keeps the shop pages from being built a second time if the
            // popup later selects this section.
            if (fragList_shop == null || fragList_shop.size() == 0)
                initShopPage();
        }

        if (isSale) {
            tx_name.setText(getString(R.string.self_shop_order));
            lin_sel_one.setVisibility(View.GONE);
            lin_sel_two.setVisibility(View.GONE);
            lin_sel_three.setVisibility(View.VISIBLE);
            if (fragList_sale == null || fragList_sale.size() == 0)
                initSalePage();

        }

    }


    //    门店订单
    private void initShopPage() {
        // Titles follow the order of fragList_shop below: pay, order, then finish.
        List<String> listStr_shop = new ArrayList<>();
        listStr_shop.add(getString(R.string.pay_2));
        listStr_shop.add(getString(R.string.dh_5));
        listStr_shop.add(getString(R.string.dh_6));

        fragList_shop = new ArrayList<>();
        Shop_Order_Pay_Fragment fragment_pay = new Shop_Order_Pay_Fragment();
        fragment_pay.setShop_Meua_num_callBack(this);
        Shop_Order_Fragment fragment = new Shop_Order_Fragment();
        fragment.setShopReal_Meua_num_callBack(this);
        // The finish fragment registers no callback, so it never changes the tab titles.
        Shop_Order_Finish_Fragment fragment_f = new Shop_Order_Finish_Fragment();
        fragList_shop.add(fragment_pay);
        fragList_shop.add(fragment);
        fragList_shop.add(fragment_f);

        // Both set_shop_meua_num and set_shop_real_meua_num replace the titles of this one
        // adapter, so whichever callback reports last sets all three shop titles.
        inshop_adaptersss = new Material_PagerAdapter(getSupportFragmentManager(), listStr_shop, fragList_shop);
        view_pager_shop.setAdapter(inshop_adaptersss);
        view_pager_shop.setCurrentItem(index);
        tabs_lay_shop.setTabMode(TabLayout.MODE_FIXED);
        tabs_lay_shop.setupWithViewPager(view_pager_shop);

    }

    //    自营商城
    private void initSalePage() {
        List<String> listStr = new ArrayList<>();
        listStr.add(getString(R.string.pay_1));
        listStr.add(getString(R.string.pay_2));
        listStr.add(getString(R.string.dh_2));
        listStr.add(getString(R.string.dh_3));
        listStr.add(getString(R.string.pay_3));

        fragList_sale = new ArrayList<>();
        // Five Shop_Order_frag pages, one per title above; unlike the first section, their
        // arguments carry only the position and no order_type.
        for (int i = 0; i < 5; i++) {
            Bundle bundle = new Bundle();
            bundle.putInt("index", i);
            Shop_Order_frag frag = new Shop_Order_frag();
            frag.setSalf_Meua_num_callBack(this);
            frag.setArguments(bundle);
            fragList_sale.add(frag);
        }

        salf_adaptersss = new Material_PagerAdapter(getSupportFragmentManager(), listStr, fragList_sale);
        view_pager_three.setAdapter(salf_adaptersss);
        view_pager_three.setCurrentItem(index);
        tabs_lay_three.setTabMode(TabLayout.MODE_FIXED);
        tabs_lay_three.setupWithViewPager(view_pager_three);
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
            case R.id.lin_sel:
                // The popup is given the bar's width and anchored below it, so it drops down at
                // the bar's full width.
                showPopuWindow_Tab(rel_bar.getWidth(), rel_bar, order_list);
                break;
        }
    }


    public void showPopuWindow_Tab(int width, View view, List<String> order_list) {


        // Ignores a repeat call while the popup is already open, so a second window is not stacked
        // on top.
        if (popupWindow_tab != null && popupWindow_tab.isShowing()) {
            return;
        }
        LinearLayout layout = (LinearLayout) LayoutInflater.from(instance).inflate(R.layout.sel_tab, null);
        TextView tx_dh_list = (TextView) layout.findViewById(R.id.tx_dh_list);
        TextView tx_super_list = (TextView) layout.findViewById(R.id.tx_super_list);
        TextView tx_shop_list = (TextView) layout.findViewById(R.id.tx_shop_list);
        TextView tx_sale_list = (TextView) layout.findViewById(R.id.tx_sale_list);

        // Each key in order_list shows one entry: usershop, supershop, traderstore and mallshop.
        // With a null list, all four keep whatever visibility the layout gives them.
        if (order_list != null) {
            if (order_list.contains("usershop")) {
                tx_dh_list.setVisibility(View.VISIBLE);
            } else {
                tx_dh_list.setVisibility(View.GONE);
            }
            if (order_list.contains("supershop")) {
                tx_super_list.setVisibility(View.VISIBLE);
            } else {
                tx_super_list.setVisibility(View.GONE);
            }
            if (order_list.contains("traderstore")) {
                tx_shop_list.setVisibility(View.VISIBLE);
            } else {
                tx_shop_list.setVisibility(View.GONE);
            }
            if (order_list.contains("mallshop")) {
                tx_sale_list.setVisibility(View.VISIBLE);
            } else {
                tx_sale_list.setVisibility(View.GONE);
            }

        }


        tx_dh_list.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // popupWindow_tab is assigned before showAsDropDown at the end of this method, so
                // by the time an entry is tapped it refers to this window.
                if (popupWindow_tab != null) {
                    popupWindow_tab.dismiss();
                    // This entry and the super-merchant entry both show the first section and
                    // differ only in title; the first section's pages keep the order_type they
                    // were built with.
                    tx_name.setText(getString(R.string.dh_list));
                    lin_sel_one.setVisibility(View.VISIBLE);
                    lin_sel_two.setVisibility(View.GONE);
                    lin_sel_three.setVisibility(View.GONE);
                }
            }
        });
//        超级商家
        tx_super_list.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popupWindow_tab != null) {
                    popupWindow_tab.dismiss();
                    tx_name.setText(getString(R.string.super_shop_order));
                    lin_sel_one.setVisibility(View.VISIBLE);
                    lin_sel_two.setVisibility(View.GONE);
                    lin_sel_three.setVisibility(View.GONE);
                }
            }
        });

        tx_shop_list.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popupWindow_tab != null) {
                    popupWindow_tab.dismiss();
                    tx_name.setText(getString(R.string.shop_list));
                    lin_sel_one.setVisibility(View.GONE);
                    lin_sel_two.setVisibility(View.VISIBLE);
                    lin_sel_three.setVisibility(View.GONE);
                    // Builds the shop pages on first selection only; later selections reuse the
                    // existing adapter and fragments.
                    if (fragList_shop == null || fragList_shop.size() == 0)
                        initShopPage();

                }
            }
        });

        tx_sale_list.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popupWindow_tab != null) {
                    popupWindow_tab.dismiss();
                    tx_name.setText(getString(R.string.self_shop_order));
                    lin_sel_one.setVisibility(View.GONE);
                    lin_sel_two.setVisibility(View.GONE);
                    lin_sel_three.setVisibility(View.VISIBLE);
                    // Same lazy build as the shop entry, here for the self-run pages.
                    if (fragList_sale == null || fragList_sale.size() == 0)
                        initSalePage();
                }
            }
        });
        // Wrap-content height lets the window grow to the number of visible entries.
        popupWindow_tab = new PopupWindow(layout, width, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow_tab.setFocusable(true);
        // A focusable popup with a background drawable lets a touch outside or the back key
        // dismiss it on older platform versions.
        popupWindow_tab.setBackgroundDrawable(new BitmapDrawable());
        popupWindow_tab.showAsDropDown(view);
    }

    @Override
    public void set_meua_num(List<Meua_Bean> meua_beans) {
        // Titles are taken from each bean's getText() in list order, so the first bean names the
        // first tab. A null list throws NullPointerException in the loop.
        List<String> list = new ArrayList<>();
        for (Meua_Bean bean : meua_beans) {
            list.add(bean.getText());
        }
        // dh_adaptersss is built in initView, so this check only matters if a report arrives
        // before initView finishes.
        if (dh_adaptersss != null)
            dh_adaptersss.setPageTitle_all(list);
    }

    @Override
    public void set_shop_meua_num(List<Meua_Bean> meua_beans) {
        // Same mapping as set_meua_num; here the report comes from the shop pay fragment.
        List<String> list = new ArrayList<>();
        for (Meua_Bean bean : meua_beans) {
            list.add(bean.getText());
        }
        // inshop_adaptersss stays null until initShopPage runs, so reports that arrive earlier are
        // dropped.
        if (inshop_adaptersss != null)
            inshop_adaptersss.setPageTitle_all(list);
    }

    @Override
    public void set_shop_real_meua_num(List<Meua_Bean> meua_beans) {
        // Report from the shop order fragment; it overwrites the same shop titles as
        // set_shop_meua_num.
        List<String> list = new ArrayList<>();
        for (Meua_Bean bean : meua_beans) {
            list.add(bean.getText());
        }
        if (inshop_adaptersss != null)
            inshop_adaptersss.setPageTitle_all(list);
    }

    @Override
    public void set_salf_meua_num(List<Meua_Bean> meua_beans) {
        // Report from a self-run page; each bean's text becomes one tab title, in order.
        List<String> list = new ArrayList<>();
        for (Meua_Bean bean : meua_beans) {
            list.add(bean.getText());
        }
        // salf_adaptersss is null until initSalePage has run, so the titles are only replaced once
        // that section has been shown.
        if (salf_adaptersss != null)
            salf_adaptersss.setPageTitle_all(list);
    }
}
