/*
 * Shows a paged message list in a lazily loaded fragment, backed by the "message" endpoint. The
 * INDEX argument selects the request code: 0 asks for "sys" messages and any other value asks for
 * "user" messages. Page 1 replaces the shown list, and each onLoad call from the list view fetches
 * and appends the next page. Tapping an item opens its link, and if the item was unread and has a
 * link, marks it read locally and reports the id to "message/click". A "msg_read" broadcast,
 * registered in initView and unregistered in onDestroy, resets to page 1 and reloads.
 */
package com.zennoria.yzjapplication.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.google.gson.Gson;
import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.activity.NewWebActivity;
import com.zennoria.yzjapplication.adapter.NewMessageAdapter;
import com.zennoria.yzjapplication.base.BaseLazyFragment;
import com.zennoria.yzjapplication.bean.NewMessageBean;
import com.zennoria.yzjapplication.bean.UserConfig;
import com.zennoria.yzjapplication.custom.LoadListView;
import com.zennoria.yzjapplication.net_http.Http_Request;
import com.zennoria.yzjapplication.tools.Util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

public class My_MessageFra extends BaseLazyFragment implements LoadListView.ILoadListener {

    private NewMessageAdapter adapter;
    private LoadListView id_loadview;
    /**
     * Current page, starting at 1; it is moved by onLoad, by the error rollback and by the
     * broadcast reset.
     */
    private int page=1;
    private int pageSize=20;
    private int index;
    private UserConfig userConfig;
    private Gson gson;
    /**
     * Second path argument to Http_Request.post_Data, so it picks which message list the server
     * returns; initView overwrites this default.
     */
    private String code="sys";
    private Msg_BroCast broCast;
    /**
     * Item taps read positions from this list, so it must stay in step with what the adapter
     * shows: page 1 hands the same list to adapter.setData, and later pages are appended here and
     * then only notified.
     */
    private List<NewMessageBean.DataBeanX.DataBean> dataList=new ArrayList<>();

    @Override
    protected int setLayout() {
        userConfig=UserConfig.instance();
        gson=new Gson();
        return R.layout.message_frg;
    }

    @Override
    protected void initView(View view) {
        // A missing "INDEX" key falls back to 0, which gives the system list.
        index=getArguments().getInt("INDEX",0);

        id_loadview=view.findViewById(R.id.id_loadview);
        id_loadview.setInterface(this);
        adapter=new NewMessageAdapter(getActivity());
        id_loadview.setAdapter(adapter);

        // Only 0 selects "sys"; any other index, such as 1 or 5, selects "user".
        if(index==0){
            code="sys";

            getData();
        }else{

            code="user";
            getData();
        }

        id_loadview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Any exception raised while handling the tap is caught and discarded, so a tap
                // never ends in a crash from this handler.
                try{
                    NewMessageBean.DataBeanX.DataBean dataBean=dataList.get(position);
                    if(dataBean!=null){

                        String url=dataBean.getUrl();
                        String url_type=dataBean.getUrl_type();

                        if(!TextUtils.isEmpty(url)){
                            // Links with url_type "2" open inside NewWebActivity with the "url"
                            // extra; every other type goes to Util.getUrl with an empty third
                            // argument.
                            if(url_type.equals("2")){
                                startActivity(new Intent(getActivity(),NewWebActivity.class).putExtra("url",url));
                            }else{
                                Util.getUrl(getActivity(),url,"");
                            }

                        }

                        String is_read=dataBean.getIs_read();

                        // The read flag changes only when is_read is "0" and the item has a
                        // non-empty url, so items without a link stay unread after a tap.
                        if(!TextUtils.isEmpty(is_read)){
                            if(is_read.equals("0")){
                                if(!TextUtils.isEmpty(url)){
                                    // The local flag is flipped and the list redrawn before the
                                    // server is told; msg_click ignores the reply, so a failed
                                    // report is never rolled back on screen.
                                    dataBean.setIs_read("1");
                                    if(adapter!=null){
                                        adapter.notifyDataSetChanged();
                                    }
                                    //上传已读状态
                                    String msg_id=dataBean.getId();
                                    if(!TextUtils.isEmpty(msg_id)){
                                        msg_click(msg_id);
                                    }
                                }
                            }
                        }

                    }
                } catch (Exception e) {
                     
                }

            }
        });

        // The receiver is registered after the first request has been started, and it stays
        // registered until onDestroy.
        regisBro();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // broCast is null if initView never ran, and then there is nothing to unregister.
        if(broCast!=null){
            getActivity().unregisterReceiver(broCast);
        }
    }

    private void regisBro() {
        IntentFilter intentFilter=new IntentFilter();
        intentFilter.addAction("msg_read");
        broCast=new Msg_BroCast();
        getActivity().registerReceiver(broCast,intentFilter);
    }

    /**
     * Posts the message id to "message/click" as a fire-and-forget call: both callbacks are empty,
     * so neither success nor failure changes anything here.
     */
    private void msg_click(String msg_id){
        HashMap<String,String> map=new HashMap<>();
        map.put("id",msg_id);
        Http_Request.post_Data("message", "click",map, new Http_Request.Callback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String res) {

            }
        });
    }

    /**
     * Sends the current page and pageSize; for example, the third page posts page "3" and pageSize
     * "20" to message/<code>.
     */
    private void getData() {
        HashMap<String,String> map=new HashMap<>();
        map.put("page",String.valueOf(page));
        map.put("pageSize",String.valueOf(pageSize));

        Http_Request.post_Data("message", code,map, new Http_Request.Callback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                id_loadview.loadComplete();
                // Rolling back keeps a failed page retryable: if page went from 2 to 3 in onLoad
                // and the call fails, page returns to 2. Page 1 is never lowered.
                if(page>1) page--;
            }

            @Override
            public void onResponse(String response) {
                try {
                    NewMessageBean tiXianBean=gson.fromJson(response,NewMessageBean.class);
                    // The list changes only on code 200 with a non-empty data list; an empty
                    // result, even on page 1 after a refresh, leaves the old items on screen.
                    if(tiXianBean.getCode()==200){
                        NewMessageBean.DataBeanX dataBeanX=tiXianBean.getData();

                        if(dataBeanX!=null){
                            List<NewMessageBean.DataBeanX.DataBean> dataBeanList=dataBeanX.getData();

                            if(dataBeanList!=null && dataBeanList.size()>0 && adapter!=null){

                                // Page 1 swaps in the new list object, which also drops any
                                // appended pages; later pages append to that same list.
                                if(page==1){
                                    dataList=dataBeanList;
                                    adapter.setData(dataList);
                                }else{
                                    dataList.addAll(dataBeanList);
                                }

                                adapter.notifyDataSetChanged();
                            }
                        }

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Runs after every parsed or failed response so the list view can accept another
                // load; onError does the same on a network failure.
                id_loadview.loadComplete();

            }
        });
    }


    @Override
    public void onLoad() {
        // The page number advances before the request and is rolled back if the request fails, not
        // if it returns nothing.
        page++;
        getData();
    }

    public class Msg_BroCast extends BroadcastReceiver{

        @Override
        public void onReceive(Context context, Intent intent) {
            if(intent.getAction().equals("msg_read")){

                // Resetting to page 1 makes the next response replace the whole list, which brings
                // read states back in line with the server.
                page=1;
                getData();
            }
        }
    }
}
