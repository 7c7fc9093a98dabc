/*
 * Shows one points-shop item: its carousel of pictures, title, points price, shipping note, tasks,
 * detail images and a list of hot items, all filled from the goods bean passed in the Intent.
 * refreView is the single path that copies a bean into the views and fields, and it runs both at
 * start and when a hot item is tapped. Picking attributes goes through Pay_Order_Dialog, whose
 * set_pick callback fills hashMap, new_money and new_sel_img, which the pay button then forwards
 * to ExChange_Pay_Activity. The carousel uses mLooperTask on mhandler to advance every 6 s; touch
 * pauses it and onDestroy removes it. usershopping places an order and may hand an Alipay order
 * string to a worker thread, whose result comes back through mHandler.
 */
package com.zennoria.yzjapplication.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.ImageViewTarget;
import com.bumptech.glide.request.target.SimpleTarget;
import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.adapter.JiFen_Adapter;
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
import com.zennoria.yzjapplication.custom.MyList;
import com.zennoria.yzjapplication.custom.Pay_Order_Dialog;
import com.zennoria.yzjapplication.exchange.Ex_Img_Adapter;
import com.zennoria.yzjapplication.exchange.Ex_Locat_ListActivity;
import com.zennoria.yzjapplication.exchange.Ex_Order_Activity;
import com.zennoria.yzjapplication.net_http.Http_Request;
import com.zennoria.yzjapplication.tools.NetWorkUtils;
import com.zennoria.yzjapplication.tools.Util;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 兑换 商品详情
 */
