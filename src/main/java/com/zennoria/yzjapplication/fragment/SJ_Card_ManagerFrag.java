/*
 * Lists a merchant's cards page by page, filtered by card type, status, merchant and one of three
 * search modes, and runs bulk actions on the matching cards. initView builds the widgets and
 * option lists, then asks for the merchant list and the first page. Scrolling to the bottom,
 * pull-to-refresh, the search button and refreData all lead to getDataFromSer, which posts to
 * traderscore/cardlist and replaces or appends adapter rows depending on page. Filters live in
 * fields: getAllState turns the visible labels into request codes, and the search button copies
 * the edit texts into str_start_num, str_end_num, num_1 and num_2, so both must run before a
 * request is built. The freeze, settle and transfer-confirm actions call HB_crad_data, which posts
 * to traderscore/carddo with the filters of the last list reply and reloads page one on success.
 */
package com.zennoria.yzjapplication.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.google.gson.Gson;
import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.adapter.Sj_LoadViewAdapter;
import com.zennoria.yzjapplication.base.BaseLazyFragment;
import com.zennoria.yzjapplication.bean.Configure;
import com.zennoria.yzjapplication.bean.SJ_jf_CardBean;
import com.zennoria.yzjapplication.bean.UserConfig;
import com.zennoria.yzjapplication.bean.UsersBean;
import com.zennoria.yzjapplication.custom.MyList;
import com.zennoria.yzjapplication.custom.MyScrollView;
import com.zennoria.yzjapplication.net_http.Api;
import com.zennoria.yzjapplication.net_http.Http_Request;
import com.zennoria.yzjapplication.tools.Des3;
import com.zennoria.yzjapplication.tools.NetWorkUtils;
import com.zennoria.yzjapplication.tools.Util;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/***
 *
 * @Description  商家卡密管理
 *
 */

public class SJ_Card_ManagerFrag extends BaseLazyFragment implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener {
    /**
     * Hosting activity, cached in setLayout and used as the context for toasts, the picker and the
     * progress dialog.
     */
    private Context instance;
    private SwipeRefreshLayout swipeLayout;
    private MyList loadView;
    private Sj_LoadViewAdapter adapter;
    /**
     * One-based page sent to the server; page 1 replaces the adapter rows and any higher page
     * appends to them.
     */
    private int page = 1;
    private int page_size = 20;
    private TextView tx_card_type, tx_card_state, tx_card_shangj, tx_card_shangj_get, tx_card_search, tx_all_num;
    /**
     * Status labels; getAllState maps each label's position plus one to the status code, so their
     * order fixes the codes 1 to 4.
     */
    private List<String> card_state = new ArrayList<>();
    /**
     * Type labels; position 0 means no type filter, and positions 1 to 3 become the type codes "1"
     * to "3".
     */
    private List<String> card_type = new ArrayList<>();
    /**
     * Picker labels, kept parallel to sjListID: the same index gives a merchant's label and id,
     * and index 0 pairs the unchosen label with "".
     */
    private List<String> card_shangj = new ArrayList<>();
    private List<String> sjListID = new ArrayList<>();
    private String mycard_type = "";
    private int mycard_zl = 1;
    /**
     * Merchant filter id resolved from the tx_card_shangj label by getAllState; when it is empty,
     * no t_user_id is sent.
     */
    private String sjid = "";
    private UserConfig userConfig;
    private Gson gson;
    private MyScrollView myScrollview;
    private EditText edit_start_num, edit_end_num, edit_start_1, edit_start_2 , edit_phone;
    private TextView  tx_huabo ,tx_dongj_all , tx_jied_all;
    private ImageView img_sel_1 , img_sel_2 , img_sel_3;

    /**
     * Committed search inputs, copied from the edit texts only after the search button's checks
     * pass; requests read these, never the edit texts.
     */
    private String str_start_num , str_end_num , num_1 , num_2;
    private Button dialog_ok,dialog_cancel;
    private Dialog tabDialog;
    /**
     * Active search mode: 1 card number, 2 batch, 3 number range; the list reply copies it into
     * type_search.
     */
    private int type_sel = 1;
    /**
     * True while a load-more request is in flight, so repeated move events at the bottom start
     * only one request.
     */
    private boolean isLoad = false;
    /**
     * Blocks overlapping pull-to-refresh runs until the 1500 ms timer in onRefresh clears it.
     */
    private boolean isRefresh;
    /**
     * Target merchant id for a transfer, parsed from the picker label.
     */
    private String hbsjid = "";  //划拨商家ID
    /**
     * Which picker opened last: 1 for the merchant filter, 2 for the transfer target; only 2 leads
     * to the confirmation dialog.
     */
    private int sel_type;


