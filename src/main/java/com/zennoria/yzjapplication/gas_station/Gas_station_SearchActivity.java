/*
 * Runs a two-tab search screen whose pager holds a location-search fragment and a name-search
 * fragment. On the location tab, each new non-empty keyword sends a Tencent suggestion request.
 * Results are appended to dataList and shown in a dropdown popup under view_line. Picking one
 * broadcasts its coordinates and address. On the name tab, the search button broadcasts the typed
 * name instead. The last text used on each tab is kept in code_1 or code_2 and put back into the
 * shared edit field when that tab is selected again.
 */
package com.zennoria.yzjapplication.gas_station;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.tencent.lbssearch.TencentSearch;
import com.tencent.lbssearch.httpresponse.BaseObject;
import com.tencent.lbssearch.httpresponse.HttpResponseListener;
import com.tencent.lbssearch.object.Location;
import com.tencent.lbssearch.object.param.SuggestionParam;
import com.tencent.lbssearch.object.result.SuggestionResultObject;
import com.tencent.map.geolocation.TencentLocation;
import com.tencent.map.geolocation.TencentLocationListener;
import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.adapter.Material_PagerAdapter;
import com.zennoria.yzjapplication.adapter.MyListAdapter;
import com.zennoria.yzjapplication.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 加油站搜索
 */
public class Gas_station_SearchActivity extends BaseActivity implements TencentLocationListener, HttpResponseListener {
    private EditText edit_search;
    /**
     * Assigned when the layout id is requested, so getPOI and onSuccess can use it as the Context
     * for requests and the popup.
     */
    private Gas_station_SearchActivity instance;
    private PopupWindow popupWindow;
    /**
     * Adapter of the popup's list, created anew each time showPopuWindow builds a popup.
     */
    private static MyListAdapter gas_adapter;
    private TabLayout tabs_lay;
    private ViewPager view_page;
    private Material_PagerAdapter adaptersss;
    private List<String> listStr = new ArrayList<>();
    /**
     * Last keyword sent for suggestions, used to skip repeat requests and to drop answers for
     * older keywords.
     */
    private String search_code = "";
    /**
     * Suggestions gathered from answers; the same list backs the popup adapter and the item-click
     * lookup.
     */
    private List<SuggestionResultObject.SuggestionData> dataList = new ArrayList<>();
    private TextView tx_search;
    private View view_line;
    /**
     * Selected tab index: 0 is the location tab, 1 is the name tab, matching the order set in
     * initFrag.
     */
    private int poeition = 0;
    /**
     * Text last used on each tab. code_1 is set when a suggestion is picked and code_2 when a name
     * search is broadcast.
     */
    private String code_1 = "", code_2 = "";

    @Override
    protected int getLayoutId() {
        instance = this;
        return R.layout.gas_search_lay;
    }

