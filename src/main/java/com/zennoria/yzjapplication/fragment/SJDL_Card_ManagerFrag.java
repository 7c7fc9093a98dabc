/*
 * Shows a paged list of cards filtered by type, status, merchant and one search mode, and runs
 * transfer, freeze-all and unfreeze-all on the same filter. Start-up fetches the card types first,
 * then the first page; agents also get the merchant/agent list. Filter widgets are read into
 * fields by getAllState, and a search copies the radio mode and text inputs. getDataFromSer and
 * HB_crad_data both build their request parameters from those fields. Paging state (page, isLoad)
 * is shared by the scroll listener, the search and refresh paths, and the response callbacks.
 */
package com.zennoria.yzjapplication.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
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
import com.zennoria.yzjapplication.adapter.LoadViewAdapter;
import com.zennoria.yzjapplication.base.BaseLazyFragment;
import com.zennoria.yzjapplication.bean.Card_Type_Bean;
import com.zennoria.yzjapplication.bean.Configure;
import com.zennoria.yzjapplication.bean.SJCardBean;
import com.zennoria.yzjapplication.bean.UserConfig;
import com.zennoria.yzjapplication.bean.UsersBean;
import com.zennoria.yzjapplication.custom.MyList;
import com.zennoria.yzjapplication.custom.MyScrollView;
import com.zennoria.yzjapplication.net_http.Api;
import com.zennoria.yzjapplication.net_http.Http_Request;
import com.zennoria.yzjapplication.tools.Des3;
import com.zennoria.yzjapplication.tools.Util;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles clicks for the filter widgets, radio icons, action buttons and the transfer confirmation
 * dialog through one switch in onClick.
 */
public class SJDL_Card_ManagerFrag extends BaseLazyFragment implements View.OnClickListener {
    //卡号管理：筛选+卡列表+操作（划拨、全部冻结、全部解冻）

    private Context instance;
    private UserConfig userConfig;
    /**
     * Read from the "isDL" argument. When true, the merchant selector and transfer button are
     * shown and the merchant/agent list is requested.
     */
    private boolean isDL;//代理

    /**
     * One-based page number. Scrolling to the bottom increments it, search and refresh reset it to
     * 1, and a failed load steps it back.
     */
    private int page = 1;
    private int page_size = 20;
    private MyList loadView;
    private LoadViewAdapter adapter;
    private TextView tx_card_type, tx_card_state, tx_card_shangj, tx_card_search, tx_huabo, tx_dongj_all, tx_jied_all, tx_card_shangj_get;
    private EditText edit_start_num, edit_end_num, edit_start_1, edit_start_2;
    private TextView tx_all_num, tx_cancle, tx_ok;
    private MyScrollView myScrollview;
    private Button dialog_cancel, dialog_ok;//对话框取消 确定

    /**
     * card_type holds the display titles and card_type_val holds the server values at the same
     * index, so a title's index gives its value.
     */
    private List<String> card_state = new ArrayList<>();
    private List<String> card_type = new ArrayList<>();
    private List<String> card_type_val = new ArrayList<>();
    /**
     * card_shangj holds picker labels and sjListID holds ids at matching indexes. Index 0 is "未选择"
     * paired with an empty id.
     */
    private List<String> card_shangj = new ArrayList<>();
    private List<String> sjListID = new ArrayList<>();//商家、代理列表ID

    private Gson gson;
    /**
     * Stays empty until card types arrive and is sent as the "type" parameter.
     */
    private String mycard_type = "";
    /**
     * Status code sent to the server: 1 unused, 2 used, 3 frozen, 4 expired (see getAllState).
     */
    private int mycard_zl = 1;
    /**
     * sjid narrows the list by merchant; when empty, no t_user_id is sent. hbsjid is the transfer
     * target id parsed from the picker label.
     */
    private String sjid = "";
    private String hbsjid = "";//划拨商家id

    @Override
    protected int setLayout() {
        instance = getActivity();
        // gson parses every response body. userConfig supplies the bearer token and the operator
        // uid for the requests.
        gson = new Gson();
        userConfig = UserConfig.instance();
        return R.layout.card_manager_frag;
    }

