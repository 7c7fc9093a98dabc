/*
 * Shows an earnings report screen. It posts a request for the period held in mtype, parses the
 * reply into Profit_Bean and AD_Order_Bean, and writes the figures into the many TextViews looked
 * up once in initView. getLayoutId must run before initView because it reads the isDL flag, which
 * decides whether the line, trader, agent-level and other sections may be shown at all. Period
 * tabs and pull-to-refresh lead back to getData_mine, which fetches again. Changing an option
 * label leads to refre_tk, refre_act or refre_other, which redraw one section from an option
 * already loaded. Selected option keys and tip texts are kept in fields so viewClick can pass them
 * to the detail screen or show them in a dialog.
 */
package com.zennoria.yzjapplication.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.base.BaseActivity;
import com.zennoria.yzjapplication.bean.AD_Order_Bean;
import com.zennoria.yzjapplication.bean.Profit_Bean;
import com.zennoria.yzjapplication.bean.UserConfig;
import com.zennoria.yzjapplication.net_http.Api;
import com.zennoria.yzjapplication.net_http.Http_Request;
import com.zennoria.yzjapplication.tools.TUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

import com.google.gson.JsonParseException;

/**
 * Registers itself as the click listener for the views set up in initView, with viewClick
 * switching on their ids, and as the swipe layout's refresh listener.
 */
public class DL_BaoBiaoActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {
    /**
     * Label and value views for every report section, filled by refreView and the refre_* helpers;
     * the num_text_* and money_text_* views show captions sent in the reply rather than fixed
     * strings.
     */
    private TextView all_num, tx_balance1, tx_balance2, tx_balance3, tx_today, yes_today, tx_to_mouth, tx_last_mouth, tx_today_sy, yes_today_sy, tx_to_month_sy, tx_last_month_sy, num_text_1, money_text_1, num_text_2, money_text_2, num_text_3, money_text_3, num_text_4, money_text_4, num_text_5, money_text_5, num_text_6, money_text_6, tx_tk_all, tx_tk_all_1, tx_tk_name, tk_num, tk_yg, tk_yg_2, tk_name, xl_name, xl_all, xl_num, xl_yg, xl_name_sub, sj_name, sj_all, sj_name_sub, sj_num, sj_yg, jl_name, jl_all, jl_num, jl_yg, dl_name, dl_name_sub, dl_all, dl_num, dl_yg, other_name, other_all, other_name_sub, other_num, other_yg, tx_tk_jl, money_text_yg, ad_name, ad_subname, ad_num_txt, ad_num, ad_yg_txt, ad_yg, ad_money;
    private LinearLayout lin_root_tk, lin_ad, lin_root_action;
    /**
     * Holds both rows of period figures in the order today, yesterday, this month, last month;
     * each view carries a tag from 1 to 4, which refre_view compares against the chosen tab.
     */
    private List<TextView> tx_viewList = new ArrayList<>();
    private UserConfig userConfig;
    /**
     * Period key sent as mtype; the default day matches the first tab, and the tab cases in
     * viewClick set it to yes, mon or pre_mon before fetching again.
     */
    private String mtype = "day";
    private RelativeLayout rel_tk, rel_jl, rel_other;
    /**
     * Kept as the Context for intents, dialogs and popups started from inner callbacks, where this
     * would name the anonymous class.
     */
    private DL_BaoBiaoActivity instance;
    /**
     * Key and name of the tk option currently shown, sent to the detail screen from rel_tk_msg;
     * they keep their previous value, null before any option, when a reply has no tk options.
     */
    private String tk_val;
    private String tk_val_name;
    /**
     * Option keys of the act and other sections, each sent as the act_type extra when its detail
     * row is clicked.
     */
    private String act_type;
    private String other;
    /**
     * Option lists from the last reply for the act, other and tk sections; the popups list them
     * and the text watchers look names up in them.
     */
    private List<Profit_Bean.DataBean.ActBean.OptionsBeanX> act_beans;
    private List<Profit_Bean.DataBean.OtherBean.OptionsBeanXX> optionsBeanXXES;
    private List<Profit_Bean.DataBean.TkBean.OptionsBean> optionsBeanList;
    private SwipeRefreshLayout swipeLayout;

    @Override
    protected int getLayoutId() {

        // The isDL extra read here must be set before initView runs, since initView and refreView
        // use it to decide section visibility; it stays false when the extra is absent.
        instance = this;
        userConfig = UserConfig.instance();
        Intent intent = getIntent();
        if (intent != null) {
            isDL = intent.getBooleanExtra("isDL", false);
        }
        return R.layout.dl_baobiao_lay;
    }

