/*
 * Lets a merchant view and edit the lucky-draw settings kept on the server: the draw limit, the
 * points spent per draw, the distance limit, the rule text, the on/off switch and up to eight
 * prize slots. getLuckDraw_set posts the merchant phone and order to the server, and refreView
 * copies the answer into the form fields. refre_data then fills each prize slot from the prize's
 * position. Slot taps and the add button open Lottery_Goods_Activity with request code 1; the scan
 * dialog also opens CaptureActivity with code 1, and onActivityResult tells these apart by result
 * code, either reloading the settings, clearing a slot or sending a scanned code. act_id, isOpen,
 * userConfig.trader_order and the two view tags on each slot are shared between the load, save,
 * edit and delete paths.
 */
package com.zennoria.yzjapplication.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.adapter.LotteryAdapter;
import com.zennoria.yzjapplication.base.BaseActivity;
import com.zennoria.yzjapplication.bean.Lotter_SetBean;
import com.zennoria.yzjapplication.bean.PrizeBean_up;
import com.zennoria.yzjapplication.bean.UserConfig;
import com.zennoria.yzjapplication.custom.SM_Dialog;
import com.zennoria.yzjapplication.net_http.Http_Request;
import com.zennoria.yzjapplication.net_http.Image_load;
import com.zennoria.yzjapplication.tools.NetWorkUtils;
import com.zennoria.yzjapplication.zxing_sm.CaptureActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/***
 * 幸运抽奖
 */
