/*
 * Shows a product's detail screen. It reads a goods id from the launching intent, posts a detail
 * request, and fills in the title, prices, sales count, a looping image carousel with dot
 * indicators, and a list of detail images. The attribute dialog reports the chosen spec, quantity,
 * price and image through set_pick, which updates hashMap, goods_num and the price label. add_Car
 * posts those choices to the cart service, and getCart_GoodsBean packs them into a cart item for
 * the confirmation screen. The carousel advances through mLooperTask on mhandler, which touches
 * pause and onDestroy cancels, while mHandler turns payment results and other messages into toasts
 * or navigation.
 */
package com.zennoria.yzjapplication.material;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.RequiresApi;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.adapter.PicPagerAdapter;
import com.zennoria.yzjapplication.alipay.PayResult;
import com.zennoria.yzjapplication.base.BaseActivity;
import com.zennoria.yzjapplication.bean.Cart_GoodsList;
import com.zennoria.yzjapplication.bean.Comment_Bean;
import com.zennoria.yzjapplication.bean.Coupon_Bean;
import com.zennoria.yzjapplication.bean.Ex_Locat_Bean;
import com.zennoria.yzjapplication.bean.Ex_Locat_List_Bean;
import com.zennoria.yzjapplication.bean.Material_Bean;
import com.zennoria.yzjapplication.bean.Show_Arr_Bean;
import com.zennoria.yzjapplication.bean.UserConfig;
import com.zennoria.yzjapplication.custom.FixedSpeedScroller;
import com.zennoria.yzjapplication.custom.MyAd_ViewPager;
import com.zennoria.yzjapplication.custom.MyList;
import com.zennoria.yzjapplication.exchange.Ex_Img_Adapter;
import com.zennoria.yzjapplication.exchange.Ex_Locat_ListActivity;
import com.zennoria.yzjapplication.exchange.Ex_Order_Activity;
import com.zennoria.yzjapplication.net_http.Http_Request;
import com.zennoria.yzjapplication.self_show.dialog.Show_Arr_Dialog;
import com.zennoria.yzjapplication.self_show.dialog.Show_Coupon_Dialog;
import com.zennoria.yzjapplication.self_show.show_activity.Coupon_Centent_Activity;
import com.zennoria.yzjapplication.self_show.show_activity.Show_Car_Activity;
import com.zennoria.yzjapplication.tools.NetWorkUtils;
import com.zennoria.yzjapplication.tools.StatusBarUtil;
import com.zennoria.yzjapplication.tools.Util;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Each implemented listener has one job: page changes move the dot indicators, pager touches pause
 * the carousel, SelCallBack receives the attribute dialog's selection, and pull-to-refresh repeats
 * the detail request.
 */
public class Material_GoodsDetailActivity extends BaseActivity implements ViewPager.OnPageChangeListener, MyAd_ViewPager.OnViewPagerTouchListener, Show_Arr_Dialog.SelCallBack, SwipeRefreshLayout.OnRefreshListener {

