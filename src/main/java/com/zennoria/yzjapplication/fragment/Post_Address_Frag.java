/*
 * Shows the shopping address list from "usershopping"/"addresslist" (type "1"), replacing the
 * adapter contents on each load. The add button and the adapter's edit callback both open screens
 * with request code 1, and a result code of 2 from either one triggers a reload. Pull-to-refresh
 * goes through an isRefresh flag so that pulls cannot overlap. dataBeanList is shared between the
 * load response and edit_locat, which picks an entry from it by position.
 */
package com.zennoria.yzjapplication.fragment;

import android.content.Context;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.base.BaseLazyFragment;
import com.zennoria.yzjapplication.bean.Ex_Locat_List_Bean;
import com.zennoria.yzjapplication.exchange.Ex_Locat_Adapter;
import com.zennoria.yzjapplication.exchange.Ex_Locat_Add_Activity;
import com.zennoria.yzjapplication.exchange.Ex_Locat_Edit_Activity;
import com.zennoria.yzjapplication.net_http.Http_Request;
import com.zennoria.yzjapplication.tools.NetWorkUtils;

import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class Post_Address_Frag extends BaseLazyFragment implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener, Ex_Locat_Adapter.Edit_Locat_CallBack {


    private Gson gson;
    private ListView listview;
    private Ex_Locat_Adapter adapter;

    /**
     * Activity context captured in setLayout and then used for the adapter, the intents and the
     * network check.
     */
    private Context instance;

    /**
     * The last list from a 200 response, also handed to the adapter. edit_locat indexes into it,
     * so its order matches the displayed rows.
     */
    private List<Ex_Locat_List_Bean.DataBean> dataBeanList;

    private SwipeRefreshLayout swipeLayout;

    /**
     * Blocks a new pull until the 1200 ms timer or the offline branch clears it.
     */
    private boolean isRefresh;

    @Override
    protected int setLayout() {
        instance = getActivity();
        gson = new Gson();
        return R.layout.post_address_frag;
    }

    @Override
    protected void initView(View view) {

        listview = (ListView) view.findViewById(R.id.listview);
        adapter = new Ex_Locat_Adapter(instance);
        // The adapter reports edit taps back through edit_locat with the row position.
        adapter.setEdit_Locat_CallBack(this);
        listview.setAdapter(adapter);
        TextView tx_add = (TextView) view.findViewById(R.id.tx_add);
        tx_add.setOnClickListener(this);

        swipeLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipeLayout);

        swipeLayout.setOnRefreshListener(this);
        // The pull has to travel 300 pixels before a refresh fires.
        swipeLayout.setDistanceToTriggerSync(300);

        getData();
    }

    private void getData() {


        HashMap<String, String> map = new HashMap<>();
        map.put("type", "1");

        Http_Request.post_Data("usershopping", "addresslist", map, new Http_Request.Callback() {
            // A failed request leaves the current list and the refresh state as they are.
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String res) {


                try {

                    JSONObject jsonObject = new JSONObject(res);
                    int code = jsonObject.getInt("code");
                    if (code == 200) {
                        Ex_Locat_List_Bean bean = gson.fromJson(res, Ex_Locat_List_Bean.class);
                        dataBeanList = bean.getData();

                        if (dataBeanList != null && dataBeanList.size() > 0) {
                            adapter.setData(dataBeanList);

                        } else {
                            // An empty 200 response clears the adapter. dataBeanList then holds
                            // that empty or null list, so edit_locat does nothing.
                            adapter.clean();
                        }
                        adapter.notifyDataSetChanged();


                    } else {
                        // Shows the server's "msg". If "msg" is absent, getString throws and the
                        // catch below swallows the error.
                        toast(jsonObject.getString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });

    }

    @Override
    public void onClick(View view) {


        switch (view.getId()) {
            case R.id.tx_add:
                // Uses the same request code 1 as the edit screen, so onActivityResult reloads
                // after either one.
                startActivityForResult(new Intent(instance, Ex_Locat_Add_Activity.class), 1);
                break;
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Reloads only when the add or edit screen finishes with result code 2; any other result
        // keeps the current list.
        if (requestCode == 1 && resultCode == 2) {
            getData();
        }


    }

    @Override
    public void onRefresh() {
        if (isRefresh) return;

        isRefresh = true;

        // With no network the indicator and the flag are cleared at once, and no request is sent.
        if (!NetWorkUtils.isNetWorkAvailable(instance)) {
            swipeLayout.setRefreshing(false);
            isRefresh = false;
            return;
        }



        getData();

        // The flag and the indicator are cleared together after 1200 ms, regardless of when the
        // response arrives.
        mhandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                swipeLayout.setRefreshing(false);
                isRefresh = false;
            }
        }, 1200);
    }

    @Override
    public void edit_locat(int po) {

        try {
            Ex_Locat_List_Bean.DataBean dataBean = null;
            if (dataBeanList != null && dataBeanList.size() > 0) {

                // An out-of-range position throws, the empty catch swallows it, and no screen
                // opens.
                dataBean = dataBeanList.get(po);

                startActivityForResult(new Intent(instance, Ex_Locat_Edit_Activity.class).putExtra("dataBean", dataBean), 1);

            }
        } catch (Exception e) {
        }


    }
}
