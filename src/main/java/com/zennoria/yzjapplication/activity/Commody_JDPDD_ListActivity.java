/*
 * Shows a tab row of product categories over a pager for one of two sources, picked by the
 * "the_code" extra: "jd" selects the first and any other value the second. After initView reads
 * the extras, a fixed head tab is put first in listTb and the category list is requested, with its
 * items appended after that tab. A successful reply is cached in SPUtils for that source, and
 * failures or non-200 replies rebuild the tabs from that cache instead. setMeuaData then binds
 * listTb to the pager and tabs, and selects a tab that matches the "index_code" or "cname" extra.
 */
package com.zennoria.yzjapplication.activity;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.google.gson.Gson;
import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.adapter.Get_JDPDD_PagerAdapter;
import com.zennoria.yzjapplication.base.BaseActivity;
import com.zennoria.yzjapplication.bean.Configure;
import com.zennoria.yzjapplication.bean.TBbean;
import com.zennoria.yzjapplication.bean.UserConfig;
import com.zennoria.yzjapplication.net_http.Api;
import com.zennoria.yzjapplication.tools.Des3;
import com.zennoria.yzjapplication.tools.SPUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONObject;

public class Commody_JDPDD_ListActivity extends BaseActivity{
    private TabLayout tabs_lay;
    private ViewPager jdpdd_viewpage;
    /**
     * Backs both the pager adapter and the tab titles; once filled, its first item is the head tab
     * from addFragment and server categories follow in reply order.
     */
    private List<TBbean.DataBean> listTb=new ArrayList<>();
    private Get_JDPDD_PagerAdapter adaptersss;
    private Commody_JDPDD_ListActivity instance;
    private Gson gson;
    private UserConfig config;
    /**
     * the_code chooses the source; index_code and cname each name a category to open on, the first
     * by cid and the second by name.
     */
    private String the_code,index_code,cname;

    @Override
    protected int getLayoutId() {
        return R.layout.jdpdd_list_lay;
    }

