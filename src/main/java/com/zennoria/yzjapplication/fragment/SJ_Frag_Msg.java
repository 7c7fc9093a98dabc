/*
 * Fills a merchant detail tab from the SJ_List_Bean.DataBean passed in the fragment arguments
 * under "sj_bean". initView reads that bean first, so its phone and order are ready when the goods
 * adapter is built and when getGoodsData sends its request. A header above the goods list holds
 * the description, the coupon list and a paged grid of the merchant's images and videos, which
 * getViewData fills straight from the bean. getGoodsData loads the first twenty goods from the
 * scoreshop endpoint into the list below. A header button opens the post screen, or the login
 * screen when no token is stored.
 */
package com.zennoria.yzjapplication.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.donkingliang.headerviewadapter.view.HeaderRecyclerView;
import com.google.gson.Gson;
import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.activity.Login_new;
import com.zennoria.yzjapplication.activity.MyImage_showActivity;
import com.zennoria.yzjapplication.activity.SJ_Post_MsgActivity;
import com.zennoria.yzjapplication.adapter.MyGridViewAdapter;
import com.zennoria.yzjapplication.adapter.SJ_Action_Adapter;
import com.zennoria.yzjapplication.adapter.SJ_JF_Goods_Adapter;
import com.zennoria.yzjapplication.adapter.ViewPage_Meua_Adapter;
import com.zennoria.yzjapplication.base.BaseLazyFragment;
import com.zennoria.yzjapplication.bean.Exchange_Goods_Bean;
import com.zennoria.yzjapplication.bean.SJ_List_Bean;
import com.zennoria.yzjapplication.bean.UserConfig;
import com.zennoria.yzjapplication.custom.MyList;
import com.zennoria.yzjapplication.custom.ViewPagerIndicator;
import com.zennoria.yzjapplication.net_http.Http_Request;
import com.zennoria.yzjapplication.tools.Util;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 商家页面商品
 */
public class SJ_Frag_Msg extends BaseLazyFragment implements View.OnClickListener {

    private Gson gson;

    /**
     * Goods from the last scoreshop response, passed to the adapter when non-empty.
     */
    private List<Exchange_Goods_Bean.DataBeanX.DataBean> lists_data;

    //商品列表
    private HeaderRecyclerView listview_goods_jf;
    private SJ_JF_Goods_Adapter adapter;

    /**
     * Its token decides in onClick whether the post button needs a login first.
     */
    private UserConfig userConfig;

    private SJ_List_Bean.DataBean sj_bean;

    //优惠活动/优惠券列表
    private LinearLayout lin_coupon;
    private MyList my_listview;
    private TextView tx_sj_about;

    //商家图片视频
    private LinearLayout lin_viewPage;
    private ViewPager viewpagemeua;
    private ViewPagerIndicator indicator_line;
    private ViewPage_Meua_Adapter adapter_meua;
    /**
     * Image URLs from the bean's pic field, followed by one combined entry per video; this same
     * list is handed to the image viewer.
     */
    private List<String> img_list = new ArrayList<>();
    /**
     * Result of splitting pic on commas; only its length is checked.
     */
    private String[] str_arr;

    /**
     * Merchant phone and order from the argument bean; used in the goods request and passed to the
     * goods adapter and the post screen.
     */
    private String sj_phone;
    private String sj_order;

    @Override
    protected int setLayout() {
        gson = new Gson();
        userConfig = UserConfig.instance();
        return R.layout.frag_msg;
    }

