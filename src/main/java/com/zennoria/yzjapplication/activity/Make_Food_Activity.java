/*
 * Builds a screen of shortcut tiles that go back, open the order-status screen, open the
 * cover-charge settings screen, or open a dialog that asks for a code. The code typed into that
 * dialog is posted to the server. When the reply is successful and carries a non-empty data
 * string, that string is handed to SQR_Show_Activity as the "data" extra. The activity reference
 * is stored in getLayoutId so the dialog and the request callbacks can use it. Which of two layout
 * blocks is visible depends on the Api.wechatMini flag, which is read once in initView.
 */
package com.zennoria.yzjapplication.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.base.BaseActivity;
import com.zennoria.yzjapplication.net_http.Api;
import com.zennoria.yzjapplication.net_http.Http_Request;

import java.util.HashMap;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class Make_Food_Activity extends BaseActivity {
    /**
     * Set in getLayoutId, so it is already available to initView, the dialog and the network
     * callbacks that run later.
     */
    private Make_Food_Activity instance;
    /**
     * Holds the dialog most recently built by showMyDialog; the ok and cancel handlers dismiss it
     * through this field.
     */
    private AlertDialog dialog;
    @Override
    protected int getLayoutId() {
        instance=this;
        return R.layout.marketing_food_lay;
    }

    @Override
    protected void initView() {
        ImageView img_back= find_ViewById(R.id.img_back);
        img_back.setOnClickListener(this);
        RelativeLayout rel_msg_push=find_ViewById(R.id.rel_msg_push);
        rel_msg_push.setOnClickListener(this);
        RelativeLayout rel_order= find_ViewById(R.id.rel_order);
        rel_order.setOnClickListener(this);
        LinearLayout lin_show=find_ViewById(R.id.lin_show);
        LinearLayout lin_show_1=find_ViewById(R.id.lin_show_1);
        RelativeLayout rel_vip_tg_1=find_ViewById(R.id.rel_vip_tg_1);
        RelativeLayout rel_vip_tg=find_ViewById(R.id.rel_vip_tg);
        rel_vip_tg_1.setOnClickListener(this);
        rel_vip_tg.setOnClickListener(this);

        // The isEmpty check comes first, so a null flag falls to the else branch without calling
        // equals on null. Only the exact value "1" shows lin_show and hides lin_show_1.
        if (!TextUtils.isEmpty(Api.wechatMini)&&Api.wechatMini.equals("1")){
            lin_show.setVisibility(View.VISIBLE);
            lin_show_1.setVisibility(View.GONE);
        }else {
            lin_show.setVisibility(View.GONE);
            lin_show_1.setVisibility(View.VISIBLE);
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
        // Each case matches a view that initView registered with this activity as its click
        // listener; both vip tiles lead to the same screen.
        switch (v.getId()){
            case R.id.img_back:
                finish();
                break;
            case R.id.rel_order:
                startActivity_to(SJ_Order_Status_Activity.class);
                break;
            case R.id.rel_msg_push:
                showMyDialog();
                break;
            case R.id.rel_vip_tg_1:
            case R.id.rel_vip_tg:
                startActivity_to(Cover_Charge_Set_Activity.class);
                break;
        }
    }

    private void showMyDialog() {
        RelativeLayout layout= (RelativeLayout) LayoutInflater.from(instance).inflate(R.layout.order_status_sel_dialog,null);
        dialog=new AlertDialog.Builder(instance).create();
        // The dialog is given a plain EditText and shown, and then its window content is replaced
        // by the inflated layout. The visible fields therefore come from order_status_sel_dialog,
        // not from this EditText.
        final EditText ed=new EditText(instance);
        dialog.setView(ed);
        dialog.show();
        dialog.setCanceledOnTouchOutside(false);
        Window window=dialog.getWindow();
        window.setContentView(layout);
        final EditText edit_phone=layout.findViewById(R.id.edit_phone);

        TextView shangjia_ok=layout.findViewById(R.id.shangjia_ok);
        TextView shangjia_cancle=layout.findViewById(R.id.shangjia_cancle);
        shangjia_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The input is trimmed, so a value of only spaces counts as empty; it shows the
                // prompt toast and the dialog stays open.
                String phone=edit_phone.getText().toString().trim();
                if (TextUtils.isEmpty(phone)){
                    Toast.makeText(instance,getString(R.string.edit_code),Toast.LENGTH_SHORT).show();
                }else {
                    // The dialog closes and its ok button is disabled before the request starts,
                    // so this dialog cannot send the code twice. A new call to showMyDialog builds
                    // fresh buttons.
                    dialog.dismiss();
                    shangjia_ok.setEnabled(false);
                    set_tablenum_code(phone);
                }
            }
        });

        shangjia_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
    }

    private void set_tablenum_code(String phone) {
        // Posts the entered value under the key "number" to trader/tablenum. A progress dialog
        // stays up until one of the callbacks closes it.
        showPrograssDialog(instance,getString(R.string.loading));
        HashMap<String,String> map=new HashMap<>();
        map.put("number",phone);
        Http_Request.post_Data("trader", "tablenum", map, new Http_Request.Callback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // On failure only the progress dialog is closed; no message is shown.
                dismissProgressDialog();
            }

            @Override
            public void onResponse(String res) {
                try {
                    JSONObject jsonObject=new JSONObject(res);
                    // The server's msg is toasted before the code is checked, so it also appears
                    // for failures. If msg is absent, getString throws and the rest of the block
                    // is skipped.
                    toast(jsonObject.getString("msg"));
                    if (jsonObject.getInt("code")==200){
                        if (jsonObject.has("data")){
                            String data=jsonObject.getString("data");
                            if (!TextUtils.isEmpty(data)){
                                // Navigation happens only when code is 200 and data is present and
                                // non-empty. For example, a reply with code 200 and data "" shows
                                // the toast but stays on this screen.
                                startActivity(new Intent(instance,SQR_Show_Activity.class).putExtra("data",data));
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Placed after the try/catch so the progress dialog closes even when the reply is
                // not valid JSON.
                dismissProgressDialog();
            }
        });
    }
}
