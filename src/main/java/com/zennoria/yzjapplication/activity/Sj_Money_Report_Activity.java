/*
 * Shows order and sales totals for a chosen period and draws per-day figures as a line chart of
 * orders and a column chart of sales. getData posts the "type" code to "trader"/"report".
 * initDataView turns the returned days into three index-aligned lists, and setView draws from
 * them. There are two rows of three period selectors; the first row drives the line chart and the
 * second drives the column chart. Both rows share one type and the same three lists, and
 * update_type decides which chart a redraw touches. After a period change, the chart whose row was
 * not tapped keeps what it last drew.
 */
package com.zennoria.yzjapplication.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.base.BaseActivity;
import com.zennoria.yzjapplication.bean.SJ_Report_Bean;
import com.zennoria.yzjapplication.net_http.Http_Request;
import com.zennoria.yzjapplication.tools.chartTool;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import lecho.lib.hellocharts.view.ColumnChartView;
import lecho.lib.hellocharts.view.LineChartView;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class Sj_Money_Report_Activity extends BaseActivity {

    private TextView view_last_week;
    private TextView view_sevent_days;
    private TextView view_the_month;
    private TextView tx_order_num;
    private TextView tx_sale_num;
    private TextView view_last_week_1;
    private TextView view_sevent_days_1;
    private TextView view_the_month_1;
    /**
     * The selectors of each row, in the order sevent_days, last_week, the_month; these lists are
     * used only for highlighting.
     */
    private List<TextView> viewList = new ArrayList<>();
    private List<TextView> viewList_1 = new ArrayList<>();
    private Sj_Money_Report_Activity instance;
    private ColumnChartView chart;
    private LineChartView line_chart;
    /**
     * Period code last requested: "1", "2" or "3", set from the id-to-code mapping in viewClick.
     * It starts at "1", the code of the sevent_days selectors.
     */
    private String type = "1";
    /**
     * sale_day, order_list and sale_list hold one entry per returned day, at the same index.
     * initDataView appends to them, and update_Data or update_Data_1 clear them before a new
     * request.
     */
    private List<String> sale_day = new ArrayList<>();
    private List<Float> order_list = new ArrayList<>();
    private List<Float> sale_list = new ArrayList<>();
    // 1: refresh both charts, 2: line chart only, 3: column chart only
    private int update_type = 1;

    @Override
    protected int getLayoutId() {
        instance = this;
        return R.layout.sj_money_report;
    }

    @Override
    protected void initView() {
        ImageView img_back = (ImageView) find_ViewById(R.id.img_back);
        img_back.setOnClickListener(this);
        tx_order_num = (TextView) find_ViewById(R.id.tx_order_num);
        tx_sale_num = (TextView) find_ViewById(R.id.tx_sale_num);
        view_sevent_days = (TextView) find_ViewById(R.id.view_sevent_days);
        view_last_week = (TextView) find_ViewById(R.id.view_last_week);
        view_the_month = (TextView) find_ViewById(R.id.view_the_month);
        viewList.add(view_sevent_days);
        viewList.add(view_last_week);
        viewList.add(view_the_month);
        view_sevent_days.setOnClickListener(this);
        view_last_week.setOnClickListener(this);
        view_the_month.setOnClickListener(this);
        view_sevent_days_1 = (TextView) find_ViewById(R.id.view_sevent_days_1);
        view_last_week_1 = (TextView) find_ViewById(R.id.view_last_week_1);
        view_the_month_1 = (TextView) find_ViewById(R.id.view_the_month_1);
        viewList_1.add(view_sevent_days_1);
        viewList_1.add(view_last_week_1);
        viewList_1.add(view_the_month_1);
        view_sevent_days_1.setOnClickListener(this);
        view_last_week_1.setOnClickListener(this);
        view_the_month_1.setOnClickListener(this);

        line_chart = (LineChartView) findViewById(R.id.line_chart);
        chart = (ColumnChartView) findViewById(R.id.chart);
        // The first request runs with update_type still 1, so both charts are drawn.
        getData();
    }

    private void getData() {
        showPrograssDialog(instance, getString(R.string.loading));
        HashMap<String, String> map = new HashMap<>();
        map.put("type", type);
        Http_Request.post_Data("trader", "report", map, new Http_Request.Callback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                dismissProgressDialog();
            }

            @Override
            public void onResponse(String response) {
                // The dialog is dismissed after the try block, so it closes whether or not a
                // JSONException was thrown. onError dismisses it directly.
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    int code = jsonObject.getInt("code");
                    if (code == 200) {
                        // Once the code is 200, the whole response is parsed a second time by Gson
                        // into the bean.
                        SJ_Report_Bean bean = mGson.fromJson(response, SJ_Report_Bean.class);
                        SJ_Report_Bean.DataBeanX dataBeanX = bean.getData();
                        if (dataBeanX != null) {
                            tx_order_num.setText(dataBeanX.getOrder_total());
                            tx_sale_num.setText(dataBeanX.getSales_total());

                            List<SJ_Report_Bean.DataBeanX.DataBean> dataBeans = dataBeanX.getData();
                            // A null or empty day list leaves the three lists empty and draws
                            // nothing, so the charts keep their previous content.
                            if (dataBeans != null && dataBeans.size() > 0) {
                                initDataView(dataBeans);
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                dismissProgressDialog();

            }
        });
    }

    private void initDataView(List<SJ_Report_Bean.DataBeanX.DataBean> dataBeans) {
        // Entries are appended in server order. The lists are not cleared here, so callers must
        // clear them before refetching.
        for (SJ_Report_Bean.DataBeanX.DataBean bean : dataBeans) {
            String data = bean.getSale_day();
            sale_day.add(data);

            String order_num = bean.getOrder_num();
            // A blank order or sales value is added as zero, so both lists stay in step with
            // sale_day and its labels.
            if (!TextUtils.isEmpty(order_num)) {
                order_list.add(Float.valueOf(order_num));
            } else {
                order_list.add(0f);
            }
            String sales_num = bean.getSales_num();
            if (!TextUtils.isEmpty(sales_num)) {
                sale_list.add(Float.valueOf(sales_num));
            } else {
                sale_list.add(0f);
            }
        }
        setView();

    }

    /**
     * update_type selects the charts to redraw: 1 draws both, 2 only the line chart from
     * order_list, and any other value only the column chart from sale_list. Each chart is skipped
     * when its view was not found in the layout.
     */
    private void setView() {
        if (update_type == 1) {
            if (line_chart != null)
                chartTool.setLineChartView(line_chart, order_list, sale_day, 1);
            if (chart != null)
                chartTool.setSingleChartViewData(chart, sale_list, sale_day);
        } else if (update_type == 2) {
            if (line_chart != null)
                chartTool.setLineChartView(line_chart, order_list, sale_day, 1);
        } else {
            if (chart != null)
                chartTool.setSingleChartViewData(chart, sale_list, sale_day);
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
        // Both rows use the same codes: sevent_days maps to "1", last_week to "2" and the_month to
        // "3".
        switch (v.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.view_sevent_days:
                updateView(view_sevent_days);
                update_Data("1");
                break;
            case R.id.view_last_week:
                updateView(view_last_week);
                update_Data("2");
                break;
            case R.id.view_the_month:
                updateView(view_the_month);
                update_Data("3");
                break;
            case R.id.view_sevent_days_1:
                updateView_1(view_sevent_days_1);
                update_Data_1("1");
                break;
            case R.id.view_last_week_1:
                updateView_1(view_last_week_1);
                update_Data_1("2");
                break;
            case R.id.view_the_month_1:
                updateView_1(view_the_month_1);
                update_Data_1("3");
                break;
        }
    }

    /**
     * This handles the first row. When the code equals the current type, no request is sent and
     * the line chart is redrawn from the lists already held. Example: with type "1", tapping
     * view_last_week stores "2", clears the lists and refetches; the callback then redraws only
     * the line chart, because update_type is 2.
     */
    private void update_Data(String newType) {
        update_type = 2;
        if (newType.equals(type)) {
            setView();
        } else {
            type = newType;
            // Clearing before getData keeps the next initDataView from appending the new period
            // onto the old one.
            order_list.clear();
            sale_day.clear();
            sale_list.clear();
            getData();
        }
    }

    /**
     * This mirrors update_Data for the second row, but sets update_type to 3, so only the column
     * chart is redrawn.
     */
    private void update_Data_1(String newType) {
        update_type = 3;
        if (newType.equals(type)) {
            setView();
        } else {
            type = newType;
            sale_list.clear();
            sale_day.clear();
            order_list.clear();
            getData();
        }
    }

    /**
     * Compares by reference: the tapped view turns red3 and the other two turn black.
     */
    private void updateView(TextView tx) {
        for (TextView view : viewList) {
            if (view == tx) {
                view.setTextColor(getResources().getColor(R.color.red3));
            } else {
                view.setTextColor(getResources().getColor(R.color.black));
            }
        }
    }

    private void updateView_1(TextView tx) {
        for (TextView view : viewList_1) {
            if (view == tx) {
                view.setTextColor(getResources().getColor(R.color.red3));
            } else {
                view.setTextColor(getResources().getColor(R.color.black));
            }
        }
    }
}
