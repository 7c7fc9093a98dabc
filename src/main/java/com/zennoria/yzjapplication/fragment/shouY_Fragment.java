/*
 * Shows one period's order counts, estimated earnings and settled amount as a pair of "my" figures
 * and a pair of overall figures, with the period chosen by the INDEX argument: 0 today, 1
 * yesterday, 2 this month, 3 last month. initView first fills the views from the serialized BEAN
 * argument. A text change in tx_txt, the label handed to the report popup, is mapped by a
 * TextWatcher to a ctype code and triggers getData, which posts that code to account/profit and
 * lets initBean_View rewrite the same views for the same index. Info icons open dialogs titled
 * with the period name, and two links open the finance and withdrawal list screens.
 */
package com.zennoria.yzjapplication.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.activity.Sj_Finance_Activity;
import com.zennoria.yzjapplication.activity.TiXian_ListActivity;
import com.zennoria.yzjapplication.base.BaseLazyFragment;
import com.zennoria.yzjapplication.bean.My_Bean;
import com.zennoria.yzjapplication.bean.New_Profit_Bean;
import com.zennoria.yzjapplication.bean.UserConfig;
import com.zennoria.yzjapplication.net_http.Http_Request;
import com.zennoria.yzjapplication.tools.TUtils;

import java.util.HashMap;

import okhttp3.Call;

import org.json.JSONObject;

public class shouY_Fragment extends BaseLazyFragment implements View.OnClickListener {
    /**
     * Period selector from the INDEX argument; it stays 0 (today) when no arguments are set, and
     * values outside 0..3 fill no views.
     */
    private int index;
    private My_Bean.DataBean dataBean;
    private TextView tx_fukbs;
    private TextView tx_yugyj;
    private TextView tx_fukbs_td;
    private TextView tx_yugyj_td;
    private TextView tx_jiesuyg;
    /**
     * Period name used as prefix for the info dialogs; assigned only when a BEAN argument was
     * supplied.
     */
    private String title;
    private String my_yugu;
    private String td_yugu;
    private LinearLayout lin_sel;
    private TextView tx_txt;
    /**
     * Category code sent as "type"; starts at "1", the code for the alls label.
     */
    private String ctype="1";
    private Gson gson;
    private UserConfig userConfig;
    /**
     * Stays null without arguments, otherwise defaults to false; it is only forwarded to
     * Sj_Finance_Activity.
     */
    private Boolean isDL;
    private TextView tx_balance_detail;

    @Override
    protected int setLayout() {
        return R.layout.shouy_frag;
    }

