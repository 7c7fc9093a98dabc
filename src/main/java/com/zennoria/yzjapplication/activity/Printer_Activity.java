/*
 * Shows the account's printers in a paged list and lets the user delete a printer or add one.
 * Pages of 16 are fetched through Http_Request, action "printer": page 1 replaces the adapter's
 * rows, later pages append to them, and the page field is shared by pull-to-refresh, load-more,
 * deletion and the add screen's result. Adding opens Printer_Sel_Activity only when the list is
 * empty, and its OK result reloads page 1. Deleting goes through the adapter's item_deleter
 * callback, which posts the printer's sn to "printerdel" and reloads page 1 on success. The same
 * sets collection of swipe rows is handed to both the adapter and the list view.
 */
package com.zennoria.yzjapplication.activity;

import android.content.Intent;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.adapter.Printer_Adapter;
import com.zennoria.yzjapplication.base.BaseActivity;
import com.zennoria.yzjapplication.bean.Printer_Bean;
import com.zennoria.yzjapplication.custom.LoadListView;
import com.zennoria.yzjapplication.custom.SwipeListLayout;
import com.zennoria.yzjapplication.net_http.Http_Request;
import com.zennoria.yzjapplication.tools.NetWorkUtils;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 打印机
 */
public class Printer_Activity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, LoadListView.ILoadListener, Printer_Adapter.Shop_Focus_Callback {
    private Printer_Activity instance;
    private SwipeRefreshLayout swipeLayout;
    private LoadListView load_listview;
    private Printer_Adapter adapter;
    /**
     * 1-based number of the page to fetch next. onLoad raises it, refresh, delete and add reset it
     * to 1, and a failed load rolls it back.
     */
    private int page = 1;
    private int pageSize = 16;
    private List<Printer_Bean.DataBean> dataBeanList;
    /**
     * Guards against starting a second refresh while one is still running. It is cleared 1.5
     * seconds after the refresh starts, or at once when there is no network.
     */
    private boolean isRefresh;
    private Set<SwipeListLayout> sets = new HashSet<>();

    @Override
    protected int getLayoutId() {
        instance = this;
        return R.layout.printer_lay;
    }

    @Override
    protected void initView() {
        ImageView img_back = (ImageView) find_ViewById(R.id.img_back);
        img_back.setOnClickListener(this);
        TextView tx_ok = (TextView) find_ViewById(R.id.tx_ok);
        tx_ok.setOnClickListener(this);
        swipeLayout = (SwipeRefreshLayout) find_ViewById(R.id.swipeLayout);
        swipeLayout.setOnRefreshListener(this);
        load_listview = (LoadListView) find_ViewById(R.id.load_listview);
        load_listview.setInterface(this);
        adapter = new Printer_Adapter(instance, sets);
        adapter.setCallback(this);
        load_listview.setAdapter(adapter);
        load_listview.update_set(sets);
        getData();
    }

    private void getData() {
        showPrograssDialog(instance, getString(R.string.loading));
        HashMap<String, String> map = new HashMap<>();
        map.put("page", String.valueOf(page));
        map.put("pagesize", String.valueOf(pageSize));
        Http_Request.post_Data("trader", "printer", map, new Http_Request.Callback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                dismissProgressDialog();
                // A failed load-more brings page back to the last page that loaded, so the next
                // onLoad asks for the same page again. For example, a failure on page 3 leaves
                // page at 2, and the next onLoad requests 3 again. Page 1 is never lowered.
                if (page > 1) {
                    page--;
                }
                load_listview.loadComplete();
            }

            @Override
            public void onResponse(String res) {
                dismissProgressDialog();
                try {
                    JSONObject jsonObject = new JSONObject(res);
                    if (jsonObject.getInt("code") == 200) {
                        Printer_Bean printer_bean = mGson.fromJson(res, Printer_Bean.class);
                        // dataBeanList holds only the last page fetched, not the whole list; the
                        // tx_ok check uses the adapter's count instead.
                        dataBeanList = printer_bean.getData();
                        if (dataBeanList != null && dataBeanList.size() > 0) {
                            if (page == 1) {
                                adapter.setData(dataBeanList);
                            } else {
                                adapter.addData(dataBeanList);
                            }
                            adapter.notifyDataSetChanged();
                        } else {
                            // An empty first page clears the list, for example after the last
                            // printer is deleted. An empty later page leaves the rows already
                            // shown untouched.
                            if (page == 1) {
                                adapter.clean();
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // loadComplete is called after both success and error, whatever the response code.
                load_listview.loadComplete();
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
            case R.id.tx_ok:
                // A bound printer has to be deleted before another can be added; the select screen
                // opens only when no printer is listed.
                if (adapter.getCount() > 0) {
                    toast(getString(R.string.replace_new));
                } else {
                    startActivityForResult(new Intent(instance, Printer_Sel_Activity.class), 1);
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return from Printer_Sel_Activity, request code 1, reloads the list
        // from the first page.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            page = 1;
            getData();

        }
    }

    @Override
    //下拉刷新
    public void onRefresh() {
        if (!isRefresh) {
            isRefresh = true;
            if (!NetWorkUtils.isNetWorkAvailable(instance)) {
                swipeLayout.setRefreshing(false);
                isRefresh = false;
                return;
            }
            page = 1;
            getData();
            // The spinner is hidden after a fixed 1500 ms, whether or not getData has answered by
            // then.
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    swipeLayout.setRefreshing(false);
                    isRefresh = false;
                }
            }, 1500);
        }
    }

    @Override
    public void item_deleter(Printer_Bean.DataBean bean) {
        // Printers without an sn cannot be deleted, so the callback does nothing for them.
        String sn = bean.getSn();
        if (!TextUtils.isEmpty(sn)) {
            del_sn(sn);
        }
    }

    private void del_sn(String sn) {
        showPrograssDialog(instance, getString(R.string.loading));
        HashMap<String, String> map = new HashMap<>();
        map.put("sn", sn);
        Http_Request.post_Data("trader", "printerdel", map, new Http_Request.Callback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                dismissProgressDialog();
                toast(getString(R.string.net_error));
            }

            @Override
            public void onResponse(String res) {
                try {
                    JSONObject jsonObject = new JSONObject(res);
                    if (jsonObject.getInt("code") == 200) {
                        // The server's "data" field holds the message to show, for both a
                        // successful and a failed delete. Only a success reloads the list.
                        toast(jsonObject.getString("data"));
                        page = 1;
                        getData();
                    } else {
                        toast(jsonObject.getString("data"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                dismissProgressDialog();
            }
        });
    }

    @Override
    public void onLoad() {
        // page is raised before the request, so it names the page being fetched. For example,
        // going from 1 to 2 requests rows 17 to 32.
        ++page;
        getData();
    }
}
