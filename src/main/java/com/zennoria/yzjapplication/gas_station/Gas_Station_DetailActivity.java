/*
 * Shows one gas station, received as a serialized Gas_Bean.DataBean, and lets the user pick fuel,
 * then a price entry, then a gun before paying. Three grids cascade: a tap in the first rebuilds
 * the second, which rebuilds the price texts and the third, and each upper tap clears the chosen
 * gun. The station's coordinates, id and source type are kept in fields and later sent with the
 * user's position from UserConfig to the oil/h5 endpoint. The payment reply's code decides whether
 * a web page, the equity screen, logout or a station dialog follows. The location row opens a map
 * only when both coordinates are positive.
 */
package com.zennoria.yzjapplication.gas_station;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.activity.My_Equity_Activity;
import com.zennoria.yzjapplication.activity.Tengxun_SJMapActivity;
import com.zennoria.yzjapplication.activity.NewWebActivity;
import com.zennoria.yzjapplication.base.BaseActivity;
import com.zennoria.yzjapplication.bean.Gas_Bean;
import com.zennoria.yzjapplication.bean.UserConfig;
import com.zennoria.yzjapplication.custom.CircleImageView;
import com.zennoria.yzjapplication.custom.MyGridview;
import com.zennoria.yzjapplication.custom.OilStatus_Add_Dialog;
import com.zennoria.yzjapplication.net_http.Http_Request;
import com.zennoria.yzjapplication.net_http.Image_load;

import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 加油站详情
 */
public class Gas_Station_DetailActivity extends BaseActivity {

    /**
     * Self-reference used as Context for adapters, image loading and intents; set in getLayoutId.
     */
    private Gas_Station_DetailActivity instance;
    private ImageView icon;
    private CircleImageView cir_img;
    private TextView tx_station_name;
    private TextView oil_price;
    private TextView price_down;
    private TextView old_price;
    private TextView tx_locat;
    private TextView tx_locat_num;
    private MyGridview grideView_1;
    private MyGridview grideView_2;
    private MyGridview grideView_3;

    /**
     * Taken from getGasid; pay_money runs only when this is non-empty.
     */
    private String gas_id;

    private LinearLayout lin_invoice;

