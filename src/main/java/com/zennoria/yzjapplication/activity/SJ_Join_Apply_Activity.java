/*
 * Introduces opening a shop. It shows a looping banner built from the cached "MAIN_LOGO" JSON,
 * with dot indicators when there is more than one image. An agreement toggle, checked at start,
 * must be on before the open button continues to SJ_JoinActivity. A link opens the shop-opening
 * terms in a web page. The banner advances every 6000 ms through mLooperTask posted on mhandler,
 * pauses while the pager is touched, and is removed in onDestroy.
 */
package com.zennoria.yzjapplication.activity;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.adapter.Space_PagerAdapter;
import com.zennoria.yzjapplication.base.BaseActivity;
import com.zennoria.yzjapplication.bean.AdBean;
import com.zennoria.yzjapplication.bean.Lock_Banner;
import com.zennoria.yzjapplication.custom.MyAd_ViewPager;
import com.zennoria.yzjapplication.tools.SPUtils;
import com.zennoria.yzjapplication.tools.TUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择开店说明
 */

public class SJ_Join_Apply_Activity extends BaseActivity implements ViewPager.OnPageChangeListener,
        MyAd_ViewPager.OnViewPagerTouchListener {
    private MyAd_ViewPager mLoopPager;
    private Space_PagerAdapter mLooperPagerAdapter;
    private SJ_Join_Apply_Activity instance;
    private boolean mIsTouch = false;
    private ImageView[] tags;
    private LinearLayout ll_tag;
    private List<String> listAdbean;
    private ArrayList<String> pic_url_list;
    private ArrayList<String> pic_name_list;
    /**
     * Agreement state; starts true, so the user can continue without tapping the toggle.
     */
    private boolean isSel = true;
    private ImageView img_sel;
    /**
     * Read from the "is_Addstory" extra and passed on to SJ_JoinActivity under the key
     * "is_addstory".
     */
    private boolean is_addstory;

    @Override
    protected int getLayoutId() {
        instance = this;
        return R.layout.sj_join_apply;
    }

    @Override
    protected void initView() {
        Intent intent = getIntent();
        if (intent != null) {
            is_addstory = intent.getBooleanExtra("is_Addstory",false);
        }
        ImageView img_back = (ImageView) find_ViewById(R.id.img_back);
        img_back.setOnClickListener(this);
        mLoopPager = (MyAd_ViewPager) find_ViewById(R.id.my_ad_viewpage);
        ll_tag = (LinearLayout) find_ViewById(R.id.ll_tag);
        mLooperPagerAdapter = new Space_PagerAdapter(instance);
        mLoopPager.setAdapter(mLooperPagerAdapter);
        mLoopPager.setOnViewPagerTouchListener(this);
        mLoopPager.addOnPageChangeListener(this);
        TextView tx_msg = (TextView) find_ViewById(R.id.tx_msg);
        tx_msg.setText("《" + getString(R.string.app_name) + "开店说明》");
        tx_msg.setOnClickListener(this);
        img_sel = (ImageView) find_ViewById(R.id.img_sel);
        img_sel.setOnClickListener(this);
        TextView tx_open = (TextView) find_ViewById(R.id.tx_open);
        tx_open.setOnClickListener(this);

        // The banner is built only when the cached JSON parses into an AdBean whose data holds a
        // non-empty applyTrader banner list; otherwise the pager stays empty.
        String main_logo = (String) SPUtils.get(instance, "MAIN_LOGO", "");
        if (!TextUtils.isEmpty(main_logo)) {
            AdBean adBean = mGson.fromJson(main_logo, AdBean.class);
            if (adBean != null) {
                AdBean.DataBean dataBean = adBean.getData();
                if (dataBean != null) {
                    List<Lock_Banner> banners = dataBean.getApplyTrader_banner();
                    if (banners != null && banners.size() > 0) {
                        initBanner(banners);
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
        switch ((v.getId())) {
            case R.id.img_back:
                finish();
                break;
            case R.id.img_sel:
                // Each tap flips between the unchecked and checked images and updates isSel to
                // match.
                if (isSel) {
                    img_sel.setBackgroundResource(R.mipmap.ic_unchecked);
                    isSel = false;
                } else {
                    img_sel.setBackgroundResource(R.mipmap.ic_sj_checked);
                    isSel = true;
                }
                break;
            case R.id.tx_msg:
                startActivity(new Intent(instance, NewWebActivity.class).putExtra("url", TUtils.getUrl("merchant_entry")).putExtra("title_code", 4));
                break;
            case R.id.tx_open:
                // Continuing is blocked until the agreement is checked again.
                if (!isSel) {
                    toast("请您阅读并同意开店说明");
                    return;
                }
                startActivity(new Intent(instance, SJ_JoinActivity.class).putExtra("is_addstory",is_addstory));
                // This screen is closed so going back from SJ_JoinActivity skips it.
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // tags stays null when there is no banner or only one, so there are no dots to update.
        if (tags == null) {
            return;
        }
        if (listAdbean != null && listAdbean.size() != 0) {
            // The position is reduced by the image count, e.g. position 7 with 3 images marks dot
            // 1 as selected.
            int currentIndex = position % listAdbean.size();
            for (int i = 0; i < tags.length; i++) {
                if (i == currentIndex) {
                    tags[i].setImageResource(R.mipmap.page_point_selected);
                } else {
                    tags[i].setImageResource(R.mipmap.page_point_normal);
                }
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPagerTouch(boolean isTouch) {
        mIsTouch = isTouch;
        // A touch removes the pending advance; on release it is posted again with the full 6000 ms
        // delay.
        if (mLooperTask != null) {
            if (mIsTouch) {
                mhandler.removeCallbacks(mLooperTask);
            } else {
                mhandler.postDelayed(mLooperTask, 6000);
            }
        }
    }

    /**
     * Splits the banners into three parallel lists (image, link, title), so the same index refers
     * to the same banner in each.
     */
    private void initBanner(List<Lock_Banner> dataBeanList) {
        listAdbean = new ArrayList<>();
        pic_url_list = new ArrayList<>();
        pic_name_list = new ArrayList<>();
        for (Lock_Banner bannerBean : dataBeanList) {
            listAdbean.add(bannerBean.getPic1());
            pic_url_list.add(bannerBean.getPic1_url());
            pic_name_list.add(bannerBean.getTxt1());
        }
        if (listAdbean.size() > 0) {
            if (mLooperPagerAdapter != null) {
                mLooperPagerAdapter.setDataAll(listAdbean, pic_url_list, pic_name_list);
                mLooperPagerAdapter.notifyDataSetChanged();
            }

            // Old dots are cleared before new ones are added, so a repeated call does not stack
            // them.
            ll_tag.removeAllViews();

            // Dots and auto-scrolling are set up only when there are at least two images.
            if (listAdbean.size() > 1) {
                creatTag(listAdbean.size());

                if (mhandler != null) {
                    mhandler.postDelayed(mLooperTask, 6000);
                }
            }
        }
    }

    private void creatTag(int size) {
        tags = new ImageView[size];
        for (int i = 0; i < size; i++) {
            ImageView view = new ImageView(instance);
            if (i == 0) {
                view.setImageResource(R.mipmap.page_point_selected);
            } else {
                view.setImageResource(R.mipmap.page_point_normal);
            }
            // Padding and size are raw pixel values, not dp.
            view.setPadding(10, 10, 10, 10);
            view.setLayoutParams(new ViewGroup.LayoutParams(40, 40));
            tags[i] = view;
            ll_tag.addView(view);
        }
    }

    private Runnable mLooperTask = new Runnable() {
        @Override
        public void run() {
            if (!mIsTouch) {
                // Moves one page forward with animation, skipped while a finger is on the pager.
                mLoopPager.setCurrentItem(mLoopPager.getCurrentItem() + 1, true);
            }
            // Removing before re-posting keeps only one pending copy, including one posted by
            // onPagerTouch, so the interval never shortens.
            mhandler.removeCallbacks(this);
            mhandler.postDelayed(this, 6000);
        }
    };

    @Override
    protected void onDestroy() {
        // Stops the loop so the runnable does not keep advancing a pager whose activity is gone.
        if (mhandler != null && mLooperTask != null) {
            mhandler.removeCallbacks(mLooperTask);
        }
        super.onDestroy();
    }
}
