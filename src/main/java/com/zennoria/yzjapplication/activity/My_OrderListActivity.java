/*
 * Order list screen with two pages in a ViewPager: All_OrderList_Fragment first and
 * Part_OrderList_Fragment second. Each page has a tab label and an underline indicator, kept in
 * two lists that line up with the fragment list by index. Both swiping (onPageSelected) and
 * tapping a tab go through updateView, which highlights one tab. The opening page comes from the
 * "index" intent extra.
 */
package com.zennoria.yzjapplication.activity;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.adapter.PageAdapter;
import com.zennoria.yzjapplication.base.BaseActivity;
import com.zennoria.yzjapplication.fragment.All_OrderList_Fragment;
import com.zennoria.yzjapplication.fragment.Part_OrderList_Fragment;

import java.util.ArrayList;
import java.util.List;

/*
  全部订单----------其实也就两个订单 Activity
 */
public class My_OrderListActivity extends BaseActivity{
    private LinearLayout lin_sel_one,lin_sel_two;
    private ViewPager view_pager;
    private View view_1,view_2;
    private TextView tx_txt1,tx_txt2;
    /**
     * Index i in this list and in tx_viewList must match fragment i, because onPageSelected uses
     * the page position to read both lists.
     */
    private List<View> viewList=new ArrayList<>();
    private List<TextView> tx_viewList=new ArrayList<>();
    private List<Fragment> fragList=new ArrayList<>();
    @Override
    protected int getLayoutId() {
        return R.layout.my_orderlist;
    }
    @Override
    protected void initView() {
        // Defaults to 1. A value of 1 opens the first page; any other value, for example 0 or 2,
        // opens the second.
        int index=getIntent().getIntExtra("index",1);
        ImageView img_back=(ImageView)find_ViewById(R.id.img_back);
        img_back.setOnClickListener(this);
        lin_sel_one=(LinearLayout)findViewById(R.id.lin_sel_one);
        lin_sel_two=(LinearLayout)findViewById(R.id.lin_sel_two);
        lin_sel_one.setOnClickListener(this);
        lin_sel_two.setOnClickListener(this);
        view_1=findViewById(R.id.view_1);
        view_2=findViewById(R.id.view_2);
        viewList.add(view_1);
        viewList.add(view_2);
        //TextView
        tx_txt1=(TextView)find_ViewById(R.id.tx_txt1);
        tx_txt2=(TextView)find_ViewById(R.id.tx_txt2);
        tx_viewList.add(tx_txt1);
        tx_viewList.add(tx_txt2);
        //ViewPager
        view_pager = (ViewPager) findViewById(R.id.view_pager);
        view_pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }
            @Override
            public void onPageSelected(int position) {
                // The position indexes both lists directly, so adding a page without adding its
                // indicator and label would throw.
                updateView(viewList.get(position),tx_viewList.get(position));
            }
            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        initFragment();
        if (fragList.size()>0){
            PageAdapter adapter=new PageAdapter(getSupportFragmentManager(), fragList);
            view_pager.setAdapter(adapter);
            //预加载的数目
            view_pager.setOffscreenPageLimit(0);
            if (index==1){
                view_pager.setCurrentItem(0);
            }else {
                view_pager.setCurrentItem(1);
            }
        }
    }
    //切换视图
    private void updateView(View view,TextView tx){
        for (View v:viewList){
            if (view==v){
                v.setVisibility(View.VISIBLE);
            }else {
                v.setVisibility(View.GONE);
            }
        }
        for (TextView v:tx_viewList){
            if (tx==v){
                v.setTextColor(getResources().getColor(R.color.black));
            }else {
                v.setTextColor(getResources().getColor(R.color.gray_));
            }
        }
    }
    /**
     * The order of adds sets the page index: 0 for all orders and 1 for the second fragment,
     * matching lin_sel_one and lin_sel_two.
     */
    private void initFragment(){
        All_OrderList_Fragment allFrag=new All_OrderList_Fragment();//全部订单
        Part_OrderList_Fragment Frag=new Part_OrderList_Fragment();//评价
        fragList.add(allFrag);
        fragList.add(Frag);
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
            case R.id.lin_sel_one:// 全部
                // The tab is highlighted directly and then the page is switched. When the page
                // actually changes, onPageSelected runs updateView again with the same result.
                updateView(view_1,tx_txt1);
                view_pager.setCurrentItem(0);//切换fragment
                break;
            case R.id.lin_sel_two:// 评价
                updateView(view_2,tx_txt2);
                view_pager.setCurrentItem(1);//切换fragment
                break;
        }
    }
}
