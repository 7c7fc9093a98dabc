/*
 * Pages through software update articles by posting to "article"/"search" with page, pagesize 20,
 * type "softUpdate" and the user's app_id when one is set. On code 200, page 1 replaces the
 * adapter's rows and later pages append to them. onLoad raises page before fetching, onRefresh
 * resets it to 1 behind the isRefresh guard, and onError steps it back so the same page is
 * requested next time.
 */
package com.zennoria.yzjapplication.activity;

import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.adapter.Update_Log_Adapter;
import com.zennoria.yzjapplication.base.BaseActivity;
import com.zennoria.yzjapplication.bean.Update_Log_Bean;
import com.zennoria.yzjapplication.bean.UserConfig;
import com.zennoria.yzjapplication.custom.LoadListView;
import com.zennoria.yzjapplication.net_http.Http_Request;
import com.zennoria.yzjapplication.tools.NetWorkUtils;

import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class Update_Log_Activity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, LoadListView.ILoadListener {
    private Update_Log_Activity instance;
    private SwipeRefreshLayout swipeLayout;
    private LoadListView listview;
    private boolean isRefresh;
    /**
     * Page numbers start at 1; pagesize stays at 20.
     */
    private int pagesize=20,page=1;
    private Update_Log_Adapter adapter;
    private UserConfig userConfig;

    @Override
    protected int getLayoutId() {
        instance=this;
        userConfig = UserConfig.instance();
        return R.layout.update_log_lay;
    }

    @Override
    protected void initView() {
        ImageView img_back = (ImageView) find_ViewById(R.id.img_back);
        img_back.setOnClickListener(this);
        swipeLayout = (SwipeRefreshLayout) find_ViewById(R.id.swipeLayout);
        swipeLayout.setOnRefreshListener(this);
        // The user must drag 300 px before a refresh fires.
        swipeLayout.setDistanceToTriggerSync(300);
        listview= (LoadListView)find_ViewById(R.id.listview);
        listview.setInterface(this);
       adapter=new Update_Log_Adapter(instance);
        listview.setAdapter(adapter);
        // The first load requests page 1.
        getData();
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
        }
    }

    @Override
    public void onRefresh() {
        if (!isRefresh) {
            isRefresh = true;
            // With no network, the spinner stops at once and the guard is cleared, so the next
            // pull can try again.
            if (!NetWorkUtils.isNetWorkAvailable(instance)) {
                swipeLayout.setRefreshing(false);
                isRefresh = false;
                return;
            }
            // Resetting to page 1 makes the response replace the list instead of appending to it.
            page=1;
            getData();
            // The spinner is hidden after a fixed 1200 ms, whether or not the response has arrived
            // by then.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    swipeLayout.setRefreshing(false);
                    isRefresh = false;
                }
            }, 1200);
        }
    }

    private void getData() {
        HashMap<String,String>map=new HashMap<>();
        map.put("page",String.valueOf(page));
        map.put("pagesize",String.valueOf(pagesize));
        map.put("type","softUpdate");
        // app_id is sent only when UserConfig holds a non-empty value.
        if(!TextUtils.isEmpty(userConfig.app_id)){
            map.put("app_id",userConfig.app_id);
        }
        Http_Request.post_Data("article","search", map, new Http_Request.Callback() {
            @Override
            public void onResponse(String res) {
                try{
                    JSONObject jsonObject=new JSONObject(res);
                    // Non-200 codes are dropped without a message, and an empty page leaves the
                    // rows already shown in place.
                    if(jsonObject.getInt("code")==200){
                        Update_Log_Bean update_log_bean=mGson.fromJson(res,Update_Log_Bean.class);
                        // A missing data object is treated as an empty page.
                        Update_Log_Bean.DataBeanX dataBeanX=update_log_bean.getData();
                      List<Update_Log_Bean.DataBeanX.DataBean>dataBeanList=dataBeanX!=null?dataBeanX.getData():null;
                      if(dataBeanList!=null&&dataBeanList.size()>0){
                          if(page==1){
                              adapter.setData(dataBeanList);
                          }else {
                              adapter.addData(dataBeanList);
                          }
                          adapter.notifyDataSetChanged();
                      }
                    }
                }catch (JSONException e){
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                // A failed page 2 returns page to 1, and a failed page 1 stays at 1.
                if (page > 1) {
                    page--;
                }
            }
        });
        // This runs as soon as post_Data returns, not when the response arrives, so the load-more
        // footer is released right after the request is sent.
        listview.loadComplete();
    }

    @Override
    public void onLoad() {

        // The page goes up before the request, so an empty page is still skipped next time; a
        // failed request steps it back.
        page++;
        getData();
    }
}
