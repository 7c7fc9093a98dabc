/*
 * Shows goods fetched page by page from the "goods" endpoint in a grid, with sort buttons,
 * pull-to-refresh and loading more when the user drags up at the bottom. initView reads the
 * category and source code from the fragment arguments, wires up the views, and makes the first
 * request only when both are non-empty. getData_JdPdd is the one path to the server: sort taps,
 * refresh and bottom drags set the shared page, order and isLoading fields first, then call it.
 * Its callback compares the page and order captured at request time, so it drops a reply for a
 * sort the user has left and hands back a failed later page. Tapping an item opens the detail
 * activity with that item and the source code.
 */
package com.zennoria.yzjapplication.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.squareup.picasso.Picasso;
import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.activity.JDPDD_GoodsDetailActivity;
import com.zennoria.yzjapplication.adapter.JDPDD_GridAdapter;
import com.zennoria.yzjapplication.base.BaseLazyFragment;
import com.zennoria.yzjapplication.bean.JDPDD_Bean;
import com.zennoria.yzjapplication.bean.UserConfig;
import com.zennoria.yzjapplication.net_http.Http_Request;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

public class JDPDD_AllFragment extends BaseLazyFragment implements View.OnClickListener, AbsListView.OnScrollListener, View.OnTouchListener, SwipeRefreshLayout.OnRefreshListener {
    private SwipeRefreshLayout swipeRefre;
    private TextView tx_pople, tx_newest, tx_top, tx_price;
    private RelativeLayout rel_offer, rel_price;
    private ImageView img1, img2, img1_offer, img2_offer;
    private GridView commody_grid;

    private List<TextView> tx_list;
    /**
     * Category sent as "cname". A missing or empty argument becomes "", and while it is empty
     * nothing is fetched at start-up.
     */
    private String tbCate = null;
    /**
     * Starts at 1. Sort changes and refresh reset it to 1, a bottom drag raises it, and a failed
     * later-page request lowers it again.
     */
    private int page = 1;
    /**
     * Sent as "each", the number of items asked for per page.
     */
    private int page_size = 16;

    private Gson gson;
    private UserConfig userConfig;
    /**
     * Picasso tag that is paused while the grid scrolls and resumed when it is idle.
     */
    private Object tag;
    /**
     * Set by onTouch on each move. onScrollStateChanged only loads more while it is true.
     */
    private boolean isup;
    /**
     * Price toggle: true means the next price tap sends "2", false means "3". Choosing another
     * sort does not reset it, so the alternation continues where it left off.
     */
    private boolean isCheap = true;
    /**
     * Offer toggle: true means the next offer tap sends "4", false means "5". Like isCheap, other
     * sorts do not reset it.
     */
    private boolean isOffer = true;
    private float x1, y1;
    /**
     * Sort group last chosen: 0 from the popular and top buttons, 1 from rel_price, 2 from
     * rel_offer. setView uses it to pick which arrow images to set or reset.
     */
    private int type_sel = 0;
    /**
     * Sort value sent as "sort". The response callback compares it with the value captured when
     * the request went out.
     */
    public String order = "0";
    private JDPDD_GridAdapter adapter;
    /**
     * First visible position plus the visible count, so it equals totalItemCount when the last
     * item is on screen.
     */
    private int lastVisibleItem;
    private List<JDPDD_Bean.DataBean> dataBeanList = new ArrayList<>();
    /**
     * Blocks repeated pull-to-refresh triggers during the delay in onRefresh.
     */
    private boolean isRefresh = false;
    /**
     * Blocks another page load while one is pending. An error clears it at once; a response clears
     * it after 1200 ms.
     */
    private boolean isLoading = false;
    private String the_code;

    @Override
    protected int setLayout() {
        return R.layout.jdpdd_fraglay;
    }

