/*
 * Shows a three-tab, paged list of share materials under a banner pager, and turns a chosen
 * material into share images or copied text. tag_type picks the tab, and getMaterial_Data posts
 * that tab, page and pageSize to material/index and fills the tab's own adapter and list. Share,
 * copy and pay actions arrive through the Material_Callback methods; sharing and copying first
 * pass an authorization check kept in userConfig.rs_status, then fetch a link that is drawn as a
 * QR code on each card. Each rendered card comes back through getBitmap, which saves it, starts
 * the next card and finally passes all files to TUtils.share_more. The chain keeps its progress in
 * fields shared by all tabs (num_index, fileList, list, dataBeanList, TKL_list, position), and
 * getBitmap picks its branch from the tab showing when the bitmap arrives.
 */
package com.zennoria.yzjapplication.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.zxing.WriterException;
import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.activity.Goods_DetailActivity;
import com.zennoria.yzjapplication.activity.JDPDD_GoodsDetailActivity;
import com.zennoria.yzjapplication.activity.NewWebActivity;
import com.zennoria.yzjapplication.adapter.Matercial_tag1_Adapter;
import com.zennoria.yzjapplication.adapter.Matercial_tag2_Adapter;
import com.zennoria.yzjapplication.adapter.Matercial_tag3_Adapter;
import com.zennoria.yzjapplication.adapter.PageAdapter;
import com.zennoria.yzjapplication.base.BaseLazyFragment;
import com.zennoria.yzjapplication.bean.AdBean;
import com.zennoria.yzjapplication.bean.CommodyList;
import com.zennoria.yzjapplication.bean.Configure;
import com.zennoria.yzjapplication.bean.JDPDD_Bean;
import com.zennoria.yzjapplication.bean.MaterialBean_1;
import com.zennoria.yzjapplication.bean.MaterialBean_2;
import com.zennoria.yzjapplication.bean.MaterialBean_3;
import com.zennoria.yzjapplication.bean.UserConfig;
import com.zennoria.yzjapplication.custom.LoadListView_New;
import com.zennoria.yzjapplication.custom.RoundImageFragment;
import com.zennoria.yzjapplication.custom.ShareView;
import com.zennoria.yzjapplication.custom.ShareView_3;
import com.zennoria.yzjapplication.custom.ViewPagerIndicator;
import com.zennoria.yzjapplication.interface_callback.MaterialUtils;
import com.zennoria.yzjapplication.interface_callback.MaterialUtils_2;
import com.zennoria.yzjapplication.interface_callback.MaterialUtils_3;
import com.zennoria.yzjapplication.interface_callback.Material_Callback;
import com.zennoria.yzjapplication.interface_callback.Material_Callback_2;
import com.zennoria.yzjapplication.interface_callback.Material_Callback_3;
import com.zennoria.yzjapplication.net_http.Api;
import com.zennoria.yzjapplication.net_http.Http_Request;
import com.zennoria.yzjapplication.tools.Des3;
import com.zennoria.yzjapplication.tools.EncodingHandler;
import com.zennoria.yzjapplication.tools.NetWorkUtils;
import com.zennoria.yzjapplication.tools.SPUtils;
import com.zennoria.yzjapplication.tools.SaveImageUtils;
import com.zennoria.yzjapplication.tools.StatusBarUtil;
import com.zennoria.yzjapplication.tools.TUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as listener for tab clicks, pull-to-refresh and load-more, as the image callback of both
 * share views, and as the handler of all three tabs' material actions.
 */
public class Material_NewstFragment extends BaseLazyFragment implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener, LoadListView_New.ILoadListener, ShareView.ImgCallBack, Material_Callback, Material_Callback_2, Material_Callback_3,ShareView_3.ImgCallBack {
    private SwipeRefreshLayout swipeLayout;
    /**
     * Supplies uid, token, invite_code and rs_status to the requests below; rs_status "1" lets a
     * share or copy skip the authorization request.
     */
    private UserConfig userConfig;
    private Gson gson;
    /**
     * Top copy of the tab bar; show() toggles its visibility, while the list header carries the
     * second copy.
     */
    private LinearLayout head1;
    /**
     * Each tab label exists twice, once in head1 and once in the list header (the _head names);
     * onClick treats both alike and refreView colors both.
     */
    private TextView tx_top1, tx_top2, tx_top3, tx_top1_head, tx_top2_head, tx_top3_head;


    // 广告相关
    private ViewPager ad_viewpage;
    /**
     * Attached to the pager once all banner fragments of a pass are built.
     */
    private ViewPagerIndicator indicator_line;
    /**
     * Banner pages, one RoundImageFragment per banner entry; cleared at the start of each
     * initBanner and shown through PageAdapter.
     */
    private List<Fragment> FragmentList = new ArrayList<>();
    /**
     * Counts getImageView calls in the current initBanner pass; the pager is configured when it
     * equals the banner count.
     */
    private int num = 0;
    private PageAdapter frag_adapter;

    /**
     * Index of the card being rendered in the current share chain: an image in list for tab 1, a
     * goods entry in dataBeanList for tab 2. getBitmap advances it, and it is part of the saved
     * file name.
     */
    private int num_index;
    /**
     * Material id that addShare_num reports to material/count; set when a share starts with the
     * user already authorized.
     */
    private String bean_id;
    /**
     * Tab-1 link drawn as the QR code on every card of the chain; written by the tab-1 getTaoKL.
     */
    private String share_url;
    /**
     * True while a pull-to-refresh runs, so a second gesture is ignored; cleared by the 1500 ms
     * timer or by a list reply, whichever comes first.
     */
    private boolean isRefresh;
    /**
     * Files saved from rendered cards for the current share; each go_Share starts a new list, and
     * its size against the expected card count decides when to share.
     */
    private List<File> fileList;