    /**
     * Holds one dot per carousel image and is filled by creatTag only when there are at least two
     * images; while it is null, onPageSelected returns early.
     */
    private ImageView[] tags;               //  存储滑动布局圆点
    /**
     * The first carousel URL, set in getAdList and handed to the attribute dialog as its preview
     * image.
     */
    private String goods_pic;               //  商品轮播第一张图片
    private MyList listView;
    private String shipping_fee;
    /**
     * Sent as goods_sn by add_Car only when it is non-empty, and copied into the cart item by
     * getCart_GoodsBean.
     */
    private String goodsn;                  //  商品货号
    private String shipping_type;
    /**
     * The selection text built by initGoods_Attrs or reported by set_pick, passed back into the
     * attribute dialog each time it opens.
     */
    private String sel_txt;                  //  选中的属性
    private TextView tx_ed_attr;
    /**
     * Kept as the context for anonymous callbacks, runnables and dialogs, where "this" would mean
     * the inner object.
     */
    private Material_GoodsDetailActivity instance;
    /**
     * Taken from the "goods_id" extra and reused by onRefresh, pay_goods and the cart item.
     */
    private String goodid;
    /**
     * Set while a refresh is in flight so repeated pull gestures inside the 1.5 s window do not
     * send duplicate detail requests.
     */
    private boolean isRefresh;               //  是否刷新标识
    /**
     * The image the attribute dialog reports for the chosen spec, forwarded in the cart item.
     */
    private String new_sel_img;               //  选择的商品图片
    /**
     * The three coupon labels show at most the first three coupon prices; init_Coupon hides the
     * slots it has no coupon for.
     */
    private TextView coupon_1;
    private TextView coupon_2;
    private TextView coupon_3;
    private TextView coupon_num;
    /**
     * The cash price from the detail response, passed to the attribute dialog; the price label
     * itself may later show the price set_pick reports.
     */
    private String goods_price;
    private RelativeLayout rel_coupon;
    /**
     * Created lazily on the first carousel tick and reused, then installed into the pager by
     * reflection so each automatic slide takes 600 ms.
     */
    private FixedSpeedScroller scroller;    //  滑动控制类
    /**
     * Holds the detail images, or the carousel images when the response has no detail images; its
     * size is also the modulus used in onPageSelected.
     */
    private List<String> allPics_all;
    private LinearLayout lin_flag_all;
    private LinearLayout lin_flag_1;
    private LinearLayout lin_flag_2;
    private LinearLayout lin_flag_3;
    private TextView txt_num_1;
    private TextView txt_num_2;
    private TextView txt_num_3;
    private TextView txt_tag_2;
    private TextView txt_tag_3;
    /**
     * Built 500 ms after the response arrives, so that lin_detail has a measured width to pass in.
     */
    private Ex_Img_Adapter adapter;

    /**
     * The carousel pager; its page index keeps growing as mLooperTask advances it, and the
     * indicators map it back by modulo.
     */
    private MyAd_ViewPager my_ad_viewpage;
    private LinearLayout ll_tag;
    private TextView tx_car;
    private TextView tx_pay;
    private TextView tx_goods_name;
    private TextView tx_price;
    private TextView tx_price_old;
    private TextView tx_sale;
    private ScrollView scroll_view;
    private TextView tx_msg_des;
    private TextView tx_detail;
    private LinearLayout lin_detail;
    /**
     * Pull-to-refresh container; onRefresh always turns its spinner off, either at once or after a
     * fixed delay.
     */
    private SwipeRefreshLayout swipeLayout;

