/*
 * Lists the ad groups for the current account type, deletes a single ad after a confirmation
 * dialog, and hands the known group names and positions to the add screen. initView reads isDL,
 * wires the list adapter and pull-to-refresh, and then calls getAdList. getAdList clears the three
 * lists and refills them from the "agent"/"adv" response. A delete runs del, then the confirmation
 * dialog, then dialog_Click, then delAd, which reloads the list when the server answers 200. Both
 * requests send apuiser_type "2" when isDL is true and "3" otherwise.
 */
package com.zennoria.yzjapplication.activity;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.adapter.Ad_List_Adapter;
import com.zennoria.yzjapplication.base.BaseActivity;
import com.zennoria.yzjapplication.bean.AD_Bean_Sub;
import com.zennoria.yzjapplication.bean.Configure;
import com.zennoria.yzjapplication.bean.UserConfig;
import com.zennoria.yzjapplication.net_http.Api;
import com.zennoria.yzjapplication.net_http.Http_Request;
import com.zennoria.yzjapplication.tools.Des3;
import com.zennoria.yzjapplication.tools.NetWorkUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class New_SJ_AdManager_Activity extends BaseActivity implements Ad_List_Adapter.Del_CallBack, SwipeRefreshLayout.OnRefreshListener {

    /**
     * Set in getLayoutId and used as the Context for the adapter, the dialogs and the Intent to
     * the add screen.
     */
    private New_SJ_AdManager_Activity instance;
    /**
     * Read from the "isDL" extra, with false as the default; it selects the apuiser_type of both
     * requests and is passed on to the adapter and to New_Add_Activity.
     */
    private boolean isDL;
    private SwipeRefreshLayout swipeLayout;
    /**
     * Guards onRefresh so that a second swipe during a pending refresh does not start another
     * load; it is cleared 1800 ms later, or at once when offline.
     */
    private boolean isRefresh;
    private UserConfig userConfig;
    private Ad_List_Adapter adapter;
    /**
     * Holds only the groups whose inner list is non-empty; this is what the adapter shows.
     */
    private List<AD_Bean_Sub> AdList = new ArrayList<>();
    /**
     * Keeps the id from del until the confirmation dialog calls dialog_Click, which takes no
     * arguments.
     */
    private String delAdId;

    /**
     * Parallel to position_list: index i of each describes the same parsed group, including groups
     * with no ads. Both are created as ArrayList, so the casts in viewClick succeed.
     */
    private List<String> name_list = new ArrayList<>();
    private List<String> position_list = new ArrayList<>();

    @Override
    protected int getLayoutId() {

        instance = this;
        userConfig = UserConfig.instance();

        return R.layout.new_ad_manager;
    }

    @Override
    protected void initView() {
        isDL = getIntent().getBooleanExtra("isDL", false);

        //返回键
        ImageView img_back = (ImageView) find_ViewById(R.id.img_back);
        img_back.setOnClickListener(this);
        //添加
        TextView tx_add = (TextView) find_ViewById(R.id.tx_add);
        tx_add.setOnClickListener(this);

        //列表
        ListView listview = (ListView) find_ViewById(R.id.listview);
        adapter = new Ad_List_Adapter(instance, isDL);
        adapter.setCallBack(this);
        listview.setAdapter(adapter);

        //下啦刷新
        swipeLayout = (SwipeRefreshLayout) find_ViewById(R.id.swipeLayout);
        swipeLayout.setOnRefreshListener(this);

        // Initial load; onRefresh and a successful delete call getAdList again.
        getAdList();
    }

    private void getAdList() {
        //每次进来，先清空数组
        AdList.clear();
        name_list.clear();
        position_list.clear();

        showPrograssDialog(instance, getString(R.string.loading));
        HashMap<String, String> map = new HashMap<>();
        map.put("apuiser_type", isDL ? "2" : "3");
        Http_Request.post_Data("agent", "adv", map, new Http_Request.Callback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                dismissProgressDialog();
                toast("网络异常，请检查重试...");
            }

            @Override
            public void onResponse(String res) {
                try {
                    JSONObject jsonObject = new JSONObject(res);
                    if (jsonObject.getInt("code") == 200) {
                        JSONObject data = jsonObject.getJSONObject("data");
                        // Each key of data is one group whose value is a JSON string parsed into
                        // AD_Bean_Sub; the key itself is not used, and the group order follows the
                        // JSONObject key iteration.
                        Iterator<String> it = data.keys();
                        while (it.hasNext()) {
                            String key = it.next();
                            String value = data.getString(key);

                            // Empty values are skipped entirely, so they add nothing to any of the
                            // three lists.
                            if (!TextUtils.isEmpty(value)) {
                                AD_Bean_Sub bean_sub = mGson.fromJson(value, AD_Bean_Sub.class);
                                if (bean_sub != null) {
                                    //名称
                                    name_list.add(bean_sub.getName());
                                    //位置
                                    int po = bean_sub.getPosition();
                                    // Stored as text because it travels as a string-array extra;
                                    // for example, position 3 becomes "3".
                                    position_list.add(String.valueOf(po));

                                    //里面有数据才放入数组
                                    List<AD_Bean_Sub.ListBean> listBean = bean_sub.getList();
                                    // A group with a null or empty list still records its name and
                                    // position, so the add screen knows about it, but it gets no
                                    // row.
                                    if (listBean != null && listBean.size() > 0) {
                                        AdList.add(bean_sub);
                                    }
                                }
                            }
                        }
                        // The adapter is always updated, so when no group has entries the rows
                        // from the previous load are cleared along with AdList.
                        adapter.setData(AdList);
                        adapter.notifyDataSetChanged();
                    } else {
                        toast(jsonObject.getString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Reached after a 200, after a non-200 and after a JSONException, so the dialog
                // closes in each of those cases.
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
        switch (v.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.tx_add:
                // Starts the add screen with the account type and the parallel name and position
                // lists collected by the last load.
                startActivity(new Intent(instance, New_Add_Activity.class)
                        .putExtra("isDL", isDL)
                        .putStringArrayListExtra("name_list", (ArrayList<String>) name_list)
                        .putStringArrayListExtra("position_list", (ArrayList<String>) position_list));
                break;
        }
    }

    @Override
    public void del(String id) {
        // Only stores the id and opens the confirmation dialog; the request waits for
        // dialog_Click.
        delAdId = id;
        showMyDialog(instance, getString(R.string.del_ad));
    }

    @Override
    public void dialog_Click() {
        delAd(delAdId);
    }

    //删除广告
    private void delAd(String delAdId) {
        showPrograssDialog(instance, getString(R.string.loading));
        // Posts directly rather than through Http_Request. The sign is Des3.encode over
        // "agent,deladv," plus Configure.sign_key, and the user id and bearer token come from
        // UserConfig.
        OkHttpUtils.post()
                .url(Api.BIZ + "agent/deladv")
                .addParams("sign", Des3.encode("agent,deladv," + Configure.sign_key))
                .addParams("id", delAdId)
                .addParams("apuiser_type", isDL ? "2" : "3")
                .addParams("exchange_gold", "true")
                .addParams("mobile_globle_model", "android")
                .addParams("is_free_display", "1")
                .addParams("user_id", userConfig.uid)
                .addHeader("Authorization", "Bearer " + userConfig.token)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                dismissProgressDialog();
                toast("网络异常，请检查重试...");
            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // The server msg is shown for every code; only 200 triggers a reload of the
                    // list.
                    toast(jsonObject.getString("msg"));
                    if (jsonObject.getInt("code") == 200) {
                        getAdList();
                    }
                } catch (Exception e) {

                }
                dismissProgressDialog();
            }
        });
    }

    //刷新
    @Override
    public void onRefresh() {
        // A refresh is accepted only when none is pending and the network is available.
        if (!isRefresh) {
            isRefresh = true;
            if (NetWorkUtils.isNetWorkAvailable(instance)) {

                getAdList();

                // The spinner stops after a fixed 1800 ms rather than when the response arrives.
                mhandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        swipeLayout.setRefreshing(false);
                        isRefresh = false;
                    }
                }, 1800);
            } else {
                // Offline: the spinner stops and the flag is reset without any request being sent.
                swipeLayout.setRefreshing(false);
                isRefresh = false;
            }

        }
    }
}