    /**
     * 1-based page of the current tab; onLoad raises it, a tab switch or refresh sets it back to
     * 1, and a failed load lowers it.
     */
    private int page = 1;
    /**
     * Items asked for per request to material/index.
     */
    private int pageSize = 3;
    // mater列表相关
    private LoadListView_New listView;
    // 内容view
    private Matercial_tag1_Adapter adapter;
    /**
     * Tab-1 items; the first page's list replaces it and later pages extend it. setUserVisibleHint
     * loads only while it is empty.
     */
    private List<MaterialBean_1.DataBeanX.DataBean> allBeanList = new ArrayList<>();
    private Matercial_tag2_Adapter adapter_2;
    /**
     * Tab-2 items, kept by the same rule: page 1 replaces, later pages append.
     */
    private List<MaterialBean_2.DataBeanX.DataBean> allBeanList_2 = new ArrayList<>();
    private Matercial_tag3_Adapter adapter_3;
    /**
     * Tab-3 items, kept by the same page rule as the other tabs.
     */
    private List<MaterialBean_3.DataBeanX.DataBean> allBeanList_3 = new ArrayList<>();

    /**
     * Image URLs of the tab-1 material being shared; one card is rendered per entry, in order.
     */
    private List<String> list = new ArrayList<>();
    /**
     * Goods drawn on every tab-1 card, built from the material's first goods entry by
     * getgoodsBean.
     */
    private CommodyList.DataBean dataBean;
    /**
     * Selected tab, 1 to 3; it sets the request type, the adapter and bean class used for replies,
     * and the getBitmap branch.
     */
    private int tag_type = 1;
    /**
     * Whether the fragment is visible; getMaterial_Data returns at once while this is false.
     */
    private boolean isVisit;

    /**
     * Sets userConfig and gson here because getAdFromService, reached from initView, already
     * parses with gson.
     */
    @Override
    protected int setLayout() {
        userConfig = UserConfig.instance();
        gson = new Gson();
        return R.layout.material_frag_new;
    }

