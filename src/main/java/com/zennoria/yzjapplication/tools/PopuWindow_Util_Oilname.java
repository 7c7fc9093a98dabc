/*
 * Shows three drop-down PopupWindow pickers under an anchor view: oil type groups, a sort/distance
 * choice, and a brand list. Each show method reads the anchor TextView's current text to mark the
 * current choice, writes the picked label back into that TextView, dismisses its popup and reports
 * the choice through the single static callback. Popups are kept in static fields, so a second
 * call while one is showing returns early, and the click listeners dismiss whichever popup
 * instance that field holds. setCallBack should be called before a choice is made, or selections
 * only update the text.
 */
package com.zennoria.yzjapplication.tools;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.adapter.Oil_Locat_Adapter;
import com.zennoria.yzjapplication.adapter.Oil_Order_Adapter;
import com.zennoria.yzjapplication.adapter.Oil_brand_Adapter;
import com.zennoria.yzjapplication.bean.OilType_Bean;
import com.zennoria.yzjapplication.custom.MyGridview;
import com.zennoria.yzjapplication.gas_station.Oil_Type_Adapter;

import java.util.ArrayList;
import java.util.List;

public class PopuWindow_Util_Oilname {

    /**
     * One reference per picker kind. Each show call of that kind replaces it, and both the
     * isShowing guard and the item listeners read it to dismiss.
     */
    private static PopupWindow popupWindow_oil_type, popupWindow_locat, popupWindow_brand;
    /**
     * Shared by all three pickers. While it is null, selections update only the TextView. Being
     * static, it keeps the last listener set until it is replaced.
     */
    public static Oil_Sel_callBack callBack;

    /**
     * Each overload matches one picker: no argument for an oil type or a plain sort option, a
     * String for the distance value ("50" or "100"), and an int for the brand id.
     */
    public interface Oil_Sel_callBack {

        void oilSel();

        void oilSel(String code);

        void oilSel(int brand_id);
    }


    /**
     * Builds up to three titled grids from the first three entries of typeBeans, using h as the
     * popup height in pixels and the parent's width. typeBeans must hold at least one entry, since
     * the first is read without a size check; entries past the third are ignored. Example: with
     * two groups, grids 1 and 2 are filled and lin_3 stays as the layout defines it.
     */
    public static void showPopuWindow_Tab(final Context context, View view, final TextView tx_view, final List<OilType_Bean.DataBean.TypeBean> typeBeans, int h) {

        // Returning while the previous popup is visible avoids stacking a second one over it; a
        // dismissed popup is rebuilt from scratch.
        if (popupWindow_oil_type != null) {
            if (popupWindow_oil_type.isShowing()) {
                return;
            }
        }

        //加载弹出框的布局
        LinearLayout linearLayout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.oil_type_lay, null);

        MyGridview gridview_1 = (MyGridview) linearLayout.findViewById(R.id.gridview_1);
        LinearLayout lin_2 = (LinearLayout) linearLayout.findViewById(R.id.lin_2);
        MyGridview gridview_2 = (MyGridview) linearLayout.findViewById(R.id.gridview_2);
        LinearLayout lin_3 = (LinearLayout) linearLayout.findViewById(R.id.lin_3);
        MyGridview gridview_3 = (MyGridview) linearLayout.findViewById(R.id.gridview_3);
        TextView tx_1 = (TextView) linearLayout.findViewById(R.id.tx_1);
        TextView tx_2 = (TextView) linearLayout.findViewById(R.id.tx_2);
        TextView tx_3 = (TextView) linearLayout.findViewById(R.id.tx_3);


        // The current label is passed to every adapter so each grid can mark the item already
        // chosen.
        String sel_code = tx_view.getText().toString();

