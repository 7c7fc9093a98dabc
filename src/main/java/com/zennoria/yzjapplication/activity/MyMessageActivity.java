/*
 * Message centre with two tabs. A TabLayout is bound to a ViewPager holding two My_MessageFra
 * fragments, which receive "INDEX" 0 and 1 and are titled from string resources in the same order.
 * All view setup happens in initData; initView only stores the instance and sets the layout.
 * Clicks are handled in onClick, and viewClick is left empty. The delete text sends a
 * mark-all-read request. When the server answers with code 200, a "msg_read" broadcast goes out.
 */
package com.zennoria.yzjapplication.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.adapter.Material_PagerAdapter;
import com.zennoria.yzjapplication.base.BaseActivity;
import com.zennoria.yzjapplication.fragment.My_MessageFra;
import com.zennoria.yzjapplication.net_http.Http_Request;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class MyMessageActivity extends BaseActivity implements View.OnClickListener {
    private MyMessageActivity instance;
    private ViewPager view_pager;
    private TabLayout tabs_lay;
    private TextView back_btn, tx_del;
    private Material_PagerAdapter adaptersss;
    /**
     * Tab titles. getData appends to this list, so it must run only once or the titles would
     * repeat.
     */
    private List<String> listStr = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.message;
    }

    @Override
    protected void initView() {
        instance = this;
        // The view lookups in initData run after this call and resolve against this layout.
        setContentView(R.layout.message);
    }

    @Override
    protected void setListener() {
    }

    @Override
    protected void initData() {
        back_btn = (TextView) findViewById(R.id.back_btn);
        back_btn.setOnClickListener(this);
        tx_del = (TextView) findViewById(R.id.tx_del);
        tx_del.setOnClickListener(this);
        tabs_lay = (TabLayout) find_ViewById(R.id.tabs_lay);
        view_pager = (ViewPager) find_ViewById(R.id.view_pager);
        getData();
    }

    @Override
    public void viewClick(View v) {
    }

    private void getData() {
        listStr.add(getString(R.string.system_msg));
        listStr.add(getString(R.string.my_msg));

        List<Fragment> fragList = new ArrayList<>();
        // Fragment i receives INDEX i, which lines up with the titles added above: 0 is system
        // messages and 1 is my messages.
        for (int i = 0; i < 2; i++) {
            Bundle bundle = new Bundle();
            bundle.putInt("INDEX", i);
            My_MessageFra frag = new My_MessageFra();
            frag.setArguments(bundle);
            fragList.add(frag);
        }
        setMeuaData(listStr, fragList);
    }


    private void setMeuaData(List<String> listStr, List<Fragment> fragList) {
        // The adapter is created only on the first call; any later call just refreshes it.
        if (adaptersss == null) {
            adaptersss = new Material_PagerAdapter(getSupportFragmentManager(), listStr, fragList);
            view_pager.setAdapter(adaptersss);
        } else {
            adaptersss.notifyDataSetChanged();
        }
        tabs_lay.setTabMode(TabLayout.MODE_FIXED);
        // The tabs are bound after the adapter is set, so the pager already has pages for them.
        tabs_lay.setupWithViewPager(view_pager);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tx_del:
                msg_click();
                break;
            case R.id.back_btn:
                finish();
                break;
        }
    }

    /**
     * 全部已读
     */
    private void msg_click() {
        HashMap<String, String> map = new HashMap<>();
        // An id of "*" is sent with the "message"/"click" request to cover every message.
        map.put("id", "*");
        Http_Request.post_Data("message", "click", map, new Http_Request.Callback() {
            @Override
            public void onError(Call call, Exception e, int id) {
            }

            @Override
            public void onResponse(String res) {
                try {
                    JSONObject jsonObject = new JSONObject(res);
                    // The server's msg is shown for any parseable reply, whether or not it
                    // succeeded. Only code 200 triggers the broadcast.
                    toast(jsonObject.getString("msg"));
                    if (jsonObject.getInt("code") == 200) {
                        sendBro();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });
    }

    private void sendBro() {
        Intent intent = new Intent();
        // The "msg_read" broadcast carries no extras; only the action identifies it.
        intent.setAction("msg_read");
        sendBroadcast(intent);
    }
}
