/*
 * Builds hellocharts models from value and label lists and installs them on a chart view: one
 * method draws paired columns, one draws single columns and one draws a filled line. Each method
 * makes one x-axis value per label and wraps each data value in a subcolumn or point with a
 * one-decimal formatter. It then styles the bottom and left axes and sets the viewport. The y
 * range usually runs from 0 to 50 above the largest value, and only a window of about seven x
 * positions is shown at first. Nothing is kept between calls, and each call replaces the chart's
 * data.
 */
package com.zennoria.yzjapplication.tools;

import android.graphics.Color;
import android.view.View;

import com.zennoria.yzjapplication.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import lecho.lib.hellocharts.formatter.ColumnChartValueFormatter;
import lecho.lib.hellocharts.formatter.LineChartValueFormatter;
import lecho.lib.hellocharts.formatter.SimpleColumnChartValueFormatter;
import lecho.lib.hellocharts.formatter.SimpleLineChartValueFormatter;
import lecho.lib.hellocharts.gesture.ContainerScrollType;
import lecho.lib.hellocharts.gesture.ZoomType;
import lecho.lib.hellocharts.model.Axis;
import lecho.lib.hellocharts.model.AxisValue;
import lecho.lib.hellocharts.model.Column;
import lecho.lib.hellocharts.model.ColumnChartData;
import lecho.lib.hellocharts.model.Line;
import lecho.lib.hellocharts.model.LineChartData;
import lecho.lib.hellocharts.model.PointValue;
import lecho.lib.hellocharts.model.SubcolumnValue;
import lecho.lib.hellocharts.model.ValueShape;
import lecho.lib.hellocharts.model.Viewport;
import lecho.lib.hellocharts.view.ColumnChartView;
import lecho.lib.hellocharts.view.LineChartView;

public class chartTool {

    /**
     * Draws one column per strList entry, each holding two subcolumns: strLongList[i] in the first
     * color and strShortList[i] in the second. Both value lists must be non-empty, because
     * Collections.max throws NoSuchElementException on an empty list. They must also have at least
     * strList.size() entries, or get(i) throws.
     */
    public static void setChartViewData(ColumnChartView chart, List<Float> strLongList, List<Float> strShortList, List<String> strList) {

        List<Integer> color=new ArrayList<>();//柱状图颜色
        List<AxisValue> axisXValues = new ArrayList<>();//x轴
        List<Column> columns = new ArrayList<>();

        // The top of the y range is the larger of the two maxima plus 50. For example, a long max
        // of 120 and a short max of 80 give 170, which leaves room above the tallest column for
        // its value label.
        float totalDays;
        //找到最大值

        if(Collections.max(strLongList)<Collections.max(strShortList)){
            totalDays=Collections.max(strShortList)+50;
        }else{
            totalDays=Collections.max(strLongList)+50;
        }

        // 填充柱状图的颜色和数据,两种颜色的数据
        color.add(0x99dc1d23);
        // Index 0 colors the strLongList subcolumn and index 1 the strShortList one, matched
        // through j in the loop below.
        color.add(0xff33bb30);

        for (int i = 0; i < strList.size(); i++) {

            //设置x轴标签
            axisXValues.add(new AxisValue(i).setLabel(strList.get(i) + "号"));

            List<SubcolumnValue> PointValues = new ArrayList<>();

            // Runs exactly twice so every column has the same two-subcolumn layout; j picks both
            // the source list and the color.
            for (int j = 0; j < 2; j++) {
                if (j == 0) {
                    PointValues.add(new SubcolumnValue(strLongList.get(i), color.get(j)));
                } else {
                    PointValues.add(new SubcolumnValue(strShortList.get(i), color.get(j)));
                }
            }

            Column col = new Column(PointValues);
            // A digit count of 1 makes each value label show one decimal place, e.g. 12.0.
            ColumnChartValueFormatter chartValueFormatter = new SimpleColumnChartValueFormatter(1);
            col.setFormatter(chartValueFormatter);
            col.setHasLabels(true);//是否標注數字
            // Value labels stay visible on every column, not only on a selected one.
            col.setHasLabelsOnlyForSelected(false);
            columns.add(col);

        }

        ColumnChartData columnData = new ColumnChartData(columns);
        Axis axisBottom = new Axis(axisXValues);
        axisBottom.setHasLines(false);
        axisBottom.setLineColor(Color.parseColor("#ff0000"));
        axisBottom.setTextColor(R.color.gray_);
        axisBottom.setTextSize(10);
        axisBottom.setHasTiltedLabels(false);
        axisBottom.setMaxLabelChars(2);
        axisBottom.setHasSeparationLine(true);
        columnData.setAxisXBottom(axisBottom);

        Axis axisLeft = new Axis();
        axisLeft.setHasLines(false);
        axisLeft.setHasTiltedLabels(false);
        axisLeft.setTextColor(R.color.gray_);
        columnData.setAxisYLeft(axisLeft);
        columnData.setValueLabelTextSize(10);
        columnData.setValueLabelsTextColor(Color.WHITE);
        columnData.setFillRatio(0.7f);//设置柱状图的宽度

        chart.setColumnChartData(columnData);//为图表设置数据
        chart.setZoomEnabled(false);//表格是否可以缩放
        // Interaction stays on, so the chart can still be dragged across its columns while zoom is
        // off.
        chart.setInteractive(true);
        chart.setZoomType(ZoomType.VERTICAL);

        //图表允许拖动到的边界
        Viewport v = new Viewport(chart.getMaximumViewport());
        // Starting from the chart's maximum viewport keeps its data-based left and right edges,
        // while the vertical range is pinned from 0 to totalDays.
        v.top = totalDays;
        v.bottom = 0;
        chart.setMaximumViewport(v);
        //当前chartview持有的界面
        v.left = -1;
        // The first visible window runs from x = -1 to 7, so about the first seven columns show
        // with a margin on the left; later columns are reached by dragging.
        v.right = 7;
        chart.setCurrentViewport(v);

    }

