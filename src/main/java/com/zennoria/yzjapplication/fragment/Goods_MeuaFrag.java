/*
 * Shows a category's sub-items in a grid and its ads in an auto-advancing banner, both filled when
 * a caller passes a TBbean.DataBean to setText. setText switches between the grid and an
 * empty-state text, then builds three parallel lists of ad picture, link and text for the banner
 * adapter, or hides the banner when there are no ads. mLooperTask re-posts itself on mhandler
 * every 6 seconds to move the banner forward one page. onResume restarts it, onStop and onDestroy
 * remove it, and onPagerTouch pauses it while the pager is touched. Grid clicks open
 * Meua_CommodyActivity with the sub-item's name as "the_code".
 */
package com.zennoria.yzjapplication.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.activity.Meua_CommodyActivity;
import com.zennoria.yzjapplication.adapter.Gridview_ItemAdapter;
import com.zennoria.yzjapplication.adapter.PicPagerAdapter_banner;
import com.zennoria.yzjapplication.base.BaseLazyFragment;
import com.zennoria.yzjapplication.bean.TBbean;
import com.zennoria.yzjapplication.bean.UserConfig;
import com.zennoria.yzjapplication.custom.MyAd_ViewPager;

import java.util.ArrayList;
import java.util.List;

public class Goods_MeuaFrag extends BaseLazyFragment implements MyAd_ViewPager.OnViewPagerTouchListener {
    private GridView id_gridview;
    private TextView tx_none;
    private RelativeLayout viewpage_bg;
    private Gson gson;
    /**
     * The click listener reads this field when the click happens, so it always sees the list from
     * the latest setText.
     */
    private List<TBbean.DataBean.SubBean> subBeanList;
    private Gridview_ItemAdapter adapter;
    private MyAd_ViewPager my_ad_viewpage;
    /**
     * Set in iniPage; while it is 0 or 1 the loop task removes itself instead of re-posting.
     */
    private int picSize;
    /**
     * True while the pager reports a touch; the loop keeps its schedule but skips moving the page.
     */
    private boolean mIsTouch = false;
    private UserConfig userConfig;
    private Callback_Enable callBack;
    // Advances the banner every 6 seconds while it has more than one page and is not being touched
    private Runnable mLooperTask = new Runnable() {
        @Override
        public void run() {
            if (picSize > 1) {
                if (!mIsTouch) {
                    int currentItem = my_ad_viewpage.getCurrentItem();
                    my_ad_viewpage.setCurrentItem(currentItem + 1, true);
                }
                // Removing before posting leaves exactly one pending copy, even if onResume or
                // onPagerTouch had already posted another.
                mhandler.removeCallbacks(this);
                mhandler.postDelayed(this, 6000);
            } else {
                if (mhandler != null && mLooperTask != null) {
                    mhandler.removeCallbacks(mLooperTask);
                }
            }

        }
    };

    @Override
    protected int setLayout() {
        return R.layout.frag_meua_lay;
    }

    @Override
    protected void initView(View view) {
        userConfig = UserConfig.instance();
        gson = new Gson();
        id_gridview = (GridView) view.findViewById(R.id.id_gridview);
        id_gridview.setFocusable(true);
        tx_none = (TextView) view.findViewById(R.id.tx_none);
        viewpage_bg = (RelativeLayout) view.findViewById(R.id.viewpage_bg);
        my_ad_viewpage = (MyAd_ViewPager) view.findViewById(R.id.my_ad_viewpage);
        my_ad_viewpage.setOnViewPagerTouchListener(this);
    }

    public void setText(TBbean.DataBean dataBean) {
        if (dataBean != null) {
            // Uses the views found in initView, so it must only be called after initView has run.
            subBeanList = dataBean.getSub();
            if (subBeanList != null && subBeanList.size() > 0) {
                initGridview();
                id_gridview.setVisibility(View.VISIBLE);
                tx_none.setVisibility(View.GONE);
            } else {
                tx_none.setVisibility(View.VISIBLE);
                id_gridview.setVisibility(View.GONE);
            }
            List<TBbean.AdData> strList = dataBean.getAd();
            if (strList != null && strList.size() > 0) {
                viewpage_bg.setVisibility(View.VISIBLE);
                List<String> picList = new ArrayList<>();
                List<String> urlList = new ArrayList<>();
                List<String> nameList = new ArrayList<>();
                // The three lists stay aligned by index, so the banner adapter can pair each ad's
                // picture with its link and text.
                for (TBbean.AdData ad : strList) {
                    picList.add(ad.getPic1());
                    urlList.add(ad.getPic1_url());
                    nameList.add(ad.getTxt1());
                }
                if (picList.size() > 0) {
                    iniPage(picList, urlList, nameList);
                }
            } else {
                viewpage_bg.setVisibility(View.GONE);
            }
        }
    }

    private void iniPage(List<String> pic_url_List, List<String> urlList, List<String> nameList) {
        picSize = pic_url_List.size();
        PicPagerAdapter_banner mLooperPagerAdapter = new PicPagerAdapter_banner(getActivity(), pic_url_List, urlList, nameList);
        my_ad_viewpage.setAdapter(mLooperPagerAdapter);
        // A single ad is shown without auto-scrolling.
        if (picSize > 1) {
            mhandler.postDelayed(mLooperTask, 6000);
        }
    }

    @Override
    public void onDestroy() {
        if (mhandler != null && mLooperTask != null) {
            mhandler.removeCallbacks(mLooperTask);
        }
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Remove-then-post avoids stacking timers across resumes; if no banner has more than one
        // page yet, the task removes itself on its first run.
        if (mhandler != null && mLooperTask != null) {
            mhandler.removeCallbacks(mLooperTask);
            mhandler.postDelayed(mLooperTask, 6000);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (mhandler != null && mLooperTask != null) {
            mhandler.removeCallbacks(mLooperTask);
        }
    }

    private void initGridview() {
        // The adapter is created once and reused; later setText calls only swap its data and
        // refresh it.
        if (adapter == null) {
            adapter = new Gridview_ItemAdapter(getActivity(), subBeanList);
            id_gridview.setAdapter(adapter);
        } else {
            adapter.setData(subBeanList);
            adapter.notifyDataSetChanged();
        }
        id_gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                try {
                    TBbean.DataBean.SubBean bean = subBeanList.get(position);
                    startActivity(new Intent(getActivity(), Meua_CommodyActivity.class).putExtra("the_code", bean.getName()));
                } catch (Exception e) {
                }
            }
        });
    }

    public void setCallBack(Callback_Enable callBack) {
        this.callBack = callBack;
    }
    public interface Callback_Enable {
        void setEnable(boolean isTouch);
    }

    @Override
    public void onPagerTouch(boolean isTouch) {
        mIsTouch = isTouch;
        if (mLooperTask != null) {
            if (mIsTouch) {
                // Pressing cancels the pending advance; releasing schedules a fresh one 6 seconds
                // later.
                mhandler.removeCallbacks(mLooperTask);
            } else {
                // No remove comes first here, but if two copies end up pending, the first to run
                // removes the other before re-posting.
                mhandler.postDelayed(mLooperTask, 6000);
            }
        }
    }
}
