/*
 * Shows one merchant's details from a SJ_List_Bean.DataBean passed in the intent extra "sj_Bean".
 * initView binds the views, then setData fills the text, logo and photo grid and stores the phone
 * numbers, the first coupon id, the parsed coordinates and the photo URLs in fields. viewClick
 * later reads those fields to open the call dialog, claim the coupon through an authenticated
 * POST, open the map screen, or go back, while the grid listener opens the image viewer. The add
 * and subtract callbacks from the goods adapter keep a running payable total in pay_num and show
 * it in tx_all.
 */
package com.zennoria.yzjapplication.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.adapter.MyGridViewAdapter;
import com.zennoria.yzjapplication.adapter.SJ_Goods_Adapter;
import com.zennoria.yzjapplication.adapter.SJ_Quan_Adapter;
import com.zennoria.yzjapplication.base.BaseActivity;
import com.zennoria.yzjapplication.bean.Configure;
import com.zennoria.yzjapplication.bean.SJ_List_Bean;
import com.zennoria.yzjapplication.bean.UserConfig;
import com.zennoria.yzjapplication.custom.MyGridview;
import com.zennoria.yzjapplication.custom.MyList;
import com.zennoria.yzjapplication.net_http.Api;
import com.zennoria.yzjapplication.tools.CallManager;
import com.zennoria.yzjapplication.tools.Des3;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.Call;

import org.json.JSONObject;

/**
 * 商家详情
 */
public class SJ_Detail_Activity extends BaseActivity implements SJ_Goods_Adapter.SJ_Goods_CB {
    /**
     * The activity itself, assigned in getLayoutId; it is the Context passed to Picasso, the
     * adapters, dialogs and intents, including from inner listener classes.
     */
    private SJ_Detail_Activity instance;
    private TextView tx_nick_name;
    private TextView tx_host;
    private TextView tx_locat_long;
    private TextView tx_locat_info;
    private TextView tx_phone;
    private TextView tx_time;
    private TextView coupon_title;
    private TextView tx_all;
    private TextView tx_dk;
    private TextView tx_pay_order;
    private TextView tx_sj_about;
    private UserConfig userConfig;
    /**
     * phone is sent as the claim request's phone parameter, and tel_phone is the store line
     * offered in the call dialog and dialled by dialog_Click.
     */
    private String phone, tel_phone;
    private MyGridview grid_view;
    private ImageView img_back, icon;
    /**
     * Photo URLs split from the comma-separated pic string; it stays null when pic is empty, and
     * the grid click's try block then absorbs the failure.
     */
    private String[] str_arr;
    private List<String> img_list;
    private String sj_name, couponId;
    /**
     * Both stay 0 until setData parses a non-empty lng and lat, and viewClick reads 0 as "no
     * location".
     */
    private float lat, lnt;
    private LinearLayout coupon_isShow;
    private SJ_Quan_Adapter adapter;

