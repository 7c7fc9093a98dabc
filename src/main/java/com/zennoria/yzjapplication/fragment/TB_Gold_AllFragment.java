/*
 * Shows a two-column grid of goods for one category, taken from the "TBCate" argument, and loads
 * it page by page from the goods/tblist endpoint. The list header holds a sub-category pager and a
 * sort bar. A second copy of that sort bar sits in the root layout and appears once the header
 * scrolls away. Sort clicks, pull-to-refresh and end-of-list scrolling all change the shared page
 * and code_type fields and then call getJinDMeuaGoods. That method's callbacks compare the values
 * captured at request time with the current ones, so a response for an outdated sort is dropped.
 */
package com.zennoria.yzjapplication.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.donkingliang.headerviewadapter.view.HeaderRecyclerView;
import com.google.gson.Gson;
import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.adapter.RecycleAdapter;
import com.zennoria.yzjapplication.adapter.Tb_MeuaAdapter;
import com.zennoria.yzjapplication.adapter.ViewPage_Meua_Adapter;
import com.zennoria.yzjapplication.base.BaseLazyFragment;
import com.zennoria.yzjapplication.bean.CommodyList;
import com.zennoria.yzjapplication.bean.Configure;
import com.zennoria.yzjapplication.bean.TBbean;
import com.zennoria.yzjapplication.bean.UserConfig;
import com.zennoria.yzjapplication.custom.EndlessRecyclerOnScrollListener;
import com.zennoria.yzjapplication.net_http.Api;
import com.zennoria.yzjapplication.tools.Des3;
import com.zennoria.yzjapplication.tools.NetWorkUtils;
import com.zennoria.yzjapplication.tools.Util;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class TB_Gold_AllFragment extends BaseLazyFragment implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener {
    private   HeaderRecyclerView recycleview;
    private RecycleAdapter re_adapter;
    /**
     * One-based page number sent as "page"; the load-more listener advances it, sort and refresh
     * reset it to 1, and a failed load-more request moves it back.
     */
    private int page=1;
    /**
     * Items asked for per request, sent as "each"; a full first page fills eight rows of the
     * two-column grid.
     */
    private int size=16;
    private String code_type="0";// 0热销排名  1 最新发布 2由低到高  3由高到低 4.优惠价格最高-最低 5.优惠价格最低-最高
    private ViewPage_Meua_Adapter adapter_meua;
    private String tbCate;//淘宝分类ID
    /**
     * Backing list shared with re_adapter; a page-1 response replaces this reference and passes
     * the new list to the adapter, while later pages append to it.
     */
    private List<CommodyList.DataBean> dataListt=new ArrayList<>();
    private ViewPager viewpagemeua;
    private TBbean.DataBean dataBean;//自定义分类
    private LinearLayout head1;
    private RelativeLayout rel_price,rel_offer,rel_price1,rel_offer1;
    private TextView tx_pople,tx_newest,tx_top,tx_price,tx_pople1,tx_newest1,tx_top1,tx_price1;
    private ImageView img1_offer , img2_offer, img1  ,  img2,img1_ , img2_,img1_offer1 , img2_offer1;
    /**
     * Holds the four sort labels of the list header followed by their four copies in the sticky
     * bar, so setView can colour both bars in one pass.
     */
    private List<TextView> tx_list=new ArrayList<>();
    /**
     * Guards onRefresh against re-entry until the 1500 ms timer clears it.
     */
    private boolean isRefresh=false;
    //价格和发布排序
    private int type_sel=0; //0 哪个都不选  1 价格 2 发布
    /**
     * Next price click sorts with "2" while true and "3" while false; the click handler flips it
     * after each request, and isOffer works the same way for "4" and "5".
     */
    private boolean isCheap=true;
    private boolean isOffer=true;
    private SwipeRefreshLayout swipeLayout;
    private UserConfig config;
    private Gson gson;

    @Override
    protected int setLayout() {
        // gson and config are created here, so the network callbacks and request parameters depend
        // on this having run before initView.
        gson=new Gson();
        config=UserConfig.instance();
        return R.layout.tb_gold_fragment;
    }

    @Override
    protected void initView(View view_root) {
        head1= (LinearLayout) view_root.findViewById(R.id.head1);
        recycleview= (HeaderRecyclerView) view_root.findViewById(R.id.recycleview);
        re_adapter=new RecycleAdapter(getActivity());
        recycleview.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        recycleview.setFocusable(false);
        recycleview.setHasFixedSize(true);
        re_adapter.setGridDataList(dataListt);
        recycleview.setAdapter(re_adapter);
        // The inflated header holds the sub-category pager and the first sort bar; the footer view
        // is added after it, so grid positions start at 0 with the header.
        View view=LayoutInflater.from(getActivity()).inflate(R.layout.tb_meua_head,recycleview,false);
        View view_floot=LayoutInflater.from(getActivity()).inflate(R.layout.view_floot,recycleview,false);
        recycleview.addHeaderView(view);
        recycleview.addFooterView(view_floot);
        recycleview.addOnScrollListener(new EndlessRecyclerOnScrollListener() {
            @Override
            public void onLoadMore() {
                // An empty list means nothing was loaded yet, so the next request starts again at
                // page 1 instead of skipping ahead; with 16 items shown, page goes from 1 to 2.
                if(dataListt.size()>0){
                    page++;
                }else{
                    page=1;
                }
                getJinDMeuaGoods();
            }
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                GridLayoutManager layoutManager = (GridLayoutManager) recycleview.getLayoutManager();
                if(layoutManager!=null) {
                    int  firstPos = layoutManager.findFirstVisibleItemPosition();
                    // Position 0 is the header view, so a first visible position of 1 or more
                    // means the header's sort bar is off screen and the sticky copy head1 is shown
                    // in its place.
                    if (firstPos >= 1) {
                        head1.setVisibility(View.VISIBLE);
                    } else {
                        head1.setVisibility(View.GONE);
                    }
                }
                super.onScrolled(recyclerView, dx, dy);
            }
        });
        // Without arguments tbCate stays null, which stops both the first load below and the
        // reload in onRefresh.
        Bundle bundle=getArguments();
        if(bundle!=null){
            tbCate=bundle.getString("TBCate");
            dataBean= (TBbean.DataBean) bundle.getSerializable("DataBean");
        }
        tx_pople= (TextView) view.findViewById(R.id.tx_pople);
        tx_top= (TextView) view.findViewById(R.id.tx_top);
        rel_price= (RelativeLayout) view.findViewById(R.id.rel_price);
        tx_price= (TextView) view.findViewById(R.id.tx_price);
        rel_offer= (RelativeLayout) view.findViewById(R.id.rel_offer);
        tx_newest= (TextView) view.findViewById(R.id.tx_newest);
        tx_pople1= (TextView) view_root.findViewById(R.id.tx_pople1);
        tx_top1= (TextView) view_root.findViewById(R.id.tx_top1);
        rel_price1= (RelativeLayout) view_root.findViewById(R.id.rel_price1);
        tx_price1= (TextView) view_root.findViewById(R.id.tx_price1);
        rel_offer1= (RelativeLayout) view_root.findViewById(R.id.rel_offer1);
        tx_newest1= (TextView) view_root.findViewById(R.id.tx_newest1);

        img1_offer = (ImageView) view.findViewById(R.id.img1_offer);
        img2_offer = (ImageView) view.findViewById(R.id.img2_offer);
        img1  = (ImageView) view.findViewById(R.id.img1);
        img2  = (ImageView) view.findViewById(R.id.img2);

        img1_= (ImageView) view_root.findViewById(R.id.img1_);
        img2_= (ImageView) view_root.findViewById(R.id.img2_);
        img1_offer1 = (ImageView) view_root.findViewById(R.id.img1_offer1);
        img2_offer1 = (ImageView) view_root.findViewById(R.id.img2_offer1);

        rel_offer.setOnClickListener(this);
        tx_pople.setOnClickListener(this);
        tx_top.setOnClickListener(this);
        rel_price.setOnClickListener(this);

        rel_offer1.setOnClickListener(this);
        tx_pople1.setOnClickListener(this);
        tx_top1.setOnClickListener(this);
        rel_price1.setOnClickListener(this);

        tx_list.add(tx_pople);
        tx_list.add(tx_newest);
        tx_list.add(tx_top);
        tx_list.add(tx_price);

        tx_list.add(tx_pople1);
        tx_list.add(tx_newest1);
        tx_list.add(tx_top1);
        tx_list.add(tx_price1);

        LinearLayout lin_viewPage= (LinearLayout) view.findViewById(R.id.lin_viewPage);
        viewpagemeua= (ViewPager) view.findViewById(R.id.viewpagemeua);
        // The sub-category pager is shown only when the custom category has at least one sub
        // entry; with no DataBean its visibility is left as the layout sets it.
        if(dataBean!=null){
            List<TBbean.DataBean.SubBean> subBeanList=dataBean.getSub();
            if(subBeanList!=null&&subBeanList.size()>0){
                lin_viewPage.setVisibility(View.VISIBLE);
                setMeuaData(subBeanList);
            }else{
                lin_viewPage.setVisibility(View.GONE);
            }
        }
        swipeLayout = (SwipeRefreshLayout) view_root.findViewById(R.id.swipeLayout);
        swipeLayout.setOnRefreshListener(this);
        swipeLayout.setColorSchemeColors(getResources().getColor(R.color.gray_del),
                Color.GREEN, Color.BLUE);
        swipeLayout.setDistanceToTriggerSync(300);// 设置手指在屏幕下拉多少距离会触发下拉刷新
        // Only a non-empty category triggers the first request; later loads come from scrolling,
        // sort clicks or refresh.
        if(!TextUtils.isEmpty(tbCate)){
            getJinDMeuaGoods();
        }
    }
    private void setMeuaData(List<TBbean.DataBean.SubBean> indexIconBeans) {
        LinearLayout.LayoutParams params= (LinearLayout.LayoutParams) viewpagemeua.getLayoutParams();
        // Pager height is picked from the entry count: 5 entries give 74dp, 6 or more give 150dp,
        // converted to pixels through the display metrics.
        if(indexIconBeans.size()>5){
            params.height= (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,150, getResources().getDisplayMetrics());
        }else{
            params.height= (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,74, getResources().getDisplayMetrics());
        }
        viewpagemeua.setLayoutParams(params);
        List<View> listView=new ArrayList<>();
        // Each sublist returned by Util.splitList becomes one pager page, with its own grid view
        // and Tb_MeuaAdapter.
        List<List<TBbean.DataBean.SubBean>> lists=Util.splitList(indexIconBeans,10);
        for(List<TBbean.DataBean.SubBean> list:lists){
            View view= LayoutInflater.from(getActivity()).inflate(R.layout.tb_meua,null);
            GridView gridview_meua= (GridView) view.findViewById(R.id.gridview_meua);
            Tb_MeuaAdapter sj_meua_adapter=new Tb_MeuaAdapter(getActivity(),list);
            gridview_meua.setAdapter(sj_meua_adapter);
            listView.add(view);
        }
        if(listView.size()>0){
            // The ViewPage_Meua_Adapter is built once with the first page views; later calls only
            // notify the existing adapter.
            if(adapter_meua==null){
                adapter_meua=new ViewPage_Meua_Adapter(getActivity(),listView);
                viewpagemeua.setAdapter(adapter_meua);
            }else{
                adapter_meua.notifyDataSetChanged();
            }
        }
    }
    //返回前10条数据
    public List<CommodyList.DataBean> getList_TJ() {
        // Copies at most the first 10 loaded goods into a new list: with 16 loaded it returns 10,
        // with 4 it returns 4, and with none it returns an empty list. Adding to or removing from
        // the result leaves dataListt as it was.
        List<CommodyList.DataBean> dataBeanList_TJ=new ArrayList<>();
        for(int i=0;i<dataListt.size()&&i<10;i++){
            dataBeanList_TJ.add(dataListt.get(i));
        }
        return dataBeanList_TJ;
    }
    /**
     * Posts one page request with the current page, size, category, sort code and user id, plus a
     * sign built with Des3.encode from the route and Configure.sign_key, and sends the user token
     * as a Bearer header.
     */
    private void getJinDMeuaGoods() {
            // Page and sort are captured here because a click or scroll can change the fields
            // before the callback runs; the callbacks compare them to spot outdated responses.
            final int reqPage = page;
            final String reqCodeType = code_type;
            OkHttpUtils.post().url(Api.BIZ + "goods/tblist")
                    .addParams("sign", Des3.encode("goods,tblist," + Configure.sign_key))
                    .addParams("page",page+"")
                    .addParams("each", size+"")
                    .addParams("cname",tbCate)
                    .addParams("sort",code_type)//0热销排名  1 最新发布 2由低到高
                    .addParams("user_id",config.uid)
                    .addParams("exchange_gold",true+"")
                    .addHeader("Authorization","Bearer "+config.token)
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            // Only a failed load-more page that is still current is rolled back:
                            // if page became 3 and that request fails while the sort is unchanged,
                            // page returns to 2, so the next scroll asks for 3 again. Page 1 is
                            // never decremented.
                            if (reqPage > 1 && reqPage == page && reqCodeType.equals(code_type)) {
                                page--;
                            }
                            toast("网络异常，请检查重试...");
                        }
                        @Override
                        public void onResponse(String response, int id) {
                            try {
                                // A response that fails to parse, or has no data list, throws
                                // inside this try block and ends in the same toast as a network
                                // error.
                                CommodyList commodyList_hot = gson.fromJson(response, CommodyList.class);
                                List<CommodyList.DataBean> dataBeanList = commodyList_hot.getData();
                                // An empty page 1 clears the previous goods, so sorting with no
                                // results shows none; an empty later page changes nothing and page
                                // stays advanced after an empty load-more response.
                                if (dataBeanList.size() > 0 && reqCodeType.equals(code_type)) {
                                    if (reqPage == 1) {
                                        // A first page replaces the whole list, so items from the
                                        // previous sort or refresh disappear rather than mixing
                                        // with the new results.
                                        dataListt = dataBeanList;
                                        re_adapter.setGridDataList(dataListt);
                                    } else {
                                        // The insert position is the adapter's count taken before
                                        // the append, so only the new rows are notified instead of
                                        // rebinding the grid.
                                        int start = re_adapter.getItemCount();
                                        dataListt.addAll(dataBeanList);
                                        re_adapter.notifyItemRangeInserted(start, dataBeanList.size());
                                    }
                                } else if (reqPage == 1 && reqCodeType.equals(code_type)) {
                                    dataListt.clear();
                                    re_adapter.notifyDataSetChanged();
                                }
                            }catch (Exception e){
                                toast("网络异常，请检查重试...");
                            }
                        }
                    });

    }
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.rel_offer:
            case  R.id.rel_offer1:
                // Clicking the discount sort switches between "4" and "5" on every click. setView
                // runs before isOffer flips, so the arrows show the direction being requested. On
                // the first click isOffer is true, the request uses "4", and isOffer then becomes
                // false.
                type_sel=2;
                page = 1;
                setView(tx_newest,tx_newest1);
                if(isOffer){
                    code_type = "4";//优惠价格最高-最低
                    getJinDMeuaGoods();
                    isOffer=!isOffer;
                }else{
                    code_type = "5";//优惠价格最低-最高
                    getJinDMeuaGoods();
                    isOffer=!isOffer;
                }
                break;
            case R.id.rel_price:
            case R.id.rel_price1:
                type_sel=1;
                page = 1;
                setView( tx_price , tx_price1 );
                if(isCheap){
                    code_type = "2";//由低到高
                    getJinDMeuaGoods();
                    isCheap=!isCheap;
                }else{
                    code_type = "3";//由高到低
                    getJinDMeuaGoods();
                    isCheap=!isCheap;
                }
                break;
            case R.id.tx_pople:
            case R.id.tx_pople1:
                type_sel=0;
                // Clicking the sort that is already active returns before any reload, but type_sel
                // has already been set to 0.
                if(code_type.equals("0")){
                    return;
                }
                page = 1;
                setView(tx_pople, tx_pople1);
                code_type = "0";//热销排名
                getJinDMeuaGoods();
                break;
            case R.id.tx_top:
            case R.id.tx_top1:
                type_sel=0;
                if(code_type.equals("1")){
                    return;
                }
                page = 1;
                setView(tx_top, tx_top1);
                code_type = "1";//最新发布
                getJinDMeuaGoods();
                break;
            default:
                break;
        }
    }
    private void setView(TextView tx ,TextView tx1) {
        // Each of the eight labels is visited once: the chosen pair turns black, and every other
        // label turns gray and resets the arrows of the group not in use.
        if(tx_list != null&&tx_list.size()!=0){
            for(TextView tx_view : tx_list){
                if(tx==tx_view || tx1 == tx_view){
                    tx.setTextColor(getResources().getColor(R.color.black));
                    tx1.setTextColor(getResources().getColor(R.color.black));
                    // For an active price or discount sort, the arrow images of both the header
                    // and the sticky bar are chosen from the flag's value before it flips, so both
                    // bars always match.
                    if(type_sel==1){
                        if(isCheap){
                            img1.setImageResource(R.mipmap.j_1);
                            img2.setImageResource(R.mipmap.j_2_1);
                            img1_.setImageResource(R.mipmap.j_1);
                            img2_.setImageResource(R.mipmap.j_2_1);
                        }else{
                            img1.setImageResource(R.mipmap.j_1_1);
                            img2.setImageResource(R.mipmap.j_2);
                            img1_.setImageResource(R.mipmap.j_1_1);
                            img2_.setImageResource(R.mipmap.j_2);
                        }
                    }else if(type_sel==2){
                        if(isOffer){
                            img1_offer.setImageResource(R.mipmap.j_1);
                            img2_offer.setImageResource(R.mipmap.j_2_1);
                            img1_offer1.setImageResource(R.mipmap.j_1);
                            img2_offer1.setImageResource(R.mipmap.j_2_1);
                        }else{
                            img1_offer.setImageResource(R.mipmap.j_1_1);
                            img2_offer.setImageResource(R.mipmap.j_2);
                            img1_offer1.setImageResource(R.mipmap.j_1_1);
                            img2_offer1.setImageResource(R.mipmap.j_2);
                        }
                    }
                }else if(tx_view!=tx && tx_view!=tx1){
                    tx_view.setTextColor(getResources().getColor(R.color.gray_));
                    // type_sel chooses which arrow group to reset: price resets the discount
                    // arrows, discount resets the price arrows, and hot or newest (type_sel 0)
                    // resets both groups in both bars.
                    if(type_sel==1){
                        img1_offer.setImageResource(R.mipmap.j_1);
                        img2_offer.setImageResource(R.mipmap.j_2);
                        img1_offer1.setImageResource(R.mipmap.j_1);
                        img2_offer1.setImageResource(R.mipmap.j_2);
                    }else if(type_sel==2){
                        img1.setImageResource(R.mipmap.j_1);
                        img2.setImageResource(R.mipmap.j_2);
                        img1_.setImageResource(R.mipmap.j_1);
                        img2_.setImageResource(R.mipmap.j_2);
                    }else{
                        img1_offer.setImageResource(R.mipmap.j_1);
                        img2_offer.setImageResource(R.mipmap.j_2);
                        img1.setImageResource(R.mipmap.j_1);
                        img2.setImageResource(R.mipmap.j_2);

                        img1_offer1.setImageResource(R.mipmap.j_1);
                        img2_offer1.setImageResource(R.mipmap.j_2);
                        img1_.setImageResource(R.mipmap.j_1);
                        img2_.setImageResource(R.mipmap.j_2);
                    }
                }
            }
        }
    }
    @Override
    public void onRefresh() {
        // A pull during an active refresh is ignored until the timer below clears isRefresh.
        if (!isRefresh) {
            isRefresh = true;
            // Without a network the spinner is stopped and the flag cleared at once, and no
            // request is sent.
            if (!NetWorkUtils.isNetWorkAvailable(getActivity())) {
                swipeLayout.setRefreshing(false);
                isRefresh = false;
                return;
            }
            // Refresh keeps the current sort and reloads from page 1, so the response replaces the
            // list.
            if(!TextUtils.isEmpty(tbCate)){
                page=1;
                getJinDMeuaGoods();
            }
            Handler handler = new Handler();
            // The spinner is hidden after a fixed 1500 ms whether or not the response has arrived;
            // the request itself is not cancelled.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    swipeLayout.setRefreshing(false);
                    isRefresh = false;
                }
            }, 1500);
        }
    }
}
