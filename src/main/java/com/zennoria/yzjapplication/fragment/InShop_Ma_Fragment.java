/*
 * Shows a store's whole goods list fetched from "traderstore/goodlist" and lets the user tick
 * goods one by one or all at once, then posts the ticked ids to "traderstore/auth". codeList holds
 * the ticked ids and outlives each reload: getData re-applies it to every freshly loaded item so
 * ticks survive a refresh. is_all_sel and the img_sel icon follow whether everything is ticked,
 * and on_sel keeps both in step when the adapter reports a single tick change. Tapping a row opens
 * the edit screen with request code 1, and an OK result reloads the list; a successful post clears
 * the selection through updaeData and reloads.
 */
package com.zennoria.yzjapplication.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.activity.Shop_Goods_Edit_Activity;
import com.zennoria.yzjapplication.adapter.Shop_AllAdapter;
import com.zennoria.yzjapplication.base.BaseLazyFragment;
import com.zennoria.yzjapplication.bean.Shop_GoodAll;
import com.zennoria.yzjapplication.custom.LoadListView;
import com.zennoria.yzjapplication.net_http.Http_Request;
import com.zennoria.yzjapplication.tools.NetWorkUtils;
import com.zennoria.yzjapplication.tools.Util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class InShop_Ma_Fragment extends BaseLazyFragment implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener, LoadListView.ILoadListener, Shop_AllAdapter.Shop_sel_callback {
    private SwipeRefreshLayout swipeLayout;
    private LoadListView load_listview;
    private Gson gson;
    /**
     * Goods currently shown; a successful non-empty load replaces it with the new list, so adapter
     * positions in on_sel and the item click index into the latest load.
     */
    private List<Shop_GoodAll.DataBeanX.DataBean> all_datas = new ArrayList<>();
    private TextView tx_sel_num;
    private TextView tx_post;
    private ImageView img_sel;

    /**
     * Ids of ticked goods, kept free of duplicates by the contains check before each add; tx_post
     * joins it into the pro_ids request value.
     */
    private List<String> codeList = new ArrayList<>();
    private Shop_AllAdapter adapter;
    /**
     * True after "select all" was applied; flipped by each img_sel tap and reset by a single
     * untick in on_sel or by updaeData after a post.
     */
    private boolean is_all_sel;
    /**
     * Guards onRefresh so another pull while the 1.5 s timer is pending starts no second request.
     */
    private boolean isRefresh;

    @Override
    protected int setLayout() {
        // The Gson made here is reused to parse every goodlist response in getData.
        gson = new Gson();
        return R.layout.shop_ma_frag;
    }

    @Override
    protected void initView(View view) {
        img_sel = view.findViewById(R.id.img_sel);
        img_sel.setOnClickListener(this);
        tx_sel_num = view.findViewById(R.id.tx_sel_num);
        tx_post = view.findViewById(R.id.tx_post);
        tx_post.setOnClickListener(this);
        swipeLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipeLayout);
        swipeLayout.setOnRefreshListener(this);
        load_listview = (LoadListView) view.findViewById(R.id.load_listview);
        load_listview.setInterface(this);
        // The adapter starts on the empty list; getData hands it the loaded one through setData.
        adapter = new Shop_AllAdapter(getActivity(), all_datas);
        adapter.setCallback(this);
        load_listview.setAdapter(adapter);
        load_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Any exception while reading the tapped row, such as a position past the end of
                // all_datas, is swallowed so the tap does nothing.
                try {
                    Shop_GoodAll.DataBeanX.DataBean dataBean =  all_datas.get(i);
                    if(dataBean != null)
                        startActivityForResult(new Intent(getActivity(), Shop_Goods_Edit_Activity.class).putExtra("dataBean", dataBean), 1);
                } catch (Exception e) {
                }
            }
        });

        getData();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result from the edit screen reloads; a cancelled edit leaves the list as it
        // is.
        if(requestCode == 1 && resultCode == Activity.RESULT_OK){
            getData();
        }
    }

    /**
     * Loads the full list in one request with no paging parameters, showing a progress dialog
     * until the response is handled or fails.
     */
    private void getData() {
        showPrograssDialog(getActivity(), getString(R.string.loading));
        HashMap<String, String> map = new HashMap<>();
        Http_Request.post_Data("traderstore", "goodlist", map, new Http_Request.Callback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                dismissProgressDialog();
            }

            @Override
            public void onResponse(String res) {
                try {
                    JSONObject jsonObject = new JSONObject(res);
                    // Any code other than 200 leaves the list and the counter unchanged; only the
                    // dialog is dismissed.
                    if (jsonObject.getInt("code") == 200) {
                        Shop_GoodAll shop_goodsel = gson.fromJson(res, Shop_GoodAll.class);
                        Shop_GoodAll.DataBeanX dataBeanX = shop_goodsel.getData();
                        if (dataBeanX != null) {
                            List<Shop_GoodAll.DataBeanX.DataBean> dataBeanList = dataBeanX.getData();
                            if (dataBeanList != null && dataBeanList.size() > 0) {
                                // The counter shows the number of loaded goods formatted into
                                // sj_yj_all, e.g. 12 goods gives that text with 12.
                                tx_sel_num.setText(String.format(getString(R.string.sj_yj_all), dataBeanList.size()));
                                // Re-applies remembered ticks: an item is ticked exactly when its
                                // non-empty id is in codeList. E.g. codeList ["5","9"] and loaded
                                // ids 5 and 7 tick 5 and untick 7, while 9 stays in codeList. With
                                // codeList empty the flags from the response are kept as they are.
                                if(codeList.size() > 0){
                                    for (Shop_GoodAll.DataBeanX.DataBean dataBean: dataBeanList) {
                                        String id = dataBean.getId();
                                        if(!TextUtils.isEmpty(id) && codeList.contains(id)){
                                            dataBean.setIs_sel(true);
                                        }else{
                                            dataBean.setIs_sel(false);
                                        }
                                    }
                                }

                                all_datas = dataBeanList;
                                adapter.setData(all_datas);
                                adapter.notifyDataSetChanged();
                            } else {
                                // An empty result clears the shown list in place and sets the
                                // counter to 0.
                                all_datas.clear();
                                adapter.notifyDataSetChanged();
                                tx_sel_num.setText(String.format(getString(R.string.sj_yj_all), all_datas.size()));
                            }
                        }
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                dismissProgressDialog();
            }
        });
        // Called as soon as the request is queued, without waiting for its response.
        load_listview.loadComplete();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_sel:
                // With nothing loaded, select-all only shows a toast and leaves is_all_sel as it
                // is.
                if(all_datas.size() <= 0){
                    toast("暂未有商品可供选择");
                    return;
                }
                // Already all selected: untick every item and forget every remembered id.
                if (is_all_sel) {
                    img_sel.setImageResource(R.mipmap.ic_uncheck_s);
                    codeList.clear();
                    for (Shop_GoodAll.DataBeanX.DataBean bean : all_datas) {
                        bean.setIs_sel(false);
                    }
                    if(adapter != null)
                        adapter.notifyDataSetChanged();
                } else {
                    img_sel.setImageResource(R.mipmap.ic_check_s);
                    // Select all: each id is added once, so ids ticked earlier are not duplicated.
                    for (Shop_GoodAll.DataBeanX.DataBean dataBean : all_datas) {
                        if(!codeList.contains(dataBean.getId()))
                            codeList.add(dataBean.getId());
                        dataBean.setIs_sel(true);
                    }
                    if(adapter != null)
                        adapter.notifyDataSetChanged();
                }
                // Flipped after either branch so the next tap does the opposite.
                is_all_sel = !is_all_sel;
                break;

            case R.id.tx_post:
                // Posting needs at least one ticked id.
                if(codeList.size() == 0){
                    toast("请先选择商品");
                    return;
                }
                // Util.listToString is given "," as the separator; an empty result sends nothing.
                String post_str = Util.listToString(codeList,",");
                if(!TextUtils.isEmpty(post_str)){
                    post_data(post_str);
                }


                break;
        }

    }

    /**
     * Sends the joined ids as pro_ids; on code 200 it toasts the data field and resets through
     * updaeData, otherwise it toasts msg and keeps the selection for another try.
     */
    private void post_data(String post_str) {
        showPrograssDialog(getActivity(), getString(R.string.loading));
        HashMap<String, String> map = new HashMap<>();
        map.put("pro_ids",post_str);
        Http_Request.post_Data("traderstore", "auth", map, new Http_Request.Callback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                dismissProgressDialog();
            }

            @Override
            public void onResponse(String res) {
                try {
                    JSONObject jsonObject = new JSONObject(res);
                    if (jsonObject.getInt("code") == 200) {
                        toast(jsonObject.getString("data"));
                        updaeData();
                    }else{
                        toast(jsonObject.getString("msg"));
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                dismissProgressDialog();
            }
        });
    }

    /**
     * codeList is cleared before getData, so the reload re-applies no ticks and every item keeps
     * the is_sel value from the response.
     */
    private void updaeData(){
        img_sel.setImageResource(R.mipmap.ic_uncheck_s);
        is_all_sel = false;
        codeList.clear();
        getData();
    }

    @Override
    public void onRefresh() {
        // While a refresh is pending further pulls are ignored.
        if (!isRefresh) {
            isRefresh = true;
            // Without a network the spinner stops at once and no request is made.
            if (!NetWorkUtils.isNetWorkAvailable(getActivity())) {
                swipeLayout.setRefreshing(false);
                isRefresh = false;
                return;
            }

            getData();
            // The spinner and the guard are released after a fixed 1.5 s, whether or not getData
            // has finished.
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
     * The list is loaded whole, so load-more has nothing to fetch.
     */
    @Override
    public void onLoad() {

    }

    @Override
    public void on_sel(int pos, boolean b) {
        Shop_GoodAll.DataBeanX.DataBean dataBean = all_datas.get(pos);
        String gid = dataBean.getId();
        boolean issel = dataBean.isIs_sel();
        if(issel) {
            if(!codeList.contains(gid))
                codeList.add(gid);
            // Counts decide select-all: e.g. 3 loaded goods and 3 remembered ids switch the icon
            // to checked and set is_all_sel.
            if (codeList.size() == all_datas.size()) {
                img_sel.setImageResource(R.mipmap.ic_check_s);
                is_all_sel = true;
            }
        }else{
            // Unticking any row ends the select-all state and shows the unchecked icon.
            codeList.remove(gid);
            img_sel.setImageResource(R.mipmap.ic_uncheck_s);
            is_all_sel = false;
        }


    }
}
