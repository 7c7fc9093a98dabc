/*
 * Shows one station's details passed in by intent and lets the user pick a fuel, a price entry and
 * a gun through three chained grids before starting payment. initView reads the serialized station
 * bean and the total/avail strings, then initDataView fills the header and grid 1. A grid-1
 * selection rebuilds grid 2 through initView_1, and a grid-2 selection rebuilds grid 3 through
 * initView_2; each level starts at index 0. gunNo is shared state: only a grid-3 tap sets it, and
 * any grid-1 or grid-2 change clears it. The confirm button calls get_oil_card(2), and the server
 * reply picks a recharge dialog, a user-info dialog or the bind/pay screen.
 */
package com.zennoria.yzjapplication.gas_station;

import android.content.Intent;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;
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
import com.zennoria.yzjapplication.bean.Oil_CardMsg_Bean;
import com.zennoria.yzjapplication.bean.UserConfig;
import com.zennoria.yzjapplication.custom.CircleImageView;
import com.zennoria.yzjapplication.custom.MyGridview;
import com.zennoria.yzjapplication.net_http.Http_Request;
import com.zennoria.yzjapplication.net_http.Image_load;

import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class New_Gas_Station_DetailActivity extends BaseActivity {
    /**
     * Set to this in getLayoutId and used as the Context for intents, image loads and dialogs,
     * including inside the anonymous listeners and HTTP callbacks.
     */
    private New_Gas_Station_DetailActivity instance;
    private ImageView icon;
    private CircleImageView cir_img;
    private TextView tx_station_name;
    private TextView oil_price, price_down, old_price, tx_locat, tx_locat_num,tx_all_num,tx_user_num,tx_card;
    private LinearLayout lin_invoice;
    private MyGridview grideView_1, grideView_2, grideView_3;
    private String gas_id;
    /**
     * Station record read from the "gas_id" extra; when it is null, initDataView is skipped and
     * the station views stay unfilled.
     */
    private Gas_Bean.DataBean gas_data;
    /**
     * Copied from the last iscard reply; it chooses between the balance check and the user-info
     * dialog.
     */
    private boolean established;
    private String elecAcctNo;
    private String gas_mtype;
    /**
     * Null until the first grid-3 tap, and reset to "" whenever grid 1 or grid 2 changes.
     */
    private String gunNo;//设备枪号
    /**
     * Both stay 0 when the station has no coordinates, and viewClick reads that as an unknown
     * location.
     */
    private float lng, lat;
    private UserConfig userConfig;
    private String total,avail;
    /**
     * Read in user_msg, where only the value 1 opens profile completion; get_oil_card sets it to 1
     * before showing its user-info dialog.
     */
    private int dialog_type = 1;

    @Override
    protected int getLayoutId() {
        instance = this;
        userConfig = UserConfig.instance();
        return R.layout.new_gas_station_detail;
    }

    @Override
    protected void initView() {
        // total and avail are shown right away; get_oil_card later replaces them with the amounts
        // from the server.
        Intent intent = getIntent();
        if (intent != null) {
            gas_data = (Gas_Bean.DataBean) intent.getSerializableExtra("gas_id");
            total = intent.getStringExtra("total");
            avail = intent.getStringExtra("avail");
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
        tx_all_num = (TextView) find_ViewById(R.id.tx_all_num);
        tx_user_num = (TextView) find_ViewById(R.id.tx_user_num);
        tx_card = (TextView) find_ViewById(R.id.tx_card);
        tx_card.setOnClickListener(this);
        tx_all_num.setText(total);
        tx_user_num.setText(avail);

        if (gas_data != null) {
            initDataView(gas_data);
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
            case R.id.ok:
                // With type 2, an established account with a positive balance goes on to the
                // bind/pay screen.
                get_oil_card(2);
                break;
            case R.id.rel_locat:
                // Any non-positive value, including the 0 default, counts as a missing location.
                if (lng <= 0 || lat <= 0) {
                    toast(getResources().getString(R.string.locat_err));
                } else {
                    // The longitude extra uses the key "lnt", so the map screen must read that
                    // key.
                    startActivity(new Intent(instance, Tengxun_SJMapActivity.class).putExtra("lnt", lng)
                            .putExtra("lat", lat).putExtra("locat", tx_locat.getText().toString()));
                }
                break;
            case R.id.tx_card:
                startActivity(new Intent(instance, Oil_CardPage_Activity.class));
                break;
        }
    }

    @Override
    public void user_msg() {
        // Runs the base behaviour first, then opens profile completion only when dialog_type is 1.
        super.user_msg();
        if (dialog_type == 1)
            startActivity(new Intent(instance, Oil_UserMsg_Perfection_Activity.class));
    }

    @Override
    public void dialog_oil_Click() {
        super.dialog_oil_Click();
        // Sends the user to the card page after the base handling of this dialog click.
        startActivity(new Intent(instance, Oil_CardPage_Activity.class));
    }

    private void initDataView(Gas_Bean.DataBean data) {
        Image_load.loadImg_fit(instance, data.getGasbiglogo(), icon);
        Image_load.loadImg_err(instance, data.getGassmalllogo(), cir_img);
        gas_id = data.getGasid();
        gas_mtype = data.getGasfrom();
        String str_lat = data.getGaslat();
        // Only null or empty strings are skipped; Float.valueOf throws NumberFormatException on
        // any other non-numeric text.
        if (!TextUtils.isEmpty(str_lat)) lat = Float.valueOf(str_lat);
        String str_lng = data.getGaslng();
        if (!TextUtils.isEmpty(str_lng)) lng = Float.valueOf(str_lng);
        tx_station_name.setText(data.getGasname());
        tx_locat.setText(data.getGasaddress());
        tx_locat_num.setText(data.getDistance());
        String type = data.getGasinvoice();
        // The invoice row shows only when gasinvoice is exactly "0"; null, empty or any other
        // value hides it.
        if (!TextUtils.isEmpty(type) && type.equals("0")) {
            lin_invoice.setVisibility(View.VISIBLE);
        } else {
            lin_invoice.setVisibility(View.GONE);
        }
        List<Gas_Bean.DataBean.OilBean> list_oil = data.getOil();
        if (list_oil != null && list_oil.size() > 0) {
            Griview_Oil_Adapter_1 adaptwe_1 = new Griview_Oil_Adapter_1(instance, list_oil);
            adaptwe_1.setSel_Code(0);
            grideView_1.setAdapter(adaptwe_1);
            grideView_1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    adaptwe_1.setSel_Code(position);
                    Gas_Bean.DataBean.OilBean oilBean = list_oil.get(position);
                    initView_1(oilBean);
                    // A new fuel rebuilds grids 2 and 3, so the old gun no longer applies and must
                    // be chosen again.
                    gunNo = "";
                }
            });
            Gas_Bean.DataBean.OilBean bean = list_oil.get(0);
            initView_1(bean);
        }
    }

    private void initView_1(Gas_Bean.DataBean.OilBean oil) {
        if (oil != null) {
            List<Gas_Bean.DataBean.OilBean.ListBean> list = oil.getList();
            if (list != null && list.size() > 0) {
                // Each call builds a new adapter and listener, replacing those from the previous
                // fuel.
                Griview_Oil_Adapter_2 adaptwe_2 = new Griview_Oil_Adapter_2(instance, list);
                adaptwe_2.setSel_Code(0);
                grideView_2.setAdapter(adaptwe_2);
                grideView_2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        adaptwe_2.setSel_Code(position);
                        Gas_Bean.DataBean.OilBean.ListBean listBean = list.get(position);
                        initView_2(listBean);
                        gunNo = "";
                    }
                });
                Gas_Bean.DataBean.OilBean.ListBean gun_bean = list.get(0);
                initView_2(gun_bean);
            }
        }
    }

    private void initView_2(Gas_Bean.DataBean.OilBean.ListBean gun_bean) {
        if (gun_bean != null) {
            oil_price.setText(gun_bean.getOilvipprice());
            price_down.setText(gun_bean.getReduce_gas());
            // The label text from the string resource is prefixed to the official price; for
            // example, a label plus "7.50" gives the label followed by 7.50.
            old_price.setText(getString(R.string.old_price_1) + gun_bean.getOilofficialprice());
            // setFlags replaces every paint flag at once, leaving only strike-through and
            // anti-aliasing.
            old_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            List<Gas_Bean.DataBean.OilBean.ListBean.GunNosBean> list = gun_bean.getGunNos();
            // When the entry has no guns, grid 3 keeps whatever adapter it had before.
            if (list != null && list.size() > 0) {
                Griview_Oil_Adapter_3 adaptwe_3 = new Griview_Oil_Adapter_3(instance, list);
                grideView_3.setAdapter(adaptwe_3);
                grideView_3.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        view.setSelected(true);
                        Gas_Bean.DataBean.OilBean.ListBean.GunNosBean gunNosBean = list.get(position);
                        // The numeric gun number from the bean is stored as a string for later
                        // requests.
                        gunNo = String.valueOf(gunNosBean.getGunNo());
                    }
                });
            }
        }
    }

    private void get_oil_card(final int type) {
        showPrograssDialog(instance, getString(R.string.loading));
        HashMap<String, String> map = new HashMap<>();
        // Every request in this class sends gasMod as "1".
        map.put("gasMod", "1");
        Http_Request.post_Data("oil", "iscard", map, new Http_Request.Callback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // On a network error the progress dialog closes and nothing else happens.
                dismissProgressDialog();
            }

            @Override
            public void onResponse(String res) {
                dismissProgressDialog();
                try {
                    JSONObject object = new JSONObject(res);
                    // Any code other than 200 leaves the screen unchanged with no message.
                    if (object.getInt("code") == 200) {
                        Oil_CardMsg_Bean bean = mGson.fromJson(res, Oil_CardMsg_Bean.class);
                        Oil_CardMsg_Bean.DataBean dataBean = bean.getData();
                        // Server amounts overwrite the total and avail values that came from the
                        // intent.
                        tx_all_num.setText(dataBean.getTotalAmount());
                        tx_user_num.setText(dataBean.getAvailableAmount());
                        established = dataBean.isEstablished();
                        if (established) {
                            elecAcctNo = dataBean.getElecAcctNo();
                            String balance = dataBean.getAvailableAmount();
                            // A balance that is missing or can't be parsed stays 0.0 and so leads
                            // to the recharge dialog; for example "" or "abc" gives 0, while
                            // "12.5" gives 12.5 and the flow continues.
                            float num = 0.0f;
                            if (!TextUtils.isEmpty(balance)) {
                                try {
                                    num = Float.valueOf(balance);
                                } catch (Exception e) {
                                }
                            }
                            if (num <= 0) {
                                show_recharge_dialog(instance,
                                        getString(R.string.oil_msg_1),
                                        getString(R.string.oil_msg_2));
                            } else {
                                // Only type 2 opens the bind/pay screen; any other type stops
                                // after the amounts are refreshed.
                                if (type == 2) {
                                    // Both binding flags go to the next screen along with the
                                    // account number.
                                    boolean wx = dataBean.isIs_bind_card_wx();
                                    boolean zfb = dataBean.isIs_bind_card_zfb();
                                    startActivity(new Intent(instance, Oil_Pay_Bind_Activity.class)
                                            .putExtra("elecAcctNo", elecAcctNo)
                                            .putExtra("wx",wx)
                                            .putExtra("zfb",zfb));
                                }
                            }
                        } else {
                            // Makes sure that confirming the user-info dialog later opens profile
                            // completion through user_msg.
                            dialog_type = 1;
                            user_msg_dialog(
                                    instance,
                                    getString(R.string.oil_msg_3),
                                    getString(R.string.oil_msg_4),
                                    getString(R.string.oil_msg_5));
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Requests a payment page for the current station and gun and sends the user on according to
     * the reply code.
     */
    private void pay_money() {
        showPrograssDialog(instance, getString(R.string.loading));
        HashMap<String, String> map = new HashMap<>();
        map.put("gasId", gas_id);
        // gunNo may be null or "" when no gun has been tapped since the last grid change.
        map.put("gunNo", gunNo);
        map.put("gasMod", "1");
        if (!TextUtils.isEmpty(gas_mtype))
            map.put("mtype", gas_mtype);
        Http_Request.post_Data("oil", "h5", map, new Http_Request.Callback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                dismissProgressDialog();
            }

            @Override
            public void onResponse(String res) {
                try {
                    JSONObject jsonObject = new JSONObject(res);
                    // The msg field is toasted for every code; if it is absent, a JSONException
                    // skips all the branches below.
                    toast(jsonObject.getString("msg"));
                    if (jsonObject.getInt("code") == 200) {
                        if (jsonObject.has("data")) {
                            String url = jsonObject.getString("data");
                            if (!TextUtils.isEmpty(url)) {
                                startActivity(new Intent(instance, NewWebActivity.class)
                                        .putExtra("url", url).putExtra("gas_mtype", gas_mtype));
                            }
                        }
                    } else if (jsonObject.getInt("code") == 265) {
                        startActivity(new Intent(instance, My_Equity_Activity.class));
                    } else if (jsonObject.getInt("code") == 401) {
                        logout_base();
                        finish();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Placed after the try, so the dialog closes even when parsing fails.
                dismissProgressDialog();
            }
        });
    }
}
