/*
 * A fragment that shows a paged list of one entry's commit records, identified by the phone and
 * order inside the "sj_bean" argument, with five tabs that filter by type "0" to "4". initView
 * wires the tabs, the list and an end-of-scroll listener, then getCommit posts page, pagesize,
 * type, phone and order to discover/commit. initDataView writes the counts from the response into
 * the tab labels, passes the total to an optional CommitCallback, and either replaces the rows
 * (page 1) or appends them (later pages). A tab click resets page to 1 and reloads, and a failed
 * request steps page back by one.
 */
package com.zennoria.yzjapplication.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.donkingliang.headerviewadapter.view.HeaderRecyclerView;
import com.google.gson.Gson;
import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.adapter.Sj_Sub_RecycleAdapter;
import com.zennoria.yzjapplication.base.BaseLazyFragment;
import com.zennoria.yzjapplication.bean.SJ_Commit_Bean;
import com.zennoria.yzjapplication.bean.SJ_List_Bean;
import com.zennoria.yzjapplication.custom.EndlessRecyclerOnScrollListener;
import com.zennoria.yzjapplication.net_http.Http_Request;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class SJ_Frag_Submission extends BaseLazyFragment implements View.OnClickListener{
    private TextView tx_tag_1, tx_tag_2, tx_tag_3, tx_tag_4, tx_tag_5;
    /**
     * Current filter sent as "type"; it starts at "0", the first tab, which initView preselects to
     * match.
     */
    private String type = "0";//全部
    private List<TextView> tv_list;
    private HeaderRecyclerView listview_sub;
    private Sj_Sub_RecycleAdapter adapter;
    private SJ_List_Bean.DataBean sj_bean;
    private String sj_phone;
    private String sj_order;
    private Gson gson;
    /**
     * The server is asked for 16 rows per page; page is 1-based and is changed by load-more, tab
     * clicks and error rollback.
     */
    private int pageSize = 16;
    private int page = 1;
    /**
     * Rows of the current tab; on page 1 it becomes the list handed to adapter.setData, and later
     * pages are appended to it.
     */
    private List<SJ_Commit_Bean.DataBeanX.DataBean> dataBeanList=new ArrayList<>();

    /**
     * Lets the host receive the total count string whenever a response carries a non-empty total.
     */
    public interface CommitCallback{
        void setCommit_num(String all_num);
    }

    private CommitCallback callback;
    @Override
    protected int setLayout() {
        // The response handler parses with gson, which is assigned only here.
        gson=new Gson();
        return R.layout.frag_sub;
    }

    @Override
    protected void initView(View view) {
        // With no arguments or no sj_bean, sj_phone stays null and getCommit returns at once, so
        // the list never loads.
        Bundle bundle = getArguments();
        if (bundle != null) {
            sj_bean = (SJ_List_Bean.DataBean) bundle.getSerializable("sj_bean");
            if (sj_bean != null) {
                sj_phone = sj_bean.getPhone();
                sj_order = sj_bean.getOrder();
            }
        }

        tx_tag_1 =(TextView)view.findViewById(R.id.tx_tag_1);
        tx_tag_2=(TextView)view.findViewById(R.id.tx_tag_2);
        tx_tag_3=(TextView)view.findViewById(R.id.tx_tag_3);
        tx_tag_4=(TextView)view.findViewById(R.id.tx_tag_4);
        tx_tag_5=(TextView)view.findViewById(R.id.tx_tag_5);

        tx_tag_1.setOnClickListener(this);
        tx_tag_2.setOnClickListener(this);
        tx_tag_3.setOnClickListener(this);
        tx_tag_4.setOnClickListener(this);
        tx_tag_5.setOnClickListener(this);

        // updateView walks this list to move the selected state between the five tabs.
        tv_list=new ArrayList<>();
        tv_list.add(tx_tag_1);
        tv_list.add(tx_tag_2);
        tv_list.add(tx_tag_3);
        tv_list.add(tx_tag_4);
        tv_list.add(tx_tag_5);
        tx_tag_1.setSelected(true);

        listview_sub=(HeaderRecyclerView)view.findViewById(R.id.listview_sub);
        listview_sub.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        adapter=new Sj_Sub_RecycleAdapter(getActivity());
        listview_sub.setFocusable(false);
        listview_sub.setHasFixedSize(true);
        listview_sub.setAdapter(adapter);

        View view_head = LayoutInflater.from(getActivity()).inflate(R.layout.emty_head, listview_sub, false);
        listview_sub.addHeaderView(view_head);

        // At the list end, page advances only if rows exist; with none, page 1 is requested again.
        // Example: 16 rows loaded gives page 2, and if that call fails onError brings it back to
        // 1.
        listview_sub.addOnScrollListener(new EndlessRecyclerOnScrollListener() {
            @Override
            public void onLoadMore() {
                if(dataBeanList.size()>0){
                    page++;
                }else{
                    page=1;
                }
                getCommit(type);
            }
        });
        getCommit(type);
    }

    /**
     * The parameter shadows the field; callers always pass the field itself.
     */
    private void getCommit(String type){
        if(TextUtils.isEmpty(sj_phone)){
            return;
        }
        HashMap<String,String> map=new HashMap<>();
        map.put("phone",sj_phone);
        // The order key is always sent, as an empty string when no order is known.
        if(!TextUtils.isEmpty(sj_order)){
            map.put("order",sj_order);
        }else{
            map.put("order","");
        }
        map.put("type",type);
        map.put("page",String.valueOf(page));
        map.put("pagesize",String.valueOf(pageSize));
        Http_Request.post_Data("discover","commit", map, new Http_Request.Callback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // Undoes the load-more increment so the same page is retried on the next scroll;
                // page 1 is never reduced below 1.
                if(page>1){
                    page--;
                }
            }

            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject=new JSONObject(response);
                    // Responses with any other code are dropped without changing the list or
                    // labels; malformed JSON is only printed.
                    if(jsonObject.getInt("code")==200){
                        SJ_Commit_Bean sj_commit_bean=gson.fromJson(response,SJ_Commit_Bean.class);
                        SJ_Commit_Bean.DataBeanX dataBeanX=sj_commit_bean.getData();
                        if(dataBeanX!=null){
                            initDataView(dataBeanX);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
    private void initDataView(SJ_Commit_Bean.DataBeanX dataBeanX) {
        String all_num=dataBeanX.getAllCount();
        String bad_num=dataBeanX.getBadCount();
        String pic_num=dataBeanX.getPicCount();
        String good_num=dataBeanX.getWellCount();

        // Each count updates its label only when non-empty, otherwise the old text stays; the
        // second tab's label is never rewritten here.
        if(!TextUtils.isEmpty(all_num)){
            tx_tag_1.setText("全部"+"("+all_num+")");
            if (callback!=null){
                callback.setCommit_num(all_num);
            }
        }
        if(!TextUtils.isEmpty(pic_num)){
            tx_tag_3.setText("有图"+"("+pic_num+")");
        }
        if(!TextUtils.isEmpty(good_num)){
            tx_tag_4.setText("好评"+"("+good_num+")");
        }
        if(!TextUtils.isEmpty(bad_num)){
            tx_tag_5.setText("差评"+"("+bad_num+")");
        }

        List<SJ_Commit_Bean.DataBeanX.DataBean> list=dataBeanX.getData();
        if(list!=null&&list.size()>0){
            // Page 1 replaces everything and redraws fully; later pages insert only the new range,
            // starting at the adapter's count before the append.
            if(page==1){
                dataBeanList=list;
                adapter.setData(dataBeanList);
                adapter.notifyDataSetChanged();
            }else{
                int start=adapter.getItemCount();
                dataBeanList.addAll(list);
                adapter.notifyItemRangeInserted(start, list.size());
            }
        }else{
            // An empty page 1 clears the list, for example after switching to a tab with no rows;
            // an empty later page leaves rows as they are.
            if(page==1){
                adapter.clean();
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Every tab follows the same steps: select it, set its type, reset to page 1 and reload. The
     * old rows stay visible until the response replaces or clears them.
     */
    @Override
    public void onClick(View view) {

        switch (view.getId()){
            case R.id.tx_tag_1://全部
                updateView(tx_tag_1);
                type="0";
                page=1;
                getCommit(type);
                break;
            case R.id.tx_tag_2:
                updateView(tx_tag_2);
                type="1";
                page=1;
                getCommit(type);
                break;
            case R.id.tx_tag_3://有图
                updateView(tx_tag_3);
                type="2";
                page=1;
                getCommit(type);
                break;
            case R.id.tx_tag_4://好评
                updateView(tx_tag_4);
                type="3";
                page=1;
                getCommit(type);
                break;
            case R.id.tx_tag_5://差评
                updateView(tx_tag_5);
                type="4";
                page=1;
                getCommit(type);
                break;
        }
    }

    /**
     * Compares by reference, so exactly the passed TextView ends up selected and the other four
     * are deselected.
     */
    private void updateView(TextView textView){

        for (TextView tv:tv_list){
            if(textView==tv){
                tv.setSelected(true);
            }else {
                tv.setSelected(false);
            }

        }

    }

    /**
     * May be left unset; initDataView skips the call while callback is null.
     */
    public void setCommitCallback(CommitCallback callback){
        this.callback=callback;
    }
}
