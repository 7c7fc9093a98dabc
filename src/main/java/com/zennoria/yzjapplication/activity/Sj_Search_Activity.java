/*
 * Searches traders by keyword. While the user types, each non-empty text change posts a tradername
 * request and shows the matching names in a dropdown popup below view_line; picking a name opens
 * SJ_Detail_New_Activity for that entry. An explicit search, from the keyboard search action or
 * the tx_search button, stores the text in code, resets page to 1 and calls search_data.
 * search_data posts tradersearch with paging, location and an optional utype, and fills
 * allBeanList for the LoadListView. Scrolling to the end calls onLoad for the next page, and
 * pull-to-refresh reloads page 1, so code and page must be set before search_data runs.
 */
package com.zennoria.yzjapplication.activity;

import android.app.ActionBar;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.adapter.SJ_Seach_Adapter;
import com.zennoria.yzjapplication.adapter.Trader_Name_Adapter;
import com.zennoria.yzjapplication.base.BaseActivity;
import com.zennoria.yzjapplication.bean.SJ_List_Bean;
import com.zennoria.yzjapplication.bean.TeamName_Bean;
import com.zennoria.yzjapplication.bean.UserConfig;
import com.zennoria.yzjapplication.custom.LoadListView;
import com.zennoria.yzjapplication.net_http.Api;
import com.zennoria.yzjapplication.net_http.Http_Request;
import com.zennoria.yzjapplication.tools.NetWorkUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/****
 * 搜索界面
 */
public class Sj_Search_Activity extends BaseActivity implements LoadListView.ILoadListener, SwipeRefreshLayout.OnRefreshListener {
    private EditText edit_search;
    private ImageView deleter;
    /**
     * Self reference used as the Context for adapters, intents and dialogs inside the anonymous
     * callbacks below.
     */
    private Sj_Search_Activity instance;
    /**
     * Keyword of the last explicit search. search_data reads it for every page, so load-more and
     * refresh reuse it even if the text field has changed since.
     */
    private String code;
    private LoadListView load_listview;
    /**
     * Suggestion dropdown, null until the first tradername response, then built by showPopuWindow
     * and refreshed in place while it is showing.
     */
    private PopupWindow popupWindow;
    private SJ_Seach_Adapter adapter;
    private UserConfig userConfig;
    private SwipeRefreshLayout swipeLayout;
    private View view_line;
    private Trader_Name_Adapter tradername_adapter;
    /**
     * 1-based page sent to tradersearch. Page 1 replaces allBeanList, and higher pages append to
     * it.
     */
    private int page = 1;
    /**
     * Sent as the each parameter, so 16 results are requested per page.
     */
    private int pageSize = 16;
    private boolean utype;//搜索 调用discover.tradersearch时 默认不加 utype参数