    @Override
    protected void initView() {
        instance = this;
        config = UserConfig.instance();
        gson = new Gson();
        ImageView back_btn = (ImageView) find_ViewById(R.id.back_btn);
        back_btn.setOnClickListener(this);
        RelativeLayout rel_search=(RelativeLayout)find_ViewById(R.id.rel_search);
        rel_search.setOnClickListener(this);
        tabs_lay=(TabLayout)find_ViewById(R.id.tabs_lay);
        jdpdd_viewpage=(ViewPager)find_ViewById(R.id.jdpdd_viewpage);
        the_code=getIntent().getStringExtra("the_code");
        index_code=getIntent().getStringExtra("index_code");
        cname=getIntent().getStringExtra("cname");
        // Without "the_code" no tab and no request are made, so the pager stays empty; the search
        // area then opens the second source's search, as for any code other than "jd".
        if (!TextUtils.isEmpty(the_code)){
            addFragment();
            getDataFromService();
        }
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void initData() {

    }
    /**
     * Builds the head tab with id and cid "-1" and adds it only while listTb is empty, so repeated
     * calls keep a single head tab at index 0.
     */
    private void addFragment(){
        TBbean.DataBean data=new TBbean.DataBean();
        data.setName("精选");
        data.setId("-1");
        data.setCid("-1");
        if (listTb.size()>0){
            return;
        }
        listTb.add(data);
    }
    @Override
    public void viewClick(View v) {
        switch (v.getId()){
            case R.id.back_btn:
                finish();
                break;
            case R.id.rel_search://搜索
                if ("jd".equals(the_code)){
                    startActivity(new Intent(instance, JDPDD_SearchActivity.class).putExtra("the_code","jd"));
                }else {
                    startActivity(new Intent(instance, JDPDD_SearchActivity.class).putExtra("the_code","pdd"));
                }
                break;
        }
    }
    /**
     * Maps the source to the request type, "3" for "jd" and "4" otherwise, signs the call with
     * Des3 over "category,all," plus Configure.sign_key, and sends the user token as a bearer
     * header.
     */
    private void getDataFromService(){
       String type;
        if (the_code.equals("jd")){//京东
            type="3";
        }else {
            type="4";
        }
        OkHttpUtils.post().url(Api.BIZ+"category/all")
                .addParams("type",type)
                .addParams("sign",Des3.encode("category,all,"+ Configure.sign_key))
                .addParams("exchange_gold","true")
                .addHeader("Authorization","Bearer "+config.token)
                .build().execute(new StringCallback() {
            // On a transport failure, and also when onResponse throws, the cached reply for this
            // source is parsed and its items appended; with no cache only the head tab is shown
            // and a network toast appears.
            @Override
            public void onError(Call call, Exception e, int id) {
                String data;
                if (the_code.equals("jd")){//京东
                    data= (String) SPUtils.get(instance,"JD_MEUA","");
                }else {
                    data= (String) SPUtils.get(instance,"PDD_MEUA","");
                }
                if (!TextUtils.isEmpty(data)){
                    TBbean tBbean = gson.fromJson(data, TBbean.class);
                    List<TBbean.DataBean> dataBeanList=tBbean.getData();
                    if (dataBeanList!=null&&dataBeanList.size()>0){
                        listTb.addAll(dataBeanList);
                    }
                    if (listTb.size()>0){
                        setMeuaData();
                    }
                }else {
                    setMeuaData();
                    toast("网络异常，请检查重试...");
                }
            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    JSONObject jsBase=new JSONObject(response);
                    int code=jsBase.getInt("code");
                    if (code==200){
                        TBbean tBbean = gson.fromJson(response, TBbean.class);
                        if (the_code.equals("jd")){//京东
                            // Only a code 200 response that parses is cached, so a later failure
                            // can rebuild the tabs from it.
                            SPUtils.put(instance,"JD_MEUA",response);
                        }else {
                            SPUtils.put(instance,"PDD_MEUA",response);
                        }
                        List<TBbean.DataBean> dataBeanList=tBbean.getData();
                        if (dataBeanList!=null&&dataBeanList.size()>0){
                            listTb.addAll(dataBeanList);
                        }
                        if (listTb.size()>0){
                            setMeuaData();
                        }
                    }else {
                        // A non-200 code falls back to the cache like onError, or with no cache to
                        // the fixed head tab and a toast.
                        String data;
                        if (the_code.equals("jd")){//京东
                            data= (String) SPUtils.get(instance,"JD_MEUA","");
                        }else {
                            data= (String) SPUtils.get(instance,"PDD_MEUA","");
                        }
                        if (!TextUtils.isEmpty(data)){
                            TBbean tBbean = gson.fromJson(data, TBbean.class);
                            List<TBbean.DataBean> dataBeanList=tBbean.getData();
                            if (dataBeanList!=null&&dataBeanList.size()>0){
                                listTb.addAll(dataBeanList);
                            }
                            if (listTb.size()>0){
                                setMeuaData();
                            }
                        }else {
                            setMeuaData();
                            toast("网络异常，请检查重试...");
                        }
                    }
                }catch (Exception e){
                    // A parse or key error in the reply, or any exception while adding its tabs,
                    // is routed to onError with a null Call; onError does not use the Call and
                    // only reads the cache.
                    onError(null, e, id);
                }
            }
        });
    }

    /**
     * Needs a non-empty listTb. The first call creates the adapter with the source code and
     * attaches it, and later calls only notify it; setupWithViewPager runs each time so the tab
     * row follows the adapter's pages.
     */
    private void setMeuaData(){
        if (listTb==null||listTb.size()<=0){
            return;
        }
        if (adaptersss==null){
            adaptersss=new Get_JDPDD_PagerAdapter(getSupportFragmentManager(),listTb,the_code);
            jdpdd_viewpage.setAdapter(adaptersss);
            jdpdd_viewpage.setOffscreenPageLimit(0);
        }else {
            adaptersss.notifyDataSetChanged();
        }
        tabs_lay.setupWithViewPager(jdpdd_viewpage);
        // Example: with listTb cids [-1, 5, 12] and index_code "12", the loop finds index 2 and
        // selects that tab.
        if (!TextUtils.isEmpty(index_code)){
            for (TBbean.DataBean bean:listTb){
                String cid=bean.getCid();
                if (!TextUtils.isEmpty(cid) && cid.equals(index_code)){
                    int dex=listTb.indexOf(bean);
                    setTag_dex(dex);
                    break;
                }
            }
        }
        // The name match runs after the cid match, so when both extras are given and match
        // different items, the tab named by cname ends up selected.
        if (!TextUtils.isEmpty(cname)){
            for (TBbean.DataBean bean:listTb){
                String cate_name=bean.getName();
                if (!TextUtils.isEmpty(cate_name) && cate_name.equals(cname)){
                    int dex=listTb.indexOf(bean);
                    setTag_dex(dex);
                    break;
                }
            }
        }
    }
    /**
     * An index out of range gives a null tab from getTabAt, and nothing is selected.
     */
    public void setTag_dex(int index){
        if (tabs_lay != null){
            TabLayout.Tab tab = tabs_lay.getTabAt(index);
            if (tab != null){
                tab.select();
            }
        }
    }
}
