/*
 * Runs the search tab: a search bar, a grid of past search keywords loaded from the server, a
 * goods grid and an animated counter. On every resume and pull-to-refresh, getSearch_His posts to
 * the history endpoint. The response either fills the keyword grid and shows its section, or hides
 * that section. Tapping a keyword opens Super_SearchActivity with it, while typed text goes to
 * SearchActivity. The clean icon posts a delete request and hides the section on success. The
 * isRefresh flag blocks a second refresh until a 1.5 s timer stops the spinner.
 */
package com.zennoria.yzjapplication.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.activity.SearchActivity;
import com.zennoria.yzjapplication.activity.SuperSearch_GoodsDetailActivity;
import com.zennoria.yzjapplication.activity.Super_SearchActivity;
import com.zennoria.yzjapplication.adapter.Grid_SuperSearchAdapter;
import com.zennoria.yzjapplication.adapter.SuperSearch_Adapter;
import com.zennoria.yzjapplication.adapter.ViewPage_Meua_Adapter;
import com.zennoria.yzjapplication.base.BaseLazyFragment;
import com.zennoria.yzjapplication.bean.Configure;
import com.zennoria.yzjapplication.bean.SuperSearch_Bean;
import com.zennoria.yzjapplication.bean.SuperSearch_HisBean;
import com.zennoria.yzjapplication.bean.UserConfig;
import com.zennoria.yzjapplication.custom.MyGridview;
import com.zennoria.yzjapplication.custom.RunTextView;
import com.zennoria.yzjapplication.custom.ViewPagerIndicator;
import com.zennoria.yzjapplication.net_http.Api;
import com.zennoria.yzjapplication.tools.Des3;
import com.zennoria.yzjapplication.tools.NetWorkUtils;
import com.zennoria.yzjapplication.tools.StatusBarUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONObject;

/**
 * 超级搜索
 */
