/*
 * Shows one exchange-store item and drives its purchase. getDetail fetches the item by id and
 * hands it to refreView, which copies its fields into the shared fields and fills the price,
 * shipping text, task list, attribute row, image carousel and long-image detail column, then
 * requests a same-category grid and page 1 of the purchase records. Tapping a grid item calls
 * refreView directly with the selection reset. The pay button either opens the attribute dialog,
 * whose set_pick callback fills hashMap, or starts ExChange_Pay_Activity. A second path runs from
 * the address picker through onActivityResult and usershopping to a web payment page or an Alipay
 * thread that reports back through mHandler.
 */
package com.zennoria.yzjapplication.exchange;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.ImageViewTarget;
import com.bumptech.glide.request.target.SimpleTarget;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Transformation;
import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.activity.ExChange_Pay_Activity;
import com.zennoria.yzjapplication.activity.My_Equity_Activity;
import com.zennoria.yzjapplication.activity.NewWebActivity;
import com.zennoria.yzjapplication.adapter.Record_Adapter;
import com.zennoria.yzjapplication.adapter.TaskAdapter;
import com.zennoria.yzjapplication.alipay.PayResult;
import com.zennoria.yzjapplication.base.BaseActivity;
import com.zennoria.yzjapplication.bean.Ex_Locat_Bean;
import com.zennoria.yzjapplication.bean.Ex_Locat_List_Bean;
import com.zennoria.yzjapplication.bean.Exchange_Goods_Bean;
import com.zennoria.yzjapplication.bean.RecordBean;
import com.zennoria.yzjapplication.bean.UserConfig;
import com.zennoria.yzjapplication.custom.FixedSpeedScroller;
import com.zennoria.yzjapplication.custom.MyAd_ViewPager;
import com.zennoria.yzjapplication.custom.MyGridview;
import com.zennoria.yzjapplication.custom.MyList;
import com.zennoria.yzjapplication.custom.Pay_Order_Dialog;
import com.zennoria.yzjapplication.custom.Pic_Transformation;
import com.zennoria.yzjapplication.custom.ShowPayDialog;
import com.zennoria.yzjapplication.net_http.Api;
import com.zennoria.yzjapplication.net_http.Http_Request;
import com.zennoria.yzjapplication.tools.NetWorkUtils;
import com.zennoria.yzjapplication.tools.Util;

import java.lang.reflect.Field;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the callbacks for carousel touches (onPagerTouch), the attribute dialog (set_pick),
 * pull-to-refresh (onRefresh), the task adapter (finish_act) and the payment-way dialog (open_wx,
 * open_zfb).
 */