    @Override
    protected void initView() {
        ImageView img_back = (ImageView) find_ViewById(R.id.img_back);
        img_back.setOnClickListener(this);
        edit_search = (EditText) find_ViewById(R.id.edit_search);
        edit_search.setFocusable(true);
        tx_search = (TextView) find_ViewById(R.id.tx_search);
        tx_search.setOnClickListener(this);
        tabs_lay = (TabLayout) find_ViewById(R.id.tabs_lay);
        view_page = (ViewPager) find_ViewById(R.id.view_page);
        view_line = find_ViewById(R.id.view_line);
        tabs_lay.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                if (tab != null) {
                    poeition = tab.getPosition();
                    if (poeition == 0) {
                        edit_search.setHint(getString(R.string.gas_station_search_locat));
                        // setText fires the text watcher. Because poeition is already 0 here, a
                        // code_1 that differs from search_code sends a new suggestion request.
                        edit_search.setText(code_1);
                    } else {
                        edit_search.setHint(getString(R.string.gas_station_search));
                        // With poeition already 1, the watcher ignores this text, so restoring the
                        // name sends no request.
                        edit_search.setText(code_2);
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
        edit_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Only the location tab drives live suggestions; the name tab waits for the search
                // button.
                if (poeition == 0) {
                    if (!TextUtils.isEmpty(charSequence)) {
                        // Setting the same text again, such as after a tab switch, sends no second
                        // request.
                        if (!search_code.equals(charSequence.toString())) {
                            search_code = charSequence.toString();
                            if (popupWindow != null) {
                                if (gas_adapter != null) {
                                    // Clearing the shared list before the new request, also after
                                    // the popup was closed, keeps old results from being mixed into
                                    // the next response, which onSuccess appends to.
                                    dataList.clear();
                                    gas_adapter.notifyDataSetChanged();
                                }
                            }
                            getPOI(search_code);
                        }
                    } else {

                        // search_code is left as it was, so deleting "a" and typing "a" again
                        // sends no new request.
                        if (popupWindow != null) popupWindow.dismiss();
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        initFrag();
    }

    /**
     * Title order and fragment order must match, so that index 0 is the location fragment and
     * index 1 is the name fragment, as poeition assumes.
     */
    private void initFrag() {
        listStr.add(getString(R.string.gas_station_locat));
        listStr.add(getString(R.string.gas_station));
        List<Fragment> fragList = new ArrayList<>();
        Gas_Station_Locat_Fragment fragment_1 = new Gas_Station_Locat_Fragment();
        Gas_Station_Name_Fragment fragment_2 = new Gas_Station_Name_Fragment();
        fragList.add(fragment_1);
        fragList.add(fragment_2);
        setMeuaData(listStr, fragList);
    }

    /**
     * The pager adapter is built on the first call only; later calls just refresh it.
     * setupWithViewPager then rebuilds the tabs from the adapter's titles.
     */
    private void setMeuaData(List<String> listStr, List<Fragment> fragList) {
        if (adaptersss == null) {
            adaptersss = new Material_PagerAdapter(getSupportFragmentManager(), listStr, fragList);
            view_page.setAdapter(adaptersss);
        } else {
            adaptersss.notifyDataSetChanged();
        }
        tabs_lay.setTabMode(TabLayout.MODE_FIXED);
        tabs_lay.setupWithViewPager(view_page);
        // The keyboard helper runs 500 ms later instead of at once.
        edit_search.postDelayed(new Runnable() {
            @Override
            public void run() {
                hideSoftWorldInput(edit_search, false);
            }
        }, 500);
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void initData() {

    }

    /**
     * Back closes the keyboard and any popup before finishing. The search button acts only on the
     * name tab. An empty name shows a toast and sends nothing.
     */
    @Override
    public void viewClick(View v) {
        switch (v.getId()) {
            case R.id.img_back:
                hideSoftWorldInput(edit_search, true);
                if (popupWindow != null) popupWindow.dismiss();
                finish();
                break;
            case R.id.tx_search:
                if (poeition == 1) {
                    String name = edit_search.getText().toString();
                    if (TextUtils.isEmpty(name)) {
                        toast(getString(R.string.gas_station_search));
                        return;
                    }
                    hideSoftWorldInput(edit_search, true);
                    Search_Bro(name);
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses a popup still showing as the screen goes away.
        if (popupWindow != null) popupWindow.dismiss();
    }

    @Override
    public void onLocationChanged(TencentLocation tencentLocation, int i, String s) {

    }

    @Override
    public void onStatusUpdate(String s, int i, String s1) {

    }

    /**
     * Each call makes a new TencentSearch. Failures are forwarded without the keyword check that
     * successes get.
     */
    private void getPOI(final String code) {
        SuggestionParam suggestionParam = new SuggestionParam().keyword(code);
        TencentSearch tencentSearch = new TencentSearch(instance);
        // Answers may come in any order; one reaches onSuccess only while its keyword is still the
        // last one sent.
        tencentSearch.suggestion(suggestionParam, new HttpResponseListener() {
            @Override
            public void onSuccess(int i, BaseObject baseObject) {
                if (code.equals(search_code)) {
                    Gas_station_SearchActivity.this.onSuccess(i, baseObject);
                }
            }

            @Override
            public void onFailure(int i, String s, Throwable throwable) {
                Gas_station_SearchActivity.this.onFailure(i, s, throwable);
            }
        });
    }

    @Override
    public void onSuccess(int i, BaseObject baseObject) {
        // An answer after the screen is gone has no window left for the popup.
        if (isDestroyed()) {
            return;
        }
        // Results are appended to dataList, never replaced here. Clearing happens only in
        // onTextChanged, once a popup has been built.
        SuggestionResultObject suggestionResultObject = (SuggestionResultObject) baseObject;
        if (suggestionResultObject.data != null) {
            for (SuggestionResultObject.SuggestionData data : suggestionResultObject.data) {
                dataList.add(data);
            }
        }
        // If a popup is already showing, its adapter is handed the list again and redrawn.
        // Otherwise a new popup is built from dataList.
        if (dataList.size() > 0) {
            if (popupWindow != null && popupWindow.isShowing()) {
                if (gas_adapter != null) {
                    gas_adapter.addList(dataList);
                    gas_adapter.notifyDataSetChanged();
                }
            } else {
                showPopuWindow(instance, view_line, dataList);
            }
        }
    }

    @Override
    public void onFailure(int i, String s, Throwable throwable) {

    }

    /**
     * Returns early while a popup is showing. Otherwise it inflates a fresh list, a new adapter
     * and a new PopupWindow, and drops the list below the given view.
     */
    public void showPopuWindow(Context context, View view, final List<SuggestionResultObject.SuggestionData> dataList) {
        if (popupWindow != null && popupWindow.isShowing()) {
            return;
        }
        LinearLayout popuwindwow_layout = (LinearLayout) LayoutInflater.from(context).inflate(
                R.layout.station_locat_lay, null);
        ListView list_locat = (ListView) popuwindwow_layout.findViewById(R.id.list_locat);
        gas_adapter = new MyListAdapter(context);
        gas_adapter.addList(dataList);
        list_locat.setAdapter(gas_adapter);
        list_locat.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The index maps into the list passed in, which is the activity's dataList, so
                // results appended later are reachable too.
                SuggestionResultObject.SuggestionData suggestionData = dataList.get(i);
                if (suggestionData != null) {
                    Location location = suggestionData.location;
                    float lat = location.lat;
                    float lng = location.lng;
                    String address = suggestionData.address;
                    hideSoftWorldInput(edit_search, true);
                    code_1 = suggestionData.title;
                    // search_code is set before setText, so the watcher sees no change and does
                    // not request suggestions for the chosen title.
                    search_code = suggestionData.title;
                    edit_search.setText(search_code);
                    Search_Bro(lat, lng, address);
                    popupWindow.dismiss();
                }
            }
        });
        popupWindow = new PopupWindow(popuwindwow_layout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Outside touches plus a background drawable let a tap outside the popup close it.
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        // The popup still lets the keyboard stay up, so typing can go on while suggestions show.
        popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        popupWindow.showAsDropDown(view);
    }

    /**
     * Broadcasts action "Gas_Search" with lat and lng as float extras and the address as a string.
     */
    private void Search_Bro(float lat, float log, String address) {
        Intent intent = new Intent();
        intent.setAction("Gas_Search");
        intent.putExtra("lat", lat);
        intent.putExtra("lng", log);
        intent.putExtra("address", address);
        sendBroadcast(intent);
    }

    /**
     * Broadcasts action "Gas_Search_Name" with the typed name, then keeps that name in code_2 so
     * it is restored when this tab is reselected.
     */
    private void Search_Bro(String name) {
        Intent intent = new Intent();
        intent.setAction("Gas_Search_Name");
        intent.putExtra("name", name);
        sendBroadcast(intent);
        code_2 = name;
    }
}