public class Luck_Draw_Activity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener,
        LotteryAdapter.clean_Goods_CB {

    /**
     * Set in getLayoutId and used as the Context for every dialog, intent and network call, so
     * getLayoutId must run before any other method here.
     */
    private Luck_Draw_Activity instance;
    private EditText edit_times;
    private ImageView img_pick;
    private EditText edit_jf;
    private EditText edit_un_luck;
    private EditText ed_rule;
    /**
     * Holds the activity's on/off switch: the server's status "1" makes it true, and any other
     * non-empty status makes it false. img_pick toggles it, and post_tradersave sends it as status
     * "1" or "0".
     */
    private boolean isOpen = true;
    /**
     * Filled from edit_un_luck when tx_ok is pressed; post_tradersave reads this field instead of
     * taking it as an argument.
     */
    private String txt_edit_un_luck;
    /**
     * Holds the rule text from the last load, or from ed_rule when tx_ok is pressed;
     * post_tradersave sends it only when non-empty.
     */
    private String rule_txt;
    /**
     * rel_1..rel_8 are the eight prize slots; initView tags each with its slot number under
     * tag_first, and refre_data stores the prize id under tag_second.
     */
    private RelativeLayout rel_1;
    private RelativeLayout rel_2;
    private RelativeLayout rel_3;
    private RelativeLayout rel_4;
    private RelativeLayout rel_5;
    private RelativeLayout rel_6;
    private RelativeLayout rel_7;
    private RelativeLayout rel_8;
    private UserConfig userConfig;
    /**
     * lin_N holds slot N's prize image and name; it is shown when a prize fills the slot, and
     * txt_N is shown instead when the slot is empty.
     */
    private LinearLayout lin_1;
    private LinearLayout lin_2;
    private LinearLayout lin_3;
    private LinearLayout lin_4;
    private LinearLayout lin_5;
    private LinearLayout lin_6;
    private LinearLayout lin_7;
    private LinearLayout lin_8;
    private ImageView img_1;
    private ImageView img_2;
    private ImageView img_3;
    private ImageView img_4;
    private ImageView img_5;
    private ImageView img_6;
    private ImageView img_7;
    private ImageView img_8;
    private TextView name_1;
    private TextView name_2;
    private TextView name_3;
    private TextView name_4;
    private TextView name_5;
    private TextView name_6;
    private TextView name_7;
    private TextView name_8;
    private TextView txt_1;
    private TextView txt_2;
    private TextView txt_3;
    private TextView txt_4;
    private TextView txt_5;
    private TextView txt_6;
    private TextView txt_7;
    private TextView txt_8;
    private SwipeRefreshLayout swipeLayout;
    /**
     * True while a pull-to-refresh is running, so a second pull within the 1500 ms window starts
     * no second request.
     */
    private boolean isRefresh;
    private AlertDialog dialog;
    /**
     * Prizes in the order the server returned them; clean_goods indexes into this list by list
     * position, not by slot number.
     */
    private List<Lotter_SetBean.DataBean.PrizeBean> prizeBeanList;
    private List<PrizeBean_up> prizeBean_ups = new ArrayList<>();
    /**
     * Sent as the prize id in lottery_edit only when non-empty.
     */
    private String edit_id;
    /**
     * Activity id from the last successful load, passed to Lottery_Goods_Activity and to the
     * delete and edit requests; it stays null until the first load succeeds.
     */
    private String act_id;

    /**
     * Besides returning the layout, sets instance and userConfig here, since initView and every
     * later request read them.
     */
    @Override
    protected int getLayoutId() {
        instance = this;
        userConfig = UserConfig.instance();
        return R.layout.luck_draw_lay;
    }

    /**
     * Looks up every view, routes clicks to viewClick, tags the eight slots and then starts the
     * first settings load.
     */
    @Override
    protected void initView() {
        ImageView img_back = (ImageView) find_ViewById(R.id.img_back);
        img_back.setOnClickListener(this);
        img_pick = (ImageView) find_ViewById(R.id.img_pick);
        img_pick.setOnClickListener(this);
        edit_times = (EditText) find_ViewById(R.id.edit_times);
        edit_jf = (EditText) find_ViewById(R.id.edit_jf);
        edit_un_luck = (EditText) find_ViewById(R.id.edit_un_luck);
        TextView tx_add = (TextView) find_ViewById(R.id.tx_add);
        tx_add.setOnClickListener(this);
        swipeLayout = (SwipeRefreshLayout) find_ViewById(R.id.swipeLayout);
        swipeLayout.setOnRefreshListener(this);
        TextView tx_ok = (TextView) find_ViewById(R.id.tx_ok);
        tx_ok.setOnClickListener(this);
        ImageView sm_img = (ImageView) find_ViewById(R.id.sm_img);
        sm_img.setOnClickListener(this);
        ed_rule = (EditText) find_ViewById(R.id.ed_rule);
        rel_1 = (RelativeLayout) find_ViewById(R.id.rel_1);
        txt_1 = (TextView) find_ViewById(R.id.txt_1);
        lin_1 = (LinearLayout) find_ViewById(R.id.lin_1);
        img_1 = (ImageView) find_ViewById(R.id.img_1);
        name_1 = (TextView) find_ViewById(R.id.name_1);

        rel_2 = (RelativeLayout) find_ViewById(R.id.rel_2);
        txt_2 = (TextView) find_ViewById(R.id.txt_2);
        lin_2 = (LinearLayout) find_ViewById(R.id.lin_2);
        img_2 = (ImageView) find_ViewById(R.id.img_2);
        name_2 = (TextView) find_ViewById(R.id.name_2);

        rel_3 = (RelativeLayout) find_ViewById(R.id.rel_3);
        txt_3 = (TextView) find_ViewById(R.id.txt_3);
        lin_3 = (LinearLayout) find_ViewById(R.id.lin_3);
        img_3 = (ImageView) find_ViewById(R.id.img_3);
        name_3 = (TextView) find_ViewById(R.id.name_3);

        rel_4 = (RelativeLayout) find_ViewById(R.id.rel_4);
        txt_4 = (TextView) find_ViewById(R.id.txt_4);
        lin_4 = (LinearLayout) find_ViewById(R.id.lin_4);
        img_4 = (ImageView) find_ViewById(R.id.img_4);
        name_4 = (TextView) find_ViewById(R.id.name_4);

        rel_5 = (RelativeLayout) find_ViewById(R.id.rel_5);
        txt_5 = (TextView) find_ViewById(R.id.txt_5);
        lin_5 = (LinearLayout) find_ViewById(R.id.lin_5);
        img_5 = (ImageView) find_ViewById(R.id.img_5);
        name_5 = (TextView) find_ViewById(R.id.name_5);

        rel_6 = (RelativeLayout) find_ViewById(R.id.rel_6);
        txt_6 = (TextView) find_ViewById(R.id.txt_6);
        lin_6 = (LinearLayout) find_ViewById(R.id.lin_6);
        img_6 = (ImageView) find_ViewById(R.id.img_6);
        name_6 = (TextView) find_ViewById(R.id.name_6);

        rel_7 = (RelativeLayout) find_ViewById(R.id.rel_7);
        txt_7 = (TextView) find_ViewById(R.id.txt_7);
        lin_7 = (LinearLayout) find_ViewById(R.id.lin_7);
        img_7 = (ImageView) find_ViewById(R.id.img_7);
        name_7 = (TextView) find_ViewById(R.id.name_7);

        rel_8 = (RelativeLayout) find_ViewById(R.id.rel_8);
        txt_8 = (TextView) find_ViewById(R.id.txt_8);
        lin_8 = (LinearLayout) find_ViewById(R.id.lin_8);
        img_8 = (ImageView) find_ViewById(R.id.img_8);
        name_8 = (TextView) find_ViewById(R.id.name_8);

        rel_1.setOnClickListener(this);
        rel_2.setOnClickListener(this);
        rel_3.setOnClickListener(this);
        rel_4.setOnClickListener(this);
        rel_5.setOnClickListener(this);
        rel_6.setOnClickListener(this);
        rel_7.setOnClickListener(this);
        rel_8.setOnClickListener(this);

        // tag_first gives each slot its number 1..8, which viewClick reads back as an int and
        // passes on as "position"; these tags must stay Integer for that cast.
        rel_1.setTag(R.id.tag_first, 1);
        rel_2.setTag(R.id.tag_first, 2);
        rel_3.setTag(R.id.tag_first, 3);
        rel_4.setTag(R.id.tag_first, 4);
        rel_5.setTag(R.id.tag_first, 5);
        rel_6.setTag(R.id.tag_first, 6);
        rel_7.setTag(R.id.tag_first, 7);
        rel_8.setTag(R.id.tag_first, 8);

        // Runs last so that every view refreView and refre_data touch has already been looked up.
        getLuckDraw_set();
    }

    /**
     * Loads the merchant's draw settings and redraws the screen from them; it is called again
     * after each save-relevant change (goods result, slot delete, prize delete, rate edit,
     * pull-to-refresh).
     */
    private void getLuckDraw_set() {
        // Without a stored merchant phone no request is made and no progress dialog appears, so
        // the form stays as it is.
        if (TextUtils.isEmpty(userConfig.phone)) return;
        showPrograssDialog(instance, getString(R.string.loading));
        HashMap<String, String> map = new HashMap<>();
        if (!TextUtils.isEmpty(userConfig.phone)) {
            map.put("trader_phone", userConfig.phone);
        }
        // trader_order is sent only once known; refreView stores it from the response, so later
        // requests carry it.
        if (!TextUtils.isEmpty(userConfig.trader_order)) {
            map.put("trader_order", userConfig.trader_order);
        }
        Http_Request.post_Data("lotteryset", "traderset", map, new Http_Request.Callback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                dismissProgressDialog();
                toast("加载失败，请检查网络");
            }

            @Override
            public void onResponse(String res) {
                dismissProgressDialog();
                try {
                    JSONObject jsonObject = new JSONObject(res);
                    int code = jsonObject.getInt("code");
                    // Only code 200 redraws the screen; any other code, or a body that is not
                    // JSON, leaves the views unchanged with no message.
                    if (code == 200) {
                        Lotter_SetBean lotter_setBean = mGson.fromJson(res, Lotter_SetBean.class);
                        Lotter_SetBean.DataBean dataBean = lotter_setBean.getData();
                        refreView(dataBean);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Copies one server DataBean into the form and the shared fields, then redraws the prize
     * slots.
     */
    private void refreView(Lotter_SetBean.DataBean dataBean) {
        act_id = dataBean.getId();
        String status = dataBean.getStatus();
        // An empty or missing status leaves isOpen and the switch image as they were.
        if (!TextUtils.isEmpty(status)) {
            if (status.equals("1")) {
                isOpen = true;
                img_pick.setSelected(true);
            } else {
                isOpen = false;
                img_pick.setSelected(false);
            }
        }
        // Overwrites the shared UserConfig value, so the next load or save request uses the order
        // from this response.
        userConfig.trader_order = dataBean.getTrader_order();
        edit_times.setText(dataBean.getLimit_num());
        edit_jf.setText(dataBean.getLottery_socre());
        edit_un_luck.setText(dataBean.getLimit_distance());
        rule_txt = dataBean.getRule_text();
        ed_rule.setText(dataBean.getRule_text());
        prizeBeanList = dataBean.getPrize();
        // With a null or empty prize list the slots are not touched, so they keep whatever they
        // showed before.
        if (prizeBeanList != null && prizeBeanList.size() > 0) {
            refre_data(prizeBeanList);
        }
    }

    /**
     * Fills the slot named by each prize's position string "1".."8"; positions that are empty or
     * outside that range are skipped. It never resets a slot, so a slot with no prize in the new
     * list keeps its earlier contents until set_view clears it. If two prizes share a position,
     * the later one in the list wins.
     */
    private void refre_data(List<Lotter_SetBean.DataBean.PrizeBean> prizeBeanList) {
        for (Lotter_SetBean.DataBean.PrizeBean prizeBean : prizeBeanList) {
            String pos = prizeBean.getPosition();
            if (!TextUtils.isEmpty(pos)) {
                switch (pos) {
                    case "1":
                        txt_1.setVisibility(View.GONE);
                        lin_1.setVisibility(View.VISIBLE);
                        Image_load.loadImg(instance, prizeBean.getIcon(), img_1, 12);
                        name_1.setText(prizeBean.getName());
                        // This prize id is what viewClick later sends as goods_id when the slot is
                        // tapped.
                        rel_1.setTag(R.id.tag_second, prizeBean.getId());
                        break;
                    case "2":
                        txt_2.setVisibility(View.GONE);
                        lin_2.setVisibility(View.VISIBLE);
                        Image_load.loadImg(instance, prizeBean.getIcon(), img_2, 12);
                        name_2.setText(prizeBean.getName());
                        rel_2.setTag(R.id.tag_second, prizeBean.getId());
                        break;
                    case "3":
                        txt_3.setVisibility(View.GONE);
                        lin_3.setVisibility(View.VISIBLE);
                        Image_load.loadImg(instance, prizeBean.getIcon(), img_3, 12);
                        name_3.setText(prizeBean.getName());
                        rel_3.setTag(R.id.tag_second, prizeBean.getId());
                        break;
                    case "4":
                        txt_4.setVisibility(View.GONE);
                        lin_4.setVisibility(View.VISIBLE);
                        Image_load.loadImg(instance, prizeBean.getIcon(), img_4, 12);
                        name_4.setText(prizeBean.getName());
                        rel_4.setTag(R.id.tag_second, prizeBean.getId());
                        break;
                    case "5":
                        txt_5.setVisibility(View.GONE);
                        lin_5.setVisibility(View.VISIBLE);
                        Image_load.loadImg(instance, prizeBean.getIcon(), img_5, 12);
                        name_5.setText(prizeBean.getName());
                        rel_5.setTag(R.id.tag_second, prizeBean.getId());
                        break;
                    case "6":
                        txt_6.setVisibility(View.GONE);
                        lin_6.setVisibility(View.VISIBLE);
                        Image_load.loadImg(instance, prizeBean.getIcon(), img_6, 12);
                        name_6.setText(prizeBean.getName());
                        rel_6.setTag(R.id.tag_second, prizeBean.getId());
                        break;
                    case "7":
                        txt_7.setVisibility(View.GONE);
                        lin_7.setVisibility(View.VISIBLE);
                        Image_load.loadImg(instance, prizeBean.getIcon(), img_7, 12);
                        name_7.setText(prizeBean.getName());
                        rel_7.setTag(R.id.tag_second, prizeBean.getId());
                        break;
                    case "8":
                        txt_8.setVisibility(View.GONE);
                        lin_8.setVisibility(View.VISIBLE);
                        Image_load.loadImg(instance, prizeBean.getIcon(), img_8, 12);
                        name_8.setText(prizeBean.getName());
                        rel_8.setTag(R.id.tag_second, prizeBean.getId());
                        break;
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

    /**
     * Handles every view that initView registered with this activity as click listener, switching
     * on the view id.
     */
    @Override
    public void viewClick(View v) {
        switch (v.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.img_pick:
                // Changes only the local switch and its image; the server sees the new state only
                // when tx_ok saves the form.
                if (isOpen) {
                    img_pick.setSelected(false);
                } else {
                    img_pick.setSelected(true);
                }
                isOpen = !isOpen;
                break;
            case R.id.sm_img:
                showSM_Dialog();
                break;
            case R.id.tx_ok:
                // The two values that must be set are read into locals and passed as arguments,
                // while the optional distance and rule text go into fields that post_tradersave
                // reads.
                String txt_edit_times = edit_times.getText().toString();
                String txt_edit_jf = edit_jf.getText().toString();
                txt_edit_un_luck = edit_un_luck.getText().toString();
                rule_txt = ed_rule.getText().toString();

                // Only the draw limit and points per draw are checked, and only for emptiness; any
                // non-empty text, including non-numbers, is sent.
                if (TextUtils.isEmpty(txt_edit_times)) {
                    toast("请设置限制抽奖次数");
                    return;
                }
                if (TextUtils.isEmpty(txt_edit_jf)) {
                    toast("请设置每次抽奖消耗积分");
                    return;
                }
                post_tradersave(txt_edit_times, txt_edit_jf);
                break;
            case R.id.rel_1:
            case R.id.rel_2:
            case R.id.rel_3:
            case R.id.rel_4:
            case R.id.rel_5:
            case R.id.rel_6:
            case R.id.rel_7:
            case R.id.rel_8:
                // tag_first is always an Integer from initView. tag_second is null for a slot
                // never filled and "" after set_view cleared it. Example: tapping an empty slot 3
                // opens the goods screen with position 3 and goods_id null.
                int index = (int) v.getTag(R.id.tag_first);
                String id = (String) v.getTag(R.id.tag_second);
                // Request code 1 is shared with the scanner and the add button, so
                // onActivityResult separates them by result code alone.
                startActivityForResult(new Intent(instance, Lottery_Goods_Activity.class).putExtra("act_id", act_id).putExtra("goods_id", id).putExtra("position", index), 1);
                break;
            case R.id.tx_add:
                // Adding a prize sends only act_id, with no goods_id or position extras.
                startActivityForResult(new Intent(instance, Lottery_Goods_Activity.class).putExtra("act_id", act_id), 1);
                break;
        }
    }

    //显示扫描dialog
    private void showSM_Dialog() {
        // Final so the anonymous listeners can dismiss it; each listener checks isShowing before
        // dismissing.
        final SM_Dialog mdialog = new SM_Dialog(instance);
        mdialog.setCanceledOnTouchOutside(false);
        mdialog.setOnListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mdialog != null && mdialog.isShowing()) {
                    mdialog.dismiss();
                }
            }
        });
        //扫码
        mdialog.setSm1_OnListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mdialog != null && mdialog.isShowing()) {
                    mdialog.dismiss();
                }
                Intent intent = new Intent(instance, CaptureActivity.class);
                // Camera scanning; the result arrives in onActivityResult as RESULT_CODE_QR_SCAN
                // under request code 1.
                startActivityForResult(intent, 1);
            }
        });
        //相册
        mdialog.setSm2_OnListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mdialog != null && mdialog.isShowing()) {
                    mdialog.dismiss();
                }
                // Same scanner screen with Is_Pic set to true, used for the album option; its
                // result comes back the same way as a camera scan.
                Intent pic_intent = new Intent(instance, CaptureActivity.class).putExtra("Is_Pic", true);
                startActivityForResult(pic_intent, 1);
            }
        });
        mdialog.show();
    }

    //调取扫码接口
    private void traderscan(String scanResult) {
        // Posts the scanned text as order_sn to the traderscan action and reports the outcome to
        // the user.
        showPrograssDialog(instance, getString(R.string.loading));
        HashMap<String, String> map = new HashMap<>();
        map.put("order_sn", scanResult);
        Http_Request.post_Data("lotteryset", "traderscan", map, new Http_Request.Callback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                dismissProgressDialog();
                toast("网络异常，请稍后重试");
            }

            @Override
            public void onResponse(String res) {
                dismissProgressDialog();
                try {
                    JSONObject jsonObject = new JSONObject(res);
                    // The server msg is shown twice on success or failure: first as a toast, then
                    // inside the dialog with the sm_sc or sm_file prefix.
                    toast(jsonObject.getString("msg"));
                    int code = jsonObject.getInt("code");
                    if (code == 200) {
                        showMyDialog(instance, getString(R.string.sm_sc) + jsonObject.getString("msg"));
                    } else {
                        showMyDialog(instance, getString(R.string.sm_file) + jsonObject.getString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result codes for request 1: RESULT_OK reloads settings, -2 clears one prize slot, and
        // RESULT_CODE_QR_SCAN sends the scanned code; any other result is ignored.
        if (requestCode == 1) {
            if (resultCode == RESULT_OK) {
                getLuckDraw_set();
            } else if (resultCode == -2) {
                // Slot 1 is cleared when the position_del extra is absent. Example: a goods screen
                // returning -2 with position_del 5 shows slot 5's placeholder again and then
                // reloads.
                int position_del = data.getIntExtra("position_del", 1);
                set_view(position_del);
            } else if (resultCode == CaptureActivity.RESULT_CODE_QR_SCAN) {//扫码接受成功调取扫码接口-dialog
                // A null or empty scan result only shows the sm_err toast and sends no request.
                String scanResult = data.getExtras().getString("qr_scan_result");
                if (!TextUtils.isEmpty(scanResult)) {
                    toast(getString(R.string.sm_suc));
                    traderscan(scanResult);
                } else {
                    toast(getString(R.string.sm_err));
                }
            }
        }
    }

    /**
     * Puts one slot back to its empty look and empties its prize-id tag before reloading. This
     * step is needed because refre_data only fills slots and would leave the deleted prize on
     * screen. A position outside 1..8 changes no slot but still triggers the reload.
     */
    private void set_view(int position_del) {
        switch (position_del) {
            case 1:
                txt_1.setVisibility(View.VISIBLE);
                lin_1.setVisibility(View.GONE);
                rel_1.setTag(R.id.tag_second, "");
                break;
            case 2:
                txt_2.setVisibility(View.VISIBLE);
                lin_2.setVisibility(View.GONE);
                rel_2.setTag(R.id.tag_second, "");
                break;
            case 3:
                txt_3.setVisibility(View.VISIBLE);
                lin_3.setVisibility(View.GONE);
                rel_3.setTag(R.id.tag_second, "");
                break;
            case 4:
                txt_4.setVisibility(View.VISIBLE);
                lin_4.setVisibility(View.GONE);
                rel_4.setTag(R.id.tag_second, "");
                break;
            case 5:
                txt_5.setVisibility(View.VISIBLE);
                lin_5.setVisibility(View.GONE);
                rel_5.setTag(R.id.tag_second, "");
                break;
            case 6:
                txt_6.setVisibility(View.VISIBLE);
                lin_6.setVisibility(View.GONE);
                rel_6.setTag(R.id.tag_second, "");
                break;
            case 7:
                txt_7.setVisibility(View.VISIBLE);
                lin_7.setVisibility(View.GONE);
                rel_7.setTag(R.id.tag_second, "");
                break;
            case 8:
                txt_8.setVisibility(View.VISIBLE);
                lin_8.setVisibility(View.GONE);
                rel_8.setTag(R.id.tag_second, "");
                break;
        }
        getLuckDraw_set();

    }

    //抽奖活动修改接口
    private void post_tradersave(String times, String jf) {
        // Same phone guard as getLuckDraw_set: without a phone nothing is sent and tx_ok has no
        // visible effect.
        if (TextUtils.isEmpty(userConfig.phone)) return;
        showPrograssDialog(instance, getString(R.string.loading));
        HashMap<String, String> map = new HashMap<>();
        if (!TextUtils.isEmpty(userConfig.phone)) {
            map.put("trader_phone", userConfig.phone);
        }
        if (!TextUtils.isEmpty(userConfig.trader_order)) {
            map.put("trader_order", userConfig.trader_order);
        }
        map.put("limit_num", times);
        map.put("lottery_socre", jf);
        // Optional values go into the request only when non-empty, so clearing the distance or
        // rule field sends no key for it.
        if (!TextUtils.isEmpty(txt_edit_un_luck)) {
            map.put("limit_distance", txt_edit_un_luck);
        }
        if (isOpen) {
            map.put("status", "1");
        } else {
            map.put("status", "0");
        }
        if (!TextUtils.isEmpty(rule_txt)) {
            map.put("rule_text", rule_txt);
        }
        Http_Request.post_Data("lotteryset", "tradersave", map, new Http_Request.Callback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                dismissProgressDialog();
                toast("保存失败，请检查网络");
            }

            @Override
            public void onResponse(String res) {
                // The msg is toasted whatever the code is; the progress dialog is dismissed after
                // parsing, even when the body is not JSON.
                try {
                    JSONObject jsonObject = new JSONObject(res);
                    toast(jsonObject.getString("msg"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                dismissProgressDialog();
            }
        });
    }


    //刷新
    @Override
    public void onRefresh() {
        // Offline, the spinner stops at once and the flag resets. Online, the load starts and the
        // spinner is hidden after a fixed 1500 ms, whether or not the response has arrived by
        // then.
        if (!isRefresh) {
            isRefresh = true;
            if (!NetWorkUtils.isNetWorkAvailable(instance)) {
                swipeLayout.setRefreshing(false);
                isRefresh = false;
                return;
            }
            getLuckDraw_set();
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    swipeLayout.setRefreshing(false);
                    isRefresh = false;
                }
            }, 1500);
        }
    }

    //删除奖品
    @Override
    public void clean_goods(int pos) {
        // pos indexes prizeBeanList in server order. A null list, an index out of range or a null
        // prize ends in the empty catch or the null check, so no request is sent and no message is
        // shown.
        try {
            Lotter_SetBean.DataBean.PrizeBean prizeBean = prizeBeanList.get(pos);
            if (prizeBean != null) {
                String id = prizeBean.getId();
                if (!TextUtils.isEmpty(id)) {
                    del_goods(id);
                }
            }
        } catch (Exception e) {

        }

    }

    //删除奖品
    private void del_goods(String id) {
        showPrograssDialog(instance, getString(R.string.loading));
        HashMap<String, String> map = new HashMap<>();
        map.put("id", id);
        if (!TextUtils.isEmpty(act_id)) {
            map.put("act_id", act_id);
        }
        Http_Request.post_Data("lotteryset", "tpdel", map, new Http_Request.Callback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                dismissProgressDialog();
                toast("删除失败，请检查网络");
            }

            @Override
            public void onResponse(String res) {
                try {
                    JSONObject jsonObject = new JSONObject(res);
                    int code = jsonObject.getInt("code");
                    if (code == 200) {
                        toast(jsonObject.getString("data"));
                        getLuckDraw_set();
                    } else {
                        toast(jsonObject.getString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Dismissed after the parse, so it closes whether the code was 200, another code,
                // or the body was not JSON.
                dismissProgressDialog();
            }
        });
    }

    //显示中奖率设置dialog
    private void showMyDialog(String pro) {
        // Builds a custom dialog with the passed text pre-filled; the confirmed value is sent to
        // lottery_edit.
        RelativeLayout layout = (RelativeLayout) LayoutInflater.from(instance).inflate(R.layout.lottery_dialog, null);
        dialog = new AlertDialog.Builder(instance).create();
        // Giving the AlertDialog an EditText before show lets its window accept soft-keyboard
        // input, which the edit_phone field in the layout set by setContentView then relies on.
        dialog.setView(new EditText(instance));
        dialog.show();
        dialog.setCanceledOnTouchOutside(false);
        dialog.getWindow().setContentView(layout);
        final EditText edit_phone = (EditText) layout.findViewById(R.id.edit_phone);
        edit_phone.setText(pro);
        final TextView shangjia_ok = (TextView) layout.findViewById(R.id.shangjia_ok);
        TextView shangjia_cancle = (TextView) layout.findViewById(R.id.shangjia_cancle);
        shangjia_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String num = edit_phone.getText().toString().trim();
                // The trimmed text must be non-empty; it is not checked as a number before
                // lottery_edit sends it.
                if (TextUtils.isEmpty(num)) {
                    Toast.makeText(instance, "请设置中奖率", Toast.LENGTH_SHORT).show();
                    return;
                }
                dialog.dismiss();
                // Disables the confirm button after the dialog closes, so this dialog instance
                // cannot send the rate twice.
                shangjia_ok.setEnabled(false);
                lottery_edit(num);
            }
        });
        shangjia_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
    }

    //奖品中奖率修改
    private void lottery_edit(String num) {
        showPrograssDialog(instance, getString(R.string.loading));
        HashMap<String, String> map = new HashMap<>();
        if (!TextUtils.isEmpty(act_id)) {
            map.put("act_id", act_id);
        }
        // The id key is added only when edit_id is non-empty, so a request can go out with just
        // act_id and num.
        if (!TextUtils.isEmpty(edit_id)) {
            map.put("id", edit_id);
        }
        map.put("num", num);
        Http_Request.post_Data("lotteryset", "tpedit", map, new Http_Request.Callback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                dismissProgressDialog();
                toast("修改失败，请检查网络");
            }

            @Override
            public void onResponse(String res) {
                dismissProgressDialog();
                try {
                    JSONObject jsonObject = new JSONObject(res);
                    int code = jsonObject.getInt("code");
                    if (code == 200) {
                        toast(jsonObject.getString("data"));
                        getLuckDraw_set();
                    } else {
                        toast(jsonObject.getString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
