/*
 * Shows one lottery record and the merchant behind it, all taken from the Lottery_Log_Bean passed
 * in the "dataBean" extra. initView fills the record's image, title and time, draws a QR code of
 * its order number, and passes the attached Lottery_Sj_Bean to setData for the merchant fields.
 * setData also parses the merchant coordinates that viewClick checks before it opens
 * Tengxun_SJMapActivity with lnt, lat and the address text. The cart and pay-order clicks only
 * send broadcasts with the actions car_bro and order_bro.
 */
package com.zennoria.yzjapplication.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.zxing.WriterException;
import com.squareup.picasso.Picasso;
import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.adapter.Material_PagerAdapter;
import com.zennoria.yzjapplication.base.BaseActivity;
import com.zennoria.yzjapplication.bean.Lottery_Log_Bean;
import com.zennoria.yzjapplication.bean.Lottery_Sj_Bean;
import com.zennoria.yzjapplication.bean.UserConfig;
import com.zennoria.yzjapplication.net_http.Image_load;
import com.zennoria.yzjapplication.tools.EncodingHandler;

import java.util.ArrayList;
import java.util.List;

//抽奖商家信息界面
public class Lottery_SJ_MsgActivity extends BaseActivity {


    private ImageView img_back;
    private List<Fragment> fragList=new ArrayList<>();
    private Lottery_SJ_MsgActivity instance;
    private UserConfig userConfig;
    private RelativeLayout bottom_rel;
    private TextView tx_goods_num, tx_all,tx_dk;
    private Material_PagerAdapter adapters;
    private ImageView icon;
    private TextView tx_nick_name,tx_host,tx_locat_long, tx_locat_info,tx_phone,tx_time,tx_focus;
    private Lottery_Log_Bean sj_bean;
    private String sj_name;
    /**
     * Merchant coordinates; both stay 0 unless setData finds both strings, and viewClick treats 0
     * as having no location.
     */
    private float lnt,lat;
    private boolean isFocus;
    private String[] str_arr;
    private List<String> img_list;