    @Override
    protected void initView(View view_roll) {
        // If the arguments or the bean are missing, phone, order and sj_bean stay null,
        // getViewData leaves the header unfilled, and the goods request carries an empty order and
        // no phone.
        Bundle bundle = getArguments();
        if (null != bundle) {
            sj_bean = (SJ_List_Bean.DataBean) bundle.getSerializable("sj_bean");
            if (null != sj_bean) {
                sj_phone = sj_bean.getPhone();
                sj_order = sj_bean.getOrder();
            }
        }
        //发布商家信息
        RelativeLayout rel_post_msg = view_roll.findViewById(R.id.rel_post_msg);
        rel_post_msg.setOnClickListener(this);
        listview_goods_jf = view_roll.findViewById(R.id.listview_goods_jf);
        listview_goods_jf.setFocusable(false);
        listview_goods_jf.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        // Built after the bundle is read so the adapter receives the merchant's phone and order.
        adapter = new SJ_JF_Goods_Adapter(getActivity(), sj_phone, sj_order);
        listview_goods_jf.setAdapter(adapter);

        //头部view
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.jf_goods_head, listview_goods_jf, false);
        // The header is inflated against the list without being attached to it, then registered as
        // the list's header so it scrolls with the goods.
        listview_goods_jf.addHeaderView(view);
        lin_coupon = view.findViewById(R.id.lin_coupon);
        my_listview = view.findViewById(R.id.my_Listview);
        tx_sj_about = view.findViewById(R.id.tx_sj_about);
        lin_viewPage = view.findViewById(R.id.lin_viewPage);
        viewpagemeua = view.findViewById(R.id.viewpagemeua);
        indicator_line = view.findViewById(R.id.indicator_line);
        // getViewData fills the header and getGoodsData loads the goods list below it.
        getViewData();
        getGoodsData();
    }

    private void getGoodsData() {
        HashMap<String, String> map = new HashMap<>();
        // Always requests only the first page of 20; this fragment does no paging.
        map.put("page", "1");
        map.put("pagesize", "20");
        if (!TextUtils.isEmpty(sj_phone)) {
            map.put("phone", sj_phone);
        }
        // order is always sent, as an empty string when missing, while phone is sent only when
        // present.
        if (!TextUtils.isEmpty(sj_order)) {
            map.put("order", sj_order);
        } else {
            map.put("order", "");
        }
        Http_Request.post_Data("discover", "scoreshop", map, new Http_Request.Callback() {
            @Override
            public void onError(Call call, Exception e, int id) {
            }

            @Override
            public void onResponse(String res) {
                try {
                    JSONObject jsonObject = new JSONObject(res);
                    if (jsonObject.getInt("code") == 200) {
                        Exchange_Goods_Bean bean = gson.fromJson(res, Exchange_Goods_Bean.class);
                        Exchange_Goods_Bean.DataBeanX dataBeanX = bean.getData();
                        if (null != dataBeanX) {
                            lists_data = dataBeanX.getData();
                            // An empty or missing list leaves the adapter as it was.
                            if (lists_data != null && lists_data.size() > 0) {
                                adapter.setGridDataList(lists_data);
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 商家信息
     */
    private void getViewData() {

        if (sj_bean != null) {
            String des = sj_bean.getDes();
            if (!TextUtils.isEmpty(des)) {
                // The description is indented with eight spaces; an empty one shows a fixed
                // placeholder string instead.
                tx_sj_about.setText("        " + des);
            } else {
                tx_sj_about.setText(R.string.sj_msg_no);
            }
            //优惠券
            List<SJ_List_Bean.DataBean.ConponBean> conponBeans = sj_bean.getConpon();
            // The coupon section is hidden when the bean has no coupons.
            if (null != conponBeans && conponBeans.size() > 0) {
                lin_coupon.setVisibility(View.VISIBLE);
                SJ_Action_Adapter adapter = new SJ_Action_Adapter(getActivity(), conponBeans);
                my_listview.setAdapter(adapter);
            } else {
                lin_coupon.setVisibility(View.GONE);
            }

            //商家图片
            String imgList = sj_bean.getPic();
            if (!TextUtils.isEmpty(imgList)) {
                // pic is a comma-separated URL string; for example, "a.jpg,b.jpg" adds two entries
                // to img_list.
                str_arr = imgList.split(",");
                if (str_arr.length > 0) {
                    List<String> pic_list = Arrays.asList((imgList).split(","));
                    img_list.addAll(pic_list);
                }
            }
            //视频
            List<SJ_List_Bean.DataBean.SJ_Video> sj_videos = sj_bean.getVideo();
            if (sj_videos != null && sj_videos.size() > 0) {
                for (SJ_List_Bean.DataBean.SJ_Video video : sj_videos) {
                    // Each video becomes one string: the cover URL, then the marker "sj_vidoe:",
                    // then the play URL, so videos travel in the same list as the images and come
                    // after them.
                    String url = video.getPicUrl() + "sj_vidoe:" + video.getPlayUrl();
                    img_list.add(url);
                }
            }

            //图片
            if (img_list != null && img_list.size() > 0) {
                lin_viewPage.setVisibility(View.VISIBLE);
                setMeuaData(img_list);
            } else {
                lin_viewPage.setVisibility(View.GONE);
            }
        }
    }

    private void setMeuaData(final List<String> indexIconBeans) {
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) viewpagemeua.getLayoutParams();
        // More than four entries give a 170dp pager and four or fewer give 80dp, converted to
        // pixels for this screen; for example, five images give 170dp.
        if (indexIconBeans.size() > 4) {
            params.height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 170f, getResources()
                    .getDisplayMetrics());
        } else {
            params.height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 80f, getResources()
                    .getDisplayMetrics());
        }
        viewpagemeua.setLayoutParams(params);
        List<View> listView = new ArrayList<>();
        // Each group returned here becomes one pager page holding one GridView, and the page index
        // is stored as the grid's tag.
        List<List<String>> lists = Util.splitList(indexIconBeans, 8);
        for (int i = 0; i < lists.size(); i++) {
            List<String> list = lists.get(i);
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.sj_pic_gridview, null);
            final GridView gridview_meua = view.findViewById(R.id.gridview_meua);
            gridview_meua.setTag(i);
            MyGridViewAdapter sj_meua_adapter = new MyGridViewAdapter(getActivity(), list);
            gridview_meua.setAdapter(sj_meua_adapter);
            gridview_meua.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    try {
                        // The index in the full list is page × 8 + item; for example, position 3
                        // on page 1 opens entry 11.
                        int pos = (int) gridview_meua.getTag();
                        startActivity(new Intent(getActivity(), MyImage_showActivity.class)
                                .putStringArrayListExtra("imgList", (ArrayList<String>) indexIconBeans)
                                .putExtra("position", pos * 8 + position));
                    } catch (Exception e) {
                    }
                }
            });
            listView.add(view);
        }
        if (listView.size() > 0) {
            // The pager adapter is created only on the first call; later calls just notify it.
            if (adapter_meua == null) {
                adapter_meua = new ViewPage_Meua_Adapter(getActivity(), listView);
                viewpagemeua.setAdapter(adapter_meua);
            } else {
                adapter_meua.notifyDataSetChanged();
            }

            // The indicator is attached and shown only when there is more than one page.
            if (listView.size() > 1) {
                indicator_line.setVisibility(View.VISIBLE);
                indicator_line.attachViewPager(viewpagemeua);
            } else {
                indicator_line.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rel_post_msg:
                // An empty stored token sends the user to login instead of the post screen, which
                // receives the merchant phone.
                if (TextUtils.isEmpty(userConfig.token)) {
                    startActivity(new Intent(getActivity(), Login_new.class));
                } else {
                    startActivity(new Intent(getActivity(), SJ_Post_MsgActivity.class)
                            .putExtra("sj_phone", sj_phone));
                }
                break;
        }
    }
}
