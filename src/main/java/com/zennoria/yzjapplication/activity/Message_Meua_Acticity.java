/*
 * Shows one category of messages, chosen by the "type" extra, in a list that supports
 * pull-to-refresh, load-more and a multi-select delete mode. The adapter and the LoadListView
 * share one set of SwipeListLayout rows, which initView passes to both. Refresh and load-more both
 * end in getData, which only signals that loading is complete. The list itself is filled with a
 * fixed list of four strings when the view is built. The delete icon and the cancel text switch
 * edit mode on and off, and select-all alternates between two states through notify_all.
 */
package com.zennoria.yzjapplication.activity;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.adapter.Message_Adapter;
import com.zennoria.yzjapplication.base.BaseActivity;
import com.zennoria.yzjapplication.custom.LoadListView;
import com.zennoria.yzjapplication.custom.SwipeListLayout;
import com.zennoria.yzjapplication.tools.NetWorkUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class Message_Meua_Acticity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, LoadListView.ILoadListener, Message_Adapter.Message_Callback {
    private Message_Meua_Acticity instance;
    private SwipeRefreshLayout swipeLayout;
    private LoadListView load_view;
    /**
     * Guards onRefresh so that a second pull while one is pending is ignored. It is cleared after
     * the delay, or right away when there is no network.
     */
    private boolean isRefresh;
    private int type=1;//1 物流 2 系统消息 3官方公共
    /**
     * page starts at 1 and rises by one on each load-more.
     */
    private int page=1,pagesize=20;
    private Message_Adapter adapter;
    private ImageView img_del;
    private TextView tx_cancle;
    private RelativeLayout rel_btn;
    /**
     * A single set instance is given to both the adapter and load_view, so they work on the same
     * collection of row layouts.
     */
    private Set<SwipeListLayout> sets=new HashSet<>();
    private ImageView img_check_all;
    /**
     * Tracks whether select-all is on. It decides the next icon and the value passed to
     * notify_all, and is then flipped.
     */
    private boolean is_check_all=false;
    @Override
    protected int getLayoutId() {
        instance=this;
        return R.layout.msssage_meua_lay;
    }

    @Override
    protected void initView() {
        Intent intent=getIntent();
        if (intent!=null){
            // A missing extra or a null intent keeps the default of 1. Values other than 1, 2 or 3
            // leave the layout's title text unchanged.
            type=intent.getIntExtra("type",1);
        }
        TextView main_title=find_ViewById(R.id.main_title);
        TextView back_btn=find_ViewById(R.id.back_btn);
        img_del=find_ViewById(R.id.img_del);
        tx_cancle=find_ViewById(R.id.tx_cancle);
        img_del.setOnClickListener(this);
        tx_cancle.setOnClickListener(this);
        back_btn.setOnClickListener(this);
        load_view=find_ViewById(R.id.load_view);
        swipeLayout=find_ViewById(R.id.swipeLayout);
        swipeLayout.setOnRefreshListener(this);
        load_view.setInterface(this);
        rel_btn=find_ViewById(R.id.rel_btn);
        LinearLayout lin_check_all=find_ViewById(R.id.lin_check_all);
        img_check_all=find_ViewById(R.id.img_check_all);
        TextView del_all=find_ViewById(R.id.del_all);
        lin_check_all.setOnClickListener(this);
        del_all.setOnClickListener(this);
        if (type==1){
            main_title.setText(getString(R.string.msg_wl));
        }else if (type==2){
            main_title.setText(getString(R.string.msg_sys));
        }else if (type==3){
            main_title.setText(getString(R.string.msg_gg));
        }
        List<String> str=new ArrayList<>();
        str.add("a");
        str.add("a");
        str.add("a");
        str.add("a");

        adapter=new Message_Adapter(instance,sets);
        adapter.setCallback(this);
        load_view.setAdapter(adapter);
        load_view.update_set(sets);
        adapter.setData(str);
    }

    private void getData(){
        // Only ends the LoadListView's loading state. Nothing is fetched, so refresh and load-more
        // leave the list contents as they are.
        load_view.loadComplete();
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
            case R.id.back_btn:
                finish();
                break;
            // Entering edit mode swaps the delete icon for the cancel text, shows the bottom
            // action bar and tells the adapter to show its selection state. The cancel case undoes
            // all three.
            case R.id.img_del:
                tx_cancle.setVisibility(View.VISIBLE);
                img_del.setVisibility(View.GONE);
                rel_btn.setVisibility(View.VISIBLE);
                if (adapter!=null)adapter.notify_view(true);
                break;
            case R.id.tx_cancle:
                tx_cancle.setVisibility(View.GONE);
                img_del.setVisibility(View.VISIBLE);
                rel_btn.setVisibility(View.GONE);
                if (adapter!=null)adapter.notify_view(false);
                break;
            case R.id.lin_check_all://全选
                // Example: starting from false, the first tap shows the checked icon and calls
                // notify_all(true), and the flag becomes true. The next tap reverses both.
                if (is_check_all){
                    img_check_all.setImageResource(R.mipmap.ic_uncheck_nor);
                    if (adapter!=null){
                        adapter.notify_all(false);
                    }
                }else{
                    img_check_all.setImageResource(R.mipmap.ic_check_s);
                    if (adapter!=null){
                        adapter.notify_all(true);
                    }
                }
                is_check_all=!is_check_all;
                break;
        }
    }

    @Override
    public void item_deleter() {

    }

    @Override
    public void onRefresh() {
        if(!isRefresh){
            isRefresh=true;
            // Without a network the spinner is stopped and the guard is released at once, so a
            // later pull can try again.
            if(!NetWorkUtils.isNetWorkAvailable(instance)){
                swipeLayout.setRefreshing(false);
                isRefresh=false;
                return ;
            }
            // After a 1200 ms delay on the shared handler, the spinner stops, getData runs and the
            // guard is cleared, in that order.
            mhandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    swipeLayout.setRefreshing(false);
                    getData();
                    isRefresh=false;
                }
            }, 1200);
        }
    }
    @Override
    public void onLoad() {
        // The counter is raised before getData runs, so after the first load-more page is 2.
        page++;
        getData();
    }
}
