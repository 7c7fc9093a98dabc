/*
 * Sets how the trader delivers orders, using the same trader/delivertypeset request for loading
 * and saving. On open it posts type "1" and applies the returned deliverType and deliverFee. A
 * deliverType of "1" shows shop_way and hides rel_sys, and any other value does the reverse. The
 * picker only changes deliverType locally. Confirm posts type "2" with the current deliverType
 * and, for "1", the fee typed in edit_num, then closes 500 ms after a success reply.
 */
package com.zennoria.yzjapplication.activity;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.base.BaseActivity;
import com.zennoria.yzjapplication.net_http.Http_Request;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 配送方式界面
 */

public class Shop_Post_Activity extends BaseActivity {
    private Shop_Post_Activity instance;
    /**
     * Index 0 (shop_way) maps to deliverType "1" and index 1 (other_way) to "2", by label
     * comparison in sel_way.
     */
    private List<String> way_list;
    private TextView tx_way;
    private RelativeLayout rel_sys,shop_way;
    private EditText edit_num;
    /**
     * Defaults to "1" until the server answers; money_num is read only when confirming with type
     * "1".
     */
    private String deliverType = "1",money_num;

    @Override
    protected int getLayoutId() {
        instance = this;
        return R.layout.shop_post_lay;
    }

    @Override
    protected void initView() {
        way_list = new ArrayList<String>();
        way_list.add(getString(R.string.shop_way));
        way_list.add(getString(R.string.other_way));
        ImageView img_back = find_ViewById(R.id.img_back);
        img_back.setOnClickListener(this);
        RelativeLayout rel_sel_eay = find_ViewById(R.id.rel_sel_eay);
        rel_sys = find_ViewById(R.id.rel_sys);
        shop_way = find_ViewById(R.id.shop_way);
        rel_sel_eay.setOnClickListener(this);
        tx_way = find_ViewById(R.id.tx_way);
        // The first label matches the default deliverType "1", but the layouts' visibility is not
        // set until the server replies or the picker is used.
        tx_way.setText(way_list.get(0));
        edit_num = find_ViewById(R.id.edit_num);
        TextView tx_sure = find_ViewById(R.id.tx_sure);
        tx_sure.setOnClickListener(this);
        // Loaded as soon as the views exist; the loading dialog covers the screen until a reply or
        // error.
        get_delivertype();
    }

    private void get_delivertype(){
        showPrograssDialog(instance,getString(R.string.loading));
        HashMap<String, String> map = new HashMap<String,String>();
        map.put("type","1");
        Http_Request.post_Data("trader", "delivertypeset", map, new Http_Request.Callback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                dismissProgressDialog();
            }

            @Override
            public void onResponse(String res) {
                try {
                    dismissProgressDialog();
                    JSONObject jsonObject = new JSONObject(res);
                    if (jsonObject.getInt("code") == 200) {
                        JSONObject json = jsonObject.getJSONObject("data");
                        if (json.has("deliverType")){
                            // The server value is kept as is: any value other than "1" shows
                            // other_way and is sent back unchanged on confirm unless the picker
                            // changes it.
                            deliverType = json.getString("deliverType");
                            if (!TextUtils.isEmpty(deliverType)){
                                if (deliverType.equals("1")){
                                    tx_way.setText(getString(R.string.shop_way));
                                    rel_sys.setVisibility(View.GONE);
                                    shop_way.setVisibility(View.VISIBLE);
                                }else {
                                    tx_way.setText(getString(R.string.other_way));
                                    rel_sys.setVisibility(View.VISIBLE);
                                    shop_way.setVisibility(View.GONE);
                                }
                            }
                        }
                        if (json.has("deliverFee")){
                            String deliverFee = json.getString("deliverFee");
                            // A JSON null comes back from getString as the text "null", so that
                            // text is skipped and the field is not filled with it.
                            if (!TextUtils.isEmpty(deliverFee)&& !deliverFee.equals("null")){
                                edit_num.setText(deliverFee);
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void initData() {

    }

    @Override
    public void viewClick(View v) {
        switch (v.getId()){
            case R.id.img_back:
                finish();
                break;
            case R.id.rel_sel_eay:
                hideSoftWorldInput(edit_num,true);
                sel_way();
                break;
            case R.id.tx_sure:
                // With an empty deliverType, for example from an empty server value, the button
                // does nothing.
                if (!TextUtils.isEmpty(deliverType)){
                    hideSoftWorldInput(edit_num,true);
                    // A fee is required only for type "1"; the other type is saved without one.
                    if (deliverType.equals("1")){
                        money_num = edit_num.getText().toString();
                        if (TextUtils.isEmpty(money_num)){
                            toast(getString(R.string.shop_way_money));
                            return;
                        }
                        post_way();
                    }else {
                        post_way();
                    }
                }
                break;
        }
    }

    private void post_way(){
        showPrograssDialog(instance,getString(R.string.loading));
        HashMap<String, String> map = new HashMap<String,String>();
        map.put("type","2");
        map.put("deliverType",deliverType);
        // deliverFee is sent only for type "1", using the text checked as non-empty in viewClick.
        if (deliverType.equals("1")){
            map.put("deliverFee",money_num);
        }
        Http_Request.post_Data("trader", "delivertypeset", map, new Http_Request.Callback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                dismissProgressDialog();
            }

            @Override
            public void onResponse(String res) {
                try {
                    dismissProgressDialog();
                    JSONObject jsonObject = new JSONObject(res);
                    if (jsonObject.getInt("code") == 200) {
                        toast(jsonObject.getString("data"));
                        // The screen closes only when BaseActivity's mhandler exists, so it does
                        // not close without it.
                        if (mhandler != null){
                            mhandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    finish();
                                }
                            },500);
                        }
                    }else {
                        toast(jsonObject.getString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void sel_way(){
        OptionsPickerView pvOptions = new OptionsPickerBuilder(instance, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                // The chosen label decides the type: the shop_way text gives "1", and any other
                // label gives "2".
                String way = way_list.get(options1);
                tx_way.setText(way);
                if (!TextUtils.isEmpty(way)){
                    if (way.equals(getString(R.string.shop_way))){
                        rel_sys.setVisibility(View.GONE);
                        shop_way.setVisibility(View.VISIBLE);
                        deliverType = "1";
                    }else {
                        rel_sys.setVisibility(View.VISIBLE);
                        shop_way.setVisibility(View.GONE);
                        deliverType = "2";
                    }
                }
            }
        }).setTitleText("配送方式选择").setTitleBgColor(Color.WHITE).setDividerColor(Color.BLACK).setTextColorCenter(
                Color.BLACK).setContentTextSize(20).setSubCalSize(16).setTitleSize(16).setOutSideCancelable(false).build();
        pvOptions.setPicker(way_list);
        pvOptions.show();
    }
}
