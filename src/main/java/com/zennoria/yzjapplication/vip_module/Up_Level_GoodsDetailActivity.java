/*
 * Shows one exchange goods item and lets the user buy it: goods data comes from the intent or from
 * the "usershop/detail" request, and refreView copies it into the views, the banner pager and the
 * picture list. Shared fields tie the flow together: data, goodid and status describe the current
 * item, hashMap holds the attributes picked in Pay_Order_Dialog, and page with no_more drive
 * paging of the purchase-record list. The banner advances every 6 seconds through mLooperTask on
 * mhandler and pauses while touched. The buy button either asks for attributes or opens
 * ExChange_Pay_Activity. usershopping posts an order and may start Alipay on a worker thread,
 * whose result comes back to mHandler as message 1.
 */
package com.zennoria.yzjapplication.vip_module;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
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
import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.activity.ExChange_Pay_Activity;
import com.zennoria.yzjapplication.activity.My_Equity_Activity;
import com.zennoria.yzjapplication.adapter.PicPagerAdapter;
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
import com.zennoria.yzjapplication.exchange.Ex_Img_Adapter;
import com.zennoria.yzjapplication.exchange.Ex_Locat_ListActivity;
import com.zennoria.yzjapplication.exchange.Ex_Order_Activity;
import com.zennoria.yzjapplication.net_http.Api;
import com.zennoria.yzjapplication.net_http.Http_Request;
import com.zennoria.yzjapplication.tools.NetWorkUtils;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Up_Level_GoodsDetailActivity extends BaseActivity implements ViewPager.OnPageChangeListener, MyAd_ViewPager.OnViewPagerTouchListener,
        Pay_Order_Dialog.SelCallBack, SwipeRefreshLayout.OnRefreshListener, TaskAdapter.Finish_CallBack {


    /**
     * Created on the first loop tick, then placed into ViewPager's private mScroller field so that
     * automatic page changes animate over 600 ms.
     */
    private FixedSpeedScroller scroller;
    private MyAd_ViewPager my_ad_viewpage;
    /**
     * Set by onPagerTouch; while true the loop task skips advancing the banner but still
     * reschedules itself.
     */
    private boolean mIsTouch = false;

    private TextView tx_goods_name, tx_old_price, tx_sale_num, tx_price;
    private LinearLayout ll_tag, lin_detail, lin_goods_attr;
    private ImageView[] tags;
    /**
     * Banner URLs from getGoods_pic; onPageSelected uses its size as the modulus that maps pager
     * positions onto dot indices.
     */
    private List<String> allPics_all;
    private TextView tx_pay, tx_emty, tx_ed_attr, tx_detail, tx_detail_log;
    private MyList listView;
    private RelativeLayout rel_listView_log;
    private Ex_Img_Adapter adapter;
    /**
     * Small images when the goods has any, otherwise the banner pictures; feeds the picture-detail
     * list.
     */
    private List<String> picList;
    private TextView tx_msg_des;
    private TextView txt_num_1, txt_num_2, txt_num_3, txt_tag_2, txt_tag_3;
    private LinearLayout lin_flag_all, lin_flag_1, lin_flag_2, lin_flag_3, lin_task;
    private TaskAdapter task_adapter;
    private ListView listView_log;
    private UserConfig userConfig;
    /**
     * mPosY holds the Y of ACTION_DOWN on the record list and mCurPosY the latest ACTION_MOVE; the
     * sign of their difference gives the drag direction.
     */
    private float mPosY;
    private float mCurPosY;
    /**
     * Current goods bean; replaced from the intent, a detail response or a hot-list click, and
     * passed on to the attribute dialog and the pay screen.
     */
    private Exchange_Goods_Bean.DataBeanX.DataBean data;
    private View view_1, view_2;
    private TextView tx_ispay;
    private Ex_Locat_Bean bean;
    /**
     * Attributes chosen in the dialog, set by set_pick; empty means nothing is chosen yet. Sent to
     * the pay screen and serialised into goods_attr by usershopping.
     */
    private HashMap<String, String> hashMap = new HashMap<>();
    /**
     * status "0" means the exchange conditions are not met: the pay button turns gray and
     * viewClick refuses to continue.
     */
    private String goodid, cat_name, cat_id, status, shipping_fee, shipping_type;
    private String new_sel_img;
    private int new_money;
    private Up_Level_GoodsDetailActivity instance;
    private SwipeRefreshLayout swipeLayout;
    private MyGridview listView_item;
    private List<Exchange_Goods_Bean.DataBeanX.DataBean.Goods_Attr> goods_attrs;
    private List<Exchange_Goods_Bean.DataBeanX.DataBean> hot_list;
    private List<RecordBean> ShopRecordBeanList = new ArrayList<>();
    private Record_Adapter adapter_log;
    /**
     * page 1 clears the record list before loading; each request asks for pagesize rows.
     */
    private int page = 1, pagesize = 10;
    /**
     * When true, no further record page is requested and an upward drag at the list bottom goes to
     * the ScrollView; it is also held true while a page request is in flight.
     */
    private boolean no_more;
    private ScrollView scroll_view;
    /**
     * Guards pull-to-refresh so a second swipe does nothing until the 1500 ms reset in onRefresh.
     */
    private boolean isRefresh;
    /**
     * True only when the attribute dialog was opened from the pay button, so set_pick warns if the
     * user confirms without choosing.
     */
    private boolean isPay;
    /**
     * Advances the banner by one page every 6 seconds unless the user is touching it.
     */
    private Runnable mLooperTask = new Runnable() {
        @Override
        public void run() {

            if (!mIsTouch) {
                try {
                    Field mScroller;
                    // Swaps the pager's private scroller through reflection; if this fails the
                    // exception is ignored and the pager keeps its default scroll speed.
                    mScroller = ViewPager.class.getDeclaredField("mScroller");
                    mScroller.setAccessible(true);
                    if (scroller == null) {
                        scroller = new FixedSpeedScroller(my_ad_viewpage.getContext(), new AccelerateInterpolator());
                    }
                    mScroller.set(my_ad_viewpage, scroller);
                    scroller.setmDuration(600);
                } catch (Exception e) {
                }

                //设置当前页下一页
                int currentItem = my_ad_viewpage.getCurrentItem();
                // Positions keep growing; onPageSelected folds them back onto the dots with a
                // modulo.
                my_ad_viewpage.setCurrentItem(currentItem + 1, true);
            }

            //每隔6秒中滚动一次广告
            mhandler.removeCallbacks(this);
            mhandler.postDelayed(this, 6000);
        }
    };
    /**
     * Main-thread handler; message 1 carries the raw Alipay result string sent by go_pay, and the
     * other codes only show toasts or open the order list.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {

                case 1:

                    PayResult payResult = new PayResult((String) msg.obj);
                    payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // Status 9000 opens the order list; 8000 only shows a "result being confirmed"
                    // toast and stays here; any other status shows a failure toast and still opens
                    // the order list.
                    if (TextUtils.equals(resultStatus, "9000")) {

                        startActivity_to(Ex_Order_Activity.class);
                    } else {
                        if (TextUtils.equals(resultStatus, "8000")) {
                            Toast.makeText(instance, "支付结果确认中", Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(instance, "支付失败", Toast.LENGTH_SHORT).show();
                            startActivity_to(Ex_Order_Activity.class);
                        }
                    }
                    break;

                case 2:
                    // Code 2 shows the check result passed in msg.obj; code 100 shows msg.obj as
                    // plain text.
                    Toast.makeText(instance, "检查结果为：" + msg.obj, Toast.LENGTH_SHORT).show();
                    break;

                case 100:
                    String msg0 = (String) msg.obj;
                    Toast.makeText(instance, msg0, Toast.LENGTH_SHORT).show();

                    break;
                // Codes 101 and 102 both open the order list after a success or a "contact the
                // merchant" toast.
                case 101:
                    Toast.makeText(instance, "支付成功", Toast.LENGTH_SHORT).show();

                    startActivity_to(Ex_Order_Activity.class);

                    break;
                case 102:
                    Toast.makeText(instance, "支付失败，请联系商家", Toast.LENGTH_SHORT).show();

                    startActivity_to(Ex_Order_Activity.class);

                    break;
            }
        }
    };


    @Override
    protected int getLayoutId() {
        // instance and userConfig are assigned here; the view setup and every callback below read
        // both.
        instance = this;
        userConfig = UserConfig.instance();

        return R.layout.up_goods_info;
    }

    @Override
    protected void initView() {

        // Binds the views, sets up the adapters and touch handling, then loads the goods from the
        // intent.
        ImageView img_back = (ImageView) find_ViewById(R.id.img_back);
        img_back.setOnClickListener(this);
        tx_goods_name = (TextView) find_ViewById(R.id.tx_goods_name);
        tx_price = (TextView) find_ViewById(R.id.tx_price);
        scroll_view = (ScrollView) find_ViewById(R.id.scroll_view);
        tx_old_price = (TextView) find_ViewById(R.id.tx_old_price);
        tx_sale_num = (TextView) find_ViewById(R.id.tx_sale_num);
        ll_tag = (LinearLayout) find_ViewById(R.id.ll_tag);
        my_ad_viewpage = (MyAd_ViewPager) find_ViewById(R.id.my_ad_viewpage);
        my_ad_viewpage.setOnViewPagerTouchListener(this);
        my_ad_viewpage.addOnPageChangeListener(this);
        tx_pay = (TextView) find_ViewById(R.id.tx_pay);
        tx_pay.setOnClickListener(this);
        tx_emty = (TextView) find_ViewById(R.id.tx_emty);
        lin_detail = (LinearLayout) find_ViewById(R.id.lin_detail);
        rel_listView_log = (RelativeLayout) find_ViewById(R.id.rel_listView_log);
        tx_msg_des = (TextView) find_ViewById(R.id.tx_msg_des);
        lin_flag_all = (LinearLayout) find_ViewById(R.id.lin_flag_all);
        lin_flag_1 = (LinearLayout) find_ViewById(R.id.lin_flag_1);
        lin_flag_2 = (LinearLayout) find_ViewById(R.id.lin_flag_2);
        lin_flag_3 = (LinearLayout) find_ViewById(R.id.lin_flag_3);
        txt_num_1 = (TextView) find_ViewById(R.id.txt_num_1);
        txt_num_2 = (TextView) find_ViewById(R.id.txt_num_2);
        txt_num_3 = (TextView) find_ViewById(R.id.txt_num_3);
        txt_tag_2 = (TextView) find_ViewById(R.id.txt_tag_2);
        txt_tag_3 = (TextView) find_ViewById(R.id.txt_tag_3);

        listView = (MyList) find_ViewById(R.id.listView);
        listView.setFocusable(false);

        MyList list_task = (MyList) find_ViewById(R.id.list_task);
        // The task list reports back through finish_act, which closes this screen.
        task_adapter = new TaskAdapter(instance);
        task_adapter.setCallBack(this);
        list_task.setAdapter(task_adapter);
        lin_task = (LinearLayout) find_ViewById(R.id.lin_task);
        lin_goods_attr = (LinearLayout) find_ViewById(R.id.lin_goods_attr);
        lin_goods_attr.setOnClickListener(this);
        tx_ed_attr = (TextView) find_ViewById(R.id.tx_ed_attr);
        tx_detail = (TextView) find_ViewById(R.id.tx_detail);
        tx_detail_log = (TextView) find_ViewById(R.id.tx_detail_log);
        tx_detail.setOnClickListener(this);
        tx_detail_log.setOnClickListener(this);

        LinearLayout lin_hot_line = (LinearLayout) find_ViewById(R.id.lin_hot_line);
        lin_hot_line.setOnClickListener(this);

        listView_log = (ListView) find_ViewById(R.id.listView_log);
        listView_log.setFocusable(false);
        adapter_log = new Record_Adapter(instance, ShopRecordBeanList);
        listView_log.setAdapter(adapter_log);
        // Decides whether the nested record list or the surrounding ScrollView gets each vertical
        // drag.
        listView_log.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN: {
                        //记录第一次按下的坐标
                        mPosY = event.getY();
                        // On press the ScrollView may not intercept, so the list sees the gesture
                        // first.
                        scroll_view.requestDisallowInterceptTouchEvent(true);//阻止父类
                        break;
                    }

                    case MotionEvent.ACTION_MOVE: {
                        //移动时记录第二个坐标
                        mCurPosY = event.getY();

                        // At the top of the list, a downward drag of more than 25 px goes back to
                        // the ScrollView, while an upward one stays with the list.
                        if (listView_log.getFirstVisiblePosition() == 0) {
                            if (mCurPosY - mPosY > 0 && (Math.abs(mCurPosY - mPosY) > 25)) {
                                //如果子listview是滚动到顶部状态,往下滑的时候需要还传递给父类
                                //判断手指滑动方向从上往下,如果和最小距离进行比较
                                scroll_view.requestDisallowInterceptTouchEvent(false);

                                return false;
                            } else if (mCurPosY - mPosY < 0 && (Math.abs(mCurPosY - mPosY) > 25)) {

                                scroll_view.requestDisallowInterceptTouchEvent(true);

                            }
                        }
                        // At the bottom of the list, an upward drag over 25 px is handed to the
                        // ScrollView only once no_more is set. Otherwise the next page is
                        // requested; no_more is held set until that page answers.
                        if (listView_log.getLastVisiblePosition() == (listView_log.getCount() - 1)) {
                            //如果子listview是滚动到底部状态,往上滑的时候需要还传递给父类
                            if (mCurPosY - mPosY < 0 && (Math.abs(mCurPosY - mPosY) > 25)) {
                                if (no_more) {

                                    scroll_view.requestDisallowInterceptTouchEvent(false);

                                    return false;
                                }
                                // Example: page 1 returned 10 rows, so no_more is false; an upward
                                // drag at the bottom moves to page 2 and sets no_more until it
                                // answers. If page 2 has 4 rows, no_more stays true and the next
                                // drag scrolls the page.
                                page++;
                                no_more = true;
                                getBuyrecord();

                            } else if (mCurPosY - mPosY > 0 && (Math.abs(mCurPosY - mPosY) > 25)) {
                                scroll_view.requestDisallowInterceptTouchEvent(true);
                            }

                        }

                        break;
                    }
                }
                // Returning false lets the ListView still run its own scrolling for every event.
                return false;
            }
        });

        view_1 = find_ViewById(R.id.view_1);
        view_2 = find_ViewById(R.id.view_2);
        tx_ispay = (TextView) find_ViewById(R.id.tx_ispay);
        swipeLayout = (SwipeRefreshLayout) find_ViewById(R.id.swipeLayout);
        swipeLayout.setOnRefreshListener(this);
        listView_item = (MyGridview) find_ViewById(R.id.listView_item);
        listView_item.setFocusable(false);

        // A hot-list tap swaps in that goods, scrolls to the top and redraws it through refreView
        // without a new request.
        listView_item.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                if (hot_list != null && hot_list.size() > 0) {
                    Exchange_Goods_Bean.DataBeanX.DataBean dataBean = hot_list.get(i);

                    if (dataBean != null) {

                        scroll_view.fullScroll(ScrollView.FOCUS_UP);

                        data = dataBean;
                        refreView(data);
                    }

                }

            }
        });

        Intent intent = getIntent();
        if (intent != null) {


           // A serialised bean is shown at once; otherwise only an id is passed and the detail is
           // fetched. In both cases goodid is set, so onResume also fetches the detail.
           data = (Exchange_Goods_Bean.DataBeanX.DataBean) intent.getSerializableExtra("goodsBean");
           String Goods_id  = intent.getStringExtra("Goods_id");
           if (data!=null){

               goodid = data.getGoods_id();
               refreView(data);

           }else{
               goodid = Goods_id;
               getDetail(Goods_id);
           }



        }

    }

    /**
     * Loads one page of purchase records for goodid and appends it to ShopRecordBeanList, updating
     * no_more and the empty view.
     */
    private void getBuyrecord() {

        // Page 1 starts over, so switching back to the record tab never shows duplicate rows.
        if (page == 1){

            ShopRecordBeanList.clear();
            adapter_log.notifyDataSetChanged();
        }

        HashMap<String, String> map = new HashMap<>();
        map.put("goodsid", goodid);
        map.put("page", String.valueOf(page));
        map.put("pagesize", String.valueOf(pagesize));
        Http_Request.post_Data("usershop", "record", map, new Http_Request.Callback() {
            @Override
            public void onError(Call call, Exception e, int id) {

                // A failed request stops paging; only page 1 swaps the list for the empty text,
                // and later pages keep the rows already loaded.
                no_more = true;

                if (page == 1) {
                    tx_emty.setVisibility(View.VISIBLE);
                    listView_log.setVisibility(View.GONE);
                }

            }

            @Override
            public void onResponse(String res) {

                try {
                    JSONObject jsonObject = new JSONObject(res);
                    int code = jsonObject.getInt("code");
                    if (code == 200) {

                        JSONArray data = jsonObject.getJSONArray("data");

                        if (data.length() > 0) {

                            listView_log.setVisibility(View.VISIBLE);
                            tx_emty.setVisibility(View.GONE);
                            // Fewer than 10 rows marks the last page: 7 rows sets no_more true,
                            // while exactly 10 allows another request.
                            if (data.length() < 10) {
                                no_more = true;
                            }

                            else {
                                no_more = false;
                            }

                            for (int i = 0; i < data.length(); i++) {
                                JSONObject object = (JSONObject) data.get(i);
                                // Each row is parsed with mGson into a RecordBean and appended
                                // after the earlier pages.
                                RecordBean bean = mGson.fromJson(object.toString(), RecordBean.class);
                                ShopRecordBeanList.add(bean);
                            }

                            adapter_log.notifyDataSetChanged();
                        }

                        else {
                            // An empty page or a non-200 code ends paging; the empty view replaces
                            // the list only on page 1.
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
        // Runs on every resume, including the first, so status and shipping are reloaded after
        // returning from other screens.
        if (!TextUtils.isEmpty(goodid)) {
            getDetail(goodid);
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
        switch (v.getId()) {
            case R.id.img_back:
                finish();
                break;

            case R.id.lin_goods_attr:

                // Opened from the attribute row, so set_pick must not warn about an empty choice.
                isPay = false;

                show_Sel_dialog();

                break;

            case R.id.lin_hot_line:

                // With no service number in Api.kf_phone a toast is shown instead of opening the
                // dialer.
                if (TextUtils.isEmpty(Api.kf_phone)){
                    toast(getString(R.string.hot_phone_no));
                }else {
                    callPhone(Api.kf_phone);
                }

                break;

            // Checks run in order: missing token logs out, status "0" blocks, attributes offered
            // but none picked opens the picker; otherwise the pay screen opens with data_type 3.
            case R.id.tx_pay:
                //去兑换

                if (TextUtils.isEmpty(userConfig.token)) {
                    logout_base();
                } else {

                    if (!TextUtils.isEmpty(status) && status.equals("0")) {
                        toast("兑换条件未满足,无法兑换！");
                        return;
                    }

                    if (goods_attrs != null && goods_attrs.size() > 0) {

                        if (hashMap.isEmpty()) {

                            isPay = true;
                            show_Sel_dialog();

                        } else {
                            startActivity(new Intent(instance, ExChange_Pay_Activity.class)
                                    .putExtra("map", hashMap)
                                    .putExtra("goodsBean", data).putExtra("new_sel_img", new_sel_img)
                                    .putExtra("data_type", 3).putExtra("new_money", new_money));
                        }
                    } else {
                        startActivity(new Intent(instance, ExChange_Pay_Activity.class)
                                .putExtra("map", hashMap)
                                .putExtra("goodsBean", data).putExtra("new_sel_img", new_sel_img)
                                .putExtra("data_type", 3).putExtra("new_money", new_money));
                    }

                }

                break;

            case R.id.tx_detail:
                //图文详情

                listView.setVisibility(View.VISIBLE);
                rel_listView_log.setVisibility(View.GONE);
                view_1.setVisibility(View.VISIBLE);
                view_2.setVisibility(View.GONE);
                tx_detail.setTextColor(getResources().getColor(R.color.black));
                tx_detail_log.setTextColor(getResources().getColor(R.color.gray_));

                break;

            case R.id.tx_detail_log:
                //购买记录
                listView.setVisibility(View.GONE);
                rel_listView_log.setVisibility(View.VISIBLE);
                view_1.setVisibility(View.GONE);
                view_2.setVisibility(View.VISIBLE);
                tx_detail.setTextColor(getResources().getColor(R.color.gray_));
                tx_detail_log.setTextColor(getResources().getColor(R.color.black));
                // Restarts at page 1 and holds no_more true so no drag can request page 2 before
                // page 1 answers.
                page = 1;
                no_more = true;
                getBuyrecord();
                break;

            default:
                break;
        }
    }

    /**
     * Fetches the goods by id, redraws it, and reads shipping and status fields straight from the
     * response JSON.
     */
    private void getDetail(String goods_id) {

        // Empty ids are ignored, so no request is sent when neither the intent nor refreView
        // supplied one.
        if (TextUtils.isEmpty(goods_id)){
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
                    int code = jsonObject.getInt("code");
                    if (code == 200) {

                        // Used twice: mapped to the bean with mGson for refreView, and read key by
                        // key for shipping_fee, shipping_type and status.
                        JSONObject data = jsonObject.getJSONObject("data");

                        Exchange_Goods_Bean.DataBeanX.DataBean dataBean
                                = mGson.fromJson(data.toString(), Exchange_Goods_Bean.DataBeanX.DataBean.class);

                        if (dataBean != null ){
                            Up_Level_GoodsDetailActivity.this.data = dataBean;
                            refreView(dataBean);
                        }

                        if (data.has("shipping_fee")){
                            shipping_fee = data.getString("shipping_fee");
                        }
                        if (data.has("shipping_type")){
                            shipping_type = data.getString("shipping_type");
                        }
                        if (data.has("status")){

                            status = data.getString("status");

                            // Same button colour rule as in refreView, applied again with the
                            // status from this response.
                            if (!TextUtils.isEmpty(status) && status.equals("0")){
                                tx_pay.setBackgroundResource(R.drawable.task_gray_bg);
                            }else {
                                tx_pay.setBackgroundResource(R.drawable.oval_red_bg);
                            }

                        }

                        // Runs after both shipping fields are updated, so the label uses the new
                        // values.
                        setPayData();


                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

    }


    /**
     * Sets the shipping label from shipping_type: "1" and "2" use fixed strings, "4" adds
     * shipping_fee and the yuan unit and shows tx_ispay; any other value leaves both views
     * unchanged.
     */
    private void setPayData() {

        if (!TextUtils.isEmpty(shipping_type)) {

            if (shipping_type.equals("1")) {
                //1兑换不收运费

                tx_old_price.setText(getString(R.string.ship_1));

                tx_ispay.setVisibility(View.GONE);

            } else if (shipping_type.equals("2")) {
                //2积分商品加购物金

                tx_old_price.setText(getString(R.string.ship_2));

                tx_ispay.setVisibility(View.GONE);

            } else if (shipping_type.equals("4")) {
                //4邮费有条件自定义

                tx_old_price.setText(getString(R.string.ship_3)+shipping_fee+getString(R.string.yuan));

                tx_ispay.setVisibility(View.VISIBLE);
            }
        }

    }

    /**
     * Fetches the user's shipping addresses and, on code 200, stores the whole response parsed as
     * Ex_Locat_Bean in bean.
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
                    int code = jsonObject.getInt("code");
                    if (code == 200) {

                        bean = mGson.fromJson(res, Ex_Locat_Bean.class);

                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });


    }

    /**
     * Copies one goods bean into the fields and views, rebuilds the banner and schedules the
     * picture list.
     */
    private void refreView(Exchange_Goods_Bean.DataBeanX.DataBean dataBean) {
        goodid = dataBean.getGoods_id();

        cat_name = dataBean.getCat_name();
        cat_id = dataBean.getCat_id();

        tx_goods_name.setText(dataBean.getShort_title());

        tx_msg_des.setText(dataBean.getGoods_title());

        tx_price.setText(getString(R.string.yuan_)+dataBean.getCash_price());

        status = dataBean.getStatus();

        tx_sale_num.setText(getString(R.string.mouth_sale_num) + dataBean.getSales_num());

        allPics_all = dataBean.getGoods_pic();
        getAdList(allPics_all);

        List<String> imgList = dataBean.getSmall_images();
        if (imgList != null && imgList.size() > 0) {
            picList = imgList;
        } else {
            picList = allPics_all;
        }

        if (picList != null && picList.size() > 0) {

            // The adapter is built 500 ms later on mHandler and reads lin_detail's width at that
            // moment, which is 0 before the layout has been measured.
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    adapter = new Ex_Img_Adapter(instance, picList, lin_detail.getWidth());
                    listView.setAdapter(adapter);

                }
            }, 500);

        }
        //任务背景
        if (!TextUtils.isEmpty(status) && status.equals("0")) {
            tx_pay.setBackgroundResource(R.drawable.task_gray_bg);
        } else {
            tx_pay.setBackgroundResource(R.drawable.oval_red_bg);
        }
    }

    /**
     * Replaces the task adapter's rows and redraws the list.
     */
    private void initMyList(List<Exchange_Goods_Bean.DataBeanX.DataBean.TaskData> taskList) {
        task_adapter.setData(taskList);
        task_adapter.notifyDataSetChanged();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    /**
     * Highlights the dot for the shown banner; with 3 pictures, position 7 gives 7 % 3 = 1, so dot
     * 1 is selected.
     */
    @Override
    public void onPageSelected(int position) {
        if (tags == null) {
            return;
        }
        if (allPics_all == null || allPics_all.size() == 0) {
            return;
        }
        int currentIndex = position % allPics_all.size();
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

    /**
     * Touch stops the loop; release posts it again after 6 seconds. A duplicate pending post is
     * removed when the task next runs.
     */
    @Override
    public void onPagerTouch(boolean isTouch) {
        mIsTouch = isTouch;
        if (mLooperTask != null) {
            if (mIsTouch) {  //如果触摸了则移除自动滚动
                mhandler.removeCallbacks(mLooperTask);
            } else {
                mhandler.postDelayed(mLooperTask, 6000);
            }
        }

    }

    /**
     * An empty list changes nothing; one picture sets the adapter and clears the dots without
     * starting the loop; two or more also add dots and start the 6-second loop.
     */
    private void getAdList(List<String> pic_url_List) {

        if (pic_url_List.size() > 0) {
            PicPagerAdapter mLooperPagerAdapter = new PicPagerAdapter(instance, pic_url_List);

            my_ad_viewpage.setAdapter(mLooperPagerAdapter);

            ll_tag.removeAllViews();

            if (pic_url_List.size() > 1) {
                creatTag(pic_url_List.size());
                mhandler.postDelayed(mLooperTask, 6000);
            }

        }

    }

    @Override
    protected void onDestroy() {
        // Stops the banner loop so it does not keep running on mhandler after this screen is gone.
        if (mhandler != null && mLooperTask != null) {
            mhandler.removeCallbacks(mLooperTask);
        }
        super.onDestroy();
    }

    /**
     * Adds one 40 by 40 px dot per picture with 10 px padding, with the first one selected to
     * match the pager's starting page.
     */
    private void creatTag(int size) {
        tags = new ImageView[size];
        for (int i = 0; i < size; i++) {
            ImageView tag = new ImageView(instance);
            if (i == 0) {
                tag.setImageResource(R.mipmap.page_point_selected);
            } else {
                tag.setImageResource(R.mipmap.page_point_normal);
            }
            tag.setPadding(10, 10, 10, 10);
            tag.setLayoutParams(new ViewGroup.LayoutParams(40, 40));// 像素
            tags[i] = tag;
            ll_tag.addView(tag);
        }
    }

    /**
     * PayTask.pay blocks until Alipay returns, so it runs on a new thread and hands the result
     * string to mHandler as message 1 for the UI thread.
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

    /**
     * Callback from Pay_Order_Dialog: stores the chosen image, price and attribute map, shows the
     * label text and displays money as the new price.
     */
    @Override
    public void set_pick(String txt, String num,  HashMap<String, String> map, int money,String img,String str) {

        new_sel_img = img;

        new_money = money;

        tx_ed_attr.setText(txt);
        hashMap = map;

        if (isPay) {
            if (hashMap.isEmpty()) {
                toast("请先选择规格");
            }
        }

        tx_price.setText(getString(R.string.yuan_) + money);
    }


    /**
     * Ignores swipes while one is running, stops at once when offline, otherwise reloads the
     * detail and hides the spinner after a fixed 1500 ms, whether or not the response has arrived.
     */
    @Override
    public void onRefresh() {

        if (!isRefresh) {

        } else {
            return;
        }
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

    /**
     * ACTION_DIAL only opens the dialer with the number filled in and places no call; any
     * exception, such as a missing dialer, is ignored.
     */
    public void callPhone(String phone_num){

        try {
            Intent intent = new Intent(Intent.ACTION_DIAL);
            Uri data = Uri.parse("tel:" + phone_num);
            intent.setData(data);
            startActivity(intent);
        } catch (Exception e) {

        }

    }

    /**
     * Opens the address picker only when goodid is known; otherwise it shows a "goods id lost"
     * toast.
     */
    private void pay_goods() {

        if (!TextUtils.isEmpty(goodid)) {
            show_dialog();
        } else {
            toast("商品ID丢失了...");
        }

    }


    /**
     * Shows the attribute picker as a full-width bottom sheet with no padding; nothing happens
     * while goods_attrs is null or empty.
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
     * Request code 1 is matched in onActivityResult; isSel asks the address list to return a
     * selection.
     */
    private void show_dialog() {
        startActivityForResult(new Intent(instance, Ex_Locat_ListActivity.class).putExtra("isSel", true), 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Result code 2 carries the chosen address in dataBean; name and address are required,
        // while the phone is optional.
        if (requestCode == 1 && resultCode == 2) {

            Ex_Locat_List_Bean.DataBean dataBean = (Ex_Locat_List_Bean.DataBean) data.getSerializableExtra("dataBean");

            if (dataBean == null) {
                toast("请先选择地址");
                return;
            }

            String address, name, phone_num;

            address = dataBean.getShipping_address();
            name = dataBean.getShipping_name();
            phone_num = dataBean.getShipping_phone();

            if (TextUtils.isEmpty(address) || TextUtils.isEmpty(name)) {
                toast("请先选择地址");
                return;
            }


            usershopping(name, address, phone_num);

        }

    }


    /**
     * Places the buy order: the attribute map becomes one JSON object string, so {size=L} is sent
     * as {"size":"L"}, and empty goodid, phone or attributes are left out.
     */
    private void usershopping(String name, String address, String phone) {

        String txt = "";

        if (!hashMap.isEmpty()) {

            JSONObject jsonObject = new JSONObject();

            for (Map.Entry<String, String> entry : hashMap.entrySet()) {
                String mapKey = entry.getKey();
                String mapValue = entry.getValue();
                try {
                    jsonObject.put(mapKey, mapValue);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            txt = jsonObject.toString();

        }

        // The progress dialog opened here is closed in onError or at the end of onResponse.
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

        map.put("name", name);

        map.put("address", address);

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
                    int code = jsonObject.getInt("code");
                    if (code == 200) {
                        if (jsonObject.has("data")) {

                            JSONObject data = jsonObject.getJSONObject("data");

                            if (data != null) {

                                // On code 200, pay_content "account" or a missing or empty value
                                // opens the order list; any other value is treated as an Alipay
                                // order string and passed to go_pay.
                                if (data.has("msg")) {
                                    Toast.makeText(instance, data.getString("msg"), Toast.LENGTH_SHORT).show();
                                }

                                if (data.has("pay_content")) {

                                    String pay_content = data.getString("pay_content");

                                    if (!TextUtils.isEmpty(pay_content)) {

                                        if (pay_content.equals("account")) {
                                            startActivity(new Intent(instance, Ex_Order_Activity.class));
                                        } else {
                                            go_pay(pay_content);
                                        }
                                    }else{
                                        startActivity(new Intent(instance, Ex_Order_Activity.class));
                                    }

                                }else{
                                    startActivity(new Intent(instance, Ex_Order_Activity.class));
                                }

                            }
                        }

                    }
                    else if (jsonObject.getInt("code") == 265 ){

                        // Code 265 sends the user to My_Equity_Activity; any other non-200 code
                        // shows the server msg, and code 250 also opens the order list.
                        startActivity(new Intent(instance,My_Equity_Activity.class));

                    } else {

                        Toast.makeText(instance, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();

                        if (jsonObject.getInt("code") == 250){
                            startActivity(new Intent(instance, Ex_Order_Activity.class));
                        }
                    }
                } catch (JSONException e) {

                    e.printStackTrace();
                }

                // Reached after both success and JSON failure; onError closes the dialog when the
                // request itself errors.
                dismissProgressDialog();
            }
        });
    }

    /**
     * Called by TaskAdapter; closes this screen after 300 ms on mhandler, and does nothing when
     * mhandler is null.
     */
    @Override
    public void finish_act() {

        if (mhandler!=null){
            mhandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    finish();
                }
            },300);
        }

    }
}
