/*
 * Shows an account screen that first fills its header and level label from the shared UserConfig,
 * then refreshes balances and settings from the server. getLayoutId sets the window flags and
 * caches the activity and UserConfig before returning the layout, and initView relies on both
 * fields being set by then. initView builds one of two menu grids, chosen by whether Api.call
 * equals "1", and the grid's click handler uses the same flag to map each position to a screen or
 * dialog. Network callbacks write their results into the shared UserConfig and into the balance
 * labels. A RESULT_OK reply from the upgrade screen runs getDL_info again so the labels update.
 */
package com.zennoria.yzjapplication.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.adapter.SJMeua_listAdapter;
import com.zennoria.yzjapplication.base.BaseActivity;
import com.zennoria.yzjapplication.bean.Configure;
import com.zennoria.yzjapplication.bean.UserConfig;
import com.zennoria.yzjapplication.custom.CircleImageView;
import com.zennoria.yzjapplication.custom.MyGridview;
import com.zennoria.yzjapplication.net_http.Api;
import com.zennoria.yzjapplication.net_http.Http_Request;
import com.zennoria.yzjapplication.net_http.Image_load;
import com.zennoria.yzjapplication.tools.Des3;
import com.zennoria.yzjapplication.tools.StatusBarUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class Organize_MsgActivity extends BaseActivity {
    /**
     * Balance and level labels; getDL_info writes the pick_up, money and ex_money values into
     * tx_dh_money, tx_gold_line and gold_num.
     */
    private TextView tx_gold_line,tx_dh_money,gold_num,level_name_dl;
    private MyGridview gridView,gridView_sj;
    /**
     * Holds the dialog most recently built by showMyDialog, so post_code's callback can dismiss it
     * when the server answers with code 200.
     */
    private AlertDialog dialog;

    /**
     * Shared singleton read when views are built and written by every response handler below, so
     * later readers of UserConfig see the refreshed values.
     */
    private UserConfig userConfig;
    /**
     * Set to this in getLayoutId and used as the Context for intents, adapters, toasts and image
     * loading.
     */
    private Organize_MsgActivity instance;
    @Override
    protected int getLayoutId() {
        // Must be assigned here, because initView and initGrid use instance as their Context.
        instance=this;
        if (Build.VERSION.SDK_INT >= 19) {
            Window window = getWindow();
            window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS); //添加透明度变化的action

        // Cached before initView, which reads level_name_dl, icon and phone from it straight away.
        userConfig= UserConfig.instance();
        return R.layout.organize_msg_lay;
    }

    @Override
    protected void initView() {
        View view_top=find_ViewById(R.id.view_top);
        CircleImageView cir_img=find_ViewById(R.id.cir_img);
        TextView tx_name=find_ViewById(R.id.tx_name);

        // view_top gets the status bar's height, so the content below starts under the translucent
        // status bar instead of behind it.
        RelativeLayout.LayoutParams layoutParams=new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, StatusBarUtil.getStatusBarHeight(instance));
        view_top.setLayoutParams(layoutParams);
        ImageView  img_back=find_ViewById(R.id.img_back);
        img_back.setOnClickListener(this);
        tx_gold_line=find_ViewById(R.id.tx_gold_line);

        gold_num=find_ViewById(R.id.gold_num);

        gridView=find_ViewById(R.id.gridView);
        gridView_sj=find_ViewById(R.id.gridView_sj);
        tx_dh_money=find_ViewById(R.id.tx_dh_money);
        LinearLayout lin_dh_money=find_ViewById(R.id.lin_dh_money);
        lin_dh_money.setOnClickListener(this);

        LinearLayout lin_shop_gold=find_ViewById(R.id.lin_shop_gold);
        lin_shop_gold.setOnClickListener(this);

        // The shop-gold row is shown only when Api.call is exactly "1"; any other value hides it.
        // Api.call must be non-null, since equals is called on it.
        if(Api.call.equals("1")){
            lin_shop_gold.setVisibility(View.VISIBLE);
        }else{
            lin_shop_gold.setVisibility(View.GONE);
        }


        LinearLayout lin_gold=find_ViewById(R.id.lin_gold);
        lin_gold.setOnClickListener(this);
        level_name_dl=find_ViewById(R.id.level_name_dl);
        // Shows the cached level name at once; getDL_info may replace it when its reply arrives.
        level_name_dl.setText(userConfig.level_name_dl);

        gridView.setVisibility(View.VISIBLE);
        gridView_sj.setVisibility(View.GONE);
        // The grid is built from local resources before the asynchronous requests start, so the
        // menu appears without waiting on the network.
        initGrid();
        getDL_info();

        Image_load.loadImg_person(instance,userConfig.icon,cir_img);
        // Label text from resources followed directly by the stored phone number.
        tx_name.setText(getString(R.string.dl_name)+userConfig.phone);
        getAppId();
    }


    private int[] img_sj={R.mipmap.dl_1,R.mipmap.dl_2,
            R.mipmap.dl_3,R.mipmap.dl_4,
            R.mipmap.dl_6,R.mipmap.dl_12,
            R.mipmap.dl_7,R.mipmap.dl_11,
            R.mipmap.ic_goods_manager,R.mipmap.ic_xiaofeilist,
            R.mipmap.ic_comment_m,R.mipmap.ic_add_management};

    /**
     * Builds labels and icons as two parallel arrays handed to the adapter, so an entry added to
     * one needs a matching entry at the same index in the other and a matching case in the click
     * switch. When Api.call is "1", each array has 15 entries. Otherwise each has 14, because
     * dl_txt_8 and dl_8 are left out.
     */
    private void initGrid() {
        String[] str=null;
        int[] img=null;
        if(Api.call.equals("1")){
            str=new String[]{getString(R.string.dl_txt_1),getString(R.string.dl_txt_2),getString(R.string.dl_txt_4),
                    getString(R.string.dl_txt_5),getString(R.string.dl_txt_6),getString(R.string.dl_txt_7),
                    getString(R.string.dl_txt_8),getString(R.string.dl_txt_9),
                    getString(R.string.dl_txt_11),getString(R.string.dl_txt_19),getString(R.string.dl_txt_18),getString(R.string.dl_txt_22),
                    getString(R.string.dl_txt_29),getString(R.string.dl_txt_30),getString(R.string.dl_txt_31)};


             img=new int[]{R.mipmap.dl_1,R.mipmap.dl_2,
                     R.mipmap.dl_4,R.mipmap.dl_5,
                     R.mipmap.dl_6,R.mipmap.dl_7,
                     R.mipmap.dl_8,R.mipmap.dl_9,
                     R.mipmap.dl_11,R.mipmap.ic_wechat,R.mipmap.ic_certificate,
                     R.mipmap.ic_dl_upgrade,
                     R.mipmap.ic_video_learning,
                     R.mipmap.org_msg,R.mipmap.org_power};
        }else{
            str=new String[]{getString(R.string.dl_txt_1),getString(R.string.dl_txt_2),getString(R.string.dl_txt_4),
                    getString(R.string.dl_txt_5),getString(R.string.dl_txt_6),getString(R.string.dl_txt_7),
                    getString(R.string.dl_txt_9),
                    getString(R.string.dl_txt_11),getString(R.string.dl_txt_19),getString(R.string.dl_txt_18),getString(R.string.dl_txt_22),
                    getString(R.string.dl_txt_29),getString(R.string.dl_txt_30),getString(R.string.dl_txt_31)};


            img=new int[]{R.mipmap.dl_1,R.mipmap.dl_2,
                    R.mipmap.dl_4,R.mipmap.dl_5,
                    R.mipmap.dl_6,R.mipmap.dl_7,
                    R.mipmap.dl_9,
                    R.mipmap.dl_11,R.mipmap.ic_wechat,R.mipmap.ic_certificate,
                    R.mipmap.ic_dl_upgrade,
                    R.mipmap.ic_video_learning,
                    R.mipmap.org_msg,R.mipmap.org_power};
        }



        // The adapter is created anew on each call, and the click listener is set on the same
        // gridView.
        SJMeua_listAdapter adapter=new SJMeua_listAdapter(instance,str,img);
        gridView.setFocusable(false);
        gridView.setAdapter(adapter);
        // item positions shift by one after index 5 when Api.call is not "1" (no dl_txt_8 entry)
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // Positions 0 to 5 open the same screens in both modes. From 6 on, the non-"1"
                // grid opens what the "1" grid opens one position later. For example,
                // Fans_Manager_Activity is position 7 when Api.call is "1" and position 6
                // otherwise. Position 14 exists only in the 15-item grid.
                switch (position){
                    case 0:

                        startActivity(new Intent(instance, SJ_Manager_Activity.class));
                        break;
                    case 1://会员管理
                        // The isDL extra set to true is passed to several of the screens opened
                        // here and from viewClick.
                        startActivity(new Intent(instance, SJ_UserManager_DL_Activity.class).putExtra("isDL",true));
                        break;
                    case 2://代理卡管理

                        startActivity(new Intent(instance, SJDL_Card_Manager_Activity.class).putExtra("isDL",true));
                        break;
                    case 3://邮寄库存订单

                        startActivity_to(Card_PostOut_Activity.class);
                        break;
                    case 4:

                        startActivity(new Intent(instance, New_SJ_AdManager_Activity.class).putExtra("isDL",true));

                        break;
                    case 5:

                        startActivity(new Intent(instance, DL_BaoBiaoActivity.class).putExtra("isDL",true));

                        break;
                    case 6:

                        if(Api.call.equals("1")){
                            startActivity_to(Line_Manager_Activity.class);
                        }else{
                            startActivity_to(Fans_Manager_Activity.class);
                        }

                        break;
                    case 7:

                        if(Api.call.equals("1")){
                            startActivity_to(Fans_Manager_Activity.class);
                        }else{
                            // user_type 3 is the extra passed to the invite screen, in both modes.
                            startActivity(new Intent(instance,Invite_ShareActivity.class).putExtra("user_type",3));
                        }

                        break;
                    case 8:

                        if(Api.call.equals("1")){
                            startActivity(new Intent(instance, Invite_ShareActivity.class).putExtra("user_type",3));
                        }else{
                            // Opens the WeChat-code dialog, at position 9 in the "1" grid and at 8
                            // in the other.
                            showMyDialog();
                        }
                        break;
                    case 9:
                        if(Api.call.equals("1")){
                            showMyDialog();
                        }else{
                            startActivity(new Intent(instance, Recharge_DHQ_Activity.class));
                        }

                        break;
                    case 10:
                        if(Api.call.equals("1")){
                            startActivity(new Intent(instance, Recharge_DHQ_Activity.class));
                        }else{
                            // Request code 1 pairs with onActivityResult, which refreshes the
                            // balances when this screen finishes with RESULT_OK.
                            startActivityForResult(new Intent(instance, Up_Activity.class),1);
                        }
                        break;
                    case 11:
                        if(Api.call.equals("1")){
                            startActivityForResult(new Intent(instance, Up_Activity.class),1);
                        }else{
                            startActivity(new Intent(instance, Video_Learning_Activity.class));
                        }
                        break;
                    case 12:
                        if(Api.call.equals("1")){
                            startActivity(new Intent(instance, Video_Learning_Activity.class));
                        }else{
                            startActivity(new Intent(instance, Apply_Join_SMMT_Activity.class));
                        }
                        break;
                    case 13:
                        if(Api.call.equals("1")){
                            startActivity(new Intent(instance, Apply_Join_SMMT_Activity.class));
                        }else{
                            startActivity(new Intent(instance, Organize_Power_Activity.class));
                        }

                        break;

                    case 14://组织权力法案
                        startActivity(new Intent(instance, Organize_Power_Activity.class));
                        break;
                    default:break;
                }
            }
        });
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 1 with RESULT_OK triggers a refresh. A cancelled or other result
        // leaves the labels as they were.
        if(requestCode==1 &&resultCode==RESULT_OK){
            getDL_info();        }
    }

    @Override
    protected void initData() {

    }

    /**
     * Builds a two-button input dialog from the recharge_dialog layout, reused here with a WeChat
     * hint and tip text. The window's content view is set after show(), so the inflated layout
     * replaces the dialog's content, including the EditText passed to setView. Any ids looked up
     * below must therefore exist in recharge_dialog.
     */
    private void showMyDialog() {
        RelativeLayout relativeLayout=(RelativeLayout)LayoutInflater.from(instance).inflate(R.layout.recharge_dialog,null);
        dialog = new AlertDialog.Builder(instance).create();
        final EditText edit=new EditText(instance);
        dialog.setView(edit);
        dialog.show();
        // Touching outside does not close the dialog; only the confirm or cancel button does.
        dialog.setCanceledOnTouchOutside(false);
        dialog.getWindow().setContentView(relativeLayout);

        final EditText edit_phone=(EditText) relativeLayout.findViewById(R.id.edit_phone);

        // The same resource string serves as the input hint and as the empty-input toast.
        edit_phone.setHint(getString(R.string.wx_code));

        final TextView shangjia_ok=(TextView)relativeLayout.findViewById(R.id.shangjia_ok);
        TextView shangjia_cancle=(TextView)relativeLayout.findViewById(R.id.shangjia_cancle);

        TextView tx_tip=(TextView)relativeLayout.findViewById(R.id.tx_tip);
        tx_tip.setText(getString(R.string.wx_set));

        TextView tx_wx_tip=(TextView)relativeLayout.findViewById(R.id.tx_wx_tip);
        tx_wx_tip.setVisibility(View.VISIBLE);
        shangjia_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Input is trimmed first, so a value of only spaces counts as empty. It then shows
                // a toast and leaves the dialog open for another try.
                String phone=edit_phone.getText().toString().trim();
                if(TextUtils.isEmpty(phone)){
                    Toast.makeText(instance,getString(R.string.wx_code),Toast.LENGTH_SHORT).show();
                    return;
                }
                dialog.dismiss();
                // Disabled so a second tap cannot send the request again.
                shangjia_ok.setEnabled(false);

                set_WX_code(phone);
            }
        });
        shangjia_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
    }


    /*设置微信*/
    private void set_WX_code(String phone) {
        // Empty values never reach the request. From showMyDialog the input is already trimmed and
        // non-empty at this point.
        if(!TextUtils.isEmpty(phone)){
           post_code(phone);
        }
    }

    /**
     * Posts the value as wx_num to the agent/set action. The server's msg is shown whatever the
     * code is, while the dialog is dismissed only on code 200. Transport errors reach the empty
     * onError, so the user sees nothing in that case.
     */
    private void post_code(String phone) {
        HashMap<String,String> map=new HashMap<>();
        map.put("wx_num",phone);
        Http_Request.post_Data("agent", "set", map, new Http_Request.Callback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }
            @Override
            public void onResponse(String res) {
                try {
                    JSONObject jsonObject=new JSONObject(res);
                    toast(jsonObject.getString("msg"));
                    // The null check covers a dialog field that showMyDialog has not yet assigned.
                    if(jsonObject.getInt("code")==200 && dialog!=null){
                        dialog.dismiss();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

        });
    }

    /**
     * Requests the call/auser action and, on code 200, copies each optional key from data into
     * UserConfig and the labels. Absent keys leave their earlier values. For example, a reply with
     * data {"money":"10"} sets new_money and tx_gold_line to "10" and leaves tx_dh_money, gold_num
     * and the level name alone.
     */
    private void getDL_info() {
        Http_Request.post_Data("call", "auser", new Http_Request.Callback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }
            @Override
            public void onResponse(String res) {
//                用户的'line_money', 'money','agent_shop_money','level_name','pick_up','money','ex_money'
                try {
                    JSONObject jsonObject=new JSONObject(res);
                    // Any other code is ignored. A missing data object or a non-string value
                    // throws JSONException, which is printed, and fields assigned before the
                    // failing key keep their new values.
                    if(jsonObject.getInt("code")==200){
                        JSONObject data=jsonObject.getJSONObject("data");
                        if(data.has("line_money")){
                            userConfig.line_money=data.getString("line_money");
                        }
                        if(data.has("money")){
                            // The money value feeds both new_money and the tx_gold_line label
                            // below.
                            userConfig.new_money=data.getString("money");
                        }
                        if(data.has("agent_shop_money")){//商家购物金

                          userConfig.agent_shop_money=data.getString("agent_shop_money");
                        }

                        if(data.has("pick_up")){//代理提现
                            String pick_up=data.getString("pick_up");
                            // pick_up is shown as received, without being stored in UserConfig.
                            tx_dh_money.setText(pick_up);
                        }
                        if(data.has("money")){
                            String money=data.getString("money");
                            tx_gold_line.setText(money);
                        }
                        if(data.has("ex_money")){
                            String ex_money=data.getString("ex_money");
                            gold_num.setText(ex_money);
                        }
                        // The level name is applied only when user_type is "2". user_type must be
                        // non-null, because equals is called on it.
                        if(data.has("level_name")&&userConfig.user_type.equals("2")){
                            userConfig.level_name_dl=data.getString("level_name");

                            // The stored name is overwritten even with an empty string, but in
                            // that case the label keeps its previous text.
                            if(!TextUtils.isEmpty(userConfig.level_name_dl)){
                                level_name_dl.setText(userConfig.level_name_dl);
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
    public void viewClick(View v) {
        // Handles clicks from the views that initView registered with this. The three summary rows
        // all open DL_BaoBiaoActivity with isDL set to true, and the back icon closes this screen.
        switch (v.getId()){
            case R.id.img_back:
             finish();
                break;
            case R.id.lin_dh_money:
                startActivity(new Intent(instance, DL_BaoBiaoActivity.class).putExtra("isDL",true));

                break;
            case R.id.lin_gold:

                startActivity(new Intent(instance, DL_BaoBiaoActivity.class).putExtra("isDL",true));

                break;
            case R.id.lin_shop_gold://商家购物金

                startActivity(new Intent(instance, DL_BaoBiaoActivity.class).putExtra("isDL",true));

                break;
        }

    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    /**
     * Requests the call/tuser action and, on code 200, stores money as new_money. It then shows
     * that value in gold_num followed by the yuan string, whereas getDL_info fills gold_num with
     * ex_money and no suffix.
     */
    private void getSJ_info() {
        Http_Request.post_Data("call", "tuser", new Http_Request.Callback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }
            @Override
            public void onResponse(String res) {
                try {
                    JSONObject jsonObject=new JSONObject(res);
                    if(jsonObject.getInt("code")==200){
                        JSONObject data=jsonObject.getJSONObject("data");
                        if(data.has("money")){
                            userConfig.new_money=data.getString("money");

                            gold_num.setText(userConfig.new_money+getString(R.string.yuan));
                        }

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

        });
    }

    /**
     * Fetches app settings with a signed POST that carries the user id, invite code and bearer
     * token. On code 200, a non-empty app_id replaces the stored one and share_text is stored as
     * received, even when empty.
     */
    private void getAppId() {
        // A null or empty invite code is stored back into the shared config as an empty string
        // before being sent as the invite parameter.
        if(TextUtils.isEmpty(userConfig.invite_code)){
            userConfig.invite_code="";
        }

        // sign is the Des3 encoding of the comma-joined action names followed by
        // Configure.sign_key.
        OkHttpUtils.post().url(Api.BIZ+"user/appinfo")
                .addParams("sign",Des3.encode("user,appinfo,"+ Configure.sign_key))
                .addParams("invite",userConfig.invite_code)
                .addParams("exchange_gold","true")

                .addParams("mobile_globle_model","android")
                .addParams("is_free_display","1")
                .addParams("user_id",userConfig.uid)
                .addHeader("Authorization", "Bearer "+userConfig.token).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    JSONObject jsonObject=new JSONObject(response);
                    if(jsonObject.getInt("code")==200){
                        JSONObject data=jsonObject.getJSONObject("data");
                        if(data.has("app_id")){
                            String appId=data.getString("app_id");
                            // An empty app_id is skipped, so a blank reply cannot erase an id
                            // already held in UserConfig.
                            if(!TextUtils.isEmpty(appId)){
                                userConfig.app_id=appId;
                            }
                        }
                        if(data.has("share_text")){
                            userConfig.share_text=data.getString("share_text");
                        }

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