public class ExChange_GoodsDetailActivity extends BaseActivity implements MyAd_ViewPager.OnViewPagerTouchListener, Pay_Order_Dialog.SelCallBack
        , SwipeRefreshLayout.OnRefreshListener, TaskAdapter.Finish_CallBack, ShowPayDialog.Sel_Way_CallBack {
    private TextView tx_goods_name, tx_price, tx_old_price, tx_sale_num, tx_emty, tx_ispay, txt_num_1, txt_num_2, txt_num_3, txt_tag_2,
            txt_tag_3, tx_ed_attr, tx_detail, tx_detail_log, tx_pay, tx_msg_des;
    private View view_1, view_2;
    private ScrollView scroll_view;
    private MyAd_ViewPager my_ad_viewpage;
    private MyGridview listView_item;
    private ListView listView_log;
    private SwipeRefreshLayout swipeLayout;
    private List<String> picList;
    private LinearLayout ll_tag, lin_detail, lin_listView, lin_task, lin_goods_attr, lin_flag_all, lin_flag_1, lin_flag_2, lin_flag_3;
    private RelativeLayout rel_listView_log;
    private Record_Adapter adapter_log;
    /**
     * The list handed to Record_Adapter at construction; getBuyrecord clears it on page 1, appends
     * each page's rows to it and then notifies the adapter.
     */
    private List<RecordBean> ShopRecordBeanList = new ArrayList<>();
    private ImageView[] tags;
    /**
     * status "0" grays the pay button and blocks buying, and shipping_type picks the text in
     * setPayData; sp_name, address and phone_num are set from the picked address in
     * onActivityResult and reused by open_wx and open_zfb.
     */
    private String goodid, status, cash_price, shipping_type, shipping_fee, cat_id, cat_name, sp_name, address, phone_num, cash_txt;
    /**
     * Items shown in the bottom grid; the grid's click position indexes this list, so it must
     * match the adapter that is currently set.
     */
    private List<Exchange_Goods_Bean.DataBeanX.DataBean> hot_list;
    private UserConfig userConfig;
    private ExChange_GoodsDetailActivity instance;
    /**
     * Carousel image URLs of the current item; onPageSelected takes the pager position modulo this
     * list's size to choose the highlighted dot.
     */
    private List<String> allPics_all;
    private Exchange_Goods_Bean.DataBeanX.DataBean data;
    private Transformation transformation;
    /**
     * isPay is true when the attribute dialog was opened from the pay button, so that set_pick
     * warns on an empty choice; isRefresh blocks overlapping pull refreshes; no_more stops
     * touch-driven paging of the records.
     */
    private boolean isPay, isRefresh, no_more;
    /**
     * page is the 1-based record page sent to the server; new_money is the price picked in the
     * attribute dialog; screenWidth scales every carousel height.
     */
    private int new_money, page = 1, pagesize = 10, screenWidth;
    /**
     * Per-image carousel heights in pixels, scaled to the screen width; an entry stays 0 until
     * that image has loaded, and 0 makes onPageScrolled fall back to the default height.
     */
    private int[] imgheights;
    /**
     * Attribute choices from the dialog, key to value; empty means nothing has been chosen, and
     * usershopping serialises it to JSON for the goods_attr field.
     */
    private HashMap<String, String> hashMap = new HashMap<>();
    private List<Exchange_Goods_Bean.DataBeanX.DataBean.Goods_Attr> goods_attrs;
    private String new_sel_img;
    private float mPosY, mCurPosY;
    /**
     * Parsed response of the address request made in getLocat.
     */
    private Ex_Locat_Bean bean;
    private boolean comefrom_mian;
    /**
     * True while a record-page request is in flight, so the touch listener does not raise page
     * again before the previous page has answered.
     */
    private boolean isLoading;
    /**
     * Kept so that initViewPager can remove the previous listener before adding a new one;
     * otherwise every item shown would add another listener that resizes the pager.
     */
    private ViewPager.OnPageChangeListener pageChangeListener;

    @Override
    protected int getLayoutId() {
        instance = this;
        screenWidth = Util.getScreenWidth(this);
        userConfig = UserConfig.instance();
        return R.layout.exchange_goods_info;
    }

    @Override
    protected void initView() {
        ImageView img_back = find_ViewById(R.id.img_back);
        img_back.setOnClickListener(this);
        tx_goods_name = find_ViewById(R.id.tx_goods_name);
        tx_price = find_ViewById(R.id.tx_price);
        scroll_view = find_ViewById(R.id.scroll_view);
        tx_old_price = find_ViewById(R.id.tx_old_price);
        tx_sale_num = find_ViewById(R.id.tx_sale_num);
        ll_tag = find_ViewById(R.id.ll_tag);
        my_ad_viewpage = find_ViewById(R.id.my_ad_viewpage);
        my_ad_viewpage.setOnViewPagerTouchListener(this);
        tx_pay = find_ViewById(R.id.tx_pay);
        tx_pay.setOnClickListener(this);
        tx_emty = find_ViewById(R.id.tx_emty);
        lin_detail = find_ViewById(R.id.lin_detail);
        rel_listView_log = find_ViewById(R.id.rel_listView_log);
        tx_msg_des = find_ViewById(R.id.tx_msg_des);
        lin_flag_all = find_ViewById(R.id.lin_flag_all);
        lin_flag_1 = find_ViewById(R.id.lin_flag_1);
        lin_flag_2 = find_ViewById(R.id.lin_flag_2);
        lin_flag_3 = find_ViewById(R.id.lin_flag_3);
        txt_num_1 = find_ViewById(R.id.txt_num_1);
        txt_num_2 = find_ViewById(R.id.txt_num_2);
        txt_num_3 = find_ViewById(R.id.txt_num_3);
        txt_tag_2 = find_ViewById(R.id.txt_tag_2);
        txt_tag_3 = find_ViewById(R.id.txt_tag_3);

        lin_listView = find_ViewById(R.id.lin_listView);
        MyList list_task = find_ViewById(R.id.list_task);
        // task_adapter must be set here because refreView reaches it through initMyList when the
        // item has tasks.
        task_adapter = new TaskAdapter(instance);
        task_adapter.setCallBack(this);
        list_task.setAdapter(task_adapter);
        lin_task = find_ViewById(R.id.lin_task);

        lin_goods_attr = find_ViewById(R.id.lin_goods_attr);
        lin_goods_attr.setOnClickListener(this);
        tx_ed_attr = find_ViewById(R.id.tx_ed_attr);

        tx_detail = find_ViewById(R.id.tx_detail);
        tx_detail_log = find_ViewById(R.id.tx_detail_log);
        tx_detail.setOnClickListener(this);
        tx_detail_log.setOnClickListener(this);
        LinearLayout lin_hot_line = find_ViewById(R.id.lin_hot_line);
        lin_hot_line.setOnClickListener(this);

        // The container that onPageScrolled resizes together with the pager.
        viewpage_bg = find_ViewById(R.id.viewpage_bg);

        listView_log = find_ViewById(R.id.listView_log);
        listView_log.setFocusable(false);
        adapter_log = new Record_Adapter(instance, ShopRecordBeanList);
        listView_log.setAdapter(adapter_log);
        // Decides per touch whether the record list or the outer ScrollView scrolls. On down it
        // keeps the parent from intercepting; on move it compares the distance from the down point
        // with 25 px. Example: down at y=400 and a move to y=430 while the first row is visible
        // gives +30, so the parent may intercept and the page scrolls instead of the list.
        listView_log.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_UP:
                        break;
                    case MotionEvent.ACTION_DOWN:
                        // The down point is not updated on move, so each move measures its
                        // distance from where the finger first went down.
                        mPosY = event.getY();
                        //记录按下时的事件
                        //拦截时间传递，不让父类View接受down事件，防止后面的move事件失效
                        scroll_view.requestDisallowInterceptTouchEvent(true);
                        break;
                    case MotionEvent.ACTION_MOVE:
                        //获取移动时候的事件
                        mCurPosY = event.getY();
                        //获取当前ListView中第一项可见对象所在位置，一位0为起始位置
                        if (listView_log.getFirstVisiblePosition() == 0) {
                            //当滑动距离大于25，则向下滑动
                            if (mCurPosY - mPosY > 0 && (Math.abs(mCurPosY - mPosY) > 25)) {
                                //允许父类和子View都可以接受事件
                                //这样滑动listView到头部时ScrollView仍然可以向下滑动
                                scroll_view.requestDisallowInterceptTouchEvent(false);
                                return false;
                                //当滑动距离大于25，则向上滑动
                            } else if (mCurPosY - mPosY < 0 && (Math.abs(mCurPosY - mPosY) > 25)) {
                                //这时如果listView已经滑动到头部时可以将事件让ScrollView来接收
                                scroll_view.requestDisallowInterceptTouchEvent(true);
                            }
                        }
                        //获取当前ListView中最后一项可见对象所在位置
                        if (listView_log.getLastVisiblePosition() == listView_log.getCount() - 1) {
                            //当滑动距离大于25，则向上滑动
                            if (mCurPosY - mPosY < 0 && (Math.abs(mCurPosY - mPosY) > 25)) {
                                //允许父类和子View都可以接受事件
                                //这样listView滑动到底端时ScrollView仍然可以向上滑动
                                if (no_more) {
                                    scroll_view.requestDisallowInterceptTouchEvent(false);
                                    return false;
                                } else if (!isLoading) {
                                    // Pagination is triggered by touch moves rather than a scroll
                                    // listener. A qualifying move event increments page only when
                                    // no request is already in flight.
                                    page++;
                                    getBuyrecord();
                                }

                            } else if (mCurPosY - mPosY > 0 && (Math.abs(mCurPosY - mPosY) > 25)) {
                                //这时如果listView已经滑动到底端时可以将事件让ScrollView来接收
                                scroll_view.requestDisallowInterceptTouchEvent(true);
                            }
                        }
                        break;
                    default:
                        break;
                }
                // Returning false leaves the event to the ListView's own handling, so the list
                // still scrolls itself.
                return false;
            }
        });

        view_1 = find_ViewById(R.id.view_1);
        view_2 = find_ViewById(R.id.view_2);

        tx_ispay = find_ViewById(R.id.tx_ispay);

        swipeLayout = find_ViewById(R.id.swipeLayout);
        swipeLayout.setOnRefreshListener(this);
        swipeLayout.setDistanceToTriggerSync(300);

        listView_item = find_ViewById(R.id.listView_item);
        listView_item.setFocusable(false);
        // Switches the page to the tapped item without a new request for its detail: it scrolls to
        // the top, replaces data with the grid's entry and calls refreView with is_update true,
        // which clears the attribute choice made for the previous item.
        listView_item.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (hot_list != null && hot_list.size() > 0) {
                    Exchange_Goods_Bean.DataBeanX.DataBean data = hot_list.get(position);
                    if (data != null) {
                        scroll_view.fullScroll(View.FOCUS_UP);
                        ExChange_GoodsDetailActivity.this.data = data;
                        refreView(data, true);
                    }
                }
            }
        });

        // The serialized goodsBean wins over the plain Goods_id extra for the id; with neither
        // present, goodid stays empty and nothing is loaded.
        Intent intent = getIntent();
        if (intent != null) {
            comefrom_mian = intent.getBooleanExtra("comefrom_mian", false);
            data = (Exchange_Goods_Bean.DataBeanX.DataBean) intent.getSerializableExtra("goodsBean");
            String Goods_id = intent.getStringExtra("Goods_id");
            if (data != null) {
                goodid = data.getGoods_id();
            } else {
                goodid = Goods_id;
            }
        }
        if (!TextUtils.isEmpty(goodid)) {
            getDetail(goodid);
        }
    }

    /**
     * Loads one page of purchase records for goodid. Page 1 first empties the list, so a new item
     * or a refresh does not keep old rows. isLoading is raised before the request and lowered in
     * both callbacks.
     */
    private void getBuyrecord() {
        if (page == 1) {
            ShopRecordBeanList.clear();
            adapter_log.notifyDataSetChanged();
        }
        HashMap<String, String> map = new HashMap<>();
        map.put("goodsid", goodid);
        map.put("page", String.valueOf(page));
        map.put("pagesize", String.valueOf(pagesize));
        isLoading = true;
        Http_Request.post_Data("usershop", "record", map, new Http_Request.Callback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                isLoading = false;
                // A failed request also ends paging; on page 1 it shows the empty text in place of
                // the list.
                no_more = true;
                if (page == 1) {
                    tx_emty.setVisibility(View.VISIBLE);
                    listView_log.setVisibility(View.GONE);
                }
            }

            @Override
            public void onResponse(String res) {
                isLoading = false;

                try {
                    JSONObject jsonObject = new JSONObject(res);
                    int i = jsonObject.getInt("code");
                    if (i == 200) {
                        JSONArray data = jsonObject.getJSONArray("data");
                        if (data.length() > 0) {
                            listView_log.setVisibility(View.VISIBLE);
                            tx_emty.setVisibility(View.GONE);
                            // The limit 10 is the same number as pagesize. Example: 7 rows means
                            // no_more is true, while exactly 10 leaves paging open for the next
                            // drag.
                            if (data.length() < 10) {
                                no_more = true;
                            } else {
                                no_more = false;
                            }
                            for (int index = 0; index < data.length(); index++) {
                                JSONObject object = (JSONObject) data.get(index);
                                // Each JSON row is converted on its own with mGson and appended,
                                // so earlier pages stay in the list.
                                RecordBean bean = mGson.fromJson(object.toString(), RecordBean.class);
                                ShopRecordBeanList.add(bean);
                            }

                            adapter_log.notifyDataSetChanged();
                        } else {
                            // An empty later page keeps the rows already shown; only page 1
                            // switches to the empty text.
                            no_more = true;
                            if (page == 1) {
                                tx_emty.setVisibility(View.VISIBLE);
                                listView_log.setVisibility(View.GONE);
                            }
                        }
                    } else {
                        no_more = true;
                        if (page == 1) {
                            tx_emty.setVisibility(View.VISIBLE);
                            listView_log.setVisibility(View.GONE);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Posts the id to usershop/detail. On code 200 the data object becomes the current item and
     * goes to refreView with is_update false, which keeps the attribute choice. Any other code
     * shows the server message and closes the screen after 500 ms. A network error is ignored.
     * onRefresh also calls this.
     */
    private void getDetail(String goods_id) {
        if (TextUtils.isEmpty(goods_id)) {
            return;
        }
        HashMap<String, String> map = new HashMap<>();
        map.put("goodsid", goods_id);
        Http_Request.post_Data("usershop", "detail", map, new Http_Request.Callback() {
            @Override
            public void onError(Call call, Exception e, int id) {
            }

            @Override
            public void onResponse(String res) {
                try {
                    JSONObject jsonObject = new JSONObject(res);
                    if (jsonObject.getInt("code") == 200) {
                        JSONObject jsin_data = jsonObject.getJSONObject("data");

                        Exchange_Goods_Bean.DataBeanX.DataBean dataBean = mGson.fromJson(jsin_data.toString(), Exchange_Goods_Bean.DataBeanX.DataBean.class);
                        if (dataBean != null) {
                            ExChange_GoodsDetailActivity.this.data = dataBean;
                            refreView(dataBean, false);
                        }
                    } else {
                        toast(jsonObject.getString("msg"));
                        if (mhandler != null) {
                            mhandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    finish();
                                }
                            }, 500);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Puts the shipping text into tx_old_price. Types "1" and "2" show fixed texts and hide
     * tx_ispay; type "4" appends the fee, for example fee "8" gives ship_3 + "8" + yuan, and shows
     * tx_ispay. Any other type leaves the previous text in place.
     */
    private void setPayData() {
        if (!TextUtils.isEmpty(shipping_type)) {
            if (shipping_type.equals("1")) {
                tx_old_price.setText(getString(R.string.ship_1));
                tx_ispay.setVisibility(View.GONE);
            } else if (shipping_type.equals("2")) {
                tx_old_price.setText(getString(R.string.ship_2));
                tx_ispay.setVisibility(View.GONE);
            } else if (shipping_type.equals("4")) {
                tx_old_price.setText(getString(R.string.ship_3) + shipping_fee + getString(R.string.yuan));
                tx_ispay.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Requests 20 items of page 1, filtered by the category when cat_id is known, and puts them in
     * the grid. A non-200 code or an empty list leaves the grid's current adapter and hot_list as
     * they were only if the list is null; a returned empty list still replaces hot_list.
     */
    private void getHotData() {
        HashMap<String, String> map = new HashMap<>();
        map.put("page", "1");
        map.put("pagesize", "20");
        if (!TextUtils.isEmpty(cat_id)) {
            map.put("cate", cat_id);
        }
        Http_Request.post_Data("usershop", "list", map, new Http_Request.Callback() {
            @Override
            public void onError(Call call, Exception e, int id) {
            }

            @Override
            public void onResponse(String res) {
                try {
                    JSONObject jsonObject = new JSONObject(res);
                    if (jsonObject.getInt("code") == 200) {
                        Exchange_Goods_Bean bean = mGson.fromJson(res, Exchange_Goods_Bean.class);
                        Exchange_Goods_Bean.DataBeanX dataBeanX = bean.getData();
                        if (dataBeanX != null) {
                            hot_list = dataBeanX.getData();
                            if (hot_list != null && hot_list.size() > 0) {
                                Ex_Hot_Adapter adapter = new Ex_Hot_Adapter(instance, hot_list);
                                listView_item.setAdapter(adapter);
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
     * Same as getHotData but posts the "exchange" action; refreView chooses it when the screen was
     * opened with comefrom_mian.
     */
    private void getHotData_main() {
        HashMap<String, String> map = new HashMap<>();
        map.put("page", "1");
        map.put("pagesize", "20");
        if (!TextUtils.isEmpty(cat_id)) {
            map.put("cate", cat_id);
        }
        Http_Request.post_Data("usershop", "exchange", map, new Http_Request.Callback() {
            @Override
            public void onError(Call call, Exception e, int id) {
            }

            @Override
            public void onResponse(String res) {
                try {
                    JSONObject jsonObject = new JSONObject(res);
                    if (jsonObject.getInt("code") == 200) {
                        Exchange_Goods_Bean bean = mGson.fromJson(res, Exchange_Goods_Bean.class);
                        Exchange_Goods_Bean.DataBeanX dataBeanX = bean.getData();
                        if (dataBeanX != null) {
                            hot_list = dataBeanX.getData();
                            if (hot_list != null && hot_list.size() > 0) {
                                Ex_Hot_Adapter adapter = new Ex_Hot_Adapter(instance, hot_list);
                                listView_item.setAdapter(adapter);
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
     * Fetches the user's shipping address and keeps the parsed result in bean on code 200; errors
     * are ignored.
     */
    private void getLocat() {
        Http_Request.post_Data("usershopping", "address", new Http_Request.Callback() {
            @Override
            public void onError(Call call, Exception e, int id) {
            }

            @Override
            public void onResponse(String res) {
                try {
                    JSONObject jsonObject = new JSONObject(res);
                    if (jsonObject.getInt("code") == 200) {
                        bean = mGson.fromJson(res, Ex_Locat_Bean.class);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Renders an item and starts the follow-up requests. With is_update true, from a grid tap, it
     * first clears the attribute choice, its image, its money and the shown choice text, because
     * they belonged to the previous item. With false, from getDetail, a choice already made
     * survives a refresh.
     */
    private void refreView(Exchange_Goods_Bean.DataBeanX.DataBean dataBean, boolean is_update) {
        if (is_update) {
            new_sel_img = "";
            new_money = 0;
            tx_ed_attr.setText("");
            if (hashMap != null) {
                hashMap.clear();
            }
        }
        goodid = dataBean.getGoods_id();
        cat_name = dataBean.getCat_name();
        cat_id = dataBean.getCat_id();
        tx_goods_name.setText(dataBean.getShort_title());
        tx_msg_des.setText(dataBean.getGoods_title());

        status = dataBean.getStatus();


        cash_price = dataBean.getCash_price();
        shipping_fee = dataBean.getShipping_fee();
        shipping_type = dataBean.getShipping_type();
        status = dataBean.getStatus();
        String txt = "";
        cash_txt = "";
        String yue = dataBean.getMoney_price();
        String cash = dataBean.getCash_price();
        String fee = dataBean.getShipping_fee();
        // Builds the price text. Example: money_price "500", cash_price "30.5", shipping_fee "10"
        // gives "500" + shopMoneyName + "+20.50" + the cash label. The cash part is added only
        // when cash minus fee is above 0, and a missing or non-numeric fee or cash throws inside
        // the try, so the cash part is left out.
        if (!TextUtils.isEmpty(yue)) {
            txt = txt + yue + Api.shopMoneyName;
        }
        if (!TextUtils.isEmpty(cash)) {
            try {
                float cash_m = Float.valueOf(cash);
                float fee_f = Float.valueOf(fee);
                float pay = cash_m - fee_f;
                if (pay > 0) {
                    // "##0.00" always prints two decimals and at least one integer digit, so 0.5
                    // becomes "0.50".
                    DecimalFormat df = new DecimalFormat("##0.00");
                    String str_pay = df.format(pay);
                    cash_txt = "+" + str_pay + getString(R.string.cash);
                    txt = txt + cash_txt;
                }
            } catch (Exception e) {
            }

        }
        tx_price.setText(txt);
        // Status "0" gives the gray button and any other or empty status the red one; the same
        // status is checked again in the pay-button click.
        if (!TextUtils.isEmpty(status)) {
            if (status.equals("0")) {
                tx_pay.setBackgroundResource(R.drawable.task_gray_bg);
            } else {
                tx_pay.setBackgroundResource(R.drawable.oval_red_bg);
            }
        } else {
            tx_pay.setBackgroundResource(R.drawable.oval_red_bg);
        }

        // Runs after shipping_type and shipping_fee have been assigned above, since setPayData
        // reads those fields.
        setPayData();

        List<Exchange_Goods_Bean.DataBeanX.DataBean.TaskData> taskData = dataBean.getTask();
        if (taskData != null && taskData.size()>0) {
            lin_task.setVisibility(View.VISIBLE);
            initMyList(taskData);
        } else {
            lin_task.setVisibility(View.GONE);
        }
        goods_attrs = dataBean.getGoods_attr();
        if (goods_attrs != null && goods_attrs.size() > 0) {
            lin_goods_attr.setVisibility(View.VISIBLE);
        } else {
            lin_goods_attr.setVisibility(View.GONE);
        }

        tx_sale_num.setText(getString(R.string.dh_sale) + dataBean.getSales_num());

        // Loading the carousel here also restarts its dots and auto-advance for the new item.
        allPics_all = dataBean.getGoods_pic();
        getAdList(allPics_all);


        // The detail column prefers the small images and falls back to the carousel images when
        // there are none.
        List<String> imgList = dataBean.getSmall_images();
        if (imgList != null && imgList.size() > 0) {
            picList = imgList;
        } else {
            picList = allPics_all;
        }

        if (picList != null && picList.size() > 0) {
            // The width of lin_detail is read 500 ms later rather than at once, because a view
            // that has not been laid out yet reports width 0.
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    init_Imgs(picList, lin_detail.getWidth());
                }
            }, 500);

        }

        if (!TextUtils.isEmpty(status)) {
            if (status.equals("0")) {
                tx_pay.setBackgroundResource(R.drawable.task_gray_bg);
            } else {
                tx_pay.setBackgroundResource(R.drawable.oval_red_bg);
            }
        } else {
            tx_pay.setBackgroundResource(R.drawable.oval_red_bg);
        }
        // comefrom_mian comes from the launching intent and picks which list action fills the
        // grid.
        if (comefrom_mian) {
            getHotData_main();
        } else {
            getHotData();
        }

        if (!TextUtils.isEmpty(goodid)) {
            // Resetting page to 1 makes getBuyrecord clear the previous item's records before
            // loading this item's first page.
            page = 1;
            getBuyrecord();
        }
    }

    /**
     * Rebuilds the detail column: old images are removed, and each non-empty URL gets a new
     * ImageView loaded by Picasso in RGB_565 through one shared transformation. The transformation
     * is created once with the first width passed in, and later calls reuse it with that width.
     */
    private void init_Imgs(List<String> picList, int width) {
        if (lin_listView != null) {
            lin_listView.removeAllViews();
        }

        for (String url : picList) {
            if (!TextUtils.isEmpty(url)) {
                ImageView imageView = new ImageView(instance);
                if (transformation == null) {
                    transformation = new Pic_Transformation(width);
                }
                Picasso.with(instance).load(url).placeholder(R.mipmap.img_loading).config(Bitmap.Config.RGB_565).transform(transformation).into(imageView);
                lin_listView.addView(imageView);
            }
        }
    }

    /**
     * Hands the tasks to the adapter bound in initView and redraws the list.
     */
    private void initMyList(List<Exchange_Goods_Bean.DataBeanX.DataBean.TaskData> taskData) {
        task_adapter.setData(taskData);
        task_adapter.notifyDataSetChanged();

    }

    @Override
    protected void setListener() {
    }

    @Override
    protected void initData() {

    }

    @Override
    public void viewClick(View v) {
        switch (v.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.lin_goods_attr:
                isPay = false;
                show_Sel_dialog();
                break;
            case R.id.lin_hot_line:
                if (TextUtils.isEmpty(Api.kf_phone)) {
                    toast(getString(R.string.hot_phone_no));
                } else {
                    callPhone(Api.kf_phone);
                }
                break;
            case R.id.tx_detail:
                lin_listView.setVisibility(View.VISIBLE);
                rel_listView_log.setVisibility(View.GONE);
                view_1.setVisibility(View.VISIBLE);
                view_2.setVisibility(View.GONE);
                tx_detail.setTextColor(getResources().getColor(R.color.black));
                tx_detail_log.setTextColor(getResources().getColor(R.color.gray_));
                break;
            case R.id.tx_detail_log:
                lin_listView.setVisibility(View.GONE);
                rel_listView_log.setVisibility(View.VISIBLE);
                view_1.setVisibility(View.GONE);
                view_2.setVisibility(View.VISIBLE);
                tx_detail.setTextColor(getResources().getColor(R.color.gray_));
                tx_detail_log.setTextColor(getResources().getColor(R.color.black));

                break;
            // Without a token, logout_base runs instead of buying. Status "0" stops here with a
            // toast. An item with attributes and no choice yet opens the dialog with isPay true.
            // Otherwise ExChange_Pay_Activity receives the choice map, the item, the chosen image,
            // data_type 1, the shown price text and new_money.
            case R.id.tx_pay:
                if (TextUtils.isEmpty(userConfig.token)) {
                    logout_base();
                } else {
                    if (!TextUtils.isEmpty(status)) {
                        if (status.equals("0")) {
                            toast("兑换条件未满足,无法兑换！");
                            return;
                        }
                    }
                    if (goods_attrs != null && goods_attrs.size() > 0) {
                        if (hashMap.isEmpty()) {
                            isPay = true;
                            show_Sel_dialog();
                        } else {
                            startActivity(new Intent(instance, ExChange_Pay_Activity.class).putExtra("map", hashMap).putExtra("goodsBean", data).putExtra("new_sel_img", new_sel_img).putExtra("data_type", 1).putExtra("all_cah", tx_price.getText().toString()).putExtra("new_money",new_money));
                        }
                    } else {
                        startActivity(new Intent(instance, ExChange_Pay_Activity.class).putExtra("map", hashMap).putExtra("goodsBean", data).putExtra("new_sel_img", new_sel_img).putExtra("data_type", 1).putExtra("all_cah", tx_price.getText().toString()).putExtra("new_money",new_money));
                    }

                }
                break;
        }
    }

    /**
     * ACTION_DIAL opens the dialer with the number filled in and does not place the call; a
     * failure to start it, such as no dialer app, is swallowed.
     */
    public void callPhone(String phoneNum) {
        try {
            Intent intent = new Intent(Intent.ACTION_DIAL);
            Uri data = Uri.parse("tel:" + phoneNum);
            intent.setData(data);
            startActivity(intent);
        } catch (Exception e) {

        }
    }

    /**
     * Opens the address picker when an item id is known, otherwise shows a toast.
     */
    private void pay_goods() {
        if (!TextUtils.isEmpty(goodid)) {
            show_dialog();
        } else {
            toast("商品ID丢失了...");
        }
    }

    /**
     * Shows the attribute dialog pinned to the bottom at full width with no decor padding; the
     * choice comes back through set_pick.
     */
    private void show_Sel_dialog() {
        if (goods_attrs != null && goods_attrs.size() > 0) {
            Pay_Order_Dialog dialog = new Pay_Order_Dialog(instance, data);
            dialog.setCallBack(this);
            Window win = dialog.getWindow();
            win.setGravity(Gravity.BOTTOM);
            win.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams lp = win.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            win.setAttributes(lp);
            win.setWindowAnimations(R.style.dialogAnimation);
            dialog.show();
        }

    }

    /**
     * Opens the address list in selection mode with request code 1; the picked address returns in
     * onActivityResult.
     */
    private void show_dialog() {
        startActivityForResult(new Intent(instance, Ex_Locat_ListActivity.class).putExtra("isSel", true), 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1) {
            if (resultCode == 2) {
                Ex_Locat_List_Bean.DataBean dataBean = (Ex_Locat_List_Bean.DataBean) data.getSerializableExtra("dataBean");
                if (dataBean == null) {
                    toast("请先选择地址");
                    return;
                }
                address = dataBean.getShipping_address();
                sp_name = dataBean.getShipping_name();
                phone_num = dataBean.getShipping_phone();
                // Name and address must both be present; the phone may be empty and is then left
                // out of the request.
                if (TextUtils.isEmpty(address) || TextUtils.isEmpty(sp_name)) {
                    toast("请先选择地址");
                    return;
                }

                float cash_amount = 0;
                if (!TextUtils.isEmpty(cash_price)) {
                    try {
                        cash_amount = Float.valueOf(cash_price);
                    } catch (Exception e) {

                    }

                }
                // A positive cash price needs a payment way: with both "wxpay" and "alipay" in
                // Api.payMod the user chooses in a dialog, with only wxpay that is used, and
                // anything else, including an empty payMod, uses alipay. Example: cash_price "0"
                // or unparsable gives 0 and an empty type, so no ptype is sent.
                if (cash_amount > 0) {
                    if (!TextUtils.isEmpty(Api.payMod)) {
                        if (Api.payMod.contains("wxpay") && Api.payMod.contains("alipay")) {
                            ShowPayDialog dialog = new ShowPayDialog(instance);
                            dialog.setSel_Way(this);
                            dialog.setCanceledOnTouchOutside(false);
                            dialog.show();
                        } else if (Api.payMod.contains("wxpay")) {
                            usershopping(sp_name, address, phone_num, "wxpay");
                        } else {
                            usershopping(sp_name, address, phone_num, "alipay");
                        }
                    } else {
                        usershopping(sp_name, address, phone_num, "alipay");
                    }
                } else {
                    usershopping(sp_name, address, phone_num, "");
                }

            }

        } else if (requestCode == 11) {
            startActivity_to(Ex_Order_Activity.class);
        }
    }

    /**
     * Places the order through usershopping/buy. The choice map is flattened to a JSON string,
     * e.g. {color=red} becomes {"color":"red"}, and sent as goods_attr; empty id, phone,
     * attributes and type are left out. A progress dialog is shown first.
     */
    private void usershopping(String name, String address, String phone, String type) {
        String txt = "";
        if (hashMap != null && !hashMap.isEmpty()) {
            JSONObject jsonObject = new JSONObject();
            for (Map.Entry<String, String> entry : hashMap.entrySet()) {
                String key = entry.getKey();
                String value = entry.getValue();
                try {
                    jsonObject.put(key, value);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            txt = jsonObject.toString();

        }
        showPrograssDialog(instance, getString(R.string.loading));
        HashMap<String, String> map = new HashMap<>();
        if (!TextUtils.isEmpty(goodid)) {
            map.put("goodsid", goodid);
        }
        if (!TextUtils.isEmpty(phone)) {
            map.put("phone", phone);
        }
        if (!TextUtils.isEmpty(txt)) {
            map.put("goods_attr", txt);
        }
        // name and address are sent unchecked here; onActivityResult has already required both,
        // and open_wx and open_zfb reuse the values stored there.
        map.put("name", name);
        map.put("address", address);
        if (!TextUtils.isEmpty(type)) {
            map.put("ptype", type);
        }
        Http_Request.post_Data("usershopping", "buy", map, new Http_Request.Callback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                dismissProgressDialog();
                toast("网络异常，请检查重试...");
            }

            @Override
            public void onResponse(String res) {
                try {
                    JSONObject jsonObject = new JSONObject(res);
                    if (jsonObject.getInt("code") == 200) {
                        if (jsonObject.has("data")) {
                            JSONObject data = jsonObject.getJSONObject("data");
                            if (data != null) {
                                if (data.has("msg")) {
                                    Toast.makeText(instance, data.getString("msg"), Toast.LENGTH_SHORT).show();
                                }
                                // A pay_content of "account", an empty one or none at all ends at
                                // the order list; any other value is a payment payload, used as a
                                // page URL for wxpay and as the Alipay order string otherwise.
                                if (data.has("pay_content")) {
                                    String pay_content = data.getString("pay_content");
                                    if (!TextUtils.isEmpty(pay_content)) {
                                        if (pay_content.equals("account")) {
                                            startActivity(new Intent(instance, Ex_Order_Activity.class));
                                        } else {
                                            if (!TextUtils.isEmpty(type) && type.equals("wxpay")) {
                                                go_wx_pay(pay_content);
                                            } else {
                                                go_pay(pay_content);
                                            }

                                        }
                                    } else {
                                        startActivity(new Intent(instance, Ex_Order_Activity.class));
                                    }
                                } else {
                                    startActivity(new Intent(instance, Ex_Order_Activity.class));
                                }

                            }
                        }
                    } else if (jsonObject.getInt("code") == 265) {
                        startActivity(new Intent(instance, My_Equity_Activity.class));
                    } else {
                        Toast.makeText(instance, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                        if (jsonObject.getInt("code") == 250) {
                            startActivity(new Intent(instance, Ex_Order_Activity.class));
                        }
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // The progress dialog is dismissed here on a response, and in onError after a
                // network failure.
                dismissProgressDialog();
            }
        });
    }

    /**
     * Read by mLooperTask so that the carousel does not advance while a finger is on it.
     */
    private boolean mIsTouch = false;

    @Override
    public void onPagerTouch(boolean isTouch) {
        mIsTouch = isTouch;
        if (mLooperTask != null) {
            if (mIsTouch) {
                mhandler.removeCallbacks(mLooperTask);
            } else {
                mhandler.postDelayed(mLooperTask, 6000);
            }
        }
    }

    /**
     * Loads the first image as a bitmap only to get its aspect ratio. Example: a 750 x 1000 image
     * on a 1080 px screen gives scale 1.333 and a default height of 1440. The pager is built once
     * that bitmap is ready; dots and auto-advance are set up only for more than one image.
     */
    private void getAdList(final List<String> pic_url_List) {

        if (pic_url_List != null && pic_url_List.size() > 0) {
            Glide.with(this).load(pic_url_List.get(0)).asBitmap().into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                    float scale = (float) resource.getHeight() / (float) resource.getWidth();
                    final int defaultheight = (int) (screenWidth * scale);
                    initViewPager(defaultheight, pic_url_List);
                }
            });
            ll_tag.removeAllViews();
            if (pic_url_List.size() > 1) {
                creatTag(pic_url_List.size());
                // The first run of mLooperTask is 6000 ms away; after that the task posts itself
                // again.
                mhandler.postDelayed(mLooperTask, 6000);
            }
        }

    }

    /**
     * Installs a fresh adapter for the given images and swaps the page-change listener, so the
     * pager's height follows the image being shown.
     */
    private void initViewPager(final int defaultheight, final List<String> pic_url_List) {
        my_ad_viewpage.setAdapter(new PagerAdapter() {

            @Override
            public int getCount() {
                // The height array is recreated whenever the image count changes, so imgheights
                // always has one slot per image when pages are built.
                if (imgheights == null || imgheights.length != pic_url_List.size()) {
                    imgheights = null;
                    imgheights = new int[pic_url_List.size()];
                }
                if (pic_url_List != null && pic_url_List.size() > 1) {
                    // A huge count lets setCurrentItem(+1) keep moving forward without reaching an
                    // end; positions are mapped back with the modulo below.
                    return Integer.MAX_VALUE;
                }
                {
                    return pic_url_List.size();
                }
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                final int realPosition;
                if (pic_url_List != null && pic_url_List.size() > 0) {
                    // Example: with 3 images, page 7 shows image 7 % 3 = 1.
                    realPosition = position % (pic_url_List.size());
                } else {
                    realPosition = 0;
                }
                final ImageView imageView = new ImageView(instance);
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                final int finalI = realPosition;
                // When the bitmap arrives, its height scaled to the screen width is stored for
                // that image, which onPageScrolled then uses instead of the default.
                Glide.with(getApplicationContext()).load(pic_url_List.get(realPosition)).asBitmap().into(new ImageViewTarget<Bitmap>(imageView) {

                    @Override
                    protected void setResource(Bitmap loadedImage) {
                        if (loadedImage != null) {
                            float scale = (float) loadedImage.getHeight() / (float) loadedImage.getWidth();
                            imgheights[finalI] = (int) (screenWidth * scale);
                            imageView.setImageBitmap(loadedImage);
                        }
                    }
                });


                container.addView(imageView);
                return imageView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }
        });
        if (pageChangeListener != null) {
            my_ad_viewpage.removeOnPageChangeListener(pageChangeListener);
        }
        pageChangeListener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                final int realPosition;
                if (pic_url_List != null && pic_url_List.size() > 0) {
                    realPosition = position % (pic_url_List.size());
                } else {
                    realPosition = 0;
                }
                int nowHeight = imgheights[realPosition] == 0 ? defaultheight : imgheights[realPosition];

                // For the last image the next height is the default one rather than image 0's,
                // since realPosition + 1 equals the array length there.
                int nextHeight = (realPosition + 1) == imgheights.length ? defaultheight : imgheights[realPosition + 1];

                int height = (int) (nowHeight * (1 - positionOffset) + nextHeight * positionOffset);

                // The background container's parent must be a LinearLayout, because its layout
                // params are cast to LinearLayout.LayoutParams here.
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) viewpage_bg.getLayoutParams();
                layoutParams.height = height;
                viewpage_bg.setLayoutParams(layoutParams);


                ViewGroup.LayoutParams params = my_ad_viewpage.getLayoutParams();
                params.height = height;
                my_ad_viewpage.setLayoutParams(params);

            }

            @Override
            public void onPageSelected(int position) {
                // tags is null until creatTag has run, which happens only for items with more than
                // one image.
                if (tags == null) {
                    return;
                }
                if (allPics_all == null || allPics_all.size() == 0) {
                    return;
                }
                int currentIndex = (position) % (allPics_all.size());
                for (int i = 0; i < tags.length; i++) {
                    if (i == currentIndex) {
                        tags[i].setImageResource(R.mipmap.page_point_selected);
                    } else {
                        tags[i].setImageResource(R.mipmap.page_point_normal);
                    }
                }

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        };
        my_ad_viewpage.addOnPageChangeListener(pageChangeListener);
    }


    @Override
    protected void onDestroy() {
        if (mhandler != null && mLooperTask != null) {
            mhandler.removeCallbacks(mLooperTask);
        }
        super.onDestroy();
    }

    /**
     * Builds one dot per image, 40 x 40 px with 10 px padding, with the first dot marked as
     * selected.
     */
    private void creatTag(int size) {

        tags = new ImageView[size];
        for (int i = 0; i < size; i++) {
            ImageView view = new ImageView(instance);
            if (i == 0) {
                view.setImageResource(R.mipmap.page_point_selected);
            } else {
                view.setImageResource(R.mipmap.page_point_normal);
            }
            view.setPadding(10, 10, 10, 10);
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(40, 40);
            view.setLayoutParams(layoutParams);
            tags[i] = view;
            ll_tag.addView(view);
        }
    }

    /**
     * Each run, unless a finger is down, replaces the pager's private mScroller field by
     * reflection with a FixedSpeedScroller set to 600 ms, so the animated step takes that long; if
     * reflection fails the default scroller animates. It then moves one page forward and posts
     * itself again for 6000 ms later.
     */
    private Runnable mLooperTask = new Runnable() {
        @Override
        public void run() {
            if (!mIsTouch) {
                try {
                    Field field = ViewPager.class.getDeclaredField("mScroller");
                    field.setAccessible(true);
                    if (scroller == null) {
                        scroller = new FixedSpeedScroller(my_ad_viewpage.getContext(), new AccelerateInterpolator());
                    }
                    field.set(my_ad_viewpage, scroller);
                    scroller.setmDuration(600);
                } catch (Exception e) {
                }
                my_ad_viewpage.setCurrentItem(my_ad_viewpage.getCurrentItem() + 1, true);
            }
            // Removing pending copies before reposting keeps a single chain: if getAdList and
            // onPagerTouch both posted the task, the first run cancels the other copy.
            mhandler.removeCallbacks(this);
            mhandler.postDelayed(this, 6000);
        }
    };
    private FixedSpeedScroller scroller;
    private RelativeLayout viewpage_bg;
    private TaskAdapter task_adapter;

    private void go_wx_pay(String data) {
        // The payment payload is opened as a page URL with request code 11, so returning from it
        // leads to the order list in onActivityResult.
        startActivityForResult(new Intent(instance, NewWebActivity.class).putExtra("url", data), 11);
    }

    /**
     * Created as an activity field, so it runs its messages on the main thread; go_pay sends the
     * Alipay result here as what 1.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1: {
                    // PayResult splits the raw SDK result string so that its status can be
                    // compared with the codes below.
                    PayResult payResult = new PayResult((String) msg.obj);
                    // 支付宝返回此次支付结果及加签，建议对支付宝签名信息拿签约时支付宝提供的公钥做验签
                    payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                        startActivity_to(Ex_Order_Activity.class);
                    } else {
                        // 该笔订单真实的支付结果，需要依赖服务端的异步通知。
                        if (TextUtils.equals(resultStatus, "8000")) {
                            Toast.makeText(instance, "支付结果确认中", Toast.LENGTH_SHORT).show();

                        } else {
                            // 其他值就可以判断为支付失败，包括用户主动取消支付，或者系统返回的错误
                            Toast.makeText(instance, "支付失败", Toast.LENGTH_SHORT).show();
                            startActivity_to(Ex_Order_Activity.class);
                        }
                    }
                    break;
                }
                // 101 shows a success toast and 102 a failure toast, and both then open the order
                // list.
                case 2: {
                    Toast.makeText(instance, "检查结果为：" + msg.obj, Toast.LENGTH_SHORT).show();
                    break;
                }
                case 100: {
                    String str = (String) msg.obj;
                    Toast.makeText(instance, str, Toast.LENGTH_SHORT).show();
                    break;
                }
                case 101:
                    Toast.makeText(instance, "支付成功", Toast.LENGTH_SHORT).show();
                    startActivity_to(Ex_Order_Activity.class);
                    break;
                case 102:
                    Toast.makeText(instance, "支付失败，请联系商家", Toast.LENGTH_SHORT).show();
                    startActivity_to(Ex_Order_Activity.class);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * PayTask.pay blocks until the payment ends, so it runs on a new thread; the second argument
     * asks the SDK to show its loading indicator, and the raw result goes back to mHandler as what
     * 1.
     */
    private void go_pay(final String data) {
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(instance);
                String result = alipay.pay(data, true);

                Message msg = mHandler.obtainMessage();
                msg.what = 1;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };

        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    @Override
    public void set_pick(String txt, String num, HashMap<String, String> map, int money, String img, String cash_txt) {
        new_sel_img = img;
        new_money = money;
        tx_ed_attr.setText(txt);
        hashMap = map;
        if (isPay) {
            if (hashMap.isEmpty()) {
                toast("请先选择规格");
            }
        }
        if (!TextUtils.isEmpty(cash_txt)) {
            tx_price.setText(money + Api.shopMoneyName + cash_txt);
        } else {
            tx_price.setText(money + Api.shopMoneyName);
        }
    }

    @Override
    public void onRefresh() {
        if (!isRefresh) {
            isRefresh = true;
            if (!NetWorkUtils.isNetWorkAvailable(instance)) {
                swipeLayout.setRefreshing(false);
                isRefresh = false;
                return;
            }
            getDetail(goodid);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    swipeLayout.setRefreshing(false);
                    isRefresh = false;
                }
            }, 1500);
        }
    }

    @Override
    public void finish_act() {
        if (mhandler != null) {
            mhandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    finish();
                }
            }, 300);
        }
    }

    @Override
    public void open_wx() {
        usershopping(sp_name, address, phone_num, "wxpay");
    }

    @Override
    public void open_zfb() {
        usershopping(sp_name, address, phone_num, "alipay");

    }
}