    private AlertDialog myDialog;
    private TextView tx_ok,tx_cancle,shangjia_ok;

    /**
     * Caches the context, Gson and the user config that the requests read, then returns the layout
     * id.
     */
    @Override
    protected int setLayout() {
        instance = getActivity();
        gson = new Gson();
        userConfig = UserConfig.instance();
        return R.layout.sj_card_manager_frag;
    }

    @Override
    protected void initView(View view) {
        myScrollview = view.findViewById(R.id.myScrollview);
        LinearLayout view_gone = view.findViewById(R.id.view_gone);
        myScrollview.setV1(view_gone);
        loadView = view.findViewById(R.id.loadView);
        tx_card_type = view.findViewById(R.id.tx_card_type);
        tx_card_type.setOnClickListener(this);
        tx_card_state = view.findViewById(R.id.tx_card_state);
        tx_card_state.setOnClickListener(this);
        tx_card_shangj = view.findViewById(R.id.tx_card_shangj);
        tx_card_shangj.setOnClickListener(this);
        tx_card_shangj_get = view.findViewById(R.id.tx_card_shangj_get);
        tx_card_shangj_get.setOnClickListener(this);

        LinearLayout sjsel = view.findViewById(R.id.lin_shangj_sel);

        LinearLayout lin_all_card = view.findViewById(R.id.lin_all_card);
        tx_card_search = view.findViewById(R.id.tx_card_search);
        tx_card_search.setOnClickListener(this);
        edit_start_num = view.findViewById(R.id.edit_start_num);
        edit_end_num = view.findViewById(R.id.edit_end_num);

        tx_all_num = view.findViewById(R.id.tx_all_num);

        tx_huabo = view.findViewById(R.id.tx_huabo);
        tx_huabo.setOnClickListener(this);
        tx_dongj_all = view.findViewById(R.id.tx_dongj_all);
        tx_dongj_all.setOnClickListener(this);
        tx_jied_all = view.findViewById(R.id.tx_jied_all);
        tx_jied_all.setOnClickListener(this);

        img_sel_1 = view.findViewById(R.id.img_sel_1);
        img_sel_2 = view.findViewById(R.id.img_sel_2);
        img_sel_3 = view.findViewById(R.id.img_sel_3);
        img_sel_1.setOnClickListener(this);
        img_sel_2.setOnClickListener(this);
        img_sel_3.setOnClickListener(this);
        edit_start_1 = view.findViewById(R.id.edit_start_1);
        edit_start_2 = view.findViewById(R.id.edit_start_2);

        swipeLayout = view.findViewById(R.id.swipeLayout);
        swipeLayout.setOnRefreshListener(this);

        adapter = new Sj_LoadViewAdapter(getActivity());
        loadView.setAdapter(adapter);

        // Order matters: getAllState maps these positions to status 1 to 4.
        card_state.add("未使用");
        card_state.add("已使用");
        card_state.add("已冻结");
        card_state.add("已过期");

        card_type.add("全部");
        card_type.add("电话卡");
        card_type.add("兑换卡");
        card_type.add("混合卡");

        // The first labels are shown by default, matching the field defaults of an empty type and
        // status 1.
        tx_card_type.setText(card_type.get(0));
        tx_card_state.setText(card_state.get(0));

        // Load-more trigger: on each move it checks whether the content bottom is in view.
        // Example: content 2000 px, scrollY 1200, view height 800 gives 2000 <= 2000, so page goes
        // up by one. Returning false lets the scroll view still scroll.
        myScrollview.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        break;
                    case MotionEvent.ACTION_MOVE:
                        // 滚动顶部
                        int scrollY = myScrollview.getScrollY();
                        // 此处判断滚动到底部
                        //获取contenthight的高度
                        int measuredHeight = myScrollview.getChildAt(0).getMeasuredHeight();
                        int scrollHeight = myScrollview.getHeight();
                        if (measuredHeight <= (scrollY + scrollHeight)) {
                            // Without this guard, every move event at the bottom would bump page
                            // and send another request.
                            if (!isLoad) {
                                //滑动到底部 加载更多
                                page++;
                                isLoad = true;
                                getDataFromSer();
                            }
                        }

                        break;
                }
                return false;
            }
        });
        // Both requests start at once; the first page goes out with the default filters, because
        // getAllState has not run yet.
        getAllSJList();
        getDataFromSer();
    }

    /*
     * 获取商家列表
     *
     * */
    private void getAllSJList() {
        // On code 200 with a non-empty list it fills the picker lists. Errors and other codes are
        // ignored, so card_shangj stays empty and the merchant buttons show a toast instead of the
        // picker.
        Http_Request.post_Data("agent","traderall", new Http_Request.Callback() {

            @Override
            public void onError(okhttp3.Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String res) {
                try {
                    JSONObject jsonObject = new JSONObject(res);
                    int code = jsonObject.getInt("code");
                    if (code == 200) {
                        UsersBean usersBean = gson.fromJson(res, UsersBean.class);
                        List<UsersBean.DataBean> dataBeanList = usersBean.getData();
                        if (dataBeanList.size() > 0) {
                            initAllSJ(dataBeanList);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });
    }

    /**
     * Builds the parallel label and id lists. Each label ends with "ID:" and the id, which
     * showDialog relies on: for id 57 the label ends in "ID:57", and the text after the last colon
     * gives back "57".
     */
    private void initAllSJ(List<UsersBean.DataBean> data) {
        card_shangj.add("未选择");
        sjListID.add("");
        for (UsersBean.DataBean itemBean : data) {
            sjListID.add(itemBean.getId());
            card_shangj.add("商家:" + itemBean.getMobile() + "; ID:" + itemBean.getId());
        }
    }

    /*
     * 获取数据
     *
     * */
    private void getDataFromSer() {
        // Builds the request only from fields, so filters must already be set by getAllState or
        // the search button.
        HashMap<String, String> map = new HashMap<>();
        map.put("page", String.valueOf(page));
        map.put("pagesize", String.valueOf(page_size));

        map.put("sign", Des3.encode("traderscore,cardlist," + Configure.sign_key));
        map.put("exchange_gold", "true");

        map.put("user_id", userConfig.uid);
        map.put("mobile_globle_model", "android");

        map.put("is_free_display", "1");
        // Type "" is "全部" and is left out, as an unchosen merchant is below.
        if (!TextUtils.isEmpty(mycard_type)) {
            map.put("type", mycard_type);
        }
        // Status is always sent, 1 when nothing else was chosen.
        map.put("status", String.valueOf(mycard_zl));

        // Only the active mode's values are sent, and empty values are left out; inputs of the
        // other modes stay in their fields but are ignored.
        if (type_sel == 1 && !TextUtils.isEmpty(str_start_num)) {
            map.put("card_num", String.valueOf(str_start_num));
        }

        if (type_sel == 2 && !TextUtils.isEmpty(str_end_num)) {
            map.put("batch", String.valueOf(str_end_num));
        }
        if (type_sel == 3) {
            if (!TextUtils.isEmpty(num_1)) {
                map.put("start_num", String.valueOf(num_1));
            }
            if (!TextUtils.isEmpty(num_2)) {
                map.put("end_num", String.valueOf(num_2));
            }
        }
        if(!TextUtils.isEmpty(sjid)){
            map.put("t_user_id", sjid);
        }

        OkHttpUtils.post()
                .url(Api.BIZ + "traderscore/cardlist")
                .params(map)
                .addHeader("Authorization", "Bearer " + userConfig.token)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Rolls page back so the next scroll to the bottom asks for the failed
                        // page again.
                        if (page > 1) {
                            page--;
                        }
                        isLoad = false;
                        dismissProgressDialog();
                        toast("网络异常，请检查重试...");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            // Recorded on any reply before parsing, even on failure codes;
                            // HB_crad_data sends its mode fields by this value.
                            type_search = type_sel;
                            JSONObject jsonObject = new JSONObject(response);
                            String msg = jsonObject.getString("msg");
                            int code = jsonObject.getInt("code");
                            //登陆验证处理
                            if (code == 200) {

                                SJ_jf_CardBean bean = gson.fromJson(response, SJ_jf_CardBean.class);
                                SJ_jf_CardBean.DataBeanX dataBeanX = bean.getData();
                                if (dataBeanX != null) {

                                    List<SJ_jf_CardBean.DataBeanX.DataBean> dataBeans = dataBeanX.getData();
                                    // An empty or missing page leaves the adapter rows as they
                                    // are.
                                    if (dataBeans != null && dataBeans.size() > 0) {
                                        if (page == 1) {
                                            adapter.getList(dataBeans);
                                        } else {
                                            adapter.addList(dataBeans);
                                        }
                                        adapter.notifyDataSetChanged();

                                    }

                                }
                            } else if (code == 401) {
                                // Code 401 is passed to logout_base from the base fragment.
                                logout_base();
                            } else {
                                toast(msg);
                            }

                        } catch (Exception e) {
                            toast("网络异常，请检查重试...");
                        }
                        // isLoad is reset on every reply, success or not, so the next scroll to
                        // the bottom can request more.
                        isLoad = false;
                        dismissProgressDialog();
                    }

                });

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            // Transfer: getAllState first refreshes sjid from the merchant label, since dialog_ok
            // compares the target with it.
            case R.id.tx_huabo:
                getAllState();
                if (card_shangj.size() > 0) {
                    sel_type = 2;
                    showDialog(2, card_shangj);
                } else {
                    Toast.makeText(instance, getString(R.string.vip_no), Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.tx_jied_all:
                getAllState();
                //操作非未使用状态的卡，请先搜索，再处理
                HB_crad_data("2");
                break;
            case R.id.tx_dongj_all:
                // Action "1" is the freeze operation.
                HB_crad_data("1");
                break;

            // The three images act as radio buttons: exactly one shows the checked icon, and
            // type_sel decides which inputs are checked and sent.
            case R.id.img_sel_1:
                type_sel = 1;
                img_sel_1.setImageResource(R.mipmap.ic_check_sel);
                img_sel_2.setImageResource(R.mipmap.ic_uncheck_normal);
                img_sel_3.setImageResource(R.mipmap.ic_uncheck_normal);
                break;
            case R.id.img_sel_2:
                type_sel = 2;
                img_sel_1.setImageResource(R.mipmap.ic_uncheck_normal);
                img_sel_2.setImageResource(R.mipmap.ic_check_sel);
                img_sel_3.setImageResource(R.mipmap.ic_uncheck_normal);

                break;
            case R.id.img_sel_3:
                type_sel = 3;
                img_sel_1.setImageResource(R.mipmap.ic_uncheck_normal);
                img_sel_2.setImageResource(R.mipmap.ic_uncheck_normal);
                img_sel_3.setImageResource(R.mipmap.ic_check_sel);

                break;

            // Search: the filters are refreshed, then only the active mode's inputs must be
            // non-empty (both bounds for a range). Any failed check returns early and leaves the
            // committed values unchanged.
            case R.id.tx_card_search:
                getAllState();
                String in_start_num = edit_start_num.getText().toString().trim();
                String in_end_num = edit_end_num.getText().toString().trim();
                String in_num_1 = edit_start_1.getText().toString().trim();
                String in_num_2 = edit_start_2.getText().toString().trim();

                if (type_sel == 1 && TextUtils.isEmpty(in_start_num)) {
                    toast(getString(R.string.card_cx_e));
                    return;
                }
                if (type_sel == 2 && TextUtils.isEmpty(in_end_num)) {
                    toast(getString(R.string.card_cx_ed));
                    return;
                }

                if (type_sel == 3) {
                    if(TextUtils.isEmpty(in_num_1)){
                        toast(getString(R.string.card_cx_1));
                        return;
                    }
                    if(TextUtils.isEmpty(in_num_2)){
                        toast(getString(R.string.card_cx_2));
                        return;
                    }
                }
                // All four inputs are committed even for inactive modes; getDataFromSer picks by
                // type_sel.
                str_start_num = in_start_num;
                str_end_num = in_end_num;
                num_1 = in_num_1;
                num_2 = in_num_2;

                // Back to page 1 with an emptied list, so the reply replaces the rows instead of
                // appending.
                page = 1;
                if (adapter != null) {
                    adapter.clean();
                    adapter.notifyDataSetChanged();
                }

                showPrograssDialog(instance, getString(R.string.loading));
                getDataFromSer();
                break;
            case R.id.tx_card_state:

                // The popup is given the TextView; getAllState later reads whatever label that
                // TextView shows.
                Util.showPopuWindow(getActivity(), tx_card_state.getWidth(), card_state, tx_card_state);
                break;
            case R.id.tx_card_type:
                Util.showPopuWindow(getActivity(), tx_card_type.getWidth(), card_type, tx_card_type);
                break;
            case R.id.tx_card_shangj:
                if (card_shangj.size() > 0) {
                    // The merchant filter only changes the label here; sjid is resolved from it at
                    // the next getAllState.
                    sel_type = 1;
                    showDialog(1, card_shangj);
                } else {
                    Toast.makeText(instance, getString(R.string.vip_no_yys), Toast.LENGTH_SHORT).show();
                }
                break;
            // The dialog is dismissed first, so it closes even when a check below fails. The
            // target must be chosen and must differ from the current merchant filter.
            case R.id.dialog_ok:
                if (tabDialog != null) {
                    tabDialog.dismiss();
                }
                if (TextUtils.isEmpty(hbsjid)) {
                    Toast.makeText(instance, getString(R.string.vip_sel), Toast.LENGTH_SHORT).show();
                    return;
                }
                if (sjid.equals(hbsjid)) {
                    Toast.makeText(instance, getString(R.string.vip_sel_no), Toast.LENGTH_SHORT).show();

                    return;
                }
                HB_crad_data("1");

                break;
            case R.id.dialog_cancel:
                if (tabDialog != null) {
                    tabDialog.dismiss();
                }
                break;
        }
    }

    /**
     * 显示选择框
     */

    private void showTabDialog() {
        // A new confirmation dialog is built each time; its buttons come back through onClick, and
        // the text shows the picked label.
        RelativeLayout layout = (RelativeLayout) LayoutInflater.from(getActivity()).inflate(R.layout.act_dialog, null);
        tabDialog = new AlertDialog.Builder(getActivity()).create();
        tabDialog.show();
        tabDialog.setCanceledOnTouchOutside(true);
        tabDialog.getWindow().setContentView(layout);

        dialog_cancel = layout.findViewById(R.id.dialog_cancel);
        dialog_cancel.setOnClickListener(this);
        dialog_ok = layout.findViewById(R.id.dialog_ok);
        dialog_ok.setOnClickListener(this);
        TextView dialog_text_about = layout.findViewById(R.id.dialog_text_about);
        dialog_text_about.setText("确定划拨到 " + tabStr_txt +"?");
    }


    /**
     * The listener indexes a copy of the labels, so later appends to card_shangj cannot shift the
     * list it reads. Type 1 writes the label to the filter TextView; type 2 stores the label and
     * parses the target id.
     */
    private void showDialog(int type, List<String> card_shangj) {
        final List<String> strList = new ArrayList<>();
        strList.addAll(card_shangj);
        OptionsPickerView pvOptions = new OptionsPickerBuilder(instance, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                String text = strList.get(options1);
                if (type == 1) {
                    tx_card_shangj.setText(text);
                } else {
                    tabStr_txt = text;
                    if (!TextUtils.isEmpty(text) && !text.equals("未选择")) {
                        // Example: a label ending in "ID:57" gives "57"; the unchosen label resets
                        // hbsjid to "".
                        String per_text = text.substring(text.lastIndexOf(":") + 1 , text.length());
                        hbsjid = per_text;
                    } else {
                        hbsjid = "";
                    }
                }
                // Checks sel_type and hbsjid, so the confirmation opens only for the transfer
                // picker with a real target.
                if(sel_type == 2 && !TextUtils.isEmpty(hbsjid)){
                    showTabDialog();
                }

            }
        })
                .setTitleText(getString(R.string.sel_meua))//标题
                .setTitleBgColor(Color.WHITE)//标题背景颜色
                .setDividerColor(Color.BLACK)//设置分割线的颜色
                .setTextColorCenter(Color.BLACK)//设置选中项的颜色
                .setContentTextSize(20)
                .setSubCalSize(16)
                .setTitleSize(16)//标题文字大小
                .setOutSideCancelable(false)//点击屏幕，点在控件外部范围时，是否取消显示
                .build();

        pvOptions.setPicker(strList);//条件选择器
        pvOptions.show();
    }


    /**
     * 获取所有类目选择的值
     */
    private void getAllState() {
        String strType = tx_card_type.getText().toString().trim();
        String strState = tx_card_state.getText().toString().trim();
        String selectedShopLabel = tx_card_shangj.getText().toString().trim();
        //设置网络传输类型
        if (strType.equals(card_type.get(0))) {
            mycard_type = "";
        } else if (strType.equals(card_type.get(1))) {
            mycard_type = "1";
        } else if (strType.equals(card_type.get(2))) {
            mycard_type = "2";
        } else if (strType.equals(card_type.get(3))) {
            mycard_type = "3";
        } else {
            mycard_type = "";
        }
        if (strState.equals(card_state.get(0))) {
            mycard_zl = 1;
        } else if (strState.equals(card_state.get(1))) {
            mycard_zl = 2;
        } else if (strState.equals(card_state.get(2))) {
            mycard_zl = 3;
        } else if (strState.equals(card_state.get(3))) {
            mycard_zl = 4;
        } else {
            mycard_zl = 1;
        }

        // Finds the label's position and takes the id at the same index; example: the label at
        // index 3 gives sjListID.get(3). If nothing matches, sjid keeps its old value, and the
        // unchosen label gives "".
        for (String itemCode : card_shangj) {
            if (selectedShopLabel.equals(itemCode)) {
                int index = card_shangj.indexOf(itemCode);
                sjid = sjListID.get(index);
            }
        }

    }

    /*
     * 刷新数据
     *
     * */
    public void refreData() {
        getAllState();
        str_start_num = edit_start_num.getText().toString().trim();
        str_end_num = edit_end_num.getText().toString().trim();
        page = 1;
        if (adapter != null) {
            adapter.clean();
            adapter.notifyDataSetChanged();
        }
        getDataFromSer();
    }

    /*
     * 发送划拨冻结结算模式
     *    action    1 冻结停用 2结算操作
     *
     * */
    private void HB_crad_data(String action) {
        showPrograssDialog(instance, getString(R.string.loading));

        HashMap<String, String> map = new HashMap<>();
        map.put("action", action);
        map.put("sign", Des3.encode("traderscore,carddo," + Configure.sign_key));
        map.put("exchange_gold", "true");
        if (!TextUtils.isEmpty(mycard_type)) {
            map.put("type", mycard_type);
        }
        map.put("status", String.valueOf(mycard_zl));

        if (type_search == 1 && !TextUtils.isEmpty(str_start_num)) {
            map.put("card_num", String.valueOf(str_start_num));
        }

        if (type_search == 2 && !TextUtils.isEmpty(str_end_num)) {
            map.put("batch", String.valueOf(str_end_num));
        }
        if (type_search == 3) {
            if (!TextUtils.isEmpty(num_1)) {
                map.put("start_num", String.valueOf(num_1));
            }
            if (!TextUtils.isEmpty(num_2)) {
                map.put("end_num", String.valueOf(num_2));
            }
        }

        OkHttpUtils.post()
                .url(Api.BIZ + "traderscore/carddo")
                .params(map)
                .addHeader("Authorization", "Bearer " + userConfig.token)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        dismissProgressDialog();
                        toast("网络异常，请检查重试...");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {

                            JSONObject jsonObject = new JSONObject(response);
                            String msg = jsonObject.getString("msg");
                            // The server message is shown for every code, not only for failures.
                            toast(msg);
                            int code = jsonObject.getInt("code");
                            if (code == 200) {
                                // On success the list is rebuilt from page 1, so frozen or settled
                                // cards show their new state.
                                refreData();
                            }

                        } catch (Exception e) {
                            toast("网络异常，请检查重试...");
                        }
                        // The progress dialog is dismissed on every reply, including after a parse
                        // failure.
                        dismissProgressDialog();
                    }

                });

    }

    /**
     * Label of the last picked transfer target, shown in the confirmation text.
     */
    private String tabStr_txt;
    /**
     * Search mode of the last list reply; HB_crad_data reads it instead of type_sel.
     */
    private int type_search;


    /**
     * Without a network the spinner stops at once. Otherwise page 1 is reloaded with the current
     * fields, and the spinner is hidden after a fixed 1500 ms whether or not the reply has come
     * back.
     */
    @Override
    public void onRefresh() {
        if (!isRefresh) {
            isRefresh = true;
            if (!NetWorkUtils.isNetWorkAvailable(getActivity())) {
                swipeLayout.setRefreshing(false);
                isRefresh = false;
                return;
            }
            page = 1;
            getDataFromSer();
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    swipeLayout.setRefreshing(false);
                    isRefresh = false;
                }
            }, 1500);
        }

    }
}