    /**
     * 设置布局
     *
     * @return
     */
    @Override
    protected int getLayoutId() {
        // Captured here so instance is available before initView runs its lookups and callbacks.
        instance = this;
        // A translucent status bar lets the layout draw under it; initView sizes view_top to the
        // status bar height to fill that space.
        if (Build.VERSION.SDK_INT >= 19) {
            Window window = getWindow();
            window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        userConfig = UserConfig.instance();
        return R.layout.material_goods_info;
    }

    private UserConfig userConfig;

    @Override
    @RequiresApi(api = Build.VERSION_CODES.M)
    protected void initView() {
        // The spacer's height is the status bar height, so the page content starts below the
        // translucent bar.
        View view_top = find_ViewById(R.id.view_top);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, StatusBarUtil.getStatusBarHeight(instance));
        view_top.setLayoutParams(params);

        ImageView img_back = (ImageView) find_ViewById(R.id.img_back);
        img_back.setOnClickListener(this);

        tx_goods_name = (TextView) find_ViewById(R.id.tx_goods_name);
        tx_price = (TextView) find_ViewById(R.id.tx_price);
        tx_price_old = (TextView) find_ViewById(R.id.tx_price_old);
        tx_sale = (TextView) find_ViewById(R.id.tx_sale);


        RelativeLayout rel_goods_attr = (RelativeLayout) find_ViewById(R.id.rel_goods_attr);
        rel_goods_attr.setOnClickListener(this);
        scroll_view = (ScrollView) find_ViewById(R.id.scroll_view);

        ll_tag = (LinearLayout) find_ViewById(R.id.ll_tag);
        my_ad_viewpage = (MyAd_ViewPager) find_ViewById(R.id.my_ad_viewpage);
        my_ad_viewpage.setOnViewPagerTouchListener(this);
        my_ad_viewpage.addOnPageChangeListener(this);
        tx_pay = (TextView) find_ViewById(R.id.tx_pay);
        tx_pay.setOnClickListener(this);

        tx_car = (TextView) find_ViewById(R.id.tx_car);
        tx_car.setOnClickListener(this);
        lin_detail = (LinearLayout) find_ViewById(R.id.lin_detail);

        rel_coupon = (RelativeLayout) find_ViewById(R.id.rel_coupon);
        rel_coupon.setOnClickListener(this);
        coupon_num = (TextView) find_ViewById(R.id.coupon_num);
        coupon_1 = (TextView) find_ViewById(R.id.coupon_1);
        coupon_2 = (TextView) find_ViewById(R.id.coupon_2);
        coupon_3 = (TextView) find_ViewById(R.id.coupon_3);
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
        listView = (com.zennoria.yzjapplication.custom.MyList) find_ViewById(R.id.listView);
        // Keeping the detail list unfocusable stops it from taking focus inside the scroll view
        // when its images load.
        listView.setFocusable(false);
        tx_ed_attr = (TextView) find_ViewById(R.id.tx_ed_attr);
        tx_detail = (TextView) find_ViewById(R.id.tx_detail);
        tx_detail.setOnClickListener(this);
        swipeLayout = (SwipeRefreshLayout) find_ViewById(R.id.swipeLayout);
        swipeLayout.setOnRefreshListener(this);

        // Only a non-empty goods_id triggers the request; without one, the screen stays unfilled
        // and refresh does nothing either.
        Intent intent = getIntent();
        if (intent != null) {
            goodid = intent.getStringExtra("goods_id");
            if (!TextUtils.isEmpty(goodid)) {
                getDetail(goodid);
            }
        }
    }

