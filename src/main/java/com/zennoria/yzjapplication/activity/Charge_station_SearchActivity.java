/*
 * Lets the user type a place name, fetches Tencent place suggestions for each new non-empty text,
 * and lists them in a dropdown popup under a divider view. Picking a suggestion fills the search
 * box and broadcasts the place's coordinates and address. Text changes go from the watcher to
 * getPOI, whose callback drops answers for outdated keywords before onSuccess merges them into
 * dataList. That list is shared by the popup's adapter and its click handler. popupWindow and
 * gas_adapter are created on the first non-empty result, and a single tab page holding the
 * locating fragment sits below the search box.
 */
package com.zennoria.yzjapplication.activity;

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
import com.tencent.map.geolocation.TencentLocationListener;
import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.adapter.MyListAdapter;
import com.zennoria.yzjapplication.adapter.Material_PagerAdapter;
import com.zennoria.yzjapplication.base.BaseActivity;
import com.zennoria.yzjapplication.fragment.Charge_Station_Locat_Fragment;

import java.util.ArrayList;
import java.util.List;

public class Charge_station_SearchActivity extends BaseActivity
        implements TencentLocationListener, HttpResponseListener {
    /**
     * Assigned in getLayoutId and used as the Context for TencentSearch and for inflating the
     * popup.
     */
    private Charge_station_SearchActivity instance;
    private EditText edit_search;
    private TextView tx_search;
    private PopupWindow popupWindow;    //下滑指向控件
    private TabLayout tabs_lay;
    private ViewPager view_page;

    private Material_PagerAdapter adaptersss;
    private List<String> listStr = new ArrayList<>();

    private View view_line;     //指向的控件
    /**
     * Last text sent as a query. New input is compared with it to skip repeat searches, and each
     * response's keyword is compared with it to drop stale answers. It starts empty, so the first
     * non-empty text always queries.
     */
    private String search_code = "";
    private MyListAdapter gas_adapter;
    /**
     * Shared by three places: onSuccess appends to it, the text watcher clears it, and the popup's
     * item click reads the tapped row from it by index.
     */
    private List<SuggestionResultObject.SuggestionData> dataList = new ArrayList<>();
    /**
     * Private and only ever 0 in this class, so the watcher's search branch always runs.
     */
    private int poeition = 0;
    private String code_1="",code_2="";

    @Override
    protected int getLayoutId() {
        instance = this;
        return R.layout.charge_search_lay;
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
        edit_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence s, int i, int i1, int i2) {
                // Queries only for new non-empty text, and clearing the box hides the dropdown.
                // Clearing does not reset search_code. For example, typing "ab", deleting to "a"
                // queries "a"; deleting to empty and typing "a" again sends nothing, since
                // search_code still equals "a".
                if (poeition == 0) {
                    if (!TextUtils.isEmpty(s)) {
                        if (!search_code.equals(s.toString())) {
                            search_code = s.toString();
                            if (popupWindow != null) {
                                if (gas_adapter != null) {
                                    // Old results are cleared before the new query, also after the
                                    // dropdown was closed, so onSuccess does not append fresh
                                    // suggestions to stale ones.
                                    dataList.clear();
                                    if (gas_adapter != null) {
                                        gas_adapter.notifyDataSetChanged();
                                    }
                                }
                            }
                            // Runs whether or not a popup exists yet; the first result that
                            // arrives creates it.
                            getPOI(search_code);
                        }
                    } else {
                        if (popupWindow != null) {
                            popupWindow.dismiss();
                        }
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        initFrag();
    }


    private void initFrag() {
        listStr.add(getString(R.string.gas_station_locat));
        List<Fragment> fragList = new ArrayList<>();
        Charge_Station_Locat_Fragment fragment_1 = new Charge_Station_Locat_Fragment();
        fragList.add(fragment_1);
        setMeuaData(listStr, fragList);
    }

    /**
     * The first call creates the adapter with both lists; a later call only refreshes the existing
     * adapter. Hiding the keyboard is posted to run 500 ms later rather than at once.
     */
    private void setMeuaData(List<String> listStr, List<Fragment> fragList) {
        if (adaptersss == null) {
            adaptersss = new Material_PagerAdapter(getSupportFragmentManager(), listStr, fragList);
            view_page.setAdapter(adaptersss);
        } else {
            adaptersss.notifyDataSetChanged();
        }
        tabs_lay.setTabMode(TabLayout.MODE_FIXED);
        // Linked after the adapter is set, so the tabs are built from the adapter's pages.
        tabs_lay.setupWithViewPager(view_page);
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

    @Override
    public void viewClick(View v) {
        // Back hides the keyboard and dismisses the dropdown before finishing, so the popup window
        // is not left attached to a finished screen.
        if (v.getId() == R.id.img_back) {
            hideSoftWorldInput(edit_search, true);
            if (popupWindow != null) {
                popupWindow.dismiss();
            }
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Covers exits that do not go through the back icon, such as the system back key.
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }

    /**
     * A new TencentSearch is built per keystroke and the server answers in whatever order; a
     * response reaches onSuccess only while its keyword is still the last query.
     */
    private void getPOI(final String keyword) {
        SuggestionParam suggestionParam = new SuggestionParam().keyword(keyword);
        //创建TencentSearch的实例
        TencentSearch search = new TencentSearch(instance);
        search.suggestion(suggestionParam, new HttpResponseListener() {
            @Override
            public void onSuccess(int i, BaseObject baseObject) {
                if (keyword.equals(search_code)) {
                    Charge_station_SearchActivity.this.onSuccess(i, baseObject);
                }
            }

            @Override
            public void onFailure(int i, String s, Throwable throwable) {
                // Failures are passed on without the keyword check.
                Charge_station_SearchActivity.this.onFailure(i, s, throwable);
            }
        });
    }

    @Override
    public void onSuccess(int i, BaseObject baseObject) {
        // An answer after the screen is gone has no window left for the dropdown.
        if (isDestroyed()) {
            return;
        }
        // The cast relies on getPOI being the only caller in this class, and it always issues
        // suggestion requests.
        SuggestionResultObject result = (SuggestionResultObject) baseObject;
        if (result.data != null) {
            for (SuggestionResultObject.SuggestionData data : result.data) {
                dataList.add(data);
            }
        }
        // If the popup is already open, the adapter is given the list again and refreshed;
        // otherwise a popup is built from it. An empty list leaves any popup as it was.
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
     * 弹窗
     */
    public void showPopuWindow(Context context, View view
            , final List<SuggestionResultObject.SuggestionData> dataList) {
        // Prevents a second popup over a visible one. A popup that exists but is hidden is
        // replaced by a new one with a new adapter.
        if (popupWindow != null && popupWindow.isShowing()) {
            return;
        }
        LinearLayout llayout = (LinearLayout) LayoutInflater.from(context)
                .inflate(R.layout.station_locat_lay, null);
        ListView list_locat = (ListView) llayout.findViewById(R.id.list_locat);
        gas_adapter = new MyListAdapter(context);
        gas_adapter.addList(dataList);
        list_locat.setAdapter(gas_adapter);
        list_locat.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // i is the row index into the same list object the adapter was given.
                SuggestionResultObject.SuggestionData data = dataList.get(i);
                if (data != null) {
                    Location location = data.location;
                    float lat = location.lat;
                    float lng = location.lng;
                    String address = data.address;
                    hideSoftWorldInput(edit_search, true);
                    code_1 = data.title;
                    // search_code is set to the title before setText, so the text watcher sees no
                    // change and does not start another query for the chosen place.
                    search_code = data.title;
                    edit_search.setText(search_code);
                    // Latitude and longitude are sent as floats under the keys lat and lng.
                    Search_Bro(lat, lng,address);
                    popupWindow.dismiss();
                }
            }
        });
        //设置popwindow参数
        popupWindow = new PopupWindow(llayout,
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setOutsideTouchable(true);// 设置点击屏幕其它地方弹出框消失
        //设置背景这句代码必须有，即使不想让它变色你设置成透明它也必须写。否则点击空白弹不回来。
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        //为获取焦点（可点击）必须设置次属性
        popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        popupWindow.showAsDropDown(view);
    }

    /**
     * Sends an implicit broadcast with action charge_Search, carrying lat, lng and address, for
     * any receiver registered for that action.
     */
    private void Search_Bro(float lat, float lng,String address) {
        Intent intent = new Intent();
        intent.setAction("charge_Search");
        intent.putExtra("lat", lat);
        intent.putExtra("lng", lng);
        intent.putExtra("address", address);
        sendBroadcast(intent);
    }
}
