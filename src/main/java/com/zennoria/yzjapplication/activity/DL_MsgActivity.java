/*
 * Shows an account dashboard: it lays out a header under a translucent status bar, builds a grid
 * menu whose entries depend on the static Api flags, and opens other screens when entries or
 * header blocks are tapped. Numbers for the header come from several server calls whose callbacks
 * write into the shared UserConfig singleton, the static Api fields and the text views.
 * getLayoutId must assign instance and userConfig before initView, since initView and every
 * callback read them. When the upgrade or profile screens return RESULT_OK, onActivityResult
 * re-runs the matching request so the stored values are refreshed.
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
import com.zennoria.yzjapplication.bean.My_Bean;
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

public class DL_MsgActivity extends BaseActivity {

    private MyGridview gridView;
    private TextView tx_gold_line;
    private TextView gold_num;
    /**
     * Points at this activity and serves as the Context for intents, toasts, adapters and image
     * loading inside the anonymous listeners and callbacks.
     */
    private DL_MsgActivity instance;
    private UserConfig userConfig;
    /**
     * Kept as a field so the post_code response callback can dismiss the same dialog that
     * showMyDialog created; it stays null until showMyDialog runs.
     */
    private AlertDialog dialog;
    private TextView level_name_dl;
    private TextView tx_dh_money;
    /**
     * Second menu grid; initView hides it and does not attach an adapter, so it only gets items
     * when initGrid_sj runs.
     */
    private MyGridview gridView_sj;

    /**
     * Twelve icons, paired by index with the twelve labels built in initGrid_sj, so both arrays
     * must keep the same order and length.
     */
    private int[] img_sj = new int[]{R.mipmap.dl_1, R.mipmap.dl_2, R.mipmap.dl_3, R.mipmap.dl_4,
            R.mipmap.dl_6, R.mipmap.dl_12, R.mipmap.dl_7, R.mipmap.dl_11,R.mipmap.ic_goods_manager,R.mipmap.ic_xiaofeilist,
            R.mipmap.ic_comment_m, R.mipmap.ic_add_management};

    @Override
    protected int getLayoutId() {
        // Assigned here rather than in initView because initView already uses instance for the
        // status bar height and userConfig for the level label.
        instance=DL_MsgActivity.this;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT){
            //透明状态栏
            Window window = this.getWindow();
            // Only applied from KITKAT onward; together with the view_top height set in initView,
            // the header can draw beneath the status bar.
            window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        // Applies the translucent-status flag again without the API check.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        userConfig=UserConfig.instance();
        return R.layout.dl_lay;
    }

    @Override
    protected void initView() {

        View view_top = find_ViewById(R.id.view_top);
        CircleImageView cir_img= (CircleImageView) find_ViewById(R.id.cir_img);
        TextView tx_name= (TextView) find_ViewById(R.id.tx_name);

        // Gives the top spacer exactly the status bar height, so the header content starts below
        // the translucent bar instead of under it.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, StatusBarUtil.getStatusBarHeight(instance));
        view_top.setLayoutParams(layoutParams);

        ImageView img_back= (ImageView) find_ViewById(R.id.img_back);
        img_back.setOnClickListener(this);
        tx_gold_line = (TextView) find_ViewById(R.id.tx_gold_line);
        gold_num = (TextView) find_ViewById(R.id.gold_num);
        gridView = (MyGridview) find_ViewById(R.id.gridView);
        gridView_sj = (MyGridview) find_ViewById(R.id.gridView_sj);
        tx_dh_money= (TextView) find_ViewById(R.id.tx_dh_money);
        LinearLayout lin_dh_money= (LinearLayout) find_ViewById(R.id.lin_dh_money);
        lin_dh_money.setOnClickListener(this);
        LinearLayout lin_shop_gold= (LinearLayout) find_ViewById(R.id.lin_shop_gold);
        lin_shop_gold.setOnClickListener(this);
        // Only the exact value "1" shows the shop block; any other value hides it, so its click
        // case in viewClick cannot fire.
        if (Api.call.equals("1")){
            lin_shop_gold.setVisibility(View.VISIBLE);
        }else {
            lin_shop_gold.setVisibility(View.GONE);
        }
        LinearLayout lin_gold= (LinearLayout) find_ViewById(R.id.lin_gold);
        lin_gold.setOnClickListener(this);

        level_name_dl= (TextView) find_ViewById(R.id.level_name_dl);
        // The tips name is shown first. getDL_info replaces it with the server level name only
        // when level_tips_name is empty.
        level_name_dl.setText(userConfig.level_tips_name);

        // The main grid is always the visible one here, and only initGrid fills it.
        gridView.setVisibility(View.VISIBLE);
        gridView_sj.setVisibility(View.GONE);
        initGrid();
        // Asynchronous; the gold, pick-up and exchange figures stay at their layout defaults until
        // the response arrives, and stay there on error.
        getDL_info();

        Image_load.loadImg_person(instance,userConfig.icon,cir_img);
        // Label text is the dl_name string followed directly by the stored phone, with no
        // separator added.
        tx_name.setText(getString(R.string.dl_name)+userConfig.phone);
        // Runs independently of getDL_info; both requests may finish in either order because they
        // write different UserConfig fields.
        getAppId();
    }

    /**
     * Builds the second grid from twelve labels and img_sj. The click handler goes by position,
     * not by label, so reordering either array changes which screen each tile opens.
     */
    private void initGrid_sj() {
        String[] str_sj;
        str_sj=new String[]{getString(R.string.sj_txt_1),getString(R.string.sj_txt_2),getString(R.string.sj_txt_3)
                ,getString(R.string.sj_txt_4),getString(R.string.sj_txt_5),getString(R.string.sj_txt_6),
                getString(R.string.sj_txt_7),getString(R.string.dl_txt_11),getString(R.string.dl_txt_12),
                getString(R.string.dl_txt_14),getString(R.string.dl_txt_15),getString(R.string.dl_txt_16)};

        SJMeua_listAdapter adapter=new SJMeua_listAdapter(instance,str_sj,img_sj);
        gridView_sj.setAdapter(adapter);
        gridView_sj.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // Position maps straight to a screen: for example, tile 2 (the third label,
                // sj_txt_3) opens SJ_Order_Activity with isDL set to true. Positions beyond 11
                // fall to default and do nothing.
                switch (position){
                    case 0:
                        startActivity(new Intent(instance,SJ_Info_Activity.class));
                        break;
                    case 1: // 用户管理
                        startActivity(new Intent(instance,SJ_UserManager_DL_Activity.class).putExtra("isDL",true));
                        break;
                    case 2: // 会员订单
                        startActivity(new Intent(instance,SJ_Order_Activity.class).putExtra("isDL",true));
                        break;
                    case 3: // 会员卡维护
                        startActivity(new Intent(instance,SJDL_Card_Manager_Activity.class).putExtra("isDL",true));
                        break;
                    case 4: // 广告管理
                        startActivity(new Intent(instance,New_SJ_AdManager_Activity.class).putExtra("isDL",true));

                        break;
                    case 5: // 活动管理
                        startActivity_to(SJ_Action_Activity.class);
                        break;
                    case 6: // 统计报表
                        startActivity(new Intent(instance,My_BaoBiaoActivity.class).putExtra("isDL",true));
                        break;
                    case 7: // 邀请分享
                        startActivity_to(Sj_Share_Activity.class);
                        break;
                    case 8: // 产品服务
                        startActivity_to(Sj_Goods_Activity.class);
                        break;
                    case 9: // 消费列表
                        startActivity_to(Sj_consume_List_Activity.class);
                        break;
                    case 10: // 用户评论
                        startActivity_to(Sj_Comment_Manager_Activity.class);
                        break;
                    case 11: // 收入记录
                        startActivity_to(Sj_Money_Report_Activity.class);
                        break;
                    default:
                        break;
                }

            }
        });
    }

    /**
     * Picks one of four label/icon lists from two tests: call and is_open_card both "1", and
     * trader_manager "1". The dl_txt_1 entry appears only when trader_manager is "1", and dl_txt_8
     * only when call and is_open_card are both "1". For example, call "1", is_open_card "0" and
     * trader_manager "1" give thirteen entries without dl_txt_8. In every branch the label and
     * icon arrays have the same length and order.
     */
    private void initGrid() {
        String[] str;
        int[] img;
        if (Api.call.equals("1")&& Api.is_open_card.equals("1")){
            // The isEmpty test runs first so a null trader_manager selects the else branch instead
            // of calling equals on null.
            if (!TextUtils.isEmpty(Api.trader_manager)&&Api.trader_manager.equals("1")){
                str=new String[]{getString(R.string.dl_txt_1),getString(R.string.dl_txt_2),getString(R.string.dl_txt_4), getString(R.string.dl_txt_5),
                        getString(R.string.dl_txt_6),getString(R.string.dl_txt_7),getString(R.string.dl_txt_8),getString(R.string.dl_txt_9),getString(R.string.dl_txt_11)
                        ,String.format(getString(R.string.dhq_ye),Api.shopMoneyName),getString(R.string.dl_txt_22),getString(R.string.dl_txt_29),getString(R.string.dl_txt_37),getString(R.string.dl_txt_38)};
                img=new int[]{R.mipmap.dl_1, R.mipmap.dl_2, R.mipmap.dl_4, R.mipmap.dl_5,
                        R.mipmap.dl_6, R.mipmap.dl_7, R.mipmap.dl_8, R.mipmap.dl_9, R.mipmap.dl_11,R.mipmap.ic_certificate,
                        R.mipmap.ic_dl_upgrade,R.mipmap.ic_video_learning, R.mipmap.ic_lock, R.mipmap.ic_wechat_user};
            }else {
                str=new String[]{getString(R.string.dl_txt_2),getString(R.string.dl_txt_4),
                        getString(R.string.dl_txt_5),getString(R.string.dl_txt_6), getString(R.string.dl_txt_7),getString(R.string.dl_txt_8),
                        getString(R.string.dl_txt_9),getString(R.string.dl_txt_11),String.format(getString(R.string.dhq_ye),Api.shopMoneyName),
                        getString(R.string.dl_txt_22), getString(R.string.dl_txt_29),getString(R.string.dl_txt_37),
                        getString(R.string.dl_txt_38)};
                img=new int[]{R.mipmap.dl_2, R.mipmap.dl_4, R.mipmap.dl_5,
                        R.mipmap.dl_6, R.mipmap.dl_7, R.mipmap.dl_8, R.mipmap.dl_9, R.mipmap.dl_11,R.mipmap.ic_certificate,R.mipmap.ic_dl_upgrade, R.mipmap.ic_video_learning,R.mipmap.ic_lock, R.mipmap.ic_wechat_user};
            }
        } else {
            if (!TextUtils.isEmpty(Api.trader_manager)&&Api.trader_manager.equals("1")){
                str=new String[]{getString(R.string.dl_txt_1),getString(R.string.dl_txt_2), getString(R.string.dl_txt_4),
                        getString(R.string.dl_txt_5),
                        getString(R.string.dl_txt_6), getString(R.string.dl_txt_7),getString(R.string.dl_txt_9),
                        getString(R.string.dl_txt_11),String.format(getString(R.string.dhq_ye),Api.shopMoneyName),getString(R.string.dl_txt_22), getString(R.string.dl_txt_29),getString(R.string.dl_txt_37),getString(R.string.dl_txt_38)};
                img=new int[]{R.mipmap.dl_1,R.mipmap.dl_2, R.mipmap.dl_4,R.mipmap.dl_5,
                        R.mipmap.dl_6,R.mipmap.dl_7, R.mipmap.dl_9, R.mipmap.dl_11,R.mipmap.ic_certificate,R.mipmap.ic_dl_upgrade, R.mipmap.ic_video_learning,R.mipmap.ic_lock, R.mipmap.ic_wechat_user};
            }else {
                str=new String[]{getString(R.string.dl_txt_2),
                        getString(R.string.dl_txt_4),
                        getString(R.string.dl_txt_5),
                        getString(R.string.dl_txt_6),
                        getString(R.string.dl_txt_7), getString(R.string.dl_txt_9)
                ,getString(R.string.dl_txt_11),String.format(getString(R.string.dhq_ye),Api.shopMoneyName),getString(R.string.dl_txt_22),getString(R.string.dl_txt_29),getString(R.string.dl_txt_37),getString(R.string.dl_txt_38)};
                img=new int[]{R.mipmap.dl_2, R.mipmap.dl_4, R.mipmap.dl_5,
                        R.mipmap.dl_6, R.mipmap.dl_7, R.mipmap.dl_9, R.mipmap.dl_11,R.mipmap.ic_certificate,R.mipmap.ic_dl_upgrade, R.mipmap.ic_video_learning,R.mipmap.ic_lock, R.mipmap.ic_wechat_user};
            }
        }
        // Every branch has already assigned both str and img, so the adapter always receives a
        // complete, matching pair.
        SJMeua_listAdapter adapter=new SJMeua_listAdapter(instance,str,img);
        gridView.setFocusable(false);
        gridView.setAdapter(adapter);

        // items are matched by their label, since the list differs per configuration
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // Looks up the tapped label and compares it with freshly fetched strings. Because
                // of this, the handler works for all four list variants without knowing the
                // positions.
                String code=str[position];
                if (code.equals(getString(R.string.dl_txt_1))){ // 商家管理
                    startActivity(new Intent(instance,SJ_Manager_Activity.class));
                }else if (code.equals(getString(R.string.dl_txt_2))){ // 用户管理
                    startActivity(new Intent(instance,SJ_UserManager_DL_Activity.class).putExtra("isDL",true));
                } else if (code.equals(getString(R.string.dl_txt_4))){ // 会员卡维护
                    startActivity(new Intent(instance,SJDL_Card_Manager_Activity.class).putExtra("isDL",true));

                }  else if (code.equals(getString(R.string.dl_txt_5))){
                    startActivity_to(Card_PostOut_Activity.class);
                } else if (code.equals(getString(R.string.dl_txt_6))){ // 广告管理
                    startActivity(new Intent(instance,New_SJ_AdManager_Activity.class).putExtra("isDL",true));

                } else if (code.equals(getString(R.string.dl_txt_7))){ // 统计报表
                    startActivity(new Intent(instance,DL_BaoBiaoActivity.class).putExtra("isDL",true));

                } else if (code.equals(getString(R.string.dl_txt_8))) {
                    startActivity_to(Line_Manager_Activity.class);

                } else if (code.equals(getString(R.string.dl_txt_9))){
                    startActivity_to(Fans_Manager_Activity.class);

                }  else if (code.equals(getString(R.string.dl_txt_11))){ // 邀请分享
                    startActivity(new Intent(instance,Invite_ShareActivity.class).putExtra("user_type",3));

                } else if (code.equals(String.format(getString(R.string.dhq_ye),Api.shopMoneyName))){
                    startActivity(new Intent(instance,Recharge_DHQ_Activity.class));
                } else if (code.equals(getString(R.string.dl_txt_22))){       // 等级升级
                    // Request code 1 makes onActivityResult reload the header figures through
                    // getDL_info when the upgrade screen returns RESULT_OK.
                    startActivityForResult(new Intent(instance,Up_Activity.class),1);
                } else if (code.equals(getString(R.string.dl_txt_29))){ // 视频培训
                    startActivity(new Intent(instance,Video_Learning_Activity.class));
                } else if (code.equals(getString(R.string.dl_txt_37))){ // 登录密码管理
                    startActivity(new Intent(instance,Login_PWD_Manager_Activity.class));

                } else if (code.equals(getString(R.string.dl_txt_38))){ // 完善个人信息
                    // Request code 101 makes onActivityResult reload account settings through
                    // getData_mine on RESULT_OK.
                    startActivityForResult(new Intent(instance,Edit_User_Activity.class),101);

                }
            }
        });
    }

    /**
     * Only codes 1 and 101 with RESULT_OK trigger a reload. A cancelled result or any other code
     * leaves the screen as it was.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 1){
            if (resultCode == RESULT_OK){
                getDL_info();
            }
        }else if (requestCode == 101){
            if (resultCode == RESULT_OK){
                getData_mine();
            }
        }
    }

    /**
     * Fetches account data and copies the nested user fields into the static Api values and
     * UserConfig. It does not rebuild the grid, so a changed trader_manager affects the menu only
     * when initGrid runs again.
     */
    private void getData_mine() {
        Http_Request.get_Data("account", "my", new Http_Request.Callback() {
            @Override
            public void onResponse(String res) {
                try {
                    // Any exception from parsing or from a null part of the response is caught
                    // below, which leaves every stored value unchanged.
                    My_Bean my_bean=mGson.fromJson(res,My_Bean.class);
                    if (my_bean.getCode()==200){
                        My_Bean.DataBean dataBean=my_bean.getData();
                        if (dataBean!=null){
                            // The object comes from getAgentusers but is typed as AppuserBean;
                            // only a non-null object updates the stored fields.
                            My_Bean.DataBean.AppuserBean agent_bean = dataBean.getAgentusers();
                            if (agent_bean!=null){
                                Api.trader_manager = agent_bean.getTrader_manager();
                                Api.dl_kf_type = agent_bean.getKf_type();
                                Api.dl_wx_num = agent_bean.getWx_num();
                                Api.dl_kf_phone = agent_bean.getKf_phone();
                                Api.dl_qq_num = agent_bean.getQq_num();
                                userConfig.dl_huafei=agent_bean.getPre_card_money();
                                userConfig.dl_dhq=agent_bean.getPre_shop_money();
                                userConfig.level_id_dl = agent_bean.getLevel_id();
                            }
                        }
                    }
                }catch (Exception e){

                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {

            }
        });
    }

    /**
     * Opens an input dialog that reuses the recharge_dialog layout, with its hint and tip texts
     * replaced.
     */
    private void showMyDialog() {
        RelativeLayout layout = (RelativeLayout) LayoutInflater.from(instance).inflate(R.layout.recharge_dialog, null);
        dialog = new AlertDialog.Builder(instance).create();
        // A plain EditText is set as the dialog view before show so the window accepts
        // soft-keyboard input. Once shown, setContentView swaps in the inflated layout whose own
        // field takes the text.
        EditText editText = new EditText(instance);
        dialog.setView(editText);
        dialog.show();
        dialog.setCanceledOnTouchOutside(false);
        // Must come after show(), which creates the dialog window whose content is replaced here.
        dialog.getWindow().setContentView(layout);
        final EditText edit_phone = (EditText) layout.findViewById(R.id.edit_phone);
        edit_phone.setHint(getString(R.string.wx_code));
        final TextView shangjia_ok = (TextView) layout.findViewById(R.id.shangjia_ok);
        TextView shangjia_cancle = (TextView) layout.findViewById(R.id.shangjia_cancle);
        TextView tx_tip = (TextView) layout.findViewById(R.id.tx_tip);
        tx_tip.setText(getString(R.string.wx_set));
        TextView tx_wx_tip = (TextView) layout.findViewById(R.id.tx_wx_tip);
        tx_wx_tip.setVisibility(View.VISIBLE);
        shangjia_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String phone = edit_phone.getText().toString().trim();
                // Blank or whitespace-only input keeps the dialog open and repeats the hint as a
                // toast.
                if (TextUtils.isEmpty(phone)){
                    Toast.makeText(instance,getString(R.string.wx_code),Toast.LENGTH_SHORT).show();
                    return;
                }
                // The dialog closes and the button is disabled before the request starts, so
                // repeated taps cannot send the value twice.
                dialog.dismiss();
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

    /**
     * Repeats the blank check so a direct call with an empty value sends nothing.
     */
    private void set_WX_code(String phone) {
        if (TextUtils.isEmpty(phone)){
            return;
        }
        post_code(phone);
    }

    /**
     * Posts the entered value as wx_num. The server message is toasted whatever the code, and only
     * code 200 dismisses the dialog. Malformed JSON is only logged.
     */
    private void post_code(String phone) {
        HashMap<String, String> map = new HashMap<>();
        map.put("wx_num",phone);
        Http_Request.post_Data("agent", "set",map,new Http_Request.Callback() {
            @Override
            public void onResponse(String res) {
                try {
                    JSONObject jsonObject=new JSONObject(res);
                    toast(jsonObject.getString("msg"));
                    int code=jsonObject.getInt("code");
                    if (code==200){
                        if (dialog!=null){
                            dialog.dismiss();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {

            }
        });
    }

    /**
     * Loads the header figures. Each key is read only if present, so a partial response updates
     * just those fields: money goes to tx_gold_line and new_money, pick_up to tx_dh_money, and
     * ex_money to gold_num. line_money and agent_shop_money are only stored. A non-200 code or a
     * missing data object changes nothing.
     */
    private void getDL_info() {
        Http_Request.post_Data("call", "auser", new Http_Request.Callback() {
            @Override
            public void onResponse(String res) {
                try {
                    JSONObject jsonObject=new JSONObject(res);
                    int code=jsonObject.getInt("code");
                    if (code==200){
                        JSONObject object=jsonObject.getJSONObject("data");
                        if (object.has("line_money")){
                            userConfig.line_money=object.getString("line_money");
                        }
                        if (object.has("money")){
                            userConfig.new_money=object.getString("money");
                            String new_money=object.getString("money");
                            tx_gold_line.setText(new_money);
                        }
                        if (object.has("agent_shop_money")){
                            userConfig.agent_shop_money=object.getString("agent_shop_money");
                        }
                        if (object.has("pick_up")){
                            String pick_up=object.getString("pick_up");
                            tx_dh_money.setText(pick_up);
                        }
                        if (object.has("ex_money")){
                            String ex_money=object.getString("ex_money");
                            gold_num.setText(ex_money);
                        }
                        // The level name is stored only when user_type is "2". It reaches the
                        // label only if it is non-empty and level_tips_name is empty; for example,
                        // an empty tips name and level name "A" show "A", while a non-empty tips
                        // name keeps the label unchanged.
                        if (object.has("level_name")){
                            if (userConfig.user_type.equals("2")){
                                userConfig.level_name_dl=object.getString("level_name");
                                if (!TextUtils.isEmpty(userConfig.level_name_dl)){
                                    if (TextUtils.isEmpty(userConfig.level_tips_name)){
                                        level_name_dl.setText(userConfig.level_name_dl);
                                    }
                                }
                            }
                        }
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {

            }
        });
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void initData() {

    }

    /**
     * Nothing is reloaded on resume; the figures refresh only in initView and after a RESULT_OK
     * from the upgrade screen.
     */
    @Override
    protected void onResume() {
        super.onResume();

    }

    /**
     * Queries a different endpoint and writes its money value both to new_money and to gold_num
     * with the yuan suffix. This is the same view getDL_info fills with ex_money without a suffix,
     * so whichever response arrives last decides the text.
     */
    private void getSJ_info() {
        Http_Request.post_Data("call", "tuser", new Http_Request.Callback() {
            @Override
            public void onResponse(String res) {
                try {
                    JSONObject jsonObject=new JSONObject(res);
                    int code=jsonObject.getInt("code");
                    if (code==200){
                        JSONObject object=jsonObject.getJSONObject("data");
                        if (object.has("money")){
                            userConfig.new_money=object.getString("money");
                            gold_num.setText(userConfig.new_money+getString(R.string.yuan));
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {

            }
        });
    }

    private void getAppId() {
        // A null or empty invite code becomes "" so the invite parameter is always sent as a
        // string.
        if (TextUtils.isEmpty(userConfig.invite_code)){
            userConfig.invite_code="";
        }
        // Calls user/appinfo directly through OkHttpUtils rather than Http_Request, and builds the
        // sign from the endpoint pair and Configure.sign_key itself, with the bearer token in the
        // header.
        OkHttpUtils.post().url(Api.BIZ+"user/appinfo")
                .addParams("sign", Des3.encode("user,appinfo," + Configure.sign_key))
                .addParams("invite", userConfig.invite_code)
                .addParams("exchange_gold","true")
                .addParams("mobile_globle_model","android")
                .addParams("is_free_display","1")
                .addParams("user_id",userConfig.uid)
                .addHeader("Authorization","Bearer "+userConfig.token).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    JSONObject jsonObject=new JSONObject(response);
                    int code=jsonObject.getInt("code");
                    if (code==200){
                        JSONObject data=jsonObject.getJSONObject("data");
                        // app_id is replaced only by a non-empty value, so an empty response keeps
                        // the previous id. share_text is stored whenever present, even if empty.
                        if (data.has("app_id")){
                            String appId=data.getString("app_id");
                            if (!TextUtils.isEmpty(appId)){
                                userConfig.app_id=appId;
                            }
                        }
                        if (data.has("share_text")){
                            userConfig.share_text=data.getString("share_text");
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Handles the views registered with this activity as their click listener in initView. The
     * three header blocks all open the same report screen with isDL set to true, and the back icon
     * closes this activity.
     */
    @Override
    public void viewClick(View v) {
        int id = v.getId();
        if(id==R.id.img_back){
            finish();
        }else if(id==R.id.lin_dh_money){
            startActivity(new Intent(instance,DL_BaoBiaoActivity.class).putExtra("isDL",true));


        } else if(id==R.id.lin_gold){
            startActivity(new Intent(instance,DL_BaoBiaoActivity.class).putExtra("isDL",true));

        }else if (id==R.id.lin_shop_gold){
            startActivity(new Intent(instance,DL_BaoBiaoActivity.class).putExtra("isDL",true));

        }

    }
}
