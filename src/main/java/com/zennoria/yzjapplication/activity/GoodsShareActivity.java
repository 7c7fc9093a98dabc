/*
 * Shows a two-page share screen for one product, with a text page first and a picture page second.
 * Both pages are fed from the intent extras "goodsBean" and "imgList". initView wires the back
 * button and the two tab labels, shows or hides the estimated-earnings line, and then builds the
 * pages. The tab labels and the ViewPager are kept in step both ways: a tap moves the pager and
 * sets the selection, and a swipe updates the selection in onPageSelected.
 */
package com.zennoria.yzjapplication.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.adapter.PageAdapter;
import com.zennoria.yzjapplication.base.BaseActivity;
import com.zennoria.yzjapplication.bean.CommodyList;
import com.zennoria.yzjapplication.fragment.Share_Txt_Frag;
import com.zennoria.yzjapplication.fragment.Share_pic_Frag;
import com.zennoria.yzjapplication.net_http.Api;

import java.util.ArrayList;
import java.util.List;

public class GoodsShareActivity extends BaseActivity {

    private TextView sel_txt,sel_img;
    private ViewPager viewPage;
    private PageAdapter adapters;
    private GoodsShareActivity instance;
    private TextView tx_yuji;
    private CommodyList.DataBean dataBean;
    private ArrayList<String> imgList;

    @Override
    protected int getLayoutId() {
        instance = this;
        return R.layout.goods_share_lay;
    }

    @Override
    protected void initView() {
        ImageView img_back = find_ViewById(R.id.img_back);
        img_back.setOnClickListener(this);
        sel_txt= find_ViewById(R.id.sel_txt);
        sel_img= find_ViewById(R.id.sel_img);
        // The text tab starts selected because page 0, the text fragment, is the one shown first.
        sel_txt.setSelected(true);
        sel_txt.setOnClickListener(this);
        sel_img.setOnClickListener(this);
        viewPage = find_ViewById(R.id.viewPage);
        tx_yuji = find_ViewById(R.id.tx_yuji);
        viewPage.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) { }

            @Override
            public void onPageSelected(int position) {
                // Position 0 selects the text tab, and every other position selects the picture
                // tab. This relies on the fragment order built in initFrag.
                if (position == 0) {
                    sel_txt.setSelected(true);
                    sel_img.setSelected(false);
                } else {
                    sel_txt.setSelected(false);
                    sel_img.setSelected(true);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) { }
        });

        // Either extra may be absent. With a null dataBean, tx_yuji keeps its layout visibility
        // and the fragments receive null.
        dataBean = (CommodyList.DataBean) getIntent().getSerializableExtra("goodsBean");
        imgList = getIntent().getStringArrayListExtra("imgList");
        if (dataBean != null) {
            String num = dataBean.getShare_com();
            // An empty share_com and the literal string "null" both hide the line. For example,
            // "3.5" is shown as the yugyj_ string, then "3.5", then Api.str_type.
            if (!TextUtils.isEmpty(num) && !num.equals("null")) {
                tx_yuji.setVisibility(View.VISIBLE);
                tx_yuji.setText(getString(R.string.yugyj_) + dataBean.getShare_com() + Api.str_type);
            } else {
                tx_yuji.setVisibility(View.GONE);
            }
        }
        initFrag();
    }

    private void initFrag() {
        List<Fragment> fragList = new ArrayList<>();

        // The text fragment gets only goodsBean, while the picture fragment also gets imgList.
        Bundle bundle = new Bundle();
        bundle.putSerializable("goodsBean", dataBean);
        Share_Txt_Frag frag = new Share_Txt_Frag();
        frag.setArguments(bundle);

        Bundle bundle_pic = new Bundle();
        bundle_pic.putStringArrayList("imgList", imgList);
        bundle_pic.putSerializable("goodsBean", dataBean);
        Share_pic_Frag frag_pic = new Share_pic_Frag();
        frag_pic.setArguments(bundle_pic);
        // Adding the fragments in this order fixes index 0 as text and index 1 as picture, which
        // viewClick and onPageSelected depend on.
        fragList.add(frag);
        fragList.add(frag_pic);

        if(fragList.size()>0){
            // The adapter is built only on the first call. Later calls just notify the adapter
            // that already exists.
            if (adapters == null) {
                adapters = new PageAdapter(getSupportFragmentManager(), fragList);
                viewPage.setAdapter(adapters);
            } else adapters.notifyDataSetChanged();
        }
    }



    @Override
    protected void setListener() { }

    @Override
    protected void initData() { }

    @Override
    public void viewClick(View v) {
        switch (v.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.sel_txt:
                viewPage.setCurrentItem(0);
                sel_txt.setSelected(true);
                sel_img.setSelected(false);
                break;
            case R.id.sel_img:
                viewPage.setCurrentItem(1);
                sel_txt.setSelected(false);
                sel_img.setSelected(true);
                break;
        }
    }

}