    /**
     * Looks up every view once, attaches listeners and starts the first fetch, so the views must
     * exist before any reply reaches refreView.
     */
    @Override
    protected void initView() {
        swipeLayout = (SwipeRefreshLayout) find_ViewById(R.id.swipeLayout);
        swipeLayout.setOnRefreshListener(this);
        ImageView back_btn = (ImageView) find_ViewById(R.id.back_btn);
        back_btn.setOnClickListener(this);
        all_num = (TextView) find_ViewById(R.id.all_num);
        tx_balance1 = (TextView) find_ViewById(R.id.tx_balance1);
        tx_balance2 = (TextView) find_ViewById(R.id.tx_balance2);
        tx_balance3 = (TextView) find_ViewById(R.id.tx_balance3);

        lin_xl = (LinearLayout) find_ViewById(R.id.lin_xl);
        lin_trader = (LinearLayout) find_ViewById(R.id.lin_trader);
        lin_agend_add = (LinearLayout) find_ViewById(R.id.lin_agend_add);
        lin_other = (LinearLayout) find_ViewById(R.id.lin_other);
        // The four sections reserved for isDL start visible or gone here; refreView can still hide
        // them later when the reply lacks their data.
        if (isDL) {
            lin_xl.setVisibility(View.VISIBLE);
            lin_trader.setVisibility(View.VISIBLE);
            lin_agend_add.setVisibility(View.VISIBLE);
            lin_other.setVisibility(View.VISIBLE);
        } else {
            lin_xl.setVisibility(View.GONE);
            lin_trader.setVisibility(View.GONE);
            lin_agend_add.setVisibility(View.GONE);
            lin_other.setVisibility(View.GONE);
        }

        tx_today = (TextView) find_ViewById(R.id.tx_today);
        // The same tags 1 to 4 are used on both rows, linking each figure to the tab of its
        // period, so one tab highlights two views.
        tx_today.setTag(1);
        yes_today = (TextView) find_ViewById(R.id.yes_today);
        yes_today.setTag(2);
        tx_to_mouth = (TextView) find_ViewById(R.id.tx_to_mouth);
        tx_to_mouth.setTag(3);
        tx_last_mouth = (TextView) find_ViewById(R.id.tx_last_mouth);
        tx_last_mouth.setTag(4);

        tx_today_sy = (TextView) find_ViewById(R.id.tx_today_sy);
        tx_today_sy.setTag(1);
        yes_today_sy = (TextView) find_ViewById(R.id.yes_today_sy);
        yes_today_sy.setTag(2);
        tx_to_month_sy = (TextView) find_ViewById(R.id.tx_to_month_sy);
        tx_to_month_sy.setTag(3);
        tx_last_month_sy = (TextView) find_ViewById(R.id.tx_last_month_sy);
        tx_last_month_sy.setTag(4);

        tx_viewList.add(tx_today);
        tx_viewList.add(yes_today);
        tx_viewList.add(tx_to_mouth);
        tx_viewList.add(tx_last_mouth);
        tx_viewList.add(tx_today_sy);
        tx_viewList.add(yes_today_sy);
        tx_viewList.add(tx_to_month_sy);
        tx_viewList.add(tx_last_month_sy);
        num_text_1 = (TextView) find_ViewById(R.id.num_text_1);
        money_text_1 = (TextView) find_ViewById(R.id.money_text_1);
        money_text_yg = (TextView) find_ViewById(R.id.money_text_yg);
        num_text_4 = (TextView) find_ViewById(R.id.num_text_4);
        money_text_4 = (TextView) find_ViewById(R.id.money_text_4);
        num_text_2 = (TextView) find_ViewById(R.id.num_text_2);
        money_text_2 = (TextView) find_ViewById(R.id.money_text_2);
        num_text_3 = (TextView) find_ViewById(R.id.num_text_3);
        money_text_3 = (TextView) find_ViewById(R.id.money_text_3);
        num_text_5 = (TextView) find_ViewById(R.id.num_text_5);
        money_text_5 = (TextView) find_ViewById(R.id.money_text_5);

        lin_root_action = (LinearLayout) find_ViewById(R.id.lin_root_action);
        lin_root_tk = (LinearLayout) find_ViewById(R.id.lin_root_tk);

        LinearLayout lin_tix = (LinearLayout) find_ViewById(R.id.lin_tix);
        lin_tix.setOnClickListener(this);

        // Four period tabs; viewClick maps lin_tag_1 to lin_tag_4 onto mtype day, yes, mon and
        // pre_mon.
        LinearLayout lin_tag_1 = (LinearLayout) find_ViewById(R.id.lin_tag_1);
        LinearLayout lin_tag_2 = (LinearLayout) find_ViewById(R.id.lin_tag_2);
        LinearLayout lin_tag_3 = (LinearLayout) find_ViewById(R.id.lin_tag_3);
        LinearLayout lin_tag_4 = (LinearLayout) find_ViewById(R.id.lin_tag_4);

        lin_tag_1.setOnClickListener(this);
        lin_tag_2.setOnClickListener(this);
        lin_tag_3.setOnClickListener(this);
        lin_tag_4.setOnClickListener(this);

        tx_tk_all = (TextView) find_ViewById(R.id.tx_tk_all);
        tx_tk_all_1 = (TextView) find_ViewById(R.id.tx_tk_all_1);
        tx_tk_name = (TextView) find_ViewById(R.id.tx_tk_name);
        tk_num = (TextView) find_ViewById(R.id.tk_num);
        tk_yg = (TextView) find_ViewById(R.id.tk_yg);
        tk_yg_2 = (TextView) find_ViewById(R.id.tk_yg_2);
        tk_name = (TextView) find_ViewById(R.id.tk_name);
        rel_tk = (RelativeLayout) find_ViewById(R.id.rel_tk);
        rel_tk.setOnClickListener(this);

        RelativeLayout rel_tk_msg = (RelativeLayout) find_ViewById(R.id.rel_tk_msg);
        rel_tk_msg.setOnClickListener(this);

        xl_name = (TextView) find_ViewById(R.id.xl_name);
        xl_all = (TextView) find_ViewById(R.id.xl_all);
        xl_num = (TextView) find_ViewById(R.id.xl_num);
        xl_yg = (TextView) find_ViewById(R.id.xl_yg);
        xl_name_sub = (TextView) find_ViewById(R.id.xl_name_sub);

        RelativeLayout rel_xl = (RelativeLayout) find_ViewById(R.id.rel_xl);
        rel_xl.setOnClickListener(this);


        sj_name = (TextView) find_ViewById(R.id.sj_name);
        sj_all = (TextView) find_ViewById(R.id.sj_all);
        sj_name_sub = (TextView) find_ViewById(R.id.sj_name_sub);
        sj_num = (TextView) find_ViewById(R.id.sj_num);
        sj_yg = (TextView) find_ViewById(R.id.sj_yg);
        RelativeLayout sj_msg = (RelativeLayout) find_ViewById(R.id.sj_msg);
        sj_msg.setOnClickListener(this);


        jl_name = (TextView) find_ViewById(R.id.jl_name);
        jl_all = (TextView) find_ViewById(R.id.jl_all);
        RelativeLayout jl_msg = (RelativeLayout) find_ViewById(R.id.jl_msg);
        jl_msg.setOnClickListener(this);
        jl_num = (TextView) find_ViewById(R.id.jl_num);
        jl_yg = (TextView) find_ViewById(R.id.jl_yg);
        tx_tk_jl = (TextView) find_ViewById(R.id.tx_tk_jl);
        rel_jl = (RelativeLayout) find_ViewById(R.id.rel_jl);
        rel_jl.setOnClickListener(this);

        dl_name = (TextView) find_ViewById(R.id.dl_name);
        dl_name_sub = (TextView) find_ViewById(R.id.dl_name_sub);

        RelativeLayout dl_msg = (RelativeLayout) find_ViewById(R.id.dl_msg);
        dl_msg.setOnClickListener(this);
        dl_all = (TextView) find_ViewById(R.id.dl_all);
        dl_num = (TextView) find_ViewById(R.id.dl_num);
        dl_yg = (TextView) find_ViewById(R.id.dl_yg);


        RelativeLayout other_msg = (RelativeLayout) find_ViewById(R.id.other_msg);
        other_msg.setOnClickListener(this);
        other_name = (TextView) find_ViewById(R.id.other_name);
        other_all = (TextView) find_ViewById(R.id.other_all);
        other_name_sub = (TextView) find_ViewById(R.id.other_name_sub);
        num_text_6 = (TextView) find_ViewById(R.id.num_text_6);
        other_num = (TextView) find_ViewById(R.id.other_num);
        money_text_6 = (TextView) find_ViewById(R.id.money_text_6);
        other_yg = (TextView) find_ViewById(R.id.other_yg);
        rel_other = (RelativeLayout) find_ViewById(R.id.rel_other);
        rel_other.setOnClickListener(this);

        lin_ad = (LinearLayout) find_ViewById(R.id.lin_ad);
        ad_name = (TextView) find_ViewById(R.id.ad_name);
        ad_money = (TextView) find_ViewById(R.id.ad_money);
        ad_subname = (TextView) find_ViewById(R.id.ad_subname);
        RelativeLayout ad_more = (RelativeLayout) find_ViewById(R.id.ad_more);
        ad_more.setOnClickListener(this);
        ad_num_txt = (TextView) find_ViewById(R.id.ad_num_txt);
        ad_num = (TextView) find_ViewById(R.id.ad_num);
        ad_yg_txt = (TextView) find_ViewById(R.id.ad_yg_txt);
        ad_yg = (TextView) find_ViewById(R.id.ad_yg);

        // Twelve info icons; each opens the matching tip_N text from the last reply, and nothing
        // appears while that text is still null or empty.
        ImageView tip_1 = (ImageView) find_ViewById(R.id.tip_1);
        ImageView tip_2 = (ImageView) find_ViewById(R.id.tip_2);
        ImageView tip_3 = (ImageView) find_ViewById(R.id.tip_3);
        ImageView tip_4 = (ImageView) find_ViewById(R.id.tip_4);
        ImageView tip_5 = (ImageView) find_ViewById(R.id.tip_5);
        ImageView tip_6 = (ImageView) find_ViewById(R.id.tip_6);
        ImageView tip_7 = (ImageView) find_ViewById(R.id.tip_7);
        ImageView tip_8 = (ImageView) find_ViewById(R.id.tip_8);
        ImageView tip_9 = (ImageView) find_ViewById(R.id.tip_9);
        ImageView tip_10 = (ImageView) find_ViewById(R.id.tip_10);
        ImageView tip_11 = (ImageView) find_ViewById(R.id.tip_11);
        ImageView tip_12 = (ImageView) find_ViewById(R.id.tip_12);
        tip_1.setOnClickListener(this);
        tip_2.setOnClickListener(this);
        tip_3.setOnClickListener(this);
        tip_4.setOnClickListener(this);
        tip_5.setOnClickListener(this);
        tip_6.setOnClickListener(this);
        tip_7.setOnClickListener(this);
        tip_8.setOnClickListener(this);
        tip_9.setOnClickListener(this);
        tip_10.setOnClickListener(this);
        tip_11.setOnClickListener(this);
        tip_12.setOnClickListener(this);


        TextView tx_recharge_go = (TextView) find_ViewById(R.id.tx_recharge_go);
        tx_recharge_go.setOnClickListener(this);
        // The first fetch uses the default mtype day and, unlike the tab clicks, opens no progress
        // dialog first.
        getData_mine();


    }