    /**
     * Parsed from the station's strings; they stay 0 when the value is missing or not a number,
     * which blocks the map and is still sent as-is with the payment.
     */
    private float lat;
    private float lng;
    /**
     * Gets a value only from a tap in the third grid, and is cleared when either upper grid
     * changes, so a gun chosen for an earlier fuel or price is never submitted.
     */
    private String gunNo;
    /**
     * Taken from getGasfrom; sent as "mtype" only when non-empty and passed on to the web page.
     */
    private String gas_mtype;
    private Gas_Bean.DataBean gas_data;
    private UserConfig userConfig;
    @Override
    protected int getLayoutId() {
        instance = this;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window window = getWindow();
            window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        //此方法表示状态栏是否透明
        this.getWindow().addFlags(
                WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        // Shared user settings; its lat and lnt are sent as the user's position in pay_money.
        userConfig=UserConfig.instance();
        return R.layout.gas_station_detail;
    }

    @Override
    protected void initView() {

        Intent intent = getIntent();
        if (intent != null) {
            // The extra named "gas_id" carries the whole station bean; if it is absent, nothing is
            // filled, gas_id stays null and the ok button shows the gas_err toast.
            gas_data = (Gas_Bean.DataBean) intent.getSerializableExtra("gas_id");
        }

        ImageView img_back = (ImageView) findViewById(R.id.img_back);
        img_back.setOnClickListener(this);
        icon = (ImageView) findViewById(R.id.icon);
        cir_img = (CircleImageView) find_ViewById(R.id.cir_img);
        tx_station_name = (TextView) find_ViewById(R.id.tx_station_name);
        oil_price = (TextView) find_ViewById(R.id.oil_price);
        price_down = (TextView) find_ViewById(R.id.price_down);
        old_price = (TextView) find_ViewById(R.id.old_price);
        tx_locat = (TextView) find_ViewById(R.id.tx_locat);
        tx_locat_num = (TextView) find_ViewById(R.id.tx_locat_num);
        grideView_1 = (MyGridview) find_ViewById(R.id.grideView_1);
        grideView_2 = (MyGridview) find_ViewById(R.id.grideView_2);
        grideView_3 = (MyGridview) find_ViewById(R.id.grideView_3);
        lin_invoice = (LinearLayout) find_ViewById(R.id.lin_invoice);
        TextView ok = (TextView) find_ViewById(R.id.ok);
        ok.setOnClickListener(this);
        RelativeLayout rel_locat = (RelativeLayout) find_ViewById(R.id.rel_locat);
        rel_locat.setOnClickListener(this);
        if (gas_data != null) {
            initDataView(gas_data);
        }
    }


    /**
     * Fills the header views, stores id, source type and coordinates, and builds the first grid
     * with its first entry preselected, which cascades down through initView_1 and initView_2.
     */
    private void initDataView(Gas_Bean.DataBean dataBean) {
        Image_load.loadImg_fit(instance, dataBean.getGasbiglogo(), icon);
        Image_load.loadImg_err(instance, dataBean.getGassmalllogo(), cir_img);
        gas_id = dataBean.getGasid();
        gas_mtype = dataBean.getGasfrom();
        String str_lat = dataBean.getGaslat();
        // For example "31.23" gives 31.23f, while "abc" throws, is caught and leaves 0.
        if (!TextUtils.isEmpty(str_lat)) {
            try {
                lat = Float.valueOf(str_lat);
            } catch (Exception e) {
                lat = 0f;
            }
        }
        String str_lng = dataBean.getGaslng();
        if (!TextUtils.isEmpty(str_lng)) {
            try {
                lng = Float.valueOf(str_lng);
            } catch (Exception e) {
                lng = 0f;
            }
        }
        tx_station_name.setText(dataBean.getGasname());
        tx_locat.setText(dataBean.getGasaddress());
        tx_locat_num.setText(dataBean.getDistance());
        String type = dataBean.getGasinvoice();
        // The invoice row is shown only when the value is exactly "0"; null, empty or any other
        // value hides it.
        if (!TextUtils.isEmpty(type) && type.equals("0")) {
            lin_invoice.setVisibility(View.VISIBLE);
        } else {
            lin_invoice.setVisibility(View.GONE);
        }
        final List<Gas_Bean.DataBean.OilBean> oilBeanList = dataBean.getOil();
        // With no fuel entries, none of the three grids gets an adapter and no gun can be chosen.
        if (oilBeanList != null && oilBeanList.size() > 0) {
            final Griview_Oil_Adapter_1 adaptwe_1 = new Griview_Oil_Adapter_1(instance, oilBeanList);
            // Marking index 0 matches the initView_1 call with the first bean below, so the
            // highlight and the shown prices agree.
            adaptwe_1.setSel_Code(0);
            grideView_1.setAdapter(adaptwe_1);
            grideView_1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    adaptwe_1.setSel_Code(position);
                    Gas_Bean.DataBean.OilBean oilBean = oilBeanList.get(position);
                    initView_1(oilBean);
                    gunNo = "";
                }
            });
            Gas_Bean.DataBean.OilBean bean = oilBeanList.get(0);

