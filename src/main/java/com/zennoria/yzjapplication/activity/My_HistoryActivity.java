/*
 * Shows the user's browsing history, fetched from the server and grouped by each key of the
 * response's data object, and lets the user clear it all. initView builds the list and adapter and
 * then calls getCollectDataFromSer, which turns each key and its array of records into one
 * New_HistoryBean in allList and hands that list to the adapter. The clear-all text sets
 * isclean_all and opens the base class's confirmation dialog. Its confirm callback, dialog_Click,
 * calls clean_all_collect, which sends the delete request. On success it empties the adapter and
 * the locally saved history list.
 */
package com.zennoria.yzjapplication.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.adapter.LoadListViewAda;
import com.zennoria.yzjapplication.base.BaseActivity;
import com.zennoria.yzjapplication.bean.Configure;
import com.zennoria.yzjapplication.bean.His_Bean;
import com.zennoria.yzjapplication.bean.New_HistoryBean;
import com.zennoria.yzjapplication.bean.UserConfig;
import com.zennoria.yzjapplication.net_http.Api;
import com.zennoria.yzjapplication.tools.Des3;
import com.zennoria.yzjapplication.tools.ListDataSaveUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 我的足迹
 */

public class My_HistoryActivity extends BaseActivity{
    /**
     * Assigned in getLayoutId and then used by initView to build the adapter and by the dialogs
     * and callbacks, so getLayoutId must run first.
     */
    private My_HistoryActivity instance;
    private ListView load_listview;
    private LoadListViewAda adapter;
    /**
     * Holds one New_HistoryBean per key of the server's data object. viewClick checks its size to
     * decide whether clearing is offered.
     */
    private List<New_HistoryBean> allList=new ArrayList<>();
    private List<His_Bean> dataBeanList;
    private Gson gson;
    private UserConfig userConfig;
    private String ids;
    /**
     * Set true in viewClick just before the confirmation dialog opens. clean_all_collect reads it
     * to choose the ids value and to decide whether to wipe the adapter and local storage.
     */
    private boolean isclean_all;
    private int remove_pos;
    @Override
    protected int getLayoutId() {
        instance=this;
        return R.layout.my_history;
    }
    @Override
    protected void initView() {
        userConfig=UserConfig.instance();
        gson=new Gson();
        ImageView img_back=(ImageView)find_ViewById(R.id.img_back);
        img_back.setOnClickListener(this);
        load_listview = (ListView) find_ViewById(R.id.load_listview);
        adapter=new LoadListViewAda(instance);
        load_listview.setAdapter(adapter);
        TextView tx_clean_all=(TextView)find_ViewById(R.id.tx_clean_all);
        tx_clean_all.setOnClickListener(this);

        getCollectDataFromSer();
    }

    /**
     * Posts to account/history with a Des3-encoded sign and the user's Bearer token, showing a
     * progress dialog until the response has been handled.
     */
    private void getCollectDataFromSer(){
        showPrograssDialog(instance,getString(R.string.loading));
        OkHttpUtils.post().url(Api.BIZ+"account/history")
                .addParams("sign", Des3.encode("account,history,"+ Configure.sign_key))
                .addParams("format", "true")
                .addHeader("Authorization", "Bearer " + userConfig.token)
                .build().execute(new StringCallback() {
            // Network failures only dismiss the progress dialog.
            @Override
            public void onError(Call call, Exception e, int id) {
                dismissProgressDialog();
            }
            @Override
            public void onResponse(String response, int id) {
                try {
                    JSONObject jsonObject=new JSONObject(response);
                    if (jsonObject.getInt("code")==200){
                        JSONObject json=jsonObject.getJSONObject("data");
                        //遍历json对象中所有的键。
                        Iterator<String> it = json.keys();
                        while (it.hasNext()){
                            String key = it.next();
                            // Each key maps to an array of records. For example, data
                            // {"a":[r1,r2],"b":[r3]} yields two groups: "a" with two beans and "b"
                            // with one. A value that is not an array throws, which jumps to the
                            // empty catch and skips the adapter update.
                            JSONArray array = json.getJSONArray(key);
                            List<His_Bean> beanList=new ArrayList<>();
                            for (int i=0;i<array.length();i++){
                                JSONObject object =(JSONObject)array.get(i);
                                // Each element is turned back into a JSON string so Gson can map
                                // it onto His_Bean.
                                His_Bean his_bean=mGson.fromJson(String.valueOf(object), His_Bean.class);
                                beanList.add(his_bean);
                            }
                            New_HistoryBean new_historyBean=new New_HistoryBean(key,beanList);
                            allList.add(new_historyBean);
                        }

                        // The adapter receives the activity's own allList instance rather than a
                        // separate list.
                        adapter.setData(allList);
                        adapter.notifyDataSetChanged();

                    }else if (jsonObject.getInt("code")==401){
                        // A 401 code logs the user out through the base class and closes this
                        // screen.
                        logout_base();
                        finish();
                    }else {
                        toast(jsonObject.getString("msg"));
                    }
                } catch (Exception e) {
                }
                // Reached after success, a non-200 code or a parse failure alike, so the dialog
                // opened at the start is always dismissed once a response arrives.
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
        switch (v.getId()){
            case R.id.img_back:
                finish();
                break;
            case R.id.tx_clean_all:
                // The confirmation is offered only when at least one group was loaded; otherwise a
                // hint toast is shown and no request is sent.
                if (allList!=null&&allList.size()>0){
                    isclean_all=true;
                    showMyDialog(instance,"确认要清空所有足迹吗？");
                }else {
                    toast("暂无数据可清空，你可以先去留下足迹哦...");
                }
                break;
        }
    }

    @Override
    public void dialog_Click() {
        super.dialog_Click();
        clean_all_collect();
    }

    /**
     * 清空全部
     */
    private void clean_all_collect(){
        // ids is empty when clearing everything and otherwise takes the ids field.
        String clean_id="";
        if (isclean_all){
            clean_id="";
        }else {
            clean_id=ids;
        }
        // Posts the chosen ids to account/historydel with its own sign and the Bearer token. This
        // request shows no progress dialog.
        OkHttpUtils.post().url(Api.BIZ+"account/historydel")
                .addParams("sign", Des3.encode("account,historydel,"+ Configure.sign_key))
                .addParams("ids", clean_id)
                .addHeader("Authorization", "Bearer " + userConfig.token)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
            }
            @Override
            public void onResponse(String response, int id) {
                try {
                    JSONObject jsonObject=new JSONObject(response);
                    // The server's msg is toasted for every parseable response, whatever its code.
                    toast(jsonObject.getString("msg"));
                    if (jsonObject.getInt("code")==200){
                        // Only a successful full clear empties the adapter and the list saved
                        // under "MySharedPre_His".
                        if (isclean_all){
                            if (adapter!=null){
                                adapter.clean();
                                adapter.notifyDataSetChanged();
                            }
                            ListDataSaveUtil dataSave_his = new ListDataSaveUtil(instance, "MySharedPre_His");
                            if (dataSave_his!=null){
                                dataSave_his.clear();
                            }
                        }
                    }
                } catch (Exception e) {
                }
            }
        });
    }
}
