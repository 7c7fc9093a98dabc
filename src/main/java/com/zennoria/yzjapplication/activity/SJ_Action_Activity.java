/*
 * Shows the merchant's activity list in a pull-to-refresh ListView and keeps it in step with the
 * server. getSJ_Action is the only loader: initView, pull-to-refresh, a successful delete and a
 * return from the editor all call it. A long press stores the row's id in act_id and opens a
 * confirm dialog. dialog_Click then posts the delete for that id. The add button and the adapter's
 * edit_act callback both open SJ_Action_edit_Activity with request code 1, and result code 2 from
 * it triggers a reload.
 */
package com.zennoria.yzjapplication.activity;

import android.content.Intent;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.adapter.SJ_Quan_Adapter;
import com.zennoria.yzjapplication.base.BaseActivity;
import com.zennoria.yzjapplication.bean.Sj_Sction_Bean;
import com.zennoria.yzjapplication.net_http.Http_Request;
import com.zennoria.yzjapplication.tools.NetWorkUtils;

import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class SJ_Action_Activity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, SJ_Quan_Adapter.SJ_ActionCB {
    /**
     * Set in getLayoutId and used as the Context for the adapter, dialogs and intents, so
     * getLayoutId must run before initView.
     */
    private SJ_Action_Activity instance;
    private SwipeRefreshLayout swipeLayout;
    /**
     * Guards against overlapping refreshes; it stays true until the 1500 ms timer in onRefresh
     * clears it.
     */
    private boolean isRefresh;
    private SJ_Quan_Adapter adapter;
    /**
     * Last list received from the server; long press indexes it by row position, so it must hold
     * the same rows the adapter shows.
     */
    private List<Sj_Sction_Bean.DataBeanX.DataBean> dataBeanList;
    /**
     * Id picked by the last long press, held until the user confirms; dialog_Click does nothing
     * while it is empty.
     */
    private String act_id;

    @Override
    protected int getLayoutId() {
        instance = this;
        return R.layout.sj_action;
    }

    @Override
    protected void initView() {
        swipeLayout = find_ViewById(R.id.swipeLayout);
        swipeLayout.setOnRefreshListener(this);
        ListView listview = find_ViewById(R.id.listview);
        adapter = new SJ_Quan_Adapter(instance);
        adapter.setCallback(this);
        listview.setAdapter(adapter);
        ImageView img_back = find_ViewById(R.id.img_back);
        img_back.setOnClickListener(this);
        TextView tx_add = find_ViewById(R.id.tx_add);
        tx_add.setOnClickListener(this);

        // Returning true consumes the long press, so no normal item click follows it.
        listview.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Before the first load the list is null, and a long press does nothing.
                if (dataBeanList != null && dataBeanList.size() > 0) {
                    Sj_Sction_Bean.DataBeanX.DataBean dataBean = dataBeanList.get(i);
                    if (dataBean != null)
                        del_Act(dataBean);
                }
                return true;
            }
        });

        getSJ_Action();
    }

    /**
     * 删除活动
     */
    private void del_Act(Sj_Sction_Bean.DataBeanX.DataBean dataBean) {
        act_id = dataBean.getId();
        showMyDialog(instance, getString(R.string.title), getString(R.string.del_act));
    }

    @Override
    public void dialog_Click() {
        if (TextUtils.isEmpty(act_id)) {
            return;
        }
        //请求数据
        del_Act_post();
    }

    /**
     * 删除
     */
    private void del_Act_post() {
        HashMap<String, String> map = new HashMap<>();
        map.put("id", act_id);
        // onError is empty, so a failed delete gives the user no message.
        Http_Request.post_Data("trader", "delact", map, new Http_Request.Callback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String res) {
                try {
                    JSONObject jsonObject = new JSONObject(res);
                    // The server's msg is shown whatever the code; only code 200 reloads the list.
                    toast(jsonObject.getString("msg"));
                    if (jsonObject.getInt("code") == 200) {
                        getSJ_Action();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }


    /**
     * 获取商家活动列表
     */
    private void getSJ_Action() {
        showPrograssDialog(instance, getString(R.string.loading));
        // A failed request never reaches onResponse, so onError closes the progress dialog
        // opened above.
        Http_Request.post_Data("trader", "act", new Http_Request.Callback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                dismissProgressDialog();
            }

            @Override
            public void onResponse(String res) {
                try {
                    JSONObject jsonObject = new JSONObject(res);
                    if (jsonObject.getInt("code") == 200) {
                        // The code is checked with org.json first, and only then is the whole body
                        // parsed with Gson into the bean.
                        Sj_Sction_Bean sj_sction_bean = mGson.fromJson(res, Sj_Sction_Bean.class);
                        Sj_Sction_Bean.DataBeanX dataBeanX = sj_sction_bean.getData();
                        dataBeanList = dataBeanX.getData();
                        // An empty result also replaces the old rows, so deleting the last
                        // activity clears that row.
                        if (dataBeanList != null) {
                            adapter.setData(dataBeanList);
                            adapter.notifyDataSetChanged();
                        }
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Runs after success and after a JSON error alike, so the loading dialog also
                // closes when the body is malformed.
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
    public void viewClick(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.tx_add:
                // Request code 1 is the one onActivityResult checks.
                startActivityForResult(new Intent(instance, SJ_Action_edit_Activity.class), 1);

                break;
            default:
                break;
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The editor sets result code 2 only after the server accepts the save, so cancelling with
        // back does not reload.
        if (requestCode == 1 && resultCode == 2) {
            getSJ_Action();
        }
    }

    @Override
    public void onRefresh() {
        if (!isRefresh) {
            isRefresh = true;
            // With no network the spinner stops at once and the flag is cleared, so the next pull
            // can try again.
            if (!NetWorkUtils.isNetWorkAvailable(instance)) {
                swipeLayout.setRefreshing(false);
                isRefresh = false;
                return;
            }
            getSJ_Action();
            //模拟刷新（1.5秒后停止刷新）
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    swipeLayout.setRefreshing(false);
                    isRefresh = false;
                }
            }, 1500);

        }
    }

    @Override
    public void edit_act(Sj_Sction_Bean.DataBeanX.DataBean dataBean) {
        // The editor reads the row back with getSerializableExtra under the same "sj_action" key
        // and switches to edit mode.
        startActivityForResult(new Intent(instance, SJ_Action_edit_Activity.class).putExtra("sj_action", dataBean), 1);
    }

}
