/*
 * Loads a trader's product list for one status value and shows it as two linked lists: category
 * labels on the left, and goods grouped by category on the right. initView wires pull-to-refresh,
 * registers this fragment as the edit/delete callback and starts the first load. Each successful
 * response either rebuilds both adapters through init_data_view or empties them through
 * clean_data. Deleting stores the chosen id in goods_id, shows a confirm dialog, and dialog_Click
 * sends the delete and reloads on code 200. mIsFromClick is shared by the left-item click handler
 * and the right list's scroll listener, so a scroll started by a click does not fight the
 * highlight.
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
import com.zennoria.yzjapplication.interface_callback.SJ_GoodsCB;
import com.zennoria.yzjapplication.interface_callback.SJ_GoodsCB_Util;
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

public class SJ_Goods_M_Fragment extends BaseLazyFragment implements SwipeRefreshLayout.OnRefreshListener, BaseRecAdapter.onItemClickListener, SJ_GoodsCB {
    private RecyclerView listview_goods;
    private Gson mGson;
    private LinearLayoutManager mManagerRight;
    private Goods_RightAdapter mAdapterRight;
    private RecyclerView mRvLeft;
    private RvLeftAdapter mAdapterLeft;
    /**
     * Set by onItemClick and cleared when the right list comes to rest; while it is true,
     * onScrolled does not move the left highlight.
     */
    private boolean mIsFromClick = false;
    /**
     * Sent as the "status" request parameter and passed on to Goods_RightAdapter; this fragment
     * uses 0.
     */
    private int key_code = 0;
    private SwipeRefreshLayout swipeLayout;
    /**
     * True from the start of a pull until the 1200 ms runnable in onRefresh clears it.
     */
    private boolean isRefresh;               //刷新标志位
    /**
     * Id of the item awaiting delete confirmation; del writes it and dialog_Click reads it.
     */
    private String goods_id;

    @Override
    protected int setLayout() {
        return R.layout.sj_goods_frag_manager;
    }

    @Override
    protected void initView(View view) {
        mGson = new Gson();
        listview_goods = (RecyclerView) view.findViewById(R.id.listview_goods);
        mRvLeft = (RecyclerView) view.findViewById(R.id.rv_rvliandong_Left);// 左侧列表
        swipeLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipeLayout);
        swipeLayout.setOnRefreshListener(this);
        swipeLayout.setDistanceToTriggerSync(300);// 手指滑动下拉多少距离才触发刷新，单位像素。
        // Registers this fragment so that calls made through SJ_GoodsCB_Util reach del and edit
        // here.
        SJ_GoodsCB_Util.setCallBack(this);
        // The first load runs after every view field above is assigned, because the response
        // handler uses mGson and both RecyclerViews.
        geSJ_Goods();
    }

    /**
     * Posts status=key_code and ispage=0 to trader/product, turns each array element into a bean,
     * and hands the list to init_data_view.
     */
    private void geSJ_Goods() {
        HashMap<String, String> map = new HashMap<>();
        map.put("status", String.valueOf(key_code));
        map.put("ispage", "0");
        Http_Request.post_Data("trader", "product", map, new Http_Request.Callback() {
            // With an empty onError, a failed request leaves whatever is already on screen and
            // shows no message.
            @Override
            public void onError(Call call, Exception e, int id) {
            }

            @Override
            public void onResponse(String res) {
                try {
                    JSONObject jsonObject = new JSONObject(res);
                    // Only code 200 with a nested data.data array gets past this point; any other
                    // code, or a missing key, leaves the current lists untouched instead of
                    // clearing them.
                    if (jsonObject.getInt("code") == 200) {
                        if (jsonObject.has("data")) {
                            JSONObject data = jsonObject.getJSONObject("data");
                            if (data.has("data")) {
                                JSONArray data_arr = data.getJSONArray("data");
                                if (data_arr != null && data_arr.length() > 0) {
                                    List<SJ_Goods_Bean.DataBeanX.DataBean> dataBeans = new ArrayList<>();
                                    for (int i = 0; i < data_arr.length(); i++) {
                                        JSONObject json = (JSONObject) data_arr.get(i);
                                        // Gson fills the bean's plain fields, while the detail
                                        // object is flattened by hand into two parallel lists
                                        // below.
                                        SJ_Goods_Bean.DataBeanX.DataBean dataBean = mGson.fromJson(json.toString(), SJ_Goods_Bean.DataBeanX.DataBean.class);
                                        if (json.has("detail")) {
                                            // Any failure while reading detail is swallowed, so
                                            // the item is still added, just without key/value
                                            // lists.
                                            try {
                                                JSONObject detail = json.getJSONObject("detail");
                                                List<String> key_list = new ArrayList<>();
                                                List<String> value_list = new ArrayList<>();
                                                // The key and value for one entry share an index;
                                                // for example, detail {"a":"1","b":"2"} gives
                                                // key_list [a, b] and value_list [1, 2].
                                                for (Iterator<String> it = detail.keys(); it.hasNext(); ) {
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
                                    // An empty array clears both adapters, so the list empties
                                    // when its last item goes away instead of showing stale rows.
                                    clean_data();
                                }
                            }
                        }
                    }
                } catch (JSONException e) {
                    // A malformed response is only logged, and the displayed lists stay as they
                    // were.
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * The null checks are needed because the adapters exist only after the first successful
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

    //初始化
    private void init_data_view(List<SJ_Goods_Bean.DataBeanX.DataBean> dataBeans) {
        // Builds index-aligned lists: cid_name holds each distinct category name in first-seen
        // order, lists.get(i) holds the goods of category i, and cid_name_new holds label i as
        // "name(count)". For example, goods in categories A, B, A give [A, B], [[g1, g3], [g2]]
        // and ["A(2)", "B(1)"].
        List<String> cid = new ArrayList<>();
        List<String> cid_name = new ArrayList<>();
        List<String> cid_name_new = new ArrayList<>();
        for (SJ_Goods_Bean.DataBeanX.DataBean dataBean : dataBeans) {
            if (!cid_name.contains(dataBean.getCname())) {
                cid.add(dataBean.getCid());
                cid_name.add(dataBean.getCname());
            }
        }
        List<List<SJ_Goods_Bean.DataBeanX.DataBean>> lists = new ArrayList<>();
        for (String name : cid_name) {
            // An empty or null name collects every item whose category name TextUtils.isEmpty
            // reports as empty.
            if (TextUtils.isEmpty(name)) {
                List<SJ_Goods_Bean.DataBeanX.DataBean> dataBeanList = new ArrayList<>();
                for (SJ_Goods_Bean.DataBeanX.DataBean dataBean : dataBeans) {
                    String c_name = dataBean.getCname();
                    if (TextUtils.isEmpty(c_name)) {
                        dataBeanList.add(dataBean);
                    }
                }
                lists.add(dataBeanList);
                cid_name_new.add(name + "(" + dataBeanList.size() + ")");
            } else {
                List<SJ_Goods_Bean.DataBeanX.DataBean> dataBeanList = new ArrayList<>();
                for (SJ_Goods_Bean.DataBeanX.DataBean dataBean : dataBeans) {
                    String c_name = dataBean.getCname();
                    if (!TextUtils.isEmpty(c_name)) {
                        if (c_name.equals(name)) {
                            dataBeanList.add(dataBean);
                        }
                    }
                }
                lists.add(dataBeanList);
                cid_name_new.add(name + "(" + dataBeanList.size() + ")");
            }
        }
        // Every load builds a new layout manager and new adapters, so right position i and left
        // position i both mean category i of the latest data.
        mManagerRight = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        listview_goods.setLayoutManager(mManagerRight);
        // The right adapter gets one row per category group, which is what lets changePosition use
        // a right-list position directly as a left-list index.
        mAdapterRight = new Goods_RightAdapter(lists, cid_name, key_code);
        listview_goods.setAdapter(mAdapterRight);
        listview_goods.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // During a click-driven scroll, the in-between positions would overwrite the
                // highlight that onItemClick just set, so syncing is skipped.
                if (mIsFromClick) {
                    return;
                }
                changePosition();

            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // When scrolling stops, a click-driven scroll syncs once to the group where it
                // landed. Resetting the flag lets later finger scrolls sync again.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if (mIsFromClick) {
                        changePosition();
                    }
                    mIsFromClick = false;
                }
            }

            private void changePosition() {
                int firstPosition = mManagerRight.findFirstVisibleItemPosition();//第一个可见item 的下标
                // The left list is repainted and scrolled only when the first visible group
                // changes, for example when it moves from 2 to 3, not on every pixel of scrolling.
                if (mAdapterLeft.mCheckedPosition != firstPosition) {
                    mAdapterLeft.mCheckedPosition = firstPosition;
                    mAdapterLeft.notifyDataSetChanged();
                    //让RecyclerView滑动到指定位置，使RecyclerView能显示完全
                    mRvLeft.scrollToPosition(mAdapterLeft.mCheckedPosition);
                }
            }
        });
        mRvLeft.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        mAdapterLeft = new RvLeftAdapter(cid_name_new);
        // Clicks on a left-side label are routed to onItemClick below.
        mAdapterLeft.setItemClickListener(this);
        mRvLeft.setAdapter(mAdapterLeft);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 matches the one used by edit; a result code of 2 triggers a reload.
        if (requestCode == 1 && resultCode == 2) {
            geSJ_Goods();
        }
    }

    //下拉刷新
    @Override
    public void onRefresh() {
        if (!isRefresh) {       //控制频繁下拉请求
            isRefresh = true;     //刷新已经开始，不允许再次发起
            // With no network, the spinner stops at once and the flag is cleared, so the next pull
            // can try again.
            if (!NetWorkUtils.isNetWorkAvailable(getActivity())) {
                swipeLayout.setRefreshing(false);        //没网，及时中止刷新动画
                isRefresh = false;
                return;
            }
            geSJ_Goods();
            // The spinner stops after a fixed 1200 ms, whether or not the response has arrived by
            // then.
            mhandler.postDelayed(new Runnable() {    //1.2s后停止刷新动画
                @Override
                public void run() {
                    swipeLayout.setRefreshing(false);
                    isRefresh = false;
                }
            }, 1200);
        }
    }

    @Override
    public void del(SJ_Goods_Bean.DataBeanX.DataBean bean) {
        // A null bean or an empty id shows no dialog; goods_id is overwritten before the emptiness
        // check.
        if(bean!=null){
            goods_id = bean.getId();
            if(!TextUtils.isEmpty(goods_id)){
                showMyDialog(getActivity(), getString(R.string.title),getString(R.string.del_goods));
            }
        }
    }

    @Override
    public void edit(SJ_Goods_Bean.DataBeanX.DataBean bean) {
        // Request code 1 lets onActivityResult recognise this screen's return and reload.
        startActivityForResult(new Intent(getActivity(), SJ_Add_GoodsActivity.class).putExtra("DataBean",bean),1);
    }

    @Override
    public void dialog_Click() {
        // Sends the delete for the goods_id that del stored most recently.
        HashMap<String, String> map = new HashMap<>();
        map.put("id",goods_id);
        Http_Request.post_Data("trader", "delproduct", map, new Http_Request.Callback() {
            @Override
            public void onError(Call call, Exception e, int id) {
            }

            @Override
            public void onResponse(String res) {
                try {
                    JSONObject jsonObject = new JSONObject(res);
                    // The server message is shown for any code, but the list reloads only on 200.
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

    @Override
    public void onItemClick(BaseRecAdapter adapter, View view, int listPosition) {
        // The flag is set before scrolling so that the onScrolled callbacks fired by this
        // programmatic scroll leave the highlight alone.
        mIsFromClick = true;
        mAdapterLeft.mCheckedPosition = listPosition;
        mAdapterLeft.notifyDataSetChanged();
        // An offset of 0 puts the top of the chosen category group at the top of the right list.
        mManagerRight.scrollToPositionWithOffset(listPosition, 0);
    }

}
