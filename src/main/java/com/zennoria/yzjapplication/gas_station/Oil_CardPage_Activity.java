/*
 * Shows the fuel card's total and available amounts, offers a horizontally scrolling grid of
 * top-up amounts, and pays the chosen amount through the Alipay SDK. initView starts two
 * independent requests: one fills the balance fields, and the other builds the grid and preselects
 * its first entry, which sets pay_money. Tapping the submit view requires pay_money, posts an
 * order, and passes the returned order string to go_pay, which runs the SDK on a worker thread.
 * The result comes back through mHandler on the main thread, where a success status fetches the
 * balances again.
 */
package com.zennoria.yzjapplication.gas_station;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.adapter.Product_Adapter;
import com.zennoria.yzjapplication.alipay.PayResult;
import com.zennoria.yzjapplication.base.BaseActivity;
import com.zennoria.yzjapplication.bean.Gas_Product_Bean;
import com.zennoria.yzjapplication.bean.Oil_CardMsg_Bean;
import com.zennoria.yzjapplication.net_http.Http_Request;

import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class Oil_CardPage_Activity extends BaseActivity {

    private GridView gridview;
    private HorizontalScrollView hori_sctoll;
    private Product_Adapter coupon_adapter;
    private TextView tx_balance, tx_all, pay_num, tx_sheng, tx_post;
    /**
     * Used as the Context for requests, dialogs, the adapter and toasts; it is only assigned in
     * getLayoutId, so every use relies on that method having run first.
     */
    private Oil_CardPage_Activity instance;
    /**
     * Amount of the selected product, sent as money when an order is created; it stays null until
     * the product list loads, and viewClick refuses to order while it is empty.
     */
    private String pay_money;
    /**
     * Filled in init_meua to read the screen density for converting dp sizes to pixels.
     */
    private DisplayMetrics dm;


    @Override
    protected int getLayoutId() {
        instance = this;
        return R.layout.oil_cardpage_lay;
    }

    @Override
    protected void initView() {

        dm = new DisplayMetrics();
        gridview = find_ViewById(R.id.gridview);
        ImageView img_back = find_ViewById(R.id.img_back);
        img_back.setOnClickListener(this);
        hori_sctoll = find_ViewById(R.id.hori_sctoll);
        tx_balance = find_ViewById(R.id.tx_balance);
        tx_all = find_ViewById(R.id.tx_all);
        pay_num = find_ViewById(R.id.pay_num);
        tx_sheng = find_ViewById(R.id.tx_sheng);
        tx_post = find_ViewById(R.id.tx_post);
        tx_post.setOnClickListener(this);
        // The two requests run independently, so balances and products can arrive in either order.
        get_oil_card();
        get_product();
    }

    @Override
    protected void setListener() {


    }

    @Override
    protected void initData() {

    }

    //查询加油卡余额
    private void get_oil_card() {

        showPrograssDialog(instance, getString(R.string.loading));

        HashMap<String, String> map = new HashMap<>();
        map.put("gasMod", "1");
        // Only a code of 200 updates the total and available amount fields; any other code or a
        // network error just closes the progress dialog and leaves the previous text.
        Http_Request.post_Data("oil", "iscard", map, new Http_Request.Callback() {
            @Override
            public void onError(Call call, Exception e, int id) {

                dismissProgressDialog();
            }

            @Override
            public void onResponse(String res) {

                dismissProgressDialog();
                try {

                    JSONObject jsonObject = new JSONObject(res);
                    if (jsonObject.getInt("code") == 200) {

                        Oil_CardMsg_Bean oil_cardMsg_bean = mGson.fromJson(res, Oil_CardMsg_Bean.class);
                        Oil_CardMsg_Bean.DataBean dataBean = oil_cardMsg_bean.getData();
                        tx_all.setText(dataBean.getTotalAmount());
                        tx_balance.setText(dataBean.getAvailableAmount());

                    }


                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

    }

    //请求额度
    private void get_product() {


        HashMap<String, String> map = new HashMap<>();
        map.put("gasMod", "1");
        // No progress dialog is shown here; on code 200 a non-empty product list shows the
        // scroller and builds the grid, an empty or missing list hides it, and other codes or
        // errors leave the view unchanged.
        Http_Request.post_Data("oil", "product", map, new Http_Request.Callback() {
            @Override
            public void onError(Call call, Exception e, int id) {


            }

            @Override
            public void onResponse(String res) {


                try {

                    JSONObject jsonObject = new JSONObject(res);
                    if (jsonObject.getInt("code") == 200) {

                        Gas_Product_Bean gas_product_bean = mGson.fromJson(res, Gas_Product_Bean.class);
                        Gas_Product_Bean.DataBean dataBean = gas_product_bean.getData();
                        List<Gas_Product_Bean.DataBean.ListProductBean> product = dataBean.getListProduct();
                        if (product != null && product.size() > 0) {

                            hori_sctoll.setVisibility(View.VISIBLE);
                            init_meua(product);
                        } else {

                            hori_sctoll.setVisibility(View.GONE);
                        }
                    }


                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });

    }

    //初始化菜单选择
    private void init_meua(final List<Gas_Product_Bean.DataBean.ListProductBean> coupon_list) {

        // The first product is preselected so pay_money has a value as soon as the list shows;
        // get_product only calls this with a non-empty list, so get(0) is within range.
        Gas_Product_Bean.DataBean.ListProductBean bean = coupon_list.get(0);
        pay_money = bean.getMoney();
        pay_num.setText(bean.getMoney());
        tx_sheng.setText(getString(R.string.oil_song) +
                bean.getCommission() + getString(R.string.yuan));

        // 计算每个Item的宽度
        int allWidth = 114 *
                coupon_list.size() + 4 * coupon_list.size();
        int itemWidth = 114;
        getWindowManager().getDefaultDisplay().getMetrics(dm);//获取屏幕数据
        float densityDpi = dm.density;
        // Sizes are in dp until scaled here: with 3 products allWidth is 114*3 + 4*3 = 354 dp,
        // which at density 2.0 becomes 708 px, and each column becomes 228 px.
        allWidth = (int) (allWidth * densityDpi);
        itemWidth = (int) (itemWidth * densityDpi);
        // 设置GridView的布局参数
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                allWidth, LinearLayout.LayoutParams.MATCH_PARENT);
        // Giving the grid the full computed width and as many columns as items lays all products
        // out in one row, which the HorizontalScrollView then scrolls.
        gridview.setLayoutParams(params);
        gridview.setColumnWidth(itemWidth);
        gridview.setHorizontalSpacing(10);
        gridview.setStretchMode(GridView.NO_STRETCH);
        gridview.setNumColumns(coupon_list.size());
        // The adapter is created once and then refilled, so a repeated load replaces the items
        // instead of building a new adapter.
        if (coupon_adapter == null) {

            coupon_adapter = new Product_Adapter(instance, coupon_list);
            gridview.setAdapter(coupon_adapter);
        } else {

            coupon_adapter.setData(coupon_list);
            coupon_adapter.notifyDataSetChanged();
        }


        // Selecting an item updates the shown amount and bonus text, stores its money in pay_money
        // for the next order and tells the adapter which position to highlight; any exception
        // thrown here is caught and dropped.
        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {


                try {

                    Gas_Product_Bean.DataBean.ListProductBean bean = coupon_list.get(position);
                    pay_num.setText(bean.getMoney());
                    tx_sheng.setText(getString(R.string.oil_song) +
                            bean.getCommission() + getString(R.string.yuan));
                    pay_money = bean.getMoney();
                    coupon_adapter.set_pos(position);

                } catch (Exception e) {


                }

            }
        });

    }


    @Override
    public void viewClick(View v) {

        int i = v.getId();

        if (i == R.id.img_back) {

            finish();

        } else if (i == R.id.tx_post) {

            // pay_money is empty until products have loaded, so an early tap shows an error toast
            // instead of creating an order.
            if (TextUtils.isEmpty(pay_money)) {

                toast(getString(R.string.oil_order_err));
            } else {

                createcardorder();
            }

        }
    }


    private void createcardorder() {

        showPrograssDialog(instance, getString(R.string.loading));
        HashMap<String, String> map = new HashMap<>();
        map.put("money", pay_money);
        map.put("type", "aliApp");
        map.put("gasMod", "1");
        // The response must carry data.aliApp.body, a non-empty order string handed to go_pay; a
        // missing data object throws and is caught, while a missing aliApp, a missing body or an
        // empty body ends the flow silently after the dialog closes.
        Http_Request.post_Data("oil", "createcardorder", map, new Http_Request.Callback() {
            @Override
            public void onError(Call call, Exception e, int id) {

                dismissProgressDialog();
            }

            @Override
            public void onResponse(String res) {

                dismissProgressDialog();

                try {
                    JSONObject jsonObject = new JSONObject(res);
                    if (jsonObject.getInt("code") == 200) {

                        JSONObject data = jsonObject.getJSONObject("data");
                        if (data.has("aliApp")) {
                            JSONObject aliApp = data.getJSONObject("aliApp");
                            if (aliApp.has("body")) {
                                String body = aliApp.getString("body");
                                if (!TextUtils.isEmpty(body)) {

                                    go_pay(body);

                                }
                            }
                        }
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

    }


    private void go_pay(final String data) {

        // PayTask.pay blocks until the Alipay flow finishes, so it runs on a new thread, and the
        // raw result string is sent to mHandler as SDK_PAY_FLAG so the reaction happens on the
        // main thread.
        final Runnable payRunnable = new Runnable() {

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

        Thread payThread = new Thread(payRunnable);
        payThread.start();

    }


    /**
     * Values of Message.what that mHandler tells apart; go_pay sends SDK_PAY_FLAG.
     */
    private static final int SDK_PAY_FLAG = 1;
    private static final int SDK_CHECK_FLAG = 2;
    private static final int RES_ERROR = 100;
    private static final int PAY_REQUEST_SUCCESS = 101;
    private static final int PAY_REQUEST_FAIL = 102;

    /**
     * Created during construction of the activity on the main thread, so the no-argument Handler
     * binds to that thread's looper and handleMessage may touch views.
     */
    private Handler mHandler = new Handler() {
        @Override
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {

                case SDK_PAY_FLAG: {

                    // PayResult splits the SDK's result string; only resultStatus decides the
                    // branch below.
                    PayResult payResult = new PayResult((String) msg.obj);

                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {

                        // On success the balance request runs again, so the fields show the
                        // amounts after the top-up.
                        get_oil_card();

                    } else {
                        // 判断resultStatus 为非9000则代表可能支付失败
                        if (TextUtils.equals(resultStatus, "8000")) {

                            Toast.makeText(instance, "支付结果确认中", Toast.LENGTH_SHORT).show();

                        } else {
                            // 其他值就可以判断为支付失败，包括用户主动取消支付，或者系统返回的错误
                            Toast.makeText(instance, "支付失败", Toast.LENGTH_SHORT).show();

                        }
                    }

                    break;
                }
                case SDK_CHECK_FLAG: {

                    Toast.makeText(instance, "检查结果为：" + msg.obj, Toast.LENGTH_SHORT).show();
                    break;
                }

                case PAY_REQUEST_SUCCESS: {

                    Toast.makeText(instance, "支付成功", Toast.LENGTH_SHORT).show();
                    break;
                }
                case PAY_REQUEST_FAIL: {

                    Toast.makeText(instance, "支付失败，请联系商家", Toast.LENGTH_SHORT).show();
                    break;
                }

                case RES_ERROR: {

                    // msg.obj must be a String for this case, otherwise the cast throws.
                    String errorStr = (String) msg.obj;
                    Toast.makeText(instance, errorStr, Toast.LENGTH_SHORT).show();
                    break;
                }
                default:
                    break;
            }
        }
    };
}