    @Override
    protected int getLayoutId() {
        // userConfig and instance are set here and used later by initView, setData and get_coupon;
        // the translucent status-bar flag lets the layout draw under the status bar.
        instance = this;
        if (Build.VERSION.SDK_INT >= 19) {
            Window window = getWindow();
            window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        getWindow().addFlags(WindowManager.LayoutParams  .FLAG_TRANSLUCENT_STATUS);
        userConfig = UserConfig.instance();
        return R.layout.sj_detail_lay;
    }

    @Override
    protected void initView() {
        img_back = (ImageView) findViewById(R.id.img_back);
        img_back.setOnClickListener(this);
        icon = (ImageView) findViewById(R.id.icon);
        tx_nick_name = (TextView) findViewById(R.id.tx_nick_name);
        tx_host = (TextView) findViewById(R.id.tx_host);
        tx_locat_long = (TextView) findViewById(R.id.tx_locat_long);
        tx_locat_info = (TextView) findViewById(R.id.tx_locat_info);
        tx_locat_info.setOnClickListener(this);
        tx_phone = (TextView) findViewById(R.id.tx_phone);
        tx_time = (TextView) findViewById(R.id.tx_time);
        ImageView img_phone = (ImageView) findViewById(R.id.img_phone);
        img_phone.setOnClickListener(this);

        coupon_title = (TextView) findViewById(R.id.coupon_title);
        TextView coupon_get = (TextView) findViewById(R.id.coupon_get);
        coupon_get.setOnClickListener(this);
        tx_all = (TextView) find_ViewById(R.id.tx_all);
        tx_dk = (TextView) find_ViewById(R.id.tx_dk);
        tx_pay_order = (TextView) find_ViewById(R.id.tx_pay_order);
        tx_pay_order.setOnClickListener(this);

        tx_sj_about = (TextView) findViewById(R.id.tx_sj_about);
        grid_view = (MyGridview) findViewById(R.id.grid_view);
        grid_view.setFocusable(false);
        // The array is copied into an ArrayList because putStringArrayListExtra needs one;
        // position lets the viewer open at the tapped photo, e.g. 2 for the third one.
        grid_view.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                try {
                    List<String> list = Arrays.asList(str_arr);
                    ArrayList<String> arrayList = new ArrayList<String>(list);
                    startActivity(new Intent(instance, MyImage_showActivity.class).putStringArrayListExtra("imgList", arrayList).putExtra("position", position));
                } catch (Exception e) {
                }
            }
        });

        coupon_isShow = (LinearLayout) findViewById(R.id.coupon_isShow);

        MyList my_Listview = (MyList) find_ViewById(R.id.my_Listview);
        // The coupon list adapter gets no items in this class.
        adapter = new SJ_Quan_Adapter(instance);
        my_Listview.setAdapter(adapter);

        Intent intent = getIntent();
        if (intent != null) {
            // Without the bean, setData is skipped and every view keeps its layout default.
            SJ_List_Bean.DataBean sj_bean = (SJ_List_Bean.DataBean)
                    intent.getSerializableExtra("sj_Bean");
            if (sj_bean != null) {
                setData(sj_bean);
            }
        }
    }

    private void setData(SJ_List_Bean.DataBean data) {
        if (data != null) {
            String logoUrl = data.getLogo();
            String lntStr = data.getLng();
            String latStr = data.getLat();
            // Coordinates are parsed only when both strings are present, so a half-filled pair
            // leaves both at 0.
            if (!TextUtils.isEmpty(lntStr) && !TextUtils.isEmpty(latStr)) {
                lnt = Float.valueOf(lntStr);
                lat = Float.valueOf(latStr);
            }

            if (!TextUtils.isEmpty(logoUrl)) {
                Picasso.with(instance).load(logoUrl).config(Bitmap.Config.RGB_565)
                        .fit().into(icon);
            }
            phone = data.getPhone();
            // The claim button claims the merchant's first coupon.
            List<SJ_List_Bean.DataBean.ConponBean> conponBeans = data.getConpon();
            // couponId stays null with no coupons, and the claim click then shows data_error.
            if (conponBeans != null && conponBeans.size() > 0) {
                couponId = conponBeans.get(0).getQid();
            }
            sj_name = data.getName();
            tx_nick_name.setText(sj_name);
            tx_host.setText("人气: " + data.getShot());
            tx_locat_long.setText(data.getDistance());
            tel_phone = data.getStel();
            tx_locat_info.setText(data.getAddr());
            tx_time.setText(data.getOdt());

            String des = data.getDes();
            if (!TextUtils.isEmpty(des)) {
                // Eight leading spaces indent the first line of the description.
                tx_sj_about.setText("        " + des);
            } else {
                tx_sj_about.setText(R.string.sj_msg_no);
            }

            String imgList = data.getPic();
            if (!TextUtils.isEmpty(imgList)) {
                // "a.jpg,b.jpg" gives two URLs, while "," gives an empty array, so the length
                // check skips the adapter.
                str_arr = imgList.split(",");
                if (str_arr.length > 0) {
                    img_list = Arrays.asList(str_arr);
                    MyGridViewAdapter adapter = new MyGridViewAdapter(instance, img_list);
                    grid_view.setAdapter(adapter);
                }
            }
        }
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void initData() {

    }

    @Override
    public void viewClick(View view) {
        // Handles the views that initView registered with setOnClickListener(this).
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.img_phone:
                if (!TextUtils.isEmpty(tel_phone)) {
                    showMyDialog(instance, getResources().getString(R.string.sj_line_call), tel_phone);
                } else {
                    toast(getResources().getString(R.string.sj_line_no));
                }
                break;
            case R.id.coupon_get:
                // Claiming needs both the merchant phone and a coupon id, otherwise only a
                // data_error toast appears.
                if (!TextUtils.isEmpty(phone) && !TextUtils.isEmpty(couponId)) {
                    get_coupon();
                } else {
                    toast(getResources().getString(R.string.data_error));
                }
                break;
            case R.id.tx_locat_info:
                // A coordinate of exactly 0 also counts as missing, so the map opens only when
                // both are non-zero.
                if (lnt != 0 && lat != 0) {
                    startActivity(new Intent(instance, Tengxun_SJMapActivity.class).putExtra("lnt", lnt).putExtra
                            ("lat", lat).putExtra("locat", tx_locat_info.getText().toString()));
                } else {
                    toast(getResources().getString(R.string.locat_err));
                }
                break;
        }
    }

    /**
     * Posts the claim for couponId under the logged-in user's uid and bearer token, with a
     * progress dialog that each callback dismisses.
     */
    private void get_coupon() {
        if (TextUtils.isEmpty(phone)) {
            phone = "";
        }
        showPrograssDialog(instance, getString(R.string.loading));
        OkHttpUtils.post().url(Api.BIZ + "trader/cpreceive")
                .addParams("sign", Des3.encode("trader,cpreceive," + Configure.sign_key))
                .addParams("id", couponId)
                .addParams("phone", phone)
                .addParams("exchange_gold", "true")
                .addParams("mobile_globle_model", "android")
                .addParams("is_free_display", "1")
                .addParams("user_id", userConfig.uid).addHeader("Authorization", "Bearer " + userConfig.token).build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        dismissProgressDialog();
                    }

                    @Override
                    public void onResponse(String s, int i) {
                        // The server's msg is shown whatever the result, and an unparsable body is
                        // ignored apart from closing the dialog.
                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            toast(jsonObject.getString("msg"));
                        } catch (Exception e) {
                        }
                        dismissProgressDialog();
                    }
                });
    }

    @Override
    public void dialog_Click() {
        // Passes the merchant name and store line to CallManager.DialBack, with true as its third
        // argument.
        CallManager call = new CallManager(instance);
        call.DialBack(sj_name, tel_phone, true);
    }

    @Override
    public void add(int position) {
        // Every tap adds 20 whatever the position, so two taps from 0 show ¥40.
        pay_num = pay_num + 20;
        tx_all.setText("应付金额：\u00A5" + pay_num);
    }

    @Override
    public void subtract(int position) {
        // The guard keeps the total from going below 0: from 20 one tap gives 0, and another tap
        // does nothing.
        if (pay_num <= 0) {
            return;
        }
        pay_num = pay_num - 20;
        tx_all.setText("应付金额：\u00A5" + pay_num);
    }

    //应付金额
    private int pay_num = 0;
}
