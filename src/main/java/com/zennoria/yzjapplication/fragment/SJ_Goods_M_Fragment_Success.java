/*
 * Shows a merchant's products in two linked RecyclerViews: a left list of category labels with
 * counts and a right list of products grouped by category. geSJ_Goods posts a "trader/product"
 * request with key_code as "status". It turns each returned item into a bean and passes the list
 * to init_data_view, which groups the items by cname and rebuilds both adapters. A left click
 * scrolls the right list, and right-side scrolling moves the left selection; mIsFromClick stops
 * the two from overriding each other. Delete and edit requests arrive through the callback
 * registered in initView, and a confirmed delete or an edit result reloads the list.
 */
package com.zennoria.yzjapplication.fragment;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.google.gson.Gson;
import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.activity.SJ_Add_GoodsActivity;
import com.zennoria.yzjapplication.adapter.Goods_RightAdapter;
import com.zennoria.yzjapplication.adapter.RvLeftAdapter;
import com.zennoria.yzjapplication.base.BaseLazyFragment;
import com.zennoria.yzjapplication.base.BaseRecAdapter;
import com.zennoria.yzjapplication.bean.SJ_Goods_Bean;
import com.zennoria.yzjapplication.interface_callback.SJ_GoodsCB_Success;
import com.zennoria.yzjapplication.interface_callback.SJ_GoodsCB_Success_Util;
import com.zennoria.yzjapplication.net_http.Http_Request;
import com.zennoria.yzjapplication.tools.NetWorkUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SJ_Goods_M_Fragment_Success extends BaseLazyFragment
        implements SwipeRefreshLayout.OnRefreshListener,
        BaseRecAdapter.onItemClickListener, SJ_GoodsCB_Success {

    private RvLeftAdapter mAdapterLeft;
    private LinearLayoutManager mManagerRight;
    private Goods_RightAdapter mAdapterRight;
    /**
     * Sent as "status" on every product request and passed to Goods_RightAdapter; nothing in this
     * class changes it from 1.
     */
    private int key_code = 1;
    private SwipeRefreshLayout swipeLayout;
    private Gson mGson;
    private RecyclerView listview_goods;
    /**
     * Blocks overlapping pull-to-refresh runs; the runnable posted in onRefresh clears it 1200 ms
     * later.
     */
    private boolean isRefresh;
    /**
     * Holds the id picked in del_success until dialog_Click sends it; a second del_success before
     * confirmation replaces it.
     */
    private String goods_id;
    private RecyclerView mRvLeft;
    /**
     * True from a left-item click until the right list next goes idle; while it is true,
     * onScrolled leaves the left selection alone.
     */
    private boolean mIsFromClick = false;


    @Override
    protected int setLayout() {
        return R.layout.sj_goods_frag_manager;
    }


    @Override
    protected void initView(View view) {
        mGson = new Gson();
        listview_goods = (RecyclerView) view.findViewById(R.id.listview_goods);
        mRvLeft = (RecyclerView) view.findViewById(R.id.rv_rvliandong_Left);
        swipeLayout = ((SwipeRefreshLayout) view.findViewById(R.id.swipeLayout));
        swipeLayout.setOnRefreshListener(this);
        swipeLayout.setDistanceToTriggerSync(300);
        // Registers this fragment with SJ_GoodsCB_Success_Util so that del_success and
        // edit_success calls reach it.
        SJ_GoodsCB_Success_Util.setCallBack(this);
        geSJ_Goods();

    }

    /**
     * Reloads the whole list; there is no paging here. onError is empty, so a failed request
     * leaves the current lists on screen. A reply only changes the lists when code is 200 and data
     * holds an inner "data" array. A JSONException is printed and the lists stay unchanged.
     */
    private void geSJ_Goods() {
        HashMap<String, String> map = new HashMap<>();
        map.put("status", String.valueOf(key_code));
        map.put("ispage", "0");
        Http_Request.post_Data("trader", "product", map, new Http_Request.Callback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String res) {

                try {
                    JSONObject jsonObject = new JSONObject(res);
                    if (jsonObject.getInt("code") == 200 && jsonObject.has("data")) {

                        JSONObject data = jsonObject.getJSONObject("data");
                        if (data.has("data")) {
                            JSONArray data_arr = data.getJSONArray("data");
                            // An empty array clears both adapters, so deleting the last product
                            // empties the screen instead of leaving stale rows.
                            if (data_arr != null && data_arr.length() > 0) {

                                List<SJ_Goods_Bean.DataBeanX.DataBean> dataBeans = new ArrayList<>();
                                for (int i = 0; i < data_arr.length(); i++) {
                                    JSONObject json = (JSONObject) data_arr.get(i);
                                    // Gson maps the whole item; the "detail" object is flattened
                                    // by hand below.
                                    SJ_Goods_Bean.DataBeanX.DataBean dataBean = mGson.fromJson(json.toString(), SJ_Goods_Bean.DataBeanX.DataBean.class);
                                    // Copies detail into two parallel lists in the order the
                                    // JSONObject key iterator returns. For example,
                                    // {"size":"L","color":"red"} gives keys [size,color] and
                                    // values [L,red], possibly in a different order. The lists are
                                    // set only after every key is read, so if detail is not an
                                    // object, the swallowed exception leaves the bean without
                                    // lists.
                                    if (json.has("detail")) {
                                        try {
                                            JSONObject detail = json.getJSONObject("detail");
                                            List<String> key_list = new ArrayList<>();
                                            List<String> value_list = new ArrayList<>();
                                            Iterator<String> it = detail.keys();
                                            while (it.hasNext()) {
                                                String key = it.next();
                                                String value = detail.getString(key);
                                                key_list.add(key);
                                                value_list.add(value);
                                            }
                                            dataBean.setKey_list(key_list);
                                            dataBean.setValue_list(value_list);
                                        } catch (Exception e) {

                                        }

                                    }
                                    dataBeans.add(dataBean);
                                }
                                if (dataBeans.size() > 0) {
                                    init_data_view(dataBeans);

                                } else {
                                    clean_data();
                                }
                            } else {
                                clean_data();
                            }
                        }

                    }


                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }


    /**
     * Null checks are needed because the adapters exist only after the first successful
     * init_data_view.
     */
    private void clean_data() {
        if (mAdapterRight != null) {
            mAdapterRight.clean();
        }

        if (mAdapterLeft != null) {
            mAdapterLeft.clean();
        }

    }

    /**
     * Groups products by category name, with names kept in first-seen order. For cnames [A, B, A,
     * ""], cid_name is [A, B, ""], the groups have sizes 2, 1 and 1, and the left labels are
     * "A(2)", "B(1)" and "(1)". lists and cid_name_new share the same order, so index n on the
     * left is group n on the right.
     */
    private void init_data_view(List<SJ_Goods_Bean.DataBeanX.DataBean> dataBeans) {

        List<String> cid = new ArrayList<>();
        List<String> cid_name = new ArrayList<>();
        List<String> cid_name_new = new ArrayList<>();

        for (SJ_Goods_Bean.DataBeanX.DataBean dataBean :
                dataBeans) {
            if (!cid_name.contains(dataBean.getCname())) {
                cid.add(dataBean.getCid());
                cid_name.add(dataBean.getCname());
            }
        }

        List<List<SJ_Goods_Bean.DataBeanX.DataBean>> lists = new ArrayList<>();
        for (String name :
                cid_name) {

            // The empty name gathers every product whose cname is null or empty into one group.
            if (TextUtils.isEmpty(name)) {
                List<SJ_Goods_Bean.DataBeanX.DataBean> dataBeanList = new ArrayList<>();
                for (SJ_Goods_Bean.DataBeanX.DataBean dataBean : dataBeans
                        ) {
                    String c_name = dataBean.getCname();
                    if (TextUtils.isEmpty(c_name)) {
                        dataBeanList.add(dataBean);
                    }
                }

                lists.add(dataBeanList);
                cid_name_new.add(name + "(" + dataBeanList.size() + ")");
            } else {

                List<SJ_Goods_Bean.DataBeanX.DataBean> dataBeanList = new ArrayList<>();
                for (SJ_Goods_Bean.DataBeanX.DataBean dataBean : dataBeans
                        ) {
                    String c_name = dataBean.getCname();
                    // The emptiness check comes first so that a product with a null cname is never
                    // compared with equals.
                    if (!TextUtils.isEmpty(c_name) && c_name.equals(name)) {
                        dataBeanList.add(dataBean);
                    }
                }
                lists.add(dataBeanList);
                cid_name_new.add(name + "(" + dataBeanList.size() + ")");
            }


        }


        // Each load creates a new layout manager and new adapters, which replaces the old groups
        // and left labels.
        mManagerRight = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        listview_goods.setLayoutManager(mManagerRight);
        // The right adapter gets the plain names without counts, and key_code.
        mAdapterRight = new Goods_RightAdapter(lists, cid_name, key_code);
        listview_goods.setAdapter(mAdapterRight);

        //添加滚动监听
        listview_goods.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // 如果是点击左边recycler来滚动的右侧recycler则直接返回不处理
                if (mIsFromClick) {
                    return;
                }
                // Keeps the left selection on the group at the top of the right list while the
                // user scrolls by hand.
                changePosition();
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                // 如果是点击左边recycler来滚动的右侧recycler则再次值变回来
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // When a click-driven scroll ends, syncs once. If the list could not bring the
                    // clicked group to the top, such as a short last group, the left selection
                    // moves to the group that is actually first visible.
                    if (mIsFromClick) {
                        changePosition();
                    }

                    mIsFromClick = false;
                }
            }

            // Uses the right list's first visible adapter position as the left index, relying on
            // one right item per group. It only rebinds the left list when the index changed,
            // which avoids a full notifyDataSetChanged on every scroll pixel.
            private void changePosition() {
                // 获取右边recycler第一个item的adapter position
                int firstPosition = mManagerRight.findFirstVisibleItemPosition();

                // 然后让左边recycler滚动position位置到顶部
                if (mAdapterLeft.mCheckedPosition != firstPosition) {
                    mAdapterLeft.mCheckedPosition = firstPosition;
                    mAdapterLeft.notifyDataSetChanged();
                    mRvLeft.scrollToPosition(mAdapterLeft.mCheckedPosition);
                }
            }
        });

        mRvLeft.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        mAdapterLeft = new RvLeftAdapter(cid_name_new);
        mAdapterLeft.setItemClickListener(this);
        mRvLeft.setAdapter(mAdapterLeft);
    }

    // 左侧列表点击来实现右边列表联动
    @Override
    public void onItemClick(BaseRecAdapter adapter, View view, int listPosition) {
        // 记录当前是点击左边recycler触发的右侧列表滚动
        mIsFromClick = true;

        // 然后让右边recycler滚动position位置到屏幕并置顶
        mAdapterLeft.mCheckedPosition = listPosition;
        mAdapterLeft.notifyDataSetChanged();

        // An offset of 0 pins the chosen group to the top. onScrolled ignores this scroll because
        // mIsFromClick was set first.
        mManagerRight.scrollToPositionWithOffset(listPosition, 0);
    }

    /**
     *接受SJ_Add_GoodsActivity 返回参数 ,
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 matches the one used in edit_success; only result code 2 triggers a
        // reload.
        if (requestCode == 1 && resultCode == 2) {
            //刷新Fragment 数据
            geSJ_Goods();
        }
    }

    @Override
    public void onRefresh() {
        // Without a network, the spinner stops at once and isRefresh is cleared so a later pull
        // can retry. Otherwise the spinner is hidden after a fixed 1200 ms, whether or not the
        // reply has arrived.
        if (!isRefresh) {
            isRefresh = true;
            if (!NetWorkUtils.isNetWorkAvailable(getActivity())) {
                swipeLayout.setRefreshing(false);
                isRefresh = false;
                return;
            }
            geSJ_Goods();
            mhandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    swipeLayout.setRefreshing(false);
                    isRefresh = false;
                }
            }, 1200);
        }
    }


    @Override
    public void del_success(SJ_Goods_Bean.DataBeanX.DataBean bean) {
        // The confirmation dialog appears only for a bean with a non-empty id, so dialog_Click
        // always has an id from an earlier del_success.
        if (bean != null) {
            goods_id = bean.getId();
            if (!TextUtils.isEmpty(goods_id)) {
                showMyDialog(getActivity(), getString(R.string.title), getString(R.string.del_goods));
            }
        }
    }

    @Override
    public void edit_success(SJ_Goods_Bean.DataBeanX.DataBean bean) {
        // Opens the edit screen with the bean as "DataBean" and request code 1, which
        // onActivityResult checks.
        startActivityForResult(new Intent(getActivity(), SJ_Add_GoodsActivity.class).putExtra("DataBean", bean), 1);

    }

    @Override
    public void dialog_Click() {
        // Sends the stored goods_id for deletion. The server's msg is shown for any parsed reply,
        // but only code 200 reloads the list. Network errors are ignored silently.
        HashMap<String, String> map = new HashMap<>();
        map.put("id", goods_id);
        Http_Request.post_Data("trader", "delproduct", map, new Http_Request.Callback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String res) {
                try {
                    JSONObject jsonObject = new JSONObject(res);
                    toast(jsonObject.getString("msg"));
                    if (jsonObject.getInt("code") == 200) {
                        geSJ_Goods();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
