/*
 * Shows the detail screen for one charging station, chosen by the "gas_id" intent extra. initView
 * binds the views and posts a "phone-charge"/"detail" request carrying the user's coordinates. The
 * response fills the status and price labels, stores the direct and alternating charger lists, and
 * places a marker on the Tencent map. viewClick handles every tap: tab switching, opening the map
 * screen, opening a charger-list popup while worker threads fade the window alpha through
 * mHandler, and scanning a code that is then posted to "phone-charge"/"qrcode". The MapView is
 * told of each lifecycle step before the matching super call.
 */
package com.zennoria.yzjapplication.activity;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.map.geolocation.TencentLocationListener;
import com.tencent.map.geolocation.TencentLocationManager;
import com.tencent.mapsdk.raster.model.BitmapDescriptorFactory;
import com.tencent.mapsdk.raster.model.LatLng;
import com.tencent.mapsdk.raster.model.Marker;
import com.tencent.mapsdk.raster.model.MarkerOptions;
import com.tencent.tencentmap.mapsdk.map.MapView;
import com.tencent.tencentmap.mapsdk.map.TencentMap;
import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.adapter.Charge_Msg_Adapter;
import com.zennoria.yzjapplication.base.BaseActivity;
import com.zennoria.yzjapplication.bean.Charge_Detail_Bean;
import com.zennoria.yzjapplication.bean.UserConfig;
import com.zennoria.yzjapplication.custom.CircleImageView;
import com.zennoria.yzjapplication.net_http.Http_Request;
import com.zennoria.yzjapplication.net_http.Image_load;
import com.zennoria.yzjapplication.zxing_sm.CaptureActivity;

import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 充电直流交流站
 */
public class Charge_Station_DetailActivity extends BaseActivity implements TencentLocationListener {
    /**
     * Points to this activity; it is assigned in getLayoutId and used as the Context for dialogs,
     * intents, image loading and the popup inflater.
     */
    private Charge_Station_DetailActivity instance;
    private CircleImageView cir_img;
    private TextView tx_station_name, tx_locat, tx_locat_num;
    private LinearLayout lin_msg_1, lin_msg_2;

    private TextView tx_fw, tx_msg, tx_status, open_time, tx_num_q, tx_num_s;
    private TextView time_to, tx_service_q, tx_price_q, tx_oldservice_q;
    private TextView tx_service_s, tx_price_s, tx_oldservice_s;
    private TextView tx_des_q, tx_des_s;
    /**
     * Both lists stay null until a successful detail response reaches initDataView, which is why
     * viewClick checks for null and empty before opening a popup.
     */
    private List<Charge_Detail_Bean.DataBean.Charge_msg> dir_list; //直流集合
    private List<Charge_Detail_Bean.DataBean.Charge_msg> alter_list; //交流集合
    private PopupWindow popupWindow;

    /**
     * Station coordinates parsed in initDataView; they stay 0 until a parse succeeds, and
     * viewClick treats any value of 0 or below as "no location".
     */
    private float sjlat, sjlnt;
    private UserConfig userConfig;
    /**
     * If this is null or empty, getDetailMsg is never called and the labels keep their layout
     * defaults.
     */
    private String gas_id;
    private MapView mapview;
    private TencentMap tencentMap;
    /**
     * Sent as the "gunNo" parameter by pay_money.
     */
    private String gunNo;
    private TencentLocationManager locationManager;