    @Override
    protected void initView(View view) {
        // Spacer at the top sized to the status bar height, so the content starts below the status
        // bar.
        View view_top = view.findViewById(R.id.view_top);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, StatusBarUtil.getStatusBarHeight(getActivity()));
        view_top.setLayoutParams(params);
        swipeLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipeLayout);
        swipeLayout.setOnRefreshListener(this);
        head1 = (LinearLayout) view.findViewById(R.id.head1);
        tx_top1 = (TextView) view.findViewById(R.id.tx_top1);
        tx_top2 = (TextView) view.findViewById(R.id.tx_top2);
        tx_top3 = (TextView) view.findViewById(R.id.tx_top3);
        tx_top1.setOnClickListener(this);
        tx_top2.setOnClickListener(this);
        tx_top3.setOnClickListener(this);

        // Registers this fragment with the three static MaterialUtils holders as the target for
        // each tab's Material_Callback actions.
        MaterialUtils.setCallBack(this);
        MaterialUtils_2.setCallBack(this);
        MaterialUtils_3.setCallBack(this);
        listView = (LoadListView_New) view.findViewById(R.id.listView);
        listView.setInterface(this);
        adapter = new Matercial_tag1_Adapter(getActivity(), allBeanList);
        listView.setFocusable(false);
        listView.setAdapter(adapter);
        // Header that scrolls with the list: the banner pager, its indicator and the second copy
        // of the tab labels.
        View view_head = View.inflate(getActivity(), R.layout.headview_sc, null);
        ad_viewpage = (ViewPager) view_head.findViewById(R.id.ad_viewpage);
        indicator_line = (ViewPagerIndicator) view_head.findViewById(R.id.indicator_line);
        tx_top1_head = (TextView) view_head.findViewById(R.id.tx_top1_head);
        tx_top2_head = (TextView) view_head.findViewById(R.id.tx_top2_head);
        tx_top3_head = (TextView) view_head.findViewById(R.id.tx_top3_head);
        tx_top1_head.setOnClickListener(this);
        tx_top2_head.setOnClickListener(this);
        tx_top3_head.setOnClickListener(this);
        listView.addHeaderView(view_head);

        // tv_list gathers all six labels so refreView can reset every unselected one to black.
        tv_list.add(tx_top1);
        tv_list.add(tx_top2);
        tv_list.add(tx_top3);
        tv_list.add(tx_top1_head);
        tv_list.add(tx_top2_head);
        tv_list.add(tx_top3_head);
        // Builds the banner from cached data only; no request is sent here.
        getAdFromService();
    }

    /**
     * On the first showing with no tab-1 items, resets to tab 1, page 1 and loads; later showings
     * keep what is listed. Hiding clears isVisit, which stops further list requests.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            isVisit = true;
            if (allBeanList.size() <= 0) {
                // Set again here as this can run before setLayout, and getMaterial_Data needs
                // both.
                userConfig = UserConfig.instance();
                gson = new Gson();
                tag_type = 1;
                page = 1;
                getMaterial_Data();
            }
        } else {
            isVisit = false;
        }
    }

    // 获取素材内容
    private void getMaterial_Data() {
        if (!isVisit)
            return;
        // The tab is captured when the request is sent, so each reply can be checked against
        // tag_type when it arrives.
        final int type = tag_type;
        // Posts the Des3-encoded sign built from the route text and Configure.sign_key, the tab as
        // type, page, pageSize and user id, with the token as a bearer Authorization header.
        OkHttpUtils.post().url(Api.BIZ + "material/index")
                .addParams("sign", Des3.encode("material,index," + Configure.sign_key))
                .addParams("type", String.valueOf(tag_type))
                .addParams("page", String.valueOf(page))
                .addParams("pageSize", String.valueOf(pageSize))
                .addParams("user_id", userConfig.uid)
                .addParams("exchange_gold", "true")
                .addHeader("Authorization", "Bearer " + userConfig.token)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                toast("网络异常，请检查重试...");
                dismissProgressDialog();
                listView.loadComplete();
                // Undoes onLoad's increment only when the failed request belongs to the tab still
                // shown and was past page 1; e.g. page 3 fails on the same tab, so page goes back
                // to 2.
                if (type == tag_type && page > 1) page--;
                // Re-binds the current tab's adapter with the items it already holds, so the list
                // shows its state from before the failed page.
                switch (tag_type) {
                    case 1:
                        if (adapter != null) {
                            adapter.addData(allBeanList);
                            listView.setAdapter(adapter);
                        }
                        break;
                    case 2:
                        if (adapter_2 != null) {
                            adapter_2.addData(allBeanList_2);
                            listView.setAdapter(adapter_2);
                        }
                        break;
                    case 3:
                        if (adapter_3 != null) {
                            adapter_3.addData(allBeanList_3);
                            listView.setAdapter(adapter_3);
                        }
                        break;
                }

            }

            @Override
            public void onResponse(String response, int id) {
                // A reply for a tab the user has since left returns here, before touching the
                // lists, isRefresh, the loading footer or the dialog.
                if (type != tag_type)
                    return;
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    int code = jsonObject.getInt("code");
                    // Any other code leaves the lists as they are but still ends the loading
                    // below.
                    if (code == 200) {
                        if (tag_type == 1) {
                            MaterialBean_1 bean_1 = gson.fromJson(response, MaterialBean_1.class);
                            MaterialBean_1.DataBeanX beanX = bean_1.getData();
                            if (beanX != null) {
                                List<MaterialBean_1.DataBeanX.DataBean> dataBeanList = beanX.getData();
                                if (dataBeanList != null && dataBeanList.size() > 0) {
                                    if (adapter != null) {
                                        // Page 1 swaps in the reply's list and hands it to the
                                        // adapter with addData; later pages append to allBeanList
                                        // before notifyDataSetChanged. An empty or missing data
                                        // list changes nothing, and page keeps its advanced value.
                                        if (page == 1) {
                                            allBeanList = dataBeanList;
                                            adapter.addData(allBeanList);
                                        } else {
                                            allBeanList.addAll(dataBeanList);
                                        }
                                        adapter.notifyDataSetChanged();
                                    }

                                }
                            }
                        } else if (tag_type == 2) {
                            // Same page rule as tab 1, with MaterialBean_2 and adapter_2.
                            MaterialBean_2 bean_2 = gson.fromJson(response, MaterialBean_2.class);
                            MaterialBean_2.DataBeanX beanX = bean_2.getData();
                            if (beanX != null) {
                                List<MaterialBean_2.DataBeanX.DataBean> dataBeanList = beanX.getData();
                                if (dataBeanList != null && dataBeanList.size() > 0) {
                                    if (adapter_2 != null) {
                                        if (page == 1) {
                                            allBeanList_2 = dataBeanList;
                                            adapter_2.addData(allBeanList_2);
                                        } else {
                                            allBeanList_2.addAll(dataBeanList);
                                        }
                                        adapter_2.notifyDataSetChanged();
                                    }
                                }
                            }

                        } else {
                            // Any tag_type other than 1 or 2 is parsed as tab 3.
                            MaterialBean_3 bean_3 = gson.fromJson(response, MaterialBean_3.class);
                            MaterialBean_3.DataBeanX beanX = bean_3.getData();
                            if (beanX != null) {
                                List<MaterialBean_3.DataBeanX.DataBean> dataBeanList = beanX.getData();
                                if (dataBeanList != null && dataBeanList.size() > 0) {
                                    if (adapter_3 != null) {
                                        if (page == 1) {
                                            allBeanList_3 = dataBeanList;
                                            adapter_3.addData(allBeanList_3);
                                        } else {
                                            allBeanList_3.addAll(dataBeanList);
                                        }
                                        adapter_3.notifyDataSetChanged();
                                    }
                                }
                            }

                        }
                    }
                } catch (Exception e) {
                    // Malformed JSON or a missing code ends here, and the request still finishes
                    // normally below.
                    toast("网络异常，请检查重试...");
                }
                // Clears the refresh guard as soon as a list reply arrives, before the timer in
                // onRefresh would.
                isRefresh = false;
                listView.loadComplete();
                dismissProgressDialog();
            }
        });
    }


    /**
     * Reads the banner config cached as JSON under MAIN_LOGO and builds the banner only when
     * material_banner has entries; an empty cache leaves the current banner as it is.
     */
    private void getAdFromService() {
        String main_logo = (String) SPUtils.get(getActivity(), "MAIN_LOGO", "");
        if (!TextUtils.isEmpty(main_logo)) {
            AdBean adBean = gson.fromJson(main_logo, AdBean.class);
            if (adBean != null) {
                AdBean.DataBean bean = adBean.getData();
                if (bean != null) {
                    List<AdBean.DataBean.MaterialBannerBean> dataBeanList = bean.getMaterial_banner();
                    if (dataBeanList != null && dataBeanList.size() > 0) {
                        initBanner(dataBeanList);
                    }
                }
            }
        }
    }

    // 轮播图
    private void initBanner(List<AdBean.DataBean.MaterialBannerBean> index_banner) {
        // Starts a fresh pass with no pages and the counter at 0. A null entry is skipped without
        // being counted, so num then stays below the list size and the pager is not configured in
        // that pass.
        FragmentList.clear();
        num = 0;
        for (int i = 0; i < index_banner.size(); i++) {
            AdBean.DataBean.MaterialBannerBean bannerBean = index_banner.get(i);
            if (bannerBean != null)
                getImageView(bannerBean.getPic1(), index_banner.size(), bannerBean.getPic1_url(), bannerBean.getTxt1());
        }
    }

    private void getImageView(String pic1, int size, String pic1_url, String name) {
        // Once num reaches size the pager is configured; e.g. three banners raise num to 1, 2, 3,
        // and the third call does the setup.
        num++;
        RoundImageFragment fragment = new RoundImageFragment();
        if (!FragmentList.contains(fragment)) {
            Bundle bundle = new Bundle();
            // The page fragment gets its image, link target and title from these arguments.
            bundle.putString("img_url", pic1);
            bundle.putString("link_url", pic1_url);
            bundle.putString("link_name", name);
            fragment.setArguments(bundle);
            FragmentList.add(fragment);
        }
        if (num == size) {
            // Pages may draw outside the pager's bounds, and up to two pages on each side of the
            // current one stay attached.
            ad_viewpage.setClipChildren(false);
            ad_viewpage.setOffscreenPageLimit(2);
            // The adapter is made once; later passes reuse it over the same FragmentList and only
            // notify it of the change.
            if (frag_adapter == null) {
                frag_adapter = new PageAdapter(getChildFragmentManager(), FragmentList);
                ad_viewpage.setAdapter(frag_adapter);
            } else {
                frag_adapter.notifyDataSetChanged();
            }
            // The indicator is attached again on every pass, with an interval value of 6000.
            indicator_line.attachViewPager(ad_viewpage);
            indicator_line.setIntervalTime(6000);

        }
    }

    /**
     * All six tab labels, filled in initView.
     */
    private List<TextView> tv_list = new ArrayList<>();

    @Override
    public void onClick(View view) {
        // Both labels of a tab share one case. Choosing the tab already shown does nothing;
        // otherwise it recolors, goes back to page 1, binds that tab's adapter and loads behind a
        // progress dialog.
        switch (view.getId()) {
            case R.id.tx_top1:
            case R.id.tx_top1_head:
                if (tag_type == 1)
                    return;
                refreView(tx_top1, tx_top1_head);
                tag_type = 1;
                page = 1;
                // Tab 1's adapter already exists from initView; tabs 2 and 3 create theirs on
                // first choice, with no initial list.
                if (adapter == null) {
                    adapter = new Matercial_tag1_Adapter(getActivity(), allBeanList);
                }
                listView.setAdapter(adapter);
                showPrograssDialog(getActivity(), getString(R.string.loading));
                getMaterial_Data();
                break;
            case R.id.tx_top2:
            case R.id.tx_top2_head:
                if (tag_type == 2)
                    return;
                refreView(tx_top2, tx_top2_head);
                tag_type = 2;
                page = 1;
                if (adapter_2 == null) {
                    adapter_2 = new Matercial_tag2_Adapter(getActivity());
                }
                listView.setAdapter(adapter_2);
                showPrograssDialog(getActivity(), getString(R.string.loading));
                getMaterial_Data();
                break;
            case R.id.tx_top3:
            case R.id.tx_top3_head:
                if (tag_type == 3)
                    return;
                refreView(tx_top3, tx_top3_head);
                tag_type = 3;
                page = 1;
                if (adapter_3 == null) {
                    adapter_3 = new Matercial_tag3_Adapter(getActivity());
                }
                listView.setAdapter(adapter_3);
                showPrograssDialog(getActivity(), getString(R.string.loading));
                getMaterial_Data();
                break;
        }
    }

    private void refreView(TextView tx_top, TextView tx_top_head) {
        // Colors the chosen pair red3 and every other label black; the whole pair is set whenever
        // either of its labels is met in the loop.
        for (TextView view : tv_list) {
            if (view == tx_top || view == tx_top_head) {
                tx_top.setTextColor(getResources().getColor(R.color.red3));
                tx_top_head.setTextColor(getResources().getColor(R.color.red3));
            } else {
                view.setTextColor(getResources().getColor(R.color.black));
            }
        }
    }

    @Override
    public void onRefresh() {
        // Reloads the cached banner and page 1 of the current tab. Without a network the spinner
        // stops at once; otherwise mhandler stops it after 1500 ms whatever the reply.
        if (!isRefresh) {
            isRefresh = true;
            if (!NetWorkUtils.isNetWorkAvailable(getActivity())) {
                swipeLayout.setRefreshing(false);
                isRefresh = false;
                return;
            }
            getAdFromService();
            page = 1;
            getMaterial_Data();
            mhandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    swipeLayout.setRefreshing(false);
                    isRefresh = false;
                }
            }, 1500);
        }
    }

    @Override
    public void pay(MaterialBean_1.DataBeanX.DataBean dataBean) {
        if (dataBean == null)
            return;
        List<JsonObject> jsonObjects = dataBean.getGoods();
        if (jsonObjects != null && jsonObjects.size() > 0) {
            try {
                // The goods entry is a Gson JsonObject; its text is parsed again with org.json so
                // it can feed Gson or initJdBean.
                JSONObject json = new JSONObject(jsonObjects.get(0).toString());
                String type = dataBean.getMtype();
                if (!TextUtils.isEmpty(type)) {
                    if (type.equals("1")) {// 手淘
                        CommodyList.DataBean bean = gson.fromJson(json.toString(), CommodyList.DataBean.class);
                        startActivity(new Intent(getActivity(), Goods_DetailActivity.class).putExtra("goodsBean", bean));
                    } else if (type.equals("2")) {// 京东
                        String the_code = "jd";
                        initJdBean(the_code, json);
                    } else {// 拼多多
                        String the_code = "pdd";
                        initJdBean(the_code, json);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Tab-1 share. mtype 1 needs Taobao authorization: with rs_status "1" the link is fetched at
     * once, otherwise get_power checks first and resumes the share. Other mtypes skip the check.
     */
    @Override
    public void share(MaterialBean_1.DataBeanX.DataBean bean) {
        String mtype = bean.getMtype();
        if (!TextUtils.isEmpty(mtype)) {
            if (mtype.equals("1")) {// 手淘
                if (!TextUtils.isEmpty(userConfig.rs_status) && userConfig.rs_status.equals("1")) {
                    if (bean != null) {
                        bean_id = bean.getId();
                        num_index = 0;
                        showPrograssDialog(getActivity(), getString(R.string.do_share));
                        getTaoKL(bean.getId(), bean);
                    }
                } else {
                    // Empty text and a null view tell get_power to resume a share rather than a
                    // copy.
                    get_power(bean, "", null);
                }
            } else {
                if (bean != null) {
                    bean_id = bean.getId();
                    num_index = 0;
                    showPrograssDialog(getActivity(), getString(R.string.do_share));
                    getTaoKL(bean.getId(), bean);
                }
            }
        }
    }

    /**
     * Copies the material's text with its token, behind the same rs_status gate as share;
     * get_power resumes the copy when the check passes.
     */
    @Override
    public void copy(String txt_title, TextView view, MaterialBean_1.DataBeanX.DataBean mater_bean) {
        if (mater_bean == null)
            return;
        if (!TextUtils.isEmpty(userConfig.rs_status) && userConfig.rs_status.equals("1")) {
            copy_txt(txt_title, view, mater_bean);
        } else {
            get_power(mater_bean, txt_title, view);
        }
    }

    private void copy_txt(String txt_title, TextView view, MaterialBean_1.DataBeanX.DataBean mater_bean) {
        // Does nothing when the title or material id is empty. If the view already shows more than
        // the title, the token was added earlier and that text is copied as is; e.g. a
        // 10-character title shown as 25 characters is copied without a request.
        if (!TextUtils.isEmpty(txt_title) && !TextUtils.isEmpty(mater_bean.getId())) {
            String copt_str = view.getText().toString();
            if (!TextUtils.isEmpty(copt_str) && copt_str.length() > txt_title.length()) {
                copy_token(copt_str);
            } else {
                showPrograssDialog(getActivity(), getString(R.string.loading));
                // Fetches the token through material/share: tbk_pwd for mtype 1, coupon_short_url
                // otherwise. The view then shows title plus token, so the next copy takes the
                // shortcut above.
                HashMap<String, String> map = new HashMap<>();
                map.put("user_id", userConfig.uid);
                map.put("mid", mater_bean.getId());
                map.put("mtype", mater_bean.getMtype());
                Http_Request.post_Data("material", "share", map, new Http_Request.Callback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        dismissProgressDialog();
                    }

                    @Override
                    public void onResponse(String res) {
                        try {
                            JSONObject jsonObject = new JSONObject(res);
                            if (jsonObject.getInt("code") == 200) {
                                JSONObject json = jsonObject.getJSONObject("data");
                                if (json.has("tbpwd")) {
                                    JSONArray array = json.getJSONArray("tbpwd");
                                    String model = "";
                                    // Only the first tbpwd entry is used; an entry without the
                                    // expected key adds an empty token.
                                    if (array.length() > 0) {
                                        JSONObject object = (JSONObject) array.get(0);
                                        if (mater_bean.getMtype().equals("1")) {
                                            if (object.has("tbk_pwd"))
                                                model = object.getString("tbk_pwd");
                                        } else {
                                            if (object.has("coupon_short_url"))
                                                model = object.getString("coupon_short_url");
                                        }
                                        view.setText(txt_title + model);
                                        copy_token(view.getText().toString());
                                    }
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // The dialog closes on every reply, including codes other than 200 and
                        // parse failures.
                        dismissProgressDialog();
                    }
                });
            }
        }
    }

    /**
     * Asks material/share for the tab-1 link and, when one comes back, counts the share and starts
     * the card chain. ended marks replies already answered by a share or an error; anything else,
     * such as no tbpwd, an empty array or bad JSON, gets the error toast after the try.
     */
    public void getTaoKL(String ids, MaterialBean_1.DataBeanX.DataBean bean) {
        HashMap<String, String> map = new HashMap<>();
        map.put("user_id", userConfig.uid);
        map.put("mid", ids);
        map.put("mtype", bean.getMtype());
        Http_Request.post_Data("material", "share", map, new Http_Request.Callback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                dismissProgressDialog();
            }

            @Override
            public void onResponse(String res) {
                boolean ended = false;
                try {
                    JSONObject jsonObject = new JSONObject(res);
                    if (jsonObject.getInt("code") == 200) {
                        JSONObject json = jsonObject.getJSONObject("data");
                        if (json.has("tbpwd")) {
                            JSONArray array = json.getJSONArray("tbpwd");
                            if (array.length() > 0) {
                                ended = true;
                                JSONObject object = (JSONObject) array.get(0);
                                // mtype 1 takes share_url, every other type coupon_short_url, from
                                // the first entry.
                                if (bean.getMtype().equals("1")) {
                                    if (object.has("share_url"))
                                        share_url = object.getString("share_url");
                                } else {
                                    if (object.has("coupon_short_url"))
                                        share_url = object.getString("coupon_short_url");
                                }
                                if (!TextUtils.isEmpty(share_url)) {
                                    addShare_num();
                                    go_Share(bean, share_url);
                                } else {
                                    toast(getString(R.string.get_tkl_err));
                                    // An empty link shows an error and ends the share, as no
                                    // tbpwd entry or an unreadable reply does below.
                                    dismissProgressDialog();
                                }
                            }
                        }
                    } else {
                        ended = true;
                        toast(getString(R.string.get_tkl_err));
                        dismissProgressDialog();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (!ended) {
                    toast(getString(R.string.get_tkl_err));
                    dismissProgressDialog();
                }
            }
        });
    }

    /**
     * Receives each card drawn by a share view given this fragment through setCallBack. Each
     * bitmap is saved under a name holding the card index and recycled after saving; the files go
     * to TUtils.share_more once the chain is complete.
     */
    @Override
    public void getBitmap(Bitmap bitmap) {
        if (bitmap != null) {
            switch (tag_type) {
                case 1:
                    // Tab 1 draws one card per URL in list, all with the same goods and link; e.g.
                    // three URLs give files for indexes 0, 1 and 2, and after the third the sizes
                    // match at 3 and the set is shared.
                    String path = SaveImageUtils.saveLogo(getActivity(), bitmap, "JPG_SC1" + num_index);
                    if (!TextUtils.isEmpty(path))
                        fileList.add(new File(path));
                    if (bitmap != null && !bitmap.isRecycled()) {
                        bitmap.recycle();
                    }
                    if (fileList.size() == list.size()) {
                        dismissProgressDialog();
                        TUtils.share_more(fileList, getActivity());
                    } else if ((num_index + 1) < list.size()) {
                        num_index = num_index + 1;
                        createShareImage(dataBean, list.get(num_index), share_url);
                    }
                    break;
                case 2:
                    // Tab 2 draws one card per goods entry, each with its own link; the chain ends
                    // when the file count equals dataBeanList.size().
                    String path_url = SaveImageUtils.saveLogo(getActivity(), bitmap, "JPG_SC" + num_index);
                    if (!TextUtils.isEmpty(path_url))
                        fileList.add(new File(path_url));
                    if (bitmap != null && !bitmap.isRecycled()) {
                        bitmap.recycle();
                    }
                    // Tab 2 pairs goods i with TKL_list entry i. If TKL_list runs out first, the
                    // images made so far are shared.
                    if (fileList.size() == dataBeanList.size()) {
                        dismissProgressDialog();
                        TUtils.share_more(fileList, getActivity());
                    } else if ((num_index + 1) < dataBeanList.size()) {
                        num_index = num_index + 1;
                        CommodyList.DataBean dataBean = dataBeanList.get(num_index);
                        if (TKL_list.size() > num_index) {
                            share_code = TKL_list.get(num_index);
                            createShareImage(dataBean, share_code);
                        } else {
                            dismissProgressDialog();
                            TUtils.share_more(fileList, getActivity());
                        }
                    }
                    break;
                case 3:
                    if (bitmap != null) {
                        // Tab 3 draws a single card, from the first image, so the file is shared
                        // as soon as it is saved.
                        String path_link = SaveImageUtils.saveLogo(getActivity(), bitmap, "JPG_SC3" + position);
                        if (!TextUtils.isEmpty(path_link))
                            fileList.add(new File(path_link));
                        if (bitmap != null && !bitmap.isRecycled()) {
                            bitmap.recycle();
                        }
                        if (fileList.size() > 0)
                            TUtils.share_more(fileList, getActivity());
                        dismissProgressDialog();
                    }
                    break;
            }
        }
    }

    /**
     * Sets up the tab-1 chain: image list from the material, goods from its first entry. A
     * material with no goods closes the dialog instead.
     */
    private void go_Share(MaterialBean_1.DataBeanX.DataBean bean, String model) {
        num_index = 0;
        list = bean.getImgs();
        List<JsonObject> dataBeanList = bean.getGoods();
        if (dataBeanList != null && dataBeanList.size() > 0) {
            try {
                JSONObject json = new JSONObject(dataBeanList.get(0).toString());
                dataBean = getgoodsBean(json);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            num_index = 0;
            fileList = new ArrayList<>();
            if (dataBean != null) {
                if (list.size() > 0) {
                    createShareImage(dataBean, list.get(num_index), model);
                } else {
                    // With no images the goods picture becomes the only image, so exactly one card
                    // is drawn.
                    list.add(dataBean.getPic());
                    createShareImage(dataBean, list.get(num_index), model);
                }
            }
        } else {
            dismissProgressDialog();
        }
    }

    /**
     * Copies five fields into a CommodyList bean. Each must be a JSON string: a missing key or a
     * non-string value, such as a numeric Price of 9.9, throws and returns null, and then no card
     * is drawn.
     */
    private CommodyList.DataBean getgoodsBean(JSONObject json) {
        try {
            CommodyList.DataBean bean = new CommodyList.DataBean();
            bean.setPic((String) json.get("Pic"));
            bean.setD_title((String) json.get("D_title"));
            bean.setQuan_price((String) json.get("Quan_price"));
            bean.setOrg_Price((String) json.get("Org_Price"));
            bean.setPrice((String) json.get("Price"));
            return bean;
        } catch (JSONException | ClassCastException e) {
            e.printStackTrace();
        }
        return null;
    }

    private void addShare_num() {
        // Reports a share to material/count for bean_id; the reply is ignored, and an empty id
        // sends nothing.
        if (TextUtils.isEmpty(bean_id))
            return;
        HashMap<String, String> map = new HashMap<>();
        map.put("id", bean_id);
        Http_Request.post_Data("material", "count", map, new Http_Request.Callback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String res) {
            }
        });
    }

    /**
     * Requests a Taobao authorization URL and opens NewWebActivity with it. A 401
     * response logs the user out.
     */
    private void getUrlData() {
        showPrograssDialog(getActivity(), getString(R.string.loading));
        HashMap<String, String> map = new HashMap<>();
        map.put("user_id", userConfig.uid);
        Http_Request.post_Data("tbk", "auth", map, new Http_Request.Callback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                dismissProgressDialog();
            }

            @Override
            public void onResponse(String res) {
                try {
                    JSONObject jsonObject = new JSONObject(res);
                    if (jsonObject.getInt("code") == 200) {
                        if (jsonObject.has("data")) {
                            String url = jsonObject.getString("data");
                            // A 200 reply with empty data shows the server's msg instead of
                            // opening the page.
                            if (!TextUtils.isEmpty(url)) {
                                toast(getString(R.string.tb_power));
                                startActivity(new Intent(getActivity(), NewWebActivity.class).putExtra("url", url));
                            } else {
                                toast(jsonObject.getString("msg"));
                            }
                        }
                    } else if (jsonObject.getInt("code") == 401) {
                        logout_base();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // The dialog closes on every reply, whatever the code.
                dismissProgressDialog();
            }
        });
    }

    /**
     * Draws one tab-1 card from the goods, the image URL str and a QR code of model made with a
     * size argument of 400. The ShareView gets this fragment as callback, so the result comes back
     * through getBitmap; a WriterException means no card is drawn.
     */
    public void createShareImage(CommodyList.DataBean dataBean, String str, String model) {
        if (dataBean == null)
            return;
        try {
            Bitmap qrCodeBitmap = EncodingHandler.createQRCode(model, 400);
            ShareView shareView = new ShareView(getActivity());
            shareView.setCallBack(this);
            shareView.setInfo(dataBean, str, qrCodeBitmap);
        } catch (WriterException e) {
            e.printStackTrace();
        }
    }

    /**
     * Link for the tab-2 card being drawn, taken from TKL_list at num_index.
     */
    private String share_code = "";

    /**
     * Checks authorization through account/checkauth and stores the result in rs_status. On 200 it
     * resumes the copy when txt is non-empty, else the share; 401 logs out; any other code opens
     * the authorization page through getUrlData. The loading dialog closes first, and the share
     * path opens a new one.
     */
    private void get_power(MaterialBean_1.DataBeanX.DataBean bean, String txt, TextView view) {
        showPrograssDialog(getActivity(), getString(R.string.loading));
        Http_Request.post_Data("account", "checkauth", new Http_Request.Callback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                dismissProgressDialog();
                toast("网络异常，请检查重试...");
            }

            @Override
            public void onResponse(String res) {
                dismissProgressDialog();
                try {
                    JSONObject jsonObject = new JSONObject(res);
                    if (jsonObject.getInt("code") == 200) {
                        userConfig.rs_status = "1";
                        if (bean != null) {
                            if (!TextUtils.isEmpty(txt)) {
                                copy_txt(txt, view, bean);
                            } else {
                                num_index = 0;
                                showPrograssDialog(getActivity(), getString(R.string.do_share));
                                getTaoKL(bean.getId(), bean);
                            }
                        }
                    } else if (jsonObject.getInt("code") == 401) {
                        userConfig.rs_status = "0";
                        logout_base();
                    } else {
                        userConfig.rs_status = "0";
                        getUrlData();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Maps the goods JSON to a JD/PDD bean and opens JDPDD_GoodsDetailActivity with the_code.
     * Number fields are read as numbers and stored as text; e.g. a Quan_price of 5 becomes "5.0".
     * A missing required key or a wrong type throws, is swallowed, and nothing opens.
     */
    private void initJdBean(String the_code, JSONObject json) {
        try {
            JDPDD_Bean.DataBean jdpddBean = new JDPDD_Bean.DataBean();
            jdpddBean.setDiscount(String.valueOf(json.getDouble("Quan_price")));
            jdpddBean.setSales(String.valueOf(json.getInt("Sales")));
            jdpddBean.setSkuName(json.getString("D_title"));
            jdpddBean.setPicUrl(json.getString("Pic"));
            jdpddBean.setWlPrice_after(String.valueOf(json.getDouble("Price")));
            jdpddBean.setCouponList(json.getString("Quan_link"));
            jdpddBean.setWlPrice(String.valueOf(json.getDouble("Org_Price")));
            jdpddBean.setSkuDesc(json.getString("GoodDesc"));
            String imgs = json.getString("GoodPicUrls");
            // Pictures are split only when a comma is present: "a,b" gives two entries, while a
            // single URL with no comma leaves the picture list unset.
            if (!TextUtils.isEmpty(imgs) && imgs.contains(",")) {
                String[] picArr = imgs.split(",");
                if (picArr.length > 0) {
                    jdpddBean.setGoodPicUrls(Arrays.asList(picArr));
                }
            }
            jdpddBean.setEndTime((String) json.get("EndTime"));
            jdpddBean.setSkuId(json.getString("GoodID"));
            // Cid and the three Avg ratings are optional; every other key read here is required.
            if (json.has("Cid"))
                jdpddBean.setCid(json.getInt("Cid"));
            jdpddBean.setShopName(json.getString("ShopName"));
            jdpddBean.setShopId(json.getString("ShopId"));
            if (json.has("AvgDesc"))
                jdpddBean.setAvgDesc((String) json.get("AvgDesc"));
            if (json.has("AvgLgst"))
                jdpddBean.setAvgLgst((String) json.get("AvgLgst"));
            if (json.has("AvgServ"))
                jdpddBean.setAvgServ((String) json.get("AvgServ"));
            jdpddBean.setShare_com(String.valueOf(json.getDouble("CommissionShare")));
            startActivity(new Intent(getActivity(), JDPDD_GoodsDetailActivity.class).putExtra("goodsBean", jdpddBean)
                    .putExtra("the_code", the_code));
        } catch (Exception e) {
        }
    }

    // 加载更多
    @Override
    public void onLoad() {
        // The page is advanced before the request. A failed request rolls it back, so the next load
        // asks for that page again.
        page++;
        // With page now above 1, the reply appends to the current tab's list.
        getMaterial_Data();
    }

    /**
     * Shows or hides the top copy of the tab bar, head1.
     */
    @Override
    public void show(boolean show) {
        if (show) {
            head1.setVisibility(View.VISIBLE);
        } else {
            head1.setVisibility(View.GONE);
        }
    }

    /**
     * Tab-2 share. TKL_list is cleared first, so links from an earlier share cannot pair with this
     * material's goods. Authorization works as in the tab-1 share: only mtype 1 is checked.
     */
    @Override
    public void share_t(MaterialBean_2.DataBeanX.DataBean bean) {
        TKL_list.clear();
        String mtype = bean.getMtype();
        if (!TextUtils.isEmpty(mtype)) {
            if (mtype.equals("1")) {// 手淘
                if (!TextUtils.isEmpty(userConfig.rs_status) && userConfig.rs_status.equals("1")) {
                    if (bean != null) {
                        bean_id = bean.getId();
                        num_index = 0;
                        showPrograssDialog(getActivity(), getString(R.string.do_share));
                        getTaoKL(bean.getId(), bean);
                    }
                } else {
                    get_power(bean);
                }
            } else {
                if (bean != null) {
                    bean_id = bean.getId();
                    num_index = 0;
                    showPrograssDialog(getActivity(), getString(R.string.do_share));
                    getTaoKL(bean.getId(), bean);
                }
            }
        }
    }

    /**
     * Same check as the tab-1 get_power, but a 200 reply always resumes the tab-2 share.
     */
    private void get_power(MaterialBean_2.DataBeanX.DataBean bean) {
        showPrograssDialog(getActivity(), getString(R.string.loading));
        Http_Request.post_Data("account", "checkauth", new Http_Request.Callback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                dismissProgressDialog();
                toast("网络异常，请检查重试...");
            }

            @Override
            public void onResponse(String res) {
                dismissProgressDialog();
                try {
                    JSONObject jsonObject = new JSONObject(res);
                    if (jsonObject.getInt("code") == 200) {
                        userConfig.rs_status = "1";
                        if (bean != null) {
                            num_index = 0;
                            showPrograssDialog(getActivity(), getString(R.string.do_share));
                            getTaoKL(bean.getId(), bean);
                        }
                    } else if (jsonObject.getInt("code") == 401) {
                        userConfig.rs_status = "0";
                        logout_base();
                    } else {
                        userConfig.rs_status = "0";
                        getUrlData();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * Goods of the tab-2 material being shared; card i uses entry i.
     */
    private List<CommodyList.DataBean> dataBeanList = new ArrayList<>();
    /**
     * Links for tab-2 cards, one per tbpwd entry that yields one, in reply order.
     */
    private List<String> TKL_list = new ArrayList<>();

    /**
     * Collects a link for every tbpwd entry, then counts the share and starts the chain. shared
     * stays false, and the error toast shows, when no link was gathered or the reply could not be
     * used.
     */
    public void getTaoKL(String ids, MaterialBean_2.DataBeanX.DataBean bean) {
        HashMap<String, String> map = new HashMap<>();
        map.put("user_id", userConfig.uid);
        map.put("mid", ids);
        map.put("mtype", bean.getMtype());
        Http_Request.post_Data("material", "share", map, new Http_Request.Callback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                dismissProgressDialog();
            }

            @Override
            public void onResponse(String res) {
                boolean shared = false;
                try {
                    JSONObject jsonObject = new JSONObject(res);
                    if (jsonObject.getInt("code") == 200) {
                        JSONObject json = jsonObject.getJSONObject("data");
                        if (json.has("tbpwd")) {
                            String good_id = "";
                            JSONArray array = json.getJSONArray("tbpwd");
                            if (array.length() > 0) {
                                for (int i = 0; i < array.length(); i++) {
                                    JSONObject object = (JSONObject) array.get(i);
                                    // goods_id carries over from the previous entry when an entry
                                    // lacks it.
                                    if (object.has("goods_id"))
                                        good_id = object.getString("goods_id");
                                    if (bean.getMtype().equals("1")) {
                                        if (object.has("share_url")) {
                                            String share_url = object.getString("share_url");
                                            if (!TextUtils.isEmpty(share_url)) {
                                                TKL_list.add(share_url);
                                            } else {
                                                // mtype 1 with an empty share_url falls back to a
                                                // page link: Api.HEAD with every "api" replaced by
                                                // "h5", plus the goods id. If Api.HEAD has no "api",
                                                // or the entry has no share_url key, no link is
                                                // added and later links move down one index.
                                                String api = Api.HEAD;
                                                if (api.contains("api")) {
                                                    api = api.replace("api", "h5");
                                                    String newurl = api + "wap/sharegoods/tb/" + good_id;
                                                    TKL_list.add(newurl);
                                                }
                                            }
                                        }
                                    } else {
                                        if (object.has("coupon_short_url")) {
                                            String share_url = object.getString("coupon_short_url");
                                            if (!TextUtils.isEmpty(share_url)) {
                                                TKL_list.add(share_url);
                                            } else {
                                                // Other mtypes add a placeholder for an empty
                                                // coupon_short_url, so each link keeps the index of
                                                // its entry.
                                                TKL_list.add("http://");
                                            }
                                        }
                                    }
                                }
                                addShare_num();
                                shared = TKL_list.size() > 0;
                                go_Share(bean);
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (!shared) {
                    dismissProgressDialog();
                    toast(getString(R.string.get_tkl_err));
                }
            }
        });

    }

    /**
     * Renders the first goods card. getBitmap chains the rest. With no links the reply's handler
     * closes the dialog.
     */
    private void go_Share(MaterialBean_2.DataBeanX.DataBean bean) {
        num_index = 0;
        // getBitmap's tab-2 branch counts and indexes this same list.
        dataBeanList = bean.getGoods();
        if (dataBeanList != null && dataBeanList.size() > 0) {
            fileList = new ArrayList<>();
            num_index = 0;
            if (TKL_list.size() > 0) {
                share_code = TKL_list.get(num_index);
                CommodyList.DataBean dataBean = dataBeanList.get(num_index);
                createShareImage(dataBean, share_code);
            }

        } else {
            dismissProgressDialog();
        }
    }

    /**
     * Tab-2 card: the goods' own picture with a QR code of that goods' link; told apart from the
     * tab-1 and tab-3 versions by its arguments.
     */
    public void createShareImage(CommodyList.DataBean dataBean, String model) {
        if (dataBean == null)
            return;
        try {
            Bitmap qrCodeBitmap = EncodingHandler.createQRCode(model, 400);
            ShareView shareView = new ShareView(getActivity());
            shareView.setCallBack(this);
            shareView.setInfo(dataBean, dataBean.getPic(), qrCodeBitmap);
        } catch (WriterException e) {
            e.printStackTrace();
        }

    }


    /**
     * Tab-3 share needs authorization for every material, while tabs 1 and 2 check only mtype 1.
     */
    @Override
    public void share(MaterialBean_3.DataBeanX.DataBean bean) {
        if (!TextUtils.isEmpty(userConfig.rs_status) && userConfig.rs_status.equals("1")) {
            if (bean != null) {
                bean_id = bean.getId();
                showPrograssDialog(getActivity(), getString(R.string.do_share));
                getTaoKL(bean);
            }
        } else {
            get_power(bean);
        }
    }

    /**
     * Same check as the other get_power overloads, resuming the tab-3 share on a 200 reply.
     */
    private void get_power(MaterialBean_3.DataBeanX.DataBean bean) {
        showPrograssDialog(getActivity(), getString(R.string.loading));
        Http_Request.post_Data("account", "checkauth", new Http_Request.Callback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                dismissProgressDialog();
                toast("网络异常，请检查重试...");
            }

            @Override
            public void onResponse(String res) {
                dismissProgressDialog();
                try {
                    JSONObject jsonObject = new JSONObject(res);
                    if (jsonObject.getInt("code") == 200) {
                        userConfig.rs_status = "1";
                        if (bean != null) {
                            showPrograssDialog(getActivity(), getString(R.string.do_share));
                            getTaoKL(bean);
                        }
                    } else if (jsonObject.getInt("code") == 401) {
                        userConfig.rs_status = "0";
                        logout_base();
                    } else {
                        userConfig.rs_status = "0";
                        getUrlData();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * Requests a share link from material/appurl with only the user's invite code, so the request
     * carries no material id. Only a 200 reply with a non-empty data.share_url goes on to count
     * and share.
     */
    public void getTaoKL(MaterialBean_3.DataBeanX.DataBean bean) {
        HashMap<String, String> map = new HashMap<>();
        map.put("invite", userConfig.invite_code);
        Http_Request.post_Data("material", "appurl", map, new Http_Request.Callback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                dismissProgressDialog();
            }

            @Override
            public void onResponse(String res) {
                try {
                    JSONObject jsonObject = new JSONObject(res);
                    if (jsonObject.getInt("code") == 200) {
                        JSONObject json = jsonObject.getJSONObject("data");
                        if (json.has("share_url")) {
                            String share_url = json.getString("share_url");
                            if (!TextUtils.isEmpty(share_url)) {
                                addShare_num();
                                go_Share(bean, share_url);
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
     * Draws only the first image of the material, with position reset for the file name; a
     * material with no images closes the dialog.
     */
    private void go_Share(MaterialBean_3.DataBeanX.DataBean bean, String model) {
        List<String> list = bean.getImgs();
        if (list != null && list.size() > 0) {
            fileList = new ArrayList<>();
            position = 0;
            createShareImage(list.get(0), model);
        } else {
            dismissProgressDialog();
        }
    }

    /**
     * Card index in tab-3 file names; go_Share sets it to 0.
     */
    private int position;

    /**
     * Tab-3 card from an image URL and a QR code of model, drawn by ShareView_3 with this fragment
     * as its callback.
     */
    public void createShareImage(String str, String model) {
        try {
            Bitmap qrCodeBitmap = EncodingHandler.createQRCode(model, 400);
            ShareView_3 shareView = new ShareView_3(getActivity());
            shareView.setCallBack(this);
            shareView.setInfo(str, qrCodeBitmap);
        } catch (WriterException e) {
            e.printStackTrace();
        }
    }
}