    @Override
    protected void initView(View view) {
        Bundle bundle = getArguments();
        // Without arguments isDL keeps its default of false, so the fragment behaves as the
        // non-agent view.
        if (bundle != null) {
            isDL = bundle.getBoolean("isDL", false);
        }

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
        LinearLayout lin_shangj_sel = view.findViewById(R.id.lin_shangj_sel);
        LinearLayout layout = view.findViewById(R.id.lin_all_card);

        tx_card_search = view.findViewById(R.id.tx_card_search);
        tx_card_search.setOnClickListener(this);

        edit_start_num = view.findViewById(R.id.edit_start_num);
        edit_end_num = view.findViewById(R.id.edit_end_num);
        tx_all_num = view.findViewById(R.id.tx_all_num);
        edit_start_1 = view.findViewById(R.id.edit_start_1);
        edit_start_2 = view.findViewById(R.id.edit_start_2);

        edit_start_num.setOnClickListener(this);
        edit_end_num.setOnClickListener(this);
        edit_start_1.setOnClickListener(this);
        edit_start_2.setOnClickListener(this);
        // Focusing an input also ticks its radio, so typing implies the mode. Both range inputs
        // select mode 3.
        edit_start_num.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    type_sel = 1;
                    img_sel_1.setImageResource(R.mipmap.ic_check_sel);
                    img_sel_2.setImageResource(R.mipmap.ic_uncheck_normal);
                    img_sel_3.setImageResource(R.mipmap.ic_uncheck_normal);
                }
            }
        });
        edit_end_num.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    type_sel = 2;
                    img_sel_1.setImageResource(R.mipmap.ic_uncheck_normal);
                    img_sel_2.setImageResource(R.mipmap.ic_check_sel);
                    img_sel_3.setImageResource(R.mipmap.ic_uncheck_normal);
                }
            }
        });
        edit_start_1.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    type_sel = 3;
                    img_sel_1.setImageResource(R.mipmap.ic_uncheck_normal);
                    img_sel_2.setImageResource(R.mipmap.ic_uncheck_normal);
                    img_sel_3.setImageResource(R.mipmap.ic_check_sel);
                }
            }
        });
        edit_start_2.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    type_sel = 3;
                    img_sel_1.setImageResource(R.mipmap.ic_uncheck_normal);
                    img_sel_2.setImageResource(R.mipmap.ic_uncheck_normal);
                    img_sel_3.setImageResource(R.mipmap.ic_check_sel);
                }
            }
        });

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

        // The adapter is built over All_beanList. Later code edits that list and then calls
        // notifyDataSetChanged to redraw it.
        adapter = new LoadViewAdapter(getActivity(), 1, All_beanList);
        loadView.setAdapter(adapter);

        // Order matters: getAllState maps the positions 0..3 of this list to status codes 1..4.
        card_state.add("未使用");
        card_state.add("已使用");
        card_state.add("已冻结");
        card_state.add("已过期");

        // The default label "未使用" matches the initial mycard_zl of 1.
        tx_card_state.setText(card_state.get(0));

        //滚动监听
        myScrollview.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                //滑到底部时加载下一页
                switch (event.getAction()) {
                    case MotionEvent.ACTION_MOVE:
                        int scrollY = myScrollview.getScrollY();
                        int height1 = myScrollview.getChildAt(0).getMeasuredHeight();
                        if (height1 <= scrollY + myScrollview.getHeight()) {
                            if (!isLoad) {
                                page += 1;
                                isLoad = true;
                                getDataFromSer();
                            }
                        }
                        break;
                }
                return false;
            }
        });
        // Only agents can filter by merchant and transfer cards, so the merchant list is fetched
        // only here.
        if (isDL) {//代理显示商家选择和划拨
            lin_shangj_sel.setVisibility(View.VISIBLE);
            tx_huabo.setVisibility(View.VISIBLE);
            getAllSJList();
        } else {
            lin_shangj_sel.setVisibility(View.GONE);
            tx_huabo.setVisibility(View.GONE);
        }

        // The first list request is sent from the card-type callback, so it already carries the
        // first type value.
        get_cardtype();
    }

    /**
     * 获取卡类型
     */
    private void get_cardtype() {
        // Appends to card_type and card_type_val, so each call adds more entries. A 200 reply with
        // no types still loads the list, with an empty type. Network errors are ignored.
        Http_Request.post_Data("card", "cardtype", new Http_Request.Callback() {
            @Override
            public void onResponse(String result) {
                try {
                    JSONObject json = new JSONObject(result);
                    if (json.getInt("code") == 200) {
                        Card_Type_Bean typeBean = gson.fromJson(result, Card_Type_Bean.class);
                        List<Card_Type_Bean.DataBean> typeBeanData = typeBean.getData();
                        if (typeBeanData != null && typeBeanData.size() > 0) {
                            for (Card_Type_Bean.DataBean typeDataBean : typeBeanData) {
                                card_type.add(typeDataBean.getTitle());
                                card_type_val.add(typeDataBean.getVal());
                            }

                            if (card_type.size() > 0) {
                                mycard_type = card_type_val.get(0);
                                tx_card_type.setText(card_type.get(0));
                            }
                        }
                        getDataFromSer();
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
     * Parameter name for the transfer target. showDialog switches it between t_trader_id and
     * t_agent_id based on the picked label.
     */
    private String req_code = "t_trader_id";

    /**
     * 获取商家、代理列表
     */
    private void getAllSJList() {
        // Fills the merchant/agent picker. Non-200 codes and network errors leave the picker
        // empty, so the selector and transfer buttons show their "none" toasts.
        Http_Request.post_Data("agent", "traderall", new Http_Request.Callback() {
            @Override
            public void onResponse(String result) {
                try {
                    JSONObject json = new JSONObject(result);
                    if (json.getInt("code") == 200) {
                        UsersBean usersBean = gson.fromJson(result, UsersBean.class);
                        List<UsersBean.DataBean> data = usersBean.getData();
                        if (data.size() > 0) {
                            initAllSJ(data);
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
     * Builds parallel labels and ids after the "未选择" placeholder. Example: an agent with mobile M
     * and id 42 gives the label "代理:M; ID:42" and the id "42".
     */
    private void initAllSJ(List<UsersBean.DataBean> data) {
        card_shangj.add("未选择");
        sjListID.add("");
        for (UsersBean.DataBean usersData : data) {
            sjListID.add(usersData.getId());
            String type = usersData.getType();
            String sh = "商家";
            if (!TextUtils.isEmpty(type) && type.equals("agent")) {
                sh = "代理";
            }
            // showDialog recovers the id as the text after the last ':', so this label has to end
            // with the id.
            card_shangj.add(sh + ":" + usersData.getMobile() + "; ID:" + usersData.getId());
        }

    }

    /**
     * Rows shown by the adapter. A page-1 response replaces the rows and later pages append.
     */
    private List<SJCardBean.DataBean> All_beanList = new ArrayList<>();
    /**
     * True while a list request is in flight. The scroll listener checks it to avoid sending the
     * same next page twice.
     */
    private boolean isLoad = false;

    /**
     * 获取网络数据
     */
    private void getDataFromSer() {
        /**
         *
         page 第几页
         pageSize 单页数量
         type 类型
         status 状态  1-未使用；2-已使用；3-冻结；4-已过期
         card_num 卡号
         batch 批次
         start_num 号段开始
         end_num 号段结束
         t_user_id 商家ID
         exchange_gold 是否支持积分兑换
         mobile_globle_model 手机型号
         * */
        HashMap<String, String> map = new HashMap<>();
        map.put("page", String.valueOf(page));
        map.put("pageSize", String.valueOf(page_size));
        // Signature for the card/alist route, built from the fixed route string and the configured
        // key.
        map.put("sign", Des3.encode("card,alist," + Configure.sign_key));

        map.put("type", String.valueOf(mycard_type));
        map.put("status", String.valueOf(mycard_zl));
        map.put("exchange_gold", "true");
        map.put("mobile_globle_model", "android");

        // type_search, copied when a search is issued, picks which filter keys go out. Empty
        // inputs add no key, and mode 0 sends none of them.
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

        // The merchant filter comes from getAllState's lookup of the selected label. The
        // placeholder maps to an empty id and sends nothing.
        if (!TextUtils.isEmpty(sjid)) {
            map.put("t_user_id", sjid);
        }

        OkHttpUtils.post().url(Api.BIZ + "card/alist")
                .params(map)
                .addHeader("Authorization", "Bearer " + userConfig.token)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Rolling back lets the next scroll retry the same page. For example, page
                        // 3 fails, page goes back to 2, and the next scroll asks for 3 again.
                        if (page > 1) {
                            page--;
                        }
                        toast("网络异常，请检查重试...");
                        isLoad = false;
                        dismissProgressDialog();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            // The filter mode is copied when a search is issued, so that later
                            // pages, freeze, unfreeze and transfer use the mode of the last search
                            // rather than whatever radio is ticked now. A radio change without a
                            // new search therefore does not alter which cards are targeted.

                            JSONObject jsonObject = new JSONObject(response);
                            String msg = jsonObject.getString("msg");
                            if (jsonObject.getInt("code") == 200) {
                                SJCardBean sjCardBean = gson.fromJson(response, SJCardBean.class);
                                List<SJCardBean.DataBean> list = sjCardBean.getData();
                                if (list != null && list.size() > 0) {
                                    // An empty or missing data list changes nothing on screen, and
                                    // page keeps its advanced value.
                                    if (page == 1) {
                                        All_beanList.clear();
                                        All_beanList.addAll(list);
                                    } else {
                                        All_beanList.addAll(list);
                                    }
                                    adapter.notifyDataSetChanged();
                                }
                            } else if (jsonObject.getInt("code") == 401) {
                                logout_base();
                            } else {
                                toast(msg);
                            }


                        } catch (Exception e) {
                            toast("网络异常，请检查重试...");
                        }
                        // Reached after both success and parse failure, so paging is unlocked and
                        // the progress dialog closes either way.
                        isLoad = false;
                        dismissProgressDialog();
                    }

                });
    }


    private Dialog tabDialog;
    private AlertDialog myDialog;

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // The dialog is dismissed first. The transfer then runs only when a target id was
            // parsed and it differs from the merchant currently filtered.
            case R.id.dialog_ok://确定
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
            case R.id.dialog_cancel://取消
                if (tabDialog != null) {
                    tabDialog.dismiss();
                }
                break;

            case R.id.tx_huabo://划拨
                // Filters are read before the picker opens, so sjid is current for the
                // same-merchant check on confirm.
                getAllState();

                if (card_shangj.size() > 0) {
                    // sel_type 2 tells the picker callback to open the confirmation dialog after a
                    // target is chosen.
                    sel_type = 2;
                    showDialog(2, card_shangj);
                } else {
                    Toast.makeText(instance, getString(R.string.vip_no), Toast.LENGTH_SHORT).show();
                }
                break;

            case R.id.tx_card_shangj://代理进来
                if (card_shangj.size() > 0) {
                    // sel_type 1 only updates the label; sjid is resolved from it by the next
                    // getAllState call.
                    sel_type = 1;
                    showDialog(1, card_shangj);
                } else {
                    Toast.makeText(instance, getString(R.string.vip_no_yys), Toast.LENGTH_SHORT).show();
                }
                break;

            case R.id.tx_dongj_all://数据全部冻结
                // Freeze and unfreeze use the current type, status and merchant, but the text
                // filters and mode from the last search.
                getAllState();
                HB_crad_data("2");
                break;
            case R.id.tx_jied_all://数据全部解冻
                getAllState();
                HB_crad_data("3");
                break;

            case R.id.tx_card_type:
                int width = tx_card_type.getWidth();
                Util.showPopuWindow(getActivity(), width, card_type, tx_card_type);
                break;

            case R.id.tx_card_state:
                int statew = tx_card_state.getWidth();
                Util.showPopuWindow(getActivity(), statew, card_state, tx_card_state);
                break;

            case R.id.tx_card_search://点击查询
                getAllState();
                // Inputs are captured here, so edits made after the search do not change later
                // pages or actions until the next search.
                str_start_num = edit_start_num.getText().toString().trim();
                str_end_num = edit_end_num.getText().toString().trim();
                num_1 = edit_start_1.getText().toString().trim();
                num_2 = edit_start_2.getText().toString().trim();
                // Each mode requires its own input; mode 3 needs both ends of the range. Mode 0
                // searches with no text filter.
                if (type_sel == 1 && TextUtils.isEmpty(str_start_num)) {
                    toast(getString(R.string.card_cx_e));
                    return;
                }
                if (type_sel == 2 && TextUtils.isEmpty(str_end_num)) {
                    toast(getString(R.string.card_cx_ed));
                    return;
                }
                if (type_sel == 3) {
                    if (TextUtils.isEmpty(num_1)) {
                        toast(getString(R.string.card_cx_1));
                        return;
                    }
                    if (TextUtils.isEmpty(num_2)) {
                        toast(getString(R.string.card_cx_2));
                        return;
                    }
                }

                page = 1;
                // The radio mode is fixed into type_search only after validation passes.
                type_search = type_sel;
                if (adapter != null) {
                    // Clearing before the request keeps stale rows from showing while page 1
                    // loads.
                    All_beanList.clear();
                    adapter.notifyDataSetChanged();
                }
                showPrograssDialog(instance, getString(R.string.loading));
                getDataFromSer();
                break;


            case R.id.img_sel_1://选择卡号
                // Tapping the ticked radio clears it to mode 0 (no text filter). Tapping another
                // radio selects that one alone.
                if (type_sel == 1) {
                    type_sel = 0;
                    img_sel_1.setImageResource(R.mipmap.ic_uncheck_normal);
                    img_sel_2.setImageResource(R.mipmap.ic_uncheck_normal);
                    img_sel_3.setImageResource(R.mipmap.ic_uncheck_normal);
                } else {
                    type_sel = 1;
                    img_sel_1.setImageResource(R.mipmap.ic_check_sel);
                    img_sel_2.setImageResource(R.mipmap.ic_uncheck_normal);
                    img_sel_3.setImageResource(R.mipmap.ic_uncheck_normal);
                }
                break;
            case R.id.img_sel_2://选择批次
                if (type_sel == 2) {
                    type_sel = 0;
                    img_sel_1.setImageResource(R.mipmap.ic_uncheck_normal);
                    img_sel_2.setImageResource(R.mipmap.ic_uncheck_normal);
                    img_sel_3.setImageResource(R.mipmap.ic_uncheck_normal);
                } else {
                    type_sel = 2;
                    img_sel_1.setImageResource(R.mipmap.ic_uncheck_normal);
                    img_sel_2.setImageResource(R.mipmap.ic_check_sel);
                    img_sel_3.setImageResource(R.mipmap.ic_uncheck_normal);
                }
                break;
            case R.id.img_sel_3://选择开始卡号和结束卡号
                if (type_sel == 3) {
                    type_sel = 0;
                    img_sel_1.setImageResource(R.mipmap.ic_uncheck_normal);
                    img_sel_2.setImageResource(R.mipmap.ic_uncheck_normal);
                    img_sel_3.setImageResource(R.mipmap.ic_uncheck_normal);
                } else {
                    type_sel = 3;
                    img_sel_1.setImageResource(R.mipmap.ic_uncheck_normal);
                    img_sel_2.setImageResource(R.mipmap.ic_uncheck_normal);
                    img_sel_3.setImageResource(R.mipmap.ic_check_sel);
                }
                break;

        }
    }

    /**
     * Builds the transfer confirmation. The custom view is set after show(), and its buttons route
     * back to onClick through dialog_ok and dialog_cancel.
     */
    private void showTabDialog() {//自定义布局实现显示
        RelativeLayout view = (RelativeLayout) LayoutInflater.from(getActivity()).inflate(R.layout.act_dialog, null);
        tabDialog = new AlertDialog.Builder(getActivity()).create();
        tabDialog.show();
        tabDialog.setCanceledOnTouchOutside(true);//外部点击取消
        tabDialog.getWindow().setContentView(view);
        dialog_cancel = view.findViewById(R.id.dialog_cancel);
        dialog_cancel.setOnClickListener(this);
        dialog_ok = view.findViewById(R.id.dialog_ok);
        dialog_ok.setOnClickListener(this);
        TextView dialog_text_about = view.findViewById(R.id.dialog_text_about);
        dialog_text_about.setText("确定划拨到 " + tabStr_txt + "?");
    }

    private int sel_type;

    private String tabStr_txt;

    /*弹出选择器*/
    private void showDialog(final int type, final List<String> card_shangj) {
        final List<String> strList = new ArrayList<>();
        strList.addAll(card_shangj);

        //条件选择器
        OptionsPickerView pvOptions = new OptionsPickerBuilder(instance, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                String text = strList.get(options1);
                if (type == 1) {//选择单个商家
                    tx_card_shangj.setText(text);
                } else {//划拨，需要进一步确认划拨弹窗
                    tabStr_txt = text;
                    if (!TextUtils.isEmpty(text) && !text.equals("未选择")) {
                        String per_text = text.substring(text.lastIndexOf(":") + 1, text.length());
                        hbsjid = per_text;
                        if (text.contains("商家")) {
                            req_code = "t_trader_id";
                        } else {
                            req_code = "t_agent_id";
                        }
                    } else {
                        hbsjid = "";//划拨没有必要传全部商家
                    }
                }
                // Type 1 selections never open the confirmation, because sel_type is 1 on that
                // path.
                if (sel_type == 2&&!TextUtils.isEmpty(hbsjid)) {//划拨前弹出确认框
                    showTabDialog();
                }
            }
        })
                .setTitleText(getString(R.string.sel_meua))
                .setTitleBgColor(Color.WHITE)
                .setDividerColor(Color.BLACK)
                .setTextColorCenter(Color.BLACK)
                .setContentTextSize(20)
                .setSubCalSize(16)
                .setTitleSize(16)
                .setOutSideCancelable(false)
                .build();

        pvOptions.setPicker(strList);//单条件
        pvOptions.show();
    }


    /**
     * Radio mode: 0 none, 1 card number, 2 batch, 3 range. Focus handlers and icon clicks set it.
     */
    private int type_sel = 0;     //筛选记录类型
    private ImageView img_sel_1, img_sel_2, img_sel_3;
    private String str_start_num, str_end_num, num_1, num_2;//筛选记录参数
    /**
     * Mode captured at the last search. It starts at 0, so loads before any search send no text
     * filter.
     */
    private int type_search;

    /**
     * 读取当前筛选条件
     */
    private void getAllState() {
        String strType = tx_card_type.getText().toString().trim();
        String strState = tx_card_state.getText().toString().trim();
        String selectedShopLabel = tx_card_shangj.getText().toString().trim();
        if (!TextUtils.isEmpty(strType) && card_type.contains(strType)) {
            int index = card_type.indexOf(strType);//获取strType在数组中的位置
            mycard_type = card_type_val.get(index);
        }
        if (strState.equals(card_state.get(0))) {//"未使用"
            mycard_zl = 1;
        } else if (strState.equals(card_state.get(1))) {//"已使用"
            mycard_zl = 2;
        } else if (strState.equals(card_state.get(2))) {//"已冻结"
            mycard_zl = 3;
        } else if (strState.equals(card_state.get(3))) {//"已过期"
            mycard_zl = 4;
        } else {
            mycard_zl = 1;
        }

        // A label missing from card_shangj, such as the layout's default text, leaves sjid
        // unchanged.
        for (String shopLabel : card_shangj) {
            if (selectedShopLabel.equals(shopLabel)) {//选中的商家
                int index = card_shangj.indexOf(shopLabel);
                sjid = sjListID.get(index);
            }
        }
    }

    /**
     * 刷新数据
     */
    public void refreData() {
        getAllState();
        str_start_num = edit_start_num.getText().toString().trim();
        str_end_num = edit_end_num.getText().toString().trim();
        page = 1;
        if (adapter != null) {
            All_beanList.clear();
            adapter.notifyDataSetChanged();
        }
        getDataFromSer();
    }

    //划拨一次加提示进度
    private void HB_crad_data(final String action) {
        showPrograssDialog(instance, getString(R.string.loading));
        HashMap<String, String> map = new HashMap<>();
        map.put("action", action);//1-划拨  2-全部冻结  3-全部解冻
        // Signature for the card/ado route, built the same way as the list signature.
        map.put("sign", Des3.encode("card,ado," + Configure.sign_key));

        map.put("type", mycard_type);
        map.put("status", String.valueOf(mycard_zl));
        map.put("exchange_gold", "true");
        map.put("mobile_globle_model", "android");

        map.put("user_id", userConfig.uid);//操作人
        map.put("is_free_display", "1");
        // The target goes out whenever hbsjid is set, under the key chosen by the picker.
        if (!TextUtils.isEmpty(hbsjid)) {
            map.put(req_code, hbsjid);//被划拨的商家/代理ID
        }

        if (type_search == 1 && !TextUtils.isEmpty(str_start_num)) {
            map.put("card_num", String.valueOf(str_start_num));
        }
        if (type_search == 2 && !TextUtils.isEmpty(str_end_num)) {
            map.put("batch", String.valueOf(str_end_num));
        }
        // The range keys here are start_card/end_card, while the list query uses start_num/end_num
        // for the same inputs.
        if (type_search == 3) {
            if (!TextUtils.isEmpty(num_1)) {
                map.put("start_card", String.valueOf(num_1));
            }
            if (!TextUtils.isEmpty(num_2)) {
                map.put("end_card", String.valueOf(num_2));
            }
        }
        OkHttpUtils.post().url(Api.BIZ + "card/ado")
                .params(map)
                .addHeader("Authorization", "Bearer " + userConfig.token)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        toast("网络异常，请检查重试...");
                        dismissProgressDialog();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {

                            JSONObject jsonObject = new JSONObject(response);
                            String msg = jsonObject.getString("msg");
                            // The server message is shown whatever the code. Only a 200 reply
                            // triggers refreData, whose request also closes the progress dialog
                            // when it completes.
                            toast(msg);
                            if (jsonObject.getInt("code") == 200) {
                                refreData();
                            }

                        } catch (Exception e) {
                            toast("网络异常，请检查重试...");
                        }

                        dismissProgressDialog();
                    }

                });
    }
}