public class JIFen_GoodsDetailActivity extends BaseActivity implements MyAd_ViewPager.OnViewPagerTouchListener, Pay_Order_Dialog.SelCallBack,
        SwipeRefreshLayout.OnRefreshListener, TaskAdapter.Finish_CallBack {

    /**
     * One indicator dot per carousel picture, built by creatTag; stays null when there is only one
     * picture, which onPageSelected checks for.
     */
    private ImageView[] tags;
    private TextView tx_goods_name;
    private TextView tx_price;
    private TextView tx_sale_num;
    private LinearLayout ll_tag;
    private int screenWidth;
    private ScrollView scroll_view;
    private TextView tx_old_price;
    private MyAd_ViewPager my_ad_viewpage;
    private JIFen_GoodsDetailActivity instance;
    private TextView tx_pay;
    /**
     * Attribute groups of the current item; when this is non-empty the pay button requires a
     * selection first.
     */
    private List<Exchange_Goods_Bean.DataBeanX.DataBean.Goods_Attr> goods_attrs;
    private TextView txt_num_1;
    private TextView txt_num_2;
    private TextView txt_num_3;
    private LinearLayout lin_flag_all, lin_flag_1, lin_flag_2, lin_flag_3;
    private TextView txt_tag_2;
    private TextView txt_tag_3;
    private MyList listView;
    /**
     * Item currently shown; replaced by a tapped hot item and forwarded as the goodsBean extra on
     * pay.
     */
    private Exchange_Goods_Bean.DataBeanX.DataBean data;
    private LinearLayout lin_task;
    private LinearLayout lin_goods_attr;
    private TextView tx_ed_attr;
    private TextView tx_msg_des;
    private TextView tx_detail;
    private String goodid, goods_sn;
    private String status;
    private String new_sel_img;
    private int new_money;
    /**
     * Chosen attribute name-to-value pairs. Cleared when another item is shown, replaced by the
     * dialog's map in set_pick, and turned into the goods_attr JSON in usershopping.
     */
    private HashMap<String, String> hashMap = new HashMap<>();
    private boolean isPay; //判断是不是支付的点击事件
    private TextView tx_ispay;
    private String shipping_type;//配送方式
    private String shipping_fee;//配送费用
    /**
     * Default shipping address filled by getLocat when the server answers with code 200; otherwise
     * it stays as it was.
     */
    private Ex_Locat_Bean bean;
    private String sj_phone;
    private String sj_order;
    private String cat_name;
    private String cat_id;
    private Ex_Img_Adapter adapter;

    private List<RecordBean> recordBeanList;
    private TaskAdapter task_adapter;
    private UserConfig userConfig;
    /**
     * Fixed-duration scroller put into the ViewPager by reflection. It is created once and reused
     * on every auto-advance.
     */
    private FixedSpeedScroller scroller;
    private MyList listView_item;
    /**
     * Hot items from the last successful getHotData; the row click reads from it by position.
     */
    private List<Exchange_Goods_Bean.DataBeanX.DataBean> hot_list;
    private LinearLayout lin_detail;
    /**
     * Pictures for the detail list: small_images when present, else goods_pic. onPageSelected also
     * uses its size to wrap the dot index.
     */
    private List<String> allPics_all;
    private RelativeLayout viewpage_bg;
    private boolean isRefresh;
    private SwipeRefreshLayout swipeLayout;
    /**
     * Height in pixels of each carousel picture at screen width, indexed by real position. An
     * entry stays 0 until its bitmap loads, and a 0 means defaultheight is used.
     */
    private int[] imgheights;
    /**
     * Kept so initViewPager can remove the previous listener before adding a new one; without
     * that, showing a second item would stack listeners on the pager.
     */
    private ViewPager.OnPageChangeListener pageChangeListener;

    @Override
    protected int getLayoutId() {
        // Sets shared fields as a side effect of asking for the layout. screenWidth feeds every
        // carousel height calculation.
        instance = this;
        userConfig = UserConfig.instance();
        screenWidth = Util.getScreenWidth(this);
        return R.layout.jf_goods_info;
    }

    @Override
    protected void initView() {
        //获取上一个页面传过来的数据
        Intent intent = getIntent();
        // The extras are optional. sj_phone and sj_order only shape the hot-items query, and
        // without goodsBean nothing is filled in.
        if (intent != null) {
            sj_phone = intent.getStringExtra("sj_phone");
            sj_order = intent.getStringExtra("sj_order");
            data = (Exchange_Goods_Bean.DataBeanX.DataBean) intent.getSerializableExtra("goodsBean");
        }

        ImageView img_back = (ImageView) find_ViewById(R.id.img_back);
        img_back.setOnClickListener(this);

        tx_goods_name = ((TextView) find_ViewById(R.id.tx_goods_name));
        tx_price = ((TextView) find_ViewById(R.id.tx_price));
        scroll_view = ((ScrollView) find_ViewById(R.id.scroll_view));
        tx_old_price = ((TextView) find_ViewById(R.id.tx_old_price));
        tx_sale_num = ((TextView) find_ViewById(R.id.tx_sale_num));
        ll_tag = ((LinearLayout) find_ViewById(R.id.ll_tag));
        my_ad_viewpage = ((MyAd_ViewPager) find_ViewById(R.id.my_ad_viewpage));
        my_ad_viewpage.setOnViewPagerTouchListener(this);
        tx_pay = ((TextView) find_ViewById(R.id.tx_pay));
        tx_pay.setOnClickListener(this);
        lin_detail = (LinearLayout) find_ViewById(R.id.lin_detail);

        tx_msg_des = ((TextView) find_ViewById(R.id.tx_msg_des));
        lin_flag_all = ((LinearLayout) find_ViewById(R.id.lin_flag_all));
        lin_flag_1 = ((LinearLayout) find_ViewById(R.id.lin_flag_1));
        lin_flag_2 = ((LinearLayout) find_ViewById(R.id.lin_flag_2));
        lin_flag_3 = ((LinearLayout) find_ViewById(R.id.lin_flag_3));

        txt_num_1 = ((TextView) find_ViewById(R.id.txt_num_1));
        txt_num_2 = ((TextView) find_ViewById(R.id.txt_num_2));
        txt_num_3 = ((TextView) find_ViewById(R.id.txt_num_3));

        txt_tag_2 = ((TextView) find_ViewById(R.id.txt_tag_2));
        txt_tag_3 = ((TextView) find_ViewById(R.id.txt_tag_3));
        listView = ((MyList) find_ViewById(R.id.listView));
        listView.setFocusable(false);//设置listView 失去焦点 滑动顶部
        MyList list_task = (MyList) find_ViewById(R.id.list_task);
        task_adapter = new TaskAdapter(instance);
        task_adapter.setCallBack(this);
        list_task.setAdapter(task_adapter);

        lin_task = ((LinearLayout) find_ViewById(R.id.lin_task));
        lin_goods_attr = ((LinearLayout) find_ViewById(R.id.lin_goods_attr));
        lin_goods_attr.setOnClickListener(this);

        tx_ed_attr = ((TextView) find_ViewById(R.id.tx_ed_attr));
        tx_detail = ((TextView) find_ViewById(R.id.tx_detail));
        tx_ispay = (TextView) find_ViewById(R.id.tx_ispay);

        swipeLayout = (SwipeRefreshLayout) find_ViewById(R.id.swipeLayout);
        swipeLayout.setOnRefreshListener(this);
        viewpage_bg = (RelativeLayout) find_ViewById(R.id.viewpage_bg);

        //推荐宝贝
        listView_item = ((MyList) find_ViewById(R.id.listView_item));
        listView_item.setFocusable(false);//设置listView 失去焦点 滑动顶部
        // Tapping a hot item shows it in this same screen. It scrolls to the top, makes the item
        // current and refreshes with is_update true, so the previous attribute choice is dropped.
        listView_item.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (hot_list != null && hot_list.size() > 0) {
                    Exchange_Goods_Bean.DataBeanX.DataBean dataBean = hot_list.get(position);
                    if (dataBean != null) {
                        scroll_view.fullScroll(ScrollView.FOCUS_UP);
                        data = dataBean;
                        refreView(dataBean, true);
                    }
                }
            }
        });

        // 刷新界面数据
        if (data != null) {
            refreView(data, false);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Maps the delivery type to a shipping note. Types 1 and 2 hide the extra-fee label; type 4
     * shows it with shipping_fee and the yuan suffix, e.g. fee "8" gives ship_3 + "8" + yuan. Any
     * other value leaves the views unchanged.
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

    @Override
    protected void setListener() {
    }

    @Override
    protected void initData() {
    }

    // 热门宝贝数据
    private void getHotData() {

        // Always asks for page 1 with up to 20 items. The order key is always sent, as an empty
        // string when no sj_order came in, while phone and cate are added only when known.
        HashMap<String, String> map = new HashMap<>();
        map.put("page", "1");
        map.put("pagesize", "20");

        if (!TextUtils.isEmpty(sj_phone))
            map.put("phone", sj_phone);

        if (!TextUtils.isEmpty(sj_order))
            map.put("order", sj_order);
        else
            map.put("order", "");

        if (!TextUtils.isEmpty(cat_id))
            map.put("cate", cat_id);

        // Network errors are ignored and the previous hot list stays on screen.
        Http_Request.post_Data("discover", "scoreshop", map, new Http_Request.Callback() {
            @Override
            public void onError(Call call, Exception e, int id) {
            }

            @Override
            public void onResponse(String res) {
                try {
                    JSONObject json = new JSONObject(res);
                    if (json.getInt("code") == 200) {

                        Exchange_Goods_Bean bean = mGson.fromJson(res, Exchange_Goods_Bean.class);
                        Exchange_Goods_Bean.DataBeanX dataBeanX = bean.getData();

                        if (dataBeanX != null) {
                            hot_list = dataBeanX.getData();
                            // The adapter is replaced only for a non-empty list, so an empty
                            // answer keeps the old rows shown while hot_list already points at the
                            // new empty list.
                            if (hot_list != null && hot_list.size() > 0) {
                                JiFen_Adapter adapter = new JiFen_Adapter(instance, hot_list);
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

    //获取默认 收获地址
    private void getLocat() {
        // Fetches the default address and parses it into bean only on code 200. Failures,
        // including malformed JSON, leave bean unchanged.
        Http_Request.post_Data("usershopping", "address", new Http_Request.Callback() {
            @Override
            public void onError(Call call, Exception e, int id) {
            }

            @Override
            public void onResponse(String res) {
                try {
                    JSONObject json = new JSONObject(res);
                    if (json.getInt("code") == 200) {
                        bean = mGson.fromJson(res, Ex_Locat_Bean.class);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Copies every display field from dataBean and then starts a new hot-items request. With
     * is_update true it first resets the selected picture, price, attribute text and hashMap,
     * because those belong to the item shown before.
     */
    private void refreView(Exchange_Goods_Bean.DataBeanX.DataBean dataBean, boolean is_update) {
        if (is_update) { //更新 规格数据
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
        // Price is read from data, not dataBean. Both callers make them the same object before
        // calling.
        tx_price.setText(data.getScore() + getString(R.string.jf));
        status = dataBean.getStatus();
        goods_sn = dataBean.getGoods_sn();

        // A non-empty shipping fee shows the paid-shipping label; an empty one hides it.
        String fee = dataBean.getShipping_fee();
        if (!TextUtils.isEmpty(fee)) {
            tx_ispay.setVisibility(View.VISIBLE);
            tx_old_price.setText(getString(R.string.ship_3) + fee + getString(R.string.yuan));
        } else {
            tx_ispay.setVisibility(View.GONE);
        }
        List<Exchange_Goods_Bean.DataBeanX.DataBean.TaskData> taskData = dataBean.getTask();

        //任务列表
        if (taskData != null && taskData.size() > 0) {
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
        tx_sale_num.setText(getString(R.string.clother_top) + dataBean.getSales_num());

        List<String> picList = dataBean.getGoods_pic();
        getAdList(picList);//添加广告

        // Prefers small_images for the detail list and falls back to the carousel pictures. If
        // both are empty or null, the detail list is left as it was.
        allPics_all = new ArrayList<>();
        List<String> imgList = dataBean.getSmall_images();
        if (imgList != null && imgList.size() > 0) {
            allPics_all = imgList;
        } else {
            allPics_all = picList;
        }

        if (allPics_all != null && allPics_all.size() > 0) {
            // Waits 500 ms so lin_detail has had a layout pass. Its getWidth is 0 before layout,
            // and the adapter sizes the images by that width.
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    adapter = new Ex_Img_Adapter(instance, allPics_all, lin_detail.getWidth());
                    listView.setAdapter(adapter);
                }
            }, 500);
        }

        // Status "0" greys out the pay button. Only the background changes; the click is still
        // handled.
        if (!TextUtils.isEmpty(status) && status.equals("0")) {
            tx_pay.setBackgroundResource(R.drawable.task_gray_bg);
        } else {
            tx_pay.setBackgroundResource(R.drawable.oval_red_bg);
        }
        //获取热门宝贝的数据
        getHotData();
    }

    //添加任务列表
    private void initMyList(List<Exchange_Goods_Bean.DataBeanX.DataBean.TaskData> taskData) {
        // Reuses the single task adapter built in initView and just swaps its rows.
        task_adapter.setData(taskData);
        task_adapter.notifyDataSetChanged();
    }

    /**
     * Central click handler for the views that registered this activity as their listener.
     */
    @Override
    public void viewClick(View v) {
        switch (v.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.lin_goods_attr: //规格
                // isPay false marks the dialog as opened to browse attributes, so set_pick will
                // not warn about an empty choice.
                isPay = false;
                show_Sel_dialog();
                break;
            case R.id.tx_detail://商品详情
                listView.setVisibility(View.VISIBLE);
                tx_detail.setTextColor(getResources().getColor(R.color.black));
                break;
            case R.id.tx_detail_log:
                listView.setVisibility(View.GONE);
                tx_detail.setTextColor(getResources().getColor(R.color.gray_));
                break;

            case R.id.tx_pay:

                // With no login token the user is logged out instead of going on to checkout.
                if (TextUtils.isEmpty(userConfig.token)) {
                    logout_base();
                    break;
                }

                // When attributes exist but none are chosen yet, the picker opens first with isPay
                // true. Otherwise checkout starts right away with the current map, picture and
                // price, and data_type 2.
                if (goods_attrs != null && goods_attrs.size() > 0) {
                    if (hashMap.isEmpty()) {
                        isPay = true;
                        show_Sel_dialog();
                    } else
                        startActivity(new Intent(instance, ExChange_Pay_Activity.class).putExtra("map", hashMap).
                                putExtra("goodsBean", data).putExtra("new_sel_img", new_sel_img).
                                putExtra("data_type", 2).putExtra("new_money", new_money));
                } else {
                    startActivity(new Intent(instance, ExChange_Pay_Activity.class).putExtra("map", hashMap).
                            putExtra("goodsBean", data).putExtra("new_sel_img", new_sel_img).
                            putExtra("data_type", 2).putExtra("new_money", new_money));
                }

                break;
            default:
                break;
        }
    }

    //支付商品
    private void pay_goods() {
        // Address selection starts only when a goods id is known; otherwise a toast reports the
        // lost id.
        if (!TextUtils.isEmpty(goodid)) {
            show_dialog();
        } else {
            toast("商品ID丢失了...");
        }
    }

    //展示规格界面
    private void show_Sel_dialog() {
        // Opens nothing for items without attributes. Otherwise the dialog is full width, anchored
        // at the bottom and slides in with dialogAnimation.
        if (goods_attrs != null && goods_attrs.size() > 0) {
            Pay_Order_Dialog dialog = new Pay_Order_Dialog(instance, data);
            dialog.setCallBack(this);
            Window win = dialog.getWindow();
            win.setGravity(Gravity.BOTTOM);
            win.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams lp = win.getAttributes();
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            win.setAttributes(lp);
            win.setWindowAnimations(R.style.dialogAnimation);
            dialog.show();
        }
    }

    //选择收货地址
    private void show_dialog() {
        // Request code 1 pairs with the check in onActivityResult; isSel asks the list to return a
        // pick.
        startActivityForResult(new Intent(instance, Ex_Locat_ListActivity.class).putExtra("isSel", true), 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Accepts only request 1 answered with result code 2. A missing bean, or an empty address
        // or name, shows the choose-address toast and sends no order.
        if (requestCode == 1 && resultCode == 2) {
            Ex_Locat_List_Bean.DataBean dataBean = (Ex_Locat_List_Bean.DataBean) data.getSerializableExtra("dataBean");
            if (dataBean == null) {
                toast("请先选择地址");
                return;
            }
            String address = dataBean.getShipping_address();
            String name = dataBean.getShipping_name();
            String phone_num = dataBean.getShipping_phone();

            if (TextUtils.isEmpty(address) || TextUtils.isEmpty(name)) {
                toast("请先选择地址");
                return;
            }

            usershopping(name, address, phone_num);
        }
    }

    //提交订单
    private void usershopping(String name, String address, String phone) {
        // Flattens the chosen attributes into a JSON object string, e.g. a map with size=L gives
        // {"size":"L"}. An empty map leaves txt empty, so goods_attr is left out of the request.
        String txt = "";
        if (!hashMap.isEmpty()) {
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

        // The progress dialog is dismissed on every path: in onError, and after the try block in
        // onResponse even when parsing fails.
        showPrograssDialog(instance, getString(R.string.loading));
        HashMap<String, String> map = new HashMap<>();
        if (!TextUtils.isEmpty(goods_sn))
            map.put("goods_sn", goods_sn);

        if (!TextUtils.isEmpty(phone))
            map.put("phone", phone);
        if (!TextUtils.isEmpty(txt)) {
            map.put("goods_attr", txt);
        }

        // name and address are always sent, goods_sn and phone only when non-empty.
        map.put("name", name);
        map.put("address", address);

        Http_Request.post_Data("traderscore", "buy", map, new Http_Request.Callback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                dismissProgressDialog();
                toast("网络异常，请稍后重试");
            }

            @Override
            public void onResponse(String res) {
                try {
                    JSONObject object = new JSONObject(res);
                    if (object.getInt("code") == 200) {
                        if (object.has("data")) {
                            JSONObject data = object.getJSONObject("data");
                            if (data != null) {
                                if (data.has("msg"))
                                    Toast.makeText(instance, data.getString("msg"), Toast.LENGTH_SHORT).show();

                                // On code 200, pay_content decides where to go. "account", an
                                // empty value or no key opens the exchange orders page; any other
                                // value is passed to go_pay as an Alipay order string.
                                if (data.has("pay_content")) {
                                    String pay_content = data.getString("pay_content");
                                    if (!TextUtils.isEmpty(pay_content)) {
                                        if (pay_content.equals("account"))
                                            startActivity(new Intent(instance, Ex_Order_Activity.class));//兑换订单
                                        else
                                            go_pay(pay_content);
                                    } else { //pay_content = "";下单成功 跳转到 兑换订单
                                        startActivity(new Intent(instance, Ex_Order_Activity.class));//兑换订单
                                    }
                                } else {
                                    startActivity(new Intent(instance, Ex_Order_Activity.class));//兑换订单
                                }
                            }
                        }
                    } else {
                        // On failure the server message is shown. Code 250 still opens the orders
                        // page.
                        Toast.makeText(instance, object.getString("msg"), Toast.LENGTH_SHORT).show();
                        if (object.getInt("code") == 250) {
                            startActivity(new Intent(instance, Ex_Order_Activity.class));//兑换订单
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                dismissProgressDialog();
            }
        });
    }

    /**
     * Written by onPagerTouch and read by mLooperTask so an auto-advance never moves the pager
     * under the user's finger.
     */
    private boolean mIsTouch = false;

    @Override
    public void onPagerTouch(boolean isTouch) {
        // Pressing removes the pending auto-advance, and releasing schedules the next one 6 s
        // later, so the user's own swipe is not followed at once by another move.
        mIsTouch = isTouch;
        if (mLooperTask != null) {
            if (mIsTouch) {
                mhandler.removeCallbacks(mLooperTask);
            } else {
                // 滚动频率
                mhandler.postDelayed(mLooperTask, 6000);
            }
        }
    }

    // 广告滚动
    private void getAdList(List<String> pic_url_List) {

        // Loads the first picture only to measure it. Its aspect ratio sets the default carousel
        // height, e.g. a 1000 by 750 bitmap on a 1080 px screen gives 0.75 × 1080 = 810 px, and
        // only then is the pager built.
        if (pic_url_List != null && pic_url_List.size() > 0) {

            Glide.with(this).load(pic_url_List.get(0)).asBitmap().into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                    float scale = (float) resource.getHeight() / (float) resource.getWidth();
                    int defaultheight = (int) (screenWidth * (scale));
                    initViewPager(defaultheight, pic_url_List);
                }
            });

            // Clears the dots of any earlier item. Dots and auto-scroll exist only for two or more
            // pictures.
            ll_tag.removeAllViews();

            // 设置标签页
            if (pic_url_List.size() > 1) {
                creatTag(pic_url_List.size());
                // A refresh may post the loop again while one is pending. mLooperTask removes all
                // pending copies before rescheduling, so after its first run only one remains.
                mhandler.postDelayed(mLooperTask, 6000);
            }
        }
    }

    private void initViewPager(final int defaultheight, final List<String> pic_url_List) {

        // Reports Integer.MAX_VALUE pages when there are two or more pictures, so paging seems
        // endless; each page maps to a picture by position modulo size, e.g. size 3 and position 7
        // give picture 1.
        my_ad_viewpage.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                // Reallocates the height table, clearing it to zeros, whenever its length no
                // longer matches the picture count, for example after switching to an item with a
                // different count.
                if (imgheights == null || imgheights.length != pic_url_List.size()) {
                    imgheights = null;
                    imgheights = new int[pic_url_List.size()];
                }
                if (pic_url_List == null || pic_url_List.size() <= 1) {
                    return pic_url_List.size();
                }
                return Integer.MAX_VALUE;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                final int realPosition;
                if (pic_url_List != null && pic_url_List.size() > 0)
                    realPosition = position % pic_url_List.size();
                else
                    realPosition = 0;

                final ImageView imageView = new ImageView(instance);
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                final int i = realPosition;
                Glide.with(getApplicationContext())
                        .load(pic_url_List.get(realPosition))
                        .asBitmap()
                        .into(new ImageViewTarget<Bitmap>(imageView) {
                            @Override
                            protected void setResource(Bitmap loadedImage) {
                                if (loadedImage != null) {
                                    float scale = (float) loadedImage.getHeight() / loadedImage.getWidth();
                                    // Records this picture's height at screen width, e.g. width
                                    // 1000 and height 500 on a 1080 px screen give 540, so later
                                    // scrolls can size the pager to it.
                                    imgheights[i] = (int) (screenWidth * scale);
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

        if (pageChangeListener != null)
            my_ad_viewpage.removeOnPageChangeListener(pageChangeListener);
        pageChangeListener = new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                int realPosition;
                if (pic_url_List != null && pic_url_List.size() > 0)
                    realPosition = position % pic_url_List.size();
                else
                    realPosition = 0;

                // Blends the current and next page heights by scroll offset, e.g. 600 and 800 at
                // offset 0.25 give 600×0.75 + 800×0.25 = 650. An unloaded page uses defaultheight,
                // and the page after the last one also uses defaultheight.
                int height = (int) (((imgheights[realPosition] == 0 ? defaultheight : imgheights[realPosition]) * (1 - positionOffset)) + ((realPosition + 1 == imgheights.length ? defaultheight : imgheights[realPosition + 1]) * positionOffset));
                // The background container and the pager get the same height so they grow and
                // shrink together while swiping.
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) viewpage_bg.getLayoutParams();
                layoutParams.height = height;
                viewpage_bg.setLayoutParams(layoutParams);
                ViewGroup.LayoutParams params = my_ad_viewpage.getLayoutParams();
                params.height = height;
                my_ad_viewpage.setLayoutParams(params);
            }

            @Override
            public void onPageSelected(int position) {
                if (tags == null) {
                    return;
                }
                if (allPics_all == null || allPics_all.size() == 0) {
                    return;
                }
                // Highlights exactly one dot, the one at the wrapped index, and sets every other
                // dot back to normal.
                int currentIndex = position % allPics_all.size();
                // 设置图片滚动指示器背景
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

    // 无限轮播
    private Runnable mLooperTask = new Runnable() {
        @Override
        public void run() {
            // While not touched, it swaps in the fixed-speed scroller so the step animates over
            // 600 ms, then moves one page on. Any reflection error is ignored, and the page still
            // advances with the default scroller.
            if (!mIsTouch) {
                try {
                    Field field = ViewPager.class.getDeclaredField("mScroller");
                    field.setAccessible(true);
                    if (scroller == null)
                        scroller = new FixedSpeedScroller(my_ad_viewpage.getContext(),
                                new AccelerateInterpolator());
                    field.set(my_ad_viewpage, scroller);
                    scroller.setmDuration(600);
                } catch (Exception e) {
                }
                my_ad_viewpage.setCurrentItem(my_ad_viewpage.getCurrentItem() + 1,
                        true);
            }

            // Removing before posting keeps a single pending copy even when the loop was posted
            // more than once.
            mhandler.removeCallbacks(mLooperTask);
            mhandler.postDelayed(mLooperTask, 6000);
        }
    };

    @Override
    protected void onDestroy() {
        // Stops the carousel loop so it does not keep posting after the screen is gone.
        if (mhandler != null && mLooperTask != null)
            mhandler.removeCallbacks(mLooperTask);
        super.onDestroy();
    }

    private void creatTag(int size) {
        // 设置标签页
        tags = new ImageView[size];
        for (int i = 0; i < tags.length; i++) {
            ImageView imageView = new ImageView(instance);
            if (i == 0) {
                imageView.setImageResource(R.mipmap.page_point_selected);
            } else {
                imageView.setImageResource(R.mipmap.page_point_normal);
            }
            imageView.setPadding(10, 10, 10, 10);// 设置padding
            // Each dot is 40 by 40 px with 10 px padding on all sides; the first one starts
            // selected to match page 0.
            ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(40, 40);
            imageView.setLayoutParams(lp);
            tags[i] = imageView;
            ll_tag.addView(imageView);
        }
    }

    // 支付宝支付
    private void go_pay(final String data) {
        // PayTask.pay blocks until the Alipay flow ends, so it runs on a new thread. Its result
        // string is sent back to mHandler on the main thread as SDK_PAY_FLAG.
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(instance);
                String result = alipay.pay(data, true);
                Message msg = mHandler.obtainMessage();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };

        // 必须异步调用
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    private static final int SDK_PAY_FLAG = 1;

    /**
     * Handles payment outcomes on the main thread. Every branch except the "8000" pending status,
     * codes 2 and 100, and unknown codes ends on the exchange orders page.
     */
    private Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    PayResult payResult = new PayResult((String) msg.obj);
                    // 支付宝返回此次支付结果及加签
                    String resultInfo = payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为“9000”则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        startActivity_to(Ex_Order_Activity.class);

                    } else {
                        // "8000"代表支付结果还在等待确认
                        if (TextUtils.equals(resultStatus, "8000")) {
                            Toast.makeText(instance, "支付结果确认中", Toast.LENGTH_SHORT).show();

                        } else {
                            // 其他值判断为支付失败
                            Toast.makeText(instance, "支付失败", Toast.LENGTH_SHORT).show();
                            startActivity_to(Ex_Order_Activity.class);
                        }
                    }
                    break;
                }
                // Shows the check result carried in obj.
                case 2: {
                    Toast.makeText(instance, "检查结果为：" + msg.obj, Toast.LENGTH_SHORT).show();
                    break;
                }
                // Shows obj as a plain message.
                case 100: {
                    String str = (String) msg.obj;
                    Toast.makeText(instance, str, Toast.LENGTH_SHORT).show();
                    break;
                }
                // 101 is treated as paid and 102 as failed; both open the orders page.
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

    // 接受 规格 数据返回
    @Override
    public void set_pick(String txt, String num, HashMap<String, String> map, int money, String img, String extra_str) {
        // Called by the attribute dialog. It keeps the dialog's map itself as hashMap, and the
        // shown price becomes the money it reports.
        new_sel_img = img;
        new_money = money;

        tx_ed_attr.setText(txt);
        hashMap = map;
        // The warning shows only when the dialog was opened from the pay button and still nothing
        // is chosen.
        if (isPay && hashMap.isEmpty()) {
            toast("请先选择规格");
        }

        tx_price.setText(money + getString(R.string.jf));
    }

    @Override
    public void onRefresh() {
        // isRefresh drops pulls that arrive while one is running. Offline it stops at once;
        // otherwise it only shows the spinner for 1.5 s and reloads no data.
        if (!isRefresh) {
            isRefresh = true;
            if (!NetWorkUtils.isNetWorkAvailable(instance)) {
                swipeLayout.setRefreshing(false);
                isRefresh = false;
                return;
            }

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
        // Called back by the task adapter; closes this screen after 200 ms, and only when mhandler
        // exists.
        if (mhandler != null) {
            mhandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    finish();
                }
            }, 200);
        }
    }
}
