/*
 * Builds a tabbed pager of goods categories: a fixed first tab named 精选 with id and cid "-1",
 * followed by the categories cached under "MAIN_MEUA". initView reads the cname and index_code
 * extras first. initViewPage then fills listTb, attaches the pager and TabLayout and selects a
 * tab, and getDataFromService keeps a separate copy of the cached categories. The search row opens
 * SearchActivity with that copy.
 */
package com.zennoria.yzjapplication.activity;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.adapter.TB_PagerAdapter;
import com.zennoria.yzjapplication.base.BaseActivity;
import com.zennoria.yzjapplication.bean.TBbean;
import com.zennoria.yzjapplication.tools.SPUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class TB_Goods_Activity extends BaseActivity {
    private TB_Goods_Activity instance;
    /**
     * Optional extras that choose the opening tab; both stay null when the extras are absent.
     */
    private String cname,index_code;
    private TabLayout tabs_lay;
    private ViewPager viewpage;
    private TB_PagerAdapter adaptersss;
    private List<TBbean.DataBean> listTb=new ArrayList<>();
    /**
     * Cached categories without the 精选 tab; null when nothing is cached, and passed as it is to
     * SearchActivity.
     */
    private List<TBbean.DataBean>tb_meua_list;

    @Override
    protected int getLayoutId() {
        this.instance=this;
        return R.layout.tb_goods_lay;
    }

    @Override
    protected void initView() {
        Intent intent =getIntent();
        if(intent!=null){
           cname =intent.getStringExtra("cname");//传过来的分类名称，与栏目名称相匹配就选中
            index_code=intent.getStringExtra("index_code");
        }
        ImageView back_btn =(ImageView) find_ViewById(R.id.back_btn);
        back_btn.setOnClickListener(this);
        tabs_lay=(TabLayout) find_ViewById(R.id.tabs_lay);
        viewpage=(ViewPager) find_ViewById(R.id.viewpage);
        RelativeLayout rel_search=(RelativeLayout) find_ViewById(R.id.rel_search);
        rel_search.setOnClickListener(this);
        TBbean.DataBean data =new TBbean.DataBean();
        data.setName("精选");
        data.setId("-1");data.setCid("-1");
        listTb.add(data);//添加首页自己写的
        initViewPage();
        getDataFromService();
    }
    private void getDataFromService() {
      String json = (String) SPUtils.get(instance, "MAIN_MEUA", "");
        if(!TextUtils.isEmpty(json)){
            TBbean tBbean = mGson.fromJson(json, TBbean.class);
            if(tBbean !=null){
                //缓存成功获取当前数据
                tb_meua_list= tBbean.getData();
            }
        }
    }

    private void initViewPage() {
        String json = (String) SPUtils.get(instance, "MAIN_MEUA", "");
        if(!TextUtils.isEmpty(json)){
            TBbean tBbean = mGson.fromJson(json, TBbean.class);
            if(tBbean !=null){
                //缓存成功
                List<TBbean.DataBean> dataBeans = tBbean.getData();
                // Appended after the 精选 entry, so cached category n sits at tab index n + 1.
                listTb.addAll(dataBeans);//添加缓存的商品分类
            }
        }
        if(listTb!=null&&listTb.size()>0){
            // The adapter is built once; a later call only notifies it of changes to listTb.
            if(adaptersss == null){
                adaptersss= new TB_PagerAdapter(getSupportFragmentManager(),listTb);
                viewpage.setAdapter(adaptersss);
                // ViewPager raises any limit below 1 to 1, so the neighbouring pages are still
                // created.
                viewpage.setOffscreenPageLimit(0);//预加载页数
            }else{
                adaptersss.notifyDataSetChanged();//刷新适配器
            }
            tabs_lay.setupWithViewPager(viewpage);
            if(!TextUtils.isEmpty(cname)){//按栏目名称选中
                for(TBbean.DataBean dataBean:listTb){
                    if (cname.equals(dataBean.getName())){
                        int index =listTb.indexOf(dataBean);
                        viewpage.setCurrentItem(index);
                        break;
                    }
                }
            }
            // Runs after the name match, so when both extras match, the tab found by cid is the
            // one left selected.
            if(!TextUtils.isEmpty(index_code)){//按分类id选中
               for(TBbean.DataBean dataBean :listTb){
                   if(index_code.equals(dataBean.getCid())){
                    int index = listTb.indexOf(dataBean);
                      viewpage.setCurrentItem(index);
                       break;
                   }
               }
            }
        }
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
             case R.id.rel_search:
                 // Passes the cached category list, which may be null, not listTb with its 精选
                 // entry.
                 startActivity(new Intent(instance, SearchActivity.class).putExtra("dataBeanList",(Serializable)tb_meua_list));
                 break;
        }
    }
}