            initView_1(bean);
        }

    }

    /**
     * Builds the second grid from the chosen fuel's entries, preselects the first one and shows
     * its prices and guns through initView_2; a null bean or empty list leaves the grids
     * untouched.
     */
    private void initView_1(Gas_Bean.DataBean.OilBean bean) {
        if (bean != null) {
            final List<Gas_Bean.DataBean.OilBean.ListBean> listBeans = bean.getList();
            if (listBeans != null && listBeans.size() > 0) {
                final Griview_Oil_Adapter_2 adaptwe_2 = new Griview_Oil_Adapter_2(instance, listBeans);
                adaptwe_2.setSel_Code(0);
                grideView_2.setAdapter(adaptwe_2);
                grideView_2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        adaptwe_2.setSel_Code(position);
                        Gas_Bean.DataBean.OilBean.ListBean listBean = listBeans.get(position);
                        initView_2(listBean);
                        gunNo = "";
                    }
                });
                Gas_Bean.DataBean.OilBean.ListBean gun_bean = listBeans.get(0);
                initView_2(gun_bean);
            }

        }
    }

    /**
     * Shows the member price, the reduction and the struck-through official price, then builds the
     * gun grid with nothing preselected, so the user must tap a gun before paying.
     */
    private void initView_2(Gas_Bean.DataBean.OilBean.ListBean gun_bean) {
        if (gun_bean != null) {
            oil_price.setText(gun_bean.getOilvipprice());
            price_down.setText(gun_bean.getReduce_gas());
            old_price.setText(getString(R.string.old_price_1) + gun_bean.getOilofficialprice());
            // setFlags replaces the paint's flags, so anti-aliasing is set again alongside the
            // strike-through.
            old_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);

            final List<Gas_Bean.DataBean.OilBean.ListBean.GunNosBean> gunNos = gun_bean.getGunNos();
            if(gunNos!=null&&gunNos.size()>0) {
                Griview_Oil_Adapter_3 adaptwe_3 = new Griview_Oil_Adapter_3(instance, gunNos);
                grideView_3.setAdapter(adaptwe_3);
                grideView_3.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // The tapped cell is marked through its own selected state, not through
                        // the adapter.
                        view.setSelected(true);
                        Gas_Bean.DataBean.OilBean.ListBean.GunNosBean gunNosBean = gunNos.get(position);
                        // The gun number becomes a string here, which is the only place gunNo gets
                        // a value.
                        gunNo = String.valueOf(gunNosBean.getGunNo());

                    }
                });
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
    public void viewClick(View v) {
        switch (v.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.rel_locat:
                // Both coordinates must be above 0; unparsed or missing values (0) get the
                // locat_err toast instead of the map, and longitude travels under the key "lnt".
                if(lng>0&&lat>0) {
                    startActivity(new Intent(instance, Tengxun_SJMapActivity.class).putExtra("lnt", lng).putExtra("lat", lat).putExtra("locat", tx_locat.getText().toString()));
                }else{
                    toast(getResources().getString(R.string.locat_err));
                }
                break;

            case R.id.ok:
                // The gun is checked before the station id, so the gun prompt wins when both are
                // missing.
                if (TextUtils.isEmpty(gunNo)) {
                    toast(getString(R.string.sel_bun));
                    return;
                }
                if (TextUtils.isEmpty(gas_id)) {
                    toast(getString(R.string.gas_err));
                    return;
                }
                pay_money();
                break;
        }
    }

    /**
     * Shows a progress dialog, posts station and user data, then handles the reply: code 200 with
     * a non-empty "data" URL opens NewWebActivity, 265 opens My_Equity_Activity, 401 logs out and
     * closes this screen, and 240 shows the station dialog.
     */
    private void pay_money() {
        showPrograssDialog(instance, getString(R.string.loading));
        HashMap<String, String> mtype = new HashMap<>();

        mtype.put("gasId", gas_id);
        mtype.put("gunNo", gunNo);
        mtype.put("gasMod", "1");
        // gaslat and gaslng are the station's coordinates; lat and lng are the user's, read from
        // UserConfig.
        mtype.put("gaslat", String.valueOf(lat));
        mtype.put("gaslng", String.valueOf(lng));
        mtype.put("lat", String.valueOf(userConfig.lat));
        mtype.put("lng",String.valueOf(userConfig.lnt));
        if(!TextUtils.isEmpty(gas_mtype)){
            mtype.put("mtype", gas_mtype);
        }

        Http_Request.post_Data("oil", "h5",
                mtype, new Http_Request.Callback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        dismissProgressDialog();
                    }

                    @Override
                    public void onResponse(String res) {
                        try {
                            JSONObject jsonObject = new JSONObject(res);
                            // The message is shown before any branch; if "msg" is missing, the
                            // JSONException skips every branch, but the progress dialog is still
                            // closed below.
                            toast(jsonObject.getString("msg"));
                            if (jsonObject.getInt("code") == 200) {
                                if (jsonObject.has("data")) {
                                    String url = jsonObject.getString("data");
                                    if (!TextUtils.isEmpty(url)) {
                                        startActivity(new Intent(instance, NewWebActivity.class).putExtra("url", url).putExtra("gas_mtype", gas_mtype));
                                    }


                                }
                            } else if (jsonObject.getInt("code") == 265) {
                                startActivity(new Intent(instance, My_Equity_Activity.class));


                            } else if (jsonObject.getInt("code") == 401) {
                                logout_base();
                                finish();

                            } else if (jsonObject.getInt("code") == 240) {
                                // gas_data is non-null here, because gas_id can only be non-empty
                                // after initDataView ran with a non-null bean.
                                show_Oil_Dialog(instance,gas_data.getGasname(),gas_data.getGasaddress(),String.valueOf(lat),String.valueOf(lng));
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // Placed after the try/catch so the progress dialog closes whether parsing
                        // succeeded or failed.
                        dismissProgressDialog();

                    }
                });
    }

    /**
     * The dialog cannot be dismissed by touching outside it, so the user has to use its own
     * controls.
     */
    public void show_Oil_Dialog(Context context, final String name, final String address, String lat, String lng) {
        OilStatus_Add_Dialog dialog = new OilStatus_Add_Dialog(context, name, address, lat, lng);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }


}
