/*
 * Shows a titled, tabbed goods list. The integer "code" from the launching intent picks the title
 * and is passed to NewPagerAdapter. The tabs come from a JSON menu cached in SPUtils under
 * "MAIN_MEUA", which is parsed into a TBbean and handed to setMeuaData. Because initView reads
 * preferences through instance, getLayoutId must run first to set it.
 */
package com.zennoria.yzjapplication.activity;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.adapter.NewPagerAdapter;
import com.zennoria.yzjapplication.base.BaseActivity;
import com.zennoria.yzjapplication.bean.TBbean;
import com.zennoria.yzjapplication.bean.UserConfig;
import com.zennoria.yzjapplication.tools.SPUtils;

import java.util.List;

public class NewGoodsList_Activity extends BaseActivity{
    private NewGoodsList_Activity instance;
    private UserConfig userConfig;
    private int code;

    @Override
    protected int getLayoutId() {
        instance = this;
        userConfig = UserConfig.instance();
        return R.layout.new_goods_list;
    }

    @Override
    protected void initView() {
        ImageView back_btn = (ImageView) find_ViewById(R.id.back_btn);
        back_btn.setOnClickListener(this);
        TextView main_title = (TextView) find_ViewById(R.id.main_title);
        // Defaults to 1 when the extra is absent, so the title becomes the first option; any value
        // outside 1–4 leaves the layout's own title text.
        code=getIntent().getIntExtra("code",1);
        switch (code){
            case 1:
                main_title.setText("每日推介");
                break;
            case 2:
                main_title.setText("人气榜单");
                break;
            case 3:
                main_title.setText("9.9包邮");
                break;
            case 4:
                main_title.setText("热销排行");
                break;

        }

        tabs_lay = (TabLayout) find_ViewById(R.id.tabs_lay);
        jdpdd_viewpage = (ViewPager) find_ViewById(R.id.jdpdd_viewpage);
        // The empty-string default marks a missing cache, so no adapter or tabs are built and the
        // pager stays empty.
        String json= (String) SPUtils.get(instance,"MAIN_MEUA","");
        if(!TextUtils.isEmpty(json)){
            TBbean tBbean= mGson.fromJson(json,TBbean.class);
            if(tBbean!=null){
                setMeuaData(tBbean);
            }
        }
    }

    private NewPagerAdapter adaptersss;
    private ViewPager jdpdd_viewpage;
    private TabLayout tabs_lay;

    private void setMeuaData(TBbean bean) {
        List<TBbean.DataBean> dataBeanList = bean.getData();
        if (dataBeanList != null && dataBeanList.size() > 0) {
            // Builds the adapter only on the first non-empty menu; later calls just notify the
            // existing adapter and do not pass it the new list.
            if (adaptersss == null) {
                adaptersss = new NewPagerAdapter(getSupportFragmentManager(), dataBeanList, code);
                jdpdd_viewpage.setAdapter(adaptersss);
            } else {
                adaptersss.notifyDataSetChanged();
            }
            // Runs after the adapter is attached, so the tabs take their titles from the pager's
            // pages.
            tabs_lay.setupWithViewPager(jdpdd_viewpage);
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
        if(v.getId()==R.id.back_btn){
            this.finish();
        }
    }
}
