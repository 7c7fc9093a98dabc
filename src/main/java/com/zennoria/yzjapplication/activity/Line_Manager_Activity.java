/*
 * Shows a line-account dashboard: the balance, two call-fee rates, and per-day sales, recharge,
 * connected-call and connect-rate figures drawn as a line chart and a column chart. initData binds
 * the views and calls getData, which posts the selected period to the server and, on a code-200
 * reply, caches the balance and rates in the shared UserConfig, fills the summary texts and
 * rebuilds the per-day lists through cleanData and initChart. onClick switches the period (type)
 * or the plotted metric (type_sel), and the viewUpDate helpers recolour the period labels and show
 * one metric underline. onResume repaints the cached balance and rates.
 */
package com.zennoria.yzjapplication.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.base.BaseActivity;
import com.zennoria.yzjapplication.bean.AccountLogBean;
import com.zennoria.yzjapplication.bean.Configure;
import com.zennoria.yzjapplication.bean.UserConfig;
import com.zennoria.yzjapplication.net_http.Api;
import com.zennoria.yzjapplication.tools.Des3;
import com.zennoria.yzjapplication.tools.chartTool;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import lecho.lib.hellocharts.view.ColumnChartView;
import lecho.lib.hellocharts.view.LineChartView;

import okhttp3.Call;

public class Line_Manager_Activity extends BaseActivity {

    /**
     * Only the views needed after initData stay as fields; the remaining views are locals that
     * only get click listeners.
     */
    private TextView tx_line_rate,tx_line_rate_vip,tx_xl_balance,tx_pay_money,tx_success_time,tx_suc_persone,view_sevent_days,view_last_week,view_the_month;
    private View view_pay_money,view_success_time,view_suc_persone;
    private Line_Manager_Activity instance;
    private UserConfig userConfig;
    /**
     * Holds the three period labels in the order seven days, last week, this month, so viewUpDate
     * can colour one red and the rest black.
     */
    private List<TextView> viewList = new ArrayList<>();
    /**
     * Holds the three metric underlines in the order sales, connected calls, connect rate;
     * viewUpDate_All keeps exactly one of them visible.
     */
    private List<View> viewTList = new ArrayList<>();
    /**
     * Period sent to the server as ctype: "1" seven days, "2" last week, "3" this month; it starts
     * at "1" to match the first label.
     */
    private String type = "1";
    /**
     * Metric on the line chart: 1 sales, 2 connected calls, 3 connect rate; the same number is
     * passed to chartTool.setLineChartView.
     */
    private int type_sel = 1;
    //销售额
    private List<Float> sale_money = new ArrayList<>();
    //充值流水
    private List<Float> recharge_money = new ArrayList<>();
    //接通数
    private List<Float> call_num = new ArrayList<>();
    //接通率
    private List<Float> call_rate = new ArrayList<>();
    //日期
    private List<String> sale_day = new ArrayList<>();
    private LineChartView line_chart;
    private ColumnChartView chart;
    /**
     * Last summary values from the server, kept as strings; each may be empty or the literal text
     * "null".
     */
    private String call_rate_str,call_siccess,total;

