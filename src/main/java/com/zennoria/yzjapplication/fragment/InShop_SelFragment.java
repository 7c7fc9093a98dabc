/*
 * Shows the trader's goods paged from "traderstore/goodsel", filtered by a status of "0" to "3"
 * chosen through four tabs, and lets the user put a good up or delete it after a confirmation
 * dialog. page and status are shared by every request: a tab change, a refresh or a successful
 * action sets page to 1 so the response replaces the rows, load-more raises it to append, and a
 * failure steps it back. put_on and delete record the row's pro_id in id and the chosen action in
 * isDelete before showing the dialog; dialog_Click then runs goodup or gooddel, and both reload
 * the first page under the current status when they succeed.
 */
package com.zennoria.yzjapplication.fragment;

import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.adapter.Shop_SelAdapter;
import com.zennoria.yzjapplication.base.BaseLazyFragment;
import com.zennoria.yzjapplication.bean.Shop_Goodsel;
import com.zennoria.yzjapplication.custom.LoadListView;
import com.zennoria.yzjapplication.net_http.Http_Request;
import com.zennoria.yzjapplication.tools.NetWorkUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class InShop_SelFragment extends BaseLazyFragment implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener, LoadListView.ILoadListener, Shop_SelAdapter.Shop_do_callback {

    private SwipeRefreshLayout swipeLayout;
    private LoadListView load_listview;
    private TextView tx_tag_1;
    private TextView tx_tag_2;
    private TextView tx_tag_3;
    private TextView tx_tag_4;
    private Shop_SelAdapter adapter;

    private int page = 1;
    /**
     * Sent as pagesize, so each request asks for up to 18 goods.
     */
    private int pageSize = 18;
    private Gson gson;
    /**
     * Rows shown; page 1 replaces it and later pages are appended, and put_on and delete index
     * into it with the adapter's positions.
     */
    private List<Shop_Goodsel.DataBeanX.DataBean> all_datas = new ArrayList<>();
    /**
     * Current filter sent with every request; "0" matches tx_tag_1, which initView shows as
     * selected.
     */
    private String status = "0";
    /**
     * pro_id of the row waiting for confirmation, set by put_on or delete and sent by goodup or
     * gooddel.
     */
    private String id;
    private boolean isRefresh;
    /**
     * Chooses which action dialog_Click runs: true for gooddel, false for goodup.
     */
    private boolean isDelete;

    @Override
    protected int setLayout() {
        gson = new Gson();
        return R.layout.inshop_sel_frag;
    }

    @Override
    protected void initView(View view) {
        tx_tag_1 = view.findViewById(R.id.tx_tag_1);
        tx_tag_2 = view.findViewById(R.id.tx_tag_2);
        tx_tag_3 = view.findViewById(R.id.tx_tag_3);
        tx_tag_4 = view.findViewById(R.id.tx_tag_4);
        tx_tag_1.setOnClickListener(this);
        tx_tag_2.setOnClickListener(this);
        tx_tag_3.setOnClickListener(this);
        tx_tag_4.setOnClickListener(this);
        load_listview = view.findViewById(R.id.load_listview);
        load_listview.setInterface(this);
        swipeLayout = view.findViewById(R.id.swipeLayout);
        swipeLayout.setOnRefreshListener(this);
        adapter = new Shop_SelAdapter(getActivity(), all_datas);
        adapter.setCallback(this);
        load_listview.setAdapter(adapter);
        // The first tab is shown selected so the highlight matches the starting status "0".
        tx_tag_1.setSelected(true);
        getData();
    }

    private void getData() {

        HashMap<String, String> map = new HashMap<>();
        // ispage "1" is sent along with page and pagesize in every goodsel request.
        map.put("ispage", "1");
        map.put("status", status);
        map.put("page", String.valueOf(page));
        map.put("pagesize", String.valueOf(pageSize));
        Http_Request.post_Data("traderstore", "goodsel", map, new Http_Request.Callback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // Dismisses the dialog that tab clicks open before calling getData; the page is
                // then stepped back, never below 1.
                dismissProgressDialog();
                load_listview.loadComplete();
                if (page > 1) page--;
            }

            @Override
            public void onResponse(String res) {
                load_listview.loadComplete();
                try {
                    JSONObject jsonObject = new JSONObject(res);
                    if (jsonObject.getInt("code") == 200) {
                        Shop_Goodsel shop_goodsel = gson.fromJson(res, Shop_Goodsel.class);
                        Shop_Goodsel.DataBeanX dataBeanX = shop_goodsel.getData();
                        if (dataBeanX != null) {
                            List<Shop_Goodsel.DataBeanX.DataBean> dataBeanList = dataBeanX.getData();
                            if (dataBeanList != null && dataBeanList.size() > 0) {
                                // Page 1 replaces all_datas and passes the new list to the
                                // adapter; later pages add their goods to all_datas in place.
                                if (page == 1) {
                                    all_datas = dataBeanList;
                                    adapter.setData(all_datas);
                                } else {
                                    all_datas.addAll(dataBeanList);
                                }
                                adapter.notifyDataSetChanged();
                            } else {
                                // An empty first page, such as a tab with no goods, clears the
                                // rows; an empty later page leaves them as they are.
                                if (page == 1) {
                                    adapter.clean();
                                    adapter.notifyDataSetChanged();
                                }
                            }
                        }
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                dismissProgressDialog();
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tx_tag_1:
                tx_tag_1.setSelected(true);
                tx_tag_2.setSelected(false);
                tx_tag_3.setSelected(false);
                tx_tag_4.setSelected(false);

                // Each tab resets to page 1 and sets its own status before the dialog and the
                // request; tabs 2 to 4 do the same with "1", "2" and "3".
                page = 1;
                status = "0";
                showPrograssDialog(getActivity(), getString(R.string.loading));
                getData();
                break;

            case R.id.tx_tag_2:
                tx_tag_1.setSelected(false);
                tx_tag_2.setSelected(true);
                tx_tag_3.setSelected(false);
                tx_tag_4.setSelected(false);

                page = 1;
                status = "1";
                showPrograssDialog(getActivity(), getString(R.string.loading));
                getData();

                break;

            case R.id.tx_tag_3:
                tx_tag_1.setSelected(false);
                tx_tag_2.setSelected(false);
                tx_tag_3.setSelected(true);
                tx_tag_4.setSelected(false);

                page = 1;
                status = "2";
                showPrograssDialog(getActivity(), getString(R.string.loading));
                getData();

                break;

            case R.id.tx_tag_4:
                tx_tag_1.setSelected(false);
                tx_tag_2.setSelected(false);
                tx_tag_3.setSelected(false);
                tx_tag_4.setSelected(true);

                page = 1;
                status = "3";
                showPrograssDialog(getActivity(), getString(R.string.loading));
                getData();

                break;


        }
    }

    @Override
    public void onRefresh() {
        if (!isRefresh) {
            isRefresh = true;
            if (!NetWorkUtils.isNetWorkAvailable(getActivity())) {
                swipeLayout.setRefreshing(false);
                isRefresh = false;
                return;
            }
            // Reset before getData so the response replaces the rows under the current status.
            this.page = 1;
            getData();

            // The spinner and the guard are released after a fixed 1.3 s, whether or not the
            // request has finished.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    swipeLayout.setRefreshing(false);
                    isRefresh = false;
                }
            }, 1300);


        }


    }

    @Override
    public void onLoad() {

        // Advances to the next page and fetches it; a failed request steps page back in onError.
        page += 1;
        getData();

    }

    @Override
    public void put_on(int pos) {
        // pos comes from the adapter and indexes all_datas.
        Shop_Goodsel.DataBeanX.DataBean dataBean = all_datas.get(pos);
        id = dataBean.getPro_id();
        // A row without pro_id shows no dialog and changes nothing.
        if (!TextUtils.isEmpty(id)) {
            isDelete = false;
            // isDelete false makes the confirmation run goodup.
            showMyDialog(getActivity(), getString(R.string.sure_put));
        }
    }

    @Override
    public void delete(int pos) {
        Shop_Goodsel.DataBeanX.DataBean dataBean = all_datas.get(pos);
        id = dataBean.getPro_id();
        if (!TextUtils.isEmpty(id)) {
            // isDelete true makes the confirmation run gooddel.
            isDelete = true;
            showMyDialog(getActivity(), getString(R.string.delete_put));
        }
    }

    @Override
    public void dialog_Click() {
        if (isDelete)
            gooddel();
        else
            goodup();
    }

    private void goodup() {
        showPrograssDialog(getActivity(), getString(R.string.loading));
        HashMap<String, String> map = new HashMap<>();
        // The single stored pro_id is sent under the key pro_ids.
        map.put("pro_ids", id);
        Http_Request.post_Data("traderstore", "goodup", map, new Http_Request.Callback() {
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
                        // On success the first page is reloaded under the current status; any
                        // other code only toasts msg and the rows stay.
                        page = 1;
                        getData();
                    } else {
                        toast(jsonObject.getString("msg"));
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                dismissProgressDialog();
            }
        });
    }

    private void gooddel() {
        showPrograssDialog(getActivity(), getString(R.string.loading));
        HashMap<String, String> map = new HashMap<>();
        map.put("pro_ids", id);
        Http_Request.post_Data("traderstore", "gooddel", map, new Http_Request.Callback() {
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
                        // On success, as in goodup, the first page is reloaded so the deleted good
                        // drops out of the rows.
                        page = 1;
                        getData();
                    } else {
                        toast(jsonObject.getString("msg"));
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                dismissProgressDialog();
            }
        });
    }
}