    /**
     * Posts mtype to the extra/profit endpoint and redraws the screen from the reply. Only a reply
     * whose code field is 200 changes any view; other codes, request errors and unparseable text
     * leave the figures of the previous load in place.
     */
    private void getData_mine() {
        HashMap<String, String> map = new HashMap<>();
        map.put("mtype", mtype);
        Http_Request.post_Data("extra", "profit", map, new Http_Request.Callback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // Dismissing here as well stops the loading dialog opened by a tab click from
                // staying up after a failed request.
                dismissProgressDialog();
            }

            @Override
            public void onResponse(String res) {

                dismissProgressDialog();
                try {
                    // The reply is read twice: once as a JSONObject to check code and pull out the
                    // ad block, and once through Gson into Profit_Bean for the other sections.
                    JSONObject js = new JSONObject(res);
                    int code = js.getInt("code");
                    if (code == 200) {
                        // Gson builds every section at once; a Gson parse failure is caught below,
                        // and the remaining steps, including the ad block, are skipped.
                        Profit_Bean profit_bean = mGson.fromJson(res, Profit_Bean.class);
                        Profit_Bean.DataBean dataBean = profit_bean.getData();
                        if (dataBean != null) {
                            refreView(dataBean);
                        }
                        // The ad block is handled apart from refreView. It is shown only when data
                        // contains an ad object that parses into AD_Order_Bean. It is hidden when
                        // the key is missing or when reading or parsing it throws.
                        if (js.has("data")) {
                            JSONObject data = js.getJSONObject("data");
                            if (data != null) {
                                if (data.has("ad")) {
                                    try {
                                        JSONObject ad = data.getJSONObject("ad");
                                        AD_Order_Bean ad_order_bean = mGson.fromJson(ad.toString(), AD_Order_Bean.class);
                                        initAd(ad_order_bean);
                                    } catch (Exception e) {
                                        lin_ad.setVisibility(View.GONE);
                                    }
                                } else {
                                    lin_ad.setVisibility(View.GONE);
                                }

                            }
                        }

                    }

                } catch (JSONException e) {
                    // A non-JSON body or a missing code field ends here, since getInt throws
                    // JSONException when the key is absent.
                    e.printStackTrace();
                } catch (JsonParseException e) {
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * Shows the ad block and fills it; the name goes into both title and subtitle, and only the
     * total gets the currency prefix.
     */
    private void initAd(AD_Order_Bean ad_order_bean) {
        lin_ad.setVisibility(View.VISIBLE);
        ad_name.setText(ad_order_bean.getName());
        ad_subname.setText(ad_order_bean.getName());
        ad_money.setText(getString(R.string.yuan_) + ad_order_bean.getTotal());
        ad_num_txt.setText(ad_order_bean.getNum_text());
        ad_yg_txt.setText(ad_order_bean.getMoney_text());
        ad_num.setText(ad_order_bean.getNum());
        ad_yg.setText(ad_order_bean.getMoney());
    }

    /**
     * Tip texts from the last reply, read by the tip_1 to tip_12 click cases; tip_7 and tip_8 also
     * change when another tk option is picked.
     */
    private String tip_1, tip_2, tip_3, tip_4, tip_5, tip_6, tip_7, tip_8, tip_9, tip_10, tip_11, tip_12;

    /**
     * Fills each section from its bean. A null tk, line, trader, act, agent-level or other bean
     * hides that section; a null top or count bean leaves its views as they were. Sections with
     * options first show their first option, and fall back to the section bean's own figures when
     * the option list is null or empty.
     */
    private void refreView(Profit_Bean.DataBean dataBean) {
        Profit_Bean.DataBean.TopBean topBean = dataBean.getTop();
        if (topBean != null) {
            // Top figures are written as received, without the currency prefix used in the
            // sections below.
            all_num.setText(topBean.getMoney());
            tx_balance1.setText(topBean.getCum_earnings());
            tx_balance2.setText(topBean.getPick_up());
            tx_balance3.setText(topBean.getPre_earnings());

        }

        // The count bean supplies the four period figures and tips 1 to 4; without it those views
        // keep their last text.
        Profit_Bean.DataBean.CountBean countBean = dataBean.getCount();
        if (countBean != null) {
            tip_1 = countBean.getDay_tips();
            tip_2 = countBean.getYes_tips();
            tip_3 = countBean.getMonth_tips();
            tip_4 = countBean.getPre_mon_tips();
            tx_today.setText(countBean.getDay());
            yes_today.setText(countBean.getYes());
            tx_to_mouth.setText(countBean.getMonth());
            tx_last_mouth.setText(countBean.getPre_mon());
        }

        Profit_Bean.DataBean.TkBean tkBean = dataBean.getTk();
        if (tkBean != null) {
            tip_5 = tkBean.getSettleTotal_tips();
            tip_6 = tkBean.getMoney_tips();
            // The tk section depends only on tkBean being present, not on isDL.
            lin_root_tk.setVisibility(View.VISIBLE);
            tx_tk_all.setText(getString(R.string.yuan_) + tkBean.getTotal());
            tx_tk_all_1.setText(getString(R.string.yuan_) + tkBean.getSettleTotal());
            tk_name.setText(tkBean.getName());
            optionsBeanList = tkBean.getOptions();
            // The first option is shown by default, and its val and name become the selection sent
            // to the detail screen.
            if (optionsBeanList != null && optionsBeanList.size() > 0) {
                tx_tk_name.setText(optionsBeanList.get(0).getName());
                tk_num.setText(optionsBeanList.get(0).getNum());
                tk_yg.setText(getString(R.string.yuan_) + optionsBeanList.get(0).getMoney());
                tk_yg_2.setText(getString(R.string.yuan_) + optionsBeanList.get(0).getSettle());
                tk_val = optionsBeanList.get(0).getVal();
                tk_val_name = optionsBeanList.get(0).getName();

                num_text_1.setText(optionsBeanList.get(0).getNum_text());
                money_text_1.setText(optionsBeanList.get(0).getMoney_text());
                money_text_yg.setText(optionsBeanList.get(0).getSettle_text());
                tip_7 = optionsBeanList.get(0).getMoney_tips();
                tip_8 = optionsBeanList.get(0).getSettle_tips();

            } else {
                // Without options the summary figures of tkBean itself are shown, and tk_val and
                // tk_val_name are left unchanged.
                tk_num.setText(tkBean.getNum());
                tk_yg.setText(getString(R.string.yuan_) + tkBean.getMoney());
                tk_yg_2.setText(getString(R.string.yuan_) + tkBean.getSettleTotal());
                tx_tk_name.setText(tkBean.getName());
            }
        } else {
            lin_root_tk.setVisibility(View.GONE);
        }

        Profit_Bean.DataBean.LineBean lineBean = dataBean.getLine();
        if (lineBean != null) {
            // A line bean alone is not enough: the section is visible only when isDL is also true,
            // though its views are filled either way.
            if (isDL) {
                lin_xl.setVisibility(View.VISIBLE);

            } else {
                lin_xl.setVisibility(View.GONE);
            }
            xl_name.setText(lineBean.getName());
            xl_name_sub.setText(lineBean.getName());
            xl_all.setText(getString(R.string.yuan_) + lineBean.getTotal());
            xl_num.setText(lineBean.getNum());
            xl_yg.setText(getString(R.string.yuan_) + lineBean.getMoney());
            tip_9 = lineBean.getMoney_tips();
            num_text_2.setText(lineBean.getNum_text());
            money_text_2.setText(lineBean.getMoney_text());

        } else {
            lin_xl.setVisibility(View.GONE);
        }

        Profit_Bean.DataBean.TraderBean traderBean = dataBean.getTrader();
        if (traderBean != null) {
            if (isDL) {
                lin_trader.setVisibility(View.VISIBLE);

            } else {
                lin_trader.setVisibility(View.GONE);
            }
            sj_name.setText(traderBean.getName());
            sj_name_sub.setText(traderBean.getName());
            sj_all.setText(getString(R.string.yuan_) + traderBean.getTotal());
            sj_yg.setText(getString(R.string.yuan_) + traderBean.getMoney());
            sj_num.setText(traderBean.getNum());
            tip_10 = traderBean.getMoney_tips();
            num_text_3.setText(traderBean.getNum_text());
            money_text_3.setText(traderBean.getMoney_text());

        } else {
            lin_trader.setVisibility(View.GONE);
        }

        Profit_Bean.DataBean.ActBean actBean = dataBean.getAct();
        if (actBean != null) {
            // Like tk, the act section does not depend on isDL.
            lin_root_action.setVisibility(View.VISIBLE);
            jl_name.setText(actBean.getName());

            jl_all.setText(getString(R.string.yuan_) + actBean.getTotal());
            tip_11 = actBean.getMoney_tips();
            act_beans = actBean.getOptions();
            if (act_beans != null && act_beans.size() > 0) {
                jl_num.setText(act_beans.get(0).getNum());
                jl_yg.setText(getString(R.string.yuan_) + act_beans.get(0).getMoney());
                tx_tk_jl.setText(act_beans.get(0).getName());
                act_type = act_beans.get(0).getVal();

                num_text_4.setText(act_beans.get(0).getNum_text());
                money_text_4.setText(act_beans.get(0).getMoney_text());
            } else {
                jl_num.setText(actBean.getNum());
                jl_yg.setText(getString(R.string.yuan_) + actBean.getMoney());
                tx_tk_jl.setText(actBean.getName());
            }
        } else {
            lin_root_action.setVisibility(View.GONE);
        }

        // The agent-level section, like line and trader, needs both its bean and isDL to be
        // visible.
        Profit_Bean.DataBean.AgentLevelBean agentLevelBean = dataBean.getAgent_level();
        if (agentLevelBean != null) {
            if (isDL) {
                lin_agend_add.setVisibility(View.VISIBLE);
            } else {
                lin_agend_add.setVisibility(View.GONE);

            }
            dl_name.setText(agentLevelBean.getName());
            dl_name_sub.setText(agentLevelBean.getName());
            dl_all.setText(getString(R.string.yuan_) + agentLevelBean.getTotal());
            dl_num.setText(agentLevelBean.getNum());
            dl_yg.setText(getString(R.string.yuan_) + agentLevelBean.getMoney());
            tip_12 = agentLevelBean.getMoney_tips();
            num_text_5.setText(agentLevelBean.getNum_text());
            money_text_5.setText(agentLevelBean.getMoney_text());

        } else {
            lin_agend_add.setVisibility(View.GONE);
        }

        // The other section's title comes from otherBean, while other_name_sub shows the first
        // option's name, or otherBean's own name when there are no options.
        Profit_Bean.DataBean.OtherBean otherBean = dataBean.getOther();
        if (otherBean != null) {
            if (isDL) {
                lin_other.setVisibility(View.VISIBLE);
            } else {
                lin_other.setVisibility(View.GONE);
            }
            other_name.setText(otherBean.getName());
            other_all.setText(getString(R.string.yuan_) + otherBean.getTotal());
            optionsBeanXXES = otherBean.getOptions();
            if (optionsBeanXXES != null && optionsBeanXXES.size() > 0) {
                other_name_sub.setText(optionsBeanXXES.get(0).getName());

                num_text_6.setText(optionsBeanXXES.get(0).getNum_text());
                money_text_6.setText(optionsBeanXXES.get(0).getMoney_text());

                other_num.setText(optionsBeanXXES.get(0).getNum());
                other_yg.setText(optionsBeanXXES.get(0).getMoney());
                // This key is sent as act_type when other_msg is clicked, together with the
                // current text of other_name_sub as the title.
                other = optionsBeanXXES.get(0).getVal();
            } else {
                other_num.setText(otherBean.getNum());
                other_yg.setText(getString(R.string.yuan_) + otherBean.getMoney());
                other_name_sub.setText(otherBean.getName());
            }

        } else {
            lin_other.setVisibility(View.GONE);
        }

        // Selects a tk option by its shown name. When the label's text changes to a non-empty
        // string equal to an option's name, the first such option is redrawn through refre_tk.
        // Text matching no name changes nothing. On the first load the labels above are set before
        // these watchers exist, which is why the first option's figures are written directly.
        tx_tk_name.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable edit) {

                if (edit != null) {
                    String pro = edit.toString();
                    if (!TextUtils.isEmpty(pro)) {
                        if (optionsBeanList != null && optionsBeanList.size() > 0) {
                            for (Profit_Bean.DataBean.TkBean.OptionsBean bean : optionsBeanList) {
                                if (pro.equals(bean.getName())) {
                                    int pos = optionsBeanList.indexOf(bean);
                                    refre_tk(optionsBeanList.get(pos));
                                    break;
                                }
                            }
                        }

                    }
                }
            }
        });
        // Same name lookup for the act label, redrawing through refre_act; for example, with
        // options named A and B, a label change to B puts B's num, money, captions and val in
        // place of A's.
        tx_tk_jl.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable edit) {

                if (edit != null) {
                    String pro = edit.toString();
                    if (!TextUtils.isEmpty(pro)) {
                        if (act_beans != null && act_beans.size() > 0) {
                            for (Profit_Bean.DataBean.ActBean.OptionsBeanX bean : act_beans) {
                                if (pro.equals(bean.getName())) {
                                    int pos = act_beans.indexOf(bean);
                                    refre_act(act_beans.get(pos));
                                    break;
                                }
                            }
                        }

                    }
                }
            }
        });
        // Same lookup for the other section, redrawing through refre_other; the label's text is
        // also the title sent to the detail screen.
        other_name_sub.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable edit) {

                if (edit != null) {
                    String pro = edit.toString();
                    if (!TextUtils.isEmpty(pro)) {
                        if (optionsBeanXXES != null && optionsBeanXXES.size() > 0) {
                            for (Profit_Bean.DataBean.OtherBean.OptionsBeanXX bean : optionsBeanXXES) {
                                if (pro.equals(bean.getName())) {
                                    int pos = optionsBeanXXES.indexOf(bean);
                                    refre_other(optionsBeanXXES.get(pos));
                                    break;
                                }
                            }
                        }

                    }
                }
            }
        });
    }

    /**
     * Redraws the other section from one option and records its val as the key for other_msg; the
     * section total in other_all is left as it was.
     */
    private void refre_other(Profit_Bean.DataBean.OtherBean.OptionsBeanXX optionsBeanXX) {
        num_text_6.setText(optionsBeanXX.getNum_text());
        money_text_6.setText(optionsBeanXX.getMoney_text());
        other_num.setText(optionsBeanXX.getNum());
        other_yg.setText(optionsBeanXX.getMoney());
        other = optionsBeanXX.getVal();
    }

    /**
     * Redraws only the per-option act figures and act_type; jl_all and tip_11 keep the section
     * values.
     */
    private void refre_act(Profit_Bean.DataBean.ActBean.OptionsBeanX optionsBeanX) {
        jl_num.setText(optionsBeanX.getNum());
        jl_yg.setText(getString(R.string.yuan_) + optionsBeanX.getMoney());
        act_type = optionsBeanX.getVal();

        num_text_4.setText(optionsBeanX.getNum_text());
        money_text_4.setText(optionsBeanX.getMoney_text());
    }

    /**
     * Redraws the tk option row and updates the selection sent to the detail screen. It also swaps
     * tip_7 and tip_8 to this option's tips, while the totals in tx_tk_all and tx_tk_all_1 keep
     * the section values.
     */
    private void refre_tk(Profit_Bean.DataBean.TkBean.OptionsBean optionsBean) {
        tk_num.setText(optionsBean.getNum());
        tk_yg.setText(getString(R.string.yuan_) + optionsBean.getMoney());
        tk_yg_2.setText(getString(R.string.yuan_) + optionsBean.getSettle());
        tk_val = optionsBean.getVal();
        tk_val_name = optionsBean.getName();

        num_text_1.setText(optionsBean.getNum_text());
        money_text_1.setText(optionsBean.getMoney_text());
        money_text_yg.setText(optionsBean.getSettle_text());
        tip_7 = optionsBean.getMoney_tips();
        tip_8 = optionsBean.getSettle_tips();
    }

    /**
     * Set only from the isDL extra in getLayoutId; true allows the four agent sections and sends
     * recharge clicks to DL_JF_Activity, false sends them to SJ_JF_Activity.
     */
    private boolean isDL;
    private LinearLayout lin_xl, lin_trader, lin_agend_add, lin_other;

    @Override
    protected void setListener() {

    }

    @Override
    protected void initData() {

    }

    @Override
    public void viewClick(View v) {
        // Detail rows all open Sj_Finance_Activity. The the_code extra (tk, dl, other,
        // tradergoods, act, line or adv) tells it which report to show. Sections with options also
        // send their selected key.
        switch (v.getId()) {
            case R.id.lin_tix:
                // When Api.isHide is set, withdrawal is replaced by a dialog built from the tx_tip
                // format and the user's level_name_dl.
                if (Api.isHide) {
                    showMyDialog(instance, String.format(getString(R.string.tx_tip), userConfig.level_name_dl));
                } else {
                    startActivity(new Intent(instance, TiXian_MoneyActivity.class));
                }

                break;
            case R.id.rel_tk_msg:
                // tk_val and tk_val_name may still be null here if no tk option has been loaded
                // yet.
                startActivity(new Intent(instance, Sj_Finance_Activity.class).putExtra("the_code", "tk").putExtra("tk_val", tk_val).putExtra("tk_val_name", tk_val_name));
                break;
            case R.id.dl_msg:
                startActivity(new Intent(instance, Sj_Finance_Activity.class).putExtra("the_code", "dl"));
                break;
            case R.id.other_msg:
                // The title sent along is the label's current text, so it follows the option last
                // shown in that label.
                startActivity(new Intent(instance, Sj_Finance_Activity.class).putExtra("the_code", "other").putExtra("act_type", other).putExtra("other_title", other_name_sub.getText().toString()));
                break;
            case R.id.back_btn:
                finish();
                break;
            case R.id.sj_msg:
                startActivity(new Intent(instance, Sj_Finance_Activity.class).putExtra("the_code", "tradergoods"));
                break;
            case R.id.jl_msg:
                startActivity(new Intent(instance, Sj_Finance_Activity.class).putExtra("the_code", "act").putExtra("act_type", act_type));
                break;
            case R.id.rel_xl:
                startActivity(new Intent(instance, Sj_Finance_Activity.class).putExtra("the_code", "line"));
                break;
            // The option popup opens only when the last reply had tk options; it is given the
            // label's width and anchored to rel_tk.
            case R.id.rel_tk:
                if (optionsBeanList != null && optionsBeanList.size() > 0) {
                    TUtils.showPopuWindow_DL(instance, tx_tk_name.getWidth(), rel_tk, tx_tk_name, optionsBeanList);
                }

                break;
            // Highlight first, then show the loading dialog, then set mtype before fetching, since
            // getData_mine reads mtype when it builds the request.
            case R.id.lin_tag_1:
                refre_view(1);
                showPrograssDialog(instance, getString(R.string.loading));
                mtype = "day";
                getData_mine();
                break;
            case R.id.lin_tag_2:
                refre_view(2);
                showPrograssDialog(instance, getString(R.string.loading));
                mtype = "yes";
                getData_mine();
                break;
            case R.id.lin_tag_3:
                refre_view(3);
                showPrograssDialog(instance, getString(R.string.loading));
                mtype = "mon";
                getData_mine();
                break;
            // The recharge screen is chosen by isDL, and the flag is passed on so that screen gets
            // the same value.
            case R.id.tx_recharge_go:
                if (isDL) {
                    startActivity(new Intent(instance, DL_JF_Activity.class).putExtra("isDL", isDL));
                } else {
                    startActivity(new Intent(instance, SJ_JF_Activity.class).putExtra("isDL", isDL));
                }
                break;
            case R.id.lin_tag_4:
                refre_view(4);
                showPrograssDialog(instance, getString(R.string.loading));
                mtype = "pre_mon";
                getData_mine();
                break;
            // As with tk, the act popup opens only when the last reply had act options.
            case R.id.rel_jl:
                if (act_beans != null && act_beans.size() > 0) {
                    TUtils.showPopuWindow_Act(instance, tx_tk_jl.getWidth(), rel_jl, tx_tk_jl, act_beans);
                }
                break;
            case R.id.rel_other:
                if (optionsBeanXXES != null && optionsBeanXXES.size() > 0) {
                    TUtils.showPopuWindow_Other(instance, other_name_sub.getWidth(), rel_other, other_name_sub, optionsBeanXXES);
                }
                break;
            case R.id.tip_1:
                showNormalDialog(tip_1);
                break;
            case R.id.tip_2:
                showNormalDialog(tip_2);
                break;
            case R.id.tip_3:
                showNormalDialog(tip_3);
                break;
            case R.id.tip_4:
                showNormalDialog(tip_4);
                break;
            case R.id.tip_5:
                showNormalDialog(tip_5);
                break;
            case R.id.tip_6:
                showNormalDialog(tip_6);
                break;
            case R.id.tip_7:
                showNormalDialog(tip_7);
                break;
            case R.id.tip_8:
                showNormalDialog(tip_8);
                break;
            case R.id.tip_9:
                showNormalDialog(tip_9);
                break;
            case R.id.tip_10:
                showNormalDialog(tip_10);
                break;
            case R.id.tip_11:
                showNormalDialog(tip_11);
                break;
            case R.id.tip_12:
                showNormalDialog(tip_12);
                break;
            case R.id.ad_more:
                startActivity(new Intent(instance, Sj_Finance_Activity.class).putExtra("the_code", "adv"));
                break;
        }
    }

    /**
     * Returns without a dialog for null or empty text, so a tip icon does nothing until a reply
     * has carried that tip.
     */
    private void showNormalDialog(String content) {
        if (TextUtils.isEmpty(content))
            return;
        AlertDialog.Builder normalDialog = new AlertDialog.Builder(instance);
        normalDialog.setTitle(getString(R.string.tip_li));
        normalDialog.setMessage(content);
        normalDialog.setPositiveButton(getString(R.string.ok),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        final AlertDialog dia = normalDialog.create();
        // The positive button only exists once the dialog is shown, so its colour is set in the
        // show listener rather than right after create.
        dia.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {
                dia.getButton(AlertDialog.BUTTON_POSITIVE)
                        .setTextColor(getResources().getColor(R.color.tv_blue));
            }
        });
        dia.show();
    }

    /**
     * Colours red every view whose tag equals i and black the rest; for i = 3 that is tx_to_mouth
     * and tx_to_month_sy, the two this-month figures.
     */
    private void refre_view(int i) {
        for (TextView view : tx_viewList) {
            // The cast needs every view in tx_viewList to carry an Integer tag, as set in
            // initView.
            int tag = (int) view.getTag();
            if (tag == i) {
                view.setTextColor(getResources().getColor(R.color.red3));
            } else {
                view.setTextColor(getResources().getColor(R.color.black));
            }
        }
    }

    /**
     * Guards against starting a second swipe fetch while one is still counted as running.
     */
    private boolean isRefresh;

    @Override
    public void onRefresh() {
        // The swipe fetches the current period again; the spinner stops and the guard clears after
        // a fixed 1500 ms, whether or not the reply has arrived by then.
        if (!isRefresh) {
            isRefresh = true;
            getData_mine();
            mhandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    swipeLayout.setRefreshing(false);
                    isRefresh = false;
                }
            }, 1500);
        }
    }
}
