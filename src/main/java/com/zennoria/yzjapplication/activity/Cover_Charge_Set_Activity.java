/*
 * Reads and edits the trader's table tip setting: an on/off switch shown by img_pick and a value
 * typed into edit_times. initView sends an "info" request to the trader tabletip endpoint, and the
 * reply fills both controls. tx_ok sends a "set" request with the current switch and text, then
 * closes the screen shortly after a 200 reply. cover_charge holds the switch state and is kept
 * equal to img_pick's selected flag on load and on every tap.
 */
package com.zennoria.yzjapplication.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.base.BaseActivity;
import com.zennoria.yzjapplication.net_http.Http_Request;

import java.util.HashMap;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class Cover_Charge_Set_Activity extends BaseActivity {
    private ImageView img_pick;
    private Cover_Charge_Set_Activity instance;
    private EditText edit_times;
    /**
     * Starts false, and stays so when the info reply lacks is_table_tip.
     */
    private boolean cover_charge=false;
    @Override
    protected int getLayoutId() {
        // instance is set here, not in initView, and serves as the context for the progress
        // dialogs.
        instance=Cover_Charge_Set_Activity.this;
        return R.layout.cover_charge_lay;
    }

    @Override
    protected void initView() {
        ImageView img_back=(ImageView)find_ViewById(R.id.img_back);
        img_back.setOnClickListener(this);
        img_pick=(ImageView)find_ViewById(R.id.img_pick);
        edit_times=(EditText)find_ViewById(R.id.edit_times);
        TextView tx_ok=(TextView)find_ViewById(R.id.tx_ok);
        img_pick.setOnClickListener(this);
        tx_ok.setOnClickListener(this);
        get_tabletip();
    }
    private void get_tabletip(){
        showPrograssDialog(instance,getString(R.string.loading));
        HashMap<String,String> map=new HashMap<>();
        map.put("action","info");
        Http_Request.post_Data("trader", "tabletip", map, new Http_Request.Callback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                dismissProgressDialog();
            }

            @Override
            public void onResponse(String res) {
                try {
                    JSONObject jsonObject=new JSONObject(res);
                    int code=jsonObject.getInt("code");
                    if (code==200){
                        JSONObject data=jsonObject.getJSONObject("data");
                        // Only the string "0" turns the switch off; "1", any other value or an
                        // empty string turn it on. Example: data
                        // {"is_table_tip":"0","table_tip":"5"} leaves the switch off with 5 in the
                        // field.
                        if (data.has("is_table_tip")){
                            String is_table_tip=data.getString("is_table_tip");
                            if (!TextUtils.isEmpty(is_table_tip)){
                                if (is_table_tip.equals("0")) {
                                    cover_charge=false;
                                    img_pick.setSelected(false);
                                }else{
                                    cover_charge=true;
                                    img_pick.setSelected(true);
                                }
                            }else {
                                cover_charge=true;
                                img_pick.setSelected(true);
                            }
                        }
                        if (data.has("table_tip")){
                            String table_tip=data.getString("table_tip");
                            edit_times.setText(table_tip);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // The dialog is dismissed after the try block, so it also closes on non-200 codes
                // and on JSON errors.
                dismissProgressDialog();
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
            case R.id.img_pick:
                if (cover_charge){
                    img_pick.setSelected(false);
                }else {
                    img_pick.setSelected(true);
                }
                // img_pick's selection is set from the old value first, then cover_charge is
                // inverted, so both stay equal.
                cover_charge=!cover_charge;
                break;
            case R.id.tx_ok:
                String num=edit_times.getText().toString();
                // An empty value is refused only while the switch is on; with the switch off, the
                // empty text is sent.
                if (cover_charge&&TextUtils.isEmpty(num)){
                    toast(getString(R.string.cover_charge));
                    return;
                }
                post_tabletip(num);
                break;
        }
    }
    private void post_tabletip(String num){
        showPrograssDialog(instance,getString(R.string.loading));
        HashMap<String,String> map=new HashMap<>();
        map.put("action","set");
        // table_tip carries the typed text in both branches; only is_table_tip differs, "1" or
        // "0".
        if (cover_charge){
            map.put("is_table_tip","1");
            map.put("table_tip",num);
        }else {
            map.put("is_table_tip","0");
            map.put("table_tip",num);
        }
        Http_Request.post_Data("trader", "tabletip", map, new Http_Request.Callback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                dismissProgressDialog();
            }

            @Override
            public void onResponse(String res) {
                try {
                    JSONObject jsonObject=new JSONObject(res);
                    int code=jsonObject.getInt("code");
                    if (code==200){
                        // On 200 the reply's data string is shown as the message and the activity
                        // finishes 500 ms later; with no mhandler it stays open. Other codes show
                        // msg and keep the screen.
                        toast(jsonObject.getString("data"));
                        if (mhandler!=null){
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
                dismissProgressDialog();
            }
        });
    }
}
