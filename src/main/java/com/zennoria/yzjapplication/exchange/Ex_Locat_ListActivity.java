/*
 * Lists the user's delivery addresses from the "usershopping"/"addresslist" endpoint. It asks for
 * type "1" when the is_new_locat extra is true and "2" otherwise, and the same flag picks which
 * add and edit screens open. Each of those screens is started with request code 1, and a result
 * code of 2 on return reloads the list. When the isSel extra is true, tapping a row hands that
 * address back to the caller with result code 2 and closes the screen. dataBeanList is the list
 * that row clicks and edit callbacks index, and getData replaces it after each successful load.
 */
package com.zennoria.yzjapplication.exchange;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.activity.Post_Locat_Add_Activity;
import com.zennoria.yzjapplication.activity.Post_Locat_Edit_Activity;
import com.zennoria.yzjapplication.base.BaseActivity;
import com.zennoria.yzjapplication.bean.Ex_Locat_List_Bean;
import com.zennoria.yzjapplication.net_http.Http_Request;
import com.zennoria.yzjapplication.tools.NetWorkUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/*
* 新的/换货 选择收货地址
* */
public class Ex_Locat_ListActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, Ex_Locat_Adapter.Edit_Locat_CallBack {
    /**
     * Read once in initView and false when the extra is absent; it decides both the request type
     * and which add or edit screens open.
     */
    private boolean is_new_locat;
    /**
     * Set in getLayoutId, so it stays null until that method has run; the adapter, the intents and
     * the network check all use it.
     */
    private Ex_Locat_ListActivity instance;
    private SwipeRefreshLayout swipeLayout;
    /**
     * Guards onRefresh so that a second pull while the spinner is active starts no new request.
     */
    private boolean isRefresh;
    private ListView listview;
    private Ex_Locat_Adapter adapter;
    /**
     * Replaced wholesale by getData and may become null if the response carries no data, which is
     * why every reader checks both null and size.
     */
    private List<Ex_Locat_List_Bean.DataBean> dataBeanList = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        instance = this;
        return R.layout.ex_locat_list;
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void initView() {
        Intent intent = getIntent();
        if (intent != null) {
            is_new_locat = intent.getBooleanExtra("is_new_locat", false);
        }

        ImageView back_btn = find_ViewById(R.id.back_btn);
        back_btn.setOnClickListener(this);


        listview = find_ViewById(R.id.listview);
        adapter = new Ex_Locat_Adapter(instance);
        adapter.setEdit_Locat_CallBack(this);
        listview.setAdapter(adapter);

        TextView tx_add = find_ViewById(R.id.tx_add);
        tx_add.setOnClickListener(this);

        swipeLayout = find_ViewById(R.id.swipeLayout);
        swipeLayout.setOnRefreshListener(this);

        // Selection mode: without this extra, rows get no click listener and only the edit
        // callback reacts to the list.
        boolean isSel = getIntent().getBooleanExtra("isSel", false);
        if (isSel) {
            listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    // Position i indexes dataBeanList directly, so rows match addresses only
                    // because the adapter was filled from this same list in getData.
                    if (dataBeanList != null && dataBeanList.size() > 0) {
                        Ex_Locat_List_Bean.DataBean dataBean = dataBeanList.get(i);
                        Intent intent = new Intent();
                        intent.putExtra("dataBean", dataBean);
                        // Result code 2 is the same value this screen waits for in
                        // onActivityResult from its own add and edit screens.
                        setResult(2, intent);
                        finish();
                    }
                }
            });
        }
        // The first load starts only after the adapter is attached, so the response always has an
        // adapter to fill.
        getData();
    }

    @Override
    protected void initData() {

    }

    private void getData() {
        HashMap<String,String> map = new HashMap<>();

        if(is_new_locat){
            map.put("type","1");
        }else{
            map.put("type","2");
        }

        Http_Request.post_Data("usershopping", "addresslist", map, new Http_Request.Callback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String res) {
                JSONObject jsonObject;
                try {
                    jsonObject = new JSONObject(res);
                    // Only code 200 updates the list; 401 logs the user out and closes the screen,
                    // and any other code shows the server's msg. A body that is not valid JSON is
                    // only logged.
                    if (jsonObject.getInt("code") == 200) {
                        Ex_Locat_List_Bean bean = mGson.fromJson(res, Ex_Locat_List_Bean.class);
                        dataBeanList = bean.getData();
                        // An empty or null data list clears the adapter, so a reload with no
                        // addresses shows an empty list instead of the old rows.
                        if (dataBeanList != null && dataBeanList.size() > 0) {
                            adapter.setData(dataBeanList);
                        }else{
                            adapter.clean();
                        }
                        adapter.notifyDataSetChanged();
                    }else if (jsonObject.getInt("code") == 401) {
                        logout_base();
                        finish();
                    } else {
                        toast(jsonObject.getString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });

    }

    @Override
    public void viewClick(View v) {
        switch (v.getId()) {
            case R.id.back_btn:
                finish();
                break;
            case R.id.tx_add:
                if (is_new_locat) {
                    startActivityForResult(new Intent(instance, Post_Locat_Add_Activity.class), 1);
                } else {
                    startActivityForResult(new Intent(instance, Ex_Locat_Add_Activity.class), 1);

                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other pair, such as the user backing out of the add screen without a result, leaves
        // the list as it is.
        if (requestCode == 1 && resultCode == 2) {
            getData();
        }
    }

    @Override
    public void onRefresh() {
        if (!isRefresh) {
            isRefresh = true;
            if (!NetWorkUtils.isNetWorkAvailable(instance)) {
                swipeLayout.setRefreshing(false);
                isRefresh = false;
                return;
            }
            getData();
            // The spinner stops after a fixed 1500 ms rather than when the response arrives, so a
            // slow reply can still update the list after the spinner is gone.
            mhandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    swipeLayout.setRefreshing(false);
                    isRefresh = false;
                }
            }, 1500);
        }
    }

    @Override
    public void edit_locat(int po) {
        // Any exception here, for example from a position outside the list, is caught and ignored,
        // so no edit screen opens.
        try {
            if (dataBeanList != null && dataBeanList.size() > 0) {
                Ex_Locat_List_Bean.DataBean dataBean = dataBeanList.get(po);
                if (is_new_locat) {
                    startActivityForResult(new Intent(instance, Post_Locat_Edit_Activity.class).putExtra("dataBean", dataBean), 1);
                } else {
                    startActivityForResult(new Intent(instance, Ex_Locat_Edit_Activity.class).putExtra("dataBean", dataBean), 1);
                }
            }
        } catch (Exception e) {

        }
    }
}