    @Override
    protected int getLayoutId() {
        // userConfig is read by getData and onResume, so it is assigned here along with the layout
        // id.
        instance = this;
        userConfig= UserConfig.instance();
        return R.layout.line_manager_lay;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void setListener() {

    }

    @Override
    public void viewClick(View v) {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // The text views are null until initData binds them; the values shown are the ones getData
        // cached in UserConfig.
        if (tx_xl_balance!=null){
            tx_xl_balance.setText(userConfig.line_money);
        }
        if (tx_line_rate!=null){
            tx_line_rate.setText(userConfig.up_call_fee);
        }
        if (tx_line_rate_vip!=null){
            tx_line_rate_vip.setText(userConfig.call_fee);
        }
    }

    @Override
    protected void initData() {
        tx_line_rate = (TextView) findViewById(R.id.tx_line_rate);
        tx_line_rate_vip = (TextView) findViewById(R.id.tx_line_rate_vip);
        tx_xl_balance = (TextView) findViewById(R.id.tx_xl_balance);
        ImageView img_back = (ImageView) findViewById(R.id.img_back);
        img_back.setOnClickListener(this);
        LinearLayout lin_fee_self = (LinearLayout) find_ViewById(R.id.lin_fee_self);
        LinearLayout lin_fee_vip = (LinearLayout) find_ViewById(R.id.lin_fee_vip);
        lin_fee_self.setOnClickListener(this);
        lin_fee_vip.setOnClickListener(this);

        TextView tx_detail_msg = (TextView) findViewById(R.id.tx_detail_msg);
        TextView tx_recharge = (TextView) findViewById(R.id.tx_recharge);
        tx_detail_msg.setOnClickListener(this);
        tx_recharge.setOnClickListener(this);
        //近7天  上周 本月

        LinearLayout lin_sevent_days = (LinearLayout) findViewById(R.id.lin_sevent_days);
        LinearLayout lng_last_week = (LinearLayout) findViewById(R.id.lng_last_week);
        LinearLayout lin_the_month = (LinearLayout) findViewById(R.id.lin_the_month);
        lin_sevent_days.setOnClickListener(this);
        lng_last_week.setOnClickListener(this);
        lin_the_month.setOnClickListener(this);
        view_sevent_days = (TextView) findViewById(R.id.view_sevent_days);
        view_last_week = (TextView) findViewById(R.id.view_last_week);
        view_the_month = (TextView) findViewById(R.id.view_the_month);
        viewList.add(view_sevent_days);
        viewList.add(view_last_week);
        viewList.add(view_the_month);
        //销售额 接通数 接通率
        LinearLayout lin_pay_money = (LinearLayout) findViewById(R.id.lin_pay_money);
        LinearLayout lin_success_time = (LinearLayout) findViewById(R.id.lin_success_time);
        LinearLayout lin_suc_persone = (LinearLayout) findViewById(R.id.lin_suc_persone);
        lin_pay_money.setOnClickListener(this);
        lin_success_time.setOnClickListener(this);
        lin_suc_persone.setOnClickListener(this);
        tx_pay_money = (TextView) findViewById(R.id.tx_pay_money);
        tx_success_time = (TextView) findViewById(R.id.tx_success_time);
        tx_suc_persone = (TextView) findViewById(R.id.tx_suc_persone);
        view_pay_money = findViewById(R.id.view_pay_money);
        view_success_time = findViewById(R.id.view_success_time);
        view_suc_persone = findViewById(R.id.view_suc_persone);
        viewTList.add(view_pay_money);
        viewTList.add(view_success_time);
        viewTList.add(view_suc_persone);
        TextView tx_huabo = (TextView) find_ViewById(R.id.tx_huabo);
        tx_huabo.setOnClickListener(this);
        //charts
        line_chart = (LineChartView) findViewById(R.id.line_chart);
        chart = (ColumnChartView) findViewById(R.id.chart);
        // The first load uses the initial type "1", which matches the default highlighted period.
        getData();

    }

    private void getData() {
        // Every request carries the period, the user id, a sign made by Des3.encode of
        // "call,aline," plus Configure.sign_key, and the user token as a Bearer header.
        OkHttpUtils.post()
                .url(Api.BIZ + "call/aline")
                .addParams("ctype",type)
                .addParams("exchange_gold","true")
                .addParams("mobile_globle_model","android")
                .addParams("is_free_display","1")
                .addParams("user_id",userConfig.uid)
                .addParams("sign", Des3.encode("call,aline,"+Configure.sign_key))
                .addHeader("Authorization","Bearer "+userConfig.token)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // Any exception here, including a JSON mismatch or a number that initChart
                        // can't parse, is caught and dropped, so the screen keeps whatever was
                        // already filled in.
                        try {
                            AccountLogBean bean=mGson.fromJson(response,AccountLogBean.class);
                            if (bean.getCode()==200){
                                //清除数据 加数据 显示
                                cleanData();
                                AccountLogBean.DataCallBean  callBean=bean.getData();
                                if (callBean!=null){
                                    AccountLogBean.InfoBean infoBean=callBean.getInfo();
                                    if (infoBean!=null){
                                        tx_xl_balance.setText(infoBean.getLine_money());
                                        // Each value is also written into UserConfig so that
                                        // onResume, and anything else reading that shared object,
                                        // sees the latest balance and rates.
                                        userConfig.line_money=infoBean.getLine_money();
                                        tx_line_rate.setText(infoBean.getUp_call_fee());
                                        userConfig.up_call_fee=infoBean.getUp_call_fee();
                                        tx_line_rate_vip.setText(infoBean.getCall_fee());
                                        userConfig.call_fee=infoBean.getCall_fee();
                                    }
                                    call_rate_str=callBean.getCall_rate();
                                    call_siccess=callBean.getCall_success();
                                    total=callBean.getConsume_total();
                                    // An empty value or the literal string "null" leaves the
                                    // previous text in place.
                                    if (!TextUtils.isEmpty(total)&&!total.equals("null")){
                                        tx_pay_money.setText(total);
                                    }

                                    if (!TextUtils.isEmpty(call_siccess)&&!call_siccess.equals("null")){
                                        tx_success_time.setText(call_siccess);
                                    }

                                    if (!TextUtils.isEmpty(call_rate_str)&&!call_rate_str.equals("null")){
                                        // The rate arrives without a unit, so the percent sign is
                                        // added here; for example "85" is shown as "85%".
                                        tx_suc_persone.setText(call_rate_str+"%");
                                    }

                                    List<AccountLogBean.DataCallBean.DataBean> beanList=callBean.getData();
                                    // With a null or empty list initChart is not called, so the
                                    // charts are not redrawn.
                                    if (beanList!=null&&beanList.size()>0){
                                        initChart(beanList);
                                    }
                                }

                            }else {
                                toast(bean.getMsg());
                            }
                        }catch (Exception e){

                        }

                    }
                });
    }
    /**
     * Empties all five series; getData calls it before initChart refills them.
     */
    public void cleanData(){
        sale_money.clear();
        recharge_money.clear();
        call_num.clear();
        call_rate.clear();
        sale_day.clear();
    }

    private void initChart(List<AccountLogBean.DataCallBean.DataBean> beanList) {

        // Each entry adds one value to each of the four numeric series; Float.valueOf throws on a
        // null or non-numeric string, which ends the loop and is swallowed by the caller's catch.
        for (AccountLogBean.DataCallBean.DataBean bean:beanList){
            sale_money.add(Float.valueOf(bean.getConsume()));
            recharge_money.add(Float.valueOf(bean.getRecharge_money()));
            call_num.add(Float.valueOf(bean.getCall_success()));
            call_rate.add(Float.valueOf(bean.getCall_rate()));
            String data=bean.getAddtime();
            if (!TextUtils.isEmpty(data)){
                // Keeps only the last two characters as the axis label, for example "2019-03-15"
                // gives "15"; entries with an empty addtime add no label, so sale_day can be
                // shorter than the value lists.
                String date=data.substring(data.length()-2,data.length());
                sale_day.add(date);
            }
        }
        if (line_chart!=null){
            // After each load the line chart shows sales (metric 1) and the column chart shows
            // sales against recharge, matching the type_sel reset done in viewUpDate.
            chartTool.setLineChartView(line_chart,sale_money,sale_day,1);
        }
        if (chart!=null){
            chartTool.setChartViewData(chart,sale_money,recharge_money,sale_day);
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.img_back:
                finish();
                break;
            case R.id.lin_fee_self:
            case R.id.lin_fee_vip:
                startActivity_to(Rate_Setting_Activity.class);
                break;
            case R.id.tx_detail_msg:
                startActivity_to(Balance_Detail_Activity.class);
                break;
            case R.id.tx_recharge:
                startActivity_to(RechargeLine_Activity.class);
                break;
            // Tapping the current period does nothing; otherwise the new period is stored before
            // getData so the request carries it, and the highlights are reset to this period and
            // the sales underline.
            case R.id.lin_sevent_days:
                if (type.equals("1")){
                    return;
                }
                type="1";
                getData();
                viewUpDate(view_sevent_days);
                viewUpDate_All(view_pay_money);
                break;
            case R.id.lng_last_week:
                if (type.equals("2")){
                    return;
                }
                type="2";
                getData();
                viewUpDate(view_last_week);
                viewUpDate_All(view_pay_money);
                break;
            case R.id.lin_the_month:
                if (type.equals("3")){
                    return;
                }
                type="3";
                getData();
                viewUpDate(view_the_month);
                viewUpDate_All(view_pay_money);
                break;
            case R.id.tx_huabo:
                startActivity_to(Balance_Huabo_Activity.class);
                break;
            case R.id.lin_pay_money:
                // Switching metric only redraws from the lists already loaded; if the chosen
                // series is empty, type_sel and the underline stay unchanged.
                if (type_sel==1){
                    return;
                }
                if (sale_money.size()>0){
                    type_sel=1;
                    chartTool.setLineChartView(line_chart,sale_money,sale_day,1);
                    viewUpDate_All(view_pay_money);
                }
                break;
            case R.id.lin_success_time:
                if (type_sel==2){
                    return;
                }
                if (call_num.size()>0){
                    type_sel=2;
                    chartTool.setLineChartView(line_chart,call_num,sale_day,2);
                    viewUpDate_All(view_success_time);
                }
                break;
            case R.id.lin_suc_persone:
                if (type_sel==3){
                    return;
                }
                if (call_rate.size()>0){
                    type_sel=3;
                    chartTool.setLineChartView(line_chart,call_rate,sale_day,3);
                    viewUpDate_All(view_suc_persone);
                }
                break;
            default:
                break;
        }
    }

    private void viewUpDate(TextView view){
        // type_sel goes back to 1 because the next load redraws the line chart with sales, so a
        // later sales tap must not be ignored as a repeat.
        type_sel=1;
        if (viewList!=null&&viewList.size()>0){
            for (TextView v:viewList){
                // The match uses equals on the views themselves, so the argument must be one of
                // the label views stored in viewList.
                if (view.equals(v)){
                    v.setTextColor(getResources().getColor(R.color.red3));
                }else {
                    v.setTextColor(getResources().getColor(R.color.black));
                }
            }
        }
    }

    /**
     * Shows only the underline that equals the argument and hides the others with GONE; an
     * argument not in viewTList hides all three.
     */
    private void viewUpDate_All(View view){
        if (viewTList!=null&&viewTList.size()>0){
            for (View v:viewTList){
                if (view.equals(v)){
                    v.setVisibility(View.VISIBLE);
                }else {
                    v.setVisibility(View.GONE);
                }
            }
        }
    }
}
