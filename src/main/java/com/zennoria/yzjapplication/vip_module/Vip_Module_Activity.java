/*
 * Shows a member upgrade screen. A header holds the user's name, level and avatar plus a list of
 * upgrade goods, and below it sits a two-column grid of products loaded page by page. getUpGoods
 * fills the header list with one request. getList fetches the grid through the shared page and
 * each fields, replacing All_list on page 1 and appending on later pages. Scrolling to the end
 * raises page and calls getList, a failed request steps page back, and pull-to-refresh reloads
 * both sources from page 1.
 */
package com.zennoria.yzjapplication.vip_module;

import android.graphics.Color;
import android.os.Build;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.donkingliang.headerviewadapter.view.HeaderRecyclerView;
import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.adapter.Up_Tao_Gold_Adapter;
import com.zennoria.yzjapplication.base.BaseActivity;
import com.zennoria.yzjapplication.bean.CommodyList;
import com.zennoria.yzjapplication.bean.My_Bean;
import com.zennoria.yzjapplication.bean.Show_Goods_Bean;
import com.zennoria.yzjapplication.bean.UserConfig;
import com.zennoria.yzjapplication.custom.CircleImageView;
import com.zennoria.yzjapplication.custom.EndlessRecyclerOnScrollListener;
import com.zennoria.yzjapplication.custom.MyList;
import com.zennoria.yzjapplication.net_http.Http_Request;
import com.zennoria.yzjapplication.net_http.Image_load;
import com.zennoria.yzjapplication.tools.NetWorkUtils;
import com.zennoria.yzjapplication.tools.StatusBarUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class Vip_Module_Activity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {

    private Vip_Module_Activity instance;
    private SwipeRefreshLayout swipeLayout;
    private HeaderRecyclerView recycleview;
    /**
     * True while a pull-to-refresh runs, which blocks further refreshes until the 1500 ms timer
     * clears it.
     */
    private boolean isRefresh;
    private Up_Tao_Gold_Adapter re_adapter;
    /**
     * Backing list of the grid adapter; it is replaced by the response list when page 1 loads and
     * grows in place for later pages.
     */
    private List<CommodyList.DataBean> All_list = new ArrayList<>();
    /**
     * page is the next page to request and each is the page size sent to the server.
     */
    private int page = 1, each = 20;
    private CircleImageView img_icon;
    private TextView tx_name_me, tx_vip;
    private UserConfig userConfig;
    /**
     * Footer below the grid, visible only when the last page came back full.
     */
    private View view_floot;
    private ImageView img_icon_dl;
    private MyList my_list;

    @Override
    protected int getLayoutId() {
        // instance and userConfig are set here, and initView uses both, so initView depends on
        // this method running first.
        userConfig = UserConfig.instance();
        instance = this;
        // From SDK 19 on, the status bar is made translucent so the layout draws beneath it.
        if (Build.VERSION.SDK_INT >= 19) {
            Window window = getWindow();
            window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        return R.layout.vip_module_lay;
    }

    @Override
    protected void initView() {
        View view = find_ViewById(R.id.view_top);
        // The top spacer takes the status bar's height so the header starts below the translucent
        // bar.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, StatusBarUtil.getStatusBarHeight(instance));
        view.setLayoutParams(params);

        ImageView back_btn = (ImageView) find_ViewById(R.id.back_btn);
        back_btn.setOnClickListener(this);

        swipeLayout = (SwipeRefreshLayout) find_ViewById(R.id.swipeLayout);
        swipeLayout.setOnRefreshListener(this);
        swipeLayout.setColorSchemeColors(getResources().getColor(R.color.gray_del), Color.GREEN, Color.BLUE);
        recycleview = (HeaderRecyclerView) find_ViewById(R.id.recycleview);
        re_adapter = new Up_Tao_Gold_Adapter(instance);
        // Two products per grid row.
        GridLayoutManager manager = new GridLayoutManager(instance, 2);
        recycleview.setLayoutManager(manager);
        recycleview.setFocusable(false);
        recycleview.setHasFixedSize(true);
        // The adapter is bound to All_list before any data arrives, so later pages appended to
        // that list show up through notifyItemRangeInserted.
        re_adapter.setGridDataList(All_list);
        recycleview.setAdapter(re_adapter);
        recycleview.addOnScrollListener(new EndlessRecyclerOnScrollListener() {
            @Override
            public void onLoadMore() {
                // Starts at page 1 while nothing is loaded; otherwise moves to the next page. The
                // page number is raised before the request; a failed request steps it back.
                if (All_list.size() > 0) {
                    page++;
                } else {
                    page = 1;
                }
                getList();
            }
        });
        // Header and footer are inflated against the list without being attached, then handed to
        // HeaderRecyclerView to place around the grid items.
        View view_head = LayoutInflater.from(instance).inflate(R.layout.vip_module_head, recycleview, false);
        view_floot = LayoutInflater.from(instance).inflate(R.layout.view_floot, recycleview, false);
        recycleview.addHeaderView(view_head);
        recycleview.addFooterView(view_floot);

        img_icon = (CircleImageView) view_head.findViewById(R.id.img_icon);
        tx_name_me = (TextView) view_head.findViewById(R.id.tx_name_me);
        tx_vip = (TextView) view_head.findViewById(R.id.tx_vip);
        my_list = (MyList) view_head.findViewById(R.id.my_list);
        img_icon_dl = (ImageView) view_head.findViewById(R.id.img_icon_dl);
        // Both requests start at once. getUpGoods shows the progress dialog, and each request
        // dismisses it when it ends.
        getUpGoods();
        getList();
        // Until fresh data arrives, the header shows the nickname, level label and avatar already
        // stored in UserConfig.
        tx_name_me.setText(userConfig.nickname);
        tx_vip.setText(userConfig.level_tips_name);
        Image_load.loadImg(instance, userConfig.icon, img_icon);

    }

    /**
     * Requests the account data; a 401 code calls logout_base, and request errors or parse
     * failures are ignored.
     */
    private void getData_mine() {
        Http_Request.get_Data("account", "my", new Http_Request.Callback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String responseBody) {
                try {
                    My_Bean my_bean = mGson.fromJson(responseBody, My_Bean.class);
                    if (my_bean.getCode() == 200) {
                        my_bean.getData();
                    } else if (my_bean.getCode() == 401) {
                        logout_base();
                    }

                } catch (Exception e) {

                }

            }
        });
    }

    /**
     * Fills the header from the server's user record and writes the values back to UserConfig.
     * When userConfig.isWXLogin is set, the stored nickname_l and user_icon_l override the
     * server's fields. Otherwise, the server's nickname and icon replace the stored ones only when
     * non-empty, and an empty icon falls back to the bundled placeholder image.
     */
    private void initData(My_Bean.DataBean data) {
        My_Bean.DataBean.AppuserBean appuser = data.getAppuser();
        if (appuser != null) {
            tx_vip.setText(appuser.getLevel_name());
            // The level name always comes from the server, whichever branch follows.
            userConfig.level_name = appuser.getLevel_name();
            if (userConfig.isWXLogin) {
                tx_name_me.setText(userConfig.nickname_l);
                userConfig.nickname = userConfig.nickname_l;
                userConfig.icon = userConfig.user_icon_l;
                Image_load.loadImg(instance, userConfig.user_icon_l, img_icon);
            } else {
                String nickname = appuser.getNickname();
                if (!TextUtils.isEmpty(nickname)) {
                    tx_name_me.setText(nickname);
                    userConfig.nickname = nickname;
                }
                String icon = appuser.getIcon();
                if (!TextUtils.isEmpty(icon)) {
                    userConfig.icon = icon;
                    Image_load.loadImg(instance, icon, img_icon);
                } else {
                    Image_load.loadImg(instance, R.mipmap.aa, img_icon);
                }
            }
        }

    }

    private void getUpGoods() {
        showPrograssDialog(instance, getString(R.string.loading));
        HashMap<String, String> map = new HashMap<>();
        // One fixed request for up to 60 upgrade goods; this list is not paged.
        map.put("page", "1");
        map.put("pagesize", "60");
        map.put("gtype", "levelUp");
        map.put("order", "1");
        Http_Request.post_Data("mallshop", "list", map, new Http_Request.Callback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                dismissProgressDialog();
            }

            @Override
            public void onResponse(String responseBody) {
                try {
                    JSONObject json = new JSONObject(responseBody);
                    if (json.getInt("code") == 200) {
                        Show_Goods_Bean commodyList = mGson.fromJson(responseBody, Show_Goods_Bean.class);
                        List<Show_Goods_Bean.DataBean> data = commodyList.getData();
                        // An empty or missing list leaves whatever adapter my_list already had.
                        if (data != null && data.size() > 0) {
                            Vip_Goods_Adapter vip_goods_adapter = new Vip_Goods_Adapter(instance, data);
                            my_list.setAdapter(vip_goods_adapter);

                        }
                    } else if (json.getInt("code") == 401) {
                        // A 401 code logs the user out.
                        logout_base();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Reached after both success and JSON errors, so the dialog closes in either case.
                dismissProgressDialog();
            }
        });

    }

    /**
     * 获取数据
     */
    private void getList() {
        HashMap<String, String> map = new HashMap<>();
        map.put("order", "1");
        map.put("agent_vip", "1");
        // page is read when the request is built, so callers must change it before calling
        // getList.
        map.put("page", String.valueOf(page));
        map.put("each", String.valueOf(each));
        Http_Request.post_Data("tlj", "list", map, new Http_Request.Callback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // Undoes the increment from onLoadMore so the same page is requested again next
                // time; page never drops below 1.
                if (page > 1) {
                    page--;
                }
                dismissProgressDialog();
            }

            @Override
            public void onResponse(String responseBody) {
                try {
                    JSONObject json = new JSONObject(responseBody);
                    if (json.getInt("code") == 200) {
                        CommodyList tao_gold_bean = mGson.fromJson(responseBody, CommodyList.class);
                        List<CommodyList.DataBean> data = tao_gold_bean.getData();
                        if (data != null && data.size() > 0) {
                            // On page 1 the field now points to a new list object, so the adapter
                            // is given the new list. Later pages append to the object the adapter
                            // already holds.
                            if (page == 1) {
                                All_list = data;
                                re_adapter.setGridDataList(All_list);
                            } else {
                                // start is the item count before appending. For example, with 20
                                // items loaded and 20 new ones, insertion is reported for 20 items
                                // starting at position 20.
                                int start = re_adapter.getItemCount();
                                All_list.addAll(data);
                                re_adapter.notifyItemRangeInserted(start, data.size());
                            }
                            // A full page, such as 20 items when each is 20, shows the footer; a
                            // short one, such as 13, hides it.
                            if (data.size() >= each) {
                                view_floot.setVisibility(View.VISIBLE);
                            } else {
                                view_floot.setVisibility(View.GONE);
                            }
                        } else {
                            // An empty first page clears the grid, while an empty later page only
                            // hides the footer.
                            if (page == 1)
                                re_adapter.clean();
                            view_floot.setVisibility(View.GONE);
                        }
                    } else {
                        // Any code other than 200 hides the footer and leaves the loaded items
                        // untouched.
                        view_floot.setVisibility(View.GONE);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                dismissProgressDialog();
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
        // Only back_btn is handled, and it closes the screen.
        switch (v.getId()) {
            case R.id.back_btn:
                finish();
                break;
        }
    }

    @Override
    public void onRefresh() {
        // Pulls are ignored while a refresh is still running.
        if (!isRefresh) {
            isRefresh = true;
            // With no network, the spinner stops and the flag clears at once, and nothing is
            // requested.
            if (!NetWorkUtils.isNetWorkAvailable(instance)) {
                swipeLayout.setRefreshing(false);
                isRefresh = false;
                return;
            }
            getUpGoods();
            // page is reset before getList so the grid is requested from the first page and
            // replaced.
            page = 1;
            getList();
            // The spinner and flag clear after a fixed 1500 ms, not when the responses arrive.
            mhandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    swipeLayout.setRefreshing(false);
                    isRefresh = false;
                }
            }, 1500);
        }

    }
}