    @Override
    protected void initView(View view) {
        userConfig = UserConfig.instance();
        gson = new Gson();
        tag = new Object();

        tbCate = getArguments().getString("TBCate");
        if (TextUtils.isEmpty(tbCate)) {
            tbCate = "";
        }
        the_code = getArguments().getString("the_code");

        tx_pople = (TextView) view.findViewById(R.id.tx_pople);
        tx_pople.setOnClickListener(this);
        tx_newest = (TextView) view.findViewById(R.id.tx_newest);
        rel_offer = (RelativeLayout) view.findViewById(R.id.rel_offer);
        rel_offer.setOnClickListener(this);
        tx_top = (TextView) view.findViewById(R.id.tx_top);
        tx_top.setOnClickListener(this);
        tx_price = (TextView) view.findViewById(R.id.tx_price);
        rel_price = (RelativeLayout) view.findViewById(R.id.rel_price);
        rel_price.setOnClickListener(this);

        img1 = (ImageView) view.findViewById(R.id.img1);
        img2 = (ImageView) view.findViewById(R.id.img2);
        img1.setImageResource(R.mipmap.j_1);
        img2.setImageResource(R.mipmap.j_2);
        tx_list = new ArrayList<>();

        img1_offer = (ImageView) view.findViewById(R.id.img1_offer);
        img2_offer = (ImageView) view.findViewById(R.id.img2_offer);
        img1_offer.setImageResource(R.mipmap.j_1);
        img2_offer.setImageResource(R.mipmap.j_2);
        // setView walks these four labels to colour the chosen one and reset the rest.
        tx_list.add(tx_pople);
        tx_list.add(tx_newest);
        tx_list.add(tx_top);
        tx_list.add(tx_price);

        commody_grid = (GridView) view.findViewById(R.id.commody_grid);
        commody_grid.setOnScrollListener(this);
        commody_grid.setOnTouchListener(this);
        adapter = new JDPDD_GridAdapter(getActivity(), the_code);
        commody_grid.setAdapter(adapter);
        commody_grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                try {
                    // Ignores taps before any data has arrived. The position indexes dataBeanList
                    // directly.
                    if (dataBeanList.size() > 0) {
                        startActivity(new Intent(getActivity(), JDPDD_GoodsDetailActivity.class)
                                .putExtra("goodsBean", (Serializable) dataBeanList.get(position))
                                .putExtra("the_code", the_code));
                    }
                } catch (Exception e) {

                }
            }
        });

        swipeRefre = (SwipeRefreshLayout) view.findViewById(R.id.swipeLayout);
        swipeRefre.setOnRefreshListener(this);
        swipeRefre.setColorSchemeColors(getResources().getColor(R.color.gray_del), Color.GREEN, Color.BLUE);
        swipeRefre.setDistanceToTriggerSync(300);


        // Without a category or a source code, http_code stays unset and nothing is fetched. Any
        // source other than "jd" uses "pddlist".
        if (!TextUtils.isEmpty(tbCate) && !TextUtils.isEmpty(the_code)) {
            if (the_code.equals("jd")) {
                http_code = "jdlist";
            } else {
                http_code = "pddlist";
            }
            getData_JdPdd();
        }

    }

    /**
     * Returns a new list of at most the first 10 loaded items: 10 of 16 after page 1, or all 4
     * when only 4 are loaded. The items are the same objects held in dataBeanList.
     */
    public List<JDPDD_Bean.DataBean> getList_TJ() {
        List<JDPDD_Bean.DataBean> dataBeanList_TJ = new ArrayList<>();
        for (int i = 0; i < dataBeanList.size(); i++) {
            if (i < 10) {
                dataBeanList_TJ.add(dataBeanList.get(i));
            } else {
                break;
            }
        }
        return dataBeanList_TJ;
    }

    private String http_code;

    /**
     * Posts the current page, page size, order and category. The reply replaces the list for page
     * 1 or appends to it for later pages.
     */
    private void getData_JdPdd() {
        HashMap<String, String> map = new HashMap<>();
        map.put("page", String.valueOf(page));
        map.put("each", String.valueOf(page_size));
        map.put("sort", order);
        map.put("cname", tbCate);
        // Captured so the callbacks can tell whether the page or sort has changed since this
        // request went out.
        final int reqPage = page;
        final String reqOrder = order;
        Http_Request.post_Data("goods", http_code, map, new Http_Request.Callback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // Hands back a failed later page. For example, a bottom drag moves page from 1 to
                // 2 and the request fails; page goes back to 1, so the next drag asks for 2 again.
                // This is skipped if page or order changed meanwhile, and page 1 is never lowered.
                if (reqPage > 1 && reqPage == page && reqOrder.equals(order)) page--;
                isLoading = false;
            }

            @Override
            public void onResponse(String response) {
                try {
                    JDPDD_Bean commodyList = gson.fromJson(response, JDPDD_Bean.class);
                    // A reply for an order the user has since left is dropped, so results from two
                    // quick sort taps cannot mix.
                    if (commodyList.getCode() == 200 && reqOrder.equals(order)) {
                        List<JDPDD_Bean.DataBean> list = commodyList.getData();
                        // An empty later page leaves the shown list unchanged; an empty page 1
                        // clears it, so a sort that returns nothing no longer shows old results.
                        if (list.size() > 0) {
                            if (reqPage == 1) {
                                // Page 1 replaces the list and hands it to the adapter. Later
                                // pages append to this same list and only notify.
                                dataBeanList = list;
                                adapter.setData(dataBeanList);
                            } else {
                                dataBeanList.addAll(list);
                            }
                            adapter.notifyDataSetChanged();
                        } else if (reqPage == 1) {
                            dataBeanList.clear();
                            adapter.notifyDataSetChanged();
                        }
                    }
                } catch (Exception e) {

                }

                isRefresh = false;
                // Keeps isLoading set for 1200 ms after a reply, which holds off another
                // bottom-drag load right after new rows appear.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        isLoading = false;
                    }
                }, 1200);
            }
        });

    }

    @Override
    public void onClick(View view) {
        // Each sort tap resets to page 1 and scrolls to the top before requesting, so the reply is
        // taken as a fresh page 1.
        switch (view.getId()) {
            case R.id.tx_pople:
                type_sel = 0;
                setView(tx_pople);
                order = "0";
                setDate_type();
                getData_JdPdd();
                break;
            // tx_newest and tx_price get no click listener in initView, so these cases do nothing.
            // Offer and price taps arrive through rel_offer and rel_price.
            case R.id.tx_newest:
                break;
            case R.id.rel_offer:
                type_sel = 2;
                // setView runs before isOffer flips, so the arrows match the order sent now. The
                // first tap sets img2_offer to j_2_1 and sends "4"; the next sets img1_offer to
                // j_1_1 and sends "5".
                setView(tx_newest);
                setDate_type();
                if (isOffer) {
                    order = "4";
                    getData_JdPdd();
                    isOffer = !isOffer;
                } else {
                    order = "5";
                    getData_JdPdd();
                    isOffer = !isOffer;
                }
                break;
            case R.id.tx_top:
                type_sel = 0;
                setView(tx_top);
                order = "1";
                setDate_type();
                getData_JdPdd();
                break;
            case R.id.tx_price:
                break;
            case R.id.rel_price:
                type_sel = 1;
                // As with the offer toggle: the first tap sets img2 to j_2_1 and sends "2"; the
                // next sets img1 to j_1_1 and sends "3".
                setView(tx_price);
                setDate_type();
                if (isCheap) {
                    order = "2";
                    getData_JdPdd();
                    isCheap = !isCheap;
                } else {
                    order = "3";
                    getData_JdPdd();
                    isCheap = !isCheap;
                }
                break;
        }
    }

    /**
     * Resets paging and scrolls the grid back to its first item before a new sort is fetched.
     */
    private void setDate_type() {
        page = 1;
        commody_grid.smoothScrollToPositionFromTop(0, 0);
    }

    /**
     * Colours the chosen label black and the other three gray. The chosen group's arrow pair shows
     * the direction from its toggle flag. The other group's pair, or both pairs when type_sel is
     * 0, goes back to j_1/j_2. The reset branch runs once per unselected label and sets the same
     * images each time.
     */
    private void setView(TextView tx) {
        if (tx_list == null || tx_list.size() == 0) {
            return;
        }
        for (TextView tx_view : tx_list) {
            if (tx == tx_view) {
                tx.setTextColor(getResources().getColor(R.color.black));
            } else {
                tx_view.setTextColor(getResources().getColor(R.color.gray_));
            }

            if (tx == tx_view) {
                if (type_sel == 1) {
                    if (isCheap) {
                        img1.setImageResource(R.mipmap.j_1);
                        img2.setImageResource(R.mipmap.j_2_1);
                    } else {
                        img1.setImageResource(R.mipmap.j_1_1);
                        img2.setImageResource(R.mipmap.j_2);
                    }
                } else if (type_sel == 2) {
                    if (isOffer) {
                        img1_offer.setImageResource(R.mipmap.j_1);
                        img2_offer.setImageResource(R.mipmap.j_2_1);
                    } else {
                        img1_offer.setImageResource(R.mipmap.j_1_1);
                        img2_offer.setImageResource(R.mipmap.j_2);
                    }
                }

            } else {
                if (type_sel == 1) {
                    img1_offer.setImageResource(R.mipmap.j_1);
                    img2_offer.setImageResource(R.mipmap.j_2);
                } else if (type_sel == 2) {
                    img1.setImageResource(R.mipmap.j_1);
                    img2.setImageResource(R.mipmap.j_2);
                } else {
                    img1_offer.setImageResource(R.mipmap.j_1);
                    img2_offer.setImageResource(R.mipmap.j_2);
                    img1.setImageResource(R.mipmap.j_1);
                    img2.setImageResource(R.mipmap.j_2);
                }
            }
        }
    }

    @Override
    public void onRefresh() {
        // Ignores a second trigger while a refresh is already waiting.
        if (isRefresh) return;
        isRefresh = true;
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                swipeRefre.setRefreshing(false);
                isRefresh = false;
                // Set so that a bottom drag cannot start a page load while this page 1 request is
                // pending.
                isLoading = true;
                page = 1;
                getData_JdPdd();
            }
        }, 1500);
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // The start point is kept so each move can be compared with where the finger went down.
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            x1 = motionEvent.getX();
            y1 = motionEvent.getY();
        }
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN:
                break;
            case MotionEvent.ACTION_MOVE:
                float x2 = motionEvent.getX();
                float y2 = motionEvent.getY();
                // an upward swipe of more than 30px counts as scrolling up
                if (y1 - y2 > 30) {
                    isup = true;
                } else {
                    isup = false;
                }
                break;
            case MotionEvent.ACTION_UP:
                break;
        }
        // Returns false so the grid still gets the touch and scrolls.
        return false;
    }

    @Override
    public void onScrollStateChanged(AbsListView absListView, int scrollState) {
        // load the next page when the user drags up at the bottom of the grid
        if (totalItemCount == lastVisibleItem && scrollState == SCROLL_STATE_TOUCH_SCROLL) {

            // For example, first visible 12, 4 visible and 16 loaded gives 16 == 16, so an upward
            // drag there loads page 2.
            if (isup) {
                if (!isLoading) {
                    isLoading = true;
                    // The page is raised before the request. If the response is empty, the page
                    // counter stays raised and the next load asks for the page after it.
                    page++;
                    getData_JdPdd();
                }
            }
        }

        // Image loads for tag pause while a finger or a fling moves the grid and resume once it
        // settles.
        switch (scrollState) {
            case SCROLL_STATE_IDLE:
                Picasso.with(getActivity()).resumeTag(tag);
                break;
            case SCROLL_STATE_FLING:
                Picasso.with(getActivity()).pauseTag(tag);
                break;
            case SCROLL_STATE_TOUCH_SCROLL:
                Picasso.with(getActivity()).pauseTag(tag);
                break;
        }


    }

    /**
     * Last total count reported by onScroll, read by onScrollStateChanged.
     */
    int totalItemCount;

    @Override
    public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Stores the values that onScrollStateChanged uses to detect that the last item is on
        // screen.
        lastVisibleItem = firstVisibleItem + visibleItemCount;
        this.totalItemCount = totalItemCount;
    }
}