    /**
     * 单色柱状图
     */
    public static void setSingleChartViewData(ColumnChartView chart, List<Float> strLongList, List<String> strList) {
        // Same layout as the two-color method, but each column holds one subcolumn from
        // strLongList. strLongList must be non-empty and must have at least strList.size()
        // entries.
        List<AxisValue> axisXValues = new ArrayList<>();//x轴
        List<Column> columns = new ArrayList<>();
        // Example: a maximum of 35 gives a y top of 85.
        float totalDays;
        //找到最大值
        totalDays = Collections.max(strLongList) + 50;

        for (int i = 0; i < strList.size(); i++) {

            //设置x轴标签
            axisXValues.add(new AxisValue(i).setLabel(strList.get(i) + "号"));

            List<SubcolumnValue> PointValues = new ArrayList<>();

            PointValues.add(new SubcolumnValue(strLongList.get(i), 0xffdc1d23));

            Column col = new Column(PointValues);
            ColumnChartValueFormatter chartValueFormatter = new SimpleColumnChartValueFormatter(1);
            col.setFormatter(chartValueFormatter);
            col.setHasLabels(true);//是否標注數字
            col.setHasLabelsOnlyForSelected(false);
            columns.add(col);

        }

        ColumnChartData columnData = new ColumnChartData(columns);
        Axis axisBottom = new Axis(axisXValues);
        axisBottom.setHasLines(false);
        axisBottom.setLineColor(Color.parseColor("#ff0000"));
        axisBottom.setTextColor(R.color.gray_);
        axisBottom.setTextSize(10);
        axisBottom.setHasTiltedLabels(false);
        axisBottom.setMaxLabelChars(2);
        axisBottom.setHasSeparationLine(true);
        columnData.setAxisXBottom(axisBottom);

        Axis axisLeft = new Axis();
        axisLeft.setHasLines(false);
        axisLeft.setHasTiltedLabels(false);
        axisLeft.setTextColor(R.color.gray_);
        columnData.setAxisYLeft(axisLeft);
        columnData.setValueLabelTextSize(10);
        columnData.setValueLabelsTextColor(Color.WHITE);
        columnData.setFillRatio(0.7f);//设置柱状图的宽度

        chart.setColumnChartData(columnData);//为图表设置数据
        chart.setZoomEnabled(false);//表格是否可以缩放
        chart.setInteractive(true);
        chart.setZoomType(ZoomType.VERTICAL);

        //图表允许拖动到的边界
        Viewport v = new Viewport(chart.getMaximumViewport());
        // As in the two-color method, the vertical range is fixed before the window is narrowed to
        // x from -1 to 7.
        v.top = totalDays;
        v.bottom = 0;
        chart.setMaximumViewport(v);
        //当前chartview持有的界面
        v.left = -1;
        v.right = 7;
        chart.setCurrentViewport(v);

    }