    private int num_size;
    private ImageView qr_code;
    @Override
    protected int getLayoutId() {
        instance=this;
        // Requests a translucent status bar on API 19 and above; it is set before the layout id is
        // returned, so it is in place before the content is shown.
        if (Build.VERSION.SDK_INT >= 19) {
            Window window = getWindow();
            window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        userConfig=UserConfig.instance();
        return R.layout.lottery_sj_lay;
    }





    @Override
    protected void initView() {
        img_back=(ImageView)findViewById(R.id.img_back);
        img_back.setOnClickListener(this);

        bottom_rel= (RelativeLayout) find_ViewById(R.id.bottom_rel);

        RelativeLayout rel_car= (RelativeLayout) find_ViewById(R.id.rel_car);
        rel_car.setOnClickListener(this);
        tx_goods_num= (TextView) find_ViewById(R.id.tx_goods_num);
        tx_all= (TextView) find_ViewById(R.id.tx_all);
        tx_dk=(TextView)find_ViewById(R.id.tx_dk);
        TextView tx_pay_order= (TextView) find_ViewById(R.id.tx_pay_order);
        tx_pay_order.setOnClickListener(this);


        LinearLayout lin_locat= (LinearLayout) find_ViewById(R.id.lin_locat);
        lin_locat.setOnClickListener(this);

        icon= (ImageView) findViewById(R.id.icon);

        tx_nick_name= (TextView) findViewById(R.id.tx_nick_name);
        tx_host= (TextView) findViewById(R.id.tx_host);
        tx_locat_long= (TextView) findViewById(R.id.tx_locat_long);
        tx_locat_info= (TextView) findViewById(R.id.tx_locat_info);
        tx_locat_info.setOnClickListener(this);
        tx_phone= (TextView) findViewById(R.id.tx_phone);
        tx_time= (TextView) findViewById(R.id.tx_time);

        tx_focus= (TextView) find_ViewById(R.id.tx_focus);
        tx_focus.setOnClickListener(this);

        LinearLayout lin_locat_go= (LinearLayout) find_ViewById(R.id.lin_locat_go);
        lin_locat_go.setOnClickListener(this);


        ImageView img= (ImageView) find_ViewById(R.id.img);
        TextView name= (TextView) find_ViewById(R.id.name);
        TextView time= (TextView) find_ViewById(R.id.time);
        qr_code= (ImageView) find_ViewById(R.id.qr_code);

        // Every value on screen comes from the serialized record in the "dataBean" extra; without
        // it, the views keep their layout defaults.
        Intent intent=getIntent();
        if(intent!=null){
            sj_bean= (Lottery_Log_Bean) intent.getSerializableExtra("dataBean");
            if(sj_bean!=null){
                Image_load.loadImg(instance,sj_bean.getIcon(),img);
                name.setText(sj_bean.getTitle());
                time.setText(sj_bean.getCreate_at());
                String sn=sj_bean.getOrder_sn();
                // No QR code is drawn when the record has no order number.
                if(!TextUtils.isEmpty(sn)){
                    initQR(sn);
                }
                Lottery_Sj_Bean traderInfoBean=sj_bean.getSj_bean();
                if(traderInfoBean!=null){
                    setData(traderInfoBean);
                }
            }

        }
    }

    //生成二维码
    public void initQR(String sn){

        try {
            Bitmap qrCodeBitmap = EncodingHandler.createQRCode(sn, 400);
            if(qrCodeBitmap!=null){
                qr_code.setImageBitmap(qrCodeBitmap);
            }
        } catch (WriterException e) {
            e.printStackTrace();
        }catch (Exception e){

        }
    }

    private void setData(Lottery_Sj_Bean data){

        if(data!=null){
            String logoUrl=data.getAvatar();
            String lntStr=data.getLng();
            String latStr=data.getLat();
            // Coordinates are parsed only when both strings are present; otherwise lnt and lat
            // stay 0.
            if(!TextUtils.isEmpty(lntStr)&&!TextUtils.isEmpty(latStr)){
                lnt=Float.valueOf(lntStr);
                lat=Float.valueOf(latStr);
            }
            if(!TextUtils.isEmpty(logoUrl)){
                // Picasso decodes the logo as RGB_565 and uses fit() to scale the bitmap to the
                // ImageView's size.
                Picasso.with(instance).load(logoUrl).config(Bitmap.Config.RGB_565).fit().into(icon);
            }
            sj_name=data.getName();
            tx_nick_name.setText(sj_name);
            tx_host.setText("人气: "+data.getShot());
            tx_locat_long.setText(data.getDistance());
            tx_locat_info.setText(data.getAddress());
            tx_time.setText(data.getOdt());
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
            case R.id.rel_car:
                send_Car_Bro();
                break;
            case R.id.tx_pay_order:
                send_Order_Bro();

                break;
            case R.id.lin_locat:
            case R.id.lin_locat_go:
            case R.id.tx_locat_info:
                // If either coordinate is 0, the location is treated as unknown and an error is
                // shown instead of opening the map.
                if(lnt==0||lat==0){
                    toast(getResources().getString(R.string.locat_err));
                    return;
                }

                // The map screen gets the coordinates as float extras plus whatever address text
                // is currently shown.
                startActivity(new Intent(instance, Tengxun_SJMapActivity.class).putExtra("lnt",lnt).putExtra("lat",lat).putExtra("locat",tx_locat_info.getText().toString()));

                break;

        }
    }

    /**
     * Sends a broadcast with the action order_bro and no extras; what the click does depends on
     * the receivers registered for that action.
     */
    private void send_Order_Bro() {
        Intent intent = new Intent();
        intent.setAction("order_bro");
        sendBroadcast(intent);
    }

    /**
     * Same as send_Order_Bro but with the action car_bro.
     */
    private void send_Car_Bro() {
        Intent intent = new Intent();
        intent.setAction("car_bro");
        sendBroadcast(intent);
    }

    @Override
    public void dialog_Click() {

    }

    /**
     * Opens the dialer with the number filled in; ACTION_DIAL needs no call permission, and any
     * failure to start it is ignored.
     */
    private void call(String phone){
        try{
            Intent intent=new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"+phone));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        }catch(Exception e){

        }

    }


}