    /**
     * Posts gid to servergoods/detail. Only a response whose code is 200 is parsed: its "data"
     * object becomes data_goods and is rendered by refreView. Other codes, JSON errors and network
     * errors leave the screen as it was.
     */
    private void getDetail(String goods_id) {
        HashMap<String, String> map = new HashMap();
        map.put("gid", goods_id);
        Http_Request.post_Data("servergoods", "detail", map, new Http_Request.Callback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String res) {
                try {
                    JSONObject jsonObject = new JSONObject(res);
                    if (jsonObject.getInt("code") == 200) {
                        JSONObject data_json = jsonObject.getJSONObject("data");
                        // data_goods must be set here before getCart_GoodsBean can build an order
                        // item; until then a tap on pay does nothing.
                        data_goods = mGson.fromJson(data_json.toString(), Material_Bean.DataBean.class);
                        refreView(data_goods);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Starts empty so the size checks in viewClick work before data arrives; refreView replaces it
     * with the list from the response.
     */
    private List<Show_Arr_Bean> goods_attrs = new ArrayList<>();
    private List<Comment_Bean> comment_list = new ArrayList<>();
    private Material_Bean.DataBean data_goods;

    /**
     * Shows the coupon count and up to three coupon prices. The first coupon is read without a
     * size check, so Coupon_list must be non-empty. With two coupons, for example, coupon_1 and
     * coupon_2 show and coupon_3 is gone.
     */
    private void init_Coupon() {
        coupon_num.setText(String.format(getString(R.string.coupon_num), Coupon_list.size()));
        coupon_1.setVisibility(View.VISIBLE);
        coupon_1.setText(Coupon_list.get(0).getPrice() + getString(R.string.much));
        if (Coupon_list.size() >= 2) {
            coupon_2.setVisibility(View.VISIBLE);
            coupon_2.setText(Coupon_list.get(1).getPrice() + getString(R.string.much));
        } else {
            coupon_2.setVisibility(View.GONE);
        }

        if (Coupon_list.size() >= 3) {
            coupon_3.setVisibility(View.VISIBLE);
            coupon_3.setText(Coupon_list.get(2).getPrice() + getString(R.string.much));
        } else {
            coupon_3.setVisibility(View.GONE);
        }

    }

    private Ex_Locat_Bean bean;

    /**
     * Posts to usershopping/address and, on code 200, parses the whole response body into bean.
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

    private String cat_name;
    private String cat_id;

    /**
     * Renders a parsed detail. It records the category, fills the text fields, builds the carousel
     * from goods_pic, and picks the images for the detail list.
     */
    private void refreView(Material_Bean.DataBean dataBean) {

        cat_name = dataBean.getCat_name();
        cat_id = dataBean.getCat_id();

        tx_goods_name.setText(dataBean.getGoods_title());
        List<String> tag = dataBean.getTag();
        // A non-empty tag list is joined with " | " (tags A and B show as "A | B"); otherwise the
        // short title is shown.
        if (tag != null && tag.size() > 0) {
            tx_msg_des.setText(Util.listToString(tag, " | "));
        } else {
            tx_msg_des.setText(dataBean.getShort_title());
        }
        goods_price = dataBean.getCash_price();
        tx_price.setText(goods_price);
        tx_price_old.setText(getString(R.string.old_price_) + getString(R.string.yuan_) + dataBean.getYuan_price());
        // Strike-through marks the original price as crossed out, and anti-aliasing keeps the text
        // smooth.
        tx_price_old.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        tx_sale.setText(getString(R.string.sale_s) + dataBean.getSales_num());

//        开始设置商品规格
        goods_attrs = dataBean.getGoods_attr();

//轮播图集合

        List<String> picList = dataBean.getGoods_pic();
        // getAdList reads the list's size without a null check, so the response must include
        // goods_pic.
        getAdList(picList);

        // 详情图优先，没有详情图时用轮播图
        allPics_all = new ArrayList<>();
        List<String> imgList = dataBean.getDetail();

        // Detail images take priority; the carousel images are the fallback, so the list is only
        // empty when both are.
        if (imgList != null && imgList.size() > 0) {
            allPics_all = imgList;
        } else {
            allPics_all = picList;
        }

        if (allPics_all != null && allPics_all.size() > 0) {
            // The delay gives lin_detail time to be laid out, because getWidth() returns 0 before
            // the first layout pass.
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    adapter = new Ex_Img_Adapter(instance, allPics_all, lin_detail.getWidth());
                    listView.setAdapter(adapter);
                }
            }, 500);
        }
    }


    /**
     * Maps attribute id to chosen child id. initGoods_Attrs fills it and set_pick replaces it with
     * the dialog's map. Its toString form is parsed as JSON by add_Car and getCart_GoodsBean.
     */
    private HashMap<String, String> hashMap = new HashMap<>();//选择的属性id和属性值
    /**
     * Quantity kept as a string, because it goes straight into request parameters and the cart
     * item; it defaults to "1".
     */
    private String goods_num = "1";

    @Override
    protected void setListener() {

    }

    @Override
    protected void initData() {

    }

    /**
     * Selects the first child of every attribute that has children and records it in hashMap;
     * attributes without children are skipped. Each chosen child id is followed by the escaped
     * separator, the quantity is reset to "1", and the label is set. For example, attributes a and
     * b with first children x and y give hashMap {a=x, b=y}.
     */
    private void initGoods_Attrs(List<Show_Arr_Bean> goods_attrs) {
        String txt = "";
        for (Show_Arr_Bean attr : goods_attrs) {
            List<Show_Arr_Bean.ChildBean> childBeans = attr.getChildren();
            if (childBeans != null && childBeans.size() > 0) {
                String str = childBeans.get(0).getId() + "\uFF0C";
                txt = txt + str;
                hashMap.put(attr.getId(), childBeans.get(0).getId());
            }
        }
        sel_txt = txt;
        goods_num = "1";
        tx_ed_attr.setText(txt + goods_num + "\u4EF6");
    }

    @Override
    public void viewClick(View v) {
        // Dispatches taps on the views registered in initView; ids with no case fall through to
        // default and are ignored.
        switch (v.getId()) {
            case R.id.img_back:
                finish();
                break;

            case R.id.img_more:
            case R.id.img_more_hide:
                startActivity_to(Coupon_Centent_Activity.class);
                break;

            case R.id.img_shop_car:
            case R.id.img_shop_car_hide:
                startActivity_to(Show_Car_Activity.class);
                break;

            case R.id.rel_coupon:
                // The coupon sheet opens only when there is at least one coupon, so an empty list
                // never opens an empty dialog.
                if (Coupon_list.size() > 0) {
                    show_Coupon_dialog();
                }
                break;

            case R.id.rel_goods_attr:
                isPay = false;
                // Products without attributes show a toast instead of an empty selection dialog.
                if (goods_attrs.size() > 0) {
                    show_Sel_dialog();
                } else {
                    toast(getString(R.string.arr_no));
                }
                break;
            case R.id.tx_car:
                add_Car();
                break;
            case R.id.tx_detail:
                // The two detail tabs toggle the image list and recolour tx_detail to mark which
                // tab is active.
                listView.setVisibility(View.VISIBLE);
                tx_detail.setTextColor(getResources().getColor(R.color.black));
                break;
            case R.id.tx_detail_log:
                listView.setVisibility(View.GONE);
                tx_detail.setTextColor(getResources().getColor(R.color.gray_));
                break;

            case R.id.tx_pay:
                getCart_GoodsBean();
                break;
            default:
                break;
        }
    }

    /**
     * Builds a single-item order for the confirmation screen. It refuses when the product has
     * attributes but none are chosen, and returns silently while the detail has not loaded.
     */
    private void getCart_GoodsBean() {
        if (goods_attrs.size() > 0 && hashMap.isEmpty()) {
            toast(getString(R.string.sel_goods_size));
            return;
        } else {
            if (data_goods == null) {
                return;
            }
            Cart_GoodsList.DataBeanX.DataBean dataBean = new Cart_GoodsList.DataBeanX.DataBean();
            dataBean.setGoods_num(goods_num);
            dataBean.setGoods_sn(goodsn);
            dataBean.setGoods_id(goodid);
            // Uses data_goods, which is set once the detail request has succeeded.
            dataBean.setGoods_pic(data_goods.getGoods_pic());
            dataBean.setGoods_title(data_goods.getGoods_title());
            // The price comes from the label rather than goods_price, so the price chosen in the
            // attribute dialog wins.
            dataBean.setPrice(tx_price.getText().toString());
            dataBean.setNew_sel_img(new_sel_img);
            if (!hashMap.isEmpty()) {
                // HashMap.toString gives the {key=value, ...} form, which org.json accepts with
                // '=' as the key separator. For example, "{5=12, 7=30}" becomes a JSON object with
                // keys "5" and "7". A parse failure leaves the attribute field unset.
                String txt_map = hashMap.toString();
                if (!TextUtils.isEmpty(txt_map)) {
                    try {
                        JSONObject jsonObject = new JSONObject(txt_map);
                        dataBean.setGoods_attr_sel(jsonObject.toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
            // isCart false tells Affirm_Material_Activity that this item comes from the detail
            // page rather than the cart.
            startActivity(new Intent(instance, Affirm_Material_Activity.class).putExtra("isCart", false).putExtra("cart_goods", dataBean));
        }
    }

    /**
     * Adds the current selection to the cart. The attribute map is converted to JSON the same way
     * as for ordering, and only non-empty fields are sent. The progress dialog is dismissed in
     * both callbacks.
     */
    private void add_Car() {
        String txt = "";
        if (!hashMap.isEmpty()) {
            String txt_map = hashMap.toString();
            if (!TextUtils.isEmpty(txt_map)) {
                try {
                    JSONObject jsonObject = new JSONObject(txt_map);
                    txt = jsonObject.toString();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        showPrograssDialog(instance, getString(R.string.loading));
        HashMap<String, String> map = new HashMap<>();
        if (!TextUtils.isEmpty(goodsn)) {
            map.put("goods_sn", goodsn);
        }
        if (!TextUtils.isEmpty(goods_num)) {
            map.put("goods_num", goods_num);
        }
        if (!TextUtils.isEmpty(txt)) {
            map.put("goods_attr_sel", txt);
        }
        Http_Request.post_Data("mallcart", "add", map, new Http_Request.Callback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                dismissProgressDialog();
                toast("网络异常，请检查重试...");
            }

            @Override
            public void onResponse(String res) {
                try {
                    // Dismissing before parsing means a malformed response still closes the
                    // dialog.
                    dismissProgressDialog();
                    JSONObject jsonObject = new JSONObject(res);
                    // Success shows the server's "data" text and opens the cart screen; other
                    // codes show the server's "msg".
                    if (jsonObject.getInt("code") == 200) {
                        toast(jsonObject.getString("data"));
                        startActivity_to(Show_Car_Activity.class);
                    } else {
                        toast(jsonObject.getString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Starts empty; its size gates the coupon sheet in viewClick.
     */
    private List<Coupon_Bean> Coupon_list = new ArrayList<>();


    /**
     * Opens the coupons as a full-width sheet at the bottom. Zero decor padding lets the sheet
     * reach the screen edges, and the dialogAnimation style animates it.
     */
    private void show_Coupon_dialog() {
        Show_Coupon_Dialog dialog = new Show_Coupon_Dialog(instance, Coupon_list);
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

    /**
     * Opening the address picker needs a goods id; without one it only shows a toast.
     */
    private void pay_goods() {
        if (!TextUtils.isEmpty(goodid)) {
            show_dialog();
        } else {
            toast("商品ID丢失了...");
        }
    }


    /**
     * Hands the current selection text, quantity, price, preview image, attributes and hashMap to
     * the dialog, and registers this activity so set_pick receives the result.
     */
    private void show_Sel_dialog() {
        if (goods_attrs != null && goods_attrs.size() > 0) {
            Show_Arr_Dialog dialog = new Show_Arr_Dialog(instance, sel_txt, goods_num, goods_price, goods_pic, goods_attrs, hashMap);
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

    private boolean isPay;

    /**
     * Request code 1 is the value onActivityResult checks for the address picker; "isSel" opens
     * the picker in selection mode.
     */
    private void show_dialog() {
        startActivityForResult(new Intent(instance, Ex_Locat_ListActivity.class).putExtra("isSel", true), 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 2 from request 1 is handled, and any other result is ignored. A missing
        // address bean, or an empty address or name, shows a toast and stops there.
        if (requestCode == 1 && resultCode == 2) {
            Ex_Locat_List_Bean.DataBean dataBean = (Ex_Locat_List_Bean.DataBean) data.getSerializableExtra("dataBean");
            if (dataBean == null) {
                toast("请先选择地址");
                return;
            }

            String address = dataBean.getShipping_address(); // 地址
            String name = dataBean.getShipping_name();// 姓名
            String num = dataBean.getShipping_phone();// 电话

            if (TextUtils.isEmpty(address) || TextUtils.isEmpty(name)) {
                toast("请先选择地址");
                return;
            }
        }
    }


    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }


    /**
     * Looping makes position keep growing past the image count, so it is reduced modulo the image
     * count before the matching dot is highlighted. For example, with 3 images, position 7 gives
     * index 1.
     */
    @Override
    public void onPageSelected(int position) {
        if (tags == null) {
            return;
        }
        if (allPics_all == null || allPics_all.size() == 0) {
            return;
        }
        //设置当前滑动的位置
        int currentIndex = (position % allPics_all.size());
        //循环播放时下标会不断增长，取模得到对应的圆点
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

    private boolean mIsTouch = false;

    /**
     * A touch cancels the pending tick so the carousel does not move under the finger; on release,
     * the next tick is scheduled 6 s later.
     */
    @Override
    public void onPagerTouch(boolean isTouch) {
        mIsTouch = isTouch;
        if (mLooperTask != null) {
            if (mIsTouch) {
//                设置空 任务
                mhandler.removeCallbacks(mLooperTask);
            } else {
//                启动循环
                mhandler.postDelayed(mLooperTask, 6000);
            }
        }
    }

    /**
     * Runs every 6 s. Unless the pager is being touched, it swaps ViewPager's private mScroller
     * for a FixedSpeedScroller with a 600 ms accelerating slide and moves one page forward. If
     * reflection fails, the pager keeps its default speed.
     */
    private Runnable mLooperTask = new Runnable() {
        @Override
        public void run() {
            if (!mIsTouch) {
                try {

//                    mScroller 通过反射的方式从 ViewPager 中获取
                    Field field = ViewPager.class.getDeclaredField("mScroller");
                    field.setAccessible(true);      //  设置这个成员变量可以访问
                    if (scroller == null) {
                        scroller = new FixedSpeedScroller(my_ad_viewpage.getContext(), new AccelerateInterpolator());  //   加速插值器
                    }
                    field.set(my_ad_viewpage, scroller);//  设置 mScroller
                    scroller.setmDuration(600);//  滑动速度
                } catch (Exception e) {
//                    获取不到 mScroller 时沿用默认的滑动
                }
                int currentItem = my_ad_viewpage.getCurrentItem();
                my_ad_viewpage.setCurrentItem(currentItem + 1, true);
            }
            // 推出一个循环的操作
            mhandler.removeCallbacks(this);//先移除再延时,防止重复发送
            mhandler.postDelayed(this, 6000);
        }
    };
    /**
     * Bound to the thread that creates the activity, so work posted from the payment thread runs
     * on the UI thread. It also runs refreView's delayed adapter setup.
     */
    private Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 100:
                    String content = (String) msg.obj;
                    Toast.makeText(instance, content, Toast.LENGTH_SHORT).show();
                    break;
                // The result string from PayTask is parsed. Status 9000 opens the order list, 8000
                // means the result is still being confirmed, and any other status shows a failure
                // toast and still opens the order list.
                case SDK_PAY_FLAG:
                    PayResult payResult = new PayResult((String) msg.obj);
                    // 支付宝返回此次支付结果及加签
                    String resultInfo = payResult.getResult();
                    // 判断resultStatus 为9000则代表支付成功
                    String resultStatus = payResult.getResultStatus();
                    if (TextUtils.equals(resultStatus, "9000")) {
                        startActivity_to(Ex_Order_Activity.class);
                    } else if (TextUtils.equals(resultStatus, "8000")) {
                        // 该笔订单可能是正在处理中
                        Toast.makeText(instance, "支付结果确认中", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(instance, "支付失败", Toast.LENGTH_SHORT).show();
                        startActivity_to(Ex_Order_Activity.class);
                        // 其他值就可以判断为支付失败
                    }
                    break;
                // Cases 2, 100, 101 and 102 take their toast text or navigation from msg.obj or
                // fixed strings; none of them touches payment state.
                case 2:
                    Toast.makeText(instance, "检查结果为：" + msg.obj, Toast.LENGTH_SHORT).show();
                    break;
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
     * Sets up the carousel from the image URLs; an empty list changes nothing. The dots are
     * cleared before being rebuilt so that a refresh does not duplicate them. Only lists with more
     * than one image get dots and auto-scrolling.
     */
    private void getAdList(List<String> pic_url_List) {
        if (pic_url_List.size() > 0) {
            goods_pic = pic_url_List.get(0);
            PicPagerAdapter mLooperPagerAdapter = new PicPagerAdapter(instance, pic_url_List);
            my_ad_viewpage.setAdapter(mLooperPagerAdapter);
//        下面数据如果有变,要执行这句代码,防止重复标志
            ll_tag.removeAllViews();

//添加轮播的标签
            if (pic_url_List.size() > 1) {
                creatTag(pic_url_List.size());
                // The first automatic slide comes 6 s after the images load.
                mhandler.postDelayed(mLooperTask, 6000);
            }
        }

    }

    /**
     * Removing the pending tick stops the runnable from reposting itself after the activity is
     * gone.
     */
    @Override
    protected void onDestroy() {
        if (mhandler != null && mLooperTask != null) {
            mhandler.removeCallbacks(mLooperTask);
        }
        super.onDestroy();
    }

    /**
     * 初始化标签
     */
    private void creatTag(int size) {
//        根据轮播图片个数，初始化标签
        tags = new ImageView[size];
//        轮播的标签
        for (int i = 0; i < size; i++) {
//            获取每个对象
            ImageView view = new ImageView(instance);
//            在这里判断，默认第一个位置一张图片
            if (i == 0) {
                // The first dot starts selected to match page 0, since onPageSelected only updates
                // the dots once the page changes.
                view.setImageResource(R.mipmap.page_point_selected);
            } else {
//                否则其他都一样
                view.setImageResource(R.mipmap.page_point_normal);
            }
//            控制轮播的位置
            view.setPadding(10, 10, 10, 10);
            // Sizes are raw pixels: a 40×40 view with 10 px of padding on every side, leaving a 20
            // px dot.
            view.setLayoutParams(new ViewGroup.LayoutParams(40, 40));
            //      用来保存每个对象
            tags[i] = view;
//            添加到容器
            ll_tag.addView(view);
        }
    }

    /**
     * Calls PayTask.pay on a new thread so the UI thread is not blocked while it waits. The result
     * string is posted to mHandler under SDK_PAY_FLAG and handled on the UI thread.
     */
    private void go_pay(final String data) {
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                // 构造PayTask 对象
                PayTask alipay = new PayTask(instance);
                // 调用支付接口，获取支付结果
                String result = alipay.pay(data, true);

                // obtainMessage reuses a pooled Message and targets mHandler, so sendMessage
                // delivers it to handleMessage.
                Message msg = mHandler.obtainMessage();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };

        // 在子线程中调用支付
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * Kept distinct from the other message codes handled by mHandler (2, 100, 101, 102).
     */
    private static final int SDK_PAY_FLAG = 1;

    /**
     * Receives the attribute dialog's result. It replaces hashMap with the dialog's map, stores
     * the text, quantity and image, and shows price p. For example, text "Red" with num "2" shows
     * "Red", the separator, "2" and the quantity suffix.
     */
    @Override
    public void set_pick(String txt, String num, HashMap<String, String> map, String p, String img) {
        new_sel_img = img;
        sel_txt = txt;
        goods_num = num;
        tx_ed_attr.setText(txt + "\uFF0C" + num + "\u4EF6");
        hashMap = map;
        tx_price.setText(p);
    }

    /**
     * Ignores new pulls while a refresh is running. With no network, the spinner stops at once.
     * Otherwise the detail is requested again, and the spinner stops after a fixed 1500 ms whether
     * or not the response has arrived.
     */
    @Override
    public void onRefresh() {
        if (!isRefresh) {
            isRefresh = true;
            if (!NetWorkUtils.isNetWorkAvailable(instance)) {
                swipeLayout.setRefreshing(false);
                isRefresh = false;
                return;
            }
            if (!TextUtils.isEmpty(goodid)) {
                getDetail(goodid);
            }
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    swipeLayout.setRefreshing(false);
                    isRefresh = false;
                }
            }, 1500);
        }
    }
}