    @Override
    protected int getLayoutId() {
        // Besides returning the layout, this sets instance and userConfig, which getDetailMsg and
        // the click handlers read later.
        instance = this;
        if (Build.VERSION.SDK_INT >= 19) {
            Window window = getWindow();
            //透明状态栏
            window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        // Adds the translucent status bar flag on every API level, not only inside the version
        // check above.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        userConfig = UserConfig.instance();
        return R.layout.charge_station_detail;
    }

    @Override
    protected void initView() {
        Intent intent = getIntent();
        if (intent != null) {
            gas_id = intent.getStringExtra("gas_id"); //传过来的商户id
        }
        ImageView img_back = (ImageView) findViewById(R.id.img_back);
        img_back.setOnClickListener(this);

        cir_img = (CircleImageView) find_ViewById(R.id.cir_img);
        tx_station_name = (TextView) find_ViewById(R.id.tx_station_name);
        tx_locat = (TextView) find_ViewById(R.id.tx_locat);
        tx_locat_num = (TextView) find_ViewById(R.id.tx_locat_num);
        TextView ok = (TextView) find_ViewById(R.id.ok);
        ok.setOnClickListener(this);

        lin_msg_1 = (LinearLayout) find_ViewById(R.id.lin_msg_1);
        lin_msg_2 = (LinearLayout) find_ViewById(R.id.lin_msg_2);
        RelativeLayout rel_locat = (RelativeLayout) find_ViewById(R.id.rel_locat);
        rel_locat.setOnClickListener(this);

        tx_fw = (TextView) find_ViewById(R.id.tx_fw);
        tx_msg = (TextView) find_ViewById(R.id.tx_msg);
        tx_fw.setOnClickListener(this);
        tx_msg.setOnClickListener(this);
        // Starts with the first tab selected, the same state the tx_fw branch of viewClick sets.
        tx_fw.setSelected(true);
        tx_msg.setSelected(false);

        tx_status = (TextView) find_ViewById(R.id.tx_status);
        open_time = (TextView) find_ViewById(R.id.open_time);
        tx_num_q = (TextView) find_ViewById(R.id.tx_num_q);
        tx_num_s = (TextView) find_ViewById(R.id.tx_num_s);
        time_to = (TextView) find_ViewById(R.id.time_to);
        tx_service_q = (TextView) find_ViewById(R.id.tx_service_q);
        tx_oldservice_q = (TextView) find_ViewById(R.id.tx_oldservice_q);
        tx_price_q = (TextView) find_ViewById(R.id.tx_price_q);
        tx_service_s = (TextView) find_ViewById(R.id.tx_service_s);
        tx_oldservice_s = (TextView) find_ViewById(R.id.tx_oldservice_s);
        tx_price_s = (TextView) find_ViewById(R.id.tx_price_s);
        tx_des_q = (TextView) find_ViewById(R.id.tx_des_q);
        tx_des_s = (TextView) find_ViewById(R.id.tx_des_s);
        tx_des_q.setOnClickListener(this);
        tx_des_s.setOnClickListener(this);
        // The request is asynchronous, so the map is set up below before initDataView can run and
        // add a marker.
        if (!TextUtils.isEmpty(gas_id)) {
            getDetailMsg();
        }
        mapview = (MapView) findViewById(R.id.mapview);
        tencentMap = mapview.getMap();//获取腾讯地图
        tencentMap.setSatelliteEnabled(false);//关闭卫星图
        tencentMap.setTrafficEnabled(false);//关闭路况显示
        tencentMap.setZoom(12);//设置缩放级别
    }

    //展示商家位置
    private void showSjLocat(float sjlat, float sjlnt) {
        // Each call adds a new marker and leaves any earlier one in place; an anchor of 0.5, 0.5
        // centres the icon on the point.
        LatLng latLng = new LatLng(sjlat, sjlnt);
        final Marker marker = tencentMap.addMarker(new MarkerOptions()
                .position(latLng)
                .anchor(0.5f, 0.5f)
                .icon(BitmapDescriptorFactory.defaultMarker())
                .draggable(false));//如果要可拖拽，请设置为true
        marker.hideInfoWindow();
        //刷新并替换地图中心点的经纬度
        tencentMap.setCenter(latLng);
    }

    @Override
    protected void setListener() {

    }

    //获取详情信息
    private void getDetailMsg() {
        // Sends the station id and the user's current coordinates from UserConfig. The dialog is
        // dismissed on a network error and also after parsing, even when a JSONException is
        // caught.
        showPrograssDialog(instance, getString(R.string.loading));
        HashMap<String, String> map = new HashMap<>();
        map.put("id", gas_id);
        map.put("lat", String.valueOf(userConfig.lat));
        map.put("lng", String.valueOf(userConfig.lnt));
        Http_Request.post_Data("phone-charge", "detail", map, new Http_Request.Callback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                dismissProgressDialog();
            }

            @Override
            public void onResponse(String res) {
                try {
                    JSONObject jsonObject = new JSONObject(res);
                    // Code 200 is mapped with Gson and rendered only when data is present. Code
                    // 401 logs the user out and closes the screen. Any other code leaves the
                    // screen unchanged.
                    if (jsonObject.getInt("code") == 200) {
                        Charge_Detail_Bean detail_bean = mGson.fromJson(res, Charge_Detail_Bean.class);
                        Charge_Detail_Bean.DataBean dataBean = detail_bean.getData();
                        if (dataBean != null) {
                            initDataView(dataBean);
                        }
                    } else if (jsonObject.getInt("code") == 401) {
                        logout_base();
                        finish();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                dismissProgressDialog();
            }
        });
    }

    //初始化数据视图
    private void initDataView(Charge_Detail_Bean.DataBean dataBean) {
        // Fills the labels from one DataBean; nothing here checks for null fields, so a missing
        // text simply shows as empty or "null" in concatenated labels.
        tx_station_name.setText(dataBean.getStationName());
        Image_load.loadImg_err(instance, dataBean.getLogo(), cir_img);//加载图片
        tx_locat.setText(dataBean.getAddress());
        // The distance is shown as the server value followed by the R.string.km_dis suffix, with
        // no rounding done here.
        tx_locat_num.setText(dataBean.getDistance() + getString(R.string.km_dis));
        // The format string receives four values in this order: direct free, direct total,
        // alternate free, alternate total. For example, 2, 5, 1, 4 means 2 of 5 direct and 1 of 4
        // alternating chargers are free.
        tx_status.setText(String.format(getString(R.string.charge_status),
                dataBean.getDirectFreeCount(), dataBean.getDirectCount(), dataBean.getAlternateFreeCount(), dataBean.getAlternateCount()));
        open_time.setText(dataBean.getOpenTime());
        tx_num_q.setText(dataBean.getDirectFeeRemark());
        tx_num_s.setText(dataBean.getAlternateFeeRemark());
        time_to.setText(dataBean.getCurrentTime());
        // Every price label follows the same pattern: the R.string.yuan_ prefix, then the server's
        // remark text, then the R.string.charge_price suffix. The _q labels show direct prices and
        // the _s labels show alternating prices.
        tx_service_q.setText(getString(R.string.yuan_) + dataBean.getDirectServicePriceRemark() + getString(R.string.charge_price));
        tx_price_q.setText(getString(R.string.yuan_) + dataBean.getDirectElecPriceRemark() + getString(R.string.charge_price));
        tx_oldservice_q.setText(getString(R.string.yuan_) + dataBean.getOriginalDirectServicePriceRemark() + getString(R.string.charge_price));
        tx_service_s.setText(getString(R.string.yuan_) + dataBean.getAlternateServicePriceRemark() + getString(R.string.charge_price));
        tx_price_s.setText(getString(R.string.yuan_) + dataBean.getAlternateElecPriceRemark() + getString(R.string.charge_price));
        tx_oldservice_s.setText(getString(R.string.yuan_) + dataBean.getOriginalAlternateServicePriceRemark() + getString(R.string.charge_price));

        // Kept in fields so later taps on tx_des_q and tx_des_s can show them in the popup.
        dir_list = dataBean.getDirectlist();
        alter_list = dataBean.getAlternatelist();

        //展示商家位置
        String lng = dataBean.getStationLng();
        String lat = dataBean.getStationLat();
        // A parse failure is swallowed. If lng parses but lat does not, sjlnt keeps the new value
        // and sjlat keeps its old one. The marker is drawn only when both values are strictly
        // positive, so "22.5"/"113.9" shows a marker while "0" or a negative value does not.
        if (!TextUtils.isEmpty(lng) && !TextUtils.isEmpty(lat)) {
            try {
                sjlnt = Float.valueOf(lng);
                sjlat = Float.valueOf(lat);
                if (sjlnt > 0 && sjlat > 0) {
                    showSjLocat(sjlat, sjlnt);
                }
            } catch (Exception e) {
            }
        }
    }

    @Override
    protected void initData() {
    }

    @Override
    public void viewClick(View v) {
        switch (v.getId()) {
            //返回
            case R.id.img_back:
                finish();
                break;
            //扫码
            case R.id.ok:
                Intent intent = new Intent(instance, CaptureActivity.class);
                // Request code 1 is the one onActivityResult checks for the scan result.
                startActivityForResult(intent, 1);
                break;
            //跳转到地图
            case R.id.rel_locat:
                // Both coordinates must be positive. They are passed as float extras "lnt" and
                // "lat", together with the address text and a title.
                if (sjlnt <= 0 || sjlat <= 0) {
                    toast(getResources().getString(R.string.locat_err));
                    return;
                } else {
                    startActivity(new Intent(instance, Tengxun_SJMapActivity.class)
                            .putExtra("lnt", sjlnt).putExtra("lat", sjlat)
                            .putExtra("locat", tx_locat.getText().toString())
                            .putExtra("title", getString(R.string.charge_order_station)));
                }
                break;
            // The two tabs are exclusive: each branch selects one label and shows exactly one of
            // lin_msg_1 and lin_msg_2.
            case R.id.tx_fw:
                tx_fw.setSelected(true);
                tx_msg.setSelected(false);
                lin_msg_1.setVisibility(View.VISIBLE);
                lin_msg_2.setVisibility(View.GONE);
                break;
            case R.id.tx_msg:
                tx_fw.setSelected(false);
                tx_msg.setSelected(true);
                lin_msg_1.setVisibility(View.GONE);
                lin_msg_2.setVisibility(View.VISIBLE);
                break;
            case R.id.tx_des_q: //直流
                // Type 1 gives the popup the direct-current title, and any other value gives the
                // alternating title in showPopwindow.
                if (dir_list != null && dir_list.size() > 0) {
                    showPop(tx_des_q, dir_list, 1);
                }
                break;
            case R.id.tx_des_s: //交流
                if (alter_list != null && alter_list.size() > 0) {
                    showPop(tx_des_s, alter_list, 2);
                }
                break;
        }
    }

    /**
     * Current window alpha, shared by the fade-out thread, the fade-in thread and mHandler; it
     * starts fully opaque at 1.
     */
    private float alpha = 1f;
    /**
     * Created during field initialisation on the main thread, so handleMessage runs there.
     * Messages with what 1 carry a Float alpha, which lets the worker threads change window
     * attributes only through the UI thread.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            switch (msg.what) {
                case 1:
                    backgroundAlpha((float) msg.obj);

            }

        }
    };

    //展示
    private void showPop(View view, List<Charge_Detail_Bean.DataBean.Charge_msg> dir_list, int type) {
        // Opens the popup first, then dims the window behind it on a separate thread.
        showPopwindow(view, dir_list, type);
        new Thread(new Runnable() {

            @Override
            public void run() {
                // Each step waits about 6 ms and lowers alpha by 0.01, so going from 1 down to
                // about 0.5 takes roughly 50 steps, or about 300 ms. Float steps of 0.01 do not
                // land exactly on 0.5, so the last value can be slightly off.
                while (alpha > 0.5f) {
                    try {
                        Thread.sleep(6);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    Message msg = mHandler.obtainMessage();
                    msg.what = 1;
                    alpha -= 0.01f;
                    msg.obj = alpha;
                    mHandler.sendMessage(msg);

                }
            }

        }).start();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the scan request with CaptureActivity.RESULT_CODE_QR_SCAN is handled. The scanned
        // text is read from the "qr_scan_result" extra, and an empty result only shows the failure
        // toast.
        if (requestCode == 1 && resultCode == CaptureActivity.RESULT_CODE_QR_SCAN) {
            String scanResult = data.getExtras().getString("qr_scan_result");
            if (!TextUtils.isEmpty(scanResult)) {//扫描成功
                toast(getString(R.string.sm_suc));
                qrcode(scanResult);
            } else {
                toast(getString(R.string.sm_err));
            }
        }
    }

    /**
     * 二维码
     */
    private void qrcode(String scanResult) {
        // Posts the scanned text as "code". On 200, a non-empty data.url opens NewWebActivity with
        // that url, the "seq" value (empty if absent) and a title. On 265, My_Equity_Activity
        // opens. Other codes do nothing apart from closing the dialog.
        showPrograssDialog(instance, getString(R.string.loading));
        HashMap<String, String> map = new HashMap<>();
        map.put("code", scanResult);
        Http_Request.post_Data("phone-charge", "qrcode", map, new Http_Request.Callback() {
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
                            JSONObject data = jsonObject.getJSONObject("data");
                            String seq = "";
                            if (data.has("seq")) {
                                seq = data.getString("seq");
                            }
                            if (data.has("url")) {
                                String url = data.getString("url");
                                if (!TextUtils.isEmpty(url)) {
                                    startActivity(new Intent(instance, NewWebActivity.class)
                                            .putExtra("url", url).putExtra("seq", seq).putExtra("title", getString(R.string.charge_sm)));
                                }
                            }
                        }
                    } else if (jsonObject.getInt("code") == 265) {
                        startActivity(new Intent(instance, My_Equity_Activity.class));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                dismissProgressDialog();
            }
        });
    }

    /**
     * 去支付
     */
    private void pay_money() {
        // Posts gasId, gunNo and a fixed gasMod of "1" to "oil"/"h5".
        showPrograssDialog(instance, getString(R.string.loading));
        HashMap<String, String> map = new HashMap<>();
        map.put("gasId", gas_id);
        map.put("gunNo", gunNo);
        map.put("gasMod", "1");
        Http_Request.post_Data("oil", "h5", map, new Http_Request.Callback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                dismissProgressDialog();
            }

            @Override
            public void onResponse(String res) {
                try {
                    JSONObject jsonObject = new JSONObject(res);
                    // The server message is shown before the code is checked. A response without
                    // "msg" throws a JSONException here, which is caught, so no screen opens.
                    toast(jsonObject.getString("msg"));
                    if (jsonObject.getInt("code") == 200) {
                        if (jsonObject.has("data")) {
                            // On 200, "data" is read as a plain string and used directly as the
                            // web page url.
                            String url = jsonObject.getString("data");
                            if (!TextUtils.isEmpty(url)) {
                                startActivity(new Intent(instance, NewWebActivity.class).putExtra("url", url));
                            }
                        }
                    } else if (jsonObject.getInt("code") == 265) {
                        startActivity(new Intent(instance, My_Equity_Activity.class));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                dismissProgressDialog();
            }
        });
    }

    //展示listview数据
    private void showPopwindow(View view, List<Charge_Detail_Bean.DataBean.Charge_msg> dir_list, int type) {
        //设置contentView
        contentView = LayoutInflater.from(instance).inflate(R.layout.charge_msg_dialog, null);
        // Each call inflates a fresh layout and replaces contentView and popupWindow, so only the
        // most recent popup is held in fields.
        ListView listview = (ListView) contentView.findViewById(R.id.listview);
        TextView tx_title = (TextView) contentView.findViewById(R.id.tx_title);
        if (type == 1) {
            tx_title.setText(getString(R.string.charge_kc));
        } else {
            tx_title.setText(getString(R.string.charge_mc));
        }

        Charge_Msg_Adapter adapter = new Charge_Msg_Adapter(instance, dir_list);
        listview.setAdapter(adapter);//设置listview

        popupWindow = new PopupWindow(contentView,
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        popupWindow.setFocusable(true);//PopupWindow内的listView获取焦点的时候，要设置该PopupWindow可以获得焦点，否则会出现按键没有反应的情况
        popupWindow.setOutsideTouchable(true);//设置PopupWindow外部区域是否可触摸
        popupWindow.setTouchable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());//设置背景
        popupWindow.setAnimationStyle(R.style.pop_shop_anim); //设置弹出的动画

        // The anchor's on-screen y is passed negated as the offset with bottom gravity; an anchor
        // at y = 800 gives a y offset of -800.
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        popupWindow.showAtLocation(contentView, Gravity.BOTTOM, 0, -location[1]);//在底部弹出
        // The dismiss listener runs the reverse fade that brings the window alpha back to 1.
        popupWindow.setOnDismissListener(new poponDismissListener());//绑定事件
    }

    /**
     * Changes the alpha of the whole activity window, 0 to 1, to dim the content behind the popup.
     * It must run on the UI thread, which is why the fade threads call it through mHandler.
     * FLAG_BLUR_BEHIND is added again on every call.
     */
    public void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        getWindow().setAttributes(lp);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_BLUR_BEHIND);
    }

    /**
     * Starts a thread that raises the shared alpha by 0.01 about every 6 ms while it is below 1.
     * Each step is posted to mHandler, so a fade from 0.5 takes roughly 50 steps.
     */
    class poponDismissListener implements PopupWindow.OnDismissListener {
        @Override
        public void onDismiss() {
            new Thread(new Runnable() {

                @Override
                public void run() {
                    while (alpha < 1f) {
                        try {
                            Thread.sleep(6);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        Message msg = mHandler.obtainMessage();
                        msg.what = 1;
                        alpha += 0.01f;
                        msg.obj = alpha;
                        mHandler.sendMessage(msg);

                    }
                }

            }).start();
        }
    }

    /**
     * Root view of the most recently inflated popup, set in showPopwindow.
     */
    private View contentView;


    @Override
    protected void onDestroy() {
        // Each lifecycle callback forwards to the MapView, if it was bound in initView, before
        // calling super.
        if (mapview != null) {
            mapview.onDestroy();//释放地图资源
        }
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        if (mapview != null) {
            mapview.onPause();
        }
        super.onPause();
    }

    @Override
    protected void onResume() {
        if (mapview != null) {
            mapview.onResume();
        }
        super.onResume();
    }

    @Override
    protected void onStop() {
        if (mapview != null) {
            mapview.onStop();
        }
        super.onStop();
    }
}