    /**
     * Draws listStr as one filled line with a point at x = index for each value, labeled from
     * dateList. The two lists are read separately, so labels and points line up only when both
     * have the same order and length. type 3 fixes the y top at 100, and any other type uses the
     * list maximum plus 50, which throws on an empty list.
     */
    public static void setLineChartView(LineChartView lineChart, List<Float> listStr, List<String> dateList, int type){

        // 线图折线上的点
        List<PointValue> mPointValues = new ArrayList<>();
        // 表的X坐标上的具体值
        List<AxisValue> mAxisXValues = new ArrayList<>();

        // 给表添加x轴坐标值
        for (int i = 0; i < dateList.size(); i++) {
            mAxisXValues.add(new AxisValue(i).setLabel(dateList.get(i) + "号"));

        }
        for (int i = 0; i < listStr.size(); i++) {
            mPointValues.add(new PointValue(i, listStr.get(i)));
        }
        Line line = new Line(mPointValues).setColor(Color.parseColor("#DC1D23"));

        List<Line> lines = new ArrayList<>();
        line.setShape(ValueShape.CIRCLE);//折线图上每个数据点的形状  这里是圆形 （有三种 ：ValueShape.SQUARE  ValueShape.CIRCLE  ValueShape.DIAMOND）
        line.setCubic(false);//曲线是否平滑
        line.setFilled(true);//是否填充曲线的面积
        line.setHasLabels(true);//曲线的数据坐标是否加上备注
        line.setHasLines(true);//是否用线显示。如果为false 则没有曲线只有点显示
        line.setHasPoints(true);//是否显示圆点 如果为false 则没有原点只有点显示（每个数据点都是个大的圆点）
        line.setStrokeWidth(2);
        line.setPointRadius(3);

        LineChartValueFormatter chartValueFormatter = new SimpleLineChartValueFormatter(1);
        line.setFormatter(chartValueFormatter);

        lines.add(line);
        LineChartData data = new LineChartData();
        data.setValueLabelTextSize(10);
        data.setLines(lines);

        // 坐标轴
        Axis axisX = new Axis();
        axisX.setHasTiltedLabels(false);  //  X坐标轴字体是斜的显示还是直的显示  true 是斜的显示  false是直的显示
        axisX.setTextColor(R.color.gray_);   //   字体的颜色
        axisX.setTextSize(10);     //  字体大小
        axisX.setValues(mAxisXValues);  //  X轴上面需要显示的信息
        data.setAxisXBottom(axisX);
        // This is set after the axis is attached and still applies, because the chart data holds
        // this same Axis object.
        axisX.setHasLines(false); // x 轴分割线

        // Y轴是根据数据的大小自动设置Y轴上限
        Axis axisY = new Axis();  //Y轴
        axisY.setName("");//y轴标注
        axisY.setTextSize(10);//设置字体大小
        axisY.setHasLines(true);  //   y 轴分割线
        axisY.setTextColor(R.color.gray_);
        data.setAxisYLeft(axisY);  //Y轴设置在左边

        // 设置行为属性
        lineChart.setInteractive(true);
        lineChart.setZoomType(null);
        lineChart.setContainerScrollEnabled(true, ContainerScrollType.HORIZONTAL);   //   横向滑动
        lineChart.setLineChartData(data);
        lineChart.setVisibility(View.VISIBLE);

        //图表允许拖动到的边界
        Viewport v = new Viewport(lineChart.getMaximumViewport());
        // Example: with type 3 the y range is 0 to 100 whatever the data; with another type,
        // values peaking at 40 give 0 to 90.
        if(type==3){
            v.top = 100;
        }else {
            v.top = Collections.max(listStr) + 50;
        }
        v.bottom = 0;
        lineChart.setMaximumViewport(v);
        //当前chartview持有的界面
        v.left = 0;
        // The first view spans x from 0 to 7 and starts flush at the first point, unlike the
        // column charts' -1.
        v.right=7;
        lineChart.setCurrentViewport(v);

    }

}