public class Super_SearchFrag extends BaseLazyFragment implements SwipeRefreshLayout.OnRefreshListener,
        AdapterView.OnItemClickListener, View.OnClickListener {


    /**
     * Goods grid whose taps go to this fragment's onItemClick, which reads the matching bean from
     * dataBeanList by position.
     */
    private MyGridview gridview;
    private SuperSearch_Adapter adapter;
    /**
     * Goods beans read by grid position on a tap; getList_TJ copies at most the first ten of them.
     */
    private List<SuperSearch_Bean.DataBean> dataBeanList = new ArrayList<>();
    private boolean isLoad = false;
    private int page = 1, pageSize = 14;
    private SwipeRefreshLayout swipeLayout;
    /**
     * True from the start of a refresh until the 1500 ms timer fires, so extra swipe callbacks in
     * that window do nothing.
     */
    private boolean isRefresh = false;
    private EditText edit_search;
    private TextView tx_search;
    /**
     * Holds the text read when the search button is tapped; it is passed on to SearchActivity
     * under the key code.
     */
    private String search_code;
    private ScrollView scroll_view;
    private MyGridview gridview_app;
    private UserConfig userConfig;
    private Gson gson;

    /**
     * History section, shown only when the history request returns code 200 with a non-empty list,
     * and hidden on other codes, on an empty list or after a successful clean.
     */
    private LinearLayout lin_all_app;
    /**
     * Created on the first non-empty history response; later responses only swap its data.
     */
    private Grid_SuperSearchAdapter searchHis_adapter;
    private ImageView img_clean, deleter;
    private RunTextView tx_quan_num;

    private LinearLayout lin_viewPage;
    private ViewPager viewpagemeua;
    private ViewPagerIndicator indicator_line;
    private ViewPage_Meua_Adapter adapter_meua;

    @Override
    protected int setLayout() {

        return R.layout.super_search_frag;
    }

    @Override
    protected void initView(View view) {

        userConfig = UserConfig.instance();
        gson = new Gson();

        // The spacer's height is set to the status bar height, so the content below it starts
        // under the status bar.
        View view_top = view.findViewById(R.id.view_top);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                StatusBarUtil.getStatusBarHeight(getActivity()));
        view_top.setLayoutParams(params);

        tx_quan_num = (RunTextView) view.findViewById(R.id.tx_quan_num);

        lin_viewPage = (LinearLayout) view.findViewById(R.id.lin_viewPage);
        viewpagemeua = (ViewPager) view.findViewById(R.id.viewpagemeua);
        indicator_line = (ViewPagerIndicator) view.findViewById(R.id.indicator_line);

        gridview = (MyGridview) view.findViewById(R.id.gridview);
        adapter = new SuperSearch_Adapter(getActivity());
        gridview.setAdapter(adapter);
        gridview.setOnItemClickListener(this);
        gridview.setFocusable(false);

        RelativeLayout rel_search = (RelativeLayout) view.findViewById(R.id.rel_search);
        rel_search.setOnClickListener(this);
        edit_search = (EditText) view.findViewById(R.id.edit_search);
        deleter = (ImageView) view.findViewById(R.id.deleter);
        deleter.setOnClickListener(this);

        tx_search = (TextView) view.findViewById(R.id.tx_search);
        tx_search.setOnClickListener(this);
        edit_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The clear icon is visible only while the field holds text; deleting the last
                // character hides it again.
                if (!TextUtils.isEmpty(s.toString())) {
                    deleter.setVisibility(View.VISIBLE);
                } else {
                    deleter.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });


        scroll_view = (ScrollView) view.findViewById(R.id.scroll_view);
        swipeLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipeLayout);
        swipeLayout.setOnRefreshListener(this);
        swipeLayout.setColorSchemeColors(getResources().getColor(R.color.gray_del),
                Color.GREEN, Color.BLUE);
        // The user must pull this far (300, in pixels) before onRefresh fires.
        swipeLayout.setDistanceToTriggerSync(300);

        gridview_app = (MyGridview) view.findViewById(R.id.gridview_app);
        lin_all_app = (LinearLayout) view.findViewById(R.id.lin_all_app);
        img_clean = (ImageView) view.findViewById(R.id.img_clean);
        img_clean.setOnClickListener(this);
    }

    /**
     * History is requested again on each resume, so the grid follows the server's current list.
     */
    @Override
    public void onResume() {
        super.onResume();
        //获取搜索app数据
        getSearch_His();

        if (tx_quan_num != null) {
            // Picks a number from 29,100,000 up to just under 30,000,000: randomFactor lies in [1, 10), so
            // randomFactor * 100000 spans [100000, 1000000) before the offset is added.
            double randomFactor = Math.random() * 9 + 1;
            // The figure is random on every resume and comes from no server data; for example,
            // randomFactor = 3.5 shows 29,350,000.
            int num = (int) (randomFactor * 100000) + 29000000;
            tx_quan_num.runWithAnimation(num);
        }

    }

    /**
     * 获取搜索历史数据
     */
    private void getSearch_His() {

        // Sends the user id, a sign made by Des3.encode over "dtk,history," joined with
        // Configure.sign_key, and the token as a Bearer header. onError does nothing, so a failed
        // request leaves the section as it was.
        OkHttpUtils.post().url(Api.BIZ + "dtk/history")
                .addParams("sign", Des3.encode("dtk,history," + Configure.sign_key))
                .addParams("exchange_gold", "true")
                .addParams("mobile_globle_model", "android")
                .addParams("is_free_display", "1")
                .addParams("user_id", userConfig.uid)
                .addHeader("Authorization", "Bearer " + userConfig.token)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response, int id) {

                try {
                    // Any exception while parsing or applying the response is caught and dropped,
                    // so a malformed reply also leaves the section's visibility unchanged.
                    SuperSearch_HisBean hisBean = gson.fromJson(response, SuperSearch_HisBean.class);
                    int code = hisBean.getCode();
                    if (code == 200) {
                        // This local shadows the goods field of the same name; only the history
                        // beans are used in this block.
                        List<SuperSearch_HisBean.DataBean> dataBeanList = hisBean.getData();

                        if (dataBeanList != null && dataBeanList.size() > 0) {
                            lin_all_app.setVisibility(View.VISIBLE);
                            //设置数据
                            initList(dataBeanList);
                        } else {
                            lin_all_app.setVisibility(View.GONE);
                        }
                    } else {
                        lin_all_app.setVisibility(View.GONE);
                    }
                } catch (Exception e) {

                }
            }
        });
    }

    /**
     * Reuses the adapter across calls. The click listener is set again each time, so it captures
     * the newest list and positions index into that list.
     */
    private void initList(final List<SuperSearch_HisBean.DataBean> dataBeanList) {
        if (searchHis_adapter == null) {
            searchHis_adapter = new Grid_SuperSearchAdapter(getActivity(), dataBeanList);
            gridview_app.setAdapter(searchHis_adapter);
        } else {
            searchHis_adapter.setData(dataBeanList);
            searchHis_adapter.notifyDataSetChanged();
        }

        gridview_app.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Position maps straight into the captured list: tapping the third cell sends the
                // third bean's keyword under search_code.
                String code = dataBeanList.get(position).getKeyword();
                hideSoftWorldInput(edit_search, true);
                getActivity().startActivity(new Intent(getActivity(), Super_SearchActivity.class)
                        .putExtra("search_code", code));
            }
        });

    }

    /**
     * Ignores calls while an earlier refresh is pending. With no network, it stops the spinner at
     * once and clears the guard. Otherwise it refetches history and re-rolls the counter, then
     * stops the spinner after a fixed 1500 ms, whether or not the response has come back.
     */
    @Override
    public void onRefresh() {
        if (!isRefresh) {
            isRefresh = true;
            if (!NetWorkUtils.isNetWorkAvailable(getActivity())) {
                swipeLayout.setRefreshing(false);
                isRefresh = false;
                return;
            }
            isLoad = true;
            //重新获取搜索数据
            getSearch_His();
            if (tx_quan_num != null) {
                // Same formula as in onResume: the value lands in [29,100,000, 30,000,000).
                double randomFactor = Math.random() * 9 + 1;
                int num = (int) (randomFactor * 100000) + 29000000;
                tx_quan_num.runWithAnimation(num);
            }

            // The Handler is built on the thread that calls onRefresh, the UI thread for swipe
            // callbacks, so the spinner is reset on that thread.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    swipeLayout.setRefreshing(false);
                    isRefresh = false;
                }
            }, 1500);
        }
    }

    /**
     * Any exception thrown while building or starting the intent is caught and dropped, so a
     * failed lookup leaves the user on this screen.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        try {
            if (dataBeanList.size() > 0) {
                List<SuperSearch_Bean.DataBean> dataBeanList_TJ = getList_TJ();
                // The tapped bean goes under goodsBean and the first-ten list under
                // GoodsBean_List; getList_TJ returns an ArrayList, which satisfies the
                // Serializable cast.
                startActivity(new Intent(getActivity(), SuperSearch_GoodsDetailActivity.class)
                        .putExtra("goodsBean", dataBeanList.get(position))
                        .putExtra("GoodsBean_List", (Serializable) dataBeanList_TJ));
            } else {
                startActivity(new Intent(getActivity(), SuperSearch_GoodsDetailActivity.class)
                        .putExtra("goodsBean", dataBeanList.get(position)));
            }
        } catch (Exception e) {

        }

    }

    /**
     * Copies only items whose index is below 10: a list of 14 gives its first 10, a list of 6
     * gives all 6, and an empty list gives an empty result.
     */
    public List<SuperSearch_Bean.DataBean> getList_TJ() {
        //推荐商品
        List<SuperSearch_Bean.DataBean> dataBeanList_TJ = new ArrayList<>();
        for (int i = 0; i < dataBeanList.size(); i++) {
            if (i < 10) {
                dataBeanList_TJ.add(dataBeanList.get(i));
            }
        }
        return dataBeanList_TJ;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The search-bar area opens Super_SearchActivity with no keyword extra.
            case R.id.rel_search:
                getActivity().startActivity(new Intent(getActivity(), Super_SearchActivity.class));
                break;
            case R.id.tx_search:
                // TextUtils.isEmpty checks length only, so text made of spaces passes and is sent.
                // Empty text shows a toast and returns before any screen is opened.
                search_code = edit_search.getText().toString();
                if (TextUtils.isEmpty(search_code)) {
                    toast("搜索内容不能为空");
                    return;
                }
                getActivity().startActivity(new Intent(getActivity(), SearchActivity.class)
                        .putExtra("code", search_code));
                hideSoftWorldInput(edit_search, true);
                break;
            case R.id.img_clean:
                clean_history();
                break;
            case R.id.deleter:
                // Setting empty text fires onTextChanged, which hides this delete icon.
                edit_search.setText("");
                break;
        }
    }

    /**
     * Posts to dtk/del with the same user, flag and header values as the history request, but with
     * a sign built from "dtk,del,". The server's msg is toasted for any parsed reply, and only
     * code 200 hides the history section.
     */
    private void clean_history() {

        OkHttpUtils.post().url(Api.BIZ + "dtk/del")
                .addParams("sign", Des3.encode("dtk,del," + Configure.sign_key))
                .addParams("exchange_gold", "true")
                .addParams("mobile_globle_model", "android")
                .addParams("is_free_display", "1")
                .addParams("user_id", userConfig.uid)
                .addHeader("Authorization", "Bearer " + userConfig.token)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response, int id) {

                try {
                    JSONObject json = new JSONObject(response);
                    int code = json.getInt("code");
                    // getString throws if msg is absent; the catch then swallows it, so neither
                    // the toast nor the hide happens.
                    String msg = json.getString("msg");
                    toast(msg);
                    if (code == 200) {
                        lin_all_app.setVisibility(View.GONE);
                    }
                } catch (Exception e) {

                }
            }
        });
    }

    /**
     * With b false, the keyboard is shown for edit with SHOW_FORCED; with b true, it is hidden
     * using the field's window token. Both calls in this fragment pass true.
     */
    @Override
    public void hideSoftWorldInput(EditText edit, boolean b) {

        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);

        if (!b) {
            imm.showSoftInput(edit, InputMethodManager.SHOW_FORCED);
        } else {
            imm.hideSoftInputFromWindow(edit.getWindowToken(), 0);
        }
    }
}
