/*
 * Fetches the trader's products for status 2, groups them by category name, and shows category
 * labels on a left list with the grouped goods on a right list that scroll together. initView sets
 * up pull-to-refresh, registers this fragment with SJ_GoodsCB_No_Util for edit/delete calls, and
 * loads. A successful response either rebuilds both adapters in init_data_view or clears them in
 * clean_data. Deletion is two steps: del_no saves goods_id and asks for confirmation, then
 * dialog_Click posts the delete and reloads on code 200. The click handler and the right list's
 * scroll listener share mIsFromClick so they do not both move the highlight.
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
import com.zennoria.yzjapplication.interface_callback.SJ_GoodsCB_No;
import com.zennoria.yzjapplication.interface_callback.SJ_GoodsCB_No_Util;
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

public class SJ_Goods_M_Fragment_No extends BaseLazyFragment implements SwipeRefreshLayout.OnRefreshListener, BaseRecAdapter.onItemClickListener, SJ_GoodsCB_No {
    private RecyclerView listview_goods;
    private Gson mGson;
    private LinearLayoutManager mManagerRight;
    private Goods_RightAdapter mAdapterRight;
    private RecyclerView mRvLeft;
    private RvLeftAdapter mAdapterLeft;
    /**
     * True from a left-item click until the right list next reaches idle; while it is set,
     * onScrolled leaves the left selection alone.
     */
    private boolean mIsFromClick = false;
    /**
     * Sent as the "status" request parameter and given to Goods_RightAdapter; here the value is 2.
     */
    private int key_code = 2;
    private SwipeRefreshLayout swipeLayout;
    /**
     * Cleared either by the offline branch or by the delayed runnable in onRefresh.
     */
    private boolean isRefresh;               //刷新标志位
    /**
     * Written by del_no and read by dialog_Click; it holds the id of the item awaiting
     * confirmation.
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
        // Lets del_no and edit_no receive calls made through SJ_GoodsCB_No_Util.
        SJ_GoodsCB_No_Util.setCallBack(this);
        // Runs after the views and mGson are assigned, because the response handler depends on
        // them.
        geSJ_Goods();
    }

    /**
     * Requests trader/product with status=key_code and ispage=0, converts each returned object to
     * a bean, and passes the list to init_data_view.
     */
    private void geSJ_Goods() {
        HashMap<String, String> map = new HashMap<>();
        map.put("status", String.valueOf(key_code));
        map.put("ispage", "0");
        Http_Request.post_Data("trader", "product", map, new Http_Request.Callback() {
            // Errors are ignored, so the current lists stay on screen after a failed request.
            @Override
            public void onError(Call call, Exception e, int id) {
            }

            @Override
            public void onResponse(String res) {
                try {
                    JSONObject jsonObject = new JSONObject(res);
                    // Anything other than code 200 with a data.data array is dropped without
                    // clearing the views.
                    if (jsonObject.getInt("code") == 200) {
                        if (jsonObject.has("data")) {
                            JSONObject data = jsonObject.getJSONObject("data");
                            if (data.has("data")) {
                                JSONArray data_arr = data.getJSONArray("data");
                                if (data_arr != null && data_arr.length() > 0) {
                                    List<SJ_Goods_Bean.DataBeanX.DataBean> dataBeans = new ArrayList<>();
                                    for (int i = 0; i < data_arr.length(); i++) {
                                        JSONObject json = (JSONObject) data_arr.get(i);
                                        // Gson maps the ordinary fields; the detail object is
                                        // split into keys and values separately.
                                        SJ_Goods_Bean.DataBeanX.DataBean dataBean = mGson.fromJson(json.toString(), SJ_Goods_Bean.DataBeanX.DataBean.class);
                                        if (json.has("detail")) {
                                            // If reading detail fails, the exception is swallowed
                                            // and the bean is still added without key/value lists.
                                            try {
                                                JSONObject detail = json.getJSONObject("detail");
                                                List<String> key_list = new ArrayList<>();
                                                List<String> value_list = new ArrayList<>();
                                                // The lists stay aligned by index; detail {"x":"5"}
                                                // yields key_list [x] and value_list [5].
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
                                    // An empty array empties both adapters, so the list does not
                                    // keep showing rows that are gone.
                                    clean_data();
                                }
                            }
                        }
                    }
                } catch (JSONException e) {
                    // JSON that cannot be parsed is only logged.
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Each adapter is checked for null because it is created only by init_data_view.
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
        // Produces parallel lists: cid_name holds the distinct category names in first-seen order,
        // lists.get(i) holds the goods of category i, and cid_name_new holds "name(count)". For
        // example, categories X, X, Y give [X, Y], [[g1, g2], [g3]] and ["X(2)", "Y(1)"].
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
            // Items whose name TextUtils.isEmpty reports as empty are gathered together under the
            // empty-name entry.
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
        // Fresh layout manager and adapters on every load keep the left and right indices matched
        // to the same data.
        mManagerRight = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        listview_goods.setLayoutManager(mManagerRight);
        // Right position i is category group i, which changePosition and onItemClick rely on when
        // mapping between the two lists.
        mAdapterRight = new Goods_RightAdapter(lists, cid_name, key_code);
        listview_goods.setAdapter(mAdapterRight);
        listview_goods.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Skipping during a click-driven scroll stops the positions passed along the way
                // from replacing the clicked selection.
                if (mIsFromClick) {
                    return;
                }
                changePosition();

            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // At idle, a click-driven scroll syncs once to its final group, and the flag is
                // then reset for normal scrolling.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if (mIsFromClick) {
                        changePosition();
                    }
                    mIsFromClick = false;
                }
            }

            private void changePosition() {
                int firstPosition = mManagerRight.findFirstVisibleItemPosition();//第一个可见item 的下标
                // The adapter is refreshed only when the first visible group actually changes, for
                // example from 0 to 1.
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
        // A tap on a left label goes to onItemClick.
        mAdapterLeft.setItemClickListener(this);
        mRvLeft.setAdapter(mAdapterLeft);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The code 1 / result 2 pair matches edit_no's startActivityForResult and triggers a
        // reload.
        if (requestCode == 1 && resultCode == 2) {
            geSJ_Goods();
        }
    }

    //下拉刷新
    @Override
    public void onRefresh() {
        if (!isRefresh) {       //控制频繁下拉请求
            isRefresh = true;     //刷新已经开始，不允许再次发起
            // Offline: the spinner stops right away and the flag resets so that another pull is
            // possible.
            if (!NetWorkUtils.isNetWorkAvailable(getActivity())) {
                swipeLayout.setRefreshing(false);        //没网，及时中止刷新动画
                isRefresh = false;
                return;
            }
            geSJ_Goods();
            // The spinner is stopped by this timer after 1200 ms, independent of when the response
            // arrives.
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
    public void del_no(SJ_Goods_Bean.DataBeanX.DataBean bean) {
        // goods_id is replaced before the emptiness check, and no dialog appears for a null bean
        // or an empty id.
        if(bean!=null){
            goods_id = bean.getId();
            if(!TextUtils.isEmpty(goods_id)){
                showMyDialog(getActivity(), getString(R.string.title),getString(R.string.del_goods));
            }
        }
    }

    @Override
    public void edit_no(SJ_Goods_Bean.DataBeanX.DataBean bean) {
        // Uses request code 1 so that onActivityResult reloads when this screen returns.
        startActivityForResult(new Intent(getActivity(), SJ_Add_GoodsActivity.class).putExtra("DataBean",bean),1);
    }


    @Override
    public void dialog_Click() {
        // Deletes the item whose id del_no stored last.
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
                    // The msg is toasted whatever the code is; only 200 refreshes the list.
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
        // Setting the flag first keeps the programmatic scroll below from overriding this
        // selection through onScrolled.
        mIsFromClick = true;
        mAdapterLeft.mCheckedPosition = listPosition;
        mAdapterLeft.notifyDataSetChanged();
        // An offset of 0 aligns the top of the clicked category group with the top of the right
        // list.
        mManagerRight.scrollToPositionWithOffset(listPosition, 0);
    }

}