    /**
     * Backing list shared with adapter. It is mutated in place and never reassigned, so
     * notifyDataSetChanged shows every change.
     */
    private List<SJ_List_Bean.DataBean> allBeanList = new ArrayList<>();
    /**
     * Backing list handed to the popup's Trader_Name_Adapter. It is cleared and refilled in place
     * so an open popup shows the new suggestions.
     */
    private List<TeamName_Bean.DataBean> teamname_list = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        // Besides returning the layout, this stores instance and userConfig, which initView and
        // search_data read.
        instance = this;
        userConfig = UserConfig.instance();
        return R.layout.sj_search_lay;
    }

    @Override
    protected void initView() {
        Intent intent = getIntent();
        if (intent != null) {
            // A missing extra leaves utype false, and tradersearch is then sent without a utype
            // parameter.
            utype = intent.getBooleanExtra("utype", false);
        }

        ImageView img_back = find_ViewById(R.id.img_back);
        img_back.setOnClickListener(this);

        edit_search = find_ViewById(R.id.edit_search);

        deleter = find_ViewById(R.id.deleter);
        deleter.setOnClickListener(this);

        TextView tx_search = find_ViewById(R.id.tx_search);
        tx_search.setOnClickListener(this);

        load_listview = find_ViewById(R.id.load_listview);
        adapter = new SJ_Seach_Adapter(instance, allBeanList);
        load_listview.setAdapter(adapter);
        load_listview.setInterface(this);

        view_line = find_ViewById(R.id.view_line);

        swipeLayout = find_ViewById(R.id.swipeLayout);
        swipeLayout.setOnRefreshListener(this);

        edit_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Empty text hides the clear button and closes the suggestions. Any other text
                // sends a new tradername request per edit, so typing three characters sends three
                // requests.
                if (editable != null) {
                    String str = editable.toString();
                    if (TextUtils.isEmpty(str)) {
                        deleter.setVisibility(View.GONE);
                        if (popupWindow != null && popupWindow.isShowing()) {
                            popupWindow.dismiss();
                        }
                    } else {
                        deleter.setVisibility(View.VISIBLE);
                        tradername(str);
                    }
                }
            }
        });

        edit_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search IME action is consumed by returning true; other actions return
                // false so default handling continues. Empty input only shows a toast.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    code = edit_search.getText().toString();
                    if (TextUtils.isEmpty(code)) {
                        toast(getString(R.string.emty));
                    } else {
                        //隐藏键盘
                        hideSoftWorldInput(edit_search, true);
                        // Resetting to the first page makes the response replace allBeanList
                        // instead of appending to it.
                        page = 1;
                        search_data();
                    }
                    return true;
                }
                return false;
            }
        });

        load_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Position i indexes allBeanList directly, and that entry is passed to the detail
                // screen as a Serializable extra.
                if (allBeanList.size() > 0) {
                    startActivity(new Intent(instance, SJ_Detail_New_Activity.class).
                            putExtra("sj_Bean", (Serializable) allBeanList.get(i)));
                }
            }
        });

        //获取焦点
        edit_search.setFocusable(true);
        // Runs hideSoftWorldInput(edit_search, false) 500 ms after the focus request above; the
        // other calls in this class pass true before searching or finishing.
        mhandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                hideSoftWorldInput(edit_search, false);
            }
        }, 500);
    }

    /**
     * Posts the keyword to discover/tradername. On code 200 it replaces teamname_list with the
     * returned suggestions, or empties it when data is null or empty, then refreshes the open
     * popup or opens a new one. Network errors and other codes are ignored and leave the previous
     * suggestions in place.
     */
    private void tradername(String name) {
        HashMap<String, String> map = new HashMap<>();
        map.put("keyword", name);
        Http_Request.post_Data("discover", "tradername", map, new Http_Request.Callback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String res) {
                try {
                    JSONObject jsonObject = new JSONObject(res);
                    if (jsonObject.getInt("code") == 200) {
                        TeamName_Bean teamName_bean = mGson.fromJson(res, TeamName_Bean.class);
                        List<TeamName_Bean.DataBean> dataBeans = teamName_bean.getData();

                        if (dataBeans != null && dataBeans.size() > 0) {
                            teamname_list.clear();
                            teamname_list.addAll(dataBeans);
                        } else {
                            teamname_list.clear();
                        }

                        // An open popup already shares teamname_list through tradername_adapter,
                        // so it only needs a refresh. Otherwise a popup is built, even when the
                        // list is empty.
                        if (popupWindow != null && popupWindow.isShowing()) {
                            if (tradername_adapter != null) {
                                tradername_adapter.notifyDataSetChanged();
                            }
                        } else {
                            showPopuWindow(instance, view_line, teamname_list);
                        }

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Returns early while a popup is showing, so only one is shown at a time. Otherwise it
     * inflates station_locat_lay, binds dataList to a new Trader_Name_Adapter and shows the list
     * as a dropdown under the anchor view.
     */
    public void showPopuWindow(Context context, View view, List<TeamName_Bean.DataBean> dataList) {
        if (popupWindow != null && popupWindow.isShowing()) {
            return;
        }

        LinearLayout layout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.station_locat_lay, null);

        ListView list_locat = (ListView) layout.findViewById(R.id.list_locat);
        tradername_adapter = new Trader_Name_Adapter(context, dataList);
        list_locat.setAdapter(tradername_adapter);
        list_locat.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // dataList is the teamname_list reference, so i indexes the current suggestions.
                TeamName_Bean.DataBean data = dataList.get(i);
                if (data != null) {
                    //隐藏键盘
                    hideSoftWorldInput(edit_search, true);
                    String text = data.getText();
                    String name = data.getName();
                    String order = data.getOrder();
                    // The detail screen opens only when name is non-empty, and gets name and order
                    // as the sj_phone and sj_order extras.
                    if (!TextUtils.isEmpty(name)) {
                        startActivity(new Intent(instance, SJ_Detail_New_Activity.class).
                                putExtra("sj_phone", name).
                                putExtra("sj_order", order)
                        );
                    }
                    // Dismissed whether or not a detail screen was opened.
                    popupWindow.dismiss();
                }
            }
        });

        popupWindow = new PopupWindow(layout, ActionBar.LayoutParams.MATCH_PARENT,
                ActionBar.LayoutParams.WRAP_CONTENT);
        popupWindow.setOutsideTouchable(false);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        //弹窗需要与输入法交互
        popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        //设置输入的内容不与软件盘冲突
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // Anchored to view_line, so the suggestion list drops down just below that view.
        popupWindow.showAsDropDown(view);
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
                hideSoftWorldInput(edit_search, true);
                finish();
                break;
            case R.id.tx_search:
                code = edit_search.getText().toString();
                if (TextUtils.isEmpty(code)) {
                    toast(getString(R.string.emty));
                } else {
                    // Unlike the keyboard search action, this path closes the suggestion popup
                    // first.
                    if (popupWindow != null && popupWindow.isShowing()) {
                        popupWindow.dismiss();
                    }
                    //隐藏键盘
                    hideSoftWorldInput(edit_search, true);

                    page = 1;
                    search_data();
                }
                break;
            case R.id.deleter:
                // setText("") also fires afterTextChanged with empty text, which hides deleter and
                // closes the popup as well.
                edit_search.setText("");
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
                break;

        }
    }

    /**
     * Posts discover/tradersearch with page, each, keyword, and lat and lng from userConfig,
     * adding utype only when the intent asked for it and Api.sj_coupon_utype is non-empty. Page 1
     * replaces allBeanList and later pages append; for example, page 3 at 16 per page adds results
     * 33 to 48. An empty page 1 clears the list, while an empty later page leaves it unchanged.
     * Any other code shows the server's msg.
     */
    private void search_data() {
        showPrograssDialog(instance, getString(R.string.loading));
        HashMap<String, String> map = new HashMap<>();
        map.put("page", String.valueOf(page));
        map.put("each", String.valueOf(pageSize));
        map.put("keyword", code);
        map.put("lat", String.valueOf(userConfig.lat));
        map.put("lng", String.valueOf(userConfig.lnt));
        if (utype && !TextUtils.isEmpty(Api.sj_coupon_utype)) {
            map.put("utype", Api.sj_coupon_utype);
        }

        Http_Request.post_Data("discover", "tradersearch", map, new Http_Request.Callback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                dismissProgressDialog();
                load_listview.loadComplete();
                // Only pages above 1 are stepped back, undoing onLoad's increment; page 1 stays at
                // 1.
                if (page > 1) page--;
            }

            @Override
            public void onResponse(String response) {
                dismissProgressDialog();
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.getInt("code") == 200) {
                        SJ_List_Bean bean = mGson.fromJson(response, SJ_List_Bean.class);
                        List<SJ_List_Bean.DataBean> dataBeanList = bean.getData();

                        if (dataBeanList != null && dataBeanList.size() > 0) {
                            if (page == 1) {
                                allBeanList.clear();
                            }
                            allBeanList.addAll(dataBeanList);

                            if (adapter != null) {
                                adapter.notifyDataSetChanged();
                            }
                        } else {
                            if (page == 1) {
                                if (adapter != null) {
                                    allBeanList.clear();
                                    adapter.notifyDataSetChanged();
                                }
                            }
                        }
                    } else {
                        toast(jsonObject.getString("msg"));
                    }
                } catch (Exception e) {

                }
                // Reached after success, a non-200 code or a parse failure, so the list always
                // leaves its loading state and can ask for more again.
                load_listview.loadComplete();
            }
        });
    }

    @Override
    public void onLoad() {
        // page is incremented before the request and rolled back on failure, so a failed
        // load-more asks for that page again.
        page++;
        search_data();
    }

    @Override
    public void onRefresh() {
        // Acts only while the layout is refreshing. Without a network the spinner stops and no
        // request is sent.
        if (swipeLayout.isRefreshing()) {
            if (!NetWorkUtils.isNetWorkAvailable(instance)) {
                swipeLayout.setRefreshing(false);
                return;
            }

            page = 1;
            search_data();
            // The spinner stops on a fixed 1300 ms timer, not when the response arrives.
            mhandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    swipeLayout.setRefreshing(false);
                }
            }, 1300);
        }
    }
}