    @Override
    protected void initView(View view) {
        gson = new Gson();
        userConfig = UserConfig.instance();
        Bundle bundle = getArguments();
        if (bundle != null) {
            index = bundle.getInt("INDEX");
            // BEAN must hold a serialized My_Bean.DataBean, otherwise this cast throws.
            dataBean = (My_Bean.DataBean) bundle.getSerializable("BEAN");
            isDL=bundle.getBoolean("isDL",false);
        }
        LinearLayout lin_dl = view.findViewById(R.id.lin_dl);
            // Hidden unconditionally; isDL does not change it here.
            lin_dl.setVisibility(View.GONE);
        tx_jiesuyg = view.findViewById(R.id.tx_jiesuyg);
        tx_fukbs = view.findViewById(R.id.tx_fukbs);
        tx_yugyj = view.findViewById(R.id.tx_yugyj);

        lin_sel = view.findViewById(R.id.lin_sel);
        lin_sel.setOnClickListener(this);
        tx_txt = view.findViewById(R.id.tx_txt);
        // Reacts to every text change on tx_txt, the same view passed to the report popup in
        // onClick.
        tx_txt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String str = s.toString();
                // Empty text is ignored. A non-empty label is compared with five string resources
                // mapped in order to "1" to "5" (a label equal to R.string.jind gives "3"); an
                // unmatched label keeps the previous ctype but still triggers getData.
                if (!TextUtils.isEmpty(str)) {
                    if (str.equals(getString(R.string.alls))) {
                        ctype = "1";
                    } else if (str.equals(getString(R.string.tbtm))) {
                        ctype = "2";
                    } else if (str.equals(getString(R.string.jind))) {
                        ctype = "3";
                    } else if (str.equals(getString(R.string.pindd))) {
                        ctype = "4";
                    } else if (str.equals(getString(R.string.wph))) {
                        ctype = "5";
                    }
                    getData();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        tx_fukbs_td = view.findViewById(R.id.tx_fukbs_td);
        tx_yugyj_td = view.findViewById(R.id.tx_yugyj_td);
        ImageView img_1 = view.findViewById(R.id.img_1);
        ImageView img_2 = view.findViewById(R.id.img_2);
        ImageView img_3 = view.findViewById(R.id.img_3);
        ImageView img_4 = view.findViewById(R.id.img_4);
        img_1.setOnClickListener(this);
        img_2.setOnClickListener(this);
        img_3.setOnClickListener(this);
        img_4.setOnClickListener(this);

        TextView tx_balance_detail = view.findViewById(R.id.tx_balance_detail);
        TextView tx_tix_detail = view.findViewById(R.id.tx_tix_detail);
        tx_balance_detail.setOnClickListener(this);
        tx_tix_detail.setOnClickListener(this);
        // Without a BEAN the views keep their layout text until a getData reply arrives.
        if (dataBean != null) {
            // Each case reads one period's getter family, so index values, titles and getters must
            // stay in the same 0..3 order as in initBean_View.
            switch (index) {
                case 0:
                    title = "今日";
                    my_yugu = dataBean.getDay_my_reckon_profit();
                    td_yugu = dataBean.getDay_reckon_profit();
                    tx_fukbs.setText(dataBean.getDay_my_order_num());
                    tx_yugyj.setText(my_yugu);
                    tx_fukbs_td.setText(dataBean.getDay_order_num());
                    tx_yugyj_td.setText(td_yugu);
                    tx_jiesuyg.setText(dataBean.getDay_settle());
                    break;
                case 1:
                    title = "昨日";
                    my_yugu = dataBean.getYes_my_reckon_profit();
                    td_yugu = dataBean.getYes_reckon_profit();
                    tx_fukbs.setText(dataBean.getYes_my_order_num());
                    tx_yugyj.setText(my_yugu);
                    tx_fukbs_td.setText(dataBean.getYes_order_num());
                    tx_yugyj_td.setText(td_yugu);
                    tx_jiesuyg.setText(dataBean.getYes_settle());
                    break;
                case 2:
                    title = "本月";
                    my_yugu = dataBean.getMy_reckon_money();
                    td_yugu = dataBean.getReckon_money();
                    tx_fukbs.setText(dataBean.getMoneth_my_order_num());
                    tx_yugyj.setText(my_yugu);
                    tx_fukbs_td.setText(dataBean.getMonth_order_num());
                    tx_yugyj_td.setText(td_yugu);
                    tx_jiesuyg.setText(dataBean.getMon_settle());
                    break;
                case 3:
                    title = "上月";

                    my_yugu = dataBean.getPre_my_reckon_money();
                    td_yugu = dataBean.getPre_reckon_money();
                    tx_fukbs.setText(dataBean.getPre_m_my_order_num());
                    tx_yugyj.setText(my_yugu);
                    tx_fukbs_td.setText(dataBean.getPre_m_order_num());
                    tx_yugyj_td.setText(td_yugu);
                    tx_jiesuyg.setText(dataBean.getPre_mon_settle());
                    break;
            }
        }
    }

    private void getData() {
        // Each request opens its own progress dialog, closed in both callbacks.
        showPrograssDialog(getActivity(), getString(R.string.loading));
        HashMap<String, String> map = new HashMap<>();
        // The type comes from the popup selection; module is always "agent".
        map.put("type", ctype);
        map.put("module", "agent");
        Http_Request.post_Data("account", "profit", map, new Http_Request.Callback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                dismissProgressDialog();
            }

            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // Only a 200 reply that carries a data object updates the views; other codes
                    // leave the previous figures.
                    if (jsonObject.getInt("code")==200) {
                        New_Profit_Bean profit_bean = gson.fromJson(response, New_Profit_Bean.class);
                        New_Profit_Bean.DataBean dataBean = profit_bean.getData();
                        if (dataBean!=null) {
                            initBean_View(dataBean);
                        }
                    }
                } catch (Exception e) {
                }
                // Runs after the try/catch, so the dialog closes on every reply, including non-200
                // codes and swallowed parse errors.
                dismissProgressDialog();
            }
        });
    }

    /**
     * Same index-to-getter mapping as initView but reading the account/profit reply; title,
     * my_yugu and td_yugu are not updated here.
     */
    private void initBean_View(New_Profit_Bean.DataBean dataBean) {
        switch (index) {
            case 0:
                tx_fukbs.setText(dataBean.getDay_my_order_num());
                tx_yugyj.setText(dataBean.getDay_my_reckon_profit());
                tx_fukbs_td.setText(dataBean.getDay_order_num());
                tx_yugyj_td.setText(dataBean.getDay_reckon_profit());
                tx_jiesuyg.setText(dataBean.getDay_settle());
                break;
            case 1:
                tx_fukbs.setText(dataBean.getYes_my_order_num());
                tx_yugyj.setText(dataBean.getYes_my_reckon_profit());
                tx_fukbs_td.setText(dataBean.getYes_order_num());
                tx_yugyj_td.setText(dataBean.getYes_reckon_profit());
                tx_jiesuyg.setText(dataBean.getYes_settle());
                break;
            case 2:
                tx_fukbs.setText(dataBean.getMoneth_my_order_num());
                tx_yugyj.setText(dataBean.getMy_reckon_money());
                tx_fukbs_td.setText(dataBean.getMonth_order_num());
                tx_yugyj_td.setText(dataBean.getReckon_money());
                tx_jiesuyg.setText(dataBean.getMon_settle());
                break;
            case 3:
                tx_fukbs.setText(dataBean.getPre_m_my_order_num());
                tx_yugyj.setText(dataBean.getPre_my_reckon_money());
                tx_fukbs_td.setText(dataBean.getPre_m_order_num());
                tx_yugyj_td.setText(dataBean.getPre_reckon_money());
                tx_jiesuyg.setText(dataBean.getPre_mon_settle());
                break;
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // img_1 and img_3 share one message pair and img_2 and img_4 the other, each prefixed
            // with the period name, e.g. "今日" followed by the msg_3 text as the dialog title.
            case R.id.img_1:
            case R.id.img_3:
                showNormalDialog(title + getString(R.string.msg_3), title + getString(R.string.msg_1));
                break;
            case R.id.img_4:
            case R.id.img_2:
                showNormalDialog(title + getString(R.string.msg_4), title + getString(R.string.msg_2));
                break;
            case R.id.lin_sel:
                // The popup gets lin_sel's current width, which is only nonzero once the layout
                // has been measured, together with tx_txt.
                TUtils.showPopuWindow_BaoBiao(getActivity(), lin_sel.getWidth(), lin_sel, tx_txt);
                break;
            case R.id.tx_balance_detail:
                // isDL from the arguments is passed on as the "isDL" extra.
                startActivity(new Intent(getActivity(),Sj_Finance_Activity.class).putExtra("isDL",isDL));
                break;
            case R.id.tx_tix_detail:
                startActivity(new Intent(getActivity(),TiXian_ListActivity.class));
                break;
        }
    }

    /**
     * The parameter title shadows the period field; callers already pass the prefixed string.
     */
    private void showNormalDialog(String title, String content) {
        final AlertDialog.Builder normalDialog = new AlertDialog.Builder(getActivity());
        normalDialog.setTitle(title);
        normalDialog.setMessage(content);
        // The single button only dismisses the dialog.
        normalDialog.setPositiveButton(getActivity().getResources().getString(R.string.ok),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        AlertDialog dia = normalDialog.create();
        // The button color is set in onShow because AlertDialog creates its buttons only when
        // shown, so getButton would return null before that.
        dia.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {
                dia.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(shouY_Fragment.this.getResources().getColor(R.color.tv_blue));
            }
        });
        dia.show();
    }
}