        OilType_Bean.DataBean.TypeBean typeBean_1 = typeBeans.get(0);
        tx_1.setText(typeBean_1.getName());
        final List<OilType_Bean.DataBean.TypeBean.ListBean> listBeans = typeBean_1.getList();
        // A group with a null or empty list keeps its title but gets no adapter or click handling.
        if (listBeans != null && listBeans.size() > 0) {
            Oil_Type_Adapter adapter_1 = new Oil_Type_Adapter(context, listBeans, sel_code);
            gridview_1.setAdapter(adapter_1);
            gridview_1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                    OilType_Bean.DataBean.TypeBean.ListBean listBean = listBeans.get(position);
                    view.setSelected(true);
                    tx_view.setText(listBean.getName());
                    // Uses the static field, which at tap time refers to the popup created at the
                    // end of this call.
                    popupWindow_oil_type.dismiss();
                    if (callBack != null) {
                        callBack.oilSel();
                    }
                }
            });
        }

        // The second and third sections are only ever made visible here, so with fewer groups
        // their visibility stays as the layout sets it.
        if (typeBeans.size() >= 2) {
            lin_2.setVisibility(View.VISIBLE);
            OilType_Bean.DataBean.TypeBean typeBean_2 = typeBeans.get(1);
            tx_2.setText(typeBean_2.getName());
            final List<OilType_Bean.DataBean.TypeBean.ListBean> listBeans_2 = typeBean_2.getList();
            if (listBeans_2 != null && listBeans_2.size() > 0) {
                Oil_Type_Adapter adapter_2 = new Oil_Type_Adapter(context, listBeans_2, sel_code);
                gridview_2.setAdapter(adapter_2);
                gridview_2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                        OilType_Bean.DataBean.TypeBean.ListBean listBean_2 = listBeans_2.get(position);
                        view.setSelected(true);
                        tx_view.setText(listBean_2.getName());
                        popupWindow_oil_type.dismiss();
                        if (callBack != null) {
                            callBack.oilSel();
                        }
                    }
                });
            }

        }


        if (typeBeans.size() >= 3) {

            lin_3.setVisibility(View.VISIBLE);
            OilType_Bean.DataBean.TypeBean typeBean_3 = typeBeans.get(2);
            tx_3.setText(typeBean_3.getName());
            final List<OilType_Bean.DataBean.TypeBean.ListBean> listBeans_3 = typeBean_3.getList();
            if (listBeans_3 != null && listBeans_3.size() > 0) {
                Oil_Type_Adapter adapter_3 = new Oil_Type_Adapter(context, listBeans_3, sel_code);
                gridview_3.setAdapter(adapter_3);
                gridview_3.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                        OilType_Bean.DataBean.TypeBean.ListBean listBean_3 = listBeans_3.get(position);
                        view.setSelected(true);
                        tx_view.setText(listBean_3.getName());
                        popupWindow_oil_type.dismiss();
                        if (callBack != null) {
                            callBack.oilSel();
                        }
                    }
                });
            }

        }


        //创建弹出框
        popupWindow_oil_type = new PopupWindow(linearLayout, ViewGroup.LayoutParams.MATCH_PARENT, h);

        popupWindow_oil_type.setFocusable(true);// 取得焦点
        //注意  要是点击外部空白处弹框消息  那么必须给弹框设置一个背景色  不然是不起作用的

        popupWindow_oil_type.setBackgroundDrawable(new BitmapDrawable());

        // Anchors the popup just below view.
        popupWindow_oil_type.showAsDropDown(view);


    }


    /**
     * Two-stage picker: gridview_1 lists three sort labels, and choosing the third label reveals
     * gridview_2 with distance options instead of closing. The popup closes on a first-grid pick
     * of label one or two, or on any distance pick.
     */
    public static void showPopuWindow_Locat(final Context context, View view, final TextView tx_view, int h) {

        if (popupWindow_locat != null) {
            if (popupWindow_locat.isShowing()) {
                return;
            }
        }

        //加载弹出框的布局
        LinearLayout linearLayout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.oil_locat_new_lay, null);

        final MyGridview gridview_1 = (MyGridview) linearLayout.findViewById(R.id.gridview_1);
        final MyGridview gridview_2 = (MyGridview) linearLayout.findViewById(R.id.gridview_2);

        String sel_code = tx_view.getText().toString();
        //显示指定距离view
        if (!TextUtils.isEmpty(sel_code)) {
            if (sel_code.equals(context.getString(R.string.oil_order_3))) {
                gridview_2.setVisibility(View.VISIBLE);
            } else {
                gridview_2.setVisibility(View.GONE);
            }

        } else {
            gridview_2.setVisibility(View.GONE);
        }

        final List<String> strList = new ArrayList<>();
        strList.add(context.getString(R.string.oil_order_1));
        strList.add(context.getString(R.string.oil_order_2));
        strList.add(context.getString(R.string.oil_order_3));

        final List<String> locat_List = new ArrayList<>();
        // Kept as strings because the chosen one is handed to oilSel(String) unchanged.
        locat_List.add("50");
        locat_List.add("100");

        final Oil_Order_Adapter adapter = new Oil_Order_Adapter(context, strList, sel_code);
        gridview_1.setAdapter(adapter);


        final Oil_Locat_Adapter adapter_locat = new Oil_Locat_Adapter(context, locat_List);
        gridview_2.setAdapter(adapter_locat);
        gridview_2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                view.setSelected(true);
                // After a distance pick the anchor always shows the third label; the distance
                // itself goes only to the callback.
                tx_view.setText(context.getString(R.string.oil_order_3));
                popupWindow_locat.dismiss();
                String dis = locat_List.get(position);

                if (callBack != null) {
                    callBack.oilSel(dis);
                }


            }
        });

        gridview_1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Runs before the branch, so the first grid's marked item is updated even when the
                // popup stays open for the distance step.
                adapter.refre_view(strList.get(position));

                // Third label: keep the popup open and show distances; tx_view and the callback
                // wait for a distance choice.
                if (strList.get(position).equals(context.getString(R.string.oil_order_3))) {
                    gridview_2.setVisibility(View.VISIBLE);
                } else {
                    gridview_2.setVisibility(View.GONE);
                    tx_view.setText(strList.get(position));
                    popupWindow_locat.dismiss();
                    if (callBack != null) {
                        callBack.oilSel();
                    }
                }


            }
        });


        //创建弹出框
        popupWindow_locat = new PopupWindow(linearLayout, ViewGroup.LayoutParams.MATCH_PARENT, h);

        popupWindow_locat.setFocusable(true);// 取得焦点
        //注意  要是点击外部空白处弹框消息  那么必须给弹框设置一个背景色  不然是不起作用的

        popupWindow_locat.setBackgroundDrawable(new BitmapDrawable());

        popupWindow_locat.showAsDropDown(view);


    }


    /**
     * Fills one grid with brandBeans and reports the tapped brand's id, while the brand's name
     * goes into tx_view.
     */
    public static void showPopuWindow_Brand(final Context context, View view, final TextView tx_view, final List<OilType_Bean.DataBean.BrandBean> brandBeans, int h) {

        if (popupWindow_brand != null) {
            if (popupWindow_brand.isShowing()) {
                return;
            }
        }

        //加载弹出框的布局
        LinearLayout linearLayout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.oil_locat_lay, null);

        final MyGridview gridview_1 = (MyGridview) linearLayout.findViewById(R.id.gridview_1);

        String sel_code = tx_view.getText().toString();


        Oil_brand_Adapter adapter = new Oil_brand_Adapter(context, brandBeans, sel_code);
        gridview_1.setAdapter(adapter);

        gridview_1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The item is marked selected even when the bean is null, but in that case the
                // popup stays open and no callback fires.
                view.setSelected(true);
                OilType_Bean.DataBean.BrandBean brandBean = brandBeans.get(position);
                if (brandBean != null) {
                    int brand_id = brandBean.getId();
                    String brand_name = brandBean.getName();


                    tx_view.setText(brand_name);
                    popupWindow_brand.dismiss();

                    if (callBack != null) {
                        callBack.oilSel(brand_id);
                    }

                }
            }
        });


        //创建弹出框
        popupWindow_brand = new PopupWindow(linearLayout, ViewGroup.LayoutParams.MATCH_PARENT, h);

        popupWindow_brand.setFocusable(true);// 取得焦点
        //注意  要是点击外部空白处弹框消息  那么必须给弹框设置一个背景色  不然是不起作用的

        popupWindow_brand.setBackgroundDrawable(new BitmapDrawable());

        popupWindow_brand.showAsDropDown(view);

    }


    /**
     * Replaces any earlier listener for all three pickers.
     */
    public static void setCallBack(Oil_Sel_callBack c) {
        callBack = c;
    }


}
